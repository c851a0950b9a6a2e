/*
 * Lets the user pick one of eight language names from an implicit list. The chosen row index is
 * stored in owner.language, and then the owner's applyAction is called.
 */
package Dalvotia;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.Ticker;

/**
 * List of available languages
 */

public class LanguageList  extends List implements CommandListener {
   
	static final Command okCommand  = new Command("OK", Command.BACK, 1); 
	static final String[] languages={"English", "Francais","Italian","Spanish","German",
                                          "Brazileiro","Polish","Japan"};
        
    Dalvotia_2 owner;             //owner MIDlet

    
    
/**
     *  Constructor
     */
    public LanguageList(Dalvotia_2 app) {
        super("LANGUE",List.IMPLICIT,languages,null);     //no images
        owner = app;
        
        setTicker(new Ticker("Visit www.aquagame.example"));
         
        addCommand(okCommand);
        setCommandListener(this);
          
    } //LanguageList

    
 /**
     * Reset the list entries to the language names
     */
    public void refreshItems(int language) {        //language ignored
        // Overwrites every row with its name from languages; the bound of 8 matches that array's
        // length.
        for (int i=0; i<8; i++) {                
            set(i, languages[i], null);    
        }
    }


 //called by user COMMAND***  
    public void commandAction(Command command, Displayable screen) {
        // An implicit list fires SELECT_COMMAND when a row is chosen, so choosing a row and
        // pressing OK take the same path.
        if ( (command == List.SELECT_COMMAND)||(command==okCommand) ) {
           // The index matches the position in languages, for example 1 for "Francais".
           owner.language=getSelectedIndex();
           owner.applyAction();
         }
    }
        
}
