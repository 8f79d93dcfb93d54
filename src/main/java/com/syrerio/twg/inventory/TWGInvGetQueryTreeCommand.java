package com.syrerio.twg.inventory;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.CommandCompleteListener;
import com.syrerio.twg.log.TWGRas;

import java.io.NotSerializableException;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 *
 * Command used to request the current factory query tree.
 * The static set() method puts the query tree into the Command
 * as an output parameter.
 */
public class TWGInvGetQueryTreeCommand
        extends Command
{
 /**
  * Command code for requesting the query tree
  */

 public static final int GET_QUERY_TREE = 5592400;


 public TWGInvGetQueryTreeCommand()
 {
  super(GET_QUERY_TREE);
  this.SetDestinationAddress("TWGInv");
 }
 
 public TWGInvGetQueryTreeCommand(CommandCompleteListener ccl)
 {
	  // Both constructors address the command to "TWGInv"; this one also registers a listener for
	  // completion.
	  super(GET_QUERY_TREE, ccl);
	  this.SetDestinationAddress("TWGInv");
	 }


 public static void set(Command cmd)
 {
  // A fresh query tree is built for each request, so the reply reflects the current factory
  // queries.
  TWGInvQueryTree tiqt = new TWGInvQueryTree();
  DefaultMutableTreeNode querytree = tiqt.GetRoot();
  try{
  cmd.AddObjectAsOutputParm(querytree);
  }
  catch(NotSerializableException nse) {
  // A tree that cannot be serialized is traced and the command is returned with no output
  // parameter; callers must allow for that.
  TWGRas.debug(16L, "NSE"+nse.getMessage());
  nse.printStackTrace();
  }
 }

}
