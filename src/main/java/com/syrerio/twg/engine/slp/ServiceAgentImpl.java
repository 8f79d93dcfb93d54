package com.syrerio.twg.engine.slp;

import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.libs.TWGVersion;
import com.syrerio.twg.log.TWGRas;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeSet;

/*
 * This class implements the SLP service agent interface.
 */
final class ServiceAgentImpl implements ServiceAgent {
   /*
    * Our reference to the common configuration class.
    */
   private static final Configuration CONFIGURATION = Configuration
      .getInstance();

   /*
    * True if additional trace output is desired.
    */
   private static final boolean DEBUG_HIGH = CONFIGURATION.isDebugHighEnabled();

   /*
    * The special attribute whose tag is "service-type".
    */
   public static final String ATTRIBUTE_SERVICE_TYPE = "service-type";

   /*
    * The default lifetime (in seconds) for every service registered.
    */
   private static final int DEFAULT_LIFETIME = 60 * 60; /* 1 hour */

   /*
    * Our service URL.
    */
   private ServiceUrl url = null;

   /*
    * List of services registered. The list is synchronized so
    * that it can be used safely by multiple threads.
    */
   private List services = Collections
      .synchronizedList(new ArrayList());

   /*
    * List of attributes associated with this service agent.
    */
   private List attributes = new ArrayList();

   /*
    * Our randomizer.
    */
   private static Random random = new Random();

   /*
    * The number of seconds between service registrations. Services are
    * registered with a lifetime of twice this interval.
    */
   private int refreshInterval = DEFAULT_LIFETIME;

   /*
    * Timer thread for periodically (re)registering services.
    */
   private Timer registerServices = null;

   /**
    * Constructs a service agent.
    */
   ServiceAgentImpl() throws ServiceLocationException {
      TWGRas.entry(17592186044416L,
                   "ServiceAgentImpl.<init>");

      DataOutputStream dos = null;

      try {
         /*
          * UDP port to use.
          */
         int port = CONFIGURATION.getPort();

         /*
          * Build the unique ID of the local system.
          */
         IntelByteBuffer intelByte = new IntelByteBuffer(
            ServiceNode.LocalUniqueID());
         ByteArrayOutputStream bos = new ByteArrayOutputStream();
         dos = new DataOutputStream(bos);
         // The local unique ID is read as a little-endian 64-bit value and written back
         // big-endian, giving the 8 bytes stored in the opaque "uid" attribute.
         dos.writeLong(intelByte.ReadLong64());
         byte uid[] = bos.toByteArray();

         /*
          * Pick the default port (427) by default. Otherwise use the
          * non-default port number.
          */
         String serviceUrl = "service:"
            + "management-software" + "." + "IBM"
            + ":" + "director-server" + "://"
            + InetAddress.getLocalHost().getHostName()
            + (port != 427 ? ":" + Integer.toString(port) : "");

         /*
          * The first service registered is for the director server.
          */
         String version = Integer.toString(TWGVersion.getVersionMajor())
               + "." + Integer.toString(TWGVersion.getVersionMinor());
         List attributes = new ArrayList();
         attributes.add(new Attribute("name",
                                      ServiceNode.LocalSystemName()));
         attributes.add(new Attribute("uid",
                                      new Opaque(uid)));
         attributes.add(new Attribute("version",
                                      version));
         attributes.add(new Attribute("version-major",
                                      new Integer(TWGVersion.getVersionMajor())));
         attributes.add(new Attribute("version-minor",
                                      new Integer(TWGVersion.getVersionMinor())));
         attributes.add(new Attribute("build-id",
                                      TWGVersion.getBuildId()));

         Service service = new Service(serviceUrl, DEFAULT_LIFETIME,
                                       attributes, null);
         // The director-server service is always first in the list and the SA service second.
         services.add(service);

         /*
          * Any registered services.
          */
         loadServices();

         /*
          * Perform any other initialization.
          */
         url = new ServiceUrl("service:service-agent",
                                     InetAddress.getLocalHost(),
                                     (port != 427) ? new Integer(
                                        port) : null,
                                     null);

         /*
          * Our attributes. The service URL is separate and not an
          * attribute.
          */
         Set serviceTypes = getServiceTypes(null);
         this.attributes.add(new Attribute(ATTRIBUTE_SERVICE_TYPE,
                         (String[]) serviceTypes
                            .toArray(new String[serviceTypes.size()])));
         // Configured SA attributes follow the "service-type" attribute.
         this.attributes.addAll(CONFIGURATION.getServiceAgentAttributes());

         /*
          * The second service registered is for the SA.
          */
         service = new Service(url.toString(), DEFAULT_LIFETIME,
                               this.attributes, null);
         services.add(service);
      }
      catch (UnknownHostException e) {
         TWGRas.error(17592186044416L,
                      "ServiceAgentImpl.<init>" + ": " + "exception = "
                      + e);
         throw new ServiceLocationException("service agent creation error",
                                            e);
      }
      catch (MalformedURLException e) {
         TWGRas.error(17592186044416L,
                      "ServiceAgentImpl.<init>" + ": " + "exception = "
                      + e, e);
         throw new ServiceLocationException("service agent creation error",
                                            e);
      }
      catch (IOException e) {
         TWGRas.error(17592186044416L,
                      "ServiceAgentImpl.<init>" + ": " + "exception = "
                      + e);
         throw new ServiceLocationException("service agent creation error",
                                            e);
      }
      catch (AttributeFormatException e) {
         TWGRas.error(17592186044416L,
                      "ServiceAgentImpl.<init>" + ": " + "exception = "
                      + e, e);
         throw new ServiceLocationException("service agent creation error",
                                            e);
      }
      catch (ServiceNodeException e) {
         TWGRas.error(17592186044416L,
                      "ServiceAgentImpl.<init>" + ": " + "exception = "
                      + e, e);
         throw new ServiceLocationException("service agent creation error",
                                            e);
      }
      finally {
         if (dos != null) {
            try {
               dos.close();
               dos = null;
            }
            catch (IOException e) {
               if (DEBUG_HIGH) {
                  TWGRas.error(17592186044416L,
                               "ServiceAgentImpl.<init>" + ": "
                                  + "exception = " + e, e);
               }
            }
         }
      }

      TWGRas.exit(17592186044416L,
                  "ServiceAgentImpl.<init>");
   }

   /**
    * Logs the predefined services property, if it is set.
    */
   private void loadServices() {
      TWGRas.entry(17592186044416L,
                   "ServiceAgentImpl.loadServices");

      // The property is only logged; no services are loaded from it.
      String slpLoadServices = System.getProperty("slp.load.services");
      if (slpLoadServices != null) {
         TWGRas.debug(17592186044416L,
                      "ServiceAgentImpl.loadServices" + ": "
                         + "slp.load.services = " + slpLoadServices);
      }

      TWGRas.exit(17592186044416L,
                  "ServiceAgentImpl.loadServices");
   }

   /**
    * Get the service URL.
    */
   public ServiceUrl getUrl() {
      return url;
   }

   /**
    * Get the service agent's attributes. The service agent's
    * service URL is <em>not</em> an attribute and therefore is not
    * returned in the resulting attribute list.
    */
   public List getAttributes() {
      // This returns the internal list itself, not a copy, so changes by the caller alter the SA's
      // attributes.
      return attributes;
   }

   /**
    * Get the list of attributes matching the parameters specified.
    *
    * @param   url           The service URL or service type, or null
    *                            for all services.
    * @param   tagList       The list of attribute tags to return, or
    *                            null for all attributes.
    * @param   spi           The security parameter index (not used).
    * @return  A list of attributes.
    */
   public List getAttributes(String url, List tagList, String spi) {
      if (TWGRas.isTraceSLP && DEBUG_HIGH) {
         TWGRas.entry(17592186044416L,
                      "ServiceAgentImpl.getAttributes" + ": " + "url = "
                      + Util.toQuotedString(url) + ", tagList = "
                      + tagList + ", spi = "
                      + Util.toQuotedString(spi));
      }

      List attributes = new ArrayList();
      // The comparator from ServiceLocation decides tag equality, so requested tags can match
      // regardless of how that comparator treats case.
      Set requestedAttributes = new TreeSet(ServiceLocation.COMPARATOR);
      if (tagList != null) {
         requestedAttributes.addAll(tagList);
      }

      /*
       * Search all our services for the ones that match the desired
       * URL or service type (including abstract types).
       */
      synchronized (services) {
         Iterator iterator = services.iterator();
         while (iterator.hasNext()) {
            Service service = (Service) iterator.next();
            if ((url == null)
                || service.getUrl().equalsIgnoreCase(
                                                     url
                                                        .toLowerCase())
               || (service.getUrl().toLowerCase()
                  .startsWith(url.toLowerCase())
                  && (service.getUrl().length() > url
                     .length()) && (service.getUrl().charAt(url
                  .length()) == ':'))) {
               /*
                * If the requested attributes list is empty, return
                * the entire list.
                */
               if (requestedAttributes.isEmpty()) {
                  attributes.addAll(service.getAttributes());
               }
               else {
                  /*
                   * Return only the requested attributes.
                   */
                  List serviceAttributes = service.getAttributes();
                  // Each service's attribute list is locked while it is walked, so it must not be
                  // iterated without this lock.
                  synchronized (serviceAttributes) {
                     Iterator iterator2 = serviceAttributes
                        .iterator();
                     while (iterator2.hasNext()) {
                        Attribute attribute = (Attribute) iterator2
                           .next();
                        if (requestedAttributes.contains(attribute
                           .getTag())) {
                           attributes.add(attribute);
                        }
                     }
                  }
               }
            }
         }
      }

      if (TWGRas.isTraceSLP && DEBUG_HIGH) {
         TWGRas.exit(17592186044416L,
                     "ServiceAgentImpl.getAttributes" + ": "
                        + "return ( " + attributes + " )");
      }

      // Callers get a read-only view; the attribute objects themselves are shared with the
      // services.
      return Collections.unmodifiableList(attributes);
   }

   /**
    * Get the list of services matching the parameters specified.
    *
    * @param   serviceType   The service type name, or null for all
    *                            services.
    * @param   predicate     The search predicate (not evaluated).
    * @param   spi           The security parameter index (not used).
    * @return  A list of the matching services.
    */
   public List getServices(String serviceType, String predicate,
                           String spi) {
      if (TWGRas.isTraceSLP && DEBUG_HIGH) {
         TWGRas.entry(17592186044416L,
                      "ServiceAgentImpl.getServices" + ": "
                         + "serviceType = "
                         + Util.toQuotedString(serviceType)
                         + ", predicate = "
                         + Util.toQuotedString(predicate) + ", spi = "
                         + Util.toQuotedString(spi));
      }

      List services = new ArrayList();

      /*
       * Search our list of services for the ones that match the
       * desired service type (which may be abstract).
       */
      synchronized (this.services) {
         Iterator iterator = this.services.iterator();
         while (iterator.hasNext()) {
            Service service = (Service) iterator.next();
            if (serviceType == null) {
               services.add(service);
            }
            else {
               /*
                * If the service type is on the list, then return
                * all services of that type. The URL must look
                * something like this:
                * service:printer:lpr://server.example
                * where the service type is "service:printer:lpr".
                */
               int length = serviceType.length();
               String url = service.getUrl();
               // The length check must come before charAt so a URL equal to the type, with nothing
               // after it, is rejected rather than indexing past the end.
               if (url.toLowerCase().startsWith(
                                                serviceType.toLowerCase())
                  && (url.length() > length)
                  && (url.charAt(length) == ':')) {
                  services.add(service);
               }
            }
         }
      }

      if (TWGRas.isTraceSLP && DEBUG_HIGH) {
         TWGRas.exit(17592186044416L,
                     "ServiceAgentImpl.getServices" + ": "
                        + "return ( " + services + " )");
      }

      // The returned list is read-only, but the Service objects are the ones held by this agent.
      return Collections.unmodifiableList(services);
   }

   /**
    * Returns the list of service types maintained by the service agent
    * that matches the given naming authority.
    *
    * @param   namingAuthority  The naming authority, or null if all
    *                           naming authorities should be included.
    */
   public Set getServiceTypes(String namingAuthority) {
      if (TWGRas.isTraceSLP && DEBUG_HIGH) {
         TWGRas.entry(17592186044416L,
                      "ServiceAgentImpl.getServiceTypes" + ": "
                         + "namingAuthority = "
                         + Util.toQuotedString(namingAuthority));
      }

      Set serviceTypes = new TreeSet();

      synchronized (services) {
         Iterator iterator = services.iterator();
         while (iterator.hasNext()) {
            Service service = (Service) iterator.next();
            try {
               ServiceUrl url = new ServiceUrl(service.getUrl());
               if (namingAuthority == null) {
                  serviceTypes.add(url.getServiceType());
               }
               else if ((namingAuthority.equals("") && (url
                  .getNamingAuthority() == null))
                  || namingAuthority.equalsIgnoreCase(url
                     .getNamingAuthority())) {
                  serviceTypes.add(url.getServiceType());
               }
            }
            catch (MalformedURLException e) {
               if (DEBUG_HIGH) {
                  TWGRas.error(17592186044416L,
                               "ServiceAgentImpl.getServiceTypes"
                                  + ": " + "exception = " + e, e);
               }
            }
         }
      }

      if (TWGRas.isTraceSLP && DEBUG_HIGH) {
         TWGRas.exit(17592186044416L,
                     "ServiceAgentImpl.getServiceTypes" + ": "
                        + "return ( " + serviceTypes + " )");
      }

      // The set is a TreeSet, so types come back sorted and without duplicates.
      return Collections.unmodifiableSet(serviceTypes);
   }

   /**
    * Register all local services with the given directory
    * server. This method will block until all the services have been
    * registered.
    *
    * @param   host          The name of the server to register with.
    * @param   isLocalSA     True if registering with the local SA.
    * @return  True if the services were successfully registered,
    *          otherwise false.
    */
   public boolean registerWith(String host, boolean isLocalSA) {
      /*
       * Get the server's address.
       */
      InetAddress address = null;
      try {
         address = InetAddress.getByName(host);
      }
      catch (IOException e) {
         TWGRas.debug(17592186044416L,
                      "ServiceAgentImpl.registerWith" + ": "
                         + "exception = " + e, e);
         return false;
      }

      /*
       * Register with the server.
       */
      if (register(address, isLocalSA)) {
         startRegistration(address, isLocalSA);
         return true;
      }

      return false;
   }

   /**
    * Start a task that periodically registers all of our services.
    *
    * @param   address      Our directory agent's address.
    * @param   isLocalSA    True if the local SA has just come up.
    */
   private void startRegistration(InetAddress address, boolean isLocalSA) {
      if (TWGRas.isTraceSLP) {
         TWGRas.entry(17592186044416L,
                      "ServiceAgentImpl.startRegistration");
      }

      // With no services there is nothing to refresh, so no timer thread is created.
      if (!services.isEmpty()) {
         /*
          * Schedule the RegisterServices to be run shortly and then
          * run periodically, but don't block. The service
          * registration task is a daemon task.
          */
         long delay = random.nextInt(3000); /* milliseconds */
         // The cast to long happens before multiplying by 1000, so large intervals do not overflow
         // int.
         long period = (long) this.refreshInterval * 1000; /* milliseconds */
         if (TWGRas.isTraceSLP) {
            TWGRas.debug(17592186044416L,
                         "ServiceAgentImpl.startRegistration" + ": "
                            + "delay = " + delay + " msecs, period = "
                            + period + " msecs");
         }
         // A daemon timer does not keep the JVM alive at shutdown. Each call creates a new timer
         // and drops the reference to any earlier one without cancelling it.
         registerServices = new Timer(true);
         registerServices.schedule(new RegisterServices(address,
                                                        isLocalSA),
                                   delay, period);
      }

      if (TWGRas.isTraceSLP) {
         TWGRas.exit(17592186044416L,
                     "ServiceAgentImpl.startRegistration");
      }
   }

   /**
    * Stop the periodic task that (re)registers all of our services.
    *
    * @param   address      Our directory agent's address.
    */
   private void stopRegistration(InetAddress address) {
      if (TWGRas.isTraceSLP) {
         TWGRas.entry(17592186044416L,
                      "ServiceAgentImpl.stopRegistration");
      }

      /*
       * Stop the timer from re-registering the services.
       */
      if (registerServices != null) {
         // Cancelling stops future runs; a run already in progress completes.
         registerServices.cancel();
      }

      if (TWGRas.isTraceSLP) {
         TWGRas.exit(17592186044416L,
                     "ServiceAgentImpl.stopRegistration");
      }
   }

   /**
    * Register all local services with the given directory
    * server. This method will block until all the services have been
    * registered.
    *
    * @param   address      Our directory agent's address.
    * @param   isLocalSA    True if the local SA has just come up.
    */
   private boolean register(InetAddress address, boolean isLocalSA) {
      boolean success = true;

      if (TWGRas.isTraceSLP) {
         TWGRas.entry(17592186044416L,
                      "ServiceAgentImpl.register");
      }

      /*
       * Register each of the local services with the
       * specified directory.
       */
      Iterator iterator = services.iterator();
      while (iterator.hasNext()) {
         try {
            Service service = (Service) iterator.next();

            /*
             * If the local SA has just come up, then don't bother
             * to register with the local SA.
             */
            if (isLocalSA) {
               int length = "service:service-agent".length();
               String url = service.getUrl();
               if (url.toLowerCase().startsWith(
                                                "service:service-agent"
                                                   .toLowerCase())
                && (url.length() > length)
                  && (url.charAt(length) == ':')) {
                  continue;
               }
            }

            // The lifetime is twice the refresh interval so a registration stays alive across one
            // missed refresh, capped at 0xffff because the field holds 16 bits. With the default
            // 3600-second interval, 7200 is sent; an interval of 40000 would give 80000 and be cut
            // to 65535.
            UrlEntry urlEntry = new UrlEntry(Math.min(
                                                 refreshInterval * 2, 0xffff),
                                             service.getUrl(),
                                             service
               .getAuthenticationBlocks());
            ServiceUrl serviceUrl = new ServiceUrl(service.getUrl());
            Message request = new ServiceRegistration(urlEntry,
                                                      serviceUrl
                                                         .getServiceType(),
                                                      CONFIGURATION
                                                         .getScopes(),
                                                      service
                                                         .getAttributes(),
                                                      null);
            request.setFresh(true);
            Message reply = Network.getInstance().unicast(request,
                                                          address);
            if (reply instanceof ServiceAcknowledge) {
               ServiceAcknowledge srvAck = (ServiceAcknowledge) reply;
               if (srvAck.getErrorCode() == 0) {
                  success = true;
               }
               else {
                  TWGRas.debug(17592186044416L,
                               "ServiceAgentImpl.register" + ": "
                                  + "failed, error = "
                                  + srvAck.getErrorCode());
                  // The result reflects only the last service attempted: a later success sets this
                  // back to true, so an earlier failure can be masked.
                  success = false;
               }
            }
            else {
               success = false;
            }
         }
         catch (MalformedURLException e) {
            TWGRas.error(17592186044416L,
                         "ServiceAgentImpl.register" + ": "
                            + "exception = " + e, e);
            success = false;
         }
         catch (ServiceLocationException e) {
            TWGRas.error(17592186044416L,
                         "ServiceAgentImpl.register" + ": "
                            + "exception = " + e, e);
            success = false;
         }
      }

      if (TWGRas.isTraceSLP) {
         TWGRas.exit(17592186044416L,
                     "ServiceAgentImpl.register");
      }

      return success;
   }

   /**
    * Deregister all local services with a given directory server.
    *
    * @param   address      Our directory agent's address.
    * @param   isLocalSA    True if the local SA has just gone down.
    */
   private void deregister(InetAddress address, boolean isLocalSA) {
      if (TWGRas.isTraceSLP) {
         TWGRas.entry(17592186044416L,
                      "ServiceAgentImpl.deregister");
      }

      /*
       * Deregister each of the local services with the
       * specified directory.
       */
      Iterator iterator = services.iterator();
      while (iterator.hasNext()) {
         try {
            Service service = (Service) iterator.next();

            /*
             * If the local SA has just gone down, then don't bother
             * to deregister with the local SA.
             */
            if (isLocalSA) {
               int length = "service:service-agent".length();
               String url = service.getUrl();
               if (url.toLowerCase().startsWith(
                                                "service:service-agent"
                                                   .toLowerCase())
                && (url.length() > length)
                  && (url.charAt(length) == ':')) {
                  continue;
               }
            }

            // A lifetime of 0 is used for deregistration entries.
            UrlEntry urlEntry = new UrlEntry(0, service.getUrl(),
                                             service
                                                .getAuthenticationBlocks());
            Message request = new ServiceDeregister(CONFIGURATION
               .getScopes(), urlEntry, null);
            // The reply is not examined; deregistration is attempted for every service without
            // reporting failure.
            Network.getInstance().unicast(request, address);
         }
         catch (ServiceLocationException e) {
            TWGRas.error(17592186044416L,
                         "ServiceAgentImpl.deregister" + ": "
                            + "exception = " + e, e);
         }
      }

      if (TWGRas.isTraceSLP) {
         TWGRas.exit(17592186044416L,
                     "ServiceAgentImpl.deregister");
      }
   }

   /**
    * Define a class for handling registrations of all our services
    * with a particular directory server.
    */
   private class RegisterServices extends TimerTask {
      /*
       * Our directory agent's address.
       */
      InetAddress address = null;

      /*
       * True if the local SA has just come up.
       */
      boolean isLocalSA = false;

      /**
       * Constructs a scheduler/timer task for registering all of
       * our services with a directory agent.
       *
       * @param   address      Our directory agent's address.
       * @param   isLocalSA    True if the local SA has just come up.
       */
      RegisterServices(InetAddress address, boolean isLocalSA) {
         if (TWGRas.isTraceSLP) {
            TWGRas.entryExit(17592186044416L,
                             "ServiceAgentImpl.RegisterServices.<init>");
         }

         this.address = address;
         this.isLocalSA = isLocalSA;
      }

      /**
       * This method is invoked by a Timer and runs in a separate
       * thread. It performs the actual registration of all our
       * services.
       */
      public void run() {
         if (TWGRas.isTraceSLP) {
            TWGRas.entry(17592186044416L,
                         "ServiceAgentImpl.RegisterServices.run");
         }

         /*
          * Register with this directory agent.
          */
         register(address, isLocalSA);

         if (TWGRas.isTraceSLP) {
            TWGRas.exit(17592186044416L,
                        "ServiceAgentImpl.RegisterServices.run");
         }
      }
   }

   /**
    * Make sure this object cannot be cloned.
    */
   public final Object clone() throws CloneNotSupportedException {
      // Cloning, serialization and deserialization are all refused so no second copy of the agent
      // can exist through these paths.
      throw new CloneNotSupportedException("object is not cloneable");
   }

   /**
    * Make sure this object cannot be deserialized.
    */
   private final void readObject(ObjectInputStream in) throws IOException {
      throw new IOException("object cannot be deserialized");
   }

   /**
    * Make sure this object cannot be serialized.
    */
   private final void writeObject(ObjectOutputStream out) throws IOException {
      throw new IOException("object cannot be serialized");
   }

   /**
    * Outputs the contents of this class as a string.
    *
    * @return  This class represented as a string.
    */
   public String toString() {
      StringBuffer buffer = new StringBuffer();
      buffer.append("\nService Agent:");
      buffer.append("\n  url ............................... ");
      buffer.append(url);
      buffer.append("\n  attribute list .................... ");
      Iterator iterator = attributes.iterator();
      while (iterator.hasNext()) {
         Attribute attribute = (Attribute) iterator.next();
         buffer.append(attribute.toString());
         if (iterator.hasNext()) {
            buffer.append("\n                                      ");
         }
      }
      buffer.append("\n");

      iterator = services.iterator();
      while (iterator.hasNext()) {
         Service service = (Service) iterator.next();
         buffer.append(service.toString());
      }

      return buffer.toString();
   }
}
