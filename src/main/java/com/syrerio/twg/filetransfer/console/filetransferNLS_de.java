package com.syrerio.twg.filetransfer.console;

import java.util.ListResourceBundle;

/**
 * German (de) strings for the file transfer console. ResourceBundle.getBundle finds this class by
 * its base name plus the _de locale suffix, so renaming the class or moving its package stops it
 * from being found. The lookup then falls back to a less specific bundle. Any key missing here is
 * resolved through the parent bundle chain, so a key dropped from this table shows the parent's
 * text, not an error. Keys must match those of the other language bundles exactly, since callers
 * look strings up by key alone.
 */
public class filetransferNLS_de extends ListResourceBundle 
{
	/**
	 * ListResourceBundle calls this once, when the bundle first needs its lookup table, and copies
	 * each pair into a map. Every entry must be a two-element array of a String key and a non-null
	 * value, or loading throws. If a key appears twice, the later entry replaces the earlier one
	 * without any warning. Placeholders such as {0} and {1} must survive translation unchanged,
	 * because the text around them is reordered per language while the argument index stays the
	 * same. For example, "Dateien zu / von {1} übertragen" puts the system name after the verb
	 * phrase, but still reads argument 1.
	 */
	public Object[][] getContents()
	{
		// This returns the shared static array itself, not a copy, so code that changes it through
		// this method changes it for every user of the class.
		return contents;
	}
	
	/** The array of localized strings */
	private static final Object [][] contents =
	{

        { "file_editor.editorPanelAccessibleName", "Anzeige mit Dateieditor." }, 

		//Error message when the target can't be opened for writing.
		{"error.outputstream_open_failed", "Ziel kann nicht beschrieben werden." },
		
		//Description of the accessible label for the transferring file
		{"status.transfering_fileAccessibleDesc", "Der Name der Datei, die derzeit \u00fcbertragen wird." },
		
		//Synchronize with source menu item
		{"menu.tgt_synch", "Von Quelle synchronisieren" },
		
		//Error message when a drive is trying to be deleted
		{"error.no_drive_delete", "Fehler beim L\u00f6schen von Laufwerken." },
		
		//Delete confirmation dialog title
		{"mbox.delete.title", "L\u00f6schen best\u00e4tigen" },
		
		//Text in the source file tree view window title
		{"main_console.src_title", "Quellendateisystem" },
					
		//Accessible name for filename filter text box.
		{"FST_View.name_filter_accessible_name", "Name:" }, 
		
		//Prompt the user to select a codepage
		{"file_editor.codepage_dialog", "Codierung ausw\u00e4hlen:" }, 
		
		//Error message when a file cannot be read
		{"error.read_file", "Folgende Datei kann nicht gelesen werden:" }, 
		
		//Delete menu item
		{"menu.delete", "L\u00f6schen" }, 
		
		//Description of accessible name for the tree view where Agents ans targets are selected.
		{"agent_chooser.treePanelAccessibleDesc", "W\u00e4hlen Sie ein System aus, das f\u00fcr diese Task verwendet werden soll." }, 
		
		//Cancel button
		{"button.cancel", "Abbrechen" }, 
		
		// archive string (used in the file attribute flags tooltip)
	    {"flags.archive_long", "Archiv" },
			
		//Description of the floppy icon
		{"floppyIconDesc", "Diskettenlaufwerksymbol" }, 
		
		//Date
		{"details.date", "Ge\u00e4ndert" }, 
		
		//Accessible description for the codepages option pane
		{"file_editor.codepage_list_accessible_desc", "W\u00e4hlen Sie die gew\u00fcnschte Codierung aus, um das Sprachformat der ge\u00f6ffneten Datei zu \u00e4ndern." },  
		
		// gigabytes
        {"GB", "GB" },
			
		//Create directory prompt
		{"mbox.mkdir", "Verzeichnis mit folgendem Namen erstellen:" }, 
		
		//Description of the properties menu item that pops up the file/directory properties window
		{"menu.propertiesAccessibleDesc", "Klicken Sie auf \"Eigenschaften\", um ein Dialogfenster mit Informationen zu der derzeit ausgew\u00e4hlten Datei bzw. dem zuletzt ausgew\u00e4hlten Verzeichnis auszuw\u00e4hlen." }, 
		
		// message to display while content displayer is writing to a local file
		{"status.file_editor.save", "Datei wird gespeichert..." },

        //Transfer files menu item
		{"menu.src_transfer", "Datei(en) an Ziel \u00fcbertragen" }, 

		//Accessible description for the size of the file being transferred
		{"mbox.file_sizeAccessibleDesc", "Die Gr\u00f6\u00dfe der Datei, die derzeit \u00fcbertragen wird." }, 
		
		//System string (used in the file attribute flags tooltip)
		{"flags.system_long", "System" }, 
		
		//Refresh selected menu item
		{"menu.refresh_node", "Ausgew\u00e4hlte aktualisieren" }, 
		
		//Hidden string (used in the file attribute flags tooltip)
		{"flags.hidden", "H" },
		
		//Synchronization has the possibility of deleting files.  This message prompts the user.
		{"mbox.synchfile.text", "Bei dieser Aktion wird die ausgew\u00e4hlte Datei gel\u00f6scht. Soll der Vorgang fortgesetzt werden?" }, 
		
		//Message stating that if the user doesn't save the document, their changes will be lost
		{"mbox.save_lose", "Wenn Sie das Dokument nicht speichern, gehen alle \u00c4nderungen verloren." },
		
		//Synchonization dialog title
		{"mbox.synch.title", "Synchronisation best\u00e4tigen" },

		//Index menu item
		{"menu.help_index", "Index" },
		
		//Description of the 16-pixel file transfer icon
		{"image.desc.com.tivoli.twg.filetransfer.images.fltrns16.gif", "Datei\u00fcbertragungssymbol" },

        //String that is used in the navigator menu to indicate the menu is not targeted to anything.
		{"UntargetedMenu", "Dateien zum / vom Director-Server \u00fcbertragen" },
		
		//Title of the pop-up in the agent chooser window.
		{"agent_chooser.title", "Ziel ausw\u00e4hlen" }, 
		
		//message dialog when the connection to a particular system becomes invalid.  Perhaps it went down.
		{"error.transport", "Die Verbindung mit dem Zielsystem ist unterbrochen." }, 
		
		//Open Menu Item
		{"menu.open", "\u00d6ffnen" },
		
		//This message is used in a pop-up that occurs when an open document is about to be closed.  It asks if the user
		//wants to save the changes the user made to the document.
		{"mbox.save", "M\u00f6chten Sie die \u00c4nderungen an diesem Dokument speichern?" }, 
			
		// message to display while content displayer is reading from a local file
		{"status.file_editor.load", "Datei wird gelesen..." },
		
		//Accessible description for the source file tree additional details window.
		{"main_console.name_pnl_accessible_desc", "Zu einer Datei oder zu einem Ordner weiter unten navigieren." }, 
		
		//This message is used as a title desctription for the pop-up window that confirms whether or not a user wants
		//to overwrite certain files
		{"mbox.overwrite.title", "Ersetzen von Dateien best\u00e4tigen", }, 
		
		//Accessible description for the file link name of a selected file
		{"FtlinknameAccessibleDesc", "Der Wert der Verkn\u00fcpfungseigenschaft der ausgew\u00e4hlten Datei." },
		
		//Yes to all button, which automatically works for all files in a fileset.
		{"button.yesall", "Ja, alle" }, 
			
		//Hidden string (used in the file attribute flags tooltip)
		{"flags.hidden_long", "Verdeckt" }, 
		
		// message to display during file synchronization when the directory names from each file system are different
		{"mbox.synchdirdiff.text"  ,"Die ausgew\u00e4hlten Verzeichnisnamen unterscheiden sich. Soll der Vorgang fortgesetzt werden?"}, 
		
		//Status message while the currently selected file is being transfered.
		{"status.transfering_file" , "Datei wird \u00fcbertragen:"},
		
		//Fast string (used in the compression tooltip)
		{"menu.compress.5", "Schnell"}, 
		
		//View menu
		{"menu.view", "Ansicht"}, 
		
		//High string (used in the compression tooltip)
		{"menu.compress.4", "Hoch"}, 
		
		// message to display when user wants to specify a custom listing of file encoding
		{"file_editor.custom_codepage_dialog", "Geben Sie die Zeichenfolge der gew\u00fcnschten Codierung pr\u00e4zise ein." },
	
		//Size of file/directory
		{"mbox.properties_size" ,"Gr\u00f6\u00dfe"}, 
		
		//Description of the change file encoding menu option
		{"menu.encodingAccessibleDesc", "Klicken Sie auf \"Codierung \u00e4ndern...\", um das Sprachformat der ge\u00f6ffneten Datei zu \u00e4ndern." },
		
		//default compression
		{"menu.compress.3", "Standard"},
			
		//Compression
		{"menu.compress.title", "Komprimierung"},
		
		//Accessible description for the table header
		{"table.header_accessible_desc", "Bezeichnungen f\u00fcr Tabellen\u00fcberschrift: "},  // the rules for this string: should end with exactly 1 whitespace
		
		//Off string (used in the compression tooltip)
		{"menu.compress.2","Aus"}, 
		
		//Zero compression off
		{"menu.compress.1", "Aus"},
		
		//OK Button
		{"button.ok", "OK"},
		
		//Off string (used in the compression tooltip)
		{"menu.compress.0", "Aus"}, 
		
		//File menu
		{"menu.file", "Datei"},  
		
		//Compressed
		{"Ftcompress", "Komprimiert"}, 
		
		//Error message describing a failure on a generic file copy operation.
		{"error.generic_copy_file", "Beim Kopieren der Datei ist ein Fehler aufgetreten:" },
		
		//File rename error
		{"error.file_rename", "Die ausgew\u00e4hlte Datei konnte nicht umbenannt werden." }, 
			
		//Description of the synch with target menu item
		{"menu.src_synchAccessibleDesc", "Klicken Sie auf \"Von Ziel synchronisieren\", um die Datei, das Verzeichnis oder das Laufwerk, die/das im Teilfenster \"Quellendateisystem\" ausgew\u00e4hlt wurde, mit der/dem im Teilfenster \"Zieldateisystem\" ausgew\u00e4hlten Datei, Verzeichnis oder Laufwerk abzugleichen." },
		
		//Description of the CD-ROM icon
		{"cdromIconDesc", "CD-ROM-Laufwerksymbol" }, 
		
		//Description of the file icon
		{"fileIconDesc", "Dateisymbol" }, 
		
		//Title of the read-only file message
		{"file_editor.read_only.title", "Nur-Lesezugriff" },
		
		//Archive
		{"Ftarchive", "Archiv"}, 
		
		//message dialog if we are unable to cancel a file transfer request, basically an internal error
		{"error.cancel_transfer", "Folgende \u00dcbertragung kann nicht abgebrochen werden:" }, 
		
		//Accessible name for the progress bar
		{"progress.barAccessibleName", "Fortschrittsanzeiger" },  
		
		// message to display when user tries to load a read only file in editor
		{"file_editor.read_only.info", "Diese Datei ist schreibgesch\u00fctzt. Der Schreibzugriff wurde verweigert." },
		
		//No
		{"button.no", "Nein" }, 
			
		//Description of the file filter type combo box that describes what the dropdown pane contains.
		{"FST_View.list_accessible_desc", "W\u00e4hlen Sie Folgendes aus dieser Liste aus: {0}." },
		
		//Horizontal view menu
		{"menu.horiz_view", "Horizontal"}, 
		
		//Save
		{"menu.save", "Speichern"},
		
		// message to animate while loading filesystem information for target agent.
		{"status.load_tgt", "Dateisysteminformationen f\u00fcr Ziel werden geladen..." },
		
		//Error message for a failed access to the target system
		{"error.access_system", "Fehler beim Zugriff auf das Zielsystem." }, 
		
		//Error message containing possible troubleshooting information for a failed operation to the target system
		{"error.writing_file2", "Das Ziellaufwerk ist m\u00f6glicherweise vollst\u00e4ndig beschrieben, schreibgesch\u00fctzt, oder es wurde entfernt." }, 
		
		//Symbolic Link
		{"Ftsymlink", "Symbolische Verkn\u00fcpfung"},  
		
		//Stop
		{"button.stop", "Stoppen" }, 
		
		//Accessible label for codepage listing dropdown
		{"file_editor.codepage_dialog_accessible_desc", "W\u00e4hlen Sie das gew\u00fcnschte Sprachformat (Codepage) aus der Liste unten aus." },  
        
        //Description of the accessible name for the last modified date of the selected file.
        {"FtmodifiedAccessibleDesc", "Das Datum, an dem die letzte \u00c4nderung an dieser Datei vorgenommen wurde." }, 
			
		//Used in various pop-up titles
		{"mbox.rename.title", "Umbenennen" }, 

		//Description of the accessible name for of the file editor pane
		{"file_editor.editorPanelAccessibleDesc", "Die derzeit ge\u00f6ffnete Datei anzeigen oder bearbeiten" },
        
        //String used in the shared navigator menu data to indicate a specific target.  This includes the system used.
        //{1} represents the name of the system selected
        {"TargetedMenu", "Dateien zu / von {1} \u00fcbertragen" },

		//Description of the list menu item
		{"menu.listAccessibleDesc", "Klicken Sie auf \"Liste\", um das ausgew\u00e4hlte Dateisystem in einem hierarchischen Format ohne Dateiangaben anzuzeigen." },
		
		//Refresh menu item
		{"menu.refresh", "Aktualisieren"}, 
		
		//System string (used in the system attribute flags tooltip)
		{"Ftsystem", "System"},
		
		//Description of the filter choice box used to differentiate files based on a filter
		{"FST_View.name_filter_accessible_desc", "W\u00e4hlen Sie einen Filter aus." },  
		
		//Confirmation message for link transfer
		{"symlink.quest", "M\u00f6chten Sie die Datei \u00fcbertragen, auf die die einzelnen Verkn\u00fcpfungen verweisen, oder die Verkn\u00fcpfung selbst?" }, 
				
		// message to display while deleting a file
		{"status.delete", "Datei wird gel\u00f6scht..."},
			
		// message for a back-level system that uses 4-byte file sizes
		{"main_console.backlevel", "Verwendet Dateigr\u00f6\u00dfe von 4 Bytes" },
		
		//Decription to associate with the title of the file filter window type combo box
		{"FST_View.name_accessible_name", "Dateifilter" }, 
			
		//Read only (used in file attribute flags tooltip)
		{"flags.readonly_long", "Lesezugriff" }, 

        //Transfer files from target to source
		{"menu.tgt_transfer", "Datei(en) an Quelle \u00fcbertragen" }, 
		
		//Read only (used in file attribute flags tooltip)
		{"flags.readonly", "R" },
		
		// bytes
		{"mbox.bytes", "Bytes"},
		
		// message to animate while loading filesystem information.
		{"status.load_trees", "Dateisysteminformationen werden geladen..." },
		
		//Link name
		{"Ftlinkname", "Verkn\u00fcpfung:"}, 
		
		//Description of the rename menu item
		{"menu.renameAccessibleDesc", "Klicken Sie auf \"Umbenennen\", um ein Dialogfenster anzuzeigen, in dem Sie die ausgew\u00e4hlte Datei bzw. das ausgew\u00e4hlte Verzeichnis umbenennen k\u00f6nnen." },
			
		// description of the view horizontally menu item.
		{"menu.horiz_viewAccessibleDesc", "Klicken Sie auf \"Horizontal\", um die Teilfenster \"Quellendateisystem\" und \"Zieldateisystem\" nebeneinander anzuordnen." },

		//Value to associate with the other option in the agent chooser window.
		{"other", "Andere..." },
    
		//Last modified
		{"Ftmodified", "Ge\u00e4ndert:"}, 

		//Status message while the file is being transfered.
		{"status.transfer", "\u00dcbertragung l\u00e4uft..." },

		//Error message displayed to the user when an unsuccessful overwrite operation is performed on a file.
		{"error.overwrite_failed.text", "Die vorhandene Datei konnte nicht mit demselben Dateinamen \u00fcberschrieben werden." }, 
		
		//Error message containing possible troubleshooting information for a failed operation to the source system
		{"error.reading_file2", "Die Quelle ist m\u00f6glicherweise offline, oder der Quelldatentr\u00e4ger wurde entfernt." }, 
		
		//Error message describing failure to retrieve file properties for the active file.
		{"error.properties", "Die Merkmale der ausgew\u00e4hlten Datei konnten nicht abgerufen werden." }, 
		
		//File system
		{"FST_View.fileSystem", "Dateisystem" }, 

		//Archive (used in file attribute flags tooltip)
		{"flags.archive", "A"},
			
		//Option to transfer the link itself.
		{"symlink.link_opt", "Als Verkn\u00fcpfung \u00fcbertragen." },
		
		//Description of the drive icon
		{"driveIconDesc", "Festplattenlaufwerksymbol" }, 
		
		//Synchronize with target menu item
		{"menu.src_synch", "Von Ziel synchronisieren" },  
		        
        //Error message displayed to the user when we can't open the specified file.
        {"error.inputstream_open_failed", "Quelle kann nicht gelesen werden." }, 
		
		//Ready status.
		{"status.ready", "Bereit" },  
				
		//System string (used in file attribute flags tooltip)
		{"flags.system", "S"},  
		
		//Description of the fast compression option
		{"menu.compressAccessibleDesc.5", "Klicken Sie auf \"Schnell\", um f\u00fcr die Komprimierungsstufe eine schnelle Einstellung auszuw\u00e4hlen" },  
		
		//Description of the high compression option
		{"menu.compressAccessibleDesc.4", "Klicken Sie auf \"Hoch\", um f\u00fcr die Komprimierungsstufe eine hohe Einstellung auszuw\u00e4hlen" }, 
		
		//This message informs the user that the filenames from the two different systems is different
		{"mbox.synchfilediff.text"  ,"Die ausgew\u00e4hlten Dateinamen unterscheiden sich. Soll der Vorgang fortgesetzt werden?"}, 
		
		//Description of the default compression option
		{"menu.compressAccessibleDesc.3", "Klicken Sie auf \"Standard\", um f\u00fcr die Komprimierungsstufe die Standardeinstellung auszuw\u00e4hlen" }, 
		
		//Description of the off compression option
		{"menu.compressAccessibleDesc.2", "Klicken Sie auf \"Aus\", um die Komprimierungsstufe auszuschalten" }, 
		
		//Description of the off compression option
		{"menu.compressAccessibleDesc.1", "Klicken Sie auf \"Aus\", um die Komprimierungsstufe auszuschalten" }, 
		
		// Prompt for the two different link transfer methods.
		{"symlink.choose", "W\u00e4hlen Sie eine der folgenden M\u00f6glichkeiten aus:" },  

		//Description of the off compression option
		{"menu.compressAccessibleDesc.0", "Klicken Sie auf \"Aus\", um die Komprimierungsstufe auszuschalten" },
		
		//Attributes
		{"mbox.properties_attributes", "Attribute"},
		
		//Description of the transfer selected files from the selected target to the selected source.
		{"menu.tgt_transferAccessibleDesc", "Klicken Sie auf \"Datei(en) an Quelle \u00fcbertragen\", um die Datei bzw. das Verzeichnis die/das im Teilfenster \"Zieldateisystem\" ausgew\u00e4hlt wurde, in das im Teilfenster \"Quellendateisystem\" ausgew\u00e4hlte Verzeichnis zu \u00fcbertragen." },
		
		//Other
		{"button.other", "Anderes"},

        //Creation date of the file/directory        
        {"mbox.properties_date", "Erstellungsdatum" },
		
		//Change file encoding
		{"menu.encoding", "Codierung \u00e4ndern..."},
			
		//Error message when the current user may not access the server file system
		{"error.server_user_access", "Der aktuelle Benutzer verf\u00fcgt nicht \u00fcber die Berechtigung zum Zugriff auf das Serverdateisystem." }, 

		//This message is displayed when an error occurs in the middle of executing a command to load a file
		{"file_editor.read_stopped", "Beim Laden der Datei ist ein Fehler aufgetreten. Der Vorgang wird beendet." }, 
		
		//File
		{"mbox.properties_file", "Datei" },
		
		//Details
		{"menu.details", "Details"},

		//Error message listing the characters that are not allowed in file names.
		{"error.file_rename_reschars", "Folgende Zeichen sind in Dateinamen nicht zul\u00e4ssig:" },  
		
		//File size:
		{"mbox.file_size", "Dateigr\u00f6\u00dfe:" }, 
		
		//Title for the source and target panes
		{"main_console.title", "Datei\u00fcbertragung" }, 
			
		// Formatted name for the server system
		{"FST_View.bossmanServer", "{0}-Server" }, 
	   
	    // symbolic link string (used in the file attribute flags tooltip)
		{"flags.symlink", "L"},  

		//Read only
		{"Ftreadonly", "Lesezugriff"}, 
		
		//Description of the accessible name for the title of the target file tree window
		{"main_console.tgt_title_accessible_desc", "System, dass die \u00fcbertragenen Dateien empf\u00e4ngt." }, 
		
		//Exit menu item
		{"menu.exit", "Schlie\u00dfen" }, 
		
		//Yes string for prompts
		{"button.yes", "Ja" }, 

		//Description of the button that accepts all of the files in a fileset
		{"button.yesallAccessibleDesc", "Klicken Sie auf \"Ja, alle\", um die Auswahl f\u00fcr alle Dateien zu akzeptieren." }, 

		//Error message displayed when the selected file cannot be deleted.
		{"error.file_delete", "Die ausgew\u00e4hlte Datei konnte nicht gel\u00f6scht werden." }, 
		
		//Error message displayed when no target was selected for the transfer.
		{"error.no_target", "F\u00fcr diese \u00dcbertragung wurde kein Ziel ausgew\u00e4hlt." }, 
		
		//FileEditor error message when the user selects a codepage which cannot be identified
		{"file_editor.unknown_codepage", "Die ausgew\u00e4hlte Codierung ist unbekannt. Die angeforderte Aktion wird beendet." }, 
		
		//This message is used in the pop-up that confirms whether or not the user wants to delte files.
		{"mbox.delete.text", "Sollen die ausgew\u00e4hlten Eintr\u00e4ge wirklich dauerhaft gel\u00f6scht werden?" }, 
		
		//Accessible description for the progress bar.
		{"progress.barAccessibleDesc", "Diese Leiste zeigt den Status des \u00dcbertragungsvorgangs der aktuellen Datei an." }, 
        {"MB", "MB" }, // megabytes
			 
		//Prompt for the two different link transfer methods.
		{"symlink.msg", "Sie m\u00f6chten eine oder mehrere Verkn\u00fcpfungen \u00fcbertragen." },
		
		//Codepage option pane title
		{"file_editor.codepage_dialog.title", "Codierung \u00e4ndern" }, 
			
		//Bytes transferred
		{"mbox.transfer_status.text2", "Bytes." },  
		
		//Options
		{"menu.options", "Optionen"},
			
		//Bytes transferred
		{"mbox.transfer_status.text1", "Bytes \u00fcbertragen von"},

		//Description of the accessible name for the size of the selected file.
        {"FtsizeAccessibleDesc", "Die Gr\u00f6\u00dfe der ausgew\u00e4hlten Datei." },
			
		//Error message describing a failure in a generic file copy operation.
		{"error.generic_copy_file2", "Die Datei wurde m\u00f6glicherweise nicht vollst\u00e4ndig kopiert." }, 
		
		//Description of the button that accepts the selected file
		{"button.yesAccessibleDesc", "Klicken Sie auf \"Ja\", um die Auswahl f\u00fcr diese Datei zu akzeptieren." }, 
			
		//Rename Prompt
		{"mbox.rename", "Umbenennen in:"},

		//Description of the button that stops a file xfer operation currently underway
		{"button.stopAccessibleDesc", "Klicken Sie auf \"Stoppen\", um die aktuelle Datei\u00fcbertragungsoperation anzuhalten." }, 
		
		//Description of the cancel button in the possible pop-up window.
		{"button.cancelAccessibleDesc", "Klicken Sie auf \"Abbrechen\", um diese Operation abzubrechen und das Dialogfenster zu schlie\u00dfen." },
			
		//Select System label
		{"agent_chooser.text", "W\u00e4hlen Sie ein System aus:"},
		
		//Status message indicating that we are loading file system information for agents
		{"status.load_agent", "Dateisysteminformationen f\u00fcr Agenten werden geladen..." },
		
		//Description of the synch with source menu item
		{"menu.tgt_synchAccessibleDesc", "Klicken Sie auf \"Von Quelle synchronisieren\", um die Datei, das Verzeichnis oder das Laufwerk, die/das im Teilfenster \"Zieldateisystem\" ausgew\u00e4hlt wurde, mit der/dem im Teilfenster \"Quellendateisystem\" ausgew\u00e4hlten Datei, Verzeichnis oder Laufwerk abzugleichen." }, 

		//Create directory dialog
		{"mbox.mkdir.title", "Verzeichnis erstellen" }, 

		//Accessible name for a formatted file table (such as local drive view or directory view)
		{"FST_View.table_accessible_name", "{0}-Tabelle." },
			
		//Description of the refresh all menu item
		{"menu.refresh_treeAccessibleDesc", "Klicken Sie auf \"Alle aktualisieren\", um alle Laufwerke, Verzeichnisse und Dateien im Teilfenster \"Quellendateisystem\" zu aktualisieren. " },
		
		//Help
		{"menu.help", "Hilfe"},
		
		//File editor help entry
		{"file_editor.help", "Dateieditor" },	
			
		//Error message displayed to the user when our synchronize operation fails.
		{"error.synchfailed", "Synchronisation fehlgeschlagen. Mindestens ein verwendetes Verzeichnis/eine verwendete Datei kann nicht gel\u00f6scht werden." }, 
		
		//Description of the filter value text field which alerts the user to the objects the filter applies to.
		{"FST_View.name_accessible_desc", "Geben Sie einen Filter ein, um nur bestimmte Dateien in der Verzeichnisstruktur der {0}-Ansicht anzuzeigen." }, 
		
		//Text in the target file tree view window title
		{"main_console.tgt_title", "Zieldateisystem" }, 
		
		//Directory
        {"Ftdirectory", "Verzeichnis"}, 
		
		//File size:
		{"Ftsize", "Gr\u00f6\u00dfe:"},  
		
		//Rename menu item
		{"menu.rename", "Umbenennen"}, 
			
		//The user is trying to write to a preexisting file, ask them if they want to overwrite it.
		{"mbox.overwrite.text2", "Soll diese Datei wirklich ersetzt werden?" }, 

		//Attributes
		{"Ftattributes", "Attribute:"}, 
		
		//This message indicates that a user is trying to write to a preexisting file when attempting a move 
		//or copy operation.
		{"mbox.overwrite.text1", "Dieser Ordner enth\u00e4lt bereits eine Datei mit folgendem Namen:" },

		//Description of the OK button that closes the window
		{"button.okcloseAccessibleDesc", "Klicken Sie auf \"OK\", um dieses Fenster zu schlie\u00dfen." },
			
		// string that displays on the transfer status mbox, describing the percentage complete
		{"mbox.transfer_status.text", "Prozent vollst\u00e4ndig:"},
			 
		//Description of the label that marks a specific piece of data in the agent chooser as well as a group
		//of children for logical navigation.
		{"agent_chooser.treePanelAccessibleName", "Systeme" },
		 
		//Error message that occurs if we can't create a new directory
        {"error.mkdir", "Das angeforderte Verzeichnis kann nicht erstellt werden." },
			 
		//Actions
		{"menu.edit", "Aktionen"}, 
		
		//Description of the network icon
		{"networkIconDesc", "Netzlaufwerksymbol" }, 
			
		//Description of the create new directory option in the edit menu
		{"menu.mkdirAccessibleDesc", "Klicken Sie auf \"Verzeichnis erstellen\", um ein Unterverzeichnis im ausgew\u00e4hlten Verzeichnis zu erstellen. " },  
		
		// symbolic link string (used in file attribute flags tooltip)
		{"flags.symlink_long", "Symbolische Verkn\u00fcpfung"},
		
		// kilobytes
		{"KB", "KB"},
		
		//Accessible name for the codepage list combobox
		{"file_editor.codepage_list_accessible_name", "Liste mit Sprachformaten (Codepages)" },  

		//Description of the details menu item
		{"menu.detailsAccessibleDesc", "Klicken Sie auf \"Details\", um  Dateiinformationen f\u00fcr das ausgew\u00e4hlte Dateisystem anzuzeigen." }, 

		//Size
		{"details.size", "Gr\u00f6\u00dfe"},

		//Internal error message indicating the server cannot be accessed.
		{"error.access_server", "Fehler beim Zugriff auf den Server." }, 

		//Error message when an unknown exception occurs while deleting
		{"error.file_delete_exception", "Beim L\u00f6schversuch ist eine unbekannte Ausnahme aufgetreten:" },
		
		//Description of the 32-pixel file transfer icon
		{"image.desc.com.tivoli.twg.filetransfer.images.fltrns32.gif", "Datei\u00fcbertragungssymbol" }, 
		
		//Create directory
		{"menu.mkdir", "Verzeichnis erstellen"}, 

		//Location
		{"mbox.properties_location", "Position" },   
			 
		//Name:
		{"Ftfilename", "Name:"},  
			 
		//Description of the refresh selected menu item
		{"menu.refresh_nodeAccessibleDesc", "Klicken Sie auf \"Ausgew\u00e4hlte aktualisieren\", um die ausgew\u00e4hlten Laufwerke, Verzeichnisse oder Dateien zu aktualisieren. " }, 
			 
		//Refresh item
		{"menu.refresh_tree", "Alle aktualisieren"}, 
		
		//Properties menu item
		{"FtProperties", "Eigenschaften"},
		
		//Unknown exception occurred while attempting to create a symbolic link.	Use this error message.
		{"symlink.error", "Beim Versuch, die Verkn\u00fcpfung zu erstellen, ist ein unbekannter Fehler aufgetreten:" }, 
		
		//Name column
		{"details.name", "Name" }, 
		
		//Properties menu item
		{"menu.properties", "Eigenschaften"},  
		
		//Option to transfer the file each link points to.
		{"symlink.file_opt", "Datei \u00fcbertragen, auf die die einzelnen Verkn\u00fcpfungen verweisen." },
		
		//Save changes?
		{"mbox.save.title", "\u00c4nderungen speichern?"},    

		//Description of the labels that contain the main source / target labels.
		{"main_console.name_pnl_accessible_name", "Name" }, 
		
		//Description of the button that rejects the selected file.
		{"button.noAccessibleDesc", "Klicken Sie auf \"Nein\", um die Auswahl f\u00fcr diese Datei zur\u00fcckzuweisen." }, 
		 
		//Error message displayed to the user when there is trouble while accessing the specified file.
		{"error.reading_file", "Beim Lesen der Datei ist ein Fehler aufgetreten:" }, 
		
		// message to display when file cannot be accessed
        {"file_editor.file_access_error", "Auf die ausgew\u00e4hlte Datei konnte nicht zugegriffen werden." },
		  
		//Title of the pop-up for choosing a source
		{"agent_chooser.source_title", "Quelle ausw\u00e4hlen" }, 
			
		//Vertical view menu
		{"menu.vert_view", "Vertikal"}, 
		
		//Description accessible label for the creation date of the selected file.
		{"FtcreatedAccessibleDesc", "Das Datum, an dem diese Datei erstellt wurde." },
			
		//Error message when the file cannot be saved to the given location
		{"file_editor.file_save_error", "Die Datei kann nicht unter folgender Position gespeichert werden:" },
			
		//Error message displayed to the user when writing to the file fails.
		{"error.writing_file", "Beim Beschreiben der Datei ist ein Fehler aufgetreten:" }, 
		
		//Confirmation message while attempting to synchronize file systems
		{"mbox.synchdiff.text", "Die ausgew\u00e4hlten Laufwerke unterscheiden sich. Soll der Vorgang fortgesetzt werden?" }, 

		//Internal error message indicating a problme connecting to the local file system
		{"error.access_console", "Fehler beim Zugriff auf das lokale Dateisystem." },

		//Error message when the selected source cannot be copied.
		{"error.invalid_source", "Die ausgew\u00e4hlte Quelle konnte nicht kopiert werden." }, 
		
		{"table.header_accessible_name", "Tabellen\u00fcberschrift f\u00fcr Dateisystemtabelle"}, 
		 
		//Description of the transfer selected files from the source to the target system
		{"menu.src_transferAccessibleDesc", "Klicken Sie auf \"Datei(en) an Ziel \u00fcbertragen\", um die Datei bzw. das Verzeichnis die/das im Teilfenster \"Quellendateisystem\" ausgew\u00e4hlt wurde, in das im Teilfenster \"Zieldateisystem\" ausgew\u00e4hlte Verzeichnis zu \u00fcbertragen." }, 
		
		//Hidden
        {"Fthidden", "Verdeckt"}, 
			
		//List menu
        {"menu.list", "Liste"},
			
		//Created
		{"Ftcreated", "Erstellt:"},  
		
		//Type of file selected
		{"main_console.file_type", "Dateityp:"},  
		
		//Description of the OK button
		{"button.okAccessibleDesc", "Klicken Sie auf \"OK\", um die aktuelle Auswahl zu verwenden." },
			 
		// Description of the button used when selecting a new file system.
		{"button.otherAccessibleDesc", "Klicken Sie hier, um das Dialogfenster zum Ausw\u00e4hlen eines Ziels anzuzeigen, um dort andere Dateisysteme auszuw\u00e4hlen, die Datei\u00fcbertragung unterst\u00fctzen." }, 
		
		//Value to associate with the local option in various menus.
		{"FST_View.localSystem", "Lokal" }, 
		
		//Error message describing failure to write a file
		{"error.write_file", "Folgende Datei kann nicht beschrieben werden:" },
		
		//Accessible description for the source file system title
		{"main_console.src_title_accessible_desc", "System, das Dateien f\u00fcr \u00dcbertragung enth\u00e4lt." }, 
		
		//Organization responsible for supplying the extension
        {"extension.vendor", "IBM" },

		//Description of the 24-pixel file transfer icon
		{"image.desc.com.tivoli.twg.filetransfer.images.fltrns24.gif", "Datei\u00fcbertragungssymbol" }, 
		
		{"status.load_src", "Dateisysteminformationen f\u00fcr Quelle werden geladen..." },
			
		//Title of the frame that pops up containing the filetransferextension
		{"TWGFtransTaskFrameTitle", "Datei\u00fcbertragung" }, 

		// short accessible description for folder browser
		{"FST_View.table_accessible_desc", "Zu einer Datei oder einem Ordner in {0} bl\u00e4ttern." },				
		
		// File transfer string for the help menu
		{"menu.help_task", "Datei\u00fcbertragung" },
			 
		//Description of the text in the tree view where Agents ans targets are selected.
		{"agent_chooser.textAccessibleDesc", "W\u00e4hlen Sie unten ein System aus, das f\u00fcr diese \u00dcbertragung verwendet werden soll." }, 
		 
		//Transfering files
		{"progress.title", "Dateien werden \u00fcbertragen..." },  
		
		//Name of the extension
		{"extension.name", "Unterst\u00fctzung f\u00fcr Datei\u00fcbertragung" },
		
		//format for the accessible name for list component.
		{"FST_View.list_accessible_name", "{0} - Auswahlfunktion" }, 
		
		//Attributes
		{"details.attributes", "Attribute"},
		
		//Error string which is used as the terminology for any error dialogs.
		{"error.title", "Fehler!" },  
			 
		//Sychronization has the possibility of synchronizing files and directories.  This message prompts the
		//user to determine whether or not these files should be deleted.
		{"mbox.synch.text", "Bei dieser Aktion werden m\u00f6glicherweise einige Dateien und Verzeichnisse gel\u00f6scht. Soll der Vorgang fortgesetzt werden?" },   
		
		//Description accessible label for the attributes of the selected file
		{"FtattributesAccessibleDesc", "Die Attribute der ausgew\u00e4hlten Datei." },
			
		//File editor dialog title
		{"file_editor.title", "Dateieditor" },	

		//Description of the vertical view menu item
		{"menu.vert_viewAccessibleDesc", "Klicken Sie auf \"Vertikal\", um die Teilfenster \"Quellendateisystem\" und \"Zieldateisystem\" \u00fcbereinander anzuordnen. " }, 
		
        // description corresponding to the accessible label for the file name
		{"FtfilenameAccessibleDesc", "Der Name der ausgew\u00e4hlten Datei." } 
		 
	 };
	 
}
