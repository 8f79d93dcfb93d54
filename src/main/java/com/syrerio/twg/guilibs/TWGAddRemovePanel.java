/*
 * Panel with an add button and a remove button, laid out by a TWGButtonPanel. In vertical
 * orientation the buttons show right and left arrow icons with tooltips; otherwise they show text
 * labels. A click runs the addClicked or removeClicked hook, which a subclass can override, and
 * then broadcasts a TWGAddRemoveEvent of the matching type through the panel's UFEventTracker to
 * registered TWGAddRemoveListeners. Colours and the background image set on the panel are passed
 * on to the inner button panel once it exists, and pCleanUp detaches the button listeners and
 * removes all children.
 */
package com.syrerio.twg.guilibs;

import com.syrerio.twg.console.NLSUtilities;
import com.syrerio.uif.controls.UFButton;
import com.syrerio.uif.core.UFEventSource;
import com.syrerio.uif.core.UFEventTracker;
import com.syrerio.uif.core.UFImageLoader;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JButton;

public class TWGAddRemovePanel extends ImagePanel implements ActionListener, UFEventSource
	{
	
	/**
	 * Set by each constructor call just before buildPanel reads it to choose icons and layout.
	 */
	private static byte ORIENT = 0;
	private JButton addButton = null;
	private JButton removeButton = null;
	TWGButtonPanel btnPnl = null;
	private String guilibsResourcesBundleName = "com.syrerio.twg.guilibs.TWGGUILibsResources";
	private ResourceBundle guilibsResources = null;
	/**
	 * Holds the registered listeners and broadcasts events with this panel as the source.
	 */
	private UFEventTracker ivTracker = new UFEventTracker(this);
	/**
	 * Makes the body of pCleanUp run only once.
	 */
	private boolean cleaningup = false;
  private boolean isDialog = true;
	
	public static final byte HORIZONTAL	= 0;
	public static final byte VERTICAL	= 1;
	
	public TWGAddRemovePanel()
		{
		this(HORIZONTAL);
		}
		
  /**
   * Constructor
   *
   * @param orientation TWGAddRemovePanel.VERTICAL or TWGAddRemovePanel.HORIZONTAL
   */
	public TWGAddRemovePanel(byte orientation)
		{
    this(orientation, true);
		}

  	/**
   	* Constructor
   	*
   	* @param orientation TWGAddRemovePanel.VERTICAL or TWGAddRemovePanel.HORIZONTAL
   	* @param dialog True if the ArrowButtons should imitate JMenu, default is true
   	*
   	* @see TWGButtonPanel#setClassToImitate(Class)
   	*/
	public TWGAddRemovePanel(byte orientation, 
                             boolean dialog)
		{
		// The orientation, the dialog flag and the resource bundle must all be set before
		// buildPanel, which reads each of them.
		ORIENT = orientation;
    isDialog = dialog;
      
		guilibsResources = ResourceBundle.getBundle(guilibsResourcesBundleName,Locale.getDefault());
				
		buildPanel();
		}
		
	public void updateUI()
		{
		// Does nothing until buildPanel has created both buttons; after that it makes the two
		// buttons the same size again.
		if (addButton != null && removeButton != null )
			{
			JButton[] buttons = new JButton[2];
			buttons[0] = addButton;
			buttons[1] = removeButton;
			UFButton.setButtonSizesEqual(buttons);
			}
		}
		
	public void setAddEnabled(boolean enable)
		{
		addButton.setEnabled(enable);
		}
		
	public void setRemoveEnabled(boolean enable)
		{
		removeButton.setEnabled(enable);
		}
		
	public boolean isAddEnabled()
		{
		return addButton.isEnabled();
		}
		
	public boolean isRemoveEnabled()
		{
		return removeButton.isEnabled();
		}
		
	public void addAddRemoveListener(TWGAddRemoveListener l)
		{
		// Listeners are registered under the full class name of TWGAddRemoveEvent, the only event
		// this panel broadcasts.
		getEventTracker().register(l, "com.syrerio.twg.guilibs.TWGAddRemoveEvent");
		}
		
	public void removeAddRemoveListener(TWGAddRemoveListener l)
		{
		getEventTracker().unregister(l, "com.syrerio.twg.guilibs.TWGAddRemoveEvent");
		}
		
  	//---------------------------------------------------------
  	/**
      * Gets the EventTracker for this object.  The TWGAddRemovePanel only produces
      * TWGAddRemoveEvents.
      *
      * @return The EventTracker for this object.
      */
  	public UFEventTracker getEventTracker()
  		{
  		return  ivTracker;
  		}
  		
   	/**
   	* Sets the background color of this component.
   	*
   	* @param c color to become this component's color
   	*/
	public void setBackground(Color c)
		{
		super.setBackground(c);
		// btnPnl stays null until buildPanel runs, so a call before then changes only this panel.
		if (btnPnl != null)
			{
			btnPnl.setBackground(c);
			}
		}
		
   	/**
   	* Sets the foreground color of the TWGAddRemovePanel's buttons
   	*
   	* @param c color to become this component's color
   	*/
	public void setForeground(Color c)
		{
		super.setForeground(c);
		// Same null guard as in setBackground.
		if (btnPnl != null)
			{
			btnPnl.setForeground(c);
			}
		}
		
   	/**
   	* Sets the background image of this component.
   	*
   	* @param newImage image to become this component's new background image
   	*/
	public void setImage(Image newImage)
		{
		super.setImage(newImage);
		// Same null guard as in setBackground.
		if (btnPnl != null)
			{
			btnPnl.setImage(newImage);
			}
		}
		
	private void buildPanel()
		{
		setLayout(new BorderLayout());
		
		// Vertical panels use arrow icons with the button names as tooltips and icon descriptions
		// for accessibility; horizontal panels show the names as text.
		if(ORIENT == VERTICAL)
			{
			Image image = UFImageLoader.getImage("/com/syrerio/twg/guilibs/images/RightArrow_m.gif");
			ImageIcon icon = new ImageIcon(image);
			icon.setDescription(NLSUtilities.getNLSString(guilibsResourcesBundleName, guilibsResources, "RightArrowIconAccessibleDesc"));
			addButton = new JButton(icon);
			addButton.setToolTipText(NLSUtilities.getNLSString(guilibsResourcesBundleName, guilibsResources, "AddButton"));
			
			image = UFImageLoader.getImage("/com/syrerio/twg/guilibs/images/LeftArrow_m.gif");
			icon = new ImageIcon( image);
			icon.setDescription(NLSUtilities.getNLSString(guilibsResourcesBundleName, guilibsResources, "LeftArrowIconAccessibleDesc"));
			removeButton = new JButton(icon);
			removeButton.setToolTipText(NLSUtilities.getNLSString(guilibsResourcesBundleName, guilibsResources, "RemoveButton"));
			}
		else
			{
						
			addButton = new JButton(NLSUtilities.getNLSString(guilibsResourcesBundleName, guilibsResources, "AddButton"));
			removeButton = new JButton(NLSUtilities.getNLSString(guilibsResourcesBundleName, guilibsResources, "RemoveButton"));

			}
		// The accessible name is set in both orientations, so the icon-only buttons still have a
		// name.
		addButton.getAccessibleContext().setAccessibleName(NLSUtilities.getNLSString(guilibsResourcesBundleName, guilibsResources, "AddButton"));
		addButton.addActionListener(this);
		removeButton.getAccessibleContext().setAccessibleName(NLSUtilities.getNLSString(guilibsResourcesBundleName, guilibsResources, "RemoveButton"));
		removeButton.addActionListener(this);
		
		JButton buttons[] = { addButton, removeButton};
		// The sizes are made equal before the buttons go into the button panel.
		UFButton.setButtonSizesEqual(buttons);
		
		btnPnl = new TWGButtonPanel(buttons, ORIENT, (byte) 0);
    if (isDialog)
    {
      // Loaded by name through classForName, which turns a missing class into a
      // NoClassDefFoundError.
      btnPnl.setClassToImitate(classForName("javax.swing.JMenu") );
    }
		add(btnPnl,BorderLayout.CENTER);
		}

	public void pCleanUp()
		{
		if (!cleaningup)
			{
			// The flag turns a second call into a no-op. The button references stay set, so the
			// enable and accessibility setters still reach the detached buttons.
			cleaningup = true;
			addButton.removeActionListener(this);
			removeButton.removeActionListener(this);
			// Removing all children also takes btnPnl off this panel.
			this.removeAll();
			}
		}

	/**
	 * Sets the accessible name of addButton
	 */
	public void setAddButtonAccessibleName(String accessibleName)
		{
		addButton.getAccessibleContext().setAccessibleName(accessibleName);
		}
	/**
	 * Sets the accessible description of addButton
	 */
	public void setAddButtonAccessibleDescription(String accessibleDesc)
		{
		addButton.getAccessibleContext().setAccessibleDescription(accessibleDesc);
		}
	/**
	 * Sets the accessible name of removeButton
	 */
	public void setRemoveButtonAccessibleName(String accessibleName)
		{
		removeButton.getAccessibleContext().setAccessibleName(accessibleName);
		}
	/**
	 * Sets the accessible description of removeButton
	 */
	public void setRemoveButtonAccessibleDescription(String accessibleDesc)
		{
		removeButton.getAccessibleContext().setAccessibleDescription(accessibleDesc);
		}
	
	public void actionPerformed(ActionEvent e)
		{
		Object src = e.getSource();
		if (src == addButton)
			{
			// The subclass hook runs before listeners are told, so anything it changes is already
			// in place when they see the event.
			addClicked();
			TWGAddRemoveEvent addTriggered = TWGAddRemoveEvent.addTriggered(this);
			// Each click creates a new event with this panel as its source.
			getEventTracker().broadcast(addTriggered);
			}
		else
			if (src == removeButton)
			{
			removeClicked();
			TWGAddRemoveEvent removeTriggered = TWGAddRemoveEvent.removeTriggered(this);
			getEventTracker().broadcast(removeTriggered);
			}
		}
	
	/**
	 * Empty hooks for subclasses, called before each broadcast.
	 */
	protected void addClicked(){}
	protected void removeClicked() {}
	
  static Class classForName(String className) {
		try
			{
			return Class.forName(className);
			}
		catch (ClassNotFoundException e)
			{
			// Same conversion as in TWGAbstractTreeTableModel: a missing class becomes an error
			// that keeps the original cause.
			throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
			}
	}

	}
