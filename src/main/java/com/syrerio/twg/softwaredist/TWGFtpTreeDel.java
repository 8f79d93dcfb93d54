/*
 * Deletes a directory tree on an FTP server, given a backslash path naming the server and the
 * package directory. The top-level removeFTPDirectory parses the path, opens and logs in a
 * connection, enters the optional home directory and then the package directory, and lists it.
 * Each entry is tested by trying to change into it: entries that cannot be entered are deleted as
 * files, and the rest are emptied by the recursive overload, which works on the connection's
 * current directory. Each level whose listing succeeded then steps up with ".." and removes its
 * own directory, and only the top level closes the connection.
 */
package com.syrerio.twg.softwaredist;

import com.syrerio.twg.libs.TWGVersion;
import com.syrerio.twg.log.TWGOutput;

import java.util.Vector;

public class TWGFtpTreeDel {

    /**
     * Shared by both overloads; it is set in the top-level call and used by every recursive call,
     * so the recursive overload needs it open.
     */
    private TWGFtpConnection ftp = null;
    private String path;
    private String ftpServer = null;
    private String ftpShareDir = null;
    private String ftpPkgDir = null;
    private String ftpUser = null;
    private String ftpUPwd = null;
    /**
     * Left null by the first constructor, in which case no home directory is entered.
     */
    private String homeDir;
    private long logCorr;

    public TWGFtpTreeDel(String dirPath, String ftpUserName, String ftpUserPwd, long logCorrelator) {
        path = dirPath;
        ftpUser = ftpUserName;
        ftpUPwd = ftpUserPwd;
        logCorr = logCorrelator;
    }

    public TWGFtpTreeDel(String dirPath, String ftpUserName, String ftpUserPwd, String ftpHome, long logCorrelator) {
        path = dirPath;
        ftpUser = ftpUserName;
        ftpUPwd = ftpUserPwd;
        homeDir = ftpHome;
        logCorr = logCorrelator;
    }

    /**
     * Returns the outcome of the last FTP step taken, which after a successful listing is the
     * final rmdir; results of nested deletes do not feed into it.
     */
    public boolean removeFTPDirectory() {
        boolean goodSoFar = false;
        // When this version check holds, the share part of the path is not parsed and ftpShareDir
        // stays null.
        boolean goodSoFar_v3 = (TWGVersion.getVersion()/100000 >= 3101);
        Vector dirInfo = null;

        //strip apart the directory request
        ftpServer = path.substring(6, (path.indexOf("\\", 6)));
        if (!goodSoFar_v3)
            ftpShareDir = path.substring((path.indexOf("\\", 6) + 1), path.lastIndexOf("\\"));
        ftpPkgDir = path.substring(path.lastIndexOf("\\") + 1);

        try {
            ftp = new TWGFtpConnection(ftpServer);
            goodSoFar = ftp.login(ftpUser, ftpUPwd);
            // The password is dropped once login returns, so this object cannot log in a second
            // time.
            ftpUPwd = null;
        } catch (com.syrerio.twg.softwaredist.TWGFtpException tfx) {
            //log the error
            TWGSwDistServer.SwDistFTPLOG(logCorr, tfx.getExceptionType(), tfx.getExceptionData(), TWGSwDistConstants.LOG_DETAIL_HIGH, 0);
        }


        // If connecting or login fails, dirInfo stays null, so no entries are processed and no
        // rmdir is tried.
        if (goodSoFar) { //we'll keep going
            TWGOutput.println("Called for the first time to process " + ftpPkgDir);
            try {
                // A null or empty home directory is skipped, so the package directory is then
                // looked up in the directory the login starts in.
                if (homeDir != null)
                    if (homeDir.length() > 0)
                        goodSoFar = ftp.changeDir(homeDir);

                //step into the package dir and get the directory info
                if (goodSoFar)
                    goodSoFar = ftp.changeDir(ftpPkgDir);
                if (goodSoFar)
                    goodSoFar = ftp.dir();
                if (goodSoFar) {
                    dirInfo = ftp.getDirContents();
                }
            } catch (com.syrerio.twg.softwaredist.TWGFtpException tfx) {
                goodSoFar = false;
                //log the error
                TWGSwDistServer.SwDistFTPLOG(logCorr, tfx.getExceptionType(), tfx.getExceptionData(), TWGSwDistConstants.LOG_DETAIL_HIGH, 0);
            }
        }

        if ((goodSoFar) && (dirInfo.size() > 0)) {
            TWGOutput.println("Number of items found in directory: " + dirInfo.size());
            boolean skipEntry = false;

            for (int i = 0; i < dirInfo.size(); i++) {
                skipEntry = false;
                String dirElement = (String) dirInfo.elementAt(i);
                TWGOutput.println("Processing element " + dirElement);
                //check for . or .. entries
                if (dirElement.equals("."))
                    skipEntry = true;
                if (dirElement.equals(".."))
                    skipEntry = true;

                if (!skipEntry) {
                    //try to change to the directory to see if it is a dir
                    try {
                        // A true result is taken to mean the entry is a directory and leaves the
                        // connection inside it, which the recursive call relies on.
                        goodSoFar = ftp.changeDir(dirElement);
                    } catch (com.syrerio.twg.softwaredist.TWGFtpException tfx) {
                        //log the error
                        TWGSwDistServer.SwDistFTPLOG(logCorr, tfx.getExceptionType(), tfx.getExceptionData(), TWGSwDistConstants.LOG_DETAIL_HIGH, 0);
                    }
                
                    if (goodSoFar == false) { //then it is not a directory so process as a file
                        TWGOutput.println("Unable to CD, try to DELE " + dirElement);
                        try {
                            goodSoFar = ftp.delete(dirElement);
                        } catch (com.syrerio.twg.softwaredist.TWGFtpException tfx) {
                            //log the error
                            TWGSwDistServer.SwDistFTPLOG(logCorr, tfx.getExceptionType(), tfx.getExceptionData(), TWGSwDistConstants.LOG_DETAIL_HIGH, 0);
                        }
                    } else { //it is a subdirectory so process again
                        TWGOutput.println("Attempting recursive call with " + dirElement);
                        // After a successful listing the recursive call steps back up with "..",
                        // so later entries are again looked up in this directory; its result only
                        // picks the log message.
                        if (removeFTPDirectory(dirElement)) {
                            TWGOutput.println("Successful, so far...");
                        }
                    }
                } //end skipflag
            }
        }
        //remove directory
        if (dirInfo != null) {

            try {
                TWGOutput.println("Backing up a directory...");
                // Stepping up first is needed because rmdir names the package directory relative
                // to its parent; the result of this step is overwritten by the rmdir result.
                goodSoFar = ftp.changeDir("..");

                TWGOutput.println("Attempting to RMDIR..." + ftpPkgDir);
                goodSoFar = ftp.rmdir(ftpPkgDir);
            } catch (com.syrerio.twg.softwaredist.TWGFtpException tfx) {
                //log the error
                TWGSwDistServer.SwDistFTPLOG(logCorr, tfx.getExceptionType(), tfx.getExceptionData(), TWGSwDistConstants.LOG_DETAIL_HIGH, 0);
            }
        }
        // The connection is closed on every path where it was made.
        if (ftp != null)
            ftp.closeConnSocket();
        return (goodSoFar);
    }


    /**
     * Empties and removes subDirectory, which must already be the connection's current directory;
     * it lists the current directory rather than using the name, which is only used for the final
     * rmdir.
     */
    public boolean removeFTPDirectory(String subDirectory) {

        TWGOutput.println("Called recursive to process " + subDirectory);
        Vector dirInfo = null;
        boolean goodSoFar = false;
        
        try {
            goodSoFar = ftp.dir();
            if (goodSoFar) {
                dirInfo = ftp.getDirContents();
            }
        } catch (com.syrerio.twg.softwaredist.TWGFtpException tfx) {
            goodSoFar = false;
            //log the error
            TWGSwDistServer.SwDistFTPLOG(logCorr, tfx.getExceptionType(), tfx.getExceptionData(), TWGSwDistConstants.LOG_DETAIL_HIGH, 0);
        }

        if (dirInfo != null)
            TWGOutput.println("Number of items found in directory: " + dirInfo.size());

        if ((goodSoFar) && (dirInfo.size() > 0)) {

            boolean skipEntry = false;

            for (int i = 0; i < dirInfo.size(); i++) {
                skipEntry = false;
                String dirElement = (String) dirInfo.elementAt(i);

                TWGOutput.println("Processing element " + dirElement);
                //check for . or .. entries
                if (dirElement.equals("."))
                    skipEntry = true;
                if (dirElement.equals(".."))
                    skipEntry = true;

                if (!skipEntry) {
                    //try to change to the directory to see if it is a dir
                    try {
                        // For example, with entries a.txt and sub holding b.txt: changing into
                        // a.txt fails so it is deleted, while changing into sub succeeds and the
                        // nested call deletes b.txt, steps up and removes sub before this level
                        // carries on.
                        goodSoFar = ftp.changeDir(dirElement);
                    } catch (com.syrerio.twg.softwaredist.TWGFtpException tfx) {
                        //log the error
                        TWGSwDistServer.SwDistFTPLOG(logCorr, tfx.getExceptionType(), tfx.getExceptionData(), TWGSwDistConstants.LOG_DETAIL_HIGH, 0);
                    }

                    if (goodSoFar == false) { //then it is not a directory so process as a file
                        TWGOutput.println("Unable to CD, try to DELE " + dirElement);
                        try {
                            goodSoFar = ftp.delete(dirElement);
                        } catch (com.syrerio.twg.softwaredist.TWGFtpException tfx) {
                            //log the error
                            TWGSwDistServer.SwDistFTPLOG(logCorr, tfx.getExceptionType(), tfx.getExceptionData(), TWGSwDistConstants.LOG_DETAIL_HIGH, 0);
                        }
                    } else { //it is a subdirectory so process again
                        TWGOutput.println("Attempting recursive call with " + dirElement);
                        if (removeFTPDirectory(dirElement)) {
                            TWGOutput.println("Removing worked in secondary world");
                        }
                    }
                } //end skipping check
            }
        }
        //remove directory
        if (dirInfo != null) {
            try {
                TWGOutput.println("Backing up a directory...");
                goodSoFar = ftp.changeDir("..");

                TWGOutput.println("Attempting to RMDIR..." + subDirectory);
                // Returns the rmdir result; the caller only logs it and does not fold it into its
                // own status.
                goodSoFar = ftp.rmdir(subDirectory);
            } catch (com.syrerio.twg.softwaredist.TWGFtpException tfx) {
                //log the error
                TWGSwDistServer.SwDistFTPLOG(logCorr, tfx.getExceptionType(), tfx.getExceptionData(), TWGSwDistConstants.LOG_DETAIL_HIGH, 0);
            }
        }
        return (goodSoFar);
    }
}
