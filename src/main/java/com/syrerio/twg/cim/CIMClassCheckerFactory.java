package com.syrerio.twg.cim;

import com.syrerio.twg.log.TWGRas;

/**
 * The <code>CIMClassCheckerFactory</code> class provides methods to retrieve objects which 
 * implement the <code>CIMClassChecker</code> and <code>CIMClassChecker2</code> interfaces.
 *
 */

public final class CIMClassCheckerFactory {

    /**
     * Get an object which implements the <code>CIMClassChecker</code> interface. This 
     * object is used to check if a CIM class exists in the operating system on which the 
     * TWG code is running.
     *
     * @param nameSpace The namespace in which the CIM class is to be checked.
     * 
     * @return		A <code>CIMClassChecker</code> object, if successful.
     * @return		<code>null</code> if there are any problems while loading the CIMClassChecker.
     * 
     */
    public static CIMClassChecker getInstance(String nameSpace)	{
	
	// Returns null instead of throwing, so callers must test the result; NoClassDefFoundError is
	// caught too, so missing CIM client libraries just disable checking.
	CIMClassChecker impl = null;

	try {
	    impl = new CIMClassCheckerImpl(nameSpace);
	} catch (NoClassDefFoundError exception ) {
	    TWGRas.error(67108864L,"CIMClassCheckerFactory.getInstance: exception = " + exception);
	} catch (Exception exception ) {
	    TWGRas.error(67108864L,"CIMClassCheckerFactory.getInstance: exception = " + exception);

	}

	return impl;
    }

    /**
     * Get an object which implements the <code>CIMClassChecker2</code> interface. This 
     * object is used to check if a CIM class exists in the operating system on which the 
     * TWG code is running.
     *
     * @param nameSpace The namespace in which the CIM class is to be checked.
     * 
     * @return		A <code>CIMClassChecker2</code> object, if successful.
     * @return		<code>null</code> if there are any problems while loading the CIMClassChecker2.
     * 
     */
     public static CIMClassChecker2 getChecker2Instance(String nameSpace)	{
	
	// Same null-on-failure rule as getInstance, but hands back the checker whose checkClass and
	// close may throw.
	CIMClassChecker2 impl = null;

	try {
	    impl = new CIMClassChecker2Impl(nameSpace);
	} catch (NoClassDefFoundError exception ) {
	    TWGRas.error(67108864L,"CIMClassCheckerFactory.getChecker2Instance: exception = " + exception);
	    impl = null;
	} catch (Exception exception ) {
	    TWGRas.error(67108864L,"CIMClassCheckerFactory.getChecker2Instance: exception = " + exception);
	    impl = null;

	}

	return impl;
    }


    /*
     * Prevent extension of this class and/or instantiation from external code.
     */	
    private CIMClassCheckerFactory()	{
    }
}
