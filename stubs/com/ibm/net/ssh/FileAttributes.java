/*
 * Replacement (stubs/) for the SSH client library the code imports, written from its callers.
 * The SSH work is handed on to Apache MINA SSHD (sshd-core, sshd-sftp).
 */
package com.ibm.net.ssh;

/**
 * Attributes of a remote file: its name and its permission bits (with the file
 * type bits where the server sent them). {@link SecureFTP#getAttributes}
 * fills them in; {@link SecureFTP#setAttributes} sets the permissions of the
 * named file.
 */
public class FileAttributes
{
    /** File type bits of the permissions, and the type of a directory. */
    private static final int S_IFMT = 0170000;
    private static final int S_IFDIR = 0040000;

    private String filename;
    private int permissions = -1;
    private boolean directory;

    /**
     * Creates empty attributes: no file name, permissions not set.
     */
    public FileAttributes()
    {
    }

    FileAttributes(String filename, int permissions, boolean directory)
    {
        this.filename = filename;
        this.permissions = permissions;
        this.directory = directory;
    }

    /**
     * @param filename the remote path the attributes belong to
     */
    public void setFilename(String filename)
    {
        this.filename = filename;
    }

    String getFilename()
    {
        return filename;
    }

    /**
     * @param permissions the permission bits, e.g. 0755
     */
    public void setPermissions(int permissions)
    {
        this.permissions = permissions;
    }

    int getPermissions()
    {
        return permissions;
    }

    /**
     * @return true if the file is a directory; false also when the attributes
     *         could not be read
     */
    public boolean isDirectory()
    {
        return directory || (permissions != -1 && (permissions & S_IFMT) == S_IFDIR);
    }
}
