/*
 * Runs an asynchronous user agent for service location: each public locate call checks its
 * required arguments, wraps them in a work element (LocateServices, LocateAttributes,
 * LocateServiceTypes or LocateScopes), queues it on the shared QueueBatch and returns. A queue
 * thread later calls the element's process method. That method either unicasts the element's
 * request to a given address or asks DirectoryAgent.locate and multicasts as a fallback, then
 * calls checkReplies to resend to responders whose reply overflowed. It then folds the replies
 * held by the request into one result and passes it, wrapped as unmodifiable, to the caller's
 * listener. Each element owns its own request and listener; the queue is the only state the outer
 * object holds.
 */
package com.syrerio.twg.engine.slp;

import com.syrerio.twg.libs.QueueBatch;
import com.syrerio.twg.libs.QueueElement;
import com.syrerio.twg.log.TWGRas;

/**
 * The only instance field is the work queue, so each call is carried entirely by its own work
 * element. None of the locate methods calls a listener directly; listeners are called only from
 * the elements' process methods.
 */
final class UserAgentImpl
    implements UserAgent
{

   /**
    * Read once when the class loads. Both this reference and DEBUG_HIGH stay fixed for the life of
    * the class, so a later change to the high-debug setting in Configuration does not change which
    * trace lines below are written.
    */
   private static final Configuration CONFIGURATION = Configuration.getInstance();
   private static final boolean DEBUG_HIGH = CONFIGURATION.isDebugHighEnabled();

   /**
    * Settings for the QueueBatch built below: the thread name, a thread count of 4, and an idle
    * timeout of 5 * 1000 = 5000 in whatever unit QueueBatch takes.
    */
   private static final String WORK_QUEUE_THREAD_NAME = "SLP User Agent";
   private static final int WORK_QUEUE_THREADS = 4;
   private static final int WORK_QUEUE_THREAD_IDLE_TIMEOUT = 5 * 1000;

   /**
    * Every locate overload only enqueues here. The element's process method runs later from this
    * queue, so listeners are called from the queue's processing and not from inside the locate
    * call.
    */
   private final QueueBatch workQueue = new QueueBatch(UserAgentImpl.WORK_QUEUE_THREAD_NAME, UserAgentImpl.WORK_QUEUE_THREADS, true, UserAgentImpl.WORK_QUEUE_THREAD_IDLE_TIMEOUT, 6);

   /**
    * Called by every process method after the request has been sent and before its replies are
    * read. For a Request, it scans the replies recorded so far and sends the same request again to
    * the address of each reply flagged as overflowing, so that responder can be asked again. Any
    * other Message only passes through the tracing.
    */
   private static void checkReplies(Message request)
   {


      // The entry and exit traces here need both SLP tracing and high debug, because every
      // processed element passes through this method.
      if (TWGRas.isTraceSLP && UserAgentImpl.DEBUG_HIGH)
      {
         TWGRas.entry(17592186044416L, "UserAgentImpl.checkReplies (xid = " + request.getTransactionId() + "): request = " + request.getName());
      }
      if (request instanceof Request)
      {

         // resend the request to every responder whose reply overflowed
         java.util.Map replies = new java.util.HashMap();
         // The loop iterates over a copy rather than the request's own map. Any replies added to
         // that map during the resends therefore cannot disturb the iteration. Replies added that
         // way are not checked for overflow in this pass.
         replies.putAll(((Request) request).getReplies());
         java.util.Iterator i = replies.entrySet().iterator();
         while (i.hasNext())
         {
            // Keys are responder InetAddresses and values are their Message replies. The casts
            // below throw ClassCastException if the map holds anything else.
            java.util.Map.Entry entry = (java.util.Map.Entry) i.next();
            Message reply = (Message) entry.getValue();
            if (reply.isOverflow())
            {


               // The key is the address the overflowed reply came from, so the resend goes only to
               // that host.
               java.net.InetAddress address = (java.net.InetAddress) entry.getKey();
               try
               {
                  if (TWGRas.isTraceSLP && UserAgentImpl.DEBUG_HIGH)
                  {
                     TWGRas.debug(17592186044416L, "UserAgentImpl.checkReplies (xid = " + request.getTransactionId() + "): reply overflow; resend request to " + address);
                  }
                  // Each overflowed reply triggers one resend in this pass. Replies that are not
                  // overflowing are left as they are.
                  Network.getInstance().send(request, address);
               }
               catch (ServiceLocationException exception)
               {
                  // A failed resend is logged and the loop moves on to the next responder. One
                  // unreachable host does not stop the others from being retried, and the
                  // exception never reaches process.
                  TWGRas.error(17592186044416L, "UserAgentImpl.checkReplies (xid = " + request.getTransactionId() + "): exception = " + exception, exception);
               }
            }
         }
      }


      if (TWGRas.isTraceSLP && UserAgentImpl.DEBUG_HIGH)
      {
         TWGRas.exit(17592186044416L, "UserAgentImpl.checkReplies (xid = " + request.getTransactionId() + ")");
      }
   }

   /**
    * Only traces. The work queue is built by its field initialiser, which Java runs before this
    * constructor body.
    */
   UserAgentImpl()
   {
      if (TWGRas.isTraceSLP)
      {
         TWGRas.entryExit(17592186044416L, "UserAgentImpl.<init>");
      }
   }

   /**
    * Searches for services of serviceType with a null address, so process goes through
    * DirectoryAgent.locate and multicasts when that lookup does not succeed. Results arrive later
    * through listener.servicesLocated.
    */
   @Override
   public void locateServices(String serviceType, String searchFilter, LocateServicesListener listener)
           throws NullPointerException, ServiceLocationException
   {
      if (TWGRas.isTraceSLP)
      {
         TWGRas.entry(17592186044416L, "UserAgentImpl.locateServices: serviceType = " + serviceType + ", searchFilter = " + searchFilter);
      }

      // Required arguments are checked before any work is queued, so a bad call fails in the
      // caller's thread instead of inside process. searchFilter is not checked; a null value goes
      // into the ServiceRequest as is.
      if (serviceType == null)
      {
         throw new NullPointerException("serviceType is null");
      }
      if (listener == null)
      {
         throw new NullPointerException("listener is null");
      }

      // Creating the element builds the ServiceRequest now. If that constructor throws
      // ServiceLocationException, the exception reaches the caller and nothing is queued.
      QueueElement workElement = new UserAgentImpl.LocateServices(null, serviceType, searchFilter, listener);
      workQueue.enqueue(workElement);

      // When an exception is thrown above, this exit trace is skipped and the log shows only the
      // entry trace.
      if (TWGRas.isTraceSLP)
      {
         TWGRas.exit(17592186044416L, "UserAgentImpl.locateServices");
      }
   }

   /**
    * Sends the service search by unicast to this one address, with no directory-agent lookup and
    * no multicast. A null address is refused because the element would treat null as a request for
    * the lookup path.
    */
   @Override
   public void locateServices(java.net.InetAddress address, String serviceType, String searchFilter, LocateServicesListener listener)
           throws NullPointerException, ServiceLocationException
   {
      if (TWGRas.isTraceSLP)
      {
         TWGRas.entry(17592186044416L, "UserAgentImpl.locateServices: address = " + address + ", serviceType = " + serviceType + ", searchFilter = " + searchFilter);
      }

      if (address == null)
      {
         throw new NullPointerException("address is null");
      }
      if (serviceType == null)
      {
         throw new NullPointerException("serviceType is null");
      }
      if (listener == null)
      {
         throw new NullPointerException("listener is null");
      }

      QueueElement workElement = new UserAgentImpl.LocateServices(address, serviceType, searchFilter, listener);
      workQueue.enqueue(workElement);

      if (TWGRas.isTraceSLP)
      {
         TWGRas.exit(17592186044416L, "UserAgentImpl.locateServices");
      }
   }

   /**
    * The widest overload: only serviceType and listener are checked. addresses, scopes, maxWait
    * and the two flags go to the element unchecked.
    */
   public void locateServices(String serviceType, String searchFilter, LocateServicesListener listener, java.net.InetAddress[] addresses, java.util.List scopes, long maxWait, boolean useMulticast, boolean useBroadcast)
           throws NullPointerException, ServiceLocationException
   {
      if (TWGRas.isTraceSLP)
      {
         TWGRas.entry(17592186044416L, "UserAgentImpl.locateServices: serviceType = " + serviceType + ", searchFilter = " + searchFilter + ", addresses = list" + ", scopes = list" + ", maxwait = " + maxWait + ", multicast = " + useMulticast + ", broadcast = " + useBroadcast);
      }


      if (serviceType == null)
      {
         throw new NullPointerException("serviceType is null");
      }
      if (listener == null)
      {
         throw new NullPointerException("listener is null");
      }


      // Uses the element's full-discovery constructor. A null or empty addresses array sends
      // process to the directory-agent lookup, and a null scopes list means the configured scopes.
      // maxWait and the two flags are stored for the multicast fallback.
      QueueElement workElement = new UserAgentImpl.LocateServices(addresses, serviceType, searchFilter, listener, scopes, maxWait, useMulticast, useBroadcast);
      workQueue.enqueue(workElement);

      if (TWGRas.isTraceSLP)
      {
         TWGRas.exit(17592186044416L, "UserAgentImpl.locateServices");
      }
   }

   /**
    * Looks up the attributes of one service URL. The URL is reduced to its string form here, so
    * URL and service-type searches share the same LocateAttributes element. attributeTags is not
    * checked and may be null.
    */
   public void locateAttributes(ServiceUrl url, java.util.List attributeTags, LocateAttributesListener listener)
           throws NullPointerException, ServiceLocationException
   {
      if (TWGRas.isTraceSLP)
      {
         TWGRas.entry(17592186044416L, "UserAgentImpl.locateAttributes: url = " + url + ", attributeTags = " + attributeTags);
      }

      // url is checked before url.toString() below, so the caller gets a NullPointerException that
      // names the argument.
      if (url == null)
      {
         throw new NullPointerException("url is null");
      }
      if (listener == null)
      {
         throw new NullPointerException("listener is null");
      }

      QueueElement workElement = new UserAgentImpl.LocateAttributes(null, url.toString(), attributeTags, listener);
      workQueue.enqueue(workElement);

      if (TWGRas.isTraceSLP)
      {
         TWGRas.exit(17592186044416L, "UserAgentImpl.locateAttributes");
      }
   }

   /**
    * Unicasts the attribute request to this address only. A null address is refused because the
    * element would otherwise take the lookup and multicast path.
    */
   public void locateAttributes(java.net.InetAddress address, ServiceUrl url, java.util.List attributeTags, LocateAttributesListener listener)
           throws NullPointerException, ServiceLocationException
   {
      if (TWGRas.isTraceSLP)
      {
         TWGRas.entry(17592186044416L, "UserAgentImpl.locateAttributes: address = " + address + ", url = " + url + ", attributeTags = " + attributeTags);
      }

      if (address == null)
      {
         throw new NullPointerException("address is null");
      }
      if (url == null)
      {
         throw new NullPointerException("url is null");
      }
      if (listener == null)
      {
         throw new NullPointerException("listener is null");
      }

      QueueElement workElement = new UserAgentImpl.LocateAttributes(address, url.toString(), attributeTags, listener);
      workQueue.enqueue(workElement);

      if (TWGRas.isTraceSLP)
      {
         TWGRas.exit(17592186044416L, "UserAgentImpl.locateAttributes");
      }
   }

   /**
    * Full-discovery form for a service URL. addresses and scopes are not checked: a null or empty
    * addresses array picks the lookup path, and null scopes mean the configured scopes in
    * LocateAttributes.
    */
   public void locateAttributes(ServiceUrl url, java.util.List attributeTags, LocateAttributesListener listener, java.net.InetAddress[] addresses, java.util.List scopes, long maxWait, boolean useMulticast, boolean useBroadcast)
           throws NullPointerException, ServiceLocationException
   {
      if (TWGRas.isTraceSLP)
      {
         TWGRas.entry(17592186044416L, "UserAgentImpl.locateAttributes: address = list" + ", url = " + url + ", attributeTags = " + attributeTags);
      }


      if (url == null)
      {
         throw new NullPointerException("url is null");
      }
      if (listener == null)
      {
         throw new NullPointerException("listener is null");
      }


      // maxWait, useMulticast and useBroadcast are stored in the element and used only if process
      // reaches its multicast fallback.
      QueueElement workElement = new UserAgentImpl.LocateAttributes(addresses, url.toString(), attributeTags, listener, scopes, maxWait, useMulticast, useBroadcast);
      workQueue.enqueue(workElement);

      if (TWGRas.isTraceSLP)
      {
         TWGRas.exit(17592186044416L, "UserAgentImpl.locateAttributes");
      }
   }

   /**
    * Same flow as the URL form, but the service type string goes straight into the
    * AttributeRequest. process therefore handles a type and a URL in exactly the same way.
    */
   public void locateAttributes(String serviceType, java.util.List attributeTags, LocateAttributesListener listener)
           throws NullPointerException, ServiceLocationException
   {
      if (TWGRas.isTraceSLP)
      {
         TWGRas.entry(17592186044416L, "UserAgentImpl.locateAttributes: serviceType = " + serviceType + ", attributeTags = " + attributeTags);
      }

      if (serviceType == null)
      {
         throw new NullPointerException("serviceType is null");
      }
      if (listener == null)
      {
         throw new NullPointerException("listener is null");
      }

      QueueElement workElement = new UserAgentImpl.LocateAttributes(null, serviceType, attributeTags, listener);
      workQueue.enqueue(workElement);

      if (TWGRas.isTraceSLP)
      {
         TWGRas.exit(17592186044416L, "UserAgentImpl.locateAttributes");
      }
   }

   /**
    * Single-address form for a service type. All three reference arguments except attributeTags
    * must be non-null.
    */
   public void locateAttributes(java.net.InetAddress address, String serviceType, java.util.List attributeTags, LocateAttributesListener listener)
           throws NullPointerException, ServiceLocationException
   {
      if (TWGRas.isTraceSLP)
      {
         TWGRas.entry(17592186044416L, "UserAgentImpl.locateAttributes: address = " + address + ", serviceType = " + serviceType + ", attributeTags = " + attributeTags);
      }

      if (address == null)
      {
         throw new NullPointerException("address is null");
      }
      if (serviceType == null)
      {
         throw new NullPointerException("serviceType is null");
      }
      if (listener == null)
      {
         throw new NullPointerException("listener is null");
      }

      QueueElement workElement = new UserAgentImpl.LocateAttributes(address, serviceType, attributeTags, listener);
      workQueue.enqueue(workElement);

      if (TWGRas.isTraceSLP)
      {
         TWGRas.exit(17592186044416L, "UserAgentImpl.locateAttributes");
      }
   }

   /**
    * Full-discovery form for a service type. It differs from the URL form only in the string
    * placed in the request.
    */
   public void locateAttributes(String serviceType, java.util.List attributeTags, LocateAttributesListener listener, java.net.InetAddress[] addresses, java.util.List scopes, long maxWait, boolean useMulticast, boolean useBroadcast)
           throws NullPointerException, ServiceLocationException
   {
      if (TWGRas.isTraceSLP)
      {
         TWGRas.entry(17592186044416L, "UserAgentImpl.locateAttributes: address = list" + ", serviceType = " + serviceType + ", attributeTags = " + attributeTags);
      }


      if (serviceType == null)
      {
         throw new NullPointerException("serviceType is null");
      }
      if (listener == null)
      {
         throw new NullPointerException("listener is null");
      }


      QueueElement workElement = new UserAgentImpl.LocateAttributes(addresses, serviceType, attributeTags, listener, scopes, maxWait, useMulticast, useBroadcast);
      workQueue.enqueue(workElement);

      if (TWGRas.isTraceSLP)
      {
         TWGRas.exit(17592186044416L, "UserAgentImpl.locateAttributes");
      }
   }

   /**
    * Searches for service types with lookup and multicast. namingAuthority is not checked, so null
    * is passed as is to the ServiceTypeRequest. Results arrive as a sorted set through
    * listener.serviceTypesLocated.
    */
   public void locateServiceTypes(String namingAuthority, LocateServiceTypesListener listener)
           throws NullPointerException, ServiceLocationException
   {
      if (TWGRas.isTraceSLP)
      {
         TWGRas.entry(17592186044416L, "UserAgentImpl.locateServiceTypes: namingAuthority = " + namingAuthority);
      }

      if (listener == null)
      {
         throw new NullPointerException("listener is null");
      }

      QueueElement workElement = new UserAgentImpl.LocateServiceTypes(null, namingAuthority, listener);
      workQueue.enqueue(workElement);

      if (TWGRas.isTraceSLP)
      {
         TWGRas.exit(17592186044416L, "UserAgentImpl.locateServiceTypes");
      }
   }

   /**
    * Unicasts the type request to the given address only. A null address is refused, so this
    * overload never falls back to lookup.
    */
   public void locateServiceTypes(java.net.InetAddress address, String namingAuthority, LocateServiceTypesListener listener)
           throws NullPointerException, ServiceLocationException
   {
      if (TWGRas.isTraceSLP)
      {
         TWGRas.entry(17592186044416L, "UserAgentImpl.locateServiceTypes: address = " + address + ", namingAuthority = " + namingAuthority);
      }

      if (address == null)
      {
         throw new NullPointerException("address is null");
      }
      if (listener == null)
      {
         throw new NullPointerException("listener is null");
      }

      QueueElement workElement = new UserAgentImpl.LocateServiceTypes(address, namingAuthority, listener);
      workQueue.enqueue(workElement);

      if (TWGRas.isTraceSLP)
      {
         TWGRas.exit(17592186044416L, "UserAgentImpl.locateServiceTypes");
      }
   }

   /**
    * Full-discovery form for service types. A null scopes list means the configured scopes, and a
    * null or empty addresses array means lookup and then multicast.
    */
   public void locateServiceTypes(String namingAuthority, LocateServiceTypesListener listener, java.net.InetAddress[] addresses, java.util.List scopes, long maxWait, boolean useMulticast, boolean useBroadcast)
           throws NullPointerException, ServiceLocationException
   {
      if (TWGRas.isTraceSLP)
      {
         TWGRas.entry(17592186044416L, "UserAgentImpl.locateServiceTypes: address = list" + ", namingAuthority = " + namingAuthority);
      }


      if (listener == null)
      {
         throw new NullPointerException("listener is null");
      }


      QueueElement workElement = new UserAgentImpl.LocateServiceTypes(addresses, namingAuthority, listener, scopes, maxWait, useMulticast, useBroadcast);
      workQueue.enqueue(workElement);

      if (TWGRas.isTraceSLP)
      {
         TWGRas.exit(17592186044416L, "UserAgentImpl.locateServiceTypes");
      }
   }

   /**
    * Searches for scopes by asking for service agents. Unlike the other searches, this one never
    * consults DirectoryAgent.locate and multicasts directly when there is no address.
    */
   public void locateScopes(LocateScopesListener listener)
           throws NullPointerException, ServiceLocationException
   {
      if (TWGRas.isTraceSLP)
      {
         TWGRas.entry(17592186044416L, "UserAgentImpl.locateScopes");
      }

      if (listener == null)
      {
         throw new NullPointerException("listener is null");
      }

      QueueElement workElement = new UserAgentImpl.LocateScopes(null, listener);
      workQueue.enqueue(workElement);

      if (TWGRas.isTraceSLP)
      {
         TWGRas.exit(17592186044416L, "UserAgentImpl.locateScopes");
      }
   }

   /**
    * Unicasts the scope request to one address. The listener later receives only the scopes that
    * address advertised.
    */
   public void locateScopes(java.net.InetAddress address, LocateScopesListener listener)
           throws NullPointerException, ServiceLocationException
   {
      if (TWGRas.isTraceSLP)
      {
         TWGRas.entry(17592186044416L, "UserAgentImpl.locateScopes: address = " + address);
      }

      if (address == null)
      {
         throw new NullPointerException("address is null");
      }
      if (listener == null)
      {
         throw new NullPointerException("listener is null");
      }

      QueueElement workElement = new UserAgentImpl.LocateScopes(address, listener);
      workQueue.enqueue(workElement);

      if (TWGRas.isTraceSLP)
      {
         TWGRas.exit(17592186044416L, "UserAgentImpl.locateScopes");
      }
   }

   /**
    * This overload has no scopes parameter, because the scope request is always built without a
    * scope list.
    */
   public void locateScopes(LocateScopesListener listener, java.net.InetAddress[] addresses, long maxWait, boolean useMulticast, boolean useBroadcast)
           throws NullPointerException, ServiceLocationException
   {
      if (TWGRas.isTraceSLP)
      {
         TWGRas.entry(17592186044416L, "UserAgentImpl.locateScopes: address = list");
      }

      if (listener == null)
      {
         throw new NullPointerException("listener is null");
      }

      QueueElement workElement = new UserAgentImpl.LocateScopes(addresses, listener, maxWait, useMulticast, useBroadcast);
      workQueue.enqueue(workElement);

      if (TWGRas.isTraceSLP)
      {
         TWGRas.exit(17592186044416L, "UserAgentImpl.locateScopes");
      }
   }

   /**
    * Throws on every call, so clone can never produce a second instance of this user agent.
    */
   @Override
   public final Object clone()
      throws CloneNotSupportedException
   {
      throw new CloneNotSupportedException("object is not cloneable");
   }

   /**
    * Java serialization calls this private hook when reading a Serializable instance. It throws on
    * every call, so such a stream can never rebuild this object.
    */
   private final void readObject(java.io.ObjectInputStream objectInputStream)
      throws java.io.IOException
   {
      throw new java.io.IOException("object cannot be deserialized");
   }

   /**
    * The matching hook for writing. It throws on every call, so an instance is never written to a
    * stream.
    */
   private final void writeObject(java.io.ObjectOutputStream objectOutputStream)
      throws java.io.IOException
   {
      throw new java.io.IOException("object cannot be serialized");
   }

   /**
    * Work element for a service search, and only one of its two constructors runs. The first sets
    * address and leaves use_full_disc_methods false. The second sets the address list, wait time
    * and flags and sets use_full_disc_methods true. process follows the branch that matches. The
    * request is built in the constructor, so its transaction id is fixed before the element is
    * queued.
    */
   private static class LocateServices
      implements QueueElement
   {
      /**
       * Unicast target in simple mode. Null means look up a directory agent and multicast if
       * needed.
       */
      private java.net.InetAddress address = null;
      private LocateServicesListener listener = null;
      private ServiceRequest request = null;
      /**
       * Selects between the two branches in process. Only the full-discovery constructor sets it.
       */
      private boolean use_full_disc_methods = false;
      /**
       * Kept by reference, not copied, so changes the caller makes to the array before process
       * runs are seen. process only ever sends to element 0.
       */
      private java.net.InetAddress[] address_list = null;
      /**
       * Stays -1 unless the full-discovery constructor sets it. It is read only in that mode,
       * where it is passed to multicast.
       */
      private long maxwait = -1;
      private boolean use_multicast = false;
      private boolean use_broadcast = false;

      LocateServices(java.net.InetAddress address, String serviceType, String searchFilter, LocateServicesListener listener)
         throws ServiceLocationException
      {
         if (TWGRas.isTraceSLP)
         {
            TWGRas.entry(17592186044416L, "UserAgentImpl.LocateServices.<init>: address = " + address + ", serviceType = " + serviceType + ", searchFilter = " + searchFilter);
         }

         this.address = address;
         this.listener = listener;

         // Simple mode always uses the scopes from Configuration; no other scopes can be passed
         // in.
         request = new com.syrerio.twg.engine.slp.ServiceRequest(serviceType, com.syrerio.twg.engine.slp.Configuration.getInstance().getScopes(), searchFilter, null);

         // process later searches each reply for AttributeListExtensions whose URL matches a
         // returned URL entry and takes that entry's attributes from them.
         Extension extension = new AttributeListExtension("", null, null);
         request.addExtension(extension);

         if (TWGRas.isTraceSLP)
         {
            TWGRas.debug(17592186044416L, "UserAgentImpl.LocateServices.<init>: xid = " + request.getTransactionId());
         }

         if (TWGRas.isTraceSLP)
         {
            TWGRas.exit(17592186044416L, "UserAgentImpl.LocateServices.<init>");
         }
      }

      LocateServices(java.net.InetAddress[] da_list, String serviceType, String searchFilter, LocateServicesListener listener, java.util.List scopeList, long maxWait, boolean multicast, boolean broadcast)
         throws ServiceLocationException
      {
         if (TWGRas.isTraceSLP)
         {
            TWGRas.entry(17592186044416L, "UserAgentImpl.LocateServices.<init>: address = list" + ", serviceType = " + serviceType + ", searchFilter = " + searchFilter + ", maxWait = " + maxWait + ", broadcast = " + broadcast + ", multicast = " + multicast);
         }

         use_full_disc_methods = true;
         address_list = da_list;
         this.listener = listener;
         maxwait = maxWait;
         use_multicast = multicast;
         use_broadcast = broadcast;

         java.util.List scopesToUse;
         // Only a null list falls back to the configured scopes. An empty but non-null list is
         // used as given.
         if (scopeList == null)
         {
            scopesToUse = Configuration.getInstance().getScopes();
         } else
         {
            scopesToUse = scopeList;
         }

         request = new com.syrerio.twg.engine.slp.ServiceRequest(serviceType, scopesToUse, searchFilter, null);

         Extension extension = new AttributeListExtension("", null, null);
         request.addExtension(extension);

         if (TWGRas.isTraceSLP)
         {
            TWGRas.debug(17592186044416L, "UserAgentImpl.LocateServices.<init>: xid = " + request.getTransactionId());
         }

         if (TWGRas.isTraceSLP)
         {
            TWGRas.exit(17592186044416L, "UserAgentImpl.LocateServices.<init>");
         }
      }

      /**
       * Runs from the queue. It sends the request, lets checkReplies resend on overflow, builds
       * Services from the usable replies, and calls servicesLocated once with the result. The
       * listener is called even with no replies, receiving an empty list, unless something before
       * that call throws.
       */
      @Override
      public void process(int queueType)
      {
         if (TWGRas.isTraceSLP && UserAgentImpl.DEBUG_HIGH)
         {
            TWGRas.entry(17592186044416L, "UserAgentImpl.LocateServices.process (xid = " + request.getTransactionId() + ")");
         }


         if (use_full_disc_methods)
         {

            // Only the first address of the list is used. With a null or empty list, the search
            // goes through DirectoryAgent.locate instead.
            if ((address_list != null) && (address_list.length > 0))
            {

               try
               {
                  Network.getInstance().unicast(request, address_list[0]);
               }
               catch (ServiceLocationException exception)
               {
                  // A failed unicast is logged, not rethrown. process carries on and delivers
                  // whatever replies the request holds, possibly none.
                  TWGRas.error(17592186044416L, "UserAgentImpl.LocateServices.process (xid = " + request.getTransactionId() + "): exception = " + exception, exception);
               }

            } else
            {



               // Multicast is skipped only when locate returns a ServiceReply or
               // DirectoryAgentAdvertisement with error code 0, or any ServiceAgentAdvertisement.
               // Any other result, including null (which fails every instanceof test), leads to a
               // multicast with the caller's wait time and flags. For example, a ServiceReply with
               // code 0 sends nothing more, while one with a non-zero code multicasts.
               com.syrerio.twg.engine.slp.Message reply = DirectoryAgent.locate(request);
               if (reply instanceof ServiceReply)
               {

                  ServiceReply serviceReply = (ServiceReply) reply;

                  if (serviceReply.getErrorCode() != 0)
                  {
                     Network.getInstance().multicast(request, maxwait, use_broadcast, use_multicast);
                  }

               } else if (reply instanceof DirectoryAgentAdvertisement)
               {

                  DirectoryAgentAdvertisement directoryAgentAdvertisement = (DirectoryAgentAdvertisement) reply;
                  if (directoryAgentAdvertisement.getErrorCode() != 0)
                  {

                     Network.getInstance().multicast(request, maxwait, use_broadcast, use_multicast);

                  }

               } else if (!(reply instanceof ServiceAgentAdvertisement))
               {

                  Network.getInstance().multicast(request, maxwait, use_broadcast, use_multicast);

               }
            }
         } else
         {

            // Simple mode unicasts when an address was given. Otherwise it makes the same
            // lookup-then-multicast choice as above, but calls the one-argument multicast that
            // takes no wait time or flags.
            if (address != null)
            {

               try
               {
                  Network.getInstance().unicast(request, address);
               }
               catch (ServiceLocationException exception)
               {
                  TWGRas.error(17592186044416L, "UserAgentImpl.LocateServices.process (xid = " + request.getTransactionId() + "): exception = " + exception, exception);
               }
            } else
            {

               // The rules for skipping the fallback are the same as in the full-discovery branch:
               // a ServiceReply or DirectoryAgentAdvertisement with code 0, or a
               // ServiceAgentAdvertisement.
               com.syrerio.twg.engine.slp.Message reply = DirectoryAgent.locate(request);
               if (reply instanceof ServiceReply)
               {

                  ServiceReply serviceReply = (ServiceReply) reply;

                  if (serviceReply.getErrorCode() != 0)
                  {
                     Network.getInstance().multicast(request);
                  }

               } else if (reply instanceof DirectoryAgentAdvertisement)
               {

                  DirectoryAgentAdvertisement directoryAgentAdvertisement = (DirectoryAgentAdvertisement) reply;

                  if (directoryAgentAdvertisement.getErrorCode() != 0)
                  {

                     Network.getInstance().multicast(request);

                  }
               } else if (!(reply instanceof ServiceAgentAdvertisement))
               {
                  Network.getInstance().multicast(request);
               }
            }
         }

         // Runs after every send above and before the replies are read below, so any replies
         // produced by the resends can be part of the result.
         checkReplies(request);


         // A list, not a set: the same URL reported by two responders gives two Service entries.
         java.util.List services = new java.util.ArrayList();

         // Replies are keyed by the responder's address, so this loop sees at most one reply per
         // responder.
         java.util.Map replies = request.getReplies();
         if (TWGRas.isTraceSLP)
         {
            TWGRas.debug(17592186044416L, "UserAgentImpl.LocateServices.process (xid = " + request.getTransactionId() + "): replies = " + replies.size());
         }
         java.util.Iterator i = replies.entrySet().iterator();
         while (i.hasNext())
         {
            java.util.Map.Entry entry = (java.util.Map.Entry) i.next();
            com.syrerio.twg.engine.slp.Message reply = (com.syrerio.twg.engine.slp.Message) entry.getValue();
            if (TWGRas.isTraceSLP && UserAgentImpl.DEBUG_HIGH)
            {
               TWGRas.debug(17592186044416L, "UserAgentImpl.LocateServices.process (xid = " + request.getTransactionId() + "): reply from " + entry.getKey() + " = " + reply);
            }

            // A ServiceReply with error code 0 gives one Service per URL entry. A reply with a
            // non-zero code is skipped without logging.
            if (reply instanceof ServiceReply)
            {

               ServiceReply serviceReply = (ServiceReply) reply;

               if (serviceReply.getErrorCode() == 0)
               {

                  java.util.List urlEntries = serviceReply.getUrlEntries();
                  java.util.Iterator j = urlEntries.iterator();
                  while (j.hasNext())
                  {
                     UrlEntry urlEntry = (UrlEntry) j.next();

                     // Starts empty for each URL entry. Attributes found for one entry never carry
                     // over to the next.
                     java.util.List attributes = new java.util.ArrayList();

                     // take the attributes from the matching attribute list extension, if any
                     java.util.List extensions = reply.getExtensions();
                     java.util.Iterator k = extensions.iterator();
                     // The loop stops once a matching extension has added attributes. A matching
                     // extension with no attributes does not stop it, so a later match can still
                     // fill the list. Example: with extensions for URL B and then URL A, an entry
                     // for URL A skips B and takes A's attributes.
                     while (attributes.isEmpty() && k.hasNext())
                     {

                        Extension extension = (Extension) k.next();
                        if (extension instanceof AttributeListExtension)
                        {
                           AttributeListExtension attributeListExtension = (AttributeListExtension) extension;
                           // Matching uses equals on the two getUrl values, so any difference
                           // between the entry's URL and the extension's URL means no match.
                           if (urlEntry.getUrl().equals(attributeListExtension.getUrl()))
                           {
                              attributes.addAll(attributeListExtension.getAttributes());
                           }
                        }
                     }

                     // otherwise fall back to the attributes carried in the URL itself
                     if (attributes.isEmpty())
                     {

                        // Reached when no extension matched or every match was empty. The URL is
                        // then parsed and its own attributes are used.
                        try
                        {
                           ServiceUrl serviceUrl = new ServiceUrl(urlEntry.getUrl());
                           attributes.addAll(serviceUrl.getAttributes());
                        }
                        catch (java.net.MalformedURLException exception)
                        {
                           // A URL that cannot be parsed leaves the attributes empty and is logged
                           // only under high debug. The Service is still added below.
                           if (UserAgentImpl.DEBUG_HIGH)
                           {
                              TWGRas.error(17592186044416L, "UserAgentImpl.LocateServices.process (xid = " + request.getTransactionId() + "): exception = " + exception, exception);
                           }
                        }
                     }

                     // Lifetime and authentication blocks are taken from the URL entry unchanged.
                     Service service = new com.syrerio.twg.engine.slp.Service(urlEntry.getUrl(), urlEntry.getLifetime(), attributes, urlEntry.getAuthenticationBlocks());
                     services.add(service);
                  }
               }
            } else if (reply instanceof DirectoryAgentAdvertisement)
            {

               DirectoryAgentAdvertisement directoryAgentAdvertisement = (DirectoryAgentAdvertisement) reply;

               // A DirectoryAgentAdvertisement with error code 0 becomes a Service for the agent's
               // own URL, with a lifetime of 0.
               if (directoryAgentAdvertisement.getErrorCode() == 0)
               {

                  ServiceUrl url = directoryAgentAdvertisement.getUrl();
                  Service service = new com.syrerio.twg.engine.slp.Service(url.toString(), 0, directoryAgentAdvertisement.getAttributes(), directoryAgentAdvertisement.getAuthenticationBlocks());

                  services.add(service);
               }
            } else if (reply instanceof ServiceAgentAdvertisement)
            {

               // ServiceAgentAdvertisements are added without any error-code check, unlike the two
               // cases above, and also get a lifetime of 0.
               ServiceAgentAdvertisement serviceAgentAdvertisement = (ServiceAgentAdvertisement) reply;
               ServiceUrl url = serviceAgentAdvertisement.getUrl();
               Service service = new com.syrerio.twg.engine.slp.Service(url.toString(), 0, serviceAgentAdvertisement.getAttributes(), serviceAgentAdvertisement.getAuthenticationBlocks());
               services.add(service);

            } else
            {

               // Any other reply type adds nothing and is logged as an error; processing continues
               // with the next reply.
               TWGRas.error(17592186044416L, "UserAgentImpl.LocateServices.process (xid = " + request.getTransactionId() + "): unexpected reply " + reply.getName() + " from " + entry.getKey());
            }
         }


         if (TWGRas.isTraceSLP)
         {
            TWGRas.debug(17592186044416L, "UserAgentImpl.LocateServices.process (xid = " + request.getTransactionId() + "): servicesLocated( " + services + " )");
         }

         // The list is wrapped as unmodifiable so the listener cannot alter it. This is the
         // element's only call to its listener.
         listener.servicesLocated(java.util.Collections.unmodifiableList(services));

         if (TWGRas.isTraceSLP && UserAgentImpl.DEBUG_HIGH)
         {
            TWGRas.exit(17592186044416L, "UserAgentImpl.LocateServices.process (xid = " + request.getTransactionId() + ")");
         }
      }
   }

   /**
    * Work element for an attribute search by service URL or service type. Its fields and two modes
    * work as in LocateServices, but the request is an AttributeRequest and no extension is
    * attached to it.
    */
   private static class LocateAttributes
      implements QueueElement
   {
      private java.net.InetAddress address = null;
      private LocateAttributesListener listener = null;
      private AttributeRequest request = null;
      private boolean use_full_disc_methods = false;
      private java.net.InetAddress[] address_list = null;
      private long maxwait = -1;
      private boolean use_multicast = false;
      private boolean use_broadcast = false;

      LocateAttributes(java.net.InetAddress address, String url, java.util.List attributeTags, LocateAttributesListener listener)
         throws ServiceLocationException
      {
         if (TWGRas.isTraceSLP)
         {
            TWGRas.entry(17592186044416L, "UserAgentImpl.LocateAttributes.<init>: address = " + address + ", url = " + url + ", attributeTags = " + attributeTags);
         }

         this.address = address;
         this.listener = listener;

         // Simple mode always takes its scopes from Configuration.
         request = new com.syrerio.twg.engine.slp.AttributeRequest(url, com.syrerio.twg.engine.slp.Configuration.getInstance().getScopes(), attributeTags, null);

         if (TWGRas.isTraceSLP)
         {
            TWGRas.debug(17592186044416L, "UserAgentImpl.LocateAttributes.<init>: xid = " + request.getTransactionId());
         }

         if (TWGRas.isTraceSLP)
         {
            TWGRas.exit(17592186044416L, "UserAgentImpl.LocateAttributes.<init>");
         }
      }

      LocateAttributes(java.net.InetAddress[] da_list, String url, java.util.List attributeTags, LocateAttributesListener listener, java.util.List scopeList, long maxWait, boolean multicast, boolean broadcast)
         throws ServiceLocationException
      {
         if (TWGRas.isTraceSLP)
         {
            TWGRas.entry(17592186044416L, "UserAgentImpl.LocateAttributes.<init>: address = " + address + ", url = " + url + ", attributeTags = " + attributeTags);
         }

         use_full_disc_methods = true;
         address_list = da_list;
         this.listener = listener;
         maxwait = maxWait;
         use_multicast = multicast;
         use_broadcast = broadcast;

         java.util.List scopesToUse;
         // Only a null scope list is replaced by the configured scopes; an empty list is kept.
         if (scopeList == null)
         {
            scopesToUse = Configuration.getInstance().getScopes();
         } else
         {
            scopesToUse = scopeList;
         }

         request = new com.syrerio.twg.engine.slp.AttributeRequest(url, scopesToUse, attributeTags, null);

         if (TWGRas.isTraceSLP)
         {
            TWGRas.debug(17592186044416L, "UserAgentImpl.LocateAttributes.<init>: xid = " + request.getTransactionId());
         }

         if (TWGRas.isTraceSLP)
         {
            TWGRas.exit(17592186044416L, "UserAgentImpl.LocateAttributes.<init>");
         }
      }

      /**
       * Same send flow as LocateServices.process, then checkReplies, then one attributesLocated
       * call with the merged attributes from all successful AttributeReplies.
       */
      @Override
      public void process(int queueType)
      {
         if (TWGRas.isTraceSLP && UserAgentImpl.DEBUG_HIGH)
         {
            TWGRas.entry(17592186044416L, "UserAgentImpl.LocateAttributes.process (xid = " + request.getTransactionId() + ")");
         }


         if (use_full_disc_methods)
         {

            // Only element 0 of the list is sent to. A null or empty list leads to the
            // directory-agent lookup.
            if ((address_list != null) && (address_list.length > 0))
            {

               try
               {
                  Network.getInstance().unicast(request, address_list[0]);
               }
               catch (ServiceLocationException exception)
               {
                  TWGRas.error(17592186044416L, "UserAgentImpl.LocateAttributes.process (xid = " + request.getTransactionId() + "): exception = " + exception, exception);
               }

            } else
            {
               com.syrerio.twg.engine.slp.Message reply = DirectoryAgent.locate(request);

               // Only an AttributeReply with error code 0 skips the multicast. Any other result,
               // advertisements and null included, triggers it. For example, a
               // DirectoryAgentAdvertisement returned here leads to a multicast, whereas for a
               // service search it would not.
               if (reply instanceof AttributeReply)
               {

                  AttributeReply attributeReply = (AttributeReply) reply;

                  if (attributeReply.getErrorCode() != 0)
                  {

                     Network.getInstance().multicast(request, maxwait, use_broadcast, use_multicast);

                  }

               } else
               {

                  Network.getInstance().multicast(request, maxwait, use_broadcast, use_multicast);
               }
            }
         } else
         {

            // Simple mode: unicast to the given address, or the same lookup-then-multicast choice
            // using the one-argument multicast.
            if (address != null)
            {

               try
               {
                  Network.getInstance().unicast(request, address);
               }
               catch (ServiceLocationException exception)
               {
                  TWGRas.error(17592186044416L, "UserAgentImpl.LocateAttributes.process (xid = " + request.getTransactionId() + "): exception = " + exception, exception);
               }
            } else
            {

               com.syrerio.twg.engine.slp.Message reply = DirectoryAgent.locate(request);
               if (reply instanceof AttributeReply)
               {

                  AttributeReply attributeReply = (AttributeReply) reply;
                  if (attributeReply.getErrorCode() != 0)
                  {

                     Network.getInstance().multicast(request);

                  }

               } else
               {

                  Network.getInstance().multicast(request);
               }
            }
         }

         // Placed before the reply loop so that any replies produced by the resends can be
         // included.
         checkReplies(request);


         // Attributes from all successful replies are appended in map iteration order. Duplicates
         // are kept, so two responders returning the same attribute give it twice.
         java.util.List attributes = new java.util.ArrayList();

         java.util.Map replies = request.getReplies();
         if (TWGRas.isTraceSLP)
         {
            TWGRas.debug(17592186044416L, "UserAgentImpl.LocateAttributes.process (xid = " + request.getTransactionId() + "): replies = " + replies.size());
         }
         java.util.Iterator i = replies.entrySet().iterator();
         while (i.hasNext())
         {
            java.util.Map.Entry entry = (java.util.Map.Entry) i.next();
            com.syrerio.twg.engine.slp.Message reply = (com.syrerio.twg.engine.slp.Message) entry.getValue();
            if (TWGRas.isTraceSLP && UserAgentImpl.DEBUG_HIGH)
            {
               TWGRas.debug(17592186044416L, "UserAgentImpl.LocateAttributes.process (xid = " + request.getTransactionId() + "): reply from " + entry.getKey() + " = " + reply);
            }

            // Only AttributeReply counts. Error replies add nothing, and any other type is logged.
            if (reply instanceof AttributeReply)
            {

               AttributeReply attributeReply = (AttributeReply) reply;

               if (attributeReply.getErrorCode() == 0)
               {

                  attributes.addAll(attributeReply.getAttributes());

               }

            } else
            {

               TWGRas.error(17592186044416L, "UserAgentImpl.LocateAttributes.process (xid = " + request.getTransactionId() + "): unexpected reply " + reply.getName() + " from " + entry.getKey());
            }
         }


         if (TWGRas.isTraceSLP)
         {
            TWGRas.debug(17592186044416L, "UserAgentImpl.LocateAttributes.process (xid = " + request.getTransactionId() + "): attributesLocated( " + attributes + " )");
         }

         // Called once, even when no replies arrived; an empty list is then delivered.
         listener.attributesLocated(java.util.Collections.unmodifiableList(attributes));

         if (TWGRas.isTraceSLP && UserAgentImpl.DEBUG_HIGH)
         {
            TWGRas.exit(17592186044416L, "UserAgentImpl.LocateAttributes.process (xid = " + request.getTransactionId() + ")");
         }

      }
   }

   /**
    * Work element for a service-type search. It follows the same two-mode scheme as
    * LocateServices, builds a ServiceTypeRequest, and reports a sorted, de-duplicated set.
    */
   private static class LocateServiceTypes
      implements QueueElement
   {
      private java.net.InetAddress address = null;
      private LocateServiceTypesListener listener = null;
      private ServiceTypeRequest request = null;
      private boolean use_full_disc_methods = false;
      private java.net.InetAddress[] address_list = null;
      private long maxwait = -1;
      private boolean use_multicast = false;
      private boolean use_broadcast = false;

      LocateServiceTypes(java.net.InetAddress address, String namingAuthority, LocateServiceTypesListener listener)
         throws ServiceLocationException
      {
         if (TWGRas.isTraceSLP)
         {
            TWGRas.entry(17592186044416L, "UserAgentImpl.LocateServiceTypes.<init>: address = " + address + ", namingAuthority = " + namingAuthority);
         }

         this.address = address;
         this.listener = listener;
         // namingAuthority is passed through unchanged, null included, and the scopes come from
         // Configuration.
         request = new com.syrerio.twg.engine.slp.ServiceTypeRequest(namingAuthority, com.syrerio.twg.engine.slp.Configuration.getInstance().getScopes());

         if (TWGRas.isTraceSLP)
         {
            TWGRas.debug(17592186044416L, "UserAgentImpl.LocateServiceTypes.<init>: xid = " + request.getTransactionId());
         }

         if (TWGRas.isTraceSLP)
         {
            TWGRas.exit(17592186044416L, "UserAgentImpl.LocateServiceTypes.<init>");
         }
      }

      LocateServiceTypes(java.net.InetAddress[] da_list, String namingAuthority, LocateServiceTypesListener listener, java.util.List scopes, long maxWait, boolean useMulticast, boolean useBroadcast)
         throws ServiceLocationException
      {
         if (TWGRas.isTraceSLP)
         {
            TWGRas.entry(17592186044416L, "UserAgentImpl.LocateServiceTypes.<init>: address = " + address + ", namingAuthority = " + namingAuthority);
         }

         use_full_disc_methods = true;
         address_list = da_list;
         this.listener = listener;
         maxwait = maxWait;
         use_multicast = useMulticast;
         use_broadcast = useBroadcast;

         java.util.List useScopes;
         // Only a null scopes argument is replaced by the configured scopes.
         if (scopes == null)
         {
            useScopes = Configuration.getInstance().getScopes();
         } else
         {
            useScopes = scopes;
         }

         request = new com.syrerio.twg.engine.slp.ServiceTypeRequest(namingAuthority, useScopes);

         if (TWGRas.isTraceSLP)
         {
            TWGRas.debug(17592186044416L, "UserAgentImpl.LocateServiceTypes.<init>: xid = " + request.getTransactionId());
         }

         if (TWGRas.isTraceSLP)
         {
            TWGRas.exit(17592186044416L, "UserAgentImpl.LocateServiceTypes.<init>");
         }
      }

      /**
       * Same send flow as the other elements, then checkReplies, then one serviceTypesLocated call
       * with the merged set.
       */
      @Override
      public void process(int queueType)
      {
         if (TWGRas.isTraceSLP && UserAgentImpl.DEBUG_HIGH)
         {
            TWGRas.entry(17592186044416L, "UserAgentImpl.LocateServiceTypes.process (xid = " + request.getTransactionId() + ")");
         }


         if (use_full_disc_methods)
         {

            // Only element 0 of the list is sent to; a null or empty list leads to the lookup.
            if ((address_list != null) && (address_list.length > 0))
            {

               try
               {
                  Network.getInstance().unicast(request, address_list[0]);
               }
               catch (ServiceLocationException exception)
               {
                  TWGRas.error(17592186044416L, "UserAgentImpl.LocateServiceTypes.process (xid = " + request.getTransactionId() + "): exception = " + exception, exception);
               }

            } else
            {

               // Only a ServiceTypeReply with error code 0 avoids the multicast; every other
               // result, null included, leads to one.
               com.syrerio.twg.engine.slp.Message reply = DirectoryAgent.locate(request);
               if (reply instanceof ServiceTypeReply)
               {

                  ServiceTypeReply serviceTypeReply = (ServiceTypeReply) reply;
                  if (serviceTypeReply.getErrorCode() != 0)
                  {
                     Network.getInstance().multicast(request, maxwait, use_broadcast, use_multicast);
                  }

               } else
               {

                  Network.getInstance().multicast(request, maxwait, use_broadcast, use_multicast);
               }
            }
         } else
         {

            // Simple mode: unicast to the given address, or lookup followed by the one-argument
            // multicast.
            if (address != null)
            {

               try
               {
                  Network.getInstance().unicast(request, address);
               }
               catch (ServiceLocationException exception)
               {
                  TWGRas.error(17592186044416L, "UserAgentImpl.LocateServiceTypes.process (xid = " + request.getTransactionId() + "): exception = " + exception, exception);
               }
            } else
            {

               com.syrerio.twg.engine.slp.Message reply = DirectoryAgent.locate(request);
               if (reply instanceof ServiceTypeReply)
               {

                  ServiceTypeReply serviceTypeReply = (ServiceTypeReply) reply;
                  if (serviceTypeReply.getErrorCode() != 0)
                  {

                     Network.getInstance().multicast(request);

                  }

               } else
               {

                  Network.getInstance().multicast(request);
               }
            }
         }

         checkReplies(request);


         // A TreeSet ordered by ServiceLocation.COMPARATOR keeps the result sorted and merges
         // entries the comparator ranks equal. If two responders report types the comparator ranks
         // equal, the set keeps only one of them.
         java.util.Set serviceTypes = new java.util.TreeSet(ServiceLocation.COMPARATOR);

         java.util.Map replies = request.getReplies();
         if (TWGRas.isTraceSLP)
         {
            TWGRas.debug(17592186044416L, "UserAgentImpl.LocateServiceTypes.process (xid = " + request.getTransactionId() + "): replies = " + replies.size());
         }
         java.util.Iterator i = replies.entrySet().iterator();
         while (i.hasNext())
         {
            java.util.Map.Entry entry = (java.util.Map.Entry) i.next();
            com.syrerio.twg.engine.slp.Message reply = (com.syrerio.twg.engine.slp.Message) entry.getValue();
            if (TWGRas.isTraceSLP && UserAgentImpl.DEBUG_HIGH)
            {
               TWGRas.debug(17592186044416L, "UserAgentImpl.LocateServiceTypes.process (xid = " + request.getTransactionId() + "): reply from " + entry.getKey() + " = " + reply);
            }

            // Only successful ServiceTypeReplies contribute. Error replies are skipped and other
            // types are logged.
            if (reply instanceof ServiceTypeReply)
            {

               ServiceTypeReply serviceTypeReply = (ServiceTypeReply) reply;

               if (serviceTypeReply.getErrorCode() == 0)
               {

                  serviceTypes.addAll(serviceTypeReply.getServiceTypes());

               }

            } else
            {

               TWGRas.error(17592186044416L, "UserAgentImpl.LocateServiceTypes.process (xid = " + request.getTransactionId() + "): unexpected reply " + reply.getName() + " from " + entry.getKey());
            }
         }


         if (TWGRas.isTraceSLP)
         {
            TWGRas.debug(17592186044416L, "UserAgentImpl.LocateServiceTypes.process (xid = " + request.getTransactionId() + "): serviceTypesLocated( " + serviceTypes + " )");
         }

         // The listener gets an unmodifiable view of the sorted set, empty when no reply
         // contributed.
         listener.serviceTypesLocated(java.util.Collections.unmodifiableSet(serviceTypes));

         if (TWGRas.isTraceSLP && UserAgentImpl.DEBUG_HIGH)
         {
            TWGRas.exit(17592186044416L, "UserAgentImpl.LocateServiceTypes.process (xid = " + request.getTransactionId() + ")");
         }
      }
   }

   /**
    * Work element for a scope search: it requests service agents and merges the scope lists of
    * their advertisements. Unlike the other elements, it has no lookup step in either mode.
    */
   private static class LocateScopes
      implements QueueElement
   {
      private java.net.InetAddress address = null;
      private LocateScopesListener listener = null;
      private ServiceRequest request = null;
      private boolean use_full_disc_methods = false;
      private java.net.InetAddress[] address_list = null;
      /**
       * Stays -1 unless the full-discovery constructor sets it; only the full-discovery multicast
       * reads it.
       */
      private long maxwait = -1;
      private boolean use_multicast = false;
      private boolean use_broadcast = false;

      LocateScopes(java.net.InetAddress address, LocateScopesListener listener)
         throws ServiceLocationException
      {
         if (TWGRas.isTraceSLP)
         {
            TWGRas.entry(17592186044416L, "UserAgentImpl.LocateScopes.<init>: address = " + address);
         }

         this.address = address;
         this.listener = listener;

         // Each scope search sends a ServiceRequest for the type "service:service-agent" with null
         // for the other three arguments. No scope list from the caller or from Configuration goes
         // into it.
         request = new com.syrerio.twg.engine.slp.ServiceRequest("service:service-agent", null, null, null);

         if (TWGRas.isTraceSLP)
         {
            TWGRas.debug(17592186044416L, "UserAgentImpl.LocateScopes.<init>: xid = " + request.getTransactionId());
         }

         if (TWGRas.isTraceSLP)
         {
            TWGRas.exit(17592186044416L, "UserAgentImpl.LocateScopes.<init>");
         }
      }

      LocateScopes(java.net.InetAddress[] da_list, LocateScopesListener listener, long maxWait, boolean multicast, boolean broadcast)
         throws ServiceLocationException
      {
         if (TWGRas.isTraceSLP)
         {
            TWGRas.entry(17592186044416L, "UserAgentImpl.LocateScopes.<init>: address = " + address);
         }

         use_full_disc_methods = true;
         address_list = da_list;
         this.listener = listener;
         maxwait = maxWait;
         use_multicast = multicast;
         use_broadcast = broadcast;

         // The same request as in simple mode; only the send options differ.
         request = new com.syrerio.twg.engine.slp.ServiceRequest("service:service-agent", null, null, null);

         if (TWGRas.isTraceSLP)
         {
            TWGRas.debug(17592186044416L, "UserAgentImpl.LocateScopes.<init>: xid = " + request.getTransactionId());
         }

         if (TWGRas.isTraceSLP)
         {
            TWGRas.exit(17592186044416L, "UserAgentImpl.LocateScopes.<init>");
         }
      }

      @Override
      public void process(int queueType)
      {
         if (TWGRas.isTraceSLP && UserAgentImpl.DEBUG_HIGH)
         {
            TWGRas.entry(17592186044416L, "UserAgentImpl.LocateScopes.process (xid = " + request.getTransactionId() + ")");
         }



         // Sends the request, lets checkReplies resend on overflow, merges advertised scopes and
         // calls scopesLocated once.
         if (use_full_disc_methods)
         {

            // Only element 0 of the list is sent to; otherwise the request is multicast.
            if ((address_list != null) && (address_list.length > 0))
            {
               try
               {
                  Network.getInstance().unicast(request, address_list[0]);
               }
               catch (ServiceLocationException exception)
               {
                  TWGRas.error(17592186044416L, "UserAgentImpl.LocateScopes.process (xid = " + request.getTransactionId() + "): exception = " + exception, exception);
               }

            } else
            {

               // No DirectoryAgent lookup here: without a usable address, the request is multicast
               // right away with the caller's wait time and flags.
               Network.getInstance().multicast(request, maxwait, use_broadcast, use_multicast);
            }
         } else
         {


            if (address != null)
            {
               try
               {
                  Network.getInstance().unicast(request, address);
               }
               catch (ServiceLocationException exception)
               {
                  TWGRas.error(17592186044416L, "UserAgentImpl.LocateScopes.process (xid = " + request.getTransactionId() + "): exception = " + exception, exception);
               }
            } else
            {
               // The simple mode without an address multicasts at once with the one-argument form.
               Network.getInstance().multicast(request);
            }
         }

         checkReplies(request);


         // Scopes from different agents are merged by ServiceLocation.COMPARATOR, so scopes it
         // ranks equal appear once and the set is sorted.
         java.util.Set scopes = new java.util.TreeSet(ServiceLocation.COMPARATOR);

         java.util.Map replies = request.getReplies();
         if (TWGRas.isTraceSLP)
         {
            TWGRas.debug(17592186044416L, "UserAgentImpl.LocateScopes.process (xid = " + request.getTransactionId() + "): replies = " + replies.size());
         }
         java.util.Iterator i = replies.entrySet().iterator();
         while (i.hasNext())
         {
            java.util.Map.Entry entry = (java.util.Map.Entry) i.next();
            com.syrerio.twg.engine.slp.Message reply = (com.syrerio.twg.engine.slp.Message) entry.getValue();
            if (TWGRas.isTraceSLP && UserAgentImpl.DEBUG_HIGH)
            {
               TWGRas.debug(17592186044416L, "UserAgentImpl.LocateScopes.process (xid = " + request.getTransactionId() + "): reply from " + entry.getKey() + " = " + reply);
            }

            // Only ServiceAgentAdvertisements contribute, and their scope lists are taken without
            // any error-code check.
            if (reply instanceof ServiceAgentAdvertisement)
            {

               ServiceAgentAdvertisement serviceAgentAdvertisement = (ServiceAgentAdvertisement) reply;

               scopes.addAll(serviceAgentAdvertisement.getScopeList());

            } else
            {

               TWGRas.error(17592186044416L, "UserAgentImpl.LocateScopes.process (xid = " + request.getTransactionId() + "): unexpected reply " + reply.getName() + " from " + entry.getKey());
            }
         }


         if (TWGRas.isTraceSLP)
         {
            TWGRas.debug(17592186044416L, "UserAgentImpl.LocateScopes.process (xid = " + request.getTransactionId() + "): scopesLocated( " + scopes + " )");
         }

         // The listener receives an unmodifiable view, empty when no agent answered.
         listener.scopesLocated(java.util.Collections.unmodifiableSet(scopes));

         if (TWGRas.isTraceSLP && UserAgentImpl.DEBUG_HIGH)
         {
            TWGRas.exit(17592186044416L, "UserAgentImpl.LocateScopes.process (xid = " + request.getTransactionId() + ")");
         }
      }
   }
}
