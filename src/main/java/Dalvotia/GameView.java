/*
 * Builds and runs an aquarium scene on a LayerManager. The constructor loads decor, creatures,
 * icons and a 10x10 tiled background into a 320x320 world. LayerManager draws earlier-appended
 * layers on top, so the background, appended last, lies behind everything. update does nothing
 * until drawScene has set the static painted flag. After that, update moves the actors each tick
 * and resolves collisions of the bubble and the pellet with the walls and discus. setStage chooses
 * the active actors for a level, setDifficulty sets their delays, and handleKey scrolls the view
 * and sends escape orders.
 */
package Dalvotia;

import java.io.IOException;
import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.LayerManager;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.lcdui.game.TiledLayer;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;

public class GameView extends LayerManager
{
    TiledLayer backLayer;
    int viewX = 0;
    int viewY = 0;
    int worldWidth = 0;
    int worldHeight = 0;
    Bubble icon1;
    Bubble bubble;
    Bubble icon2;
    Bubble icon3;
    Bubble icon0;    
    /**
     * Both walls are updated, hit-tested and shown only after setStage activates them, at level 2
     * or 3.
     */
    Discus wallLeft;
    Discus wallRight;  
    DiscusSprite discusLeft;
    DiscusSprite discusRight;
    Snail snail;
    Crab crab;
    Shrimp shrimp;
    Cory cory;
    PlecoSprite pleco;
    
    private Sprite pellet;
    /**
     * pelletLaunched stays set until the pellet touches an active wall or discus. pelletFalling
     * stays set only until the pellet reaches the bottom, so a pellet can rest on the ground while
     * still launched.
     */
    boolean pelletLaunched = false;
    boolean pelletFalling = false;
    boolean hidden = false;
    /**
     * score counts bubble hits on walls, and shots counts pellets that ended by touching an actor.
     */
    int shots = 0;
    int score = 0;
    final int neonCount = 5;  
    private Neon[] neons  = new Neon[neonCount];

    /**
     * These statics are assigned through this in the constructor, so a second GameView overwrites
     * the size, paint position and painted flag it shares with the first.
     */
    static int viewWidth, viewHeight = 0;
    static int spawnCount = 5;
    static Random random = new Random();
    static boolean painted = false;
    static int paintX, paintY;
    boolean paused = false;
    int phase = 0;
    
    private Sprite ikebana;
    private Sprite pierre1;
    private Sprite pierre2;
    private Sprite rock;
    private Sprite plantRight;
    private Sprite plantLeft;
    private Sprite plantTall;
    private Sprite plantAnim;
    private Sprite pebble;
    
    /* les offsets de construction */
    final int ikebanaWidth = 56;
    final int plantBigWidth = 80;
    final int reefHeight = 44;
    final int seaHeight = 24;
    final int fishWidth = 34;
    final int rockWidth = 15;
    final int bubbleWidth = 34;
    final int kelpHeight = 40;
    final int plantWidth = 80;
    final int plantOffsetY = 51;
    final int pierreOffset = 50;
    final int tallOffset = 100;
    final int iconOffset = 40;
    final int seedHeight = 26;
    final int pebbleOffset = 17;
    final int bubbleGap = 10;
    final int wallOffset = 30;
    final int coryOffset = 45;
    
    public GameView(int paintX, int paintY, int viewWidth, int viewHeight)
        throws Exception
    {
        // paintX and paintY place the view window on screen in drawScene. viewWidth and viewHeight
        // size the window, bound scrolling in handleKey and set the ground line in clampToGround.
        this.paintX = paintX;
        this.paintY = paintY;
        this.viewWidth = viewWidth;
        this.viewHeight = viewHeight;

        // The view starts at the top-left corner of the world, and handleKey moves it.
        setViewWindow(0, 0, viewWidth, viewHeight); 
        // Taille du fond en nombre de tiles
        int xTiles = 10;
        int yTiles = 10;
        int xTileSize = 32;
        int yTileSize = 32;
        // Ten tiles of 32 pixels give a 320 by 320 world, and every actor gets these values as its
        // bounds.
        worldWidth = xTiles * xTileSize;
        worldHeight = yTiles * yTileSize;
        
        // Layers are appended from front to back, so cory and pleco are drawn over everything
        // else. An IOException from any image skips the rest of this block, so the layers after it
        // stay unassigned and are never appended.
        try{
            cory = new Cory(11,worldHeight - 60, worldWidth, worldHeight);
            append(cory);
            
            pleco = new PlecoSprite(61,worldHeight - 60, worldWidth, worldHeight);
            append(pleco);
            
            //DecoPlante01
            plantLeft = new Sprite(Image.createImage("/Plantebigx80.png"));
            // A y of 320 - 51 = 269 puts the plant's top 51 pixels above the bottom edge.
            plantLeft.setPosition(80, worldHeight - plantOffsetY);
            append(plantLeft);
             
            //DecoAnime01 : Plante
            plantAnim = new Sprite(Image.createImage("/PlanteAnimx40.png"), 40, 26);
            plantAnim.setPosition(180, worldHeight - seedHeight);
            append(plantAnim);
            
            
            //Caillou01
            pebble = new Sprite(Image.createImage("/Caillou01.png"));
            // At x 170, ten pixels right of the world's centre, and 10 pixels above the bottom
            // edge.
            pebble.setPosition(worldWidth/2 + 10, worldHeight - 10);
            append(pebble);
            
             //Miam
            pellet = new Sprite(Image.createImage("/Miam.png"));
            // Parked above the world at y -10 until launchPellet moves it to y 1. update returns
            // it here after a hit.
            pellet.setPosition(60,-10);
            append(pellet);
            
            //Les Neons de 0 a 4 par defaut
            for (int i=0; i <neonCount; i++){
                neons[i] = new Neon(0,0,worldWidth, worldHeight,i);
                append(neons[i]);
            }
            icon3 = new Bubble(14, 4, worldWidth, worldHeight, 0, 12);
            append(icon3);
            icon0 = new Bubble(22, 4, worldWidth, worldHeight, 0, 0);
            append(icon0);
            icon1 = new Bubble(30, 4, worldWidth, worldHeight, 0, 2);
            append(icon1);
            icon2 = new Bubble(38, 4, worldWidth, worldHeight, 0, 7);
            append(icon2);
            bubble = new Bubble(30, worldHeight - 10, worldWidth, worldHeight, 1, 6);
            append(bubble);

            // Les Discus
            discusLeft = new DiscusSprite(21, 20, worldWidth, worldHeight);
            append(discusLeft);
            discusLeft.setVisible(false);
            discusRight = new DiscusSprite(41,15, worldWidth, worldHeight);
            append(discusRight);
            discusRight.setVisible(false);
            
            //Les Trap Les Murs de Poissons
            wallLeft = new Discus(51, 40, worldWidth, worldHeight);
            append(wallLeft);
            wallLeft.setVisible(false);
            // The right wall is a Discus like the left one, and GameView drives it through the
            // same active, startEntry, placeAt, enterFrom and longDelay members.
            wallRight = new Discus(20,worldHeight - 50, worldWidth, worldHeight);
            append(wallRight);
            wallRight.setVisible(false);
            
            //L'escargot
            snail = new Snail(10, worldHeight , worldWidth, worldHeight, 1);
            append(snail);
            
            // Le Crab 
            crab = new Crab(21, 30, worldWidth, worldHeight);
            append(crab);
            
            // Le Shrimp 
            shrimp = new Shrimp(11, 30, worldWidth, worldHeight);
            append(shrimp);

            // Ikebana
            ikebana = new Sprite(Image.createImage("/Ikebanagf.png"));
            // An x of (320 - 56) / 2 = 132 centres the 56-pixel ikebana, and its y is 320 - 110 =
            // 210.
            ikebana.setPosition((worldWidth-ikebanaWidth)/2, worldHeight - 80 - 30);
            append(ikebana);
            
            // Les pierres structurelles
            pierre1 = new Sprite(Image.createImage("/Pierre01.png"));
            // pierre1 sits at y 236 and pierre2 at y 300, both 5 pixels from the left edge.
            pierre1.setPosition(5, worldHeight - seaHeight - 60);
            append(pierre1);
            pierre2 = new Sprite(Image.createImage("/Pierre02.png"));
            pierre2.setPosition(5, worldHeight - rockWidth - 5);
            append(pierre2);
            
            // Les Plantes 
            plantRight = new Sprite(Image.createImage("/Plantebigx80.png"));
            // An x of 240 and a y of 320 - 51 - 20 = 249 place this plant 20 pixels higher than
            // plantLeft. The rock below goes to (286, 240).
            plantRight.setPosition(worldWidth-80, worldHeight - plantOffsetY - kelpHeight/2);
            append(plantRight);
            rock = new Sprite(Image.createImage("/Rocher01.png"));
            rock.setPosition(worldWidth - 34, worldHeight - kelpHeight - 40);
            append(rock);
            plantTall = new Sprite(Image.createImage("/Plante2x50x100.png"));
            plantTall.setPosition(5, worldHeight - tallOffset - 62);
            append(plantTall);
            
        }catch( IOException e){
                System.err.println("KO SDecor");
        } 
        // A separate try, so a failure here does not skip the decor above.
        try{
           backLayer = new TiledLayer(xTiles, yTiles, Image.createImage("/BackLayer.png"), xTileSize, yTileSize);
        }catch( IOException e){
           System.err.println("KO BackLayer");
        }
        
        // The map is row-major: index i is column i % 10 and row i / 10. A value of 0 leaves a
        // cell empty, and 1 to 8 are 1-based tiles of BackLayer.png cut into 32x32 pieces, so the
        // top four rows show nothing of this layer.
        int[] backLayerMap = {
        //x + Y*xTiles = i
           0,0,0,0,0,0,0,0,0,0,
           0,0,0,0,0,0,0,0,0,0,
           0,0,0,0,0,0,0,0,0,0,
           0,0,0,0,0,0,0,0,0,0,
           5,0,0,0,0,0,0,0,0,0,
           7,0,0,0,5,0,0,0,0,0,
           7,6,0,5,7,6,6,5,6,6,
           7,8,0,7,7,8,8,7,8,8,
           1,2,1,2,1,2,1,2,1,2,
           3,4,3,4,3,4,3,4,3,4
           };
         for (int i=0; i < backLayerMap.length; i++)
            {
               int x = i % xTiles;
               // (i - x) / yTiles gives the row only because xTiles and yTiles are both 10. For i
               // = 47, x is 7 and y is 4.
               int y = (i-x) / yTiles;
               backLayer.setCell(x,y, backLayerMap[i]);       
            }
          // Appended last so it is drawn behind every other layer.
          append(backLayer);   // jsut draw this layer
    }
    
    /**
     * Paints the view window with its top-left corner at paintX, paintY, after the label at 10,10.
     * The first call sets painted and so turns update on.
     */
    public void drawScene(Graphics g) throws Exception
    {
        g.drawString("Painting Manager", 10,10,Graphics.TOP | Graphics.LEFT);
        paint(g,paintX, paintY);
        painted = true;
    }
    
    /**
     * Returns 0 on every path. The icons, walls and discus keep animating while paused, and
     * everything below the paused test freezes.
     */
    int update(int tick){
        // Before drawScene has run, nothing moves. After that, the animated plant steps one frame
        // per call, wrapping at the end of its sequence even while paused.
        if (!painted) return 0;
        
        //DecoAnime01 : Frame
        plantAnim.nextFrame();
        
        icon1.update(tick,phase);
        icon2.update(tick,phase);
        icon3.update(tick,phase);
        icon0.update(tick,phase);        
       
        if (wallLeft.active) wallLeft.update(tick,phase);
        if (wallRight.active) wallRight.update(tick,phase);
        
        if (discusLeft.active) discusLeft.animate(tick,phase);
        if (discusRight.active) discusRight.animate(tick,phase);

        if (!paused){
            if (bubble.active){
               bubble.update(tick,phase); 
            }else{
                // On dispose un random 
               if ((random.nextInt() >>>1) % 100 == 10){
                   bubble.active = true;
                   bubble.setVisible(true);
               }
            }
            
            // setStage sets all five neons active at every level from 0 to 3.
            for (int i=0; i <neonCount; i++){
               if (neons[i].active)neons[i].update(tick,phase); 
            }
            if (snail.active) snail.update(tick,phase);
            if (crab.active) crab.update(tick,phase);
            if (shrimp.active) shrimp.update(tick,phase);
            if (cory.active) cory.update(tick,phase);
            if (pleco.active) pleco.update(tick,phase);
            
            // A hit on an active wall scores a point and hides and resets the bubble. The
            // random roll above can then bring it back.
            if (wallLeft.active && bubble.collidesWith(wallLeft,true)){
                // Both walls run this same sequence, so a bubble touching both in one update
                // scores 2.
                wallLeft.startEntry();
                playHitSound(0);
                bubble.reset();
                bubble.active = false;
                bubble.setVisible(false);
                score++;
            } 
            if (wallRight.active && bubble.collidesWith(wallRight,true)){
                wallRight.startEntry();
                playHitSound(0);
                bubble.reset();
                bubble.active = false;
                bubble.setVisible(false);
                score++;
            } 
            // Falls one pixel per update. clampToGround returns true once the pellet passes the
            // ground line, which ends the fall.
            if (pelletFalling){
                    pellet.move(0, 1);
                    pelletFalling = !clampToGround(pellet); //on va bloquer la tentative de trajet 
            }

            // While launched, each active wall and discus gets the pellet's position on every
            // update: the right wall at x + 5, the discus at x - 5. Any one of them touching the
            // pellet ends the launch. With none active, as at level 0, the pellet stays launched
            // on the ground.
            if (pelletLaunched){
                if (wallLeft.active){
                    wallLeft.placeAt(pellet.getX(), pellet.getY());
                    if (pellet.collidesWith(wallLeft,true))
                    {
                        pelletLaunched = false;                                                   
                    }
                }
                if (wallRight.active){
                    wallRight.placeAt(pellet.getX()+5, pellet.getY());
                    if (pellet.collidesWith(wallRight,true))
                    {
                        pelletLaunched = false;                                                   
                    }
                }
                if (discusLeft.active){
                    discusLeft.setTarget(pellet.getX()-5, pellet.getY()); 
                    if (pellet.collidesWith(discusLeft,true))
                    {
                        pelletLaunched = false;                                                   
                    }
                }
                if (discusRight.active){
                    discusRight.setTarget(pellet.getX()-5, pellet.getY());
                    if (pellet.collidesWith(discusRight,true)){
                        pelletLaunched = false;                                                   
                    }
                }   
                // Parks the pellet again and counts the shot. pelletFalling is cleared because the
                // hit can come before the pellet reaches the ground.
                if (!pelletLaunched){ //projectile touches environment or disapear
                    pelletFalling = false;
                    pellet.setPosition(60,-10);
                    shots++;
                }
            }
        }
        return 0;
    }

    /**
     * The ground line is viewHeight, the window height. With viewHeight 200 and an 8-pixel pellet,
     * the step to y 201 snaps it to 192 and returns true.
     */
    boolean clampToGround(Sprite pellet){
        if(pellet.getY()>viewHeight){
            pellet.setPosition(pellet.getX(), viewHeight-pellet.getHeight());
            return true;
        }
        return false;
     }
    
    /**
     * Restarts the fall from y 1 at the pellet's current x, which is 60 after every reset. Calling
     * it mid-flight starts the fall over. It returns false only when the pellet was never built.
     */
    boolean launchPellet(){
        if(pellet !=null){
            pellet.setPosition(pellet.getX(), 1);
            pelletFalling = true;
            pelletLaunched = true;
            return true;
        }
        return false;
    }

/**
 * With false, longDelay 10 turns draws above 10 into mode 1, so a discus picks mode 5 only 5 times
 * in 50. With true, 45 gives mode 5 in 40 of 50. DiscusSprite.longDelay is static, so both discus
 * writes set one value. icon0 shows frame 1 or 0 to mark the choice.
 */
void setDifficulty(boolean flagDifficulty){
        if (!flagDifficulty){
            wallLeft.longDelay = 10;
            wallRight.longDelay = 10;
            discusLeft.longDelay = 10;
            discusRight.longDelay = 10;
            icon0.selectFrame(1);
        }else{
            wallLeft.longDelay = 45;
            wallRight.longDelay = 45;
            discusLeft.longDelay = 45;
            discusRight.longDelay = 45;
            icon0.selectFrame(0);
        }
    }
    
    /**
     * Each icon has its own frame range. Frames start at 1, 6 and 11, and the offset arguments
     * pick within that range.
     */
    void placeIcons(int f0, int f1, int f2){
        // icon1 stands in as the test that the icons were built, since all four are created
        // together.
        if (icon1 != null){
            icon1.selectFrame(1 + f0);
            icon2.selectFrame(6 + f1);
            icon3.selectFrame(11 + f2);
        }
    }
    
    /**
     * Every call reactivates the icons and the bubble and runs the scene; the menu branch
     * pauses it. A level above 3 changes nothing else.
     */
    void setStage(int level, int skyCount, int rareCount){
        icon0.active = true;
        icon1.active = true;
        icon2.active = true;
        icon3.active = true;
        bubble.active = true;
        paused = false;
        
        // The menu leaves each actor's active flag as it was and resets or halts the actor
        // instead. The discus idle until a key makes them flee. With paused set, update runs only
        // the icons, the walls and the discus.
        if (( level < 0)) {
            //Menu
            discusLeft.idle(); 
            discusRight.idle();
            wallLeft.reset();
            wallRight.reset();
            shrimp.reset();
            for (int i=0; i <neonCount; i++){
               neons[i].halt();
            }
            snail.stop();
            crab.reset();
            paused = true;
        }else if ((level == 0)) {
                wallLeft.active = false;
                wallLeft.setVisible(false);
                wallRight.active = false;
                wallRight.setVisible(false);
                discusLeft.active = false;
                discusLeft.setVisible(false);
                discusRight.active = false;
                discusRight.setVisible(false);
                shrimp.active = true;
            for (int i=0; i <neonCount; i++){
                   neons[i].active = true;
            }
                snail.active = true;
                crab.active = true;
        }else if ((level == 1)) {
                wallLeft.active = false;
                wallLeft.setVisible(false);
                wallRight.active = false;
                wallRight.setVisible(false);
                discusLeft.active = true;
                discusLeft.setVisible(true);
                discusRight.active = true;
                discusRight.setVisible(true);
                shrimp.active = true;
                crab.active = true;
                for (int i=0; i <neonCount; i++){
                    neons[i].active = true;
                }
                snail.active = true;
        }else if ((level == 2)) {
                wallLeft.active = true;
                wallLeft.setVisible(true);
                wallRight.active = true;
                wallRight.setVisible(true);
                discusLeft.active = false;
                discusLeft.setVisible(false);
                discusRight.active = false;
                discusRight.setVisible(false);
                shrimp.active = true;
                for (int i=0; i <neonCount; i++){
                    neons[i].active = true;
                }
                snail.active = true;
                crab.active = true;
        }else if (( level == 3 )){
            discusLeft.active = true;
            discusLeft.setVisible(true);
            discusRight.active = true;
            discusRight.setVisible(true);
            wallLeft.active = true;
            wallLeft.setVisible(true);
            wallRight.active = true;
            wallRight.setVisible(true);
            shrimp.active = true;
            for (int i=0; i <neonCount; i++){
               neons[i].active = true;
            }
            snail.active = true;
            crab.active = true;
        }
    }

    /**
     * Keys 1 to 4 send both walls the direction, make both discus flee and scroll the view by 4
     * pixels. Key 5 launches the pellet, and any other value does nothing.
     */
    void handleKey(int i){
            int forward = + 4;
            int slide = 0;
            int delta = 0;
            
            switch (i){
                case 1: // up
                    wallLeft.enterFrom(i);
                    wallRight.enterFrom(i);
                    delta = -forward;
                    break;
                case 2: // down
                    wallLeft.enterFrom(i);
                    wallRight.enterFrom(i);
                    delta = +forward;
                    break;
                case 3: // left
                    wallLeft.enterFrom(i);
                    wallRight.enterFrom(i);
                    slide -= forward;
                    break;
                case 4: // right
                    wallLeft.enterFrom(i);
                    wallRight.enterFrom(i);
                    slide += forward;
                    break;    
                case 5://Miam launch
                    launchPellet();          
                    break; 
            }
            // flee also reaches inactive discus, so their new targets and mode 5 are still in
            // place when setStage later activates them.
            if (i>0 && i<5){ // fish start running
                discusLeft.flee(i);
                discusRight.flee(i);
            }   
            if (slide != 0 || delta !=0){
                // A step that would leave 0 to worldWidth - viewWidth is dropped rather than
                // shortened. At viewX 2, a left step to -2 is refused and the view stays at 2.
                if (viewX + slide <= worldWidth - viewWidth &&  viewX +slide >= 0){
                    viewX += slide;
                    setViewWindow(viewX, viewY, viewWidth, viewHeight);
                }
                // Vertical scrolling allows 32 pixels, one tile, past the bottom of the world:
                // with viewHeight 208, viewY may reach 144.
                if (viewY + delta <= worldHeight - viewHeight+32 &&  viewY +delta >= 0 ){
                    viewY += delta;
                    setViewWindow(viewX, viewY, viewWidth, viewHeight);
                }        

            }
               
    }


    /**
     * Plays MIDI note 60 for 150 ms. A MediaException is ignored, so the hit still scores on a
     * device without tone support.
     */
    void playHitSound(int i){
        try {
            Manager.playTone(60, 150, 150);
        } catch (MediaException ex) { }       
    }


}
