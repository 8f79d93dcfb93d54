/*
 * Supplies the default UI strings for the SLP settings panel as key/value pairs that
 * ResourceBundle lookups resolve by key. ResourceBundle.getBundle with the base name
 * com.syrerio.twg.engine.slp.slpConfigNLS loads this class when no language-suffixed sibling
 * matches the requested locale. It also becomes the parent of those siblings, so a key missing
 * from a translation is answered from here. A key added to the panel therefore needs an entry in
 * this class at the least, or lookups of it throw MissingResourceException.
 */
package com.syrerio.twg.engine.slp;

import java.util.ListResourceBundle;

/**
 * getBundle finds this class by its exact name and creates it through the implicit public
 * no-argument constructor, so renaming it or giving it only constructors with parameters stops the
 * lookup from loading it.
 */
public class slpConfigNLS extends ListResourceBundle {

    /**
     * ListResourceBundle calls this on the first key lookup and copies the pairs into its own map;
     * a null key or value raises NullPointerException there, and a repeated key keeps the later
     * value.
     */
    public Object[][] getContents()
    {
      return contents;
    }

    /**
     * The contents of this <code>ResourceBundle</code>.
     */
    private static final Object[][] contents =
    {
      {"slpScopesPanelAccessibleDesc", "SLP Scopes in which to search during discovery"},
      {"slpDiscMaxTimeTextAccessibleDesc", "Maximum time (in seconds) to wait for discovery"},
      {"slpScopesRemoveButtonAccessibleDesc", "Remove an SLP scope"},
      {"BadScopeStringMessage", "An invalid or duplicate scope was entered. Ask your SLP administrator for more information."},
      {"PredefinedDALabel", "Predefined directory agent servers"},
      {"DiscoveryMaxtimeLabel", "Maximum wait time in seconds:"},
      {"slpAdd", "Add"},
      {"SLPInfoTitle","SLP Settings Saved"},
      {"DiscoveryBroadcastCheckbox", "Use broadcast"},
      {"DiscoveryLabel", "Discovery"},
      {"AddScopeTitle", "Add scope"},
      {"SLPConfirmEntryMade", "SLP settings were successfully saved."},
      {"slpDiscBroadcastCBAccessibleDesc", "Use broadcasts for discovery"},
      {"DiscoveryMulticastCheckbox", "Use multicast"},
      {"slpScopesAddButtonAccessibleDesc", "Add an SLP scope"},
      {"slpPredefinedDAPanelAccessibleDesc", "The list of directory agent servers to search during discovery"},
      {"BadDAStringMessage", "An invalid or duplicate directory agent name was entered. A DA name must be a non-duplicate valid hostname or IP address."},
      {"SLPPreferencesTitle", "SLP Preferences"},
      {"slpDAAddButtonAccessibleDesc", "Add a new directory agent"},
      {"SLPCommunicationErrorTitle","Communication error"},
      {"slpDARemoveButtonAccessibleDesc", "Remove a directory agent"},
      {"slpDiscoveryPanelAccessibleDesc", "Discovery options"},
      {"InputErrorTitle", "Invalid entry"},
      {"SLPPreferencesToolTip","Use this tab to set SLP discovery preferences"},
      {"ScopesLabel", "SLP Scope"},
      {"AddDATitle", "Add directory agent"},
      {"slpDiscMulticastCBAccessibleDesc", "Use multicasts for discovery"},
      {"AddDAMessage", "Enter a directory agent to use for discovery:"},
      {"SLPCommunicationErrorMessage", "There was an error in communication when saving the settings to the server. Settings were not saved."},
      {"DEFAULT", "DEFAULT"},
      {"slpRemove", "Remove"},
      {"AddScopeMessage", "Enter a scope in which to discover:"}
    };
}
