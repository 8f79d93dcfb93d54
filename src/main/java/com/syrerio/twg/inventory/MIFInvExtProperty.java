package com.syrerio.twg.inventory;

import com.syrerio.twg.engine.TWGConfigProperties;
import com.syrerio.twg.libs.CommentedProperties;
import com.syrerio.twg.libs.IntKeyTable;
import com.syrerio.twg.libs.TWGEnvironment;
import com.syrerio.twg.log.TWGRas;

import java.io.File;
import java.io.FileInputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.Hashtable;

/**

 * This class reads the inventory extension property files that map MIF
 * component/group attributes to database tables and columns.

 */

public class MIFInvExtProperty {

  // Define the keys and the variables.

  public final static String KEY_COMPONENTNAME = "Group.{0}.ComponentName";

  public final static String KEY_CLASSNAME = "Group.{0}.ClassName";

  public final static String KEY_DBTABLE = "Group.{0}.DbTable";

  public final static String KEY_ATTRIBUTEID = "Group.{0}.Attrib.{1}.AttributeId";

  public final static String KEY_DBCOLUMN = "Group.{0}.Attrib.{1}.DbColumn";

  public final static String KEY_SCALEBY = "Group.{0}.Attrib.{1}.ScaleBy";

  public final static String KEY_ADJUSTBY = "Group.{0}.Attrib.{1}.AdjustBy";

  public final static String FILE_EXT = ".MIFInvExt";

  public final static String FILE_DIR = "InvExtension";

  private String filename;

  private Hashtable groups;

  private Hashtable tables;

  private CommentedProperties props;

  /**
   * Joins component and class names into one key for both tables, so neither name may contain this
   * sequence or splitComponentName and splitClassName will cut at the wrong place.
   */
  private final static String SEPARATOR = "<[]>";



  /**

   * This is the constructor for the extension property.

   *

   */

  public MIFInvExtProperty() {

    // Both maps use the same component/class keys; readFile adds a key to tables only when the
    // group names a table.
    groups = new Hashtable();

    tables = new Hashtable();

    // Every matching file is read in list order, so a component/class pair defined in a later file
    // replaces the earlier mapping.
    String propFiles[] = getInvExtFileList();

    if (propFiles != null) {

      for (int i = 0; i < propFiles.length; i++) {

        readFile(propFiles[i]);

      } // end for i=0 to propFiles.length-1

    } // end if (propFiles != null)

    else {

      TWGRas.debugH(16L,
		    "no extension property files found");

    }

  } // end method MIFInvExtProperty



  /**

   * This method gets the list of inventory extension files.

   *

   * @return String[] the list of file names

   */

  private String[] getInvExtFileList() {

    // Makes sure the configuration is set up before the data directory is read.
    TWGConfigProperties.initialize();

    String propDir = TWGEnvironment.getDataDirectory() + File.separator
        + FILE_DIR;

    String[] list = null;

    File dir = new File(propDir);



    // A missing directory leaves the list null, which the constructor logs and then keeps both
    // maps empty.
    if (dir.isDirectory()) {

      // Only names ending in the extension are kept; the match is case sensitive.
      list = dir.list(new FilenameFilter() {

        public boolean accept(File dir, String name) {

          if (name.endsWith(FILE_EXT))

            return true;

          else

            return false;

        } // end method accept

      }); // end anonymous class FilenameFilter

    } // end if dir.isDirectory

    return list;



  } // end method getInvExtFileList



  /**

   * This method reads the data from the specified file name.

   *

   */

  private void readFile(String filename) {

    // Each file gets its own property set; the field keeps only the last file read.
    props = new CommentedProperties();

    // Load the properties file

    TWGConfigProperties.initialize();

    String propFilename = TWGEnvironment.getDataDirectory()
	+ File.separator
	+ FILE_DIR + File.separator + filename;

    try {

      File f = new File(propFilename);

      FileInputStream fis = new FileInputStream(f);

      props = new CommentedProperties();

      props.load(fis);

      fis.close();

      if (props != null) {

	String componentNameProp = "";

	String classNameProp = "";

	String tableNameProp = "";

	// iterate thru the group sections

	Object[] format1Args = new Object[1];

	Object[] format2Args = new Object[2];

	// Groups are numbered from 1 with no gaps: the first number lacking a component or class name
	// ends the file, so a gap hides every later group.
	for (int grp = 1;; grp++) {

	  Integer groupVal = new Integer(grp);

	  format1Args[0] = groupVal;

	  componentNameProp = props.getProperty(MessageFormat
						.format(KEY_COMPONENTNAME,
							format1Args));

	  classNameProp = props
	      .getProperty(MessageFormat.format(KEY_CLASSNAME, format1Args));

	  tableNameProp = props
	      .getProperty(MessageFormat.format(KEY_DBTABLE, format1Args));

	  // A missing table name does not stop the group; no table entry is stored and getTableName
	  // then returns null for it.
	  if (componentNameProp == null || classNameProp == null)

	    break;

	  IntKeyTable IDToColumnMap = new IntKeyTable();

	  String IDProp, columnProp;

	  // Attributes follow the same rule: numbering starts at 1 and stops at the first missing ID
	  // or column.
	  for (int attrib = 1;; attrib++) {

	    Integer attribVal = new Integer(attrib);

	    format2Args[0] = groupVal;

	    format2Args[1] = attribVal;

	    IDProp = props.getProperty(MessageFormat.format(KEY_ATTRIBUTEID,
							    format2Args));

	    columnProp = props.getProperty(MessageFormat.format(KEY_DBCOLUMN,
								format2Args));

	    if (IDProp == null || columnProp == null)

	      break;

	    int id;

	    try {

	      // decode accepts decimal, hex ("0x1F" gives 31) and leading-zero octal; negative or
	      // unparsable values become 0 and are logged instead of stored.
	      id = Integer.decode(IDProp).intValue();

	      if (id < 0)

		id = 0;

	    } // end try

	    catch (NumberFormatException nx) {

	      id = 0;

	    } // end catch

	    // Zero is kept out of the map, so a valid attribute ID is always positive.
	    if (id == 0)
	      TWGRas.error(16L,
			   "value for property "
			       + MessageFormat
				   .format(KEY_ATTRIBUTEID, format2Args)
			       + " (" + IDProp
			       + ") is not a positive integer");

	    else

	      IDToColumnMap.InsertObject(id, columnProp);

	  } // end for attrib=1.....0

	  if (TWGRas.isTraceINVENTORY)

	    TWGRas.debugH(16L, "adding component/group ["
			+ componentNameProp + classNameProp
			+ "]" + "  table " + tableNameProp);

	  // A pair already seen, in this file or an earlier one, is overwritten without a warning.
	  groups.put(componentNameProp + SEPARATOR + classNameProp,
		     IDToColumnMap);

	  if (tableNameProp != null)
	    tables.put(componentNameProp + SEPARATOR + classNameProp,
		       tableNameProp);

	} // end for grp = 1.....0

      } // end props != null

      else {

	if (TWGRas.isTraceINVENTORY)

	  TWGRas.debugH(16L,
			"no properties found in file " + propFilename);

      }

    } // end try

    catch (IOException iox) {

      // An unreadable file is skipped silently; groups already added from earlier files stay.
      props = null;

    } // end catch

  } // end readFile



  /**

   * This method gets the table name.

   *

   * @return string - the table name.

   */

  public String getTableName(String compName, String groupName) {

    // Returns null for an unknown pair and for a group defined without a table.
    return (String) tables.get(compName + SEPARATOR + groupName);

  } // getTableName



  /**

   * This method returns the column name.

   *

   * @param groupName

   *           The group name.

   * @param attrib

   *           The attribute ID

   * @return the String object for the database column name it returns.

   */

  public String getColumnName(String compName, String groupName, int attrib) {

    // Returns null both for an unknown pair and for an attribute ID with no column; only the first
    // case is traced.
    IntKeyTable IDToColumnMap = (IntKeyTable) groups.get(compName
							 + SEPARATOR
							 + groupName);

    if (IDToColumnMap != null)

      return (String) IDToColumnMap.FindObject(attrib);

    else {

      if (TWGRas.isTraceINVENTORY)

	TWGRas.debugH(16L, "component/group \""
			+ compName + groupName + "\" not found");

    }

    return null;

  } // end method getColumnName



  /**

   * This method gets the attribute IDs.

   *

   * @param groupName

   *           the group name.

   * @return attrib IDs.

   */

  public int[] getAttributeIDs(String compName, String groupName) {

    IntKeyTable IDToColumnMap = (IntKeyTable) groups.get(compName
							 + SEPARATOR
							 + groupName);

    if (IDToColumnMap != null)

      return IDToColumnMap.GetAllKeys();

    else {

      if (TWGRas.isTraceINVENTORY)

	TWGRas.debugH(16L, "component/group \""
			+ compName + groupName + "\" not found");

    }

    return null;

  } // end method getAttributeIDs



  /**

   * This method split the component name.

   *

   * @param combo

   *           the combination.

   */

  public String splitComponentName(String combo) {

    // Expects a key from getComponentClassEnum; a string without the separator makes indexOf
    // return -1 and substring throw.
    return combo.substring(0, combo.indexOf(SEPARATOR));

  } // end method splitComponentName



  /**

   * This method split the class name.

   *

   * @param combo

   *           the combination.

   */

  public String splitClassName(String combo) {

    // Everything after the first separator is the class name.
    return combo.substring(combo.indexOf(SEPARATOR) + SEPARATOR.length());

  } // end method splitClassName



  /**

   * This method gets the component class enum.

   *

   */

  public Enumeration getComponentClassEnum() {

    // Keys use the component-separator-class form that the split methods take apart.
    return tables.keys();

  } // end method getComponentClassEnum

} // end class MIFInvExtProperty
