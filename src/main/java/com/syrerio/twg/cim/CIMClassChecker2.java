package com.syrerio.twg.cim;

/**
 * The <code>CIMClassChecker2</code> interface defines a set of methods that are used
 * to check whether a CIM class exists in the operating system on which the TWG code 
 * is running.
 *
 * @see CIMClassCheckerImpl
 * 
 */

public interface CIMClassChecker2 {

    
     /**
     * Check whether the CIM class exists in the operating system on which the TWG code
     * is running.
     *
     * @return      <code>true</code>, if the CIM class exists.
     * @return      <code>false</code>, if the CIM class does not exist.							 
     */
    boolean checkClass(String className)
	throws Exception;


    /**
     * Release any resources associated with this object.
     * 
     */
    void close()
	throws Exception;
}
