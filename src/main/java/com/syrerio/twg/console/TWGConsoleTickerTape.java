package com.syrerio.twg.console;

import com.syrerio.twg.engine.TWGConObject;
import com.syrerio.twg.engine.TWGConPopupEvent;
import com.syrerio.twg.guilibs.TWGMenu;
import com.syrerio.twg.guilibs.TWGPopupMenu;
import com.syrerio.twg.libs.LongValueSet;
import com.syrerio.twg.monitor.TWGMonDragData;
import com.syrerio.twg.monitor.TWGMonScrollObject;
import com.syrerio.twg.monitor.TWGMonitorTreeViewObject;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.ResourceBundle;

import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

/**
 * <code>TWGConsoleTickerTape</code> is responsible for implementing the 
 * <code>TWGMarqueeScheduler</code> and managing all input data coming from
 * various sources (alerts, monitors, etc).
 */
public class TWGConsoleTickerTape implements TWGMarqueeScheduler, ActionListener {

	/**
	 * Handles messages that are not colored.
	 */
	public static final int NO_HILITE = 0;

	/**
	 * Handles threshold exceeded messages, will be colored appropriately.
	 */
	public static final int THRESHOLD_HILITE = 1;

	/**
	 * Handles alert generated messages, colored appropriately.
	 */
	public static final int ALERT_HILITE = 2;

	/**
	 * The maximum number of monitors represented in each menu entry on the context
	 * sensitive menu for the ticker tape.
	 * <p>
	 * If the number of active monitors exceeds this value, sub-menus will be 
	 * introduced to nest monitors on the menu.
	 */
	public static final int MAX_MONITOR_GROUP = 25;
	
	/**
	 * Array of monitor objects the scheduler knows about.
	 */
	private MqMonitorList[] mqmList;
	
	/**
	 * Array of alert objects the scheduler knows about.
	 */
	private MqAlertList[] mqaList;
	
	/**
	 * Array of messages the scheduler knows about.  These messages represent text
	 * that have been added without an associated monitor or alert popup.
	 */
	private MqMessageList[] msgList;
	
	/**
	 * The numbers of monitors that are currently registered with this scheduler.
	 */
	private int mqmLen;
	
	/**
	 * The number of alerts currently registered with this scheduler.
	 */
	private int mqaLen;
	
	/**
	 * The number of messages that are currently registered with this scheduler.
	 */
	private int msgLen;
	
	/**
	 * The amount that the internal arrays will be grown by when included more
	 * objects to this scheduler.
	 */
	private static final int LIST_LEN_INC = 16;
	
	/**
	 * The marquee "spacer" used on the marquee as look constructs.
	 */
	private TWGMarqueeImageComponent mrcSpacer;
	
	/**
	 * The time interval in milliseconds that will be used as the default
	 * pause between returning components to the marquee area.
	 */
	private int ivTimeInterval;
	
	/**
	 * Specifies the gap (in pixels) that will exist between components as they
	 * are placed on the marquee.
	 */
	private int ivCompGap;
	
	/**
	 * The default foreground color that will be used by all components
	 * returned by this scheduler.
	 */
	private Color ivForegndColor = null;
	
	/**
	 * The default background color that will be used by all components
	 * returned by this scheduler.
	 */
	private Color ivBackgndColor = null;
	
	/**
	 * The default font that will be used by on component returned by this
	 * scheduler.
	 */
	private Font ivFont = null;
	
	/**
	 * Totals the number of message components this class has returned.
	 */
	private long counter = 0;
	
	/**
	 * Is used to flick between returning text components and spacer components.
	 */
	private boolean flipper = true;
	
	/**
	 * Determines if the time interval between addition of marquee components
	 * has been set to a large interval (synonymous with the period of time
	 * when the scheduler is inactive or asleep).
	 */
	private boolean largeDelaySet = true;
	
	/**
	 * Counts the number of times in a row no components have been requested.
	 * Used to switch the scheduler back into an inactive state.
	 */
	private long countRequests = 0;
	
	/**
	 * Stores the resource bundle that will be used for GUILibs components 
	 * throughout this object.
	 */
	private ResourceBundle ivGUILibsResources = null;
	
    /** 
     * Contains the name of the resource bundle that contains the GUILibs
     * components.
     */
	private String ivGUILibsResourceBundleName = "com.syrerio.twg.guilibs.TWGGUILibsResources";
	
	/** 
	 * Contains a handle to the resource bundle used by the current view for 
	 * all the NLS resources.
	 */
	private ResourceBundle ivViewResources = null;
	
	/**
	 * Indicates the name of the resource bundle associated with the current
	 * view.
	 */
	private String ivViewResourceBundleName = "com.syrerio.twg.console.MainViewResources";
	
	/**
	 * Used to extract information from the main console.
	 */
	private TWGMainGUI ivMainGUI = null;
	
	/**
	 * Marquee message text; initialized empty.
	 */
	private String ivMarqueeMsgString = null;
	
	/**
	 * Construct a <code>TWGConsoleTickerTape</code> object for the specified 
	 * main GUI.
	 */
	public TWGConsoleTickerTape(TWGMainGUI gui) {
		ivFont = NLSUtilities.getBoldFont();
		mqmList = new MqMonitorList[LIST_LEN_INC];
		mqaList = new MqAlertList[LIST_LEN_INC];
		msgList = new MqMessageList[LIST_LEN_INC];
		mqmLen = msgLen = mqaLen = 0;
		ivTimeInterval = 15000;
		ivCompGap = 10;
		ivMainGUI = gui;
		ivMarqueeMsgString = new String();
		
		ivBackgndColor = ivMainGUI.getWindowAttributes().getAppearanceColor(com.syrerio.twg.guilibs.WindowAttributes.MARQUEE_BACKGND);
		ivForegndColor = ivMainGUI.getWindowAttributes().getAppearanceColor(com.syrerio.twg.guilibs.WindowAttributes.MARQUEE_TEXT);
        
		// Retrieve a handle to the GUILibsResources
        ivGUILibsResources = ResourceBundle.getBundle(ivGUILibsResourceBundleName);
        
        // Retrieve a handle to the GUI resources for this object
        ivViewResources = ResourceBundle.getBundle(ivViewResourceBundleName);
		
		mrcSpacer = new TWGMarqueeImageComponent("/com/syrerio/twg/console/images/ActiveWindow.gif"," "+NLSUtilities.getNLSString(ivGUILibsResourceBundleName, ivGUILibsResources, "TWGMarqueeAccessibleMessageSeparator") +" ");
	}
	// End of Constructor.
	
	////////////////////////////////////////////////////////////////////////////////
	//	Implementation of TWGMarqueeScheduler interface
	////////////////////////////////////////////////////////////////////////////////
	
	/**
	 * Obtains the next component to display on a marquee.  Components retrieved
	 * by this method are taken from the various internal lists of monitors,
	 * alerts and messages that this object has been told about.
	 *
	 * @return A <code>MarqueeReadyComponent</code> that represents a message,
	 *         alert or a monitor that should be displayed on a marquee.  This
	 *         method could return <code>null</code> if the scheduler lists are
	 *         empty.
	 */
	public synchronized MarqueeReadyComponent getNextComponent() {
		
		MarqueeReadyComponent mrc = null;
		TWGMonScrollObject currMonitorObj;
		TWGConPopupEvent currAlert;
		String accessibleString = new String("");
		// Return the marquee spacer if the flipper flag is set.  Keeps the
		// rate of marquee items down to a reasonable level.
		if (flipper == true) {
			
			// If we have less than 2 user level messages (message, threshold
			// exceeded, etc), then add in the alerts and monitor messages.  We limit
			// this so that the user messages do not get back up to the user and then
			// inundate the user with irrelevant messages over and over.
			if (msgLen < 2) {
				
				// Go through the list of alerts and grab the first one that was
				// not shown already.
				if (mqaLen > 0) {
					int foundIndex = -1;
					int i = 0;
					// Finds the first alert whose shown flag is clear, so alerts rotate in list
					// order, one per text turn.
					while (i < mqaLen && foundIndex < 0) {
						if (mqaList[i].wasShown() == false)
							foundIndex = i;
						i++;
					}
					// If we didn't find one, then reset all of the flags.
					// skip back to the top of the list.
					if (foundIndex < 0) {
						for (i=0; i < mqaLen; i++)
							mqaList[i].setShownFlag(false);
						foundIndex = 0;
					}
					currAlert = mqaList[foundIndex].getAlertObject();
					mqaList[foundIndex].setShownFlag(true);
					
					// Change the current alert to a text component and add it to the queue.
					addMarqueeMsg(currAlert.getText(), ALERT_HILITE);
				}
			
				// Go through the list of monitors and grab the first one that was not
				// shown already.
				if (mqmLen > 0) {
					int foundIndex = -1;
					int i = 0;
					// Same rotation as for alerts, kept separately for monitors, so one alert and
					// one monitor can both be queued in a single call.
					while (i < mqmLen && foundIndex < 0) {
						if (mqmList[i].wasShown() == false)
							foundIndex = i;
						i++;
					}
					// If we didn't find one, then reset all of the flags.
					// skip back to the top of the list.
					if (foundIndex < 0) {
						for (i=0; i < mqmLen; i++)
							mqmList[i].setShownFlag(false);
						foundIndex = 0;
					}
					currMonitorObj = mqmList[foundIndex].getMonitorObject();
					// The detail level is read on every call, so a change to the GUI setting takes
					// effect on the next monitor shown.
					int monLevel = ivMainGUI.getGUIAttributes().getMonitorInfoLevel();
					mqmList[foundIndex].setShownFlag(true);
					
					// Change the current monitor to a text component and then add it in.
					if (currMonitorObj.isThresholdActive()) {
						addMarqueeMsg(currMonitorObj.toString(monLevel), THRESHOLD_HILITE);
					}
					else {
						addMarqueeMsg(currMonitorObj.toString(monLevel), NO_HILITE);
					}
				}
			}
			
			// If we have a normal message, then use the first one in the list.
			// We ultimately always display these messages.  This is the mechanism
			// for displaying errors, etc at the end of a script, etc.
			if (msgLen > 0) {
				// Cannot be null here because msgLen > 0 was just checked while this thread holds
				// the lock.
				MqMessageList msgToDisplay = getNextMessage();				
				if (msgToDisplay.getState() == NO_HILITE) {
	                 // The accessible text gets a prefix by highlight type; a state other than the
	                 // three constants gets no prefix.
	                 accessibleString = accessibleString + "Message: " ;
				}
				else if (msgToDisplay.getState() == THRESHOLD_HILITE) {
	                 accessibleString = accessibleString + "Threshold exceeded: " ;
				}
				else if (msgToDisplay.getState() == ALERT_HILITE) {
	                 accessibleString = accessibleString + "Alert: " ;
				}
				accessibleString = accessibleString + msgToDisplay.getText();
				// The visible text has no prefix; the prefix goes only into the accessible string.
				mrc = new TWGMarqueeTextComponent(msgToDisplay.getText(), msgToDisplay.getTextColor(), accessibleString);
			}
			
			// Reset all the values based on if we found something to return
			// or not.  We increase the wait time (so the scheduler is essentially
			// asleep until it is forcably woken up) if we haven't found anything
			// in quite some time.  We assume this will be true until the wakeup
			// method is called.
			if (mrc != null) {
				// Any returned text resets the idle count, so the long sleep needs 1300 empty text
				// turns in a row.
				countRequests = 0;
				if (largeDelaySet) {
					largeDelaySet = false;
					// On the first text after sleeping, the 25 ms fast interval is restored; after
					// that, largeDelaySet prevents calling it again while awake.
					setTimeInterval(25);
				}
				// Only increasing the counter if an actual component was retrieved.
				// We use this to know if the marquee is aware of good message components
				// right now.
				counter++;
			}
			else {
				countRequests++;
				// Now test to see if we should increase the waiting level
				if (countRequests == 1300) {
					setTimeInterval(15000);
					largeDelaySet = true;
				}
			}
		}
		
		// Marquee's must have a "gap" between displayed messages, so return the
		// spacer if the flag is set.
		else {
			// The spacer is one shared component, so it gets its colors and font reset on every
			// return below.
			mrc = mrcSpacer;
		}
		
		// Now, assign the foreground, background and font to each returned component.
		if (mrc != null) {
			// Reverse the buffer flag since we're returning something (either a 
			// spacer or a good component).
			flipper = !flipper;
			((Component)mrc).setForeground(ivForegndColor);
			((Component)mrc).setBackground(ivBackgndColor);
			((Component)mrc).setFont(ivFont);
		}
		return mrc;
	}
	// End of getNextComponent method.
	
	/**
	 * Retrieves the value in milliseconds that represents the amount of time
	 * that should elapse between each call to <code>getNextComponent</code>.
	 * Marquee objects will pause on the last item returned while elapsing this
	 * period of time.
	 *
	 * @return Milliseconds value that will be used as the delay between calls
	 *         to <code>getNextComponent</code>
	 */
	public int getTimeInterval() {
		return ivTimeInterval;
	}
	// End of getTimeInterval method.
	
	/**
	 * Specifies the value in milliseconds that represents the amount of time
	 * that should elapse between each call to <code>getNextComponent</code>.
	 * Marquee objects will pause on the last item returned while elapsing this
	 * period of time.
	 *
	 * @param delay The delay time in milliseconds between calls to 
	 *              <code>getNextComponent</code>
	 */
	public void setTimeInterval(int delay) {
		ivTimeInterval = delay;
	}
	// End of setTimeInterval method.
	
	/**
	 * For marquee's that have enabled the use of a variable scheduler delay, 
	 * this method provides the scheduler with a feedback mechanism to 
	 * "wake up".  The idea behind this is to start with a largest delay time
	 * (allowing CPU cycles to be used for more important things) and then wake
	 * up the scheduler when input occurs.  This wakeup will reset the scheduler
	 * delay back to its original value so the marquee display will respond
	 * as quickly as possible.
	 * <p>
	 * The scheduler will then be allowed to sleep (increase its delay) if no
	 * input is received in a timely manner.
	 * <p>
	 * This method has no effect if the scheduler is not in a sleep state.
	 */
	public void wakeup() {
		// Only the exact sleep value counts as asleep; an interval set to any other value, such as
		// by a click, is left alone.
		if (ivTimeInterval == 15000) {
			setTimeInterval(25);
		}
	}
	// End of wakeup method.
	
	/**
	 * Obtains the size in pixels that should be enforced between components
	 * placed on a marquee component.
	 *
	 * @return The size in pixels the marquee component should enforce between
	 *         components.
	 */
	public int getComponentSpacing() {
		return ivCompGap;
	}
	// End of getComponentSpacing method.
	
	/**
	 * Sets the size in pixels that should be enforced between components
	 * placed on a marquee component.
	 *
	 * @param gap The size in pixels the marquee component should enforce between
	 *         components.
	 */
	public void setComponentSpacing(int gap) {
		ivCompGap = gap;
	}
	// End of setComponentSpacing.
	
	////////////////////////////////////////////////////////////////////////////////
	//	TWGMarqueeScheduler interface implementation ends here.
	////////////////////////////////////////////////////////////////////////////////
	
	/**
	 * Used to grab and register all alerts that were recently added or deleted.
	 * This version does not set the expiration of an alert, all alerts are assumed
	 * to not expire.
	 *
	 * @param popsAdded A <code>LongValueSet</code> listing all of the alerts that were added.
	 * @param popsDeleted A <code>LongValueSet</code> listing all of the alerts that were deleted.
	 */
	public void updateAlertData(LongValueSet popsAdded, LongValueSet popsDeleted) {
		TWGConPopupEvent popEvt;
		
		// Iterate through the pops that were just added and register them, assuming
		// that we can grab the popup event by its object id.
		for (int i=0; i < popsAdded.Length(); i++) {
			// The cast and the call assume the ID resolves to a popup event; an ID that finds no
			// object would throw here.
			popEvt = (TWGConPopupEvent)TWGConObject.FindObject(popsAdded.GetValue(i));
			if (popEvt.isMarqueSuggested()) {
				registerAlert(popEvt);
			}
		}
		
		// Iterate through the pops that were just deleted and unregister them.
		for (int i=0; i < popsDeleted.Length(); i++) {
			unregisterAlert(popsDeleted.GetValue(i));
		}
	}
	// End of updateAlertData method.
	
	/**
	 * Registers a monitor object with the scheduler so the monitor will be
	 * displayed in the marquee.  A monitor should only be added to the
	 * scheduler once.  Do not add the same monitor object more than once.
	 *
	 * @return true if the monitor object was successfully added to this
	 *         scheduler, false otherwise.
	 */
	public synchronized boolean registerMonitor(TWGMonScrollObject monitorObj) {
		
		boolean ivRtCode = true;
		
		// See if the monitor is already known to us, this method wull return -1
		// if the monitor could not be found.
		int index = locateMonitor(monitorObj);
		// Duplicates are matched with equals, not identity, so an equivalent monitor counts as
		// already registered.
		if (index >= 0) {
			ivRtCode = false;
		}
		else {
			// If the array is full, then grow it bigger.
			if (mqmList.length < mqmLen + 1) {
				MqMonitorList[] newList = new MqMonitorList[mqmList.length + LIST_LEN_INC]; 
				System.arraycopy(mqmList, 0, newList, 0, mqmLen);
				mqmList = newList;
			}
			
			// Now add in the new monitor
			mqmList[mqmLen] = new MqMonitorList(monitorObj);
			mqmLen++;
			// Registering wakes a sleeping scheduler, so the new monitor shows up without waiting
			// 15 seconds.
			wakeup();
		}
		return ivRtCode;
	}
	// End of registerMonitor method.
	
	/**
	 * Removes a monitor from this scheduler.  Note that the scheduler will
	 * invoke the shutdown method on the specified monitor as well, thus
	 * ending any processing done by the monitor object.
	 *
	 * @return true if the monitor was successfully removed from this scheduler,
	 *         false otherwise.
	 */
	public synchronized boolean unregisterMonitor(TWGMonScrollObject monitorObj) {
		int index = locateMonitor(monitorObj);
		if (index >= 0) {
			// Shutdown is called on the object passed in, not on the stored object that equals it;
			// these may be different instances.
			monitorObj.shutdown();
			// Shifts later entries down one slot to keep the list packed and in order; removing
			// the last entry copies nothing.
			System.arraycopy(mqmList, index+1, mqmList, index, mqmLen - index - 1);
			mqmLen--;
			// Clears the slot that is now unused so it no longer holds a reference to the monitor.
			mqmList[mqmLen] = null;
			return true;
		}
		return false;
	}
	// End of unregisterMonitor method.
	
	/**
	 * Cleans out all the monitors that are registered with this scheduler.  This
	 * method will invoke the <code>shutdown</code> method for each of the 
	 * monitor objects currently being scheduled.
	 * <p>
	 * This method will always return <code>true</code>.
	 */
	public synchronized boolean cleanOutMonitors() {
		TWGMonScrollObject mso = null;
		// Every monitor is shut down before the count is reset; the array keeps its current size.
		for (int i=0; i < mqmLen; i++) {
			mso = mqmList[i].getMonitorObject();
			mso.shutdown();
			mqmList[i] = null;
		}
		mqmLen = 0;
		return true;
	}
	// End of cleanOutMonitors method.
	
	/**
	 * Retrieves an array containing each monitor object that is currently being
	 * scheduled. 
	 *
	 * @return An array containing all of the <code>TWGMonScrollObject</code>
	 *         objects that have been registered with this scheduler, or 
	 *         <code>null</code> if there are no registered monitors.
	 */
	public synchronized TWGMonScrollObject[] getRegisteredMonitors() {
		
		// Returns null rather than an empty array when nothing is registered; getMarqueePopup
		// relies on that to disable its menus.
		TWGMonScrollObject[] regMon = null;
		if (mqmLen > 0) {
			// A fresh array holds only the live entries, so callers can read it after the lock is
			// released.
			regMon = new TWGMonScrollObject[mqmLen];
			for (int i=0; i < mqmLen; i++) {
				regMon[i] = mqmList[i].getMonitorObject();
			}
		}
		return regMon;
	}
	// End of getRegisteredMonitors.
	
	/**
	 * Find the array index of a monitor object that should be registered with
	 * this scheduler.  This method is smart enough to search for the object
	 * by really looking for a monitor that is equivalent to the one sent to 
	 * this method.
	 *
	 * @param monitorObj Monitor object that should be looked for.
	 *
	 * @return The array index in the internal array where the monitor was found,
	 *         or -1 if the specified monitor object was not found to have already
	 *         been registered.
	 */
	public int locateMonitor(TWGMonScrollObject monitorObj) {
		
		// This method is not synchronized; it reads the list without the lock unless the caller
		// holds it, as the register and unregister methods do.
		boolean found = false;
		int index = -1;
		int i = 0;
		
		// Search the internal list for the specified monitor (looking for an equivalent object).
		while (i < mqmLen && found == false) {
			if (mqmList[i].getMonitorObject().equals(monitorObj)) {
				found = true;
				index = i;
			}
			i++;
		}
		return index;
	}
	// End of locateMonitor.
	
	/**
	 * Registers an alert object with the scheduler so the alert will be
	 * displayed in the marquee.  An alert should only be added to the
	 * scheduler once.  Do not add the same alert object more than once.
	 *
	 * @return true if the alert object was successfully added to this
	 *         scheduler, false otherwise.  If the alert was already added,
	 *         the method will also return false.
	 */
	public synchronized boolean registerAlert(TWGConPopupEvent alertObj) {
		
		boolean ivRtCode = true;
		
		// See if the alert is already known to us, this method wull return -1
		// if the alert could not be found.
		int index = locateAlert(alertObj.ObjectID());
		if (index >= 0) {
			ivRtCode = false;
		}
		else {
			// If the array is full, then grow it bigger.
			if (mqaList.length < mqaLen + 1) {
				MqAlertList[] newList = new MqAlertList[mqaList.length + LIST_LEN_INC]; 
				System.arraycopy(mqaList, 0, newList, 0, mqaLen);
				mqaList = newList;
			}
			
			// Now add in the new alert
			mqaList[mqaLen] = new MqAlertList(alertObj);
			mqaLen++;
			// Wakes a sleeping scheduler so the new alert appears quickly.
			wakeup();
		}
		return ivRtCode;
	}
	// End of registerAlert method.
	
	/**
	 * Removes an alert from this scheduler.
	 *
	 * @return true if the alert was successfully removed from this scheduler,
	 *         false otherwise.
	 */
	public synchronized boolean unregisterAlert(long alertID) {
		int index = locateAlert(alertID);
		if (index >= 0) {
			// Shifts later entries down one slot to keep the list packed. An alert's text already
			// sitting in the message queue is still shown.
			System.arraycopy(mqaList, index+1, mqaList, index, mqaLen - index - 1);
			mqaLen--;
			mqaList[mqaLen] = null;
			return true;
		}
		return false;
	}
	// End of the unregisterAlert method.
	
	/**
	 * Find the array index of a alert object that should be registered with
	 * this scheduler.
	 *
	 * @param oid Object ID for the alert we are searching for.
	 *
	 * @return The array index in the internal array where the alert was found,
	 *         or -1 if the specified alert object was not found to have already
	 *         been registered.
	 */
	public int locateAlert(long oid) {
		
		boolean found = false;
		int index = -1;
		int i = 0;
		
		// Search the internal list for the alert with the specified object ID.
		while (i < mqaLen && found == false) {
			// IDs are compared as longs; the ID was captured when the alert was registered.
			if (mqaList[i].getAlertID() == oid) {
				found = true;
				index = i;
			}
			i++;
		}
		return index;
	}
	// End of locateAlert.
	
	/**
	 * Add a message to the internal queue of messages that have been given
	 * to this scheduler.
	 *
	 * @param msg The message to add.
	 */
	public synchronized boolean addMarqueeMsg(String msg, int flags) {
	
		// Always returns true; there is no failure path, and the list grows as needed.
		boolean ivRtCode = true;
	
		// If the array is full, then grow it bigger.
		if (msgList.length < msgLen + 1) {
			MqMessageList[] newList = new MqMessageList[msgList.length + LIST_LEN_INC]; 
			System.arraycopy(msgList, 0, newList, 0, msgLen);
			msgList = newList;
		}
		
		// Now add in the new message
		msgList[msgLen] = new MqMessageList(msg, flags);
		msgLen++;
		return ivRtCode;
	}
	// End of the addMarqueeMsg method.
	
	/**
	 * Retrieves the oldest message stored in this scheduler.  This message will
	 * be removed from the scheduler as well.
	 *
	 * @return The first message added to the internal scheduler, or null
	 *         if no messages remain in the internal list.
	 */
	public synchronized MqMessageList getNextMessage() {
		MqMessageList msg = null;
		if (msgLen > 0) {
			msg = msgList[0];
			// Removing the head shifts the rest down one slot so index 0 always holds the oldest
			// message; a single message needs no copy.
			if (msgLen > 1) {
				System.arraycopy(msgList, 1, msgList, 0, msgLen - 1);
			}
			msgLen--;
			// The last slot is cleared after the shift so the moved message is not held twice.
			msgList[msgLen] = null;
		}
		return msg;
	}
	// End of getNextMessage.
	
	/**
	 * Sets the default foreground color that will be used on all components
	 * returned by this scheduler.
	 *
	 * @param c The default foreground color that this scheduler will use.
	 */
	public void setForeground(Color c) {
		ivForegndColor = c;
	}
	// End of the setForeground method.
	
	/**
	 * Sets the default background color that will be used on all components
	 * returned by this scheduler.
	 *
	 * @param c The default background color that this scheduler will use.
	 */
	public void setBackground(Color c) {
		ivBackgndColor = c;
	}
	// End of the setBackground method.
	
	/**
	 * Sets the default font that will be used on all components
	 * returned by this scheduler.
	 *
	 * @param f The default font that the components returned by this scheduler
	 *          will use.
	 */
	public void setFont(Font f) {
		ivFont = f;
	}
	// End of the setFont method.
	
	/**
	 * Retrieves the default foreground color that will be used by this scheduler
	 * for all components returned to the marquee.
	 *
	 * @return The default foreground color.
	 */
	public Color getForeground() {
		return ivForegndColor;
	}
	// End of the getForeground method.
	
	/**
	 * Retrieves the default background color that will be used by this scheduler
	 * for all components returned to the marquee.
	 *
	 * @return The default background color.
	 */
	public Color getBackground() {
		return ivBackgndColor;
	}
	// End of the getBackground method.
	
	/**
	 * Retrieves the default font that will be used by this scheduler for all Strings
	 * returned to the marquee.
	 *
	 * @return The default font.
	 */
	public Font getFont() {
		return ivFont;
	}
	// End of the getFont method.
	
	/**
	 * Retrieves the color used to show an alert message anywhere
	 * in the TWX console interface.  For example, this color would be used in
	 * the marquee and the popup viewer, etc as well.
	 *
	 * @return Foreground color used for an alert message.
	 */
	public Color getAlertForeground() {
		// The color is read on each call, so changes to the appearance settings apply to messages
		// built afterwards.
		return ivMainGUI.getWindowAttributes().getAppearanceColor(com.syrerio.twg.guilibs.WindowAttributes.MARQ_ALERT_TEXT);
	}
	// End of getAlertForeground method.
	
	/**
	 * Retrieves the color used to show a threshold exceeded message anywhere
	 * in the TWX console interface.  For example, this color would be used in
	 * the marquee and the popup viewer, etc as well.
	 *
	 * @return Foreground color used for a threshold exceeded message.
	 */
	public Color getThresholdExceededForeground() {
		return ivMainGUI.getWindowAttributes().getAppearanceColor(com.syrerio.twg.guilibs.WindowAttributes.MARQ_THRESH_TEXT);
	}
	// End of getThresholdExceededForeground.
	
	/**
	 * Processes a button press for the marquee component.  The component itself
	 * must detect all mouse button events and pass relevant ones for the
	 * attached <code>TWGMarqueeScheduler</code> to process.
	 *
	 * @param evt A <code>MouseEvent</code> object describing the mouse event
	 *            that was caught by a <code>TWGMarquee</code> object.  Note
	 *            that components on the <code>TWGMarquee</code> should not
	 *            detect mouse button events, they are received by the marquee
	 *            and sent in via this hook.
	 *
	 * @param objectClicked The <code>MarqueeReadyComponent</code> that was
	 *                      pressed.  This value corresponds to the currently
	 *                      displayed marquee component at the mouse clicked
	 *                      location of the marquee.  If the marquee is currently
	 *                      "empty", then this value could be null.
	 */
	public void processButtonClick(MouseEvent evt, MarqueeReadyComponent objectClicked) {
		
		// We will help the scheduler know what to do with this button click...
		
		// Single click 
		if (evt.getClickCount() == 1) {
			// Button 3 was clicked.  Display the popup menu to the user.
			if ((evt.getModifiers() & InputEvent.BUTTON3_MASK) != 0) {
				// The whole popup is rebuilt on every right click, so the monitor list in it
				// reflects the current registrations.
				TWGPopupMenu popup = getMarqueePopup();
				if (popup != null) {
					popup.show((Component)evt.getSource(), evt.getPoint().x, evt.getPoint().y);
				}
			}
			else if (!evt.isAltDown() || !evt.isShiftDown() || !evt.isControlDown()) {
				// Interpret this as a request to shorten the delay between items on
				// the scheduler.
				int napTime = getTimeInterval();
				// Clicks have no effect while the scheduler sleeps at 15000 ms. Otherwise an
				// interval above 25 ms becomes 20, and any other interval becomes 50.
				if (napTime < 15000) {
					if (napTime > 25)
						setTimeInterval(20);
					else
						setTimeInterval(50);
				}
			}
		}
	}
	// End of processButtonClick method.
	
	/**
	 * Marquee's can either be a source or target of data.  As such, this 
	 * method is provided as a mechanism for accepting application wide dropped
	 * data.  Note that this method is only called on Components that are returned
	 * by this scheduler and when the drag event happens over a scheduler
	 * returned component.
	 * <p>
	 * The data object returned by this method can also be application specific
	 * or JVM specific (such as in the case of GM Beans).
	 */
	public void handleDrop(Object data) {
		if (data instanceof TWGMonDragData) {
			TWGMonDragData mdd = (TWGMonDragData)data;
			// Each dragged monitor is registered through the console named in the drag data. Any
			// other kind of dropped data is ignored.
			Enumeration e = mdd.monObjects.elements();
			while (e.hasMoreElements()) {
				TWGMonitorTreeViewObject monObj = (TWGMonitorTreeViewObject)e.nextElement();
				mdd.monConsole.registerMonitorWithConsole(monObj, mdd.monTargets);
			}
		}
	}
	// End of handleDrop method.
	
	/**
	 * Creates the context popup menu for the marquee as it is represented
	 * by the console.
	 *
	 * @return A fully populated <code>TWGPopupMenu</code> that can be considered
	 *         the "marquee popup".
	 */
	public TWGPopupMenu getMarqueePopup() {
		
		boolean noMonitors = false;
		TWGPopupMenu popup = new TWGPopupMenu();
		JMenuItem temp = new JMenuItem(NLSUtilities.getNLSString(ivViewResourceBundleName, ivViewResources,"MessageBrowserTitle"));
		popup.add(temp);
		temp.setActionCommand("ShowMessageBrowser");
		temp.addActionListener(this);
		
		// Remove the currently displayed monitors...
		if (TWGConsoleUtilities.checkForTaskSupport("Tivoli|TWGMonitors") == true) {
			TWGMenu rmvMon = new TWGMenu(NLSUtilities.getNLSString(ivViewResourceBundleName, ivViewResources,"TWGRemoveMonitor"));
			TWGMonScrollObject[] regmon = this.getRegisteredMonitors();
			if (regmon != null) {
				// Over 25 monitors, the items are split into numbered sub-menus of 25. For
				// example, 60 monitors give groups 1, 2 and 3 holding 25, 25 and 10.
				if (regmon.length > MAX_MONITOR_GROUP) {
					int monMenuGroup = -1;
					TWGMenu monMenu = null;
					for (int i=0; i < regmon.length; i++) {
						// Integer division gives the group index: items 0 to 24 go to group 0, and
						// items 25 to 49 go to group 1.
						int newMenuGroup = i / MAX_MONITOR_GROUP;
						// Need to create a new sub-menu if we are on a new group
						if (monMenuGroup != newMenuGroup) {
							monMenuGroup = newMenuGroup;											
							// The group number shown to the user starts at 1.
							String[] parms = { Integer.toString(monMenuGroup+1)};
							String msg = MessageFormat.format(NLSUtilities.getNLSString(ivViewResourceBundleName, ivViewResources, "TWGMonitorMenuGroup"), parms);
							monMenu = new TWGMenu(msg);
							rmvMon.add(monMenu);
						}
						TWGRegMonMenuItem rmmi = new TWGRegMonMenuItem(regmon[i]);
						rmmi.addActionListener(this);
						monMenu.add(rmmi);
					}
				}
				else {
					for (int i=0; i < regmon.length; i++) {
						TWGRegMonMenuItem rmmi = new TWGRegMonMenuItem(regmon[i]);
						rmmi.addActionListener(this);
						rmvMon.add(rmmi);
					}
				}
			}
			else {
				noMonitors = true;
			}
			popup.add(rmvMon);
			temp = new JMenuItem(NLSUtilities.getNLSString(ivViewResourceBundleName, ivViewResources,"TWGRemoveAllMonitors"));
			popup.add(temp);
			temp.setActionCommand("RemoveAllMonitors");
			temp.addActionListener(this);
			// With no monitors, both remove menus are still added but disabled.
			if (noMonitors == true) {
				rmvMon.setEnabled(false);
				temp.setEnabled(false);
			}
		}
		return popup;
	}
	// End of getMarqueePopup method.
	
	////////////////////////////////////////////////////////////////////////////////
	// ActionListener interface implementation starts here
	////////////////////////////////////////////////////////////////////////////////
	
	/**
	 * Handles menu selection of the context menu items on the marquee.
	 */
	public void actionPerformed(ActionEvent evt) {
		
		// Get the source of the event
		Object src = evt.getSource();
		if (src instanceof JMenuItem) {
			
			// Test to see if we are removing a monitor
			if (src instanceof TWGRegMonMenuItem) {
				// Menu item subclasses are checked before action commands, because remove items
				// carry no command set here.
				TWGMonScrollObject tmso = ((TWGRegMonMenuItem)src).getMonitorObject();
				unregisterMonitor(tmso);
			}
			else if (evt.getActionCommand().equals("ShowMessageBrowser")) {
				// On the event dispatch thread, showing the browser goes through the main console
				// when it exists; otherwise it is shown directly.
				if (SwingUtilities.isEventDispatchThread() == true && TWGMainGUI.getMainConsole() != null) {
					TWGMainGUI.getMainConsole().processRunnable(new RunShowMessageBrowser(ivMainGUI));
				}
				else {
					ivMainGUI.getPopupViewer().show(0l);
				}
			}
			else if (evt.getActionCommand().equals("RemoveAllMonitors")) {
				cleanOutMonitors();
			}
		}
	}
	// End of actionPerformed.
	
	////////////////////////////////////////////////////////////////////////////////
	// ActionListener interface implementation ends here
	////////////////////////////////////////////////////////////////////////////////
	
	/**
	* Used to let the message browser know that it needs to display the
	* message browser in a different GUI thread.
	*/
	private class RunShowMessageBrowser implements Runnable {
		private TWGMainGUI mainGUI = null;
			
		public RunShowMessageBrowser(TWGMainGUI gui) {
			mainGUI = gui;
		}
		
		public void run() {
			mainGUI.getPopupViewer().show(0l);		
		}
	}
	
	/**
	 * Internal class used to keep track of monitors and their status with
	 * this scheduler.
	 */
	class MqMonitorList {
		
		/**
		 * The monitor object that the scheduler is tracking.
		 */
		private TWGMonScrollObject monitorObj;
		
		/**
		 * Describes the current state of the scheduler relative to the monitor
		 * object.  This is essentially the scheduler asking itself a set of 
		 * questions (like "Did I already show this monitor?") and assigning
		 * meaning to the set.  The set can also be called the status of the
		 * scheduler relative to the monitor.
		 */
		private int schedulerState;

		/**
		 * Meaning of an assigned bit in the scheduler state field.  Used to 
		 * indicate that the monitor has already been requested for display
		 * in a marquee.
		 */
		private static final int ALREADY_REQUESTED = 0x1;
		
		/**
		 * Constructor for the monitor object that we are keeping track of.
		 *
		 * @param monObj The monitor object.
		 */
		public MqMonitorList(TWGMonScrollObject monObj) {
			monitorObj = monObj;
			schedulerState = 0;
		}
		// End of constructor.
		
		/**
		 * Retrieves the monitor object that this internal class is tracking.
		 *
		 * @return A <code>TWGMonScrollObject</code> that was specified in the
		 *         constructor.
		 */
		public TWGMonScrollObject getMonitorObject() {
			return monitorObj;
		}
		// End of getMonitorObject method.
		
		/**
		 * Retrieves the state of the status flag of this monitor.  This
		 * flag sets condition for the monitor that the scheduler has
		 * handled.
		 *
		 * @return The integer status flag that is curently set for this
		 *         monitor.
		 */
		public int getState() {
			return schedulerState;
		}
		// End of getState method.
		
		/**
		 * Figures out if the monitor begin tracked has already been displayed.
		 *
		 * @return True if the monitor was already show, false otherwise.
		 */
		public boolean wasShown() {
			// The flag is the low bit; other bits of the state are not used here.
			return ((schedulerState & ALREADY_REQUESTED) > 0);
		}
		// End of wasShown method.
		
		/**
		 * Sets the flag that indicates that we have already shown the 
		 * monitor in question.
		 */
		public void setShownFlag(boolean shown) {
			
			if (shown) {
				schedulerState |= ALREADY_REQUESTED;
			}
			else {
				// Clears only the shown bit and keeps any other bits.
				schedulerState &= ~ALREADY_REQUESTED;
			}
		}
		// End of setShownFlag method.
	}
	// End of MqMonitorList object.
	
	/**
	 * Keeps track of alerts known by this scheduler.
	 */
	class MqAlertList {
		
		/**
		 * Actual alert object.
		 */
		private TWGConPopupEvent alertObj;
		
		/**
		 * Alert object ID used to easily find the associated alert.
		 */
		private long alertOID;
		
		/**
		 * Simple scheduler look at the alert.
		 */
		private int schedulerState;
		
		/**
		 * Internally used to indicate that we have already told someone
		 * about the specified alert.
		 */
		private static final int ALREADY_REQUESTED = 0x1;
		
		/**
		 * Constructs this container class for the specified alert object.
		 */
		public MqAlertList(TWGConPopupEvent alert) {
			alertObj = alert;
			// The ID is stored once at construction, and later lookups and removals use this copy.
			alertOID = alert.ObjectID();
			schedulerState = 0;
		}
		// End of the constructor.
		
		/**
		 * Retrieves the alert object that was specified during construction.
		 *
		 * @return The <code>TWGConPopupEvent</code> that this object is tracking.
		 */
		public TWGConPopupEvent getAlertObject() {
			return alertObj;
		}
		// End of getAlertObject method.
		
		public long getAlertID() {
			return alertOID;
		}
		
		/**
		 * Obtains the current state information for this alert message.
		 *
		 * @return An integer showing the alert's completeness state relative to the
		 *         scheduler that this object represents.
		 */
		public int getState() {
			return schedulerState;
		}
		// End of getState method.
		
		/**
		 * Figures out if the alert object has already been used in a marquee message.
		 *
		 * @return True if the alerts text has already been added to the message queue
		 *         false otherwise.
		 */
		public boolean wasShown() {
			return ((schedulerState & ALREADY_REQUESTED) > 0);
		}
		// End of wasShown method.
		
		/**
		 * Sets the flag that indicates that we have already shown the text
		 * from this alert popup.
		 */
		public void setShownFlag(boolean shown) {
			
			if (shown) {
				schedulerState |= ALREADY_REQUESTED;
			}
			else {
				schedulerState &= ~ALREADY_REQUESTED;
			}
		}
		// End of setShownFlag method.
		
		public String toString() {
			StringBuffer buf = new StringBuffer();
			buf.append(getClass().getName());
			buf.append(" [ Alert=" + alertObj+" ]\n");
			return buf.toString();
		}
	}
	// End of MqAlertList object.
	
	/**
	 * Specific class that tracks a simple text string along with whether or not
	 * we should color it.  For example, a normal message (of any type, say an
	 * error from the user's script) would not be colored.
	 */
	class MqMessageList {
		
		private String message;
		private int msgState;
		
		public MqMessageList(String msg, int state) {
			message = msg;
			msgState = state;
		}
		// End of constructor.
		
		/**
		 * Retrieves the <code>String</code> that was fed into this object.
		 *
		 * @return The actual text String that will be placed on the marquee.
		 */
		public String getText() {
			return message;
		}
		// End of getText method.
		
		/**
		 * Retrieves the state that was fed into this object upon its creation.  This
		 * state describes how the message should be processed.
		 *
		 * @return The state information associated with this object.
		 */
		public int getState() {
			return msgState;
		}
		// End of getState method.
		
		/**
		 * Returns the color that this message should be.  For example, a threshold
		 * exceeded message might return the color assigned specifically for those
		 * messages.
		 *
		 * @return A color that can be used as the foreground color for a text element
		 *         added to a marquee.
		 */
		public Color getTextColor() {
			
			// Normal text and unknown states use the scheduler's default foreground; the two
			// highlight states use appearance colors from the main GUI.
			Color txtColor = TWGConsoleTickerTape.this.getForeground();
			if (msgState == THRESHOLD_HILITE) {
				txtColor = TWGConsoleTickerTape.this.getThresholdExceededForeground();
			}
			else if (msgState == ALERT_HILITE) {
				txtColor = TWGConsoleTickerTape.this.getAlertForeground();
			}
			return txtColor;
		}
		// End of getTextColor method.
	}
	// End of MqMessageList inner class.
}
// End of TWGConsoleTickerTape class.
