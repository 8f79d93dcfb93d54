/*
 * Holds a non-numeric statistic as an ObservableValue, together with a byte return code and an
 * enabled flag; isNumber returns false for it.
 */
package com.syrerio.twg.monitor.RmonSubSys;

import com.syrerio.twg.libs.GpUtil;
import com.syrerio.twg.libs.container.ObservableValue;

/**
 * A statistic that is not a number.
 * Cause the text display to show the value of the ObservableValue.
 */

public class RawStat extends ObservableValue
{
  private byte iReturnCode = 19;
  private boolean iEnabled = true;


  public RawStat()
  {
  }


  public RawStat(Object anObject, byte aReturnCode)
  {
    super(anObject);
    iReturnCode = aReturnCode;
  }


  public byte getReturnCode()
  {
    return iReturnCode;
  }


  public void setReturnCode(byte aReturnCode)
  {
    iReturnCode = aReturnCode;
  }


  public boolean isNumber()
  {
    return false;
  }


  public boolean isEnabled()
  {
    return iEnabled;
  }


  public void isEnabled(boolean aValue)
  {
    iEnabled = aValue;
  }


  public String toString()
  {
    return GpUtil.forToString(this, "Value=" + getValue() +
                                    " Enabled=" + isEnabled() +
                                    " Return code=" + iReturnCode);
  }


  /**
   * Overloads equals(Object) and adds a return code match to the inherited comparison; it is
   * chosen only when the argument's static type is RawStat.
   */
  public boolean equals(RawStat obj)
  {
    return super.equals(obj) && obj.getReturnCode() == iReturnCode;
  }


  /**
   * The copy keeps the value and return code but not the enabled flag, which starts true again.
   */
  public Object clone()
  {
    return new RawStat(getValue(), iReturnCode);
  }
}
