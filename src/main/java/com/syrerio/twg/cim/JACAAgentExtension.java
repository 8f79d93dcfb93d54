package com.syrerio.twg.cim;

import com.ibm.sysmgt.cim.cimfac.CIMClientFactory;
import com.ibm.sysmgt.cim.cimfac.CIMOMHandle;
import com.sun.wbem.cim.CIMException;
import com.sun.wbem.cim.CIMNameSpace;
import com.sun.wbem.security.LocalPasswordCredential;
import com.sun.wbem.security.LocalUserPrincipal;
import com.sun.wbem.security.UserPrincipal;
import com.syrerio.twg.agent.TWGAgentException;
import com.syrerio.twg.agent.TWGAgentExtension;
import com.syrerio.twg.agent.TWGAgentExtensionException;
import com.syrerio.twg.agent.TWGAgentExtensionUninstalledOptionException;
import com.syrerio.twg.libs.TWGEnvironment;
import com.syrerio.twg.log.TWGRas;

import java.security.Principal;

/**
 * <br>
 *
 * This class provides the agent extension support for the
 * DMTF Common Information Model Agent
 * <br>
 */
public class JACAAgentExtension extends TWGAgentExtension
{
    /**
     * Read once when the class loads; a null or empty run-as user makes initAgentExtension fall
     * back to a LocalUserPrincipal.
     */
    private static String cimUser = TWGEnvironment.getRunAsUser();
    
    /**
     * Constructor for the class
     *
     */
    public JACAAgentExtension() {
    	super();
    	TWGRas.entryExit(67108864L,"JACAAgentExtension.JACAAgentExtension");
    }

    /**
     * Agent Extension Init Method.  Creates the cim client, throws an exception if the cim
     * option is not active.  Registers the service node.
     *
     * @throws TWGAgentExtensionException
     */
    public void initAgentExtension() throws TWGAgentExtensionException
    {
        TWGRas.entry(67108864L,"JACAAgentExtension.initAgentExtension");

        // Every catch below clears this and then throws, so the registration block is reached only
        // when the connection attempt raised no exception.
        boolean keepGoing = true;
        CIMOMHandle cc = null;
        // Verify that the cimom is active and bail out if wbem is not running.
        try
        {
            // Connect to the cimom with a new client instance

            // Create a name space for the interface specifying that it is to run
            // on a local interface.
            CIMNameSpace ns = new CIMNameSpace("127.0.0.1");

            // Create a UserPrincipal

            Principal o;

            if (cimUser != null && cimUser.length() > 0)
            {
                o = new UserPrincipal(cimUser);
            }
            else
            {
                o = new LocalUserPrincipal();
            }

            // Get the Password credential for the initial connection
            LocalPasswordCredential lpc = new LocalPasswordCredential();

            // The handle only proves the CIMOM answers. The finally block closes it, so init holds
            // no connection open.
            cc = CIMClientFactory.getClient(ns, o, lpc, 0);

        }
        catch(ClassNotFoundException e)
        {
            keepGoing = false;
            TWGRas.debug(67108864L, "JACAAgentExtension - CIM ClassNotFoundException Exception", e);
            // A missing CIM client class means the option is absent, so it is reported as
            // uninstalled rather than as a failure.
            throw new TWGAgentExtensionUninstalledOptionException(e.toString());
        }
        catch(IllegalAccessException e)
        {
            keepGoing = false;
            TWGRas.debug(67108864L, "JACAAgentExtension - CIM IllegalAccessException Exception", e);
            throw new TWGAgentExtensionException(e.toString());
        }
        catch(InstantiationException e)
        {
            keepGoing = false;
            TWGRas.debug(67108864L, "JACAAgentExtension - CIM InstantiationException Exception", e);
            throw new TWGAgentExtensionException(e.toString());
        }
        catch(CIMException e)
        {
            keepGoing = false;
            TWGRas.debug(67108864L, "JACAAgentExtension - CIM Exception", e);
            // Only an exception whose text is exactly "NO_CIMOM" counts as an uninstalled option;
            // every other CIM error is a plain extension failure.
            if (e.toString().equals("NO_CIMOM"))
            {
                throw new TWGAgentExtensionUninstalledOptionException(e.toString());
            }
            throw new TWGAgentExtensionException(e.toString());
        }
        finally
        {
            // cc is still null if getClient threw. Close errors are only logged so they don't
            // replace the exception already propagating.
            if (cc!= null)
            {
                try
                {
                    cc.close() ;
                }
                catch(CIMException e)
                {
                    TWGRas.debug(67108864L, "cc close exception", e);
                }
            }
        }

        // Only try to register the service if there are no errors above
        if (keepGoing)
        {
            try
            {
                // The node class is named by string, so renaming JACAServiceNode breaks
                // registration without a compile error.
                super.registerService(JACACimConstants.SERVICE_NODE_NAME,"com.syrerio.twg.cim.JACAServiceNode",true);
            }
            catch(TWGAgentException e)
            {
                TWGRas.debug(67108864L, "JACAAgentExtension - error registering ServiceNode: " + e.toString());
                throw new TWGAgentExtensionException(e.toString());
            }
        }
        TWGRas.exit(67108864L,"JACAAgentExtension.initAgentExtension");
    }

    /**
     * Run Agent Extension Method.  Currently does nothing
     *
     * @throws TWGAgentExtensionException
     */
    public void runAgentExtension() throws TWGAgentExtensionException
    {
        TWGRas.entryExit(67108864L,"AgentExtension.runAgentExtension");
    }

    /**
     * Terminate Agent Extension Method.  Deregisters the service node
     *
     * @throws TWGAgentExtensionException
     */
    public void terminatingAgentExtension() throws TWGAgentExtensionException
    {
        TWGRas.entryExit(67108864L,"AgentExtension.terminatingAgentExtension");

        // Must use the same name passed to registerService in initAgentExtension.
        super.deregisterService(JACACimConstants.SERVICE_NODE_NAME);
    }

}
