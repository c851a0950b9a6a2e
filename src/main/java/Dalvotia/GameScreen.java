package Dalvotia;

import java.util.Vector;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;

/**
 * The game screen: runs the aquarium scene and shows the status lines over it.
 */
public class GameScreen extends GameCanvas implements Runnable {

    Dalvotia_2 midlet;
    Display display;
    GameView gameView;
    Thread thread;          // the game thread, null when stopped
    int tick = 0;
    Vector messages = new Vector();
    boolean alert = false;
    int bubbles, filter, heater;

    public GameScreen(Dalvotia_2 midlet, Display display) {
        super(false);       // key events come through
        this.midlet = midlet;
        this.display = display;
        try {
            // The view window is the screen
            gameView = new GameView(0, 0, getWidth(), getHeight());
        } catch (Exception e) {
            System.err.println("KO GameView: " + e);
        }
    }

    public void show() {
        display.setCurrent(this);
        // A second show while the thread runs starts no other thread.
        if (thread == null) {
            thread = new Thread(this);
            thread.start();
        }
    }

    public void hide() {
        // The loop stops after its current pass, because it only runs while thread is that same
        // thread; a later show starts a fresh one.
        thread = null;
    }

    // About 20 updates a second until hide
    public void run() {
        while (thread == Thread.currentThread()) {
            gameView.update(tick++);
            redraw();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
            }
        }
    }

    public void paint(Graphics g) {
        // The screen is cleared before the scene is drawn, so old frames leave no marks.
        g.setColor(0xFFFFFF);
        g.fillRect(0, 0, getWidth(), getHeight());
        try {
            gameView.drawScene(g);
        } catch (Exception e) {
            System.err.println("KO Scene: " + e);
        }
        // Messages are red while the alert flag is set.
        g.setColor(alert ? 0xFF0000 : 0x000000);
        int y = 0;
        for (int i = 0; i < messages.size(); i++) {
            g.drawString((String) messages.elementAt(i), 0, y, Graphics.TOP | Graphics.LEFT);
            // One font height per line; the settings line goes under the last message.
            y += g.getFont().getHeight();
        }
        // Language 1 gives the French line; any other value gives English.
        if (midlet.aquarium.language == 1) {
            g.drawString("Bulleur:" + bubbles + " Filtre:" + filter + " Chauffage:" + heater, 0, y, Graphics.TOP | Graphics.LEFT);
        } else {
            g.drawString("Bubbles:" + bubbles + " Filter:" + filter + " Heater:" + heater, 0, y, Graphics.TOP | Graphics.LEFT);
        }
    }

    // Arrows scroll the view, FIRE drops the pellet
    protected void keyPressed(int keyCode) {
        switch (getGameAction(keyCode)) {
            case UP:
                gameView.handleKey(1);
                break;
            case DOWN:
                gameView.handleKey(2);
                break;
            case LEFT:
                gameView.handleKey(3);
                break;
            case RIGHT:
                gameView.handleKey(4);
                break;
            case FIRE:
                gameView.handleKey(5);
                break;
        }
    }

    public void clearMessages() {
        messages.removeAllElements();
        alert = false;
    }

    public void addMessage(String message) {
        messages.addElement(message);
    }

    // The alert flag, last item of the status
    public void addMessage(boolean isAlert) {
        alert = isAlert;
    }

    public void redraw() {
        repaint();
    }

    public void setFishLevel(int level, int fishCount, int waterLevel) {
        gameView.setStage(level, fishCount, waterLevel);
    }

    // Healthy, happy fish in clean water make the game harder
    public void setFishStatus(int health, int mood, int nitrates) {
        // Nitrates 2500 is 25 mg/L in hundredths.
        gameView.setDifficulty(health >= 60 && mood >= 60 && nitrates <= 2500);
    }

    // Nitrites in thousandths and nitrates in mg/L up to their alert, light in percent
    public void setWater(int nitrites, int nitrates, int light) {
        // Nitrites 50 over range 100 gives 2; 300 gives 12, kept at 4.
        gameView.placeIcons(offset(nitrites, 100), offset(nitrates, 25), offset(light, 100));
    }

    // value brought to 0..4 over range
    private int offset(int value, int range) {
        // Multiplying before dividing keeps precision: 30 * 4 / 100 = 1, where 30 / 100 * 4 = 0.
        return Math.min(4, value * 4 / range);
    }

    public void setBubbles(int bubbles) {
        this.bubbles = bubbles;
    }

    public void setFilterAndHeater(int filter, int heater) {
        this.filter = filter;
        this.heater = heater;
    }
}
