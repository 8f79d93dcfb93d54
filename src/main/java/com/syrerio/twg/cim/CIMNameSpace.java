package com.syrerio.twg.cim;

/**
 * This class is used by CIMSession and CIMNameSpaceEnum.  There is 
 * rarely a need to instantiate this class directly.
 * @see CIMSession
 * @see CIMNameSpaceEnum
 */


// Class representing a namespace inside the repository, extends the base class
public class CIMNameSpace extends aCIMNameSpace
{
   /**
    * Zero unless set by the protected constructor.
    */
   private long MOID;

   // Constructor 
   public CIMNameSpace(String NameSpace)
   {
      super(NameSpace);
   } // end of constructor


   // Constructor 
   protected CIMNameSpace(long MOIDIn,String NameSpace)
   {
      super(NameSpace);
      MOID = MOIDIn;
   } // end of constructor

   //---------------------------------------------------------------------
   // Returns the MOID that is associated with this object
   //---------------------------------------------------------------------
   public long GetMOID()
   {
      return MOID;
   } // end of GetMOID

} // end of class
