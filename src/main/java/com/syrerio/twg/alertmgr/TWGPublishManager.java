package com.syrerio.twg.alertmgr;

import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.LongValueSet;
import com.syrerio.twg.libs.MultiLocaleBundle;
import com.syrerio.twg.libs.QueueBatch;
import com.syrerio.twg.libs.QueueElement;
import com.syrerio.twg.libs.ServiceNodeClosedException;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.libs.StringList;
import com.syrerio.twg.libs.TWGMessageFormat;
import com.syrerio.twg.libs.TWGTree;
import com.syrerio.twg.libs.Vect;
import com.syrerio.twg.log.TWGOutput;
import com.syrerio.twg.log.TWGRas;
import com.syrerio.twg.util.DataStore;
import com.syrerio.twg.util.DataStoreEnumeration;
import com.syrerio.twg.util.DataStoreException;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Maintains all publish activity, including detail labels, references, text
 * templates, event types, and event type branch replacements.
 */
public class TWGPublishManager {
  /**
   * Maps an event-type key to the bundle name of a keyword record whose bundle could not be loaded
   * at startup, or to the "UnInstalled" marker. Created lazily by initialize and by the
   * getFromUninstalledHash methods.
   */
  private static Hashtable uninstalledTable;
  
 //
 // Locale specific strings (event type replacements, text templates,
 // detail labels and references), keyed by locale string.
 // Each value maps
 //   event_type + SEPARATOR [+ detail_attribute + SEPARATOR] + string type id
 // to a LocaleString.
 //
 @SuppressWarnings("unchecked")
private static Hashtable localeTable;
 //
 // Keyword string records (KeywordStringTableRec), keyed by
 //   event_type + SEPARATOR + string type id.
 //
 private static Hashtable keywordTable;
 /**
  * Backs localeTable: each record is a serialized LocaleStringWithKey. The record key is kept in
  * the matching LocaleString, so later updates rewrite the same slot instead of adding a record.
  */
 private static DataStore localeFile;
 /**
  * Backs keywordTable. Each record is a KeywordStringDatastoreRec, and its datastore key is kept
  * in the KeywordStringTableRec built from it.
  */
 private static DataStore keywordFile;

 // Detail attribute records; detailTree holds a Vector of
 // DetailAttributeTableRec per event type qualifier path.
 private static DataStore detailFile;
 
 /**
  * Keyed by the qualifier path array with the family first, for example {"Director","Test"}. Each
  * value is a Vector of DetailAttributeTableRec. Writers change the vector in place and then store
  * it back under the same path.
  */
 private static TWGTree detailTree = new TWGTree();
 
  private static EventMriManager eventMriManager = null;
  /**
   * Filled by initialize with the classes named in classNames. If Class.forName fails for any of
   * them, initialize returns false before any file is opened.
   */
  private static Vect classRefs = new Vect();
  private static String[] classNames =
  { "com.syrerio.twg.alertmgr.EventMriManager" };

 /**
  * Locale strings used by get() as the end points of its fallback chain: the chain goes to en_US
  * once no "_" segment is left, and stops after en.
  */
 private static final String enLocaleString = TWGLocale.toString(Locale.ENGLISH);
 private static final String enUSLocaleString = TWGLocale.toString(Locale.US);

 /**
  * Suffixes placed after SEPARATOR to make table keys. They tell apart the four kinds of string
  * stored for one event type, for example "Director.Test" + SEPARATOR + TEXT_TEMPLATE_ID.
  */
 private static final String TEXT_TEMPLATE_ID = "$text_template_id$";
 private static final String EVENT_TYPE_ID = "$event_type_id$";
 private static final String DETAIL_LABEL_ID = "$detail_label_id$";
 private static final String DETAIL_REFERENCE_ID = "$detail_ref_id$";
 /**
  * Three-byte delimiter placed between event type, attribute id and string-type id in keys, and
  * between qualifiers in stored replacement strings. StringTokenizer splits on each of its
  * characters, not on the three-byte sequence.
  */
 private static final byte[] SEP = { (byte)0x1f, (byte)0x1f, (byte)0x1f };
 private static final String SEPARATOR = new String(SEP);

 /**
  * One signature per file, passed to the DataStore constructor in initialize.
  */
 private static final int PUBLISH_BY_LOCALE_FILE_SIGNATURE = 923425326;
 private static final int PUBLISH_BY_KEYWORD_FILE_SIGNATURE = 923425327;
 private static final int PUBLISH_DETAIL_FILE_SIGNATURE = 923425325;
 /**
  * Keys 1 through this count are reserved: a new file fills them with empty records, and each
  * enumerator ignores keys at or below it.
  */
 private static final int NUM_RESERVED_SLOTS = 15;
 private static final int PUBLISH_VERSION = 1;
  public static final String RAS_HEADER = "TWGPublishManager: ";

  /**
   * Carries PubQueueElement batches to the publisher thread. shutdown waits for this queue to go
   * idle before it closes the files, so a batch in progress finishes its writes.
   */
  private static QueueBatch pub_queue = new QueueBatch("Publisher Queue Thread",
    1,
    true, 15000);

  //
  // Marks the bundle of an event type as uninstalled
  public static void updateBundleName(String type){
    // Expects the type to have a keyword record already. The new record keeps that record's
    // keywords and mask, but its bundle name becomes the "UnInstalled" marker and its version
    // becomes -1.
    KeywordStringTableRec kstr = (KeywordStringTableRec) keywordTable.get(type+SEPARATOR+EVENT_TYPE_ID);
    String[] keywords = kstr.getKeywords();
    int mask = kstr.getMask();
    kstr.getVersion();
    // With version -1, any later publish of this type at version 0 or higher passes
    // updateKSRecords' "newer version" test and replaces the marker. That replacement also clears
    // the uninstalled entry.
    KeywordStringDatastoreRec ksdr = new KeywordStringDatastoreRec(
        keywords, "UnInstalled"+SEPARATOR, mask, -1, type+SEPARATOR+EVENT_TYPE_ID);
    IntelByteBuffer buf = ksdr.toIntelByteBuffer();
    long datastoreKey = kstr.getKey();
    // The new table entry reuses the old datastore key, so the file record in that slot is
    // overwritten rather than duplicated.
    keywordTable.put(ksdr.getKey(), new KeywordStringTableRec(
      ksdr.getKeywords(), ksdr.getBundleName(), ksdr.getMask(), ksdr.getVersion(), datastoreKey));
    try {
      // The same pattern appears in every writer. When keywordFileKeys is null no batch is open,
      // so the record is written at once; otherwise the key and bytes are appended to the pending
      // vectors, and updateFiles flushes them at the end of the batch.
      synchronized (publishLock) {
        if (keywordFileKeys == null)
          keywordFile.update(datastoreKey, buf.GetBuffer(), buf.GetBuffer().length);
        else {
          keywordFileKeys.addElement(new Long(datastoreKey));
          keywordFileRecs.addElement(buf.GetBuffer());
        }
      }
    } catch (DataStoreException dse) {
      if (TWGRas.isTraceALERTS) {
        TWGRas.debug(128L, RAS_HEADER+"updateBundleName(): update keyword string failed");
      }
    }
  }


  //
  // Removes an event type from the uninstalled table
  public static void removeFromUninstalledHash(String type){
    // Removes the entry stored under the event-type key form (type + SEPARATOR + EVENT_TYPE_ID).
    uninstalledTable.remove(type+SEPARATOR+EVENT_TYPE_ID);
  }
  public static void removeFromUninstalledHash2(String type){
    // Removes the key exactly as given. updateKSRecords passes a full record key here.
    uninstalledTable.remove(type);
  }

  //
  // Checks whether an event type is in the uninstalled table
  @SuppressWarnings("unchecked")
public static boolean getFromUninstalledHash(String type){
    // A table that does not exist yet holds no uninstalled types, so the method creates it and
    // answers false.
    if (uninstalledTable == null){
      uninstalledTable = new Hashtable();
      return false;
    } else {
      // True for any recorded bundle name, including the "UnInstalled" marker.
      if (uninstalledTable.get(type+SEPARATOR+EVENT_TYPE_ID) == null){
        return false;
      } else {
        return true;
      }
    }
  }
  /**
   * Unlike getFromUninstalledHash, returns true only when the recorded value is a real bundle name
   * (the first-pass case). It returns false when the type is absent or carries the "UnInstalled"
   * marker.
   */
  public static boolean getFromUninstalledHash3(String type){
    if (uninstalledTable == null){
      uninstalledTable = new Hashtable();
      return false;
    } else {
      String bundle = (String)uninstalledTable.get(type+SEPARATOR+EVENT_TYPE_ID);
      if (bundle == null){
        return false;
      } else {
        if (bundle.equals("UnInstalled"+SEPARATOR)){
          return false;
        } else {
          return true;
        }
      }
    }
  }

 /**
  * Startup steps, in this order: load classNames, initialize EventMriManager, load the locale,
  * keyword and detail files, start DeleteThread if any record is flagged, then queue the default
  * event type publish. The first failure returns false, and the later steps do not run.
  */
 @SuppressWarnings("unchecked")
public static boolean initialize(String systemPath, String localeFilename, String keywordFilename, String detailFilename) {
   // Must exist before the keyword file is enumerated, because EnumerateAllKeywordPublishs puts
   // entries into it.
   if (uninstalledTable == null){
     uninstalledTable = new Hashtable();
   }

    for (int i = 0; i < classNames.length; i++)
      try {
        classRefs.addElement (Class.forName(classNames[i]));

      } catch (ClassNotFoundException e) {
       System.out.println(RAS_HEADER + "initialize(): exception! " + e.getMessage());

        TWGRas.error(128L, RAS_HEADER + "initialize(): exception! ", e);
        return false;
      }

    // EventMriManager is initialized before any file is read, because the lookup methods consult
    // it first.
    EventMriManager.initialize (systemPath);
 
 //
 // Load the datastores (locale strings first, then keyword strings, then
 // detail attributes). Records marked logically deleted are collected and
 // purged later by a background thread.
 //
  Vect logicallyDeletedLocales   = new Vect();
  // These start empty, so the size checks before DeleteThread work when a file is new and has no
  // enumeration.
  Vect logicallyDeletedKeywords = new Vect();
  Vect logicallyDeletedDetails = new Vect();
 // Rebuilt from scratch; the enumerator fills it from the file.
 localeTable = new Hashtable();
 
  try {
   localeFile = new DataStore (localeFilename, PUBLISH_BY_LOCALE_FILE_SIGNATURE, true, false);
 
    // A new file gets empty records in keys 1 through NUM_RESERVED_SLOTS. The enumerators ignore
    // these keys.
    if (localeFile.isNew()) {
 byte[] blank = new byte[0];
      for (int i = 1; i <= NUM_RESERVED_SLOTS; i++)
        localeFile.addUpdate (i, blank, 0);
    } else {
     if (TWGRas.isTraceALERTS) {
        TWGRas.debug (128L, RAS_HEADER + "Restart processing (part I)");
     }

     if (TWGOutput.outputEnabled) {
        System.out.println(RAS_HEADER + "Restart processing (part I)");
      }

      // For an existing file, the enumeration rebuilds localeTable. It also collects the records
      // flagged as deleted for DeleteThread.
      EnumerateAllLocaleStrings enumerator = new EnumerateAllLocaleStrings();
      localeFile.enumerate (enumerator);
      logicallyDeletedLocales = enumerator.getLogicallyDeleted();

     if (TWGRas.isTraceALERTS) {
        TWGRas.debug (128L, RAS_HEADER +
 "Restart processing (part I) complete");
      }

     if (TWGOutput.outputEnabled) {
        System.out.println(RAS_HEADER + "Restart processing (part I) complete");
      }
    }
  } catch (DataStoreException e) {
   if (TWGRas.isTraceALERTS) {
      TWGRas.debug (128L, RAS_HEADER + "initialize(): exception!", e);
    }

   if (TWGOutput.outputEnabled) {
      System.out.println(RAS_HEADER + "initialize(): exception! " + e.getMessage());
    }

   e.printStackTrace();
 
   return false;
  }
 
 // Created just before the keyword file loads. The locale table was filled first, and the detail
 // tree is filled after.
 keywordTable = new Hashtable();
 
  try {
   keywordFile = new DataStore (keywordFilename, PUBLISH_BY_KEYWORD_FILE_SIGNATURE, true, false);
 
    if (keywordFile.isNew()) {
 byte[] blank = new byte[0];
      for (int i = 1; i <= NUM_RESERVED_SLOTS; i++)
        keywordFile.addUpdate (i, blank, 0);
    } else {
     if (TWGRas.isTraceALERTS) {
        TWGRas.debug (128L, RAS_HEADER + "Restart processing (part II)");
     }

     if (TWGOutput.outputEnabled) {
        System.out.println(RAS_HEADER + "Restart processing (part II)");
      }

      // Besides filling keywordTable, this enumerator records types with missing bundles in
      // uninstalledTable and removes them from memory in TWGEventTypeManager.
      EnumerateAllKeywordPublishs enumerator2 = new EnumerateAllKeywordPublishs ();
      keywordFile.enumerate (enumerator2);
      logicallyDeletedKeywords = enumerator2.getLogicallyDeleted();
     if (TWGRas.isTraceALERTS) {
        TWGRas.debug (128L, RAS_HEADER +
 "Restart processing (part II) complete");
      }

     if (TWGOutput.outputEnabled) {
        System.out.println(RAS_HEADER + "Restart processing (part II) complete");
      }
    }
  } catch (DataStoreException e) {
   if (TWGRas.isTraceALERTS) {
      TWGRas.debug (128L, RAS_HEADER + "initialize(): exception!", e);
    }

   if (TWGOutput.outputEnabled) {
      System.out.println(RAS_HEADER + "initialize(): exception! " + e.getMessage());
    }

   e.printStackTrace();
 
   return false;
  }

  try {
   detailFile = new DataStore (detailFilename, PUBLISH_DETAIL_FILE_SIGNATURE, true, false);
 
    if (detailFile.isNew()) {
      byte[] blank = new byte[0];
      for (int i = 1; i <= NUM_RESERVED_SLOTS; i++)
        detailFile.addUpdate (i, blank, 0);
    } else {
     if (TWGRas.isTraceALERTS) {
        TWGRas.debug (128L, RAS_HEADER + "Restart processing (part III)");
     }

     if (TWGOutput.outputEnabled) {
        System.out.println(RAS_HEADER + "Restart processing (part III)");
      }

      // Appends each stored attribute to detailTree under its qualifier path.
      EnumerateDetailAttributeDatastoreRecs enumerator3 = new EnumerateDetailAttributeDatastoreRecs();
      detailFile.enumerate (enumerator3);
      logicallyDeletedDetails = enumerator3.getLogicallyDeleted();
     if (TWGRas.isTraceALERTS) {
        TWGRas.debug (128L, RAS_HEADER +
 "Restart processing (part III) complete");
      }

     if (TWGOutput.outputEnabled) {
        System.out.println(RAS_HEADER + "Restart processing (part III) complete");
      }
    }
  } catch (DataStoreException e) {
   if (TWGRas.isTraceALERTS) {
      TWGRas.debug (128L, RAS_HEADER + "initialize(): exception!", e);
    }

   if (TWGOutput.outputEnabled) {
      System.out.println(RAS_HEADER + "initialize(): exception! " + e.getMessage());
    }

   e.printStackTrace();
 
   return false;
  }

 // The delete thread starts only when at least one file held flagged records. It is a daemon
 // thread, so it does not keep the process alive.
 if ( logicallyDeletedLocales.size() > 0 || 
      logicallyDeletedKeywords.size() > 0 ||
      logicallyDeletedDetails.size() > 0) {
    DeleteThread thread = new DeleteThread(logicallyDeletedLocales, logicallyDeletedKeywords, logicallyDeletedDetails);
    thread.start();
 }

  try {
    // publishDefaults only sends a command. Its exceptions come from building and sending the
    // command, and each of them makes initialize return false.
    publishDefaults();
  } catch (TWGPublishException e) {
   if (TWGRas.isTraceALERTS) {
      TWGRas.debug (128L, RAS_HEADER + "initialize(): exception!", e);
    }

   if (TWGOutput.outputEnabled) {
      System.out.println(RAS_HEADER + "initialize(): exception! " + e.getMessage());
    }

   e.printStackTrace();
 
   return false;
  } catch (ServiceNodeException e) {
   if (TWGRas.isTraceALERTS) {
      TWGRas.debug (128L, RAS_HEADER + "initialize(): exception!", e);
    }

   if (TWGOutput.outputEnabled) {
      System.out.println(RAS_HEADER + "initialize(): exception! " + e.getMessage());
    }

   e.printStackTrace();
 
   return false;
  } catch (InterruptedException e) {
   if (TWGRas.isTraceALERTS) {
      TWGRas.debug (128L, RAS_HEADER + "initialize(): exception!", e);
    }

   if (TWGOutput.outputEnabled) {
      System.out.println(RAS_HEADER + "initialize(): exception! " + e.getMessage());
    }

   e.printStackTrace();
 
   return false;
  }
 
 if (TWGRas.isTraceALERTS) {
    TWGRas.debug (128L, RAS_HEADER + "Initialization complete");
  }

 if (TWGOutput.outputEnabled) {
    System.out.println(RAS_HEADER + "Initialization complete");
  }

 return true;
 }

  /**
   * Waits for the publisher queue to drain first, so pending batches finish writing before the
   * files close. A file that was never opened is skipped. Any exception, including a Throwable, is
   * only traced and reported on the console when output is enabled.
   */
  static void shutdown () {
    pub_queue.waitForIdle();
    try {
      if (localeFile != null) localeFile.close();
      if (keywordFile != null) keywordFile.close();
      if (detailFile != null) detailFile.close();
    } catch (DataStoreException e) {
      if (TWGRas.isTraceALERTS) {
        TWGRas.debug(128L, "TWGPublishManager.shutdown(): exception!", e);
      }

      if (TWGOutput.outputEnabled) {
        System.out.println("TWGPublishManager.shutdown(): exception! " + e.getMessage());
      }
    } catch (Throwable t) {
      if (TWGRas.isTraceALERTS) {
        TWGRas.debug(128L, "TWGPublishManager.shutdown(): exception!", t);
      }

      if (TWGOutput.outputEnabled) {
        System.out.println("TWGPublishManager.shutdown(): exception! " + t.getMessage());
      }
    }
  }

  /**
   * Builds an event type publish for family "Director" with qualifiers "Test" and "Action", their
   * resource keys and a bundle name. It is sent asynchronously through the service node, so it is
   * applied later on the normal publish path and not inside initialize.
   */
  private static void publishDefaults () throws TWGPublishException, ServiceNodeClosedException, ServiceNodeException, InterruptedException {
    String[] qualifiers = {"Test", "Action"};
    String[] keys = {"EVENT_TYPE_QUALIFIER_TEST", "EVENT_TYPE_QUALIFIER_ACTION"};
    TWGPublishEventType pet = new TWGPublishEventType("Director", qualifiers, 1, keys, "com.syrerio.twg.alertmgr.TWGEventServerBundle",0);

    TWGPublishCommand  cmd = new TWGPublishCommand(pet);
    TWGEventServer.getServiceNode().SendAsynchCommand (cmd);
 }

 /**
  * For each detail, the label and the reference are stored as locale strings under the publish's
  * locale and version, and the attribute definition goes into detailTree. An index out of range
  * ends the method; details already handled stay published. A publish with null details changes
  * nothing.
  */
 public static void processPublishDetail(TWGPublishDetail pd) {
 if (pd.getDetails() != null) {
 int numDetails = pd.getNumDetails();
 
      for (int i = 0; i < numDetails; i++) {
        TWGDetail detail;
        try {
          detail = pd.getDetail(i);
        } catch (TWGOutOfBoundsException obe) {
          return;
 }

        // Only a non-null label or reference is stored, so a detail without a label keeps any
        // label published earlier.
        if (detail.getLabel() != null) {
          putDetailLabel (pd.getLocale(), pd.getVersion(), pd.getType(), detail.getId(), detail.getLabel());
        }
 
        if (detail.getReference() != null) {
          putDetailReference (pd.getLocale(), pd.getVersion(), pd.getType(), detail.getId(), detail.getReference());
        }
 
        // Attribute definitions are keyed by the type array (family first), while the labels and
        // references above are keyed by the dotted type string.
        putDetail (pd.getVersion(), pd.getTypeArray(), detail.getId(), detail.getDataType(),
          detail.getReference());
      }
 
   }
  }
  
 /**
  * Looks for an attribute with the same id under the path. A match is replaced only if it is
  * flagged deleted, the new version is higher, or the version is equal but the data type differs
  * or a non-null reference differs. Example: stored version 2 and incoming version 1 means nothing
  * changes; stored 2 and incoming 2 with the same type and a null reference also means nothing
  * changes.
  */
 @SuppressWarnings("unchecked")
private static void putDetail (int version, String[] qualifiers, String id, int dataType, String reference)
  {
    DetailAttributeTableRec attrib = new DetailAttributeTableRec (0L, id, reference, dataType, version);
    // Zero means "not found". A match sets key to the stored key, which ends the loop and skips
    // the add branch below.
    long key = 0;
    Vector attributes = (Vector)detailTree.getValue (qualifiers);
 
    if (attributes != null) {
      for (int j = 0; j < attributes.size() && key == 0; j++) {
        DetailAttributeTableRec datr = (DetailAttributeTableRec)attributes.elementAt(j);
        if (id.equals (datr.getId())) {
          key = datr.getKey();
 
          if (datr.isLogicallyDeleted() ||
 version > datr.getVersion() ||
 (version == datr.getVersion() && (dataType != datr.getDataType() || (reference != null && !reference.equals(datr.getReference())))))
          {
            // The replacement keeps the existing datastore key, and its deleted flag starts
            // cleared, so republishing revives a flagged attribute.
            attrib.setKey (key);
            attributes.setElementAt (attrib, j);
 
            detailTree.addElement (qualifiers, attributes);
 
            DetailAttributeDatastoreRec rec = new DetailAttributeDatastoreRec (qualifiers, id, reference, dataType, version);
            IntelByteBuffer buf = rec.toIntelByteBuffer();
            
            try {
              synchronized (publishLock) {
                if (detailFileKeys == null)
                  detailFile.update (key, buf.GetBuffer(), buf.GetBuffer().length);
                else {
                  detailFileKeys.addElement(new Long(key));
                  detailFileRecs.addElement(buf.GetBuffer());
                }
              }
            } catch (DataStoreException dse) {
             if (TWGRas.isTraceALERTS) {
                TWGRas.debug(128L, 
                  RAS_HEADER + "putDetail(): update detail record " + key + " failed");
              }
            }
 
           if (TWGRas.isTraceALERTS) {
              TWGRas.debugH(128L, RAS_HEADER + " Detail published: " + rec);
            }
          }
 
          // Stops at the first matching id whether or not it was replaced. A match that is not
          // newer leaves key non-zero, so nothing is added.
          break;
        }
      }
    }
    else
      attributes = new Vector();
 
    // Adds a new attribute. In a batch the key comes from detailFile.nextKey(), so the table entry
    // has its key before updateFiles writes the record with addUpdateMultiple.
    if (key == 0) {
      DetailAttributeDatastoreRec rec = new DetailAttributeDatastoreRec (qualifiers, id, reference, dataType, version);
      IntelByteBuffer buf = rec.toIntelByteBuffer();
      try {
        synchronized (publishLock) {
          if (detailFileKeys == null)
            key = detailFile.add (buf.GetBuffer(), buf.GetBuffer().length);
          else {
            key = detailFile.nextKey();
            detailFileKeys.addElement(new Long(key));
            detailFileRecs.addElement(buf.GetBuffer());
          }
        }
      } catch (DataStoreException dse) {
       if (TWGRas.isTraceALERTS) {
          TWGRas.debug(128L, RAS_HEADER + "putDetail(): add detail record failed");
        }
      }
      
      attrib.setKey (key);
      attributes.addElement (attrib);
 
      detailTree.addElement (qualifiers, attributes);
    }
  }
  
 /**
  * Key layout: eventType + SEPARATOR + id + SEPARATOR + DETAIL_LABEL_ID, stored through put() for
  * the given locale and version.
  */
 private static void putDetailLabel (Locale locale, int version, String eventType, String id, String localeSpecificString)
  {
 if (TWGRas.isTraceALERTS) {
      TWGRas.debugH(128L, RAS_HEADER + "Publish Event Detail label for " + eventType + " attribute: "
        + id + " = " + localeSpecificString + " received");
    }
 
    put (locale, version,
 eventType + SEPARATOR + id + SEPARATOR + DETAIL_LABEL_ID, localeSpecificString);
  }
  
 /**
  * Same layout as the label, ending in DETAIL_REFERENCE_ID.
  */
 private static void putDetailReference (Locale locale, int version, String eventType, String id, String localeSpecificString)
  {
 if (TWGRas.isTraceALERTS) {
      TWGRas.debugH(128L, RAS_HEADER +
 "Publish Event Detail reference for " + eventType +
 " attribute: " + id + " = " + localeSpecificString + " received");
    }
 
    put (locale, version,
 eventType + SEPARATOR + id + SEPARATOR + DETAIL_REFERENCE_ID, localeSpecificString);
  }
  
  /**
   * EventMriManager is asked first; published strings are used only when it returns null.
   */
  public static String getDetailLabel (Locale locale, String family, String[] qualifiers,
  String attribId)
 {
  String label = EventMriManager.getEventDetailLabel(locale, family, qualifiers, attribId);   
  
 if(label == null){
    label = getDetailData (locale, family, qualifiers, attribId, DETAIL_LABEL_ID);
 }
  return label;
  }
  
  /**
   * Unlike getDetailLabel, this does not consult EventMriManager.
   */
  public static String getDetailReference (Locale locale, String family, String[] qualifiers, String attribId)
 {
 return getDetailData (locale, family, qualifiers, attribId, DETAIL_REFERENCE_ID);
  }
  
 /**
  * Two phases. First, every keywordTable key that starts with the dotted type "family.q1.q2" is
  * checked: if its record has a bundle name, attribId is looked up in that bundle for the locale,
  * and the first hit is returned. The first phase does not depend on id, so labels and references
  * get the same value from it. A missing bundle or key throws MissingResourceException, which is
  * ignored so the scan goes on.
  */
 @SuppressWarnings("unchecked")
private static String getDetailData (Locale locale, String family, String[] qualifiers, String attribId,
 String id)
  {
 String label = null;
 int    iloopCount = 0;
    if (qualifiers != null)
      iloopCount=qualifiers.length;
    // Example: family "Director" with qualifiers {"Test","Disk"} gives eventLevel
    // "Director.Test.Disk"; null qualifiers give just "Director".
    StringBuffer eventLevelBuffer = new StringBuffer(family);
    for (int j=0;j<iloopCount;j++) {
        eventLevelBuffer.append(".");
        eventLevelBuffer.append(qualifiers[j]);
      }

    String eventLevel =  eventLevelBuffer.toString();
    String formatString;
    int formatStringLen=eventLevelBuffer.length() + ".".length() + SEPARATOR.length();
    Enumeration localeStringRec=keywordTable.keys();
    while (localeStringRec.hasMoreElements()) {
        formatString=(String)localeStringRec.nextElement();
        if (formatString != null) {
           if (formatString.startsWith(eventLevel )) {
              KeywordStringTableRec kstr = (KeywordStringTableRec) keywordTable.get(formatString);
              if (kstr != null) {
                String bundleName = kstr.getBundleName();
                if (bundleName != null) {
                    try {
                      ResourceBundle rb = ResourceBundle.getBundle (bundleName, locale);
                      if (rb != null) {
                         label = rb.getString (attribId);
                         if (label != null) {
                          return  rb.getString (attribId);
 }
                      }
                    } catch (MissingResourceException mre) {
                      //
                      // ignore it
                      //
                    }
 
             }
          }
          }
         
        }
      }
    
    
    // Second phase: walks from the full path up to the family alone, building "family.q1..qk" +
    // SEPARATOR + attribId + SEPARATOR + id and asking get() with locale fallback. The first hit
    // stops the loop. Example: {"Test"} tries "Director.Test" first, then "Director".
    if (family != null) {
 int loopCount = 1;
      if (qualifiers != null)
        loopCount += qualifiers.length;
 
      // i counts the path elements, and i - 1 qualifiers are appended; i == 1 leaves the family
      // alone.
      for (int i = loopCount; i > 0 && label == null; i--) {
        StringBuffer tableKey = new StringBuffer(family);
 for (int j = 0; j < i - 1; j++) {
          tableKey.append(".");
          tableKey.append(qualifiers[j]);
        }
 
        tableKey.append(SEPARATOR); tableKey.append(attribId); tableKey.append(SEPARATOR); tableKey.append(id);
 
        LocaleString ls = get (locale, null, tableKey.toString());
        if (ls != null)
          label = ls.getLocaleSpecificString();
      }
    }
 
    return label;
  }
  
  /**
   * Derives a text template from an event that only carries finished text. If formatting the
   * template with the substitution variables changes it, the template already has placeholders and
   * is stored as is. Otherwise each string variable is turned back into a positional placeholder.
   * Example: template "Disk C full" with variable "C" is stored as "Disk {0} full". The template
   * is stored at version 0 under the event's text locale.
   */
  @SuppressWarnings("unchecked")
public static void processText(TWGBaseEvent event) {
 if (event.getSubVars() != null && event.getTextTemplate() != null) {
   String text = null;
   try {
     TWGMessageFormat message = new TWGMessageFormat(event.getTextTemplate());
     text = message.format(event.getSubVars());
    } catch (IllegalArgumentException e) {
     TWGRas.error(128L, RAS_HEADER + "Improper template/args detected", e);
      TWGRas.error(128L, RAS_HEADER + "Text template = " + event.getTextTemplate());
      Object [] svs = event.getSubVars();
      for (int x=0; x<svs.length; x++) {
       TWGRas.error(128L, RAS_HEADER + " Substitution variable " + x + " = " 
          + svs[x]);
      }
      return;
 }
 
   //
    // If formatting changed the template, it already has placeholders;
   // store it as is.
 //
    if(!event.getTextTemplate().equals(text))     {
     // At version 0 this replaces an existing entry only if that entry is flagged deleted, or is
     // also version 0 with a different string. A higher-version template is kept.
     putTextTemplate (event.getTextLocale(), 0, event.getType(), event.getTextTemplate());
      return;
   }
 
 //
   // Same message, see if we can convert to use positional placeholders.
 //
    String temp = new String(event.getTextTemplate());
    int numSubVars = event.getNumSubVars();
   for (int i=0 ; i<numSubVars; i++) {
     Object o = event.getSubVar(i);
     // Conversion is all or nothing: a variable that is not a String, or one that does not occur
     // in the template, ends the method without storing anything.
     if( !(o instanceof String) ){   //only if subvar is a string...
        return;
    }
     if(temp.indexOf((String)o)==-1) {   //AND if subvar matches some of the template...
        return;
    }
   }
   // Replacements run in index order, and each call replaces only the first occurrence still
   // present after the earlier replacements.
   for (int i=0 ; i<numSubVars; i++) {
     temp = removeString(temp, i, (String)event.getSubVar(i));
   }
 
   putTextTemplate (event.getTextLocale(), 0, event.getType(), temp);
  }
 }

 /**
  * Replaces the first occurrence of subVar with "{index}". Example: ("a X b", 2, "X") returns "a
  * {2} b". An empty subVar leaves the template unchanged, because indexOf("") would match at 0.
  */
 private static String removeString (String template, int index, String subVar) {
 boolean result = false;
 if(!subVar.equals("")) {
    int locSV = template.indexOf(subVar);
    if (locSV != -1) {
 String amperText = new StringBuffer().append("{").append(index).append("}").toString();
      template = new String(new StringBuffer(template.substring(0,locSV)).append(amperText).append(template.substring(locSV+subVar.length())).toString());
   }
  }
 return template;
 }
  
 /**
  * Stores the template exactly as published, with the publish's own version.
  */
 public static void processPublishTextTemplate(TWGPublishTextTemplate pt) {
    putTextTemplate (pt.getLocale(), pt.getVersion(), pt.getType(), pt.getTextTemplate());
  }
  
 private static void putTextTemplate (Locale locale, int version, String eventType, String localeSpecificString)
  {
 if (TWGRas.isTraceALERTS) {
      TWGRas.debugH(128L, RAS_HEADER +
 "Publish Text Template record for " + eventType +
 " = " + localeSpecificString + " received");
    }
 
    // Key layout: eventType + SEPARATOR + TEXT_TEMPLATE_ID.
    put (locale, version, eventType + SEPARATOR + TEXT_TEMPLATE_ID, localeSpecificString);
  }
  
  /**
   * Looks up only the full event type; unlike getDetailData it does not walk up to parent types.
   * Returns null when family is null.
   */
  private static String getTextTemplate (Locale desiredLocale, Locale locale, String family, String[] qualifiers)
  {
    String text = null;
 
    if (family != null) {
 int loopCount = 1;
      if (qualifiers != null)
        loopCount += qualifiers.length;
 
      StringBuffer eventType = new StringBuffer(family);
 for (int j = 0; j < loopCount - 1; j++) {
        eventType.append(".");
        eventType.append(qualifiers[j]);
      }
 
      eventType.append(SEPARATOR);
 
      eventType.append(TEXT_TEMPLATE_ID);
 
      // locale is passed as the stop locale, so get() ends its fallback chain when it reaches that
      // locale's string.
      LocaleString ls = get (desiredLocale, locale, eventType.toString());
      if (ls != null)
        text = ls.getLocaleSpecificString();
    }
 
    return text;
  }
  
  /**
   * Two kinds of record. A publish with no locale but with a bundle name becomes a keyword record,
   * whose strings come from the bundle. Any other publish has its replacement qualifiers joined
   * with SEPARATOR and stored as a locale string: {"Test","Disk"} becomes "Test" + SEPARATOR +
   * "Disk". Null or empty replacements store nothing.
   */
  @SuppressWarnings("unchecked")
public static void processPublishEventType(TWGPublishEventType pet) {
 String eventType = pet.getType();
 
    if (pet.getLocale() == null && pet.getBundleName() != null) {
      if (TWGRas.isTraceALERTS) {
        TWGRas.debugH(128L, RAS_HEADER +
          "Publish Event Type record for " + eventType +
          " received");
      }

      updateKSRecords (new
        KeywordStringDatastoreRec (pet.getKeywords(), pet.getBundleName(), pet.getMask(), pet.getVersion(),
     eventType + SEPARATOR + EVENT_TYPE_ID));
    } else {
      String[] replacements = pet.getReplacementQualifiers();
      StringBuffer type = null;
      if (replacements != null && replacements.length >= 1) {
        type = new StringBuffer(replacements[0]);
 for (int i = 1; i < replacements.length; i++) {
          type.append(SEPARATOR);
          type.append(replacements[i]);
        }
      }
 
      if (type != null)
        putEventType (pet.getLocale(), pet.getVersion(), eventType, type.toString());
    }
  }
 
  private static void putEventType (Locale locale, int version, String eventType, String localeSpecificString) {
    if (TWGRas.isTraceALERTS) {
      TWGRas.debugH(128L, RAS_HEADER +
 "Publish Event Type record for " + eventType +
 " = " + localeSpecificString + " received");
    }

    // Key layout: eventType + SEPARATOR + EVENT_TYPE_ID. The value is the joined replacement
    // qualifiers.
    put (locale, version, eventType + SEPARATOR + EVENT_TYPE_ID, localeSpecificString);
  }
 
  public static void processUnpublishEventType (TWGUnpublishEventType unpet) {
 String eventType = unpet.getType();
 if (TWGRas.isTraceALERTS) {
      TWGRas.debugH(128L, RAS_HEADER +
 "Unpublish Event Type record for " + eventType +
 " received");
    }
 

    //
    // A trailing ".*" removes every event type under the prefix
 //
 String wildQualifier = ".*";
    // Example: "Director.Storage.*" removes every type under the prefix "Director.Storage"; any
    // other string removes exactly that one type.
    if (eventType.endsWith(wildQualifier))
      removeEventTypes (eventType.substring(0, eventType.indexOf (wildQualifier)));
 else
      removeEventType(eventType);
  }
 
 /**
  * Flags as deleted, in every locale, the type's replacement string, its text template, and the
  * label and reference of each attribute known at this exact path; then the keyword records with
  * the same keys; then every attribute of the path. The attribute vector is read first, and
  * removeDetailRecord only flags entries, so the vector is still complete for the loops.
  */
 private static void removeEventType (String eventType) {    
    String[] qualifiers = TWGEventType.tokenizeEventType(eventType);
 Vector attributes = (Vector) detailTree.getValue(qualifiers);   
    Enumeration locales = localeTable.keys();
    
    while (locales.hasMoreElements()) {
      String localeStr = (String) locales.nextElement();
 if (localeStr != null) {
        String key = eventType + SEPARATOR;
        removeLocaleRecord (localeStr, key + EVENT_TYPE_ID);
        removeLocaleRecord (localeStr, key + TEXT_TEMPLATE_ID);

        if (attributes != null)
          for (int i = 0; i < attributes.size(); i++) {
            DetailAttributeTableRec attrib = (DetailAttributeTableRec) attributes.elementAt(i);
            removeLocaleRecord (localeStr, key + attrib.getId() + SEPARATOR + DETAIL_LABEL_ID);
            removeLocaleRecord (localeStr, key + attrib.getId() + SEPARATOR + DETAIL_REFERENCE_ID);
          }
      }
    }    

    String key = eventType + SEPARATOR;  
    removeKeywordRecord (key + EVENT_TYPE_ID);
    removeKeywordRecord (key + TEXT_TEMPLATE_ID);
    
    if (attributes != null)
      for (int i = 0; i < attributes.size(); i++) {
 DetailAttributeTableRec attrib = (DetailAttributeTableRec) attributes.elementAt(i);
        removeKeywordRecord (key + attrib.getId() + SEPARATOR + DETAIL_LABEL_ID);
        removeKeywordRecord (key + attrib.getId() + SEPARATOR + DETAIL_REFERENCE_ID);
      }

    removeDetailRecord (qualifiers, null);
  }
  
 /**
  * Matches keys that start with the prefix followed by "." or SEPARATOR. "Director.Storage"
  * therefore matches "Director.Storage.Disk…" and "Director.Storage" + SEPARATOR + …, but not
  * "Director.StorageX…". Each type whose EVENT_TYPE_ID key is removed is collected, so its detail
  * attributes can be flagged at the end.
  */
 @SuppressWarnings("unchecked")
private static void removeEventTypes (String prefix) {
    StringList deletedTypes = new StringList();
 int prefixLen = prefix.length();
 int delimiterLen = ".".length();
 int separatorLen = SEPARATOR.length();
    Enumeration locales = localeTable.keys();
    
    while (locales.hasMoreElements()) {
      String localeStr = (String) locales.nextElement();
 if (localeStr != null) {     
        Hashtable typeTable = (Hashtable) localeTable.get(localeStr);
 if (typeTable != null) {
          Enumeration keys = typeTable.keys();
          while (keys.hasMoreElements()) {
            String key = (String) keys.nextElement();  
            if (key != null && key.startsWith(prefix) && (key.substring(prefixLen, prefixLen + delimiterLen).equals(".")
              || key.substring(prefixLen, prefixLen + separatorLen).equals(SEPARATOR))) {
              // Safe inside the key enumeration because removeLocaleRecord only flags the existing
              // LocaleString and does not add or remove table keys.
              removeLocaleRecord (localeStr, key);
 if (key.endsWith(EVENT_TYPE_ID)) {
                // The event type is the part of the key before the first SEPARATOR.
                String type = key.substring(0, key.indexOf(SEPARATOR));
                deletedTypes.InsertString(type);
              }
            }
          }
        }
      }
    }
    
    Enumeration keys = keywordTable.keys();
    while (keys.hasMoreElements()) {
      String key = (String) keys.nextElement();  
      if (key != null && key.startsWith(prefix) && (key.substring(prefixLen, prefixLen + delimiterLen).equals(".")
        || key.substring(prefixLen, prefixLen + separatorLen).equals(SEPARATOR))) {
        removeKeywordRecord (key);
        if (key.endsWith(EVENT_TYPE_ID)) {
          String type = key.substring(0, key.indexOf(SEPARATOR));
          deletedTypes.InsertString(type);
        }
      }
    }
      
    Enumeration types = deletedTypes.GetStrings();
    while (types.hasMoreElements()) {
      String[] qualifiers = TWGEventType.tokenizeEventType((String) types.nextElement());
 removeDetailRecord (qualifiers, null);
    }
  }
  
 /**
  * Does nothing when the locale, the keyword or an unflagged entry is missing. Otherwise it flags
  * the entry in memory and rewrites the full record with the delete flag at the same key, so the
  * flag survives a restart and DeleteThread can find it.
  */
 private static void removeLocaleRecord (String localeStr, String keyword) {
 @SuppressWarnings("unchecked")
Hashtable typeTable = (Hashtable) localeTable.get(localeStr);
 if (typeTable != null) {
      LocaleString ls = (LocaleString) typeTable.get(keyword);
      if (ls != null && !ls.isLogicallyDeleted()) {
        ls.setLogicalDeleteFlag(true);
 
        LocaleStringWithKey lswk = new LocaleStringWithKey(keyword, TWGLocale.toLocale(localeStr), ls.getLocaleSpecificString(), ls.getVersion());
        lswk.setLogicalDeleteFlag(true);
        IntelByteBuffer buf = lswk.toIntelByteBuffer();
        try {
        synchronized (publishLock) {
            if (localeFileKeys == null)
 localeFile.update (ls.getKey(), buf.GetBuffer(), buf.GetBuffer().length);
 
            else {
              localeFileKeys.addElement(new Long(ls.getKey()));
              localeFileRecs.addElement(buf.GetBuffer());
            }
          }
        } catch (DataStoreException dse) {
 if (TWGRas.isTraceALERTS) {
            TWGRas.debug (128L, RAS_HEADER + "removeLocaleRecord(): " +
              "logically delete datastore record failed, keyword = " + keyword);
          }
        }
      }
    }
  }
  
  /**
   * Same scheme as removeLocaleRecord for keyword records: the entry stays in keywordTable,
   * flagged, and its record is rewritten at its own key.
   */
  private static void removeKeywordRecord (String keyword) {
    KeywordStringTableRec kstr = (KeywordStringTableRec) keywordTable.get(keyword);
 if (kstr != null && !kstr.isLogicallyDeleted()) {
 kstr.setLogicalDeleteFlag(true);
 
      KeywordStringDatastoreRec ksdr = new KeywordStringDatastoreRec (kstr.getKeywords(), kstr.getBundleName(),
kstr.getMask(), kstr.getVersion(), keyword);
      
      ksdr.setLogicalDeleteFlag(true);
      IntelByteBuffer buf = ksdr.toIntelByteBuffer();
      try {
        synchronized (publishLock) {
          if (keywordFileKeys == null)
            keywordFile.update (kstr.getKey(), buf.GetBuffer(), buf.GetBuffer().length);
 else {
            keywordFileKeys.addElement(new Long(kstr.getKey()));
            keywordFileRecs.addElement(buf.GetBuffer());
          }
        }
      } catch (DataStoreException dse) {
 if (TWGRas.isTraceALERTS) {
          TWGRas.debug (128L, RAS_HEADER +
 "removeKeywordRecord(): logically delete datastore record failed, keyword = " + keyword);
        }
      }
    }
  }
  
 /**
  * A null id flags every attribute under the path. A given id stops at the first attribute with
  * that id, even when it was already flagged. Entries stay in the vector; only DeleteThread
  * removes them.
  */
 private static void removeDetailRecord (String[] qualifiers, String id) {
  Vector attributes = (Vector)detailTree.getValue (qualifiers);
 
    if (attributes != null) {
 for (int i=0; i<attributes.size(); i++) {
        DetailAttributeTableRec attrib = (DetailAttributeTableRec) attributes.elementAt(i);
        if ((id == null || id.equals(attrib.getId())) && !attrib.isLogicallyDeleted()) {
 attrib.setLogicallyDeleted(true);
 
          DetailAttributeDatastoreRec rec = new DetailAttributeDatastoreRec (qualifiers, attrib.getId(), attrib.getReference(), attrib.getDataType(), attrib.getVersion());
 
          rec.setLogicallyDeleted(true);
          IntelByteBuffer buf = rec.toIntelByteBuffer();
          try {
            synchronized (publishLock) {
              if (detailFileKeys == null)
                detailFile.update (attrib.getKey(), buf.GetBuffer(), buf.GetBuffer().length);
 else {
                detailFileKeys.addElement(new Long(attrib.getKey()));
                detailFileRecs.addElement(buf.GetBuffer());
              }
            }
          } catch (DataStoreException dse) {
 if (TWGRas.isTraceALERTS) {
              TWGRas.debug (128L, RAS_HEADER + "removeDetailRecord(): " +
                "logically delete datastore record failed, keyword = " + TWGEventType.getType(qualifiers));
            }
          }
        }
 
        if (id != null && id.equals(attrib.getId()))
          break;
      }
    }
  }
  
  /**
   * Takes the family as element 0. Arrays of length 0 or 1 are returned unchanged. Otherwise the
   * branch is completed through TWGEventTypeManager and resolved with the three-argument overload,
   * and a longer result is cut to the input length. Without a result, keyword records under the
   * prefix are searched, then this locale's strings only (no fallback). Element 0 of a result from
   * those searches is the unlocalized family.
   */
  public static String[] getLocalizedTypeQualifiers (Locale locale, String[] qualifiers) {
 if (qualifiers != null && qualifiers.length > 1){
      String[] fullQualifiers = TWGEventTypeManager.getCompleteBranch(qualifiers);
      String family = fullQualifiers[0];
      String[] quals = new String[fullQualifiers.length - 1];
      System.arraycopy(fullQualifiers, 1, quals, 0, quals.length);

      String[] localQualifiers = getLocalizedTypeQualifiers (locale, family, quals);

      // Example: input {"Director","Test"} with a resolved {"Director","Test","Disk"} keeps only
      // the first two elements.
      if (localQualifiers != null && localQualifiers.length > qualifiers.length) {
        quals = localQualifiers;
        localQualifiers = new String[qualifiers.length];
        System.arraycopy(quals, 0, localQualifiers, 0, localQualifiers.length);
      }

      String prefix = TWGEventType.getType(qualifiers);
 
      int prefixLen = prefix.length();
     int delimiterLen = ".".length();
     int separatorLen = SEPARATOR.length();
    
     if (localQualifiers == null) {
        Enumeration keys = keywordTable.keys();
        while (keys.hasMoreElements()) {
          String key = (String) keys.nextElement();
          if (key != null && key.startsWith(prefix) && (key.substring(prefixLen, prefixLen + delimiterLen).equals(".")
             || key.substring(prefixLen, prefixLen + separatorLen).equals(SEPARATOR))) {
            KeywordStringTableRec kstr = (KeywordStringTableRec) keywordTable.get(key);
            if (kstr != null) {
              quals = kstr.getReplacementQualifiers(locale);
              // A record qualifies only if it has enough names to fill every slot after the
              // family, so the copy below cannot run past quals.
              if (quals.length + 1 >= qualifiers.length) {
                localQualifiers = new String[qualifiers.length];
                localQualifiers[0] = family;
                System.arraycopy(quals, 0, localQualifiers, 1, localQualifiers.length - 1);
                break;
              }
            }
          }
        }
      }
    
      if (localQualifiers == null) {
        // Only this exact locale's table is searched here; get() and its fallback chain are not
        // used.
        String tableKey = TWGLocale.toString(locale);
        Hashtable typeTable = (Hashtable) localeTable.get(tableKey);
        if (typeTable != null) {
          Enumeration keys = typeTable.keys();
          while (keys.hasMoreElements()) {
            String key = (String) keys.nextElement();
            if (key != null && key.startsWith(prefix) && (key.substring(prefixLen, prefixLen + delimiterLen).equals(".")
              || key.substring(prefixLen, prefixLen + separatorLen).equals(SEPARATOR))) {
              LocaleString ls = (LocaleString) typeTable.get(key);
              if (ls != null) {
                StringTokenizer st = new StringTokenizer(ls.getLocaleSpecificString(), SEPARATOR);
                if (st.countTokens() + 1 >= qualifiers.length) {
                  localQualifiers = new String[qualifiers.length];
                  localQualifiers[0] = family;
                  for (int i = 1; i < localQualifiers.length; i++)
                    localQualifiers[i] = st.nextToken();
                  // Hashtable enumeration order is unspecified, so when several keys match, which
                  // one supplies the names is not fixed.
                  return localQualifiers;
                }
              }
            }
          }
        }
      }
 
      return localQualifiers;
    }else{
      return qualifiers;
  }
  }
  
  /**
   * Builds "family.q1..qn" + SEPARATOR + EVENT_TYPE_ID. A keyword record localizes the family
   * through the family bundle and takes its replacement qualifiers. Otherwise locale strings are
   * tried for the type, then its parent with the last qualifier appended as is, then its
   * grandparent with the last two appended. The result is the family followed by the replacements,
   * with EventMriManager's overlay applied last. It is null when neither source gives anything.
   */
  @SuppressWarnings("unchecked")
public static String[] getLocalizedTypeQualifiers (Locale locale, String family, String[] qualifiers) {
    String[] replacementQualifiers = null;
 if (family != null) {
 int loopCount = 0;
      if (qualifiers != null)
        loopCount = qualifiers.length;

      StringBuffer eventType = new StringBuffer(family);
 for (int j = 0; j < loopCount; j++) {
        eventType.append(".");
        eventType.append(qualifiers[j]);
      }
 
      eventType.append(SEPARATOR);
      eventType.append(EVENT_TYPE_ID);
 
      KeywordStringTableRec kstr = (KeywordStringTableRec) keywordTable.get(eventType.toString());
    if (kstr != null) {
       // The family is localized only in this branch; the locale-string branch keeps the family as
       // given.
       family = getLocalizedFamily(locale, family);
        replacementQualifiers = kstr.getReplacementQualifiers(locale);
      }


      if (replacementQualifiers == null) {
 String compressedArray = null;
        // get() builds a fallback for event-type keys: when no locale holds a string, it returns
        // the qualifiers from the key itself. For "Director.Test.Disk" the result is "Test" +
        // SEPARATOR + "Disk", giving {"Director","Test","Disk"}.
        LocaleString ls = get (locale, null, eventType.toString());
    if (ls != null) {
          compressedArray = ls.getLocaleSpecificString();
        }else{
          if (qualifiers != null) {
            loopCount = qualifiers.length - 1;
          }else{
            loopCount = 0;
          }
          if (loopCount >= 1) {
            eventType = new StringBuffer(family);
 for (int j = 0; j < loopCount; j++) {
              eventType.append(".");
              eventType.append(qualifiers[j]);
            }

            eventType.append(SEPARATOR);
            eventType.append(EVENT_TYPE_ID);

            ls = get (locale, null, eventType.toString());
            if (ls != null) {
              compressedArray = ls.getLocaleSpecificString() + SEPARATOR + qualifiers[loopCount];
            }else{
              loopCount = qualifiers.length - 2;
              if (loopCount >= 1) {
                eventType = new StringBuffer(family);
                for (int j = 0; j < loopCount; j++) {
                  eventType.append(".");
                  eventType.append(qualifiers[j]);
                 }

                eventType.append(SEPARATOR);
                eventType.append(EVENT_TYPE_ID);

                ls = get (locale, null, eventType.toString());
                if (ls != null) {
                  compressedArray = ls.getLocaleSpecificString() + SEPARATOR + qualifiers[loopCount] +  SEPARATOR + qualifiers[loopCount+1];
                }
              }
            }   
          }
        }
 
        if (compressedArray != null) {
 int j = 0;
 // Splits on each SEPARATOR character. Empty tokens are dropped, so the array length equals the
 // number of names.
 StringTokenizer st = new StringTokenizer(compressedArray, SEPARATOR);
   if (st.countTokens() > 0) {
            replacementQualifiers = new String[st.countTokens()];
 while (st.hasMoreTokens()) {
              replacementQualifiers[j] = new String (st.nextToken());
              j++;
            }
          }
        }
      }
    }

    String[] fullQualifiers=null;
    if (replacementQualifiers != null) {
      int numRQs=replacementQualifiers.length;
      fullQualifiers = new String[numRQs + 1];
      fullQualifiers[0] = family;
      for(int i = 0; i < numRQs; i++) {
        fullQualifiers[i + 1] = replacementQualifiers[i];
 }
    }
    // Overlay elements replace the result by position, with element 0 being the family, and null
    // overlay elements keep the current value. With no replacement qualifiers the overlay array is
    // returned whole.
    String[] overlayQualifiers = EventMriManager.getEventTypeOverlay(locale, family, qualifiers);
    if(overlayQualifiers != null){
      if (replacementQualifiers != null) {
      int numOQs=overlayQualifiers.length;
          for(int i = 0; i < numOQs; i++) {
              if (overlayQualifiers[i] != null){
                 fullQualifiers[i] = overlayQualifiers[i];
              }
          }
      }else{
        fullQualifiers = overlayQualifiers;
      }
    }
 
    return fullQualifiers;
  }
  
 /**
  * Spaces in the family become underscores to form the bundle key: "System Events" is looked up as
  * "System_Events". A missing bundle or key is only traced, and the family is returned unchanged.
  */
 public static String getLocalizedFamily (Locale locale, String family)
 {
 String backedFamily = (family != null) ? family.replace(' ', '_') : null;
  String localizedFamily = family;
 String bundleName = "com.syrerio.twg.alertmgr.TWGEventFamilyResources";
 
    if (bundleName != null) {
 if (family != null) {
        try {
 MultiLocaleBundle bundle =
            MultiLocaleBundle.getSharedBundle(bundleName);
 if (bundle != null) {
            try {
              localizedFamily = bundle.getString(locale, backedFamily);
            } catch (MissingResourceException mre) {
//
 // ignore it
              //
              if (TWGRas.isTraceALERTS) {
                TWGRas.debug(128L, RAS_HEADER +
 "getLocalizedFamily(): family " + family +
 " was not found in bundle " + bundleName);
              }
            }
          }
        } catch (MissingResourceException mre) {
//
 // ignore it
          //
          if (TWGRas.isTraceALERTS) {
            TWGRas.debug(128L, RAS_HEADER +
 "getLocalizedFamily(): bundle " + bundleName + " was not found");
          }
        }
      }
    }
    return localizedFamily;
  }
 /**
  * Splits the dotted type: "Director.Test" gives family "Director" and qualifiers {"Test"}; a type
  * with no dots gives the family and null qualifiers. A null type returns null without any lookup.
  */
 public static String[] getEventType(Locale locale, String eventType) {
    String family = null;

 String qualifiers[] = null;
 if (eventType != null) {
 StringTokenizer et = new StringTokenizer(eventType, ".");
 int numQualifiers = et.countTokens();
 
      if (numQualifiers > 1) {
 family = new String(et.nextToken());
        qualifiers = new String[numQualifiers - 1];
 for (int i = 0; i < numQualifiers - 1; i++) {
          qualifiers[i] = et.nextToken();
        }
 }
 else
        family = new String(eventType);
 
     return getLocalizedTypeQualifiers (locale, family, qualifiers);
    }
    else
     return null;

  }
  /**
   * Joins the localized names with ".", the family first; returns null when no localization was
   * found.
   */
  public static String getLocalizedEventType (Locale locale, String family, String[] typeQualifiers) {
    String locQuals[] = getLocalizedTypeQualifiers (locale, family,
      typeQualifiers);
 if (locQuals != null) {
      StringBuffer et = new StringBuffer();

      for( int i =0; i < locQuals.length; i++) {
        et.append(locQuals[i]);
        if (i < locQuals.length - 1) {
          et.append(".");
        }
      }
      return et.toString();
    } else
      return null;
  }
  
 /**
  * The only writer of localeTable entries. An existing entry is replaced, keeping its datastore
  * key and clearing the delete flag, only if it is flagged deleted, the version is higher, or the
  * version is equal and a non-null string differs. Example: stored version 3 "A"; version 3 "B"
  * replaces it, version 2 "C" is ignored, and version 3 with null is ignored.
  */
 @SuppressWarnings("unchecked")
private static void put (Locale locale, int version, String keyword, String localeSpecificString) {
   String localeStr = TWGLocale.toString(locale);
    Hashtable typeTable = (Hashtable) localeTable.get(localeStr);
 if (typeTable == null) {
      typeTable = new Hashtable();
      localeTable.put(localeStr, typeTable);
    }
 
    LocaleStringWithKey lswk = new LocaleStringWithKey (keyword, locale, localeSpecificString, version);
    // The record bytes are built before the decision, because either branch may write them.
    IntelByteBuffer buf = lswk.toIntelByteBuffer();
    
    LocaleString ls = (LocaleString) typeTable.get(keyword);
 if (ls != null) {
      if (ls.isLogicallyDeleted() || version > ls.getVersion() ||
 (version == ls.getVersion() && localeSpecificString != null && !localeSpecificString.equals(ls.getLocaleSpecificString())))
      {
 typeTable.put (keyword, new LocaleString(localeSpecificString, version, ls.getKey()));
 
        try {
          synchronized (publishLock) {
            if (localeFileKeys == null)
              localeFile.update (ls.getKey(), buf.GetBuffer(), buf.GetBuffer().length);
 else {
              localeFileKeys.addElement(new Long(ls.getKey()));
              localeFileRecs.addElement(buf.GetBuffer());
            }
          }
        } catch (DataStoreException dse) {
          if (TWGRas.isTraceALERTS) {
            TWGRas.debug(128L, RAS_HEADER + "put(): update Locale specific string failed");
          }
        }
      }      
    } else {
      // A new entry is added to the file directly, or, in a batch, takes its key from nextKey and
      // is queued. On failure the method returns before the table entry is made.
      long key = 0;
 try {
 synchronized (publishLock) {
          if (localeFileKeys == null)
            key = localeFile.add (buf.GetBuffer(), buf.GetBuffer().length);
 else {
            key = localeFile.nextKey();
            localeFileKeys.addElement(new Long(key));
            localeFileRecs.addElement(buf.GetBuffer());
          }        
        }
      } catch (DataStoreException dse) {
 if (TWGRas.isTraceALERTS) {
          TWGRas.debug(128L, RAS_HEADER + "put(): add Locale specific string failed");
        }
 
       return;
 }
 
      typeTable.put (keyword, new LocaleString(localeSpecificString, version, key));
 }
  }
  
 /**
  * Replaces an existing keyword record only if the new version is higher or the old record is
  * flagged deleted; unlike put(), an equal version with different content is ignored. After a
  * successful write or queueing, the key is dropped from uninstalledTable. A new record is added
  * to the file first and enters the table only if that succeeds.
  */
 @SuppressWarnings("unchecked")
private static void updateKSRecords (KeywordStringDatastoreRec rec)
  {
    IntelByteBuffer buf = rec.toIntelByteBuffer();
    
    KeywordStringTableRec kstr = (KeywordStringTableRec) keywordTable.get(rec.getKey());
 if (kstr != null) {      
      if (rec.getVersion() > kstr.getVersion() || kstr.isLogicallyDeleted())
      {
        long datastoreKey = kstr.getKey();
 
        keywordTable.put (rec.getKey(), new KeywordStringTableRec(rec.getKeywords(),
          rec.getBundleName(), rec.getMask(), rec.getVersion(), datastoreKey));
 
        try {
          synchronized (publishLock) {
            if (keywordFileKeys == null)
              keywordFile.update (datastoreKey, buf.GetBuffer(), buf.GetBuffer().length);
            else {
              keywordFileKeys.addElement(new Long(datastoreKey));
              keywordFileRecs.addElement(buf.GetBuffer());
            }
          }
        } catch (DataStoreException dse) {
          if (TWGRas.isTraceALERTS) {
            TWGRas.debug(128L, RAS_HEADER +
              "updateKSRecords(): update keyword string failed");
          }
 
         return;
 }
      // In a batch this runs as soon as the record is queued; any write error appears later from
      // updateFiles.
      removeFromUninstalledHash2(rec.getKey());
 }
    } else {
      long datastoreKey = 0;
 
      try {
        synchronized (publishLock) {
 if (keywordFileKeys == null)
            datastoreKey = keywordFile.add (buf.GetBuffer(), buf.GetBuffer().length);
          else {
            datastoreKey = keywordFile.nextKey();
 keywordFileKeys.addElement(new Long(datastoreKey));
            keywordFileRecs.addElement(buf.GetBuffer());
          }
        }
      } catch (DataStoreException dse) {
 if (TWGRas.isTraceALERTS) {
          TWGRas.debug(128L, RAS_HEADER +
            "updateKSRecords(): add keyword string failed");
        }
      
        return;
      }
 
     keywordTable.put (rec.getKey(), new KeywordStringTableRec(rec.getKeywords(),
          rec.getBundleName(), rec.getMask(), rec.getVersion(), datastoreKey));
 }
  }
  
 /**
  * Locale fallback: starting at desiredLocale, drop the last "_" segment on each miss; with none
  * left, go to en_US, then en, then stop. Example: "fr_CA" tries fr_CA, fr, en_US, en. The loop
  * ends without searching the stop locale: desired fr_FR with stop fr searches fr_FR only. A null
  * stop locale never matches, so the full chain runs.
  */
 private static LocaleString get (Locale desiredLocale, Locale locale, String keyword) {
   LocaleString ls = null;
 boolean finalpass = false;
 
   String desiredLocaleStr = TWGLocale.toString(desiredLocale);
 
 String localeStr = null;
 
 if (locale != null)
      localeStr = TWGLocale.toString(locale);
 
 java.util.Hashtable typeTable = (java.util.Hashtable) localeTable.get(desiredLocaleStr);  
 // When zh_CN or zh_TW has a table that lacks the keyword, the alternate name "zhcn" or "zhtw" is
 // tried next. That name has no "_", so the following step goes straight to en_US.
 while (!desiredLocaleStr.equals (localeStr)) {
 if (typeTable != null){
         ls = (LocaleString) typeTable.get(keyword);
 if (ls != null){
            break;
      } else {
           // also try the zhcn / zhtw locale names
           if (desiredLocaleStr.equals("zh_CN")) {
         desiredLocaleStr = "zhcn";
              typeTable = (java.util.Hashtable) localeTable.get(desiredLocaleStr);
         continue;
       } else if (desiredLocaleStr.equals("zh_TW")) {
         desiredLocaleStr = "zhtw";
              typeTable = (java.util.Hashtable) localeTable.get(desiredLocaleStr);
         continue;
       }
         }
       }
 
       // finalpass is set when the chain jumps to en_US, so a desired locale of plain "en" still
       // tries en_US once before stopping at en.
       if (desiredLocaleStr.equals(enLocaleString) && finalpass)
         break; //stop after en
 
       int index = desiredLocaleStr.lastIndexOf('_');
 
       if (index == (-1)) {
         desiredLocaleStr = enUSLocaleString; //fall back to en_US
         finalpass = true;
       }
       else {
         desiredLocaleStr = desiredLocaleStr.substring(0, index);
       }
 
       typeTable = (java.util.Hashtable) localeTable.get(desiredLocaleStr);
     }
 
     // Only event-type keys get this synthesized value. It is built from the key's own qualifiers,
     // with version 0 and key 0, and it is never stored in the table.
     if (ls == null) {
       if (keyword.indexOf(EVENT_TYPE_ID) == -1)
         return ls; //we can't handle that now.
 if (TWGRas.isTraceALERTS) {
        TWGRas.debug(128L, "Unable to get it from desired locale." + keyword);
      }
 
       StringTokenizer st=new StringTokenizer(keyword, SEPARATOR);
      if (st.hasMoreElements()) {
        StringTokenizer st1= new StringTokenizer((String)st.nextElement(), ".");
 if (st1.hasMoreElements()) {
           // skip the first one
           st1.nextElement();
        }
 
 String finalString = "";
 while (st1.hasMoreElements()) {
          finalString = finalString + (String)st1.nextElement() + SEPARATOR;
        }
 
       // A family-only type yields an empty string here, so the method returns null for it.
       if (finalString != null && finalString.length() > 0) {
          finalString = finalString.substring(0, finalString.length() - SEPARATOR.length());
   ls = new LocaleString (finalString, 0, 0L); 
        }
      }
    }
   return ls;
  }
  
/**
 * Sources in order: EventMriManager, then the event's keyword in the given bundle for
 * desiredLocale, then the stored text template with fallback from desiredLocale that stops at
 * locale. A missing bundle or key is only traced.
 */
public static String getLocalizedTextTemplate (Locale desiredLocale, Locale locale, String family, String[] typeQualifiers, String keyword, String bundleName) {
    String template =  EventMriManager.getEventTextTemplate(desiredLocale, family, typeQualifiers);
 if (template == null && bundleName != null && keyword != null) {
        try {
 MultiLocaleBundle bundle = MultiLocaleBundle.getSharedBundle(bundleName);
          if (bundle != null) {
            try {
                template = bundle.getString(desiredLocale, keyword);
              } catch (MissingResourceException mre) {
 //
              // ignore it
                //

                if (TWGRas.isTraceALERTS) {
 TWGRas.debug(128L, RAS_HEADER +
 "getLocalizedTextTemplate(): keyword " + keyword +
 " was not found in bundle " + bundleName);
                }
              }
            }
          } catch (MissingResourceException mre) {
//
          // ignore it
            //
            if (TWGRas.isTraceALERTS) {
              TWGRas.debug(128L, RAS_HEADER +
 "getLocalizedTextTemplate(): bundle " + bundleName + " was not found");
            }
          }
        }

    if (template == null)
        template = getTextTemplate (desiredLocale, locale, family, typeQualifiers);

   return template;
  }

  //
  // This method accomodates both Bundle and Keyword (displayed) Text Template -- key values.
  //

  public static TWGEvent toLocalizedEvent (Locale desiredLocale, TWGBaseEvent event) {

    // The returned event is a new TWGEvent built from the input; the input event is not changed
    // here.
    TWGEvent localizedEvent = new TWGEvent (event, desiredLocale);
 

    String[] locQuals = getLocalizedTypeQualifiers (desiredLocale,
      event.getTypeFamily(), event.getTypeQualifiers());

    if (locQuals != null)

    { // An entry exists in the dictionary

      //
      // Set localized type family and replacement (other than the family) qualiers
      //
      locQuals[0] = getLocalizedFamily(desiredLocale, locQuals[0]);
      // locQuals[0] from the lookup is passed through the family bundle again before it is set.
      localizedEvent.setLocalizedTypeFamily(locQuals[0]);
      if (locQuals.length > 1) {
        localizedEvent.setReplacementQualifiers(dropFirstName(locQuals));
      }

    } // An entry exists in the dictionary

    // The event's own template is kept when it exists and is already in the desired locale;
    // otherwise a localized one is looked up, and it is set only when found.
    if (!desiredLocale.equals(event.getTextLocale()) //
        || (event.getTextTemplate() == null)) {

      //
      // Set the localized text template
      //
      String locTextTemplate = getLocalizedTextTemplate (desiredLocale, 
          event.getTextLocale(), event.getTypeFamily(), 
          event.getTypeQualifiers(), event.getTextKeyword(), 
          event.getTextBundleName()) ; 
    
      if (locTextTemplate != null)  {
              localizedEvent.setLocalizedTextTemplate(locTextTemplate);
      }
    }

    //
    // Set the localized detail references and labels
    //
    String label = null;
    String reference = null;
    String id = null;

    int numDetails = event.getNumDetails();

    // Retrieve (localizedDetail) Label and Reference for each Detail
    if (numDetails > 0) {

      for (int i = 0; i < numDetails; i++) {
        TWGEventDetail eventDetail = localizedEvent.getEventDetail(i);
        id = eventDetail.getId();

        if (id != null) {
          reference = getDetailReference (desiredLocale, event.getTypeFamily(),
            event.getTypeQualifiers(), id);

          if (reference != null) {
            eventDetail.setReference(reference);
          }

          // The label falls back to the reference, and then to the detail id, so every detail with
          // an id ends up with a label.
          label = getDetailLabel(desiredLocale, event.getTypeFamily(),
              event.getTypeQualifiers(), id);

          if (label != null ) {
            eventDetail.setLabel(label);
            eventDetail.setLabelLocale(desiredLocale);
          } else {
            // If refernce non null, set label to Reference 
            // otherwise set it to the detail id

            if (reference != null) {
              eventDetail.setLabel(reference);
            } else {
              eventDetail.setLabel(id);
            }

          }
        }
      }
    }

    return localizedEvent;
  }
  
 /**
  * Returns the details shared by every listed type: the smallest vector is scanned, and a detail
  * is kept only if each other vector contains it, as judged by TWGDetail.equals. An empty list
  * gives an empty vector, and a single type gives its own details.
  */
 @SuppressWarnings("unchecked")
public static java.util.Vector getDetails (Locale locale, Vect eventTypes)
  {
 if (eventTypes.size() == 0) {
      return new java.util.Vector();
    } else {
      if (eventTypes.size() == 1) {
        return getDetails (locale, (String[])eventTypes.elementAt(0));
      } else {
        java.util.Vector details[] = new java.util.Vector[eventTypes.size()];
        int minVecIndex = 0;
        for (int i = 0; i < details.length; i++) {
          details[i] = getDetails(locale, (String[])eventTypes.elementAt(i));
          if (details[i].size() < details[minVecIndex].size()) {
            minVecIndex = i;
          }
        }
 
        java.util.Vector comDetails = new java.util.Vector(details[minVecIndex].size());
        for (int i = 0; i < details[minVecIndex].size(); i++) {
          TWGDetail detail = (TWGDetail)details[minVecIndex].elementAt(i);
          boolean common = true;
          for (int j = 0; j < details.length && common; j++) {
            if (j != minVecIndex && !(details[j].contains(detail))) {
              common = false;
            }
          }
 
          if (common) {
            comDetails.addElement(detail);
          }
        }
 
        if (TWGRas.isTraceALERTS)
          TWGRas.debug (128L, RAS_HEADER + "getDetails(), " +
            "number of event types = " + eventTypes.size() + ", number of common " +
            "details found = " + comDetails.size());
      
        return comDetails;
      }
    }
 
  }
  
  
 /**
  * Collects the non-deleted attributes of every prefix of the path, so a type also gets those
  * published for its family and its ancestors: {"Director","Test"} reads {"Director"} and then
  * {"Director","Test"}. Labels are always resolved against the full type, using the label first
  * and then the reference.
  */
 @SuppressWarnings("unchecked")
public static java.util.Vector getDetails (Locale locale, String[] qualifiers)
  {
   java.util.Vector details = new java.util.Vector();
 
   for (int i = 1; i <= qualifiers.length; i++) {
     String[] subQualifiers = new String[i];
   System.arraycopy(qualifiers,0, subQualifiers, 0 ,i);
     Vector attributes = (Vector) detailTree.getValue (subQualifiers);
 
     if (attributes != null)
       for (int j = 0; j < attributes.size(); j++) {
         DetailAttribute attrib = (DetailAttribute) attributes.elementAt(j);
         if (!attrib.isLogicallyDeleted()) {
           String label = getDetailLabel (locale, qualifiers[0], dropFirstName(qualifiers), attrib.getId());

           if (label == null)
             label = getDetailReference (locale, qualifiers[0], dropFirstName(qualifiers), attrib.getId());

           TWGDetail detail = new TWGDetail(attrib.getId(), label, attrib.getReference(), attrib.getDataType());
 
           details.addElement(detail);
         }
       }
 
   }
 
   if (TWGRas.isTraceALERTS)
     TWGRas.debug (128L, RAS_HEADER + "getDetails(), " +
      "event type = " + TWGEventType.getType(qualifiers) + ", number of details found = " + details.size());

   return details;
 
  }
  
 /**
  * Copy without the last element. Arrays of length 0 or 1 give null. Example: {"a","b","c"} gives
  * {"a","b"}.
  */
 public static String[] dropLastName (String[] oldArray)
  {
 int numEntries = oldArray.length;
 
    if (numEntries - 1 > 0) {
 String[] newArray = new String[numEntries - 1];
 for (int i=0; i<numEntries - 1; i++)
        newArray[i] = oldArray[i];
 
      return newArray;
    } else
      return null;
  }
 
 /**
  * Copy without the first element. Arrays of length 0 or 1 give null. Example: {"Director","Test"}
  * gives {"Test"}.
  */
 public static String[] dropFirstName (String[] oldArray)
  {
 int numEntries = oldArray.length;
 
    if (numEntries - 1 > 0) {
 String[] newArray = new String[numEntries - 1];
 for (int i=0; i<numEntries - 1; i++)
        newArray[i] = oldArray[i+1];
 
      return newArray;
    } else
      return null;
  }

  
  /**
   * Called once per record during startup enumeration. Records flagged as deleted are loaded into
   * localeTable with their flag set and are also listed for DeleteThread.
   */
  private static class EnumerateAllLocaleStrings implements DataStoreEnumeration
  {
    private Vect logicallyDeleted = new Vect();
 @SuppressWarnings("unchecked")
private Hashtable typeTable = null;
 private String lastLocaleString = "";
 
    public void element (long key, byte[] data, int length) {
 if (key > NUM_RESERVED_SLOTS) {
        IntelByteBuffer buf = new IntelByteBuffer (data);
        LocaleStringWithKey lswk = new LocaleStringWithKey (buf);

        if (lswk.isLogicallyDeleted())
          logicallyDeleted.addElement(lswk);
 
        Locale locale = lswk.getLocale();
        // The per-locale table is cached, so consecutive records of one locale avoid a lookup; the
        // table is fetched again only when the locale string changes.
        if (!TWGLocale.toString(locale).equals(lastLocaleString)) {
          lastLocaleString = TWGLocale.toString(locale);
          typeTable = (Hashtable) localeTable.get(lastLocaleString);
        }
 
        if (typeTable == null) {
          typeTable = new Hashtable();
          localeTable.put(TWGLocale.toString(locale), typeTable);
        }
 
        LocaleString ls = new LocaleString (lswk.getLocaleSpecificString(), lswk.getVersion(), key);
        
        ls.setLogicalDeleteFlag(lswk.isLogicallyDeleted());
        typeTable.put (lswk.getKeyword(), ls);
      }
    }
 
    Vect getLogicallyDeleted () {
 return logicallyDeleted;
    }
  }
 
  /**
   * Loads keyword records into keywordTable and checks that each bundle can be loaded with the
   * default locale. When a bundle is missing and the record holds the "UnInstalled" marker, the
   * key is only recorded; when it names a real bundle, the key is recorded and the event type is
   * also removed from TWGEventTypeManager's memory. The record is loaded into keywordTable in both
   * cases.
   */
  private static class EnumerateAllKeywordPublishs implements DataStoreEnumeration
  {
    @SuppressWarnings("unchecked")
private Vect logicallyDeleted = new Vect();
 
    public void element (long datastoreKey, byte[] data, int length) {
 if (datastoreKey > NUM_RESERVED_SLOTS) {
        IntelByteBuffer buf = new IntelByteBuffer (data);
        KeywordStringDatastoreRec ksdr = new KeywordStringDatastoreRec (buf);
 
        if (ksdr.isLogicallyDeleted())
          logicallyDeleted.addElement(ksdr);

        String bundlename = ksdr.getBundleName();

        if (bundlename != null){
          try {
            ResourceBundle resbun = ResourceBundle.getBundle(bundlename);
          }catch (MissingResourceException e){
            String type = ksdr.getKey();
            if (bundlename.equals("UnInstalled"+SEPARATOR)){
              TWGRas.error(128L, "Uninstalled Component: 2nd Pass. type : "+type+ " Bundle : "+bundlename);
              uninstalledTable.put(type,bundlename);
            }else{
              TWGRas.error(128L, "Uninstalled Component. 1st Pass. type : "+type+ " Bundle : "+bundlename);
              uninstalledTable.put(type,bundlename);
              //Remove the event type from memory only
              type = type.substring(0, type.indexOf(SEPARATOR));
            	TWGEventTypeManager.deleteEventTypeOnlyFromMemory(type);
  
            }
          }
        }
        KeywordStringTableRec kstr = new KeywordStringTableRec (ksdr.getKeywords(),
          ksdr.getBundleName(), ksdr.getMask(), ksdr.getVersion(), datastoreKey); 
 
        kstr.setLogicalDeleteFlag(ksdr.isLogicallyDeleted());
        keywordTable.put (ksdr.getKey(), kstr);
      }
    }
 
    @SuppressWarnings("unchecked")
Vect getLogicallyDeleted () {
 return logicallyDeleted;
    }
  }
 
  /**
   * Appends each stored attribute, with its delete flag, to the vector for its qualifier path,
   * creating the vector on the first record of a path.
   */
  private static class EnumerateDetailAttributeDatastoreRecs implements DataStoreEnumeration
  {
    @SuppressWarnings("unchecked")
private Vect logicallyDeleted = new Vect();
 
    public void element (long key, byte[] data, int length) {
 if (key > NUM_RESERVED_SLOTS) {
        IntelByteBuffer buf = new IntelByteBuffer (data);
        DetailAttributeDatastoreRec rec = new DetailAttributeDatastoreRec(buf);
        if (TWGOutput.outputEnabled)
          System.out.println(RAS_HEADER + rec);
 
        if (rec.isLogicallyDeleted())
          logicallyDeleted.addElement(rec);
 
        Vector attributes = (Vector) detailTree.getValue (rec.getQualifiers());
        
        if (attributes == null)
          attributes = new Vector();
 
        DetailAttributeTableRec attrib = new DetailAttributeTableRec(key, rec.getId(), rec.getReference(), rec.getDataType(), rec.getVersion());
        attrib.setLogicallyDeleted(rec.isLogicallyDeleted());
 
        attributes.addElement(attrib);
        detailTree.addElement(rec.getQualifiers(), attributes);
      }
    }
 
    @SuppressWarnings("unchecked")
Vect getLogicallyDeleted () {
 return logicallyDeleted;
    }
  }
  
  //  ======================================= batching of publish / unpublish items =======

  private static boolean accumPub = false;
    /**
     * The open batch, or null when no batch is open. accumPub tells whether it holds publishes,
     * and mux guards both fields and the batch's contents.
     */
    private static Vect accum = null;
    private static Object mux = new Object();
  


  /**
   * Adds publish to accumulator vector and enqueues the newly allocated vector
   * if transacton is the first of batch.
   */
  public static void enqueuePublish(TWGPublish pub) {
    // A new batch starts when none is open or the open one holds unpublishes. The element that
    // will process it is queued right away, and later publishes join it until the queue thread
    // takes it. Example: P1, P2, U1, P3 arriving together give the batches [P1,P2], [U1], [P3], in
    // that order.
    synchronized (mux) {
      if (accum == null || !accumPub) {
        accum = new Vect();
        accum.addElement(pub);
        pub_queue.enqueue(new PubQueueElement());
        accumPub = true;
      } else
        accum.addElement(pub);
    }
  }


  /**
   * Adds unpublish to accumulator vector and enqueues the newly allocated vector
   * if transacton is the first of batch.
   */
 public static void enqueueUnpublish(TWGUnpublish unpub) {
    // Mirror of enqueuePublish. An open batch of publishes is left to its own queue element, and a
    // new unpublish batch begins.
    synchronized (mux) {
      if (accum == null || accumPub) {
        accum = new Vect();
        accum.addElement(unpub);
        pub_queue.enqueue(new PubQueueElement());
        accumPub = false;
      } else
        accum.addElement(unpub);
    }
  }


  /**
   * QueueElement wrapped around a vector of accumulated publishes/unpublishes
   */
 private static class PubQueueElement implements QueueElement {
    /**
     * Captures the batch vector that was just created. The queue element and the accumulator share
     * this vector until process closes it.
     */
    private Vect v = null;
  
    
    PubQueueElement() {
      v = accum;
    }

    /* Processes publish and unpublish items accumulated in vector */
    public void process(int type) {
       // Stop further accumulation into this batch
      synchronized (mux) {
        // Closes the batch under mux: items added before this point are processed, and the next
        // enqueue starts a new batch. accum is cleared only if it still refers to this batch.
        if (v == accum) {
          accum = null; 
        }
      }
      if (v != null && v.size() > 0) {
        // Batches are never mixed, so the first element decides how the whole batch is cast. A
        // DataStoreException is only logged, and the batch is not retried.
        if( v.elementAt(0) instanceof TWGPublish){  // homogeneous vector
          TWGPublish[] pubs = new TWGPublish[ v.size() ];
 for( int i = 0; i < v.size(); ++i)
            pubs[i] = (TWGPublish)v.elementAt(i);
         // process the whole batch
         try {
            processPublishs(pubs);
          } catch (DataStoreException e) {
            TWGRas.error(128L, RAS_HEADER + "DataStoreException! "+e.getMessage());
          }
        }else {
          TWGUnpublish[] unpubs = new TWGUnpublish[ v.size() ];
 for( int i = 0; i < v.size(); ++i)
            unpubs[i] = (TWGUnpublish)v.elementAt(i);
         // process the whole batch
          try {
            processUnpublishs(unpubs);
          } catch (DataStoreException e) {
            TWGRas.error(128L, RAS_HEADER + "DataStoreException! "+e.getMessage());
          }
        }
     }
    }

 
  }

 /**
  * Pending writes per file, as parallel vectors of keys (Long) and record bytes. They are non-null
  * only while a batch runs, and being non-null switches every writer to queueing. publishLock
  * guards them and all file writes, so direct writers on other threads wait for the batch to
  * flush.
  */
 private static Vect localeFileKeys   = null;
 private static Vect localeFileRecs   = null;
 private static Vect keywordFileKeys  = null;
 private static Vect keywordFileRecs  = null;
  private static Vect detailFileKeys   = null;
 private static Vect detailFileRecs   = null;
  private static java.lang.Object publishLock = new java.lang.Object();
  
  /**
   * This method is intended to process multiple publishes in a manner that 
   * reduces the number of required datastore operations.
   *
 * @param pubs        array of TWGPublish instances that may contain 
   *                    several separate Event Types or a number of
   *                    Detail Publish records for one Event Type.
   * @exception DataStoreException
   */
  public static void processPublishs( TWGPublish[] pubs) throws DataStoreException {

    // The whole batch runs under publishLock. The writers lock it again, which Java monitors
    // allow, so no other writer can interleave between the dispatch and the flush.
    if(TWGRas.isTraceALERTS) {
      TWGRas.entryExit(128L, "TWGPublishManager.processPublishs: number of pubs = " + pubs.length);
    }
 
   synchronized (publishLock) {
      localeFileKeys   = new Vect(pubs.length);
      localeFileRecs   = new Vect(pubs.length);
      keywordFileKeys  = new Vect(pubs.length);
      keywordFileRecs  = new Vect(pubs.length);
      detailFileKeys   = new Vect(pubs.length);
      detailFileRecs   = new Vect(pubs.length);
      for(int i=0; i < pubs.length; ++i ){
        if (pubs[i] instanceof TWGPublishEventType) 
          processPublishEventType((TWGPublishEventType)pubs[i]);
        else if (pubs[i] instanceof TWGPublishDetail) 
          processPublishDetail((TWGPublishDetail)pubs[i]);
        else if (pubs[i] instanceof TWGPublishTextTemplate) 
          processPublishTextTemplate((TWGPublishTextTemplate)pubs[i]);
        else
          System.out.println(RAS_HEADER + "Error unknown publish type");
      } 
      // Writes everything queued by the calls above; unknown publish types were only reported on
      // the console.
      updateFiles();
    }
  }

  /**
   * This method is intended to process multiple unpublishes in a manner that 
   * reduces the number of required datastore operations.
   *
 * @param unpubs      array of TWGUnpublishEventType instances.
   * @exception DataStoreException
   */
  public static void processUnpublishs( TWGUnpublish[] unpubs) throws DataStoreException {

    // Same scheme as processPublishs, for unpublish requests. Only TWGUnpublishEventType is
    // handled; other kinds are reported on the console.
    if(TWGRas.isTraceALERTS) {
      TWGRas.entryExit(128L, "TWGPublishManager.processUnpublishs: number of unpubs = " + unpubs.length);
    }
 
   synchronized (publishLock) {
      localeFileKeys   = new Vect();
      localeFileRecs   = new Vect();
      keywordFileKeys  = new Vect();
      keywordFileRecs  = new Vect();
      detailFileKeys   = new Vect();
      detailFileRecs   = new Vect();
      for(int i=0; i < unpubs.length; ++i ){
        if (unpubs[i] instanceof TWGUnpublishEventType) 
          processUnpublishEventType((TWGUnpublishEventType)unpubs[i]);
        else System.out.println(RAS_HEADER + "Error unknown unpublish type");
      } 
      updateFiles();
    }
  }

  // Called while holding publishLock
 private static void updateFiles() throws DataStoreException {
    // update one or more of the files, if available
    if(localeFileKeys!=null && localeFileKeys.size()>0){
      // For each file with queued writes, the vectors become parallel arrays (keys[i] with data[i]
      // and its length) for one addUpdateMultiple call. Entries keep their queue order, so a key
      // queued twice is passed twice, in that order. Afterward all vectors are set to null, which
      // puts the writers back into direct mode.
      int num = localeFileKeys.size();
      long[] keys = new long[num];
      byte[][] data = new byte[num][];
 int[] lens = new int[num];
    
      for (int i=0; i<num; i++) {
        keys[i] = ((Long)localeFileKeys.elementAt(i)).longValue();
        data[i] = (byte[])localeFileRecs.elementAt(i);
        lens[i] = data[i].length;
      }
      localeFile.addUpdateMultiple(num, keys, data, lens);
    }
    if(keywordFileKeys!=null && keywordFileKeys.size()>0){
      int num = keywordFileKeys.size();
      long[] keys = new long[num];
      byte[][] data = new byte[num][];
 int[] lens = new int[num];
    
      for (int i=0; i<num; i++) {
        keys[i] = ((Long)keywordFileKeys.elementAt(i)).longValue();
        data[i] = (byte[])keywordFileRecs.elementAt(i);
        lens[i] = data[i].length;
      }
      keywordFile.addUpdateMultiple(num, keys, data, lens);
    }
    if(detailFileKeys!=null && detailFileKeys.size()>0){
      int num = detailFileKeys.size();
      long[] keys = new long[num];
      byte[][] data = new byte[num][];
 int[] lens = new int[num];
    
      for (int i=0; i<num; i++) {
        keys[i] = ((Long)detailFileKeys.elementAt(i)).longValue();
        data[i] = (byte[])detailFileRecs.elementAt(i);
        lens[i] = data[i].length;
      }
      detailFile.addUpdateMultiple(num, keys, data, lens);
    }
    // clean up
    localeFileKeys   = null;
    localeFileRecs   = null;
    keywordFileKeys  = null;
    keywordFileRecs  = null;
    detailFileKeys   = null;
    detailFileRecs   = null;
  }

 /**
  * Physically removes records that were flagged at startup. It first waits for the action log and
  * then the event log to be ready, and gives up if either is not. A record is removed only if its
  * event type is unused and it is still flagged in memory.
  */
 private static class DeleteThread extends Thread
  {
    Vect localeRecords;
    Vect keywordRecords;
    Vect detailRecords;
    
    DeleteThread(Vect logicallyDeletedLocales, Vect logicallyDeletedKeywords, Vect logicallyDeletedDetails) {
     localeRecords = logicallyDeletedLocales;
     keywordRecords = logicallyDeletedKeywords;
     detailRecords = logicallyDeletedDetails;
     setDaemon (true);
     setName("DeletePublishThread");
    }
 
    /**
     * Holds the three record lists collected by initialize's enumerators; the flags are checked
     * again against the live tables before anything is deleted.
     */
    public void run ()
  {
 if (TWGRas.isTraceALERTS) {
        TWGRas.debug(128L, "TWGPublishManager$DeleteThread.run(): begin");
      }

      Object obj = new Object();
      int retry = 2;
      int i = 1;
      // Readiness is checked before each wait, so a log that is already ready causes no delay. The
      // limits are 2 waits of 10 seconds for the action log and 10 for the event log.
      while (i <= retry && !TWGActionLogManager.fileReady()) {
           synchronized (obj) {
        try {
          obj.wait(10 * 1000);
        } catch (InterruptedException e) {
          //
          // Ignore it
        }

              i++;
        }
      }

      if (!TWGActionLogManager.fileReady()) { // retry loop expired
              if (TWGRas.isTraceALERTS) {
          TWGRas.debug(128L,
                "TWGPublishManager$DeleteThread.run(): action log is not ready, end");
              }
          return;
      } else {
        if (TWGRas.isTraceALERTS) {
          TWGRas.debug(128L,
            "TWGPublishManager$DeleteThread.run(): action log is ready");
        }
      }

      retry = 10; // accounting for waiting for event log after action log
      i = 1;
      while (i <= retry && !TWGEventLogManager.fileReady()) {
           synchronized (obj) {
        try {
          obj.wait(10 * 1000);
        } catch (InterruptedException e) {
          //
          // Ignore it
        }

              i++;
        }
      }

      if (!TWGEventLogManager.fileReady()) { // retry loop expired
              if (TWGRas.isTraceALERTS) {
          TWGRas.debug(128L,
                "TWGPublishManager$DeleteThread.run(): event log is not ready, end");
              }
          return;
      } else {
        if (TWGRas.isTraceALERTS) {
          TWGRas.debug(128L,
            "TWGPublishManager$DeleteThread.run(): event log is ready");
        }
      }

 // Types referenced by filters are matched as prefixes below. Types found in the action and event
 // logs go into one list, which is matched exactly.
 StringList typesInFilters = new StringList();
      TWGEventFilterManager.getEventTypes(typesInFilters);
      if (TWGRas.isTraceALERTS) {
        TWGRas.debug(128L,
          "TWGPublishManager$DeleteThread.run(): got event types from filters");
      }

      StringList typesInLogs = new StringList();
      TWGActionLogManager.getEventTypes(typesInLogs);
      if (TWGRas.isTraceALERTS) {
        TWGRas.debug(128L,
          "TWGPublishManager$DeleteThread.run(): got event types from action log");
      }
     TWGEventLogManager.getEventTypes(typesInLogs);
      if (TWGRas.isTraceALERTS) {
        TWGRas.debug(128L,
          "TWGPublishManager$DeleteThread.run(): got event types from event log");
      }


      if (localeRecords.size() > 0) {
        LongValueSet deleteKeys = new LongValueSet(localeRecords.size());
        Enumeration recs = localeRecords.elements();
 
        while (recs.hasMoreElements()) {
          LocaleStringWithKey lswk = (LocaleStringWithKey) recs.nextElement();
          String type = lswk.getKeyword();
 int index = type.indexOf(SEPARATOR);
          if (index != -1)
 type = type.substring(0, index);
 // A type is in use if either log names it exactly, or if it equals or lies under a filter type.
 // The appended "." makes the prefix test match whole segments: filter "Director.Test" matches
 // "Director.Test" and "Director.Test.Disk", but filter "Director.Tes" matches neither.
 boolean inUse = typesInLogs.ContainsString(type);
          if (!inUse)
      type = type + ".";
 
          Enumeration types = typesInFilters.GetStrings();
 while (types.hasMoreElements() && !inUse) {
      if (type.startsWith(((String)types.nextElement()) + "."))
              inUse = true;
          }
 
          if (!inUse) {
            Hashtable typeTable = (Hashtable) localeTable.get(TWGLocale.toString(lswk.getLocale()));
            if (typeTable != null) {
              LocaleString ls = (LocaleString) typeTable.get(lswk.getKeyword());
 // Checked again because a republish since startup put a new, unflagged LocaleString in the table;
 // such a record is kept.
 if (ls != null && ls.isLogicallyDeleted()) {
 deleteKeys.InsertValue(ls.getKey());
                typeTable.remove(lswk.getKeyword());
              }
            }
          }
        }
 
        if (deleteKeys.Length() > 0) {
          try {
            // All unused flagged keys of the file are removed in one call; a failure is only
            // traced, and the table entries are already gone.
            localeFile.remove (deleteKeys.GetValues());
          } catch (DataStoreException e) {
                if (TWGRas.isTraceALERTS) {
                  TWGRas.debug(128L,
              "TWGPublishManager$DeleteThread: unable to delete records from file " +
                    localeFile.getFileName());
                }
              }
        }
      }
 
      if (keywordRecords.size() > 0) {
        LongValueSet deleteKeys = new LongValueSet(keywordRecords.size());
        Enumeration recs = keywordRecords.elements();
 
        while (recs.hasMoreElements()) {
          KeywordStringDatastoreRec ksdr = (KeywordStringDatastoreRec) recs.nextElement();
          String type = ksdr.getKey();
                    int index = type.indexOf(SEPARATOR);
          if (index != -1)
            type = type.substring(0, index);
          boolean inUse = typesInLogs.ContainsString(type);
          if (!inUse)
            type = type + ".";
 
          Enumeration types = typesInFilters.GetStrings();
          while (types.hasMoreElements() && !inUse) {
            if (type.startsWith(((String)types.nextElement()) + "."))
              inUse = true;
          }
 
          if (!inUse) {
            KeywordStringTableRec kstr = (KeywordStringTableRec) keywordTable.get(ksdr.getKey());

            // As for locale strings, a keyword record republished since startup is no longer
            // flagged and is kept.
            if (kstr != null && kstr.isLogicallyDeleted()) {
              deleteKeys.InsertValue(kstr.getKey());
              keywordTable.remove(ksdr.getKey());
        }
      }
          }
 
        if (deleteKeys.Length() > 0) {
          try {
            keywordFile.remove (deleteKeys.GetValues());
          } catch (DataStoreException e) {
                if (TWGRas.isTraceALERTS) {
                  TWGRas.debug(128L,
                    "TWGPublishManager$DeleteThread: unable to delete records from file " +
                    keywordFile.getFileName());
                }
              }
        }
      }
 
      if (detailRecords.size() > 0) {
        LongValueSet deleteKeys = new LongValueSet(detailRecords.size());
        Enumeration recs = detailRecords.elements();
 
        while (recs.hasMoreElements()) {
          DetailAttributeDatastoreRec rec = (DetailAttributeDatastoreRec) recs.nextElement();
          // Detail records carry their own type string and qualifier path, so no key parsing is
          // needed.
          String type = rec.getType();
          boolean inUse = typesInLogs.ContainsString(type);

          if (!inUse)
            type = type + ".";
 
          Enumeration types = typesInFilters.GetStrings();
 while (types.hasMoreElements() && !inUse) {
            if (type.startsWith(((String)types.nextElement()) + "."))
              inUse = true;
          }
 
          if (!inUse) {
            Vector attributes = (Vector) detailTree.getValue (rec.getQualifiers());
 if (attributes != null) {
 for (int i2=0; i2<attributes.size(); i2++) {
                DetailAttributeTableRec attrib = (DetailAttributeTableRec) attributes.elementAt(i2);
                // Removes only the first flagged attribute with this id under the path, and stops
                // there.
                if (rec.getId().equals(attrib.getId()) && attrib.isLogicallyDeleted())
                {
 deleteKeys.InsertValue(attrib.getKey());
                  attributes.removeElementAt(i2);
                  break;
                }
              } 
 }
          }
        }
 
        if (deleteKeys.Length() > 0) {
          try {
            detailFile.remove (deleteKeys.GetValues());
          } catch (DataStoreException e) {
                if (TWGRas.isTraceALERTS) {
                  TWGRas.debug(128L,
                    "TWGPublishManager$DeleteThread: unable to delete records from file " +
                    detailFile.getFileName());
                }
              }
        }
      }
 
      if (TWGRas.isTraceALERTS) {
        TWGRas.debug (128L, "TWGPublishManager$DeleteThread.run(): end");
      } 
   }
  }  
}
