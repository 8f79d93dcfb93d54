/*
 * Supplies German text for keys of the default NetIPC bundle, so ResourceBundle.getBundle picks it
 * for a locale whose language is German and uses the default NetIPCNLS bundle as its parent for
 * any key missing here. getContents returns the static contents table, which ListResourceBundle
 * loads into its lookup map on first use. Non-ASCII characters are written as Unicode escapes (a
 * backslash, the letter u and four hex digits). The compiler turns these into the real characters
 * before anything else reads the source, so the file stays plain ASCII whatever encoding it is
 * compiled with.
 */
package com.syrerio.twg.netipc;

import java.util.ListResourceBundle;

/**
 * ResourceBundle finds this class by appending the _de suffix to the base name, so renaming either
 * class breaks the link between the two. It also needs the class to be public with a public
 * no-argument constructor, which the implicit default constructor provides.
 */
public class NetIPCNLS_de extends ListResourceBundle
{
   // NLS German contents
   public Object[][] getContents() {
      // Same shape as the default bundle's getContents: the static array is returned directly and
      // read once into the lookup map, so later changes to it are not seen by lookups.
      return contents;
   }
   /**
    * Keys must match the default bundle's keys exactly. A key spelled differently here is an extra
    * entry, not an override, and lookups of the intended key then fall back to the English text.
    * Strings keep the \n line breaks, the {0} placeholder in addrpanel.desc.relay and the quoted
    * default multicast group in the same places as the default bundle. A null key or value would
    * make ListResourceBundle throw NullPointerException when the bundle is first used, and a
    * repeated key keeps only its last row.
    */
   private static final Object[][] contents = {
      // Titles
      { "title.broadcast",                   "Broadcastbetrieb" },
      { "title.unicast",                     "Unicast" },
      { "title.unicastaddr",                 "Unicast-Adresse" },
      { "title.unicastrange",                "Unicast-Bereich" },
      { "title.relay",                       "Weitergabe" },
      { "title.alert",                       "Alert" },

      // Tab labels
      { "label.tab.ipdisc",               "Systemerkennung (IP)" },
      { "label.tab.ipxdisc",              "Systemerkennung (IPX)" },
      { "label.tab.mofinfo",              "Allgemein" },

      // IP discovery fields
      { "label.checkbox.ip.broadcast",    "Allgemeinen TCP/IP-Broadcastbetrieb verwenden" },
      { "accessibleDesc.checkbox.ip.broadcast",    "Aktivieren Sie dieses Feld, um den Server zu veranlassen, einen allgemeinen IP-Broadcast auszugeben, um native Systeme zu erkennen. " },
      { "label.checkbox.ip.mcast",        "TCP/IP-Multicastbetrieb verwenden" },
      { "accessibleDesc.checkbox.ip.mcast",    "Aktivieren Sie dieses Feld, um den Server zu veranlassen, einen IP-Multicast auszugeben, um verwaltete Objekte zu erkennen." },
      { "label.field.ip.mcast",           "Multicastgruppe:" },
      { "label.field.ip.ttl",             "Multicast-TTL:" },

      // Buttons
      { "label.button.add",               "Hinzuf\u00fcgen..." },
      { "label.button.edit",              "Bearbeiten..." },
      { "label.button.remove",            "Entfernen" },

      // Tool tips and accessibility info
      { "accessibleDesc.table.addresses",              "Diese Tabelle enth\u00e4lt Adressen, die f\u00fcr die Erkennung verwendet werden k\u00f6nnen." },
      { "tooltip.button.edit",            "W\u00e4hlen Sie einen Eintrag aus der Liste aus, und klicken Sie auf 'Bearbeiten'." },
      { "tooltip.button.remove",          "W\u00e4hlen Sie einen Eintrag aus der Liste aus, und klicken Sie auf 'Entfernen'." },

      //
      // IPX fields
      //
      { "label.checkbox.ipx.broadcast",   "Allgemeinen IPX-Broadcastbetrieb verwenden" },
      { "accessibleDesc.checkbox.ipx.broadcast",    "Aktivieren Sie dieses Feld, um den Server zu veranlassen, einen allgemeinen IPX-Broadcast auszugeben, um native Systeme zu erkennen. " },

      //
      // Relay and address fields
      //
      { "label.checkbox.enablerelay",     "Broadcast-Weitergabe aktivieren" },
      { "accessibleDesc.checkbox.enablerelay",    "Aktivieren Sie dieses Feld, um die Broadcast-Weitergabe f\u00fcr diese Adresse zu aktivieren." },
      { "tooltip.field.ipaddr",           "Beispiel: 203.0.113.16" },
      { "tooltip.button.ip.add",        "Klicken Sie zum Eingeben einer IP-Adresse auf 'Hinzuf\u00fcgen'." },
      { "tooltip.field.ipxaddr",          "Beispiel: A12FCD48" },
      { "tooltip.button.ipx.add",        "Klicken Sie zum Eingeben einer IPX-Adresse auf 'Hinzuf\u00fcgen'." },

      //
      // Accessibility descriptions
      //
      { "accessibleDesc.radio.ipdisc",                "W\u00e4hlen Sie diesen Radioknopf aus, um IP-Erkennungseinstellungen anzugeben." },
      { "accessibleDesc.radio.ipxdisc",               "W\u00e4hlen Sie diesen Radioknopf aus, um IPX-Erkennungseinstellungen anzugeben." },
      { "accessibleDesc.radio.mofinfo",                "W\u00e4hlen Sie diesen Radioknopf aus, um allgemeine Erkennungseinstellungen f\u00fcr verwaltete Systeme anzugeben." },
      { "accessibleDesc.panel.ipdisc",                "Mit dieser Anzeige k\u00f6nnen Sie den Bereich anpassen, in dem der Server \u00fcber TCP/IP erreichbare Systeme erkennt. " },
      { "accessibleDesc.panel.ipxdisc",                "Mit dieser Anzeige k\u00f6nnen Sie den Bereich anpassen, in dem der Server \u00fcber IPX erreichbare Systeme erkennt. " },
      { "accessibleDesc.panel.broadcast",                "In dieser Anzeige k\u00f6nnen Sie angeben, auf welche Weise ein Erkennungsvorgang im lokalen Netzwerk durchgef\u00fchrt werden soll." },
      { "accessibleDesc.panel.multicast",                "Mit dieser Anzeige kann f\u00fcr die Suche eine andere Adresse der Multicastgruppe verwendet werden." },
      { "accessibleDesc.panel.addrentries",                "In dieser Anzeige k\u00f6nnen Sie Adressen und Bereiche, die f\u00fcr Erkennungsprozesse verwendet werden, hinzuf\u00fcgen, bearbeiten und entfernen." },
      { "accessibleDesc.panel.properties",                "In dieser Anzeige k\u00f6nnen Sie Broadcast- und Multicasteigenschaften festlegen." },
      { "accessibleDesc.panel.ipxProperties",                "In dieser Anzeige k\u00f6nnen Sie Broadcasteigenschaften festlegen." },
      { "accessibleDesc.title.unicastaddr",                "W\u00e4hlen Sie diesen Radioknopf aus, um eine Unicast-Adresse hinzuzuf\u00fcgen." },
      { "accessibleDesc.title.relay",                "W\u00e4hlen Sie diesen Radioknopf aus, um eine Weitergabe-Adresse hinzuzuf\u00fcgen." },
      { "accessibleDesc.title.broadcast",                "W\u00e4hlen Sie diesen Radioknopf aus, um eine Broadcastadresse hinzuzuf\u00fcgen." },
      { "accessibleDesc.title.unicastrange",                "W\u00e4hlen Sie diesen Radioknopf aus, um einen Unicast-Adressbereich hinzuzuf\u00fcgen." },
      { "accessibleDesc.panel.selection",                "Verwenden Sie diese Anzeige, um einen Adresstyp auszuw\u00e4hlen, der hinzugef\u00fcgt werden soll." },

      { "tooltip.field.subnet",           "Beispiel: 255.255.240.0" },
      { "accessibleDesc.combo.ip.ttl",              "W\u00e4hlen Sie in diesem Kombinationsfeld die Lebensdauer f\u00fcr Multicasterkennungspakete aus." },
      { "label.field.ipaddr",             "IP-Adresse" },
      { "label.field.subnet",             "Teilnetzmaske" },
      { "label.field.ipxaddr",            "IPX-Adresse" },
      { "header.type",                    "Typ" },
      { "header.ip.address",              "Adresse" },
      { "header.ip.subnet",               "Maske (oder Adresse)" },
      { "addrpanel.desc.broadcast",       "Geben Sie die IP-Adresse und das Teilnetz f\u00fcr den gesteuerten Broadcastbetrieb ein." },
      { "addrpanel.title.broadcast",      "Broadcastadresse hinzuf\u00fcgen" },
      { "addrpanel.edit.broadcast",       "Broadcastadresse bearbeiten" },
      { "addrpanel.desc.unicast",         "Geben Sie die IP-Adresse f\u00fcr die Unicast-Erkennung ein." },
      { "addrpanel.title.unicast",        "Unicast-Adresse hinzuf\u00fcgen" },
      { "addrpanel.edit.unicast",         "Unicast-Adresse bearbeiten" },
      { "addrpanel.desc.relay",    "Geben Sie die IP-Adresse und das Teilnetz eines {0}-Agenten f\u00fcr die Weitergabe ein." },
      { "addrpanel.title.relay",          "Weitergabe-Adresse" },
      { "addrpanel.edit.relay",          "Weitergabe-Adresse bearbeiten" },
      { "addrpanel.desc.ipxaddr",         "Geben Sie die IPX-Adresse ein." },
      { "addrpanel.title.ipxaddr",        "IPX-Adresse eingeben" },
      { "addrpanel.edit.ipxaddr",        "IPX-Adresseintrag bearbeiten" },
      { "addrpanel.desc.unirange",        "Geben Sie den IP-Adressbereich f\u00fcr die Unicast-Erkennung ein." },
      { "addrpanel.title.unirange",       "Unicast-Adressbereich hinzuf\u00fcgen" },
      { "addrpanel.edit.unirange",       "Unicast-Adressbereich bearbeiten" },
      { "addrpanel.label.start",          "Startadresse" },
      { "addrpanel.label.end",            "Endadresse" },
      { "title.border.properties",        "Eigenschaften" },
      { "title.border.multicast",         "Multicastbetrieb" },
      { "title.border.addrentries",       "Adresseintr\u00e4ge" },

      //
      // Address entry messages
      //
      { "msg.err.invalidunicast", "Die angegebene Unicast-Anfangsadresse ist gr\u00f6\u00dfer\nals die angegebene Unicast-Endadresse.\nKlicken Sie auf OK, und nehmen Sie dann im Eingabefeld f\u00fcr die\nUnicast-Adresse eine Korrektur vor." },
      { "msg.err.ip.invalidaddr", "Die angegebene IP-Adresse ist ung\u00fcltig.\nKlicken Sie auf OK, und nehmen Sie dann im Eingabefeld f\u00fcr die\nIP-Adresse eine Korrektur vor." },
      { "msg.err.ip.invalidsubnet", "Die angegebene Teilnetzmaske ist ung\u00fcltig.\nKlicken Sie auf OK, und nehmen Sie dann im Eingabefeld f\u00fcr die\nTeilnetzmaske eine Korrektur vor." },
      { "msg.err.ipx.invalidaddr", "Die angegebene IPX-Adresse ist ung\u00fcltig.\nKlicken Sie auf OK, und nehmen Sie dann im Eingabefeld f\u00fcr die\nIPX-Adresse eine Korrektur vor." },
      { "msg.err.duplicate", "Die eingegebene Adresse ist bereits vorhanden.\nKlicken Sie auf OK, und nehmen Sie dann im Eingabefeld eine Korrektur vor." },
      { "msg.err.ip.maxaddrs", "Die maximale Anzahl von Adressen wurde \u00fcberschritten.\nVerwenden Sie anstelle gro\u00dfer Unicast-Bereiche den Broadcastbetrieb\noder die Erkennungsfunktion f\u00fcr Weitergaben." },
      { "msg.err.ip.nodisc", "Die Systeme werden nicht \u00fcber TCP/IP erkannt,\nda alle Erkennungsoptionen inaktiviert sind.\n\nMit dem Schlie\u00dfen fortfahren?" },
      { "msg.err.ipx.nodisc", "Die Systeme werden nicht \u00fcber IPX erkannt,\nda alle Erkennungsoptionen inaktiviert sind.\n\nMit dem Schlie\u00dfen fortfahren?" },
      { "msg.err.ip.badmcast", "Ung\u00fcltige IP-Adresse f\u00fcr Multicastgruppe.\nF\u00fcr die Gruppe wird der Standardwert verwendet (224.0.1.118)." },
      { "msg.err.ip.notmcast", "F\u00fcr die Multicastgruppe wurde eine nicht multicastf\u00e4hige IP-Adresse angegeben.\nMulticastgruppen m\u00fcssen im Bereich zwischen 224.0.0.0 und 239.255.255.255 liegen.\nF\u00fcr die Gruppe wird der Standardwert verwendet (224.0.1.118)." },
      { "msg.warn.remove", "Sind Sie sicher, dass folgende Elemente entfernt werden sollen?" },
      { "title.confirm.remove", "Adresse entfernen" },
      { "accessibleDesc.button.next", "Klicken Sie auf Weiter, um zum n\u00e4chsten Dialogfenster zu wechseln." },
      { "accessibleName.panel.selection", "Auswahlanzeige f\u00fcr Adresstyp" },
      { "label.button.next", "Weiter" },
   };
}
