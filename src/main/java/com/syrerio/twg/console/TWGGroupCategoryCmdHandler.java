/*
 * Sends group-category create, delete and change commands to a service node without waiting for
 * them to finish, and logs failures. getInstance builds the single shared instance lazily, and its
 * constructor opens the static ServiceNode. Each send method checks that node, builds the command,
 * makes the shared instance its completion listener, sets a timeout of 120000, sends it
 * asynchronously and then sleeps the caller for 500 ms. CommandComplete, the listener method, only
 * logs commands that come back with a nonzero return code. pShutdown closes the node and clears
 * both static fields, so a later getInstance opens a fresh node; callers never get a result, and
 * errors only go to TWGRas.error.
 */
package com.syrerio.twg.console;

import com.syrerio.twg.engine.ChangeGroupCategoryCmd;
import com.syrerio.twg.engine.CreateGroupCategoryCmd;
import com.syrerio.twg.engine.DeleteGroupCategoryCmd;
import com.syrerio.twg.libs.BadServiceNodeImplException;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.CommandCompleteListener;
import com.syrerio.twg.libs.IntValueSet;
import com.syrerio.twg.libs.LongValueSet;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeClosedException;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.libs.StringValueSet;
import com.syrerio.twg.log.TWGRas;

/**
 * Implements CommandCompleteListener so that the same object that sends a command is also the one
 * handed its completion.
 */
public class TWGGroupCategoryCmdHandler implements CommandCompleteListener {

    /**
     * Shared by all send methods; it is null before the first getInstance and after pShutdown.
     * nodeInit assigns it before calling Create, so a Create that returns false still leaves it
     * non-null, and sends then pass the null check.
     */
    private static ServiceNode sn;
    /**
     * The singleton, set on every command as its listener and cleared by pCleanup.
     */
    private static TWGGroupCategoryCmdHandler ivInstance;

    /**
     * Private, so instances only come from getInstance; opening the node here ties the node's
     * lifetime to the instance.
     */
    private TWGGroupCategoryCmdHandler() {
        nodeInit();
    }

    /**
     * Creates the instance and opens the node on the first call, and again on the first call after
     * pShutdown has cleared the field.
     */
    public static TWGGroupCategoryCmdHandler getInstance() {
        if (ivInstance == null) {
            ivInstance = new TWGGroupCategoryCmdHandler();
        }
        return ivInstance;
    }

    /**
     * Requests a new category, handing the name, groups set and users set unchanged to
     * CreateGroupCategoryCmd.
     */
    public void sendCreateCmd(String name, IntValueSet groups, StringValueSet users) {
        // Without a node, the request is only logged and dropped; the caller is not told.
        if (sn == null) {
            TWGRas.error(1L,
                        "TWGGroupCategoryCmdHandler.sendCreateCmd: Service Node not started.");
        } else {
            Command cmd = new CreateGroupCategoryCmd(name, groups, users);
            // The outcome is reported later through CommandComplete on the shared instance.
            cmd.setCommandCompleteListener(ivInstance);
            // Every send method in this class sets the same timeout value, 120000.
            cmd.SetTimeOut(120000);
            try {
                // Returns once the command is handed off; success or failure arrives in
                // CommandComplete, not here.
                sn.SendAsynchCommand(cmd);
                // Pauses the calling thread for 500 ms after each send, so for example five
                // creates in a row cost the caller at least 2.5 seconds.
                Thread.sleep(500);
            } catch (BadServiceNodeImplException snix) {
                TWGRas.error(1L,
                        new StringBuffer()
                        .append("TWGGroupCategoryCmdHandler.sendCreateCmd: BadServiceNodeImplException: ")
                        .append(snix)
                        .toString());
            } catch (ServiceNodeClosedException sncx) {
                // sn is not cleared here, so later sends still go to the same node until pShutdown
                // and getInstance replace it.
                TWGRas.error(1L,
                        new StringBuffer()
                        .append("TWGGroupCategoryCmdHandler.sendCreateCmd: Service Node Closed: ")
                        .append(sncx)
                        .toString());
            } catch (ServiceNodeException snx) {
                TWGRas.error(1L,
                        new StringBuffer()
                        .append("TWGGroupCategoryCmdHandler.sendCreateCmd: Service Node Exception: ")
                        .append(snx)
                        .toString());
            } catch (InterruptedException ix) {
                // An interrupt can only come from the sleep, which runs after the command was
                // already sent.
                TWGRas.error(1L,
                        new StringBuffer()
                        .append("TWGGroupCategoryCmdHandler.sendCreateCmd: Command interrupted: ")
                        .append(ix)
                        .toString());
            }
        }
    }
    
    /**
     * Deletes one category by its ID; apart from the command built and the console prints, the
     * steps match sendCreateCmd.
     */
    public void sendDeleteCmd(long cat_id) {
        if (sn == null) {
            TWGRas.error(1L,
                        "TWGGroupCategoryCmdHandler.sendCreateCmd: Service Node not started.");
        } else {
        	// Progress lines go to standard output, outside TWGRas.
        	System.out.println("sending deletecmd");
            Command cmd = new DeleteGroupCategoryCmd(cat_id);
            cmd.setCommandCompleteListener(ivInstance);
            cmd.SetTimeOut(120000);
            try {
                sn.SendAsynchCommand(cmd);
                Thread.sleep(500);
				// Printed only if both the send and the 500 ms sleep finish without an exception.
				System.out.println("sent");
            } catch (BadServiceNodeImplException snix) {
                TWGRas.error(1L,
                        new StringBuffer()
                        .append("TWGGroupCategoryCmdHandler.sendCreateCmd: BadServiceNodeImplException: ")
                        .append(snix)
                        .toString());
            } catch (ServiceNodeClosedException sncx) {
                TWGRas.error(1L,
                        new StringBuffer()
                        .append("TWGGroupCategoryCmdHandler.sendCreateCmd: Service Node Closed: ")
                        .append(sncx)
                        .toString());
            } catch (ServiceNodeException snx) {
                TWGRas.error(1L,
                        new StringBuffer()
                        .append("TWGGroupCategoryCmdHandler.sendCreateCmd: Service Node Exception: ")
                        .append(snx)
                        .toString());
            } catch (InterruptedException ix) {
                TWGRas.error(1L,
                        new StringBuffer()
                        .append("TWGGroupCategoryCmdHandler.sendCreateCmd: Command interrupted: ")
                        .append(ix)
                        .toString());
            }
        }
    }

	/**
	 * Deletes several categories through one command built from the whole ID set, so one
	 * completion and one return code cover them all.
	 */
	public void sendDeleteCmd(LongValueSet oids){
		if(sn==null){
			TWGRas.error(1L,
				"TWGGroupCategoryCmdHandler.sendCreateCmd: Service Node not started.");
		} else {
			System.out.println("sending deletecmd");
			Command cmd = new DeleteGroupCategoryCmd(oids);
			cmd.setCommandCompleteListener(ivInstance);
			cmd.SetTimeOut(120000);
			try{
				sn.SendAsynchCommand(cmd);
				Thread.sleep(500);
				System.out.println("sent");
			}catch(BadServiceNodeImplException snix){
				TWGRas.error(1L,
					new StringBuffer()
					.append("TWGGroupCategoryCmdHandler.sendCreateCmd: BadServiceNodeImplException: ")
					.append(snix)
					.toString());
			}catch(ServiceNodeClosedException sncx){
				TWGRas.error(1L,
					new StringBuffer()
					.append("TWGGroupCategoryCmdHandler.sendCreateCmd: Service Node Closed: ")
					.append(sncx)
					.toString());
			}catch(ServiceNodeException snx){
				TWGRas.error(1L,
					new StringBuffer()
					.append("TWGGroupCategoryCmdHandler.sendCreateCmd: Service Node Exception: ")
					.append(snx)
					.toString());
			}catch(InterruptedException ix){
				TWGRas.error(1L,
					new StringBuffer()
					.append("TWGGroupCategoryCmdHandler.sendCreateCmd: Command interrupted: ")
					.append(ix)
					.toString());
			}
		}
	}
    
    /**
     * Builds a ChangeGroupCategoryCmd from the ID and a name alone.
     */
    public void sendChangeCmd(long cat_id, String cat_name) {
        if (sn == null) {
            TWGRas.error(1L,
                        "TWGGroupCategoryCmdHandler.sendCreateCmd: Service Node not started.");
        } else {
            // The ChangeGroupCategoryCmd constructor is chosen by argument type, so the caller
            // picks which fields are sent by picking the overload.
            Command cmd = new ChangeGroupCategoryCmd(cat_id, cat_name);
            cmd.setCommandCompleteListener(ivInstance);
            cmd.SetTimeOut(120000);
            try {
                sn.SendAsynchCommand(cmd);
                Thread.sleep(500);
            } catch (BadServiceNodeImplException snix) {
                TWGRas.error(1L,
                        new StringBuffer()
                        .append("TWGGroupCategoryCmdHandler.sendCreateCmd: BadServiceNodeImplException: ")
                        .append(snix)
                        .toString());
            } catch (ServiceNodeClosedException sncx) {
                TWGRas.error(1L,
                        new StringBuffer()
                        .append("TWGGroupCategoryCmdHandler.sendCreateCmd: Service Node Closed: ")
                        .append(sncx)
                        .toString());
            } catch (ServiceNodeException snx) {
                TWGRas.error(1L,
                        new StringBuffer()
                        .append("TWGGroupCategoryCmdHandler.sendCreateCmd: Service Node Exception: ")
                        .append(snx)
                        .toString());
            } catch (InterruptedException ix) {
                TWGRas.error(1L,
                        new StringBuffer()
                        .append("TWGGroupCategoryCmdHandler.sendCreateCmd: Command interrupted: ")
                        .append(ix)
                        .toString());
            }
        }
    }
    
    /**
     * Same steps, with only the groups set passed to the command.
     */
    public void sendChangeCmd(long cat_id, IntValueSet cat_groups) {
        if (sn == null) {
            TWGRas.error(1L,
                        "TWGGroupCategoryCmdHandler.sendCreateCmd: Service Node not started.");
        } else {
            Command cmd = new ChangeGroupCategoryCmd(cat_id, cat_groups);
            cmd.setCommandCompleteListener(ivInstance);
            cmd.SetTimeOut(120000);
            try {
                sn.SendAsynchCommand(cmd);
                Thread.sleep(500);
            } catch (BadServiceNodeImplException snix) {
                TWGRas.error(1L,
                        new StringBuffer()
                        .append("TWGGroupCategoryCmdHandler.sendCreateCmd: BadServiceNodeImplException: ")
                        .append(snix)
                        .toString());
            } catch (ServiceNodeClosedException sncx) {
                TWGRas.error(1L,
                        new StringBuffer()
                        .append("TWGGroupCategoryCmdHandler.sendCreateCmd: Service Node Closed: ")
                        .append(sncx)
                        .toString());
            } catch (ServiceNodeException snx) {
                TWGRas.error(1L,
                        new StringBuffer()
                        .append("TWGGroupCategoryCmdHandler.sendCreateCmd: Service Node Exception: ")
                        .append(snx)
                        .toString());
            } catch (InterruptedException ix) {
                TWGRas.error(1L,
                        new StringBuffer()
                        .append("TWGGroupCategoryCmdHandler.sendCreateCmd: Command interrupted: ")
                        .append(ix)
                        .toString());
            }
        }
    }

    /**
     * Same steps, with only the users set passed to the command.
     */
    public void sendChangeCmd(long cat_id, StringValueSet cat_users) {
        if (sn == null) {
            TWGRas.error(1L,
                        "TWGGroupCategoryCmdHandler.sendCreateCmd: Service Node not started.");
        } else {
            Command cmd = new ChangeGroupCategoryCmd(cat_id, cat_users);
            cmd.setCommandCompleteListener(ivInstance);
            cmd.SetTimeOut(120000);
            try {
                sn.SendAsynchCommand(cmd);
                Thread.sleep(500);
            } catch (BadServiceNodeImplException snix) {
                TWGRas.error(1L,
                        new StringBuffer()
                        .append("TWGGroupCategoryCmdHandler.sendCreateCmd: BadServiceNodeImplException: ")
                        .append(snix)
                        .toString());
            } catch (ServiceNodeClosedException sncx) {
                TWGRas.error(1L,
                        new StringBuffer()
                        .append("TWGGroupCategoryCmdHandler.sendCreateCmd: Service Node Closed: ")
                        .append(sncx)
                        .toString());
            } catch (ServiceNodeException snx) {
                TWGRas.error(1L,
                        new StringBuffer()
                        .append("TWGGroupCategoryCmdHandler.sendCreateCmd: Service Node Exception: ")
                        .append(snx)
                        .toString());
            } catch (InterruptedException ix) {
                TWGRas.error(1L,
                        new StringBuffer()
                        .append("TWGGroupCategoryCmdHandler.sendCreateCmd: Command interrupted: ")
                        .append(ix)
                        .toString());
            }
        }
    }
	
	/**
	 * Sends the name, groups and users in one command: one send and one 500 ms pause instead of
	 * three of each through the single-field overloads.
	 */
	public void sendChangeCmd(long cat_id, 
                              String cat_name, 
                              IntValueSet cat_groups, 
                              StringValueSet cat_users) {
        if (sn == null) {
            TWGRas.error(1L,
                        "TWGGroupCategoryCmdHandler.sendCreateCmd: Service Node not started.");
        } else {
            Command cmd = new ChangeGroupCategoryCmd(cat_id, cat_name, cat_groups, cat_users);
            cmd.setCommandCompleteListener(ivInstance);
            cmd.SetTimeOut(120000);
            try {
                sn.SendAsynchCommand(cmd);
                Thread.sleep(500);
            } catch (BadServiceNodeImplException snix) {
                TWGRas.error(1L,
                        new StringBuffer()
                        .append("TWGGroupCategoryCmdHandler.sendCreateCmd: BadServiceNodeImplException: ")
                        .append(snix)
                        .toString());
            } catch (ServiceNodeClosedException sncx) {
                TWGRas.error(1L,
                        new StringBuffer()
                        .append("TWGGroupCategoryCmdHandler.sendCreateCmd: Service Node Closed: ")
                        .append(sncx)
                        .toString());
            } catch (ServiceNodeException snx) {
                TWGRas.error(1L,
                        new StringBuffer()
                        .append("TWGGroupCategoryCmdHandler.sendCreateCmd: Service Node Exception: ")
                        .append(snx)
                        .toString());
            } catch (InterruptedException ix) {
                TWGRas.error(1L,
                        new StringBuffer()
                        .append("TWGGroupCategoryCmdHandler.sendCreateCmd: Command interrupted: ")
                        .append(ix)
                        .toString());
            }
        }
    }
	

    /**
     * The command's type picks the log message. A return code of 0 is taken as success and logs
     * nothing, any other value is logged together with the code, and commands of other types are
     * ignored.
     */
    public void CommandComplete(Command cmd) {
        if (cmd instanceof CreateGroupCategoryCmd) {
            if (cmd.ReturnCode()!=0L) {
               	TWGRas.error(1L,
                              new StringBuffer()
                              .append("Create category failed: ")
                              .append(cmd.ReturnCode())
                              .toString());
               	
            }
        } else if (cmd instanceof DeleteGroupCategoryCmd) {
            // For example, a delete that returns 5 logs "Delete category failed: 5".
            if (cmd.ReturnCode()!=0L) {
               	TWGRas.error(1L,
                              new StringBuffer()
                              .append("Delete category failed: ")
                              .append(cmd.ReturnCode())
                              .toString());
               	
            }
        } else if (cmd instanceof ChangeGroupCategoryCmd) {
            // Change failures get the same message whichever overload built the command.
            if (cmd.ReturnCode()!=0L) {
               	TWGRas.error(1L,
                              new StringBuffer()
                              .append("Change category failed: ")
                              .append(cmd.ReturnCode())
                              .toString());	
            }
        }
    }

    /**
     * Closes the node only when one exists, then clears both static fields even if closing logged
     * an error.
     */
    public void pShutdown() {
        if (sn != null) {
            closeSvcNode();
        }
        pCleanup();
    }

    /**
     * Close errors, including a node that is already closed, are logged and not thrown; sn itself
     * stays set until pCleanup.
     */
    public void closeSvcNode() {
        try {
            sn.Close();
        } catch (ServiceNodeClosedException sncx) {
            TWGRas.error(1L,
                        new StringBuffer()
                        .append("TWGGroupCategoryCmdHandler.closeSvcNode: Node already closed: ")
                        .append(sncx)
                        .toString());
        } catch (ServiceNodeException snx) {
            TWGRas.error(1L,
                        new StringBuffer()
                        .append("TWGGroupCategoryCmdHandler.closeSvcNode: Serivce Node exception while trying to close\n")
                        .append(snx)
                        .toString());
        }
    }

    /**
     * Resets the singleton so that the next getInstance runs nodeInit again.
     */
    private void pCleanup() {
        sn = null;
        ivInstance = null;
    }

    /**
     * Create can fail by returning false or by throwing; both are only logged, and the instance is
     * still built.
     */
    private void nodeInit() {
        try {
            sn = new ServiceNode();
            // A true return needs no further step; false is logged below.
            if (sn.Create()) {
                //OK
            } else {
                TWGRas.error(1L,
                            "TWGGroupCategoryCmdHandler.nodeInit: Failed to create Service Node.");
            }
        } catch (BadServiceNodeImplException snix) {
            // The three catches differ only in the exception text appended; sn may already be
            // assigned when Create throws.
            TWGRas.error(1L,
                        new StringBuffer()
                        .append("TWGGroupCategoryCmdHandler.nodeInit: Failed to create Service Node: ")
                        .append(snix)
                        .toString());
        } catch (ServiceNodeClosedException sncx) {
            TWGRas.error(1L,
                        new StringBuffer()
                        .append("TWGGroupCategoryCmdHandler.nodeInit: Failed to create Service Node: ")
                        .append(sncx)
                        .toString());
        } catch (ServiceNodeException snx) {
            TWGRas.error(1L,
                        new StringBuffer()
                        .append("TWGGroupCategoryCmdHandler.nodeInit: Failed to create Service Node: ")
                        .append(snx)
                        .toString());
        }
    }
}
