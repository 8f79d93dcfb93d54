package com.syrerio.twg.engine;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntValueSet;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.log.TWGOutput;
import com.syrerio.twg.log.TWGRas;

/**
 *  Manages periodic pings of managed objects. The "ping interval" is
 *  the target time between successive pings in milliseconds on an
 *  individual TWGManagedObject. The "ping type" specifies if and how
 *  pings are generated and processed. May take on three values:
 *  <DL><DT><CODE>PING_TYPE_NOT_SUPPORTED:</CODE></DT>
 *          <DD>TWGManagedObject instances are not pinged.</DD>
 *      <DT><CODE>PING_TYPE_SERVER_DRIVES_INDIVIDUAL:</CODE></DT>
 *          <DD><CODE>TWGPing</CODE> instances are created and enqueued
 *          for each <CODE>TWGManagedObject</CODE> instance. These pings
 *          are executed at each instance's ping interval.</DD>
 *      <DT><CODE>PING_TYPE_AGENT_DRIVES_INDIVIDUAL:</CODE></DT>
 *          <DD>The ping cycle is started on the managed object factory
 *          with its agent ping interval.</DD>
 *  </DL>
 *  Finally, the ping window specifies, as a percent of the ping
 *  interval, the deviation within which a ping is considered on time.
 *  Ping delays are spread randomly within this window.
 */

public class TWGPing implements TWGQueueElement
{

   /**
    *   Standard class identifier.
    */

   public static final String CLASSNAME  = "com.syrerio.twg.engine.TWGPing";

   /**
    *   Standard class version.
    */

   public static final int    VERSION    = 1;

   /**                    This object does not generate pings. */
   public static final int PING_TYPE_NOT_SUPPORTED = 0;
   /**                    Individual pings are executed directly by this class. */
   public static final int PING_TYPE_SERVER_DRIVES_INDIVIDUAL = 1;
   /**                    Individual pings are executed by an associated agent object. */
   public static final int PING_TYPE_AGENT_DRIVES_INDIVIDUAL = 2;

   /**
    *                        Value used to indicate that ping is
    *                        disabled.
    */

   static final long        DISABLE_PING_INTERVAL    = 0;
   /**
    *                        Value used to indicate that the parent's
    *                        ping interval applies.
    */
   static final long        USE_PARENT_PING_INTERVAL = -1;


   /**
    *                        Individual object identifier.
    */

   private int    moid;                             //  the object
   /**
    *                        The time of day the ping cycle reference,
    *                        measured in milliseconds from the start of
    *                        the epoch.
    */

   private long             pingReferenceTOD    = 0l;        //  ping reference

   /**
    *                        The nomimal interval between pings in
    *                        milliseconds.
    */

   private long             pingInterval          = 0;     //  the ping interval

   /**
    *                        Initial ping delay, primarily defined
    *                        to spread out the initial ping across
    *                        through a specified interval measured from
    *                        engine startup.
    */
   private static long      initialPingDelay    = 0;
   /**
    * A percent from 0 to 100, clamped by start.
    */
   private static int   pingWindow;      //  the ping window
   /**
    *                        Flag to indicate if pinging is enabled.
    */

   private static boolean   pingEnabled         = false;     //  ping enable flag

   public TWGPing(int moid)
   {
      this.moid = moid;
   }


   /**
    *  Starts the pinging process.
    *
    */

   public static void start()
   {
      // Reading the configuration and starting the pingers happen at most once until stop is
      // called.
      int i;                             //  the current array index.
      int pingerCnt = 0, agentPingerCnt = 0;   //  pingers created and running.

      TWGRas.entry(4L, "TWGPing.start");

      if (pingEnabled)
      {
         //
         //                         Nothing to do if we are already
         //                         running.
         //

         return;
      }

      //
      //                         Read the configuration to get the
      //                         ping parameters.
      //
      //                         The initial ping delay is the time in
      //                         miliiseconds distributed across the
      //                         pings from the start of the engine. We
      //                         don't want to flood the agents with all
      //                         the required pings at one time.
      //

      initialPingDelay = TWGConfigProperties.getAsLong("twg.ping.initial.ping.delay",
                                                       45 * 1000);
      // A negative delay is set to zero so that the random delays stay at zero or above.
      if (initialPingDelay < 0)
      {
         initialPingDelay = 0;
      }
      //
      //                         The ping window is the percent deviation
      //                         from the ping interval that an actual
      //                         ping cycle is considered not out of line.
      //

      pingWindow = TWGConfigProperties.getAsInt("twg.ping.window", 20);

      // Clamped to 0..100 because restartPinger uses 100 - pingWindow as a factor, which must not
      // be negative.
      if (pingWindow < 0)
      {
         TWGRas.error(4L,
                      "TWGPing.start    Negative ping windows not allowed. " +
                      pingWindow + " specified. 0 substituted.");
         pingWindow = 0;
      }
      else
      {
         if (pingWindow > 100)
         {
            TWGRas.error(4L,
                         "TWGPing.start    Ping windows grteater than 100 not allowed. " +
                         pingWindow + " specified. 100 substituted.");
            pingWindow = 100;
         }
      }


      //
      //                         Set the ping enable flag to true.
      //

      pingEnabled = true;



      TWGRas.debug(4L, "TWGPing.start    Starting agent ping cycles.");

      // Factories whose agent drives the pings are started here as a whole; objects whose server
      // drives the pings get individual pingers below.
      TWGManagedObjectFactory mofArray[] = TWGManagedObjectFactory.getMOFInstances();

      for (i = 0; i < mofArray.length; i++)
      {
         if (mofArray[i].getPingType() == PING_TYPE_AGENT_DRIVES_INDIVIDUAL)
         {
            mofArray[i].setAgentPingInterval(mofArray[i].getPingInterval());
            mofArray[i].startPing();
            agentPingerCnt++;
            TWGRas.debug(4L, "TWGPing.start      Agent ping cycle started.");
         }
      }

      TWGRas.debug(4L, "TWGPing.start    Creating pingers for individual managed objects.");

      IntValueSet moSet = TWGManagedObjectFactory.getAllManagedObjectSetAsIds();

      for (i = 0; i < moSet.Length(); i++)
      {
         int moid;

         try
         {
            // Ends the loop early if the set yields fewer values than Length reports.
            moid = moSet.GetValue(i);
         }
         catch (ArrayIndexOutOfBoundsException aioobx)
         {
            break;
         }

         TWGManagedObject mo = (TWGManagedObject)(TWGObject.FindObject(moid));

         if (mo == null)
         {
            TWGRas.error(4L,
                         "TWGPing.start    Managed Object reference not found for OID: " +
                         moid);
            continue;
         }

         switch (mo.getPingType())
         {
         case PING_TYPE_SERVER_DRIVES_INDIVIDUAL:
            // Objects that already have a pinger are skipped, so start does not queue the same
            // object twice.
            if ((mo.getPingInterval() > 0) && (mo.getPinger() == null))
            {
               TWGPing pinger = new TWGPing(moid);
               mo.setPinger(pinger);
               startNewPinger(pinger);
               pingerCnt++;
            }
            break;
         case PING_TYPE_AGENT_DRIVES_INDIVIDUAL:
            // Calls getPingInterval(false), unlike the other paths, which use getPingInterval().
            if (mo.getPingInterval(false) > 0)
            {
               mo.setAgentPingInterval(mo.getPingInterval(false));
            }

            break;
         default:
            break;
         }
      }
      // The total agent count is the factory count minus one.
      TWGOutput.println("TWGPing.start      S U M M A R Y   R E P O R T  \n" +
                        "                   Agent pingers started = " + agentPingerCnt + "\n" +
                        "                     Total agents        = " + (mofArray.length - 1) + "\n" +
                        "                   MO pingers started    = " + pingerCnt + "\n" +
                        "                     Total MO instances  = " + moSet.Length());

      TWGRas.exit(4L,
                  "TWGPing.start      S U M M A R Y   R E P O R T  \n" +
                  "                   Agent pingers started = " + agentPingerCnt + "\n" +
                  "                     Total agents        = " + (mofArray.length - 1) + "\n" +
                  "                   MO pingers started    = " + pingerCnt + "\n" +
                  "                     Total MO instances  = " + moSet.Length());
   }


   /**
    *  Stops the pinging process.
    *
    */

   public static void stop()
   {

      TWGRas.entry(4L, "TWGPing.stop");

      // The flag is cleared before the pingers are removed, so a ping that fires in between
      // returns at once in process.
      if (!pingEnabled)
      {
         //
         //                         Noting to do if we are not running.
         //

         return;
      }

      //
      //                         Set the ping enable flag to false.
      //

      pingEnabled = false;

      IntValueSet moSet = TWGManagedObjectFactory.getAllManagedObjectSetAsIds();

      for (int i = 0; i < moSet.Length(); i++)
      {
         TWGManagedObject mo;
         try
         {

            mo = (TWGManagedObject)(TWGObject.FindObject(moSet.GetValue(i)));
         }
         catch (ArrayIndexOutOfBoundsException aioobx)
         {
            break;
         }
         if (mo != null)
         {
            destroyPinger(mo);
         }
      }

      TWGRas.exit(4L, "TWGPing.stop");

      return;
   }


   /**
    *  Callback to handle explict ping commands. The set of target objects
    *  is decoded from the command and pinged. If the pinging has been
    *  disabled the command's return code is set accordingly.
    *
    * @param command The command associated with the original TWGPingCommand.
    */

   public static void handlePingCommand(Command command)
   {
      if (TWGRas.isTraceENGINE)
      {
         TWGRas.entryH(4L, "TWGPing.handlePingCommand");
      }

      //
      //                         Decode the set of object identifiers.
      //

      if (pingEnabled)
      {
         if (command.NumInputParms() > 0)
         {
            // The first input parameter holds the object identifiers; the second, if present,
            // holds the flags.
            IntelByteBuffer buffer = new IntelByteBuffer(command.InputParm(0));
            IntValueSet     moSet = buffer.ReadIntValueSet();

            boolean reauth = TWGPingCommand.isReauthenticate(command);

            if (reauth)
               TWGRas.debug(4L, "TWGPing.handlePingCommand reauthentication is requested");

            for (int i = 0; i < moSet.Length(); i++)
            {
               try
               {
                  long moId = moSet.GetValue(i);
                  TWGManagedObject mo = (TWGManagedObject)(TWGObject.FindObject(moId));

                  if (mo != null)
                  {
                     // The queued ping is removed before the immediate ping, so the object is not
                     // pinged twice and its next ping restarts from now.
                     stopPinger(mo);
                     TWGManagedObject.startPing(mo, reauth);
                     restartPinger(mo.getPinger());
                  }

               }
               catch (ArrayIndexOutOfBoundsException aioobx)
               {
                  //                         Missing identifier - ignored.
               }
               catch (ClassCastException cce)
               {
                  TWGRas.error(4L, "TWGPing.handlePingCommand: bad managed object ID recieved from " + command.DestinationAddress(), cce);
               }
               // Success is set on every iteration, whether or not each identifier was found.
               command.SetReturnCode(TWGPingCommand.RETURN_CODE_SUCCESS);
            }
         }
         else
         {
            command.SetReturnCode(TWGPingCommand.RETURN_CODE_PARAMETER_ERROR);
         }
      }
      else
      {
         command.SetReturnCode(TWGPingCommand.RETURN_CODE_PING_DISABLED);
      }
      if (TWGRas.isTraceENGINE)
      {
         TWGRas.exitH(4L, "TWGPing.handlePingCommand");
      }
   }


   /**
    *  The queue timer callback method to process a popped ping
    *  operation.
    *
    *
    * @param type The type of queue for the dequeued element.
    */

   public void process(int type)
   {
      // A ping that fires after stop is dropped rather than queued again, which ends that pinger.
      if (!pingEnabled)
      {
         return;
      }
      TWGManagedObject mo = (TWGManagedObject)(TWGObject.FindObject(moid));
      if (mo != null)
      {
         TWGManagedObject.startPing(mo);
         restartPinger(this);
      }
   }


   /**
    *  Enqueues a new pinger on the queue timer at a random position
    *  within the initial ping delay.
    */
   private static void startNewPinger(TWGPing pinger)
   {
      long pingDelay = 0;

      if (pinger == null)
      {
         return;
      }

      // Takes the initial delay as the interval, so a later adjustPinger measures its window
      // against it.
      pinger.pingInterval = initialPingDelay;
      pingDelay = (long)(initialPingDelay * Math.random());
      // Leaves the reference time at zero until the first restartPinger.
      pinger.pingReferenceTOD = 0;

      TWGQueueTimer.enqueue(pinger, pingDelay, false);
   }


   /**
    *  Reschedules the next ping operation on the queue timer. The next
    *  ping interval is pulled from the assocated managed object. The
    *  actual ping is reschduled to occur at a random time within the
    *  range described by the ping interval +/- the pingWindow percent.
    *  If the ping interval has been disabled by setting it to zero, the
    *  element is not reenqueued. This effectively takes the pinger out
    *  of service.
    */
   public static void restartPinger(TWGPing pinger)
   {
      long pingDelay = 0;

      if (pinger != null)
      {
         TWGManagedObject mo = (TWGManagedObject)(TWGObject.FindObject(pinger.moid));

         if (mo == null)
         {
            TWGRas.error(4L,
                         "TWGPing.restartPinger" +
                         "    Referenced managed object not found. Pinger discarded.");
            return;
         }

         pinger.pingInterval = mo.getPingInterval();

         // An interval of zero or less does not queue the pinger again, which takes it out of
         // service.
         if (pinger.pingInterval > 0)
         {
            pinger.pingReferenceTOD = System.currentTimeMillis();

            // The delay is spread evenly over interval ± window. For example, 60000 ms at 20%
            // gives 48000 to 72000 ms.
            pingDelay = (long)((pinger.pingInterval * ((100 - pingWindow) / 100.0)) +
                               (pinger.pingInterval * ((pingWindow * 2.0 / 100.0)) *
                                Math.random()));

            TWGQueueTimer.enqueue(pinger, pingDelay, false);
         }
      }
   }


   /**
    *  Adjusts the ping operation for a single managed object.
    *  The ping interval is retrieved from the object. If pinging
    *  is required and no pinger exists one is created and enqueued. If
    *  the new interval is zero then the ping element is removed from
    *  the queue timer.
    *
    * @param moid The managed object's persistent object identifier.
    */

   public static void adjustPinger(int moid)
   {
      TWGObject obj = TWGObject.FindObject(moid);
      if (obj != null)
      {
         if (!(obj instanceof TWGManagedObject))
         {
            TWGRas.error(4L,
                         "TWGPing.adjustPinger" +
                         "    Target object is not of: com.syrerio.twg.engine.TWGManagedObject" +
                         "   It is of: " + obj.getClass().getName() +
                         "  OID = " + moid);
         }
         else
         {
            adjustPinger((TWGManagedObject) obj);
         }
      }
      else
      {
         TWGRas.error(4L,
                      "TWGPing.adjustPinger    Managed Object reference not found for OID: " +
                      moid);
      }
   }


   /**
    *  Adjusts the ping operation for a set of managed objects.
    *  The intervals are retrieved from the objects. If pinging is
    *  required and no pinger exists one is created and enqueued. If the
    *  interval is zero then the ping element is removed from the
    *  queue timer.
    *
    * @param moSet The managed object's identifiers.
    */

   public static void adjustPinger(IntValueSet moSet)
   {
      // Walks the set from the end; adjustPinger(int) reports each missing identifier and moves
      // on.
      for (int i = (moSet.Length() - 1); i >= 0; i--)
      {
         int moid;

         try
         {
            moid = moSet.GetValue(i);
         }
         catch (ArrayIndexOutOfBoundsException aioobx)
         {
            break;
         }

         adjustPinger(moid);
      }
   }

   /**
    *  Stops pinging for a given object by removing its pinger from the
    *  queue timer.
    */

   public static void stopPinger(TWGManagedObject mo)
   {
      if (mo.getPinger() != null)
      {
         TWGQueueTimer.remove(mo.getPinger());
      }

   }


   /**
    *  Creates pinging for a single managed object. If pinging is
    *  enabled and the instance has a ping type of
    *  <CODE>PING_TYPE_SERVER_DRIVES_INDIVIDUAL</CODE>, a
    *  <CODE>TWGPing</CODE> element is created and enqueued.
    *
    *
    * @param mo The managed object to create a pinger for.
    */

   public static void createPinger(TWGManagedObject mo)
   {
      int moid;

      if (!pingEnabled)
      {
         return;
      }
      if (mo.getPingType() == PING_TYPE_SERVER_DRIVES_INDIVIDUAL)
      {
         try
         {
            // Converts the runtime object ID to the persistent ID that the pinger later looks up.
            moid = TWGPersistentObject.toPersistID(mo.ObjectID());
         }
         catch (InvalidObjectIDException ioidx)
         {
            TWGRas.error(4L,
                         "TWGPing.createPinger" +
                         "  Received MO with invalid OID.");
            return;
         }

         TWGPing pinger = new TWGPing(moid);
         mo.setPinger(pinger);

         startNewPinger(pinger);
      }
   }


   /**
    *  Destroys pinging for a single managed object instance. Pinging
    *  is stopped and the pinger is removed from the managed object.
    *
    *
    * @param mo The managed object instance to remove the pinger from.
    */

   public static void destroyPinger(TWGManagedObject mo)
   {
      stopPinger(mo);
      // Clearing the pinger lets start or createPinger attach a new one later.
      mo.setPinger(null);
   }


   /**
    *  Adjusts the ping operation for a single managed object.
    *  The interval is retrieved from the object. If pinging
    *  is required and no pinger exists one is created and enqueued. If
    *  the interval is zero then the ping element is dequeued and
    *  discarded.
    *
    * @param mo The managed object instance to adjust pinger's for.
    */

   public static void adjustPinger(TWGManagedObject mo)
   {
      long pingInterval = mo.getPingInterval();
      // Only zero destroys the pinger; a negative interval still goes on to adjust or create one.
      if (pingInterval == 0)
      {
         destroyPinger(mo);
      }
      else
      {
         if (mo.getPinger() != null)
         {
            adjustPinger(mo.getPinger(), pingInterval);
         }
         else
         {
            createPinger(mo);
         }
      }
   }


   /**
    *  Adjusts the ping schedule for an object instance:
    *  If the new interval is outside the ping window of the current
    *  interval, the queue element is removed and reenqueued with the
    *  remaining time of the new interval, or with a random part of the
    *  initial ping delay if the new interval has already elapsed.
    *
    * @param pinger   The pinger element to adjust the ping interval for.
    * @param popDelay The new ping interval in milliseconds.
    */

   public synchronized static void adjustPinger(TWGPing pinger, long popDelay)
   {
      if (pinger == null)
      {
         return;
      }
      // Intervals that stay inside the current window leave the queued ping as it is. For example,
      // with 60000 ms at 20%, new intervals from 48000 to 72000 ms do not reschedule.
      if ((popDelay < (long)(pinger.pingInterval * (100 - pingWindow)/100.0)) ||
          (popDelay > (long)(pinger.pingInterval * (100 + pingWindow)/100.0)))
      {
         // A pinger that is not on the queue is left alone, so this does not queue it a second
         // time.
         if (!TWGQueueTimer.remove(pinger))
         {
            return;
         }

         long elapsedTime = System.currentTimeMillis() - pinger.pingReferenceTOD;

         long pingDelay;

         // Once the new interval has already passed since the last ping, a random slice of the
         // initial delay avoids firing every such ping at once.
         if (elapsedTime >= popDelay)
         {
            pingDelay = (long)(initialPingDelay * Math.random());
         }
         else
         {
            pingDelay = popDelay - elapsedTime;
         }

         pinger.pingInterval = popDelay;

         TWGQueueTimer.enqueue(pinger, pingDelay, false);
      }
   }

}
