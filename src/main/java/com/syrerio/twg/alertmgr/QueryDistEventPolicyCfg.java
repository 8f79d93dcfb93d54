/*
 * Reads the distributed event policy for every registered managed object and prints, per object,
 * each plan with its transmit and install times. It sends three commands in order through one
 * service node, built after a local factory is installed by reflection: the policy query, a
 * "MO.name" lookup for the returned object IDs, and a name lookup for the global unique IDs
 * gathered from all policy records. The results are joined through two tables, object ID to name
 * and unique ID to plan name, before printing. A failed policy query or plan name query stops the
 * output, while a failed name lookup is only reported. Every path ends with exit status 0.
 */
package com.syrerio.twg.alertmgr;

import com.syrerio.twg.engine.GlobalUniqueID;
import com.syrerio.twg.engine.TWGGetAttributeCommand;
import com.syrerio.twg.libs.BadServiceNodeImplException;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.DataValue;
import com.syrerio.twg.libs.LongKeyTable;
import com.syrerio.twg.libs.LongValueSet;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeClosedException;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.libs.ServiceNodeImplFactory;
import com.syrerio.twg.libs.TWGString;

import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;

/**
 * Program application to query a resource's administration agent for
 * the distributed event policy configuration.
 */
public class QueryDistEventPolicyCfg {

    /**
     * Shared by all three commands in main and closed at the end of the try block.
     */
    public static ServiceNode node;
    public static Object flush = new Object();

    public static void main(String a[]) {

        try {
            // Set the local implemenation factory.
            
            Class cls = Class.forName("com.syrerio.twg.libs.ServiceNodeLocalImplFactory");
            // Requires a public no-argument constructor; the factory is installed on ServiceNode
            // statically before any node is created.
            ServiceNodeImplFactory fct = (ServiceNodeImplFactory) cls.newInstance();
            ServiceNode.SetServiceNodeFactory(fct);
            node = new QueryConfigServiceNode();

            // Retrieve the distributed event policy configuration for every registered
            // managed object in the system

            GetDistEventPolicyConfigCmd getPolicy = new GetDistEventPolicyConfigCmd();
            node.SendCommand(getPolicy);

            // Every command is checked the same way: nonzero return code means failure, printed in
            // hex.
            if (getPolicy.ReturnCode() != 0L) {
                System.out.println("***** Get policy failed; rc = " + Long.toHexString(getPolicy.ReturnCode()));
            }
            else {
                // Convert the return data into something a little more friendly. All the
                // Object IDs returned from the get policy command are used to lookup the
                // MO name in the MO table. We store the names in an LongKeyTable, hashed
                // on the object ID.

                long[] oids = new long[getPolicy.numRecordsReturned()];
                // Index i here matches index i in getDistEventPolicyConfigs(i) later, so names and
                // policy records line up per record.
                for (int i=0;i<getPolicy.numRecordsReturned();i++) {
                    oids[i] = getPolicy.getObjectID(i);
                }

                // The set covers the whole array, from offset 0 for oids.length entries.
                LongValueSet oidSet = new LongValueSet(oids, 0, oids.length);
                TWGGetAttributeCommand getName = new TWGGetAttributeCommand(oidSet, "MO.name");

                LongKeyTable oidNames = new LongKeyTable();
                node.SendCommand(getName);
                // On failure oidNames stays empty, but the steps below still run.
                if (getName.ReturnCode() != 0L) {
                    System.out.println("***** Get name failed; rc = " + Long.toHexString(getName.ReturnCode()));
                }
                else {
                    TWGString name;
                
                    for (int i=0;i<oids.length;i++) {
                        // An object with no attribute values gets no entry in oidNames.
                        DataValue[] dataValues = getName.getAttributeValues(oids[i]);
                        if (dataValues != null) {
                            // Only the first value is used; a null one gets a placeholder, so
                            // object 42 becomes "Group object 42".
                            name = (TWGString) dataValues[0];
                            if (name != null) {
                                oidNames.InsertObject(oids[i], name.toString());
                            }
                            else {
                                oidNames.InsertObject(oids[i], "Group object " + oids[i]);
                            }
                        }
                    }
                }

                // Now create a list of all the unique ids in the returned policy
                Hashtable uidTable = new Hashtable();

                // Get the function plan names associated with each unique
                // id in the returned policy.
                
                for (int i=0;i<getPolicy.numRecordsReturned();i++) {
                    TWGDistEventPolicyConfig[] DEPCs = getPolicy.getDistEventPolicyConfigs(i);

                    for (int j=0;j<DEPCs.length;j++) {
                        // The Hashtable acts as a set, so an ID found in several records is kept
                        // once; the "" value is a placeholder for the plan name.
                        uidTable.put(DEPCs[j].getGlobalUniqueID(), "");
                    }
                }
                
                int numUids = uidTable.size();
                // Copies the distinct IDs into an array for the request; enumeration order does
                // not matter, since results are looked up by key.
                GlobalUniqueID[] uids = new GlobalUniqueID[numUids];
                
                int i=0;
                Enumeration e = uidTable.keys();
                while (e.hasMoreElements()) {
                    uids[i] = (GlobalUniqueID) e.nextElement();
                    i++;
                }

                GetEventPolicyInfoCmd getInfo = new GetEventPolicyInfoCmd(Locale.getDefault(), uids);
                node.SendCommand(getInfo);
                if (getInfo.ReturnCode() != 0L) {
                    System.out.println("***** Get components failed; rc = " + Long.toHexString(getInfo.ReturnCode()));
                }
                else {
                    for (int u=0; u<uids.length; u++) {
                        String name = getInfo.getName(uids[u]);
                        if (name != null) {
                            // IDs with no returned name keep the "" value, so they still print
                            // below, with an empty plan name.
                            uidTable.put(uids[u], name);
                        }
                    }
                    
                    // Go back through the returned objects, this time displaying all the
                    // relevant information

                    for (int p=0;p<getPolicy.numRecordsReturned();p++) {

                        // Cast is safe because only Strings are inserted into oidNames.
                        String sysname = (String) oidNames.FindObject(getPolicy.getObjectID(p));
                        
                        System.out.println("\nDistributed Event Policy for '" + sysname + "': ");
                        System.out.println("------------------------------------------------------------------");

                        TWGDistEventPolicyConfig[] DEPCs = getPolicy.getDistEventPolicyConfigs(p);

                        for (int j=0;j<DEPCs.length;j++) {
                            // Every ID from the policy records is a key in uidTable, so plan is
                            // non-null here unless the table changed.
                            String plan = (String) uidTable.get(DEPCs[j].getGlobalUniqueID());

                            if (plan != null) {
                            
                                String padding = "                                   ";
                                System.out.print("   Plan: " + plan);
                                // Pads the plan name to a 35-column field: a 10-character name
                                // gets 25 spaces, and a name of 35 or more characters gets none.
                                System.out.print(padding.substring(Math.min(plan.length(), padding.length())));

                                long xmitTimestamp = DEPCs[j].getXmitTimestamp();
                                long instTimestamp = DEPCs[j].getInstTimestamp();

                                System.out.print("Current: ");
                                // A timestamp of 0 means unknown; any other value is read as
                                // milliseconds since the epoch.
                                System.out.print((xmitTimestamp == 0 ? "Unknown              " : new Date(xmitTimestamp).toString()));
                                System.out.print("   ");
                                System.out.print("Actual: ");
                                System.out.print((instTimestamp == 0 ? "Unknown              " : new Date(instTimestamp).toString()));
                                System.out.print("   Status: ");
                                // Compares raw timestamps, so two unknown (0) values count as up
                                // to date.
                                System.out.println((instTimestamp == xmitTimestamp ? "  Up to date" : "  Out of date"));
                            }
                        }
                    }
                }
            }
            
            // Reached only when no exception was thrown; the catch block does not close the node.
            node.Close();
		
        }
        catch (Exception e) {
 			  System.out.println(e.getMessage());
			  e.printStackTrace();
        }

        // Runs on success and on failure alike.
        System.exit(0);
    }

    private static class QueryConfigServiceNode extends ServiceNode {
        QueryConfigServiceNode() throws ServiceNodeException,ServiceNodeClosedException, BadServiceNodeImplException {
		      super();
        }

        /**
         * Every command lands in the default branch, because the switch has no other case, so each
         * ends with return code 1 after a message; the earlier 123456 is always overwritten.
         */
        public boolean CommandReceived(Command cmd) {
            cmd.SetReturnCode(123456L);
            
            switch ((int) cmd.CommandCode()) {
                default:
                    // Invalid command code
                    System.out.println("Invalid command code: " + cmd.CommandCode());
                    cmd.SetReturnCode(1L);
            }

            return true;
        }
    }
}
