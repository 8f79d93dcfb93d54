/*
 * Supplies the default English text for the NetIPC discovery settings screens as a list resource
 * bundle: titles, tab and field labels, button captions, tooltips, accessibility descriptions, and
 * error or confirmation messages, each looked up by a dotted key. ResourceBundle calls
 * getContents, which hands back the static contents table, and builds its lookup map from it on
 * first use; the class holds no other state. When bundles are loaded through
 * ResourceBundle.getBundle with this base name, locale variants such as NetIPCNLS_de get this
 * bundle as their parent and fall back to it for keys they lack.
 */
package com.syrerio.twg.netipc;

import java.util.ListResourceBundle;

/**
 * The first element of each row is the key. ListResourceBundle requires both key and value to be
 * non-null and throws NullPointerException on first lookup otherwise. If a key appears twice, the
 * later row replaces the earlier one in the lookup map.
 */
public class NetIPCNLS extends ListResourceBundle
{
   // NLS default contents
   public Object[][] getContents() {
      // Returns the static array itself rather than a copy. ListResourceBundle reads it once to
      // build its map, so changes made to the array after the first lookup do not show up in
      // getString results.
      return contents;
   }
   private static final Object[][] contents = {
      // Titles
      { "title.broadcast",                   "Broadcast" },
      { "title.unicast",                     "Unicast" },
      { "title.unicastaddr",                 "Unicast Address" },
      { "title.unicastrange",                "Unicast Range" },
      { "title.relay",                       "Relay" },
      { "title.alert",                       "Alert" },

      // Tab labels
      { "label.tab.ipdisc",               "System Discovery (IP)" },
      { "label.tab.ipxdisc",              "System Discovery (IPX)" },
      { "label.tab.mofinfo",              "General" },

      // IP discovery fields
      { "label.checkbox.ip.broadcast",    "Use TCP/IP general broadcasts" },
      { "accessibleDesc.checkbox.ip.broadcast",    "Check this box to cause the server to issue a general IP broadcast to discover native systems." },
      { "label.checkbox.ip.mcast",        "Use TCP/IP multicasts" },
      { "accessibleDesc.checkbox.ip.mcast",    "Check this box to cause the server to issue an IP multicast in an attempt to discover managed objects." },
      { "label.field.ip.mcast",           "Multicast Group:" },
      { "label.field.ip.ttl",             "Multicast TTL:" },

      // Buttons
      { "label.button.add",               "Add..." },
      { "label.button.edit",              "Edit..." },
      { "label.button.remove",            "Remove" },

      // Tool tips and accessibility info
      { "accessibleDesc.table.addresses",              "This table contains addresses used for discovery." },
      { "tooltip.button.edit",            "Select item from list, press the Edit button" },
      { "tooltip.button.remove",          "Select item from list, press the Remove button" },

      //
      // IPX fields
      //
      { "label.checkbox.ipx.broadcast",   "Use IPX general broadcasts" },
      { "accessibleDesc.checkbox.ipx.broadcast",    "Check this box to cause the server to issue a general IPX broadcast to discover native systems." },

      //
      // Relay and address fields
      //
      { "label.checkbox.enablerelay",     "Enable broadcast relay" },
      { "accessibleDesc.checkbox.enablerelay",    "Check this box to enable broadcast relay for this address." },
      { "tooltip.field.ipaddr",           "Example: 203.0.113.16" },
      { "tooltip.button.ip.add",        "To enter an IP Address above, press the Add button" },
      { "tooltip.field.ipxaddr",          "Example: A12FCD48" },
      { "tooltip.button.ipx.add",        "To enter an IPX Address above, press the Add button" },

      //
      // Accessibility descriptions
      //
      { "accessibleDesc.radio.ipdisc",                "Select this radio button to specify IP discovery settings." },
      { "accessibleDesc.radio.ipxdisc",               "Select this radio button to specify IPX discovery settings." },
      { "accessibleDesc.radio.mofinfo",                "Select this radio button to specify general discovery settings for managed systems." },
      { "accessibleDesc.panel.ipdisc",                "This panel enables you to adjust the scope within which the server discovers systems reachable through TCP/IP." },
      { "accessibleDesc.panel.ipxdisc",                "This panel enables you to adjust the scope within which the server discovers systems reachable through IPX." },
      { "accessibleDesc.panel.broadcast",                "This panel enables you to specify how discovery is performed in the local network." },
      { "accessibleDesc.panel.multicast",                "This panel enables you to specify a different multicast group address for discovery." },
      { "accessibleDesc.panel.addrentries",                "This panel enables you to add, edit, and remove addresses and ranges used for discovery." },
      { "accessibleDesc.panel.properties",                "This panel enables you to set broadcast and multicast properties." },
      { "accessibleDesc.panel.ipxProperties",                "This panel enables you to set broadcast properties." },
      { "accessibleDesc.title.unicastaddr",                "Select this radio button to add a unicast address." },
      { "accessibleDesc.title.relay",                "Select this radio button to add a relay address." },
      { "accessibleDesc.title.broadcast",                "Select this radio button to add a broadcast address." },
      { "accessibleDesc.title.unicastrange",                "Select this radio button to add a unicast address range." },
      { "accessibleDesc.panel.selection",                "Use this panel to select a type of address to add." },

      { "tooltip.field.subnet",           "Example: 255.255.240.0" },
      { "accessibleDesc.combo.ip.ttl",              "Select a time-to-live for the multicast discovery packets from this combo box." },
      { "label.field.ipaddr",             "IP Address" },
      { "label.field.subnet",             "Subnet Mask" },
      { "label.field.ipxaddr",            "IPX Address" },
      { "header.type",                    "Type" },
      { "header.ip.address",              "Address" },
      { "header.ip.subnet",               "Mask (or Address)" },
      { "addrpanel.desc.broadcast",       "Enter IP address and subnet for directed broadcast." },
      { "addrpanel.title.broadcast",      "Add Broadcast Address" },
      { "addrpanel.edit.broadcast",       "Edit Broadcast Address" },
      { "addrpanel.desc.unicast",         "Enter IP address for unicast discovery." },
      { "addrpanel.title.unicast",        "Add Unicast Address" },
      { "addrpanel.edit.unicast",         "Edit Unicast Address" },
      { "addrpanel.desc.relay",    "Enter IP address and subnet of an {0}  Agent for relay." },
      { "addrpanel.title.relay",          "Add Relay Address" },
      { "addrpanel.edit.relay",          "Edit Relay Address" },
      { "addrpanel.desc.ipxaddr",         "Enter IPX address." },
      { "addrpanel.title.ipxaddr",        "Add IPX address entry" },
      { "addrpanel.edit.ipxaddr",        "Edit IPX address entry" },
      { "addrpanel.desc.unirange",        "Enter range of IP addresses for unicast discovery." },
      { "addrpanel.title.unirange",       "Add Unicast Address Range" },
      { "addrpanel.edit.unirange",       "Edit Unicast Address Range" },
      { "addrpanel.label.start",          "Start Address" },
      { "addrpanel.label.end",            "End Address" },
      { "title.border.properties",        "Properties" },
      { "title.border.multicast",         "Multicast" },
      { "title.border.addrentries",       "Address Entries" },

      //
      // Address entry messages
      //
      { "msg.err.invalidunicast", "The specified Unicast starting address is larger\nthan the specified Unicast ending address.\nSelect OK and return to the Unicast address entry\nfield to correct it." },
      { "msg.err.ip.invalidaddr", "The specified IP Address is invalid.\nSelect OK and return to the IP address\nentry field to correct it." },
      { "msg.err.ip.invalidsubnet", "The specified Subnet Mask is invalid.\nSelect OK and return to the subnet mask\nentry field to correct it." },
      { "msg.err.ipx.invalidaddr", "The specified IPX Address is invalid.\nSelect OK and return to the IPX address\nentry field to correct it." },
      { "msg.err.duplicate", "The address entered already exists. \nSelect OK and return to the entry field to correct it." },
      { "msg.err.ip.maxaddrs", "The maximum number of addresses has been exceeded.\nConsider using Broadcast or Relay Discovery instead of\nlarge Unicast ranges." },
      { "msg.err.ip.nodisc", "Systems will not be discovered over TCP/IP\nbecause all discovery options are disabled.\n\nContinue closing?" },
      { "msg.err.ipx.nodisc", "Systems will not be discovered over IPX\nbecause all discovery options are disabled.\n\nContinue closing?" },
      { "msg.err.ip.badmcast", "Invalid IP address provided for Multicast Group\nUsing default group value (224.0.1.118)." },
      { "msg.err.ip.notmcast", "A non-multicast IP address provided for Multicast Group.\nMulticast groups must be within the range from 224.0.0.0 to 239.255.255.255.\nUsing default group value (224.0.1.118)." },
      { "msg.warn.remove", "Are you sure you want to remove:" },
      { "title.confirm.remove", "Remove address" },
      { "accessibleDesc.button.next", "Press the Next button to go to the next dialog." },
      { "accessibleName.panel.selection", "Address Type Selection Panel" },
      { "label.button.next", "Next" },
   };
}
