/*
 * Parses command-line flags into static fields, checks them, then opens a ServiceNode connection
 * and sends one CreateProblemReportCmd built from those fields. Flag parsing only fills the fields
 * and sets error flags, and the validation chain turns the first failing check into an exit code
 * and prints usage. With valid input, a remote factory is used when -host was given and a local
 * one otherwise. The command's return code, plus the assigned IDs on success, is printed in brace
 * form. Connection and logon failures map to exit codes 95 to 100, and the node is closed before
 * the process exits.
 */
package com.syrerio.twg.prob_mgr.cli;

import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.libs.ServiceNodeImplFactory;
import com.syrerio.twg.libs.ServiceNodeLocalImplFactory;
import com.syrerio.twg.libs.ServiceNodeRemoteImplFactory;
import com.syrerio.twg.libs.TWGBadPasswordException;
import com.syrerio.twg.libs.TWGBadUserIDException;
import com.syrerio.twg.libs.TWGInitParmException;
import com.syrerio.twg.libs.TWGLinkNotSupportedException;
import com.syrerio.twg.libs.TWGString;
import com.syrerio.twg.libs.Vect;
import com.syrerio.twg.prob_mgr.CreateProblemReportCmd;

import java.io.IOException;
import java.net.UnknownHostException;
import java.util.StringTokenizer;

/**
 * Command-line interface class to create problem reports.
 *
 * Displays the problem ID returned by the server (if any) in the
 * format:<ul>
 * { prb_obj_id=<i>internal-problem-id</i>, prb_id='<i>displayable-problem-id</i>', rc=0 }</ul>
 * or<ul>
 * { rc=<i>return-code</i> }</ul>
 */
public class CreateProblemReport
{
  /**
   * Stays null unless -host is given; null later selects the local factory instead of the remote
   * one.
   */
  private static String hostname = null;
  private static String userid = "";
  private static String password = "";
  private static String title = "";
  private static String type = "";
  /**
   * The dotted -type text split into its parts, passed to the command alongside the unsplit type
   * string.
   */
  private static String[] typelist = null;
  /**
   * Defaults to 5, the same value that -sev UNKNOWN sets.
   */
  private static int sev = 5;
  private static String owner = "";
  private static int moid = 0;
  private static String mo_name = "";
  private static String prb_id = "";

  /**
   * Entry point
   */
  public static void main(String[] s)
    {
    boolean got_title = false;
    boolean got_type = false;
    boolean bad_parm = false;
    int rc = 0;

    try
      {
      // Each flag consumes the following argument by advancing i itself, and a flag given twice
      // keeps its last value. A flag at the end with no value throws
      // ArrayIndexOutOfBoundsException, which the outer catch turns into bad_parm.
      for (int i = 0; i < s.length; i++)
        {
        if (s[i].equals("-host"))
          {
          hostname = s[++i];
          }
        else if (s[i].equals("-userid"))
          {
          userid = s[++i];
          }
        else if (s[i].equals("-password"))
          {
          password = s[++i];
          }
        else if (s[i].equals("-title"))
          {
          title = s[++i];
          got_title = true;
          }
        else if (s[i].equals("-type"))
          {
          type = s[++i];
          // StringTokenizer drops empty tokens, so "root.a..b" gives ["root","a","b"]; an empty
          // -type value gives a zero-length array but still counts as supplied.
          StringTokenizer st = new StringTokenizer(type, ".");
          Vect v = new Vect();
          while (st.hasMoreTokens())
            v.addElement(st.nextToken());
          typelist = new String[v.size()];
          for (int j = 0; j < typelist.length; j++)
            typelist[j] = (String) v.elementAt(j);
          got_type = true;
          }
        else if (s[i].equals("-moid"))
          {
          // A non-numeric value only sets bad_parm; moid keeps its previous value and parsing
          // continues.
          try { moid = Integer.valueOf(s[++i]).intValue(); }
          catch (NumberFormatException nfx) { bad_parm = true; }
          }
        else if (s[i].equals("-mo_name"))
          {
          mo_name = s[++i];
          }
        else if (s[i].equals("-sev"))
          {
          // Maps names to numbers as FATAL 0, CRITICAL 1, MINOR 2, WARNING 3, HARMLESS 4 and
          // UNKNOWN 5. Matching is case-sensitive, so "critical" is a bad parameter. The value is
          // peeked at i+1 and skipped by the separate i++ below.
          if (s[i+1].equals("CRITICAL")) { sev = 1; }
          else if (s[i+1].equals("FATAL")) { sev = 0; }
          else if (s[i+1].equals("WARNING")) { sev = 3; }
          else if (s[i+1].equals("MINOR")) { sev = 2; }
          else if (s[i+1].equals("HARMLESS")) { sev = 4; }
          else if (s[i+1].equals("UNKNOWN")) { sev = 5; }
          else bad_parm = true;
          i++;
          }
        else if (s[i].equals("-prb_owner"))
          {
          owner = s[++i];
          }
        else if (s[i].equals("-prb_id"))
          {
          prb_id = s[++i];
          }
        else bad_parm = true;
        }
      }
    catch (Exception x)
      {
      // Any exception during parsing, such as a missing flag value, is printed and treated as a
      // bad parameter.
      System.err.println(x);
      bad_parm = true;
      }
    // Checks run in order and only the first failure is reported: bad parameters (1) win over a
    // missing title (2), which wins over a missing type (3).
    if (bad_parm)
      {
      System.err.println("ERROR: Bad parameters");
      rc = 1;
      }
    else if (!got_title)
      {
      System.err.println("ERROR: No title");
      rc = 2;
      }
    else if (!got_type)
      {
      System.err.println("ERROR: No type");
      rc = 3;
      }
    else if (s.length < 1)
      {
      System.err.println("ERROR: Missing parameters");
      rc = 4;
      }
    // Any nonzero code prints usage and exits here, before any connection is made.
    if (rc != 0)
      {
      System.err.println("com.syrerio.twg.prob_mgr.cli.CreateProblemReport {-host <address> -userid <uid> -password <pwd>} {-title <text>} {-type <text>} {-sev <severity>} {-prb_owner <user-id>} {-moid <managed-object-id>} {-prb_id <problem_id>}");
      System.err.println("     -host <address> : address of server (for remote access)");
      System.err.println("     -userid <userid> : userid (only needed for remote access)");
      System.err.println("     -password <passwd> : password (only needed for remote access)");
      System.err.println("     -title <text> : problem title (required)");
      System.err.println("     -type <text> : problem type (required) (root.type.type2.type3)");
      System.err.println("     -sev <severity> : (optional) problem severity (FATAL, CRITICAL, ");
      System.err.println("        MINOR, WARNING, HARMLESS, UNKNOWN)");
      System.err.println("     -prb_owner <user-id> : (optional) Owning user ID");
      System.err.println("     -moid <managed-object-id> : (optional) Associated managed object ID");
      System.err.println("     -mo_name <object-name> : (optional) Associated managed object name");
      System.err.println("     -prb_id <problem-id> : (optional) specified problem ID");
      System.exit(rc);
      }

    ServiceNodeImplFactory fact = null;
    ServiceNode sn = null;
    try
      {
      // The remote factory takes the link class name, an empty string, the host, the user ID and
      // the password; without -host the user ID and password go unused.
      if (hostname != null)
        fact = new ServiceNodeRemoteImplFactory("com.syrerio.twg.libs.TWGTCPIPLink", "", hostname, userid, password);
      else
        fact = new ServiceNodeLocalImplFactory();

      // The factory is installed statically before the ServiceNode is constructed and Create() is
      // called.
      ServiceNode.SetServiceNodeFactory(fact);

      sn = new ServiceNode();
      if (!sn.Create())
        throw new ServiceNodeException("Error in Create()");

      // The 0 between sev and owner is a fixed argument; both typelist and the raw type string are
      // passed.
      CreateProblemReportCmd cmd = new CreateProblemReportCmd(new TWGString(title), new TWGString(type), typelist, prb_id, sev, 0, owner, moid, mo_name);
      sn.SendCommand(cmd);
      // Both branches leave the opening brace unclosed, and the shared println below closes it,
      // giving "{ prb_obj_id=..., prb_id='...', rc=0 }" or "{ rc=N }". A nonzero command return
      // code still leaves the exit code at 0.
      if (cmd.ReturnCode() == 0L)
        {
        System.out.print("{ prb_obj_id="+cmd.getAssignedProblemObjectID()+", prb_id='"+cmd.getAssignedProblemID()+"', ");
        }
      else
        {
        System.out.print("{ ");
        }
      System.out.println("rc="+cmd.ReturnCode()+" }");
      }
   catch (TWGInitParmException ipx)
      {
      rc = 96;
      System.err.println("ERROR: initialization error");
      }
    catch (TWGLinkNotSupportedException lnsx)
      {
      rc = 95;
      System.err.println("ERROR: data link not supported");
      }
    catch (TWGBadUserIDException buid)
      {
      rc = 98;
      System.err.println("ERROR: Logon failure");
      }
    catch (TWGBadPasswordException bpx)
      {
      rc = 98;
      System.err.println("ERROR: Logon failure");
      }
    catch (UnknownHostException uhx)
      {
      // UnknownHostException is a subclass of IOException, so it has to be caught before the
      // IOException handler to get its own code 97.
      rc = 97;
      System.err.println("ERROR: Unknown host");
      }
    catch (ServiceNodeException snx)
      {
      rc = 99;
      System.err.println("ERROR: Communications failure");
      }
    catch (IOException iox)
      {
      rc = 99;
      System.err.println("ERROR: Communications failure");
      }
    catch (InterruptedException ix)
      {
      rc = 100;
      System.err.println("ERROR: Interrupted");
      }
    finally
      {
      // sn is null when factory setup or construction failed, so nothing is closed in that case;
      // errors from Close() are ignored so the exit code reflects the earlier outcome.
      if (sn != null)
        {
        try { sn.Close(); } catch (ServiceNodeException snx) {}
        }
      }

    // Exits with 0 when the command was sent, whatever its return code, or with the code of the
    // caught failure.
    System.exit(rc);
    }
}
