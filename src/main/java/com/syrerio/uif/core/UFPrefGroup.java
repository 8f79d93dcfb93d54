package com.syrerio.uif.core;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;

public class UFPrefGroup implements Serializable {

    /**
     * Constructs a UFPrefGroup instance, and initializes the <code>isDirty</code>
     * member to false.
     *
     * @param name name of this preference group.  Used as a keyword to identify the
     * group within a list of groups.
     */
   public UFPrefGroup(String name) {
      ivName = name;
      this.setDirty(false);
   }

   /**
    * Get the name of the group.
    *
    * @return the name of this <code>UFPrefGroup</code>.
    */
   public String getName() {
      return ivName;
   }

   /**
    * Add a preference to the hashtable of preferences. 
    *
    * @param pref the preference object to add
    */
   public void addPreference(UFPreference pref) {
      if (ivPrefs == null) ivPrefs = new Hashtable();
      ivPrefs.put(pref.getPrefName(), pref);
      this.setDirty(true);
   }

   /**
    * Remove a preference from the group
    *
    * @param pref the preference object to remove
    */
   public void removePreference(UFPreference pref) {
      if (ivPrefs != null) 
      {
         ivPrefs.remove(pref.getPrefName());
	 this.setDirty(true);
      }
   }

   /**
    * Remove a preference from the group by name.
    * @param prefName the name of the preference to remove.
    */
   public void removePreference(String prefName) {
      if (ivPrefs != null) 
      {
         ivPrefs.remove(prefName);
	 this.setDirty(true);
      }
   }

   /**
    * Retrieve a preference from the group.
    * @param prefName the name of the preference to be retrieved
    * @return the UFPreference object with the given name, or null if not found.
    */
   public UFPreference getPreference(String prefName) {
      UFPreference ret = null;
      if (ivPrefs != null) {
         ret = (UFPreference)ivPrefs.get(prefName);
      }
      return ret;
   }

    /**
      * Lists the names of the preferences
      *
      * @return enumeration of preference names
      */
   public Enumeration listPrefs() {
      Enumeration ret = null;
      if (ivPrefs != null) {
         ret = ivPrefs.keys();
      }
      return ret;
   }

   /**
    * Used by UFPlugInComponent.savePreferences() to set the dirty flag
    * so that it will not write to disk if we have not changed anything.
    * @param flag the boolean value to set the ivDirty member.
    */
   public void setDirty(boolean flag) 
   {
	   ivDirty = flag;
   }

   /**
    * @return the boolean value of the ivDirty member.
    * @see #setDirty(boolean)
    */
   public boolean isDirty() 
   {
	   return ivDirty;
   }

   private String ivName = null;
   private Hashtable ivPrefs = null;
   private transient boolean ivDirty;
}
