/*
 * Replacement (stubs/) for the SSH client library the code imports, written from its callers.
 * The SSH work is handed on to Apache MINA SSHD (sshd-core, sshd-sftp).
 */
package com.ibm.net.ssh;

import java.io.IOException;

import org.apache.sshd.sftp.common.SftpConstants;
import org.apache.sshd.sftp.common.SftpException;

/**
 * Result of a {@link SecureFTP} request: an SFTP status code (0 for success)
 * and the server's message.
 */
public class Status
{
    private final int errorCode;
    private final String message;

    Status(int errorCode, String message)
    {
        this.errorCode = errorCode;
        this.message = message;
    }

    /**
     * @return a status that tells of success
     */
    static Status ok()
    {
        return new Status(SftpConstants.SSH_FX_OK, null);
    }

    /**
     * @param e the exception a request ended with
     * @return the status the exception tells of: the SFTP status the server sent,
     *         else a general failure
     */
    static Status of(IOException e)
    {
        int code = (e instanceof SftpException) ? ((SftpException) e).getStatus() : SftpConstants.SSH_FX_FAILURE;
        return new Status(code, e.getMessage());
    }

    /**
     * @return the SFTP status code; 0 means success
     */
    public int getErrorCode()
    {
        return errorCode;
    }

    /**
     * @return the status code's name and the server's message, for logs
     */
    public String getErrorCodeAsString()
    {
        String name = SftpConstants.getStatusName(errorCode);
        return (message == null || message.length() == 0) ? name : name + ": " + message;
    }

    public String toString()
    {
        return getErrorCodeAsString();
    }
}
