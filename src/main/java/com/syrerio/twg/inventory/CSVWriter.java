/*
 * Writes one line of delimited values per call to a file opened at construction, buffering output
 * until closeOutputStream closes it. Each value is turned into text, every whitespace character in
 * it becomes a space so the value cannot split the line, and it is wrapped in double quotes.
 * Delimiters go only between values, and each line ends with the platform line separator.
 */
package com.syrerio.twg.inventory;

import java.io.BufferedWriter;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.Enumeration;
import java.util.Vector;

public class CSVWriter
{
    private BufferedWriter out;
    private char dlm = ',';
    String newLine = System.getProperty("line.separator");
    public CSVWriter(String path) throws IOException
    {
		if(path.endsWith("csv")||path.endsWith("CSV"))
		{
			System.out.println("CSVWriter: path ends with .CSV!");
			this.dlm = ',';
		}
	
		// FileOutputStream creates the file or truncates an existing one; the writer encodes with
		// the platform default charset.
		FileOutputStream outStream = new FileOutputStream(path);
		this.out = new BufferedWriter(new OutputStreamWriter(outStream));
    }

    public void writeVectorAsLine(Vector v) 
    	throws IOException
    { 
    	writeEnumerationAsLine(v.elements());
    }

	public void writeEnumerationAsLine(Enumeration e) 
		throws IOException
    {
		while(e.hasMoreElements())
		{
			String cur;
			Object obj = e.nextElement();
			if (obj instanceof String)
				cur = (String)obj;
			else
				cur = obj.toString();
			
			// Replace all whitespace with spaces and quote the value
			StringBuffer sb = new StringBuffer(cur);
			for( int i = 0; i<sb.length(); ++i )
			{
				if ( Character.isWhitespace(sb.charAt(i)) )
					sb.setCharAt( i, ' ' );
			}
			sb.append('\"');
			sb.insert(0, '\"');
			
			cur = sb.toString();
			    
			out.write( cur, 0, cur.length() );
			if ( e.hasMoreElements() )
			{
		    	out.write( dlm );
			}
		}
		
		// An empty enumeration still writes this separator, producing a blank line.
		out.write( newLine );
    }

    /**
     * Closing also flushes buffered lines; a failure is printed rather than thrown.
     */
    public void closeOutputStream()
    {
    	try
		{
    		out.close();
		}
		catch( IOException ioe )
		{
	    	System.out.println( "CSVWriter: output stream close failed!" );
		}
    }

}
