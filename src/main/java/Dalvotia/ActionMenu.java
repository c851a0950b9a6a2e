/*
 * Shows a full-screen implicit list of aquarium actions and hands the chosen row index to the
 * owning Dalvotia_2 object, which then runs applyAction; the list holds no action logic itself.
 */
package Dalvotia;

import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.Ticker;

public class ActionMenu extends List
					    implements CommandListener
{
	static final Command okCommand = new Command ("OK", Command.BACK, 1); 
	/**
	 * Twenty empty labels fix the list at twenty rows; fillItems renames rows 0 to 15, so rows 16
	 * to 19 stay blank but can still be picked.
	 */
	static final String[] labelList = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "" };
	Dalvotia_2 owner;
	LabelTable translations;

	public ActionMenu (Dalvotia_2 app)
	{
		super ("Action", Choice.IMPLICIT, labelList, null);
		owner = app;
		setTicker (new Ticker ("Choose an action"));
		addCommand (okCommand);
		setCommandListener (this);
		this.translations = new LabelTable ();
	}

	public void fillItems (int language)
	{
		set (0, "Quit", null);
        set (1, "Miam", null);
        set (2, "Pure Water", null);
        set (3, "Mineral Water", null);
        set (4, "Medecine", null);
        set (5, "Bacteria +", null);
        set (6, "Pomp. +", null);
        set (7, "Pomp. -", null);
        set (8, "Light +", null);
        set (9, "Light -", null);
        set (10, "Temp. +", null);
        set (11, "Temp. -", null);
        set (12, "Clean pollution", null);
        set (13, "Clean filter", null);
        set (14, "Clean aquarium", null);
        set (15, "Reparation", null);
	}

	public void commandAction (Command c, Displayable s)
	{
		if ((c == List.SELECT_COMMAND) || (c == okCommand))
		{
			// The row index becomes owner.state unchanged, so the order of the set calls in
			// fillItems is the action code; for example, row 12 is "Clean pollution".
			owner.state = getSelectedIndex();
			owner.applyAction ();
		}
	}
	
}
