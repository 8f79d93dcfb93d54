package com.syrerio.twg.guilibs;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.MediaTracker;
import java.util.Locale;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.border.EmptyBorder;

/** Note: The size of this button varies by Locale.
 @see #getPreferredSize
 */
public class ImageButton extends JButton
  {
  
  /** Create an empty button.
   */
  public ImageButton ()
    {
    this ("", null);
    }

  /** Create an empty button using the specified image.
   */
  public ImageButton (Image image)
    {
    this ("", image);
    }

  /** Create a button with a label.
   *
   * @param label Text to display
   */
  public ImageButton (String label)
    {
    this (label, null);
    }

  /** Constructs a button with the specified label and image.
   * @param label Text to display
   * @param image Image to use in the background
   */
  public ImageButton (String label, Image image)
    {
    super (label);
    if (image != null)
      {
      // The constructor blocks until the image finishes loading, so paint can read its real width
      // and height.
      imageLoadWait (image); // wait for the image to be loaded
      ivImage = image;
      }
      // Every instance checks the default Locale once, at construction, so a later change of the
      // default Locale does not change the extra height.
      String lang = Locale.getDefault ().getLanguage ();
      if (lang.equals ("ja") || lang.equals ("ko") || lang.equals ("zh"))
       bumpSize = true;
    setBorder (null);
    setFocusPainted (false);
    setFocusable (false);
    // This replaces the null border set above with a zero-width empty border, so getInsets returns
    // 0 on every side and the tiling starts at the component's corner.
    setBorder (new EmptyBorder (0,0,0,0));
    }

  /** Use the specified image as the background for the button.
   * @param newImage Image to use in the background.
   */
  public void setImage (Image newImage)
    {
    if (newImage != null)
      imageLoadWait (newImage); // wait for the image to be loaded
    ivImage = newImage;
    }

  /** Return the image being used as the background of the button.
   */
  public Image getImage ()
    {
    return ivImage;
    }

  /** Return the preferred size of this button. If the Locale
   * is Japanese, Korean, or Chinese, it is expanded by four pixels.
   */
  public Dimension getPreferredSize ()
    {
    // The copy keeps the 4-pixel bump from changing the Dimension returned by the superclass. With
    // a 20x25 preferred size, a CJK Locale gives 20x29.
    Dimension dim = new Dimension (super.getPreferredSize ());
    if (bumpSize)
      dim.height += 4;
    return dim;
    }

  // methods to over-ride Swing's JButton for Image use

  public synchronized void paint (Graphics g)
    {
    if (ivImage != null)
      {
      Insets i = getInsets ();
      final int imageHeight = ivImage.getHeight (this);
      final int imageWidth = ivImage.getWidth (this);
      Dimension d = getSize ();
      // The image is tiled from the top-left inset outward, copy by copy. A 10x10 image on a 25x25
      // button is drawn at x and y values 0, 10 and 20. An image whose width or height is still 0
      // or -1 is not tiled.
      if (imageWidth > 0 && imageHeight > 0)
        for (int x = i.left; x <= d.width; x = x + imageWidth)
          for (int y = i.top; y <= d.height; y = y + imageHeight)
            g.drawImage (ivImage, x, y, this);
      }

    // The background is drawn first, so the label and icon appear on top of it.
    super.paint (g);
    }

  public boolean isOpaque ()
    {
    // A transparent button lets the parent show through wherever the tiles don't cover.
    return (ivImage == null); // non-null image -> not opaque
    }

  private void imageLoadWait (Image image)
    {
    MediaTracker tracker = new MediaTracker (this);

    tracker.addImage (image, 0);
    try
      {
      // An interrupt ends the wait early with no report, and the image may then still be loading.
      tracker.waitForAll ();
      }
    catch (InterruptedException ie)
      {
      }
    }

  /**
   * Sets small and large icons for this button. Use this method instead of setIcon(Icon)
   * if you want this button to use different icons for different font sizes.
   */

  public void setIcons (Icon _smallIcon, Icon _largeIcon)
   {
    smallIcon = _smallIcon;
    largeIcon = _largeIcon;
    // largeIcon must be non-null here. The small icon is chosen only when the current font is
    // shorter than the large icon.
    if (this.getFontMetrics(getFont()).getHeight() < largeIcon.getIconHeight())
       setIcon (smallIcon);
    else
       setIcon (largeIcon);
   }

  
  private Icon smallIcon = null;
  private Icon largeIcon = null;   

    public void updateUI ()
    {
      super.updateUI ();
      // This repeats the choice made in setIcons after a look-and-feel or font change, because the
      // font height may now differ.
      if (smallIcon != null && this.getFontMetrics(getFont()).getHeight() < largeIcon.getIconHeight())
        setIcon (smallIcon);
      else if (largeIcon != null)
        setIcon (largeIcon); 
    }
     

  protected Image ivImage = null;
  private boolean bumpSize = false; // CJK Locales need more height
  } // end of class
