/*
 * Keeps one shared wizard-task property set, built on first use from a template under the root
 * directory and a saved file under the data directory, then stamped with access flags for each
 * user that asks. loadAllWizardProperties copies every property into a command's output.
 * putWizardProperties merges client-sent pairs, minus server-maintained keys, and writes back only
 * the WizardUserRunFlag. entries. Both entry points call loadWizardPropertyFiles first, so the
 * shared container exists before it is read or changed.
 */
package com.syrerio.twg.engine;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.CommentedProperties;
import com.syrerio.twg.libs.TWGEnvironment;
import com.syrerio.twg.log.TWGRas;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Enumeration;

public class TWGWizardServerUtilities {

	// Wizard property template, relative to the root directory.
	private static final String wizardPropertiesFilename = "classes" + File.separator + "com" + File.separator +
	                                                       "syrerio" + File.separator + "twg" + File.separator + "console" +
	                                                       File.separator + "WizardTasks.properties";

	/**
	 * The same file is read at startup and overwritten by saveWizardPropertyFile, so it carries
	 * saved run flags between server runs.
	 */
	private static final String wizardDataPropsFilename = "WizardTasks.prop";						// relative to the data directory

	// Property singleton to load from property template and save properties to user storage file.
	private static CommentedProperties wizardProps = null;



	/**
	 * Returns the shared container itself, not a copy. Access flags added for earlier users stay
	 * in it, so the set grows with each distinct login name.
	 */
	public static CommentedProperties loadWizardPropertyFiles( TWGUser user ) {

		TWGRas.entry(4L, "TWGWizardServerUtilities.loadWizardPropertyFiles");

		// Load the property files only once.
		if ( wizardProps == null ) {

			wizardProps = new CommentedProperties();

			// The value tells the client whether login names compare case-sensitively. It matches
			// the lowercasing done when access-flag keys are built.
			String caseStr = "CaseSensitive";
			if ( TWGEnvironment.isWindows() ) {
				caseStr = "NotCaseSensitive";
			}

			// Seed the property container with the login type.
			wizardProps.put( "WizardLoginType", caseStr );

			// The data file loads after the template, so a key present in both ends up with the
			// saved value, since a later load replaces existing entries.
			loadWizardPropertyFile( getWizardPropertiesFilename() );
			loadWizardPropertyFile( getWizardDataPropsFilename() );
		}

		assignUserAccessPermissions( user );

		TWGRas.exit(4L, "TWGWizardServerUtilities.loadWizardPropertyFiles");

		return wizardProps;
	}



	/**
	 * For each WizardTaskID.<id> key, whose value names a task, this writes
	 * WizardAccessFlag.<id>.<login>. For example, WizardTaskID.backup for user Admin on Windows
	 * gives WizardAccessFlag.backup.admin. The tag is cut at the first dot, so an id that itself
	 * contains dots is kept whole.
	 */
	private static void assignUserAccessPermissions( TWGUser user ) {

		TWGRas.entry(4L, "TWGWizardServerUtilities.assignUserAccessPermissions");

		Enumeration<?> e = wizardProps.propertyNames();
		String propkey = null;
		String propvalue = null;
		String accessValue = null;

		while (e.hasMoreElements()) {

			propkey = (String)e.nextElement();

			if ( propkey.startsWith( "WizardTaskID." ) ) {

				// Create a property WizardAccessFlag.<TaskID>.<loginName>. Separate out the taskID portion from the string.
				String tagEnd = propkey.substring( propkey.indexOf( '.' ) );
				propvalue = (String)wizardProps.get( propkey );

				// Access is denied by default. A task name that does not resolve also gives
				// CannotAccess.
				accessValue = "CannotAccess";

				TWGTask task = TWGTask.getTask( propvalue ) ;

				if (    task != null
					 && user.isTaskAccessable(task)
				   ) {
					accessValue = "CanAccess";
				}

				// Login names are not case sensitive on Windows.
				String uname = user.getName();

				if ( TWGEnvironment.isWindows() ) {

					uname = uname.toLowerCase();
				}

				wizardProps.put( "WizardAccessFlag" + tagEnd + "." + uname, accessValue );
			}
		}

		TWGRas.exit(4L, "TWGWizardServerUtilities.assignUserAccessPermissions");
	}



	/**
	 * A missing file is logged only at debug level, so a first run with no saved data file goes on
	 * with template values alone. Other read errors are logged and swallowed, and any entries
	 * already read stay in the container.
	 */
	private static void loadWizardPropertyFile( String wizardpropfilename ) {

		TWGRas.entry(4L, "TWGWizardServerUtilities.loadWizardPropertyFile");

		try {

			FileInputStream wizprop_inp = new FileInputStream( wizardpropfilename );

			if ( wizprop_inp != null ) {

				wizardProps.load( wizprop_inp );
				wizprop_inp.close();
				wizprop_inp = null;

			} else {

				TWGRas.debug(4L, "TWGWizardServerUtilities.loadWizardPropertyFile could not load " + wizardpropfilename);
			}
		} catch( FileNotFoundException fnfx ) {

			TWGRas.debug(4L, "TWGWizardServerUtilities.loadWizardPropertyFile did not find file: " + wizardpropfilename );

		} catch( IOException iox ) {

			TWGRas.error(4L, "TWGWizardServerUtilities.loadWizardPropertyFile", iox );

		} catch(Exception e) {

			TWGRas.error(4L, "TWGWizardServerUtilities.loadWizardPropertyFile", e);
		}

		TWGRas.exit(4L, "TWGWizardServerUtilities.loadWizardPropertyFile");
	}

	

	/**
	 * If the command's console has closed, nothing is output. Otherwise every property is sent,
	 * including access flags recorded for other users.
	 */
	public static void loadAllWizardProperties( Command cmd ) {
		
		TWGRas.entry(4L, "TWGWizardServerUtilities.loadAllWizardProperties");
		
		TWGActiveConsole ac = TWGActiveConsole.getConsole( cmd );
		
		if ( ac != null ) {

			TWGUser user = ac.getUser();
			
			loadWizardPropertyFiles( user );

			if ( wizardProps != null && wizardProps.size() > 0 ) {
				
				String key = null;
				String value = null;

				Enumeration<?> keys = wizardProps.propertyNames();

				while ( keys.hasMoreElements() ) {

					key = (String)keys.nextElement();
					value = wizardProps.getProperty( key );

					TWGWizardLoadSaveCommand.addOutputProperty( key, value, cmd );
				}		
			}
		} else {

			TWGRas.debug(4L, "TWGWizardServerUtilities.loadAllWizardProperties Active console closed.");
		}

		TWGRas.exit(4L, "TWGWizardServerUtilities.loadAllWizardProperties");
	}



	/**
	 * The separator is added only when the root lacks one. For example, a root of /opt/twg gives
	 * /opt/twg/classes/com/syrerio/twg/console/WizardTasks.properties on a slash-separated system.
	 */
	private static String getWizardPropertiesFilename() {

		String fullFileName = TWGEnvironment.getRootDirectory();

		if (!fullFileName.endsWith(File.separator)) {

			fullFileName += File.separator;
		}

		fullFileName += wizardPropertiesFilename;

		return fullFileName;
	}

	

	private static String getWizardDataPropsFilename() {

		String fullFileName = TWGEnvironment.getDataDirectory();

		if (!fullFileName.endsWith(File.separator)) {

			fullFileName += File.separator;
		}

		fullFileName += wizardDataPropsFilename;

		return fullFileName;
	}
	
	

	/**
	 * Only WizardUserRunFlag. keys are copied, so template entries, the login type, task IDs and
	 * access flags never reach the data file. The parameter shadows the static field.
	 */
	private static CommentedProperties getDataProps(CommentedProperties wizardProps) {

		TWGRas.entry(4L, "TWGWizardServerUtilities.getDataProps");

		final CommentedProperties dataProps = new CommentedProperties();

		Enumeration<?> e = wizardProps.propertyNames();
		String propkey = null;
		String propvalue = null;

		while (e.hasMoreElements()) {

			propkey = (String)e.nextElement();

			if ( propkey.startsWith( "WizardUserRunFlag." ) ) {

				propvalue = (String)wizardProps.get( propkey );
				dataProps.put( propkey, propvalue );
			}
		}

		TWGRas.exit(4L, "TWGWizardServerUtilities.getDataProps");

		return dataProps;
	}



	/**
	 * Returns true once the filtered set is stored and closed. Returns false if nothing has been
	 * loaded yet or if writing fails. The data file is replaced in full on each save.
	 */
	public static boolean saveWizardPropertyFile() {

		TWGRas.entry(4L, "TWGWizardServerUtilities.saveWizardPropertyFile");

		boolean rc = false;

		if ( wizardProps != null ) {

			final CommentedProperties dataprops = getDataProps(wizardProps);
			FileOutputStream wizprop_outp = null;

			try {

				wizprop_outp = new FileOutputStream( getWizardDataPropsFilename() );

				if ( wizprop_outp != null ) {

					dataprops.store( wizprop_outp, "Console Wizard Props");

					wizprop_outp.flush();
					wizprop_outp.close();
					wizprop_outp = null;
					rc = true;
 
				} else {

					throw new IOException("WizardTasks.prop not found");

				}
			} catch( IOException iox ) {

				TWGRas.error(4L, "TWGWizardServerUtilities.saveWizardPropertyFile", iox );

			} catch(Exception e) {

				TWGRas.error(4L, "TWGWizardServerUtilities.saveWizardPropertyFile", e);

			} finally {

				if ( wizprop_outp != null ) {

					try {

						wizprop_outp.flush();
						wizprop_outp.close();
						wizprop_outp = null;
						rc = true;

					} catch( IOException iox ) {

						TWGRas.error(4L, "TWGWizardServerUtilities.saveWizardPropertyFile", iox );
					}
				}
			}
		}

		TWGRas.exit(4L, "TWGWizardServerUtilities.saveWizardPropertyFile");

		return rc;
	}



	/**
	 * The file is saved even when the command carries no input pairs. Each pair is a key at index
	 * 0 and a value at index 1.
	 */
	public static void putWizardProperties( Command cmd ) {

		TWGRas.entry(4L, "TWGWizardServerUtilities.putWizardProperties");

		String[][] props = null;
		TWGUser user = TWGActiveConsole.getConsole(cmd).getUser();

		TWGWizardServerUtilities.loadWizardPropertyFiles( user );

		if ( wizardProps != null ) {

			props = TWGWizardLoadSaveCommand.getInputProperties( cmd );

			for ( int i = 0; props != null && i < props.length; i++ ) {

				if ( isClientSettableKey( props[i][0] ) ) {

					wizardProps.put( props[i][0], props[i][1] );
				}
			}

			TWGWizardServerUtilities.saveWizardPropertyFile();
		}

		TWGRas.exit(4L, "TWGWizardServerUtilities.putWizardProperties");
	}



	// Login type, task IDs and access flags are maintained by the server only.
	private static boolean isClientSettableKey( String key ) {

		// A null key is refused. For example, WizardAccessFlag.backup.admin is refused and
		// WizardUserRunFlag.backup is accepted. Accepted keys without the run-flag prefix stay in
		// memory but are not saved.
		return key != null
		       && !key.equals( "WizardLoginType" )
		       && !key.startsWith( "WizardTaskID." )
		       && !key.startsWith( "WizardAccessFlag." );
	}

}
