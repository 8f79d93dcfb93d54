package com.syrerio.twg.engine.slp;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

/**
 *  Standalone test program for testing messages.
 *  This class is NOT part of the application framework.
 *  It is simply provided for testing.
 */
public final class TestMessage
{
    /**
     * Arguments are the message file, then an optional host (default local host) and port (default
     * 427).
     */
    public static void main( String[] arguments )
        throws Exception
    {
        // Without arguments, display usage.

        if ( arguments.length > 0 )
        {
            // The socket needs to be closed in the finally block.
            // Therefore the variable must be declared here.
            DatagramSocket socket = null;

            try
            {
                // Open the socket.
                socket = new DatagramSocket();
                
                // Get the address.
                InetAddress address = null;
                
                // The host lookup may throw for an unknown name; the exception leaves main and the
                // socket is closed in the outer finally.
                if ( arguments.length > 1 )
                {
                    address = InetAddress.getByName( arguments[1] );
                }
                else
                {
                    address = InetAddress.getLocalHost();
                }
                
                // Get the port.
                int port = 427;
                
                if ( arguments.length > 2 )
                {
                    // A non-numeric port throws NumberFormatException and ends the program.
                    port = Integer.parseInt( arguments[2] );
                }
                
                // Read the contents of the file as hexadecimal bytes.
                
                // The input stream needs to be closed in the finally block.
                // Therefore the variables must be declared here.
                FileInputStream fileInputStream = null;
                BufferedReader bufferedReader = null;
                
                try
                {
                    // Open the file and create the buffered reader.
                    fileInputStream = new FileInputStream( arguments[0] );
                    bufferedReader =
                        new BufferedReader( new InputStreamReader( fileInputStream ) );
                    
                    int lines = 0;
                    String line = bufferedReader.readLine();
                    
                    // Each line of the file becomes one datagram; lines that fail to parse are
                    // skipped and counting continues.
                    while ( line != null )
                    {
                        lines++;
                        byte[] buffer = parseLine( lines, line );
                        
                        if ( buffer != null )
                        {
                            // Send the buffer.
                            DatagramPacket packet =
                                new DatagramPacket( buffer, buffer.length, address, port );
                            
                            try
                            {
                                // A send failure is reported and the remaining lines are still
                                // sent.
                                socket.send( packet );
                            }
                            catch ( IOException exception )
                            {
                                System.err.println( "error sending datagram packet to "
                                                    + address + " port " + port
                                                    + "; exception = " + exception );
                            }
                        }
                        
                        // Read the next line.
                        line = bufferedReader.readLine();
                    }
                }
                catch ( FileNotFoundException exception )
                {
                    System.err.println( "file \"" + arguments[0] +
                                        "\" not found" );
                }
                finally
                {
                    // Close the buffered reader.
                    
                    if ( bufferedReader != null )
                    {
                        // The reader is closed before the file stream; each close failure is
                        // reported without stopping the other.
                        try
                        {
                            bufferedReader.close();
                        }
                        catch ( IOException exception )
                        {
                            System.err.println( "error closing buffered reader; exception = "
                                                + exception );
                        }
                        
                        bufferedReader = null;
                    }
                    
                    // Close the file.
                    
                    if ( fileInputStream != null )
                    {
                        try
                        {
                            fileInputStream.close();
                        }
                        catch ( IOException exception )
                        {
                            System.err.println( "error closing file " + arguments[0] +
                                                "; exception = " + exception );
                        }
                        
                        fileInputStream = null;
                    }
                }
            }
            finally
            {
                // Close the socket if it exists.
                
                if ( socket != null )
                {
                    socket.close();
                }
            }
        }
        else
        {
            System.err.println( "syntax:" );
            System.err.println( "  TestMessage messageFileName [address] [port]" );
        }
        
        System.exit( 0 );
    }

    /** Parses a line containing hexadecimal values into bytes.
     */
    private static byte[] parseLine( int lineNumber, String line )
    {
        // Returns null for an odd-length line, so the caller sends nothing for it.
        byte[] buffer = null;

        // The line length must be a multiple of two, two characters per byte.
        
        if ( line.length() % 2 == 0 )
        {
            // Allocate the buffer.
            buffer = new byte[ line.length() / 2 ];

            // Each byte takes two characters, e.g. the line "0902" gives bytes 0x09 and 0x02.
            for ( int i = 0; i < buffer.length; i++ )
            {
                // Extract the hexadecimal token.
                String token = line.substring( i * 2, i * 2 + 2 );
                
                // Convert the hexadecimal token.
                try
                {
                    int value = Integer.parseInt( token, 16 );
                    // Values up to 0xFF wrap into Java's signed byte, e.g. "FF" is stored as -1,
                    // which is the same bit pattern.
                    buffer[i] = (byte) value;
                }
                catch ( NumberFormatException exception )
                {
                    // A bad token leaves its byte as 0 and the line is still returned and sent.
                    System.err.println( "line " + lineNumber + 
                                        ": contains non-hexadecimal characters \"" +
                                        token + 
                                        "\"" );
                }
            }
        }
        else
        {
            // Odd-length lines are reported, and their bytes are never sent.
            System.err.println( "line " + lineNumber +
                                ": length must be a multiple of 2; length = " +
                                line.length() );
        }

        return buffer;
    }

    /** Disallow instances.
     */
    private TestMessage()
    {
    }

    /** Disable cloning.
     */
    public final Object clone() throws CloneNotSupportedException
    {
        throw new CloneNotSupportedException( "object is not cloneable" );
    }

    /** Disable deserialization.
     */
    private final void readObject( ObjectInputStream objectInputStream )
        throws IOException
    {
        throw new IOException( "object cannot be deserialized" );
    }
    
    /** Disable serialization.
     */
    private final void writeObject( ObjectOutputStream objectOutputStream ) 
        throws IOException
    {
        throw new IOException( "object cannot be serialized" );
    }
}
