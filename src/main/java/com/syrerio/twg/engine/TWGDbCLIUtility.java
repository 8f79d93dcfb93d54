package com.syrerio.twg.engine;

import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.MultiLocaleBundle;
import com.syrerio.twg.libs.TWGEnvironment;
import com.syrerio.twg.libs.TWGVersion;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;

/**
 * A command-line tool that stores an encrypted database password in TWGServer.prop after checking
 * the user ID against the configured one.
 */
public class 
TWGDbCLIUtility 
{
    private static MultiLocaleBundle mlb = null;
    private static final String USERStr = "-user";
    private static final String PWDStr = "-pwd";
    private static final String CONFIRMPWDStr = "-confirmpwd";
    private static final String CALLERNAMEStr = "-exename";
    private static final String PROPERTY_FILE_NAME = "TWGServer.prop";
    private static final int RETURN_CODE_SUCCESS = 0;
    private static final int RETURN_CODE_FAILURE = 8;
    
    
    /**
     * Returns null when the bundle failed to load or the key is missing. Callers print or format
     * that null.
     */
    private static String
    	getNLSString(String ID) 
    {
	    String name = null;
       	if (mlb != null)
       	{
            try 
        	{
        	    name = mlb.getString(Locale.getDefault(),ID);
        	}
        	catch (MissingResourceException mrx) 
        	{
        	    System.out.println("TWGDbCLIUtility: MissingResourceException for resource id: "+ID);
        	}
        }
        return(name);
    }
    

    private static String 
    	getTWGVersionString() 
    {
        String versionStr = BaseOEMProductInfo.formatMessage(Locale.getDefault(),
                									        getNLSString("DatabaseCLIVersion"), 3);
           // The version is appended as major.minor.level, after a localized prefix.
           versionStr = versionStr + " ";
        versionStr = versionStr+ TWGVersion.getVersionMajor();
        versionStr = versionStr +".";
        versionStr = versionStr+ TWGVersion.getVersionMinor();
        versionStr = versionStr +".";
        versionStr = versionStr+ TWGVersion.getVersionLevel();
        
        return(versionStr);
    }
 
 
 /**
  * Matching is case-insensitive, so a value like "-PWD" is never taken as an argument value. str
  * must not be null.
  */
 public static boolean 
 	isKeyword(String str) 
 {
     // if it equals any of the keywords return true else return false
     if ((USERStr.equals(str.toLowerCase()) ||
     	  PWDStr.equals(str.toLowerCase())  ||
     	  CONFIRMPWDStr.equals(str.toLowerCase()) ||
     	  CALLERNAMEStr.equals(str.toLowerCase())) ) 
     {
         return true;
     }
     return(false);
 }
 
 /**
  * verify that the property file that is to be used for persistent
  * storage of the configuration exists and/or is created if not present
  */
 private static int
 	  checkPropertyFile(StringBuffer errorMessage) 
 {
 	int methodRc = RETURN_CODE_SUCCESS;

 	String directoryPath = TWGEnvironment.getDataDirectory(); 
 	TWGEnvironment.getRootDirectory();

 	File PropertyFileDirectory = new File (directoryPath);
 	File PropertyFile = new File (directoryPath + File.separator + PROPERTY_FILE_NAME);
 	
 	boolean propertyFileDirectoryPreExisting = false;
 	boolean propertyFilePreExisting = false; 
 	boolean propertyFileDirectoryCreated = false;
 	boolean propertyFileCreated = false;
 	
 	//create the directory if it is missing; the property file is created below
 	if (PropertyFileDirectory.exists()) 
 	{
 		propertyFileDirectoryPreExisting = true;
 		if (PropertyFile.exists()) // if the property file exists, we're OK
 		{
 			propertyFilePreExisting = true;
 		}
 	} 
 	else 
 	{
 	    
 		if (!PropertyFileDirectory.mkdirs())
 		{
 			errorMessage.insert(0,getNLSString("PropertyFileError"));
         	methodRc = RETURN_CODE_FAILURE;
 		} else 
 		{
 			propertyFileDirectoryCreated = true;
 			methodRc = RETURN_CODE_SUCCESS;
 		}
 	} 
 	
 	//create the property file if it doesn't exist and the directory exists
 	
 	if (methodRc == RETURN_CODE_SUCCESS) 
 	{
 	 	if (!PropertyFile.exists()) // if the Property file doesn't exist create it
 	 	{
               try 
               {
                    FileOutputStream temp_outp = null;
                    // The stream is never closed; only the file's creation matters here.
                    temp_outp = new FileOutputStream(PropertyFile);
                    // if we got here its a valid file name.
                    propertyFileCreated = true;
                    methodRc = RETURN_CODE_SUCCESS;
               }
               catch (IOException iox) 
               {
                   //   invalid file name
                   errorMessage.insert(0,getNLSString("PropertyFileError"));
                   propertyFileCreated = false;
                   methodRc = RETURN_CODE_FAILURE;
               }
               catch (Exception e) 
               {
                   // general problem
                   errorMessage.insert(0,getNLSString("PropertyFileError"));
                   propertyFileCreated = false;
                   methodRc = RETURN_CODE_FAILURE;
               }

 		}
 	}
 
 	// here we have either verified the existance of the files or we have created them
 	
 	
 	if (methodRc == RETURN_CODE_SUCCESS) 
 	{
 		 TWGConfigProperties.initialize();
 	}
 	
 	// switch the persistent configuration to this property file
    if (methodRc == RETURN_CODE_SUCCESS) 
    {
   	 	// The switch must come after initialize, so that later reads and writes use this file.
   	 	TWGConfigProperties.changePersistantConfigPropertyFile(PropertyFile.toString());
    }
    
    if (methodRc == RETURN_CODE_SUCCESS && propertyFileCreated) 
    {
       TWGConfigProperties.setPersistant("twg.database.enabled", "0");
    }
    
    if (methodRc == RETURN_CODE_SUCCESS && 
        !"1".equals(TWGConfigProperties.getPersistent("twg.database.enabled"))) 
    {
   	   errorMessage.insert(0,getNLSString("NoDatabaseConfiguredMsg"));
       
   	   methodRc = RETURN_CODE_FAILURE;
   	}
 	
 	return(methodRc);
 }
 
 /**
  * Prints the banner, and without arguments prints the usage text. Otherwise it validates -user,
  * -pwd and -confirmpwd, and if they are valid it writes the encrypted password.
  */
 public static void 
 	main(String[] args) 
 {
     boolean valid = false;
     String useridparm = null;
     String pwdparm = null;
     String confirmpwdparm = null;
     String[] exename = null;
     String usageStr = null;
     byte tmpbytebuf[] = null;
     byte tmpbytebuf_e[] = null; 
      
     // load the NLS string into the mlb bundle

     try 
     {
         mlb = MultiLocaleBundle.getSharedBundle("com.syrerio.twg.engine.dbConfigNLS");
     } 
     catch (java.util.MissingResourceException ex) 
     {
         mlb = null;
         ex.printStackTrace();
     }

     // default calling name; may be overridden with -exename
     exename = new String[1];
     exename[0] = "TWGDbCLIUtility";

     //   load usage string
     usageStr = getNLSString("DatabaseCmdLineUsage");
     // always print copyright notice and version string

     System.out.println("\n");
     System.out.println(getNLSString("COPYRIGHT"));
     System.out.println(BaseOEMProductInfo.formatMessage(Locale.getDefault(),getNLSString("DatabaseCLITitle"), 3));
     System.out.println(getTWGVersionString());

     if (args.length == 0) 
     {
         // we didn't get any possible input so just display the usage text and exit
         System.out.println("  ");
         System.out.println(MessageFormat.format(usageStr, exename));
         System.out.println("  ");
     } 
     else 
     {
 	    /* here we need to first verify that the property file refered to by TWGConfigProperties
 	     * is usable and that a database is configured
 	     */
 	    StringBuffer errorMessage = new StringBuffer(256);
 	    if (checkPropertyFile(errorMessage) != RETURN_CODE_SUCCESS) 
 	    {
 	     	System.out.println(errorMessage.toString());
 	     	return;
 	    }

         // process the input parm's
         for (int i = 0; i < args.length; i++) 
         {
             // Arguments are scanned in pairs without skipping the consumed value, so a value
             // equal to a keyword is not taken. When a keyword repeats, its last value wins.
             String keyWord = args[i];
             // a keyword given as the last argument has no value
             if (i + 1 >= args.length)
             {
                 break;
             }
             if (keyWord.toLowerCase().equals(USERStr)) 
             {
                 if (!isKeyword(args[i + 1])) 
                 {
                     useridparm = args[i + 1];
                 }
             } 
             else if (keyWord.toLowerCase().equals(PWDStr)) 
             {
                 if (!isKeyword(args[i + 1])) 
                 {
                     pwdparm = args[i + 1];
                 }
             } 
             else if (keyWord.toLowerCase().equals(CONFIRMPWDStr)) 
             {
                 if (!isKeyword(args[i + 1])) 
                 {
                     confirmpwdparm = args[i + 1];
                 }
             } 
             else if (keyWord.toLowerCase().equals(CALLERNAMEStr)) 
             {
                 if (!isKeyword(args[i + 1])) 
                 {
                     exename[0] = args[i + 1];
                 }
             }
         }
         
         // The error messages follow this precedence: user, then password, then confirmation, then
         // mismatch.
         if ((useridparm == null) || (useridparm.length() <= 0)||
         	 (pwdparm == null) || (pwdparm.length() <= 0) ||
         	 (confirmpwdparm == null) || !pwdparm.equals(confirmpwdparm)) 
         {
             // output invalid data entry statement

             System.out.println(MessageFormat.format(usageStr, exename));

             if ((useridparm == null) || (useridparm.length() == 0)) 
             	System.out.println(getNLSString("DatabaseErrorNoUserID"));
             else if ((pwdparm == null) || (pwdparm.length() == 0)) 
             	System.out.println(getNLSString("DatabaseErrorNoPassword"));
             else if (confirmpwdparm == null) 
             	System.out.println(getNLSString("DatabaseErrorNoConfirmPassword"));
             else 
             	System.out.println(getNLSString("DatabaseErrorPasswordsMustMatch"));

             valid = false;
         } 
         else 
         {
             // the first phase checks are complete
             valid = true;
         }
         
         String tmpStr = null;
         if (valid) 
         {
	        try {
	            // now confirm the username is valid.
	        	tmpStr = TWGConfigProperties.getPersistent("twg.database.jdbc.user");
	        } 
	        catch (Exception e) 
	        {
	        	// no-op
	        }
         
         
	        // The user must equal the stored twg.database.jdbc.user exactly, case included; a
	        // missing stored user rejects the input.
	        if (tmpStr == null) 
	        {
	         	System.out.println(getNLSString("DatabaseUserIdNotValid"));
	         	valid = false;
	        } 
	        else if ((tmpStr != null) && valid && !useridparm.equals(tmpStr)) 
	        {
	        	System.out.println(getNLSString("DatabaseUserIdNotValid"));
	         	valid = false;
	        }
         }
         
         if (valid) 
         {
        	// now since everything is ok lets store the encoded password via the setPersistant call
            // must call to the IntelByteBuffer to get the correct size of our string
            tmpbytebuf = new byte[IntelByteBuffer.GetCompUnicodeLength(pwdparm)];
            // call the methods which will convert the password into Comp Unicode format
            IntelByteBuffer.WriteCompUnicode(tmpbytebuf, pwdparm, 0);
            // call the appropriate methods to encrypt the password and write into the file.
            tmpbytebuf_e = TWGDbCrypt.Encrypt(tmpbytebuf);
            TWGConfigProperties.setPersistant("twg.database.jdbc.password", TWGDbCrypt.BytesToString(tmpbytebuf_e));
            System.out.println(getNLSString("DatabaseConfirmEntryMade"));
         }
     }
}}
