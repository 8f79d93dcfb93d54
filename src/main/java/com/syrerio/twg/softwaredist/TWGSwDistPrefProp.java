package com.syrerio.twg.softwaredist;

import com.syrerio.twg.engine.TWGConfigPropertiesRemote;
import com.syrerio.twg.engine.UserNotAuthorizedException;
import com.syrerio.twg.filetransfer.FSServer;
import com.syrerio.twg.filetransfer.FTException;
import com.syrerio.twg.filetransfer.FileSource;
import com.syrerio.twg.libs.BadServiceNodeImplException;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.CommandCompleteListener;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.MultiLocaleBundle;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeClosedException;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.libs.TWGConVersion;
import com.syrerio.twg.libs.TWGStringArray;
import com.syrerio.twg.log.TWGRas;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.Properties;

/**
 * This class represents preference Properties. 
 * 
 */
public class TWGSwDistPrefProp implements CommandCompleteListener
{  

  /**
   * Only emits a trace record; all preference state lives in the static fields, so every instance
   * shares one set of preferences.
   */
  public TWGSwDistPrefProp()
  {
    if (TWGRas.isTraceSW_DIST)
    {
      TWGRas.entryExit(262144L, "TWGSwDistPrefProp.TWGSwDistPrefProp. ");
    }
  }


  /**
   * 
   * This method opens the PrefProperties 
   * @param sa String array of PrefProperties.
   * 
   */
  public static void openPreferences(TWGStringArray sa)
  {
    if (TWGRas.isTraceSW_DIST)
    {
      TWGRas.entry(262144L, "TWGSwDistPrefProp.openPreferences. " + sa.toString());
    }

    //create properties
    preferencesProp = new Properties();

    //initialize isDirty flag
    isDirty = false;

    //populate properties from the string array
    for (int i = 0; i < sa.getLength(); i++)
    {
      // Each entry must hold "key=value". An entry with no '=' makes indexOf return -1, and
      // substring(0, -1) throws StringIndexOutOfBoundsException. Only the first '=' splits, so
      // "a=b=c" stores key "a" with value "b=c".
      String s = sa.getValueAt(i);

      preferencesProp.put(s.substring(0, s.indexOf("=")),
                          s.substring(s.indexOf("=") + 1));
    }
    

    // Set only after every entry parsed. A throw above leaves prefCreated unchanged while
    // preferencesProp already holds a partly filled table.
    prefCreated = true;

    if (TWGRas.isTraceSW_DIST)
    {
      TWGRas.exit(262144L, "TWGSwDistPrefProp.openPreferences. ");
    }
  }


  /**
   * This method opens the PrefProperties
   * @param is InputStream for the Preferences file.
   * 
   */
  public static void openPreferences(InputStream is)
  {
    if (TWGRas.isTraceSW_DIST)
    {
      TWGRas.entry(262144L, "TWGSwDistPrefProp.openPreferences. InputStream");
    }

    //create properties
    preferencesProp = new Properties();
    //initialize isDirty flag
    isDirty = false;

    // Properties.load reads the stream as ISO 8859-1 and may add some keys before an IOException.
    // The partly filled table stays in preferencesProp even though prefCreated goes back to false.
    try
    {
      //populate properties from input stream
      preferencesProp.load(is);
      // Reached only when load returns normally. The stream is not closed here, so the caller owns
      // it and must close it.
      prefCreated = true;
    }
    catch (FileNotFoundException fnfx)
    {
      if (TWGRas.isTraceSW_DIST)
      {
        TWGRas.debug(262144L,
                     "TWGSwDistPrefProp.openPreferences. Preferences listing file not found.",
                     fnfx);
      }

      // FileNotFoundException is a subclass of IOException, so it must be caught first to be
      // traced at debug level rather than as an error.
      prefCreated = false;
    }
    catch (IOException iox)
    {
      if (TWGRas.isTraceSW_DIST)
      {
        TWGRas.error(262144L,
                     "TWGSwDistPrefProp.openPreferences. IO Exception on preferences file.",
                     iox);
      }

      prefCreated = false;
    }
  }


  /**
   * This method reads the preferences file, either through a command
   * to the NCA or through FileSource's getInputStream().
   * 
   */
  public static void openPreferences()
  {
    if (TWGRas.isTraceSW_DIST)
    {
      TWGRas.entry(262144L, "TWGSwDistPrefProp.openPreferences. Get File");
    }

    // Cleared up front so any path that never reaches a successful load leaves preferences marked
    // as not created.
    prefCreated = false;

    // The bundle and locale are built once and reused by every later open and close. A missing
    // bundle surfaces as an unchecked RuntimeException rather than a silent fallback.
    if (mlb == null)
    {
      loc = Locale.getDefault();

      try
      {
        mlb = new MultiLocaleBundle(RESOURCE_BUNDLE_NAME);
      }
      catch (MissingResourceException e)
      {
        throw new RuntimeException("NLS file missing.");
      }
    }

    // The file-transfer version chooses the transport. At 1.2 or below, the file is fetched by a
    // command to "FSClientNode"; above 1.2, it is read through a FileSource stream.
    if (FileSource.getFiletransferVersion(loc, mlb) <= (float) 1.2)
    {
      if (TWGRas.isTraceSW_DIST)
      {
        TWGRas.debug(262144L, "TWGSwDistPrefProp.openPreferences. Ver <= 1.2");
      }

      // A failed Create or a service node exception clears RC, and the read is then abandoned with
      // preferences left marked as not created.
      int rc = 0;
      boolean RC = true;
      //create a service node
      try
      {
        sn = new ServiceNode();
        if (!sn.Create())
        {
          RC = false;
        }
      }
      catch (BadServiceNodeImplException snix)
      {
        RC = false;
      }
      catch (ServiceNodeClosedException sncx)
      {
        RC = false;
      }
      catch (ServiceNodeException snx)
      {
        RC = false;
      }

      if (!RC)
      {
        if (sn != null)
        {
          try
          {
            sn.Close();
          }
          catch (ServiceNodeException err)
          {
            //ignore
          }

          sn = null;
        }

        return;
      }

      // Command code 4 is the read request in this class; closePreferences sends code 5 with the
      // same path to write the file.
      Command cmd = new Command(4L);
      cmd.SetDestinationAddress("FSClientNode");
      cmd.SetTimeOut(60000);

      // The path is relative ("Classes" plus separator plus file name), so the receiving node
      // resolves it against its own root.
      String name = "Classes" + File.separator;
      name = name.concat(TWGSwDistConstants.PREF_PROPERTIES);

      // The buffer is sized from the UTF-8 length of the path, so the parameter carries exactly
      // the encoded bytes.
      byte[] buf = new byte[IntelByteBuffer.GetUTF8Length(name)];
      IntelByteBuffer.WriteUTF8(buf, name, 0);

      // Param 1: file to read
      cmd.AttachInputParm(buf);

      // Send failures are swallowed. The outcome is judged only by ReturnCode below.
      try
      {
        sn.SendCommand(cmd);
      }
      catch (ServiceNodeClosedException SNErr)
      {}
      catch (InterruptedException TimeErr)
      {}
      catch (ServiceNodeException Err)
      {}

      rc = (int) cmd.ReturnCode();

      // Output parameter 2 carries the file contents. On a nonzero return code, outBuf is cleared
      // so nothing is loaded.
      if (rc == 0)
      {
        outBuf = cmd.DetachOutputParm(2);
      }
      else
      {
        outBuf = null;
      }

      //Delete the sn since we won't be needing it anymore
      if (sn != null)
      {
        try
        {
          sn.Close();
        }
        catch (ServiceNodeException err)
        {
          //ignore
        }

        sn = null;
      }

      // ByteArrayInputStream throws NullPointerException on a null array, so the stream is only
      // built when the read returned contents.
      if (outBuf != null)
      {
        ByteArrayInputStream bais = new ByteArrayInputStream(outBuf);

        openPreferences(bais);
      }
    }
    else
    {
      if (TWGRas.isTraceSW_DIST)
      {
        TWGRas.debug(262144L, "TWGSwDistPrefProp.openPreferences. Ver > 1.2");
      }

      try
      {
        //get the file system
        FileSource fs =  new FSServer(true);

        InputStream is = null;

        // serverIsVersion3 is fixed at class load, so the data directory choice does not change
        // for the life of the JVM.
        if (serverIsVersion3)
        {
          try
          {
              // Unlike the 1.2 path, Create is not called on this node before it is passed to the
              // remote lookup.
              sn = new ServiceNode();
          } catch (BadServiceNodeImplException snix) {          
          } catch (ServiceNodeClosedException sncx) {           
          } catch (ServiceNodeException snx) {          
          }
          
          // The persistent data path is looked up on the server. The null argument is passed
          // through as the third parameter of the lookup.
          String dataDir = TWGConfigPropertiesRemote.get(sn, 
                                                         "twg.persistent.data.path",
                                                         null);
          
          //Delete the sn since we won't be needing it anymore
          if (sn != null)
          {
            try
            {
              sn.Close();
            }
            catch (ServiceNodeException err)
            {
              //ignore
            }

            sn = null;
          }
          
          // Makes sure exactly one separator sits between the directory and the V3 file name
          // before the two are joined.
          dataDir = TWGSwDistConstants.addTrailingSeparator(dataDir);
          
          is = fs.getInputStream(dataDir + TWGSwDistConstants.PREF_PROPERTIES_V3);
        }
        else
        {
          // Before 3.1, the file lives under the product root taken from the registry value
          // "CurrentVersion"/"Root", followed by "Classes".
          String classesDir = fs.getRegStringValue("CurrentVersion", "Root")
              + "Classes" + File.separator;
          is =
              fs.getInputStream(classesDir + TWGSwDistConstants.PREF_PROPERTIES);
        }

        //open the preferences
        openPreferences(is);

        // The stream is closed here, not in the overload that reads it. If an exception escapes
        // before this line, the stream stays open.
        is.close();
        is = null;
      }
      catch (UserNotAuthorizedException e)
      {
        e.printStackTrace();
      }
      catch (FTException e)
      {
        e.printStackTrace();
      }
      catch (IOException e)
      {
        e.printStackTrace();
      }  
    }

    if (TWGRas.isTraceSW_DIST)
    {
      TWGRas.exit(262144L, "TWGSwDistPrefProp.openPreferences. ");
    }
  }

  /**
   * This method opens empty preferences.
   * 
   */
  public static void openEmptyPreferences()
  {
    // Gives an empty table but, unlike the loading overloads, leaves isDirty and prefCreated
    // untouched.
    if (TWGRas.isTraceSW_DIST)
    {
      TWGRas.entryExit(262144L, "TWGSwDistPrefProp.openEmptyPreferences. ");
    }

    //create preferences files
    preferencesProp = new Properties();
  }


  /**
   * This method saves the preferences and closes them.
   * <p>
   * The preferences are written either through a command to the NCA
   * or through FileSource's getOutputStream().
   *
   */
  public static void closePreferences()
  {
    if (TWGRas.isTraceSW_DIST)
    {
      TWGRas.entry(262144L, "TWGSwDistPrefProp.closePreferences. ");
    }

    // Same lazy bundle set-up as openPreferences, so closing works even when nothing was opened
    // first.
    if (mlb == null)
    {
      loc = Locale.getDefault();

      try
      {
        mlb = new MultiLocaleBundle(RESOURCE_BUNDLE_NAME);
      }
      catch (MissingResourceException e)
      {
        throw new RuntimeException("NLS file missing.");
      }
    }

    int rc = 0;

    if (FileSource.getFiletransferVersion(loc, mlb) <= (float) 1.2)
    {
      // As in openPreferences, a cleared RC abandons the write before SendCommand.
      boolean RC = true;
      //create a service node
      try
      {
        sn = new ServiceNode();
        if (!sn.Create())
        {
          RC = false;
        }
      }
      catch (BadServiceNodeImplException snix)
      {
        RC = false;
      }
      catch (ServiceNodeClosedException sncx)
      {
        RC = false;
      }
      catch (ServiceNodeException snx)
      {
        RC = false;
      }

      if (!RC)
      {
        if (TWGRas.isTraceSW_DIST)
        {
          TWGRas.error(262144L,
                       "TWGSwDistPrefProp.closePreferences. Service node not created.");
        }

        if (sn != null)
        {
          try
          {
            sn.Close();
          }
          catch (ServiceNodeException err)
          {
            //ignore
          }

          sn = null;
        }

        prefCreated = false;
        return;
      }

      // If store fails, baos still exists and may be partly written; that partial content is what
      // gets sent.
      ByteArrayOutputStream baos = null;

      try
      {
        baos = new ByteArrayOutputStream();

        //store contents of the properties to the output stream
        preferencesProp.store(baos,
                        " Software Distribution preferences file.");
      }
      catch (IOException iox)
      {
        if (TWGRas.isTraceSW_DIST)
        {
          TWGRas.error(262144L,
                       "TWGSwDistPrefProp.closePreferences. IO Exception on preferences file.",
                       iox);
        }
      }

      // Command code 5 writes the file. Its parameters must come in this order: path, 64-bit size,
      // then contents.
      Command cmd = new Command(5L);
      cmd.SetDestinationAddress("FSClientNode");
      cmd.SetTimeOut(60000);

      //name of the preferences file
      String name = "Classes" + File.separator;
      name = name.concat(TWGSwDistConstants.PREF_PROPERTIES);

      byte[] buf = new byte[IntelByteBuffer.GetUTF8Length(name)];
      IntelByteBuffer.WriteUTF8(buf, name, 0);

      // Param 1: file to write
      cmd.AttachInputParm(buf);

      // The size goes as an 8-byte value written by WriteLong64 and must equal the byte count of
      // parameter 3. For example, a 120-byte stored file sends 120 in sizeBuf and 120 bytes of
      // contents.
      byte[] sizeBuf = new byte[8];
      IntelByteBuffer.WriteLong64(sizeBuf, baos.size(), 0);
      
      // Param 2: file's size
      cmd.AttachInputParm(sizeBuf);
      
      // Param 3: file's contents
      cmd.AttachInputParm(baos.toByteArray());
      
      try
      {
        sn.SendCommand(cmd);
      }
      catch (ServiceNodeClosedException SNErr)
      {}
      catch (InterruptedException TimeErr)
      {}
      catch (ServiceNodeException Err)
      {}

      rc = (int) cmd.ReturnCode();

      // A failed write is only traced. prefCreated is still cleared below, and the caller gets no
      // signal.
      if ((rc != 0) && (TWGRas.isTraceSW_DIST))
      {
        TWGRas.error(262144L,
                     "TWGSwDistPrefProp.closePreferences. RC=" + rc);
      }

      //Delete the sn since we won't be needing it anymore
      if (sn != null)
      {
        try
        {
          sn.Close();
        }
        catch (ServiceNodeException err)
        {
          //ignore
        }

        sn = null;
      }

      //must set prefCreated to false here in order for
      //saveAndClose routine to work in the preferences factory
      prefCreated = false;
    }
    else
    {
      //version later than 1.2

      try
      {
        //get the file system
        FileSource fs =  new FSServer(true);

        OutputStream os = null;

        // Writes to the same location openPreferences reads from, so the read path and the write
        // path must be kept in step.
        if (serverIsVersion3)
        {
            try
            {
                sn = new ServiceNode();
            } catch (BadServiceNodeImplException snix) {          
            } catch (ServiceNodeClosedException sncx) {           
            } catch (ServiceNodeException snx) {          
            }
            
            String dataDir = TWGConfigPropertiesRemote.get(sn, 
                                                           "twg.persistent.data.path",
                                                           null);
            
            //Delete the sn since we won't be needing it anymore
            if (sn != null)
            {
              try
              {
                sn.Close();
              }
              catch (ServiceNodeException err)
              {
                //ignore
              }

              sn = null;
            }
            
            dataDir = TWGSwDistConstants.addTrailingSeparator(dataDir);
            
            os = fs.getOutputStream(dataDir + TWGSwDistConstants.PREF_PROPERTIES_V3);
        }
        else
        {
        	String classesDir = 
	            fs.getRegStringValue("CurrentVersion", "Root") + "Classes"
	                + File.separator;
	        
	        os = fs.getOutputStream(classesDir + TWGSwDistConstants.PREF_PROPERTIES);        	
        }

        try
        {
          //store contents of the properties to the output stream
          preferencesProp.store(os, " Software Distribution preferences file.");
          
        }
        catch (IOException e)
        {
          e.printStackTrace();
        }
        finally
        {
          // Flush and close in finally so the stream is committed even if store throws. os is null
          // when getOutputStream itself failed.
          if (os != null)
          {
            try
            {
              os.flush();
              os.close();
              os = null;
            }
            catch (IOException e)
            {
              e.printStackTrace();
            }
          }
        }
      }
      catch (UserNotAuthorizedException e)
      {
        e.printStackTrace();
      }
      catch (FTException e)
      {
        e.printStackTrace();
      }
      catch (IOException e)
      {
        e.printStackTrace();
      }
    }

    if (TWGRas.isTraceSW_DIST)
    {
      TWGRas.exit(262144L, "TWGSwDistPrefProp.closePreferences. ");
    }
  }


  /**
   * This method is inherited from the CommandCompleteListener
   * interface.
   * 
   * @param cmd Command
   */
  public void CommandComplete(Command cmd)
  {
    if (TWGRas.isTraceSW_DIST)
    {
      TWGRas.entry(262144L,
                   "TWGSwDistPrefProp.CommandComplete. " + cmd.toString());
    }

    // Every return code takes the default branch, so completion is only traced and the code is not
    // acted on.
    int cmdReturnCode = (int) cmd.ReturnCode();

    switch (cmdReturnCode)
    {
      default:
        if (TWGRas.isTraceSW_DIST)
        {
          TWGRas.exit(262144L, "TWGSwDistPrefProp.CommandComplete. ");
        }

        return;
    }
  }  


  //true when the server version is 3.1 or later
  private static boolean serverIsVersion3 = TWGConVersion.getServerVersion() / 100000 >= 3101;

  //flag indicates if the preferences properties file has been created
  public static boolean prefCreated = false;

  //flag is set whenever an edit is made to the preferences
  public static boolean isDirty = false;

  //Instance of the multilocale bundle class
  private static MultiLocaleBundle mlb = null;
  private static Locale loc;

  //Instance of service node, used for NCA communication
  protected static ServiceNode sn = null;

  //preferences Properties
  public static Properties preferencesProp = null;

  //holds the bytes from the command's output
  private static byte[] outBuf = null;
  
  //multi locale bundle name
  private static final String RESOURCE_BUNDLE_NAME =
    "com.syrerio.twg.filetransfer.console.filetransferNLS";
}
