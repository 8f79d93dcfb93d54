/*
 * Supplies the zh_TW locale variant of the extension's display strings as key/value pairs, which
 * ResourceBundle.getBundle picks for a Traditional Chinese (Taiwan) locale by the class-name
 * suffix. Keys cover the extension and factory names, the configuration tab's host-list editor and
 * the add-server wizard. Many keys come in a plain form and a ".tme" form. The edit and add groups
 * repeat the same button and help text under separate prefixes, so changing one wording usually
 * means changing both.
 */
package com.syrerio.twg.tme;

import java.util.ListResourceBundle;

/**
 * A ListResourceBundle that contains text for the extension
 */
public class TMEResourceBundle_zh_TW extends ListResourceBundle 
{
    /**
     * Returns the static array itself rather than a copy; ListResourceBundle reads it on the first
     * lookup to build its key table, and a null key or value in any row would make that step throw
     * NullPointerException.
     */
    public Object[][] getContents() {return contents;}
      /**
       * Each row is {key, value}, and keys must match those the other locale bundles use, since a
       * key missing here falls back to the parent bundle and then to MissingResourceException; the
       * add.error.message.server value holds a {0} placeholder that needs an argument before
       * display, and the vendor entry stays an untranslated literal.
       */
      private static final Object[][] contents = {
        //---- General Managed Object Text -----------------------------------
        { "extension.name", "TEC \u4e8b\u4ef6\u7cfb\u7d71" },  // Extension Name
        { "extension.name.tme", "TME \u7cfb\u7d71" },
        { "managed.object.factory.name", "TEC \u4e8b\u4ef6\u7cfb\u7d71" },
        { "managed.object.factory.name.tme", "TME \u7cfb\u7d71" },
        // The following labels are for each attribute displayed in a column
        // in the tree view
        { "managed.object.attribute.ip.address", "IP \u4f4d\u5740" },
        { "managed.object.attribute.hosts", "IP \u4e3b\u6a5f" },
        { "managed.object.attribute.ip.hostname", "IP \u4e3b\u6a5f\u540d\u7a31" },

        //---- Configuration TabPanel Text  ----------------------------------
        { "extension.vendor", "IBM" },
        { "managed.object.factory.config.tab", "TEC \u4e8b\u4ef6\u7cfb\u7d71" },
        { "managed.object.factory.config.tab.tme", "TME \u7cfb\u7d71" },
        { "edit.label", "IP \u4f4d\u5740\u548c\u4e3b\u6a5f\u540d\u7a31" },
        { "edit.help.host", "\u8f38\u5165 IP \u4f4d\u5740\u6216\u4e3b\u6a5f\u540d\u7a31" },
        { "edit.button.replace", "\u7f6e\u63db" },
        { "edit.button.add", "\u65b0\u589e" },
        { "edit.button.remove", "\u79fb\u9664" },
        { "edit.help.button.replace", "\u7f6e\u63db\u5df2\u9078\u53d6\u7684 IP \u4f4d\u5740\u6216\u4e3b\u6a5f\u540d\u7a31" },
        { "edit.help.button.add", "\u65b0\u589e IP \u4f4d\u5740\u6216\u4e3b\u6a5f\u540d\u7a31" },
        { "edit.help.button.remove", "\u79fb\u9664\u5df2\u9078\u53d6\u7684 IP \u4f4d\u5740\u6216\u4e3b\u6a5f\u540d\u7a31" },
        { "edit.error.title", "TEC \u4e8b\u4ef6\u7cfb\u7d71\u5c6c\u6027" },
        { "edit.error.title.tme", "TME \u7cfb\u7d71\u5c6c\u6027" },
        { "edit.error.message.failed", "\u7121\u6cd5\u4fee\u6539\u5c6c\u6027" },


        //---- Add Server Wizard TabPanel Text  ------------------------------
        { "add.label.name", "\u7cfb\u7d71\u540d\u7a31" },
        { "add.help.name", "\u8f38\u5165\u65b0\u7cfb\u7d71\u7684\u540d\u7a31" },
        { "add.label.hosts", "IP \u4f4d\u5740\u548c\u4e3b\u6a5f\u540d\u7a31" },
        { "add.help.host", "\u8f38\u5165 IP \u4f4d\u5740\u6216\u4e3b\u6a5f\u540d\u7a31" },
        { "add.button.replace", "\u7f6e\u63db" },
        { "add.button.add", "\u65b0\u589e" },
        { "add.button.remove", "\u79fb\u9664" },
        { "add.help.button.replace", "\u7f6e\u63db\u5df2\u9078\u53d6\u7684 IP \u4f4d\u5740\u6216\u4e3b\u6a5f\u540d\u7a31" },
        { "add.help.button.add", "\u65b0\u589e IP \u4f4d\u5740\u6216\u4e3b\u6a5f\u540d\u7a31" },
        { "add.help.button.remove", "\u79fb\u9664\u5df2\u9078\u53d6\u7684 IP \u4f4d\u5740\u6216\u4e3b\u6a5f\u540d\u7a31" },
        { "add.error.title", "\u65b0\u589e TEC \u4e8b\u4ef6\u7cfb\u7d71" },
        { "add.error.message.name", "\u5fc5\u9808\u6307\u5b9a\u7cfb\u7d71\u540d\u7a31\u3002" },
        { "add.error.message.hosts", "\u5fc5\u9808\u6307\u5b9a\u81f3\u5c11\u4e00\u500b IP \u4f4d\u5740\u6216\u4e3b\u6a5f\u540d\u7a31" },
        { "add.error.message.server", "\u7121\u6cd5\u65b0\u589e\u7cfb\u7d71 {0}" },
        { "add.error.title.tme", "\u65b0\u589e TME \u7cfb\u7d71" },



    };
}
