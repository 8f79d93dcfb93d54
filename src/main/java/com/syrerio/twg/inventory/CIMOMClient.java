/*
 * Shares one CIMOM connection per host and namespace through a static table keyed by a lowercased
 * "\\host\namespace" string, with a use count kept by getCIMOMClient and close. The constructor
 * builds the namespace and opens a handle as the configured run-as user, or as the local user when
 * none is set. enumerateInstances and associators pass their work to that handle with fixed flag
 * arguments and a null property list. Each getCIMOMClient call should be matched by one close; the
 * handle is closed and the table entry removed when the count returns to zero.
 */
package com.syrerio.twg.inventory;

import com.ibm.sysmgt.cim.cimfac.CIMClientFactory;
import com.ibm.sysmgt.cim.cimfac.CIMFactory;
import com.ibm.sysmgt.cim.cimfac.CIMOMHandle;
import com.sun.wbem.cim.CIMException;
import com.sun.wbem.cim.CIMNameSpace;
import com.sun.wbem.cim.CIMObjectPath;
import com.sun.wbem.security.LocalPasswordCredential;
import com.sun.wbem.security.LocalUserPrincipal;
import com.sun.wbem.security.UserPrincipal;
import com.syrerio.twg.libs.TWGEnvironment;
import com.syrerio.twg.log.TWGRas;

import java.security.Principal;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * A client wrapper around the JCIM API to provide a single point of entry.
 *
 */
public class CIMOMClient 
{
	//Key is "\\host\namespace"
	private static Hashtable clients = new Hashtable();

	private static CIMFactory cimfactory = new CIMFactory();
	private static CIMClientFactory clientFactory = new CIMClientFactory();

	/**
	 * Read once at class load; a null or empty value selects LocalUserPrincipal in the
	 * constructor.
	 */
	private static String cimUser = TWGEnvironment.getRunAsUser();
	
	/**
	 * Number of getCIMOMClient calls not yet matched by close().
	 */
	private int usecount;
	private String host;
	private String nameSpace;
	
	private CIMNameSpace ns;
	private CIMOMHandle cimHandle;

	/**
	 * <p>
	 * CIMOMClient constructor
	 * 
	 */
	private CIMOMClient(String host, String nameSpace) throws CIMException 
	{
		TWGRas.entry(16L, "CIMOMClient.<init> namespace: " + nameSpace + " host: " + host);

		this.host = host;
		this.nameSpace = nameSpace;
		this.usecount = 0;

		ns = cimfactory.newCIMNameSpace(host,nameSpace);

		// Every failure while creating the client is rethrown as CIMException with the cause in
		// the message, so callers handle one exception type. Nothing is cached on failure, because
		// the table put happens only after construction succeeds.
		try
		{  
			Principal p = null;
			if (cimUser != null && cimUser.length() > 0)
				p = new UserPrincipal(cimUser);
			else
				p = new LocalUserPrincipal();
			LocalPasswordCredential lpc = new LocalPasswordCredential();
			cimHandle = clientFactory.getClient(ns,p,lpc,16);
			
			TWGRas.debug(16L, "CIMOMClient.<init> Successfully created CIMClient: " + ns);
		} 
		catch (CIMException e) 
		{
			TWGRas.error(16L, "CIMException creating CIMOMClient "+ e);

			throw new CIMException("Unable to create CIMOMClient " + e);
		} 
		catch (ClassNotFoundException cnfe)
		{
			TWGRas.error(16L, "CIMOMClient.<init> ClassNotFoundException " + cnfe);

			throw new CIMException("Unable to find CIMOMClient class " + cnfe);
		}
		catch (IllegalAccessException iae)
		{
			TWGRas.error(16L, "CIMOMClient.<init> IllegalAccessException " + iae);

			throw new CIMException("Unable to create CIMOMClient " + iae);
		}
		catch (InstantiationException ie)
		{
			TWGRas.error(16L, "CIMOMClient.<init> InstantiationException " + ie);

			throw new CIMException("Unable to instantiate CIMOMClient " + ie);
		}

		TWGRas.exit(16L, "CIMOMClient.<init> namespace: " + nameSpace + " host: " + host);
	}

	/**
	 * <p>
	 * returns a CIMOMClient
	 * 
	 * @param host
	 * @param nameSpace
	 */
	public static CIMOMClient getCIMOMClient(String host, String nameSpace) throws CIMException
	{
		CIMOMClient cc = null;
		
		String hash = createHashKey(host,nameSpace);

		cc = (CIMOMClient) clients.get(hash);
		
		if (cc == null)
			{
				cc = new CIMOMClient(host,nameSpace);
				clients.put(hash,cc);
			}
		if (cc != null)
			cc.usecount ++;
		
		return cc;
	}

	/**
	 * <p>
	 * creates a new CIMObject path
	 * 
	 * @param className
	 */
	public CIMObjectPath getNewCIMObjectPath(String className) 
	{
		return cimfactory.newCIMObjectPath(className);
	}

	/**
	 * <p>
	 * Close the CIMHandle
	 * 
	 */
	public void close() throws CIMException 
	{
		// The handle is closed only when the count reaches zero. A later getCIMOMClient for the
		// same key then finds no entry and opens a new connection.
		usecount--;
				
		if (usecount == 0 && cimHandle != null) 
		{
			TWGRas.debug(16L, "CIMOMClient.close CIMOMClient: " + host + ":" + nameSpace);

			clients.remove(createHashKey(host,nameSpace));
			cimHandle.close();
		}
	}

	/**
	 * <p>
	 * Enumerate instances given the Object path
	 * 
	 * @param path
	 */
	public Enumeration enumerateInstances(CIMObjectPath path) throws CIMException 
	{
		Enumeration e = null;

		TWGRas.debug(16L, "CIMOMClient.enumerateInstances :" + path.toString() 
				+ " host: " + path.getHost() 
				+ " ns: " + path.getNameSpace() 
				+ " ObjectName: " + path.getObjectName()
				+ " in XML: " + path.toXml());

		// Returns the handle's enumeration directly, so results are read through the open handle
		// and must be consumed before the last close().
		e = cimHandle.enumerateInstances(path,true,false,false,false,null);

		return e;
	}

	/**
	 * <p>
	 * Enumerate associated instances given the Object path
	 * 
	 * @param objectName
	 */
	public Enumeration associators(CIMObjectPath objectName, String assocClass, String resultClass, 
							   String role, String resultRole) throws CIMException
	{
		Enumeration e = null;

		TWGRas.debug(16L, "CIMOMClient.associators for :" + objectName.toString()
				+ " host: " + objectName.getHost()
				+ " ns: " + objectName.getNameSpace()
				+ " ObjectName: " + objectName.getObjectName()
				+ " in XML: " + objectName.toXml());

		e = cimHandle.associators(objectName, assocClass, resultClass, 
							   role, resultRole, false,false,null);

		return e;
	}

	/**
	 * <p>
	 * Creates a CIMOMClient hashtable lookup key.
	 * 
	 * @param host
	 * @param nameSpace
	 */
	private static String createHashKey(String host, String nameSpace) 
	{
		// For example, host "Srv1" and namespace "root/cimv2" give the key "\\srv1\root/cimv2".
		StringBuffer sb = new StringBuffer();

		sb.append("\\\\");
		sb.append(host);
		sb.append("\\");
		sb.append(nameSpace);

		return sb.toString().toLowerCase();
	}
}
