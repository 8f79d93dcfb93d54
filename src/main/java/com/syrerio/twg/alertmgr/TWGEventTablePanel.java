/*
 * Shows the event log as a Swing table with a header label that counts the events, a right-click
 * menu (create filter, delete, find, export, print) and a details pane that is filled as rows are
 * selected. fillLog builds a fresh table from a complete list of partial events. addToLog appends
 * further waves to that list and rebuilds the model when the last wave arrives; both methods first
 * move onto the event dispatch thread. Each row's id is used as an index into loggedEvents, and
 * selection, export, filter creation and deletion all reach the underlying event that way. Full
 * events come from the server over the task frame's connection: synchronously for details and
 * filters, and asynchronously for deletes, whose completion handler coordinates with cleanup
 * through a shared lock and a pending counter.
 */
package com.syrerio.twg.alertmgr;

import com.syrerio.twg.console.NLSUtilities;
import com.syrerio.twg.console.TWGConsoleColor;
import com.syrerio.twg.console.TWGMainGUI;
import com.syrerio.twg.engine.TWGConFilter;
import com.syrerio.twg.engine.TWGConManagedObject;
import com.syrerio.twg.engine.TWGConObject;
import com.syrerio.twg.engine.TWGConTask;
import com.syrerio.twg.guilibs.DOMTreeBuilder;
import com.syrerio.twg.guilibs.ImageLabel;
import com.syrerio.twg.guilibs.TWGFileDialog;
import com.syrerio.twg.guilibs.TWGFileValidator;
import com.syrerio.twg.guilibs.TWGOptionPane;
import com.syrerio.twg.guilibs.TWGTable;
import com.syrerio.twg.guilibs.TWGTableModel;
import com.syrerio.twg.guilibs.UIDirectorTableUI;
import com.syrerio.twg.guilibs.WindowAttributeEvent;
import com.syrerio.twg.guilibs.WindowAttributeListener;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.CommandCompleteListener;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.libs.StringValueSet;
import com.syrerio.twg.libs.TWGEnvironment;
import com.syrerio.twg.libs.Vect;
import com.syrerio.twg.log.TWGRas;
import com.syrerio.uif.core.UFPrefGroup;
import com.syrerio.uif.core.UFPreference;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.TimeZone;
import java.util.Vector;

import javax.swing.DefaultListSelectionModel;
import javax.swing.JColorChooser;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.SAXException;

public final class TWGEventTablePanel extends JPanel implements WindowAttributeListener,
    TWGEventDialogListener, ActionListener, ListSelectionListener {
  /**
   * Size of tablecolumns and tablecolids, and of the column loops in loadTablePrefs; it must match
   * the nine columns the constructor defines and the nine values makeRow adds to each row.
   */
  private static final int NUMBER_OF_COLUMNS = 9;
  private static final Font boldFont = NLSUtilities.getBoldFont();


  /**
   * Runs the selection handling that valueChanged postponed for keyboard selection, once the timer
   * fires. It then drops the timer reference so the next key selection starts a fresh timer.
   */
  class DelayedKeySelectListener implements ActionListener {
    private ListSelectionEvent lse;
    
    public DelayedKeySelectListener(ListSelectionEvent evt) {
      lse = evt;
    }
    
    /**
     * Fires once after the 500 ms delay with the event captured when the timer was created, which
     * is the selection from the most recent key press.
     */
    public void actionPerformed(ActionEvent e) {
      processValueChanged(lse);
      resetTimer();
    }
  }
  /**
   * Components whose background the main GUI's window attributes recolour. The first slot is
   * switched from the placeholder scroll pane to the real table scroll pane in fillLog.
   */
  private JComponent[] waPanels;
  private JComponent[] waPanels2;
  /**
   * Labels passed alongside waPanels to applyColors; they hold only the header label.
   */
  private ImageLabel[] imageLabels;
  private ImageLabel hdrlabel;
  private JScrollPane tempscrollpane;

  /**
   * Event count shown in the header label. fillLog resets it to the list size and addToLog adds
   * each wave's size, so during waves it can run ahead of the rows in the table.
   */
  private int loggedEventsSize;
  /**
   * Every partial event loaded so far, in arrival order. Row ids index this list, so entries are
   * only ever appended, never removed, even when rows are deleted from the table.
   */
  private Vect loggedEvents;

  /**
   * Filter dialogs opened from the context menu. verifyOnClose asks each one whether the console
   * may close, and cleanup empties the list.
   */
  private Vector eventfilterdialogs = new Vector();

  /**
   * Table that keeps eventLogView's sort column and direction in step with what is shown, and
   * records whether the latest selection came from the keyboard or the mouse.
   */
  private class LogTable extends TWGTable {
    public LogTable(Vector dataVectors, Vector columnHeaders) {
      super(dataVectors, columnHeaders);
      // Without enabling these event masks, the processMouseEvent and processKeyEvent overrides
      // below would not be called for this component.
      enableEvents(AWTEvent.MOUSE_EVENT_MASK | AWTEvent.KEY_EVENT_MASK);
      setUI(new MyTableUI(this));  // repaints the focused cell when the table gains focus
    }
    
    /**
     * Sorts only when the view is not already sorted in this direction on this column. For
     * example, a second sort("DATECOL") right after the first finds direction true and column
     * DATECOL, so it does nothing and the details pane is not cleared again.
     */
    public void sort(Object colId) {
      // sort records direction true and revSort records false, so each method skips a call that
      // would repeat the current state.
      if (colId != null && (!eventLogView.getSortDirection() || !eventLogView.getSortCol().equals(colId.toString()))) {
        eventLogView.clearDetails();
        eventLogView.setSortCol(colId.toString());
        eventLogView.setSortDirection(true);
        super.sort(colId);
      }
    }
    
    /**
     * Mirror of sort for the opposite direction: it acts only if the view's direction is true or a
     * different column is recorded.
     */
    public void revSort(Object colId) {
      if (colId != null && (eventLogView.getSortDirection() || !eventLogView.getSortCol().equals(colId.toString()))) {
        eventLogView.clearDetails();
        eventLogView.setSortCol(colId.toString());
        eventLogView.setSortDirection(false);
        super.revSort(colId);
      }
    }

    /**
     * The flag is set before the event is dispatched, so a selection change caused by this click
     * already sees ivKeySelect as false when valueChanged runs.
     */
    public void processMouseEvent(MouseEvent e) {
      ivKeySelect = false;
      super.processMouseEvent(e);
    } // End processMouseEvent()
    
    /**
     * Marks the selection source as the keyboard before dispatch, so valueChanged delays the
     * detail fetch instead of running it on every key press.
     */
    public void processKeyEvent(KeyEvent e) {
      ivKeySelect = true;
      super.processKeyEvent(e);
    }
    
    /**
     * Writes the selected rows one at a time, creating a new export manager for each row's partial
     * event and calling it with the same file name each time; row ids map view rows back to
     * loggedEvents.
     */
    public void exportToCsvFile(String filename) {
      int[] selectedrowindexes = getSelectedRows();
      for (int i=0; i<selectedrowindexes.length; i++) {
        int selectedrowindex = selectedrowindexes[i];
        // The row id rather than the view index is used, so sorting the table does not change
        // which event is exported.
        int index = ((Integer)getRowIdAtIndex(selectedrowindex)).intValue();
        TWGPartialEvent partialEvent = (TWGPartialEvent)loggedEvents.elementAt(index);
        // The column header texts are handed over so the export can label its fields with the
        // localized names.
        TWGEventLogExportManager elem = new TWGEventLogExportManager(taskFrame.conn, partialEvent, tablecolumns);
        elem.exportToCSVFile(filename);
      }
    }
    
    /**
     * Builds one DOM document holding a root element with the generation time, title and locale,
     * plus one child element per selected event, and prints it to the file through DOMTreeBuilder.
     */
    public void exportToXMLFile(String filename) {
      int[] selectedrowindexes = getSelectedRows();
      Document doc = null;
      try {
        // The DOM implementation is created by reflection from its class name rather than through
        // a DocumentBuilderFactory.
        doc = (Document)Class.forName("org.apache.xerces.dom.DocumentImpl").newInstance();
      } catch (ClassNotFoundException cnfe) {
      } catch (InstantiationException e) {
        if (TWGRas.isTraceALERTS){
          TWGRas.debug(128L, "TWGEventEventTablePanel:exportToXMLFile():ClassNotFoundException! ", e); 
        }
      } catch (IllegalAccessException e) {
        if (TWGRas.isTraceALERTS){
          TWGRas.debug(128L, "TWGEventTablePanel:exportToXMLFile():IllegalAccessException! ", e); 
        }
      }
      // Root element. Each selected event's element is appended under it before the root itself is
      // attached to the document.
      Element evtLogMgrElement = doc.createElement("TWGEventLogExportMgr");
      // Timestamp uses the FULL date style and the MEDIUM time style in the default locale.
      DateFormat df = DateFormat.getDateTimeInstance(DateFormat.FULL, DateFormat.MEDIUM, Locale.getDefault());
      Date printDate = new Date();
      evtLogMgrElement.setAttribute("TimeGenerated", df.format(printDate));
      evtLogMgrElement.setAttribute("Title", TWGEventGUIServiceNode.getFromBundle("EventLogTaskTitle"));
      evtLogMgrElement.setAttribute("Locale", Locale.getDefault().toString());
      for (int i=0; i<selectedrowindexes.length; i++) {
        int selectedrowindex = selectedrowindexes[i];
        int index = ((Integer)getRowIdAtIndex(selectedrowindex)).intValue();
        TWGPartialEvent partialEvent = (TWGPartialEvent)loggedEvents.elementAt(index);
        TWGEventLogExportManager elem = new TWGEventLogExportManager(taskFrame.conn, partialEvent, tablecolumns);
        Element evtLogElement = elem.exportToXMLFile(doc);
        evtLogMgrElement.appendChild(evtLogElement);
      }
      doc.appendChild(evtLogMgrElement);
      DOMTreeBuilder db = new DOMTreeBuilder ();
      // The default locale is passed to the printer along with the document.
      db.printDOMTreeFile (doc, filename, Locale.getDefault());
    }

    /**
     * Builds the same event tree as the XML export, then renders it to HTML through an XSL
     * stylesheet. Transform and I/O failures are only logged, so the user gets no message.
     */
    public void exportToHTMLFile(String filename) {
      int[] selectedrowindexes = getSelectedRows();
      Document doc = null;
      try {
        doc = (Document)Class.forName("org.apache.xerces.dom.DocumentImpl").newInstance();
      } catch (ClassNotFoundException cnfe) {
      } catch (InstantiationException e) {
        if (TWGRas.isTraceALERTS){
          TWGRas.debug(128L, "TWGEventEventTablePanel:exportToHTMLFile():ClassNotFoundException! ", e); 
        }
      } catch (IllegalAccessException e) {
        if (TWGRas.isTraceALERTS){
          TWGRas.debug(128L, "TWGEventTablePanel:exportToHTMLFile():IllegalAccessException! ", e); 
        }
      }
      Element evtLogMgrElement = doc.createElement("TWGEventLogExportMgr");
      DateFormat df = DateFormat.getDateTimeInstance(DateFormat.FULL, DateFormat.MEDIUM, Locale.getDefault());
      Date printDate = new Date();
      evtLogMgrElement.setAttribute("TimeGenerated", df.format(printDate));
      evtLogMgrElement.setAttribute("Title", TWGEventGUIServiceNode.getFromBundle("EventLogTaskTitle"));
      evtLogMgrElement.setAttribute("Locale", Locale.getDefault().toString());
      for (int i=0; i<selectedrowindexes.length; i++) {
        int selectedrowindex = selectedrowindexes[i];
        int index = ((Integer)getRowIdAtIndex(selectedrowindex)).intValue();
        TWGPartialEvent partialEvent = (TWGPartialEvent)loggedEvents.elementAt(index);
        TWGEventLogExportManager elem = new TWGEventLogExportManager(taskFrame.conn, partialEvent, tablecolumns);
        Element evtLogElement = elem.exportToXMLFile(doc);
        evtLogMgrElement.appendChild(evtLogElement);
      }
      doc.appendChild(evtLogMgrElement);
      // The stylesheet is read from the environment's data directory under a fixed name.
      String xslFile = TWGEnvironment.getDataDirectory() + File.separator + "TWGEventLog.xsl";
      try {
        // Each of the four checked exceptions from the transform is caught and logged separately.
        TWGEventActionPlanManager.writeHTML(doc, xslFile, filename, Locale.getDefault());
      } catch (IOException ioe) {
        TWGRas.debug(128L, "IOException while writing html....." + ioe);
      } catch (SAXException se) {
        TWGRas.debug(128L, "SAXException while writing html....." + se);
      } catch (TransformerConfigurationException tce) {
        TWGRas.debug(128L, "Transformerconfigurationexception while writing html....." + tce);
      } catch (TransformerException te) {
        TWGRas.debug(128L, "Transformerexception while writing html....." + te);
			}
		}
  }

  /**
   * Column ids in table order. Used as the column identifiers of every table model this panel
   * builds.
   */
  private Vector colvec;
  /**
   * Localized header texts, parallel to tablecolids. commonTableCreation writes them onto the
   * columns, and the export managers use them as field labels.
   */
  private String[] tablecolumns;
  /**
   * Stable column ids. Preferences, colours and renderers look columns up by these ids, not by
   * header text.
   */
  private String[] tablecolids;
  private TWGEventLogView eventLogView;
  private TWGEventTaskFrame taskFrame;
  private JMenuItem deleteMenuItem;
  private JMenuItem findMenuItem;
  private JMenuItem eventscsvmenuitem;
  private JMenuItem eventsxmlmenuitem;
  private JMenuItem eventshtmlmenuitem;
  private JMenuItem printeventmenuitem;
  private JMenuItem printeventdetailsmenuitem;
  private JMenu exportMenu;
  private JMenu printMenu;
  private LogTable table;
  private DefaultListSelectionModel dlsm;
  private JScrollPane scrollpane;
  private JMenu createFilterMenu;
  /**
   * Filter property sets fetched once in the constructor. Each one supplies a title and class name
   * for a create-filter menu item.
   */
  private TWGEventManageProperties[] eventFilterProps;
  /**
   * Create-filter items kept so cleanup can detach this panel as their action listener.
   */
  private Vector createFilterMenuItems = null;
  /**
   * Delete requests still waiting for their completion callback. The list keeps them referenced
   * until CommandComplete removes them.
   */
  private Vector deleteEventCommands;
  /**
   * Short-style date format for the DATE column. The constructor widens a two-digit year to four
   * digits when the locale pattern has no yyyy.
   */
  private DateFormat dateformatter = DateFormat.getDateInstance(DateFormat.SHORT, TWGEventGUIServiceNode.getLocale());
  private DateFormat timeformatter = DateFormat.getTimeInstance(DateFormat.MEDIUM, TWGEventGUIServiceNode.getLocale());
  private String dateCol;
  private String timeCol;
  /**
   * Column ids shared with other classes through getCategoryColid and getSeverityColid; saved
   * colour preferences are keyed on them.
   */
  private static String categoryCol = "STATECOL";
  private static String severityCol = "SEVCOL";
  private String[] categoryStrings;
  private String[] sevStrings;
  /**
   * Per-column rendering colours, indexed by column position and kept in step with colMatches:
   * colMatches[c] element k is a cell text and colColors[c] element k is its colour. Being static,
   * they are shared by all panels and survive table rebuilds.
   */
  private static Vector[] colColors = new Vector[9];
  /**
   * Cell texts to match, parallel to colColors. A slot stays null until a colour is first set for
   * that column.
   */
  private static Vector[] colMatches = new Vector[9];

  /**
   * Colour preferences as loaded on the first table build. Rebuilds from addToLog reuse them
   * instead of loading again.
   */
  private Vector[] saveColorUserPrefs;
  private static final String MENU_EXPORTEVENTSCSV = "ExportEventsCSV";
  private static final String MENU_EXPORTEVENTSXML = "ExportEventsXML";
  private static final String MENU_EXPORTEVENTSHTML = "ExportEventsHTML";
  private static final String MENU_PRINTEVENTS = "PrintEvents";
  private static final String MENU_PRINTEVENTDETAILS = "PrintEventDetails";

  /**
   * Full event most recently fetched for the details pane.
   */
  private TWGEvent event;
  
  /**
   * Builds the header label and a placeholder scroll pane, defines the nine columns, sets up the
   * date and time formats and the selection model, and builds the create-filter menu. The real
   * table is built later by fillLog.
   */
  public TWGEventTablePanel(TWGEventLogView eventlogview) {
    setLayout(new BorderLayout());

    this.eventLogView = eventlogview;
    deleteEventCommands = new Vector();

    taskFrame = eventLogView.getEventTaskFrame();

    // Needed for the MenuAccessibleDesc template that supplies the accessible descriptions of the
    // submenus here and in fillLog.
    generalResources = ResourceBundle.getBundle(generalResourcesBundleName, Locale.getDefault());
    String[] tmparray = new String[1];
    String accessibleDescTemplate = NLSUtilities.getNLSString(
      generalResourcesBundleName, generalResources, "MenuAccessibleDesc"
    );

    hdrlabel = new ImageLabel();
    hdrlabel.setHorizontalAlignment(SwingConstants.CENTER);
    hdrlabel.setAlignmentX(JComponent.CENTER_ALIGNMENT);
    hdrlabel.setFont(boldFont);
    add(hdrlabel, BorderLayout.NORTH);

    JPanel temppanel = new JPanel();
    tempscrollpane = new JScrollPane(temppanel);
    add(tempscrollpane, BorderLayout.CENTER);

    // Registers for window attribute changes so windowAttributesChanged can recolour the panel.
    // cleanup removes this registration.
    taskFrame.getMainGUI().addWindowAttributeChangeListener(this);
    waPanels = new JComponent[1];
    waPanels[0] = tempscrollpane;
    imageLabels = new ImageLabel[1];
    imageLabels[0] = hdrlabel;
    waPanels2 = new JComponent[1];
    waPanels2[0] = temppanel;
    // Initial colouring covers the placeholder panel inside the scroll pane as well as the scroll
    // pane and header label.
    taskFrame.getMainGUI().getWindowAttributes().applyColors(waPanels, imageLabels, waPanels2);

    // j advances after each column, so the order of the blocks below fixes the column order, the
    // order of values makeRow must produce, and the default header and identifier order in
    // commonTableCreation.
    tablecolumns = new String[NUMBER_OF_COLUMNS];
    tablecolids = new String[NUMBER_OF_COLUMNS];
    colvec = new Vector();

    // Set up columns
    int j=0;

    tablecolumns[j] = TWGEventGUIServiceNode.getFromBundle("EventmgrDate");
    tablecolids[j] = "DATECOL";
    dateCol = tablecolids[j];
    colvec.addElement(tablecolids[j++]);

    tablecolumns[j] = TWGEventGUIServiceNode.getFromBundle("EventmgrTime");
    tablecolids[j] = "TIMECOL";
    timeCol = tablecolids[j];
    colvec.addElement(tablecolids[j++]);

    tablecolumns[j] = TWGEventGUIServiceNode.getFromBundle("EventmgrEventType");
    tablecolids[j] = "TYPECOL";
    colvec.addElement(tablecolids[j++]);

    tablecolumns[j] = TWGEventGUIServiceNode.getFromBundle("EventmgrEventText");
    tablecolids[j] = "TEXTCOL";
    colvec.addElement(tablecolids[j++]);

    tablecolumns[j] = TWGEventGUIServiceNode.getFromBundle("EventmgrManagedObj");
    tablecolids[j] = "MOCOL";
    colvec.addElement(tablecolids[j++]);

    tablecolumns[j] = TWGEventGUIServiceNode.getFromBundle("EventmgrSeverity");
    tablecolids[j] = severityCol;
    colvec.addElement(tablecolids[j++]);

    tablecolumns[j] = TWGEventGUIServiceNode.getFromBundle("EventmgrState");
    tablecolids[j] = categoryCol;
    colvec.addElement(tablecolids[j++]);

    tablecolumns[j] = TWGEventGUIServiceNode.getFromBundle("EventmgrGroupName");
    tablecolids[j] = "GOCOL";
    colvec.addElement(tablecolids[j++]);

    tablecolumns[j] = TWGEventGUIServiceNode.getFromBundle("EventmgrSenderName");
    tablecolids[j] = "SENDERNAMECOL";
    colvec.addElement(tablecolids[j++]);

    // Header text has the form "<Events> (count)  -  <last X> n unit". It starts at 0 until
    // fillLog supplies the real count.
    hdrlabel.setText(TWGEventGUIServiceNode.getFromBundle("EventmgrEvents") + " (" 
                     + 0 + ")  -  " + TWGEventGUIServiceNode.getFromBundle("EventmgrLastXTime1") + " "
                     + eventLogView.getLastNTime() + " " + eventLogView.getLastNUnit());
    hdrlabel.getAccessibleContext().setAccessibleDescription(
      TWGEventGUIServiceNode.getFromBundle("EventmgrEventsTableLabelAccessibleDesc")
    );

    // Only a SimpleDateFormat exposes a pattern that can be edited; any other DateFormat is used
    // as is.
    if (dateformatter instanceof SimpleDateFormat) {
      String fmt = ((SimpleDateFormat)dateformatter).toPattern();
      if (fmt.indexOf("yyyy") == -1) {
        int index = fmt.indexOf("yy");
        // No four-digit year in this locale's pattern, so widen the two-digit one
        if (index != -1) {
          // Inserts "yy" after the first y of the two-digit year. For example, the pattern M/d/yy
          // has "yy" at index 4, so it becomes "M/d/y" + "yy" + "y" = "M/d/yyyy".
          fmt = fmt.substring(0,index+1) + "yy" + fmt.substring(index+1);
          ((SimpleDateFormat)dateformatter).applyPattern(fmt);
        }
      }
    }
    // Both formatters render event timestamps in the JVM's default time zone.
    dateformatter.setTimeZone(TimeZone.getDefault());
    timeformatter.setTimeZone(TimeZone.getDefault());

    // One selection model is created here and installed on every table fillLog builds, so this
    // panel stays its only listener across rebuilds.
    dlsm = new DefaultListSelectionModel();
    dlsm.addListSelectionListener(this);

    // go ahead and fetch the event filter property objects here
    eventFilterProps = TWGEventGUIServiceNode.getEventFilterProperties();

    createFilterMenu = new JMenu(TWGEventGUIServiceNode.getFromBundle("EventmgrCreate"));
    tmparray[0] = createFilterMenu.getText();
    createFilterMenu.getAccessibleContext().setAccessibleDescription(
      MessageFormat.format(accessibleDescTemplate, tmparray)
    );
    createFilterMenuItems = new Vector();
    // Create-filter items are added only when the event plan configuration task exists. Otherwise
    // the Create submenu stays empty.
    if (TWGConTask.getTask("Tivoli|Eventmgr|TWGEventPlanCfg") != null) {
      JMenuItem mi = null;
      for(int i=0; i<eventFilterProps.length; i++) {
        mi = new JMenuItem(eventFilterProps[i].getTitle());
        tmparray[0] = mi.getText();
        mi.getAccessibleContext().setAccessibleDescription(
          MessageFormat.format(TWGEventGUIServiceNode.getFromBundle("EventmgrCreateFilterAccessibleDesc"), tmparray)
        );
        // The command is "CREATEFILTER" followed by the filter class name. actionPerformed routes
        // on the prefix, and createFilter picks the property set whose class name ends the
        // command.
        mi.setActionCommand("CREATEFILTER" + eventFilterProps[i].getClassName());
        mi.addActionListener(this);
        createFilterMenu.add(mi);
        createFilterMenuItems.addElement(mi);
      }
    }
  }

  // Lets calling code set the preferred and minimum size of the panel.
  public void setSize(Dimension prefsize, Dimension minsize) {
    setPreferredSize(prefsize);
    setMinimumSize(minsize);
  }


  /**
   * Replaces the table with one built from loggedevents, which becomes the panel's event list. The
   * menus, renderers, sort state and selection model are installed anew each time.
   */
  public void fillLog(Vect loggedevents) {
    // When called off the event dispatch thread, the call is queued with invokeLater and this
    // method returns at once, before the table exists.
    if (!SwingUtilities.isEventDispatchThread()) {
      SwingUtilities.invokeLater(new LogFillerRunner(this, loggedevents));
      return;
    }

    String[] tmparray = new String[1];
    String accessibleDescTemplate = NLSUtilities.getNLSString(
      generalResourcesBundleName, generalResources, "MenuAccessibleDesc"
    );
    
    TWGEventGUIServiceNode.debug("fillLog()="+System.currentTimeMillis());
    // The list is kept by reference, and later waves from addToLog are appended to this same list.
    this.loggedEvents = loggedevents;
    loggedEventsSize = loggedEvents.size();
    hdrlabel.setText(TWGEventGUIServiceNode.getFromBundle("EventmgrEvents") + " (" 
                     + loggedEventsSize + ")  -  " + TWGEventGUIServiceNode.getFromBundle("EventmgrLastXTime1") + " "
                     + eventLogView.getLastNTime() + " " + eventLogView.getLastNUnit());

    // Lookup tables from severity and category codes to display text; makeRow indexes them with
    // each event's codes.
    sevStrings = new String[TWGEvent.getSeverityCount()];
    for (int i = 0; i < TWGBaseEvent.getSeverityCount(); i++)
      sevStrings[i] = TWGBaseEvent.toStringSeverity(i);

    categoryStrings = new String[TWGEvent.getCategoryCount()];
    for (int i = 0; i < TWGBaseEvent.getCategoryCount(); i++)
      categoryStrings[i] = TWGBaseEvent.toStringCategory(i);

    // This populates the vectors to be used in TWGTable to construct the data model
    Vector datavec = makeRow();

    // A new LogTable is created on every fill; the old one is dropped when its scroll pane is
    // removed further down.
    table = new LogTable(datavec, colvec);
    table.getAccessibleContext().setAccessibleName(hdrlabel.getText());

    tmparray[0] = TWGMainGUI.getProductInfo().getProductServerName();
    table.getAccessibleContext().setAccessibleDescription(
      MessageFormat.format(TWGEventGUIServiceNode.getFromBundle("EventmgrEventsTableAccessibleDesc"), tmparray)
    );
    // Lets the user hide columns. loadTablePrefs also hides any column missing from the saved
    // order.
    table.setUserCanHideColumns(true);
    table.setSelectionBackground(TWGConsoleColor.getTextHighlightColor());

    // Create contextual menu handlers
    table.addPopupItemToTable(createFilterMenu);

    deleteMenuItem = new JMenuItem(TWGEventGUIServiceNode.getFromBundle("EventmgrDelete"));
    deleteMenuItem.getAccessibleContext().setAccessibleDescription(
      TWGEventGUIServiceNode.getFromBundle("EventmgrDeleteAccessibleDesc")
    );
    deleteMenuItem.addActionListener(this);
    deleteMenuItem.setActionCommand("DELETEEVENT");
    table.addPopupItemToTable(deleteMenuItem);

    findMenuItem = new JMenuItem(TWGEventGUIServiceNode.getFromBundle("EventmgrFind"));
    findMenuItem.getAccessibleContext().setAccessibleDescription(
      TWGEventGUIServiceNode.getFromBundle("EventmgrFindAccessibleDesc")
    );
    findMenuItem.addActionListener(this);
    findMenuItem.setActionCommand("FIND");
    table.addPopupItemToTable(findMenuItem);

    exportMenu = new JMenu(TWGEventGUIServiceNode.getFromBundle("EventmgrExport"));
    tmparray[0] = exportMenu.getText();
    exportMenu.getAccessibleContext().setAccessibleDescription(
      MessageFormat.format(accessibleDescTemplate, tmparray)
    );

    // A JMenu created just above has no components, so the three export items are built and
    // attached on every fill.
    if (exportMenu.getMenuComponentCount() == 0) {
      eventscsvmenuitem = new JMenuItem(TWGEventGUIServiceNode.getFromBundle("miTEXT"));
      eventscsvmenuitem.getAccessibleContext().setAccessibleDescription(
        TWGEventGUIServiceNode.getFromBundle("miTEXTAccessibleDesc")
      );
      eventscsvmenuitem.setActionCommand(TWGEventTablePanel.MENU_EXPORTEVENTSCSV);
      eventscsvmenuitem.addActionListener(this);
      exportMenu.add(eventscsvmenuitem);

      eventsxmlmenuitem = new JMenuItem(TWGEventGUIServiceNode.getFromBundle("EventmgrXMLDoc"));
      eventsxmlmenuitem.getAccessibleContext().setAccessibleDescription(
        TWGEventGUIServiceNode.getFromBundle("EventmgrXMLDocAccessibleDesc")
      );
      eventsxmlmenuitem.setActionCommand(TWGEventTablePanel.MENU_EXPORTEVENTSXML);
      eventsxmlmenuitem.addActionListener(this);
      exportMenu.add(eventsxmlmenuitem);

      eventshtmlmenuitem = new JMenuItem(TWGEventGUIServiceNode.getFromBundle("EventmgrHTMLDoc"));
      eventshtmlmenuitem.getAccessibleContext().setAccessibleDescription(
        TWGEventGUIServiceNode.getFromBundle("EventmgrHTMLDocAccessibleDesc")
      );
      eventshtmlmenuitem.setActionCommand(TWGEventTablePanel.MENU_EXPORTEVENTSHTML);
      eventshtmlmenuitem.addActionListener(this);
      exportMenu.add(eventshtmlmenuitem);
    }
    table.addPopupItemToTable(exportMenu);

    printMenu = new JMenu(TWGEventGUIServiceNode.getFromBundle("EventmgrLogButtonPrint"));
    tmparray[0] = printMenu.getText();
    printMenu.getAccessibleContext().setAccessibleDescription(
      MessageFormat.format(accessibleDescTemplate, tmparray)
    );

    if (printMenu.getMenuComponentCount() == 0) {
      printeventmenuitem = new JMenuItem(TWGEventGUIServiceNode.getFromBundle("EventmgrEvents"));
      printeventmenuitem.getAccessibleContext().setAccessibleDescription(
        TWGEventGUIServiceNode.getFromBundle("EventmgrEventsAccessibleDesc")
      );
      printeventmenuitem.setActionCommand(TWGEventTablePanel.MENU_PRINTEVENTS);
      printeventmenuitem.addActionListener(this);
      printMenu.add(printeventmenuitem);

      printeventdetailsmenuitem = new JMenuItem(TWGEventGUIServiceNode.getFromBundle("EventmgrEventDetails"));
      printeventdetailsmenuitem.getAccessibleContext().setAccessibleDescription(
        TWGEventGUIServiceNode.getFromBundle("EventmgrEventDetailsAccessibleDesc")
      );
      printeventdetailsmenuitem.setActionCommand(TWGEventTablePanel.MENU_PRINTEVENTDETAILS);
      printeventdetailsmenuitem.addActionListener(this);
      printMenu.add(printeventdetailsmenuitem);
    }
    table.addPopupItemToTable(printMenu);

    // Passing true makes the first build load colour preferences from the view and cache them for
    // later rebuilds.
    commonTableCreation(true);

    // Setup primary and secondary sort criteria
    eventLogView.setSortCol(dateCol);
    // The view now records the date column with direction false, the state revSort sets, so a
    // later revSort on the date column is skipped as already applied.
    eventLogView.setSortDirection(false);

    // Reuses the panel's single selection model so valueChanged keeps receiving events from the
    // new table.
    table.setSelectionModel(dlsm);
    // On a refill the previous table's scroll pane is still in the panel and must be removed
    // before the new one is added.
    if (scrollpane != null)
      remove(scrollpane);
    // The scroll pane is the table's own scrollable view, not one created here.
    scrollpane = table.getScrollableView();
    scrollpane.getViewport().getAccessibleContext().setAccessibleName(hdrlabel.getText());

    tmparray[0] = TWGMainGUI.getProductInfo().getProductServerName();
    table.getAccessibleContext().setAccessibleDescription(
      MessageFormat.format(TWGEventGUIServiceNode.getFromBundle("EventmgrEventsTableAccessibleDesc"), tmparray)
    );

    // Set miminized scroll unit to 50 pixels down and 50 pixels horizontally
    JScrollBar scrollbar = scrollpane.getHorizontalScrollBar();
    // Each arrow click on either scroll bar moves the view by 50 pixels.
    scrollbar.setUnitIncrement(50);
    scrollbar = scrollpane.getVerticalScrollBar();
    scrollbar.setUnitIncrement(50);

    // Removing the placeholder has no effect after the first fill, because it is no longer a child
    // by then.
    remove(tempscrollpane);
    scrollpane.addMouseListener(table);
    add(scrollpane, BorderLayout.CENTER);

    // The recolour target becomes the new scroll pane, so later attribute changes colour the live
    // table.
    waPanels[0] = scrollpane;
    taskFrame.getMainGUI().getWindowAttributes().applyColors(waPanels, imageLabels, null);
    eventLogView.validate();

    TWGEventGUIServiceNode.debug("done fillLog()="+System.currentTimeMillis());
  }

  /**
   * Appends one wave of events to loggedEvents and refreshes the header count. Only when lastwave
   * is true is the table model rebuilt from the whole list.
   */
  public void addToLog(Vect loggedevents, boolean lastwave) {
    // Off the event dispatch thread the caller blocks in invokeAndWait until the wave is applied.
    // Interruption and errors in the callee are ignored.
    if (!SwingUtilities.isEventDispatchThread()) {
      try {
        SwingUtilities.invokeAndWait(new LogAdder(this, loggedevents, lastwave));
      } catch (InterruptedException e) {
      } catch (InvocationTargetException e2) { }
      return;
    }

    TWGEventGUIServiceNode.debug("start addToLog()="+System.currentTimeMillis());
    // Running total across waves. For example, a fill of 100 events followed by waves of 50 and 30
    // shows 150 and then 180, although the table still has 100 rows until the last wave.
    loggedEventsSize += loggedevents.size();
    hdrlabel.setText(TWGEventGUIServiceNode.getFromBundle("EventmgrEvents") + " (" 
                     + loggedEventsSize + ")  -  " + TWGEventGUIServiceNode.getFromBundle("EventmgrLastXTime1") + " "
                     + eventLogView.getLastNTime() + " " + eventLogView.getLastNUnit());

    TWGEventGUIServiceNode.debug("adding events to vector="+System.currentTimeMillis());
    // loggedEvents must already exist, which means fillLog must have run before the first wave is
    // added.
    for (int i=0; i<loggedevents.size(); i++) {
      loggedEvents.addElement(loggedevents.elementAt(i));
    }
    TWGEventGUIServiceNode.debug("done adding events to vector="+System.currentTimeMillis());

    // The table update is deferred until the last wave of events has arrived.
    if (!lastwave) {
      return;
    }

    // This populates the vectors to be used in TWGTable to construct the data model
    Vector datavec = makeRow();

    // Swapping only the model keeps the table, its menus and its selection model. The column setup
    // is lost, so commonTableCreation must run again.
    table.setModel(new TWGTableModel(datavec, colvec));
    // false reuses the cached colour preferences instead of loading them again.
    commonTableCreation(false);

    eventLogView.validate();

    TWGEventGUIServiceNode.debug("done addToLog()="+System.currentTimeMillis());
  }
  
  // called from fillLog() and addToLog()
  private Vector makeRow() {
    // Builds one row vector per logged event, in loggedEvents order, with values in tablecolids
    // order: date, time, type, text, managed object, severity, category, group, sender.
    TWGEventGUIServiceNode.debug("makeRow="+System.currentTimeMillis());
    Vector datavec = new Vector();
    
    // Row i is built from loggedEvents element i, which is why row ids can serve as indices into
    // loggedEvents.
    for (int i=0; i<loggedEvents.size(); i++) {
      Vector vec = new Vector();
      TWGPartialEvent event = (TWGPartialEvent)loggedEvents.elementAt(i);
      // The raw timestamp goes into both the date and time columns; DayRenderer and TimeRenderer
      // format it differently, and sorting uses the numeric value.
      vec.addElement(new Long(event.getDateAsLong()));
      vec.addElement(new Long(event.getDateAsLong()));

      // Only the first dot-separated part of the type is localized. For example,
      // "Storage.Disk.Full" becomes the localized family for "Storage" followed by ".Disk.Full",
      // once the trailing dot added by the loop is stripped.
      StringTokenizer st = new StringTokenizer(event.getType(), ".");
      String type = TWGPublishManager.getLocalizedFamily(Locale.getDefault(), (String)st.nextElement()) + ".";
      while (st.hasMoreElements())
        type += (String)st.nextElement() + ".";

      // after while loop, type will have a trailing '.'
      type = type.substring(0,type.length()-1);
      vec.addElement(type);

      vec.addElement(event.getText());

      TWGConManagedObject mo = null;
      // Prefers the live managed object's current name and falls back to the name stored in the
      // event, or to an empty string.
      if (TWGConObject.FindObject(event.getManagedObjectId()) instanceof TWGConManagedObject)
        mo = (TWGConManagedObject)TWGConObject.FindObject(event.getManagedObjectId());

      if (mo != null) {
        vec.addElement(mo.getName());
      } else {
        if (event.getManagedObjectName() != null)
          vec.addElement(event.getManagedObjectName());
        else
          vec.addElement("");
      }
      // Severity and category codes are looked up in the arrays built in fillLog, so each code
      // must fall within their range.
      vec.addElement(sevStrings[event.getSeverity()]);
      vec.addElement(categoryStrings[event.getCategory()]);

      // Group id 0 means no group. A non-zero id that does not resolve to a filter object also
      // shows as blank.
      long goid = event.getGroupId();
      if (goid == 0)
        vec.addElement("");
      else {
        TWGConFilter go = null;
        if (TWGConObject.FindObject(goid) instanceof TWGConFilter)
          go = (TWGConFilter)TWGConObject.FindObject(goid);
        if (go != null) {
          vec.addElement(go.getName());
        } else {
          vec.addElement("");
        }
      }

      // Null sender names become empty strings, so no cell holds null.
      if (event.getSenderName() != null)
        vec.addElement(event.getSenderName());
      else
        vec.addElement("");

      datavec.addElement(vec);
    }

    TWGEventGUIServiceNode.debug("done makeRow="+System.currentTimeMillis());
    return datavec;
  }

  /**
   * Restores column order, widths and visibility saved by saveTablePrefs. When no table exists
   * yet, only the view is revalidated.
   */
  public void loadTablePrefs(UFPrefGroup taskprefs) {
    if (this.table != null) {
      // Both preferences must be present; if either is missing, the table keeps its current
      // layout.
      UFPreference widths = taskprefs.getPreference("EventmgrColWide");
      UFPreference order = taskprefs.getPreference("EventmgrColOrder");

      // This is the code that brings in previous preferences that were saved from a prior console invocation
      if (widths != null && order != null) {
        // The two vectors are parallel: order_vec holds column ids and width_vec holds the
        // matching widths at the same positions.
        Vector width_vec = (Vector)widths.getPref("");
        Vector order_vec = (Vector)order.getPref("");
        StringValueSet hidden_ids = new StringValueSet();

        // Every column starts out in the hide set, and each column found in the saved order is
        // taken out of it.
        int i;
        for (i = 0; i < NUMBER_OF_COLUMNS; i++) {
          hidden_ids.InsertValue(tablecolids[i]);
        }

        DefaultTableColumnModel dtcm = (DefaultTableColumnModel)this.table.getColumnModel();
        // Moving column colid to position i builds the saved order from left to right. For
        // example, a saved order of [TEXTCOL, DATECOL] puts text first and date second, and the
        // other seven columns are hidden.
        for (i = 0; i < NUMBER_OF_COLUMNS && i < order_vec.size(); i++) {
          String colid = (String)order_vec.elementAt(i);

          // The column index is looked up again after each move, because earlier moves change the
          // positions.
          this.table.moveColumn(dtcm.getColumnIndex(colid), i);

          TableColumn tc = dtcm.getColumn(dtcm.getColumnIndex(colid));
          tc.setPreferredWidth(((Integer)width_vec.elementAt(i)).intValue());

          hidden_ids.RemoveValue(colid);
        }

        // Hide the columns that are not in the saved order
        for (i = 0; i < hidden_ids.Length(); i++) {
          // Columns left in the set were not in the saved order, so they are hidden.
          this.table.hideColumn(hidden_ids.GetValue(i), true);
        }
      }
      this.table.invalidate();
      this.table.repaint();
      this.table.validate();
    }

    eventLogView.invalidate();
    eventLogView.validate();
    eventLogView.repaint();
  }

  /**
   * Stores the current column ids and actual widths in column-model order under the same two keys
   * that loadTablePrefs reads. Nothing is saved when no table exists.
   */
  public void saveTablePrefs(UFPrefGroup taskprefs) {
    if (this.table != null) {
      Vector saved_widths = new Vector();
      Vector saved_order = new Vector();
      
      DefaultTableColumnModel dtcm = (DefaultTableColumnModel)this.table.getColumnModel();
      // Both vectors receive an element in the same step, so a width always lines up with its
      // column id.
      for (int i = 0; i < dtcm.getColumnCount(); i++) {
        try {
          TableColumn tc = dtcm.getColumn(i);
          // Actual widths are saved, not preferred ones, so what the user last saw is what gets
          // restored.
          saved_widths.addElement(new Integer(tc.getWidth()));
          saved_order.addElement(tc.getIdentifier());
        }
        catch (IllegalArgumentException iae) {
        }
      }
      
      UFPreference pref;
      pref = new UFPreference("EventmgrColWide", saved_widths);
      taskprefs.addPreference(pref);
      pref = new UFPreference("EventmgrColOrder", saved_order);
      taskprefs.addPreference(pref);
    }
  }

  // This method is common table init that requires a newly loaded table
  private void commonTableCreation(boolean loadColor) {
    // Locks the table before the columns are set up; the lock is not released anywhere in this
    // method.
    this.table.lockTable();

    DefaultTableColumnModel dtcm = (DefaultTableColumnModel)this.table.getColumnModel();
    // Position i is paired with tablecolids[i]. This holds only before any column is moved, which
    // is why this runs right after a model is created.
    for (int i = 0; i < dtcm.getColumnCount(); i++) {
      TableColumn col = dtcm.getColumn(i);
      col.setHeaderValue(tablecolumns[i]);
      col.setIdentifier(tablecolids[i]);
    }
    // Fixed default widths for six columns. The other three keep the widths the column model gave
    // them.
    TableColumn tc1 = dtcm.getColumn(dtcm.getColumnIndex("TYPECOL"));
    tc1.setPreferredWidth(150);
    TableColumn tc2 = dtcm.getColumn(dtcm.getColumnIndex("TEXTCOL"));
    tc2.setPreferredWidth(300);
    TableColumn tc3 = dtcm.getColumn(dtcm.getColumnIndex("DATECOL"));
    tc3.setPreferredWidth(60);
    TableColumn tc4 = dtcm.getColumn(dtcm.getColumnIndex("TIMECOL"));
    tc4.setPreferredWidth(75);
    TableColumn tc5 = dtcm.getColumn(dtcm.getColumnIndex(severityCol));
    tc5.setPreferredWidth(60);
    TableColumn tc6 = dtcm.getColumn(dtcm.getColumnIndex(categoryCol));
    tc6.setPreferredWidth(60);

    // Set up rendering for date and time columns, initially without color matches
    TWGLogCellRenderer renderer = new DayRenderer(new Vector(), new Vector());
    // Date and time cells always need their formatting renderers, even when no colours are
    // configured.
    TableColumn tc = table.getColumn(dateCol);
    tc.setCellRenderer(renderer);
    renderer = new TimeRenderer(new Vector(), new Vector());
    tc = table.getColumn(timeCol);
    tc.setCellRenderer(renderer);

    Vector[] vecs;
    // The cached preferences are reused on rebuilds. On the first build they are loaded from the
    // view and cached.
    if (!loadColor) {
      vecs = this.saveColorUserPrefs;
    } else {
      vecs = eventLogView.loadColorUserPreferences();
      this.saveColorUserPrefs = vecs;
    }

    // The loaded preferences are three parallel vectors: column ids, field index codes and
    // colours.
    if (vecs != null) {
      Vector colorCols = new Vector();
      colorCols.addElement(dateCol);
      colorCols.addElement(timeCol);
      // Each saved entry is merged into the static colour tables. A matching text that already
      // exists gets its colour replaced, and a new one is added.
      for(int i=0; i<vecs[0].size(); i++) {
        String colid = (String)vecs[0].elementAt(i);
        String fieldValue = "";
        int fieldindex = ((Integer)vecs[1].elementAt(i)).intValue();
        // The stored index is turned back into display text, as a category when the column is the
        // category column and as a severity for every other column.
        if (colid.equals(getCategoryColid())) {
          fieldValue = TWGPartialEvent.toStringCategory(fieldindex);
        } else {
          fieldValue = TWGPartialEvent.toStringSeverity(fieldindex);
        }    
        Color color = (Color)vecs[2].elementAt(i);

        // populate colorColumn data structure here
        int colIndex = dtcm.getColumnIndex(colid);
        // Both parallel vectors are created together, so they stay the same length.
        if (colColors[colIndex] == null) {
          colColors[colIndex] = new Vector();
          colMatches[colIndex] = new Vector();
        }
        // colMatches holds each text only once. A duplicate preference for the same text overrides
        // the earlier colour.
        int index = colMatches[colIndex].indexOf(fieldValue);
        if (index == -1) {
          colColors[colIndex].addElement(color);
          colMatches[colIndex].addElement(fieldValue);
        } else {
          colColors[colIndex].setElementAt(color, index);
        }

        // colorCols collects each column that needs a colour renderer, starting with date and
        // time, with no duplicates.
        if (colorCols.indexOf(colid) == -1)
          colorCols.addElement(colid);
      }

      // Renderer type depends on the column: date and time keep their formatting and non-date
      // columns get the plain log renderer. Each is built with that column's colour and match
      // vectors.
      for(int i=0; i<colorCols.size(); i++) {
        String colid = (String)colorCols.elementAt(i);
        int index = dtcm.getColumnIndex(colid);
        if (colid.equals(dateCol)) {
          TWGLogCellRenderer renderer1 = new DayRenderer(colColors[index],colMatches[index]);
          TableColumn tc7 = table.getColumn(colid);
          tc7.setCellRenderer(renderer1);          
        } else {
          if (colid.equals(timeCol)) {
            TWGLogCellRenderer renderer1 = new TimeRenderer(colColors[index],colMatches[index]);
            TableColumn tc7 = table.getColumn(colid);
            tc7.setCellRenderer(renderer1);          
          } else {
            TWGLogCellRenderer renderer1 = new TWGLogCellRenderer(colColors[index],colMatches[index]);
            TableColumn tc7 = table.getColumn(colid);
            tc7.setCellRenderer(renderer1);
          }
        }
      }
    }
  }

  /**
   * Routes menu commands. Create-filter commands are matched by prefix, and every other command is
   * compared with the constant that was given to the menu item's setActionCommand.
   */
  public void actionPerformed(ActionEvent ae) {
    if (ae.getActionCommand().startsWith("CREATEFILTER")) {
      createFilter(ae.getActionCommand());
    } else if (ae.getActionCommand() == "DELETEEVENT") {
      sendDeleteEvents();
    } else if (ae.getActionCommand() == "FIND") {
      table.findLabeledObject(taskFrame, TWGEventGUIServiceNode.getFromBundle("EventmgrFind"), taskFrame.getMainGUI().getGUIAttributes().getFindParameters());

    } else if (ae.getActionCommand() == MENU_EXPORTEVENTSCSV) {
      // Each export prompts for a target file, rejects existing read-only files through
      // ExistingFileValidator, and then writes the rows that are selected.
      TWGFileDialog fileDialog = new TWGFileDialog(taskFrame, TWGEventGUIServiceNode.getFromBundle("dialogtitleExportTEXT"), 2);
      fileDialog.setFileValidator(new ExistingFileValidator(fileDialog.getContentPane()));
      fileDialog.addFileFilter("*.txt");
      fileDialog.setInitialFileFilter("*.txt");
      fileDialog.setInitialFileSource(0);
      fileDialog.setLocationChangeable(false);
      fileDialog.setVisible(true);
      if (fileDialog.getFile() != null) {
        // The full path is built from the dialog's directory, the delimiter and the file name.
        String filename = fileDialog.getDirectoryForSource() + fileDialog.getPathDelimiterForSource() + fileDialog.getFile();
        // A default extension is added only when the name has no dot. For example, "events"
        // becomes "events.txt", while "events.csv" is kept as typed.
        if (fileDialog.getFile().indexOf(".") == -1)
          filename += ".txt";
        exportToCSVFile(filename);
      }
    } else if (ae.getActionCommand() == MENU_EXPORTEVENTSXML) {
      TWGFileDialog fileDialog = new TWGFileDialog(taskFrame, TWGEventGUIServiceNode.getFromBundle("EventmgrExportXMLFileDlgTitle"), 2);
      fileDialog.setFileValidator(new ExistingFileValidator(fileDialog.getContentPane()));
      fileDialog.addFileFilter("*.xml");
      fileDialog.setInitialFileFilter("*.xml");
      fileDialog.setInitialFileSource(0);
      fileDialog.setLocationChangeable(false);
      fileDialog.setVisible(true);
      if (fileDialog.getFile() != null) {
        String filename = fileDialog.getDirectoryForSource() + fileDialog.getPathDelimiterForSource() + fileDialog.getFile();
        if (fileDialog.getFile().indexOf(".") == -1)
          filename += ".xml";
        exportToXMLFile(filename);
      }
    } else if (ae.getActionCommand() == MENU_EXPORTEVENTSHTML) {
      TWGFileDialog fileDialog = new TWGFileDialog(taskFrame, TWGEventGUIServiceNode.getFromBundle("EventmgrExportHTMLFileDlgTitle"), 2);
      fileDialog.setFileValidator(new ExistingFileValidator(fileDialog.getContentPane()));
      fileDialog.addFileFilter("*.htm?");
      fileDialog.setInitialFileFilter("*.htm?");
      fileDialog.setInitialFileSource(0);
      fileDialog.setLocationChangeable(false);
      fileDialog.setVisible(true);
      if (fileDialog.getFile() != null) {
        String filename = fileDialog.getDirectoryForSource() + fileDialog.getPathDelimiterForSource() + fileDialog.getFile();
        if (fileDialog.getFile().indexOf(".") == -1)
          filename += ".html";
        exportToHTMLFile(filename);
      }
    } else if (ae.getActionCommand() == MENU_PRINTEVENTS) {
      eventLogView.printEvents();
    } else if (ae.getActionCommand() == MENU_PRINTEVENTDETAILS) {
      eventLogView.printEventDetails();
    }
  }
  
  /**
   * Called after the delayed selection fires, so valueChanged finds no timer to stop.
   */
  public void resetTimer() {
      this.ivDelayKeySelectTimer = null;
  }
  
  /**
   * Keyboard selections are debounced. Each key press stops any pending timer and starts a new
   * single-shot 500 ms one, so three quick arrow presses fetch the details only once, for the last
   * selection. Mouse selections are handled at once.
   */
  public void valueChanged(ListSelectionEvent lse) {
    if (ivKeySelect) {
      if ((ivDelayKeySelectTimer != null) && (ivDelayKeySelectTimer.isRunning())) {
          ivDelayKeySelectTimer.stop();
      }
       
      // The listener keeps this event, so the delayed call processes the newest selection.
      ivDelayKeySelectListener = new DelayedKeySelectListener(lse);
      
      ivDelayKeySelectTimer = new Timer(500, ivDelayKeySelectListener);
      ivDelayKeySelectTimer.setRepeats(false);
      ivDelayKeySelectTimer.start();
    } else {
      // A mouse click or a programmatic change, such as selectAll or deselectAll, reaches here
      // with ivKeySelect false, unless the last input was a key press.
      processValueChanged(lse);
    }
  }
  
  /**
   * Updates the view's menu enablement for the selection, then fetches and shows the full event
   * for the first selected row. The fetch is a blocking server call made on the calling thread.
   */
  public void processValueChanged(ListSelectionEvent lse) {
    // With nothing selected, only Select All stays enabled. With any selection, Select All is
    // turned off only once every row is selected.
    if (this.table.getSelectedRowCount() == 0) {
      eventLogView.enableDelete(false);
      eventLogView.enableSelectAll(true);
      eventLogView.enableDeselectAll(false);
      eventLogView.enableExport(false);
      eventLogView.enablePrint(false);
    } else {
      eventLogView.enableExport(true);
      eventLogView.enableDelete(true);
      eventLogView.enableDeselectAll(true);
      if (this.table.getSelectedRowCount() == this.table.getRowCount())
        eventLogView.enableSelectAll(false);
      else 
        eventLogView.enableSelectAll(true);
      eventLogView.enablePrint(true);
    }

    // Fill in the details of the first selected event
    int i = this.table.getSelectedRow();
    // -1 returned on clearSelection()
    if (i >= 0) {
      // getSelectedRow gives the smallest selected view index; its row id locates the partial
      // event.
      int index = ((Integer)this.table.getRowIdAtIndex(i)).intValue();
      TWGEventGUIServiceNode.debug("selected index="+index);
      TWGPartialEvent partialevent = (TWGPartialEvent)this.loggedEvents.elementAt(index);

      // The full event is fetched synchronously for the lead selected row; on error the progress
      // indicator is stopped and the old details are cleared.
      TWGGetEventCommand cmd = new TWGGetEventCommand(partialevent.getKey(), TWGEventGUIServiceNode.getLocale());
      // The progress indicator is stopped on success and on both failure paths.
      eventLogView.startIndicator(TWGEventGUIServiceNode.getFromBundle("EventmgrStatusGettingEvent"));
      try {
        taskFrame.conn.SendCommand(cmd);
        eventLogView.stopIndicator();
        this.event = cmd.getEvent();
        eventLogView.eventDetailsPanel().fillDetails(this.event);
      } catch (ServiceNodeException e) {
        TWGRas.debug(128L, "TWGEventTablePanel.fillLog: exception!", e);
        eventLogView.stopIndicator();
        eventLogView.clearDetails();
      } catch (InterruptedException e2) {
        TWGRas.debug(128L, "TWGEventTablePanel.fillLog: exception!", e2);
        eventLogView.stopIndicator();
        eventLogView.clearDetails();
      }
      cmd = null;
    }
  }

  /**
   * Lets the user pick a colour for cells in column colid whose text equals fieldValue, saves it
   * as a preference and installs a renderer that applies it. When existing is false, the text is
   * asked for first.
   */
  public void selectColor(String colid, boolean existing, String fieldValue) {
    DefaultTableColumnModel dtcm = (DefaultTableColumnModel)this.table.getColumnModel();
    String colhdr = (String)dtcm.getColumn(dtcm.getColumnIndex(colid)).getHeaderValue();
    // A cancelled or blank input ends the method before any colour dialog appears.
    if (!existing) {
      fieldValue = TWGOptionPane.showInputDialog(taskFrame,
                                             TWGEventGUIServiceNode.getFromBundle("EventmgrColorValue"), 
                                             TWGEventGUIServiceNode.getFromBundle("EventmgrLogColorDialogTitle")+" "+colhdr, 
                                             3);
      if (fieldValue == null || fieldValue.trim().length() == 0)
        return;
    }
    // The colour chooser opens at the colour already set for this text, or at the default text
    // colour.
    Color tempColor = TWGConsoleColor.getTextTextColor();
    int colIndex = -1;
    int index = -1;
    // Here the colour tables are indexed by the position of colid in tablecolids, not by the
    // column model.
    for(int i=0; i<tablecolids.length; i++) {
      if (colid.equals(tablecolids[i])) {
        colIndex = i;
        break;
      }
    }
    if (colIndex != -1) {
      if (colColors[colIndex] != null) {
        index = colMatches[colIndex].indexOf(fieldValue);
        if (index != -1) {
          tempColor = (Color)colColors[colIndex].elementAt(index);
        }
      }
    }
    
    // A null result means the chooser was cancelled, and nothing changes.
    Color color = JColorChooser.showDialog(taskFrame, TWGEventGUIServiceNode.getFromBundle("EventmgrColorChoose")+" "+fieldValue, tempColor);
    if (color == null)
      return;
    // An id that is not in tablecolids has no slot, so nothing is stored.
    if (colIndex == -1)
      return;

    if (colColors[colIndex] == null) {
      colColors[colIndex] = new Vector();
      colMatches[colIndex] = new Vector();
    }
    // Replaces the colour for a text already present; otherwise it adds the text and colour at the
    // end of both parallel vectors.
    index = colMatches[colIndex].indexOf(fieldValue);
    if (index == -1) {
      colColors[colIndex].addElement(color);
      colMatches[colIndex].addElement(fieldValue);
    } else {
      colColors[colIndex].setElementAt(color,index);
    }
    // The choice is saved through the view before the renderer is replaced.
    eventLogView.saveColorUserPreferences(colid, fieldValue, color);
    // A new renderer is installed because the renderer is built from the colour vectors rather
    // than looking them up on every paint.
    if (colid.equals(dateCol)) {
      TWGLogCellRenderer renderer = new DayRenderer(colColors[colIndex],colMatches[colIndex]);
      TableColumn tc = table.getColumn(colid);
      tc.setCellRenderer(renderer);
    } else {
      if (colid.equals(timeCol)) {
        TWGLogCellRenderer renderer = new TimeRenderer(colColors[colIndex],colMatches[colIndex]);
        TableColumn tc = table.getColumn(colid);
        tc.setCellRenderer(renderer);
      } else {
        TWGLogCellRenderer renderer = new TWGLogCellRenderer(colColors[colIndex],colMatches[colIndex]);
        TableColumn tc = table.getColumn(colid);
        tc.setCellRenderer(renderer);
      }
    }
    eventLogView.invalidate();
    eventLogView.validate();
    eventLogView.repaint();
  }

  public static String getCategoryColid() {
    return categoryCol;
  }

  public static String getSeverityColid() {
    return severityCol;
  }
  
  /**
   * True before fillLog has built a table, as well as when the table has no rows.
   */
  public boolean emptyTable() {
    if (this.table == null || this.table.getRowCount() == 0)
      return true;
    return false;
  }

  /**
   * Selects from row 0 to the last row; an empty table is left alone, since the range would be
   * invalid.
   */
  public void selectAll() {
    if (this.table.getRowCount() != 0)
      this.table.setRowSelectionInterval(0, this.table.getRowCount()-1);
  }


  public void deselectAll() {
    this.table.clearSelection();
  }
  
  /**
   * One filter dialog is opened per selected row; each is seeded with the event of its own row,
   * fetched from the server.
   */
  public void createFilter(String actioncmd) {
    
    // Nothing happens when the table is empty or nothing is selected.
    if (this.table.getRowCount() != 0) {
      int[] rows = this.table.getSelectedRows();
      if (rows != null && rows.length > 0) {
        long[] keys = new long[rows.length];

        for (int i=0; i<rows.length; i++) {
          int index = ((Integer)this.table.getRowIdAtIndex(rows[i])).intValue();
          // Starts from the simple property set and switches to the first filter property whose
          // class name ends the action command.
          TWGEventManageProperties props = TWGEventGUIServiceNode.getSimpleProps();
          if (eventFilterProps != null && eventFilterProps.length > 0) {
            for (int j=0; j<eventFilterProps.length; j++) {
              // For example, a command "CREATEFILTERX" picks the property set whose class name is
              // X.
              if (actioncmd.endsWith(eventFilterProps[j].getClassName())) {
                props = eventFilterProps[j];
                break;
              }
            }
          }
          TWGPartialEvent partialevent = (TWGPartialEvent)this.loggedEvents.elementAt(index);
          TWGGetEventCommand cmd = new TWGGetEventCommand(partialevent.getKey(), TWGEventGUIServiceNode.getLocale());
          TWGEvent rowevent = null;
          try {
            taskFrame.conn.SendCommand(cmd);
            rowevent = cmd.getEvent();
          } catch (ServiceNodeException e) {
            TWGRas.debug(128L, "TWGEventTablePanel.createFilter: exception!", e);
          } catch (InterruptedException e2) {
            TWGRas.debug(128L, "TWGEventTablePanel.createFilter: exception!", e2);
          }
          // Rows whose full event cannot be fetched are skipped, and the other rows still get
          // dialogs.
          if (rowevent == null)
            continue;
          // A dialog opens only if a filter GUI exists for the property set. The panel registers
          // as its listener, and the dialog is kept so verifyOnClose can query it.
          TWGEventFilterGUI gui = TWGEventFilterGUI.getEventFilterGUI(props);
          if (gui != null) {
            gui.process(taskFrame, rowevent);
            gui.addTWGEventDialogListener(this);
            gui.show();
            eventfilterdialogs.addElement(gui);
          }
        }
      }
    }
  }

  /**
   * Dialog results are accepted but ignored.
   */
  public void processResult(TWGEventDialogEvent evt) {

  }

  /**
   * Monitor shared by cleanup and DeleteEventCommand.CommandComplete. It protects consoleClosed
   * and ioPendingCnt.
   */
  private Object consoleClosingLock = new Object();
  /**
   * Number of delete completions currently being processed. cleanup waits while it is above zero.
   */
  private int ioPendingCnt = 0;
  /**
   * Once set by cleanup, completions that arrive later return without touching the panel.
   */
  private boolean consoleClosed = false;
  /**
   * Tears the panel down. It first marks the console closed and waits for a delete completion that
   * is already running, then drops listeners, menus, the table and the references it holds.
   */
  public void cleanup() {
    synchronized(consoleClosingLock) {
      consoleClosed = true;
      // Waits only when a completion is in progress. The last completion to finish calls notifyAll
      // on the lock once it sees consoleClosed.
      if (ioPendingCnt > 0) {
        try {
          consoleClosingLock.wait();
        } catch(InterruptedException ie) {
        }
      }
    }

    // Only the list is emptied here; the dialogs themselves are cleaned up in verifyOnClose.
    if (eventfilterdialogs != null) {
      TWGEventGUIServiceNode.debug("eventTablePanel - cleaning up filterdialogs");
      eventfilterdialogs.removeAllElements();
      eventfilterdialogs = null;
    }

    // Matches the registration made in the constructor.
    taskFrame.getMainGUI().removeWindowAttributeChangeListener(this);

    if (this.table != null) {
      scrollpane.removeMouseListener(this.table);
      scrollpane.remove(this.table);
      remove(scrollpane);
      scrollpane = null;

      // Renderers are detached from each column before the model rows are cleared.
      for (int i=0; i< this.table.getColumnCount(); i++) {
        TableColumn tc = this.table.getColumnModel().getColumn(i);
        tc.setCellRenderer(null);
      }

      if (dlsm != null) {
        dlsm.removeListSelectionListener(this);
        dlsm = null;
      }

      ((TWGTableModel)this.table.getModel()).setNumRows(0);
      // The table must stay referenced until tableCleanup and removeNotify have run on it, which
      // is why it is nulled only afterwards.
      this.table.tableCleanup();

      this.table.removeNotify();
      this.table = null;

      // Create-filter items exist only when the configuration task was present in the constructor,
      // hence the null and size check.
      if (createFilterMenuItems != null && createFilterMenuItems.size() > 0) {
        for (int i=0; i<createFilterMenuItems.size(); i++) {
          JMenuItem mi = (JMenuItem)createFilterMenuItems.elementAt(i);
          mi.removeActionListener(this);
        }
      }
      createFilterMenuItems = null;

      deleteMenuItem.removeActionListener(this);
      deleteMenuItem = null;
      findMenuItem.removeActionListener(this);
      findMenuItem = null;
      eventscsvmenuitem.removeActionListener(this);
      eventsxmlmenuitem.removeActionListener(this);
      eventshtmlmenuitem.removeActionListener(this);
      printeventmenuitem.removeActionListener(this);
      printeventdetailsmenuitem.removeActionListener(this);
      eventscsvmenuitem = null;
      eventsxmlmenuitem = null;
      eventshtmlmenuitem = null;
      printeventmenuitem = null;
      printeventdetailsmenuitem = null;
    }

    eventFilterProps = null;
    event = null;
    loggedEvents = null;
    colvec = null;
    eventLogView = null;
    taskFrame = null;
    waPanels = null;
    imageLabels = null;
    hdrlabel = null;
    tablecolumns = null;
    tablecolids = null;
    if (deleteEventCommands != null) {
      deleteEventCommands.removeAllElements();
      deleteEventCommands = null;
    }
    dateformatter = null;
    timeformatter = null;
    dateCol = null;
    timeCol = null;

    tempscrollpane = null;
  
    removeNotify();
  }

  /**
   * Asks each open filter dialog in turn whether the console may close, and cleans up each dialog
   * that agrees. The first refusal returns false, leaving that dialog and the ones after it open.
   */
  public boolean verifyOnClose(int cancelType) {
    if (eventfilterdialogs.size() > 0) {
      for (int i=0; i<eventfilterdialogs.size(); i++) {
        TWGEventFilterGUI gui = (TWGEventFilterGUI)eventfilterdialogs.elementAt(i);
        if (!gui.consoleClose()) {
          return false;
        } else {
          gui.cleanup();
        }
      }
    }
    return true;
  }

  /**
   * Sends one asynchronous delete request for the selected rows, after confirmation when the view
   * asks for it. The rows are removed later, in DeleteEventCommand.CommandComplete.
   */
  public void sendDeleteEvents() {

    if (this.table.getRowCount() != 0) {
      int[] events = this.table.getSelectedRows();

      if (events != null && events.length > 0) {
        // When the view does not require confirmation, the delete goes ahead without a dialog.
        // Otherwise it goes ahead only when the dialog returns 0.
        if (!eventLogView.confirmDeletes() || (TWGOptionPane.showConfirmDialog(taskFrame,
                                              TWGEventGUIServiceNode.getFromBundle("EventmgrWarningSureDelete"),
                                              TWGEventGUIServiceNode.getFromBundle("EventLogTaskTitle"), 0, 3) == 0)) {
          // Refresh is disabled while the delete is pending and enabled again on completion or on
          // a send failure.
          eventLogView.enableRefresh(false);
          // The constructor sends the request. The object is kept in deleteEventCommands until its
          // completion callback removes it.
          DeleteEventCommand x = new DeleteEventCommand(events);
          deleteEventCommands.addElement(x);
        }
      }
    }
  }

  /**
   * Reapplies colours from the window attributes of the main GUI that sent the event, using the
   * current scroll pane and header label.
   */
  public void windowAttributesChanged(WindowAttributeEvent windowAttributeEvent) {
    TWGMainGUI twgMainGUI = (TWGMainGUI)windowAttributeEvent.getSource();
    twgMainGUI.getWindowAttributes().applyColors(waPanels, imageLabels, null);
    invalidate();
    repaint();
  }
  
  /**
   * Each export method passes to the LogTable, which works on the rows selected at the time.
   */
  public void exportToCSVFile(String file) {
    this.table.exportToCsvFile(file);
  }
  
  public void exportToXMLFile(String file) {
    this.table.exportToXMLFile(file);
  }

  public void exportToHTMLFile(String file) {
    this.table.exportToHTMLFile(file);
  }
  
  public String[] getCols() {
    return this.tablecolumns;
  }
  
  public String[] getColIds() {
    return this.tablecolids;
  }
  
  public TWGTable getTable() {
    return this.table;
  }

  /**
   * One pending asynchronous delete. It captures the loggedEvents indices of the rows to delete,
   * sends their keys, and on success removes those rows from the table model.
   */
  final class DeleteEventCommand implements CommandCompleteListener {
    /**
     * loggedEvents indices of the rows being deleted. Entries are removed as their rows are found.
     */
    private Vector indices;
    /**
     * Set when the completion has been handled, so the completion loop can find and remove this
     * object from deleteEventCommands.
     */
    public boolean complete = false;
    
    /**
     * Rows are translated to ids while sending, so later sorting does not change which rows are
     * removed.
     */
    public DeleteEventCommand(int[] rows) {
      long[] keys = new long[rows.length];
      indices = new Vector();

      // keys and indices are filled at the same positions: the server gets each event's key, and
      // the table is later matched by loggedEvents index.
      for (int i=0; i<rows.length; i++) {
        int index = ((Integer)table.getRowIdAtIndex(rows[i])).intValue();
        keys[i] = ((TWGPartialEvent)loggedEvents.elementAt(index)).getKey();
        indices.addElement(new Integer(index));
      }
      TWGDeleteLogEntriesCommand cmd =
        new TWGDeleteLogEntriesCommand(1, keys);
      // This object is the completion listener, so CommandComplete runs when the server answers.
      cmd.setCommandCompleteListener(this);
      cmd.SetDestinationAddress(TWGEventGUIServiceNode.getDestAddr());
      eventLogView.startIndicator(TWGEventGUIServiceNode.getFromBundle("EventmgrStatusDeletingEvents"));
      
      try {
        // The call does not wait for the result. If sending throws, the indicator stops and
        // refresh is enabled again here, since no completion will follow.
        taskFrame.conn.SendAsynchCommand(cmd);
      } catch (InterruptedException e) {
        TWGRas.debug(128L, "TWGEventTablePanel.DeleteEventCommand: exception!", e);
        eventLogView.stopIndicator();
        eventLogView.enableRefresh(true);
      } catch (ServiceNodeException e2) {
        TWGRas.debug(128L, "TWGEventTablePanel.DeleteEventCommand: exception!", e2);
        eventLogView.stopIndicator();
        eventLogView.enableRefresh(true);
      }
      TWGEventGUIServiceNode.debug("TWGEventTablePanel() just sent DeleteEventsCommand");
    }

    /**
     * Handles the server reply to a delete. It registers as pending I/O so cleanup waits for it,
     * and does nothing once the console has closed.
     */
    public void CommandComplete(Command cmd) {
      
      // Checking consoleClosed and incrementing the counter inside one lock stops cleanup from
      // starting between the two steps.
      synchronized(consoleClosingLock) {
        if (consoleClosed) {
          cmd = null;
          return;
        } else {
          ioPendingCnt++;
        }
      }//sync

      eventLogView.stopIndicator();
      int cc = (int)cmd.CommandCode();
      TWGEventGUIServiceNode.debug("CommandComplete() : cmd_code = " +
                           cmd.CommandCode() + ", rc = " + cmd.ReturnCode());

      // Only the delete-log-entries command code is handled; any other code just finishes the
      // bookkeeping below.
      switch (cc) {

        case TWGEventManagerServiceNode.EVENTMGR_DELETE_LOG_ENTRIES:
          TWGEventGUIServiceNode.debug("DeleteLogEntriesCommand complete");
          // A return code of 0 removes the rows. Any other code goes to the service node's common
          // error handling with the task frame.
          if (cmd.ReturnCode() == 0) {
            // Selection is cleared first, so removing rows does not trigger detail fetches for
            // shifted selections.
            table.clearSelection();
            // Walks from the last row upward, so removing row i does not shift rows not yet
            // visited. For example, with ids [4, 7, 9] in rows 0 to 2 and indices {4, 9}, row 2
            // goes first, then row 0.
            for (int i=table.getRowCount()-1; i>=0; i--) {
              Integer indexInRow = (Integer)table.getRowIdAtIndex(i);
              for (int j=0; j<indices.size(); j++) {
                Integer index = (Integer)indices.elementAt(j);
                if (index.equals(indexInRow)) {
                  indices.removeElementAt(j);
                  TWGTableModel tableModel = (TWGTableModel)table.getModel();
                  tableModel.removeRow(i);
                  break;
                }
              }
            }

            // The header count is taken from the table's remaining rows, not from
            // loggedEventsSize, since loggedEvents keeps deleted entries.
            hdrlabel.setText(TWGEventGUIServiceNode.getFromBundle("EventmgrEvents") + " (" 
                             + table.getRowCount() + ")  -  " + TWGEventGUIServiceNode.getFromBundle("EventmgrLastXTime1")
                             + " " + eventLogView.getLastNTime() + " " + eventLogView.getLastNUnit());
            // Once the table is empty, the edit menu is disabled.
            if (table.getRowCount() == 0)
              eventLogView.disableEditMenu();
            hdrlabel.invalidate();
            hdrlabel.validate();
            eventLogView.clearDetails();
            eventLogView.invalidate();
            eventLogView.validate();
            eventLogView.repaint();
          } else
            TWGEventGUIServiceNode.commandComplete(
              cmd.ReturnCode(), "TWGEventTablePanel.DeleteEventCommand",
              taskFrame);
          break;
        default:
          break;
      }
      // Runs for every completion, including failures, so refresh is never left disabled after a
      // reply.
      eventLogView.enableRefresh(true);
      complete = true;
      // Removes the first command marked complete and stops there. Each completion marks itself
      // first, so at least one entry matches.
      for (int i=0; i<deleteEventCommands.size(); i++) {
        DeleteEventCommand x = (DeleteEventCommand)deleteEventCommands.elementAt(i);
        if (x.complete) {
          x = null;
          deleteEventCommands.removeElementAt(i);
          break;
        }
      }
      cmd = null;

      // Decrements the counter without letting it go below zero, and wakes a waiting cleanup when
      // the last pending completion finishes after close.
      synchronized(consoleClosingLock) {
        ioPendingCnt =(ioPendingCnt > 0)?ioPendingCnt-1:0;
        if (ioPendingCnt == 0 && consoleClosed) {
          consoleClosingLock.notifyAll();
        }
      }//sync
    } // end of CommandComplete

  } // end of class DeleteEventCommand


  /**
   * Table UI that repaints the selected cell when the table gains focus, so its focus outline
   * appears.
   */
  private class MyTableUI extends UIDirectorTableUI {
    private LogTable table;
    public MyTableUI(LogTable logtable) {
        super();
        table = logtable;
    }
    // Repaint the anchor cell so the focus indication shows when the table gains focus.
    public void focusGained(FocusEvent e) {
        // Uses the first selected row and column as the cell to repaint.
        int anchorRow = table.getSelectedRow();
        int anchorColumn = table.getSelectedColumn();
        Rectangle dirtyRect = table.getCellRect(anchorRow, anchorColumn, false);
        table.repaint(dirtyRect);
    }
  } // end of class MyTableUI


  /**
   * Runnable used by fillLog to re-run itself on the event dispatch thread with the same event
   * list.
   */
  private class LogFillerRunner implements Runnable {
    private TWGEventTablePanel etp;
    private Vect loggedevents;
    
    LogFillerRunner(TWGEventTablePanel etp, Vect loggedevents) {
      this.etp = etp;
      this.loggedevents = loggedevents;
    }
    
    /**
     * Runs on the event dispatch thread, so fillLog goes on to build the table.
     */
    public void run() {
      etp.fillLog(loggedevents);
    }
  } // end of class LogFillerRunner
  
  /**
   * Runnable used by addToLog to re-run itself on the event dispatch thread with the same wave and
   * last-wave flag.
   */
  private class LogAdder implements Runnable {
    private TWGEventTablePanel etp;
    private Vect loggedevents;
    private boolean lastwave;
  
    LogAdder(TWGEventTablePanel etp, Vect loggedevents, boolean lastwave) {
      this.etp = etp;
      this.loggedevents = loggedevents;
      this.lastwave = lastwave;
    }

    /**
     * Runs on the event dispatch thread inside invokeAndWait, so the calling thread resumes only
     * after the wave is applied.
     */
    public void run() {
      etp.addToLog(loggedevents, lastwave);
    }
  } // end of class LogAdder

  /**
   * Renders the raw Long timestamp as a date with the panel's date formatter, then hands the text
   * to the colouring renderer. Colour matches for this column therefore compare against the
   * formatted date.
   */
  private class DayRenderer extends TWGLogCellRenderer {
    public DayRenderer(Vector incolors, Vector inmatches) {
      super(incolors, inmatches);
    }

    /**
     * Null values are passed through unformatted. Any other value must be a Long, as makeRow
     * stores it.
     */
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
      if (value != null) {
        Object newvalue = dateformatter.format(new Date(((Long)value).longValue()));
        return super.getTableCellRendererComponent(table, newvalue, isSelected, hasFocus, row, column);
      } else {
        return super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
      }
    }
  }

  /**
   * Same as DayRenderer but formats with the time formatter, so the time column shows only the
   * time of day.
   */
  private class TimeRenderer extends TWGLogCellRenderer {
    public TimeRenderer(Vector incolors, Vector inmatches) {
      super(incolors, inmatches);
    }

    /**
     * Expects the Long placed by makeRow; colour matching sees the formatted time text.
     */
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
      if (value != null) {
        Object newvalue = timeformatter.format(new Date(((Long)value).longValue()));
        return super.getTableCellRendererComponent(table, newvalue, isSelected, hasFocus, row, column);
      } else {
        return super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
      }
    }
  }

  /**
   * File check used by the export dialogs. It shows a message and rejects a name that points to an
   * existing file the process cannot write.
   */
  private class ExistingFileValidator implements TWGFileValidator {
    private Container pane;

    public ExistingFileValidator(Container pane) {
      this.pane = pane;
    }

    /**
     * New files and existing writable files are accepted. Writability is checked only for files
     * that already exist.
     */
    public boolean validateFile(Object eventSource, String directoryName, String filename) {
      File file = new File(directoryName, filename);
      if (file.exists() && !file.canWrite()) {
        TWGOptionPane.showConfirmDialog(pane, TWGEventGUIServiceNode.getFromBundle("exportReadOnlyFileExists"),
                                        TWGEventGUIServiceNode.getFromBundle("exportReadOnlyFileExistsTitle"),
                                        -1, 2);
        return false;
      }
      return true;
    }
  }

  /**
   * True when the last input event on the table was a key event and false after a mouse event.
   * LogTable sets it, and valueChanged reads it to choose delayed or immediate handling.
   */
  public boolean ivKeySelect = false;
  /**
   * Listener for the pending delayed selection. It is replaced on each key-driven selection
   * change.
   */
  private DelayedKeySelectListener ivDelayKeySelectListener = null;
  
  /**
   * Single-shot timer for key selections. It is null when idle: resetTimer clears it after it
   * fires, and valueChanged stops it if it is still running.
   */
  private Timer ivDelayKeySelectTimer = null;
  
  /**
   * Shared resource bundle that supplies the MenuAccessibleDesc template used for the submenus.
   */
  private static String generalResourcesBundleName =
    "com.syrerio.twg.guilibs.GeneralResources";
  private ResourceBundle generalResources = null;
}
