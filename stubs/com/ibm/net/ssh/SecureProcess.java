/*
 * Replacement (stubs/) for the SSH client library the code imports, written from its callers.
 * The SSH work is handed on to Apache MINA SSHD (sshd-core, sshd-sftp).
 */
package com.ibm.net.ssh;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.CountDownLatch;

import org.apache.sshd.client.channel.PtyCapableChannelSession;
import org.apache.sshd.common.channel.Channel;
import org.apache.sshd.common.channel.ChannelListener;

/**
 * A command running on an SSH host, started by
 * {@link SecureSession#executeCommand}, or the user's shell, started by
 * {@link SecureSession#openShell}. A command's standard input is closed at
 * once; a shell's is written through {@link #getOutputStream}. The standard
 * output is read through {@link #getInputStream} or
 * {@link #getStandardOutput}; the standard error is discarded.
 */
public class SecureProcess
{
    private final PtyCapableChannelSession channel;
    private final CountDownLatch closed = new CountDownLatch(1);

    /**
     * Opens the channel and starts the command.
     *
     * @param channel the exec channel, not yet opened
     * @param timeout milliseconds to wait for the server to start the command
     * @throws IOException if the server refuses to run the command
     */
    SecureProcess(PtyCapableChannelSession channel, int timeout) throws IOException
    {
        this(channel, timeout, false);
    }

    /**
     * Opens the channel and starts the command or shell.
     *
     * @param channel the exec or shell channel, not yet opened
     * @param timeout milliseconds to wait for the server to start it
     * @param keepInput true to keep the standard input open for {@link #getOutputStream}
     * @throws IOException if the server refuses to start it
     */
    SecureProcess(PtyCapableChannelSession channel, int timeout, boolean keepInput) throws IOException
    {
        this.channel = channel;
        channel.setErr(OutputStream.nullOutputStream());
        channel.addChannelListener(new ChannelListener()
        {
            public void channelClosed(Channel c, Throwable reason)
            {
                closed.countDown();
            }
        });
        channel.open().verify(timeout);
        if (!keepInput)
        {
            channel.getInvertedIn().close();
        }
    }

    /**
     * @return the standard input of a shell started by {@link SecureSession#openShell}
     *         (closed for a command)
     */
    public OutputStream getOutputStream()
    {
        return channel.getInvertedIn();
    }

    /**
     * @return the command's standard output; it ends when the command does
     */
    public InputStream getInputStream()
    {
        return channel.getInvertedOut();
    }

    /**
     * Reads the command's standard output to its end.
     *
     * @return the output, decoded with the platform charset; what was read
     *         before a read error
     */
    public String getStandardOutput()
    {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try
        {
            InputStream in = getInputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) >= 0)
            {
                out.write(buf, 0, n);
            }
        }
        catch (IOException e)
        {
            // keep what was read
        }
        return out.toString();
    }

    /**
     * Waits for the command to end.
     *
     * @return its exit status, or -1 if the server sent none
     * @throws InterruptedException if the waiting thread is interrupted
     */
    public int waitFor() throws InterruptedException
    {
        closed.await();
        return exitStatus();
    }

    /**
     * Waits for the command to end, not giving up on an interrupt (the
     * thread's interrupt status is kept).
     *
     * @return its exit status, or -1 if the server sent none
     */
    public int getExitStatus()
    {
        boolean interrupted = false;
        while (closed.getCount() > 0)
        {
            try
            {
                closed.await();
            }
            catch (InterruptedException e)
            {
                interrupted = true;
            }
        }
        if (interrupted)
        {
            Thread.currentThread().interrupt();
        }
        return exitStatus();
    }

    private int exitStatus()
    {
        Integer status = channel.getExitStatus();
        return (status == null) ? -1 : status.intValue();
    }

    /**
     * Closes the command's output stream and the channel; a command still
     * running loses its connection.
     *
     * @throws IOException if the output stream cannot be closed
     */
    public void close() throws IOException
    {
        try
        {
            channel.getInvertedOut().close();
        }
        finally
        {
            channel.close(false);
        }
    }
}
