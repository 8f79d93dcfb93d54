/*
 * Reads inventory extension property files from the InvExtension directory under the data
 * directory and turns their numbered keys into DMIInvGroup objects, each holding DMIInvAttribute
 * column mappings. getInvExtFileList lists the matching file names, the constructor loads one
 * file, and getDMIInvGroupList walks Group.1, Group.2 and so on until a group cannot be built. The
 * trace writer, the resource bundle and the trace file path are static and shared by every
 * instance, and the path is set by the first constructor call.
 */
package com.syrerio.twg.inventory;

import com.syrerio.twg.engine.TWGConfigProperties;
import com.syrerio.twg.libs.CommentedProperties;
import com.syrerio.twg.libs.TWGEnvironment;
import com.syrerio.twg.log.TWGRas;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

public class DMIInvExtProperty {
	/**
	 * In these patterns {0} is the 1-based group index and {1} the 1-based attribute index, so
	 * group 2, attribute 3 gives "Group.2.Attrib.3.DbColumn".
	 */
	public static final String KEY_COMPONENTNAME = "Group.{0}.ComponentName";
	public static final String KEY_CLASSNAME = "Group.{0}.ClassName";
	public static final String KEY_DBTABLE = "Group.{0}.DbTable";
	public static final String KEY_ATTRIBUTEID = "Group.{0}.Attrib.{1}.AttributeId";
	public static final String KEY_DBCOLUMN = "Group.{0}.Attrib.{1}.DbColumn";	
	public static final String KEY_SCALEBY = "Group.{0}.Attrib.{1}.ScaleBy";
	public static final String KEY_ADJUSTBY = "Group.{0}.Attrib.{1}.AdjustBy";
	/**
	 * Only the presence of this key matters; any value, even an empty one, turns tracing on for
	 * this file.
	 */
	public static final String KEY_TRACE = "Trace";

	public static final String FILE_EXT = ".DMIInvExt";
	public static final String TRACE_FILE = "DMIInvExt.output";

	public static final String FILE_DIR = "InvExtension";

	/**
	 * Both are created lazily on the first traceOutput call and then reused for all later calls.
	 */
	private static ResourceBundle nls = null;
	private static PrintWriter traceOut = null;
	private static String traceFilename = null;
	
	private String		filename;
	private String		fullFilename;
	private CommentedProperties 	props;
	/**
	 * Stays false unless the loaded file has a Trace key.
	 */
	private boolean 	trace;

	public DMIInvExtProperty(String filename) {
		this.filename = filename;
		initialize();
	} // end of DMIInvExtProperty

	/**
	 * Returns the list of DMIInvExt files to be processed
	 * @return file names
	 */
	public static String[] getInvExtFileList() {
		String propDir;
		String[] list = null;

		// Returns bare file names, not paths, which the constructor later joins back onto the same
		// directory; returns null when the directory does not exist.
		TWGConfigProperties.initialize();

		propDir = TWGEnvironment.getDataDirectory() + File.separator + FILE_DIR;

		MyDMIFilenameFilter myFilter = new MyDMIFilenameFilter();

		File dir = new File(propDir);
		if (dir.isDirectory()) {
			list = dir.list(myFilter);
		} // end of if

		return (list);
	} // end of getInvExtFileList()

	private void initialize() {
		props = new CommentedProperties();

		TWGConfigProperties.initialize();

		// The file name is used exactly as given, so it must be a name from getInvExtFileList or
		// another name in that directory.
		fullFilename = TWGEnvironment.getDataDirectory() + File.separator + FILE_DIR + File.separator + filename;
		// The trace file path is computed only once per JVM, by whichever instance is built first.
		if (traceFilename == null) {
			traceFilename = new String(TWGEnvironment.getDataDirectory() + File.separator + FILE_DIR + File.separator + TRACE_FILE);
		} // end of if
		
		// Load the extension file's properties.
		try {
			File f = new File(fullFilename);
			FileInputStream fis = new FileInputStream(f);

			props = new CommentedProperties();
			props.load(fis);
			fis.close();

			if ((props != null) && (props.getProperty(KEY_TRACE) != null)) {
				trace = true;
			} // end of if
		} catch (IOException iox) {
			if (TWGRas.isTraceINVENTORY) {
				TWGRas.debug(16L, "ERROR-"+ fullFilename + " not found");
			}// end of if
			props = null;
		}
	} // end of initialize()

	/**
	 * Returns null rather than an empty array when no group is built, which the session checks.
	 * With Group.1 and Group.2 complete and no Group.3 keys, the loop stops at index 3 and returns
	 * two groups; an invalid group 2 would stop at 2 and also drop every later group.
	 */
	public DMIInvGroup[] getDMIInvGroupList(int moid, DMIInvCollectorSession session) {
		Vector v = new Vector();
		int i = 0;
		DMIInvGroup dmiItem;
		DMIInvGroup[] list;

		traceOutput(trace, "dmiStartProcessingFile", fullFilename);

		// Read groups numbered from 1 until one cannot be built.
		while ((dmiItem = getDMIInvGroup(moid, i + 1, session)) != null) {
			v.addElement(dmiItem);
			i++;
		} // end of while

		traceOutput(trace, "dmiFinishProcessingFile", fullFilename);
		if (v.size() == 0) {
			return (null);
		} // end of if

		list = new DMIInvGroup[v.size()];
		for (int j = 0; j < v.size(); j++) {
			list[j] = (DMIInvGroup) v.elementAt(j);
		} // end of for

		return (list);
	} // end of getDMIInvGroupList()

	private DMIInvGroup getDMIInvGroup(int moid, int index, DMIInvCollectorSession session) {
		DMIInvGroup temp = null;

		if (props != null) {
			String componentNameProp = "";
			String classNameProp = "";
			String dbTableProp = "";
			String attributeIdProp = "";
			String dbColumnProp = "";
			String scaleByProp = "";
			String adjustByProp = "";

			int attrib = 1;

			Object formatArgs[] = new Object[1];
			Integer index2 = new Integer(index);
			formatArgs[0]=index2;
			componentNameProp = props.getProperty(MessageFormat.format(KEY_COMPONENTNAME, formatArgs));
			classNameProp = props.getProperty(MessageFormat.format(KEY_CLASSNAME, formatArgs));
			dbTableProp = props.getProperty(MessageFormat.format(KEY_DBTABLE, formatArgs));
			// All three keys absent is the normal end of the list; only some absent is traced as
			// an error. Both cases return null, so the caller stops either way.
			if (componentNameProp == null) {
				if (classNameProp == null && dbTableProp == null) {
					// We are at the end, exit with no error
					return (null);
				} else {
					traceOutput(trace, "dmiComponentNameNotFound", MessageFormat.format(KEY_COMPONENTNAME, formatArgs));
					return (null);
				} // end of if
			} // end of if

			if (classNameProp == null) {
				traceOutput(trace, "dmiClassNameNotFound", MessageFormat.format(KEY_CLASSNAME, formatArgs));
				return (null);
			} // end of if

			if (dbTableProp == null) {
				traceOutput(trace, "dmiDbTableNotFound", MessageFormat.format(KEY_DBTABLE, formatArgs));
				return (null);
			} // end of if

			// The group is built before its attributes are read, but any attribute error below
			// returns null and discards it.
			temp = new DMIInvGroup(moid, componentNameProp, classNameProp, dbTableProp, session);

			// Attributes are read from index 1 until AttributeId is missing; a group with no
			// attributes is still returned. For example, Attrib.1 and Attrib.2 defined with
			// neither key for Attrib.3 gives two attributes.
			do {
				Object formatArgs2[] = new Object[2];
				formatArgs2[0] = new Integer(index);
				formatArgs2[1] = new Integer(attrib);
				attributeIdProp = props.getProperty(MessageFormat.format(KEY_ATTRIBUTEID, formatArgs2));
				dbColumnProp = props.getProperty(MessageFormat.format(KEY_DBCOLUMN, formatArgs2));
				scaleByProp = props.getProperty(MessageFormat.format(KEY_SCALEBY, formatArgs2));
				adjustByProp = props.getProperty(MessageFormat.format(KEY_ADJUSTBY, formatArgs2));

				// ScaleBy and AdjustBy default to 0.0 when their keys are absent.
				Double scaleByDouble = new Double(0.0);
				Double adjustByDouble = new Double(0.0);				
				int attributeIdInt;

				if (attributeIdProp == null) {
					if (dbColumnProp != null) {
						traceOutput(trace, "dmiAttributeNotFound", MessageFormat.format(KEY_ATTRIBUTEID, formatArgs2));
						return (null);
					} // end of if
				} else {
					if (dbColumnProp == null) {
						traceOutput(trace, "cimDbColumnNotFound", MessageFormat.format(KEY_DBCOLUMN, formatArgs2));
						return (null);	
					} // end of if					

					try {
						if (scaleByProp != null) {
							scaleByDouble = Double.valueOf(scaleByProp);
						
						}
					} catch (NumberFormatException e) {
						TWGRas.error(16L, "Invalid value for scaleBy:" + scaleByProp);
						traceOutput(trace, "dmiInvalidValue", MessageFormat.format(KEY_SCALEBY, formatArgs2), scaleByProp);

						return (null);
					}

					try {
						if (adjustByProp != null) {
							adjustByDouble = Double.valueOf(adjustByProp);
						}
					} catch (NumberFormatException e) {
						TWGRas.error(16L, "Invalid value for adjustBy:" + adjustByProp);
						traceOutput(trace, "dmiInvalidValue", MessageFormat.format(KEY_ADJUSTBY, formatArgs2), adjustByProp);
						return (null);
					}
						
					try {
						// Integer.decode also accepts hex and octal forms: "0x10" becomes 16,
						// "#10" becomes 16 and "010" becomes 8.
						attributeIdInt = Integer.decode(attributeIdProp).intValue();
					} catch (NumberFormatException e) {
						TWGRas.error(16L, "Invalid value for attributeId:" + attributeIdProp);	
						traceOutput(trace, "dmiInvalidValue", MessageFormat.format(KEY_ATTRIBUTEID, formatArgs2), attributeIdProp);
						return (null);
					}

					DMIInvAttribute dmiAttr = new DMIInvAttribute(attributeIdInt, dbColumnProp);
					dmiAttr.setScaleBy(scaleByDouble);
					dmiAttr.setAdjustBy(adjustByDouble);
					// A false result means the attribute id is already in this group, and the
					// whole group is rejected.
					if (temp.addAttribute(dmiAttr) != true) {
						traceOutput(trace, "dmiDuplicateAttributeId", MessageFormat.format(KEY_ATTRIBUTEID, formatArgs2), attributeIdProp);
						return (null);
					} // end of if

					attrib++;
				} // end of if
			} while (attributeIdProp != null);
		} // end of if

		return (temp);
	} // end of getDMIInvGroup()

	/**
	 * Writes a localized trace message to the trace file, or to standard output if it cannot be opened.
	 */
	public static void traceOutput(boolean traceFlag, String nlsKey, Object[] parms) {

		// Opened with autoflush; FileOutputStream truncates the file, which happens only on the
		// first open. If opening fails, messages go to standard output instead.
		if (traceOut == null) {
			try {
				traceOut = new PrintWriter(new OutputStreamWriter(new FileOutputStream(traceFilename)), true);
			} catch (IOException e) {
				traceOut = null;
			}
		}

		// If the bundle cannot be loaded, the stack trace goes to standard output, nls stays null,
		// and another load is tried on the next call.
		if (nls == null) {
			try {
				nls = ResourceBundle.getBundle("com.syrerio.twg.inventory.TWGInvTaskResources", Locale.getDefault());
			} // end of try
			catch (Exception e) {

				e.printStackTrace(System.out);

				nls = null;
			} // end of catch
		} // end of if
		// Nothing is written unless tracing is on and the bundle is available.
		if ((traceFlag == true) && (nls != null)) {
			String nlsStr = nls.getString(nlsKey);

			if (traceOut == null)
				System.out.println(MessageFormat.format(nlsStr, parms));
			else
				traceOut.println(MessageFormat.format(nlsStr, parms));

		} // end of if
	} // end of traceOutput()

	/**
	 * Traces a message with one parameter.
	 */
	public static void traceOutput(boolean traceFlag, String nlsKey, String parm) {
		// A null parameter suppresses the message entirely.
		if (traceFlag == true) {
			if (parm != null) {
				Object[] formatArgs = new Object[1];
				formatArgs[0] = parm;
				traceOutput(traceFlag, nlsKey, formatArgs);
			}
		} // end of if
	} // end of traceOutput

	/**
	 * Traces a message with two parameters.
	 */
	public static void traceOutput(boolean traceFlag, String nlsKey, String parm1, String parm2) {
		if (traceFlag == true) {
			// The message is written only when both parameters are non-null.
			if ((parm1 != null) && (parm2 != null)) {
				Object[] formatArgs = new Object[2];
				formatArgs[0] = parm1;
				formatArgs[1] = parm2;
				traceOutput(traceFlag, nlsKey, formatArgs);
			}
		} // end of if
	} // end of traceOutput()

	static class MyDMIFilenameFilter implements FilenameFilter {
		public boolean accept(File dir, String name) {
			// The suffix match is case-sensitive: "disk.DMIInvExt" is accepted, "disk.dmiinvext"
			// is not.
			if (name.endsWith(FILE_EXT)) {
				return (true);
			} // end of if
			return (false);
		}
	}
} // end of DMIInvExtProperty
