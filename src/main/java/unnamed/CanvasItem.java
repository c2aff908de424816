package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import jimm.Jimm;

/**
 * Base for screens shown in the stack: holds the two soft commands, a lock count that holds off
 * repainting, a shared 27-colour palette and static drawing helpers.
 */
public abstract class CanvasItem {
   
   public int marginX = -1;
   public int marginY = -1;
   
   public CanvasItem() {
      // The width is computed once for all items, as 2% of the screen width with a floor of 4: a
      // 320 pixel screen gives 6 and a 240 pixel screen gives 4.
      if(scrollBarWidth == 0) {
         scrollBarWidth = Math.max((Screen.getWidth() << 1) / 100, 4);
      }
   }
   
   /**
    * repaint does nothing while this returns true.
    */
   public final boolean isLocked() {
      return lockCount != 0;
   }
   private int lockCount = 0;
   
   protected long startTime = 0;
   
   private static int[] pixelBuffer = new int[0];
   
   private static Image scratchImage;
   
   /** Width of the scroll bar, in pixels */   
   public static int scrollBarWidth;
   
   /**
    * This 1x1 image stands for "no background"; the code tests for it by identity, so keep using
    * this instance rather than an equal image.
    */
   protected static final Image transparentImage 
      = Image.createRGBImage(new int[]{ 0xFFFFFF }, 1, 1, true);
   
   private static Image backgroundImage = null;
   
   public static boolean hasBackgroundImage;
   
   /**
    * Never returns null; falls back to the transparent sentinel.
    */
   public static Image getBackgroundImage() {
      if(backgroundImage == null) {
         backgroundImage = transparentImage;
      }
      return backgroundImage;
   }
   
   /**
    * Cached until setBackgroundImage resets it to -1. Example: a 400 pixel image on a 320 pixel
    * screen with offset 0 gives (400 - 320 - 1) / 3 = 26. A negative result is not kept as cached
    * and is recomputed on each call.
    */
   public static int getBackgroundBarHeight() {
      if(cachedBarHeight < 0) {
         if(getBackgroundImage() == transparentImage) {
            cachedBarHeight = 0;
         } else {
            cachedBarHeight = (backgroundImage.getHeight()
                  - Screen.getHeight() - 1) / 3;
         }
         
         cachedBarHeight -= Prefs.getOffset(115) << 1;
      }
      
      return cachedBarHeight;
   }
   
   private static int cachedBarHeight = -1;
   
   /**
    * Images under 64 pixels high count as no background. A usable image is stored even when flag
    * 163 is off, but then hasBackgroundImage stays false and the bar is not drawn from it.
    */
   public static Image setBackgroundImage(Image background) {
      cachedBarHeight = -1;
      if(background == null || background.getHeight() < 64) {
         hasBackgroundImage = false;
         backgroundImage = transparentImage;
      } else {
         backgroundImage = background;
         hasBackgroundImage = Prefs.getFlag(163)
               && backgroundImage != null; 
      }
      return backgroundImage;
   }

   /**
    * Gives a fresh Graphics on a shared 1x1 off-screen image, so anything drawn with it never
    * reaches the display.
    */
   public static Graphics getScratchGraphics() {
      if(scratchImage == null) {
         scratchImage = Image.createImage(1, 1);
      }
      return scratchImage.getGraphics();
   }

   public void clearAnimating() {
      animating = false;
   }
   /**
    * Size and style are read from Prefs once, at class load; later preference changes do not reach
    * this font.
    */
   private static final Font labelFont 
      = Font.getFont(Font.FACE_PROPORTIONAL, getLabelFontStyle(), getLabelFontSize());
   
   public static int animationCounter;
   /** Set while a slide animation is running */
   public boolean animating;

   public boolean dismissed = false;
   public int scrollOffset = 0;
   
   public static int scrollThumbTop = -1;
   public static int scrollThumbBottom = -1;
   private int position = -1;
   
   public Command leftCommand;
   public Command rightCommand;
   
   /** Places a command on the left (1) or right (2) side of the bar */
   public final void setCommand(Command c, int o) {
      if(Prefs.getFlag(183)) {
         commandsChanged = true;
         switch(o) {
         case 1:
            o = 2;
            break;
         case 2:
            o = 1;
            break;
         }
      }
      switch(o) {
      case 1:
         leftCommand = c;
         break;
      case 2:
         rightCommand = c;
         break;
      }
   }
   /**
    * The search follows the requested side, not the stored field. With the swap active the right
    * field holds side-1 commands, so it is checked first.
    */
   public Command getCommandByType(int type) {
      if(!Prefs.getFlag(183)) {
         if(leftCommand != null && leftCommand.getCommandType() == type) {
            return leftCommand;
         } else if(rightCommand != null 
               && rightCommand.getCommandType() == type) {
            return rightCommand;
         }
      } else {
         if(rightCommand != null && rightCommand.getCommandType() == type) {
            return rightCommand;
         } else if(leftCommand != null 
               && leftCommand.getCommandType() == type) {
            return leftCommand;
         }
      }
      return null;
   }
   
   /** Set when the command sides were swapped */
   public boolean commandsChanged;
   public int selectedIndex = -1;
    
   protected static boolean commandBarEnabled;
   /** Indicates whether the bar will be shown */
   public boolean showCommands = true;

   public boolean touchEnabled = false;
   protected boolean paintPending = false;
   
   protected ScrollBar scrollBar;
   
   /** Returns the title of the canvas item. */
   public String getTitle() {
      return null;
   }
   
   /** Scrolls the canvas item 
    * @param shift Number of pixels to move. */
   public final void scroll(int shift) {
      if(shift < 0) {
         scrollOffset -= shift;
         if(scrollOffset < 0) {
            scrollOffset = 0;
            repaint();
         }
      } else {
         scrollOffset -= shift;
      }
   }
   
   public final boolean isDismissed() {
      return dismissed;
   }
   
   public void setFullScreen(boolean fullScreen) {
      Screen.getInstance().setFullScreen(fullScreen);
   }

   protected void onMenuKey(int type) {
      onKey(Canvas.KEY_NUM5, type);
   }

   /**
    * Paints the whole item into a new mutable image the size of the screen.
    */
   public Image snapshot() {
      Image img = Image.createImage(Screen.getWidth(), Screen.getHeight());
      paint(img.getGraphics());
      return img;
   }
   
   public int getWidth() {
      return Screen.getWidth();
   }
   
   public final int getPosition() {
      return position;
   }
   
   /**
    * Starts at most one slide. Returns false when a slide was posted and true when one was already
    * running. Example: width 240, previous position 0, this position 1 passes 240 and -240. The
    * signs flip when the previous view sits deeper in the stack.
    */
   public final boolean slideFrom(CanvasItem prevView) {
      if(!animating) {
         final int w = Screen.getWidth();
         int direction = 1;
         if(prevView.position < position) {
            direction = -direction;
         }
         Jimm.post(new SlideAnimation(this, this, -direction * w,
               +direction * w));
         animating = true;
         return false;
      } else {
         return true;
      }
   }
   
   public void onEnter() {
   }
   
   public void onLeave() {
   }

   protected void onUpdate() {
   }

   /** Fade level of the command bar; 0 draws it without fading */
   protected static int fadeAlpha;

   /** Paints available rectangle on canvas */
   public abstract void paint(Graphics g);

   /** Sets the view position in the stack */
   public final void setPosition(int position) {
      this.position = position;
   }
   
   protected void onMenuPressed() {
      onMenuKey(1);
   }
   
   /** Passes the command to the listener, if both are set. */
   public boolean dispatchCommand(Command cmd) {
      if(listener != null && cmd != null) {
         listener.commandAction(cmd, null);
         return true;
      }
      return false;
   }
   
   protected void onRelease() {
   }
   
   /**
    * The count never drops below zero. The repaint at the end takes effect only once the count
    * reaches zero.
    */
   public final void releaseLock() {
      lockCount = Math.max(lockCount - 1, 0);
      onRelease();
      repaint();
   }

   /**
    * Zeroing first means the following releaseLock still runs onRelease once, and its repaint is
    * not blocked.
    */
   public final void releaseAllLocks() {
      lockCount = 0;
      releaseLock();
   }

   public final void fireLeftCommand() {
      if(leftCommand != null) {
         dispatchCommand(leftCommand);
      }
   }
   
   public final void fireRightCommand() {
      if(rightCommand != null) {
         dispatchCommand(rightCommand);
      }
   }

   public void onPointerDragged(int x, int y) {
   }

   /** Handles a key: type 1 is a press, 2 a repeat. */
   public abstract void onKey(int keyCode, int type);

   public void onPointerPressed(int x, int y) {
   }

   public void onPointerReleased(int x, int y) {
   }
   
   /**
    * Removes a command button from the bottom of the screen
    * 
    * @param c the command   
    */
   public final void removeCommand(Command c) {
      if(c == leftCommand) {
         leftCommand = null;
      } else if(c == rightCommand) {
         rightCommand = null;
      }
      repaint();
   }
   public void clearCommands() {
      leftCommand = rightCommand = null;
   }
   
   /** 
    * Sets a listener for Command actions.
    *
    * @param l the new listener, or null to remove it
    */
   public final void setCommandListener(CommandListener l) {
      listener = l;
   }
   private CommandListener listener;
   
   public final void incrementLock() {
      ++lockCount;
   }
   
   /**
    * Does nothing while any lock is held.
    */
   public void repaint() {
      if(isLocked()) {
         return;
      }
      Screen.repaint(this);
   }
   
   /** A mask which, ANDed with a shifted color value, produces its R, G,
    * or B component. */
   private static final int colorMask = 0xFF;
   
   /**
    * Filled from a 27-pixel row. Index 0 is the bar base, 2 the scroll bar and 15 the label text.
    */
   private static int[] palette = new int[27];
   
   public static int scale(int value, boolean vertical) {
      return Screen.scaleValue(value, vertical);
   }
   
   public static int scaleSize(int height) {
      return Screen.scaleValue(height, true);
   }
   
   /** Returns the height of the command bar, in pixels */
   public int getCommandBarHeight() {
      if(!showCommands || !commandBarEnabled) {
         return 0;
      }
      int commandHeight = Math.max(getLabelHeight(), Icon.height);
      if(scrollBar != null) {
         commandHeight += scrollBar.getHeight();
      }
      return commandHeight;
   }
   
   private static int getLabelHeight() {
      return labelFont.getHeight() + 2;
   }
   
   private static String getCommandLabel(Command cmd) {
      if(cmd != null) {
         return cmd.getLabel();
      }
      return null;
   }
   
   /** Returns the label font size chosen in the preferences. */
   public static int getLabelFontSize() {
      switch(Prefs.getChoice(241)) {
      case 0:
         return Font.SIZE_SMALL;
      case 1:
         return Font.SIZE_MEDIUM;
      case 2:
         return Font.SIZE_LARGE;
      }
      return Font.SIZE_MEDIUM;
   }
   /** Returns the label font style chosen in the preferences. */
   public static int getLabelFontStyle() {
      // Any unknown preference value falls back to plain.
      switch(Prefs.getChoice(240)) {
      case 0:
         return Font.STYLE_PLAIN;
      case 1:
         return Font.STYLE_BOLD;
      case 2:
         return Font.STYLE_ITALIC;
      }
      return Font.STYLE_PLAIN;
   }
   
   public static void drawText(Graphics g, String text, int x, int y,
         int anchor) {
      g.drawString(text, x, y, anchor);
   }
   
   /**
    * Returns the text height for the given font.
    * 
    * @return           the height in pixels   
    */
   public static int getFontHeight(Font font) {
      return font.getHeight();
   }

   /**
    * Returns the width for the specified character.
    * 
    * @return           the width in pixels   
    */
   
   public static int getCharWidth(Font font, char ch) {
      return font.charWidth(ch);
   }
   
   
   /**
    * Returns the pixel width of a given string when drawn in the specified font.
    * 
    * @param str     the string   
    * @return           the width in pixels   
    */
   
   public static int getStringWidth(Font font, String str) {
      return font.stringWidth(str);
   }
   
   /**
    * Fills from the colour down to that colour darkened by 64. With flag 180 it then lays a white
    * shade over the top half, at least 2 rows. Alpha runs from 85 on the first row to 35 on the
    * last. Example: height 20 gives 10 rows.
    */
   public static void fillGradientBox(Graphics g, int color, int x1, int y1, int x2,
         int y2) {
      final int color2 = adjustBrightness(color, -64);
      fillGradientRect(g, color, color2, x1, y1, x2 - x1, y2 - y1);
      
      int shadowHeight = (y2 - y1) / 2;
      shadowHeight = Math.max(shadowHeight, 2);
      final int w = x2 - x1;
      if(!Prefs.getFlag(180)) {
         return;
      }
      synchronized(pixelBuffer) {
         pixelBuffer = new int[w * shadowHeight];
         for(int j = shadowHeight - 1; j >= 0; --j) {
            // The subtraction happens before the shift, and shadowHeight is at least 2, so the
            // divisor is never zero.
            final int alpha = 85 - ((j * 50) / (shadowHeight - 1)) << 24;
            final int shade = alpha | 0xffffff;
            final int stripe = j * w;
            for(int i = w - 1; i >= 0; --i) {
               pixelBuffer[stripe + i] = shade;
            }
         }
         g.drawRGB(pixelBuffer, 0, w, x1, y1, w, shadowHeight, true);
         pixelBuffer = new int[0];
      }
   }
   
   /**
    * Equal colours take one fillRect. Otherwise there are |h / 3| bands, at least 8, and band i
    * gets i / (numRects - 1) of the colour difference. Example: h = 30 gives 10 bands of 3 pixels,
    * with the last band exactly color2.
    */
   public static void fillGradientRect(Graphics g, int color1, int color2, int x,
         int y, int w, int h) {
      if(color1 == color2) {
         // Fast fill (solid color)
         g.setColor(color1);
         g.fillRect(x, y, w, h);
      } else {
         // Gradient
         int r1 = (color1 >> 0x10) & colorMask;
         int g1 = (color1 >> 0x08) & colorMask;
         int b1 = (color1 >> 0x00) & colorMask;
         int r2 = (color2 >> 0x10) & colorMask;
         int g2 = (color2 >> 0x08) & colorMask;
         int b2 = (color2 >> 0x00) & colorMask;
         
         int rD = r2 - r1;
         int gD = g2 - g1;
         int bD = b2 - b1;
         
         int numRects = h / 3;
         if(numRects < 0) {
            numRects = -numRects;
         }
         
         if(numRects < 8) {
            numRects = 8;
         }
         
         for(int i = numRects - 1; i >= 0; --i) {
            int y1 = y + (i * h) / numRects;
            int y2 = y + ((i + 1) * h) / numRects;
            
            // Happens when h is below the band count; such bands are skipped.
            if(y1 == y2) {
               continue;
            }
            
            int r = r1 + ((i * rD) / (numRects - 1));
            int gr = g1 + ((i * gD) / (numRects - 1));
            int b = b1 + ((i * bD) / (numRects - 1));
            
            g.setColor(r, gr, b);
            
            g.fillRect(x, y1, w, y2 - y1);
         }
      }
   }
   
   /**
    * Right and bottom are inclusive: x = 10, right = 19 gives a strip 10 pixels wide. Alpha 0 draws
    * nothing.
    */
   public static void fillAlphaRect(Graphics g, int rgb, int x, int y, 
		   				   int right, int bottom, int alpha) {
      if(alpha == 0) {
         return;
      }
      int w = right -x +1;
      int h = bottom -y +1;
      int len = w * h;
      synchronized(pixelBuffer) {
         pixelBuffer = new int[len];
         // Alpha goes into the top byte, so it is expected in 0..255.
         rgb |= alpha << 24;
         for(int i = len - 1; i >= 0; --i) {
            pixelBuffer[i] = rgb;
         }
         g.drawRGB(pixelBuffer, 0, w, x, y, w, h, true);
         pixelBuffer = new int[0];
      } 
   }

   /**
    * Draws 16 horizontal bands. The brightness offset runs from -32 on the top band (i = 0) to +32
    * on the bottom band (i = 15, (15 << 6) / 15 - 32 = 32).
    */
   public static void fillBandedRect(Graphics g, int x, int y, 
		   				int w, int h, int rgb) {
      for(int i  = 15; i >= 0; --i) {
         // Adjust brightness value from -32 to 32
         int brightness = ((i << 6) / 15) - 32;
         g.setColor(adjustBrightness(rgb, brightness));
         int y1 = y + (i * h) / 16;
         int y2 = y + (((i * h) + h) / 16);
         g.fillRect(x, y1, w, y2 - y1);
      }
   }
   
   /**
    * Fill a rectangle with a vertical gradient of a color
    * and transparency.
    */
   
   public static void fillTintedGradient(Graphics g, int x, int y, int w, int h,
    						int color, int brightness1, int brightness2, int alpha) {
      // Each row's brightness moves linearly from brightness1 on the first row to brightness2 on
      // the last row. Alpha 0 returns without drawing.
      if(alpha == 0) {
         return;
      }
      synchronized(pixelBuffer) {
         pixelBuffer = new int[w * h];
         final int alphaBits = alpha << 24;
         for(int i = h - 1; i >= 0; --i) {
            final int brightness = brightness1 
                  + ((i * (brightness2 - brightness1)) / (h - 1));
            final int rgb = alphaBits | adjustBrightness(color, brightness);
            final int j = i * w;
            for(int k = w - 1; k >= 0; --k) {
               pixelBuffer[j + k] = rgb;
            }
         }
         g.drawRGB(pixelBuffer, 0, w, x, y, w, h, true);
         pixelBuffer = new int[0];
      }
   }

   /**
    * The thumb shows only when total exceeds visible. In relative mode, bottom is a length added
    * to top, and nothing is drawn when there is nothing to scroll.
    */
   public static void drawScrollBar(Graphics g, int offset, int top, int visible, 
            int x, int bottom, int total, boolean relative) {
      final boolean show = total > visible && total > 0;
      // Adjust if scroll bar initially invisible, then shown
      if(relative) {
         if(!show) return;
         bottom += top;
      }
      
      // Brightening then darkening caps each channel at 223 (240 -> 255 -> 223) and leaves lower
      // channels as they were. Pure black falls back to grey.
      int color = adjustBrightness(palette[2], 32);
      color = adjustBrightness(color, -32);
      if(color == 0) {
         color = 0x808080;
      }
      g.setStrokeStyle(Graphics.SOLID);
      g.setColor(color);
      // Fill indicator
      g.fillRect(x + 1, top, scrollBarWidth - 1, bottom - top);
      
      // Frame indicator
      g.setColor(adjustBrightness(color, -64));
      g.drawLine(x, top, x, bottom);
      
      if(show) {
         
         // Thumb length, automatically sized by scrolling amount
         int thumbLen = ((bottom - top) * visible) / total;
         // Example: track 0..100, visible 50, total 200 gives a 25 pixel thumb. Offset 150 puts
         // its top at 150 * 75 / 150 = 75, so it ends exactly at the bottom.
         if(thumbLen < 7) {
            thumbLen = 7;
         }
         scrollThumbTop = ((offset) * (bottom - thumbLen - top)
            / (total - visible)) + top;
         // The thumb bounds are kept in static fields, so they reflect the last bar drawn.
         scrollThumbBottom = scrollThumbTop + thumbLen;
         
         // Fill thumb
         g.setColor(color);
         g.fillRect(x + 2, scrollThumbTop + 2, scrollBarWidth - 3,
                  scrollThumbBottom - scrollThumbTop - 3);
         
         // Dark outline
         g.setColor(adjustBrightness(color, -64 - 128));
         g.drawRect(x, scrollThumbTop, scrollBarWidth - 1,
                  scrollThumbBottom - scrollThumbTop - 1);
         
         // Light inner highlight
         g.setColor(adjustBrightness(color, 64 + 32));
         g.drawLine(x + 1, scrollThumbTop + 1, 
                  x + 1, scrollThumbBottom - 2);
         g.drawLine(x + 1, scrollThumbTop + 1,
                  x + scrollBarWidth - 2, scrollThumbTop + 1);
      }
   }
   
   /** Lightens or darkens a color by the specified amount.  Negative
    * numbers will darken. */
   public static int adjustBrightness(int rgb, int n) {
      if(n == 0) {
         return rgb;
      }
      int b = (rgb & colorMask) + n;
      int g = ((rgb >> 0x08) & colorMask) + n;
      int r = ((rgb >> 0x10) & colorMask) + n;
      
      b = b < 0 ? 0 : (b > colorMask ? colorMask : b);
      g = g < 0 ? 0 : (g > colorMask ? colorMask : g);
      r = r < 0 ? 0 : (r > colorMask ? colorMask : r);
      rgb = r << 0x10 | g << 0x08 | b;
      return rgb;
   }
  
   public static boolean isInside(int x, int y, int x1, int y1, int x2, int y2) {
      return x1 <= x && x <= x2 && y1 <= y && y <= y2;
   }
   
   /** Paints the command bar (type 0) or handles a pointer event on it;
    * type 1 fires the command that was tapped.
    * 
    * @return True if the pointer was captured in an event */
   public final boolean paintCommandBar(Graphics g, int h, int w,
                                        int type, int x, int y) {
      final Font font = labelFont;
      final String leftChars = getCommandLabel(leftCommand);
      final String rightChars = getCommandLabel(rightCommand);
      final String centerChars = Strings.menuLabel;
      
      int commandBarHeight = getCommandBarHeight();
      if(commandBarHeight == 0) {
         return false;
      }
      
      int top = h - commandBarHeight;
      
      if(!showCommands) {
         return false;
      }
      
      if(type == 0) {
         final int scrollHeight = scrollBar != null ? scrollBar.getHeight() : 0;
         drawCommandBar(g, top, w, scrollHeight);
         // In both branches top ends up below the scroll bar, so the labels sit under it.
         if(hasBackgroundImage) {
            top += scrollHeight;
         }
         
         if(scrollBar != null) {
            scrollBar.paint(g);
            if(!hasBackgroundImage) {
               top += scrollHeight;
            }
         }
      } else if(scrollBar != null && scrollBar.handlePointer(x, y, type == 2)) {
         return true;
      }

      // Vertically centre the labels in the space below the scroll bar
      int textY = (top + h - font.getHeight()) / 2 + 1;
      g.setFont(font);
      
      g.setColor(palette[15]);
      if(leftCommand != null) {
         if(type == 1) {
            if(isInside(x, y, 0, top, w / 3, h)) {
               fireLeftCommand();
               repaint();
               return true;
            }
         }
         drawText(g, leftChars, 4, textY, Graphics.TOP | Graphics.LEFT);
      }
      if(rightCommand != null) {
         if(type == 1) {
            if(isInside(x, y, 2 * w / 3, top, w, h)) {
               fireRightCommand();
               repaint();
               return true;
            }
         }
         int textWidthRight = font.stringWidth(rightChars);
         drawText(g, rightChars, w - 4 - textWidthRight, textY,
                Graphics.TOP | Graphics.LEFT);
      }
      
      // Paint optional token in the center, if needed and nothing
      // was pressed
      if(type == 1) {
         if(isInside(x, y, w / 3, top, 2 * w / 3, h)) {
            onMenuPressed();
            repaint();
            return true;
         }
      }
      
      if(centerChars != null) {
         int centerTextWidth = font.stringWidth(centerChars);
         drawText(g, centerChars, (w - centerTextWidth) / 2,
                  textY, Graphics.TOP | Graphics.LEFT);
      }
      return false;
   }
   
   /** Loads the color palette from the bottom row of the given image,
    * or from the default image. */
   public static void loadPalette(Image source) {
      Image paletteSrc = null;
      if(Prefs.getFlag(171)
            && source != null) {
         try {
            paletteSrc = Image.createImage(source, 0, source.getHeight() - 1, 27, 1, Sprite.TRANS_NONE);
         } catch(Exception e) {
         }
         // Failed?
         if(paletteSrc == null || paletteSrc.getWidth() < 27) {
            try {
               paletteSrc = Image.createImage("/defcs.png");
            } catch(Exception e) {
            }
         }
         try {
            readPixels(palette, paletteSrc);
         } catch(Exception e) {
            try {
               paletteSrc = Image.createImage("/defcs.png");
            } catch(Exception e2) {
            }
            readPixels(palette, paletteSrc);
         }
      } else {
         // Only when Prefs.storePalette returns false is /defcs.png read and the palette flag
         // recorded for whether a source was given.
         if(!Prefs.storePalette(palette, source != null)) {
            try {
               paletteSrc = Image.createImage("/defcs.png");
            } catch(Exception e) {
            }
            
            readPixels(palette, paletteSrc);
            Prefs.setPaletteFlag(source != null);
         }
      }
   }
   /**
    * Reads palette.length pixels from row 0 of the image. Alpha is cleared so entries compare as
    * plain 0xRRGGBB values, as the black check in drawScrollBar does.
    */
   private static void readPixels(int[] palette, Image paletteSrc) {
      paletteSrc.getRGB(palette, 0, palette.length, 0, 0, palette.length, 1);
      // Strip the alpha channel
      for(int i = palette.length - 1; i >= 0; --i) {
         palette[i] &= 0x00FFFFFF;
      }
   }
   
   /**
    * Paints the bar background starting at y.
    */
   private void drawCommandBar(Graphics g, int y, int displayWidth,
         int scrollHeight) {
      if(
    		  hasBackgroundImage) {
         // The clip is saved because the background image is drawn in clipped strips: the label
         // row, then the scroll bar area aligned to the image bottom. The clip is restored
         // afterwards.
         final int clipX = g.getClipX();
         final int clipY = g.getClipY();
         final int clipW = g.getClipWidth();
         final int clipH = g.getClipHeight();
         g.setClip(0, y + scrollHeight, displayWidth,
                  getLabelHeight());
         g.drawImage(getBackgroundImage(), displayWidth / 2,
                  y + scrollHeight, Graphics.HCENTER | Graphics.TOP);
          // Draw image behind the scroll bar
         if(scrollHeight != 0) {
            g.setClip(0, y, displayWidth, scrollHeight);
         	g.drawImage(getBackgroundImage(), displayWidth / 2,
                  y + scrollHeight + 1,
                  Graphics.HCENTER | Graphics.BOTTOM);
         }
         g.setClip(clipX, clipY, clipW, clipH);
      } else {
         // A nonzero fadeAlpha draws a translucent tint at alpha 255 - fadeAlpha. Otherwise the
         // bar is an opaque gradient box with a darker top line.
         if(fadeAlpha != 0) { // Fade the color from the color theme
            fillTintedGradient(g, 0, y, displayWidth,
                        this.getCommandBarHeight(), palette[0], 
            			0, -48, 255 - fadeAlpha);
         } else {
            fillGradientBox(g, palette[0], 0, y,
                  displayWidth, y + this.getCommandBarHeight());
            g.setColor(adjustBrightness(palette[0], -48));
            g.drawLine(0, y, displayWidth, y);
         }
      }
   }   
   
   /**
    * The index is not checked; values outside the array throw ArrayIndexOutOfBoundsException.
    */
   public static int getPaletteColor(int index) {
      return palette[index];
   }
   
   /**
    * Null is ignored. The array is kept by reference, not copied, and its length decides how many
    * pixels loadPalette reads.
    */
   public static void setPalette(int[] rgbs) {
      if(rgbs != null) {
         palette = rgbs;
      }
   }
}
