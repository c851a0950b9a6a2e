/*
 * Moves a small fish sprite toward random targets. update refreshes the targets every 80 ticks
 * and, on every animTick-th tick, advances a frame, calls wander and may flip the sprite to face
 * its heading. The movement bounds are static, so every Neon shares the bounds set by the most
 * recently built one.
 */
package Dalvotia;

import java.util.Random;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class Neon extends Sprite
{
	static Random rng = new Random();
	int px, py;
	boolean active = true;
	int seed = 0;
	int animTick = 2;
	int targetX = 0;
	int targetY = 0;
	int dy = 1, doStop = 1;
	int timer = 0;
	int lastAction = 0;
	int stayCounter = 0;
	int styleFrame = 1;
	int stepX = 1;
	
	static int w = 30, h = 15;
	static int left, right, top, bottom;			// zone de dplacement
	static int[] swim0Frames = { 0, 1, 2, 5, 0, 3, 4, 3, 0, 1, 1, 0, 2, 1, 2, 2, 0, 5, 0, 1 };
	static int[] swim1Frames = { 5, 0, 1, 2, 5, 0, 3, 4, 3, 0, 1, 2, 1, 2, 0, 1, 2, 5, 0, 2 };

	/** Creates a new instance of Neon */
    public Neon (int startX, int startY, int r, int b, int seed) throws Exception
	{
		super (Image.createImage ("/Neo.png"), w, h);
		this.seed = seed;
		left = 0;
		right = r - w;
		top = 0;
		bottom = b - h;
		// Start x is 0..9 pixels left of startX and start y is 0..49, both drawn through
		// randomBelow.
		px = startX - randomBelow (10);
		py = randomBelow (50);
		// Seed 0 gives a speed of 1, seed 1 gives 2, and any seed from 2 up is capped at 3.
		stepX = 1 + seed;
		if (stepX > 3)
			stepX = 3;
		defineReferencePixel (w / 2, h / 2);
		setRefPixelPosition (px, py);
		setFrameSequence (swim0Frames);
		targetX = left;
		targetY = py;
	}

	void update (int tick, int phase)
	{
		if (timer <= 0)
		{
			timer = 80;
			// Depth depends only on seed, so seed 2 heads for y 20.
			targetY = 10 + (seed * 5);
			targetX = randomBelow (right);
			animTick = 2 + randomBelow (4);
		}
		else
		{
			timer--;
		}
		if (tick % animTick == 0)
		{
			nextFrame ();
			wander ();
			// flip the sprite once the new direction has held for a few steps
			if (lastAction != styleFrame)
				stayCounter++;
			// stayCounter is cleared only on a flip, so mismatched steps add up until the fourth;
			// heading 0 (rightward) shows swim0Frames unmirrored, and heading 1 (leftward) shows
			// swim1Frames mirrored.
			if (stayCounter > 3)
			{
				lastAction = styleFrame;
				stayCounter = 0;
				if (lastAction == 0)
				{
					setFrameSequence (swim0Frames);
					setTransform (TRANS_NONE);
				}
				else if (lastAction == 1)
				{
					setTransform (TRANS_MIRROR);

					setFrameSequence (swim1Frames);
				}
			}
		}
	}

	void wander ()
	{
		if (getRefPixelX () < targetX)
		{
			// dy (1 at first, then 0..2 after each retarget) adds a downward drift on every step,
			// before the one-pixel correction toward targetY below.
			move (stepX, dy);
			styleFrame = 0;
		}
		else
		{
			move (-stepX, dy);
			styleFrame = 1;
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
		if (isNear (getRefPixelX (), targetX, 5))
		{
			targetX = randomBelow (right) + 1;
			if (targetX < left)
				targetX = left;
			else if (targetX > right)
				targetX = right;
			targetY = randomBelow (bottom) + 1;
			if (targetY < top)
				targetY = top;
			else if (targetY > bottom)
				targetY = bottom;
			timer = 120;
			dy = randomBelow (3);
		}
		if (isNear (getRefPixelY (), targetY, 5))
		{
			targetY = randomBelow (bottom) + 1;
			if (targetY < top)
				targetY = top;
			else if (targetY > bottom)
				targetY = bottom;
			timer = 180;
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
     * Returns 0..max-1 from a fresh Random; a max of 0 makes % throw ArithmeticException.
     */
    private int randomBelow (int max)
    {
		Random generator = new Random();
        return Math.abs (generator.nextInt() % max);
    }

	public void halt ()
	{
		doStop = 0;
	}
}
