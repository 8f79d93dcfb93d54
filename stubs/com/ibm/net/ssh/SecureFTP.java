/*
 * Replacement (stubs/) for the SSH client library the code imports, written from its callers.
 * The SSH work is handed on to Apache MINA SSHD (sshd-core, sshd-sftp).
 */
package com.ibm.net.ssh;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.EnumSet;

import org.apache.sshd.sftp.client.SftpClient;
import org.apache.sshd.sftp.common.SftpConstants;
import org.apache.sshd.sftp.common.SftpException;

/**
 * An SFTP channel of a {@link SecureSession}. Relative paths are taken from
 * the user's log-on directory on the host.
 * <p>
 * The open flags of {@link #openFile}: 1 read, 2 write, 4 append, 8 create,
 * 16 truncate, 32 fail if the file exists, 64 text (no conversion is done).
 * Opening for writing creates the file when it does not exist.
 */
public class SecureFTP
{
    private static final int READ = 1;
    private static final int WRITE = 2;
    private static final int APPEND = 4;
    private static final int CREATE = 8;
    private static final int TRUNCATE = 16;
    private static final int EXCLUSIVE = 32;

    private final SftpClient sftp;

    SecureFTP(SftpClient sftp)
    {
        this.sftp = sftp;
    }

    /**
     * Closes the channel; open handles are closed with it.
     *
     * @throws IOException if the channel cannot be closed cleanly
     */
    public void close() throws IOException
    {
        sftp.close();
    }

    /**
     * @param path a remote path
     * @return true if a file or directory is there
     */
    public boolean exists(String path)
    {
        try
        {
            sftp.stat(path);
            return true;
        }
        catch (IOException e)
        {
            return false;
        }
    }

    /**
     * Reads a remote file's attributes.
     *
     * @param path the remote path
     * @param flags the attributes the caller needs (4 for the permissions);
     *        the server sends all it has in any case
     * @return the attributes; when the file cannot be read they hold no
     *         permissions and tell of no directory
     */
    public FileAttributes getAttributes(String path, int flags)
    {
        try
        {
            SftpClient.Attributes attributes = sftp.stat(path);
            return new FileAttributes(path, attributes.getPermissions(), attributes.isDirectory());
        }
        catch (IOException e)
        {
            return new FileAttributes(path, -1, false);
        }
    }

    /**
     * Sets the permissions of the file the attributes name.
     *
     * @param attributes the file name and its new permission bits
     * @return the result
     */
    public Status setAttributes(FileAttributes attributes)
    {
        return status(() -> sftp.setStat(attributes.getFilename(),
            new SftpClient.Attributes().perms(attributes.getPermissions())));
    }

    /**
     * Opens a remote file.
     *
     * @param path the remote path
     * @param flags the open flags (see the class comment)
     * @return the handle; its status code is not 0 if the open failed
     */
    public Handle openFile(String path, int flags)
    {
        EnumSet<SftpClient.OpenMode> modes = EnumSet.noneOf(SftpClient.OpenMode.class);
        if ((flags & READ) != 0)
        {
            modes.add(SftpClient.OpenMode.Read);
        }
        if ((flags & (WRITE | APPEND)) != 0)
        {
            modes.add(SftpClient.OpenMode.Write);
            modes.add(SftpClient.OpenMode.Create);
        }
        if ((flags & APPEND) != 0)
        {
            modes.add(SftpClient.OpenMode.Append);
        }
        if ((flags & CREATE) != 0)
        {
            modes.add(SftpClient.OpenMode.Create);
        }
        if ((flags & TRUNCATE) != 0)
        {
            modes.add(SftpClient.OpenMode.Truncate);
        }
        if ((flags & EXCLUSIVE) != 0)
        {
            modes.add(SftpClient.OpenMode.Exclusive);
        }
        try
        {
            return new Handle(sftp.open(path, modes));
        }
        catch (IOException e)
        {
            return new Handle(e);
        }
    }

    /**
     * Closes a file opened by {@link #openFile}.
     *
     * @param handle the handle
     * @return the result
     */
    public Status closeHandle(Handle handle)
    {
        if (handle == null || handle.getHandle() == null)
        {
            return new Status(SftpConstants.SSH_FX_INVALID_HANDLE, "file not open");
        }
        return status(() -> sftp.close(handle.getHandle()));
    }

    /**
     * Writes bytes into an open file.
     *
     * @param handle the open file
     * @param fileOffset where in the file to write
     * @param data the bytes
     * @param start the first byte of data to write
     * @param length how many bytes to write
     * @return the result
     */
    public Status writeFile(Handle handle, long fileOffset, byte[] data, int start, int length)
    {
        if (handle == null || handle.getHandle() == null)
        {
            return new Status(SftpConstants.SSH_FX_INVALID_HANDLE, "file not open");
        }
        return status(() -> sftp.write(handle.getHandle(), fileOffset, data, start, length));
    }

    /**
     * Reads bytes from an open file.
     *
     * @param handle the open file
     * @param fileOffset where in the file to read
     * @param length how many bytes to read at most
     * @param buffer where to put them
     * @param start where in buffer the first byte goes
     * @return the number of bytes read; 0 at the end of the file
     * @throws RemoteIOException if the read fails
     */
    public int readFile(Handle handle, long fileOffset, int length, byte[] buffer, int start) throws RemoteIOException
    {
        if (handle == null || handle.getHandle() == null)
        {
            throw new RemoteIOException("file not open", null);
        }
        try
        {
            int count = sftp.read(handle.getHandle(), fileOffset, buffer, start, length);
            return (count < 0) ? 0 : count;
        }
        catch (IOException e)
        {
            throw new RemoteIOException(e.getMessage(), e);
        }
    }

    /**
     * @param path the remote file
     * @return a stream of its contents
     * @throws IOException if the file cannot be opened
     */
    public InputStream getFileInputStream(String path) throws IOException
    {
        return sftp.read(path);
    }

    /**
     * Removes a remote file.
     *
     * @param path the remote file
     * @return the result
     */
    public Status removeFile(String path)
    {
        return status(() -> sftp.remove(path));
    }

    /**
     * Removes an empty remote directory.
     *
     * @param path the remote directory
     * @return the result
     */
    public Status removeDirectory(String path)
    {
        return status(() -> sftp.rmdir(path));
    }

    /**
     * Creates a remote directory and the parents it lacks.
     *
     * @param path the remote directory; a trailing '/' is allowed
     * @return the result
     */
    public Status makeDirectories(String path)
    {
        StringBuilder dir = new StringBuilder(path.startsWith("/") ? "/" : "");
        String[] parts = path.split("/");
        for (int i = 0; i < parts.length; i++)
        {
            if (parts[i].length() == 0)
            {
                continue;
            }
            dir.append(parts[i]);
            String current = dir.toString();
            dir.append('/');
            FileAttributes attributes = getAttributes(current, 4);
            if (attributes.isDirectory())
            {
                continue;
            }
            try
            {
                sftp.mkdir(current);
            }
            catch (IOException e)
            {
                return Status.of(e);
            }
        }
        return Status.ok();
    }

    /**
     * Copies a local file into a remote directory, under its own name.
     *
     * @param file the local file
     * @param remoteDirectory the remote directory
     * @param overwrite true to replace a remote file of that name, false to
     *        fail if there is one
     * @return the result
     */
    public Status putFile(File file, String remoteDirectory, boolean overwrite)
    {
        String target = remoteDirectory.endsWith("/") ? remoteDirectory + file.getName()
            : remoteDirectory + "/" + file.getName();
        if (!overwrite && exists(target))
        {
            return new Status(SftpConstants.SSH_FX_FILE_ALREADY_EXISTS, target);
        }
        try (InputStream in = new FileInputStream(file);
             OutputStream out = sftp.write(target))
        {
            byte[] buf = new byte[32768];
            int n;
            while ((n = in.read(buf)) >= 0)
            {
                out.write(buf, 0, n);
            }
            return Status.ok();
        }
        catch (SftpException e)
        {
            return Status.of(e);
        }
        catch (IOException e)
        {
            // local file missing or unreadable, or the connection failed
            return new Status(file.canRead() ? SftpConstants.SSH_FX_FAILURE : SftpConstants.SSH_FX_NO_SUCH_FILE,
                e.getMessage());
        }
    }

    /** A request to the server that fails with an IOException. */
    private interface Request
    {
        void send() throws IOException;
    }

    /**
     * @return OK once the request has been done, or the status of its failure
     */
    private static Status status(Request request)
    {
        try
        {
            request.send();
            return Status.ok();
        }
        catch (IOException e)
        {
            return Status.of(e);
        }
    }
}
