package com.syrerio.tec.eif;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * This class contains all of the message keys and a function
 * for obtaining formatted message text.
 * <p>
 * g(String) is used for messages with no substituted values.
 * g(String, String[]) is used for messages with substituted values.
 */
class MD {

  /*
   * The keys into the default message catalogs.  These should match the
   * text within the double quotes in the following places:
   *   +  EIFResources.java
   * To be able to find any string in these files, queries of the following
   * form may be useful:
   *   find . | grep '\.java$' | xargs fgrep MD.
   *   find . | grep '\.java$' | xargs fgrep "MD\."
   *   find . | grep '\.java$' | xargs fgrep "BadServerPort1"
   */
  public static final String MissingRsrc = "MissingRsrc";
  /**
   * Each constant's value must equal its key string in EIFResources; a mismatch falls through to
   * the MissingRsrc message at runtime.
   */
  public static final String IllCharInKey = "IllCharInKey";
  public static final String MissingDelim = "MissingDelim";
  public static final String SyntaxError = "SyntaxError";
  public static final String CaughtIOE = "CaughtIOE";
  public static final String BadBufEvtMaxSize = "BadBufEvtMaxSize";
  public static final String BadBufEvtPath = "BadBufEvtPath";
  public static final String BadBufferFlushRate = "BadBufferFlushRate";
  public static final String BadEventMaxSize = "BadEventMaxSize";
  public static final String BadRetryInterval = "BadRetryInterval";
  public static final String BadServerLocation = "BadServerLocation";
  public static final String NoValServerPort = "NoValServerPort";
  public static final String BadServerPort1 = "BadServerPort1";
  public static final String BadServerPort2 = "BadServerPort2";
  public static final String LenMismatch = "LenMismatch";
  public static final String NonIntForKey = "NonIntForKey";
  public static final String NotAnInt = "NotAnInt";
  public static final String BadFilter = "BadFilter";
  public static final String BadEventLen = "BadEventLen";
  public static final String FileInaccessible = "FileInaccessible";
  public static final String CacheNoOpen = "CacheNoOpen";
  public static final String CacheMethodFailed = "CacheMethodFailed";
  public static final String DropBadEvent = "DropBadEvent";
  public static final String PostemsgUsage = "PostemsgUsage";
  public static final String PostemsgBadSev = "PostemsgBadSev";
  public static final String PostemsgBadMsg = "PostemsgBadMsg";
  public static final String PostemsgMultDefSlot = "PostemsgMultDefSlot";
  public static final String PostemsgBadSlotValPair = "PostemsgBadSlotValPair";
  public static final String PostemsgBadClsName = "PostemsgBadClsName";
  public static final String PostemsgBadSrcVal = "PostemsgBadSrcVal";
  public static final String PostemsgCfgNoExist = "PostemsgCfgNoExist";
  public static final String PostemsgCfgNoRead = "PostemsgCfgNoRead";
  public static final String PostemsgCfgBad = "PostemsgCfgBad";
  public static final String PostemsgBadSend = "PostemsgBadSend";
  public static final String UnsuppEncoding = "UnsuppEncoding";
  public static final String UnknownHost = "UnknownHost";
  public static final String PortmapFailed = "PortmapFailed";
  public static final String ConnectFailed = "ConnectFailed";
  public static final String BadSockWrite = "BadSockWrite";
  public static final String BadSockClose = "BadSockClose";
  public static final String UnsuppEncoding2 = "UnsuppEncoding2";
  public static final String PostemsgUnkwnOrigin = "PostemsgUnkwnOrigin";

  /**
   * Loaded once at class initialisation; a missing bundle would fail here rather than in g().
   */
  private static final ResourceBundle rb =
    EIFResources.getBundle("com.syrerio.tec.eif.EIFResources");

  /**
   * Gets a message without substitution parameters.
   * Same as g(key, null)
   * @param key the message key whose message is to be gotten
   * @return   The actual message corresponding to the key.
   */
  public static final String g(String key) {
    // With null args the text is returned unformatted, so quote characters and braces in the
    // catalog are not processed by MessageFormat.
    return g(key, null);
  }

  /**
   * Gets a message with substitution parameters.
   *
   * @param key the message key whose message is to be gotten
   * @param args the objects to substitute into the formatted message
   * @return   The actual message corresponding to the key.
   */
  public static final String g(String key, Object[] args) {
    String msg = null;
    try {
      msg = rb.getString(key);
    } catch (MissingResourceException e) {
      // Stops recursion: if MissingRsrc itself is absent, a fixed string is returned instead of
      // looking it up again.
      if (key.equals(MissingRsrc)) {
        return "The EIF resource '" + MissingRsrc + "' is not available.";
      } else {
        // Reports the missing key through the MissingRsrc message, e.g. key "Foo" yields a message
        // naming "Foo".
        return g(MissingRsrc, new String[] {key});
      }
    }
    if (args != null) {
      // MessageFormat treats single quotes as escapes, so apostrophes in catalog text must be
      // doubled to survive substitution.
      return MessageFormat.format(msg, args);
    } else {
      return msg;
    }
  }

  /**
   * Main method for testing.
   */
  public static void main(String [] argv) {
    try {
      String [] args = null;
      // Arguments after the first become substitution parameters; with only a key, args stays null
      // and the text is returned unformatted.
      if (argv.length > 1) {
        args = new String[argv.length - 1];
        System.arraycopy(argv, 1, args, 0, args.length);
      }
      // With no arguments argv[0] throws, which the catch below reports.
      System.out.println(g(argv[0], args));
    } catch (Exception e) {
      System.err.println("Caught exception: " + e);
    }
  }
}
