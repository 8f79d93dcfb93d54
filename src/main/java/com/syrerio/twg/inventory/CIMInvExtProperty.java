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
import java.util.Iterator;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 *  Used to contain all necessary information about one data group
 *  of inventory record data to be collected.
 *  <p>
 *  This class contains methods to load, parse and process the
 *  files with the ".CIMInvExt" extension in the "InvExtension" data
 *  directory.  Each contains CIM class information grouped by the
 *  "Group.n." keys.  Additionally, the data may be modified by applying
 *  a scaleBy and/or adjustBy value.
 */
public class CIMInvExtProperty {
    /**
     * String used to signify a provided className property
     * that will be used to identify this data group.
     */
    public static final String KEY_CLASSNAME = "Group.{0}.ClassName";

    /**
     * Establishes this data group as an Association, a
     * className that will be used to gather secondary data properties
     * for this group.
     */
    public static final String KEY_ASSOCCLASSNAME = "Group.{0}.AssocClassName";

    /**
     * Associations need a resultClassName to make this data group
     * behave like the association referenced above.
     */
    public static final String KEY_RESULTCLASSNAME = "Group.{0}.ResultClassName";

    /**
     * Each group can belong to a separate namespace.
     */
    public static final String KEY_NAMESPACE = "Group.{0}.NameSpace";

    /**
     * Database table name that will be used for this data group.
     */
    public static final String KEY_DBTABLE = "Group.{0}.DbTable";

    /**
     * Only necessary for association data groups.
     */
    public static final String KEY_ROLENAME = "Group.{0}.RoleName";

    /**
     * Only necessary for association data groups.
     */
    public static final String KEY_RESULTROLENAME = "Group.{0}.ResultRoleName";

    /**
     * CIM property of the group's class whose value is saved in the
     * database column given by "KEY_DBCOLUMN".
     */
    public static final String KEY_PROPERTY =  "Group.{0}.Attrib.{1}.Property";

    /**
     * Associated database column name for "KEY_PROPERTY".
     */
    public static final String KEY_DBCOLUMN = "Group.{0}.Attrib.{1}.DbColumn";

    /**
     * Result class is only required for the association data group.
     * This is the column in the result className that will be saved in
     * the provide database column name.
     */
    public static final String KEY_RESULTPROPERTY = "Group.{0}.Attrib.{1}.ResultProperty";

    /**
     * Associated database column for "KEY_RESULTPROPERTY".
     */
    public static final String KEY_DBRESULTCOLUMN = "Group.{0}.Attrib.{1}.DbResultColumn";

    /**
     * String used to signify a provided scaleBy property
     * that will be used to modify the value before saving
     * it to the database.
     */
    public static final String KEY_SCALEBY = "Group.{0}.Attrib.{1}.ScaleBy";

    /**
     * String used to signify a provided adjustBy property
     * that will be used to modify the value before saving
     * it to the database.
     */
    public static final String KEY_ADJUSTBY = "Group.{0}.Attrib.{1}.AdjustBy";

    /**
     * If this property is defined in a file, trace messages about
     * the file's groups will be written for debug purposes.
     */
    public static final String KEY_TRACE = "Trace";

    /**
     * Used to filter the list of files in the "InvExtension" directory.
     */
    public static final String FILE_EXT = ".CIMInvExt";

    /**
     * Name of the file meant for trace output.
     */
    public static final String TRACE_FILE = "CIMInvExt.output";

    /**
     * Directory below the data directory that holds the extension files.
     */
    public static final String FILE_DIR = "InvExtension";

    private static ResourceBundle nls = null;
    private static PrintWriter traceOut = null;
    private static String traceFilename = null;

    // class name of this data group used to identify collected objects
    private String classNameProp = null;
    // used for objects created by CIMInvClass (standard class) objects
    private String nameSpaceProp = null;
    private String dbTableProp = null;
    // used for objects creted by CIMInvAssocClass (association object) objects
    private String assocClassNameProp = null;
    private String resultClassNameProp = null;
    private String roleNameProp = null;
    private String resultRoleNameProp = null;
    // vector used to store the list of classename properties that must
    // be saved in the database
    private Vector cimPropertyList = null;
    // vector used to store the list of association result properties that
    // must be saved in the database
    private Vector cimResultPropertyList=null;

    /**
     * Save the provided information to create all necessary CIMInv* objects.
     *
     * @param className -	the group's className property value
     * @param nameSpace -	the group's NameSpace property value
     * @param dbTable -		the group's dbTable property value
     * @param assocClassName - 	if not null, it triggers a CIMInvAssocClass object
     * @param resultClassName -	if not null, should be accompanied by assocClassName
     * @param roleName - 	used by assocClassName to search on CIM class
     * @param resultRoleName -	associated with above resultClassName
     */
    public CIMInvExtProperty(String className,
			String nameSpace,
			String dbTable,
			String assocClassName,
			String resultClassName,
		 	String roleName,
			String resultRoleName)
    {
	cimPropertyList=new Vector();
	cimResultPropertyList=new Vector();

	classNameProp=className;
	nameSpaceProp=nameSpace;
	dbTableProp=dbTable;
	assocClassNameProp = assocClassName;
	resultClassNameProp = resultClassName;
	roleNameProp = roleName;
	resultRoleNameProp = resultRoleName;
	if (TWGRas.isTraceINVENTORY) {
		TWGRas.debug(16L,"CIMInvExtProperty."+
					"<init> created CIMInvExtProperty for class:" +
					classNameProp);
	}
    }

    /**
     * Save a modfied properties identifier.
     *
     * @param cip - a modified CIMInvProperty object
     */
    void addProperty(CIMInvProperty cip) {
	cimPropertyList.addElement(cip);
    }

    /**
     * Save a modfied result properties identifier.
     *
     * @param cip - a modified association CIMInvProperty object
     */
    void addResultProperty(CIMInvProperty cip) {
	cimResultPropertyList.addElement(cip);
    }

    /**
     * Load all extension files and create a CIMInvExtProperty object
     * for each data group found in them.
     *
     * @return Vector	the CIMInvExtProperty objects of all files
     */
    public static Vector getCIMInvExtProps() {
	TWGRas.entryH(16L,"CIMInvExtProperty."+
							"getCIMInvExtProps");
   	// The result is never null. It is empty when there are no files or no valid groups.
   	Vector propList = new Vector();
	String[] fileList = getInvExtFileList();

	// The file list is null only when the InvExtension directory is missing. An empty directory
	// gives an empty array and simply adds nothing.
	if (fileList != null) {
		CommentedProperties props=null;
		CIMInvExtProperty cimProps=null;

		for (int i=0; i < fileList.length; i++) {
			// An unreadable file is skipped and logged, and the remaining files are still
			// processed.
			props = loadProperties(fileList[i]);
			if (props != null) {
				cimProps = null;
				// Groups are numbered from 1 with no gaps. The first index for which initialize
				// returns null ends this file, so any later groups are never read. A group that
				// fails validation also returns null, which stops the file at that group.
				int index=1;
				// initialize each CIMInvExtProperty object
				// until no more CIMInvExtProperty objects
				// are found for this file
				do {
					// A null result means either that no group exists at this index or that the
					// group was malformed. The loop cannot tell the two apart.
					cimProps = initialize(props,index);
					if (cimProps != null) {
						propList.addElement(cimProps);
					}
					index++;
				} while (cimProps != null);
			} else {
				TWGRas.debug(16L,"CIMInvExt" +
					"Property.getCIMInvExtProps Unable to " +
					"load properties from "+fileList[i]);
			}
		}
	} else {
		TWGRas.debug(16L,"CIMInvExt"+
		"Property.getCIMInvExtProps No CIMInvExt files to load");
	}
	
	TWGRas.exitH(16L,"CIMInvExtProperty."+
							"getCIMInvExtProps");
	return propList;
    }

    /**
     * Create the necessary CIMInvClass or CIMInvAssocClass object(s)
     * for the provided properties.
     *
     * @param - moid		- the next unique identifier
     * @param - session		- the current session object
     * @return CIMInvClass 	- a standard CIMInvClass or
     *					a CIMInvAssocClass object
     */
    public CIMInvClass getCIMInvClass(long moid,
					CIMInvCollectorSession session)
    {

	Iterator iterator;
	CIMInvClass cimItem=null;

	// make sure the required information has been set
	if ((classNameProp != null) &&
	    (nameSpaceProp != null) &&
	    (dbTableProp != null)) {
	    // determine if this is an association group
	    if (assocClassNameProp != null) {
		if (TWGRas.isTraceINVENTORY) {
			TWGRas.debug(16L,"CIMInvExtProperty."+
				"getCIMInvClass creating CIMInvAssocClass:" +
				classNameProp);
		}
		// The moid is narrowed to int, so values above Integer.MAX_VALUE wrap around.
		cimItem = new CIMInvAssocClass((int)moid,
						nameSpaceProp,
						classNameProp,
						assocClassNameProp,
						resultClassNameProp,
						roleNameProp,
						resultRoleNameProp,
						dbTableProp,
						session);
	    } else {
		// otherwise create a CIMInvClass object
		if (TWGRas.isTraceINVENTORY) {
			TWGRas.debug(16L,"CIMInvExtProperty."+
				"getCIMInvClass creating CIMInvClass:" +
				classNameProp);
		}
		cimItem = new CIMInvClass((int)moid,
						nameSpaceProp,
						classNameProp,
						dbTableProp,
						session);
	    }

	    // copy the contents of the modified properties from the list
	    // to this new object
	    iterator=cimPropertyList.iterator();
	    // The same CIMInvProperty instances are handed to every object built from this group, so
	    // the new objects share them rather than holding copies.
	    while (iterator.hasNext()) {
		cimItem.addProperty((CIMInvProperty)iterator.next());
	    }
	    // if this is an association group, copy the contents of the
	    // modified result properties from the list to this new object
	    if (assocClassNameProp != null) {
		iterator=cimResultPropertyList.iterator();
		while (iterator.hasNext()) {
	    	    ((CIMInvAssocClass)cimItem).addResultProperty(
			(CIMInvProperty)iterator.next());
		}
	    }
	} else {
		TWGRas.error(16L,"CIMInvExtProperty."+
		"getCIMInvClass invalid CIMInvExtProperty object: className=" +
		classNameProp+", nameSpace="+nameSpaceProp+", dbTable="+
		dbTableProp);
	}
	// This returns null when className, nameSpace or dbTable is missing. Callers must check the
	// result.
	return cimItem;
    }

    /**
     * Returns a list of files that have the ".CIMInvExt" extension
     *
     * @return a list of files that have the ".CIMInvExt" extension,
     *         or null if the directory does not exist
     */
    public static String[] getInvExtFileList() {
	// The configuration must be initialized before getDataDirectory is called to build the path.
	TWGConfigProperties.initialize();
	String propDir = TWGEnvironment.getDataDirectory()+File.separator+
							FILE_DIR;
	String[] list=null;

        MyCIMFilenameFilter myFilter = new MyCIMFilenameFilter();
        File dir = new File(propDir);
        if (dir.isDirectory()) {
                // The names returned are bare file names relative to the directory. loadProperties
                // prefixes the same directory again to open them.
                list = dir.list(myFilter);
        }
        dir=null;

        return list;
    }

    /**
     * Load the properties of the given extension file.
     *
     * @param fileName The extension file name
     * @return CommentedProperties - new CommentedProperties, or null if the file could not be read
     */
    private static CommentedProperties loadProperties(String fileName) {

	File f=null;
	CommentedProperties props = new CommentedProperties();
	FileInputStream   fis=null;

	TWGConfigProperties.initialize();
	String fullFilename=TWGEnvironment.getDataDirectory() + File.separator+
	FILE_DIR + File.separator + fileName;

	try {
		f = new File(fullFilename);
		// The stream is closed only when load succeeds. If load throws, the stream stays open.
		fis = new FileInputStream(f);
		props.load(fis);
		fis.close();
	} catch (IOException iox) {
		TWGRas.error(16L,"CIMInvExtProperty."+
			"initialize ERROR-"+fullFilename+" not found");
		// Any read failure, not just a missing file, yields null and is logged as "not found".
		props = null;
	}

	return props;
    }

    /**
     * Initialize and store a props/property/assoc/proprty to group from a file.
     *
     * @param CommentedProperties 	- the properties from the file
     * @param int 		    	- the group index
     * @return CIMInvExtProperty 	- the next CIMInvExtProperty object
     */
    private static CIMInvExtProperty initialize(CommentedProperties props,
							int index)
    {
	CIMInvExtProperty temp = null;
	boolean trace=false;
	
	
	if (props != null) {
		// check to see if this file should trace
		if (props.getProperty(KEY_TRACE) != null) {
			trace = true;
		}

		// obtain the basic information for this object
		String classNameProp=null;
		String assocClassNameProp=null;
		String resultClassNameProp=null;
		String roleNameProp=null;
		String resultRoleNameProp=null;
	    	String nameSpaceProp=null;
	    	String dbTableProp=null;
	    	String propertyProp=null;
	    	String resultPropertyProp=null;
	    	String dbColumnProp=null;
		String dbResultColumnProp=null;
		String scaleByProp=null;
		String adjustByProp=null;
		int attrib = 1;
		// place index into message key
		Integer formatVal = new Integer(index);
		Object[] formatArgs = {formatVal};

		// obtain the class name key first, if it is not found
		// look up others to make sure there is not an attempt to
		// create a prop group, try to create prop group
		classNameProp = props.getProperty(
			MessageFormat.format(KEY_CLASSNAME,formatArgs));
		nameSpaceProp = props.getProperty(
			MessageFormat.format(KEY_NAMESPACE,formatArgs));
		dbTableProp = props.getProperty(
			MessageFormat.format(KEY_DBTABLE,formatArgs));


		// no className property found, check to see if
		// this might be an attempt to create a group, if something
		// else was found, a className value should be required
		if (classNameProp == null ) {
			// When none of the three group keys exist, this index is treated as the end of the
			// groups and nothing is reported.
			if ((nameSpaceProp == null) &&
			    (dbTableProp == null)) {
				// assume all optional values were
				// not provided
				return null;
			} else {
				// we have an attempt to create a group
				// without providing a className property
				traceOutput(trace,"cimNameSpaceNotFound",
				MessageFormat.format(KEY_NAMESPACE,formatArgs));
				return null;
			}
		}  else if (nameSpaceProp == null) {
			traceOutput(trace,"cimNameSpaceNotFound",
				MessageFormat.format(KEY_NAMESPACE,formatArgs));
			return null;
		}  else if (dbTableProp == null) {
			traceOutput(trace,"cimDbTableNotFound",
				MessageFormat.format(KEY_DBTABLE,formatArgs));
			return null;
		}

		// since both required values exist try to obtain
		// assocClasName property
		assocClassNameProp = props.getProperty(MessageFormat.format(
			KEY_ASSOCCLASSNAME,formatArgs));
		// An association group needs all four of assocClassName, resultClassName, roleName and
		// resultRoleName, and any one missing drops the whole group. The three extra keys are read
		// only when assocClassName is present.
		if (assocClassNameProp != null) {
			// required to have a resultClassNameProp
			resultClassNameProp = props.getProperty(MessageFormat.format(
				KEY_RESULTCLASSNAME,formatArgs));
			if (resultClassNameProp == null) {
				traceOutput(trace,"resultClassNameProp NotFound",
				   MessageFormat.format(KEY_RESULTCLASSNAME,
					formatArgs));
				return null;
			}

			// required to have a roleNameProp
			roleNameProp = props.getProperty(MessageFormat.format(
						KEY_ROLENAME,
						formatArgs));
			if (roleNameProp == null) {
				traceOutput(trace,"roleNameProp NotFound",
					MessageFormat.format(KEY_ROLENAME,
					formatArgs));
				return null;
			}

			// required to have a resultRoleNameProp
			resultRoleNameProp = props.getProperty(
					MessageFormat.format(
						KEY_RESULTROLENAME,
						formatArgs));
			if (resultRoleNameProp == null) {
				traceOutput(trace,"resultClassNameProp NotFound",
					MessageFormat.format(KEY_RESULTROLENAME,
					formatArgs));
				return null;
			}
		}

		// we have all the required information now create temp
		temp = new CIMInvExtProperty(classNameProp,
					nameSpaceProp,
					dbTableProp,
					assocClassNameProp,
					resultClassNameProp,
					roleNameProp,
					resultRoleNameProp);

		// setup the required values for the new temp object
		do {
		    	// place property values in message key
			Integer indexVal = new Integer(index);	
			Integer attribVal = new Integer(attrib);
			Object[] attribArgs = {indexVal, attribVal};
			// A missing scaleBy or adjustBy stays 0.0, and the apply methods of CIMInvProperty
			// treat 0.0 as "not set".
			double scaleByDouble=0.0;
			double adjustByDouble=0.0;
			// obtain the important property information for this
			// group "class"
			propertyProp=props.getProperty(MessageFormat.format(
			    KEY_PROPERTY,attribArgs));
			dbColumnProp=props.getProperty(MessageFormat.format(
			    KEY_DBCOLUMN,attribArgs));
			scaleByProp=props.getProperty(MessageFormat.format(
			    KEY_SCALEBY,attribArgs));
			adjustByProp=props.getProperty(MessageFormat.format(
			    KEY_ADJUSTBY,attribArgs));
			scaleByDouble = 0.0;
			adjustByDouble = 0.0;

			if (propertyProp == null) {
				// a column without a property is an error
				if (dbColumnProp != null) {
					traceOutput(trace,"cimPropertyNotFound",
					MessageFormat.format(KEY_PROPERTY,
					attribArgs));
					return null;
				}
			} else {
				if (dbColumnProp == null) {
					traceOutput(trace,"cimDbColumnNotFound",
					MessageFormat.format(KEY_DBCOLUMN,
					attribArgs));
					return null;
				} 
				// verify scaleBy property is valid
				if (scaleByProp != null) {
				 	// A value that cannot be parsed as a number rejects the whole group, not just
				 	// this attribute.
				 	try {
				 		scaleByDouble = (Double.valueOf(
							scaleByProp)).doubleValue();
					} catch (NumberFormatException e) {
				 		TWGRas.error(16L,
								"Invalid value for " +
								"scaleBy:" +
							scaleByProp);
				 		traceOutput(trace,
							"cimInvalidValue",
							MessageFormat.format(
							KEY_SCALEBY,attribArgs),
							scaleByProp);
				 		return null;
					}
				}
				// verify adjustBy property is valid
				if (adjustByProp != null) {
				 	try {
				 		adjustByDouble =
					 	(Double.valueOf(adjustByProp)).
							doubleValue();
					} catch (NumberFormatException e) {
				 		TWGRas.error(16L,
							"Invalid value for " +
							"adjustBy:" +
							 adjustByProp);
				 		traceOutput(trace,
							"cimInvalidValue",
							MessageFormat.format(
							   KEY_ADJUSTBY,
								attribArgs),
							adjustByProp);
				 		return null;
					}
				}
				// create new CIMInvProperty, set values
				// and add to temp object
				CIMInvProperty cimProp =
					new CIMInvProperty(propertyProp,
								dbColumnProp);
				cimProp.setScaleBy(scaleByDouble);
			   	cimProp.setAdjustBy(adjustByDouble);
			    	temp.addProperty(cimProp);
			    	// The counter advances only after a complete attribute, so the loop's null
			    	// check on propertyProp ends the scan at the first gap.
			    	attrib++;
			}
		} while (propertyProp != null);
	
		// Result attributes are numbered separately, again starting from 1.
		if (assocClassNameProp != null) {
			// reset attrib for result properties
		    	attrib = 1;
		    	do {
		    		// place property values in message key
				Integer indexVal = new Integer(index);	
				Integer attribVal = new Integer(attrib);
				Object[] attribArgs = {indexVal, attribVal};
			    	double scaleByDouble=0.0;
			    	double adjustByDouble=0.0;
			    	// obtain the important properties information for
			    	// this group as an association
			    	resultPropertyProp=props.getProperty(
			    		MessageFormat.format(KEY_RESULTPROPERTY,
						attribArgs));
			    	dbResultColumnProp=props.getProperty(
			    		MessageFormat.format(KEY_DBRESULTCOLUMN,
					attribArgs));
			    	scaleByDouble = 0.0;
			    	adjustByDouble = 0.0;
			    
			    	if (resultPropertyProp != null) {
					if (dbResultColumnProp == null) {
					    traceOutput(trace,
						    "dbResultColumnProp " +
							"NotFound",
								MessageFormat.format(
						   		KEY_DBRESULTCOLUMN,
						    		attribArgs));
					    return null;
				    	} else {
				    		CIMInvProperty cimProp =
							new CIMInvProperty(
							resultPropertyProp,
							dbResultColumnProp);
						// Result properties never read ScaleBy or AdjustBy, so both stay 0.0 and
						// no scaling is applied.
						cimProp.setScaleBy(
							scaleByDouble);
						cimProp.setAdjustBy(
							adjustByDouble);
				    		temp.addResultProperty(
							cimProp);
				    		attrib++;
				    	}
			    	} else {
				    	// This message is also traced at the normal end of the list, for the first
				    	// unused result attribute number.
				    	traceOutput(trace,
					   "resultPropertyProp NotFound",
					   MessageFormat.format(
					   KEY_RESULTPROPERTY,attribArgs));
			    	}
			} while (resultPropertyProp != null);
		}
	}
	// When props is null this returns null, which the caller treats as the end of the groups.
	return temp;
    }

    /**
     * Output a trace message to the trace file, or to standard output
     * if no trace file is open.
     *
     * @param traceFlag - used to determine if this message has the trace
     *			property set for its associated CIMInvExt file.
     * @param nlsKey	- indexs into the nls resource file and returns
     *			the appropriate message formatted as a string.
     * @param parm	- the arguments for the above message
     */
    public static void traceOutput(boolean traceFlag,String nlsKey,Object[] parm) {
	// traceFilename is never assigned in this class, so unless it is set elsewhere the output goes
	// to standard output. Once a trace file is open, the writer is kept for all later calls.
	if (traceOut == null && traceFilename != null) {
		try {
			// Autoflush is on so that each trace line reaches the file immediately.
			traceOut=new PrintWriter(new OutputStreamWriter(
				new FileOutputStream(traceFilename)),true);
		} catch (IOException e) {
			traceOut = null;
		}
	}

	// The bundle is loaded lazily and cached. A failed load is retried on the next call.
	if (nls == null) { 
            	try {
                	nls =  ResourceBundle.getBundle(
			"com.syrerio.twg.inventory."+
				"TWGInvTaskResources", Locale.getDefault());
                } catch (Exception e) {
                    e.printStackTrace(System.out);
		    nls = null;
		}
        }

	// check to see if this message needs to be written
	if ((traceFlag == true) && (nls != null)) {
		String nlsStr = null;
		try {
			nlsStr = nls.getString(nlsKey);
		} catch (Exception e) {
			// A key missing from the bundle is used as the message pattern itself. That is why
			// free-text keys like "roleNameProp NotFound" still print.
			nlsStr = nlsKey;
		}
		if (traceOut == null) {
			System.out.println(
			MessageFormat.format(nlsStr,parm));
		} else {
			traceOut.println(
			MessageFormat.format(nlsStr,parm));
		}
	}
    }

    /***
     * See above.
     */
    public static void traceOutput(boolean traceFlag,String nlsKey,String parm){
	// A null parameter suppresses the message entirely instead of formatting a null value.
	if ((traceFlag == true) && (parm != null)) {
	    	Object[] formatArgs = {parm};
	    	traceOutput(traceFlag,nlsKey,formatArgs);
	}
    }

    /**
     * See above.
     */
    public static void traceOutput(boolean traceFlag,
				   String nlsKey,
				   String parm1,
				   String parm2)
    {
	if ((traceFlag == true) && (parm1 != null) &&
							(parm2 != null)) {
	    	Object[] formatArgs = {parm1,parm2};
	    	traceOutput(traceFlag,nlsKey,formatArgs);
	}
    }


/**
 * Inner class used by File.list() utility in Java.  It creates a single
 * filter used in CIMInvExtProperty and is restricted to this class.
 */
static class MyCIMFilenameFilter implements FilenameFilter {
    public boolean accept(File dir, String name) {
	// The match is case-sensitive, so ".ciminvext" files are not picked up.
	if (name.endsWith(FILE_EXT)) {
                return true;
        }
        return false;
    }
}

}
