/*
 * Builds a TWGBaseEvent and sends it through a ServiceNode to one or more event receivers, either
 * as a command-line tool (main) or through the sendEvent helper. main calls ParseCommandLine to
 * turn the arguments into static fields, then creates a local ServiceNode through a factory loaded
 * by reflection and assembles the event with its optional detail attributes. sendEventCommand then
 * delivers it; when the destination is @EventServer, main first asks the service manager for every
 * registered server. sendEvent builds the event the same way for a caller that already holds a
 * ServiceNode, and reports which targets accepted it. All state lives in static fields shared by
 * these paths, so parsed options such as the locale, detail list, correlator, flags and ids also
 * shape events built by sendEvent. User-facing text comes from a resource bundle that getString or
 * printHelp loads on first use.
 */
package com.syrerio.twg.alertmgr;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.libs.ServiceNodeImplFactory;
import com.syrerio.twg.log.TWGRas;

import java.util.Locale;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Every field and method is static, and main builds a single event per process run. Values stored
 * while parsing are read later by main, sendEventCommand and sendEvent.
 */
public class Genevent
{
  //_____________________________________________________________________________
  // Static Members
  //-----------------------------------------------------------------------------
  // 'geneventBundle' is a bundle of strings which have
  // help commands, waya on syntax of command and what to do and what to expect

  private static String text = null;
  private static String destination = null;
  /**
   * Default severity index. printHelp reports toStringSeverity(5) as the default, so the two
   * values must stay equal if either changes.
   */
  private static short severity = 5;
  /**
   * family and qualifiers come from splitting the TYPE value, or sendEvent's event_type, on dots.
   * ParseCommandLine rejects the run while family is still null.
   */
  private static String family;
  private static String qualifiers[];
  /**
   * Filled from ServiceNode.LocalUniqueID() only while still null. After that, main and sendEvent
   * reuse the cached bytes.
   */
  private static byte senderId[];
  /**
   * OBJECT stores its hex pairs in written order, while UID stores the value least significant
   * byte first. When neither option is given, this field takes senderId.
   */
  private static byte objectId[];
  /**
   * Zero means no group: only a nonzero value reaches setGroupId, so -GROUP:0 has no effect.
   */
  private static long groupId   = 0;
  private static long managedObjectId = 0;
  /**
   * Number of sends per destination. Above 1, each send gets an iteration prefix in its text.
   */
  private static int loopCount = 1;
  /**
   * Pause in milliseconds after each send, implemented as a timed wait on sync. A value of 0 skips
   * the pause.
   */
  private static int msecTimer = 0;
  /**
   * Its millisecond value becomes the name of the ServiceNode created in main.
   */
  private static java.util.Date date = new java.util.Date();
  private static int attrCnt = 0;
  private static boolean help = false;
  private static boolean addEventDetailData = false;
  private static boolean addEventDetailData2 = false;
  private static boolean addPublishDetailData = false;
  private static boolean async = false;
  /**
   * Bit 0 is set by a CATEGORY value other than "0" or by CORR with an instance id. The value is
   * passed unchanged to the TWGBaseEvent constructor.
   */
  private static int flags = 0;
  /**
   * Holds the TWGEventDetail objects built from the INTEGER, LONG and STRING options, in parse
   * order. Every event built by main or sendEvent receives all of them.
   */
  private static java.util.Vector details = new java.util.Vector();
  /**
   * Read when each command-line detail is built, not only when the event is built. LANG must
   * therefore come before INTEGER, LONG or STRING options for those details to carry its locale.
   */
  private static java.util.Locale myLocale = Locale.US;
  /**
   * Monitor used only for the timed wait between repeated sends. Nothing in this class calls
   * notify on it, so each wait runs its full delay unless the thread is interrupted.
   */
  private static Object sync = new Object();

  /**
   * Null until the first lookup; getString or printHelp loads it lazily.
   */
  private static ResourceBundle geneventBundle;
  /**
   * Built by CORR, with an instance id when one is given and without one otherwise. It stays null
   * when CORR is absent.
   */
  private static TWGEventCorrelator correlator = null;
  private static final String GENEVENT_BUNDLE = "com.syrerio.twg.alertmgr.GeneventNLS";
  /**
   * printHelp prints HELP_TEXT0, HELP_TEXT1 and so on before the severity list, and HELP_TXT0
   * onward after it. Each run stops at the first missing index.
   */
  private static final String HELPTEXT_PREFIX = "HELP_TEXT"; /* keywords */
  private static final String HELPTXT2_PREFIX = "HELP_TXT"; /* keywords */
  /**
   * Protocols accepted before the separator in a DEST value. They are compared ignoring case and
   * stored uppercase.
   */
  private static final String[] ipcs               =
  {
       "NETBIOS"       // used in building IPC specifier, IPC keyword for -dest
      ,"TCPIP"         // used in building IPC specifier, IPC keyword for -dest
      ,"IPX"           // used in building IPC specifier, IPC keyword for -dest
  };

  //_____________________________________________________________________________
  // Sundry bits of literaneous text
  //-----------------------------------------------------------------------------
  private static final String MULTIPLES_SEPARATOR = ",";
  /**
   * Splits a detail option into name and value. Any further '=' characters are put back into the
   * value.
   */
  private static final String EQUALITY_SEPARATOR = "=";
  /**
   * Joins protocol, address and the TWGEvent service name in destination addresses. When this
   * string is given to StringTokenizer, each ':' acts as a delimiter on its own, not the
   * two-character string.
   */
  private static final String IPC_SEPARATOR       = "::";
  /**
   * Splits a LANG value such as en_GB into language and country.
   */
  private static final String LOCALE_SEPARATOR    = "_";

  //_____________________________________________________________________________
  // Keywords
  //-----------------------------------------------------------------------------
  private static final String TEXT_KEYWORD        = "TEXT";
  /**
   * Keywords are compared ignoring case, after the leading '/' or '-' is stripped and the argument
   * is split at ':'.
   */
  private static final String TYPE_KEYWORD        = "TYPE";
  private static final String DEST_KEYWORD        = "DEST";
  private static final String SEV_KEYWORD         = "SEV";
  private static final String CAT_KEYWORD         = "CATEGORY";
  private static final String LOOP_KEYWORD        = "LOOP";
  private static final String GROUP_KEYWORD       = "GROUP";
  private static final String CORR_KEYWORD        = "CORR";
  private static final String OBJECT_KEYWORD      = "OBJECT";
  private static final String UID_KEYWORD         = "UID";
  private static final String LOCALE_KEYWORD      = "LANG";
  private static final String DELAY_KEYWORD       = "DELAY";
  private static final String ASYNC_KEYWORD       = "ASYNC";
  // add for the event detail information
  private static final String CHARS_KEYWORD             = "CHAR";
  private static final String SHORTS_KEYWORD            = "SHORT";
  private static final String INTEGERS_KEYWORD          = "INTEGER";
  private static final String LONGS_KEYWORD             = "LONG";
  private static final String FLOATS_KEYWORD            = "FLOAT";
  private static final String DOUBLES_KEYWORD           = "DOUBLE";
  private static final String OCTETS_KEYWORD            = "OCTET";
  private static final String STRINGS_KEYWORD           = "STRING";
  private static final String DATES_KEYWORD             = "DATE";
  /**
   * These three take no value. DETAIL adds a fixed sample set of details, DETAIL2 adds that set
   * plus a second one, and DETAILP adds samples built from only an id and a value.
   */
  private static final String ADD_EVENT_DETAIL_KEYWORD  = "DETAIL";
  private static final String ADD_EVENT_DETAIL_TWICE_KEYWORD  = "DETAIL2";
  private static final String ADD_PUBLISHED_EVENT_DETAIL_KEYWORD  = "DETAILP";

  /**
   * main sets node, eventCommand and event, and sendEventCommand reads them. sendEvent also
   * replaces eventCommand.
   */
  private static ServiceNode node;
  private static TWGBaseEventCommand eventCommand;
  private static TWGBaseEvent event;

  /**
   * Parses options, prints help on error, and otherwise builds and sends one event. The node is
   * closed in the finally block whenever it was constructed, including after Create() returns
   * false.
   */
  public static void main( String[] argv)
  {
    //_________________________________________________________________
    // Scan for user's options
    //-----------------------------------------------------------------
    System.out.println("\n" + getString("COPYRIGHT") + "\n");
    // Returns true on the first rejected option. As a side effect it sets destination to
    // @EventServer when no DEST option was given.
    boolean syntaxError = ParseCommandLine( argv );

    // Nothing is sent on this branch. TERM is printed only for a syntax error, before the help
    // text.
    if ( syntaxError  || help )
    {
      if ( syntaxError )
      {
        System.out.println(getString( "TERM" ) + "\n" );
      }
      printHelp();
    }
    else
    {
      try
      {
        // The local implementation is chosen by class name and installed as the global factory
        // before any ServiceNode is constructed. The three reflective failures are reported by the
        // catch blocks below, with the class name filled into their messages.
        Class cls = Class.forName( "com.syrerio.twg.libs.ServiceNodeLocalImplFactory");
        ServiceNodeImplFactory fct = (ServiceNodeImplFactory)cls.newInstance();
        ServiceNode.SetServiceNodeFactory( fct );
        node = new ServiceNode( String.valueOf(date.getTime() ));
        // A false return is reported as SERV_NODE_INIT_FAIL, and nothing is sent in that case.
        if ( node.Create() )
        {
          // The node is asked for its id only when none is set. If the call fails, the message is
          // printed and senderId stays null when it is passed to the event below.
          if ( senderId == null )
          {
             try
             {
               senderId = ServiceNode.LocalUniqueID();
             }
             catch ( ServiceNodeException sne )
             {
               String msg = getString("SERV_NODE_UNIQUE_ID");
               System.out.println("0xFFFFFFFF :"+ msg);
               System.out.println(sne.getMessage());
             }
          }
          // An id from OBJECT or UID takes precedence. Otherwise the sender id bytes are used for
          // the object too.
          if (objectId == null)
            objectId = senderId;
          // Every argument was set by ParseCommandLine or by the lines just above.
          event = new TWGBaseEvent( family
                                    ,qualifiers
                                    ,severity
                                    ,objectId
                                    ,senderId
                                    ,text
                                    ,myLocale
                                    ,null
                                    ,correlator, flags);
          if ( groupId != 0 )
          {
             event.setGroupId( groupId );
          }
          try
          {
             // Use the local system name as the source of the event
             String systemName = ServiceNode.LocalSystemName();
             event.setManagedObjectName( systemName );
             event.setSenderName( systemName );
          }
          catch ( ServiceNodeException sne )
          {
             // Don't know the system name, just leave it empty
          }


          // Command-line details are added first, then any of the fixed sample sets below, so the
          // event holds them in that sequence.
          if ( ! details.isEmpty() )
          {
             for ( int i = 0; i < details.size(); ++i )
               event.addEventDetail((TWGEventDetail)details.elementAt(i));
          }

          // The sample set has one detail per value type: byte, two chars, short, int, long, both
          // booleans, float, double, the sender id bytes, the event type string, a date and a null
          // string. It uses ids attribId1 to attribId14 and then sets a text keyword and bundle
          // name on the event.
          if ( addEventDetailData )
          {
                event.addEventDetail(new com.syrerio.twg.alertmgr.TWGEventDetail("attribId1",
                 "Byte Data Label", Locale.US, "Byte reference info", (byte) 101));
                event.addEventDetail(new com.syrerio.twg.alertmgr.TWGEventDetail("attribId2",
                                "Character8 Data Label", Locale.US, "Character8 reference info", 'e'));
                event.addEventDetail(new com.syrerio.twg.alertmgr.TWGEventDetail("attribId3",
                                "Character16 Data Label", Locale.US, "Character 16 reference info", 'e'));
                event.addEventDetail(new com.syrerio.twg.alertmgr.TWGEventDetail("attribId4",
                                "Short Data Label", Locale.US, "Short reference info", (short)-6));
                event.addEventDetail(new com.syrerio.twg.alertmgr.TWGEventDetail("attribId5",
                                "Integer Data Label", Locale.US,
                                "Integer reference info", 3333333));
                event.addEventDetail(new com.syrerio.twg.alertmgr.TWGEventDetail("attribId6",
                                "Long Data Label", Locale.US, "Long reference info",
                                 44444444L));
                event.addEventDetail(new com.syrerio.twg.alertmgr.TWGEventDetail("attribId7",
                                "Boolean(TRUE) Data Label",Locale.US, "Boolean reference info",
                                true));
                event.addEventDetail(new com.syrerio.twg.alertmgr.TWGEventDetail("attribId8",
                                "Boolean(FALSE) Data Label",Locale.US, "Boolean reference info",
                                false));
                event.addEventDetail(new com.syrerio.twg.alertmgr.TWGEventDetail("attribId9",
                                "Float Data Label",Locale.US, "Float reference info",
                                 (float)29.2));
                event.addEventDetail(new com.syrerio.twg.alertmgr.TWGEventDetail("attribId10",
                                "Double Data Label",Locale.US, "Double reference info",
                                 29.2222));
                event.addEventDetail(new com.syrerio.twg.alertmgr.TWGEventDetail("attribId11",
                                "Octet Data Label",Locale.US, "Octet reference info",
                                 senderId));
                event.addEventDetail(new com.syrerio.twg.alertmgr.TWGEventDetail("attribId12",
                                 "String Data Label",Locale.US, "String reference info",
                                 event.getType()));
                // The same fixed Date value is reused in all three sample sets.
                java.util.Date bday = new java.util.Date(70983680);
                event.addEventDetail(new com.syrerio.twg.alertmgr.TWGEventDetail("attribId13",
                                 "Date Data Label",Locale.US, "Date reference info",
                                 bday ));
                event.addEventDetail(new com.syrerio.twg.alertmgr.TWGEventDetail("attribId14",
                                 "Null String Data Label",Locale.US, "String reference info",
                                 (String) null ));
                event.setTextKeywordAndBundleName("BOSSMAN.TEST.ACTION","com.syrerio.twg.alertmgr.TWGEventServerBundle");
          }
          // DETAIL2 sets both flags, so this set is added after the first. It repeats ids
          // attribId1 to attribId13, mostly with labels ending in 2.
          if ( addEventDetailData2 )
          {
                event.addEventDetail(new com.syrerio.twg.alertmgr.TWGEventDetail("attribId1",
                                 "Byte Data Label2", Locale.US, "Byte reference info2", (byte) 101));
                event.addEventDetail(new com.syrerio.twg.alertmgr.TWGEventDetail("attribId2",
                                "Character Data Label2", Locale.US, "Character reference info2", 'e'));
                event.addEventDetail(new com.syrerio.twg.alertmgr.TWGEventDetail("attribId3",
                                "Character16 Data Label", Locale.US, "Character 16 reference info2", 'e'));
                event.addEventDetail(new com.syrerio.twg.alertmgr.TWGEventDetail("attribId4",
                                "Short Data Label2", Locale.US, "Short reference info2", (short)-6));
                event.addEventDetail(new com.syrerio.twg.alertmgr.TWGEventDetail("attribId5",
                                "Integer Data Label2", Locale.US,
                                "Integer reference info2", 3333333));
                event.addEventDetail(new com.syrerio.twg.alertmgr.TWGEventDetail("attribId6",
                                "Long Data Label2", Locale.US, "Long reference info2",
                                 44444444L));
                event.addEventDetail(new com.syrerio.twg.alertmgr.TWGEventDetail("attribId7",
                                "Boolean(TRUE) Data Label2",Locale.US, "Boolean reference info2",
                                true));
                event.addEventDetail(new com.syrerio.twg.alertmgr.TWGEventDetail("attribId8",
                                "Boolean(FALSE) Data Label2",Locale.US, "Boolean reference info2",
                                false));
                event.addEventDetail(new com.syrerio.twg.alertmgr.TWGEventDetail("attribId9",
                                "Float Data Label2",Locale.US, "Float reference info2",
                                 (float)29.2));
                event.addEventDetail(new com.syrerio.twg.alertmgr.TWGEventDetail("attribId10",
                                "Double Data Label2",Locale.US, "Double reference info2",
                                 29.2222));
                event.addEventDetail(new com.syrerio.twg.alertmgr.TWGEventDetail("attribId11",
                                "Octet Data Label2",Locale.US, "Octet reference info2",
                                senderId));
                event.addEventDetail(new com.syrerio.twg.alertmgr.TWGEventDetail("attribId12",
                                 "String Data Label2",Locale.US, "String reference info2",
                                 event.getType()));
                java.util.Date bday = new java.util.Date(70983680);
                event.addEventDetail(new com.syrerio.twg.alertmgr.TWGEventDetail("attribId13",
                                 "Date Data Label",Locale.US, "Date reference info",
                                 bday ));
          }
          // Uses the constructors that take only an id and a value. The ids restart at attribId1,
          // so when combined with DETAIL the ids repeat.
          if ( addPublishDetailData )
          {
                event.addEventDetail(new com.syrerio.twg.alertmgr.TWGEventDetail("attribId1",'e'));
                event.addEventDetail(new com.syrerio.twg.alertmgr.TWGEventDetail("attribId2",
                                (short)-6));
                event.addEventDetail(new com.syrerio.twg.alertmgr.TWGEventDetail("attribId3",3333333));
                event.addEventDetail(new com.syrerio.twg.alertmgr.TWGEventDetail("attribId4",44444444L));
                event.addEventDetail(new com.syrerio.twg.alertmgr.TWGEventDetail("attribId5",(float)29.2));
                event.addEventDetail(new com.syrerio.twg.alertmgr.TWGEventDetail("attribId6",29.2222));
                event.addEventDetail(new com.syrerio.twg.alertmgr.TWGEventDetail("attribId7",senderId));
                event.addEventDetail(new com.syrerio.twg.alertmgr.TWGEventDetail("attribId8",event.getType()));
                java.util.Date bday = new java.util.Date(70983680);
                event.addEventDetail(new com.syrerio.twg.alertmgr.TWGEventDetail("attribId9",bday ));
          }

          // Built once here. sendEventCommand replaces it only when LOOP is above 1.
          eventCommand = new TWGBaseEventCommand(event);
          if ( destination != null )
          {
            // Exact, case-sensitive match against the same literals ParseCommandLine stores.
            if (destination.equals("@EventServer"))
            {
               // Communicate with the SvcMgr and ask for the registered EventServer Nodes,
               // then send to each node
               Command cmd = new Command(512L);
               cmd.SetDestinationAddress("SvcMgr");
               int numServers = 0;
               try
               {
                  node.SendCommand(cmd);
                  numServers = cmd.NumOutputParms();
               }
               catch (ServiceNodeException e) {}
               catch (InterruptedException e) {}
               // A send exception leaves numServers at 0, so that case is also reported with
               // STR_CANT_GET_SERVERS.
               if (cmd.ReturnCode() == 0L && numServers >= 1)
               {
                  for (int i=0; i < numServers; i++)
                  {
                     // Each entry is read from byte offset 12. The string that SkipCompUnicode
                     // steps over is skipped, and the null-terminated ASCII string after it is
                     // taken as the IPC address.
                     IntelByteBuffer buf = new IntelByteBuffer(cmd.OutputParm(i));
                     buf.SetOffset(12);
                     buf.SkipCompUnicode();
                     String ipcAddress = buf.ReadASCIIZ();
                     // Each server gets its own full send loop, and a failure on one server does
                     // not stop the rest. The printed messages name @EventServer rather than the
                     // resolved address.
                     sendEventCommand(ipcAddress);
                  }
               }
               else
               {
                  String msg = getString("STR_CANT_GET_SERVERS");
                  System.out.println("0xFFFFFFFF :"+ msg);
               }
           }
           else if (destination.equals("TWGEvent"))
           {
              // A null address makes sendEventCommand use plain "TWGEvent" with no IPC prefix.
              sendEventCommand(null);   // special case, send to default address of local TWGEvent
           }
           else
           {
              // destination already carries protocol and address, e.g. "TCPIP::host1", and
              // sendEventCommand appends "::TWGEvent" to it.
              sendEventCommand(destination);  // specified a specific target server
           }
          }
          else
           sendEventCommand(null);   // send to default address of local TWGEvent
        }
        else
        {
           String msg = getString("SERV_NODE_INIT_FAIL");
           System.out.println("0xFFFFFFFF :"+ msg);
        }
      }
      catch (ServiceNodeException sne)
      {
         String msg = getString("SERV_NODE_CREATE_FAIL");
         System.out.println("0xFFFFFFFF :"+ msg);
         System.out.println(sne.getMessage());
      }
      catch (ClassNotFoundException cnfe)
      {
         String msgTemplate = getString("SERV_NODE_FACT_CLASS");
         Object prms[] = {"com.syrerio.twg.libs.ServiceNodeLocalImplFactory"};
         String msg = java.text.MessageFormat.format( msgTemplate, prms);
         System.out.println( msg );
         System.out.println(cnfe.getMessage());
      }
      catch (IllegalAccessException iae)
      {
         String msgTemplate = getString("SERV_NODE_IMPL_ACC");
         Object prms[] = {"com.syrerio.twg.libs.ServiceNodeLocalImplFactory"};
         String msg = java.text.MessageFormat.format( msgTemplate, prms);
         System.out.println("0xFFFFFFFF :"+ msg);
         System.out.println(iae.getMessage());
      }
      catch (InstantiationException ie)
      {
         String msgTemplate = getString("SERV_NODE_FACT_INST");
         Object prms[] = {"com.syrerio.twg.libs.ServiceNodeLocalImplFactory"};
         String msg = java.text.MessageFormat.format( msgTemplate, prms);
         System.out.println("0xFFFFFFFF :"+ msg);
         System.out.println(ie.getMessage());
      }
      finally
      {
        // Runs after a failed Create() or any caught exception, as long as the constructor
        // returned.
        if (node != null)
        {
           try
           {
              node.Close();
           }
           catch(ServiceNodeException sne)
           {
              String msg = getString("SERV_NODE_CLSE_FAIL");
              System.out.println("0xFFFFFFFF :"+ msg);
              System.out.println(sne.getMessage());
           }
        }
      }
    }
    // Reached after success and after every failure handled above, so the exit status is 0 either
    // way. Outcomes appear only as printed messages.
    System.exit(0);
  }

    /** function called to send event to the event server */

    public static Vector[] sendEvent(ServiceNode sn,String[] targets,
                                    String event_type, String text, short severity)
                throws InvalidEventDataException, ServiceNodeException
    {
      // An empty target list returns null, and a null array throws NullPointerException here.
      // Otherwise the result has two vectors: index 0 holds targets whose send returned 0, and
      // index 1 holds those that failed or threw, each keeping the caller's entries as given.
      if (targets.length <1) return null;

      // Same split as the TYPE option: "Storage.Disk.Full" gives family "Storage" and qualifiers
      // {"Disk","Full"}. StringTokenizer drops empty parts, so "A..B" counts as two tokens, while
      // a single token throws InvalidEventDataException before anything is sent.
      StringTokenizer st2 = new StringTokenizer(event_type,".");
      int count = st2.countTokens();

// The first token is the Familyname and the subsequent tokens are
// put in the Qualifier array.
    if (count >= 2)
    {
                // Writes the shared static family and qualifiers, which later calls and main also
                // read.
                family = new String(st2.nextToken());
                qualifiers = new String[count -1];
                for(int j=0;j<count-1;j++)
                {
                       qualifiers[j] = new String( st2.nextToken() );
                }
        }
        else
        {
                throw new com.syrerio.twg.alertmgr.InvalidEventDataException();
        }

      // The ids are cached in the static fields after the first call. A failing LocalUniqueID
      // propagates to the caller as ServiceNodeException.
      if ( senderId == null )
        senderId = ServiceNode.LocalUniqueID();

      if (objectId == null)
            objectId = senderId;

      // Severity and text come from the arguments. Locale, correlator, flags, group id and details
      // are whatever the static fields hold, which are their initial values unless command-line
      // parsing ran in this process.
      TWGBaseEvent baseEvent = new TWGBaseEvent( family, qualifiers, severity
                                    ,objectId, senderId, text, myLocale,
                                    null,
                                    correlator, flags);

      if ( groupId != 0 )
             baseEvent.setGroupId( groupId );

      try
      {
        // Use the local system name as the source of the event
        String systemName = ServiceNode.LocalSystemName();
        baseEvent.setManagedObjectName( systemName );
        baseEvent.setSenderName( systemName );
      }
      catch ( ServiceNodeException sne )
      {
        // Don't know the system name, just leave it empty
      }

      if ( ! details.isEmpty() )
      {
             for ( int i = 0; i < details.size(); ++i )
               baseEvent.addEventDetail((TWGEventDetail)details.elementAt(i));
      }

      // One command object is reused for every target, and only its destination address changes
      // between sends.
      eventCommand = new TWGBaseEventCommand( baseEvent ) ;
// Extract the destination to process the specified address by creating the appropriate IPC
// protocol address.

      Vector okTargets = new Vector();
      Vector failedTargets = new Vector();
      for( int i=0;i<targets.length;i++)
      {
        // A null or empty target means the local TWGEvent service. Otherwise the target becomes an
        // IPC prefix, e.g. "TCPIP::host1" becomes "TCPIP::host1::TWGEvent".
        if (targets[i] == null || targets[i].length() == 0)
          eventCommand.SetDestinationAddress("TWGEvent");
        else
          eventCommand.SetDestinationAddress(targets[i]
                                               + IPC_SEPARATOR+ "TWGEvent");
        boolean ok = true;
        try
        {
          TWGRas.debug(128L,"Sending event to " +eventCommand.DestinationAddress());
          sn.SendCommand(eventCommand);
          // A nonzero return code counts as a failure, just like an exception. Neither stops the
          // loop, so every target is tried.
          if (eventCommand.ReturnCode() != 0L)
          {
            TWGRas.debug(128L,"Send of event failed, rc=" + eventCommand.ReturnCode());
            ok = false;
          }
        }
        catch (InterruptedException e)
        {
          ok = false;
        }
        catch (ServiceNodeException e)
        {
           ok = false;
        }
        if (!ok)
          failedTargets.addElement(targets[i]);
        else
          okTargets.addElement(targets[i]);
      }
      Vector[] results = new Vector[2];
      results[0] = okTargets;
      results[1] = failedTargets;
      return results;
  }


    /**
     * Sends the shared eventCommand to one address up to loopCount times, then prints one success
     * or failure line. main must have set node, event and eventCommand before calling it.
     */
    private static void sendEventCommand(String ipcAddress)
    {
      String destAddr;
      if (ipcAddress == null || ipcAddress.length() == 0)
      {
        destAddr = "TWGEvent";
      }
      else
      {
        destAddr = ipcAddress + IPC_SEPARATOR + "TWGEvent";
      }

      eventCommand.SetDestinationAddress(destAddr);
      long rc = 0;
      try
      {
        int j=0;
        // The loop stops at the first nonzero return code, so later iterations are skipped after a
        // failure. With loopCount 0 or below, nothing is sent.
        while( j < loopCount && rc == 0L)
        {
          // Example: LOOP 3 with text "disk full" sends "Iteration 1/3 : disk full", then 2/3 and
          // 3/3. A new command is built from the updated event each time, and the address is set
          // on it again.
          if ( loopCount > 1 )
          {
            event.setTextTemplate("Iteration " + (j+1) + "/" +loopCount + " : " +text);
            eventCommand = null;
            eventCommand = new TWGBaseEventCommand( event );
            eventCommand.SetDestinationAddress(destAddr);
          }
          // ASYNC selects SendAsynchCommand. The return code is read straight after either call.
          if ( async )
           node.SendAsynchCommand( eventCommand );
          else
           node.SendCommand( eventCommand);
          rc = eventCommand.ReturnCode();
          // Printed once, after the second send, so a single send prints no such line.
          if (j == 1)
             System.out.println ("Resending event every " + msecTimer + " milliseconds until count = " + loopCount);
          if ( msecTimer > 0 )
          {
             // wait requires the monitor to be held, and here it serves as a sleep of msecTimer
             // milliseconds, including after the final send. An interrupt prints its message and
             // the loop carries on.
             synchronized (sync)
             {
               try { sync.wait( msecTimer );} catch (InterruptedException e) {System.out.println( e.getMessage() );}
             }
          }
          j++;
        }

        String msg;
        // Reports on the last command sent. Remote messages name the destination option rather
        // than ipcAddress, and the failure code is shown in uppercase hex, e.g. return code 26
        // prints as "1A".
        if (eventCommand.ReturnCode() == 0L)
        {
           if (destination != null)
           {
               String msgTemplate = getString("SEND_REM_SUCC");
               Object prms[] = {destination};
               msg = java.text.MessageFormat.format(msgTemplate, prms);
           }
           else
              msg = getString("SEND_LOC_SUCC");
        }
        else
        {
           if (destination!=null)
           {
               String msgTemplate = getString("SEND_REM_FAIL");
               Object prms[] = {destination, Long.toHexString( eventCommand.ReturnCode()).toUpperCase()};
               msg = java.text.MessageFormat.format( msgTemplate, prms);
           }
           else
           {
               String msgTemplate = getString("SEND_LOC_FAIL");
               Object prms[] = {Long.toHexString( eventCommand.ReturnCode()).toUpperCase()};
               msg = java.text.MessageFormat.format( msgTemplate, prms);
           }
        }
        System.out.println(msg);
      }
      catch (InterruptedException ie)
      {
         // Either exception ends the sends to this address only. In the @EventServer case, main
         // goes on to any remaining servers.
         String msgTemplate = getString("SERV_NODE_CONN_DROP");
         Object prms[] = {destination};
         String msg = java.text.MessageFormat.format( msgTemplate, prms);
         System.out.println("0xFFFFFFFF :"+ msg);
         System.out.println(ie.getMessage());
      }
      catch (ServiceNodeException sne)
      {
         String msgTemplate = getString("SERV_NODE_CONN_FAIL");
         Object prms[] = {destination};
         String msg = java.text.MessageFormat.format( msgTemplate, prms);
         System.out.println("0xFFFFFFFF :"+ msg);
         System.out.println(sne.getMessage());
      }
    }

  /**
   * Returns true as soon as one option is rejected, and the loop stops there, so later options are
   * never applied. Arguments that do not start with '/' or '-' are skipped without error. Valued
   * options take the form keyword:value, and flags have no value.
   */
  private static boolean ParseCommandLine( String[] argv )
  {
    //_________________________________________________________________
    // Scan for user's options
    //
    // There are options keywords. These keywords are prefaced with
    // keyword separator, which may be either '/' or '-'. Most keywords
    // have a parameter separator followed by a parameter.
    //-----------------------------------------------------------------
    boolean syntaxError = false; // assume valid parameters.
    for ( int i = 0; ( i < argv.length) && ( syntaxError == false); ++i )
    {
      if (( argv[ i ].startsWith( "/" )) || ( argv[ i ].startsWith( "-" )))
      {

    //_________________________________________________________________
    // Strip the keyword separator.
    //-----------------------------------------------------------------
        String arg = argv[ i ].substring( 1 );
        // Splits on every ':' and drops empty pieces, so parm holds only the text up to the next
        // colon. TEXT and DEST re-read the rest of arg to keep colons: -text:a:b gives text "a:b"
        // while parm is "a".
        java.util.StringTokenizer st = new java.util.StringTokenizer( arg, ":" );

    //_________________________________________________________________
    // Examine keywords from the command line.
    //-----------------------------------------------------------------
        if ( st.countTokens() >= 2 )
        {
          String keyword = st.nextToken();
          String parm = st.nextToken();
          if ( keyword.equalsIgnoreCase( TEXT_KEYWORD ))
          {
            int keyLen = TEXT_KEYWORD.length();

            if ( arg.length() > ( keyLen + 1 ))
            {
              text = arg.substring( keyLen + 1 );
            }
            else
            {
              syntaxError = true;
              String msgTemplate = getString("BAD_PARM");
              Object prms[] = {TEXT_KEYWORD, parm};
              System.out.println( java.text.MessageFormat.format( msgTemplate, prms)) ;
            }
          }
          else if ( keyword.equalsIgnoreCase( SEV_KEYWORD ))
          {
            boolean found = false;
            int keyLen = SEV_KEYWORD.length();

            if ( arg.length() > ( keyLen + 1 ))
            {
              // Severity names are tried first, for indexes 0 to getSeverityCount()-1 and ignoring
              // case. A match stores that index.
              for ( int j = 0; j < com.syrerio.twg.alertmgr.TWGBaseEvent.getSeverityCount() && !found; ++j )
              {
                 if ( parm.equalsIgnoreCase(
                                  com.syrerio.twg.alertmgr.TWGBaseEvent.toStringSeverity( j )))
                 {
                   severity = (short)j;
                   found = true;
                 }
              }
            }
            // Without a name match, the value is read as a decimal number and accepted when it is
            // not above getSeverityCount().
            if ( ! found )
            {
              try
              {
                 severity = (short)( new Integer(parm)).intValue();
                 if ( severity <= com.syrerio.twg.alertmgr.TWGBaseEvent.getSeverityCount())
                   found = true;
              }
              catch ( NumberFormatException nfe ) {}
            }

            if ( ! found )
            {
              syntaxError = true;
              String msgTemplate = getString("BAD_PARM");
              Object prms[] = {"SEVERITY", parm};
              System.out.println( java.text.MessageFormat.format( msgTemplate, prms));
            }
          }
          else if ( keyword.equalsIgnoreCase( CAT_KEYWORD ))
          {
            boolean found = false;
            int keyLen = CAT_KEYWORD.length();
            if ( arg.length() >= ( keyLen + 1 ))
            {
              // The loop ends after its first pass: "0" leaves flags unchanged, and any other
              // value sets bit 0. The option is rejected only when getCategoryCount() is 0.
              for ( int j = 0; j < com.syrerio.twg.alertmgr.TWGBaseEvent.getCategoryCount() && !found; ++j )
              {
                 if ( parm.equalsIgnoreCase( "0" ))
                   flags |= 0;
                 else
                   flags |= 1;
                 found = true;
              }
            }
            if ( ! found )
            {
              syntaxError = true;
              String msgTemplate = getString("BAD_PARM");
              Object prms[] = {"CATEGORY", parm};
              System.out.println( java.text.MessageFormat.format( msgTemplate, prms));
            }
          }
          else if ( keyword.equalsIgnoreCase( TYPE_KEYWORD ))
          {
            int keyLen = TYPE_KEYWORD.length();

            if ( arg.length() > ( keyLen + 1 ))
            {
              // The text after "TYPE:" is used whole, so colons stay in it. For example,
              // "Storage.Disk.Full" gives family "Storage" and two qualifiers, while a value
              // without a dot is rejected.
              String event_type = new String( arg.substring( keyLen + 1 ));
              java.util.StringTokenizer st2 = new java.util.StringTokenizer(event_type,".");
              int count = st2.countTokens();
// The first token is the Familyname and the subsequent tokens are
// put in the Qualifier array.
              if (count >= 2)
              {
                family = new String(st2.nextToken());
                qualifiers = new String[count -1];
                for(int j=0;j<count-1;j++)
                {
                       qualifiers[j] = new String( st2.nextToken() );
                }
              }
              else
              {
                String msgTemplate = getString("BAD_PARM");
                Object prms[] = {"TYPE", parm};
                System.out.println( java.text.MessageFormat.format( msgTemplate, prms));
                syntaxError = true;
              }
            }
            else
            {
              String msgTemplate = getString("BAD_PARM");
              Object prms[] = {"TYPE", parm};
              System.out.println( java.text.MessageFormat.format( msgTemplate, prms));
              syntaxError = true;
            }
          }
          else if ( keyword.equalsIgnoreCase( UID_KEYWORD ))
          {
              // The value is read as hex, and BigInteger.longValue keeps its low 64 bits, stored
              // least significant byte first. For example, "0102030405060708" gives bytes 08 07 06
              // 05 04 03 02 01. Text that is not hex throws NumberFormatException, which this
              // branch does not catch.
              objectId = new byte[ 8 ];
              java.math.BigInteger big = new java.math.BigInteger(parm,16);
              long uniqueIdentifier = big.longValue();
              objectId[7] = (byte)((uniqueIdentifier >>>56 ) & 0xff);
              objectId[6] = (byte)((uniqueIdentifier >>>48 ) & 0xff );
              objectId[5] = (byte)((uniqueIdentifier >>>40 ) & 0xff );
              objectId[4] = (byte)((uniqueIdentifier >>>32 ) & 0xff );
              objectId[3] = (byte)((uniqueIdentifier >>>24 ) & 0xff );
              objectId[2] = (byte)((uniqueIdentifier >>>16 ) & 0xff );
              objectId[1] = (byte)((uniqueIdentifier >>>8 ) & 0xff );
              objectId[0] = (byte)((uniqueIdentifier >>>0 ) & 0xff );
          }
          else if ( keyword.equalsIgnoreCase( OBJECT_KEYWORD ))
          {

            System.out.println("parm is : " + parm);
            // Requires exactly 16 hex digits, stored in written order, so "0102030405060708" gives
            // bytes 01 to 08, the reverse of UID. Each pair is parsed as 0 to 255 and narrowed, so
            // "ff" becomes byte -1.
            if (parm.length() == 16)
            {
                objectId = new byte[ 8 ];
                try
                {
                  String s = new String(parm);
                  for (int j = 0; j<objectId.length; j++)
                  {
                     String t = new String(s.substring(j*2,(j+1)*2));
                     objectId[j] = (byte)Integer.parseInt(t,16);
                  }
                }
                catch (java.lang.NumberFormatException e)
                {
                  System.out.println("number format exception " + e);
                  String msgTemplate = getString("BAD_PARM");
                  Object prms[] = {"OBJECT", parm};
                  System.out.println( java.text.MessageFormat.format( msgTemplate, prms));
                  syntaxError = true;
                }
            }
            else
            {
              System.out.println("length not 16");
              String msgTemplate = getString("BAD_PARM");
              Object prms[] = {"OBJECT", parm};
              System.out.println( java.text.MessageFormat.format( msgTemplate, prms));
              syntaxError = true;
            }
          }
          else if ( keyword.equalsIgnoreCase( CORR_KEYWORD ))
          {
            // Under 16 characters keeps the decimal value within long range. The id builds a
            // correlator and sets flag bit 0, whereas a bare -CORR builds one without an id and
            // leaves flags alone.
            if ( parm.length() < 16 )
            {
              try
              {
                 long instId = (new Long(parm)).longValue();
                 correlator = new TWGEventCorrelator(25, instId );
                 flags |= 1;
              }
              catch (java.lang.NumberFormatException e)
              {
                String msgTemplate = getString("BAD_PARM");
                Object prms[] = {"CORR", ""};
                System.out.println( java.text.MessageFormat.format( msgTemplate, prms));
                syntaxError = true;
              }
            }
            else
            {
              syntaxError = true;
              String msgTemplate = getString("BAD_PARM");
              Object prms[] = {"CORR", ""};
              System.out.println( java.text.MessageFormat.format( msgTemplate, prms));
            }
          }
          else if ( keyword.equalsIgnoreCase( GROUP_KEYWORD ))
          {
            // Uses the same length limit and decimal parsing as CORR.
            if ( parm.length() < 16 )
            {
              try
              {
                 groupId = (new Long(parm)).longValue();
              }
              catch (java.lang.NumberFormatException e)
              {
                syntaxError = true;
                String msgTemplate = getString("BAD_PARM");
                Object prms[] = {"GROUP", parm};
                System.out.println( java.text.MessageFormat.format( msgTemplate, prms));
              }
            }
            else
            {
              syntaxError = true;
              String msgTemplate = getString("BAD_PARM");
              Object prms[] = {"GROUP", parm};
              System.out.println( java.text.MessageFormat.format( msgTemplate, prms));
            }
          }
          else if ( keyword.equalsIgnoreCase( LOOP_KEYWORD ))
          {
            int keyLen = LOOP_KEYWORD.length();
            // Fewer than 7 characters caps the count at 999999.
            if ( parm.length() < 7 )
            {
              try
              {
                 loopCount = (new Integer(parm)).intValue();
              }
              catch (java.lang.NumberFormatException e)
              {
                String msgTemplate = getString("BAD_PARM");
                Object prms[] = {"LOOP", parm};
                System.out.println( java.text.MessageFormat.format( msgTemplate, prms));
                syntaxError = true;
              }
            }
            else
            {
              syntaxError = true;
              String msgTemplate = getString("BAD_PARM");
              Object prms[] = {"LOOP", parm};
              System.out.println( java.text.MessageFormat.format( msgTemplate, prms));
            }
          }
          else if ( keyword.equalsIgnoreCase( DELAY_KEYWORD ))
          {
            int keyLen = DELAY_KEYWORD.length();
            // Delay in milliseconds, with the same 6-character limit as LOOP.
            if ( parm.length() < 7 )
            {
              try
              {
                 msecTimer = (new Integer(parm)).intValue();
              }
              catch (java.lang.NumberFormatException e)
              {
                String msgTemplate = getString("BAD_PARM");
                Object prms[] = {"DELAY", parm};
                System.out.println( java.text.MessageFormat.format( msgTemplate, prms));
                syntaxError = true;
              }
            }
            else
            {
              syntaxError = true;
              String msgTemplate = getString("BAD_PARM");
              Object prms[] = {"DELAY", parm};
              System.out.println( java.text.MessageFormat.format( msgTemplate, prms));
            }
          }
          else if ( keyword.equalsIgnoreCase( DEST_KEYWORD ))
          {
            int keyLen = DEST_KEYWORD.length();
            // The literals "@EventServer" and "TWGEvent" are stored as given. Anything else must
            // split into exactly two ':'-separated parts with a known protocol first, so an
            // address containing ':' is rejected. For "-dest:tcpip::host1" the parts are "tcpip"
            // and "host1", and destination becomes "TCPIP" plus the original text from the
            // separator on: "TCPIP::host1".
            java.util.StringTokenizer tokr = new java.util.StringTokenizer( arg.substring( keyLen +1 ),
                                              IPC_SEPARATOR );
            if (arg.substring(keyLen + 1).equals("@EventServer"))
            {
              destination = "@EventServer";
            }
            else if (arg.substring(keyLen + 1).equals("TWGEvent"))
            {
              destination = "TWGEvent";
            }
            else if (tokr.countTokens() == 2)
            {
              String protocol = tokr.nextToken();
              boolean validProtocol = false;
              for( int j=0;j<ipcs.length;j++)
              {
                if ( protocol.equalsIgnoreCase(ipcs[j]))
                  validProtocol = true;
              }
              // A single colon also yields two parts and is kept as written, e.g. "TCPIP:host1".
              if (validProtocol)
                destination = protocol.toUpperCase() + arg.substring( keyLen+protocol.length()+1);
              else
                syntaxError = true;
            }
            else
              syntaxError = true;
            if (syntaxError)
            {
                String msgTemplate = getString("BAD_PARM");
                Object prms[] = {"DEST", parm};
                System.out.println( java.text.MessageFormat.format( msgTemplate, prms));
            }
          }
          else if ( keyword.equalsIgnoreCase( LOCALE_KEYWORD ))
          {
            int keyLen = LOCALE_KEYWORD.length();
            // Needs exactly language and country, e.g. "-lang:en_GB" gives Locale("en","GB"). A
            // value with only a language is rejected.
            java.util.StringTokenizer tokr = new java.util.StringTokenizer(
                             arg.substring( keyLen + 1 ), LOCALE_SEPARATOR);
            if (tokr.countTokens() == 2)
            {
              String lang = tokr.nextToken();
              String ctry = tokr.nextToken();
              myLocale = new java.util.Locale(lang, ctry);
            }
            else
              syntaxError = true;
            if (syntaxError)
            {
                String msgTemplate = getString("BAD_PARM");
                Object prms[] = {"LANG", parm};
                System.out.println( java.text.MessageFormat.format( msgTemplate, prms));
            }
          } else if (  keyword.equalsIgnoreCase( INTEGERS_KEYWORD ))
          {
            // The text after "INTEGER:" is a pair list, e.g. -integer:count=5,size=7. The number
            // passed selects the detail type and must equal the TWGEventDetail constant that
            // toEventDetails' switch tests.
            String pairString = new String( arg.substring( INTEGERS_KEYWORD.length() +1 ));
            syntaxError = parseKeywordValuePairs( pairString,3,INTEGERS_KEYWORD);
          }
          else if (keyword.equalsIgnoreCase( LONGS_KEYWORD ))
          {
            String pairString = new String( arg.substring( LONGS_KEYWORD.length() +1 ));
            syntaxError = parseKeywordValuePairs( pairString, 4, LONGS_KEYWORD );
          }
          else if ( keyword.equalsIgnoreCase( STRINGS_KEYWORD ))
          {
            String pairString = new String( arg.substring( STRINGS_KEYWORD.length() +1 ));
            syntaxError = parseKeywordValuePairs( pairString, 9, STRINGS_KEYWORD );
          }
          else
          {
            String msgTemplate = getString("INVALID_KEYWORD");
            Object prms[] = {keyword};
            System.out.println( java.text.MessageFormat.format( msgTemplate, prms));
            syntaxError = true;
          }
        }
        else if ( st.countTokens() == 1 )
        {
            // Options without a value. Anything else here, including a valued keyword given
            // without its value such as "-text", is a syntax error.
            String keyword = st.nextToken();
            if ( keyword.equalsIgnoreCase( ADD_PUBLISHED_EVENT_DETAIL_KEYWORD ))
              addPublishDetailData = true;
            else if ( keyword.equalsIgnoreCase( ADD_EVENT_DETAIL_TWICE_KEYWORD ))
            {
              addEventDetailData = true;
              addEventDetailData2 = true;
            } else
              if ( keyword.equalsIgnoreCase( ADD_EVENT_DETAIL_KEYWORD ))
                addEventDetailData = true;
              else
                if ( keyword.equalsIgnoreCase( CORR_KEYWORD ))
                  correlator = new TWGEventCorrelator(25);
                else
                  if ( keyword.equalsIgnoreCase( ASYNC_KEYWORD ))
                     async = true;
                   else
                  {
                    syntaxError = true;
                    String msgTemplate = getString("BAD_PARM");
                    Object prms[] = {arg, ""};
                    System.out.println( java.text.MessageFormat.format( msgTemplate, prms));
                  }
          }
      }
    }

   // default to destination of EventServer
   if ( destination == null )
     destination = "@EventServer";

    //_________________________________________________________________
    // All required parameters entered?
    //-----------------------------------------------------------------
    if ( !syntaxError )
      if ( family == null )
      {
          // TYPE is the only required option: without it the run is rejected even when every given
          // option was valid.
          String msgTemplate = getString("MISS_DATA");
          Object prms[] = {getString("MISS_DATA_TYPE")};
          System.out.println( java.text.MessageFormat.format( msgTemplate, prms));
          syntaxError = true;
      }

    return syntaxError;
  }

  /**
   * Returns true on error, the opposite sense of toEventDetails' count. An empty list is rejected
   * before toPairs is reached, because toPairs reads the first character of its input.
   */
  private static boolean parseKeywordValuePairs( String pairString,
                                                 int dataType,
                                                 String keyword)
  {
     boolean syntaxError = false;
     int keyLen = keyword.length();
     if ( (pairString.length() ) > 0 )
     {
        // A count of 0 means some pair lacked '=' or its number failed to parse.
        if ( 0 == toEventDetails(pairString, dataType ))
           syntaxError = true;
     }
     else
     {
          syntaxError = true;
     }
     if ( syntaxError )
     {
          String msgTemplate = getString("BAD_PARM");
          Object prms[] = {keyword,pairString};
          System.out.println( java.text.MessageFormat.format( msgTemplate, prms));
     }
     return syntaxError;
  }

  /**
   * Builds one TWGEventDetail per name=value pair and appends it to details, using the name as
   * both id and label with the current myLocale. Returns the number of pairs, or 0 once a pair is
   * bad. Setting numPairs to 0 also ends the loop, so pairs after the bad one are not processed.
   */
  private static int toEventDetails(String pairString, int dataType )
  {
     TWGEventDetail detail = null;
     String pairs[] = toPairs(pairString);
     int numPairs = pairs.length;
     for ( int j = 0; j < numPairs; ++j )
     {
       java.util.StringTokenizer tokr = new java.util.StringTokenizer(pairs[j],EQUALITY_SEPARATOR);
       // StringTokenizer skips empty tokens, so consecutive '=' collapse. A pair like "a=" has
       // only one token and fails.
       if ( tokr.countTokens() >= 2)
       {
         String keyword = tokr.nextToken();
         String value = tokr.nextToken();
         // Example: "url=a=b" gives name "url" and value "a=b".
         while (tokr.hasMoreElements()) // put the = back in case it was embedded in value
         {
           value = value + EQUALITY_SEPARATOR + tokr.nextToken();
         }
         // A value that starts with a quote loses its first and last characters, so a quoted "p,q"
         // becomes p,q.
         if (value.charAt(0)=='\"')
         {
          value = value.substring(1,value.length()-1);
         }
         switch (dataType)
         {
           case TWGEventDetail.TYPE_INT:
             try
             {
               int intValue = new Integer( value ).intValue();
               detail = new TWGEventDetail(keyword,
                                           keyword,
                                           myLocale,
                                           null,
                                           intValue);
             }
             catch ( java.lang.NumberFormatException nfe )
             {
                numPairs = 0;
             }
             break;
           case TWGEventDetail.TYPE_LONG:
             try
             {
               long longValue = (new Long( value )).longValue();
               detail = new TWGEventDetail( keyword,
                                            keyword,
                                            myLocale,
                                            null,
                                            longValue);
             }
             catch ( java.lang.NumberFormatException nfe )
             {
               numPairs = 0;
             }
             break;
           case TWGEventDetail.TYPE_STRING:
             detail = new TWGEventDetail( keyword,
                                          keyword,
                                          myLocale,
                                          null,
                                          value);
             break;
           default:
             break;
         }
         if ( detail != null )
           details.addElement(detail);
       }
       else
         numPairs = 0;

     }
     return numPairs;
  }

  /**
   * Splits on commas that are outside double quotes. A piece that starts with a quote has its
   * first and last characters removed, while quotes inside a piece are left for toEventDetails.
   * Example: s=x,t="p,q" gives s=x and t="p,q".
   */
  private static String[] toPairs(String str)
  {
    boolean inquotes = false;
    java.util.Vector v = new java.util.Vector();
    int startindex = 0;
    for(int i=0;i<str.length();i++)
    {

     // Each quote toggles the state, so commas between a pair of quotes stay inside the current
     // piece.
     if(str.charAt(i)=='\"') {
       if(inquotes)
         inquotes = false;
       else
         inquotes = true;
       }

     // A comma ends a pair only outside quotes.
     if(str.charAt(i)==',' && inquotes==false)
     {
       String stringtobeadded = str.substring(startindex,i);
       if (stringtobeadded.charAt(0)=='\"')
       {
         stringtobeadded = stringtobeadded.substring(1,stringtobeadded.length()-1);
       }
       v.add(stringtobeadded);
         startindex = i+1;
      }
     } //for
     // Now extract the last one
     String stringtobeadded = str.substring(startindex);
     // The text after the last outside comma, or the whole string when there is none, is the final
     // piece.
     if (stringtobeadded.charAt(0)=='\"')
     {
         stringtobeadded = stringtobeadded.substring(1,stringtobeadded.length()-1);
     }
     v.add(stringtobeadded);
    // Now change to Array.
     int count = 0;
     String pairs[] = new String[v.size()];
     java.util.Enumeration e = v.elements();
     while (e.hasMoreElements()) {
       pairs[count++] = (String) e.nextElement();
     }
    return pairs;
  }

  /**
   * Prints the HELP_TEXT lines, then the severity section, then the HELP_TXT lines. Each numbered
   * run ends at the first missing key, so keys must be consecutive from 0.
   */
  private static void printHelp()
  {
    if (geneventBundle == null)
    {
      geneventBundle = ResourceBundle.getBundle(GENEVENT_BUNDLE);
    }
    String keyword = new String(HELPTEXT_PREFIX);
    int i;
    String msgTemplate;
    if (geneventBundle != null)
    {
      boolean notDone = true;
      i = 0;
      while (notDone)
      {
        try
        {
           System.out.println(geneventBundle.getString(keyword+i));
        }
        catch (java.util.MissingResourceException mre)
        {
           notDone = false;
        }
        i++;
      }
    }

    msgTemplate = getString("HELP_SEV");
    System.out.println(msgTemplate);
    String prms[] = new String[1];
    msgTemplate = getString("HELP_SEVDEF");
    // The default shown is index 5, the initial value of the severity field.
    prms[0] = com.syrerio.twg.alertmgr.TWGBaseEvent.toStringSeverity( 5 );
    System.out.println( java.text.MessageFormat.format( msgTemplate, prms));

    msgTemplate = getString("HELP_SEVTYPE");
    int sevCount = com.syrerio.twg.alertmgr.TWGBaseEvent.getSeverityCount();
    // One HELP_SEVTYPE line per severity name, in index order.
    for ( i = 0; i < sevCount; ++i )
    {
      prms[0] = com.syrerio.twg.alertmgr.TWGBaseEvent.toStringSeverity( i );
      System.out.println( java.text.MessageFormat.format( msgTemplate, prms));
    }

    keyword = new String(HELPTXT2_PREFIX);
    if (geneventBundle != null)
    {
      boolean notDone = true;
      i = 0;
      while (notDone)
      {
        try
        {
           System.out.println(geneventBundle.getString(keyword+i));
        }
        catch (java.util.MissingResourceException mre)
        {
           notDone = false;
        }
        i++;
      }
    }
  }

  /**
   * Returns the bundle text for sname, or "<string 'sname' not found>" for a missing key. The
   * first call finds geneventBundle null, catches the resulting NullPointerException, loads the
   * bundle and retries. A failed load also yields that placeholder, because getBundle reports it
   * as MissingResourceException.
   */
  private static final String getString(String sname)
  {
    String s;
    try
    {
    s = geneventBundle.getString( sname );
    }
    catch (java.util.MissingResourceException mre)
    {
      s = "<string '" + sname + "' not found>";
    }
    catch (java.lang.NullPointerException npe)
    {
      try
      {
        geneventBundle = ResourceBundle.getBundle(GENEVENT_BUNDLE);
        s = geneventBundle.getString( sname );
        }
      catch (java.util.MissingResourceException mre)
      {
        s = "<string '" + sname + "' not found>";
      }
      catch (java.lang.NullPointerException npe2)
      {
        s = "<bundle not found>";
      }
    }
    return s;
  }
  /**
   * Produces two lowercase hex digits per byte from buf[begin] through buf[begin+len-1], e.g.
   * {0x0A, (byte)0xFF} gives "0aff". The 0xff mask keeps a negative byte from widening to eight
   * digits.
   */
  static public String toString (byte buf[] , int begin, int len)
  {
     int l = begin + len;
     String s = "";
     for (int i = begin ; i < l ; i++)
     {
        String b = Integer.toHexString(0xff&buf[i]);
        if (b.length() < 2)
           b = "0" + b;
        s = s + b;
     }
     return s;
  }

  static public String toString (byte buf[] )
  {
    return toString(buf, 0, buf.length);
  }

  /**
   * Reads bytes most significant first and never more than 8 of them. With begin 0, {0x01, 0x02}
   * gives (1 << 8) + 2 = 258.
   */
  static public long toLong (byte buf[], int begin, int len)
  {
     int ll = 8;
     int l = begin + (( len > ll ) ? ll : len);

     long v = 0;
     for (int i = begin ; i < l ; i++)
     {
        v += ((0xffL & buf[i]) << (( len - i - 1) << 3 ));
     }
     return v;
  }

  static public long toLong (byte buf[] )
  {
    return toLong(buf, 0, buf.length);
  }

}
