/*
 * Reads inventory extension files from a folder under the data directory and turns each numbered
 * group of keys in them into one object. Each object names a CIM class, its namespace and a target
 * table, with optional association details and lists that map CIM properties to database columns.
 * getCIMOMInvExtProps finds the files through the name filter and loads each one. It then calls
 * initialize with group index 1, 2, 3 and so on until a call returns null. getCIMOMRequest later
 * turns each object into either an enumeration request or an association request and copies its
 * mappings into that request.
 */
package com.syrerio.twg.inventory;

import com.syrerio.twg.engine.TWGConfigProperties;
import com.syrerio.twg.libs.CommentedProperties;
import com.syrerio.twg.libs.TWGEnvironment;
import com.syrerio.twg.log.TWGRas;

import java.io.File;
import java.io.FileInputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.Iterator;
import java.util.Vector;

public class CIMOMInvExtProp {
    
    /**
     * Group key patterns are filled in by MessageFormat with the group index, so group 2 reads
     * "Group.2.ClassName". ClassName, NameSpace and DbTable are required by initialize, while the
     * association keys may be absent.
     */
    public static final String  KEY_CLASSNAME     = "Group.{0}.ClassName";
    public static final String  KEY_ASSOCCLASSNAME = "Group.{0}.AssocClassName";
    public static final String  KEY_RESULTCLASSNAME = "Group.{0}.ResultClassName";
    public static final String  KEY_NAMESPACE     = "Group.{0}.NameSpace";
    public static final String  KEY_DBTABLE       = "Group.{0}.DbTable";
    public static final String  KEY_ROLENAME = "Group.{0}.RoleName";
    public static final String  KEY_RESULTROLENAME = "Group.{0}.ResultRoleName";

    /**
     * Attribute key patterns take the group index and then the attribute number, so the third
     * attribute of group 1 reads "Group.1.Attrib.3.Property".
     */
    public static final String  KEY_PROPERTY      = "Group.{0}.Attrib.{1}.Property";
    public static final String  KEY_DBCOLUMN      = "Group.{0}.Attrib.{1}.DbColumn";
    public static final String  KEY_RESULTPROPERTY = "Group.{0}.Attrib.{1}.ResultProperty";
    public static final String  KEY_DBRESULTCOLUMN = "Group.{0}.Attrib.{1}.DbResultColumn";
    public static final String  KEY_SCALEBY    = "Group.{0}.Attrib.{1}.ScaleBy";
    public static final String  KEY_ADJUSTBY    = "Group.{0}.Attrib.{1}.AdjustBy";

    /**
     * Only files whose names end with this extension are read, and only from this folder directly
     * under the data directory.
     */
    public static final String  FILE_EXT   = ".CIMInvExt";
    public static final String  FILE_DIR  = "InvExtension";
    
    /**
     * These fields are set once, in the constructor. When assocClassNameProp is non-null,
     * getCIMOMRequest builds an association request and uses the result settings and the result
     * property list.
     */
    private String classNameProp = null;
    private String nameSpaceProp = null;
    private String dbTableProp   = null;
    private String assocClassNameProp = null;
    private String resultClassNameProp = null;
    private String roleNameProp = null;
    private String resultRoleNameProp = null;
    
    /**
     * Both lists are filled only inside initialize, in attribute-number order. The result list is
     * filled only when an association class is set.
     */
    private Vector cimPropertyList = new Vector();
    private Vector cimResultPropertyList = new Vector();

    /**
     * Class constructor.
     * 
     * @param className
     * @param nameSpace
     * @param dbTable
     * @param assocClassName 
     * @param resultClassName
     * @param roleName
     * @param resultRoleName
     */
    public CIMOMInvExtProp(String className, String nameSpace, String dbTable, 
                           String assocClassName, String resultClassName,
                           String roleName, String resultRoleName) {
        this.classNameProp = className;
        this.nameSpaceProp = nameSpace;
        this.dbTableProp = dbTable;
        this.assocClassNameProp = assocClassName;
        this.resultClassNameProp = resultClassName;
        this.roleNameProp = roleName;
        this.resultRoleNameProp = resultRoleName;
    }

    /**
     * Add a cim property to the list in CIMOMInvExtProp object.
     * These properties should be included in the CIM request to CIMOM.
     * @param cip
     */
    void addProperty(CIMOMInvProp cip) {
        cimPropertyList.addElement(cip);
    }
    
    /**
     * Add a cim result property to the list in CIMOMInvExtProp object.
     * These properties should be included in the CIM request to CIMOM.
     * @param cip
     */
    void addResultProperty(CIMOMInvProp cip) {
        cimResultPropertyList.addElement(cip);
    }
    
    /**
     * Retrieves all CIMOMInvExtProp objects from configuration file(s).
     * @return Vector of CIMOMInvExtProp object(s).
     */
    public static Vector getCIMOMInvExtProps() {
        TWGRas.entryH(16L,"CIMOMInvExtProp.getCIMOMInvExtProps");
        // The method returns an empty Vector, not null, when the folder is missing or holds no
        // matching files.
        Vector   propList = new Vector();
        String[] fileList = getInvExtFileList();
        if (fileList != null) {
            for (int i=0; i< fileList.length; i++) {
               CommentedProperties props = loadProperties(fileList[i]);
                if (props != null) {
                    // Group numbering starts at 1, and the loop stops at the first index that
                    // initialize rejects. For example, a file with groups 1, 2 and 4 yields two
                    // objects, and group 4 is never read. A group with a bad attribute also ends
                    // reading for the rest of its file.
                    int index=1;
                    CIMOMInvExtProp cimProp = null;
                    do {
                        cimProp = initialize(props,index);
                        if (cimProp != null) {
                            propList.addElement(cimProp);
                        }
                        index++;
                    } while(cimProp != null);
                } else {
                    // A file that fails to load is only logged. The loop then goes on with the
                    // next file.
                    TWGRas.debug(16L,"CIMOMInvExtProp.getCIMOMInvExtProps Unable to load properties from "+fileList[i]);
                }
            }
        } else {
            TWGRas.debug(16L,"CIMOMInvExtProp.getCIMOMInvExtProps No CIMInvExt files to load");
        }
        TWGRas.exitH(16L,"CIMOMInvExtProp.getCIMOMInvExtProps");
        return propList;
    }
    
    /**
     * Generates a CIMOM request based on the file values: an
     * association request if an association class is set, otherwise
     * an instance enumeration request. All properties declared for
     * this class in the properties file are added to the request.
     * @param moid
     * @param session
     * @return CIMOMRequest
     */
    public CIMOMRequest getCIMOMRequest(long moid, CIMOMInvCollectorSession session) {
           CIMOMRequest request = null;
        // The constructor accepts nulls, so the required fields are checked again here. If any is
        // missing, the method returns null and callers must expect that.
        if (classNameProp == null || nameSpaceProp == null || dbTableProp == null) {
            TWGRas.error(16L,"CIMOMInvExtProp.getCIMOMRequest invalid CIMOMInvExtProp object: className="+classNameProp + ", nameSpace=" + nameSpaceProp + ", dbTable=" + dbTableProp);
        } else {
            // The presence of an association class alone decides the request type. The result
            // class and the role names are passed through even when they are null.
            if (assocClassNameProp != null) {
                //Create an instance association request
                request = new CIMOMInstanceAssocRequest(moid, nameSpaceProp, 
                                               classNameProp, assocClassNameProp,
                                               resultClassNameProp, roleNameProp,
                                               resultRoleNameProp, dbTableProp, session);
            } else {
                // We create an instance enumeration request
                request = new CIMOMInstanceEnumRequest(moid, nameSpaceProp, 
                                                       classNameProp, dbTableProp, session);
            }
            // Add property list to request
            Iterator iterator = cimPropertyList.iterator();
            while (iterator.hasNext()) {
                request.addProperty((CIMOMInvProp)iterator.next());
            }
            // add result property list if this is an association request
            if (assocClassNameProp != null) {
                // The cast holds because the same test on assocClassNameProp chose
                // CIMOMInstanceAssocRequest above.
                iterator = cimResultPropertyList.iterator();
                while (iterator.hasNext()) {
                    ((CIMOMInstanceAssocRequest)request).addResultProperty((CIMOMInvProp)iterator.next());
                }
            }
        }
        return request;
    }
    
    /*
     * returns an array of all extension file names 
     */
    private static String[] getInvExtFileList() {
        // The configuration is initialized before the data directory is asked for, and
        // loadProperties does the same.
        TWGConfigProperties.initialize();
        String   propDir = TWGEnvironment.getDataDirectory() + File.separator + FILE_DIR ;
        String[] list = null;
        CIMFilenameFilter myFilter = new CIMFilenameFilter();
        File dir = new File(propDir);
        // If the path is missing or is not a directory, the method returns null, and File.list can
        // also return null on an I/O error. The list holds bare file names, so loadProperties has
        // to rebuild the full path.
        if (dir.isDirectory()) {
            list = dir.list(myFilter);
        }
        return list;
    }
    
    /*
     * Loads properties from the given file name
     */
    private static CommentedProperties loadProperties(String fileName) {
        CommentedProperties props = new CommentedProperties();
        TWGConfigProperties.initialize();
        // This is the same path that getInvExtFileList lists, with the bare file name added.
        String     fullFilename = TWGEnvironment.getDataDirectory() + File.separator +
                                  FILE_DIR + File.separator + fileName;
        try {
           File   f = new File(fullFilename);
           FileInputStream   fis     = new FileInputStream(f);
           props.load(fis);
           fis.close();
        }
        catch (IOException iox){
            // Any IOException, not only a missing file, ends up here. The method then returns
            // null, and the caller logs that file and skips it.
            TWGRas.error(16L, "CIMOMInvExtProp.initialize ERROR-"+fullFilename + " not found");
            props = null;
        }
        return props;
    }
    
    
    /*
     * This method retrieves the class information from a property file.
     */
    private static CIMOMInvExtProp initialize(CommentedProperties props, int index) {
        String      propertyProp = null;
        String      resultPropertyProp = null; 
        String      dbColumnProp = null;
        String      dbResultColumnProp = null;
        String      scaleByProp = null;
        String      adjustByProp = null;
        CIMOMInvExtProp cimProp = null;
        
        if (props != null) {
            // The attrib counter is shared by both attribute loops and is reset to 1 before the
            // result loop.
            int      attrib=1;

            Integer formatVal = new Integer(index);
            Object[] formatArgs = { formatVal };   
            String classNameProp = props.getProperty(MessageFormat.format(KEY_CLASSNAME, formatArgs));
            String nameSpaceProp = props.getProperty(MessageFormat.format(KEY_NAMESPACE, formatArgs));
            String dbTableProp = props.getProperty(MessageFormat.format(KEY_DBTABLE, formatArgs));
            
            // All mandatory fields must be provided
            if  (classNameProp == null || nameSpaceProp == null || dbTableProp  == null) {
                // A null return here also tells getCIMOMInvExtProps that there are no more groups
                // in this file.
                return null;
            }
            // Some parameters may be null
            String assocClassNameProp = props.getProperty(MessageFormat.format(KEY_ASSOCCLASSNAME, formatArgs));
            String resultClassNameProp = props.getProperty(MessageFormat.format(KEY_RESULTCLASSNAME, formatArgs));
            String roleNameProp = props.getProperty(MessageFormat.format(KEY_ROLENAME, formatArgs));
            String resultRoleNameProp = props.getProperty(MessageFormat.format(KEY_RESULTROLENAME, formatArgs));
            cimProp = new CIMOMInvExtProp(classNameProp,nameSpaceProp,dbTableProp, 
                                          assocClassNameProp, resultClassNameProp,
                                          roleNameProp,resultRoleNameProp);
            // Attribute entries 1, 2, ... are read until Property is absent, and each entry needs
            // both Property and DbColumn. If Attrib.1 and Attrib.2 are complete and Attrib.3 is
            // absent, two mappings are added. If Attrib.3 has only a DbColumn, the whole group is
            // rejected.
            do {
                Integer formatVal2 = new Integer(index);
                Integer formatVal3 = new Integer(attrib);  
                Object[] formatArgs2 = { formatVal2, formatVal3 };   //args for the property and section
                propertyProp = props.getProperty(MessageFormat.format(KEY_PROPERTY, formatArgs2));
                dbColumnProp = props.getProperty(MessageFormat.format(KEY_DBCOLUMN, formatArgs2));
                scaleByProp = props.getProperty(MessageFormat.format(KEY_SCALEBY, formatArgs2));
                adjustByProp = props.getProperty(MessageFormat.format(KEY_ADJUSTBY, formatArgs2));
                // A factor of 0.0 means no change, because the apply methods in CIMOMInvProp skip
                // a zero scaleBy or adjustBy.
                Double scaleByDouble = new Double(0.0);
                Double adjustByDouble = new Double(0.0);
                // No more attributes for this group
                if (propertyProp == null) {
                    // a column without a property is a configuration error
                    if (dbColumnProp != null) {
                        TWGRas.error(16L,"CIMOMInvExtProp.initialize Missing property for dbColumn=" + dbColumnProp);
                        return null;
                    }
                } else {
                    if (dbColumnProp == null) {
                        //  We must have both dbColumn and property
                        TWGRas.error(16L,"CIMOMInvExtProp.initialize Missing dbColumn value for property=" + propertyProp);
                        return null;
                    } else {
                        // We know we have property and dbColumn value, 
                        // check for optional values
                        if (scaleByProp!= null) {
                           try {
                               // The text is parsed as a double, so "1024" becomes 1024.0. Text
                               // that cannot be parsed rejects the whole group.
                               scaleByDouble  = Double.valueOf(scaleByProp);
                           } catch(NumberFormatException e) {
                               TWGRas.error(16L,"CIMOMInvExtProp.getCIMOMRequest Invalid value for scaleBy:"+scaleByProp);
                               return null;
                           }
                        }
                        if (adjustByProp!= null) {
                           try {
                               adjustByDouble  = Double.valueOf(adjustByProp);
                           } catch(NumberFormatException e) {
                               TWGRas.error(16L,"CIMOMInvExtProp.getCIMOMRequest Invalid value for adjustBy:"+adjustByProp);
                               return null;
                           }
                        }
                        CIMOMInvProp cimInvProp = new CIMOMInvProp(propertyProp, dbColumnProp);
                        cimInvProp.setScaleBy(scaleByDouble.doubleValue());
                        cimInvProp.setAdjustBy(adjustByDouble.doubleValue());
                        cimProp.addProperty(cimInvProp);
                        // The attribute number advances only after a complete pair is added, and
                        // the next pass reads the following entry.
                        attrib++;
                    } 
                }
            } while (propertyProp != null);
            // Read the result property parameters
            if (cimProp.assocClassNameProp != null) {
                attrib = 1;
                do {
                    Integer formatVal2 = new Integer(index);
                    Integer formatVal3 = new Integer(attrib);  
                    Object[] formatArgs2 = { formatVal2, formatVal3 };   //args for the property and section
                    resultPropertyProp = props.getProperty(MessageFormat.format(KEY_RESULTPROPERTY, formatArgs2));
                    dbResultColumnProp = props.getProperty(MessageFormat.format(KEY_DBRESULTCOLUMN, formatArgs2));
                    // No ScaleBy or AdjustBy keys are read for result properties, so their factors
                    // stay at 0.0 and their values pass through unchanged.
                    Double scaleByDouble = new Double(0.0);
                    Double adjustByDouble = new Double(0.0);
                    // The loop ends at the first attribute number without a ResultProperty. A
                    // DbResultColumn that has no ResultProperty is simply not read.
                    if (resultPropertyProp != null) {
                        if (dbResultColumnProp == null) {
                            //  We must have both dbResultColumn and result property
                            TWGRas.error(16L,"CIMOMInvExtProp.initialize Missing dbColumn value for property=" + resultPropertyProp);
                            return null;
                        } else {
                            // We know we have property and dbColumn value, 
                            CIMOMInvProp cimInvProp = new CIMOMInvProp(resultPropertyProp, dbResultColumnProp);
                            cimInvProp.setScaleBy(scaleByDouble.doubleValue());
                            cimInvProp.setAdjustBy(adjustByDouble.doubleValue());
                            cimProp.addResultProperty(cimInvProp);
                            attrib++;
                        } 
                    }
                } while (resultPropertyProp != null);
            }
        } else {
            TWGRas.error(16L,"CIMOMInvExtProp.initialize null properties file");
        }
        return cimProp;
    }
    
    /**
     * The filter uses String.endsWith, so the check on the extension is case-sensitive.
     */
    static class CIMFilenameFilter implements FilenameFilter
    {
        public boolean accept(File dir, String name) 
        {
           if (name.endsWith(FILE_EXT)) {
              return true;
           }
           return false; 
        }
    }
}
