/*
 * Command-line driver that builds one task-category command from its arguments and sends it
 * through a locally created ServiceNode. It prints the outcome and exits with the command's return
 * code. The first argument picks create, delete, rename, update or share, case-insensitively, and
 * each form needs a set number of arguments. With fewer than two arguments the program exits with
 * 1, and with an unmatched form it exits with 2.
 */
package com.syrerio.twg.engine;

import com.syrerio.twg.libs.BadServiceNodeImplException;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntValueSet;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeClosedException;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.libs.ServiceNodeLocalImplFactory;
import com.syrerio.twg.libs.StringValueSet;

import java.util.StringTokenizer;

public class TaskCategoryTest
{

	public TaskCategoryTest()
	{
		super();
	}

	public static void main( String[] args )
	{

		if (args.length < 2)
		{
			System.out.println("Format: java com.syrerio.twg.engine.CategoryTest <fn> <parm1> <parm2> ...");
			System.out.println("    eg: java com.syrerio.twg.engine.CategoryTest Create <name> <bndl> <btask> <grpids> <userids>");
			System.out.println("        java com.syrerio.twg.engine.CategoryTest Delete <coid>");
			System.out.println("        java com.syrerio.twg.engine.CategoryTest Rename <coid> <name>");
			System.out.println("        java com.syrerio.twg.engine.CategoryTest Update <coid> <grpids>");
			System.out.println("        java com.syrerio.twg.engine.CategoryTest Share <coid> <userids>");
			System.exit( 1 );
		}

		String functionReq = args[0].toLowerCase();
		Command cmd = null;

		// Create cat1 b1 3 10,20 alice bob passes cat1 and b1 as given and parses 3 as an int. It
		// splits 10,20 into the ID set {10,20} and takes alice and bob (args[5] onward) as the
		// string set. A non-numeric ID throws NumberFormatException.
		if ( functionReq.equals("create") && args.length >= 6 )
		{
	    IntValueSet tgcids = new IntValueSet();
			StringTokenizer st = new StringTokenizer( args[4], ",", false );
			while ( st.hasMoreTokens() )
			{
				tgcids.InsertValue( Integer.parseInt( st.nextToken() ) );
			}

	    StringValueSet targs = new StringValueSet( args, 5, args.length-5 );
		  cmd = new CreateTaskCategoryCmd( args[1], args[2], Integer.parseInt( args[3] ), tgcids, targs );
		}
		else if ( functionReq.equals("delete") && args.length == 2 )
		{
		  cmd = new DeleteTaskCategoryCmd( Long.parseLong( args[1] ) );
		}
		else if ( functionReq.equals("rename") && args.length == 3 )
		{
		  cmd = new ChangeTaskCategoryCmd( Long.parseLong( args[1] ), args[2] );
		}
		else if ( functionReq.equals("update") && args.length == 3 )
		{
	    // The same ChangeTaskCategoryCmd class serves rename, update and share. They are told
	    // apart by the second constructor argument: a name, an IntValueSet of group IDs, or a
	    // StringValueSet of users.
	    IntValueSet tgcids = new IntValueSet();
			StringTokenizer st = new StringTokenizer( args[2], ",", false );
			while ( st.hasMoreTokens() )
			{
				tgcids.InsertValue( Integer.parseInt( st.nextToken() ) );
			}

		  cmd = new ChangeTaskCategoryCmd( Long.parseLong( args[1] ), tgcids );
		}
		else if ( functionReq.equals("share") && args.length >= 3 )
		{
	    StringValueSet targs = new StringValueSet( args, 2, args.length-2 );
		  cmd = new ChangeTaskCategoryCmd( Long.parseLong( args[1] ), targs );
		}
		else
		{
			System.out.println("Invalid test command request");
			System.exit( 2 );
		}

 	  ServiceNodeLocalImplFactory snlif = new ServiceNodeLocalImplFactory();
	  ServiceNode.SetServiceNodeFactory(snlif);

	  try
	  {
	    ServiceNode sn = new ServiceNode();
	    if ( !sn.Create() )
	    {
				System.out.println("ServiceNode.Create() failed");
				System.exit( 2 );
	    }
	    sn.SendCommand( cmd );

	    // On failure the verb is built by dropping the request's last letter and adding "ing", so
	    // delete becomes deleting and share becomes sharing. The return code is printed in hex.
	    if ( cmd.ReturnCode() == 0 )
	    {
	      if ( cmd instanceof CreateTaskCategoryCmd )
	        System.out.println("Create successful - category object id="
	        +((CreateTaskCategoryCmd)cmd).getTaskCategoryID());
	      else if ( cmd instanceof DeleteTaskCategoryCmd )
	        System.out.println("Delete successful");
	      else
		      System.out.println("Change successful");
	    }
	    else
	      System.out.println("Error "+functionReq.substring(0,functionReq.length()-1)+"ing category, rc="+Long.toHexString(cmd.ReturnCode()));

	    sn.Close();
	  }
		catch ( BadServiceNodeImplException snix )
		{
			System.out.println(snix);
		}
		catch ( ServiceNodeClosedException sncx )
		{
			System.out.println(sncx);
		}
		catch ( ServiceNodeException snx )
		{
			System.out.println(snx);
		}
		catch ( InterruptedException ix )
		{
			System.out.println(ix);
		}

		// Also reached after a caught exception, in which case the exit code is whatever return
		// code cmd held. cmd cannot be null here because unmatched requests already exited, and
		// its long return code is narrowed to int for the exit status.
		System.exit( (int) cmd.ReturnCode() );
	}


}
