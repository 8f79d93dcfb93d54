package com.syrerio.uif.core;

import com.syrerio.twg.libs.TWGEnvironment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Enumeration;
import java.util.Hashtable;

public class UFPlugInComponent extends UFComponent {

   // trace bean
   private int myComponent = 0;
   private UFTraceBean uftb = null;
   private static final String CONSOLE_DATA_DIR = ".tmeconsole";

    /**
     * Base constructor for UIFramework plugin components
     */
   public UFPlugInComponent() {
      this.myComponent = UIFTraceLoader.COMP_UIF;
      this.uftb = UIFTraceLoader.loadTraceBean();
	  long startTime = this.uftb.traceRecord(UFTraceBean.PREFIX_ENTRY, 
		  this.myComponent, UIFTraceLoader.TYPE_CONSTRUCTOR,
        this.getClass().getName()); 
      ivInited = false;
      ivParameters = new Hashtable(50);    // initialize parameters
      long endTime = this.uftb.traceRecord(UFTraceBean.PREFIX_EXIT, 
		  this.myComponent, UIFTraceLoader.TYPE_CONSTRUCTOR,
        this.getClass().getName()); 
      this.uftb.traceRecord(UFTraceBean.PREFIX_ELAPSED_TIME, 
		  this.myComponent, UIFTraceLoader.TYPE_ELAPSED_TIME,
        "for constructor " + this.getClass().getName() + 
        " was: " + (endTime - startTime) + " milliseconds");
   }

   // Public Methods
    /**
     * Called when the plugin object is used for the first time
     *
     * Subclasses of plugin components override this method to
     * perform any needed initialization.  
     */
   public void init() {
      ivInited = true;
   }

    /**
     * Called when the plugin object is no longer being used by
     * the tool to which it is attached.
     *
     * Subclasses of plugin components override this method to
     * perform any needed clean-up when their component is no
     * longer being used by their tool. 
     */
   public void uninit() {
   }

    /**
     * Returns the initialized state of the plugin.
     *
     * @return  the initialized state of the plugin.
     */
   public boolean isInited() {
      return ivInited;
   }

    /**
     * Returns the value of the specified parameter.
     *
     * @param key
     *
     * @return  always null in this base class.
     *          
     */
   public String getParameterValue(String key) {
      return null;
   }

    /**
     * Gets an enumeration of all the parameters specified on the HTML
     * applet tag. This method is typically called from subclasses which
     * have to handle the parameters in different ways based on the
     * type of input object.
     *
     * <p>All of the parameters are enumerated as <code>UFParameter</code>
     * objects.
     *
     * @return An enumeration of all the parameters
     *         or null if there are no parameters; always null in this base class.
     *
     */
   public Enumeration parameters() {
      return null;
   }
   
    /**
     * This method is used to add parameters to end of the internal
     * parameter list.
     *
     * @param key key for parameter
     * @param value value for parameter
     */
   public void addParameter(String key, String value) {
   }

   public void printParams() {
   }

   // handy functions for saving and loading preferences
   public static UFPrefGroup loadPreferences(String relPath) {
      UFPrefGroup grp = null;
      FileInputStream istream;
	  ObjectInputStream objStream = null;
      try {
		String rootPath = TWGEnvironment.getTempDataDirectory();
        File serFile = new File(rootPath, relPath);
		if (serFile.exists()) {
			istream = new FileInputStream(serFile);
			objStream = new ObjectInputStream(istream);
			grp = (UFPrefGroup)objStream.readObject();
			istream.close();
			grp.setDirty(false);
		}
		
      }
      catch (SecurityException sex) {
      }
      catch (Exception ex) {
         UFExceptionHandler.GeneralExceptionHandler(ex, true, "UFPlugInComponent::loadPreferences() caught: " + ex);
      }
      return grp;
   }

    /**
     * Loads the preferences group from the disk file specified
     * @param rootPath directory containing the file
	 * @param relPath file name
     */
 public static UFPrefGroup loadPreferences(String rootPath, String relPath) {
      UFPrefGroup grp = null;
      FileInputStream istream;
	  ObjectInputStream objStream = null;
      try {
        File serFile = new File(rootPath, relPath);
		if (serFile.exists()) {
			istream = new FileInputStream(serFile);
			objStream = new ObjectInputStream(istream);
			grp = (UFPrefGroup)objStream.readObject();
			istream.close();
			grp.setDirty(false);
		}
		
      }
      catch (SecurityException sex) {
      }
      catch (Exception ex) {
         UFExceptionHandler.GeneralExceptionHandler(ex, true, "UFPlugInComponent::loadPreferences() caught: " + ex);
      }
      return grp;
   }
	
     public static void savePreferences(UFPrefGroup grp, String relPath) throws IOException {
		try {
			if (grp == null || grp.isDirty() == false) // nothing to do
				return;
		String fileSeparator = File.separator;
		String fullPath = TWGEnvironment.getTempDataDirectory();
			fullPath = fullPath + fileSeparator + relPath;
			System.out.println("Save path: " + fullPath);
			File serFile = new File(fullPath);
			File parentDirs = new File(serFile.getParent());
			if (parentDirs.exists() == false) {
				if (parentDirs.mkdirs() == false) {
					throw(new FileNotFoundException("Could not create directory " + parentDirs.getName()));
				}
			}
	
			FileOutputStream ostream  = new FileOutputStream(serFile);
			ObjectOutputStream objStream = new ObjectOutputStream(ostream);
			objStream.writeObject(grp);
			objStream.flush();
			ostream.close();
			grp.setDirty(false);
		}
		catch (SecurityException sex) {
		}
		catch (Exception ex) {
			UFExceptionHandler.GeneralExceptionHandler(ex, true, "UFPlugInComponent::savePreferences() caught: " + ex);
		}
	}

    /**
     * Save the preferences group to the disk file specified
     * The rootPath is prepended to the file name; if it is null the
     * temporary data directory is used instead
            * @param rootPath directory where file will be written
     * @param relPath file name
     */
    public static void savePreferences(UFPrefGroup grp, String rootPath, String relPath) throws IOException {
	try {
	   	

	   if (grp == null || grp.isDirty() == false) // nothing to do
		   return;

		if ( rootPath == null )
		{
			savePreferences ( grp, relPath );
			return;
		}
        String fileSeparator = File.separator;
		String fullPath = rootPath + fileSeparator + relPath;
		System.out.println("Save path: " + fullPath);
	    File serFile = new File(fullPath);
		File parentDirs = new File(serFile.getParent());
		if (parentDirs.exists() == false) {
			if (parentDirs.mkdirs() == false) {
   				throw(new FileNotFoundException("Could not create directory " + parentDirs.getName()));
			}
		}

	    FileOutputStream ostream  = new FileOutputStream(serFile);
	    ObjectOutputStream objStream = new ObjectOutputStream(ostream);
	    objStream.writeObject(grp);
	    objStream.flush();
	    ostream.close();
	   grp.setDirty(false);
	}
	catch (SecurityException sex) {
	}
	catch (Exception ex) {
		UFExceptionHandler.GeneralExceptionHandler(ex, true, "UFPlugInComponent::savePreferences() caught: " + ex);
	}
    }

   // initialization state and parameters
   private transient boolean ivInited = false;
   private transient Hashtable ivParameters = new Hashtable(50);
}
