package com.syrerio.twg.engine.slp;

import java.util.ListResourceBundle;

/**
 * The name must stay the base name plus _de with a public no-argument constructor, because
 * getBundle locates and instantiates the class reflectively by that name.
 */
public class slpConfigNLS_de extends ListResourceBundle
{
    /**
     * Returns the static array itself; ListResourceBundle reads it once into its lookup map. Each
     * inner array is one pair however many share a source line, and a key only overrides the base
     * text when it is spelled exactly as in slpConfigNLS; the DEFAULT key, for example, keeps its
     * spelling while its value is translated.
     */
    public Object[][] getContents()
    {
        return contents;
    }

    /**
     * The contents of this
     * <code>ResourceBundle</code>.
     */
    private static final Object[][] contents = {{"slpScopesPanelAccessibleDesc", "SLP-Bereiche, die bei der Erkennung durchsucht werden."},
            {"slpDiscMaxTimeTextAccessibleDesc", "Maximaler Zeitraum (in Sek.), in dem auf eine Erkennung gewartet wird."},
            {"slpScopesRemoveButtonAccessibleDesc", "SLP-Bereich entfernen"},
            {"BadScopeStringMessage", "Es wurde ein ung\u00fcltiger oder doppelter Bereich eingegeben. Wenden Sie sich f\u00fcr weitere Informationen an Ihren SLP-Administrator."},
            {"PredefinedDALabel", "Vordefinierte Verzeichnisagentserver"}, {"DiscoveryMaxtimeLabel", "Maximale Wartezeit in Sekunden:"}, {"slpAdd", "Hinzuf\u00fcgen"}, {"SLPInfoTitle", "SLP-Einstellungen gespeichert"},
            {"DiscoveryBroadcastCheckbox", "Broadcast verwenden"}, {"DiscoveryLabel", "Erkennung"}, {"AddScopeTitle", "Bereich hinzuf\u00fcgen"}, {"SLPConfirmEntryMade", "Die SLP-Einstellungen wurden erfolgreich gespeichert."},
            {"slpDiscBroadcastCBAccessibleDesc", "Broadcasts f\u00fcr die Erkennung verwenden."}, {"DiscoveryMulticastCheckbox", "Multicast verwenden"},
            {"slpScopesAddButtonAccessibleDesc", "SLP-Bereich hinzuf\u00fcgen"},
            {"slpPredefinedDAPanelAccessibleDesc", "Die Liste der Verzeichnisagentserver, die bei der Erkennung durchsucht wird."},
            {"BadDAStringMessage", "Es wurde ein ung\u00fcltiger oder doppelter Verzeichnisagentenname eingegeben. Ein solcher Name muss ein eindeutiger g\u00fcltiger Hostname oder eine eindeutige g\u00fcltige IP-Adresse sein."},
            {"SLPPreferencesTitle", "SLP-Vorgaben"}, {"slpDAAddButtonAccessibleDesc", "Neuen Verzeichnisagenten hinzuf\u00fcgen"}, {"SLPCommunicationErrorTitle", "\u00dcbertragungsfehler"},
            {"slpDARemoveButtonAccessibleDesc", "Verzeichnisagenten entfernen"}, {"slpDiscoveryPanelAccessibleDesc", "Erkennungsoptionen"}, {"InputErrorTitle", "Ung\u00fcltiger Eintrag"},
            {"SLPPreferencesToolTip", "Auf dieser Registerkarte k\u00f6nnen Sie Vorgaben f\u00fcr die SLP-Erkennung festlegen."}, {"ScopesLabel", "SLP-Bereich"}, {"AddDATitle", "Verzeichnisagenten hinzuf\u00fcgen"},
            {"slpDiscMulticastCBAccessibleDesc", "Multicasts f\u00fcr die Erkennung verwenden."},
            {"AddDAMessage", "Geben Sie einen Verzeichnisagenten f\u00fcr die Erkennung an:"},
            {"SLPCommunicationErrorMessage", "Es ist ein Fehler bei der Daten\u00fcbertragung beim Speichern der Einstellungen auf dem Server aufgetreten. Die Einstellungen wurden nicht gespeichert."},
            {"DEFAULT", "STANDARD"}, {"slpRemove", "Entfernen"}, {"AddScopeMessage", "Geben Sie einen Bereich f\u00fcr die Erkennung an:"}};
}
