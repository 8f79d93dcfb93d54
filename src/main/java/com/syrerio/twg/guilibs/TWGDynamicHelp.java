package com.syrerio.twg.guilibs;

/**
 * A component whose help topic depends on its state (for example the page shown in a
 * preferences dialog). The help button asks it for the topic at the moment it is pressed.
 */
public interface TWGDynamicHelp
{
	/**
	 * @return the name of the help topics mapping (resource bundle) the topic is in
	 */
	public String getHelpTopicsMapping();

	/**
	 * @return the id of the help topic to show
	 */
	public String getHelpTopicID();
}
