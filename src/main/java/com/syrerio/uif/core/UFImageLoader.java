package com.syrerio.uif.core;

import java.awt.Image;
import java.awt.Toolkit;
import java.net.URL;
import java.util.Hashtable;

import javax.swing.JApplet;

//----------------------------------------------------------------------------
/**
<b><i>
UFImageLoader is a static class which provides functions used to load images
in the UI Framework.  Generally it will query the classloader for a resource
(bitmap) and return an Image (java.awt.Image).  Loaded images are cached.
</i></b>
<br>
*/
public class UFImageLoader
{
	static Class appletClass;

	private static Hashtable ivImageHash = new Hashtable();
   
	private static boolean s_isRunningFromApplet = false;
    private static JApplet  s_AppletInstance = null;


	public static void setRunningAsApplet(boolean isApplet, JApplet app)
	{ 
	    s_isRunningFromApplet = isApplet;
		s_AppletInstance      = app;
	}

	/**
	*	Determines if the image is in the hash, if it isn't, it loads it and
	*   places it in the hash for future retrieval.
	*
	*	Will not return the default image if not found.
	*
	*	@param			ImagePath	Complete path to an image resource.
	*
	*	@return			java.awt.Image the image bit mapped object loaded.
	*					Will be null if image was not found.
	*/				
	public static Image getImage( String ImagePath )
	{
		return getImage( ImagePath, false );
	}
		
	/**
	*	Will return a default image if requested image was not found.
	*
	*	@param			ImagePath		Complete path to an image resource.
	*	@param			defaultOnError	If an image is not found, loads
	*									default 'question' bitmap.
	*
	*	@return			java.awt.Image	the image bit mapped object loaded.
	*/				
	public static Image getImage( String ImagePath, boolean defaultOnError )
	{
		Image im = null;	
		URL imageURL = null;	

		if(s_isRunningFromApplet && s_AppletInstance != null)
		{
			// Load from applet's base
			imageURL = s_AppletInstance.getCodeBase();
		}
		else
		{
			// The class is resolved once and kept, so later calls look up the resource relative to
			// it without reloading.
			imageURL = (appletClass == null ? (appletClass = UFImageLoader.class) : appletClass).getResource( ImagePath );
		}
	   
		if(null != imageURL)
		{

		    String key = null;
			if(s_isRunningFromApplet)
			{
				// Applet keys use the requested path, because the code base URL is the same for
				// every image and would make all images share one key.
				key = imageURL.getProtocol() + imageURL.getHost() + ImagePath;
			}
			else
			{
			    key = imageURL.getProtocol() + imageURL.getHost() + imageURL.getFile();

			}
			im = (Image)ivImageHash.get(key);
		
			if (im == null)
			{

				// Not in hash, load and add
				if(s_isRunningFromApplet)
				{
					// We're loading from an applet
					im = s_AppletInstance.getImage(imageURL, ImagePath);
				}
				else
				{
					// We're not running as an applet
					im = java.awt.Toolkit.getDefaultToolkit().getImage( imageURL );
				}
				 // A failed load is cached too, so the same key never triggers a second load
				 // attempt.
				 ivImageHash.put(key, im);
			}

		}
		else if (true == defaultOnError)
		{
			// The fallback passes false so a missing default image cannot recurse without end.
			im = getImage("/dat/com/syrerio/uif/Bitmaps/question.gif", false);
		}
		else
		{
			System.err.println("Unable to locate resource: "+ImagePath);
		}
		return im;

	}

    /**
     * Convenience method for getting classes
     *
     * @param clz java.lang.String class name
     * @return java.lang.Class
     */
    static Class  loadClass( String clz ) {
        try {
            try {
                return Class.forName( clz );
            }
            catch ( ClassNotFoundException ex ) {
                // The checked exception becomes an error with the original as its cause.
                throw (NoClassDefFoundError)new NoClassDefFoundError().initCause(ex);
            }
        }
        catch ( Throwable exception ) {
            throw rethrow( exception );
        }
    }

    /**
     * The generic cast is unchecked, so any Throwable, checked or not, is thrown without being
     * declared or wrapped.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        throw (T)t;
    }
}
