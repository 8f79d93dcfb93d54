/*
 * Runs the managed-object commands lsmo, mkmo, chmo, rmmo, pingmo, accessmo and discover. Each
 * command method takes the client locale, the argument array, file buffers and the client streams,
 * and returns an exit code. Each one parses options with CLIGetOpts and answers -h or -help first.
 * lsmo, chmo, rmmo, pingmo and accessmo then resolve target objects through
 * CLIUtilities.processMOTargeting, report that result with processPkgOutputCodes, and act on each
 * MO in the package list. mkmo builds objects from discovery definitions, and discover starts
 * discovery by object type. Option errors return 1, unexpected parser states return internal
 * codes, and the help text comes from the private man page builders that join localized bundle
 * strings.
 */
package com.syrerio.twg.cli;

import com.syrerio.twg.engine.BaseOEMProductInfo;
import com.syrerio.twg.engine.InvalidObjectIDException;
import com.syrerio.twg.engine.TWGManagedObject;
import com.syrerio.twg.engine.TWGManagedObjectFactory;
import com.syrerio.twg.engine.TWGObjectDestroyException;
import com.syrerio.twg.engine.TWGPing;
import com.syrerio.twg.libs.DataValue;
import com.syrerio.twg.libs.LongValueSet;
import com.syrerio.twg.log.TWGRas;

import java.io.BufferedReader;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Properties;
import java.util.Set;

/**
 * Holds no instance state besides constants and the inner comparator class, so each command call
 * builds its own parser and package and does not depend on earlier calls.
 */
public final class ManagedObjectBundle implements TWGCLIBundle {

  /**
   * Resource bundle for messages specific to these commands; shared messages and option texts come
   * from the CLICommonNLS bundle named inline at each call.
   */
  final private static String LanguageBundle = "com.syrerio.twg.cli.nls.CLIManagedObjectBundleNLS";

  // CLI rc codes specific to the Managed Object Bundle
  public static final int RC_MO_UNREMOVABLE = 50;
  /**
   * rmmo raises its code to at least RC_MO_UNREMOVABLE for an object it may not delete, and sets
   * RC_MO_RM_FAILED outright when Destroy throws.
   */
  public static final int RC_MO_RM_FAILED = 51;
  // CLI rc codes specific to discover command
  public static final int RC_DISC_NOT_SUPPORTED_FOR_OBJECTTYPE = 50;
  /**
   * The discovery codes reuse 50 and 51, the same numbers rmmo uses, so a caller can only tell
   * them apart by knowing which command ran; mkmo returns RC_DISC_TIMEOUT when its highest
   * internal error is 13.
   */
  public static final int RC_DISC_TIMEOUT = 51;
  public static final int RC_DISC_TYPE_INVALID = 52;
  public static final int RC_DISC_TYPE_NOT_SUP = 53;
  public static final int RC_DISC_TYPE_NOT_SPECIFIED = 54;
  public static final int RC_DISC_VAL_INVALID = 55;
  public static final int RC_DISC_VAL_MISSING = 56;
  /**
   * Returned by mkmo when a discovery provider supplied its own message text, which mkmo prints
   * unlocalized.
   */
  public static final int RC_DISC_PROVIDER_MSG = 57;
  /**
   * chmo raises its code to at least this value when an MO refuses an MO.name change, and keeps
   * going with the remaining settings.
   */
  public static final int RC_MO_UNRENAMABLE = 63;
  // CLI rc codes for chmo, pingmo, accessmo
  public static final int RC_ATTRIB_NOT_WRITABLE = 61;
  /**
   * accessmo uses this when waiting on the access listener returns -1.
   */
  public static final int RC_REQUEST_NOT_DONE = 66;
  /**
   * accessmo sets this for each target whose isAccessRequestSupported is false, but the loop still
   * goes on to the next object.
   */
  public static final int RC_MO_ACCESS_REQ_UNSUPPORTED = 60;
  /**
   * chmo returns this before any targeting is done if no attribute=value operands were given.
   */
  public static final int RC_CHMO_NO_ATTRIB_GIVEN = 62;

  // Default timeout value for CLI pingmo
  public static final int DEFAULT_TIMEOUT_VALUE = 10;

  // An object name with its requested attribute values, used to sort lsmo -As output
  class AttrValString implements Comparable {
    /**
     * Text printed before the colon in sorted -As output: the MO name, possibly followed by the -T
     * type and -o oid, or the oid alone under -p.
     */
    String key;
    String[] values;

    /**
     * Keeps the array it is given rather than a copy, so later edits to the array show up in
     * sorting and output.
     */
    public AttrValString(String key1, String[] values1) {
      key = key1;
      values = values1;
    }

    // missing or empty values sort first, otherwise ordered by the first value ignoring case
    public int compareTo(Object y) {
      // A null argument always ranks below this object, so any real entry sorts after null.
      if (y == null)
        return 1;
      AttrValString other = (AttrValString)y;
      // A null values array ranks below an empty one. For example, null against {} gives -1 here,
      // before the length checks are reached.
      if (values == null && other.values == null)
        return 0;
      if (values == null)
        return -1;
      if (other.values == null)
        return 1;
      if (values.length == 0 && other.values.length == 0)
        return 0;
      if (values.length == 0)
        return -1;
      if (other.values.length == 0)
        return 1;
      // Only the first value decides the order; later attribute values never break ties.
      String valx = values[0];
      String valy = other.values[0];
      if (valx == null && valy == null)
        return 0;
      if (valx == null)
        return -1;
      if (valy == null)
        return 1;
      // Case is ignored, so "apple" sorts before "Banana"; equal first values compare as 0 and
      // Arrays.sort, being stable for objects, keeps their package order.
      return valx.compareToIgnoreCase(valy);
    }
  }
    
  // entry point for lsmo command
  /* ------------------------------- lsmo -----------------------------------
     arguments:   lsmo [-e] [-l|-A attr1,attr2,...attrN|-F] [-o] [-p] [-N|-n name|] [-h] [-d delim] 
                  [-s] [-T] [-v] [-t objecttype] [-i]
     option info: [-e] = expand attribute, -e can be used in conjunction with -l option only
                  [-l|-A] = long or attribute option
                  [-o] = oid option
                  [-p] = pipe option
                  [-N|-n] = groups/names option
                  [-h] = usage
                  [-d delim] = denotes a custom delimeter to separate multiple items listed
                  [-s] = sort option
                  [-T] = display the MOfactoryid (objecttype)
                  [-v] = verbose output
                  [-t object type]= specifies types of MOs for which to list
                  [-i] = list the available object types
     explanation: lsmo will produce the MO names for all managed objects specified.
                  The -e option is designed to provide an attribute name (in brackets)
                  if the attribute#/format is "unknown" for instance.  The -l option
                  will provide the attribute values for the listed MO (like multiple
                  ls commands)  The -A option will provide the names and values in one
                  line for viewing.  Additional MO's can be added via -n or -N options
 */
  public int lsmo(Locale clientLocale, String[] args, String[] fileBuffers,
                  java.io.Writer client_stdout, java.io.Writer client_stderr,
                  java.io.Reader client_stdin)
    throws java.io.IOException {

    // Return code from processPkgOutputCodes; it becomes lsmo's exit code on every normal path
    // that does not fail on options.
    int pCode = 0; // Package Errors
    // Entries ending in '=' are the options read later with argumentValue (-A, -d, -f, -N, -n, -w,
    // -t); the others are flags tested with argumentGiven.
    String[] usage = {"A|attribute=", "d|delimiter=", "e|expand", "F|format", "f|file=", "h|?", "help", "l|long",
                      "N|groups=", "n|names=", "o|oid", "s|sort", "v|verbose", "w|where=", "t|type=", "T|showtype",
                      "p|pipe", "i|listtype"};

    try {
      // parseCommandLine strips the recognized options and returns the leftover operands, which
      // are treated as MO targets below.
      CLIGetOpts parser = new CLIGetOpts(usage);
      args = parser.parseCommandLine(args);

      // Resolves the MOs that -n, -N, -f, -t, -w and operands select into pkg.moList; the order of
      // that list is the output order for every unsorted mode.
      CLIUtilitiesPkg pkg = CLIUtilities.processMOTargeting(parser, args, fileBuffers, clientLocale);

      boolean verbose = false;
      if (parser.argumentGiven("v"))
        verbose = true;

      // Targeting messages are written here, before help or usage handling, so -h still shows any
      // targeting errors and returns their code.
      pCode = CLIUtilities.processPkgOutputCodes(pkg, client_stdout, client_stderr, verbose, clientLocale);
      if (pkg.getProcessingFailed())
        return pCode; // processPkg already sent output to user

      // A target is explicit when -n, -f or an operand was given; only then does an -F mismatch
      // count as an error rather than a verbose warning.
      boolean targeting_argument = false;
      if (parser.argumentGiven("n|names") || parser.argumentGiven("f|file")
          || args.length != 0) {
          targeting_argument = true;
      }
      

      // Default separator for -A values, for -d joined listings and for the -A unsupported list;
      // it differs from delim1, which -T and -o always use.
      String delim = ", ";
      if (parser.argumentGiven("d|delimiter")) {
        delim = parser.argumentValue("d|delimiter");
      }

      // Check if -help option given then write man page.
      if (parser.argumentGiven("help")) {
        // -help returns 0 no matter what pCode is, while -h below returns pCode.
        client_stdout.write(lsmoManPage(clientLocale));
        return 0;
      } else if (parser.argumentGiven("h")) {
        client_stdout.write(CLIUtilities.getString(LanguageBundle, "usage.display.lsmo", clientLocale));
        client_stdout.flush();
        return pCode;
      } 

      // Save the typing.
      verbose = parser.argumentGiven("v");

      // -o appends the oid to the name, while -p prints the oid alone, so the two are rejected
      // together with exit code 1.
      if (parser.argumentGiven("p") && parser.argumentGiven("o")) {
        client_stderr.write(CLIUtilities.getString("com.syrerio.twg.cli.nls.CLICommonNLS", "usage.err.OnlyOneFlag",
                                                   new String[] {"-o, -p"}, clientLocale));
        client_stderr.flush();
        return 1;
      }

      // These conflicts only produce warnings and only under -v; without -v the extra flags are
      // silently ignored or combined.
      if (verbose) {
        if (parser.argumentGiven("F") &&
            (parser.argumentGiven("o") || parser.argumentGiven("p") || 
             parser.argumentGiven("d"))) {
          client_stderr.write(CLIUtilities.getString("com.syrerio.twg.cli.nls.CLICommonNLS", "exec.warn.FormatNoOid",
                                                     clientLocale));
          client_stderr.flush();
        }
        if (parser.argumentGiven("l") && parser.argumentGiven("d")) {
          client_stderr.write(CLIUtilities.getString("com.syrerio.twg.cli.nls.CLICommonNLS", "exec.warn.LongNoDelim",
                                                            clientLocale));
          client_stderr.flush();
        }  
      } // verbose

      // -A, -F and -l each pick a different body for the listing, so at most one of them is
      // allowed; for example -A x -l counts two and exits with 1.
      int optionCount = 0;
      if (parser.argumentGiven("A"))
        optionCount++;
      if (parser.argumentGiven("F"))
        optionCount++;
      if (parser.argumentGiven("l"))
        optionCount++;

      // Any count above one means two or more listing formats were asked for at once.
      if (optionCount > 1) {
        client_stderr.write(CLIUtilities.getString("com.syrerio.twg.cli.nls.CLICommonNLS", "usage.err.OnlyOneFlag",
                                                   new String[] {"-A, -F, -l"}, clientLocale));
        client_stderr.flush();
        return 1;
      }


      // -e only changes how -l prints each attribute, so it is refused on its own.
      if (parser.argumentGiven("e") && (parser.argumentGiven("l") == false)) {
        client_stderr.write(CLIUtilities.getString("com.syrerio.twg.cli.nls.CLICommonNLS", "usage.err.OptNotWithoutOpt",
                                                   new String[] {"e", "l"}, clientLocale));
        client_stderr.flush();
        return 1;
      }


      // -i prints factory types instead of objects and must stand alone; this recount covers every
      // other listing, targeting and format flag except -e, -s and -v.
      if (parser.argumentGiven("i")) {
        optionCount = 0;
        if (parser.argumentGiven("A"))
          optionCount++;
        if (parser.argumentGiven("F"))
          optionCount++;
        if (parser.argumentGiven("l"))
          optionCount++;
        if (parser.argumentGiven("p"))
          optionCount++;
        if (parser.argumentGiven("w"))
          optionCount++;
        if (parser.argumentGiven("N"))
          optionCount++;
        if (parser.argumentGiven("f"))
          optionCount++;
        if (parser.argumentGiven("n"))
          optionCount++;
        if (parser.argumentGiven("o"))
          optionCount++;
        if (parser.argumentGiven("T"))
          optionCount++;
        if (parser.argumentGiven("d"))
          optionCount++;

        // Any extra flag makes -i exit with 1 before the factories are read.
        if (optionCount > 0) {
          client_stderr.write(CLIUtilities.getString("com.syrerio.twg.cli.nls.CLICommonNLS", "usage.err.NoOtherFlags",
                                                     new String[] {"-i", "-L"}, clientLocale));
          client_stderr.flush();
          return 1;
        }

        // One type string per registered managed object factory; duplicate strings, if two
        // factories map to the same one, are printed twice.
        TWGManagedObjectFactory mofs[] = TWGManagedObjectFactory.getMOFInstances();
        String listType[] = new String[mofs.length];
        for (int i = 0; i < mofs.length; i++) {
          listType[i] = CLIUtilities.getObjectTypeString(mofs[i]);
        }
        // Sorting happens in place; the loop below prints one type per line and returns pCode
        // without looking at pkg.moList.
        Arrays.sort(listType);
        for (int i = 0; i < mofs.length; i++) {
          client_stdout.write(listType[i]);
          client_stdout.write("\n");
        }
        return pCode;
        
      }
      
      // now process each MO in the list provided
      // based on options to package up info, or print it
      String line = "";
      // Collects the -d joined listing across all MOs; it is written once, at the last MO.
      String longline = "";

      // Sets of the MO identifiers and object types that had no discovery definition under -F;
      // being sets, repeated types collapse to one entry in the message.
      HashSet optFNotProcMOs = new HashSet();
      HashSet optFNotProcObjTypes = new HashSet();

      // Slot i belongs to the i-th MO; it is only filled under -A -s and sorted after the loop.
      AttrValString[] attrStrings = new AttrValString[pkg.moList.size()]; // purely used for lsmo -As -- currently
      // Slot i holds the i-th MO's output line under -p; filling every slot matters because
      // Arrays.sort on the array follows the loop.
      String[] pipeOids = new String[pkg.moList.size()]; // purely used for lsmo -p -- currently
      // Fixed separator for the -T and -o suffixes; -d does not change it.
      String delim1 = ", ";

      // Stays empty unless -A without -s reaches the last MO, so the verbose unsupported-attribute
      // warning never appears with -As.
      String badAttribList = "";
      // Attribute names from -A that no MO has supported so far; names are removed as soon as any
      // MO supports them.
      Set setAttrib = new HashSet();
      for (int i = 0; i < pkg.moList.size(); i++) {

        TWGManagedObject mo = (TWGManagedObject)pkg.moList.get(i);
        // Each MO's line starts as its name, and each enabled option below extends or replaces it.
        line = mo.getName();
        
        if (parser.argumentGiven("T")) {
          // The type is read from the MO.MOFID attribute, for example "name, <type>".
          line = line + delim1 + CLIUtilities.getDataValueString(mo, "MO.MOFID");

        }

        if (parser.argumentGiven("o")) {
          // The oid is printed in hex with a 0x prefix, so ObjectID 255 shows as "0xff".
          line = line + delim1 + "0x" + Long.toHexString(mo.ObjectID());
        }

        if (parser.argumentGiven("p")) {
          // -p replaces the whole line, dropping the name and any -T suffix, so later output holds
          // only the oid string.
          line = "0x" + Long.toHexString(mo.ObjectID());
        }
        
        //print out all attributeids and values
        if (parser.argumentGiven("l")) { // lsmo -l
          // The heading becomes "name:" followed by a newline, and each shown attribute is added
          // as an indented line beneath it.
          String list[] = mo.getAttributeIDList(); // get attribs of an object
          line = line + ":\n";
          for (int a = 0; a < list.length; a++) {
            boolean is_suppressed = false;
            // An attribute is hidden when its localized value string is empty or its DataValue is
            // null; a null string alone does not hide it.
            String sv = mo.getAttributeValueString(list[a], clientLocale);
            if (sv != null) {
              if (sv.length() == 0)
                is_suppressed = true;
            }
            DataValue dv = mo.getAttributeValue(list[a], clientLocale);
            if (dv == null)
              is_suppressed = true; 
            
            if (!is_suppressed) {
              // When no localized string exists, the raw value string fills the second slot of the
              // -e form, so it shows as "value (value)".
              String dvstring = CLIUtilities.getDataValueString(mo, list[a]);
              if (sv == null)
                sv = dvstring;
              String name = mo.getAttributeDescription(list[a], clientLocale);
              // With -e each line reads "    id (description) = raw (localized)"; without it only
              // "    id = raw".
              if (parser.argumentGiven("e")) {
                line = line + "    " + list[a] + " (" + name + ") = " + dvstring + " (" + sv + ")\n";
              }
              else {
                line = line + "    " + list[a] + " = " + dvstring + "\n";
              }
            } 
          }
        } // lsmo -l
        else if (parser.argumentGiven("A")) {
          String attrs = parser.argumentValue("A");  // list of "attributes" i.e. op.status,op.lastupdate,event
          // lets split the string:
          
          String[] attrArray = attrs.split(",");       
          // Each requested name is compared with every attribute ID of the MO; only an exact,
          // case-sensitive match supplies a value.
          String list[] = mo.getAttributeIDList(); // list of attributes for MO(s)
          String[] vals = new String[attrArray.length];  // list of values for each attribute
          // The set is seeded from the first MO only, and later MOs only remove names. For
          // example, -A a,b,c over two MOs where one supports a and the other b leaves {c}.
          if (i == 0) {
            for (int j = 0; j < attrArray.length; j++) // per name
              setAttrib.add(attrArray[j]); 
          }
          
          // vals keeps the order of the -A list, not the order of the MO's attribute list.
          for (int j = 0; j < attrArray.length; j++) { // per attribute name
            for (int a = 0; a < list.length; a++) {    // compare it to list of attributes for object....
              if (attrArray[j].equals(list[a])) // if it matches grab the value
                vals[j] = CLIUtilities.getDataValueString(mo, list[a]);  // the value for specified attrib
            }
            // The literal "Unsupported" fills the gap, and it is also what the -As sort compares
            // when the first attribute is missing.
            if (vals[j] == null) {
              vals[j] = "Unsupported";
            }
            else
              setAttrib.remove(attrArray[j]);
          }
          // The continue skips the default output and the unsupported-list step below, so sorted
          // rows are printed only after the loop.
          if (parser.argumentGiven("s")) { // collect for sorted output, ordered by the first attribute value
            attrStrings[i] = new AttrValString(line, vals); 
            continue;
          }
          else {
            // Builds "name: v1<delim>v2"; for example, with the default delimiter and values 1 and
            // Unsupported it gives "host: 1, Unsupported".
            line += ": ";
            for (int j = 0; j < vals.length; j++) {
              line += vals[j];
              if (j != vals.length - 1)
                line += delim;
            }
            // after the last MO, the attributes no MO supported are left for the warning
            if (i == (pkg.moList.size() - 1)) {
              // HashSet.toString gives "[c, d]"; deleting the first and last characters leaves "c,
              // d", and an empty set's "[]" becomes "". Element order follows the hash order, not
              // the -A order.
              StringBuffer sb = new StringBuffer (setAttrib.toString());
              sb.deleteCharAt(0);
              sb.deleteCharAt(sb.length() - 1);
              badAttribList = sb.toString();
            }
          }
            

        } // lsmo -A - multiple values
        else if (parser.argumentGiven("F")) {
          // An MO with a definition prints it straight away, one per line, and skips the default
          // listing; -p and -d have no effect on these lines.
          String def = CLIMODiscoveryService.getDiscoveryDefinition(mo);
          if (def != null) {
            client_stdout.write(def + "\n");
            client_stdout.flush();
            continue;
          }
          // The MO is left out of the output and only recorded for the message after the loop.
          optFNotProcObjTypes.add(CLIUtilities.getObjectTypeString(mo));
          optFNotProcMOs.add(CLIUtilities.getStandardIdentifier(mo, clientLocale));
          continue;
        }

        
        // default listing of MO
        if (parser.argumentGiven("d") && 
            !parser.argumentGiven("A") && 
            !parser.argumentGiven("l") &&
            !parser.argumentGiven("F") && 
            !parser.argumentGiven("p")) {   // plain listing joined by the delimiter
          // Every MO except the last adds "line<delim>". For example, MOs a, b and c with -d ";"
          // give "a;b;c" plus a newline, written only at the last MO, so nothing appears if the
          // loop ends early.
          if (i <= pkg.moList.size() - 2) {
            longline = longline + line + delim;
          }
          // The last MO ends the joined string with a newline, and only here is the whole joined
          // listing written.
          if (i == pkg.moList.size() - 1) {  // this is where it get a last \n added (so it doesn't overwrite the next out put)
            longline = longline + line + "\n"; 
            client_stdout.write(longline);
            client_stdout.flush();
          }
        }
        else if (parser.argumentGiven("p")) {
          // Stored instead of printed so that all oids can be sorted before output.
          pipeOids[i] = line;
        }
        else {
          // Without -d or -p each MO's line is written and flushed at once, in package order.
          client_stdout.write(line + "\n");
          client_stdout.flush();
        }
      } // for all MOs

      // Runs only when -F skipped at least one MO; the message lists the skipped types and MO
      // identifiers.
      if (parser.argumentGiven("F") && optFNotProcMOs.size() > 0) {
        String objtypes = "";
        String msgstr[] = (String[])optFNotProcObjTypes.toArray(new String[optFNotProcObjTypes.size()]);
        Arrays.sort(msgstr);
        for (int i = 0; i < msgstr.length; i++) {
          // Builds "{'typeA', 'typeB'}" from the sorted types; the first entry opens the brace,
          // and later ones are added with ", ".
          if (objtypes == "")
            objtypes = "{'" + msgstr[i] + "'";
          else
            objtypes = objtypes + ", '" + msgstr[i] + "'";
        }
        objtypes = objtypes + "}";

        String monames = "";
        msgstr = (String[])optFNotProcMOs.toArray(new String[optFNotProcMOs.size()]);
        Arrays.sort(msgstr);
        for (int i = 0; i < msgstr.length; i++) {
          // Same pattern with brackets, for example "{[mo1], [mo2]}", over the sorted MO
          // identifiers.
          if (monames == "")
            monames = "{[" + msgstr[i] + "]";
          else
            monames = monames + ", [" + msgstr[i] + "]";
        }
        monames = monames + "}";

        // With explicit targets the mismatch is an error on stderr; otherwise it is only a verbose
        // note on stdout. In both cases the exit code stays pCode.
        if (targeting_argument) {
          client_stderr.write(CLIUtilities.getString(LanguageBundle, "exec.err.TargetedMONotValidWithF",
                                                     new String[] {objtypes, monames}, clientLocale));
          client_stderr.flush();
        }
        else if (verbose) {
          client_stdout.write(CLIUtilities.getString(LanguageBundle, "exec.warn.NotTargetedMONotValidWithFV",
                                                     new String[] {objtypes, monames}, clientLocale));
          client_stdout.flush();
        }

      } // optF warning

      // The sorted rows use the same "key: v1<delim>v2" form as the unsorted -A output.
      if (parser.argumentGiven("A") && parser.argumentGiven("s")) { // print sorted results for ex lsmo -As name,op.status
        // Sorting uses AttrValString.compareTo, so rows are ordered by their first attribute
        // value, ignoring case, with null first values first.
        Arrays.sort(attrStrings);
        for (int j = 0; j < attrStrings.length; j++) {
          String aline = attrStrings[j].key + ": ";
          String vals[] = attrStrings[j].values;
          for (int a = 0; a < vals.length; a++) {
            if (vals[a] == null)
              vals[a] = "";
            aline += vals[a];
            if (a != vals.length - 1)
              aline += delim;
          }
          client_stdout.write(aline + "\n");
          client_stdout.flush();
        }
      } // print-out sorted -As results
      
      // The unsupported-attribute warning is written only with -v and only if some name was never
      // matched by any MO.
      if (parser.argumentGiven("A") & verbose) {
        if (!badAttribList.equals("")) {
          client_stderr.write(CLIUtilities.getString(LanguageBundle, "exec.warn.UnsupportedAttrib",
                                                     new String[] {badAttribList}, clientLocale));
        }
      }

      // With -F or -As every iteration continues before pipeOids is filled, so the array would
      // hold nulls; those cases are left out of this output.
      if (parser.argumentGiven("p") && !parser.argumentGiven("F")
          && !(parser.argumentGiven("A") && parser.argumentGiven("s"))) { // print sorted oids for the pipe option
        // The sort is a string sort, not a numeric one, so "0x10" comes before "0x9".
        Arrays.sort(pipeOids);
        for (int j = 0; j < pipeOids.length; j++) {
          // With -d the oids are joined by the raw -d value with no final newline; without it each
          // oid gets its own line.
          if (parser.argumentGiven("d")) {
            if (j == pipeOids.length - 1) {
              client_stdout.write(pipeOids[j]);
            }
            else {
              client_stdout.write(pipeOids[j] + parser.argumentValue("d"));
            }
          }
          else {
            client_stdout.write(pipeOids[j] + "\n");
          }
          client_stdout.flush();
        }
      } // print-out oids for pipe argument


    }
    catch (CLIInvalidArgumentException e) {
      // Unknown options and options missing a value both end lsmo with exit code 1 and a localized
      // message naming the option.
      client_stderr.write(CLIUtilities.getString("com.syrerio.twg.cli.nls.CLICommonNLS", "usage.err.InvalidCmdOpt",
                                                 new String[] {e.getInvalidArg().toString()}, clientLocale));
      return 1;
    }
    catch (CLINoValueGivenToOptionException e) {
      client_stderr.write(CLIUtilities.getString("com.syrerio.twg.cli.nls.CLICommonNLS", "usage.err.NoValueGivenToOption",
                                                 new String[] { e.getInvalidArg().toString() }, clientLocale));
      return 1;
    }
    catch (CLIOptionNotSpecifiedInArgvException e) {
      // unexpected, so give generic 'gen failure' return code
      TWGRas.error(4, "ManagedObjectBundle.lsmo() " + e);
      // Parser states that valid use should never reach are logged at level 4 and reported as a
      // generic failure with an internal code.
      client_stderr.write(CLIUtilities.getString("com.syrerio.twg.cli.nls.CLICommonNLS", "exec.err.GenFailure", clientLocale));
      return RC_INTERNAL_121;

    }
    catch (CLIOptionNotInUsageException e) {
      // this is an exception that should NEVER be thrown when you know all options,
      // if thrown it means we're doing a get() on an option that was not in "usage"
      // DESIGN PROBLEM, so give generic 'gen failure' return code
      TWGRas.error(4, "ManagedObjectBundle.lsmo() " + e);
      client_stderr.write(CLIUtilities.getString("com.syrerio.twg.cli.nls.CLICommonNLS", "exec.err.GenFailure", clientLocale));
      return RC_INTERNAL_122;

    }    
    catch (InvalidObjectIDException e) {
      // An InvalidObjectIDException from the listing is logged and mapped to RC_INTERNAL_124
      // instead of escaping the command.
      TWGRas.error(4, "ManagedObjectBundle.lsmo() " + e);
      client_stderr.write(CLIUtilities.getString("com.syrerio.twg.cli.nls.CLICommonNLS", "exec.err.GenFailure", clientLocale));
      return RC_INTERNAL_124;
    }


    // A successful listing still returns the targeting code, so any warnings processPkgOutputCodes
    // reported still set the exit status.
    return pCode;
  }
  
  // entry point for mkmo command
  /* ------------------------------- mkmo -----------------------------------
     arguments:   mkmo [object=attributes [,attribute=value] ] [-v] [-f] [-h]
     option info: [-f] = file option
                  [-v] = verbose option (prints out more information)
                  [-h] = usage for mkmo
                  [help] = help option - procs man page
                  [file] = filename 
     explanation: mkmo can be used as a standalone with no args to obtain the discovery definitions
                  avail in the system, it can also be used with the discovery strings to create manage 
                  objects or it can be pointed to a file.
                  The presence of a file overrides the args.
 */
  public int mkmo(Locale clientLocale, String[] args, String[] fileBuffers,
                  java.io.Writer client_stdout, java.io.Writer client_stderr,
                  java.io.Reader client_stdin)
    throws java.io.IOException {
    // mkmo takes no targeting options; its operands and -f buffers are discovery definitions, not
    // MO selections.
    String[] usage = {"f|file=", "h|?", "help", "v|verbose"};
    try {
      // Leftover operands after parsing are the definition strings used when -f is absent.
      CLIGetOpts parser = new CLIGetOpts(usage);
      args = parser.parseCommandLine(args);
      // get verbose option
      boolean verbose = false;
      if (parser.argumentGiven("v"))
        verbose = true;

      
      // Check if -h option given then write Usage and exit.
      if (parser.argumentGiven("h")) {
        // Usage text returns 0 before the -help check, so -h wins when both are given.
        client_stdout.write(
                CLIUtilities.getString(LanguageBundle, "usage.display.mkmo", clientLocale));

        client_stdout.flush();
        return 0;
      }

      // Check if -help option given then write man page.
      if (parser.argumentGiven("help")) {
        client_stdout.write(mkmoManPage(clientLocale));
        return 0;
      }

      // if no filename or args, procs discovery specs
      if ((args.length == 0 && (parser.argumentGiven("f") == false))) {
        // With neither operands nor -f, mkmo only lists the supported discovery specifications and
        // creates nothing.
        String list = CLIMODiscoveryService.getAllFormatedDiscoverySpecifications(clientLocale);
        client_stdout.write(list+"\n");
        client_stdout.flush();
        return 0;
      }

      // now run through each item in args or the file(s)...
      // run the mkmo logic on each item in these to create MOs
      // a single entry, due to a filename or args list, can represent any number of MOs
      int objects_created = 0;
      Properties[] defs = null;
      // -f takes precedence: the file buffers are used and any operands are ignored.
      if (parser.argumentGiven("f")) {
        // process fileBuffer lines into Property objects
        defs = CLIMODiscoveryService.splitDiscoveryDefinitions(fileBuffers);
      } else {
        defs = CLIMODiscoveryService.splitDiscoveryDefinitions(args);
      }
      // A null result means no definition could be split out, which ends the command with code 27
      // before any object is built.
      if (defs == null) {
        client_stderr.write(CLIUtilities.getString(LanguageBundle, "exec.err.MKMONoGoodDefs",
                                                   clientLocale));
        client_stderr.flush();
        return 27;
      }
      TWGRas.debug(4, "ManagedObjectBundle.mkmo() defs.length = " + defs.length);
      int rc_final = 0;
      // Each definition is handled on its own; an error in one does not stop the ones after it.
      for (int i=0; i<defs.length; i++) {
        String name;
        // A fresh package per definition keeps one definition's errors from showing up under
        // another.
        CLIUtilitiesPkg pkg = new CLIUtilitiesPkg();
        name = defs[i].getProperty("name");
        // Errors are not thrown here; they are collected into pkg's error list and handled just
        // below.
        CLIMODiscoveryService.createManagedObject(defs[i], pkg, clientLocale);
        int rc = 0;
        // Need to print out any errors found for the def.
        if ((pkg.getErrorList()).size() > 0) {
          List eList = pkg.getErrorList();

          for (int e=0; e<eList.size(); e++) {
            Object[] err = (Object[])eList.get(e);
            int errCode = ((Integer)err[0]).intValue();
            // rc keeps the highest code among this definition's errors.
            if (errCode > rc) {
              rc = errCode;
            }
            String namestr = "";
            if (name != null)
              namestr = ".name";
            String keyword = ""; // hold the one thing thats missing
            String[] vararray = null;

            //This error should have only two values
            if (err.length == 2) {
                if (name != null) {
                    vararray = new String[2];
                    vararray[0] = name;
                    vararray[1] = ((String)err[1]).toString();
                }
                else {
                    vararray = new String[1];
                    vararray[0] = ((String)err[1]).toString();
                }
                // The detail string is what code 56 names as the missing value in its message.
                keyword = err[1].toString();
            }
            
            // Codes 13 and 52 to 57 each print one localized message; most embed the whole
            // definition as Properties.toString renders it.
            switch (errCode) {
              case 13: // discovery timeout
                client_stderr.write(CLIUtilities.getString(LanguageBundle,
                        "exec.err.discTimeout",
                        new String[] { defs[i].toString() }, clientLocale));
                break;
              case 52:
                client_stderr.write(CLIUtilities.getString(LanguageBundle,
                        "exec.err.discTypeInvalid",
                        new String[] { defs[i].toString() }, clientLocale));
                break;
              case 53:
                client_stderr.write(CLIUtilities.getString(LanguageBundle,
                        "exec.err.discTypeNotSupported",
                        new String[] { defs[i].toString() }, clientLocale));
                break;
              case 54:
                client_stderr.write(CLIUtilities.getString(LanguageBundle,
                        "exec.err.discTypeNotSpecified",
                        new String[] { defs[i].toString() }, clientLocale));
                break;
              case 55:
                client_stderr.write(CLIUtilities.getString(LanguageBundle,
                        "exec.err.discValInvalid",
                        new String[] { defs[i].toString() }, clientLocale));
                break;
              case 56:
                client_stderr.write(CLIUtilities.getString(LanguageBundle,
                        "exec.err.discValMissing",
                        new String[] { keyword, defs[i].toString() }, clientLocale));
                break;
              // The provider's text is written as is, with no localization and no newline added.
              case 57: // message supplied by the discovery provider
                client_stderr.write(((String)err[1]).toString());
                break;
              // Codes outside the list print nothing here, but they still count toward rc and the
              // final exit code.
              default:
                break;
            } // switch
            client_stderr.flush();
          } // for errors
        } // if errors existed
        else {
          // no problems with this one, so count it as created
          objects_created = objects_created + 1;
        }
        
        // The verbose started message names the definition by its name property when present, and
        // otherwise by the whole Properties text.
        if (verbose && rc == 0) {
          if (name != null) {
            client_stdout.write(CLIUtilities.getString(LanguageBundle, "msg.verbose.DefinitionStarted",
                                                       new String[] { name }, clientLocale));
          } else {
            client_stdout.write(CLIUtilities.getString(LanguageBundle, "msg.verbose.DefinitionStarted", 
                                  new String[] {defs[i].toString()}, clientLocale));
          }
          client_stdout.flush();
        }
        // rc_final keeps the highest code across all definitions, so a code 13 timeout is
        // outranked by any code from 52 to 57.
        if (rc > rc_final) {
          rc_final = rc;
        }
      } // mo defs to write objects for
      
      // The note about display delay is printed once, after the loop, and only if at least one
      // definition produced no errors.
      if (verbose && objects_created > 0) {
        client_stdout.write(CLIUtilities.getString(LanguageBundle, "msg.verbose.NewObjDisplayDelay",
                                                   clientLocale));
        client_stdout.flush();
      }
      
      // lastly set the return code (need to map internal codes to cli rc codes):
      switch (rc_final) {
        // Internal 13 becomes 51; internal codes 52 to 57 map to constants with the same numbers,
        // so only the timeout changes value.
        case 13:
          return RC_DISC_TIMEOUT;
        case 52:
          return RC_DISC_TYPE_INVALID;
        case 53:
          return RC_DISC_TYPE_NOT_SUP;
        case 54:
          return RC_DISC_TYPE_NOT_SPECIFIED;
        case 55:
          return RC_DISC_VAL_INVALID;
        case 56:
          return RC_DISC_VAL_MISSING;
        case 57:
          return RC_DISC_PROVIDER_MSG;
        // Any other highest code, including 0 when every definition succeeded, is returned
        // unchanged.
        default:
          // this returns the same codes
          return rc_final;
      }

    }
    catch (CLIInvalidArgumentException e) {
      client_stderr.write(CLIUtilities.getString("com.syrerio.twg.cli.nls.CLICommonNLS", "usage.err.InvalidCmdOpt",
                                                 new String[] {e.getInvalidArg().toString()}, clientLocale));
      return 1;
    }
    catch (CLINoValueGivenToOptionException e) {
      client_stderr.write(CLIUtilities.getString("com.syrerio.twg.cli.nls.CLICommonNLS", "usage.err.NoValueGivenToOption",
                                                 new String[] { e.getInvalidArg().toString() }, clientLocale));
      return 1;
    }
    catch (CLIOptionNotInUsageException e) {
      // this is an exception that should NEVER be thrown when you know all options,
      // if thrown it means we're doing a get() on an option that was not in "usage"
      // DESIGN PROBLEM, so give generic 'gen failure' return code
      TWGRas.error(4, "ManagedObjectBundle.mkmo() " + e);
      client_stderr.write(CLIUtilities.getString("com.syrerio.twg.cli.nls.CLICommonNLS", "exec.err.GenFailure", clientLocale));
      return RC_INTERNAL_122;

    }

  }

  // entry point for chmo command
  /* ------------------------------- chmo -----------------------------------
  */
  public int chmo(Locale clientLocale, String[] args, String[] fileBuffers, 
                  java.io.Writer client_stdout, java.io.Writer client_stderr,
                  java.io.Reader client_stdin)
    throws java.io.IOException {
    // The leftover operands are attribute=value settings; target MOs come only from -a, -f, -N,
    // -n, -t and -w.
    String[] usage = {"a|all", "f|file=", "h|?", "help", "N|groups=", "n|names=",
                     "t|type=", "v|verbose", "w|where="};
    // temporary return code - used to reset the global returncode
    int rc = 0;
    // rc holds the targeting code first, and then any code set while changing attributes.
    try {
      CLIGetOpts options;
      long pingInterValue = 0;
      String attribValue = "";
      String moAttribute = "";
      boolean verboseFlag = false;
      options = new CLIGetOpts(usage);
      args = options.parseCommandLine(args);
      // Usage and help return 0 here, since rc is still 0 at this point.
      if (options.argumentGiven("h|?")) {
        client_stdout.write(
           CLIUtilities.getString(LanguageBundle, "usage.display.chmo", clientLocale));
        client_stdout.flush();
        return (rc);
      }
      else if (options.argumentGiven("help")) {
        client_stdout.write(chmoManPage(clientLocale));
        return (rc);
      }
      if (options.argumentGiven("v")) {
        verboseFlag = true;
      }
      // The check for missing settings comes before targeting, so no object lookup happens when
      // there is nothing to set.
      if (args.length == 0) {
        client_stderr.write(
            CLIUtilities.getString("com.syrerio.twg.cli.nls.CLICommonNLS", "usage.err.NoAttributeSpecified", clientLocale));
        client_stderr.flush();
        return (RC_CHMO_NO_ATTRIB_GIVEN);
      }

      // Get format and matched MO's based on user input from pkg output
      CLIUtilitiesPkg pkg = CLIUtilities.processMOTargeting(options, null, // the args are attribute settings, not targets
                                                            fileBuffers, false,
                                                            true, clientLocale);
      // Operands are passed to targeting as null, so settings such as "MO.name=x" are never
      // treated as object names.
      rc = CLIUtilities.processPkgOutputCodes(pkg, client_stdout,
                                              client_stderr, options.argumentGiven("v"), clientLocale);
      // When targeting fails, its code is returned and no MO is changed.
      if (pkg.getProcessingFailed()) {
        return (rc); 
      }

      // take the list of provided mos for apply the change to them in pkg
      for (int i = 0; i < pkg.moList.size(); i++) {
        // Each MO gets every setting in operand order before the next MO is handled.
        TWGManagedObject mo = (TWGManagedObject)pkg.moList.get(i);
                    
        // A badly formed setting returns 1 at once, even though earlier MOs or earlier settings
        // may already have been changed.
        for (int j = 0; j < args.length; j++) {  // change each attribute for each obj specified
          int pos = -1;
          // A setting with no '=' fails the format check.
          pos = args[j].indexOf('=');
          if (pos < 0) {
            client_stderr.write(
                      CLIUtilities.getString("com.syrerio.twg.cli.nls.CLICommonNLS", "usage.err.AttribSpecFormat", clientLocale));
            return 1;
          }
          // split drops trailing empty strings and cuts at every '='. For example, "x=" gives only
          // ["x"] and fails, while "a=b=c" gives ["a","b","c"] and keeps only "b" as the value.
          String result[] = args[j].split("=");
          if (result.length < 2 || result[1] == null) {
            client_stderr.write(
                      CLIUtilities.getString("com.syrerio.twg.cli.nls.CLICommonNLS", "usage.err.AttribSpecFormat", clientLocale));
            return 1;
          }
          // The attribute name is matched exactly below, so "MO.name" and "MO.ping" are
          // case-sensitive.
          moAttribute = result[0];
          attribValue = result[1];
          String verboseMsg = "";
          String fields[] = new String[2];
          // Identifier used in the messages for this MO.
          String target = CLIUtilities.getStandardMOIdentifier(mo);
           
          // Renaming goes through setName, not the generic attribute path below.
          if (moAttribute.equals("MO.name")) {
            if (!mo.isConsoleRenamable()) {
              client_stderr.write(CLIUtilities.getString("com.syrerio.twg.cli.nls.CLICommonNLS", "exec.err.NotRenamable",
                                                         new String[] { target }, clientLocale));
              client_stderr.flush();
              // The code is raised to at least 63 without lowering a higher code already set; the
              // loop then moves to the next setting.
              rc = rc < RC_MO_UNRENAMABLE ? RC_MO_UNRENAMABLE : rc;
              continue;
            }

            // The old and new names come from getName before and after setName, so the verbose
            // message shows the name the object reports after the change.
            fields[0] = mo.getName();
            mo.setName(attribValue);
            fields[1] = mo.getName();
            if (verboseFlag) {
              client_stdout.write(
                    CLIUtilities.getString(LanguageBundle, "msg.verbose.CHMONameChangeSuccess", 
                                            fields, clientLocale));
            }
          }
          else if (moAttribute.equals("MO.ping")) {
            try {
              // The value is read as whole minutes.
              pingInterValue = Long.parseLong(attribValue);
              // For example, "MO.ping=5" sets an interval of 5 × 1000 × 60 = 300000 ms.
              pingInterValue = pingInterValue * 1000 * 60; // minutes to milliseconds
              mo.setPingInterval(pingInterValue);
              if (verboseFlag) {
                client_stdout.write(
                    CLIUtilities.getString(LanguageBundle, "msg.verbose.CHMOPingChangeSuccess", 
                                            new String[] { target }, clientLocale));
              }
            }
            catch (NumberFormatException ex) {
              client_stderr.write(moAttribute + ": " + 
                                   CLIUtilities.getString("com.syrerio.twg.cli.nls.CLICommonNLS", "usage.err.NumberFormatError",
                                                          clientLocale));
              // A non-numeric interval sets RC_NUMBER_FORMAT and moves on to the next setting
              // without changing the MO.
              rc = RC_NUMBER_FORMAT;
            }
          }
          else { // Set any other known attribute to the match mos in pkg
            try {
              // The attribute's DataValue type determines how createDataValue parses the text.
              int dvType = mo.getAttributeType(moAttribute);

              // The value is built before the unknown-type check; a NumberFormatException raised
              // anywhere in this block goes to the catch below.
              DataValue dv = CLIUtilities.createDataValue(dvType, attribValue);
            
              // Type 255 is taken as an unknown attribute: it is reported and RC_ATR_INVALID is
              // set, and nothing is written to the MO.
              if (dvType == 255) { // unknown attribute type
                client_stderr.write(CLIUtilities.getString(LanguageBundle, "exec.err.CreateDataValueErr",
                                                           new String[] { moAttribute, target }, clientLocale));
                                                    
                rc = RC_ATR_INVALID;

              } 
              else if (!mo.setAttributeValue(moAttribute, dv)) {
                // A false return from setAttributeValue is reported as read-only.
                client_stderr.write(CLIUtilities.getString(LanguageBundle, "exec.err.MOReadOnly",
                                                      new String[] {moAttribute}, clientLocale));
                // Unlike the rename case, these codes are assigned outright, so a later failure
                // replaces an earlier, higher code.
                rc = RC_ATTRIB_NOT_WRITABLE;
              } 
              else {
                if (verboseFlag) {
                  client_stdout.write(CLIUtilities.getString(LanguageBundle, "msg.verbose.CHMOAttrChangeSuccess",
                                                             new String[] { moAttribute, target }, clientLocale));
                }
              }
            }
            catch (NumberFormatException nfe) {
              client_stderr.write(moAttribute + ": " + 
                                   CLIUtilities.getString("com.syrerio.twg.cli.nls.CLICommonNLS", "usage.err.NumberFormatError",
                                                          clientLocale));
              rc = RC_NUMBER_FORMAT;
            }

          }
        } // for attribs
      } // for mos


    }
    catch (CLIInvalidArgumentException e) {
      client_stderr.write(CLIUtilities.getString("com.syrerio.twg.cli.nls.CLICommonNLS", "usage.err.InvalidCmdOpt",
                                                 new String[] {e.getInvalidArg().toString()}, clientLocale));
      return 1;
    }
    catch (CLINoValueGivenToOptionException e) {
      String s1 = "";
      String s2 = "";
      s1 = CLIUtilities.getString("com.syrerio.twg.cli.nls.CLICommonNLS", "usage.err.NoValueGivenToOption",
                                             new String[] { e.getInvalidArg().toString() }, clientLocale);
      client_stderr.write(s1);
      return 1;
    }
    catch (CLIOptionNotSpecifiedInArgvException e) {
      TWGRas.error(4, "ManagedObjectBundle.chmo() " + e);
      client_stderr.write(CLIUtilities.getString("com.syrerio.twg.cli.nls.CLICommonNLS", "exec.err.GenFailure", clientLocale));
      return RC_INTERNAL_121;
    }
    catch (CLIOptionNotInUsageException e) {
      // this is an exception that should NEVER be thrown when you know all options,
      // if thrown it means we're doing a get() on an option that was not in "usage"
      // DESIGN PROBLEM, so give generic 'gen failure' return code
      TWGRas.error(4, "ManagedObjectBundle.chmo() " + e);
      client_stderr.write(CLIUtilities.getString("com.syrerio.twg.cli.nls.CLICommonNLS", "exec.err.GenFailure", clientLocale));
      return RC_INTERNAL_122;
    }


    // Returns the targeting code or whichever code the attribute loop set last.
    return rc;
                  
  }  


  /* ************************************************************************************

    rmmo - remove managed objects
  
   *********************************************************************************** */
    
  public int rmmo(Locale clientLocale, String[] args, String[] fileBuffers, 
                  java.io.Writer client_stdout, java.io.Writer client_stderr,
                  java.io.Reader client_stdin)
    throws java.io.IOException {

    // Starts as 0 and is replaced by the targeting code; each failure below raises or sets it.
    int rc = 0; // temporary return code - used to reset the returncode
    try {
      // rmmo accepts only targeting options, -v and help; its operands are MO targets.
      String[] usage = {"f|file=", "h|?", "help", "N|groups=", "n|names=", "t|type=",
                      "v|verbose", "w|where="};
      CLIGetOpts opts = new CLIGetOpts(usage);
      args = opts.parseCommandLine(args);
      // -help is checked before -h here, the reverse of mkmo's order.
      if (opts.argumentGiven("help")) {
        client_stdout.write(rmmoManPage(clientLocale));
        return (rc);
      }

        if (opts.argumentGiven("h")) {
            client_stdout.write(
              CLIUtilities.getString(LanguageBundle, "usage.display.rmmo", clientLocale));
            return (rc);
        }

        // The matched MOs are put in pkg and read back through getMOList below.
        CLIUtilitiesPkg pkg = CLIUtilities.processMOTargeting(opts, args, 
                                fileBuffers, false, false, clientLocale);
        rc = CLIUtilities.processPkgOutputCodes(pkg, client_stdout, 
                client_stderr, opts.argumentGiven("v"), clientLocale);
        // On failed targeting nothing is destroyed.
        if (pkg.getProcessingFailed()) {
          return (rc);
        }
          
        // Now we are ready to Destroy the matched MOs
        List moList = pkg.getMOList();
        // Each matched MO is handled on its own; one failure does not stop the rest.
        for (int i=0; i<moList.size(); i++) {
            TWGManagedObject mo = (TWGManagedObject)moList.get(i);
            // Objects marked as not deletable from the console are reported and skipped.
            if (!mo.isConsoleDeletable()) {
               String target = CLIUtilities.getStandardMOIdentifier(mo);
               client_stderr.write(CLIUtilities.getString(LanguageBundle, "exec.error.MONotRemovable",
                                                          new String[] { target }, clientLocale));
               // The code rises to at least 50 and never lowers a higher one, such as 51 from an
               // earlier failed destroy.
               rc = rc < RC_MO_UNREMOVABLE ? RC_MO_UNREMOVABLE : rc;
               continue;
            }
            try {
              // The identifier is taken before Destroy is called, so the success message does not
              // depend on the object after it is gone.
              String target = CLIUtilities.getStandardMOIdentifier(mo);
              // Removes the object; a TWGObjectDestroyException goes to the catch below, and the
              // loop continues with the next MO.
              mo.Destroy();
              if (opts.argumentGiven("v")){
                client_stdout.write(CLIUtilities.getString("com.syrerio.twg.cli.nls.CLICommonNLS", "msg.verbose.RMSuccess", 
                                      new String[] {target}, clientLocale));
              }
            }
            catch (TWGObjectDestroyException e) {
              String target = CLIUtilities.getStandardMOIdentifier(mo);
              client_stderr.write(CLIUtilities.getString(LanguageBundle, "exec.err.MORMFailed",
                                                         new String[] { target }, clientLocale));
              // A failed destroy sets 51 outright, which can replace a 50 from an earlier
              // undeletable object.
              rc = RC_MO_RM_FAILED;
            }
          } // for mos
    }
    catch (CLIInvalidArgumentException e) {
      client_stderr.write(CLIUtilities.getString("com.syrerio.twg.cli.nls.CLICommonNLS", "usage.err.InvalidCmdOpt",
                                                 new String[] {e.getInvalidArg().toString()}, clientLocale));
      return 1;
    }
    catch (CLINoValueGivenToOptionException e) {
      client_stderr.write(CLIUtilities.getString("com.syrerio.twg.cli.nls.CLICommonNLS", "usage.err.NoValueGivenToOption",
                                                 new String[] { e.getInvalidArg().toString() }, clientLocale));
      return 1;
    }
    catch (CLIOptionNotSpecifiedInArgvException e) {
      // unexpected, so give generic 'gen failure' return code
      TWGRas.error(4, "ManagedObjectBundle.rmmo() " + e);
      client_stderr.write(CLIUtilities.getString("com.syrerio.twg.cli.nls.CLICommonNLS", "exec.err.GenFailure", clientLocale));
      return RC_INTERNAL_121;

    }
    catch (CLIOptionNotInUsageException e) {
      // this is an exception that should NEVER be thrown when you know all options,
      // if thrown it means we're doing a get() on an option that was not in "usage"
      // DESIGN PROBLEM, so give generic 'gen failure' return code
      TWGRas.error(4, "ManagedObjectBundle.rmmo() " + e);
      client_stderr.write(CLIUtilities.getString("com.syrerio.twg.cli.nls.CLICommonNLS", "exec.err.GenFailure", clientLocale));
      return RC_INTERNAL_122;

    }

    // The code reflects the targeting result and the last or highest removal failure; 0 means
    // every matched MO was destroyed.
    return (rc);
                  
    }


  /* ************************************************************************************

    pingmo - start/restart Managed Objects pinger
  
   *********************************************************************************** */
    
  public int pingmo(Locale clientLocale, String[] args, String[] fileBuffers, 
                  java.io.Writer client_stdout, java.io.Writer client_stderr,
                  java.io.Reader client_stdin)
    throws java.io.IOException {

    // -d takes a value in seconds and is only valid with -r; the rest select targets.
    String[] usage = {"a|all", "d|delay=", "f|file=", "h|?", "help", "N|groups=",
                      "n|names=", "r|return", "t|type=", "v|verbose", "w|where="};
    int rc = 0;
    try {

      // Every startPing call in this method passes false.
      boolean authenticate = false;
      boolean returnCalled = false;
      // Used only with -r; without -d the wait after the restarts is 10 seconds.
      int timeoutValue = DEFAULT_TIMEOUT_VALUE;
      boolean verboseFlag = false;
      CLIGetOpts options;

      options = new CLIGetOpts(usage);
      args = options.parseCommandLine(args);

      if (options.argumentGiven("h|?")) {
          client_stdout.write(
            CLIUtilities.getString(LanguageBundle, "usage.display.pingmo", clientLocale));
          client_stdout.flush();
          return (rc);
      }
      else if (options.argumentGiven("help")) {
        client_stdout.write(pingmoManPage(clientLocale));
        return (rc);
      }
      if (options.argumentGiven("v")) {
        verboseFlag = true;
      }

      // Operands are MO targets here, the same as in rmmo.
      CLIUtilitiesPkg pkg = CLIUtilities.processMOTargeting(options, args, fileBuffers, 
                                                            false, true, clientLocale); 
      rc = CLIUtilities.processPkgOutputCodes(pkg, client_stdout, client_stderr, 
                                              options.argumentGiven("v"), clientLocale);
      if (pkg.getProcessingFailed()) {
        return (rc);
      }

      // -r makes the command wait and then print one attribute per MO.
      if (options.argumentGiven("r|return")) {
        returnCalled = true;
      }

      try {

      // -d is checked after targeting, so targeting messages are already written before a -d
      // without -r is rejected.
      if (options.argumentGiven("d|delay")) {
        String timeout = "";
        // -d without -r ends with code 1 before any pinger is touched.
        if (!returnCalled) {
          client_stderr.write(CLIUtilities.getString("com.syrerio.twg.cli.nls.CLICommonNLS", 
                                                     "usage.err.OptNotWithoutOpt",
                                                     new String[] {"d", "r"}, clientLocale));
          return 1;
        }
        timeout = options.argumentValue("d|delay");
        // A non-numeric delay throws NumberFormatException, which the catch below turns into
        // RC_NUMBER_FORMAT.
        timeoutValue = Integer.parseInt(timeout);

      }

      // For each MO the pinger is stopped, started and then restarted, in that order.
      for (int i=0; i<pkg.moList.size(); i++) {

        TWGManagedObject mo = (TWGManagedObject)pkg.moList.get(i);
        String target = CLIUtilities.getStandardMOIdentifier(mo);

        // Stopping first means each MO's ping cycle starts over from scratch.
        TWGPing.stopPinger(mo);
        if (verboseFlag) {
          client_stdout.write(CLIUtilities.getString(LanguageBundle, "msg.verbose.PINGSuccessStop",
                                                     new String[] { target }, clientLocale));
        }
        // A failed start is only reported; rc is unchanged and restartPinger still runs for this
        // MO.
        if (!TWGManagedObject.startPing(mo, authenticate)) {
          client_stderr.write(CLIUtilities.getString(LanguageBundle, "exec.err.StartPingFailed",
                                                     new String[] { target }, clientLocale));
        }

        // Restarts whichever pinger getPinger returns for the MO after the start attempt.
        TWGPing.restartPinger(mo.getPinger());
        if (verboseFlag) {
          client_stdout.write(CLIUtilities.getString(LanguageBundle, "msg.verbose.PINGSuccessRestart", 
                                                     new String[] { target }, clientLocale));
        }

      }

      // After delay period wake up print attribute value
      if (returnCalled) {
        // One wait covers all MOs because it runs after the loop; for example, -d 30 sleeps 30 ×
        // 1000 = 30000 ms.
        Thread.sleep(timeoutValue * 1000);
        for (int i=0; i<pkg.moList.size(); i++) {
          String outputLine = "";
          TWGManagedObject mo = (TWGManagedObject)pkg.moList.get(i);
          String[] moattribList = mo.getAttributeIDList();
          // Prints "name: value" using the fourth entry of the MO's attribute ID list, so it
          // relies on that list having at least four entries.
          outputLine = mo.getName() + ": " + 
                       mo.getAttributeValueString(moattribList[3], clientLocale);
          client_stdout.write(outputLine + "\n");
        }
      }

      return (rc);
      } catch (NumberFormatException nfe) {
      // A bad -d value ends the command with RC_NUMBER_FORMAT, even if pingers were already
      // touched.
      client_stderr.write(CLIUtilities.getString("com.syrerio.twg.cli.nls.CLICommonNLS", "usage.err.NumberFormatError", 
                            clientLocale));
          rc = RC_NUMBER_FORMAT;
          return (rc);
      } catch (InterruptedException ie) {
        // An interrupted sleep reports the interruption and returns RC_INTERNAL_120; the pingers
        // were already restarted.
        client_stderr.write(CLIUtilities.getString(LanguageBundle, "exec.err.InterruptedException",
                                                   clientLocale));
        rc = RC_INTERNAL_120;
        return (rc);
      }
    }
    catch (CLIInvalidArgumentException e) {
      client_stderr.write(CLIUtilities.getString("com.syrerio.twg.cli.nls.CLICommonNLS", "usage.err.InvalidCmdOpt",
                                                 new String[] {e.getInvalidArg().toString()}, clientLocale));
      return 1;
    }
    catch (CLINoValueGivenToOptionException e) {
      client_stderr.write(CLIUtilities.getString("com.syrerio.twg.cli.nls.CLICommonNLS", "usage.err.NoValueGivenToOption",
                                                 new String[] { e.getInvalidArg().toString() }, clientLocale));
      return 1;
    }
    catch (CLIOptionNotSpecifiedInArgvException e) {
      // unexpected, so give generic 'gen failure' return code
      TWGRas.error(4, "ManagedObjectBundle.pingmo() " + e);
      client_stderr.write(CLIUtilities.getString("com.syrerio.twg.cli.nls.CLICommonNLS", "exec.err.GenFailure", clientLocale));
      return RC_INTERNAL_121;
    }
    catch (CLIOptionNotInUsageException e) {
      // this is an exception that should NEVER be thrown when you know all options,
      // if thrown it means we're doing a get() on an option that was not in "usage"
      // DESIGN PROBLEM, so give generic 'gen failure' return code
      TWGRas.error(4, "ManagedObjectBundle.pingmo() " + e);
      client_stderr.write(CLIUtilities.getString("com.syrerio.twg.cli.nls.CLICommonNLS", "exec.err.GenFailure", clientLocale));
      return RC_INTERNAL_122;
    }
  } // pingmo     
   

  /*-----------------------------------------------------------------------------------*
    accessmo command  Manages access to Managed Objects 
   *-----------------------------------------------------------------------------------*/
    
  public int accessmo(Locale clientLocale, String[] args, String[] fileBuffers, 
                  java.io.Writer client_stdout, java.io.Writer client_stderr,
                  java.io.Reader client_stdin)
    throws java.io.IOException {

    // -u and -p carry the credentials; when either is missing for an object that denies access, it
    // is prompted for.
    String[] usage = {"a|all", "f|file=", "N|groups=", "h|?", "help", 
                      "n|names=",  
                      "p|password=", "t|type=", "u|userid=", "v|verbose", "w|where="};
    int rc = 0;
    // high_rc keeps the highest code seen, and it is what a normal run returns.
    int high_rc = rc;
    try {

      String passwordGiven = "";
      String useridGiven = "";
      String useridInput = "";
      String passwordInput = "";
      String promptMessage = "";
      boolean verboseFlag = false;
      CLIGetOpts options;

      // The leftover operands are MO targets.
      options = new CLIGetOpts(usage);
      args = options.parseCommandLine(args);

      if (options.argumentGiven("h|?")) {
        client_stdout.write(
          CLIUtilities.getString(LanguageBundle, "usage.display.accessmo", clientLocale));
        client_stdout.flush();
        return (rc);
      }
      else if (options.argumentGiven("help")) {
        client_stdout.write(accessmoManPage(clientLocale));
        return (rc);
      }
      if (options.argumentGiven("v")) {
        verboseFlag = true;
      }

      // Object to listen to the completion of the request action on the mo
      CLIManagedObjectActionListener accessListener = 
        new CLIManagedObjectActionListener(client_stdout, client_stderr, clientLocale, null, options);

      // Get format and matched MO's based on user input from pkg output
      CLIUtilitiesPkg pkg = CLIUtilities.processMOTargeting(options, args, fileBuffers, 
                                                            false, true, clientLocale); 
      // The listener is created before targeting, and it writes its own completion output to the
      // same client streams.
      rc = CLIUtilities.processPkgOutputCodes(pkg, client_stdout, client_stderr, 
                                              options.argumentGiven("v"), clientLocale);  
      // The targeting code joins the running maximum.
      high_rc = high_rc < rc ? rc : high_rc;
      if (pkg.getProcessingFailed()) {
        return (rc); // processPkg already sent output to user
      }

      // The user id and password given as options apply to every targeted MO.
      if (options.argumentGiven("u|userid")) {
        useridGiven = options.argumentValue("u|userid");
      }
      if (options.argumentGiven("p|password")) {
        passwordGiven = options.argumentValue("p|password");
      }
      // This inner try keeps an InvalidObjectIDException in the loop or wait from reaching the
      // outer handlers, which only handle option errors.
      try {

      // Each MO is checked for support and denial, and a request is sent when access is denied.
      for (int i=0; i<pkg.moList.size(); i++) {
        TWGManagedObject mo = (TWGManagedObject)pkg.moList.get(i);
        long oid = mo.ObjectID();
        String target = CLIUtilities.getStandardMOIdentifier(mo);
        
        // Unsupported objects set 60, but the separate denial check below still runs for them.
        if (!mo.isAccessRequestSupported()) {
          client_stderr.write(CLIUtilities.getString(LanguageBundle, 
            "exec.err.MORequestNotSupported", new String[] { target }, clientLocale));
          // Set the return code of the command to RC_MO_ACCESS_REQ_UNSUPPORTED
          rc = RC_MO_ACCESS_REQ_UNSUPPORTED;
          high_rc = high_rc < rc ? rc : high_rc;
        }
        else {
          // Objects already reachable only produce a verbose note and get no request.
          if (!mo.isAccessDenied()) {
            if (verboseFlag) {
              client_stdout.write(CLIUtilities.getString(LanguageBundle, 
                "msg.verbose.ACCESSMOAlreadyAvailable", new String[] { target }, clientLocale));
            }
          }
        }
        // A request is sent only when the MO reports access denied.
        if (mo.isAccessDenied()) {
          // If UserId or password is not given as an optional argument, prompt for it;
          // if no mos are matched then prompting by accessMO is pointless            
          if (useridGiven == "" && pkg.moList.size() != 0) {
            // The prompt goes to stdout and is flushed, then one line is read from the client's
            // stdin as the user id.
            client_stdout.write(CLIUtilities.getString("com.syrerio.twg.cli.nls.CLICommonNLS", "msg.prompt.userid", 
                                                       clientLocale));
            client_stdout.flush();
            // Read the user id from stdin
            BufferedReader in = new BufferedReader(client_stdin);
            useridGiven = in.readLine();
          }
          // The password prompt follows the same rule as the user id one.
          if (passwordGiven == "" && pkg.moList.size() != 0) {
            client_stdout.write(CLIUtilities.getString("com.syrerio.twg.cli.nls.CLICommonNLS", "msg.prompt.password", 
                                                       clientLocale));
            client_stdout.flush();
            // Read the password with no echo
            BufferedReader in = new BufferedReader(CLIEcholessReader.getInstance());
            // Reads the password through the echoless reader rather than client_stdin, so the
            // typed text is not shown.
            passwordGiven = in.readLine();
          }

          // Send the access request
          accessListener.add(oid);

          // The oid is added to the listener just before this call, so the listener knows the
          // object before the request can report back; the oid also goes with the request as a
          // Long.
          mo.requestAccess(useridGiven, passwordGiven, new Long(oid), accessListener);

        }
      }

      // Wait for completion of the request
      rc = accessListener.waitForCompletion();

      // The listener's result joins the running maximum.
      high_rc = high_rc < rc ? rc : high_rc;

      // -1 from waitForCompletion means the wait was interrupted; it is replaced by
      // RC_REQUEST_NOT_DONE.
      if (rc == -1) {
        // Interrupted .. so lets come out
        client_stderr.write(CLIUtilities.getString(LanguageBundle, "exec.err.WaitCompletion", 
                                                   clientLocale));
        rc = RC_REQUEST_NOT_DONE;
        high_rc = high_rc < rc ? rc : high_rc;
      }
      }
      catch (InvalidObjectIDException ioe) {
        // An invalid object ID during the loop or the wait gives code 25; the highest code so far
        // is still returned.
        client_stderr.write(CLIUtilities.getString("com.syrerio.twg.cli.nls.CLICommonNLS", "exec.err.InvalidObject", 
                            clientLocale));
        // 25 counts toward high_rc the same way as every other code in this method.
        rc = 25;
        high_rc = high_rc < rc ? rc : high_rc;
      }
      // Returns the highest code from targeting, support checks, the listener or the error path.
      return high_rc;

    }
    catch (CLIInvalidArgumentException e) {
      client_stderr.write(CLIUtilities.getString("com.syrerio.twg.cli.nls.CLICommonNLS", "usage.err.InvalidCmdOpt",
                                                 new String[] {e.getInvalidArg().toString()}, clientLocale));
      return 1;
    }
    catch (CLINoValueGivenToOptionException e) {
      client_stderr.write(CLIUtilities.getString("com.syrerio.twg.cli.nls.CLICommonNLS", "usage.err.NoValueGivenToOption",
                                                 new String[] { e.getInvalidArg().toString() }, clientLocale));
      return 1;
    }
    catch (CLIOptionNotSpecifiedInArgvException e) {
      // unexpected, so give generic 'gen failure' return code
      TWGRas.error(4, "ManagedObjectBundle.accessmo() " + e);
      client_stderr.write(CLIUtilities.getString("com.syrerio.twg.cli.nls.CLICommonNLS", "exec.err.GenFailure", clientLocale));
      return RC_INTERNAL_121;
    }
    catch (CLIOptionNotInUsageException e) {
      // this is an exception that should NEVER be thrown when you know all options,
      // if thrown it means we're doing a get() on an option that was not in "usage"
      // DESIGN PROBLEM, so give generic 'gen failure' return code
      TWGRas.error(4, "ManagedObjectBundle.accessmo() " + e);
      client_stderr.write(CLIUtilities.getString("com.syrerio.twg.cli.nls.CLICommonNLS", "exec.err.GenFailure", clientLocale));
      return RC_INTERNAL_122;
    }
  } // accessmo 

  /* ************************************************************************************

    discover - Initiate discovery to be run
   *********************************************************************************** */

  public int discover(Locale clientLocale, String[] args, String[] fileBuffers,
                  java.io.Writer client_stdout, java.io.Writer client_stderr,
                  java.io.Reader client_stdin)
    throws java.io.IOException {

    // discover does no MO targeting; it only chooses which factories to run.
    try {
      // -t takes a type name; there is no -v-only or help-free path that takes operands.
      String[] usage = {"h|?", "help", "t|type=", "v|verbose"};
      CLIGetOpts opts = new CLIGetOpts(usage);
      args = opts.parseCommandLine(args);

      // Check if -help option given then write man page and exit
      if (opts.argumentGiven("help")) {
        // -help is checked before -h.
        client_stdout.write(discoverManPage(clientLocale));
        return 0;
      }

      // Check if -h option given then write usage and exit
      if (opts.argumentGiven("h")) {
        // Usage is written without a flush, unlike lsmo and chmo.
        client_stdout.write(
              CLIUtilities.getString(LanguageBundle, "usage.display.discover", clientLocale));
        return 0;
      }

      // With -t only the named type's factory runs discovery.
      if (opts.argumentGiven("t|type")) {
        String objectType = opts.argumentValue("t|type"); 
        LongValueSet mofIDs = null;
        TWGRas.debugH(4, "ManagedObjectBundle.discover() [t|type] was given value = " + objectType);

        // Looks up the factory for the type text the user gave.
        TWGManagedObjectFactory mof = CLIUtilities.getMOFactory(objectType);
        // If a valid mofactory returned, then process the discovery.
        if (mof == null) {
          // An unknown type ends with code 26, naming the type.
          client_stderr.write(CLIUtilities.getString("com.syrerio.twg.cli.nls.CLICommonNLS", "usage.err.ObjTypeNotFound",
                                                 new String[] { objectType }, clientLocale));
          return 26;
        }

        // A known type whose factory does not support discovery gives code 50.
        if (!mof.DiscoverySupported()) {
          client_stderr.write(CLIUtilities.getString(LanguageBundle, "exec.err.DiscoveryNotSup",
                                                     new String[] { objectType }, clientLocale));
          return RC_DISC_NOT_SUPPORTED_FOR_OBJECTTYPE;
        }
        else {
          // Add mof to the list and call ProcessAllImmedDiscovery.
          mofIDs = new LongValueSet();
          // The set holds only this factory's object ID, which limits the discovery run to that
          // factory.
          mofIDs.InsertValue(mof.ObjectID());

          // Starts discovery for the factories whose IDs are in the set.
          TWGManagedObjectFactory.ProcessAllImmedDiscovery(mofIDs);
        }

      }
      else {
        // If -t|type not given, then do discovery for all discoverable mo types
        TWGManagedObjectFactory.ProcessAllImmedDiscovery();
      }
      // The verbose message only says discovery started; the command returns 0 once the start call
      // returns.
      if (opts.argumentGiven("v|verbose")) {  
        client_stdout.write(CLIUtilities.getString(LanguageBundle, "msg.verbose.DiscoveryStarted", 
                                                   clientLocale));
      }
      // Every path that reaches here returns 0, whether one type or all were started.
      return 0;

    }

    catch (CLIInvalidArgumentException e) {
      client_stderr.write(CLIUtilities.getString("com.syrerio.twg.cli.nls.CLICommonNLS", "usage.err.InvalidCmdOpt",
                                                 new String[] {e.getInvalidArg().toString()}, clientLocale));
      return 1;
    }
    catch (CLINoValueGivenToOptionException e) {
      client_stderr.write(CLIUtilities.getString("com.syrerio.twg.cli.nls.CLICommonNLS", "usage.err.NoValueGivenToOption",
                                                 new String[] { e.getInvalidArg().toString() }, clientLocale));
      return 1;
    }
    catch (CLIOptionNotSpecifiedInArgvException e) {
      // unexpected, so give generic 'gen failure' return code
      TWGRas.error(4, "ManagedObjectBundle.discover() " + e);
      client_stderr.write(CLIUtilities.getString("com.syrerio.twg.cli.nls.CLICommonNLS", "exec.err.GenFailure", clientLocale));
      return RC_INTERNAL_121;
    }
    catch (CLIOptionNotInUsageException e) {
      // this is an exception that should NEVER be thrown when you know all options,
      // if thrown it means we're doing a get() on an option that was not in "usage"
      // DESIGN PROBLEM, so give generic 'gen failure' return code
      TWGRas.error(4, "ManagedObjectBundle.discover() " + e);
      client_stderr.write(CLIUtilities.getString("com.syrerio.twg.cli.nls.CLICommonNLS", "exec.err.GenFailure", clientLocale));
      return RC_INTERNAL_122;
    }
    catch (InvalidObjectIDException e) {
      // An InvalidObjectIDException while reading the factory ID or starting discovery is logged
      // and mapped to RC_INTERNAL_124.
      TWGRas.error(4, "ManagedObjectBundle.discover() " + e);
      client_stderr.write(CLIUtilities.getString("com.syrerio.twg.cli.nls.CLICommonNLS", "exec.err.GenFailure", clientLocale));
      return RC_INTERNAL_124;
    }
  }   // discover
    
  /*---------------------------------------------------------------------------------------
    rmMoManPage
   *---------------------------------------------------------------------------------------*/

  private static final String rmmoManPage(Locale loc) {

    // The full product name is put into the option texts that take a parameter.
    String dirStdName = BaseOEMProductInfo.getFullProductName(loc);

    // The page is the header, then the option entries in the order they are appended, then the
    // trailer; reordering the appends reorders the printed page.
    StringBuffer sb = new StringBuffer
      (CLIUtilities.getString(LanguageBundle, "manpage.rmmo.header", loc));
    sb.append(CLIUtilities.getString("com.syrerio.twg.cli.nls.CLICommonNLS", "manpage.option.?", loc));
    sb.append(CLIUtilities.getString("com.syrerio.twg.cli.nls.CLICommonNLS", "manpage.option.file", loc));
    sb.append(CLIUtilities.getString("com.syrerio.twg.cli.nls.CLICommonNLS", "manpage.option.h", loc));
    sb.append(CLIUtilities.getString("com.syrerio.twg.cli.nls.CLICommonNLS", "manpage.option.help", loc));
    sb.append(CLIUtilities.getString("com.syrerio.twg.cli.nls.CLICommonNLS", "manpage.option.lang", 
                                     new String[] {dirStdName }, loc));
    sb.append(CLIUtilities.getString("com.syrerio.twg.cli.nls.CLICommonNLS", "manpage.option.groups.1", loc));
    sb.append(CLIUtilities.getString("com.syrerio.twg.cli.nls.CLICommonNLS", "manpage.option.groups.2", 
                                     new String[] {dirStdName }, loc));
    sb.append(CLIUtilities.getString("com.syrerio.twg.cli.nls.CLICommonNLS", "manpage.option.groups.3", loc));
    sb.append(CLIUtilities.getString("com.syrerio.twg.cli.nls.CLICommonNLS", "manpage.option.names.1", loc));
    sb.append(CLIUtilities.getString("com.syrerio.twg.cli.nls.CLICommonNLS", "manpage.option.names.2", 
                                     new String[] {dirStdName }, loc));
    sb.append(CLIUtilities.getString("com.syrerio.twg.cli.nls.CLICommonNLS", "manpage.option.names.3", loc));
    sb.append(CLIUtilities.getString("com.syrerio.twg.cli.nls.CLICommonNLS", "manpage.option.type", 
                                     new String[] {dirStdName }, loc));
    sb.append(CLIUtilities.getString("com.syrerio.twg.cli.nls.CLICommonNLS", "manpage.option.verbose", loc));
    sb.append(CLIUtilities.getString("com.syrerio.twg.cli.nls.CLICommonNLS", "manpage.option.where.1", 
                                     new String[] {dirStdName }, loc));
    sb.append(CLIUtilities.getString("com.syrerio.twg.cli.nls.CLICommonNLS", "manpage.option.where.2", loc));
    // The command-specific header and trailer come from LanguageBundle, and the shared option
    // entries come from CLICommonNLS.
    sb.append(CLIUtilities.getString(LanguageBundle, "manpage.rmmo.trailer", loc));

    return sb.toString();
  } // rmMoManPage

    

  /*---------------------------------------------------------------------------------------
    discoverManPage
   *---------------------------------------------------------------------------------------*/

  private static final String discoverManPage(Locale loc) {

    // Same assembly as the rmmo page, covering only the help, language, type and verbose options.
    String dirStdName = BaseOEMProductInfo.getFullProductName(loc);

    // Unlike rmmo's header, this header takes the product name as a parameter.
    StringBuffer sb = new StringBuffer
      (CLIUtilities.getString(LanguageBundle, "manpage.discover.header", 
                              new String[] {dirStdName}, loc));
    sb.append(CLIUtilities.getString("com.syrerio.twg.cli.nls.CLICommonNLS", "manpage.option.?", loc));
    sb.append(CLIUtilities.getString("com.syrerio.twg.cli.nls.CLICommonNLS", "manpage.option.h", loc));
    sb.append(CLIUtilities.getString("com.syrerio.twg.cli.nls.CLICommonNLS", "manpage.option.help", loc));
    sb.append(CLIUtilities.getString("com.syrerio.twg.cli.nls.CLICommonNLS", "manpage.option.lang", 
                                     new String[] {dirStdName }, loc));
    sb.append(CLIUtilities.getString("com.syrerio.twg.cli.nls.CLICommonNLS", "manpage.option.type", 
                                     new String[] {dirStdName }, loc));
    sb.append(CLIUtilities.getString("com.syrerio.twg.cli.nls.CLICommonNLS", "manpage.option.verbose", loc));
    sb.append(CLIUtilities.getString(LanguageBundle, "manpage.discover.trailer", loc));

    return sb.toString();
  } // discoverManPage


  /*---------------------------------------------------------------------------------------
    lsmoManPage
   *---------------------------------------------------------------------------------------*/

  private static final String lsmoManPage(Locale loc) {

    // lsmo's page mixes shared entries with ones from LanguageBundle for the listing-only options:
    // attribute, expand, format, listtype, long, oid, pipe and showtype.
    String dirStdName = BaseOEMProductInfo.getFullProductName(loc);

    // Entries are appended roughly in alphabetical order of option name, which is the order they
    // appear on the page.
    StringBuffer sb = new StringBuffer
      (CLIUtilities.getString(LanguageBundle, "manpage.lsmo.header", 
                              new String[] {dirStdName}, loc));
    sb.append(CLIUtilities.getString("com.syrerio.twg.cli.nls.CLICommonNLS", "manpage.option.?", loc));
    sb.append(CLIUtilities.getString(LanguageBundle, "manpage.option.attrib", loc));
    sb.append(CLIUtilities.getString("com.syrerio.twg.cli.nls.CLICommonNLS", "manpage.option.delim", loc));
    sb.append(CLIUtilities.getString(LanguageBundle, "manpage.option.expand", 
                                     new String[] {dirStdName}, loc));
    sb.append(CLIUtilities.getString(LanguageBundle, "manpage.option.format", loc));
    sb.append(CLIUtilities.getString("com.syrerio.twg.cli.nls.CLICommonNLS", "manpage.option.file", loc));
    sb.append(CLIUtilities.getString("com.syrerio.twg.cli.nls.CLICommonNLS", "manpage.option.h", loc));
    sb.append(CLIUtilities.getString("com.syrerio.twg.cli.nls.CLICommonNLS", "manpage.option.help", loc));
    sb.append(CLIUtilities.getString(LanguageBundle, "manpage.option.listtype", loc));
    sb.append(CLIUtilities.getString("com.syrerio.twg.cli.nls.CLICommonNLS", "manpage.option.lang", 
                                     new String[] {dirStdName }, loc));
    sb.append(CLIUtilities.getString(LanguageBundle, "manpage.option.long", loc));
    sb.append(CLIUtilities.getString("com.syrerio.twg.cli.nls.CLICommonNLS", "manpage.option.groups.1", loc));
    sb.append(CLIUtilities.getString("com.syrerio.twg.cli.nls.CLICommonNLS", "manpage.option.groups.2", 
                                     new String[] {dirStdName }, loc));
    sb.append(CLIUtilities.getString("com.syrerio.twg.cli.nls.CLICommonNLS", "manpage.option.groups.3", loc));
    sb.append(CLIUtilities.getString("com.syrerio.twg.cli.nls.CLICommonNLS", "manpage.option.names.1", loc));
    sb.append(CLIUtilities.getString("com.syrerio.twg.cli.nls.CLICommonNLS", "manpage.option.names.2", 
                                     new String[] {dirStdName }, loc));
    sb.append(CLIUtilities.getString("com.syrerio.twg.cli.nls.CLICommonNLS", "manpage.option.names.3", loc));
    sb.append(CLIUtilities.getString(LanguageBundle, "manpage.option.oid", loc));
    sb.append(CLIUtilities.getString(LanguageBundle, "manpage.option.pipe", loc));
    sb.append(CLIUtilities.getString("com.syrerio.twg.cli.nls.CLICommonNLS", "manpage.option.sort", loc));
    sb.append(CLIUtilities.getString(LanguageBundle, "manpage.option.showtype", loc));
    sb.append(CLIUtilities.getString("com.syrerio.twg.cli.nls.CLICommonNLS", "manpage.option.type", 
                                     new String[] {dirStdName }, loc));
    sb.append(CLIUtilities.getString("com.syrerio.twg.cli.nls.CLICommonNLS", "manpage.option.verbose", loc));
    sb.append(CLIUtilities.getString("com.syrerio.twg.cli.nls.CLICommonNLS", "manpage.option.where.1", 
                                     new String[] {dirStdName }, loc));
    sb.append(CLIUtilities.getString("com.syrerio.twg.cli.nls.CLICommonNLS", "manpage.option.where.2", loc));
    // The trailer also takes the product name.
    sb.append(CLIUtilities.getString(LanguageBundle, "manpage.lsmo.trailer", 
                                     new String[] {dirStdName }, loc));

    return sb.toString();
  } // lsmoManPage
    
  /*---------------------------------------------------------------------------------------
    chmoManPage
   *---------------------------------------------------------------------------------------*/

  private static final String chmoManPage(Locale loc) {

    // The -a entry uses the chmo-specific key "manpage.option.all.chmo" from LanguageBundle.
    String dirStdName = BaseOEMProductInfo.getFullProductName(loc);

    StringBuffer sb = new StringBuffer
      (CLIUtilities.getString(LanguageBundle, "manpage.chmo.header", loc));
    sb.append(CLIUtilities.getString("com.syrerio.twg.cli.nls.CLICommonNLS", "manpage.option.?", loc));
    sb.append(CLIUtilities.getString(LanguageBundle, "manpage.option.all.chmo", loc));
    sb.append(CLIUtilities.getString("com.syrerio.twg.cli.nls.CLICommonNLS", "manpage.option.file", loc));
    sb.append(CLIUtilities.getString("com.syrerio.twg.cli.nls.CLICommonNLS", "manpage.option.h", loc));
    sb.append(CLIUtilities.getString("com.syrerio.twg.cli.nls.CLICommonNLS", "manpage.option.help", loc));
    sb.append(CLIUtilities.getString("com.syrerio.twg.cli.nls.CLICommonNLS", "manpage.option.lang", 
                                     new String[] {dirStdName }, loc));
    sb.append(CLIUtilities.getString("com.syrerio.twg.cli.nls.CLICommonNLS", "manpage.option.groups.1", loc));
    sb.append(CLIUtilities.getString("com.syrerio.twg.cli.nls.CLICommonNLS", "manpage.option.groups.2", 
                                     new String[] {dirStdName }, loc));
    sb.append(CLIUtilities.getString("com.syrerio.twg.cli.nls.CLICommonNLS", "manpage.option.groups.3", loc));
    sb.append(CLIUtilities.getString("com.syrerio.twg.cli.nls.CLICommonNLS", "manpage.option.names.1", loc));
    sb.append(CLIUtilities.getString("com.syrerio.twg.cli.nls.CLICommonNLS", "manpage.option.names.2", 
                                     new String[] {dirStdName }, loc));
    sb.append(CLIUtilities.getString("com.syrerio.twg.cli.nls.CLICommonNLS", "manpage.option.names.3", loc));
    sb.append(CLIUtilities.getString("com.syrerio.twg.cli.nls.CLICommonNLS", "manpage.option.type", 
                                     new String[] {dirStdName }, loc));
    sb.append(CLIUtilities.getString("com.syrerio.twg.cli.nls.CLICommonNLS", "manpage.option.verbose", loc));
    sb.append(CLIUtilities.getString("com.syrerio.twg.cli.nls.CLICommonNLS", "manpage.option.where.1", 
                                     new String[] {dirStdName }, loc));
    sb.append(CLIUtilities.getString("com.syrerio.twg.cli.nls.CLICommonNLS", "manpage.option.where.2", loc));
    sb.append(CLIUtilities.getString(LanguageBundle, "manpage.chmo.trailer", loc));

    return sb.toString();
  } // chmoManPage
    
  /*---------------------------------------------------------------------------------------
    pingmoManPage
   *---------------------------------------------------------------------------------------*/

  private static final String pingmoManPage(Locale loc) {
    // The pingmo page splits its header into main, synopsis, description and operands parts; only
    // the description takes the product name.
    String dirStdName = BaseOEMProductInfo.getFullProductName(loc);

    // The -a, -d and -r entries come from LanguageBundle; the rest are shared.
    StringBuffer sb = new StringBuffer
      (CLIUtilities.getString(LanguageBundle, "manpage.pingmo.header.main", loc));
    sb.append(CLIUtilities.getString(LanguageBundle, "manpage.pingmo.header.synopsis", loc));
    sb.append(CLIUtilities.getString(LanguageBundle, "manpage.pingmo.header.description",
                                     new String[] { dirStdName }, loc));
    sb.append(CLIUtilities.getString(LanguageBundle, "manpage.pingmo.header.operands", loc));
    sb.append(CLIUtilities.getString("com.syrerio.twg.cli.nls.CLICommonNLS", "manpage.option.?", loc));
    sb.append(CLIUtilities.getString(LanguageBundle, "manpage.option.all", loc));
    sb.append(CLIUtilities.getString(LanguageBundle, "manpage.option.delay", loc));
    sb.append(CLIUtilities.getString("com.syrerio.twg.cli.nls.CLICommonNLS", "manpage.option.file", loc));
    sb.append(CLIUtilities.getString("com.syrerio.twg.cli.nls.CLICommonNLS", "manpage.option.h", loc));
    sb.append(CLIUtilities.getString("com.syrerio.twg.cli.nls.CLICommonNLS", "manpage.option.help", loc));
    sb.append(CLIUtilities.getString("com.syrerio.twg.cli.nls.CLICommonNLS", "manpage.option.lang", 
                                     new String[] {dirStdName }, loc));
    sb.append(CLIUtilities.getString("com.syrerio.twg.cli.nls.CLICommonNLS", "manpage.option.groups.1", loc));
    sb.append(CLIUtilities.getString("com.syrerio.twg.cli.nls.CLICommonNLS", "manpage.option.groups.2", 
                                     new String[] {dirStdName }, loc));
    sb.append(CLIUtilities.getString("com.syrerio.twg.cli.nls.CLICommonNLS", "manpage.option.groups.3", loc));
    sb.append(CLIUtilities.getString("com.syrerio.twg.cli.nls.CLICommonNLS", "manpage.option.names.1", loc));
    sb.append(CLIUtilities.getString("com.syrerio.twg.cli.nls.CLICommonNLS", "manpage.option.names.2", 
                                     new String[] {dirStdName }, loc));
    sb.append(CLIUtilities.getString("com.syrerio.twg.cli.nls.CLICommonNLS", "manpage.option.names.3", loc));
    sb.append(CLIUtilities.getString(LanguageBundle, "manpage.option.return", loc));
    sb.append(CLIUtilities.getString("com.syrerio.twg.cli.nls.CLICommonNLS", "manpage.option.type", 
                                     new String[] {dirStdName }, loc));
    sb.append(CLIUtilities.getString("com.syrerio.twg.cli.nls.CLICommonNLS", "manpage.option.verbose", loc));
    sb.append(CLIUtilities.getString("com.syrerio.twg.cli.nls.CLICommonNLS", "manpage.option.where.1", 
                                     new String[] {dirStdName }, loc));
    sb.append(CLIUtilities.getString("com.syrerio.twg.cli.nls.CLICommonNLS", "manpage.option.where.2", loc));
    sb.append(CLIUtilities.getString(LanguageBundle, "manpage.pingmo.trailer", loc));


    return sb.toString();
  }
    
  /*---------------------------------------------------------------------------------------
    accessmo
   *---------------------------------------------------------------------------------------*/

  private static final String accessmoManPage(Locale loc) {
    // The accessmo page follows the same four-part header as pingmo's and adds the password and
    // userid entries from LanguageBundle.
    String dirStdName = BaseOEMProductInfo.getFullProductName(loc);

    StringBuffer sb = new StringBuffer
      (CLIUtilities.getString(LanguageBundle, "manpage.accessmo.header.main", loc));
    sb.append(CLIUtilities.getString(LanguageBundle, "manpage.accessmo.header.synopsis", loc));
    sb.append(CLIUtilities.getString(LanguageBundle, "manpage.accessmo.header.description",
                                     new String[] { dirStdName }, loc));
    sb.append(CLIUtilities.getString(LanguageBundle, "manpage.accessmo.header.operands", loc));
    sb.append(CLIUtilities.getString("com.syrerio.twg.cli.nls.CLICommonNLS", "manpage.option.?", loc));
    sb.append(CLIUtilities.getString(LanguageBundle, "manpage.option.all.accessmo", loc));
    sb.append(CLIUtilities.getString("com.syrerio.twg.cli.nls.CLICommonNLS", "manpage.option.file", loc));
    sb.append(CLIUtilities.getString("com.syrerio.twg.cli.nls.CLICommonNLS", "manpage.option.h", loc));
    sb.append(CLIUtilities.getString("com.syrerio.twg.cli.nls.CLICommonNLS", "manpage.option.help", loc));
    sb.append(CLIUtilities.getString("com.syrerio.twg.cli.nls.CLICommonNLS", "manpage.option.lang", 
                                     new String[] {dirStdName }, loc));
    sb.append(CLIUtilities.getString("com.syrerio.twg.cli.nls.CLICommonNLS", "manpage.option.groups.1", loc));
    sb.append(CLIUtilities.getString("com.syrerio.twg.cli.nls.CLICommonNLS", "manpage.option.groups.2", 
                                     new String[] {dirStdName }, loc));
    sb.append(CLIUtilities.getString("com.syrerio.twg.cli.nls.CLICommonNLS", "manpage.option.groups.3", loc));
    sb.append(CLIUtilities.getString("com.syrerio.twg.cli.nls.CLICommonNLS", "manpage.option.names.1", loc));
    sb.append(CLIUtilities.getString("com.syrerio.twg.cli.nls.CLICommonNLS", "manpage.option.names.2", 
                                     new String[] {dirStdName }, loc));
    sb.append(CLIUtilities.getString("com.syrerio.twg.cli.nls.CLICommonNLS", "manpage.option.names.3", loc));
    sb.append(CLIUtilities.getString(LanguageBundle, "manpage.option.password", loc));
    sb.append(CLIUtilities.getString("com.syrerio.twg.cli.nls.CLICommonNLS", "manpage.option.type", 
                                     new String[] {dirStdName }, loc));
    sb.append(CLIUtilities.getString(LanguageBundle, "manpage.option.userid", loc));
    sb.append(CLIUtilities.getString("com.syrerio.twg.cli.nls.CLICommonNLS", "manpage.option.verbose", loc));
    sb.append(CLIUtilities.getString("com.syrerio.twg.cli.nls.CLICommonNLS", "manpage.option.where.1", 
                                     new String[] {dirStdName }, loc));
    sb.append(CLIUtilities.getString("com.syrerio.twg.cli.nls.CLICommonNLS", "manpage.option.where.2", loc));
    sb.append(CLIUtilities.getString(LanguageBundle, "manpage.accessmo.trailer", 
                                     new String[] {dirStdName }, loc));


    return sb.toString();
  }

  /*-----------------
    mkmoManPage
  -------------------*/
  private static final String mkmoManPage(Locale loc) {
    // mkmo's page lists only help, file, language and verbose, matching its usage array; its file
    // entry uses an mkmo-specific key.
    String dirStdName = BaseOEMProductInfo.getFullProductName(loc);

    // Both the header and the trailer come from LanguageBundle; the trailer takes the product
    // name.
    StringBuffer sb = new StringBuffer
      (CLIUtilities.getString(LanguageBundle, "manpage.mkmo.header", loc));
    sb.append(CLIUtilities.getString("com.syrerio.twg.cli.nls.CLICommonNLS", "manpage.option.?", loc));
    sb.append(CLIUtilities.getString(LanguageBundle, "manpage.mkmo.option.file", loc));
    sb.append(CLIUtilities.getString("com.syrerio.twg.cli.nls.CLICommonNLS", "manpage.option.h", loc));
    sb.append(CLIUtilities.getString("com.syrerio.twg.cli.nls.CLICommonNLS", "manpage.option.help", loc));
    sb.append(CLIUtilities.getString("com.syrerio.twg.cli.nls.CLICommonNLS", "manpage.option.lang", 
                                     new String[] {dirStdName }, loc));
    sb.append(CLIUtilities.getString("com.syrerio.twg.cli.nls.CLICommonNLS", "manpage.option.verbose", loc));
    sb.append(CLIUtilities.getString(LanguageBundle, "manpage.mkmo.trailer", 
                                     new String[] {dirStdName }, loc));

    return sb.toString();
  }
    
} // ManagedObjectBundle class
