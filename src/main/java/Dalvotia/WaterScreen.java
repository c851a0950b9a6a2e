/*
 * Form that lists the water values as read-only fields, converting the aquarium's stored units
 * into displayed ones, and returns to the owner's applyAction when OK is chosen.
 */
package Dalvotia;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

/**
 * Form showing the water values
 */
public class WaterScreen extends Form implements CommandListener {

    static final Command okCommand = new Command("OK", Command.BACK, 1);

    Dalvotia_2 owner;             //owner MIDlet
    LabelTable translations;      //table of localized labels

    public WaterScreen(Dalvotia_2 app) {
        super("Water", null);
        owner = app;
        addCommand(okCommand);
        setCommandListener(this);
        translations = new LabelTable();
    }

    /**
     * Fills the form; the values come in the aquarium's units and are shown as the status does.
     */
    public void show(int lang, int temperature, int bacteria, int ph, int ammonia, int nitrites,
            int nitrates, int gh, int kh, int oxygen, int pump, int light, int filter, int heater) {
        // fr picks the inline French labels when lang is 1; labels looked up by number come from
        // LabelTable.
        boolean fr = (lang == 1);
        // Nitrites are in thousandths, so they are padded to three digits and shown after "0.": 50
        // becomes 0.050 mg/L.
        String sNitrites = String.valueOf(nitrites);
        while (sNitrites.length() < 3) {
            sNitrites = "0" + sNitrites;
        }
        setTitle(translations.lookup(11, lang));
        // Integer division drops fractions: a temperature of 2450 shows as 24, a ph of 725 as 7,
        // and nitrates of 300 as 3 mg/L.
        addField(translations.lookup(12, lang), (temperature / 100) + " C\u00b0");
        addField(fr ? "Bacteries" : "Bacteria", "" + bacteria);
        addField("PH", "" + (ph / 100));
        addField(translations.lookup(13, lang), "" + ammonia);
        addField("Nitrites", "0." + sNitrites + " mg/L");
        addField("Nitrates", (nitrates / 100) + " mg/L");
        addField("GH", "" + (gh / 100));
        addField("KH", "" + (kh / 100));
        addField(fr ? "Oxygene" : "Oxygen", "" + oxygen);
        addField(fr ? "Pompe" : "Pump", "" + pump);
        addField(fr ? "Eclairage" : "Light", "" + light);
        addField(fr ? "Filtre" : "Filter", "" + filter);
        addField(fr ? "Chauffage" : "Heater", "" + heater);
    }

    private void addField(String label, String value) {
        append(new TextField(label, value, 20, TextField.UNEDITABLE));
    }

    public void commandAction(Command command, Displayable screen) {
        if (command == okCommand) {
            owner.applyAction();
        }
    }
}
