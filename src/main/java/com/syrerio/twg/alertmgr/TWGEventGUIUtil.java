package com.syrerio.twg.alertmgr;

import java.awt.Component;
import java.awt.Image;
import java.awt.MediaTracker;

import javax.swing.JButton;

/**
 * Helper methods shared by the event GUIs.
 */
public final class TWGEventGUIUtil 
{
//*******************************************************************
  /**
   * Uniforms two buttons.
   * @param button1 Button1
   * @param button2 Button2
   */
  public static void uniformButtons(JButton button1, JButton button2)
  {
    JButton btns[] = new JButton[2];
    btns[0] = button1;
    btns[1] = button2;
    uniformButtons(btns);
  } // end uniformButtons

  /**
   * Uniforms three buttons.
   * @param button1 Button1
   * @param button2 Button2
   * @param button3 Button3
   */
  public static void uniformButtons(JButton button1, JButton button2, JButton button3)
  {
    JButton btns[] = new JButton[3];
    btns[0] = button1;
    btns[1] = button2;
    btns[2] = button3;
    uniformButtons(btns);
  } // end uniformButtons

  /**
   * Uniforms array of buttons.
   * @param buttons Array of buttons
   */
	private static void uniformButtons(JButton[] buttons) 
	{
    int biggest = 0;
    // The loop starts at 1 because index 0 is the first candidate. When sizes tie, the earliest
    // button wins.
    for(int i = 1; i < buttons.length; i++)
    {
      // Only width is compared, but the whole preferred size is copied, so the widest button's
      // height is applied as well.
      if(buttons[i].getPreferredSize().width > buttons[biggest].getPreferredSize().width)
        biggest=i;
    } // end for
    for(int i = 0; i < buttons.length; i++)
    {
      if(i != biggest)
      {
        // The same Dimension object may end up shared by several buttons.
        buttons[i].setPreferredSize(buttons[biggest].getPreferredSize());
        buttons[i].setMinimumSize(buttons[biggest].getMinimumSize());
        buttons[i].setMaximumSize(buttons[biggest].getMaximumSize());
      }
    } // end for
  } // end uniformButtons

	/**
	 * Wait for image to load.
	 * @param comp Component to use for tracker
	 * @param image Image to track to end of load
	 */
	public static void imageLoadWait(Component comp, Image image) 
	{
		// The tracker needs a component only as the image observer, and it does not keep the
		// component after the wait.
		MediaTracker tmpTracker = new MediaTracker(comp);
		tmpTracker.addImage(image,0);
		// An interrupt ends the wait silently, and the image may still be incomplete.
		try 
		{ tmpTracker.waitForAll(); } catch (InterruptedException e) {} 		
	} // end imageLoadWait

} // end TWGEventGUIUtil
