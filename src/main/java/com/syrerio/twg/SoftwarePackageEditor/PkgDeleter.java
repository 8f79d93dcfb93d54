package com.syrerio.twg.SoftwarePackageEditor;

import com.syrerio.twg.SoftwarePackageEditor.pkgeditbase.PackageTaskConstants;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.CommandCompleteListener;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.log.TWGRas;

import java.io.NotSerializableException;
import java.util.EventListener;

import javax.swing.event.EventListenerList;

/**
 * This class is responsible for firing the task to the TWGPackageTaskService to
 * delete a package.
 */

public class PkgDeleter implements CommandCompleteListener, Runnable {
	
	/**
	 * Result codes passed to Listener.pkgDeleteFinished; they differ from the server's return
	 * codes, which CommandComplete translates.
	 */
	public static final int SUCCESS					= 0;
	public static final int FAIL_CANNOT_ACCESS_PKG	= 1;
	public static final int FAIL_COMMUNICATION		= 2;
	public static final int FAIL_GENERAL			= 3;
	
	private ServiceNode _sn;
	private String _taskId;
	private String _pkgId;
	private EventListenerList _listeners = new EventListenerList();

	/** 
	 * Constructor.
	 * 
	 * @param sn ServiceNode to use for communicating with the TWGPackageTaskService
	 * @param pkgId Id of the package to delete.
	 */
	public PkgDeleter(ServiceNode sn, String pkgId) {
		_sn = sn;
		_pkgId = pkgId;
		// The task id is derived once here, so both ids sent in run always refer to the same
		// package.
		_taskId = PkgUtilities.pkgIdToTaskId(pkgId);
	}
	
	/**
	 * Add a PkgDeleter.Listener.
	 *
	 * @param l Listener to add.
	 */
	public void addPkgDeleterListener(Listener l) {
		_listeners.add(Listener.class, l);
	}

	/**
	 * Remove a PkgDeleter.Listener
	 * 
	 * @param l Listener to remove.
	 */
	public void removePkgDeleterListener(Listener l) {
		_listeners.remove(Listener.class, l);
	}

	/**
	 * This method sends the delete request for the package.  The
	 * Listener.pkgDeleteFinished() event is fired on failure or on completion.
	 */
	public void run() {
		try {
			Command cmd = null;
			// only ask for completion notification when someone is listening
			if (_listeners.getListenerCount() == 0)
				cmd = new Command(PackageTaskConstants.DELETE_SW_PACKAGE);
			else
				cmd = new Command(PackageTaskConstants.DELETE_SW_PACKAGE, this);
			cmd.SetDestinationAddress("TWGPackageTaskServer");
			// Deletion is allowed five minutes (300000 ms) before the command times out.
			cmd.SetTimeOut(300000);
			// Input order is package id then task id; the server reads the parameters by position.
			cmd.AddObjectAsInputParm(_pkgId);
			cmd.AddObjectAsInputParm(_taskId);
			_sn.SendAsynchCommand(cmd);
		} catch (InterruptedException e) {
			e.printStackTrace();
			firePkgDeleteFinished(_pkgId, FAIL_COMMUNICATION);
		} catch (NotSerializableException e) {
			e.printStackTrace();
			firePkgDeleteFinished(_pkgId, FAIL_COMMUNICATION);
		} catch (ServiceNodeException e) {
			e.printStackTrace();
			firePkgDeleteFinished(_pkgId, FAIL_COMMUNICATION);
		}
	}
	
	/**
	 * This method runs this PkgDeleter on the calling thread.
	 */
	public void start() {
		// pass the buck
		run();
	}

	/**
	 * This method handles the completion of the TWGPackageTaskService task.
	 * 
	 * @param cmd Command received from the task server.
	 */
	public void CommandComplete(Command cmd) {
		switch ((int)cmd.ReturnCode()) {
			case 1:
				firePkgDeleteFinished(_pkgId, SUCCESS);
				break;
			case 2:
				firePkgDeleteFinished(_pkgId, FAIL_GENERAL);
				break;
			case 5:
				firePkgDeleteFinished(_pkgId, FAIL_CANNOT_ACCESS_PKG);
				break;
			default:
				// An unexpected return code is logged and reported to listeners as a
				// general failure.
				TWGRas.error(262144L, "PkgDeleter.CommandComplete - Error, unexpected return code. rc = " + cmd.ReturnCode());
				firePkgDeleteFinished(_pkgId, FAIL_GENERAL);
				break;
		}
	}

	/**
	 * This event is fired when the package delete operation is complete.
	 * 
	 * @param pkgId Id of the package deleted
	 * @param rc Return code of the operation.
	 */
	protected void firePkgDeleteFinished(String pkgId, int rc) {
		Object[] l = _listeners.getListenerList();
		for (int i = l.length - 2; i >= 0; i -= 2) {
			if (l[i] == Listener.class)
				((Listener)l[i+1]).pkgDeleteFinished(pkgId, rc);
		}
	}

	public interface Listener extends EventListener {
		public void pkgDeleteFinished(String pkgId, int rc);
	}
}
