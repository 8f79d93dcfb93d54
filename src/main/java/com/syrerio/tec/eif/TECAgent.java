package com.syrerio.tec.eif;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.Reader;
import java.io.StringReader;
import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * Provides a method, {@link #sendEvent(String) sendEvent}, for
 * sending TEC events to a TEC event server.  This class provides the
 * basic functionality of the <i>postemsg</i> program and adds
 * event filtering and buffering of events in an event cache file.
 */
public class TECAgent
{
  /** Value returned by method {@link #sendEvent sendEvent}
      when it successfully sends an event.
   */
  public static final int SEND_SUCCESS  = 0;
  /** Value returned by method {@link #sendEvent sendEvent}
      when an event is successfully buffered (instead of sent).
  */
  public static final int SEND_BUFFERED = 1;
  /** Value returned by method {@link #sendEvent sendEvent}
      when an event could be neither sent nor buffered.
  */
  public static final int SEND_FAILURE  = 2;

    /** Value to <i>tmeMode</i> parameter of {@link #TECAgent(Reader, int)
	TECAgent} constructor.
	@see #TECAgent(Reader, int)
    */
  public static final int COMM_TME    = 0;

    /** Value to <i>tmeMode</i> parameter of {@link #TECAgent(Reader, int)
	TECAgent} constructor.
	@see #TECAgent(Reader, int)
    */
  public static final int COMM_NONTME = 1;

  /*
   * Channel used for all communication with the event server; a
   * NonTMEEvChannel for non-TME communication, a TMEEvChannel otherwise.
   */
  private EvChannel  msgChan;

  /* Handle to the cache file */
  private EIFEvCache evCache;

  /* The path to the event cache file */
  private File evCacheFile;

  /* The agent configuration */
  private EIFConfig config;

  /* Filter list applied before sending; nonnull only if at least one
     filter was specified */
  private EIFFilterList sendFilter;

  /* Filter list applied before caching;
     nonnull only if at least one filter was specified */
  private EIFFilterList cacheFilter;

  /* Re-usable object for all filtering operations */
  private TECEvent filterEv;




/**
 * Creates a TECAgent object from a configuration.
 * @param configStream for reading the agent configuration
 * @param tmeMode is either the constant {@link #COMM_TME} or the constant
 * {@link #COMM_NONTME}.  There is no default value; the caller must specify
 * one of these two values.
 * @exception EIFException if the configuration specified with <i>configStream</i>
 * could not be read successfully
 */
public TECAgent(Reader  configStream,
		int tmeMode) throws EIFException
{
  // The assert only runs with assertions enabled; without them, any value other than COMM_NONTME
  // selects the TME channel.
  assert((tmeMode == COMM_NONTME) || (tmeMode == COMM_TME));
  config = new EIFConfig(configStream, tmeMode);

  if (tmeMode == COMM_NONTME)
  {
    // Choose the channel encoding: UTF8 unless version 3 server
    // compatibility is configured, in which case the configured
    // encoding or the platform default is used.
    NonTMEEvChannel nonTMEChan = new NonTMEEvChannel();
    // This fallback is used when the platform reports no encoding, and again when a configured
    // version 3 encoding is refused.
    String defEnc = System.getProperty("file.encoding", "8859_1");
    msgChan = nonTMEChan;
    if (config.VersionThreeServerCompatibility)
    {
      String enc = config.VersionThreeServerEncoding;
      if (enc != null)
      {
	// A refused encoding is only logged, and the agent continues with the default encoding.
	if (!nonTMEChan.setEncoding(enc))
	{
	  EIFDbg.err(MD.g("UnsuppEncoding2", new String[] {enc, defEnc}));
	  nonTMEChan.setEncoding(defEnc);
	}
      }
      else
	nonTMEChan.setEncoding(defEnc);
    }
    else
      nonTMEChan.setEncoding("UTF8");
  }
  else
    msgChan = new TMEEvChannel(config.ConnectionMode);
  
  evCache     = new EIFEvCache();
  // Only the path is kept here; sendEvent opens and closes the cache on each call.
  evCacheFile = new File(config.BufEvtPath);

  // Allocate filtering objects:
  if (config.Filter.length == 0)
    sendFilter = null;
  else
  {
    sendFilter = new EIFFilterList();
    sendFilter.addFilters(config.Filter);
  }

  if (config.FilterCache.length == 0)
    cacheFilter = null;
  else
  {
    cacheFilter = new EIFFilterList();
    cacheFilter.addFilters(config.FilterCache);
  }

  // One parse object serves every filter check; it is used only from the synchronized sendEvent,
  // so two calls never share it at once.
  filterEv = new TECEvent();
}




/**
 * Retrieve any configuration value used by this class.
 * @param key identifies which configuration value to retrieve.  For
 * example, "BufEvtPath"
 * @return the retrieved configuration value; null if it is not set
 * and has no default value.
 */
public String getConfigVal(String key)
{
  return config.getStringVal(key, null /*no default value*/);
}
  




/**
 * Send a TEC event to the configured server, or optionally
 * buffer it in the event cache.  The steps are:
 * <table>
 * <tr><td>a)</td><td>open the event cache if it already holds events;</td></tr>
 * <tr><td>b)</td><td>filter <i>event</i> against the "Filter" configuration;</td></tr>
 * <tr><td>c)</td><td>send the events in the cache to the configured server;</td></tr>
 * <tr><td>d)</td><td>send <i>event</i> if it was not dropped in b);</td></tr>
 * <tr><td>e)</td><td>cache <i>event</i> if it could not be sent and was not
 * dropped by the "FilterCache" configuration;</td></tr>
 * <tr><td>f)</td><td>resize and close the event cache.</td></tr>
 * </table>
 * @param event is the TEC event to send, or null to only flush the cache
 * @return {@link #SEND_SUCCESS SEND_SUCCESS} if the event was sent to the
 *         server or was dropped by filtering;
 *         {@link #SEND_BUFFERED SEND_BUFFERED} if the event was buffered
 *         instead of sent;
 *         {@link #SEND_FAILURE SEND_FAILURE}
 *         if the event could be neither sent nor buffered, or if a cache
 *         operation failed.  An <i>event</i> with fewer than 5 characters
 *         results in SEND_FAILURE.
 */
public synchronized int sendEvent(String event)
{
  // A null event only flushes the cache. Shorter strings are rejected before any file or network
  // work; "A;END" is the shortest event the parser accepts, at 5 characters.
  if ((event != null) && (event.length() < 5))
  {
    EIFDbg.err(MD.g("BadEventLen", new String[] {event}));
    return SEND_FAILURE;
  }
  
  // Begin step a)
  long cacheSz;

  // File.length returns 0 for a missing file, so a missing cache counts as empty and is not
  // opened.
  try { cacheSz = evCacheFile.length(); }
  catch (SecurityException e)
  {
    EIFDbg.err(MD.g("FileInaccessible", new String[] {config.BufEvtPath,
 					    e.getMessage()} ));
    return SEND_FAILURE;
  }

  // Begin step b)
  if ((event != null) && dropEventFromSend(event))
    event = null;

  // Nothing to send and nothing cached
  if ((event == null) && (cacheSz == 0))
    return SEND_SUCCESS;

  // BufEvtMaxSize is in kilobytes, so 64 gives a limit of 65536 bytes; the long cast keeps large
  // sizes from overflowing int.
  if ((cacheSz > 0) &&
      (!evCache.open(config.BufEvtPath,
		     config.BufEvtMaxSize * 1024)))
  {
    EIFDbg.err(MD.g("CacheNoOpen", new String[] { config.BufEvtPath }));
    return SEND_FAILURE;
  }

  boolean cacheMethodFailed;
  String[] sLocs = config.ServerLocation;
  int[] ports    = config.ServerPort;

  // Connect to the first reachable server unless already connected
  if (!msgChan.connected())
    for (int i = 0; i < sLocs.length; i++)
    {
      // A single configured port applies to every server; otherwise ports[i] pairs with sLocs[i].
      int port = (ports.length == 1) ? ports[0] : ports[i];
      if (msgChan.connect(sLocs[i], port))
	break;
    }
  
  cacheMethodFailed = false;
  
  /*
   * Limit the flush rate to BufferFlushRate events per minute if
   * a non-zero value is configured.
   */
  StringBuffer evBuf = new StringBuffer();
  if (msgChan.connected())
  {
    boolean connected;
    // This is the pause between cached events; a rate of 120 per minute gives 60000/120 = 500 ms.
    // Zero means no pause, and so does any rate above 60000, through integer division.
    int msgRateMs = 
      (config.BufferFlushRate == 0) ?
      0 :
      60000/config.BufferFlushRate;
    sendLoop:
    while (true)
    {
      // The loop ends only by break: when reconnection fails, a cache step fails, there is no new
      // event, or the event is sent. A failed send closes the channel and comes back here to
      // reconnect.
      connected = msgChan.connected();
      if (!connected)
      {
	// When the connection breaks in connection mode 1, wait the
	// configured retry interval before reconnecting.
	if ((config.ConnectionMode == 1) && 
	    (config.RetryInterval > 0))
	  try { Thread.sleep(1000 * config.RetryInterval); } 
	  catch (InterruptedException e) { }

	// Servers are tried in configured order, and the first successful connection wins.
	for (int i = 0; i < sLocs.length; i++)
	{
	  int port = (ports.length == 1) ? ports[0] : ports[i];
	  if (msgChan.connect(sLocs[i], port))
	    break;
	}
	connected = msgChan.connected();
      }
      // Connection still not established
      if (!connected)
	break;
      
      /*
       * Begin step c): Send all events that were in the cache at open.
       */
      if (evCache.isOpen() && !evCache.doneWithEvCachedAtOpen())
      {
	// Cached events go out in file order. The cache position moves past an event only after it was
	// sent or dropped by the send filter, and it is synced after every step.
	while (!evCache.doneWithEvCachedAtOpen() &&
	       evCache.getCurrEvent(evBuf))
	{
	  String evBufAsStr = evBuf.toString();
	  if (!dropEventFromSend(evBufAsStr) && !msgChan.sendEvent(evBufAsStr))
	  {
	    // The position is not advanced here, so the same cached event is retried first after
	    // reconnecting.
	    msgChan.close( );
	    continue sendLoop;
	  }
	  // Otherwise, event sent or dropped...
	  cacheMethodFailed = 
	    !evCache.stepFile() || !evCache.sync();

	  if (cacheMethodFailed)
	    break sendLoop;
	      
	  if (msgRateMs > 0)
	    try { Thread.sleep((long)msgRateMs); } 
	    catch (InterruptedException e) { }
	}
	// Leaving the inner loop with cached events still pending means getCurrEvent failed, which
	// counts as a cache failure.
	cacheMethodFailed = !evCache.doneWithEvCachedAtOpen();
	if (cacheMethodFailed)
	  break;
      }

      // Begin step d): Send event to TEC server
      if (event == null)
	break;

      // The new event is sent only after every event cached at open is gone, so events reach the
      // server in arrival order.
      if (msgChan.sendEvent(event))
      {
	// Clearing event marks it as sent, so step e) will not cache it.
	event = null;
	break;
      }
	  
      msgChan.close( );
    }
  }

  // In connection mode 0 the connection is not kept between calls
  if (msgChan.connected() && 
      config.ConnectionMode == 0)
    msgChan.close( );

  // When set, the loop stopped before step d), so the new event was neither sent nor cached.
  if (cacheMethodFailed)
  {
    EIFDbg.err(MD.g("CacheMethodFailed", new String[] { config.BufEvtPath }));
    evCache.close( );
    return SEND_FAILURE;
  }
    
  // Begin step e): buffer the event that could not be sent
  if ((event != null) && !dropEventFromCache(event))
  {
    // With BufferEvents off, an unsent event that passes the cache filter is lost and reported as
    // SEND_FAILURE.
    if (config.BufferEvents)
    {
      if (!evCache.isOpen( ) && 
	  !evCache.open(config.BufEvtPath, 
			config.BufEvtMaxSize * 1024))
      {
	EIFDbg.err(MD.g("CacheNoOpen", new String[] { config.BufEvtPath }));
	evCache.close( );
	return SEND_FAILURE;
      }
	
      // Cached events always end with a newline and a Control-A.
      event = TECEvent.normalizeEvEnd(event);
      if (!evCache.appendEvent(event) || !evCache.sync( ))
      {
	/* I/O error occurred */
	EIFDbg.err(MD.g("CacheMethodFailed", new String[] { config.BufEvtPath }));
	evCache.close( );
	return SEND_FAILURE;
      }
	
      EIFDbg.dbg2("Added event to cache file: " + event);
      // A resizeFile result below 2 counts as buffered; 2 or more counts as failure.
      int rv = 
	evCache.resizeFile(config.BufEvtMaxSize * 1024);
      evCache.close( );
      return (rv < 2) ? SEND_BUFFERED : SEND_FAILURE;
    }
    else
    {
      evCache.close( );
      return SEND_FAILURE;
    }
  }
  else
  {
    // Begin step f)
    if (evCache.isOpen( ))
    {
      // An emptied cache is truncated to length 0, so the next call sees cacheSz 0 and skips
      // opening it.
      if (evCache.isEmpty( ))
	evCache.truncate( );
      else
	evCache.resizeFile(config.BufEvtMaxSize * 1024);
      evCache.close( );
    }
    return SEND_SUCCESS;
  }
}




/**
 * Terminate any active connection to the event server.
 */
public synchronized void disconnect()
{
  msgChan.close();
}




/**
 * Returns true when event must not be sent. An unparsable event is always dropped. FilterMode 0
 * inverts the match so that only matching events pass; with no filters, mode 0 drops everything
 * and other modes pass everything.
 */
private boolean dropEventFromSend(String event)
{
  if (sendFilter != null)
  {
    if (!filterEv.init(event))
    {
      EIFDbg.err(MD.g("DropBadEvent", new String[] {event}));
      return true;
    }
    
    boolean filterOut = sendFilter.hasMatch(filterEv);
    if (config.FilterMode == 0)
      filterOut = !filterOut;
    
    if (filterOut)
      EIFDbg.dbg2("Filtering out event from send: " + event);
    
    return filterOut;
    
  }
  else
    // no filters: in filter mode 0 every event is dropped
    return (config.FilterMode == 0);
}




/**
 * Applies the same rules as dropEventFromSend, using the FilterCache list.
 */
private boolean dropEventFromCache(String event)
{
  if (cacheFilter != null)
  {
    if (!filterEv.init(event))
    {
      EIFDbg.err(MD.g("DropBadEvent", new String[] {event}));
      return true;
    }
    
    boolean filterOut = cacheFilter.hasMatch(filterEv);
    if (config.FilterMode == 0)
      filterOut = !filterOut;
    
    if (filterOut)
      EIFDbg.dbg2("Filtering out event from cache add: " + event);
    
    return filterOut;
  }
  else
    return (config.FilterMode == 0);
}




/**
 * Never returns; the process exits with status 1.
 */
private static void usage()
{
  System.err.println(MD.g("PostemsgUsage"));
  System.exit(1); 
}





/**
 * A test main for this class.
 * The syntax is: <br>
 *    TECAgent (TME | NONTME) [-S server | -f file] 
 *             [-r severity] [-m msg] [attr_1=value_1 [attr_2=value_2] ...] 
 *             classname source
 */
public static void main(String[] argv)
{
  int tmeMode = COMM_TME;
  String server  = null, cfgFile = null;
  TECEvent tEv = new TECEvent();
  if (argv.length < 3)
    usage();
  
  if (argv[0].equals("TME"))
    tmeMode = COMM_TME;
  else if (argv[0].equals("NONTME"))
    tmeMode = COMM_NONTME;
  else
    usage();
  
  // The last two arguments are always the class name and the source, so option parsing stops
  // before them.
  for (int i = 1; i < argv.length-2; i++)
  {
    if (argv[i].equals("-S"))
    {
      // i + 3 == argv.length means the next argument is the class name; with 5 arguments and i =
      // 2, argv[3] is the class name, so the option has no value of its own.
      if ((server != null) || ((i + 3) == argv.length))
	usage();
      else
	server = argv[++i];
    }
    
    else if (argv[i].equals("-f"))
    {
      if ((cfgFile != null) || ((i + 3) == argv.length))
	usage();
      else
	cfgFile = argv[++i];
    }
    
    else if (argv[i].equals("-r"))
    {
      if ((tEv.getSlot("severity") != null) || ((i + 3) == argv.length))
	usage();
      else if (!tEv.setSlot("severity", argv[i+1]))
      {
	System.err.println(MD.g("PostemsgBadSev", new String[] {argv[i+1]}));	
	System.exit(1);
      }
      
      else
	i++;
    }
    
    else if (argv[i].equals("-m"))
    {
      if ((tEv.getSlot("msg") != null) || ((i + 3) == argv.length))
	usage();
      else
      {
	if (!tEv.setSlot("msg", argv[i+1]))
	{
	  System.err.println(MD.g("PostemsgBadMsg", new String[] {argv[i+1]}));
	  System.exit(1);
	}
	else
	  ++i;
      }
    }
    
    else
    {
      int eNdx = argv[i].indexOf('=');
      // Each argument must be name=value with both sides nonempty; "=x", "x=" and "x" are usage
      // errors.
      if ((eNdx == -1) || (eNdx == 0) || (eNdx == (argv[i].length()-1)))
	usage();
      
      String slot  = argv[i].substring(0, eNdx);
      String value = argv[i].substring(eNdx + 1);
      if (tEv.getSlot(slot) != null)
      {
	System.err.println(MD.g("PostemsgMultDefSlot", new String[] {slot}));	
	System.exit(1);
      }
      
      else if (!tEv.setSlot(slot, value))
      {
	System.err.println(MD.g("PostemsgBadSlotValPair", new String[] {slot, value}));	
	System.exit(1);
      }
    }
  }
  
  // -S and -f cannot both be given.
  if ((server != null) && ((cfgFile != null)))
    usage();
  
  if (!tEv.setClassName(argv[argv.length-2]))
  {
    System.err.println(MD.g("PostemsgBadClsName", new String[] {argv[argv.length-2]}));
    System.exit(1);
  }
  
  if (!tEv.setSlot("source", argv[argv.length-1]))
  {
    System.err.println(MD.g("PostemsgBadSrcVal", new String[] {argv[argv.length-1]}));
    System.exit(1);
  }
  
  // When no origin slot is given, it defaults to the local host address.
  if (tEv.getSlot("origin") == null)
  {
    try { tEv.setSlot("origin", InetAddress.getLocalHost().getHostAddress()); }
    
    catch (UnknownHostException e)
    {
      EIFDbg.err(MD.g("PostemsgUnkwnOrigin"));	
      tEv.setSlot("origin", "?.?.?.?");
    }
  }
  
  Reader cfgIn = null;

  if (cfgFile != null)  {
    File f = new File(cfgFile);
    if (!f.exists())
    {
      System.err.println(MD.g("PostemsgCfgNoExist", new String[] {cfgFile}));
      System.exit(1);
    }
    
    if (!f.canRead())
    {
      System.err.println(MD.g("PostemsgCfgNoRead", new String[] {cfgFile}));
      System.exit(1);
    }
    
    try { cfgIn = new FileReader(cfgFile); }
    
    catch (FileNotFoundException e)
    {
      System.err.println(MD.g("PostemsgCfgNoRead", new String[] {cfgFile}));
      System.exit(1);
    }
  }
      
  else
    cfgIn = 
      new StringReader("ServerLocation=" + server + "\n" + 
		       "BufEvtPath=/tmp/event_cache\n");
  
  TECAgent agent = null;
  try { agent = new TECAgent(cfgIn, tmeMode); }
  
  catch (EIFException e)
  {
      System.err.println(MD.g("PostemsgCfgBad", new String[] {e.getMessage() }));	
      System.exit(1);
  }

  // Exit code is 0 if the event was sent or buffered, 1 otherwise
  int rv = agent.sendEvent(tEv.toString(true));
  if ((rv == SEND_SUCCESS) || (rv == SEND_BUFFERED))
    rv = 0;
  else
  {
    System.err.println(MD.g("PostemsgBadSend", new String[] {agent.config.BufEvtPath}));
    rv = 1;
  }
  
  agent.disconnect();
  System.exit(rv);
}




/**
 * Callback that receives events one at a time, each with a flag
 * telling whether the event is queued.
 */
interface DumpCallback
{
  /** Receives one event; returns true to continue, false to stop.
  */
  boolean callback(String event, boolean isQueued);
}

}
