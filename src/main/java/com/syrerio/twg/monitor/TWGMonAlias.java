/*
 * Holds one alias: a programmatic alias path, a real path, one alias path per locale, the set of
 * systems the alias applies to, the set of systems it was deleted from, and a tree flag. The
 * per-locale paths live in two parallel arrays plus a Hashtable keyed by Locale, and every place
 * that changes the arrays rebuilds the table so the two stay in step. The IntelByteBuffer
 * constructor reads the same length-prefixed record that writeIntelByteBuffer writes, and
 * getIntelByteBufferSize sizes it. addSystems and removeSystems move system ids between the live
 * and deleted sets.
 */
package com.syrerio.twg.monitor;

import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.LongValueSet;
import com.syrerio.twg.libs.TWGByteStreamException;
import com.syrerio.twg.libs.TWGByteStreamable;
import com.syrerio.twg.log.TWGRas;

import java.util.Hashtable;
import java.util.Locale;

/**
 * Class TWGMonAlias encapsulates the alias path information.
 * 
 */
public class TWGMonAlias implements TWGByteStreamable {
    /**
     * Written into every record; the reader accepts this version or any higher one and reads the
     * same field layout for all of them.
     */
    private static final int CURRENT_BYTESTREAM_VERSION = 1;
    // The information we need for alias lookup
    private TWGMonAttributePath aliasProgramaticPath;
    // Path's to the NLS information.
    private TWGMonAttributePath[] aliasPathsForLocale;
    /**
     * Parallel to aliasPathsForLocale: the locale at index i belongs to the path at index i.
     */
    private Locale[] aliasLocaleList;
    private TWGMonAttributePath realPath;
    /**
     * Live systems; a system id should not also be in deletedSystemList, which addSystems enforces
     * by removing it there first.
     */
    private LongValueSet systemList;
    private LongValueSet deletedSystemList;
    // The hashtable; used for mapping.
    private Hashtable aliasPathByLocale;

    /**
     * Serialized as a single byte, 1 for true and 0 for false.
     */
    private boolean tree = false; // tree flag for the alias

    /** Creates a new instance of TWGMonAlias */
    public TWGMonAlias(TWGMonAttributePath aliasProgramaticPath,
      TWGMonAttributePath[] aliasPathsForLocale, Locale[] aliasLocaleList,
      TWGMonAttributePath realPath, long[] systemList,
      long[] deletedSystemList) {
        this.aliasProgramaticPath = aliasProgramaticPath;
        this.aliasPathsForLocale = aliasPathsForLocale;
        this.aliasLocaleList = aliasLocaleList;
        // The loop runs over the path array but indexes the locale array, so the locale array must
        // be at least as long or an ArrayIndexOutOfBoundsException follows; a null locale or path
        // makes Hashtable.put throw NullPointerException, and a repeated locale leaves the table
        // holding the later path while both stay in the arrays.
        aliasPathByLocale = new Hashtable(aliasLocaleList.length);

        // Make the hashtable. Populate it.
        for (int i = 0; i < aliasPathsForLocale.length; i++) {
            aliasPathByLocale.put(aliasLocaleList[i], aliasPathsForLocale[i]);
        }
        this.realPath = realPath;
        // systemList must not be null, since its length is read here.
        this.systemList = new LongValueSet(systemList, 0, systemList.length);
        // A null deleted list becomes an empty set so later Find, RemoveValue and InsertValue
        // calls never meet a null.
        if (deletedSystemList != null) {
            this.deletedSystemList = new LongValueSet(deletedSystemList, 0,
                    deletedSystemList.length);
        } else {
            // Create an empty list
            this.deletedSystemList = new LongValueSet();
        }
    }

    /** Creates a new instance of TWGMonAlias */
    public TWGMonAlias(TWGMonAttributePath aliasProgramaticPath,
      TWGMonAttributePath[] aliasPathsForLocale, Locale[] aliasLocaleList,
      TWGMonAttributePath realPath, long[] systemList,
      long[] deletedSystemList, boolean tree) {
        // The tree flag is set after delegating because the primary constructor leaves it at its
        // default of false.
        this(aliasProgramaticPath, aliasPathsForLocale, aliasLocaleList,
                realPath, systemList, deletedSystemList); // Let's let the real
                                                          // one do most of the
                                                          // work.
        this.tree = tree; // set the flag
    }

    /** Creates a new instance of TWGMonAlias without deleted systems. */
    public TWGMonAlias(TWGMonAttributePath aliasProgramaticPath,
      TWGMonAttributePath[] aliasPathsForLocale, Locale[] aliasLocaleList,
      TWGMonAttributePath realPath, long[] systemList, boolean tree) {
        // Passes null for the deleted list, which the primary constructor turns into an empty set.
        this(aliasProgramaticPath, aliasPathsForLocale, aliasLocaleList,
                realPath, systemList, null); // Let's let the real one do most
                                                // of the work.
        this.tree = tree; // set the flag
    }

    public TWGMonAlias(IntelByteBuffer iBuf) throws TWGByteStreamException {
        // The leading 4-byte length counts the whole record including itself, so a record starting
        // at offset 100 with length 60 ends at 160.
        int finalOffset = iBuf.GetOffset() + iBuf.ReadLONG();
        int version = iBuf.ReadLONG();
        if (version >= CURRENT_BYTESTREAM_VERSION) {
            // Only a byte value of 1 means true; any other value reads as false.
            tree = (iBuf.ReadCHAR() == 1);
            // Fields must be read in exactly the order writeIntelByteBuffer writes them: tree,
            // programmatic path, real path, both system sets, then the counted locale entries.
            aliasProgramaticPath = new TWGMonAttributePath(iBuf);
            realPath = new TWGMonAttributePath(iBuf);
            systemList = iBuf.ReadLongValueSet();
            deletedSystemList = iBuf.ReadLongValueSet();
            int arrayLength = iBuf.ReadLONG();
            aliasPathsForLocale = new TWGMonAttributePath[arrayLength];
            aliasLocaleList = new Locale[arrayLength];
            aliasPathByLocale = new Hashtable(arrayLength);
            for (int i = 0; i < arrayLength; i++) {
                aliasPathsForLocale[i] = new TWGMonAttributePath(iBuf);
                String tempLocale = iBuf.ReadCompUnicode();
                aliasLocaleList[i] = TWGMonLocale.getLocaleFromString(tempLocale);
                aliasPathByLocale.put(aliasLocaleList[i], aliasPathsForLocale[i]);
            }
            // Jumping to the recorded end skips any bytes a higher version appended, leaving the
            // buffer at the start of the next record.
            iBuf.SetOffset(finalOffset);
        } else {
            String message = "TWGMonAlias: Unsupported version = " + version + " Expecting version = " +
              CURRENT_BYTESTREAM_VERSION;
            // The failure is logged before the exception is thrown, so the version mismatch is
            // recorded even if the caller swallows it.
            TWGRas.error(512L, message);
            throw new TWGByteStreamException(message);
        }
    }

    /**
     * The total must equal what writeIntelByteBuffer emits, so any field added to one must be
     * added to the other; the fixed part is 9 bytes (length 4, version 4, tree 1).
     */
    public int getIntelByteBufferSize() {
        int offset = 0;
        offset += 4; // First 4 bytes are offset to next one.
        offset += 4; // Version
        offset += 1; // tree

        // Paths
        offset += aliasProgramaticPath.getIntelByteBufferSize();
        offset += realPath.getIntelByteBufferSize();

        // Systems
        offset += IntelByteBuffer.GetLongValueSetLength(systemList);
        offset += IntelByteBuffer.GetLongValueSetLength(deletedSystemList);

        // Locale/alias list
        offset += 4; // Arraylength
        for (int i = 0; i < aliasPathsForLocale.length; i++) {
            offset += aliasPathsForLocale[i].getIntelByteBufferSize();
            // Locales are sized through the same string conversion the writer uses, keeping both
            // byte counts equal.
            String tempLocale = TWGMonLocale.getStringFromLocale(aliasLocaleList[i]);
            offset += IntelByteBuffer.GetCompUnicodeLength(tempLocale);
        }
        return offset;
    }

    public IntelByteBuffer writeIntelByteBuffer(IntelByteBuffer iBuf) {
        int initOffset = iBuf.GetOffset();
        // Skips 4 bytes to hold the record length, which is only known after all fields are
        // written.
        iBuf.SetOffset(initOffset + 4);
        iBuf.WriteLONG(CURRENT_BYTESTREAM_VERSION); // version
        iBuf.WriteCHAR((tree ? (char) 0x01 : (char) 0x00)); // tree
        aliasProgramaticPath.writeIntelByteBuffer(iBuf);
        realPath.writeIntelByteBuffer(iBuf);
        iBuf.WriteLongValueSet(systemList);
        iBuf.WriteLongValueSet(deletedSystemList);
        iBuf.WriteLONG(aliasPathsForLocale.length);
        // Per-locale stuff.
        for (int i = 0; i < aliasPathsForLocale.length; i++) {
            aliasPathsForLocale[i].writeIntelByteBuffer(iBuf);
            String tempLocale = TWGMonLocale.getStringFromLocale(aliasLocaleList[i]);
            iBuf.WriteCompUnicode(tempLocale);
        }
        // Fill in the total size at the start of the record.
        int finalOffset = iBuf.GetOffset();
        // Stores the byte count from initOffset to the current offset into the reserved slot,
        // which is the value the reading constructor adds to its start offset.
        iBuf.WriteLONG(finalOffset - initOffset, initOffset);
        return iBuf;
    }

    public TWGMonAttributePath getRealPath() {
        return realPath;
    }

    public TWGMonAttributePath getProgramaticAliasPath() {
        return aliasProgramaticPath;
    }

    public int getAliasPathsForLocaleCount() {
        return aliasPathsForLocale.length;
    }

    /**
     * No bounds check; an index outside the path array throws ArrayIndexOutOfBoundsException.
     */
    public TWGMonAttributePath getAliasPathForLocaleAt(int i) {
        return (aliasPathsForLocale[i]);
    }

    /**
     * Returns the internal array itself, so writes into it change this alias without updating the
     * lookup table; mergeRefreshedInformation later installs a new array, leaving earlier returned
     * arrays stale.
     */
    public TWGMonAttributePath[] getAliasPathsForLocales() {
        return (aliasPathsForLocale);
    }

    /**
     * Same internal-array sharing as getAliasPathsForLocales.
     */
    public Locale[] getLocalesForAliasPaths() {
        return (aliasLocaleList);
    }

    public Locale getLocaleForAliasPathAt(int i) {
        return (aliasLocaleList[i]);
    }

    /**
     * An unknown locale falls back to the first locale path, so at least one locale path must
     * exist. The lookup table is filled by the constructors and rebuilt on merge.
     */
    public TWGMonAttributePath getAliasPathForLocale(Locale neededLocale) {
        // A null locale makes Hashtable.get throw NullPointerException rather than reaching the
        // fallback below.
        TWGMonAttributePath returnPath = (TWGMonAttributePath) aliasPathByLocale
                .get(neededLocale);
        if (returnPath == null) {
            returnPath = aliasPathsForLocale[0]; // usually will be fine.
        }
        return returnPath;
    }

    public boolean isForSystem(long testSystem) {
        // Find reports -1 for an id not in the set.
        return (systemList.Find(testSystem) != -1);
    }

    public boolean isForDeletedSystem(long testSystem) {
        return (deletedSystemList.Find(testSystem) != -1);
    }

    public boolean addSystems(long addSystem) {
        // The result reports only the insertion into the live set, not whether the id was in the
        // deleted set.
        deletedSystemList.RemoveValue(addSystem); // prevents appearing in both
                                                  // lists.
        return (systemList.InsertValue(addSystem));
    }

    public boolean addSystems(long[] addSystemList) {
        // Same as the single-id form: removal from the deleted set first, result from the
        // insertion only.
        deletedSystemList.RemoveArray(addSystemList, 0, addSystemList.length); // prevents
                                                                                // appearing
                                                                                // in
                                                                                // both
                                                                                // lists.
        return (systemList.InsertArray(addSystemList, 0, addSystemList.length));
    }

    /**
     * Include a new set of locales and paths for currently known systems / or deleted systems.
     * 
     * @param aliasesByLocale
     *            TWGMonAttributePath[] The list of new paths.
     * @param localesForAliases
     *            Locale[] The list of new locales for the alias paths.
     * @param newTree
     *            boolean The new tree flag.
     */
    public void mergeRefreshedInformation(TWGMonAttributePath[] aliasesByLocale,
      Locale[] localesForAliases, boolean newTree) {

        if (TWGRas.isDebugEnabled(512L)) {
            TWGRas.entry(512L, "Entering TWGMonAlias.mergeRefreshedInformation with alias = " +
              this);
        }

        // Step 1: allocate temps just in case someone is adding some new
        // locales
        int worstCaseSize = aliasPathsForLocale.length;
        // Counts the new locales absent from the current list to size the temporaries; old [en,
        // fr] and new [fr, de] give 2 + 1 = 3. aliasesByLocale must be at least as long as
        // localesForAliases.
        for (int newLocalesIndex = 0; newLocalesIndex < localesForAliases.length; newLocalesIndex++) {
            // see if the locale exists in older ones.
            Locale testLocale = localesForAliases[newLocalesIndex];
            boolean aliasLocaleFound = false;
            for (int oldLocalesIndex = 0; oldLocalesIndex < aliasLocaleList.length; oldLocalesIndex++) {
                if (testLocale.equals(aliasLocaleList[oldLocalesIndex])) {
                    aliasLocaleFound = true;
                    break;
                }
            }
            if (aliasLocaleFound == false) {
                worstCaseSize++;
            }
        }
        // Create temporary variables of maximum size required.
        TWGMonAttributePath[] tempPaths = new TWGMonAttributePath[worstCaseSize];
        Locale[] tempLocales = new Locale[worstCaseSize];
        // Old entries keep their indexes, so a replaced locale stays in its original slot.
        System.arraycopy(aliasLocaleList, 0, tempLocales, 0, aliasLocaleList.length);
        System.arraycopy(aliasPathsForLocale, 0, tempPaths, 0, aliasPathsForLocale.length);
        // New locales are appended after all old entries.
        int addPoint = aliasLocaleList.length;

        // Step 2: insert new paths, and locale paths.
        for (int newLocalesIndex = 0; newLocalesIndex < localesForAliases.length; newLocalesIndex++) {
            boolean replaced = false;
            // Only the old list is searched, so a locale given twice in the new list is appended
            // twice and the rebuilt table keeps the later path; for old [en, fr] and new [fr, de],
            // fr replaces slot 1 and de lands in slot 2, leaving addPoint at 3.
            for (int oldLocalesIndex = 0; oldLocalesIndex < aliasLocaleList.length; oldLocalesIndex++) {
                // Replace older ones.
                if (aliasLocaleList[oldLocalesIndex].equals(localesForAliases[newLocalesIndex])) {
                    replaced = true;
                    tempPaths[oldLocalesIndex] = aliasesByLocale[newLocalesIndex];
                    if (TWGRas.isDebugEnabled(512L)) {
                        TWGRas.debug(512L,
                          "TWGMonAlias.mergeRefreshedInformation: replaced path info for locale " +
                            aliasLocaleList[oldLocalesIndex] + " = " + tempPaths[oldLocalesIndex]);
                    }
                    break;
                }
            }
            // Or starting adding if nothing found.
            if (replaced == false) {
                tempPaths[addPoint] = aliasesByLocale[newLocalesIndex];
                tempLocales[addPoint] = localesForAliases[newLocalesIndex];
                if (TWGRas.isDebugEnabled(512L)) {
                    TWGRas.debug(512L,
                      "TWGMonAlias.mergeRefreshedInformation: added path info for locale " +
                        localesForAliases[newLocalesIndex] + " = " + tempPaths[addPoint]);
                }
                addPoint++;
            }
        }

        // Step 3: install the new objects, replacing the old ones.
        aliasLocaleList = new Locale[addPoint];
        aliasPathsForLocale = new TWGMonAttributePath[addPoint];
        System.arraycopy(tempLocales, 0, aliasLocaleList, 0, addPoint);
        System.arraycopy(tempPaths, 0, aliasPathsForLocale, 0, addPoint);
        aliasPathByLocale = new Hashtable(addPoint);
        for (int i = 0; i < addPoint; i++) {
            aliasPathByLocale.put(aliasLocaleList[i], aliasPathsForLocale[i]);
        }

        // Step 4: Save back tree indicator
        if (tree != newTree) {
            tree = newTree;
            if (TWGRas.isDebugEnabled(512L)) {
                TWGRas.debug(512L,
                  "TWGMonAlias.mergeRefreshedInformation: changed tree type to " + tree);
            }
        }
        if (TWGRas.isDebugEnabled(512L)) {
            TWGRas.exit(512L,
              "Exiting TWGMonAlias.mergeRefreshedInformation: updated alias =" + this);
        }
    }

    public boolean removeSystems(long removeSystem) {
        // The non-short-circuit &= always runs the insert, so the id goes into the deleted set
        // even when it was not in the live set; the result is true only if both steps reported
        // success.
        boolean brc = systemList.RemoveValue(removeSystem);
        brc &= deletedSystemList.InsertValue(removeSystem);
        return (brc);
    }

    public boolean removeSystems(long[] removeSystemList) {
        // Same as the single-id form: every id is inserted into the deleted set regardless of the
        // removal result.
        boolean brc = systemList.RemoveArray(removeSystemList, 0,
          removeSystemList.length);
        brc &= deletedSystemList.InsertArray(removeSystemList, 0,
          removeSystemList.length);
        return (brc);
    }

    // Tree flag accessor
    public boolean getTree() {
        return tree;
    }

    public int getSystemCount() {
        return systemList.Length();
    }

    public int getDeletedSystemCount() {
        return deletedSystemList.Length();
    }

    public long[] getSystems() {
        return systemList.GetValues();
    }

    public long[] getDeletedSystems() {
        return deletedSystemList.GetValues();
    }

    public String toString() {
        StringBuffer output = new StringBuffer("TWGMonAlias Object { ");
        output
          .append("\n\t\tAlias Programtic Path: " + aliasProgramaticPath);
        output.append("\n\t\tReal Path:             " + realPath);
        output.append("\n\t\tTree Flag:             " + tree);
        output.append("\n\t\tSystem List:           " + systemList);
        output.append("\n\t\tDeleted System List:   " + deletedSystemList);

        // Lower debug level: only if we have debug on, write the paths.
        if (TWGRas.isDebugEnabledH(512L)) {
            // Per-locale paths are listed only when the higher debug level is enabled, keeping
            // ordinary log lines short.
            for (int i = 0; i < aliasLocaleList.length; i++) {
                output.append("\n\t\tNLS Path for locale " + aliasLocaleList[i] +
                  " = " + aliasPathsForLocale[i]);
            }
        }
        output = output.append("\n}");
        return output.toString();
    }

}
