/*
 * Implements the NetIPC security manager. It keeps two settings as marker files in the data
 * directory: public inbound access is closed while the "secured" file exists, and encryption is
 * required while the "encrypted" file exists, whose first character holds the cipher as a decimal
 * digit. The constructor stores the single instance in the static `node` field, which the static
 * accessors then read. The shared transport delivers authentication and key-exchange datagrams to
 * DatagramReceived, which passes key material to DHKeyManager and SymmetricKeyManager and records
 * finished exchanges on SystemNode and SymmetricKeyStatus. SecMgr commands enter through
 * CommandReceived and are dispatched to private handlers that fill output parms and set the return
 * code.
 */
package com.syrerio.twg.netipc;

import static com.syrerio.twg.netipc.TWGDatagram.*;

import com.syrerio.twg.gateway.DES;
import com.syrerio.twg.libs.BadServiceNodeImplException;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeClosedException;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.libs.StringList;
import com.syrerio.twg.libs.StringValueSet;
import com.syrerio.twg.libs.TWGBadPasswordException;
import com.syrerio.twg.libs.TWGBadUserIDException;
import com.syrerio.twg.libs.TWGEnvironment;
import com.syrerio.twg.libs.UserIDSecurity;
import com.syrerio.twg.libs.pwd;
import com.syrerio.twg.log.TWGAuditLog;
import com.syrerio.twg.log.TWGAuditManager;
import com.syrerio.twg.log.TWGRas;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Acts as both a datagram listener and a command service node named "SecMgr". Instance fields
 * cache the two file-backed settings. The public service list and the `node` reference are static,
 * so every static accessor depends on the constructor having run once.
 */
public class TWGSecMgrServiceNode extends ServiceNode
   implements TWGDatagramListener, TWGIPCSecurityModuleConstants
{
   // Encryption types
   private static final byte ENCRYPT_TYPE_XOR = 0;
   private static final byte ENCRYPT_TYPE_DES = 1;

   
   // Level for NetIPC access
   private static final int NETIPC_ADMIN_LEVEL = 0;
   /**
    * CheckNetIPCLevel writes this value as a ULONG on any non-manager node. A manager reports
    * NETIPC_ADMIN_LEVEL (0) instead.
    */
   private static final int NETIPC_CLIENT_LEVEL = 1;
   
   // Files for storing
   private static final String FILENAME_SECURED = TWGEnvironment.getDataDirectory() + File.separator + "secured";
   /**
    * Only the existence of FILENAME_SECURED matters, while FILENAME_ENCRYPTED also carries
    * content. setEncryption writes its first character as one decimal digit, and loadEncrypted and
    * getCipher read that digit back with Character.digit.
    */
   private static final String FILENAME_ENCRYPTED = TWGEnvironment.getDataDirectory() + File.separator + "encrypted";   
   
   // Global views of secured and encrypted status
   private boolean isOpenPublic;
   /**
    * Becomes true once key objects have been created for an enabled setting. The new-key and
    * refresh-keys commands check this flag and return 7 while it is false.
    */
   private boolean isEncrypted = false;
   /**
    * Follows the existence of the encrypted file: loadEncrypted sets it at construction and
    * setEncryption sets it on every change. isEncryptionRequired returns it whenever an instance
    * exists.
    */
   private boolean isEncryptionReqd = false;
   /**
    * Holds -1 until loadEncrypted or setEncryption assigns it, and returns to -1 when encryption
    * is disabled. getCipher returns it unchanged whenever an instance exists, so callers can see
    * -1.
    */
   private int cipher = -1;
   
   // Shared instance of this class
   private static TWGSecMgrServiceNode node;

   // Public services list
   private static StringList pub_svcs = new StringList();

   private static final int LEN_ACCESS_REQ_PARM0 = 4;
   
   // NetIPC inbound security status
   public static boolean CheckPublicService(String service)
      {
      // Membership test on a static list that starts empty on each class load. Because the list is
      // private, it changes only through AddPublicService and DeletePublicService.
      return pub_svcs.ContainsString(service);
      }
   
   public static boolean isAccessRequestSupported()
      {
      // Returns true unconditionally, so isPublicCommandCode depends only on the command code it
      // is given.
      return true;
      }

   public static boolean isPublicCommandCode(int cc)
   {
      // True for exactly two codes, the encryption-method query and the access request. Every
      // other command code returns false.
      if( isAccessRequestSupported()
      &&
      (cc==SECMGR_SECMOD_ENCRYPT_QUERY_COMMAND ||
       cc==SECMGR_SECMOD_ACCESS_REQ_COMMAND)) {
	   return true;
       }
      return false;
   }

   public static boolean isOpenPublic()
      {
      // Re-reads the marker file on each call, so an external change to the file is seen here. If
      // no instance has been constructed yet, `node` is null and this throws NullPointerException.
      node.loadOpenPublic();
      return node.isOpenPublic;
      }
   
   public static void disableOpenPublic()
   {
      // Writes the secured marker file through the instance, which closes public access. Like
      // isOpenPublic, it needs a constructed instance.
      node.setOpenPublic(false);
      return;
   }
   
   public TWGSecMgrServiceNode() throws BadServiceNodeImplException,
                                        ServiceNodeClosedException,
                                        ServiceNodeException
      {
      // Initialize service node flags
      super("SecMgr");

      if(TWGRas.isTraceNETIPC)
         TWGRas.entry(TWGRas.NETIPC, "TWGSecMgrServiceNode.<init>");  

      // Publishes the instance before the settings are loaded. From here on, the static accessors
      // read instance fields instead of the files.
      node = this;
      
      loadOpenPublic();
      loadEncrypted();
      
      // Because `node` is already set, this returns the isEncryptionReqd value that loadEncrypted
      // just read. A ServiceNodeException from createEncryptionObjects ends construction before
      // any datagram listener is registered.
      if (isEncryptionRequired()) {
    	  createEncryptionObjects();
    	  isEncrypted = true;
	  }

      // Initialize the modules
      TWGIPCSecurityModuleManager.InitializeModules(TWGIPCTransport.isManager());
      
      // Register to receive security datagrams
      TWGIPCTransport net = TWGIPCTransport.getSharedTransport();  
      // Listeners are registered last, so no datagram reaches DatagramReceived before the settings
      // and keys are in place. Each of the nine types registered here has its own case in
      // DatagramReceived.
      net.registerDatagramListener(DGRAM_AUTH_REQ, this); 
      net.registerDatagramListener(DGRAM_AUTH_RESP, this); 
      net.registerDatagramListener(DGRAM_AUTH_CHAL, this); 
      net.registerDatagramListener(DGRAM_SEND_DH, this); 
      net.registerDatagramListener(DGRAM_SEND_ENCRYPT, this); 
      net.registerDatagramListener(DGRAM_SEND_ENCRYPT_ACK, this); 
      net.registerDatagramListener(DGRAM_SEND_DH_ACK, this); 
      net.registerDatagramListener(DGRAM_SEND_DH_VER, this); 
      net.registerDatagramListener(DGRAM_SEND_DH_VER_ACK, this); 

      if(TWGRas.isTraceNETIPC)
         TWGRas.exit(TWGRas.NETIPC, "TWGSecMgrServiceNode.<init>");
      }

   /**
    * Closes the key managers before the base class close. On a manager, closeEncryptionObjects
    * also closes SymmetricKeyStatus.
    */
   public synchronized boolean Close() throws ServiceNodeException
      {
      // Shut down any foundational objects
      closeEncryptionObjects();
      return super.Close();
      }
   
   /**
    * Public access counts as open exactly when the secured file does not exist. The file's content
    * is never read.
    */
   private void loadOpenPublic()
      {
      File file = new File( FILENAME_SECURED );
      isOpenPublic = ( !file.exists() );
      }
   
   /**
    * Updates the cached flag first and the file second. Opening deletes the marker file, and
    * closing creates it with one written character.
    */
   private void setOpenPublic(boolean open)
      {
      isOpenPublic = open;
      File file = new File( FILENAME_SECURED );
      if( isOpenPublic )
         file.delete();
      else
         {
         try
            {
            FileWriter writer = new FileWriter( file );
            // Only the file's existence is checked anywhere, so the single character written here
            // is never read back.
            writer.write( 1 );
            writer.close();
            }
         catch( IOException e )
            {
            // A failed write is only logged. isOpenPublic re-reads the file, so the state it
            // reports afterwards depends on whether the file was actually created.
            TWGRas.error(TWGRas.NETIPC, "TWGSecMgrServiceNode.setOpenPublic: Error attempting to secure system",e);
            }
         }
      }
   
   // Encryption flags
   public static boolean isEncryptionEnabled()
      {
         // Reports false while no instance exists, unlike isEncryptionRequired, which falls back
         // to checking the file.
         boolean enabled = false;
         if( node != null )
            {
            enabled = node.isEncrypted;
            }
         return enabled;
      }
      
   /**
    * With an instance, it answers from the cached flag. Without one, it checks the encrypted
    * marker file directly, so it can be called before construction.
    */
   public static boolean isEncryptionRequired()
   {
      boolean required = false;
      if( node != null )
      {
         required = node.isEncryptionReqd;
      } else {
          File file = new File(FILENAME_ENCRYPTED);
          required = file.exists();
      }
      return required;
   }
   
      
   /**
    * Dereferences `node`, so it needs a constructed instance. On the disable path setEncryption
    * never clears enableSuccessful, so this returns true unless an exception escapes it.
    */
   public static boolean disableEncryption()
      {
         boolean disableSuccessful = false;
         try {
            disableSuccessful = node.setEncryption(false,ENCRYPT_TYPE_XOR);
         }
         catch (ServiceNodeException snEx) {}
         // We'll only had an exception if we're enabling
         return disableSuccessful;
      }
   
   /**
    * Enabling persists the cipher digit, builds the key objects and sets isEncrypted. Disabling
    * clears the flags, closes the key objects and deletes the file. It returns false when a
    * manager passed an invalid cipher or when the file write failed, yet the enable still goes
    * ahead in both cases.
    */
   private boolean setEncryption(boolean encrypt,int newCipher)
      throws ServiceNodeException
      {
         boolean enableSuccessful = true;
         isEncryptionReqd = encrypt;
         if (isEncryptionReqd) {
             // Only a manager chooses the cipher. Any other node records ENCRYPT_TYPE_XOR (0) even
             // when encryption is being enabled.
             if (TWGIPCTransport.isManager()) {
                if (SymmetricKeyInformation.isValidCipher(newCipher)) {
                   cipher = newCipher;
                }
                else {
                   // When isValidCipher rejects the requested value, TRIPLE_DES is used instead
                   // and the error is logged. Encryption is still enabled, but the call returns
                   // false.
                   cipher = SymmetricKeyInformation.TRIPLE_DES;
                   enableSuccessful = false;
                   TWGRas.error(TWGRas.NETIPC,"TWGSecMgrServiceNode.setEncryption: Error attempting to set encryption algorithm to "+newCipher+".  TripleDES set by default.");
                }
             }
             else {
                cipher = ENCRYPT_TYPE_XOR;
             }
         }
         else {
            cipher = ENCRYPT_TYPE_XOR;
         }
         if (isEncryptionReqd) {
         try
         	{
         	File encryptFile = new File(FILENAME_ENCRYPTED);
            FileWriter writer = new FileWriter( encryptFile );
            // Character.forDigit stores a single decimal digit, so cipher 4 is written as '4'. A
            // value outside 0 to 9 would be written as the null character, which Character.digit
            // later reads back as -1.
            writer.write(Character.forDigit(cipher, 10));
            writer.close();
         	}
         catch (IOException e)
         	{
         	TWGRas.error(TWGRas.NETIPC, "TWGSecMgrServiceNode.setEncryption: Error attempting to set encryption", e);
         	enableSuccessful = false;
         	}
         // Runs even if the file write failed, so the keys exist for this session. isEncrypted is
         // assigned only after createEncryptionObjects returns, so if it throws, isEncrypted keeps
         // its old value while isEncryptionReqd is already true.
         createEncryptionObjects();
         isEncrypted = encrypt;
         }
      else {
         // Clears the flag before the key objects close, then resets the cipher to -1 after the
         // file is removed.
         isEncrypted = encrypt;
         closeEncryptionObjects();
         File encryptFile = new File(FILENAME_ENCRYPTED);
         if (encryptFile.exists()) {
            encryptFile.delete();
         }
         cipher = -1;
      }
      return enableSuccessful;
   }
   
   /**
    * With an instance, it returns the cached cipher. Without one, it parses the file. A missing
    * file gives ENCRYPT_TYPE_XOR (0), and a non-digit gives -1, which a manager replaces with
    * TRIPLE_DES and other nodes keep. On a read error, a manager falls back to TRIPLE_DES and any
    * other node to XOR.
    */
   protected static int getCipher()
   {
      int retCipher = ENCRYPT_TYPE_XOR;
      if( node != null )
      {
      	retCipher = node.cipher;
      } else {
	      File file = new File(FILENAME_ENCRYPTED);
         if (file.exists()) {
            try {
               FileReader reader = new FileReader(file);
               retCipher = Character.digit((char)reader.read(), 10);
               if ((!SymmetricKeyInformation.isValidCipher(retCipher)) && (TWGIPCTransport.isManager())) {
                  TWGRas.error(TWGRas.NETIPC,"TWGSecMgrServiceNode.getCipher: Error attempting to read encryption algorithm from encrypted file.  Value = "+retCipher+" is not valid.");
                  retCipher = SymmetricKeyInformation.TRIPLE_DES;                  
               }
               reader.close();
            }
            catch (IOException e) {
               TWGRas.error(TWGRas.NETIPC,"TWGSecMgrServiceNode.getCipher: Error attempting to read encryption file: ",e);
               if (TWGIPCTransport.isManager()) {
                  TWGRas.error(TWGRas.NETIPC,"TWGSecMgrServiceNode.getCipher: Error attempting to read encryption algorithm from encrypted file.");
                  retCipher = SymmetricKeyInformation.TRIPLE_DES;   
               }
               else {
                  retCipher = ENCRYPT_TYPE_XOR;
               }
            }
         }
      }
      return retCipher;
   }
   /**
    * Applies the same parsing and fallbacks as getCipher's file branch but stores the result in
    * the instance. When the file is missing, the required flag is false and cipher keeps its
    * initial -1.
    */
   private void loadEncrypted()
      {
         File file = new File( FILENAME_ENCRYPTED );
         isEncryptionReqd = file.exists();
         if (isEncryptionReqd) {
            try {
               FileReader reader = new FileReader(file);
               cipher = Character.digit((char)reader.read(), 10);
               if ((!SymmetricKeyInformation.isValidCipher(cipher)) && (TWGIPCTransport.isManager())) {
                  TWGRas.error(TWGRas.NETIPC,"TWGSecMgrServiceNode.loadEncrypted: Error attempting to set encryption algorithm from encrypted file.  Value = "+cipher+" is not valid.  TripleDES set by default.");
                  cipher = SymmetricKeyInformation.TRIPLE_DES;                  
               }
               reader.close();
            }
            catch( IOException e ) {
                TWGRas.error(TWGRas.NETIPC, "TWGSecMgrServiceNode.loadEncrypted: Error attempting to read encryption file", e);
                if (TWGIPCTransport.isManager()) {
                   TWGRas.error(TWGRas.NETIPC,"TWGSecMgrServiceNode.loadEncrypted: Error attempting to set encryption algorithm from encrypted file.  TripleDES set by default.");
                   cipher = SymmetricKeyInformation.TRIPLE_DES;   
                }
                else {
                   cipher = ENCRYPT_TYPE_XOR;
                }
            }
         }
      }
   
   private void createEncryptionObjects()
      throws ServiceNodeException
      {
         // A local DH key pair is generated only if none exists yet. The check is then repeated
         // together with the local UID, so a failed generation is also caught.
         DHKeyManager dhKeyMgr = DHKeyManager.getInstance();
         if (dhKeyMgr.getLocalDHKeyInformation() == null) {
        	 dhKeyMgr.generateNewKey();         
         }
         // A UID of 0 or a still-missing key pair throws ServiceNodeException. In the constructor
         // that aborts setup, and inside the update command it becomes return code 1.
         if ((dhKeyMgr.getLocalUID() == 0) || (dhKeyMgr.getLocalDHKeyInformation() == null)) {
         	TWGRas.error(TWGRas.NETIPC,"TWGSecMgrServiceNode.createEncryptionObjects: the local UID = "+SymmetricKeyManager.getInstance().getLocalUID());
            TWGRas.error(TWGRas.NETIPC,"TWGSecMgrServiceNode.createEncryptionObjects: the local UID could not be obtained from the service node or a local DH key pair could not be generated.");
            throw new ServiceNodeException("the local UID could not be obtained from the service node or a local DH key pair could not be generated.");
         }
         SymmetricKeyManager symKeyMgr = SymmetricKeyManager.getInstance();
         // Only a manager also requires a non-zero UID from SymmetricKeyManager. Other nodes skip
         // this check.
         if ((symKeyMgr != null) && (TWGIPCTransport.isManager()) && (symKeyMgr.getLocalUID() == 0)) {
            TWGRas.error(TWGRas.NETIPC,"TWGSecMgrServiceNode.createEncryptionObjects: the local UID = "+SymmetricKeyManager.getInstance().getLocalUID());
            TWGRas.error(TWGRas.NETIPC,"TWGSecMgrServiceNode.createEncryptionObjects: the local UID could not be obtained from the service node or a local key could not be generated.");
            throw new ServiceNodeException("the local UID could not be obtained from the service node or a local key could not be generated.");
         }
      }
   
   /**
    * SymmetricKeyStatus is closed only on a manager. The symmetric and DH key managers are closed
    * on every node.
    */
   private void closeEncryptionObjects()
      {
         if (TWGIPCTransport.isManager()) {
            SymmetricKeyStatus.getInstance().close();
         }
         SymmetricKeyManager.getInstance().close();
         DHKeyManager.getInstance().close();
      }


   /**
    * Dispatches on the type byte at buf[0], one case per listener type registered in the
    * constructor. For authentication replies, a failed send is ignored without logging, while the
    * key-exchange cases log send failures.
    */
   public void DatagramReceived(byte[] buf, int len, TWGNetAddress address)
      {
      if( TWGRas.isTraceNETIPC && TWGRas.isTraceHigh )
         TWGRas.entryH(TWGRas.NETIPC, "TWGSecMgrServiceNode.DatagramReceived: type 0x" +
                                         Integer.toHexString( buf[0]&0xFF ) +
                                         " from " + address );
      long timestamp = System.currentTimeMillis();     // For debugging

      // The transfer ID is passed unchanged to SendAuthChallenge, SendAuthResponse and
      // GrantInbound. The key-exchange cases do not use it.
      int xfer_id = TWGDatagram.GetXferID(buf);

      switch( buf[0] )
         {
         case DGRAM_AUTH_REQ:  // NetIPC client authentication request
            {
            if( TWGRas.isTraceNETIPC && TWGRas.isTraceHigh )
               TWGRas.debugH(TWGRas.NETIPC, "TWGSecMgrServiceNode.DatagramReceived: DGRAM_AUTH_REQ");
            int cnt = 0;
            int off_bid = 0;
            int i;
            // Skips the first zero-terminated field starting at offset 13, and the bid block
            // starts just after its terminator. For example, a zero at buf[20] ends the loop with
            // i = 21, so off_bid becomes 21 when 21 < len.
            for( i = 13; i < len && cnt < 1; i++ )
               {
               if( buf[i] == 0 )  // Look for terminator
                  ++cnt;
               }
            // If no terminator is found, or the terminator is the last byte, i equals len. off_bid
            // then stays 0, no module is consulted, and the sender is granted an empty privilege
            // set.
            if( i < len )         // Beginning of BID block found
               off_bid = i;
            
            boolean challenged = false;
            StringValueSet privs = new StringValueSet();
            if( off_bid > 0 )     // Was there data?
               {
               IntelByteBuffer chalblk = new IntelByteBuffer(0);
               int rc = TWGIPCSecurityModuleManager.TestAllBids(address.getProtocolName(),
                                                                address.getAddressName(), 
                                                                buf, off_bid, chalblk, privs);
               // An rc of 1 starts a challenge round. Any other rc falls through to GrantInbound
               // with whatever privileges the modules placed in privs.
               if( rc == 1 )      // Security module issued a challenge
                  {
                  try
                     {
                     TWGDatagram.SendAuthChallenge(address, xfer_id, chalblk.GetBuffer());
                     }
                  catch( IOException ioe )
                     {
                     }
                  // Set even when sending the challenge failed, so a failed send still suppresses
                  // the grant for this request.
                  challenged = true;
                  }
               }
            if( !challenged )    // If security module did not issue challenge, then...
               address.GrantInbound(privs, xfer_id);
            }
            break;

         case DGRAM_AUTH_RESP:  // NetIPC client authentication response
            {
            if( TWGRas.isTraceNETIPC && TWGRas.isTraceHigh )
               TWGRas.debugH(TWGRas.NETIPC, "TWGSecMgrServiceNode.DatagramReceived: DGRAM_AUTH_RESP");
            IntelByteBuffer chalblk = new IntelByteBuffer(0);
            StringValueSet privs2 = new StringValueSet();
            // Like challenges below, the response payload is read from offset 3.
            int rc = TWGIPCSecurityModuleManager.TestAllResponses(address.getProtocolName(),
                                                                  address.getAddressName(),
                                                                  buf, 3, chalblk, privs2);
            // An rc of 1 keeps the exchange going with another challenge under the same transfer
            // ID. Any other rc grants the privileges gathered in privs2, so the rounds end only
            // when the modules stop returning 1.
            if( rc == 1 )      // Security module issued another challenge
               {
               if( TWGRas.isTraceNETIPC && TWGRas.isTraceHigh )
                  TWGRas.debugH(TWGRas.NETIPC, "TWGSecMgrServiceNode.DatagramReceived: sending more challenges to "+address);
               try
                  {
                  TWGDatagram.SendAuthChallenge(address, xfer_id, chalblk.GetBuffer());
                  }
               catch( IOException ioe )
                  {
                  }
               }
            else
               address.GrantInbound(privs2, xfer_id);
            }
            break;

         case DGRAM_AUTH_CHAL:  // NetIPC client authentication challenge
            {
            if( TWGRas.isTraceNETIPC && TWGRas.isTraceHigh )
               TWGRas.debugH(TWGRas.NETIPC, "TWGSecMgrServiceNode.DatagramReceived: DGRAM_AUTH_CHAL");
            // Here this node answers a challenge: every module processes the payload at offset 3,
            // and the combined response is sent back under the received transfer ID.
            byte[] resp = TWGIPCSecurityModuleManager.ProcessAllChallenges(null,
                                                                           0,
                                                                           new byte[] {},
                                                                           address.getProtocolName(),
                                                                           address.getAddressName(), 
                                                                           buf,
                                                                           3 );
            try
               {
               TWGDatagram.SendAuthResponse(address, xfer_id, resp);
               }
            catch( IOException ioe )
               {
               }
            }
            break;
         case DGRAM_SEND_ENCRYPT:
        	if (TWGRas.isTraceNETIPC && TWGRas.isTraceHigh) TWGRas.debugH(TWGRas.NETIPC, "TWGSecMgrServiceNode.DatagramReceived: DGRAM_SEND_ENCRYPT");
            // The datagram holds a symmetric key encrypted with the session key from the DH step.
            // An acknowledgement is sent only when that key was decrypted and stored.
            if (ProcessEncryptionInfo(address,buf,len)) {
               try {
                  TWGDatagram.SendEncryptionInfoAck(address);
                  if (TWGRas.isTraceNETIPC && TWGRas.isTraceHigh) {
                  	TWGRas.debugH(TWGRas.NETIPC,"TWGSecMgrServiceNode.DatagramReceived: encryption information successfully processed and acknowledgement sent");
                  }
               }
               catch (IOException e) {
                  TWGRas.error(TWGRas.NETIPC, "TWGSecMgrServiceNode.DatagramReceived: unable to send encryption information acknowledgement", e);
               }
            }
            else {
               TWGRas.error(TWGRas.NETIPC, "TWGSecMgrServiceNode.DatagramReceived: encryption information datagram not processed from " + address);
            }
            break;
        case DGRAM_SEND_ENCRYPT_ACK:
        	if (TWGRas.isTraceNETIPC && TWGRas.isTraceHigh) TWGRas.debugH(TWGRas.NETIPC, "TWGSecMgrServiceNode.DatagramReceived: DGRAM_SEND_ENCRYPT_ACK");
            // A verified acknowledgement ends the exchange for this peer. Its SystemNode leaves
            // key-exchange mode and gets its key status set.
            if (ProcessEncryptionInfoAck(address,buf,len)) {
               if (TWGRas.isTraceNETIPC && TWGRas.isTraceHigh) {
                  TWGRas.debugH(TWGRas.NETIPC,"TWGSecMgrServiceNode.DatagramReceived: encryption information datagram acknowledgement processed from " + address);
               }
               SystemNode sn = SystemNode.FindByAddress(address);
               if (sn != null) {                     
              	    sn.SetKeyExchange(false);
	                sn.SetKeyStatus(true);
                    if (TWGRas.isTraceNETIPC && TWGRas.isTraceHigh) {
                      TWGRas.debugH(TWGRas.NETIPC,"TWGSecMgrServiceNode.DatagramReceived: setting key status for SystemNode object at address " + address + " status " + sn.snid.Status());
                    }
                }
                else {
                    TWGRas.error(TWGRas.NETIPC,"TWGSecMgrServiceNode.DatagramReceived: SystemNode object null for address "+address);
                }
            }
            else {
               TWGRas.error(TWGRas.NETIPC, "TWGSecMgrServiceNode.DatagramReceived:  encryption information datagram acknowledgement not processed from " + address);
            }
            break; 
         case DGRAM_SEND_DH:
         	if (TWGRas.isTraceNETIPC && TWGRas.isTraceHigh)	TWGRas.debugH(TWGRas.NETIPC,"TWGSecMgrServiceNode.DatagramReceived: DGRAM_SEND_DH");
            // The receiving side of a DH exchange stores the peer's DH key and then acknowledges
            // it. Nothing is sent back if the datagram failed to verify or the key was not stored.
            if (ProcessDHInfo(address,buf,len)) {
               try {
                  TWGDatagram.SendDHInfoAck(address);
                  if (TWGRas.isTraceNETIPC && TWGRas.isTraceHigh) {
                  	TWGRas.debugH(TWGRas.NETIPC,"TWGSecMgrServiceNode.DatagramReceived: DH information successfully processed and acknowledgement sent");
                  }
               }
               catch (IOException e) {
                  TWGRas.error(TWGRas.NETIPC, "TWGSecMgrServiceNode.DatagramReceived: unable to send DH information acknowledgement", e);
               }
            }
            else {
               TWGRas.error(TWGRas.NETIPC,"TWGSecMgrServiceNode.DatagramReceived: DH information datagram not processed from " + address);
            }
            break;
      case DGRAM_SEND_DH_VER:
          if (TWGRas.isTraceNETIPC && TWGRas.isTraceHigh) {
              TWGRas.debugH(TWGRas.NETIPC,"TWGSecMgrServiceNode.DatagramReceived: DGRAM_SEND_DH_VER");
          }
          // Processing is the same as for DGRAM_SEND_DH, because ProcessDHInfo picks the layout
          // from the type byte. Only the acknowledgement type differs.
          if (ProcessDHInfo(address,buf,len)) {
              try {
                  TWGDatagram.SendDHVerInfoAck(address);
                  if (TWGRas.isTraceNETIPC && TWGRas.isTraceHigh) {
                      TWGRas.debugH(TWGRas.NETIPC,"TWGSecMgrServiceNode.DatagramReceived: DH_VER information successfully processed and acknowledgement sent");
                  }
              }
              catch (IOException e) {
                  TWGRas.error(TWGRas.NETIPC, "TWGSecMgrServiceNode.DatagramReceived: unable to send DH_VER information acknowledgement", e);
              }
          }
          else {
              TWGRas.error(TWGRas.NETIPC,"TWGSecMgrServiceNode.DatagramReceived: DH_VER information datagram not processed from " + address);
          }
          break;
    case DGRAM_SEND_DH_ACK:
    case DGRAM_SEND_DH_VER_ACK:
        if (TWGRas.isTraceNETIPC && TWGRas.isTraceHigh) {
            TWGRas.debugH(TWGRas.NETIPC,"TWGSecMgrServiceNode.DatagramReceived: DGRAM_SEND_DH_ACK");
        }
        // The initiating side stores the DH key carried by the peer's acknowledgement, then sends
        // this node's encryption information to that peer.
        if (ProcessDHInfo(address,buf,len)) {
            try {
                TWGDatagram.SendEncryptionInfo(address);
                if (TWGRas.isTraceNETIPC && TWGRas.isTraceHigh) {
                    TWGRas.debugH(TWGRas.NETIPC,"TWGSecMgrServiceNode.DatagramReceived: DH information acknowlegement successfully processed and encryption info sent");
                }
            }
            catch (IOException e) {
                TWGRas.error(TWGRas.NETIPC, "TWGSecMgrServiceNode.DatagramReceived: unable to send encryption information", e);
            }
        }
        else {
            TWGRas.debugH(TWGRas.NETIPC,"TWGSecMgrServiceNode.DatagramReceived: DH information datagram acknowledgement not processed from " + address);
        }
        break;
    default:
         TWGRas.error(TWGRas.NETIPC,"TWGSecMgrServiceNode.DatagramReceived: unknown datagram type 0x" +
                                         Integer.toHexString( buf[0]&0xFF ) +
                                         " from " + address);
         break;
         }
      long time = System.currentTimeMillis() - timestamp;
      if( TWGRas.isTraceNETIPC && TWGRas.isTraceHigh )
         TWGRas.exitH(TWGRas.NETIPC, "TWGSecMgrServiceNode.DatagramReceived: " + time + " msec(s)");
      }

   /**
    * Routes a SecMgr command by code to a handler that fills output parms and sets the return
    * code. It returns true for every command, including unknown codes, so results travel only in
    * the return code.
    */
   public boolean CommandReceived(Command cmd)
      {
      if( TWGRas.isTraceNETIPC )
         TWGRas.entry(TWGRas.NETIPC,"TWGSecMgrServiceNode.CommandReceived: command code " +
        		 						cmd.CommandCode() + 
        		 						" from " + cmd.DestinationAddress() );

      long timestamp = System.currentTimeMillis();      // For debugging
      
      switch( (int) cmd.CommandCode() )
    	  {
         case SECMGR_SET_IN_PWD:    // Set public access
            if (TWGRas.isTraceNETIPC) TWGRas.debug(TWGRas.NETIPC,"TWGSecMgrServiceNode.CommandReceived: SECMGR_SET_IN_PWD (set public access)" );
            SetPublicAccess(cmd);
            break;

         case SECMGR_ADD_PUBLIC_SERV:  // Add public service
            if (TWGRas.isTraceNETIPC) TWGRas.debug(TWGRas.NETIPC,"TWGSecMgrServiceNode.CommandReceived: SECMGR_ADD_PUBLIC_SERV");
            AddPublicService(cmd);
            break;
             
         case SECMGR_DEL_PUBLIC_SERV:  // Delete public service
            if (TWGRas.isTraceNETIPC) TWGRas.debug(TWGRas.NETIPC,"TWGSecMgrServiceNode.CommandReceived: SECMGR_DEL_PUBLIC_SERV" );
            DeletePublicService(cmd);
            break;

         case SECMGR_CHECK_NETIPC:  // Check network IPC
            if (TWGRas.isTraceNETIPC) TWGRas.debug(TWGRas.NETIPC,"TWGSecMgrServiceNode.CommandReceived: SECMGR_CHECK_NETIPC" );
            CheckNetIPCLevel(cmd);
            break;

         case SECMGR_SECMOD_COMMAND:
            if (TWGRas.isTraceNETIPC) TWGRas.debug(TWGRas.NETIPC,"TWGSecMgrServiceNode.CommandReceived: SECMGR_SECMOD_COMMAND" );
            ProcessSecModCommand(cmd);
            break;
            
         case SECMGR_LIST_SECMODS:
            if (TWGRas.isTraceNETIPC) TWGRas.debug(TWGRas.NETIPC,"TWGSecMgrServiceNode.CommandReceived: SECMGR_LIST_SECMODS" );
            ListAllSecMods(cmd);
            break;
            
         case SECMGR_VALIDATE_UID_PWD_COMMAND:
            if (TWGRas.isTraceNETIPC) TWGRas.debug(TWGRas.NETIPC,"TWGSecMgrServiceNode.CommandReceived: SECMGR_VALIDATE_UID_PWD_COMMAND" );
            ProcessValidateUserIDPasswordCommand(cmd);
            break;
            
         case SECMGR_SECMOD_ACCESS_REQ_COMMAND:
            if (TWGRas.isTraceNETIPC) TWGRas.debug(TWGRas.NETIPC,"TWGSecMgrServiceNode.CommandReceived: SECMGR_SECMOD_ACCESS_REQ_COMMAND" );
            ProcessSecModAccessRequestCommand(cmd);
            break;
            
         case SECMGR_SECMOD_ENCRYPT_QUERY_COMMAND:
            if (TWGRas.isTraceNETIPC) TWGRas.debug(TWGRas.NETIPC,"TWGSecMgrServiceNode.CommandReceived: SECMGR_SECMOD_ENCRYPT_QUERY_COMMAND" );
            ProcessSecModEncryptListCommand(cmd);
            break;
            
         case SECMGR_GET_ENCRYPTION_SETTINGS_CMD:
            if (TWGRas.isTraceNETIPC) TWGRas.debug(TWGRas.NETIPC,"TWGSecMgrServiceNode.CommandReceived: SECMGR_GET_ENCRYPTION_SETTINGS_CMD" );
            ProcessGetEncryptionSettingsCmd(cmd);
            break;
            
         case SECMGR_UPDATE_ENCRYPTION_SETTINGS_CMD:
            if (TWGRas.isTraceNETIPC) TWGRas.debug(TWGRas.NETIPC,"TWGSecMgrServiceNode.CommandReceived: SECMGR_UPDATE_ENCRYPTION_SETTINGS_CMD" );
            ProcessUpdateEncryptionSettingsCmd(cmd);
            break;
            
         default:
            TWGRas.error(TWGRas.NETIPC,"TWGSecMgrServiceNode.CommandReceived: unknown command code " +
                                            cmd.CommandCode() +
                                            " from " + cmd.DestinationAddress());
            // A non-zero return code is needed so the caller does not detect success
            cmd.SetReturnCode(1L);
          }
      
      long time = System.currentTimeMillis() - timestamp;
      if( TWGRas.isTraceNETIPC )
         TWGRas.exit(TWGRas.NETIPC,"TWGSecMgrServiceNode.CommandReceived: return code " +
                                        cmd.ReturnCode() + " in " + time + " msec(s)");
      return true;
      }

   // Add a new public service
   private void AddPublicService(Command cmd)
      {
      // Parm 0 holds a zero-terminated ASCII service name read from offset 0. The return code is 0
      // regardless of what InsertString does with duplicates.
      byte[] b = cmd.InputParm(0);
      String service = IntelByteBuffer.ReadASCIIZ(b, 0);
      if (TWGRas.isTraceNETIPC) TWGRas.debug(TWGRas.NETIPC,"TWGSecMgrServiceNode.AddPublicService: add public service " + service );
      pub_svcs.InsertString(service);
      cmd.SetReturnCode(0);
      }

   // Delete a public service
   private void DeletePublicService(Command cmd)
      {
      // The return code is 0 whether or not the name was in the list.
      byte[] b = cmd.InputParm(0);
      String service = IntelByteBuffer.ReadASCIIZ(b, 0);
      if (TWGRas.isTraceNETIPC) TWGRas.debug(TWGRas.NETIPC,"TWGSecMgrServiceNode.DeletePublicService: delete public service " + service );
      pub_svcs.RemoveString(service);
      cmd.SetReturnCode(0);
      }

   // Check for NetIPC access level
   private void CheckNetIPCLevel(Command cmd)
      {
      // The output is one four-byte ULONG: 0 on the manager and 1 on any other node.
      byte[] buf = new byte[4];
      int val;
      if( TWGIPCTransport.isManager())
         val = NETIPC_ADMIN_LEVEL;
      else
         val = NETIPC_CLIENT_LEVEL;
      IntelByteBuffer.WriteULONG(buf, val, 0);
      cmd.AddOutputParm(buf);
      cmd.SetReturnCode( 0 );
      }

   // Set access
   private void SetPublicAccess(Command cmd)
      {
      // Return code 2 means parm 0 is missing.
      if(cmd.NumInputParms()<1) {
         cmd.SetReturnCode(2);
      } else {
         byte[] inputParm = cmd.InputParm(0);
         // Parm 0 is parsed as a pwd record, and only its service count decides the result. Zero
         // closes public access, and any other count opens it.
         pwd pwdParm = new pwd(inputParm,0);

         int numsvcs = pwdParm.getnumservices();
         pwdParm.getsecurityaccess();

         if (numsvcs==0) {
            setOpenPublic(false);
            if (TWGRas.isTraceNETIPC) TWGRas.debug(TWGRas.NETIPC,
               "TWGSecMgrServiceNode.SetPublicAccess: inbound public security closed by " + cmd.DestinationAddress() );
            // Closing also drops the inbound grants held by the shared transport, so peers that
            // were already granted go through authentication again.
            TWGIPCTransport.getSharedTransport().InvalidateInbound();
         } else {
            setOpenPublic(true);
            if (TWGRas.isTraceNETIPC) TWGRas.debug(TWGRas.NETIPC,
               "TWGSecMgrServiceNode.SetPublicAccess: inbound public security opened by " + cmd.DestinationAddress() );
         }
         cmd.SetReturnCode( 0 );
      }
   }

   private void ListAllSecMods(Command cmd)
      {
      int[] ids = TWGIPCSecurityModuleManager.getAllModuleIDs();
      int cnt = ids.length;
      // Each module ID is written as a four-byte LONG at offset i*4; IDs {7, 9}, for example, give
      // eight bytes with 9 at offset 4. With no modules, no output parm is attached, but the
      // return code is still 0.
      if (cnt > 0) {
         byte[] buf = new byte[cnt*4];
         for (int i=0; i<cnt; i++) {
             IntelByteBuffer.WriteLONG(buf, ids[i], (i*4));
         }
         cmd.AttachOutputParm(buf);
      }
      cmd.SetReturnCode( 0 );
   }

   // Process a security module command
   private void ProcessSecModCommand(Command cmd)
      {
      byte[] inputParm = cmd.InputParm(0);
      // Parm 0 carries two LONGs: the module ID at offset 0 and the module's own command code at
      // offset 4, hence the eight-byte minimum. Parm 1 is passed through to the module unchanged.
      if( inputParm == null || inputParm.length < 8 )
         {
         if (TWGRas.isTraceNETIPC) TWGRas.debug(TWGRas.NETIPC,"TWGSecMgrServiceNode.ProcessSecModCommand: invalid command" );
         cmd.SetReturnCode(2);
         return;
         }
      
      int secmod_id = IntelByteBuffer.ReadLONG(inputParm, 0);
      int cmd_code = IntelByteBuffer.ReadLONG(inputParm, 4);
      byte[] inp = cmd.InputParm(1);
      
      TWGIPCSecurityModule secmod = TWGIPCSecurityModuleManager.getModuleByID(secmod_id);
      
      if( secmod == null )
         {
         if (TWGRas.isTraceNETIPC) TWGRas.debug(TWGRas.NETIPC,"TWGSecMgrServiceNode.ProcessSecModCommand: security module not found: "+secmod_id );
         // Return code 3 means no loaded module has that ID.
         cmd.SetReturnCode(3);
         return;
         }

      IntelByteBuffer outp = new IntelByteBuffer(0);
      long rc = secmod.CommandRequest(cmd_code, inp, outp);
      if (TWGRas.isTraceNETIPC) TWGRas.debug(TWGRas.NETIPC,"TWGSecMgrServiceNode.ProcessSecModCommand: SecMod "+secmod_id+" command rc="+rc);
      
      // The module's own rc goes back as the first output parm, followed by the module's output
      // buffer. The command itself returns 0 once a module was found, so callers must read the
      // module result from the output.
      byte[] rc_buf = new byte[4];
      IntelByteBuffer.WriteULONG(rc_buf, rc, 0);
      cmd.AttachOutputParm(rc_buf);
      if( outp != null )
         cmd.AttachOutputParm(outp.GetBuffer());

      cmd.SetReturnCode(0);
      }

   private void ProcessValidateUserIDPasswordCommand(Command cmd)
      {
      if (!isAccessRequestSupported()) {  // SECMGR_ACCESS_NOT_SUPPORTED
         cmd.SetReturnCode(0xFFFF0001L);
         if (TWGRas.isTraceNETIPC) TWGRas.debug(TWGRas.NETIPC,"TWGSecMgrServiceNode.ProcessValidateUserIDPasswordCommand: access request not supported" );
         return;
         }
      // Records shorter than four bytes lack the header that validateUserIDPasswordRecord reads:
      // protocol, user-ID offset, password offset and password length. Return code 6 reports a
      // short record and 5 a failed validation.
      if (cmd.InputParmLength(0) < 4) {
         cmd.SetReturnCode(6); // incorrect pwd record parm
         return;
         }
      if (validateUserIDPasswordRecord(cmd.InputParm(0)))
         cmd.SetReturnCode(0);
      else    // failed
         cmd.SetReturnCode(5);
      }

   private void ProcessSecModAccessRequestCommand(Command cmd)
      {
      // parm2 holds the userid/password record
      if (!isAccessRequestSupported()) {  // SECMGR_ACCESS_NOT_SUPPORTED
         cmd.SetReturnCode(0xffff0001L);
         if (TWGRas.isTraceNETIPC) TWGRas.debug(TWGRas.NETIPC,"TWGSecMgrServiceNode.ProcessSecModAccessRequestCommand: access request not supported" );
         return;
         }
      // Parm 2 carries the credential record and must hold at least the four-byte header.
      if (cmd.InputParmLength(2) < 4) {
         cmd.SetReturnCode(2);
         return;
         }
      if (validateUserIDPasswordRecord(cmd.InputParm(2))) {
         // Reuses the normal module dispatch, so parms 0 and 1 keep the SECMGR_SECMOD_COMMAND
         // layout. Inbound grants are invalidated only when that dispatch set return code 0.
         ProcessSecModCommand(cmd);
         if (cmd.ReturnCode() == 0) {
            if (TWGRas.isTraceNETIPC) TWGRas.debug(TWGRas.NETIPC,"TWGSecMgrServiceNode.ProcessSecModAccessRequestCommand: access request SecModCommand successful" );
            TWGIPCTransport.getSharedTransport().InvalidateInbound(); // to force re-validating inbound flows
            }
         }
      else {  // failed
         if (TWGRas.isTraceNETIPC) TWGRas.debug(TWGRas.NETIPC,"TWGSecMgrServiceNode.ProcessSecModAccessRequestCommand: userid+password not valid" );
         cmd.SetReturnCode(2);  // returned for both 'authn fails' and 'parm0/opcode not correct'
      }
   }

   /**
    * Reads the header, locates the zero-terminated user ID and decrypts the password according to
    * the protocol byte. The XOR protocol decrypts in place, changing the caller's array, while
    * DES3 decrypts into a new buffer. It returns true only if UserIDSecurity accepts the pair and
    * grants the SecMgr privilege.
    */
   private boolean validateUserIDPasswordRecord(byte[] record)
      {
      // protocol 0 is XOR, protocol 1 is DES3
      if( record[0]!=0 && record[0]!=1 ) return false;  // protocol not supported

      int len = record.length;
      int uid_off = record[1] & 0xFF;	// get offset of userid field
      int off = uid_off;
      int uid_len = 0;
      // uid_len counts the user-ID bytes up to the first zero and also serves as the XOR key
      // length below.
      while ((off < len) && (record[off] != 0)) {
         // search for terminating zero
         off++;
         uid_len++;
         }
      // A user ID with no terminator before the end rejects the record. For example, uid_off 4
      // followed by bytes 'a', 'b', 0 gives uid_len 2 and off 6.
      if( off >= len ) return false;				    // beyond end of record

      int pwd_off = record[2] & 0xFF;	// get offset of password field
      int pwd_len = record[3] & 0xFF;	// get length of password field
      if( pwd_off > len ) return false;			// beyond end of record

      String uid = IntelByteBuffer.ReadCompUnicode(record, uid_off);
      String passwd = null;

      if( record[0]==0 )
         {
         // decrypt password using XOR protocol
         if( uid_len == 0 ) return false;
         // Each password byte is XORed with the user-ID byte at the same position modulo uid_len.
         // With uid_len 3, for example, password byte 4 uses user-ID byte 1.
         for( int i = 0; i < pwd_len; i++ ) record[pwd_off + i] ^= record[uid_off + (i % uid_len)];

         // The last decrypted password byte must be zero for the record to be accepted.
         if( record[pwd_off + pwd_len - 1] != 0 )
            return false;
         passwd = IntelByteBuffer.ReadCompUnicode(record, pwd_off);
         }
      else if( record[0]==1 )
         {
         // decrypt password using DES3 protocol
         if( pwd_len%8 != 0 || pwd_len < 16 ) return false;	// password is not DES3 encrypted

         // In the DES3 layout the first eight bytes of the password field act as the CBC
         // initialization vector and the rest is ciphertext in whole eight-byte blocks. That is
         // why the field must be at least 16 bytes and a multiple of 8.
         byte[] hash = new byte[8];
         long[][] iPC2 = new long[16][2];
         // The key is built from the generatePW passphrase and then XORed with the first eight
         // bytes of the field, so it differs with each record's leading block.
         DES.des_string_to_key(generatePW(), hash);		// convert password to key

         for( int i = 0; i < 8; i++ )
            hash[i] ^= record[pwd_off + i];

         byte[] ivec = new byte[8];
         System.arraycopy(record, pwd_off, ivec, 0, 8);		// use this as initialization vector

         // Parity is corrected after the XOR, because the XOR can break DES key parity, and the
         // key schedule is built from the corrected key.
         DES.des_fixup_key_parity(hash, 0);
         DES.des_key_sched(hash, 0, iPC2);

         byte[] output = new byte[pwd_len - 8];
         // With pwd_len 24, for example, the 16 bytes starting at pwd_off + 8 are processed into
         // output with ivec as the chaining vector.
         DES.des_cbc_encrypt(record, pwd_off + 8, output, 0, pwd_len - 8, iPC2, ivec, false);

         int i;
         for( i = 0; i < (pwd_len - 8) && output[i] != 0; i++ ) ;	// search for terminating zero

         // The plaintext must contain a zero terminator. If no zero is found within pwd_len - 8
         // bytes, the record is rejected.
         if( i >= pwd_len - 8 )
            return false;

         passwd = IntelByteBuffer.ReadCompUnicode(output, 0);	// decrypted password
         }
      else
         return false;

      StringValueSet req_privs = new StringValueSet();
      // Only the SecMgr privilege is requested. A user whose ID and password are valid still fails
      // unless SecMgr appears in the granted set.
      req_privs.InsertValue("SecMgr");
      StringValueSet granted_privs = new StringValueSet();
      try
         {
         UserIDSecurity.validateUserIDPassword(uid, passwd, req_privs, granted_privs);
         }
      catch( TWGBadUserIDException e )
         {
         TWGRas.debug(TWGRas.NETIPC, e.toString());
         return false;
         }
      catch( TWGBadPasswordException e )
         {
         TWGRas.debug(TWGRas.NETIPC, e.toString());
         return false;
         }
      if( granted_privs.Find("SecMgr") >= 0 )         
         return true;

      if (TWGRas.isTraceNETIPC) TWGRas.debug(TWGRas.NETIPC,"TWGSecMgrServiceNode.validateUserIDPasswordRecord: authenticated user does not have SecMgr privilege");
      return false;
      }

   /**
    * Copies a fixed string into a new char array on each call. des_string_to_key turns that array
    * into the base of the DES3 decryption key.
    */
   private static char[] generatePW()
      {
      StringBuffer strBuf = new StringBuffer(16);
      strBuf.append("KEY_PLACEHOLDER_");
      char[] password = new char[strBuf.length()];
      strBuf.getChars(0, strBuf.length(), password, 0);
      return password;
      }

   // Return a list of supported encryption methods
   private void ProcessSecModEncryptListCommand(Command cmd)
      {
      if( !isAccessRequestSupported() )  // SECMGR_ACCESS_NOT_SUPPORTED
         {
         cmd.SetReturnCode(0xFFFF0001L);
         return;
         }
      // Reports the two accepted methods as one-byte parms with the values 0 and 1, the same
      // protocol bytes that validateUserIDPasswordRecord accepts.
      byte[] flag = new byte[1];
      flag[0] = 0;
      cmd.AddOutputParm(flag);
      flag[0] = 1;
      cmd.AddOutputParm(flag);
      cmd.SetReturnCode(0);
      }
   
   /**
    * Looks up the peer's UID from its address string, decrypts bytes 1 to len-1 with the DH
    * session key and stores the symmetric key found inside. A peer at version 0 is decrypted with
    * type 3 and a fresh eight-byte IV. A later version uses type 4 with the UID written as eight
    * bytes as the IV.
    */
   private boolean ProcessEncryptionInfo(TWGNetAddress address,byte[] datagram, int len) {
      boolean success = false;
      byte[] key = null;
      int KEY_OFFSET = 13;    
      long uid = DHKeyManager.getInstance().getUIDFromKeys(address.toString());
      KeyInformation sessionKey = DHKeyManager.getInstance().getKeyInformation(uid);
      if (sessionKey != null) {
         SymmetricKeyInformation sessionKeyInfo = null;       
         byte[] plainText = null;
         int enc_version = DHKeyManager.getInstance().getVersion(uid);
         if (enc_version < 1) {
            sessionKeyInfo = new SymmetricKeyInformation(3,sessionKey.getKey());
            plainText = DecryptObject.decrypt(datagram,1,len-1,new byte[8],sessionKeyInfo);
         }
         else {
            sessionKeyInfo = new SymmetricKeyInformation(4,sessionKey.getKey());
            byte[] uidBytes = new byte[8];
            IntelByteBuffer.WriteLong64(uidBytes,uid,0);
            plainText = DecryptObject.decrypt(datagram,1,len-1,uidBytes,sessionKeyInfo);
         }
         if (plainText != null) {
            // The plaintext layout is a one-byte field (skipped), the eight-byte source UID, a
            // four-byte cipher and then the key, which is why KEY_OFFSET is 1 + 8 + 4 = 13. A
            // 37-byte plaintext, for example, yields a 24-byte key.
            IntelByteBuffer buf = new IntelByteBuffer(plainText);
            buf.ReadUCHAR();
            long sourceUID = buf.ReadLong64();
            // This local cipher belongs to the peer and shadows the instance field.
            int cipher = buf.ReadLONG();
            if (plainText.length-KEY_OFFSET > 0) {
               key =  buf.ReadCHARArray(plainText.length-KEY_OFFSET);
            }
            // With 13 plaintext bytes or fewer, key stays null and addKey decides what that means.
            if (SymmetricKeyManager.getInstance().addKey(address.toString(),sourceUID,cipher,key)){
               if (TWGRas.isTraceNETIPC) TWGRas.debug(TWGRas.NETIPC,"TWGSecMgrServiceNode.ProcessEncryptionInfo: added uid and key successfully.");
               success = true;
            }
            else {
               if (TWGRas.isTraceNETIPC) TWGRas.debug(TWGRas.NETIPC,"TWGSecMgrServiceNode.ProcessEncryptionInfo: adding uid and key was unsuccessful.");
            }
         }
         else {
            TWGRas.error(TWGRas.NETIPC,"TWGSecMgrServiceNode.ProcessEncryptionInfo:  decryption of encryption information failed."); 
         }
      }
      else {
         TWGRas.error(TWGRas.NETIPC,"TWGSecMgrServiceNode.ProcessEncryptionInfo:  no session key information available for this address.");
      }
      return success;
   }
   
   /**
    * Accepts the acknowledgement only if the whole datagram verifies under the digest version
    * recorded for the peer's UID. It then records the peer's SystemNode UID in SymmetricKeyStatus
    * and clears that node's pending DH flag. It returns false for an unverifiable datagram, an
    * unknown node or a failed addUID.
    */
   private boolean ProcessEncryptionInfoAck(TWGNetAddress address,byte[] datagram, int len) {
      boolean success = false;
      int enc_version = DHKeyManager.getInstance().getVersion(DHKeyManager.getInstance().getUIDFromKeys(address.toString()));
      IPCDigest digest = new IPCDigest(enc_version);
      byte[] signature = digest.verifySignature(0L,datagram,0,len);
      if (signature != null) {
         SystemNode sn = SystemNode.FindByAddress(address);
         if (sn != null) {
            long uid = sn.snid.UniqueID();
            if (SymmetricKeyStatus.getInstance().addUID(uid)) {
               success = true;
               if (TWGRas.isTraceNETIPC) TWGRas.debug(TWGRas.NETIPC,"TWGSecMgrServiceNode.ProcessEncryptionInfoAck: added uid to encryption status successfully.");               
               // reset the dh status in SystemNode
               if (sn.dhEvent != null) {
               	sn.dhEvent.setDHPending(false);
               }
               else {
               	if (TWGRas.isTraceNETIPC) TWGRas.error(TWGRas.NETIPC, "TWGSecMgrServiceNode.ProcessEncryptionInfoAck:systemNode DH event is null!");
               }
            }
            else {
               if (TWGRas.isTraceNETIPC) TWGRas.debug(TWGRas.NETIPC,"TWGSecMgrServiceNode.ProcessEncryptionInfoAck: adding uid to encryption failed.");      	
            }
         }
         else {
             TWGRas.error(TWGRas.NETIPC,"TWGSecMgrServiceNode.ProcessEncryptionInfoAck: no system node found for address "+address);
         }
      }
      else {
         if (TWGRas.isTraceNETIPC && TWGRas.isTraceHigh) {
            TWGRas.debugH(TWGRas.NETIPC, "TWGSecMgrServiceNode.ProcessEncryptionInfoAck: received unsigned or unverifiable packet.");
         }
      }
      return success;
   }

   /**
    * Parses a signed DH key datagram in one of two layouts chosen by its type byte. The versioned
    * types carry the signature, a USHORT version, an eight-byte UID, a ULONG key length and then
    * the key. The older types carry the signature, the UID and then the key, with version 0.
    */
   private boolean ProcessDHInfo(TWGNetAddress address, byte[] datagram, int len) {
      boolean success = false;
      IPCDigest digest = null;
      byte[] signature = null;
      byte[] key = null;
      IntelByteBuffer buf = new IntelByteBuffer(datagram);
      byte datagramType = buf.ReadCHAR();
      int enc_version = 0;
      // If there was a digest and verified, proceed to extract information
      long uid = 0;
      long key_len = 0;
      int KEY_OFFSET = 0;
      if ((datagramType == DGRAM_SEND_DH_VER)  || (datagramType == DGRAM_SEND_DH_VER_ACK)) {
          //protocol new server/agent
          TWGRas.debug(TWGRas.NETIPC,"TWGSecMgrServiceNode.ProcessDHInfo.from new server/agent");
          digest = new IPCDigest(1);
          signature = digest.verifySignature(0L,datagram,0,len);
          if (signature != null) {
             // Fields are read starting just past the type byte and the signature, whose length
             // depends on the digest version.
             buf.SetOffset(1+signature.length);       
             enc_version = buf.ReadUSHORT();
             uid = buf.ReadLong64();
             key_len = buf.ReadULONG();
             // With a 20-byte signature, for example, KEY_OFFSET is 1 + 20 + 2 + 8 + 4 = 35, so a
             // 99-byte datagram leaves a 64-byte key.
             KEY_OFFSET = 1+signature.length+2+ 8 + 4;
          }
          else {
         	if (TWGRas.isTraceNETIPC) TWGRas.error(TWGRas.NETIPC, "TWGSecMgrServiceNode.ProcessDHInfo: received unsigned or unverifiable packet.");
          }
      } else if ((datagramType == DGRAM_SEND_DH) || (datagramType == DGRAM_SEND_DH_ACK)) {
          //protocol old server/agent
          TWGRas.debug(TWGRas.NETIPC,"TWGSecMgrServiceNode.ProcessDHInfo.from old agent");
          digest = new IPCDigest(0);
          signature = digest.verifySignature(0L,datagram,0,len);
          if (signature != null) {
              buf.SetOffset(1+signature.length);       
              uid = buf.ReadLong64();
              // With a 20-byte signature, for example, the key starts at offset 1 + 20 + 8 = 29.
              KEY_OFFSET = 1+signature.length+8;
              enc_version = 0;
             }
             else {
            	if (TWGRas.isTraceNETIPC) TWGRas.error(TWGRas.NETIPC, "TWGSecMgrServiceNode.ProcessDHInfo: received unsigned or unverifiable packet.");
             }
      } else {
          if (TWGRas.isTraceNETIPC) TWGRas.error(TWGRas.NETIPC,
                          "TWGSecMgrServiceNode.ProcessDHInfo.Receive wrong type " + datagramType);
      }

      if(!DHKeyManager.getInstance().addVersion(uid, enc_version)) {
          TWGRas.error(TWGRas.NETIPC,"TWGSecMgrServiceNode.ProcessDHInfo" +
                  ":add uid and version failed!");          	
      }
      // The key is whatever remains between KEY_OFFSET and len. If nothing remains, key stays null
      // when it is passed to addKey.
      if (len-KEY_OFFSET > 0) {
         // create the key based on number of bytes left in datagram
         key = buf.ReadCHARArray(len - KEY_OFFSET);
      }
      // Success depends on addKey alone. A failed addVersion above is only logged.
      if (DHKeyManager.getInstance().addKey(address.toString(),uid, key)) {
         if (TWGRas.isTraceNETIPC) TWGRas.debug(TWGRas.NETIPC,"TWGSecMgrServiceNode.ProcessDHInfo: added uid and key successfully.");
         success = true;
      } else {
          if (TWGRas.isTraceNETIPC) TWGRas.debug(TWGRas.NETIPC,"TWGSecMgrServiceNode.ProcessDHInfo: adding uid and key was unsuccessful.");    	
      }
      return success;
   }
   
   /**
    * Outputs four four-byte LONGs: the current cipher from getCipher, which is -1 when an instance
    * has encryption off, followed by the constants 1, 2 and 4.
    */
   private void ProcessGetEncryptionSettingsCmd(Command cmd)
   {
      byte[] buf = new byte[4];
      int val = getCipher();
      IntelByteBuffer.WriteLONG(buf, val, 0);
      cmd.AddOutputParm(buf);
      val = 1;
      IntelByteBuffer.WriteLONG(buf, val, 0);
      cmd.AddOutputParm(buf);
      val = 2;
      IntelByteBuffer.WriteLONG(buf, val, 0);
      cmd.AddOutputParm(buf);
      val = 4;
      IntelByteBuffer.WriteLONG(buf, val, 0);
      cmd.AddOutputParm(buf);
      cmd.SetReturnCode(0);
   }
   
   /**
    * Only a manager runs these actions; any other node gets return code 8. The first byte of parm
    * 0 selects the action, and parm 1 is read as a LONG cipher before that byte is checked,
    * whatever the action.
    */
   private void ProcessUpdateEncryptionSettingsCmd(Command cmd)
   {
      byte[] cmd_type = cmd.InputParm(0);
      int newCipher = IntelByteBuffer.ReadLONG(cmd.InputParm(1),0);
      if (TWGRas.isTraceNETIPC && TWGRas.isTraceHigh) {
      	TWGRas.debugH(TWGRas.NETIPC,"TWGSecMgrServiceNode.ProcessUpdateEncryptionSettingsCmd: new cipher = "+newCipher);
      }
      if (TWGIPCTransport.isManager()) {
      	switch (cmd_type[0]) {
     	   case SECMGR_CHG_ENCRYPT_FLAG:
     		   if (TWGRas.isTraceNETIPC && TWGRas.isTraceHigh) {
     			   TWGRas.debugH(TWGRas.NETIPC,"TWGSecMgrServiceNode.ProcessUpdateEncryptionSettingsCmd: SECMGR_CHG_ENCRYPT_FLAG");
     		   }
     		   // With cipher 0 the change-encryption action disables encryption. Any other value
     		   // enables it or switches the cipher.
     		   if (newCipher == 0) {
     			   // Get a list of the current nodes in the system
                  Enumeration enc_uids = SymmetricKeyStatus.getInstance().uids();
                  Vector uids = new Vector();
                  if (enc_uids != null) {
                     while (enc_uids.hasMoreElements()) {
                        uids.addElement(new Long(((Long)enc_uids.nextElement()).longValue()));
                     }
                  }
                  SystemNode sn = null;
                  if (disableEncryption()) {
                     TWGAuditLog auditLog = TWGAuditManager.getAuditLog();
                     // Auditing happens only when auditingEnabled(2L) holds, with the requestor's
                     // user and host name taken from the command.
                     if( auditLog.auditingEnabled(2L) )
                     {
                        Vector requestorInfo = TWGAuditManager.getUserHostname(cmd);
                        auditLog.audit(47,
                                       (String)requestorInfo.get(0),
                                       (String)requestorInfo.get(1), null, null);
                     }
     					   if (TWGRas.isTraceNETIPC && TWGRas.isTraceHigh) {
     						   TWGRas.debugH(TWGRas.NETIPC,"TWGSecMgrServiceNode.ProcessUpdateEncryptionSettingsCmd: encryption successfully disabled.");
     					   }
     					   cmd.SetReturnCode(0);	
     					   
     					   // Nodes are pinged first, then every node from the snapshot gets its
     					   // key status set. UIDs with no SystemNode left are logged and skipped.
     					   SystemNode.PingNodesImmediately();

                     // Reset the status for any existing UIDs
                     Enumeration sys_uids = uids.elements();
                     while (sys_uids.hasMoreElements()) {
                         sn = SystemNode.FindByID((Long)sys_uids.nextElement(), null);
                         if (sn != null) {
                             if (TWGRas.isTraceNETIPC) TWGRas.debug(TWGRas.NETIPC,"TWGSecMgrServiceNode.ProcessUpdateEncryptionSettingsCmd: system node "+ sn.snid.Name());
                             sn.SetKeyStatus(true);
                         }
                         else {
                             TWGRas.error(TWGRas.NETIPC,"TWGSecMgrServiceNode.ProcessUpdateEncryptionSettingsCmd. system node is null!");
                         }
                        }
     				   }
     				   else {
    					   TWGRas.error(TWGRas.NETIPC,"TWGSecMgrServiceNode.ProcessUpdateEncryptionSettingsCmd: disabling encryption failed.");
             			   // Return code 2 means setEncryption reported failure on the disable
             			   // path.
             			   cmd.SetReturnCode(2);	
     				   }
     			   }
     		   else {
     			   try {
                      // When encryption is already on, the local key table is cleared before the
                      // cipher switch, then every UID status is reset and all nodes are pinged.
                      // The result is 6 if the reset fails and 3 if setEncryption returns false.
                      if(node.isEncrypted) {
                         SymmetricKeyManager.getInstance().resetLocalKeyTable();   
                         if(setEncryption(true, newCipher)) {
		                     if (TWGRas.isTraceNETIPC && TWGRas.isTraceHigh) {
			                     TWGRas.debugH(TWGRas.NETIPC, "TWGSecMgrServiceNode.ProcessUpdateEncryptionSettingsCmd: set encryption successful.");
		                      }
			                   if (SymmetricKeyStatus.getInstance().resetUIDs()) {
				                   if (TWGRas.isTraceNETIPC && TWGRas.isTraceHigh) {
					                   TWGRas.debugH(TWGRas.NETIPC, "TWGSecMgrServiceNode.ProcessUpdateEncryptionSettingsCmd: reset UID status successful.");
				                   }
                                SystemNode.PingNodesImmediately();
				                   cmd.SetReturnCode(0);
			                   }
			                   else {
				                   TWGRas.error(TWGRas.NETIPC, "TWGSecMgrServiceNode.ProcessUpdateEncryptionSettingsCmd: reset UID status failed.");
				                   cmd.SetReturnCode(6);				            		
			                   }				            		
                         }
                         else {
		                      TWGRas.error(TWGRas.NETIPC, "TWGSecMgrServiceNode.ProcessUpdateEncryptionSettingsCmd: set encryption failed.");
		                      cmd.SetReturnCode(3);				            		
	                       }				            		
                      }
                      else if(setEncryption(true, newCipher)) {
		                   TWGAuditLog auditLog = TWGAuditManager.getAuditLog();
		                   if( auditLog.auditingEnabled(2L) )
		                   {
		           			   Vector requestorInfo = TWGAuditManager.getUserHostname(cmd);
			                   auditLog.audit(48,
			                           (String)requestorInfo.get(0),
			                           (String)requestorInfo.get(1), null, null);  
                          }
			                if (TWGRas.isTraceNETIPC && TWGRas.isTraceHigh) {
				                TWGRas.debugH(TWGRas.NETIPC, "TWGSecMgrServiceNode.ProcessUpdateEncryptionSettingsCmd: enable encryption successful.");
			                }	
                         SystemNode.PingNodesImmediately();
				             cmd.SetReturnCode(0);
                      }
                      else {
		                   cmd.SetReturnCode(3);				            		
                      }
                        }
                        catch (ServiceNodeException snEx) {
                           TWGRas.error(TWGRas.NETIPC, "ServiceNodeException while setting encryption from Command: ", snEx);
                           cmd.SetReturnCode(1);
                        }
     		      }
     		      break;
     	      case  SECMGR_CREATE_NEW_KEY_FLAG: 
     		      long uid = 0;
     		      if (TWGRas.isTraceNETIPC && TWGRas.isTraceHigh){
     			      TWGRas.debugH(TWGRas.NETIPC,"TWGSecMgrServiceNode.ProcessUpdateEncryptionSettingsCmd: SECMGR_CREATE_NEW_KEY_FLAG");
     		      }
                // Needs encryption on (otherwise 7) and parm 2 holding the target UID as an
                // eight-byte value. An unreadable parm gives return code 1, and the break leaves
                // the switch.
                if(node.isEncrypted) {
                   try {
                      uid = IntelByteBuffer.ReadLong64(cmd.InputParm(2), 0);
                   }
                   catch (Exception e) {
                      TWGRas.error(TWGRas.NETIPC,"TWGSecMgrServiceNode.ProcessUpdateEncryptionSettingsCmd: Invalid input parm.",e);
   		                cmd.SetReturnCode(1);                   
                      break;
                   }                   
                   SystemNode sn = SystemNode.FindByID(uid, null);
                   if (sn != null) {
                      // The old key is removed and a new one generated before the UID is dropped
                      // from SymmetricKeyStatus. The ping that follows decides the result: 0 on
                      // success and 6 on failure, while 5 means key generation failed and 8 means
                      // no SystemNode has that UID.
                      SymmetricKeyManager.getInstance().removeLocalKey(uid);
                      if (TWGRas.isTraceNETIPC && TWGRas.isTraceHigh){
                         TWGRas.debugH(TWGRas.NETIPC,"TWGSecMgrServiceNode.ProcessUpdateEncryptionSettingsCmd: removed local symmetric key.");       
                      }
                      if (SymmetricKeyManager.getInstance().generateNewKey(uid)) {
                         if (TWGRas.isTraceNETIPC && TWGRas.isTraceHigh) {
                             TWGRas.debugH(TWGRas.NETIPC,"TWGSecMgrServiceNode.ProcessUpdateEncryptionSettingsCmd: generated new symmetric key.");
                         }
                         SymmetricKeyStatus.getInstance().removeUID(uid);
                               // now send the new key to the remote end
                         if (sn.PingAddress()) {
                            TWGRas.debugH(TWGRas.NETIPC,"TWGSecMgrServiceNode.ProcessUpdateEncryptionSettingsCmd: reset keys for uid:"+KeyManager.uidToString(uid));
                            cmd.SetReturnCode(0);				            		
                         } else {
                            TWGRas.debugH(TWGRas.NETIPC,"TWGSecMgrServiceNode.ProcessUpdateEncryptionSettingsCmd: unable to ping system node uid:"+KeyManager.uidToString(uid));
                            cmd.SetReturnCode(6);				            		
   		                    }
                      } 
                      else {
                         TWGRas.error(TWGRas.NETIPC,"TWGSecMgrServiceNode.ProcessUpdateEncryptionSettingsCmd: unable to generate new symmetric key.");
                         cmd.SetReturnCode(5);				            		
                      }   			            	
                   }
                   else {
                       TWGRas.debugH(TWGRas.NETIPC,"TWGSecMgrServiceNode.ProcessUpdateEncryptionSettingsCmd: no SystemNode for uid:"+KeyManager.uidToString(uid));
		                     cmd.SetReturnCode(8);                    	
	                    }
                }
                else {
                     cmd.SetReturnCode(7);	
                }
                                    
   		         break;
   	         case SECMGR_REFRESH_KEYS_FLAG:
   		         if (TWGRas.isTraceNETIPC && TWGRas.isTraceHigh) {
   			         TWGRas.debugH(TWGRas.NETIPC,"TWGSecMgrServiceNode.ProcessUpdateEncryptionSettingsCmd: SECMGR_REFRESH_KEYS_FLAG");
   			      }
                // Refresh keeps the current cipher and keys, resets every UID status and pings all
                // nodes. It returns 7 when encryption is off and 6 when the reset fails.
                if(node.isEncrypted) {
		                if (SymmetricKeyStatus.getInstance().resetUIDs()) {
			                if (TWGRas.isTraceNETIPC && TWGRas.isTraceHigh) {
				                TWGRas.debugH(TWGRas.NETIPC, "TWGSecMgrServiceNode.ProcessUpdateEncryptionSettingsCmd: reset UID status successful.");    
			                }                            
                         SystemNode.PingNodesImmediately();
		                  cmd.SetReturnCode(0);				            		
                     }
		                else {
			                TWGRas.error(TWGRas.NETIPC, "TWGSecMgrServiceNode.ProcessUpdateEncryptionSettingsCmd: reset UID status failed.");
			                cmd.SetReturnCode(6);				            		
		                }	     			   
                }
                else {
                     cmd.SetReturnCode(7);	
                }
		          break;
	         default:
		         if (TWGRas.isTraceNETIPC && TWGRas.isTraceHigh) {
			         TWGRas.debugH(TWGRas.NETIPC,"TWGSecMgrServiceNode.ProcessUpdateEncryptionSettingsCmd: unknown command type "+cmd_type[0]);
		         }
		         // An unknown action byte yields return code 1.
		         cmd.SetReturnCode(1);				            
		         break;
      	}
      }
      else {
         // Code 8 here is the same value the new-key action uses for an unknown UID.
         cmd.SetReturnCode(8);	
      }
   }
}
