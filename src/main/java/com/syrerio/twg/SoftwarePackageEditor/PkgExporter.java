package com.syrerio.twg.SoftwarePackageEditor;

import com.syrerio.twg.SoftwarePackageEditor.pkgeditbase.PackageTaskConstants;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.CommandCompleteListener;
import com.syrerio.twg.libs.CommandReceivedListener;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.log.TWGRas;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.NotSerializableException;
import java.util.EventListener;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.swing.event.EventListenerList;

/**
 * This class is responsible for firing the task to the TWGPackageTaskService to
 * export a package
 */

class PkgExporter implements CommandCompleteListener, CommandReceivedListener, Runnable {

	/**
	 * Result codes passed to Listener.pkgExportFinished.
	 */
	public static final int SUCCESS       		= 0;
	public static final int FAIL_CANNOT_ACCESS_PKG	= 1;
	public static final int FAIL_COMMUNICATION     	= 2;
	public static final int FAIL_IO               	= 3;
	
	private ServiceNode _sn = null;
	private String _pkgId = null;
	private String _path = null;
	private boolean _isServer = false;
	/**
	 * Open only during a console export, from the first completion until firePkgExportFinished
	 * closes it.
	 */
	private ZipOutputStream _zip = null;
	private EventListenerList _listeners = new EventListenerList();


	/**
	 * Constructor.
	 *
	 * @param sn ServiceNode used to communicate with the TWGPackageTaskService
	 * @param pkgId Id of the package to export
	 * @param path Path to export the package to
	 * @param isServer true to export to the server, false to export to the console
	 */
	PkgExporter(ServiceNode sn, String pkgId, String path, boolean isServer) {
		if (TWGRas.isTraceSW_DIST) {
			TWGRas.entry(262144L, "Entering PkgExporter.PkgExporter() pkg exported to server = " + isServer);
			TWGRas.debug(262144L, "PkgExporter.PkgExporter() - pkgId = " + pkgId  + "  path = " + path);
		}
		_sn = sn;
		_pkgId = pkgId;
		_path = path;
		_isServer = isServer;
		if (TWGRas.isTraceSW_DIST)
			TWGRas.exit(262144L, "Exiting PkgExporter.PkgExporter()");
	}

	public void addPkgExportFinishedListener(Listener l) {
		_listeners.add(Listener.class, l);
	}

	public void removePkgExportFinishedListener(Listener l) {
		_listeners.remove(Listener.class, l);
	}

	/**
     * This method exports the package to either server or console as specified in the constructor.
     */
	public void run() {
		if (TWGRas.isTraceSW_DIST)
			TWGRas.entry(262144L, "Entering PkgExporter.run()");
		try {
			Command cmd = null;
			if (_isServer) {
				if (TWGRas.isTraceSW_DIST)
					TWGRas.debug(262144L, "PkgExporter.run() - Exporting package to server");
				// Server export sends the package id and target path and always registers this
				// object for completion, even with no listeners.
				cmd = new Command(PackageTaskConstants.EXPORT_PACKAGE_SERVER, this);
				// Writing the package on the server is allowed ten minutes (600000 ms).
				cmd.SetTimeOut(600000);
				cmd.AddObjectAsInputParm(_pkgId);
				cmd.AddObjectAsInputParm(_path);
			} else {
				if (TWGRas.isTraceSW_DIST)
					TWGRas.debug(262144L, "PkgExporter.run() - Exporting package to console");
				// Console export first fetches the package definition; the file content follows in
				// a second, streamed phase.
				cmd = new Command(PackageTaskConstants.EXPORT_PACKAGE_LOCAL, this);
				cmd.AddObjectAsInputParm(_pkgId);
			}
			cmd.SetDestinationAddress("TWGPackageTaskServer");
			_sn.SendAsynchCommand(cmd);
		} catch (InterruptedException e) {
			e.printStackTrace();
			TWGRas.error(262144L, "PkgExporter.run() - Error InterruptedException: " + e);
			firePkgExportFinished(_pkgId, FAIL_COMMUNICATION);
		} catch (NotSerializableException e) {
			e.printStackTrace();
			TWGRas.error(262144L, "PkgExporter.run() - Error NoSerializableExcetption: " + e);
			// A serialization failure is reported as FAIL_IO, unlike the other send failures.
			firePkgExportFinished(_pkgId, FAIL_IO);
		} catch (ServiceNodeException e) {
			e.printStackTrace();
			TWGRas.error(262144L, "PkgExporter.run() - Error ServiceNodeException: " + e);
			firePkgExportFinished(_pkgId, FAIL_COMMUNICATION);
		}
		if (TWGRas.isTraceSW_DIST)
			TWGRas.exit(262144L, "Exiting PkgExporter.run()");
	}
	
	/**
	 * This method cleans up a console export and fires the pkgExportFinished event.
	 *
	 * @param pkgId Id of the package
	 * @param rc Return code
	 */
	protected void firePkgExportFinished(String pkgId, int rc) {
		if (TWGRas.isTraceSW_DIST)
			TWGRas.entry(262144L, "Entering PkgExporter.firePkgExportFinished() - pkgId = " + pkgId + " rc = " + rc);
		
		// Console cleanup must happen before listeners are told, so the zip file is complete or
		// removed by the time they see it.
		if (!_isServer) {
			// we no longer need to process incoming commands
			_sn.DeregisterDefaultCommandListener();
			if (_zip != null) {
				try {
					_zip.close();
				} catch (IOException e) {
					if (TWGRas.isTraceSW_DIST)
						TWGRas.debug(262144L, "PkgExporter.firePkgExportFinished() - Non-fata I/O error closing ZipOutputStream");
				}
			}
			// A failed console export deletes the partial zip so that no truncated archive is left
			// at _path.
			if (rc != SUCCESS)
				(new File(_path)).delete();
		}
		Object[] l = _listeners.getListenerList();
		for (int i = l.length - 2; i >= 0; i -= 2) {
			if (l[i] == Listener.class)
				((Listener)l[i+1]).pkgExportFinished(pkgId, rc);
		}
	}

	/**
     * This method handles the completion of the task and fires off the events
     * as necessary.
     *
     * @param cmd Command received from the TWGPackageTaskServer, contains return code for operation.
     */
	public void CommandComplete(Command cmd) {
		int rc = (int)cmd.ReturnCode();
		if (TWGRas.isTraceSW_DIST)
			TWGRas.entry(262144L, "Entering PkgExporter.CommandComplete() - rc = " + rc);
			
		if (_isServer) {
			if (TWGRas.isTraceSW_DIST)
				TWGRas.debug(262144L, "PkgExporter.CommandComplete() - Server export command complete");
			switch (rc) {
				case 1:
					firePkgExportFinished(_pkgId, SUCCESS);
					break;
				case 5:
					firePkgExportFinished(_pkgId, FAIL_CANNOT_ACCESS_PKG);
					break;
				case 6:
					firePkgExportFinished(_pkgId, FAIL_IO);
					break;
				default:
					firePkgExportFinished(_pkgId, FAIL_COMMUNICATION);
					break;
			}
		} else {
			try {
				// Phase one succeeded: output 0 holds PackDef.fp, and output 1, when present,
				// holds PackXML.xml.
				if (rc == 1) {
					// at this point, we have the PackDef.fp data in cmd.OutputParm(0).
					// Create the ZipOutputStream needed for export to console.
					_zip = new ZipOutputStream(new FileOutputStream(_path));
					_zip.setComment("Tivoli IT Director Exported File Pack");
					_zip.putNextEntry(new ZipEntry("PackDef.fp"));
					_zip.write(cmd.OutputParm(0));
					_zip.closeEntry();
					if (cmd.NumOutputParms() > 1) {
						_zip.putNextEntry(new ZipEntry("PackXML.xml"));
						_zip.write(cmd.OutputParm(1));
						_zip.closeEntry();
					}
					// PackCont.blk is left open, and CommandReceived writes the streamed data into
					// it.
					_zip.putNextEntry(new ZipEntry("PackCont.blk"));
					// Register this class to handle incoming commands and prepare to fire start the
					// command to get the file data
					cmd.ResetInput();
					cmd.ResetOutput();
					cmd.setCommandCompleteListener(null);
					cmd.SetCommandCode(PackageTaskConstants.EXPORT_PACKAGE_LOCAL_SB);
					cmd.AddObjectAsInputParm(_pkgId);
					// The listener must be registered before sending, or the first data commands
					// could arrive with no one to receive them.
					_sn.RegisterDefaultCommandListener(this);
					_sn.SendAsynchCommand(cmd);
				} else if (rc == 5) {
					firePkgExportFinished(_pkgId, FAIL_CANNOT_ACCESS_PKG);
				} else if ((rc == 6) || (rc == 7)) {
					firePkgExportFinished(_pkgId, FAIL_IO);
				} else
					firePkgExportFinished(_pkgId, FAIL_COMMUNICATION);
			} catch (InterruptedException e) {
				e.printStackTrace();
				firePkgExportFinished(_pkgId, FAIL_COMMUNICATION);
			} catch (IOException e) {
				e.printStackTrace();
				firePkgExportFinished(_pkgId, FAIL_IO);
			} catch (ServiceNodeException e) {
				e.printStackTrace();
				firePkgExportFinished(_pkgId, FAIL_COMMUNICATION);
			}
		}
	}

	public boolean CommandReceived(ServiceNode sn, Command cmd) {
		try {

		// this should only be called if a command comes in on this command tunnel from the TaskSvr
		switch ((int)cmd.CommandCode()) {
			// Code 1 carries a chunk of PackCont.blk, code 2 marks the end of the stream, and any
			// other code aborts the export.
			case 1:
				// file data for the PackCont.blk entry
				_zip.write(cmd.InputParm(0));
				cmd.SetReturnCode(1L);
				break;
			case 2:
				// end of the file data
				cmd.SetReturnCode(1L);
				firePkgExportFinished(_pkgId, SUCCESS);
				break;
			default:
				cmd.SetReturnCode(2L);
				firePkgExportFinished(_pkgId, FAIL_COMMUNICATION);
				break;
		}

		} catch (IOException e) {
			// On a write failure the incoming command keeps whatever return code was last set on
			// it.
			e.printStackTrace();
			firePkgExportFinished(_pkgId, FAIL_IO);
		}

		// Returns true for every command, including failed ones.
		return true;
	}

	public interface Listener extends EventListener {
		public void pkgExportFinished(String pkgId, int rc);
	}
}
