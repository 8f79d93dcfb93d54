package com.syrerio.twg.cim;

/**
 *
 * This class contains the class definition for a CIM method.
 *
 * @see         aCIMMethod
 * @see         CIMMethodCall
*/
public class CIMMethod extends aCIMMethod {
    /**
     * Stays 0 unless the protected constructor supplies an ID.
     */
    private long MOID=0;

    /**
     * CIMMethod contructor.  Creates a CIM method with a default MOID value of 0.
     *
     * @param MethodString Method name of this method.
     *
     * @see 	CIMMethodCall#GetMethodCallInformation
     */
    public CIMMethod(String MethodString) {
        super(MethodString);
    }

     /**
     * CIMMethod contructor.  Creates a CIM method with the given MOID value.
     *
     * @param MOID The CIM Object Manager unique ID for this method.
     * @param MethodString The method name of this method.
     */
    protected CIMMethod(long MOID, String MethodString) {
        // Only this constructor records an ID; the public one always leaves it 0.
        super(MethodString);
        this.MOID = MOID;
     }

    /**
     * Returns the CIM Object Manager unique ID of this method.  Used in communicating with the CIM Object Manager.
     */
     public long GetMOID() {
        return MOID;
     }
}
