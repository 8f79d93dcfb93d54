package com.syrerio.twg.monitor.RmonSubSys;

import com.syrerio.twg.libs.GpUtil;
import com.syrerio.twg.libs.Refresher;

/**
 * Calculate an interval for a statistic that may reset.
 * Some Mnids have resetable values that need to be compared
 * from one observation period to the next in order
 * to calculate the delta value. 
 */

public class ResetStat extends NumberStat implements SnmpAdapterConstants, RmonConstants
{
  private long iPrevValue;  // last observed value
  private long iPrevTime;   // time of last observation


  private boolean iFirstTime = true;


  ResetStat(Long aValue)
  {
    super(aValue);
    setValue(aValue);
  }

  
  ResetStat(Refresher aRefresher)
  {
    super(aRefresher);
  }
  

  ResetStat(long aValue)
  {
    super(aValue);
    setValue(aValue);
  }


  /**
   * The previous sample is saved before the new value is stored, except on the first call, where
   * it is saved afterwards so the first delta is zero.
   */
  public final void setValue(long aValue)
  {
    if (!iFirstTime)
      setPrevious();

    super.setValue(aValue);

    // iRefresher must be a MnidStats here, or this cast throws.
    if (resetOccurred())
      ((MnidStats)iRefresher).reset(); 

    if (iFirstTime)
      setPrevious();

    iFirstTime = false;
  }


  private void setPrevious()
  {
    iPrevValue = ((Long)super.getValue()).longValue();
    iPrevTime = getTimeStamp();
  }


  // Detect a reset of the counter
  private boolean resetOccurred()
  {
    RasAdapter ra = RasAdapter.entryH(this, "resetOccurred", "check for reset");
    long deltaC = 0;
    long newNum = 0;

    // Named deltaT but holds the change in count.
    long deltaT = ((Long)getValue()).longValue() - iPrevValue;

    boolean result;
    if (deltaT >= 0) 
    {
      result = false;
      ra.debugH("count increased");
    }
    else
    {
      newNum = 0x100000000L + deltaT;  // deltaT is negative

      deltaC = getTimeStamp() - iPrevTime;
      // A drop is treated as a reset only if the counter, if it had wrapped at 2^32, would have
      // needed more than SLOP_SECS plus the elapsed seconds at one count per hundredth of a
      // second. For a delta of -1, 4294967295/100 is far over that limit, so it counts as a reset.
      result = (0x100000000L + deltaT) / 100 > SLOP_SECS + (getTimeStamp() - iPrevTime) / 1000;
    }
    ra.debugH(" before iPrevValue=" + iPrevValue + " iPrevTime=" + iPrevTime + " deltaT=" + deltaT + " newNum=" + newNum + " deltaC=" + deltaC + " Reset=" + result);

    if (result)
      reset();

    ra.debugH(" after  iPrevValue=" + iPrevValue + " iPrevTime=" + iPrevTime + " deltaT=" + deltaT + " newNum=" + newNum + " deltaC=" + deltaC + " Reset=" + result);
    ra.exitH();

    return result;
  }


  public void reset()
  {
    // The next setValue then stores its value as the new baseline.
    iFirstTime = true;
    iPrevValue = 0;
    super.reset();
  }


  public String toString()
  {
    return GpUtil.forToString(this, super.toString() + ", Interval=" + getValue());
  }
  

  private static final int SLOP_SECS = 120;
}
