/*
 * Crawls a snail sprite along the tank floor, turning it to face the way it moves. Almost all
 * position, timer and state fields are static, so every Snail reads and writes one shared set, and
 * the last constructor run sets them. update rolls a state through setState when timer runs out,
 * and wander moves toward targetX in every state above aCent. A heading kept for four ticks
 * becomes a side or turn state.
 */
package Dalvotia;

import java.util.Random;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class Snail extends Sprite
{
	static Random rng = new Random();
	static int px, py;
	boolean active = true;
	static int row = 0;
	static int w = 50, h = 26;
	static int left, right, top, bottom;			// zone de dplacement
	static int maxRoll = 40;
	static int targetX = 0;
	static int targetY = 0;
	static int variance = 1;
	static int facing = 1;
	static int state = 1;
	static int timer = 0;
	static int lastAction = 0;
	static int stayCounter = 0;
	static int styleFrame = 1;
	static int stepX = 1;

	// Snail states
	static int[] resetFrames = { 0 };
	static int[] stillFrames = { 0 };
	static int[] swim0Frames = { 1, 2, 1, 2, 2, 1, 1, 0, 1, 2, 1, 1, 1, 2 };
	static int[] swim1Frames = { 1, 2, 3, 4, 5, 4, 3, 5, 4, 5, 2, 1 };
	static int[] swim2Frames = { 1, 2, 3, 4, 5, 4, 3, 5, 4, 5, 2, 1 };

	/** Creates a new instance of Snail */
    public Snail (int startX, int startY, int right2, int bottom2, int set) throws Exception
	{
		super (Image.createImage ("/Snail.png"), w, h);
		row = set;
		left = 0;
		right = right2 - w;
		top = 0;
		bottom = bottom2 - h;
		px = startX - randomBelow (10);
		py = bottom;
		targetX = px;
		targetY = py;
		// The reference pixel is the top centre, so y = bottom2 - h puts the sprite's lower edge
		// on bottom2.
		defineReferencePixel (w / 2, 0);
		setRefPixelPosition (px, py);
		setFrameSequence (swim0Frames);
		// targetX is left, which is 0, so the first steps are leftward.
		targetX = left;
		targetY = py;
	}

	void update (int tick, int phase)
	{
		int newAction = 0;
		int percent = 0;

		if (timer <= 0)
		{
			// A roll of 41..50 gives aCent and 7..40 gives aSide; 1..6 passes through, so 1 is
			// aCent, 2 is aSwim, 3 and 4 fall to the default aSwim, 5 is aSide and 6 is aTurn.
			percent = ((rng.nextInt()  >>> 1) % 50) + 1;
			variance = ((rng.nextInt()  >>> 1) % 3);
			if (percent > Snail.maxRoll)
				newAction = Snail.aCent;
			else if (percent > 6)
				newAction = Snail.aSide;
			else
				newAction = percent;
			setState (newAction);
		}
		else
		{
			timer--;
		}
		if (state > Snail.aCent)
			wander ();
		// after a few ticks, switch to the state matching the current direction
		if (lastAction != styleFrame)
			stayCounter++;
		// This check runs even when wander is skipped; styleFrame 6 (moving right) becomes
		// unmirrored aTurn, and 5 (moving left) becomes mirrored aSide.
		if (stayCounter > 3)
		{
			lastAction = styleFrame;
			stayCounter = 0;
			setState (styleFrame);
		}
		if (tick % 5 == 0)
			nextFrame ();
	}

	void wander ()
	{
		if (getRefPixelX () < targetX)
		{
			move (stepX, 0);
			styleFrame = 6;
		}
		else
		{
			move (-stepX, 0);
			styleFrame = 5;
		}
		// Coming within 5 pixels of targetX picks a new target in 1..right and holds the current
		// state for 320 ticks.
		if (isNear (getRefPixelX (), targetX, 5))
		{
			targetX = randomBelow (right) + 1;
			if (targetX < left)
				targetX = left;
			else if (targetX > right)
				targetX = right;
			timer = 320;
		}
	}

	boolean isNear (int position, int target, int r)
	{
		if (position < target - r)
			return false;
		if (position > target + r)
			return false;
		return true;
	}

    private int randomBelow (int max)
    {
		Random generator = new Random();
        return Math.abs (generator.nextInt() % max);
    }

	public void setState (int action)
	{
		// aZero is final: every later call is forced to aZero and returns at once, and because
		// state is static, stop halts every snail for good.
		if (state == Snail.aZero)
			action = Snail.aZero;
		if (state == action)
			return;
		switch (action)
		{
			case Snail.aZero:
				state = Snail.aZero;
				setFrameSequence (resetFrames);
				break;
			case Snail.aCent:
				state = Snail.aCent;
				timer = 700;
				setFrameSequence (stillFrames);
				break;
			case Snail.aSwim:
				state = Snail.aSwim;
				timer = 200;
				facing = 0;
				setFrameSequence (swim0Frames);
				break;
			case Snail.aSide:
				state = Snail.aSide;
				timer = 70;
				facing = 1;
				setFrameSequence (swim2Frames);
				setTransform (TRANS_MIRROR);
				break;
			case Snail.aTurn:
				state = Snail.aTurn;
				timer = 80;
				facing = 1;
				setFrameSequence (swim1Frames);
				setTransform (TRANS_NONE);
				break;
			default:
				state = Snail.aSwim;
				timer = 200;
				facing = 0;
				setFrameSequence (swim0Frames);
		}
	}

	public void stop ()
	{
		setState (Snail.aZero);
	}

	public static final int aZero = 0;
	public static final int aCent = 1;
	public static final int aSwim = 2;
	public static final int aSide = 5;
	public static final int aTurn = 6;
}
