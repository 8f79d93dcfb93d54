package com.syrerio.twg.engine;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntValueSet;
import com.syrerio.twg.libs.IntelByteBuffer;

/**
 * Accesses items in a filter notify command.
 */
public class TWGFilterNotifyCmd
{
     /**
      * Constant defining the filter ID for this notify command.
      */
     public static final int BASE_REC_ID = 0;
     /**
      * Constant defining filter deletion within a notify command.
      */
     public static final int FILTER_DELETE = 1;
     /**
      * Constant defining new objects being added to filter in a notify command.
      */
     public static final int NEW_OBJ_IDS   = 2;
     /**
      * Constant defining objects being changed in a filter within a notify command. 
      */
     public static final int CHG_OBJ_IDS   = 3;
     /**
      * Constant defining objects being removed from a filter in a notify command.
      */
     public static final int REM_OBJ_IDS   = 4;
     /**
      * Record IDs 0 to 4 tag each input parameter; the first 4 bytes of each parameter hold the
      * tag.
      */
     private Command cmd = null;
     
     /**
      * Filter ID within this notify command.
      */
     
     private int filter_id;
     /**
      * Indicates whether the filter has been deleted in a notify command.
      */
     private boolean is_delete;
     /**
      * Any items to be added in a notify command.
      */
     private IntValueSet add_mo_ids;
     /**
      * Any items that have been changed in a notify command.
      */
     private IntValueSet chg_mo_ids;
     /**
      * Specifies any items that have been removed in a notify command.
      */
     
     private IntValueSet rem_mo_ids;
     
     /**
      * Parses the input parameters of the given notify command.
      * 
      * @param command the filter notify command
      */
     
     public TWGFilterNotifyCmd(Command command)
     {
          cmd        = command;
          // -1 marks a command with no base record; each ID set stays null when its record is
          // absent.
          filter_id  = -1;
          is_delete  = false;
          add_mo_ids = null;
          chg_mo_ids = null;
          rem_mo_ids = null;
          
          // Parameters may arrive in any order; a repeated record overwrites the earlier one and
          // unknown tags are skipped.
          for (int i = 0; i < cmd.NumInputParms(); i++)
          {
               byte[] buf = cmd.InputParm(i);
               int rec_id = IntelByteBuffer.ReadLONG(buf, 0);
               
               // Every payload starts at byte 4, right after the record tag.
               if (rec_id == BASE_REC_ID)
                    filter_id = IntelByteBuffer.ReadLONG(buf, 4);
               else if (rec_id == FILTER_DELETE)
                  is_delete = true;
               else if (rec_id == NEW_OBJ_IDS)
                  add_mo_ids = IntelByteBuffer.ReadIntValueSet(buf, 4);
               else if (rec_id == CHG_OBJ_IDS)
                  chg_mo_ids = IntelByteBuffer.ReadIntValueSet(buf, 4);
               else if (rec_id == REM_OBJ_IDS)
                  rem_mo_ids = IntelByteBuffer.ReadIntValueSet(buf, 4);
          }
     }
     
     /**
      * Returns the ID of the filter that this command is initiated for.
      * 
      * @return filter id
      */
     
     public int getFilterID()
     {
         return filter_id;
     }
     
     /**
      * Returns 'true' if this is a delete command, returns 'false' 
      * otherwise.
      * 
      * @return Is this a delete command?
      */
     
     public boolean isDeleteNotification()
     {
          return is_delete;
     }
     
     /**
      * Returns the set of managed object IDs that have been added to the filter.
      * 
      * @return Values of the new ids.
      */
     
     public IntValueSet getAddedManagedObjectIDs()
     {
          // Null when the command carried no added-IDs record.
          return add_mo_ids;
     }
     
     /**
      * Returns the set of managed object IDs that have been changed in the filter this command 
      * is intended for.
      * 
      * @return Changed ids 
      */
     
     public IntValueSet getChangedManagedObjectIDs()
     {
         return chg_mo_ids;
     }
     
     /**
      * Returns the set of managed object IDs that have been removed from the filter this command
      * is intended for.
      * 
      * @return Values of the removed ids.
      */
     
     public IntValueSet getRemovedManagedObjectIDs()
     {
         return rem_mo_ids;
     }
}
