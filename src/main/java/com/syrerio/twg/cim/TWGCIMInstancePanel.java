/*
 * Lists CIM instances as children of the tree-list root and keeps the selected instance in step
 * with the owning instance browser. Items arrive one at a time through runUpdateInstanceList,
 * which hands them to updateInstanceList on the event dispatch thread. The first item of a batch
 * clears the list; the last one selects row 0 and sets the browser status back to 0. Selection
 * requests given as instance data, whether from the view's listener or from callers, end in
 * doSetSelectedInstance, which selects the row, records the instance and informs the browser.
 * updateSem serialises updates with pCleanUp, which nulls it so later updates and cleanups return
 * at once.
 */
package com.syrerio.twg.cim;

import com.syrerio.twg.guilibs.IconViewCellRenderer;
import com.syrerio.twg.guilibs.TWGTreeListCellRenderer;
import com.syrerio.twg.guilibs.UFTreeListView;
import com.syrerio.twg.guilibs.UFTreeListViewEvent;
import com.syrerio.twg.guilibs.UFTreeListViewListener;

import javax.swing.SwingUtilities;

/**
 * CIM Instance browser panel
 */
public class TWGCIMInstancePanel extends UFTreeListView {

    private TWGCIMDefaultInstanceBrowser instanceBrowser=null;
    private TWGCIMInstanceListener instanceListener=null;
    private aCIMInstance selectedInstance=null;
    /**
     * Lock shared by updateInstanceList and pCleanUp; both treat a null value as a disposed panel.
     */
    private Object updateSem = new Object();

    public TWGCIMInstancePanel(TWGCIMDefaultInstanceBrowser ib) {
      super(2);

        instanceBrowser=ib;

        this.setAsSorted(1);
        this.setAsSingleSelect();
        this.setTreeCellRenderer(new TWGTreeListCellRenderer());
        this.setIconCellRenderer(new IconViewCellRenderer());

        this.setLargeModel(true);

        instanceListener=new TWGCIMInstanceListener(this);
        this.addTreeListViewListener(instanceListener);
    }

    /**
     * Detaches the listener, empties the list and drops the browser and selection references, then
     * nulls updateSem while still holding its lock, so any later call does nothing.
     */
    public void pCleanUp() {
        if (updateSem != null) {
            synchronized (updateSem) {
                removeTreeListViewListener(instanceListener);

                if (getNodeCount() > 0) {
                    removeAllNodes(getRoot());
                    refresh();
                }

                instanceBrowser = null;
                instanceListener = null;
                selectedInstance = null;
                super.pCleanUp();
                updateSem = null;
            }
        }
    }

    //Get the instance string of the selected CIM instance from the instance panel
    public String getSelectedInstanceString() {
        // selectedInstance is null until a selection is made and again after pCleanUp, so this
        // needs an existing selection.
        return(selectedInstance.GetInstanceString());
    }

    public aCIMInstance getSelectedInstance() {
    return(selectedInstance);
  }

  /**
   * Matches by instance string against each direct child of the root, with no break: every match
   * is selected in turn, and with duplicate strings the last match ends up selected. i must be
   * non-null.
   */
  public void setSelectedInstance(aCIMInstance i) {
        TWGCIMInstanceData tmpIData = null;
        for (int j=0; j < getNodeCount(); j++) {
            tmpIData = (TWGCIMInstanceData)getModel().getChild(getRoot(), j);
            if (tmpIData.getCIMInstance().GetInstanceString().equals(i.GetInstanceString())) {
                setSelectedInstance(tmpIData);
            }
        }
    }

    public void setSelectedInstance(TWGCIMInstanceData idata) {
    //Make sure update is run on the event dispatch thread
    if (SwingUtilities.isEventDispatchThread())
      doSetSelectedInstance(idata);
    else {
      try {
        // Off the event thread the selection is queued as DoLater operation 1, which calls
        // doSetSelectedInstance later; an exception while queuing is only printed.
        SwingUtilities.invokeLater(new DoLater(1, idata));
      } catch (Exception e) {e.printStackTrace();}
    }
  }

    /**
     * Selects the row that holds the given instance data.
     */
    public void doSetSelectedInstance(TWGCIMInstanceData idata) {
        // Children are compared by identity, and the matching child index is used as the selection
        // row; if nothing matches, no row is selected, but the instance is still recorded and
        // passed to the browser.
        for (int j = 0; j < getNodeCount(); j++) {
            if (getModel().getChild(getRoot(), j) == idata) {
                setSelectionRow(j);
                break;
            }
        }
        refresh();
        repaint();
    selectedInstance = idata.getCIMInstance();
        instanceBrowser.setSelectedCIMInstance(idata.getCIMInstance());
    }

    /**
     * Records the instance and informs the browser without changing the view's row selection.
     */
    public void setSelectedInstanceString(aCIMInstance i) {
    selectedInstance = i;
    instanceBrowser.setSelectedCIMInstance(i);
    }

    public void runUpdateInstanceList(TWGCIMInstanceData treeObj) {
        //Make sure update is run on the event dispatch thread
        if (SwingUtilities.isEventDispatchThread())
            updateInstanceList(treeObj);
        else {
            try {
                // Off the event thread the item is wrapped with this panel in
                // TWGCIMUpdateInstanceData and queued with invokeLater, so items queued from one
                // thread keep their order.
                SwingUtilities.invokeLater(new TWGCIMUpdateInstanceData(this, treeObj));
            } catch (Exception e) {
                                e.printStackTrace();
            }
        }
    }

    public void updateInstanceList(TWGCIMInstanceData treeObj) {
        if (updateSem != null) {
            synchronized (updateSem) {
                // Checked again once the lock is held. An update that waited while pCleanUp ran
                // still holds the old lock object, and this check keeps it from touching the
                // emptied panel.
                if (updateSem != null) {
                    // The item flagged first clears the previous list; an item flagged both first
                    // and last gives a one-item list.
                    if (treeObj.isFirst() && getNodeCount() > 0) {
                        removeAllNodes(getRoot());
                        refresh();
                    }
                    addNode(getRoot(), treeObj);

                    // Only the last item of a batch selects row 0 and resets the browser status,
                    // so until it arrives the status stays as it was.
                    if (treeObj.isLast()) {
                        if (getNodeCount() > 0) {
                            refresh();
                            //Select first node in tree
                            TWGCIMInstanceData selectIData = (TWGCIMInstanceData)getModel().getChild(getRoot(), 0);
                            setSelectionRow(0);
                        }
                        refresh();
                        //Set status to ready again
                        instanceBrowser.setStatus(0);
                    }
                }
            }
        }
    }

    /**
     * Routes view events to the outer panel. Types 1, 3 and 8 select the event's topic when it is
     * instance data, type 10 asks the browser to show its no-selection label, and other types are
     * ignored.
     */
    public class TWGCIMInstanceListener implements UFTreeListViewListener {

        private UFTreeListView iTreeList=null;

        public  TWGCIMInstanceListener(UFTreeListView tl) {
            iTreeList=tl;
        }

        public UFTreeListView getView() {
            return(iTreeList);
        }

        public void ufTreeListViewEvent(UFTreeListViewEvent evt) {
            TWGCIMInstanceData tmpIData=null;
                if(evt.getTopic() != null) {
                    try{
                     // A topic of any other class leaves tmpIData null, so the selecting cases
                     // skip it.
                     tmpIData=(TWGCIMInstanceData)evt.getTopic();
                        }catch(ClassCastException e){};
                }

            switch((int)evt.getType()) {
                case 1:
                    if (tmpIData != null)
                        setSelectedInstance(tmpIData);
                    break;

                case 3:
                    if(tmpIData != null)
                        setSelectedInstance(tmpIData);
                    break;

                case 8:
                    if(tmpIData != null)
                        setSelectedInstance(tmpIData);
                    break;
                case 10:
                    instanceBrowser.displayNoItemsSelectedLabel();
                    break;
                default:
                    break;
            }
        }
    }


  /**
   * Deferred call run on the event thread; only operation 1, selection, is handled, and other
   * codes do nothing.
   */
  class DoLater implements Runnable {
    int operation=0;
    Object parm=null;

    DoLater(int op, TWGCIMInstanceData idata) {operation=op; parm=idata;}

    public void run() {
      switch(operation) {
        case 1:
          doSetSelectedInstance((TWGCIMInstanceData)parm);
          break;
      }
    }
  }

}
