/*
 * Supplies Traditional Chinese text for the zh_TW locale as a fixed table of key/value pairs.
 * ResourceBundle.getBundle picks this class for that locale because of the _zh_TW class-name
 * suffix. The ListResourceBundle superclass calls getContents on the first lookup, builds its own
 * key map from the contents array, and answers later getString or getObject calls from that map.
 * Keys are grouped by prefix: titles, add/edit panel text, labels, table headers, tooltips, error
 * and warning messages, and accessibility names and descriptions. Nothing here changes after class
 * initialization.
 */
package com.syrerio.twg.netipc;

import java.util.ListResourceBundle;

/**
 * This class holds all the language dependent bundles used by the NetIPC pages.
 *
 */
public class NetIPCNLS_zh_TW extends ListResourceBundle
{
    /**
     * Returns an array containing the actual messages
     * @return array holding messages
     */
    public Object[][] getContents()
    {
        // Returns the same static array on every call, not a copy. ListResourceBundle calls this
        // lazily, on the first key lookup or key enumeration, and caches the pairs in its own map.
        // Changing an element of the array after that point therefore has no effect on what
        // lookups return.
        return contents;
    }

    /**
     * Each row must be exactly {String key, value}. ListResourceBundle casts element 0 to String
     * and throws NullPointerException if either the key or the value is null. Keys must be unique,
     * because a repeated key keeps only its later value in the lookup map. A key not listed here
     * is resolved through the parent chain set up by getBundle, and if no bundle in that chain has
     * it, getString throws MissingResourceException. Values are returned as stored:
     * addrpanel.desc.relay comes back with its {0} token untouched, so the caller must substitute
     * it, and the \n sequences in the msg.err values give multi-line text.
     */
    private static final Object[][] contents =
    {
        {"title.confirm.remove",    "\u79FB\u9664\u4F4D\u5740"},
        {"title.relay",              "\u8f49\u905e"},
        {"title.unicast",            "\u55ae\u9ede\u64ad\u9001"},
        {"title.unicastrange",      "\u55ae\u9ede\u64ad\u9001\u7bc4\u570d"},
        {"title.unicastaddr",       "\u55ae\u9ede\u64ad\u9001\u4f4d\u5740"},
        {"title.broadcast",          "\u5EE3\u64AD"},
        {"title.alert",              "\u8b66\u793a"},
        {"title.border.properties",  "\u5167\u5BB9"},
        {"title.border.multicast",   "\u591a\u9ede\u64ad\u9001"},
        {"title.border.addrentries", "\u4F4D\u5740\u9805\u76EE"},
        {"addrpanel.title.broadcast",        "\u65B0\u589E\u5EE3\u64AD\u4F4D\u5740"},
        {"addrpanel.title.relay",            "\u65b0\u589e\u8f49\u905e\u4f4d\u5740"},
        {"addrpanel.title.unicast",          "\u65b0\u589e\u55ae\u9ede\u64ad\u9001\u4f4d\u5740"},
        {"addrpanel.title.ipxaddr",          "\u65B0\u589E IPX \u4F4D\u5740\u9805\u76EE"},
        {"addrpanel.title.unirange",        "\u65b0\u589e\u55ae\u9ede\u64ad\u9001\u4f4d\u5740\u7bc4\u570d"},
        {"addrpanel.edit.broadcast", "\u7DE8\u8F2F\u5EE3\u64AD\u4F4D\u5740"},
        {"addrpanel.edit.relay", "\u7de8\u8f2f\u8f49\u905e\u4f4d\u5740"},
        {"addrpanel.edit.unicast", "\u7de8\u8f2f\u55ae\u9ede\u64ad\u9001\u4f4d\u5740"},
        {"addrpanel.edit.ipxaddr", "\u7DE8\u8F2F IPX \u4F4D\u5740\u9805\u76EE"},
        {"addrpanel.edit.unirange", "\u7de8\u8f2f\u55ae\u9ede\u64ad\u9001\u4f4d\u5740\u7bc4\u570d"},
        {"addrpanel.desc.broadcast", "\u8f38\u5165\u5c0e\u5411\u5ee3\u64ad\u7684 IP \u4f4d\u5740\u53ca\u5b50\u7db2\u8def\u3002"},
        {"addrpanel.desc.relay", "\u8f38\u5165\u300c{0} \u4ee3\u7406\u7ad9\u300d\u7684 IP \u4f4d\u5740\u53ca\u5b50\u7db2\u8def\u4ee5\u9032\u884c\u8f49\u905e\u3002"},
        {"addrpanel.desc.unicast", "\u8f38\u5165\u55ae\u9ede\u64ad\u9001\u63a2\u67e5\u7684 IP \u4f4d\u5740\u3002"},
        {"addrpanel.desc.unirange", "\u8f38\u5165\u55ae\u9ede\u64ad\u9001\u63a2\u67e5\u7684 IP \u4f4d\u5740\u7bc4\u570d\u3002"},
        {"addrpanel.desc.ipxaddr", "\u8F38\u5165 IPX \u4F4D\u5740\u3002"},
        {"addrpanel.label.start", "\u8D77\u59CB\u4F4D\u5740"},
        {"addrpanel.label.end", "\u7D50\u675F\u4F4D\u5740"},
        {"label.tab.mofinfo", "\u4E00\u822C"},
        {"label.button.next", "\u4e0b\u4e00\u500b"},
        {"label.button.add", "\u65B0\u589E..."},
        {"label.button.edit", "\u7DE8\u8F2F..."},
        {"label.button.remove", "\u79FB\u9664"},
        {"label.tab.ipdisc", "\u7CFB\u7D71\u63A2\u67E5 (IP)"},
        {"label.tab.ipxdisc", "\u7CFB\u7D71\u63A2\u67E5 (IPX)"},
        {"label.checkbox.ip.broadcast", "\u4F7F\u7528 TCP/IP \u4E00\u822C\u5EE3\u64AD"},
        {"label.checkbox.ipx.broadcast", "\u4F7F\u7528 IPX \u4E00\u822C\u5EE3\u64AD"},
        {"label.checkbox.enablerelay", "\u555f\u7528\u8f49\u64ad"},
        {"label.field.ipaddr", "IP \u4F4D\u5740"},
        {"label.field.subnet", "\u5b50\u7db2\u8def\u906e\u7f69"},
        {"label.field.ipxaddr", "IPX \u4F4D\u5740"},
        {"label.field.ip.mcast", "\u591a\u9ede\u64ad\u9001\u7fa4\u7d44\uff1a"},
        {"label.field.ip.ttl", "\u591a\u9ede\u64ad\u9001 TTL\uff1a"},
        {"label.checkbox.ip.mcast", "\u4f7f\u7528 TCP/IP \u591a\u9ede\u64ad\u9001"},
        {"header.type", "\u985E\u578B"},
        {"header.ip.address", "\u4F4D\u5740"},
        {"header.ip.subnet", "\u906e\u7f69 (\u6216\u4f4d\u5740)"},
        {"tooltip.field.ipaddr", "\u7bc4\u4f8b\uFF1A203.0.113.16"},
        {"tooltip.field.subnet", "\u7BC4\u4F8B\uFF1A255.255.240.0"},
        {"tooltip.field.ipxaddr", "\u7bc4\u4f8b\uFF1AA12FCD48"},
        {"tooltip.button.ip.add", "\u82e5\u8981\u8f38\u5165\u4e0a\u8ff0\u300cIP \u4f4d\u5740\u300d\uff0c\u8acb\u6309\u300c\u65b0\u589e\u300d\u6309\u9215"},
        {"tooltip.button.ipx.add", "\u82e5\u8981\u8f38\u5165\u4e0a\u8ff0\u300cIPX \u4f4d\u5740\u300d\uff0c\u8acb\u6309\u300c\u65b0\u589e\u300d\u6309\u9215"},
        {"tooltip.button.edit", "\u5f9e\u6e05\u55ae\u4e2d\u9078\u53d6\u9805\u76ee\uff0c\u4e26\u6309\u300c\u7de8\u8f2f\u300d\u6309\u9215"},
        {"tooltip.button.remove", "\u5f9e\u6e05\u55ae\u4e2d\u9078\u53d6\u9805\u76ee\uff0c\u4e26\u6309\u300c\u79fb\u9664\u300d\u6309\u9215"},
        {"msg.err.duplicate", "\u8f38\u5165\u7684\u4f4d\u5740\u5df2\u5b58\u5728\u3002\n\u9078\u53d6\u300c\u78ba\u5b9a\u300d\u4e26\u8fd4\u56de\u8f38\u5165\u6b04\u4f4d\uff0c\u66f4\u6b63\u6b64\u4f4d\u5740\u3002"},
        {"msg.err.invalidunicast", "\u6307\u5b9a\u300c\u55ae\u9ede\u64ad\u9001\u300d\u7684\u8d77\u59cb\u4f4d\u5740\u5927\u65bc\n\u6307\u5b9a\u300c\u55ae\u9ede\u64ad\u9001\u300d\u7684\u7d50\u675f\u4f4d\u5740\u3002\n\u9078\u53d6\u300c\u78ba\u5b9a\u300d\u4e26\u8fd4\u56de\u300c\u55ae\u9ede\u64ad\u9001\u300d\u4f4d\u5740\n\u8f38\u5165\u6b04\u4f4d\uff0c\u66f4\u6b63\u6b64\u4f4d\u5740\u3002"},
        {"msg.warn.remove", "\u78BA\u5B9A\u8981\u79FB\u9664\uFF1A"},
        {"msg.err.ip.invalidaddr", "\u6307\u5b9a\u7684\u300cIP \u4f4d\u5740\u300d\u7121\u6548\u3002\n\u9078\u53d6\u300c\u78ba\u5b9a\u300d\u4e26\u8fd4\u56de IP \u4f4d\u5740\n\u8f38\u5165\u6b04\u4f4d\uff0c\u66f4\u6b63\u6b64\u4f4d\u5740\u3002"},
        {"msg.err.ip.invalidsubnet", "\u6307\u5b9a\u7684\u300c\u5b50\u7db2\u8def\u906e\u7f69\u300d\u7121\u6548\u3002\n\u9078\u53d6\u300c\u78ba\u5b9a\u300d\u4e26\u8fd4\u56de\u5b50\u7db2\u8def\u906e\u7f69\n\u8f38\u5165\u6b04\u4f4d\uff0c\u66f4\u6b63\u6b64\u5b50\u7db2\u8def\u906e\u7f69\u3002"},
        {"msg.err.ipx.invalidaddr", "\u6307\u5b9a\u7684\u300cIPX \u4f4d\u5740\u300d\u7121\u6548\u3002\n\u9078\u53d6\u300c\u78ba\u5b9a\u300d\u4e26\u8fd4\u56de IPX \u4f4d\u5740\n\u8f38\u5165\u6b04\u4f4d\uff0c\u66f4\u6b63\u6b64\u4f4d\u5740\u3002"},
        {"msg.err.ip.nodisc", "\u56E0\u70BA\u5DF2\u505C\u7528\u6240\u6709\u7684\u63A2\u67E5\u9078\u9805\uFF0C\n\u4E0D\u6703\u900F\u904E TCP/IP \u63A2\u67E5\u7CFB\u7D71\u3002\n\n\u7E7C\u7E8C\u95DC\u9589\u55CE\uFF1F"},
        {"msg.err.ipx.nodisc", "\u56E0\u70BA\u5DF2\u505C\u7528\u6240\u6709\u7684\u63A2\u67E5\u9078\u9805\uFF0C\n\u4E0D\u6703\u900F\u904E IPX \u63A2\u67E5\u7CFB\u7D71\u3002\n\n\u7E7C\u7E8C\u95DC\u9589\u55CE\uFF1F"},
        {"msg.err.ip.maxaddrs", "\u5df2\u8d85\u51fa\u4f4d\u5740\u7684\u6700\u5927\u6578\u76ee\u3002\n\u8acb\u8003\u91cf\u4f7f\u7528\u300c\u5ee3\u64ad\u300d\u6216\u300c\u8f49\u905e\u63a2\u67e5\u300d\u53d6\u4ee3\n\u8f03\u5927\u7684\u300c\u55ae\u9ede\u64ad\u9001\u300d\u7bc4\u570d\u3002"},
        {"msg.err.ip.badmcast", "\u70ba\u300c\u591a\u9ede\u64ad\u9001\u7fa4\u7d44\u300d\u63d0\u4f9b\u7684 IP \u4f4d\u5740\u7121\u6548\u3002\n\u4f7f\u7528\u9810\u8a2d\u7fa4\u7d44\u503c (224.0.1.118)\u3002"},
        {"msg.err.ip.notmcast", "\u70ba\u300c\u591a\u9ede\u64ad\u9001\u7fa4\u7d44\u300d\u63d0\u4f9b\u975e\u591a\u9ede\u64ad\u9001 IP \u4f4d\u5740\u3002\n\u591a\u9ede\u64ad\u9001\u7fa4\u7d44\u7684\u7bc4\u570d\u5fc5\u9808\u662f\u5f9e 224.0.0.0 \u5230 239.255.255.255\u3002\n\u4f7f\u7528\u9810\u8a2d\u7fa4\u7d44\u503c (224.0.1.118)\u3002"},

        // Accessibility strings
        {"accessibleName.panel.selection",          "\u4F4D\u5740\u985E\u578B\u9078\u64C7\u756B\u9762"},
        {"accessibleDesc.panel.selection",          "\u4F7F\u7528\u6B64\u756B\u9762\u9078\u53D6\u8981\u65B0\u589E\u7684\u4F4D\u5740\u985E\u578B\u3002"},
        {"accessibleDesc.panel.broadcast",          "\u6b64\u756b\u9762\u8b93\u60a8\u80fd\u6307\u5b9a\u5982\u4f55\u5728\u672c\u7aef\u7db2\u8def\u4e2d\u57f7\u884c\u63a2\u67e5\u3002"},
        {"accessibleDesc.panel.ipdisc",             "\u6b64\u756b\u9762\u8b93\u60a8\u80fd\u8abf\u6574\u7bc4\u570d\uff0c\u4f3a\u670d\u5668\u5c07\u5728\u6b64\u7bc4\u570d\u5167\u63a2\u67e5\u53ef\u900f\u904e TCP/IP \u9023\u4e0a\u7684\u7cfb\u7d71\u3002"},
        {"accessibleDesc.panel.ipxdisc",            "\u6b64\u756b\u9762\u8b93\u60a8\u80fd\u8abf\u6574\u7bc4\u570d\uff0c\u4f3a\u670d\u5668\u5c07\u5728\u6b64\u7bc4\u570d\u5167\u63a2\u67e5\u53ef\u900f\u904e IPX \u9023\u4e0a\u7684\u7cfb\u7d71\u3002"},
        {"accessibleDesc.panel.multicast",          "\u6b64\u756b\u9762\u8b93\u60a8\u80fd\u6307\u5b9a\u4e0d\u540c\u7684\u591a\u9ede\u64ad\u9001\u7fa4\u7d44\u4f4d\u5740\u4ee5\u9032\u884c\u63a2\u67e5\u3002"},
        {"accessibleDesc.panel.properties",         "\u6b64\u756b\u9762\u8b93\u60a8\u80fd\u8a2d\u5b9a\u64ad\u9001\u53ca\u591a\u9ede\u64ad\u9001\u5167\u5bb9\u3002"},
        {"accessibleDesc.panel.ipxProperties",      "\u6b64\u756b\u9762\u8b93\u60a8\u80fd\u8a2d\u5b9a\u64ad\u9001\u5167\u5bb9\u3002"},
        {"accessibleDesc.panel.addrentries",        "\u6b64\u756b\u9762\u8b93\u60a8\u80fd\u65b0\u589e\u3001\u7de8\u8f2f\u53ca\u79fb\u9664\u7528\u65bc\u63a2\u67e5\u7684\u4f4d\u5740\u53ca\u7bc4\u570d\u3002"},
        {"accessibleDesc.combo.ip.ttl",             "\u5f9e\u7d44\u5408\u6846\u9078\u53d6\u591a\u9ede\u64ad\u9001\u63a2\u67e5\u5c01\u5305\u7684\u5b58\u6d3b\u6642\u9593\u3002"},
        {"accessibleDesc.title.broadcast",          "\u9078\u53d6\u6b64\u5713\u9215\u4ee5\u65b0\u589e\u64ad\u9001\u4f4d\u5740\u3002"},
        {"accessibleDesc.title.relay",              "\u9078\u53d6\u6b64\u5713\u9215\u4ee5\u65b0\u589e\u8f49\u905e\u4f4d\u5740\u3002"},
        {"accessibleDesc.title.unicastaddr",        "\u9078\u53d6\u6b64\u5713\u9215\u4ee5\u65b0\u589e\u55ae\u9ede\u64ad\u9001\u4f4d\u5740\u3002"},
        {"accessibleDesc.title.unicastrange",       "\u9078\u53d6\u6b64\u5713\u9215\u4ee5\u65b0\u589e\u55ae\u9ede\u64ad\u9001\u4f4d\u5740\u7bc4\u570d\u3002"},
        {"accessibleDesc.table.addresses",          "\u6B64\u8868\u683C\u5305\u542B\u7528\u65BC\u63A2\u67E5\u7684\u4F4D\u5740\u3002"},
        {"accessibleDesc.checkbox.enablerelay",     "\u52fe\u9078\u6b64\u65b9\u584a\u4ee5\u555f\u7528\u6b64\u4f4d\u5740\u7684\u8f49\u64ad\u3002"},
        {"accessibleDesc.checkbox.ip.broadcast",    "\u52fe\u9078\u6b64\u65b9\u584a\uff0c\u8b93\u4f3a\u670d\u5668\u767c\u51fa\u4e00\u822c IP \u64ad\u9001\u4ee5\u63a2\u67e5\u672c\u6a5f\u7cfb\u7d71\u3002"},
        {"accessibleDesc.checkbox.ipx.broadcast",   "\u52fe\u9078\u6b64\u65b9\u584a\uff0c\u8b93\u4f3a\u670d\u5668\u767c\u51fa\u4e00\u822c IPX \u64ad\u9001\u4ee5\u63a2\u67e5\u672c\u6a5f\u7cfb\u7d71\u3002"},
        {"accessibleDesc.checkbox.ip.mcast",        "\u52fe\u9078\u6b64\u65b9\u584a\uff0c\u8b93\u4f3a\u670d\u5668\u767c\u51fa IP \u591a\u9ede\u64ad\u9001\u4ee5\u5617\u8a66\u63a2\u67e5\u53d7\u7ba1\u7406\u7269\u4ef6\u3002"},
        {"accessibleDesc.radio.mofinfo",            "\u9078\u53d6\u6b64\u5713\u9215\u4ee5\u6307\u5b9a\u53d7\u7ba1\u7406\u7cfb\u7d71\u7684\u4e00\u822c\u63a2\u67e5\u8a2d\u5b9a\u3002"},
        {"accessibleDesc.radio.ipdisc",             "\u9078\u53d6\u6b64\u5713\u9215\u4ee5\u6307\u5b9a IP \u63a2\u67e5\u8a2d\u5b9a\u3002"},
        {"accessibleDesc.radio.ipxdisc",            "\u9078\u53d6\u6b64\u5713\u9215\u4ee5\u6307\u5b9a IPX \u63a2\u67e5\u8a2d\u5b9a\u3002"},
        {"accessibleDesc.button.next",              "\u6309\u300c\u4e0b\u4e00\u500b\u300d\u6309\u9215\u4ee5\u524d\u5f80\u4e0b\u4e00\u500b\u5c0d\u8a71\u6846\u3002"},


    };
}
