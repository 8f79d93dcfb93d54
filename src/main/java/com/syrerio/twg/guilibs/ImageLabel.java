package com.syrerio.twg.guilibs;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.MediaTracker;
import java.util.Locale;

import javax.swing.JLabel;

/** Note: The size of this label varies by Locale.
 @see #getPreferredSize
 */
public class ImageLabel extends JLabel
  {
  
  /** Create an empty label.
   */
  public ImageLabel ()
    {
    this ("", null);
    }

  /** Create an empty label using the specified image.
   */
  public ImageLabel (Image image)
    {
    this ("", image);
    }

  /** Create a label with the given text.
   *
   * @param label Text to display
   */
  public ImageLabel (String label)
    {
    this (label, null);
    }

  /** Constructs a label with the specified text and image.
   * @param label Text to display
   * @param image Image to use in the background
   */
  public ImageLabel (String label, Image image)
    {
    super (label);
    if (image != null)
      {
      // The label blocks until the image is loaded, so its width and height are known when paint
      // tiles it.
      imageLoadWait (image); // wait for the image to be loaded
      ivImage = image;
      }
      // The CJK check runs once per label, at construction.
      String lang = Locale.getDefault ().getLanguage ();
      if (lang.equals ("ja") || lang.equals ("ko") || lang.equals ("zh"))
       bumpSize = true;
    }

  /** Use the specified image as the background for the label.
   * @param newImage Image to use in the background.
   */
  public void setImage (Image newImage)
    {
    if (newImage != null)
      imageLoadWait (newImage); // wait for the image to be loaded
    ivImage = newImage;
    }

  /** Return the image being used as the background of the label.
   */
  public Image getImage ()
    {
    return ivImage;
    }

  /** Return the preferred size of this label. If the Locale
   * is Japanese, Korean, or Chinese, it is expanded by four pixels.
   */
  public Dimension getPreferredSize ()
    {
    // The size is copied before the height is changed. A 40x16 preferred size becomes 40x20 under
    // ja, ko or zh.
    Dimension dim = new Dimension (super.getPreferredSize ());
    if (bumpSize)
      dim.height += 4;
    return dim;
    }

  // methods to over-ride Swing's JLabel for Image use

  public synchronized void paint (Graphics g)
    {
    if (ivImage != null)
      {
      Insets i = getInsets ();
      final int imageHeight = ivImage.getHeight (this);
      final int imageWidth = ivImage.getWidth (this);
      Dimension d = getSize ();
      // The copies start at the insets and repeat by the image size until they pass the label's
      // width and height. An image that has not loaded yet reports 0 or -1 and is not tiled.
      if (imageWidth > 0 && imageHeight > 0)
        for (int x = i.left; x <= d.width; x = x + imageWidth)
          for (int y = i.top; y <= d.height; y = y + imageHeight)
            g.drawImage (ivImage, x, y, this);
      }

    // The tiles go down before the label paints, so the text stays on top.
    super.paint (g);
    }

  public boolean isOpaque ()
    {
    // A label with an image is drawn as transparent, so the parent fills any area the tiles don't
    // cover.
    return (ivImage == null); // non-null image -> not opaque
    }

  private void imageLoadWait (Image image)
    {
    MediaTracker tracker = new MediaTracker (this);

    tracker.addImage (image, 0);
    try
      {
      // If the thread is interrupted, the wait stops quietly and the image may not be complete.
      tracker.waitForAll ();
      }
    catch (InterruptedException ie)
      {
      }
    }

  protected Image ivImage = null;
  private boolean bumpSize = false; // CJK Locales need more height
  } // end of class
