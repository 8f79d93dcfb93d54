/*
 * Runs an interactive console that logs on to a server and then adds, refreshes, removes or lists
 * rule bases by sending commands through a console service node. The constructor drives the whole
 * session: it reads a server, user and password, creates the service node, then loops reading
 * commands until quit or end of input, and finally terminates the node. Each send method encodes a
 * command, sends it synchronously, decodes the matching response from the same command object and
 * prints either the rule base details or a localized error. Input comes from System.in or from a
 * file named with "-in", through one shared reader.
 */
package com.syrerio.tec.aim.console;

import com.syrerio.tec.aim.common.RuleBaseInfo;
import com.syrerio.tec.aim.common.RuleBaseInfoIndex;
import com.syrerio.tec.aim.common.RulesEngineConstants;
import com.syrerio.tec.aim.common.TecRulesCmdAddRB;
import com.syrerio.tec.aim.common.TecRulesCmdGetRBList;
import com.syrerio.tec.aim.common.TecRulesCmdRefreshRB;
import com.syrerio.tec.aim.common.TecRulesCmdRemoveRB;
import com.syrerio.tec.aim.common.TecRulesRspAddRB;
import com.syrerio.tec.aim.common.TecRulesRspGetRBList;
import com.syrerio.tec.aim.common.TecRulesRspRefreshRB;
import com.syrerio.tec.aim.common.TecRulesRspRemoveRB;
import com.syrerio.twg.engine.TWGConsoleServiceNode;
import com.syrerio.twg.libs.BadServiceNodeImplException;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.CommandCompleteListener;
import com.syrerio.twg.libs.MultiLocaleBundle;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.log.TWGRas;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Locale;
import java.util.MissingResourceException;

/**
 * cli is the TEC Rules Console Service Node command line interface
 */

public class cli implements CommandCompleteListener, RulesEngineConstants {
    /**
     * Localized message bundle, left null if it cannot be loaded, and read only through
     * getNlsString.
     */
    private MultiLocaleBundle mlb = null;
    /**
     * Single reader for every prompt (login fields and commands alike), so a redirected input file
     * must give server, user and password first, then one command or answer per line.
     */
    private BufferedReader sysIn = null;
    /**
     * Console service node set by login and shared by every send method; it stays null if logon
     * throws or returns no node.
     */
    private TWGConsoleServiceNode sn = null;

    public static void main(String argv[]){

	FileInputStream fis = null;
	InputStreamReader isr = null;
	BufferedReader br = null;
	System.out.println("entered main()");

	try{
	    if ((argv == null) || (argv.length == 0)){
		// everything is ok then, just go to interactive mode
	    } else if ((argv.length >= 2) && (argv[0].equals("-in"))){
		// then look for the next argument and use that as the redirected input filename
		try {
		    // If the file cannot be opened the exception is only printed, br stays null, and the
		    // constructor then falls back to System.in.
		    fis = new FileInputStream(argv[1]);
		    isr = new InputStreamReader(fis);
		    br = new BufferedReader(isr);
		} catch (Exception ex){
		    System.err.println(
				       "cli caught redirected input Exception=" + ex.toString()
				       );
		}
	    } else {
		// we aren't going to try to figure out what the user meant above...
		cli.help();
		System.exit(-1);
	    }
		    
	    System.err.println("starting the cli");
	    // The constructor blocks for the whole session and returns only after quit, end of input
	    // or a failed login, so the closes below run after the session ends.
	    cli c = new cli(
			    br
			    );
	    
	    c = null;

	    // let's cleanup our buffered reader
	    if (br != null){
		// Readers are closed innermost first; closing br would already close the wrapped streams,
		// so the later closes act on streams that are already closed.
		br.close();
	    }
	    br = null;

	    // let's cleanup our input stream reader
	    if (isr != null){
		isr.close();
	    }
	    isr = null;

	    // let's cleanup our fileinput stream
	    if (fis != null){
		fis.close();
	    }
	    fis = null;

	} catch (Exception ex){
	    System.err.println(
			       "cli caught Exception=" + ex.toString()
			       );
	}
    }
    
    /**
     * Performs the entire console session inside the constructor; login must succeed before any
     * command is read, and the node is terminated on every normal exit from the loop.
     */
    public cli (BufferedReader brIn) throws BadServiceNodeImplException, ServiceNodeException {
	TWGRas.initialize();
	
	// A null reader means interactive use from the console.
	if (brIn == null){
	    // then System.in will be our reader
	    sysIn = new BufferedReader(new InputStreamReader(System.in));
	} else {
	    sysIn = brIn;
	}

	// A missing bundle is only logged, so the session still runs.
	try {
	    mlb = MultiLocaleBundle.getSharedBundle("com.syrerio.tec.aim.common.TECRulesBundle");
	} catch (MissingResourceException mrx){
	    mlb = null;
	    TWGRas.error(
			 268435456L,
			 "cli.ctor: could not load our MultiLocaleBundle=" + "com.syrerio.tec.aim.common.TECRulesBundle"
			 );
	}
		
	// When login fails, brc is false, the command loop is skipped and the session goes straight to
	// terminate.
	boolean brc = login();
	if (!brc){
	    TWGRas.error(
			 268435456L,
			 "cli.ctor: could not login"
			 );
	}


	String command = null;
	while (brc){
	    // Commands match on their first character, case-insensitively, so "i", "Import" and
	    // "ignore" all import; null from getInput means end of input and ends the session like
	    // quit.
	    command = getInput("> ");
	    if (command == null){
		break;
	    }

	    /*
	     * Process the command
	     */
	    // Import Rule Base
	    else if (command.toLowerCase().startsWith("i")){
		// The import path must contain a slash or backslash; its last non-empty segment becomes
		// the rule base name, for example "C:\rules\myrb" gives "myrb".
		String rbDir = getInput("\tRule Base Directory: ");
		String rbName = getParsedName(rbDir);
		if (rbName != null){
		    String rbDesc = getInput("\tDescription: ");
		    // Only the exact answer "1" selects no import; any other answer, including end of
		    // input, gives type 0 in sendCommandToAddRuleBase.
		    String type = getInput("\tSource Type (0=import files, 1=no import): ");
		    sendCommandToAddRuleBase(rbName, rbDesc, rbDir, type);
		} else {
		    outputMsg(
			      getNlsString("ERROR_INVALID_RULEBASE_DIRECTORY")
			      );
		}
	    }

	    // Reload Rule Base
	    else if (command.toLowerCase().startsWith("r")){
		// A null name (end of input) sends nothing, and the loop then reads null and ends.
		String rbName = getInput("\tRule Base Name: ");
		if (rbName != null){
		    sendCommandToReloadRuleBase(rbName);
		}
	    }

	    // Delete Rule Base
	    else if (command.toLowerCase().startsWith("d")){
		String rbName = getInput("\tRule Base Name: ");
		if (rbName != null){
		    sendCommandToRemoveRuleBase(rbName);
		}
	    }
		    
	    // Get Rule Base 
	    else if (command.toLowerCase().startsWith("g")){
		sendCommandToGetRuleBaseList();
	    }

	    // Quit
	    else if (command.toLowerCase().startsWith("q")){
		break;
	    }

	    // Help
	    else if (command.toLowerCase().startsWith("h") || (command.startsWith("?"))){
		// Both "h..." and "?" reach help because their checks come after all other letters and no
		// earlier branch matches those first characters.
		help();
	    }

	    else {
		System.out.println("Unreconized Command. Type ? for help.");
	    }

	}

	try{
	    // If login failed before sn was set, this call throws and the exception is ignored, so
	    // shutdown never fails.
	    sn.terminate();
	} catch (Exception ex){
	    ;// don't care
	}
    }
    
    /**
     * Only traces the command code and return code; results are read by the send methods after
     * SendCommand returns, not here.
     */
    public void CommandComplete(Command cmd){
	int cC = (int) cmd.CommandCode();
	int cRC = (int) cmd.ReturnCode();
	if ( TWGRas.isDebugEnabled(268435456L) ){
	    TWGRas.entry(
			 268435456L,
			 "cli.CommandComplete: called with command code=" + cC + "and rc=" + cRC
			 );
	}

	if ( TWGRas.isDebugEnabled(268435456L) ){
	    TWGRas.exit(
			268435456L,
			"cli.CommandComplete"
			);
	}
    }
    
    /**
     * Builds a RuleBaseInfo from the prompted values, sends the add command and prints the stored
     * rule base on success.
     */
    private void sendCommandToAddRuleBase (String name, String desc, String location, String type) {
	TecRulesCmdAddRB cmd = new TecRulesCmdAddRB();

	RuleBaseInfo ri = new RuleBaseInfo();
	// Maps the typed source type to 0 or 1; for example "1" gives 1, while "0", "2" or null give
	// 0.
	int sourceType = 0;
	if ("1".equalsIgnoreCase(type)){
	    sourceType = 1;
	}

	ri.setRuleBaseName(name);
	ri.setDescription(desc);
	ri.setImportPath(location);
	ri.setSourceType(sourceType);
		
	// The listener is attached after encoding and before sending, and the same cmd object later
	// carries the reply that rsp.decode reads.
	cmd.encode(ri);
	cmd.setCommandCompleteListener(this);
		
	try {
	    if ( TWGRas.isDebugEnabled(268435456L) ){
		TWGRas.debug(
			     268435456L,
			     "cli.sendCommandToAddRuleBase: sending command to add..."
			     );
	    }
	    boolean brc = sn.SendCommand(cmd);
	    if (brc){
		TecRulesRspAddRB rsp = new TecRulesRspAddRB();
		// A decode result of 0 means success, 3 is shown as an invalid directory, and any other
		// value gives the generic add error.
		int rc = rsp.decode(cmd);
		if (rc == 0){
		    if ( TWGRas.isDebugEnabled(268435456L) ){
			TWGRas.debug(
				     268435456L,
				     "cli.sendCommandToAddRuleBase: TEC_RULES_ADD_RULEBASE was successful"
				     );
		    }
		    RuleBaseInfo rb = rsp.getRuleBaseInfo();
		    if (rb == null){
			// we really shouldn't ever get here (!)
			TWGRas.error(
				     268435456L,
				     "cli.sendCommandToAddRuleBase: received a null RuleBaseInfo"
				     );
			outputMsg(
				  getNlsString("ERROR_ADDING_RULEBASE")
				  );
		    } else {
			outputRuleBaseInfo(rb);
		    }
		} else if (rc == 3){
		    TWGRas.error(
				 268435456L,
				 "cli.sendCommandToAddRuleBase: TEC_RULES_ADD_RULEBASE failed with rc=" + rc
				 );
		    outputMsg(
			      getNlsString("ERROR_INVALID_RULEBASE_DIRECTORY")
			      );
		} else {
		    TWGRas.error(
				 268435456L,
				 "cli.sendCommandToAddRuleBase: " + "TEC_RULES_ADD_RULE_BASE failed with rc="
				 );
		    outputMsg(
			      getNlsString("ERROR_ADDING_RULEBASE")
			      );
		}
	    } else {
		TWGRas.error(
			     268435456L,
			     "cli.sendCommandToAddRuleBase: send() failed with brc=" + brc
			     );
		outputMsg(
			  getNlsString("ERROR_ADDING_RULEBASE")
			  );
		
	    }
	} catch (Exception e){
	    TWGRas.error(
			 268435456L,
			 "cli.sendCommandToAddRuleBase: caught Exception=",
			 e
			 );
	    outputMsg(
		      getNlsString("ERROR_ADDING_RULEBASE")
		      );
	}
    }

    /**
     * Prints the toString() of the returned index, or the ERROR_GETTING_RULEBASES message.
     */
    private void sendCommandToGetRuleBaseList () {
	// The list command carries no arguments, so encode takes none.
	TecRulesCmdGetRBList cmd = new TecRulesCmdGetRBList();
		
	cmd.encode();
	cmd.setCommandCompleteListener(this);
		
	try {
	    if ( TWGRas.isDebugEnabled(268435456L) ){
		TWGRas.debug(
			     268435456L,
			     "cli.sendCommandToGetRuleBaseList: sending command..."
			     );
	    }
	    boolean brc = sn.SendCommand(cmd);
	    if (brc){
		TecRulesRspGetRBList rsp = new TecRulesRspGetRBList();
		int rc = rsp.decode(cmd);
		if (rc == 0){
		    if ( TWGRas.isDebugEnabled(268435456L) ){
			String msg = "cli.sendCommandToGetRuleBaseList: " 
			    + "TEC_RULES_GET_RULEBASE_LIST was successful";
			TWGRas.debug(
				     268435456L,
				     msg
				     );
		    }
		    // The index is printed through its own toString, so the list format is whatever
		    // RuleBaseInfoIndex produces.
		    RuleBaseInfoIndex rbIndex = rsp.getRuleBaseInfoIndex();
		    if (rbIndex != null){
			outputMsg(rbIndex.toString());
		    } else {
			// we really shouldn't ever get here (!)
			TWGRas.error(
				     268435456L,
				     "cli.sendCommandToGetRuleBaseList: " 
				     + "received a null RuleBaseInfoIndex response"
				     );
			outputMsg(
				  getNlsString("ERROR_GETTING_RULEBASES")
				  );
		    }
		} else {
		    TWGRas.error(
				 268435456L,
				 "cli.sendCommandToGetRuleBaseList: " 
				 + "TEC_RULES_GET_RULEBASE_LIST failed with rc=" + rc
				 );
		    outputMsg(
			      getNlsString("ERROR_GETTING_RULEBASES")
			      );
		}
	    } else {
		TWGRas.error(
			     268435456L,
			     "cli.sendCommandToGetRuleBaseList: send() failed with brc=" + brc
			     );
		outputMsg(
			  getNlsString("ERROR_GETTING_RULEBASES")
			  );
	    }
	} catch (Exception e){
	    TWGRas.error(
			 268435456L,
			 "cli.sendCommandToGetRuleBaseList: caught Exception!",
			 e
			 );
	    outputMsg(
		      getNlsString("ERROR_GETTING_RULEBASES")
		      );
	}
    }


    /**
     * Refreshes a rule base identified by name only; the other RuleBaseInfo fields are left at
     * their defaults.
     */
    private void sendCommandToReloadRuleBase (String name) {
	TecRulesCmdRefreshRB cmd = new TecRulesCmdRefreshRB();
		
	RuleBaseInfo ri = new RuleBaseInfo();
	ri.setRuleBaseName(name);

	cmd.encode(ri);
	cmd.setCommandCompleteListener(this);
		
	try {
	    if ( TWGRas.isDebugEnabled(268435456L) ){
		TWGRas.debug(
			     268435456L,
			     "cli.sendCommandToReloadRuleBase: sending command to reload..."
			     );
	    }
	    boolean brc = sn.SendCommand(cmd);
	    if (brc) {
		TecRulesRspRefreshRB rsp = new TecRulesRspRefreshRB();
		// Any nonzero decode result is reported as a reload error, with no special case for a bad
		// directory as in add.
		int rc = rsp.decode(cmd);
		if (rc == 0){
		    if ( TWGRas.isDebugEnabled(268435456L) ){
			TWGRas.debug(
				     268435456L,
				     "cli.sendCommandToReloadRuleBase: TEC_RULES_REFRESH_RULEBASE was successful"
				     );
		    }
		    RuleBaseInfo rb = rsp.getRuleBaseInfo();
		    if (rb == null){
			// we really shouldn't ever get here (!)
			TWGRas.error(
				     268435456L,
				     "cli.sendCommandToReloadRuleBase: received a null RuleBaseInfo"
				     );
			outputMsg(
				  getNlsString("ERROR_RELOADING_RULEBASE")
				  );
		    } else {
			outputRuleBaseInfo(rb);
		    }
		} else {
		    TWGRas.error(
				 268435456L,
				 "cli.sendCommandToReloadRuleBase: TEC_RULES_REFRESH_RULE_BASE failed with rc="
				 );
		    outputMsg(
			      getNlsString("ERROR_RELOADING_RULEBASE")
			      );
		}
	    } else {
		TWGRas.error(
			     268435456L,
			     "cli.sendCommandToReloadRuleBase: send() failed with brc=" + brc
			     );
		outputMsg(
			  getNlsString("ERROR_RELOADING_RULEBASE")
			  );
	    }
	} catch (Exception e){
	    TWGRas.error(
			 268435456L,
			 "cli.sendCommandToReloadRuleBase: caught Exception=",
			 e
			 );
	    outputMsg(
		      getNlsString("ERROR_RELOADING_RULEBASE")
		      );
	}
    }

    /**
     * Removes a rule base by name; unlike add and reload, success prints nothing to the user and
     * is only traced.
     */
    private void sendCommandToRemoveRuleBase (String name) {
	TecRulesCmdRemoveRB cmd = new TecRulesCmdRemoveRB();
		
	RuleBaseInfo ri = new RuleBaseInfo();
	ri.setRuleBaseName(name);
		
	cmd.encode(ri);
	cmd.setCommandCompleteListener(this);
		
	try {
	    if ( TWGRas.isDebugEnabled(268435456L) ){
		TWGRas.debug(
			     268435456L,
			     "cli.sendCommandToRemoveRuleBase: sending command to remove..."
			     );
	    }
	    boolean brc = sn.SendCommand(cmd);
	    if (brc) {
		TecRulesRspRemoveRB rsp = new TecRulesRspRemoveRB();
		int rc = rsp.decode(cmd);
		if (rc == 0){
		    if ( TWGRas.isDebugEnabled(268435456L) ){
			TWGRas.debug(
				     268435456L,
				     "cli.sendCommandToRemoveRuleBase: TEC_RULES_REMOVE_RULEBASE was successful"
				     );
		    }
		} else {
		    TWGRas.error(
				 268435456L,
				 "cli.sendCommandToRemoveRuleBase: TEC_RULES_REMOVE_RULE_BASE failed with rc="
				 + rc
				 );
		    outputMsg(
			      getNlsString("ERROR_DELETING_RULEBASE")
			      );
		}
	    } else {
		TWGRas.error(
			     268435456L,
			     "cli.sendCommandToRemoveRuleBase: send() failed with brc=" + brc
			     );
		outputMsg(
			  getNlsString("ERROR_DELETING_RULEBASE")
			  );
	    }
	} catch (Exception e){
	    TWGRas.error(
			 268435456L,
			 "cli.sendCommandToRemoveRuleBase: caught Exception=",
			 e
			 );
	    outputMsg(
		      getNlsString("ERROR_DELETING_RULEBASE")
		      );
	}
    }

    /**
     * Returns true only when logon completes without an exception and a service node exists and
     * reports Create as successful.
     */
    private boolean login (){
	boolean brc = false;
	try{
	    // The password is read through the same echoing getInput as every other field.
	    String server = getInput("Server: ");
	    String user = getInput("User: ");
	    String passwd = getInput("Password: ");
	    
	    // The service node class must be initialized before logon, and logon must come before
	    // getConsoleServiceNode returns a node.
	    TWGConsoleServiceNode.initialize();
	    TWGConsoleServiceNode.logonToServer(
						server,
						user,
						passwd,
						0
						);

	    sn = TWGConsoleServiceNode.getConsoleServiceNode();
	    if (sn != null) {
		brc = sn.Create();
	    }
	} catch (Exception e){
	    outputMsg("cli.login: caught Exception=" + e.toString());
	}
	return brc;
    }
    
    /**
     * Returns the last path segment of a directory string, or null for null input, input with no
     * slash, or an empty result; a trailing slash is stripped once, so "/opt/rules/myrb/" gives
     * "myrb".
     */
    private String getParsedName (String name){
	if (name != null){
	    name = name.trim();
		    
	    String slashChar = "\\";
	    String forwardSlash = "/";

	    // Backslash wins when present; only if the string has none is forward slash used as the
	    // separator.
	    int backslashIndex = name.lastIndexOf(slashChar);
	    if (backslashIndex == -1){
		// then let's try the other one
		slashChar = forwardSlash;
	    }

	    int slashIndex = name.lastIndexOf(slashChar);
	    if (slashIndex == -1){
		return null;
	    }
	    // Trailing separator case: with "/opt/rules/myrb/" slashIndex is 15, the length is 16, so
	    // the text before it is searched again.
	    if (slashIndex == (name.length() - 1)){
		// then they entered a name with a trailing slash
		String sub = name.substring(0, slashIndex);
		int slashIndex2 = sub.lastIndexOf(slashChar);
		if (slashIndex == -1){
		    return null;
		}
		// For "/opt/rules/myrb" the last slash is at 10, so the segment is characters 11 onward,
		// "myrb".
		sub = sub.substring(slashIndex2+1, sub.length());
		int slashTest = sub.lastIndexOf(slashChar);
		int slashTest2 = sub.lastIndexOf(forwardSlash);
		// Rejects blank segments and segments still holding either slash, so a mixed path such as
		// "C:\a/b" gives "a/b" and is refused.
		if (sub.trim().equals("") || slashTest != -1 || slashTest2 != -1){
		    return null;
		}
		return sub;
	    }
	    
	    // Plain case: "C:\rules\myrb" has its last backslash at 8, giving "myrb".
	    String sub = name.substring(slashIndex+1, name.length());
	    int slashTest = sub.lastIndexOf(slashChar);
	    int slashTest2 = sub.lastIndexOf(forwardSlash);
	    if (sub.trim().equals("") || slashTest != -1 || slashTest2 != -1){
		return null;
	    }
	    return sub;
	}
	// then the name was null
	return null;
    }
    
    /**
     * Prints the prompt once and then reads until a line that is non-empty after trimming and does
     * not start with "#", so blank lines and "#" comment lines in an input file are skipped.
     */
    private String getInput(String output){
	String input = null;
	System.out.print(output);
	try {
	    while (true){
		input = sysIn.readLine();
		if (input == null){
		    // end of input, nothing more to read
		    break;
		} else {
		    input = input.trim();
		    // Comments are recognised only at the start of the trimmed line; "a # b" is returned
		    // whole.
		    if ((input.length() > 0) && (!input.startsWith("#"))){
			break;
		    }
		}
	    }
	} catch (IOException e){
	    System.err.println("Invalid Input!");
	}
	// Returns the trimmed line, null at end of input, or after an IOException whatever was last
	// read.
	return input;
    }
    
    /**
     * Null strings are silently skipped, so a missing localized text prints nothing.
     */
    private void outputMsg(String outStr){
	if (outStr != null){
	    System.out.println(outStr);
	}
    }

    /**
     * Prints a fixed four-field block; the timestamp is printed as its string form, with no
     * formatting.
     */
    private void outputRuleBaseInfo (RuleBaseInfo rbInfo) {
	outputMsg("Rule Base - ");
	outputMsg("\tName: " + rbInfo.getRuleBaseName());
	outputMsg("\tDescription: " + rbInfo.getDescription());
	outputMsg("\tOrigin: " + rbInfo.getImportPath());
	outputMsg("\tTime Stamp: " + rbInfo.getTimestamp());
    }
    
    /**
     * Looks up the ID in the default locale and returns the ID itself when the bundle lacks that
     * key.
     */
    private String getNlsString(String ID){
	String name = ID;
	try {
	    name = mlb.getString(Locale.getDefault(), ID);
	} catch (MissingResourceException mrx){
	    TWGRas.error(
			 268435456L,
			 "cli.getNlsString: could not load ID=" + ID 
			 + " from our MultiLocaleBundle=" + "com.syrerio.tec.aim.common.TECRulesBundle"
			 );
	}
	return name;
    }

    /**
     * Static so main can print it for bad arguments before any session exists; the capital letters
     * shown are the first characters the command loop matches.
     */
    public static void help(){
	System.out.println("Usage: com.syrerio.tec.aim.server.cli");
	System.out.println("\t(I)mport Rule Base");
	System.out.println("\t(R)eload Rule Base");
	System.out.println("\t(D)elete Rule Base");
	System.out.println("\t(G)et Rule Base List");
	System.out.println("\t(H)elp, (?)");
	System.out.println("\t(Q)uit");
    }
}
