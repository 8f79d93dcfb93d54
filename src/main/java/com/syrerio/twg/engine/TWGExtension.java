package com.syrerio.twg.engine;

import com.syrerio.twg.cli.ReservedNameSpaceException;
import com.syrerio.twg.cli.TWGCLIBundle;
import com.syrerio.twg.cli.TWGCLIService;
import com.syrerio.twg.engine.cli.ICliBundle;
import com.syrerio.twg.libs.BufferedInputStr;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.LongKeyTable;
import com.syrerio.twg.libs.MultiLocaleBundle;
import com.syrerio.twg.libs.TWGEnvironment;
import com.syrerio.twg.libs.TWGVersion;
import com.syrerio.twg.log.TWGRas;
import com.syrerio.twg.util.Registry;
import com.syrerio.twg.util.RegistryException;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.Set;

/**
* Base class for all TWG extensions. 
* Manages dynamic (plug-able) classes, including TWGManagedObject,
* TWGTask, TWGFilter, etc.
* <P>
* Each extension is described by a '.twgext' properties file naming
* its TWGExtension subclass, which is instantiated at load time and
* then called through the initialization and termination phases.
*/
public abstract class TWGExtension extends TWGObject implements TWGShadowedObject
{
    // some constants
    public static final String  EXTENSION_CLASS          = "twg.extension.classname";
    public static final String  EXTENSION_VERSION        = "twg.extension.version";
    public static final String  EXTENSION_NLS_CLASS      = "twg.extension.nlsclassname";
    public static final String  EXTENSION_NAME           = "twg.extension.name";
    public static final String  EXTENSION_VENDOR         = "twg.extension.vendor";
    public static final String  EXTENSION_DISABLED       = "twg.extension.disabled";
    public static final String  EXTENSION_DELAY_CLASS_INIT       = "twg.extension.delay_class_init";
    public static final String  EXTENSION_CLI_CLASS	     =	"twg.extension.cli";

    // shadow stuff for managing extension properties
    private final static String      SHADOWCLASS                    = "com.syrerio.twg.engine.TWGConExtension";
    /**
     * The V1 and V2 header lengths are never written by this class, which always writes
     * TWGEXT_SHAD_HDRLEN. Readers use the stored header length to tell the layouts apart.
     */
    private static final int         TWGEXT_SHAD_HDRLEN_V1          = 16; 
    private static final int         TWGEXT_SHAD_HDRLEN_V2          = 20; 
    private static final int         TWGEXT_SHAD_HDRLEN             = 32; 
    private static final int         TWGEXT_SHAD_HDRLEN_OFF         = 0; 
    private static final int         TWGEXT_SHAD_VENDOR_OFF         = 4; 
    private static final int         TWGEXT_SHAD_NAME_OFF           = 8; 
    private static final int         TWGEXT_SHAD_VERS_OFF           = 12;
    private static final int         TWGEXT_SHAD_FLAGS_OFF          = 16;
    private static final int         TWGEXT_SHAD_CLASSNAME_OFF      = 20; 
    private static final int         TWGEXT_SHAD_NUMPROPS_OFF       = 24; 
    private static final int         TWGEXT_SHAD_OFFPROPS_OFF       = 28; 

    // list of loaded extensions
    private Properties                       ext_prop;
    private static Properties                tmp_const_prop;
    private static LongKeyTable              twgext                         = new LongKeyTable();
    private static Map                       ext_by_cname                   = new HashMap();

    // list of registered classes 
    private static Map                       all_registered_classes         = new HashMap();
    private        Map                       registered_classes             = new HashMap();

    // extension name NLS bundle
    private MultiLocaleBundle                       ext_nls_bundle         = null;

    // shadow version 
    private long                             state_version                  = 0;
    private int                              flags                          = 0;
    private static final int                 FLAGS_DISABLED                 = 1;
    private static final int                 FLAGS_DELAY_CLASS_INIT         = 2;

    // list of default/basic persistence classes
    private static final String[] def_registered_classes = {"com.syrerio.twg.engine.TWGPersistentObject",
                                               "com.syrerio.twg.engine.TWGManagedObject",
                                               "com.syrerio.twg.engine.TWGManagedObjectFactory",
                                               "com.syrerio.twg.engine.TWGDatabase",
                                               "com.syrerio.twg.engine.TWGDatabaseTable",
                                               "com.syrerio.twg.engine.TWGDatabaseQuery",
                                               "com.syrerio.twg.engine.TWGTask",
                                               "com.syrerio.twg.engine.TWGDefaultTask",
                                               "com.syrerio.twg.engine.TWGAssociation",
                                               "com.syrerio.twg.engine.TWGMOClassAssociation",
                                               "com.syrerio.twg.engine.TWGIPAddressAssociation",
                                               "com.syrerio.twg.engine.TWGIPHostAssociation",
                                               "com.syrerio.twg.engine.TWGIPXAddressAssociation",
                                               "com.syrerio.twg.engine.TWGFilter",
                                               "com.syrerio.twg.engine.TWGFilterFactory",
                                               "com.syrerio.twg.engine.TWGFilterFactoryList",
                                               "com.syrerio.twg.engine.TWGUser",
                                               "com.syrerio.twg.engine.TWGUserGroup",
                                               "com.syrerio.twg.engine.TWGImageSet",
                                               "com.syrerio.twg.engine.TWGTimeTrigger",
                                               "com.syrerio.twg.engine.TWGConfigPanelBeans",
					       "com.syrerio.twg.engine.TWGPrivToken",
					       "com.syrerio.twg.inventory.TWGManagedObjectTable",
					       "com.syrerio.twg.engine.TWGDistConfigRecordDef", 
                                               "com.syrerio.twg.engine.TWGManagedObjectStatusSet", 
                                               "com.syrerio.twg.engine.TWGManagedObjectStatusGroup", 
                                               "com.syrerio.twg.engine.TWGGroupCategory", 
                                               "com.syrerio.twg.engine.TWGTaskCategory",  
					       "com.syrerio.twg.engine.TWGContentInfoBeans"};
    private static String                    active_ext                     = null;

    /**
    * Load/instantiate all extensions. <P>
    *
    * Searches for any files ending in '.twgext' in the extensions
    * directory. For each, it extracts the file into a java Properties
    * object, instantiates the corresponding TWGExtension subclass
    * and initializes it.
    */
    static void LoadExtensions() throws TWGExtensionInitException
    {
        TWGRas.entry(4L, "TWGExtension.LoadExtensions");

        String ext_dir = TWGEnvironment.getExtensionsDirectory() + File.separator;
        // ext_dir can never be null, because the separator was already concatenated. A null
        // directory becomes "null" plus the separator and fails the directory check below instead.
        if (ext_dir == null)
        {
            String err = "Error: TWGEnvironment.getExtensionsDirectory() property not found";
            TWGRas.debug(4L, "TWGExtension.LoadExtensions: " + err);
            throw new TWGExtensionInitException(err);
        }

        File extDir = new File(ext_dir);
        if (!extDir.isDirectory())
        {
            String err = "Error: "  + ext_dir + " is not valid directory";
            TWGRas.debug(4L, "TWGExtension.LoadExtensions: " + err);
            throw new TWGExtensionInitException(err);
        }

        // load each extension properties files
        String[] dirlist = extDir.list();
        for (int i = 0; i < dirlist.length; i++)
        {
           // check for .twgext
           if (!dirlist[i].toUpperCase().endsWith(".TWGEXT"))
           {
               continue;
           }

           File f = new File(ext_dir, dirlist[i]);
           Properties eprop = null;
           TWGExtension ext = null;
           InputStream is = null;

           try
           {
               is = new FileInputStream(f);
               BufferedInputStr bis = new BufferedInputStr(is);

               eprop = new Properties();
               eprop.load(bis);

               // The stream is closed here and again in finally. The second close is harmless, and
               // its IOException is swallowed.
               bis.close(); is.close();
           }
           catch (IOException iox)
           {
               String err = "Error loading extension property file - " + f.getName();
               TWGRas.debug(4L, "TWGExtension.LoadExtensions: " + err);
               eprop = null;
               throw new TWGExtensionInitException(err, iox);
           }
           finally
           {
               if (null != is)
               {
                  try {
                     is.close();
                  } catch (IOException iox ) {}
               }
           }

           // eprop is never null at this point, because a load failure throws above.
           if(eprop == null) continue;

           // get the classname 
           String cname = eprop.getProperty(EXTENSION_CLASS);
           // A property file without a class name is skipped silently, not treated as an error.
           if (cname == null) continue;

           // load the actual extension class
           try
           {
               Class extclass = Class.forName(cname);
           
               // instantiate it
               tmp_const_prop = eprop;
               ext = (TWGExtension) extclass.newInstance();
               tmp_const_prop = null;

               // add to cname table
               ext_by_cname.put(cname, ext);
           }
           catch (ClassNotFoundException cnfx)
           {
               String err = "Error loading extension " + cname + ": " + cnfx.toString();
               TWGRas.debug(4L, "TWGExtension.LoadExtensions: " + err);
               throw new TWGExtensionInitException(err, cnfx);
           }
           catch (InstantiationException instx)
           {
               String err = "Error loading extension " + cname + ": " + instx.toString();
               TWGRas.debug(4L, "TWGExtension.LoadExtensions: " + err);
               throw new TWGExtensionInitException(err, instx);
           }
           catch (IllegalAccessException iax)
           {
               String err = "Error loading extension " + cname + ": " + iax.toString();
               TWGRas.debug(4L, "TWGExtension.LoadExtensions: " + err);
               throw new TWGExtensionInitException(err, iax);
           }
       } // end for

       TWGRas.exit(4L, "TWGExtension.LoadExtensions");
    } // end LoadExtensions()

    /**
    * Return the extension for the specified extension class.
    *
    * @param  classname the classname of the extension.
    *
    * @return the extension object (instance of an extension class) if found.
    */
    public static TWGExtension getExtension(String classname)
    {
        return (TWGExtension) ext_by_cname.get(classname);
    }

    /**
    * Construct a new extension object. <P>
    *
    * Initializes all revelant extension properties and eventually inserts
    * into the extension table. The properties are taken from the set
    * currently being loaded by LoadExtensions().
    */
    protected TWGExtension()
    {
       // The extension is inserted before anything else can fail, so a partly built extension is
       // still tracked in twgext. A duplicate or invalid id is ignored.
       try
       {
          // insert us now in case something goes wrong
          twgext.InsertObject(ObjectID(), this);
       }
       catch (InvalidObjectIDException ioidx)
       { }

       // initialize the property set included from the constructor
       ext_prop = tmp_const_prop;

       String disabled = ext_prop.getProperty(EXTENSION_DISABLED, "false");
       // Only the exact lowercase string "true" sets the flag. "TRUE" or "yes" leaves the
       // extension enabled.
       if (disabled.equals("true")) flags |= FLAGS_DISABLED;

       String delayed = ext_prop.getProperty(EXTENSION_DELAY_CLASS_INIT, "false");
       if (delayed.equals("true")) flags |= FLAGS_DELAY_CLASS_INIT;

       // A license check can disable an extension even when its property file says it is enabled,
       // but it can never re-enable one.
       if (License.isExtensionDisabled(this.getClass().getName()))
       {
          flags |= FLAGS_DISABLED;
       }

       // get NLS bundle
       String nlsprop = ext_prop.getProperty(EXTENSION_NLS_CLASS);
       if (nlsprop != null)
       {
          try
          { 
              ext_nls_bundle = new MultiLocaleBundle(nlsprop);
          }
          catch (MissingResourceException mrx)
          {
              TWGRas.error(4L,
                           "TWGExtension.TWGExtension:" + this.getClass().getName() +
                           " Error loading nls bundle "  + nlsprop, mrx);
          }

          if (ext_nls_bundle == null)
          {
              TWGRas.error(4L,
                           "TWGExtension.TWGExtension: " + this.getClass().getName() +
                           "Error loading nls bundle ");
          }
       }
       else
       {
           TWGRas.error(4L,
                        "TWGExtension.TWGExtension: " + this.getClass().getName() +
                        " No NLS bundle specified");
       }

       // update shadow now
       UpdateShadowVersion();
       
       // insert us now
        if (isValid())
        {
           try
           {
               twgext.InsertObject(ObjectID(), this);
           }
           catch (InvalidObjectIDException ioidx)
           { }
       }
    }


    /**
    * Override to update table
    */
    public void SetObjectID(long oid) throws DuplicateObjectIDException
    {
        boolean insert = false;

        // The table is keyed by object id, so the entry is removed under the old id and re-added
        // under the new one. Re-insertion happens only if this object was present before.
        if (isValid())
        {
            try { twgext.RemoveObject(ObjectID());  insert = true; } catch (InvalidObjectIDException ioidx) { }
        }

        try
        {
           super.SetObjectID(oid);
           if (isValid()) { if (insert) twgext.InsertObject(oid, this); }
        }
        catch (DuplicateObjectIDException doidx)
        {
           // If the new id is a duplicate, the entry is restored under the unchanged old id before
           // the exception is rethrown, so the table stays consistent.
           if (isValid())
           {
               try { twgext.InsertObject(ObjectID(), this); } catch (InvalidObjectIDException ioidx2) { }
           }
           throw doidx;
        }
    }

    /**
    * Return the extension specific property associated with the specified name.
    *
    * @param  pname the name of the property.
    *
    * @return the property value if it exists, null otherwise.
    */
    public String getProperty(String pname)
    {
        return ext_prop.getProperty(pname);
    }

    /**
    * Set the extension property specific property
    * @param pname name of property
    * @param pvalue value of property
    */
    public void setProperty(String pname, String pvalue)
    {
        ext_prop.put(pname, pvalue);
        UpdateShadowVersion();
        TWGActiveConsole.objectUpdated(this);
    }

    /**
    * 
    * Retrieve this extensions entire properties set
    *
    * @return a Properties object of all Extension's properties.
    */
    public Properties getPropertySet()
    {
        return ext_prop;
    }

    /// Registration stuff
    /**
    * Registers a class within the extension.
    *
    * @param cname class to be registered.
    */
    public void RegisterClass(String cname) throws ClassNotFoundException
    {
        // The Class object is shared across extensions through all_registered_classes, so each
        // name is loaded with Class.forName only once. The per-extension map records which
        // extension registered it, and registering a name twice is harmless.
        Class cls = (Class) all_registered_classes.get(cname);
        if (cls == null)
        {
           cls = Class.forName(cname);
           all_registered_classes.put(cname, cls);
        }
        registered_classes.put(cname, cls);
    }

    /**
    * Get a list of all classes of the specified type (i.e.
    * subclass) that have been registered.
    * 
    * @param superclass_name the super class class name. 
    * @return array of registered classes
    */
    public static Class[] GetRegisteredClasses(String superclass_name)
    {
       Class c_list[] = null;

       try
       {
          // get superclass
          Class superclass = (Class) all_registered_classes.get(superclass_name);
          // A superclass that was never registered is still resolved by name. Only registered
          // classes are counted as matches, so an unknown superclass name yields an empty array
          // instead of an exception.
          if (superclass == null) superclass = Class.forName(superclass_name);

          // count all registered subclasses
          int cnt = 0;
          // This is two passes over the same map, the first to size the array and the second to
          // fill it. Both rely on the map not changing in between.
          Iterator classes = all_registered_classes.values().iterator();
          while (classes.hasNext())
          {
             Class cc = (Class) classes.next();
             // The superclass itself counts as assignable from itself, so it is included in the
             // result when it is registered.
             if (superclass.isAssignableFrom(cc)) cnt++;
          }
          
          // get all of the subclasses
          c_list = new Class[cnt];
          cnt = 0;
          Iterator classes2 = all_registered_classes.values().iterator();
          while (classes2.hasNext())
          {
             Class cc = (Class) classes2.next();
             if (superclass.isAssignableFrom(cc))
             {
                c_list[cnt] = cc;
                cnt++;
             }
          }

       }
       catch (ClassNotFoundException cnfx)
       {
          // punt
          TWGRas.debug(4L, "TWGExtension.GetRegisteredClasses: Error loading class " + superclass_name);
          c_list = new Class[0];
       }

       return c_list;
    }

    /**
    * Determine if the specifed class, by class name, 
    * has been registered.
    * 
    * @param cname the classname.
    *
    * @return true if registered, false otherwise.
    */
    public static boolean IsRegisteredClass(String cname)
    {
       return all_registered_classes.containsKey(cname);
    } // end IsRegisteredClass() 

    /**
    * Determine if the specifed class, by class name, 
    * has been registered. Same as IsRegisteredClass()
    * 
    * @see IsRegisteredClass
    * @param cname the classname.
    *
    * @return true if registered, false otherwise.
    */
    public static boolean isRegistered(String cname)
    {
       return IsRegisteredClass( cname);
    } // end isRegistered()

    /**
    * Get the Class object corresponding to the specified
    * classname.
    *
    * @param cname the classname.
    *
    * @return the Class object if the specified classname has 
    * been registered, null otherwise.
    */
    public static Class GetRegisteredClass(String cname)
    {
       return (Class) all_registered_classes.get(cname);
    }

    /**
    * Loads command line extensions bundles
    */
    public static void LoadCommandBundles() throws TWGExtensionInitException
    {
       TWGRas.entry(4L, "TWGExtension.LoadCommandBundles");

       boolean foundKey=false;
       // Enumerate extensions and process each one. 
       for(Enumeration enumeration = twgext.GetObjects() ; enumeration.hasMoreElements() ; ) 
       {
          TWGExtension e = (TWGExtension) enumeration.nextElement();
          if(e.isDisabled()) continue;
          TWGRas.debug(4L, "TWGExtension.LoadCommandBundles: ext " + e.getClass().getName());

          Properties p= e.getPropertySet();
          // Bundles are numbered from 1 and read until the first missing index. For example, if .1
          // and .3 exist but .2 does not, the .3 entry is never loaded.
          int index=1;
          // loop through multiple cli bundles
          do
          {
	     foundKey=p.containsKey(EXTENSION_CLI_CLASS+"."+index);
             if(foundKey)
             {
                String entry = p.getProperty(EXTENSION_CLI_CLASS+"."+index);
                TWGRas.debug(4L, "TWGExtension.LoadCommandBundles: found entry \"" + entry + "\"");
	        // The entry format is "<bundle> <classname>", split at the first space. An entry with
	        // no space gives index -1, and substring(0,-1) then throws
	        // StringIndexOutOfBoundsException, which is not caught here.
	        int separatorIndex = entry.indexOf(' ');
                String bundle = entry.substring(0,separatorIndex);
                String cname = entry.substring(separatorIndex+1);
                TWGRas.debug(4L, "TWGExtension.LoadCommandBundles: bundle=\"" + bundle +
			     "\", class=" + cname);
                // substring never returns null, so this test is always true once the split
                // succeeds.
                if(bundle!=null && cname!=null)
                {
                   // register 
                   try
                   {
                      Class  cliClass= Class.forName(cname);
                      Object cliObj=cliClass.newInstance();
		      // An object that is neither bundle type is instantiated and then skipped silently,
		      // with no error.
		      if(cliObj instanceof TWGCLIBundle)
                      {
			if (!TWGCLIService.registerBundle(bundle, (TWGCLIBundle)cliObj ))
    			{
                           String err = "Error CLI bundle registration failed";
                           TWGRas.debug(4L,
					"TWGExtension.LoadCommandBundles: " + err);
			   throw new TWGExtensionInitException(err);
    			}
		      }
		      else if(cliObj instanceof ICliBundle)
                      {
			if (!TWGCLIService.registerBundle(bundle, (ICliBundle)cliObj ))
    			{
                           String err = "Error CLI bundle registration failed";
                           TWGRas.debug(4L,
					"TWGExtension.LoadCommandBundles: " + err);
			   throw new TWGExtensionInitException(err);
    			}
		      }
                   }
                   catch (ReservedNameSpaceException rnse)
                   {
                      String err = "Bundle " + bundle + 
                             " has a CLI namespace error meaning " +
                             "it is atempting to use a reserved namespace or conflicts with " +
                             "another bundle with the same name. " + rnse.toString();
                      TWGRas.debug(4L, "TWGExtension.LoadCommandBundles: " + err);
                      throw new TWGExtensionInitException(err, rnse);
                   }
                   catch (ClassNotFoundException cnfx)
                   {
                      String err = "Error loading cli class " + cname + ": " + cnfx.toString();
                      TWGRas.debug(4L, "TWGExtension.LoadCommandBundles: " + err);
                      throw new TWGExtensionInitException(err, cnfx);
                   }
                   catch (InstantiationException instx)
                   {
                      String err = "Error loading cli bundle " + cname + ": " + instx.toString();
                      TWGRas.debug(4L, "TWGExtension.LoadCommandBundles: " + err);
                      throw new TWGExtensionInitException(err, instx);
                   }
                   catch (IllegalAccessException iax)
                   {
                      String err = "Error loading cli bundle " + cname + ": " + iax.toString();
                      TWGRas.debug(4L, "TWGExtension.LoadCommandBundles: " + err);
                      throw new TWGExtensionInitException(err, iax);
                   }
                   catch (ClassCastException ccx)
                   {
                      String err = "Error loading cli bundle " + cname + ": " + ccx.toString();
                      TWGRas.debug(4L, "TWGExtension.LoadCommandBundles: " + err);
                      throw new TWGExtensionInitException(err, ccx);
                   }
                }
                index++;
	     } else break;
          } while(foundKey);
       } // end for

       TWGRas.exit(4L, "TWGExtension.LoadCommandBundles");
    }


    /**
    * Calls InitClassRegistration() on all extension objects. <P>
    *
    * During this period, if extensions need to register classes,
    * they can call RegisterClass() for each one.
    */
    public static void DoInitClassRegistration() throws TWGExtensionInitException
    {
       TWGRas.entry(4L, "TWGExtension.DoInitClassRegistration");

       // call InitClassRegistration() on all extension objects
       for(Enumeration enumeration = twgext.GetObjects() ; enumeration.hasMoreElements() ; )
       {
          TWGExtension e = (TWGExtension) enumeration.nextElement();
          active_ext = e.getClass().getName();
          TWGRas.debug(4L,
                  "TWGExtension.DoInitClassRegistration: " + active_ext + ".InitClassRegistration(" + !e.isDisabled() + ")");
          try
          {
             // Disabled extensions are still visited here, but the boolean overload skips the real
             // call. active_ext names the extension currently being called for
             // getActiveExtensionName().
             e.InitClassRegistration(!e.isDisabled());
          }
          catch (TWGExtensionInitException xix)
          {
             // The first failing extension stops the whole phase. Extensions later in the table
             // are not called.
             throw new TWGExtensionInitException("Error during " + active_ext + ".InitClassRegistration()", xix);
          }
       }
       active_ext = null;

       TWGRas.exit(4L, "TWGExtension.DoInitClassRegistration");
    } // end DoInitClassRegistration()

    /**
    * Calls InitClassInstances() on all extension objects. <P>
    *
    * Extensions flagged for delayed class init are called in a
    * second pass after all the others.
    */
    public static void DoInitClassInstances() throws TWGExtensionInitException
    {
       TWGRas.entry(4L, "TWGExtension.DoInitClassInstances");

       // call InitClassInstance() on all extension objects
       Enumeration   enumeration = twgext.GetObjects();
       // Delayed extensions are collected and run only after every non-delayed extension has
       // finished InitClassInstances. Order within each pass follows the enumeration order of
       // twgext.
       LongKeyTable  delayedExtensions = new LongKeyTable(); 

       TWGExtension e = null;
       while (enumeration.hasMoreElements())
       {          
          // enumerate through objects and avoid calling delayed extensions
          e = (TWGExtension) enumeration.nextElement();
          active_ext = e.getClass().getName();

          // add to delayedExtensions instead
          if(e.isClassInitDelayed())
          {
             TWGRas.debug(4L,
                          "TWGExtension.DoInitClassInstances: Delaying InitClass call to second pass for " + active_ext);
             try
             {
                delayedExtensions.InsertObject(e.ObjectID(), e);
             }
             catch (InvalidObjectIDException ioidx)
             { }
          }
          else
          {
             TWGRas.debug(4L,
                     "TWGExtension.DoInitClassInstances: " + active_ext + ".InitClassInstances(" + !e.isDisabled() + ")");
             try
             {
                e.InitClassInstances(!e.isDisabled());
             }
             catch (TWGExtensionInitException xix)
             {
                throw new TWGExtensionInitException("Error during " + active_ext + ".InitClassInstances()", xix);
             }
          }
       }
       
       // call delayed extensions as second pass
       enumeration = null;
       enumeration = delayedExtensions.GetObjects();

       while (enumeration.hasMoreElements())
       {
          e = (TWGExtension) enumeration.nextElement();
          active_ext = e.getClass().getName();
 
          TWGRas.debug(4L,
                 "TWGExtension.DoInitClassInstances: " + active_ext + ".InitClassInstances(" + !e.isDisabled() + ")");
          try
          {
             e.InitClassInstances(!e.isDisabled());
          }
          catch (TWGExtensionInitException xix)
          {
             throw new TWGExtensionInitException("Error during " + active_ext + ".InitClassInstances()", xix);
          }
       }

       enumeration = null; 
       delayedExtensions.EmptyTable();
       delayedExtensions = null;
       active_ext = null; 

       TWGRas.exit(4L, "TWGExtension.DoInitClassInstances");
    } // end DoInitClassInstances()

    /**
    * Calls InitCompletion() on all extension objects.
    */
    public static void DoInitCompletion() throws TWGExtensionInitException
    {
       TWGRas.entry(4L, "TWGExtension.DoInitCompletion");

       // call InitCompletion() on all extension objects
       for(Enumeration enumeration = twgext.GetObjects() ; enumeration.hasMoreElements() ; )
       {
          TWGExtension e = (TWGExtension) enumeration.nextElement();
          active_ext = e.getClass().getName();
          TWGRas.debug(4L,
                  "TWGExtension.DoInitCompletion: " + active_ext + ".InitCompletion(" + !e.isDisabled() + ")");
          try
          {
             e.InitCompletion(!e.isDisabled());
          }
          catch (TWGExtensionInitException xix)
          {
             throw new TWGExtensionInitException("Error during " + active_ext + ".InitCompletion()", xix);
          }
       }
       active_ext = null;

       TWGRas.exit(4L, "TWGExtension.DoInitCompletion");
    } // end DoInitCompletion()

    /**
    * Calls StartupCompletion() on all extension objects, then records
    * the current server version as the last run version.
    */
    public static void DoStartupCompletion()
    {
       TWGRas.entry(4L, "TWGExtension.DoStartupCompletion");

       // call StartupCompletion() on all extension objects
       for(Enumeration enumeration = twgext.GetObjects() ; enumeration.hasMoreElements() ; )
       {
          TWGExtension e = (TWGExtension) enumeration.nextElement();
          active_ext = e.getClass().getName();
          TWGRas.debug(4L,
                  "TWGExtension.DoStartupCompletion: " + active_ext + ".StartupCompletion(" + !e.isDisabled() + ")");
          // StartupCompletion has no checked exception, so this loop always reaches every
          // extension before the version is recorded.
          e.StartupCompletion(!e.isDisabled());
       }
       active_ext = null;

       // update this here
       try
       {
          // The version is recorded only after all startup hooks have run. The change queries
          // logged below read prev_server_version, which was captured at class init, so they still
          // compare against the prior run during this startup.
          Registry.setInt("CurrentVersion", "LastRunVersion", TWGVersion.getVersion());
          TWGRas.debug(4L,
                  "TWGExtension.DoStartupCompletion: updated last run version to " + TWGVersion.getVersion());
       }
       catch (RegistryException rx)
       {
          TWGRas.error(4L,
                          "TWGExtension.DoStartupCompletion: error updating last run version", rx);
       }

       TWGRas.debug(4L,
               "TWGExtension.DoStartupCompletion: isNewInstallOrConfig()=" + isNewInstallOrConfig());
       TWGRas.debug(4L,
               "TWGExtension.DoStartupCompletion: isUpdatedServerBuildOrVersion()=" + isUpdatedServerBuildOrVersion());
       TWGRas.debug(4L,
               "TWGExtension.DoStartupCompletion: isUpdatedServerVersion()=" + isUpdatedServerVersion());

       TWGRas.exit(4L, "TWGExtension.DoStartupCompletion");
    } // end DoStartupCompletion()

    /**
    * Calls TermBegin() on all extension objects.
    */
    public static void DoTermBegin() throws TWGExtensionTermException
    {
       TWGRas.entry(4L, "TWGExtension.DoTermBegin");

       // call TermBegin() on all extension objects
       for(Enumeration enumeration = twgext.GetObjects() ; enumeration.hasMoreElements() ; )
       {
          TWGExtension e = (TWGExtension) enumeration.nextElement();
          active_ext = e.getClass().getName();
          TWGRas.debug(4L,
                  "TWGExtension.DoTermBegin: " + active_ext + ".TermBegin(" + !e.isDisabled() + ")");
          try
          {
             e.TermBegin(!e.isDisabled());
          }
          catch (TWGExtensionTermException xix)
          {
             throw new TWGExtensionTermException("Error during " + active_ext + ".TermBegin()", xix);
          }
       }
       active_ext = null;

       TWGRas.exit(4L, "TWGExtension.DoTermBegin");
    } // end DoTermBegin()

    /**
    * Calls TermComplete() on all extension objects.
    */ 
    public static void DoTermComplete() throws TWGExtensionTermException
    {
       TWGRas.entry(4L, "TWGExtension.DoTermComplete");

       // call TermComplete() on all extension objects
       for(Enumeration enumeration = twgext.GetObjects() ; enumeration.hasMoreElements() ; )
       {
          TWGExtension e = (TWGExtension) enumeration.nextElement();
          active_ext = e.getClass().getName();
          TWGRas.debug(4L,
                  "TWGExtension.DoTermComplete: " + active_ext + ".TermComplete(" + !e.isDisabled() + ")");
          try
          {
             e.TermComplete(!e.isDisabled());
          }
          catch (TWGExtensionTermException xix)
          {
             throw new TWGExtensionTermException("Error during " + active_ext + ".TermComplete()", xix);
          }
       }
       active_ext = null; 

       TWGRas.exit(4L, "TWGExtension.DoTermComplete");
    } // end DoTermComplete()


    /// Required methods to be overriden 

    /**
    * Method called by loader for registering classes.
    */
    public void InitClassRegistration() throws TWGExtensionInitException
    {
    }

    /**
    * Method called by loader for InitClassRegistration(). 
    * If is_enabled is false, then
    * method is not actually called. This method itself should not be
    * overriden. If needed, override the above non-argument version that this
    * really calls.
    *
    * @param is_enabled if false this call is basically ignored.
    */
    public void InitClassRegistration(boolean is_enabled) throws TWGExtensionInitException
    {
       if (is_enabled)
       {
          // call the overloaded version
          InitClassRegistration();
       }
    }


    /**
    * Method to initialize/instantiate initial set of class instances.
    * Called after InitClassRegistration().
    */
    public void InitClassInstances() throws TWGExtensionInitException
    {
    }

    /**
    * Method called by loader for InitClassInstances().
    * If is_enabled is false, then
    * method is not actually called. This method itself should not be
    * overriden. If needed, override the above non-argument version that this
    * really calls.
    *
    * @param is_enabled if false this call is basically ignored.
    */
    public void InitClassInstances(boolean is_enabled) throws TWGExtensionInitException
    {
       if (is_enabled)
       {
          // call the overloaded version
          InitClassInstances();
       }
    }

    /**
    * Method for initializing once all the class instances 
    * have been created.
    * Called after InitClassInstances().
    */
    public void InitCompletion() throws TWGExtensionInitException
    { 
    }

    /**
    * Method called by loader for InitCompletion().
    * If is_enabled is false, then
    * method is not actually called. This method itself should not be
    * overriden. If needed, override the above non-argument version that this
    * really calls.
    *
    * @param is_enabled if false this call is basically ignored.
    */
    public void InitCompletion(boolean is_enabled) throws TWGExtensionInitException
    {
       if (is_enabled)
       {
          // call the overloaded version
          InitCompletion();
       }
    }

    /**
    * Similar to InitCompletion, called from DoStartupCompletion().
    */
    public void StartupCompletion()
    {
    }

    /**
    * Method called by loader for StartupCompletion().
    * If is_enabled is false, then
    * method is not actually called. This method itself should not be
    * overriden. If needed, override the above non-argument version that this
    * really calls.
    *
    * @param is_enabled if false this call is basically ignored.
    */
    public void StartupCompletion(boolean is_enabled)
    {
       if (is_enabled)
       {
          // call the overloaded version
          StartupCompletion();
       }
    }

    /**
    * Method call for beginning termination.
    */
    public void TermBegin() throws TWGExtensionTermException
    { 
    }
   
    /**
    * Method called by loader for TermBegin().
    * If is_enabled is false, then
    * method is not actually called. This method itself should not be
    * overriden. If needed, override the above non-argument version that this
    * really calls.
    *
    * @param is_enabled if false this call is basically ignored.
    */ 
    public void TermBegin(boolean is_enabled) throws TWGExtensionTermException
    {
       if (is_enabled)
       {
          // call the overloaded version
          TermBegin();
       }
    }

    /**
    * Call made when termination is about to complete.
    */
    public void TermComplete() throws TWGExtensionTermException 
    { 
    }

    /**
    * Method called by loader for TermComplete().
    * If is_enabled is false, then
    * method is not actually called. This method itself should not be
    * overriden. If needed, override the above non-argument version that this
    * really calls.
    *
    * @param is_enabled if false this call is basically ignored.
    */ 
    public void TermComplete(boolean is_enabled) throws TWGExtensionTermException
    {
       if (is_enabled)
       {
          // call the overloaded version
          TermComplete();
       }
    }

    /// The esential extension properties

    /**
    * Return the vendor name for this extension.
    *
    * The default implementation returns the localized value of the
    * `twg.extension.vendor' property.
    *
    * @param l the locale to use.
    *
    * @return the vendor name if the property exists, "" otherwise
    */
    public String VendorName(Locale l)
    {
        String v = getNLSstring(l, EXTENSION_VENDOR);
        if (v == null) v = "";
        return v;
    }

    /**
    * Return the name for this extension.
    *
    * The default implementation returns the localized value of the
    * `twg.extension.name' property. <P>
    *
    * If no such property exists it returns the classname as the extensions
    * name. Subclasses may override this method to return other values.
    *
    * @param l the locale to use.
    *
    * @return the extension name if the property exists, the extension
    * classname otherwise.
    */
    public String ExtensionName(Locale l)
    {
        String e = getNLSstring(l, EXTENSION_NAME);
        if (e == null) e = getClass().getName();
        return e;
    }

    /**
    * Return the version for this extension.
    *
    * The default implementation returns the localized value of the
    * `twg.extension.version' property. 
    *
    * @param l the locale to use.
    *
    * @return the version if the property exists, "" otherwise.
    */
    public String VersionName(Locale l)
    {
        String v = getNLSstring(l, EXTENSION_VERSION);
        if (v == null) v = "";
        return v;
    }

    /**
    * Return the value of the specified extension property, localized
    * through the extension NLS bundle when possible.
    */
    public String getNLSstring(Locale locale, String property_name)
    {
       String p = getProperty(property_name);
       if (ext_nls_bundle != null)
       {
          try
          {
            // The raw property value is used as the key into the NLS bundle. If the key is missing
            // from the bundle, the raw value is returned unchanged. A missing property gives a
            // null key, and what the bundle does with a null key depends on MultiLocaleBundle.
            String localized = ext_nls_bundle.getString(locale, p);
            p = localized;
          }
          catch (MissingResourceException mrx) {}
       }

       return p; 
    }

    /// --- More shadowed object methods ---

    /**
    * Update this TWGShadowedObject's persistent state version
    */
    public void UpdateShadowVersion()
    {
        state_version = TWGActiveConsole.nextShadowVersion();
    }

    /**
    * Get the TWGShadowedObject's persistent state version
    *
    * @return the persistent state version
    */
    public long GetShadowVersion()
    {
       return state_version;
    }
    
    /**
    * Return the corresponding console shadow class used in creating
    * the shadow TWGShadowObjectRef's
    * @return corresponding console shadow class
    */
    public String GetConShadowClass()
    {
        return SHADOWCLASS;
    }

    /**
    * Returns the persistent state byte array for this TWGShadowedObject
    * @param locale Locale used if object is localized, may be ignored
    * @return persistent state byte array
    */
    public byte[] GetShadowRecord(Locale locale)
    {
       String vend    = VendorName(locale);
       String name    = ExtensionName(locale);
       String ver     = VersionName(locale);
       String cname   = getClass().getName();
       // The shadow record built below is a fixed 32-byte header of little-endian ints followed by
       // a string area. Header slots: 0 header length, 4 vendor offset, 8 name offset, 12 version
       // offset, 16 flags, 20 class name offset, 24 property count, 28 offset of the first
       // property. The size is summed first so the buffer is allocated once; any change to the
       // strings written must be mirrored in both passes.
       Set    prop_entries = ext_prop.entrySet(); 

       // determine storage for the header and string table
       int len =  TWGEXT_SHAD_HDRLEN + 
                  IntelByteBuffer.GetCompUnicodeLength(vend) + 
                  IntelByteBuffer.GetCompUnicodeLength(name) + 
                  IntelByteBuffer.GetCompUnicodeLength(ver) + 
                  IntelByteBuffer.GetCompUnicodeLength(cname);

       {
           // Each property contributes its key and its value as two packed strings, in entry-set
           // order. The same set is iterated again when writing, so the sizes match as long as
           // ext_prop is not modified between the two passes.
           Iterator i = prop_entries.iterator();
           while (i.hasNext())
           {
               Map.Entry entry = (Map.Entry) i.next();
               len = len + IntelByteBuffer.GetCompUnicodeLength((String) entry.getKey()) +
                           IntelByteBuffer.GetCompUnicodeLength((String) entry.getValue());
           }
       }

       // now lets write everything into our record
       byte buf[] = new byte[len];
       int  off;
       
       // header length
       IntelByteBuffer.WriteLONG(buf, TWGEXT_SHAD_HDRLEN, TWGEXT_SHAD_HDRLEN_OFF);

       // write vend
       off = TWGEXT_SHAD_HDRLEN_OFF + TWGEXT_SHAD_HDRLEN;
       // Every string slot holds the absolute byte offset where that string starts. The vendor
       // string starts right after the 32-byte header, so its slot holds 32.
       IntelByteBuffer.WriteLONG(buf, off, TWGEXT_SHAD_VENDOR_OFF);
       off = IntelByteBuffer.WriteCompUnicode(buf, vend,  off);

       // write name
       IntelByteBuffer.WriteLONG(buf, off, TWGEXT_SHAD_NAME_OFF);
       off = IntelByteBuffer.WriteCompUnicode(buf, name,  off);

       // write vers
       IntelByteBuffer.WriteLONG(buf, off, TWGEXT_SHAD_VERS_OFF);
       off = IntelByteBuffer.WriteCompUnicode(buf, ver,  off);

       // write flags
       IntelByteBuffer.WriteLONG(buf, flags, TWGEXT_SHAD_FLAGS_OFF);
       
       // write class name 
       IntelByteBuffer.WriteLONG(buf, off, TWGEXT_SHAD_CLASSNAME_OFF);
       off = IntelByteBuffer.WriteCompUnicode(buf, cname,  off);

       // write number of props
       int numprops = prop_entries.size();
       IntelByteBuffer.WriteLONG(buf, numprops, TWGEXT_SHAD_NUMPROPS_OFF);

       // write offset to props
       IntelByteBuffer.WriteLONG(buf, off, TWGEXT_SHAD_OFFPROPS_OFF);

       {
          Iterator propIterator = prop_entries.iterator();
          while (propIterator.hasNext())
          {
              Map.Entry entry = (Map.Entry) propIterator.next();

              off = IntelByteBuffer.WriteCompUnicode(buf, (String) entry.getKey(),  off); 
              off = IntelByteBuffer.WriteCompUnicode(buf, (String) entry.getValue(),  off);
          }
       }

       return buf;
    }

    /// Special utility methods

    /**
    * Checks to see if the specified extension classname 
    * is installed/defined.
    *
    * @param cn classname to check.
    *
    * @return true if it's installed, false otherwise.
    */
    public static boolean isExtensionClassDefined(String cn)
    {
       return ext_by_cname.containsKey(cn);
    }

    /**
    * Get the name of the Extension whose method is currently being called.
    *
    * @return the name of the Extension being called (or null).
    */
    public static String getActiveExtensionName()
    {
        return active_ext;
    }

    /**
    * Checks if this extension is disabled via its properties set
    * @return true if disabled; false otherwise
    */
    public final boolean isDisabled()
    {
        return ((flags & FLAGS_DISABLED) == FLAGS_DISABLED);
    }

    /**
    * Checks if this extensions InitClassInstances will be invoked
    * on a second pass
    * @return true if delayed; false otherwise
    */
    public final boolean isClassInitDelayed()
    {
        return ((flags & FLAGS_DELAY_CLASS_INIT) == FLAGS_DELAY_CLASS_INIT);
    }
   
    // prior server version of 0 means it's not been defined yet
    public static final int PREVIOUS_SERVER_VERSION_NEW_SERVER = 0;
    /**
     * This is read once at class init, so it keeps the prior run's value even after
     * DoStartupCompletion writes the current version.
     */
    private static int prev_server_version = PREVIOUS_SERVER_VERSION_NEW_SERVER;

    static
    {
       TWGRas.entry(4L, "TWGExtension.<clinit>");

       // A fresh persistent store forces "new server" even when the registry still holds an old
       // LastRunVersion. A registry read failure is also treated as new.
       if (TWGPersistentObject.isNewPersistentStore())
       {
           prev_server_version = PREVIOUS_SERVER_VERSION_NEW_SERVER;
           TWGRas.debug(4L,
                   "TWGExtension.<clinit>: Previous server version=NEW");
       }
       else
       {
          try
          {
             prev_server_version = Registry.getInt("CurrentVersion", "LastRunVersion");
          }
          catch (RegistryException rx)
          {
            prev_server_version = PREVIOUS_SERVER_VERSION_NEW_SERVER;        
          }

          TWGRas.debug(4L,
                  "TWGExtension.<clinit>: previous server version=" + prev_server_version);
       }
     
       TWGRas.debug(4L,
                  "TWGExtension.<clinit>: current server version=" + TWGVersion.getVersion());
     
       // load default class list now
       for (int i = 0; i < def_registered_classes.length; i++)
       {
           try
           {
               Class cls = Class.forName(def_registered_classes[i]);
               all_registered_classes.put(def_registered_classes[i], cls);
           }
           catch (ClassNotFoundException cnfx)
           {
              TWGRas.error(4L,
                           "TWGExtension.<clinit>: Error registering default class " +
                           def_registered_classes[i]);
           }    
       }

       TWGRas.exit(4L, "TWGExtension.<clinit>");
    }

    /**
    * Returns whether the current server run is for a new install or
    * a new config (removed the registry and LastRunVersion does not exist)
    * @return true if it is new; false otherwise
    */
    public static boolean isNewInstallOrConfig()
    {
       return (prev_server_version == PREVIOUS_SERVER_VERSION_NEW_SERVER);
    }

    /**
    * Returns whether the current server run is for a when is:
    *    a. A new install (ie, first execution)
    *    b. Different Server Builds 
    * @return true if different server run; false otherwise
    */
    public static boolean isUpdatedServerBuildOrVersion()
    {
       // A new install (previous version 0) also counts as updated, since 0 never equals a real
       // version.
       return (prev_server_version != TWGVersion.getVersion());
    }

    /**
    * Returns whether the current server run is for a when is:
    *    a. A new install (ie, first execution)
    *    b. Different Server Version (ie, major/minor not point releases)
    * @return true if different server run; false otherwise
    */
    public static boolean isUpdatedServerVersion()
    {
       // Integer division by 1000000 compares only the high-order part of the version number. For
       // example, 5200100 and 5200300 both give 5 and count as the same version, while 5200100 and
       // 6100000 count as different.
       return (prev_server_version/1000000 != TWGVersion.getVersion()/1000000);
    }

    /**
    * Returns the version of the immediate prior run server build/version  
    * @return the version of the immediate prior run server build/version
    */
    public static int getLastStartupVersion()
    {
       return prev_server_version;
    }

    /**
    * Returns the version of the current server build/version
    * @return the version of the current server build/version
    */
    public static int getCurrentStartupVersion()
    {
       return TWGVersion.getVersion();
    }

}// TWGExtension
