package com.syrerio.twg.tec;

import com.syrerio.twg.libs.MultiLocaleBundle;
import com.syrerio.twg.log.TWGLog;
import com.syrerio.twg.log.TWGOutput;
import com.syrerio.twg.log.TWGRas;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.Vector;

/** This class is responsible for validating and parsing through the
 * TecDataFiles.<P> 
 * It validates that the RuleBase directory provided has all the
 * required sub-directories and files.<P>
 * <p>Files validated:<BR>
 *   ".event_sum_slots"<BR>
 *   ".load_classes"<BR>
 *   ".task_slots"<BR>
 *   "root.baroc"<BR>
 *   "tec.baroc"<BR>
 *   "rule_sets" (created empty if missing)<BR>
 * <p>The baroc files listed in ".load_classes" are parsed with a
 * BarocFileParser.<p>
 *
 * <br><h3>Internationalization Notes</h3><br>
 * All relevant messages, i.e. log, ras, and output messages, are loaded
 * from a MultiLocaleBundle.<br>
 * <br><b>Note:</b>
 * <br>l  Externalized text is loaded using the default locale.
 * <p>
 */
public class RuleBase {
   private String[] barocFiles = null;
   private BarocData barocData = null;
   private MultiLocaleBundle mlb = null;

   // This is the name of the internationalized resource bundle base name.
   //
   private static final String RESOURCE_BUNDLE =
      "com.syrerio.twg.tec.TecEventObserverBundle";

   // This is the prefix of the log filename.
   //
   private static final String LOG_FILENAME = "RuleBaseParse";

   // This is the RAS debug directory header string.
   //
   private static final String RAS_HEADER = "RuleBase: ";

   // Sub-directories and load files of the rule base directory.
   //
   private static final String TEC_CLASSES = "TEC_CLASSES";
   private static final String CLASSES_LOAD = ".load_classes";
   private static final String TEC_RULES = "TEC_RULES";
   private static final String RULES_LOAD = "rule_sets";
   private static final String TEC_TEMPLATES = "TEC_TEMPLATES";
   private static final String TEMPLATES_LOAD = ".load_templates.pro";
   private static final String TEC_RULESETS = "TEC_RULESETS";

   // Baroc files that must be listed in the classes load file.
   //
   private static final String ROOT_BAROC = "root.baroc";
   private static final String TEC_BAROC = "tec.baroc";

   private static final String RULE_SETS = "rule_sets";
   private static final String RULE_PACKS = "rule_packs";
   private static final String INTERP = "INTERP";
   private static final String DEFAULT_INTERP = "w32-ix86";

   private static final int OLDFORMAT = 0;
   private static final int NEWFORMAT = 1;

   public static final String[] CLASS_FILES = { ".event_sum_slots", ".task_slots",
                                                ROOT_BAROC,         TEC_BAROC };

   public static final String[] RULE_FILES = { "tec_forward.conf" };

   public static final String[] TEMPLATE_FILES = { ".load_templates.wic", "event_specifiers.wic",
                                                   "filters.wic",  "templates.wic" };

   /** Creates a RuleBase with information on the rule base directory
    * information from which to validate.  It takes a string which
    * denotes the top level directory of the rule base.
    */
   public RuleBase(String rbDirectory) throws ParseException {

      boolean error = false;
      TWGLog log = new TWGLog(LOG_FILENAME, true);
      String filename = null;

      try {
         mlb = MultiLocaleBundle.getSharedBundle(RESOURCE_BUNDLE);
      } catch (MissingResourceException mrx) {
         // A missing bundle is tolerated: getNlsString then falls back to returning the message ID
         // itself, so log lines still carry the key names.
         mlb = null;  // just in case
         // Report through RAS and continue without the bundle.
         TWGRas.error(128L, "RuleBase.ctor: could not load our MultiLocaleBundle=" + RESOURCE_BUNDLE);
      }

      try {
         // Validation runs before any parsing so a malformed directory is reported with the fix
         // actions and never reaches the baroc parser.
         validateRuleBaseDir(rbDirectory);
      } catch (ParseException pe) {
         error = true;
         TWGRas.error(128L,
            "RuleBase.ctor: validateRuleBaseDir() " + rbDirectory +
            " -  Exception message=" + pe.getMessage());

         // Create our information message for the log.
         //
         log.write(getNlsString("LOG_SEPERATOR"), 128L, 1, 0);
         log.write(getNlsString("LOG_VALIDATION_ERROR"), 128L, 1, 0);
         log.write(getNlsString("LOG_DIRECTORY_LABEL") + " = " + rbDirectory,
            128L, 1, 0);
         log.write(getNlsString("LOG_MISSING_ITEM"), 128L, 1, 0);
         log.write(pe.getMessage(), 128L, 1, 0);
         log.write(getNlsString("LOG_FIX_ACTION1"), 128L, 1, 0);
         log.write(getNlsString("LOG_FIX_ACTION2"), 128L, 1, 0);
         log.write(getNlsString("LOG_SEPERATOR"), 128L, 1, 0);

         // Rethrown so the caller sees the failure; barocData and barocFiles are still null at
         // this point.
         throw pe;
      }
      
      try {

         barocData = new BarocData();
         BarocFileParser barocFileParser = new BarocFileParser(barocData);
         // Returns null when the load file is missing or empty, which takes the else branch below
         // and leaves barocData null without an error.
         barocFiles = loadClassProfile(rbDirectory);

         filename = null;
         String classesPath = getClassesDir(rbDirectory) + File.separator;
         if (barocFiles != null) {
            for (int i = 0; i < barocFiles.length; i++) {
               // We need to catch exceptions to report them, but we have
               // to re-throw them as well to correctly invalidate the ruleBase.
               //
               try {
                  // Entries from the load file are taken verbatim as names relative to
                  // TEC_CLASSES, e.g. "root.baroc" becomes <rbDirectory>/TEC_CLASSES/root.baroc.
                  filename = classesPath + barocFiles[i];
                  barocFileParser.processFile(filename);
               } catch (ParseException pe) {
                  error = true;
                  TWGRas.error(128L,
                     "RuleBase.ctor: processFile() " + filename +
                     " -  Error message=" + pe.getMessage());

                  // Create our information message for the log.
                  //
                  log.write(getNlsString("LOG_SEPERATOR"), 128L, 1, 0);
                  log.write(getNlsString("LOG_PARSE_ERROR"), 128L, 1, 0);
                  log.write(getNlsString("LOG_FILENAME_LABEL") + " = " + filename,
                     128L, 1, 0);
                  log.write(getNlsString("LOG_DETAIL_LABEL") + " = " + pe.getMessage(),
                     128L, 1, 0);
                  log.write(getNlsString("LOG_FIX_ACTION2"), 128L, 1, 0);
                  log.write(getNlsString("LOG_SEPERATOR"), 128L, 1, 0);

                  // The first failing file stops the loop; later files in the list are not parsed.
                  throw pe;
               }
            }

            filename = null;

            // Now see if the baroc file contains enough information to be valid.
            //
            try {
               // Only checked after every listed file is parsed, since the data is judged as a
               // whole.
               barocData.isValid();
            } catch (ParseException pe) {
               error = true;
               TWGRas.error(128L,
                  "RuleBase.ctor: isValid() -  Error message=" + pe.getMessage());

               // Create our information message for the log.
               //
               log.write(getNlsString("LOG_SEPERATOR"), 128L, 1, 0);
               log.write(getNlsString("LOG_PARSE_ERROR"), 128L, 1, 0);
               log.write(getNlsString("LOG_DETAIL_LABEL") + " = " + pe.getMessage(),
                  128L, 1, 0);
               log.write(getNlsString("LOG_FIX_ACTION2"), 128L, 1, 0);
               log.write(getNlsString("LOG_SEPERATOR"), 128L, 1, 0);

               throw pe;
            }
         } else {
            // There is no load file list, so there is no baroc data.
            //
            barocData = null;          
         }      
         barocFileParser = null;

      } catch( Throwable t ) {
         // The inner handlers already logged and set error, so this block only logs failures that
         // none of them caught.
         if(!error) {
            error = true;

            TWGRas.error(128L, "RuleBase: caught Throwable, msg=" + t.getMessage());
            TWGRas.error(128L, "RuleBase: caught Throwable!", t);

            log.write(getNlsString("LOG_SEPERATOR"), 128L, 1, 0);
            log.write(getNlsString("LOG_PARSE_ERROR"), 128L, 1, 0);
            log.write(getNlsString("LOG_DETAIL_LABEL") + " = " + t.getMessage(), 128L, 1, 0);
            log.write(getNlsString("LOG_FIX_ACTION1"), 128L, 1, 0);
            log.write(getNlsString("LOG_FIX_ACTION2"), 128L, 1, 0);
            log.write(getNlsString("LOG_SEPERATOR"), 128L, 1, 0);
         }
         // Every failure, including a ParseException already logged, leaves as a new
         // ParseException carrying the original's toString().
         throw new ParseException( t.toString() );
      }

      // Only reached without an exception, so error is always false here and the success message
      // is written.
      if (error) {
         barocData = null;
         barocFiles = null;
      } else {
         // Finish our information message for the log.
         //
         log.write(getNlsString("LOG_SEPERATOR"), 128L, 1, 0);
         log.write(getNlsString("LOG_PARSED_OKAY"), 128L, 1, 0);
         log.write(getNlsString("LOG_DIRECTORY_LABEL") + " = " + rbDirectory, 128L, 1, 0);
         log.write(getNlsString("LOG_SEPERATOR"), 128L, 1, 0);
      }

      log = null;
   }

   /** Returns the name of the TEC RuleEngine classes directory in
    * the specified TEC Rule Base directory.
    */
   public static String getClassesDir(String rbDirectory) {
      String dir = null;
      if (rbDirectory != null) {
         dir = rbDirectory + File.separator + TEC_CLASSES;
      }
      return dir;
   }

   /** validateRuleBaseDir - this method validates the directory structure of the rule
    *  base and returns whether it uses the old or the new format.
    */

   private int validateRuleBaseDir( String rbPath ) throws ParseException {
      // interp is computed but not used in this method.
      String interp = System.getProperty(INTERP);
      if (interp == null) {
         interp = DEFAULT_INTERP;
      }
      File rbdir = new File(rbPath);
      File classdir = new File(rbdir, TEC_CLASSES);
      File ruledir = new File(rbdir, TEC_RULES);
      File tempdir = new File(rbdir, TEC_TEMPLATES);
      File rulesetdir = new File(rbdir, TEC_RULESETS);
      File file = null;
      boolean append = false;
      boolean newFormat = true;

      // Each required directory is checked in turn; the first missing one becomes the
      // ParseException message naming its path.
      if (!rbdir.isDirectory()) {
         throw new ParseException(getNlsString("LOG_RESOURCE_LABEL") +
            " = " + rbdir.toString());
      }
      if (!classdir.isDirectory()) {
         throw new ParseException(getNlsString("LOG_RESOURCE_LABEL") +
            " = " + classdir.toString());
      }
      if (!ruledir.isDirectory()) {
         throw new ParseException(getNlsString("LOG_RESOURCE_LABEL") +
            " = " + ruledir.toString());
      }
      if (!tempdir.isDirectory()) {
         throw new ParseException(getNlsString("LOG_RESOURCE_LABEL") +
            " = " + tempdir.toString());
      }
      // Check for new format of rule files
      //
      if (!rulesetdir.isDirectory()) {
         newFormat = false;
      }
      for (int i = 0; i < CLASS_FILES.length; i++) {
         file = new File(classdir, CLASS_FILES[i]);
         if (!file.exists()) {
            throw new ParseException(getNlsString("LOG_RESOURCE_LABEL") +
               " = " + file.toString());
         }
         file = null;
      }

      // Also chck for barocs prop file.
      //
      file = new File(classdir, CLASSES_LOAD);
      // Unlike the other checks, the message names only the file, not its full path.
      if (!file.exists() || !file.canRead()) {
         throw new ParseException(getNlsString("LOG_RESOURCE_LABEL") +
            " = " + CLASSES_LOAD);
      }

      // Validate that the load_classes property file has at least ROOT.baroc
      // and tec.baroc specified in it.
      //
      boolean has_root_baroc = false;
      boolean has_tec_baroc = false;
      BufferedReader reader;
      try {
         reader = new BufferedReader(new FileReader(file));

         // Read the whole file so the has_root_baroc and
         // the has_tec_baroc boolean vars are set properly.
         //
         String line = null;
         // Lines must match exactly; surrounding whitespace or a different case does not count as
         // listing the file.
         while ( ((line = reader.readLine()) != null)) {
            if (line.equals(ROOT_BAROC)) {
               has_root_baroc = true;
            } else  if (line.equals(TEC_BAROC)) {
               has_tec_baroc = true;
            }
         }
         // Clean up.
         //
         reader.close();
         reader = null;
         line = null;

      } catch (IOException ioe) {
         TWGRas.error(128L, "RuleBase: caught IOException!", ioe);
      }

      if (!(has_root_baroc && has_tec_baroc)) {
         throw new ParseException(getNlsString("LOG_MISSING_BAROC"));
      }

      file = null;

      file = new File(ruledir, RULES_LOAD);
      // An existing but unreadable rule_sets file is an error; a missing one is created empty
      // instead.
      if (file.exists() && !file.canRead()) {
         throw new ParseException(getNlsString("LOG_RESOURCE_LABEL") +
            " = " + file.toString());
      }
      if (!file.exists()) {
         try {
            // create the file
            PrintWriter fw = new PrintWriter(new FileWriter(file));
            fw.write("");
            fw.close();
            fw = null;
         }
         catch(Throwable t) {
	    TWGRas.error(128L, "RuleBase: caught Throwable!", t);
         }
      }

      file = null;

      rbdir = null;
      classdir = null;
      ruledir = null;
      tempdir = null;
      rulesetdir = null;
      file = null;
      if (newFormat)
         return NEWFORMAT;
         

      return OLDFORMAT;
   }

   // loadClassProfile() loads the a .baroc load file profile list if
   // one exists, null otherwise.
   //
   private static String[] loadClassProfile(String rbDirectory) {
      Vector classes = new Vector();
      FileInputStream fis = null;
      String classesPath =
         rbDirectory + File.separator + TEC_CLASSES + File.separator;

      try
      {
         fis = new FileInputStream(classesPath + CLASSES_LOAD);

         if( TWGRas.isTraceALERTS )
            TWGRas.debug( 128L, RAS_HEADER + "Rule Base loader profile : " + classesPath +
                          CLASSES_LOAD + " opened" );
         if (TWGOutput.outputEnabled)
            System.out.println(RAS_HEADER + "Rule Base loader profile : " + classesPath +
                               CLASSES_LOAD + " opened");
      }
      catch( IOException ioe )
      {
         // A missing load file is reported below.
      }

      if( fis != null )
      {
         BufferedReader reader = new BufferedReader(new InputStreamReader(fis));
         try
         {
            String line = reader.readLine();
            while( line != null )
            {
               classes.addElement( (Object) line );
               line = reader.readLine();
            }
            reader.close();
         }
         catch( IOException ioe )
         {
            TWGRas.error( 128L,
                          RAS_HEADER + "Error reading/closing load file " + classesPath +
                          CLASSES_LOAD );
            if (TWGOutput.outputEnabled)
               System.out.println(RAS_HEADER + "Error reading/closing load file " + classesPath +
                                  CLASSES_LOAD );
         }
      }
      else if( fis == null )
      {
         TWGRas.error( 128L,
                       RAS_HEADER + "Classes load file " + classesPath +
                       CLASSES_LOAD + " could not be found" );
         if (TWGOutput.outputEnabled)
            System.out.println(RAS_HEADER + "Classes load file " + classesPath +
                               CLASSES_LOAD + " could not be found" );
      }

      String[] classList = null;
      // Null rather than an empty array when no lines were read, which callers treat as no load
      // file.
      if( classes.size() > 0 )
      {
         classList = new String[ classes.size() ];
         for(int i=0; i < classes.size(); i++)
         {
            classList[i] = (String) classes.elementAt(i);
         }
      }
      return classList;
   }

   /**
    * Returns the full representation of the structure of the baroc files,
    * including the classes, slots, enumerations and event construction
    * specifiers. This BarocData object can be used to generate other
    * objects like TecEventDefinitions, etc.
    * @return com.syrerio.twg.tec.BarocData
    */
   public BarocData getBarocData() {
      return barocData;
   }

   // Our local access method to the resource bundle.
   //
   private String getNlsString(String ID) {
      String name = ID;
      try {
         name = mlb.getString(Locale.getDefault(), ID);
      }
      catch (Exception ex) {
	 TWGRas.error(128L, "RuleBase.getNlsString: could not load ID=" + ID +
                      " from our MultiLocaleBundle=" + RESOURCE_BUNDLE);
      }
      return name;
   }
}
