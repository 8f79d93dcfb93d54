package com.syrerio.uif.core;

/**
 * Status event for the UF manager.
 *
 * @see UFEvent
 */
public class UFManagerStatusEvent extends UFEvent
{


  //*************************
  //*  Static Declarations
  //*************************

  /** Value to indicate a child bean was registered with the manager */
  public static final int EVT_BEAN_REGISTERED   = 0x01;

  /** Value to indicate a child bean was unregistered with the manager */
  public static final int EVT_BEAN_UNREGISTERED = 0x02;

  /** Value to indicate a plugin child was registered with the manager
   * inactive ...
   */
  public static final int EVT_PLUGIN_REGISTERED   = 0x01;

  /** Value to indicate a plugin child was unregistered with the manager
   * inactive ...
   */
  public static final int EVT_PLUGIN_UNREGISTERED = 0x02;

  /** Value to indicate UI Framework System going down */
  public static final int EVT_SHUTTING_DOWN = 0x03;

  /** Value to indicate UI Framework System wants to be normalized */
  public static final int EVT_NORMALIZE     = 0x04;

  /** Value to indicate UI Framework System wants to be maximized */
  public static final int EVT_MAXIMIZE      = 0x05;

  /** Value to indicate UI Framework System wants to be minimized */
  public static final int EVT_MINIMIZE      = 0x06;

  /** Value to indicate UI Framework System wants to be shutdown */
  public static final int EVT_SHUTDOWN      = 0x07;


  //***************************
  //*  Constructors
  //***************************

  /**
   * Constructor.
   *
   * @param source The source.
   */
  public UFManagerStatusEvent(UFManager source)
  {
    // The source must be a UFManager, so listeners can rely on that type when they read the event
    // source.
    super(source);
  }


  /**
   * Delivers this event to the listener.
   *
   * @param listener The listener.
   */
  public void deliver(UFEventListener listener)
  {
    ((UFManagerStatusListener)listener).UFManagerStatus(this);
  }


  /**
   * Sets the bean registered.
   */
  void setBeanRegistered(String name)
  {
    // The event code is widened to long for setInfo. The bean name goes along with the
    // "BeanRegistered" label.
    setInfo((long) EVT_BEAN_REGISTERED, "BeanRegistered", name);
  }


  /**
   * Sets the bean unregistred.
   */
  void setBeanUnregistered(String name)
  {
    // This uses code 0x02 with the "BeanUnregistered" label. Listeners should tell the event kinds
    // apart by the code and label given here.
    setInfo((long) EVT_BEAN_UNREGISTERED, "BeanUnregistered", name);
  }


  /**
   * Sets the plugin registered.
   *
   * inactive ...
   */
  void setPlugInRegistered(UFPlugInComponent thePlugIn) { }

  /**
   * Sets the plugin unregistred.
   *
   * inactive ...
   */
  void setPlugInUnregistered(UFPlugInComponent thePlugIn) { }


  /**
   * Sets state to shutting down.
   */
  void setShuttingDown()
  {

  }


  /**
   * Initiates normalizing.
   */
  public void initNormalize()
  {

  }


  /**
   * Initiates maximizing.
   */
  public void initMaximize()
  {

  }


  /**
   * Initiates minimizing.
   */
  public void initMinimize()
  {

  }


  /**
   * Initiates shutdown.
   */
  public void initShutdown()
  {

  }


}
