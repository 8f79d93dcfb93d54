package com.syrerio.twg.SoftwarePackageEditor;

import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.procman.ProcManCrypt;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * General utilities for the Software Package Editor
 */
public final class PkgLibs
{
    //--------------------------------------------------------------------------
    // Constants
    //--------------------------------------------------------------------------

    /**
     * String of characters requiring escape character
     */
    public final static char[] DEFAULT_CHARS_TO_ESCAPE = { '\\', '"', '\'', '%', '#', ',' };

    /**
     * String of characters requiring escape character in list
     */
    public final static char[] DEFAULT_CHARS_TO_ESCAPE_LIST = { '\\', '"', '\'', '%', '#' };

    /**
     * Source bundle
     */
    private static ResourceBundle _bundle = null;
    
    /**
     * General bundle
     */
    private static ResourceBundle _generalBundle = null;
    
    /**
     * resource bundle name using "natural", fully qualified name.
     */
    private static final String RESOURCE_BUNDLE_NAME = "com.syrerio.twg.SoftwarePackageEditor.SoftwarePackageEditorNLS";

    /**
     * General resource bundle name using "natural", fully qualified name.
     */
    private static final String GENERAL_RESOURCE_BUNDLE_NAME = "com.syrerio.twg.guilibs.GeneralResources";

    //--------------------------------------------------------------------------
    // Methods
    //--------------------------------------------------------------------------

    private PkgLibs()
    {
        // no instances of this class
    }

    /**
     * Byte array to String
     * @return String representation of byte array
     */
    public static String bytesToString( byte[] buf )
    {
        return IntelByteBuffer.BytesToString( buf, 0, buf.length ).trim();
    }

    /**
     * byte representation of char
     */
    public static byte charToByte( char c )
    {
        // Hex digit decoding. Input is not validated: any character up to '9' is treated as a
        // digit, and anything above 'f' gives -1.
        if ( c <= '9' )
            return (byte)( c - 0x30 );
        if ( c <= 'F' )
            return (byte)( ( c - 'A' ) + 10 );
        if ( c <= 'f' )
            return (byte)( ( c - 'a' ) + 10 );
        return (byte)( -1 );
    }

    /**
     * Returns locally decrypted string
     */
    public static String decrypt( String passwd )
    {
        // An empty string is returned unchanged rather than passed through decryption.
        if ( passwd.length() == 0 )
            return passwd;
        else
            return IntelByteBuffer.ReadUTF8( ProcManCrypt.decrypt( stringToBytes( passwd ) ), 0 );
    }

    /**
     * Returns locally encrypted string
     */
    public static String encrypt( String passwd )
    {
        // Leading and trailing blanks are trimmed before encryption, so they never reach the
        // encrypted form.
        passwd = passwd.trim();
        if ( passwd.length() == 0 )
            return passwd;
        else
            return bytesToString( ProcManCrypt.encrypt( IntelByteBuffer.GetUTF8( passwd ) ) );
    }

    /**
     * Escape string
     */
    public static String escape( String s )
    {
        return escape( s, DEFAULT_CHARS_TO_ESCAPE );
    }

    /**
     * Escape string
     */
    public static String escape( String s, char[] chars )
    {
        if ( s.length() == 0 )
            return s;

        StringBuffer buf = new StringBuffer( s );
        // Walking backward lets an inserted backslash shift only characters already handled. For
        // example a"b becomes a\"b, and \ becomes \\.
        for ( int i = buf.length() - 1; i >= 0; i-- )
        {
            char ch = buf.charAt( i );
            for ( int j = 0; j < chars.length; j++ )
            {
                if ( ch == chars[j] )
                {
                    buf.insert( i, '\\' );
                    break;
                }
            }
        }
        return buf.toString();
    }

    /**
     * Escape string
     */
    public static String escapeList( String s )
    {
        // Same as escape, but commas stay unescaped in list values.
        return escape( s, DEFAULT_CHARS_TO_ESCAPE_LIST );
    }


    /**
     * returns path to agent temp directory
     * @return path to agent temp dir
     */
    public static String getAgentTempDirectory()
    {
        return "../.swdagent";
    }

    /**
     * Returns option value in script file
     * @param path string to search
     * @param opt string to find (e.g. "-p")
     * @return String of value
     */
    static public String getopt( String path, String opt )
    {
        int i = path.indexOf( opt );
        if ( i == -1 )
            return null;

        // The value is assumed to start one character after the option, past a single separator.
        // For example, getopt("x -p val y", "-p") returns "val".
        int beg = i + opt.length() + 1;
        // The search for the closing blank starts at beg + 1, so a value is never cut to zero
        // length by a blank at beg.
        int end = path.indexOf( ' ', beg + 1 );
        if ( end == -1 )
            end = path.length();

        return path.substring( beg, end );
    }

    /**
     * Adds quotes to string
     */
    public static String quote( String s )
    {
        StringBuffer buf = new StringBuffer( s.length() + 2 );
        return buf.append( '"' ).append( s ).append( '"' ).toString();
    }

    /**
     * String to byte array
     */
    public static byte[] stringToBytes( String str )
    {
        // Two hex characters make one byte. With an odd length, the final charAt(i + 1) throws
        // StringIndexOutOfBoundsException.
        int len = str.length() / 2;
        byte[] rc = new byte[len];
        int i = 0, j = 0;
        while ( i < str.length() )
        {
            // The high nibble comes first. For example "4A" gives (4 << 4) + 10 = 74.
            rc[j++] = (byte)( ( charToByte( str.charAt( i ) ) << 4 ) + charToByte( str.charAt( i + 1 ) ) );
            i += 2;
        }
        return rc;
    }

    /**
     * Unescape string
     */
    public static String unescape( String s )
    {
        if ( s.length() == 0 )
            return s;

        int len = s.length();
        StringBuffer buf = new StringBuffer( len );
        boolean inEscape = false;
        for ( int i = 0; i < len; i++ )
        {
            // A backslash marks the next character as literal, so \\ yields one backslash and \"
            // yields a quote. A trailing lone backslash is dropped.
            if ( s.charAt( i ) == '\\' && !inEscape )
                inEscape = true;
            else
            {
                buf.append( s.charAt( i ) );
                inEscape = false;
            }
        }
        return buf.toString();
    }

    /**
     * remove quotes from string
     */
    public static String unquote( String s )
    {
        if ( s.length() == 0 )
            return s;

        // Each quote is removed independently, so unbalanced input loses only the quote it has. A
        // lone '"' becomes the empty string.
        int beg = ( s.charAt( 0 ) == '"' ) ? 1 : 0;
        int end = ( s.charAt( s.length() - 1 ) == '"' ) ? s.length() - 1 : s.length();

        return s.substring( beg, end );
    }

    /**
     * Returns NLS bundle
     * @return ResourceBundle
     */
    public static ResourceBundle getBundle()
    {
        // The bundle is looked up lazily and cached. After a failed lookup it stays null, so the
        // lookup is retried on the next call.
        if ( _bundle == null )
        {
            try
            {
                _bundle = ResourceBundle.getBundle( RESOURCE_BUNDLE_NAME);
            }
            catch ( MissingResourceException mrx )
            {
                _bundle = null;
            }
        }
        return _bundle;
    }

    /**
     * Returns General bundle
     * @return ResourceBundle
     */
    public static ResourceBundle getGeneralBundle()
    {
        if ( _generalBundle == null )
        {
            try
            {
                _generalBundle = ResourceBundle.getBundle( GENERAL_RESOURCE_BUNDLE_NAME );
            }
            catch ( MissingResourceException mrx )
            {
                _generalBundle = null;
            }
        }
        return _generalBundle;
    }    
    /**
     * Returns NLS bundle name
     * @return String of NLS bundle name
     */
    public static String getBundleName()
    {
        return RESOURCE_BUNDLE_NAME;
    }

    /**
     * Returns NLS value
     * @param ID
     * @return String
     */
    public static String getString( String ID )
    {
        String name = null;
        try
        {
            // The missing-bundle case is routed through the same catch, so both cases log and fall
            // back the same way.
            if ( getBundle() == null )
                throw new MissingResourceException( ID, null, ID );

            name = getBundle().getString( ID );
        }
        catch ( MissingResourceException exception )
        {
            if ( getBundle() == null )
                System.out.println( "PkgLibs.getString: unable to get string for key " + ID +
                                    " from resource bundle " +
                                    RESOURCE_BUNDLE_NAME + ". Resource bundle is null." );
            else if ( RESOURCE_BUNDLE_NAME != null )
                System.out.println( "PkgLibs.getString: unable to get string for key " + ID + " from resource bundle " +
                                    RESOURCE_BUNDLE_NAME );
            else
                System.out.println( "PkgLibs.getString: unable to get string for key " + ID + " from resource bundle " +
                                    getBundle().getClass().getName() );

            exception.printStackTrace();
            // Falls back to the key itself, so callers always get a non-null string.
            name = ID;
        }

        return name;
    }
}
