package com.syrerio.twg.scheduler;

import com.syrerio.twg.console.TWGMainGUI;
import com.syrerio.twg.engine.TWGConObject;
import com.syrerio.twg.engine.TWGContentInfoEventHandler;
import com.syrerio.twg.libs.LongValueSet;
import com.syrerio.twg.log.TWGRas;

import java.awt.event.ActionEvent;

import javax.swing.JPopupMenu;

/**
 * Content info event handler for scheduler jobs.
 * Delegates all work to the shared SchedulerContentInfoEventHandler.
 */
public class SchedulerJobsContentInfoEventHandler extends TWGContentInfoEventHandler
{

    private TWGMainGUI ivMainGUI;
  private SchedulerContentInfoEventHandler worker;

  public SchedulerJobsContentInfoEventHandler()
  {
    // The handler takes the main console at construction time. It reuses the shared scheduler
    // handler if one exists, otherwise it creates one.
    ivMainGUI = TWGMainGUI.getMainConsole();

    worker = SchedulerContentInfoEventHandler.getInstance();
    if(worker == null)
        worker = new SchedulerContentInfoEventHandler(ivMainGUI);
  }

  /**
   * RequestPopupMenu request - uses the popup menu of the shared scheduler handler
   *
   * @param moid - object id of management object
   * @param coid - object id of the TWGConContentInfoObject our handler is bound to.
   */
        @Override
  public JPopupMenu getPopupMenu(long moid, long coid)
  {
    // Only coid is used. The menu comes from the shared handler, so every scheduler view gets the
    // same menu.
    return worker.getPopupMenu(coid);
  }

  /**
   * Acts on a right-click menu selection
   *
   * @param evt
   * @param moid
   * @param coid
   */
        @Override
  public void actionPerformed(ActionEvent evt, long[] moid, long[] coid)
  {
      // remove duplicate coids before passing them on
      LongValueSet coidSet = new LongValueSet(coid.length);
      // The check before insert keeps each coid once, in order of first appearance, so the worker
      // never acts twice on one object.
      for ( int i = 0; i < coid.length; ++i )     {
          if (!coidSet.containsValue(coid[i])) {
            coidSet.InsertValue(coid[i]);
          }
      }

      worker.actionPerformed( evt, coidSet.GetValues());    
  }

  /**
   * DoubleClickRequest request - passes scheduler content objects on to the shared handler
   *
   * @param moid - object id for the TWGConContentInfoObject our handler is bound to
   * @param coid - object id of the double-clicked object
   */
        @Override
  public void doubleClickRequest(long moid, long coid)
  {
      TWGConObject conObj = null;
      
      conObj = TWGConObject.FindObject(coid);
      
      // Objects that are not scheduler content objects, including unknown ids that return null,
      // are only traced at debug level 2048 and otherwise ignored.
      if ((conObj instanceof SchedulerConContentInfoObject))
          worker.doubleClickRequest((SchedulerConContentInfoObject) conObj);
      else
          TWGRas.debug(2048L, "SchedulerJobsContentInfoEventHandler.doubleClickRequest. coid= "+coid+". Object= "+(conObj == null ? "null" : conObj.getClass().getName()));
      
  }
}
