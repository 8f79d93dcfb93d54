/*
 * Command-line tool that prints every attribute of selected engine objects. main first parses
 * arguments into the static fields, then installs a remote or local ServiceNode factory. It opens
 * a ServiceNode and sends one enumeration command per class name, merging the returned IDs into
 * obj_ids. It then sends one get-all-attributes command per collected ID and prints the results as
 * a brace-delimited listing. Finally it closes the node and exits with a status code.
 */
package com.syrerio.twg.engine.cli;

/**
	<P> utility class
	<P>
 */

public class GetObjectAttribs
{
	/**
	 * A null hostname selects the local factory; any -host value selects the remote factory.
	 */
	private static String hostname = null;
	private static String userid = "";
	private static String password = "";
	/**
	 * Filled from -objectid during parsing and again from class enumeration, so both phases feed
	 * one ID set.
	 */
	private static com.syrerio.twg.libs.LongValueSet obj_ids = new com.syrerio.twg.libs.LongValueSet();
	private static com.syrerio.twg.libs.StringValueSet classnames = new com.syrerio.twg.libs.StringValueSet();

	/**
      * Prints all attributes of the selected engine objects.
	  *
	  *
	  */
	static public void main(String [] s)
	{
		boolean got_target = false;
		boolean bad_parm = false;
		int rc=0;
		try
		{
			for(int i=0; i<s.length; i++)
			{
				// A value flag given as the last argument makes s[++i] throw
				// ArrayIndexOutOfBoundsException, which the outer catch turns into bad_parm.
				if(s[i].equals("-host"))
					hostname = s[++i];
				else if(s[i].equals("-userid"))
					userid = s[++i];
				else if(s[i].equals("-password"))
					password = s[++i];
				else if(s[i].equals("-objectid"))
				{
					// Each following argument that parses as a long is consumed. The first
					// non-numeric one throws NumberFormatException, leaving i on the last numeric
					// argument so the outer loop resumes there. For "-objectid 5 7 -all", 5 and 7
					// are inserted and -all is still parsed. With no IDs after the flag,
					// got_target is left unchanged.
					try
					{
						// consume ids until the next argument is not a number
						while (i+1<s.length)
						{
							long oid = Long.valueOf(s[i+1]).longValue();
							obj_ids.InsertValue(oid);
							i++;
							got_target = true;
						}
					} catch(NumberFormatException nfx) {}
				}
				else if(s[i].equals("-classname"))
				{
					classnames.InsertValue(s[++i]);
					got_target = true;
				}
				else if(s[i].equals("-all"))
				{
					// Enumerating this base class name is how -all reaches every engine object.
					classnames.InsertValue("com.syrerio.twg.engine.TWGObject");
					got_target = true;
				}
				else
				{
					bad_parm = true;
				}
			}
		} catch(Exception x) {
			System.err.println(x);
			bad_parm = true;
		}

		// Checked in order, so bad parameters (rc 1) take precedence over a missing target (rc 2).
		if(bad_parm)
		{
			System.err.println("ERROR: Bad parameters");
			rc = 1;
		}
		else if(!got_target)
		{
			System.err.println("ERROR: No targets");
			rc = 2;
		}
		else if(s.length < 1)
		{
			System.err.println("ERROR: Missing parameters");
			rc = 3;
		}

		// Any nonzero code prints the usage text and exits before a connection is attempted.
		if(rc!=0)
		{
			System.err.println("com.syrerio.twg.engine.cli.GetObjectAttribs {-host <address> -userid <uid> -password <pwd>} {-objectid <id> <id> ...} {-classname <classname>} {-all}");
			System.err.println("     -host <address> : address of server (for remote access)");
			System.err.println("     -userid <userid> : userid (only needed for remote access)");
			System.err.println("     -password <passwd> : password (only needed for remote access)");
			System.err.println("     -objectid <id> <id> ... : object IDs");
			System.err.println("     -classname <classname> : object classname (can be used more than once)");
			System.err.println("     -all            : get all engine objects");

			System.exit(rc);
		}



		com.syrerio.twg.libs.ServiceNodeImplFactory fact = null;
		com.syrerio.twg.libs.ServiceNode sn = null;
		try
		{
			if(hostname != null)
			{
				fact = new com.syrerio.twg.libs.ServiceNodeRemoteImplFactory("com.syrerio.twg.libs.TWGTCPIPLink", "", hostname, userid, password);
			}
			else
			{
				fact = new com.syrerio.twg.libs.ServiceNodeLocalImplFactory();
			}

			// The factory must be installed before the ServiceNode is constructed and Create() is
			// called.
			com.syrerio.twg.libs.ServiceNode.SetServiceNodeFactory(fact);

			sn = new com.syrerio.twg.libs.ServiceNode();
			if(!sn.Create())
				throw new com.syrerio.twg.libs.ServiceNodeException("Error in Create()");

			int i;
			// A failed enumeration sets rc 4 but does not stop processing; the remaining classes
			// and collected IDs are still printed, and the process exits with 4.
			for(i=0; i<classnames.Length(); i++)
			{
				com.syrerio.twg.engine.TWGObjectEnumCommand ecmd = new com.syrerio.twg.engine.TWGObjectEnumCommand(classnames.GetValue(i));
				sn.SendCommand(ecmd);
				if(ecmd.ReturnCode()==0)
				{
					com.syrerio.twg.libs.LongValueSet oids = ecmd.getObjectIDs();
					if(oids != null)
						obj_ids.InsertSet(oids);
				}
				else
				{
					System.err.println("Error getting instances of " + classnames.GetValue(i));
					rc = 4;
				}
			}

			System.out.println("{");
			for(i=0; i<obj_ids.Length(); i++)
			{
				com.syrerio.twg.engine.TWGGetAllAttributesCommand gcmd = new com.syrerio.twg.engine.TWGGetAllAttributesCommand(obj_ids.GetValue(i));
				gcmd.SetCommandCode(8226L);
				sn.SendCommand(gcmd);
				// Each object prints as one line, "{ objectID=N, id=value, ... }", or "{
				// objectID=N, rc=code }" when the command fails.
				System.out.print("  { objectID=" + obj_ids.GetValue(i));
				if(gcmd.ReturnCode()==0)
				{
					int cnt = gcmd.getNumAttribsReturned();
					for(int j=0; j<cnt; j++)
					{
						String id = gcmd.getAttributeID(j);
						com.syrerio.twg.libs.DataValue val = gcmd.getAttributeValue(j);
						// Attributes whose value is null are omitted from the line.
						if(val != null)
						{
							// All four string types are quoted, so empty or space-padded text
							// stays visible.
							if(        val instanceof com.syrerio.twg.libs.TWGString
									|| val instanceof com.syrerio.twg.libs.TWGNLSString
									|| val instanceof com.syrerio.twg.libs.TWGLocaleSpecificString
									|| val instanceof com.syrerio.twg.libs.TWGFormattedString
							)
								System.out.print(", " + id + "='" + val + "'");
							else if(val instanceof com.syrerio.twg.libs.TWGByteArray)
							{
								byte [] ba = ((com.syrerio.twg.libs.TWGByteArray)val).getValue();
								System.out.print(", " + id + "=" + com.syrerio.twg.libs.IntelByteBuffer.BytesToString(ba));
							}
							else if(val instanceof com.syrerio.twg.libs.TWGDate)
							{
								// Dates print as year/month/day-hour:minute:second using the
								// default-time-zone Calendar. For example, month index 2 becomes
								// "03" and 9 seconds becomes "09".
								java.util.Date d = ((com.syrerio.twg.libs.TWGDate)val).getValue();
								java.util.Calendar c = java.util.Calendar.getInstance();
								c.setTime(d);
								StringBuffer sb = new StringBuffer(", ");
								sb.append(id);
								sb.append("=");

								sb.append(c.get(c.YEAR));
								sb.append("/");
								// Calendar months are zero-based
								int v = c.get(c.MONTH) + 1;
								if(v < 10)
									sb.append("0");
								sb.append(v);
								sb.append("/");
								v = c.get(c.DATE);
								if(v < 10)
									sb.append("0");
								sb.append(v);
								sb.append("-");
								v = c.get(c.HOUR_OF_DAY);
								if(v < 10)
									sb.append("0");
								sb.append(v);
								sb.append(":");
								v = c.get(c.MINUTE);
								if(v < 10)
									sb.append("0");
								sb.append(v);
								sb.append(":");
								v = c.get(c.SECOND);
								if(v < 10)
									sb.append("0");
								sb.append(v);

								System.out.print(sb);
							}
							else
								System.out.print(", " + id + "=" + val);
						}
					}
					System.out.println(" }");
				}
				else
				{
					System.out.println(", rc=" + gcmd.ReturnCode() + " }");
				}
			}
			System.out.println("}");
		}
		catch(com.syrerio.twg.libs.TWGInitParmException ipx)
		{
			rc = 96;
			System.err.println("ERROR: initialization error");
		}
		catch(com.syrerio.twg.libs.TWGLinkNotSupportedException lnsx)
		{
			rc = 95;
			System.err.println("ERROR: data link not supported");
		}
		catch(com.syrerio.twg.libs.TWGBadUserIDException buid)
		{
			rc = 98;
			System.err.println("ERROR: Logon failure");
		}
		catch(com.syrerio.twg.libs.TWGBadPasswordException bpx)
		{
			rc = 98;
			System.err.println("ERROR: Logon failure");
		}
		catch(java.net.UnknownHostException uhx)
		{
			rc = 97;
			System.err.println("ERROR: Unknown host");
		}
		catch(com.syrerio.twg.libs.ServiceNodeException snx)
		{
			rc = 99;
			System.err.println("ERROR: Communications failure");
		}
		catch(java.io.IOException iox)
		{
			rc = 99;
			System.err.println("ERROR: Communications failure");
		}
		catch(InterruptedException ix)
		{
			rc = 100;
			System.err.println("ERROR: Interrupted");
		}
		finally
		{
			// Runs on success and failure alike; an error from Close is ignored so it cannot
			// replace the exit code.
			if(sn != null)
				try { sn.Close(); } catch(com.syrerio.twg.libs.ServiceNodeException snx) {}
		}

		// Reached with 0, with 4 after an enumeration error, or with a code from the catch blocks.
		System.exit(rc);
	}
}
