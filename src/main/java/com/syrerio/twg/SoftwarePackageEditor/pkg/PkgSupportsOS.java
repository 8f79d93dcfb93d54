package com.syrerio.twg.SoftwarePackageEditor.pkg;

import java.util.ArrayList;

/////////////////////////////////////////////////////////////////////////
//
// Interface: PkgSupportsOS
//
// Description:
// This interface should be implemented by all software packages that
// include OS specific data or commands.  This interface defines the
// OS specific operations.
//
public interface PkgSupportsOS extends Pkg
{
   /**
    * Retrieves the OS-specific data at the specified index.
    * @param index An 0-based index into the list of OS-specific data
    * @return The data at the specified index.
    */
   public abstract PkgOS getOS(int index);

   /**
    * Adds a OS-specific data to the collection.
    * @param data The OS data.
    */
   public abstract void addOS(PkgOS data);

   /**
    * Removes the OS-specific data from the collection by index.
    * @param index An 0-based index into the list of OS-specific data
    * @return <code>true</code> if the data was successfully removed.
    */
   public abstract boolean removeOS(int index);

   /**
    * Clears the OS data.
    */
   public abstract void clearOSes();

   /**
    * Retrieves to collection of OS-specific data.
    * @return The collection of OS-specific data.
    */
   public abstract ArrayList getOSes();
}
