package com.syrerio.twg.log;

import com.syrerio.twg.engine.TWGQueueBatch;
import com.syrerio.twg.engine.TWGQueueElement;
import com.syrerio.twg.engine.TWGQueueTimer;
import com.syrerio.twg.libs.TWGEnvironment;
import com.syrerio.twg.libs.Vect;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Hashtable;

/**
 * This is a tracker for a TWGLog.
 * Its constructor is private; instances are obtained through the static <code>find()</code>
 * method.
 * <p>
 * A TWGLog uses two files in the Environment's Data Directory: <var>name</var>.log and
 * <var>name</var>.bak. The <code>find()</code> method checks if a tracker for this log already
 * exists in the class's internal <tt>Hashtable</tt>. It will return this tracker, or create a new
 * one, together with its <code>TWGLog</code>, and return that.
 * <p>
 * A tracker polls itself on a timer and counts the polls since the last read. If too many
 * polls pass without a read, it destroys itself. Destroying a tracker entails
 * <code>close()</code>ing the TWGLog and removing itself from the class's <tt>Hashtable</tt>
 * of active trackers.
 * <p>
 * @see com.syrerio.twg.log.TWGLog
 */
public class TWGLogTracker implements TWGQueueElement {

  private TWGLog   log; // handler
  private String   logName; // name of log
  private String   logPath; // path to log file
  private String   bakPath; // path to bak file
  private long     lastServiced;
  private long     lastWrapped;
  private long     lastValidTimeStamp = 0;
  private long     offset             = 0;

  private int       deadmanCount; // timer polls since the last read
  private boolean   clean                  = false;
  private static final int     deadmanCountMax   = 5; // polls without a read before cleanup

  private static Hashtable trackers = new Hashtable(); // active trackers by log name




  /** 
   * Obtains a tracker for the specified TWGLog file.
   * If a tracker for the TWGLog already exists, 
   * it will return it, otherwise it makes a new one.
   * <p>
   * @param        logName     the name of the TWGLog
   * @return    TWGLogTracker the tracker for the log file.
   */
  public synchronized static TWGLogTracker find(String logName) {
    // The lookup and the insert happen under the class lock, so two callers asking for the same
    // name get the same tracker and only one TWGLog is opened.
    TWGLogTracker  logT = (TWGLogTracker) trackers.get(logName);
    if (logT == null) {
      logT = new TWGLogTracker(logName);
      trackers.put(logT.logName, logT);
    }
    return logT;
  }




  /**
   * Builds the paths of the .log and .bak files, opens the TWGLog
   * and starts the cleanup timer.
   * <p>
   *
   * @param logName The name of the TWGLog.
   */
  private TWGLogTracker(String logName) {
    this.logName = logName;

    String dataDir = TWGEnvironment.getDataDirectory();

    StringBuffer buf = new StringBuffer(dataDir);
    if (! dataDir.endsWith(File.separator)) {
      buf.append(File.separator);
    }

    buf.append(logName);
    buf.append(".log");
    logPath = buf.toString();

    // Drops the trailing "log" so the same directory and name end in ".bak", e.g. "/data/foo.log"
    // becomes "/data/foo.bak".
    buf.setLength(buf.length()-3);
    buf.append("bak");
    bakPath = buf.toString();

    log = new TWGLog(logName);
    lastServiced = log.lastServiced();
    lastWrapped  = log.lastWrapped();
    // The first poll comes five seconds after creation; process() re-queues it every five seconds
    // after that until cleanup.
    TWGQueueTimer.enqueue(this, 1000 * 5, false); // 5 seconds
  }




  /** 
   * Gets this tracker ready for deletion from memory. This occurs 
   * when too many timer polls pass without a read.
   * <P>
   * This method removes the tracker from the Hashtable of active trackers
   * and closes the TWGLog.
   */
  private void cleanUp() {
    // Takes the same class lock as find(), so a tracker cannot be handed out by find() while it is
    // being removed and closed. The clean flag makes a second call do nothing.
    synchronized(getClass()) {
      if (!clean) {
        clean = true;
        // The key is the log's own name; this matches the key put by find() only if
        // TWGLog.getName() returns the name it was created with.
        trackers.remove(log.getName());
        log.close();
        log = null;
      }
    }
  }




  /** 
   * Read the log starting from the location specified by <var>mark</var>,
   * reading up to 16K bytes.
   * When this method completes, <var>mark</var> contains the position 
   * of the last TWGLogMsg read.
   * Note that the size is an upper bound that may be exceeded by at most
   * one full TWGLogMsg.
   * <p>
   * Information about a client's position in a log file is stored
   * in a TWGLogBookmark. Each reader keeps its own TWGLogBookmark.
   * <p>
   * 
   * @param       mark     the Bookmark labelling the current read position.
   *                      Updated with the last TWGLogMsg's data.
   * @return   a vector of TWGLogMsg's, or null if this tracker was cleaned up.  <P>
   */
  public final Vect read(TWGLogBookmark mark) {
    return read(mark, 16*1024);
  }

  /**
   * Extended read method. 
   * @param mark
   * @see #read(TWGLogBookmark)
   * @param maxSize Maximum size to read
   * @return Vect
   */
  public Vect read(TWGLogBookmark mark, int maxSize) {

    Vect v = null;

    if (!clean) {
      v = new Vect();
      long bytesRead = 0;

      long lastWrapped = log.lastWrapped();
      long lastServiced = log.lastServiced();
      // Resetting the counter on every read keeps the tracker alive while someone reads at least
      // once every five polls.
      deadmanCount = 0; // a read keeps this tracker alive

      // If the Bookmark has been fully read and the 
      // log shows it has not moved from the last time the bookmark was read, there
      // is (most likely) no need to look for new messages. Do nothing and
      // return an empty Vector;
      if (mark.getLastServiced()!= 0 && mark.isFullyRead() &&
          mark.getLastWrapped() == lastWrapped &&
          mark.getLastServiced() == lastServiced) {

      } else {
        RandomAccessFile raf;
        long preRead;
        TWGLogMsg msg;

        // Start with the bak file only if bookmark is in the bak file already,
        // is undefined, or the log has wrapped since the last read.
        //
        if (mark.isUndefined() || mark.isForBak() || mark.getLastWrapped() != lastWrapped) {
          File file = new File(bakPath);
          // An empty or missing .bak file is skipped; File.length() returns 0 in both cases.
          if (file.length() != 0) {
            raf = null;
            try {
              raf = new RandomAccessFile(bakPath, "r");
            }
            catch (IOException ioe) {
              TWGRas.error(4194304L, "IOException opening "+bakPath, ioe);
            }
            if (raf != null) {
              try {
                // Repositions the file pointer at the bookmark's offset, checked against the last
                // timestamp seen. With no valid timestamp the read starts at the beginning of the
                // file.
                if (!mark.isUndefined() && mark.getLastValidTimestamp() != 0) {
                  TWGLogMsg.checkLocation(raf, mark.getOffset(), mark.getLastValidTimestamp());
                }
                // The size limit is tested before each message, so one message that crosses
                // maxSize is still read whole.
                while ( (preRead = raf.getFilePointer()) < raf.length() && bytesRead < maxSize) {
                  msg = new TWGLogMsg(raf);
                  v.addElement(msg);
                  bytesRead += raf.getFilePointer() - preRead;
                  mark.update(msg, preRead, false);
                }
                // preRead holds the position before the last attempted read; if it reached the
                // end, every message in this file has been consumed.
                if (preRead >= raf.length()) {
                  mark.setFullyRead();
                }
              }
              catch (IOException ioe) {
                TWGRas.error(4194304L, "IOException reading "+bakPath, ioe);
              }
              try {
                raf.close();
              }
              catch (IOException ioe) {
                TWGRas.error(4194304L, "IOException closing "+bakPath, ioe);
              }
            }
            //
            //  If there is room left, continue with the log file.
            //
            if (bytesRead < maxSize) {
              mark.startLog();
            }
          }
        }
        //
        // Then read the log file, if needed.
        //
        if (bytesRead < maxSize) {
          File file = new File(logPath);
          if (file.length() != 0) {
            raf = null;
            try {
              raf = new RandomAccessFile(logPath, "r");
            }
            catch (IOException ioe) {
              TWGRas.error(4194304L, "IOException opening "+logPath, ioe);
            }
            if (raf != null) {
              try {
                // On the .log file, this also seeks to the bookmark's saved offset, which
                // startLog() above may have changed.
                if (!mark.isUndefined() && mark.getLastValidTimestamp() != 0) {
                  TWGLogMsg.checkLocation(raf, mark.getOffset(), mark.getLastValidTimestamp());
                }
                while ( (preRead = raf.getFilePointer()) < raf.length() && bytesRead < maxSize) {
                  msg = new TWGLogMsg(raf);
                  v.addElement(msg);
                  bytesRead += raf.getFilePointer() - preRead;
                  mark.update(msg, preRead, true);
                }
                if (preRead >= raf.length()) {
                  mark.setFullyRead();
                }
              }
              catch (IOException ioe) {
                TWGRas.error(4194304L, "IOException reading "+logPath, ioe);
              }
              try {
                raf.close();
              }
              catch (IOException ioe) {
                TWGRas.error(4194304L, "IOException closing "+logPath, ioe);
              }
            }
            //
            //  Done.
            //
          }
        }
      }

      // Recorded on every live read, including the shortcut path, so the next call can tell
      // whether the log has moved since this one.
      mark.update(lastServiced, lastWrapped);
    }

    return v;


  }




  /** 
   * Handles the cleanup timer for this TWGLogTracker and its
   * associated TWGLog. Queue type 0 passes this element on to the
   * batch queue; otherwise the poll is counted, and the tracker is
   * cleaned up once too many polls have passed without a read,
   * or the timer is restarted.
   * <p>
   * @param       qType      the type of queue processing this element
   */
  public void process(int qType) {
    // Queue type 0 does no counting here; the element is only handed on to the batch queue, which
    // calls process() again with another type.
    if (qType == 0) {
      TWGQueueBatch.enqueue(this);
    } else if (! clean) {
      // Five timer polls without a read allow about 25 to 30 seconds of idle time before the log
      // is closed.
      if (++deadmanCount > deadmanCountMax) {
        cleanUp();
      } else {
        TWGQueueTimer.enqueue(this, 1000 * 5, false); // 5 seconds
      }
    }
  }



}
