package com.syrerio.twg.alertmgr;

/**
 *
 * Frequency filtering settings: a count, a duration and the unit
 * of that duration.
 *
 */
public interface TWGFrequencyFiltering {

   /**
    * Gets the unit.
    *
    * @return   the unit.
    */
   public int getUnit();

   /**
    * Sets the unit.
    *
    * @param   unit      the unit.
    */
   public void setUnit(int unit);

   /**
    * Gets the count.
    *
    * @return   the count.
    */
   public int getCount();

   /**
    * Sets the count.
    *
    * @param   count      the count.
    */
   public void setCount(int count);

   /**
    * Gets the duration.
    *
    * @return   the duration.
    */
   public int getDuration();

   /**
    * Sets the duration.
    *
    * @param   duration      the duration.
    */
   public void setDuration(int duration);
}
