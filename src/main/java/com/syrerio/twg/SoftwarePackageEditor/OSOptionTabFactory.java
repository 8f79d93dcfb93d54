/*
 * Reads a properties file whose values name OS options tab classes. It drops each entry whose
 * class is a known tab that PkgFunc reports as unsupported. getTabs then returns the remaining
 * class names, and create builds a tab from such a name by reflection, passing the parent frame
 * and mode.
 */
package com.syrerio.twg.SoftwarePackageEditor;

import java.awt.Frame;
import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Enumeration;
import java.util.Properties;

class OSOptionTabFactory
{
    private Properties _props = new Properties();
    static Class aixOptionsTabClass;
    static Class hpuxOptionsTabClass;
    static Class linuxOptionsTabClass;
    static Class os400OptionsTabClass;
    static Class solarisOptionsTabClass;
    static Class ntOptionsTabClass;
    static Class win95OptionsTabClass;

    OSOptionTabFactory(String file)
    {
        BufferedInputStream in = null;

        try
        {
            in = new BufferedInputStream(new FileInputStream(file));
            // Only the values matter to the tabs offered later; keys are used only to remove
            // entries.
            _props.load(in);

            Enumeration keys = _props.keys();

            String key = null,
                   cl  = null;
            // An entry is removed when isSupported returns false for its class name, so getTabs
            // never lists it.
            while (keys.hasMoreElements())
            {
                key = keys.nextElement().toString();
                cl  = _props.get(key).toString();

                if (! isSupported(cl))
                    _props.remove(key);
            }
        }
        catch (IOException e2)
        {
            // A missing or unreadable file is only printed, and the factory keeps whatever entries
            // were loaded, which may be none.
            e2.printStackTrace();
        }
        finally
        {
            try
            {
                if (in != null)
                    in.close();
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
        }
    }

    private boolean isSupported(String cl)
    {
        // Each known tab class is loaded once, cached in its static field, and its name is
        // compared with the value. If a class is absent, classForName throws NoClassDefFoundError,
        // which the constructor does not catch.
        if (cl.equals((aixOptionsTabClass == null ? (aixOptionsTabClass = classForName("com.syrerio.twg.SoftwarePackageEditor.AIXOptionsTab")) : aixOptionsTabClass).getName()))
            return PkgFunc.isSupported(PkgFunc.TAB_AIX);

        if (cl.equals((hpuxOptionsTabClass == null ? (hpuxOptionsTabClass = classForName("com.syrerio.twg.SoftwarePackageEditor.HPUXOptionsTab")) : hpuxOptionsTabClass).getName()))
            return PkgFunc.isSupported(PkgFunc.TAB_HPUX);

        if (cl.equals((linuxOptionsTabClass == null ? (linuxOptionsTabClass = classForName("com.syrerio.twg.SoftwarePackageEditor.LinuxOptionsTab")) : linuxOptionsTabClass).getName()))
            return PkgFunc.isSupported(PkgFunc.TAB_LINUX);

        if (cl.equals((os400OptionsTabClass == null ? (os400OptionsTabClass = classForName("com.syrerio.twg.SoftwarePackageEditor.OS400OptionsTab")) : os400OptionsTabClass).getName()))
            return PkgFunc.isSupported(PkgFunc.TAB_OS400);

        if (cl.equals((solarisOptionsTabClass == null ? (solarisOptionsTabClass = classForName("com.syrerio.twg.SoftwarePackageEditor.SolarisOptionsTab")) : solarisOptionsTabClass).getName()))
            return PkgFunc.isSupported(PkgFunc.TAB_SOLARIS);

        if (cl.equals((ntOptionsTabClass == null ? (ntOptionsTabClass = classForName("com.syrerio.twg.SoftwarePackageEditor.NTOptionsTab")) : ntOptionsTabClass).getName()))
            return PkgFunc.isSupported(PkgFunc.TAB_WIN_NT);

        if (cl.equals((win95OptionsTabClass == null ? (win95OptionsTabClass = classForName("com.syrerio.twg.SoftwarePackageEditor.Win95OptionsTab")) : win95OptionsTabClass).getName()))
            return PkgFunc.isSupported(PkgFunc.TAB_WIN_9X);

        // A name that matches none of the known tabs counts as supported and stays in the list.
        return true;
    }

    public Enumeration getTabs()
    {
        // This returns the class-name values, not the keys, in no set order.
        return _props.elements();
    }

    public OsOptionsTab create(String key, Frame parent, int mode)
    {
        try
        {
            // key must be a fully qualified class name, such as a value from getTabs.
            Class c = Class.forName(key);
            // Only the first public constructor is used, called with the parent and an Integer
            // mode, so it must accept those two arguments.
            Constructor cons = c.getConstructors()[0];
            Object[] parms = { parent, new Integer(mode) };
            return (OsOptionsTab)cons.newInstance(parms);
        }
        catch (ClassNotFoundException e1)
        {
            e1.printStackTrace();
        }
        catch (IllegalAccessException e2)
        {
            e2.printStackTrace();
        }
        catch (InstantiationException e3)
        {
            e3.printStackTrace();
        }
        catch (InvocationTargetException e4)
        {
            // The exception thrown by the tab's own constructor is printed, not its reflective
            // wrapper.
            e4.getTargetException().printStackTrace();
        }

        // Any caught failure ends here, so callers must handle a null tab.
        return null;
    }

  /**
   * Loads a class by name, reporting a missing class as NoClassDefFoundError.
   */
  static Class classForName(String className) {
    try {
      return Class.forName(className);
}
    catch (ClassNotFoundException e) {
      throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
}
  }


}
