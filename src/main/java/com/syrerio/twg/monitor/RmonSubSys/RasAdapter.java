/*
 * Wraps TWGRas tracing so callers log entry, exit, debug and error lines, all at level 512L and
 * prefixed with "Class.method: ". A caller gets an instance from an entry method, which logs
 * "Entering" and stores the method name. The caller then uses that instance for debug and error
 * lines and finishes with exit or exitH. The static Alone methods log without an instance,
 * building the prefix from the passed object on each call. Every logging call is gated by the
 * single static flag cEnabled, which each construction reloads from RmonProperties.
 */
package com.syrerio.twg.monitor.RmonSubSys;

import com.syrerio.twg.libs.GpUtil;
import com.syrerio.twg.log.TWGRas;

/**
 * Simplify RAS interface to TWGRas,
 * and improve error formatting.
 */

public class RasAdapter
{
  /**
   * Shared by all instances and the static methods. It stays false until the first RasAdapter is
   * built, so Alone calls made before any entry log nothing.
   */
  private static boolean cEnabled;


  private String iClassName;
  private String iMethodName;
  private String iMethodDetail;

  /**
   * Placeholder set as the method name before entryInit runs and again after exit, so a debug or
   * error call made outside an entry–exit pair still names its class.
   */
  private static final String INVALID = "unknown method (Error: RasAdapter entry missing) ";
  private String iInvalid;


  private RasAdapter(Object obj)
  {
    this(GpUtil.getClassNameOnly(obj));
  }


  private RasAdapter(String className)
  {
    iMethodName = INVALID;
    iMethodDetail = INVALID;

    // Re-read on every construction, so a change to the property takes effect at the next entry
    // call.
    cEnabled = RmonProperties.getRasEnable();

    iClassName = className;

    iInvalid = iClassName + "." + INVALID;
  }


  public static final RasAdapter entry(String className, String methodName, String methodDescription)
  {
    RasAdapter ra = entryInit(new RasAdapter(className), methodName, methodDescription);

    if (cEnabled) TWGRas.entry(512L, entryText(ra));

    return ra;
  }


  public static final RasAdapter entry(Object obj, String methodName, String methodDescription)
  {
    RasAdapter ra = entryInit(new RasAdapter(obj), methodName, methodDescription);

    if (cEnabled) TWGRas.entry(512L, entryText(ra));

    return ra;
  }


  /**
   * Unlike the other entry methods, this one overwrites the shared flag with enable after
   * construction. The choice then holds for every instance and Alone call until another RasAdapter
   * is built.
   */
  public static final RasAdapter entry(Object obj, String methodName, String methodDescription, boolean enable)
  {
    RasAdapter ra = entryInit(new RasAdapter(obj), methodName, methodDescription);

    cEnabled = enable;
    if (cEnabled) TWGRas.entry(512L, entryText(ra));

    return ra;
  }


  public static final RasAdapter entryH(Object obj, String methodName, String methodDescription)
  {
    RasAdapter ra = entryInit(new RasAdapter(obj), methodName, methodDescription);

    if (cEnabled) TWGRas.entryH(512L, entryText(ra));

    return ra;
  }


  private static final RasAdapter entryInit(RasAdapter ra, String methodName, String methodDescription)
  {
    ra.iMethodName = formName(ra.iClassName, methodName);
    ra.iMethodDetail = ra.iMethodName + " " + methodDescription;

    return ra;
  }


  private static final String formName(String className, String methodName)
  {
    // Example: ("Stat", "run") gives "Stat.run: ". Because of the trailing colon and space, err
    // appends the message directly, while debugText still inserts one more space.
    return className + "." + methodName + ": ";
  }


  private static final String formName(Object obj, String methodName)
  {
    return formName(GpUtil.getClassNameOnly(obj), methodName);
  }


  private static final String entryText(RasAdapter ra)
  {
    return "Entering " + ra.iMethodDetail;
  }


  public final void exit()
  {
    if (cEnabled) TWGRas.exit(512L, exitText());
  }


  public final void exitH()
  {
    if (cEnabled) TWGRas.exitH(512L, exitText());
  }


  private final String exitText()
  {
    String t = "Exiting " + iMethodDetail;
    // Resets both names to iInvalid once the text is built, so an instance serves one entry–exit
    // pair; any later debug or error through it carries the placeholder.
    iMethodDetail = iMethodName = iInvalid;

    return t;
  }


  public final void debug(String message)
  {
    dbg(iMethodName, message);
  }


  private static final void dbg(String methodName, String message)
  {
    if (cEnabled) TWGRas.debug(512L, debugText(methodName, message));
  }


  public static final void debugAlone(Object obj, String methodName, String message)
  {
    dbg(formName(obj, methodName), message);
  }


  public final void debugH(String message)
  {
    dbgH(iMethodName, message);
  }


  private static final void dbgH(String methodName, String message)
  {
    if (cEnabled) TWGRas.debugH(512L, debugText(methodName, message));
  }


  public static final void debugHAlone(Object obj, String methodName, String message)
  {
    dbgH(formName(obj, methodName), message);
  }


  private static final String debugText(String methodName, String detail)
  {
    return methodName + " " + detail;
  }


  public final void error(String message)
  {
    err(iMethodName, message);
  }


  private static final void err(String methodName, String message)
  {
    if (cEnabled) TWGRas.error(512L, methodName + message);
  }


  public static final void errorAlone(Object obj, String methodName, String message)
  {
    err(formName(obj, methodName), message);
  }


  public final void error(String exceptionName, Exception e)
  {
    err(iMethodName, exceptionName, e);
  }


  public static final void err(String methodName, String exceptionName, Exception e)
  {
    if (cEnabled) TWGRas.error(512L, methodName + exceptionName, e);
  }


  public static final void errorAlone(Object obj, String methodName, String exceptionName, Exception e)
  {
    err(formName(obj, methodName), exceptionName, e);
  }


  public static final boolean isRegAlone()
  {
    // True only when tracing is on here and TWGRas has debug enabled at level 512L, letting a
    // caller skip building a message that would be dropped.
    return cEnabled && TWGRas.isDebugEnabled(512L);
  }


  public static final boolean isHighAlone()
  {
    return cEnabled && TWGRas.isDebugEnabledH(512L);
  }


  public final boolean isReg()
  {
    return isRegAlone();
  }


  public final boolean isHigh()
  {
    return isHighAlone();
  }
}
