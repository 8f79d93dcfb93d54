/*
 * Command-line test driver that builds one group category command from its arguments, sends it
 * through a locally created service node, prints the outcome and exits. Flow is fixed: check the
 * arguments, choose the command, install the local factory, create the node, send the command,
 * print the result, close the node, then exit with the command's return code.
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

public class CategoryTest {
    public static void main( String args[] ) {

        // Fewer than two arguments prints usage and exits with status 1; every function needs at
        // least a name or id after it.
        if ( args.length < 2 ) {
            System.out.println( "Format: java com.syrerio.twg.engine.CategoryTest <fn> <parm1> <parm2> ..." );
            System.out.println( "    eg: java com.syrerio.twg.engine.CategoryTest Create <name> <grpids> <userids>" );
            System.out.println( "        java com.syrerio.twg.engine.CategoryTest Delete <coid>" );
            System.out.println( "        java com.syrerio.twg.engine.CategoryTest Rename <coid> <name>" );
            System.out.println( "        java com.syrerio.twg.engine.CategoryTest Update <coid> <grpids>" );
            System.out.println( "        java com.syrerio.twg.engine.CategoryTest Share <coid> <userids>" );
            System.exit(1);
        }

        // Matching is case-insensitive, so Create and CREATE both select create.
        String functionReq = args[0].toLowerCase();

        Command cmd = null;

        // "Create Ops 4,7 u1 u2" gives name Ops, group ids {4,7} from the comma list, and users
        // {u1,u2} from index 3 onward; a non-numeric id throws NumberFormatException.
        if ( functionReq.equals("create") && args.length >= 4 ) {

            IntValueSet tgcids = new IntValueSet();
            StringTokenizer st = new StringTokenizer(args[2],",",false);
            while ( st.hasMoreTokens() ) tgcids.InsertValue(Integer.parseInt(st.nextToken()));

            StringValueSet targs = new StringValueSet( args, 3, args.length - 3 );

            cmd = new CreateGroupCategoryCmd( args[1], tgcids, targs );

        } else if ( functionReq.equals("delete") && args.length == 2 ) {

            cmd = new DeleteGroupCategoryCmd(Long.parseLong(args[1]));

        } else if ( functionReq.equals("rename") && args.length == 3 ) {

            // The rename, update and share cases pick different ChangeGroupCategoryCmd
            // constructors by argument type: a name, an id set or a user set.
            cmd = new ChangeGroupCategoryCmd(Long.parseLong(args[1]), args[2]);

        } else if ( functionReq.equals("update") && args.length == 3 ) {

            IntValueSet tgcids = new IntValueSet();
            StringTokenizer st = new StringTokenizer(args[2],",",false);
            while ( st.hasMoreTokens() ) tgcids.InsertValue(Integer.parseInt(st.nextToken()));

            cmd = new ChangeGroupCategoryCmd(Long.parseLong(args[1]), tgcids);

        } else if ( functionReq.equals("share") && args.length >= 3 ) {

            StringValueSet targs = new StringValueSet( args, 2, args.length - 2 );

            cmd = new ChangeGroupCategoryCmd(Long.parseLong(args[1]), targs);

        } else {
            // An unknown function or a wrong argument count for it exits with status 2 before any
            // node is created.
            System.out.println("Invalid test command request");
            System.exit( 2 );
        }


        // The local factory is installed before new ServiceNode(), so that node is built from it.
        ServiceNodeLocalImplFactory snlif = new ServiceNodeLocalImplFactory();
        ServiceNode.SetServiceNodeFactory( snlif );

        try {
            ServiceNode sn = new ServiceNode();
            if ( !sn.Create() ) {
                System.out.println("ServiceNode.Create() failed");
                System.exit(2);
            }

            sn.SendCommand( cmd );

            // The failure text drops the last letter and appends "ing": "create" becomes
            // "creating" and "share" becomes "sharing"; the code prints in hex.
            if ( cmd.ReturnCode() == 0 ) {
                if ( cmd instanceof CreateGroupCategoryCmd )
                    System.out.println("Create successful - category object id=" + ((CreateGroupCategoryCmd)cmd).getGroupCategoryID() );
                else if ( cmd instanceof DeleteGroupCategoryCmd )
                    System.out.println("Delete successful");
                else
                    System.out.println("Change successful");
            } else
                System.out.println("Error " + functionReq.substring(0,functionReq.length()-1) + "ing category, rc=" + Long.toHexString( cmd.ReturnCode() ) );

            sn.Close();

        } catch (BadServiceNodeImplException snix) {
            // Service node exceptions are only printed, so control still reaches the exit below.
            System.out.println(snix);

        } catch (ServiceNodeClosedException sncx) {
            System.out.println(sncx);

        } catch (ServiceNodeException snx) {
            System.out.println(snx);
            
        } catch (InterruptedException ix) {
            System.out.println(ix);
        }

        // The exit status is the command's return code cast to int, also when an exception was
        // caught above.
        System.exit( (int) cmd.ReturnCode() );
    }
}
