/*
 * Implements the CIM protocol module. It finds CIM agents over SLP, either by multicast on a
 * service type or by unicast against one address. It opens clients either through the
 * factory-built legacy client, over HTTPS or TWG_IPC, or through the sblim client. With these
 * clients it probes a managed system and fills an AttributeHintList from CIM instances. It also
 * pushes the local certificate to the agent, requests shutdown or reboot, and creates or removes
 * indication subscriptions. The main path is ping: an optional certificate push, a liveness probe
 * in the default namespace, a reconnect in the hinted namespace, reads of every cim: hint, and
 * then services, power flags and IP and MAC lists. SLP callbacks reach the waiting caller through
 * ServicesListener, and a static block installs TWGSSLSocketFactory, whose SSL context uses the
 * keystore credential built by getCIMKeyStoreCredential.
 */
package com.syrerio.twg.engine;

import com.ibm.jsse2.IBMJSSEProvider2;
import com.ibm.sysmgt.cim.cimfac.CIMClientFactory;
import com.ibm.sysmgt.cim.cimfac.CIMOMHandle;
import com.ibm.sysmgt.cim.client.CIMClient;
import com.sun.wbem.cim.CIMDataType;
import com.sun.wbem.cim.CIMException;
import com.sun.wbem.cim.CIMInstance;
import com.sun.wbem.cim.CIMNameSpace;
import com.sun.wbem.cim.CIMProperty;
import com.sun.wbem.cim.CIMValue;
import com.sun.wbem.cim.UnsignedInt16;
import com.sun.wbem.security.KeystoreCredential;
import com.sun.wbem.security.PasswordCredential;
import com.sun.wbem.security.SecurityCredential;
import com.sun.wbem.security.UserPrincipal;
import com.syrerio.twg.engine.slp.LocateServicesListener;
import com.syrerio.twg.engine.slp.Service;
import com.syrerio.twg.engine.slp.ServiceLocation;
import com.syrerio.twg.engine.slp.ServiceLocationException;
import com.syrerio.twg.engine.slp.UserAgent;
import com.syrerio.twg.libs.DataValue;
import com.syrerio.twg.libs.GUID;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.StringValueSet;
import com.syrerio.twg.libs.TWGBoolean;
import com.syrerio.twg.libs.TWGByte;
import com.syrerio.twg.libs.TWGByteArray;
import com.syrerio.twg.libs.TWGEnvironment;
import com.syrerio.twg.libs.TWGInteger;
import com.syrerio.twg.libs.TWGLong;
import com.syrerio.twg.libs.TWGString;
import com.syrerio.twg.libs.TWGStringArray;
import com.syrerio.twg.log.TWGRas;
import com.syrerio.twg.tier.ListCertificateCredential;
import com.syrerio.twg.tier.Tier0ManagedObjectFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.reflect.Method;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.security.KeyStore;
import java.security.Principal;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import org.sblim.wbem.cim.CIMObjectPath;
import org.sblim.wbem.http.HttpSocketFactory;

import java.util.Base64;

public class CIMModule extends ProtocolModule {

   /**
    * Subscription defaults. The short public setup overloads pass them to the long ones, and
    * removeSubscription pairs the first six with a filter name chosen by its caller. The long
    * overloads name their parameters exactly like these fields, so inside those methods the fields
    * are hidden by the parameters.
    */
   private static String DEFAULT_FILTER_CLASSNAME = "CIM_IndicationFilter";
   private static String DEFAULT_HANDLER_CLASSNAME = "CIM_IndicationHandlerCIMXML";
   private static String DEFAULT_SUBSCRIPTION_CLASSNAME = "CIM_IndicationSubscription";
   private static int DEFAULT_CIMLISTENER_PORT = 6988;
   private static String DEFAULT_DIRECTOR_END_CONSUMER = "/CIMListener/DirectorConsumer";
   private static String DEFAULT_IBM_FILTER_QUERY = "SELECT * FROM CIM_AlertIndication";
   private static String DEFAULT_IBM_FILTER_NAME = "ibmalertfilter";
   /**
    * Path of the JKS file that getCIMKeyStoreCredential wraps. It is the data directory plus
    * cim/keystore/ibmd_cert.jks, computed once when the class loads, so a data directory changed
    * later is not picked up.
    */
   private static final String DEFAULT_KEYSTORE = TWGEnvironment.getDataDirectory()
           + File.separator + "cim" + File.separator + "keystore" + File.separator + "ibmd_cert.jks";
   /**
    * Hint key whose string value names the namespace that ping and getIPAndMACAddress connect to
    * for attribute reads. When the hint is absent the namespace stays null and newLegacyCIMClient
    * builds a namespace with only the host set.
    */
   public static final String ATTRIB_CIM_NAMESPACE = "cim-name-space";
   /**
    * Prefix that marks an attribute hint as a CIM read. ping strips it and splits the rest on
    * colons into class and property, e.g. cim:Foo_Class:Bar gives class Foo_Class and property
    * Bar.
    */
   public static final String ATTRIB_CIM_PREFIX = "cim:";

   static {
       // Runs once at class load, so the sblim HttpSocketFactory singleton holds a
       // TWGSSLSocketFactory before any sblim client in this class is built. The SSL sockets it
       // hands out come from getSSLSocket.
       HttpSocketFactory.getInstance().setSSLSocketFactory(new TWGSSLSocketFactory());
   }

   /**
    * Flags passed as the last argument of CIMClientFactory.getClient. newLegacyCIMClient uses
    * HTTPS and newTWGCIMClient uses TWG_IPC.
    */
   private static final int HTTP      = 0x10;
   private static final int HTTPS     = 0x100;
   private static final int TWG_IPC   = 0x400;
   private static final int BASIC_AUTH = 0x0;
   private static final int CERT_AUTH = 0x1;
   private static final int BOTH_AUTH = 0x2;

   /**
    * Target of pushCertificate, which opens a legacy client in CERTIFICATE_NAMESPACE and invokes
    * CERTIFICATE_METHOD_NAME on CERTIFICATE_CLASS_NAME there.
    */
   private static final String CERTIFICATE_NAMESPACE = "root/pg_internal";
   private static final String CERTIFICATE_CLASS_NAME = "PG_SSLCertificate";
   private static final String CRL_CLASS_NAME = "PG_SSLCertificateRevocationList";
   private static final String CERTIFICATE_METHOD_NAME = "addCertificate";
   private static final String CRL_METHOD_NAME = "addCertificateRevocationList";
   /**
    * Substrings searched for in the text of a CIM_ERR_FAILED exception from addCertificate. A
    * match sets the not-yet-valid or the expired flag, and either flag makes pushCertificate
    * return false.
    */
   private static final String CERT_NOT_YET_VALID = "PGS03307";
   private static final String CERT_EXPIRED = "PGS03308";

   /**
    * Used by requestPowerAction. The client is opened in POWER_NAMESPACE, the first instance of
    * POWER_CLASS_NAME supplies the key values, and REBOOT_METHOD or SHUTDOWN_METHOD is invoked on
    * that instance path.
    */
   private static final String POWER_NAMESPACE = "root/IBMSD";
   private static final String POWER_CLASS_NAME = "IBMPSG_OperatingSystem";
   private static final String REBOOT_METHOD = "Reboot";
   private static final String SHUTDOWN_METHOD = "Shutdown";

   /**
    * Selectors for getServiceMulticast. RETURN_IPS collects the part of each URL after the service
    * type and "://", and RETURN_URLS collects the whole URL.
    */
   private static int RETURN_IPS = 1;
   private static int RETURN_SERVICES = 2;
   private static int RETURN_URLS = 3;

   public byte getProtocolType() {
      return 4;
   }

   /**
    * Port reported for this protocol. The InetAddress overload of newIBMCIMClient hard-codes the
    * same number instead of calling this method.
    */
   public int getDefaultPort() {
      return 5989;
   }

   /**
    * Builds a new two-entry array on each call, so callers may keep or wrap it. ping writes it
    * only when hardware status is found; otherwise it writes a one-entry array holding just the
    * first entry.
    */
   private static String[] getServices()
   {
      String[] retval = new String[2];
      retval[0] = "MO.CIMMgr";
      retval[1] = "MO.SysHealth";

      return retval;
   }


   /**
    * Writes the full service list only when the caller already asked for MO.clientsvc, so this
    * method never adds a new key to the list.
    */
   private void setupClientServices(AttributeHintList attrList)
   {
      if (attrList.contains("MO.clientsvc"))
      {
         String[] services = getServices();
         attrList.setAttributeValue("MO.clientsvc", new TWGStringArray(services));
      }
   }


   /**
    * Credential-free ping. It only asks SLP at this address, ignores the port, and returns the
    * code from getServiceUnicast.
    */
   public int ping(InetSocketAddress socketAddr, AttributeHintList attrList)
   {
       return getServiceUnicast(socketAddr.getAddress(), attrList);
   }

   /**
    * Returns the host part of each matching SLP URL. The result is null when no user agent exists,
    * and an empty array when the lookup fails or finds nothing.
    */
   public String[] discover(String serviceType)
   {
       return getServiceMulticast(serviceType, RETURN_IPS);
   }

   /**
    * Same lookup as discover, but returns whole URLs instead of their host parts.
    */
   public String[] discoverUrls(String serviceType)
   {
      return getServiceMulticast(serviceType, RETURN_URLS);
   }

   /**
    * Returns the raw Service objects in a new Vector. The result is null when no user agent exists
    * or when the lookup throws.
    */
   public Vector discoverServices(String serviceType)
   {
      return getServiceMulticastServices(serviceType);
   }

   /**
    * Runs one SLP lookup for the service type and waits on a ServicesListener for the list
    * delivered by the callback. Each Service URL is then turned into a result string chosen by
    * returnCriteria, and only RETURN_IPS and RETURN_URLS add entries. A ServiceLocationException
    * is traced, and whatever was collected before it is still returned.
    */
   private String[] getServiceMulticast(String serviceType, int returnCriteria)
   {
      Vector rv = new Vector();

      if (TWGRas.isTraceENGINE) { TWGRas.entry(4L, "CIMModule.getServiceMulticast"); }

      try
      {
         final UserAgent userAgent = ServiceLocation.getUserAgent();
         if (userAgent == null)
         {
             if (TWGRas.isTraceENGINE) { TWGRas.debug(4L, "CIMModule.getServiceMulticast: useragent null"); }
             return null;
         }

         final ServicesListener servicesListener = new ServicesListener();

         if (TWGRas.isTraceENGINE) { TWGRas.debug(4L, "CIMModule.getServiceMulticast: Locating services based on " + serviceType); }

         // locateServices reports through the listener. getServices blocks until servicesLocated
         // has run or the thread is interrupted, so the list read next is the callback's result.
         userAgent.locateServices(serviceType.toString(), null, servicesListener);

         final List services = servicesListener.getServices();
         if (services != null && !services.isEmpty())
         {
             for (Iterator i = services.iterator(); i.hasNext(); ) {
               Service s = (Service)i.next();

               String url = s.getUrl();

               if (TWGRas.isTraceENGINE) { TWGRas.debug(4L, "CIMModule.getServiceMulticast: Arriving url : " + url); }

               String ipaddr = url.substring(serviceType.length() + new String("://").length());

               if (returnCriteria == RETURN_IPS) {
                   rv.addElement(ipaddr);
               }

               if (returnCriteria == RETURN_URLS) {
                   rv.addElement(url);
               }
            }
         }
      }
      catch (ServiceLocationException e)
      {
          TWGRas.debug(4L, "CIMModule.getServiceMulticast: ServiceLocationException " + e.toString() );
      }

      // Copies the Vector into a String array of exactly its size. With no hits this is a
      // zero-length array, not null.
      String[] addarray = new String[rv.size()];

      for (int i=0; i<rv.size(); i++)
      {
          addarray[i] = (String) rv.elementAt(i);
      }

      if (TWGRas.isTraceENGINE) { TWGRas.exit(4L, "CIMModule.getServiceMulticast"); }
      return addarray;
   }

   /**
    * Same SLP lookup and listener handshake as getServiceMulticast, without URL parsing. The entry
    * trace reuses the getServiceMulticast name.
    */
   private Vector getServiceMulticastServices(String serviceType)
   {
      Vector rv = new Vector();

      if (TWGRas.isTraceENGINE) { TWGRas.entry(4L, "CIMModule.getServiceMulticast"); }

      try
      {
         final UserAgent userAgent = ServiceLocation.getUserAgent();
         if (userAgent == null)
         {
             if (TWGRas.isTraceENGINE) { TWGRas.debug(4L, "CIMModule.getServiceMulticast: useragent null"); }
             return null;
         }

         final ServicesListener servicesListener = new ServicesListener();

         if (TWGRas.isTraceENGINE) { TWGRas.debug(4L, "CIMModule.getServiceMulticastServices: Locating services based on " + serviceType); }

         userAgent.locateServices(serviceType.toString(), null, servicesListener);

         final List services = servicesListener.getServices();
         // Copies the listener's list, so the caller gets its own Vector.
         return new Vector(services);
      }
      catch (ServiceLocationException e)
      {
          TWGRas.debug(4L, "CIMModule.getServiceMulticastServices: ServiceLocationException " + e.toString() );
          return null;
      }
   }

   /**
    * Asks SLP at one address for the service type given in the slp-service-type hint and merges
    * each answer into attrList. It returns 5 (traced as online) only if some answer lists this
    * address among MO.IPaddrs. A missing user agent, a missing hint, a null or empty list, no
    * match and a ServiceLocationException all return 3.
    */
   private int getServiceUnicast(final InetAddress address, AttributeHintList attrList)
   {
      if (TWGRas.isTraceENGINE)
      {
         TWGRas.entry(4L, "CIMModule.getServiceUnicast for " + address);
      }

      try
      {
          UserAgent userAgent = ServiceLocation.getUserAgent();
          if (userAgent == null)
          {
              if (TWGRas.isTraceENGINE) { TWGRas.debug(4L, "CIMModule.getServiceUnicast: useragent null"); }
              return 3;
          }

          final ServicesListener servicesListener = new ServicesListener();
          // The service type must come from the caller's hint list. There is no default, so
          // without this hint the check cannot run.
          String serviceType = attrList.getHintString("slp-service-type");
          if (serviceType == null)
          {
              if (TWGRas.isTraceENGINE) { TWGRas.error(4L, "CIMModule.getServiceUnicast: No requested service type in the list " +
                              "slp-service-type for : " + address); }
              return 3;
          }

          if (TWGRas.isTraceENGINE) { TWGRas.debug(4L, "CIMModule.getServiceUnicast: Locating services on " + address +
                                                                            " with service type " + serviceType.toString()); }

          // The unicast overload takes the address first, then waits on the listener the same way
          // as the multicast path.
          userAgent.locateServices(address, serviceType.toString(), null, servicesListener);

          final List services = servicesListener.getServices();
          if (services != null)
          {

              if (!services.isEmpty())
                  {
                      boolean isIPFound = false;
                      for (Iterator i = services.iterator(); i.hasNext(); ) {
                          Service s = (Service)i.next();

                          // Fills attrList from the service's attributes, so the values it sets
                          // stay in the caller's list whatever this method returns. MO.IPaddrs is
                          // read back right after each service is merged.
                          ProtocolModule.getAttributeHintListForService(s, attrList);

                          DataValue attrValue = attrList.getAttributeValue("MO.IPaddrs");
                          if (attrValue != null)
                          {
                              TWGStringArray ipStringArray = (TWGStringArray) attrValue;
                              for(int k=0; k<ipStringArray.getLength(); k++)
                              {
                                  TWGRas.debug(4L, "CIMModule.getServiceUnicast: ipStringArray.getValueAt(i) = " +
                                                                                         ipStringArray.getValueAt(k) );
                                  // Compares the textual form produced by getHostAddress, so an
                                  // entry written differently for the same address does not match.
                                  // Once set, isIPFound stays true while the remaining services
                                  // are merged.
                                  if (ipStringArray.getValueAt(k).equals(address.getHostAddress()))
                                  {
                                      isIPFound = true;
                                      if (TWGRas.isTraceENGINE) { TWGRas.debug(4L, "CIMModule.getServiceUnicast: found IP " + address); }
                                  }
                              }
                          }
                      } //end of for


                      //found the IP
                      if (isIPFound)
                          {
                              if (TWGRas.isTraceENGINE) { TWGRas.debug(4L, "CIMModule.getServiceUnicast: returning online"); }
                              return 5;
                          }
                      else
                          {
                              //not found
                              if (TWGRas.isTraceENGINE) { TWGRas.debug(4L, "CIMModule.getServiceUnicast: No CIMOM available on IP address specified"); }
                          }
                  } else {
                      if (TWGRas.isTraceENGINE) { TWGRas.debug(4L, "CIMModule.getServiceUnicast: No CIMOM on this box. Service list empty"); }
              }
          } else {
                  if (TWGRas.isTraceENGINE) { TWGRas.debug(4L, "CIMModule.getServiceUnicast: No CIMOM on this box. Service list is null"); }
              }
      }
         catch (ServiceLocationException e)
         {
             if (TWGRas.isTraceENGINE)
             {
                 TWGRas.debug(4L, "CIMModule.getServiceUnicast: Exception " + e.toString());
             }
         }

         if (TWGRas.isTraceENGINE) { TWGRas.debug(4L, "CIMModule.getServiceUnicast: returning offline"); }
         // Reached by every path that did not find the address, including the caught
         // ServiceLocationException.
         return 3;
    }

   /**
    * Tries each address in the set in order and returns the first client the factory builds over
    * TWG_IPC with no principal or credential. Each failure is traced and the next address is
    * tried. An empty set, or failure on every address, gives null, so callers must check for it.
    * moid appears only in trace text.
    */
   public static CIMOMHandle newTWGCIMClient(String namespace, StringValueSet inputIpSet, long moid)
   {
      final int connectionType = TWG_IPC;
      CIMNameSpace ns = null;

      if (TWGRas.isTraceENGINE) { TWGRas.entry(4L, "CIMModule.newTWGCIMClient"); }

      for (int k=0; k < inputIpSet.Length(); k++)
      {
          String ipaddress = inputIpSet.GetValue(k);

          // Both branches build a new namespace for each address with the host set from the set's
          // text. Only the second branch also sets an explicit namespace name.
          if (namespace == null)
          {
              if (TWGRas.isTraceENGINE)
              {
                  TWGRas.debug(4L, "CIMModule.newTWGCIMClient: using default namespace");
              }
              ns = new CIMNameSpace();

              if (TWGRas.isTraceENGINE)
              {
                  TWGRas.debug(4L, "CIMModule.newTWGCIMClient: setting host : " + ipaddress);
              }
              ns.setHost(ipaddress);
          }
          else
          {
              if (TWGRas.isTraceENGINE)
              {
                  TWGRas.debug(4L, "CIMModule.newTWGCIMClient: using name space : " + namespace);
              }
              ns = new CIMNameSpace();

              if (TWGRas.isTraceENGINE)
              {
                  TWGRas.debug(4L, "CIMModule.newTWGCIMClient: setting host : " + ipaddress);
              }
              ns.setHost(ipaddress);
              ns.setNameSpace(namespace);
          }

          // No principal or credential is passed for the local connection
          if (TWGRas.isTraceENGINE)
          {
              TWGRas.debug(4L, "CIMModule.newTWGCIMClient: get cimclient from factory for " + moid);
          }

          CIMOMHandle cl = null;

          try
          {
              // CIMException and any other Exception are caught below, so one unreachable address
              // does not stop the loop over the rest.
              cl = CIMClientFactory.getClient(ns, (Principal) null, (Object) null, connectionType);

              if (TWGRas.isTraceENGINE) { TWGRas.debug(4L, "CIMModule.newTWGCIMClient: check for cimom - succeeded"); }

              if (TWGRas.isTraceENGINE)
              {
                  TWGRas.debug(4L, "CIMModule.newLegacyCIMClient: returning a valid cimclient");
              }
              return cl;
          }
          catch (CIMException cime)
          {
              if (cime.getID().equals("CIM_ERR_FAILED"))
              {
                  if (TWGRas.isTraceENGINE)
                  {
                      TWGRas.debug(4L, "CIMModule.newTWGCIMClient: CIM Error failed exception " + cime);
                  }
              }
              else
              {
                  if (cime.getID().equals("CIM_ERR_AUTH_FAILED"))
                  {
                      if (TWGRas.isTraceENGINE)
                      {
                          TWGRas.debug(4L, "CIMModule.newTWGCIMClient: CIM Authorization Error failed exception " + cime);
                      }
                  }
                  else
                  {
                      if (TWGRas.isTraceENGINE)
                      {
                          TWGRas.debug(4L, "CIMModule.newTWGCIMClient: Unknown problem " + cime);
                      }
                  }
              }
          }
          catch (Exception e)
          {
              if (TWGRas.isTraceENGINE)
              {
                  TWGRas.debug(4L, "CIMModule.newTWGCIMClient: Exception " + e);
              }
          }
      }

      /* if we get here it has failed */
      return null;

   }

   /**
    * Builds a legacy client over HTTPS for address. The credential is chosen by which inputs are
    * present: a password alone or a password with secObj gives password login, secObj alone gives
    * keystore login, and neither returns null before any connection attempt.
    * ClassNotFoundException, IllegalAccessException and InstantiationException from the factory
    * are traced and leave the result null. A CIMException from the factory reaches the caller.
    */
   public static CIMClient newLegacyCIMClient(String namespace, InetAddress address, String username, char[] cpassword, Object secObj) throws CIMException
   {
      final SecurityCredential sec;
      PasswordCredential pw;

      int connectionType = -1;
      connectionType = HTTPS;

      int authType = -1;
      authType = CERT_AUTH;

      CIMNameSpace ns = null;

      if (TWGRas.isTraceENGINE) { TWGRas.entry(4L, "CIMModule.newLegacyCIMClient"); }

      // The host is set from getHostAddress, the numeric address text, so no name lookup is made
      // while building the namespace.
      if (namespace == null)
      {
          if (TWGRas.isTraceENGINE)
          {
              TWGRas.debug(4L, "CIMModule.newLegacyCIMClient: using default namespace");
          }
          ns = new CIMNameSpace();

          if (TWGRas.isTraceENGINE)
          {
              TWGRas.debug(4L, "CIMModule.newLegacyCIMClient: setting host : " + address);
          }
          ns.setHost(address.getHostAddress());
      }
      else
      {
          if (TWGRas.isTraceENGINE)
          {
              TWGRas.debug(4L, "CIMModule.newLegacyCIMClient: using name space : " + namespace);
          }
          ns = new CIMNameSpace();

          if (TWGRas.isTraceENGINE)
          {
              TWGRas.debug(4L, "CIMModule.newLegacyCIMClient: setting host : " + address);
          }
          ns.setHost(address.getHostAddress());
          ns.setNameSpace(namespace);
      }

      final UserPrincipal user = new UserPrincipal();

      if (TWGRas.isTraceENGINE)
      {
          TWGRas.debug(4L, "CIMModule.newLegacyCIMClient: setting username : " + username);
      }
      user.setUserName(username);
      byte[] password = null;
      pw = null;
      // The char array becomes a String, then bytes in the platform charset, then a String again,
      // and that final String is stored in the credential. For ASCII passwords the round trip
      // leaves the text unchanged.
      if (cpassword != null)
      {
          if (TWGRas.isTraceENGINE)
          {
              TWGRas.debug(4L, "CIMModule.newLegacyCIMClient: setting password");
          }

          String ap = new String(cpassword);
          password = ap.getBytes();
          pw = new PasswordCredential();
          ap = new String(password);
          pw.setUserPassword(ap.toString());
      }

      if (secObj == null && pw != null)
      {
          if (TWGRas.isTraceENGINE)
          {
              TWGRas.debug(4L, "CIMModule.newLegacyCIMClient: password authentication only");
          }
          sec = new SecurityCredential(pw);
      }
      else if (pw == null && secObj != null)
      {
          if (TWGRas.isTraceENGINE)
          {
              TWGRas.debug(4L, "CIMModule.newLegacyCIMClient: certificate authentication only");
          }
          // secObj is cast to KeystoreCredential only in this certificate-only branch.
          sec = new SecurityCredential((KeystoreCredential) secObj);
      }
      else if (pw != null && secObj != null)
      {
          if (TWGRas.isTraceENGINE)
          {
              TWGRas.debug(4L, "CIMModule.newLegacyCIMClient: both certificate and password authentication");
          }
          // When both inputs are present, the keystore credential is dropped. Callers that want
          // certificate-only login pass a null password, as ping and the subscription helpers do.
          sec = new SecurityCredential(pw);
      }
      else if(pw == null && secObj == null)
      {
          if (TWGRas.isTraceENGINE)
          {
              TWGRas.debug(4L, "CIMModule.newLegacyCIMClient: both password and certificate are null");
          }
          return null;
      }
      else
      {
          sec = null;
      }

      if (TWGRas.isTraceENGINE)
      {
          TWGRas.debug(4L, "CIMModule.newLegacyCIMClient: get cimclient from factory");
      }

      CIMClient cl = null;

      try
      {
          // The factory returns the base handle type. The cast relies on it building a CIMClient
          // for the HTTPS connection type.
          cl              = (CIMClient) CIMClientFactory.getClient (ns, user, sec, connectionType);
      }
      catch(final ClassNotFoundException cnfe)
      {
          TWGRas.debug(4L, "CIMModule.newLegacyCIMClient: Exception : " + cnfe);
      }
      catch(final IllegalAccessException iae)
      {
          TWGRas.debug(4L, "CIMModule.newLegacyCIMClient: Exception : " + iae);
      }
      catch(final InstantiationException ie)
      {
          TWGRas.debug(4L, "CIMModule.newLegacyCIMClient: Exception : " + ie);
      }

      if (TWGRas.isTraceENGINE)
      {
          TWGRas.debug(4L, "CIMModule.newLegacyCIMClient: returning a valid cimclient");
      }
      return cl;
   }

   /**
    * Creates and returns the Almaden CIM Client.
    */
   public static org.sblim.wbem.client.CIMClient newIBMCIMClient(String namespace, InetSocketAddress socketAddress, String username, char[] cpassword, Object secObj) throws org.sblim.wbem.cim.CIMException
   {

       final org.sblim.wbem.client.UserPrincipal user;
       final org.sblim.wbem.client.PasswordCredential pw;

       String url = "https://" + socketAddress.getAddress().getHostAddress() + ":" + socketAddress.getPort();

       org.sblim.wbem.cim.CIMNameSpace ns = null;

       if (TWGRas.isTraceENGINE)
       {
           TWGRas.entry(4L, "CIMModule.newIBMCIMClient");
       }

       if (namespace == null)
       {
           if (TWGRas.isTraceENGINE)
           {
               TWGRas.debug(4L, "CIMModule.newIBMCIMClient: using default namespace");
           }
           ns = new org.sblim.wbem.cim.CIMNameSpace(url);
       }
       else
       {
           if (TWGRas.isTraceENGINE)
           {
               TWGRas.debug(4L, "CIMModule.newIBMCIMClient: using name space : " + namespace);
           }
           ns = new org.sblim.wbem.cim.CIMNameSpace(url, namespace);
       }

       if (TWGRas.isTraceENGINE)
       {
           TWGRas.debug(4L, "CIMModule.newIBMCIMClient: setting user : " + username);
       }
       user = new org.sblim.wbem.client.UserPrincipal(username);

       if (TWGRas.isTraceENGINE)
       {
           TWGRas.debug(4L, "CIMModule.newIBMCIMClient: setting password");
       }
       pw = new org.sblim.wbem.client.PasswordCredential();
       pw.setUserPassword(cpassword);

       org.sblim.wbem.client.CIMClient cl = null;

       if (TWGRas.isTraceENGINE)
       {
           TWGRas.debug(4L, "CIMModule.newIBMCIMClient: getting Almaden cim client");
       }

       // Construction may throw the sblim CIMException declared on this method; nothing here
       // catches it.
       cl = new org.sblim.wbem.client.CIMClient(ns, user, pw);

       if (TWGRas.isTraceENGINE)
       {
           TWGRas.debug(4L, "CIMModule.newIBMCIMClient: returning a valid Almaden cim client");
       }
       return cl;
   }

   /**
    * @return the Almaden CIM Client connected on the default port.
    */
   public static org.sblim.wbem.client.CIMClient newIBMCIMClient(String namespace, InetAddress address, String username, char[] cpassword, Object secObj)
   throws org.sblim.wbem.cim.CIMException
   {
       //Default port number to connect to managed system.
       int port = 5989;
       // Uses the same port number as getDefaultPort. The socket address keeps the given
       // InetAddress as it is.
       InetSocketAddress socketAddress = new InetSocketAddress(address, port); 

       return newIBMCIMClient(namespace, socketAddress, username, cpassword, secObj);
   }

   /**
    * Deletes the subscription described by the default class names, port, consumer and query
    * together with the caller's filter name, over an sblim client built without a certificate.
    * Only the sblim CIMException is caught and traced, so the caller gets no sign of failure.
    */
   public static void removeSubscription(String namespace, InetAddress ipAddress, String username, char[] password, String ibmfiltername)
   {
       try
       {
          //Get the Almaden CIM Client.
          if (TWGRas.isTraceENGINE)
          {
             TWGRas.debug(4L, "CIMModule:removeSubscription: Connecting through Almaden CIM Client");
          }
          org.sblim.wbem.client.CIMClient client = newIBMCIMClient(namespace, ipAddress, username, password, null);
          CIMSubscription cimSubscription = new CIMSubscription(
             DEFAULT_FILTER_CLASSNAME,
                DEFAULT_HANDLER_CLASSNAME,
                DEFAULT_SUBSCRIPTION_CLASSNAME,
                DEFAULT_CIMLISTENER_PORT,
                DEFAULT_DIRECTOR_END_CONSUMER,
                DEFAULT_IBM_FILTER_QUERY,
                ibmfiltername);
             cimSubscription.delete(client);
        }
        catch (org.sblim.wbem.cim.CIMException cime)
        {
           //Exception: unsuccessful deletion of subscription.
           if (TWGRas.isTraceENGINE)
           {
              TWGRas.debug(4L, "CIMModule:removeSubscription: CIMException :" + cime);
           }
        }
   }

   /**
    * Set up CIM indication consumption with default values
    */
   public static void setupSubscription(String namespace, InetAddress ipAddress, String username, char[] password)
   {
       // Uses DEFAULT_IBM_FILTER_NAME. removeSubscription takes its filter name from the caller,
       // so that same name must be passed there to remove what this call creates.
       setupSubscription(namespace, ipAddress, username, password,
               DEFAULT_FILTER_CLASSNAME,
               DEFAULT_HANDLER_CLASSNAME,
               DEFAULT_SUBSCRIPTION_CLASSNAME,
               DEFAULT_CIMLISTENER_PORT,
               DEFAULT_DIRECTOR_END_CONSUMER,
               DEFAULT_IBM_FILTER_QUERY,
               DEFAULT_IBM_FILTER_NAME);
   }

   /**
    * Set up CIM indication consumption with default values for CIM Agent running in HTTPS mode.
    */
   public static void setupSubscriptionLegacy(String namespace, InetAddress ipAddress, String username, CIMKeyStoreCredential cimKeyStoreCredential)
   {
       // Certificate-only variant. The legacy client gets a null password and the keystore
       // credential, and connects over HTTPS.
       setupSubscriptionLegacy(namespace, ipAddress, username, cimKeyStoreCredential,
               DEFAULT_FILTER_CLASSNAME,
               DEFAULT_HANDLER_CLASSNAME,
               DEFAULT_SUBSCRIPTION_CLASSNAME,
               DEFAULT_CIMLISTENER_PORT,
               DEFAULT_DIRECTOR_END_CONSUMER,
               DEFAULT_IBM_FILTER_QUERY,
               DEFAULT_IBM_FILTER_NAME);
   }

   /**
    * Set up CIM indication consumption with default values for CIM Agent running in TWG_IPC mode.
    * Local legacy CIMOM Handles are used and no security object is passed.
    */
   public static void setupSubscriptionLegacyLocal(String namespace, StringValueSet inputIPSet, long moid)
   {
       // Local variant over TWG_IPC. moid is only passed through to newTWGCIMClient.
       setupSubscriptionLegacyLocal(namespace, inputIPSet,
               DEFAULT_FILTER_CLASSNAME,
               DEFAULT_HANDLER_CLASSNAME,
               DEFAULT_SUBSCRIPTION_CLASSNAME,
               DEFAULT_CIMLISTENER_PORT,
               DEFAULT_DIRECTOR_END_CONSUMER,
               DEFAULT_IBM_FILTER_QUERY,
               DEFAULT_IBM_FILTER_NAME,
               moid);
   }


   /**
    * Set up CIM Indication consumption using Almaden CIM Client.
    */
   public static void setupSubscription(String namespace, InetAddress ipAddress, String username, char[] password,
           String DEFAULT_FILTER_CLASSNAME,
           String DEFAULT_HANDLER_CLASSNAME,
           String DEFAULT_SUBSCRIPTION_CLASSNAME,
           int DEFAULT_CIMLISTENER_PORT,
           String DEFAULT_DIRECTOR_END_CONSUMER,
           String DEFAULT_IBM_FILTER_QUERY,
           String DEFAULT_IBM_FILTER_NAME)
   {
       // Inside this method the DEFAULT_* names are the parameters, which hide the class fields of
       // the same names. A failed create is only traced. The filter, handler and subscription are
       // then each looked up again; a null from one lookup is traced and does not stop the others.
       // The handler lookup uses getUniqueHandlerName from the same CIMSubscription object.
       try
       {
           //Get the Almaden CIM Client.
           if (TWGRas.isTraceENGINE)
           {
               TWGRas.debug(4L, "CIMModule:setupSubscription: Connecting through Almaden CIM Client");
           }
           org.sblim.wbem.client.CIMClient client = newIBMCIMClient(namespace, ipAddress, username, password, null);
           //Create the CIMSubscription object.
           CIMObjectPath filter = null;
           CIMObjectPath handler = null;
           CIMObjectPath subscription = null;
           CIMSubscription cimSubscription = new CIMSubscription(
                   DEFAULT_FILTER_CLASSNAME,
                   DEFAULT_HANDLER_CLASSNAME,
                   DEFAULT_SUBSCRIPTION_CLASSNAME,
                   DEFAULT_CIMLISTENER_PORT,
                   DEFAULT_DIRECTOR_END_CONSUMER,
                   DEFAULT_IBM_FILTER_QUERY,
                   DEFAULT_IBM_FILTER_NAME);
           //Creation of subscription.
           if (!cimSubscription.create(client))
           {
               if (TWGRas.isTraceENGINE)
               {
                   TWGRas.debug(4L, "CIMModule:setupSubscription: Unable to create CIM subscription");
               }
           }
           filter = cimSubscription.findFilter(client, DEFAULT_IBM_FILTER_QUERY);

           if (filter == null)
           {
               if (TWGRas.isTraceENGINE)
               {
                   TWGRas.debug(4L, "CIMModule:setupSubscription: find Filter failed");
               }
           }

           String handlerName = cimSubscription.getUniqueHandlerName();
           handler = cimSubscription.findHandler(client, handlerName);

           if (handler == null)
           {
               if (TWGRas.isTraceENGINE)
               {
                   TWGRas.debug(4L, "CIMModule:setupSubscription: findHandler failed");
               }
           }

           subscription = cimSubscription.findSubscription(client, DEFAULT_IBM_FILTER_QUERY, handlerName);
           if (subscription == null)
           {
               if (TWGRas.isTraceENGINE)
               {
                   TWGRas.debug(4L, "CIMModule:setupSubscription: findSubscription failed");
               }
           }
       }
       catch (org.sblim.wbem.cim.CIMException cime)
       {
           //Error: failure in trying to create subscription.
           if (TWGRas.isTraceENGINE)
           {
               TWGRas.debug(4L, "CIMModule:setupSubscription: CIMException : " + cime);
           }
       }
   }


   /**
    * Set up CIM Indication consumption using Legacy CIM Client.
    */
   public static void setupSubscriptionLegacy(
           String namespace,
           InetAddress ipAddress,
           String username,
           CIMKeyStoreCredential cimKeyStoreCredential,
           String DEFAULT_FILTER_CLASSNAME,
           String DEFAULT_HANDLER_CLASSNAME,
           String DEFAULT_SUBSCRIPTION_CLASSNAME,
           int DEFAULT_CIMLISTENER_PORT,
           String DEFAULT_DIRECTOR_END_CONSUMER,
           String DEFAULT_IBM_FILTER_QUERY,
           String DEFAULT_IBM_FILTER_NAME)
   {
       // The DEFAULT_* parameters hide the class fields here as well. A null password with the
       // keystore credential selects the certificate-only branch of newLegacyCIMClient. A false
       // result from create and the legacy CIMException are only traced.
       try
       {
           //Get the Legacy CIM Client.
           // using null as password and the keystore credential as certificate to connect
           if (TWGRas.isTraceENGINE)
           {
               TWGRas.debug(4L, "CIMModule:setupSubscriptionLegacy: Connecting through Legacy CIM Client");
           }
           CIMClient client = newLegacyCIMClient(namespace, ipAddress, username, null, cimKeyStoreCredential.getLegacyKeyStoreCredential());
           //Create the CIMSubscription object.
           CIMInstance filter = null;
           CIMInstance handler = null;
           CIMInstance subscription = null;
           CIMSubscriptionLegacy cimSubscriptionLegacy = new CIMSubscriptionLegacy(DEFAULT_FILTER_CLASSNAME,
                   DEFAULT_HANDLER_CLASSNAME,
                   DEFAULT_SUBSCRIPTION_CLASSNAME,
                   DEFAULT_CIMLISTENER_PORT,
                   DEFAULT_DIRECTOR_END_CONSUMER,
                   DEFAULT_IBM_FILTER_QUERY,
                   DEFAULT_IBM_FILTER_NAME);
           //Creation of subscription.
           if (!cimSubscriptionLegacy.create(client))
           {
               if (TWGRas.isTraceENGINE)
               {
                   TWGRas.debug(4L, "CIMModule:setupSubscriptionLegacy: Unable to create CIM subscription");
               }
           }
       }
       catch (CIMException cime)
       {
           //Error: failure in trying to create subscription.
           if (TWGRas.isTraceENGINE)
           {
               TWGRas.debug(4L, "CIMModule:setupSubscriptionLegacy: CIMException : " + cime);
           }
       }
   }

   /**
    * Remove CIM Indication subscription using Legacy CIM Client.
    */
   public static void removeSubscriptionLegacy(
           String namespace,
           InetAddress ipAddress,
           String username,
           CIMKeyStoreCredential cimkeyStoreCredential,
           String DEFAULT_FILTER_CLASSNAME,
           String DEFAULT_HANDLER_CLASSNAME,
           String DEFAULT_SUBSCRIPTION_CLASSNAME,
           int DEFAULT_CIMLISTENER_PORT,
           String DEFAULT_DIRECTOR_END_CONSUMER,
           String DEFAULT_IBM_FILTER_QUERY,
           String DEFAULT_IBM_FILTER_NAME)
   {
       // Same client setup as setupSubscriptionLegacy, then delete on a CIMSubscriptionLegacy
       // built from the given values. A false result or a legacy CIMException is only traced.
       try
       {
           //Get the Legacy CIM Client.
           // using null as password and the keystore credential as certificate to connect
           if (TWGRas.isTraceENGINE)
           {
               TWGRas.debug(4L, "CIMModule:removeSubscriptionLegacy: Connecting through Legacy CIM Client");
           }
           CIMClient client = newLegacyCIMClient(namespace, ipAddress, username, null, cimkeyStoreCredential.getLegacyKeyStoreCredential());
           //Create the CIMSubscription object.
           CIMInstance filter = null;
           CIMInstance handler = null;
           CIMInstance subscription = null;
           CIMSubscriptionLegacy cimSubscriptionLegacy = new CIMSubscriptionLegacy(DEFAULT_FILTER_CLASSNAME,
                   DEFAULT_HANDLER_CLASSNAME,
                   DEFAULT_SUBSCRIPTION_CLASSNAME,
                   DEFAULT_CIMLISTENER_PORT,
                   DEFAULT_DIRECTOR_END_CONSUMER,
                   DEFAULT_IBM_FILTER_QUERY,
                   DEFAULT_IBM_FILTER_NAME);
           //Delete of subscription.
           if (!cimSubscriptionLegacy.delete(client))
           {
               if (TWGRas.isTraceENGINE)
               {
                   TWGRas.debug(4L, "CIMModule:removeSubscriptionLegacy: Unable to delete CIM subscription");
               }
           }
       }
       catch (CIMException cime)
       {
           //Error: failure in trying to delete subscription.
           if (TWGRas.isTraceENGINE)
           {
               TWGRas.debug(4L, "CIMModule:removeSubscriptionLegacy: CIMException : " + cime);
           }
       }
   }

   /**
    * Set up CIM indication subscription using Legacy Local CIM Client.
    */
   public static void setupSubscriptionLegacyLocal(
           String namespace,
           StringValueSet inputIPSet,
           String DEFAULT_FILTER_CLASSNAME,
           String DEFAULT_HANDLER_CLASSNAME,
           String DEFAULT_SUBSCRIPTION_CLASSNAME,
           int DEFAULT_CIMLISTENER_PORT,
           String DEFAULT_DIRECTOR_END_CONSUMER,
           String DEFAULT_IBM_FILTER_QUERY,
           String DEFAULT_IBM_FILTER_NAME,
           long moid)
   {
       // Catches any Exception, unlike the remote variants, so a failure here is traced and the
       // caller sees nothing.
       try
       {
           //Get the Legacy CIM Client.
           if (TWGRas.isTraceENGINE)
           {
               TWGRas.debug(4L, "CIMModule:setupSubscriptionLegacyLocal: Connecting through Legacy CIM Client with TWG_IPC");
           }
           // newTWGCIMClient returns null when no address in the set connects, and that value is
           // handed to create as it is.
           CIMOMHandle client = newTWGCIMClient(namespace, inputIPSet, moid);
           //Create the CIMSubscription object.
           CIMInstance filter = null;
           CIMInstance handler = null;
           CIMInstance subscription = null;
           CIMSubscriptionLegacyLocal cimSubscriptionLegacyLocal = new CIMSubscriptionLegacyLocal(DEFAULT_FILTER_CLASSNAME,
                   DEFAULT_HANDLER_CLASSNAME,
                   DEFAULT_SUBSCRIPTION_CLASSNAME,
                   DEFAULT_CIMLISTENER_PORT,
                   DEFAULT_DIRECTOR_END_CONSUMER,
                   DEFAULT_IBM_FILTER_QUERY,
                   DEFAULT_IBM_FILTER_NAME);
           //Creation of subscription.
           if (!cimSubscriptionLegacyLocal.create(client))
           {
               if (TWGRas.isTraceENGINE)
               {
                   TWGRas.debug(4L, "CIMModule:setupSubscriptionLegacy: Unable to create CIM subscription");
               }
           }
       }
       catch (Exception cime)
       {
           //Error: failure in trying to create subscription.
           if (TWGRas.isTraceENGINE)
           {
               TWGRas.debug(4L, "CIMModule:setupSubscriptionLegacy: CIMException : " + cime);
           }
       }
   }


   /**
    * Pushes the CIM certificate to the managed system's agent using the Legacy CIM Client.
    */
   public static boolean pushCertificate(InetSocketAddress ipAddress, String username, char[] password, Object secObject)
   {
       // Sends the local certificate as PEM text to the agent's addCertificate method. The legacy
       // client is opened in the certificate namespace with both the password and the keystore
       // credential, which newLegacyCIMClient turns into password login. The outcome is decided
       // after the client is closed: CIM_ERR_ALREADY_EXISTS counts as success, and a
       // CIM_ERR_FAILED message of any kind counts as failure. Otherwise only a return value whose
       // text is "true" succeeds.
       CIMValue returnVal = null;
       boolean isAlreadyExists = false;
       boolean certNotValidYet = false;
       boolean certExpired = false;

       CIMClient cl = null;
       CIMKeyStoreCredential cimkeyStoreCredential = (CIMKeyStoreCredential)secObject;

       if (TWGRas.isTraceENGINE)
       {
           TWGRas.debug(4L, "CIMModule:pushCertificate:username : " + username +
                   " ip : " + ipAddress.getAddress());
       }

       // Exceptions from connecting or from building the PEM text, including a CIMException from
       // newLegacyCIMClient, land in the outer catch and return false. Only the CIMException from
       // invokeMethod is handled by the inner catch.
       try
       {
           //Get the Legacy CIM Client.
           cl = newLegacyCIMClient(CERTIFICATE_NAMESPACE, ipAddress.getAddress(), username, password, cimkeyStoreCredential.getLegacyKeyStoreCredential());

           if (TWGRas.isTraceENGINE)
           {
               TWGRas.debug(4L, "CIMModule:pushCertificate:pushing certificate to : " + ipAddress.getAddress());
           }

           //Invoke InvokeMethod. addCertificate() is used to push the certificate to the agent.
           com.sun.wbem.cim.CIMObjectPath className = new com.sun.wbem.cim.CIMObjectPath();
           String methodName = new String();
           Vector inparams = new Vector();
           Vector outparams = new Vector();

           //Build the PEM text of the certificate.
           StringBuffer fileContents = new StringBuffer();
           // Wraps the DER encoding between PEM markers. The MIME encoder splits the Base64 text
           // into lines of at most 76 characters joined by CRLF, which the passes below reduce to
           // LF.
           Certificate cf = cimkeyStoreCredential.getCertificate();
           byte[] buf = cf.getEncoded();
           fileContents.append("-----BEGIN CERTIFICATE-----\n");
           String bb = Base64.getMimeEncoder().encodeToString(buf);
           fileContents.append(bb);
           fileContents.append("\n-----END CERTIFICATE-----\n");

           //Strip any carriage return characters so only new line characters remain
           byte[] tempbytes = fileContents.toString().getBytes();
           // Works in two passes. The first counts CR bytes so the second can fill an array of
           // exactly the right size, e.g. 130 bytes containing 2 CRs give a 128-byte array. Only
           // LF line ends remain, matching the BEGIN and END lines.
           int numberofnewlines = 0;
           for(int i=0;i<tempbytes.length;i++)
           {
               if(tempbytes[i] == '\r')
               {
                   numberofnewlines++;
               }
           }

           byte[] tempbytes1 = new byte[tempbytes.length - numberofnewlines];
           int j =0;
           for(int i=0;i<tempbytes.length;i++)
           {
               if(tempbytes[i] == '\r')
               {
                   continue;
               }
               tempbytes1[j++] = tempbytes[i];
           }
           // Rebuilt from the bytes in the platform charset, which leaves the ASCII PEM text
           // unchanged.
           fileContents = new StringBuffer(new String(tempbytes1));

           if (TWGRas.isTraceENGINE)
           {
               TWGRas.debug(4L, "CIMModule:pushCertificate:File\n" + fileContents.toString());
           }

           className = new com.sun.wbem.cim.CIMObjectPath(CERTIFICATE_CLASS_NAME, CERTIFICATE_NAMESPACE);
           methodName = new String(CERTIFICATE_METHOD_NAME);

           // Parameters are added in this order: the PEM text and the user name as predefined type
           // 8, then an UnsignedInt16 of 2 as predefined type 2.
           CIMValue certificateContents = new CIMValue(fileContents.toString(), CIMDataType.getPredefinedType(8));
           CIMValue userName = new CIMValue(username, CIMDataType.getPredefinedType(8));
           UnsignedInt16 truststore = new UnsignedInt16(2);
           CIMValue truststoreType = new CIMValue(truststore, CIMDataType.getPredefinedType(2));

           inparams.add(certificateContents);                    //Param 1: Input certificate file contents.
           inparams.add(userName);                 //Param 2: Authorized user for this certificate.
           inparams.add(truststoreType);                            //Param 3: Truststore type.

           if (TWGRas.isTraceENGINE)
           {
               TWGRas.debug(4L, "CIMModule:pushCertificate:InvokeMethod on : " + ipAddress.getAddress());
           }

           //Invoke the CIMMethod.
           try
           {
                returnVal = cl.invokeMethod(className, methodName, inparams, outparams);
           }
           catch (CIMException ce)
           {
               TWGRas.debug(4L, "CIMModule:pushCertificate:InvokeMethod CIM Exception, Error code: " + ce.getID() + " on : " + ipAddress.getAddress());
               // Only a String first parameter is inspected. Its text is searched for
               // CERT_NOT_YET_VALID, then CERT_EXPIRED, and any other message also sets
               // certNotValidYet. So every CIM_ERR_FAILED that carries such a message ends in
               // false.
               if ("CIM_ERR_FAILED".equals(ce.getID()))
               {
                    Object params[] = ce.getParams();
                    if (params != null && params.length > 0 && params[0] instanceof String)
                    {
                        TWGRas.debug(4L, "CIMModule:pushCertificate:InvokeMethod CIM Exception:" + params[0] + " on : " + ipAddress.getAddress());
                        String errorMsg = (String)params[0];

                        if (errorMsg.indexOf(CERT_NOT_YET_VALID) != -1)
                        {
                            certNotValidYet = true;
                            TWGRas.debug(4L, "CIMModule:pushCertificate:InvokeMethod Certificate is not yet valid: " + errorMsg + " on : " + ipAddress.getAddress());
                        }
                        else if (errorMsg.indexOf(CERT_EXPIRED) != -1)
                        {
                            certExpired= true;
                            TWGRas.debug(4L, "CIMModule:pushCertificate:InvokeMethod Certificate is expired: " + errorMsg + " on : " + ipAddress.getAddress());
                        }
                        else
                        {
                            certNotValidYet = true;
                            TWGRas.debug(4L, "CIMModule:pushCertificate:InvokeMethod Certificate push was unsuccessful: generic error on : " + ipAddress.getAddress());
                        }

                    }
               }
               else if ("CIM_ERR_ALREADY_EXISTS".equals(ce.getID()))
               {
                   // An existing certificate is reported through this exception ID. The checks
                   // after the finally block treat it as success.
                   TWGRas.debug(4L, "CIMModule:pushCertificate:InvokeMethod Certificate already exists on the agent on : " + ipAddress.getAddress());
                   isAlreadyExists = true;
               }
           }
        }
       catch (Exception e)
       {
           //Error: failure in trying to push certificate.
           TWGRas.error(4L, "CIMModule:pushCertificate:encounter unknown error: " + e.getMessage() + " on : " + ipAddress.getAddress(), e);
           // Returning here still runs the finally block, so the client is closed on this path
           // too.
           return false;
       }
       finally
       {
           // Errors from close are ignored, so they cannot change the result decided below.
           try
           {
               if (cl != null)
               {
                   cl.close();
               }
           }
           catch (Exception e)
           {
               /* Do nothing */
           }
       }

       // The order of the checks matters. The already-exists flag wins over the validity flags,
       // and both are checked before returnVal, which stays null when invokeMethod threw.
       if (isAlreadyExists)
       {
           return true;
       }

       if (certNotValidYet || certExpired )
       {
           TWGRas.debug(4L, "CIMModule:pushCertificate:InvokeMethod Returning offline because certificate is not valid on : " + ipAddress.getAddress());
           return false;
       }

       // Success is judged from the value's text, so only a CIMValue that prints exactly true
       // passes.
       if ((returnVal != null) && (returnVal.toString().equals("true")))
       {
           if (TWGRas.isTraceENGINE)
           {
               TWGRas.debug(4L, "CIMModule:pushCertificate:InvokeMethod Output: Certificate push was successful on : " + ipAddress.getAddress());
           }
           return true;
       }

       return false;
   }


   /**
    * Reads network adapter instances over a legacy client. Every IP address goes under MO.IPaddrs
    * and every MAC address under MO.MACAddrList. A non-null innamespace selects that namespace and
    * the Win32 adapter class; null selects the namespace hint and the IBMPSG adapter class. Each
    * list is written only when it is non-empty, so an earlier value in attrList survives when
    * nothing is found.
    */
   private void getIPAndMACAddress(String innamespace, InetSocketAddress inetSocketAddress, String username, char[] password, Object secObject, AttributeHintList attrList) throws CIMException
   {
        TWGStringArray macAddressStringArray = new TWGStringArray();
        TWGStringArray ipAddressStringArray = new TWGStringArray();

        CIMClient cl = null;
        CIMKeyStoreCredential cimkeystoreCredential = (CIMKeyStoreCredential)secObject;

        String namespace = null;

        // The trace text names root/cimv2, which is what ping passes, but any non-null namespace
        // is used as given.
        if (innamespace != null)
        {
           namespace = innamespace;
           if (TWGRas.isTraceENGINE)
           {
              TWGRas.debug(4L, "CIMModule:getIPAndMACAddress: Windows: using namespace root/cimv2");
           }
        }
        else
        {
           namespace = attrList.getHintString(ATTRIB_CIM_NAMESPACE);
           if (namespace == null)
           {
              if (TWGRas.isTraceENGINE) { TWGRas.debug(4L, "CIMModule:getIPAndMACAddress: No requested namespace in the list " +
                              ATTRIB_CIM_NAMESPACE + " on : " + inetSocketAddress.getAddress()); }
           }
        }

        //Get the Legacy CIM Client
        if (cimkeystoreCredential != null)
        {
           // A keystore credential, when present, replaces the password, which is the same choice
           // ping makes.
           KeystoreCredential keystoreCredential = cimkeystoreCredential.getLegacyKeyStoreCredential();
           cl = newLegacyCIMClient(namespace, inetSocketAddress.getAddress(), username, null, keystoreCredential);
        } else {
           cl = newLegacyCIMClient(namespace, inetSocketAddress.getAddress(), username, password, null);
        }

        if (TWGRas.isTraceENGINE) { TWGRas.debug(4L, "CIMModule:getIPAndMACAddress:collect attributes using namespace : " +
                                                         namespace + " on : " + inetSocketAddress.getAddress()); }
        //Get the CIMInstance enumeration for the network adapter configuration class.
        String objpath = null;
        if (innamespace != null)
              objpath = "Win32_NetworkAdapterConfiguration";
        else
              objpath = "IBMPSG_NetworkAdapterConfiguration";
        com.sun.wbem.cim.CIMObjectPath op = new com.sun.wbem.cim.CIMObjectPath(objpath);
        Enumeration instances = null;

        try
        {
           // Enumeration errors are caught below. CIM_ERR_INVALID_CLASS is traced, every other
           // CIMException is dropped, and values gathered before the error are kept.
           instances = cl.enumerateInstances(op, true, false, false, false, null);

           while (instances.hasMoreElements())
           {
                String value = null;

                CIMInstance ci = (CIMInstance)instances.nextElement();

                CIMValue cimValue = ci.getProperty("IPAddress").getValue();
                value = cimValue.toString();
                if (value != null)
                {
                    value = value.trim();
                    if (value.length() > 0 && !value.equals("null"))
                    {
                        StringTokenizer st = new StringTokenizer(value, ",");
                        while (st.hasMoreElements())
                        {
                            String tempval = (String)st.nextElement();
                            tempval = tempval.trim();

                            if (tempval.startsWith("\"") && tempval.endsWith("\""))
                            {
                                tempval = tempval.substring(1, tempval.length() -1);
                            }
                            if (TWGRas.isTraceENGINE) { TWGRas.debug(4L, "CIMModule:getIPAndMACAddress:collect attributes: IPAddress : " + tempval); }
                            if (tempval.length() > 0)
                            {
                                ipAddressStringArray.appendValue(tempval);
                            }
                        }
                    }
                }
                // MAC text gets the same quote stripping, then must split on colons into hex
                // bytes. A value that macStringToBytes rejects is skipped. Accepted bytes are
                // stored in the text form that IntelByteBuffer.BytesToString produces.
                cimValue = ci.getProperty("MACAddress").getValue();
                value = cimValue.toString();
                if (value != null)
                {
                    value = value.trim();
                    if (value.startsWith("\"") && value.endsWith("\""))
                    {
                       value = value.substring(1, value.length() -1);
                    }

                    if (value.length() > 0 && !value.equals("null"))
                    {
                        byte[] macAddr = macStringToBytes(value, ":");
                        if (macAddr != null)
                        {
                           String tempval = IntelByteBuffer.BytesToString(macAddr);
                           if (TWGRas.isTraceENGINE) { TWGRas.debug(4L, "CIMModule:getIPAndMACAddress:collect attributes: MACAddress : " + tempval); }
                           macAddressStringArray.appendValue(tempval);
                        }
                    }
                }
            }
         }
         catch (CIMException cime)
         {
           if (cime.getID().equals("CIM_ERR_INVALID_CLASS"))
           {
             if (TWGRas.isTraceENGINE) { TWGRas.debug(4L, "CIMModule:getIPAndMACAddress: objpath = " + objpath + " is invalid. Continueing with next attribute"); }
           }
         }
         finally
         {
           try
           {
             if (cl != null)
             {
               cl.close();
             }
           }
           catch (Exception e)
           {
             /* Do nothing */
           }
         }

        if (macAddressStringArray.getLength() > 0)
        {
           attrList.setAttributeValue("MO.MACAddrList", macAddressStringArray);
        }
        if (ipAddressStringArray.getLength() > 0)
        {
           attrList.setAttributeValue("MO.IPaddrs", ipAddressStringArray);
        }

     }



   /**
    * Full status probe with credentials. It returns 5 (online) or 3 (offline) and fills attrList
    * along the way. One client is held in cl and replaced when the namespace changes, and the
    * finally block closes whichever client is current. The steps run in this order: certificate
    * push, default-namespace probe, reconnect in the hinted namespace, cim: attribute reads,
    * services and hardware status, power flags, then IP and MAC lists.
    */
   public int ping(InetSocketAddress inetSocketAddress, String username, char[] password, Object secObject, AttributeHintList attrList)
   {
      CIMClient cl = null;
      try
      {
          //login in through a legacy call
         if (TWGRas.isTraceENGINE)
         {
             TWGRas.debug(4L, "CIMModule:ping: Connecting through Legacy CIMOM to " + inetSocketAddress.getAddress());
         }

         // The certificate is pushed only when both a password and a keystore credential are
         // given. A failed push ends the probe offline before any other connection is made.
         if (secObject != null && password != null)   //Push certificate on every password transaction
         {
            boolean certPush = pushCertificate(inetSocketAddress, username, password, secObject);
            if (!certPush)
            {
               return 3;
            }
         }

         if (TWGRas.isTraceENGINE) { TWGRas.debug(4L, "CIMModule:ping:check for cimom - with certificate only on " + inetSocketAddress.getAddress()); }
         // From here on, a keystore credential, when present, replaces the password, so after a
         // push the certificate alone must log in.
         CIMKeyStoreCredential cimkeystoreCredential = (CIMKeyStoreCredential)secObject;
         if (cimkeystoreCredential != null)
         {
             KeystoreCredential keystoreCredential = cimkeystoreCredential.getLegacyKeyStoreCredential();
             cl = newLegacyCIMClient(null, inetSocketAddress.getAddress(), username, null, keystoreCredential);
         } else {
             cl = newLegacyCIMClient(null, inetSocketAddress.getAddress(), username, password, null);
         }

         //Check that the CIMOM answers with a class name enumeration.
         com.sun.wbem.cim.CIMObjectPath op = new com.sun.wbem.cim.CIMObjectPath("CIM_Memory");
         // Listing class names under CIM_Memory serves only as a liveness check, and the result is
         // discarded. Any CIMException goes to the outer catch and is mapped there.
         cl.enumerateClassNames(op, true);
         if (TWGRas.isTraceENGINE)
         {
             TWGRas.debug(4L, "CIMModule:ping:check for cimom - succeeded on " + inetSocketAddress.getAddress());
         }

         // The namespace hint may be absent. The reconnect below then builds a client with only
         // the host set, just as the probe did.
         String namespace = attrList.getHintString(ATTRIB_CIM_NAMESPACE);
         if (namespace == null)
         {
              if (TWGRas.isTraceENGINE) { TWGRas.debug(4L, "CIMModule:ping: No requested namespace in the list " +
                              ATTRIB_CIM_NAMESPACE + " on : " + inetSocketAddress.getAddress()); }
         }

         //Get the Legacy CIM Client
         cl.close();
         // The probe client used the default namespace, so a new client is opened in the hinted
         // namespace for attribute reads, with the same credential choice.
         if (cimkeystoreCredential != null)
         {
             KeystoreCredential keystoreCredential = cimkeystoreCredential.getLegacyKeyStoreCredential();
             cl = newLegacyCIMClient(namespace, inetSocketAddress.getAddress(), username, null, keystoreCredential);
         } else {
           cl = newLegacyCIMClient(namespace, inetSocketAddress.getAddress(), username, password, null);
         }

         if (TWGRas.isTraceENGINE)
         {
            TWGRas.debug(4L, "CIMModule:ping:collect attributes using namespace : " +
                                                    namespace + " on : " + inetSocketAddress.getAddress());
         }

         //Get the CIMInstance enumeration for the object path: some times same object path can exist to represent target attributes.
         //Hashtable will be used as cache to hold results from the objectpath.
         Hashtable instancesHashtable = new Hashtable();
         // Each attribute id whose hint has the cim: prefix names a class and a property to read.
         // Attributes without such a hint are left untouched. Instance lists are cached by class
         // name, so later attributes on the same class reuse them without another enumeration.
         Set aset = attrList.getAttributeIdSet();
         for (Iterator iterator = aset.iterator(); iterator.hasNext();)
         {
             String akey = (String)iterator.next();
             String ahint = attrList.getHintString(akey);

             if (ahint == null || !ahint.startsWith(ATTRIB_CIM_PREFIX) || ahint.length() == 0)
             {
                 continue;
             }

             ahint = ahint.substring(ATTRIB_CIM_PREFIX.length());

             int atype = attrList.getAttributeType(akey);

             // A hint without a second colon-separated part makes nextElement throw
             // NoSuchElementException, which the outer catch turns into an offline result. Text
             // after a third colon is ignored.
             StringTokenizer st = new StringTokenizer(ahint, ":");
             String objpath = (String)st.nextElement();
             String propname = (String)st.nextElement();
             if (TWGRas.isTraceENGINE) { TWGRas.debug(4L, "CIMModule:ping: objpath = " + objpath); }
             if (TWGRas.isTraceENGINE) { TWGRas.debug(4L, "CIMModule:ping: propname = " + propname); }

             Enumeration instances = null;
             // The cache key is the class name text, so hints that name the same class with
             // different case are cached separately.
             Vector instancesVector = (Vector)instancesHashtable.get(objpath);
             if (instancesVector != null)
             {
                 instances = instancesVector.elements();
             }

             if (instances == null)
             {
                 com.sun.wbem.cim.CIMObjectPath op1 = new com.sun.wbem.cim.CIMObjectPath(objpath);
                 try
                 {
                     // A failed enumeration skips only this attribute. Nothing is cached for the
                     // class, so a later attribute on the same class tries again.
                     instances = cl.enumerateInstances(op1, true, false, false, false, null);
                 }
                 catch (CIMException cime)
                 {
                     if (cime.getID().equals("CIM_ERR_INVALID_CLASS"))
                     {
                         if (TWGRas.isTraceENGINE) { TWGRas.debug(4L, "CIMModule:ping: objpath = " + objpath + " is invalid. Continuing with next attribute"); }
                     }
                     continue;
                 }

                 // The enumeration is drained into a Vector because an Enumeration can be walked
                 // only once. The cache then hands out a fresh elements() view for each attribute.
                 Vector cacheVector = new Vector();
                 while (instances.hasMoreElements())
                 {
                     cacheVector.add(instances.nextElement());
                 }
                 instancesHashtable.put(objpath, cacheVector);

                 instances = cacheVector.elements();
             } else {
                 if (TWGRas.isTraceENGINE) { TWGRas.debug(4L, "CIMModule:ping: found cached objpath = " + objpath); }
             }

             // Created for each attribute. It gathers values only when the key is MO.MACAddrList
             // and is written back after the instance loop.
             TWGStringArray macAddressStringArray = new TWGStringArray();
             while (instances.hasMoreElements())
             {
                 CIMInstance ci = (CIMInstance)instances.nextElement();

                 CIMValue cimValue = ci.getProperty(propname).getValue();
                 String value = cimValue.toString();

                 // One pair of surrounding quotes is removed, and an instance whose value text is
                 // null is skipped. So the first instance with a real value is the one that the
                 // breaking types below keep.
                 if (value.startsWith("\"") && value.endsWith("\""))
                 {
                     value = value.substring(1, value.length() -1);
                 }
                 if (value.equals("null"))
                 {
                     continue;
                 }

                 // Maps the listed code values to operating system names. Any other value passes
                 // through unchanged as its digits.
                 if (akey.equals("MO.OpSys"))
                 {
                     if (value.equals("18") || value.equals("58") || value.equals("67") || value.equals("69") || value.equals("70"))
                         value = "WINDOWS_NT";
                     else if (value.equals("36"))
                         value = "LINUX";
                     else if (value.equals("9"))
                         value = "AIX";
                     else if (value.equals("29") || value.equals("30"))
                         value = "SOLARIS";
                     else if (value.equals("8"))
                         value = "HPUX";
                     else if (value.equals("11"))
                         value = "OS400";
                 }
                 else if (akey.equals("MO.OpSysMajVer"))
                 {
                     // Keeps the text before the first dot, e.g. 5.2.3790 gives 5. A value without
                     // a dot is kept whole.
                     int dotIndex = 0;
                     if ((dotIndex = value.indexOf('.')) != -1)
                         value = value.substring(0, dotIndex);
                 }
                 else if (akey.equals("MO.OpSysMinVer"))
                 {
                     // Takes the part between the first and second dots, but only when at least
                     // two characters follow the first dot. For example, 5.2.3790 gives 2 and 5.10
                     // gives 10, while 5.2 is kept whole as 5.2.
                     int dotIndex = 0;
                     if ((dotIndex = value.indexOf('.')) != -1)
                     {
                         if (value.length() > dotIndex + 2)
                         {
                             value = value.substring(dotIndex + 1);
                             if ((dotIndex = value.indexOf('.')) != -1)
                                 value = value.substring(0, dotIndex);
                         }
                     }
                 }
                 else if (akey.equals("NativeMO.agentVer"))
                 {
                     // Keeps the first space-separated word and re-encodes it from decimal into
                     // hex text, e.g. 20 becomes 14. A non-numeric word throws
                     // NumberFormatException, which the outer catch turns into an offline result.
                     value = value.trim();

                     int dotIndex = 0;
                     if ((dotIndex = value.indexOf(' ')) != -1)
                         value = value.substring(0, dotIndex);
                     value = Long.toHexString(new Integer(value).longValue());
                 }
                 else if (akey.equals("NativeMO.agentProdVer"))
                 {
                     // Uses the word after the first space when at least two characters follow it,
                     // then converts decimal into hex text. For example, 5 20 gives 14, while 5 2
                     // keeps the whole text, which then fails to parse and ends the probe offline.
                     value = value.trim();

                     int dotIndex = 0;
                     if ((dotIndex = value.indexOf(' ')) != -1)
                     {
                         if (value.length() > dotIndex + 2)
                             value = value.substring(dotIndex + 1);
                     }
                     value = Long.toHexString(new Integer(value).longValue());
                 }
                 else if (akey.equals("MO.UUID"))
                 {
                     // Reverses the byte order within the first three groups of a 36-character
                     // UUID. For example, 00112233-4455-6677-8899-AABBCCDDEEFF becomes
                     // 33221100-5544-7766-8899-AABBCCDDEEFF. Other lengths pass through unchanged.
                     if (value.length() == 36)
                     {
                         value = value.substring(6, 8) + value.substring(4, 6) + value.substring(2, 4) +
                                 value.substring(0, 2) + "-" + value.substring(11, 13) + value.substring(9, 11) +
                                 "-" + value.substring(16, 18) + value.substring(14, 16) + value.substring(18, value.length());
                  }
                }
                else if (akey.equals("MO.MACAddrList"))
                {
                  // Non-blank MAC values are gathered here, before the type switch below may end
                  // the instance loop.
                  if(value.trim().length()>0)
                     macAddressStringArray.appendValue(value);
                }
                if (TWGRas.isTraceENGINE) { TWGRas.debug(4L, "CIMModule:ping: value = " + value); }

                // The attribute type picks the conversion. Types 2, 9, 0 and 4 store the first
                // usable instance and break out of the instance loop. Type 8 continues, so the
                // last instance wins, and any other type stores nothing. Type 2 reads the text as
                // hex, which is why the agent versions above were turned into hex text: decimal 20
                // becomes 14 and reads back as 20.
                if (atype == 2)
                {
                    try
                    {
                        // A bad hex string is only traced, yet the break below still ends the
                        // loop, so later instances are not tried for this attribute.
                        long l = new BigInteger(value, 16).longValue();
                        attrList.setAttributeValue(akey, new TWGLong(l));
                    }
                    catch (NumberFormatException exception)
                    {
                        TWGRas.debug(4L, "CIMModule:ping: Numberformatexception : " + exception);
                    }
                    break;
                } else if (atype == 9) {
                    try
                    {
                        GUID guid = new GUID(value);
                        attrList.setAttributeValue(akey, new TWGByteArray(guid.getByteArray()));
                    }
                    catch (IllegalArgumentException exception)
                    {
                        TWGRas.debug(4L, "CIMModule:ping: IllegalArgumentException : " + exception);
                    }
                    break;
                } else if (atype == 0) {
                    // Stores the text after the per-key rewrites above, with no further
                    // conversion.
                    attrList.setAttributeValue(akey, new TWGString(value));
                    break;
                } else if (atype == 4) {
                    // A non-numeric value throws NumberFormatException, which is not caught in
                    // this branch. It reaches the outer catch and the whole probe ends offline.
                    Integer i = new Integer(value);
                    attrList.setAttributeValue(akey, new TWGInteger(i.intValue()));
                    break;
                } else if (atype == 8) {
                    // Byte parses decimal text from -128 to 127. A value outside that range throws
                    // to the outer catch, as in the integer branch.
                    Byte byt = new Byte(value);
                    attrList.setAttributeValue(akey, new TWGByte(byt.byteValue()));
                    continue;
                }
             }
             //set all the MAC addresses
             if (macAddressStringArray.getLength() > 0)
             {
                 attrList.setAttributeValue("MO.MACAddrList", macAddressStringArray);
             }
         }
         // The cache serves only this one call.
         instancesHashtable.clear();

         //add services if they exist
         if (attrList.contains("MO.clientsvc"))
         {
             //determine if they have hardware status enabled
             if(TWGRas.isTraceENGINE)TWGRas.debug(4L, "CIMModule:ping: Determining whether hardware status is supported on " + inetSocketAddress.getAddress());

             // Hardware status counts as present when at least one IBMPSG_ComponentHealth instance
             // exists in the current namespace. MO.clientsvc then gets both services, and
             // otherwise only MO.CIMMgr.
             boolean healthy = false;

             // just try to enumerate one of the objects...  if it works, add the MO.SysHealth string to the services list
             com.sun.wbem.cim.CIMObjectPath op1 = new com.sun.wbem.cim.CIMObjectPath("IBMPSG_ComponentHealth");

             if(TWGRas.isTraceENGINE)TWGRas.debug(4L, "CIMModule:ping: Enumerating IBMPSG_ComponentHealth on : " + inetSocketAddress.getAddress());
             try
             {
                 // A CIMException here is caught locally. It leaves MO.clientsvc as it was and
                 // does not end the probe.
                 Enumeration instances = cl.enumerateInstances(op1, true, false, false, false, null);

                 if(instances.hasMoreElements())
                 {
                     if(TWGRas.isTraceENGINE)TWGRas.debug(4L, "CIMModule:ping: IBMPSG_ComponentHealth instances exist.. CIMOM healthy! on : " + inetSocketAddress.getAddress());
                     healthy = true;
                 }

                 //depending on the status, set the services array
                 if (healthy)
                 {
                     if(TWGRas.isTraceENGINE)TWGRas.debug(4L, "CIMModule:ping: Adding hardware status to services for : " + inetSocketAddress.getAddress());

                     String[] services = getServices();

                     attrList.setAttributeValue("MO.clientsvc", new TWGStringArray(services));

                         //initialize the es status server with this system's uid...
                         DataValue uidDataValue = attrList.getAttributeValue("NativeMO.uniqueid");

                         if (uidDataValue != null)
                         {
                             // The unique id must already be in attrList, for example from the
                             // cim: reads above, and it is cast to TWGLong.
                             long uniqueId = ((TWGLong)uidDataValue).getValue();

                            //can only do this if request is running through a tier state
                            if(secObject!=null && password!=null)
                            {
                              if (TWGRas.isTraceTIER) TWGRas.debug(72057594037927936L, "CIMModule:ping: Request access is through and object in tier1 state. Firing hardware status initialization - reflection");
                                try
                                {
                                   // Runs only when both secObject and password are present. The
                                   // status server is reached by reflection on a static
                                   // initComponents(long) method, so this module compiles without
                                   // that class. A missing class, a missing method or a failure
                                   // inside the method is only traced.
                                   long moid = Tier0ManagedObjectFactory.findByUID(uniqueId);

                                   Class esstatus = Class.forName("com.ibm.sysmgt.esstatusserver.ESStatusServer");
                                   Class[] arg_class_array = new Class[1];
                                   arg_class_array[0] = Long.TYPE;
                                   Method initComponents = esstatus.getDeclaredMethod("initComponents", arg_class_array);

                                   Long moidLong = new Long(moid);

                                   Object[] arg_array = new Object[1];
                                   arg_array[0] = moidLong;

                                   initComponents.invoke(null, arg_array);
                                }
                                   catch (Exception ce)
                                {
                                   if (TWGRas.isTraceENGINE)
                                   {
                                       TWGRas.debug(4L, "CIMModule:ping: Cannot invoke hardware status initstatus", ce);
                                   }
                                 }
                            }
                         }
                     }
                     else
                     {
                     if(TWGRas.isTraceENGINE)TWGRas.debug(4L, "CIMModule:ping: hardware status not added to services for : " + inetSocketAddress.getAddress());
                     String[] services = new String[1];
                     services[0] = "MO.CIMMgr";
                     attrList.setAttributeValue("MO.clientsvc", new TWGStringArray(services));
                     }
                }
                catch (CIMException cime)
                {
                    healthy = false;
                    if (cime.getID().equals("CIM_ERR_INVALID_CLASS"))
                    {
                        if(TWGRas.isTraceENGINE)TWGRas.debug(4L, "CIMModule:ping: Enumeration of IBMPSG_ComponentHealth failed: Invalid class " + cime);
                    }
                }
         }

         //Shutdown, powerdown and restart are always reported as supported.
         boolean shutdownSupported = true;
         boolean powerdownSupported = true;
         boolean restartSupported = true;

         // Only keys that are already present in attrList are written; missing keys are not added.
         if (attrList.contains("MO.shutdown"))
         {
             attrList.setAttributeValue("MO.shutdown", new TWGBoolean(shutdownSupported));
         }
         if (attrList.contains("MO.powerdown"))
         {
             attrList.setAttributeValue("MO.powerdown", new TWGBoolean(powerdownSupported));
         }
         if (attrList.contains("MO.restart"))
         {
             attrList.setAttributeValue("MO.restart", new TWGBoolean(restartSupported));
         }

         // OK now we are going to try to get the MAC and IP addresses from the windows
         // cim provider.
         if (attrList.contains("MO.IPaddrs") && attrList.contains("MO.MACAddrList") )
         {
            // The Win32 adapter class in root/cimv2 is tried first. getIPAndMACAddress may throw
            // CIMException while connecting, and that exception reaches the outer catch.
            String namespace1 = "root/cimv2";

            // Try this first on all attribute Queries. If found, don't force another
            // query of the linux style namespace
            getIPAndMACAddress(namespace1, inetSocketAddress, username, password, secObject, attrList);
            TWGStringArray ipAddressStringArray = null;
            TWGStringArray macAddressStringArray = null;

            // The lists are read back from attrList. Values placed there earlier, by the caller or
            // by the cim: reads, count as found and keep the second query from running.
            DataValue attrValue = attrList.getAttributeValue("MO.IPaddrs");
            if (attrValue != null)
            {
                ipAddressStringArray = (TWGStringArray) attrValue;
            }
            attrValue = attrList.getAttributeValue("MO.MACAddrList");
            if (attrValue != null)
            {
                macAddressStringArray = (TWGStringArray) attrValue;
            }

            // now if we didnt find anything, we will just go with the normal ( aka linux query )
            if (macAddressStringArray == null &&  ipAddressStringArray == null )
            {
               // The IBMPSG query in the hinted namespace runs only when both lists are absent or
               // both are empty. If either list has entries, it is skipped.
               getIPAndMACAddress(null, inetSocketAddress, username, password, secObject, attrList);
            }
            else if ((macAddressStringArray == null || macAddressStringArray.getLength() == 0)
                    && (ipAddressStringArray == null || ipAddressStringArray.getLength() == 0))
            {
               getIPAndMACAddress(null, inetSocketAddress, username, password, secObject, attrList);
            }
         }

         if (TWGRas.isTraceENGINE) { TWGRas.debug(4L, "CIMModule:ping: Returning online for : " + inetSocketAddress.getAddress()); }

         return 5;
      }
      catch (CIMException cime)
      {
          // CIM errors are mapped as follows. CIM_ERR_AUTH_FAILED returns offline at once and
          // CIM_ERR_ALREADY_EXISTS returns online. CIM_ERR_FAILED and any other ID fall through to
          // the offline return after the finally block.
          if (cime.getID().equals("CIM_ERR_FAILED"))
          {
              if (TWGRas.isTraceENGINE){ TWGRas.error(4L, "CIMModule:ping: CIM Error failed exception " + cime + " for : " + inetSocketAddress.getAddress(), cime); }
          }
          else
          if (cime.getID().equals("CIM_ERR_AUTH_FAILED"))
          {
              if (TWGRas.isTraceENGINE){ TWGRas.error(4L, "CIMModule:ping: CIM Authorization Error failed exception " + cime + " for : " + inetSocketAddress.getAddress(), cime); }
               if (TWGRas.isTraceENGINE) { TWGRas.debug(4L, "CIMModule:ping: Returning offline for : " + inetSocketAddress.getAddress()); }
               return 3;
          }
          else if(cime.getID().equals("CIM_ERR_ALREADY_EXISTS"))
          {
              if(TWGRas.isTraceENGINE){TWGRas.debug(4L, "CIMModule:ping: CIM Authorization Error failed certificate already exist : " + cime + " for : " + inetSocketAddress.getAddress() + " : " + cime); }
              if (TWGRas.isTraceENGINE) { TWGRas.debug(4L, "CIMModule:ping: Returning online for : " + inetSocketAddress.getAddress()); }
              return 5;
          }
          else
          {
              if (TWGRas.isTraceENGINE) { TWGRas.error(4L, "CIMModule:ping: Unknown problem " + cime + " for : " + inetSocketAddress.getAddress(), cime); }
          }
      }
      catch (Exception e)
      {
          if (TWGRas.isTraceENGINE) { TWGRas.debug(4L, "CIMModule:ping: Exception " + e + " for : " + inetSocketAddress.getAddress(), e); }
      }
      finally
      {
          try
          {
              if (cl != null)
              {
                  cl.close();
              }
          }
          catch (Exception e)
          {
              /* Do nothing */
          }
      }

      if (TWGRas.isTraceENGINE) { TWGRas.debug(4L, "CIMModule:ping: Returning offline for : " + inetSocketAddress.getAddress()); }
      // Reached after any exception not mapped above, once the current client has been closed.
      return 3;
   }

   /**
    *   power action
    */
   public int requestPowerAction(InetSocketAddress inetSocketAddress, String username, char[] password, Object secObject, int action, int osTypeId )
   {

        // can't issue power command without certificate.
        CIMClient cl = null;

        // Requests shutdown or reboot through the first instance of the power class. Without a
        // keystore credential nothing is sent and 5 is returned. Actions 0 and 1 both use the
        // shutdown method, 2 uses reboot, and any other action returns 5 without a call. A method
        // result whose text is 0 gives 0; every other result and every CIMException gives 5.
        if (secObject != null)
        {
            CIMKeyStoreCredential cimkeystoreCredential = (CIMKeyStoreCredential)secObject;
            try
            {
              //Get the Legacy CIM Client.
              if (TWGRas.isTraceENGINE)
              {
                  TWGRas.debug(4L, "CIMModule:requestPowerAction : " + username);
              }
              // Both the password and the keystore credential are passed, so newLegacyCIMClient
              // logs in with the password whenever one is given.
              cl = newLegacyCIMClient(POWER_NAMESPACE, inetSocketAddress.getAddress(), username, password, cimkeystoreCredential.getLegacyKeyStoreCredential());

              if (TWGRas.isTraceENGINE)
              {
                  TWGRas.debug(4L, "CIMModule:requestPowerAction : powering down");
              }
              //Invoke InvokeMethod to execute the power action.
              String command = null;

              if(action == 0)
              {
                 command = SHUTDOWN_METHOD;
              }
              else if (action == 1)
              {
                 command = SHUTDOWN_METHOD;
              }
              else if (action == 2)
              {
                 command = REBOOT_METHOD;
              }

              if(command == null)
              {
                  return 5;
              }

              com.sun.wbem.cim.CIMObjectPath className = new com.sun.wbem.cim.CIMObjectPath(POWER_CLASS_NAME);
              String methodName = new String();
              Vector inparams = new Vector();
              Vector outparams = new Vector();

              CIMInstance cimInstance = null;

              // figure out keys from a real instance
              com.sun.wbem.cim.CIMObjectPath op = new com.sun.wbem.cim.CIMObjectPath(POWER_CLASS_NAME);
              // The class path alone carries no keys. Only the first enumerated instance is used,
              // and its four key properties identify the target.
              Enumeration instances = cl.enumerateInstances(op, true, false, false, false, null);

              if (instances.hasMoreElements())
              {
                  cimInstance = (CIMInstance) instances.nextElement();
              }

              //Determine target instance key property values
              if (TWGRas.isTraceENGINE)
              {
                  TWGRas.debug(4L, "CIMModule.requestPowerAction: instance : " + cimInstance.toString());
              }

              CIMProperty ci = cimInstance.getProperty("CreationClassName");
              String creationClassName = ci.getValue().toString();
              ci = cimInstance.getProperty("CSCreationClassName");
              String csCreationClassName = ci.getValue().toString();
              ci = cimInstance.getProperty("CSName");
              String csName = ci.getValue().toString();
              ci = cimInstance.getProperty("Name");
              String name = ci.getValue().toString();

              // Each quote becomes a NUL character, and trim removes characters up to the space
              // code from both ends, so "abc" with its quotes turns into abc. A quote inside the
              // text would remain as a NUL.
              creationClassName = creationClassName.replace('"', (char)0).trim();
              csCreationClassName = csCreationClassName.replace('"', (char)0).trim();
              csName = csName.replace('"', (char)0).trim();
              name = name.replace('"', (char)0).trim();

              // The four key values are rebuilt as string properties and set on the class path, so
              // the method is invoked on that instance rather than on the class.
              Vector keys = new Vector();
              CIMProperty property = null;
              property = new CIMProperty("CreationClassName", new CIMValue(new String(creationClassName), CIMDataType.getPredefinedType(8)));
              keys.addElement(property);
              property = new CIMProperty("CSCreationClassName", new CIMValue(new String(csCreationClassName), CIMDataType.getPredefinedType(8)));
              keys.addElement(property);
              property = new CIMProperty("CSName", new CIMValue(new String(csName), CIMDataType.getPredefinedType(8)));
              keys.addElement(property);
              property = new CIMProperty("Name", new CIMValue(new String(name), CIMDataType.getPredefinedType(8)));
              keys.addElement(property);
              className.setKeys(keys);

              methodName = new String(command);

              if (TWGRas.isTraceENGINE)
              {
                TWGRas.debug(4L, "CIMModule:requestPowerAction:InvokeMethod ");
                TWGRas.debug(4L, "classname : " + className);
                TWGRas.debug(4L, "methodname : " + methodName);
               }
              CIMValue returnVal = cl.invokeMethod(className, methodName, inparams, outparams);

              if (TWGRas.isTraceENGINE)
              {
                  TWGRas.debug(4L, "CIMModule:requestPowerAction:InvokeMethod Output: requestPowerAction result : " + returnVal.toString());
              }

              // Any result other than the text 0 is reported as 5.
              if(!returnVal.toString().equals("0"))
              {
                 return 5;
              }

              return 0;
            }
            catch (CIMException cime)
            {
                // Every CIM error ID maps to 5; the branches differ only in trace text.
                if (cime.getID().equals("CIM_ERR_FAILED"))
                {
                    if (TWGRas.isTraceENGINE) { TWGRas.error(4L, "CIMModule:requestPowerAction: CIM Error failed exception ", cime); }
                    return 5;
                }
                else if (cime.getID().equals("CIM_ERR_AUTH_FAILED"))
                {
                    if (TWGRas.isTraceENGINE) { TWGRas.error(4L, "CIMModule:requestPowerAction: CIM Authorization Error failed exception ", cime); }
                    return 5;
                }
                if (TWGRas.isTraceENGINE) { TWGRas.error(4L, "CIMModule:requestPowerAction: Unknown problem ", cime); }
                return 5;
            }
            finally
            {
                try
                {
                    if (cl != null)
                    {
                        cl.close();
                    }
                }
                catch (Exception e)
                {
                    /* Do nothing */
                }
            }
        }

        // Reached only when no keystore credential was given.
        return 5;
    }


    /**
     * Parses a MAC string into 6 bytes using separator. Each token is read as hexadecimal and
     * truncated to its low byte, e.g. 00:1A:FF:3C:4D:5E gives 0x00, 0x1A, 0xFF and so on, and a
     * token of 1FF would also give 0xFF. A token that is not hex makes the method return null.
     */
    private static byte[] macStringToBytes(String macAddressString, String separator)
    {
        byte[] macAddress = new byte[6];
        int macIndex = 0;

        if (separator == null || separator.equals(""))
        {
            if (macAddressString.length() == macAddress.length * 2)
            {
                try
                {
                  for (int i = 0; i < macAddress.length; ++i)
                    macAddress[i] = Byte.parseByte(macAddressString.substring(i*2, i*2 + 2), 16);
                }
                catch (IndexOutOfBoundsException exception)
                {}
                catch (NumberFormatException exception)
                {}
            }
            return null;
        }

        StringTokenizer stringTokenizer = new StringTokenizer(macAddressString, separator);

        try
        {
            while(stringTokenizer.hasMoreElements())
            {
                macAddress[macIndex] = (new Integer(Integer.parseInt(stringTokenizer.nextToken(), 16))).byteValue();
                ++macIndex;
            }
        }
        catch (NoSuchElementException exception)
        {
            return null;
        }
        catch (NumberFormatException exception)
        {
            return null;
        }

        // With fewer than six tokens the remaining bytes stay zero, and the array is still
        // returned, e.g. 0:1:2 gives bytes 0, 1, 2, 0, 0, 0.
        return macAddress;
    }


    /**
     * Builds the credential for DEFAULT_KEYSTORE. When ListCertificateCredential loads, its
     * password and key alias are used. Otherwise a one-space password is used and no alias is set.
     * Both branches construct a credential, so the result is never null.
     */
    public static CIMKeyStoreCredential getCIMKeyStoreCredential()
    {
        ListCertificateCredential lcc = new ListCertificateCredential();

        CIMKeyStoreCredential cimKeyStoreCredential = null;

        if (lcc.load())
        {
            TWGRas.debug(4L, "CIMModule:getKeystoreCredential() ListCertificateCredential.load() success");

          // Copies the password text into a char array of the same length.
          char[] pswd = new char[lcc.getPassword().length()];
          lcc.getPassword().getChars(0, pswd.length, pswd, 0);
          if (cimKeyStoreCredential == null)
          {
              cimKeyStoreCredential = new CIMKeyStoreCredential(DEFAULT_KEYSTORE, pswd);
              cimKeyStoreCredential.setKeyAlias(lcc.getAlias());
          }
      }
      else
      {
          TWGRas.debug(4L, "CIMModule:getKeystoreCredential() ListCertificateCredential.load() failed using blk passwd");

          if (cimKeyStoreCredential == null)
          {
              char[] pswd = new char[1];
              pswd[0]=' ';
              cimKeyStoreCredential = new CIMKeyStoreCredential(DEFAULT_KEYSTORE, pswd);
          }
      }
     return cimKeyStoreCredential;
    }


    /**
     * Returns the legacy KeystoreCredential view of the getCIMKeyStoreCredential result.
     * getSSLSocket calls this on every connection attempt, so ListCertificateCredential.load runs
     * each time.
     */
    public static KeystoreCredential getKeystoreCredential()
    {

        CIMKeyStoreCredential cimKeyStoreCredential = CIMModule.getCIMKeyStoreCredential();
        KeystoreCredential keystoreCredential = null;

        if (cimKeyStoreCredential != null)
            keystoreCredential = cimKeyStoreCredential.getLegacyKeyStoreCredential();
        return keystoreCredential;
    }

   /**
    * One-shot handoff between the SLP callback and the thread that started the lookup.
    * servicesLocated stores the list, sets dontWait under the semaphore and notifies; getServices
    * waits on the semaphore until dontWait is set. If the callback arrives first, getServices
    * returns without waiting. dontWait is never reset, so a listener serves a single lookup.
    */
   private static class ServicesListener implements LocateServicesListener
   {
      ServicesListener()
      {
         if (TWGRas.isTraceENGINE)
         {
            TWGRas.debug(4L, "CIMOMSLP.ServicesListener.<init>");
         }
         this.semaphore = new Object();
         this.dontWait = false;
         this.services = null;
      }

      /**
       * The list is stored before the synchronized block. The waiter reads it only after acquiring
       * the same monitor, so it sees the stored list.
       */
      public void servicesLocated(List services)
      {
         if (TWGRas.isTraceENGINE)
         {
            TWGRas.debug(4L, "CIMOMSLP.ServicesListener.servicesLocated: services = " + services);
         }
         this.services = services;
         synchronized (this.semaphore)
         {
            this.dontWait = true;
            this.semaphore.notifyAll();
         }
         if (TWGRas.isTraceENGINE)
         {
            TWGRas.debug(4L, "CIMOMSLP.ServicesListener.servicesLocated");
         }
      }

      /**
       * Blocks the caller until the callback has delivered a list, with no timeout.
       */
      public List getServices()
      {
         if (TWGRas.isTraceENGINE)
         {
            TWGRas.debug(4L, "CIMOMSLP.ServicesListener.getServices");
         }
         synchronized (this.semaphore)
         {
            try
            {
               // An interrupt ends the wait quietly. The method then returns whatever services
               // holds, which is null if no callback arrived.
               while (!this.dontWait)
               {
                  this.semaphore.wait();
                  this.dontWait = true;
               }
            }
            catch (InterruptedException exception)
            {}
         }
         if (TWGRas.isTraceENGINE)
         {
            TWGRas.debug(4L, "CIMOMSLP.ServiceListener.getServices: returning results");
         }
         return this.services;
      }

      /**
       * Monitor shared by both methods; dontWait and services are the state it guards.
       */
      private Object semaphore;
      private boolean dontWait;
      private List services;
   }

   /**
    * Trusting all certs
    */
   static class TWGSSLSocketFactory extends SSLSocketFactory
   {
      /**
       * Only the two createSocket(host, port) forms open sockets, both through getSSLSocket with
       * the host as text. The other overloads and the cipher suite queries log an error and return
       * null.
       */
      public Socket createSocket(InetAddress host, int port) throws IOException
      {
          if (TWGRas.isTraceENGINE) { TWGRas.debug(4L, "TWGSSL.createSocket(InetAddress host, int port)"); }
          return getSSLSocket(host.getHostAddress(), port);

      }

      public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException
      {
          TWGRas.error(4L, "TWGSSL.createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) UNSUPPORTED");
          return null;
      }

      public Socket createSocket(String host, int port) throws IOException, UnknownHostException
      {
          if (TWGRas.isTraceENGINE) { TWGRas.debug(4L, "TWGSSL.createSocket(InetAddress host, int port)"); }
          return getSSLSocket(host,port);
      }

      public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException, UnknownHostException
      {
          TWGRas.error(4L, "TWGSSL.createSocket(String host, int port, InetAddress localHost, int localPort) UNSUPPORTED");
          return null;
      }

      public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException
      {
          TWGRas.error(4L, "TWGSSL.createSocket(Socket s, String host, int port, boolean autoClose) UNSUPPORTED");
          return null;
      }

      public String[] getDefaultCipherSuites()
      {
         TWGRas.error(4L, "TWGSSL.getDefaultCipherSuites() UNSUPPORTED");
         return null;
      }

      public String[] getSupportedCipherSuites()
      {
         TWGRas.error(4L, "TWGSSL.getSupportedCipherSuites() UNSUPPORTED");
         return null;
      }

      /**
       * Open an SSL socket using the certificate from the CIM keystore credential.
       * Will throw an exception if it cannot connect to the remote host after five attempts.
       * @param currentHost
       * @param currentRPort
       * @return the connected SSL socket
       * @throws IOException
       */
      public final Socket getSSLSocket(String currentHost, int currentRPort)
          throws IOException
      {
          // Each attempt rebuilds everything: the provider check, the keystore credential, the key
          // managers, the trust managers and the SSLContext. Up to five attempts are made. The
          // fifth failure rethrows an IOException as it is, or wraps any other exception's message
          // in a new IOException.
          SSLSocket socket = null;
          int _successfulConnect = 0;
          int _numberOfConnectAttempts = 0;
          // Local port for the localhost case, lowered by one after each attempt, so attempts one
          // to five bind 1023, 1022, 1021, 1020 and 1019. For remote hosts the factory picks the
          // local port.
          int _currentLPort = 1023;
          while (_successfulConnect == 0) {
              TWGRas.debug(4L, "TWGSSL.getSSLSocket() attempts=" + _numberOfConnectAttempts);
              _numberOfConnectAttempts++;

              try {
                  // Add the IBM JSSE2 provider if it is not registered yet.
                  if (Security.getProvider("com.ibm.jsse2.IBMJSSEProvider2") == null) {
                      Security.addProvider(new IBMJSSEProvider2());
                  }

                  // Construct the key manager factory and init it with the clients
                  // private key and certificate chain from the keystore
                  KeyManagerFactory kmf = null;
                  KeyManager[] keyManager = null;

                  KeystoreCredential keystoreCredential = CIMModule.getKeystoreCredential();

                  // Try to load a keystore to send our certificate
                  if (keystoreCredential != null) {
                      String keystoreFile = keystoreCredential.getKeystoreFilepath();
                      String keystorePassword = null;
                      PasswordCredential keystorePasswordCredential = keystoreCredential.getKeystorePassword();
                      if (keystorePasswordCredential != null) {
                          TWGRas.debug(4L, "TWGSSL.getSSLSocket() Loaded keystorePasswordCredential");
                          keystorePassword = keystorePasswordCredential.getUserPassword();
                      }
                      // Key managers are built only when both the keystore path and its password
                      // are known. Otherwise, or when loading fails and is traced, keyManager
                      // stays null and the context is initialized without client keys.
                      if ((keystoreFile != null) && (keystorePassword != null)) {
                          TWGRas.debug(4L, "TWGSSL.getSSLSocket() Loading JKS");
                          try {
                              KeyStore keystore = KeyStore.getInstance("JKS");
                              keystore.load(new FileInputStream(keystoreFile), keystorePassword.toCharArray());
                              // The keystore password is also used as the password for the private
                              // keys when the key manager factory is initialized.
                              kmf = KeyManagerFactory.getInstance("IbmX509", "IBMJSSE2");
                              kmf.init(keystore, keystorePassword.toCharArray());
                              keyManager = kmf.getKeyManagers();
                          }
                          catch (FileNotFoundException fe) {
                              TWGRas.error(4L, "TWGSSL.getSSLSocket() Keystore file not found " + fe);
                          }
                          catch (Exception ex) {
                              TWGRas.error(4L, "TWGSSL exception " + ex);
                          }
                      }
                  }

                  // Create a small trust manager to trust all certs
                  TrustManager[] trustAllCerts = new TrustManager[]
                  {	new X509TrustManager()
                      {
                          public X509Certificate[] getAcceptedIssuers()
                          {
                              return null;
                          }

                          public void checkClientTrusted(X509Certificate[] chain, String authType)
                          {
                          }

                          public void checkServerTrusted(X509Certificate[] chain, String authType)
                          {
                          }
                      }
                  };

                  // Construct ssl context with keymanagers and trust managers
                  // Initialize the  ssl context with keymanagers and trust managers
                  // with no SecureRandom
                  SSLContext sslContext = SSLContext.getInstance("SSL", "IBMJSSE2");
                  // A null SecureRandom lets the provider pick its default source of randomness.
                  sslContext.init(keyManager, trustAllCerts, null);
                  // Get ssl socket factory
                  SSLSocketFactory sslFactory = sslContext.getSocketFactory();

                  // Open SSL socket. For "localhost" the socket is bound to a local
                  // address and port; on failure the next lower local port is tried.
                  if (currentHost.equalsIgnoreCase("localhost") == true) {
                      TWGRas.debug(4L, "TWGSSL.getSSLSocket() opening Secure socket for Localhost");
                      // getByName(null) returns the loopback address, so a localhost connection is
                      // bound to loopback at the current local port.
                      InetAddress local = InetAddress.getByName(null);
                      socket = (SSLSocket)sslFactory.createSocket(currentHost, currentRPort, local, _currentLPort);
                  }
                  else {
                      // Remote host
                      TWGRas.debug(4L, "TWGSSL.getSSLSocket() opening Secure socket for RemoteHost :: "+currentHost);
                      socket = (SSLSocket)sslFactory.createSocket(currentHost, currentRPort);
                  }

                  // Set only after a socket was created. Any exception on the way skips this line
                  // and the loop tries again.
                  _successfulConnect = 1;
              }
              catch (Exception e) {
                  // Currently giving a max of 5 tries to create the connection.
                  if (_numberOfConnectAttempts >= 5) {
                      // Earlier failures are dropped without a trace so the next attempt runs at
                      // once, with no delay between attempts.
                      TWGRas.debug(4L, "TWGSSL.getSSLSocket() FAILING Can not connect  " + e.toString());
                      if (e instanceof IOException)
                          throw (IOException)e;
                      throw new IOException(e.getMessage());
                  }
              }
              _currentLPort--;
          }
          TWGRas.debug(4L, "TWGSSL.getSSLSocket() complete");
          return socket;
      } // End getSSLSocket
   }
}
