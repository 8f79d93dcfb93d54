/*
 * Supplies German display strings for a cluster-management user interface as key/value pairs that
 * the standard Java ResourceBundle machinery looks up by key. The class holds no logic of its own:
 * the single static table is handed to ListResourceBundle through getContents, which builds its
 * lookup map from it when the bundle is first queried. Callers obtain text with getString or
 * getObject using the same keys as the other locale variants of this bundle family, so a key
 * spelled differently here simply fails to match.
 */
package com.syrerio.twg.mscs;

import java.util.ListResourceBundle;

/**
 * The _de suffix on the class name is what lets ResourceBundle.getBundle pick this class for a
 * German locale, so the name must keep the base name plus that suffix. The class must also stay
 * public with an accessible no-argument constructor (here the implicit one), because the loader
 * creates it reflectively. A key absent from this table is not an error here: the lookup moves on
 * to the parent bundle that ResourceBundle links in, and MissingResourceException is thrown only
 * if no bundle in that chain has the key.
 */
public class TWGMSCSResources_de extends ListResourceBundle {
    /**
     * Returns the same static array on every call, with no copy. ListResourceBundle calls this
     * when the bundle is first looked up and puts each pair into its own map, so changing the
     * array after that first lookup does not change what lookups return. Each row must hold
     * exactly a String key at index 0 and a non-null value at index 1. A null key or value makes
     * the map building fail with NullPointerException, and a non-String key fails with
     * ClassCastException.
     */
    public Object [][] getContents() { return contents; }

    private static final Object [][] contents = {
	  { "MSCSClassesTreeAccessibleName", "Baumstrukturansicht f\u00FCr Cluster" },// de
      { "renameCurrentName","Aktueller Name"},// de
      { "statePartial","Teilweise online"},// de
      { "miExitAccessibleDesc","Klicken Sie auf \"Schlie\u00DFen\", um dieses Fenster zu schlie\u00DFen."},// de
	  { "MSeconds","Millisekunden"},// de
	  { "colnameAddress","Adresse"},// de
	  { "rtypeNetName","Netzname"},// de
	  { "miNewresource","Ressource"},// de
	  { "ppsResDep","Ressourcenabh\u00E4ngigkeiten"},// de
      { "rtypeGenSrv","Generischer Service"},// de
	  { "mspLeftArrow","<--"},// de
	  { "miRefreshAccessibleDesc","Klicken Sie auf \"Aktualisieren\", um die Ansicht zu aktualisieren."},// de
	  { "objnameActGroups","Aktive Gruppen"},// de
	  { "TWGMSCSBrowseFrameTitle","Microsoft Cluster-Browser"},// de
	  { "miMovegroup","Gruppe verschieben"},// de
	  { "selectAnInstance", "Bei Auswahl eines Clusterobjekts werden die zugeh\u00f6rigen Eigenschaften angezeigt."},
	  { "ppsMoveUp", "Nach oben"},
	  { "areYouSureStopSvc", "Soll der Cluster-Service auf Knoten \"{0}\" wirklich gestoppt werden?"},
	  { "ppsLooksAlivePoll", "Sendeaufrufintervall \"Looks Alive\""},
	  { "ppsMoveDown", "Nach unten"},
	  { "Busy","Ausgelastet"},// de
	  { "stateInitializing","Wird initialisiert"},// de
	  { "stateUnknown","Unbekannt"},// de
	  { "areYouSureDelRes", "Soll Ressource \"{0}\" wirklich gel\u00f6scht werden?"},
	  { "ppsPreferredOwners", "Bevorzugte Eigner"},
	  { "colnameMask", "Maske"},
	  { "ppsRestart", "Neustart"},
	  { "MSCSDetailsPropertiesTitle", "Eigenschaften des Clusterobjekts"},
	  { "areYouSureDelG", "Soll Gruppe \"{0}\" wirklich gel\u00f6scht werden?"},
	  { "colnameDesc", "Beschreibung"},
	  { "ppsNetList", "Netzwerke f\u00FCr interne Clusterdaten\u00FCbertragung"},
	  { "colnameResDLL", "Ressourcen-DLL"},
	  { "dialogtitleEmptyGroupTarget", "Ung\u00FCltige Zielauswahl"},
	  { "ppsRunResSeparate", "Diese Ressource in einem gesonderten Ressourcenmonitor ausf\u00FChren"},
	  { "privtok.TWGMSCS.ModifyCluster", "\u00C4ndern von Clustereinstellungen erm\u00F6glichen" },
	  { "errNameBad", "Beim Umbenennen des Objekts \"{0}\" ist ein Fehler aufgetreten. Das Objekt kann m\u00F6glicherweise nicht in \"{1}\" umbenannt werden."},
	  { "objnameGroups", "Gruppen"},
	  { "ppNetPriority", "Netzpriorit\u00E4t"},
	  { "objnameNetworks", "Netzwerke"},
	  { "mOptions", "Optionen"},
	  { "MSCSDetailsPanelPropTitle", "Eigenschaften"},
	  { "Yes","Ja"},// de
	  { "TWGHelpIndex", "Index"},
	  { "ppsSpecifyValue", "Wert angeben"},
	  { "ppsImmediate", "Sofort"},
	  { "rtypeIPAddr", "IP-Adresse"},
	  { "miRefresh", "Aktualisieren"},
	  { "MSCSTreePanelTitleAccessibleDesc", "In diesem Fenster werden verf\u00FCbare Cluster angezeigt."},
	  { "colnameOwner", "Eigner"},
	  { "miNewgroup", "Gruppe"},
	  { "ppsThreshold", "Schwellenwert"},
	  { "MSCSTableAccessibleName", "Eigenschaften des Clusterobjekts"},
	  { "rtypePhysDisk", "Physische Platte"},
	  { "statePaused", "Angehalten"},
	  { "colnameResType", "Ressourcentyp"},
	  { "MSCSPropertiesAccessibleDesc", "In diesem Fenster wird der Wert des ausgew\u00e4hlten Clusterobjekts angezeigt."},
	  { "ppGeneral", "Allgemein"},// de
	  { "specifyLabel", "Bezeichnung angeben"},// de
	  { "ppQuorum", "Quorum"},// de
	  { "roleBoth", "Interne Nutzung und Client-Zugriff"},
	  { "miInitfailAccessibleDesc", "Klicken Sie auf \"Fehler beim Einleiten\", um ein Fehlerereignis f\u00FCr diese Ressource zu erstellen."},
	  { "rtypeFileShare", "Freigegebene Datei"},
	  { "MSCSClassesTreeAccessibleDesc", "In diesem Fenster wird eine Liste der Cluster angezeigt, auf die Sie die Task \"Cluster-Browser\" angewendet haben."},// de
	  { "Ok","OK"},// de
	  { "ppsClusterUseInternal", "Nur f\u00FCr interne Clusterdaten\u00FCbertragung verwenden"},
	  { "miTakeofflineAccessibleDesc", "Klicken Sie auf \"In den Offline-Modus versetzen\", um den Ressourcenstatus in \"Offline\" zu \u00E4ndern."},
	  { "colnameDispName", "Name anzeigen"},
	  { "TWGMSCSTaskFrameTitle","Microsoft Cluster-Service"},// de
	  { "miResumeAccessibleDesc", "Klicken Sie auf \"Betrieb des Knotens wieder aufnehmen\", um die Operationen auf dem ausgew\u00e4hlten Knoten wieder aufzunehmen."},
	  { "stateOnPending", "Wird in Online-Modus versetzt"},
	  { "objnameNetInts", "Netzschnittstellen"},
	  { "ppsQuorumCap", "Quorum-f\u00e4hig"},
	  { "ppsFailbackBetween", "Funktionszur\u00fcck\u00fcbertragung zwischen"},
	  { "refreshAll", "Alle Eigenschaften aktualisieren"},
	  { "mspRightArrow", "-->"},
	  { "miProperties","Eigenschaften"},// de
	  { "miEvictAccessibleDesc", "Klicken Sie auf \"Knoten l\u00F6schen\", um den ausgew\u00e4hlten Knoten aus dem Cluster zu entfernen."},
	  { "miResume", "Betrieb des Knotens wieder aufnehmen"},
	  { "No","Nein"},// de
	  { "roleNone", "Keine"},
	  { "mspNodeOwn", "M\u00F6gliche Eigner"},
	  { "rtypeGenApp", "Generische Anwendung"},
	  { "ppsQuorumRes", "Quorum-Ressource"},
	  { "mHelp","Hilfe"},// de
	  { "miNewresourceAccessibleDesc", "Klicken Sie auf \"Ressource\", um eine neue Ressource zu erstellen."},
	  { "rtypeMMQS", "Microsoft Message Queue Server"},
	  { "menuAccessibleDesc","Klicken Sie auf diese Schaltfl\u00e4che, um eine Auswahl im Men\u00fC \"{0}\" zu treffen."},// de
	  { "mNew", "Neu"},
	  { "Close","Schlie\u00DFen"},// de
	  { "ppsNetPriorityDesc", "Interne Clusterdaten werden nur \u00FCber das Netzwerk mit der h\u00F6chsten verf\u00FCgbaren Priorit\u00E4t \u00FCbertragen. Verwenden Sie den Aufw\u00e4rtspfeil, um einem Netzwerk eine h\u00F6here Priorit\u00E4t zuzuordnen. Verwenden Sie den Abw\u00e4rtspfeil, um einem Netzwerk eine niedrigere Priorit\u00E4t zuzuordnen."},
	  { "objnameResources","Ressourcen"},// de
	  { "colnameNode", "Knoten"},
	  { "mspNodePref", "Bevorzugte Eigner"},
	  { "mchangeGroupAccessibleDesc","Klicken Sie auf diese Schaltfl\u00e4che, um die Gruppe dieses Objekts in {0} zu \u00e4ndern."},// de
	  { "stateUp","Aktiv"},// de
	  { "ppDependencies", "Abh\u00E4ngigkeiten"},
	  { "mspResAvail", "Verf\u00fcgbare Ressourcen"},
	  { "clusterServiceNodeIconAccessibleDesc", "Symbol f\u00fcr Clusterobjekt mit Serviceknoten"},
	  { "renameTitle", "Objekt umbenennen"},
	  { "ppsClusterMaint", "Clusterwartungsdateien"},
	  { "stateUnreachable", "Nicht erreichbar"},
	  { "miRefreshTree", "Alle Cluster aktualisieren"},
	  { "stateUnavailable", "Nicht verf\u00fcgbar"},
	  { "miRename", "Umbenennen"},
	  { "mspModPref", "Bevorzugte Eigner \u00E4ndern"},
	  { "clusterGroupIconAccessibleDesc", "Symbol f\u00fcr Clustergruppe oder Plattengruppe"},
	  { "mspModPossOwn", "M\u00F6gliche Eigner \u00E4ndern"},
	  { "ppsEnableClusterUse", "F\u00FCr Clusternutzung aktivieren"},
	  { "selectAClassAccessibleDesc", "Erweitern Sie die Baumstruktur, oder w\u00e4hlen Sie auf der linken Seite ein Clusterobjekt aus, um die zugeh\u00f6rigen Eigenschaften in diesem Fenster anzuzeigen."},
	  { "mspDownArrow", "v"},
	  { "ppParameters", "Parameter"},
	  { "rtypeDTC", "Koordinator f\u00FCr verteilte Transaktionen"},
	  { "miExit", "Schlie\u00dfen"},
	  { "pending", "Anforderung anstehend..."},
	  { "mSelected", "Ausgew\u00E4hlt"},
	  { "miRenameAccessibleDesc","Klicken Sie auf \"Umbenennen\", um die ausgew\u00e4hlte Ressource umzubenennen."},// de
	  { "selectAClass", "Bei Auswahl eines Clusterobjekts werden die zugeh\u00f6rigen Eigenschaften angezeigt."},
	  { "errGeneral", "Beim Beenden der letzten Operation ist ein Fehler aufgetreten."},
	  { "mChangegroup", "Gruppe \u00E4ndern"},
	  { "ppsRootPath", "Rootpfad"},
	  { "ppsClusterUseClient", "Nur f\u00FCr Client-Zugriff verwenden"},
	  { "MSCSTableAccessibleDesc", "In dieser Tabelle wird der Wert des ausgew\u00e4hlten Clusterobjekts angezeigt."},
	  { "rtypePrtSpool", "Druckspooler"},
	  { "image.desc.com.tivoli.twg.engine.images.clus32on.gif", "Symbol f\u00fcr Microsoft Cluster-Gruppe"},// de
	  { "miPropertiesAccessibleDesc", "Klicken Sie auf \"Eigenschaften\", um Details zum ausgew\u00e4hlten Objekt anzuzeigen."},
	  { "miBringonlineAccessibleDesc", "Klicken Sie auf \"In den Online-Modus versetzen\", um den Ressourcenstatus in \"Online\" zu \u00E4ndern."},
	  { "miMovegroupAccessibleDesc","Klicken Sie auf diese Schaltfl\u00e4che, um diese Gruppe auf den {0}-Knoten zu verschieben."},// de
	  { "miBringonline", "In den Online-Modus versetzen"},
	  { "ppFailover","Funktions\u00FCbernahme"},// de
	  { "colnameGroup", "Gruppe"},
	  { "colnameNetwork", "Netzwerk"},
	  { "ppsClusterUseAll", "F\u00FCr gesamte Daten\u00FCbertragung verwenden"},
	  { "rtypeTimeSrv", "Zeit-Service"},
	  { "ppsTypeName", "Typenname"},
	  { "roleClient", "Client-Zugriff"},
	  { "stateFailed", "Fehlgeschlagen"},
	  { "objnameActRes", "Aktive Ressourcen"},
	  { "TWGMSCSBrowseMenuLabel", "Microsoft Cluster-Browser"},
	  { "Hours", "Stunden"},
	  { "miPauseAccessibleDesc", "Klicken Sie auf \"Knoten anhalten\", um die Operationen auf dem ausgew\u00e4hlten Knoten anzuhalten."},
	  { "colnameRole", "Aufgabenbereich"},
	  { "ppFailback", "Funktionszur\u00FCck\u00Fcbertragung"},// de
	  { "statuspnlRefreshDone", "Abfragen werden aktualisiert..."},
	  { "statePending", "Anstehend"},
	  { "dialogtxtEmptyGroupTarget", "Dieses Ziel ist eine leere Gruppe"},
	  { "ppsAffectGroup", "Auf Gruppe anwenden"},
	  { "objnameResTypes", "Ressourcentypen" },
	  { "ppsPendingTimeout", "Anstehendes Zeitlimit"},
	  { "ppsPeriod", "Frist"},
	  { "miStopsvc", "Cluster-Service stoppen" },
	  { "ppsResDepDesc", "Geben Sie an, welche Ressourcen der Clusterservice in den Online-Modus versetzen muss, bevor die Ressource in den Online-Modus versetzt werden kann."},
	  { "MSCSTreePanelTitle","Cluster"},// de
	  { "miDeleteAccessibleDesc", "Klicken Sie auf \"L\u00F6schen\", um die ausgew\u00e4hlte Ressource zu l\u00f6schen."},
	  { "statePartitioned", "Partitioniert"},
	  { "mspNodeNoOwn", "Knoten, nicht m\u00F6gliche Eigner"},
	  { "stateOnline", "Online" },// de
	  { "mspModDep", "Abh\u00E4ngigkeiten \u00E4ndern"},
	  { "ppsModify", "\u00C4ndern"}, // de
	  { "ppsUseResType", "Wert f\u00FCr Ressourcentyp verwenden"}, // de
	  { "clusterNodeIconAccessibleDesc", "Symbol f\u00fcr Clusterknoten"},
	  { "errQuorum", "Die Clusterressource kann nicht gel\u00f6scht oder in den Offline-Modus versetzt werden, da es sich um die Quorum-Ressource handelt."},
	  { "ppsSubnetMask", "Teilnetzmaske"},
	  { "ppsPollIntervals", "Sendeaufrufintervalle"},
	  { "miInitfail", "Fehler beim Einleiten"},
	  { "miDelete", "L\u00F6schen"},
	  { "areYouSureRename", "Soll Objekt \"{0}\" wirklich in \"{1}\" umbenannt werden?"},
	  { "colnameName", "Name"},
	  { "ppsDontRestart", "Nicht erneut starten"},
	  { "stateDown", "Inaktiv"},
	  { "rtypeIISRoot", "IIS Virtual Root"},
	  { "ppsAllFailback", "Funktionszur\u00FCck\u00Fcbertragung erm\u00F6glichen" },// de
	  { "mspNodeNoPref", "Knoten, nicht bevorzugte Eigner"},
	  { "areYouSureGN", "Soll Gruppe \"{0}\" wirklich von Knoten \"{1}\" zu Knoten \"{2}\" verschoben werden?"},
	  { "colon", ":"}, // de
      { "ppsKB", "KB"},
	  { "newGroup", "Neue Gruppe"},
	  { "image.desc.com.tivoli.twg.engine.images.clus16on.gif", "Symbol f\u00fcr Microsoft Cluster-Gruppe"},// de
	  { "ppsPartition", "Partition"},
	  { "roleInternal", "Interne Nutzung" },
	  { "colnameState", "Status"},
	  { "ppsPossibleOwners", "M\u00F6gliche Eigner"},
	  { "Seconds", "Sekunden"},
	  { "ppsPermissions", "Berechtigungen"},
	  { "miPause", "Knoten anhalten"},
	  { "miNewgroupAccessibleDesc", "Klicken Sie auf \"Gruppe\", um eine neue Gruppe zu erstellen."},
	  { "ppAdvanced", "Erweitert"},// de
	  { "stateOffline", "Offline"},
	  { "miRefreshTreeAccessibleDesc", "Klicken Sie auf \"Alle Cluster aktualisieren\", um die Statusinformationen f\u00FCr alle Clusterobjekte zu aktualisieren."},
	  { "ppsPrevFailback", "Funktionszur\u00FCck\u00Fcbertragung verhindern" },
	  { "renameNewName", "Neuen Objektnamen eingeben"},
	  { "miEvict", "Knoten l\u00F6schen"},
	  { "specifyName", "Name angeben"},
	  { "Cancel", "Abbrechen"},
	  { "captionEqualToNull", "Alle verwalteten Objekte" },
	  { "stateJoining", "Wird verkn\u00FCpft" },
	  { "ppsAnd", "und" },
	  { "MSCSDetailsPanelTitle","Details" },// de
      { "extension.vendor", "IBM" },
	  { "ppsResetQLog", "Quorum-Protokoll zur\u00FCcksetzen bei" },
	  { "colnameAdapter", "Adapter" },
	  { "stateInherited", "\u00DCbernommen" },
	  { "newGPrefDesc", "Bevorzugte Knoten in Priorit\u00E4tsreihenfolge nach rechts verschieben" }, // de
	  { "Ready", "Bereit" },
	  { "mFile", "Datei" },
	  { "MSCSPropertiesAccessibleName","Eigenschaften des Clusterobjekts" },// de
	  { "errOffline", "Beim Versetzen der Ressource \"{0}\" in den Offline-Status ist ein Fehler aufgetreten." }, // de
	  { "extension.name", "Unterst\u00FCtzung f\u00FCr Microsoft Cluster" },
	  { "stateOffPending", "Wird in Offline-Modus versetzt" }, // de
	  { "areYouSureEvict", "Soll Knoten \"{0}\" aus dem Cluster ausgeschlossen werden?" }, // de
	  { "areYouSureRG", "Soll Ressource \"{0}\" wirklich von Gruppe \"{1}\" zu Gruppe \"{2}\" verschoben werden?" }, // de
	  { "ppsIsAlivePoll", "Sendeaufrufintervall \"Is Alive\"" },
	  { "mspUpArrow", "^" },
	  { "miStartsvc", "Cluster-Service starten" }, // de
	  { "miTakeoffline","In den Offline-Modus versetzen" }// de
    };
}
