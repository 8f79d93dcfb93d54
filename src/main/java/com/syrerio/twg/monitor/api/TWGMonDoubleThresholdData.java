package com.syrerio.twg.monitor.api;

// ---------------------------------------------------------------------------
public class TWGMonDoubleThresholdData {

  /**
   * Each threshold value is paired with a has-flag; the value alone does not say whether the
   * threshold is in effect.
   */
  private double highError;
  private boolean hasHighError = false;
  private double highWarning;
  private boolean hasHighWarning = false;
  private double lowWarning;
  private boolean hasLowWarning = false;
  private double lowError;
  private boolean hasLowError = false;

  /** Creates an empty TWGMonDoubleThresholdData object.
   *
   */
  public TWGMonDoubleThresholdData() {
    // Zeros here are placeholders only; every has-flag stays false, so callers must check hasSet*
    // before using a value.
    this.highError = 0;
    this.highWarning = 0;
    this.lowWarning = 0;
    this.lowError = 0;
   }

  /** Creates an new TWGMonDoubleThresholdData object containing the threshold values
   *  supplied.
   *  @param he The high error value
   *  @param hw The high warning value
   *  @param lw The low warning value
   *  @param le The low error value
   *
   */
  public TWGMonDoubleThresholdData(double he, double hw, double lw, double le) {
    // This constructor stores the values and sets every has-flag true, so the thresholds read
    // as set.
    this.highError = he;
    this.hasHighError = true;
    this.highWarning = hw;
    this.hasHighWarning = true;
    this.lowWarning = lw;
    this.hasLowWarning = true;
    this.lowError = le;
    this.hasLowError = true;
  }

  // ---------------------------------------------------------------------------
  /** Set the high error threshold value to be <code>parm</code>
   * @param parm
   */
  public void setHighError(double parm) {
    highError = parm;
    hasHighError = true;
  }

// ---------------------------------------------------------------------------
  /** Set the high warning threshold value to be <code>parm</code>
   */
  public void setHighWarning(double parm)  {
    highWarning = parm;
    hasHighWarning = true;
  }

// ---------------------------------------------------------------------------
  /** Set the low warning threshold value to be <code>parm</code>
   */
  public void setLowWarning(double parm) {
    lowWarning = parm;
    hasLowWarning = true;
  }

// ---------------------------------------------------------------------------
  /** Set the low error threshold value to be <code>parm</code>
   * 
   */
  public void setLowError(double parm)  {
    lowError = parm;
    hasLowError = true;
  }

// ---------------------------------------------------------------------------
  /** Clear the high error threshold
   * 
   */
  public void clearHighError() {
      // Clearing drops only the flag; the old value stays and is still returned by the getter.
      hasHighError = false;
  }

// ---------------------------------------------------------------------------
  /** Clear the high warning threshold
   * 
   */
  public void clearHighWarning() {
      hasHighWarning = false;
  }

// ---------------------------------------------------------------------------
  /** Clear the low warning threshold
   * 
   */
  public void clearLowWarning() {
      hasLowWarning = false;
  }

// ---------------------------------------------------------------------------
  /** Clear the low error threshold
   * 
   */
  public void clearLowError() {
      hasLowError = false;
  }

// ---------------------------------------------------------------------------
  /** Return the high error threshold value 
   */
  public double getHighError() {
    return highError;
  }

// ---------------------------------------------------------------------------
  /** Return the high warning threshold value 
   */
  public double getHighWarning() {
    return highWarning;
  }

// ---------------------------------------------------------------------------
  /** Return the low warning threshold value 
   */
  public double getLowWarning() {
    return lowWarning;
  }

// ---------------------------------------------------------------------------
  /** Return the low error threshold value 
   */
  public double getLowError() {
    return lowError;
  }

  /** Whether this object is in an acceptable state prior to submission to the server.
   * @return always true
   */
  public boolean isAcceptable() {
      // No checks are made, so this always returns true.
      boolean isNotAcceptable = false;

      // we currently have nothing we bother verifying...
      
      return (!isNotAcceptable);
  } // isAcceptable()

// ---------------------------------------------------------------------------
/** Return whether or not a high error threshold has been set 
 */
public boolean hasSetHighError() {
    return hasHighError;
}
// ---------------------------------------------------------------------------
  /** Return whether or not a high warning threshold has been set 
 */
public boolean hasSetHighWarning() {
	return hasHighWarning;
}

// ---------------------------------------------------------------------------
/** Return whether or not a low warning threshold has been set 
 */
public boolean hasSetLowWarning() {
	return hasLowWarning;
}

// ---------------------------------------------------------------------------
/** Return whether or not a low error threshold has been set 
 */
public boolean hasSetLowError() {
    return hasLowError;
}


  /**
   * Logging function
   * @return a String listing the threshold values
   */
  public String toString() {
      String infoStr = "TWGMonDoubleThresholdData:";
      // Values print regardless of their has-flags, so an unset threshold shows as its stored
      // number.
      infoStr+=", High Error=" + highError;
      infoStr+=", High Warning=" + highWarning;
      infoStr+=", Low Warning=" + lowWarning;
      infoStr+=", Low Error=" + lowError;
      return infoStr;
  } // toString()

} // TWGMonDoubleThresholdData
