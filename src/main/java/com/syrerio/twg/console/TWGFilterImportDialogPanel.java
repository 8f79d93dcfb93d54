/*
 * Shows what a filter import file holds and lets the user pick, row by row, an import function for
 * each filter group before the import runs. The analysis result is copied by setAnalysisResultData
 * into parallel arrays indexed in file order, and setDefaultFunctionCodes allocates the function
 * and result arrays. populateTOCInfo and populateTableInfo then fill the labels and the table.
 * Menu and popup actions change gsImportFunction, rewrite the table's Function column and
 * recompute which menu items are enabled. getImportFunctionSet hands the chosen functions back,
 * blanked for rows that are unselected or already executed. Result 7 marks a row as not yet
 * executed; any other result locks the row against selection and change.
 */
package com.syrerio.twg.console;

import com.syrerio.twg.engine.TWGFilterImportCommandResult;
import com.syrerio.twg.engine.TWGFilterImportExportTOC;
import com.syrerio.twg.guilibs.ImageLabel;
import com.syrerio.twg.guilibs.TWGMenu;
import com.syrerio.twg.guilibs.TWGTable;
import com.syrerio.twg.guilibs.TWGTableModel;
import com.syrerio.twg.guilibs.WindowAttributeEvent;
import com.syrerio.twg.guilibs.WindowAttributeListener;
import com.syrerio.twg.guilibs.WindowAttributes;
import com.syrerio.twg.log.TWGRas;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;

import javax.swing.DefaultListSelectionModel;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
*<BR>
* Dialog panel which shows the content of a filter import file and lets
* the user choose which filter groups are imported into the server.<BR>
*
*/
public class TWGFilterImportDialogPanel extends TWGConsoleTaskFrame
implements ActionListener, ListSelectionListener, WindowAttributeListener {
  /**
   * Codes 1 to 4 have the same values as the action types getActionTypeFromAction derives from
   * popup commands: 1 add, 2 update, 3 skip, 4 clear.
   */
  static final int ADD_MENU       = 1;
  static final int UPDATE_MENU    = 2;
  static final int SKIP_MENU      = 3;
  static final int CLEAR_MENU     = 4;
  /**
   * Owning dialog, called to re-send the file analysis and to start the import of the selected
   * groups.
   */
  private TWGFilterImportDialog exporter;
  private Font boldFont = null;
  /**
   * Long date and long time format for the default locale, built in the constructor and used by
   * formatDate for every date shown in the labels and the table.
   */
  private DateFormat todFormatter = null;
  private Locale dLocale = null;
  /**
   * File name from the last analysis result, sent again as is when the user picks Refresh.
   */
  private String importFilename = null;
  /**
   * Table of contents from the last analysis; getFilterCount reads the row count from it, so every
   * per-row loop depends on it being set first.
   */
  private TWGFilterImportExportTOC fileTOC = null;
  private boolean sameServer = false;
  /**
   * The gs arrays below are parallel and indexed by a filter's position in the import file. That
   * position is also the row key stored in rowID, so index i always means the same filter whatever
   * order the table is sorted into.
   */
  private String[]   gsTitle = null;
  private String[]   gsTitleDuplicate = null;
  private long[]     gsLastUpdate = null;
  private long[]     gsLastUpdateDuplicate = null;
  /**
   * Per-filter disposition code; 2 is shown with the "Ok" text and 3 with the "Duplicate" text,
   * and only these two get row popup items.
   */
  private int[]      gsDisposition = null;
  private int[]      gsAgeRelationship = null;
  /**
   * Per-filter import function chosen in the dialog: 1 add, 2 update, 3 skip, 4 none, which is
   * shown as a blank cell.
   */
  private int[]      gsImportFunction = null;
  /**
   * Per-filter import result; 7 means not yet executed and is the only value that leaves a row
   * selectable and editable.
   */
  private int[]      gsImportResult = null;
  private JPanel topPanel = null;
  private JPanel labelPanel = null;
  private JPanel bottomPanel = null;
  private JPanel topLevelPanel = null;
  private ImageLabel fileData_label = null;
  private JLabel importFilename_label = null;
  private JLabel importFilename_field = null;
  private JLabel groupCount_label = null;
  private JLabel groupCount_field = null;
  private JLabel dupGroupCount_label = null;
  private JLabel dupGroupCount_field = null;
  private JLabel importFileCreationDate_label = null;
  private JLabel importFileCreationDate_field = null;
  private JLabel origServerName_label = null;
  private JLabel origServerName_field = null;
  /**
   * Model keyed by rowID Integers and by the localized column names in columnID; refresh methods
   * address cells through these keys, not through view positions.
   */
  private TWGTableModel groupTableModel = null;
  private ImageLabel groupTableLabel = null;
  private TWGTable groupTable = null;
  private DefaultListSelectionModel groupTableDLSM = null;
  /**
   * Integer row keys 0..n-1 created in populateTableInfo; getModelRowIndex and getVirtualRowIndex
   * translate between these file-order indexes and table row positions.
   */
  private Integer[] rowID = null;
  /**
   * Localized column headers, kept so setColumnWidths can look the columns up again when the look
   * and feel changes.
   */
  private String[] columnID = null;
  private String cidGroupTitle = null;
  private String cidLastUpdate = null;
  private String cidDisposition = null;
  private String cidAgeRelationship = null;
  private String cidFunction = null;
  private String cidFunctionRC = null;
  private JMenuItem close_MI = null;
  private JMenuItem refresh_MI = null;
  private JMenuItem importSelected_MI = null;
  private JMenuItem selectAll_MI = null;
  private JMenuItem unSelectAll_MI = null;
  private JMenuItem selectAllNonDup_MI = null;
  private JMenuItem selectAllDup_MI = null;
  private JMenuItem selectNewerDup_MI = null;
  private JMenuItem selectOlderDup_MI = null;
  private JMenuItem selectSameDup_MI = null;
  private TWGMenu duplicateMenu = null;
  private TWGMenu nonDuplicateMenu = null;
  private JMenuItem clearAll_MI = null;
  private JMenuItem addAllDup_MI = null;
  private JMenuItem addIfNewerDup_MI = null;
  private JMenuItem addIfOlderDup_MI = null;
  private JMenuItem addIfSameDup_MI = null;
  private JMenuItem updateAllDup_MI = null;
  private JMenuItem updateIfNewerDup_MI = null;
  private JMenuItem updateIfOlderDup_MI = null;
  private JMenuItem skipAllDup_MI = null;
  private JMenuItem skipIfNewerDup_MI = null;
  private JMenuItem skipIfOlderDup_MI = null;
  private JMenuItem skipIfSameDup_MI = null;
  private JMenuItem clearAllDup_MI = null;
  private JMenuItem addAllNonDup_MI = null;
  private JMenuItem skipAllNonDup_MI = null;
  private JMenuItem clearAllNonDup_MI = null;
  private JMenuItem helpContents_MI = null;
  private JMenuItem helpIndex_MI = null;
  private JMenuItem popup_MI = null;
  /**
   * One entry per filter, in file order, holding that row's context menu items; rebuilt in full by
   * addRowPopupMenus.
   */
  private PopupMenuItemSet[] rowPopup_MI = null;
  /**
   * Import item on the table popup, created only once; setImportMenuItems enables it together with
   * the Import menu item.
   */
  private JMenuItem importSelectedTable_MI = null;

/**
* Production Constructor <BR>
*
* @param mainGUI High level program object.
* @param exporter Dialog which specifies view and model.
*/
  public TWGFilterImportDialogPanel(TWGMainGUI mainGUI, TWGFilterImportDialog exporter) {
    super("gip_FilterImportDialog_title", "/com/syrerio/twg/filters/images/ggdy16.gif", true);

    TWGRas.entry(1L, "TWGFilterImportDialogPanel.TWGFilterImportDialogPanel");

    // The window is built before exporter is assigned, so exporter is still null for anything that
    // runs during constructWindow.
    constructWindow();
    this.exporter = exporter;

    dLocale = Locale.getDefault();
    // Both date and time use the LONG style, so the Last Updated column and the creation date
    // label show full date and time text.
    todFormatter = DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.LONG, dLocale);

    TWGRas.exit(1L, "TWGFilterImportDialogPanel.TWGFilterImportDialogPanel");
  }

  /**
  * Re-set the UI in case the user has chosen a different LAF while
  * this dialog was open.
  * <BR>
  * @param <i>none</i><br>
  *
  * @return <i>none</i><br>
  *
  */
  protected void updateComponentPaneUI() {
    // First update this frame.
    super.updateComponentPaneUI();

    // Then resize the filter list table to fit the new LAF.
    if(groupTable != null)
      setColumnWidths(groupTable, columnID);
  }

/**
* Build the dialog<br>
*
* @return JPanel Container for all other components.
*/
  public JPanel buildClient() {

    TableColumn tColumn = null;
    TWGRas.entry(1L, "TWGFilterImportDialogPanel.buildClient");

    // The bold font is fetched once and put on every caption label and section heading built
    // below.
    boldFont = NLSUtilities.getBoldFont();

    topPanel = new JPanel();
    labelPanel = new JPanel();
    bottomPanel = new JPanel();
    topLevelPanel = new JPanel();

    topPanel.setLayout(new BorderLayout());
    topLevelPanel.setLayout(new GridBagLayout());
    labelPanel.setLayout(new GridBagLayout());
    bottomPanel.setLayout(new BorderLayout());

    fileData_label = new ImageLabel(
                            NLSUtilities.getNLSString(getConsoleResourcesBundleName(),
                                                      getConsoleResources(),
                                                      "gip_fileData_label"),null);
    fileData_label.setHorizontalAlignment(SwingConstants.CENTER);
    fileData_label.setAlignmentX(Component.CENTER_ALIGNMENT);
    fileData_label.setFont(boldFont);

    importFilename_label = new JLabel(NLSUtilities.getNLSString(getConsoleResourcesBundleName(),
                                                               getConsoleResources(),
                                                               "gip_importFilename_label"));
    importFilename_label.setFont(boldFont);
    importFilename_field = new JLabel();

    groupCount_label = new JLabel(NLSUtilities.getNLSString(getConsoleResourcesBundleName(),
                                                            getConsoleResources(),
                                                            "gip_GroupCount_label"));
    groupCount_label.setFont(boldFont);
    groupCount_field = new JLabel();

    dupGroupCount_label = new JLabel(NLSUtilities.getNLSString(getConsoleResourcesBundleName(),
                                                            getConsoleResources(),
                                                            "gip_dupGroupCount_label"));
    dupGroupCount_label.setFont(boldFont);
    dupGroupCount_field = new JLabel("");

    importFileCreationDate_label = new JLabel(NLSUtilities.getNLSString(getConsoleResourcesBundleName(),
                                                                        getConsoleResources(),
                                                                        "gip_importFileCreationDate_label"));
    importFileCreationDate_label.setFont(boldFont);
    importFileCreationDate_field = new JLabel();

    origServerName_label = new JLabel(NLSUtilities.getNLSString(getConsoleResourcesBundleName(),
                                                                getConsoleResources(),
                                                                "gip_origServerName_label"));
    origServerName_label.setFont(boldFont);
    origServerName_field = new JLabel();

    groupTableLabel = new ImageLabel(
                            NLSUtilities.getNLSString(getConsoleResourcesBundleName(),
                                                      getConsoleResources(),
                                                      "gip_GroupTable_label"),null);
    groupTableLabel.setHorizontalAlignment(SwingConstants.CENTER);
    groupTableLabel.setAlignmentX(Component.CENTER_ALIGNMENT);
    groupTableLabel.setFont(boldFont);

    // The model is seeded with one blank six-cell row so it can be built with the six columns; the
    // row is removed after the table and its popups are set up.
    String [][] initData = { {"","","","","",""} };

    // Each column name is both stored in a cid field and kept in columnID; the cid fields serve as
    // column keys for sorting and later setValueAt calls.
    columnID = new String[6];
    columnID[0] = cidGroupTitle = NLSUtilities.getNLSString(getConsoleResourcesBundleName(),
                                                            getConsoleResources(),
                                                            "gip_GroupTitle_label");
    columnID[1] = cidLastUpdate = NLSUtilities.getNLSString(getConsoleResourcesBundleName(),
                                                            getConsoleResources(),
                                                            "gip_LastUpdated_label");
    columnID[2] = cidDisposition = NLSUtilities.getNLSString(getConsoleResourcesBundleName(),
                                                             getConsoleResources(),
                                                             "gip_Disposition_label");
    columnID[3] = cidAgeRelationship = NLSUtilities.getNLSString(getConsoleResourcesBundleName(),
                                                                 getConsoleResources(),
                                                                 "gip_AgeRelationship_label");
    columnID[4] = cidFunction = NLSUtilities.getNLSString(getConsoleResourcesBundleName(),
                                                          getConsoleResources(),
                                                          "gip_Funtion_label");
    columnID[5] = cidFunctionRC = NLSUtilities.getNLSString(getConsoleResourcesBundleName(),
                                                          getConsoleResources(),
                                                          "gip_Result_label");
    // The model's column identifiers are the localized headers themselves, so setValueAt and
    // getColumnIndex must be given the same strings.
    groupTableModel = new TWGTableModel(initData, columnID);
    groupTableModel.setColumnName(cidGroupTitle, NLSUtilities.getNLSString(getConsoleResourcesBundleName(),
                                                                           getConsoleResources(),
                                                                           "gip_GroupTitle_label"));
    groupTableModel.setColumnName(cidLastUpdate, NLSUtilities.getNLSString(getConsoleResourcesBundleName(),
                                                                           getConsoleResources(),
                                                                           "gip_LastUpdated_label"));
    groupTableModel.setColumnName(cidDisposition, NLSUtilities.getNLSString(getConsoleResourcesBundleName(),
                                                                            getConsoleResources(),
                                                                            "gip_Disposition_label"));
    groupTableModel.setColumnName(cidAgeRelationship, NLSUtilities.getNLSString(getConsoleResourcesBundleName(),
                                                                                getConsoleResources(),
                                                                                "gip_AgeRelationship_label"));
    groupTableModel.setColumnName(cidFunction, NLSUtilities.getNLSString(getConsoleResourcesBundleName(),
                                                                         getConsoleResources(),
                                                                         "gip_Funtion_label"));
    groupTableModel.setColumnName(cidFunctionRC, NLSUtilities.getNLSString(getConsoleResourcesBundleName(),
                                                                           getConsoleResources(),
                                                                           "gip_Result_label"));
    // Grid lines are shown, columns can't be hidden or selected, and the user can sort the table
    // on any of the six columns.
    groupTable = new TWGTable(groupTableModel);
    groupTable.setShowGrid(true);
    groupTable.setBeveledColumnHeader(1,0);  
    groupTable.lockTable();
    groupTable.setColumnSelectionAllowed(false);
    groupTable.setUserCanHideColumns(false);
    // Because sorting can reorder rows, row positions from the selection model must go through
    // getModelRowIndex and getVirtualRowIndex to reach a file-order index.
    groupTable.setTableUserSortable(true);
    groupTable.setColumnUserSortable(true, cidGroupTitle);
    groupTable.setColumnUserSortable(true, cidLastUpdate);
    groupTable.setColumnUserSortable(true, cidDisposition);
    groupTable.setColumnUserSortable(true, cidAgeRelationship);
    groupTable.setColumnUserSortable(true, cidFunction);
    groupTable.setColumnUserSortable(true, cidFunctionRC);
    // Preferred widths are set from the current font height first; sizeColumnsToFit and then
    // AUTO_RESIZE_OFF keep those widths instead of squeezing columns into the viewport.
    setColumnWidths(groupTable, columnID);
    groupTable.sizeColumnsToFit(-1);
    groupTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    // Multiple interval selection lets the user pick any set of rows; this panel listens so it can
    // drop executed rows from a selection and refresh the Import items.
    groupTableDLSM = new DefaultListSelectionModel();
    groupTableDLSM.setSelectionMode(DefaultListSelectionModel.MULTIPLE_INTERVAL_SELECTION); 
    groupTable.setSelectionModel(groupTableDLSM);
    groupTableDLSM.addListSelectionListener(this);
    // Adds the table-wide Import popup item; row popups are added later by addRowPopupMenus once
    // the rows exist.
    addTablePopupMenus();

    // Remove the empty data row.
    groupTableModel.removeRow(0);

    // Insets i add a 5-pixel bottom gap and are used only for the last label row; the other rows
    // use j with no bottom gap, so the block is padded only at its foot.
    Insets i = new Insets(5,5,5,5);
    Insets j = new Insets(5,5,0,5);

    // Captions sit in grid column 1 with weight 0 and values in column 2 with weight 1, so extra
    // width goes to the value labels.
    makeGridBagLayoutItem(labelPanel,importFilename_label, 1, 0, 1, 1, 0.0, 0.0, j);
    makeGridBagLayoutItem(labelPanel,importFilename_field, 2, 0, 1, 1, 1.0, 0.0, j);
    makeGridBagLayoutItem(labelPanel,groupCount_label, 1, 1, 1, 1, 0.0, 0.0, j);
    makeGridBagLayoutItem(labelPanel,groupCount_field, 2, 1, 2, 1, 1.0, 0.0, j);
    makeGridBagLayoutItem(labelPanel,dupGroupCount_label, 1, 2, 1, 1, 0.0, 0.0, j);
    makeGridBagLayoutItem(labelPanel,dupGroupCount_field, 2, 2, 2, 1, 1.0, 0.0, j);
    makeGridBagLayoutItem(labelPanel,importFileCreationDate_label, 1, 3, 1, 1, 0.0, 0.0, j);
    makeGridBagLayoutItem(labelPanel,importFileCreationDate_field, 2, 3, 2, 1, 1.0, 0.0, j);
    makeGridBagLayoutItem(labelPanel,origServerName_label, 1, 4, 1, 1, 0.0, 0.0, i);
    makeGridBagLayoutItem(labelPanel,origServerName_field, 2, 4, 2, 1, 1.0, 0.0, i);

    topPanel.add(labelPanel, BorderLayout.CENTER);

    bottomPanel.add("Center",groupTable.getScrollableView());

    // Only bottomPanel, which holds the table's scroll view, has vertical weight 1, so the table
    // takes all extra height when the dialog grows.
    makeGridBagLayoutItem(topLevelPanel,fileData_label, 1, 0, 1, 1, 1.0, 0.0, null);
    makeGridBagLayoutItem(topLevelPanel,topPanel, 1, 1, 1, 1, 1.0, 0.0, null);
    makeGridBagLayoutItem(topLevelPanel,groupTableLabel, 1, 2, 1, 1, 1.0, 0.0, null);
    makeGridBagLayoutItem(topLevelPanel,bottomPanel, 1, 3, 1, 1, 1.0, 1.0, null);

    // Colors are applied from the main console's current window attributes before the frame is
    // shown, so the panel first appears already styled.
    updateWithNewAttributes(TWGMainGUI.getMainConsole().getWindowAttributes());
    show();
    
    TWGRas.exit(1L, "TWGFilterImportDialogPanel.buildClient");
    return topLevelPanel;
  }

/**
* Adjust the table column sizes to suit the current font size.<BR>
*
* @param table The table to adjust.
* @param columnIDs The IDs of the colum to adjust.
*
* @return <i>none</i><br>
*/
private static void setColumnWidths(JTable table, String[] columnIDs) {
  // Columns are found by their localized header text in columnIDs, and each lookup gives a
  // position that setTableColumnWidthAtIndex uses to choose the width.
  TableColumnModel columnModel   = table.getColumnModel();

  // The six calls cover columns 0 to 5; columnIDs must hold at least six names.
  if(columnModel != null) {
    setTableColumnWidthAtIndex(table, columnModel.getColumnIndex(columnIDs[0]));
    setTableColumnWidthAtIndex(table, columnModel.getColumnIndex(columnIDs[1]));
    setTableColumnWidthAtIndex(table, columnModel.getColumnIndex(columnIDs[2]));
    setTableColumnWidthAtIndex(table, columnModel.getColumnIndex(columnIDs[3]));
    setTableColumnWidthAtIndex(table, columnModel.getColumnIndex(columnIDs[4]));
    setTableColumnWidthAtIndex(table, columnModel.getColumnIndex(columnIDs[5]));
  }
}

/**
* Size the passed column of the passed table to suit the current
* font size.<BR>
*
* @param table Table holding the column.
* @param index Column to adjust.
*
* @return <i>none</i><br>
*/
private static void setTableColumnWidthAtIndex(JTable table, int index) {
  TableColumnModel columnModel = table.getColumnModel();

  TableColumn tColumn = columnModel.getColumn(index);

  // Width is chosen from the height of the plain NLS font, not the table's own font, in three
  // bands: above 30, 21 to 30, and 20 or less.
  FontMetrics fm = table.getFontMetrics(NLSUtilities.getPlainFont());

  // Example: a font height of 35 gives column 0 a width of 185, columns 1 and 2 a width of 233,
  // column 3 a width of 285 and columns 4 and 5 a width of 300.
  if(fm.getHeight() > 30) {
    switch(index) {
      case 0:
        tColumn.setPreferredWidth(185);
        break;

      case 1:
      case 2:
        tColumn.setPreferredWidth(233);
        break;

      case 3:
        tColumn.setPreferredWidth(285);
        break;

      case 4:
      case 5:
        tColumn.setPreferredWidth(300);
        break;

      default:
        break;
    }
  } else if(fm.getHeight() > 20) {
      switch(index) {
        case 0:
          tColumn.setPreferredWidth(160);
          break;
        case 1:
        case 2:
          tColumn.setPreferredWidth(212);
          break;

        case 3:
          tColumn.setPreferredWidth(259);
          break;

        case 4:
        case 5:
          tColumn.setPreferredWidth(259);
          break;

        default:
          break;
      }
  } else {
      // Heights of 20 or less give 120 to the title, function and result columns, 180 to the date
      // and disposition columns and 220 to the age column.
      switch(index) {
        case 0:
        case 4:
        case 5:
          tColumn.setPreferredWidth(120);
          break;

        case 1:
        case 2:
          tColumn.setPreferredWidth(180);
          break;

        case 3:
          tColumn.setPreferredWidth(220);
          break;

        default:
          break;
      }
    }
  // Every column, including an index outside 0..5 that gets no preferred width, keeps a minimum
  // width of 50 pixels.
  tColumn.setMinWidth(50);
}

/**
*<BR>
* Action to be taken whenever a dialog menu item or context menu item is
* invoked<BR>
*
* @param evt Describe the event that invoked this action.
*/
  public void actionPerformed(ActionEvent evt) {
    // Commands come from the menu bar items, the table Import popup item and the row popup items.
    // Row popup commands are the only ones with a colon, so they fall through to the last branch.
    String command       = evt.getActionCommand();

    evt.getSource();
    TWGRas.debug(1L, "TWGFilterImportDialogPanel.actionPerformed    Command: '" + command + "'" );

    if(command.equals("RefreshMenuItem")) {
      // Re-runs the file analysis on the same file name, which was stored from the last analysis
      // result.
      exporter.sendFileAnalyseCommand(importFilename);
    } else if(command.equals("CloseMenuItem")) {
        // Closing goes through the frame's normal cancel path, where verifyOnClose always allows
        // it.
        consoleCancel(1);
      } else if(command.equals("gip_ImportSelectedGroups")) {
          // The Import menu item and the table popup item share this command; the exporter then
          // reads the chosen functions through getImportFunctionSet.
          exporter.runDialog(4);
        } else if(command.equals("gip_SelectAll_MenuItem")) {
            // Selects every unexecuted row after clearing the current selection; valueChanged then
            // updates the Import items.
            selectAllRows();
          } else if(command.equals("gip_UnSelectAll_MenuItem")) {
              groupTable.clearSelection();
            } else if(command.equals("gip_SelectAllNonDup_MenuItem")) {
                // Adds unexecuted rows with disposition 2 to the current selection without
                // clearing it first; disposition 3 is used for duplicates in the next branch.
                selectRows(2, false, true); 
              } else if(command.equals("gip_SelectAllDup_MenuItem")) {
                  selectRows(3, false, true);
                } else if(command.equals("gip_SelectNewerDup_MenuItem")) {
                    // Age relationship 2 is Newer, 3 is Older and 1 is Same, so each branch
                    // selects only unexecuted duplicates with that age.
                    selectRows(3, 
                               2, 
                               false, true);
                  } else if(command.equals("gip_SelectOlderDup_MenuItem")) {
                      selectRows(3,
                                 3, 
                                 false, true);
                    } else if(command.equals("gip_SelectSameDup_MenuItem")) {
                        selectRows(3, 
                                   1, 
                                   false, true);
                      } else if(command.equals("gip_AddAllDup_MenuItem")) {
                          // Two-argument form: sets function 1 (add) on every unexecuted duplicate
                          // whatever its age.
                          setFunctionCodes(3,
                                           1,
                                           true); // Refresh if changed
                      } else if(command.equals("gip_AddIfNewerDup_MenuItem")) {
                          // Example: this sets function 1 (add) only on unexecuted rows with
                          // disposition 3 and age 2 (Newer); a Newer duplicate whose result is
                          // already set keeps its old function.
                          setFunctionCodes(3, 
                                           2, 
                                           1,
                                           true); // Refresh if changed
                        
                        } else if(command.equals("gip_AddIfOlderDup_MenuItem")) {
                            setFunctionCodes(3, 
                                             3, 
                                             1,
                                             true); // Refresh if changed
                          } else if(command.equals("gip_AddIfSameDup_MenuItem")) {
                              setFunctionCodes(3, 
                                               1, 
                                               1,
                                               true); // Refresh if changed
                            
                            } else if(command.equals("gip_UpdateAllDup_MenuItem")) {
                                // Function 2 (update) is offered only for duplicates; no
                                // non-duplicate update command exists.
                                setFunctionCodes(3, 
                                                 2,
                                                 true); // Refresh if changed
                              } else if(command.equals("gip_UpdateIfNewerDup_MenuItem")) {
                                  setFunctionCodes(3, 
                                                   2, 
                                                   2,
                                                   true); // Refresh if changed
                                      
                                } else if(command.equals("gip_UpdateIfOlderDup_MenuItem")) {
                                    setFunctionCodes(3, 
                                                     3, 
                                                     2,
                                                     true); // Refresh if changed
                                      
                                  } else if(command.equals("gip_SkipAllDup_MenuItem")) {
                                      // Function 3 (skip) on all unexecuted duplicates; the
                                      // variants below limit it to one age relationship.
                                      setFunctionCodes(3, 
                                                       3,
                                                       true); // Refresh if changed
                                    } else if(command.equals("gip_SkipIfNewerDup_MenuItem")) {
                                        setFunctionCodes(3, 
                                                         2, 
                                                         3,
                                                         true); // Refresh if changed
                                      } else if(command.equals("gip_SkipIfOlderDup_MenuItem")) {
                                          setFunctionCodes(3, 
                                                           3, 
                                                           3,
                                                           true); // Refresh if changed
                                        } else if(command.equals("gip_SkipIfSameDup_MenuItem")) {
                                            setFunctionCodes(3, 
                                                             1, 
                                                             3,
                                                             true); // Refresh if changed
                                          } else if(command.equals("gip_ClearAllDup_MenuItem")) {
                                              // Function 4 means no function, so this clears the
                                              // choice on unexecuted duplicates and the Function
                                              // cell shows blank.
                                              setFunctionCodes(3, 
                                                               4,
                                                               true); // Refresh if changed
                                            } else if(command.equals("gip_AddAllNonDup_MenuItem")) {
                                                // The non-duplicate commands work on disposition 2
                                                // rows only; other dispositions such as errant rows
                                                // are left alone.
                                                setFunctionCodes(2,
                                                                 1,
                                                                 true); // Refresh if changed
                                            } else if(command.equals("gip_SkipAllNonDup_MenuItem")) {
                                                setFunctionCodes(2, 
                                                                 3,
                                                                 true); // Refresh if changed
                                            
                                              } else if(command.equals("gip_ClearAllNonDup_MenuItem")) {
                                                  setFunctionCodes(2, 
                                                                   4,
                                                                   true); // Refresh if changed
                                                } else if(command.equals("gip_ClearAll_MenuItem")) {
                                                    // Neither call refreshes; the view is refreshed
                                                    // once if either duplicate or non-duplicate rows
                                                    // changed.
                                                    boolean nonDupChanged = setFunctionCodes(2, 
                                                                     4,
                                                                     false); // Don't refresh 
                                                    boolean dupChanged = setFunctionCodes(3, 
                                                                     4,
                                                                     false); // Don't refresh
                                                    // The view is refreshed only when at least one row
                                                    // changed, the same rule the single calls apply.
                                                    if(nonDupChanged || dupChanged) {
                                                      refreshTableFunctionColumn();
                                                      setMenuItems();
                                                      setRowPopupMenuState();
                                                      groupTable.repaint();
                                                    }
                                                  } else if(isPopupMenuAction(command)) {
                                                      // Example: the command "5:gip_Skip_PUMenuItem" gives
                                                      // row 5 and action type 3, and the type is passed on
                                                      // as function 3 (skip) for that file-order row.
                                                      setFunctionCode(getRowIndexFromAction(command), 
                                                                      getActionTypeFromAction(command),
                                                                      true); // Refresh if changed

                                                      // Logs the file-order index, the parsed action type
                                                      // and the table row position that index maps to.
                                                      TWGRas.debug(1L, "TWGFilterImportDialogPanel.actionPerformed\n" +
                                                                   "    Index: " + getRowIndexFromAction(command) +
                                                                   "     Action text: " + getActionTypeFromAction(command) +
                                                                   "\n   Real Index:" + getModelRowIndex(getRowIndexFromAction(command)));
                                                    }
  }

  private void makeGridBagLayoutItem(Container cont, Component comp, int x, int y, int w, int h, double weightx, double weighty, Insets i)
  {
    // The cast needs cont to use a GridBagLayout, which buildClient sets on every panel passed
    // here.
    GridBagLayout gbl = (GridBagLayout) cont.getLayout();
    GridBagConstraints c = new GridBagConstraints();
  
    c.anchor = GridBagConstraints.NORTHWEST;
    c.fill = GridBagConstraints.BOTH;
    c.gridx = x;
    c.gridy = y;
    c.gridwidth = w;
    c.gridheight = h;
    c.weightx = weightx;
    c.weighty = weighty;
    // With null insets the constraints keep their default zero insets.
    if (i != null)
    {
      c.insets = i;
    }
  
    // The component is added first and its constraints set afterwards; setConstraints stores them
    // for that component, and they take effect at the next layout.
    cont.add(comp);
    gbl.setConstraints(comp, c);
  }

/**
*<BR>
* Define the menu items that will be shown on this dialog.<BR>
*
*/
  public void addMenus() {
    // Builds File, Import, Select, Function and Help menus; every select and function item starts
    // disabled until setDuplicateMenuItems finds matching rows.
    JMenuBar bar = new JMenuBar();

    TWGMenu helpMenu = new TWGMenu(NLSUtilities.getNLSString(getGeneralResourcesBundleName(),
                                                             getGeneralResources(),
                                                             "HelpMenu"));

    helpContents_MI = new JMenuItem(NLSUtilities.getNLSString(getConsoleResourcesBundleName(),
                                                              getConsoleResources(),
                                                              "gip_FilterImportDialog_title"));
    // Both help items are registered with the help context under topic keys and are unregistered
    // again in pCleanUp.
    ivMainGUI.getHelpContext().addHelp(helpContents_MI,"GUIConsole.filterImport");
    helpMenu.add(helpContents_MI);

    helpIndex_MI = new JMenuItem(NLSUtilities.getNLSString(getConsoleResourcesBundleName(),
                                                           getConsoleResources(),
                                                           "TWGHelpIndex"));
    ivMainGUI.getHelpContext().addHelp(helpIndex_MI,"Director.index");
    helpMenu.add(helpIndex_MI);

    TWGMenu fileMenu = new TWGMenu(NLSUtilities.getNLSString(getGeneralResourcesBundleName(),
                                                             getGeneralResources(),
                                                             "FileMenu"));

    refresh_MI = new JMenuItem(NLSUtilities.getNLSString(getGeneralResourcesBundleName(),
                                                         getGeneralResources(),
                                                         "RefreshMenuItem"));
    // Each item's action command is the same string as its resource key, and actionPerformed
    // dispatches on that string.
    refresh_MI.setActionCommand("RefreshMenuItem");
    refresh_MI.addActionListener(this);
    fileMenu.add(refresh_MI);

    fileMenu.add(new JSeparator());

    close_MI = new JMenuItem(NLSUtilities.getNLSString(getGeneralResourcesBundleName(),
                                                       getGeneralResources(),
                                                       "CloseMenuItem"));
    close_MI.setActionCommand("CloseMenuItem");
    close_MI.addActionListener(this);
    fileMenu.add(close_MI);

    TWGMenu importMenu = new TWGMenu(NLSUtilities.getNLSString(getConsoleResourcesBundleName(),
                                                               getConsoleResources(),
                                                               "gip_ImportMenu"));

    importSelected_MI = new JMenuItem(NLSUtilities.getNLSString(getConsoleResourcesBundleName(),
                                                                getConsoleResources(),
                                                            "gip_ImportSelectedGroups"));
    importSelected_MI.setActionCommand("gip_ImportSelectedGroups");
    importSelected_MI.addActionListener(this);
    importMenu.add(importSelected_MI);

    TWGMenu selectMenu = new TWGMenu(NLSUtilities.getNLSString(getConsoleResourcesBundleName(),
                                                               getConsoleResources(),
                                                               "gip_SelectMenu"));

    selectAll_MI = new JMenuItem(NLSUtilities.getNLSString(getConsoleResourcesBundleName(),
                                                           getConsoleResources(),
                                                           "gip_SelectAll_MenuItem"));
    selectAll_MI.setActionCommand("gip_SelectAll_MenuItem");
    selectAll_MI.addActionListener(this);
    // Stays disabled until setDuplicateMenuItems finds at least one unexecuted row.
    selectAll_MI.setEnabled(false);
    selectMenu.add(selectAll_MI);

    unSelectAll_MI = new JMenuItem(NLSUtilities.getNLSString(getConsoleResourcesBundleName(),
                                                           getConsoleResources(),
                                                                 "gip_UnSelectAll_MenuItem"));
    unSelectAll_MI.setActionCommand("gip_UnSelectAll_MenuItem");
    unSelectAll_MI.addActionListener(this);
    unSelectAll_MI.setEnabled(false);
    selectMenu.add(unSelectAll_MI);

    selectMenu.add(new JSeparator());

    selectAllNonDup_MI = new JMenuItem(NLSUtilities.getNLSString(getConsoleResourcesBundleName(),
                                                                 getConsoleResources(),
                                                                 "gip_SelectAllNonDup_MenuItem"));
    selectAllNonDup_MI.setActionCommand("gip_SelectAllNonDup_MenuItem");
    selectAllNonDup_MI.addActionListener(this);
    selectAllNonDup_MI.setEnabled(false);
    selectMenu.add(selectAllNonDup_MI);

    selectMenu.add(new JSeparator());
  
    selectAllDup_MI = new JMenuItem(NLSUtilities.getNLSString(getConsoleResourcesBundleName(),
                                                              getConsoleResources(),
                                                              "gip_SelectAllDup_MenuItem"));
    selectAllDup_MI.setActionCommand("gip_SelectAllDup_MenuItem");
    selectAllDup_MI.addActionListener(this);
    selectAllDup_MI.setEnabled(false);
    selectMenu.add(selectAllDup_MI);

    selectNewerDup_MI = new JMenuItem(NLSUtilities.getNLSString(getConsoleResourcesBundleName(),
                                                                getConsoleResources(),
                                                                "gip_SelectNewerDup_MenuItem"));
    selectNewerDup_MI.setActionCommand("gip_SelectNewerDup_MenuItem");
    selectNewerDup_MI.addActionListener(this);
    selectNewerDup_MI.setEnabled(false);
    selectMenu.add(selectNewerDup_MI);

    selectOlderDup_MI = new JMenuItem(NLSUtilities.getNLSString(getConsoleResourcesBundleName(),
                                                                getConsoleResources(),
                                                                "gip_SelectOlderDup_MenuItem"));
    selectOlderDup_MI.setActionCommand("gip_SelectOlderDup_MenuItem");
    selectOlderDup_MI.addActionListener(this);
    selectOlderDup_MI.setEnabled(false);
    selectMenu.add(selectOlderDup_MI);
 
    selectSameDup_MI = new JMenuItem(NLSUtilities.getNLSString(getConsoleResourcesBundleName(),
                                                                getConsoleResources(),
                                                                "gip_SelectSameDup_MenuItem"));
    selectSameDup_MI.setActionCommand("gip_SelectSameDup_MenuItem");
    selectSameDup_MI.addActionListener(this);
    selectSameDup_MI.setEnabled(false);
    selectMenu.add(selectSameDup_MI);

    TWGMenu functionMenu = new TWGMenu(NLSUtilities.getNLSString(getConsoleResourcesBundleName(),
                                                                 getConsoleResources(),
                                                                 "gip_FunctionMenu"));

    // The duplicate and non-duplicate submenus are kept in fields so the whole submenu can be
    // enabled or disabled when no rows of that kind remain.
    duplicateMenu = new TWGMenu(NLSUtilities.getNLSString(getConsoleResourcesBundleName(),
                                                                 getConsoleResources(),
                                                                 "gip_DuplicateMenu"));

    nonDuplicateMenu = new TWGMenu(NLSUtilities.getNLSString(getConsoleResourcesBundleName(),
                                                            getConsoleResources(),
                                                            "gip_NonDuplicateMenu"));
    // Duplicate Functions Menu
    addAllDup_MI = new JMenuItem(NLSUtilities.getNLSString(getConsoleResourcesBundleName(),
                                                           getConsoleResources(),
                                                           "gip_AddAllDup_MenuItem"));
    // The "If Newer", "If Older" and "If Same" variants below are enabled one by one, depending on
    // which age relationships occur among unexecuted duplicates.
    addAllDup_MI.setActionCommand("gip_AddAllDup_MenuItem");
    addAllDup_MI.addActionListener(this);
    // Duplicate items start disabled and are enabled only by setDuplicateMenuItems after the table
    // is filled.
    addAllDup_MI.setEnabled(false);
    duplicateMenu.add(addAllDup_MI);   

    addIfNewerDup_MI = new JMenuItem(NLSUtilities.getNLSString(getConsoleResourcesBundleName(),
                                                               getConsoleResources(),
                                                               "gip_AddIfNewerDup_MenuItem"));
    addIfNewerDup_MI.setActionCommand("gip_AddIfNewerDup_MenuItem");
    addIfNewerDup_MI.addActionListener(this);
    addIfNewerDup_MI.setEnabled(false);
    duplicateMenu.add(addIfNewerDup_MI);

    addIfOlderDup_MI = new JMenuItem(NLSUtilities.getNLSString(getConsoleResourcesBundleName(),
                                                               getConsoleResources(),
                                                               "gip_AddIfOlderDup_MenuItem"));
    addIfOlderDup_MI.setActionCommand("gip_AddIfOlderDup_MenuItem");
    addIfOlderDup_MI.addActionListener(this);
    addIfOlderDup_MI.setEnabled(false);
    duplicateMenu.add(addIfOlderDup_MI);

    addIfSameDup_MI = new JMenuItem(NLSUtilities.getNLSString(getConsoleResourcesBundleName(),
                                                               getConsoleResources(),
                                                               "gip_AddIfSameDup_MenuItem"));
    addIfSameDup_MI.setActionCommand("gip_AddIfSameDup_MenuItem");
    addIfSameDup_MI.addActionListener(this);
    addIfSameDup_MI.setEnabled(false);
    duplicateMenu.add(addIfSameDup_MI);

    duplicateMenu.add(new JSeparator());

    updateAllDup_MI = new JMenuItem(NLSUtilities.getNLSString(getConsoleResourcesBundleName(),
                                                              getConsoleResources(),
                                                              "gip_UpdateAllDup_MenuItem"));
    updateAllDup_MI.setActionCommand("gip_UpdateAllDup_MenuItem");
    updateAllDup_MI.addActionListener(this);
    updateAllDup_MI.setEnabled(false);
    duplicateMenu.add(updateAllDup_MI);

    updateIfNewerDup_MI = new JMenuItem(NLSUtilities.getNLSString(getConsoleResourcesBundleName(),
                                                                  getConsoleResources(),
                                                                  "gip_UpdateIfNewerDup_MenuItem"));
    updateIfNewerDup_MI.setActionCommand("gip_UpdateIfNewerDup_MenuItem");
    updateIfNewerDup_MI.addActionListener(this);
    updateIfNewerDup_MI.setEnabled(false);
    duplicateMenu.add(updateIfNewerDup_MI);

    updateIfOlderDup_MI = new JMenuItem(NLSUtilities.getNLSString(getConsoleResourcesBundleName(),
                                                                  getConsoleResources(),
                                                                  "gip_UpdateIfOlderDup_MenuItem"));
    updateIfOlderDup_MI.setActionCommand("gip_UpdateIfOlderDup_MenuItem");
    updateIfOlderDup_MI.addActionListener(this);
    updateIfOlderDup_MI.setEnabled(false);
    duplicateMenu.add(updateIfOlderDup_MI);

    duplicateMenu.add(new JSeparator());

    skipAllDup_MI = new JMenuItem(NLSUtilities.getNLSString(getConsoleResourcesBundleName(),
                                                            getConsoleResources(),
                                                            "gip_SkipAllDup_MenuItem"));
    skipAllDup_MI.setActionCommand("gip_SkipAllDup_MenuItem");
    skipAllDup_MI.addActionListener(this);
    skipAllDup_MI.setEnabled(false);
    duplicateMenu.add(skipAllDup_MI);

    skipIfNewerDup_MI = new JMenuItem(NLSUtilities.getNLSString(getConsoleResourcesBundleName(),
                                                                getConsoleResources(),
                                                                "gip_SkipIfNewerDup_MenuItem"));
    skipIfNewerDup_MI.setActionCommand("gip_SkipIfNewerDup_MenuItem");
    skipIfNewerDup_MI.addActionListener(this);
    skipIfNewerDup_MI.setEnabled(false);
    duplicateMenu.add(skipIfNewerDup_MI);

    skipIfOlderDup_MI = new JMenuItem(NLSUtilities.getNLSString(getConsoleResourcesBundleName(),
                                                                getConsoleResources(),
                                                                "gip_SkipIfOlderDup_MenuItem"));
    skipIfOlderDup_MI.setActionCommand("gip_SkipIfOlderDup_MenuItem");
    skipIfOlderDup_MI.addActionListener(this);
    skipIfOlderDup_MI.setEnabled(false);
    duplicateMenu.add(skipIfOlderDup_MI);

    skipIfSameDup_MI = new JMenuItem(NLSUtilities.getNLSString(getConsoleResourcesBundleName(),
                                                               getConsoleResources(),
                                                               "gip_SkipIfSameDup_MenuItem"));
    skipIfSameDup_MI.setActionCommand("gip_SkipIfSameDup_MenuItem");
    skipIfSameDup_MI.addActionListener(this);
    skipIfSameDup_MI.setEnabled(false);
    duplicateMenu.add(skipIfSameDup_MI);

    duplicateMenu.add(new JSeparator());

    clearAllDup_MI = new JMenuItem(NLSUtilities.getNLSString(getConsoleResourcesBundleName(),
                                                             getConsoleResources(),
                                                             "gip_ClearAllDup_MenuItem"));
    clearAllDup_MI.setActionCommand("gip_ClearAllDup_MenuItem");
    clearAllDup_MI.addActionListener(this);
    clearAllDup_MI.setEnabled(false);
    duplicateMenu.add(clearAllDup_MI);

    // Non Duplicate Functions Menu
    addAllNonDup_MI = new JMenuItem(NLSUtilities.getNLSString(getConsoleResourcesBundleName(),
                                                              getConsoleResources(),
                                                              "gip_AddAllNonDup_MenuItem"));
    addAllNonDup_MI.setActionCommand("gip_AddAllNonDup_MenuItem");
    addAllNonDup_MI.addActionListener(this);
    addAllNonDup_MI.setEnabled(false);
    nonDuplicateMenu.add(addAllNonDup_MI);

    nonDuplicateMenu.add(new JSeparator());

    skipAllNonDup_MI = new JMenuItem(NLSUtilities.getNLSString(getConsoleResourcesBundleName(),
                                                               getConsoleResources(),
                                                               "gip_SkipAllNonDup_MenuItem"));
    skipAllNonDup_MI.setActionCommand("gip_SkipAllNonDup_MenuItem");
    skipAllNonDup_MI.addActionListener(this);
    skipAllNonDup_MI.setEnabled(false);
    nonDuplicateMenu.add(skipAllNonDup_MI);

    nonDuplicateMenu.add(new JSeparator());

    clearAllNonDup_MI = new JMenuItem(NLSUtilities.getNLSString(getConsoleResourcesBundleName(),
                                                                getConsoleResources(),
                                                                "gip_ClearAllNonDup_MenuItem"));
    clearAllNonDup_MI.setActionCommand("gip_ClearAllNonDup_MenuItem");
    clearAllNonDup_MI.addActionListener(this);
    clearAllNonDup_MI.setEnabled(false);
    nonDuplicateMenu.add(clearAllNonDup_MI);

    // Base Menu
    clearAll_MI = new JMenuItem(NLSUtilities.getNLSString(getConsoleResourcesBundleName(),
                                                          getConsoleResources(),
                                                          "gip_ClearAll_MenuItem"));
    clearAll_MI.setActionCommand("gip_ClearAll_MenuItem");
    clearAll_MI.addActionListener(this);
    // Clear All is enabled only while some unexecuted row has a function other than 4.
    clearAll_MI.setEnabled(false);
    // Put the functions menu together
    functionMenu.add(duplicateMenu);
    // Clear All sits directly in the Function menu after the two submenus, so it covers both
    // duplicates and non-duplicates.
    functionMenu.add(nonDuplicateMenu);
    functionMenu.add(clearAll_MI);

    // The menu bar runs File, Import, Select, Function, Help in that order.
    bar.add(fileMenu);
    bar.add(importMenu);
    bar.add(selectMenu);
    bar.add(functionMenu);
    bar.add(helpMenu);
    setJMenuBar(bar);
  }

/**
*<BR>
* Add the Popup menu items to the table header.<BR>
*
*/
  public void addTablePopupMenus() {
    // The guard keeps the table's Import popup item from being added twice if this runs again.
    if (importSelectedTable_MI == null) {
      importSelectedTable_MI = new JMenuItem(NLSUtilities.getNLSString(getConsoleResourcesBundleName(),
                                                                       getConsoleResources(),
                                                                       "gip_ImportSelectedGroups"));
      importSelectedTable_MI.setActionCommand("gip_ImportSelectedGroups");
      importSelectedTable_MI.addActionListener(this);
      // The item shares the Import menu's command, so both run the same branch in actionPerformed.
      groupTable.addPopupItemToTable(importSelectedTable_MI);
    }
  }

/**
*<BR>
* Add the Popup menu items to the table rows.<BR>
*
*/
  public void addRowPopupMenus() {
    // The old items are removed from the table rows first, so a second analysis doesn't stack a
    // new popup set on top of the old one.
    if (rowPopup_MI != null) {
      // There is an existing context menu.  Remove it.

      for(int i=0; i<rowPopup_MI.length; i++) {
        rowPopup_MI[i].detachFromMenu();
        rowPopup_MI[i] = null;
      }
    }

    // The array is sized from the TOC count, and rowID and gsDisposition are read for the same
    // indexes, so populateTableInfo and setAnalysisResultData must run before this method.
    rowPopup_MI = new PopupMenuItemSet[fileTOC.getFilterCount()];

    for(int i=0; i<rowPopup_MI.length; i++) {
      // Disposition 2 rows get add, skip and clear items but no update item, since update applies
      // only to duplicates.
      if (gsDisposition[i] == 2) {
        rowPopup_MI[i] = new PopupMenuItemSet(this, groupTable, rowID[i], i, 
                                              true, false, true, true);
      } else if (gsDisposition[i] == 3) {
          // Duplicate rows, disposition 3, get all four items.
          rowPopup_MI[i] = new PopupMenuItemSet(this, groupTable, rowID[i], i, 
                                                true, true, true, true);
        } else {
            // Any other disposition gets an empty set, so later enablePopup calls on it change
            // nothing.
            rowPopup_MI[i] = new PopupMenuItemSet(this, groupTable, rowID[i], i, 
                                                  false, false, false, false);
          }
      // Items are created disabled, so each row's state is set straight away from its current
      // function and result.
      setRowPopupMenuState(i);
    }
  }

/**
*<BR>
* Set the state, enabled or disabled, of the Popup menu items for the 
* indexed row.<BR>
*
*/
  public void setRowPopupMenuState(int index) {
    // Each item is enabled only when the row is unexecuted and the item would change the function.
    // Update also needs disposition 3. Example: an unexecuted duplicate with function 4 gets add,
    // update and skip enabled and clear disabled. An out-of-range index is ignored.
    if((index >= 0) && (index < fileTOC.getFilterCount()))
      rowPopup_MI[index].enablePopup(gsImportFunction[index] != 1 && 
                                     !hasRowExecuted(index),
                                     gsDisposition[index] == 3 && 
                                     gsImportFunction[index] != 2 &&
                                     !hasRowExecuted(index),
                                     gsImportFunction[index] != 3 &&
                                     !hasRowExecuted(index),
                                     gsImportFunction[index] != 4 &&
                                     !hasRowExecuted(index));
  }

/**
*<BR>
* Set the state, enabled or disabled, of the Popup menu items for all rows.<BR>
*
*/
  public void setRowPopupMenuState() {
    // Refreshes the popup items of every row, in file order, after a bulk function change.
    for(int i=0; i<fileTOC.getFilterCount(); i++) {
      setRowPopupMenuState(i);
    }
  }

  public String formatDate(Date date) {
    // Formats with the locale's LONG date and time style set in the constructor.
    return todFormatter.format(date);
  }

  public String formatAgeRelationship(int disposition, int ageRelationship, long lastUpdateDuplicate) {
    // The base text comes from the age code; only Newer and Older duplicates get the existing
    // group's date appended.
    String arString = getFilterAgeRelationshipAsString(ageRelationship);
  
    // Duplicates which are newer or older also show the date of the existing group.
    if (disposition == 3) {
      if ( (ageRelationship == 2) ||
           (ageRelationship == 3) ) {
        // Example: a Newer duplicate shows the Newer text, a colon and three spaces, then the
        // existing group's last-update date.
        arString = arString + ":   " + formatDate(new Date(lastUpdateDuplicate));
      }
    }
    return arString;
  }

/**
*<BR>
* Getter routine.<BR>
*
* @return int Count of filters in import file.
*/
  public int getFilterCount() {
    // Count comes from the TOC of the last analysis, not from the arrays; the per-row loops take
    // for granted that both have the same length.
    return fileTOC.getFilterCount();
  }

/**
*<BR>
* Getter routine.<BR>
*
* @return int[] Filter input function per filter.
*/
  public int[] getImportFunctionSet() {
    TWGRas.entry(1L, "TWGFilterImportDialogPanel.getImportFunctionSet");

    // The clone leaves the dialog's own choices unchanged while unselected rows are blanked in the
    // copy sent to the import.
    int[] functionSet = gsImportFunction.clone();

    // Example: functions [1,2,3] where row 1 is unselected and row 2 already executed give
    // [1,4,4]. Selection is checked at each row's table position because sorting can move rows.
    for (int i=0; i<functionSet.length; i++) {
      TWGRas.debug(1L, "TWGFilterImportDialogPanel.getImportFunctionSet   Index: " + i +
                                   "   Function: " + getFunctionAsString(functionSet[i])); 

      // Filters which are not selected or have already executed get no function.
      if(!groupTableDLSM.isSelectedIndex(getModelRowIndex(i)) || hasRowExecuted(i)) {
        functionSet[i] = 4;
        TWGRas.debug(1L, "TWGFilterImportDialogPanel.getImportFunctionSet   Index: " + i +
                     "   is being demoted to function: " + getFunctionAsString(functionSet[i])); 
      }
    }
    TWGRas.exit(1L, "TWGFilterImportDialogPanel.getImportFunctionSet");

    // The returned array stays in file order, one entry per filter.
    return functionSet;
  }

/**
*<BR>
* Update the dialog's labels with information gleaned from the import file.<BR>
*
* @param cmdResult TOC of the import file.
*/
  public void populateTOCInfo(TWGFilterImportCommandResult cmdResult) {
    // Five header labels are filled from the analysis result; the counts are turned into text by
    // string concatenation.
    importFilename_field.setText(cmdResult.getImportFilename());
    // The group count comes from the TOC and the duplicate count from the command result itself.
    groupCount_field.setText(cmdResult.getFileTOC().getFilterCount() + "");
    dupGroupCount_field.setText(cmdResult.getFilterDupCount() + "");
    importFileCreationDate_field.setText(formatDate(cmdResult.getFileTOC().getCreationDate()));
    origServerName_field.setText(cmdResult.getFileTOC().getServerName());
  }

/**
*<BR>
* Load the import file's filter group identification and analysis 
* information into the table<BR>
*
* @param cmdResult ToC of the filter import file.
*/
  public void populateTableInfo(TWGFilterImportCommandResult cmdResult) {
    // One buffer is filled for each row; every cell is rebuilt from the gs arrays, so
    // setAnalysisResultData and setDefaultFunctionCodes must run first.
    String[] rowData = new String[6];

    // Earlier rows are removed and rowID is replaced, so a refresh rebuilds the table from
    // scratch.
    groupTableModel.removeAllRows();
    // Each row is keyed by an Integer equal to its file-order index; later cell updates and popup
    // items find the row by that key.
    rowID = new Integer[cmdResult.getFilterCount()];

    for(int i=0; i<cmdResult.getFilterCount(); i++) {
      // The title is read from the command result here, not from gsTitle.
      rowData[0] = cmdResult.getTitle(i);
      rowData[1] = formatDate(new Date(gsLastUpdate[i]));
      rowData[2] = formatDisposition(i);
      // Duplicates that are Newer or Older carry the existing group's date after the age text.
      rowData[3] = formatAgeRelationship(gsDisposition[i], gsAgeRelationship[i], gsLastUpdateDuplicate[i]);
      rowData[4] = getFunctionAsString(gsImportFunction[i]);
      rowData[5] = getFunctionRCAsString(gsImportResult[i]);
      // The same Integer object is kept in rowID and passed to the model, so getVirtualRowIndex
      // can match it by identity.
      rowID[i]   = new Integer(i);
      groupTableModel.addRow(rowID[i], rowData);
    }
  }

/**
*<BR>
* Return the plain text name related to the passed disposition.<BR>
*
* @return String Disposition text.
*/
  public String getDispositionAsString(int value) {
    String rcString = null;

    // Maps disposition codes 0 to 5 to localized labels; example: 3 gives the "Duplicate" label.
    switch(value) {
      case 0:
        rcString = NLSUtilities.getNLSString(getConsoleResourcesBundleName(),
                                             getConsoleResources(),
                                             "gip_Disposition_Uninitialized");
        break;

      case 1:
        rcString = NLSUtilities.getNLSString(getConsoleResourcesBundleName(),
                                             getConsoleResources(),
                                             "gip_Disposition_Errant");
        break;

      case 2:
        rcString = NLSUtilities.getNLSString(getConsoleResourcesBundleName(),
                                             getConsoleResources(),
                                             "gip_Disposition_Ok"); 
        break;

      case 3:
        rcString = NLSUtilities.getNLSString(getConsoleResourcesBundleName(),
                                             getConsoleResources(),
                                             "gip_Disposition_Duplicate"); 
        break;

      case 4:
        rcString = NLSUtilities.getNLSString(getConsoleResourcesBundleName(),
                                             getConsoleResources(),
                                             "gip_Disposition_Database"); 
        break;

      case 5:
        rcString = NLSUtilities.getNLSString(getConsoleResourcesBundleName(),
                                             getConsoleResources(),
                                             "gip_Disposition_Task"); 
        break;

      // An unknown code appears as the undefined label, a colon and the number, e.g. 9 becomes
      // "<undefined text>:9", so odd values show up in the table.
      default:
        rcString = NLSUtilities.getNLSString(getConsoleResourcesBundleName(),
                                                      getConsoleResources(),
                                                      "gip_Undefined") + ":" + value;
        break;
    }
    return rcString;
  } 

/**
*<BR>
* Return the plain text name related to the passed age relationship.<BR>
*
* @return String Age relationship text.
*/
  public String getFilterAgeRelationshipAsString(int value) {
    String rcString = null;

    switch(value) {
      case 0:
        rcString = NLSUtilities.getNLSString(getConsoleResourcesBundleName(),
                                                      getConsoleResources(),
                                                      "gip_AgeRelationship_Uninitialized"); 
 
        break;
      case 1:
        rcString = NLSUtilities.getNLSString(getConsoleResourcesBundleName(),
                                                      getConsoleResources(),
                                                      "gip_AgeRelationship_Same"); 
   
        break;
      case 2:
        rcString = NLSUtilities.getNLSString(getConsoleResourcesBundleName(),
                                                      getConsoleResources(),
                                                      "gip_AgeRelationship_Newer"); 
   
        break;
      case 3:
        rcString = NLSUtilities.getNLSString(getConsoleResourcesBundleName(),
                                                      getConsoleResources(),
                                             "gip_AgeRelationship_Older");
        break;
      // Code 4 gives a single space, so rows with no age relationship show a blank cell.
      case 4:
        rcString = " ";
        break;

      default:
        rcString = NLSUtilities.getNLSString(getConsoleResourcesBundleName(),
                                                      getConsoleResources(),
                                                      "gip_Undefined") + ":" + value;
        break;
    }
    return rcString;
  }

/**
*<BR>
* Return the plain text name related to the passed function.<BR>
*
* @return String Function text.
*/
  public String getFunctionAsString(int value) {
    String rcString = null;

    switch(value) {
      case 0:
        rcString = NLSUtilities.getNLSString(getConsoleResourcesBundleName(),
                                             getConsoleResources(),
                                             "gip_Function_Uninitialized");
        break;

      case 1:
        rcString = NLSUtilities.getNLSString(getConsoleResourcesBundleName(),
                                             getConsoleResources(),
                                             "gip_Function_Add");
        break;

      case 2:
        rcString = NLSUtilities.getNLSString(getConsoleResourcesBundleName(),
                                             getConsoleResources(),
                                             "gip_Function_Update");
        break;

      case 3:
        rcString = NLSUtilities.getNLSString(getConsoleResourcesBundleName(),
                                             getConsoleResources(),
                                             "gip_Function_Skip");
        break;

      // Function 4 means no function and is shown as a single space, so rows without a choice have
      // a blank Function cell.
      case 4:
        rcString = " ";
        break;

      default:
        rcString = NLSUtilities.getNLSString(getConsoleResourcesBundleName(),
                                             getConsoleResources(),
                                             "gip_Undefined") + ":" + value;
        break;
    }
    return rcString;
  }

/**
*<BR>
* Return the plain text name related to the passed return code.<BR>
*
* @return String Function text.
*/
  public String getFunctionRCAsString(int value) {
    String rcString = null;

    switch(value) {
      case 0:
        rcString = NLSUtilities.getNLSString(getConsoleResourcesBundleName(),
                                             getConsoleResources(),
                                             "gip_ResultRC_Uninitialized");
        break;

      case 1:
        rcString = NLSUtilities.getNLSString(getConsoleResourcesBundleName(),
                                             getConsoleResources(),
                                             "gip_ResultRC_Added");
        break;

      case 2:
        rcString = NLSUtilities.getNLSString(getConsoleResourcesBundleName(),
                                             getConsoleResources(),
                                             "gip_ResultRC_Updated");
        break;

      case 3:
        rcString = NLSUtilities.getNLSString(getConsoleResourcesBundleName(),
                                             getConsoleResources(),
                                             "gip_ResultRC_Skipped");
        break;

      case 4:
        rcString = NLSUtilities.getNLSString(getConsoleResourcesBundleName(),
                                             getConsoleResources(),
                                             "gip_ResultRC_Skipped_NameError");
        break;

      case 5:
        rcString = NLSUtilities.getNLSString(getConsoleResourcesBundleName(),
                                             getConsoleResources(),
                                             "gip_ResultRC_Skipped_SysError");
        break;

      case 6:
        rcString = NLSUtilities.getNLSString(getConsoleResourcesBundleName(),
                                             getConsoleResources(),
                                             "gip_ResultRC_Update_TargetError");
        break;

      // Result 7, not yet executed, shows as a single space; codes 1 to 6 map to added, updated,
      // skipped and error texts.
      case 7:
        rcString = " ";
        break;

      default:
        rcString = NLSUtilities.getNLSString(getConsoleResourcesBundleName(),
                                             getConsoleResources(),
                                             "gip_Undefined") + ":" + value;
        break;
    }
    return rcString;
  }

/**
*<BR>
* This method changes the Frame attributes when they are changed 
* by the Options menu item of the dialog.<BR>
*
* @param windowAttributeEvent Object containing attribute values.
*/
  public void windowAttributesChanged(WindowAttributeEvent windowAttributeEvent) {
    // The frame applies the attributes first, then this panel recolors its own panels and labels.
    super.windowAttributesChanged(windowAttributeEvent);
    updateWithNewAttributes(windowAttributeEvent.getWindowAttributes());
  }

/**
*<BR>
* Act on changed Frame attributes.<BR>
*
* @param wa Object containing attribute values.
*/
  public void updateWithNewAttributes(WindowAttributes wa) {
    // The table scroll view and header are read here, so this needs buildClient to have created
    // groupTable.
    JComponent[] consoles = {topPanel, bottomPanel};
    ImageLabel[] labels = {groupTableLabel, fileData_label};
    JComponent[] panels = {labelPanel, groupTable.getScrollableView(), groupTable.getTableHeader()};

    // Each group of components is passed in a separate argument so it can be colored in its own
    // way; the view is invalidated afterwards.
    wa.applyColors(consoles,labels,panels);
    refreshView();
  }

/**
*<BR>
* Perform LAF update cleanup of the view.<BR>
*
*/
  private void refreshView() {
    // Marks the two outer panels for relayout after a color or look-and-feel change.
    topPanel.invalidate();
    bottomPanel.invalidate();
  }

/**
*<BR>
* Return a 'yes/no' relative to the clearance of the frame to close.
* The frame may always close.<BR>
*
* @param cancelType Type of the cancel request.
*/
  public boolean verifyOnClose(int cancelType) {
    // Nothing is checked, so the dialog may always close, even with choices that haven't been
    // imported.
    boolean close = true;

    TWGRas.entry(1L, "TWGFilterImportDialogPanel.verifyOnClose");

    TWGRas.exit(1L, "TWGFilterImportDialogPanel.verifyOnClose");
    return close;
  }

/**
*<BR>
* Set the default function codes: errant, database and task filters are 
* skipped, all other filters get no function.<BR>
*
* @param cmdResult Analysis information of the import file.
*/
  public void setDefaultFunctionCodes(TWGFilterImportCommandResult cmdResult) {

    // Both arrays are reallocated at the new filter count, so this must run before
    // setAnalysisResultData, which writes into gsImportResult.
    gsImportFunction = new int[cmdResult.getFilterCount()];
    gsImportResult = new int[cmdResult.getFilterCount()];

    for(int i=0; i<cmdResult.getFilterCount(); i++) {
      // Every row starts as not executed (7) unless its disposition changes that below.
      gsImportResult[i] = 7;

      switch(cmdResult.getDisposition(i)) {
        case 2:
          gsImportFunction[i] = 4;
          break;

        // Dispositions 1, 5 and 4 get function 3 (skip) and result 3 (skipped). Because the result
        // is no longer 7, such rows count as executed and can't be selected or changed.
        case 1:
        case 5:
        case 4:
          gsImportFunction[i] = 3;
          gsImportResult[i] = 3;
          break;

        case 3:
          gsImportFunction[i] = 4;
          break;

        default:
          gsImportFunction[i] = 4;
          break;
      }
    }
  }

/**
*<BR>
* Set the result code from the execution of an import command.  Note
* only the data which is sent and has not been previously set, is
* updated.<BR>
*
* @param cmdResult Ojbect containing result codes.
* @param refreshTable Refresh view if there are changes.
*
* @return boolean - TRUE if changes were made to the table.
*/
  public boolean setFunctionResultCodes(TWGFilterImportCommandResult cmdResult, boolean refreshTable) {
    boolean updateMade = false;
    int rc = 0;

    TWGRas.entry(1L, "TWGFilterImportDialogPanel.setFunctionResultCodes   Refresh table: " + refreshTable);

    // Only codes 1 to 6 overwrite the stored result; 0 and 7 leave it as it was, so the skipped
    // result set by setDefaultFunctionCodes survives an initial pass.
    for(int i=0; i<cmdResult.getFilterCount(); i++) {
      rc = cmdResult.getImportResult(i);

      switch(rc) {
        // Example: a row stored as 3 (skipped) that gets 7 here keeps 3, while a row that gets 1
        // becomes "added" and is locked from then on.
        case 0:
        case 7:
          break;    

        // Any of these codes marks the row as executed, which disables its popup items and removes
        // it from later selections.
        case 1:
        case 2:
        case 3:
        case 4:
        case 5:
        case 6:
          gsImportResult[i] = rc;
          updateMade = true;
          break;

        // Out-of-range codes are logged and ignored, leaving the stored result as it was.
        default:
          TWGRas.error(1L, "TWGFilterImportDialogPanel.setFunctionResultCodes    Invalid result code: " + 
                                       rc + "   at group index: " + i);
          break;
      }
    }

    // Refresh the view if something was updated.
    if(refreshTable && updateMade) {
      // Only the Result column is rewritten; menus are re-evaluated because executed rows no
      // longer count toward select and function options.
      setDuplicateMenuItems();
      refreshTableFunctionRCColumn();
      groupTable.repaint();
    }

    TWGRas.exit(1L, "TWGFilterImportDialogPanel.setFunctionResultCodes   Update made: " + updateMade);
    return updateMade;
  }

/**
*<BR>
* Store the analysis data of the import file.<BR>
*
* @param cmdResult Analysis information of the import file.
*/
  public void setAnalysisResultData(TWGFilterImportCommandResult cmdResult) {
    // The arrays are kept as returned by the command result; indexes match the file order used
    // everywhere else.
    importFilename      = cmdResult.getImportFilename();
    fileTOC             = cmdResult.getFileTOC();
    sameServer          = cmdResult.isSameServer();
    gsTitle             = cmdResult.getTitle();
    gsTitleDuplicate    = cmdResult.getTitleDuplicate();
    gsLastUpdate        = cmdResult.getLastUpdate();
    gsLastUpdateDuplicate = cmdResult.getLastUpdateDuplicate();
    gsDisposition       = cmdResult.getDisposition();
    gsAgeRelationship   = cmdResult.getAgeRelationship();

    // The refresh flag is false because the table may not hold these rows yet; this only records
    // results already present in the analysis.
    setFunctionResultCodes(cmdResult, false);  // Now set intitial results
  }

//*******************
// Menu Routines
//*******************

/**
*<BR>
* Set the input function for all unexecuted rows with the passed disposition
* and age relationship - will refresh if "refreshTable" is set to true.<BR>
*
* @param  disposition Disposition of the filter group.
* @param  ageRelationship Age relation of the source filter group to that
*         on the target server.
* @param  function Import function to set for the filter group.
* @param  refreshTable Refresh view if there are changes.
*
* @return boolean - TRUE if changes were made to the table.
*/
  private boolean setFunctionCodes(int disposition, int ageRelationship, int function, boolean refreshTable) {
    boolean updateMade = false;

    // Rows are matched on disposition and age relationship together and must still be unexecuted.
    for(int i=0; i<getFilterCount(); i++) {
      // updateMade turns true on any match, even when the row already had that function, so a
      // refresh still follows.
      if((gsDisposition[i] == disposition) && (gsAgeRelationship[i] == ageRelationship) &&
         (gsImportResult[i] == 7) ) {
        gsImportFunction[i] = function;
        updateMade = true;
      }
    }

    // Refresh the view if something was updated.
    if(refreshTable && updateMade) {
      // Refresh order: rewrite the Function column, re-enable menus from the new functions, update
      // every row's popup, then repaint.
      refreshTableFunctionColumn();
      setMenuItems();
      setRowPopupMenuState();
      groupTable.repaint();
    }

    return updateMade;
  }

/**
*<BR>
* Return 'TRUE' if the passed row has had an import command executed against
* it.<BR>
*
* @return boolean If the row's function has been executed.
*/
  private boolean hasRowExecuted(int index) {
    // Indexes outside the result array count as not executed.
    if ( (index < 0) || (index >= gsImportResult.length) ) {
      return false;
    }

    // Only the initial result 7 means not executed; every other code, including a default skip,
    // counts as executed.
    return (gsImportResult[index] != 7);
  }

/**
*<BR>
* Return 'TRUE' if the passed row has a function defined for it.<BR>
*
* @return boolean If the row has a function defined.
*/
  private boolean isRowFunctionDefined(int index) {
    // The bound is checked against gsImportResult; setDefaultFunctionCodes gives both arrays the
    // same length.
    if ( (index < 0) || (index >= gsImportResult.length) ) {
      return false;
    }

    // Function 4 is the blank "no function"; any other code counts as defined, even for executed
    // rows.
    return (gsImportFunction[index] != 4);
  }

/**
*<BR>
* Set the input function for all unexecuted rows with the passed disposition
* - will refresh if "refreshTable" is set to true.<BR>
*
* @param  disposition Disposition of the filter group.
* @param  function Import function to set for the filter group.
* @param  refreshTable Refresh view if there are changes.
*
* @return boolean - TRUE if changes were made to the table.
*/
  private boolean setFunctionCodes(int disposition, int function, boolean refreshTable) {
    boolean updateMade = false;

    // Matches on disposition alone; executed rows are never changed.
    for(int i=0; i<getFilterCount(); i++) {
      if( (gsDisposition[i] == disposition) && 
          (gsImportResult[i] == 7) ) {
        gsImportFunction[i] = function;
        updateMade = true;
      }
    }

    // Refresh the view if something was updated.
    if(refreshTable && updateMade) {
      refreshTableFunctionColumn();
      setMenuItems();
      setRowPopupMenuState();
      groupTable.repaint();
    }

    return updateMade;
  }

/**
*<BR>
* Set the input function for the indexed row with the passed function code 
* - will refresh if "refreshTable" is set to true.<BR>
*
* @param index Virtual index of row to be updated.
* @param  function Import function to set for the filter group.
* @param  refreshTable Refresh view if there are changes.
*
* @return boolean - TRUE if changes were made to the table.
*/
  private boolean setFunctionCode(int index, int function, boolean refreshTable) {
    boolean updateMade = false;

    // A row changes only if it is unexecuted and the new function differs, so picking the current
    // function does nothing.
    if((gsImportFunction[index] != function) && 
        (gsImportResult[index] == 7) ) {
      gsImportFunction[index] = function;
      updateMade = true;
    }

    // Refresh the view if something was updated.
    if(refreshTable && updateMade) {
      refreshTableFunctionColumn();
      setMenuItems();
      // Only this row's popup state is refreshed, since no other row changed.
      setRowPopupMenuState(index);
      groupTable.repaint();
    }

    return updateMade;
  }

/**
*<BR>
* Select all rows with the given disposition.<BR>
*
* @param  disposition Disposition of the filter group.
* @param  clearAllSelections Clear all previous settings first.
* @param  refreshTable Refresh view if there are changes.
*
* @return boolean - TRUE if changes were made to the table.
*/
  private boolean selectRows(int disposition, boolean clearAllSelections, boolean refreshTable) {
    boolean updateMade = false;

    // Every caller in actionPerformed passes false, so the matching rows are added to the current
    // selection.
    if (clearAllSelections) {
      groupTableDLSM.clearSelection();
    }

    for(int i=0; i<getFilterCount(); i++) {
      if((gsDisposition[i] == disposition) &&
         (gsImportResult[i] == 7) ) {
        // File-order index i is turned into its current table row position before selecting, since
        // the table may be sorted.
        int rowI = getModelRowIndex(i);
        groupTableDLSM.addSelectionInterval(rowI, rowI);
        updateMade = true;
      }
    }

    return updateMade;
  }

/**
*<BR>
* Select all rows.<BR>
*
* @return boolean - TRUE if changes were made to the table.
*/
  private boolean selectAllRows() {
    boolean updateMade = false;

    // First clear all selected rows
    deselectAllRows();
    // Executed rows are skipped, so they stay unselected; valueChanged would drop them anyway.
    for(int i=0; i<getFilterCount(); i++) {
      if((gsImportResult[i] == 7) ) {
        int rowI = getModelRowIndex(i);
        groupTableDLSM.addSelectionInterval(rowI, rowI);
        updateMade = true;
      }
    }

    return updateMade;
  }

/**
*<BR>
* Deselect all rows.<BR>
* This should be package level access.<BR>
*
*/
  void deselectAllRows() {
    // Clearing the selection fires valueChanged, which disables the Import items when nothing is
    // selected.
    groupTableDLSM.clearSelection();
  }

/**
*<BR>
* Select all rows with the given disposition and age relationship.<BR>
*
* @param  disposition Disposition of the filter group.
* @param  ageRelationship Age relation of the source filter group to that
*         on the target server.
* @param  clearAllSelections Clear all previous settings first.
* @param  refreshTable Refresh view if there are changes.
*
* @return boolean - TRUE if changes were made to the table.
*/
  private boolean selectRows(int disposition, int ageRelationship, boolean clearAllSelections, boolean refreshTable) {
    boolean updateMade = false;

    if (clearAllSelections) {
      groupTableDLSM.clearSelection();
    }

    // Same as the three-argument form, with the age relationship also required to match.
    for(int i=0; i<getFilterCount(); i++) {
      if( (gsDisposition[i] == disposition) && 
          (gsAgeRelationship[i] == ageRelationship) &&
          (gsImportResult[i] == 7) ) {
        int rowI = getModelRowIndex(i);
        groupTableDLSM.addSelectionInterval(rowI, rowI);
        updateMade = true;
      }
    }

    return updateMade;
  }

  /**
  *<BR>
  * Set the Duplicate menu enable/disable based on the existence of dispositions
  * and age relationships.<BR>
  *
  */
  public void setDuplicateMenuItems() {
    boolean sameAgeExist            = false;
    boolean olderAgeExist           = false;
    boolean newerAgeExist           = false;
    boolean duplicatesExist         = false;
    boolean nonDuplicatesExist      = false;
    boolean duplicateFunctionsExist = false;
    boolean nonDuplicateFunctionsExist = false;
    boolean functionsExist          = false;

    // Only unexecuted rows are counted, so rows with results, including rows skipped by default,
    // never enable a menu item.
    for(int i=0; i<getFilterCount(); i++) {
      if( (gsImportResult[i] == 7) ) {
        if (gsDisposition[i] == 3) {
          switch(gsAgeRelationship[i]) {
            case 1:
              sameAgeExist = true;
              break;

            case 2:
              newerAgeExist = true;
              break;

            case 3:
              olderAgeExist = true;
              break;

            default:
              break;
          }
          // A duplicate adds to the clearable count only if it has a function other than 4.
          duplicateFunctionsExist |= (isRowFunctionDefined(i) && !hasRowExecuted(i));
        } else {
          // Every unexecuted row whose disposition isn't 3 counts as a non-duplicate.
          nonDuplicatesExist = true;
          nonDuplicateFunctionsExist |= (isRowFunctionDefined(i) && !hasRowExecuted(i));
        }

        // The scan stops once Same, Older and Newer duplicates and a non-duplicate have all been
        // found.
        if ( (sameAgeExist) && (olderAgeExist) && (newerAgeExist) && (nonDuplicatesExist) ) {
          break;
        }
      }
    }  

    // Example: unexecuted duplicates that are only Newer enable "all duplicates" and the Newer
    // items, while the Older and Same items stay disabled.
    duplicatesExist = sameAgeExist || olderAgeExist || newerAgeExist;
    functionsExist =  duplicateFunctionsExist | nonDuplicateFunctionsExist;

    selectAll_MI.setEnabled(duplicatesExist || nonDuplicatesExist);
    unSelectAll_MI.setEnabled(duplicatesExist || nonDuplicatesExist);
    selectAllNonDup_MI.setEnabled(nonDuplicatesExist);
    selectAllDup_MI.setEnabled(duplicatesExist);
    selectNewerDup_MI.setEnabled(newerAgeExist);
    selectOlderDup_MI.setEnabled(olderAgeExist);
    selectSameDup_MI.setEnabled(sameAgeExist);
    addAllDup_MI.setEnabled(duplicatesExist);
    addIfNewerDup_MI.setEnabled(newerAgeExist);
    addIfOlderDup_MI.setEnabled(olderAgeExist);
    addIfSameDup_MI.setEnabled(sameAgeExist);
    updateAllDup_MI.setEnabled(duplicatesExist);
    updateIfNewerDup_MI.setEnabled(newerAgeExist);
    updateIfOlderDup_MI.setEnabled(olderAgeExist);
    skipAllDup_MI.setEnabled(duplicatesExist);
    skipIfNewerDup_MI.setEnabled(newerAgeExist);
    skipIfOlderDup_MI.setEnabled(olderAgeExist);
    skipIfSameDup_MI.setEnabled(sameAgeExist);
    // Clear items follow whether any function is set, not merely whether rows of that kind exist.
    clearAllDup_MI.setEnabled(duplicateFunctionsExist);
    addAllNonDup_MI.setEnabled(nonDuplicatesExist);
    skipAllNonDup_MI.setEnabled(nonDuplicatesExist);
    clearAllNonDup_MI.setEnabled(nonDuplicateFunctionsExist);

    // If no duplicate or non duplicates exist, don't keep showing these
    // menues in the function menu
    duplicateMenu.setEnabled(duplicatesExist);
    nonDuplicateMenu.setEnabled(nonDuplicatesExist);
    clearAll_MI.setEnabled(functionsExist);
  }

  /**
  *<BR>
  * Set the Import menu enable/disable based on the existence of selected items.<BR>
  *
  */
  public void setImportMenuItems() {
    boolean enableMI = false;

    // Import is enabled only if some selected, unexecuted row has a function other than 4; an
    // empty selection disables it without a scan.
    if(!groupTableDLSM.isSelectionEmpty()) {
      for(int i=0; i<getFilterCount(); i++) {
        // The selection model works in table row positions, so each file-order index is converted
        // first.
        if(groupTableDLSM.isSelectedIndex(getModelRowIndex(i))) {
          if(isRowFunctionDefined(i) && !hasRowExecuted(i)) {
            enableMI = true;
            break;
          }
        }
      }
    }

    // The menu item and the table popup item always share one enabled state.
    importSelected_MI.setEnabled(enableMI); 
    importSelectedTable_MI.setEnabled(enableMI); 
  }

  /**
  *<BR>
  * Refresh the enabled state of the function, select and import menu items.<BR>
  *
  */
  public void setMenuItems() {
    // Re-evaluates the select and function menus first, then the Import items, which depend on the
    // current selection.
    setDuplicateMenuItems();
    setImportMenuItems();
  }

/**
*<BR>
* Update to the Function table column to reflect current GUI view data.<BR>
*
*/
  public void refreshTableFunctionColumn() {
    for(int i=0; i<getFilterCount(); i++) {
      // Cells are addressed by row key and column name, so the update lands on the right row
      // whatever the sort order.
      groupTableModel.setValueAt(getFunctionAsString(gsImportFunction[i]), rowID[i], cidFunction);
    }
  }

/**
*<BR>
* Update to the Result table column to reflect current GUI view data.<BR>
*
*/
  public void refreshTableFunctionRCColumn() {
    for(int i=0; i<getFilterCount(); i++) {
      // Only the Result column is rewritten, one cell per filter, in file order.
      groupTableModel.setValueAt(getFunctionRCAsString(gsImportResult[i]), rowID[i], cidFunctionRC);
    }
  }

/**
*<BR>
* Prefernce key for saving the state of this dialog.<BR>
*
* @return String key
*/
  public String getPreferenceKey() {
    // Fixed key under which this dialog's preferences are saved.
    return "MainGUIConsole.FilterImportExport.Preferences";
  }

/**
*<BR>
* Getter routine.<BR>
* <BR>
*
* @return String Current UI specific help topic.
*/
  public String getHelpTopicID() {
    return "GUIConsole.filterImport";
  }

/**
*<BR>
* Internal routine to clean up all the allocated resources
* associated with the dialog.  Provides a safe and potential
* way of allowing the garbage collector to clean up these
* associated resources.<BR>
*
*/
    public void pCleanUp() {
      // Listeners, keyboard action and help registrations are removed, then the table is cleaned
      // up and the panels emptied so they hold no references to this dialog.
      groupTableDLSM.removeListSelectionListener(this);
      close_MI.unregisterKeyboardAction(KeyStroke.getKeyStroke(KeyEvent.VK_F4, KeyEvent.ALT_MASK));
      close_MI.removeActionListener(this);
      refresh_MI.removeActionListener(this);
      importSelected_MI.removeActionListener(this);
      selectAll_MI.removeActionListener(this);
      unSelectAll_MI.removeActionListener(this);
      selectAllNonDup_MI.removeActionListener(this);
      selectAllDup_MI.removeActionListener(this);
      selectNewerDup_MI.removeActionListener(this);
      selectOlderDup_MI.removeActionListener(this);
      selectSameDup_MI.removeActionListener(this);
      addAllDup_MI.removeActionListener(this);
      addIfNewerDup_MI.removeActionListener(this);
      addIfOlderDup_MI.removeActionListener(this);
      addIfSameDup_MI.removeActionListener(this);
      updateAllDup_MI.removeActionListener(this);
      updateIfNewerDup_MI.removeActionListener(this);
      updateIfOlderDup_MI.removeActionListener(this);
      skipAllDup_MI.removeActionListener(this);
      skipIfNewerDup_MI.removeActionListener(this);
      skipIfOlderDup_MI.removeActionListener(this);
      skipIfSameDup_MI.removeActionListener(this);
      clearAllDup_MI.removeActionListener(this);
  
      importSelectedTable_MI.removeActionListener(this);

      ivMainGUI.getHelpContext().removeHelp(helpIndex_MI);
      ivMainGUI.getHelpContext().removeHelp(helpContents_MI);

      // Table cleanup runs before the panels are emptied and their layouts set to null.
      groupTable.tableCleanup();
      topLevelPanel.removeAll();
      topLevelPanel.setLayout(null);
      topPanel.removeAll();
      topPanel.setLayout(null);
      bottomPanel.removeAll();
      bottomPanel.setLayout(null);
    }

/**
*<BR>
* Compute the frame size to accommodate the current locale settings.<BR>
*
* @return  Dimension  New frame size.
*/
  public Dimension getFrameSize() {
    // The 850 by 550 default is enlarged for big fonts: a plain font height above 30 gives 1100 by
    // 800, and 21 to 30 gives 1000 by 700.
    Dimension dim = new Dimension(850,550);

    FontMetrics fm = getFontMetrics(NLSUtilities.getPlainFont());

    if(fm.getHeight() > 30)
      dim = new Dimension(1100,800);
    else if(fm.getHeight() > 20)
      dim = new Dimension(1000,700);

    return dim;
  }

/**
*<BR>
* Return tracking control flag to the main GUI to allow it to track when 
* dialog is closed.<BR>
*
*/
    public void resetFlags() {
      // Tells the main GUI this dialog has closed so it can track that.
      ivMainGUI.resetFilterImportDialog();
    }

/**
*<BR>
* Provides the ListSelectionListener function for the record selection
* table.<BR>
* <BR>
*
* @param lse Object describing the list event.
*/
  public void valueChanged(ListSelectionEvent lse) {

    // When nothing is selected the loop is skipped and only the Import items are refreshed.
    if(!groupTableDLSM.isSelectionEmpty()) {
      // The event's first and last indexes bound the changed rows; they are table positions in the
      // selection model, not file-order indexes.
      int fIndex    = lse.getFirstIndex();
      int lIndex    = lse.getLastIndex();

      for(int i=fIndex; i<=lIndex; i++) {
        if(groupTableDLSM.isSelectedIndex(i)) {
          // Prevent selection of rows which have executed.
          if( hasRowExecuted(getVirtualRowIndex(i)) ) {
            // Removing an interval fires another selection event, which comes back here and finds
            // nothing left to remove.
            groupTableDLSM.removeSelectionInterval(i, i);
          }
        }
      }
    }

    // Runs after every selection change, so the Import items always match the current selection.
    setImportMenuItems();
  }

/**
*<BR>
* Utility to indicate if the passed action is to be routed to on the
* context menu items.<BR>
* Note:<BR>
* The action should be in the following format: "RRRR:<SUFFIX>"<BR>
* <LI>RRRR   Denote the row number of the passed dataset.
* <LI>SUFFIX Denote the name of the context menu items.
*
*/
  private static boolean isPopupMenuAction(String action) {
    // Any command with a colon counts as a row popup command; the menu bar commands contain none.
    if(action == null)
      return false;
    else
      return (action.indexOf(':') != -1);
  }

/**
*<BR>
* Utility to return the int value for the row specified in the menu action.
* The action should be in the following format: "RRRR:<SUFFIX>"
* <LI>RRRR   Denote the row number of the passed dataset.
* <LI>SUFFIX Denote the name of the context menu items.
*
*/
  int getRowIndexFromAction(String actionText) {
    int rc = 0;
    int prefixEnd = 0;

    // Example: "12:gip_Add_PUMenuItem" gives 12; text before the colon that isn't a number is
    // logged and gives 0.
    prefixEnd = actionText.indexOf(':');

    if(prefixEnd != -1) {
      try {
        // The number is the file-order index given to PopupMenuItemSet when the row's items were
        // built, not a table position.
        rc = Integer.parseInt(actionText.substring(0, prefixEnd));
      } catch(NumberFormatException nfx) {
          TWGRas.error(1L, "TWGFilterImportDialogPanel.PopupMenuItemSet.getRowIndexFromAction   Action text: " + 
                       actionText + nfx);
        }
    }

    return rc;
  }

/**
*<BR>
* Utility to return the type of the menu selected by the user.
*
*/
  int getActionTypeFromAction(String actionText) {
    // Starts at -1 so an unknown suffix returns -1 rather than a function code.
    int type = -1;  // Invalid action type
    String typeText = "";
    int prefixEnd = 0;

    prefixEnd = actionText.indexOf(':');

    if(prefixEnd != -1) {
      // The suffix must match a popup resource key exactly; add, update, skip and clear map to 1
      // to 4.
      typeText = actionText.substring(prefixEnd+1);
      if(typeText.equals("gip_Add_PUMenuItem")) {
        type = 1;
      } else if(typeText.equals("gip_Update_PUMenuItem")) {
          type = 2;
        } else if(typeText.equals("gip_Skip_PUMenuItem")) {
            type = 3;
          } else if(typeText.equals("gip_Clear_PUMenuItem")) {
              type = 4;
            }
    }

    return type;
  }

  /**
*<BR>
* Utility to return the type of function associated with the PU menu
* action.
*
*/
  int getFunctionFromActionType(int actionType) {
    // Action types 1 to 4 map to the same function codes; any other value falls back to 4, no
    // function.
    int function = 4;

    switch(actionType) {
      case 1:
        function = 1;
        break;

      case 2:
        function = 2;
        break;

      case 3:
        function = 3;
        break;

      case 4:
        function = 4;
        break;

      default:
        break;
    }

    return function;
  }  

  /**
   * Turns a file-order index into the row's current table position by looking up its Integer key.
   */
  private final int getModelRowIndex(int vIndex) {
    return groupTable.getRowIndexFor(rowID[vIndex]);
  }

  /**
   * Turns a table position back into a file-order index by finding the row key among rowID.
   */
  private final int getVirtualRowIndex(int mIndex) {
    int rc = 0;
    Object oID = groupTable.getRowIdAtIndex(mIndex);

    for(int i=0; i<rowID.length; i++) {
      // The keys are compared by identity, so a match needs the same Integer objects stored in
      // populateTableInfo.
      if(oID == rowID[i]) {
        rc = i;
        break;
      }
    }

    // A position whose key isn't found returns 0, the first filter in the file.
    return rc;
  }
  /**
   * One row's context menu items; each item's command starts with "index:" so actionPerformed
   * knows which row was clicked. As an inner class it reads the resource bundle and groupTable
   * from the enclosing panel.
   */
  private class PopupMenuItemSet {
     JMenuItem add_MI = null;
     JMenuItem update_MI = null;
     JMenuItem skip_MI = null;
     JMenuItem clear_MI = null;
     Integer   rowID = null;
     int       rowIndex = 0;
     /**
      * Prefix of every command for this row, e.g. "3:" for file-order index 3.
      */
     String    rowPrefix = null;

     PopupMenuItemSet(TWGFilterImportDialogPanel importPanel, TWGTable groupTab, Integer rowID, int rowIndex,
                      boolean createAdd, boolean createUpdate, boolean createSkip, boolean createClear) {

      this.rowID = rowID;
      this.rowIndex = rowIndex;
      // The prefix uses the file-order index, not the row key, though both hold the same number.
      rowPrefix = rowIndex + ":";

      if(createAdd) {
        add_MI = new JMenuItem(NLSUtilities.getNLSString(getConsoleResourcesBundleName(),
                                                         getConsoleResources(),
                                                         "gip_Add_PUMenuItem"));
        // The command joins the row prefix and the resource key, and getActionTypeFromAction
        // splits it again at the first colon.
        add_MI.setActionCommand(rowPrefix + "gip_Add_PUMenuItem");
        add_MI.addActionListener(importPanel);
        add_MI.setEnabled(false);
        // The item is attached to the row by its Integer key, so it stays with the row when the
        // table is sorted.
        groupTab.addPopupItemToRow(add_MI, rowID);
      }

      if(createUpdate) {
        update_MI = new JMenuItem(NLSUtilities.getNLSString(getConsoleResourcesBundleName(),
                                                            getConsoleResources(),
                                                            "gip_Update_PUMenuItem"));
        update_MI.setActionCommand(rowPrefix + "gip_Update_PUMenuItem");
        update_MI.addActionListener(importPanel);
        update_MI.setEnabled(false);
        groupTab.addPopupItemToRow(update_MI, rowID);
      }

      if(createSkip) {
        skip_MI = new JMenuItem(NLSUtilities.getNLSString(getConsoleResourcesBundleName(),
                                                          getConsoleResources(),
                                                          "gip_Skip_PUMenuItem"));
        skip_MI.setActionCommand(rowPrefix + "gip_Skip_PUMenuItem");
        skip_MI.addActionListener(importPanel);
        skip_MI.setEnabled(false);
        groupTab.addPopupItemToRow(skip_MI, rowID);
      }

      if(createClear) {
        clear_MI = new JMenuItem(NLSUtilities.getNLSString(getConsoleResourcesBundleName(),
                                                            getConsoleResources(),
                                                            "gip_Clear_PUMenuItem"));
        clear_MI.setActionCommand(rowPrefix + "gip_Clear_PUMenuItem");
        clear_MI.addActionListener(importPanel);
        clear_MI.setEnabled(false);
        groupTab.addPopupItemToRow(clear_MI, rowID);
      }
    }

/**
*<BR>
* Removes this row's Popup menu items from the table.<BR>
* <BR>
*
*/
    void detachFromMenu() {
      if(add_MI != null) {
        // Uses the enclosing panel's groupTable rather than the table passed to the constructor;
        // each detached item is set to null so a second call does nothing.
        groupTable.removePopupItemFromRow(add_MI, rowID);
        add_MI = null;
      }

      if(update_MI != null) {
        groupTable.removePopupItemFromRow(update_MI, rowID);
        update_MI = null;
      }

      if(skip_MI != null) {
        groupTable.removePopupItemFromRow(skip_MI, rowID);
        skip_MI = null;
      }

      if(clear_MI != null) {
        groupTable.removePopupItemFromRow(clear_MI, rowID);
        clear_MI = null;
      }
    } 

/**
*<BR>
* Enable/disable the context menu items.<BR>
*
* @param enableAdd    Enable/Disable state of the add context menu item.
* @param enableUpdate Enable/Disable state of the update context menu item.
* @param enableSkip   Enable/Disable state of the skip context menu item.
* @param enableClear  Enable/Disable state of the clear context menu item.
*/
    void enablePopup(boolean enableAdd, boolean enableUpdate, boolean enableSkip, boolean enableClear) {
      // Items never created for this row are skipped, so a non-duplicate row ignores the update
      // flag.
      if(add_MI != null)
        add_MI.setEnabled(enableAdd);
      if(update_MI != null)
        update_MI.setEnabled(enableUpdate);
      if(skip_MI != null) 
        skip_MI.setEnabled(enableSkip);
      if(clear_MI != null) 
        clear_MI.setEnabled(enableClear);
    }

    /**
     * Sets one item by action type 1 to 4; any other type changes nothing.
     */
    void enablePopup(int menuType, boolean newState) {
      switch(menuType) {
        case 1:
          add_MI.setEnabled(newState);
          break;

        case 2:
          update_MI.setEnabled(newState);
          break;

        case 3:
          skip_MI.setEnabled(newState);
          break;

        case 4:
          clear_MI.setEnabled(newState);
          break;

        default:
          break;
      }
    }

    /**
     * Sets all four items to one state through the null-checked four-argument form.
     */
    void enablePopup(boolean newState) {
      enablePopup(newState, newState, newState, newState);
    }
  } 

  /**
  *<BR>
  * Compute the disposition string value.<BR>
  *
  * @param index  Index of the filter group to scan.
  *
  * @return  String  Descriptive disposition string.
  */
  private String formatDisposition(int index) {
    String result = null;

    // Duplicates get the existing group's title appended after a colon and three spaces; other
    // dispositions show only their label.
    result = getDispositionAsString(gsDisposition[index]);

    //If its a duplicate, display the title
    if(gsDisposition[index] == 3)
    {
      result += (":   " + gsTitleDuplicate[index]);
    }

    return result;
  }

   /**
*<BR>
* Getter routine<BR>
*
* @return TWGImportExport.TWGFilterImportExportTOC File ViewToC of
*         filter import/export file.
*/
  public TWGFilterImportExportTOC getFileTOC() {
    // The TOC from the last analysis, or null before setAnalysisResultData has run.
    return fileTOC; 
  }
}
