package com.syrerio.twg.monitor;

import com.syrerio.twg.libs.StringValueSet;
import com.syrerio.twg.libs.TWGEnvironment;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;
import java.util.StringTokenizer;

public class TWGMonServerProperties {
    private String recExportTypes = null;

    // default constructor
    TWGMonServerProperties(){
    };

    /*
     * Load the TWGMonServer properties file and populate all of the properties class variable.
     */
    public boolean loadProperties()
    {
    	// Returns false when the resource is missing or cannot be read; recExportTypes then stays
    	// as it was.
    	boolean brc = true;
		Properties aPty = new Properties();

		try
		{
			InputStream aStream = TWGEnvironment.getResourceAsStream("com/syrerio/twg/monitor/TWGMonServer.properties");

			if( aStream != null )
			{
				aPty.load( aStream );

		        //
		        // Recording Specific
		        //
		    	recExportTypes = aPty.getProperty("Recording_Export_Types");

		    	aStream.close();
		    	aStream = null;
			}
			else
			{
				brc = false;
			}
		}
		catch(IOException ioEx)
		{
			brc = false;
		}

		aPty = null;

		return( brc );
    }


    /*
     *  Access the name value pairs by an explicit method.  Either get any one of
     * the explicit values by name.  Or convert the entire known configuration set
     * into a <code>StringValueSet</code>.
     */

    public String getRecordingExportTypes()
    {
        return( recExportTypes );
    }

    public StringValueSet getRecordingExportStringSet()
    {
        StringValueSet exportSet = new StringValueSet();
        String token = null;
        // recExportTypes must be set first: it is null until loadProperties finds the key, and
        // StringTokenizer throws on null. Each comma-separated entry is trimmed, so "a, b" yields
        // "a" and "b".
        StringTokenizer st = new StringTokenizer( recExportTypes, "," , false );

        while( st.hasMoreTokens() )
        {
            token = st.nextToken();
            token = token.trim();
            exportSet.InsertValue( token );
        }

        return exportSet;
    }
}
