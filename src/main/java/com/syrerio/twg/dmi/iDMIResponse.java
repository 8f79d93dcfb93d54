package com.syrerio.twg.dmi;

/**
 * Receives the results of iDMIInterface requests. Each list callback gets an array, the count
 * returned and the connection. DMIGetResponse has one form for a single value and one for
 * DMI_MultiRow rows. DMIError carries the failing return code.
 */
public interface iDMIResponse
   {
   public void DMIRegisterReady(DMIInterface Conn);
   public void DMIListComponent(DMIComponent[] Components, 
                       int CompsReturned, DMIInterface Conn);
   public void DMIListGroup(DMIGroup[] Groups, 
                       int GroupsReturned, DMIInterface Conn);
   public void DMIListAttribute(DMIAttribute[] Attrs, 
                       int AttrsReturned, DMIInterface Conn);
   public void DMIListLanguage(String[] Languages, 
                       int LanguagesReturned, DMIInterface Conn);
   public void DMIListClasses(DMIClassInfo[] ClassNames, 
                       int ClassNamesReturned, DMIInterface Conn);
   public void DMIGetResponse(DMIAttributeValue Values, 
                       int ValuesReturned, DMIInterface Conn);
   public void DMIGetResponse(DMI_MultiRow[] Values, 
                       int ValuesReturned, DMIInterface Conn);
   public void DMISetResponse(int ReturnCode, DMIInterface Conn);
   public void DMIError(DMIInterface Conn, int ReturnCode);
   }
