/*
 * Base for collector handlers: initInvCollectorHandler, processGatheredData and
 * termInvCollectorHandler each do nothing and return 0, so a subclass overrides only the steps it
 * needs.
 */
package com.syrerio.twg.inventory;

public abstract class TWGInvTicCollectorHandler {
public TWGInvTicCollectorHandler(){}

public int initInvCollectorHandler (TWGInvTicCollectorProperties invpfile, TWGInvTicTableHandler tictables, int objId, TWGInvTicCollector collector) throws TWGInvTicCollectorException {
   //Do nothing
   return 0;
}

public int termInvCollectorHandler () throws TWGInvTicCollectorException {
   //Do nothing
   return 0;
}

public int processGatheredData (TWGInvTicCollectorProperties invpfile, TWGInvTicTableHandler tictables, int objId, TWGInvTicCollector collector) throws TWGInvTicCollectorException
{
   return 0;
}
}
