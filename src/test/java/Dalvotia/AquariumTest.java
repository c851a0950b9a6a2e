/*
 * JUnit tests that drive the running MIDlet through Emulator, pressing commands on its screens and
 * then reading the aquarium and game screen it owns. Before each test the aquarium is reset in
 * French with the game screen shown, so tests start from the reset values, such as a temperature
 * of 2400. Day replay is tested by moving setUpTime back, saving, and constructing a new Aquarium,
 * whose constructor plays the elapsed days. Saved record bytes serve as a snapshot to prove that
 * an action changed nothing.
 */
package Dalvotia;

import static org.junit.Assert.*;

import javax.microedition.lcdui.List;
import javax.microedition.rms.RecordStore;

import org.junit.Before;
import org.junit.Test;

public class AquariumTest {

    Dalvotia_2 midlet;
    Aquarium aquarium;

    @Before
    public void start() throws Exception {
        // The same MIDlet is reused while it runs, so state from an earlier test is cleared here
        // by the reset.
        midlet = Emulator.fresh();
        aquarium = midlet.aquarium;
    }

    // Chooses an entry of the Action menu
    void act(int index) throws Exception {
        // The index counts from the top of the Action menu; the assertion checks that the action
        // returns to the game screen.
        ActionMenu menu = (ActionMenu) Emulator.press("Action");
        menu.setSelectedIndex(index, true);
        assertSame(Emulator.gameScreen(), Emulator.press(List.SELECT_COMMAND));
    }

    // Saves the aquarium as set up days ago and loads it
    Aquarium playDays(Aquarium set, int days) {
        // day stays as it was set, so the new load plays exactly the given number of days beyond
        // it.
        set.setUpTime -= days * Aquarium.dayLength;
        set.save();
        return new Aquarium();
    }

    String status() throws Exception {
        // Vector.toString joins all the status lines, so indexOf can find a message anywhere among
        // them.
        return Emulator.gameScreen().messages.toString();
    }

    @Test
    public void actionAppliesTheChosenCaseAndQuitNothing() throws Exception {
        // Raises the reset value of 2400 to 2500.
        act(10);   // Temp. +
        assertEquals(2500, aquarium.temperature);
        // The saved bytes before and after Quit must match, so Quit changes no saved field.
        byte[] before = Emulator.saved(aquarium);
        act(0);    // Quit
        assertArrayEquals(before, Emulator.saved(aquarium));
        act(14);   // SOS Oxygene
        // bubbles starts at 0 after the reset.
        assertEquals(10, aquarium.bubbles);
    }

    @Test
    public void actionsKeepPercentagesWithin0And100() throws Exception {
        aquarium.pump = 99;
        // Two raises from 99 must stop at 100, not go past it.
        act(6);    // Pomp. +
        act(6);
        assertEquals(100, aquarium.pump);
        aquarium.light = 0;
        // Lowering from 0 must stay at 0.
        act(9);    // Light -
        assertEquals(0, aquarium.light);
    }

    @Test
    public void magicCodesShowTheirEffectAndMessage() throws Exception {
        GameScreen screen = Emulator.gameScreen();
        MagicCodeBox box = (MagicCodeBox) Emulator.press("Magic Code");
        box.setString("AGE30");
        assertSame(screen, Emulator.press("OK"));
        assertEquals(30, aquarium.fishAge[0]);
        assertEquals("* AGE 30 *", screen.messages.elementAt(0));

        box = (MagicCodeBox) Emulator.press("Magic Code");
        box.setString("N:Rex");
        Emulator.press("OK");
        assertEquals("* NAME = Rex", screen.messages.elementAt(0));
    }

    @Test
    public void clearEmptiesTheBoxAndAnUnknownCodeChangesNothing() throws Exception {
        byte[] before = Emulator.saved(aquarium);
        MagicCodeBox box = (MagicCodeBox) Emulator.press("Magic Code");
        box.setString("AGE30");
        Emulator.press("Clear");
        assertEquals("", box.getString());
        // Lower case is not recognised: the saved bytes stay equal and no message is added.
        box.setString("age30");
        Emulator.press("OK");
        assertArrayEquals(before, Emulator.saved(aquarium));
        assertTrue(Emulator.gameScreen().messages.isEmpty());
    }

    @Test
    public void alertReportsTheFirstProblemOfEachChain() throws Exception {
        // Illness and poor health both apply here, and only illness is expected to be reported for
        // that chain.
        aquarium.fishLevel = 1;
        aquarium.fishCount = 2;
        aquarium.food = 100;
        aquarium.illness = 1;
        aquarium.fishHealth[0] = 40;
        aquarium.repair = 1;     // before the low temperature
        Emulator.press("Alert");
        String status = status();
        assertTrue(status, status.indexOf("Maladie, utiliser la pharmacie") >= 0);
        assertTrue(status, status.indexOf("mauvaise sant") < 0);   // illness comes first
        assertTrue(status, status.indexOf("Reparation \u00e0 effectuer") >= 0);
        assertTrue(status.indexOf("Temperature basse") < 0);
        assertTrue(Emulator.gameScreen().alert);

        // With repair cleared, the low temperature is reported, 2400 hundredths shown as 24.
        aquarium.repair = 0;
        Emulator.press("Alert");
        assertTrue(status(), status().indexOf("Temperature basse: 24 C\u00b0") >= 0);
    }

    @Test
    public void englishTurnsTheStatusEnglish() throws Exception {
        // Entry 0 of the language list switches the aquarium to English.
        LanguageList list = (LanguageList) Emulator.press("Langue");
        list.setSelectedIndex(0, true);
        Emulator.press(List.SELECT_COMMAND);
        assertEquals(0, aquarium.language);
        assertTrue(status(), status().indexOf("Keep safe water quality 0") >= 0);
        assertTrue(status(), status().indexOf("Temperature is low: 24") >= 0);
    }

    @Test
    public void fishInfosShowTheSelectedFish() throws Exception {
        aquarium.fishName[0] = "Nemo of the coral reef";
        aquarium.fishAge[0] = 7;
        aquarium.fishStress[0] = 3;
        aquarium.fishHealth[0] = 80;
        aquarium.fishMood[0] = 90;
        aquarium.fishWeight[0] = 12;
        FishInfoForm form = (FishInfoForm) Emulator.press("Fish infos");
        // Each field reads back with a ": " prefix, and the weight label comes out in French.
        assertEquals(": Nemo of the coral reef", form.nameField.getString());
        assertEquals(": 7", form.ageField.getString());
        assertEquals("Poids", form.weightField.getLabel());
        assertEquals(": 12", form.weightField.getString());
        assertEquals(": 3", form.stressField.getString());
        assertEquals(": 80", form.healthField.getString());
        assertEquals(": 90", form.moodField.getString());
        assertSame(Emulator.gameScreen(), Emulator.press("OK"));
    }

    @Test
    public void initStartsANewAquariumInTheSameLanguage() throws Exception {
        // Language 0 is set to show that Init keeps it while resetting the rest.
        aquarium.language = 0;
        aquarium.day = 9;
        aquarium.fishLevel = 2;
        aquarium.fishCount = 2;
        aquarium.temperature = 3000;
        aquarium.food = 40;
        Emulator.press("Init");
        assertEquals(0, aquarium.day);
        assertEquals(0, aquarium.fishLevel);
        assertEquals(0, aquarium.fishCount);
        assertEquals(2400, aquarium.temperature);
        assertEquals(0, aquarium.food);
        assertEquals(0, aquarium.language);
    }

    @Test
    public void exitSavesTheAquariumForTheNextStart() throws Exception {
        // The language is applied before Exit, so the record Exit saves holds 0.
        midlet.language = 0;
        midlet.applyAction();
        aquarium.food = 42;
        midlet.commandAction(Emulator.command("Exit"), Emulator.current());
        // A new Aquarium loads the record that Exit saved.
        Aquarium next = new Aquarium();
        assertEquals(0, next.language);
        assertEquals(42, next.food);
    }

    @Test
    public void loadingPlaysTheDaysSinceTheSetUp() throws Exception {
        // With bacteria at 60 the falling branch runs each day: ammonia and nitrites stay 0,
        // nitrates reach 3 x 100 = 300, and on day 3 the first two fish arrive.
        aquarium.bacteria = 60;
        aquarium.ammonia = 0;
        Aquarium later = playDays(aquarium, 3);
        assertEquals(3, later.day);
        assertEquals(300, later.nitrates);
        assertEquals(1, later.fishLevel);
        assertEquals(2, later.fishCount);
        assertEquals(3, later.fishDay[1]);

        aquarium.reset();
        // At 59, ammonia grows from 10 by 2 a day to 16 and nitrites by 50 a day to 150; ammonia
        // above 5 keeps the fish away.
        aquarium.bacteria = 59;
        later = playDays(aquarium, 3);
        assertEquals(3, later.day);
        assertEquals(16, later.ammonia);
        assertEquals(150, later.nitrites);
        assertEquals(0, later.fishLevel);
    }

    @Test
    public void fishGrowUpThenHaveBabies() throws Exception {
        aquarium.fishLevel = 1;
        aquarium.fishCount = 2;
        // Age 9 becomes 10 on the replayed day, which moves stage 1 to 2; food 1000 keeps the mood
        // check from failing.
        aquarium.fishAge[0] = 9;
        aquarium.food = 1000;
        Aquarium later = playDays(aquarium, 1);
        assertEquals(2, later.fishLevel);
        assertEquals(10, later.fishAge[0]);
        assertEquals(1, later.fishWeight[1]);

        // later.day is 1, and moving setUpTime back one more day makes two days elapsed, so only
        // day 2 is played: age 20 brings babies into slots 2 to 5 with fishDay 2.
        later.fishAge[0] = 19;
        later = playDays(later, 1);
        assertEquals(3, later.fishLevel);
        assertEquals(6, later.fishCount);
        assertEquals(2, later.fishDay[5]);
        assertEquals(0, later.fishAge[5]);
    }

    @Test
    public void fishDieWhenHealthReachesZero() throws Exception {
        aquarium.fishLevel = 1;
        aquarium.fishCount = 2;
        // Because illness is already set, health 10 loses 10 and reaches 0 whatever the random
        // draws are.
        aquarium.fishHealth[0] = 10;
        aquarium.illness = 1;
        assertEquals(-1, playDays(aquarium, 1).fishLevel);
    }

    @Test
    public void anUnreadableRecordStartsANewAquarium() throws Exception {
        aquarium.day = 5;
        // Writes a record first so that record 1 exists to overwrite.
        Emulator.saved(aquarium);
        RecordStore store = RecordStore.openRecordStore(Aquarium.storeName, false);
        // Three bytes are too few for the first readLong, so loading fails and falls back to
        // reset.
        store.setRecord(1, new byte[] { 1, 2, 3 }, 0, 3);
        store.closeRecordStore();
        Aquarium next = new Aquarium();
        assertEquals(0, next.day);
        assertEquals(2400, next.temperature);
        assertEquals(100, next.fishHealth[0]);
    }
}
