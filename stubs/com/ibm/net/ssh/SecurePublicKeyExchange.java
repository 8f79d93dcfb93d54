/*
 * Replacement (stubs/) for the SSH client library the code imports, written from its callers.
 * The SSH work is handed on to Apache MINA SSHD (sshd-core, sshd-sftp).
 */
package com.ibm.net.ssh;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.regex.Pattern;

/**
 * Puts a public key among the authorized keys of the user a session is
 * logged on as, so that the user can later log on with the key pair.
 */
public class SecurePublicKeyExchange
{
    /** The user's SSH folder and key list, relative to the log-on directory. */
    private static final String SSH_DIR = ".ssh";
    private static final String AUTHORIZED_KEYS = SSH_DIR + "/authorized_keys";

    private SecurePublicKeyExchange()
    {
    }

    /**
     * Appends the key to ~/.ssh/authorized_keys on the host (creating the
     * folder with mode 700 and the file with mode 600 where missing), unless
     * the file holds the key already.
     *
     * @param session a logged-on session
     * @param publicKeyFile the key
     * @return true if the key is in the file afterwards
     */
    public static boolean writePublicKey(SecureSession session, PublicKeyFile publicKeyFile)
    {
        SecureFTP sftp = session.openSFTP();
        if (sftp == null)
        {
            return false;
        }
        try
        {
            String line = publicKeyFile.getLine();
            if (!sftp.exists(SSH_DIR))
            {
                if (sftp.makeDirectories(SSH_DIR).getErrorCode() != 0)
                {
                    return false;
                }
                FileAttributes dirMode = new FileAttributes();
                dirMode.setFilename(SSH_DIR);
                dirMode.setPermissions(0700);
                sftp.setAttributes(dirMode);
            }

            byte[] existing = new byte[0];
            boolean isNew = !sftp.exists(AUTHORIZED_KEYS);
            if (!isNew)
            {
                ByteArrayOutputStream read = new ByteArrayOutputStream();
                try (InputStream in = sftp.getFileInputStream(AUTHORIZED_KEYS))
                {
                    in.transferTo(read);
                }
                existing = read.toByteArray();
                if (containsKey(existing, publicKeyFile, line))
                {
                    return true;
                }
            }

            // Start on a new line if the file's last line has no line end.
            String newLine = new String(publicKeyFile.encode("\n"), StandardCharsets.ISO_8859_1);
            boolean lineEnded = existing.length == 0
                || new String(existing, StandardCharsets.ISO_8859_1).endsWith(newLine);
            byte[] data = publicKeyFile.encode(lineEnded ? line + "\n" : "\n" + line + "\n");
            Handle handle = sftp.openFile(AUTHORIZED_KEYS, 2);
            if (handle.getErrorCode() != 0)
            {
                return false;
            }
            Status written = sftp.writeFile(handle, existing.length, data, 0, data.length);
            sftp.closeHandle(handle);
            if (isNew)
            {
                FileAttributes fileMode = new FileAttributes();
                fileMode.setFilename(AUTHORIZED_KEYS);
                fileMode.setPermissions(0600);
                sftp.setAttributes(fileMode);
            }
            return written.getErrorCode() == 0;
        }
        catch (IOException | IllegalArgumentException e)
        {
            return false;
        }
        finally
        {
            try
            {
                sftp.close();
            }
            catch (IOException e)
            {
                // the key is written or not by now
            }
        }
    }

    /**
     * @return true if a line of the file starts with the key (a comment may follow it)
     */
    private static boolean containsKey(byte[] file, PublicKeyFile publicKeyFile, String line)
        throws IOException
    {
        // ISO-8859-1 keeps every byte as one char, so any charset's bytes compare as they are.
        String text = new String(file, StandardCharsets.ISO_8859_1);
        String key = new String(publicKeyFile.encode(line), StandardCharsets.ISO_8859_1);
        String newLine = new String(publicKeyFile.encode("\n"), StandardCharsets.ISO_8859_1);
        String space = new String(publicKeyFile.encode(" "), StandardCharsets.ISO_8859_1);
        String[] lines = text.split(Pattern.quote(newLine));
        for (int i = 0; i < lines.length; i++)
        {
            if (lines[i].equals(key) || lines[i].startsWith(key + space))
            {
                return true;
            }
        }
        return false;
    }
}
