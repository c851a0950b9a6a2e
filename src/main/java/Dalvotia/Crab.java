/*
 * Runs a crab sprite on the tank floor as a small state machine. update counts dirTimer down and,
 * when it expires, rolls a new state through setState, which sets the frame sequence, mirroring
 * and next timer. States above aRelax call wander, which walks toward a random targetX, and aCent
 * sinks toward bottom. A heading held for six ticks becomes the matching side or turn state.
 */
package Dalvotia;

import java.util.Random;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class Crab extends Sprite
{
	static Random rng = new Random();
	int px, py;
	boolean active = true;
	static int w = 43, h = 31;
	int top, bottom, left, right;			// zone de dplacement
	static int maxRoll = 40;
	int targetX = 0;
	int targetY = 0;
	int speedX = 0;
	int stepX = 1;
	int state = 5;	// start state
	int dirTimer = 0;
	int going = 0;
	int stayCounter = 0;
	int styleFrame = 5;
	int wait = 0;

	// Crab states
	static int[] stillFrames = { 0, 0 };
	static int[] swimFrames = { 2, 2, 3, 3, 2, 3, 2, 3, 1, 3, 2, 3 };
	static int[] waveFrames = { 2, 3, 2, 3, 2, 3, 2, 3 };
	static int[] rapidFrames = { 2, 3, 2, 3, 2, 3, 2, 3 };
	static int[] minFrames = { 2, 1, 3, 2, 2, 3, 2, 1 };
	static int[] fleeFrames = { 0, 1, 0, 0, 1, 0, 1, 0 };
	static int[] sideFrames = { 2, 3, 2, 3, 2, 3, 2, 3 };
	static int[] turnFrames = { 2, 3, 2, 3, 2, 3, 2, 3 };

	/** Creates a new instance of Crab */
    public Crab (int x, int y, int r, int b) throws Exception
	{
		super (Image.createImage ("/SCrabe.png"), w, h);
		left = (w / 2);
		right = r - left;
		top = (h / 2);
		// The centre reference pixel sits 12 pixels below b - h; with b 100 and h 31, bottom and
		// the start y are both 81.
		bottom = b - h + 12;
		px = x;
		py = bottom;
		// The shift clears the sign bit, so the remainder is never negative; with r 128, left is
		// 21 and right is 107, so the range 1..107 clamps to 21..107.
		targetX = ((rng.nextInt() >>> 1) % right) + 1;
		if (targetX < left)
			targetX = left;
		else if (targetX > right)
			targetX = right;
		targetY = py;
		defineReferencePixel (w / 2, h / 2);
		setRefPixelPosition (px, py);
		setFrameSequence (swimFrames);
	}

	void update (int tick, int phase)
	{
		int newAction = 0;
		// A roll of 41..50 picks aCent, 7..40 picks aSide, and 1..6 is used as the state code
		// itself, so no roll yields aWave.
		if (dirTimer <= 0)
		{
			int percent = ((rng.nextInt()  >>> 1) % 50) + 1;
			stepX = ((rng.nextInt()  >>> 1) % 3);
			if (percent > Crab.maxRoll)
				newAction = Crab.aCent;
			else if (percent > 6)
				newAction = Crab.aSide;
			else
				newAction = percent;
			// If the roll equals the current state, setState returns early and leaves dirTimer at
			// 0, so the next tick rolls again.
			setState (newAction);
		}
		else
		{
			dirTimer--;
		}
		if (state == Crab.aCent)
			floatCentre ();
		if (state > Crab.aRelax)
		{
			wander ();
			// after a few ticks, switch to the side state matching the current direction
			if (going != styleFrame)
			{
				going = 0;
				stayCounter++;
			}
			// stayCounter grows on each tick the heading differs from going; on the sixth such
			// tick, styleFrame 5 (moving left) selects mirrored aSide and 6 (moving right) selects
			// unmirrored aTurn.
			if (stayCounter > 5)
			{
				going = styleFrame;
				stayCounter = 0;
				setState (styleFrame);
			}
		}
		if (tick % 4 == 0)
			nextFrame ();
	}

	void floatCentre ()
	{
		if (getRefPixelY () < bottom)
			move (0, 1);
	}

	/**
	 * Only x changes here; stepX is 0..2, and a 0 leaves the crab standing still.
	 */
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
		if (isNear (getRefPixelX (), targetX, 5))
		{
			targetX = ((rng.nextInt() >>> 1) % right) + 1;
			if (targetX < left)
				targetX = left;
			else if (targetX > right)
				targetX = right;
			targetY = ((rng.nextInt() >>> 1) % bottom) + 1;
			if (targetY < top)
				targetY = top;
			else if (targetY > bottom)
				targetY = bottom;
			setFrameSequence (rapidFrames);
			dirTimer = 10;
		}
		// targetY is only compared, never walked to; when the crab is near it, a new targetY is
		// drawn and dirTimer drops to 10, so a new roll comes soon.
		if (isNear (getRefPixelY (), targetY, 5))
		{
			targetY = ((rng.nextInt() >>> 1) % bottom) + 1;
			if (targetY < top)
				targetY = top;
			else if (targetY > bottom)
				targetY = bottom;
			dirTimer = 10;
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

	public void setState (int action)
	{
		// aZero is final: once reached, every later call forces aZero and returns through the
		// equality check, so reset stops the crab for good.
		if (state == Crab.aZero)
			action = Crab.aZero;
		if (state == action)
			return;
		switch (action)
		{
			case Crab.aZero:
				state = Crab.aZero;
				setFrameSequence (stillFrames);
				break;
			case Crab.aCent:
				state = Crab.aCent;
				dirTimer = 700;
				setFrameSequence (fleeFrames);
				break;
			case Crab.aSwim:
				state = Crab.aSwim;
				dirTimer = 200;
				setFrameSequence (swimFrames);
				break;
			case Crab.aDart:
				state = Crab.aDart;
				dirTimer = 80;
				setFrameSequence (rapidFrames);
				break;
			case Crab.aWave:
				state = Crab.aWave;
				dirTimer = 40;
				setFrameSequence (waveFrames);
				break;
			case Crab.aRelax:
				state = Crab.aRelax;
				dirTimer = 50;
				setFrameSequence (minFrames);
				break;
			case Crab.aSide:
				state = Crab.aSide;
				dirTimer = 70;
				setFrameSequence (sideFrames);
				setTransform (TRANS_MIRROR);
				break;
			case Crab.aTurn:
				state = Crab.aTurn;
				dirTimer = 80;
				setFrameSequence (turnFrames);
				setTransform (TRANS_NONE);
				break;
		}
	}

	public void reset ()
	{
		setState (Crab.aZero);
	}

	public static final int aZero = 0;
	public static final int aCent = 1;
	public static final int aSwim = 2;
	public static final int aDart = 3;
	public static final int aWave = 7;
	public static final int aRelax = 4;
	public static final int aSide = 5;
	public static final int aTurn = 6;
}
