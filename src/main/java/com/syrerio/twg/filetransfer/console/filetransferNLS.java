/*
 * English strings for a file transfer console, supplied as a Java ListResourceBundle. All the data
 * lives in one static two-column table of key and text pairs, and getContents hands that table to
 * the ListResourceBundle base class. The base class then answers getString and getObject lookups
 * from it. Because the class name carries no locale suffix, ResourceBundle.getBundle can use it as
 * the base bundle, falling back to it when no locale-specific variant is found. Several texts hold
 * MessageFormat-style placeholders such as {0} and {1}, which a lookup returns unfilled.
 */
package com.syrerio.twg.filetransfer.console;

import java.util.ListResourceBundle;

/** 
 * This class is the Tivoli console resource bundle for File Transfer -- English language plugin.
 */
public class filetransferNLS extends ListResourceBundle 
{
    /**
     * Each row is a pair: a String key at index 0 and its display text at index 1. The base class
     * copies the rows into its lookup table on the first lookup and keeps that table afterwards,
     * so edits to this array after the first lookup are not seen. A row with a null text, or a key
     * that is not a String, makes that first load throw. If a key appears twice, the later row
     * wins because it is put into the lookup after the earlier one. Some keys end in an index, as
     * with menu.compress.0 to menu.compress.5, where indices 0, 1 and 2 all read Off. A key built
     * from level 4, such as menu.compress.4, therefore resolves to High. Texts like
     * FST_View.table_accessible_name, "{0} table.", need a formatter to replace the placeholder
     * before display, for example turning it into "Local table." when given Local.
     */
    private static final Object[][] contents = new Object[][] 
   {

    {"agent_chooser.title", "Choose Target"},
    {"agent_chooser.text", "Choose a system:"},
    {"agent_chooser.textAccessibleDesc", "Select a system below to use for this transfer."},
    {"agent_chooser.source_title", "Choose Source"},
    {"agent_chooser.treePanelAccessibleName", "Systems"},
    {"agent_chooser.treePanelAccessibleDesc", "Select a system to use for this task"},
  
    // buttons
    {"button.ok", "OK"},
    {"button.yes", "Yes"},
    {"button.no", "No"},
    {"button.cancel", "Cancel"},
    {"button.stop", "Stop"},
    {"button.okAccessibleDesc", "Press OK to use the current selections."},
    {"button.yesAccessibleDesc", "Press Yes to accept for this file."},
    {"button.okcloseAccessibleDesc", "Press OK to close this window."},
    {"button.noAccessibleDesc", "Press No to reject for this file."},
    {"button.cancelAccessibleDesc", "Press Cancel to cancel this operation and close the dialog."},
    {"button.stopAccessibleDesc", "Press Stop to halt the current file transfer operation."},
    {"button.yesall", "Yes To All"},
    {"button.yesallAccessibleDesc", "Press Yes To All to accept for all files."},
    {"button.other", "Other"},
    {"button.otherAccessibleDesc", "Press to display the Choose Target dialog, to select other systems that support File Transfer."},
    {"other", "Other..."},

    // symlink messages
    {"symlink.msg", "You have chosen to transfer one or more links."},
    {"symlink.choose", "Please choose one of the following:"},
    {"symlink.link_opt", "Transfer as link."}, 
    {"symlink.file_opt", "Transfer the file pointed to by each link."}, 
    {"symlink.quest", "Would you like to transfer the file pointed to by each link or the link itself?"},
    {"symlink.error", "An unkown error occurred while trying to create the link:"},

    // errors
    {"error.no_target", "No target has been selected for this transfer."},
    {"error.reading_file", "An error occurred while reading the file:"},
    {"error.writing_file", "An error occurred while writing the file:"},
    {"error.read_file", "Unable to read the file:"},
    {"error.write_file", "Unable to write the file:"},
    {"error.file_rename", "Could not rename the selected file."},
    {"error.file_rename_reschars", "Filenames cannot contain any of the following characters:"},
    {"error.generic_copy_file", "An error occurred while copying the file:"},
    {"error.generic_copy_file2", "The file may not have been completely copied."},
    {"error.file_delete", "Could not delete the selected file."},
    {"error.file_delete_exception", "An unknown exception occurred while trying to delete:"},
    {"error.mkdir", "Unable to create the requested directory."},
    {"error.properties", "Could not obtain properties for the selected file."},
    {"error.access_console", "Failed to access the local file system."},
    {"error.access_system", "Failed to access the targeted system."},
    {"error.access_server", "Failed to access the server."},
    {"error.writing_file2", "The target drive may be full or write-protected, or it may have been removed."},
    {"error.reading_file2", "The source may be offline, or the source disk may have been removed."},
    {"error.cancel_transfer", "Unable to cancel the transfer of:"},
    {"error.invalid_source", "The selected source could not be copied."},
    {"error.title", "Error!"},
    {"error.overwrite_failed.text", "Could not overwrite the existing file with the same file name."},
    {"error.server_user_access", "The current user does not have the necessary privilege to access the server file system."},
    {"error.no_drive_delete", "Unable to delete drives."},
    {"error.synchfailed", "Synchronization failed. Unable to delete one or more directories or files in use."},
    {"error.outputstream_open_failed", "Unable to write to target."},
    {"error.inputstream_open_failed", "Unable to read from source."},
    {"error.transport", "Communication with the targeted system has been lost."},

    // image headings
    {"image.desc.com.tivoli.twg.filetransfer.images.fltrns16.gif", "File Transfer Icon"},
    {"image.desc.com.tivoli.twg.filetransfer.images.fltrns24.gif", "File Transfer Icon"},
    {"image.desc.com.tivoli.twg.filetransfer.images.fltrns32.gif", "File Transfer Icon"},

    // menu commands
    {"menu.file", "File"},

    {"menu.edit", "Actions"},
      {"menu.mkdir", "Create Directory"},
      {"menu.open", "Open"},
      {"menu.view", "View"},
      {"menu.save", "Save"},
      {"menu.delete", "Delete"},
      {"menu.properties", "Properties"},
      {"menu.rename", "Rename"},
      {"menu.refresh", "Refresh"},
      {"menu.refresh_node", "Refresh Selected"},
      {"menu.refresh_tree", "Refresh All"},
      {"menu.src_transfer", "Transfer File(s) to Target"},
      {"menu.src_synch", "Synchronize from Target"},
      {"menu.tgt_transfer", "Transfer File(s) to Source"},
      {"menu.tgt_synch", "Synchronize from Source"},

    {"menu.options", "Options"},
      {"menu.compress.title", "Compression"},
      {"menu.compress.0", "Off"},
      {"menu.compress.1", "Off"},
      {"menu.compress.2", "Off"},
      {"menu.compress.3", "Default"},
      {"menu.compress.4", "High"},
      {"menu.compress.5", "Fast"},
    	{"menu.list", "List"},
      {"menu.details", "Details"},
      {"menu.horiz_view", "Horizontal"},
      {"menu.vert_view", "Vertical"},
      {"menu.encoding", "Change encoding..."},

    {"menu.help", "Help"},
	{"menu.help_index", "Index"},
	{"menu.help_task", "File Transfer"},

	
    {"menu.exit", "Close"},

    // menu command accessible descriptions
    {"menu.mkdirAccessibleDesc", "Press Create Directory to create a subdirectory in the selected directory. "},
    {"menu.propertiesAccessibleDesc", "Press Properties to display a popup with information about the "+
        "currently selected file or dirctory."},
    {"menu.renameAccessibleDesc", "Press Rename to display a dialog that enables you to rename "+
        "the selected file or directory."},
    {"menu.refresh_nodeAccessibleDesc", "Press Refresh Selected to update the selected drive, directory, or file. "},
    {"menu.refresh_treeAccessibleDesc", "Press Refresh All to update all drives, directories, and files in the Source pane. "},
    {"menu.src_transferAccessibleDesc", "Press Transfer File(s) to Target to transfer the file or directory selected in the Source pane to the directory selected in the Target pane."},
    {"menu.src_synchAccessibleDesc", "Press Synchronize from Target to synchronizes the file, directory, or drive selected in the Source pane to the file, directory, or drive selected in the Target pane."},
    {"menu.tgt_transferAccessibleDesc", "Press Transfer File(s) to Source to transfer the file or directory selected in the Target pane to the directory selected in the Source pane."},
    {"menu.tgt_synchAccessibleDesc", "Press Synchronize from Source to synchronizes the file, directory, or drive selected in the Target pane to the file, directory, or drive selected in the Source pane."},
    {"menu.detailsAccessibleDesc", "Press Details to display the file information for the selected file system."},
    {"menu.listAccessibleDesc", "Press List to display the selected file system in an hierarchical format without including file information."},
    {"menu.horiz_viewAccessibleDesc", "Press Horizontal to arrage the Source and Target panes side by side."},
    {"menu.vert_viewAccessibleDesc", "Press Vertical to arrange the Source and Target panes as over/under. "},
    {"menu.compressAccessibleDesc.0", "Press Off to select compression level Off"},
    {"menu.compressAccessibleDesc.5", "Press Fast to select compression level Fast"},
    {"menu.compressAccessibleDesc.4", "Press High to select compression level High"},
    {"menu.compressAccessibleDesc.3", "Press Default to select compression level Default"},
    {"menu.compressAccessibleDesc.2", "Press Off to select compression level Off"},
    {"menu.compressAccessibleDesc.1", "Press Off to select compression level Off"},
    {"menu.encodingAccessibleDesc", "Press Change encoding... to change the language format of the opened file."},

    // status bar messages
    {"status.ready", "Ready"},
    {"status.load_trees", "Loading file system information..."},
    {"status.load_src", "Loading file system information for source..."},
    {"status.load_tgt", "Loading file system information for target..."},
    {"status.load_agent", "Loading file system information for agent..."},
    {"status.transfer", "Transferring..."},
    {"status.transfering_file", "Transferring file named:"},
    {"status.transfering_fileAccessibleDesc", "The name of the file that "+
          "is currently being transferred."},
    {"status.delete", "Deleting File..."},
    {"status.file_editor.load", "Reading file..."},
    {"status.file_editor.save", "Saving file..."},

    // progress dialog
    {"progress.title", "Transferring Files..."},
    {"progress.barAccessibleName", "Progress Bar"},
    {"progress.barAccessibleDesc", "This bar shows the status of the current "+
          "file transfer operation."},

    // filters and file types
    {"FST_View.fileSystem", "File System"},
    {"FST_View.name_filter_accessible_desc", "Choose a filter."},
    {"FST_View.name_accessible_name", "File Filter"},
    {"FST_View.name_filter_accessible_name", "Name:"},
    {"FST_View.table_accessible_name", "{0} table."},
    {"FST_View.list_accessible_name", "{0} Chooser"},
    {"FST_View.table_accessible_desc", "Browse to a file or folder in the {0}."},
    {"FST_View.list_accessible_desc", "Select a {0} from this list."},
    {"FST_View.name_accessible_desc", "Enter a filter to show only certain files "+
          "in the directory structure of the {0} view."},
    {"FST_View.localSystem", "Local"},
    {"FST_View.bossmanServer", "{0} Server"},

    // table headers
    {"table.header_accessible_desc", "Table header labels: "},
    {"table.header_accessible_name", "Table header for file system table"},
    {"main_console.name_pnl_accessible_name", "Name"},
    {"main_console.name_pnl_accessible_desc", "Navigate to a file or folder below."},

    // table labels
    {"details.name", "Name"},
    {"details.date", "Modified"},
    {"details.size", "Size"},
    {"details.attributes", "Attributes"},

    // main panel
    {"main_console.title", "File Transfer"},
    {"main_console.backlevel", "Uses 4 Byte File Sizes"},
    {"main_console.file_type", "File Type:"},
    {"main_console.src_title", "Source File System"},
    {"main_console.src_title_accessible_desc", "The system containing "+
        "files to transfer."},
    {"main_console.tgt_title", "Target File System"},
    {"main_console.tgt_title_accessible_desc", "The system to receive "+
        "the transferred files."},

    // properties dialog
    {"mbox.properties_file", "File"},
    {"mbox.properties_size", "Size"},
    {"mbox.bytes", "bytes"},
    {"mbox.properties_attributes", "Attributes"},
    {"mbox.properties_date", "Date Created"},
    {"mbox.properties_location", "Location"},
    {"mbox.mkdir", "Create directory named:"},
    {"mbox.mkdir.title", "Create Directory"},
    {"mbox.rename.title", "Rename"},
    {"mbox.rename", "Change name to:"},

    // properties dialog labels
    {"Ftfilename", "Name:"},
    {"Ftsize", "Size:"},
    {"Ftattributes", "Attributes:"},
    {"Ftcreated", "Created:"},
    {"Ftmodified", "Modified:"},
    {"Ftlinkname", "Link:"},

    {"FtProperties", "Properties"},

    // attributes
    {"Fthidden", "Hidden"},
    {"Ftreadonly", "Read Only"},
    {"Ftsystem", "System"},
    {"Ftarchive", "Archive"},
    {"Ftsymlink", "Symbolic Link"},
    {"Ftcompress", "Compressed"},
    {"Ftdirectory", "Directory"},

    // attribute flags
    {"flags.hidden", "H"},
    {"flags.readonly", "R"},
    {"flags.system", "S"},
    {"flags.archive", "A"},
    {"flags.symlink", "L"},
    {"flags.hidden_long", "Hidden"},
    {"flags.readonly_long", "Read Only"},
    {"flags.system_long", "System"},
    {"flags.archive_long", "Archive"},
    {"flags.symlink_long", "Symbolic Link"},


    // file size
    {"KB", "KB"},
    {"MB", "MB"},
    {"GB", "GB"},

    // dialog messages
    {"mbox.overwrite.title", "Confirm File Replace"},
    {"mbox.overwrite.text1", "This folder already has a file entitled:"},
    {"mbox.overwrite.text2", "Do you wish to replace this file?"},
    {"mbox.file_size", "File Size:"},
    {"mbox.transfer_status.text", "Percent Complete:"},
    {"mbox.transfer_status.text1", "bytes transferred of"},
    {"mbox.transfer_status.text2", "bytes."},
    {"mbox.save", "Would you like to save the changes made to this document?"},
    {"mbox.save_lose", "If you choose not to save, all changes will be lost."},
    {"mbox.save.title", "Save Changes?"},
    {"mbox.synchfile.text", "This action will delete the selected file. Are you sure you want to continue?"},
    {"mbox.synchfilediff.text", "The selected filenames are different. Are you sure you want to continue?"},
    {"mbox.synchdirdiff.text", "The selected directory names are different. Are you sure you want to continue?"},
    {"mbox.synchdiff.text", "The selected drives are different. Are you sure you want to continue?"},
    {"mbox.synch.text", "This action may delete some files and directories. Are you sure you want to continue?"},
	{"mbox.synch.title", "Confirm Synchronization"},
    {"mbox.delete.text", "Are you sure you want to permanently delete the selected items?"},
    {"mbox.delete.title", "Confirm Delete"},

    // TWG ConsoleExt info

    {"extension.vendor", "IBM"},
    {"extension.name", "File Transfer Support"},
    {"TargetedMenu", "Transfer Files to / from {1}"},
    {"UntargetedMenu", "Transfer Files to / from Director Server"},
    {"TWGFtransTaskFrameTitle", "File Transfer"},

    // file editor viewer

    {"file_editor.editorPanelAccessibleName", "File editor panel."},
    {"file_editor.editorPanelAccessibleDesc", "View or edit the current open file."},
    {"file_editor.title", "File Editor"},
    {"file_editor.read_only.title", "Read Only Access"},
    {"file_editor.read_only.info", "This file is Read Only.  Write access is denied."},
    {"file_editor.unknown_codepage", "The encoding you selected is unknown.  Terminating requested action."},
    {"file_editor.codepage_dialog", "Select encoding:"},
    {"file_editor.codepage_dialog_accessible_desc", "Select the desired language format (codepage) from the list below."},
    {"file_editor.custom_codepage_dialog", "Enter the exact string name of the encoding you wish to try."},
    {"file_editor.codepage_dialog.title", "Change encoding"},
    {"file_editor.codepage_list_accessible_desc", "Select the desired encoding to change the language format of the opened file."},
    {"file_editor.codepage_list_accessible_name", "Language format (codepage) list"},
    {"file_editor.file_save_error", "Unable to save this file to:"},
    {"file_editor.file_access_error", "Could not access the specified file."},
    {"file_editor.read_stopped", "An error was encountered while loading file.  Terminating."},
    {"file_editor.help", "File Editor"},

    {"fileIconDesc", "File Icon"},
	{"cdromIconDesc", "CD-ROM Drive Icon"},
	{"floppyIconDesc", "Floppy Drive Icon"},
	{"driveIconDesc", "Hard Drive Icon"},
	{"networkIconDesc", "Network Drive Icon"},

    // properties dialog label accessible descriptions
    
    {"FtcreatedAccessibleDesc", "The date taht this file was created."},
    {"FtsizeAccessibleDesc", "The size of the selected file."},
    {"FtfilenameAccessibleDesc", "The name of the selected file."},
    {"FtattributesAccessibleDesc", "The attributes of the selected file."},
    {"FtmodifiedAccessibleDesc", "The date that the last modification was made to this file."},
    {"FtlinknameAccessibleDesc", "The value of the selected file's link property."},
	
	{"mbox.file_sizeAccessibleDesc", "The size of the file being transferred."},

	};




	/**
	 * ListResourceBundle calls this method when it builds its lookup table. The method must return
	 * every key and text pair this bundle provides, because a key missing here is looked up in the
	 * parent bundle instead. If no bundle in the chain has the key, getString throws
	 * MissingResourceException.
	 */
	public Object[][] getContents() 
	{
      // Returns the same static array instance on every call, with no copy made. The pairs
      // therefore come out in the order they are declared, and that order decides which row wins
      // when a key is duplicated.
      return (contents);
	}
}
