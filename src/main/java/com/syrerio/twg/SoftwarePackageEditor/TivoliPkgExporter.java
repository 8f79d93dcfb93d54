/*
 * Sends one package's export request to the package task server without waiting and reports the
 * outcome to registered listeners as one of four local result codes. The constructor stores the
 * node, package id and target file name. startExport builds and sends the command. A failure while
 * sending, or the later CommandComplete callback, is turned into a code and passed to
 * firePkgExportFinished. Listeners should be registered before startExport, because a send failure
 * notifies them inside that call.
 */
package com.syrerio.twg.SoftwarePackageEditor;

import com.syrerio.twg.SoftwarePackageEditor.pkgeditbase.PackageTaskConstants;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.CommandCompleteListener;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.log.TWGRas;

import java.io.NotSerializableException;

import javax.swing.event.EventListenerList;

/**
 * This class sends a command to a package task server to export a pkg.
 */
/* package */class TivoliPkgExporter implements CommandCompleteListener {

  /**
   * Result codes given to listeners. They are local values, separate from the server return codes
   * that CommandComplete maps onto them.
   */
  public static final int SUCCESS = 0;

  public static final int FAIL_CANNOT_ACCESS_PKG = 1;

  public static final int FAIL_COMMUNICATION = 2;

  public static final int FAIL_IO = 3;

  private ServiceNode sn;

  private String pkgId;

  private String exportFilename;

  /**
   * Each listener is stored under the PkgExporter.Listener class key, which firePkgExportFinished
   * matches on.
   */
  private EventListenerList listeners = new EventListenerList();

  /* package */TivoliPkgExporter(ServiceNode sn, String pkgId, String exportFilename) {
    super();
    if (TWGRas.isTraceSW_DIST)
      TWGRas.entry(262144L, "Entering TivoliPkgExporter.TivoliPkgExporter() pkgId = "
          + pkgId + " exportFilename = " + exportFilename);

    this.sn = sn;
    this.pkgId = pkgId;
    this.exportFilename = exportFilename;

    if (TWGRas.isTraceSW_DIST)
      TWGRas.exit(262144L, "Exiting TivoliPkgExporter.TivoliPkgExporter()");

  }

  /*
   * This method adds a listener to the PkgExporter
   */
  public void addPkgExportFinishedListener(PkgExporter.Listener l) {
    listeners.add(PkgExporter.Listener.class, l);
  }

  /*
   * This method removes a listener from the PkgExporter
   */
  public void removePkgExportFinishedListner(PkgExporter.Listener l) {
    listeners.remove(PkgExporter.Listener.class, l);
  }

  /*
   * Start export
   */
  public void startExport() {
    if (TWGRas.isTraceSW_DIST)
      TWGRas.entry(262144L, "Entering TivoliPkgExporter.startExport()");

    Command cmd = null;
    try {
      cmd = new Command(PackageTaskConstants.EXPORT_TIVOLI_PACKAGE_SERVER, this);
      cmd.SetTimeOut(30 * 60 * 1000);
      // Parameters are added in order, package id first and then the file name.
      cmd.AddObjectAsInputParm(pkgId);
      cmd.AddObjectAsInputParm(exportFilename);
      cmd.SetDestinationAddress("TWGPackageTaskServer");
      // Returns without the result. The outcome arrives later through CommandComplete, because
      // this object was passed as the completion listener when the command was built.
      sn.SendAsynchCommand(cmd);
    } catch (InterruptedException e) {
      e.printStackTrace();
      TWGRas.error(262144L, "TivoliPkgExporter.startExport() - Error InterruptedException: " + e);
      firePkgExportFinished(pkgId, FAIL_COMMUNICATION);
    } catch (NotSerializableException e) {
      e.printStackTrace();
      TWGRas.error(262144L, "TivoliPkgExporter.startExport() - Error NotSerializableException: " + e);
      firePkgExportFinished(pkgId, FAIL_IO);
    } catch (ServiceNodeException e) {
      e.printStackTrace();
      TWGRas.error(262144L, "TivoliPkgExporter.startExport() - Error ServiceNodeException: " + e);
      firePkgExportFinished(pkgId, FAIL_COMMUNICATION);
    }

    if (TWGRas.isTraceSW_DIST)
      TWGRas.exit(262144L, "Exiting TivoliPkgExporter.startExport()");
  }

  /*
   * Fire an event through the PkgExporter.Listener interface
   */
  protected void firePkgExportFinished(String pkgId, int rc) {
    if (TWGRas.isTraceSW_DIST)
      TWGRas.entry(262144L, "Entering TivoliPkgExporter.firePkgExportFinished() pkgId = " + pkgId + " rc = "
          + rc);

    // Guaranteed to return a non-null array
    Object[] listeners = this.listeners.getListenerList();
    // Process the listeners last to first, notifying
    // those that are interested.
    for (int i = listeners.length - 2; i >= 0; i -= 2) {
      if (listeners[i] == PkgExporter.Listener.class) {
        ((PkgExporter.Listener) listeners[i + 1]).pkgExportFinished(pkgId, rc);
      }
    }
    if (TWGRas.isTraceSW_DIST)
      TWGRas.exit(262144L, "Exiting TivoliPkgExporter.firePkgExportFinished()");

  }

  /*
   * Called when the export command completes; maps the server return code to a result
   */
  public void CommandComplete(Command cmd) {
    if (TWGRas.isTraceSW_DIST)
      TWGRas.entry(262144L,
          "Entering TivoliPkgExporter.CommandComplete() export to server complete. rc = " + (int) cmd.ReturnCode());

    int rc = (int) cmd.ReturnCode();
    // Server code 1 maps to SUCCESS, 5 to FAIL_CANNOT_ACCESS_PKG and 6 to FAIL_IO. Any other
    // value, including 0, becomes FAIL_COMMUNICATION. For example, a server return of 5 reaches
    // listeners as 1.
    switch (rc) {
      case 1 : {
        firePkgExportFinished(pkgId, SUCCESS);
        break;
      }
      case 5 : {
        firePkgExportFinished(pkgId, FAIL_CANNOT_ACCESS_PKG);
        break;
      }
      case 6 : {
        firePkgExportFinished(pkgId, FAIL_IO);
        break;
      }
      default : {
        firePkgExportFinished(pkgId, FAIL_COMMUNICATION);
        break;
      }
    }

    if (TWGRas.isTraceSW_DIST)
      TWGRas.exit(262144L, "Exiting TivoliPkgExporter.CommandComplete()");

  }
}
