package com.syrerio.twg.guilibs;

import com.syrerio.twg.libs.TWGEnvironment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URL;
import java.util.Properties;

/**
 * This is a utility, option based class. It allows you to launch the users
 * browser to a specified URL.
 */
public class BrowserLauncher {
    public static final String BROWSER_LAUNCHER_PROPERTIES = "BrowserLauncher.properties";

    public static final int MAX_BROWSERS = 30;

    public static final String
	    PROP_CURRENT_BROWSER = "browser.current",
		PROP_BROWSER_NAME = "browser.{0}.name", // format with a number and you get the right string.
		PROP_BROWSER_EXEC = "browser.{0}.exec",
		PROP_BROWSER_PARMS = "browser.{0}.parm";

    /**
     * Index of the last browser that started, shared across calls; -1 means none was found yet.
     */
    public static int browserIndexFound = -1;


/**
 * Util method to bring up supported internet browser.
 *
 *@param  ustr  full url in string format
 *@see    java.net.URL
 *@exception  java.io.IOException if the url is malformed or the browser cannot be started.
 */
public static void launchURL(String ustr) throws IOException 
{
    launchURL(new URL(ustr));
}


/**
 * Util method to bring up supported internet browser.
 * On Windows the system's default handler is used; elsewhere the browser
 * is taken from the BrowserLauncher.properties file in the data directory.
 *
 *@param  u  the url to show
 *@exception  java.io.IOException if the browser cannot be started.
 */
public static void launchURL(URL u) throws IOException 
{ 
    Process proc = null;

    if (TWGEnvironment.isWindows()) 
    {
        // Windows hands the URL to the system's protocol handler rather than to a configured
        // browser.
        String[] cmdArray = { "rundll32", "url.dll,FileProtocolHandler", u.toExternalForm() };
        System.out.println("calling Runtime.getRuntime().exec(" + cmdArray[0] + " " + cmdArray[1] + " " + cmdArray[2] + ")");
        proc = Runtime.getRuntime().exec(cmdArray);
    }
    else
    {
        Properties p = new Properties();
        // A missing or unreadable properties file is only printed; the lookups below then find
        // nothing.
        try { 
            FileInputStream fileIn = new FileInputStream(
	            TWGEnvironment.getDataDirectory() + File.separator + 
			    BROWSER_LAUNCHER_PROPERTIES);
            p.load(fileIn);
            fileIn.close();
            fileIn = null;
            String temp = null;
        } 
        catch(FileNotFoundException fnfe) {
            System.out.println("Exception while loading " + BROWSER_LAUNCHER_PROPERTIES + 
			   " from data directory :" + fnfe);
        }
        catch(IOException ioe) {
            System.out.println("IOException while loading " + BROWSER_LAUNCHER_PROPERTIES + " : " + ioe);
        }
        String selected_browser = p.getProperty(PROP_CURRENT_BROWSER); 
        // The browser.current entry wins when its exec entry exists; the URL is added after one
        // space.
        if(selected_browser != null && 
                 p.containsKey("browser." + selected_browser +".exec"))
        {
            System.out.println("selected_browser was found in " + BROWSER_LAUNCHER_PROPERTIES +" file.");
            String cmdLine = (String)p.get("browser." + selected_browser + ".exec");
            cmdLine = cmdLine + " " + u.toExternalForm();
            proc = Runtime.getRuntime().exec(cmdLine);
        }
        else {
            System.out.println("No selected_browser set in " + BROWSER_LAUNCHER_PROPERTIES + " file.");
          
	        if(BrowserLauncher.browserIndexFound > -1) {
                System.out.println("Browser " + 
				  BrowserLauncher.browserIndexFound + " was found last time. Using the same one.");
				
	            // Reuses the index that worked before; if that entry is gone, cmdLine is the text
	            // "null" followed by the URL.
	            String cmdLine = (String)p.get("browser." + 
				    BrowserLauncher.browserIndexFound + ".exec");
                cmdLine = cmdLine + " " + u.toExternalForm();
                proc = Runtime.getRuntime().exec(cmdLine);
	        } 
	        else {
                System.out.println("Searching for browser by finding first one that returns no error (0)");
                int errorcode = 1;
                int i = 0;
	            int browserCount = 0;
                // Tries indexes 0 to 29 in order and stops at the first non-empty exec that
                // starts; exec failures go on to the next index.
                while(errorcode != 0 && i < MAX_BROWSERS) {
                    String key = "browser." +i +".exec";
                    if(p.containsKey(key)) 
		            {
		                browserCount++;
                        String cmdLine = (String)p.get(key);
                        if(!"".equals(cmdLine)) 
			            {
                            errorcode = 0;
                            System.out.print(cmdLine);
	                        cmdLine = cmdLine + " " + u.toExternalForm();
							try {
                                proc = Runtime.getRuntime().exec(cmdLine);
                                System.out.println(" FOUND.");
							} catch(IOException ioe) {
                                System.out.println(" Failed to load.");
								errorcode = 5;
							}
                        }
                    }
	                i++;
                }
                if(errorcode == 0) { 
                    //found a browser, remember its index for the next launch
                    BrowserLauncher.browserIndexFound = i-1;
                    System.out.println("Using browser found at index " + BrowserLauncher.browserIndexFound);
                } else {
                    System.out.println("!!!SEARCHED LIST OF " + browserCount + 
						": NO BROWSER FOUND IN STANDARD LOCATIONS ON MACHINE!!!");
                }
            }
        }
    }
}


/**
 * Main just for static test purposes
 *
 */
public final static void main(String[] s) 
{
	System.out.println("starting");
	try 
	{
		// With no argument, a default URL is opened.
		String launchUrl = s.length > 0 ? s[0] : "http://www.vendor.example/";
		System.out.println("launchUrl="+launchUrl);
		BrowserLauncher.launchURL(launchUrl);
	} 
	catch (IOException e) 
	{
		System.out.println("exception=="+e);
	}
}
}
