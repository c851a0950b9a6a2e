/*
 * A text entry box for magic codes, up to 50 characters of any input. Clear empties the field. OK
 * copies the text into the owner's magicCode and calls applyMagicCode, which shows the game screen
 * again and applies the code.
 */
package Dalvotia;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;
import javax.microedition.lcdui.Ticker;

class MagicCodeBox extends TextBox implements CommandListener {

     /**
      * OK uses the BACK type, so devices may place it on their back or return key.
      */
     static final Command okCommand = new Command("OK", Command.BACK, 1);
     static final Command clearCommand = new Command("Clear", Command.SCREEN, 2);
    Dalvotia_2 owner;

    public MagicCodeBox( Dalvotia_2 midlet) {
        super("Magic code ", "", 50, TextField.ANY);
        owner = midlet;
        setTicker(new Ticker("Get Magic code www.finwave.example"));
        addCommand(okCommand);
        addCommand(clearCommand);
        setCommandListener(this);
    }

    public void commandAction(Command c, Displayable d) {
        if (c == clearCommand) {
            setString("");
        } else if (c == okCommand) {
            // The code is stored before applyMagicCode runs, because that method reads magicCode
            // from the owner.
            owner.magicCode = getString();
            owner.applyMagicCode();
        }
    }
}
