import com.syrerio.twg.engine.TWGConfigProperties;
import com.syrerio.twg.inventory.TWGInvCSDProductEntry;
import com.syrerio.twg.inventory.TWGInvExtendedMatchingFile;
import com.syrerio.twg.inventory.TWGInvProductEntry;
import com.syrerio.twg.inventory.TWGInvProductMatchingFile;
import com.syrerio.twg.inventory.TWGInvRootDictionaryEntry;
import com.syrerio.twg.inventory.TWGInvSoftwareDictionary;
import com.syrerio.twg.libs.BagFileTraverseListener;
import com.syrerio.twg.libs.CommentedProperties;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.TWGEnvironment;
import com.syrerio.twg.libs.Vect;
import com.syrerio.twg.log.TWGOutput;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class SWDictionaryReader implements BagFileTraverseListener {
    
    private static final String OPTION_HELP1 = "h";
    private static final String OPTION_HELP2 = "?";
    private static final String OPTION_HELP3 = "help";
    private static final String OPTION_DICTIONARY1 = "dict";
    private static final String OPTION_DICTIONARY2 = "sid";
    private static final String OPTION_OUTPUT_DIR = "d";
    public static final String SID_FILE_EXT = "sid";
    public static final String SID_FILE_TYPE = "sid";
    public static final String PROP_FILE_EXT = "properties";
    public static final String PROP_FILE_TYPE = "sid";
    private static String DEFAULT_PATH = "C:/";
    private static String DEFAULT_CLASSPATH = "C:/TivoliWg/Classes/";
    private static String DEFAULT_OUTPUT_DIR = "C:/TivoliWg/Data/";
    public static final char PERIOD_CHAR = '.';
    private static String DEFAULT_DICTIONARY = new StringBuffer().append(DEFAULT_OUTPUT_DIR).append("default.sid").toString();
    private static final String DEFAULT_TARGET = "mastrsid.properties";
	
    private FileOutputStream ostream;	    // stream to output properties on close
    private CommentedProperties properties; // properties object...
    private static ResourceBundle nls = null;	
    private static DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.SHORT);
    
    // Property Names
    protected static final String ROOT_TAG = "ROOT";
    protected static final String ENTRY_TAG = "ENTRY";
    protected static final String PROD_DESC_TYPE_TAG = "PRODUCT_DESCRIPTION_TYPE";
    protected static final String ROOT_HEADER_LENGTH_FIELD_TAG = "ROOT_HEADER_LENGTH";
    protected static final String ROOT_FLAGS_FIELD_TAG = "ROOT_FLAGS";
    protected static final String DICT_NAME_OFFSET_FIELD_TAG = "DICTIONARY_NAME_OFFSET";
    protected static final String GLOBAL_REV_FIELD_TAG = "GLOBAL_REVISION";
    protected static final String DICTIONARY_ID_FIELD_TAG = "DICTIONARY_ID";
    protected static final String DICTIONARY_NAME_FIELD_TAG = "DICTIONARY_NAME";
    protected static final String HEADER_LENGTH_FIELD_TAG = "HEADER_LENGTH";
    protected static final String DESC_TYPE_FIELD_TAG = "DESCRIPTION_TYPE";
    protected static final String FLAGS_FIELD_TAG = "FLAGS";
    protected static final String DESC_LENGTH_FIELD_TAG = "DESCRIPTION_LENGTH";
    protected static final String VENDOR_FIELD_TAG = "VENDOR";
    protected static final String NAME_FIELD_TAG = "NAME";
    protected static final String DESCRIPTION_FIELD_TAG = "DESCRIPTION";
    protected static final String VERSION_FIELD_TAG = "VERSION";
    protected static final String REVISION_FIELD_TAG = "REVISION";
    protected static final String REV_LEVEL_FIELD_TAG = "REVISION_LEVEL";
    protected static final String APP_TYPE_FIELD_TAG = "APPLICATION_TYPE";
    protected static final String NVDM_CHG_OBJ_FIELD_TAG = "NVDM_CHANGE_OBJECT";
    protected static final String NVDM_LOC_TOK_FIELD_TAG = "NVDM_LOCATION_TOKEN";
    protected static final String APP_KEYWORD_FIELD_TAG = "APPLICATION_KEYWORD";
    protected static final String MATCH_HEADER_LENGTH_FIELD_TAG = "MATCH_HEADER_LENGTH";
    protected static final String MATCH_LENGTH_FIELD_TAG = "MATCH_LENGTH";
    protected static final String MATCH_FLAGS_FIELD_TAG = "MATCH_FLAGS";
    protected static final String FILENAME_FIELD_TAG = "FILENAME";
    protected static final String EXACT_DATE_FIELD_TAG = "EXACT_DATE";
    protected static final String MIN_DATE_FIELD_TAG = "MIN_DATE";
    protected static final String MAX_DATE_FIELD_TAG = "MAX_DATE";
    protected static final String EXACT_SIZE_FIELD_TAG = "EXACT_SIZE";
    protected static final String MIN_SIZE_FIELD_TAG = "MIN_SIZE";
    protected static final String MAX_SIZE_FIELD_TAG = "MAX_SIZE";
    protected static final String OS2_CSD_FIELD_TAG = "OS2_CSD_SIG";
    protected static final String EXT_FIELD_TAG = "EXTENSION";
    protected static final String COMP_ID_FIELD_TAG = "COMPONENT_ID";
    protected static final String SYS_ID_FIELD_TAG = "SYSTEM_LEVEL_ID";
    protected static final String ENTRY_ID = "ID";
    private static int entry_read_count = 0;

    /** Static initializer initializes all the static members of the class.
     */
    static {
        String tmp;
        TWGConfigProperties.initialize();
        // The appended separator means tmp can never be null, so these defaults are always
        // replaced by the environment's directories.
        tmp = new StringBuffer().append(TWGEnvironment.getRootDirectory()).append(File.separator).toString();
        if (tmp != null) {
            DEFAULT_PATH = tmp;
        }
        
        tmp = new StringBuffer().append(TWGEnvironment.getDataDirectory()).append(File.separator).toString();
        if (tmp != null) {
            DEFAULT_OUTPUT_DIR = tmp;
        }
        
        // These are rebuilt because the field initializers ran before the environment paths were
        // known.
        DEFAULT_CLASSPATH = new StringBuffer().append(DEFAULT_PATH).append("Classes").append(File.separator).toString();
        DEFAULT_DICTIONARY = new StringBuffer().append(DEFAULT_OUTPUT_DIR).append("default.sid").toString();
        
        // If the bundle fails to load, nls stays null and every later message lookup throws
        // NullPointerException.
        try {
            nls
            = ResourceBundle
            .getBundle(
                    "com.syrerio.twg.inventory.TWGInvTaskResources",
                    Locale.getDefault());
        } catch (Exception x) {
            // not a whole lot we can do...
        }
    }
    
    /** Constructor using the default dictionary and default property file name
     */
    public SWDictionaryReader() {
        this(convertPath(DEFAULT_DICTIONARY), DEFAULT_OUTPUT_DIR, DEFAULT_TARGET);
    }
    
    /** 
     * Constructor using the specified dictionary and the default property file
     * name
     */
    public SWDictionaryReader(String path) {
        this(path, DEFAULT_OUTPUT_DIR, DEFAULT_TARGET);
    }
    
    /**
     * Constructor using the specified dictionary and property file name
     */
    public SWDictionaryReader(String dict, String prop) {
        this(dict, DEFAULT_OUTPUT_DIR, prop);
    }
    
    /**
     * Constructor using the specified dictionary, output directory and property file name
     */
    public SWDictionaryReader(String dict, String propPath, String prop) {
        // A relative property file name is resolved against propPath; an absolute one ignores it.
        File tmpFile = new File(prop);
        dictFile = new File(dict);
        
        if (tmpFile.isAbsolute()) {
            propFile = tmpFile;
        } else {
            propFile = new File(propPath, prop);
        }
        
        properties = new CommentedProperties();
    }
    
    /**
     * To maintain platform and name-format independence, path
     * separators which do not match the default are completely
     * replaced.
     */
    private static String convertPath(String in) {
        // Grab some local copies
        String separator = File.separator;
        StringBuffer newString = new StringBuffer(in);
        int index = 0;
        
        for (int sep_index = 0; sep_index < file_separators.length; sep_index++) {
            // The index is not reset between separator kinds, so the second kind is searched only
            // from where the first search ended.
            while ( (index = in.indexOf(file_separators[sep_index], index)) != -1 ) {
                newString.setCharAt(index, separator.charAt(0));
                
                if (separator.length() > 1) {
                    newString.insert(index + 1, separator.substring(1));
                }
                
                in = newString.toString();
                index += separator.length();
            }
        }
        
        return newString.toString();
    }
    
    /**
     * Prints out the proper resource bundle strings to the property file
     * under the provided key.
     */
    private void printPropertyHeader(String propKey, String headerKey) {
        try {
            String format;
            String comment;
            int i = 1;
            do {
                format = MessageFormat.format(new StringBuffer().append(headerKey).append("{0}").toString(), new Integer(i++));
                // ResourceBundle.getString throws instead of returning null, so the loop ends only
                // through the exception.
                comment = nls.getString(format);
                properties.addKeyComment(propKey, new StringBuffer().append(COMMENT).append(comment).toString());
            } while (comment != null);
        } catch (MissingResourceException mrx) {
            // That's okay
        }
    }
    
    /**
     * Open the program's one and only properties file and write out the
     * properties read from the software dictionary file.
     */
    public void writeProperties() {		
        FileOutputStream ostream = null;	// output stream
        
        try {
            ostream = new FileOutputStream(propFile);
            // write properties to the file if any entries were read
            if (entry_read_count > 0) {
                properties.store(ostream, "IT Director Software Dictionary Property File v1.3");
                properties.clear();
            }
        } catch (IOException ix) {
            System.out.println(MessageFormat.format(nls.getString("swDictReaderErrorFileWrite"), propFile.getPath()));
        } finally {
            if (ostream != null) {
                try {
                    ostream.close();
                } catch (IOException ioe) {
                    System.out.println("SWDictionaryReader: property file close error!");
                    ioe.printStackTrace();
                }
            }
        }
    }
    
    /**
     * Write out the properties to the output stream if it is open, then close it.
     */
    public void closeStreamAndCleanup() {
        try {
            // write properties to the stream if it is open and entries were read
            if (ostream != null && properties != null && entry_read_count > 0) {
                properties.store(ostream, "IT Director Software Dictionary Property File v1.3");
                properties.clear();
            }
        } catch (IOException ioe) {
            if (TWGOutput.outputEnabled) {
                System.out.println("SWDictionaryReader: output stream store error!");
                ioe.printStackTrace();
            }
        } finally {
            if (ostream != null) {
                try {
                    ostream.close();
                } catch (IOException ioe) {
                    System.out.println("SWDictionaryReader: property file close error!");
                    ioe.printStackTrace();
                }
            }
        }
    }
    
    
    /**
     * This method is used to read in the records in the software dictionary file.
     * This method is generally called by the traverse function when a record is found.
     * @param parm	This is the same parameter passed in to the call to
     *			TraverseRecords().
     * @param rec_off	The tag of the record found.
     * @param rec	The record read in from the file.
     * @param rec_len	Length of the record in bytes.
     *
     */
    public void BagFileRecordFound(Object parm, long rec_off, byte[] rec, int rec_len) {
        // The byte at offset 1 selects the entry class; values other than 0 and 1 leave x null and
        // are reported as write errors.
        int prodType = IntelByteBuffer.ReadUCHAR(rec, 1);
        TWGInvProductEntry x = null;
        
        switch (prodType)
        {
            case 0:   // product entry
                x = new TWGInvProductEntry(rec_off, rec);
                break;
                
            case 1:    // CSD entry
                x = new TWGInvCSDProductEntry(rec_off, rec);
                break;
        }
        
        // The count rises only on a successful write, and writeProperties stores nothing while it
        // is still zero.
        if ( x != null && writeEntryLines(x) ) {
            entry_read_count++;
        } else {
            System.out.println(MessageFormat.format(nls.getString("swDictReaderErrorEntryWrite"), new Long(rec_off)));
        }
    }
    
    /**
     * Get the hierarchical key built from the given elements
     * @param e a list of elements that make up the key
     * @return the hierarchical key, with elements separated by periods
     */
    public static String getKey(Enumeration e) {
        StringBuffer x = new StringBuffer();
        while (e.hasMoreElements()) {
            Object obj = e.nextElement();
            if (obj instanceof String) {
                try {
                    // This is a reference comparison, so only strings identical to the literal are
                    // skipped; an empty string built at run time is still appended.
                    if ( (String) obj != "" ) {
                        x.append((String) obj);
                        // The separator is added only when more elements follow, so a skipped last
                        // element can leave a trailing period.
                        if (e.hasMoreElements()) x.append(PERIOD_CHAR);
                    }
                } catch (ClassCastException ccx) {
                    x.append(obj.toString());
                    if (e.hasMoreElements()) x.append(PERIOD_CHAR);
                }
            } else if (obj.toString() != "") {
                x.append(obj.toString());
                if (e.hasMoreElements()) x.append(PERIOD_CHAR);
            }
            
        }
        return x.toString();
    }
    
    /**
     * Add a key-value pair to the properties object
     * @param key a key
     * @param val a value
     */
    public void writeKeyValPair(Object key, Object val) {
        try {
            Object keyObj = key;
            Object valObj = val;
            
            if (valObj == null) {
                valObj = new String("");
                properties.put(keyObj.toString(), valObj);
            } else {
                properties.put(keyObj.toString(), valObj.toString());
            }
            
        } catch (NullPointerException npx) {
            // That's okay
        }
    }
    
    /**
     * Write the lines for this particular entry
     */
    protected boolean writeEntryLines(TWGInvProductEntry pe) {
        boolean wroteRight = false;
        
        // Grab some local copies
        int headerLength = pe.getHeaderLength();
        int descriptType = pe.getDescriptionType();
        Vect tags = new Vect();
        String key;
        
        // Set the entry as the fist element
        tags.addElement(new Integer(entry_read_count + 1));	// Entry #1 instead of Entry #0, etc.
        tags.addElement(ENTRY_TAG);
        
        // Application Keyword handled differently since no longer part of standard record
        switch (headerLength) {
            // Only a 28-byte header carries an application keyword; any other length skips it and
            // the tag list still ends in ENTRY_TAG.
            case 28:
                String temp = pe.getApplicationKeyword();
                
                if (temp != null && temp.length() > 0) {
                    tags.addElement(APP_KEYWORD_FIELD_TAG);
                    writeKeyValPair(getKey(tags.elements()), temp);
                }
        }
        
        // Whether or not the keyword was added, the last tag becomes ID, giving "N.ENTRY.ID" with
        // N counting from 1.
        if (tags.lastElement() == ENTRY_TAG) {
            tags.addElement(ENTRY_ID);
        } else {
            tags.setElementAt(ENTRY_ID, tags.size()-1);
        }
        
        key = getKey(tags.elements());
        writeKeyValPair(key, new Long(pe.getProductID()));
        properties.addKeyComment(key, new StringBuffer().append(COMMENT).append("Entry ").append(entry_read_count + 1).append(" *******************************").toString());
        
        // produce the tags for the root part of all of the product entries
        tags.setElementAt(DESC_TYPE_FIELD_TAG, tags.size()-1);			// "..ENTRY.DESCRIPTION_TYPE"
        writeKeyValPair(getKey(tags.elements()), new Integer(descriptType));
        
        tags.setElementAt(FLAGS_FIELD_TAG, tags.size()-1);			// "..ENTRY.FLAGS"
        writeKeyValPair(getKey(tags.elements()), new Integer(pe.getFlags()));
        
        tags.setElementAt(VENDOR_FIELD_TAG, tags.size()-1);			// "..ENTRY.VENDOR"
        writeKeyValPair(getKey(tags.elements()), pe.getVendorName());
        
        tags.setElementAt(NAME_FIELD_TAG, tags.size()-1);			// "..ENTRY.NAME"
        writeKeyValPair(getKey(tags.elements()), pe.getProductName());
        
        tags.setElementAt(DESCRIPTION_FIELD_TAG, tags.size()-1);		// "..ENTRY.DESCRIPTION"
        writeKeyValPair(getKey(tags.elements()), pe.getDescription());
        
        tags.setElementAt(VERSION_FIELD_TAG, tags.size()-1);			// "..ENTRY.VERSION"
        writeKeyValPair(getKey(tags.elements()), pe.getVersion());
        
        tags.setElementAt(REVISION_FIELD_TAG, tags.size()-1);		// "..ENTRY.REVISION"
        writeKeyValPair(getKey(tags.elements()), pe.getRevision());
        
        tags.setElementAt(REV_LEVEL_FIELD_TAG, tags.size()-1);		// "ENTRY.REVISION_LEVEL"
        writeKeyValPair(getKey(tags.elements()), new Long(pe.getRevisionLevel()));
        
        tags.setElementAt(APP_TYPE_FIELD_TAG, tags.size()-1);		// "..ENTRY.APPLICATION_TYPE"
        writeKeyValPair(getKey(tags.elements()), new Integer(pe.getAppType()));
        
        switch (descriptType) {
            case 0:	// product description
            {
                int i = 0;
                TWGInvProductMatchingFile pmf;
                int f;
                
                for (Enumeration e = pe.getMatchingFilesEnumeration(); e.hasMoreElements();) {
                    pmf = (TWGInvProductMatchingFile) e.nextElement();
                    
                    if (pmf == null) {
                        continue;
                    }
                    
                    if (tags.lastElement() instanceof String) {
                        tags.setElementAt(FILENAME_FIELD_TAG, tags.size()-1);	// "..ENTRY.FILENAME"
                        // The first matching file turns the last tag from a field name into
                        // counter 1, so keys take the form "N.ENTRY.FILENAME.1"; later files find
                        // an Integer last and only swap the field name two places from the end.
                        tags.addElement(new Integer(++i));
                    } else {
                        tags.setElementAt(FILENAME_FIELD_TAG, tags.size()-2);	// "..ENTRY.FILENAME.1"
                    }
                    
                    writeKeyValPair(getKey(tags.elements()), pmf.getFilename());	// "..ENTRY.FILENAME.1" = "import\\this\\product.dll"
                    
                    f = pmf.getFlags();
                    if (f > 0) {
                        // Flags are written only when positive, so a zero or negative flag value
                        // leaves no MATCH_FLAGS key for that file.
                        tags.setElementAt(MATCH_FLAGS_FIELD_TAG, tags.size()-2);	// "..ENTRY.MATCH_FLAGS.1"
                        writeKeyValPair(getKey(tags.elements()), new Integer(f));
                    }
                    
                    if (pmf instanceof TWGInvExtendedMatchingFile) {
                        long size;
                        GregorianCalendar gc;
                        TWGInvExtendedMatchingFile emf = (TWGInvExtendedMatchingFile) pmf;
                        
                        gc = emf.getStartOrExactDate();	// Gets the start date or the exact date
                        // 315464400000 ms after the epoch is taken as the cut-off; dates at or
                        // before it are treated as unset and no MIN_DATE key is written.
                        if (gc.getTime().getTime() > 315464400000L) {	// check date is after 1/1/80
                            tags.setElementAt(MIN_DATE_FIELD_TAG, tags.size()-2);	// "..ENTRY.MIN_DATE.1"
                            writeKeyValPair(getKey(tags.elements()), dateFormat.format(gc.getTime()));
                        }
                        
                        gc = emf.getEndDate();	// Gets the end date
                        if (gc.getTime().getTime() > 315464400000L) {	// check date is after 1/1/80
                            tags.setElementAt(MAX_DATE_FIELD_TAG, tags.size()-2);	// "..ENTRY.MAX_DATE.1"
                            writeKeyValPair(getKey(tags.elements()), dateFormat.format(gc.getTime()));
                        }
                        
                        size = emf.getLowOrExactSize();	// Gets the start size or the exact size
                        // 0xFFFFFFFF is the unsigned 32-bit all-ones value and marks an unset
                        // size; any other value, including 0, is written.
                        if (size != 0xFFFFFFFFL) {	// check size is valid
                            tags.setElementAt(MIN_SIZE_FIELD_TAG, tags.size()-2);	// "..ENTRY.MIN_SIZE.1"
                            writeKeyValPair(getKey(tags.elements()), new Long(size));
                        }
                        
                        size = emf.getHighSize();	// Gets the end size
                        if (size != 0xFFFFFFFFL) {	// check size is valid
                            tags.setElementAt(MAX_SIZE_FIELD_TAG, tags.size()-2);	// "..ENTRY.MAX_SIZE.1"
                            writeKeyValPair(getKey(tags.elements()), new Long(size));
                        }
                    }
                    
                    // Advances the file counter for the next matching file, so the second file
                    // writes "N.ENTRY.FILENAME.2" and so on; the counter is incremented only when
                    // a file is written, so null entries do not consume a number.
                    if (tags.lastElement() instanceof Integer) {
                        tags.setElementAt(new Integer(++i), tags.size()-1);
                    }
                }
                
                wroteRight = true;
                break;
            }
            // A CSD description only counts as written when the entry object really is a CSD
            // entry; otherwise false is returned and the caller reports the record.
            case 1:	// CSD description
            {
                // calculate the location of the data to be added
                if (pe instanceof TWGInvCSDProductEntry) {
                    // The first write into the CSD slot is immediately replaced by EXT_FIELD_TAG,
                    // so only the EXTENSION, COMPONENT_ID and SYSTEM_LEVEL_ID keys are produced,
                    // each as "N.ENTRY.<field>".
                    tags.setElementAt(OS2_CSD_FIELD_TAG, tags.size()-1);
                    tags.setElementAt(EXT_FIELD_TAG, tags.size()-1);
                    writeKeyValPair(getKey(tags.elements()), ((TWGInvCSDProductEntry)pe).getExtension());
                    
                    tags.setElementAt(COMP_ID_FIELD_TAG, tags.size()-1);
                    writeKeyValPair(getKey(tags.elements()), ((TWGInvCSDProductEntry)pe).getComponentID());
                    
                    tags.setElementAt(SYS_ID_FIELD_TAG, tags.size()-1);
                    writeKeyValPair(getKey(tags.elements()), ((TWGInvCSDProductEntry)pe).getSysIDasHex());
                    wroteRight = true;
                }
                break;
            }
        }
        
        return wroteRight;
    }
    
    private File dictFile;
    private File propFile;

    /**
     * Read in the dictionary file adding comments for each record found to the
     * output stream
     */
    protected void readDictionary() {   
        TWGInvSoftwareDictionary sd = null;
        String dictPath = dictFile.getPath();
        
        // initialize the TWGInvSoftwareDictionary object.
        try {
            dictPath = dictFile.getCanonicalPath();
            sd = new TWGInvSoftwareDictionary(dictPath, false);
            if (!sd.RequestFileOpen()) {
                System.out.println(MessageFormat.format(nls.getString("swDictReaderErrorBadDictFile"), dictPath, SID_FILE_EXT));
                return;
            }
            
            // The open was only a check; the handle is released before reading.
            sd.ReleaseFileOpen();
            
        } catch (IOException iox) {
            System.out.println(MessageFormat.format(nls.getString("swDictReaderErrorDictRead"), dictPath));
            return;
        }
        
        // The root entry is looked up under key 0; a missing root is reported as a bad dictionary.
        TWGInvRootDictionaryEntry root = (TWGInvRootDictionaryEntry) sd.shortDefTable.FindObject(0L);
        
        if (root == null) {
            System.out.println(MessageFormat.format(nls.getString("swDictReaderErrorBadDictFile"), dictPath, SID_FILE_EXT));
            return;
        }
        
        // produce the tags for the root part of the software dictionary.
        // builds the hierarchical property keys and writes them out...
        Vect tags = new Vect();
        String key;
        tags.addElement(ROOT_TAG);
        tags.addElement(ROOT_FLAGS_FIELD_TAG);
        key = getKey(tags.elements());
        writeKeyValPair(key, new Short(root.getFlags()));
        printPropertyHeader(key, "swDictReaderPropFileHeader");
        printPropertyHeader(key, "swDictReaderPropFileTypeHeader");
        
        // ...print out application types for use with the dictionary entries
        try {
            int i = 1;
            StringBuffer typeComment = new StringBuffer(40);
            
            // Writes one comment per application type in the form "#  0 = ..."; a leading space
            // pads single-digit numbers so the columns line up.
            for (i = 0; i < app_types.length; i++) {
                typeComment.append(COMMENT);
                
                if (i < 10) {
                    typeComment.append(' ');
                }
                
                typeComment.append(i);
                typeComment.append(" = ");
                typeComment.append(nls.getString(app_types[i]));
                properties.addKeyComment(key, typeComment.toString());
                typeComment.setLength(0);
            }
        } catch (MissingResourceException mrx) {
                // that's okay...
        }
        
        printPropertyHeader(key, "swDictReaderPropFileRootHeader");
        tags.setElementAt(GLOBAL_REV_FIELD_TAG, tags.size()-1);
        key = getKey(tags.elements());
        writeKeyValPair(getKey(tags.elements()), new Long(root.getGlobalRevLevel()));
        
        tags.setElementAt(DICTIONARY_ID_FIELD_TAG, tags.size()-1);
        key = getKey(tags.elements());
        writeKeyValPair(getKey(tags.elements()), root.getDictionaryIdAsHexString());
        
        tags.setElementAt(DICTIONARY_NAME_FIELD_TAG, tags.size()-1);
        writeKeyValPair(getKey(tags.elements()), root.getDictionaryName());
        
        // TraverseRecords calls back BagFileRecordFound() for each record found
        try {
            if (sd != null) {
                // Records are visited from offset 16 up to 4294967294, which is one less than the
                // unsigned 32-bit maximum.
                sd.TraverseRecords(this, null, 16L, 4294967294L);
            }
        } catch (IOException iox) {
            System.out.println(MessageFormat.format(nls.getString("swDictReaderErrorDictRead"), dictPath));
        }
    }
    
    private static void printHelp() {
        try
        {
            String comment;
            String format;
            int i = 1;
            String className = SWDictionaryReader.class.getName();
            
            if (className.lastIndexOf(".") != -1) {
                // substring keeps the leading period, so the name is printed as
                // ".SWDictionaryReader".
                className = className.substring(className.lastIndexOf("."));
            }
            
            Object[] helpArgs = { PROP_FILE_EXT, DEFAULT_TARGET,		// 2
                                  OPTION_HELP1, OPTION_HELP2, OPTION_HELP3,	// 5
                                  OPTION_DICTIONARY1,
                                  convertPath(DEFAULT_DICTIONARY), SID_FILE_EXT, // 8
                                  OPTION_OUTPUT_DIR,				// 9
                                  DEFAULT_OUTPUT_DIR				// 10
                                };
            
            do {
                // Prints help lines swDictReaderHelp1, 2 and so on until a missing key throws,
                // then exits the process.
                format = MessageFormat.format("swDictReaderHelp{0}", new Integer(i++));
                comment = MessageFormat.format(nls.getString(format), helpArgs);
                System.out.println(comment);
            } while (comment != null);
            
        } catch (MissingResourceException mrx) {
            // That's okay
        }
        
        System.exit(0);
        }

    private static final String[] file_separators =
    {
        "\\", "/"
    };
    private static final String[] app_types =
    {
        "appTypeDefault",       // 0
        "appTypeNetwork",       // 1
        "appTypeComm",          // 2
        "appTypeWordProcessor", // 3
        "appTypePublishing",    // 4
        "appTypeDatabase",      // 5
        "appTypeMail",          // 6
        "appTypeServer",        // 7
        "appTypeSpreadsheet",   // 8
        "appTypeFinancial",     // 9
        "appTypeGame",          // 10
        "appTypeMultimedia",    // 11
        "appTypeGraphics",      // 12
        "appTypeEducation",     // 13
        "appTypeOS",            // 14
        "appTypeProgramming",   // 15
        "appTypePresentation",  // 16
        "appTypeManagement",    // 17
        "appTypeOnlineDoc",     // 18
        "appTypeCAD"            // 19
    };
    private static final String COMMENT = "# ";
    private static final boolean displayErrors = false;	// enable/disable error output
    private static final boolean displayMessages = true;
        
    /**
     * Start the whole shooting match
     */
    public static void main(String [] argv) {
        String path = DEFAULT_OUTPUT_DIR;	    // default output path
        String filename = DEFAULT_TARGET;             // default filename
        String sid = convertPath(DEFAULT_DICTIONARY);           // default software dictionary
        boolean parseOK = false;
        SWDictionaryReader swdr;
        String option;
        
        // get argument from the command line if any exist
        // if more arguments exist, use a switch to determine the appropriate action
        for (int i = 0; i < argv.length; i++) {
            parseOK = false;
            
            // A bare argument is accepted as the output file name only in first position;
            // elsewhere it is rejected as unknown.
            if ((argv[i].charAt(0) != '-') && (argv[i].charAt(0) != '/')) {	/* if no leading '-' or '/' expecting filename */
                if (i == 0) {
                    filename = argv[0];
                    parseOK = true;
                }
            } else if (argv[i].length() > 1) {
                try {
                    option = argv[i].substring(1).toLowerCase();
                    
                    // check for help
                    if (option.equals(OPTION_HELP1) || option.equals(OPTION_HELP2) || option.equals(OPTION_HELP3)) {
                        printHelp();
                        System.exit(0);
                    } else if (option.equals(OPTION_DICTIONARY1) || option.equals(OPTION_DICTIONARY2)) {	// check for specified dictionary
                        // A missing value after -dict, -sid or -d throws
                        // ArrayIndexOutOfBoundsException, which is reported as a missing argument.
                        sid = argv[i+1];
                        i++;
                        parseOK = true;
                    } else if (option.equals(OPTION_OUTPUT_DIR)) {                                          // check for output directory
                        path = argv[i+1];
                        i++;
                        parseOK = true;
                    }
                } catch (ArrayIndexOutOfBoundsException ax) {
                    System.out.println(MessageFormat.format(nls.getString("swDictReaderErrorNoArgument"), argv[i]));
                    System.out.println(nls.getString("swDictReaderErrorHelp"));
                    System.exit(1);
                }
            }
            
            if (!parseOK) {
                System.out.println(MessageFormat.format(nls.getString("swDictReaderErrorUnknownOption"), argv[i]));
                System.out.println(nls.getString("swDictReaderErrorHelp"));
                System.exit(1);
            }
        }
        
        // create a reader object to process the file
        swdr = new SWDictionaryReader(sid, path, filename);
        swdr.readDictionary();
        swdr.writeProperties();
        System.out.println("Done!");
    }
}
