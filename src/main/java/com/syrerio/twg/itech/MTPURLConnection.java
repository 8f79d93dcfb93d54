package com.syrerio.twg.itech;

import com.syrerio.twg.engine.TWGRemoteSnapInManager;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.FilePermission;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.net.UnknownServiceException;
import java.security.Permission;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;

/***
 * URL connection for the MTP protocol. A handler object registered for a URL's file
 * supplies the actual InputStream for that URL.
 *
 * If there is no handler for a specific URL, the MTPURLConnection object checks the
 * class's resources to see if the file can be found there, and then asks the
 * TWGRemoteSnapInManager for it. If it still can't be found, an 'Object not found'
 * pseudo-resource is returned.
 *
 * Handlers provide their own implementation of the MTPURLHandler API.
 *
 */
public class MTPURLConnection extends URLConnection {
    /**
     * Shared by all connections: maps a URL file string to its handler. Hashtable makes each put
     * and get synchronized.
     */
    private static Hashtable url_handlers = new Hashtable();
    /**
     * Created lazily by getInputStream and reused, so one connection returns the same stream on
     * every call.
     */
    BufferedInputStream bis = null;

    public static final String objectNotFoundTitle =   "MTP/6.1.c";
    public static final String objectNotFoundContent = "MTP/6.1.c 007 Object not found";
    public static final String objectNotFoundString = 
      "<html><head><title>MTP/6.1.c</title></head><body><h1>MTP/6.1.c 007 Object not found.</h1></body></html>";


    public MTPURLConnection(URL u)
    {
	super(u);
    }

    // this routine does nothing in this implementation
    public void connect() throws IOException
    {
    }

    /**
     * Get the content-length header field.
     */
    public int getContentLength()
    {
	// getHeaderField always returns null, so the parse fails and this always returns -1.
	return getHeaderFieldInt("content-length", -1);
    }

    /**
     * Get the content type, guessed from the content stream.
     */
    public String getContentType()
    {
        String contentType = null;
	try
	{
	  // The stream is opened so the type can be guessed from its leading bytes. bis is a
	  // BufferedInputStream, which supports the mark and reset that the guess relies on.
	  getInputStream();
	  contentType =
	    URLConnection.guessContentTypeFromStream(bis);
	}
	catch(IOException iox)
	{
	  System.out.println("MTPURLConnection Caught IOException");
	}
	return contentType;
    }

    /**
     * Get the content-encoding header field.
     */
    public String getContentEncoding()
    {
	return getHeaderField("content-encoding");
    }

    /**
     * Get the expiration date of this URL.
     */
    public long getExpiration()
    {
	return getHeaderFieldDate("expires", 0);
    }

    /**
     * Get the date of this document.
     */
    public long getDate()
    {
	return getHeaderFieldDate("date", 0);
    }

    /**
     * Get the last modified date of this URL.
     */
    public long getLastModified()
    {
	return getHeaderFieldDate("last-modified", 0);
    }

    /**
     * Get a header field by name. No header fields are available, so this
     * always returns null.
     */
    public String getHeaderField(String name)
    {
	return null;
    }

    /**
     * Get a header field by name as an int, or Default if it can't be parsed.
     */
    public int getHeaderFieldInt(String name, int Default)
    {
	try
	{
	    // Integer.parseInt(null) throws NumberFormatException, which lands in the catch below.
	    return Integer.parseInt(getHeaderField(name));
	}
	catch (Throwable t)
	{ }
	return Default;
    }

    /**
     * Get a header field by name as a date, or Default if it can't be parsed.
     */
    public long getHeaderFieldDate(String name, long Default)
    {
	long millisecs = Default;
	

	try
	{
	    SimpleDateFormat df = new SimpleDateFormat();
	    // With no header fields available this parse always fails, so the default value is always
	    // returned.
	    Date tmpDate = df.parse(getHeaderField(name));
	    if (tmpDate != null)
	    {
		millisecs = tmpDate.getTime();
	    }
	}
	catch (Throwable t)
	{ }

	return millisecs;
    }

    /**
     * Get a header key by number. No header fields are available, so this
     * always returns null.
     */
    public String getHeaderFieldKey(int n)
    {
	return null;
    }

    /**
     * Get a header field by number. No header fields are available, so this
     * always returns null.
     */
    public String getHeaderField(int n)
    {
	return null;
    }

    /**
     * Get the permission necessary to connect to the resource: read
     * permission on the URL's file.
     */
    public Permission getPermission() throws IOException
    {
	// Permission is a FilePermission on the URL's file path, not a network permission.
	return new FilePermission(url.getFile(), "read");
    }

    /**
     * This method is an extension of the InputStream object that can return the
     * reference to the contents as a object of return type defined by a particular
     * content type.  For example, if the target content is an image, then you may
     * expect to have the object returned to be of type java.awt.Image
     */
    public Object getContent() throws IOException
    {
	return super.getContent();
    }

    /** 
     * Return the InputStream for the URL's content, creating it on the first call.
     */
    public InputStream getInputStream() throws IOException
    {
	// Lookup order: registered handler, then a class resource, then the remote snap-in manager,
	// then a generated not-found page. Later calls return the cached stream.
	if(bis == null)
	{  
	    String urlName = url.getFile();
	    boolean isImage = false;
	    // Only .gif and .jpg bypass SubstitutingInputStream, so image bytes are passed through
	    // raw, including bytes loaded from the snap-in manager.
	    if ((urlName.endsWith(".gif")) || (urlName.endsWith(".jpg"))) {
		isImage = true;
	    }
	    // The handler key is url.getFile(), so it must match exactly the string given to
	    // registerURLHandler.
	    MTPURLHandler handler = (MTPURLHandler) url_handlers.get(url.getFile());
	    if (handler != null)
	    {
		// Has a registered handler - use it

		InputStream is = handler.getContentInputStream(url);
		// A handler returning null gets the not-found page. That page still goes through the
		// image/substitution choice above.
		if (is == null)
		{
		    String tmpString = 
			"<html><head><title>MTP/6.1.c</title></head><body><h1>MTP/6.1.c 007 Object not found:<P>" + 
			url.toString() +
			"</h1></body></html>";
		    is = new ByteArrayInputStream(tmpString.getBytes());
		}
		
		if (isImage)
		    bis = new BufferedInputStream(is);
		else
		    bis = new BufferedInputStream(new SubstitutingInputStream(is));
	    }
	    else
	    {		
		// No registered handler - look in the class's resources

		InputStream is = getClass().getResourceAsStream(url.getFile());
		if (is != null)
		{
		    // Exists as a resource - let's use it and pump it out

		    if (isImage)
			bis = new BufferedInputStream(is);
		    else
			bis = new BufferedInputStream( new SubstitutingInputStream(is));
		}
		else
		{
		    // Not a resource - try to load it through the remote snap-in manager

		    String s = url.getFile();
		  	      
		    // The leading slash is stripped for the snap-in manager, but getResourceAsStream above
		    // received the path with the slash, which makes it absolute within the classpath.
		    if (s.startsWith("/")) {
		    	s = s.substring(1);
			   }
		    byte[] b = TWGRemoteSnapInManager.loadResource(s);

		    if( b != null) {
		    	if (isImage)
		    	    bis = new BufferedInputStream(new ByteArrayInputStream(b));
		    	else
		    	    bis = new BufferedInputStream(new SubstitutingInputStream( new ByteArrayInputStream(b)));

		    }
		    else
		    {
		    	String tmpString = 
		    		"<html><head><title>MTP/6.1.c</title></head><body><h1>MTP/6.1.c 007 Object not found:<P>" + 
		    		url.toString() +
		    		"</h1></body></html>";
		    	bis = new BufferedInputStream(new ByteArrayInputStream(tmpString.getBytes()));
		    }
		    
		}
	    }
	}
	return bis;
    }

    /***
     * this method is to test if a URL is a valid URL
     */
    public boolean isValid()
    {
        // Uses the same lookup order as getInputStream, but without building a stream. Any
        // exception yields false.
        boolean valid = false;

        try {
            MTPURLHandler handler = (MTPURLHandler) url_handlers.get(url.getFile());
            
            if (handler != null)
            {
                // Has a registered handler - use it
                valid = handler.testIfValidURL(url);
            }
            else
            {
                // No registered handler - look in the class's resources
                
                InputStream is = getClass().getResourceAsStream(url.getFile());
                // The resource stream opened for this test is never closed.
                if (is != null)
                {
                    valid = true;
                }
                else
                {
                    // Not a resource - try to load it through the remote snap-in manager
                    
                    String s = url.getFile();
                    
                    if (s.startsWith("/"))
                    {
                    	s = s.substring(1);
                    }
                      	
                    byte[] b = TWGRemoteSnapInManager.loadResource(s);
                    
                    if (b != null)
                    {
                        valid = true;
                    }
                }
            }
        }
        catch (Exception e) { }

        return valid;
    }

    /** 
     * Output is not supported; this method always throws UnknownServiceException.
     */
    public OutputStream getOutputStream() throws IOException
    {
	throw new UnknownServiceException("protocol doesn't support output");
    }

    /** 
     * Return a String representation of this object.
     */
    public String toString()
    {
	return (getClass().getName()+":"+url);
    }

    /**
     * This method is used to enable/disable input on this URL 
     * connection. By default, input is enabled.
     */
    public void setDoInput(boolean doinput)
    {
	super.setDoInput(doinput);
    }

    /**
     * This method is used to determine if input is enabled on 
     * this URL connection. By default, input is enabled.
     */
    public boolean getDoInput()
    {
	return super.getDoInput();
	
    }

    /**
     * This method is used to enable/disable output on this URL 
     * connection. By default, output is disabled.
     */
    public void setDoOutput(boolean dooutput)
    {
	super.setDoOutput(dooutput);
    }

    /**
     * This method is used to determine if output is enabled on 
     * this URL connection. By default, output is disabled.
     */
    public boolean getDoOutput()
    {
	return super.getDoOutput();
	
    }

    /**
     * This method is used to enable/disable allow user interaction with the 
     * user for this URL connection.
     */
    public void setAllowUserInteraction(boolean allowuserinteraction)
    {
	super.setAllowUserInteraction(allowuserinteraction);
    }

    /**
     * This method is used to determine if interaction is enabled on 
     * this URL connection.
     */
    public boolean getAllowUserInteraction()
    {
	return super.getAllowUserInteraction();
    }

    /**
     * This is a class variable used to set the default value for allow 
     * user interaction for all URL connections.
     */
    public static void setDefaultAllowUserInteraction(boolean defaultallowuserinteraction)
    {
		URLConnection.setDefaultAllowUserInteraction(defaultallowuserinteraction);
    }

    /**
     * This is a class variable used to determine the default value for allow 
     * user interaction for all URL connections.
     */
    public static boolean getDefaultAllowUserInteraction()
    {
		return URLConnection.getDefaultAllowUserInteraction();
    }

    /**
     * This method is used to enable/disable the use of cache to store data for 
     * this URL connection.
     */
    public void setUseCaches(boolean usecaches)
    {
		super.setUseCaches(usecaches);
    }

    /**
     * This method is used to determine if data caching is enabled on 
     * this URL connection.
     */
    public boolean getUseCaches()
    {
		return super.getUseCaches();
    }

    /**
     * Sets the value of the ifModifiedSince field of this URLConnection to 
     * the argument value.
     */
    public void setIfModifiedSince(long ifmodifiedsince)
    {
		super.setIfModifiedSince(ifmodifiedsince);
    }

    /**
     * Returns the value of this object's ifModifiedSince field.
     */
    public long getIfModifiedSince()
    {
		return super.getIfModifiedSince();
    }

    /**
     * This is a class variable used to determine the default value for use caches.
     */
    public boolean getDefaultUseCaches()
    {
		return super.getDefaultUseCaches();
    }

    /***
     * This is a class variable used to set the default value for use caches.
     */
    public void setDefaultUseCaches(boolean defaultusecaches)
    {
		super.setDefaultUseCaches(defaultusecaches);
    }

    /***
     * Sets a request property of this URL connection.
     */
    public void setRequestProperty(String key, String value)
    {
		super.setRequestProperty(key, value);
    }

    /***
     * Gets a request property of this URL connection.
     */
    public String getRequestProperty(String key)
    {
		return super.getRequestProperty(key);
    }

    /***
     * This is a class variable used to set the default request property 
     * for all URL connections.
     */
    public static void setDefaultRequestProperty(String key, String value)
    {
		URLConnection.setDefaultRequestProperty(key, value);
    }

    /***
     * This is a class variable used to get the default request property 
     * for all URL connections.
     */
    public static String getDefaultRequestProperty(String key)
    {
		return URLConnection.getDefaultRequestProperty(key);
    }

    /***
     * This method registers the specified handler for a specific URL,
     * replacing any handler already registered for it.
     */
    public static void registerURLHandler(String url_string, MTPURLHandler handler)
    {
		// A later registration for the same key replaces the earlier handler. Hashtable rejects a
		// null key or a null handler.
		url_handlers.put(url_string, handler);
    }
	
    /***
     * This method unregisters the handler for a specific URL.
     */
    public static void unregisterURLHandler(String url_string)
    {
		url_handlers.remove(url_string);
    }
}
