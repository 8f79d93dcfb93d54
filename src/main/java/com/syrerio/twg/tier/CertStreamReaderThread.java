package com.syrerio.twg.tier;

import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * The class extends the Thread and runs in a separate thread of control.
 * The intended purpose of this class is to monitor the output stream(s) of 
 * a process that is spawned from Java.
 *
 *@see Thread
 */
public class CertStreamReaderThread extends Thread {
	
	/**
	 * Owned by the caller, who should read it only after join() returns.
	 */
	StringBuffer outStrings;
	InputStreamReader certInputStream;
	
	public CertStreamReaderThread(InputStream inStream, StringBuffer outStream) {
		outStrings = outStream;
		certInputStream = new InputStreamReader(inStream); 
	}

	/* (non-Javadoc)
	 * @see java.lang.Runnable#run()
	 */
	public void run() {
		int ch;
		
		try 
        {
            while ((ch = certInputStream.read()) != -1) {
            	outStrings.append((char) ch);
			}		
		}       
		catch (Exception e)
		{
			outStrings.append("\nCertStreamReaderThread: error on character read "+e.getMessage());
		}
    }

}
