/*
 * Holds the process-wide service location state in static fields: one Network, an optional service
 * agent and a user agent, all managed by synchronized initialize and terminate methods. initialize
 * creates the network only if none exists yet. When asked to, it then makes a service agent and
 * picks which sockets to open from the result of registering that agent with the local address.
 * Finally it creates the user agent and starts directory agent discovery. terminate stops
 * discovery, shuts the directory agent down and closes the network. The nested comparator gives
 * the case- and whitespace-insensitive string comparison that the message classes use for language
 * tags.
 */
package com.syrerio.twg.engine.slp;

import com.syrerio.twg.log.TWGRas;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Comparator;

public final class ServiceLocation
{
  private static final com.syrerio.twg.engine.slp.Configuration CONFIGURATION = com.syrerio.twg.engine.slp.Configuration.getInstance();
  private static final boolean DEBUG_HIGH = CONFIGURATION.isDebugHighEnabled();

  /**
   * The comparator holds no state, so one shared instance serves every caller.
   */
  public static final Comparator COMPARATOR = new ServiceLocationComparator();

  private static Network network = null;
  private static ServiceAgent serviceAgent = null;
  private static UserAgent userAgent = null;

  private static class ServiceLocationComparator
    implements Comparator
  {
    /**
     * Both arguments must be non-null Strings: a null throws NullPointerException and any other
     * type fails the cast. After normalizing, characters are compared in pairs and match if they
     * are equal as they are, after toUpperCase, or after toLowerCase. The first mismatch returns
     * the difference of the lowercased characters; otherwise the difference in length decides. For
     * example, "  en   US " and "EN us" both normalize to five characters and compare equal (0),
     * while "ab" against "abc" returns -1.
     */
    public int compare(Object object1, Object object2)
    {
      if (object1 == null)
      {
        throw new NullPointerException("object1 is null");
      }

      if (object2 == null)
      {
        throw new NullPointerException("object2 is null");
      }

      String string1 = normalize((String)object1);
      String string2 = normalize((String)object2);

      int length1 = string1.length();
      int length2 = string2.length();

      for (int index1 = 0, index2 = 0; index1 < length1 && index2 < length2; index1++, index2++)
      {
        char ch1 = string1.charAt(index1);
        char ch2 = string2.charAt(index2);

        if (ch1 != ch2)
        {
          ch1 = Character.toUpperCase(ch1);
          ch2 = Character.toUpperCase(ch2);

          if (ch1 != ch2)
          {
            ch1 = Character.toLowerCase(ch1);
            ch2 = Character.toLowerCase(ch2);

            if (ch1 != ch2)
            {
              return ch1 - ch2;
            }
          }
        }
      }

      return (length1 - length2);
    }

    /**
     * Trims both ends and collapses each run of inner whitespace to a single space; for example,
     * "a \t\n b" becomes "a b".
     */
    private static String normalize(String string)
    {
      String trimmedString = string.trim();
      boolean sawWhiteSpace = false;
      StringBuffer stringBuffer = new StringBuffer();
      final int length = trimmedString.length();

      for (int index = 0; index < length; index++)
      {
        char ch = trimmedString.charAt(index);

        if (Character.isWhitespace(ch))
        {
          if (!sawWhiteSpace)
          {
            stringBuffer.append(' ');
          }

          sawWhiteSpace = true;
        }
        else
        {
          stringBuffer.append(ch);
          sawWhiteSpace = false;
        }
      }

      return stringBuffer.toString();
    }
  }

  public static synchronized void initialize()
    throws ServiceLocationException
  {
    initialize(CONFIGURATION.isServiceAgentEnabled());
  }

  /**
   * Every call creates a new user agent and starts discovery again, and it also creates a new
   * service agent whenever the flag is set; only the network is kept from an earlier call.
   */
  static synchronized void initialize(boolean instantiateServiceAgent)
    throws ServiceLocationException
  {
    if (TWGRas.isTraceSLP)
    {
      TWGRas.entry(17592186044416L, "ServiceLocation.initialize: instantiateServiceAgent = " + instantiateServiceAgent);
    }

    // If Network.newInstance fails, network stays null, so a later call tries to create it again.
    if (network == null)
    {
      try
      {
        network = Network.newInstance();
      }
      catch (IOException ioException)
      {
        TWGRas.error(17592186044416L, "ServiceLocation.initialize: exception = " + ioException, ioException);
        throw new ServiceLocationException("network initialization error", ioException);
      }
    }

    if (instantiateServiceAgent)
    {
        serviceAgent = new ServiceAgentImpl();
        if (TWGRas.isTraceSLP)
        {
          TWGRas.debug(17592186044416L, "ServiceLocation.initialize: service agent = " + serviceAgent);
        }

        try
        {
          // If registering with the local address succeeds, only the multicast socket is started,
          // with argument false; otherwise the service agent sockets are opened instead.
          if (serviceAgent.registerWith("127.0.0.1", true))
          {
            TWGRas.debug(17592186044416L, "ServiceLocation.initialize: registered with local service agent");
          	network.startMCSocket(false);
          }
          else {
          	network.startSASockets();
          	TWGRas.debug(17592186044416L, "ServiceLocation.initialize: started ");
          	}
        }
        catch (IOException ioException)
        {
          TWGRas.error(17592186044416L, "ServiceLocation.initialize: exception = " + ioException, ioException);
          throw new ServiceLocationException("SA initialization error", ioException);
        }
    }

    userAgent = new UserAgentImpl();
    DirectoryAgent.startDiscovery();

    if (TWGRas.isTraceSLP)
    {
      TWGRas.exit(17592186044416L, "ServiceLocation.initialize");
    }
  }

  public static synchronized void terminate()
  {
    if (TWGRas.isTraceSLP)
    {
      TWGRas.entry(17592186044416L, "ServiceLocation.terminate");
    }

    DirectoryAgent.stopDiscovery();
    DirectoryAgent.shutdown();

    // The null check lets terminate run safely before any network exists or after an earlier
    // terminate, and resetting the field lets a later initialize build a fresh network.
    if (network != null)
    {
      network.close();
      network = null;
    }

    if (TWGRas.isTraceSLP)
    {
      TWGRas.exit(17592186044416L, "ServiceLocation.terminate");
    }
  }

  static ServiceAgent getServiceAgent()
  {
    if (TWGRas.isTraceSLP && DEBUG_HIGH)
    {
      TWGRas.entryExit(17592186044416L, "ServiceLocation.getServiceAgent");
    }

    return serviceAgent;
  }

  public static UserAgent getUserAgent()
  {
    if (TWGRas.isTraceSLP && DEBUG_HIGH)
    {
      TWGRas.entryExit(17592186044416L, "ServiceLocation.getUserAgent");
    }

    return userAgent;
  }

  private ServiceLocation()
  {
  }

  /**
   * Cloning is refused, and the private constructor above keeps instances from being created
   * outside this class.
   */
  public final Object clone()
    throws CloneNotSupportedException
  {
    throw new CloneNotSupportedException("object is not cloneable");
  }

  /**
   * Both serialization hooks throw IOException, so this class cannot be written or read by Java
   * object serialization.
   */
  private final void readObject(ObjectInputStream objectInputStream)
    throws IOException
  {
    throw new IOException("object cannot be deserialized");
  }

  private final void writeObject(ObjectOutputStream objectOutputStream)
    throws IOException
  {
    throw new IOException("object cannot be serialized");
  }
}
