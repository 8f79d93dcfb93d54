/*
 * Lets the CLI describe, read back and create cluster managed objects through two properties:
 * "name" holds the cluster name and "label" holds the object's name. getDiscoveryDefinition maps
 * an existing MSCSManagedObject to those properties. createManagedObject sends an add-object
 * command and waits for it, then turns its outcome into errors in a CLIUtilitiesPkg. Prompts and
 * messages come from a shared bundle that is loaded on the first lookup.
 */
package com.syrerio.twg.mscs;

import com.syrerio.twg.cli.CLIMODiscoveryProvider;
import com.syrerio.twg.cli.CLIUtilitiesPkg;
import com.syrerio.twg.engine.TWGManagedObject;
import com.syrerio.twg.engine.cli.CliService;
import com.syrerio.twg.libs.MultiLocaleBundle;
import com.syrerio.twg.log.TWGRas;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.Properties;

/**
 * Describes and creates MSCS managed objects for the CLI.
 */
public class MSCSMODiscoveryProvider implements CLIMODiscoveryProvider {

    public static final String PROP_NAME = "name";

    public static final String PROP_LABEL = "label";

    private static final String NLSCLASS =
        "com.syrerio.twg.mscs.TWGMSCSResources";

    /**
     * Stays null if loading fails, so each later lookup tries to load the bundle again.
     */
    private MultiLocaleBundle mlb = null;

    /*
     * @see
     * com.syrerio.twg.cli.CLIMODiscoveryProvider#getDiscoveryPropertiesSpecification()
     */
    public String getDiscoveryPropertiesSpecification(Locale clientLocale) {
        // Produces two lines of the form key=<localized prompt>, first "name" and then "label",
        // each ending in a newline.
        StringBuffer sb = new StringBuffer(PROP_NAME);
        sb.append("=<" + getString("specifyName", clientLocale) + ">\n");

        sb.append(PROP_LABEL);
        sb.append("=<" + getString("specifyLabel", clientLocale) + ">\n");

        return sb.toString();
    }

    /**
     * Returns null for any object that is not an MSCSManagedObject.
     */
    public Properties getDiscoveryDefinition(TWGManagedObject twgmo) {
        if (!(twgmo instanceof MSCSManagedObject)) {
            return null;
        }

        MSCSManagedObject msmo = (MSCSManagedObject) twgmo;
        Properties p = new Properties();
        p.setProperty(PROP_LABEL, msmo.getName());
        p.setProperty(PROP_NAME, msmo.getClusterName());

        return p;
    }

    public CLIUtilitiesPkg createManagedObject(Properties discoveryDefinition,
                                               Locale loc) {
        // sends a command to add an MSCS managed object
        TWGRas.debug(4L,
                     "MSCSMODiscoveryProvider.createManagedObject() "
                         + discoveryDefinition);
        // A package returned with no errors signals success. Name is checked before label, so only
        // the first missing property is reported.
        CLIUtilitiesPkg pkg = new CLIUtilitiesPkg();

        String clusname = discoveryDefinition.getProperty(PROP_NAME);
        if (clusname == null) {
            pkg.addError(CLIUtilitiesPkg.FAL_DISC_VAL_MISSING,
                         PROP_NAME);
            return pkg;
        }

        String sysname = discoveryDefinition.getProperty(PROP_LABEL);
        if (sysname == null) {
            pkg.addError(CLIUtilitiesPkg.FAL_DISC_VAL_MISSING,
                         PROP_LABEL);
            return pkg;
        }

        MSCSAddObjectCmd cmd = new MSCSAddObjectCmd(sysname, clusname);
        // Any exception from the send, not only a timeout, is reported as FAL_DISC_TIMEOUT.
        cmd.SetTimeOut(30000);

        try {
            CliService.getServiceNode().SendCommand(cmd);
        }
        catch (Exception e) {
            TWGRas.error(4L,
                         "MSCSMODiscoveryProvider.createManagedObject() "
                             + e);
            pkg.addError(CLIUtilitiesPkg.FAL_DISC_TIMEOUT, null);
            return pkg;
        }

        if (cmd.wasSuccessful()) {
            return pkg;
        }

        // A duplicate cluster name gets its own message, and every other unsuccessful result
        // shares one generic message.
        if (cmd.wasDuplicateClusterName()) {
            String dupnamemsg = getString("addobject.dupnamerslt.msg", loc);
            pkg.addError(CLIUtilitiesPkg.FAL_DISC_PROVIDER_MSG, dupnamemsg);
            return pkg;
        }

        String badmsg = getString("addobject.badothrrslt.msg", loc);
        pkg.addError(CLIUtilitiesPkg.FAL_DISC_PROVIDER_MSG, badmsg);
        return pkg;
    }

    /**
     * Falls back to the id itself when the bundle cannot be loaded, and passes id to the bundle
     * lookup as its third argument.
     */
    private String getString(String id, Locale loc) {
        String name = id;
        if (mlb == null) {
            try {
                mlb = MultiLocaleBundle.getSharedBundle(NLSCLASS);
            }
            catch (MissingResourceException e) {
                TWGRas.error(4L,
                             "BCCMODiscoveryProvider.getString() " + e);
                return (name);
            }
        }
        name = mlb.getString(loc, id, id);
        return (name);
    }
}
