/*
 * Animates one fish sprite that wanders the tank. Each animate call either counts the timer down
 * or, when it runs out, draws a random mode, and in modes 5 and up it calls swim to step toward a
 * random target point. swim picks a new target once the fish comes within 5 pixels of it. setMode
 * swaps the frame sequence, the mirroring and the timer for each mode. flee and setTarget are
 * called from outside and override the target and speeds: flee writes mode 5 directly, while
 * setTarget goes through setMode and so cannot leave idle mode 0.
 */
package Dalvotia;

import java.util.Random;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class DiscusSprite extends Sprite
{
        static Random random = new Random();
        int homeX;
        int homeY;

        boolean active = true;
        static int frameWidth = 30;  
        static int frameHeight = 30;
        int minX;
        int maxX;
        int minY;
        int maxY;
        /**
         * Static, so a write through any instance, as GameView's setDifficulty does, changes it
         * for every DiscusSprite. It is the highest random draw in animate that still turns into
         * mode 5.
         */
        static int longDelay = 40;
        int targetX = 0;
        int targetY = 0;
        int speedX = 1;
        int speedY = 1;
        /**
         * Ranges over 0 to 7. Modes 5, 6 and 7 make animate call swim, and lower modes hold the
         * fish in place.
         */
        int mode = 5;
        int timer = 0;
        /**
         * facing is 6 after a step toward larger x and 5 otherwise. lastFacing and pauseCounter
         * hold back setMode(facing) until six updates after a change of direction.
         */
        int lastFacing = 0;
        int pauseCounter = 0;
        int facing = 5; int turnCount = 0;
        static int[] idleFrames = {0};
        /**
         * Each array is a frame sequence for setFrameSequence, and its values index the 30x30
         * cells of the image.
         */
        static int[] swimFrames = {4,5,4,5,4,5,4,5,4,5};
        static int[] fleeFrames = {2,3,2,3,4,5,4,3};
        static int[] turnFrames = {2, 3, 4, 5};
        static int[] sinkFrames = {0,1,1,0};
        static int[] slowFrames = {0,1,0,1,1,0};
        static int[] rightFrames = {2,3,2,3,2,3,4,3,4,5,4,3,3,2,3};
        static int[] leftFrames = {2,3,2,3,2,3,4,3,4,5,4,3}; // seq anim
        
        public DiscusSprite(int x, int y, int viewW, int viewH) throws Exception
        {
            // The image is cut into 30x30 frames. An IOException from createImage propagates out
            // of the constructor.
            super(Image.createImage("/Discustestx30.png"),frameWidth,frameHeight);
            homeX = x;
            homeY = y; 
            // The bounds keep the frame centre half a frame inside the view: with viewW 320, minX
            // is 15 and maxX is 305. A maxX or maxY of 0 makes the modulo below throw
            // ArithmeticException.
            minY = frameHeight / 2;
            maxY = viewH - frameHeight/2;
            minX = frameWidth / 2;
            maxX = viewW - frameWidth/2;
            // A random point of 1..maxX and 1..maxY, clamped into the bounds.
            targetX = (random.nextInt() >>> 1) % maxX + 1;
            if (targetX < minX)  targetX = minX; else if (targetX > maxX) targetX = maxX;
            targetY = (random.nextInt() >>> 1) % maxY + 1;            
            if (targetY < minY)  targetY = minY; else if (targetY > maxY) targetY = maxY;
            // With the reference pixel at the frame centre, setRefPixelPosition, getRefPixelX and
            // the bounds all refer to the centre.
            defineReferencePixel(frameWidth/2,frameHeight/2);
            setRefPixelPosition(homeX, homeY);        
            setFrameSequence(swimFrames);
        }
        
        /**
         * tick only sets the animation rate: the frame advances when tick is a multiple of 4.
         */
        void animate(int tick,int phase){
            
            // When the timer runs out, a new mode is drawn. r is 1..50 and speedX is 0..2; speedX 0
            // stops horizontal travel.
            if (timer  <= 0 ){
                int r = (random.nextInt() >>>1)%50 + 1;
                speedX = (random.nextInt() >>>1)% 3 ;
                // With longDelay 40, draws 1 to 6 pass through, 7 to 40 become mode 5 and 41 to 50
                // become mode 1, so mode 5 comes up 35 times in 50. Mode 0 is never drawn, and
                // while mode is 0 the timer stays at 0, so a draw happens on every call.
                if (r>longDelay) r = 1; else if (r>6) r = 5;
                setMode(r);
            }else{
                timer--;
            }
            if (mode > 4){ // aka >=5
                swim();
                // Setting lastFacing to 0, a value facing never takes, keeps the counter rising on
                // every swim update after a change until it fires. lastFacing also starts at 0, so
                // it first fires six updates after construction.
                if (lastFacing != facing){
                    lastFacing = 0;
                    pauseCounter++; 
                } 
                // After six swim updates the fish switches to its facing mode, which is 6 when
                // heading right and 5 when heading left.
                if (pauseCounter>5){ 
                    lastFacing = facing;
                    pauseCounter = 0;
                    setMode(facing); // automatique
                }
            }
            if (tick % 4 == 0){
                nextFrame();
            }
        }
        
        /**
         * Steps speedX pixels toward targetX with no bound check, and steps speedY pixels
         * vertically only while one more pixel stays within minY to maxY. When x equals targetX
         * the else branch still steps left.
         */
        void swim(){ 
            if (getRefPixelX() < targetX){
                    move(speedX,0);
                    facing = 6;
            }else {
                move(-speedX,0);
                facing = 5;
            } 
            if (getRefPixelY() < targetY){
                if ((getRefPixelY() + 1) <= maxY) move(0,speedY);
            }else{ 
                if ((getRefPixelY() - 1) >= minY) move(0,-speedY);
            }

            
            // The 5-pixel tolerance matters because steps of 2 can jump over the exact target.
            // With speedX 0 this passes only if the fish already sits near targetX, until a new
            // draw changes speedX.
            if (inRange(getRefPixelX(), targetX, 5)){
                    // X is close to target
                    targetX = (random.nextInt() >>> 1) % maxX + 1;
                    targetY = (random.nextInt() >>> 1) % maxY + 1;
                    clampTarget();
                    setFrameSequence(turnFrames);
                    speedY = 1; // undoes a sideways flee
                    // Brings the next random mode draw within ten updates.
                    timer  = 10; 
            } 
              //only y
            if (inRange(getRefPixelY(), targetY, 5)){
               targetY = (random.nextInt() >>> 1) % maxY + 1;
               clampTarget();
                timer  = 10; 
            } 
        }

        /**
         * flee writes edge values straight into the targets, and setTarget passes raw pellet
         * coordinates without calling this.
         */
        void clampTarget(){
            if (targetX < minX)  targetX = minX; else if (targetX > maxX)   targetX = maxX;
            if (targetY < minY)          targetY = minY; else if (targetY > maxY)    targetY = maxY;
        }
        
        // close to target within +/- range
        boolean inRange(int control, int target, int range){
            // Inclusive at both ends: with target 100 and range 5, every value from 95 through 105
            // counts as close.
            if (control >= target-range && control <=target+range)
                return true;
            return false;
        }
        
    /**
     * Mode 0 is sticky: once it is set, every request becomes 0 and returns, so only flee, which
     * writes mode directly, ends idling. Asking for the current mode returns before the timer or
     * frames are reset. Values outside 0..7 change nothing, and mode 0 sets no timer.
     */
    public void setMode(int newMode){
        if (mode == 0) newMode = 0; // pas besoin de se ressecouer ...
        if (mode == newMode ) return; //rien a faire...
        switch (newMode){
            case 7:
                mode = 7;
                timer  = 40;
                setFrameSequence(fleeFrames);
            break;
            case 6:
                mode = 6;
                timer = 80;
                setFrameSequence(leftFrames);
                // Modes 6 and 5 share the image and differ only by mirroring. Every other mode
                // keeps whichever transform was set last.
                setTransform(TRANS_NONE);
            break;
            case 5:
                mode = 5;
                timer = 70;
                setFrameSequence(rightFrames);
                setTransform(TRANS_MIRROR);
            break;
            case 4:
                mode = 4;
                timer  = 50;
                setFrameSequence(sinkFrames);
            break;
            case 3:
                mode = 3;
                timer  = 80;
                setFrameSequence(turnFrames);
            break;
            case 2:
                mode = 2;
                timer  = 120;
                setFrameSequence(swimFrames);
            break;
            case 1:
                mode = 1;
                timer  = 70;
                setFrameSequence(slowFrames);
            break;
            case 0:
                mode = 0;
                setFrameSequence(idleFrames);
            break;
        }
    }
    
        /**
         * Keys 1 to 4 pick the escape direction. Zeroing the other speed sends the fish in a
         * straight line toward an edge. Any key sets mode 5 with timer 25, so after 25 updates a
         * new mode and speedX are drawn. speedY stays as set here until the fish reaches its x
         * target.
         */
        public void flee(int key){
                switch (key){
                    case 1: // up
                        speedX = 0; speedY = 2;
                        targetY = minY;
                        setFrameSequence(swimFrames);
                        setTransform(TRANS_NONE);
                        break;
                    case 2: // down
                        speedX = 0; speedY = 2;
                        targetY = maxY;
                        setFrameSequence(swimFrames);
                        setTransform(TRANS_NONE);
                        break;
                    case 3: // left
                        speedX = 2; speedY = 0;
                        targetX = minX;
                        setFrameSequence(rightFrames);
                        setTransform(TRANS_MIRROR);
                        break;
                    case 4: // right
                        speedX = 2; speedY = 0;
                        targetX = maxX;
                        setFrameSequence(leftFrames);
                        setTransform(TRANS_NONE);
                        break;
                }
                // This is written directly rather than through setMode, so it also wakes an idle
                // fish and keeps the frames chosen above.
                mode = 5; //release
                timer = 25;
        }

        public void idle(){
            setMode(0);
        }

        /**
         * GameView calls this on every update while a pellet is launched. Because setMode returns
         * early when the mode is already 7, the 40-update timer is set only on entry. The target
         * is not clamped.
         */
        public void setTarget(int newX, int newY){
            setMode(7); // escaping mode
            targetX = newX;
            targetY = newY;
        }
}
