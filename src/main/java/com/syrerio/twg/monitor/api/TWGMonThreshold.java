package com.syrerio.twg.monitor.api;

import com.syrerio.twg.log.TWGRas;
import com.syrerio.twg.monitor.TWGMonThresholdId;

import java.util.Locale;

/******************************************************************************/
/**
* The container for thresholds defined to the Monitor agent.
* In addition to the numeric or string threshold data, this includes
* the name, send delay, target group, semantics (changed vs. high/low), 
* enabled/disabled and other attributes of the threshold itself.
*/
public class TWGMonThreshold 
  {
  /*-------------------------*/
  /*   T H R E S H O L D S   */
  /*-------------------------*/
  public static final byte INVALID_THRESHOLD = 0;
  public static final byte NUMERIC_THRESHOLD = 1;
  public static final byte STRING_THRESHOLD = 2;
  public static final byte ENUMERATED_THRESHOLD = 8;

  /*--------------------------------------*/
  /* C H A N G E - B A S E D   S T A T E  */
  /*--------------------------------------*/
  public static final byte INVALID_STATE_THRESHOLD = 0x0;
  /**
   * The state values are bit flags: ERROR_THRESHOLD is HIGH_ERROR | LOW_ERROR (0x1|0x2 = 0x3), and
   * WARNING_THRESHOLD is HIGH_WARNING | LOW_WARNING (0x4|0x8 = 0xC).
   */
  public static final byte HIGH_ERROR_THRESHOLD = 0x1;
  public static final byte LOW_ERROR_THRESHOLD = 0x2;
  public static final byte ERROR_THRESHOLD = 0x3;
  public static final byte HIGH_WARNING_THRESHOLD = 0x4;
  public static final byte LOW_WARNING_THRESHOLD = 0x8;
  public static final byte WARNING_THRESHOLD = 0xC;
  public static final byte NORMAL_THRESHOLD = 0x10;

  /*----------------------*/
  /* M O D I F I E R S    */
  /*----------------------*/
  public static final byte CHANGED_THRESHOLD = 0x20;

  /*****************************/
  /*   G L O B A L   F I E L D S   */
  /*****************************/
  private boolean valid = false;
  /**
   * Every setter below clears valid, so isValid() stays true only until the next change after a
   * passing isAcceptable().
   */
  private boolean enabled = false;
  private boolean enumerated = false;
  private boolean changeBased = false;
  private int groupID; 
  private long systemID;
  private int resendDelay;
  private int sendDelay;
  private int queueDepth = 0;
  /**
   * dataType is set by setDoubleData and setStringData; getDataType() returns 0 (INVALID_THRESHOLD)
   * until one of them is called.
   */
  private byte dataType;
  private byte changedSeverity;
  private String threshName;
  private String text;
  private Locale locale;
  private TWGMonThresholdId threshID = null;
  private TWGMonPath programaticPath = null;
  private TWGMonPath displayablePath = null;
  
  /********************************/
  /*   I N T E R N A L   &   P R I V A T E   */
  /********************************/
  // numeric threshold data
  private TWGMonDoubleThresholdData numThresh = null;

  // string threshold data
  private TWGMonStringThresholdData strThresh = null;
  
  /*----------------------*/
  /* C O N S T R U C T O R S */
  /*----------------------*/
  /**
  * Normal constructor - builds a blank threshold to be populated later
  */
  public TWGMonThreshold()
    {
    valid = false;
    // A blank threshold always gets a fresh id, so isNewThreshold() can call into threshID without
    // a null check.
    this.threshID = new TWGMonThresholdId();
    } // end - TWGMonThreshold()


  /**
  * Alternate constructor - uses the given threshold id
  */
  /*friendly*/ TWGMonThreshold(final TWGMonThresholdId thresholdId)
    {
    valid = false;
    // Unlike the public constructor and setThreshId, this keeps a null id as given, and
    // isNewThreshold() would then throw NullPointerException.
    this.threshID = thresholdId;
    } // end - TWGMonThreshold(TWGMonThresholdId)

  /*-----------------------*/
  /* S E T   M E T H O D S */
  /*-----------------------*/
  /**
  * Sets the numeric data values for the threshold.  There are no checks.
  */
  public void setDoubleData(final TWGMonDoubleThresholdData data)
    {
    this.numThresh = data;
    this.dataType = NUMERIC_THRESHOLD;
    valid = false;
    } // end - setDoubleData(TWGMonDoubleThresholdData)

  public void setStringData(final TWGMonStringThresholdData data)
    {
    this.strThresh = data;
    this.dataType = STRING_THRESHOLD;
    valid = false;
    } // end - setStringData(TWGMonStringThresholdData)

  public void setEnabled(boolean enable)
    {
    this.enabled = enable;
    valid = false;
    } // end - setEnabled(boolean)

  public void setEnumerated(boolean enumerated)
    {
    this.enumerated = enumerated;
    valid = false;
    } // end - setEnumerated(boolean)

  /**
   * The default severity 0xC is WARNING_THRESHOLD, one of the three values isAcceptable() allows
   * for a change-based threshold.
   */
  public void setChangeBased(boolean changeType)
    {
    // default is always warning
    setChangeBased(changeType, (byte)0xC);
    } // end - setChangeBased(boolean)

  /**
   * The severity is stored unchecked; a value other than WARNING, ERROR or NORMAL is only caught
   * by isAcceptable().
   */
  public void setChangeBased(boolean changeType, byte monSeverity)
    {
    this.changeBased = changeType;
    changedSeverity = monSeverity;
    valid = false;
    } // end - setChangeBased(boolean, byte)

  public void setTargetGroupID(int parm)
    {
    this.groupID = parm;
    valid = false;
    } // end - setTargetGroupID(int)

  public void setTargetSystemID(long parm)
    {
    this.systemID = parm;
    valid = false;
    } // end - setTargetSystemID(long)

  public void setResendDelay(int parm)
    {
    this.resendDelay = parm;
    valid = false;
    } // end - setResendDelay(int)

  public void setSendDelay(int parm)
    {
    this.sendDelay = parm;
    valid = false;
    } // end - setSendDelay(int)

  public void setQueueDepth(int parm)
    {
    this.queueDepth = parm;
    valid = false;
    } // end - setQueueDepth(int)

  public void setLocale(Locale parm)
    {
    this.locale = parm;
    valid = false;
    } // end - setLocale(Locale)

  public void setName(String parm)
    {
    this.threshName = parm;
    valid = false;
    } // end - setName(String)

  public void setDescription(String parm)
    {
    this.text = parm;
    valid = false;
    } // end - setDescription(String)

  public void setThreshId(TWGMonThresholdId parm)
    {
    // A null id is replaced by a fresh unset id, which makes the threshold count as new again.
    if(parm != null)
      {
      this.threshID = parm;
      }
    else
      {
      this.threshID = new TWGMonThresholdId();
      } // end - if(parm != null)

    valid = false;
    } // end - setThreshId(TWGMonThresholdId)

  public void setProgramaticPath(final TWGMonPath path)
    {
    this.programaticPath = path;

    valid = false;
    } // end - setProgramaticPath(TWGMonPath)

  /**
   * The locale is stored with the displayable path and overwrites any value set by setLocale.
   */
  public void setDisplayablePath(final TWGMonPath path, final Locale locale)
    {
    this.displayablePath = path;
    this.locale = locale;

    valid = false;
    } // end - setDisplayablePath(TWGMonPath, Locale)

  /*----------------------------------*/
  /* G E T   M E T H O D S (a.k.a accessors) */
  /*----------------------------------*/
  public boolean isEnabled()
    {
    return this.enabled;
    } // end - isEnabled()

  public boolean isEnumerated()
    {
    return this.enumerated;
    } // end - isEnumerated()

  public boolean isChangeBased()
    {
    return this.changeBased;
    } // end - isChangeBased()
 
  public byte getChangeBasedSeverity()
    {
    return this.changedSeverity;
    } // end - getChangeBasedSeverity()

  public TWGMonThresholdId getID()
    {
    return this.threshID;
    } // end - getID()

  public byte getDataType()
    {
    return this.dataType;
    } // end - getDataType()

  public int getTargetGroupID()
    {
    return this.groupID;
    } // end - getTargetGroupID()

  public long getTargetSystemID()
    {
    return this.systemID;
    } // end - getTargetSystemID()

  public int getResendDelay()
    {
    return this.resendDelay;
    } // end - getResendDelay()

  public int getSendDelay()
    {
    return this.sendDelay;
    } // end - getSendDelay()

  public int getQueueDepth()
    {
    return this.queueDepth;
    } // end - getQueueDepth()

  public Locale getDispPathLocale()
    {
    return this.locale;
    } // end - getDispPathLocale()

  public String getName()
    {
    return this.threshName;
    } // end - getName()

  public String getDescription()
    {
    return this.text;
    } // end - getDescription() 

  public TWGMonDoubleThresholdData getDoubleData()
    {
    return this.numThresh;
    } // end - getDoubleData()

  public TWGMonStringThresholdData getStringData()
    {
    return this.strThresh;
    } // end - getStringData()

  public TWGMonPath getProgPath()
    {
    return this.programaticPath;
    } // end - getProgPath()

  public TWGMonPath getDispPath()
    { 
	  return this.displayablePath;
	  } // end - getDispPath()
  
  /*---------------------------*/
  /*   O T H E R   M E T H O D S   */
  /*---------------------------*/
  /**
   * Is this threshold valid, i.e. was it last checked as acceptable
   * and not modified since.
   * @return boolean 
   */
  public boolean isValid()
    {
    return valid ;
    } // end - isValid()


  /**
   * Checks the threshold and records the result in valid, so this is the only place valid becomes
   * true.
   */
  public boolean isAcceptable()
    {
    boolean isNotAcceptable = false;

    // A change-based threshold is judged on its severity alone; its numeric and string data are
    // not looked at.
    if(changeBased)
      {
      // All the possible severity values for a change based threshold
      switch(changedSeverity)
        {
        // Only the combined values pass: a single-sided flag such as HIGH_ERROR_THRESHOLD (0x1) is
        // rejected.
        case WARNING_THRESHOLD:
        case ERROR_THRESHOLD:
        case NORMAL_THRESHOLD:
          break;
  
        // it should've been one of the above
        default:
          isNotAcceptable = true;
          break;
  
        } // end - switch(changedSeverity)

      } // end - if(changeBased)
    else
      { // check most of the basic fields
      // A data-based threshold needs at least one kind of data, and each kind present must pass
      // its own check.
      if((this.numThresh == null) && (this.strThresh == null))
        {
        isNotAcceptable = true;
        } // end - if((numThresh == null) && (strThresh == null))

      if((this.numThresh != null) && !this.numThresh.isAcceptable())
        {
        isNotAcceptable = true;
        } // end - if((numThresh != null) && !numThresh.isAcceptable())

      if((this.strThresh != null) && !this.strThresh.isAcceptable())
        {
        isNotAcceptable = true;
        } // end - if((strThresh != null) && !strThresh.isAcceptable())

      } // end - if(changeBased) else ...

    // check for blank/null values too
    isNotAcceptable |= (this.threshName == null) ? true : this.threshName.trim().equals("");
    // A zero delay or queue depth is accepted; only negative values fail.
    isNotAcceptable |= (this.sendDelay < 0) || (this.resendDelay < 0);

    isNotAcceptable |= (this.queueDepth < 0);

    // Both paths and the locale are required for every threshold, change-based or not.
    isNotAcceptable |= (this.programaticPath == null) ||
                       (this.displayablePath == null) ||
                       (this.locale == null);
    if(isNotAcceptable)
      {
      valid = false;  // this clears out any previously valid setting
      }
    else
      {
      valid = true;
      } // end - if(isNotAcceptable) else ...

    return !isNotAcceptable;
    } // end - isAcceptable()


  public boolean isNewThreshold()
    {
    // Throws NullPointerException if the package constructor was given a null id.
    return this.threshID.isUnsetThresholdID();
    } // end - isNewThreshold()

  /*---------------------------*/
  /*   T O   S T R I N G   */
  /*---------------------------*/
  public String toString()
    {
    String infoStr = new String("threshName = "+threshName);
    infoStr = infoStr + " threshID = "+threshID;

    // The full field dump is only added when this debug level is on; otherwise just the name and
    // id are shown.
    if(TWGRas.isDebugEnabledH(512L))
      {
      infoStr = infoStr + " enabled = "+enabled;
      infoStr = infoStr + " changeBased = "+changeBased;
      infoStr = infoStr + " groupID = "+groupID;
      infoStr = infoStr + " \n\tresendDelay = " + resendDelay;
      infoStr = infoStr + " sendDelay = " + sendDelay;
      infoStr = infoStr + " queueDepth = " + queueDepth;
      infoStr = infoStr + " dataType = " + dataType;
      infoStr = infoStr + " \n\ttext = " + text;
      infoStr = infoStr + " locale = " + locale;
      infoStr = infoStr + " \n\tprogramaticPath = " + programaticPath;
      infoStr = infoStr + " \n\tdisplayablePath = " + displayablePath;
      infoStr = infoStr + " \n\tnumThresh = " + numThresh;
      infoStr = infoStr + " \n\tstrThresh = " + strThresh;
      } // end - if(TWGRas.isDebugEnabledH(512L))

    return infoStr;
    } // end - toString()
 
  } // end - class TWGMonThreshold
