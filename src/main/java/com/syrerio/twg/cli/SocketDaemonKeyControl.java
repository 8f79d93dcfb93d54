/*
 * Creates a random 8-byte key for the CLI socket daemon and stores it in a file in the data
 * directory, after limiting who can access that file. init() does this once per class load. It
 * makes sure the directory and file exist, applies Windows ACLs or Unix group and mode bits, then
 * fills the shared key array and writes it to the file. getKey() returns that same array, so call
 * init() first.
 */
package com.syrerio.twg.cli;

import com.syrerio.twg.libs.TWGEnvironment;
import com.syrerio.twg.libs.TWGFile;
import com.syrerio.twg.log.TWGRas;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.SecureRandom;

final class SocketDaemonKeyControl {

    private static final String KEYFILE = "CLISocketKey.dat";

    /**
     * Set only after the key is written, so a failed init leaves it false and the next call
     * retries.
     */
    private static boolean initialized = false;

    private static byte[] key = new byte[8];

    /**
     * Returns the shared array itself, not a copy.
     */
    static synchronized byte [] getKey()
    {
        return key;
    }

    static synchronized boolean init()
    {
        if (initialized)
            return true;
        try
        {
            String dir = TWGEnvironment.getDataDirectory();
            File pdir = new File(dir);
            String qualifiedFileName = dir+File.separator+KEYFILE;
            File keyfile = new File(qualifiedFileName);
            TWGRas.debugH(4L,"SocketDaemonKeyControl.init() name = "+keyfile);
            if(!pdir.exists())
            {// Create the destination directory
                TWGRas.debugH(4L,"SocketDaemonKeyControl.init() creating dest directory.");
                pdir.mkdir();
            }// if
            if (!keyfile.exists())
            {
                TWGRas.debugH(4L,"SocketDaemonKeyControl.init() creating file");
                keyfile.createNewFile();
            }
            // Access limits are applied before the key is written, so the key never goes into a
            // file with default access.
            if (TWGEnvironment.isWindows())
            {
                TWGRas.debugH(4L,"SocketDaemonKeyControl.init() Doing WIN SocketKey ACL validation");
                if (!validateSuperUserAccess_win(keyfile))
                    throw new IOException("SocketKey ACL restriction failed");
            }
            else
            {
                TWGRas.debugH(4L,"SocketDaemonKeyControl.init() Doing UNIX SocketKey ACL validation");
                validateSuperUserAccess_unix(keyfile);
            }
            // Generate a fresh random key and store it in the protected file
            SecureRandom rand = new SecureRandom();
            rand.nextBytes(key);
            // Opening the stream truncates the file, so each successful init replaces any earlier
            // key.
            FileOutputStream fos = new FileOutputStream(keyfile); 
            fos.write(key);
            fos.close();
            initialized = true;
        }
        catch (Exception e)
        {
            // Any failure, including ACL setup, is logged and reported as false instead of thrown.
            TWGRas.error(4L, "SocketDaemonKeyControl.init() Failed "+e);
            return false;
        }
        return true;
    }

    static final boolean validateSuperUserAccess_win(File file) throws IOException, InterruptedException
    {
        // The piped Y answers cacls' confirmation prompt, and without /E this replaces the whole
        // ACL, leaving only DirSuper with full control.
        String cmd = "cmd /c echo Y| cacls \""+file.getCanonicalPath()+"\" /G DirSuper:F";
        Process proc = Runtime.getRuntime().exec(cmd);
        if (proc.waitFor()!= 0)
            return false;
        // /E edits the ACL just set, adding Administrators instead of replacing DirSuper.
        cmd = "cmd /c cacls \""+file.getCanonicalPath()+"\" /E /G Administrators:F";
        proc = Runtime.getRuntime().exec(cmd);
        if (proc.waitFor()!= 0)
            return false;
        return true;
    }

    static final boolean validateSuperUserAccess_unix(File file) throws IOException
    {// Restrict the file to owner and the dirsuper group
        TWGFile twgfile = new TWGFile(file.getCanonicalPath());
        twgfile.setGroup("dirsuper");
        // Owner and group get read and write with no execute, and everyone else gets nothing.
        twgfile.setUserMode(true, true, false);
        twgfile.setGroupMode(true, true, false);
        twgfile.setWorldMode(false, false, false);
        twgfile.flush();
        return true;
    }

}
