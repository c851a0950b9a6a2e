/*
 * Form that lists one fish's values as read-only text fields, with French labels when lang is 1
 * and English ones otherwise for the labels chosen here. Next moves the owner's fishIndex on
 * before handing back to applyAction, while OK hands back without moving it.
 */
package Dalvotia;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

/**
 * Form showing the selected fish; Next selects the next one
 */
public class FishListScreen extends Form implements CommandListener {

    static final Command okCommand = new Command("OK", Command.BACK, 1);
    static final Command nextCommand = new Command("Next", Command.SCREEN, 2);

    Dalvotia_2 owner;             //owner MIDlet
    LabelTable translations;      //table of localized labels

    public FishListScreen(Dalvotia_2 app) {
        super("Fish List", null);
        owner = app;
        addCommand(okCommand);
        addCommand(nextCommand);
        setCommandListener(this);
        translations = new LabelTable();
    }

    public void show(int lang, String name, int size, int age, int stress, int health, int mood,
            int day, int weight) {
        boolean fr = (lang == 1);
        // Labels looked up by number come from LabelTable for the given language; the others are
        // chosen inline.
        addField(translations.lookup(5, lang), name);
        addField(fr ? "Taille" : "Size", "" + size);
        addField("Age", "" + age);
        addField("Stress", "" + stress);
        addField(translations.lookup(9, lang), "" + health);
        addField(translations.lookup(10, lang), "" + mood);
        addField(fr ? "Jour" : "Day", "" + day);
        addField(translations.lookup(8, lang), "" + weight);
    }

    private void addField(String label, String value) {
        // The maximum size grows with the value because a TextField rejects text longer than its
        // maximum: a 22-character name gets a maximum of 22.
        append(new TextField(label, value, Math.max(20, value.length()), TextField.UNEDITABLE));
    }

    public void commandAction(Command command, Displayable screen) {
        if (command == nextCommand) {
            // applyAction brings the index back to the first fish past the last
            owner.fishIndex++;
            owner.applyAction();
        } else if (command == okCommand) {
            owner.applyAction();
        }
    }
}
