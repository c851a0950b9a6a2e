package Dalvotia;

import java.util.Random;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * Animated shrimp sprite
 */
public class Shrimp extends Sprite {


	static Random random=new Random(); //number generator
	int startX; 	//animation start postion X
	int startY; 	//animation start postion Y

	boolean active=true;
    static int frameWidth=32;
    static int frameHeight=25;

    final int maxRoll=40;
    
    int minX=0;
    int maxX;
    int minY=0;
    int maxY;
    int targetX=0;
    int targetY=0;
    int speedX=1;
    int speedY=1;
    
    int state=5;
    int timer=20;
    int lastFacing=0;
    int turnCounter=0;
    int facing=5; //left
	int spare=0;

    //frame sequences for different states
    final int[] idleFrames={0,0};
    final int[] swimFrames={1,2,1,2,2,2,3,2,2,2,3,2,3,2,3};
    final int[] restFrames={0,1,0,1,0,1,0,1};
    final int[] leftFrames={2,3,4,3,4,2,3,4,3,2,1};
    final int[] rightFrames={2,3,4,3,4,2,3,4,3,2,1};
    final int[] stressFrames={1,3,1,3,1,3,1,3};
    final int[] alertFrames={1,3,1,3,1,3,1,3};
    final int[] sleepFrames={1,3,1,3,1,3,1,3};
  
    /**
     * Wrapper for Sprite with predefined reference pixel and start postion
     * Shrimps play a swimming cycle.
     */
    public Shrimp(int x, int y, int w, int h) throws Exception {
        super(Image.createImage("/SCrevette.png"), frameWidth, frameHeight); 
        startX=x;
        startY=y;

        // Bounds are inset by half a frame because the reference pixel is the frame centre. For
        // example, h=200 gives minY=12 and maxY=188.
        minY=Shrimp.frameHeight/2;  //clamp to screen bounds
        maxY=h-Shrimp.frameHeight/2;
		minX=Shrimp.frameWidth/2;
        maxX=w-Shrimp.frameWidth/2;

		targetX=(random.nextInt() >>> 1) % maxX + 1;
		if (targetX<minX)targetX=minX;
		else if (targetX>maxX)targetX=maxX;
		
		targetY=(random.nextInt() >>> 1) % maxY + 1;
		if (targetY<minY)targetY=minY;
		else if (targetY>maxY)targetY=maxY;
		
        // The centre of a 32x25 frame is (16,12). All bound checks compare against this point, not
        // the top-left corner.
        defineReferencePixel(frameWidth/2, frameHeight/2);
        setRefPixelPosition(startX, startY);
        
        setFrameSequence(swimFrames); 
    }

    
    /**
     * Updates the state and movement and cycles the sprite frames
     */ 
    void update(int tick, int phase) {
    	int r=0;
     		if (timer<=0) {
     		    // The unsigned shift clears the sign bit, so r is always in 1..50. Values above
     		    // maxRoll (40) become rest (1), 7..40 become swim (5), and 1..6 pass through as
     		    // state numbers.
     		    r=(random.nextInt() >>> 1) % 50 + 1;
     		    // speedX is 0..2. At 0 the shrimp keeps its X position while still steering
     		    // vertically.
     		    speedX=(random.nextInt() >>> 1) % 3;
    		//figure out what to do next
    		    if (r>maxRoll) r = 1; //rest
    		    else if (r > 6)  r = 5; //swim
    		    
       		// setState does nothing if the state is unchanged, so the timer only restarts on a
       		// real change.
       		setState(r);
    		}
    	 	else {
    		 timer--;
    		}
        	
 //look for target location   
     if (state == 1) { //rest
    	 moveDown();
     }  //rest   		 
     // Only states 5 and above steer toward the target.
     if (state > 4) {
      moveTowardTarget();
     // check for facing changes
       if (lastFacing != facing) {
         // Zeroing lastFacing keeps the mismatch alive, so turnCounter rises on every later
         // update.
         lastFacing = 0;
         turnCounter++;
       }
       // On the sixth counted update the current facing is committed through setState, which also
       // switches the mirror transform.
       if (turnCounter > 5) {
         lastFacing = facing;
         turnCounter = 0;
         setState(facing);
       }
	 }  //swimming left or right
    
    	//cycle through frames			    		     
        if ((tick % 4) == 0) {
            nextFrame();
        }
    }

// Slowly descend to bottom  
   void moveDown() {
     if (getRefPixelY() < maxY) {
      move(0,1);
     }
   }
   
 //Slowly move towards next target   
   void moveTowardTarget() {
     if (getRefPixelX() < targetX)  {
       move(speedX, 0);  //right
       facing = 6;       //look right
	 } else { 
       move(-speedX, 0); //left
       facing = 5;       //look left
     }
     
     if (getRefPixelY() < targetY)  {
    	 // Each vertical step is checked before moving, so this path never takes Y outside
    	 // minY..maxY.
    	 if (getRefPixelY()+1<=maxY) move(0, 1);  //descending
      } else {
    	if (getRefPixelY()-1>=minY) move(0,-1); //ascending
      }
      
   //look for new target location
     if (isNear(getRefPixelX(), targetX, 5)) {
       targetX = (random.nextInt() >>> 1) % maxX + 1;
    if (targetX < minX) 
    	targetX = minX;
    else if (targetX > maxX) 
    	targetX = maxX;  
    	
       // The new vertical target is biased toward the bottom and then clamped into range.
       targetY = maxY-(random.nextInt() >>> 1) % 10;
    if (targetY < minY)
    	targetY = minY;
    else if (targetY > maxY)
    	targetY = maxY;
    
    
       setFrameSequence(alertFrames);
        // This timer delays the next random state choice.
        timer=140;
     } // x-move
     
     if (isNear(getRefPixelY(), targetY, 5)) {
       targetY = maxY-(random.nextInt() >>> 1) % 10;
    if (targetY < minY)
    	targetY = minY;
    else if (targetY > maxY)
    	targetY = maxY;
    
       timer=120;
     } // y-move
     
   }  // move towards
   
   
 // check if position is near distance pixels of x 
   boolean isNear(int position, int x, int distance) {
     if ((position >= x-distance) && (position <= x+distance))
       return true;
     return false;
   }  //isNear
   
   
 // set new state
    public void setState(int newState) {
       
     //once in state 0, stay in state 0
       if (this.state==0) newState=0;
        
       // Returning early keeps the running timer and frame sequence from restarting.
       if (state == newState) return;
        
       switch (newState) {
        case 0: state = 0;
                setFrameSequence(idleFrames);
                break;
        case 1: state = 1; //rest
                timer=800;
                setFrameSequence(restFrames);
                break;
        case 2: state = 2; // slow swim
                timer=300;
                setFrameSequence(swimFrames);
                break;
        case 3: state = 3; //alert
                timer=280;
                setFrameSequence(alertFrames);
                break;
        case 4: state = 4; //sleep
                timer=150;
                setFrameSequence(sleepFrames);
                break;
        case 5: state = 5; // walk left
                timer=170;
                setFrameSequence(leftFrames);
                // Left uses the mirrored image; right uses the unmirrored one.
                setTransform(Sprite.TRANS_MIRROR); 
                break;
        case 6: state = 6; //walk right
                timer=180;
                setFrameSequence(rightFrames);
                setTransform(Sprite.TRANS_NONE);
                break;
        case 7: state = 7; //stressed
                timer=40;
                setFrameSequence(stressFrames);
                break;
        }
    }
    
    public void reset() {
        // State 0 is sticky, so after reset the shrimp stays idle for good.
        setState(0);
    } //reset

} //Shrimp
