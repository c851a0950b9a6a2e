/*
 * Returns a short label chosen by row index and language column from an 18-row, 8-column table
 * that is rebuilt on every call.
 */
package Dalvotia;

public class LabelTable {
    static int languageIndex = 0;
    public String lookup(int index, int language){
        String[][] labels =
        {
        {"Year","An","An","Ano","Jhar","Ano","An","An"},
        {"Astrology","Astrologie","Astrology","Astrology","Astrology","Astrology","Astrology","Astrology"},
        {"Zodiac","Zodiaque","Zodiac","Zodiac","Zodiac","Zodiac","Zodiac","Zodiac"},
        {"Chinese","Chinoise","Chinese","Chinese","Chinese","Chinese","Chinese","Chinese"},
        {"Celtic","Celtique","Celtic","Celtic","Celtic","Celtic","Celtic","Celtic"},
        {"Name","Nom","Nombre","Nombre","Name","Nome","Name","Name"},
        {"Label","Libelle","Label","Label","Label","Label","Label","Label"},
        {"Birthday","Annif","Birthday","Birthday","Birthday","Birthday","Birthday","Birthday"},
        {"Weight","Poids","Poids","Poids","Poids","Poids","Poids","Poids"},
        {"Health","Sante","Sante","Sante","Sante","Sante","Sante","Sante"},
        {"Humor","Humeur","Humor","Humor","Humor","Humor","Humor","Humor"},
        {"Water","Eau","Acqua","Agua","Wasser","Agua","Woda","Wata"},
        {"Temperature","Temperature","Temperature","Temperature","Temperature","Temperature","Temperature","Temperature"},
        {"Amonia","Amoniaque","Amonia","Amonia","Amonia","Amonia","Amonia","Amonia"},
        {"","","","","","","",""},
        {"","","","","","","",""},
        {"","","","","","","",""},
        {"","","","","","","",""}
           
        };
        
        // A language outside 0 to 5 falls back to column 0: lookup(11, 2) returns "Acqua", while
        // lookup(11, 7) returns "Water".
        if(language<0||language>=6) language = 0;
        // Only rows 0 to 13 are returned. Any other index, including the blank rows 14 to 17,
        // gives "?".
        if(index>=0 &&index<14) return labels[index][language];
        return "?";
    }
}
