/*
 * Drives the game screen through the emulator. Each test starts from a fresh midlet and its game
 * screen, then uses key presses, command presses or direct field changes and checks the tick
 * counter, sprite state or painted pixels. The game thread runs on its own, so the loop tests
 * sleep and compare the tick counter before and after. The sprite tests build sprites directly and
 * sample their random targets over repeated trials.
 */
package Dalvotia;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

import org.junit.Before;
import org.junit.Test;

public class GameScreenTest {

    Dalvotia_2 midlet;
    GameScreen screen;

    @Before
    public void start() throws Exception {
        midlet = Emulator.fresh();
        screen = Emulator.gameScreen();
    }

    // Pure red pixels the screen paints
    int redPixels() {
        int w = screen.getWidth(), h = screen.getHeight();
        // Paints into an off-screen image the size of the canvas, so the count covers one full
        // repaint rather than what happens to be on the display.
        Image image = Image.createImage(w, h);
        screen.paint(image.getGraphics());
        int[] rgb = new int[w * h];
        image.getRGB(rgb, 0, w, 0, 0, w, h);
        int red = 0;
        for (int i = 0; i < rgb.length; i++) {
            // Masking off the alpha byte compares only RGB: 0x80FF0000 counts as red, but
            // 0xFFFE0000 does not.
            if ((rgb[i] & 0xFFFFFF) == 0xFF0000) red++;
        }
        return red;
    }

    @Test
    public void theGameThreadAnimatesTheScene() throws Exception {
        int tick = screen.tick;
        int frame = screen.gameView.icon0.getFrame();
        boolean changed = false;
        // Polls up to 40 times at 50 ms, about two seconds in all, and stops at the first frame
        // change; only a loop that never animates uses the whole wait.
        for (int i = 0; i < 40 && !changed; i++) {
            Thread.sleep(50);
            changed = screen.gameView.icon0.getFrame() != frame;
        }
        assertTrue(changed);
        assertTrue(screen.tick > tick);
    }

    @Test
    public void fireDropsThePelletAndRightScrollsTheView() throws Exception {
        GameView view = screen.gameView;
        int x = view.viewX;
        screen.keyPressed(screen.getKeyCode(GameCanvas.RIGHT));
        // One RIGHT press moves viewX by exactly 4, for example from 0 to 4.
        assertEquals(x + 4, view.viewX);
        screen.keyPressed(screen.getKeyCode(GameCanvas.FIRE));
        assertTrue(view.pelletLaunched);
    }

    @Test
    public void anOverlayScreenStopsTheLoopAndItsReturnRestartsIt() throws Exception {
        Emulator.press("Water");
        // The first sleep lets the overlay take effect. An unchanged tick over the next 200 ms
        // means the loop has stopped, and after OK the tick must move past that value again.
        Thread.sleep(200);
        int tick = screen.tick;
        Thread.sleep(200);
        assertEquals(tick, screen.tick);
        Emulator.press("OK");
        Thread.sleep(200);
        assertTrue(screen.tick > tick);
    }

    @Test
    public void theSceneFollowsTheFishLevel() throws Exception {
        GameView view = screen.gameView;
        // Setting fishLevel directly and pressing Alert makes the view reread the level; at 2 the
        // left wall is shown and the left discus is off.
        midlet.aquarium.fishLevel = 2;
        Emulator.press("Alert");
        assertTrue(view.wallLeft.active && view.wallLeft.isVisible());
        assertFalse(view.discusLeft.active);
        int tick = screen.tick;
        Thread.sleep(300);     // the walls collide at pixel level in the game thread
        // More than two ticks in 300 ms show that the loop keeps running while the walls are
        // active.
        assertTrue(screen.tick > tick + 2);

        midlet.aquarium.fishLevel = 0;
        Emulator.press("Alert");
        assertFalse(view.wallLeft.active || view.wallLeft.isVisible());

        // A level of -1 pauses the view rather than hiding sprites.
        midlet.aquarium.fishLevel = -1;
        Emulator.press("Alert");
        assertTrue(view.paused);
        Emulator.press("Init");     // a new aquarium runs again
        assertFalse(view.paused);
    }

    // True when v lies strictly between min and max
    static boolean inside(int v, int min, int max) {
        // Strict bounds make a target exactly on min or max, an edge, count as outside.
        return v > min && v < max;
    }

    @Test
    public void theAnimalsHeadForPointsInsideTheirBoundsNotOnlyTheEdges() throws Exception {
        // One flag per check. Each flag needs only one inside hit in 20 trials, so random targets
        // pass unless they always land on an edge.
        boolean[] seen = new boolean[8];
        for (int i = 0; i < 20; i++) {
            Discus discus = new Discus(100, 100, 320, 320);
            seen[0] |= inside(Discus.targetX, Discus.minX, Discus.maxX);
            // Moving the sprite onto its own target before the move means the check after the move
            // looks at the target held once the old one has been reached.
            discus.setRefPixelPosition(Discus.targetX, Discus.targetY);
            discus.moveTowardTarget();
            seen[1] |= inside(Discus.targetX, Discus.minX, Discus.maxX);
            DiscusSprite fish = new DiscusSprite(100, 100, 320, 320);
            fish.setRefPixelPosition(fish.targetX, fish.targetY);
            fish.swim();
            seen[2] |= inside(fish.targetX, fish.minX, fish.maxX);
            Shrimp shrimp = new Shrimp(100, 100, 320, 320);
            seen[3] |= inside(shrimp.targetX, shrimp.minX, 160);    // the left half too
            shrimp.setRefPixelPosition(shrimp.targetX, shrimp.targetY);
            shrimp.moveTowardTarget();
            seen[4] |= inside(shrimp.targetX, shrimp.minX, shrimp.maxX);
            seen[5] |= inside(shrimp.targetY, shrimp.maxY - 10, shrimp.maxY);    // near the bottom
            Neon neon = new Neon(100, 100, 320, 320, 0);
            neon.setRefPixelPosition(neon.targetX, neon.targetY);
            neon.wander();
            seen[6] |= inside(neon.targetX, Neon.left, Neon.right);
            // The snail is built at y 320 and placed at its bottom, so it wanders along that line.
            Snail snail = new Snail(100, 320, 320, 320, 1);
            snail.setRefPixelPosition(Snail.targetX, Snail.bottom);
            snail.wander();
            seen[7] |= inside(Snail.targetX, Snail.left, Snail.right);
        }
        for (int i = 0; i < seen.length; i++) {
            assertTrue("sprite " + i, seen[i]);
        }
    }

    @Test
    public void aFishThatFledSidewaysSwimsUpAndDownAgain() throws Exception {
        DiscusSprite fish = new DiscusSprite(100, 100, 320, 320);
        fish.flee(3);      // left
        fish.setRefPixelPosition(fish.minX, 100);
        fish.animate(1, 0);    // reaches its target
        fish.animate(1, 0);
        // After two steps from its left target, y no longer equals 100, so the fish has moved
        // vertically again.
        assertTrue(fish.getRefPixelY() != 100);
    }

    @Test
    public void theAlertFlagColoursTheStatusLines() throws Exception {
        Emulator.press("Alert");         // the temperature is low
        assertTrue(screen.alert);
        assertTrue(redPixels() > 0);

        Aquarium aquarium = midlet.aquarium;
        // With these readings the Alert press clears the flag, and no pure red pixels are painted.
        aquarium.temperature = 2800;
        aquarium.ammonia = 0;
        aquarium.bubbles = 50;
        aquarium.bacteria = 80;
        Emulator.press("Alert");
        assertFalse(screen.alert);
        assertEquals(0, redPixels());
    }
}
