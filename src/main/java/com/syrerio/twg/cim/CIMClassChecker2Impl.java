package com.syrerio.twg.cim;

import com.ibm.sysmgt.cim.cimfac.CIMClientFactory;
import com.ibm.sysmgt.cim.cimfac.CIMOMHandle;
import com.sun.wbem.cim.CIMException;
import com.sun.wbem.cim.CIMNameSpace;
import com.sun.wbem.cim.CIMObjectPath;
import com.sun.wbem.security.LocalPasswordCredential;
import com.sun.wbem.security.LocalUserPrincipal;
import com.sun.wbem.security.UserPrincipal;
import com.syrerio.twg.libs.TWGEnvironment;
import com.syrerio.twg.log.TWGRas;

import java.util.Enumeration;

/**
 * The <code>CIMClassChecker2Impl</code> class provides methods which are
 * used to check for the existence of a CIM class on a 
 * machine with a specified name space.
 *
 * @see CIMClassChecker2
 *
 */

public final class CIMClassChecker2Impl implements CIMClassChecker2 {

    /** 
     * A CIMOMHandle object defining a JCIM client connection to a specified name space.
     * 
     */
    private	CIMOMHandle	client = null;
    
    /*
     * Get the user name used to interact with the CIM server, if any.
     */
    private static String cimUser = TWGEnvironment.getRunAsUser();


    /**
     * Create a <code>CIMClassChecker2Impl</code> object used to check whether a CIM class
     * exists on a machine with a specified name space.
     * <p>
     * If there are any problems connecting to the relevant CIM server, an exception
     * is thrown.
     *
     * @param  nameSpace    the name space of the CIM server.
     * 
     * @exception  Exception If there are any problems connecting to the CIM server.
     */
    public CIMClassChecker2Impl(String nameSpace)
	throws Exception	{
	
	if (TWGRas.isTraceCIM ) {
	    TWGRas.entry(67108864L,"CIMClassChecker2Impl.<init>: nameSpace = " + nameSpace);
	}
		  
	CIMNameSpace ns=new CIMNameSpace();

	ns.setNameSpace(nameSpace);

	UserPrincipal	userPrincipal = null;
	
	// An empty or missing run-as user falls back to the local user principal.
	if (cimUser!= null && cimUser.length() > 0 ) {
	    userPrincipal =  new  UserPrincipal(cimUser);
	} else {
	    userPrincipal = new  LocalUserPrincipal();
	}

	LocalPasswordCredential	lpc = new LocalPasswordCredential();

	if (TWGRas.isTraceCIM && TWGRas.isTraceHigh) {
	    TWGRas.debugH(67108864L,
			 "CIMClassChecker2Impl.<init>: LocalUserPrincipal = " + userPrincipal.toString());
	    TWGRas.debugH(67108864L,
			 "CIMClassChecker2Impl.<init>: LocalPasswordCredential = " + lpc.toString());
	}

	// protocol flags passed to the client factory
	int timeout = 16;

	this.client = CIMClientFactory.getClient(ns, userPrincipal, lpc, timeout);


	if (TWGRas.isTraceCIM ) {
	    TWGRas.exit(67108864L,"CIMClassChecker2Impl.<init>: nameSpace = " + nameSpace);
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
    public boolean checkClass(String className)
	throws Exception	{
		
		
	if (TWGRas.isTraceCIM ) {
	    TWGRas.entry(67108864L,"CIMClassChecker2Impl.checkClass: className = " + className);
	}
		
	boolean rc = false;

	// The name is turned into an object path and its class names are enumerated; any non-null
	// result counts as existing.
	CIMObjectPath	cimObjectPath = new CIMObjectPath(className);

	try {
	    Enumeration enumeration=	this.client.enumerateClassNames( cimObjectPath, false);
    		
	    if ( enumeration != null ) {
		rc = true;
	    } 
	} catch (Exception e) {
	    // Check the exception
	    if (e instanceof CIMException) {

		CIMException ce = (CIMException)e;

		// Only CIM_ERR_FAILED reaches the caller as an exception; every other error is taken to
		// mean the class does not exist and gives false.
		if ("CIM_ERR_FAILED".equals(ce.getID())) {
		    throw new Exception("CIM_ERR_FAILED",ce);
		}
	    }
	}

	if (TWGRas.isTraceCIM ) {
	    TWGRas.exit(67108864L,"CIMClassChecker2Impl.checkClass: rc = " + rc);
	}
	return rc;
    }


    public void close()
	throws Exception	{
	// Throws NullPointerException if the client was never set, though the constructor either sets
	// it or throws.
	client.close();
    }
}
