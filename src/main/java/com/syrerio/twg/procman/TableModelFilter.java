/*
 * Decides, from one cell value and its column id, whether a row is kept.
 */
package com.syrerio.twg.procman;

interface TableModelFilter
{
    public boolean accepts(Object aValue, Object colId);
}
