package com.syrerio.twg.cim;

import com.syrerio.twg.log.TWGRas;

/**
 * The <code>CIMClassCheckerImpl</code> class provides methods which are
 * used to check for the existence of a CIM class on a machine with
 * a specified name space.
 *
 * @see CIMClassChecker
 *
 */

public final class CIMClassCheckerImpl implements CIMClassChecker {

    /*
     * Use the CIMClassChecker2 implementation.
     */
    private	CIMClassChecker2Impl	impl = null;


    /**
     * Thin wrapper that hides the exceptions of CIMClassChecker2Impl.
     */
    public CIMClassCheckerImpl(String nameSpace)
	throws NoClassDefFoundError,Exception {

	if (TWGRas.isTraceCIM ) {
	    TWGRas.entry(67108864L,"CIMClassCheckerImpl.<init>: nameSpace = " + nameSpace);
	}

	impl = new CIMClassChecker2Impl(nameSpace);

	if (TWGRas.isTraceCIM ) {
	    TWGRas.exit(67108864L,"CIMClassCheckerImpl.<init>: nameSpace = " + nameSpace);
	}
    	
	return;
    }


    /**
     * Check whether the CIM class exists in the operating system on which the TWG code
     * is running.
     *
     * @param className The fully qualified name of the CIM class to be checked for existence.
     * @return      <code>true</code>, if the CIM class exists.
     * @return      <code>false</code>, if the CIM class does not exist.							 
     */
    public boolean checkClass(String className)	{
		
	if (TWGRas.isTraceCIM ) {
	    TWGRas.entry(67108864L,
			 "CIMClassCheckerImpl.checkClass: className = " + className);
	}
		
	boolean rc = false;

	// Every failure, including CIM_ERR_FAILED, is swallowed here and reported as false.
	try {
	     rc = impl.checkClass(className);
	} catch (Exception exception) {
	}

	if (TWGRas.isTraceCIM ) {
	    TWGRas.exit(67108864L,"CIMClassCheckerImpl.checkClass: rc = " + rc);
	}

	return rc;
    }


    /**
     * Close failures are logged only, so callers can close without a try block.
     */
    public void close()	{

	try {
	    impl.close();
	} catch (Exception exception) {
	    com.syrerio.twg.log.TWGRas.error(67108864L,
				  "CIMClassCheckerImpl.close: unable to close CIM client; exception = " + exception);
	}
	
	return;
    }
}
