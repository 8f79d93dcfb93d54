package com.syrerio.twg.guilibs;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.Timer;

/**
 * A panel that shows an animation: a list of images (frames) shown one after the other while the
 * animation runs. When it stands still it shows its background image (or the first frame).
 * Each frame is shown for the default delay unless a delay of its own is set.
 */
public class AnimationPanel extends JPanel implements ActionListener
{
	/** Time a frame is shown, in milliseconds, unless the frame has a delay of its own. */
	public static final int DEFAULT_FRAME_DELAY = 100;

	private Vector ivFrames = new Vector();
	private Image ivBackgroundImage = null;
	private final java.util.Hashtable ivFrameDelays = new java.util.Hashtable();
	private int ivCurrentFrame = 0;
	private Timer ivTimer = null;

	public AnimationPanel()
	{
		super();
		setOpaque(false);
	}

	/**
	 * Sets the frames of the animation.
	 *
	 * @param frames the java.awt.Image frames, in order
	 */
	public synchronized void setImages(Vector frames)
	{
		ivFrames = (frames == null) ? new Vector() : frames;
		if (ivCurrentFrame >= ivFrames.size())
			ivCurrentFrame = 0;
		revalidate();
		repaint();
	}

	/**
	 * Sets the image shown while the animation stands still; null shows the first frame.
	 */
	public void setBackgroundImage(Image image)
	{
		ivBackgroundImage = image;
		revalidate();
		repaint();
	}

	/**
	 * Sets how long one frame is shown.
	 *
	 * @param frameIndex the index of the frame
	 * @param delay the time in milliseconds
	 */
	public void setFrameDelay(int frameIndex, int delay)
	{
		ivFrameDelays.put(Integer.valueOf(frameIndex), Integer.valueOf(delay));
	}

	public int getFrameDelay(int frameIndex)
	{
		Integer delay = (Integer) ivFrameDelays.get(Integer.valueOf(frameIndex));
		return (delay == null) ? DEFAULT_FRAME_DELAY : delay.intValue();
	}

	/**
	 * Starts the animation; it runs until stopAnimation is called.
	 */
	public synchronized void startAnimation()
	{
		if (ivTimer == null)
		{
			ivCurrentFrame = 0;
			ivTimer = new Timer(getFrameDelay(0), this);
			ivTimer.setRepeats(false);
			ivTimer.start();
			repaint();
		}
	}

	/**
	 * Stops the animation and shows the background again.
	 */
	public synchronized void stopAnimation()
	{
		if (ivTimer != null)
		{
			ivTimer.stop();
			ivTimer = null;
			ivCurrentFrame = 0;
			repaint();
		}
	}

	/**
	 * Moves to the next frame when the current one has been shown long enough.
	 */
	public synchronized void actionPerformed(ActionEvent e)
	{
		if (ivTimer == null || e.getSource() != ivTimer)
			return;
		if (ivFrames.size() > 0)
			ivCurrentFrame = (ivCurrentFrame + 1) % ivFrames.size();
		ivTimer.setInitialDelay(getFrameDelay(ivCurrentFrame));
		ivTimer.restart();
		repaint();
	}

	/**
	 * Stops the timer when the panel leaves the window.
	 */
	public void removeNotify()
	{
		super.removeNotify();
		synchronized (this)
		{
			if (ivTimer != null)
			{
				ivTimer.stop();
				ivTimer = null;
			}
			ivCurrentFrame = 0;
		}
	}

	/**
	 * The image to paint now: the current frame while animating, otherwise the background.
	 */
	protected synchronized Image getCurrentImage()
	{
		if (ivTimer == null && ivBackgroundImage != null)
			return ivBackgroundImage;
		if (ivFrames.size() > 0)
			return (Image) ivFrames.elementAt(ivCurrentFrame);
		return ivBackgroundImage;
	}

	public Dimension getPreferredSize()
	{
		if (isPreferredSizeSet())
			return super.getPreferredSize();
		Image image = getCurrentImage();
		Insets insets = getInsets();
		int w = 0;
		int h = 0;
		if (image != null)
		{
			w = Math.max(0, image.getWidth(this));
			h = Math.max(0, image.getHeight(this));
		}
		return new Dimension(w + insets.left + insets.right, h + insets.top + insets.bottom);
	}

	protected void paintComponent(Graphics g)
	{
		super.paintComponent(g);
		Image image = getCurrentImage();
		if (image != null)
		{
			// Centred in the panel.
			int x = (getWidth() - image.getWidth(this)) / 2;
			int y = (getHeight() - image.getHeight(this)) / 2;
			g.drawImage(image, Math.max(0, x), Math.max(0, y), this);
		}
	}
}
