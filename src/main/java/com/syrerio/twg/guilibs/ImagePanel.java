package com.syrerio.twg.guilibs;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.MediaTracker;

public class ImagePanel extends TWGImitatorPanel
  {
  public ImagePanel ()
  {
    super ();
  }

  public ImagePanel (boolean isDoubleBuffered)
  {
    super (isDoubleBuffered);
  }

  public ImagePanel (LayoutManager layoutManager)
  {
    super (layoutManager);
  }

  public ImagePanel (LayoutManager layoutManager, boolean isDoubleBuffered)
  {
    super (layoutManager, isDoubleBuffered);
  }

  /** Use the specified image as the background for the panel.
   * @param newImage Image to use in the background.
   */
  public void setImage (Image newImage)
    {
    if (newImage != null)
      imageLoadWait (newImage); // wait for the image to be loaded
    ivImage = newImage;
    }

  /** Return the image being used as the background of the panel.
   */
  public Image getImage ()
    {
    return ivImage;
    }

  // methods to over-ride Swing's JPanel for Image use

  public synchronized void paint (Graphics g)
    {
    if (ivImage != null)
      {
      Insets i = getInsets ();
      final int imageHeight = ivImage.getHeight (this);
      final int imageWidth = ivImage.getWidth (this);
      Dimension d = getSize ();
      // The image is tiled from the inset corner across the whole panel. A width or height of 0 or
      // less, from an image that has not finished loading, skips the tiling.
      if (imageWidth > 0 && imageHeight > 0)
        for (int x = i.left; x <= d.width; x = x + imageWidth)
          for (int y = i.top; y <= d.height; y = y + imageHeight)
            g.drawImage (ivImage, x, y, this);
      }

    // The background tiles are painted before the superclass paints the panel's children.
    super.paint (g);
    }

  public boolean isOpaque ()
    {
    // When the panel has an image it reports itself as not opaque, so the parent paints underneath
    // it.
    return (ivImage == null); // non-null image -> not opaque
    }

  private void imageLoadWait (Image image)
    {
    MediaTracker tracker = new MediaTracker (this);

    tracker.addImage (image, 0);
    try
      {
      tracker.waitForAll ();
      }
    catch (InterruptedException ie)
      {
      }
    }

  protected Image ivImage = null;
  } // end of class
