/*
 * Imports product signatures into a software dictionary (.sid) file from a source file whose kind
 * is chosen by its name ending: properties, PDF, another .sid, or .ini signatures. For properties
 * and .sid sources, both sides become LongSortSets keyed by a CRC32 of each record with bytes
 * 16-19 zeroed. mergeDictionarySets then drops source records that are byte-equal to destination
 * ones and inserts the survivors into the destination set. A properties import rebuilds the
 * dictionary file from a root record plus the merged set, while a .sid import appends the
 * surviving source records. PDF and .ini imports parse the file and insert product entries
 * directly. main parses options, builds the writer, calls the category, replace and clear setters,
 * and only then calls importData.
 */
import com.syrerio.twg.engine.TWGConfigProperties;
import com.syrerio.twg.inventory.ParsedInvSigsFile;
import com.syrerio.twg.inventory.TWGInvCSDProductEntry;
import com.syrerio.twg.inventory.TWGInvExtendedMatchingFile;
import com.syrerio.twg.inventory.TWGInvProductEntry;
import com.syrerio.twg.inventory.TWGInvProductMatchingFile;
import com.syrerio.twg.inventory.TWGInvRootDictionaryEntry;
import com.syrerio.twg.inventory.TWGInvShortProductEntry;
import com.syrerio.twg.inventory.TWGInvSoftwareDictionary;
import com.syrerio.twg.libs.BagFileTraverseListener;
import com.syrerio.twg.libs.CommentedProperties;
import com.syrerio.twg.libs.FileSysFuncs;
import com.syrerio.twg.libs.IntValueSet;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.LongKeyTable;
import com.syrerio.twg.libs.LongSortSet;
import com.syrerio.twg.libs.ParsedPdfFile;
import com.syrerio.twg.libs.TWGEnvironment;
import com.syrerio.twg.libs.Vect;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.NoSuchElementException;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.zip.CRC32;

/**
 * Imports a properties, PDF, SID or TME signature file into a software dictionary file.
 */
public class SWDictionaryWriter {
  /**
   * Matched against an argument after its leading '-' or '/' is stripped and the rest is
   * lowercased, so "/HELP" and "-help" both match OPTION_HELP3.
   */
  private static final String OPTION_HELP1 = "h";
  private static final String OPTION_HELP2 = "?";
  private static final String OPTION_HELP3 = "help";
  private static final String OPTION_DICTIONARY1 = "dict";
  private static final String OPTION_DICTIONARY2 = "sid";
  private static final String OPTION_OUTPUT_DIR  = "d";
  private static final String OPTION_CATEGORY1 = "cat";
  private static final String OPTION_CATEGORY2 = "category";
  private static final String OPTION_REPLACE1 = "r";
  private static final String OPTION_REPLACE2 = "replace";
  private static final String OPTION_NEW1 = "new";
  private static final String OPTION_NEW2 = "n";
  private static final String OPTION_TEST = "test";

  /**
   * Codes assigned once by the constructor from the lowercased source name ending, and dispatched
   * on by importData.
   */
  private static final int FILE_TYPE_UNKNOWN = 0;
  private static final int FILE_TYPE_PROP = 1;
  private static final int FILE_TYPE_PDF = 2;
  private static final int FILE_TYPE_SID = 3;
  private static final int FILE_TYPE_TME = 4;

  public static final String MERGE_FLAG = "-m";
  public static final String REPLACE_FLAG = "-r";
  public static final String BUILD_FLAG = "-b";
  public static final String PDF_IMPORT_FLAG = "-pdf";
  public static final String CATEGORY_FLAG = "-cat";
  public static final String TME_IMPORT_FLAG = "-tme";

  /**
   * Localized messages and help text; stays null if the static initializer cannot load the bundle.
   */
  private static ResourceBundle nls = null;

  /**
   * Tested with endsWith on the lowercased name without a leading dot, so "Apps.PDF" is taken as a
   * PDF source.
   */
  public static final String PDF_FILE_EXT = "pdf";
  public static final String SID_FILE_EXT = "sid";
  public static final String PROP_FILE_EXT = "properties";
  public static final String TME_FILE_EXT = "ini";

  // default locations
  private static String DEFAULT_PATH = "C:/";
  /**
   * Hard-coded fallbacks; the static initializer overwrites them with the environment's root and
   * data directories.
   */
  private static String DEFAULT_CLASSPATH = "C:/TivoliWg/Classes/";
  private static String DEFAULT_INPUT_DIR = "C:/TivoliWg/Data/";
  private static String DEFAULT_DICTIONARY = DEFAULT_INPUT_DIR + "default.sid";

  /**
   * Filled from srcFile during a properties import; getPropVal and getMatchFile read matching-file
   * attributes from it.
   */
  private CommentedProperties properties;
  private FileInputStream inStream;
  private LongKeyTable mergeMap;
  /**
   * The open destination dictionary: set by loadDictionary, and closed and reopened by
   * editDictionary while it rewrites the file.
   */
  private TWGInvSoftwareDictionary dict;
  private File dictFile;
  private File srcFile;
  private int fileType;
  /**
   * Index into app_types; importData passes it only to the PDF import.
   */
  private int appCategory;
  /**
   * Replace and clear modes affect only properties imports; importData resets both to false for
   * every other file type.
   */
  private boolean replaceMode;
  private boolean clearMode;

  // array of character separators used to make up a file name
  private static final String[] file_separators = { "\\", "/" };

  // debugging mode constants
  private static final boolean displayErrors = false;
  private static final boolean displayMessages = true;
  private static final boolean displayVerbose = false;

  /**
   * Default-locale date parsers, tried in the order short, medium, long by parseDate.
   */
  private static DateFormat shortDate = null;
  private static DateFormat medDate = null;
  private static DateFormat longDate = null;
  
  /**
   * Resource keys for application categories; a category code is the array index, so valid codes
   * run from 0 to 19, as setApplicationType and main check and printHelp lists.
   */
  private static final String[] app_types = {
    "appTypeDefault",			//  0 = Default/Unknown
    "appTypeNetwork",			//  1 = Networking/Internet
    "appTypeComm",				//  2 = Communications
    "appTypeWordProcessor",		//  3 = Word Processor
    "appTypePublishing",		//  4 = Publishing / Prepress 
    "appTypeDatabase", 			//  5 = Database
    "appTypeMail",					//  6 = E-Mail
    "appTypeServer", 			//  7 = Server
    "appTypeSpreadsheet",		//  8 = Spreadsheet
    "appTypeFinancial", 		//  9 = Financial
    "appTypeGame",				// 10 = Games
    "appTypeMultimedia", 		// 11 = Multimedia
	"appTypeGraphics",			// 12 = Graphics
    "appTypeEducation", 		// 13 = Educational
    "appTypeOS", 				// 14 = Operating System
    "appTypeProgramming", 		// 15 = Development Tools
    "appTypePresentation",		// 16 = Presentation
    "appTypeManagement",		// 17 = Management
    "appTypeOnlineDoc",			// 18 = Online Documentation
    "appTypeCAD"				// 19 = CAD, Computer Aided Engineering
  };
    
  static {
  	// initialize the configuration properties
  	TWGConfigProperties.initialize();  	
	// set default path to TWG root directory
	String tmp = TWGEnvironment.getRootDirectory() + File.separator;
	if ( tmp != null )
	  DEFAULT_PATH = tmp;
	// set default input directory to TWG "Data" subdir
	tmp = TWGEnvironment.getDataDirectory() + File.separator;
	if ( tmp != null )
	  DEFAULT_INPUT_DIR = tmp;
	// Rebuilt here because the field initializers above ran before DEFAULT_PATH and
	// DEFAULT_INPUT_DIR took the environment values, so they still used the "C:/TivoliWg" paths.
	DEFAULT_CLASSPATH = DEFAULT_PATH + "Classes" + File.separator;
	DEFAULT_DICTIONARY = DEFAULT_INPUT_DIR + "default.sid";
  	// load the localized resources
	try {
	  // Any failure leaves nls null; later messages are always fetched through it.
	  nls = ResourceBundle.getBundle("com.syrerio.twg.inventory.TWGInvTaskResources",
									 Locale.getDefault());
	}
	catch ( Exception x ) {
	  nls = null;
	}
	// load date formats
	shortDate = DateFormat.getDateInstance(DateFormat.SHORT);
	medDate = DateFormat.getDateInstance(DateFormat.MEDIUM);
	longDate = DateFormat.getDateInstance(DateFormat.LONG);	
  }

  /**
   * A relative source name resolves against the default data directory.
   */
  public SWDictionaryWriter( String dictPath, String src ) {
	this( dictPath, DEFAULT_INPUT_DIR, src );
  }

  /**
   * An absolute src is used as given; otherwise it is resolved under srcPath. No dictionary is
   * opened here; that waits for importData.
   */
  public SWDictionaryWriter( String dictPath, String srcPath, String src ) {
	File tmpFile = new File(src);
	dictFile = new File(dictPath);
	if ( tmpFile.isAbsolute() )
	  srcFile = tmpFile;
	else
	  srcFile = new File(srcPath,src);
	properties = new CommentedProperties();
	// For example "Apps.Properties" lowercases to "apps.properties" and becomes FILE_TYPE_PROP; a
	// name matching none of the four endings becomes FILE_TYPE_UNKNOWN.
	String tmp = srcFile.getName().toLowerCase();
	if ( tmp.endsWith(PROP_FILE_EXT) )
	  fileType = FILE_TYPE_PROP;
	else
	if ( tmp.endsWith(PDF_FILE_EXT) )
	  fileType = FILE_TYPE_PDF;
	else
	if ( tmp.endsWith(SID_FILE_EXT) )
	  fileType = FILE_TYPE_SID;
	else
	if ( tmp.endsWith(TME_FILE_EXT) )
	  fileType = FILE_TYPE_TME;
	else
	  fileType = FILE_TYPE_UNKNOWN;
	properties = new CommentedProperties();
	appCategory = 0;
	dict = null;
	replaceMode = false;
	clearMode = false;
  }

  private SWDictionaryWriter() {
  }

  public int getApplicationType() {
	return appCategory;
  }

  /**
   * Accepts 0 through app_types.length - 1, so with 20 categories a value of 20 throws.
   */
  public void setApplicationType( int type ) {
	if ( type < 0 || type > app_types.length -1 )
	  throw new IllegalArgumentException("setApplicationType: invalid application type code");
	appCategory = type;
  }
  
  public boolean getReplaceMode() {
	return replaceMode;
  }

  public void setReplaceMode( boolean replace ) {
	replaceMode = replace;
  }

  public boolean getClearMode() {
	return clearMode;
  }

  public void setClearMode( boolean clear ) {
	clearMode = clear;
  }

  public int getFileType() {
	return fileType;
  }

  /**
   * This service takes a string representing a file path and returns a string in which
   * every "\" and "/" separator is replaced by the system's default separator.
   * @param in the path in which the provided separators are used.
   * @return String with the system's default separator character
   */
  private static String convertPath( String in ) {
	// Each separator kind is handled in turn. When the first pass ends, index is -1, and indexOf
	// treats -1 as 0, so the second pass starts from the beginning again. On Windows,
	// "C:/Data/a.sid" becomes "C:\Data\a.sid".
	String separator = java.io.File.separator;
	StringBuffer newString = new StringBuffer(in);
	int index = 0;
	// After each replacement in is refreshed from the buffer, so positions found by indexOf stay
	// aligned with newString even when a longer separator was inserted.
	for ( int sep_index = 0; sep_index < file_separators.length; sep_index++ ) {
	  while ( ( index = in.indexOf(file_separators[sep_index], index) ) != -1 ){
		newString.setCharAt(index, separator.charAt(0));
		// special case: a multi-character separator gets its remaining characters inserted
		if ( separator.length() > 1 )
		  newString.insert(index + 1, separator.substring(1));
		in = newString.toString();
		// Moves past the separator just written, so the search cannot find it again.
		index += separator.length();
	  }
	}
	return newString.toString();
  }

  /**
   * Each format is tried only if the earlier ones failed. The result is a GregorianCalendar in the
   * default time zone, or null when no format accepts s.
   */
  private Calendar parseDate(String s) {
  	Date d = null;
  	Calendar c = null;
  	try {
  	  d = shortDate.parse(s);
      }
    catch ( ParseException px ) {}
    try {
      if ( d == null )
        d = medDate.parse(s);
      }
    catch ( ParseException px ) {}
    try {
      if ( d == null )
        d = longDate.parse(s);
      }
    catch ( ParseException px ) {}
    if ( d != null ) {
      c = new GregorianCalendar();
      c.setTime(d);
      }
    return c;
  }

  /**
   * Adds each parsed product entry in order and stops at the first one addEntryToDictionary
   * rejects. Because ok starts true, an invalid file returns true with nothing added.
   */
  public static boolean ImportTmeToDictionary( TWGInvSoftwareDictionary sd, String ini ) {
  	ParsedInvSigsFile parse = new ParsedInvSigsFile(ini);
  	boolean ok = true;
  	if ( parse.isValid() ) {
      Enumeration e = parse.getInventoryInfo();
      while ( e.hasMoreElements() ) {
        ok = addEntryToDictionary((TWGInvProductEntry)e.nextElement(), sd);
        if ( !ok )
          break;
        } //end while
      }
    return ok;
  }
  
  /**
   * Builds one product entry from the PDF: category, product name, version and comment, with empty
   * strings in the second and fourth constructor slots. Each inventory item becomes one matching
   * file. Returns false, after printing a message, when the file is invalid, lacks inventory info
   * or lists no files; otherwise it returns the result of addEntryToDictionary.
   */
  public static boolean ImportPdfToDictionary( TWGInvSoftwareDictionary sd, String pdf, int category ) {
  	ParsedPdfFile parse = new ParsedPdfFile(pdf,true);
  	String productName = null;
  	String productVersion = null;
  	String productAbstract = null;
  	Vector fileInfo = new Vector();
  	if ( parse.isValid() ) {
  	  productName = parse.getName();
  	  productVersion = parse.getVersion();
  	  if (parse.isValidForInventory()) {
        productAbstract = parse.getComment();
        fileInfo = parse.getInventoryInfo();
        TWGInvProductEntry pe = new TWGInvProductEntry(category, "", productName, "", 
                                                            productVersion, productAbstract);
        if (fileInfo.size() > 0 ) {
          TWGInvProductMatchingFile pm = null;
          Enumeration e = fileInfo.elements();
          while (e.hasMoreElements()) {
        	Object o = e.nextElement();
        	if (o instanceof ParsedPdfFile.InventoryInfo) {
        	  // A date or a positive size makes this an extended matching file. For example, size
        	  // 1024 with no date gives an extended file with exact size 1024; no date and size 0
        	  // gives a plain matching file.
        	  String filename = o.toString();
        	  String date = ((ParsedPdfFile.InventoryInfo) o). getDate();
        	  long size = ((ParsedPdfFile.InventoryInfo)o).getSize();
        	  // create proper matching file type
        	  if ( date != "" || size > 0 ) {
        	    pm = new TWGInvExtendedMatchingFile(filename);
        	    if ( size > 0 )
        	      ((TWGInvExtendedMatchingFile)pm).setExactSize(size);
        	    if ( date != "" ) {
        	      // The date is split on commas as month, day, year; "3,15,99" gives month 3, day
        	      // 15, year 1999, and the exact date is set only if all three parts parsed.
        	      StringDate d = new StringDate(date, ",");
        	      if ( d != null && d.isValid() )
                    ((TWGInvExtendedMatchingFile)pm).setExactDate(d.getMonth(),d.getDay(),d.getYear());
        	      }
                }
              else
                pm = new TWGInvProductMatchingFile(filename);
            if ( pm != null )
              pe.addMatchingFile(pm);
            else
              return false;
            }
          } //end while
          return addEntryToDictionary(pe, sd);
        }
        else {
      	  System.out.println("Error: no file associated with parsed .PDF file!");
      	  return false;
      	  }
        }
      else {
    	System.out.println("Error: inventory info not available from this PDF file");
      	return false;
      	}
  	}
  	else {      
  	  // The message gets the PDF path and the pdf extension as its two arguments.
  	  System.out.println(MessageFormat.format(nls.getString("swDictWriterErrorBadDictFile"),pdf,PDF_FILE_EXT));      
  	  return false;
  	  }  	
  }

  /**
   * Requires loadDictionary to have set dict. Builds srcSet from the properties. In replace mode
   * it first rewrites matching-tag entries in place and removes them from srcSet. It then takes
   * destSet from dict, or an empty set in clear mode, and merges srcSet into it. Finally it
   * recreates the dictionary file with only a root record and adds every destSet entry. Returns
   * false, with a message, on any read, parse or write failure.
   */
  private boolean editDictionary() { 
	// parse properties
	int i;
	try {
	  FileInputStream propIS = new FileInputStream( srcFile.getAbsolutePath() );
	  properties.load( propIS );
	  propIS.close();
	}
	catch ( IOException ix ) {
	  System.out.println( MessageFormat.format(nls.getString("swDictWriterErrorFileOpen"),
												srcFile.toString()) );
	  return false;
	}
	// parse the properties into a LongSortSet
	LongSortSet srcSet = getSortedDictionarySet( properties );
	if ( srcSet == null ) {
	  System.out.println( MessageFormat.format(nls.getString("swDictWriterErrorFileOpen"),
												srcFile.toString()) );
	  return false;
	}
	// if replace mode, remove set entries that are present in the dictionary
	if ( getReplaceMode() == true ) {
	  // Records to drop from srcSet, held as parallel key and data lists for one batch removal.
	  Vect keyVector = new Vect();
	  Vect dataVector = new Vect();
	  for ( i = 0; i < srcSet.Length(); i++ ) {
		SortSetData s = (SortSetData)srcSet.GetObject(i);
		// Tag -1 marks a properties entry with no ID or an unparsable one; such entries cannot
		// replace anything, so they stay in srcSet as new entries.
		if (s.getTag() == -1) //avoid records with null indexes for replacement
		  continue;
		// The byte read at position 1 of the record picks the entry kind and the table searched: 0
		// is a standard entry in shortDefTable, 1 a CSD entry in csdDefTable.
		short type = IntelByteBuffer.ReadUCHAR( s.getData(), 1 );
		TWGInvProductEntry entry;
		LongKeyTable shortDefTable;
		if ( type == 0 ) {
		  entry = new TWGInvProductEntry(s.getTag(), s.getData());
		  shortDefTable = dict.shortDefTable;
		  }
		else
		if ( type == 1 ) {
		  entry = new TWGInvCSDProductEntry(s.getTag(), s.getData());
		  shortDefTable = dict.csdDefTable;
		  }
		else {
		  // Records of any other kind are queued for removal as well, so they never reach the
		  // merge.
		  keyVector.addElement(new Long(s.getKey()));
		  dataVector.addElement(s);
		  continue;
		  }
		// attempt to find a corresponding record in the engine dictionary.
		if (shortDefTable.FindObject(s.getTag()) != null) {
	      // replace the entry in the engine dictionary.
	      if ( dict.InsertProduct( s.getTag(), entry, false ) == true ) {
		    // Only a record whose tag already exists in the matching table and whose InsertProduct
		    // succeeds is removed; all other records remain in srcSet and are added as new entries
		    // later.
		    keyVector.addElement(new Long(s.getKey()));
		    dataVector.addElement(s);
		    }
          }  
	    }
      // remove entries from the source which were sucessfully merged.
      if ( keyVector.size() > 0 ) {
		// Keys and data were collected while walking srcSet by index, so they follow the set's own
		// order.
		long[] keyTable = new long[keyVector.size()];
		Object[] dataTable = new Object[dataVector.size()];
		for ( i = 0; i < keyVector.size(); i++ ) {
		  keyTable[i] = ( (Long) keyVector.elementAt(i) ).longValue();
		  dataTable[i] = dataVector.elementAt(i);
		 }
		srcSet.RemoveSortedArray( keyTable, 0, dataTable, 0, keyVector.size() );
	  }
	}
	// if clear mode, create a new, empty set
	LongSortSet destSet;
	// In clear mode only source entries survive, because the existing entries never enter destSet.
	if ( getClearMode() == true )
	  destSet = new LongSortSet();
	// otherwise, build set from existing dictionary entries
	else
	  destSet = getSortedDictionarySet( dict );
	// if there is a problem in creating this table, stop now.
	if ( destSet == null ) {
	  System.out.println( MessageFormat.format(nls.getString("swDictWriterErrorFileOpen"),
												dictFile.toString()) );
	  return false;
	}
	// merge the two tables
	mergeDictionarySets( destSet, srcSet );
	// write out the root entries
	try {
	  // getRootInfo returns null unless the properties give a DICTIONARY_NAME. In that case record
	  // 0 of the current dictionary is copied: the first ReadRecord, with no buffer, supplies the
	  // length, and the second fills a buffer of that size.
	  TWGInvRootDictionaryEntry root = getRootInfo( properties );
	  byte[] buffer;
	  if ( root == null ) {
		int len = dict.ReadRecord(0, null, 0);
		if ( len > 0 ) {
		  buffer = new byte[len];
		  dict.ReadRecord(0, buffer, len);
		}
		else {
		  System.out.println( MessageFormat.format(nls.getString("swDictWriterErrorNoRootInfo"),
												   dictFile.getAbsolutePath()) );
		  return false;
		}
	  }
	  else {
		buffer = root.getBuffer();
	  }
	  // close the existing dictionary
	  dict.ReleaseFileOpen();
	  // delete the existing version, then re-write it to disk.
	  if ( !dictFile.delete() ) {
		}
	  // The file now holds only the root record at record 0; the second construction reopens it so
	  // the product entries below are added to the rebuilt file.
	  dict = new TWGInvSoftwareDictionary(dictFile.getAbsolutePath(), true);
	  dict.InsertRecord( 0, buffer, buffer.length );
	  // re-open the dictionary
	  dict = new TWGInvSoftwareDictionary(dictFile.getAbsolutePath(), true);
	}
	catch (IOException ix) {
	  System.out.println( MessageFormat.format(nls.getString("swDictWriterErrorFileWrite"),
												dictFile.toString()) );
	  return false;
	}
	// write the merged entries into the dictionary
	StringBuffer curKey = new StringBuffer(80);
	// Every destSet entry, old and newly imported, is decoded and re-added, because the rebuilt
	// file held only the root.
	for ( i = 0; i < destSet.Length(); i++ ) {
	  SortSetData s = (SortSetData)destSet.GetObject(i);
	  TWGInvProductEntry pe = dict.LoadProduct( 0, s.getData(), s.getData().length );
	  dict.AddNewProduct( pe, false );
	}
	return true;
  } // end editDictionary()

  public void importData() {
	switch ( fileType ) {
	  case FILE_TYPE_PROP :
		System.out.println("Importing properties");
		if ( loadDictionary() == false )
		  return;
		editDictionary();
		break;
	  case FILE_TYPE_PDF :
		// Replace and clear are reset so that only properties imports can discard or overwrite
		// existing entries. Each branch calls loadDictionary first, which also backs up the
		// dictionary file.
		replaceMode = false;
		clearMode = false;
		System.out.println("Importing PDF");
		if ( loadDictionary() == false )
		  return;
		if (!ImportPdfToDictionary(dict, srcFile.getAbsolutePath(), getApplicationType()))
		  System.out.println("Import from PDF file "+srcFile.getName()+" failed.");
		break;
	  case FILE_TYPE_SID :
		replaceMode = false;
		clearMode = false;
		System.out.println("Importing SID");
		if ( loadDictionary() == false )
		  return;
		mergeDictionary();
		break;
	  case FILE_TYPE_TME :
		replaceMode = false;
		clearMode = false;
		System.out.println("Importing TME signatures");
		if ( loadDictionary() == false )
		  return;
		if (!ImportTmeToDictionary(dict, srcFile.getAbsolutePath()))
		  System.out.println("Import from TME signature file "+srcFile.getName()+" failed.");
		break;
	  default :
		System.out.println(MessageFormat.format(
			nls.getString("swDictWriterErrorUnknownFileType"),srcFile.toString()));
		break;
	} // end switch
  }

  /**
   * Merges keys from the specified .SID file to the loaded
   * dictionary.
   */
  private boolean mergeDictionary() {
	// Requires loadDictionary to have set dict. Existing records stay untouched; only source
	// records with no byte-equal counterpart are added. The boolean result is discarded by
	// importData.
	TWGInvSoftwareDictionary sd = dict;
	TWGInvSoftwareDictionary sourceDict;
	try {
	  sourceDict = new TWGInvSoftwareDictionary(srcFile.getAbsolutePath(), true);
	  // A source without a root entry under key 0 in shortDefTable is rejected as not being a
	  // dictionary.
	  TWGInvRootDictionaryEntry root = (TWGInvRootDictionaryEntry)
									 sourceDict.shortDefTable.FindObject(0);
	  if (root == null) {
		System.out.println(MessageFormat.format(
			nls.getString("swDictWriterErrorBadDictFile"), srcFile.getPath(), SID_FILE_EXT));
		return false;
	  }
	}
	catch (IOException ix) {
	  System.out.println(MessageFormat.format(
			nls.getString("swDictWriterErrorFileOpen"),srcFile.toString()));
	  return false;
	}
	// get the source dictionary
	LongSortSet srcSet = getSortedDictionarySet( sourceDict );
	// If there is a problem reading the source table, stop now.
	if ( srcSet == null ) {
	  System.out.println(MessageFormat.format(
			nls.getString("swDictWriterErrorFileOpen"),srcFile.toString()));
	  return false;
	}
	// read the existing dictionary
	LongSortSet destSet = getSortedDictionarySet( dict );
	if ( destSet == null ) {
	  System.out.println(MessageFormat.format(
		 nls.getString("swDictWriterErrorFileOpen"),dictFile.toString()));
	  return false;
	}
	// merge the two tables
	mergeDictionarySets( destSet, srcSet );
	// write the remaining source entries into the dictionary
	StringBuffer curKey = new StringBuffer(80);
	// After mergeDictionarySets, srcSet holds only records with no byte-equal match in dest, and
	// these are added to the open dictionary.
	for ( int i = 0; i < srcSet.Length(); i++ ) {
	  SortSetData s = (SortSetData)srcSet.GetObject(i);
	  TWGInvProductEntry pe = dict.LoadProduct( 0, s.getData(), s.getData().length );
	  dict.AddNewProduct( pe, false );
	}
	return true;
  }

 /**
   * Performs a merge of two LongSortSet objects.
   * @param dest the destination LongSortSet
   * @param src the source LongSortSet
   */
  private void mergeDictionarySets( LongSortSet dest, LongSortSet src ) {
    // Both sets are ordered by CRC key. Index i walks dest and j walks src: equal-key neighbours
    // that are byte-equal are removed, j is advanced up to dest's key, and a byte-equal src record
    // at that key is removed. The walk is left through the ArrayIndexOutOfBoundsException handler,
    // which finishes the tails. Finally the remaining src records are inserted into dest, so src
    // keeps only the records that were new.
    int j = 0;
    int i = 0;
    try {
      // An empty dest has no key to compare against, so control jumps straight to the handler,
      // which only removes duplicates inside src.
      if ( dest.Length() == 0 )
        throw new ArrayIndexOutOfBoundsException();
	  for ( ; i < dest.Length(); i++) {
        // Records that differ but share a CRC key stay side by side; i++ steps past one so the
        // loop compares the next pair.
        long destKey = dest.GetValue(i);
        // remove all duplicate records
        while (destKey == dest.GetValue(i+1)) {
          SortSetData destData = (SortSetData) dest.GetObject(i);
          SortSetData srcData = (SortSetData) dest.GetObject(i+1);
          if (destData.equals(srcData))
            dest.RemoveValue(destKey, srcData);
          else
            i++;
        }
        // The same duplicate removal inside src, so each src key is compared against dest only
        // once per distinct record.
        long srcKey = src.GetValue(j);
        // remove all duplicate records
        while (srcKey == src.GetValue(j+1)) {
          SortSetData destData = (SortSetData) src.GetObject(j);
          SortSetData srcData = (SortSetData) src.GetObject(j+1);
          if (destData.equals(srcData))
            src.RemoveValue(srcKey, srcData);
          else
            j++;
        }
        // find out where we are in relationship to dest records
        while (srcKey < destKey)
          srcKey = src.GetValue(++j);
        // compare <key><data> vals with dest data
        if (srcKey == destKey) {
          // For example, dest keys [5,9] and src keys [5,5,7,9], where both 5 records equal dest's
          // 5. The src duplicate is removed, then the remaining 5 is removed as equal to dest's.
          // When the walk reaches dest's last key, the handler compares src's 9 with dest's 9, and
          // src ends as [7].
          SortSetData destData = (SortSetData) dest.GetObject(i);
          SortSetData srcData = (SortSetData) src.GetObject(j); 
          if (destData.equals(srcData)) // duplicate?
            // if so, remove the src dictionarys duplicate entry
            src.RemoveValue(srcKey, srcData);
          else
            j++; // increase the src index to the next key set
        }
      }
    }
    catch (ArrayIndexOutOfBoundsException ax) {
	  //try to merge the leftovers
      if (i >= dest.Length()-1) {
        // remove all the duplicates, to avoid losing data we ignore
        // the last array entry.
        long srcKey = src.GetValue(j);
		// Removes duplicate neighbours in the rest of src; the last entry is only compared
		// against, never removed, by this loop.
		while (j < src.Length()-1) {
          if (srcKey == src.GetValue(j+1)) {
		    SortSetData destData = (SortSetData) src.GetObject(j);
          	SortSetData srcData = (SortSetData) src.GetObject(j+1);
           	if (destData.equals(srcData))
            	src.RemoveValue(srcKey, srcData);
          	else
            	j++;
          }
		  else
		  	srcKey = src.GetValue(++j);
		}
		// src's final key position is set against dest's key at i. If src has run out without
		// matching, dest's own tail duplicates are removed the same way.
		if ( dest.Length() > 0 ) {
		  long destKey = dest.GetValue(i);
		  // verify where we are in relationship to the destination array
		  while (srcKey < destKey && j < src.Length()-1)
			srcKey = src.GetValue(++j);
		  if (srcKey == destKey) {
			SortSetData destData = (SortSetData) dest.GetObject(i);
			SortSetData srcData = (SortSetData) src.GetObject(j);
			if (destData.equals(srcData))
			  src.RemoveValue(srcKey, srcData);
			else
			  j++;
		  }
		  else
		  if (j >= (src.Length()-1)) {
			// remove all the duplicates, to avoid losing data, we ignore
			// the last array entry.
			destKey = dest.GetValue(i);
			// Walks dest from i to its end, removing byte-equal neighbours with equal keys.
			while (i < dest.Length()-1) {
			  if (destKey == dest.GetValue(i+1)) {
				SortSetData destData = (SortSetData) dest.GetObject(i);
				SortSetData srcData = (SortSetData) dest.GetObject(i+1);
				   if (destData.equals(srcData))
					 dest.RemoveValue(destKey, srcData);
				   else
					 i++;
			  }
			  else
			  	destKey = dest.GetValue(++i);
			}
		  }
        }
      }
    }
	// Runs in every case, including after the handler, so every src record that was not removed is
	// added to dest.
	dest.InsertSet(src);
  }

  /**
   * Stores the entry's serialized bytes as a new record. When the returned tag differs from
   * 0xFFFFFFFFL, it also registers a short entry under that tag in shortDefTable. Returns false
   * for a null entry, an IOException or that returned value.
   */
  private static boolean addEntryToDictionary(TWGInvProductEntry entry, TWGInvSoftwareDictionary sd) {
  	boolean addOK = false;
  	if (entry != null) {
      byte[] record = entry.getBuffer();
      try {
      	long newTag = sd.InsertRecord( record, record.length );
      	// Only a record that received a usable tag gets a short entry.
      	if (newTag != 0xFFFFFFFFL) {
	      // create a short product entry to use in the signature table
          sd.shortDefTable.InsertObject( newTag, new TWGInvShortProductEntry(record, newTag, record.length) );
          addOK = true;
        }
      }
      catch (IOException iox) {
      }
      entry = null;
    }
  return addOK;	
  }

  /**
   * Creates a LongSortSet from an existing set of properties.
   * If this method is unsuccessful, it will return null.
   */
  private LongSortSet getSortedDictionarySet( Properties prop ) {
	// create vectors to hold set members
	Vect keyVector = new Vect();
	// Groups property names by the integer before their first '.' and builds at most one entry per
	// index. NAME and DESCRIPTION_TYPE are required, and type 0 also needs at least one matching
	// file. A missing or bad ID gives tag -1. Keys are CRC32 values of the record bytes, not the
	// tags. Returns null when no entry could be built.
	Vect dataVector = new Vect();
	Vect propertyKey = new Vect();
	// seed the data lookup vector
	propertyKey.addElement( new Integer(1) );
	// Slot 0 holds the entry index, slot 1 "ENTRY", and slot 2 the field name, which is
	// overwritten before each lookup.
	propertyKey.addElement("ENTRY");
	propertyKey.addElement("NAME");
	// enumerate all the keys in the data
	IntValueSet parsedIndexTable = new IntValueSet();
	Enumeration e = prop.propertyNames();
	while ( e.hasMoreElements() ) {
	  String key = (String)e.nextElement();
	  // isolate the entry index in front of the first '.'
	  int index;
	  int entryIndex;
	  // A property named "12.X" gives entry index 12; later names starting with "12." are skipped
	  // by parsedIndexTable, and names with no dot or a non-numeric prefix are ignored.
	  if ( ( index = key.indexOf('.') ) < 0 )
		continue;
	  try {
		entryIndex = Integer.parseInt(key.substring(0, index));
	  }
	  catch (NumberFormatException nx) {
		continue;
	  }
	  // check if we've already mapped this
	  if ( parsedIndexTable.containsValue(entryIndex) == true )
		continue;
	  parsedIndexTable.InsertValue( entryIndex );
	  // set the first value of the propertyKey vector
	  propertyKey.setElementAt(
		 new Integer(entryIndex), 0);
	  // sanity check. No name, no property.
	  propertyKey.setElementAt("NAME",2);
	  // A missing or empty NAME drops the whole entry with a message.
	  String value = prop.getProperty(SWDictionaryReader.getKey(propertyKey.elements()));
	  if ( value == null || value.length() == 0 ) {
		System.out.println(MessageFormat.format(
				nls.getString("swDictWriterErrorParseNoValue"),"NAME",new Integer(entryIndex)));
		continue;
	  }
	  String title = value;
	  // get the property values based on TAG IDs
	  propertyKey.setElementAt("VENDOR",2);
	  String vendor = prop.getProperty(SWDictionaryReader.getKey(propertyKey.elements()));
	  propertyKey.setElementAt("DESCRIPTION",2);
	  String description = prop.getProperty(SWDictionaryReader.getKey(propertyKey.elements()));
	  propertyKey.setElementAt("VERSION",2);
	  String version = prop.getProperty(SWDictionaryReader.getKey(propertyKey.elements()));
	  propertyKey.setElementAt("REVISION",2);
	  String revision = prop.getProperty(SWDictionaryReader.getKey(propertyKey.elements()));
	  propertyKey.setElementAt("ID",2);
	  value = prop.getProperty(SWDictionaryReader.getKey(propertyKey.elements()));
	  // attempt to parse the IDs
	  long tag;
	  // Any non-numeric ID, as well as a missing one, becomes -1, which editDictionary treats as
	  // "no existing record to replace".
	  try {
		if ( value != null )
		  tag = Long.parseLong(value);
		else
		  tag = -1L; // no ID given
	  }
	  catch (NumberFormatException nx) {
		System.out.println(MessageFormat.format(nls.getString("swDictWriterErrorParseProperty"),
											"ID",new Integer(entryIndex)));
		tag = -1L;
	  }
	  long revisionLevel = 0L;
	  propertyKey.setElementAt("REVISION_LEVEL",2);
	  value = prop.getProperty(SWDictionaryReader.getKey(propertyKey.elements()));
	  // attempt to parse the Revision Level
	  try {
		if ( value != null )
		  revisionLevel = Long.parseLong(value);
	  }
	  catch (NumberFormatException nx) {
		System.out.println(MessageFormat.format(nls.getString("swDictWriterErrorParseProperty"),
											"REVISION_LEVEL",new Integer(entryIndex)));
		revisionLevel = 0L;
	  }
	  // get the application type code
	  propertyKey.setElementAt("APPLICATION_TYPE",2);
	  value = prop.getProperty(SWDictionaryReader.getKey(propertyKey.elements()));
	  // attempt to parse the Application Type
	  int appType;
	  try {
		if ( value != null )
		  appType = Integer.parseInt(value);
		else
		  appType = 0;
	  }
	  catch (NumberFormatException nx) {
		System.out.println(MessageFormat.format(nls.getString("swDictWriterErrorParseProperty"),
											"APPLICATION_TYPE",new Integer(entryIndex)));
		appType = 0;
	  }
	  // get description type parameter
	  propertyKey.setElementAt("DESCRIPTION_TYPE",2);
	  value = prop.getProperty(SWDictionaryReader.getKey(propertyKey.elements()));
	  short descType;
	  // A missing DESCRIPTION_TYPE drops the entry without a message; an unparsable one prints a
	  // message first.
	  try {
		if ( value != null )
		  descType = Short.parseShort(value);
		else
		  continue;
	  }
	  catch (NumberFormatException nx) {
		System.out.println(MessageFormat.format(nls.getString("swDictWriterErrorParseProperty"),
											"DESCRIPTION_TYPE",new Integer(entryIndex)));
		continue;
	  }
	  // try to create a new product entry based on the description type
	  TWGInvProductEntry entry;
	  switch (descType) {
		case 0 :
		  entry = new TWGInvProductEntry(appType, vendor, title, revision, version, description);
		  // add matching files to the dictionary entry
		  Vect files = getMatchingFiles(entryIndex);
		  if (files.size() > 0) {
			Enumeration fs = files.elements();
			while ( fs.hasMoreElements() )
			  entry.addMatchingFile((TWGInvProductMatchingFile)fs.nextElement());
		  }
		  else {
			System.out.println(MessageFormat.format(nls.getString("swDictWriterErrorParseNoFiles"),new Integer(entryIndex)));
			continue;
		  }
		  break;
		case 1 :
		  TWGInvCSDProductEntry csdEntry = new TWGInvCSDProductEntry(appType, vendor, title, revision, version, description);
		  entry = csdEntry;
		  // add any specific CSD entry fields
		  propertyKey.setElementAt("EXTENSION",2);
		  value = prop.getProperty(SWDictionaryReader.getKey(propertyKey.elements()));
		  // CSD fields default to "*" when absent.
		  if (value == null)
			value = "*";
		  csdEntry.setExtension(value);
		  propertyKey.setElementAt("COMPONENT_ID",2);
		  value = prop.getProperty(SWDictionaryReader.getKey(propertyKey.elements()));
		  if (value == null)
			value = "*";
		  csdEntry.setComponentID(value);
		  propertyKey.setElementAt("SYSTEM_LEVEL_ID",2);
		  // Without SYSTEM_LEVEL_ID the numeric setter gets 65535; otherwise the string value is
		  // passed unchanged.
		  value = prop.getProperty(SWDictionaryReader.getKey(propertyKey.elements()));
		  if (value == null)
		    csdEntry.setSysID(65535);
		  else
			csdEntry.setSysID(value);
		  break;
		default :
		  System.out.println(MessageFormat.format(nls.getString("swDictWriterErrorParseBadValue"),"DESCRIPTION_TYPE",new Integer(entryIndex)));
		  continue;
	  }
	  // optional application keyword
	  propertyKey.setElementAt("APPLICATION_KEYWORD",2);
	  String appKeyword = prop.getProperty(SWDictionaryReader.getKey(propertyKey.elements()));
	  if (appKeyword != null)
		entry.set_application_keyword(appKeyword);
	  // insert the parsed entry as the next element of the set
	  byte[] buffer = entry.getBuffer();
	  // The set key is the CRC32 of this buffer, with bytes 16-19 zeroed during hashing; the tag
	  // travels alongside in SortSetData.
	  SortSetData s =  new SortSetData( tag, buffer );
	  keyVector.addElement(new Long(s.getKey()));
	  dataVector.addElement(s);
	} // end while
	// convert the collected entries to a LongSortSet
	LongSortSet ls = null;
	// The set is built from parallel key and data arrays in the order the entries were parsed.
	if ( keyVector.size() > 0 ) {
	  long[] keyTable = new long[keyVector.size()];
	  Object[] dataTable = new Object[dataVector.size()];
	  for ( int i = 0; i < keyVector.size(); i++ ) {
		keyTable[i] = ( (Long) keyVector.elementAt(i) ).longValue();
		dataTable[i] = dataVector.elementAt(i);
	  }
	  ls = new LongSortSet( keyTable, 0, dataTable, 0, keyVector.size() );
	  keyVector.setSize(0);
	  dataVector.setSize(0);
	}
	return ls;
  }

  /**
   * Converts an inventory dictionary into a sorted set and
   * returns a reference to it. If this method is unsuccessful,
   * it will return null.
   */
  private LongSortSet getSortedDictionarySet( TWGInvSoftwareDictionary sd ) {
	// Array size is the entry count of both tables, minus one for each table holding a root entry
	// under key 0. The traversal must therefore report one record per remaining entry.
	int size = sd.shortDefTable.Count() + sd.csdDefTable.Count();
	if ( sd.shortDefTable.FindObject(0) != null)
	  size--;
	if (sd.csdDefTable.FindObject(0) != null)
	  size--;
	long[] keyTable = new long[size];
	SortSetData[] entryTable = new SortSetData[size];
	LongSortSet ls = null;
	try {
	  // The listener fills keyTable and entryTable at its own counter i, which starts at 0 for
	  // each new listener.
	  sd.TraverseRecords(
		new BagFileTraverseListener() {
		  int i;
		  public void BagFileRecordFound(Object parm, long tag, byte[] buf, int cnt) {
			// Only the first cnt bytes are copied, so each SortSetData owns an array of exactly
			// the record's length.
			byte[] buffer = new byte[cnt];
			System.arraycopy(buf,0,buffer,0,cnt);
			SortSetData s = new SortSetData(tag,buffer);
			keyTable[i] = s.getKey();
			entryTable[i] = s;
			i++;
		  }
		},
		null,
		16L,
		4294967294L);
	// An IOException from the traversal yields null, which callers report as an open error.
	ls = new LongSortSet( keyTable, 0, entryTable, 0, size );
	}
	catch (IOException ix) {
	  ls = null;
	}
	return ls;
  }

  /**
   * Splits a delimited "month, day, year" string. Parts that are missing or non-numeric leave the
   * defaults 1, 1, 1970 and make isValid return false.
   */
  private static class StringDate {
	private boolean valid = false;
	private String date;
	private String delimiter;
	/**
	 * Defaults that a part keeps when it fails to parse.
	 */
	private int day = 1;
	private int month = 1;
	private int year = 1970;

	public StringDate() {
	}
	
	public StringDate(String date, String delimiter) {
	  this.date = date;
	  this.delimiter = delimiter;
	  valid = doParse();
	}
	
	public String toString() {
	  return date;
	}
	
	public boolean isValid() {
	  return valid;	
	}
	
	public int getMonth() {
	  return month;
	}	
	
	public int getDay() {
	  return day;
	}

	public int getYear() {
	  return year;
	}
	  
	/**
	 * Each part is parsed on its own, so a bad month still lets day and year be read. Two-digit
	 * years 70-99 become 19xx and 00-69 become 20xx: "12,31,05" gives year 2005. "1,1,70" parses
	 * but is marked invalid.
	 */
	private boolean doParse() {
	  boolean ok = true;
	  StringTokenizer st = new StringTokenizer(date, delimiter);
	  try {
		month = Integer.parseInt(st.nextToken().trim());
	  }
	  catch (NoSuchElementException nx) {
		ok = false;
	  }
      catch (NumberFormatException nfx) {
      	ok = false;
      	}
	  try {
		day = Integer.parseInt(st.nextToken().trim());
	  }
	  catch (NoSuchElementException nxx) {
		ok = false;
	  }
      catch (NumberFormatException nfx) {
      	ok = false;
      	}
	  try {
	  	String yr = st.nextToken().trim();
	  	// The two-digit check runs after month and day are set, which the 1 January 1970 test
	  	// needs.
	  	if (yr.length() == 2) { // validate 2 digit dates
	  	  try {
	  	  	int decade = Integer.parseInt(yr);
	  	  	if (decade >= 70) { // validate to 1970, assuming none older tracked.
	  	  	  if ((decade == 70) && (month == 1) && (day == 1))
	  	  	  	ok = false;
	  	  	  yr = "19"+yr;
	  		  }
	  		else // validate to 2069
              yr = "20"+yr;	  	  	
	  	  	}
	  	  catch (NumberFormatException nfx) {
	  	  	ok = false;
	  	  	}
	  	}
		year = Integer.parseInt(yr);
	  }
	  catch (NoSuchElementException nxxx) {
		ok = false;
	  }
      catch (NumberFormatException nfx) {
      	ok = false;
      	}
      return ok;
	}
  }


  /**
   * Convenience function to construct and retrieve a property
   * value based on a given key-chain and string token
   */
  private String getPropVal(Vect key, String uniqueToken) {
	// The token is appended for the lookup and then trimmed off, so the caller's key chain comes
	// back unchanged.
	String property = null;
	key.addElement(uniqueToken);
	property = properties.getProperty(SWDictionaryReader.getKey(key.elements()));
	key.setSize(key.size() - 1);
	return property;
  }

  private String getPropVal(Vect key) {
	return properties.getProperty(SWDictionaryReader.getKey(key.elements()));
  }

  /**
   * Collects matching files numbered 1, 2, ... and stops at the first index with no FILENAME. With
   * files 1, 2 and 4 present, only 1 and 2 are returned.
   */
  private Vect getMatchingFiles(int entryIndex) {
	Vect returnThis = new Vect();
	Vect matchValue = new Vect();
	int index = 0;
	TWGInvProductMatchingFile mf;
	do {
	  index++;
	  mf = getMatchFile(index, entryIndex);
	  if (mf != null)
		returnThis.addElement(mf);
	} while ( mf != null );
	return returnThis;
  }

  /**
   * count is the entry index and index the file number, giving the chain [count, "ENTRY",
   * "FILENAME", index]. Swapping slot size-2 replaces "FILENAME" with another attribute name for
   * the same file. Returns null when no FILENAME exists.
   */
  private TWGInvProductMatchingFile getMatchFile(int index, int count) {
	Vect tags = new Vect();
	tags.addElement(new Integer(count));
	tags.addElement("ENTRY");
	tags.addElement("FILENAME");
	tags.addElement(new Integer(index));
	String temp = getPropVal(tags);
	if (temp != null) {
	  String filename = temp;
	  int flags = 0;
	  tags.setElementAt("MATCH_FLAGS", tags.size() - 2);
	  temp = getPropVal(tags);
	  // MATCH_FLAGS that are missing or unparsable leave flags at 0, and only a positive value is
	  // applied at the end.
	  if (temp != null && temp != ""){
		try {
		  flags = Integer.parseInt(temp);
		}
		catch (NumberFormatException nfx) {
		}
	  }
	  TWGInvProductMatchingFile mf = null;
	  String ldate_s = null;
	  String edate_s = null;
	  String lsize_s = null; //generic extended attributes
	  String hsize_s = null;
	  long lsize = 0xFFFFFFFFL;
	  long hsize = 0xFFFFFFFFL;
	  StringDate edate = null;
	  StringDate ldate = null;
	  // A parsable MIN_DATE creates an extended file: a date range if MAX_DATE also parses,
	  // otherwise an exact date. An unparsable MIN_DATE is ignored together with MAX_DATE.
	  tags.setElementAt("MIN_DATE", tags.size() -2);
	  if ((edate_s = getPropVal(tags)) != null && 
           edate_s != "") {
        Calendar ed = parseDate(edate_s);
        if ( ed != null ) {
          tags.setElementAt("MAX_DATE", tags.size() -2);
          if ( ( ldate_s = getPropVal(tags)) != null && ldate_s != "" ) {
            Calendar ld = parseDate(ldate_s);
            if ( ld != null ) {
          	  // Calendar.MONTH is zero-based, hence the +1: a date in March passes month 3.
          	  mf = new TWGInvExtendedMatchingFile(filename,
          	                                      ed.get(Calendar.MONTH)+1,
          	                                      ed.get(Calendar.DATE),
          	                                      ed.get(Calendar.YEAR),
          	                                      ld.get(Calendar.MONTH)+1,
          	                                      ld.get(Calendar.DATE),
          	                                      ld.get(Calendar.YEAR)
          	                                     );
          	  }
          	}
          if (mf == null) {
          	  mf = new TWGInvExtendedMatchingFile(filename);
          	  ((TWGInvExtendedMatchingFile)mf).setExactDate(ed.get(Calendar.MONTH)+1,
                                                         ed.get(Calendar.DATE),
                                                         ed.get(Calendar.YEAR));
          	  }
          }
       	}
      boolean gotMin = false;
      boolean gotMax = false;
      // MIN_SIZE counts only if it parses, is positive and is not 0xFFFFFFFFL; MAX_SIZE is read
      // only then, and counts under the same test.
      tags.setElementAt("MIN_SIZE", tags.size() -2);
	  lsize_s = getPropVal(tags);
	  if (lsize_s != null && lsize_s != "") {
	  	try {
        	lsize = Long.parseLong(lsize_s);
		    }
        catch (NumberFormatException nfx) {
        	}
        if ((lsize != 0xFFFFFFFFL) && (lsize > 0L)) {
			gotMin = true;
			tags.setElementAt("MAX_SIZE", tags.size() -2);
			hsize_s = getPropVal(tags);
			if (hsize_s != null && hsize_s != "") {
	  	      try {
        		hsize = Long.parseLong(hsize_s);
		    	if (hsize != 0xFFFFFFFFL && hsize > 0L)
				  gotMax = true;
		  		}
        	  catch (NumberFormatException nfx) {
        	    //used for fall-through
        	  	}
			}
		}
	  }
	  // if a min date or size filter has been found, use the extended matching file
      if ( mf == null ) {
        // With no date: both sizes give a size range, MIN_SIZE alone gives an exact size, and
        // neither gives a plain matching file. For example, MIN_SIZE 100 and MAX_SIZE 200 give a
        // range from 100 to 200. With a date already set, the sizes are added to the extended file
        // built above.
        if (gotMin) {
          if (gotMax) 
            mf = new TWGInvExtendedMatchingFile(filename,lsize,hsize);
          else {
            mf = new TWGInvExtendedMatchingFile(filename);
			((TWGInvExtendedMatchingFile)mf).setExactSize(lsize);
          	}
          }
        else
        // otherwise, use the standard matching file
          mf = new TWGInvProductMatchingFile(filename);
        }
      else
      // if we have data in mf already, this is "extended" data
      if (gotMin) {
        if (gotMax)
          ((TWGInvExtendedMatchingFile)mf).setBothSizes(lsize,hsize);
        else
          ((TWGInvExtendedMatchingFile)mf).setExactSize(lsize);
	    }
      // if anything was set, reset the matching flags
      if (flags > 0)
        mf.setFlags(flags);
      return mf;
	}
	else
	  return null;
  }

  /**
   * Reads root fields through the chain ["ROOT", field]. Flags default to 0, revision to 1, and
   * the ID to the current time in milliseconds. Returns null when DICTIONARY_NAME is absent, which
   * makes editDictionary reuse the existing root record.
   */
  private TWGInvRootDictionaryEntry getRootInfo(Properties prop) {
	TWGInvRootDictionaryEntry root = null;
	Vect key = new Vect();
	key.addElement("ROOT");
	// enumerate the root keys
	String temp = null;
	// get the root flags
	key.addElement("ROOT_FLAGS");
	temp = prop.getProperty(SWDictionaryReader.getKey(key.elements()));
	short flags;
	long id;
	try {
	  if ( temp != null )
		flags = Short.parseShort(temp);
	  else
		flags = 0;
	}
	catch (NumberFormatException nx) {
	  flags = 0;
	}
	// get the root ID
	key.setElementAt("DICTIONARY_ID", 1);
	temp = prop.getProperty(SWDictionaryReader.getKey(key.elements()));
	try {
	  // The ID is read as hexadecimal, so "1A" gives 26; an unparsable value also falls back to
	  // the current time.
	  if ( temp != null ) // read in dictionary ID as HEX
		id = Long.parseLong(temp,16);
	  else
		id = System.currentTimeMillis();
	}
	catch (NumberFormatException nx) {
	  id = System.currentTimeMillis();
	}
	// get the root revision level
	long revLevel;
	key.setElementAt("GLOBAL_REVISION", 1);
	temp = prop.getProperty(SWDictionaryReader.getKey(key.elements()));
	try {
	  if ( temp != null )
		revLevel = Long.parseLong(temp);
	  else
		revLevel = 1;
	}
	catch (NumberFormatException nx) {
	  revLevel = 1;
	}
	// get the dictionary name
	key.setElementAt("DICTIONARY_NAME", 1);
	temp = prop.getProperty(SWDictionaryReader.getKey(key.elements()));
	// Without a name no root entry is built, even if other ROOT fields are present.
	if ( temp == null )
	  return null;
	root = new TWGInvRootDictionaryEntry(flags,id,revLevel,temp);
	return root;
  }

  /**
   * Copies the dictionary to the first unused name formed by appending "_1", "_2" and so on: if
   * "x.sid_1" exists, the copy goes to "x.sid_2". A missing dictionary returns true without
   * copying.
   */
  private boolean backupDictionary() {
    boolean result;
  	if (dictFile.exists()) {
      int i = 1;
	  File backupFile;
	  do {
  	    // MessageFormat formats the counter with the default locale's number pattern before it is
  	    // appended.
  	    String backup = MessageFormat.format(dictFile.getAbsolutePath()+"_{0}", new Integer(i++));
  	    backupFile = new File(backup);
	  	} while (backupFile.exists());
  	  	result = FileSysFuncs.CopyFile(dictFile.getAbsolutePath(),backupFile.getAbsolutePath(),false);
	  }
    else
      result = true; 
  	return result;  	
  }
  
  /**
   * A failed backup is only reported, and loading continues. Outside clear mode, the dictionary
   * must hold a root entry under key 0 in shortDefTable, or this returns false. An IOException
   * while opening also returns false.
   */
  private boolean loadDictionary() {
  	// open the dictionary
	boolean result = false;
	if ( dict != null ) {
	  // drop the reference to the previous dictionary
	  dict = null;
	  }
	try {
	  // The backup is taken before the dictionary is opened, so it holds the file as it was before
	  // this import.
	  if (backupDictionary() == false)
	  	System.out.println("could not backup dictionary "+dictFile.getAbsolutePath());
	  dict = new TWGInvSoftwareDictionary(dictFile.getAbsolutePath(), true);
	  // Clear mode skips the root check because editDictionary rebuilds the contents anyway.
	  if ( getClearMode() == false ) {
		TWGInvRootDictionaryEntry root = (TWGInvRootDictionaryEntry)
											dict.shortDefTable.FindObject(0);
		if (root == null){
		  System.out.println(MessageFormat.format(
			nls.getString("swDictReaderErrorBadDictFile"), dictFile.getPath(), SID_FILE_EXT));
		}	  
		else
		  result = true;
		}
	  else
	  	result = true;
	  }
	catch (IOException iox) {
	  System.out.println(MessageFormat.format(
			nls.getString("swDictReaderErrorBadDictFile"), dictFile.getPath(), SID_FILE_EXT));
	}
	return result; 
  }

  private static void printHelp() {
	try {
	  int i = 1;
	  Object[] helpArgs = { "properties", "pdf", "sid", OPTION_HELP1,
							OPTION_DICTIONARY1, convertPath(DEFAULT_DICTIONARY),
							OPTION_NEW1, OPTION_REPLACE1, OPTION_CATEGORY1 };
	  String comment = "";
	  do {
		try {
		  // Prints the help resources swDictWriterHelp1, 2, ... in order, using helpArgs as
		  // placeholders. The first missing key throws MissingResourceException, which ends the
		  // loop through the outer catch.
		  String format = MessageFormat.format("swDictWriterHelp{0}",new Integer(i++));
		  comment = MessageFormat.format(nls.getString(format), helpArgs);
		  System.out.println( comment );
		}
		catch (IllegalArgumentException ix) {
		  // A help line whose pattern MessageFormat rejects is replaced by the category table: one
		  // line per code with its localized name. The loop then continues with the next help key.
		  System.out.println("");
		  try {
		    int j = 1;
		    System.out.println("");
		    StringBuffer typeComment = new StringBuffer(40);
		    for ( j = 0; j < app_types.length; j++ ) {
		      typeComment.append("\t\t  ");
		      // Single-digit codes get an extra space so they line up with the two-digit ones.
		      if ( j < 10 )
		        typeComment.append(' ');
		      typeComment.append(j);
		      typeComment.append(" = ");
		      typeComment.append( nls.getString( app_types[j] ) );
		      System.out.println(typeComment.toString());
		      typeComment.setLength(0);
		      }
		    System.out.println("");
		    }
		  catch (MissingResourceException mrx) {
		  	break;
		  	}
		}
	  } while ( comment != null );
	}
	catch (MissingResourceException mrx) {
	}
	// Ends the process here, so the exit in main after printHelp is never reached.
	System.exit(0);
  }

  /**
   * Object to hold sorted inventory dictionary entries
   */
  private static class SortSetData {
	/**
	 * One CRC32 instance shared by every SortSetData and reset before each key is computed.
	 */
	private static CRC32 calcCRC = new CRC32();
	private long hashKey;
	private long tag;
	private byte[] data;

	
	/**
	 * Bytes 16-19 are zeroed while the CRC is computed and then restored. Records that differ only
	 * in those bytes therefore get the same key, and equals treats them as equal. Buffers shorter
	 * than 20 bytes are hashed as they are.
	 */
	public SortSetData(long tagval, byte[] buf) {
	  long oldRevLevel = 0L;
	  tag = tagval;
	  data = buf;
	  // the revision level (bytes 16-19) is zeroed while the key is computed
	  if (buf.length >= 20) {
  	    oldRevLevel = IntelByteBuffer.ReadULONG(buf, 16);
	  	IntelByteBuffer.WriteULONG(data, 0L, 16);
	  	}
	  calcCRC.reset();
	  calcCRC.update(data);
	  hashKey = calcCRC.getValue();
	  if (buf.length >= 20)
	    IntelByteBuffer.WriteULONG(data, oldRevLevel, 16);
	}
	public long getTag() {
	  return tag;
	}
	public long getKey() {
	  return hashKey;
	}
	public byte[] getData() {
	  return data;
	}
	// override base equals
	public boolean equals(Object o) {
	  // Equal only for another SortSetData of the same length whose bytes match everywhere outside
	  // positions 16-19. Tags are not compared.
	  boolean result = false;
	  if ( o == null )
		return false;
	  try {
		SortSetData s = (SortSetData) o;
		if (data.length == s.data.length) {
		  int i;
		  for (i = 0; i < data.length; i++) {
		    // skip the revision level bytes
		    if (i < 16 || i >= 20) {
		      // The loop breaks at the first difference, so i reaching data.length means every
		      // compared byte matched.
		      if ( data[i] != s.data[i] )
		  		break;
		  	  }
		  }
		  if ( i == data.length )
			result = true;
		}
	  }
	  catch (ClassCastException ccx) {
		result = false;
	  }
	  return result;
	}
  }

  // command line entry point
  public static void main(String[] argv) {
  	// initialize to default values
	String path = DEFAULT_INPUT_DIR;
    // Options start with '-' or '/' and are case-insensitive. Value options take the next
    // argument. The source file must be the first argument, as in "apps.properties -dict x.sid -r
    // -cat 5". A value option with no following argument prints an error and exits with status 1.
    String filename = null;
	String sid = convertPath( DEFAULT_DICTIONARY );
	boolean replaceIt = false;
	boolean buildNew = false;
	boolean test = false;
	int category = 0;
	// walk through argument vector
	for (int i = 0; i < argv.length; i++){
	  boolean parseOK = false;
	  // A plain argument is accepted only at position 0 as the source file; in any other position,
	  // or as a bare "-" or "/", parseOK stays false and the run ends with an unknown-option
	  // error.
	  if ((argv[i].charAt(0) == '-') || (argv[i].charAt(0) == '/')) {
	  // if we have an option, make sure it has at least one character besides the switch
		if (argv[i].length() > 1) {
		  // check for invalid arguments
		  try {
			// Only the part after the switch character is compared, in lowercase.
			String option = argv[i].substring(1).toLowerCase();
			if ( option.equals(OPTION_HELP1) ||
				 option.equals(OPTION_HELP2) ||
				 option.equals(OPTION_HELP3) ) {
			  printHelp();
			  System.exit(0);
			  }
			else
			if ( option.equals(OPTION_DICTIONARY1) ||
				 option.equals(OPTION_DICTIONARY2) ) {
			  	// specifying the destination inventory dictionary
				sid = argv[i+1]; i++;
				// i was already advanced past the consumed value, so the loop resumes after it.
				parseOK = true;
				}
			else
			if ( option.equals(OPTION_CATEGORY1) ||
				 option.equals(OPTION_CATEGORY2) ) {
			  	// specifying the application category
				try { // verify category index
				  category = Integer.parseInt(argv[i+1]);
				  }
				catch (NumberFormatException nx) {
    	    	  // A non-numeric category becomes -1 so it fails the same range check as an
    	    	  // out-of-range number.
    	    	  category = -1;
    	    	  }
    	    	if (category < 0 || category > app_types.length-1) {
                  System.out.println(MessageFormat.format(
				    nls.getString("swDictWriterErrorBadCategoryIndex"),new Integer(app_types.length-1)));
                  System.out.println(nls.getString("swDictWriterErrorHelp"));
                  System.exit(1);
    	    	  }
    	    	// Skips the category value argument.
    	    	i++;
				parseOK = true;
				}
			else
			if ( option.equals(OPTION_NEW1) ||
				 option.equals(OPTION_NEW2) ) {					// specifying new (destroy existing data)
				buildNew = true;
				parseOK = true;
				}
			else
			if ( option.equals(OPTION_REPLACE1) ||
				 option.equals(OPTION_REPLACE2) ) {					// specifying replace (remove any duplicate data)
				replaceIt = true;
				parseOK = true;
				}
			else
			if ( option.equals("d") ) {						// specifying the source directory
				path = argv[i+1]; i++;
				parseOK = true;
				}
			}
		  catch (ArrayIndexOutOfBoundsException ax) {
		  	// Reached when a value option is the last argument, so argv[i+1] does not exist.
		  	System.out.println(MessageFormat.format(nls.getString("swDictReaderErrorNoArgument"),argv[i]));
		  	System.out.println(nls.getString("swDictWriterErrorHelp"));
		  	System.exit(1);
		  }
		}
      } // end if "/" or "-"
	   else
	  // if we have an argument
	  if ( i == 0 ) {
		filename = convertPath(argv[0]);
		parseOK = true;
	  }
	  // Any argument not recognized above, including a second plain argument, stops the run with
	  // status 1.
	  if ( parseOK == false ) {
		System.out.println(MessageFormat.format(
							nls.getString("swDictReaderErrorUnknownOption"),
							argv[i]));
		System.out.println(nls.getString("swDictWriterErrorHelp"));
		System.exit(1);
	  }
	} // end arg for-loop
	if ( filename == null ) {
	  System.out.println(nls.getString("swDictWriterErrorNoSourceFile"));
	  System.exit(1);
	}
	// run the writer object
	SWDictionaryWriter sw = new SWDictionaryWriter( sid, path, filename );
	// These setters must run before importData, which reads the category and modes; for
	// non-properties files importData then clears the two modes.
	sw.setApplicationType(category);
	sw.setReplaceMode(replaceIt);
	sw.setClearMode(buildNew);
	sw.importData();
  } // end main method

} // end SWDictionaryWriter class
