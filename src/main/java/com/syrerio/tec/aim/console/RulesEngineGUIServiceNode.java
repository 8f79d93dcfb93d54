package com.syrerio.tec.aim.console;

import com.syrerio.twg.libs.MultiLocaleBundle;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeClosedException;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.log.TWGOutput;
import com.syrerio.twg.log.TWGRas;

import java.awt.Component;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.Vector;

/**
 * RulesEngineGUIServiceNode helper class for RulesEngine
 * GUI manages ServiceNode connection and other methods for use by GUI
 */
public final class RulesEngineGUIServiceNode
{

  /** Handle to bundle for this tool. */
  private static MultiLocaleBundle bundle;

  /** Default locale for get calls */
  private static Locale locale = Locale.getDefault();

  /** Service node */
  public ServiceNode conn;

  private static long eventTypeToken = 0L;

  private static Vector eventTypeArchive;

  /** Destination address of the rules server */
  public static String getDestAddr()
  {
    return "TECRULESSERVER";
  }

  /**
   * Logs the completion of a command.
   * 
   * @param cc
   *          The command code.
   * @param where
   *          Command prefix string
   * @param that
   *          The parent component.
   */
  public static void commandComplete(long cc, String where, Component that)
  {

    if (TWGRas.isDebugEnabled(268435456L))
    {
      // The rc field prints cc, because no return code is passed to this method.
      TWGRas.debug(268435456L, where + ": CommandComplete() : cmd_code = " + Long.toHexString(cc) + ", rc = " + Long.toHexString(cc));
    }
  } // CommandComplete

  /**
   * Inserts a one second wait if called again within one second of the
   * previous call.
   */
  public static synchronized void staggerGUI()
  {
    long currentTime = System.currentTimeMillis();
    // Calls less than one second apart sleep a full second, not just the remainder. For example, a
    // call 300 ms after the previous one waits 1000 ms. Interrupts are ignored.
    if ((millis != 0) && ((currentTime - millis) < 1000))
    {
      try
      {
        Thread.sleep(1000);
      }
      catch (InterruptedException ie)
      {
      }
      currentTime = System.currentTimeMillis();
    }
    // Stores the time after any sleep, so the next one-second window starts once this call
    // returns.
    millis = currentTime;
  }
  private static long millis = 0;

  /** get Service node connection for action */
  public ServiceNode openConnection()
  {
    // Every open attempt is staggered, even when a connection already exists and is reused.
    staggerGUI();
    if (conn == null)
    {
      ServiceNode node = null;
      try
      {
        node = new ServiceNode();
        // A failed Create is only logged; the unconnected ServiceNode is returned but not
        // kept, so the next call tries again.
        if (!node.Create())
        {
          debug("RulesEngineGUIServiceNode.openConnection: ServiceNode not created");
          return node;
        }
        conn = node;
      }
      catch (ServiceNodeException e)
      {
        debug("RulesEngineGUIServiceNode.openConnection: exception!", e);
        return node;
      }
    }
    return conn;
  }

  /** close Service node connection */
  public void closeConnection()
  {
    if (conn != null)
    {
      try
      {
        conn.Close();
        // conn is cleared only when Close succeeds; after an exception the old node is kept.
        conn = null;
      }
      catch (ServiceNodeClosedException e)
      {
        debug("RulesEngineGUIServiceNode.closeConnection: exception!", e);
      }
      catch (ServiceNodeException e)
      {
        debug("RulesEngineGUIServiceNode.closeConnection: exception!", e);
      }
    }
  }

  /**
   * Get a String from the bundle for this tool
   */
  public static String getFromBundle(String nameKey)
  {
    String nameValue = null;

    // The bundle is loaded lazily and shared by all callers. On a load failure it stays null and
    // is retried on the next call.
    if (bundle == null)
    {
      try
      {
        bundle = MultiLocaleBundle.getSharedBundle("com.syrerio.tec.aim.common.TECRulesBundle");
      }
      catch (MissingResourceException e)
      {
        debug("RulesEngineGUIServiceNode.getFromBundle: Loading of resource bundle failed");
        // The key itself is the fallback text, whether the bundle or only the key is missing.
        return nameKey;
      }
    }
    try
    {
      nameValue = bundle.getString(locale, nameKey);
    }
    catch (MissingResourceException e)
    {
      debug("RulesEngineGUIServiceNode.getFromBundle: Key not in resource bundle");
      nameValue = nameKey;
    }
    return nameValue;
  }

  /**
   * Return the locale being used by the bundle
   */
  public static Locale getLocale()
  {
    return locale;
  }

  /**
   * prints the message to debug and if output enabled to the console
   */
  public static void debug(String msg)
  {
    // The message is always sent to the trace log, and also to the console when output is enabled.
    if (TWGOutput.outputEnabled)
    {
      TWGOutput.println(msg);
    }
    TWGRas.debug(268435456L, msg);
  }

  /**
   * prints the message, Exception to debug and if output enabled to the console
   */
  public static void debug(String msg, Exception e)
  {
    if (TWGOutput.outputEnabled)
    {
      TWGOutput.println(msg);
      TWGOutput.println(e);
    }
    TWGRas.debug(268435456L, msg, e);
  }

}
