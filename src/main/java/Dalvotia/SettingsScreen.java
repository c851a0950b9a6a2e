/*
 * Form of six interactive gauges preloaded from the aquarium's values. The gauge fields are only
 * filled by show, so show must run before OK is chosen, or commandAction reads null gauges. OK
 * copies each gauge value into the owner's saved fields and calls applyAction.
 */
package Dalvotia;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Gauge;

/**
 * Form of the aquarium settings; OK hands them to the midlet, which writes them back
 */
public class SettingsScreen extends Form implements CommandListener {

    static final Command okCommand = new Command("OK", Command.BACK, 1);

    Gauge temperatureGauge;       // whole degrees
    Gauge pumpGauge;
    Gauge lightGauge;
    Gauge bubblesGauge;
    Gauge filterGauge;
    Gauge heaterGauge;

    Dalvotia_2 owner;             //owner MIDlet
    LabelTable translations;      //table of localized labels

    public SettingsScreen(Dalvotia_2 app) {
        super("Setting", null);
        owner = app;
        addCommand(okCommand);
        setCommandListener(this);
        translations = new LabelTable();
    }

    public void show(int lang, int temperature, int pump, int light, int bubbles, int filter, int heater) {
        boolean fr = (lang == 1);
        setTitle(fr ? "Reglages" : "Setting");
        // Temperature is shown in whole degrees with a maximum of 50: 2450 hundredths shows as 24,
        // and OK writes back 2400, so the hundredths are lost.
        temperatureGauge = addGauge(translations.lookup(12, lang) + " C\u00b0", 50, temperature / 100);
        // The remaining gauges run 0..100; a starting value outside 0..max is clamped into that
        // range by the Gauge.
        pumpGauge = addGauge(fr ? "Pompe" : "Pump", 100, pump);
        lightGauge = addGauge(fr ? "Eclairage" : "Light", 100, light);
        bubblesGauge = addGauge(fr ? "Bulleur" : "Bubbles", 100, bubbles);
        filterGauge = addGauge(fr ? "Filtre" : "Filter", 100, filter);
        heaterGauge = addGauge(fr ? "Chauffage" : "Heater", 100, heater);
    }

    private Gauge addGauge(String label, int max, int value) {
        // Interactive, so the user can move the value that commandAction reads back.
        Gauge gauge = new Gauge(label, true, max, value);
        append(gauge);
        return gauge;
    }

    public void commandAction(Command command, Displayable screen) {
        if (command == okCommand) {
            // applyAction writes these into the aquarium (state -5)
            owner.savedTemperature = temperatureGauge.getValue() * 100;
            owner.savedPump = pumpGauge.getValue();
            owner.savedLight = lightGauge.getValue();
            owner.savedBubbles = bubblesGauge.getValue();
            owner.savedFilter = filterGauge.getValue();
            owner.savedHeater = heaterGauge.getValue();
            owner.applyAction();
        }
    }
}
