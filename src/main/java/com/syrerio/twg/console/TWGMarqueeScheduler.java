package com.syrerio.twg.console;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.MouseEvent;

/**
 * Defines required class methods for marquee scheduling components.
 */
public interface TWGMarqueeScheduler
{

	
    /**
     * The default is one pixel every 25 ms, which is about 40 pixels per second.
     */
    public static final int DEFAULT_INTERVAL = 25;
	/**
	 * An interval at or above this value puts the marquee panel into sleep mode, where it paints
	 * only the background and does not scroll.
	 */
	public static final int SLEEP_INTERVAL = 15000;
	/**
	 * This is the default number of blank pixel columns between consecutive components.
	 */
	public static final int DEFAULT_SPACING = 10;
	
	/** Returns the MarqueeReadyComponent to be scheduled into the marquee panel display.
	 * @return MarqueeReadyComponent to be displayed.
	 */
	public MarqueeReadyComponent getNextComponent();
	
	/** Returns the time interval to wait before scrolling a single pixel.
	* @return the time interval in milliseconds.
	*/
	public int getTimeInterval();

	/** Returns the spacing to leave between components.
	* @return the spacing in pixels.
	*/
	public int getComponentSpacing();

	/** Returns the foreground color used in marquee panel display.
	* @return the foreground color.
	*/
	public Color getForeground();

	/** Returns the background color used in marquee panel display.
	* @return the background color.
	*/
	public Color getBackground();

	/** Sets the foreground color used in marquee panel display.
	* @param c the foreground color to set
	*/
	public void setForeground(Color c);

	/** Sets the background color used in marquee panel display.
	* @param c the background color to set
	*/
	public void setBackground(Color c);

	/** Sets the font used in marquee panel display.
	* @param f the font to set
	*/
	public void setFont(Font f);

	/** Returns the font used in marquee panel display.
	* @return the font.
	*/
	public Font getFont();

	/** Signals the scheduler that the specified object has been clicked.
	* @param mevt the MouseEvent that caused the button click.
	* @param button the object that was clicked.
	*/
	public void processButtonClick(MouseEvent mevt, MarqueeReadyComponent button);

	/** Signals the scheduler an object has been dropped onto the panel.
	* @param data the dropped data
	*/
	public void handleDrop(Object data);


}
