/*
 * Implements the rpower command-line action. It parses options, resolves the targeted managed
 * objects, and then does one of two things for each target: it prints that target's supported
 * power actions, or it starts an asynchronous power task on it through PowerMgmtService. Two
 * static Properties tables translate between command names and power-action class names. rpower
 * uses the forward table to choose the class to run and the reverse table to print supported-task
 * keys as command names. A single listener gathers task results, and rpower blocks on it before
 * returning the highest code seen. getBundle and getString give direct localized lookups with
 * fallbacks.
 */
package com.syrerio.twg.cli;

import com.ibm.sysmgt.powerapiserver.PowerMgmtService;
import com.syrerio.twg.engine.BaseOEMProductInfo;
import com.syrerio.twg.engine.TWGManagedObject;
import com.syrerio.twg.log.TWGRas;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.ResourceBundle;

/**
 *  A hardware control bundle class with methods to invoke hardware control commands
 *  on managed objects.
 */

public final class HWControlBundle implements  TWGCLIBundle
{

	/*****************************************************************************
	 *
	 *  Class data
	 *
	 *****************************************************************************/


	/**
	 *  The resource bundle file for this class.
	 */

	private final static String LanguageBundle = "com.syrerio.twg.cli.nls.CLIHWControlBundleNLS";
	/**
	 * Maps each command name to its power-action class name; Properties lookup is case-sensitive,
	 * which is why rpower rewrites the user's command to the canonical spelling before looking it
	 * up here.
	 */
	static private Properties cmd2class = new Properties();
	/**
	 * Inverse of cmd2class, used to print supported-task keys as command names; a key prints as a
	 * command only if it exactly matches one of the class names entered below.
	 */
	static private Properties class2cmd = new Properties();
	static {
		// Both tables are filled once when the class loads and hold the same ten pairs in opposite
		// directions; adding an action means adding it to both tables and to commList in rpower.
		cmd2class.setProperty("ShutDown",           "com.ibm.sysmgt.powerapi.ShutDown");
		cmd2class.setProperty("ShutDownAndPowerOff","com.ibm.sysmgt.powerapi.ShutDownAndPowerOff");
		cmd2class.setProperty("PowerOn",            "com.ibm.sysmgt.powerapi.PowerOn");
		cmd2class.setProperty("Restart",            "com.ibm.sysmgt.powerapi.Restart");
		cmd2class.setProperty("RestartNow",         "com.ibm.sysmgt.powerapi.RestartNow");
		cmd2class.setProperty("PowerOffNow",        "com.ibm.sysmgt.powerapi.PowerOffNow");
		cmd2class.setProperty("PowerOnHold",        "com.ibm.sysmgt.powerapi.PowerOnHold");
		cmd2class.setProperty("PowerOnRelease",     "com.ibm.sysmgt.powerapi.PowerOnRelease");
		cmd2class.setProperty("Suspend",            "com.ibm.sysmgt.powerapi.Suspend");
		cmd2class.setProperty("Resume",             "com.ibm.sysmgt.powerapi.Resume");

		class2cmd.setProperty("com.ibm.sysmgt.powerapi.ShutDown", "ShutDown");
		class2cmd.setProperty("com.ibm.sysmgt.powerapi.ShutDownAndPowerOff", "ShutDownAndPowerOff");
		class2cmd.setProperty("com.ibm.sysmgt.powerapi.PowerOn",  "PowerOn");
		class2cmd.setProperty("com.ibm.sysmgt.powerapi.Restart", "Restart");
		class2cmd.setProperty("com.ibm.sysmgt.powerapi.RestartNow", "RestartNow");
		class2cmd.setProperty("com.ibm.sysmgt.powerapi.PowerOffNow", "PowerOffNow");
		class2cmd.setProperty("com.ibm.sysmgt.powerapi.PowerOnHold", "PowerOnHold");
		class2cmd.setProperty("com.ibm.sysmgt.powerapi.PowerOnRelease", "PowerOnRelease");
		class2cmd.setProperty("com.ibm.sysmgt.powerapi.Suspend", "Suspend");
		class2cmd.setProperty("com.ibm.sysmgt.powerapi.Resume", "Resume");
	};

	/*****************************************************************************
	 *
	 *  Bundle methods
	 *
	 *****************************************************************************/

    /**
	 * rpower - remote power control.
	 * Runs the given power action (or "Support", which lists the supported actions)
	 * on every managed object selected by the targeting options.
	 */


	public int rpower(Locale clientLocale, String[] args, String[] fileBuffers,
			Writer client_stdout, Writer client_stderr, Reader client_stdin)
    throws IOException
    {
        // pCode holds the code from the most recent step, while high_pCode keeps the largest code
        // seen so far, so the returned value reflects the worst outcome across targeting and task
        // completion.
        int pCode = 0;
        int high_pCode=pCode;

        // create CLIGetOpts object with appropriate usage string
        String[] usage = {
                            "f|file=",
                            "h|?",
                            "help",
                            "N|groups=",
                            "n|names=",
                            "v|verbose",
                            "w|where=",
                            "t|type=",
                            "a|all"
        };

        // Start by collecting the flag arguments
        try {
            CLIGetOpts parser = new CLIGetOpts(usage);

            // The parser consumes the recognized options and returns the remaining words, which
            // replace args so that only operands are left.
            args = parser.parseCommandLine(args);

            // help is checked before h, so a full man page wins if both are given; either path
            // returns 0 before any targeting is done.
            if(parser.argumentGiven("help")) {
                client_stdout.write(rpowerManPage(clientLocale));
                client_stdout.flush();
                return pCode;
            }

            if(parser.argumentGiven("h")) {
                client_stdout.write(CLIUtilities.getString(LanguageBundle, "usage.display.rpower", clientLocale));
                client_stdout.flush();
                return pCode;
            }

            // Exactly one operand, the action, is required; "rpower" alone or "rpower PowerOn
            // Restart" both return 1 here.
            if( args.length != 1 ) {
                client_stderr.write(CLIUtilities.getString(
                        "com.syrerio.twg.cli.nls.CLICommonNLS","usage.err.NoActionSpecified", clientLocale));
                client_stderr.flush();
                return 1;
            }

            String command = args[0]; // get the command string
            boolean verbose = false;
            if(parser.argumentGiven("v")) verbose = true;

            //process the targeting parms
            CLIUtilitiesPkg pkg = CLIUtilities.processMOTargeting(parser, null, fileBuffers, clientLocale);
            // Targeting messages are written out and their code is folded into high_pCode on the
            // next line.
            pCode = CLIUtilities.processPkgOutputCodes(pkg,client_stdout,client_stderr,parser.argumentGiven("v"), clientLocale);

            high_pCode=(high_pCode<pCode?pCode:high_pCode);

            // Stops before any task is started when target resolution failed, returning the code
            // collected so far.
            if( pkg.getProcessingFailed() )
                return (high_pCode);

            // Hardware control runs asynchronously; the listener collects the results
            // and waitForCompletion blocks until all tasks have finished.

            int doneCounting =0;

            // One listener is shared by every target; each started task is registered with it
            // under the target's object id.
            CLIManagedObjectActionListener listener =
                new CLIManagedObjectActionListener(client_stdout, client_stderr, clientLocale, command, parser);

            for( int i=0; i < pkg.moList.size(); i++ ) {
                TWGManagedObject mo = (TWGManagedObject) pkg.moList.get(i);

                // "Support" is matched without regard to case, so "support" also lists each
                // target's actions instead of starting a task.
                if(command.equalsIgnoreCase("Support")) {
                    String moName = CLIUtilities.getStandardMOIdentifier(mo);
                    client_stdout.write(moName+": ");
                    PowerMgmtService power = new PowerMgmtService();
                    Map tasks = power.getAllSupportedTasks(mo,clientLocale);
                    // Output order follows the map's key iteration; ", " goes between entries but
                    // not after the last, so keys A and B print as "name: A, B" followed by a
                    // newline.
                    Object[] keys = tasks.keySet().toArray();
                    for (int j=0;j<keys.length;j++) {
                        client_stdout.write(class2cmd.getProperty((String)keys[j]));
                        if (j<keys.length-1) client_stdout.write(", ");
                    }
                    client_stdout.write("\n");
                    client_stdout.flush();
                }
                else {

                    // Canonical spellings of the ten actions; the loop below rewrites, for
                    // example, "poweron" to "PowerOn" so the case-sensitive cmd2class lookup
                    // succeeds, and the rewritten value stays in command for later targets.
                    String commList[] = {
                            "ShutDown","ShutDownAndPowerOff","PowerOn","Restart","RestartNow",
                            "PowerOffNow","PowerOnHold","PowerOnRelease","Suspend","Resume"
                    };
                    // rationalize case
                    for (int k=0;k<commList.length;k++) {
                        if (command.equalsIgnoreCase(commList[k]) && !command.equals(commList[k]))
                            command = commList[k];
                    }
                    String classname = cmd2class.getProperty(command);
                    // Because this check sits inside the loop, an unknown action returns 1 at the
                    // first target, before any task is started; with an empty target list it is
                    // never reached.
                    if (classname == null){
                        client_stderr.write(CLIUtilities.getString("com.syrerio.twg.cli.nls.CLICommonNLS",
                                "usage.err.ActionNotSupported", command, clientLocale));
                        client_stderr.flush();
                        return 1;
                    }

                    TWGRas.debug(4L,"HWControlBundle.rpower command = "+command+"MO = "+mo.getName());

                    if (verbose) {
                        client_stdout.write(CLIUtilities.getString(LanguageBundle, "msg.verbose.RunningCmd",
                                new String[] { command, mo.getName() }, clientLocale));
                        client_stdout.flush();
                    }
                    // Add this MO to the listener, first getting the MO's Object Id
                    long oid=mo.ObjectID();
                    // The object id is registered before initTask is called, so the listener is
                    // already tracking the id that is passed to the task as its tag.
                    listener.add(oid);

                    // Initiate the task
                    PowerMgmtService.initTask(mo, classname, listener, new Long(oid));

                }


            }
            // Blocks until the tasks registered with the listener have finished; in a run that
            // only lists supported actions, nothing has been registered.
            pCode = listener.waitForCompletion();
            high_pCode=(high_pCode<pCode?pCode:high_pCode);

            // A -1 from the wait only adds a message; because high_pCode starts at 0 and only
            // takes larger values, -1 never becomes the returned code.
            if(pCode == -1) {
                client_stderr.write(CLIUtilities.getString(LanguageBundle, "exec.err.WaitCompletion", clientLocale));
            }

            return high_pCode;

        }
        catch(CLIInvalidArgumentException e)
        {
            // An unrecognized option is reported back to the user and returns 1, as does an option
            // that was given without its value below.
            client_stderr.write(CLIUtilities.getString("com.syrerio.twg.cli.nls.CLICommonNLS", "usage.err.InvalidCmdOpt", new String[]{e.getInvalidArg().toString()}, clientLocale));
            return 1;
        }
        catch(CLINoValueGivenToOptionException e)
        {
            client_stderr.write(CLIUtilities.getString("com.syrerio.twg.cli.nls.CLICommonNLS", "usage.err.NoValueGivenToOption", new String[]{e.getInvalidArg().toString()}, clientLocale));
            return 1;
        }
        catch(CLIOptionNotSpecifiedInArgvException e)
        {
            TWGRas.error(4L,"ManagedObjectBundle.lsmo() "+e);
            client_stderr.write(CLIUtilities.getString("com.syrerio.twg.cli.nls.CLICommonNLS", "exec.err.GenFailure", clientLocale));
            // Internal parser inconsistencies are logged through TWGRas and shown to the user only
            // as a generic failure with a distinct internal code.
            return RC_INTERNAL_121;
        }
        catch(CLIOptionNotInUsageException e)
        {
            TWGRas.error(4L,"ManagedObjectBundle.lsmo() "+e);
            client_stderr.write(CLIUtilities.getString("com.syrerio.twg.cli.nls.CLICommonNLS", "exec.err.GenFailure", clientLocale));
            return RC_INTERNAL_122;
        }
        catch(Exception e)
		{
			// Any other failure, including an IOException from the client writers, ends here and
			// returns the same code as the option-not-in-usage case.
			TWGRas.error(4L,"ManagedObjectBundle.lsmo() "+e);
			client_stderr.write(CLIUtilities.getString("com.syrerio.twg.cli.nls.CLICommonNLS", "exec.err.GenFailure", clientLocale));
			return RC_INTERNAL_122;
		}

    }


    /*****************************************************************************
	 *
	 *  Bundle properties
	 *
	 *****************************************************************************/


	/**
	 *  Return the hardware control man page.
	 */

	private static final String rpowerManPage(Locale loc)
	{
        // The full product name is passed as the substitution argument to every section below that
        // takes one.
        String dirStdName = BaseOEMProductInfo.getFullProductName(loc);
		// Sections are appended in a fixed order: header, synopsis, description, operands, the
		// options, then the trailer; the common option texts come from the shared CLICommonNLS
		// bundle.
		StringBuffer sb = new StringBuffer(CLIUtilities.getString(LanguageBundle, "manpage.rpower.header.main", loc));
		sb.append(CLIUtilities.getString(LanguageBundle, "manpage.rpower.header.synopsis", loc));
		sb.append(CLIUtilities.getString(LanguageBundle, "manpage.rpower.header.description", new String[]{dirStdName}, loc));
		sb.append(CLIUtilities.getString(LanguageBundle, "manpage.rpower.header.operands", loc));
		sb.append(CLIUtilities.getString("com.syrerio.twg.cli.nls.CLICommonNLS", "manpage.option.?", loc));
		sb.append(CLIUtilities.getString(LanguageBundle, "manpage.option.all.rpower", loc));
		sb.append(CLIUtilities.getString("com.syrerio.twg.cli.nls.CLICommonNLS", "manpage.option.file", loc));
		sb.append(CLIUtilities.getString("com.syrerio.twg.cli.nls.CLICommonNLS", "manpage.option.h", loc));
		sb.append(CLIUtilities.getString("com.syrerio.twg.cli.nls.CLICommonNLS", "manpage.option.help", loc));
		sb.append(CLIUtilities.getString("com.syrerio.twg.cli.nls.CLICommonNLS", "manpage.option.lang", new String[]{dirStdName}, loc));
		sb.append(CLIUtilities.getString("com.syrerio.twg.cli.nls.CLICommonNLS", "manpage.option.names.1", loc));
		sb.append(CLIUtilities.getString("com.syrerio.twg.cli.nls.CLICommonNLS", "manpage.option.names.2", new String[]{dirStdName}, loc));
		sb.append(CLIUtilities.getString("com.syrerio.twg.cli.nls.CLICommonNLS", "manpage.option.names.3", loc));
		sb.append(CLIUtilities.getString("com.syrerio.twg.cli.nls.CLICommonNLS", "manpage.option.groups.1", loc));
		sb.append(CLIUtilities.getString("com.syrerio.twg.cli.nls.CLICommonNLS", "manpage.option.groups.2", new String[]{dirStdName}, loc));
		sb.append(CLIUtilities.getString("com.syrerio.twg.cli.nls.CLICommonNLS", "manpage.option.groups.3", loc));
		sb.append(CLIUtilities.getString("com.syrerio.twg.cli.nls.CLICommonNLS", "manpage.option.type", new String[]{dirStdName}, loc));
		sb.append(CLIUtilities.getString("com.syrerio.twg.cli.nls.CLICommonNLS", "manpage.option.verbose", loc));
		sb.append(CLIUtilities.getString("com.syrerio.twg.cli.nls.CLICommonNLS", "manpage.option.where.1", new String[]{dirStdName}, loc));
		sb.append(CLIUtilities.getString("com.syrerio.twg.cli.nls.CLICommonNLS", "manpage.option.where.2", new String[]{dirStdName}, loc));
		sb.append(CLIUtilities.getString(LanguageBundle, "manpage.rpower.trailer", loc));
		return sb.toString();
	}

    /*****************************************************************************
	 *
	 *  Utility methods
	 *
	 *****************************************************************************/
	/**
	 *  Get the ResourceBundle entry for the specified locale.
	 *
	 *  @param  locale  The locale to use.
	 *
	 *  @return         The ResourceBundle for the locale.
	 */

	public static ResourceBundle getBundle(Locale locale)
	{
		// If the lookup for the requested locale throws, the bundle is loaded for Locale.US
		// instead; if that also throws, the exception reaches the caller.
		ResourceBundle resBundle = null;

		try
		{
			// Try to get the resource bundle for the current locale, or any of the parents.
			resBundle = ResourceBundle.getBundle(LanguageBundle, locale);
		}
		catch (Exception e)
		{
			// Couldn't find it; fall back to the US locale.
			resBundle = ResourceBundle.getBundle(LanguageBundle, Locale.US);
		}
		return resBundle;
	}

	/**
	 *  Get a string from the resource bundle.
	 *
	 *  @param locale    The locale to use.
	 *  @param key       The key (ID) for this string.
	 *
	 *  @return          The I18N string template.
	 */

	public static String getString(Locale locale, String key)
	{
		String result;

		try
		{
			ResourceBundle rb = getBundle(locale);
			// Any failure here, from either getBundle or the key lookup, is caught, and the key
			// itself is returned as the text, so a missing key "foo" yields "foo".
			result = rb.getString(key);
		}
		catch (Exception e)
		{
			// If the message cannot be found, just use the key
			result = key;
		}
		return result;
	}
}
// End HWControlBundle
