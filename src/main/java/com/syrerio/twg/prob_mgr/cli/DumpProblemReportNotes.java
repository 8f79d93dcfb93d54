/*
 * Parses connection flags and a required numeric problem object ID, then sends one
 * GetProblemReportNoteRecsCmd over a local or remote ServiceNode and prints every returned note
 * record. Parsing and validation produce exit code 1 or 3 and print usage before any connection is
 * made. On a zero return code the output is a nested brace listing with the record count, offsets,
 * and each record's type, time, user and data lines; otherwise only the return code is printed.
 * Communication and logon failures map to codes 95 to 100, and the node is closed before exit.
 */
package com.syrerio.twg.prob_mgr.cli;

import com.syrerio.twg.libs.DataValue;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.libs.ServiceNodeImplFactory;
import com.syrerio.twg.libs.ServiceNodeLocalImplFactory;
import com.syrerio.twg.libs.ServiceNodeRemoteImplFactory;
import com.syrerio.twg.libs.TWGBadPasswordException;
import com.syrerio.twg.libs.TWGBadUserIDException;
import com.syrerio.twg.libs.TWGInitParmException;
import com.syrerio.twg.libs.TWGLinkNotSupportedException;
import com.syrerio.twg.prob_mgr.GetProblemReportNoteRecsCmd;

import java.io.IOException;
import java.net.UnknownHostException;
import java.util.Date;

/**
 * Command-line interface class to dump problem report notes.
 */
public class DumpProblemReportNotes
{
  private static String hostname = null;
  private static String userid = "";
  private static String password = "";
  /**
   * Meaningful only once got_poid is set; the default of 0 alone never reaches the command,
   * because a missing -prb_oid stops the tool with code 3.
   */
  private static long prob_oid = 0;

  /**
   * Entry point.
   */
  public static void main(String[] s)
    {
    boolean got_poid = false;
    boolean bad_parm = false;
    int rc = 0;

    try
      {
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
        else if (s[i].equals("-prb_oid"))
          {
          try
            {
            // got_poid is set only after the parse succeeds, so a non-numeric value leaves it
            // false and sets bad_parm instead. Long.valueOf accepts a leading minus sign, so
            // negative IDs pass.
            prob_oid = Long.valueOf(s[++i]).longValue();
            got_poid = true;
            }
          catch (NumberFormatException nfx) { bad_parm = true; }
          }
        else bad_parm = true;
        }
      }
    catch (Exception x)
      {
      // A flag at the end without a value throws ArrayIndexOutOfBoundsException and becomes a bad
      // parameter here.
      System.err.println(x);
      bad_parm = true;
      }
    // Bad parameters (1) are reported ahead of a missing object ID (3); exit code 2 does not occur
    // in this tool.
    if (bad_parm)
      {
      System.err.println("ERROR: Bad parameters");
      rc = 1;
      }
    else if (!got_poid)
      {
      System.err.println("ERROR: No problem object ID");
      rc = 3;
      }
    else if (s.length < 1)
      {
      System.err.println("ERROR: Missing parameters");
      rc = 4;
      }
    if (rc != 0)
      {
      System.err.println("com.syrerio.twg.prob_mgr.cli.DumpProblemReportNotes {-host <address> -userid <uid> -password <pwd>} {-prb_oid <problem-object-id>}");
      System.err.println("     -host <address> : address of server (for remote access)");
      System.err.println("     -userid <userid> : userid (only needed for remote access)");
      System.err.println("     -password <passwd> : password (only needed for remote access)");
      System.err.println("     -prb_oid <problem-object-id> : Object ID of problem");
      System.exit(rc);
      }

    ServiceNodeImplFactory fact = null;
    ServiceNode sn = null;
    try
      {
      if (hostname != null)
        fact = new ServiceNodeRemoteImplFactory("com.syrerio.twg.libs.TWGTCPIPLink", "", hostname, userid, password);
      else
        fact = new ServiceNodeLocalImplFactory();

      ServiceNode.SetServiceNodeFactory(fact);

      sn = new ServiceNode();
      if (!sn.Create())
        throw new ServiceNodeException("Error in Create()");

      GetProblemReportNoteRecsCmd cmd =
        new GetProblemReportNoteRecsCmd(prob_oid, 0L, Long.MAX_VALUE);

      sn.SendCommand(cmd);

      if (cmd.ReturnCode() == 0L)
        {
        // cnt bounds the index passed to every per-record getter in the loop below.
        int cnt = cmd.numAnnotationRecords();
        // This line leaves the outer brace open, and the shared rc line after the if/else closes
        // it, so success output ends with "rc=0 }" and failure gives "{ rc=N }".
        System.out.println("{ num_recs = "+cnt+", first_off="+cmd.getFirstRecordOffset()+", last_off="+cmd.getNextAvailableRecordOffset()+", end_off="+cmd.getLogEndOffset());
        System.out.println("  recs={");
        for (int i = 0; i < cnt; i++)
          {
          // The timestamp is read as milliseconds since the epoch and printed through
          // Date.toString in the JVM's default time zone.
          System.out.println("  { rec_type="+cmd.getAnnotationRecordType(i)+", rec_timestamp="+(new Date(cmd.getAnnotationRecordTimestamp(i)))+", user_id='"+cmd.getAnnotationRecordUserID(i)+"', ");
          System.out.println("    lines={ ");
          DataValue[] dv = cmd.getAnnotationRecordData(i);
          for (int j = 0; j < dv.length; j++)
            {
            // Each data value is printed through its string conversion, wrapped in single quotes
            // with a trailing comma, one per line.
            System.out.println("      '"+dv[j]+"',");
            }
          System.out.println("    }");
          System.out.println("  }");
          }
        System.out.println("}");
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
      // Close errors are swallowed so the exit code keeps the earlier outcome.
      if (sn != null)
        {
        try { sn.Close(); } catch (ServiceNodeException snx) {}
        }
      }

    // Exit code 0 means the command was sent, even if its own return code was nonzero.
    System.exit(rc);
    }
}
