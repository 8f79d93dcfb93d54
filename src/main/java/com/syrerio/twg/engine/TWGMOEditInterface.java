/*
 * Lets an object receive a long edit identifier through setEditID.
 */
package com.syrerio.twg.engine;

public interface TWGMOEditInterface
{
   void setEditID(long ident);
}
