/*
 * Installs the process-wide ServiceNode factory for remote TCP/IP links and answers whether a
 * named connection is active. The setFactory overloads narrow from no arguments, a space-separated
 * string or an argument array down to node, id and password. The last overload builds a
 * ServiceNodeRemoteImplFactory with the TCP/IP link class and registers it through
 * ServiceNode.SetServiceNodeFactory. isConnectionActive queries whatever factory ServiceNode
 * currently holds.
 */
package com.ibm.sysmgt.nfcm.libs;

import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.libs.ServiceNodeImplFactory;
import com.syrerio.twg.libs.ServiceNodeRemoteImplFactory;
import com.syrerio.twg.libs.TWGInitParmException;
import com.syrerio.twg.libs.TWGLinkInitException;
import com.syrerio.twg.libs.TWGLinkNotSupportedException;

import java.io.IOException;
import java.util.StringTokenizer;

public class NFServiceNodeFactory {
	
    public static boolean isConnectionActive( ServiceNode sn, String snName) {
    	boolean snLinkActive = false;

		try {
			if ( sn != null ) {
		   		// sn is only null-checked; the query goes to the global factory by snName, and a
		   		// ServiceNodeException yields false.
		   		snLinkActive = ServiceNode.GetServiceNodeFactory().ConnectionActive(snName);
			}
		} catch (ServiceNodeException e) {}

	return snLinkActive;
    }
    public static ServiceNodeImplFactory setFactory() throws TWGLinkInitException, IOException  {
		String[] argv = new String[0];
		return setFactory( argv );
	}
    public static ServiceNodeImplFactory setFactory(String arg) throws TWGLinkInitException, IOException  {
		// Splits on whitespace: "n1 u1 p1" gives three tokens and so fills node, id and password,
		// and the array overload ignores any tokens beyond three.
		StringTokenizer	tokenizer = new StringTokenizer(arg);
		String[] args = new String[tokenizer.countTokens()];
		for( int i = 0; tokenizer.hasMoreElements(); i++) {
				args[i] = tokenizer.nextToken();
		}
		return setFactory( args );
	}


  /**
   * The method manages the factory SetUp.
   * @param args the command line arguments.
   * @return the created factory, or null if it could not be created
   */
  public static ServiceNodeImplFactory setFactory( String args[]) throws TWGLinkInitException, IOException {
	String			node = "";
	String			id = "";
	String			pw = "";

	// Check to see if you have the required command line parameters
	// target_node_name, target_tme_id, target_tme_password		  
   	 if( args.length >= 3 ) {
		node = args[0];
		id = args[1];
		pw = args[2];
	 }
	
  	return setFactory( node, id, pw);
  }

  public static ServiceNodeImplFactory setFactory(String node,
											 		   String id,
											 		   String pw) throws TWGLinkInitException, IOException {
	
	ServiceNodeImplFactory    snif = null;

	try {
	    String linkclass = "com.syrerio.twg.libs.TWGTCPIPLink";
	    String linkinit = "";
	    snif = new ServiceNodeRemoteImplFactory(linkclass,
											    linkinit,
												node,
												id,
												pw);
	    // Runs only when construction succeeds. The two caught exceptions are printed and leave
	    // snif null, which the caller gets back, while IOException and TWGLinkInitException
	    // propagate.
	    ServiceNode.SetServiceNodeFactory(snif);
	} catch (TWGLinkNotSupportedException tlnse) {
	    System.out.println("TWGLinkNotSupportedException");
	} catch (TWGInitParmException tipe) {
	    System.out.println("TWGInitParmException");
	}	
	return snif;
  }
}
