package com.syrerio.twg.cim;

import com.syrerio.twg.engine.RemoteTaskActivationListener;
import com.syrerio.twg.engine.TWGRemoteManagedObject;
import com.syrerio.twg.engine.TWGRemoteTaskActivation;
import com.syrerio.twg.engine.TWGRemoteTaskClients;
import com.syrerio.twg.engine.TWGRemoteTaskManager;
import com.syrerio.twg.libs.BadServiceNodeImplException;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.CommandReceivedListener;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeClosedException;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.libs.ServiceNodeLocalImplFactory;
import com.syrerio.twg.libs.ServiceThread;
import com.syrerio.twg.log.TWGLog;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Standalone service that runs CIM method invocations for remote task activations, using one
 * Invoke thread per activation.
 */
public class TWGInvokeMethod
  extends ServiceThread
  implements CommandReceivedListener, RemoteTaskActivationListener
{
   /**
    * Static so that CleanUpThread can close the same node.
    */
   private static ServiceNode sn;

   private Vector running = new Vector();

   public TWGInvokeMethod()
   {
      super( "TWGInvokeMethod" );
   }

   public static void main( String[] args )
   {
      TWGLog.initialize();

      TWGInvokeMethod invoke = new TWGInvokeMethod();
      ServiceThread.setApplicationName( "TWGInvokeMethod" );

      invoke.start();

      try { invoke.join();
      }
      catch ( InterruptedException ix ) { }
   }

   public void run()
   {
      // Sets the name of the thread executing run.
      Thread.currentThread().setName( "TWGInvokeMethoMain" );

      ServiceNodeLocalImplFactory     snlif = new ServiceNodeLocalImplFactory();
      ServiceNode.SetServiceNodeFactory( snlif );

      // The node's command thread keeps this program running until CleanUpThread closes it.
      try { sn = new ServiceNode( "TWGInvMeth", true, false );
            // If Create fails, the node is discarded and run returns without registering any
            // listeners.
            if ( !(sn.Create()) ) sn = null;
      } catch ( BadServiceNodeImplException snix ) {
      } catch ( ServiceNodeClosedException sncx ) {
      } catch ( ServiceNodeException snx ) { }

      if ( sn == null ) return;
      sn.RegisterDefaultCommandListener( this );

      // Registered last, once the node is ready to receive commands.
      TWGRemoteTaskManager.setServiceNode( sn, 1L, this );
   }

   public boolean CommandReceived( ServiceNode mySn, Command cmd )
   {
      // Accepts every command without acting on it; task work arrives through taskActivated
      // instead.
      return true;
   }

   class CleanUpThread implements Runnable
   {
      public void run()
      {
         TWGRemoteTaskManager.unsetServiceNode();
         sn.DeregisterDefaultCommandListener();
         try { sn.Close(); }
         catch ( ServiceNodeException sne ) { }

         System.gc();
      }
   }

   public void taskActivated( TWGRemoteTaskActivation act )
   {
      // The running list is guarded by this monitor, which is shared by all of its callers.
      synchronized( this )
      {
         Invoke inv = new Invoke( act );
         (new Thread(inv)).start();
         running.addElement( inv );
      }
   }

   public void taskDeactivated( TWGRemoteTaskActivation act )
   {
      synchronized( this )
      {
         Enumeration enumeration = running.elements();
         while ( enumeration.hasMoreElements() )
         {
            Invoke inv = (Invoke)(enumeration.nextElement());
            // Only matching invocations are flagged; each one removes itself through
            // invokeComplete when its run ends.
            if ( inv.getActivation().getRmtActID() == act.getRmtActID() )
               inv.cancel();
         }
      }
   }

   public void serverDeactivated()
   {
      synchronized( this )
      {
         Enumeration enumeration = running.elements();
         while ( enumeration.hasMoreElements() )
         {
            Invoke inv = (Invoke)(enumeration.nextElement());
            inv.cancel();
         }
         // Cleared here as well, so later invokeComplete calls find nothing to remove.
         running.removeAllElements();
      }

      (new Thread( new CleanUpThread() )).start();
   }

   public void invokeComplete( Invoke complete )
   {
      synchronized( this )
      {
         running.removeElement( complete );
      }
   }

   /**
    * Invokes a single method on every eligible client in an activation. The active counter tracks
    * outstanding asynchronous replies, and every callback path must decrement it and notify.
    */
   class Invoke
     implements Runnable, iCIMMethodCallResponse
   {
      TWGRemoteTaskActivation act;
      boolean cancelled;
      int     active;

      CIMClass cimClass;
      CIMInstance cimInstance;
      CIMMethod cimMethod;

      int input_count;
      String[] input_names;
      int[] input_types;
      Object[] input_values;

      public Invoke( TWGRemoteTaskActivation activation )
      {
         act = activation;
         cancelled = false;
         active = 0;

         input_count = 0;
         input_names = null;
         input_types = null;
         input_values = null;
      }

      /**
       * Wire format is a 32-bit length followed by that many Unicode characters. A length of zero
       * or less yields an empty string.
       */
      private String readString( IntelByteBuffer buf )
      {
         String str = new String();
         int len = buf.ReadLONG();
         if ( len > 0 )
            str = new String( buf.ReadUnicodeArray( len ) );

         return str;
      }

      public void run()
      {
         boolean  done = false;
         byte[] b = TWGRemoteTaskManager.getTaskData(act.getToid());
         IntelByteBuffer buf = new IntelByteBuffer(b);

         String nameSpace      = readString( buf );
         String classString    = readString( buf );
         String instanceString = readString( buf );
         String methodName     = readString( buf );

         // The input count comes from the task data. If it is zero or less, the arrays stay null
         // and the loop does not run.
         input_count = buf.ReadLONG();
         if ( input_count > 0 )
         {
            input_names  = new String[input_count];
            input_types  = new int[input_count];
            input_values = new Object[input_count];
         }

         for ( int x = 0; x < input_count; ++x )
         {
            input_names[x] = readString( buf );
            input_types[x] = buf.ReadLONG();

            // Each type code decides how many bytes to read. An unlisted code reads nothing and
            // leaves the value null, so all later fields would be read misaligned.
            switch ( input_types[x] )
            {
            case TWGCIMConstants.CIM_TYPE_SINT16:
               input_values[x] = new Short( buf.ReadSHORT() );
               break;
            case TWGCIMConstants.CIM_TYPE_SINT32:
               input_values[x] = new Integer( buf.ReadLONG() );
               break;
            case TWGCIMConstants.CIM_TYPE_REAL32:
               input_values[x] = new Float( buf.ReadFloat() );
               break;
            case TWGCIMConstants.CIM_TYPE_REAL64:
               input_values[x] = new Double( buf.ReadDouble() );
               break;
            case TWGCIMConstants.CIM_TYPE_STRING:
            case TWGCIMConstants.CIM_TYPE_DATETIME:
               input_values[x] = readString( buf );
               break;
            case TWGCIMConstants.CIM_TYPE_BOOLEAN:
               if ( buf.ReadCHAR() == 0 )
                  input_values[x] = Boolean.FALSE;
               else
                  input_values[x] = Boolean.TRUE;
               break;
            case TWGCIMConstants.CIM_TYPE_SINT8:
               input_values[x] = new Byte( buf.ReadCHAR() );
               break;
            case TWGCIMConstants.CIM_TYPE_UINT8:
               // Unsigned values are widened into the next larger signed type so they fit.
               input_values[x] = new Short( buf.ReadUCHAR() );
               break;
            case TWGCIMConstants.CIM_TYPE_UINT16:
               input_values[x] = new Integer( buf.ReadUSHORT() );
               break;
            case TWGCIMConstants.CIM_TYPE_UINT32:
               input_values[x] = new Long( buf.ReadULONG() );
               break;
            case TWGCIMConstants.CIM_TYPE_SINT64:
            case TWGCIMConstants.CIM_TYPE_UINT64:
               input_values[x] = new Long( buf.ReadLong64() );
               break;
            }
         }

         cimClass = new CIMClass( nameSpace, classString );
         cimInstance = new CIMInstance( nameSpace, instanceString );
         cimMethod = new CIMMethod( methodName );

         TWGRemoteTaskClients clientInfoTable = act.getClients();
         Enumeration enumeration = clientInfoTable.enumerateClients();
         while ( (enumeration.hasMoreElements()) && (!done) )
         {
            TWGRemoteManagedObject client =
              (TWGRemoteManagedObject)(enumeration.nextElement());
            // Only clients in these two status states are queried. The counter is raised before
            // the call so a fast callback cannot drop it below zero.
            if ( (client.getClientStatus() == 0) &&
                 (client.getClientTaskStatus() == 1) )
            {
               synchronized ( this )
               { ++active; }

               CIMMethodCall cimMethodCall = 
                 new CIMMethodCall( client.getMoid() );
               if ( !(cimMethodCall.GetMethodCallInformation( cimClass, 
                 								              cimMethod, 
									                          this )) )
               {
                  // The call could not be issued, so no callback will arrive and the count is
                  // undone here.
                  act.getClients().stopClient( client.getMoid(), 3 );
                  act.logMessage( "com.syrerio.twg.cim.TWGCIMResources",
                    "CIMMethodQueryError|"+client.getName(),
                    0, client );
                  synchronized( this )
                  { --active; }
               }
            }

            synchronized( this )
            {
             if(cancelled) done = true;
            }
         }

         synchronized( this )
         {
            // Blocks until every started client has reported back through one of the callbacks.
            while ( active > 0 )
            {
               try
               { wait(); }
               catch ( InterruptedException ie )
               { }
            }
         }

         synchronized( this )
         {
            // A cancelled activation is deactivated by the side that cancelled it, so only a
            // normal finish deactivates it here.
            if ( cancelled == false )
               act.deactivate();
         }

         invokeComplete( this );
      }

      public TWGRemoteTaskActivation getActivation()
      {
         return act;
      }

      public synchronized void cancel()
      {
         cancelled = true;
      }

      public void MethodCallError( iCIMMethodCall Caller, aCIMError Error )
      {
         CIMMethodCall cimMethodCall = (CIMMethodCall)Caller;
         TWGRemoteManagedObject client =
           act.getClients().getClient( cimMethodCall.getMoid() );
         act.getClients().stopClient( cimMethodCall.getMoid(), 3 );
         act.logMessage( "com.syrerio.twg.cim.TWGCIMResources",
           "CIMMethodError|"+client.getName(), 0, client );
         synchronized( this )
         {
            --active;
            notifyAll();
         }
      }

      public void CallInformationResponse( iCIMMethodCall Caller, 
                                           aCIMProperty[] Ins,
                                           aCIMProperty[] Outs )
      {
         CIMMethodCall cimMethodCall = (CIMMethodCall)Caller;
         TWGRemoteManagedObject client =
           act.getClients().getClient( cimMethodCall.getMoid() );

         boolean ok = true;
         synchronized ( this )
         {
            // After a cancel, the client is stopped with code 5 rather than being invoked.
            if ( cancelled )
            {
               act.getClients().stopClient( cimMethodCall.getMoid(), 5 );
               --active;
               notifyAll();
               return;
            }
         }

         // Inputs must match the method's parameters exactly in count, name and type. A single
         // mismatch stops this client.
         if ( Ins.length != input_count )
            ok = false;

         for ( int x = 0; (x < input_count) && (ok); ++x )
         {
            ok = false;
            // The first Ins entry that matches on both name and type receives the supplied value
            // as a one-element array.
            for ( int y = 0; (y < Ins.length) && (!ok); ++y )
            {
               CIMProperty p = (CIMProperty)(Ins[y]);
               if ( input_names[x].equals( p.GetPropertyName() ) && input_types[x] == p.GetType() )
               {
                  ok = true;
                  Object[] val = new Object[1];
                  val[0] = input_values[x];
                  p.SetValue( val );
               }
            }
         }

         if ( ok )
         {
            if ( !(cimMethodCall.InvokeMethodCall( cimInstance, 
                                                   cimMethod, 
                                                   Ins, 
                                                   this )) )
            {
               act.getClients().stopClient( cimMethodCall.getMoid(), 3 );
               act.logMessage( "com.syrerio.twg.cim.TWGCIMResources",
                 "CIMMethodCallError|"+client.getName(), 0, client );
               synchronized( this )
               {
                  --active;
                  notifyAll();
               }
            }
         }
         else
         {
            act.getClients().stopClient( cimMethodCall.getMoid(), 3 );
            act.logMessage( "com.syrerio.twg.cim.TWGCIMResources", 
              "CIMMethodInputMismatch|"+client.getName(),
              0, client );
            synchronized( this )
            {
               --active;
               notifyAll();
            }
         }
      }

      public void InvokeResponse( iCIMMethodCall Caller, aCIMProperty[] Outs )
      {
         CIMMethodCall cimMethodCall = (CIMMethodCall)Caller;
         TWGRemoteManagedObject client =
           act.getClients().getClient( cimMethodCall.getMoid() );

         // Each output parameter is logged on one line, with array elements joined by ", ".
         for ( int x = 0; x < Outs.length; ++x )
         {
            CIMProperty p = (CIMProperty)(Outs[x]);
            Object[] value = p.GetValueArray();
            String value_string = "";

            if ( value != null )
            {
               for ( int y = 0; y < value.length; ++y )
               {
                  if ( y != 0 )
                     value_string += ", ";
                  value_string += p.GetValueElementAsString( y );
               }
            }

            act.logMessage( client.getName() + " : " + p.GetPropertyName() + " = " + 
              value_string, 0, client );
         }

         synchronized( this )
         {
            // Code 2 marks the client as finished after a successful invoke.
            act.getClients().stopClient( cimMethodCall.getMoid(), 2 );
            --active;
            notifyAll();
         }
      }
   }
}
