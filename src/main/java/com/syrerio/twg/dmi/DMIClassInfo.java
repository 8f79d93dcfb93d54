/*
 * Pairs a class name string with an integer ID, which the getter returns as a group ID, and
 * formats both for display.
 */
package com.syrerio.twg.dmi;

public class DMIClassInfo
{
    int     ID;
    String  Value   = null;

    public DMIClassInfo(int ID, String Value)
    {
        this.ID = ID;
        this.Value = Value;
    }


    public int GetGroupID() 
    {
        return this.ID;
    }


    public String GetClassName() 
    {
        return this.Value;
    }


    public String toString()
    {
        return new String( "Class : " + this.Value + ", GroupID: " + this.ID );
    }
}
