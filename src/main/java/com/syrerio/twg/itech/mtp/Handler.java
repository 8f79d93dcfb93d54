package com.syrerio.twg.itech.mtp;

import com.syrerio.twg.itech.MTPURLConnection;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;

/*  URL stream handler for the mtp protocol.
 */

public class Handler extends URLStreamHandler 
{

	/* (non-Java-doc)
	 * @see java.net.URLStreamHandler#openConnection(java.net.URL)
	 */
	protected URLConnection openConnection(URL url) throws IOException {
		// Each call makes a fresh connection. The class sits in a package named mtp and is called
		// Handler so that java.net can find it for "mtp" URLs by its naming convention.
		return(new MTPURLConnection(url));
	}

}
