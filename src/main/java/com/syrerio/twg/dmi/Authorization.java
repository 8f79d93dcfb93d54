/*
 * Keeps two counters for one target string: an active count that rises and falls but never goes
 * below zero, and a check count that only rises until reset.
 */
package com.syrerio.twg.dmi;

class Authorization
{
    String          Target  = null;
    int             Active  = 0;
    int             Check   = 0;

    public Authorization( String Target )
    {
        this.Target = Target;
    }

    public int GetActiveCount()
    {
        return this.Active;
    }

    public void IncrementActiveCount()
    {
        this.Active++;
    }

    public void DecrementActiveCount()
    {
        // A decrement at zero is ignored, so extra decrements leave the count at zero.
        if( this.Active != 0 )
        {
            this.Active--;
        }
    }


    public int GetCheckCount()
    {
        return this.Check;
    }


    public void IncrementCheckCount()
    {
        this.Check++;
    }


    public void ResetCheckCount()
    {
        this.Check = 0;
    }
}
