/*
 * Supplies the English console text for the address-entry dialog, the add-system result messages,
 * the managed-object configuration panel and the console-connection preference tabs as key/value
 * pairs. It is the base bundle of the EngineConsoleNLS family: ResourceBundle.getBundle picks a
 * suffixed class such as EngineConsoleNLS_de for a matching locale and falls back to this one for
 * locales or keys that class lacks. Every key that callers look up should therefore appear here.
 */
package com.syrerio.twg.engine;

import java.util.ListResourceBundle;

/**
 * Lookups by key (getString, getObject) go through ListResourceBundle, which reads the table from
 * getContents the first time and answers later calls from that cached mapping. A key found neither
 * here nor in a parent bundle raises MissingResourceException.
 */
public class EngineConsoleNLS extends ListResourceBundle
{
    /**
     * Hands back the shared static table itself rather than a copy, so nothing may write into the
     * returned array.
     */
    public Object [][] getContents()
    {
        return m_contents;
    }

    /**
     * Each row is {key, value}, both Strings, and the keys are the contract with the locale
     * bundles, so they must match character for character. A value such as the add-succeeded
     * message carries a {0} marker that whoever formats it must fill. Embedded \n characters split
     * the dialog text into lines, and the trailing comma after the last row is legal Java.
     */
    private static final Object[][] m_contents =
    {
        //  address entry dialog resources
        {"addpanel.label.address", "Network Address *"},
        {"addpanel.label.protocol", "Network Protocol *"},
        {"addpanel.label.note", "* denotes required fields"},
        {"addpanel.label.sysname", "System Name"},
        {"addpanel.field.address.AccDesc", "Enter the network address in this field."},
        {"addpanel.field.sysname.AccDesc", "Enter the system name in this field."},
        {"addpanel.combo.protocol.AccDesc", "Select a network protocol from this combo box."},
        {"addpanel.indicator.ready", "Ready"},
        {"addpanel.indicator.searching", "Searching..."},
        {"addpanel.indicator.protocols", "Determining protocols..."},
        {"addpanel.err.title", "Server Communications Error"},
        {"addpanel.err.msg", "A communications error has occurred while attempting to\naccess the supported network protocols."},
        {"addobject.goodrslt.title", "Add Succeeded"},
        {"addobject.goodrslt.msg", "The request to add a new system has been completed.\nThe new system may not appear immediately if it is not\ncurrently online and running the {0} agent."},
        {"addobject.badaddrrslt.title", "Invalid Address Error"},
        {"addobject.badaddrrslt.msg", "The address provided for the new system is not valid."},
        {"addobject.badothrrslt.title", "Add System Error"},
        {"addobject.badothrrslt.msg", "An error occurred while attempting to add the new system.\nThe system has not been added."},

        {"mofconfig.label.disabled", "Disabled"},
        {"mofconfig.label.autoadd", "Auto-add unknown agents which contact server"},
        {"mofconfig.label.autopingperiod", "Presence Check period (minutes)"},
        {"mofconfig.label.autoclientsecure", "Automatically secure unsecured systems"},
        {"mofconfig.label.autopingperiod.accessibleDesc", "The number of minutes between attempts to check the status of each SNMP device managed."},
        {"mofconfig.label.autodiscperiod", "Auto-discover period (hours)"},
        {"mofconfig.label.autodiscperiod.accessibleDesc", "The number of hours between attempts to automatically discover SNMP devices for management."},
        {"mofconfig.accessibleDesc.autoadd", "Check this box to have the server automatically add to the Group Contents pane unknown {0} that contact the server."},
        {"mofconfig.accessibleDesc.autoclientsecure", "Check this box to instruct the server to automatically secure any unsecured {0} that it has found and can manage."},
        {"mofconfig.accessibleDesc.autopingperiod", "Select from this combo box how often the server checks the status of {0} it can manage."},
        {"mofconfig.accessibleDesc.autodiscperiod", "Select from this combo box how often the server attempts to automatically discover other {0} for management."},
        {"mofconfig.accessibleDesc.clientpanel", "This panel allows you to specify discovery, presence check, and automatic security preferences for {0}."},

        {"servlinkprefs.label.tcpcon", "Allow non-secure TCP console connections."},
        {"servlinkprefs.label.sslcon", "Allow secure SSL console connections."},
        {"servlinkprefs.title.border", "Console Connections"},
        {"servlinkprefs.label.tabtooltip", "This tab allows you to configure console connections."},
        {"servlinkprefs.title.panel", "Connections"},
        
        {"servprefs.title.restart", "Restart required"},
        {"servprefs.message.restart", "Changes made to the Console Connections settings\nwill not take affect until the server is restarted."},
    };
}
