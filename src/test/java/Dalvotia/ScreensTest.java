/*
 * Drives the menu screens by pressing commands through the emulator on a fresh midlet. Tests set
 * aquarium fields first, press a command by its label, and cast the returned screen to the
 * expected type. They then check what the screen shows or what changed in the shared aquarium.
 */
package Dalvotia;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.TextField;

import org.junit.Before;
import org.junit.Test;

public class ScreensTest {

    Dalvotia_2 midlet;
    Aquarium aquarium;

    @Before
    public void start() throws Exception {
        midlet = Emulator.fresh();
        aquarium = midlet.aquarium;
    }

    /**
     * Throws ClassCastException if the item at index is not a TextField.
     */
    String field(Form form, int index) {
        return ((TextField) form.get(index)).getString();
    }

    @Test
    public void aboutAndHelpShowTheirAlerts() throws Exception {
        Alert about = (Alert) Emulator.press("About");
        assertEquals("About", about.getTitle());
        assertTrue(about.getString().indexOf("www.finwave.example") >= 0);
        // Dismissing the alert returns to the same game screen object.
        assertSame(Emulator.gameScreen(), Emulator.press(Alert.DISMISS_COMMAND));

        Alert help = (Alert) Emulator.press("Help");
        assertNotNull(help.getImage());
        assertTrue(help.getString().startsWith("Jouez"));
        Emulator.press(Alert.DISMISS_COMMAND);
        // Language 0 switches the same Help command to its English text.
        aquarium.language = 0;
        help = (Alert) Emulator.press("Help");
        assertTrue(help.getString().startsWith("Play along"));
    }

    @Test
    public void waterShowsTheValuesInTheStatusUnits() throws Exception {
        aquarium.temperature = 2650;
        aquarium.bacteria = 33;
        aquarium.ph = 720;
        aquarium.nitrites = 50;
        aquarium.nitrates = 1250;
        WaterScreen water = (WaterScreen) Emulator.press("Water");
        // Worked values: temperature 2650 shows as "26 C°" and ph 720 as "7", both truncated from
        // hundredths. Nitrites 50 shows as "0.050 mg/L" in thousandths, and nitrates 1250 as "12
        // mg/L". Field 3 is not checked.
        assertEquals("26 C\u00b0", field(water, 0));
        assertEquals("33", field(water, 1));
        assertEquals("7", field(water, 2));
        assertEquals("0.050 mg/L", field(water, 4));
        assertEquals("12 mg/L", field(water, 5));
        assertSame(Emulator.gameScreen(), Emulator.press("OK"));
    }

    @Test
    public void nextSelectsTheNextFishAndWrapsToTheFirst() throws Exception {
        aquarium.fishLevel = 1;
        aquarium.fishCount = 2;
        FishListScreen list = (FishListScreen) Emulator.press("Fish List");
        // With two fish, Next moves the selection from 0 to 1. Pressing Next again on the last
        // fish wraps fishIndex back to 0.
        assertEquals("Discus 1", field(list, 0));
        Emulator.press("Next");
        assertEquals(1, aquarium.selectedFish);
        list = (FishListScreen) Emulator.press("Fish List");
        assertEquals("Discus 2", field(list, 0));
        Emulator.press("OK");
        assertEquals(": Discus 2", ((FishInfoForm) Emulator.press("Fish infos")).nameField.getString());
        Emulator.press("OK");
        Emulator.press("Fish List");
        Emulator.press("Next");
        assertEquals(0, midlet.fishIndex);
    }

    @Test
    public void settingsReachTheAquariumOnlyWhenChanged() throws Exception {
        // A byte snapshot of the saved aquarium; OK with no gauge changes must leave it identical.
        byte[] before = Emulator.saved(aquarium);
        Emulator.press("Setting");
        Emulator.press("OK");
        assertArrayEquals(before, Emulator.saved(aquarium));

        SettingsScreen settings = (SettingsScreen) Emulator.press("Setting");
        settings.temperatureGauge.setValue(28);
        settings.pumpGauge.setValue(70);
        settings.heaterGauge.setValue(25);
        Emulator.press("OK");
        // Gauge value 28 becomes temperature 2800, scaled by 100, while pump and heater pass
        // through unchanged.
        assertEquals(2800, aquarium.temperature);
        assertEquals(70, aquarium.pump);
        assertEquals(25, aquarium.heater);
    }

    @Test
    public void anActionIsAppliedOnceWhateverScreenReturnsNext() throws Exception {
        ActionMenu menu = (ActionMenu) Emulator.press("Action");
        menu.setSelectedIndex(10, true);   // Temp. +
        Emulator.press(List.SELECT_COMMAND);
        Emulator.press("Water");
        Emulator.press("OK");
        // The expected 2500 pins a single application of the selected action, even with the Water
        // screen opened and closed in between.
        assertEquals(2500, aquarium.temperature);
    }
}
