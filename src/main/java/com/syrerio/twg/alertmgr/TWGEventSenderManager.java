/*
 * Keeps a list of distinct sender names both in memory and in a DataStore file so that names seen
 * in one run are reloaded in later runs. initialize opens the file and must run before the other
 * methods, because it creates the in-memory list they all use. A new file gets fifteen blank
 * reserved rows; an existing file is read back through EnumerateAllSenderNames. processSenderName
 * adds each new name to both the list and the file, and shutdown closes the file.
 */
package com.syrerio.twg.alertmgr;

import com.syrerio.twg.libs.StringList;
import com.syrerio.twg.log.TWGOutput;
import com.syrerio.twg.log.TWGRas;
import com.syrerio.twg.util.DataStore;
import com.syrerio.twg.util.DataStoreEnumeration;
import com.syrerio.twg.util.DataStoreException;

import java.io.UnsupportedEncodingException;
import java.util.Enumeration;

public class TWGEventSenderManager
{
  /**
   * Names are stored here in insertion order, with no duplicates; this list is null until
   * initialize runs.
   */
  private static StringList senderNames;
  /**
   * Stays null if the DataStore constructor throws, which is why shutdown checks for null.
   */
  private static DataStore file;

  private static final int SENDER_FILE_SIGNATURE = 923425327;

  // number of reserved slots at the start of the file
  private static final int NUM_RESERVED_SLOTS = 15;

  /**
   * Returns false on the first DataStoreException and true otherwise; the list is replaced on
   * every call.
   */
  public static boolean initialize(String fileName)
  {
    senderNames = new StringList();

    // open or create the sender file
    try
    {
      file = new DataStore(fileName, SENDER_FILE_SIGNATURE, true, false);
    }
    catch (DataStoreException dse)
    {
      if (TWGRas.isTraceALERTS) {
          TWGRas.debug(128L,
                       "TWGEventSenderManager.initialize(): exception!", dse);
      }
      if (TWGOutput.outputEnabled) {
          System.out.println("TWGEventSenderManager.initialize(): exception! " +
                             dse.getMessage());
      }
      dse.printStackTrace();
      return false;
    }

    // new file?
    if (file.isNew())
    {
      // create blank entries for the reserved slots
      byte[] blank = new byte[0];
      try
      {
        // Keys 1 to 15 hold empty rows, so names added later get keys above NUM_RESERVED_SLOTS,
        // which is the rule the enumerator uses to tell names from reserved rows.
        for (int i=1; i<=NUM_RESERVED_SLOTS; i++)
        {
          file.addUpdate(i, blank, 0);
        }
      }
      catch (DataStoreException dse)
      {
        if (TWGRas.isTraceALERTS) {
            TWGRas.debug(128L,
                       "TWGEventSenderManager.initialize(): exception!", dse);
        }
        if (TWGOutput.outputEnabled) {
            System.out.println("TWGEventSenderManager.initialize(): exception! " +
                               dse.getMessage());
        }
        dse.printStackTrace();
        return false;
      }
    }
    else
    {
      // read file
      try
      {
        // enumerate all rows
        EnumerateAllSenderNames enumerator = new EnumerateAllSenderNames(senderNames);
        // DataStore calls the enumerator's element once per row, filling senderNames before
        // initialize returns.
        file.enumerate( enumerator );
      }
      catch (DataStoreException dse)
      {
        if (TWGRas.isTraceALERTS) {
            TWGRas.debug(128L,
                       "TWGEventSenderManager.initialize(): exception!", dse);
        }
        if (TWGOutput.outputEnabled) {
            System.out.println("TWGEventSenderManager.initialize(): exception! " +
                               dse.getMessage());
        }
        dse.printStackTrace();
        return false;
      }
    }

    if (TWGRas.isTraceALERTS) {
        TWGRas.debug( 128L,
                      "TWGEventSenderManager: Initialization complete" );
    }
    if (TWGOutput.outputEnabled) {
        System.out.println( "TWGEventSenderManager: Initialization complete" );
    }
    return true;
  }



  /**
   * Closing errors are only logged and never thrown, so shutdown always returns normally.
   */
  static void shutdown()
  {
    try
    {
      if( file != null )
      {
        file.close();
      }
    }
    catch(DataStoreException dse)
    {
      if (TWGRas.isTraceALERTS) {
          TWGRas.debug( 128L,
                        "TWGEventSenderManager.shutdown(): exception!",
                        dse );
      }
      if (TWGOutput.outputEnabled) {
          System.out.println( "TWGEventSenderManager.shutdown(): exception! " + dse.getMessage());
      }
    }
    catch (Throwable t)
    {
      if (TWGRas.isTraceALERTS) {
          TWGRas.debug( 128L,
                        "TWGEventSenderManager.shutdown(): exception!",
                        t );
      }
      if (TWGOutput.outputEnabled) {
          System.out.println( "TWGEventSenderManager.shutdown(): exception! " + t.getMessage());
      }
    }
  }


  public static void processSenderName(String name)
  {
    // Rejects null, empty and already-known names, so calling twice with "Alice" stores it only
    // once.
    if ((name != null) && (name.length() > 0) && (!senderNames.ContainsString(name)))
    {
      if (TWGRas.isTraceALERTS) {
          TWGRas.debug(128L,
                       "TWGEventSenderManager.processSenderName(): add " + 
                       name);
      }      
      // The name is added to memory before the file write, so if the write fails the name still
      // counts as known for the rest of this run but is not reloaded next time.
      senderNames.InsertString(name);

      byte[] nameBytes = null;
      try
      {
        try
        {
          // Names are stored as UTF-8, with the platform default charset as a fallback, to match
          // how element decodes them.
          nameBytes = name.getBytes("UTF8");
        }
        catch (UnsupportedEncodingException uee)
        {
          nameBytes = name.getBytes();
        }
        // add chooses the row key itself, unlike the keyed addUpdate used for the reserved slots.
        file.add(nameBytes, nameBytes.length);
      }
      catch(DataStoreException dse)
      {
        if (TWGRas.isTraceALERTS) {
            TWGRas.debug( 128L,
                          "TWGEventSenderManager.processSenderName(): exception!",
                          dse );
        }
        return;
      }
    }
  }


  public static String[] getAllSenderNames()
  {
    if (TWGRas.isTraceALERTS) {
        TWGRas.debug(128L,
                     "TWGEventSenderManager.getAllSenderNames()");
    }
    // The StringList exposes only an enumeration, so the names are counted in a first pass to size
    // the array and copied in a second pass.
    int count = 0;
    Enumeration e = senderNames.GetStrings();
    while (e.hasMoreElements())
    {
      count++;
      e.nextElement();
    }
    String[] list = new String[count];
    int i=0;
    e = senderNames.GetStrings();
    while (e.hasMoreElements())
    {
      list[i] = (String) e.nextElement();
      i++;
    }
    return list;
  }


  /**
   * Prints each known name on its own line, in list order.
   */
  public static void print()
  {
    Enumeration e = senderNames.GetStrings();
    while (e.hasMoreElements())
    {
      System.out.println(e.nextElement());
    }
  }


  /**
   * Demo run that initializes logging, loads or creates TWGSender.ini, adds four names and prints
   * the list.
   */
  public static void main(String[] argv)
  {
    TWGRas.initialize();
    TWGEventSenderManager.initialize("TWGSender.ini");
    processSenderName("Alice");
    processSenderName("Bob");
    processSenderName("Carol");
    processSenderName("Dave");
    print();
  }

  // ---------- EnumerateAllSenderNames class ---------------------------------
  private static class EnumerateAllSenderNames implements DataStoreEnumeration
  {
    /**
     * Set by the constructor; element adds to the outer senderNames list instead.
     */
    private StringList SenderNames;

    // ----------- constructor ------------------------------------------
    public EnumerateAllSenderNames( StringList list )
    {
      SenderNames = list;
    }

    // ----------- methods ----------------------------------------------
    public void element(long key, byte[] data, int length)
    {
      // skip the reserved slots
      if (key > NUM_RESERVED_SLOTS)
      {
        // Only rows with keys above 15 reach this point, so the blank reserved rows never become
        // names.
        String sender;
        try
        {
          sender =  new String(data, "UTF8");
        }
        catch (UnsupportedEncodingException uee)
        {
          sender = new String(data);
        }
        // Because the file holds no duplicates, this rebuilds the same list that processSenderName
        // maintains.
        senderNames.InsertString(sender);
      }
    }

  }


} // end class TWGEventSenderManager
