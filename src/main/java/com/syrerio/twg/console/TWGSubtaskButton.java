/*
 * Toolbar button that carries an image, a sorting weight fixed at construction, an optional task
 * OID and a TWGSubtask that callers attach later through the setter.
 */
package com.syrerio.twg.console;

import com.syrerio.twg.engine.TWGSubtask;
import com.syrerio.uif.controls.UFToolBarButton;

import javax.swing.ImageIcon;

public class TWGSubtaskButton extends UFToolBarButton
         implements TWGWeightedMenuItem
{
   public TWGSubtaskButton(ImageIcon btnimg, int weight)
   {
      // Without a task OID the button reports -1, the same value the field starts with.
      this(btnimg, weight, -1L);
   }

   public TWGSubtaskButton(ImageIcon btnimg, int weight, long toid)
   {
      super(btnimg);
      this.ivSortingWeight = weight;
      this.ivToid = toid;
   }

   public int getSortingWeight()
   {
      return ivSortingWeight;
   }

   public TWGSubtask getItemSubtask()
   {
      return ivSubtask;
   }

   public void setItemSubtask(TWGSubtask subtask)
   {
      ivSubtask = subtask;
   }

   public long getTaskOID()
   {
      return ivToid;
   }

   private TWGSubtask ivSubtask = null;
   private long ivToid = -1;
   private int ivSortingWeight;

}
