/*
 * Starts the midlet through the emulator and checks the first screen, the Return command on the
 * loading form, and that a pause and resume keeps the same aquarium.
 */
package Dalvotia;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Form;

import org.junit.Before;
import org.junit.Test;

public class StartTest {

    Dalvotia_2 midlet;

    @Before
    public void start() throws Exception {
        midlet = Emulator.start();
    }

    @Test
    public void startShowsTheGameScreenWithItsMenuAndStatus() throws Exception {
        GameScreen screen = Emulator.gameScreen();
        assertSame(screen, Emulator.current());
        // The game screen carries 12 commands and shows more than one status message.
        assertEquals(12, Emulator.commands(screen).size());
        assertTrue(screen.messages.size() > 1);
    }

    @Test
    public void returnLeavesTheLoadingForm() throws Exception {
        midlet.showLoading();
        assertEquals("LOADING WAIT...", ((Form) Emulator.current()).getTitle());
        assertSame(Emulator.gameScreen(), Emulator.press("Return"));
    }

    @Test
    public void aResumeKeepsTheRunningAquarium() throws Exception {
        Aquarium aquarium = midlet.aquarium;
        midlet.pauseApp();     // as the host does for a call
        midlet.startApp();
        assertSame(aquarium, midlet.aquarium);
        assertSame(Emulator.gameScreen(), Emulator.current());
    }
}
