/*
 * Copies the contents of a package block file into a target package directory, on a thread of its
 * own. The target is a network path, a plain local path when putToCD is set, or an FTP location
 * when the path starts with "FTP:". The block is a decimal length header followed by a cpio
 * archive in the ASCII-with-CRC format. run() skips the header and the first (control) entry, then
 * writes each directory or regular file until the TRAILER!!! entry, recording each one in two
 * catalog files. Registered listeners learn the outcome through uNCOperationComplete.
 */
package com.syrerio.twg.softwaredist;

import com.syrerio.twg.libs.RndAccessFile;
import com.syrerio.twg.libs.TWGUserContext;
import com.syrerio.twg.libs.UNCFile;
import com.syrerio.twg.log.TWGOutput;
import com.syrerio.twg.log.TWGRas;

import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.Socket;
import java.util.Properties;
import java.util.Vector;

/**
 * run() keeps its handles and flags in fields that are never reset, such as writeCatFileHeader and
 * directoryVect, so each instance serves a single run: construct it, add listeners, then start it.
 */
public class TWGBlockToUNC extends Thread {

  /**
   * Path names containing this prefix keep their forward slashes. All other names have '/'
   * replaced, by the first character of UNCFile.separator in run() and by a backslash in catalog
   * entries.
   */
  private static final String TIVOLICNTLDIR = "TivoliCntlDir/"; //$NON-NLS-1$

  /**
   * Name of the cpio entry that marks the end of the archive. It is compared after trim(), which
   * strips the NUL terminator that cpio counts in the name size.
   */
  private static final String H_TRAILER = "TRAILER!!!"; //$NON-NLS-1$
  /**
   * Six-character magic that starts each cpio header in the ASCII format with CRC; every entry
   * header read in run() must match it exactly.
   */
  private static final String CMS_CRC = new String("070702"); //$NON-NLS-1$
  /**
   * Fixed catalog names, used only when packageType is 0; other package types name their catalogs
   * after the block file.
   */
  private static final String CUSTOM_PKG_CATALOG = "custpkg.cat"; //$NON-NLS-1$
  private static final String CUSTOM_PKG_CATALOG2 = "custpkg2.cat"; //$NON-NLS-1$
  /**
   * Prefix for generated stored-file names and catalog keys in custom packages. It is followed by
   * a counter that starts at 100, giving bm100, bm101 and so on.
   */
  private static final String CUSTOM_PREFIX = "bm"; //$NON-NLS-1$
  /**
   * Largest accepted value of the block's leading decimal length field; anything larger is
   * rejected as a bad header before any output exists.
   */
  private static final int HDR_MAX_SIZ = 256;
  /**
   * Width of both the leading decimal length field and the cpio magic, so one buffer serves for
   * both reads.
   */
  private static final int HDR_KEY_SIZ = 6;
  /**
   * Bytes read and written per step while copying a file body; also the unit that the bandwidth
   * throttle counts in.
   */
  private static final int PACKET_SIZE = 2048;

  private static final long S_IFDIR =  0040000L; // mode bit for a directory
  private static final long S_IFREG =  0100000L; // mode bit for a regular file

  /**
   * Byte widths produced by writeLong, writeInt and the length prefix of writeUTF, used to predict
   * catalog record sizes before writing them.
   */
  private static final int SIZEOF_LONG = 8;
  private static final int SIZEOF_INT = 4;
  private static final int UTF_LENGTH_FIELD = 2;

  /**
   * Listeners added through addListener, notified in index order on every outcome that reports to
   * them.
   */
  private Vector myListeners;
  private String blockName;
  private String uncPath;
  /**
   * Values 1, 4, 7 and 16 select an imported package, written under its real paths. Other values
   * store files under generated names. Value 0 also selects the fixed catalog names.
   */
  private int packageType;
  /**
   * Throttle limit from the constructor. A value of 0 or less turns throttling off, and run()
   * raises values below 2 up to 2.
   */
  private long bandWidthLimit;
  /**
   * Handle on the block file, reopened every 240 reads during file copies and closed by cleanUp.
   */
  private RandomAccessFile pkgBlk = null;

  /**
   * Random Access File instances for two catalog files
   * associated with the custom package.
   */
  private RndAccessFile catFile = null;
  private RndAccessFile catFile2 = null;
  /**
   * Output file for the current entry when neither FTP nor putToCD is in use; closed after each
   * file and again by cleanUp if still set.
   */
  private RndAccessFile aFile = null;
  /**
   * Set once the catalog handles for the chosen target are open. cleanUp and the IOException
   * handler close catalogs only when it is set, and FTP cleanup clears it after uploading them.
   */
  private boolean catFilesAreOpen = false;
  /**
   * Set by cleanUp when an FTP catalog upload fails. run() then returns from the trailer path
   * without reporting success, because cleanUp has already notified listeners.
   */
  private boolean cleanUpFailed = false;

  /**
   * Set until the header of the second catalog has been written.
   */
  private boolean writeCatFileHeader = true;

  /**
   * Catalog file length - needed to store in the
   * catalog.
   */
  private long catFileLen = 0L;

  /**
   * Path details for the two catalog files.
   */
  String catPath = null;
  /**
   * For FTP both catalog paths are bare names in the working directory, uploaded and then deleted
   * by cleanUp; for other targets they are full paths inside the package directory.
   */
  String catPath2 = null;

  /**
   * Random Access File instances for two catalog files
   * associated with the custom package which are stored on a
   * removable disk such as a CD-R.
   */
  private RandomAccessFile catFileLocal = null;
  private RandomAccessFile catFileLocal2 = null;
  /**
   * Output file for the current entry when putToCD is set, opened through java.io rather than
   * through the UNC classes.
   */
  private RandomAccessFile aFileLocal = null;

  /**
   * Variables needed for FTP support.
   */
  private String ftpUser = null;
  /**
   * Cleared to null as soon as login has been attempted, so the password is not kept for the rest
   * of the run.
   */
  private String ftpUPwd = null;
  /**
   * If non-empty, the FTP session changes into this directory right after login, before the token
   * test.
   */
  private String ftpHomeDir = null;
  /**
   * Local working copies of the two catalogs for FTP targets, written during the run and uploaded
   * by cleanUp.
   */
  private RandomAccessFile catFileFtp = null;
  private RandomAccessFile catFileFtp2 = null;

  /**
   * FTP only: directory prefixes already created on the server during this run, such as "a" and
   * "a\b", so each one is made only once.
   */
  private Vector directoryVect = null;
  /**
   * How many directory levels the FTP session descended for the current entry; run() climbs back
   * up that many levels after each entry.
   */
  private int dirDepthCount;

  /**
   * FTP session, opened while the first entry is handled and closed by cleanUp.
   */
  private TWGFtpConnection ftp = null;

  /**
   * Set when uncPath starts with "FTP:" in any case; it selects the FTP route through run() and
   * cleanUp.
   */
  private boolean ftpShare = false;
  /**
   * Parts of the FTP path, split by the constructor; see there for a worked example.
   */
  private String ftpServer = null;
  private String ftpShareDir = null;
  private String ftpPkgDir = null;

  /**
   * Outcomes of the one-time access and directory checks made on the first entry. A false value
   * ends the run, except for pkgDirExistsFlag, which ends it when true.
   */
  private boolean existsFlag = false;
  private boolean canWriteFlag = false;
  private boolean connectedFlag = false;
  private boolean pkgDirExistsFlag = false;
  private boolean pkgDirMakeFlag = false;

  /**
   * Data connection and its stream for uploading the current file over FTP, opened through
   * userPutStart and finished by userPutEnd.
   */
  private Socket ftpSocket = null;
  private DataOutputStream ftpDataOutStream = null;

  /**
   * Log correlator
   */
  private long logCorr;
  /**
   * Reads from pkgBlk since it was last opened. The count carries over from one file to the next,
   * so the reopen at 240 can fall in the middle of any file.
   */
  private int pkgReadCount = 0;

  /**
   * If set, info is written to the specified removable device.
   */
  private boolean putToCD;

  //------------------------------------------------------------------------
  public TWGBlockToUNC(String blockName, String uncPath, int packageType,
                       int bandWidthLimit, String uid, String pwd, String home,
                       long l) {
    // Convenience form for a target that is not a removable device; putToCD is passed as false.
    this(blockName, uncPath, packageType, bandWidthLimit, uid, pwd, home, l,
        false);
  }

  //------------------------------------------------------------------------
  public TWGBlockToUNC(String blockName, String uncPath, int packageType,
                       int bandWidthLimit, String uid, String pwd, String home,
                       long l, boolean putToCD) {

    if (TWGRas.isTraceSW_DIST)
      TWGRas.entry(262144L,"TWGBlockToUNC.TWGBlockToUNC. share is "+uncPath); //$NON-NLS-1$

    // The constructor only stores the arguments and, for FTP, parses the path; no file or network
    // access happens until run().
    this.blockName = blockName;
    this.uncPath = uncPath;
    this.packageType = packageType;
    this.bandWidthLimit = bandWidthLimit;
    this.ftpUser = uid;
    this.ftpUPwd = pwd;
    this.ftpHomeDir = home;
    this.logCorr = l;
    this.putToCD = putToCD;

    if (uncPath.toUpperCase().startsWith("FTP:") ) { //$NON-NLS-1$
      ftpShare = true;
      // Normalize to backslashes before splitting into server, share dir and package dir.
      String normalizedUNC = uncPath.replace('/','\\');
      // The search starts at index 6, just past the scheme and its two slashes, so it finds the
      // separator that ends the server name.
      int iShareSep = normalizedUNC.indexOf("\\",6); //$NON-NLS-1$
      int iPkgDirSep = normalizedUNC.lastIndexOf("\\"); //$NON-NLS-1$
      ftpServer = normalizedUNC.substring(6,iShareSep);
      // Keep the share directory ONLY if it is defined below the share name
      if (iShareSep != iPkgDirSep) {
        ftpShareDir = normalizedUNC.substring(iShareSep+1,iPkgDirSep);
      } else {
        ftpShareDir = null;
      }
      ftpPkgDir = normalizedUNC.substring(iPkgDirSep+1);
      directoryVect = new Vector();
    }
    if (TWGRas.isTraceSW_DIST)
      TWGRas.debug(262144L,"TWGBlockToUNC.TWGBlockToUNC Block name = "+blockName); //$NON-NLS-1$
    if (TWGRas.isTraceSW_DIST)
      TWGRas.debug(262144L,"TWGBlockToUNC.TWGBlockToUNC UNC Path = "+uncPath); //$NON-NLS-1$
    if (TWGRas.isTraceSW_DIST)
      TWGRas.debug(262144L,"TWGBlockToUNC.TWGBlockToUNC Package type = "+Integer.toHexString(packageType)); //$NON-NLS-1$
    if (TWGRas.isTraceSW_DIST)
      TWGRas.debug(262144L,"TWGBlockToUNC.TWGBlockToUNC Bandwidth limit (KBPS) = "+Long.toString(bandWidthLimit)); //$NON-NLS-1$
    if (TWGRas.isTraceSW_DIST)
      TWGRas.debug(262144L,"TWGBlockToUNC.TWGBlockToUNC home dir is "+home); //$NON-NLS-1$
    myListeners = new Vector();

    if (TWGRas.isTraceSW_DIST)
      TWGRas.exit(262144L,"TWGBlockToUNC.TWGBlockToUNC."); //$NON-NLS-1$
  }

  //------------------------------------------------------------------------
  public void addListener(TWGBlockToUNC.Listener listener) {
    if (TWGRas.isTraceSW_DIST)
      TWGRas.entryExit(262144L,"TWGBlockToUNC.addListener."); //$NON-NLS-1$
    // A listener added after the thread has started misses any notices already sent.
    myListeners.addElement(listener);
  }

  //------------------------------------------------------------------------
  public void run() {

    // Index of the last separator in whichever path is being split; reused for the access path and
    // for the parent directories of imported files.
    int delimiter = 0;
    // This is the base count that gets indexed for the package
    // element names.
    int counter = 100;

    // True until the first real entry. The share checks, package directory creation and catalog
    // opening all happen once, while that entry is handled.
    boolean testShareAccessAndCreateDirs = true;

    // Temporary store for the filenames
    String tempFile = null;

    if (TWGRas.isTraceSW_DIST)
      TWGRas.entry(262144L,"TWGBlockToUNC.run."); //$NON-NLS-1$

    TWGOutput.println("Starting run method..."); //$NON-NLS-1$

    // Every return in this method resets this context first; only an uncaught runtime exception
    // would leave it set.
    TWGUserContext uc = TWGUserContext.newInstance();
    uc.setContext("SWDIST");

    try {

      // Read-only. The handle is replaced during long copies, which is why it lives in the pkgBlk
      // field where cleanUp can reach it.
      pkgBlk = new RandomAccessFile(blockName, "r"); //$NON-NLS-1$

      // Holds either the six-character decimal header length or a cpio magic.
      byte[] hdrKey = new byte[HDR_KEY_SIZ];

      // Each cpio header field is eight ASCII hex digits, hence the eight-byte buffers parsed with
      // radix 16.
      byte[] E_ino = new byte[8];
      byte[] E_mode = new byte[8];
      byte[] E_uid = new byte[8];
      byte[] E_gid = new byte[8];
      byte[] E_nlink = new byte[8];
      byte[] E_mtime = new byte[8];
      byte[] E_filesize = new byte[8];
      byte[] E_namesize = new byte[8];

      // Byte counts skipped between cpio fields. Three skipCpio1 plus skipCpio2 cover the six
      // fields from ino to mtime (48 bytes). skipCpio3 covers the four device fields after the
      // size, and skipCpio4 the check field after the name size.
      int skipCpio1 = 8;
      int skipCpio2 = 24;
      int skipCpio3 = 32;
      int skipCpio4 = 8;

      // Look at header - read block size to skip it
      pkgBlk.read(hdrKey);
      // The first six bytes are a decimal count of the whole block header, these six bytes
      // included. For example "    64" trims to 64, so 58 more bytes are skipped. A non-numeric
      // field throws NumberFormatException, which is handled at the end of run().
      String tempKey = new String(hdrKey, "UTF8"); //$NON-NLS-1$
      int hdrLen = Integer.valueOf(tempKey.trim()).intValue();
      if (TWGRas.isTraceSW_DIST)
        TWGRas.debug(262144L,"TWGBlockToUNC.run. Block Header length is " + hdrLen); //$NON-NLS-1$
      // Rejected before any output exists, so only the block file is closed and cleanUp is not
      // needed.
      if (hdrLen > HDR_MAX_SIZ) {
        if (TWGRas.isTraceSW_DIST)
          TWGRas.debug(262144L,"TWGBlockToUNC.run. Header is garbage!"); //$NON-NLS-1$
        pkgBlk.close();
        for (int i=0; i<myListeners.size(); i++) {
          ((Listener) myListeners.elementAt(i)).uNCOperationComplete(blockName,-65260);
        }
        uc.resetContext();
        return;
      }
      pkgBlk.skipBytes(hdrLen - HDR_KEY_SIZ);

      // Look at control header
      pkgBlk.read(hdrKey);
      // The first cpio entry is a control entry. Only its size and name length are read, so that
      // its name and body can be skipped.
      if (!((new String(hdrKey, "UTF8")).equals(CMS_CRC))) { //$NON-NLS-1$
        if (TWGRas.isTraceSW_DIST)
          TWGRas.debug(262144L,"TWGBlockToUNC.run. Control header is garbage!"); //$NON-NLS-1$
        pkgBlk.close();
        for (int i=0; i<myListeners.size(); i++) {
          ((Listener) myListeners.elementAt(i)).uNCOperationComplete(blockName,-65254);
        }
        uc.resetContext();
        return;
      }
      // Skips the six fields from ino to mtime to reach the control entry's file size.
      pkgBlk.skipBytes((skipCpio1 * 3) + skipCpio2);
      pkgBlk.read(E_filesize);
      long fileSize = Long.valueOf((new String(E_filesize,"UTF8")),16).longValue(); //$NON-NLS-1$
      pkgBlk.skipBytes(skipCpio3);
      pkgBlk.read(E_namesize);
      int nameLen = Integer.valueOf((new String(E_namesize,"UTF8")),16).intValue(); //$NON-NLS-1$
      pkgBlk.skipBytes(skipCpio4);

      // Skip control name and file body
      pkgBlk.skipBytes(nameLen);
      pkgBlk.skipBytes((int) fileSize);

      byte[] fileBuffer = new byte[PACKET_SIZE];

      long msTimePerPacket;
      // The limit times 1024 bytes per second, divided by PACKET_SIZE, gives packets per second;
      // 1000 ms divided by that is the time one packet may take. Example: 64 gives 65536/2048 = 32
      // packets, so 31 ms each. The floor of 2 keeps the packet rate at least 1, since a limit of
      // 1 would give 1024/2048 = 0 and a division by zero. Limits above 2001 give 0 ms, so copies
      // run unthrottled.
      if (bandWidthLimit > 0L) {
        if (bandWidthLimit < 2L) // Don't allow less than 2 kbps
          bandWidthLimit = 2L;
        msTimePerPacket = 1000L / ((bandWidthLimit * 1024L) / PACKET_SIZE);
      }
      else
        msTimePerPacket = 0L;

      // If there isn't already a trailer block,
      // continue looping ...
      boolean dummy = true;

      // Each pass reads one cpio entry header, its name and, for regular files, its body. The loop
      // is left only through a return, either at the trailer or on an error.
      while (dummy) {

        // Look at file header
        pkgBlk.read(hdrKey);
        // A bad magic here may follow partial output, so cleanUp(true) is called to close what is
        // open.
        if (!((new String(hdrKey, "UTF8")).equals(CMS_CRC))) { //$NON-NLS-1$
          if (TWGRas.isTraceSW_DIST)
            TWGRas.debug(262144L,"TWGBlockToUNC.run. File header is garbage!"); //$NON-NLS-1$
          cleanUp(true);
          for (int i=0; i<myListeners.size(); i++) {
            ((Listener) myListeners.elementAt(i)).uNCOperationComplete(blockName,-65254);
          }
          uc.resetContext();
          return;
        }
        // Fields are read in cpio order: ino, mode, uid, gid, nlink, mtime and filesize, then four
        // skipped device fields, namesize, and the skipped check field.
        pkgBlk.read(E_ino);
        long fileInode = Long.valueOf((new String(E_ino,"UTF8")),16).longValue(); //$NON-NLS-1$
        pkgBlk.read(E_mode);
        long fileMode = Long.valueOf((new String(E_mode,"UTF8")),16).longValue(); //$NON-NLS-1$
        pkgBlk.read(E_uid);
        long fileUID = Long.valueOf((new String(E_uid,"UTF8")),16).longValue(); //$NON-NLS-1$
        pkgBlk.read(E_gid);
        long fileGID = Long.valueOf((new String(E_gid,"UTF8")),16).longValue(); //$NON-NLS-1$
        pkgBlk.read(E_nlink);
        long fileNLink = Long.valueOf((new String(E_nlink,"UTF8")),16).longValue(); //$NON-NLS-1$
        pkgBlk.read(E_mtime);
        long lastModTime = Long.valueOf((new String(E_mtime,"UTF8")),16).longValue(); //$NON-NLS-1$
        pkgBlk.read(E_filesize);
        fileSize = Long.valueOf((new String(E_filesize,"UTF8")),16).longValue(); //$NON-NLS-1$
        pkgBlk.skipBytes(skipCpio3);
        pkgBlk.read(E_namesize);
        nameLen = Integer.valueOf((new String(E_namesize,"UTF8")),16).intValue(); //$NON-NLS-1$
        pkgBlk.skipBytes(skipCpio4);

        // nameLen includes the NUL terminator that cpio stores; trim() removes it along with any
        // surrounding blanks.
        byte[] E_name = new byte[nameLen];
        pkgBlk.read(E_name);
        String pathName = (new String(E_name, "UTF8")).trim(); //$NON-NLS-1$
        // Substitute slash characters if we aren't using
        // the 'TivoliCntlDir/' prefix
        if (pathName.indexOf(TIVOLICNTLDIR) == -1) {
          // Only the first character of UNCFile.separator is used as the replacement.
          pathName = pathName.replace('/',UNCFile.separator.charAt(0));
        }
        if (TWGRas.isTraceSW_DIST)
          TWGRas.debug(262144L,"TWGBlockToUNC.run. Filename = " + pathName + "    Size = " + fileSize); //$NON-NLS-1$ //$NON-NLS-2$

        // Check for trailer
        if ( pathName.equals(H_TRAILER) ) {
          if (TWGRas.isTraceSW_DIST)
            TWGRas.debug(262144L,"TWGBlockToUNC.run. Trailer detected ... exiting ..."); //$NON-NLS-1$
          TWGOutput.println("Trailer detected...exiting..."); //$NON-NLS-1$
          cleanUp(false);
          if (cleanUpFailed) {
            uc.resetContext();
            return;
          }
          for (int i=0; i<myListeners.size(); i++) {
            ((Listener) myListeners.elementAt(i)).uNCOperationComplete(uncPath,0);
          }
          if (!putToCD) {
            // For targets that are not removable devices, each share returned here stores the
            // package info. Each call receives the Properties returned by the previous one,
            // starting from null.
            TWGSwDistShare[] shares = TWGSwDistServer.getRedirectorObjectReferences();
            if (shares != null) {
              Properties p = null;
              for (int i = 0; i < shares.length; i++) {
                p = shares[i].storePkgInfo(p);
              }
            }
          }
          uc.resetContext();
          return;
        }

        // Checked before the share is touched, so an archive whose first entry has a ".." segment
        // creates nothing.
        if (hasParentSegment(pathName)) {
          if (TWGRas.isTraceSW_DIST)
            TWGRas.debug(262144L,"TWGBlockToUNC.run. "+pathName+" refers outside the package directory!"); //$NON-NLS-1$ //$NON-NLS-2$
          cleanUp(true);
          for (int i=0; i<myListeners.size(); i++) {
            ((Listener) myListeners.elementAt(i)).uNCOperationComplete(uncPath,-65021);
          }
          uc.resetContext();
          return;
        }

        String finalPath;
        // Target path of the entry under the package directory. Imported packages use it directly;
        // custom packages store files under generated names instead.
        finalPath = uncPath + UNCFile.separator + pathName;
        if (TWGRas.isTraceSW_DIST)
          TWGRas.debug(262144L,"TWGBlockToUNC.run. Final path = " + finalPath); //$NON-NLS-1$

        if (testShareAccessAndCreateDirs) {
          // accessPath is the part of uncPath before its last separator, the parent of the package
          // directory. The token file is checked there, so the package directory itself does not
          // need to exist yet.
          delimiter = uncPath.lastIndexOf(UNCFile.separator);

          String accessPath = uncPath.substring(0,delimiter);
          if (TWGRas.isTraceSW_DIST)
            TWGRas.debug(262144L,"TWGBlockToUNC.run. Access path = " + accessPath); //$NON-NLS-1$

          // FTP checks: log in, switch to binary mode and into ftpHomeDir, then fetch the token
          // file "qiviut" into the local token file and upload it back. The get result stands for
          // existence, and the put result for write access.
          if (ftpShare) {
            try {
              ftp = new TWGFtpConnection(ftpServer);
              connectedFlag = ftp.login(ftpUser,ftpUPwd);
              // The password is dropped as soon as login has been attempted, whether or not it
              // succeeded.
              ftpUPwd = null;
              connectedFlag = ftp.binary();
              if ((ftpHomeDir != null) && (ftpHomeDir.length() > 0)) {
                connectedFlag = ftp.changeDir(ftpHomeDir);
              }
            } catch (TWGFtpException tfx) {
              TWGSwDistServer.SwDistFTPLOG(logCorr,tfx.getExceptionType(),tfx.getExceptionData(),TWGSwDistConstants.LOG_DETAIL_HIGH,0);
              if (TWGRas.isTraceSW_DIST)
                TWGRas.debug(262144L,"Unable to open connection to FTP share",tfx); //$NON-NLS-1$
              cleanUp(true);
              for (int i=0; i<myListeners.size(); i++) {
                ((Listener) myListeners.elementAt(i)).uNCOperationComplete(uncPath,-65024);
              }
              uc.resetContext();
              return;
            }

            try {
              existsFlag = ftp.get("qiviut",TWGSwDistConstants.REDIR_TOKEN_FILE_LOCAL); //$NON-NLS-1$
            } catch (TWGFtpException tfx) {
              TWGSwDistServer.SwDistFTPLOG(logCorr,tfx.getExceptionType(),tfx.getExceptionData(),TWGSwDistConstants.LOG_DETAIL_HIGH,0);
              if (TWGRas.isTraceSW_DIST)
                TWGRas.debug(262144L,"Unable to read token file",tfx); //$NON-NLS-1$
              cleanUp(true);
              for (int i=0; i<myListeners.size(); i++) {
                ((Listener) myListeners.elementAt(i)).uNCOperationComplete(uncPath,-65024);
              }
              uc.resetContext();
              return;
            }

            try {
              canWriteFlag = ftp.put(TWGSwDistConstants.REDIR_TOKEN_FILE_LOCAL, "qiviut"); //$NON-NLS-1$
            } catch (TWGFtpException tfx) {
              TWGSwDistServer.SwDistFTPLOG(logCorr,tfx.getExceptionType(),tfx.getExceptionData(),TWGSwDistConstants.LOG_DETAIL_HIGH,0);
              if (TWGRas.isTraceSW_DIST)
                TWGRas.debug(262144L,"Unable to Write token file",tfx); //$NON-NLS-1$
              cleanUp(true);
              for (int i=0; i<myListeners.size(); i++) {
                ((Listener) myListeners.elementAt(i)).uNCOperationComplete(uncPath,-65023);
              }
              uc.resetContext();
              return;
            }
          } else {
            // Non-FTP targets have no connection step. For putToCD the token test is skipped and
            // access is assumed.
            connectedFlag = true;
            if (!putToCD) {
              UNCFile secretFile = new UNCFile(accessPath, "qiviut");
              existsFlag = secretFile.exists();
              canWriteFlag = secretFile.canWrite();
            } else {
              existsFlag = true;
              canWriteFlag = true;
            }
          }

          // These three checks run for every kind of target, although only the FTP route can leave
          // connectedFlag false.
          if (!connectedFlag) {
            if (TWGRas.isTraceSW_DIST)
              TWGRas.debug(262144L,"TWGBlockToUNC.run. Unable to connect/login to FTP share!"); //$NON-NLS-1$
            cleanUp(true);
            for (int i=0; i<myListeners.size(); i++) {
              ((Listener) myListeners.elementAt(i)).uNCOperationComplete(uncPath,-65024);
            }
            uc.resetContext();
            return;
          }
          if (!existsFlag) {
              if (TWGRas.isTraceSW_DIST)
                TWGRas.debug(262144L,"TWGBlockToUNC.run. Test file for share access is missing or deemed to not exist!"); //$NON-NLS-1$
            cleanUp(true);
            for (int i=0; i<myListeners.size(); i++) {
              ((Listener) myListeners.elementAt(i)).uNCOperationComplete(uncPath,-65024);
            }
            uc.resetContext();
            return;
          }
          // Reported with accessPath rather than uncPath, naming the location that was found
          // read-only.
          if (!canWriteFlag) {
            if (TWGRas.isTraceSW_DIST)
              TWGRas.debug(262144L,"TWGBlockToUNC.run. Share access is read only!"); //$NON-NLS-1$
            cleanUp(true);
            for (int i=0; i<myListeners.size(); i++) {
              ((Listener) myListeners.elementAt(i)).uNCOperationComplete(accessPath,-65023);
            }
            uc.resetContext();
            return;
          }

          // Verify that package directory does not already exist, or create it if
          // not and if directory is allowed to be created.
          if (ftpShare) {
            try {
              pkgDirExistsFlag = false;
              ftp.dir();
              Vector d = ftp.getDirContents();
              if (d != null) {
                for (int i=0; i<d.size(); i++) {
                  if (((String) d.elementAt(i)).trim().equals(ftpPkgDir)) {
                    pkgDirExistsFlag = true;
                  }
                }
              }
              if (!pkgDirExistsFlag) {
                pkgDirMakeFlag = ftp.mkdir(ftpPkgDir);
                ftp.changeDir(ftpPkgDir);
              }
            } catch (TWGFtpException tfx) {
              TWGSwDistServer.SwDistFTPLOG(logCorr,tfx.getExceptionType(),tfx.getExceptionData(),TWGSwDistConstants.LOG_DETAIL_HIGH,0);
              if (TWGRas.isTraceSW_DIST)
                TWGRas.debug(262144L,"TWGBlockToUNC.run. FTP Exception!!!",tfx); //$NON-NLS-1$
              cleanUp(true);
              for (int i=0; i<myListeners.size(); i++) {
                ((Listener) myListeners.elementAt(i)).uNCOperationComplete(uncPath,-65022);
              }
              uc.resetContext();
              return;
            }
          } else {
            // exists() is read before mkdirs(). A directory that already exists therefore sets
            // pkgDirExistsFlag and ends the run, even though mkdirs() then returns false.
            if (putToCD) {
              File dirFile = new File(uncPath);
              pkgDirExistsFlag = dirFile.exists();
              pkgDirMakeFlag = dirFile.mkdirs();
            } else {
              UNCFile dirFile = new UNCFile(uncPath);
              pkgDirExistsFlag = dirFile.exists();
              pkgDirMakeFlag = dirFile.mkdirs();
            }
          }
          if (pkgDirExistsFlag) {
            if (TWGRas.isTraceSW_DIST)
              TWGRas.debug(262144L,"TWGBlockToUNC.run. Directory for package already exists!!!"); //$NON-NLS-1$
            cleanUp(true);
            for (int i=0; i<myListeners.size(); i++) {
              ((Listener) myListeners.elementAt(i)).uNCOperationComplete(uncPath,-65022);
            }
            uc.resetContext();
            return;
          }
          if (!pkgDirMakeFlag) {
              if (TWGRas.isTraceSW_DIST)
                TWGRas.debug(262144L,"TWGBlockToUNC.run. Directory creation failed for " + uncPath); //$NON-NLS-1$
              cleanUp(true);
              for (int i=0; i<myListeners.size(); i++) {
              ((Listener) myListeners.elementAt(i)).uNCOperationComplete(uncPath,-65021);
            }
            uc.resetContext();
            return;
          }

          // Open catalog files
          TWGOutput.println("Custom package...opening catalog file..."); //$NON-NLS-1$
          if (TWGRas.isTraceSW_DIST)
            TWGRas.debug(262144L,"TWGBlockToUNC.run. Catalog path = " + catPath); //$NON-NLS-1$

          // Catalogs are placed in the working directory for FTP (for later upload), at java.io
          // paths for putToCD, and at UNCFile paths otherwise. Type 0 uses the fixed names. Other
          // types use the block file's base name without its extension, so "app.blk" gives
          // "app.cat" and "app.ct2".
          if (packageType == 0) {
            if (ftpShare) {
              catPath = CUSTOM_PKG_CATALOG;
              catPath2 = CUSTOM_PKG_CATALOG2;
              catFileFtp = new RandomAccessFile(catPath,"rw"); //$NON-NLS-1$
              catFileFtp2 = new RandomAccessFile(catPath2,"rw"); //$NON-NLS-1$
            } else {
              if (putToCD) {
                catPath = uncPath + File.separator + CUSTOM_PKG_CATALOG;
                catPath2 = uncPath + File.separator + CUSTOM_PKG_CATALOG2;
                catFileLocal = new RandomAccessFile(catPath,"rw"); //$NON-NLS-1$
                catFileLocal2 = new RandomAccessFile(catPath2,"rw"); //$NON-NLS-1$
              } else {
                catPath = uncPath + UNCFile.separator + CUSTOM_PKG_CATALOG;
                catPath2 = uncPath + UNCFile.separator + CUSTOM_PKG_CATALOG2;
                catFile = new RndAccessFile(catPath,"rw"); //$NON-NLS-1$
                catFile2 = new RndAccessFile(catPath2,"rw"); //$NON-NLS-1$
              }
            }
          } else {
            if (ftpShare) {
              catPath =  blockName.substring(blockName.lastIndexOf(UNCFile.separator) + 1,blockName.lastIndexOf(".")) + ".cat"; //$NON-NLS-1$ //$NON-NLS-2$
              catPath2 =  blockName.substring(blockName.lastIndexOf(UNCFile.separator) + 1,blockName.lastIndexOf(".")) + ".ct2"; //$NON-NLS-1$ //$NON-NLS-2$
              catFileFtp = new RandomAccessFile(catPath,"rw"); //$NON-NLS-1$
              catFileFtp2 = new RandomAccessFile(catPath2,"rw"); //$NON-NLS-1$
            } else {
              if (putToCD) {
                catPath =  uncPath + File.separator + blockName.substring(blockName.lastIndexOf(File.separator) + 1,blockName.lastIndexOf(".")) + ".cat"; //$NON-NLS-1$ //$NON-NLS-2$
                catPath2 =  uncPath + File.separator + blockName.substring(blockName.lastIndexOf(File.separator) + 1,blockName.lastIndexOf(".")) + ".ct2"; //$NON-NLS-1$ //$NON-NLS-2$
                catFileLocal = new RandomAccessFile(catPath,"rw"); //$NON-NLS-1$
                catFileLocal2 = new RandomAccessFile(catPath2,"rw"); //$NON-NLS-1$
              } else {
                catPath =  uncPath + UNCFile.separator + blockName.substring(blockName.lastIndexOf(UNCFile.separator) + 1,blockName.lastIndexOf(".")) + ".cat"; //$NON-NLS-1$ //$NON-NLS-2$
                catPath2 =  uncPath + UNCFile.separator + blockName.substring(blockName.lastIndexOf(UNCFile.separator) + 1,blockName.lastIndexOf(".")) + ".ct2"; //$NON-NLS-1$ //$NON-NLS-2$
                catFile = new RndAccessFile(catPath,"rw"); //$NON-NLS-1$
                catFile2 = new RndAccessFile(catPath2,"rw"); //$NON-NLS-1$
              }
            }
          }

          // From here on, the IOException handler and cleanUp close the catalogs as well.
          catFilesAreOpen = true;

          testShareAccessAndCreateDirs = false;
        }

        // For non-custom packages on FTP, recreate the directory structure
        // on the server.
        if ((ftpShare) && (packageType != 0)) {
          TWGOutput.println("Imported package...preserve directory on FTP server"); //$NON-NLS-1$
          // Loop through directory structure and PUT to the ftp location taken from the share
          int dirSep1 = 0;
          int dirSep2 = 0;
          dirDepthCount = 0;
          // The slash replacement is repeated because names with the control-directory prefix kept
          // their forward slashes earlier.
          String tempPathName = pathName.replace('/',UNCFile.separator.charAt(0));
          // Example: "a\b\c.txt" finds separators at 1 and 3, so "a" and then "b" are made if new
          // and entered, leaving dirDepthCount at 2. A directory entry "a\b" with no trailing
          // separator walks only into "a".
          while ((dirSep2 = tempPathName.indexOf(UNCFile.separator.charAt(0), dirSep1)) != -1) {
            dirDepthCount++;
            String dirUptoHere = tempPathName.substring(0,dirSep2);
            String dir = tempPathName.substring(dirSep1,dirSep2);
            TWGOutput.println("Processing dir..." + dir + " gleened from offsets " + dirSep1 + "," + dirSep2); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$

            // If the 'upto' dir is not currently in the vector then we may need to create it on the ftp server.
            if (!(directoryVect.contains(dirUptoHere))) {
              TWGOutput.println("Adding dir " + dir); //$NON-NLS-1$
              try {
                ftp.mkdir(dir);
              }catch (TWGFtpException tfx) {
                TWGSwDistServer.SwDistFTPLOG(logCorr,tfx.getExceptionType(),tfx.getExceptionData(),TWGSwDistConstants.LOG_DETAIL_HIGH,0);
                TWGRas.error(262144L,"FTP Exception ",tfx); //$NON-NLS-1$
                cleanUp(true);
                for (int i=0; i<myListeners.size(); i++) {
                  ((Listener) myListeners.elementAt(i)).uNCOperationComplete(uncPath,-65021);
                }
                uc.resetContext();
                return;
              }
              directoryVect.addElement(dirUptoHere);
            }
            // Change dir - if it fails then we are not surefooted...
            try {
              // The directory is entered even when it was made for an earlier entry, because the
              // session returns to the package directory after every entry.
              ftp.changeDir(dir);
            } catch (TWGFtpException tfx) {
              TWGSwDistServer.SwDistFTPLOG(logCorr,tfx.getExceptionType(),tfx.getExceptionData(),TWGSwDistConstants.LOG_DETAIL_HIGH,0);
              TWGRas.error(262144L,"FTP Exception ",tfx); //$NON-NLS-1$
              cleanUp(true);
              for (int i=0; i<myListeners.size(); i++) {
                ((Listener) myListeners.elementAt(i)).uNCOperationComplete(uncPath,-65021);
              }
              uc.resetContext();
              return;
            }
            dirSep1 = dirSep2 + 1;
            TWGOutput.println("Continue on to next dir..."); //$NON-NLS-1$
          }
          TWGOutput.println("Completed processing on this path."); //$NON-NLS-1$
        }

        // Make directories if it's a directory
        if ( (fileMode & S_IFDIR) != 0L ) {
          // Custom packages create no directories. They only record a catalog key made of "bm",
          // the counter, "=", the path and a trailing separator, and use up one counter value.
          if ((packageType != 1)
             && (packageType != 4)
             && (packageType != 16)
             && (packageType != 7)) {

              String catEntry = CUSTOM_PREFIX + Integer.toString(counter) + "=" + pathName + UNCFile.separator; //$NON-NLS-1$

              // Make entries in catalog
              if (ftpShare) {
                makeCatFileEntry(catFileFtp,(int) fileMode,(int) lastModTime,(int) fileSize,catEntry);
                makeCatFileEntry2(catFileFtp2,fileInode,fileMode,fileUID,fileGID,
                                  fileNLink,lastModTime,fileSize,catEntry);
              } else {
                if (putToCD) {
                  makeCatFileEntry(catFileLocal,(int) fileMode,(int) lastModTime,(int) fileSize,catEntry);
                  makeCatFileEntry2(catFileLocal2,fileInode,fileMode,fileUID,fileGID,
                      fileNLink,lastModTime,fileSize,catEntry);
                } else {
                  makeCatFileEntry(catFile,(int) fileMode,(int) lastModTime,(int) fileSize,catEntry);
                  makeCatFileEntry2(catFile2,fileInode,fileMode,fileUID,fileGID,
                                    fileNLink,lastModTime,fileSize,catEntry);
                }
              }
              counter++;
              if (TWGRas.isTraceSW_DIST)
                TWGRas.debug(262144L,"TWGBlockToUNC.run. Directory written to catalog = "+catEntry); //$NON-NLS-1$

          } else {
              // It's an imported package, create the directories and store the file details
              // out to ftp.
            if (ftpShare) {

              if (TWGRas.isTraceSW_DIST)
                TWGRas.debug(262144L,"TWGBlockToUNC.run() - ftpShare - Processing a directory for a non-custom package - pathName = "+pathName); //$NON-NLS-1$

                makeCatFileEntry(catFileFtp,(int) fileMode,(int) lastModTime,(int) fileSize,pathName);
                makeCatFileEntry2(catFileFtp2,fileInode,fileMode,fileUID,fileGID,
                                  fileNLink,lastModTime,fileSize,pathName);

            } else {
              // Otherwise, just create the directories
              if (putToCD) {
                // Catalog entries are written only for directories this run creates. One that
                // already exists, for example because it was made earlier as a file's parent, gets
                // no entry.
                File dirFile = new File(finalPath);
                if (!dirFile.exists()) {
                  if (!dirFile.mkdirs()) {
                    if (TWGRas.isTraceSW_DIST)
                      TWGRas.debug(262144L,"TWGBlockToUNC.run. Directory creation failed for " + finalPath); //$NON-NLS-1$
                    pkgBlk.close();
                    for (int i=0; i<myListeners.size(); i++) {
                      ((Listener) myListeners.elementAt(i)).uNCOperationComplete(finalPath,-65021);
                    }
                    uc.resetContext();
                    return;
                  }
                  makeCatFileEntry(catFileLocal,(int) fileMode,(int) lastModTime,(int) fileSize,pathName);
                  makeCatFileEntry2(catFileLocal2,fileInode,fileMode,fileUID,fileGID,
                      fileNLink,lastModTime,fileSize,pathName);
                }
              } else {
                UNCFile dirFile = new UNCFile(finalPath);
                if (!dirFile.exists()) {
                  if (!dirFile.mkdirs()) {
                    if (TWGRas.isTraceSW_DIST)
                      TWGRas.debug(262144L,"TWGBlockToUNC.run. Directory creation failed for " + finalPath); //$NON-NLS-1$
                    pkgBlk.close();
                    for (int i=0; i<myListeners.size(); i++) {
                      ((Listener) myListeners.elementAt(i)).uNCOperationComplete(finalPath,-65021);
                    }
                    uc.resetContext();
                    return;
                  }
                  makeCatFileEntry(catFile,(int) fileMode,(int) lastModTime,(int) fileSize,pathName);
                  makeCatFileEntry2(catFile2,fileInode,fileMode,fileUID,fileGID,
                                    fileNLink,lastModTime,fileSize,pathName);
                }
              }
            }
          }
           // Make regular file if it's a regular file
        } else if ( (fileMode & S_IFREG) != 0L ) {
          // Custom packages store every file flat in the package directory under the next
          // generated name, such as bm101, whatever its path in the archive.
          if ((packageType != 1)
             && (packageType != 4)
             && (packageType != 16)
             && (packageType != 7)) {

            tempFile = CUSTOM_PREFIX + Integer.toString(counter); //$NON-NLS-1$

            if (ftpShare) {
              try {
                ftpSocket = ftp.userPutStart(tempFile);
                ftpDataOutStream = new DataOutputStream(ftpSocket.getOutputStream());
              } catch (TWGFtpException tfx) {
                TWGSwDistServer.SwDistFTPLOG(logCorr,tfx.getExceptionType(),tfx.getExceptionData(),TWGSwDistConstants.LOG_DETAIL_HIGH,0);
                TWGRas.error(262144L,"FTP Exception ",tfx); //$NON-NLS-1$
                cleanUp(true);
                for (int i=0; i<myListeners.size(); i++) {
                  ((Listener) myListeners.elementAt(i)).uNCOperationComplete(uncPath,-65021);
                }
                uc.resetContext();
                return;
              }
            } else {
              if (putToCD) {
                String tempPath = uncPath + File.separator + tempFile;
                aFileLocal = new RandomAccessFile(tempPath,"rw"); //$NON-NLS-1$
              } else {
                String tempPath = uncPath + UNCFile.separator + tempFile;
                aFile = new RndAccessFile(tempPath,"rw"); //$NON-NLS-1$
              }
            }
          } else {
            // It's an imported package, create the file and store the file details
            // out to ftp.
            if (TWGRas.isTraceSW_DIST)
              TWGRas.debug(262144L,"TWGBlockToUNC.run() - regular file category processing"); //$NON-NLS-1$
            if (ftpShare) {
              try {
                // Only the last path component is used for the upload; the directory walk above
                // has already entered the parent directory.
                ftpSocket = ftp.userPutStart(finalPath.substring(finalPath.lastIndexOf(UNCFile.separator) + 1));
                ftpDataOutStream = new DataOutputStream(ftpSocket.getOutputStream());
              } catch (TWGFtpException tfx) {
                TWGSwDistServer.SwDistFTPLOG(logCorr,tfx.getExceptionType(),tfx.getExceptionData(),TWGSwDistConstants.LOG_DETAIL_HIGH,0);
                TWGRas.error(262144L,"FTP Exception ",tfx); //$NON-NLS-1$
                cleanUp(true);
                for (int i=0; i<myListeners.size(); i++) {
                  ((Listener) myListeners.elementAt(i)).uNCOperationComplete(uncPath,-65021);
                }
                uc.resetContext();
                return;
              }
            } else {
              // Otherwise, just create the directories and the file
              if (putToCD) {
                // The target file's parent is created first when missing, since the archive may
                // list a file before its directories.
                delimiter = finalPath.lastIndexOf(File.separator);
                String tempPath = finalPath.substring(0,delimiter);
                File dirFile = new File(tempPath);
                if (!dirFile.exists() && !dirFile.mkdirs()) {
                  if (TWGRas.isTraceSW_DIST)
                    TWGRas.debug(262144L,"TWGBlockToUNC.run. Directory creation failed for " + tempPath); //$NON-NLS-1$
                  pkgBlk.close();
                  for (int i=0; i<myListeners.size(); i++) {
                    ((Listener) myListeners.elementAt(i)).uNCOperationComplete(tempPath,-65021);
                  }
                  uc.resetContext();
                  return;
                }
                aFileLocal = new RandomAccessFile(finalPath,"rw"); //$NON-NLS-1$
              } else {
                delimiter = finalPath.lastIndexOf(UNCFile.separator);
                String tempPath = finalPath.substring(0,delimiter);
                UNCFile dirFile = new UNCFile(tempPath);
                if (!dirFile.exists() && !dirFile.mkdirs()) {
                  if (TWGRas.isTraceSW_DIST)
                    TWGRas.debug(262144L,"TWGBlockToUNC.run. Directory creation failed for " + tempPath); //$NON-NLS-1$
                  pkgBlk.close();
                  for (int i=0; i<myListeners.size(); i++) {
                    ((Listener) myListeners.elementAt(i)).uNCOperationComplete(tempPath,-65021);
                  }
                  uc.resetContext();
                  return;
                }
                aFile = new RndAccessFile(finalPath, "rw");
              }
            }
          }
          // Copies the entry body in PACKET_SIZE chunks; 5000 bytes go as 2048, 2048 and 904. An
          // empty file writes nothing but is still created and cataloged.
          int remainingBytes = (int) fileSize;
          int minBytes;

          while (remainingBytes != 0) {
            // The reopen keeps the read position through getFilePointer and seek, so the copy
            // continues at the same byte.
            if (pkgReadCount >= 240) { // Refresh the file handle every 240 packets
              long cfp = pkgBlk.getFilePointer();
              pkgBlk.close();
              pkgBlk = null;
              pkgBlk = new RandomAccessFile(blockName, "r"); //$NON-NLS-1$
              pkgBlk.seek(cfp);
              pkgReadCount = 0;
            }
            minBytes = (remainingBytes < PACKET_SIZE) ? remainingBytes : PACKET_SIZE;
            pkgBlk.read(fileBuffer,0,minBytes);
            pkgReadCount++;
            long t1;
            // Only the write is timed, and only when a limit is set; a t1 of 0 means throttling is
            // off.
            if (bandWidthLimit > 0L) {
              t1 = System.currentTimeMillis();
            }
            else
              t1 = 0L;
            if (ftpShare) {
              try {
                ftpDataOutStream.write(fileBuffer,0,minBytes);
                ftpDataOutStream.flush();
              } catch (IOException iox) {
                TWGRas.error(262144L,"IO Exception on FTP",iox); //$NON-NLS-1$
                cleanUp(true);
                for (int i=0; i<myListeners.size(); i++) {
                  ((Listener) myListeners.elementAt(i)).uNCOperationComplete(uncPath,-65021);
                }
                uc.resetContext();
                return;
              }
            } else {
              if (putToCD) {
                aFileLocal.write(fileBuffer,0,minBytes);
              } else {
                aFile.write(fileBuffer,0,minBytes);
              }
            }
            if (t1 != 0L) {
              long t2 = System.currentTimeMillis();
              // Sleeps for whatever is left of the packet's time slot. A write that took longer
              // than msTimePerPacket adds no delay.
              if ((t2 - t1) < msTimePerPacket) {
                try {
                  Thread.sleep((msTimePerPacket - (t2 - t1)));
                }
                catch (InterruptedException ie) {
                  TWGRas.error(262144L,"TWGBlockToUNC.run. Interrupted Exception.",ie); //$NON-NLS-1$
                  for (int i=0; i<myListeners.size(); i++) {
                    ((Listener) myListeners.elementAt(i)).uNCOperationComplete(uncPath,-65018);
                  }
                  uc.resetContext();
                  return;
                }
              }
            }
            remainingBytes -= minBytes;
          }
          // Each file's output is finished before its catalog entries are written, so entries
          // appear only for files that were fully copied.
          if (ftpShare) {
            try {
              ftp.userPutEnd(ftpSocket);
            } catch (TWGFtpException tfx) {
              TWGSwDistServer.SwDistFTPLOG(logCorr,tfx.getExceptionType(),tfx.getExceptionData(),TWGSwDistConstants.LOG_DETAIL_HIGH,0);
              TWGRas.error(262144L,"FTP Exception ",tfx); //$NON-NLS-1$
              cleanUp(true);
              for (int i=0; i<myListeners.size(); i++) {
                ((Listener) myListeners.elementAt(i)).uNCOperationComplete(uncPath,-65021);
              }
              uc.resetContext();
              return;
            }
          } else {
            if (putToCD) {
              aFileLocal.close();
            } else {
              aFile.close();
            }
          }
          // Custom file entries map the generated name to the archive path, for example
          // "bm101=docs\readme.txt".
          if ((packageType != 1)
             && (packageType != 4)
             && (packageType != 16)
             && (packageType != 7)) {

            String catEntry = tempFile + "=" + pathName; //$NON-NLS-1$

            if (ftpShare) {
              makeCatFileEntry(catFileFtp,(int) fileMode,(int) lastModTime,(int) fileSize,catEntry);
              makeCatFileEntry2(catFileFtp2,fileInode,fileMode,fileUID,fileGID,
                                fileNLink,lastModTime,fileSize,catEntry);
            } else {
              if (putToCD) {
                makeCatFileEntry(catFileLocal,(int) fileMode,(int) lastModTime,(int) fileSize,catEntry);
                makeCatFileEntry2(catFileLocal2,fileInode,fileMode,fileUID,fileGID,
                    fileNLink,lastModTime,fileSize,catEntry);
              } else {
                makeCatFileEntry(catFile,(int) fileMode,(int) lastModTime,(int) fileSize,catEntry);
                makeCatFileEntry2(catFile2,fileInode,fileMode,fileUID,fileGID,
                                  fileNLink,lastModTime,fileSize,catEntry);
              }
            }
            // The counter is shared with directory entries, so generated names follow archive
            // order across both kinds.
            counter++;
            if (TWGRas.isTraceSW_DIST)
              TWGRas.debug(262144L,"TWGBlockToUNC.run. Regular file written to catalog = "+catEntry); //$NON-NLS-1$

          } else {
            if (TWGRas.isTraceSW_DIST)
              TWGRas.debug(262144L,"TWGBlockToUNC.run() - file - add cat entry for non-custom catEntry = "+pathName); //$NON-NLS-1$
            if (ftpShare) {
              makeCatFileEntry(catFileFtp,(int) fileMode,(int) lastModTime,(int) fileSize,pathName);
              makeCatFileEntry2(catFileFtp2,fileInode,fileMode,fileUID,fileGID,
                                fileNLink,lastModTime,fileSize,pathName);
            } else {
              if (putToCD) {
                makeCatFileEntry(catFileLocal,(int) fileMode,(int) lastModTime,(int) fileSize,pathName);
                makeCatFileEntry2(catFileLocal2,fileInode,fileMode,fileUID,fileGID,
                    fileNLink,lastModTime,fileSize,pathName);
              } else {
                makeCatFileEntry(catFile,(int) fileMode,(int) lastModTime,(int) fileSize,pathName);
                makeCatFileEntry2(catFile2,fileInode,fileMode,fileUID,fileGID,
                                  fileNLink,lastModTime,fileSize,pathName);
              }
            }
          }
        } else {
          if (TWGRas.isTraceSW_DIST)
            TWGRas.debug(262144L,"TWGBlockToUNC.run. "+pathName+" has unknown file mode!"); //$NON-NLS-1$ //$NON-NLS-2$
          cleanUp(true);
          for (int i=0; i<myListeners.size(); i++) {
            ((Listener) myListeners.elementAt(i)).uNCOperationComplete(uncPath,-65021);
          }
          uc.resetContext();
          return;
        }

        // Climbs back to the package directory after every entry, so the next entry's walk starts
        // from a known place. dirDepthCount stays 0 for custom packages, which never descend.
        if (ftpShare) {
          // In order to facilitate successive calls to mkdir() on the ftp
          // server, we must change back to the home dir that was set on login.
          TWGOutput.println("Backing up " + dirDepthCount + " directories to get back to the home pkg dir."); //$NON-NLS-1$ //$NON-NLS-2$
          for (int i=0; i<dirDepthCount; i++) {
            try {
              ftp.changeDir("..");
            } catch (TWGFtpException tfx) {
              TWGSwDistServer.SwDistFTPLOG(logCorr,tfx.getExceptionType(),tfx.getExceptionData(),TWGSwDistConstants.LOG_DETAIL_HIGH,0);
              TWGRas.error(262144L,"FTP Exception ",tfx); //$NON-NLS-1$
              cleanUp(true);
              for (int z=0; z<myListeners.size(); z++) {
                ((Listener) myListeners.elementAt(z)).uNCOperationComplete(uncPath,-65021);
              }
              uc.resetContext();
              return;
            }
          }
        }
      }


      if (ftpShare) {
        // Store CAT files out to ftp for this package
        try {
          ftp.put(catPath);
          ftp.put(catPath2);
          File f = new File(catPath);
          f.delete();
          f = new File(catPath2);
          f.delete();
        } catch (TWGFtpException tfx) {
          TWGSwDistServer.SwDistFTPLOG(logCorr,tfx.getExceptionType(),tfx.getExceptionData(),TWGSwDistConstants.LOG_DETAIL_HIGH,0);
          TWGRas.error(262144L,"FTP Exception ",tfx); //$NON-NLS-1$
          cleanUp(true);
          for (int i=0; i<myListeners.size(); i++) {
            ((Listener) myListeners.elementAt(i)).uNCOperationComplete(uncPath,-65021);
          }
          uc.resetContext();
          return;
        }

        ftp.closeConnSocket();

      }

    }
    catch (IOException iox) {
      // Closes whatever is open without calling cleanUp, so no catalog is uploaded and the second
      // catalog's total length stays 0.
      TWGRas.error(262144L,"TWGBlockToUNC.run. IO Exception.",iox); //$NON-NLS-1$
      try {
        if (pkgBlk != null)
          pkgBlk.close();
        if (aFile != null)
          aFile.close();
        if (aFileLocal != null)
          aFileLocal.close();
        if (catFilesAreOpen) {
          if (ftpShare) {
            if (catFileFtp != null)
              catFileFtp.close();
            if (catFileFtp2 != null)
              catFileFtp2.close();
          } else {
            if (putToCD) {
              if (catFileLocal != null)
                catFileLocal.close();
              if (catFileLocal2 != null)
                catFileLocal2.close();
            } else {
              if (catFile != null)
                catFile.close();
              if (catFile2 != null)
                catFile2.close();
            }
          }
        }
      }
      catch (IOException iox2) {
      }
      for (int i=0; i<myListeners.size(); i++) {
        ((Listener) myListeners.elementAt(i)).uNCOperationComplete(uncPath,-65019);
      }
      uc.resetContext();
      return;
    }
    catch (NumberFormatException nfx) {
      // Any header field that is not valid decimal or hex ends up here; blockName is reported
      // because the block itself is malformed.
      TWGRas.error(262144L,"TWGBlockToUNC.run. Header field is garbage.",nfx); //$NON-NLS-1$
      cleanUp(true);
      for (int i=0; i<myListeners.size(); i++) {
        ((Listener) myListeners.elementAt(i)).uNCOperationComplete(blockName,-65254);
      }
      uc.resetContext();
      return;
    }

    uc.resetContext();
  }

  /**
   * Splits on either kind of slash and reports a ".." segment anywhere, after trimming. "a/../b"
   * and "..\x" give true; "a..b" and "a/.../b" give false.
   */
  private static boolean hasParentSegment(String path) {
    String[] parts = path.split("[/\\\\]"); //$NON-NLS-1$
    for (int i = 0; i < parts.length; i++) {
      if (parts[i].trim().equals("..")) { //$NON-NLS-1$
        return true;
      }
    }
    return false;
  }

  private int UTF8Length(String text) {
     int length = text.length();
     int utflen = 0;
     for (int i = 0; i < length; i++) {
        int ch = text.charAt(i);
        if (ch >= 0x01 && ch <= 0x7F) {
           utflen += 1;
        } else if (ch > 0x07FF) {
           utflen += 3;
        } else {
           utflen += 2;
        }
     }
     return utflen;
  }

  /**
   * Writes one record of the first catalog: a length that counts the whole record, itself
   * included, then mode, time, size and the name via writeUTF. Example: a 10-character ASCII name
   * gives 10 + 16 + 2 = 28, matching the 4 + 4 + 4 + 4 + 2 + 10 bytes written.
   */
  private void makeCatFileEntry(RndAccessFile out,int mode,int modTime,int fileSize,String file) throws IOException {
    String stdFile = null;
    if (file.indexOf(TIVOLICNTLDIR) == -1)
     stdFile = file.replace('/','\\');
    else
      stdFile = file;
    // The length is measured on file rather than stdFile. The sizes agree because swapping slashes
    // for backslashes keeps every character at one byte.
    out.writeInt((UTF8Length(file) + SIZEOF_INT * 4 + UTF_LENGTH_FIELD));
    out.writeInt(mode);
    out.writeInt(modTime);
    out.writeInt(fileSize);
    out.writeUTF(stdFile);
  }

  /**
   * Writes one record of the second catalog, preceded by the catalog header on first use. The
   * record is a self-counting int length, seven longs and the name via writeUTF. Its length is
   * added to catFileLen, which cleanUp later writes into the header.
   */
  private void makeCatFileEntry2(RndAccessFile out,long inode,long mode, long uid,
                                 long gid,long nlink,long modTime,long fileSize,
                                 String file) throws IOException {

    // writeCatFileHeader is a single flag per instance, so only the first call writes a header;
    // each run fills one second catalog.
    if (writeCatFileHeader)
      makeCatFileHeader(out);
    String stdFile = null;
    if (file.indexOf(TIVOLICNTLDIR) == -1)
      stdFile = file.replace('/','\\');
    else
      stdFile = file;

    // Example: a 10-character ASCII name gives 10 + 4 + 56 + 2 = 72 bytes.
    int entryLen = UTF8Length(file) + SIZEOF_INT + (SIZEOF_LONG * 7) + UTF_LENGTH_FIELD;
    catFileLen += entryLen;
    out.writeInt(entryLen);
    out.writeLong(inode);
    out.writeLong(mode);
    out.writeLong(uid);
    out.writeLong(gid);
    out.writeLong(nlink);
    out.writeLong(modTime);
    out.writeLong(fileSize);
    out.writeUTF(stdFile);
  }

  /**
   * Same record layout as the RndAccessFile overload, written to the java.io handles used for FTP
   * and putToCD targets.
   */
  private void makeCatFileEntry(RandomAccessFile out,int mode,int modTime,int fileSize,String file) throws IOException {
    String stdFile = null;
    if (file.indexOf(TIVOLICNTLDIR) == -1)
     stdFile = file.replace('/','\\');
    else
      stdFile = file;
    out.writeInt((UTF8Length(file) + SIZEOF_INT * 4 + UTF_LENGTH_FIELD));
    out.writeInt(mode);
    out.writeInt(modTime);
    out.writeInt(fileSize);
    out.writeUTF(stdFile);
  }

  /**
   * Same layout and catFileLen bookkeeping as the RndAccessFile overload, for java.io handles.
   */
  private void makeCatFileEntry2(RandomAccessFile out,long inode,long mode, long uid,
                                 long gid,long nlink,long modTime,long fileSize,
                                 String file) throws IOException {

    if (writeCatFileHeader)
      makeCatFileHeader(out);
    String stdFile = null;
    if (file.indexOf(TIVOLICNTLDIR) == -1)
      stdFile = file.replace('/','\\');
    else
      stdFile = file;

    int entryLen = UTF8Length(file) + SIZEOF_INT + (SIZEOF_LONG * 7) + UTF_LENGTH_FIELD;
    catFileLen += entryLen;
    out.writeInt(entryLen);
    out.writeLong(inode);
    out.writeLong(mode);
    out.writeLong(uid);
    out.writeLong(gid);
    out.writeLong(nlink);
    out.writeLong(modTime);
    out.writeLong(fileSize);
    out.writeUTF(stdFile);
  }

  /**
   * Header of the second catalog, 28 bytes in all: its own length, a long total length left at 0
   * for cleanUp to fill in at offset 4, the ints 3 and 1, and a zero long. catFileLen starts at 28
   * so the final total includes the header.
   */
  private void makeCatFileHeader(RndAccessFile out) throws IOException {

    int hdrLen = (SIZEOF_INT * 3) + (SIZEOF_LONG * 2);
    catFileLen = hdrLen; // Remember to account for header length
    out.writeInt(hdrLen);
    out.writeLong(0L);   // Length will be set during cleanup
    out.writeInt(3);
    out.writeInt(1);
    out.writeLong(0L);
    writeCatFileHeader = false;
  }

  /**
   * Same header as the RndAccessFile overload, sharing the writeCatFileHeader flag and catFileLen.
   */
  private void makeCatFileHeader(RandomAccessFile out) throws IOException {

    int hdrLen = (SIZEOF_INT * 3) + (SIZEOF_LONG * 2);
    catFileLen = hdrLen; // Remember to account for header length
    out.writeInt(hdrLen);
    out.writeLong(0L);   // Length will be set during cleanup
    out.writeInt(3);
    out.writeInt(1);
    out.writeLong(0L);
    writeCatFileHeader = false;
  }

  /**
   * Releases everything run() opened, and when error is false writes the total catalog length at
   * offset 4 of the second catalog. For FTP targets the local catalog copies are uploaded and
   * deleted and the connection is closed first. Then the block file and current output are closed,
   * and for other targets the catalogs are finished and closed.
   */
  private void cleanUp(boolean error) {

    // Needs a live session; if the run ended before connecting, only the local handles below are
    // dealt with.
    if (ftpShare && (ftp != null)) {
      try {
        try {
          if (catFileFtp != null) {
            if (TWGRas.isTraceSW_DIST)
              TWGRas.debug(262144L,"TWGBlockToUNC.cleanUp. Closing catFileFtp "+catFileFtp); //$NON-NLS-1$
            catFileFtp.close();
            catFileFtp = null;
          }
        } catch (IOException iox) {
          if (TWGRas.isTraceSW_DIST)
            TWGRas.debug(262144L,"TWGBlockToUNC.cleanUp. Caught IOX for catFile"); //$NON-NLS-1$
        }
        // The first catalog is uploaded even after an error, so the server holds whatever was
        // recorded so far.
        if (catPath != null) {
          if (TWGRas.isTraceSW_DIST)
            TWGRas.debug(262144L,"TWGBlockToUNC.cleanUp. Storing catPath "+catPath); //$NON-NLS-1$
          ftp.put(catPath);
          File f = new File(catPath);
          f.delete();
          f = null;
        }
        // The length goes into the local copy before it is closed and uploaded, so the uploaded
        // copy carries it.
        if (!error) {
          try {
            if (TWGRas.isTraceSW_DIST)
              TWGRas.debug(262144L,"TWGBlockToUNC.cleanUp. Catalog length = "+catFileLen); //$NON-NLS-1$
            catFileFtp2.seek(4);
            catFileFtp2.writeLong(catFileLen);
          } catch (IOException iox) {
          }
        }
        try {
          if (catFileFtp2 != null) {
            if (TWGRas.isTraceSW_DIST)
              TWGRas.debug(262144L,"TWGBlockToUNC.cleanUp. Closing catFileFtp2 "+catFileFtp2); //$NON-NLS-1$
            catFileFtp2.close();
            catFileFtp2 = null;
          }
        } catch (IOException iox) {
          if (TWGRas.isTraceSW_DIST)
            TWGRas.debug(262144L,"TWGBlockToUNC.cleanUp. Caught IOX for catFile2"); //$NON-NLS-1$
        }
        if (catPath2 != null) {
          if (TWGRas.isTraceSW_DIST)
            TWGRas.debug(262144L,"TWGBlockToUNC.cleanUp. Storing catPath2 "+catPath2); //$NON-NLS-1$
          ftp.put(catPath2);
          File f = new File(catPath2);
          f.delete();
          f = null;
        }
        // Cleared so that the second block below does not try to finish the FTP catalogs again.
        catFilesAreOpen = false;
      } catch (TWGFtpException tfx) {
        TWGSwDistServer.SwDistFTPLOG(logCorr,tfx.getExceptionType(),tfx.getExceptionData(),TWGSwDistConstants.LOG_DETAIL_HIGH,0);
        TWGRas.error(262144L,"FTP Exception ",tfx); //$NON-NLS-1$
        for (int i=0; i<myListeners.size(); i++) {
          ((Listener) myListeners.elementAt(i)).uNCOperationComplete(uncPath,-65021);
        }
        // Listeners have already been told of the failure; run() checks this flag on the trailer
        // path so that success is not reported as well.
        cleanUpFailed = true;
        return;
      }

      ftp.closeConnSocket();

    }

    try {

      if (pkgBlk != null) {
        pkgBlk.close();
      }
      if (aFile != null) {
        aFile.close();
      }
      if (aFileLocal != null) {
        aFileLocal.close();
      }
      // For non-FTP targets the first catalog is closed, the second is patched unless error is
      // set, and then it is closed. seek(4) steps past the header's leading int length to the long
      // total.
      if (catFilesAreOpen)  {
        if (ftpShare) {
          catFileFtp.close();
          if (!error) {
            if (TWGRas.isTraceSW_DIST)
              TWGRas.debug(262144L,"TWGBlockToUNC.cleanUp. Catalog length = "+catFileLen); //$NON-NLS-1$
            TWGOutput.println("Saving total length of catalog which is " + catFileLen); //$NON-NLS-1$
            catFileFtp2.seek(4);
            catFileFtp2.writeLong(catFileLen);
          }
          catFileFtp2.close();
        } else {
          if (putToCD) {
            catFileLocal.close();
            if (!error) {
              if (TWGRas.isTraceSW_DIST)
                TWGRas.debug(262144L,"TWGBlockToUNC.cleanUp. Catalog length = "+catFileLen); //$NON-NLS-1$
              TWGOutput.println("Saving total length of catalog which is " + catFileLen); //$NON-NLS-1$
              catFileLocal2.seek(4);
              catFileLocal2.writeLong(catFileLen);
            }
            catFileLocal2.close();
          } else {
            catFile.close();
            if (!error) {
              if (TWGRas.isTraceSW_DIST)
                TWGRas.debug(262144L,"TWGBlockToUNC.cleanUp. Catalog length = "+catFileLen); //$NON-NLS-1$
              TWGOutput.println("Saving total length of catalog which is " + catFileLen); //$NON-NLS-1$
              catFile2.seek(4);
              catFile2.writeLong(catFileLen);
            }
            catFile2.close();
          }
        }
      }
    } catch (IOException iox) {
    }
  }

  /**
   * Overrides Thread.destroy(). It releases files and, for FTP, uploads the catalogs as on a
   * failed run, without writing the catalog length.
   */
  public void destroy() {
    if (TWGRas.isTraceSW_DIST)
      TWGRas.debug(262144L,"TWGBlockToUNC.destroy."); //$NON-NLS-1$
    cleanUp(true);
  }

  /**
   * Callback for the outcome: 0 with uncPath on success. Otherwise it gets a negative code with
   * the name most relevant to the failure, such as blockName for malformed headers, or the
   * directory whose creation failed.
   */
  interface Listener {
    void uNCOperationComplete(String packageName, int returnCode);
  }

}
