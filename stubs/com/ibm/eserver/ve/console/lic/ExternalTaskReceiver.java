/*
 * Replacement (stubs/) for the external-task library the code imports, written from its callers.
 * Another program on this machine asks the console to launch a task: it reads the port from the
 * receiver's contact file, connects on loopback, sends the task's properties as "key=value"
 * lines ended by an empty line, and reads the reply to its end: "OK", or "ERROR" and the reason.
 */
package com.ibm.eserver.ve.console.lic;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.StringReader;
import java.io.Writer;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Properties;

/**
 * Receives requests to launch tasks from other programs on this machine and
 * hands each to {@link #launchExternalTask}, one at a time, until
 * {@link #close} is called. On creation it listens on a loopback port and
 * writes that port's number into its contact file.
 */
public abstract class ExternalTaskReceiver
{
    /** Milliseconds a caller may take to send its request. */
    private static final int READ_TIMEOUT = 30000;

    private final File contactFile;
    private ServerSocket serverSocket;

    /**
     * Starts receiving requests. If the port or the contact file cannot be
     * had, no request arrives; the reason is written to System.err.
     *
     * @param contactFilePath the file other programs read the port from
     */
    protected ExternalTaskReceiver(String contactFilePath)
    {
        contactFile = new File(contactFilePath);
        try
        {
            serverSocket = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
            Files.write(contactFile.toPath(),
                (serverSocket.getLocalPort() + "\n").getBytes(StandardCharsets.US_ASCII));
            Thread thread = new Thread("ExternalTaskReceiver")
            {
                public void run()
                {
                    receive();
                }
            };
            thread.setDaemon(true);
            thread.start();
        }
        catch (IOException e)
        {
            System.err.println("ExternalTaskReceiver: external tasks cannot be received: " + e);
            close();
        }
    }

    /**
     * Launches the task a request asks for.
     *
     * @param command the request
     * @throws ExternalTaskException if the task cannot be launched; the
     *         reason is sent back to the program that asked
     */
    protected abstract void launchExternalTask(ExternalTaskCommand command) throws ExternalTaskException;

    /**
     * Stops receiving requests and removes the contact file.
     */
    public void close()
    {
        if (serverSocket != null)
        {
            try
            {
                serverSocket.close();
            }
            catch (IOException e)
            {
                // closed either way
            }
        }
        contactFile.delete();
    }

    private void receive()
    {
        while (!serverSocket.isClosed())
        {
            try (Socket socket = serverSocket.accept())
            {
                socket.setSoTimeout(READ_TIMEOUT);
                String reply = handle(new BufferedReader(
                    new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8)));
                Writer out = new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8);
                out.write(reply);
                out.write('\n');
                out.flush();
            }
            catch (IOException e)
            {
                // a failed request ends only that request; close() ends the loop
            }
        }
    }

    /**
     * Reads one request and launches its task.
     *
     * @return "OK", or "ERROR " and the reason
     */
    private String handle(BufferedReader in) throws IOException
    {
        StringBuilder text = new StringBuilder();
        String line;
        while ((line = in.readLine()) != null && line.length() > 0)
        {
            text.append(line).append('\n');
        }
        Properties properties = new Properties();
        properties.load(new StringReader(text.toString()));
        try
        {
            launchExternalTask(new ExternalTaskCommand(properties));
            return "OK";
        }
        catch (ExternalTaskException e)
        {
            return "ERROR " + e.getMessage() + ((e.getDetail() == null) ? "" : e.getDetail());
        }
        catch (RuntimeException e)
        {
            return "ERROR " + e;
        }
    }
}
