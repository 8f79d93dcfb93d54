package com.syrerio.twg.console;

import com.syrerio.twg.engine.TWGConsoleServiceNode;
import com.syrerio.twg.engine.TWGDbGetTablesCmd;
import com.syrerio.twg.engine.TWGDbTableReply;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.CommandCompleteListener;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.log.TWGRas;

import java.io.NotSerializableException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

/**

 * Utilities for building column names.  Will try to get the display names from

 * the Tivoli server if necessary.

 */

public class DetailsColumnUtilities

{

	/**
	 * Shared static cache of table.column to display name. Access is not synchronized.
	 */
	private static Hashtable colDisplayNameHash = null;



	/**
	 * Set by the listener thread and read after the wait on LOCK; it is reset to null after each
	 * reply is parsed.
	 */
	private static Vector responseVector = null;

	private static Object LOCK = new Object();

	private static CommandCompleteListener listener = new MyCommandCompleteListener();



	private static final String viewResourcesBundleName = "com.syrerio.twg.console.MainViewResources";



	private static final ResourceBundle viewResources =

		ResourceBundle.getBundle(viewResourcesBundleName);



	/**

	 * Get the value of the key in the views resource bundle.

	 * @param nlsKey String

	 */

	public static String getAttrColumnDisplayName(String nlsKey)

	{

		return NLSUtilities.getNLSString(viewResourcesBundleName, viewResources, nlsKey);

	}



	/**

	 * Get the display name of an inventory column, asking the server for the

	 * table's column names in the given locale if they are not cached yet.

	 * @param tableToken String

	 * @param columnToken String

	 * @param locale Locale

	 */

	public static String getInvColumnDisplayName(

			String tableToken, String columnToken, Locale locale)

	{

		// Cache key is "table.column". A cached null display name is not distinguished from a
		// missing one, so it triggers a new request.
		String hashKey = tableToken + "." + columnToken;



		// If we have the string locally, use it

		if (colDisplayNameHash != null && colDisplayNameHash.get(hashKey) != null)

		{

			return (String) colDisplayNameHash.get(hashKey);

		}

		else if (colDisplayNameHash == null)

		{

			colDisplayNameHash = new Hashtable();

		}



		// Otherwise go get the info from the server

		TWGDbGetTablesCmd dbTableCmd = new TWGDbGetTablesCmd(tableToken);



		// The command code here must match the case in MyCommandCompleteListener, or the waiting
		// caller is never woken.
		dbTableCmd.setDatabaseName("TWGSERVER");

		dbTableCmd.setLocale(locale);



		// Create Command to Service Node

		Command getTableInfoCmd =

			new Command(TWGDbGetTablesCmd.TWG_DB_GET_TABLE_CMD, listener);



		// Tell SNode where to send command

		getTableInfoCmd.SetDestinationAddress("TWGDbQuery");



		// Command TimeOut

		getTableInfoCmd.SetTimeOut(180000); // 3 minutes



		// Add the object

		try

		{

			getTableInfoCmd.AddObjectAsInputParm(dbTableCmd);

		}

		catch (NotSerializableException x)

		{

			TWGRas.error(

				1L,

				"DetailsColumnUtilities.getColumnDisplayName()",

				x);

		} // end catch



		// Send Command To SNode

		try

		{

			TWGConsoleServiceNode.getConsoleServiceNode().SendAsynchCommand(getTableInfoCmd);

		}

		catch (InterruptedException ie)

		{

			TWGRas.error(1L,

			"DetailsColumnUtilities.getColumnDisplayName() failed with InterruptedException " + ie);

			return "";

		} // end catch

		catch (ServiceNodeException sne)

		{

			TWGRas.error(1L,

			"DetailsColumnUtilities.getColumnDisplayName() failed with ServiceNodeException " + sne);

			return "";

		}

		// wait for the reply; the listener for the table info

		// command notifies LOCK when it completes

		synchronized (LOCK)

		{

			try

			{

				// Loops until a reply arrives, checking every 5 seconds. A failed command
				// completes with an empty responseVector.
				while (responseVector == null)

				{

					LOCK.wait(5000);

				} // end while()

			}

			catch (InterruptedException ie)

			{

			} // end catch

		} // end synch



		if (responseVector != null && !responseVector.isEmpty())

		{

			Enumeration tableReplies = responseVector.elements();

			while (tableReplies.hasMoreElements())

			{

				TWGDbTableReply tableReply = (TWGDbTableReply) tableReplies.nextElement();

				String replyTableToken = tableReply.getTableTokenName();

				String[] colTokens = tableReply.getColumnTokenNames();

				String[] colDisplayNames = tableReply.getColumnDisplayNames();

				for (int i = 0; i < colTokens.length; i++)

				{

					colDisplayNameHash.put(

						replyTableToken + "." + colTokens[i],

						colDisplayNames[i]);

				} // end for... loop through columns

			} // end for... loop through tables

			// Cleared so the next request waits for its own reply rather than reusing this one.
			responseVector = null; // reset

			return (String) colDisplayNameHash.get(hashKey);

		}

		else

		{

			// An empty reply yields an empty display name, and nothing is cached.
			responseVector = null; // reset

			return "";

		} // end if else... there's a reply to parse

	}



	// Inner Class to handle the DBGetTable command completes

	private static class MyCommandCompleteListener implements CommandCompleteListener

	{



		public void CommandComplete(Command cmd)

		{

			// get cmd code and cmd return code

			int cc = (int) cmd.CommandCode();

			int rc = (int) cmd.ReturnCode();

			switch (cc)

			{



				case TWGDbGetTablesCmd.TWG_DB_GET_TABLE_CMD :

				{

					// responseVector holds the reply when the command succeeds and is otherwise
					// left empty; every outcome notifies LOCK.
					if (rc == 0)

					{

						try

						{

							responseVector = (Vector) cmd.GetObjectFromOutputParm(0);

						}

						catch (Exception e)

						{

							TWGRas.error(1L, "DetailsColumnUtilities.CommandComplete", e);

						}

					}

					else

					{

						// log non-zero return code

						TWGRas.error(1L,

							"DetailsColumnUtilities.getColumnDisplayName() failed, rc = "

								+ cmd.ReturnCode());

					} // end if/else... rc == 0



					// release lock -- set to ready to proceed

					synchronized (LOCK)

					{

						if (responseVector == null)
						{
							responseVector = new Vector();
						}

						LOCK.notifyAll();

					}



					break;

				}



				default :

					{



					} // end default

			} // end switch() { by command code }

		} // end CommandComplete()

	} // end inner class - MyCommandCompleteListener



}
