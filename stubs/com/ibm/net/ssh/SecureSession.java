/*
 * Replacement (stubs/) for the SSH client library the code imports, written from its callers.
 * The SSH work is handed on to Apache MINA SSHD (sshd-core, sshd-sftp).
 */
package com.ibm.net.ssh;

import java.io.IOException;
import java.net.ConnectException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketTimeoutException;
import java.util.Locale;

import org.apache.sshd.client.SshClient;
import org.apache.sshd.client.channel.ChannelExec;
import org.apache.sshd.client.channel.ChannelShell;
import org.apache.sshd.client.channel.PtyCapableChannelSession;
import org.apache.sshd.client.config.hosts.HostConfigEntryResolver;
import org.apache.sshd.client.future.AuthFuture;
import org.apache.sshd.client.future.ConnectFuture;
import org.apache.sshd.client.session.ClientSession;
import org.apache.sshd.common.config.keys.KeyUtils;
import org.apache.sshd.common.keyprovider.KeyIdentityProvider;
import org.apache.sshd.sftp.client.SftpClientFactory;

/**
 * An SSH connection to one host, logged on as one user. It runs commands
 * ({@link #executeCommand}) and opens SFTP channels ({@link #openSFTP}).
 * <p>
 * {@link #connect} answers with a status:
 * 1 connected and logged on; 5 the server answered but rejected the log-on;
 * 2 the host could not be reached (refused, no route, unknown host);
 * 3 the connection or the log-on timed out; 4 the SSH handshake failed;
 * 0 any other failure (no address or no log-on method given).
 */
public class SecureSession
{
    /** The SSH port used when the caller gives only an address. */
    private static final int DEFAULT_PORT = 22;
    /** Milliseconds to wait when the caller gives no timeout. */
    private static final int DEFAULT_TIMEOUT = 15000;

    private static SshClient client;

    private ClientSession session;
    private String serverVersion;
    private String fingerprint;
    private int timeout = DEFAULT_TIMEOUT;

    /**
     * Creates a session that is not yet connected.
     */
    public SecureSession()
    {
    }

    /**
     * @return the client all sessions share, started on first use. It takes
     *         no keys, host settings or known hosts from the local user's files:
     *         only what the caller passes is offered, and every host key is
     *         accepted (its fingerprint is kept for {@link #getFingerprint}).
     */
    private static synchronized SshClient client()
    {
        if (client == null)
        {
            SshClient c = SshClient.setUpDefaultClient();
            c.setHostConfigEntryResolver(HostConfigEntryResolver.EMPTY);
            c.setKeyIdentityProvider(KeyIdentityProvider.EMPTY_KEYS_PROVIDER);
            c.setServerKeyVerifier((clientSession, remoteAddress, serverKey) -> true);
            c.start();
            client = c;
        }
        return client;
    }

    /**
     * Connects to port 22 of the host and logs on, waiting up to 15 seconds.
     *
     * @param address the host
     * @param authMethod the user and credential
     * @return the connect status (see the class comment)
     */
    public int connect(InetAddress address, AuthMethod authMethod)
    {
        if (address == null)
        {
            return 0;
        }
        return connect(new InetSocketAddress(address, DEFAULT_PORT), DEFAULT_TIMEOUT, authMethod, Locale.getDefault());
    }

    /**
     * Connects to the host and logs on. A session connected before is
     * disconnected first.
     *
     * @param address the host and port
     * @param timeout milliseconds to wait for the connection, and again for the log-on
     * @param authMethod the user and credential
     * @param locale the language of the server's messages; SSH servers send
     *        their messages in their own language, so it changes nothing
     * @return the connect status (see the class comment)
     */
    public int connect(InetSocketAddress address, int timeout, AuthMethod authMethod, Locale locale)
    {
        disconnect();
        serverVersion = null;
        fingerprint = null;
        if (address == null || authMethod == null)
        {
            return 0;
        }
        this.timeout = (timeout > 0) ? timeout : DEFAULT_TIMEOUT;
        try
        {
            ConnectFuture connectFuture = client().connect(authMethod.getUserName(), address);
            if (!connectFuture.await(this.timeout))
            {
                connectFuture.cancel();
                return 3;
            }
            if (!connectFuture.isConnected())
            {
                Throwable failure = connectFuture.getException();
                while (failure != null && failure.getCause() != null
                    && !(failure instanceof ConnectException || failure instanceof SocketTimeoutException))
                {
                    failure = failure.getCause();
                }
                return (failure instanceof SocketTimeoutException) ? 3 : 2;
            }
            session = connectFuture.getSession();

            // The key exchange runs first; the server's identification line and
            // host key are known once it is done, whether or not the log-on works.
            authMethod.addIdentity(session);
            AuthFuture authFuture = session.auth();
            boolean done = authFuture.await(this.timeout);
            serverVersion = session.getServerVersion();
            if (session.getServerKey() != null)
            {
                fingerprint = KeyUtils.getFingerPrint(session.getServerKey());
            }
            if (done && authFuture.isSuccess())
            {
                return 1;
            }
            disconnect();
            if (!done)
            {
                return 3;
            }
            return (fingerprint == null) ? 4 : 5;
        }
        catch (IOException e)
        {
            int status = (session == null) ? 2 : 4;
            disconnect();
            return status;
        }
    }

    /**
     * Closes the connection, if there is one. The server version and host key
     * fingerprint stay readable.
     */
    public void disconnect()
    {
        if (session != null)
        {
            session.close(true);
            session = null;
        }
    }

    /**
     * @return the identification line the server sent (e.g. "SSH-2.0-OpenSSH_9.2p1"),
     *         or null if no server answered
     */
    public String getServerVersion()
    {
        return serverVersion;
    }

    /**
     * @return the fingerprint of the server's host key, or null if no server answered
     */
    public String getFingerprint()
    {
        return fingerprint;
    }

    /**
     * Opens an SFTP channel on this session.
     *
     * @return the channel, or null if the session is not logged on or the
     *         server refuses SFTP
     */
    public SecureFTP openSFTP()
    {
        if (session == null || !session.isAuthenticated())
        {
            return null;
        }
        try
        {
            return new SecureFTP(SftpClientFactory.instance().createSftpClient(session));
        }
        catch (IOException e)
        {
            return null;
        }
    }

    /**
     * Runs a command without a terminal.
     *
     * @param command the command line, run by the user's shell on the host
     * @return the running command, or null if it could not be started
     */
    public SecureProcess executeCommand(String command)
    {
        return executeCommand(command, false);
    }

    /**
     * Runs a command.
     *
     * @param command the command line, run by the user's shell on the host
     * @param pty true to run it on a pseudo-terminal, false to run it without one
     * @return the running command, or null if it could not be started
     */
    public SecureProcess executeCommand(String command, boolean pty)
    {
        return start(command, pty, null, 0, 0, null);
    }

    /**
     * Runs a command on a pseudo-terminal of the given type and size, with
     * extra environment variables.
     *
     * @param command the command line, run by the user's shell on the host
     * @param terminal the terminal type, e.g. "vt100"
     * @param rows the terminal's lines
     * @param columns the terminal's columns
     * @param env "NAME=value" entries, or null; servers set only the names they accept
     * @return the running command, or null if it could not be started
     */
    public SecureProcess executeCommand(String command, String terminal, int rows, int columns, String[] env)
    {
        return start(command, true, terminal, rows, columns, env);
    }

    /**
     * Starts the user's login shell on a pseudo-terminal of the given type and
     * size; its input is written through {@link SecureProcess#getOutputStream}.
     *
     * @param terminal the terminal type, e.g. "vt100"
     * @param rows the terminal's lines
     * @param columns the terminal's columns
     * @return the running shell, or null if it could not be started
     */
    public SecureProcess openShell(String terminal, int rows, int columns)
    {
        if (session == null || !session.isAuthenticated())
        {
            return null;
        }
        ChannelShell channel = null;
        try
        {
            channel = session.createShellChannel();
            setPty(channel, terminal, rows, columns);
            return new SecureProcess(channel, timeout, true);
        }
        catch (IOException e)
        {
            if (channel != null)
            {
                channel.close(true);
            }
            return null;
        }
    }

    /**
     * Asks for a pseudo-terminal on the channel: of the given type and size, the
     * server's default where the type is null or a size is 0 or less.
     */
    private static void setPty(PtyCapableChannelSession channel, String terminal, int rows, int columns)
    {
        channel.setUsePty(true);
        if (terminal != null)
        {
            channel.setPtyType(terminal);
        }
        if (rows > 0)
        {
            channel.setPtyLines(rows);
        }
        if (columns > 0)
        {
            channel.setPtyColumns(columns);
        }
    }

    private SecureProcess start(String command, boolean pty, String terminal, int rows, int columns, String[] env)
    {
        if (session == null || !session.isAuthenticated() || command == null)
        {
            return null;
        }
        ChannelExec channel = null;
        try
        {
            channel = session.createExecChannel(command);
            if (pty)
            {
                setPty(channel, terminal, rows, columns);
            }
            if (env != null)
            {
                for (int i = 0; i < env.length; i++)
                {
                    int eq = (env[i] == null) ? -1 : env[i].indexOf('=');
                    if (eq > 0)
                    {
                        channel.setEnv(env[i].substring(0, eq), env[i].substring(eq + 1));
                    }
                }
            }
            return new SecureProcess(channel, timeout);
        }
        catch (IOException e)
        {
            if (channel != null)
            {
                channel.close(true);
            }
            return null;
        }
    }
}
