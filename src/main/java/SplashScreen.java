/*
 * Runs the start-up sequence: a logo splash, a sound on/off prompt and a scripted logo animation,
 * plus the exit and more-games dialogs. All state is static: the constructor loads the images and
 * sound, paint dispatches on stage, update leaves the sound prompt, and each intro paint draws one
 * frameScript row. stage moves from 0 to 1 after ten splash paints, and from 1 to 2 on command 6
 * or 7. The last script row frees everything and hands GameCore state 2, while handleDialogResult
 * consumes pendingCommand for the pages drawn by drawExitDialog.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;

public final class SplashScreen{
    private static Image backgroundImage;
    private static Image[] logoImages;
    private static Image gameLogo;

    private static Image soundAskImage;
    private static Image logo51Image;
    private static Image logo52Image;
    /**
     * Vertical base added, together with 100, to every script y value in drawFrame; loadImages
     * sets it to 58, so a y value of 2 lands at 160.
     */
    private static int logoBaseY;
    /**
     * Added to the fixed tops 73 and 72 of the two special slot-5 images; it is 38 after
     * loadImages, giving tops of 111 and 110.
     */
    private static int logoTextOffset;
    /**
     * Must be declared before frameScript, because the script copies this value into its rows
     * during static initialisation.
     */
    private static int frameDelay = 40;
    /**
     * Centre x of the three logo slots; loadImages replaces these defaults with 49, 120 and 190.
     */
    public static int[] xPositions = { 35, 88, 140 };
    /**
     * Y offsets for ordinary logo images; index 2 (value 5) also triggers the pause in drawFrame
     * for images 0 and 1.
     */
    public static int[] frameParams = { 0X0010, 0X000E, 0X0005, 0X0001, -0X0003, -0X0002, 0X0002 };
    /**
     * Markers rather than offsets for image 5: 18 draws logo51, 15 draws logoImages[5] on the base
     * line, -2 draws logo52, and 0 draws nothing.
     */
    public static int[] frameTags = { 18, 0X000F, -0X0002, 0 };
    // each row: (image index, y value) for the three logo slots, then the frame time
    public static int[][] frameScript = { { 2, frameParams[6], 0, frameParams[6], 1, frameParams[6], 500 }, { 2, frameParams[2], 0, frameParams[2], 1, frameParams[2], frameDelay }, { 2, frameParams[1], 0, frameParams[1], 1, frameParams[1], frameDelay }, { 2, frameParams[0], 0, frameParams[0], 1, frameParams[0], frameDelay, 2 }, { -1, frameTags[0], -1, frameTags[0], -1, frameTags[0], frameDelay }, { -1, frameTags[0], 5, frameTags[0], -1, frameTags[0], frameDelay }, { -1, frameTags[0], 5, frameTags[1], -1, frameTags[0], frameDelay }, { -1, frameTags[0], 5, frameTags[2], -1, frameTags[0], frameDelay }, { -1, frameTags[0], 5, frameTags[3], -1, frameTags[0], frameDelay }, { -1, frameTags[0], 5, frameTags[0], -1, frameTags[0], frameDelay }, 
        { -1, frameTags[0], 5, frameTags[1], 5, frameTags[0], frameDelay, 1 }, { -1, frameTags[0], 5, frameTags[2], 5, frameTags[1], frameDelay }, { 5, frameTags[0], 5, frameTags[3], 5, frameTags[2], frameDelay }, { 5, frameTags[1], 5, frameTags[0], 5, frameTags[3], frameDelay }, { 5, frameTags[2], 5, frameTags[1], 5, frameTags[0], frameDelay }, { 5, frameTags[3], 5, frameTags[2], 5, frameTags[1], frameDelay }, { 5, frameTags[0], 5, frameTags[3], 5, frameTags[2], frameDelay }, { 5, frameTags[1], 5, frameTags[0], 5, frameTags[3], frameDelay }, { 5, frameTags[2], 2, frameParams[0], 5, frameTags[0], frameDelay }, { 5, frameTags[3], 2, frameParams[1], 5, frameTags[1], frameDelay }, 
        { 5, frameTags[0], 2, frameParams[2], 5, frameTags[2], frameDelay }, { 5, frameTags[1], 2, frameParams[3], 5, frameTags[3], frameDelay }, { 5, frameTags[2], 2, frameParams[4], 5, frameTags[0], frameDelay }, { 5, frameTags[3], 2, frameParams[5], 5, frameTags[1], frameDelay }, { 3, frameParams[0], 2, frameParams[6], 5, frameTags[2], frameDelay }, { 3, frameParams[1], 2, frameParams[6], 5, frameTags[3], frameDelay }, { 3, frameParams[2], 2, frameParams[6], 5, frameTags[0], frameDelay }, { 3, frameParams[3], 2, frameParams[6], 5, frameTags[1], frameDelay }, { 3, frameParams[4], 2, frameParams[6], 5, frameTags[2], frameDelay }, 
        { 3, frameParams[5], 2, frameParams[6], 5, frameTags[3], frameDelay }, { 4, frameParams[0], 2, frameParams[6], 3, frameParams[6], frameDelay }, { 4, frameParams[1], 2, frameParams[6], 3, frameParams[6], frameDelay }, { 4, frameParams[2], 2, frameParams[6], 3, frameParams[6], frameDelay }, { 4, frameParams[6], 2, frameParams[6], 3, frameParams[6], 1000 } };
    /**
     * Row of frameScript drawn by the next intro paint; drawFrame advances it and releaseImages
     * resets it to 0.
     */
    public static int frameIndex = 0;
    /**
     * 0 is the splash, 1 the sound prompt and 2 the intro, as dispatched by paint.
     */
    public static int stage;           
    /**
     * Counts splash paints; nothing here resets it, so the splash shows only for the first ten.
     */
    public static int elapsedTicks = 0;
    public static Image moreGameImage = null;
    public static boolean showMoreGame = false;
    /**
     * Last soft-key code; both readers ignore its sign and act only on 6 and 7.
     */
    public static int pendingCommand=0;
    private static Player soundPlayer = null;
    public static String gameUrl;
    /**
     * Every field is static, so constructing another instance reloads the shared images and sound.
     */
    public SplashScreen()
    {
        gameUrl="http://portal.example/gamecms/go/jpgd";
        loadImages();
    }
    /**
     * Any other stage value paints nothing.
     */
    public static final void paint(Graphics g)
    {
    	switch (stage)
        {
        	case 0:
        		drawSplash(g);
        		break;
        	case 1:
        		drawSoundAsk(g);
        		break;
        	case 2:
        		drawIntro(g);
        		break;
        }
    }

    public static final void update()
    {
    	// Math.abs makes a negative code act like a positive one, so -6 enables sound just as 6
    	// does.
    	int command=Math.abs(pendingCommand);
		KeyState.reset();
		if(stage==1)
		{         
			if(command==6)
			{        				
				GameCore.soundEnabled=true;
				// soundEnabled is set first because playSound returns at once when it is false.
				playSound();
				stage=2;
			}			
			if(command==7)
			{        				
				GameCore.soundEnabled=false;
				stage=2;
			}
		}
    }

    public final void loadImages()
    {
        try
        {            
          logoImages = new Image[6];              
          gameLogo = Image.createImage("/bin/sp/gamelogo.png");
          // The sound loads inside the same try block, so a missing gamelogo.png also leaves
          // soundPlayer unset.
          loadSound();
          soundAskImage = Image.createImage("/bin/sp/soundAsk.png");
          for (int i = 0; i < logoImages.length; i++)
            logoImages[i] = Image.createImage("/bin/sp/logo" + i + ".png");
          backgroundImage = Image.createImage("/bin/sp/bg.png");
          logo51Image = Image.createImage("/bin/sp/logo51.png");
          logo52Image = Image.createImage("/bin/sp/logo52.png");
          // These overwrite the defaults only if every image above loaded; an exception skips them
          // and keeps the original values.
          xPositions[0] = 49;
          xPositions[1] = 120;
          xPositions[2] = 190;
          logoBaseY = 58;
          logoTextOffset = 38;
	    }
	    catch (Exception e)
	    {
	
	      e.printStackTrace();
	    }
    }

    /**
     * Draws the background and the three slots of frameScript[frameIndex], then moves to the next
     * row; it relies on loadImages having filled every image field.
     */
    private static void drawFrame(Graphics g)
    {
      g.drawImage(backgroundImage, 120, 160, 3);
      for (int i = 0; i < 3; i++)
      {
        try
        {
          // Row 1 places images 0 and 1 at y value 5, so this sleeps 500 ms for each, holding that
          // paint for about one second.
          if ((frameScript[frameIndex][i * 2] == 0) || (frameScript[frameIndex][i * 2] == 1))
          {
            if (frameScript[frameIndex][(i * 2 + 1)] == frameParams[2])
            {
              Thread.sleep(500L);
            }
              
          }
        }
        catch (Exception e)
        {
        }
        // An image index of -1 leaves the slot empty.
        if (frameScript[frameIndex][(i * 2)] != -1)
        {
          int xPos = xPositions[i];
          // Images 3 and 4 are pinned to the left and right slot x, whichever slot they sit in.
          if (frameScript[frameIndex][(i * 2)] == 3) 
          {
        	  xPos = xPositions[0];
          }
            else if (frameScript[frameIndex][(i * 2)] == 4) 
            {
            	xPos = xPositions[2];
            }
          
          if (frameScript[frameIndex][(i * 2)] == 5)
          {
            // Shifts logo51 and logo52 one pixel left in the middle and right slots.
            int[] offsetCorrection = { 0, -1, -1 };
            if (frameScript[frameIndex][(i * 2 + 1)] == frameTags[0])
            {
              g.drawImage(logo51Image, xPos + offsetCorrection[i], 73 + logoTextOffset, 17);
            }
            else if (frameScript[frameIndex][(i * 2 + 1)] == frameTags[1])
            {
              // Marker 15 centres logoImages[5] on y 100 + logoBaseY, which is 158 after loading.
              g.drawImage(logoImages[frameScript[frameIndex][(i * 2)]], xPos, 100 + logoBaseY, 3);
            }
            else if (frameScript[frameIndex][(i * 2 + 1)] == frameTags[2])
            {
              g.drawImage(logo52Image, xPos + offsetCorrection[i], 72 + logoTextOffset, 17);
            }
              
          }
          else
          {
            // Anchor 3 centres the image; for example, y value 16 with logoBaseY 58 puts its
            // centre at 174.
            g.drawImage(logoImages[frameScript[frameIndex][(i * 2)]], xPos, frameScript[frameIndex][(i * 2 + 1)] + 100 + logoBaseY, 3);
          }
          
        }
          
      }
      frameIndex += 1;
      // After the final row, the images are freed and GameCore moves to state 2; the one-second
      // sleep delays the return from this last paint.
      if (frameIndex >= frameScript.length)
      {
    	releaseImages();
  	    GameCore.setState((byte)2);
        try
        {
          Thread.sleep(1000L);
        }
        catch (InterruptedException ex)
        {
        }
      }
    }
    
  
    /**
     * Nulls every image and closes the player so their memory can be reclaimed; it expects
     * logoImages to be non-null, so it belongs after loadImages.
     */
    public static final void releaseImages()
    {
    	gameLogo=null;
    	soundAskImage=null;
      backgroundImage = null;
      for (int i = 0; i < logoImages.length; i++)
      {
        logoImages[i] = null;
      }
      logoImages = null;
      logo51Image = null;
      logo52Image = null;
      frameIndex = 0;
      if (soundPlayer != null)
        soundPlayer.close();
      soundPlayer=null;
    }

    public static final void drawSplash(Graphics g)
    {
      g.setColor(0);
      g.fillRect(0, 0, 240, 320);
      // Subtraction binds tighter than >>, so x is (240 - width) / 2 and y centres the logo within
      // the top 160 pixels; a height of 60 gives y 50.
      g.drawImage(gameLogo, 240 - gameLogo.getWidth() >> 1, 160 - gameLogo.getHeight() >> 1, Graphics.TOP|Graphics.LEFT);
      // The label goes 20 pixels below the logo's bottom edge, at 130 for a 60-pixel logo.
      int y=(160 - gameLogo.getHeight() >> 1) + gameLogo.getHeight() + 20;
      g.drawImage(logoImages[2], 120, y, Graphics.HCENTER|Graphics.TOP);

      // The tenth paint here moves on to the sound prompt.
      elapsedTicks += 1;
      if (elapsedTicks >= 10)
        stage = 1;
    }
    public static final void drawSoundAsk(Graphics g)
    {
    	// Anchoring the bottom-left corner at y 320 puts the prompt image on the screen's bottom
    	// edge.
    	g.drawImage(soundAskImage, 0, 320, Graphics.LEFT|Graphics.BOTTOM);
    }
    public static final void drawIntro(Graphics g)
    {
    	g.setColor(0);
       g.fillRect(0, 0, 240, 320);
       drawFrame(g);
    }
    /**
     * A failed load is ignored and leaves the image null, so a later call tries again.
     */
    public static final void loadMoreGameImage() {
      if (moreGameImage == null) try {
        moreGameImage = Image.createImage("/bin/sp/moreGame.png");
      } catch (Exception e) {
      }
    }

    public static final void releaseMoreGameImage() {
      moreGameImage = null;
    }

    /**
     * Draws one of three pages, and draws nothing unless GameCore.dialogActive is set: ask shows
     * the visit-and-exit confirmation, otherwise showMoreGame chooses the promotion page over the
     * plain quit prompt.
     */
    public static final void drawExitDialog(Graphics g, boolean ask)
    {
    	if(!GameCore.dialogActive) return;
      int pX, pY;
      pX=0;pY=0;
      GameCore.clearScreen(g, 0);
      String[] lines = new String[3];
      g.setColor(0XFFFFFF);
      if(ask)
      {
        g.drawImage(moreGameImage, 120, 160, 3);
        lines[0] = "你确定访问";
        lines[1] =  "游戏频道";
        lines[2] = " 并退出游戏？";
        pX = 5;
        pY = 315;
        for (int i = 0; i < lines.length; i++)
        {
          // Anchor 33 is HCENTER|BOTTOM, so line i ends at y 160 plus i times one more than the
          // font height.
          g.drawString(lines[i], 120, 160 + i * (g.getFont().getHeight() + 1), 33);
        }

        // Anchor 36 is LEFT|BOTTOM and 40 is RIGHT|BOTTOM, placing the labels 5 pixels in from
        // each bottom corner at y 315.
        g.drawString("确定", pX, pY, 36);
        g.drawString("返回", 240 - pX , pY, 40);
      }
      else
      {
        if(showMoreGame)
        {
            g.drawImage(moreGameImage, 120, 160, 3);
            lines[0] = "更多精彩游戏";
            lines[1] =  "尽在游戏频道";
            lines[2] = "wap.channel.example";
            pX = 5;
            pY = 315;
            for (int i = 0; i < lines.length; i++)
            {
              g.drawString(lines[i], 120, 160 + i * (g.getFont().getHeight() + 1), 33);
            }
            drawOutlinedText(g, "确认", pX, pY, 36, 0X000000, 0XFF0000);
            drawOutlinedText(g, "退出", 240 - pX, pY, 40, 0X000000, 0X00FF00);
        }
        else
        {
      	  GameCore.clearScreen(g, 0);
      	  drawOutlinedText(g, "确认退出", 240/2,320/2,Graphics.HCENTER|Graphics.BOTTOM, 0X000000, 0XFFFFFF);
            pX = 5;
            pY = 315;
            drawOutlinedText(g, "是", 240 - pX, pY, 40, 0X000000, 0XFF0000);
            drawOutlinedText(g, "否", pX, pY, 36, 0X000000, 0X00FF00);
       }
      }
    }
    /**
     * Draws four copies offset one pixel left, right, up and down in outlineColor to form the
     * outline, then the inner copy over them; the caller's colour is restored afterwards.
     */
    public static final void drawOutlinedText(Graphics g, String outlinedString, int x, int y, int anchor, int innerColor, int outlineColor)
    {
      int previousColor = g.getColor();
      // HCENTER|BASELINE anchored text is shifted by the font's baseline offset
      if (anchor == 65) y += ScreenMetrics.baselineOffset;
      g.setColor(outlineColor);
      g.drawString(outlinedString, x - 1, y, anchor);
      g.drawString(outlinedString, x + 1, y, anchor);
      g.drawString(outlinedString, x, y - 1, anchor);
      g.drawString(outlinedString, x, y + 1, anchor);

      g.setColor(innerColor);
      g.drawString(outlinedString, x, y, anchor);
      g.setColor(previousColor);
    }
    /**
     * Consumes pendingCommand once: it is cleared before any action, so a repeat call with no new
     * key returns at once.
     */
    public static final void handleDialogResult(boolean isMoreGame)
    {
    	int command = Math.abs(pendingCommand);
    	KeyState.reset();
        pendingCommand = 0;
        if (command == 0) return;
        // On the visit confirmation page, 6 closes the dialog and asks the platform to open
        // gameUrl, and 7 returns GameCore to its previous state.
        if (isMoreGame)
        {
          if (command == 6)
          {
            GameCore.dialogActive = false;
          try
          {
              CMIDlet.instance.platformRequest(gameUrl);
            }
            catch (Exception e) {
              e.printStackTrace();
            } }
          else if (command == 7) GameCore.setState(GameCore.previousState);
        }
        else
        {
          // On the quit prompt, 7 moves on to the promotion page and 6 returns to the previous
          // state; on the promotion page, both close the dialog and 6 also opens gameUrl.
          if (!showMoreGame)
          {
            if (command == 7) showMoreGame = true;
            else if (command == 6) {
              GameCore.setState(GameCore.previousState);
            }
          }
          else
          {
            if (command == 7)
            {
              GameCore.dialogActive = false;
            }
            if (command == 6)
            {
              GameCore.dialogActive = false;
            try
            {
                CMIDlet.instance.platformRequest(gameUrl);
              }
              catch (Exception e) {
                e.printStackTrace();
              }
            } 
          }
        }
      }
    public final void loadSound()
    {
    	try
    	{
    		// Any failure is swallowed and leaves soundPlayer null, which playSound checks for.
    		soundPlayer = Manager.createPlayer(getClass().getResourceAsStream("/bin/sp/logo_soud.wav"), "audio/wav");
    	}
    	catch (Exception ex)
    	{
    	}
    }
    public static final void playSound()
    {
  	  if(!GameCore.soundEnabled)return;
  	  try
  	  {
  		if(soundPlayer!=null)
  		{
  			// An already started player is left alone rather than restarted; a loop count of 1
  			// plays the clip once.
  			if(soundPlayer.getState()!=Player.STARTED)
  			{
	  			 soundPlayer.setLoopCount(1);
	  			 soundPlayer.start();
  			}
  		}
  	  }
  	  catch (Exception ex)
  	  {
  		  ex.printStackTrace();
  	  }
    }
}
