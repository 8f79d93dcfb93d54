/*
 * Handles a menu choice made after several objects were dragged onto a task: when the event comes
 * from a subtask menu item that carries a subtask, it passes the stored task ID and both ID sets
 * to TWGConsoleUtilities.handleDragDropSubtask.
 */
package com.syrerio.twg.console;

import com.syrerio.twg.engine.TWGSubtask;
import com.syrerio.twg.libs.LongValueSet;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MultiDragSubtaskHandler
  implements ActionListener
{
  long taskID;
  LongValueSet moids;
  LongValueSet foids;

  public MultiDragSubtaskHandler(long tid, LongValueSet mos, LongValueSet fos)
  {
    this.taskID = tid;
    this.moids = mos;
    this.foids = fos;
  }

  public void actionPerformed(ActionEvent evt)
  {
    Object src = evt.getSource();
    // Events from other sources, and items without a subtask, are ignored.
    if ((src instanceof TWGSubtaskMenuItem))
    {
      TWGSubtask subTask = ((TWGSubtaskMenuItem)src).getItemSubtask();

      if (subTask != null)
      {
        TWGConsoleUtilities.handleDragDropSubtask(this.taskID, subTask, this.moids, this.foids);
      }
    }
  }
}
