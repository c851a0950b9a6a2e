package Dalvotia;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Display;

/**
 * Static helper that shows the about text as an alert that stays open until it is closed.
 */
public class AboutScreen {

    private AboutScreen() {
    }

    static public void show(Display display) {
        Alert alert = new Alert("About");
        // FOREVER keeps the alert up until the user dismisses it; no timeout closes it.
        alert.setTimeout(Alert.FOREVER);
        alert.setString("Dalvotia\nFinwave aquarium\nwww.finwave.example");
        display.setCurrent(alert);
    }
}
