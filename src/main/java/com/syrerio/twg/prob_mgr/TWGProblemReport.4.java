package com.syrerio.twg.prob_mgr;

import com.syrerio.twg.engine.TWGConsoleSpecShadowedObject;
import com.syrerio.twg.engine.TWGDbStoreRow;
import com.syrerio.twg.engine.TWGGetSetInterface;
import com.syrerio.twg.engine.TWGPersistentObject;
import com.syrerio.twg.libs.DataValue;
import com.syrerio.twg.libs.TWGByte;
import com.syrerio.twg.libs.TWGDate;
import com.syrerio.twg.libs.TWGDouble;
import com.syrerio.twg.libs.TWGEnvironment;
import com.syrerio.twg.libs.TWGFloat;
import com.syrerio.twg.libs.TWGInteger;
import com.syrerio.twg.libs.TWGLong;
import com.syrerio.twg.libs.TWGShort;
import com.syrerio.twg.libs.Vect;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;

public class TWGProblemReport extends TWGPersistentObject
  implements TWGConsoleSpecShadowedObject, TWGGetSetInterface {

  private String  problem_id;
  private int     obj_id;

  /***************************************************************************/

  private static boolean do_rpts_to_db = true;

  /**
   * Appends one update failure to the problem update log; a failure to write the log is ignored.
   */
  private static void logUpdateError(long rc, Exception x, String msg,
                                     String pid) {
    try {
      File log_file = new File(TWGEnvironment.getLogDirectory() + File.separator, "prob_updt_err.log");
      FileOutputStream fos = new FileOutputStream(log_file.getAbsolutePath(), true);
      PrintWriter fw = new PrintWriter(fos);
      fw.println(System.currentTimeMillis() + ": " + "(" + pid + ")" + " update error: rc=" + rc + ", msg=" + msg);
      if (x != null) {
        fw.println("  Exception: " + x);
        x.printStackTrace(fw);
      }
      // The writer is closed first so buffered text is flushed before the stream closes. An
      // exception before here leaves both open.
      fw.close();
      fos.close();
    } catch (IOException iox) {
    }
  }

  /**
   * Queues the rows that bring one slot's database copy from old_val to new_val; nothing is
   * written here. Does nothing when reporting to the database is off.
   */
  private void accumDBSlotUpdates(Vect accum, String slot_id,
                                  DataValue old_val, DataValue new_val) {
    if (!do_rpts_to_db) return;
    String old_table = "";
    String old_val_str = null;
    int old_val_int = 0;
    double old_val_float = 0;
    long old_val_ts = 0;

    String new_table = "";
    String new_val_str = null;
    int new_val_int = 0;
    double new_val_float = 0;
    long new_val_ts = 0;

    // Maps each value type to its slot table; any type not listed is stored as its toString() in
    // the string table. A null value leaves the table name empty.
    if (old_val != null) {
      switch (old_val.getDataValueType()) {
        case 2:
          // Long values are narrowed to int and wrap on overflow, e.g. 4294967297 is stored as 1.
          old_val_int = (int) (((TWGLong) old_val).getValue());
          old_table = "TWG_PROB_INTSLOTS";
          break;
        case 4:
          old_val_int = (int) (((TWGInteger) old_val).getValue());
          old_table = "TWG_PROB_INTSLOTS";
          break;
        case 6:
          old_val_int = (int) (((TWGShort) old_val).getValue());
          old_table = "TWG_PROB_INTSLOTS";
          break;
        case 8:
          old_val_int = (int) (((TWGByte) old_val).getValue());
          old_table = "TWG_PROB_INTSLOTS";
          break;
        case 13:
          old_val_float = (double) (((TWGDouble) old_val).getValue());
          old_table = "TWG_PROB_FLTSLOTS";
          break;
        case 15:
          old_val_float = (double) (((TWGFloat) old_val).getValue());
          old_table = "TWG_PROB_FLTSLOTS";
          break;
        case 12:
          old_val_ts = (((TWGDate) old_val).getValue()).getTime();
          old_table = "TWG_PROB_TS_SLOTS";
          break;
        default:
          old_val_str = old_val.toString();
          old_table = "TWG_PROB_STRSLOTS";
      }
    }

    if (new_val != null) {
      switch (new_val.getDataValueType()) {
        case 2:
          new_val_int = (int) (((TWGLong) new_val).getValue());
          new_table = "TWG_PROB_INTSLOTS";
          break;
        case 4:
          new_val_int = (int) (((TWGInteger) new_val).getValue());
          new_table = "TWG_PROB_INTSLOTS";
          break;
        case 6:
          new_val_int = (int) (((TWGShort) new_val).getValue());
          new_table = "TWG_PROB_INTSLOTS";
          break;
        case 8:
          new_val_int = (int) (((TWGByte) new_val).getValue());
          new_table = "TWG_PROB_INTSLOTS";
          break;
        case 13:
          new_val_float = (double) (((TWGDouble) new_val).getValue());
          new_table = "TWG_PROB_FLTSLOTS";
          break;
        case 15:
          new_val_float = (double) (((TWGFloat) new_val).getValue());
          new_table = "TWG_PROB_FLTSLOTS";
          break;
        case 12:
          new_val_ts = (((TWGDate) new_val).getValue()).getTime();
          new_table = "TWG_PROB_TS_SLOTS";
          break;
        default:
          new_val_str = new_val.toString();
          new_table = "TWG_PROB_STRSLOTS";
      }
    }

    // The value moved to another slot table: delete its old row there
    if (!old_table.equals(new_table) && (old_table.length() > 0)) {
      TWGDbStoreRow newrow = new TWGDbStoreRow(old_table);
      newrow.setDeleteOnly(true);
      newrow.addColumnValue("MANAGED_OBJ_ID", obj_id);
      newrow.addColumnValue("PROB_RPT_ID", problem_id);
      newrow.addColumnValue("PROB_SLOT_ID", slot_id);
      accum.addElement(newrow);
    }
    // Skips the write only when the value stays in the same table and its string form is
    // unchanged; any type change that keeps the table, e.g. Integer 5 to Long 5, also counts as
    // unchanged.
    if (!(old_table.equals(new_table) &&
          (old_val != null) && (new_val != null) &&
          (old_val.toString().equals(new_val.toString())))) {
      // A null new value only needs the delete queued above, so nothing is written; if the table
      // is unchanged, no row is queued at all.
      if (new_val == null) return;
      TWGDbStoreRow newrow = new TWGDbStoreRow(new_table);
      // Same table with an existing old value means the row is already there, so it is updated
      // rather than inserted; otherwise a fresh row is written.
      if (old_table.equals(new_table) && (old_val != null))
        newrow.setUpdateOnly(true);
      newrow.addColumnValue("MANAGED_OBJ_ID", obj_id);
      newrow.addColumnValue("PROB_RPT_ID", problem_id);
      newrow.addColumnValue("PROB_SLOT_ID", slot_id);
      if (new_table.equals("TWG_PROB_STRSLOTS"))
        newrow.addColumnValue("PROB_SLOT_VAL", new_val_str);
      else if (new_table.equals("TWG_PROB_INTSLOTS"))
        newrow.addColumnValue("PROB_SLOT_VAL", new_val_int);
      else if (new_table.equals("TWG_PROB_FLTSLOTS")) {
        // Float slots are stored as float, so doubles lose precision, e.g. 0.1 becomes
        // 0.100000001490116.
        float val = (float) new_val_float;
        newrow.addColumnValue("PROB_SLOT_VAL", val);
      } else if (new_table.equals("TWG_PROB_TS_SLOTS"))
        newrow.addColumnValue("PROB_SLOT_VAL", new_val_ts);
      accum.addElement(newrow);
    }
  }

  /***************************************************************************/
}
