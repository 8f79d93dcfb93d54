package com.syrerio.twg.tme;

import com.syrerio.twg.engine.TWGMOFConfigPanel;
import com.syrerio.twg.guilibs.TWGDynamicHelp;

/**
 * Configuration tab for the TME managed object factory, sorted by WEIGHT. It also provides dynamic
 * help through the topic mapping and topic ID below.
 */
public class TMEManagedObjectFactoryConfigurationPanel extends TWGMOFConfigPanel implements TWGDynamicHelp
{
	/**
	 * Identifies the TWGConfigurationPanelFactory specific to this configuration panel.
	 *
	 */
	public static final String CONFIGURATION_PANEL_IDENTIFIER = "tivoli.tme.discovery.configuration";

	/**
	 * Identifies the weight (sort order) of the tab created by this factory.
	 *
	 */
	public static final int WEIGHT = 250;

	/**
	 * Name of ResourceBundle containing localized strings/text used by this panel.
	 */
	public static final String RESOURCE_BUNDLE_CLASS_NAME = "com.syrerio.twg.tme.TMEResourceBundle";

	/**
	 * String resource key. Resource whose value is used as the tab label for this
	 * panel. Value to use from key defined by RESOURCE_BUNDLE_CLASS_NAME
	 */
	public static final String TAB_LABEL = "managed.object.factory.config.tab";

	/**
	 * The Help Topics Mapping associated with this panel.
	 */
	public static final String HELP_TOPICS_MAPPING_CLASS_NAME = "/com/syrerio/twg/tme/TMEHelp";

	/**
	 * The Help Topic name for this panel.
	 */
	public static final String HELP_TOPIC_IDENTIFIER = "mof.config";

	//
	// CONSTRUCTORS
	//

	/**
	 * Constructs a new TMEManagedObjectFactoryConfigurationPanel.
	 */
	public TMEManagedObjectFactoryConfigurationPanel()
	{
		// Ties the panel to the same managed object class that TMEManagedObjectFactory creates.
		super("com.syrerio.twg.tme.TMEManagedObject");
	}

	//
	// HELP MANAGEMENT
	//

	/**
	 * Implement this interface method for dynamic help functionality
	 * Tied in with HELP_TOPICS_MAPPING_CLASS_NAME implementation.
	 */
	public String getHelpTopicsMapping()
	{
		// Returns a resource path, even though the constant's name says class name.
		return HELP_TOPICS_MAPPING_CLASS_NAME;
	}

	/**
	 * Implement this interface method for dynamic help functionality.
	 * Tied in with HELP_TOPIC_IDENTIFIER implementation.
	 */
	public String getHelpTopicID()
	{
		// The topic is looked up within the mapping returned above.
		return HELP_TOPIC_IDENTIFIER;
	}
}
