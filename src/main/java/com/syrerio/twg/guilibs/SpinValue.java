/*
 * Implements a spinner-style Adjustable component: two arrow buttons step an integer value up or
 * down and report each change to AdjustmentListeners. Pressing a button steps once and starts a
 * Swing timer, whose ticks keep stepping until the button is released. Each step is computed
 * first, then snapped to the unit increment, then wrapped or clamped into the min-max range; only
 * after that is the value stored and listeners told. The buttons, their mouse listeners and the
 * grid are rebuilt on every orientation change. The resource bundle must be loaded before that
 * rebuild, because the buttons read their accessible text from it.
 */
package com.syrerio.twg.guilibs;

import com.syrerio.twg.console.NLSUtilities;
import com.syrerio.twg.libs.string.Strings;

import java.awt.AWTEventMulticaster;
import java.awt.Adjustable;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.accessibility.AccessibleContext;
import javax.accessibility.AccessibleRole;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.Timer;
import javax.swing.plaf.basic.BasicArrowButton;

public class SpinValue extends JComponent implements ActionListener, Adjustable
	{
	private SpinButton upButton = null;
	private SpinButton downButton = null;
	protected JPanel buttonGroup = new JPanel();
	private Timer timer = null;

	private int iValue = 0;
	private int iMax = 10;
	private int iMin = 0;
	private int iOrientation = VERTICAL;
	private int iUnitIncrement = 1;
	private int iBlockIncrement = 5;
	private int iVisibleAmount = 0;
	private int iDelay = 50;
	private int iInitialDelay = 300;

	/**
	 * Set by the last mousePressed so that later timer ticks know which way to step.
	 */
	private SpinButton pressedButton = null;

	/**
	 * Wrap lets a step past one end come out at the other end, detent makes it stop on the end
	 * first, and round snaps stepped values to multiples of the step.
	 */
	private boolean iWrap = true;
	private boolean iDetent = true;
	private boolean iRound = true;
	private boolean mouseDown = false;

	private AdjustmentListener listener = null;

	private MouseAction upml = null;
	private MouseAction downml = null;
	private String guilibsResourcesBundleName = "com.syrerio.twg.guilibs.TWGGUILibsResources";
	private ResourceBundle guilibsResources = null;

	public SpinValue()
		{
		// Loaded first because setOrientation below builds the buttons, and their constructors
		// read accessible text from this bundle.
		guilibsResources = ResourceBundle.getBundle(guilibsResourcesBundleName,Locale.getDefault());
		timer = new Timer(iDelay, null);
		timer.addActionListener(this);
		timer.setInitialDelay(iInitialDelay);
		setOrientation(iOrientation);
		setLayout(new FlowLayout(FlowLayout.CENTER, 0, 0));
		}


	/**
	 * Detaches listeners, stops the timer and drops the buttons; the upButton check makes a second
	 * call do nothing. Afterwards the spinner cannot step again, as the timer and the buttons are
	 * null.
	 */
	public void pCleanUp()
		{
		if(upButton != null)
			{
			upButton.removeMouseListener(upml);
			downButton.removeMouseListener(downml);
			timer.removeActionListener(this);
			if (timer.isRunning())
				timer.stop();
			timer = null;
			buttonGroup.removeAll();
			buttonGroup = null;
			upml = null;
			downml =null;
			upButton = null;
			downButton = null;
			pressedButton = null;
			}
		}

	public void actionPerformed(ActionEvent e)
		{
		// Timer ticks step only while a button is held, so a tick delivered after release leaves
		// the value alone.
		if (mouseDown)
			updateCount(pressedButton);
		}

	/**
	 * Maps the up button to 0x1 and anything else to 0x2, the AdjustmentEvent codes for unit
	 * increment and unit decrement.
	 */
	private int getEventCode(BasicArrowButton b)
		{
		int eventCode = 0x2;
		if (b == upButton)
			{
			eventCode = 0x1;
			}
		return eventCode;
		}

	private void updateCount(BasicArrowButton b)
		{
		updateCount(getEventCode(b));
		}

	protected void updateCount(int type)// type is inc or dec
		{
		// A disabled spinner ignores steps from both the mouse and the timer.
		if (isEnabled())
			updateValue(increment(iValue, type), type, iWrap);
		}

	protected void updateValue(long value, int type, boolean wrap)
		{
		// The value is snapped to the unit increment first and then bounded. Listeners get the
		// stored value, with the step code as the adjustment type.
		setValueQuiet((int) bound(round(value, iUnitIncrement), iValue, wrap));
		fireAdjustmentEvent(new AdjustmentEvent(this, AdjustmentEvent.ADJUSTMENT_VALUE_CHANGED, type, iValue));
		}

	/**
	 * Adds or subtracts one step; any type other than the two unit types uses the block step. When
	 * rounding applies, a value off the step grid moves only to the next grid point: v=7 with step
	 * 5 gives 10 going up and 5 going down.
	 */
	private long increment(long v, int type)// type is inc or dec
		{
		boolean up = (type == AdjustmentEvent.UNIT_INCREMENT || type == AdjustmentEvent.BLOCK_INCREMENT);
		long i = ((type == AdjustmentEvent.UNIT_INCREMENT || type == AdjustmentEvent.UNIT_DECREMENT) ? iUnitIncrement : iBlockIncrement);
		if (round((int)i))
			{
			long r = (v % i);
			if (r != 0)
				{
				// Java's remainder keeps the sign of v, so negative values take the other branch:
				// v=-7 with step 5 gives r=-2, so up adds 2 to reach -5 and down subtracts 3 to
				// reach -10.
				i = (v > 0 ? (up ? (i - r) : r) : (up ? (0 - r) : (i + r)));
				}
			}
		return (up ? v + i : v - i);
		}

	/**
	 * Brings v back into range, using p, the value before the step. Without wrap it clamps. With
	 * wrap and detent, the first step past an end stops on that end, and only a step taken from
	 * the end itself crosses over: in 0..10, value 10 stepping to 11 becomes 0, but value 8
	 * stepping to 12 becomes 10. Without detent the overshoot carries across: 11 becomes 0 and -2
	 * becomes 9.
	 */
	private long bound(long v, long p, boolean w)
		{
		if (v < iMin)
			{
			v = w ?
				(iDetent ?
					(p <= iMin && v < p ? iMax : iMin) :
					iMax - (iMin - v - 1)) :
				iMin;
			}
		else if (v > iMax)
			{
			v = w ?
				(iDetent ? (p >= iMax && v > p ? iMin : iMax) : iMin + (v - iMax - 1)) :
				iMax;
			}
		return v;
		}

	/**
	 * Snaps v to the nearest multiple of i with Math.round, so ties go toward positive infinity:
	 * with i=5, 7 becomes 5 and 8 becomes 10; with i=2, 5 becomes 6 and -5 becomes -4.
	 */
	private int round(long v, int i)
		{
		double d = i;
		return (int) (round(i) ? (d * Math.round(v / d)) : v);
		}

	/**
	 * Rounding applies only when it is enabled and the step is neither 0 nor 1; with a step of 1,
	 * every integer is already on the grid.
	 */
	private boolean round(int i)
		{
		return(i != 1 && iRound && i != 0);
		}

	private class MouseAction extends MouseAdapter
		{
		SpinValue iParent;

		private MouseAction(SpinValue obj)
			{
			iParent = obj;
			}

		/**
		 * Steps once right away, then lets the timer repeat after its initial delay; pressedButton
		 * is set first because updateCount and later ticks read it.
		 */
		public void mousePressed(MouseEvent e)
			{
			pressedButton = (SpinButton)e.getSource();
			updateCount(pressedButton);
			mouseDown = true;
			timer.start();
			}

		public void mouseReleased(MouseEvent e)
			{
			mouseDown = false;
			timer.stop();
			}
		}

	/**
	 * The multicaster chains listeners, so several can be added, and fireAdjustmentEvent reaches
	 * all of them with one call.
	 */
	public void addAdjustmentListener(AdjustmentListener al)
		{
		listener = AWTEventMulticaster.add(listener, al);
		}

	public void removeAdjustmentListener(AdjustmentListener al)
		{
		listener = AWTEventMulticaster.remove(listener, al);
		}

	private void fireAdjustmentEvent(AdjustmentEvent e)
		{
		if (listener != null)
			listener.adjustmentValueChanged(e);
		}

	/**
	 * Stores the value without bounding, rounding or notifying listeners.
	 */
	public void setValueQuiet(int value)
		{
		iValue = value;
		}

	public void setDelay(int delay)
		{
		iDelay = delay;
		}

	public void setInitialDelay(int delay)
		{
		iInitialDelay = delay;
		}

	public void setWrap(boolean wrap)
		{
		iWrap = wrap;
		}

	public void setDetent(boolean detent)
		{
		iDetent = detent;
		}

	public int getValue()
		{
		return iValue;
		}

	public int getMinimum()
		{
		return iMin;
		}

	public int getMaximum()
		{
		return iMax;
		}

	public int getUnitIncrement()
		{
		return iUnitIncrement;
		}

	public int getBlockIncrement()
		{
		return iBlockIncrement;
		}

	public int getVisibleAmount()
		{
		return iVisibleAmount;
		}

	public int getOrientation()
		{
		return iOrientation;
		}

	/**
	 * Stores the value as given, without bounding or rounding, then notifies listeners.
	 */
	public void setValue(int value)
		{
		iValue = value;
		fireAdjustmentEvent(new AdjustmentEvent(this, 0, AdjustmentEvent.ADJUSTMENT_VALUE_CHANGED, iValue));
		}

	public void setMinimum(int min)
		{
		iMin = min;
		}

	public void setMaximum(int max)
		{
		iMax = max;
		}

	public void setUnitIncrement(int inc)
		{
		iUnitIncrement = inc;
		}

	public void setBlockIncrement(int bi)
		{
		iBlockIncrement = bi;
		}

	public void setVisibleAmount(int amount)
		{
		iVisibleAmount = amount;
		}

	/**
	 * VERTICAL stacks the up button over the down button in a 2x1 grid; any other value puts them
	 * side by side in a 1x2 grid, with the decrement arrow pointing west.
	 */
	public void setOrientation(int xy)
		{
		iOrientation = xy;
		if(iOrientation == VERTICAL)
			layoutButtons(2, 1, SwingConstants.NORTH,SwingConstants.SOUTH);
		else
			layoutButtons(1, 2, SwingConstants.EAST,SwingConstants.WEST);
		}

	/**
	 * Passes the state on to both buttons; the spinner's own flag is what updateCount checks.
	 */
	public void setEnabled(boolean enabled)
		{
		super.setEnabled(enabled);
		upButton.setEnabled(enabled);
		downButton.setEnabled(enabled);
		}

	public void setRound(boolean enableRounding)
		{
		iRound = enableRounding;
		}

	/**
	 * Builds a fresh pair of buttons and mouse listeners on each call and replaces the panel's
	 * contents; height and width double as indexes into the array below. Horizontally, height 1
	 * adds the down button first and width 2 adds the up button second.
	 */
	private void layoutButtons(int height, int width, int upDir,int downDir)
		{
		buttonGroup.removeAll();
		buttonGroup.setLayout(new GridLayout(height, width));
		upButton = new SpinButton(upDir);
		upml = new MouseAction(this);
		upButton.addMouseListener(upml);
		downButton = new SpinButton(downDir);
		downml = new MouseAction(this);
		downButton.addMouseListener(downml);
		// index 2 picks the up button first, index 1 the down button
		BasicArrowButton[] buttons = { null, downButton, upButton};
		buttonGroup.add(buttons[height]);
		buttonGroup.add(buttons[width]);
		add(buttonGroup);
		}
	
	/**
	 * Changes only the preferred height of the button panel, keeping its current preferred width.
	 */
	public void adjustButtonHeight(int height){
		buttonGroup.setPreferredSize(new Dimension(buttonGroup.getPreferredSize().width,height));
	}
	
	public void adjustButtonWidth(int width){
		buttonGroup.setPreferredSize(new Dimension(width, buttonGroup.getPreferredSize().height));
	}

	public String toString()
		{
		return Strings.forToString(this,
			new StringBuffer()
				.append(super.toString())
				.append("Value =").append(iValue)
				.append(", Minimum=").append(iMin)
				.append(", Maximum=").append(iMax)
				.append(", Orientation=").append(iOrientation)
				.append(", UnitIncrement=").append(iUnitIncrement)
				.append(", BlockIncrement=").append(iBlockIncrement)
				.append(", Wrap=").append(iWrap)
				.append(", Round=").append(iRound)
				.append(", Detent=").append(iDetent)
				.toString());
		}
		
		/**
		 * Arrow button that labels itself for assistive tools: NORTH and EAST read the increment
		 * texts from the bundle, SOUTH and WEST read the decrement texts, and any other direction
		 * leaves both null.
		 */
		private class SpinButton extends BasicArrowButton
			{
			
			public SpinButton(int direction)
				{
				super(direction);
				String accessibleName = null;
				String accessibleDesc = null;
				
				switch (direction)
					{
					case NORTH:
						accessibleName = NLSUtilities.getNLSString(guilibsResourcesBundleName, guilibsResources, "SpinIncrementButtonAccessibleName");
						accessibleDesc = NLSUtilities.getNLSString(guilibsResourcesBundleName, guilibsResources, "SpinIncrementButtonAccessibleDesc");
						break;
					case EAST:
						accessibleName = NLSUtilities.getNLSString(guilibsResourcesBundleName, guilibsResources, "SpinIncrementButtonAccessibleName");
						accessibleDesc = NLSUtilities.getNLSString(guilibsResourcesBundleName, guilibsResources, "SpinIncrementButtonAccessibleDesc");
						break;
					case SOUTH:
						accessibleName = NLSUtilities.getNLSString(guilibsResourcesBundleName, guilibsResources, "SpinDecrementButtonAccessibleName");
						accessibleDesc = NLSUtilities.getNLSString(guilibsResourcesBundleName, guilibsResources, "SpinDecrementButtonAccessibleDesc");
						break;
					case WEST:
						accessibleName = NLSUtilities.getNLSString(guilibsResourcesBundleName, guilibsResources, "SpinDecrementButtonAccessibleName");
						accessibleDesc = NLSUtilities.getNLSString(guilibsResourcesBundleName, guilibsResources, "SpinDecrementButtonAccessibleDesc");
						break;
					default:
						break;
					}
				
				this.getAccessibleContext().setAccessibleName(accessibleName); 
				this.getAccessibleContext().setAccessibleDescription(accessibleDesc); 
				
				}
				
   			/**
   			 * Created lazily, so the constructor's calls above get the spin-button context rather
   			 * than a default one.
   			 */
   			public AccessibleContext getAccessibleContext() {
       			if (accessibleContext == null)
       				accessibleContext = new AccessibleSpinButton();
       			return accessibleContext;
       			}	
       					    			
       			protected class AccessibleSpinButton extends AccessibleJButton 
       				{
       					
       		  		protected AccessibleSpinButton() 
       		  			{
       		  			super();
       		  			}
       		  		
       		  		/**
       		  		 * Reports the spin-button role from TWGAccessibleRole instead of the
       		  		 * push-button role that AccessibleJButton gives.
       		  		 */
       		  		public AccessibleRole getAccessibleRole() 
       		  			{
       					return TWGAccessibleRole.SPIN_BUTTON;
       		  			}
				}
				
	}
	
}
