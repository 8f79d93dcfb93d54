package com.syrerio.twg.guilibs;

import com.syrerio.uif.core.UFEventListener;

/**
 * Registered through TWGAddRemovePanel.addAddRemoveListener. Called once per Add or Remove button
 * action.
 */
public interface TWGAddRemoveListener extends UFEventListener
	{
	//---------------------------------------------------------
  	/**
   	* Invoked when the TWGAddRemovePanel is clicked.
       * 
       * @param what Event that was fired
     */
  	void addRemovePerformed (TWGAddRemoveEvent what);
	}
