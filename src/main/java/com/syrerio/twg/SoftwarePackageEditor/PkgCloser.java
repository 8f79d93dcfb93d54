package com.syrerio.twg.SoftwarePackageEditor;

import com.syrerio.twg.SoftwarePackageEditor.pkgeditbase.PackageTaskConstants;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.CommandCompleteListener;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeException;

import java.io.NotSerializableException;
import java.util.EventListener;

import javax.swing.event.EventListenerList;

/**
 * This class is responsible for firing the task to the TWGPackageTaskService to
 * close the editing of a package.
 */

public class PkgCloser implements CommandCompleteListener, Runnable {
	
	/**
	 * Result codes passed to Listener.pkgCloseFinished; the server's return code 1 maps to SUCCESS
	 * and any other return code maps to FAIL_GENERAL.
	 */
	public static final int SUCCESS				= 0;
	public static final int FAIL_COMMUNICATION	= 1;
	public static final int FAIL_GENERAL		= 2;
	
	private ServiceNode _sn;
	private String _pkgId;
	private EventListenerList _listeners = new EventListenerList();

	/** 
	 * Constructor
	 *
	 * @param sn ServiceNode used to communicate with the TWGPackageTaskService.
	 * @param pkgId Id of the package to close
	 */
	public PkgCloser(ServiceNode sn, String pkgId) {
		_sn = sn;
		_pkgId = pkgId;
	}
	
	/**
	 * Add a Listener to listen for the pkgCloseFinished() event.
	 *
	 * @param l Listener to add
	 */
	public void addPkgCloserListener(Listener l) {
		_listeners.add(Listener.class, l);
	}

	/**
	 * Remove the Listener from listening for the pkgCloseFinished() event.
	 *
	 * @param l Listener to remove.
	 */
	public void removePkgCloserListener(Listener l) {
		_listeners.remove(Listener.class, l);
	}

	/**
	 * Run method.  This method sends the close request for the package; the
	 * pkgCloseFinished event is fired on failure or when the command completes.
	 */
	public void run() {
		// No listener is notified if the send succeeds but no listener was registered at send
		// time, because the command then carries no completion callback.
		try {
			Command cmd = null;
			// only ask for completion notification when someone is listening
			if (_listeners.getListenerCount() == 0)
				cmd = new Command(PackageTaskConstants.CLOSE_SW_PKG_FOR_EDIT);
			else
				cmd = new Command(PackageTaskConstants.CLOSE_SW_PKG_FOR_EDIT, this);
			cmd.SetDestinationAddress("TWGPackageTaskServer");
			cmd.AddObjectAsInputParm(_pkgId);
			// The call returns before the close completes; the result arrives later through
			// CommandComplete, possibly on another thread.
			_sn.SendAsynchCommand(cmd);
		} catch (InterruptedException e) {
			e.printStackTrace();
			firePkgCloseFinished(_pkgId, FAIL_COMMUNICATION);
		} catch (NotSerializableException e) {
			e.printStackTrace();
			firePkgCloseFinished(_pkgId, FAIL_COMMUNICATION);
		} catch (ServiceNodeException e) {
			e.printStackTrace();
			firePkgCloseFinished(_pkgId, FAIL_COMMUNICATION);
		}
	}
	
	/**
	 * This method runs this PkgCloser on the calling thread.
	 */
	public void start() {
		// pass the buck
		run();
	}

	/* (non-Javadoc)
	 * @see com.syrerio.twg.libs.CommandCompleteListener#CommandComplete(com.syrerio.twg.libs.Command)
	 */
	public void CommandComplete(Command cmd) {
		// Only return code 1 counts as success; every other value, including unexpected ones, is
		// reported as FAIL_GENERAL.
		if (cmd.ReturnCode() == 1L)
			firePkgCloseFinished(_pkgId, SUCCESS);
		else
			firePkgCloseFinished(_pkgId, FAIL_GENERAL);
	}

	/**
	 * This method fires the pkgCloseFinished() event
	 *
	 * @param pkgId Id of the package
	 * @param rc Return code of the close.
	 */
	protected void firePkgCloseFinished(String pkgId, int rc) {
		// EventListenerList stores pairs of class and listener, so the walk steps by two from the
		// end and notifies listeners in reverse order of registration.
		Object[] l = _listeners.getListenerList();
		for (int i = l.length - 2; i >= 0; i -= 2) {
			if (l[i] == Listener.class)
				((Listener)l[i+1]).pkgCloseFinished(pkgId, rc);
		}
	}

	/**
	 * This interface is implemented by classes that listen for PkgCloser events
	 */
	public interface Listener extends EventListener {

		/**
		 * This method is fired when the close operation is finished.
		 *
		 * @param pkgId Id of the package
		 * @param rc Return code for the close operation
		 */
		public void pkgCloseFinished(String pkgId, int rc);
	}
}
