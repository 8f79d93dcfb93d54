package com.syrerio.twg.procman;

import com.syrerio.twg.engine.TWGTask;
import com.syrerio.twg.engine.cli.CliHelper;
import com.syrerio.twg.engine.cli.ICliBundle;
import com.syrerio.twg.libs.IntelByteBuffer;

import java.io.Writer;
import java.math.BigInteger;
import java.util.Iterator;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Set;

/**
 * Command-line bundle for process monitor tasks; each public command returns an exit code where 0
 * is success, 1 is bad syntax or id format and 5 is a failure reported by the API.
 */
public class ProcMonCli implements ICliBundle
{
    private static final String LanguageBundle =
	"com.syrerio.twg.procman.ProcMonCliNLS";
    /**
     * Reassigned by every command for the caller's locale, so helpers such as printPMTaskData must
     * run after a command has set it.
     */
    private ResourceBundle nlsBundle = null;
    /**
     * Set only by listPMTasks for use by printPMTaskData; other commands write straight to their
     * own Writer.
     */
    private Writer clientOut = null;
    private Locale clientLocale = null;

    // Something is not working, output usage and perhaps command list
    public int help(Locale locale, String args[], Writer out) throws Exception
    {
	// Obtain the message bundle
	nlsBundle = getBundle(LanguageBundle, locale);
	
	// Send the title as well as the command list
	out.write(nlsBundle.getString("TITLE") + "\n");
	return this.list(locale, args, out);
    }

    // Perhaps produce only the function list
    public int list(Locale locale, String args[], Writer out) throws Exception
    {
	// Obtain the message bundle
	nlsBundle = getBundle(LanguageBundle, locale);
	
	// Transmit each available command. The message bundle stores the
	// commands as an enumeration with CLI_COMMANDS as the key prepended
	// The contents are numbered from 1, with a loop to collect.
	try
	{
	    // Keys run CLI_COMMANDS.1, .2, ... with no gaps; the first missing number ends the
	    // listing.
	    int idx = 1;
	    String sCommand = nlsBundle.getString("CLI_COMMANDS." + idx);
	    // getString never returns null, so the loop really stops on the MissingResourceException
	    // caught below.
	    while (sCommand != null)
	    {
		out.write(sCommand + "\n");
		sCommand = nlsBundle.getString("CLI_COMMANDS." + ++idx);
	    }
	}
	catch (MissingResourceException mre)
	{
	}
	
	return 0;
    }


    

    /**
     * Kept in a field so the per-task loop can branch on it; -1 means the arguments could not be
     * parsed.
     */
    private int reportingType; // hold reporting type
    
    // Return a list of process monitor tasks available. Will atempt to use the
    // reporting type associated with data to determine output
    public int listPMTasks(Locale locale, String args[], Writer out)
	throws Exception
    {
	// Obtain the message bundle - used internally
	nlsBundle = getBundle( LanguageBundle, locale);	
	clientOut = out;
	clientLocale = locale;
	
	// Parse their input to see if they have a report type specified
	reportingType = CliHelper.parseOnlyAReportingType(args);
	if (reportingType == -1)
	{
	    out.write(nlsBundle.getString("ERROR.SYNTAX"));
	    return 1;
	}	
	
	// Build up the task list
	Set tasks = ProcMonAPI.getAllProcessMonitorTasks();
		
	// printout each one
	if (tasks.size() == 0)
	    out.write(nlsBundle.getString("EMPTY_RTRV") + "\n");
	else
	{
	    // Technically we only get task objects, but use a TWGTask to
	    // ensure we use the built-in methods to do some things
	    for (Iterator i = tasks.iterator(); i.hasNext();)
	    {
		TWGTask task = (TWGTask)i.next();

		// Type 2 prints the upper-case hex id and the title, type 1 prints only the id, and any
		// other value prints the full task data.
		if (reportingType == 2)
		    out.write(Long.toHexString(
					       (task.ObjectID())).toUpperCase()
			      + "  " +  task.getTitle(locale) + "\n");
		else
		    if (reportingType == 1)
			out.write(Long.toHexString(
					       (task.ObjectID())).toUpperCase() +
				  "\n");
		    else
			printPMTaskData(task);
	    }	    
	}
	
	return 0;
    }

    public int createPMTask(Locale locale, String args[], Writer out)
	throws Exception
    {
	// Nonzero API codes all map to exit code 5; only syntax errors give 1.
	int exitCode = 0;

	// Obtain the message bundle
	nlsBundle = getBundle(LanguageBundle, locale);
	
	// Ensure we are provided with targets
	if (args.length < 2)
	{
	    out.write(nlsBundle.getString("ERROR.SYNTAX"));
	    return 1;
	}

	// Build up the packet info
	ProcMonPacket pkts[] = new ProcMonPacket[args.length-1];

	// args[0] is the task name and every later argument is one program spec, so pkts[i-1] lines up
	// with args[i].
	for ( int i=1; i<args.length; i++)
	{
	    pkts[i-1] = parseCreateInput(args[i]);
	    if (pkts[i-1] == null)
	    {
		out.write(nlsBundle.getString("ERROR.SYNTAX"));
		return 1;
	    }
	}
	    
	// Invoke API
	int rc = ProcMonAPI.createProcessMonitorTask(args[0], pkts);

	switch (rc)
	{
	// The message is written without a trailing newline, like the other error messages in this
	// switch.
	case -3:
	    out.write( nlsBundle.getString("ERROR.RESOURCE_ERROR"));
	    exitCode = 5;
	    break;
	case -2:
	    out.write( nlsBundle.getString("ERROR.TASK_CREATION_FAILED"));
	    exitCode = 5;
	    break;
	case -1:
	    out.write( nlsBundle.getString("ERROR.MISSING_RESOURCES"));
	    exitCode = 5;
	    break;
	case 0:
	    break;
	default:
	    out.write( 	nlsBundle.getString("ERROR.DEFAULT") + " " + rc);
	    exitCode = 5;
	}
	return exitCode;
    }


    
    public int applyPMTask(Locale locale, String args[], Writer out)
	throws Exception
    {
	int exitCode = 0;

	// Obtain the message bundle
	nlsBundle = getBundle(LanguageBundle, locale);
	
	// Ensure we are provided with targets
	if (args.length < 2)
	{
	    out.write(nlsBundle.getString("ERROR.SYNTAX"));
	    return 1;
	}

	try {
	    // Ids are parsed as hex through BigInteger so a value above Long.MAX_VALUE still parses;
	    // longValue keeps only the low 64 bits, so "FFFFFFFFFFFFFFFF" becomes -1.
	    long toid = (new BigInteger(args[0],16)).longValue();

	    // Build up the network node object ids
	    long moids[] = new long[args.length-1];
	    for ( int i=1; i<args.length; i++)
		moids[i-1] = (new BigInteger(args[i],16)).longValue();

	    // Invoke API
	    int rc[] = ProcMonAPI.applyProcessMonitorTask(toid, moids);

	    // Based on the return we need to output the right thing
	    // UNFORTUNATELY i'm usingthe same return codes for failed systems
	    // as for some other failures on a per system basis
	    switch (rc[0])
	    {
	    // Codes -4 to -6 describe the whole task, so one message is written and no per-system
	    // results are shown.
	    case -4:
		out.write( nlsBundle.getString("ERROR.INVAILID_TASKID"));
		exitCode = 5;
		break;
	    case -5:
		out.write( nlsBundle.getString("ERROR.NOT_PROCMON_TASK"));
		exitCode = 5;
		break;
	    case -6:
		out.write( nlsBundle.getString("ERROR.NO_DATA"));
		exitCode = 5;
		break;
	    // Codes -7 to -10 can sit in rc[0] as a per-system result, so these fall into the same
	    // loop as success.
	    case -10:
	    case -9:
	    case -8:
	    case -7:
	    case 0:
	    {
		// rc[i] is read as the result for moids[i]; rc must not be longer than moids, or the moids
		// lookup goes out of range.
		for ( int i = 0; i < rc.length; i++)
		{
		    if (rc[i] == -7)
			out.write( nlsBundle.getString("ERROR.SYS_NOT_FOUND") +
				  Long.toHexString(moids[i]).toUpperCase() +
				  "\n");
		    else
			if (rc[i] == -8)
			    out.write( nlsBundle.getString("ERROR.SYS_TYPE_INVALID") + Long.toHexString(moids[i]).toUpperCase() + "\n");
			else
			    if (rc[i] == -10)
				out.write( nlsBundle.getString("ERROR.ACCESS_DENIED") + Long.toHexString(moids[i]).toUpperCase() + "\n");
			else
			    if ( rc[i] == -9)
					out.write( nlsBundle.getString("ERROR.APPLY_FAILED") + Long.toHexString(moids[i]).toUpperCase() + "\n");

			}
		break;
	    }
	    default:
		out.write( nlsBundle.getString("ERROR.DEFAULT") + " " + rc[0]);
		exitCode = 5;
	    }
	}catch (NumberFormatException nfe)
	{
	    // Thrown by BigInteger for any argument that is not hex, including an empty string.
	    out.write(nlsBundle.getString("ERROR.NUMFORMAT") + "\n");
	    return 1;
	}
	
	
	return exitCode;
    }
    
    





    // Helper routines
    void printPMTaskData(TWGTask task) throws Exception
    {
	String name = nlsBundle.getString("NAME"); // name.....
	String id = nlsBundle.getString("ID"); //taskid...
	
	clientOut.write(name + task.getTitle(clientLocale) + "\n");
	    clientOut.write(id +
			    Long.toHexString(
					     task.
					     ObjectID()).
			    toUpperCase() +
			    "\n");
	// A task with no data prints only its name and id.
	byte data[] = task.getTaskData();
	if (data == null)
	{
	    return;
	}

	// the buffer starts with its size, followed by the element count
	IntelByteBuffer packet = new IntelByteBuffer(task.getTaskData());
	// Data layout is a ULONG size, a ULONG count, then count packets, each read in turn by the
	// ProcMonPacket constructor.
	packet.ReadULONG(); // lose the size
	long count = packet.ReadULONG();
	ProcMonPacket p = null;
	clientOut.write( nlsBundle.getString("APPS") + "\n");

	for (int i = 0; i < count; i++) {
	    p = new ProcMonPacket(packet);
	    clientOut.write( "    " + p.getExecutable() + " "); // executable name
	    clientOut.write( nlsBundle.getString("START") + (p.getStartAlert() ? nlsBundle.getString("TRUE") : nlsBundle.getString("FALSE")));
	    clientOut.write( "  " + nlsBundle.getString("STOP") + (p.getStopAlert() ? nlsBundle.getString("TRUE") : nlsBundle.getString("FALSE")));
	    clientOut.write( "  " + nlsBundle.getString("FAIL") + (p.getFailAlert() ? nlsBundle.getString("TRUE") : nlsBundle.getString("FALSE"))); 
	    clientOut.write( "  " +  nlsBundle.getString("TIMEOUT") + p.getTimeout() + "\n");
	}
    }

    // Parses ProgramName[+s][+e][+fN], e.g. Notepad.exe+s+f30
    // returns null when the syntax is invalid
    ProcMonPacket parseCreateInput(String inp)
    {
	// Flags not given stay at the ProcMonPacket defaults; each switch only sets its own flag.
	ProcMonPacket p = new ProcMonPacket();

	try
	{
	    // For "Notepad.exe+s+f30" the first + is at 11, so the executable is "Notepad.exe" and
	    // switch parsing starts at 11.
	    int i = inp.indexOf("+");
	    
	    if (i == 0)
		return null; // first char cannot be +
	    
	    if (i == -1)
	    {
		// No switches, ie, Notepad.exe
		p.setExecutable(inp); // full thing is exe
		return p;
	    }
	    
	    // everything before the first + is the executable
	    p.setExecutable(inp.substring(0,i));
	    
	    // step back so the loop lands on the first + sign
	    // < inp, i..len-1> is the string
	    i--;
	    // Each pass begins on a '+' and consumes it with its letter; a trailing "+" throws on
	    // charAt and returns null through the catch below.
	    while ( ++i < inp.length())
	    {
		// switch on switches
		if (inp.charAt(i) != '+') // should be a switch
		    return null;
		
		// determine which switch
		switch (inp.charAt(++i))
		{
		case 's':
		case 'S':
		    p.setStartAlert(true);
		    break;
		case 'e':
		case 'E':
		    p.setStopAlert(true);
		    break;
		case 'f':
		case 'F':
		    p.setFailAlert(true);
		    // get the number
		    if (!Character.isDigit( inp.charAt( i + 1 )) )
			return null;
		    
		    // parse up the number
		    int j = i + 1;
		    // For "+f30" j points at '3', and the scan stops on the first non-digit or at the end,
		    // leaving i one past the digits.
		    while ( ++i < inp.length() &&
			    Character.isDigit(inp.charAt(i)))
		    {
			// nothing
		    }
		    
		    // A digit string too large for int makes parseInt throw NumberFormatException, which
		    // this method does not catch.
		    int timeout = Integer.parseInt( inp.substring( j, i ));
		    p.setTimeout(timeout);
		    // Step back one because the outer loop's ++i moves on to the next '+'.
		    i--;    
		    break;
		default:
		    return null;
		}
	    }

	    return p;
	}
	catch (IndexOutOfBoundsException outOfBoundsException)
	{
	    // charAt past the end, such as "+f" with no digits or a lone "+", ends here as a syntax
	    // error.
	    return p = null;
	}
       
    }
    
    // get the language bundle
    ResourceBundle getBundle( String cls, Locale locale)
    {
	ResourceBundle nlsBundle=null;
	try
	{
	    // If this also fails with Locale.US, the exception from the fallback call passes to the
	    // caller.
	    nlsBundle = ResourceBundle.getBundle( cls, locale);
	}catch (Exception noBundle)
	{
	    // fall back to the US bundle
	    nlsBundle = ResourceBundle.getBundle( cls, Locale.US);
	}

	return nlsBundle;
    }

}
