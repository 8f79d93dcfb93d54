/*
 * Creates and removes a CIM indication subscription on a remote agent through a CIMClient. create
 * builds a filter instance and a handler instance whose Name key comes from the current server ID.
 * When the agent answers CIM_ERR_ALREADY_EXISTS, it finds the existing instance by that Name
 * instead, and then joins filter and handler in a subscription instance. delete computes the same
 * names again, finds the subscription, handler and filter, and deletes them in that order. Class
 * names, listener port, consumer path and filter query are set once by the constructor and read by
 * every method; most errors are logged and turned into false or null.
 */
package com.syrerio.twg.engine;

import com.ibm.sysmgt.cim.client.CIMClient;
import com.sun.wbem.cim.CIMDataType;
import com.sun.wbem.cim.CIMException;
import com.sun.wbem.cim.CIMInstance;
import com.sun.wbem.cim.CIMObjectPath;
import com.sun.wbem.cim.CIMProperty;
import com.sun.wbem.cim.CIMValue;
import com.syrerio.twg.log.TWGRas;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Keeps no connection state of its own: every operation takes the CIMClient to use, so one
 * instance can serve several agents.
 */
public class CIMSubscriptionLegacy
{
  /**
   * Used to create and enumerate filter instances, as their CreationClassName, and as the
   * reference type of a subscription's Filter property.
   */
  public String FILTER_CLASSNAME;

  /**
   * Used to create and enumerate handler instances, as their CreationClassName, and as the
   * reference type of a subscription's Handler property.
   */
  public String HANDLER_CLASSNAME;

  /**
   * Class created by createSubscription and enumerated by findSubscription, canDeleteFilter and
   * canDeleteHandler.
   */
  public String SUBSCRIPTION_CLASSNAME;

  /**
   * Port placed in the handler's Destination URL after the local host address.
   */
  public int CIMLISTENER_PORT;

  /**
   * Path segment placed in the Destination URL right after the port, before the final "/" and host
   * address.
   */
  public String DIRECTOR_END_CONSUMER;

  /**
   * Query text that create passes to createFilter, stored on the filter with QueryLanguage WQL.
   */
  public String DEFAULT_IBM_FILTER_QUERY;

  /**
   * SystemCreationClassName value written on every filter and handler this class creates.
   */
  public static final String SYSTEM_CREATION_CLASS = "CIM_ComputerSystem";

  /**
   * Protected, so instances come from subclasses or code in the same package, which supply the
   * class names and endpoint settings.
   */
  protected CIMSubscriptionLegacy(String FILTER_CLASSNAME, String HANDLER_CLASSNAME, String SUBSCRIPTION_CLASSNAME, int CIMLISTENER_PORT, String DIRECTOR_END_CONSUMER, String DEFAULT_IBM_FILTER_QUERY,
      String DEFAULT_IBM_FILTER_NAME)
  {
    this.FILTER_CLASSNAME = FILTER_CLASSNAME;
    this.HANDLER_CLASSNAME = HANDLER_CLASSNAME;
    this.SUBSCRIPTION_CLASSNAME = SUBSCRIPTION_CLASSNAME;
    this.CIMLISTENER_PORT = CIMLISTENER_PORT;
    this.DIRECTOR_END_CONSUMER = DIRECTOR_END_CONSUMER;
    this.DEFAULT_IBM_FILTER_QUERY = DEFAULT_IBM_FILTER_QUERY;
    TWGRas.debug(4, "CIMSubscriptionLegacy");
  }

  /**
   * Creates an CIM Indication Subscription on the specified CIM agent.
   * @param client CIMClient to connect to agent
   * @return success flag (true or false).
   */
  public boolean create(CIMClient client)
  {
    CIMObjectPath filter = null;
    CIMObjectPath handler = null;
    CIMObjectPath subscription = null;
    CIMInstance iFilter = null;
    boolean filterExists = false;
    boolean handlerExists = false;
    // Filter and handler get the same name, derived from the server ID, so delete can compute both
    // again without stored state; an ID of 4096 gives "1000" for each.
    String filterName = getUniqueFilterName();

    String handlerName = getUniqueHandlerName();
    // A failed filter creation does not stop the method; only CIM_ERR_ALREADY_EXISTS sets the flag
    // that triggers a lookup by name further down.
    try
    {
      if (filter == null)
        filter = createFilter(client, filterName, DEFAULT_IBM_FILTER_QUERY);
      TWGRas.debug(4, "CIMSubscriptionLegacy: CIM_IndicationFilter=" + filter);
    }
    catch (CIMException cime)
    {
      // Any other agent error leaves filter null, and the method still goes on to the handler and
      // subscription steps.
      if (cime.getID().equals("CIM_ERR_ALREADY_EXISTS"))
      {
        filterExists = true;
        TWGRas.debug(4, "CIMSubscriptionLegacy:Filter already exist...");
      }
      else
      {
        TWGRas.debug(4, "CIMSubscriptionLegacy:Filter Unknown error :" + cime);
        cime.printStackTrace();
      }
    }
    // Besides agent errors, handler creation can fail while resolving the local host address for
    // the Destination URL; such failures leave handler null.
    try
    {
      if (handler == null)
        handler = createHandler(client, handlerName);
      TWGRas.debug(4, "CIMSubscriptionLegacy: CIM_IndicationHandler=" + handler);
    }
    catch (CIMException cime)
    { //ignore handler already exists
      if (cime.getID().equals("CIM_ERR_ALREADY_EXISTS"))
      {
        handlerExists = true;
        TWGRas.debug(4, "CIMSubscriptionLegacy:Handler already exist...");
      }
      else
      {
        TWGRas.debug(4, "CIMSubscriptionLegacy:Handler Unknown error : " + cime);
        cime.printStackTrace();
      }
    }
    catch (UnknownHostException uhe)
    {
      TWGRas.debug(4, "CIMSubscriptionLegacy:Unknown host exception " + uhe);
      uhe.printStackTrace();
    }
    catch (Exception e)
    {
      TWGRas.debug(4, "CIMSubscriptionLegacy:Unknown exception " + e);
      e.printStackTrace();
    }
    // Lookups run only after both creation attempts, and only for the objects the agent reported
    // as already present; the lookup returns null when no Name matches.
    if (filterExists)
    {
      filter = getFilterReference(client, filterName);
      TWGRas.debug(4, "CIMSubscriptionLegacy: CIM_IndicationFilter (already existing) =" + filter);
    }
    if (handlerExists)
    {
      handler = getHandlerReference(client, handlerName);
      TWGRas.debug(4, "CIMSubscriptionLegacy: CIM_IndicationHandler (already existing) =" + handler);
    }
    // The subscription is built from whatever filter and handler references exist at this point,
    // whether just created or found.
    try
    {
      subscription = createSubscription(client, filter, handler);
      TWGRas.debug(4, "CIMSubscriptionLegacy: CIM_IndicationSubscription=" + subscription);
    }
    catch (CIMException cime)
    { // Already exists - ignore
      // An existing subscription counts as success and returns true at once, though subscription
      // stays null.
      if (cime.getID().equals("CIM_ERR_ALREADY_EXISTS"))
      {
        TWGRas.debug(4, "CIMSubscriptionLegacy:Subscription already exist...");
        return true;
      }
      else
      {
        TWGRas.debug(4, "CIMSubscriptionLegacy:Subscription Unknown error : " + cime);
        cime.printStackTrace();
      }
    }
    catch (Exception e)
    {
      TWGRas.debug(4, "CIMSubscriptionLegacy: createSubscription failed.", e);
      e.printStackTrace();
    }
    // Apart from the already-exists case, success means the agent returned a path for the new
    // subscription.
    return subscription != null;
  }

  /**
   * Deletes the CIM Indication Subscription on the specified CIM agent,
   * together with its filter and handler.
   * @param client CIMClient to connect to agent
   * @return success flag (true or false).
   */
  public boolean delete(CIMClient client)
  {
    CIMObjectPath subscription;
    CIMObjectPath handler;
    CIMObjectPath filter;
    try
    {
      // Names are computed exactly as in create, so they match only while the server ID is
      // unchanged.
      String filterName = getUniqueFilterName();
      String handlerName = getUniqueHandlerName();
      TWGRas.debug(4, "CIMSubscriptionLegacy:delete: filtername is : " + filterName);
      TWGRas.debug(4, "CIMSubscriptionLegacy:delete: handlername is : " + handlerName);
      // All three references are found before anything is deleted; the subscription holds
      // references to both the filter and the handler, so it is removed before the objects it
      // points at.
      subscription = findSubscription(client, filterName, handlerName);
      TWGRas.debug(4, "CIMSubscriptionLegacy:delete: subscription reference is : " + subscription);
      handler = getHandlerReference(client, handlerName);
      TWGRas.debug(4, "CIMSubscriptionLegacy:delete: handler reference is : " + handler);
      filter = getFilterReference(client, filterName);
      TWGRas.debug(4, "CIMSubscriptionLegacy:delete: filter reference is : " + filter);
      // deleteInstance logs a null path or a CIMException and returns normally, so one failed
      // deletion does not stop the others, and false is returned only when an exception reaches
      // the catch below.
      deleteInstance(client, subscription);
      deleteInstance(client, handler);
      deleteInstance(client, filter);
    }
    catch (Exception e)
    {
      TWGRas.error(4, "CIMSubscriptionLegacy:delete: Failed to delete subscription.", e);
      return false;
    }
    TWGRas.debug(4, "CIMSubscription:delete: Deletion of subscription successful.");
    return true;
  }

  /**
    * Verifies if a given CIM Indication Subscription exists or not on the specified CIM agent.
    * @param client CIMClient to connect to agent
    * @return false.
     */
  public boolean exists(CIMClient client)
  {
    return false;
  }

  /**
   * Returns unique handler name
   */
  protected String getUniqueHandlerName()
  {
    // Long.toHexString gives lowercase hex with no leading zeros and treats negative IDs as
    // unsigned, so -1 gives "ffffffffffffffff".
    return "" + Long.toHexString(GlobalUniqueID.getCurrentServerID());
  }

  /**
   * Returns unique filter name
   */
  protected String getUniqueFilterName()
  {
    // Returns the same string as getUniqueHandlerName, so a filter and handler made by create
    // share one Name and differ only by class.
    return "" + Long.toHexString(GlobalUniqueID.getCurrentServerID());
  }

  /**
   * Returns true if the given filter is free (ie there are no references!),
   * or false if it is still in use.
   */
  protected boolean canDeleteFilter(CIMClient client, String filterName)
  {
    try
    {
      // Enumerates full subscription instances rather than names, so the Filter reference property
      // can be read from each one.
      CIMObjectPath subscription = new CIMObjectPath(SUBSCRIPTION_CLASSNAME);
      Enumeration e = client.enumerateInstances(subscription, true, false, false, false, null);
      while (e.hasMoreElements())
      {
        CIMInstance inst = (CIMInstance) e.nextElement();
        CIMObjectPath filterPath = (CIMObjectPath) inst.getProperty("Filter").getValue().getValue();
        String filter = getNameKey(filterPath);
        // The first subscription whose filter Name equals filterName makes the filter count as in
        // use.
        if (filterName.equals(filter))
          return false;
      }
      return true;
    }
    catch (Exception e)
    {
      // Any error during the scan reports the filter as free.
      return true;
    }
  }

  /**
    * Returns true if the given handler is free (ie there are no references!),
   * or false if it is still in use.
   */
  protected boolean canDeleteHandler(CIMClient client, String handlerName)
  {
    try
    {
      CIMObjectPath subscription = new CIMObjectPath(SUBSCRIPTION_CLASSNAME);
      // Works like canDeleteFilter, but reads each subscription's Handler reference.
      Enumeration e = client.enumerateInstances(subscription, true, false, false, false, null);
      while (e.hasMoreElements())
      {
        CIMInstance inst = (CIMInstance) e.nextElement();
        CIMObjectPath handlerPath = (CIMObjectPath) inst.getProperty("Handler").getValue().getValue();
        String handler = getNameKey(handlerPath);
        if (handlerName.equals(handler))
          return false;
      }
      return true;
    }
    catch (Exception e)
    {
      // As in canDeleteFilter, any error reports the handler as free.
      return true;
    }
  }

  /**
   * Returns the value of the Name key of the given path, or null if it has none.
   */
  private String getNameKey(CIMObjectPath path)
  {
    // Scans the keys in order and returns the value of the first one named Name, cast to String.
    Vector keys = path.getKeys();
    for (int i = 0; i < keys.size(); i++)
    {
      CIMProperty property = (CIMProperty) keys.elementAt(i);
      if (property.getName().equals("Name"))
        return (String) property.getValue().getValue();
    }
    return null;
  }

  /**
    * Creates an indication filter on the specified CIM agent.
   * It allows management components, such as CIM clients, to specify what state changes they are interested in.
   * @return a CIMObjectPath containing the objectName of the created filter.
   */
  protected CIMObjectPath createFilter(CIMClient client, String name, String query)
      throws CIMException
  {
    CIMInstance cimInstance;
    CIMObjectPath cimObjectPath;
    CIMObjectPath cop;
    cimInstance = new CIMInstance();
    cimInstance.setClassName(FILTER_CLASSNAME);
    // Name is the key that getFilterReference compares later to find this filter again.
    CIMProperty nameProperty = new CIMProperty("Name", new CIMValue(name, CIMDataType.getPredefinedType(8)));
    CIMProperty queryProperty = new CIMProperty("Query", new CIMValue(new String(query), CIMDataType.getPredefinedType(8)));
    // The query language is fixed, so the query passed in must be WQL.
    CIMProperty queryLanguageProperty = new CIMProperty("QueryLanguage", new CIMValue(new String("WQL"), CIMDataType.getPredefinedType(8)));
    CIMProperty creationClassNameProperty = new CIMProperty("CreationClassName", new CIMValue(FILTER_CLASSNAME, CIMDataType.getPredefinedType(8)));
    CIMProperty systemCreationClassNameProperty = new CIMProperty("SystemCreationClassName", new CIMValue(SYSTEM_CREATION_CLASS, CIMDataType.getPredefinedType(8)));
    Vector cimProperties = new Vector();
    cimProperties.addElement(nameProperty);
    cimProperties.addElement(queryProperty);
    cimProperties.addElement(queryLanguageProperty);
    cimProperties.addElement(creationClassNameProperty);
    cimProperties.addElement(systemCreationClassNameProperty);
    cimInstance.setProperties(cimProperties);
    // The path given to createInstance carries only the class name; the path the agent returns is
    // what callers hold on to.
    cop = new CIMObjectPath(FILTER_CLASSNAME);
    cimObjectPath = client.createInstance(cop, cimInstance);
    // Output goes to standard out as well as the debug log.
    System.out.println("CIMSubscriptionLegacy: CreateFilter Output: ");
    System.out.println(cimObjectPath.toString());
    return cimObjectPath;
  }

  /**
   * Creates an indication handler on the specified CIM agent.
   * It determines what actions are taken when an indication is enabled.
   @return a CIMObjectPath containing the objectName of the created handler.
  */
  protected CIMObjectPath createHandler(CIMClient client, String name)
      throws CIMException, UnknownHostException
  {
    CIMInstance cimInstance;
    CIMObjectPath cimObjectPath;
    CIMObjectPath cop;
    String addr;
    String destination;
    // getLocalHost can throw UnknownHostException, which goes up to create.
    addr = InetAddress.getLocalHost().getHostAddress();
    destination = "http://" + addr + ":" + CIMLISTENER_PORT + DIRECTOR_END_CONSUMER + "/" + addr;


    cimInstance = new CIMInstance();
    cimInstance.setClassName(HANDLER_CLASSNAME);
    // Name is the key that getHandlerReference compares later to find this handler again.
    CIMProperty nameProperty = new CIMProperty("Name", new CIMValue(name, CIMDataType.getPredefinedType(8)));
    CIMProperty destinationProperty = new CIMProperty("Destination", new CIMValue(destination, CIMDataType.getPredefinedType(8)));
    CIMProperty creationClassNameProperty = new CIMProperty("CreationClassName", new CIMValue(HANDLER_CLASSNAME, CIMDataType.getPredefinedType(8)));
    CIMProperty systemCreationClassNameProperty = new CIMProperty("SystemCreationClassName", new CIMValue(SYSTEM_CREATION_CLASS, CIMDataType.getPredefinedType(8)));
    Vector cimProperties = new Vector();
    cimProperties.addElement(nameProperty);
    cimProperties.addElement(destinationProperty);
    cimProperties.addElement(creationClassNameProperty);
    cimProperties.addElement(systemCreationClassNameProperty);
    cimInstance.setProperties(cimProperties);
    cop = new CIMObjectPath(HANDLER_CLASSNAME);
    cimObjectPath = client.createInstance(cop, cimInstance);
    System.out.println("CIMSubscriptionLegacy:CreateHandler Output: ");
    System.out.println(cimObjectPath.toString());
    return cimObjectPath;
  }

  /**
   * Creates a CIM indication subscription that combines a filter and a handler.
  */
  protected CIMObjectPath createSubscription(CIMClient client, CIMObjectPath filter, CIMObjectPath handler)
      throws CIMException
  {
    CIMInstance cimInstance;
    CIMObjectPath cimObjectPath;
    CIMObjectPath cop;
    cimInstance = new CIMInstance();
    cimInstance.setClassName(SUBSCRIPTION_CLASSNAME);
    // Filter and Handler are reference-valued properties typed by the configured class names; the
    // references are used exactly as given, without checks.
    CIMProperty filterProperty = new CIMProperty("Filter", new CIMValue(filter, new CIMDataType(FILTER_CLASSNAME)));
    CIMProperty handlerProperty = new CIMProperty("Handler", new CIMValue(handler, new CIMDataType(HANDLER_CLASSNAME)));
    Vector cimProperties;
    cimProperties = new Vector();
    cimProperties.addElement(filterProperty);
    cimProperties.addElement(handlerProperty);
    cimInstance.setProperties(cimProperties);
    cop = new CIMObjectPath(SUBSCRIPTION_CLASSNAME);
    cimObjectPath = client.createInstance(cop, cimInstance);
    System.out.println("CIMSubscriptionLegacy:CreateSubscription Output: ");
    System.out.println(cimObjectPath.toString());
    return cimObjectPath;
  }

  /**
   * Returns the CIM object reference for a filter with the given name.
   * @param filterName Name of the filter to find.
   * @return the CIM object reference if a filter with the given name is found, null otherwise.
   */
  protected CIMObjectPath getFilterReference(CIMClient client, String filterName)
  {
    try
    {
      TWGRas.debug(4, "CIMSubscriptionLegacy:Before enumerateInstanceNames filter... ");
      // Only instance names are enumerated, because the Name key on each path is enough to match.
      Enumeration e = client.enumerateInstanceNames(new CIMObjectPath(FILTER_CLASSNAME));
      while (e.hasMoreElements())
      {
        CIMObjectPath cimObjectPath = (CIMObjectPath) e.nextElement();
        Vector keys = cimObjectPath.getKeys();
        for (int i = 0; i < keys.size(); i++)
        {
          CIMProperty property = (CIMProperty) keys.elementAt(i);
          if (property.getName().equals("Name"))
          {
            String value = (String) property.getValue().getValue();
            // The first path whose Name key equals filterName is returned; later duplicates are
            // never reached.
            if (filterName.equals(value))
              return cimObjectPath;
          }
        }
      }
      return null;
    }
    catch (Exception e)
    {
      // No match and a failed enumeration both give null, so callers cannot tell them apart.
      TWGRas.debug(4, "CIMSubscriptionLegacy: Unable to find Director filter" + e);
      return null;
    }
  }

  /**
   * Returns the CIM object reference for a handler with the given name.
   * @param handlerName Name of the handler to find.
   * @return the CIM object reference if a handler with the given name is found, null otherwise.
   */
  protected CIMObjectPath getHandlerReference(CIMClient client, String handlerName)
  {
    try
    {
      TWGRas.debug(4, "CIMSubscriptionLegacy:Before enumerateInstanceNames handler... ");
      // Same search as getFilterReference, over instances of the handler class.
      Enumeration e = client.enumerateInstanceNames(new CIMObjectPath(HANDLER_CLASSNAME));
      while (e.hasMoreElements())
      {
        CIMObjectPath cimObjectPath = (CIMObjectPath) e.nextElement();
        Vector keys = cimObjectPath.getKeys();
        for (int i = 0; i < keys.size(); i++)
        {
          CIMProperty property = (CIMProperty) keys.elementAt(i);
          if (property.getName().equals("Name"))
          {
            String value = (String) property.getValue().getValue();
            if (handlerName.equals(value))
              return cimObjectPath;
          }
        }
      }
      return null;
    }
    catch (Exception e)
    {
      TWGRas.debug(4, "CIMSubscriptionLegacy: Unable to find Director handler" + e);
      return null;
    }
  }

  /**
   * Deletes the CIM object represented by the given path.
   */
  protected void deleteInstance(CIMClient client, CIMObjectPath path)
  {
    try
    {
      // A null path, such as a reference that was not found, is logged as an error instead of
      // being sent to the agent.
      if (path != null)
        client.deleteInstance(path);
      else
        TWGRas.error(4, "CIMSubscriptionLegacy:deleteInstance: path is null");
    }
    catch (CIMException e)
    {
      // Delete failures are logged and not rethrown, so the caller sees no result from this
      // method.
      TWGRas.error(4, "CIMSubscriptionLegacy:deleteInstance: failed to delete: " + path, e);
    }
  }

  /**
   * Returns the subscription linking the named filter and handler, or null if none is found.
   */
  protected CIMObjectPath findSubscription(CIMClient client, String filterName, String handlerName)
  {
    try
    {
      CIMObjectPath subscription = new CIMObjectPath(SUBSCRIPTION_CLASSNAME);
      Enumeration e = client.enumerateInstanceNames(subscription);
      while (e.hasMoreElements())
      {
        CIMObjectPath inst = (CIMObjectPath) e.nextElement();
        // A subscription's keys are its Filter and Handler references; each reference path is then
        // searched for its own Name key.
        Vector keys = inst.getKeys();
        CIMObjectPath filterPath = null;
        CIMObjectPath handlerPath = null;
        for (int i = 0; i < keys.size(); i++)
        {
          CIMProperty property = (CIMProperty) keys.elementAt(i);
          if (property.getName().equals("Filter"))
            filterPath = (CIMObjectPath) property.getValue().getValue();
          if (property.getName().equals("Handler"))
            handlerPath = (CIMObjectPath) property.getValue().getValue();
        }
        String filter = null;
        String handler = null;
        keys = filterPath.getKeys();
        for (int i = 0; i < keys.size(); i++)
        {
          CIMProperty property = (CIMProperty) keys.elementAt(i);
          if (property.getName().equals("Name"))
            filter = (String) property.getValue().getValue();
        }
        keys = handlerPath.getKeys();
        for (int i = 0; i < keys.size(); i++)
        {
          CIMProperty property = (CIMProperty) keys.elementAt(i);
          if (property.getName().equals("Name"))
            handler = (String) property.getValue().getValue();
        }
        // A subscription whose filter or handler has no Name key is logged and skipped; a match
        // needs both names to be equal.
        if (filter == null || handler == null)
          TWGRas.error(4, "CIMSubscriptionLegacy: filter or handler is null");
        else if (filterName.equals(filter) && handlerName.equals(handler))
          return inst;
      }
      return null;
    }
    catch (Exception e)
    {
      // Any error while enumerating or reading keys ends the whole search with null.
      TWGRas.error(4, "CIMSubscriptionLegacy: Unable to find subscription", e);
      return null;
    }
  }
}
