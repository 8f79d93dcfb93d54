/*
 * Holds a Command together with its owning CIMipcSN; finalize drops both references once, and the
 * Clean flag keeps that from repeating.
 */
package com.syrerio.twg.cim;

import com.syrerio.twg.libs.Command;

class QItem
{
    CIMipcSN Owner;
    Command cmd;
    boolean Clean = false;

    QItem(CIMipcSN Owner, Command cmd)
    {
        this.Owner = Owner;
        this.cmd = cmd;
    }

    protected void finalize() throws java.lang.Throwable
    {
        if (!Clean) {
            super.finalize();
            Owner = null;
            cmd = null;
            Clean = true;
        }
    }
}
