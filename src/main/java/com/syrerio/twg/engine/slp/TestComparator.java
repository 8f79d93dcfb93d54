/*
 * A command-line check that prints the configured scopes and whether any of the argument scopes
 * (or "DEFAULT" when none are given) is supported. It then prints two ServiceLocation.COMPARATOR
 * results and exits. Results are printed, not checked against an expected value.
 */
package com.syrerio.twg.engine.slp;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 *  Standalone test program for testing comparators.
 *  This program is NOT part of the application framework.
 *  It is simply provided for testing.
 */
public final class TestComparator
{
    public static void main ( String[] arguments )
    {
        // Get the arguments as a list of scopes.
        List scopeList = new ArrayList( Arrays.asList( arguments ) );

        // The ArrayList copy is needed because Arrays.asList returns a fixed-size list, on which
        // add would fail. With no arguments the default scope is used, matching the
        // ServiceTypeRequest constructor.
        if ( scopeList.isEmpty() )
        {
            scopeList.add( "DEFAULT" );
        }

        // Test the configuration.
        System.out.println
            ( "Configuration.getInstance().getScopes() = " + 
              Configuration.getInstance().getScopes() );

        // The output is the result of the same scope test that ServiceTypeRequest.received() uses
        // to decide on error 4.
        System.out.println
            ( "Util.isAnyScopeSupported( " + scopeList + " ) = " + 
              Util.isAnyScopeSupported( scopeList ) );
            
        // Test the comparator.
        System.out.println
            ( "ServiceLocation.COMPARATOR.compare( \"" + 
              "  Some String  " + "\", \"" + 
              "SOME    STRING" +
              "\" ) = " + 
              ServiceLocation.COMPARATOR.compare( "  Some String  ",
                                                  "SOME    STRING" ) );

        // The first pair differs only in case and spacing, and this pair also differs by a word,
        // so the two printed values can be compared by eye.
        System.out.println
            ( "ServiceLocation.COMPARATOR.compare( \"" + 
              "  Some Other String  " + "\", \"" + 
              "SOME    STRING" +
              "\" ) = " + 
              ServiceLocation.COMPARATOR.compare( "  Some Other String  ",
                                                  "SOME    STRING" ) );

        // Exits with status 0 whatever the printed results are.
        System.exit(0);
    }

    /** Disallow instances.
     */
    private TestComparator()
    {
    }

    /** Disable cloning.
     */
    public final Object clone() throws CloneNotSupportedException
    {
        // A public final override that always throws, so no subclass can make a copy.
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
