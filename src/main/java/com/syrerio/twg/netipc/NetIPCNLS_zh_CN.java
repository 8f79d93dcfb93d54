package com.syrerio.twg.netipc;

import java.util.ListResourceBundle;

/**
 * Chinese NLS strings
 */

public class NetIPCNLS_zh_CN extends ListResourceBundle
{

    /**
     * Supplies the key/value pairs that ListResourceBundle looks up. This bundle is picked by
     * ResourceBundle.getBundle for the zh_CN locale, and any key not listed here falls back to the
     * parent bundle chain. It returns the shared static array itself, not a copy, so a caller that
     * writes into the array changes the lookups.
     */
    public Object [][] getContents()
    {
        // ListResourceBundle reads this array once, on first lookup, and builds its own map from
        // it. Editing the array after the bundle is loaded therefore does not change the strings
        // it hands out.
        return contents;
    }

  /**
   * Each row must be a two-element pair: a String key and its value. The keys have to match the
   * keys in the base bundle exactly, or the lookup falls back to the parent's text. A null key or
   * value makes loading the bundle throw a NullPointerException. If the same key appears twice,
   * the later row overwrites the earlier one with no warning. Messages that take arguments, such
   * as the relay text with {0}, are filled in by the caller, presumably through MessageFormat. If
   * so, quote characters in a translation would change how that formatting works. The embedded \n
   * sequences split the error dialogs into lines, and the " +" joins only build one literal at
   * compile time. Addresses and numbers inside the strings, like the multicast range and the
   * default group, are display text only; changing them here does not change what the program
   * uses.
   */
  private static final Object [][] contents = {

    {"title.border.multicast", "\u591A\u70B9\u5E7F\u64AD"}, // 'Multicast'
    {"label.tab.mofinfo", "\u5E38\u89C4"}, // 'General'
    {"accessibleDesc.radio.mofinfo", "\u9009\u62E9\u8BE5\u5355\u9009\u6309\u94AE\u6765\u6307\u5B9A\u53D7\u7BA1\u7CFB\u7EDF\u7684\u5E38\u89C4\u53D1\u73B0\u8BBE\u7F6E\u3002"}, // 'Select this radio to specify general discovery settings for managed systems.'
    {"accessibleDesc.checkbox.ip.mcast", "\u9009\u4E2D\u8BE5\u6846\u4EE5\u4F7F\u670D\u52A1\u5668\u53D1\u51FA IP \u591A\u70B9\u5E7F\u64AD\u6765\u5C1D\u8BD5\u53D1\u73B0\u53D7\u7BA1\u5BF9\u8C61\u3002"}, // 'Select this check box to cause the server to send out IP multicasts in an attempt to discover managed objects.'
    {"label.field.ip.mcast", "\u591A\u70B9\u5E7F\u64AD\u7EC4\uFF1A"}, // 'Multicast group:'
    {"tooltip.field.subnet", "\u793A\u4F8B\uFF1A255.255.240.0"}, // 'Example: 255.255.240.0'
    {"label.field.ip.ttl", "\u591A\u70B9\u5E7F\u64AD TTL\uFF1A"}, // 'Multicast TTL:'
    {"accessibleDesc.combo.ip.ttl", "\u4ECE\u8BE5\u7EC4\u5408\u6846\u4E2D\u9009\u62E9\u591A\u70B9\u5E7F\u64AD\u53D1\u73B0\u6570\u636E\u5305\u7684\u751F\u5B58\u65F6\u95F4\u3002"}, // 'Select the time to live of multicast discovery packets from this combo box.'

    // tab labels
    {"label.tab.ipdisc", "\u7CFB\u7EDF\u53D1\u73B0\uFF08IP\uFF09"}, // 'System Discovery (IP)'
    {"label.tab.ipxdisc", "\u7CFB\u7EDF\u53D1\u73B0\uFF08IPX\uFF09"}, // 'System Discovery (IPX)'

    // generic labels
    {"label.button.add", "\u6DFB\u52A0..."}, // 'Add...'
    {"label.button.edit", "\u7F16\u8F91..."}, // 'Edit...'
    {"label.button.remove", "\u9664\u53BB"}, // 'Remove'
    {"label.button.next", "\u4E0B\u4E00\u6B65"}, // 'Next'

    // IP Discovery Pane
    {"label.field.ipaddr", "IP \u5730\u5740"}, // 'IP address'
    {"label.field.subnet", "\u5B50\u7F51\u63A9\u7801"}, // 'Subnet mask'
    {"header.ip.address", "\u5730\u5740"}, // 'Address'
    {"header.ip.subnet", "\u63A9\u7801\uFF08\u6216\u5730\u5740\uFF09"}, // 'Mask (or address)'
    {"label.checkbox.ip.broadcast", "\u4F7F\u7528 TCP/IP \u5E38\u89C4\u5E7F\u64AD"}, // 'Use TCP/IP General Broadcast'
    {"label.checkbox.ip.mcast", "\u4F7F\u7528 TCP/IP \u591A\u70B9\u5E7F\u64AD"}, // 'Use TCP/IP Multicast'
    {"title.border.properties", "\u5C5E\u6027"}, // 'Properties'
    {"title.border.addrentries", "\u5730\u5740\u6761\u76EE"}, // 'Address entries'
    {"label.checkbox.enablerelay", "\u542F\u7528\u5E7F\u64AD\u4E2D\u7EE7\u8BBE\u5907"}, // 'Enable Broadcast Relay'

    {"addrpanel.title.unirange", "\u6DFB\u52A0\u5355\u70B9\u5E7F\u64AD\u5730\u5740\u8303\u56F4"}, // 'Add Unicast Address Range'
    {"addrpanel.title.unicast", "\u6DFB\u52A0\u5355\u70B9\u5E7F\u64AD\u5730\u5740"}, // 'Add Unicast Address'
    {"addrpanel.title.broadcast", "\u6DFB\u52A0\u5E7F\u64AD\u5730\u5740"}, // 'Add Broadcast Address'
    {"addrpanel.title.relay", "\u6DFB\u52A0\u4E2D\u7EE7\u8BBE\u5907\u5730\u5740"}, // 'Add Relay Address'
    {"addrpanel.title.ipxaddr", "\u6DFB\u52A0 IPX \u5730\u5740\u6761\u76EE"}, // 'Add IPX Address Entry'

    {"addrpanel.edit.unirange", "\u7F16\u8F91\u5355\u70B9\u5E7F\u64AD\u5730\u5740\u8303\u56F4"}, // 'Edit Unicast Address Range'
    {"addrpanel.edit.unicast", "\u7F16\u8F91\u5355\u70B9\u5E7F\u64AD\u5730\u5740"}, // 'Edit Unicast Address'
    {"addrpanel.edit.broadcast", "\u7F16\u8F91\u5E7F\u64AD\u5730\u5740"}, // 'Edit Broadcast Address'
    {"addrpanel.edit.relay", "\u7F16\u8F91\u4E2D\u7EE7\u8BBE\u5907\u5730\u5740"}, // 'Edit Relay Address'
    {"addrpanel.edit.ipxaddr", "\u7F16\u8F91 IPX \u5730\u5740\u6761\u76EE"}, // 'Edit IPX Address Entry'

    {"addrpanel.label.start", "\u8D77\u59CB\u5730\u5740"}, // 'Start address'
    {"addrpanel.label.end", "\u7ED3\u675F\u5730\u5740"}, // 'End address'

    {"tooltip.button.ip.add", "\u8981\u5728\u4EE5\u4E0A\u5B57\u6BB5\u4E2D\u8F93\u5165 IP \u5730\u5740\uFF0C\u6309\u201C\u6DFB\u52A0\u201D\u6309\u94AE\u3002"}, // 'To enter an IP address in the fields above, press the Add button.'
    {"tooltip.button.ipx.add", "\u8981\u5728\u4EE5\u4E0A\u5B57\u6BB5\u4E2D\u8F93\u5165 IPX \u5730\u5740\uFF0C\u6309\u201C\u6DFB\u52A0\u201D\u6309\u94AE\u3002"}, // 'To enter an IPX address in the fields above, press the Add button.'
    {"tooltip.button.remove", "\u4ECE\u5217\u8868\u4E2D\u9009\u62E9\u4E00\u9879\uFF0C\u6309\u201C\u9664\u53BB\u201D\u6309\u94AE"}, // 'To remove an entry from the list, select it and press the Remove button'
    {"tooltip.button.edit", "\u4ECE\u5217\u8868\u4E2D\u9009\u62E9\u4E00\u9879\uFF0C\u6309\u201C\u7F16\u8F91\u201D\u6309\u94AE"}, // 'To edit an entry in the list, select it and press the Edit button'
    {"tooltip.field.ipaddr", "\u793A\u4F8B\uFF1A203.0.113.16"}, // 'Example: 203.0.113.16'
    {"tooltip.field.ipxaddr", "\u793A\u4F8B\uFF1AA12FCD48"}, // 'Example: A12FCD48'

    // mcast
    {"addrpanel.desc.relay", "\u8F93\u5165 {0}  \u4EE3\u7406\u7A0B\u5E8F\u7684 IP \u5730\u5740\u548C\u5B50\u7F51\u4EE5\u8FDB\u884C\u4E2D\u7EE7\u3002"}, // 'Enter the IP address(es) and subnet for the {0} proxies to relay.'
    {"addrpanel.desc.unicast", "\u8F93\u5165 IP \u5730\u5740\u4EE5\u8FDB\u884C\u5355\u70B9\u5E7F\u64AD\u53D1\u73B0\u3002"}, // 'Enter the IP address(es) for unicast discovery.'
    {"addrpanel.desc.unirange", "\u8F93\u5165 IP \u5730\u5740\u8303\u56F4\u4EE5\u8FDB\u884C\u5355\u70B9\u5E7F\u64AD\u53D1\u73B0\u3002"}, // 'Enter the IP address range(s) for unicast discovery.'
    {"addrpanel.desc.broadcast", "\u8F93\u5165 IP \u5730\u5740\u548C\u5B50\u7F51\u4EE5\u8FDB\u884C\u5B9A\u5411\u5E7F\u64AD\u3002"}, // 'Enter the IP address(es) and subnet for directed broadcasts.'
    {"addrpanel.desc.ipxaddr", "\u8F93\u5165 IPX \u5730\u5740\u3002"}, // 'Enter the IPX address.'

    // ipx discovery
    {"label.field.ipxaddr", "IPX \u5730\u5740"}, // 'IPX address'
    {"label.checkbox.ipx.broadcast", "\u4F7F\u7528 IPX \u5E38\u89C4\u5E7F\u64AD"}, // 'Use IPX General Broadcast'

    // add address dialog
    {"title.unicast", "\u5355\u70B9\u5E7F\u64AD"}, // 'Unicast'
    {"title.unicastrange", "\u5355\u70B9\u5E7F\u64AD\u8303\u56F4"}, // 'Unicast Range'
    {"title.broadcast", "\u5E7F\u64AD"}, // 'Broadcast'
    {"title.relay", "\u4E2D\u7EE7\u8BBE\u5907"}, // 'Relay'
   {"title.unicastaddr", "\u5355\u70B9\u5E7F\u64AD\u5730\u5740"}, //'Unicast Address'

    // error messages
    {"msg.err.duplicate", "\u8F93\u5165\u7684\u5730\u5740\u5DF2\u5B58\u5728\u3002\n\u9009\u62E9\u201C\u786E\u5B9A\u201D\u5E76\u8FD4\u56DE\u81F3\u8F93\u5165\u5B57\u6BB5\u6765\u66F4\u6B63\u8BE5\u5730\u5740\u3002"}, // 'The address you entered is already in use.  Select Ok and return to the input fields to correct the address.'
    {"msg.err.invalidunicast", "\u6307\u5B9A\u7684\u5355\u70B9\u5E7F\u64AD\u8D77\u59CB\u5730\u5740\u5927\u4E8E\n\u6307\u5B9A\u7684\u5355\u70B9\u5E7F\u64AD\u7ED3\u675F\u5730\u5740\u3002\n\u9009\u62E9\u201C\u786E\u5B9A\u201D\u5E76\u8FD4\u56DE\u81F3\u201C\u5355\u70B9\u5E7F\u64AD\u5730\u5740\u201D\n\u8F93\u5165\u5B57\u6BB5\u6765\u66F4\u6B63\u8BE5\u5730\u5740\u3002"}, // 'The start address for the specified unicast range is greater than the end address of the specified range.
                                                                                    // Select Ok and return to the 'unicast address' input fields to correct the address range.'

    {"msg.err.ip.invalidaddr", "\u6307\u5B9A\u7684 IP \u5730\u5740\u65E0\u6548\u3002\n\u9009\u62E9\u201C\u786E\u5B9A\u201D\u5E76\u8FD4\u56DE\u81F3\u201CIP \u5730\u5740\u201D\n\u8F93\u5165\u5B57\u6BB5\u6765\u66F4\u6B63\u8BE5\u5730\u5740\u3002"}, // 'The specified IP address is invalid.  Select Ok and return to the 'IP address' input fields to correct the address.'
    {"msg.err.ip.invalidsubnet", "\u6307\u5B9A\u7684\u5B50\u7F51\u63A9\u7801\u65E0\u6548\u3002\n\u9009\u62E9\u201C\u786E\u5B9A\u201D\u5E76\u8FD4\u56DE\u81F3\u201C\u5B50\u7F51\u63A9\u7801\u201D\n\u8F93\u5165\u5B57\u6BB5\u6765\u66F4\u6B63\u5B83\u3002"}, // 'The specified subnet mask is invalid.  Select Ok and return to the 'subnet mask' input fields to correct it.'
    {"msg.err.ipx.invalidaddr", "\u6307\u5B9A\u7684 IPX \u5730\u5740\u65E0\u6548\u3002\n\u9009\u62E9\u201C\u786E\u5B9A\u201D\u5E76\u8FD4\u56DE\u81F3\u201CIPX \u5730\u5740\u201D\n\u8F93\u5165\u5B57\u6BB5\u6765\u66F4\u6B63\u8BE5\u5730\u5740\u3002"}, // 'The specified IPX address is invalid.  Select Ok and return to the 'IPX address' input fields to correct the address.'
    {"msg.err.ip.maxaddrs", "\u5DF2\u8D85\u8FC7\u6700\u5927\u5730\u5740\u6570\u3002\n\u8003\u8651\u4F7F\u7528\u5E7F\u64AD\u6216\u4E2D\u7EE7\u8BBE\u5907\u53D1\u73B0\u6765\u4EE3\u66FF\n\u8F83\u5927\u7684\u5355\u70B9\u5E7F\u64AD\u8303\u56F4\u3002"}, // 'Maximum number of addresses exceeded.  Consider using broadcast or relay device discovery in place of
                                                              // larger unicast ranges.'
    {"msg.err.ip.badmcast", "\u4E3A\u591A\u70B9\u5E7F\u64AD\u7EC4\u63D0\u4F9B\u4E86\u65E0\u6548 IP \u5730\u5740\n\u5C06\u4F7F\u7528\u7F3A\u7701\u7EC4\u503C\uFF08224.0.1.118\uFF09\u3002"}, // 'An invalid IP address was specified for the multicast group.
                                                         // The default group value of 224.0.1.118 will be used.'
    {"msg.err.ip.notmcast", "\u4E3A\u591A\u70B9\u5E7F\u64AD\u7EC4\u63D0\u4F9B\u4E86\u975E\u591A\u70B9\u5E7F\u64AD IP \u5730\u5740\u3002\n\u591A\u70B9\u5E7F\u64AD\u7EC4\u5FC5\u987B\u5728 224.0.0.0 \u81F3 239.255.255.255 \u8303\u56F4\u5185\u3002\n\u5C06\u4F7F\u7528\u7F3A\u7701\u7EC4\u503C\uFF08224.0.1.118\uFF09\u3002"}, // 'A non-multicast IP address was specified for the multicast group.
                                                                                    // The multicast group must be in the range from 224.0.0.0 to 239.255.255.255.
                                                                                    // The default group value of 224.0.1.118 will be used.'
    {"msg.err.ip.nodisc", "\u56E0\u4E3A\u7981\u7528\u4E86\u6240\u6709\u53D1\u73B0\u9009\u9879\uFF0C\n\u6240\u4EE5\u5C06\u4E0D\u80FD\u57FA\u4E8E TCP/IP \u53D1\u73B0\u7CFB\u7EDF\u3002\n" +
                          "\n\u8981\u7EE7\u7EED\u5173\u95ED\u5417\uFF1F"},  // ' Since all discovery options have been disabled, TCP/IP systems will not be discovered.
                                                                       // Are you sure you want to continue to close?'

    {"msg.err.ipx.nodisc", "\u56E0\u4E3A\u7981\u7528\u4E86\u6240\u6709\u53D1\u73B0\u9009\u9879\uFF0C\n\u6240\u4EE5\u5C06\u4E0D\u80FD\u57FA\u4E8E IPX \u53D1\u73B0\u7CFB\u7EDF\u3002\n" +
                           "\n\u8981\u7EE7\u7EED\u5173\u95ED\u5417\uFF1F"}, // ' Since all discovery options have been disabled, IPX systems will not be discovered.
                                                                        // Are you sure you want to continue to close?'
    {"msg.warn.remove", "\u662F\u5426\u786E\u5B9A\u8981\u9664\u53BB\uFF1A"}, // 'Are you sure you want to remove:'
    {"title.alert", "\u62A5\u8B66"}, // 'Alert'
    {"title.confirm.remove", "\u9664\u53BB\u5730\u5740"}, // 'Remove Address'

    {"header.type", "\u7C7B\u578B"}, // 'Type'

    {"accessibleDesc.table.addresses", "\u8BE5\u8868\u5305\u542B\u7528\u4E8E\u53D1\u73B0\u7684\u5730\u5740\u3002"}, // 'This table contains addresses for discovery.'

    {"accessibleDesc.title.relay", "\u9009\u62E9\u8BE5\u5355\u9009\u6309\u94AE\u6765\u6DFB\u52A0\u4E2D\u7EE7\u8BBE\u5907\u5730\u5740\u3002"}, // 'Select this radio to add relay addresses.'
    {"accessibleDesc.title.unicastaddr", "\u9009\u62E9\u8BE5\u5355\u9009\u6309\u94AE\u6765\u6DFB\u52A0\u5355\u70B9\u5E7F\u64AD\u5730\u5740\u3002"},// 'Select this radio to add unicast address.'
    {"accessibleDesc.title.unicastrange", "\u9009\u62E9\u8BE5\u5355\u9009\u6309\u94AE\u6765\u6DFB\u52A0\u5355\u70B9\u5E7F\u64AD\u5730\u5740\u8303\u56F4\u3002"}, // 'select this to add unicast address range'
    {"accessibleDesc.title.broadcast", "\u9009\u62E9\u8BE5\u5355\u9009\u6309\u94AE\u6765\u6DFB\u52A0\u5E7F\u64AD\u5730\u5740\u3002"}, // 'Select this to add broadcast address.'

    {"accessibleDesc.checkbox.enablerelay", "\u9009\u4E2D\u8BE5\u6846\u4EE5\u5BF9\u8BE5\u5730\u5740\u542F\u7528\u5E7F\u64AD\u4E2D\u7EE7\u8BBE\u5907\u3002"}, // 'Select this check box to enable broadcast relay for this address.'
    {"accessibleDesc.checkbox.ip.broadcast", "\u9009\u4E2D\u8BE5\u6846\u4EE5\u4F7F\u670D\u52A1\u5668\u53D1\u51FA\u5E38\u89C4 IP \u5E7F\u64AD\u6765\u53D1\u73B0\u672C\u673A\u7CFB\u7EDF\u3002"}, // 'Select this check box to cause the server to send out general IP broadcasts to discover the local systems.'
    {"accessibleDesc.checkbox.ipx.broadcast", "\u9009\u4E2D\u8BE5\u6846\u4EE5\u4F7F\u670D\u52A1\u5668\u53D1\u51FA\u5E38\u89C4 IPX \u5E7F\u64AD\u6765\u53D1\u73B0\u672C\u673A\u7CFB\u7EDF\u3002"}, // 'Select this check box to cause the server to send out general IPX broadcasts to discover the local systems.'
    {"accessibleDesc.panel.broadcast", "\u8BE5\u9762\u677F\u4F7F\u60A8\u80FD\u591F\u6307\u5B9A\u5982\u4F55\u5728\u672C\u5730\u7F51\u7EDC\u4E2D\u6267\u884C\u53D1\u73B0\u3002"}, // 'This pane enables you to specify how to perform discovery in the local network.'
    {"accessibleDesc.panel.multicast", "\u8BE5\u9762\u677F\u4F7F\u60A8\u80FD\u591F\u6307\u5B9A\u4E0D\u540C\u7684\u591A\u70B9\u5E7F\u64AD\u7EC4\u5730\u5740\u4EE5\u8FDB\u884C\u53D1\u73B0\u3002"}, // 'This pane enables you to specify different multicast group addresses for discovery.'
    {"accessibleDesc.panel.properties", "\u8BE5\u9762\u677F\u4F7F\u60A8\u80FD\u591F\u8BBE\u7F6E\u5E7F\u64AD\u548C\u591A\u70B9\u5E7F\u64AD\u5C5E\u6027\u3002"}, // 'This pane enables you set broadcast and multicast properties'
    {"accessibleDesc.panel.ipxProperties", "\u8BE5\u9762\u677F\u4F7F\u60A8\u80FD\u591F\u8BBE\u7F6E\u5E7F\u64AD\u5C5E\u6027\u3002"}, // 'This panel enables you set broadcast properties'
    {"accessibleDesc.panel.addrentries", "\u8BE5\u9762\u677F\u4F7F\u60A8\u80FD\u591F\u6DFB\u52A0\u3001\u7F16\u8F91\u548C\u9664\u53BB\u7528\u4E8E\u53D1\u73B0\u7684\u5730\u5740\u548C\u8303\u56F4\u3002"}, // 'This pane enables you to add, edit and remove addresses and ranges used for discovery.'

    {"accessibleName.panel.selection", "\u5730\u5740\u7C7B\u578B\u9009\u62E9\u9762\u677F"}, // 'Address type selection panel'
    {"accessibleDesc.panel.selection", "\u4F7F\u7528\u8BE5\u9762\u677F\u9009\u62E9\u8981\u6DFB\u52A0\u7684\u5730\u5740\u7684\u7C7B\u578B\u3002"}, // 'Use this panel to select the type of address to add.'
    {"accessibleDesc.panel.ipdisc", "\u8BE5\u9762\u677F\u4F7F\u60A8\u80FD\u591F\u8C03\u6574\u670D\u52A1\u5668\u53D1\u73B0\u901A\u8FC7 TCP/IP \u53EF\u5230\u8FBE\u7684\u7CFB\u7EDF\u7684\u4F5C\u7528\u57DF\u3002"}, // 'This panel enables you to tailor the scope of systems to which the server discovers via TCP/IP.'
    {"accessibleDesc.panel.ipxdisc", "\u8BE5\u9762\u677F\u4F7F\u60A8\u80FD\u591F\u8C03\u6574\u670D\u52A1\u5668\u53D1\u73B0\u901A\u8FC7 IPX \u53EF\u5230\u8FBE\u7684\u7CFB\u7EDF\u7684\u4F5C\u7528\u57DF\u3002"}, // 'This panel enables you to tailor the scope of systems to which the server discovers via IPX.'
    {"accessibleDesc.button.next", "\u6309\u201C\u4E0B\u4E00\u6B65\u201D\u4EE5\u8FDB\u5165\u4E0B\u4E00\u4E2A\u5BF9\u8BDD\u6846\u3002"}, // 'Press Next to go to the next dialog.'
    {"accessibleDesc.radio.ipdisc", "\u9009\u62E9\u8BE5\u5355\u9009\u6309\u94AE\u6765\u6307\u5B9A IP \u53D1\u73B0\u8BBE\u7F6E\u3002"}, // 'Select this radio to specify IP discovery settings.'
    {"accessibleDesc.radio.ipxdisc", "\u9009\u62E9\u8BE5\u5355\u9009\u6309\u94AE\u6765\u6307\u5B9A IPX \u53D1\u73B0\u8BBE\u7F6E\u3002"} // 'Select this radio to specify IPX discovery settings.'
 };

}
