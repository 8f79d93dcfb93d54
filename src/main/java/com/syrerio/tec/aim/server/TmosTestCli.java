/*
 * A console test client that logs on to a management server through TWGConsoleServiceNode and
 * sends it configuration commands chosen from a numbered menu. main picks the input source (stdin,
 * or a file given with -in) and builds the client. The constructor runs the whole session: it logs
 * in, then loops over menu choices until quit or end of input, and finally terminates the service
 * node. Each send method follows the same steps: encode a command object, register this instance
 * as its completion listener, send it through the shared sn, decode the return code and print the
 * outcome. sysIn and sn are set in the constructor and login before any send method runs.
 */
package com.syrerio.tec.aim.server;

import com.syrerio.tec.aim.common.RuleBaseStatus;
import com.syrerio.tec.aim.common.RulesEngineConstants;
import com.syrerio.tec.aim.common.TECEngineConfig;
import com.syrerio.tec.aim.common.TECRulesConfig;
import com.syrerio.twg.engine.TWGConsoleServiceNode;
import com.syrerio.twg.libs.BadServiceNodeImplException;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.CommandCompleteListener;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.log.TWGRas;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Constructing an instance blocks until the session ends, because the login and the command loop
 * run inside the constructor; implementing CommandCompleteListener lets each command register this
 * instance for completion callbacks.
 */
public class
TmosTestCli
    implements CommandCompleteListener, RulesEngineConstants
{
    /**
     * Every prompt reads from this one reader, including login. In file mode a script must
     * therefore give the server, user and password lines first, then menu choices and their
     * answers in prompt order.
     */
    private BufferedReader sysIn = null;
    /**
     * Assigned by login and shared by every send method and by the final terminate call; it stays
     * null if getConsoleServiceNode returns null or login throws before assigning it.
     */
    private TWGConsoleServiceNode sn = null;

    /**
     *	Entry point of the TMOS test command line client.
     *	@param argv - Command line arguments.
     */
    public static void
    main(String[] argv)
    {
        // Declared outside the try so that the streams opened for -in can be closed after the
        // session returns.
        FileInputStream fis = null;
        InputStreamReader isr = null;
        BufferedReader br = null;
        System.out.println("entered main()");

        try {

            /**
             * Without arguments the CLI runs interactively; with "-in <file>"
             * the input is read from the given file.
             */
            if (argv == null || argv.length == 0) {
                // allow user to run interactive sessions
            }
            else if (argv.length >= 2 && argv[0].equals("-in")) {
                // read params from a file
                try {
                    // If the file cannot be opened, br stays null, so the constructor falls back
                    // to interactive stdin instead of exiting.
                    fis = new FileInputStream(argv[1]);
                    isr = new InputStreamReader(fis);
                    br = new BufferedReader(isr);
                } catch (Exception ex) {
                    System.err.println("TmosTestCli.main: caught redirected input Exception=" + ex.toString());
                }
            }
            else {
                // Any other argument shape, for example "-in" with no file name or an unknown
                // flag, prints the menu and exits with status -1 before any login.
                help();
                System.exit(-1);
            }

            System.err.println("TmosTestCli.main: starting the cli");
            // The constructor returns only after the user quits or input runs out, so the closes
            // below run after the whole session.
            TmosTestCli cli = new TmosTestCli(br);
            cli = null;
            // Closed from the outermost wrapper inward; each reference is cleared after closing.
            if (br != null) br.close();
            br = null;
            if (isr != null) isr.close();
            isr = null;
            if (fis != null) fis.close();
            fis = null;

        } catch (Exception ex) {
            System.err.println("TmosTestCli.main: caught Exception=" + ex.toString());
        }
    }

    /**
     *  Constructor; logs in and runs the command loop until quit or end of input.
     */
    public
    TmosTestCli(BufferedReader brIn)
        throws BadServiceNodeImplException, ServiceNodeException
    {
        // Initialised first so that TWGRas calls made during login and the loop have logging set
        // up.
        TWGRas.initialize();
        boolean brc = false;
        String command;

        // A null reader from main means interactive mode, so console input is wrapped instead.
        if (brIn == null) {
            sysIn = new BufferedReader(new InputStreamReader(System.in));
        }
        else {
            sysIn = brIn;
        }

        // login consumes the first three input lines; if it fails the loop body never runs and
        // control goes straight to terminate.
        brc = login();
        if (!brc) TWGRas.error(268435456L, "TmosTestCli.ctor: could not login");

        command = null;
        while (brc) {
            command = getInput("> ");
            // getInput returns null at end of input, for example at the end of a -in file, which
            // ends the session the same way as quit.
            if (command == null) break;
            // Numbers must match exactly and are tested before the prefix checks, so "5" queries
            // but "5x" falls through to the unrecognised message; any word starting with q or Q
            // quits, and h, H or ? shows help.
            if (command.equals("1")) {
                TECRulesConfig rbCfg = null;
                TECEngineConfig engCfg = null;
                String rbDir = getInput("\tTEC Rule Base Directory: ");
                String ports = getInput("\tTEC Event Observer Port(s): ");
                // Only end of input is rejected here; getInput never returns a blank line, so any
                // non-blank text is passed on unchecked as the directory and ports.
                if (rbDir == null || ports == null) {
                    this.outputMsg("Invalid rule base directory or ports specified.");
                    continue;
                }
                rbCfg = new TECRulesConfig(rbDir, ports);
                boolean engineEnabled = false;
                String enabled = this.getInput("\tTEC Rule Engine Enabled (T/F): ");
                // Only an answer starting with t in any case enables the engine: "T", "true" or
                // "TRUE" give true, while "F", "yes" or end of input leave it false.
                if (enabled != null && enabled.toLowerCase().startsWith("t")) engineEnabled = true;

                engCfg = new TECEngineConfig();
                engCfg.setTecRuleEngineEnabled(engineEnabled);

                this.sendSetCommand(rbCfg, engCfg);
            }
            else if (command.equals("2")) {
                this.sendGetCommand();
            }
            else if (command.equals("3")) {
                this.sendApplyCommand();
            }
            else if (command.equals("4")) {
                this.sendRemoveCommand();
            }
            else if (command.equals("5")) {
                this.sendQueryCommand();
            }
            else if (command.toLowerCase().startsWith("q")) {
                break;
            }
            else if (command.toLowerCase().startsWith("h") || command.startsWith("?")) {
                this.help();
            }
            else {
                System.out.println("Unreconized Command. Type ? for help.");
            }
        }

        // Runs on every way out of the loop, including a failed login. Any exception here is
        // swallowed so the constructor still returns to main.
        try {
            sn.terminate();
        }
        catch (Exception e) {}
    }

    /**
     *	Method for capturing Command completion used for implementing the CommandCompleteListener
     *  Interface.
     */
    public void
    CommandComplete(Command cmd)
    {
        // The callback only traces the command code and return code; the send methods read the
        // result themselves after SendCommand returns.
        int cC = (int) cmd.CommandCode();
        int cRC = (int) cmd.ReturnCode();

        if (TWGRas.isDebugEnabled(268435456L))
            TWGRas.entry(268435456L, "TmosTestCli.CommandComplete: called with command code=" +
                    cC + "and rc=" + cRC);

        if (TWGRas.isDebugEnabled(268435456L))
            TWGRas.exit(268435456L, "TmosTestCli.CommandComplete");

        return;
    }

    /**
     *	Private method to send the set config command to the Service Node.
     */
    private void
    sendSetCommand(TECRulesConfig rbCfg, TECEngineConfig engCfg)
    {
        boolean brc = false;
        String msg = null;
        int rc;
        // Send the cmd up to the mgmt server ...

        try {
            // The configuration is encoded into the command before sending, and the listener is
            // set so that CommandComplete traces the completion.
            TmosCmdSetConfig cmd = new TmosCmdSetConfig();
            cmd.encode(rbCfg, engCfg);
            cmd.setCommandCompleteListener(this);

            if (TWGRas.isDebugEnabled(268435456L)) {
                TWGRas.debug(268435456L, "TmosTestCli.sendSetCommand: sending rbCfg=" + rbCfg.toString());
                TWGRas.debug(268435456L, "TmosTestCli.sendSetCommand: sending engCfg=" + engCfg.toString());
            }

            // A false result means the command was not sent and nothing is decoded. On true,
            // decode yields the server's return code: 0 means success and any other value is
            // printed as a failure.
            brc = this.sn.SendCommand(cmd);
            if (brc) {
                rc = cmd.decode(cmd);
                if (rc == 0) {
                    msg = "TmosTestCli.sendSetCommand: was successful";
                    if (TWGRas.isDebugEnabled(268435456L)) TWGRas.debug(268435456L, msg);
                    this.outputMsg(msg);
                }
                else {
                    msg = "TmosTestCli.sendSetCommand: failed with rc=" + rc;
                    TWGRas.error(268435456L, msg);
                    this.outputMsg(msg);
                }
            }
            else {
                msg = "TmosTestCli.sendSetCommand: send() failed with brc=" + brc;
                TWGRas.error(268435456L, msg);
                this.outputMsg(msg);
            }

        } catch(Throwable t) {
            // Catches Throwable, so Errors as well as exceptions are reported and the menu loop
            // continues.
            msg = "TmosTestCli.sendCommandToAddRuleBase: caught Throwable=" + t.getMessage();
            TWGRas.error(268435456L, msg);
            this.outputMsg(msg);
        }

        return;
    }

    /**
     *	Private method to send the get config command to the Service Node and print the result.
     */
    private void
    sendGetCommand()
    {
        boolean brc = false;
        String msg = null;
        int rc;
        // Send the cmd up to the mgmt server ...

        try {
            // The get command carries no payload, so encode takes no arguments; the configuration
            // comes back in the decoded command.
            TmosCmdGetConfig cmd = new TmosCmdGetConfig();
            cmd.encode();
            cmd.setCommandCompleteListener(this);

            if (TWGRas.isDebugEnabled(268435456L)) {
                TWGRas.debug(268435456L, "TmosTestCli.sendGetCommand: sending get command ...");
            }

            brc = this.sn.SendCommand(cmd);
            if (brc) {
                rc = cmd.decode(cmd);
                if (rc == 0) {
                    if (TWGRas.isDebugEnabled(268435456L)) {
                        msg = "TmosTestCli.sendGetCommand: was successful";
                        TWGRas.debug(268435456L, msg);
                    }
                    // The rule configuration and engine configuration are checked separately, so a
                    // null in one part still lets the other part print.
                    TECRulesConfig rbCfg = cmd.getTECRulesConfig();
                    if (rbCfg != null) this.outputMsg(rbCfg.toString());
                    else {
                        msg = "TmosTestCli.sendGetCommand: received a null TECRulesConfig response";
                        TWGRas.error(268435456L, msg);
                        this.outputMsg(msg);
                    }

                    TECEngineConfig engCfg = cmd.getTECEngineConfig();
                    if (engCfg != null) this.outputMsg(engCfg.toString());
                    else {
                        msg = "TmosTestCli.sendGetCommand: received a null TECEngineConfig response";
                        TWGRas.error(268435456L, msg);
                        this.outputMsg(msg);
                    }
                }
                else {
                    msg = "TmosTestCli.sendGetCommand: failed with rc=" + rc;
                    TWGRas.error(268435456L, msg);
                    this.outputMsg(msg);
                }
            }
            else {
                msg = "TmosTestCli.sendGetCommand: send() failed with brc=" + brc;
                TWGRas.error(268435456L, msg);
                this.outputMsg(msg);
            }

        } catch(Exception e) {
            msg = "TmosTestCli.sendGetCommand: caught Exception=" + e.getMessage();
            TWGRas.error(268435456L, msg);
            this.outputMsg(msg);
        }

        return;
    }

    /**
     *	Private method to send the start (apply) config command to the Service Node.
     */
    private void
    sendApplyCommand()
    {
        boolean brc = false;
        String msg = null;
        int rc;
        // Send the cmd up to the mgmt server ...

        try {
            // Same steps as the set command, but with an empty payload; the only result is the
            // decoded return code.
            TmosCmdStartConfig cmd = new TmosCmdStartConfig();
            cmd.encode();
            cmd.setCommandCompleteListener(this);

            if (TWGRas.isDebugEnabled(268435456L)) {
                TWGRas.debug(268435456L, "TmosTestCli.sendApplyCommand: sending apply command ...");
            }

            brc = this.sn.SendCommand(cmd);
            if (brc) {
                rc = cmd.decode(cmd);
                if (rc == 0) {
                    msg = "TmosTestCli.sendApplyCommand: was successful";
                    if (TWGRas.isDebugEnabled(268435456L)) TWGRas.debug(268435456L, msg);
                    this.outputMsg(msg);
                }
                else {
                    msg = "TmosTestCli.sendApplyCommand: failed with rc=" + rc;
                    TWGRas.error(268435456L, msg);
                    this.outputMsg(msg);
                }
            }
            else {
                msg = "TmosTestCli.sendApplyCommand: send() failed with brc=" + brc;
                TWGRas.error(268435456L, msg);
                this.outputMsg(msg);
            }

        } catch(Exception e) {
            msg = "TmosTestCli.sendApplyCommand: caught Exception=" + e.getMessage();
            TWGRas.error(268435456L, msg);
            this.outputMsg(msg);
        }

        return;
    }

    /**
     *	Private method to send the stop (remove) config command to the Service Node.
     */
    private void
    sendRemoveCommand()
    {
        boolean brc = false;
        String msg = null;
        int rc;
        // Send the cmd up to the mgmt server ...

        try {
            // Same steps as the apply command; only the command class differs.
            TmosCmdStopConfig cmd = new TmosCmdStopConfig();
            cmd.encode();
            cmd.setCommandCompleteListener(this);

            if (TWGRas.isDebugEnabled(268435456L)) {
                TWGRas.debug(268435456L, "TmosTestCli.sendStopCommand: sending stop command ...");
            }

            brc = this.sn.SendCommand(cmd);
            if (brc) {
                rc = cmd.decode(cmd);
                if (rc == 0) {
                    msg = "TmosTestCli.sendStopCommand: was successful";
                    if (TWGRas.isDebugEnabled(268435456L)) TWGRas.debug(268435456L, msg);
                    this.outputMsg(msg);
                }
                else {
                    msg = "TmosTestCli.sendStopCommand: failed with rc=" + rc;
                    TWGRas.error(268435456L, msg);
                    this.outputMsg(msg);
                }
            }
            else {
                msg = "TmosTestCli.sendStopCommand: send() failed with brc=" + brc;
                TWGRas.error(268435456L, msg);
                this.outputMsg(msg);
            }

        } catch(Exception e) {
            msg = "TmosTestCli.sendStopCommand: caught Exception=" + e.getMessage();
            TWGRas.error(268435456L, msg);
            this.outputMsg(msg);
        }

        return;
    }

    /**
     *	Private method to send the query status command to the Service Node and print the result.
     */
    private void
    sendQueryCommand()
    {
        boolean brc = false;
        String msg = null;
        int rc;
        // Send the cmd up to the mgmt server ...

        try {
            TmosCmdQueryStatus cmd = new TmosCmdQueryStatus();
            cmd.encode();
            cmd.setCommandCompleteListener(this);

            if (TWGRas.isDebugEnabled(268435456L)) {
                TWGRas.debug(268435456L, "TmosTestCli.sendQueryCommand: sending query command ...");
            }

            brc = this.sn.SendCommand(cmd);
            if (brc) {
                rc = cmd.decode(cmd);
                if (rc == 0) {
                    if (TWGRas.isDebugEnabled(268435456L)) {
                        msg = "TmosTestCli.sendQueryCommand: was successful";
                        TWGRas.debug(268435456L, msg);
                    }
                    // On success the decoded status object is printed through its toString; a null
                    // status is reported as an error instead.
                    RuleBaseStatus status = cmd.getRuleBaseStatus();
                    if (status != null) this.outputMsg(status.toString());
                    else {
                        msg = "TmosTestCli.sendQueryCommand: received a null RuleBaseStatus response";
                        TWGRas.error(268435456L, msg);
                        this.outputMsg(msg);
                    }
                }
                else {
                    msg = "TmosTestCli.sendQueryCommand: failed with rc=" + rc;
                    TWGRas.error(268435456L, msg);
                    this.outputMsg(msg);
                }
            }
            else {
                msg = "TmosTestCli.sendQueryCommand: send() failed with brc=" + brc;
                TWGRas.error(268435456L, msg);
                this.outputMsg(msg);
            }

        } catch(Exception e) {
            msg = "TmosTestCli.sendQueryCommand: caught Exception=" + e.getMessage();
            TWGRas.error(268435456L, msg);
            this.outputMsg(msg);
        }

        return;
    }


    /**
     *	Private method to connect and login with a Service Node.
     */
    private boolean
    login()
    {
        boolean brc = false;
        String server = null;
        String user   = null;
        String passwd = null;

        try {
            // These three prompts use the same reader as the menu, so in file mode they take the
            // first three non-blank lines that do not start with #.
            server = getInput("Server: ");
            user = getInput("User: ");
            passwd = getInput("Password: ");

            // The order is required: initialise, log on, then fetch the console node; the result
            // of Create becomes the login result, and any exception yields false.
            TWGConsoleServiceNode.initialize();
            TWGConsoleServiceNode.logonToServer(server, user, passwd, 0);
            sn = TWGConsoleServiceNode.getConsoleServiceNode();
            if (sn != null) brc = sn.Create();
        }
        catch (Exception e) {
            this.outputMsg("TmosTestCli.login: caught Exception=" + e.toString());
        }

        return brc;
    }

    /**
     *	Private method to get input from the input reader, skipping blank and '#' comment lines.
     *	Returns null at end of input.
     */
    private String
    getInput(String output)
    {
        String input = null;

        System.out.print(output);
        try {
            // Each line is trimmed, then blank lines and lines starting with # are skipped. For
            // example "   # note" is skipped and "  2  " is returned as "2". A null read at end of
            // input stops the loop and is returned.
            do {
                input = sysIn.readLine();
                if (input != null){ input=input.trim(); }
            } while (input != null && (input.length() <= 0 || input.startsWith("#")));
        } catch (IOException e) {
            // After a read error, input keeps whatever value it already held, which is null if the
            // first read failed.
            System.err.println("Invalid Input!");
        }

        return input;
    }

    /**
     *	Private method to write output to stdout.
     */
    private void
    outputMsg(String outStr)
    {
        // A null message is dropped without printing anything.
        if (outStr != null) System.out.println(outStr);
        return;
    }

    /**
     *	Method to write help strings.
     */
    public static void
    help()
    {
        // The menu lines match the choices the constructor's loop dispatches on; the method is
        // static so main can call it before any instance exists.
        System.out.println("Usage: com.syrerio.tec.aim.server.TmosTestCli");
        System.out.println("\t 1 - Set TMOS Config");
        System.out.println("\t 2 - Get TMOS Config");
        System.out.println("\t 3 - Apply TMOS Config");
        System.out.println("\t 4 - Remove TMOS Config");
        System.out.println("\t 5 - Query TMOS Status");
        System.out.println("\t(H)elp, (?)");
        System.out.println("\t(Q)uit");
    }

}
