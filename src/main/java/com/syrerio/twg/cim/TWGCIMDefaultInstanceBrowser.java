/*
 * Shows the instances of a chosen CIM class in a Swing panel, with a property pane for the
 * selected instance below them. Outside calls mostly just enqueue work: setCIMClass and
 * setSelectedCIMInstance put items on WorkQ, and a worker thread started by getDisplayWindow takes
 * them off and runs doSetCIMClass, doAddToTree or the selection handler. Enumeration results
 * arrive through the inner CIMResponse callbacks, which push each instance back onto the same
 * queue. Most Swing changes are moved onto the event dispatch thread through DoLater. A requested
 * status is combined with the property browser's own status into the reported one, and requesting
 * status 3 tears everything down through pCleanUp.
 */
package com.syrerio.twg.cim;

import com.syrerio.twg.console.NLSUtilities;
import com.syrerio.twg.console.TWGPanelTitle;
import com.syrerio.twg.engine.TWGRemoteSnapInManager;
import com.syrerio.twg.guilibs.ImageLabel;
import com.syrerio.twg.guilibs.TWGSplitPane;
import com.syrerio.twg.guilibs.WindowAttributes;
import com.syrerio.twg.libs.MultiLocaleBundle;
import com.syrerio.twg.libs.ObjectQueue;

import java.awt.BorderLayout;
import java.awt.Font;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.text.MessageFormat;
import java.util.Date;
import java.util.Locale;
import java.util.MissingResourceException;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;

public class TWGCIMDefaultInstanceBrowser implements TWGCIMInstanceBrowserInterface,  PropertyChangeListener
{
	/**
	 * Fires "statusChange" to registered listeners; pCleanUp sets it to null, so every add, remove
	 * and fire first checks for null.
	 */
	private PropertyChangeSupport propchg = null;
   private TWGCIMInstancePanel iTreeList = null;
   private TWGPanelTitle iTitleLabel = null;
   private JPanel instancePanel = null;
   private TWGSplitPane spane = null;
   private String iSelectStr = null;
   private JLabel iSelectLabel = null;
   private JPanel iSelectPanel = null;
   private JPanel saveSelectPanel = null;
   private String noInstancesStr = null;
   private JLabel noInstancesLabel = null;
   private JPanel noInstancesWindow = null;
   private JPanel saveNoInstancesPanel = null;
   private String errInstancesStr = null;
   private JLabel errInstancesLabel = null;
   private JPanel errInstancesWindow = null;
   private JPanel saveErrInstancesPanel = null;
   private JPanel mainPanel = null;
   private JPanel pDisplayWindow = null;
   private Font boldFont = null;
   private String statusStr = null;
   /**
    * Last status requested through setStatus: -1 unset, 0 ready, 1 pending, 2 busy, 3 clean up;
    * evaluateStatus reads it and derives status below.
    */
   private Integer istatus = new Integer(-1);
   /**
    * Derived status reported by getStatus, which may take the property browser's value instead of
    * istatus.
    */
   private Integer status = new Integer(-1);
   private aCIMClass cimclass = null;
   private WindowAttributes windowattr = null;
   /**
    * Property browser for the selected instance; this object listens to it, so its status changes
    * re-run evaluateStatus.
    */
   private TWGCIMPropertiesBrowserInterface pb = null;
   /**
    * Chosen when the first instance of an enumeration arrives and then used for the icon of every
    * later tree entry of that enumeration.
    */
   private Object pbobj = null;
   private MultiLocaleBundle cimResources = null;

   private static final String cimResourcesBundleName = "com.syrerio.twg.cim.TWGCIMResources";
 	/**
 	 * Set at the very start of pCleanUp, outside the lock, and read without the lock by
 	 * handleAddToTree, doAddToTree and the enumeration callbacks, so those paths stop early once
 	 * teardown begins.
 	 */
 	private boolean cleanup = false;
   /**
    * True from the start of an enumeration until enumCancel; a new class or pCleanUp only cancels
    * the response while this is set.
    */
   private boolean activeResponse = false;
   private CIMResponse cimResponse = null;
   private TWGCIMRunOnSeparateThread workQThread = null;
   /**
    * Carries three item types to the worker: aCIMClass, TWGCIMInstanceData and
    * TWGCIMProcessCIMInstance; the worker sets it to null when it stops, which the enqueue guards
    * check.
    */
   private ObjectQueue WorkQ = new ObjectQueue();
   private TWGCIMDefaultInstanceBrowser thisIB = null;
   private TWGCIMProcessCIMInstance currentInstance = null;

   public TWGCIMDefaultInstanceBrowser() {
      thisIB = this;
   	boldFont = NLSUtilities.getBoldFont();
		propchg = new PropertyChangeSupport(this);
   	try {
      	cimResources =
                   MultiLocaleBundle.getSharedBundle(cimResourcesBundleName);
      } catch( MissingResourceException mrx ) {
         // A missing bundle leaves the resource field null rather than failing construction.
         cimResources = null;
      }
      // Both istatus and status are already -1, so no statusChange event fires here.
      setStatus(-1);
   }

   /*
    * get National Language Value using input KEY value
    */
   public String getNlsString (String ID) {
      String name = null;

      try {
         // Looks the key up for the default locale; if the key is missing, the key is printed and
         // null is returned.
         name = cimResources.getString(Locale.getDefault(),ID);
      } catch (MissingResourceException mrx) {
         System.out.println("Unable to locate resources "+ID);
      }

      return name;
   }
   /**
    *  doCleanUp routine
    */
   public void pCleanUp() {
   	// Raised before taking the lock so unsynchronized paths that check the flag can bail out while
   	// teardown waits for the lock.
   	cleanup = true;

      synchronized (this) {
			if (workQThread != null) {
            // The worker sees this flag only after its current dequeue returns, then drains the
            // queue and exits.
            workQThread.stopProcessing();
            workQThread = null;
         }
         if ( pb != null ) {
            // The property browser is told to clean up and unlinked before the enumeration is
            // cancelled, so the setStatus(0) inside enumCancel evaluates with no property browser.
            pb.setStatus(3);
            pb.removePropertyChangeListener(this);
	         pb = null;
         }
         // Stops an enumeration still in progress so its callbacks set their cancel flag and
         // enqueue no more tree items.
         if (activeResponse && cimResponse != null) {
         	cimResponse.enumCancel();
         }
         if (mainPanel != null) {
            mainPanel.remove(spane);
            mainPanel = null;
         }
         if (instancePanel != null) {
            if (iTreeList !=null) {
               instancePanel.remove(iTreeList);
               iTreeList.pCleanUp();
               iTreeList = null;
            }
            if (iTitleLabel != null) {
               instancePanel.remove(iTitleLabel);
               iTitleLabel = null;
            }
            instancePanel = null;
         }
         // The message panels were built once in getDisplayWindow; their labels are detached here
         // before the references are dropped.
         noInstancesWindow = null;
         if (saveNoInstancesPanel != null) {
            saveNoInstancesPanel.remove(noInstancesLabel);
            saveNoInstancesPanel = null;
         }
         errInstancesWindow = null;
         if (saveErrInstancesPanel != null) {
            saveErrInstancesPanel.remove(errInstancesLabel);
            saveErrInstancesPanel = null;
         }
         if (saveSelectPanel != null) {
            saveSelectPanel.remove(iSelectLabel);
            saveSelectPanel = null;
         }
         iSelectLabel = null;
         instancePanel= null;
         spane = null;
         iSelectStr = null;
         iSelectPanel = null;
         noInstancesStr = null;
         noInstancesLabel = null;
         errInstancesStr = null;
         errInstancesLabel = null;
         pDisplayWindow = null;
         statusStr = null;
         // With both status objects null, getStatus falls back to -1; when cleanup came through
         // evaluateStatus case 3, status is re-created as -1 right after this returns.
         istatus = null;
         status = null;
         cimclass = null;
         windowattr = null;
         pbobj = null;
         cimResponse = null;
			thisIB = null;
         currentInstance = null;
			// With no change support left, later status evaluations fire no events.
			propchg = null;
  	      }
      return;
   }

   /**
    *  doGetDisplayWindow routine
    */
   public JPanel getDisplayWindow() {

        synchronized (this) {

        // Queued classes and selections are processed only after this thread starts, and each of
        // them uses components built below.
        workQThread = new TWGCIMRunOnSeparateThread();
			workQThread.start();

         spane = new TWGSplitPane(1);
			// Reports pending while the panels are built; setStatus(0) further down reports ready
			// once they exist.
			setStatus(1);
         instancePanel = new JPanel(new BorderLayout());
         iTitleLabel = new TWGPanelTitle(" ");
         iTitleLabel.setHorizontalAlignment(SwingConstants.CENTER);
         iTitleLabel.setAlignmentX(0.5f);
         iTitleLabel.setFont(boldFont);
         instancePanel.add( iTitleLabel, BorderLayout.NORTH);
         // The instance list holds this browser, and doAddToTree feeds it entries through
         // runUpdateInstanceList.
         iTreeList = new TWGCIMInstancePanel(this);

         iTreeList.setAccessibleDescription(
               getNlsString("CIMInstanceTreeAccessibleDesc"));
         instancePanel.add(iTreeList, BorderLayout.CENTER);
         // The split pane's top holds the title and instance list; its south side alternates
         // between the selection prompt and a property browser window.
         spane.add(BorderLayout.NORTH, instancePanel);

         noInstancesStr = getNlsString("noInstances");

         noInstancesLabel =
                     new JLabel("<HTML>"+noInstancesStr+"</HTML>", JLabel.CENTER );
         noInstancesLabel.getAccessibleContext().setAccessibleName(
                                                 noInstancesStr);
         noInstancesLabel.getAccessibleContext().setAccessibleDescription(
                                     getNlsString("noInstancesAccessibleDesc"));
         noInstancesLabel.setBorder( new EmptyBorder(10, 20, 10, 20 ));
         noInstancesLabel.setOpaque(true);
         // Built once and kept for reuse; doDisplayNoInstancesPanel swaps it into mainPanel in
         // place of the split pane.
         saveNoInstancesPanel = new JPanel(new BorderLayout());
         saveNoInstancesPanel.add (noInstancesLabel, BorderLayout.CENTER );
         saveNoInstancesPanel.getAccessibleContext().setAccessibleName(
               noInstancesLabel.getAccessibleContext().getAccessibleName());
         saveNoInstancesPanel.getAccessibleContext().setAccessibleDescription(
               noInstancesLabel.getAccessibleContext().getAccessibleDescription());

         errInstancesStr = getNlsString("CIMResponseError");

         errInstancesLabel =
                     new JLabel("<HTML>"+errInstancesStr+"</HTML>", JLabel.CENTER );
         errInstancesLabel.getAccessibleContext().setAccessibleName(
                                                    errInstancesStr);
         errInstancesLabel.getAccessibleContext().setAccessibleDescription(
                              getNlsString("CIMResponseErrorAccessibleDesc"));
         errInstancesLabel.setBorder( new EmptyBorder(10, 20, 10, 20 ));
         errInstancesLabel.setOpaque(true);
         // Kept for reuse; doDisplayErrInstancesPanel swaps it into mainPanel when the enumeration
         // cannot be created or reports an error.
         saveErrInstancesPanel = new JPanel(new BorderLayout());
         saveErrInstancesPanel.getAccessibleContext().setAccessibleName(
               errInstancesLabel.getAccessibleContext().getAccessibleName());
         saveErrInstancesPanel.getAccessibleContext().setAccessibleDescription(
               errInstancesLabel.getAccessibleContext().getAccessibleDescription());
         saveErrInstancesPanel.add (errInstancesLabel, BorderLayout.CENTER );

         iSelectStr = getNlsString("selectAnInstance");
         iSelectLabel = new JLabel("<HTML>"+iSelectStr+"</HTML>", JLabel.CENTER );
         iSelectLabel.setBorder( new EmptyBorder(10, 20, 10, 20 ));
         iSelectLabel.getAccessibleContext().setAccessibleName(
                                                   getNlsString("selectAnInstance"));
         iSelectLabel.getAccessibleContext().setAccessibleDescription(
                                    getNlsString("selectAnInstanceAccessibleDesc"));
        iSelectLabel.setOpaque(true);
        // Holds the prompt shown in the lower pane while no instance is selected;
        // doSelectedCIMInstance takes it out again.
        saveSelectPanel = new JPanel(new BorderLayout());
        saveSelectPanel.getAccessibleContext().setAccessibleName(
                                    iSelectLabel.getText());
        saveSelectPanel.getAccessibleContext().setAccessibleDescription(
                                    getNlsString("selectAnInstanceAccessibleDesc"));
        saveSelectPanel.add (iSelectLabel, BorderLayout.CENTER );

        // The split pane's lower side starts with the selection prompt.
        displayNoItemsSelectedLabel();

			setStatus(0);

         // mainPanel holds exactly one of the split pane, the error panel or the no-instances
         // panel at a time; the display methods swap between them.
         mainPanel = new JPanel(new BorderLayout());
         mainPanel.add(spane, BorderLayout.CENTER);
     }
     return mainPanel;
   }

   public ImageIcon getIconForCIMClass(aCIMClass c) {
		// Every class gets the same shared class icon; the argument is ignored.
		return TWGCIMBrowser.classIcon;
   }

   /**
	 * get status of this CIM instance browser
    */
   public int getStatus() {
   		// Falls back to -1 while status is null after cleanup.
   		if (status != null) {
         	return status.intValue();
         } else {
	         return -1;
         }
   }
   /**
	 * set status of this Instance browser
    */
   public synchronized void setStatus(int newStatus) {

		// Every status change, even to the same value, is re-derived through evaluateStatus.
		istatus = new Integer(newStatus);
      evaluateStatus();
   }

   /**
	 * evaluate status of this Instance browser
    */
   public synchronized void evaluateStatus() {

      // Stays -1 for requested status -1, 3 and unknown values.
      int newStatus = -1;
      Integer oldstatus = status;

      switch ( istatus.intValue() ) {
         case -1 :
            break;

         case 0 :
            // update status text, first get the top-level text
            setStatusText(getNlsString("Ready"));

            // now take status and text from properties browser, if any
            newStatus = 0;
            // The property browser overrides a ready state: if it reports 1, the browser reports 1
            // with the property browser's text instead of the ready text.
            if ( pb != null ) {
               newStatus = pb.getStatus();
               setStatusText(pb.getStatusText());
            }

            break;


         case 1 :
            // get top-level text
            setStatusText(getNlsString("pending"));

            newStatus = 1;

            //  update from pb status
            if ( pb != null ) {
               // While pending, a busy property browser (2) raises the result to 2; a pending one
               // (1) only supplies its text; any other value leaves 1 with the pending text.
               if (pb.getStatus() == 2) {
                  setStatusText(pb.getStatusText());
                  newStatus = 2;
               } else
               if (pb.getStatus() == 1) {
                  setStatusText(pb.getStatusText());
               }
            }
            break;

         case 2 :
            setStatusText(getNlsString("BusyGettingInstances"));
            newStatus = 2;

            //  update from pb status text
            if ( pb != null ) {
               // Busy stays busy; only a busy property browser replaces the status text.
               if (pb.getStatus() == 2) {
                  setStatusText(pb.getStatusText());
               }
            }
            break;

         case 3 :

            // clean up resources used by this object
            pCleanUp();
            break;

         default:
            break;
      }
      // assign new status
      status = new Integer(newStatus);
      // tell whoever wanted to know if the status changed
      if ( (propchg != null) && (status != null) && (oldstatus != null) && (oldstatus.intValue() != status.intValue()) ) {
         // Fires only for a real change; for example, old 0 with a requested 1 while the property
         // browser reports 2 fires 0 to 2, but a requested 0 with old 0 fires nothing.
         propchg.firePropertyChange(
               "statusChange",
                                                oldstatus,status);
      }
   }
   /**
	 * get status text
    */
   public String getStatusText() {

      return statusStr;
   }
   /**
	 * set a new status text
    */
   public void setStatusText(String newStatusText) {

      statusStr = newStatusText;
   }
   /**
	 * get the current CIMClass
    */
   public aCIMClass getCIMClass() {

      return cimclass;
   }
   /**
	 * set the current CIMClass
    */
   public void  setCIMClass(aCIMClass newcimclass) {

      synchronized (this) {
      	// Only queues the class; the worker thread later calls doSetCIMClass, so callers never
      	// wait for the enumeration.
      	WorkQ.enqueue(newcimclass);
	   }
   }
   /**
	 * Add CIM class into query
    */
   public void doSetCIMClass(aCIMClass newcimclass) {

   	// Runs on the worker thread and uses iTitleLabel and iTreeList, which exist only after
   	// getDisplayWindow.
   	cimclass = newcimclass;
      iTitleLabel.setText(getNlsString("CIMDetailsPanelTitle")+"  "+
                              newcimclass.GetClassString());
      // The class string fills placeholder {0} of the localized accessible description.
      String[] tmparray = new String[1];
      tmparray[0] = newcimclass.GetClassString();
      iTitleLabel.getAccessibleContext().setAccessibleDescription(
                   MessageFormat.format(getNlsString(
                          "CIMDetailsPanelTitleAccessibleDesc"), tmparray));
      iTreeList.setAccessibleName (iTitleLabel.getText());

      synchronized (this) {
         // A still-running enumeration for the previous class is cancelled, so its later callbacks
         // add nothing to the list.
         if ( activeResponse && cimResponse != null) {
         	cimResponse.enumCancel();
         }
         activeResponse = true;
      }
 		// get enumeration on seperate thread

		cimResponse = new CIMResponse(thisIB,newcimclass);
      // A null enumeration means none could be created, so the error panel replaces the split pane
      // and the status returns to ready.
      if (cimResponse.enum_ == null) {
         cimResponse = null;
         displayErrInstancesPanel();
         setStatus(0);
      }
   }

   /**
	 * get the selected CIM instance
    */
   public aCIMInstance getSelectedCIMInstance() {

      return null;
   }

   /**
    * display errInstancesPanel
    */

   public void displayErrInstancesPanel() {
		// Off the event thread, the work is handed to the event thread with operation 4 and the
		// caller blocks until it finishes.
		if (!SwingUtilities.isEventDispatchThread()) {
         DoLater doLater = new DoLater(4);
         try {
            SwingUtilities.invokeAndWait( doLater );
            return;
         }
         catch( Exception x ) {
         }
      }
      // Reached on the event thread, or when invokeAndWait threw, since that exception is
      // swallowed and the work then runs on the calling thread.
      doDisplayErrInstancesPanel();
      return;
   }
   /**
    * display errInstancesPanel
    */
   public void doDisplayErrInstancesPanel() {
      synchronized (this) {
      	// After pCleanUp the panels are gone, so nothing is swapped.
      	if (!cleanup) {
            // Any open property browser is told to clean up and its window leaves the split pane
            // before the split pane itself is hidden.
            if ( pb != null ) {
               pb.removePropertyChangeListener(this);
               pb.setStatus(3);
               pb = null;
            	spane.remove(pDisplayWindow);
               pDisplayWindow = null;
            }
            // A non-null errInstancesWindow records that the error panel is showing;
            // doDisplayCIMInstancesPanel uses it to swap the split pane back.
            errInstancesWindow = saveErrInstancesPanel;
            errInstancesWindow = saveErrInstancesPanel;
            // The split pane leaves mainPanel so the error panel fills the whole area; validate
            // and repaint refresh the layout.
            mainPanel.remove(spane);
            mainPanel.add(errInstancesWindow);
            mainPanel.invalidate();
            mainPanel.validate();
            mainPanel.repaint();
         }
      }
      return;
   }


   /**
    * display noInstancesPanel
    */
   public void displayNoInstancesPanel() {
		// Same hand-off as the error panel, using operation 2.
		if (!SwingUtilities.isEventDispatchThread()) {
         DoLater doLater = new DoLater(2);
         try {
            SwingUtilities.invokeAndWait( doLater );
            return;
         }
         catch( Exception x ) {
         }
      }
      doDisplayNoInstancesPanel();
      return;
   }
   /**
    * display noInstancesPanel
    */
   public void doDisplayNoInstancesPanel() {
      synchronized (this) {
      	if (!cleanup) {
            if ( pb != null ) {
               pb.removePropertyChangeListener(this);
               pb.setStatus(3);
               pb = null;
            	spane.remove(pDisplayWindow);
               pDisplayWindow = null;
            }
            // A non-null noInstancesWindow marks the no-instances panel as showing until
            // doDisplayCIMInstancesPanel clears it.
            noInstancesWindow = saveNoInstancesPanel;
            mainPanel.remove(spane);
            mainPanel.add(noInstancesWindow);
            mainPanel.invalidate();
            mainPanel.validate();
            mainPanel.repaint();
         }
      }
      return;
   }

   /**
    * display CIMInstances Panel
    */
   public void displayCIMInstancesPanel() {
		if (!SwingUtilities.isEventDispatchThread()) {
         DoLater doLater = new DoLater(1);
         try {
            SwingUtilities.invokeAndWait( doLater );
            return;
         }
         catch( Exception x ) {
         }
      }
      doDisplayCIMInstancesPanel();
      return;
   }
   /**
    * display list of CIM instances
    */
   public void doDisplayCIMInstancesPanel() {
      // The split pane is restored when the no-instances panel or the error panel is showing.
      if (errInstancesWindow != null) {
         // Runs when the first instance of a new enumeration arrives after an earlier class ended
         // in an error.
         mainPanel.remove(errInstancesWindow);
         mainPanel.add(spane);
         errInstancesWindow = null;
         mainPanel.invalidate();
         mainPanel.validate();
         mainPanel.repaint();
      }
      // Same swap-back for a class that had shown the no-instances panel.
      if (noInstancesWindow != null) {
         mainPanel.remove(noInstancesWindow);
         mainPanel.add(spane);
         noInstancesWindow = null;
       	mainPanel.invalidate();
         mainPanel.validate();
         mainPanel.repaint();
      }
      return;
   }
   /**
    * display "no items selected" label
    */
   public void displayNoItemsSelectedLabel() {
		// Same hand-off as the other display methods, using operation 3.
		if (!SwingUtilities.isEventDispatchThread()) {
         DoLater doLater = new DoLater(3);
         try {
            SwingUtilities.invokeAndWait( doLater );
            return;
         }
         catch( Exception x ) {
         }
      }
      doDisplayNoItemsSelectedLabel();
      return;
   }
   /**
    * display "no items selected" label
    */
   public void doDisplayNoItemsSelectedLabel() {
      synchronized (this) {
      	if (!cleanup) {
            if ( pb != null ) {
               pb.removePropertyChangeListener(this);
               pb.setStatus(3);
               pb = null;
            	spane.remove(pDisplayWindow);
               pDisplayWindow = null;
            }
            // A non-null iSelectPanel marks the prompt as showing; doSelectedCIMInstance removes
            // it only in that case.
            iSelectPanel = saveSelectPanel;
            // The prompt goes to the split pane's south side, where property browser windows are
            // also placed.
            spane.add("South", iSelectPanel);
            spane.invalidate();
            spane.validate();
            spane.repaint();
         }
      }
      return;
   }
   /**
	 * set the selected CIM instance.
    */
   public void setSelectedCIMInstance(aCIMInstance newCIMinstance) {

   	// Marks an earlier selection as superseded so the worker skips it; for example, clicking A
   	// then B before A is handled leaves A queued with false, and only B opens a property browser.
   	if (currentInstance != null) {
         if (currentInstance.getProcessStatus())
         	currentInstance.setProcessStatus(false);
         else
            currentInstance = null;
      }
      // The wrapper carries the processing flag checked by the worker and by
      // doSelectedCIMInstance.
      currentInstance = new TWGCIMProcessCIMInstance(newCIMinstance);
      synchronized (this) {
         // WorkQ is null once the worker has stopped, so late selections are dropped.
         if (WorkQ != null) WorkQ.enqueue(currentInstance);
      }
   }

   public void handleSelectedCIMInstance (TWGCIMProcessCIMInstance newCIMinstance) {

		// Called by the worker; operation 5 carries the selection to the event thread.
		if (!SwingUtilities.isEventDispatchThread()) {
         DoLater doLater = new DoLater(5,newCIMinstance);
         try {
            SwingUtilities.invokeAndWait( doLater );
            return;
         }
         catch( Exception x ) {
         }
      }
      doSelectedCIMInstance(newCIMinstance);
      return;
   }
   public void doSelectedCIMInstance (TWGCIMProcessCIMInstance newCIMinstance) {

      // A selection superseded while it waited in the queue does nothing.
      if (newCIMinstance.getProcessStatus()) {
         synchronized (this) {
         	if (!cleanup) {
               // The previous property browser is told to clean up and unhooked before a new one
               // is created, so only one ever feeds evaluateStatus.
               if ( pb != null ) {
                  pb.removePropertyChangeListener(this);
                  pb.setStatus(3);
                  pb = null;
                  spane.remove(pDisplayWindow);
                  pDisplayWindow = null;
               } else {
                  // With no property browser open, the lower pane shows the prompt, which is
                  // removed here.
                  if ( iSelectPanel != null ) {
                     spane.remove(iSelectPanel);
                     saveSelectPanel = iSelectPanel;
                     iSelectPanel = null;
                  }
               }

               Object obj = null;
               // A snap-in registered for TWGCIMPropertyBrowser and this class name is tried
               // first; a null class name skips the lookup.
               String tempName = newCIMinstance.GetClassName();
               if (tempName != null) {
                  obj = TWGRemoteSnapInManager.loadSnapInForSubType(
                                            "TWGCIMPropertyBrowser",
                                             newCIMinstance.GetClassName() );
	            }
               else {
						obj = null;
               }
               // if no other interface for properties browser defined, use default
               if ( (obj != null) && (obj instanceof TWGCIMPropertiesBrowserInterface) ) {
                  pb =  (TWGCIMPropertiesBrowserInterface) obj;
               }
               else {
                  pb = new TWGCIMDefaultPropertyBrowser();
               }
               // The listener is added first so every status change the new browser fires reaches
               // evaluateStatus; its window is then fetched, styled and filled with the instance.
               pb.addPropertyChangeListener(this);
               pDisplayWindow = pb.getDisplayWindow();
               pb.setWindowAttributes(getWindowAttributes());
               pb.setCIMInstance(cimclass, newCIMinstance);

               // The property window takes the split pane's south side that the prompt or the
               // previous browser left.
               spane.add("South", pDisplayWindow);
               spane.invalidate();
               spane.validate();
               spane.repaint();
            }
         }
      }
      return;
   }

	/**
	 * Called by the worker for each enumerated instance; operation 6 runs the tree update on the
	 * event thread.
	 */
	public void handleAddToTree(TWGCIMInstanceData treeObj) {
		if (!cleanup) {
			if (!SwingUtilities.isEventDispatchThread()) {
	   	   DoLater doLater = new DoLater(6,treeObj);
      		try {
         		SwingUtilities.invokeAndWait( doLater );
		         return;
   		   }
      		catch( Exception x ) {
		      }
      	}
   		doAddToTree(treeObj);
      } else
         return;
	}

	public void doAddToTree(TWGCIMInstanceData treeObj) {
   	// Checked again after taking the lock, since pCleanUp may have started meanwhile.
   	if (cleanup) return;
   	synchronized (this) {
			if (!cleanup) {
         // Only the first entry of an enumeration picks the icon provider, by the same snap-in
         // lookup as doSelectedCIMInstance, falling back to the default property browser.
         if (treeObj.isFirst()) {
            Object obj = null;

            aCIMInstance tempInstance = treeObj.getCIMInstance();
            if (tempInstance != null) {
               String tempName = tempInstance.GetClassName();
               if (tempName != null) {
                  obj = TWGRemoteSnapInManager.loadSnapInForSubType("TWGCIMPropertyBrowser",
                                                         treeObj.getCIMInstance().GetClassName() );
					}
               else
						obj = null;
            }
            else
            	obj = null;
            if ( (obj != null) && (obj instanceof TWGCIMPropertiesBrowserInterface) )
               pbobj =  (TWGCIMPropertiesBrowserInterface) obj;
            else
               pbobj = new TWGCIMDefaultPropertyBrowser();
         }
			// Every entry takes its icon from the provider chosen at the first entry.
			ImageIcon tmpIcon = ((TWGCIMPropertiesBrowserInterface) pbobj).getIconForCIMInstance(treeObj.getCIMInstance());
            treeObj.setImage (tmpIcon);
            // The list may already be gone after cleanup, so the update is skipped then.
            if (iTreeList != null) iTreeList.runUpdateInstanceList (treeObj);
         }
		}
	}

	/**
	 * set window appearance and functionality attributes
    */
   public void setWindowAttributes(WindowAttributes wa) {

      // Stored before the lock; getWindowAttributes returns it and the property browser receives
      // it below.
      windowattr = wa;
      synchronized( this ) {
         // Set the colors of all of these components based on the given
         // WindowAttributes values
         JComponent[] panels = { iTreeList,
                                  saveSelectPanel,
                                  saveNoInstancesPanel,
						                saveErrInstancesPanel };
         ImageLabel[] labels = { iTitleLabel };

         // Applies the attribute colors to the reusable panels and the title, including the
         // message panels that are not currently showing.
         windowattr.applyColors(panels, labels, null);
         // Color 2 is the background and color 3 the foreground, the same pair on each message
         // label.
         instancePanel.setBackground(
                  windowattr.getAppearanceColor(2));

         if (noInstancesLabel != null) {
            noInstancesLabel.setBackground(
                     windowattr.getAppearanceColor(2));
            noInstancesLabel.setForeground(
                     windowattr.getAppearanceColor(3));
         }
         if (errInstancesLabel != null) {
            errInstancesLabel.setBackground(
                     windowattr.getAppearanceColor(2));
            errInstancesLabel.setForeground(
                     windowattr.getAppearanceColor(3));
         }
         if (iSelectLabel != null) {
            iSelectLabel.setBackground(
                     windowattr.getAppearanceColor(2));
            iSelectLabel.setForeground(
                     windowattr.getAppearanceColor(3));
         }
         // Uses spane and instancePanel, so this must follow getDisplayWindow.
         spane.invalidate();
         spane.validate();
         spane.repaint();
         // An open property browser gets the same attributes so its pane matches.
         if (pb != null) {
            pb.setWindowAttributes(getWindowAttributes());
         }
      }
      return;
   }

   public WindowAttributes getWindowAttributes() {
		return windowattr;
   }

   /**
	 * add property change listener
    */
   public synchronized void addPropertyChangeListener (PropertyChangeListener listener) {

      if (propchg != null) propchg.addPropertyChangeListener(listener);
   }

   /**
	 * remove property change listener
    */
   public synchronized void removePropertyChangeListener (PropertyChangeListener listener) {

		if (propchg != null) propchg.removePropertyChangeListener(listener);
   }

   /**
    * Receives status changes from the property browser.
    */
   public void propertyChange(PropertyChangeEvent pevt) {

      if (pevt.getPropertyName().equals("statusChange")) {
         int newStatus = ((Integer) pevt.getNewValue()).intValue();
         // Skips re-evaluation once cleanup was requested through status 3.
         if (istatus.intValue() != 3)
        		evaluateStatus();
      }
      return;
   }

   /**
    * Callback target for one class's instance enumeration; each new class gets a fresh response,
    * so its cancel flag and count start over.
    */
   class CIMResponse implements iCIMEnumerationResponse {
		private boolean cancel = false;
		private aCIMClass cimclass = null;
      /**
       * Number of instances received; the one seen at zero is marked first so doAddToTree picks
       * the icon provider.
       */
      private int count = 0;
      /**
       * Null when the enumeration could not be created; doSetCIMClass checks it right after
       * construction.
       */
      CIMEnumeration enum_ = null;

		public CIMResponse(TWGCIMDefaultInstanceBrowser br, aCIMClass c) {
			cimclass = c;
         Date now = new Date();
         // Reports pending for the whole enumeration.
         setStatus(1);
         enum_ = CIMEnumeration.createInstanceEnum(((CIMClass)c).GetMOID(), c, false, this);
		}
         /**
          * Stops this response from feeding the queue, clears the outer activeResponse flag and
          * reports ready.
          */
         public void enumCancel() {
            cancel = true;
            activeResponse = false;
   		   setStatus(0);
        }
      /**
       * Called when the enumeration is available; the first nextElement call starts the chain of
       * per-instance callbacks.
       */
      public void enumReady(iCIMEnumeration enumeration) {
         if ( enumeration.hasMoreElements() && !cancel ) {
            // Restores the split pane if an error or no-instances panel from an earlier class is
            // showing.
            displayCIMInstancesPanel();
            // get data for this instance
            enumeration.nextElement(this);
         } else if (!cancel) {
	       	// An empty enumeration shows the no-instances panel and reports ready.
	       	displayNoInstancesPanel();
   		   setStatus(0);
         }
      }

      // responses not used by the instance browser
      public void enumResponse(iCIMEnumeration enumeration, aCIMClass Class) {return;}
      public void enumResponse(iCIMEnumeration enumeration, aCIMMethod Method){return;}
      public void enumResponse(iCIMEnumeration enumeration, aCIMProperty Property){return;}
      public void enumResponse(iCIMEnumeration enumeration, aCIMQualifier Qualifier){return;}
      public void enumResponse(iCIMEnumeration enumeration, aCIMNameSpace Name){return;}

      /**
       * Any error reported by the enumeration replaces the split pane with the error panel and
       * reports ready.
       */
      public void enumResponse(iCIMEnumeration enumeration, aCIMError Error) {
	       displayErrInstancesPanel();
   	    setStatus(0);
   	    return;
      }

      /**
       * Called once per instance; each call enqueues one tree entry and requests the next, so
       * instances are added one at a time in enumeration order.
       */
      public void enumResponse(iCIMEnumeration enumeration, aCIMInstance cimInstance) {
   	   TWGCIMInstanceData tmpTreeObj = null;
         if (!cleanup && !cancel) {
		   	   // Locks the outer browser, not this response, so entries are created and enqueued
		   	   // under the same lock as pCleanUp.
		   	   synchronized (TWGCIMDefaultInstanceBrowser.this) {
               tmpTreeObj = new TWGCIMInstanceData(cimInstance.GetInstanceString(),
                                                    TWGCIMBrowser.instanceIcon,
                                                    cimInstance);
					// Only the entry made at count zero is marked first.
					if (count == 0) tmpTreeObj.setFirst(true);

               count++;
               // While more elements remain and no cancel occurred, the entry is queued and the
               // next element is requested.
               if ( enumeration.hasMoreElements() && !cancel ) {
                 	if (WorkQ != null) WorkQ.enqueue(tmpTreeObj);
                  enumeration.nextElement(this);
               } else {
						// At the end the entry is marked last before queueing; a cancelled
						// response queues nothing more.
						if (!cancel) {
                  	tmpTreeObj.setLast(true);
                     if (WorkQ != null) WorkQ.enqueue(tmpTreeObj);
                  }
               }
         	}
         }
      }
   }
   /**
	 * TWGCIMRunOnSeparateThread class
    */
	class TWGCIMRunOnSeparateThread extends Thread {
      /**
       * Set by stopProcessing; read by run after each dequeue.
       */
      private boolean stoprunning = false;

      public void stopProcessing() {
         stoprunning = true;
      }

      /**
       * Handles queue items one at a time on this thread, so class changes, tree entries and
       * selections are processed in the order they were queued.
       */
      public void run() {
      	while (true) {
         	try {
         		// A dequeue limited by 60000; the stop flag is checked after each dequeue returns,
         		// whatever it returned.
         		Object qitem = WorkQ.dequeue(60000);
               if (stoprunning) {
                  // On stop, queued items are discarded, and WorkQ is set to null so later enqueue
                  // guards drop new items.
                  for (int i = 0; i < WorkQ.getQueueLength(); i++)
                     qitem = WorkQ.dequeue();
                  WorkQ = null;
                  return;
               }
               // Dispatches by item type; other types, including a null item, are ignored.
               if (qitem instanceof TWGCIMProcessCIMInstance) {
               	// Superseded selections are dropped here before reaching the event thread.
               	if (((TWGCIMProcessCIMInstance) qitem).getProcessStatus())
                  	handleSelectedCIMInstance((TWGCIMProcessCIMInstance) qitem);
               } else
               if (qitem instanceof TWGCIMInstanceData) {
                  // Pauses 5 milliseconds before each tree entry is added.
                  Thread.sleep(5);
                  doAddToTree((TWGCIMInstanceData) qitem);
               } else
					if (qitem instanceof aCIMClass) {
   	            	// Runs the class change on this worker thread, not on the event thread.
   	            	doSetCIMClass((aCIMClass) qitem);
            	}
         	} catch (InterruptedException e) {}
        }
      }
   }


   /**
    * Wraps a selected instance with a processing flag that lets a newer selection cancel one still
    * waiting in the queue.
    */
   class TWGCIMProcessCIMInstance extends CIMInstance {

     /**
      * Starts true; setSelectedCIMInstance sets it false on the previous selection when a new one
      * arrives.
      */
     private boolean processing = true;

      public TWGCIMProcessCIMInstance(aCIMInstance i) {
         // Copies the MOID, namespace and instance string from the selected instance, which must
         // be a CIMInstance for the cast.
         super(((CIMInstance) i).GetMOID(), i.GetNameSpace(), i.GetInstanceString());
      }
      public void setProcessStatus(boolean bv) {
     	   processing = bv;
	   }
      public boolean getProcessStatus() {
			return processing;
      }
   }

   /**
    * Carries one display operation to the event dispatch thread through invokeAndWait.
    */
   class DoLater implements Runnable {

      int     operation     = 0;
      Object  parm          = null;

      DoLater( int op ) { operation = op; }
      DoLater( int op, Object prm ) { operation = op; parm = prm; }

      /**
       * Operation codes: 1 instance list, 2 no instances, 3 selection prompt, 4 error panel, 5
       * selected instance, 6 add tree entry; any other code does nothing.
       */
      public void run() {
         switch( operation ) {
            case 1:
               doDisplayCIMInstancesPanel();
               break;
            case 2:
               doDisplayNoInstancesPanel();
               break;
            case 3:
               doDisplayNoItemsSelectedLabel();
               break;
            case 4:
               doDisplayErrInstancesPanel();
               break;
            case 5:
               doSelectedCIMInstance((TWGCIMProcessCIMInstance) parm);
               break;
            case 6:
               doAddToTree((TWGCIMInstanceData) parm);
               break;
            default:
               break;
         }
      }
   }

}
