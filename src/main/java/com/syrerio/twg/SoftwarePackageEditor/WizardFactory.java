package com.syrerio.twg.SoftwarePackageEditor;

import com.syrerio.twg.console.TWGMainGUI;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Properties;

/**
 * A factory class to create wizard classes.
 * <br> To get a list of all the wizard names use:
 * <br> <tt>WizardFactory f = new WizardFactory(fileName);</tt>
 * <br><tt>Iterator i = f.getWizards();</tt> 
 * <br><tt>while (i.hasNext())</tt>
 * <br>
 *
 */
class WizardFactory {

	/**
	 * Keys are the names that each wizard class returns from its static getWizardName, not the
	 * keys in the properties file.
	 */
	private HashMap _names; // Map of wizard names to classes
	private Properties _props;

	/**
	 * Constructor.
	 * @param filename : File containing key=class statements for all
	 * the wizards to load.
	 */
	WizardFactory(String filename) {
		super();
		_props = new Properties();
		_names = new HashMap();
		BufferedInputStream in = null;
		// Any failure stops the loop, so wizards listed after a bad entry are not loaded and the
		// factory keeps only those found so far.
		try {
			in = new BufferedInputStream(new FileInputStream(filename));
			_props.load(in);
			Enumeration keys = _props.keys();
			String name = null;
			Class theClass = null;
			Method creator = null;
			while(keys.hasMoreElements()) {
				name = keys.nextElement().toString();
				theClass = Class.forName(_props.get(name).toString());
				if (isSupported(theClass)) {
		                    // getWizardName must be a public static method taking no arguments; it
		                    // is called with a null target.
		                    creator = theClass.getMethod("getWizardName", null);
		                    _names.put(creator.invoke(null, null).toString(), theClass);
			        }
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			// The exception thrown inside getWizardName is printed, rather than the reflection
			// wrapper around it.
			e.getTargetException().printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} finally {
			try {
				if (in != null)
					in.close();
			} catch (IOException ignore) { ignore.printStackTrace(); }
		}
	}

	/**
	 * Check if importers are supported.
	 */
	private boolean isSupported(Class theClass) {
	    if (theClass.equals(AIXImporter.class)) {
	        return PkgFunc.isSupported(PkgFunc.WIZARD_AIX);
	    } else if (theClass.equals(HPUXImporter.class)) {
	        return PkgFunc.isSupported(PkgFunc.WIZARD_HPUX);
	    } else if (theClass.equals(MSIImporter.class)) {
	        return PkgFunc.isSupported(PkgFunc.WIZARD_MSI);
	    } else if (theClass.getName().indexOf(".OS400Importer") != -1) {
	        return PkgFunc.isSupported(PkgFunc.WIZARD_OS400);
	    } else if (theClass.equals(RPMImporter.class)) {
            return PkgFunc.isSupported(PkgFunc.WIZARD_LINUX);
        } else if (theClass.equals(SolarisImporter.class)) { 
            return PkgFunc.isSupported(PkgFunc.WIZARD_SOLARIS);
	    }
	    // A class not listed above is always supported.
	    return true;
	}

	/**
	 * Get list of all the wizard name supported by this package editor.
	 * @return List of wizard names.
	 */
	public Iterator getWizards() {
		return _names.keySet().iterator();
	}

	/**
	 * Get the wizard class that this name maps to.
	 * @param wizardName : Friendly name for the desired wizard.
	 * @return The wizard class, null if this factory does not contain the
	 * requested wizard.
	 */
	public Class getWizardClass(String wizardName) {
		return (Class)_names.get(wizardName);
	}

	/**
	 * Create a new instance of the named wizard.
	 */
	public SPEWizard create(String wizardName, TWGMainGUI mainGUI) {
		try {
			Class theClass = (Class)_names.get(wizardName);
			// An unknown name gives a null class, so this line throws NullPointerException, which
			// is not caught here. mainGUI is never used.
			return (SPEWizard)theClass.newInstance();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		}
		return null;
	}
	
}
