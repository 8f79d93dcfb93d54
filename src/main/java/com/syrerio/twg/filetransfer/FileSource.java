package com.syrerio.twg.filetransfer;

import com.syrerio.twg.console.TWGMainGUI;
import com.syrerio.twg.engine.TWGConExtension;
import com.syrerio.twg.engine.TWGConObject;
import com.syrerio.twg.engine.TWGConUser;
import com.syrerio.twg.libs.LongValueSet;
import com.syrerio.twg.libs.MultiLocaleBundle;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeException;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

/**
 * Base for the file systems the file transfer GUI browses; subclasses supply the operations, this
 * class shares one service node among all non-FSConsole instances.
 */
public abstract class FileSource implements FTConstants
{
   //make this variable protected to allow accesses by subclasses without additional accessors
   protected static ServiceNode FSServiceNode = null;

   //the object which keeps track of how many things in the gui
   //are using the service node, so we know when to turn it
   //off and give it up when no one is using it anymore.
   private static int snUseCount = 0;

   //make it static to this class so each FileSource can share it and lock
   //access to critical sections
   private static Object LOCK = new Object();

   public FileSource()
      throws FTException
   {
      //the first FileSource that is not an FSConsole opens the shared
      //service node; every such FileSource counts as one user of it
      synchronized(LOCK)
      {
         // FSConsole instances never open, use or count the service node; only the first other
         // FileSource creates it.
         if(FSServiceNode == null && !(this instanceof FSConsole))
         {
            try
            {
               FSServiceNode = new ServiceNode();

               // A node that could not be created is cleared from FSServiceNode, so the next
               // constructor tries again.
               if(!FSServiceNode.Create())
               {
                  FSServiceNode = null;
                  throw new FTException("The service node cannot be opened.",
                                                1062);
               }
            }
            catch(ServiceNodeException e1)
            {
               FSServiceNode = null;
               throw new FTException("The service node cannot be opened.",
                                            1062);
            }
         }

         //count this object as a user of the service node
         if(!(this instanceof FSConsole))
            snUseCount++;
      }
   }

   //releases one use of the shared service node and closes it
   //when no one is using it anymore.
   protected static void removeFSServiceNodeUse()
      throws FTException
   {
      synchronized(LOCK)
      {
         // Does nothing once the node is closed, so a late call after the last close does not make
         // the count negative.
         if(FSServiceNode != null)
         {
            snUseCount--;

            if(snUseCount == 0)
            {
               // If Close throws, FSServiceNode stays set with a count of zero, so the next user
               // reuses it and the next release tries to close it again.
               try
               {
                  FSServiceNode.Close();
                  FSServiceNode = null;
               }
               catch(ServiceNodeException e2)
               {
                  e2.printStackTrace();
               }
            }
         }
      }
   }

   /**
    * True only when the current console user holds the "engine.serverFileAccess" privilege.
    */
   public static boolean hasServerFSAccess()
   {
      return TWGConUser.currentHasPrivilege("engine.serverFileAccess");
   }

   /**
    * Returns the version of the installed file transfer extension, or -1 if
    * it cannot be found or its version is not a number.
    */
   public static float getFiletransferVersion(Locale loc, MultiLocaleBundle ourBundle)
   {
      // -1 is returned when there is no main console, no extension with the bundle's
      // "extension.name", or a version that does not parse; for example "4.2" gives 4.2.
      float rc = -1f;
      TWGMainGUI mainGUI = TWGMainGUI.getMainConsole();

      if(mainGUI != null)
      {
         LongValueSet exts = mainGUI.getAllExtensions();
         TWGConExtension ft = null;

         // The first extension whose name matches wins; FindObject is assumed to return a
         // TWGConExtension for every value in the set.
         for(int i = 0; i < exts.Length(); i++)
         {
            TWGConExtension ext = (TWGConExtension)TWGConObject.FindObject(exts.GetValue(i));

            if(ext.ExtensionName().equals(ourBundle.getString(loc, "extension.name")))
            {
               ft = ext;
               break;
            }
         }

         if(ft != null)
         {
            String temp = ft.VersionName();
            try
            {
               rc = Float.valueOf(temp).floatValue();
            }
            catch(NumberFormatException e)
            {
               e.printStackTrace();
            }
         }
      }

      return rc;
   }

   public abstract void setHostname(String name);
   public abstract String getHostname();

   public abstract int getFileSourceState();

   public abstract void refresh()
      throws FTException;

   public abstract boolean getDirectoryTree(FSTObject directory)
      throws FTException;

   public abstract FSTObject[] getRootLevel()
      throws FTException;

   public abstract boolean exists(String path)
      throws FTException;

   public abstract boolean isFile(String path)
      throws FTException;

   public abstract boolean isDirectory(String path)
      throws FTException;

   public abstract boolean isAbsolute(String path);

   public abstract boolean canWrite(String path)
      throws FTException;

   public abstract boolean canWrite(FSTObject file)
      throws FTException;

   public abstract boolean canRead(String path)
      throws FTException;

   public abstract boolean canRead(FSTObject file)
      throws FTException;

   public abstract boolean deleteFile(String path)
      throws FTException;

   public abstract boolean deleteFile(FSTObject file)
      throws FTException;

   public abstract long getFileSize(String path)
      throws FTException;

   public abstract long getFileSize(FSTObject file)
      throws FTException;

   public abstract boolean mkdir(String path)
      throws FTException;

   public abstract boolean mkdir(String path, FileAttrs attrs)
      throws FTException;

   public abstract boolean mkdir(FSTObject directory)
      throws FTException;

   public abstract boolean renameFile(String oldPath, String newPath)
      throws FTException;

   public abstract boolean renameFile(FSTObject file, String newName)
      throws FTException;

   public abstract InputStream getInputStream(String path)
      throws FTException;

   public abstract InputStream getInputStream(FSTObject file)
      throws FTException;

   public abstract OutputStream getOutputStream(String path)
      throws FTException;

   public abstract OutputStream getOutputStream(FSTObject file)
      throws FTException;

   public abstract String getRegStringValue(String rootkey, String valuename)
      throws FTException;

   public abstract byte[] getRegBytesValue(String rootkey, String valuename)
      throws FTException;

   public abstract int getRegIntValue(String rootkey, String valuename)
      throws FTException;

   public abstract String getEnvironmentVariable(String envElement)
      throws FTException;

   public abstract FileAttrs getFileAttributes(String path)
      throws FTException;

   public abstract FileAttrs getFileAttributes(FSTObject file)
      throws FTException;

   public abstract String getDriveDelimiter();

   public abstract String getPathDelimiter();

   public abstract String getNameDelimiter();

   public abstract String getRootDelimiter();

   public abstract String getSearchString();

   public abstract String getDefaultEncoding();

   /**
    * Releases what this FileSource holds when it is no longer needed.
    */
   public abstract void cleanup() throws FTException;

}
