/*
 * Describes a DMI connection: its spec level, description, file types, registration state and
 * locale override. It also lists the requests for components, groups, attributes, languages, class
 * names and attribute values. Each request returns a boolean and takes the iDMIResponse that
 * receives its result.
 */
package com.syrerio.twg.dmi;

import java.util.Locale;

public interface iDMIInterface
   {
   public String GetSpecLevel();
   public String GetDescription();
   public int[] GetFileTypes();
   public boolean isRegistered();
   public void OverRideLocale(Locale SetTo);
   public void ResetLocal();
   public String GetFileTypeAsString(int x);
   
	public boolean DmiListComponents(iDMIResponse Response, 
	   boolean FirstRequest, int FirstCompID, boolean IgnoreStatus, 
	   boolean FilterOnName, int Order);
   public boolean DmiListComponentsByClass(iDMIResponse Response, 
      boolean FirstRequest, int FirstCompID, boolean IgnoreStatus, 
      boolean FilterOnName, int Order, String Classname, DMIAttributeValue[] KeyList);
   public boolean DmiListGroups(iDMIResponse Response, boolean FirstRequest, 
      int CompID, boolean IgnoreStatus, boolean FilterOnName, int Order,
      int FirstGroupID);
   public boolean DmiListAttributes(iDMIResponse Response, boolean FirstRequest, 
      int CompID, boolean IgnoreStatus, boolean FilterOnName, int Order,
      int GroupID, int FirstAttrID);
   public boolean DmiListLanguages(iDMIResponse Response, int CompID, 
      int GroupID);
   public boolean DmiListClassNames(iDMIResponse Response, int CompID, 
      int GroupID);
   public boolean DmiGetAttribute(iDMIResponse Response, int CompID, 
   	int GroupID, int AttrID, DMIAttributeValue[] KeyList);
   public boolean DmiSetAttribute(iDMIResponse Response, int CompID,
   	int GroupID, DMIAttributeValue[] KeyList, int RequestMode, 
   	DMIAttributeValue NewAttr);
   /**
    * Rows use DMI_MultiRow, whose get form encodes only attribute IDs and whose set form encodes
    * full values.
    */
   public boolean DmiGetMultiple(iDMIResponse Response, DMI_MultiRow[] Rows);
   public boolean DmiSetMultiple(iDMIResponse Response, int RequestMode,
         DMI_MultiRow[] Rows);   
   }
