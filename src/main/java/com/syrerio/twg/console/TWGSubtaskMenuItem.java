package com.syrerio.twg.console;

import com.syrerio.twg.engine.TWGSubtask;

/**
* Allows the caller to associate a TWGSubtask with a <code>JMenuItem</code> or <code>UFToolBarButton</code> object.
*/
public interface TWGSubtaskMenuItem
{
   /** Returns TWGSubtask associated with this object, if any. */
   public TWGSubtask getItemSubtask();
   
   /** Sets TWGSubtask associated with this object. */
   public void setItemSubtask(TWGSubtask subtask);
}
