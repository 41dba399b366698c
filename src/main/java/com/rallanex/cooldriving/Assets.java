/*
 * Loads and holds the game's shared assets as static fields: sheet textures, regions cut from
 * them, 3D models, sound effects and looping music. loadStep is an incremental loader. Each call
 * does one small chunk and returns the next step number, and repeating this from 0 until it
 * returns 96 loads everything in order. Step 0 must run first, because it sets screenSizeTier and
 * useHighQuality: later steps read the tier to pick asset folders and pass the flag to
 * ModelLoader. loadWorldRegions, disposeTextures and releaseResources handle the world sheet and
 * teardown. The play, pause and resume helpers check for null, and the play helpers also check the
 * shared sound setting, before touching audio.
 */
package com.rallanex.cooldriving;

import javax.microedition.khronos.opengles.GL10;

import com.rallanex.framework.Music;
import com.rallanex.framework.Sound;
import com.rallanex.framework.gl.ImageBase;
import com.rallanex.framework.gl.ImageFrame;
import com.rallanex.framework.gl.ImageWrapper;
import com.rallanex.framework.gl.Model;
import com.rallanex.framework.gl.ModelLoader;
import com.rallanex.framework.gl.Texture;
import com.rallanex.framework.gl.TextureRegion;
import com.rallanex.framework.impl.GLGame;

/**
 * Every member is static, so the class acts as one global store. Any code reading these fields
 * sees whatever the last load, dispose or release call left in them, including null before the
 * matching load step has run.
 */
public class Assets {
    /**
     * The four sheet textures start null. loadStep sets uiTexture, backgroundTexture and
     * menuTexture, while only loadWorldRegions sets worldTexture. disposeTextures checks each one
     * for null, so it can run before any of them is loaded.
     */
    public static Texture uiTexture = null;
    public static Texture menuTexture = null;
    public static Texture backgroundTexture = null;
    public static Texture worldTexture = null;
    public static TextureRegion backgroundRegion;
	/**
	 * uiPainterBase is an ImageFrame over uiTexture, built in step 2. menuPainterBase is an
	 * ImageWrapper over menuTexture, built in step 4. Each must be created after its texture.
	 */
	public static ImageBase uiPainterBase;
	public static ImageBase menuPainterBase;

    public static TextureRegion largePanel, tallPanel, squareBadge, wideBadge;
    public static TextureRegion dotRight, dotLeft;
    
    /**
     * These arrays are final, so their lengths are fixed, but every slot holds null until the step
     * that fills it has run. A reader that indexes a slot too early gets null rather than an
     * error.
     */
    public static final TextureRegion[] tabRegions = new TextureRegion[3];
    public static final TextureRegion[] buttonRegions = new TextureRegion[3];
    public static final TextureRegion[] iconRegions = new TextureRegion[5];
    public static final TextureRegion[] digitRegions = new TextureRegion[10];
	public static TextureRegion wideSmallIcon, narrowSmallIcon;
    public static TextureRegion firstTabIcon, secondTabIcon, thirdTabIcon, fourthTabIcon;
    /**
     * bannerRegions and the named ui regions around it are all cut from uiTexture in step 5.
     */
    public static final TextureRegion[] bannerRegions = new TextureRegion[2];

    public static final TextureRegion[] barRegions = new TextureRegion[4];
	public static final TextureRegion[] gridSprites = new TextureRegion[9];
    /**
     * Filled in step 86 by a grid loop that cuts 237 equal-size regions from worldTexture.
     */
    public static final TextureRegion[] cellRegions = new TextureRegion[237];
    
    /**
     * Filled only by loadWorldRegions, never by loadStep.
     */
    public static final TextureRegion[] pageRegions = new TextureRegion[12];
    public static TextureRegion leftArrow, rightArrow;
    public static TextureRegion cursorIcon;
    public static TextureRegion pointDot;
    public static TextureRegion panelCorner;
    
    /**
     * carModels, lightModels and carTextures share one 30-slot layout. Slots 0 to 27 come from
     * numbered files, and slots 28 and 29 come from the AI_car files (light_AI for lights). Index
     * i in one array therefore matches index i in the others by file name.
     */
    public static final Model[] carModels = new Model[30];
    public static final Model[] lightModels = new Model[30];
    /**
     * envModels has 20 slots against 15 in envTextures. The file names line up only for slots 0 to
     * 8; from slot 9 on the two arrays follow different layouts.
     */
    public static final Model[] envModels = new Model[20];

    public static final TextureRegion[] tinyRegions = new TextureRegion[7];
    /**
     * Every slot is cut from menuTexture in step 4, together with tinyRegions.
     */
    public static final TextureRegion[] menuRegions = new TextureRegion[68];
    
    /**
     * Filled from uiTexture in step 6, which is kept apart from step 5 so that each call stays
     * short.
     */
    public static final TextureRegion[] hudRegions = new TextureRegion[22];
    
    /**
     * carTextures take their folder from screenSizeTier. envTextures mix fixed envi files with
     * three slots (1, 13 and 14) whose folder also follows the tier.
     */
    public static final Texture[] carTextures = new Texture[30];
    public static final Texture[] envTextures = new Texture[15];
    
    /**
     * Set in step 0 from the surface size to 0, 1 or 2. Tier 2 loads from the full-size cars or
     * envi folders, tier 1 from the small folder, and any other value from the tiny folder.
     */
    public static int screenSizeTier;
	/**
	 * Set in step 0. It is true only when the renderer is not the software one and buffer objects
	 * are usable. It is passed unchanged to every ModelLoader.load call, so step 0 must precede
	 * steps 14 to 78.
	 */
	public static boolean useHighQuality;
    
    /**
     * The four looping tracks are created in steps 92 to 95. releaseResources disposes and nulls
     * them. loadWorldRegions only nulls them.
     */
    public static Music engineMusic, driftMusic, blinkerMusic, backgroundMusic;
    /**
     * One-shot effects are created in steps 87 to 91. playSound and playSoundAtVolume honour the
     * shared sound setting before playing them.
     */
    public static Sound clickSound;
    public static Sound crashSound;
    public static Sound startSound;
    public static Sound toggleSound;
    public static Sound submitSound;
    public static Sound clapSound;
    public static Sound hornSound;
    public static Sound brakeSound;
    
    /**
     * Runs one loading step and returns the number of the next one. Steps 0 to 94 each return step
     * + 1, while step 95 and any value outside 0 to 95, negatives included, return 96. Calling it
     * again with its own result, starting at 0, therefore loads everything in dependency order.
     * Most steps create only one to four objects so that a caller can do other work between calls.
     * A step that runs twice assigns new objects over its fields; it does not dispose what they
     * held before.
     */
    public static int loadStep(GLGame game, int step) {
    	switch (step) {
        	case 0:
        		// Both sides must fit within the bound. A 480x320 surface gives tier 0 and 800x480
        		// gives tier 1. 1280x720 gives tier 2 because the width exceeds 800. A 480x800
        		// surface fails the first test on height but passes the second, so it lands in
        		// tier 1.
        		if(game.getGLGraphics().getWidth() <= 480 && game.getGLGraphics().getHeight() <= 480) {
        			Assets.screenSizeTier = 0;
        		} else if(game.getGLGraphics().getWidth() <= 800 && game.getGLGraphics().getHeight() <= 800) {
        			Assets.screenSizeTier = 1;
        		} else {
        			Assets.screenSizeTier = 2;
        		}
                // The extension list is padded with a space at each end. The trailing-space search
                // two lines below then also matches vertex_buffer_object when it is the last name
                // in the list.
                String extensionString = " " + game.getGLGraphics().getGL().glGetString(GL10.GL_EXTENSIONS) + " ";
                String versionString = game.getGLGraphics().getGL().glGetString(GL10.GL_VERSION);
                String rendererString = game.getGLGraphics().getGL().glGetString(GL10.GL_RENDERER);

                // A renderer string containing PixelFlinger is treated as software rendering. That
                // alone turns useHighQuality off, whatever the buffer check gives.
                boolean isSoftwareRendering = rendererString.contains("PixelFlinger");
                // Buffer objects count as usable when the version string lacks " 1.0" or the
                // extensions include a name ending in vertex_buffer_object. A version containing "
                // 1.1" passes on the first test, while one containing " 1.0" needs the extension.
                boolean useVbos = !versionString.contains(" 1.0") || extensionString.contains("vertex_buffer_object ");
                Assets.useHighQuality = !isSoftwareRendering && useVbos;
                
                // Step 0 only sets the two flags and loads no asset.
                return 1;
            case 1:
        		// uiTexture must exist before step 2 wraps it and before steps 5 and 6 cut regions
        		// from it, which is why it loads this early.
        		Assets.uiTexture = new Texture(game, "ui.png");
                return 2;
            case 2:
                // Needs the uiTexture created in step 1.
                Assets.uiPainterBase = new ImageFrame(Assets.uiTexture);
                return 3;
            case 3:
            	Assets.backgroundTexture = new Texture(game, "background.png");
            	Assets.backgroundRegion = new TextureRegion(Assets.backgroundTexture, 10, 10, 800, 640);
                return 4;
            case 4:
            	// menuTexture is created first in this step because the painter base and all 75
            	// menu and tiny regions that follow are built from it.
            	Assets.menuTexture = new Texture(game, "menu.png");
            	Assets.menuPainterBase = new ImageWrapper(Assets.menuTexture);
            	// Each slot's content is fixed only by the index written here, not by sheet
            	// position. Moving a line to another index changes what that slot holds for every
            	// reader.
            	Assets.menuRegions[0] = new TextureRegion(menuTexture, 5, 935, 10, 10);
            	Assets.menuRegions[1] = new TextureRegion(menuTexture, 20, 935, 10, 10);
            	Assets.menuRegions[2] = new TextureRegion(menuTexture, 225, 375, 244, 170);
            	Assets.menuRegions[3] = new TextureRegion(menuTexture, 5, 1000, 524, 24);
            	Assets.menuRegions[4] = new TextureRegion(menuTexture, 5, 950, 60, 48);
            	Assets.menuRegions[5] = new TextureRegion(menuTexture, 70, 950, 60, 48);
            	Assets.menuRegions[6] = new TextureRegion(menuTexture, 135, 950, 60, 48);
            	Assets.menuRegions[7] = new TextureRegion(menuTexture, 265, 950, 60, 48);
            	Assets.menuRegions[8] = new TextureRegion(menuTexture, 670, 730, 138, 62);
            	Assets.menuRegions[9] = new TextureRegion(menuTexture, 41, 941, 2, 2);
            	Assets.menuRegions[10] = new TextureRegion(menuTexture, 41, 936, 2, 2);
            	Assets.menuRegions[11] = new TextureRegion(menuTexture, 225, 940, 100, 2);
            	Assets.menuRegions[12] = new TextureRegion(menuTexture, 5, 750, 52, 62);
            	Assets.menuRegions[13] = new TextureRegion(menuTexture, 330, 950, 60, 48);
            	Assets.menuRegions[14] = new TextureRegion(menuTexture, 128, 764, 26, 38);
            	Assets.menuRegions[15] = new TextureRegion(menuTexture, 165, 765, 36, 28);
            	Assets.menuRegions[16] = new TextureRegion(menuTexture, 215, 745, 34, 32);
            	Assets.menuRegions[17] = new TextureRegion(menuTexture, 215, 780, 32, 32);
            	Assets.menuRegions[18] = new TextureRegion(menuTexture, 250, 745, 40, 66);
            	Assets.menuRegions[19] = new TextureRegion(menuTexture, 295, 745, 40, 66);
            	Assets.menuRegions[20] = new TextureRegion(menuTexture, 340, 745, 26, 56);
            	Assets.menuRegions[21] = new TextureRegion(menuTexture, 340, 805, 8, 8);
            	Assets.menuRegions[22] = new TextureRegion(menuTexture, 355, 805, 8, 8);
            	Assets.menuRegions[23] = new TextureRegion(menuTexture, 5, 680, 32, 52);
            	Assets.menuRegions[24] = new TextureRegion(menuTexture, 45, 680, 32, 52);
            	Assets.menuRegions[25] = new TextureRegion(menuTexture, 450, 729, 146, 38);
            	Assets.menuRegions[26] = new TextureRegion(menuTexture, 450, 775, 146, 38);
            	Assets.menuRegions[27] = new TextureRegion(menuTexture, 610, 775, 40, 40);
            	Assets.menuRegions[28] = new TextureRegion(menuTexture, 610, 730, 40, 40);
            	Assets.menuRegions[29] = new TextureRegion(menuTexture, 85, 680, 52, 62);
            	// Slots 30 to 35 are the same size and step the first argument down by 140 (705,
            	// 565, 425, 285, 145, 5), so they are listed in reverse of their order on the
            	// sheet. Slot 63 adds a seventh one at 845.
            	Assets.menuRegions[30] = new TextureRegion(menuTexture, 705, 820, 134, 108);
            	Assets.menuRegions[31] = new TextureRegion(menuTexture, 565, 820, 134, 108);
            	Assets.menuRegions[32] = new TextureRegion(menuTexture, 425, 820, 134, 108);
            	Assets.menuRegions[33] = new TextureRegion(menuTexture, 285, 820, 134, 108);
            	Assets.menuRegions[34] = new TextureRegion(menuTexture, 145, 820, 134, 108);
            	Assets.menuRegions[35] = new TextureRegion(menuTexture, 5, 820, 134, 108);
            	Assets.menuRegions[36] = new TextureRegion(menuTexture, 811, 1006, 8, 8);
            	Assets.menuRegions[37] = new TextureRegion(menuTexture, 5, 5, 800, 1);
            	Assets.menuRegions[38] = new TextureRegion(menuTexture, 5, 10, 800, 1);
            	Assets.menuRegions[39] = new TextureRegion(menuTexture, 5, 15, 450, 34);
            	Assets.menuRegions[40] = new TextureRegion(menuTexture, 465, 15, 200, 34);
            	Assets.menuRegions[41] = new TextureRegion(menuTexture, 675, 15, 219, 26);
            	Assets.menuRegions[42] = new TextureRegion(menuTexture, 225, 550, 244, 170);
            	Assets.menuRegions[43] = new TextureRegion(menuTexture, 475, 550, 244, 170);
            	Assets.menuRegions[44] = new TextureRegion(menuTexture, 725, 550, 244, 170);
            	Assets.menuRegions[45] = new TextureRegion(menuTexture, 690, 970, 160, 52);
            	Assets.menuRegions[46] = new TextureRegion(menuTexture, 860, 970, 160, 52);
            	// Slots 47 to 52 step the first argument up by 90 from 5, all with a second
            	// argument of 55 and a size of 84 by 74.
            	Assets.menuRegions[47] = new TextureRegion(menuTexture, 5, 55, 84, 74);
            	Assets.menuRegions[48] = new TextureRegion(menuTexture, 95, 55, 84, 74);
            	Assets.menuRegions[49] = new TextureRegion(menuTexture, 185, 55, 84, 74);
            	Assets.menuRegions[50] = new TextureRegion(menuTexture, 275, 55, 84, 74);
            	Assets.menuRegions[51] = new TextureRegion(menuTexture, 365, 55, 84, 74);
            	Assets.menuRegions[52] = new TextureRegion(menuTexture, 455, 55, 84, 74);
            	// Slots 54 to 59 take each first argument of 475, 595 and 715 twice, with a second
            	// argument of 460 and then 370. Slot 53 sits apart at 835, 460.
            	Assets.menuRegions[53] = new TextureRegion(menuTexture, 835, 460, 118, 88);
            	Assets.menuRegions[54] = new TextureRegion(menuTexture, 475, 460, 118, 88);
            	Assets.menuRegions[55] = new TextureRegion(menuTexture, 475, 370, 118, 88);
            	Assets.menuRegions[56] = new TextureRegion(menuTexture, 595, 460, 118, 88);
            	Assets.menuRegions[57] = new TextureRegion(menuTexture, 595, 370, 118, 88);
            	Assets.menuRegions[58] = new TextureRegion(menuTexture, 715, 460, 118, 88);
            	Assets.menuRegions[59] = new TextureRegion(menuTexture, 715, 370, 118, 88);
            	Assets.menuRegions[60] = new TextureRegion(menuTexture, 41, 931, 2, 2);
            	Assets.menuRegions[61] = new TextureRegion(menuTexture, 75, 760, 74, 74);
            	Assets.menuRegions[62] = new TextureRegion(menuTexture, 170, 720, 26, 35);
            	Assets.menuRegions[63] = new TextureRegion(menuTexture, 845, 820, 134, 108);
            	Assets.menuRegions[64] = new TextureRegion(menuTexture, 620, 960, 60, 60);
            	Assets.menuRegions[65] = new TextureRegion(menuTexture, 670, 730, 46, 62);
            	Assets.menuRegions[66] = new TextureRegion(menuTexture, 720, 730, 46, 62);
            	Assets.menuRegions[67] = new TextureRegion(menuTexture, 770, 730, 46, 62);
            	
            	// Seven 104 by 104 regions whose first argument falls by 110 from 670 to 10, so
            	// index 0 has the largest first argument.
            	Assets.tinyRegions[0] = new TextureRegion(menuTexture, 670, 225, 104, 104);
            	Assets.tinyRegions[1] = new TextureRegion(menuTexture, 560, 225, 104, 104);
            	Assets.tinyRegions[2] = new TextureRegion(menuTexture, 450, 225, 104, 104);
            	Assets.tinyRegions[3] = new TextureRegion(menuTexture, 340, 225, 104, 104);
            	Assets.tinyRegions[4] = new TextureRegion(menuTexture, 230, 225, 104, 104);
            	Assets.tinyRegions[5] = new TextureRegion(menuTexture, 120, 225, 104, 104);
            	Assets.tinyRegions[6] = new TextureRegion(menuTexture, 10, 225, 104, 104);
                return 5;
                
            case 5:
                // Steps 5 and 6 cut regions only from uiTexture, which step 1 loaded.
                Assets.dotLeft = new TextureRegion(uiTexture, 12, 882, 2, 2);
                Assets.dotRight = new TextureRegion(uiTexture, 32, 882, 2, 2);
                Assets.largePanel = new TextureRegion(uiTexture, 799, 620, 214, 202);
                Assets.tallPanel = new TextureRegion(uiTexture, 880, 180, 52, 124);
                Assets.squareBadge = new TextureRegion(uiTexture, 940, 180, 59, 64);
                Assets.wideBadge = new TextureRegion(uiTexture, 939, 290, 64, 46);
                Assets.firstTabIcon = new TextureRegion(uiTexture, 90, 210, 34, 24);
                Assets.secondTabIcon = new TextureRegion(uiTexture, 160, 210, 34, 24);
                Assets.thirdTabIcon = new TextureRegion(uiTexture, 230, 210, 34, 24);
                Assets.fourthTabIcon = new TextureRegion(uiTexture, 300, 210, 34, 24);
                Assets.wideSmallIcon = new TextureRegion(uiTexture, 650, 150, 32, 18);
                Assets.narrowSmallIcon = new TextureRegion(uiTexture, 620, 150, 26, 16);
                
                Assets.iconRegions[0] = new TextureRegion(uiTexture, 740, 10, 92, 92);
                Assets.iconRegions[1] = new TextureRegion(uiTexture, 860, 10, 92, 92);
                Assets.iconRegions[2] = new TextureRegion(uiTexture, 620, 10, 92, 92);
                Assets.iconRegions[3] = new TextureRegion(uiTexture, 248, 10, 180, 58);
                Assets.iconRegions[4] = new TextureRegion(uiTexture, 90, 68, 30, 44);
                
                Assets.bannerRegions[0] = new TextureRegion(uiTexture, 200, 879, 800, 112);
                Assets.bannerRegions[1] = new TextureRegion(uiTexture, 466, 7, 96, 96);
                
                Assets.barRegions[0] = new TextureRegion(uiTexture, 90, 776, 20, 244);
                Assets.barRegions[1] = new TextureRegion(uiTexture, 120, 820, 16, 200);
                Assets.barRegions[2] = new TextureRegion(uiTexture, 10, 820, 20, 2);
                Assets.barRegions[3] = new TextureRegion(uiTexture, 140, 820, 16, 200);
                // Lays out nine regions four per row. i % columns picks the column and i / columns
                // the row, each spaced by 80, and every region is 74 by 74. For i = 5 this gives
                // 415 + 1*80 = 495 and 585 + 1*80 = 665. For i = 8 a third row starts at 415, 745.
                final int columns = 4;
                for (int i = 0; i < 9; ++i) {
                    gridSprites[i] = new TextureRegion(uiTexture, 415 + i % columns * 80, 585 + i / columns * 80, 74, 74);
                }
                
	            // Slots 0 and 1 differ in size from the rest. Slots 2 to 9 are 25 by 27 regions in
	            // pairs: each pair shares a first argument (77, 102, 127, 152) and takes 0 and
	            // then 27 as its second.
	            Assets.digitRegions[0] = new TextureRegion(uiTexture, 0, 0, 77, 262);
	            Assets.digitRegions[1] = new TextureRegion(uiTexture, 177, 1, 50, 43);
	            Assets.digitRegions[2] = new TextureRegion(uiTexture, 77, 0, 25, 27);
	            Assets.digitRegions[3] = new TextureRegion(uiTexture, 77, 27, 25, 27);
	            Assets.digitRegions[4] = new TextureRegion(uiTexture, 102, 0, 25, 27);
	            Assets.digitRegions[5] = new TextureRegion(uiTexture, 102, 27, 25, 27);
	            Assets.digitRegions[6] = new TextureRegion(uiTexture, 127, 0, 25, 27);
	            Assets.digitRegions[7] = new TextureRegion(uiTexture, 127, 27, 25, 27);
	            Assets.digitRegions[8] = new TextureRegion(uiTexture, 152, 0, 25, 27);
	            Assets.digitRegions[9] = new TextureRegion(uiTexture, 152, 27, 25, 27);
	            
	            // The three tab regions share a size and step the first argument by 170.
	            Assets.tabRegions[0] = new TextureRegion(uiTexture, 10, 310, 146, 150);
	            Assets.tabRegions[1] = new TextureRegion(uiTexture, 180, 310, 146, 150);
	            Assets.tabRegions[2] = new TextureRegion(uiTexture, 350, 310, 146, 150);
	            
	            // buttonRegions 1 and 2 share a first argument of 210 and differ only in the
	            // second, 580 against 690.
	            Assets.buttonRegions[0] = new TextureRegion(uiTexture, 10, 580, 198, 108);
	            Assets.buttonRegions[1] = new TextureRegion(uiTexture, 210, 580, 198, 108);
	            Assets.buttonRegions[2] = new TextureRegion(uiTexture, 210, 690, 198, 108);
	            
	            Assets.leftArrow = new TextureRegion(uiTexture, 680, 829, 42, 38);
	            Assets.rightArrow = new TextureRegion(uiTexture, 726, 829, 42, 38);
	            Assets.cursorIcon = new TextureRegion(uiTexture, 684, 765, 28, 30);
	            return 6;
	            
            case 6:
	            // Slots 9 to 11 and 19 are 2 by 2 regions. Slots 9 to 11 step the second argument
	            // by 10 from 741.
	            Assets.hudRegions[0] = new TextureRegion(uiTexture, 820, 390, 72, 72);
	            Assets.hudRegions[1] = new TextureRegion(uiTexture, 900, 390, 52, 62);
	            Assets.hudRegions[2] = new TextureRegion(uiTexture, 960, 390, 52, 62);
	            Assets.hudRegions[3] = new TextureRegion(uiTexture, 90, 240, 146, 38);
	            Assets.hudRegions[4] = new TextureRegion(uiTexture, 245, 240, 146, 38);
	            Assets.hudRegions[5] = new TextureRegion(uiTexture, 90, 160, 450, 34);
	            Assets.hudRegions[6] = new TextureRegion(uiTexture, 90, 120, 200, 34);
	            Assets.hudRegions[7] = new TextureRegion(uiTexture, 15, 690, 32, 32);
	
	            Assets.hudRegions[8] = new TextureRegion(uiTexture, 15, 730, 180, 4);
	            Assets.hudRegions[9] = new TextureRegion(uiTexture, 16, 741, 2, 2);
	            Assets.hudRegions[10] = new TextureRegion(uiTexture, 16, 751, 2, 2);
	            Assets.hudRegions[11] = new TextureRegion(uiTexture, 16, 761, 2, 2);
	            
	            Assets.hudRegions[12] = new TextureRegion(uiTexture, 10, 900, 32, 52);
	            Assets.hudRegions[13] = new TextureRegion(uiTexture, 50, 900, 32, 52);
	            Assets.hudRegions[14] = new TextureRegion(uiTexture, 5, 955, 40, 66);
	            Assets.hudRegions[15] = new TextureRegion(uiTexture, 50, 955, 40, 66);
	            Assets.hudRegions[16] = new TextureRegion(uiTexture, 765, 400, 40, 40);
	            Assets.hudRegions[17] = new TextureRegion(uiTexture, 780, 450, 8, 8);
	            Assets.hudRegions[18] = new TextureRegion(uiTexture, 795, 450, 8, 8);
	            Assets.hudRegions[19] = new TextureRegion(uiTexture, 52, 882, 2, 2);
                Assets.hudRegions[20] = new TextureRegion(uiTexture, 535, 205, 212, 300);
                Assets.hudRegions[21] = new TextureRegion(uiTexture, 10, 475, 450, 34);
                
                return 7;
            case 7:
            	// Steps 7 to 13 repeat one three-way choice of folder: cars for tier 2, small for
            	// tier 1, and tiny for anything else. The file names are the same in each folder.
            	// Each step loads four textures, except step 12 with eight and step 13 with two.
            	if(Assets.screenSizeTier == 2) {
					Assets.carTextures[0] = new Texture(game, "cars/car00.png");
					Assets.carTextures[1] = new Texture(game, "cars/car01.png");
					Assets.carTextures[2] = new Texture(game, "cars/car02.png");
					Assets.carTextures[3] = new Texture(game, "cars/car03.png");
            	} else if(Assets.screenSizeTier == 1) {
					Assets.carTextures[0] = new Texture(game, "small/car00.png");
					Assets.carTextures[1] = new Texture(game, "small/car01.png");
					Assets.carTextures[2] = new Texture(game, "small/car02.png");
					Assets.carTextures[3] = new Texture(game, "small/car03.png");
            	} else {
					Assets.carTextures[0] = new Texture(game, "tiny/car00.png");
					Assets.carTextures[1] = new Texture(game, "tiny/car01.png");
					Assets.carTextures[2] = new Texture(game, "tiny/car02.png");
					Assets.carTextures[3] = new Texture(game, "tiny/car03.png");
            	}
                return 8;
            case 8:
            	if(Assets.screenSizeTier == 2) {
					Assets.carTextures[4] = new Texture(game, "cars/car04.png");
					Assets.carTextures[5] = new Texture(game, "cars/car05.png");
					Assets.carTextures[6] = new Texture(game, "cars/car06.png");
					Assets.carTextures[7] = new Texture(game, "cars/car07.png");
            	} else if(Assets.screenSizeTier == 1) {
					Assets.carTextures[4] = new Texture(game, "small/car04.png");
					Assets.carTextures[5] = new Texture(game, "small/car05.png");
					Assets.carTextures[6] = new Texture(game, "small/car06.png");
					Assets.carTextures[7] = new Texture(game, "small/car07.png");
            	} else {
					Assets.carTextures[4] = new Texture(game, "tiny/car04.png");
					Assets.carTextures[5] = new Texture(game, "tiny/car05.png");
					Assets.carTextures[6] = new Texture(game, "tiny/car06.png");
					Assets.carTextures[7] = new Texture(game, "tiny/car07.png");
            	}
                return 9;
            case 9:
            	if(Assets.screenSizeTier == 2) {
					Assets.carTextures[8] = new Texture(game, "cars/car08.png");
					Assets.carTextures[9] = new Texture(game, "cars/car09.png");
					Assets.carTextures[10] = new Texture(game, "cars/car10.png");
					Assets.carTextures[11] = new Texture(game, "cars/car11.png");
            	} else if(Assets.screenSizeTier == 1) {
					Assets.carTextures[8] = new Texture(game, "small/car08.png");
					Assets.carTextures[9] = new Texture(game, "small/car09.png");
					Assets.carTextures[10] = new Texture(game, "small/car10.png");
					Assets.carTextures[11] = new Texture(game, "small/car11.png");
            	} else {
					Assets.carTextures[8] = new Texture(game, "tiny/car08.png");
					Assets.carTextures[9] = new Texture(game, "tiny/car09.png");
					Assets.carTextures[10] = new Texture(game, "tiny/car10.png");
					Assets.carTextures[11] = new Texture(game, "tiny/car11.png");
            	}
                return 10;
            case 10:
            	if(Assets.screenSizeTier == 2) {
					Assets.carTextures[12] = new Texture(game, "cars/car12.png");
					Assets.carTextures[13] = new Texture(game, "cars/car13.png");
					Assets.carTextures[14] = new Texture(game, "cars/car14.png");
					Assets.carTextures[15] = new Texture(game, "cars/car15.png");
            	} else if(Assets.screenSizeTier == 1) {
					Assets.carTextures[12] = new Texture(game, "small/car12.png");
					Assets.carTextures[13] = new Texture(game, "small/car13.png");
					Assets.carTextures[14] = new Texture(game, "small/car14.png");
					Assets.carTextures[15] = new Texture(game, "small/car15.png");
            	} else {
					Assets.carTextures[12] = new Texture(game, "tiny/car12.png");
					Assets.carTextures[13] = new Texture(game, "tiny/car13.png");
					Assets.carTextures[14] = new Texture(game, "tiny/car14.png");
					Assets.carTextures[15] = new Texture(game, "tiny/car15.png");
            	}
            	return 11;
            case 11:
            	if(Assets.screenSizeTier == 2) {
					Assets.carTextures[16] = new Texture(game, "cars/car16.png");
					Assets.carTextures[17] = new Texture(game, "cars/car17.png");
					Assets.carTextures[18] = new Texture(game, "cars/car18.png");
					Assets.carTextures[19] = new Texture(game, "cars/car19.png");
            	} else if(Assets.screenSizeTier == 1) {
					Assets.carTextures[16] = new Texture(game, "small/car16.png");
					Assets.carTextures[17] = new Texture(game, "small/car17.png");
					Assets.carTextures[18] = new Texture(game, "small/car18.png");
					Assets.carTextures[19] = new Texture(game, "small/car19.png");
            	} else {
					Assets.carTextures[16] = new Texture(game, "tiny/car16.png");
					Assets.carTextures[17] = new Texture(game, "tiny/car17.png");
					Assets.carTextures[18] = new Texture(game, "tiny/car18.png");
					Assets.carTextures[19] = new Texture(game, "tiny/car19.png");
            	}
            	return 12;
            case 12:
            	if(Assets.screenSizeTier == 2) {
					Assets.carTextures[20] = new Texture(game, "cars/car20.png");
					Assets.carTextures[21] = new Texture(game, "cars/car21.png");
					Assets.carTextures[22] = new Texture(game, "cars/car22.png");
					Assets.carTextures[23] = new Texture(game, "cars/car23.png");
					Assets.carTextures[24] = new Texture(game, "cars/car24.png");
					Assets.carTextures[25] = new Texture(game, "cars/car25.png");
					Assets.carTextures[26] = new Texture(game, "cars/car26.png");
					Assets.carTextures[27] = new Texture(game, "cars/car27.png");
            	} else if(Assets.screenSizeTier == 1) {
					Assets.carTextures[20] = new Texture(game, "small/car20.png");
					Assets.carTextures[21] = new Texture(game, "small/car21.png");
					Assets.carTextures[22] = new Texture(game, "small/car22.png");
					Assets.carTextures[23] = new Texture(game, "small/car23.png");
					Assets.carTextures[24] = new Texture(game, "small/car24.png");
					Assets.carTextures[25] = new Texture(game, "small/car25.png");
					Assets.carTextures[26] = new Texture(game, "small/car26.png");
					Assets.carTextures[27] = new Texture(game, "small/car27.png");
            	} else {
					Assets.carTextures[20] = new Texture(game, "tiny/car20.png");
					Assets.carTextures[21] = new Texture(game, "tiny/car21.png");
					Assets.carTextures[22] = new Texture(game, "tiny/car22.png");
					Assets.carTextures[23] = new Texture(game, "tiny/car23.png");
					Assets.carTextures[24] = new Texture(game, "tiny/car24.png");
					Assets.carTextures[25] = new Texture(game, "tiny/car25.png");
					Assets.carTextures[26] = new Texture(game, "tiny/car26.png");
					Assets.carTextures[27] = new Texture(game, "tiny/car27.png");
            	}
            	return 13;
            case 13:
            	if(Assets.screenSizeTier == 2) {
            		// Slots 28 and 29 load the two AI_car files in every tier.
            		Assets.carTextures[28] = new Texture(game, "cars/AI_car01.png");
					Assets.carTextures[29] = new Texture(game, "cars/AI_car02.png");
            	} else if(Assets.screenSizeTier == 1) {
            		Assets.carTextures[28] = new Texture(game, "small/AI_car01.png");
					Assets.carTextures[29] = new Texture(game, "small/AI_car02.png");
            	} else {
					Assets.carTextures[28] = new Texture(game, "tiny/AI_car01.png");
					Assets.carTextures[29] = new Texture(game, "tiny/AI_car02.png");
            	}
            	return 14;
            case 14:
            	// Car models load one per step from the cars folder in every tier, unlike the car
            	// textures. Each call reads useHighQuality as step 0 set it.
            	Assets.carModels[0] =  ModelLoader.load(game, "cars/car00.obj", Assets.useHighQuality);
                return 15;
            case 15:
            	Assets.carModels[1] =  ModelLoader.load(game, "cars/car01.obj", Assets.useHighQuality);
                return 16;
            case 16:
            	Assets.carModels[2] =  ModelLoader.load(game, "cars/car02.obj", Assets.useHighQuality);
                return 17;
            case 17:
            	Assets.carModels[3] =  ModelLoader.load(game, "cars/car03.obj", Assets.useHighQuality);
                return 18;
            case 18:
            	Assets.carModels[4] =  ModelLoader.load(game, "cars/car04.obj", Assets.useHighQuality);
                return 19;
            case 19:
            	Assets.carModels[5] =  ModelLoader.load(game, "cars/car05.obj", Assets.useHighQuality);
                return 20;
            case 20:
            	Assets.carModels[6] =  ModelLoader.load(game, "cars/car06.obj", Assets.useHighQuality);
                return 21;
            case 21:
            	Assets.carModels[7] =  ModelLoader.load(game, "cars/car07.obj", Assets.useHighQuality);
                return 22;
            case 22:
            	Assets.carModels[8] =  ModelLoader.load(game, "cars/car08.obj", Assets.useHighQuality);
                return 23;
            case 23:
            	Assets.carModels[9] =  ModelLoader.load(game, "cars/car09.obj", Assets.useHighQuality);
                return 24;
            case 24:
            	Assets.carModels[10] =  ModelLoader.load(game, "cars/car10.obj", Assets.useHighQuality);
                return 25;
            case 25:
            	Assets.carModels[11] =  ModelLoader.load(game, "cars/car11.obj", Assets.useHighQuality);
                return 26;
            case 26:
            	Assets.carModels[12] =  ModelLoader.load(game, "cars/car12.obj", Assets.useHighQuality);
                return 27;
            case 27:
            	Assets.carModels[13] =  ModelLoader.load(game, "cars/car13.obj", Assets.useHighQuality);
                return 28;
            case 28:
            	Assets.carModels[14] =  ModelLoader.load(game, "cars/car14.obj", Assets.useHighQuality);
                return 29;
            case 29:
            	Assets.carModels[15] =  ModelLoader.load(game, "cars/car15.obj", Assets.useHighQuality);
                return 30;
            case 30:
            	Assets.carModels[16] =  ModelLoader.load(game, "cars/car16.obj", Assets.useHighQuality);
                return 31;
            case 31:
            	Assets.carModels[17] =  ModelLoader.load(game, "cars/car17.obj", Assets.useHighQuality);
                return 32;
            case 32:
            	Assets.carModels[18] =  ModelLoader.load(game, "cars/car18.obj", Assets.useHighQuality);
                return 33;
            case 33:
            	Assets.carModels[19] =  ModelLoader.load(game, "cars/car19.obj", Assets.useHighQuality);
                return 34;
            case 34:
            	Assets.carModels[20] =  ModelLoader.load(game, "cars/car20.obj", Assets.useHighQuality);
                return 35;
            case 35:
            	Assets.carModels[21] =  ModelLoader.load(game, "cars/car21.obj", Assets.useHighQuality);
                return 36;
            case 36:
            	Assets.carModels[22] =  ModelLoader.load(game, "cars/car22.obj", Assets.useHighQuality);
                return 37;
            case 37:
            	Assets.carModels[23] =  ModelLoader.load(game, "cars/car23.obj", Assets.useHighQuality);
                return 38;
            case 38:
            	Assets.carModels[24] =  ModelLoader.load(game, "cars/car24.obj", Assets.useHighQuality);
                return 39;
            case 39:
            	Assets.carModels[25] =  ModelLoader.load(game, "cars/car25.obj", Assets.useHighQuality);
                return 40;
            case 40:
            	Assets.carModels[26] =  ModelLoader.load(game, "cars/car26.obj", Assets.useHighQuality);
                return 41;
            case 41:
            	Assets.carModels[27] =  ModelLoader.load(game, "cars/car27.obj", Assets.useHighQuality);
                return 42;
            case 42:
            	Assets.carModels[28] =  ModelLoader.load(game, "cars/AI_car01.obj", Assets.useHighQuality);
                return 43;
            case 43:
            	Assets.carModels[29] =  ModelLoader.load(game, "cars/AI_car02.obj", Assets.useHighQuality);
                return 44;
                
            case 44:
            	// Light models load two per step in the same slot order as carModels, with slots
            	// 28 and 29 taking the light_AI files.
            	Assets.lightModels[0] =  ModelLoader.load(game, "cars/light00.obj", Assets.useHighQuality);
            	Assets.lightModels[1] =  ModelLoader.load(game, "cars/light01.obj", Assets.useHighQuality);
            	return 45;
            case 45:
            	Assets.lightModels[2] =  ModelLoader.load(game, "cars/light02.obj", Assets.useHighQuality);
            	Assets.lightModels[3] =  ModelLoader.load(game, "cars/light03.obj", Assets.useHighQuality);
            	return 46;
            case 46:
            	Assets.lightModels[4] =  ModelLoader.load(game, "cars/light04.obj", Assets.useHighQuality);
            	Assets.lightModels[5] =  ModelLoader.load(game, "cars/light05.obj", Assets.useHighQuality);
            	return 47;
            case 47:
            	Assets.lightModels[6] =  ModelLoader.load(game, "cars/light06.obj", Assets.useHighQuality);
            	Assets.lightModels[7] =  ModelLoader.load(game, "cars/light07.obj", Assets.useHighQuality);
            	return 48;
            case 48:
            	Assets.lightModels[8] =  ModelLoader.load(game, "cars/light08.obj", Assets.useHighQuality);
            	Assets.lightModels[9] =  ModelLoader.load(game, "cars/light09.obj", Assets.useHighQuality);
            	return 49;
            case 49:
            	Assets.lightModels[10] =  ModelLoader.load(game, "cars/light10.obj", Assets.useHighQuality);
            	Assets.lightModels[11] =  ModelLoader.load(game, "cars/light11.obj", Assets.useHighQuality);
            	return 50;
            case 50:
            	Assets.lightModels[12] =  ModelLoader.load(game, "cars/light12.obj", Assets.useHighQuality);
            	Assets.lightModels[13] =  ModelLoader.load(game, "cars/light13.obj", Assets.useHighQuality);
            	return 51;
            case 51:
            	Assets.lightModels[14] =  ModelLoader.load(game, "cars/light14.obj", Assets.useHighQuality);
            	Assets.lightModels[15] =  ModelLoader.load(game, "cars/light15.obj", Assets.useHighQuality);
            	return 52;
            case 52:
            	Assets.lightModels[16] =  ModelLoader.load(game, "cars/light16.obj", Assets.useHighQuality);
            	Assets.lightModels[17] =  ModelLoader.load(game, "cars/light17.obj", Assets.useHighQuality);
            	return 53;
            case 53:
            	Assets.lightModels[18] =  ModelLoader.load(game, "cars/light18.obj", Assets.useHighQuality);
            	Assets.lightModels[19] =  ModelLoader.load(game, "cars/light19.obj", Assets.useHighQuality);
            	return 54;
            case 54:
            	Assets.lightModels[20] =  ModelLoader.load(game, "cars/light20.obj", Assets.useHighQuality);
            	Assets.lightModels[21] =  ModelLoader.load(game, "cars/light21.obj", Assets.useHighQuality);
            	return 55;
            case 55:
            	Assets.lightModels[22] =  ModelLoader.load(game, "cars/light22.obj", Assets.useHighQuality);
            	Assets.lightModels[23] =  ModelLoader.load(game, "cars/light23.obj", Assets.useHighQuality);
            	return 56;
            case 56:
            	Assets.lightModels[24] =  ModelLoader.load(game, "cars/light24.obj", Assets.useHighQuality);
            	Assets.lightModels[25] =  ModelLoader.load(game, "cars/light25.obj", Assets.useHighQuality);
            	return 57;
            case 57:
            	Assets.lightModels[26] =  ModelLoader.load(game, "cars/light26.obj", Assets.useHighQuality);
            	Assets.lightModels[27] =  ModelLoader.load(game, "cars/light27.obj", Assets.useHighQuality);
            	return 58;
            case 58:
            	Assets.lightModels[28] =  ModelLoader.load(game, "cars/light_AI01.obj", Assets.useHighQuality);
            	Assets.lightModels[29] =  ModelLoader.load(game, "cars/light_AI02.obj", Assets.useHighQuality);
            	return 59;
                
            case 59:
            	// Environment models load one per step from the envi folder whatever the tier.
            	// File names match envTextures only for slots 0 to 8, so a model index from 9 up
            	// cannot be used as a texture index.
            	Assets.envModels[0] =  ModelLoader.load(game, "envi/road_road.obj", Assets.useHighQuality);
                return 60;
            case 60:
            	Assets.envModels[1] =  ModelLoader.load(game, "envi/road_barricade.obj", Assets.useHighQuality);
                return 61;
            case 61:
            	Assets.envModels[2] =  ModelLoader.load(game, "envi/check.obj", Assets.useHighQuality);
                return 62;
            case 62:
            	Assets.envModels[3] =  ModelLoader.load(game, "envi/sky.obj", Assets.useHighQuality);
                return 63;
            case 63:
            	Assets.envModels[4] =  ModelLoader.load(game, "envi/road_traffic_off.obj", Assets.useHighQuality);
                return 64;
            case 64:
            	Assets.envModels[5] =  ModelLoader.load(game, "envi/road_traffic_on.obj", Assets.useHighQuality);
                return 65;
            case 65:
            	Assets.envModels[6] =  ModelLoader.load(game, "envi/tiretrack.obj", Assets.useHighQuality);
                return 66;
            case 66:
            	Assets.envModels[7] =  ModelLoader.load(game, "envi/tire.obj", Assets.useHighQuality);
                return 67;
            case 67:
            	Assets.envModels[8] =  ModelLoader.load(game, "envi/driver.obj", Assets.useHighQuality);
                return 68;
            case 68:
            	Assets.envModels[9] =  ModelLoader.load(game, "envi/drivers.obj", Assets.useHighQuality);
                return 69;
            case 69:
            	Assets.envModels[10] =  ModelLoader.load(game, "envi/police.obj", Assets.useHighQuality);
                return 70;
            case 70:
            	Assets.envModels[11] =  ModelLoader.load(game, "envi/polices.obj", Assets.useHighQuality);
                return 71;
            case 71:
            	Assets.envModels[12] =  ModelLoader.load(game, "envi/parking_off.obj", Assets.useHighQuality);
                return 72;
            case 72:
            	Assets.envModels[13] =  ModelLoader.load(game, "envi/parking_on.obj", Assets.useHighQuality);
                return 73;
            case 73:
            	Assets.envModels[14] =  ModelLoader.load(game, "envi/driver2.obj", Assets.useHighQuality);
                return 74;
            case 74:
            	Assets.envModels[15] =  ModelLoader.load(game, "envi/driver2s.obj", Assets.useHighQuality);
                return 75;
            case 75:
            	Assets.envModels[16] =  ModelLoader.load(game, "envi/vip.obj", Assets.useHighQuality);
                return 76;
            case 76:
            	Assets.envModels[17] =  ModelLoader.load(game, "envi/vips.obj", Assets.useHighQuality);
                return 77;
            case 77:
            	Assets.envModels[18] =  ModelLoader.load(game, "envi/road_block.obj", Assets.useHighQuality);
                return 78;
            case 78:
            	Assets.envModels[19] =  ModelLoader.load(game, "envi/road_fence.obj", Assets.useHighQuality);
                return 79;
                
            case 79:
            	// Only slot 1 here and slots 13 and 14 in step 85 follow screenSizeTier. The other
            	// environment textures always load from envi, as jpg or png as named.
            	Assets.envTextures[0] = new Texture(game, "envi/road_road.jpg");
            	if(Assets.screenSizeTier == 2) {
            		Assets.envTextures[1] = new Texture(game, "envi/road_barricade.png");
            	} else if(Assets.screenSizeTier == 1) {
            		Assets.envTextures[1] = new Texture(game, "small/road_barricade.png");
            	} else {
            		Assets.envTextures[1] = new Texture(game, "tiny/road_barricade.png");
            	}
            	Assets.envTextures[2] = new Texture(game, "envi/check.jpg");
                return 80;
            case 80:
            	Assets.envTextures[3] = new Texture(game, "envi/sky.jpg");
                return 81;
            case 81:
            	Assets.envTextures[4] = new Texture(game, "envi/road_traffic_off.png");
            	Assets.envTextures[5] = new Texture(game, "envi/road_traffic_on.png");
                return 82;
            case 82:
            	Assets.envTextures[6] = new Texture(game, "envi/tiretrack.png");
            	Assets.envTextures[7] = new Texture(game, "envi/tire.png");
                return 83;
            case 83:
            	Assets.envTextures[8] = new Texture(game, "envi/driver.jpg");
            	Assets.envTextures[9] = new Texture(game, "envi/light.png");
                return 84;
            case 84:
            	Assets.envTextures[10] = new Texture(game, "envi/police.jpg");
            	Assets.envTextures[11] = new Texture(game, "envi/vip.jpg");
            	Assets.envTextures[12] = new Texture(game, "envi/parking_box.png");
            	return 85;
            case 85:
            	if(Assets.screenSizeTier == 2) {
            		Assets.envTextures[13] = new Texture(game, "envi/road_block_1.png");
            		Assets.envTextures[14] = new Texture(game, "envi/road_block_2.png");
            	} else if(Assets.screenSizeTier == 1) {
            		Assets.envTextures[13] = new Texture(game, "small/road_block_1.png");
            		Assets.envTextures[14] = new Texture(game, "small/road_block_2.png");
            	} else {
            		Assets.envTextures[13] = new Texture(game, "tiny/road_block_1.png");
            		Assets.envTextures[14] = new Texture(game, "tiny/road_block_2.png");
            	}
                return 86;
            case 86:
                // Cuts 237 regions, 18 per row. m % 18 gives the column, spaced by 55, and m / 18
                // the row, spaced by 45, with every region 48 by 36. For m = 20 that is 10 + 2*55
                // = 120 and 10 + 1*45 = 55. The last, m = 236, is column 2 of row 13. worldTexture
                // is assigned only in loadWorldRegions, so these regions take whatever it holds
                // when this step runs.
                for (int m = 0; m < 237; ++m) {
                    cellRegions[m] = new TextureRegion(worldTexture, 10 + m % 18 * 55, 10 + m / 18 * 45, 48, 36);
                }
            	return 87;
                
            case 87:
            	// Sounds come from the game's audio object, one or two per step through step 91.
            	Assets.startSound = game.getAudio().newSound("sounds/start2.mp3");
            	return 88;
            case 88:
                Assets.crashSound = game.getAudio().newSound("sounds/Crash2.ogg");
                Assets.toggleSound = game.getAudio().newSound("sounds/toggle2.ogg");
                return 89;
            case 89:
            	Assets.clickSound = game.getAudio().newSound("sounds/click1.ogg");
                Assets.submitSound = game.getAudio().newSound("sounds/submission.ogg");
                return 90;
            case 90:
        		Assets.clapSound = game.getAudio().newSound("sounds/clap.ogg");
        		Assets.hornSound = game.getAudio().newSound("sounds/horn.ogg");
        		return 91;
            case 91:
        		Assets.brakeSound = game.getAudio().newSound("sounds/brake.ogg");
        		return 92;
            case 92:
            	// Background music is the only track started during loading, and only when the
            	// shared music setting is not disabled. The null check skips setup if newMusic
            	// gave back no track.
            	Assets.backgroundMusic = game.getAudio().newMusic("sounds/newlife.mp3");
				if (Assets.backgroundMusic != null) {
					Assets.backgroundMusic.setLooping(true);
					Assets.backgroundMusic.setVolume(0.2f);
					if (!DrDrivingActivity.gameState.musicDisabled) {
						Assets.backgroundMusic.play();
					}
				}
        		return 93;
            case 93:
            	// The engine, drift and blinker tracks are set to loop at volumes of 0.8, 0.2 and
            	// 0.3 but are not started here. Starting them is left to other code.
            	Assets.engineMusic = game.getAudio().newMusic("sounds/engine6.ogg");
				if (Assets.engineMusic != null) {
					Assets.engineMusic.setLooping(true);
					Assets.engineMusic.setVolume(0.8f);
				}
                return 94;
            case 94:
            	Assets.driftMusic = game.getAudio().newMusic("sounds/driftlow.ogg");
				if (Assets.driftMusic != null) {
					Assets.driftMusic.setLooping(true);
					Assets.driftMusic.setVolume(0.2f);
				}
                return 95;
            case 95:
            	Assets.blinkerMusic = game.getAudio().newMusic("sounds/Blinker.mp3");
				if (Assets.blinkerMusic != null) {
					Assets.blinkerMusic.setLooping(true);
					Assets.blinkerMusic.setVolume(0.3f);
				}
                return 96;
            // Any step outside 0 to 95 does nothing and reports the end value.
            default:
            	return 96;
        }
    }
    
    /**
     * Calls dispose on each of the four sheet textures and on every non-null slot of the car and
     * environment textures and of the three model arrays. The null checks let it run at any point
     * in loading. The fields and slots keep their references afterwards; they are not set to null
     * here.
     */
    public static void disposeTextures() {
        if (Assets.uiTexture != null) {
            Assets.uiTexture.dispose();
        }
        if (Assets.worldTexture != null) {
            Assets.worldTexture.dispose();
        }
        if (backgroundTexture != null) {
        	backgroundTexture.dispose();
        }
        if (Assets.menuTexture != null) {
            Assets.menuTexture.dispose();
        }
        for(int loop = 0; loop < Assets.carTextures.length; loop++) {
        	if(Assets.carTextures[loop] != null) {
        		carTextures[loop].dispose();
        	}
        }
        for(int loop = 0; loop < Assets.envTextures.length; loop++) {
        	if(Assets.envTextures[loop] != null) {
        		envTextures[loop].dispose();
        	}
        }
        
        for(int loop = 0; loop < Assets.carModels.length; loop++) {
        	if(Assets.carModels[loop] != null) {
        		Assets.carModels[loop].dispose();
        	}
        }
        for(int loop = 0; loop < Assets.lightModels.length; loop++) {
        	if (Assets.lightModels[loop] != null) {
        		Assets.lightModels[loop].dispose();
        	}
        }
        for(int loop = 0; loop < Assets.envModels.length; loop++) {
        	if(Assets.envModels[loop] != null) {
        		Assets.envModels[loop].dispose();
        	}
        }
		// After the disposal, background music is started again when it exists and music is not
		// disabled in the shared game state.
		if ((Assets.backgroundMusic != null) && (!DrDrivingActivity.gameState.musicDisabled)) {
			Assets.backgroundMusic.play();
		}
    }

    /**
     * Pauses rather than stops, making the same pause call as pauseMusic. A null track is ignored.
     */
    public static void stopMusic(final Music music) {
        if (null != music) {
            music.pause();
        }
    }

    /**
     * Plays at volume 1.0 unless sound is disabled in the shared game state or s is null; either
     * case does nothing.
     */
    public static void playSound(final Sound s) {
        if (!DrDrivingActivity.gameState.soundDisabled) {
            if (null != s) {
                s.play(1.0f);
                return;
            }
        }
    }

    /**
     * Same checks as playSound, but the caller chooses the volume passed to play.
     */
    public static void playSoundAtVolume(final Sound s, final float volume) {
        if (!DrDrivingActivity.gameState.soundDisabled) {
            if (null != s) {
                s.play(volume);
                return;
            }
        }
    }

    /**
     * Loads world.png and cuts its named regions. This is the only method that assigns
     * worldTexture, which step 86 of loadStep uses for cellRegions. The four music fields are only
     * set to null here, not disposed; releaseResources is the method that disposes them.
     */
    public static void loadWorldRegions(GLGame game) {
        backgroundMusic = null;
        engineMusic = null;
        driftMusic = null;
        blinkerMusic = null;

        Assets.worldTexture = new Texture(game, "world.png");
        Assets.pointDot = new TextureRegion(Assets.worldTexture, 232, 642, 2, 2);
        Assets.panelCorner = new TextureRegion(Assets.worldTexture, 12, 775, 286, 170);
        // pageRegions 1 to 7 step the first argument by 80 along a second argument of 690. Slots 8
        // to 10 repeat 330, 410 and 490 at 770, and slot 11 sits at 330, 850.
        Assets.pageRegions[0] = new TextureRegion(Assets.worldTexture, 10, 950, 302, 72);
        Assets.pageRegions[1] = new TextureRegion(Assets.worldTexture, 10, 690, 72, 72);
        Assets.pageRegions[2] = new TextureRegion(Assets.worldTexture, 90, 690, 72, 72);
        Assets.pageRegions[3] = new TextureRegion(Assets.worldTexture, 170, 690, 72, 72);
        Assets.pageRegions[4] = new TextureRegion(Assets.worldTexture, 250, 690, 72, 72);
        Assets.pageRegions[5] = new TextureRegion(Assets.worldTexture, 330, 690, 72, 72);
        Assets.pageRegions[6] = new TextureRegion(Assets.worldTexture, 410, 690, 72, 72);
        Assets.pageRegions[7] = new TextureRegion(Assets.worldTexture, 490, 690, 72, 72);
        Assets.pageRegions[8] = new TextureRegion(Assets.worldTexture, 330, 770, 72, 72);
        Assets.pageRegions[9] = new TextureRegion(Assets.worldTexture, 410, 770, 72, 72);
        Assets.pageRegions[10] = new TextureRegion(Assets.worldTexture, 490, 770, 72, 72);
        Assets.pageRegions[11] = new TextureRegion(Assets.worldTexture, 330, 850, 72, 72);
    }

    /**
     * Sets every model slot to null without calling dispose on the models; disposeTextures is the
     * method that disposes them. It then disposes and nulls each music track that is present.
     * After this, models and music exist again only once loadStep reruns their steps.
     */
    public static void releaseResources() {
        for (int m = 0; m < Assets.carModels.length; ++m) {
            if (Assets.carModels[m] != null) {
                Assets.carModels[m] = null;
            }
        }
        for (int m = 0; m < Assets.lightModels.length; ++m) {
            if (Assets.lightModels[m] != null) {
                Assets.lightModels[m] = null;
            }
        }
        for (int m = 0; m < Assets.envModels.length; ++m) {
            if (Assets.envModels[m] != null) {
                Assets.envModels[m] = null;
            }
        }
        if (Assets.engineMusic != null) {
            Assets.engineMusic.dispose();
            Assets.engineMusic = null;
        }
        if (Assets.driftMusic != null) {
            Assets.driftMusic.dispose();
            Assets.driftMusic = null;
        }
        if (Assets.blinkerMusic != null) {
            Assets.blinkerMusic.dispose();
            Assets.blinkerMusic = null;
        }
        if (Assets.backgroundMusic != null) {
            Assets.backgroundMusic.dispose();
            Assets.backgroundMusic = null;
        }
    }

    /**
     * Resumes the given track if it is non-null. It does not check the music setting, so callers
     * must decide whether music should play.
     */
    public static void resumeMusic(final Music music) {
        if (null != music) {
            music.resume();
        }
    }

    /**
     * Pauses the given track if it is non-null; stopMusic makes the same call.
     */
    public static void pauseMusic(final Music music) {
        if (null != music) {
            music.pause();
        }
    }
}
