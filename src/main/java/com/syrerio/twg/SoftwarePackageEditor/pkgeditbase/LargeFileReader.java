package com.syrerio.twg.SoftwarePackageEditor.pkgeditbase;

import com.syrerio.twg.SoftwarePackageEditor.DumpStackTrace;
import com.syrerio.twg.libs.BadServiceNodeImplException;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeClosedException;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.log.TWGRas;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.NotSerializableException;

/*******************************************************************************
 * This thread reads a file and sends its content in blocks to a destination
 * address, then releases the read lock on the package.
 ******************************************************************************/

class LargeFileReader extends Thread
{
   String fileName;
   String destAddress;
   String packName;
   TWGSwPackageAccessManager twgAccessManager;

   /**
    * Each full block sent is 24 KB, that is 24576 bytes.
    */
   protected static final int SEND_BLOCK_SIZE = 24*1024;
   /**
    * Twice the block size: 49152 bytes.
    */
   protected static final int LARGE_FILE_SIZE = 2 * SEND_BLOCK_SIZE;

   /*
    * This is the constructor for this thread, it just sets some instance variables
    */
   LargeFileReader(String fileName, String destAddress, String packName)
   {
       if (TWGRas.isTraceSW_DIST) TWGRas.entry(262144L, "Entering " +
            "TWGPackageTaskServer.LargeFileReader() - fileName = " + fileName);

       // Store the specified name of the file to read
       this.fileName = fileName;

       // Save the destination address for the file content
       this.destAddress = destAddress;

       // Save the name of the package we are processing
       this.packName = packName;

       // Get an access manager to let us deal with read lock of this file
       twgAccessManager = new TWGSwPackageAccessManager();

       if (TWGRas.isTraceSW_DIST) TWGRas.entry(262144L, "Entering " +
           "TWGPackageTaskServer.LargeFileReader() - fileName = " + fileName);
   }

   /*
    * This is the thread entry point, it causes the file of interest to be read
    * and the content sent back to the specified destination
    */
   public void run()
   {
       if (TWGRas.isTraceSW_DIST) TWGRas.entry(262144L, "Entering " +
           "TWGPackageTaskServer.run()");

       BufferedInputStream bis = null;

       try
       {
          byte [] temp = new byte[SEND_BLOCK_SIZE];

          // Open the file for reading
          bis = new BufferedInputStream(new FileInputStream(fileName));

          // Create service node to use to send the file blocks to the object endpoint
          ServiceNode sn = new ServiceNode();

          // Create the command info for the block send command to use
          Command blkSend = new Command(1L);
          blkSend.SetDestinationAddress(destAddress);

          // Full blocks are sent while at least one block's worth is reported available; for
          // example a 60000 byte file goes out as two 24576 byte blocks, then a final 10848 byte
          // block.
          while (bis.available() >= SEND_BLOCK_SIZE)
          {
             //read SEND_BLOCK_SIZE bytes from the file and send to endpoint
             int numRead = 0;

             // A single read may return fewer bytes than asked for, so reading repeats until the
             // buffer is full or end of file is reached.
             while(numRead < temp.length)
             {
                int result = bis.read( temp, numRead, temp.length - numRead );

                if(result == -1)
                   break;

                numRead += result;
             }

             // Send the data to the specified destination
             blkSend.ResetInput();
             blkSend.ResetOutput();
             blkSend.SetCommandCode(1L);
             blkSend.SetDestinationAddress(destAddress);
             blkSend.AddInputParm(temp);

             if (!sn.SendCommand(blkSend))
             {
                 TWGRas.error(262144L, "TWGPackageTaskServer.LargeFileReader.run() " +
                     "- Error, send failed!!!!!");
                 // On a failed send the lock is released here and the method returns, skipping the
                 // release at the end of run.
                 twgAccessManager.releaseLockForRead(packName, destAddress);
                 bis.close();
                 sn.Close();
                 return;
              }
              else
              {
                 // A return code of 1 is the only value treated as success for a block.
                 if (blkSend.ReturnCode()!= 1L)
                 {
                    TWGRas.error(262144L, "TWGPackageTaskServer.LargeFileReader.run() " +
                        "- Error, command failure received!!!!");
                    twgAccessManager.releaseLockForRead(packName, destAddress);
                    bis.close();
                    sn.Close();
                    return;
                 }
             }
          }

          // send last bit from small full or partial block
          temp = new byte[bis.available()];
          int numRead = 0;

          while(numRead < temp.length)
          {
             int result = bis.read( temp, numRead, temp.length - numRead );

             if(result == -1)
                break;

             numRead += result;
          }

          // Send the data to the specified destination
          blkSend.ResetInput();
          blkSend.ResetOutput();
          blkSend.SetCommandCode(1L);
          blkSend.SetDestinationAddress(destAddress);
          blkSend.AddInputParm(temp);

          if (!sn.SendCommand(blkSend))
          {
             TWGRas.error(262144L, "TWGPackageTaskServer.LargeFileReader.run() " +
                 "- Error, send failed!!");
             // The stream is not closed here; the finally block closes it on this return path.
             twgAccessManager.releaseLockForRead(packName, destAddress);
             sn.Close();
             return;
          }
          else
          {
             if (blkSend.ReturnCode()!= 1L)
             {
                TWGRas.error(262144L, "TWGPackageTaskServer.LargeFileReader.run() " +
                    "- Error, command failure recevied!!");
                twgAccessManager.releaseLockForRead(packName, destAddress);
                sn.Close();
                return;
             }
          }

          // Done all the blocks so send the complete
          blkSend.ResetInput();
          blkSend.ResetOutput();
          // Command code 2 follows the data blocks; code 1 carries each block. The destination set
          // earlier is left on the command.
          blkSend.SetCommandCode(2L);

          if (!sn.SendCommand(blkSend))
          {
             TWGRas.error(262144L, "TWGPackageTaskServer.LargeFileReader.run() " +
                 "- Error, send complete failed!");
             twgAccessManager.releaseLockForRead(packName, destAddress);
             sn.Close();
             return;
          }
          else
          {
             // A return code other than 1 releases the lock and returns early; on code 1 the lock
             // is released at the end of run instead.
             if (blkSend.ReturnCode()!= 1L)
             {
                if (TWGRas.isTraceSW_DIST) TWGRas.debug(262144L, 
                    "TWGPackageTaskServer.LargeFileReader.run() " +
                    "- send complete succeeded. ");
                twgAccessManager.releaseLockForRead(packName, destAddress);
                sn.Close();
                return;
             }
          }

          sn.Close();
       }
       catch (InterruptedException e)
       {
          TWGRas.error(262144L, "TWGPackageTaskServer.LargeFileReader.run() " +
             "- Error InterruptedException, could not read file. " + e);
       }
       catch (NotSerializableException e)
       {
          TWGRas.error(262144L, "TWGPackageTaskServer.LargeFileReader.run() " +
             "- Error NotSerializableException, could not read file. " + e);
       }
       catch (BadServiceNodeImplException e)
       {
          TWGRas.error(262144L, "TWGPackageTaskServer.LargeFileReader.run() " +
             "- Error BadServiceNodeImplException, failed. " + e);
       }
       catch (ServiceNodeClosedException e)
       {
          TWGRas.error(262144L, "TWGPackageTaskServer.LargeFileReader.run() " +
             "- Error ServiceNodeClosedException, failed. " + e);
       }
       catch (ServiceNodeException e)
       {
           TWGRas.error(262144L, "TWGPackageTaskServer.LargeFileReader.run() " +
             "- Error ServiceNodeException, failed. " + e);
       }
       catch (FileNotFoundException e)
       {
          TWGRas.error(262144L, "TWGPackageTaskServer.LargeFileReader.run() " +
             "- Error FileNotFoundException, failed. " + e);
       }
       catch (IOException e)
       {
          TWGRas.error(262144L, "TWGPackageTaskServer.LargeFileReader.run() " +
             "- Error IOException, failed. " + e);
       }
       finally
       {
          // If we opened the input stream, close it
          if (bis != null)
          {
             // The finally block runs on every return path, including the early ones that already
             // closed the stream, so close may be called twice.
             try {bis.close();}
             catch(IOException e) {TWGRas.error(262144L, "TWGPackageTaskServer.LargeFileReader.run() - Error\n" + DumpStackTrace.getStackTraceAsString(e));}
          }
       }

       // Release the read lock
       twgAccessManager.releaseLockForRead(packName, destAddress);

       if (TWGRas.isTraceSW_DIST) TWGRas.exit(262144L, 
           "Exiting TWGPackageTaskServer.run()");
   }
}
