package com.syrerio.twg.cim;

/**
 *
 * This class contains the class definition for a CIM instance.
 *
 * @see         aCIMInstance
 * @see			CIMProperty
*/
public class CIMInstance extends aCIMInstance {
    /**
     * Stays 0 unless the protected constructor supplies an ID.
     */
    private long MOID=0;

   /**
     * CIMInstance contructor.  Creates a CIM instance with a default MOID value of 0.
     *
     * @param NameSpace containing the instance.
     * @param InstanceString the name of this instance.  This must be globally unique.
     *
     * @see 	iCIMInstanceResponse
     * @see 	iCIMArrayInstanceResponse
     */
    public CIMInstance(String NameSpace, String InstanceString) {
        super(NameSpace,InstanceString);
    }

     /**
     * CIMInstance contructor.  Creates a CIM instance with the given MOID value.
     *
     * @param MOID The CIM Object Manager unique ID for this instance.
     * @param NameSpace containing the instance.
     * @param InstanceString The name of this instance.  This must be globally unique.
     *
     * @see 	iCIMInstanceResponse
     * @see 	iCIMArrayInstanceResponse
     */
    protected CIMInstance(long MOID, String NameSpace, String InstanceString) {
        // Only this constructor records an ID; the public one always leaves it 0.
        super(NameSpace,InstanceString);
        this.MOID = MOID;
     }

    /**
     * Returns the CIM Object Manager unique ID of this instance.  Used in communicating with the CIM Object Manager.
     */
     public long GetMOID() {
        return MOID;
     }
}
