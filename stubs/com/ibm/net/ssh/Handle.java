/*
 * Replacement (stubs/) for the SSH client library the code imports, written from its callers.
 * The SSH work is handed on to Apache MINA SSHD (sshd-core, sshd-sftp).
 */
package com.ibm.net.ssh;

import java.io.IOException;

import org.apache.sshd.sftp.client.SftpClient;

/**
 * A remote file opened by {@link SecureFTP#openFile}. When the open failed,
 * the handle holds no file and its status code tells why.
 */
public class Handle extends Status
{
    private final SftpClient.CloseableHandle handle;

    Handle(SftpClient.CloseableHandle handle)
    {
        super(0, null);
        this.handle = handle;
    }

    Handle(IOException failure)
    {
        super(Status.of(failure).getErrorCode(), failure.getMessage());
        this.handle = null;
    }

    /**
     * @return the open remote file, or null if the open failed
     */
    SftpClient.CloseableHandle getHandle()
    {
        return handle;
    }
}
