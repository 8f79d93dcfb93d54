package com.syrerio.twg.scheduler;

import com.syrerio.twg.console.TWGMainGUI;
import com.syrerio.twg.engine.TWGConObject;
import com.syrerio.twg.engine.TWGContentInfoEventHandler;
import com.syrerio.twg.libs.LongValueSet;

import java.awt.event.ActionEvent;

import javax.swing.JPopupMenu;

/**
 * Class that handles various kinds of TWGContentInfoEvents for the acts panel.
 *   <p>
 * This class handles TWGContentInfoEvents. This class is responsible for
 * handling action events from the popup menu.
 * This class is also responsible for handling mouse events
 * such as double clicking. <p>
 */

public class
SchedulerActsContentInfoEventHandler extends TWGContentInfoEventHandler {

    /**
     * Instance variable that points to the main GUI so that this
     * object can pass information back to the GUI.
     */

    TWGMainGUI ivMainGUI = TWGMainGUI.getMainConsole();

    /**
     * The worker is shared, so every handler of this type routes through the same instance; it is
     * null until some handler's constructor creates one.
     */
    SchedulerContentInfoEventHandler worker =
	SchedulerContentInfoEventHandler.getInstance();

    /* Constructor */

    /**
     * Constructor. <p>
     *
     * Creates the shared worker if none exists yet. <p>
     */

    public
    SchedulerActsContentInfoEventHandler() {
	// Only the first handler creates the worker; later ones reuse it, so this constructor must not
	// assume it builds a fresh worker.
	if (worker == null)
	    worker = new SchedulerContentInfoEventHandler(ivMainGUI);
    }

    /**
     * Method to handle a request for a popup.
     *   <p>
     * The request is passed on to the worker. <p>
     *
     * @param MOID is the management object ID of the object that is requesting
     *          the popup menu.
     * @param COID is the content object ID of the TWGContentInfoObject that
     *          is being selected.
     * @return the JPopupMenu provided by the worker for the selected object.
     */

    public JPopupMenu
    getPopupMenu(long MOID, long COID) {
	return worker.getPopupMenu(COID);
    }

    /**
     * Selected content IDs may repeat across the MOID/COID pairs; duplicates are dropped so the
     * worker acts on each object once, e.g. COIDs {4, 7, 4} become {4, 7}.
     */
    public void
    actionPerformed(ActionEvent e, long[] MOID, long[] COID) {
      LongValueSet mySet = new LongValueSet(COID.length);

      for (int i = 0; i < COID.length; i++)
	if (!mySet.containsValue(COID[i]))
	  {
	    mySet.InsertValue(COID[i]);
	  }

      worker.actionPerformed(e, mySet.GetValues());
    }

    /**
     * The cast assumes the object found for COID is a SchedulerConContentInfoObject; any other
     * type throws ClassCastException.
     */
    public void doubleClickRequest(long MOID, long COID)
    {
      worker.doubleClickRequest((SchedulerConContentInfoObject) 
				TWGConObject.FindObject(COID));
    }
}
