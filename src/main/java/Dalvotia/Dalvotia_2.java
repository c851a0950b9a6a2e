/*
 * Runs the aquarium game as a MIDlet. It owns the Aquarium model and the GameScreen, sends each
 * menu command to a handler, and writes the result of each form back into the model. The methods
 * that open a form (showActionScreen, showSettings, showWaterScreen and similar) first hide the
 * game screen through pauseApp, then make the new form current. When a form closes, applyAction or
 * applyMagicCode shows the game screen again and reads the shared public fields state, fishIndex,
 * language, magicCode and the saved* fields. showStatus then rebuilds the message list, and
 * refreshGameScreen pushes the model's values into the game screen.
 */
package Dalvotia;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

/**
 * Aquarium game
 */
public class Dalvotia_2 extends MIDlet
    implements CommandListener {

    /**
     * Set in startApp. Every screen switch in this class goes through it.
     */
    Display display;
    /**
     * Built only once, in startApp, so a resume after pauseApp reuses it with its commands already
     * attached. destroyApp sets it to null.
     */
    private GameScreen gameScreen;
    /**
     * Created only when null, so the model and its values survive a pause and resume cycle. The
     * Exit command saves it before the MIDlet ends.
     */
    Aquarium aquarium;
    Readings readings;
    /**
     * commandAction tells commands apart by object reference, so these exact instances must be the
     * ones added to the screens. A lower priority number places a command earlier among commands
     * of the same type.
     */
    private Command exitCommand = new Command("Exit", Command.EXIT, 99);
    private Command helpCommand = new Command("Help", Command.HELP, 2);
    private Command aboutCommand = new Command("About", Command.SCREEN, 2);
    private Command fishInfoCommand = new Command("Fish infos", Command.SCREEN, 1);
    private Command waterCommand = new Command("Water", Command.SCREEN, 1);
    private Command actionCommand = new Command("Action", Command.SCREEN, 1);
    private Command settingCommand = new Command("Setting", Command.SCREEN, 1);
    private Command alertCommand = new Command("Alert", Command.SCREEN, 1);
    private Command langueCommand = new Command("Langue", Command.SCREEN, 1);
    private Command magicCodeCommand = new Command("Magic Code", Command.SCREEN, 1);
    private Command initCommand = new Command("Init", Command.SCREEN, 2);
    private Command fishListCommand = new Command("Fish List", Command.SCREEN, 1);

    Form mainForm = new Form("Dalvotia");
    /**
     * Built lazily on the first call to showLoading and kept for later starts.
     */
    private Form loadingForm;  // Apercu de l'application, wait
    /**
     * Added only to the loading form. Choosing it makes commandAction show the game screen again.
     */
    private Command returnCommand = new Command("Return", Command.SCREEN, 1);  // Retour

    /**
     * Index into the aquarium's per-fish arrays. showFishList and showFishInfo use it with no
     * bounds check. applyAction resets any value outside 0..fishCount-1 to 0, so with fishCount 3
     * a value of 5 becomes 0.
     */
    public int fishIndex = 0;
    /**
     * 1 selects the French texts in localText; any other value selects English. It is copied from
     * the aquarium in startApp and written back to it in applyAction.
     */
    public int language = 1; //fr
    /**
     * Pending outcome read by applyAction. 0 means nothing is pending, -1 is set when the action
     * menu opens, -5 when the settings screen opens, and 1 to 15 select a case in applyAction's
     * switch.
     */
    public int state = 0;
    /**
     * Cleared just before the magic-code box opens. The box fills it when OK is chosen, and
     * applyMagicCode reads it.
     */
    public String magicCode = "";

   
    // Memoire du temp
    public int savedTemperature = 0;
    /**
     * showSettings fills savedTemperature, savedPump and savedLight from the model. When state is
     * still -5, applyAction copies all six saved* fields into the model. This class never assigns
     * savedBubbles, savedFilter or savedHeater, so they keep 0, 9 and 21 unless they are set from
     * outside.
     */
    public int savedPump = 0;
    public int savedLight = 0;
    /**
     * Kept only in memory. A new instance shows the welcome lines again if the aquarium day is
     * still below 3.
     */
    public int welcomeShown = 0;
    public int savedBubbles = 0;
    public int savedFilter = 9;
    public int savedHeater = 21;



    public Dalvotia_2() {
    }

    /**
     * Startup
     *
     * @throws MIDletStateChangeException
     */
    public void startApp() throws MIDletStateChangeException {
        display = Display.getDisplay(this);

        // Read once; startApp runs again after a pause and keeps the running aquarium.
        if (aquarium == null) aquarium = new Aquarium();
        // Taking the stored language here makes the status texts and the opened screens follow the
        // last saved choice.
        language = aquarium.language;
        
        // A new message log is built on every start, including a resume.
        readings = new Readings();      // Message log

        // The loading form is made current first. Its Return command leads back to the game screen
        // through commandAction.
        showLoading(); // Wait loading

        if (gameScreen == null) {
            gameScreen = new GameScreen(this, display);
            gameScreen.addCommand(exitCommand);
            gameScreen.addCommand(helpCommand);
            gameScreen.addCommand(aboutCommand);
            gameScreen.addCommand(actionCommand);
            gameScreen.addCommand(fishInfoCommand);
            gameScreen.addCommand(waterCommand);
            gameScreen.addCommand(settingCommand);
            gameScreen.addCommand(alertCommand);
            gameScreen.addCommand(langueCommand);
            gameScreen.addCommand(magicCodeCommand);
            gameScreen.addCommand(initCommand);
            gameScreen.addCommand(fishListCommand);

            // All menu choices on the game screen arrive in commandAction.
            gameScreen.setCommandListener(this);
        }

        // Last Etata
        showStatus();
        // showStatus runs first, so the message list and the screen values are ready before the
        // game screen is shown.
        gameScreen.show();
    }

    /**
     * Pause
     */
    public void pauseApp() {
        // Also called by every form-opening method to hide the game screen before another
        // displayable becomes current.
        gameScreen.hide();
    }

    /**
     * Destroy app
     * @param unconditional
     * @throws MIDletStateChangeException
     */
    public void destroyApp(boolean unconditional) throws MIDletStateChangeException {
        gameScreen.hide();
        gameScreen = null;
        // This only asks for a garbage collection; the runtime decides whether one runs.
        System.gc();

    }

    /**
     * Menu
     * @param c
     * @param d
     */
    public void commandAction(Command c, Displayable d) {
        //Menu Click
        if (c == aboutCommand) {
            // The branches are exclusive: exactly one handler runs for a known command, and an
            // unknown command does nothing.
            AboutScreen.show(display);
        } else if (c == alertCommand) {
            showStatus();
        } else if (c == langueCommand) {
            showLanguageScreen();
        } else if (c == settingCommand) {
            showSettings();
        } else if (c == fishListCommand) {
            showFishList();
        } else if (c == fishInfoCommand) {
            showFishInfo();
        } else if (c == waterCommand) {
            showWaterScreen();
        } else if (c == actionCommand) {
            showActionScreen();
        } else if (c == magicCodeCommand) {
            showMagicCodeBox();
        } else if (c == initCommand) {
            resetGame();
        } else if (c == helpCommand) {
            HelpScreen.show(display, aquarium.language);
        } else if (c == exitCommand) { // Sortir et sauver
            // The model is saved before destroyApp, so state is kept even if destroyApp throws. In
            // that case the exception is swallowed and notifyDestroyed is not reached.
            aquarium.save();
            try {
                destroyApp(true);
                notifyDestroyed();
            } catch (MIDletStateChangeException e) {
            }
        } else if (c == returnCommand) {  //Retour, sortie de que ton
            gameScreen.show();
        }

    }

    /**
     * Boite magic-code
     */
    public void showMagicCodeBox() {
        MagicCodeBox box = new MagicCodeBox(this);
        pauseApp();          // Pause du Threading  
        // Clearing the code first means a box closed without OK leaves no old code behind for
        // applyMagicCode.
        magicCode = ""; // Init
        display.setCurrent(box);
    }

    public void showLanguageScreen() {
        LanguageList languageList = new LanguageList(this);
        // The list is built for the aquarium's language before it is shown.
        languageList.refreshItems(aquarium.language);
        pauseApp();          // Pause du Threading
        display.setCurrent(languageList);
    }

    /**
     * Actions pour les poissons
     */
    public void showActionScreen() {
        ActionMenu actionMenu = new ActionMenu(this);
        pauseApp();          // Pause du Threading
        // -1 matches no case in applyAction, so the switch there acts only if state is set to a
        // value from 1 to 15 before it runs.
        state = -1;
        actionMenu.fillItems(aquarium.language);
        display.setCurrent(actionMenu);
    }

    /**
     * Gestion de l'eau
     */
    public void showWaterScreen() {
        WaterScreen waterScreen = new WaterScreen(this);
        pauseApp();          // Pause du Threading
        // Passes a snapshot of the water and equipment values. Later changes to the model do not
        // update the screen once it is built.
        waterScreen.show(aquarium.language,
                aquarium.temperature,
                aquarium.bacteria,
                aquarium.ph,
                aquarium.ammonia,
                aquarium.nitrites,
                aquarium.nitrates,
                aquarium.gh,
                aquarium.kh,
                aquarium.oxygen,
                aquarium.pump,
                aquarium.light,
                aquarium.filter,
                aquarium.heater);

        display.setCurrent(waterScreen);
    }

    public void showFishList() {
        FishListScreen fishListScreen = new FishListScreen(this);
        pauseApp();          // Pause du Threading
        // fishIndex must be a valid index here. An out-of-range value throws when the arrays are
        // read, because clamping happens only in applyAction.
        fishListScreen.show(aquarium.language,
                aquarium.fishName[fishIndex],
                aquarium.fishSize[fishIndex],
                aquarium.fishAge[fishIndex],
                aquarium.fishStress[fishIndex],   // Stress
                aquarium.fishHealth[fishIndex],   // Health
                aquarium.fishMood[fishIndex],     // Mood
                aquarium.fishDay[fishIndex],
                aquarium.fishWeight[fishIndex]
                );
        display.setCurrent(fishListScreen);
    }

    /**
     * Etat du poisson
     */
    public void showFishInfo() {
        FishInfoForm fishInfoForm = new FishInfoForm(this);
        pauseApp();          // Pause du Threading
        fishInfoForm.showFishInfo(aquarium.language,
                aquarium.fishName[fishIndex],
                aquarium.fishSize[fishIndex],
                aquarium.fishAge[fishIndex],
                aquarium.fishStress[fishIndex],   // Stress
                aquarium.fishHealth[fishIndex],   // Health
                aquarium.fishMood[fishIndex],     // Mood
                aquarium.fishDay[fishIndex],
                aquarium.fishWeight[fishIndex],
                aquarium.fishLevel,
                aquarium.pellet);

        // The fish info form also gets the game level and pellet count, which the fish list screen
        // does not receive.
        display.setCurrent(fishInfoForm);

    }

    /**
     * Reglage du bac
     */
    public void showSettings() {
        SettingsScreen settingsScreen = new SettingsScreen(this);

        // Init du reglage
        savedTemperature = aquarium.temperature;
        savedPump = aquarium.pump;
        savedLight = aquarium.light;

        // State -5 makes applyAction copy the saved* fields back into the model when the settings
        // screen closes. Any change made to them in the meantime becomes the new setting.
        state = -5;

        settingsScreen.show(  aquarium.language,
                aquarium.temperature,
                aquarium.pump,
                aquarium.light,
                aquarium.bubbles,
                aquarium.filter,  //Filter
                aquarium.heater); //Heater



        // The form is filled before the game screen is hidden.
        pauseApp();          // Pause du Threading

        display.setCurrent(settingsScreen);


    }

    /**
     * Reset du jeu
     */
    public void resetGame() {
        aquarium.reset();
        // Only the screen values are pushed. The message list keeps its old lines until showStatus
        // runs again.
        refreshGameScreen();
    }

    // Configuration
    public void setFirstLevel( int amount )   {
        // Stat 0 is the stat that the feed action also raises by 1; here it goes up by the given
        // amount.
        aquarium.changeStat(0, amount); // **change le niveau
    }

    // Ration
    public void adjustTank( int delta)     {
        // Always acts on fish 0, whatever fishIndex holds.
        aquarium.fishMood[0] = aquarium.adjust(aquarium.fishMood[0],delta);
    }

    
    /**
     * Travail lors de la fermeture d'un ecran avec une action
     */
    public void applyAction() {

        // The game screen is shown again before the model changes, and redraw runs only after
        // every change is made.
        gameScreen.show();
        if (fishIndex < 0 || fishIndex >= aquarium.fishCount){ fishIndex = 0;}  // Init without error!
        // Writing language back lets a choice made in the language list reach the model, which
        // HelpScreen and localText callers read.
        aquarium.language = language;
        aquarium.selectedFish = fishIndex;

        // This block runs only for a settings round trip. The switch below has no case for -5, so
        // nothing else is applied.
        if (state == -5) {
            //Memoire du reglage
            aquarium.temperature = savedTemperature;
            aquarium.pump = savedPump;
            aquarium.light = savedLight;
            aquarium.filter=savedFilter;
            aquarium.heater=savedHeater;
            aquarium.bubbles=savedBubbles;
        }

        switch (state) {
            case 1: //feed
                // Feeding raises stat 0 by 1. setFirstLevel raises the same stat by any amount.
                aquarium.changeStat(0, 1); //Bouffer
                break;
            case 2: //clean
                aquarium.cleanTank();
                break;
            case 3: //treat
                aquarium.treat();
                break;


            case 4: // Traitement/medecine
                aquarium.illness = 0;
                // Clears the illness flag that showStatus reports first, and raises the health of
                // fish 0, which is the value showStatus checks against 60.
                aquarium.fishHealth[0] = aquarium.adjust(aquarium.fishHealth[0], 6);
                break;

            case 5: // SOS bacteries
                aquarium.bacteria = aquarium.adjust(aquarium.bacteria, 14);
                break; 
            case 6:
                aquarium.pump = aquarium.adjust(aquarium.pump, 2);
                break;
            case 7:
                aquarium.pump = aquarium.adjust(aquarium.pump, -2);
                break;

            case 8: // Reglage de l'eclairage
                aquarium.light = aquarium.adjust(aquarium.light, 1);
                break;
            case 9: // Reglage de l'eclairage
                aquarium.light = aquarium.adjust(aquarium.light, -1);
                break;
            case 10: // Chauffage (la tem trop cold)
                // Temperature is kept in hundredths of a degree, as the /100 in showStatus shows,
                // so 100 is one degree.
                aquarium.changeTemperature( 100);             
                break;
            case 11: // Refroidissement (la tem trop hot)
                aquarium.changeTemperature( -100);

                break;

            case 12: // Resoudre le probleme de pollution
                aquarium.pollution =0;
                break;
            case 13: // SOS Chemical
                aquarium.bacteria = aquarium.adjust(aquarium.bacteria,-10);
                // Lowers bacteria by 10 and calls changeChemistry with -100, the same call SOS
                // Oxygene makes.
                aquarium.changeChemistry(-100);  // Reset SOS Chemical
                break;
            case 14: // SOS Oxygene
                aquarium.changeChemistry(-100);  // Reset SOS Chemical
                aquarium.changeBubbles(10);

                break;
            case 15: // SOS Reparation
                aquarium.repair =0;
                break;

        }
        // State returns to 0, so a later applyAction with no new choice changes nothing.
        state = 0;  // applied once

        // showStatus clears the messages and adds fresh ones, then refreshes the screen values.
        gameScreen.redraw();
        showStatus();
    }

    public void applyMagicCode() {
        gameScreen.show();
        // The list is cleared, so only this code's confirmation line, if any, is shown.
        gameScreen.clearMessages();
        // Codes are matched exactly and are case sensitive. An unknown code adds no line and only
        // redraws.
        if (magicCode.equals("AGE30")) {
            aquarium.fishAge[0] = 30;
            gameScreen.addMessage("* AGE 30 *");
        } else if (magicCode.equals("AGE++")) {
            aquarium.fishAge[0] = aquarium.fishAge[0] + 1;
            gameScreen.addMessage("* AGE++ *");
        } else if (magicCode.equals("1BEBE")) {
            aquarium.fishLevel = 1;
            gameScreen.addMessage("* Activate Baby *");
        
        } else if (magicCode.equals("5BEBE")) {
            aquarium.fishLevel = 1;
            gameScreen.addMessage("* Activate Baby *");

        } else if (magicCode.equals("BFISH")) {
            aquarium.fishLevel = 2;
            gameScreen.addMessage("* Big Fish *");

        } else if (magicCode.equals("MFISH")) {
            aquarium.fishLevel = 2;
            gameScreen.addMessage("* Medium Fish *");

        } else if (magicCode.equals("SFISH")) {
            aquarium.fishLevel = 1;
            gameScreen.addMessage("* Small Fish *");

        } else if (magicCode.equals("FPS")) {

            // This code only adds its message; no model value changes.
            gameScreen.addMessage("* FPS *");

        } else if (magicCode.equals("NAUSICAA")) {

            gameScreen.addMessage("* MAGIC WORD *");
            // Sets level 3 and fixed values: ammonia and nitrites 0, nitrates and bacteria 100,
            // and health and mood of fish 0 set to 99.
            aquarium.fishLevel = 3;  // Big size
            aquarium.ammonia = 0;
            aquarium.nitrites = 0;
            aquarium.nitrates = 100;
            aquarium.bacteria = 100;
            aquarium.fishHealth[0] = 99;
            aquarium.fishMood[0] = 99;  // *** Mood
        } else if ( magicCode.startsWith("N:")  ) {
          // The rest of the code after the prefix becomes the name, so "N:Bob" gives "Bob" and
          // "N:" alone gives an empty name. The name is only displayed.
          String name= magicCode.substring(2,magicCode.length());
          gameScreen.addMessage("* NAME = "+name );
        } // End Magic words...
        


        // Redraw runs for every code, known or not, after the message list is cleared.
        gameScreen.redraw();
    }

    /**
     * Show all status
     */
    public void showStatus() {
        // Default line for the fish section. It is replaced by the first fish problem found.
        String msg = "Finwave aquarium";
        boolean isAlert = false;

        gameScreen.clearMessages();

        // A negative level always raises the alert. The level line below uses text index 11 +
        // fishLevel: -1 gives index 10 (game over), 0 gives 11 and 2 gives 13. Any level above 11
        // gives the "Ref: n?" fallback.
        if( aquarium.fishLevel<0 ){
            isAlert = true; // Mort

        }
        // Printed once per instance while the aquarium day is below 3, in French when language is
        // 1 and in English otherwise.
        if (welcomeShown==0 && aquarium.day<3) {
            welcomeShown = 1;
            if (aquarium.language ==1) {
                gameScreen.addMessage("Bienvenu dans Dalvotia, jour "+aquarium.day);
                gameScreen.addMessage("Assurer une bonne qualite d'eau quelques");
                gameScreen.addMessage("jours et les poissons arriveront !");
                
            } else {
                gameScreen.addMessage("Welcome to Dalvotia day "+aquarium.day );
                gameScreen.addMessage("Enjoy, be patient, keep safe water");
                gameScreen.addMessage("Quality few days to see fishes !");
            }

        }

        //*** Niveau du jeu
        gameScreen.addMessage( localText(11+aquarium.fishLevel,aquarium.language )+" "+aquarium.day );

        // Plus de stade
        if( aquarium.fishLevel>0 ) {
            // Only one fish line is chosen, in priority order: illness, then health below 60, then
            // mood below 60. If none applies, the default text is added.
            if ( aquarium.illness >0) {
                msg = localText(18,aquarium.language );
                isAlert = true;
            }else
            if (aquarium.fishHealth[0] < 60) {
                msg = localText(9,aquarium.language )+":"+aquarium.fishHealth[0];
                isAlert = true;

            } else if (aquarium.fishMood[0] < 60) {
                msg = localText(15,aquarium.language )+":"+aquarium.fishMood[0];
                isAlert = true;
            }

            gameScreen.addMessage(msg);
            // Food per year of age uses integer division. With food 10 and age 3, 10/(3+1) is 2,
            // which is below 3, so the food warning is added. Adding 1 to age avoids a division by
            // zero at age 0.
            if (( aquarium.food/(aquarium.fishAge[0]+1)) <3 ){
                msg = localText(16,aquarium.language )+":"+( aquarium.food/(aquarium.fishAge[0]+1));
                isAlert = true;
                gameScreen.addMessage(msg);
                 }
        }

        // Reglages de l'eau
        msg = "";
        // Only the first water problem in this chain is reported. Pollution comes before repair,
        // which comes before temperature, and so on down to GH and KH.
        if(  aquarium.pollution>0){
           msg  = localText(17,aquarium.language );
           isAlert =true;
        }else
        if(  aquarium.repair >0){
           msg  = localText(19,aquarium.language );
           isAlert =true;
        }else
        if ( aquarium.temperature < (100 * 26)) {
            msg = localText(1,aquarium.language )+(aquarium.temperature / 100)+" C\u00b0";
            isAlert =true;
        }else
        if ( aquarium.temperature > (100 * 35)) {
            msg = localText(20,aquarium.language )+(aquarium.temperature / 100)+" C\u00b0";
            isAlert =true;
        }else
        if (aquarium.ammonia > 5) {
            msg = localText(2,aquarium.language )+(aquarium.ammonia);
            isAlert = true;
        } else {
            // Text 3 ends with "0.", so the value reads as a decimal fraction. Nitrites 150 give
            // the string "150", which needs no padding, and the line reads "Warning Nitrits: 0.150
            // mg/L".
            if (aquarium.nitrites > 99) {
                String sNitrites = String.valueOf(aquarium.nitrites);
                if (sNitrites.length() < 2) {
                    sNitrites = "00" + sNitrites;
                } else if (sNitrites.length() < 3) {
                    sNitrites = "0" + sNitrites;
                }
                msg = localText(3,aquarium.language )+sNitrites+" mg/L";
                isAlert = true;
            } else
            //** Min bullage
            if ( aquarium.bubbles<1 ){
                // A bubbles value of 0 or less gives the oxygen warning ahead of the nitrates,
                // pump, light, bacteria and pH checks.
                msg = localText(21,aquarium.language );
                isAlert = true;
            }else
            if (aquarium.nitrates > 2500) { //Alerte > 25
                msg = localText(4,aquarium.language )+(aquarium.nitrates / 100)+" mg/L";
                isAlert = true;
            } else if (aquarium.pump < 50) {
                // Pump, light and bacteria are compared and shown as raw values, with thresholds
                // 50, 50 and 60.
                msg = localText(5,aquarium.language )+aquarium.pump;
                isAlert = true;
            } else if (aquarium.light < 50) {
                msg = localText(6,aquarium.language )+aquarium.light;
                isAlert = true;
            } else if (aquarium.bacteria < 60) {
                msg = localText(7,aquarium.language )+aquarium.bacteria;
                isAlert = true;
            } else if (aquarium.ph < 600 || aquarium.ph > 800) {
                // pH is in hundredths, so 600 to 800 inclusive means 6.00 to 8.00 and passes.
                // Outside that range it is shown truncated, so 850 displays as 8.
                msg = localText(8,aquarium.language )+(aquarium.ph / 100);
                isAlert = true;
            }else{
                
                //*** Check GH, KH
                 if (aquarium.gh >800 ){
                    // GH is checked before KH. Both use text 22, so only the value shown tells
                    // which one is above 800.
                    msg = localText(22,aquarium.language )+(aquarium.gh / 100);
                    isAlert = true;
                 }
                 else if (aquarium.kh >800 ){
                    msg = localText(22,aquarium.language )+(aquarium.kh / 100);
                    isAlert = true;
                 }
            }



        }
        // An empty line is added when no water problem is found, so the list always gets this
        // line.
        gameScreen.addMessage(msg);



        // The boolean overload passes the combined alert flag from every check above.
        gameScreen.addMessage(isAlert);
        refreshGameScreen();
    }

    /**
     * Refresh
     */
    public void refreshGameScreen() {
        // Nitrates go raw to setFishStatus but divided by 100 to setWater, so the two calls
        // receive different scales of the same value.
        gameScreen.setBubbles(aquarium.bubbles); // Bulles
        gameScreen.setFilterAndHeater( aquarium.filter ,aquarium.heater);
        
        gameScreen.setFishStatus(aquarium.fishHealth[0],aquarium.fishMood[0],aquarium.nitrates); 
        gameScreen.setFishLevel(aquarium.fishLevel,aquarium.fishCount,aquarium.waterLevel);
        gameScreen.setWater( aquarium.nitrites,  aquarium.nitrates/100,aquarium.light );
    }

    // Localized message text: index is the text index, lang the language (1 = French)
    public String localText( int index,int lang){
        // Both tables are rebuilt on every call. Each holds 23 entries, indexes 0 to 22, which
        // match the range check below, and the two tables must keep the same index for the same
        // message.
        String enStr[] = {
            "Finwave aquarium", //0
            "Temperature is low: ", //1
            "Warning Amonia: ",
            "Warning Nitrits: 0.",
            "Warning Nitrats: ",
            "Check the Pomp: ", //5
            "Check the light: ",
            "Bacteria low level: ",
            "Check the PH value: ",
            "Bad health for fishes",
            "Fishes are dead, game over",
            "Keep safe water quality",
            "Make fishes become adult",
            "Will fishes have babies ?",
            "Keep fishes familly happy",
            "Fishes are sad",
            "Give more food to Fishes",
            "Pollution ! clean the water",
            "Illness, give medecine",
            "Reparation to be done",
            "Temperature too high !",
            "Activate Bubbles for Oxygen",
            "Check the GH, KH value "
        };

        String frStr[] = {
            "Finwave aquarium",
            "Temperature basse: ",
            "Danger ! pr\u00e9sence d'Ammoniaque: ",
            "Danger ! nitrites: 0.",
            "Danger ! Nitrates: ",
            "V\u00e9rifier la pompe: ",
            "V\u00e9rifier l'\u00e9clairage: ",
            "Trop peu de bacteries: ",
            "Valeur de PH incorrecte: ",
            "Poissons en mauvaise sant\u00e9",
            "Les poissons sont morts, fin du jeu.",
            "Surveiller la qualit\u00e9 de l'eau",
            "Faire grandir les poissons",
            "Aurez vous des b\u00e9b\u00e9s poissons ?",
            "Gardez votre famille poisson heureuse",
            "Poissons malheureux",
            "Nourrissez les poissons",
            "Pollution ! nettoyer l'eau",
            "Maladie, utiliser la pharmacie",
            "Reparation \u00e0 effectuer",
            "Temperature trop chaude !",
            "Activer le bulleur pour oxygenation",
            "V\u00e9rifier les  GH, KH ! "
        };

        // Any language other than 1 ends up as English; this check only maps out-of-range values
        // such as 5 to 0.
        if (lang < 0 || lang > 1) {
            lang = 0; }

        // An unknown index returns a marker instead of throwing, so index 23 gives "Ref: 23?".
        if( index <0 || index >22 ) {
            return "Ref: "+index+"?";
        }
        if (lang == 1) {
            return frStr[index];
        } else {
            return enStr[index];
        }
    }

    /**
     * Another screem, loading
     */
    void showLoading() {
        if (loadingForm == null) {
            loadingForm = new Form("LOADING WAIT...");
            loadingForm.append("www.finwave.example\n");
            loadingForm.append("LOADING THE GAME...\n");
            loadingForm.append("PLEASE WAIT...\n");
        }

        // Re-adding the same command instance on later calls has no effect in MIDP, so the form
        // keeps a single Return command.
        loadingForm.addCommand(returnCommand); // Go to game
        loadingForm.setCommandListener(this);

        display.setCurrent(loadingForm);
    }
}
