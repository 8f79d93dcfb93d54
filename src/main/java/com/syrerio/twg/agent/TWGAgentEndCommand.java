package com.syrerio.twg.agent;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.libs.ServiceNodeLocalImplFactory;

/**
 * This is an internal API command. You send it to TWGAgent and it will stop all
 * subserver and then TWGAgent itself.
 * 
 */
public class TWGAgentEndCommand extends Command {
    /**
     * Constructor
     * 
     * @param destination
     *            optional parameter to specify destination of the command.
     *            Default is local.
     */
    public TWGAgentEndCommand(final String destination) {
        // Command code 514 is sent to the "TWGAgent" node; the optional destination is put before
        // it with "::".
        super(514L);
        String dest = "TWGAgent";
        if (destination != null && destination.length() > 0) {
            dest = destination + "::" + dest;
        }
        SetDestinationAddress(dest);

        // Timeout of 10000, in the unit SetTimeOut uses.
        SetTimeOut(10000);
    }

    /**
     * Main method to send this command to the TWGAgent
     * 
     * @param argv
     *            Command arguments
     */
    public static void main(String[] argv) {
        try {
            String dest = null;
            if (argv.length > 0) {
                dest = argv[0];
            }

            long rc = sendCommand(dest);
            // A nonzero return code gives exit 1, a send error 2, an interrupt 3.
            if (rc != 0) {
                System.err.println("Service end command failed, return code = "
                        + Command.ReturnCodeToString(rc));
                System.exit(1);
            }

        } catch (ServiceNodeException ex) {
            System.err.println("Error sending agent end command: " + ex);
            System.exit(2);
        } catch (InterruptedException iex) {
            System.err.println("Error sending agent end command: " + iex);
            System.exit(3);
        }
        System.exit(0);
    }

    private static long sendCommand(String destination)
            throws ServiceNodeException, InterruptedException {

        TWGAgentEndCommand cmd = new TWGAgentEndCommand(destination);
        // Falls back to a local factory only when none is set, so a factory set beforehand is
        // kept.
        if (ServiceNode.GetServiceNodeFactory() == null) {
            ServiceNode.SetServiceNodeFactory(new ServiceNodeLocalImplFactory());
        }

        ServiceNode sn = new ServiceNode();
        sn.SendCommand(cmd);

        // One retry with the same command object; the second return code is the final answer.
        if (cmd.ReturnCode() != 0) {
            cmd.SetTimeOut(10000);
            sn.SendCommand(cmd);
        }

        return cmd.ReturnCode();
    }
}
