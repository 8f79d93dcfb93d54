/*
 * Lets the CLI add systems: it describes the accepted properties, builds a definition from an
 * existing managed object, and creates a system from such a definition. The text description and
 * the create path both ask NetMgr for the box's network list through getAllAvailableNetworks.
 * createManagedObject tries those networks in order, first through the tier task server and then
 * through direct add commands. commandComplete turns the add's first output byte into localized
 * errors. Failures are not thrown to the caller; they are recorded in the returned
 * CLIUtilitiesPkg, whose error list callers must check.
 */
package com.syrerio.twg.engine;

import com.syrerio.twg.cli.CLIMODiscoveryProvider;
import com.syrerio.twg.cli.CLIUtilities;
import com.syrerio.twg.cli.CLIUtilitiesPkg;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.TWGStringArray;
import com.syrerio.twg.log.TWGRas;
import com.syrerio.twg.tier.TieredManagedObject;

import java.io.ObjectStreamException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Properties;

/**
 * This class is used by the CLI to add systems to TWG.
 */
public class CLISystemsMODiscoveryProvider implements CLIMODiscoveryProvider {
    /**
     * Property keys shared by the specification text, the Properties built in
     * getDiscoveryDefinition and the lookups in createManagedObject, so renaming one changes all
     * three.
     */
    public static final String PROP_NAME = "name";
    public static final String PROP_IP = "ip";
    public static final String PROP_NETWORK = "network";

    private static final int UNICODE_TEXT_DATA = 0x00000001;

    // The language bundle for this class.
    private static final String LanguageBundle = "com.syrerio.twg.engine.NativeEngineNLS";

    /**
     * Command code for the create-system request that createManagedObject sends to TIER_SVCNODE
     * for the first network tried.
     */
    private static final int CREATE_SYSTEM = 0x00000005;

    private static final String TIER_SVCNODE = "com.syrerio.twg.tier.TierTaskServer";

    /**
     * Method getDiscoveryPropertiesSpecification. This method must return
     * information describing the valid properties that can be used for
     * discovering this type of managed object. The properties are specified in
     * java.util.Properties format.
     * 
     * @return String
     */
    public String getDiscoveryPropertiesSpecification(Locale clientLocale) {

        // Builds one line per property as key=<localized hint>, with "(optional)" after name and
        // network, then a line listing networks, e.g. "name=<...>
        // (optional)\nip=<...>\nnetwork=<...>  (optional)\n<available>: N1, N2\n".
        StringBuffer sb = new StringBuffer(PROP_NAME);
        sb.append("=<"); //$NON-NLS-1$
        sb.append(CLIUtilities.getString(LanguageBundle,
                "discprov.specifyName", clientLocale)); //$NON-NLS-1$
        sb.append(">  ("); //$NON-NLS-1$
        sb.append(CLIUtilities
                .getString(LanguageBundle, "discprov.optional", clientLocale)); //$NON-NLS-1$
        sb.append(")\n"); //$NON-NLS-1$
        sb.append(PROP_IP);
        sb.append("=<"); //$NON-NLS-1$
        sb.append(CLIUtilities.getString(LanguageBundle, "discprov.specifyIP",
                clientLocale)); //$NON-NLS-1$
        sb.append(">\n"); //$NON-NLS-1$
        sb.append(PROP_NETWORK);
        sb.append("=<"); //$NON-NLS-1$
        sb.append(CLIUtilities.getString(LanguageBundle,
                "discprov.specifyNetwork", clientLocale)); //$NON-NLS-1$
        sb.append(">  ("); //$NON-NLS-1$
        sb.append(CLIUtilities
                .getString(LanguageBundle, "discprov.optional", clientLocale)); //$NON-NLS-1$
        sb.append(")\n"); //$NON-NLS-1$

        sb.append(CLIUtilities.getString(LanguageBundle,
                "discprov.availableProtocols", clientLocale)); //$NON-NLS-1$
        sb.append(": "); //$NON-NLS-1$
        // A null package makes getAllAvailableNetworks use a throwaway one, so a lookup failure is
        // not reported here; the list is just empty and the line ends after ": ".
        List networks = getAllAvailableNetworks(null, null, clientLocale);

        for (int i = 0; i < networks.size(); i++) {
            String s = (String) networks.get(i);
            // Separators go only between entries, so a single network prints with no comma.
            if (i > 0) {
                sb.append(", ");
            }

            sb.append(s);
        }
        sb.append("\n");

        return sb.toString();
    } // getDiscoveryPropertiesSpecification

    /**
     * Method getDiscoveryDefinition. This method must return the discovery
     * definition for the given managed object. This definition should contain
     * properties that can be used to add the managed object from any console in
     * the product.
     * 
     * @param twgmo
     *            the managed object
     * @return Properties, or null if the object is not supported or has no
     *         address
     */
    public Properties getDiscoveryDefinition(TWGManagedObject twgmo) {
        TWGRas.debug(4, "CLISystemsMODiscoveryProvider.getDiscoveryDefinition()");
        Properties p = new Properties();

        // For native objects the network and IP come from a path of the form network::address,
        // taken from the preferred path or, failing that, the first available path.
        if (twgmo instanceof TWGNativeManagedObject) {
            TWGNativeManagedObject nativemo = (TWGNativeManagedObject) twgmo;
            p.setProperty(PROP_NAME, nativemo.getName());
            String targetLocation = nativemo.getPreferredPath();
            if (targetLocation == null) {
                TWGRas
                        .debug(4,
                                "CLISystemsMODiscoveryProvider.getDiscoveryDefinition() system is offline.  Using path list");
                String[] paths = nativemo.GetAvailablePaths();
                // With no paths at all, only name and the first MO.IPaddrs value are returned,
                // with no network; without that attribute there is no definition.
                if (paths == null || paths.length <= 0) {
                    TWGRas
                            .error(4,
                                    "CLISystemsMODiscoveryProvider.getDiscoveryDefinition() Error No communication paths");
                    TWGStringArray dv = (TWGStringArray) nativemo
                            .getAttributeValue("MO.IPaddrs", null);
                    if (dv != null) {
                        p.setProperty(PROP_IP, dv.getValueAt(0));
                        return p;
                    }
                    return null;
                }
                targetLocation = paths[0];
            }

            TWGRas.debug(4,
                    "CLISystemsMODiscoveryProvider.getDiscoveryDefinition() path="
                            + targetLocation);

            String path = new String(targetLocation);
            String[] pathSplit = path.split("::");

            // A malformed path is logged and no definition is returned for it.
            if (pathSplit.length != 2) {
                TWGRas
                        .error(4,
                                "CLISystemsMODiscoveryProvider.getDiscoveryDefinition() Error Invalid Path");
                return null;
            }

            p.setProperty(PROP_NETWORK, pathSplit[0]);
            p.setProperty(PROP_IP, pathSplit[1]);
        } else if (twgmo instanceof TieredManagedObject) {
            TieredManagedObject tiermo = (TieredManagedObject) twgmo;
            p.setProperty(PROP_NAME, tiermo.getName());
            TWGStringArray dv = (TWGStringArray) tiermo
                    .getAttributeValue("MO.IPaddrs", null);
            if (dv != null) {
                p.setProperty(PROP_IP, dv.getValueAt(0));
            } else {
                p.setProperty(PROP_IP, "");
            }
        } else {
            // Any other managed object type is not supported and gets no definition.
            return null;
        }
        return p;
    } // getDiscoveryDefinition

    /**
     * Method createManagedObject.
     * 
     * @param discoveryDefinition
     * @return the package holding any errors of the add
     */
    public CLIUtilitiesPkg createManagedObject(Properties discoveryDefinition,
            java.util.Locale loc) {
        TWGRas.debug(4, "CLISystemsMODiscoveryProvider.createManagedObject() "
                + discoveryDefinition);

        // Every exit from this method returns this package; success is an empty error list.
        CLIUtilitiesPkg pkg = new CLIUtilitiesPkg();
        String msg = null;

        String definitionStr = discoveryDefinition.toString();
        String ip = discoveryDefinition.getProperty(PROP_IP);
        // Only ip is required; a missing name stays null and is passed as-is into the add
        // commands.
        if (ip == null) {
            pkg.addError(CLIUtilitiesPkg.FAL_DISC_VAL_MISSING, PROP_IP);
            return pkg;
        }
        String name = discoveryDefinition.getProperty(PROP_NAME);
        String network = discoveryDefinition.getProperty(PROP_NETWORK);

        // Here the caller's package is passed, so a failed network lookup becomes the result and
        // stops the add before any command is sent.
        List networks = getAllAvailableNetworks(pkg, definitionStr, loc);
        if (pkg.getErrorList().size() > 0) {
            return pkg; // there was an error.
        }
        // A network of a single space counts as not given, so all networks are tried; a valid
        // given network narrows the list to just that one.
        if (network != null && !network.equals(" ")) {
            if (!networks.contains(network)) {
                msg = CLIUtilities.getString(LanguageBundle,
                        "exec.err.discprov.invalidProtocol",
                        new String[] { definitionStr }, loc);
                pkg.addError(CLIUtilitiesPkg.FAL_DISC_PROVIDER_MSG, msg);
                return pkg;
            } else {
                networks.clear();
                networks.add(network);
            }
        }
        // Index 0 goes through the tier task server with a 60 s timeout; later indices use a
        // direct add with 30 s. With networks A, B, C: if A's command returns a nonzero code, B is
        // tried, and if B fails too, C's result is decoded and reported.
        for (int i = 0; i < networks.size(); i++) {
            String net = (String) networks.get(i);
            // the first network is tried through the tier task server
            if (i == 0) {
                try {
                    Command cmd = new Command(CREATE_SYSTEM);
                    cmd.SetDestinationAddress(TIER_SVCNODE);
                    cmd.SetTimeOut(60000);
                    cmd.AddObjectAsInputParm(name);
                    cmd.AddObjectAsInputParm(net);
                    cmd.AddObjectAsInputParm(ip);
                    TWGServerServiceNode.GetServiceNode().SendCommand(cmd);

                    // if we are only trying one network, be done after
                    // getting here. else, check status of the add.
                    if (networks.size() == 1) {
                        // With one network, its outcome is always decoded, whether or not the
                        // return code is zero.
                        commandComplete(pkg, cmd, definitionStr, loc);
                        return pkg;
                    } else if (cmd.ReturnCode() != 0) { // complete but
                                                        // failed, try the
                                                        // next network
                        continue;
                    } else { // complete and successful
                        commandComplete(pkg, cmd, definitionStr, loc);
                        return pkg;
                    }
                } catch (Exception e) {
                    // An exception on the first network ends the whole add with an addFailed
                    // error; the remaining networks are not tried.
                    TWGRas
                            .error(4,
                                    "CLISystemsMODiscoveryProvider.createManagedObject() "
                                            + e);
                    msg = CLIUtilities.getString(LanguageBundle,
                            "exec.err.discprov.addFailed",
                            new String[] { definitionStr }, loc);
                    pkg.addError(CLIUtilitiesPkg.FAL_DISC_PROVIDER_MSG,
                            msg);
                    return pkg;
                }
            }

            NativeManagedObjectAddObject cmd = new NativeManagedObjectAddObject(
                    name, net, ip, 0);
            cmd.SetTimeOut(30000);
            try {
                TWGServerServiceNode.GetServiceNode().SendCommand(cmd);
            } catch (Exception e) {
                TWGRas.error(4,
                        "CLISystemsMODiscoveryProvider.createManagedObject() "
                                + e);
                // A send failure on a later network is recorded as a timeout with no message, and
                // no further networks are tried.
                pkg.addError(CLIUtilitiesPkg.FAL_DISC_TIMEOUT, null);
                return pkg;
            }
            // if we are down to the last network, then we MUST respond.
            if (i == networks.size() - 1) {
                // Only the last network's outcome is decoded; an earlier successful add returns
                // with nothing added to the package, and an earlier failure moves on silently.
                commandComplete(pkg, cmd, definitionStr, loc);
                return pkg;
            } else if (cmd.wasSuccessful()) {
                // if we get here, the command was successful, so we are done.
                return pkg;
            } else {
                // get here, the add failed, so we try again.
            }
        }
        return pkg;
    }

    /**
     * Decodes the add result in output parameter 0: 0 adds nothing, 1 to 3 add the invalid-IP,
     * already-exists or add-failed message, and a read failure adds add-failed.
     */
    private void commandComplete(CLIUtilitiesPkg pkg, Command cmd,
            String definitionStr, java.util.Locale loc) {
        TWGRas.debug(4,
                "CLISystemsMODiscoveryProvider.commandComplete() ");
        String msg = null;
        try {
            // Only the two exceptions below are caught here, so any other exception from reading
            // or casting this parameter reaches the caller.
            byte result = ((Byte) cmd.GetObjectFromOutputParm(0)).byteValue();
            // 0 means the add succeeded
            if (result != 0) {
                TWGRas.debug(4,
                        "CLISystemsMODiscoveryProvider.result case: NOT add_success");
                switch (result) {
                case 1: // bad network address
                    msg = CLIUtilities.getString(LanguageBundle,
                            "exec.err.discprov.invalidIP",
                            new String[] { definitionStr }, loc);
                    break;
                case 2: // object already exists
                    msg = CLIUtilities.getString(LanguageBundle,
                            "exec.err.discprov.objectExists",
                            new String[] { definitionStr }, loc);
                    break;
                case 3: // add failed
                    msg = CLIUtilities.getString(LanguageBundle,
                            "exec.err.discprov.addFailed",
                            new String[] { definitionStr }, loc);
                    break;
                }
                // For a nonzero result outside 1 to 3 no case matches, so the error is added with
                // a null message.
                pkg.addError(CLIUtilitiesPkg.FAL_DISC_PROVIDER_MSG, msg);
            }
        } catch (ObjectStreamException e) {
            TWGRas.error(4,
                    "CLISystemsMODiscoveryProvider.createManagedObject() "
                            + e);
            msg = CLIUtilities.getString(LanguageBundle,
                    "exec.err.discprov.addFailed", new String[] { definitionStr },
                    loc);
            pkg.addError(CLIUtilitiesPkg.FAL_DISC_PROVIDER_MSG, msg);
            return;
        } catch (ClassNotFoundException e) {
            TWGRas.error(4,
                    "CLISystemsMODiscoveryProvider.createManagedObject() "
                            + e);
            msg = CLIUtilities.getString(LanguageBundle,
                    "exec.err.discprov.addFailed", new String[] { definitionStr },
                    loc);
            pkg.addError(CLIUtilitiesPkg.FAL_DISC_PROVIDER_MSG, msg);
            return;
        }
    }

    /**
     * 
     * Get all networks on box by querying NetMgr
     * 
     * @param pkg
     * @param definitionStr
     * @return all available networks as a List of String.
     */
    private List getAllAvailableNetworks(CLIUtilitiesPkg pkg,
            String definitionStr, java.util.Locale loc) {

        TWGRas.debug(4,
                "CLISystemsMODiscoveryProvider.getAllAvailableNetworks");
        // The list stays empty on every failure path, and each of those paths also adds a
        // getNetworksFailed error.
        List networks = new ArrayList();
        if (pkg == null) {
            pkg = new CLIUtilitiesPkg();
        }

        Command cmd = new Command(17L);
        cmd.SetDestinationAddress("NetMgr");

        // A 4-byte buffer written with IntelByteBuffer is attached as the command's only input
        // parameter.
        byte[] parm = new byte[4];
        IntelByteBuffer.WriteLONG(parm, 1, 0); // return string object names
        cmd.AttachInputParm(parm);

        String msg = null;
        try {
            TWGServerServiceNode.GetServiceNode().SendCommand(cmd);
            long rc = cmd.ReturnCode();
            if (rc == 0) {
                // The reply holds the count as an unsigned short in output parameter 0, then one
                // name per parameter from 1 onward; a count of 2 reads parameters 1 and 2.
                int num_interfaces = IntelByteBuffer.ReadUSHORT(cmd
                        .OutputParm(0), 0);
                // Zero networks is treated as a failure rather than returned as an empty success.
                if (num_interfaces == 0) {
                    TWGRas
                            .error(4,
                                    "CLISystemsMODiscoveryProvider.getAllAvailableNetworks: No networks found --- This should never happen");
                    msg = CLIUtilities.getString(LanguageBundle,
                            "exec.err.discprov.getNetworksFailed",
                            new String[] { definitionStr }, loc);
                    pkg.addError(CLIUtilitiesPkg.FAL_DISC_PROVIDER_MSG, msg);
                    return networks;
                }
                for (int i = 0; i < num_interfaces; i++) {
                    String intname = IntelByteBuffer.ReadCompUnicode(cmd
                            .OutputParm(i + 1), 0);
                    TWGRas.debug(4,
                            "CLISystemsMODiscoveryProvider intname = "
                                    + intname);
                    networks.add(intname);
                }
            } else {
                // A nonzero return code from NetMgr adds an error, and the caller gets an empty
                // list.
                TWGRas
                        .error(
                                4,
                                "CLISystemsMODiscoveryProvider.getAllAvailableNetworks: cmd failed rc="
                                        + rc);
                msg = CLIUtilities.getString(LanguageBundle,
                        "exec.err.discprov.getNetworksFailed",
                        new String[] { definitionStr }, loc);
                pkg.addError(CLIUtilitiesPkg.FAL_DISC_PROVIDER_MSG, msg);
                return networks;
            }
        } catch (Exception e) {
            // Any exception while sending or reading the reply is logged and reported the same way
            // as a failed command.
            TWGRas.error(4,
                    "CLISystemsMODiscoveryProvider.getAllAvailableNetworks: "
                            + e);
            msg = CLIUtilities.getString(LanguageBundle,
                    "exec.err.discprov.getNetworksFailed",
                    new String[] { definitionStr }, loc);
            pkg.addError(CLIUtilitiesPkg.FAL_DISC_PROVIDER_MSG, msg);
            return networks;
        }

        return networks;
    }
}
