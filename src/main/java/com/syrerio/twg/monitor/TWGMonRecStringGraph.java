package com.syrerio.twg.monitor;

import com.syrerio.twg.console.NLSUtilities;
import com.syrerio.twg.console.TWGMainGUI;
import com.syrerio.twg.guilibs.ImageLabel;
import com.syrerio.twg.guilibs.TWGButtonPanel;
import com.syrerio.twg.guilibs.TWGOptionPane;
import com.syrerio.twg.guilibs.TWGTable;
import com.syrerio.twg.guilibs.TWGTableModel;
import com.syrerio.twg.guilibs.WindowAttributeEvent;
import com.syrerio.twg.guilibs.WindowAttributeListener;
import com.syrerio.twg.guilibs.WindowAttributes;
import com.syrerio.twg.log.TWGOutput;
import com.syrerio.twg.log.TWGRas;
import com.syrerio.uif.controls.UFFrame;
import com.syrerio.uif.core.UFImageLoader;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.LayoutManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.TimeZone;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Table representation of the values of the recorded string variables.
 *
 */
public class TWGMonRecStringGraph extends UFFrame implements ActionListener,
                                                             ListSelectionListener,
                                                             WindowAttributeListener
{
  private Locale                     ivLocale       = null;
  private TWGMonAttributePath        ivProgramPath  = null;
  private String                     ivDisplayPath  = null;
  private long                       ivSystemId     = 0L;
  private long                       ivStartTime    = 0L;
  private String[]                   ivData         = null;
  private long[]                     ivDataTimes    = null;
  private long                       ivNumPoints    = 0L;
  private boolean                    serializeRequests = false;


  private ResourceBundle             dialogResources  = null;
  private static String              dialogResourcesBundleName
    = "com.syrerio.twg.monitor.TWGMonitorResources";
  private ResourceBundle             generalResources = null;
  private static final String        generalResourcesBundleName
    = "com.syrerio.twg.guilibs.GeneralResources";

  private JScrollPane    scrollPane      = null;
  private JScrollPane    tableScrollPane = null;
  private JPanel         clientPanel     = null;
  private JPanel         mainPanel       = null;
  private JPanel         graphPanel      = null;
  private TWGButtonPanel buttonPanel     = null;

  private ImageLabel     titleLbl        = null;
  private JButton        closeBtn        = null;
  private JButton        refreshBtn      = null;
  private TWGTable       ivGraphTable    = null;
  private long           ivStopTime      = 0L;
  private long           ivDataRate      = 0L;

  private static final ImageIcon RECORDING_ICON
    = new ImageIcon(UFImageLoader.getImage(new String("/com/syrerio/twg/monitor/images/recnpr16.gif")));

  /**
   * Table graph constructor. Constructs a dialog to display a table of recorded data values.
   *
   *
   * @param locale The current locale.
   * @param title The title of this dialog.
   * @param programPath The string association key for this data in the calling dialog.
   * @param displayPath The full path to the recorded data raw attribute.
   * @param systemId id for the (unique) system the recording was started on
   * @param startTime the requested start time for the data.
   * @param keys an ordered array of timestamps for which a data point has been returned.
   * @param data an array of data points.
   * @param numPoints the maximum number of points to return while making the request.
   * @param serializeRequests whether requests should be serialized.
   */
  public TWGMonRecStringGraph(Locale locale,
                              String title,
                              TWGMonAttributePath programPath,
                              String displayPath,
                              long systemId,
                              long startTime,
                              long[] keys,
                              String[] data,
                              long numPoints,
                              boolean serializeRequests)
  {
    super(title,true);
    if ( TWGRas.isDebugEnabled(512L) )
    {
      TWGRas.entry(512L,
                   "Entering TWGMonRecStringGraph.TWGMonRecStringGraph");
    }

    ivLocale = locale;
    ivProgramPath = programPath;
    ivDisplayPath = displayPath;
    ivSystemId = systemId;
    ivStartTime = startTime;
    ivDataTimes = keys;
    ivData = data;
    ivNumPoints = numPoints;
    this.serializeRequests = serializeRequests;

    // Resource bundles use the default locale, while dates use the locale passed in, so text and
    // dates can differ in language.
    dialogResources  = ResourceBundle.getBundle(dialogResourcesBundleName,
                                                Locale.getDefault());
    generalResources = ResourceBundle.getBundle(generalResourcesBundleName,
                                                Locale.getDefault());

    setIconImage(RECORDING_ICON.getImage());
    buildDialog();

    // Listen for console attribute changes (colors)
    TWGMainGUI.getMainConsole().addWindowAttributeChangeListener(this);

    // Centering comes after buildDialog so the frame size is already known.
    center();

    // give focus to default button (refresh)
    refreshBtn.requestFocus();

    if ( TWGRas.isDebugEnabled(512L) )
    {
      TWGRas.exit(512L,
                  "Exiting TWGMonRecStringGraph.TWGMonRecStringGraph");
    }
  }

  /**
   * Pack the UI components.
   */
  protected void updateComponentPaneUI()
  {
    // Packing first lets the parent update work on the laid-out size.
    pack();
    super.updateComponentPaneUI();
  }

  /**
   * Catch the dispose of this window.  Dispose of it.
   * @param evt The event.
   */
   public void windowClosing(WindowEvent evt)
   {
    // Closing the window runs the same shutdown as the Close button.
    pShutdown();
   }

  /**
   * Build the dialog.
   */
  protected void buildDialog()
  {
    if ( TWGRas.isDebugEnabled(512L) )
    {
      TWGRas.entry(512L,
                   "Entering TWGMonRecStringGraph.buildDialog");
    }

    // set layout manager
    getContentPane().setLayout(new BorderLayout());

    // create content pane and set its layout manager
    clientPanel = new ClientPanel(new BorderLayout());

    // create title label
    titleLbl = new ImageLabel(ivDisplayPath);
    titleLbl.getAccessibleContext()
      .setAccessibleDescription(NLSUtilities.getNLSString(dialogResourcesBundleName,
                                                          dialogResources,
                                                          "RecordDialog.GraphHeaderLabelAccessibleDesc"));
    titleLbl.setToolTipText(ivDisplayPath);
    titleLbl.setFont(NLSUtilities.getBoldFont());
    clientPanel.add(titleLbl,BorderLayout.NORTH);

    String columnHeaders[] =
      { NLSUtilities.getNLSString(dialogResourcesBundleName, dialogResources,
                                  "RecordDialog.Time"),
        NLSUtilities.getNLSString(dialogResourcesBundleName, dialogResources,
                                  "RecordDialog.Data") };
    // One row is built per timestamp; an empty key array gives an empty table, and data must hold
    // at least as many entries as keys.
    String initData[][] = new String[ivDataTimes.length][2];

    DateFormat df = DateFormat.getDateTimeInstance(DateFormat.LONG,
                                                   DateFormat.LONG, ivLocale);
    df.setTimeZone(TimeZone.getDefault());
    for( int i=0; i < ivDataTimes.length; i++ )
    {
      // Timestamps are epoch milliseconds, shown as a long date and time in the given locale and
      // the default time zone.
      initData[i][0] = df.format(new Date(ivDataTimes[i]));
      initData[i][1] = ivData[i];
      if( TWGRas.isDebugEnabled(512L) )
      {
        TWGRas.debug(512L,
                     "TWGMonRecStringGraph.buildDialog: TableData: index = "
                     + i+ "timestamp ="+ initData[i][0] +
                     " data ="+ initData[i][1]);
      }
    }

    ivGraphTable = new TWGTable(initData, columnHeaders);
    // The table's accessible name is the title label text, which is the display path.
    ivGraphTable.getAccessibleContext().setAccessibleName(titleLbl.getText());
    ivGraphTable.getAccessibleContext()
      .setAccessibleDescription(NLSUtilities.getNLSString(dialogResourcesBundleName,
                                                          dialogResources,
                                                          "RecordDialog.GraphTableAccessibleDesc"));
    TWGTableModel model = (TWGTableModel)ivGraphTable.getModel();

    ivGraphTable.setShowGrid(true);
    ivGraphTable.setAutoResizeMode(TWGTable.AUTO_RESIZE_OFF);
    ivGraphTable.lockTable();
    ivGraphTable.setColumnSelectionAllowed(false);

    //adjust the columns to make all column header info fit
    int index = 0;
    String colName;

    for (index = 0; index < ivGraphTable.getColumnCount(); index++)
    {
      int colCurrentSize = ivGraphTable.getColumn(ivGraphTable.getColumnName(index)).getWidth();
      // A 10-pixel margin is added to the fitted width, and a column never shrinks. For example, a
      // column 75 wide whose content needs 120 becomes 130.
      int colDesiredSize = ivGraphTable.getColumnSizeToFitAll(index) + 10;
      colName = ivGraphTable.getColumnName(index);
      int colNewSize = Math.max(colCurrentSize, colDesiredSize);
      ivGraphTable.getColumn(colName).setWidth(colNewSize);

    }
    ivGraphTable.sizeColumnsToFit(TWGTable.AUTO_RESIZE_OFF);

    for (index = 0; index < columnHeaders.length; index++)
    {
      ivGraphTable.setColumnUserSortable(true, columnHeaders[index]);
    }

    //Allow for single row selection.
    ivGraphTable.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    ivGraphTable.getSelectionModel().addListSelectionListener(this);

    // The viewport copies the table's accessible name and description, so screen readers announce
    // the same text for both.
    tableScrollPane = ivGraphTable.getScrollableView();
    tableScrollPane.getViewport().getAccessibleContext().setAccessibleName(ivGraphTable.getAccessibleContext().getAccessibleName());
    tableScrollPane.getViewport().getAccessibleContext().setAccessibleDescription(ivGraphTable.getAccessibleContext().getAccessibleDescription());

    // create main panel respresentation of info in this dialog
    graphPanel = new JPanel(new BorderLayout());

    graphPanel.add(tableScrollPane, BorderLayout.CENTER);
    mainPanel = new JPanel(new BorderLayout());
    mainPanel.add(graphPanel, BorderLayout.CENTER);
    clientPanel.add(BorderLayout.CENTER, mainPanel);

    // now create navigation/action buttons
    String refreshBtnText =
      NLSUtilities.getNLSString(dialogResourcesBundleName, dialogResources,
                                "RecordDialog.RefreshTable");
    String closeBtnText =
      NLSUtilities.getNLSString(dialogResourcesBundleName,
                                dialogResources, "RecordDialog.Close");

    refreshBtn = new JButton(refreshBtnText);  // default
    refreshBtn.getAccessibleContext()
      .setAccessibleDescription(NLSUtilities.getNLSString(generalResourcesBundleName,
                                                          generalResources,
                                                          "RefreshMenuItemAccessibleDesc"));

    closeBtn   = new JButton(closeBtnText);
    closeBtn.getAccessibleContext()
      .setAccessibleDescription(NLSUtilities.getNLSString(generalResourcesBundleName,
                                                          generalResources,
                                                          "CloseButtonAccessibleDesc"));

    JButton buttons[] = {refreshBtn, closeBtn};
    buttonPanel = new TWGButtonPanel(buttons);
    // The button panel takes its look from menus.
    buttonPanel.setClassToImitate(JMenu.class);

    clientPanel.add(BorderLayout.SOUTH, buttonPanel);

    scrollPane = new JScrollPane(clientPanel);
    getContentPane().add(scrollPane, BorderLayout.CENTER);

    // prepare for action
    refreshBtn.setActionCommand("refresh");
    closeBtn.setActionCommand("close");

    refreshBtn.addActionListener(this);
    closeBtn.addActionListener(this);

    // Colors are applied last because updateWithNewAttributes reads the panels, table header and
    // viewport, which must already exist.
    updateWithNewAttributes(TWGMainGUI.getMainConsole().getWindowAttributes());

    if ( TWGRas.isDebugEnabled(512L) ) {
      TWGRas.exit(512L,
              "Exiting TWGMonRecStringGraph.buildDialog");
    }
  }

  /**
   * Does the actual shutting down of the dialog.
   */
  private void pShutdown()
  {
    // The frame is hidden and unmanaged before its parts are torn down, and it is disposed only
    // after cleanup.
    setVisible(false);
    // Unmanaging comes after hiding and before cleanup, while the components still exist.
    makeUnmanaged();

    // Cleanup must run only once: it sets these fields to null, so a second run would hit a null
    // field.
    pCleanUp();
    dispose();
  }

  /**
   * Clean things up.
   */
  private void pCleanUp()
  {
    // Stop listening for window attribute changes (colors)
    TWGMainGUI.getMainConsole().removeWindowAttributeChangeListener(this);

    refreshBtn.removeActionListener(this);
    closeBtn.removeActionListener(this);
    // valueChanged does nothing, but the listener is removed here along with the button listeners
    // added in buildDialog.
    ivGraphTable.getSelectionModel().removeListSelectionListener(this);

    getContentPane().removeAll();
    scrollPane.removeAll();
    scrollPane = null;
    clientPanel.removeAll();
    clientPanel = null;
    mainPanel.removeAll();
    mainPanel = null;
    graphPanel.removeAll();
    graphPanel = null;
    buttonPanel.removeAll();
    buttonPanel = null;
    // The table cleanup runs before the field is cleared, because it needs the table.
    ivGraphTable.tableCleanup();
    ivGraphTable = null;

    dialogResources = null;
    refreshBtn = null;
    closeBtn = null;
    ivLocale = null;
  }

  /**
   * Handle the various buttons.
   *
   *
   * @param e ActionEvent - which button was pressed
   */
  public void actionPerformed(ActionEvent e)
  {
    String command = e.getActionCommand();
    // The action commands set in buildDialog pick the handler; any other command is ignored.
    if(command.equals("refresh"))
    {
       getRecordData();
    }
    else if(command.equals("close"))
    {
       pShutdown();
    }
  }

  /**
   * Recieves indication that the selection is changing.
   *
   *
   * @param e ListSelectionEvent Specifies selected items in a list
   */
  public void valueChanged(ListSelectionEvent e)
  {
  }

  /**
   * Remove the given row from the table.
   *
   */
  private void removeRow(int rowID)
  {
    ((TWGTableModel)ivGraphTable.getModel()).removeRow(rowID);
  }

  /**
   * Refreshes the table with the recorded timestamps and data.
   */
  private void getRecordData()
  {
    if ( TWGRas.isDebugEnabled(512L) ) {
      TWGRas.entry(512L,
              "Entering TWGMonRecStringGraph.getRecordData");
    }

    // A refresh repeats the request with the stored system, path, time range and point limit.
    TWGMonRecordedData recData = TWGMonRecLaunchGraph.getRecordedData(ivSystemId, 
        ivProgramPath, ivStartTime, ivStopTime, ivNumPoints, serializeRequests);

    TWGMonRecordedInfo recInfo = (recData != null ? recData.getRecInfo() : null);
    // If either the data or its info is missing, only an error message is shown and the table
    // stays as it was.
    if ( (recData == null) || (recInfo == null) )
    {
      TWGOutput.println("Data not yet available");
      // pop up a window telling user that the data is not available
      TWGOptionPane.showMessageDialog(this,
                                      NLSUtilities.getNLSString(dialogResourcesBundleName, 
                                                                dialogResources,
                                                                "RecordDialog.GraphDataError"),
                                      NLSUtilities.getNLSString(dialogResourcesBundleName, 
                                                                dialogResources,
                                                                "RecordDialog.GraphDataErrorTitle"),
                                      JOptionPane.ERROR_MESSAGE);
      if ( TWGRas.isDebugEnabled(512L) ) {
          TWGRas.exit(512L,
                  "Exiting TWGMonRecStringGraph.getRecordData");
      }
      return;
    }

    // Get recorded data times from record data response
    ivDataTimes = recData.getAllKeys();

    // Title text built from the path, resource name and description (not applied to the window)
    String title = recInfo.getDescription();
    StringBuffer displayTitle = new StringBuffer();
    displayTitle.append(ivDisplayPath.toString());
    displayTitle.append("[");
    displayTitle.append(recInfo.getMoidName());
    displayTitle.append("]");
    displayTitle.append("[");
    displayTitle.append(title);
    displayTitle.append("]");
    displayTitle.toString();

    int dataType = recData.getDataType();
    
    // Only data type 2 (string data) rebuilds the rows; for any other type the table keeps its
    // previous rows.
    switch(dataType) {
    case 2:
      ivData = new String[recData.getPointCount()];
      for (int i=0; i<recData.getPointCount(); i++) {
        // Each point is looked up by its timestamp key, so key i and data entry i always describe
        // the same sample; the key array needs at least getPointCount() entries.
        ivData[i] = recData.getPoint(ivDataTimes[i]).getStringData();
      }

      TWGTableModel model = (TWGTableModel)ivGraphTable.getModel();
      int totalRows = 0;

      // set the new number of rows
      model.setNumRows(totalRows);
      // set the model into the table
      ivGraphTable.setModel(model);
      model = (TWGTableModel)ivGraphTable.getModel();
      String rowData[] = new String[2];

      //Put the row info into the table
      DateFormat df = DateFormat.getDateTimeInstance(DateFormat.LONG, 
                                                     DateFormat.LONG,
                                                     ivLocale);
      df.setTimeZone(TimeZone.getDefault());
      // The row count follows the key array while ivData is sized from getPointCount(), so both
      // must have the same length for every row to get a data value.
      for ( int i = 0; i < ivDataTimes.length; i++ )
      {
        rowData[0] = df.format(new Date(ivDataTimes[i]));
        rowData[1] = ivData[i];
          
        // The model is locked while each row is added, so no other code synchronized on it sees a
        // partly built row.
        synchronized (model)
        {
          model.addRow(rowData);
        }
      }

      // set the model into the table
      ivGraphTable.setModel(model);

      // must check if any column needs to be wider than its header
      int index = 0;
      String colName;
      for (index = 0; index < ivGraphTable.getColumnCount(); index++)
      {
        int colCurrentSize = ivGraphTable.getColumn(ivGraphTable.getColumnName(index)).getWidth();
        int colDesiredSize = ivGraphTable.getColumnSizeToFitAll(index) + 10;
        colName = ivGraphTable.getColumnName(index);
        ivGraphTable.getColumn(colName).setWidth(Math.max(colCurrentSize, colDesiredSize));
      }
      ivGraphTable.sizeColumnsToFit(TWGTable.AUTO_RESIZE_OFF);

      break;
    }

    if ( TWGRas.isDebugEnabled(512L) ) {
      TWGRas.exit(512L,
                  "Exiting TWGMonRecStringGraph.getRecordData");
    }
  }

  /**
   * Called when a window attribute changes.
   *
   *
   * @param windowAttributeEvent - The attribute which changed.
   */
  public void windowAttributesChanged(WindowAttributeEvent windowAttributeEvent)
  {
    updateWithNewAttributes(windowAttributeEvent.getWindowAttributes());
  }

  /**
   * Update the GUI colors.
   *
   *
   * @param wa The new colors.
   */
  public void updateWithNewAttributes(WindowAttributes wa)
  {
    JComponent compArr[] = new JComponent[1];
    compArr[0] = mainPanel;
    ImageLabel labelArr[] = new ImageLabel[1];
    labelArr[0] = titleLbl;
    JComponent viewportArr[] = new JComponent[3];
    viewportArr[0] = graphPanel;
    viewportArr[1] = ivGraphTable.getTableHeader();
    viewportArr[2] = (JComponent)tableScrollPane.getViewport();
    // Each array gets a different kind of coloring: plain panel, label, and viewport-style parts.
    wa.applyColors(compArr, labelArr, viewportArr);
  }

  private class ClientPanel extends JPanel
  {
   /**
    * Constructor for the class.
    *
    * @param lm LayoutManager - for the layout of this container
    */
   public ClientPanel (LayoutManager lm)
   {
	super (lm);
   }

   /**
    * This method returns the minimum size of the component.
    *
    * @return Dimension - the minimum size of the component
    */
   public Dimension getMinimumSize ()
   {
    // Size by plain font height: up to 20 gives 700x600, 21 to 30 gives 900x800, and above 30
    // gives 850x750.
    Dimension dim = new Dimension(700, 600);

    // Pick the size based on the height of the plain font.
    JLabel lbl = new JLabel();
    FontMetrics fm = lbl.getFontMetrics(NLSUtilities.getPlainFont());
    if(fm.getHeight() > 30)
    {
     dim = new Dimension(850, 750);
    }
    else if(fm.getHeight() > 20)
    {
    dim = new Dimension(900, 800);
    }
    return dim;
   }

  /**
   * This method returns the preferred size of the component.
   *
   * @return Dimension - the minimum size of the component
   */
   public Dimension getPreferredSize ()
   {
    // Preferred size equals minimum size, so pack() opens the frame at exactly that size.
    return getMinimumSize();
   }
 }

}
