/*
 * Supplies the default text for every message the package reports, as a ListResourceBundle whose
 * static table pairs a message key with a MessageFormat pattern. MD loads this bundle by its fully
 * qualified class name and fetches patterns with ResourceBundle.getString. Each key string here
 * must therefore equal the value of the matching MD constant. A key missing from the table makes
 * MD return the MissingRsrc text with that key filled in. Callers fill placeholders such as {0}
 * and {1} from a String array in the same order, so ConnectFailed expects the server first and the
 * port second.
 */
package com.syrerio.tec.eif;

import java.util.ListResourceBundle;

/**
 * EIFResources contains the default messages used when formatting messages.
 */
public class EIFResources extends ListResourceBundle {

  /**
   * ListResourceBundle.getContents() implementation.
   */
  public final Object[][] getContents() {
    // Returns the shared static array itself, not a copy. ListResourceBundle reads it when it
    // first builds its key lookup and then answers getString from that lookup. Each row must hold
    // a String key in column 0 and its pattern in column 1. A pattern is formatted only when MD is
    // given arguments, so placeholder-free texts like BadRetryInterval come back exactly as
    // written.
    return contents;
  }

  // The message map:
  // Maps from message keys to MessageFormat values.
  private static final Object[][] contents = new Object[][] {
    { "MissingRsrc",
      "Resource \"{0}\" is not available." },
    { "IllCharInKey",
      "Illegal character in the key \"{0}\"." },
    { "MissingDelim",
      "Missing '=' delimiter in \"{0}\"." },
    { "SyntaxError",
      "Syntax error in \"{0}\"." },
    { "CaughtIOE",
      "Caught an IOException while parsing the configuration file: {0}" },
    { "BadBufEvtMaxSize",
      "BufEvtMaxSize must be at least 8K." },
    { "BadBufEvtPath",
      "BufEvtPath must be set if event buffering is turned on." },
    { "BadBufferFlushRate",
      "BufferFlushRate must be >= 0." },
    { "BadEventMaxSize",
      "EventMaxSize must be between 256 and " +
      "4096 inclusive." },
    { "BadRetryInterval",
      "RetryInterval must be >= 0." },
    { "BadServerLocation",
      "ServerLocation is required if using non-TME communications." },
    { "NoValServerPort",
      "ServerPort specified without a value in the configuration file." },
    { "BadServerPort1",
      "All entries for ServerPort must be integers." },
    { "BadServerPort2",
      "All entries for ServerPort must be >= 0." },
    { "LenMismatch",
      "Length mismatch between the values of ServerPort and ServerLocation." },
    { "NonIntForKey",
      "Non-integer value \"{0}\" specified for the key \"{1}\"." },
    { "NotAnInt",
      "The string \"{0}\" does not represent an integer." },
    { "BadFilter",
      "Illegal event filter string \"{0}\"." },
    { "BadEventLen",
      "Event \"{0}\" is not long enough to be a valid event.  Not sending." },
    { "FileInaccessible",
      "Caught a security exception accessing \"{0}\": {1}" },
    { "CacheNoOpen",
      "Could not open the event buffer file \"{0}\"." },
    { "CacheMethodFailed",
      "Event buffer file \"{0}\" is corrupt or file i/o is failing." },
    { "DropBadEvent",
      "Dropping an event because it is ill-formed: {0}" },
    { "PostemsgUsage",
      "Usage: com.syrerio.tec.eif.TECAgent '{TME | NONTME}'\n" +
      "          '{ -S <server> | -f <config_file> }' [-r <severity>]\n" +
      "          [-m <message>] [<slot_name=value>,...] <class> <source>" },
    { "PostemsgBadSev",
      "Illegal value \"{0}\" for the severity." },
    { "PostemsgBadMsg",
      "Illegal value \"{0}\" for the message." },
    { "PostemsgMultDefSlot",
      "The slot \"{0}\" is defined twice." },
    { "PostemsgBadSlotValPair",
      "Badly formed slot/value pair: {0}={1}" },
    { "PostemsgBadClsName",
      "The name \"{0}\" is not a legal class name." },
    { "PostemsgBadSrcVal",
      "Illegal value \"{0}\" for the source." },
    { "PostemsgCfgNoExist",
      "The configuration file \"{0}\" does not exist." },
    { "PostemsgCfgNoRead",
      "The configuration file \"{0}\" is not readable." },
    { "PostemsgCfgBad",
      "There is a syntax error in the configuration file: {0}" },
    { "PostemsgBadSend",
      "The event could not be sent or written to the buffer file \"{0}\"." },
    { "UnsuppEncoding",
      "Character encoding \"{0}\" is not supported." },
    { "UnknownHost",
      "Could not look up the IP address for the host \"{0}\"." },
    { "PortmapFailed",
      "The portmapper call to server \"{0}\" failed." },
    { "ConnectFailed",
      "Failed to connect to port {1} on server \"{0}\"." },
    { "BadSockWrite",
      "Caught an IOException when writing to a socket: {0}" },
    { "BadSockClose",
      "Caught an IOException when closing a socket: {0}" },
    { "UnsuppEncoding2",
      "Character encoding \"{0}\" is not supported. Using the platform "
      + "default \"{0}\" instead." },
    { "PostemsgUnkwnOrigin",
      "Unable to get local IP address to set as origin of the event." }
  };
}
