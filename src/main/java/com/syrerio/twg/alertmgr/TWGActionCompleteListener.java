/*
 * Declares one callback that passes implementers a long return code.
 */
package com.syrerio.twg.alertmgr;

public interface TWGActionCompleteListener
{
	public void actionComplete(long rc);
}
