/*
 * Replacement (stubs/) for the SSH client library the code imports, written from its callers.
 * The SSH work is handed on to Apache MINA SSHD (sshd-core, sshd-sftp).
 */
package com.ibm.net.ssh;

import java.io.IOException;

/**
 * Thrown when a read from a remote file fails on the server's side or the
 * connection is lost.
 */
public class RemoteIOException extends IOException
{
    private static final long serialVersionUID = 1L;

    RemoteIOException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
