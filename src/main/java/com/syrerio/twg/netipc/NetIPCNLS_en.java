/*
 * Supplies the English display text for the network discovery settings screens: dialog and tab
 * titles, field and button labels, tooltips, accessibility names and descriptions, and the error
 * and confirmation messages about IP and IPX addresses, unicast ranges, broadcast, relay and
 * multicast settings. As a ListResourceBundle, it is found by ResourceBundle.getBundle through the
 * _en suffix on its class name. It then answers getString lookups from the key/value table that
 * getContents hands over.
 */
package com.syrerio.twg.netipc;

import java.util.ListResourceBundle;

/**
 * Must stay public with a public no-argument constructor (here the implicit one), because
 * ResourceBundle.getBundle instantiates it by name. The _en suffix decides which locale it serves:
 * a request for en_US first tries NetIPCNLS_en_US and then lands on this class, so renaming it
 * silently changes which text users see.
 */
public class NetIPCNLS_en extends ListResourceBundle
{
  /**
   * ListResourceBundle calls this the first time a value is needed and copies the pairs into its
   * own lookup map. After that first call, lookups are answered from that map rather than from
   * this method.
   */
  public Object[][] getContents()
  {
    // The table is built once when the class is initialized, so each call returns the same array
    // without allocating.
    return contents;
  }

  private static final Object[][] contents =
  {
    { "msg.err.invalidunicast", "The specified Unicast starting address is larger\n"
                                + "than the specified Unicast ending address.\n"
                                + "Select OK and return to the Unicast address entry\n"
                                + "field to correct it." },
    { "title.border.multicast", "Multicast" },
    { "addrpanel.title.ipxaddr", "Add IPX address entry" },
    { "label.button.remove", "Remove" },
    { "addrpanel.desc.broadcast", "Enter IP address and subnet for directed broadcast." },
    { "label.button.add", "Add..." },
    { "label.checkbox.ip.mcast", "Use TCP/IP multicasts" },
    { "label.tab.mofinfo", "General" },
    { "label.field.ipxaddr", "IPX Address" },
    { "accessibleDesc.table.addresses", "This table contains addresses used for discovery." },
    { "addrpanel.edit.relay", "Edit Relay Address" },
    { "accessibleDesc.checkbox.ip.mcast", "Check this box to cause the server to issue an IP multicast in an attempt to discover managed objects." },
    { "tooltip.field.subnet", "Example: 255.255.240.0" },
    { "addrpanel.title.unicast", "Add Unicast Address" },
    { "label.button.next", "Next" },
    { "addrpanel.title.relay", "Add Relay Address" },
    { "addrpanel.desc.unirange", "Enter range of IP addresses for unicast discovery." },
    { "addrpanel.title.unirange", "Add Unicast Address Range" },
    { "msg.err.ip.badmcast", "Invalid IP address provided for Multicast Group\n"
                           + "Using default group value (224.0.1.118)." },
    { "msg.warn.remove", "Are you sure you want to remove:" },
    { "header.ip.subnet", "Mask (or Address)" },
    { "addrpanel.desc.ipxaddr", "Enter IPX address." },
    { "label.field.ip.mcast", "Multicast Group:" },
    { "accessibleDesc.panel.ipxProperties", "This panel enables you to set broadcast properties." },
    { "header.type", "Type" },
    { "accessibleDesc.checkbox.enablerelay", "Check this box to enable broadcast relay for this address." },
    { "accessibleDesc.radio.ipdisc", "Select this radio button to specify IP discovery settings." },
    { "tooltip.button.edit", "Select item from list, press the Edit button" },
    { "accessibleDesc.radio.ipxdisc", "Select this radio button to specify IPX discovery settings." },
    { "msg.err.ip.nodisc", "Systems will not be discovered over TCP/IP\n"
                         + "because all discovery options are disabled.\n\n"
                         + "Continue closing?" },
    { "title.confirm.remove", "Remove address" },
    { "label.field.ip.ttl", "Multicast TTL:" },
    { "addrpanel.edit.unirange", "Edit Unicast Address Range" },
    { "label.button.edit", "Edit..." },
    { "addrpanel.desc.unicast", "Enter IP address for unicast discovery." },
    { "tooltip.button.remove", "Select item from list, press the Remove button" },
    { "title.border.addrentries", "Address Entries" },
    { "label.checkbox.enablerelay", "Enable broadcast relay" },
    { "msg.err.duplicate", "The address entered already exists. \n"
                         + "Select OK and return to the entry field to correct it." },
    { "tooltip.field.ipxaddr", "Example: A12FCD48" },
    { "title.unicastaddr", "Unicast Address" },
    { "header.ip.address", "Address" },
    { "accessibleDesc.checkbox.ip.broadcast", "Check this box to cause the server to issue a general IP broadcast to discover native systems." },
    { "accessibleName.panel.selection", "Address Type Selection Panel" },
    { "accessibleDesc.button.next", "Press the Next button to go to the next dialog." },
    { "accessibleDesc.panel.properties", "This panel enables you to set broadcast and multicast properties." },
    { "title.alert", "Alert" },
    { "title.border.properties", "Properties" },
    { "title.unicast", "Unicast" },
    { "label.checkbox.ip.broadcast", "Use TCP/IP general broadcasts" },
    { "title.broadcast", "Broadcast" },
    { "accessibleDesc.panel.broadcast", "This panel enables you to specify how discovery is performed in the local network." },
    { "addrpanel.title.broadcast", "Add Broadcast Address" },
    { "label.tab.ipxdisc", "System Discovery (IPX)" },
    { "label.checkbox.ipx.broadcast", "Use IPX general broadcasts" },
    { "accessibleDesc.title.unicastrange", "Select this radio button to add a unicast address range." },
    { "addrpanel.label.start", "Start Address" },
    { "msg.err.ip.invalidaddr", "The specified IP Address is invalid.\n"
                              + "Select OK and return to the IP address\n"
                              + "entry field to correct it." },
    { "tooltip.button.ip.add", "To enter an IP Address above, press the Add button" },
    { "accessibleDesc.title.broadcast", "Select this radio button to add a broadcast address." },
    { "addrpanel.desc.relay", "Enter IP address and subnet of an {0}  Agent for relay." },
    { "title.relay", "Relay" },
    { "label.tab.ipdisc", "System Discovery (IP)" },
    { "accessibleDesc.panel.selection", "Use this panel to select a type of address to add." },
    { "addrpanel.label.end", "End Address" },
    { "accessibleDesc.panel.multicast", "This panel enables you to specify a different multicast group address for discovery." },
    { "accessibleDesc.title.unicastaddr", "Select this radio button to add a unicast address." },
    { "accessibleDesc.checkbox.ipx.broadcast", "Check this box to cause the server to issue a general IPX broadcast to discover native systems." },
    { "label.field.ipaddr", "IP Address" },
    { "accessibleDesc.combo.ip.ttl", "Select a time-to-live for the multicast discovery packets from this combo box." },
    { "accessibleDesc.radio.mofinfo", "Select this radio button to specify general discovery settings for managed systems." },
    { "accessibleDesc.panel.ipdisc", "This panel enables you to adjust the scope within which the server discovers systems reachable through TCP/IP." },
    { "msg.err.ip.invalidsubnet", "The specified Subnet Mask is invalid.\n"
                                + "Select OK and return to the subnet mask\n"
                                + "entry field to correct it." },
    { "addrpanel.edit.ipxaddr", "Edit IPX address entry" },
    { "msg.err.ip.maxaddrs", "The maximum number of addresses has been exceeded.\n"
                           + "Consider using Broadcast or Relay Discovery instead of\n"
                           + "large Unicast ranges." },
    { "addrpanel.edit.broadcast", "Edit Broadcast Address" },
    { "title.unicastrange", "Unicast Range" },
    { "accessibleDesc.panel.ipxdisc", "This panel enables you to adjust the scope within which the server discovers systems reachable through IPX." },
    { "msg.err.ip.notmcast", "A non-multicast IP address provided for Multicast Group.\n"
                           + "Multicast groups must be within the range from 224.0.0.0 to 239.255.255.255.\n"
                           + "Using default group value (224.0.1.118)." },
    { "addrpanel.edit.unicast", "Edit Unicast Address" },
    { "accessibleDesc.title.relay", "Select this radio button to add a relay address." },
    { "label.field.subnet", "Subnet Mask" },
    { "accessibleDesc.panel.addrentries", "This panel enables you to add, edit, and remove addresses and ranges used for discovery." },
    { "msg.err.ipx.nodisc", "Systems will not be discovered over IPX\n"
                          + "because all discovery options are disabled.\n\n"
                          + "Continue closing?" },
    { "tooltip.field.ipaddr", "Example: 203.0.113.16" },
    { "tooltip.button.ipx.add", "To enter an IPX Address above, press the Add button" },
    { "msg.err.ipx.invalidaddr", "The specified IPX Address is invalid.\n"
                               + "Select OK and return to the IPX address\n"
                               + "entry field to correct it." },
  };
}
