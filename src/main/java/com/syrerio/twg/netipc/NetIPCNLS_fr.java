/*
 * Supplies the French text for a configuration screen that sets how systems are discovered over IP
 * and IPX: broadcast, multicast group and TTL, unicast addresses and ranges, relay agents, and the
 * validation errors for each. The text is stored as a single static table of key and string pairs.
 * getContents hands that table to ListResourceBundle, which builds its own lookup map from it and
 * then answers getString calls with it. The table is only read and never changed here, so the
 * order of its rows has no effect on lookup.
 */
package com.syrerio.twg.netipc;

import java.util.ListResourceBundle;

/**
 * French strings for the com.syrerio.twg.netipc.NetIPCNLS bundle family. ResourceBundle finds this
 * class by appending the "_fr" locale suffix to the base name, so the class name must keep that
 * exact form. Any key missing here is looked up in the parent bundle for a broader locale, so
 * leaving a key out falls back silently rather than failing.
 */
public class NetIPCNLS_fr extends ListResourceBundle
{
    /**
     * Returns the same static array on every call rather than a fresh copy. ListResourceBundle
     * calls this method when it first needs its lookup map, and it keeps the map it builds from
     * that single read. Any entry added later must therefore go into the contents initializer,
     * because changes made after the first lookup are not picked up.
     */
    public Object[][] getContents() { return contents; }
    
    private static final Object[][] contents =
    {
        { "msg.err.invalidunicast",             "L'adresse de d\u00E9but unique indiqu\u00E9e est sup\u00E9rieure\n" +
                                                "\u00E0 l'adresse de fin unique.\n" +
                                                "Cliquez sur OK et revenez \u00E0 la zone de saisie de\n" +
                                                "l'adresse de diffusion unique pour la corriger." },
        { "title.border.multicast",             "Multidiffusion" },
        { "addrpanel.title.ipxaddr",            "Ajout d'une entr\u00E9e d'adresse IPX" },
        { "label.button.remove",                "Retirer" },
        { "addrpanel.desc.broadcast",           "Saisie d'une adresse IP et d'un sous-r\u00E9seau pour une diffusion pr\u00E9-\u00E9tablie" },
        { "label.button.add",                   "Ajouter..." },
        { "label.checkbox.ip.mcast",            "Utilisation des multidiffusions TCP/IP" },
        { "label.tab.mofinfo",                  "G\u00E9n\u00E9ral" },
        { "label.field.ipxaddr",                "Adresse IPX" },
        { "accessibleDesc.table.addresses",     "Cette table contient des adresses utilis\u00E9es pour la reconnaissance." },
        { "addrpanel.edit.relay",               "Modification d'une adresse relais" },
        { "accessibleDesc.checkbox.ip.mcast",   "Cochez cette case pour permettre au serveur d'\u00E9mettre une " +
                                                "multidiffusion IP lors d'une tentative de reconnaissance des objets g\u00E9r\u00E9s." },
        { "tooltip.field.subnet",               "Exemple : 255.255.240.0" },
        { "addrpanel.title.unicast",            "Ajout d'une adresse \u00E0 diffusion unique" },
        { "label.button.next",                  "Suivant" },
        { "addrpanel.title.relay",              "Ajout d'une adresse relais" },
        { "addrpanel.desc.unirange",            "Saisie d'une plage d'adresses IP pour la reconnaissances des adresses \u00E0 diffusion unique" },
        { "addrpanel.title.unirange",           "Ajout d'une plage d'adresses \u00E0 diffusion unique" },
        { "msg.err.ip.badmcast",                "Adresse IP incorrecte fournie par le groupe de multidiffusion.\n" +
                                                "Utilisation de la valeur par d\u00E9faut du groupe (224.0.1.118)."},
        { "msg.warn.remove",                    "Voulez-vous vraiment supprimer :" },
        { "header.ip.subnet",                   "Masque (ou adresse)" },
        { "addrpanel.desc.ipxaddr",             "Saisie d'une adresse IPX" },
        { "label.field.ip.mcast",               "Groupe de multidiffusion :" },
        { "accessibleDesc.panel.ipxProperties", "Cet \u00E9cran vous permet de d\u00E9finir les propri\u00E9t\u00E9s de diffusion." },
        { "header.type",                        "Type" },
        { "accessibleDesc.checkbox.enablerelay", "Cochez cette case afin d'activer le relais de diffusion pour cette adresse." },
        { "accessibleDesc.radio.ipdisc",        "S\u00E9lectionnez cette option pour sp\u00E9cifier les param\u00E8tres de reconnaissance IP." },
        { "tooltip.button.edit",                "S\u00E9lectionnez un \u00E9l\u00E9ment dans la liste puis cliquez sur Edition" },
        { "accessibleDesc.radio.ipxdisc",       "S\u00E9lectionnez cette option pour sp\u00E9cifier les param\u00E8tres de " +
                                                "reconnaissance IPX." },
        { "msg.err.ip.nodisc",                  "Les syst\u00E8mes ne seront pas reconnus sur TCP/IP,\n" +
                                                "car toutes les options de d\u00E9couverte ont \u00E9t\u00E9 d\u00E9sactiv\u00E9es.\n\n" +
                                                "Souhaitez-vous poursuivre la fermeture?" },
        { "title.confirm.remove",               "Retrait de l'adresse" },
        { "label.field.ip.ttl",                 "TTL de multidiffusion :" },
        { "addrpanel.edit.unirange",            "Modification d'une plage d'adresses \u00E0 diffusion unique" },
        { "label.button.edit",                  "Edition..." },
        { "addrpanel.desc.unicast",             "Saisie d'une adresse IP pour la reconnaissance des adresses \u00E0 diffusion unique" },
        { "tooltip.button.remove",              "S\u00E9lectionnez un \u00E9l\u00E9ment dans la liste puis cliquez sur Supprimer" },
        { "title.border.addrentries",           "Entr\u00E9es d'adresse" },
        { "label.checkbox.enablerelay",         "Activer le relais de diffusion" },
        { "msg.err.duplicate",                  "L'adresse indiqu\u00E9e existe d\u00E9j\u00E0. \n" +
                                                "S\u00E9lectionnez OK et revenez \u00E0 la zone de saisie pour la corriger." },
        { "tooltip.field.ipxaddr",              "Exemple : A12FCD48" },
        { "title.unicastaddr",                  "Adresse \u00E0 diffusion unique" },
        { "header.ip.address",                  "Adresse" },
        { "accessibleDesc.checkbox.ip.broadcast",
                                                "Cochez cette case pour permettre au serveur d'\u00E9mettre une" +
                                                " diffusion IP g\u00E9n\u00E9rale pour reconna\u00EEtre des" +
                                                " syst\u00E8mes natifs." },
        { "accessibleName.panel.selection",     "Ecran de s\u00E9lection du type d'adresse" },
        { "accessibleDesc.button.next",         "Cliquez sur le bouton Suivant pour passer \u00E0 la bo\u00EEte de dialogue suivante." },
        { "accessibleDesc.panel.properties",    "Cet \u00E9cran vous permet de d\u00E9finir les propri\u00E9t\u00E9s de diffusion et de multidiffusion." },
        { "title.alert",                        "Alerte" },
        { "title.border.properties",            "Propri\u00E9t\u00E9s" },
        { "title.unicast",                      "Diffusion unique" },
        { "label.checkbox.ip.broadcast",        "Utilisation des diffusions g\u00E9n\u00E9rales TCP/IP" },
        { "title.broadcast",                    "Diffusion" },
        { "accessibleDesc.panel.broadcast",     "Cet \u00E9cran vous permet de pr\u00E9ciser le mode de " +
                                                "reconnaissance sur le r\u00E9seau local." },
        { "addrpanel.title.broadcast",          "Ajout d'une adresse de diffusion" },
        { "label.tab.ipxdisc",                  "Reconnaissance de syst\u00E8me (IPX)" },
        { "label.checkbox.ipx.broadcast",       "Utilisation des diffusions g\u00E9n\u00E9rales IPX" },
        { "accessibleDesc.title.unicastrange",  "S\u00E9lectionnez cette option pour ajouter une plage d'adresses \u00E0 diffusion unique." },
        { "addrpanel.label.start",              "Adresse de d\u00E9but" },
        { "msg.err.ip.invalidaddr",             "L'adresse IP indiqu\u00E9e est incorrecte.\n" +
                                                "S\u00E9lectionnez OK et revenez \u00E0 la zone de saisie\n" +
                                                "de l'adresse IP pour la corriger." },
        { "tooltip.button.ip.add",              "Pour entrer une des adresses IP ci-dessus, cliquez sur le bouton Ajouter" },
        { "accessibleDesc.title.broadcast",     "S\u00E9lectionnez cette option pour ajouter une adresse de diffusion." },
        { "addrpanel.desc.relay",               "Saisie de l''adresse IP et du sous-r\u00E9seau d''un agent {0}" +
                                                " faisant office de relais." },
        { "title.relay",                        "Relais" },
        { "label.tab.ipdisc",                   "Reconnaissance de syst\u00E8me (IP)" },
        { "accessibleDesc.panel.selection",     "Utilisez cet \u00E9cran pour s\u00E9lectionner un type d'adresse \u00E0 ajouter." },
        { "addrpanel.label.end",                "Adresse de fin" },
        { "accessibleDesc.panel.multicast",     "Cet \u00E9cran vous permet de sp\u00E9cifier une adresse de groupe de " +
                                                "multidiffusion diff\u00E9rente pour la reconnaissance." },
        { "accessibleDesc.title.unicastaddr",   "S\u00E9lectionnez cette option pour ajouter une adresse \u00E0 diffusion unique." },
        { "accessibleDesc.checkbox.ipx.broadcast",
                                                "Cochez cette case pour permettre au serveur d'\u00E9mettre une" +
                                                " diffusion IPX g\u00E9n\u00E9rale pour reconna\u00EEtre des" +
                                                " syst\u00E8mes natifs." },
        { "label.field.ipaddr",                 "Adresse IP" },
        { "accessibleDesc.combo.ip.ttl",        "Dans cette zone de liste, s\u00E9lectionnez une dur\u00E9e de vie pour les paquets de reconnaissance de multidiffusion." },
        { "accessibleDesc.radio.mofinfo",       "S\u00E9lectionnez cette option afin de sp\u00E9cifier les" +
                                                " param\u00E8tres de reconnaissance g\u00E9n\u00E9raux" +
                                                " pour les syst\u00E8mes g\u00E9r\u00E9s." },
        { "accessibleDesc.panel.ipdisc",        "Cet \u00E9cran vous permet de d\u00E9limiter la port\u00E9e de" +
                                                " reconnaissance par le serveur de syst\u00E8mes pouvant \u00EAtre atteints via TCP/IP." },
        { "msg.err.ip.invalidsubnet",           "Le masque de sous-r\u00E9seau indiqu\u00E9 est incorrect.\n" +
                                                "S\u00E9lectionnez OK et revenez \u00E0 la zone de saisie\n" +
                                                "du masque de sous-r\u00E9seau pour le corriger." },
        { "addrpanel.edit.ipxaddr",             "Modification d'une entr\u00E9e d'adresse IPX" },
        { "msg.err.ip.maxaddrs",                "Le nombre maximal d'adresses a \u00E9t\u00E9 d\u00E9pass\u00E9.\n" +
                                                "Utilisez la reconnaissance par diffusion ou par relais\n" +
                                                "plut\u00F4t que de grandes plages d'adresses \u00E0 diffusion unique." },
        { "addrpanel.edit.broadcast",           "Modification d'une adresse de diffusion" },
        { "title.unicastrange",                 "Plage de diffusion unique" },
        { "accessibleDesc.panel.ipxdisc",       "Cet \u00E9cran vous permet de d\u00E9limiter la port\u00E9e de" +
                                                " reconnaissance par le serveur de syst\u00E8mes pouvant \u00EAtre atteints via IPX." },
        { "msg.err.ip.notmcast",                "Une adresse IP incorrecte autre qu'une adresse de multidiffusion a \u00E9t\u00E9 fournie par le groupe de multidiffusion\n" +
                                                "Les groupes de multidiffusion doivent \u00EAtre compris entre 224.0.0.0 et 239.255.255.255.\n" +
                                                "Utilisation de la valeur de groupe par d\u00E9faut (224.0.1.118)." },
        { "addrpanel.edit.unicast",             "Modification d'une adresse \u00E0 diffusion unique" },
        { "accessibleDesc.title.relay",         "S\u00E9lectionnez cette option pour ajouter une adresse relais." },
        { "label.field.subnet",                 "Masque de sous-r\u00E9seau" },
        { "accessibleDesc.panel.addrentries",   "Cet \u00E9cran vous permet d'ajouter, de modifier et de" +
                                                " supprimer des adresses et des plages d'adresses" +
                                                " utilis\u00E9es pour la reconnaissance." },
        { "msg.err.ipx.nodisc",                 "Les syst\u00E8mes ne seront pas reconnus sur IPX,\n" +
                                                "car toutes les options de d\u00E9couverte ont \u00E9t\u00E9 d\u00E9sactiv\u00E9es.\n\n" +
                                                "Souhaitez-vous poursuivre la fermeture?" },
        { "tooltip.field.ipaddr",               "Exemple : 203.0.113.16" },
        { "tooltip.button.ipx.add",             "Pour entrer une des adresses IPX ci-dessus, cliquez sur le bouton Ajouter" },
        { "msg.err.ipx.invalidaddr",            "L'adresse IPX indiqu\u00E9e est incorrecte.\n" +
                                                "S\u00E9lectionnez OK et revenez \u00E0 la zone de saisie\n" +
                                                "de l'adresse IPX pour la corriger." }
    };
}
