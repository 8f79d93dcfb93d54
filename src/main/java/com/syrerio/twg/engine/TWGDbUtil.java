package com.syrerio.twg.engine;

import com.syrerio.twg.libs.MultiLocaleBundle;
import com.syrerio.twg.libs.TWGEnvironment;

import java.util.Locale;
import java.util.MissingResourceException;

/**
 * This class is used to reach the methods stored in the native library,
 * for compacting Jet databases and removing MS ODBC data sources.
 * 
**/
public class TWGDbUtil
{
	private static final String NATIVE_LIBRARY_NAME="TWGDbUtilJNI";
    
    private static final int success = 0;
    private static final int methodFailed = 8;
    
    private static final String TWG_DB_INSTALL_BUNDLE_NAME = 
            "com.syrerio.twg.engine.TWGDbInstallResources";
    
    private static MultiLocaleBundle databaseMLB = null;
    private static int currentDbmsVendor;
    private static TWGDbInstallDbms PrimaryInstallObj;
    
	/**
	 * Static, so one successful load serves every instance, but each constructor resets it and
	 * forces a reload.
	 */
	private static boolean isNativeLoaded = false;
    // Contains the results from the JNI interface methods
    private ConfigJNIResults JNIResults = new ConfigJNIResults();
    
	public TWGDbUtil()
	{
	  
	  isNativeLoaded = false;
	}
	/*
	 * This method provides the Java interface to use native functions for accessing and compacting 
	 * JET data 
	 
	 */
	public synchronized int compactJetDatabase(String odbcDatasource)
	{
		// Set variables and objects to plug into methods
	    int methodRc=success;
        // Messages are prepended, so the native error text ends up before the localized hint.
        StringBuffer currentMessage = new StringBuffer();
	    
	    // Load up the TWGDbUtilJNI Native Library.
	    if(!isNativeLoaded)
		{
		   // On load failure methodRc is set to failure and the native call below is skipped.
		   methodRc = loadNativeLibrary();
		}
		
			try
			{
			    // Make sure the DLL is loaded and that the previous method was successful
				if (isNativeLoaded && methodRc==success)
			    {
					methodRc = compactJetDatabaseJNI(odbcDatasource, this, JNIResults);
					
			    }
                
				// Any nonzero result, from loading or from the native call, appends the "data file
				// in use" hint after the existing error text.
				if (methodRc != success)
				{
				    currentMessage.insert(0, JNIResults.getErrorMessage());
				    currentMessage.append("  ");
				    currentMessage.append(getBundleString("JetDataFileInUse"));
				    JNIResults.setErrorMessage(currentMessage.toString());
				}
			}
		catch (Throwable ex)
		{
			currentMessage.insert(0, getBundleString("JniException") +
                    TWGDbDisplayUtilities.convertCrLfToLfAndCrToLf(TWGDbDisplayUtilities.processGenericException(ex)));
			JNIResults.setErrorMessage(currentMessage.toString());
			methodRc = methodFailed;
		}

		// return to the calling program with the rc set
		return methodRc;
	}
    
    /*
     * This method provides the Java interface to use native functions for removing MS ODBC data sources
     */
    
    public synchronized int removeMsOdbcDataSource(String odbcDatasource)
    {
        // Set variables and objects to plug into methods
        int methodRc=success;
        StringBuffer currentMessage = new StringBuffer();
        
        // Load up the TWGDbUtilJNI Native Library.
        if(!isNativeLoaded)
        {
           // Unlike compacting, a failed removal adds no extra hint; only the native or load error
           // text remains.
           methodRc = loadNativeLibrary();
        }
        
            try
            {
                // Make sure the DLL is loaded and that the previous method was successful
                if (isNativeLoaded && methodRc==success)
                {
                    methodRc = removeMsOdbcDataSourceJNI(odbcDatasource, this, JNIResults);                    
                }
               
            }
        catch (Throwable ex)
        {
            currentMessage.insert(0, getBundleString("JniException") +
                    TWGDbDisplayUtilities.convertCrLfToLfAndCrToLf(TWGDbDisplayUtilities.processGenericException(ex)));
            JNIResults.setErrorMessage(currentMessage.toString());
            methodRc = methodFailed;
        }

        // return to the calling program with the rc set
        return methodRc;
    }
	
     // This method will be used from the Java calling program to return any errors
	public String returnErrorMessage()
	{
		return JNIResults.getErrorMessage();
	}

	// This method will be used to store any errors generated in this class.
	private void storeErrorMessage(String eMessage)
	{
		JNIResults.setErrorMessage(eMessage);
	}
    
    
    public String getBundleString(String bundleKey)
    {
        // An empty string is returned when the key is missing from the bundle.
        String nlsString = "";
        
        // The shared bundle is created lazily once and cached in a static field across instances.
        if (databaseMLB == null)
            databaseMLB = MultiLocaleBundle.getSharedBundle(TWG_DB_INSTALL_BUNDLE_NAME);
        
        try
        {
            nlsString = databaseMLB.getString(Locale.getDefault(), bundleKey);
        }
        catch (MissingResourceException e)
        {}
        
        return nlsString;
    }
    
    private int loadNativeLibrary()
	{
	    int methodRc = success;
		isNativeLoaded=false;
		try
		{
		   // The library call's boolean result decides loading; a false return sets methodRc to
		   // failure, and callers also test isNativeLoaded.
		   isNativeLoaded = TWGEnvironment.loadLibrary(NATIVE_LIBRARY_NAME);
		   if (!isNativeLoaded)
		   {
		       JNIResults.setErrorMessage(getBundleString("JniUnsatisfiedLinkException") + NATIVE_LIBRARY_NAME);
		       methodRc = methodFailed;
		   }
		}
		catch (SecurityException exception)
		{
		    JNIResults.setErrorMessage(getBundleString("JniSecurityException")+NATIVE_LIBRARY_NAME);
		    methodRc = methodFailed;
		}
		catch (UnsatisfiedLinkError exception)
		{
			methodRc = methodFailed;
		    JNIResults.setErrorMessage(getBundleString("JniUnsatisfiedLinkException") + NATIVE_LIBRARY_NAME);
		}
		
		return methodRc;
	}
    
	// Native methods
	private native int compactJetDatabaseJNI(String odbcDatasource, TWGDbUtil jniDbUtil, ConfigJNIResults ConfigJNIResults);
    
    private native int removeMsOdbcDataSourceJNI(String odbcDatasource, TWGDbUtil jniDbUtil, ConfigJNIResults ConfigJNIResults); 
	// End native methods
	
	// Main routine for testing
	public static void main(String[] args) 
	{
	    int methodRc = success;
	    
	    String   odbcDataSourceName ="";
	    
		boolean stopSearch = false;
		
		TWGDbUtil TWGDbUtilObj = new TWGDbUtil();
		
		// Only the first argument is used; "-exename" in that position fails the test run.
		for (int i = 0;
		     i < args.length && !stopSearch;
		     i++)
		{
			odbcDataSourceName = args[i];

			if(odbcDataSourceName.equals("-exename"))
			{
				TWGDbUtilObj.storeErrorMessage("A valid ODBC Data Source Name must be entered on the command line to run the test. ");
				methodRc = methodFailed;
				stopSearch = true;
			}
		   else
		   {
		      stopSearch = true;
		      methodRc = success;
		   }
			
		}

		// Remove runs only after a successful compact, and each failure stops the later steps.
		if (methodRc == success)
		{
			methodRc = TWGDbUtilObj.compactJetDatabase(odbcDataSourceName);
		}
		if (methodRc == success)
	    {
	        System.out.println("Jet Database Compacted:  " + odbcDataSourceName);
	        methodRc = TWGDbUtilObj.removeMsOdbcDataSource(odbcDataSourceName);
	    }	    	
		if (methodRc == success)
        {
            System.out.println("MS ODBC Data Source Removed:  " + odbcDataSourceName);
        }
		else
		{
			String eMessage = TWGDbUtilObj.returnErrorMessage();

			System.out.println("Error found: "+ eMessage);
		}
		
	}
	
	// Inner class to contain the JNI methods results
	
	class ConfigJNIResults
	{
	  public ConfigJNIResults()
	  {
	     errorMessage = new StringBuffer();
	  }
	  
	  private StringBuffer errorMessage = new StringBuffer();
 
	  public void setErrorMessage(String JNIMessage)
	  {
	    // Null and empty messages both store a localized "no error message" text instead.
	    if (JNIMessage == null)
	      JNIMessage = new String();
	    // insert(0) puts each new message in front, so the newest error reads first and older ones
	    // stay.
	    if (JNIMessage.length() > 0)
    	  this.errorMessage.insert(0,JNIMessage);
	    else
	      this.errorMessage.insert(0, getBundleString("NoErrorMessageAvailable"));
	    
	    JNIMessage = null;
	  }
	  public String getErrorMessage()
	  {
	    return errorMessage.toString();
	  }     
	}//end inner class
    
}
