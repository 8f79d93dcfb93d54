/*
 * Runs the tier task's command loop on a service node and answers each command it receives.
 * serverActivate builds the node and registers this object as its default command listener, and
 * run then calls ProcessCommands repeatedly until serverDeactivate clears keepGoing and closes the
 * node, or the node reports itself closed. CommandReceived sends tier 0 and tier 1 requests to the
 * matching managed object factory and answers credential requests itself by encrypting a tiered
 * object's username and password. run uses the node without a null check, so serverActivate must
 * have succeeded before it runs.
 */
package com.syrerio.twg.tier;

import com.syrerio.twg.engine.TWGManagedObject;
import com.syrerio.twg.engine.TWGTask;
import com.syrerio.twg.engine.TWGTaskActivation;
import com.syrerio.twg.engine.TWGTaskServer;
import com.syrerio.twg.libs.BadServiceNodeImplException;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.CommandReceivedListener;
import com.syrerio.twg.libs.PasswordBasedCipher;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeClosedException;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.log.TWGRas;

import java.io.ObjectStreamException;
import java.io.UnsupportedEncodingException;

/**
 * Task server for the tier tasks. It owns a service node and dispatches the received
 * commands to the tier 0 and tier 1 managed object factories, or answers requests for
 * the encrypted access credentials of a tiered managed object.
 */
public class TierTaskServer implements CommandReceivedListener, TWGTaskServer
{
  // constants for TIER tasks
  public static final int CREATE_MO_TIER0 = 0;
  public static final int CREATE_MO_TIER1 = 1;
  public static final int GET_DISCOVERY_SETTINGS = 2;
  public static final int SET_DISCOVERY_SETTINGS = 3;
  /**
   * Answered inside CommandReceived itself, while every other code listed here is passed on to one
   * of the two factories.
   */
  public static final int GET_TIER_ACCESS = 4;
  public static final int CREATE_SYSTEM = 5;
  public static final int FIND_BY_UID = 6;
  public static final int FIND_BY_FINGERPRINT = 7;
  public static final int FIND_BY_ADDRESS_INFO = 8;
  
  /**
   * Name under which serverActivate creates the service node; it is the same as this class's fully
   * qualified name.
   */
  public static final String SERVER_CLASS = "com.syrerio.twg.tier.TierTaskServer";
  /**
   * Charset used to turn the username and password into bytes before encryption; getBytes with a
   * charset name declares UnsupportedEncodingException, which CommandReceived catches.
   */
  private static final String UTF_8 = "UTF-8";
  
  /**
   * Assigned by serverActivate and still null if that fails before construction finishes;
   * serverDeactivate relies on the resulting NullPointerException to skip cleanup.
   */
  private ServiceNode serviceNode;
  /**
   * Volatile because serverDeactivate clears it from its caller's thread while run reads it on the
   * task thread at the top of each loop pass.
   */
  private volatile boolean keepGoing = true;
    
  // Constructor
  public TierTaskServer()
  {
  }

  /////////////////////////////// TWGTaskServer Interface Implementation
  /**
   * Implement method in TWGServer interface; invoked when task is shutdown.
   */
  public void serverDeactivate()
  {
    if (TWGRas.isTraceTIER) TWGRas.entry(72057594037927936L,
                                           "tier serverDeactivate entry");
    // Cleared before the node is touched, so the run loop stops once its current ProcessCommands
    // call returns.
    keepGoing=false;
    try
    {
        // The listener is removed before the node is closed, and a ServiceNodeException from Close
        // is ignored so a failing close does not stop deactivation.
        serviceNode.DeregisterDefaultCommandListener();
        try
        { 
            serviceNode.Close();        
        }
        catch (ServiceNodeException e)
        {
        }
    }
    catch (NullPointerException ex2)
    { 
        //serviceNode does not exist
        //serverActivate failed
    }
    
    if (TWGRas.isTraceTIER) TWGRas.exit(72057594037927936L,
                                          "tier serverDeactivate exit");
  }
    
  /**
   * Implement method in TWGServer interface; invoked when task is registered.
   */
  public boolean serverActivate(TWGTask task)
  {
    // Starts true and is set false on any failure, so activation counts as successful only when
    // Create returns true and no service node exception is thrown.
    boolean rc = true;
    if (TWGRas.isTraceTIER) TWGRas.entry(72057594037927936L,
                                           "tier serverActivate entry");
    try
    {
        // The node is built and this object registered as its default listener before Create is
        // called.
        serviceNode = new ServiceNode(SERVER_CLASS, false);  
        serviceNode.RegisterDefaultCommandListener(this);
        // Create can report failure by returning false as well as by throwing.
        if (!serviceNode.Create())
            rc = false;    
    }
    catch (BadServiceNodeImplException e)
    { 
        rc = false;
    }
    catch (ServiceNodeClosedException ex1)
    {
        rc = false;
    }
    catch (ServiceNodeException e)
    {
        rc = false;
    }
    
    if (TWGRas.isTraceTIER) TWGRas.exit(72057594037927936L,
                                          "tier serverActivate exit");
    return rc;
  }

  /**
   * No subtask handling: activation returns 0 and deactivation does nothing.
   */
  public int subtaskActivate(TWGTaskActivation activation) { return 0; }
  public void subtaskDeactivate(TWGTaskActivation activation) {}
  
  /**
   * Implement method in Runnable interface.
   */
  public void run()
  {
    // Names the executing thread for logs; a SecurityException leaves the name unchanged and is
    // ignored.
    Thread thisThread = Thread.currentThread();
    try
    {
      if (thisThread != null)
        thisThread.setName("TierTaskServer");
    }
    catch (SecurityException ex)
    {
    }
    
    // Each pass lets ProcessCommands deliver commands, which calls back into CommandReceived; the
    // flag is checked only between passes.
    while (keepGoing)
    {
      try
      {
        serviceNode.ProcessCommands();
      }
      catch (ServiceNodeClosedException ex1)
      {
          // A closed node ends the loop even when serverDeactivate was never called.
          keepGoing = false;
          TWGRas.error(72057594037927936L, "TierTaskServer ServiceNodeClosedException", ex1);
      }
      catch (ServiceNodeException ex1)
      {
          // Other node errors and interrupts are only logged, and the loop then calls
          // ProcessCommands again.
          TWGRas.error(72057594037927936L, "TierTaskServer ServiceNodeException", ex1);
      }
      catch (InterruptedException ex1)
      {
          TWGRas.error(72057594037927936L, "TierTaskServer InterruptedException", ex1);
      }
    }
  }
  
  
  /////////////////////////////// ServiceNode Interface Implementation
    
  /** Implement the CommandReceivedListener interface */
  public boolean CommandReceived(ServiceNode serviceNode, Command command)
  { 
      // The command code is narrowed to int to compare with the constants; a code outside 0 to 8
      // matches no case, is ignored and still returns true.
      switch ((int)command.CommandCode())
      {
        // Seven of the nine codes go to the tier 0 factory singleton, which reads its own
        // parameters from the command.
        case CREATE_MO_TIER0:
        case SET_DISCOVERY_SETTINGS:
        case GET_DISCOVERY_SETTINGS:
        case CREATE_SYSTEM:
        case FIND_BY_UID:
        case FIND_BY_FINGERPRINT:
        case FIND_BY_ADDRESS_INFO:
            Tier0ManagedObjectFactory.getFactory().serverCommandReceived(command);   
            break;
         
        case CREATE_MO_TIER1:  
            Tier1ManagedObjectFactory.getFactory().serverCommandReceived(command);   
            break;
            
        case GET_TIER_ACCESS:  {
            // An ObjectStreamException, ClassNotFoundException or UnsupportedEncodingException is
            // swallowed, leaving the command without output parameters.
            try {
                // Input parameter 0 holds the MOID as a Long; if the object found is not a
                // TieredManagedObject, including a null result, nothing is added to the command.
                Long requestedoid = (Long)command.GetObjectFromInputParm(0);
                TWGManagedObject tmo = (TWGManagedObject)TWGManagedObject.FindObject(requestedoid);
                if (tmo instanceof TieredManagedObject) 
                {
                    TieredManagedObject tiermo = (TieredManagedObject)tmo;
                    String username = tiermo.getUsername();
                    char[] password = tiermo.getPassword();
                    //Shared key used to encrypt the credentials
                    char[] cipherPassword = {'C', 'H', 'A', 'N', 'G', 'E', 'M', 'E'};
                    // The username goes to UTF-8 bytes and is encrypted with the shared key; the
                    // password char array passes through a String to the same encoding.
                    byte [] usrBytes = username.getBytes(UTF_8);
                    byte [] encryptedUsr;
                    encryptedUsr = PasswordBasedCipher.encrypt(usrBytes, 0, usrBytes.length, cipherPassword);
                    String pwdString = new String(password);
                    byte [] pwdBytes = pwdString.getBytes(UTF_8);
                    pwdString = null;
                    byte [] encryptedPwd = PasswordBasedCipher.encrypt(pwdBytes, 0, pwdBytes.length, cipherPassword);
                    // The key characters are blanked only after both encrypt calls, because both
                    // calls use this same array; doing it earlier would encrypt the password with
                    // a key of spaces.
                    for (int i = 0; i < cipherPassword.length; i++)
                    {
                        cipherPassword[i] = ' ';
                    }
                    cipherPassword = null;
                    // Output parameters are added only when both encryptions return non-null, in
                    // the fixed order username, password, key pair, so the receiver reads them by
                    // position.
                    if ((encryptedUsr != null) && (encryptedPwd != null))
                    {
                    command.AddObjectAsOutputParm(encryptedUsr);
                    command.AddObjectAsOutputParm(encryptedPwd);
                    command.AddObjectAsOutputParm(tiermo.getSSHKeyPair());
                    }
                }              
            } catch (ObjectStreamException e) {
            } catch (ClassNotFoundException e) {
            } catch (UnsupportedEncodingException e) {}
        } }
        // Every command, handled or not, reports true to the service node.
        return true;
    }
}
