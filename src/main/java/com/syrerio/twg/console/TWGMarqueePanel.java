package com.syrerio.twg.console;

import com.syrerio.twg.guilibs.TWGAccessibleRole;
import com.syrerio.twg.guilibs.TWGAccessibleState;
import com.syrerio.twg.guilibs.TWGDragInfo;
import com.syrerio.twg.guilibs.TWGMonDataTransferable;
import com.syrerio.twg.guilibs.UIDirectorBorders;
import com.syrerio.twg.guilibs.UIDirectorLookAndFeel;
import com.syrerio.twg.monitor.TWGMonDragData;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.IOException;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.Vector;

import javax.accessibility.AccessibleContext;
import javax.accessibility.AccessibleRole;
import javax.accessibility.AccessibleStateSet;
import javax.swing.AbstractAction;
import javax.swing.ActionMap;
import javax.swing.InputMap;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.UIManager;

/**
 * Scrolling marquee panel that pulls components from its scheduler and slides them in from the
 * right, one pixel column per tick. run() drives the ticks on a separate thread, and
 * paintComponent performs the actual scroll, so each repaint advances the display by one pixel.
 */
public class TWGMarqueePanel extends JPanel implements ComponentListener, MouseListener, Runnable
{

	private TWGMarqueeScheduler mqScheduler;

	//
	// Variables that are used to do the scrolling
	//
	private Image imageBuffer = null; 	  // OffScreen buffers for marquee
	private Image currBuffer = null;
	private Font defaultFont;			// Default font for string painting
	private Graphics imageGraphics = null;  // OffScreen Graphics for marquee
	private Graphics cbg;			  // Graphics for the current component's buffer
	private Dimension imageDimension;  // Keep track of offscreen buffer size
	private int pixelsLeft = 0;        // Pixels left for item being scrolled
	private int gapLeft = 0;           // Gap remaining before next item drawn
	private int pixelColumn = 0;	   // Next column from item being scrolled
	private int bufferHeight;          // The recommended height of the MarqueePanel
	private boolean resizeOccurred = false;   // Did a resize occur?
	private boolean colorChangeOccurred = false; // Did a color change occur?
	private boolean sleeping         = true; // Sleep value should allow paint 

	private static final int TEXT_MARGIN = 2; // Blank pixels to left of text
	private String ivAccessibleTickerMessage = new String();


	private Boolean forever       = Boolean.TRUE; 

	//
	// Vector that will hold all of the MarqueeReadyComponents that comprise
	// the scrolling marquee display. 
	//
	private Vector vamc;


	//
	// UIDirector supports for focus on panel.
	//
	private UIDirectorBorders.DashedBorder focusBorder;

	private boolean ignoreWindowAttributes = false;

	//
	// DnD Attributes
	//
	private DropTarget droptarget = null;
	private TWGMQPDropTargetListener mqdroptargetlistener = null;


	/**
	 * The scheduler must be non-null here. setBackground and pInit use it right away, and every
	 * color and font accessor delegates to it.
	 */
	public TWGMarqueePanel(TWGMarqueeScheduler mqs)
	{
		mqScheduler = mqs;
		// Shift+F10 is bound only while this panel has focus. It maps to displayPopupAction, which
		// is registered in the action map set on the next line.
		setInputMap(WHEN_FOCUSED, createFocusInputMap());
		setActionMap(createActionMap());
		setBackground(mqs.getBackground());
		// pInit has to run before anything touches vamc. updateUI can be invoked from the JPanel
		// constructor, and at that point mqScheduler is still null, so updateUI skips its body.
		pInit();
		//
		// Listen for components being moved within the frame
		// and also register as a mouse listener
		//
		addMouseListener(this);
		addComponentListener(this);
		// Double buffering is turned off because the panel keeps its own offscreen image and draws
		// all of it in one call.
		setDoubleBuffered(false);

		//
		// UI Director support.
		//
		focusBorder = new UIDirectorBorders.DashedBorder(getForeground(), 1, 1);

		//
		// Always repaint when we acquire or lose focus.
		//
		addFocusListener(new FocusAdapter()
		{
			public void focusGained(FocusEvent e)
			{
				invalidate();
				validate();
				repaint();
			}
			public void focusLost(FocusEvent e)
			{
				invalidate();
				validate();
				repaint();
			}
		});


		mqdroptargetlistener = new TWGMQPDropTargetListener();
		// Drops are accepted for both copy and move. What actually gets through is filtered by
		// TWGMQPDropTargetListener.
		droptarget = new DropTarget(this, DnDConstants.ACTION_COPY_OR_MOVE, mqdroptargetlistener);
	}




	/*************************************************************************
	 * Method Name	: updateUI										
	 *
	 * Method Type	: Method         										
	 *
	 * Purpose:  The UI Delegate for the Marquee Panel. This applies LAF attributes
	 * 	       Saves knowledge of Ignore Window Attributes.
	 * 	       Calculates the buffer height.
	 * 	       Setsthe Default NLS font.
	 * 
	 * Return value:								
	 ************************************************************************/
	public void updateUI()
	{

		// updateUI is called from the superclass constructor before mqScheduler is assigned. This
		// guard skips that early call.
		if (mqScheduler != null)
		{
			if (UIManager.getLookAndFeel() instanceof UIDirectorLookAndFeel) 
			{
				ignoreWindowAttributes = ((UIDirectorLookAndFeel)UIManager.getLookAndFeel()).isIgnoreWindowAttributes();
			}
	
			mqScheduler.setFont(NLSUtilities.getBoldFont());
	
			//
			// Now that the height may have changed, determine the new recommended
			// height of this JPanel.
			//
			FontMetrics fm = getFontMetrics(mqScheduler.getFont());
			// The recommended height is the font line height plus 4 pixels of padding. For
			// example, a 16 px line gives a buffer height of 20.
			bufferHeight = fm.getHeight() + 4;
			Dimension newSize = getSize();
			newSize.height = bufferHeight;
			setSize(newSize);
			// The buffer is restarted rather than copied because a new height invalidates the
			// scroll content already drawn.
			resizeOccurred = true;
			restartBuffer(newSize);
		}
		super.updateUI();
	}




	/*************************************************************************
	 * Method Name	: createFocusInputMap							
	 *
	 * Method Type	: Method        										
	 *
	 * Purpose:  Indicates that the F10 Shift Item should access the Popup Menu.
	 * 
	 * Return value:								
	 ************************************************************************/
	private InputMap createFocusInputMap()
	{
		InputMap map = new InputMap();
		map.put(KeyStroke.getKeyStroke(KeyEvent.VK_F10, KeyEvent.SHIFT_MASK), "displayPopupAction");
		return map;
	}




	/*************************************************************************
	 * Method Name	: pCleanUp						
	 *
	 * Method Type	: Method         										
	 *
	 * Purpose:  Removes DnD listeners.
	 * 
	 * Return value:								
	 ************************************************************************/
	public void pCleanUp()
	{
		// This throws if called a second time, since the listener has already been nulled.
		droptarget.removeDropTargetListener(mqdroptargetlistener);
		mqdroptargetlistener = null;
	}




	/*************************************************************************
	 * Method Name	: createActionMap							
	 *
	 * Method Type	: Method        										
	 *
	 * Purpose: Creates the DisplayPopupAction Action.
	 * 
	 * Return value:								
	 ************************************************************************/
	private ActionMap createActionMap()
	{
		ActionMap map = new ActionMap();
		map.put("displayPopupAction", new DisplayPopupAction("displayPopupAction"));
		return map;
	}




	/*************************************************************************
	 * Class Name	: DisplayPopupAction						
	 *
	 * Class Type	: Class         										
	 *
	 * Purpose: The ActionListener that is registered to listen to the 
	 * DisplayPopupAction. When invoked it displays the popup menu.
	 ************************************************************************/
	private static class DisplayPopupAction extends AbstractAction
	{
		private DisplayPopupAction(String name)
		{
			super(name);
		}
		public void actionPerformed(ActionEvent event)
		{
			// The event source is assumed to be a TWGMarqueePanel, which holds because this action
			// lives only in this panel's action map.
			TWGMarqueePanel mPanel = (TWGMarqueePanel)event.getSource();

			// The synthetic right-button click at (0,0) lets the keyboard reach the same popup
			// path as a mouse click. The last argument marks it as a popup trigger.
			MouseEvent fakeMouseEvent = new MouseEvent(mPanel,
					MouseEvent.MOUSE_CLICKED,
					Calendar.getInstance().getTime().getTime(),
					InputEvent.BUTTON3_MASK,
					0,
					0,
					1,
					true);

			mPanel.mouseClicked(fakeMouseEvent);
		}
	}




	/*************************************************************************
	 * Method Name	: paintBorder							
	 *
	 * Method Type	: Method		         										
	 *
	 * Purpose: Paints the MarqueePanel border.
	 * 
	 * Return value:								
	 ************************************************************************/
	protected void paintBorder(Graphics g)
	{
		//
		// UI Director support. If this JPanel has focus then paint a dotted border to
		// indicate so.
		//
		if (hasFocus())
		{
			focusBorder.setColor(getForeground());
			focusBorder.paintBorder(this, g, 0, 0, getWidth(), getHeight());
		}

		//
		// Call the supers paintBorder() method in case the LAF wants to do something too.
		//
		super.paintBorder(g);
	}




	/*************************************************************************
	 * Method Name	: pInit								
	 *
	 * Method Type	: Method        										
	 *
	 * Purpose: Initializes the MarqueePanel.
	 * 
	 * Return value:								
	 ************************************************************************/
	public void pInit()
	{
		//
		// Determine the recommended height of this JPanel from the font.
		//
		FontMetrics fm = getFontMetrics(mqScheduler.getFont());
		// This must stay consistent with the height calculation in updateUI.
		bufferHeight = fm.getHeight() + 4;
		vamc = new Vector();
	}




	/*************************************************************************
	 * Method Name	: run								
	 *
	 * Method Type	: Method        										
	 *
	 * Purpose:  The Runnable for the MarqueePanel. Based on the refresh intervals
	 * 	       the MarqueePanel is refreshed.
	 * 
	 * Return value:								
	 ************************************************************************/
	public void run()
	{
		boolean done = false;
		// The lock is taken on the current Boolean object. Because stopRunning replaces that
		// object, the lock guards only the moment of reading or writing.
		synchronized (forever)
		{
			forever = Boolean.TRUE;
		}

		do
		{
			// The interval is re-read on every tick so that changes made by the scheduler apply
			// without a restart.
			int napTime = mqScheduler.getTimeInterval();
			// An interval of SLEEP_INTERVAL or longer puts the marquee into sleep mode. In that
			// mode paintComponent only fills the background and stops scrolling.
			sleeping = (napTime >= TWGMarqueeScheduler.SLEEP_INTERVAL);
			repaint();
			try
			{
				Thread.sleep(napTime);
			}
			catch(InterruptedException iex)
			{
				// An interrupt ends the thread immediately without waiting for stopRunning.
				return;
			}

			synchronized (forever)
			{
				// Stopping is noticed only after the current sleep has finished, so it can be
				// delayed by up to one interval.
				done = !forever.booleanValue();
			}
		}
		while(!done);
	}




	/*************************************************************************
	 * Method Name	: stopRunning							
	 *
	 * Method Type	: Method         										
	 *
	 * Purpose:  Indicator used by the MarqueePanel runnable to indicate when
	 * 	       the Runnable can stop.
	 * 
	 * Return value:								
	 ************************************************************************/
	public void stopRunning()
	{
		synchronized (forever)
		{
			forever = Boolean.FALSE;
		}
	}




	/*************************************************************************
	 * Method Name	: getBackground						
	 *
	 * Method Type	: Method        										
	 *
	 * Purpose:  Accessor for the background color.
	 * 
	 * Return value:								
	 ************************************************************************/
	public Color getBackground()
	{
		// This returns null while mqScheduler is unset, which happens during superclass
		// construction.
		Color c = null;
		if (mqScheduler != null)
			c = mqScheduler.getBackground();
		return c;
	}




	/*************************************************************************
	 * Method Name	: getForeground						
	 *
	 * Method Type	: Method        										
	 *
	 * Purpose:  Accessor for the Foreground Color.
	 * 
	 * Return value:								
	 ************************************************************************/
	public Color getForeground()
	{
		Color c = null;
		if (mqScheduler != null)
			c = mqScheduler.getForeground();
		return c;
	}




	/*************************************************************************
	 * Method Name	: setForeground						
	 *
	 * Method Type	: Method        										
	 *
	 * Purpose:  Mutator for the Foreground Color.
	 * 
	 * Return value:								
	 ************************************************************************/
	public void setForeground(Color c)
	{
		// A change is recorded only when a previous color exists and differs, so setting the same
		// color again does not restart scrolling.
		if (getForeground() != null && !getForeground().equals(c))
			colorChangeOccurred = true;
		if (mqScheduler != null)
			mqScheduler.setForeground(c);
		super.setForeground(c);
	}




	/*************************************************************************
	 * Method Name	: setBackground						
	 *
	 * Method Type	: Method        										
	 *
	 * Purpose:  Mutator for the Background Color.
	 * 
	 * Return value:								
	 ************************************************************************/
	public void setBackground(Color c)
	{
		// The constructor calls this before any color change can matter. A differing color makes
		// the next paint clear the display and restart the buffer.
		if (getBackground() != null && !getBackground().equals(c))
			colorChangeOccurred = true;
		if (mqScheduler != null)
			mqScheduler.setBackground(c);
		super.setBackground(c);
	}




	/** 
	 * Processes the paint method when invoked externally.
	 * @param g the Graphics context to paint into. 
	 */
	public synchronized void paintComponent(Graphics g)
	{
		// Make sure that we have an image to work with.
		if (imageBuffer != null && !sleeping)
		{
			// With 'picture moving' functionality, we need to erase old data
			// from left hand side of window as new data enters right
			if (colorChangeOccurred)
			{
				// After a color change the whole marquee restarts. The old pixels were drawn in
				// the previous colors, so they are dropped instead of scrolled.
				Dimension tempDim = getSize();
				g.setColor(mqScheduler.getBackground());
				g.fillRect(0, 0, tempDim.width, tempDim.height);
				restartBuffer(tempDim);
				colorChangeOccurred = false;
			}
			else
			{
				// Call the routine that updates the offscreen buffer used for
				// scrolling.
				updateOffscreenBuffer();
				// Each paint advances the scroll by exactly one pixel before drawing, so extra
				// repaints make the marquee scroll faster.
				g.drawImage(imageBuffer, 0, 0, this);
			}
		}
		else
		{
			Dimension tempDim = getSize();
			g.setColor(mqScheduler.getBackground());
			g.fillRect(0, 0, tempDim.width, tempDim.height);
			// The first paint only allocates the buffer. Scrolling begins on the following
			// non-sleeping paint.
			if (imageBuffer == null) // No offscreen buffer yet - create one
				clearBuffer(tempDim);

		}

	}


	/** 
	 * updateOffscreenBuffer:
	 * Add new data to the right hand side of the window and scroll the
	 * previous data left. This looks like the panel has moved slightly to the left.
	 */
	private void updateOffscreenBuffer()
	{

		// A resize keeps the old visible pixels, placed right-aligned in the new buffer, instead
		// of restarting.
		if (resizeOccurred || imageBuffer == null)
		{
			resizeOccurred = false;
			Dimension tempDim = getSize();

			// If size has changed clear out the pixels that will be sliding in
			// from the right hand side.
			if ((tempDim.width != imageDimension.width) || (tempDim.height != imageDimension.height) ||
					(imageBuffer == null))
			{

				// Paint the image with background color of panel.
				// if image exists copy old "visible" data to top left of window
				clearBuffer(tempDim);
			}
		}

		// When the current item has been fully scrolled in, fetch the next one.
		if (pixelsLeft == 0)
		{
			// Get the current component
			MarqueeReadyComponent currentComponent = mqScheduler.getNextComponent();
			if (currentComponent != null)
			{
				pixelsLeft = currentComponent.getWidth();
				// A zero-width component is treated as 1 pixel wide. Otherwise pixelsLeft would
				// stay at 0 and the scheduler would be asked again on every tick.
				if (pixelsLeft == 0)
					pixelsLeft = 1;

				// Now get rid of vector elements that are off the screen
				int overall = 0;
				// vamc holds the newest component first. Entries are kept until their total width
				// exceeds the buffer width, and everything older than that has already scrolled
				// off the left edge and is dropped.
				boolean over = false;
				Enumeration e = vamc.elements();
				while (e.hasMoreElements())
				{
					if (over)
						vamc.removeElement(e.nextElement());
					else
					{
						overall += ((ActiveMarqueeComponent)e.nextElement()).compWidth;
						if (overall > imageDimension.width)
							over = true;
					}
				}
				// The width stored with the entry is the adjusted width, so it can be 1 for empty
				// components. overComponent relies on this stored value.
				vamc.insertElementAt(new ActiveMarqueeComponent(currentComponent, pixelsLeft),0);

				currBuffer = createImage(pixelsLeft, imageDimension.height);
				if(currBuffer != null)
				{
					cbg = currBuffer.getGraphics();
				}

				// Clear out previous contents of offscreen buffer.
				cbg.setColor(((Component)currentComponent).getBackground());
				cbg.fillRect(0, 0, pixelsLeft, imageDimension.height);

				// Use the component's foreground color and font.
				cbg.setColor(((Component)currentComponent).getForeground());
				cbg.setFont(((Component)currentComponent).getFont());

				pixelColumn = 0; // reset next column counter
				gapLeft = mqScheduler.getComponentSpacing(); // reset gap left counter

				// Now paint the component onto its offscreen buffer.
				if (ignoreWindowAttributes)
				{
					// In ignore-window-attributes mode, the look and feel's label color replaces
					// the component's own color.
					currentComponent.paint(cbg, new Dimension(pixelsLeft, imageDimension.height), UIManager.getColor("Label.foreground"));
				}
				else
				{
					currentComponent.paint(cbg, new Dimension(pixelsLeft, imageDimension.height));
				}

			}
		}
		// Update offscreen scrolling buffer before drawing it
		imageGraphics.copyArea(1, 0, imageDimension.width - 1, imageDimension.height, -1, 0);

		// Slide rightmost offscreen pixel over
		if (gapLeft > 0 || pixelsLeft == 0)
		{
			if (!sleeping)
			{
				imageGraphics.setColor(mqScheduler.getBackground());
				imageGraphics.fillRect(imageDimension.width - 1, 0, 1, imageDimension.height);
				if (gapLeft > 0)
					gapLeft--;
			}
		}
		else if (pixelsLeft > 0)
		{
			if (currBuffer != null)
			{
				// Copy the column data from the component's offscreen buffer
				// to the scrolling offscreen buffer
				imageGraphics.drawImage(currBuffer, 
						imageDimension.width - 1, 
						0, 
						imageDimension.width, 
						imageDimension.height,
						pixelColumn, 
						0, 
						pixelColumn + 1, 
						imageDimension.height, this);
			}
			pixelsLeft--;
			pixelColumn++;
		}
	} 

	/** 
	 * clearBuffer - Clears out the Marquee scrolling buffer
	 * @param newDim the dimension within the component to clear.
	 */
	private void clearBuffer(Dimension newDim)
	{
		Image tempBuffer = createImage(newDim.width, newDim.height);
		Graphics tempGraphics = tempBuffer.getGraphics();
		tempGraphics.setColor(mqScheduler.getBackground());
		tempGraphics.fillRect(0, 0, newDim.width, newDim.height);
		// The old image is anchored at the right edge. When the width grows by d, the old content
		// moves d pixels to the right, and the new space on the left is filled with background.
		if (imageBuffer != null)
			tempGraphics.drawImage(imageBuffer, 
					newDim.width - imageDimension.width, 
					0, 
					newDim.width, 
					newDim.height,
					0, 
					0, 
					imageDimension.width, 
					imageDimension.height, this);

		if (imageBuffer != null  && imageGraphics != null)
			imageGraphics.dispose(); 


		imageBuffer = tempBuffer;
		imageGraphics = tempGraphics;
		imageDimension = newDim; // Cache the new dimension
	}




	/** 
	 * restartBuffer - Restarts the Marquee scrolling.
	 * @param newDim the dimension within the component to clear.
	 */
	private void restartBuffer(Dimension newDim)
	{
		// Unlike clearBuffer, this throws away all scrolled content and the component list, so the
		// next tick fetches a new component.
		Image tempBuffer = createImage(newDim.width, newDim.height);
		Graphics tempGraphics = tempBuffer.getGraphics();
		tempGraphics.setColor(mqScheduler.getBackground());
		tempGraphics.fillRect(0, 0, newDim.width, newDim.height);
		vamc.removeAllElements();
		pixelsLeft = 0;

		if (imageBuffer != null  && imageGraphics != null)
			imageGraphics.dispose(); 
		imageBuffer = tempBuffer;
		imageGraphics = tempGraphics;
		imageDimension = newDim; // Cache the new dimension
	}




	/** 
	 * getMinimumSize - Called by higher layers to determine bare minimum
	 * size needed to properly contain marquee panel. We return the
	 * calculated area that fits the chosen marquee font.
	 * @return Dimension Dimension of marquee panel
	 */
	public Dimension getMinimumSize()
	{
		// Minimum width is same as base class.
		Dimension dim = super.getMinimumSize();
		return new Dimension(dim.width, bufferHeight);
	}




	/** 
	 * getPreferredSize - Called by higher layers to determine the ideal
	 * size needed to properly contain marquee panel. We return the
	 * calculated area that fits the chosen marquee font.
	 * @return Dimension Dimension of marquee panel
	 */
	public Dimension getPreferredSize()
	{
		// Preferred width is same as base class.
		Dimension dim = super.getPreferredSize();
		return new Dimension(dim.width, bufferHeight);
	}




	/** 
	 * overComponent - Finds the marquee component displayed at the given point.
	 * @param pt the point within the panel
	 * @return MarqueeReadyComponent at that point, or null if none
	 */
	public MarqueeReadyComponent overComponent(Point pt)
	{
		// delta is the distance from the point to the right edge. The newest component sits at the
		// right edge but has only compWidth minus pixelsLeft columns visible so far. For example,
		// in a 300 px panel a click at x=250 gives delta 50; with a 100 px newest item and
		// pixelsLeft 40, 60 px are visible, which is more than 50, so the newest item is hit.
		int delta = imageDimension.width - pt.x;
		// Each component is followed on its left by a gap of component spacing, and the gap not
		// yet scrolled in for the newest component is also discounted.
		int spacing = mqScheduler.getComponentSpacing();
		int overall = -pixelsLeft - gapLeft;

		Enumeration e = vamc.elements();
		while (e.hasMoreElements())
		{
			ActiveMarqueeComponent tempComp = (ActiveMarqueeComponent)e.nextElement();
			if (delta < overall)
				return null;
			overall += tempComp.compWidth;
			if (overall > delta)
				return tempComp.mrc;
			overall += spacing;
		}
		return null;
	}

	private boolean isValidDropTarget(TWGDragInfo dragInfo, Component comp)
	{
		boolean brc = false;

        // Only drag data with format id DDF_TWG_MONITOR that comes from another component is accepted, so a
        // drag starting in this panel cannot be dropped back onto it.
        if (( dragInfo != null )           &&
                ( dragInfo.dataFormatID == TWGDragInfo.DDF_TWG_MONITOR ) &&
                ( dragInfo.dragSource != this ))
        {
            brc = true;
        }

        return brc;
	}


	private boolean isValidDropAction(int action)
	{
		boolean brc = false;
		if ((action == DnDConstants.ACTION_COPY_OR_MOVE) ||
                (action == DnDConstants.ACTION_COPY) ||
                (action == DnDConstants.ACTION_MOVE))
			brc = true;
		return brc;
	}

	/** 
	  * Records that a resize occurred.
	  */
	public void componentResized(ComponentEvent e)
	{
		// Only a flag is set here. The buffer is rebuilt lazily during the next scroll step, on
		// the paint thread.
		resizeOccurred = true;
	}


	/** 
	  * Currently NOOP
	  */
	public void componentHidden(ComponentEvent e)
	{
	}


	/** 
	  * Currently NOOP
	  */
	public void componentMoved(ComponentEvent e)
	{
	}


	/** 
	  * Currently NOOP
	  */
	public void componentShown(ComponentEvent e)
	{
	}


	/**
	 * Processes mouse click events that are generated by the mouse pointer
	 * interacting with the owning JPanel. 
	 * @param mevt The MouseEvent that occurred.
	 */
	public void mouseClicked(MouseEvent mevt)
	{

		// This also handles the synthetic click created by DisplayPopupAction. It can pass null
		// when nothing is showing at that point.
		MarqueeReadyComponent objectClicked = overComponent(mevt.getPoint());
		mqScheduler.processButtonClick(mevt,objectClicked);
	}


	/**
	 * Processes mouse pressed events that are generated by the mouse pointer
	 * interacting with the owning JPanel. 
	 * @param mevt The MouseEvent that occurred.
	 */
	public void mousePressed(MouseEvent mevt)
	{
	}


	/**
	 * Processes mouse released events that are generated by the mouse pointer
	 * interacting with the owning JPanel. 
	 * @param mevt The MouseEvent that occurred.
	 */
	public void mouseReleased(MouseEvent mevt)
	{
		//
		// UI Director Support. Make this MarqueePanel the focus component.
		//
		requestFocus();
		invalidate();
		validate();
		repaint();
	}


	/**
	 * Processes mouse enter events that are generated by the mouse pointer
	 * moving over the owning JPanel. 
	 * @param mevt The MouseEvent that occurred.
	 */
	public void mouseEntered(MouseEvent mevt)
	{
	}


	/**
	 * Processes mouse exit events that are generated by the mouse pointer
	 * moving off the owning JPanel. 
	 * @param mevt The MouseEvent that occurred.
	 */
	public void mouseExited(MouseEvent mevt)
	{
	}


	/**
	 * Determines if the supplied screen coordinate is contained with in the JPanel. 
	 * @param mousePoint  The screen coordinate to make the determination.
	 * @return boolean True if contained within the JPanel, False otherwise. 
	 */
	public boolean contained(Point mousePoint)
	{
		if (isShowing())
		{
			Rectangle rect = getBounds();
			// getBounds is relative to the parent, so its location is replaced with the screen
			// position before testing the screen point.
			rect.setLocation(getLocationOnScreen());
			return rect.contains(mousePoint.x, mousePoint.y);
		}

		return false;
	}


	/**
	 * Returns the position represented by the mousePos point relative to the owning JPanel. 
	 * @param mousePos The mousePos Point representing a screen location.
	 * @return point The screen location relative to the owning JPanel.
	 */
	public Point getRelativePosition(Point mousePos)
	{
		// This throws IllegalComponentStateException if the panel is not showing, because
		// getLocationOnScreen requires that.
		Point componentPos = getLocationOnScreen();
		return new Point(mousePos.x - componentPos.x, mousePos.y - componentPos.y);
	}



    /********************************************************************************
     *** Accessibility support
     *******************************************************************************/

    /**
     * Returns the accessible context for this component.
     */
    public AccessibleContext getAccessibleContext()
    {
        if (accessibleContext == null)
            accessibleContext = new AccessibleMarqueePanel();
        
        return accessibleContext;
    }


    protected class AccessibleMarqueePanel extends AccessibleJPanel 
    {

        public AccessibleMarqueePanel()
        {
            super();
        }

        public String getAccessibleDescription()
        {
            return getAccessibleRole().toDisplayString();
        }

        public AccessibleStateSet getAccessibleStateSet()
        {
            AccessibleStateSet states = super.getAccessibleStateSet();
            // The state reports RUNNING as soon as at least one component has been scheduled, even
            // if the marquee is sleeping.
            if (vamc != null && vamc.size() > 0)
                states.add(TWGAccessibleState.RUNNING);
            else
                states.add(TWGAccessibleState.STOPPED);
            return states;
        }

        public AccessibleRole getAccessibleRole()
        {
            return TWGAccessibleRole.MARQUEE_PANEL;
        }
        
        public String getAccessibleName() {
            String accessibleTickerMessage = new String("");
    		ActiveMarqueeComponent amc = null;
            // The accessible texts are joined newest first with no separator, which matches the
            // order of vamc.
            for (int i = 0; i < vamc.size(); i++) {
    	    	amc = (ActiveMarqueeComponent)vamc.elementAt(i);
    	    	MarqueeReadyComponent m = amc.mrc;
    	    	accessibleTickerMessage = accessibleTickerMessage + m.getAccessibleText();
            }
            return accessibleTickerMessage;
        }

        
    }


	class TWGMQPDropTargetListener implements DropTargetListener
	{
		/********************************************************************************
	     * isDropAllowed
	     * 
	     * @param e
	     * @return true if the drag data and drop action are acceptable
         *******************************************************************************/
		private boolean isDropAllowed(DropTargetDragEvent e)
		{
			Component comp = ((DropTarget)e.getSource()).getComponent();
	
			// The drag info is read from the static TWGDragInfo.dragInfo rather than from the
			// event's transferable.
			return isValidDropTarget( TWGDragInfo.dragInfo, comp ) &&
	        isValidDropAction( e.getDropAction() );
		}


		/********************************************************************************
	     * Method Name	: dragEnter
	     *
	     * Method Type	: Method			        										
	     *
	     * Purpose:
	     * 
	     * Return value:								
	     * @param	e
         *******************************************************************************/
		public void dragEnter(DropTargetDragEvent e)
		{

	        if (isDropAllowed( e ))
	            e.acceptDrag(e.getDropAction());
	        else
	            e.rejectDrag();


		}

		/********************************************************************************
	     * Method Name	: dragOver
	     *
	     * Method Type	: Method			        										
	     *
	     * Purpose:
	     * 
	     * Return value:								
	     * @param	e
         *******************************************************************************/
		public void dragOver(DropTargetDragEvent e)
		{
	        if (isDropAllowed( e ))
	            e.acceptDrag(e.getDropAction());
	        else
	            e.rejectDrag();

		}

		/********************************************************************************
	     * Method Name	: dragExit
	     *
	     * Method Type	: Method			        										
	     *
	     * Purpose:
	     * 
	     * Return value:								
	     * @param	e
         *******************************************************************************/
		public void dragExit(DropTargetEvent e)
		{

		}

		/********************************************************************************
	     * Method Name	: drop
	     *
	     * Method Type	: Method			        										
	     *
	     * Purpose:
	     * 
	     * Return value:								
	     * @param	e
         *******************************************************************************/
		public void drop(DropTargetDropEvent e)
		{
			//
			// Be defensive.
			//
	
			Component comp = ((DropTarget)e.getSource()).getComponent();
			Transferable t = e.getTransferable();
	
			// The check is repeated at drop time because the drag state can change after dragOver
			// accepted it.
			if ( (TWGDragInfo.dragInfo != null)                &&
					(t.isDataFlavorSupported(TWGMonDataTransferable.MonDataFlavor)) &&
					(isValidDropTarget( TWGDragInfo.dragInfo, comp )) &&
					(isValidDropAction( e.getDropAction() ))            )
			{
				try
				{
					TWGMonDragData mdd = (TWGMonDragData) t.getTransferData(TWGMonDataTransferable.MonDataFlavor);
	
					// The drop is accepted only after the transfer data has been extracted, so a
					// failed extraction rejects the drop instead of completing an accepted one.
					e.acceptDrop(e.getDropAction());
					mqScheduler.handleDrop(mdd);
					e.dropComplete(true);
				}
				catch (UnsupportedFlavorException ufx)
				{
					e.rejectDrop();
				}
				catch (IOException iox)
				{
					e.rejectDrop();
				}
			}
			else
			{
				e.rejectDrop();
			}
	
			// The shared drag info is cleared whatever the outcome, so a stale drag cannot
			// validate a later drop.
			TWGDragInfo.dragInfo = null;
		}

		/********************************************************************************
	     * Method Name	: dropActionChanged
	     *
	     * Method Type	: Method			        										
	     *
	     * Purpose:
	     * 
	     * Return value:								
	     * @param	e
         *******************************************************************************/
		public void dropActionChanged(DropTargetDragEvent e)
		{

	        if (isDropAllowed( e ))
	            e.acceptDrag(e.getDropAction());
	        else
	            e.rejectDrag();


		}
	}




	/**
	 * Records a scheduled component together with the pixel width it occupies in the scroll, where
	 * an empty component counts as at least 1.
	 */
	class ActiveMarqueeComponent
	{
		public MarqueeReadyComponent mrc;
		public int compWidth;

		public ActiveMarqueeComponent(MarqueeReadyComponent c, int w)
		{
			mrc = c;
			compWidth = w;
		}
	}


}
