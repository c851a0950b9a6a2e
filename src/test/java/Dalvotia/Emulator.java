package Dalvotia;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.rms.RecordStore;

import org.microemu.MIDletBridge;
import org.microemu.app.Common;
import org.microemu.app.Headless;
import org.microemu.app.util.DeviceEntry;
import org.microemu.device.j2se.J2SEDevice;

/**
 * Runs Dalvotia_2 in MicroEmulator, headless, as its Headless launcher does, and drives it
 * through the commands its screens carry.
 */
class Emulator {

    static Dalvotia_2 midlet;

    /** The running MIDlet; a new start when there is none (Exit ends it). */
    static synchronized Dalvotia_2 start() throws Exception {
        // A new start happens when there is no MIDlet or the bridge holds another one, as after
        // Exit.
        if (midlet == null || MIDletBridge.getCurrentMIDlet() != midlet) {
            Headless headless = new Headless();
            // The Headless launcher keeps its emulator in a private field, read here by
            // reflection.
            Field field = Headless.class.getDeclaredField("emulator");
            field.setAccessible(true);
            Common emulator = (Common) field.get(headless);
            List params = new ArrayList();
            // Record stores live in memory only, so every test shares one store during the run.
            params.add("--rms");
            params.add("memory");
            // The system class loader keeps the MIDlet's classes the same as the tests', so the
            // cast to Dalvotia_2 works.
            params.add("--usesystemclassloader");
            params.add("Dalvotia.Dalvotia_2");
            emulator.initParams(params, new DeviceEntry("Default device", null,
                    "org/microemu/device/default/device.xml", true, false), J2SEDevice.class);
            emulator.initMIDlet(true);
            midlet = (Dalvotia_2) MIDletBridge.getCurrentMIDlet();
        }
        return midlet;
    }

    /** The running MIDlet on a new aquarium, in French, its game screen shown. */
    static Dalvotia_2 fresh() throws Exception {
        start();
        midlet.aquarium.reset();
        midlet.language = 1;
        midlet.fishIndex = 0;
        midlet.applyAction();
        current();
        return midlet;
    }

    /** The aquarium's record as save writes it. */
    static byte[] saved(Aquarium aquarium) throws Exception {
        aquarium.save();
        RecordStore store = RecordStore.openRecordStore(Aquarium.storeName, false);
        byte[] data = store.getRecord(1);
        store.closeRecordStore();
        return data;
    }

    /** The screen shown, once the display has run the events queued so far. */
    static Displayable current() throws Exception {
        // An array holds the flag, so the inner Runnable can set it.
        final boolean[] ran = { false };
        Display.getDisplay(midlet).callSerially(new Runnable() {
            public void run() {
                synchronized (ran) {
                    ran[0] = true;
                    ran.notifyAll();
                }
            }
        });
        synchronized (ran) {
            // The flag check avoids waiting when the event has already run; after 5 seconds the
            // screen is returned anyway.
            if (!ran[0]) ran.wait(5000);
        }
        return Display.getDisplay(midlet).getCurrent();
    }

    static GameScreen gameScreen() throws Exception {
        return (GameScreen) get(midlet, Dalvotia_2.class, "gameScreen");
    }

    /** The commands the screen carries. */
    static Vector commands(Displayable screen) throws Exception {
        // getCommands is not public, so it is reached by reflection.
        Method method = Displayable.class.getDeclaredMethod("getCommands");
        method.setAccessible(true);
        return (Vector) method.invoke(screen);
    }

    /** The command of that label on the current screen. */
    static Command command(String label) throws Exception {
        Vector commands = commands(current());
        for (int i = 0; i < commands.size(); i++) {
            Command command = (Command) commands.elementAt(i);
            if (command.getLabel().equals(label)) {
                return command;
            }
        }
        // A missing label fails the test and names the screen that was shown.
        throw new AssertionError("no command " + label + " on " + current());
    }

    /** Chooses the command of that label on the current screen; returns the screen shown then. */
    static Displayable press(String label) throws Exception {
        return press(command(label));
    }

    /** Hands the command to the current screen's listener, as the device does. */
    static Displayable press(Command command) throws Exception {
        Displayable screen = current();
        ((CommandListener) get(screen, Displayable.class, "listener")).commandAction(command, screen);
        return current();
    }

    static Object get(Object owner, Class type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }
}
