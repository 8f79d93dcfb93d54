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
 * This class represents redirector Properties. 
 * 
 * This class uses ServiceNode and Commands to communicate
 * directly with the NCA and modify the redirector
 * configuration properties file. 
 * 
 * IntelByteBuffer is used for utf-8 encoding of the
 * command parameters.
 * 
 */
public class TWGSwDistRedirectorProp
  implements CommandCompleteListener
{
  /**
   * This method reads the redirector configuration file, either
   * through a command to the NCA or through the file system.
   *
   */
  public static void openRedirector()
  {
    //create properties
    redirectorProp = new Properties();
    //initialize done flags
    serverDone = false;
    // Both done flags start false on each open. closeRedirector writes nothing until both are set
    // true again.
    clientDone = false;
    redirCreated = false;
    //initialize isDirty flag
    isDirty = false;


    int rc = 0;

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

    // Unlike the preferences class, this uses serverVersion, the raw server version divided by
    // 1,000,000, against 120 rather than the file-transfer version.
    if (serverVersion <= VERSION_V1_2)
    {
      System.out.println("Ver <= 1.2");
      boolean RC = true;
      //create a service node
      try
      {
        // Create's result and any exception set RC; on failure the method returns before any
        // command is sent.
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
        sn = null;
        return;
      }

      Command cmd = new Command(4L);
      cmd.SetDestinationAddress("FSClientNode");
      cmd.SetTimeOut(60000);

      String name = "Classes" + File.separator;
      name = name.concat(TWGSwDistConstants.CONFIG_PROPERTIES);

      byte[] buf = new byte[IntelByteBuffer.GetUTF8Length(name)];
      IntelByteBuffer.WriteUTF8(buf, name, 0);

      // Param 1: file to read
      cmd.AttachInputParm(buf);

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

      // Parameter 2 holds the file contents. On a nonzero code, outBuf is cleared and the
      // method returns before loading.
      if (rc == 0)
      {
        outBuf = cmd.DetachOutputParm(2);
      }
      else
      {
        outBuf = null;
      }

      //free up memory by deleting the sn.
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

      if (outBuf == null)
      {
        return;
      }

      try
      {
        ByteArrayInputStream bais = new ByteArrayInputStream(outBuf);
        redirectorProp.load(bais);
      }
      catch (FileNotFoundException fnfx)
      {
        // Unlike the rest of this class, these traces are not guarded by isTraceSW_DIST. Both
        // returns leave redirCreated false.
        TWGRas.debug(262144L,
                     "TWGSwDistRedirectorProp.openDirector. Redirector listing file not found.",
                     fnfx);
        return;
      }
      catch (IOException iox)
      {
        TWGRas.error(262144L,
                     "TWGSwDistRedirectorProp.openDirector. IO Exception on redirector file.",
                     iox);
        return;
      }

      // Set only on the 1.2 path. The later-version branch loads the file but never sets
      // redirCreated.
      redirCreated = true;
    }
    else //version later than 1.2
    {
      try
      {
        System.out.println("Ver > 1.2");
        //get the file system
        FileSource fs =  new FSServer(true);
        
        String dataLocation = null;
      
        // At 3.1 and later, the file sits under the server's persistent data path; below that, it
        // sits under the registry root's Classes directory.
        if (serverVersion >= VERSION_V3_1)
        {
          boolean RC;
          try
          {
              sn = new ServiceNode();
              if (!sn.Create())
              {
                RC = false;
              }
            } catch (BadServiceNodeImplException snix) {
              RC = false;
            } catch (ServiceNodeClosedException sncx) {
              RC=false;
            } catch (ServiceNodeException snx) {
              RC = false;
            }
            
            // The lookup runs before sn is closed, so the node must remain open for this call.
            String strPropDir = TWGConfigPropertiesRemote.get(sn, 
                                                        "twg.persistent.data.path",
                                                        null);
            
            strPropDir = TWGSwDistConstants.addTrailingSeparator(strPropDir);
            
            dataLocation = strPropDir + TWGSwDistConstants.CONFIG_PROPERTIES_V3;
            System.out.println("Ver >= 3.1");
            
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
        }
        else // Ver < 3.1
        {
          String strPropDir =
              fs.getRegStringValue("CurrentVersion", "Root") + "Classes"
                  + File.separator;
          dataLocation = strPropDir + TWGSwDistConstants.CONFIG_PROPERTIES;
          System.out.println("Ver < 3.1");
        }
        
        // Read and write share dataLocation logic with closeRedirector; both must change together.
        // The stream is not closed if load throws.
        InputStream is = fs.getInputStream(dataLocation);
        redirectorProp.load(is);

        is.close();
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
  }


  /**
   * This method writes the configuration properties file once both
   * the server and the client are done and the configuration has
   * been edited.
   *
   */
  public static void closeRedirector()
  {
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

    // Writing waits for both parties. If either flag is false, nothing happens, and redirCreated
    // is left as it was.
    if ( (serverDone) && (clientDone))
    {
      // Unedited configuration is never written back. Only the clean case clears redirCreated, in
      // the else branch below.
      if (isDirty)
      {
        // write the new properties file
        //
        if (serverVersion <= VERSION_V1_2)
        {
          System.out.println("Ver <= 1.2");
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
            TWGRas.error(262144L,
                         "TWGSwDistRedirectorProp.closeRedirector. Service node not created.");
            sn = null;
            redirCreated = false;
            return;
          }

          // If store throws, the partly written buffer is still sent as the file.
          ByteArrayOutputStream baos = new ByteArrayOutputStream();
          try
          {
            redirectorProp.store(baos, " Software Distribution configuration file.");
          }
          catch (IOException iox)
          {
            TWGRas.error(262144L,
                         "TWGSwDistRedirectorProp.closeRedirector. IO Exception on redirector file.",
                         iox);
          }

          // Write command: path, 8-byte size and contents must be attached in this order. The size
          // must match the content length.
          Command cmd = new Command(5L);
          cmd.SetDestinationAddress("FSClientNode");
          cmd.SetTimeOut(60000);

          String name = "Classes" + File.separator;
          name = name.concat(TWGSwDistConstants.CONFIG_PROPERTIES);

          byte[] buf = new byte[IntelByteBuffer.GetUTF8Length(name)];
          IntelByteBuffer.WriteUTF8(buf, name, 0);

          // Param 1: file to write
          cmd.AttachInputParm(buf);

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

          // A nonzero rc means the write failed and is reported.
          rc = (int) cmd.ReturnCode();
          if (rc != 0)
          {
            TWGRas.error(262144L,
                         "TWGSwDistRedirectorProp.closeRedirector. Write command failed, RC=" + rc);
          }

          //free up memory by deleting the sn.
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

          //must set redirCreated to false here in order for
          //saveAndClose routine to work in the redirector factory
          redirCreated = false;
        }
        else //version later than 1.2
        {
          System.out.println("Ver > 1.2");
          try
          {
            //get the file system
            FileSource fs =  new FSServer(true);

            String dataLocation = null;
      
            if (serverVersion >= VERSION_V3_1)
            {
              boolean RC;
              try
              {
                  sn = new ServiceNode();
                  if (!sn.Create())
                  {
                    RC = false;
                  }
                } catch (BadServiceNodeImplException snix) {
                  RC = false;
                } catch (ServiceNodeClosedException sncx) {
                  RC=false;
                } catch (ServiceNodeException snx) {
                  RC = false;
                }
                
                String strPropDir = TWGConfigPropertiesRemote.get(sn, 
                                                            "twg.persistent.data.path",
                                                            null);
                
                strPropDir = TWGSwDistConstants.addTrailingSeparator(strPropDir);
                
            	dataLocation = strPropDir + TWGSwDistConstants.CONFIG_PROPERTIES_V3;
            	System.out.println("Ver >= 3.1");
                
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
            }
            else // Ver < 3.1
            {
              String strPropDir =
                  fs.getRegStringValue("CurrentVersion", "Root") + "Classes"
                      + File.separator;
              dataLocation = strPropDir + TWGSwDistConstants.CONFIG_PROPERTIES;
              System.out.println("Ver < 3.1");
            }

            OutputStream os = null;

            try
            {
              // Opening the stream sits inside the inner try, so an IOException from it is caught
              // here and os stays null.
              os = fs.getOutputStream(dataLocation);

              redirectorProp.store(os, " Software Distribution configuration file.");
            }
            catch (IOException e)
            {
              e.printStackTrace();
            }
            finally
            {
              // Flush and close happen even after a failed store, so partial output is committed.
              if (os != null)
              {
                try
                {
                  os.flush();
                  os.close();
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
      }
      else
      {
        //must set redirCreated to false here in order for
        //saveAndClose routine to work in the redirector factory

        redirCreated = false;
      }
    }
  }


  /**
   * This method is inherited from the CommandCompleteListener
   * interface.
   * <p>
   * It gets the RC from the command just completed.
   * <p>
   * @param cmd Command
   */
  public void CommandComplete(Command cmd)
  {
    // All codes fall to default, so nothing depends on the return code here.
    int cmdReturnCode = (int) cmd.ReturnCode();

    switch (cmdReturnCode)
    {
      default:
        return;
    }
  }


  //flag indicates if the redirector file's done results have been sent
  public static boolean serverDone = false;
  /**
   * Set by outside code; closeRedirector writes only when both this and serverDone are true.
   */
  public static boolean clientDone = false;

  //flag indicates if the redirector properties file has been created
  public static boolean redirCreated = false;

  //flag is set whenever an edit is made to the configuration
  public static boolean isDirty = false;

  //Instance of the multilocale bundle class
  private static MultiLocaleBundle mlb = null;
  private static Locale loc;

  //Instance of service node, used for NCA communication
  protected static ServiceNode sn = null;

  //redirector Properties
  public static Properties redirectorProp = null;

  //indicates if both the server and client are done
  public static final int SERVER_DONE = 1;
  /**
   * SERVER_DONE and CLIENT_DONE are distinct bits (1 and 2), so combining both gives 3.
   */
  public static final int CLIENT_DONE = 2;

  //holds the bytes from the command's output
  private static byte[] outBuf = null;
  
  //multi locale bundle name
  private static final String RESOURCE_BUNDLE_NAME =
    "com.syrerio.twg.filetransfer.console.filetransferNLS";
  
  //server versions checked for
  private static int VERSION_V1_2 = 120; 
  private static int VERSION_V2_x = 200; 
  /**
   * The thresholds are compared with serverVersion; 310 marks the switch to the persistent data
   * path, and VERSION_V2_x is never read in this class.
   */
  private static int VERSION_V3_1 = 310; 
  
  //the server version as retrieved from the NCA
  private static int serverVersion = TWGConVersion.getServerVersion()/1000000;
}
