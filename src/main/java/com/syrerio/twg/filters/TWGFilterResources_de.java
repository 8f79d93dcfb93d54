/*
 * Supplies the German text for the same filter and group editor screens, keyed by the same strings
 * as the English base class beside it. ResourceBundle.getBundle selects this class when the
 * requested locale's language is de, for example Locale.GERMAN, and sets the base class as its
 * parent. getString on this bundle returns the German row when the key is present here and asks
 * the parent otherwise. The two tables thus act as one, which only works if the keys here match
 * the base keys exactly.
 */
package com.syrerio.twg.filters;

import java.util.ListResourceBundle;

/**
 * The _de suffix is the only link to the base class: getBundle derives candidate class names by
 * appending language and country to the family name. Renaming this class or moving it out of
 * com.syrerio.twg.filters stops it from being found, and German lookups then fall back through the
 * other candidates, ending with the English base. Like the base, it is created by reflection
 * through the implicit public no-argument constructor.
 */
public class TWGFilterResources_de extends ListResourceBundle
{
	/**
	 * Rows follow the base table's layout, with the key in column 0 and the translated text in
	 * column 1. Keys must be spelled exactly as in the base class, including case; a misspelt key
	 * here overrides nothing, and the English text shows through from the parent instead.
	 * Quotation marks inside texts are written as \" escapes, which become plain quote characters
	 * in the returned string. The {0} in UpdateValueTimeSelectedAccessibleName and the line break
	 * in filtermess appear at the same points as in the English texts, so substituting {0} or
	 * showing the break gives the same layout in both languages. As in the base table, a repeated
	 * key would leave only its last row visible, and names such as AIX, SNMP and Linux are kept as
	 * they are.
	 */
	private static final Object [][] contents =
	{
		{"UpdateValueChangeTimeValueAccessibleDesc", "Wählen Sie eine neue Uhrzeit aus."},
		{"chassis", "Gehäuse"},
		{"tree.slctdtaskAccessibleDesc", "Wählen Sie die nicht erwünschten Elemente aus, und klicken Sie auf \"Entfernen\"."},
		{"StaticHelpMenuItem", "Editor für statische Gruppen"},
		{"HelpMenuItem", "Editor für dynamische Gruppen"},
		{"UpdateValueDialogTextAccessibleDesc", "Verwenden Sie dieses Fenster, um ausgewählte Kriterien zu ändern."},
		{"Saving", "Speichern..."},
		{"badentryreal", "Ungültiger numerischer Wert; geben Sie einen echten Wert ein."},
		{"mHelp", "Hilfe"},
		{"smbios", "SMBIOS"},
		{"badentrytitle", "Falscher Wert"},
		{"badentrystring", "Ungültige Zeichenfolge; geben Sie einen Zeichenfolgewert ungleich null ein"},
		{"FilterSaveConfirmDialogTitle", "Gruppe wurde nicht gespeichert"},
		{"hardware", "Hardware"},
		{"SaveAsMenuItem", "Speichern unter..."},
		{"custom", "Angepasst"},
		{"TWGAddFiltersFrameTitle", "Neue Gruppe hinzufügen"},
		{"addseedAccessibleDesc", "Verwenden Sie diese Anzeige, um einen Basiswert hinzuzufügen."},
		{"memory", "Hauptspeicher"},
		{"HelpIndexMenuItem", "Index"},
		{"HelpContentsAccessibleDesc", "Klicken Sie hier, um die Hilfe zu diesem Fenster anzuzeigen."},
		{"SaveMenuItem", "Speichern"},
		{"Closing", "Konsole wird beendet..."},
		{"list", "Liste"},
		{"RemoveButton", "Entfernen"},
		{"FilterNodeIsDescendentText", "Übergeordnete Knoten können nicht den dazugehörigen untergeordneten Knoten hinzugefügt werden."},
		{"snmp", "SNMP"},
		{"label.slctdtask", "Unterstützte Tasks"},
		{"UpdateValueDialogText", "Kriterien ändern"},
		{"aix", "AIX"},
		{"AvailableTreeAccessibleDesc", "Wählen Sie \"Verfügbare Kriterien\" aus, und klicken Sie auf \"Hinzufügen\", oder ziehen und übergeben Sie die gewünschten verfügbaren Kriterien in das Teilfenster mit den ausgewählten Kriterien."},
		{"Adding", "Filter werden hinzugefügt..."},
		{"storage", "Speicher"},
		{"label.avlbltaskAccessibleDesc", "Eine vollständige Liste verfügbarer Tasks." },
		{"adapter", "Adapter"},
		{"UpdateValueChangeValueTextAccessibleDesc", "Der folgende Wert kann geändert werden."},
		{"badentrydouble", "Ungültiger numerischer Wert; geben Sie einen doppelten Wert ein."},
		{"SelectedTreeTitleAccessibleDesc", "Eine Liste mit den derzeit ausgewählten Kriterien."},
		{"linux", "Linux"},
		{"SaveAsDialogTitle", "Speichern unter"},
		{"addseed", "Basiswert hinzufügen"},
		{"UnableToAddNonLeafNodesDialogText", "Objekte ohne angegebene Werte können nicht hinzugefügt werden."},
		{"TWGTaskFilterRemoveButtonAccessibleDesc", "Klicken Sie auf diese Schaltfläche, um ausgewählte Tasks von den unterstützten Tasks der neuen Gruppe zu entfernen."},
		{"AddButton", "Hinzufügen"},
		{"os", "Betriebssystemspezifisch"},
		{"FilterMainHelpDialogText", "Hilfefunktion noch nicht implementiert"},
		{"miAdd", "Hinzufügen"},
		{"os400", "OS/400"},
		{"Remove", "Entfernen"},
		{"alreadyseeded", "Bereits installiert"},
		{"DeleteMenuItem", "Ausgewählten Filter löschen"},
		{"SelectedTreeTitle", "Ausgewählte Kriterien"},
		{"FilterNodeTypesDifferDialogText", "Unterschiedliche Knotentypen können nicht hinzugefügt werden."},
		{"Loading", "Aktualisieren über Server wird ausgeführt..."},
		{"Save", "Speichern"},
		{"OpenMenuItem", "Öffnen..."},
		{"label.slctdtaskAccessibleDesc", "Eine Liste mit den derzeit ausgewählten Tasks."},
		{"FilterSaveInputDialogText", "Geben Sie einen beschreibenden Namen für diese Gruppe ein."},
		{"TWGEditFiltersFrameTitle", "Gruppe bearbeiten"},
		{"seedvalAccessibleDesc", "Geben Sie den gewünschten Basiswert ein."},
		{"mEdit", "Bearbeiten"},
		{"AvailableTreeTitleAccessibleDesc", "Eine vollständige Liste verfügbarer Kriterien."},
		{"cluster", "Cluster"},
		{"UpdateValueDialogTitle", "Aktualisierungswert"},
		{"OKButton", "OK"},
		{"TWGDynamicFilterSelectButtonAccessibleDesc", "Wählen Sie diese Schaltfläche aus, wenn dies eine erwünschte Operation ist."},
		{"filtermess", "Diese Spalte verwendet vordefinierte, zugeordnete Werte, \nbitte verwenden Sie eine der definierten Optionen."},
		{"type", "Typ"},
		{"image.desc.com.tivoli.twg.filters.images.ggdy16.gif","Filtersymbol"},
		{"AddDialogTitle", "Hinzufügungsvorgang auswählen"},
		{"TWGDynamicFilterConsoleTitle", "Editor für dynamische Gruppen"},
		{"TaskHelpMenuItem", "Editor für taskbasierte Gruppen"},
		{"FilterNodeAlreadyAtLevelText", "Dieser Knoten wurde bereits auf dieser Ebene hinzugefügt."},
		{"label.avlbltask", "Verfügbare Tasks"},
		{"IconNameEntryLabel", "Symbolbezeichnung festlegen"},
		{"FilterIsReadOnlyText", "Diese Standardgruppe kann auf der Konsole nicht geöffnet werden."},
		{"miExit", "Verlassen"},
		{"createseed", "Basiswert erstellen..."},
		{"UpdateValueChangeOperatorAccessibleDesc", "Wählen Sie den Operator aus, der angewendet werden soll."},
		{"internal", "Intern"},
		{"TWGTaskFilterAddButtonAccessibleDesc", "Klicken Sie auf diese Schaltfläche, um ausgewählte verfügbare Tasks zu den unterstützten Tasks der neuen Gruppe hinzuzufügen."},
		{"windows", "Windows"},
		{"miRemove", "Entfernen"},
		{"UpdateValueNoTimeSelectedAccessibleName", "Zeitauswahlfenster - es wurde keine Uhrzeit ausgewählt."},
		{"newseed", "Neuer Basiswert"},
		{"FilterUnableToAddNodeDialogTitle", "Knoten konnte nicht hinzugefügt werden"},
		{"Copying", "Filter werden kopiert..."},
		{"FilterSaveConfirmDialogText", "Diese Gruppe wurde nicht gespeichert. Soll dies jetzt geschehen?"},
		{"FilterMainHelpDialogTitle", "Hilfe"},
		{"device", "Einheit"},
		{"UpdateValueMenuItem", "Kriteriumswert ändern..."},
		{"Removing", "Filter werden entfernt..."},
		{"CancelButton", "Abbrechen"},
		{"CloseAccessibleDesc", "Klicken Sie hier, um diesen Gruppeneditor zu schließen."},
		{"view", "Ansicht"},
		{"timeComboAccessibleDesc", "Wählen Sie die gewünschte Uhrzeit für diesen Basiswert aus."},
		{"UpdateValueChangeOperatorTextAccessibleDesc", "Der folgende Operator kann geändert werden."},
		{"miStartInv", "Neue Bestandstask starten"},
		{"NewFilter", "Neu"},
		{"SaveAsAccessibleDesc", "Klicken Sie auf \"Speichern\", um die aktuelle Auswahl an einer bestimmten Position zu speichern."},
		{"UpdateValueTimeSelectedAccessibleName", "Aktuelle Angabe zur Uhrzeit: {0}."},
		{"SelectedTreeAccessibleDesc", "Wählen Sie die nicht erwünschten Elemente aus, und klicken Sie auf \"Entfernen\"."},
		{"TWGStaticFilterConsoleTitle", "Editor für statische Gruppen"},
		{"UpdateValueChangeValueText", "Wert ändern:"},
		{"miExpand", "Erweitern"},
		{"seedval", "Basiswert:"},
		{"all", "Alle"},
		{"CloseMenuItem", "Gruppeneditor schließen"},
		{"HelpButton", "Hilfe"},
		{"network", "Netzwerk"},
		{"settings", "Einstellungen"},
		{"TWGTaskFilterConsoleTitle", "Editor für taskbasierte Gruppen"},
		{"UpdateValueChangeOperatorText", "Operator ändern:"},
		{"basic", "Basis"},
		{"FilterIsReadOnlyTitle", "Gruppe kann nicht geöffnet werden"},
		{"UpdateValueMenuAccessibleDesc", "Klicken Sie hier, um den Wert eines Kriteriums zu ändern."},
		{"Done", "Fertig"},
		{"TWGDynamicFilterRemoveButtonAccessibleDesc", "Klicken Sie auf diese Schaltfläche, um die ausgewählten Kriterien aus der Definition für die neue Gruppe zu entfernen."},
		{"FilterSaveInputDialogTitle", "Speichern unter"},
		{"mFile", "Datei"},
		{"UpdateValueChangeSpinValueAccessibleDesc", "Wählen Sie einen neuen Wert aus."},
		{"external", "Extern"},
		{"FilterNodeAlreadyAddedDialogText", "Dieser Knoten wurde bereits hinzugefügt."},
		{"tree.avlbltaskAccessibleDesc", "Wählen Sie verfügbare Tasks aus, und klicken Sie auf \"Hinzufügen\", oder ziehen und übergeben Sie die gewünschten verfügbaren Tasks in das Teilfenster mit den unterstützten Tasks."},
		{"software", "Software"},
		{"category", "Kategorie"},
		{"TWGDynamicFilterAddButtonAccessibleDesc", "Klicken Sie auf diese Schaltfläche, um die ausgewählten Kriterien zur Definition für die neue Gruppe hinzuzufügen."},
		{"AvailableTreeTitle", "Verfügbare Kriterien"},
		{"SaveAccessibleDesc", "Klicken Sie auf \"Speichern\", um die aktuelle Auswahl zu speichern."}
	};

	/**
	 * Hands ListResourceBundle the German rows for its one-time load into the lookup table,
	 * returning the same static array on each call. This bundle's own table is checked before the
	 * parent, so an entry present here always wins over the base class's entry for that key. The
	 * parent is consulted only for keys absent from this array.
	 */
	public Object[][] getContents() { return contents; }
}
