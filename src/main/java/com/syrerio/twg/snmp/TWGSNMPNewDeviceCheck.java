/*
 * Asks one device for six SNMP system-group values and reports whether it answered them correctly.
 * The constructor sends a single GetRequest and blocks the calling thread until update runs or 30
 * seconds pass. update is the Observer callback for the request PDU. It checks the response and,
 * only if the check passes, fills systemSubTree and sets retStatus. It then sets dontWait and
 * wakes the constructor under this object's monitor. Call isSNMP first: systemSubTree stays null
 * otherwise, so each sys getter would throw NullPointerException.
 */
package com.syrerio.twg.snmp;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Observable;
import java.util.Observer;

public class TWGSNMPNewDeviceCheck implements Observer
{
   /**
    * True only after update has accepted a complete, well-typed response.
    */
   private boolean retStatus;
   /**
    * Set by update before notifyAll, and by the constructor after one timed wait, so the wait loop
    * ends either way.
    */
   private boolean dontWait;
   private SNMP snmpStack;
   private SNMPContext context;

   private SNMPEntity source;
   private SNMPEntity entity;

   private SystemSubTree systemSubTree;

   public TWGSNMPNewDeviceCheck(TWGSNMPNewDevice snmpNewDevice)
   {
      InetAddress inetAddress = null;
      try
      {
         // If the local host cannot be resolved, source stays null and is passed to SubmitPDU as
         // it is.
         inetAddress = InetAddress.getLocalHost();
         source = new SNMPEntity(inetAddress.getHostAddress());
      } 
      catch (UnknownHostException ex)
      {
         // There is not much we can do.
      }

      entity = new SNMPEntity(snmpNewDevice.address);
      
      // The community or profile name becomes the SNMP context for the request.
      context = new SNMPContext(snmpNewDevice.commOrProfName);
      // 160 is the SNMP GetRequest PDU type.
      SNMPPDU getPDU = new SNMPPDU(160, this);
      getPDU.setVersion(snmpNewDevice.version);
      // These six OIDs are added in a fixed order; update relies on the response holding them at
      // binding positions 1 to 6 in the same order.
      getPDU.AddVblItem(0, "1.3.6.1.2.1.1.1.0");
      getPDU.AddVblItem(0, "1.3.6.1.2.1.1.2.0");
      getPDU.AddVblItem(0, "1.3.6.1.2.1.1.3.0");
      getPDU.AddVblItem(0, "1.3.6.1.2.1.1.4.0");
      getPDU.AddVblItem(0, "1.3.6.1.2.1.1.5.0");
      getPDU.AddVblItem(0, "1.3.6.1.2.1.1.6.0");
      
      snmpStack = TWGSNMPDevice.GetSNMPStack();
      // The thread waits only when the stack exists and SubmitPDU returns 1; otherwise the
      // constructor returns at once and isSNMP stays false.
      if((snmpStack != null) && (snmpStack.SubmitPDU(source, entity, context, getPDU) == 1))
      {
         synchronized (this)
         {
            try
            {
               // A reply that arrives before this block is entered has already set dontWait, so no
               // wait happens. Otherwise the thread waits at most 30000 ms, or less if notified or
               // woken early.
               while (!dontWait)
               {
                  this.wait(30000L);
                  // Setting the flag here makes the loop run at most once, so a timeout or an
                  // early wakeup also ends the wait.
                  dontWait = true;
               }
            }
            catch (InterruptedException ie)
            {
               // On interrupt the constructor returns with whatever state update has set so far.
               return;
            }
         }
      }
   }

   public boolean isSNMP()
   {
      return retStatus;
   }
   
   public String getSysDescr()
   {
       return systemSubTree.sysDescr;
   }
   
   public String getSysObjectID()
   {
       return systemSubTree.sysObjectID;
   }
   
   public long getSysUpTime()
   {
       return systemSubTree.sysUpTime;
   }
   
   public String getSysContact()
   {
       return systemSubTree.sysContact;
   }
   
   public String getSysName()
   {
       return systemSubTree.sysName;
   }
   
   public String getSysLocation()
   {
       return systemSubTree.sysLocation;
   }
   
   public SystemSubTree getSystemSubTree()
   {
       return systemSubTree;
   }

   public void update(Observable observable, Object reply)
   {
      SNMPPDU pdu = (SNMPPDU) observable;
      // A timed-out PDU is not parsed, but the waiter below is still released.
      if (!pdu.IsTimedOut())
      {
         // The response is accepted only with no error, exactly six bindings, and each OID
         // carrying its expected type. Binding indexes start at 1 here.
         SNMPPDU rsp = pdu.GetResponsePDU();
         // Value types: 4 = OCTET STRING, 6 = OBJECT IDENTIFIER, 67 = TimeTicks.
         if ((rsp != null) && (rsp.GetError() == 0)
               && (rsp.GetVblCount() == 6)
               && (rsp.GetVblItemName(1).equals("1.3.6.1.2.1.1.1.0") && (rsp.GetVblItemType(1) == 4))
               && (rsp.GetVblItemName(2).equals("1.3.6.1.2.1.1.2.0") && (rsp.GetVblItemType(2) == 6))
               && (rsp.GetVblItemName(3).equals("1.3.6.1.2.1.1.3.0") && (rsp.GetVblItemType(3) == 67))
               && (rsp.GetVblItemName(4).equals("1.3.6.1.2.1.1.4.0") && (rsp.GetVblItemType(4) == 4))
               && (rsp.GetVblItemName(5).equals("1.3.6.1.2.1.1.5.0") && (rsp.GetVblItemType(5) == 4))
               && (rsp.GetVblItemName(6).equals("1.3.6.1.2.1.1.6.0") && (rsp.GetVblItemType(6) == 4)))
         {
             // For example, binding 3 is sysUpTime as TimeTicks, so it is read with GetVblInt64
             // and not as a string.
             systemSubTree = new SystemSubTree();
             systemSubTree.sysDescr = rsp.GetVblString(1);
             systemSubTree.sysObjectID = rsp.GetVblString(2);
             systemSubTree.sysUpTime = rsp.GetVblInt64(3);
             systemSubTree.sysContact = rsp.GetVblString(4);
             systemSubTree.sysName = rsp.GetVblString(5);
             systemSubTree.sysLocation = rsp.GetVblString(6);
             retStatus = true;
         }
         rsp = null;
      }
      pdu = null;

      // The monitor must match the constructor's synchronized (this) block, or notifyAll would
      // throw IllegalMonitorStateException.
      synchronized (this)
      {
         dontWait = true;
         notifyAll();
      }
   }

}
