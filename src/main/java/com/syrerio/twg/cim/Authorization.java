/*
 * Tracks, for one target string, an active count that stays at zero or above and a check count
 * that only grows until it is reset.
 */
package com.syrerio.twg.cim;

class Authorization
{
    String    Target = null;
    int       Active = 0;
    int       Check = 0;
    
    public Authorization(String Target)
    {
	this.Target = Target;
    }

    public int GetActiveCount()
    { return Active; }

    public void IncrementActiveCount()
    { Active++; }

    /**
     * This guard keeps the count at zero when decrements outnumber increments.
     */
    public void DecrementActiveCount()
    {
	if (Active != 0)
	    Active--;
    }

    public int GetCheckCount()
    { return Check; }

    public void IncrementCheckCount()
    { Check++; }

    public void ResetCheckCount()
    { Check = 0; }
}
