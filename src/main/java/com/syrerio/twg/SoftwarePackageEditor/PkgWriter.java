/*
 * Saves a software package on the package task server and reports the outcome to registered
 * listeners. The constructors only record inputs; run() checks the package name, turns a Pkg
 * object into definition text when none was given, then picks one of four send paths from mode and
 * path. Each path sends commands through the ServiceNode in sn: one direct command, an
 * asynchronous command answered through CommandReceived and CommandComplete, or a three-phase
 * chunked upload for large block files. After the server returns a task id, PkgCategory.put
 * records the category, and the result goes to firePkgWriteFinished. That method closes sn before
 * calling the listeners.
 */
package com.syrerio.twg.SoftwarePackageEditor;

import com.syrerio.twg.SoftwarePackageEditor.pkg.Pkg;
import com.syrerio.twg.SoftwarePackageEditor.pkg.PkgException;
import com.syrerio.twg.SoftwarePackageEditor.pkgeditbase.PackageMisc;
import com.syrerio.twg.SoftwarePackageEditor.pkgeditbase.PackageTaskConstants;
import com.syrerio.twg.SoftwarePackageEditor.pkgeditbase.TWGBlockFuncs;
import com.syrerio.twg.SoftwarePackageEditor.pkgeditbase.TWGFilePackContext;
import com.syrerio.twg.SoftwarePackageEditor.pkgeditbase.TWGPackageDefinition;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.CommandCompleteListener;
import com.syrerio.twg.libs.CommandReceivedListener;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.log.TWGRas;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectStreamException;
import java.util.ArrayList;
import java.util.EventListener;
import java.util.Iterator;

import javax.swing.event.EventListenerList;

/**
 * This class writes a package to server
 */
@SuppressWarnings({"all", "unchecked"})
class PkgWriter implements Runnable, CommandCompleteListener, CommandReceivedListener, BlockExtractor.Listener {

  // Result codes handed to Listener.pkgWriteFinished. FAIL_DUPLICATE_PKG_NAME comes only from the
  // name check in run; the rest come from the send paths or from exceptions mapped in run.
  public static final int SUCCESS = 0;
  public static final int FAIL_COMMUNICATION = 1;
  public static final int FAIL_GENERAL = 2;
  public static final int FAIL_IOEXCEPTION = 3;
  public static final int FAIL_FILE_SIZE_LIMIT_EXCEEDED = 6;
  public static final int FAIL_CATEGORY = 7;
  public static final int FAIL_DUPLICATE_PKG_NAME = 8;
  // Largest chunk localSendLargeFile puts into one packet. A 60000-byte block file goes out as
  // 24576, 24576 and 10848 bytes in packets 1, 2 and 3.
  private static final int SEND_BLOCK_SIZE = 24576;  // 24K
  // Block files shorter than this are sent whole by localSendSmallFile; files of this size or more
  // are chunked. A file of exactly 49152 bytes takes the large path and goes out as two full
  // packets.
  private static final int LARGE_FILE_SIZE = 49152;  // 48K
  // sendCommandWithRetry loops from 0 to this value inclusive, so one block gets up to four send
  // attempts.
  private static final int RETRY_COUNT = 3;



  // Values for mode that run dispatches on. SERVER_CREATE with a non-null path means an import
  // rather than a plain create.
  protected static final byte SERVER_CREATE = 0;
  protected static final byte LOCAL_TO_SERVER_CREATE = 1;
  protected static final byte UNINSTALL_TO_SERVER_CREATE = 2;

  // Starts at -1 but every constructor overwrites it; the uninstall constructors force
  // UNINSTALL_TO_SERVER_CREATE.
  private int mode = -1;
  // Sent to the server as an Integer by the import, create and save commands, but not by the
  // uninstall command.
  private int pkgReboot = 0;

// whether a health check can be performed on the package
    private boolean canPerformHealthCheck = false;

    // Passed to PkgUtilities.pkgNameExists, so it must be set through setCliCall before run
    // starts.
    private boolean cliCall = false;

  // Exactly one of pkg and thePkg is set by a constructor. When only pkg is set, run serializes it
  // into thePkg before any send path reads thePkg.
  private Pkg pkg = null;
  private String thePkg = null;
  private String pkgCat = null;
  private String pkgTitle = null;
  // For SERVER_CREATE it is handed to the server import command. For LOCAL_TO_SERVER_CREATE it is
  // unzipped into the temp directory, and its definition sources are rebased there.
  private String path = null;
  // CpioHeader entries written by uninstallCreate; it must be non-null when that mode runs.
  private ArrayList uninstallHeaders = null;
  // Set only by the constructors that take a taskId. It selects the EDIT_SAVE command variants and
  // suppresses the XML data and health check parameters.
  private boolean isEditWrite = false;

// XML data sent along with a new package
  private char[] XMLData = null;
  // id of pkg being edited
  private String pkgId = null;
  // id of edit task
  private String taskId = null;

  // Main connection for all server commands. It is replaced at the start of dispatch in run and
  // closed by firePkgWriteFinished.
  private ServiceNode sn = null;
  // Separate node created in CommandReceived to write the category after an asynchronous create.
  // finish and CommandComplete close it when present.
  private ServiceNode srv_sn = null;

  // Holds Listener entries registered through addPkgWriterListener; every constructor creates it.
  private EventListenerList listeners = null;
  // Set by blockExtractComplete and polled by run while it waits on LOCK for the extractor thread.
  private boolean extractComplete = false;
  private Object LOCK = new Object();

  private static final long TR_MASK = 262144L;

  /**
   * Creates a new <code>PkgWriter</code> instance from a package definition string.
   * @param pkgTitle the title of the package
   * @param thePkg	the String containing package definition
   * @param mode	the mode of export
   * @param pkgCat	the category path
   */
  PkgWriter( String pkgTitle, String thePkg, int mode, String pkgCat ) {
    // Base constructor for definition text. The other text-based constructors chain through it, so
    // listeners always exists.
    if ( TWGRas.isTraceSW_DIST )
      TWGRas.entry( TR_MASK, "Entering PkgWriter.PkgWriter(pkgTitle, thePkg, mode, pkgCat)  - ** 1 ** " +
                    "\n\t\tpkgTitle = " + pkgTitle );
    this.pkgTitle = pkgTitle;
    this.mode = mode;
    this.thePkg = thePkg;
    this.pkgCat = pkgCat;
    listeners = new EventListenerList();
    if ( TWGRas.isTraceSW_DIST )
      TWGRas.exit( TR_MASK, "Exiting PkgWriter.PkgWriter(pkgTitle, thePkg, mode, pkgCat)" );
  }

  /**
   * Creates a new <code>PkgWriter</code> instance for saving an edited package.
   * @param pkgTitle the title of the package
   * @param thePkg	the String containing package definition
   * @param mode	the mode of export
   * @param taskId	the id of the edit task
   * @param pkgCat	the category path
   */
  PkgWriter( String pkgTitle, String thePkg, int mode, String taskId, String pkgCat ) {
    // The taskId names the task being edited. It is converted to the package id, and isEditWrite
    // marks this as a save of an existing package.
    this( pkgTitle, thePkg, mode, pkgCat );
    if ( TWGRas.isTraceSW_DIST )
      TWGRas.entry( TR_MASK, "Entering PkgWriter.PkgWriter(pkgTitle, thePkg, mode, taskId, pkgCat) - ** 2 **" +
                   "\n\t\tpkgTitle = " + pkgTitle );
    this.taskId = taskId;
    this.pkgId = PkgUtilities.taskIdToPkgId(taskId);
    this.isEditWrite = true;
    if ( TWGRas.isTraceSW_DIST )
      TWGRas.exit( TR_MASK, "Exiting PkgWriter.PkgWriter(pkgTitle, thePkg, mode, taskId, pkgCat)" );
  }

  // Adds a path, which turns SERVER_CREATE into an import or gives LOCAL_TO_SERVER_CREATE a
  // package file to unzip.
  PkgWriter( String pkgTitle, String thePkg, String path, int mode, String pkgCat ) {
    this( pkgTitle, thePkg, mode, pkgCat );
    if ( TWGRas.isTraceSW_DIST )
      TWGRas.entry( TR_MASK, "Entering PkgWriter.PkgWriter(pkgTitle, thePkg, path, mode, pkgCat) - ** 3 **" +
                   "\n\t\tpkgTitle = " + pkgTitle );
    this.path = path;
    if ( TWGRas.isTraceSW_DIST )
      TWGRas.exit( TR_MASK, "Exiting PkgWriter.PkgWriter(pkgTitle, thePkg, path, mode, pkgCat)" );
  }

  /**
   * Creates a new <code>PkgWriter</code> instance for importing a package from a local
   * pkg file or local category.
   * @param pkgTitle the title of the package
   * @param thePkg	the String containing package definition
   * @param path	the path (file name or category name) to get the package from
   * @param mode	the mode of export
   * @param pkgCat	the category path
   * @param XMLData
   */
  PkgWriter( String pkgTitle, String thePkg, String path, int mode, String pkgCat,
             char[] XMLData ) {
    // Like the path constructor, but also carries XML data that is sent only when creating, not
    // when editing.
    this( pkgTitle, thePkg, mode, pkgCat );
    if ( TWGRas.isTraceSW_DIST )
      TWGRas.entry( TR_MASK, "Entering PkgWriter.PkgWriter(pkgTitle, thePkg, path, mode, pkgCat, XMLData) - ** 11 **" +
                   "\n\tpkgTitle = " + pkgTitle );
    this.path = path;
    this.XMLData = XMLData;
    if ( TWGRas.isTraceSW_DIST )
      TWGRas.exit( TR_MASK, "Exiting PkgWriter.PkgWriter(pkgTitle, thePkg, path, mode, pkgCat, XMLData)" );
  }

  // Like the XML constructor, with the health check flag sent to the server as 1 or 0 beside the
  // XML data.
  PkgWriter( String pkgTitle, String thePkg, String path, int mode, String pkgCat,
             char[] XMLData, boolean canPerformHealthCheck ) {
    this( pkgTitle, thePkg, mode, pkgCat );
    if ( TWGRas.isTraceSW_DIST )
      TWGRas.entry( TR_MASK, "Entering PkgWriter.PkgWriter(pkgTitle, thePkg, path, mode, pkgCat, XMLData, canPerformHelathCheck) - ** 11 **" +
                   "\n\tpkgTitle = " + pkgTitle );
    this.path = path;
    this.XMLData = XMLData;
    this.canPerformHealthCheck = canPerformHealthCheck;
    if ( TWGRas.isTraceSW_DIST )
      TWGRas.exit( TR_MASK, "Exiting PkgWriter.PkgWriter(pkgTitle, thePkg, path, mode, pkgCat, XMLData, canPerformHealthCheck)" );
  }

  // Uninstall variant. The mode is fixed to UNINSTALL_TO_SERVER_CREATE, so run always goes to
  // uninstallCreate.
  PkgWriter( String pkgTitle, String thePkg, ArrayList headers, String pkgCat ) {
    this( pkgTitle, thePkg, UNINSTALL_TO_SERVER_CREATE, pkgCat );
    if ( TWGRas.isTraceSW_DIST )
      TWGRas.entry( TR_MASK, "Entering PkgWriter.PkgWriter(pkgTitle, thePkg, headers, pkgCat) - ** 4 **" +
                   "\n\t\tpkgTitle = " + pkgTitle );
    uninstallHeaders = headers;
    if ( TWGRas.isTraceSW_DIST )
      TWGRas.exit( TR_MASK, "Exiting PkgWriter.PkgWriter(pkgTitle, thePkg, headers, pkgCat)" );
  }

  // Uninstall variant for an existing package; it chains through the taskId constructor, so
  // isEditWrite is true.
  PkgWriter( String pkgTitle, String thePkg, ArrayList headers, String taskId, String pkgCat ) {
    this( pkgTitle, thePkg, UNINSTALL_TO_SERVER_CREATE, taskId, pkgCat );
    if ( TWGRas.isTraceSW_DIST )
      TWGRas.entry( TR_MASK, "Entering PkgWriter.PkgWriter(pkgTitle, thePkg, headers, taskId, pkgCat) - ** 5 **" +
                   "\n\t\tpkgTitle = " + pkgTitle );
    uninstallHeaders = headers;
    if ( TWGRas.isTraceSW_DIST )
      TWGRas.exit( TR_MASK, "Exiting PkgWriter.PkgWriter(pkgTitle, thePkg, headers, taskId, pkgCat)" );
  }

  /**
   * Creates a new <code>PkgWriter</code> instance from a package object.
   * @param pkgTitle -  the title of the package
   * @param pkg    - the pkg object which contains package definition
   * @param mode
   * @param pkgCat
   */
  PkgWriter( String pkgTitle, Pkg pkg, int mode, String pkgCat ) {
    // Base constructor for a Pkg object. thePkg stays null, which makes run call pkg.save to
    // produce the definition text.
    if ( TWGRas.isTraceSW_DIST )
      TWGRas.entry( TR_MASK, "Entering PkgWriter.PkgWriter(pkgTitle, pkg, mode, pkgCate) -  ** 6 **" +
                   "\n\t\tpkgTitle = " + pkgTitle );
    this.pkgTitle = pkgTitle;
    this.mode = mode;
    this.pkg = pkg;
    this.pkgCat = pkgCat;
    listeners = new EventListenerList();
    if ( TWGRas.isTraceSW_DIST )
      TWGRas.exit( TR_MASK, "Exiting PkgWriter.PkgWriter(pkgTitle, pkg, mode, pkgCat)" );
  }

  // Adds XML data to the Pkg-based writer; it is used only when isEditWrite is false.
  PkgWriter( String pkgTitle, Pkg pkg, int mode, char[] XMLData, String pkgCat ) {
    this( pkgTitle, pkg, mode, pkgCat );
    if ( TWGRas.isTraceSW_DIST )
      TWGRas.entry( TR_MASK, "Entering PkgWriter.PkgWriter(pkgTitle, pkg, mode, pkgCat, XMLData) - ** 7 **" +
                   "\n\t\tpkgTitle = " + pkgTitle );
    this.XMLData = XMLData;
    if ( TWGRas.isTraceSW_DIST )
      TWGRas.exit( TR_MASK, "Exiting PkgWriter.PkgWriter(pkgTitle, pkg, mode, pkgCat, XMLData)" );
  }

  // Pkg-based edit save; this sets pkgId and isEditWrite the same way as the text-based taskId
  // constructor.
  PkgWriter( String pkgTitle, Pkg pkg, int mode, String taskId, String pkgCat ) {
    this( pkgTitle, pkg, mode, pkgCat  );
    if ( TWGRas.isTraceSW_DIST )
      TWGRas.entry( TR_MASK, "Entering PkgWriter.PkgWriter(pkgTitle, pkg, mode, taskId, pkgCat) - ** 8 **" +
                   "\n\t\tpkgTitle = " + pkgTitle +
                   "\n\t\ttaskId = " + taskId );
    this.taskId = taskId;
    this.pkgId = PkgUtilities.taskIdToPkgId(taskId);
    this.isEditWrite = true;
    if ( TWGRas.isTraceSW_DIST )
      TWGRas.exit( TR_MASK, "Exiting PkgWriter.PkgWriter(pkgTitle, pkg, mode, taskId, pkgCat)" );
  }

  // Pkg-based uninstall create; uninstallHeaders must be filled before run.
  PkgWriter( String pkgTitle, Pkg pkg, ArrayList headers, String pkgCat ) {
    this( pkgTitle, pkg, UNINSTALL_TO_SERVER_CREATE, pkgCat );
    if ( TWGRas.isTraceSW_DIST )
      TWGRas.entry( TR_MASK, "Entering PkgWriter.PkgWriter(pkgTitle, pkg, headers, pkgCat) - ** 9 **" +
                   "\n\t\tpkgTitle = " + pkgTitle );
    uninstallHeaders = headers;
    if ( TWGRas.isTraceSW_DIST )
      TWGRas.exit( TR_MASK, "Exiting PkgWriter.PkgWriter(pkgTitle, pkg, headers, pkgCat)" );
  }

  // Pkg-based uninstall save of an existing package.
  PkgWriter( String pkgTitle, Pkg pkg, ArrayList headers, String taskId, String pkgCat ) {
    this( pkgTitle, pkg, UNINSTALL_TO_SERVER_CREATE, taskId, pkgCat );
    if ( TWGRas.isTraceSW_DIST )
      TWGRas.entry( TR_MASK, "Entering PkgWriter.PkgWriter(pkgTitle, pkg, headers, taskId, pkgCat) - ** 10 **" +
                   "\n\t\tpkgTitle = " + pkgTitle );
    uninstallHeaders = headers;
    if ( TWGRas.isTraceSW_DIST )
      TWGRas.exit( TR_MASK, "Exiting PkgWriter.PkgWriter(pkgTitle, pkg, headers, taskId, pkgCat)" );
  }

/**
     * Creates a new <code>PkgWriter</code> instance that also carries the
     * package reboot value and the health check flag.
     */

    PkgWriter( String pkgTitle, Pkg pkg, int mode, char[] XMLData, int pkgReboot, boolean canPerformHealthCheck, String pkgCat ) {

    // Chains to the XML constructor, then adds the reboot value and health check flag sent by the
    // create paths.
    this( pkgTitle, pkg, mode, XMLData, pkgCat );

    if( TWGRas.isTraceSW_DIST ) TWGRas.entry( TR_MASK, "Entering PkgWriter.PkgWriter(pkgTitle, pkg, mode, XMLData, pkgReboot, pkgCat) - ** 11 **" +
                   "\n\t\tpkgTitle = " + pkgTitle);
    this.pkgReboot = pkgReboot;
    this.canPerformHealthCheck = canPerformHealthCheck;
    if( TWGRas.isTraceSW_DIST ) TWGRas.exit( TR_MASK, "Exiting PkgWriter.PkgWriter(pkgTitle, pkg, mode, XMLData, pkgReboot, pkgCat)" );
  }

    // Must be called before run; the value only affects the duplicate name check.
    public void setCliCall(boolean cli){
        this.cliCall=cli;
    }



  // Listeners are stored under the Listener class key, which firePkgWriteFinished matches when
  // notifying.
  public void addPkgWriterListener( Listener l ) {
    listeners.add( Listener.class, l );
  }

  public void removePkgWriterListener( Listener l ) {
    listeners.remove( Listener.class, l );
  }

  /**
   * run this thread
   */
  public void run() {
      //validate the package name
      if(PkgUtilities.pkgNameExists(taskId, pkgTitle, cliCall)){
          // A name clash ends the write before anything is sent; the listener gets a null task id.
          firePkgWriteFinished( null, FAIL_DUPLICATE_PKG_NAME );
          return;
      }

    // Serialization happens only for Pkg-based writers. Text-based writers skip straight to
    // dispatch.
    if ( thePkg == null && pkg != null ) {
      java.io.BufferedOutputStream bos = null;
      try {
        TWGPackageDefinition def = new TWGPackageDefinition();
        // For an edit whose Pkg fails validation, the stored block file for the package id is
        // fetched and unpacked into the PackageMisc.getConTempDir directory before saving. If the
        // server reply is not 1 or the send fails, the save goes ahead without it.
        if (isEditWrite && !pkg.validate()) {
          String blkfile = PkgUtilities.taskIdToPkgId(taskId);
            sn = new ServiceNode( "PkgWriter" );
            Command cmd = new Command( PackageTaskConstants.GET_BLK_FILE );
            // Sixty-second limit for fetching the block file.
            cmd.SetTimeOut( 60 * 1000 );
            cmd.SetDestinationAddress( "TWGPackageTaskServer" );
            cmd.AddObjectAsInputParm( blkfile );
            if ( sn.SendCommand( cmd ) ) {
                int rc = (int)cmd.ReturnCode();
                // Throughout this class a server return code of 1 means success, unlike the local
                // SUCCESS value of 0.
                if ( rc == 1 ) {
                  String tempPath = PackageMisc.getConTempDir();
                  // Make sure that the specified path exists.
                  File tempDir = new File(tempPath);
                  // mkdir creates only the last directory level; a missing parent makes it fail
                  // silently.
                  if (!tempDir.exists())
                    tempDir.mkdir();
                  bos = new java.io.BufferedOutputStream(new java.io.FileOutputStream(tempPath + File.separator + 
                      blkfile + ".blk"));
                  byte[] blkBytes = cmd.OutputParm( 0 );
                  // The block is written and the stream closed before the extractor reads the
                  // file, so every buffered byte is on disk.
                  bos.write( blkBytes );
                  bos.close();
                  bos = null;
                  // The extractor runs on its own thread and calls blockExtractComplete on this
                  // object when done.
                  BlockExtractor unpacker =
                      new BlockExtractor(tempPath + File.separator + blkfile + ".blk", tempPath);
                  unpacker.setName( "export_" + blkfile );
                  unpacker.addListener( this );
                  unpacker.setPriority( 4 );
                  extractComplete = false;
                  unpacker.start();
                  synchronized (LOCK) {
                    try {
                      // The loop also covers extraction finishing before wait is reached, because
                      // then the flag is already true. An interrupt is swallowed, and the save
                      // continues.
                      while (!extractComplete)
                        LOCK.wait();
                    } catch (InterruptedException intexc) {}
                  }
                }
            }
        }
        // Writes the package into the definition object, whose text becomes thePkg for every send
        // path.
        pkg.save( def );
        thePkg = def.toString();
      }
      catch ( PkgException e ) {
        // Each failure notifies the listener with a null task id and returns, so no send path
        // runs.
        e.getTargetException().printStackTrace();
        if ( TWGRas.isTraceSW_DIST ) TWGRas.debug( TR_MASK, "PkgWriter.run. PkgException" );
        firePkgWriteFinished( null, FAIL_GENERAL );
        return;
      } catch ( java.io.IOException ioExc ) {
        ioExc.printStackTrace();
        if ( TWGRas.isTraceSW_DIST ) TWGRas.debug( TR_MASK, "PkgWriter.run. IOException" );
        firePkgWriteFinished( null, FAIL_IOEXCEPTION );
        return;
      } catch (ServiceNodeException snExc) {
        snExc.printStackTrace();
        if (TWGRas.isTraceSW_DIST)
             TWGRas.debug(TR_MASK, "PkgWriter.run. ServiceNodeException");
        firePkgWriteFinished( null, FAIL_COMMUNICATION );
        return;
      } catch (InterruptedException intExc) {
        intExc.printStackTrace();
        if (TWGRas.isTraceSW_DIST)
             TWGRas.debug(TR_MASK, "PkgWriter.run. InterruptedException");
        firePkgWriteFinished( null, FAIL_COMMUNICATION );
        return;
      } finally {
        // Closes the block file stream only when the write or close above threw before bos was
        // cleared.
        if (bos != null)
          try { bos.close(); } catch (java.io.IOException ie) {}
      }
    }

    try {
      // Path is tested before mode, so SERVER_CREATE with a path imports. A mode matching no
      // branch sends nothing and notifies no listener.
      sn = new ServiceNode();
      if ( path != null && mode == SERVER_CREATE ) {
        importFromServer();
      } else if ( mode == SERVER_CREATE ) {
        serverCreate();
      } else if ( mode == LOCAL_TO_SERVER_CREATE ) {
        localCreate();
      } else if ( mode == UNINSTALL_TO_SERVER_CREATE ) {
        uninstallCreate();
      }
    } catch (InterruptedException e) {
      e.printStackTrace();
      firePkgWriteFinished( null, FAIL_COMMUNICATION );
    } catch (IOException e) {
      e.printStackTrace();
      firePkgWriteFinished( null, FAIL_IOEXCEPTION );
    } catch (ServiceNodeException e) {
      e.printStackTrace();
      firePkgWriteFinished( null, FAIL_COMMUNICATION );
    }
  }

/**
    * Imports a package on the server from the given path, passing the
    * package reboot value along.
    */
  protected void importFromServer()
       throws InterruptedException, IOException, ServiceNodeException {
    if ( TWGRas.isTraceSW_DIST )
      TWGRas.entry( TR_MASK, "Entering PkgWriter.importFromServer()" );
    // The server imports the package named by path under the given title. It gets a ten-minute
    // timeout, much longer than the other commands.
    Command cmd = new Command( PackageTaskConstants.IMPORT_NATV_EXPORT );
    cmd.AddObjectAsInputParm( pkgTitle );
    cmd.AddObjectAsInputParm( path );
    cmd.AddObjectAsInputParm(new Integer(pkgReboot));
    cmd.SetDestinationAddress( "TWGPackageTaskServer" );
    cmd.SetTimeOut( 10 * 60 * 1000 );
    if ( sn.SendCommand( cmd ) && cmd.ReturnCode() == 1 ) {
      // The task id comes from output parameter 0 unless it was already set. If it cannot be read,
      // the import is reported as a category failure.
      if ( ! grabTaskIdFromOutputParm( cmd ) )
        firePkgWriteFinished( null, FAIL_CATEGORY );
      else {
        // Both branches report SUCCESS with the task id; finish also closes srv_sn first.
        if (! PkgCategory.put( sn, taskId, pkgCat, pkgTitle ) )
          firePkgWriteFinished( taskId, SUCCESS );
        else
          finish();
      }
    } else
      firePkgWriteFinished( null, FAIL_GENERAL );
    if ( TWGRas.isTraceSW_DIST )
      TWGRas.exit( TR_MASK, "Exiting PkgWriter.importFromServer()" );
  }

   /**
    * Clean up after the package has been saved or imported
    */
  private void finish() {
    // srv_sn exists only when CommandReceived created it; a close error is printed and does not
    // change the result.
    if ( srv_sn != null ) {
      try {
        srv_sn.Close();
      } catch (ServiceNodeException e) {
        e.printStackTrace();
      }
    }
    firePkgWriteFinished( taskId, SUCCESS );
  }

  /**
   * Exports pkg file to server
   */
  protected void localCreate()
       throws InterruptedException, IOException, ServiceNodeException {
    if ( TWGRas.isTraceSW_DIST ) TWGRas.entry( TR_MASK, "Entering PkgWriter.localCreate()" );
    // Builds a block file locally from the definition, sends it in one piece or in chunks, and
    // always deletes the temp directory afterwards.
    TWGFilePackContext fpc = null;

    // Create temp directory to hold package file and blocks.
    String tempPath = PkgUtilities.getTempSwdDir();
    // The pack context writes its output beside this base name, so the block file is pkgFileName
    // plus ".blk".
    String pkgFileName = tempPath + File.separator + "tmp";
    // When importing a local package file, sources that start with the console temp directory are
    // moved under the new temp directory. For example, oldTmpDir/a/x.exe becomes newTmpDir/a/x.exe
    // with the same destination.
    if (path != null) {
        // Change the pkg source files and directories from tmpConDir to tmpSwdDir...
        TWGPackageDefinition def = new TWGPackageDefinition(thePkg);
        Iterator defFileIterator = def.getFiles().iterator();
        String oldTmpDir = PackageMisc.getConTempDir().replace('\\', '/');
        String newTmpDir = tempPath.replace('\\', '/');
        while(defFileIterator.hasNext()) {
          TWGPackageDefinition.FileEntry fileEntry = (TWGPackageDefinition.FileEntry) defFileIterator.next();
          String src = fileEntry.source;
          if (src.startsWith(oldTmpDir)) {
            StringBuffer strBuf = new StringBuffer(src);
            strBuf.replace(0, oldTmpDir.length(), newTmpDir);
            def.replaceFile(new String(strBuf), fileEntry.dest);
          }
        }
        thePkg = def.toString();
    }
    try {
      // The definition is packed from its UTF-8 bytes. A missing UTF-8 encoding is treated as
      // fatal and thrown as an Error.
      fpc = new TWGFilePackContext( new ByteArrayInputStream( thePkg.getBytes("UTF8") ),
                                    pkgFileName );
    } catch(java.io.UnsupportedEncodingException e) {
      TWGRas.debug(TR_MASK, "PkgWriter.localCreate() Error \n" + DumpStackTrace.getStackTraceAsString(e));
      throw new Error("UTF8 Encoding not found!!!");
    }
    BufferedInputStream biStream = null;
    int rc;
    if (TWGRas.isTraceSW_DIST)
      TWGRas.debug(TR_MASK, "PkgWriter.localCreate() - path = " + path);
    try {
      if (path != null) {
        if (TWGRas.isTraceSW_DIST)
          TWGRas.debug(TR_MASK, "PkgWriter.localCreate() - importing the pkg from a spb file");
        // unzipping already decompressed files, temp directory will have
        // all the include files available now.
        PkgUtilities.unzip(path, tempPath);
      } else if (TWGRas.isTraceSW_DIST)
        TWGRas.debug(TR_MASK, "PkgWriter.localCreate() - creating new pkg");
      File toSend = new File( pkgFileName + ".blk" );
      if (TWGRas.isTraceSW_DIST)
        TWGRas.debug(TR_MASK, "PkgWriter.localCreate() - blk file name = " + toSend);
      // fp_operation writes the block file: 2 means the size limit was exceeded, 1 means a general
      // failure, and any other value continues. The length is read after packing so it is the
      // final file size.
      int fpcRC = fpc.fp_operation();
      long fileLength = toSend.length();
      // The stream is opened before the return code is checked, so the finally block closes it on
      // the failure branches too.
      biStream = new BufferedInputStream(new FileInputStream( toSend ));
      if ( fpcRC == 2 )
        rc = FAIL_FILE_SIZE_LIMIT_EXCEEDED;
      else if ( fpcRC == 1 )
        rc = FAIL_GENERAL;
      else {
        if (path != null) {
          // Need to reset the pkg title since the exported pkg file
          // will have the old title
          TWGPackageDefinition origPkg = new TWGPackageDefinition(new FileInputStream(tempPath + File.separator + "PackDef.fp"));
          origPkg.keywords.put( "package_title", pkgTitle );
          thePkg = origPkg.toString();
        }

        // This choice decides between one attached buffer and the chunked protocol; see
        // LARGE_FILE_SIZE.
        if (fileLength < LARGE_FILE_SIZE) {
          rc = localSendSmallFile(biStream, fileLength);
        } else {
          rc = localSendLargeFile(biStream, fileLength);
        }
      }
    } finally {
      // Cleanup runs on every path: the pack output and input stream are closed, then the whole
      // temp directory is removed.
      try {
        if ( fpc != null)
            fpc.op.close();
        if ( biStream != null )
            biStream.close();
      } catch ( java.io.IOException e ) { e.printStackTrace(); }
      if (TWGRas.isTraceSW_DIST)
        TWGRas.debug(TR_MASK, "PkgWriter.localCreate() - deleting temp directory");
      PkgUtilities.deleteDir(new File(tempPath));
    }
    // Only a successful send goes on to the category write; any other rc goes straight to the
    // listener.
    if ( rc == SUCCESS ) {
      if ( ! PkgCategory.put( sn, taskId, pkgCat, pkgTitle ) )
        firePkgWriteFinished( taskId, SUCCESS );
      else
        finish();
    }
    else
      firePkgWriteFinished( null, rc );
    if ( TWGRas.isTraceSW_DIST ) TWGRas.exit( TR_MASK, "Exiting PkgWriter.localCreate()" );
  }

  /**
   * Sends a large package to the server in blocks.
   *
   * @exception InterruptedException if an error occurs
   * @exception IOException if an error occurs
   * @exception ServiceNodeException if an error occurs
   */
  protected int localSendLargeFile( BufferedInputStream in, long fileLength )
       throws InterruptedException, IOException, ServiceNodeException {

    // Chunked upload in three phases. An initial command to TWGPackageTaskServer returns the name
    // of a writer node; blocks then go to that node with command code 0x01; finally code 0x02
    // completes the upload, or 0x03 after a failed block.
    if ( TWGRas.isTraceSW_DIST ) TWGRas.entry( TR_MASK, "Entering PkgWriter.localSendLargeFile()" );

    Command cmd = null;
    int rc = SUCCESS;
    if ( TWGRas.isTraceSW_DIST ) TWGRas.debug( TR_MASK, "PkgWriter.localSendLargeFile() - In write large " );
    if ( isEditWrite ) {
      cmd = new Command( PackageTaskConstants.EDIT_SAVE_SW_PKG_BLK_LG );
      cmd.AddObjectAsInputParm( taskId );
    } else
        cmd = new Command( PackageTaskConstants.ADD_SW_PACKAGE_BLK_LG );
    cmd.SetDestinationAddress( "TWGPackageTaskServer" );
    cmd.SetTimeOut( 60 * 1000 );
    // Parameter order is: task id for edits, definition characters, reboot value, then XML data
    // and health flag only for new packages.
    cmd.AddObjectAsInputParm( thePkg.toCharArray() );

    if ( TWGRas.isTraceSW_DIST ) TWGRas.debug( TR_MASK, "PkgWriter.localSendLargeFile() - Adding the pkg reboot value" );
    cmd.AddObjectAsInputParm(new Integer(pkgReboot));
    if(XMLData != null && !isEditWrite) {
        if ( TWGRas.isTraceSW_DIST ) TWGRas.debug( TR_MASK, "PkgWriter.localSendLargeFile() - Adding the XML data " );
        cmd.AddObjectAsInputParm( XMLData );
        int SWHealthCheck = canPerformHealthCheck?1:0;
        cmd.AddObjectAsInputParm( new Integer(SWHealthCheck) );
    }

    if ( ! sn.SendCommand( cmd ) )
      return FAIL_COMMUNICATION;
    else if ( cmd.ReturnCode() != 1 ) {
      TWGRas.error( TR_MASK, "PkgWriter.localSendLargeFile() - Error, Inital large send command fialed. rc = " + cmd.ReturnCode() );
      return FAIL_GENERAL;// need a better error message here
    }
    String writerSnName = null;
    try {
      // Output parameter 0 names the node that takes the blocks; all later commands go there.
      writerSnName = (String)(cmd.GetObjectFromOutputParm( 0 ));
    }
    catch ( ClassNotFoundException e ) {
       e.printStackTrace(); return FAIL_COMMUNICATION; }
    long packetId = 0;
    int total = 0;
    int num = 0;
    // Both buffers are reused for every packet. pid receives each packet number, and blkFile
    // shrinks only for a final partial block.
    byte[] pid = new byte[8];
    byte[] blkFile = new byte[SEND_BLOCK_SIZE];
    cmd.SetDestinationAddress( writerSnName );

    while ( fileLength > 0 && rc == SUCCESS ) {
      if ( TWGRas.isTraceSW_DIST )
        TWGRas.debug( TR_MASK, "PkgWriter.localSendLargeFile() - Available bytes = " + in.available() );
      // Shrinking the buffer makes the last packet exactly the remaining size; 10848 bytes left
      // gives a 10848-byte packet.
      if ( fileLength < SEND_BLOCK_SIZE ) blkFile = new byte[(int)fileLength];
      total = 0;
      // Fills the block across short reads and stops early only at end of stream.
      while (total < blkFile.length) {
        num = in.read(blkFile, total, blkFile.length - total);
        if (num == -1) break;
        total += num;
      }
      fileLength -= total;
      // Packet numbers start at 1 and rise by one for each block.
      packetId++;
      rc = sendCommandWithRetry( sn, cmd, blkFile, pid, packetId );
    }
    if ( TWGRas.isTraceSW_DIST ) {
      TWGRas.debug( TR_MASK, "PkgWriter.localSendLargeFile() - Available bytes = " + in.available() );
      TWGRas.debug( TR_MASK, "PkgWriter.localSendLargeFile() - Finished file send, sending finished command" );
    }

    if ( rc == SUCCESS ) {
      // Completion phase: input is cleared and the finish code is sent with the title and reboot
      // value. A reply of 1 yields the task id, and 6 maps to an I/O failure.
      cmd.ResetInput();
      cmd.SetTimeOut( 60 * 1000 );
      cmd.SetCommandCode( 0x02 );
      cmd.AddObjectAsInputParm( pkgTitle );
      cmd.AddObjectAsInputParm(new Integer(pkgReboot));
      if ( sn.SendCommand( cmd ) ) {
        if ( cmd.ReturnCode() == 1 ) {
          if ( ! grabTaskIdFromOutputParm( cmd ) )
            rc = FAIL_CATEGORY;
          else
            rc = SUCCESS;
        } else if ( cmd.ReturnCode() == 6 )
          rc = FAIL_IOEXCEPTION;
        else
          rc = FAIL_GENERAL;
      } else
        rc = FAIL_COMMUNICATION;
    } else {
      // Abort phase after a failed block; its result is not checked, and the block failure code is
      // returned.
      cmd.ResetInput();
      cmd.SetTimeOut( 60 * 1000 );
      cmd.SetCommandCode( 0x03 );
      sn.SendCommand( cmd );
    }
    if ( TWGRas.isTraceSW_DIST )
      TWGRas.exit( TR_MASK, "Exiting PkgWriter.localSendLargeFile() rc = " + rc );
    return rc;
  }

  /**
   * Sends a small package to the server in a single command.
   *
   * @exception InterruptedException if an error occurs
   * @exception IOException if an error occurs
   * @exception ServiceNodeException if an error occurs
   */
  protected int localSendSmallFile( BufferedInputStream in, 
      long fileLength ) throws InterruptedException, IOException, ServiceNodeException {

    if ( TWGRas.isTraceSW_DIST ) {
      TWGRas.entry( TR_MASK, "Entering PkgWriter.localSendSmallFile()" );
      if ( TWGRas.isTraceSW_DIST ) TWGRas.debug( TR_MASK, "PkgWriter.localSendSmallFile() - In small write" );
    }

    Command cmd = null;
    // The caller sends only files below LARGE_FILE_SIZE here, so the int cast cannot overflow.
    byte[] blkFile = new byte[(int)fileLength];
    java.io.DataInputStream dis = new java.io.DataInputStream(in);
    try {
       // readFully throws EOFException if the file is shorter than fileLength. Closing the
       // DataInputStream also closes the wrapped stream.
       dis.readFully( blkFile );
    } finally {
      dis.close();
    }
    if ( isEditWrite ){
      if ( TWGRas.isTraceSW_DIST ) TWGRas.debug( TR_MASK, "PkgWriter.localSendSmallFile() - Saving existing pkg" );
      cmd = new Command( PackageTaskConstants.EDIT_SAVE_SW_PKG_BLK_SM );
      cmd.AddObjectAsInputParm( taskId );
    }
    else {
      if ( TWGRas.isTraceSW_DIST ) TWGRas.debug( TR_MASK, "PkgWriter.localSendSmallFile() - Creating a new pkg ");
      cmd = new Command( PackageTaskConstants.ADD_SW_PACKAGE_BLK_SM );
    }
    cmd.SetDestinationAddress( "TWGPackageTaskServer" );
    cmd.SetTimeOut( 60 * 1000 );
    // Parameter order is: task id for edits, title, definition characters, block bytes, reboot
    // value, then XML data and health flag only for new packages.
    cmd.AddObjectAsInputParm( pkgTitle );
    cmd.AddObjectAsInputParm( thePkg.toCharArray() );
    cmd.AttachInputParm( blkFile );

    if ( TWGRas.isTraceSW_DIST ) TWGRas.debug( TR_MASK, "PkgWriter.localSendSmallFile() - Adding the package reboot value" );
    cmd.AddObjectAsInputParm(new Integer(pkgReboot));
    if(XMLData != null && !isEditWrite) {
        if ( TWGRas.isTraceSW_DIST ) TWGRas.debug( TR_MASK, "PkgWriter.localSendSmallFile() - Adding XML data " );
        cmd.AddObjectAsInputParm( XMLData );
        int SWHealthCheck = canPerformHealthCheck?1:0;
        cmd.AddObjectAsInputParm( new Integer(SWHealthCheck) );
    }

    // This default also covers any server reply other than 1 or 6.
    int rc = FAIL_COMMUNICATION;

    if (sn.SendCommand( cmd ) ) {
        if ( cmd.ReturnCode() == 1 ) {
          if ( ! grabTaskIdFromOutputParm( cmd ) )
            rc = FAIL_CATEGORY;
          else
            rc = SUCCESS;
        }
        else if ( cmd.ReturnCode() == 6 )
          rc = FAIL_IOEXCEPTION;
    }
    if ( TWGRas.isTraceSW_DIST ) 
      TWGRas.exit( TR_MASK, "Exiting PkgWriter.localSendSmallFile() return code = " + rc );
    return rc;
  }

  /**
   * Exports pkg to server
   */
  protected void serverCreate()
       throws InterruptedException, IOException, ServiceNodeException {
    // Sends the definition without a block file, asynchronously. The reply arrives in
    // CommandReceived with the task id and in CommandComplete, not through a return value here.
    if ( TWGRas.isTraceSW_DIST ) TWGRas.entry( TR_MASK, "Entering PkgWriter.serverCreate()" );

    Command cmd = null;

    if ( isEditWrite ) {
      cmd = new Command( PackageTaskConstants.EDIT_SAVE_SW_PKG );
      cmd.AddObjectAsInputParm( taskId );
    }
    else
      cmd = new Command( PackageTaskConstants.ADD_SW_PACKAGE );
    cmd.AddObjectAsInputParm( pkgTitle );
    cmd.AddObjectAsInputParm( thePkg.toCharArray() );

    if ( TWGRas.isTraceSW_DIST ) TWGRas.debug( TR_MASK, "PkgWriter.serverCreate() - Adding package reboot value" );
    cmd.AddObjectAsInputParm(new Integer(pkgReboot));
    if(XMLData != null && !isEditWrite) {
        if ( TWGRas.isTraceSW_DIST ) TWGRas.debug( TR_MASK, "PkgWriter.localSendSmallFile() - Adding XML data " );
        cmd.AddObjectAsInputParm( XMLData );
        int SWHealthCheck = canPerformHealthCheck?1:0;
        cmd.AddObjectAsInputParm( new Integer(SWHealthCheck) );
    }
    cmd.SetDestinationAddress( "TWGPackageTaskServer" );
    cmd.SetTimeOut( 60 * 1000 );
    // The listener must be registered before the asynchronous send so no reply arrives before it
    // is in place.
    sn.RegisterDefaultCommandListener( this );
    sn.SendAsynchCommand( cmd );
    if ( TWGRas.isTraceSW_DIST ) TWGRas.exit( TR_MASK, "Exiting PkgWriter.serverCreate()" );
  }

  /**
   * Uninstalls pkg to server
   */
  protected void uninstallCreate()
       throws InterruptedException, IOException, ServiceNodeException {
    // Builds an uninstall block file by hand with a pack context, writing each CpioHeader string
    // followed by a NUL byte, then sends the file in one command.
    if ( TWGRas.isTraceSW_DIST )
      TWGRas.entry( TR_MASK, "Entering PkgWriter.uninstallCreate()" );

    TWGFilePackContext.IChannel ic = null;
    TWGFilePackContext.OChannel oc = null;
    java.io.DataInputStream fis = null;
    byte[] blkFile = null;
    String pkgFileName = PkgUtilities.getTempFile();
    try {
      TWGFilePackContext fpc = new TWGFilePackContext();
      ByteArrayInputStream bais = new ByteArrayInputStream( thePkg.getBytes("UTF8") );
      ic = new TWGFilePackContext.IChannel( bais );
      fpc.setIChannel( ic );
      // The pack name is the final path element of the temp file name.
      fpc.setFpName(pkgFileName.substring(pkgFileName.lastIndexOf(File.separator) + 1));
      oc = new TWGFilePackContext.OChannel( pkgFileName + ".blk" );
      fpc.setOChannel( oc );
      // The pack type, data type and modifier values are set as shown and are not derived here.
      fpc.setPType( 10 );
      fpc.setDType( 1 );
      fpc.modifiers = 7L;
      fpc.read_keywords();
      // The order of pack_node 1, then 4, then the header strings, then 3 makes up the file body;
      // reordering these steps changes the output.
      fpc.pack_node( 1, null, null, null );
      fpc.pack_node( 4, null, null, null );
      for(int i = 0; i < uninstallHeaders.size(); i++) {
        String headerString = ((TWGBlockFuncs.CpioHeader) uninstallHeaders.get(i)).headerString();
        fpc.op.pw.print( headerString );
        fpc.op.pw.flush();
        fpc.op.os.write( (int)'\000' );
        fpc.op.os.flush();
        // outlen counts the header characters plus the NUL byte; a three-character header adds 4.
        fpc.outlen += headerString.length() + 1;
      }
      fpc.pack_node( 3, null, null, null );
      // Channels are closed before the block file is read so all output is on disk. Clearing them
      // stops the finally block from closing them again.
      ic.close(); ic = null;
      oc.close(); oc = null;

      File toSend = new File( pkgFileName + ".blk" );
      // The whole block file is read into memory and attached as one parameter.
      blkFile = new byte[(int)toSend.length()];
      fis = new java.io.DataInputStream( new FileInputStream( toSend ) );
      fis.readFully(blkFile);
      Command cmd = null;
      if ( isEditWrite ) {
        cmd = new Command( PackageTaskConstants.EDIT_SAVE_UNINSTALL_BLK );
        cmd.AddObjectAsInputParm( taskId );
      }
      else
        cmd = new Command( PackageTaskConstants.ADD_SW_UNINSTALL_BLK );
      cmd.SetDestinationAddress( "TWGPackageTaskServer" );
      cmd.SetTimeOut( 60 * 1000 );
      cmd.AddObjectAsInputParm( pkgTitle );
      cmd.AddObjectAsInputParm( thePkg.toCharArray() );
      cmd.AttachInputParm( blkFile );
      // Success requires a sent command, a reply of 1 and a readable task id; the category is then
      // written through sn.
      if (sn.SendCommand( cmd ) ) {
        if ( cmd.ReturnCode() == 1 ) {
          if ( ! grabTaskIdFromOutputParm( cmd ) )
              firePkgWriteFinished( null, FAIL_CATEGORY );
          else {
            if ( ! PkgCategory.put( sn, taskId, pkgCat, pkgTitle ) )
              firePkgWriteFinished( taskId, SUCCESS );
            else
              finish();
          }
        } else
          firePkgWriteFinished( null, FAIL_GENERAL );
      } else
        firePkgWriteFinished( null, FAIL_COMMUNICATION );
    } finally {
      try {
        if ( ic != null )
          ic.close();
        if ( oc != null )
          oc.close();
        if ( fis != null )
          fis.close();
      } catch ( java.io.IOException e ) { e.printStackTrace(); }
      // Both temp files are removed whatever happened. The temp directory delete succeeds only if
      // nothing else is left in it.
      boolean fpDeleted = new File(pkgFileName + ".fp").delete();
      boolean blkDeleted = new File(pkgFileName + ".blk").delete();
      if ( TWGRas.isTraceSW_DIST )
        TWGRas.debug( TR_MASK, "PkgWriter.uninstallCreate() - Cleaning up temp files:\n" +
                      "\t .fp file: " + pkgFileName + "=" + fpDeleted + "\n" +
                      "\t .blk file: " + pkgFileName + "=" + blkDeleted );
      (PkgUtilities.getTempDirectory()).delete();
    }
    if ( TWGRas.isTraceSW_DIST )
      TWGRas.exit( TR_MASK, "Exiting PkgWriter.uninstallCreate()" );
  }

  /**
   *
   * @param cmd a <code>Command</code> value
   */
  public void CommandComplete( Command cmd ) {
    // Completion of the asynchronous create from serverCreate. The return code is compared with
    // the local SUCCESS value of 0, not with the server's 1.
    if ( TWGRas.isTraceSW_DIST ) 
      TWGRas.entry( TR_MASK, "Entering PkgWriter.CommandComplete() - Command return code = " + cmd.ReturnCode() );
    if ( srv_sn != null ) {
      try {
        srv_sn.Close();
      } catch (ServiceNodeException e) {
        e.printStackTrace();
      }
    }
    if ( cmd.ReturnCode() == SUCCESS )
      firePkgWriteFinished( taskId, SUCCESS );
    else
      firePkgWriteFinished( null, FAIL_CATEGORY );
    if ( TWGRas.isTraceSW_DIST ) TWGRas.exit( TR_MASK, "Exiting PkgWriter.CommandComplete()" );
  }

  /**
   *
   * @param sn a <code>ServiceNode</code> value
   * @param cmd a <code>Command</code> value
   * @return a <code>boolean</code> value
   */
  public boolean CommandReceived( ServiceNode sn, Command cmd ) {
    if ( TWGRas.isTraceSW_DIST )
      TWGRas.entry(TR_MASK, "Entering PkgWriter.CommandReceived()");
    // Code 0x01 carries the new task id in input parameter 0. It is read only when no task id was
    // set by a constructor.
    if ( cmd.CommandCode() == 0x01 ) {
      if ( taskId == null ) {
        try {
          taskId = (String)cmd.GetObjectFromInputParm( 0 );
        } catch (ClassNotFoundException e) {
          TWGRas.error(TR_MASK, "PkgWriter.CommandReceived(). ClassNotFoundException\n" +
                DumpStackTrace.getStackTraceAsString(e));
          // A task id that cannot be read ends the write as a category failure, and the handler
          // still reports the command as handled.
          firePkgWriteFinished( null, FAIL_CATEGORY );
          return true;
        } catch ( java.io.ObjectStreamException e ) {
          TWGRas.error(TR_MASK, "PkgWriter.CommandReceived(). ObjectStreamException\n" +
                DumpStackTrace.getStackTraceAsString(e));
          firePkgWriteFinished( null, FAIL_CATEGORY );
          return true;
        }
      }
      int rc = -1;
      try {
        // A dedicated node is created for the category write so the asynchronous reply path does
        // not reuse sn.
        if ( srv_sn == null )
          srv_sn = new ServiceNode( "CatWriter" );
        // rc stays -1 only when finish has already notified the listeners; any other value is
        // reported below.
        if ( ! srv_sn.Create() )
          rc = FAIL_CATEGORY;
        else if ( ! PkgCategory.put( srv_sn, taskId, pkgCat, pkgTitle ) )
          rc = SUCCESS;
        else
          finish();
        if ( srv_sn != null )
          srv_sn.Close();
      } catch (InterruptedException e) {
        TWGRas.error(TR_MASK, "PkgWriter.CommandReceived(). InterruptedException\n" +
                DumpStackTrace.getStackTraceAsString(e));
        rc = FAIL_CATEGORY;
      } catch (ServiceNodeException e) {
        TWGRas.error(TR_MASK, "PkgWriter.CommandReceived(). ServiceNodeException\n" +
                DumpStackTrace.getStackTraceAsString(e));
        rc = FAIL_CATEGORY;
      }
      if (rc != -1) {
        // On failure the listener receives a null task id, matching the other failure paths.
        if (rc != SUCCESS)
          taskId = null;
        firePkgWriteFinished( taskId, rc );
      }
    } else
      firePkgWriteFinished( null, FAIL_GENERAL );
    if ( TWGRas.isTraceSW_DIST )
      TWGRas.exit(TR_MASK, "Exiting PkgWriter.CommandReceived()");
    // Always returns true, including after errors.
    return true;
  }

  /**
   * Notify listener of completion
   *
   * @param taskId the task id
   * @param rc the return code
   */
  protected void firePkgWriteFinished( String taskId, int rc ) {
    // Closes sn before notifying, so every completion also ends the main connection; a close error
    // is printed and notification still happens.
    if (TWGRas.isTraceSW_DIST)
      TWGRas.entry(TR_MASK, "Entering PkgWriter.firePkgWriteFinished()");
    try {
        if ( sn != null )
          sn.Close();
    } catch (ServiceNodeException e) {
      e.printStackTrace();
    }
    Object[] l = listeners.getListenerList();
    // EventListenerList stores class and listener in pairs, so the walk steps by two from the end
    // and notifies the most recently added listener first.
    for (int i = l.length - 2; i >= 0; i -= 2) {
      if (l[i] == Listener.class) {
        ((Listener)l[i + 1]).pkgWriteFinished( taskId, rc );
      }
    }
    if ( TWGRas.isTraceSW_DIST )
      TWGRas.exit(TR_MASK, "Exiting PkgWriter.firePkgWriteFinished()");
  }

  /**
   * Get the taskId from a command reply
   *
   * @param cmd the command
   */
  protected boolean grabTaskIdFromOutputParm( Command cmd ) {
    // A task id already set, for example by an edit constructor, is kept and the method returns
    // true without reading the reply.
    if (TWGRas.isTraceSW_DIST)
          TWGRas.entry(TR_MASK, "Entering PkgWriter.grabTaskIdFromOutputParm()");
    if ( taskId == null )
      try {
        taskId = (String)cmd.GetObjectFromOutputParm( 0 );
      } catch (ClassNotFoundException e) {
        TWGRas.error(TR_MASK, "PkgWriter.grabTaskIdFromOutputParm() Error \n" + DumpStackTrace.getStackTraceAsString(e));
        return false;
      } catch (ObjectStreamException e) {
        TWGRas.error(TR_MASK, "PkgWriter.grabTaskIdFromOutputParm() Error \n" + DumpStackTrace.getStackTraceAsString(e));
        return false;
      }
    if (TWGRas.isTraceSW_DIST)
      TWGRas.exit(TR_MASK, "Exiting PkgWriter.grabTaskIdFromOutputParm()");
    return true;
  }

  /**
   * Sends a block of a large file to the server with retries if necesary.
   *
   * @param sn the <code>ServiceNode</code> which to send the command
   * @param cmd the <code>Command</code> to send
   * @param buf the particular block that is being sent
   * @param pid a byte array which receives the packet id in little-endian form
   * @param packetId the packet Id of this block
   * @return an acknowledgement as to how the send proceeded.
   * @exception InterruptedException if an error occurs
   * @exception ServiceNodeException if an error occurs
   */
  protected int sendCommandWithRetry( ServiceNode sn, Command cmd,
                                      byte[] buf, byte[] pid, long packetId )
       throws InterruptedException, ServiceNodeException {
    // Input is cleared first so each send carries only the block and its packet number. With
    // packetId 3, pid becomes 03 followed by seven zero bytes, little-endian from offset 0.
    if ( TWGRas.isTraceSW_DIST ) TWGRas.entry( TR_MASK, "Entering PkgWriter.sendCommandWithRetry()" );
    cmd.ResetInput();
    cmd.SetTimeOut( 60 * 1000 );
    cmd.SetCommandCode( 0x01 );
    cmd.AttachInputParm( buf );
    IntelByteBuffer.WriteLong64(pid, packetId, 0);
    cmd.AttachInputParm( pid );
    int rc = FAIL_COMMUNICATION;
    int retries = RETRY_COUNT;
    // A failed send, or any reply other than 1 or 6, leads to another attempt. Output is reset
    // only after a received reply, and FAIL_COMMUNICATION remains if all four attempts fail.
    for ( int i = 0; i <= retries; i++ ) {
      if ( sn.SendCommand( cmd ) ) {
        if ( cmd.ReturnCode() == 1 ) {
          rc = SUCCESS;
          break;
        }
        else if ( cmd.ReturnCode() == 6 ) {
          rc = FAIL_IOEXCEPTION;
          break;
        }
        cmd.ResetOutput();
      }
    }
    if ( TWGRas.isTraceSW_DIST )
      TWGRas.exit( TR_MASK, "Exiting PkgWriter.sendCommandWithRetry() rc = " + rc );
    return rc;
  }

  /**
   * The callback for the caller that the <code>BlockExtractor</code> called
   * when it has finished creating the pkg file.
   *
   * @param  rc an error code, Success is 0, representing that everything
   *         went welled, any other value represents an error.
   */
  public void blockExtractComplete( int rc ) {
    if (TWGRas.isTraceSW_DIST)
      TWGRas.entry(TR_MASK, "Entering PkgWriter.blockExtractComplete() rc = " + rc);

    // The flag is set before notifying so run's wait loop sees it on waking. The rc argument is
    // not examined.
    extractComplete = true;
    synchronized (LOCK) {
      LOCK.notifyAll();
    }
    if (TWGRas.isTraceSW_DIST)
      TWGRas.exit(TR_MASK, "Exiting PkgWriter.blockExtractComplete()");
  }

  // Receives the final result once a write ends: a task id with SUCCESS, or null with a failure
  // code.
  public interface Listener extends EventListener {
    void pkgWriteFinished( String taskId, int rc );
  }
}
