/*
 * Draws one bubble sprite from 7x7 cells of /Ticone.png and runs its animation. selectFrame picks
 * one of the frame sequences by index, and update advances a frame every sixth tick. When action
 * is 1, rise lifts the bubble one pixel per call until it reaches the top row, then snaps it back
 * to its start point.
 */
package Dalvotia;

import java.util.Random;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class Bubble extends Sprite
{
	static Random rng = new Random();
	int xpos, ypos;
	boolean active = true;
	static int w = 7, h = 7;
	int left, right, top, bottom;			// zone de dplacement
	int px, py;
	int speedY = 1;
	int action = 0;
	int tick = 0, step = 0, phase = 0;
	int jitter = 5;
	int wait = 0;

	// Bubble states
	static int[] stillFrames = { 12, 32 };
	static int[] blinkFrames = { 13, 33 };
	static int[] riseFrames = { 2, 22, 2, 22 };
	static int[] wobbleFrames = { 3, 23, 2, 25 };
	static int[] floatFrames = { 4, 24, 3, 24 };
	static int[] popFrames = { 5, 25, 4, 25 };
	static int[] hideFrames = { 6, 26, 5, 26 };
	static int[] slideFrames = { 7, 27, 8, 27 };
	static int[] spinFrames = { 8, 28, 9, 28 };
	static int[] bounceFrames = { 9, 29, 10, 29 };
	static int[] shrinkFrames = { 10, 30, 11, 30 };
	static int[] jiggleFrames = { 11, 31, 11, 31 };
	static int[] cracksFrames = { 15, 16, 15, 35 };
	static int[] burstFrames = { 16, 17, 16, 36 };
	static int[] fadeFrames = { 17, 18, 17, 37 };
	static int[] sinkFrames = { 18, 19, 18, 38 };
	static int[] endFrames = { 19, 39, 19, 39 };

	/** Creates a new instance of Bubble */
    public Bubble (int x, int y, int r, int b, int action, int startFrame) throws Exception
	{
		// Frame numbers in the sequences above go up to 39, so the image must hold at least 40
		// cells or setFrameSequence throws.
		super (Image.createImage ("/Ticone.png"), w, h);
		xpos = x;
		ypos = y;
		top = 0;
		bottom = b - h;
		left = 0;
		right = r - w;
		px = (rng.nextInt() * right) + 1;
		if (px < left)
			px = left;
		else if (px > right)
			px = right;
		// -10 is less than top (0), so the clamp below always leaves py at 0.
		py = -10;
		if (py < top)
			py = top;
		else if (py > bottom)
			py = bottom;
		// With the reference pixel at the cell centre, (xpos, ypos) is where the bubble's middle
		// sits, both here and in reset and rise.
		defineReferencePixel (w / 2, h / 2);
		setRefPixelPosition (xpos, ypos);
		selectFrame (startFrame);
		this.action = action;
	}
	
	// reset
	void reset ()
	{
		setRefPixelPosition (xpos, ypos);
		setFrameSequence (hideFrames);
	}

	/**
	 * Indexes 0 to 16 map in declaration order to stillFrames through endFrames; any other value
	 * leaves the current sequence in place.
	 */
	public void selectFrame (int f)
	{
		switch (f)
		{
			case 0:
				setFrameSequence (stillFrames);
			break;
			case 1:
				setFrameSequence (blinkFrames);
			break;
			case 2:
				setFrameSequence (riseFrames);
			break;
			case 3:
				setFrameSequence (wobbleFrames);
			break;
			case 4:
				setFrameSequence (floatFrames);
			break;
			case 5:
				setFrameSequence (popFrames);
			break;
			case 6:
				setFrameSequence (hideFrames);
			break;
			case 7:
				setFrameSequence (slideFrames);
			break;
			case 8:
				setFrameSequence (spinFrames);
			break;
			case 9:
				setFrameSequence (bounceFrames);
			break;
			case 10:
				setFrameSequence (shrinkFrames);
			break;
			case 11:
				setFrameSequence (jiggleFrames);
			break;
			case 12:
				setFrameSequence (cracksFrames);
			break;
			case 13:
				setFrameSequence (burstFrames);
			break;
			case 14:
				setFrameSequence (fadeFrames);
			break;
			case 15:
				setFrameSequence (sinkFrames);
			break;
			case 16:
				setFrameSequence (endFrames);
			break;
		}
	}
	
	void update (int tick, int phase)
	{
		if (tick % 6 == 0)
			nextFrame ();
		if (action == 1)
			rise ();
	}

	/**
	 * Example: starting at ypos 20, the twentieth call moves the bubble to y 0, and the same call
	 * puts it back at (xpos, ypos), so it never rests at the top.
	 */
	void rise ()
	{
		if (getRefPixelY () > 0)
			move (0, -1);
		// back to the start position once the surface is reached
		if (getRefPixelY () <= 0)
			setRefPixelPosition (xpos, ypos);
	}
}
