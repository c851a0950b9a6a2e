/*
 * A wandering fish sprite that swims toward random target points inside a rectangle and rests
 * after each arrival. It flips its frame sequence and mirroring to face its direction. The
 * constructor sets the bounds and the first target; update is called once per game tick to pick
 * targets, move, turn and step frames. Nearly all movement state is static, so every instance
 * shares one target, timer and set of bounds, and each new instance resets them for all.
 */
package Dalvotia;

import java.util.Random;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class PlecoSprite extends Sprite {

    static Random random = new Random();
    static int startX;
    static int startY;
    boolean active;
    static int frameCounter = 0;
    /**
     * Frame size in pixels. As Sprite requires, the image width and height must be whole multiples
     * of these values.
     */
    static int spriteWidth = 17;
    static int spriteHeight = 38;
    /**
     * Bounds for the reference pixel. The minimums come from the start point and the maximums from
     * the screen size minus the frame size.
     */
    static int minX;
    static int maxX;
    static int minY;
    static int maxY;
    static int targetX = 0;
    static int targetY = 0;
    /**
     * 1 while swimming toward the target, 0 while resting after an arrival.
     */
    static int moving = 1;
    /**
     * Counts down once per update. On reaching 0 it is reset to 80 and a new target is picked,
     * whether or not the old one was reached.
     */
    static int idleTimer = 0;
    /**
     * Arrivals left before resetSwim restores the swim frames and the count.
     */
    static int hitsLeft = 0;
    /**
     * prevDirection is the facing the frames show. turnCounter counts updates in which direction
     * differs from it.
     */
    static int prevDirection = 0;
    static int turnCounter = 0;
    /**
     * 0 while moving right and 1 while moving left, as set in swim.
     */
    static int direction = 1;
    static int speed = 4;
    static int verticalSpeed = 1;
    /**
     * Both sequences have eight steps that use only frames 0 and 1, so the image must hold at
     * least two frames.
     */
    static int swimFrames[] = {0, 1, 1, 0, 1, 0, 1, 0};
    static int turnFrames[] = {0, 1, 1, 0, 1, 1, 1, 0};

    public PlecoSprite(int screenX1, int screenY1, int screenWidth, int screenHeight)
            throws Exception {
        super(Image.createImage("/SPleco.png"), spriteWidth, spriteHeight);
        active = true;
        // Start x is the given left edge plus a random 0 to 9 pixels.
        startX = screenX1 + randomInt(10);
        startY = screenY1;
        minX = startX;
        minY = startY;
        // pickTarget calls randomInt with maxX and maxY, so both must be non-zero. A screen
        // exactly 17 wide or 38 high makes that call divide by zero.
        maxX = screenWidth - spriteWidth;
        maxY = screenHeight - spriteHeight;
        // The reference pixel is the top centre of the frame, so positions, bounds and targets all
        // refer to that point.
        defineReferencePixel(spriteWidth / 2, 0);
        setRefPixelPosition(startX, startY);
        resetSwim();
        pickTarget();
    }

    void resetSwim() {
        setFrameSequence(swimFrames);
        setTransform(TRANS_MIRROR);
        // Allows five arrivals before the next reset.
        hitsLeft = 5;
    }


    /**
     * tick is only used to advance the frame on every fifth value; phase is not read.
     */
    void update(int tick, int phase) {

        // After an arrival the timer is 320, so the sprite rests for 320 updates. The next update
        // then sets the timer to 80, picks a target and starts moving again.
        if (idleTimer <= 0) {
            idleTimer = 80;
            pickTarget();
            moving = 1;

        } else {
            idleTimer--;

        }
        if (moving > 0) {
            swim();
        }
        // Facing changes only once direction has differed for more than three updates, that is on
        // the fourth, which keeps one-step reversals near the target from flipping the frames.
        if (prevDirection != direction) {
            turnCounter++;

        }
        if (turnCounter > 3) {
            prevDirection = direction;
            turnCounter = 0;
            // Facing right uses the swim frames mirrored; facing left uses the turn frames without
            // a transform.
            if (prevDirection == 0) {
                setFrameSequence(swimFrames);
                setTransform(TRANS_MIRROR);

            } else if (prevDirection == 1) {
                setFrameSequence(turnFrames);
                setTransform(TRANS_NONE);

            }

        }
        // The frame advances on every fifth tick value, for example 0, 5 and 10, which slows the
        // animation compared with the movement.
        if (tick % 5 == 0) {
            nextFrame();
        }
    }

    void swim() {
        // When x equals targetX the sprite moves left. The arrival check below stops it within
        // five pixels.
        if (getRefPixelX() < targetX) {
            move(speed, 0);
            direction = 0;

        } else {
            move(-speed, 0);
            direction = 1;

        }
        // Vertical moves are one pixel and stay within minY and maxY. At targetY the else branch
        // moves the sprite up by one if it can.
        if (getRefPixelY() < targetY) {
            if (getRefPixelY() + 1 <= maxY) {
                move(0, verticalSpeed);
            }

        } else if (getRefPixelY() - 1 >= minY) {
            move(0, -verticalSpeed);
        }


        // Arrival is judged on x only; the vertical position may still differ from targetY.
        if (inRange(getRefPixelX(), targetX, 5)) {
            pickTarget();
            // Stops movement and starts the long rest. A new target is already chosen for when the
            // rest ends.
            idleTimer = 320;
            moving = 0;
            hitsLeft--;
            if (hitsLeft <= 0) {
                resetSwim();

            }

        }


    }

    /**
     * Inclusive on both ends: with dest 50 and variance 5, any value from 45 to 55 returns true.
     */
    boolean inRange(int current, int dest, int variance) {
        if (current >= dest - variance && current <= dest + variance) {
            return true;

        }
        return false;

    }

    void pickTarget() {
        // Speed becomes 1 or 2 pixels per update for the next trip.
        speed = randomInt(2) + 1;
        // A random point of 1..maxX and 1..maxY, clamped into the bounds below.
        targetX = randomInt(maxX) + 1;
        // Example: with minX 15 and maxX 100, a draw of 5 gives 6, which is clamped up to 15.
        if (targetX < minX) {
            targetX = minX;
        } else if (targetX > maxX) {
            targetX = maxX;
        }
        targetY = randomInt(maxY) + 1;
        if (targetY < minY) {
            targetY = minY;
        } else if (targetY > maxY) {
            targetY = maxY;
        }


    }

    /**
     * Returns a value from 0 to |i| - 1. An i of 0 throws an ArithmeticException from the modulo.
     */
    private int randomInt(int i) {
        Random random = new Random();
        return Math.abs(random.nextInt() % i);
    }
}
