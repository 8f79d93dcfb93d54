/*
 * Keeps the registry of known event types in static state: a string tree of the dotted names for
 * hierarchy queries, a table of saved types keyed by their data store record key, and a set of
 * names starting with "TEC" that are held only in memory. initialize must run first, since it
 * opens the data store that processEventType and the removal methods write to, and loads the saved
 * types into the table and tree. Each add goes into the tree and one of the two tables; each
 * removal edits a table and then rebuilds the tree from both. A token counter rises on each change
 * so callers can tell when the set has changed.
 */
package com.syrerio.twg.alertmgr;

import com.syrerio.twg.libs.LongKeyTable;
import com.syrerio.twg.libs.LongValueSet;
import com.syrerio.twg.libs.StringValueSet;
import com.syrerio.twg.log.TWGOutput;
import com.syrerio.twg.log.TWGRas;
import com.syrerio.twg.util.DataStore;
import com.syrerio.twg.util.DataStoreEnumeration;
import com.syrerio.twg.util.DataStoreException;

import java.io.UnsupportedEncodingException;
import java.util.Enumeration;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * This manager class maintains the complete event type information
 * for the TWG.
 *
 *
 */
public class TWGEventTypeManager {
    final static public String EVENT_TYPE_QUALIFIER_TEST    = "EVENT_TYPE_QUALIFIER_TEST";
    final static public String EVENT_TYPE_QUALIFIER_ACTION  = "EVENT_TYPE_QUALIFIER_ACTION";
    
    /**
     * Count of records with keys above the reserved range seen while loading; it is only printed.
     */
    private static long elements = 0;
    /**
     * Change counter returned by getEventTypeToken; raised when a type newly enters the tree or is
     * removed, and never reset.
     */
    private static long token = 0;
    private static DataStore file;

    /**
     * Rebuilt rather than edited on removal, so rebuildEventTypeTree replaces this reference.
     */
    private static StringTree eventTypeTree = new StringTree();
    private static LongKeyTable persistentEventTypes = new LongKeyTable();
    private static StringValueSet nonPersistentEventTypes = new StringValueSet();

    private static final int EVENT_TYPE_FILE_SIGNATURE = 923425325;
    /**
     * Record keys 1 through this value are written blank for a new store and skipped when loading,
     * so saved types only occupy higher keys.
     */
    private static final int NUM_RESERVED_SLOTS = 15;
    private static String[] defaultTypes = {"Director.Test.Action"};
    
    /**
     * Returns true once the store is open and loaded, false if opening or enumerating throws
     * DataStoreException; a failed clean-up removal is only logged and still yields true.
     */
    public static boolean initialize(String fileName) {
	try {
	    file = new DataStore(fileName, EVENT_TYPE_FILE_SIGNATURE, true, false);
	    // A new store gets its fifteen reserved records, keys 1 to 15, each with an empty payload,
	    // and nothing is loaded.
	    if (file.isNew()) {
		byte[] blank = new byte[0];
		for (int i = 1; i <= NUM_RESERVED_SLOTS; i++) {
		    file.addUpdate(i, blank, 0);
		}
	    } else {
		// The enumerator fills the shared table and tree directly while the store is walked record
		// by record.
		EnumerateAllEventTypes enumerator = new EnumerateAllEventTypes(persistentEventTypes, eventTypeTree);
		file.enumerate(enumerator);
		if (TWGOutput.outputEnabled) System.out.println("EventTypeManager:initialization() " + elements + " datastore records processed ");
		if (TWGOutput.outputEnabled) System.out.println("EventTypeManager:initialization() " + token + " types added to tree ");
		// Clean up any tec event types
		long[] deleteableKeys = enumerator.getDeleteableRecordKeys();  
		// Records saved under a "TEC" name are removed from the store here, after enumeration has
		// finished, since such types are kept only in memory.
		if (deleteableKeys != null)
		{
		    if (TWGOutput.outputEnabled) System.out.println("EventTypeManager:initialization() " + deleteableKeys.length + " deleteable keys in tree ");
		    if (deleteableKeys.length > 0) {
			try
			{
			    file.remove(deleteableKeys);
			}
			catch(DataStoreException dse)
			{
			    String errmsg = "TWGEventTypeManager: Event type could not be removed from file TWGType.ini";
			    TWGRas.error(128L, errmsg);
			    System.out.println(errmsg);
			}
		    }
		}
	    }
	    if (TWGRas.isTraceALERTS) TWGRas.debug(128L, "TWGEventTypeManager: Initialization complete");
	    if (TWGOutput.outputEnabled) System.out.println("TWGEventTypeManager: Initialization complete");
	    return true;
	} catch (DataStoreException e) {
	    if (TWGRas.isTraceALERTS) TWGRas.debug(128L, "TWGEventTypeManager.initialize(): exception!",e);
	    if (TWGOutput.outputEnabled) System.out.println("TWGEventTypeManager.initialize(): exception! " + e.getMessage());
	    e.printStackTrace();
	}
	return false;
    }      

    /**
     * Closes the store if initialize opened it; any failure, including runtime errors, is logged
     * and swallowed so shutdown never throws.
     */
    static void shutdown() {

	try {
	    if (file != null) {
		file.close();
	    }
	} catch (DataStoreException e) {
	    if (TWGRas.isTraceALERTS) TWGRas.debug(128L, "TWGEventTypeManager.shutdown(): exception!",e);
	    if (TWGOutput.outputEnabled) System.out.println("TWGEventTypeManager.shutdown(): exception! " + e.getMessage());
	} catch (Throwable t) {
	    if (TWGRas.isTraceALERTS) TWGRas.debug(128L, "TWGEventTypeManager.shutdown(): exception!", t);
	    if (TWGOutput.outputEnabled) System.out.println("TWGEventTypeManager.shutdown(): exception! " + t.getMessage());
	}
    }
    
    /**
     * Acts only when addToTree returns true; otherwise nothing is counted, written or recorded.
     */
    public static void processEventType(String eventType) {
 
	if (eventTypeTree.addToTree(eventType)) {
	    token++;
	    if (!eventType.startsWith("TEC")) {
		long key = 0;
		try {
		    byte[] eventTypeBytes = null;
		    try {
			// The name is stored as UTF-8 bytes, matching the decoding done by the loading
			// enumerator; the platform default encoding is only a fallback.
			eventTypeBytes = eventType.getBytes("UTF8");
		    } catch (UnsupportedEncodingException uee) {
			eventTypeBytes = eventType.getBytes();
		    }
		    key = file.add(eventTypeBytes, eventTypeBytes.length);
		}
		catch(DataStoreException dse) {
		    TWGRas.error(128L, "TWGEventTypeManager: Event type could not be written to file TWGType.ini");
		}
		// A key of zero means the write failed, and the type is then not entered in the table.
		if (key != 0) {
		    persistentEventTypes.InsertObject(key, eventType);
		}
	    } else {
		nonPersistentEventTypes.InsertValue(eventType);
	    }
	}
    }

    /**
     * Joins the qualifiers with periods, so {"Director","Test","Action"} becomes
     * "Director.Test.Action"; the array must hold at least one element.
     */
    public static void deleteEventType(String[] qualifiers) {
	StringBuffer et =  new StringBuffer(qualifiers[0]);
	for (int i = 1; i < qualifiers.length; i++) {
	    et.append(".");
	    et.append(qualifiers[i]);
	}

	if (removeEventType(et.toString())) {
	    rebuildEventTypeTree();
	}
    }

    public static void deleteEventType(String eventType) {

	if (removeEventType(eventType)) {
	    rebuildEventTypeTree();
	}
    }
    
    /**
     * Drops the type from the tables and tree but leaves any saved record in the store, so a later
     * initialize loads it again unless the uninstalled check filters it out.
     */
    public static void deleteEventTypeOnlyFromMemory(String eventType) {

	if (removeEventTypeOnlyFromMemory(eventType)) {
	    rebuildEventTypeTree();
	}
    }
    
    private static boolean removeEventTypeOnlyFromMemory(String eventType) {

	// Same lookup as removeEventType, without the store removal and without the ".*" wildcard
	// handling.
	boolean found = false;
	if (!eventType.startsWith("TEC")) {
	    long key = 0;
	    long[] keys = persistentEventTypes.GetAllKeys();
	    int numKeys = keys.length;
	    for (int i = 0; i < numKeys; i++) {
		String type = (String)persistentEventTypes.FindObject(keys[i]);
		if (type != null && type.equals(eventType)) {
		    found = true;
		    key = keys[i];
		    break;
		}
	    }
	    if (key != 0) {
		persistentEventTypes.RemoveObject(key);
	    }
	} else {
	    found = nonPersistentEventTypes.RemoveValue(eventType);
	}	

	if (found) {
	    if (TWGRas.isTraceALERTS) TWGRas.debugH(128L, "TWGEventTypeManager: Delete Event Type Only from memory" + eventType);
	    token++;
	}	
	return found;
    }
    
    /**
     * Returns true when something was removed, which tells the public callers to rebuild the tree.
     */
    private static boolean removeEventType(String eventType) {

	final String wildQualifier = ".*";
	
	// A trailing ".*" removes a whole subtree: "Director.Test.*" becomes the prefix
	// "Director.Test" passed to removeEventTypes.
	if (eventType.endsWith(wildQualifier)) {
	    return removeEventTypes(eventType.substring(0, eventType.indexOf(wildQualifier)));
	}
	
	boolean found = false;
	if (!eventType.startsWith("TEC")) {
	    long key = 0;
	    // Linear scan over a snapshot of the keys; only the first record whose name matches
	    // exactly is removed.
	    long[] keys = persistentEventTypes.GetAllKeys();
	    int numKeys = keys.length;
	    for (int i = 0; i < numKeys; i++) {
		String type = (String)persistentEventTypes.FindObject(keys[i]);
		if (type != null && type.equals(eventType)) {
		    found = true;
		    key = keys[i];
		    break;
		}
	    }
	    if (key != 0) {
		persistentEventTypes.RemoveObject(key);
		try {
		    file.remove(key);
		}
		catch(DataStoreException dse) {
		    TWGRas.error(128L, "TWGEventTypeManager: Event type could not be removed from file TWGType.ini");
		}
	    }
	} else {
	    found = nonPersistentEventTypes.RemoveValue(eventType);
	}	

	if (found) {
	    if (TWGRas.isTraceALERTS) TWGRas.debugH(128L, "TWGEventTypeManager: Delete Event Type " + eventType);
	    token++;
	}	
	return found;
    }

    /**
     * Matches the prefix itself and every type below it.
     */
    private static boolean removeEventTypes(String prefix) {
	
	boolean found = false;
	String prefixDelimiter = prefix + ".";
	
	if (!prefix.startsWith("TEC")) {
	    
	    long[] keys = persistentEventTypes.GetAllKeys();
	    int numKeys = keys.length;
	    LongValueSet deleteKeys = new LongValueSet(numKeys);
	    for (int i = 0; i < numKeys; i++) {
		String type = (String)persistentEventTypes.FindObject(keys[i]);
		// Appending a period to both sides keeps sibling names out: with prefix "Director.Test",
		// both "Director.Test" and "Director.Test.Action" match but "Director.Tester" does not.
		// Removing from the table inside the loop is fine because keys is a snapshot taken before
		// it.
		if (type != null && (type + ".").startsWith(prefixDelimiter)) {
		    deleteKeys.InsertValue(keys[i]);
		    persistentEventTypes.RemoveObject(keys[i]);
		}
	    }

	    // All matched records are removed from the store in one call.
	    if (deleteKeys.Length() > 0) {
		found = true;
		try
		{
		    file.remove(deleteKeys.GetValues());
		}
		catch(DataStoreException dse)
		{
		    TWGRas.error(128L, "TWGEventTypeManager: Event type could not be removed from file TWGType.ini");
		}
	    }
	   
	} else {
	    
	    // Iterates a copy of the values so removal inside the loop does not disturb it; a drop in
	    // the set's length afterwards shows that something matched.
	    final String[] types = nonPersistentEventTypes.GetValues();
	    final int numTypes = types.length;
	    for (int i = 0; i < numTypes; i++) {
		if ((types[i] + ".").startsWith(prefixDelimiter)) {
		    nonPersistentEventTypes.RemoveValue(types[i]);
		}
	    }
	    if (nonPersistentEventTypes.Length() < numTypes) {
		found = true;
	    }
	}	

	if (found) {
	    if (TWGRas.isTraceALERTS) TWGRas.debugH(128L, "TWGEventTypeManager: Delete Event Types that start with " + prefix);
	    token++;
	}
		
	return found;
    }

    /**
     * Builds a fresh tree from both tables since the tree offers no removal; the token is not
     * touched here because the removal already raised it.
     */
    private static void rebuildEventTypeTree() {
	
	eventTypeTree = new StringTree();
	Object[] types = persistentEventTypes.GetAllObjects();
	int numTypes = types.length;
	for (int i = 0; i < numTypes; i++) {
	    eventTypeTree.addToTree((String)types[i]);
	}

	final String[] npTypes = nonPersistentEventTypes.GetValues();
	for (int i = 0; i < npTypes.length; i++) {
	    eventTypeTree.addToTree(npTypes[i]);
	}
    }

    public static void print() {
	eventTypeTree.print();
	String[] list = getAllEventTypes();
	for (int i = 0; i < list.length; i++) {
	    System.out.println(list[i]);
	}
    }

    /**
     * Saved types come first, in table order, followed by the in-memory ones.
     */
    public static String[] getAllEventTypes() {
	
	Object[] pTypes = persistentEventTypes.GetAllObjects();
	int numPTypes = pTypes.length;
	
	String[] npTypes = nonPersistentEventTypes.GetValues();
	int numNPTypes = npTypes.length;
	
	String[] types = new String[numPTypes + numNPTypes];

	for (int i = 0; i < numPTypes; i++) {
	    types[i] = (String)pTypes[i];
	}
	for (int i = 0; i < numNPTypes; i++) {
	    types[numPTypes + i] = npTypes[i];
	}
	return types;
    }

    /**
     * Walks each leaf name of the registry tree, looks up its localized labels and adds the branch
     * to a new tree keyed by both labels and raw qualifiers; without a translation the raw
     * qualifiers serve as labels too.
     */
    public static EventTypeTree getEventTypeTree(Locale locale) {
	
	EventTypeTree tree = new EventTypeTree();

	Enumeration allLeafNodes = eventTypeTree.getAllLeafNodes();
	while (allLeafNodes.hasMoreElements()) {
	    String uglyName = (String)allLeafNodes.nextElement();
	    String labelArray[] = TWGPublishManager.getEventType(locale,
								 uglyName);
	    StringTokenizer st = new StringTokenizer(uglyName, ".");
	    int numTokens = st.countTokens();
	    String typeQualifierArray[] = new String[numTokens];
	    
	    for (int i = 0; i < numTokens; i++)
		typeQualifierArray[i] = st.nextToken();

	    // Add the typeQualifierArray to the tree in case a translated label is not found.

	    if (labelArray == null)
		tree.addToTree(typeQualifierArray,typeQualifierArray);
	    else
		tree.addToTree(labelArray, typeQualifierArray);
	}
	return tree;
    }

    /**
     * Returns vector of all children pertaining to qualifier list.
     */
    public static Vector getEventTypeChildren(Locale locale,
					      String[] qualifiers) {
	// A null qualifier array asks for the top-level families, in which case numQuals stays zero.
	String[] children = eventTypeTree.getChildren(qualifiers);
	int numQuals = 0;

	if (qualifiers != null)
	    numQuals = qualifiers.length;

    // One slot longer than the parent path; the last slot is overwritten with each child name in
    // turn to form that child's full path.
    String[] typeQualifiers = new String[numQuals + 1];
	if (qualifiers != null)
	    System.arraycopy(qualifiers, 0, typeQualifiers, 0, numQuals);

    if (children != null) {
	    EventTypeTree ett = new EventTypeTree();
	    for (int i = 0; i < children.length; i++) {
		    typeQualifiers[numQuals] = children[i];

		    // Pass the complete branch of type qualifiers
		    // to the getEventType function so as to resolve the type labels correctly.
		    String[] labels = null;
		    String[] completeBranch = getCompleteBranch(typeQualifiers);
		    // Labels are looked up only when the completed branch holds two or more names;
		    // otherwise the raw qualifiers stand as labels.
		    if (completeBranch != null && completeBranch.length >1) {
			    String completeBranchString = completeBranch[0];
			    for (int bi = 1; bi < completeBranch.length; bi++)
				    completeBranchString = completeBranchString + "." + completeBranch[bi];

			    labels = TWGPublishManager.getEventType(locale, completeBranchString);
		    }										 

		    if (labels != null) {
			    ett.addToTree(labels, typeQualifiers);
		    } else {
			    ett.addToTree(typeQualifiers, typeQualifiers);
		    }
        }

	    // Returns null when the registry tree has no children for the path or the label tree
	    // yields none.
	    Vector etns = ett.getEventTypeChildren(qualifiers);

	    if (etns != null) {
		    Vector cetns = new Vector();
		    for (int i = 0; i < etns.size(); i++) {
			EventTypeNode etn = (EventTypeNode)etns.elementAt(i);

			typeQualifiers[numQuals] = etn.getName();

			NamePair np = etn.getNamePair();

			// If the qualifiers array is empty, this event type is a 
			// family, so attempt a translation of the family label.
			if ( numQuals == 0 ){
				// For a family the label is replaced by its localized family name while the raw
				// qualifier is kept.
				String translatedFamily = TWGPublishManager.getLocalizedFamily(locale,
					np.getLabel());
				etn = new EventTypeNode(translatedFamily,
					np.getTypeQualifier());
				TWGRas.debug(128L, "$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$>>> " + translatedFamily);
				TWGRas.debug(128L, "$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$<<< " + np.getTypeQualifier());
			}

			// A node is flagged as a leaf when the registry tree has nothing below its path;
			// typeQualifiers was set to this node's name just above.
			cetns.addElement( new TWGConEventTypeNode( 
			    etn.getNamePair(),
			    !eventTypeTree.hasChildren(typeQualifiers)));
		    }
		    etns = null;
		    ett = null;
		    return cetns;
	    }
	}
	return null;
    }

    /**
     * Delegates to the registry tree; getEventTypeChildren joins the result into the dotted string
     * it looks labels up with.
     */
    static String[] getCompleteBranch(String[] qualifiers) {
	return eventTypeTree.completeBranch(qualifiers);
    }

    public static long[] getAllEventTypeKeys() {
		return persistentEventTypes.GetAllKeys();
    }

    /**
     * Callers can hold the value and compare it later to see whether the registry changed.
     */
    public static long getEventTypeToken() {
	return token;
    }

    /**
     * Load-time callback for the data store; element is called per record and writes into the
     * table and tree given at construction.
     */
    private static class EnumerateAllEventTypes implements DataStoreEnumeration {

	private LongKeyTable table;
	private StringTree tree;	
	private LongValueSet deleteableRecordKeys = new LongValueSet();

	public EnumerateAllEventTypes(LongKeyTable table, StringTree tree) {
	    this.table = table;
	    this.tree = tree;
	}

	public void element(long key, byte[] data, int length) {
	    // Reserved slots hold no types and are skipped without being counted.
	    if (key > NUM_RESERVED_SLOTS) {
		elements++;
		String eventType;
		try {
		    eventType = new String(data, "UTF8");
		} catch (UnsupportedEncodingException uee) {
		    eventType = new String(data);
		}
		// Remove any event type which starts with "TEC" from the file. 
		if (eventType.startsWith("TEC")) {
		    // Will delete from datastore if it is a "TEC" event.
		    deleteableRecordKeys.InsertValue(key);
		} else {
		    // If it does not begin with a TEC, check to see if it is in the uninstalled hash.
		    // If the hash has a record matching this event type, it should not be added to the 
		    // eventtype hash.
		    final boolean uninstalled = TWGPublishManager.getFromUninstalledHash3(eventType);
		    // Types listed in the publish manager's uninstalled hash stay in the store but are
		    // kept out of memory.
		    if (!uninstalled) {
			table.InsertObject(key, eventType);
			if (tree.addToTree(eventType)) {
			    token++;
			}   
		    } else {
			TWGRas.debug(128L, "This type is in uninstalled hash. Do not add here.");
		    }
		}
	    }
	}
	
	public long[] getDeleteableRecordKeys() {
	    return deleteableRecordKeys.GetValues();
	}
    }

    /**
     * Diagnostic entry point that loads a fixed file and prints the two counters.
     */
    public static void main(String[] argv) {

	TWGRas.initialize();
	
	initialize("e:\\tivoliwg\\data\\TWGType.ini");

	System.out.println("TWGEventTypeManager.initialize(): complete ");
	System.out.println(elements + " processed ");
	System.out.println(token + " types added to tree ");

	Object wait = new Object();
	try {
	    wait.wait();
	} catch (Exception e) {
	}
    }

}
