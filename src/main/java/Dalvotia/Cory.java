package Dalvotia;

import java.util.Random;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class Cory extends Sprite
{
	static Random rng = new Random();
	int px, py;
	boolean active = true;
	static int w = 40, h = 30;
	int top, bottom, left, right;			// zone de dplacement
	static int maxRoll = 30;
	int targetX = 0;
	int targetY = 0;
	int speedX = 1;
	int stepX = 1;
	int state = 5;	// start state
	int dirTimer = 0;
	int going = 0;
	int stayCounter = 0;
	int styleFrame = 5;
	int wait = 0;

	// cory states
	static int[] stillFrames = { 0, 0 };
	static int[] swimFrames = { 1, 3, 1, 3, 1, 3, 1, 3 };
	static int[] rushFrames = { 1, 3, 1, 3, 1, 3, 1, 3 };
	static int[] flutterFrames = { 1, 3, 1, 3, 1, 3, 1, 3 };
	static int[] relaxFrames = { 1, 3, 1, 3, 1, 3, 1, 3 };
	static int[] fleeFrames = { 0, 2, 0, 0, 1, 2, 1, 2 };
	static int[] swim2Frames = { 1, 3, 1, 3, 1, 3, 1, 3 };
	static int[] swim3Frames = { 1, 3, 1, 3, 1, 3, 1, 3 };

	/** Creates a new instance of Cory */
    public Cory (int x, int y, int r, int b) throws Exception
	{
		// The reference pixel is set to the sprite centre below, so px and py give the centre of
		// the fish, not its top-left corner.
		super (Image.createImage ("/SCory.png"), w, h);
		px = x;
		py = b - (h + 5);
		top = (h / 2);
		bottom = b - top;
		left = (w / 2);
		right = r - left;
		// A random point of 1..right, clamped into left..right.
		targetX = ((rng.nextInt() >>> 1) % right) + 1;
		if (targetX < left)
			targetX = left;
		else if (targetX > right)
			targetX = right;
		// Starts level with the spawn height, then is clamped to top..bottom.
		targetY = b - h;
		if (targetY < top)
			targetY = top;
		else if (targetY > bottom)
			targetY = bottom;
		defineReferencePixel (w / 2, h / 2);
		setRefPixelPosition (px, py);
		setFrameSequence (swimFrames);
	}

	/**
	 * Called once per tick. tick drives the animation rate and phase is not read here.
	 */
	void update (int tick, int phase)
	{
		int newAction = 0;
		if (dirTimer <= 0)
		{
			// percent is 1..50 and stepX is 0..2. The shift clears the sign bit, so % never
			// yields a negative value.
			int percent = ((rng.nextInt()  >>> 1) % 50) + 1;
			stepX = ((rng.nextInt() >>> 1) % 3);
			// Rolls above maxRoll (31..50) sink to the floor, 7..30 go sideways, and 1..6 map
			// straight to the state constant of the same number. aWave (7) is never rolled.
			if (percent > Cory.maxRoll)
				newAction = Cory.aCent;
			else if (percent > 6)
				newAction = Cory.aSide;
			else
				newAction = percent;
			setState (newAction);
		}
		else
		{
			dirTimer--;
		}
		if (state == Cory.aCent)
			floatCentre ();
		// Only aSide, aTurn and aWave move horizontally. styleFrame uses the values of aSide and
		// aTurn, so it can be passed straight to setState.
		if (state > Cory.aRelax)
		{
			wander ();
			// after a few ticks, switch to the side state matching the current direction
			if (going != styleFrame)
			{
				going = 0;
				stayCounter++;
			}
			if (stayCounter > 5)
			{
				going = styleFrame;
				stayCounter = 0;
				setState (styleFrame);
			}
		}
		// Advances the animation one frame every 5 ticks.
		if (tick % 5 == 0)
			nextFrame ();
	}

	void floatCentre ()
	{
		// Sinks one pixel per tick until the bottom bound is reached.
		if (getRefPixelY () < bottom)
			move (0, 1);
	}

	void wander ()
	{
		if (getRefPixelX () < targetX)
		{
			// A roll of 0 leaves the fish stopped in x.
			move (stepX, 0);
			styleFrame = 6;
		}
		else
		{
			move (-stepX, 0);
			styleFrame = 5;
		}
		if (getRefPixelY () < targetY)
		{
			if (getRefPixelY () + 1 <= bottom)
				move (0, 1);
		}
		else if (getRefPixelY () -1 >= top)
		{
			move (0, -1);
		}
		// Within 5 pixels of the target, a new target is picked and the timer is pushed back,
		// which delays the next random roll.
		if (isNear (getRefPixelX (), targetX, 5))
		{
			targetX = ((rng.nextInt() >>> 1) % right) + 1;
			if (targetX < left)
				targetX = left;
			else if (targetX > right)
				targetX = right;
			// Up to 9 pixels above the bottom, clamped into top..bottom.
			targetY = bottom - ((rng.nextInt() >>> 1) % 10);
			if (targetY < top)
				targetY = top;
			else if (targetY > bottom)
				targetY = bottom;
			setFrameSequence (flutterFrames);
			dirTimer = 140;
		}
		if (isNear (getRefPixelY (), targetY, 5))
		{
			targetY = bottom - ((rng.nextInt() >>> 1) % 10);
			if (targetY < top)
				targetY = top;
			else if (targetY > bottom)
				targetY = bottom;
			dirTimer = 120;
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

	/**
	 * aZero is absorbing: once entered, every later request is turned back into aZero. Requesting
	 * the current state leaves the timer and animation running.
	 */
	public void setState (int action)
	{
		if (state == Cory.aZero)
			action = Cory.aZero;
		if (state == action)
			return;
		switch (action)
		{
			case Cory.aZero:
				state = Cory.aZero;
				setFrameSequence (stillFrames);
				break;
			case Cory.aCent:
				state = Cory.aCent;
				dirTimer = 700;
				setFrameSequence (fleeFrames);
				break;
			case Cory.aSwim:
				state = Cory.aSwim;
				dirTimer = 320;
				setFrameSequence (swimFrames);
				break;
			case Cory.aDart:
				state = Cory.aDart;
				dirTimer = 80;
				setFrameSequence (flutterFrames);
				break;
			case Cory.aWave:
				state = Cory.aWave;
				dirTimer = 40;
				setFrameSequence (rushFrames);
				break;
			case Cory.aRelax:
				state = Cory.aRelax;
				dirTimer = 50;
				setFrameSequence (relaxFrames);
				break;
			case Cory.aSide:
				state = Cory.aSide;
				dirTimer = 170;
				setFrameSequence (swim2Frames);
				// Side faces unmirrored and turn is mirrored (TRANS_MIRROR), matching styleFrame 5
				// for leftward and 6 for rightward.
				setTransform (TRANS_NONE);
				break;
			case Cory.aTurn:
				state = Cory.aTurn;
				dirTimer = 180;
				setFrameSequence (swim3Frames);
				setTransform (TRANS_MIRROR);
				break;
		}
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
