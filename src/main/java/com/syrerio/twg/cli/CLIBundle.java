package com.syrerio.twg.cli;

import com.syrerio.twg.engine.BaseOEMProductInfo;
import com.syrerio.twg.engine.cli.ICliBundle;
import com.syrerio.twg.log.TWGRas;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.Locale;
import java.util.SortedSet;
import java.util.TreeSet;

/**
 * <pre>
 * This Class defines the base bundle (container) for the cli Bundle.
 * Component Name: CLI 
 * </pre>
 * 
 */
public final class CLIBundle
{
      private final static String CLILanguageBundle = "com.syrerio.twg.cli.CLIBundleNLS";
      
      private CLIBundle()
    {
    }

	/****************************************************************************
	 * Returns the bundle holding the common CLI commands (lsbundle)
	 ****************************************************************************/
	public static final TWGCLIBundle getCommonCLIBundle()
	{
		return new CommonCLIBundle();
	}

	/****************************************************************************
	 * Returns the bundle holding the legacy CLI commands (help, ListBundle)
	 ****************************************************************************/
	public static final ICliBundle getLegacyCLIBundle()
	{
		return new LegacyCLIBundle();
	}

	/** Lists the commands of all registered bundles as bundle/command lines */
	static final String getFormatedCommandListing(boolean justLegacy)
	{
		TWGCLIService.BundleContainer[] containers = TWGCLIService.getBundleContainers();

		SortedSet ccmds = new TreeSet();  // Common commands
		SortedSet lcmds = new TreeSet();  // legacy commands
		
		SortedSet cmds = null;            // set to one of the above
		
		for(int i = 0; i < containers.length; i++)
		{
			String bundleName = containers[i].getBundleName();
			
			Method [] methods = containers[i].getCmds();
			
			boolean procLegacy = containers[i].isLegacyBundle();
			
			if(procLegacy)
				cmds = lcmds;
			else if(!justLegacy)
				cmds = ccmds;
			else
				continue;
			
			for(int j = 0; j < methods.length; j++)
			{
				String cmdName = procLegacy ? 
						methods[j].getName().toLowerCase() : methods[j].getName(); 
				cmds.add(bundleName+"/"+cmdName);
			}
		}
		
		StringBuffer sb = new StringBuffer();
		
		/* Add legacy commands */
		for(Iterator i = lcmds.iterator(); i.hasNext();)
		{
			sb.append(i.next());
			sb.append("\n");			
		}

		sb.append("\n");
		
		/* Add common commands */
		for(Iterator i = ccmds.iterator(); i.hasNext();)
		{
			sb.append(i.next());
			sb.append("\n");			
		}
		
		return sb.toString();
		
	}
	
	/**
	 * CommonCLIBundle -  Contains the commands supported by 
	 * the common ClI framework
	 */
	public static final class CommonCLIBundle 
	implements TWGCLIBundle
	{
		/*
		 * This method implements the lsbundle command in the 
		 * base CLI bundle 
		 */
		public int lsbundle(Locale clientLocale, 
				            String[] args, 
				            String[] fileBuffers, 
				            Writer client_stdout, 
				            Writer client_stderr, 
				            Reader client_stdin) throws IOException
		{
			int rc = 0;

		      /********************************************************************
		         ** Command Line Options Array -
		         ** Update this if any new options are added.
		         ********************************************************************/
		        String []usage =
		        {
		        "h|?",		// short help
		        "help"  // long help
		        };
		        
			try 
			{
				CLIGetOpts opts = new CLIGetOpts(usage);

				args = opts.parseCommandLine(args);


				if (opts.argumentGiven("help")) {
					client_stdout.write(lsbundleManPage(clientLocale));
					return 0;
				}

				if (opts.argumentGiven("h")) { //short help
					String msg = CLIUtilities.getString(
							"com.syrerio.twg.cli.nls.CLICommonNLS", "usage.display.lsbundle",
							clientLocale);

					client_stdout.write(msg);
					return 0;
				}
				
				client_stdout.write(CLIBundle.getFormatedCommandListing(false));
				
				return 0;
				
			} catch (CLIInvalidArgumentException e) {
				client_stderr.write(CLIUtilities.getString(
						"com.syrerio.twg.cli.nls.CLICommonNLS", "usage.err.InvalidCmdOpt",
						new String[] { e.getInvalidArg().toString() },
						clientLocale));
				return 1;

			} catch (CLINoValueGivenToOptionException e) {
				client_stderr.write(CLIUtilities.getString(
						"com.syrerio.twg.cli.nls.CLICommonNLS", "usage.err.NoValueGivenToOption",
						new String[] { e.getInvalidArg().toString() },
						clientLocale));
				return 1;
			} catch (CLIOptionNotInUsageException e) {
				TWGRas.error(4L, 
                        new StringBuffer().append("ManagedObjectBundle.lsbundle() ").append(e).toString() );	
				
				client_stderr.write(CLIUtilities.getString(
						"com.syrerio.twg.cli.nls.CLICommonNLS", "exec.err.GenFailure", clientLocale));
				return RC_INTERNAL_122; // Backend Failure Message
			}
		}
		
		/** 
		 * The manpage for the lsbundle command
		 */
		private static final String lsbundleManPage(Locale loc) 
		{
			String dirStdName = BaseOEMProductInfo.getFullProductName(loc);
			
			StringBuffer sb = new StringBuffer();

			sb.append(CLIUtilities.getString("com.syrerio.twg.cli.nls.CLICommonNLS",
					"manpage.lsbundle.header", dirStdName, loc));

			sb.append(CLIUtilities
					.getString("com.syrerio.twg.cli.nls.CLICommonNLS", "manpage.option.?", loc));
			sb.append(CLIUtilities
					.getString("com.syrerio.twg.cli.nls.CLICommonNLS", "manpage.option.h", loc));
			sb.append(CLIUtilities.getString("com.syrerio.twg.cli.nls.CLICommonNLS",
					"manpage.option.help", loc));
			sb.append(CLIUtilities.getString("com.syrerio.twg.cli.nls.CLICommonNLS",
					"manpage.option.lang", loc));

			sb.append(CLIUtilities.getString("com.syrerio.twg.cli.nls.CLICommonNLS",
					"manpage.lsbundle.trailer", loc));
			return sb.toString();
		}

		
	}
	/**
	 * This class implements the legacy bundle 
	 * 
	*/
	public static final class LegacyCLIBundle 
	implements ICliBundle
	{

		/**
		 * Writes the help text of this bundle, which lists ListBundle.
		 * 
		 * @param locale
		 *            the locale from which the resource bundle will be derived
		 * @param args
		 *            Command line arguments
		 * @param out
		 *            the output stream the will receive the utility output
		 * @return int the utilities exit status ( for utility shell )
		 * @exception IOException
		 *                reports any communication problem with the client
		 */
		public int help(Locale locale, String[] args, Writer out) throws IOException {

			// get a nice product name
			String dirStdName = BaseOEMProductInfo.getFullProductName(locale);

			String msg = CLIUtilities.getString("com.syrerio.twg.cli.nls.CLICommonNLS", "msg.help.listbundle",
					dirStdName, locale);

			msg = msg + "ListBundle\n";

			out.write(msg);

			return(0);

		}
		
		
		/**
		 * This function gets called when the script executes "ListBundle"
		 * 
		 * @param locale
		 *            the locale from which the resource bundle will be derived
		 * @param args
		 *            Command line arguments
		 * @param out
		 *            the output stream the will receive the utility output
		 * @return int the utilities exit status ( for utility shell )
		 * @exception IOException
		 *                reports any communication problem with the client
		 */
		public int ListBundle(Locale locale, String[] args, Writer out)
				throws IOException {

			/* Lists the commands of the legacy bundles */
			out.write(CLIBundle.getFormatedCommandListing(true));

			return (0);

		}

	}
	
}
