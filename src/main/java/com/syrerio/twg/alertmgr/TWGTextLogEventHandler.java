/*
 * Writes alert events as single text lines to log files, batching them through a background queue.
 * ProcessEvent reads three parameters: the file name, the size in kilobytes and a comment. It
 * formats the event into a key=value line and adds an AccumRec to a shared static batch under
 * accum_sem; only the call that starts a new batch enqueues a DoLog job. DoLog takes the whole
 * batch, and processAccumVector groups the lines by file, appends them, rolls a file over to a .1
 * copy once it grows past half its limit, and reports each action's completion. GetInfo and
 * ValidateParm describe and check the same three parameter indices.
 */
package com.syrerio.twg.alertmgr;

import com.syrerio.twg.libs.HashTbl;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.LongValueSet;
import com.syrerio.twg.libs.QueueBatch;
import com.syrerio.twg.libs.QueueElement;
import com.syrerio.twg.libs.Vect;
import com.syrerio.twg.log.TWGRas;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.TimeZone;
import java.util.Vector;

public class TWGTextLogEventHandler implements TWGEventHandler
{

   /**
    * Indices of the three action parameters; GetInfo registers them, and ProcessEvent and
    * ValidateParm fetch or switch on the same values.
    */
   private static final int LOGFILE_NAME = 0;
   private static final int LOGFILE_MAX_SIZE = 1;
   private static final int LOGFILE_COMMENT = 2;

   private static final String BUNDLE_NAME = "com.syrerio.twg.alertmgr.TWGTextLogBundle";

   /**
    * One formatted event waiting to be written: the target path, the finished line, the size limit
    * in bytes and the action-log key to complete, where zero means none.
    */
   private static class AccumRec
   {
      long logEntryKey;
      String logfile_name;
      String log_line;
      long log_maxsize;
   }

   /**
    * Open state for one log path, kept across batches: the append streams, the text gathered
    * during the current batch and the keys whose completion waits on that text being written.
    */
   private static class LogFileObj
   {
      File logfile;
      FileOutputStream log_fos;
      OutputStreamWriter log_osw;
      StringBuffer accum;
      LongValueSet logEntryKeys;
      long log_maxsize;
   }

   /**
    * Queued job that drains the batch: it swaps the shared Vect for null under the lock, so events
    * arriving afterwards start a fresh batch and a new job, while the writing itself runs outside
    * the lock.
    */
   private static class DoLog implements QueueElement
   {
      public void process(int qType)
      {
         Vect v;

         synchronized (accum_sem)
         {
            v = accum;
            accum = null;
         }

         if (v != null)
            processAccumVector(v);
      }
   }

   /**
    * Pending AccumRecs; non-null only while a DoLog job for them is queued and has not yet taken
    * them.
    */
   private static Vect accum = null;
   /**
    * Guards accum and the lazy creation of queue.
    */
   private static Object accum_sem = new Object();
   /**
    * Maps a log path string to its LogFileObj; logfile_list holds every LogFileObj created, in
    * creation order, and drives the write pass.
    */
   private static HashTbl logfile_table = new HashTbl();
   private static Vect logfile_list = new Vect();
   private static QueueBatch queue = null;

/*
   Here we fill in the TWGActionInfo data, specific to our text-log handler.
*/

   public boolean GetInfo(TWGActionInfo info)
   {

      // Title and labels are resource keys looked up in BUNDLE_NAME.
      info.setTitle("TWGTextLogHandlerName", BUNDLE_NAME);

      info.addParm(new TWGActionParmTextBox(LOGFILE_NAME,
            "LogFileNameFieldLabel", BUNDLE_NAME,
            "LogFileNameFieldSubLabel", BUNDLE_NAME, ""));

      // The default of 1024 is in kilobytes; ProcessEvent multiplies it by 1024, giving 1,048,576
      // bytes.
      info.addParm(new TWGActionParmTextBox(LOGFILE_MAX_SIZE,
            "LogFileMaxSizeFieldLabel", BUNDLE_NAME,
            "LogFileMaxSizeFieldSubLabel", BUNDLE_NAME, "1024"));

      info.addParm(new TWGActionParmTextBox(LOGFILE_COMMENT,
            "LogFileCommentFieldLabel", BUNDLE_NAME,
            "LogFileCommentFieldSubLabel", BUNDLE_NAME, ""));

      return true;
   }

/*
   The actual processing of events. The log line is added to a static Vect
   of pending records; a DoLog job is queued to write these out to their
   logfiles.
*/

   public boolean ProcessEvent(TWGEvent event, TWGActionInfo info)
   {
      boolean result = false;
      int i;
      long status = -2;
      String msg = null;
      String log_fn;
      String log_max;
      String comment;
      String logMsg = null;
      StringBuffer sb;
      long max_size;
      AccumRec ar;

      TWGActionParmTextBox parmTB;
      TWGActionEndInfo endInfo;
      File file;
      String parent;
      String logPath;

      // Each missing or malformed parameter ends the action right away with status -2 when a log
      // key is present, and nothing is queued.
      parmTB = (TWGActionParmTextBox)info.getParm(LOGFILE_NAME);
      log_fn = parmTB.getValue();
      if (log_fn == null)
      {
         TWGRas.error(128L,
            "Error: Log filename missing in TWGTextLogEventHandler");
         if (info.getLogKey() != 0)
         {
            endInfo = new TWGActionEndInfo(info.getLogKey(), -2);
            TWGActionLogManager.actionComplete(endInfo);
         }
         return false;
      }

      parmTB = (TWGActionParmTextBox)info.getParm(LOGFILE_MAX_SIZE);
      log_max = parmTB.getValue();
      if (log_max == null)
      {
         TWGRas.error(128L,
           "Error: Log file max size missing in TWGTextLogEventHandler");
         if (info.getLogKey() != 0)
         {
            endInfo = new TWGActionEndInfo(info.getLogKey(), -2);
            TWGActionLogManager.actionComplete(endInfo);
         }
         return false;
      }

      max_size = 1024*1024;
      try
      {
         // The parameter is in kilobytes, so "2048" gives 2,097,152 bytes; a non-numeric value
         // falls to the catch and fails the action.
         max_size = 1024*Long.valueOf(log_max).longValue();
      }
      catch (NumberFormatException nfx)
      {
         TWGRas.error(128L,
            "Error: Number format for logfile max size bad in TWGTextLogEventHandler");
         if (info.getLogKey() != 0)
         {
            endInfo = new TWGActionEndInfo(info.getLogKey(), -2);
            TWGActionLogManager.actionComplete(endInfo);
         }
         return false;
      }

      parmTB = (TWGActionParmTextBox)info.getParm(LOGFILE_COMMENT);
      info.getTargetLocale();
      TimeZone timeZone = info.getTargetTimeZone();
      // The comment may contain &-tokens, expanded in the target time zone like the fixed fields
      // below.
      comment = event.expandString(parmTB.getValue(), timeZone);

      sb = new StringBuffer();

      // Line layout: TEXT="..." then the expanded fixed fields, SYSTEM="...", an optional COMMENT
      // and one SLOT.<id>=value per event detail.
      sb.append("TEXT=\"");
      sb.append(event.getText());
      sb.append("\" ");

      sb.append(event.expandString("TIMESTAMP=&timestamp TIME=\"&time\" DATE=\"&date\" SEV=&rawsev CATEGORY=&rawcat SENDER=\"&sender\" GROUP=\"&group\"" +
         " CORR=\"&corr\" SNDUID=\"&snduid\" SYSUID=\"&sysuid\" TYPE=\"&pgmtype\"", timeZone));
      sb.append(" SYSTEM=\"");
      sb.append(event.getManagedObjectName());
      sb.append("\"");

      if (comment != null && comment.length() > 0)
      {
         sb.append(" COMMENT=\"");
         sb.append(comment);
         sb.append("\"");
      }

      if (event.getNumDetails() > 0)
      {
         Vector det = event.getDetails();
         for (i=0; i < det.size(); i++)
         {
            TWGEventDetail d = (TWGEventDetail)det.elementAt(i);
            sb.append(" SLOT.");
            sb.append(d.getId());
            sb.append("=");

            Object v = d.getData();
            int dataType = d.getDataType();
            // Numeric and boolean details are written bare, octet arrays go through
            // IntelByteBuffer.BytesToString, text-like types are wrapped in double quotes, and any
            // other type is written as a single '?'.
            switch (dataType)
            {
               case TWGEventDetail.TYPE_CHAR:
               case TWGEventDetail.TYPE_SHORT:
               case TWGEventDetail.TYPE_INT:
               case TWGEventDetail.TYPE_LONG:
               case TWGEventDetail.TYPE_BOOLEAN:
               case TWGEventDetail.TYPE_FLOAT:
               case TWGEventDetail.TYPE_DOUBLE:
               case TWGEventDetail.TYPE_BYTE:
                  sb.append(v);
                  break;

               case TWGEventDetail.TYPE_OCTETS:
                  if (v != null)
                  {
                     // Octet data arrives as a boxed Byte[] and is unboxed into a byte[] for the
                     // conversion.
                     Byte[] boxedBytes = (Byte[])v;
                     byte[] bytes = new byte[boxedBytes.length];

                     for (int j=0; j < bytes.length; j++)
                        bytes[j] = boxedBytes[j].byteValue();

                     sb.append(IntelByteBuffer.BytesToString(bytes));
                  }
                  else
                     sb.append(v);
                  break;

               case TWGEventDetail.TYPE_STRING:
               case TWGEventDetail.TYPE_DATETIME:
               case TWGEventDetail.TYPE_UNICHAR:
                  sb.append('\"');
                  sb.append(v);
                  sb.append('\"');
                  break;

               default:
                  sb.append('?');
                  break;
            }
         }
      }

//    processAccum looks at this first and sequentially loads the logfile objects
//    based on what's in here ...

      ar = new AccumRec();
      ar.logEntryKey = info.getLogKey();

      // A bare file name with no directory part is placed in the server's log directory, adding a
      // separator only when the path lacks one; a name with a directory is used as given.
      file = new File(log_fn.trim());
      parent = file.getParent();
      if (parent == null)
      {
         logPath = TWGEventServer.getLogPath();
         if (logPath.endsWith(File.separator))
            log_fn = logPath + log_fn.trim();
         else
            log_fn = logPath + File.separator + log_fn.trim();
      }

      ar.logfile_name = log_fn;

      ar.log_line = sb.toString();
      ar.log_maxsize = max_size;

      // Only the event that finds accum null enqueues a DoLog; later events join the same batch,
      // so one job can write many lines.
      synchronized (accum_sem)
      {
         if (queue == null)
            queue = new QueueBatch("Text Log Queue", 
               1, 
               true,
               5000);
         if (accum != null)
            accum.addElement(ar);   // we'll process later
         else
         {
            accum = new Vect();
            accum.addElement(ar);
            queue.enqueue(new DoLog());
         }
      }

      // True means only that the line was queued; the write result reaches the action log later,
      // from processAccumVector.
      return true;
   }

   public boolean PeriodicNote(int i)
   {
      return true;
   }

   public boolean Init()
   {
      return true;
   }

   public boolean Term()
   {
      return true;
   }

   /**
    * Returns null when the parameter is acceptable, otherwise a message keyed in BUNDLE_NAME;
    * indices other than the file name and the size are not checked.
    */
   public TWGMessage ValidateParm(TWGActionParm ap)
   {
      int index = ap.getIndex();
      TWGActionParmTextBox parmTB = null;
      TWGMessage msg = null;
      String value = null;
      File f = null, p = null;
      int sel_opt = 0;

      switch(index)
      {
         case LOGFILE_NAME:
            parmTB = (TWGActionParmTextBox)ap;
            value=parmTB.getValue();
            if ((value == null) || (value.trim().length() == 0))
               msg = new TWGMessage("VALIDATE_INPUT_REQUIRED", BUNDLE_NAME);
            else
            {
               f = new File(value.trim());
               String parent = f.getParent();
               // Only bare file names are accepted; any value with a directory component is
               // rejected at the else below.
               if (parent == null)
               {
                  File u = null;
                  String logPath = TWGEventServer.getLogPath();
                  if (logPath.endsWith(File.separator))
                     u = new File(logPath + value.trim());
                  else
                     u = new File(logPath + File.separator + value.trim());
                  // An existing entry must be a writable regular file.
                  if (u.exists() && (!u.isFile() || !u.canWrite()))
                     msg = new TWGMessage("VALIDATE_INVALID_FILENAME", BUNDLE_NAME);
                  else
                  {
                     // make sure the file can be opened for appending
                     try
                     {
                        FileOutputStream fos;

                        // Opening in append mode tests writability, and it creates the file,
                        // empty, if it is absent.
                        fos = new FileOutputStream(u.getAbsolutePath(), true);

                        try {fos.close();}
                        catch (IOException iox)
                        {
                           TWGRas.error(128L,
                              "TWGTextLogEventHandler.ValidateParm: unable to close file "
                               + u.getAbsolutePath(), iox);
                        }
                     }
                     catch (IOException iox)
                     {
                        TWGRas.error(128L,
                           "TWGTextLogEventHandler.ValidateParm: unable to open file "
                            + u.getAbsolutePath(), iox);
                        msg = new TWGMessage("VALIDATE_INVALID_FILENAME", BUNDLE_NAME);
                     }
                  }
               }
               else
                  msg = new TWGMessage("VALIDATE_INVALID_FILENAME", BUNDLE_NAME);
            }
            break;

         case LOGFILE_MAX_SIZE:
            parmTB = (TWGActionParmTextBox)ap;
            value = parmTB.getValue();
            if ((value == null) || (value.trim().length() == 0))
               msg = new TWGMessage("VALIDATE_INPUT_REQUIRED", BUNDLE_NAME);
            else
            {
               try
               {
                  // Zero and positive values pass; the emptiness check trims, but parseLong gets
                  // the raw string, so " 10" is reported as an invalid number.
                  if (Long.parseLong(value) < 0)
                     msg = new TWGMessage("VALIDATE_INVALID_NUMBER", BUNDLE_NAME);
               }
               catch (NumberFormatException nfx)
               {
                  msg = new TWGMessage("VALIDATE_INVALID_NUMBER", BUNDLE_NAME);
               }
            }
            break;
      }

      return msg;
   }

   /**
    * The first pass routes each record to its file's buffer, opening the file when it is unknown
    * or gone from disk. The second pass writes each non-empty buffer once, then completes every
    * key gathered for it.
    */
   private static void processAccumVector(Vect acc)
   {
      int j, i;
      long[] logEntryKeys;
      LogFileObj lfo = null;
      AccumRec ar;

      for (i=0; i < acc.size(); i++)
      {
         ar = (AccumRec)acc.elementAt(i);

         File tempfile = new File(ar.logfile_name);
         lfo = (LogFileObj)logfile_table.get(ar.logfile_name);

         // A file deleted or moved since the last batch is reopened, so writes go to a stream on
         // the current path; the new object replaces the table entry.
         if ((lfo == null) || (!tempfile.exists()))
         {
            lfo = new LogFileObj();
            lfo.logfile = new File(ar.logfile_name);
         
            lfo.accum = new StringBuffer();
            lfo.logEntryKeys = new LongValueSet();

            try
            {
               lfo.log_fos = new FileOutputStream(lfo.logfile.getAbsolutePath(), true);
               lfo.log_osw = new OutputStreamWriter(lfo.log_fos);

               logfile_table.put(ar.logfile_name, lfo);
               logfile_list.addElement(lfo);
            }
            catch (IOException iox)
            {
               TWGRas.error(128L,
                  "Error opening logfile " + ar.logfile_name +
                  " in TWGTextLogEventHandler", iox);
               // A record whose file cannot be opened is dropped, and its action is completed at
               // once with -2.
               if (ar.logEntryKey != 0)
               {
                  TWGActionEndInfo endInfo = new TWGActionEndInfo(ar.logEntryKey, -2);
                  TWGActionLogManager.actionComplete(endInfo);
               }
               lfo = null;
            }
         }

         if (lfo != null)
         {
            // Records for the same file overwrite the limit, so the last record in the batch
            // decides that file's rollover threshold.
            lfo.log_maxsize = ar.log_maxsize;
            // Each line is prefixed with the epoch time in milliseconds when the batch is
            // processed, not when the event occurred.
            lfo.accum.append(System.currentTimeMillis());
            lfo.accum.append(": ");
            lfo.accum.append(ar.log_line);
            lfo.accum.append("\n");

            if (ar.logEntryKey != 0)
               lfo.logEntryKeys.InsertValue(ar.logEntryKey);
         }
      }

      for (i=0; i < logfile_list.size(); i++)
      {
         lfo = (LogFileObj)logfile_list.elementAt(i);
         if (lfo.accum.length() > 0)
         {
            // The buffer and keys are copied and cleared before writing, so a failed write still
            // completes exactly those keys with -2 and does not resend the text.
            String buf = lfo.accum.toString();
            lfo.accum.setLength(0);
            logEntryKeys = lfo.logEntryKeys.GetValues();
            lfo.logEntryKeys.reset();

            // roll the log over to "<name>.1" once it exceeds half the max size
            File f = new File(lfo.logfile.getAbsolutePath());
            // Rollover uses half the limit: with 1024 KB, the file rolls once it exceeds 524,288
            // bytes. The check runs before appending, so a file may end a batch above that size.
            if (f.length() > lfo.log_maxsize / 2)
            {
               try
               {
                  if (lfo.log_fos != null)
                  {
                     // Both streams are closed and set to null, so the write step below reopens a
                     // new file at the original path.
                     lfo.log_fos.close();
                     lfo.log_fos = null;
                  }

                  if (lfo.log_osw != null)
                  {
                     lfo.log_osw.close();
                     lfo.log_osw = null;
                  }
               }
               catch (IOException iox)
               {
                  TWGRas.error(128L,
                     "Error closing log: " + lfo.logfile, iox);
               }
               
               // Only one older generation is kept: the previous .1 file is deleted and the
               // current log is renamed in its place.
               File f1 = new File(f.getAbsolutePath() + ".1");
               f1.delete();
               File f0 = new File(f.getAbsolutePath());
               f0.renameTo(f1);
            }

            // -1 is reported after a successful write and flush, and -2 if opening or writing
            // threw.
            long status = -1;

            try
            {
               if (lfo.log_fos == null)
                  lfo.log_fos = new FileOutputStream(lfo.logfile.getAbsolutePath(), true);
               if (lfo.log_osw == null)
                  lfo.log_osw = new OutputStreamWriter(lfo.log_fos);

               lfo.log_osw.write(buf);
               lfo.log_osw.flush();
            }
            catch (IOException iox0)
            { 
               TWGRas.error(128L,
                  "Error writing to log: " + lfo.logfile, iox0);
               status = -2;
            }

            for (j=0; j < logEntryKeys.length; j++)
            {
               TWGActionEndInfo endInfo = new TWGActionEndInfo(logEntryKeys[j], status);
               TWGActionLogManager.actionComplete(endInfo);
            }
         }
      }
   }
}
