/*
 * Supplies German display text for a cluster-management extension as a fixed table of key/value
 * pairs: table and column titles, resource-type names, icon descriptions, attribute labels, and
 * the titles and messages of the add-cluster dialog. The inherited ListResourceBundle code reads
 * the table through getContents on the first lookup and builds its own key map from it. It then
 * answers getString and getObject calls by key, so no other state is kept here and no call order
 * is required.
 */
package com.syrerio.twg.mscs;

import java.util.ListResourceBundle;

/**
 * German bundle for the base name com.syrerio.twg.mscs.MSCSNLS. ResourceBundle.getBundle picks it
 * for German locales by the _de suffix on the class name. Keys it lacks are looked up in the
 * parent bundle on the locale fallback chain, so a missing entry shows the fallback text rather
 * than failing. Every key here should match a key in the other language bundles exactly, since
 * callers look up only by key.
 */
public class MSCSNLS_de extends ListResourceBundle {

	/**
	 * Returns the shared static array itself rather than a copy. ListResourceBundle calls this
	 * once, when it first needs its lookup map, and puts every pair into that map. Each row must
	 * hold a String key at index 0 and a non-null value at index 1; a null key or value makes that
	 * first map build throw NullPointerException.
	 */
	public Object[][] getContents() {
		// Row order carries no meaning for lookups, since the map is keyed by string. It matters
		// only if a key appears twice: rows are put in array order, so the later row replaces the
		// earlier one.
		return contents;
	}

	private static final Object[][] contents = {
	
		// LOCALIZE THIS

 {"image.desc.com.tivoli.twg.engine.images.clus16on.gif","Microsoft Cluster, Cluster, Online"},
 {"image.desc.com.tivoli.twg.engine.images.clus16ind.gif","Microsoft Cluster, Cluster, Unbestimmt"},
 {"addobject.goodrslt.title","Windows-Cluster erfolgreich hinzugef\u00fcgt"},
 {"TableName.MSCSGroupTable","Windows-Clustergruppen"},

 {"attrib.lbl.ipc_path","Bevorzugter IPC-Pfad"},

 {"TableName.MSCSResourceTable","Windows-Clusterressourcen"},
 {"ColumnValue.TWGClusterMemberTable.MSCS_RES_TYPE.Distributed","Transaction Coordinator=Koordinator f\u00fcr verteilte Transaktionen"},
 {"ColumnName.MSCSResourceTable.MSCS_RES_DEP_NET","Abh\u00e4ngiges Netzwerk"},
 {"image.desc.com.tivoli.twg.engine.images.clus32on.gif","Microsoft Cluster, Cluster, Online"},
 {"ColumnName.MSCSResourceTable.MSCS_RES_NODE","Eignerknoten"},
 {"image.desc.com.tivoli.twg.engine.images.clus32ofe.gif","Microsoft Cluster, Cluster, Offline (Fehler)"},
 {"extension.name","Windows-Clusterunterst\u00fctzung"},
 {"image.desc.com.tivoli.twg.engine.images.clus16of.gif","Microsoft Cluster, Cluster, Offline"},
 {"ColumnName.MSCSNetIntTable.MSCS_NET_NAME","Netzname"},

 {"TableName.MSCSNetIntTable","Windows-Clusternetzschnittstelle"},

 {"ColumnName.MSCSGroupTable.MSCS_GRP_NAME","Gruppenname"},

 {"ColumnName.MSCSClusterInfoTable.MANAGED_OBJ_ID","Cluster"},
 {"ColumnName.MSCSClusterInfoTable.MSCS_BUILD","Build-Nummer"},
 {"image.desc.com.tivoli.twg.engine.images.clus32one.gif","Microsoft Cluster, Cluster, Online (Fehler)"},

 {"ColumnName.MSCSResourceTable.MANAGED_OBJ_ID","Cluster"},
 {"image.desc.com.tivoli.twg.engine.images.clus32of.gif","Microsoft Cluster, Cluster, Offline"},

 {"addobject.badothrrslt.title","Fehler - Windows-Cluster hinzuf\u00fcgen"},
 {"ColumnValue.TWGClusterMemberTable.MSCS_RES_TYPE.DHCP","Server=DHCP-Service"},
 {"ColumnValue.TWGClusterMemberTable.MSCS_RES_TYPE.Generic","Service=Generischer Service"},
 {"ColumnValue.TWGClusterMemberTable.MSCS_RES_TYPE.Message","Queue=Nachrichtenwarteschlange"},
 {"addpanel.label.clusname","Clustername:"},

 {"addressshadow.ipcpath.name","IPC-Pfad"},
 {"ColumnValue.TWGClusterMemberTable.MSCS_RES_TYPE.WINS","Service=WINS-Service"},
 {"ColumnName.MSCSNetIntTable.MSCS_NODE_NAME","Knotenname"},
 {"image.desc.com.tivoli.twg.engine.images.clus32unl.gif","Microsoft Cluster, Cluster, Ohne Lizenz"},
 {"ColumnValue.TWGClusterMemberTable.MSCS_RES_TYPE.Network","Name=Netzname"},
 {"addobject.dupnamerslt.title","Fehler - Windows-Clustername ist mehrfach vorhanden"},

 {"ColumnName.MSCSClusterInfoTable.MSCS_VENDOR","Hersteller-ID"},

 {"ColumnValue.TWGClusterMemberTable.MSCS_RES_TYPE.Physical","Disk=Physische Platte"},
 {"attrib.lbl.mscs_resid","Clusterressourcen-ID"},

 {"TableName.MSCSGroupResTable","Windows-Zuordnung f\u00fcr Clustergruppenressourcen"},
 {"ColumnName.MSCSGroupResTable.MSCS_GRP_NAME","Gruppenname"},
 {"ColumnName.MSCSNetIntTable.MANAGED_OBJ_ID","Cluster"},
 {"extension.vendor","IBM"},
 {"ColumnName.MSCSResourceTable.MSCS_RES_TYPE","Ressourcentyp"},

 {"addpanel.label.sysname","Clusterbezeichnung:"},
 {"image.desc.com.tivoli.twg.engine.images.clus32ind.gif","Microsoft Cluster, Cluster, Unbestimmt"},
 {"addpanel.field.clusname.AccDesc","Geben Sie einen Clusternamen in dieses Feld ein."},
 {"ColumnName.MSCSGroupTable.MSCS_GRP_NODE","Eignerknoten"},

 {"ColumnName.MSCSNetIntTable.MSCS_NETINT_NAME","Netzschnittstellenname"},

 {"mscsmof.name","Windows-Cluster"},

 {"addobject.goodrslt.msg","Die Anforderung zum Hinzuf\u00fcgen eines neuen Clusters wurde abgeschlossen.\nDie vollst\u00e4ndige Verwaltung des Clusterobjekts wird erst unterst\u00fctzt, wenn \nmehrere Knoten des Clusters, die den {0}-Agenten enthalten, hinzugef\u00fcgt oder erkannt werden."},
 {"image.desc.com.tivoli.twg.engine.images.clus16ofe.gif","Microsoft Cluster, Cluster, Offline (Fehler)"},

 {"ColumnValue.TWGClusterMemberTable.MSCS_RES_TYPE.Display","Names=Namen anzeigen"},
 {"ColumnName.MSCSClusterInfoTable.MSCS_MAJ_VER","\u00dcbergeordnete Version"},
 {"addobject.dupnamerslt.msg","Der angegebene Clustername wird bereits von einem vorhandenen Windows-Clusterobjekt verwendet. Es wird kein neuer Cluster hinzugef\u00fcgt."},
 {"ColumnName.MSCSClusterInfoTable.MSCS_MIN_VER","Untergeordnete Version"},

 {"ColumnName.MSCSClusterInfoTable.MSCS_NAME","Clustername"},
 {"ColumnValue.TWGClusterMemberTable.MSCS_RES_TYPE.File","Share=Freigegebenes Dateiverzeichnis"},
 {"attrib.lbl.mscs_version","Clusterservicesversion"},
 {"image.desc.com.tivoli.twg.engine.images.clus16one.gif","Microsoft Cluster, Cluster, Online (Fehler)"},
 {"ColumnValue.TWGClusterMemberTable.MSCS_RES_TYPE.Print","Spooler=Druckspooler"},
 {"addobject.badothrrslt.msg","Beim Hinzuf\u00fcgen des neuen Clusters ist ein Fehler aufgetreten.\nDer Cluster konnte nicht hinzugef\u00fcgt werden."},

 {"ColumnName.MSCSResourceTable.MSCS_RES_NAME","Ressourcenname"},
 {"ColumnName.MSCSGroupTable.MANAGED_OBJ_ID","Cluster"},
 {"ColumnName.MSCSClusterInfoTable.MSCS_CSD","CSD-Stufe"},

 {"image.desc.com.tivoli.twg.engine.images.clus16unl.gif","Microsoft Cluster, Cluster, Ohne Lizenz"},
 {"ColumnName.MSCSGroupResTable.MANAGED_OBJ_ID","Cluster"},
 {"attrib.lbl.all_ipc_paths","Verf\u00fcgbare IPC-Pfade"},
 {"ColumnValue.TWGClusterMemberTable.MSCS_RES_TYPE.IP","Address=IP-Adresse"},
 {"ColumnName.MSCSGroupResTable.MSCS_RES_NAME","Ressourcenname"},
 {"addpanel.field.sysname.AccDesc","Geben Sie eine Clusterbezeichnung in dieses Feld ein."},
 {"ColumnName.MSCSResourceTable.MSCS_RES_CUR_OWN","Eignergruppe"},
 {"TableName.MSCSClusterInfoTable","Windows-Clusterbeschreibung"}
		// END LOCALIZE THIS

	};
};
