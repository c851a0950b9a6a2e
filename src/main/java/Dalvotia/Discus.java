package Dalvotia;

import java.util.Random;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * Animated discus fish sprite
 */
public class Discus extends Sprite {


	static Random random=new Random(); //number generator
	int startX; 	//animation start postion X
	int startY; 	//animation start postion Y

	boolean active=true;
    static int frameWidth=60;
    static int frameHeight=60;   // image fish size

    /**
     * These fields are static, so every Discus shares one target, timer, state and speed. Building
     * a second instance overwrites the bounds for all of them.
     */
    static int minX=0;
    static int maxX;
    static int minY=0;
    static int maxY;
    static int longDelay=40;
    static int targetX=0;
    static int targetY=0;
    static int speedX=1;
    static int speedY=1;
    
    /**
     * Because state is static, setState(0) on any Discus freezes every Discus in idle.
     */
    static int state=5;
    static int timer=0;
    static int lastFacing=0;
    static int turnCounter=0;
    static int facing=5; //left

    //frame sequences for different states
    static int[] idleFrames={0};
    static int[] swimFrames={4,5,4,5,4,5,4,5,4,5};
    static int[] alertFrames={2,3,2,3,4,5,4,3}; 
    static int[] stressFrames={2,3,4,5};
    static int[] sleepFrames={0, 1, 1, 0};
    static int[] restFrames={0, 1, 0, 1};
    static int[] leftFrames={2,3,2,3,2,3,4,3,4,5,4,3,3,2,3}; 
    static int[] rightFrames={2,3,2,3,2,3,4,3,4,5,4,3};
	static int spare=0;
	
    
    /**
     * Wrapper for Sprite with predefined reference pixel and start postion
     * Discus play a swimming cycle.
     */
    public Discus(int x, int y, int w, int h) throws Exception {
        super(Image.createImage("/Discustestx60.png"), Discus.frameWidth, Discus.frameHeight);
        startX=x;
        startY=y;

        minY=Discus.frameHeight/2;  //clamp to screen bounds
        maxY=h-Discus.frameHeight/2;
		minX=Discus.frameWidth/2;
        maxX=w-Discus.frameWidth/2;

		targetX=(random.nextInt() >>> 1) % maxX + 1;
		if (targetX<minX)targetX=minX;
		else if (targetX>maxX)targetX=maxX;
		
		targetY=(random.nextInt() >>> 1) % maxY + 1;
		if (targetY<minY)targetY=minY;
		else if (targetY>maxY)targetY=maxY;
		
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
     		    // r is in 1..50. Above 40 means rest, 7..40 means swim (5), and 1..6 are used
     		    // directly as states.
     		    r=(random.nextInt() >>> 1) % 50 + 1;
     		    speedX=(random.nextInt() >>> 1) % 3;
    		//figure out what to do next
    		    if (r>longDelay) r = 1; //rest
    		    else if (r > 6)  r = 5; //swim
    		    
       		setState(r);
    		}
    	 	else {
    		 timer--;
    		}
        	
 //look for target location   
     if (state > 4) {
      // Only states 5 and above move toward the target.
      moveTowardTarget();
     // check for facing changes
       if (lastFacing != facing) {
         // Zeroing lastFacing makes the counter rise every update until the turn is committed
         // after six.
         lastFacing = 0;
         turnCounter++;
       }
       if (turnCounter > 5) {
         lastFacing = facing;
         turnCounter = 0;
         setState(facing);
       }
	 }  //swimming left or right
    
    	//cycle through frames			    		     
        if ((tick % 3) == 0) {
            nextFrame();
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
    	 // Vertical speed is speedY, so a side entry with speedY 0 moves only horizontally.
    	 if (getRefPixelY()+1<=maxY) move(0, speedY);  //descending
      } else {
    	if (getRefPixelY()-1>=minY) move(0,-speedY); //ascending
      }
      
   //look for new target location
     if (isNear(getRefPixelX(), targetX, 5)) {
       targetX = (random.nextInt() >>> 1) % maxX + 1;
       targetY = (random.nextInt() >>> 1) % maxY + 1;
       // Targets are clamped to the half-frame-inset screen bounds.
       clampTarget();

       setFrameSequence(stressFrames);
        // Reaching the target resets both speeds to 1, undoing any entry speeds. The short timer
        // triggers a new random choice soon after.
        timer=10;
        speedX=1;
        speedY=1;
     } // x-move
     
     if (isNear(getRefPixelY(), targetY, 5)) {
       targetY = (random.nextInt() >>> 1) % maxY + 1;
       clampTarget();
       timer=10;
       speedX=1;
       speedY=1;
     } // y-move
     
   }  // move towards
   
   
 // keep the target inside the screen bounds
   void clampTarget() {
    if (targetX < minX) 
    	targetX = minX;
    else if (targetX > maxX) 
    	targetX = maxX;  
    if (targetY < minY)
    	targetY = minY;
    else if (targetY > maxY)
    	targetY = maxY;
   }  //clampTarget
   
   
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
        
       if (state == newState) return;
        
       switch (newState) {
        case 0: state = 0;
                setFrameSequence(idleFrames);
                break;
        case 1: state = 1; //rest
                timer=500;
                setFrameSequence(restFrames);
                break;
        case 2: state = 2; // slow swim
                timer=200;
                setFrameSequence(swimFrames);
                break;
        case 3: state = 3; //alert
                timer=80;
                setFrameSequence(stressFrames);
                break;
        case 4: state = 4; //sleep
                timer=50;
                setFrameSequence(sleepFrames);
                break;
        case 5: state = 5; // walk left
                timer=70;
                setFrameSequence(leftFrames);
                setTransform(Sprite.TRANS_MIRROR); 
                break;
        case 6: state = 6; //walk right
                timer=80;
                setFrameSequence(rightFrames);
                setTransform(Sprite.TRANS_NONE);
                break;
        case 7: state = 7; //stressed
                timer=40;
                setFrameSequence(alertFrames);
                break;
        }
    }
    
    
    /**
     * which is 1..4 for top, bottom, left, right. Any other value only forces state and timer.
     */
    public void enterFrom(int which) {
        switch (which) {
            case 1: speedX = 0; //from top
            
                    // A vertical entry moves at 2 pixels per step with no horizontal drift.
                    speedY=2;
            		targetY = minY;
                    setFrameSequence(swimFrames);
                    setTransform(Sprite.TRANS_NONE);
                    break;
            case 2: speedX = 0; //from bottom
                    speedY = 2;
            		targetY = maxY;
                    setFrameSequence(swimFrames);
                    setTransform(Sprite.TRANS_NONE);
                    break;
            case 3: speedX = 2;  //from left
                    speedY = 0;
            		// The horizontal target is the near edge for the chosen side.
            		targetX = minX;
                    setFrameSequence(leftFrames);
                    setTransform(Sprite.TRANS_MIRROR);
                    break;
            case 4: speedX = 2; //from right
                    speedY = 0;
            		targetX = maxX;
                    setFrameSequence(rightFrames);
                    setTransform(Sprite.TRANS_NONE);
                    break;
        }
        // State is set directly, bypassing setState. This means it leaves even state 0 and keeps
        // the frames and transform chosen above.
        state = 5;
        // After 25 updates a random state choice replaces the entry motion.
        timer = 25;
    } //enterFrom
    
    public void reset() {
        setState(0);
    } //reset

    public void startEntry() {
        // State 3 uses the stress frames for 80 updates.
        setState(3);
    }

    public void placeAt(int x, int y) {
        setState(7);
        // The target is set after setState, so state 7 steers here only once its timer picks a
        // swim state.
        targetX = x;
        targetY = y;
    }
} //Discus
