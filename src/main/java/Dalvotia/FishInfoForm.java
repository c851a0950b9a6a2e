/*
 * Presents one fish's details on an uneditable form with an OK command. The constructor creates
 * ten text fields, appends them in display order and builds a label table. showFishInfo then
 * rewrites each field's label and value for a chosen language, taking some labels from that table
 * by index and fixing others as literals. Pressing OK hands control back to the owner through
 * applyAction.
 */
package Dalvotia;

import java.util.Calendar;
import java.util.Date;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;
import javax.microedition.lcdui.Ticker;

/**
 * Form showing fish information
 */

public class FishInfoForm  extends Form implements CommandListener {
    /**
     * Static and shared by every instance, so commandAction can recognise it by reference
     * comparison.
     */
    static final Command okCommand  = new Command("OK", Command.BACK, 1);  
   	  
    TextField nameField ;            //label "Name"
    TextField datField  ;            //label "Dat" 
    TextField moodField ;            //label "Hum" 
    TextField dodoField ;            //label "Do" 
	TextField ageField  ;            //label "Age" 
    TextField weightField    ;            //label "P" 
    TextField healthField    ;            //label "S" 
	TextField stressField;            //label "St"
	TextField scenarioField; 
	TextField dayField;

    Dalvotia_2 owner;             //owner MIDlet
    LabelTable translations;         //table of localized labels


/**
     *  Constructor
     */
    public FishInfoForm(Dalvotia_2 app) {
        // Passing null starts the form with no items; the fields are appended below.
        super("Fish infos",null);     // no initial items
        owner = app;
        
       nameField = new TextField("Name", "", 20, TextField.UNEDITABLE);  
       datField  = new TextField("Dat" , "", 15, TextField.UNEDITABLE);  
       moodField = new TextField("Hum" , "", 15, TextField.UNEDITABLE);  
       dodoField = new TextField("Do"  , "", 15, TextField.UNEDITABLE);  
		ageField  = new TextField("Age" , "", 15, TextField.UNEDITABLE);  
       weightField    = new TextField("P"   , "", 15, TextField.UNEDITABLE);  
       healthField    = new TextField("S"   , "", 15, TextField.UNEDITABLE);   
	   stressField=new TextField("St"   , "", 15, TextField.UNEDITABLE);   
	   scenarioField=new TextField("Scenario", "", 15, TextField.UNEDITABLE);
	   dayField=new TextField("NB Day", "", 15, TextField.UNEDITABLE);

		 
        setTicker(new Ticker("Water"));
		
    	// Display order differs from declaration order: name, weight, health, mood, dodo, stress,
    	// date, age, scenario, day.
    	append(nameField);
		append(weightField);
		append(healthField);
		append(moodField);
		append(dodoField);
		append(stressField);
		append(datField);
		append(ageField);
		append(scenarioField);
		append(dayField);
         
        addCommand(okCommand);
        setCommandListener(this);
        
        // Created after the fields, and must exist before showFishInfo runs, because that method
        // calls lookup on it.
        translations=new LabelTable();
            
    } //FishInfoForm

 /**
     * Fill the form fields with the given fish data
     */
    public void showFishInfo(int lang, String name, long dob, int age, int stress, int health, int mood, int dodo, int weight, int scenario, int nbDay)
    	{

        Calendar calendar = Calendar.getInstance();
		String yyyy = "";
        String mm = "";
        String dd = "";
        String setDate = "";
		
		
	   // dob is read as milliseconds since the epoch and split into fields in the default time
	   // zone of Calendar.getInstance.
	   calendar.setTime(new Date(dob));
	   yyyy = String.valueOf(calendar.get(Calendar.YEAR));
           // Calendar months start at zero, so 1 is added: a month index of 2 becomes "3" and is
           // padded to "03", and day 5 likewise becomes "05".
           mm = String.valueOf(calendar.get(Calendar.MONTH) + 1);
           if (mm.length() < 2)
               mm = "0" + mm;
           dd = String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
           if (dd.length() < 2)
               dd = "0" + dd;
		   
        // Joined as year.month.day, ten characters for a four-digit year, which with the ": "
        // prefix fits the 15-character limit of datField.
        setDate = yyyy + "." + mm + "." + dd;		
		
// name
       		nameField.setLabel(translations.lookup(5,lang)+": ");
				// The value written is ": " plus the name, so the limit is set to exactly that
				// length; setString throws if the text exceeds the field's maximum, which starts
				// at 20.
				nameField.setMaxSize(2+name.length());
				nameField.setString(": "+name);

// date and age

		datField.setLabel(translations.lookup(7,lang));
				datField.setString(": "+setDate);
		// The age, dodo, stress, scenario and day labels are fixed strings and do not change with
		// lang.
		ageField.setLabel("Age");
				ageField.setString(": "+age);
 
// weight
        		weightField.setLabel(translations.lookup(8,lang));
				weightField.setString(": "+weight);        
                
// health
         		healthField.setLabel(translations.lookup(9,lang));
				healthField.setString(": "+health);                
// mood
			
			moodField.setLabel(translations.lookup(10,lang));
				moodField.setString(": "+mood);
// dodo
			dodoField.setLabel("Dodo");
				dodoField.setString(": "+dodo);
			stressField.setLabel("Stress");
				stressField.setString(": "+stress);
			scenarioField.setLabel("Scenario");
				scenarioField.setString(": "+scenario);
			dayField.setLabel("LevelDay");
				dayField.setString(": "+nbDay);

   }  //showFishInfo
    
   
 //called by user COMMAND***  
    public void commandAction(Command command, Displayable screen) {
        // Only the OK command is handled; any other command is ignored.
        if (command == okCommand) {
           owner.applyAction();
        }
     }
        
}
