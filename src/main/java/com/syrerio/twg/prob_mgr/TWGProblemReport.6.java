package com.syrerio.twg.prob_mgr;

import com.syrerio.twg.engine.InvalidObjectIDException;
import com.syrerio.twg.engine.TWGActiveConsole;
import com.syrerio.twg.engine.TWGConsoleSpecShadowedObject;
import com.syrerio.twg.engine.TWGGetSetInterface;
import com.syrerio.twg.engine.TWGObject;
import com.syrerio.twg.engine.TWGObjectDestroyException;
import com.syrerio.twg.engine.TWGPersistentObject;
import com.syrerio.twg.engine.TWGUser;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.DataValue;
import com.syrerio.twg.libs.HashTbl;
import com.syrerio.twg.libs.IntValueSet;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.LongKeyTable;
import com.syrerio.twg.libs.LongValueSet;
import com.syrerio.twg.libs.StringValueSet;
import com.syrerio.twg.libs.TWGNLSString;
import com.syrerio.twg.libs.Vect;
import com.syrerio.twg.log.TWGOutput;
import com.syrerio.twg.log.TWGRas;
import java.io.IOException;

public class TWGProblemReport extends TWGPersistentObject implements TWGConsoleSpecShadowedObject,
                          TWGGetSetInterface
{
   //
   // Identifying attributes
   private String problem_id;
   
   static private boolean full_updates_to_log = false;

   private static LongKeyTable ac_flt_list = new LongKeyTable();
   

   private static String sevToToken(int sev)
   {
      String logsev = "UNKNOWN";
      switch (sev)
      {
         case 0:
           logsev = "FATAL";
           break;
         case 1:
           logsev = "CRITICAL";
           break;
         case 2:
           logsev = "MINOR";
           break;
         case 3:
           logsev = "WARNING";
           break;
         case 4:
           logsev = "HARMLESS";
           break;
      }
      return logsev;
   }
   
   private static String stateToToken(int state)
   {
      String logstate = "OPEN";
      switch (state)
      {
         case 0:
           logstate = "OPEN";
           break;
         case 1:
           logstate = "ACK";
           break;
         case 2:
           logstate = "RESOLVED";
           break;
         case 3:
           logstate = "CANCELLED";
           break;
      }
      return logstate;
   }
   
   private static String typeListToString(String[] typelist)
   {
      StringBuffer sb = new StringBuffer();
      for (int i=0; i < typelist.length; i++)
      {
         if (i > 0) sb.append('.');
         sb.append(typelist[i]);
      }
      return sb.toString();
   }
   
   private static void handleDeleteProblemCmd(Command cmd)
   {
      String logmsg = "";
      TWGActiveConsole ac = TWGActiveConsole.getConsole(cmd);
      TWGUser usr = null;
      String usr_id = null;
      if (ac != null)
      {
         usr = ac.getUser();
         if (usr != null)
         {
            usr_id = usr.getName();
            if (!usr.hasPrivilege("ProbMgr.DelProblem"))
            {
               cmd.SetReturnCode(4L);
               return;
            }
         }
      }
        
      if (usr_id != null)
         logmsg = "USER=" + usr_id;
      long[] ids;
      try
      {
         byte[] p = cmd.InputParm(1);
         int cnt = IntelByteBuffer.ReadLONG(p, 0);
         ids = IntelByteBuffer.ReadLong64Array(p, 4, cnt);
      }
      catch (Exception x)
      {
         String msg = "Error processing DeleteProblemCmd - " + x.toString();
         TWGRas.error(4L, msg);
         TWGOutput.println(msg);
         cmd.SetReturnCode(2L);
         return;
      }
      cmd.SetReturnCode((long) 0);
      for (int i=0; i < ids.length; i++)
         try
         {
             TWGObject o = TWGObject.FindObject(ids[i]);
                  if ((o != null) && (o instanceof TWGProblemReport))
                  {
                     String prb_id = ((TWGProblemReport) o).problem_id;
                     TWGProblemReport pr = (TWGProblemReport) o;
                     if (full_updates_to_log)
                        addFullUpdateMessage("DELETE", usr_id, pr, new DataValue[0], -1);
                     else
                        addUpdateMessage("DELETE", prb_id, logmsg);
                     pr.sendProblemUpdateEvent("DELETED");
                     TWGProblemReportUpdate.notifyListeners("DELETE", (TWGProblemReport) o, null);
                     o.Destroy();
                  }
         }
         catch (TWGObjectDestroyException odx)
         {
                        cmd.SetReturnCode(101L);

         }
   }
   
   
   private static void handleCreateSimpleFilterCmd(Command cmd)
   {
      TWGActiveConsole ac = TWGActiveConsole.getConsole(cmd);
      String flt_name = null;
      String flt_nls = null;
      String flt_fname = null;
      String flt_id = null;
      long sort_wt = 0L;
      StringValueSet flt_acl = null;
      SimpleProblemReportFilter[] subflts = null;
      SimpleProblemReportFilter[] req_subflts = null;
      SimpleProblemReportFilter[] exc_subflts = null;
      HashTbl slot_constraints = null;
      long esc_init_timeout = 0L;
      long esc_repeat_timeout = 0L;
      String status_id = "";
         
      long lower_create_time, upper_create_time,
         lower_update_time, upper_update_time;
      int[] sevs;
      int[] states;
      IntValueSet moids;
      String[] user_ids;
      String[] mo_names;
      String[] valid_types;
      String[] invalid_types;
      
      
      try
      {
         byte[] p = cmd.InputParm(1);
         lower_create_time = IntelByteBuffer.ReadLong64(p, 0);
         upper_create_time = IntelByteBuffer.ReadLong64(p, 8);
         lower_update_time = IntelByteBuffer.ReadLong64(p, 16);
         upper_update_time = IntelByteBuffer.ReadLong64(p, 24);

         p = cmd.InputParm(2);
         int cnt = IntelByteBuffer.ReadLONG(p, 0);
         sevs = IntelByteBuffer.ReadLONGArray(p, 4, cnt);
         
         p = cmd.InputParm(3);
         cnt = IntelByteBuffer.ReadLONG(p, 0);
         states = IntelByteBuffer.ReadLONGArray(p, 4, cnt);
         
         p = cmd.InputParm(4);
         moids = IntelByteBuffer.ReadIntValueSet(p, 0);
         
         p = cmd.InputParm(5);
         cnt = IntelByteBuffer.ReadLONG(p, 0);
         user_ids = new String[cnt];
         int off=4;
         int i;
         for (i=0; i < cnt; i++)
         {
            user_ids[i] = IntelByteBuffer.ReadCompUnicode(p, off);
            off += IntelByteBuffer.GetCompUnicodeLength(user_ids[i]);
         }
         
         p = cmd.InputParm(6);
         cnt = IntelByteBuffer.ReadLONG(p, 0);
         mo_names = new String[cnt];
         off=4;
         for (i=0; i < cnt; i++)
         {
            mo_names[i] = IntelByteBuffer.ReadCompUnicode(p, off);
            off += IntelByteBuffer.GetCompUnicodeLength(mo_names[i]);
         }
         
         p = cmd.InputParm(7);
         cnt = IntelByteBuffer.ReadLONG(p, 0);
         valid_types = new String[cnt];
         off=4;
         for (i=0; i < cnt; i++)
         {
            valid_types[i] = IntelByteBuffer.ReadCompUnicode(p, off);
            off += IntelByteBuffer.GetCompUnicodeLength(valid_types[i]);
         }
         
         p = cmd.InputParm(8);
         cnt = IntelByteBuffer.ReadLONG(p, 0);
         invalid_types = new String[cnt];
         off=4;
         for (i=0; i < cnt; i++)
         {
            invalid_types[i] = IntelByteBuffer.ReadCompUnicode(p, off);
            off += IntelByteBuffer.GetCompUnicodeLength(invalid_types[i]);
         }
         
         p = cmd.InputParm(9);
         if (p != null)
         {
            sort_wt = IntelByteBuffer.ReadLong64(p, 0);
            off=8;
            flt_fname = IntelByteBuffer.ReadCompUnicode(p, off);
            if (flt_fname.length() == 0) flt_fname = null;
            off += IntelByteBuffer.GetCompUnicodeLength(flt_fname);
            flt_id = IntelByteBuffer.ReadCompUnicode(p, off);
            if (flt_id.length() == 0) flt_id = null;
            off += IntelByteBuffer.GetCompUnicodeLength(flt_id);
            TWGNLSString flt_nlsname = new TWGNLSString();
            off = flt_nlsname.readDataValue(p, off);
            flt_name = flt_nlsname.getStringID();
            flt_nls = flt_nlsname.getNLSBundle();
         }
         
         p = cmd.InputParm(10);
         if (p != null)
         {
           cnt = IntelByteBuffer.ReadLONG(p, 0);
           if (cnt > 0)
           {
              subflts = new SimpleProblemReportFilter[cnt];
              off = 4;
              for (i=0; i < cnt; i++)
              {
                 String subflt_id = IntelByteBuffer.ReadCompUnicode(p, off);
                 off += IntelByteBuffer.GetCompUnicodeLength(subflt_id);
                 int split = subflt_id.indexOf('/');
                 if (split > 0)
                   subflts[i] = TWGProbMgrFilterCatalog.getFilterByFNameAndID(subflt_id.substring(0, split), subflt_id.substring(split+1));
                 else
                   subflts[i] = TWGProbMgrFilterCatalog.getFilterByFNameAndID(flt_fname, subflt_id);
                 if (subflts[i] == null)
                 {
                    String msg = "Error: cannot find subfilter '" + subflt_id + "' in filter '"
                       + flt_fname + "/" + flt_id + "'";
                    TWGRas.error(4L, msg);
                    TWGOutput.println(msg);
                    throw new IllegalArgumentException(msg);
                 }
              }
           }
         }
         
         p = cmd.InputParm(11);
         if (p != null)
         {
            cnt = IntelByteBuffer.ReadLONG(p, 0);
            if (cnt > 0)
            {
               flt_acl = new StringValueSet();
               off = 4;
               for (i=0; i < cnt; i++)
               {
                  String f = IntelByteBuffer.ReadCompUnicode(p, off);
                  flt_acl.InsertValue(f);
                  off += IntelByteBuffer.GetCompUnicodeLength(f);
               }
            }
         }
         
         p = cmd.InputParm(12);
         if (p != null)
         {
            cnt = IntelByteBuffer.ReadLONG(p, 0);
            if (cnt > 0)
            {
               slot_constraints = new HashTbl();
               off = 4;
               String[] slt_ids = new String[cnt];
               for (i=0; i < cnt; i++)
               {
                  slt_ids[i] = IntelByteBuffer.ReadCompUnicode(p, off);
                  off += IntelByteBuffer.GetCompUnicodeLength(slt_ids[i]);
               }
               for (i=0; i < cnt; i++)
               {
                  StringValueSet constraints = IntelByteBuffer.ReadStringValueSet(p, off);
                  off += IntelByteBuffer.GetStringValueSetLength(constraints);
                  Vect v_const = new Vect(constraints.Length());
                  for (int j=0; j < constraints.Length(); j++)
                     v_const.addElement(constraints.GetValue(j));
                  slot_constraints.put(slt_ids[i], v_const);
               }
            }
         }
         
         p = cmd.InputParm(13);
         if (p != null)
         {
            esc_init_timeout = IntelByteBuffer.ReadLong64(p, 0);
            esc_repeat_timeout = IntelByteBuffer.ReadLong64(p, 8);
            status_id = IntelByteBuffer.ReadCompUnicode(p, 16);
         }
         
         p = cmd.InputParm(14);
         if (p != null)
         {
           cnt = IntelByteBuffer.ReadLONG(p, 0);
           if (cnt > 0)
           {
              req_subflts = new SimpleProblemReportFilter[cnt];
              off = 4;
              for (i=0; i < cnt; i++)
              {
                 String subflt_id = IntelByteBuffer.ReadCompUnicode(p, off);
                 off += IntelByteBuffer.GetCompUnicodeLength(subflt_id);
                 int split = subflt_id.indexOf('/');
                 if (split > 0)
                   req_subflts[i] = TWGProbMgrFilterCatalog.getFilterByFNameAndID(subflt_id.substring(0, split), subflt_id.substring(split+1));
                 else
                   req_subflts[i] = TWGProbMgrFilterCatalog.getFilterByFNameAndID(flt_fname, subflt_id);
                 if (req_subflts[i] == null)
                 {
                    String msg = "Error: cannot find subfilter '" + subflt_id + "' in filter '"
                       + flt_fname + "/" + flt_id + "'";
                    TWGRas.error(4L, msg);
                    TWGOutput.println(msg);
                    throw new IllegalArgumentException(msg);
                 }
              }
           }
         }
         
         p = cmd.InputParm(15);
         if (p != null)
         {
           cnt = IntelByteBuffer.ReadLONG(p, 0);
           if (cnt > 0)
           {
              exc_subflts = new SimpleProblemReportFilter[cnt];
              off = 4;
              for (i=0; i < cnt; i++)
              {
                 String subflt_id = IntelByteBuffer.ReadCompUnicode(p, off);
                 off += IntelByteBuffer.GetCompUnicodeLength(subflt_id);
                 int split = subflt_id.indexOf('/');
                 if (split > 0)
                   exc_subflts[i] = TWGProbMgrFilterCatalog.getFilterByFNameAndID(subflt_id.substring(0, split), subflt_id.substring(split+1));
                 else
                   exc_subflts[i] = TWGProbMgrFilterCatalog.getFilterByFNameAndID(flt_fname, subflt_id);
                 if (exc_subflts[i] == null)
                 {
                    String msg = "Error: cannot find subfilter '" + subflt_id + "' in filter '"
                       + flt_fname + "/" + flt_id + "'";
                    TWGRas.error(4L, msg);
                    TWGOutput.println(msg);
                    throw new IllegalArgumentException(msg);
                 }
              }
           }
         }
      }
      catch (Exception x)
      {
         String msg = "Error processing CreateSimpleReportFilterCmd - " + x.toString();
         TWGRas.error(4L, msg);
         TWGOutput.println(msg);
         cmd.SetReturnCode(2L);
         return;
      }
      try
      {
         SimpleProblemReportFilter sprf = new SimpleProblemReportFilter(
                                          flt_name, flt_nls, flt_id, flt_fname, sort_wt,
                                          sevs, states,
                                          user_ids, moids, mo_names,
                                          lower_create_time, upper_create_time,
                                          lower_update_time, upper_update_time,
                                          valid_types, invalid_types,
                                          slot_constraints, subflts, flt_acl,
                                          status_id, esc_init_timeout, esc_repeat_timeout,
                                          req_subflts, exc_subflts);
         long id = sprf.ObjectID();
         if ((flt_id != null) && (flt_id.length() != 0))
         {
            //
            // Save the attributes of a named filter
            TWGProbMgrFilterCatalog.saveFilterProperties(sprf, false);
         }
         else if (ac != null)
         {
            //
            // Remember that this filter object is owned by this console
            LongValueSet lvs = (LongValueSet) ac_flt_list.FindObject(ac.ObjectID());
            if (lvs == null)
            {
               lvs = new LongValueSet();
               ac_flt_list.InsertObject(ac.ObjectID(), lvs);
            }
            lvs.InsertValue(id);
         }
         byte[] op = new byte[8];   // one long64
         IntelByteBuffer.WriteLong64(op, id, 0);
         cmd.AttachOutputParm(op);
         cmd.SetReturnCode((long) 0);
      }
      catch (InvalidObjectIDException ioidx)
      {
         String msg = "Error processing CreateSimpleReportFilterCmd - invalid object ID";
         TWGRas.error(4L, msg);
         TWGOutput.println(msg);
         cmd.SetReturnCode(101L);
      }
      catch (IOException iox)
      {
         String msg = "Error processing CreateSimpleReportFilterCmd - error saving filter - "
            + iox;
         TWGRas.error(4L, msg);
         TWGOutput.println(msg);
         cmd.SetReturnCode(101L);
      }
   }
   
   
   private static void handleDeleteSimpleFilterCmd(Command cmd)
   {
      long[] ids;
      try
      {
         byte[] p = cmd.InputParm(1);
         int cnt = IntelByteBuffer.ReadLONG(p, 0);
         ids = IntelByteBuffer.ReadLong64Array(p, 4, cnt);
      }
      catch (Exception x)
      {
         String msg = "Error processing DeleteSimpleFilterCmd - " + x.toString();
         TWGRas.error(4L, msg);
         TWGOutput.println(msg);
         cmd.SetReturnCode(2L);
         return;
      }
      cmd.SetReturnCode((long) 0);
      for (int i=0; i < ids.length; i++)
      {
         TWGObject o = TWGObject.FindObject(ids[i]);
         if ((o != null) && (o instanceof SimpleProblemReportFilter))
            o.Delete();
      }
   }
   
   
   private static void handleCreateProblemReportSet(Command cmd)
   {
      TWGActiveConsole ac = TWGActiveConsole.getConsole(cmd);
      TWGProblemReportFilter[] flts = null;
      try
      {
         byte[] p = cmd.InputParm(1);
         int cnt = IntelByteBuffer.ReadLONG(p, 0);
         long[] ids = IntelByteBuffer.ReadLong64Array(p, 4, cnt);
         flts = new TWGProblemReportFilter[cnt];
         for (int i = 0; i < cnt; i++)
         {
           TWGObject o = TWGObject.FindObject(ids[i]);
           if ((o != null) && (o instanceof TWGProblemReportFilter))
           {
             flts[i] = (TWGProblemReportFilter) o;
           }
           else
           {
             throw new IllegalArgumentException("Unknown filter object ID");
           }
         }
      }
      catch (Exception x)
      {
         String msg = "Error processing CreateProblemReportSetCmd - " + x.toString();
         TWGRas.error(4L, msg);
         TWGOutput.println(msg);
         cmd.SetReturnCode(2L);
         return;
      }
      
      try
      {
         TWGProblemReportSet set = new TWGProblemReportSet(ac, flts);
         long id = set.ObjectID();
         byte[] op = new byte[8];   // one long64
         IntelByteBuffer.WriteLong64(op, id, 0);
         cmd.AttachOutputParm(op);
         cmd.SetReturnCode((long) 0);
      }
      catch (InvalidObjectIDException ioidx)
      {
         String msg = "Error processing CreateProblemReportSetCmd - invalid object ID";
         TWGRas.error(4L, msg);
         TWGOutput.println(msg);
         cmd.SetReturnCode(101L);
      }
   }
   
   
   private static void handleDeleteProblemReportSet(Command cmd)
   {
      long[] ids;
      try
      {
         byte[] p = cmd.InputParm(1);
         int cnt = IntelByteBuffer.ReadLONG(p, 0);
         ids = IntelByteBuffer.ReadLong64Array(p, 4, cnt);
      }
      catch (Exception x)
      {
         String msg = "Error processing DeleteProblemReportSetCmd - " + x.toString();
         TWGRas.error(4L, msg);
         TWGOutput.println(msg);
         cmd.SetReturnCode(2L);
         return;
      }
      cmd.SetReturnCode((long) 0);
      for (int i=0; i < ids.length; i++)
      {
         TWGObject o = TWGObject.FindObject(ids[i]);
         if ((o != null) && (o instanceof TWGProblemReportSet))
            o.Delete();
      }
   }
}
