/*
 * A button that answers help-topic queries by passing them on to the help owner given at
 * construction. That owner must be non-null by the time either help method is called.
 */
package com.syrerio.twg.guilibs;

import com.syrerio.uif.controls.UFButton;

public class TWGDynamicHelpButton
	extends UFButton
	implements TWGDynamicHelp
{
	private TWGDynamicHelp ivHelpOwner;
	
	public TWGDynamicHelpButton(String text, TWGDynamicHelp helpOwner)
	{
		super(text);
		ivHelpOwner = helpOwner;
	}
	
	public TWGDynamicHelpButton(String text, boolean useMin, TWGDynamicHelp helpOwner)
	{
		super(text, useMin);
		ivHelpOwner = helpOwner;
	}
	
	public String getHelpTopicsMapping()
	{
		return ivHelpOwner.getHelpTopicsMapping();
	}
	
    public String getHelpTopicID()
    {
    	return ivHelpOwner.getHelpTopicID();
    }
}
