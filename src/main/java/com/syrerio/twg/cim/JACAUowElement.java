/*
 * Unit of work that the manager runs by passing itself to process.
 */
package com.syrerio.twg.cim;

public interface JACAUowElement
{
	String toString();
    void process(JACAUowMgr uowMgr);
}
