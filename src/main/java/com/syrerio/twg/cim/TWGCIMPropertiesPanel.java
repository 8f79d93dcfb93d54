/*
 * Shows one CIM instance's properties in a four-column table of name, flavor, type and value, and
 * lets the user refresh or change them through popup menu items. addConnection adds a row per
 * property and asks a CIMAccessor for the values, naming this panel as the receiver; GetResponse,
 * SetResponse and AccessorError route results through updateTable or displayError, which move the
 * work to the event thread with DoLater. doUpdateTable fills the rows whose names match and shows
 * non-empty arrays as combo boxes, while actionPerformed prompts for, parses and range-checks a
 * new value and sends it with SetValue. Shared fields are guarded by locking the panel, and
 * pCleanUp must come last.
 */
package com.syrerio.twg.cim;

import com.syrerio.twg.console.NLSUtilities;
import com.syrerio.twg.console.TWGConsoleColor;
import com.syrerio.twg.guilibs.ImageLabel;
import com.syrerio.twg.guilibs.TWGOptionPane;
import com.syrerio.twg.guilibs.TWGTable;
import com.syrerio.twg.guilibs.TWGTableModel;
import com.syrerio.twg.guilibs.WindowAttributes;
import com.syrerio.uif.controls.UFFrame;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.text.MessageFormat;
import java.util.Calendar;
import java.util.EventObject;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.DefaultListSelectionModel;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.ListCellRenderer;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.event.EventListenerList;
import javax.swing.plaf.basic.BasicComboBoxEditor;
import javax.swing.table.TableCellEditor;

/**
 * This class manages the table of properties and values for
 * a CIM object.
 *
 */
public class TWGCIMPropertiesPanel
    extends JPanel implements iCIMAccessorResponse, ActionListener 
{
   /**
    * doUpdateTable passes this array for plain string values and for elements of type 8200 arrays,
    * and each matching code becomes a single space, so a value with line breaks still fits on one
    * table row.
    */
   private int chval[] = {10,13};    // Used in replaceBadChars to replace carriage return and line feed characters
   /**
    * Controlling browser: it supplies the CIMInstance whose MOID every accessor here is built
    * from, and it receives setPropertiesStatusReady once values arrive or a request fails.
    * pCleanUp sets it to null.
    */
   private TWGCIMDefaultPropertyBrowser propertyBrowser = null;
   private String title = null;
   /**
    * Held only for the browser through the getter and setter below; nothing else in this panel
    * reads it, and pCleanUp clears it.
    */
   private String selectedPropertyStr = null;
   /**
    * Localized text for headers, menu items, prompts and messages; every lookup goes through
    * NLSUtilities together with the bundle name below.
    */
   private ResourceBundle cimResources = null;
   private final static String cimResourcesBundleName ="com.syrerio.twg.cim.TWGCIMResources";

   // Flag that indicates a response comes from a "get" operation
   private boolean getResponseFlag;

   /**
    * Scroll view obtained from the table. setWindowAttributes colors its viewport, and
    * doDisplayError removes it from the panel.
    */
   private JScrollPane scrollPane = null;

   /**
    * Four-column property table. Column 0 holds a CIMLabel that carries the CIMProperty of its
    * row, and column 3 holds either a CIMLabel or, for a non-empty array, a CIMComboBox.
    */
   private TWGTable table;
   /**
    * The table's model; the code reads and writes cells by row and column index. It is null after
    * pCleanUp.
    */
   private TWGTableModel model;
   /**
    * Renderer and editor shared by every column class. The constructor creates them before
    * createTable because createTable installs them.
    */
   private CIMCellRenderer ccr = null;
   private CIMCellEditor cce = null;
   /**
    * Single-selection model, so getSelectedRow names the one row that a popup action works on.
    */
   private DefaultListSelectionModel dlsm;
   /**
    * Holds the set-value menu item that doUpdateTable created most recently. Each scalar row gets
    * its own item, but this field keeps only the newest one.
    */
   private JMenuItem miSet;
   private JMenuItem miArray;
   /**
    * While this is true, doUpdateTable attaches popup items to rows. RefreshValues and SetResponse
    * set it to false and nothing sets it back, so only get responses that arrive before the first
    * refresh or set add items.
    */
   private boolean addRowmi;
   /**
    * Refresh item for the whole table, created in createTable.
    */
   private JMenuItem miRefresh;
   /**
    * Owner for the dialogs. It may stay null until setFrame finds a JFrame ancestor, so each
    * dialog path calls setFrame first when it is missing.
    */
   private UFFrame frame;
   /**
    * Keeps at most one array dialog and one date dialog. actionPerformed starts a new one only
    * when the field is null or the old thread is no longer alive.
    */
   private DisplayArrayDialogThread displayArrayDialogThread  = null;
   private DateInputDialogThread dateInputDialogThread = null;
   private TWGCIMShowArrayDialog array_dialog = null;
   /**
    * Checked together with cleanup by each response callback; when either flag is true, the
    * response is dropped.
    */
   private boolean cancelled = false;
   /**
    * pCleanUp sets this first, before it takes the lock. Each synchronized block checks it, so
    * responses and queued updates that arrive later return without touching the nulled table.
    */
   private boolean cleanup = false;
   /**
    * Created on the first error and reused for later ones; pCleanUp releases it.
    */
   private JTextArea errorText = null;

   // Operations performed by DoLater
   public static final int UPDATETABLE = 1;
   /**
    * Together with UPDATETABLE, this selects which of the two tasks a DoLater runs on the event
    * thread.
    */
   public static final int DISPLAYERROR = 2;

   // Cell editor listeners and the shared change event
   protected transient ChangeEvent changeEvent = null;
   /**
    * Listeners registered through CIMCellEditor are stored in this list, and changeEvent is built
    * once on first use and then reused. pCleanUp sets the list to null, so no cell editing may
    * happen after cleanup.
    */
   protected EventListenerList listenerList = new EventListenerList();

    /**
     * Constructor taking the controlling browser panel.
     */
    public TWGCIMPropertiesPanel(TWGCIMDefaultPropertyBrowser pb)
    {
        // The bundle is loaded first because createTable, called below, reads the column headers
        // and menu text from it.
        cimResources = ResourceBundle.getBundle(cimResourcesBundleName, Locale.getDefault()); //NLSbundle
    
        // Save the reference to the controlling browser panel.
        this.propertyBrowser = pb;
        
        // Get the parent frame 
        this.frame = (UFFrame)UFFrame.getParentWindow(this);

        // We will add a row with miSet in it unless it is a refresh
        addRowmi = true;

        // The custom cell renderer for determining which cells are combo boxes.
        ccr = new CIMCellRenderer();

        // The custom cell editor used to edit the combo box cell contents.
        cce  = new CIMCellEditor();

        // Create the table that holds the CIM object properties.
        createTable();

        // Set the layout to BorderLayout.
        this.setLayout(new BorderLayout());

        // Get the scrolled view of the table and put it in the
        // center of the panel.
        scrollPane = table.getScrollableView();
        // The viewport's accessible name and description use the same keys that createTable gives
        // the table itself.
        scrollPane.getViewport().getAccessibleContext().setAccessibleName(
            NLSUtilities.getNLSString(cimResourcesBundleName, cimResources,
            "CIMDetailsPanelPropTitle"));
        
        scrollPane.getViewport().getAccessibleContext().setAccessibleDescription(
            NLSUtilities.getNLSString(cimResourcesBundleName, cimResources,
            "CIMDetailsPanelTableAccessibleDesc"));
        
        scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        // The table fills the panel until doDisplayError replaces it with error text.
        this.add(scrollPane, BorderLayout.CENTER);
    }

    /**
     * getTable
     * method to retrieve the object table
     * 
     * @return TWGTable
     */
    public TWGTable getTable()
    {
    	// Returns null once pCleanUp has run.
    	return table;
    }
    
    /* pCleanUp
     *
     * Free up used resources.
     */
    public void pCleanUp ()
    {
      // unblock possible synchronized threads
      cleanup = true;
      
      // Holding the panel's lock keeps the response handlers and doUpdateTable, which lock the
      // same object, from running while the fields are being nulled.
      synchronized (this) {
        if (displayArrayDialogThread != null) {
    	   // cancel on this thread does nothing, so the loop simply polls every 100 ms until the
    	   // thread finishes. Interruptions are ignored and polling goes on.
    	   displayArrayDialogThread.cancel();
    	   // wait till thread is dead
    	   while (displayArrayDialogThread.isAlive()) {
    	      try {
    	    	  Thread.sleep(100);
    	      } catch (InterruptedException ix) {
    	      }
    	   }
    	   displayArrayDialogThread = null;
        }
        if (dateInputDialogThread != null) {
    	   // cancel disposes any open date dialog owned by frame, which makes the dialog call in
    	   // run return. frame is still set at this point because it is nulled only at the end of
    	   // this block.
    	   dateInputDialogThread.cancel();
    	   // wait till thread is dead; on the event thread its closed dialog returns only after
    	   // this cleanup, so it is not waited for there (the cancelled thread sets no value)
    	   while (dateInputDialogThread.isAlive() && !SwingUtilities.isEventDispatchThread()) {
    	      try {
    	    	  Thread.sleep(100);
    	      } catch (InterruptedException ix) {
    	      }
    	   }
    	   dateInputDialogThread = null;
        }
      
        // Remove all components on this panel..
        this.removeAll();

        // Any active edit is stopped while cce and listenerList still exist, because
        // stopCellEditing fires the editor's listeners and detaches it from its combo.
        if (table.getCellEditor() != null)
	       table.getCellEditor().stopCellEditing();
    
        // Cleanup custom cell renderer for CIM objects.
        ccr.pCleanUp();
        ccr = null;

        // Cleanup custom cell editor for CIM objects.
        cce.pCleanUp();
        cce = null;

        // Release the renderer and editor of each cell.
        for (int i = 0; i < table.getColumnCount(); i++)
        {    		
    	   // ccr and cce are already null here, so each column class gets a null default renderer
    	   // and editor, which drops the table's references to both.
    	   table.setDefaultRenderer(table.getColumnClass(i), ccr);
	       table.setDefaultEditor(table.getColumnClass(i), cce);
        }

        // Cleanup the value cell editors.
        for (int i=0; i < table.getRowCount(); i++)
          if ((model.getValueAt(i,3)) instanceof CIMComboBox)
            ((CIMComboBox)(model.getValueAt(i,3))).pCleanUp();
    
        // Cleanup the property table.
        table.tableCleanup();
        // The combo cells are cleaned before this point because the model is needed to find them.
        table = null;
        model = null;
               
        propertyBrowser = null;

        // remove listeners
        if (miSet != null) {
           // Removing the listener means this menu item no longer calls back into the panel.
           miSet.removeActionListener(this);
           miSet = null;
        }
        if (miRefresh != null) {
           miRefresh.removeActionListener(this);
           miRefresh = null;
        }

        if (errorText != null) {
            errorText.removeAll();
            errorText = null;
        }
        
        // Cleanup miscellaneous pieces.
        frame = null;
        title = null;
        selectedPropertyStr = null;
        propertyBrowser = null;
        // From here on, CIMCellEditor can no longer add, remove or fire listeners, so the table
        // must not be edited after cleanup.
        listenerList = null;
        dlsm = null;
        miArray = null;
        array_dialog = null;
      }
    }

    /*
     * Update the frame object in the case that the constructor
     * is unable to determine the containing frame.
     */
    public void setFrame()
    {
    	 // Climbs the parent chain until it reaches a parent that is a JFrame and stores that as
    	 // frame; at the top of the chain it stops with frame still null. Each intermediate parent
    	 // is cast to JComponent and the JFrame to UFFrame, so the hierarchy must match those
    	 // types. If frame is already set, the loop does not run.
    	 JComponent parent = this;
         while (parent != null && frame == null)
         {
            if (parent.getParent() instanceof JFrame)
                frame = (UFFrame) parent.getParent();
            else 
                parent = (JComponent)(parent.getParent());
         }
    }

    /*
     * This routine returns the currently selected property
     * name.  If no property was selected (as when a new object
     * is selected) a null value is returned.
     *
     */
    public String getselectedPropertyString()
    {
    	// Returns null until setSelectedPropertyString is called, and again after pCleanUp.
    	return selectedPropertyStr;
    }

    /*
     * This routine sets the currently selected property name.
     */
    public void setSelectedPropertyString(String s)
    {
    	selectedPropertyStr = s;
    }

    /*
     * This routine adds a property set and issues a GetValue
     * to populate it.
     */
    public void addConnection(CIMProperty [] Props)
    {

     // add the property row with a display of name, flavor and type
	 // (the value label is just set to empty for now but will later
	 //  be filled in by a getvalue operation)
     for (int i=0; i < Props.length; i++)
     {
        // One row is added per property. Column 0 gets a CIMLabel with the property name that also
        // carries the CIMProperty, and the other three cells stay empty until a response fills
        // them. An empty Props array adds no rows but still sends the request.
        CIMLabel row[] = new CIMLabel[4];
        CIMLabel lab = new CIMLabel(Props[i].GetPropertyName());
        lab.SetCIM_Property(Props[i]);
        row[0] = lab;
        lab = new CIMLabel("");
        row[1] = lab;
        lab = new CIMLabel("");
        row[2] = lab;
        lab = new CIMLabel("");
        row[3] = lab;
        // The lock is taken per row so that pCleanUp cannot null the table between the check and
        // addRow; rows offered after cleanup are silently dropped.
        synchronized (this) {
           if (table != null)
              table.addRow(row);
        }
     }

     // set up for a get operation
     if (!iRefreshValues(Props)) {
       // failed getting values -> cleanup
       if ( frame == null )
                setFrame();
     
       // A refused request still resets the browser's status, which otherwise only GetResponse or
       // AccessorError does.
       if (propertyBrowser != null)
          propertyBrowser.setPropertiesStatusReady();
       
       // The message joins two localized strings with a blank line between them, and displayError
       // then replaces the table with this text.
       displayError(
           NLSUtilities.getNLSString(cimResourcesBundleName, cimResources,"CIMRequestFailure") + "\n\n" 
           + NLSUtilities.getNLSString(cimResourcesBundleName, cimResources,"CIMValuesQueryError"));
     }
    }

    /*
     * This routine refreshes the values of the supplied list
     * of properties.
     */
    private boolean RefreshValues(CIMProperty [] PropList)
    {
       // We don't need to add more "set" values to menu since it will be a refresh
       addRowmi = false;
       // addRowmi is turned off first so that doUpdateTable does not attach a second set of popup
       // items to rows that already have them.
       return iRefreshValues(PropList);
    }

    /**
     * Builds a new CIMAccessor for the browser's current instance and asks it for the values of
     * PropList, naming this panel as the receiver of the response. Returns the accessor's result.
     * Once cleanup has started it returns true without sending anything, so callers do not report
     * an error during teardown.
     */
    private boolean iRefreshValues(CIMProperty [] PropList) {

       synchronized (this) { 
       
          // cleanup in progress
          if (cleanup) return true;
      
          // propertyBrowser is non-null here: pCleanUp sets cleanup before it takes the lock and
          // nulls fields only while holding it, so a false cleanup seen under the lock means
          // nothing has been nulled yet.
          CIMInstance Inst = (CIMInstance)(propertyBrowser.getCIMInstance());  

          // create a new accessor for this request
          CIMAccessor Access = new CIMAccessor(Inst.GetMOID());
    
          // A single pair holds the instance and every requested property, so one request covers
          // the whole list.
          CIMAccessPair Pair [] = new CIMAccessPair[1];
       
          // Add this pair
          Pair[0] = new CIMAccessPair(Inst, PropList);
    
          // get the values
          return Access.GetValue (Pair, this);
          
       }
    
    }
    
    /**
     * Set the window attributes (color scheme) for this panel.
     *
     * @param wa the window attributes that hold the color values
     */
    public void setWindowAttributes(WindowAttributes wa)
    {
      // Set window attributes.
      WindowAttributes windowattr = null;
      
      // A null argument leaves the colors unchanged.
      if (wa != null)
      {
        // The colors are applied through a clone, so applyColors is not called on the caller's
        // object.
        windowattr = (WindowAttributes)(wa.clone());

        JComponent [] consoles = {};
        ImageLabel [] labels = {};
        // Only the panel, the viewport and the table header are colored; the console and label
        // lists are left empty.
        JComponent [] panels = {this, ((JComponent)scrollPane.getViewport()), table.getTableHeader()};

        // Apply the color scheme to the various components.   
        windowattr.applyColors(
            consoles,
            labels,
            panels);

      }
      
    }

    /*
     * This code handles possible responses from the get all 
     * property values operation.
     */
    public void GetResponse( iCIMAccessor Caller, aCIMAccessPair [] Values )
    {
        // Set before the lock is taken and read later by doUpdateTable, possibly on the event
        // thread, to decide whether a failed property shows a set-error dialog. For a get
        // response, failures stay silent.
        getResponseFlag = true;

        synchronized (this) {
           
           // cleanup in progress
           if (cleanup || cancelled) {
              return;
           }
    
           // Every property of every returned pair goes through updateTable. That may queue the
           // row update for the event thread, so rows can change after this method has returned.
           for (int x=0; x!=Values.length; x++)
           {
              CIMProperty [] Props = (CIMProperty [])(Values[x]).GetProperty();
             
              for (int y=0; y != Props.length; y++) {
                updateTable(Props[y]);
              }
           
           }
           // The browser is told the properties are ready once every update has been applied or
           // queued.
           if (propertyBrowser != null)
              propertyBrowser.setPropertiesStatusReady();
       }
    }

    /*
     * This routine handles responses from a set value operation.
     */
    public void SetResponse( iCIMAccessor Caller, aCIMAccessPair [] Values)
    {
        
        // we don't add the "setValue" option when it is a refresh
        addRowmi = false;
        // Marks the response as a set, so doUpdateTable shows a dialog for each property whose
        // result flag is false.
        getResponseFlag = false;
      
        synchronized (this) {
        
           // cleanup in progress
           if (cleanup || cancelled) {
              return;
           }

           // Unlike GetResponse, this leaves the browser's status untouched.
           for (int x=0; x!=Values.length; x++)
           {
              CIMProperty [] Props = (CIMProperty [])(Values[x]).GetProperty();
    
              for (int y=0; y != Props.length; y++) {
                updateTable(Props[y]);
              }
           
           }   
        }
    }

    /*
     * This routine handles access errors from accessor operations.
     */
    public void AccessorError( iCIMAccessor Caller, aCIMError Error)
    {
        // The Error argument is not shown to the user; the user sees the same generic
        // query-failure text as in addConnection.
        synchronized (this) {
        
           // cleanup in progress
           if (cleanup || cancelled) {
              return;
           }
     
          // frame is looked up if needed, although displayError shows its text inside the panel
          // itself.
          if ( frame == null ) {
                setFrame();
          }

         displayError(
           NLSUtilities.getNLSString(cimResourcesBundleName, cimResources,"CIMRequestFailure") + "\n\n" + 
           NLSUtilities.getNLSString(cimResourcesBundleName, cimResources,"CIMValuesQueryError"));
           // The browser's status is reset after the error so that it does not stay waiting for
           // values.
           propertyBrowser.setPropertiesStatusReady();           
           
       }
    }

    /*
     * This routine gets a String and replaces all the Characters represented
     * by int's in charvals with replacewith
     */
    public String replaceBadChars(String fstr, int charvals[], String replacewith)
    {
     // Returns null when charvals is null or empty, so callers must pass a non-empty array.
     // Otherwise each code is applied in turn to the result of the one before. Example: "a\r\nb"
     // with {10,13} and " " becomes "a\r b" after code 10 and "a  b" after code 13.
     String tmpStr = null;
     if (charvals != null && charvals.length >0)
     {
       tmpStr = new String(fstr);

       // call replaceChar for each character to be replaced
       for (int i=0;i < charvals.length;i++)
         tmpStr = replaceChar(tmpStr, charvals[i], replacewith);
     }
     return tmpStr;
    }

    /*
     * This routine gets a String and replaces all the Characters represented
     * by chval with replacewith
     */
    private String replaceChar(String fstr, int chval, String replacewith)
    {

      // Builds the result by appending the text before each match followed by replacewith, then
      // cutting the input just past the match. Once no match remains, the leftover text is
      // appended. Example: "ab\ncd" with code 10 and " " gives "ab", then " ", then "cd", so "ab
      // cd". A match at the very end leaves replacewith with nothing after it.
      String tmpStr = new String(""); 

      int testint = fstr.indexOf(chval);

      // Just return the string if no substitution needs to happen
      if (testint == -1)
      {
        // With no match, the input is returned as it is.
        tmpStr = fstr;
        return tmpStr;
      }

      while (testint != -1)
      {
        tmpStr = tmpStr + fstr.substring(0, (testint));
        tmpStr = tmpStr + replacewith;

        // delete the up to the point replaced
        fstr = fstr.substring(testint+1);
        testint = fstr.indexOf(chval);
        // The tail is appended only once, after the last match has been consumed; an empty tail
        // adds nothing.
        if (testint ==-1 && fstr.length() > 0)
        {
         tmpStr = tmpStr + fstr;
        }
      }
      return tmpStr;
    }

    /*
     * This routine updates the table entry for a property. When not
     * called on the event thread the update is queued to it.
     */
    public void updateTable(CIMProperty Prop)
    {
      // Accessor responses may arrive off the event thread, but the table must be changed on the
      // event thread. Such calls are therefore queued with invokeLater, and DoLater runs
      // doUpdateTable once the event thread reaches them.
      if (SwingUtilities.isEventDispatchThread()) // do it now
        doUpdateTable(Prop);
      else // unwind the AWT thread (invokeAndWait() blocks)
      {
        try
        {
          // The property object is handed to the queued task as it is; doUpdateTable reads it only
          // when the task runs.
          SwingUtilities.invokeLater(new DoLater(UPDATETABLE, Prop));
        }
        catch (Exception e)
        {
          e.printStackTrace();
        }
      }
    }
 
    /*
     * This routine displays an error message in the details panel.
     */
    public void displayError(String msg)
    {
      // Uses the same dispatch as updateTable: the work runs at once on the event thread and is
      // queued otherwise.
      if (SwingUtilities.isEventDispatchThread()) // do it now
        doDisplayError(msg);
      else // unwind the AWT thread (invokeAndWait() blocks)
      {
        try
        {
          SwingUtilities.invokeLater(new DoLater(DISPLAYERROR, msg));
        }
        catch (Exception e)
        {
          e.printStackTrace();
        }
      }
    }

    /*
     * This routine displays an error message in the details panel.
     */
    public void doDisplayError(String msg)
    {
      // Replaces everything in the panel, including the table's scroll pane, with a read-only,
      // word-wrapping text area. Later table updates still reach the model, but the table is no
      // longer shown in this panel.
      synchronized (this) {
      
         // The text area is created once, in the panel's font, and later errors only change its
         // text.
         if (errorText == null) {
            errorText = new JTextArea(msg, 5, 30);
            errorText.setWrapStyleWord(true);
            errorText.setLineWrap(true);
            errorText.setEditable(false);
            errorText.setFont(this.getFont());
         }
         else {
            errorText.removeAll();
            errorText.setText(msg);
         }
      
         this.removeAll();
         // Blank labels on all four sides act as margins around the message; the longer strings at
         // east and west give more room at the sides.
         this.add(new JLabel(" "), BorderLayout.NORTH);
         this.add(new JLabel(" "), BorderLayout.SOUTH);
         this.add(errorText, BorderLayout.CENTER);
         this.add(new JLabel("     "), BorderLayout.EAST);
         this.add(new JLabel("     "), BorderLayout.WEST);
         
         // After the components are swapped, invalidate, validate and repaint make the new layout
         // appear at once.
         this.invalidate();
         this.validate();
         this.repaint();
      }
    }

    /*
     * This code updates the table entry for a CIM property.
     */
    public void doUpdateTable(CIMProperty Prop)
    {
          // type keeps the matched property's type for the array test and the popup-item choice.
          // Value collects the display text for column 3.
          int type = 0;
          Object value [];
    
          String [] ValueArray = null;
          String s = null;
          String Value = "";
      
          // This runs on the event thread under the panel's lock, which also keeps pCleanUp from
          // nulling model and table mid-update. If cleanup started while the task waited in the
          // queue, the method returns at once.
          synchronized (this) {
       
             // cleanup in progress
             if (cleanup)
                return;
    
             // for each property setup the value, type and flavor fields of
             // the table.  Note that the property name itself is already
             // assumed to be set at this point so a find is made to just
             // match up the rows.
             for (int i = 0; i < model.getRowCount(); i++)
             {
    	      // Every row is compared by name, so when two rows share a name, each of them is
    	      // updated. A null Prop matches no row.
    	      if (Prop != null)
    	      {
    	        s = ((CIMLabel)(model.getValueAt(i,0))).getText();
                if (s.equals(Prop.GetPropertyName()))
    	        {
    	           // treat as an error if flag not set
    	           if (Prop.GetRC())
    	           {
                   // Column 0 gets a fresh label carrying the returned property, so later
                   // set-value and refresh actions read the newest flavor, type and values.
                   CIMLabel tmpCIMLabel = new CIMLabel(s);
    	           tmpCIMLabel.SetCIM_Property(Prop);
    	           model.setValueAt(tmpCIMLabel, i, 0);
    	    
    	           // get the flavor
                   tmpCIMLabel = new CIMLabel(Prop.GetFlavorString());
    
                   // should switch to a combo on writes and qualifiers when appropriate
                   model.setValueAt(tmpCIMLabel, i, 1);
    	    
                   // get the type
                   tmpCIMLabel = new CIMLabel(Prop.GetTypeString());
                   // Kept for the array test and for choosing the popup item further down.
                   type = Prop.GetType();
                   model.setValueAt(tmpCIMLabel, i, 2);
    
                   // get the values
                   value = Prop.GetValueArray();
    
                   // the value cell is only updated for a non-empty array
                   if ((value != null) && (0 != value.length))
                   {
    
                   // handle array display
                   Object originalObj = model.getValueAt(i, 3);

                   // The array flag is a bit within the type, so any type with that bit set gets a
                   // combo box cell.
                   if ( (type & TWGCIMConstants.CIM_TYPE_FLAG_ARRAY) == TWGCIMConstants.CIM_TYPE_FLAG_ARRAY )   // Check for Array.
                   {
    
                      Value = null;
                      CIMComboBox comboBox = null;
    
                      // Elements of type 8200 are cast to String, copied, and have their line
                      // breaks turned into spaces. Elements of type 8295 are cast to Character and
                      // passed through getPrintableCharacterString. Any other array type uses its
                      // elements directly as combo items.
                      if (type == 8200) {
                         ValueArray = new String[value.length];
                         for (int ci = 0; ci < value.length; ci++) {
                            ValueArray[ci] = new String((String)value[ci]);
                            ValueArray[ci] = replaceBadChars(ValueArray[ci], chval, " ");
                         }
                         comboBox = new CIMComboBox(ValueArray);
                         
                      } else if (type == 8295) {
                    	  
                    	 ValueArray = new String[value.length];
                         for (int ci = 0; ci < value.length; ci++) {
                             ValueArray[ci] = getPrintableCharacterString((Character)value[ci]);
                         }
                         comboBox = new CIMComboBox(ValueArray);
                      } else {
                         comboBox = new CIMComboBox(value);
                      }
                      
                      // Column 3's class gets the shared renderer and editor again, and any active
                      // edit is stopped before the cell object is replaced, so the editor does not
                      // keep working on the old combo.
                      table.setDefaultRenderer(table.getColumnClass(3), ccr);
    
                      if (table.getCellEditor() != null)
                         table.getCellEditor().stopCellEditing();
    
                      table.setDefaultEditor(table.getColumnClass(3), cce);
                      model.setValueAt(comboBox, i, 3);
                      
                   } else {
    
                      if (value != null)
                      {
                        
                        // An object-typed property whose only value is an empty string is shown as
                        // the localized embedded-object text. actionPerformed later compares
                        // against that same text to refuse editing it.
                        if (type == TWGCIMConstants.CIM_TYPE_OBJECT && value.length == 1 && value[0].equals(""))
                            Value = NLSUtilities.getNLSString(cimResourcesBundleName, cimResources,
                              "embeddedObject") ; //NLSbundle
                        
                        else if (value == null)
                            Value = NLSUtilities.getNLSString(cimResourcesBundleName, cimResources,
                            "embeddedObject") ; //NLSbundle
                            
                        else if (type == TWGCIMConstants.CIM_TYPE_CHAR16) {
                     
                            // A char16 value shows only its first element, in plain or escaped
                            // form.
                            Value = this.getPrintableCharacterString((Character)value[0]);
                     
                        } else {
                        	
	                      // Other scalars are joined with ", ", so the values 1, 2 and 3 show as
	                      // "1, 2, 3", and a single value shows on its own.
	                      for (int x=0; x < value.length; x++)
	                      {
	                         if (x != 0)
	                            Value += ", ";
	                         Value += Prop.GetValueElementAsString(x);
	                      }
                        }
                      }
    
                      // replace possible line feed and new lines with white space
                      if (type == TWGCIMConstants.CIM_TYPE_STRING) 
	                  {
                         // Only plain string values are filtered; embedded-object text and numeric
                         // text pass through unchanged.
                         Value = replaceBadChars(Value, chval, " ");
                      }
    
                      // A non-array value always ends up as a CIMLabel in column 3.
                      tmpCIMLabel = new CIMLabel(Value);
                      table.setDefaultRenderer(table.getColumnClass(3), ccr);
                      table.setDefaultEditor(table.getColumnClass(3), cce);
    
                      model.setValueAt(tmpCIMLabel, i, 3);
                   }
    
                // The replaced combo, if there was one, releases its mouse listener, renderer and
                // editor only after the new cell object is in place.
                if (originalObj instanceof CIMComboBox) {
                    ((CIMComboBox)originalObj).pCleanUp();
                 }     
    
                originalObj = null;
                   }
                   else
                   {
                     // With no values, only these locals change; the model is not touched, so
                     // column 3 keeps what it showed before.
                     value = new Object[1];
                     value[0] = new String(" ");
                     Value = " ";
                   }
    
               // Popup items are added only while addRowmi is true. A scalar row gets a set-value
               // item, and an array row with values gets an edit-array item; both call this
               // panel's actionPerformed.
               if (addRowmi)
               {
    
                if ((type & TWGCIMConstants.CIM_TYPE_FLAG_ARRAY) != TWGCIMConstants.CIM_TYPE_FLAG_ARRAY )   // not an array.
                {
    
                  // The row given to addPopupItemToRow is the model index plus one, so the first
                  // row is passed as 1.
                  Integer i1 = new Integer((i+1));
                  miSet = new JMenuItem(NLSUtilities.getNLSString(cimResourcesBundleName, cimResources,
                                "setValue"));
                  miSet.getAccessibleContext().setAccessibleDescription(
                            NLSUtilities.getNLSString(cimResourcesBundleName, cimResources,
                            "setValueMenuItemAccessibleDesc"));
                  miSet.addActionListener(this);
                  // actionPerformed chooses its branch by these command strings.
                  miSet.setActionCommand("setvalue");
                  table.addPopupItemToRow(miSet, i1);
                }
                else if (Prop.GetValueArray() != null && Prop.GetValueArray().length > 0)
                {
                  Integer i1 = new Integer((i+1));
                  miArray = new JMenuItem(NLSUtilities.getNLSString(cimResourcesBundleName, cimResources,
                                "editArray"));
                  miArray.getAccessibleContext().setAccessibleDescription(
                            NLSUtilities.getNLSString(cimResourcesBundleName, cimResources,
                            "editArrayAccessibleDesc"));
                  miArray.addActionListener(this);
                  miArray.setActionCommand("editArray");
                  table.addPopupItemToRow(miArray, i1);
                }
    
               }
    
                // The table is revalidated and repainted after each matched row so that the new
                // cell components appear.
                table.invalidate();
                table.validate();
                table.repaint();
    
              }
             else
             {
                // a failed set is reported to the user
                if (!getResponseFlag)
                {
                    
                    // frame is looked up first so that the set-error dialog has an owner where one
                    // can be found.
                    if ( frame == null )
                         setFrame();
                	
                   TWGOptionPane.showMessageDialog(frame, 
                                                    NLSUtilities.getNLSString(cimResourcesBundleName, cimResources,"setError") +
                                                    " " + Prop.GetPropertyName(), 
                                                    NLSUtilities.getNLSString(cimResourcesBundleName, cimResources,
                                                      "setValue"), 
                                                    TWGOptionPane.INFORMATION_MESSAGE);    	

                }
             }
                 }   
             }
             }
          
             // Unlocks the table that createTable locked. This runs after every update, including
             // ones that matched no row, but not after the early return during cleanup.
             table.unlockTable();
      
          }
    }

    /*
     * createTable
     *
     * This method creates the table panel for showing the properties and
     * values.
     */
    private void createTable()
    {
     // TWGTable is built from a one-row, four-column placeholder. That row is removed at the end,
     // once renderers, selection and menu are set up, which leaves an empty table for
     // addConnection to fill.
     String[][] initData = new String[1][4];
     String[] headers = new String[4];
     for (int i = 0; i < 4; i++)
           initData[0][i] = new String("Dummy");

     // The headers name the four columns in the order the rest of the class indexes them: 0 name,
     // 1 flavor, 2 type, 3 value.
     headers[0] = NLSUtilities.getNLSString(cimResourcesBundleName, cimResources,
                                              "pname");
     headers[1] = NLSUtilities.getNLSString(cimResourcesBundleName, cimResources,
                                              "pflavor");
     headers[2] = NLSUtilities.getNLSString(cimResourcesBundleName, cimResources,
                                              "ptype");
     headers[3] = NLSUtilities.getNLSString(cimResourcesBundleName, cimResources,
                                              "pvalue");

     // Create the table.
     table = new TWGTable(initData, headers);
     
    // Set the accessible name of the table.
     table.getAccessibleContext().setAccessibleName(
        NLSUtilities.getNLSString(cimResourcesBundleName, cimResources,
        "CIMDetailsPanelPropTitle"));
        
    // Set the accessible description of the table.
     table.getAccessibleContext().setAccessibleDescription(
        NLSUtilities.getNLSString(cimResourcesBundleName, cimResources,
        "CIMDetailsPanelTableAccessibleDesc"));
        
     // Locked here; doUpdateTable unlocks it at the end of each update.
     table.lockTable();
     table.setShowGrid(true); 

    // get the model
    model = (TWGTableModel)(table.getModel());

    // Every column class gets ccr and cce, which is why the constructor creates both before
    // calling this method.
    for (int i = 0; i < table.getColumnCount(); i++) 
    { 
        table.setDefaultRenderer(table.getColumnClass(i), ccr); 
    	table.setDefaultEditor(table.getColumnClass(i), cce); 

    	// set the headers of the columns to be beveled
    	table.setBeveledColumnHeader(i, SwingConstants.CENTER);
    } 

    // Fixed columns matter because the code addresses cells by column index, such as 3 for values.
    table.setUserCanHideColumns(false);
    
    // do not allow column reordering
    table.getTableHeader().setReorderingAllowed(false); 
    
    // enable row selection
    table.setRowSelectionAllowed(true);
    table.setColumnSelectionAllowed(false); 

    // get the selection model and set it to be singleSelectionMode
    dlsm = new DefaultListSelectionModel();
    // Single selection lets actionPerformed and displayArrayDialog treat getSelectedRow as the row
    // the popup acted on.
    dlsm.setSelectionMode(DefaultListSelectionModel.SINGLE_SELECTION);
    table.setSelectionModel(dlsm);

    // Let the table generate a popup menu
    miRefresh = new JMenuItem(NLSUtilities.getNLSString(cimResourcesBundleName, cimResources,
                  "refreshAll"));
    miRefresh.getAccessibleContext().setAccessibleDescription(
                  NLSUtilities.getNLSString(cimResourcesBundleName, cimResources,
					  "refreshAllAccessibleDesc"));

    miRefresh.addActionListener(this);
    miRefresh.setActionCommand("refresh");
    // Refresh is added to the table as a whole, unlike the per-row items that doUpdateTable adds.
    table.addPopupItemToTable(miRefresh);

    // remove the dummy row
    model.removeRow(0);
     
    } // end createTable

    /**
     * Returns the character itself, or "\x" followed by lowercase hex digits for characters in the
     * listed categories. Outside Japanese, Korean and Chinese default locales, any character above
     * 0xff is forced into the escape because its type is set to 0, which is Character.UNASSIGNED.
     * Examples: 'A' stays "A", the control character 0x07 becomes "\x7", and in an English locale
     * 0x3042 becomes "\x3042". The char16 branch of actionPerformed accepts this escape back as
     * input.
     */
    public String getPrintableCharacterString(Character cha) {
    	String lang = Locale.getDefault().getLanguage();
        int chType = Character.getType(cha.charValue());
        int chValue = -1;
        String tmpStr = cha.toString();
        // The hex text is parsed back to give the numeric value; the mask keeps it within 0 to
        // 0xffff.
        String hexStr = Integer.toHexString(cha.charValue() & 0xffff);
        try {
        	chValue = Integer.parseInt(hexStr, 16);
        } catch (NumberFormatException nfe) {
        	return tmpStr;
        }
        if (!lang.equals("ja") && !lang.equals("ko") && !lang.equals("zh")) {
        	if (chValue > 0xff) {
        		chType = 0;
        	}
        }
        
        switch (chType) {
            case Character.UNASSIGNED:
            case Character.OTHER_LETTER:
            case Character.CONTROL:
            case Character.FORMAT:
            case Character.PRIVATE_USE:
            case Character.SURROGATE:
            case Character.OTHER_SYMBOL:
                tmpStr = "\\x".concat(Integer.toHexString(cha.charValue() & 0xffff));
                break;
        }

        return tmpStr;
    	
    }

    /**
     * Applies the same test as getPrintableCharacterString and returns false in the same cases
     * where that method would produce an escape: for the listed character categories, and, outside
     * Japanese, Korean and Chinese default locales, for any value above 0xff.
     */
    public boolean isPrintableCharacter(Character cha) {
    	
        boolean pcrc = true;
        int chType = Character.getType(cha.charValue());
        
        switch (chType) {
            case Character.UNASSIGNED:
            case Character.OTHER_LETTER:
            case Character.CONTROL:
            case Character.FORMAT:
            case Character.PRIVATE_USE:
            case Character.SURROGATE:
            case Character.OTHER_SYMBOL:
                pcrc = false;
                break;
        }

        String lang = Locale.getDefault().getLanguage();
        String hexStr = Integer.toHexString(cha.charValue() & 0xffff);
        int chValue = -1;        
        try {
        	chValue = Integer.parseInt(hexStr, 16);
        } catch (NumberFormatException nfe) {
        }
        
        if (!lang.equals("ja") && !lang.equals("ko") && !lang.equals("zh")) {
        	if (chValue > 0xff) {
        		pcrc = false;
        	}
        }
        
        if (pcrc && chValue < 0)
        	pcrc = false;
        
    	return pcrc;
    }
    
    
    // this is the background thread
    private class DisplayArrayDialogThread extends Thread {

   	   /**
   	    * The panel whose displayArrayDialog run calls. actionPerformed calls run directly, so the
   	    * dialog opens on the thread that handled the menu action.
   	    */
   	   private TWGCIMPropertiesPanel propPanel = null;
   	
       // nothing to stop; the dialog runs to completion
       public void cancel() {
      
       }	
   	 
       public DisplayArrayDialogThread(TWGCIMPropertiesPanel p) {
            propPanel = p; 
       }

       public void run() {
          propPanel.displayArrayDialog();
       }

    }
    
    /* 
     * display  the array dialog
     */
    public void displayArrayDialog() {
       // This local model hides the field of the same name but reads the same table's model.
       TWGTableModel model = (TWGTableModel)(table.getModel());
       // Relies on a selected row, which the per-row popup provides; column 0 of that row carries
       // the property being edited.
       int row = table.getSelectedRow();
       CIMProperty CIMprop =  ((CIMLabel)(model.getValueAt(row, 0))).GetCIM_Property();
       if ( frame == null )
            setFrame();
       // The dialog receives the browser and this panel. The panel keeps the dialog in
       // array_dialog until clear_connection_dialog drops the reference.
       array_dialog = new TWGCIMShowArrayDialog(frame, propertyBrowser, this, 
                                                NLSUtilities.getNLSString(cimResourcesBundleName, cimResources, "editArray"), CIMprop);
       array_dialog.show();
    }
    
    private class DateInputDialogThread extends Thread {

       /**
        * Value is the property's current display text, newValue is the one-slot array from
        * actionPerformed that receives the entered date, and CIMprop is the property being set.
        */
       private String Value = null;
       private Object [] newValue;
       private CIMProperty CIMprop = null;
       /**
        * This flag belongs to the thread and is separate from the panel's cancelled field. cancel
        * sets it so that a dialog closed during cleanup does not lead to SetValue.
        */
       private boolean cancelled = false;

       public DateInputDialogThread(String v, Object [] nv, CIMProperty cimp) {
            Value = v;
            newValue = nv;
            CIMprop = cimp;
       }	
       
       // make sure thread stops: its date dialog, owned by the panel's frame, is closed, so the
       // dialog call returns and no value is set for a panel being cleaned up
       public void cancel() {
          cancelled = true;
          if (frame != null) {
             // Only windows owned by the frame that are date input dialogs are disposed. With no
             // frame, nothing is closed and only the flag stops the set.
             java.awt.Window [] owned = frame.getOwnedWindows();
             for (int i = 0; i < owned.length; i++)
                if (owned[i] instanceof TWGCIMDateInputDialog)
                   owned[i].dispose();
          }
       }	
       
       public void run() {
          CIMDateString currentDate = null;
          GregorianCalendar cal = null;
          String inputValue = null;
          
          // A non-empty current value is handed to the dialog as its starting date.
          if (Value != null && Value.length() > 0) {
             currentDate = new CIMDateString(Value.getBytes()); 
          } else {
             // No date in place: default to the current date and time.
        	 cal = new GregorianCalendar();
        	 
             // The default is built as fourteen digits, year then month, day, hour, minute and
             // second, each padded to two digits. Calendar.MONTH is zero-based, so one is added
             // to it.
             String dateStr = Integer.toString(cal.get(Calendar.YEAR));
        	 
        	 String tmpStr = Integer.toString(cal.get(Calendar.MONTH) + 1);
        	 if (tmpStr.length() == 1)
        		 dateStr += "0"; 
        	 dateStr += tmpStr;
        	 
        	 tmpStr = Integer.toString(cal.get(Calendar.DATE));
        	 if (tmpStr.length() == 1)
        		 dateStr += "0";
        	 dateStr += tmpStr;
        	 
        	 tmpStr = Integer.toString(cal.get(Calendar.HOUR_OF_DAY));
        	 if (tmpStr.length() == 1)
        		 dateStr += "0";
        	 dateStr += tmpStr;
        	 
        	 tmpStr = Integer.toString(cal.get(Calendar.MINUTE));
        	 if (tmpStr.length() == 1)
        		 dateStr += "0";
        	 dateStr += tmpStr;

        	 tmpStr = Integer.toString(cal.get(Calendar.SECOND));
        	 if (tmpStr.length() == 1)
        		 dateStr += "0";
        	 dateStr += tmpStr;
        	 
             // A fixed suffix is appended to the fourteen digits before the text is wrapped in a
             // CIMDateString.
             dateStr += ".000000+000000";

          	 currentDate = new CIMDateString(dateStr.getBytes());
          }
       
       	  // The property name fills the placeholder of the localized accessible description.
       	  Object[] tmparray = {CIMprop.GetPropertyName()};
          
          String accessibleMessageDesc =
             MessageFormat.format(NLSUtilities.getNLSString(cimResourcesBundleName, cimResources,                 
                   "setValueAccessibleDesc"), tmparray);
       	
          // The dialog call blocks this thread until the user answers or cancel disposes the
          // dialog; a null result means no date was chosen.
          inputValue =
             TWGCIMDateInputDialog.showInputDialog(frame,                                                  
                                    NLSUtilities.getNLSString(cimResourcesBundleName, cimResources,
                                 "setValue"),                                                 
                                 NLSUtilities.getNLSString(cimResourcesBundleName, cimResources,
                                 "setValue") + ": " + CIMprop.GetPropertyName(),
                                 accessibleMessageDesc,
                                 TWGCIMBrowser.setIcon,
                                 currentDate);
       
          // The new property copies namespace, name, flavor and type from the old one and carries
          // only the new value. It is sent through a new accessor, whose SetResponse comes back to
          // the panel.
          if (inputValue != null && !cancelled) 
          {
             newValue[0] = inputValue;
             CIMProperty newProp = new CIMProperty(CIMprop.GetNameSpace(), CIMprop.GetPropertyName());
             newProp.SetFlavor(CIMprop.GetFlavor());
             newProp.SetType(CIMprop.GetType());       
             newProp.SetValue(newValue);
       	

             // set the properties
             CIMInstance Inst = (CIMInstance)(propertyBrowser.getCIMInstance());
       	  
             CIMAccessor Access = new CIMAccessor(Inst.GetMOID());
          
            // Inside the thread, this names the thread itself, so the outer panel is passed
            // explicitly as the receiver.
            Access.SetValue(Inst, newProp, TWGCIMPropertiesPanel.this);
          }
          
       }

    }

    /*
     * This routine reacts to actions on a menu item.
     */
    public void actionPerformed(ActionEvent evt)
    {
		// This local variable hides the panel's field; it only tracks whether the action should go
		// on to SetValue.
		boolean cancelled = false;  
    	String inputValue = null;
    	int selIdx = 0;
    	CIMProperty CIMprop = null;
    	String lenStr = null;
    	String hexString = null;
    
    	// refresh all properties
		if (evt.getActionCommand() == "refresh")
		{
			// Refresh collects the CIMProperty carried in column 0 of every row, in row order, and
			// requests all of them again.
			int size = model.getRowCount();
			CIMProperty RefreshProperties[] =  new CIMProperty[size];

			for (int i=0; i < size; i++)
			{
				CIMprop =  ((CIMLabel)(model.getValueAt(i,	0))).GetCIM_Property();
				RefreshProperties[i] = CIMprop;
			}

			// RefreshValues also turns off addRowmi, so the refreshed rows receive no second set
			// of popup items.
			RefreshValues(RefreshProperties);
		}
		// just one row
		else if (evt.getActionCommand() == "setvalue")
		{


			if ( frame == null )
				setFrame();
			
			// Uses the row selected when the popup was invoked. Column 3's label text is the
			// current display value, used below to recognize embedded objects.
			int row = table.getSelectedRow();
			CIMprop =  ((CIMLabel)(model.getValueAt(row,	0))).GetCIM_Property();
			String objValue = ((CIMLabel)(model.getValueAt(row, 3))).toString();

			String name = CIMprop.GetPropertyName();
			int type = CIMprop.GetType();

			// This array is reallocated just below: array types keep one slot per current element,
			// and other types get exactly one slot, which is the slot every branch fills.
			Object newValue [] = new Object[CIMprop.GetValueArraySize()];
			if ( (type & TWGCIMConstants.CIM_TYPE_FLAG_ARRAY) == TWGCIMConstants.CIM_TYPE_FLAG_ARRAY )   // Check for Array.
			{
		    	newValue = new Object[CIMprop.GetValueArraySize()];
			}
			else
			{
		    	newValue = new Object[1];
			}

			//------------------------------------------
			// get boolean properties as a combo box
			if (type == TWGCIMConstants.CIM_TYPE_BOOLEAN)
	 		{
				 // The first element of the current value decides which choice is preselected:
				 // true selects index 0, false selects index 1, and null leaves nothing selected.
				 Boolean bool = (Boolean)CIMprop.GetValueElement(0);
				
				 Object selectedValue = null;
	
				 Object possibleValues[] = {
					 NLSUtilities.getNLSString(cimResourcesBundleName, cimResources, "True"), 
					 NLSUtilities.getNLSString(cimResourcesBundleName, cimResources, "False")};
	
				 if (bool == null)
				 {
					 selectedValue =
					 TWGOptionPane.showInputDialog(frame,
							 NLSUtilities.getNLSString(cimResourcesBundleName, cimResources,
								"selectValue"),										
							 NLSUtilities.getNLSString(cimResourcesBundleName, cimResources,
								"setValue"),									
							 TWGOptionPane.QUESTION_MESSAGE,
							 null,
							 possibleValues,
							 null,
							 null,
							 null);
				 } else
				 {
					 if (bool.booleanValue())
						 selIdx = 0;
					 else selIdx = 1;
	
					 selectedValue =
						TWGOptionPane.showInputDialog(frame,
							NLSUtilities.getNLSString(cimResourcesBundleName, cimResources,
									"selectValue"),
							NLSUtilities.getNLSString(cimResourcesBundleName, cimResources,
									"setValue"),
		
							TWGOptionPane.QUESTION_MESSAGE,
							null,
							possibleValues,
							possibleValues[selIdx],
							null,
							null);
				 }
	
				 // A closed dialog returns null, which cancels the set.
				 if (selectedValue == null)
					 cancelled = true;
				 else
				 {
					 // the choices are localized, so compare against the "True" entry
					 bool = new Boolean(selectedValue.toString().equals(possibleValues[0].toString()));
					 newValue[0] = bool;
				 }
	
		 
	     	}
			else if ( (type == TWGCIMConstants.CIM_TYPE_OBJECT) &&
				  (objValue.equals(NLSUtilities.getNLSString(
					cimResourcesBundleName, cimResources,"embeddedObject"))))
			{
		 		// attempting to set an embedded object
	
		 		TWGOptionPane.showMessageDialog(frame,
	 				NLSUtilities.getNLSString(cimResourcesBundleName, cimResources,
	 				"unsupportedSet"),
	                                          NLSUtilities.getNLSString(cimResourcesBundleName, cimResources,"setValue"),
	                                          TWGOptionPane.INFORMATION_MESSAGE);
		 		// Embedded objects, recognized by their display text, cannot be set from here.
		 		cancelled = true;
	 	 	}
			else if (type == TWGCIMConstants.CIM_TYPE_STRING)
			{
	          // Strings use their own dialog, seeded with the current first value; getValue
	          // returns null when the user cancels.
	          TWGCIMSetValueDialog svDlg = new TWGCIMSetValueDialog(frame, this,
	        	  NLSUtilities.getNLSString(cimResourcesBundleName, cimResources, "setValue"),
	        	  CIMprop.GetPropertyName(), CIMprop.GetValueElementAsString(0));
	          svDlg.show();
	          inputValue = svDlg.getValue();
	          if (inputValue == null)
	        	  cancelled = true;
			}
			else
			{
				// Display the current value.
				Object value [] = CIMprop.GetValueArray();
				// The current values, joined with ", " as in the table, seed the prompt.
				String Value = "";
				if (value != null)
				{
				  for (int x=0; x < value.length; x++)
				  {
		             if (x != 0)
		               Value += ", ";
		             Value += CIMprop.GetValueElementAsString(x);
				  }
				}
	
				// For char16 the prompt shows the printable form, so a control character appears
				// as the \x escape that the parser below accepts back.
				if (type == TWGCIMConstants.CIM_TYPE_CHAR16) {
				   if (!Value.equals(""))
					  Value = this.getPrintableCharacterString((Character)value[0]);
	                     
	               inputValue =
	                  TWGOptionPane.showInputDialog(frame,
	                                                 NLSUtilities.getNLSString(cimResourcesBundleName, cimResources,
	                                                               "setValue") + ": " + name,
	                                                 NLSUtilities.getNLSString(cimResourcesBundleName, cimResources,
			            			    				"setValue"), 
	                                                 TWGOptionPane.QUESTION_MESSAGE,
	                                                 TWGCIMBrowser.setIcon,
	                                                 null,
	                                                 Value,
	                                                 null,
	                                                 null);
	              if (inputValue != null)
	              {
	                  newValue[0] = inputValue;
	              }
	              else
	                  cancelled = true;
				} 
				else if (type == TWGCIMConstants.CIM_TYPE_DATETIME)
			    {
                 // check to see if a date selection dialog is already alive
                 if (dateInputDialogThread == null)  {
                	// start the actual set date thread
                    dateInputDialogThread = new DateInputDialogThread(Value, newValue, CIMprop);
                    dateInputDialogThread.start(); 
                 }
                 else if (!dateInputDialogThread.isAlive()) {
                	// start the actual set date thread
                    dateInputDialogThread = new DateInputDialogThread(Value, newValue, CIMprop);
                    dateInputDialogThread.start(); 
                 }

                 // the date thread performs the set, so skip it here
                 cancelled = true;                               
			    }
				else
				{
	
				   // Every other scalar type gets a plain text prompt seeded with the current
				   // text; the answer is parsed according to the type below.
				   inputValue =
				      TWGOptionPane.showInputDialog(frame,
				                                     NLSUtilities.getNLSString(cimResourcesBundleName, cimResources,"setValue") + ": " + name,
				                                     NLSUtilities.getNLSString(cimResourcesBundleName, cimResources,
			            			    				"setValue"), 
				                                     TWGOptionPane.QUESTION_MESSAGE,
				                                     TWGCIMBrowser.setIcon,
				                                     null,
				                                     Value,
				                                     null,
				                                     null);
	
				   if (inputValue != null)
				   {
				      newValue[0] = inputValue;
				   }
				   else
				      cancelled = true;
				}
			}
		
			// Parsing happens only when the dialogs above produced text. cancelled already covers
			// a closed dialog, an embedded object and the date path.
			if (!cancelled) {

				// Each numeric case loops until the text parses within its range or the user
				// cancels a re-prompt. A re-prompt shows the last input under an invalid-value
				// message.
				switch(type){
					case TWGCIMConstants.CIM_TYPE_SINT16:
		                Short s = null;
		                
		                while(!cancelled) {
		                    try {
		                        // Decimal is tried first. If that fails, text starting with \x is
		                        // read as hex, so "\x7f" gives 127. The hex digits are read as a
		                        // signed value, so the range is the same as for decimal and
		                        // "\xffff" is rejected.
		                        s = Short.valueOf(inputValue);
		                        newValue[0] = s;
		                        break;                             
		                    } catch (NumberFormatException e) {
		                        // If the input was a valid hex string  
		                        // strip off the hex indicator and attempt to create a Short.
		                        if (inputValue.startsWith("\\x")) {
		                            hexString = inputValue.substring(2);
		                            try {
		                                s = Short.valueOf(hexString, 16); 
		                                newValue[0] = s;
		                                break;
		                            } catch (NumberFormatException ne) {
		                                inputValue =
		                                TWGOptionPane.showInputDialog(frame,
		                                                               NLSUtilities.getNLSString(cimResourcesBundleName, cimResources,"invalidValue") + ": " + name,
		                                                               NLSUtilities.getNLSString(cimResourcesBundleName, cimResources,"setValue"), 
		                                                               TWGOptionPane.QUESTION_MESSAGE,
		                                                               TWGCIMBrowser.setIcon,
		                                                               null,
		                                                               inputValue,
		                                                               null, 
		                                                               null);
		                                if (inputValue == null) {
		                                    cancelled = true;
		                                }
		                            }
		                        } else {
		                            inputValue =
		                            TWGOptionPane.showInputDialog(frame,
		                                                           NLSUtilities.getNLSString(cimResourcesBundleName, cimResources,"invalidValue") + ": " + name,
		                                                           NLSUtilities.getNLSString(cimResourcesBundleName, cimResources,"setValue"), 
		                                                           TWGOptionPane.QUESTION_MESSAGE,
		                                                           TWGCIMBrowser.setIcon,
		                                                           null,
		                                                           inputValue,
		                                                           null,
		                                                           null );
		                            if (inputValue == null) {
		                                cancelled = true;
		                            }
		                        }
		                    }
		                }
				        break;
				     case TWGCIMConstants.CIM_TYPE_SINT32:
		                Integer i = null;
		                while ( !cancelled ) {
		                    try {
		                        // The same decimal-then-hex scheme applies to 32-bit integers;
		                        // "\x7fffffff" is the largest hex input accepted.
		                        i = Integer.valueOf(inputValue);
		                        newValue[0] = i;
		                        break;                             
		                    } catch (NumberFormatException e) {
		                        // If the input was a valid hex string  
		                        // strip off the hex indicator and attempt to create a Integer.
		                        if (inputValue.startsWith("\\x")) {
		                            hexString = inputValue.substring(2);
		                            try {
		                                i = Integer.valueOf(hexString, 16); 
		                                newValue[0] = i;
		                                break;
		                            } catch (NumberFormatException ne) {
		                                inputValue =
		                                TWGOptionPane.showInputDialog(
		                                                               frame,
		                                                               NLSUtilities.getNLSString(cimResourcesBundleName, cimResources,"invalidValue") + ": " + name,
		                                                               NLSUtilities.getNLSString(cimResourcesBundleName, cimResources,"setValue"), 
		                                                               TWGOptionPane.QUESTION_MESSAGE,
		                                                               TWGCIMBrowser.setIcon,
		                                                               null,
		                                                               inputValue, 
		                                                               null, 
		                                                               null);
		                                if (inputValue == null){
		                                    cancelled = true;
		                                }
		                            }
		                        } else {
		                            inputValue =
		                            TWGOptionPane.showInputDialog(
		                                                           frame,
		                                                           NLSUtilities.getNLSString(cimResourcesBundleName, cimResources,"invalidValue") + ": " + name,
		                                                           NLSUtilities.getNLSString(cimResourcesBundleName, cimResources,"setValue"), 
		                                                           TWGOptionPane.QUESTION_MESSAGE,
		                                                           TWGCIMBrowser.setIcon,
		                                                           null,
		                                                           inputValue, 
		                                                           null, 
		                                                           null);
		                            if (inputValue == null) {
		                                cancelled = true;
		                            }
		                        }
		                    }
		                }
		                break;
					case TWGCIMConstants.CIM_TYPE_REAL32:
		 				Float f = null;
		 				while (!cancelled)
		 				{
		                     try {
		                             // Floats accept only the syntax Float.valueOf understands;
		                             // there is no \x form.
		                             f = Float.valueOf(inputValue);
		                             newValue[0] = f;
		                             break;
		                     } catch (NumberFormatException e) {
		                         inputValue =
		                         TWGOptionPane.showInputDialog(frame,
		                                                        NLSUtilities.getNLSString(cimResourcesBundleName, cimResources,"invalidValue") + ": " + name, 
		                                                        NLSUtilities.getNLSString(cimResourcesBundleName, cimResources,"setValue"), 
		                                                        TWGOptionPane.QUESTION_MESSAGE,
		                                                        TWGCIMBrowser.setIcon,
		                                                        null,
		                                                        inputValue, 
		                                                        null, 
		                                                        null);
		                             if (inputValue == null) {
		                                 cancelled = true;
		                             }
		                     }
		                }
		                break;
					case TWGCIMConstants.CIM_TYPE_REAL64:
		 				Double d = null;
		 				while (!cancelled) {
		 					try {
		 							// Doubles likewise accept only their standard syntax, with no
		 							// hex form.
		 							d = Double.valueOf(inputValue);
		                             newValue[0] = d;
		                             break;
		                     } catch (NumberFormatException e) {
		                         inputValue =
		                         TWGOptionPane.showInputDialog(frame,
		                                                        NLSUtilities.getNLSString(cimResourcesBundleName, cimResources,"invalidValue") + ": " + name, 
		                                                        NLSUtilities.getNLSString(cimResourcesBundleName, cimResources,"setValue"), 
		                                                        TWGOptionPane.QUESTION_MESSAGE,
		                                                        TWGCIMBrowser.setIcon,
		                                                        null,
		                                                        inputValue, 
		                                                        null, 
		                                                        null);
		                             if (inputValue == null) {
		                                 cancelled = true;
		                             }
		                     }
		 				}
						
				        break;
				        
					// The boolean choice dialog has already placed the value in newValue[0].
					case TWGCIMConstants.CIM_TYPE_BOOLEAN:
					case TWGCIMConstants.CIM_TYPE_DATETIME:
						// value already set above
						break;

					case TWGCIMConstants.CIM_TYPE_SINT8:             
		                        Byte b = null;
		                        while (!cancelled) {
		                            try {
		                                // Signed bytes, in decimal or \x hex, must lie between
		                                // -128 and 127, so "\x80" fails because 128 is out of
		                                // range.
		                                b = Byte.valueOf(inputValue);
		                                newValue[0] = b;
		                                break;                             
		                            } catch (NumberFormatException e) {
		                                // If the input was a valid hex string  
		                                // strip off the hex indicator and attempt to create a Byte.
		                                if (inputValue.startsWith("\\x")) {
		                                    hexString = inputValue.substring(2);
		                                    try {
		                                        b = Byte.valueOf(hexString, 16); 
		                                        newValue[0] = b;
		                                        break;
		                                    } catch (NumberFormatException ne) {
		                                        inputValue =
		                                        TWGOptionPane.showInputDialog(frame,
		                                                                       NLSUtilities.getNLSString(cimResourcesBundleName, cimResources,"invalidValue") + ": " + name,
		                                                                       NLSUtilities.getNLSString(cimResourcesBundleName, cimResources,"setValue"),
		                                                                       TWGOptionPane.QUESTION_MESSAGE,
		                                                                       TWGCIMBrowser.setIcon,
		                                                                       null,
		                                                                       inputValue,
		                                                                       null,
		                                                                       null);
		                                        if (inputValue == null) {
		                                            cancelled = true;
		                                        }
		                                    }
		                                } else {
		                                    inputValue =
		                                    TWGOptionPane.showInputDialog(frame,
		                                                           NLSUtilities.getNLSString(cimResourcesBundleName, cimResources,"invalidValue") + ": " + name,
		                                                           NLSUtilities.getNLSString(cimResourcesBundleName, cimResources,"setValue"), 
		                                                           TWGOptionPane.QUESTION_MESSAGE,
		                                                           TWGCIMBrowser.setIcon,
		                                                           null,
		                                                           inputValue, 
		                                                           null, 
		                                                           null);
		                                    if (inputValue == null) {
		                                        cancelled = true;
		                                    }
		                                }
		                            }
		                        }
		                        break;

					case TWGCIMConstants.CIM_TYPE_UINT8:
		                        Short sh = null;
		                        while (!cancelled) {
		                            // Only values from 0 to 255 are accepted.
		                            try {
		                                // The value is parsed as a Short and then range-checked,
		                                // so "300" parses but is re-prompted, while "\xff" gives
		                                // 255 and is kept.
		                                sh = Short.valueOf(inputValue);
		                                int shiv = sh.intValue();
		                                if (shiv < 0 || shiv > 255) {
		                                    inputValue =
			                                TWGOptionPane.showInputDialog(frame,
			                                		NLSUtilities.getNLSString(cimResourcesBundleName, cimResources,"invalidValue") + ": " + name,
			                                		NLSUtilities.getNLSString(cimResourcesBundleName, cimResources,"setValue"),
			                                		TWGOptionPane.QUESTION_MESSAGE, TWGCIMBrowser.setIcon,
			                                		null, inputValue, null, null);
			                                if (inputValue == null) cancelled = true;
		                                } else {
		                                    newValue[0] = sh;
		                                    break;
		                                }
		                            } catch (NumberFormatException e) {
		                            	if (inputValue.startsWith("\\x")) {
		                            		hexString = inputValue.substring(2);
		                            		try {
		                            			sh = Short.valueOf(hexString, 16);
		                                        int shiv = sh.intValue();
		                                        if (shiv < 0 || shiv > 255) {
		                                            inputValue =
				                                    TWGOptionPane.showInputDialog(frame,
				                                    		NLSUtilities.getNLSString(cimResourcesBundleName, cimResources,"invalidValue") + ": " + name,
				                                    		NLSUtilities.getNLSString(cimResourcesBundleName, cimResources,"setValue"),
				                                    		TWGOptionPane.QUESTION_MESSAGE, TWGCIMBrowser.setIcon,
				                                    		null, inputValue, null, null);
				                                    if (inputValue == null) cancelled = true;
		                                        } else {
		                                            newValue[0] = sh;
		                                            break;
		                                        }
		                            		} catch (NumberFormatException ne) {
		                            			inputValue =
		                                        TWGOptionPane.showInputDialog(frame,
		                                        		NLSUtilities.getNLSString(cimResourcesBundleName, cimResources,"invalidValue") + ": " + name,
		                                        		NLSUtilities.getNLSString(cimResourcesBundleName, cimResources,"setValue"),
		                                        		TWGOptionPane.QUESTION_MESSAGE, TWGCIMBrowser.setIcon,
		                                        		null, inputValue, null, null);
		                                        if (inputValue == null) cancelled = true;
		                            		}
		                            	} else {
		                            		inputValue =
	                                        TWGOptionPane.showInputDialog(frame,
	                                        		NLSUtilities.getNLSString(cimResourcesBundleName, cimResources,"invalidValue") + ": " + name,
	                                        		NLSUtilities.getNLSString(cimResourcesBundleName, cimResources,"setValue"),
	                                        		TWGOptionPane.QUESTION_MESSAGE, TWGCIMBrowser.setIcon,
	                                        		null, inputValue, null, null);
	                                        if (inputValue == null) cancelled = true;
		                            	}
		                            }
		                        }
		                        break;

					case TWGCIMConstants.CIM_TYPE_UINT16:
		                       Integer in = null;
		               
		                        while ( !cancelled ) {
		                            // Only non-negative values of at most four hex digits are accepted.
		                        	try {
	                                    in = Integer.valueOf(inputValue);
	                                    int iniv = in.intValue();
	                                    // The hex-length test limits values to four hex digits:
	                                    // 65535 gives "ffff" and is kept, while 65536 gives
	                                    // "10000" and is re-prompted.
	                                    String inhx = Integer.toHexString(in.intValue());
	                                    if (iniv < 0 || inhx.length() > 4) {
	                                        inputValue =
			                                TWGOptionPane.showInputDialog(frame,
			                                		NLSUtilities.getNLSString(cimResourcesBundleName, cimResources,"invalidValue") + ": " + name,
			                                		NLSUtilities.getNLSString(cimResourcesBundleName, cimResources,"setValue"),
			                                		TWGOptionPane.QUESTION_MESSAGE, TWGCIMBrowser.setIcon,
			                                		null, inputValue, null, null);
			                                if (inputValue == null) cancelled = true;
	                                    } else {
	                                        newValue[0] = in;
		                                    break;
	                                    }
		                            } catch (NumberFormatException e) {
		                            	if (inputValue.startsWith("\\x")) {
		                            		hexString = inputValue.substring(2);
		                            		try {
		                            			in = Integer.valueOf(hexString, 16);
		                                        int iniv = in.intValue();
		                                        lenStr = Integer.toHexString(in.intValue());
		                                        // Hex input goes through the same checks; "\x-1"
		                                        // parses to -1 and is rejected by the sign test.
		                                        if (iniv < 0 || lenStr.length() > 4) {
		                                            inputValue =
				                                    TWGOptionPane.showInputDialog(frame,
				                                    		NLSUtilities.getNLSString(cimResourcesBundleName, cimResources,"invalidValue") + ": " + name,
				                                    		NLSUtilities.getNLSString(cimResourcesBundleName, cimResources,"setValue"),
				                                    		TWGOptionPane.QUESTION_MESSAGE, TWGCIMBrowser.setIcon,
				                                    		null, inputValue, null, null);
				                                    if (inputValue == null) cancelled = true;
		                                        } else {
		                                            newValue[0] = in;
		                                            break;
		                                        }
		                            		} catch (NumberFormatException ne) {
		                            			inputValue =
		                                        TWGOptionPane.showInputDialog(frame,
		                                        		NLSUtilities.getNLSString(cimResourcesBundleName, cimResources,"invalidValue") + ": " + name,
		                                        		NLSUtilities.getNLSString(cimResourcesBundleName, cimResources,"setValue"),
		                                        		TWGOptionPane.QUESTION_MESSAGE, TWGCIMBrowser.setIcon,
		                                        		null, inputValue, null, null);
		                                        if (inputValue == null) cancelled = true;
		                            		}
		                            		
		                            	} else {
		                            		inputValue =
	                                        TWGOptionPane.showInputDialog(frame,
	                                        		NLSUtilities.getNLSString(cimResourcesBundleName, cimResources,"invalidValue") + ": " + name,
	                                        		NLSUtilities.getNLSString(cimResourcesBundleName, cimResources,"setValue"),
	                                        		TWGOptionPane.QUESTION_MESSAGE, TWGCIMBrowser.setIcon,
	                                        		null, inputValue, null, null);
	                                        if (inputValue == null) cancelled = true;
		                            	}
		                            }       
		                        }
		                        break;
		                        
					case TWGCIMConstants.CIM_TYPE_UINT32:
		                        Long ln = null;
		                        
		                        while ( !cancelled ) {
		                            // Only non-negative values of at most eight hex digits are accepted.
		                            try {
		                                // A Long is used so that the full range fits. Decimal
		                                // 4294967295 gives "ffffffff" and passes, while 4294967296
		                                // gives nine hex digits and is re-prompted.
		                                ln = Long.valueOf(inputValue);
		                                long lnlv = ln.longValue();
		                                lenStr = Long.toHexString(ln.longValue());
		                                if (lnlv < 0 || lenStr.length() > 8) {
		                                    inputValue =
			                                TWGOptionPane.showInputDialog(frame,
			                                		NLSUtilities.getNLSString(cimResourcesBundleName, cimResources,"invalidValue") + ": " + name,
			                                		NLSUtilities.getNLSString(cimResourcesBundleName, cimResources,"setValue"),
			                                		TWGOptionPane.QUESTION_MESSAGE, TWGCIMBrowser.setIcon,
			                                		null, inputValue, null, null);
			                                if (inputValue == null) cancelled = true;
		                                } else {
		                                    newValue[0] = ln;
		                                    break;
		                                }
		                            } catch (NumberFormatException e) {
		                            	if (inputValue.startsWith("\\x")) {
		                            		hexString = inputValue.substring(2);
		                            		try {
		                            			ln = Long.valueOf(hexString, 16);
		                            			lenStr = Long.toHexString(ln.longValue());
		                                        // The hex branch has only the length test, but a
		                                        // negative value prints as sixteen hex digits, so
		                                        // "\x-1" is still rejected.
		                                        if ( lenStr.length() > 8 ) {
		                                            inputValue =
				                                    TWGOptionPane.showInputDialog(frame,
				                                    		NLSUtilities.getNLSString(cimResourcesBundleName, cimResources,"invalidValue") + ": " + name,
				                                    		NLSUtilities.getNLSString(cimResourcesBundleName, cimResources,"setValue"),
				                                    		TWGOptionPane.QUESTION_MESSAGE, TWGCIMBrowser.setIcon,
				                                    		null, inputValue, null, null);
				                                    if (inputValue == null) cancelled = true;
		                                        } else {
		                                            newValue[0] = ln;
		                                            break;
		                                        }
		                            		} catch (NumberFormatException ne) {
		                                        inputValue =
		                                        TWGOptionPane.showInputDialog(frame,
		                                        		NLSUtilities.getNLSString(cimResourcesBundleName, cimResources,"invalidValue") + ": " + name,
		                                        		NLSUtilities.getNLSString(cimResourcesBundleName, cimResources,"setValue"),
		                                        		TWGOptionPane.QUESTION_MESSAGE, TWGCIMBrowser.setIcon,
		                                        		null, inputValue, null, null);
		                                        if (inputValue == null) cancelled = true;
		                            		}
		                            		
		                            	} else {
		                                    inputValue =
		                                    TWGOptionPane.showInputDialog(frame,
		                                    		NLSUtilities.getNLSString(cimResourcesBundleName, cimResources,"invalidValue") + ": " + name,
		                                    		NLSUtilities.getNLSString(cimResourcesBundleName, cimResources,"setValue"),
		                                    		TWGOptionPane.QUESTION_MESSAGE, TWGCIMBrowser.setIcon,
		                                    		null, inputValue, null, null);
		                                    if (inputValue == null) cancelled = true;
		                            	}
		                            }          
		                        }
		                        break;
					case TWGCIMConstants.CIM_TYPE_SINT64:
					case TWGCIMConstants.CIM_TYPE_UINT64:
		                        Long l = null;
		
		                        while ( !cancelled ) {
		                            // Negative values are rejected for type 21.
		                            try {
		                                // Both 64-bit types share this loop. Values beyond the
		                                // signed long range fail to parse and are re-prompted for
		                                // either type.
		                                l = Long.valueOf(inputValue);
		                                long llv = l.longValue();
		                                if (type == TWGCIMConstants.CIM_TYPE_UINT64 && llv < 0) {
		                                    inputValue =
		                                    TWGOptionPane.showInputDialog(frame,
		                                    		NLSUtilities.getNLSString(cimResourcesBundleName, cimResources,"invalidValue") + ": " + name,
		                                    		NLSUtilities.getNLSString(cimResourcesBundleName, cimResources,"setValue"),
		                                    		TWGOptionPane.QUESTION_MESSAGE, TWGCIMBrowser.setIcon,
		                                    		null, inputValue, null, null);
		                                    if (inputValue == null) cancelled = true;
		                                } else {
		                                    newValue[0] = l;
		                                    break;
		                                }
		                            } catch (NumberFormatException e) {
		                            	if (inputValue.startsWith("\\x")) {
		                            		hexString = inputValue.substring(2);
		                            		try {
		                            			// Hex input for the 64-bit types is also read as
		                            			// signed, so "\x8000000000000000" does not parse.
		                            			l = Long.valueOf(hexString, 16);
		                            			long llv = l.longValue();
			                                    if (type == TWGCIMConstants.CIM_TYPE_UINT64 && llv < 0) {
			                                        inputValue =
			                                        TWGOptionPane.showInputDialog(frame,
			                                        		NLSUtilities.getNLSString(cimResourcesBundleName, cimResources,"invalidValue") + ": " + name,
			                                        		NLSUtilities.getNLSString(cimResourcesBundleName, cimResources,"setValue"),
			                                        		TWGOptionPane.QUESTION_MESSAGE, TWGCIMBrowser.setIcon,
			                                        		null, inputValue, null, null);
			                                        if (inputValue == null) cancelled = true;
			                                    } else {
			                                        newValue[0] = l;
			                                        break;
			                                    }
		                            		} catch (NumberFormatException ne) {
			                                    inputValue =
			                                    TWGOptionPane.showInputDialog(frame,
			                                    		NLSUtilities.getNLSString(cimResourcesBundleName, cimResources,"invalidValue") + ": " + name,
			                                    		NLSUtilities.getNLSString(cimResourcesBundleName, cimResources,"setValue"),
			                                    		TWGOptionPane.QUESTION_MESSAGE, TWGCIMBrowser.setIcon,
			                                    		null, inputValue, null, null);
			                                    if (inputValue == null) cancelled = true;
		                            		}
		                            		
		                            	} else {
		                                    inputValue =
		                                    TWGOptionPane.showInputDialog(frame,
		                                    		NLSUtilities.getNLSString(cimResourcesBundleName, cimResources,"invalidValue") + ": " + name,
		                                    		NLSUtilities.getNLSString(cimResourcesBundleName, cimResources,"setValue"),
		                                    		TWGOptionPane.QUESTION_MESSAGE, TWGCIMBrowser.setIcon,
		                                    		null, inputValue, null, null);
		                                    if (inputValue == null) cancelled = true;
		                            	}
		                            }          
		                        }
		                        break;
					case TWGCIMConstants.CIM_TYPE_CHAR16:
		                   Character ch = null;
		                   while (!cancelled){
		                    // The character has been typed.
		                    if (inputValue.length() == 1) {
		                        ch = new Character(inputValue.charAt(0));
		                        newValue[0] = ch;
		                        break;
		                        
		                    // If the input was a valid hex string, strip off the hex indicator and
		                    // attempt to create a Character.
		                    } else if (inputValue.startsWith("\\x")) {
		                        hexString = inputValue.substring(2);
		                        try {
		                            Integer i1 = Integer.valueOf(hexString, 16);
		                            ch = new Character((char)i1.intValue());
		                            newValue[0] = ch;
		                            break;
		                        } 
		                        catch(NumberFormatException e) {
		                            inputValue =
		                            TWGOptionPane.showInputDialog(frame,
		                                                            NLSUtilities.getNLSString(cimResourcesBundleName, cimResources,"invalidValue") + ": " + name, 
		                                                            NLSUtilities.getNLSString(cimResourcesBundleName, cimResources,"setValue"), 
		                                                            TWGOptionPane.QUESTION_MESSAGE,
		                                                            TWGCIMBrowser.setIcon,
		                                                            null,
		                                                            inputValue, 
		                                                            null, 
		                                                            null);
		                            if (inputValue == null) {
		                                cancelled = true;
		                            }
		                        }
		                    } 
		                    // Otherwise the input was bad.
		                    else {
		                        inputValue =
		                            TWGOptionPane.showInputDialog(frame,
		                                                            NLSUtilities.getNLSString(cimResourcesBundleName, cimResources,"invalidValue") + ": " + name, 
		                                                            NLSUtilities.getNLSString(cimResourcesBundleName, cimResources,"setValue"),
		                                                            TWGOptionPane.QUESTION_MESSAGE,
		                                                            TWGCIMBrowser.setIcon,
		                                                            null,
		                                                            inputValue, 
		                                                            null, 
		                                                            null);
		                        if (inputValue == null) {
		                            cancelled = true;
		                        }
		                    }
		                }
		                break;
					default:
						// Types without a case here, such as strings, send the entered text
						// unchanged.
						newValue[0] = inputValue;
						break;

				}   //end switch

				if (!cancelled)
				{
					// The outgoing property copies namespace, name, flavor and type and carries
					// only newValue. Its result returns through SetResponse, which updates the row
					// or reports the failure.
					CIMProperty newProp = new CIMProperty(
							 CIMprop.GetNameSpace(),
							 CIMprop.GetPropertyName());
					newProp.SetFlavor(CIMprop.GetFlavor());
					newProp.SetType(CIMprop.GetType());
					newProp.SetValue(newValue);

					// set the properties
					CIMInstance Inst = (CIMInstance)(propertyBrowser.getCIMInstance());

					CIMAccessor Access = new CIMAccessor(Inst.GetMOID());
	
					Access.SetValue(Inst, newProp, this);
			   }
			}
		}
		else if (evt.getActionCommand() == "editArray") {
			// check to see if an edit array dialog is already alive
			if (displayArrayDialogThread == null)  {
				// show the array dialog
				displayArrayDialogThread = new DisplayArrayDialogThread(this);
				// The thread object's run is called directly, so displayArrayDialog executes on
				// the thread that is handling this menu action.
				displayArrayDialogThread.run();
			}
			else if (!displayArrayDialogThread.isAlive()) {
				// show the array dialog
				displayArrayDialogThread = new DisplayArrayDialogThread(this);
				displayArrayDialogThread.run();
			}
		}
    }

    public void clear_connection_dialog()
    {
       // Drops the panel's reference to the array dialog; the dialog itself is not closed here.
       if (array_dialog != null) {
          array_dialog = null;
       }
    }

    /*
     * class CIMCellRenderer
     *
     * This class casts the combo box objects in the last cell back to combo boxes for display.
     */
    class CIMCellRenderer extends TWGTable.TWGTableCellRenderer
    {
    
        /**
         * Holds the last component returned. The renderer hands back the cell's own object rather
         * than a shared label, so each combo or label stored in the model paints itself.
         */
        Component toReturn = null;
        
    	public CIMCellRenderer() { toReturn = null; }
    	
    	public void pCleanUp() {
    		toReturn = null;
    	}
    
    
    	public Component getTableCellRendererComponent(
            JTable table, Object value,
    		boolean isSelected, boolean hasFocus,
    		int rowIndex, int columnIndex)
    	{
    
    		// Check to see if the object is a combo box, and if it is, cast it for display
    		if (value instanceof CIMComboBox)
    		{
    	 		// Combo cells are only created from non-empty arrays, so a selected item exists to
    	 		// name the box for accessibility.
    	 		toReturn = (CIMComboBox)value;
    	 		Object obj = ((CIMComboBox)toReturn).getSelectedItem();
    	 		((CIMComboBox)toReturn).getAccessibleContext().setAccessibleName(obj.toString());
    	 		((CIMComboBox)toReturn).getAccessibleContext().setAccessibleDescription(
		            table.getAccessibleContext().getAccessibleDescription());
    	 	}
    	 	else if (value instanceof CIMLabel)
    	 	{
    	 		toReturn = (CIMLabel)value;
    	 		((CIMLabel)toReturn).getAccessibleContext().setAccessibleName(
    	 		    ((CIMLabel)toReturn).getText());
    	 		((CIMLabel)toReturn).getAccessibleContext().setAccessibleDescription(
		            table.getAccessibleContext().getAccessibleDescription());
    	 	}
    	 	else
    	 	{
            // Any other value, such as the placeholder strings, renders as a blank label.
            toReturn = new JLabel();
            ((JLabel)toReturn).getAccessibleContext().setAccessibleDescription(
		            table.getAccessibleContext().getAccessibleDescription());
    	 	}
	 	
    	 	// Combos get the default label font, with selection colors when selected and otherwise
    	 	// the table foreground on the console's combo color. Labels are colored by the base
    	 	// class.
    	 	if (toReturn instanceof CIMComboBox)
    	 	{
	 			//	Ensure the default font is set for the cell editor.
    	 		toReturn.setFont(new JLabel().getFont());
    	 						
    	 		if (isSelected)
            	{
        	    	toReturn.setForeground(table.getSelectionForeground());
        			toReturn.setBackground(table.getSelectionBackground());
            	}
                else
                {
        	    	toReturn.setForeground(table.getForeground());
               		toReturn.setBackground(TWGConsoleColor.getComboBoxColor());
                }
    	 	}
    	 	else  
    	 	{
                // there is a problem here that the display label gets the foregound color of the
    	 		// last list element after opening and closing the list.  This needs to be synchronized
    	 		// with the color of the table.
    	 		renderJComponentBackground(table,(JComponent)toReturn,isSelected,
                 hasFocus, rowIndex, columnIndex);
    	 	}					
    
    		return toReturn;
    	}
    }
    
    /*
     * Class CIMCellEditor
     *
     * This class extends a TableCellEditor to allow for the handling of 
     * the combo box cells in the table.
     */
    class CIMCellEditor implements TableCellEditor, ActionListener, FocusListener 
    {
    	/**
    	 * The component last handed out for editing. It is also the editor value, so JTable writes
    	 * the same object back into the cell when editing stops.
    	 */
    	private Object currentValue;
    
        public CIMCellEditor() { currentValue = null; }
    
    	public void pCleanUp() {
    		currentValue = null;
    	}
    
    	// Implementing CellEditor allows for notification when
    	// combo boxes and other anchored items become visible.
    	// When labels and text fields are not visible, the editing
    	// will be complete in the case of showing labels and disabled (default)
    	// or in the case of pressing the return key for text fields.
    
    	public void addCellEditorListener(CellEditorListener l)
    	{
    		// Listeners go into the panel's listenerList, so they outlive this editor object until
    		// pCleanUp nulls the list.
    		listenerList.add(CellEditorListener.class, l);
    	}
    
    	public void removeCellEditorListener(CellEditorListener l)
    	{
    		listenerList.remove(CellEditorListener.class, l);
    	}
    
    	/**
    	 * Notifies listeners from last to first. The list stores class and listener in pairs,
    	 * hence the step of two, and the single changeEvent is created lazily with this editor as
    	 * its source and then reused. Afterwards the current combo loses this editor's listeners
    	 * and becomes read-only again, undoing what isCellEditable and getTableCellEditorComponent
    	 * set up.
    	 */
    	protected void fireEditingStopped()
    	{
    		// Guaranteed to return a non-null array
    		Object[] listeners = listenerList.getListenerList();
    		// Process the listeners last to first, notifying
    		// those that are interested in this event
    		for (int i = listeners.length-2; i>=0; i-=2) {
    			if (listeners[i]==CellEditorListener.class) {
    				if (changeEvent == null)
    					changeEvent = new ChangeEvent(this);
    				((CellEditorListener)listeners[i+1]).editingStopped(changeEvent);
    			}	       
    
    		}
        
    		if ( currentValue instanceof CIMComboBox) {
    			((CIMComboBox)currentValue).removeActionListener(this);
    			((CIMComboBox)currentValue).removeFocusListener(this);
    			((CIMComboBox)currentValue).setEditable(false);
    		}
    	}
    
    	/**
    	 * Always reports success; the edited value is not validated.
    	 */
    	public boolean stopCellEditing()
    	{
    		fireEditingStopped();
    		return true;
    	}
    
    	/**
    	 * Cancelling leaves the combo as it is.
    	 */
    	public void cancelCellEditing()
    	{
    	}
    
    	// Cell Editable and should select cell are controlled by the isCellEditor setting
    
    	public boolean isCellEditable(EventObject evt)
    	{
    // Set cell editor for column 4	
    		if ((evt instanceof MouseEvent) && ((MouseEvent)evt).getClickCount() > 1)
    		{
    			// Editing starts only on a double click in column 3 over a combo cell, and only
    			// then is the combo made editable. Every other event, including keyboard input,
    			// returns false.
    			if (table.columnAtPoint(((MouseEvent)evt).getPoint()) == 3)
    			{
    				Object obj = model.getValueAt(table.rowAtPoint(((MouseEvent)evt).getPoint()),3);
    				if (obj instanceof CIMComboBox)
    				{
    					((CIMComboBox)obj).setEditable(true);
    					return true;
    				}
    			}
    		}
    		
    		return false;
    	}
    
    	public Object getCellEditorValue()
    	{
    		return currentValue;
    	}
    
    	public boolean shouldSelectCell(EventObject evt)
    	{
    		    // Whether a cell is selected while editing follows the same rule.
    		    return isCellEditable(evt);
    	}
    
    	/**
    	 * Also called for cells that are not combos: labels and other values get the same font and
    	 * selection colors, but only combos get listeners.
    	 */
    	public Component getTableCellEditorComponent(
            JTable table, Object value,
    		boolean isSelected,int row, int column)
    	{
            Component toReturn = null;
    
    		// Check to see if the object is a combo box, and if it is, cast it so it can be returned
    		if (value instanceof CIMComboBox)
    		{
    			// The listeners attached below make any selection or loss of focus end editing
    			// through fireEditingStopped, which detaches them again.
    			toReturn = (CIMComboBox)value; 
    
    			// Attach the action and focus listeners to the combo box
    			((CIMComboBox)value).addActionListener(this);
    			((CIMComboBox)value).addFocusListener(this);
    
                Object obj = ((CIMComboBox)toReturn).getSelectedItem();	
                ((CIMComboBox)toReturn).getAccessibleContext().setAccessibleName(obj.toString());
    	 		((CIMComboBox)toReturn).getAccessibleContext().setAccessibleDescription(
    	 		    table.getAccessibleContext().getAccessibleDescription());
    		}
    		else if (value instanceof CIMLabel)
    		{
    	 		toReturn = (CIMLabel)value;
                ((JLabel)toReturn).getAccessibleContext().setAccessibleName(
                	((JLabel)toReturn).getText());
    	 		((JLabel)toReturn).getAccessibleContext().setAccessibleDescription(
    	 		    table.getAccessibleContext().getAccessibleDescription());
    	 	}
            else
            {
                toReturn = new JLabel();
                ((JLabel)toReturn).getAccessibleContext().setAccessibleDescription(
    	 		    table.getAccessibleContext().getAccessibleDescription());
            }				
    	 	//	Ensure the default font is set for the cell editor.			
    	 	toReturn.setFont(new JLabel().getFont());

    		// fill in rest of selected values...
            toReturn.setForeground(table.getSelectionForeground());
            ((JComponent)toReturn).setOpaque(true);
            toReturn.setBackground(table.getSelectionBackground());

    		currentValue = toReturn;
    
    		return toReturn;
    	}
    
    	public void actionPerformed(ActionEvent e)
    	{
    		// Any action in the combo ends the edit.
    		fireEditingStopped();
    	}
    
    	public void focusGained(FocusEvent e){}
    
    	public void focusLost(FocusEvent e)
    	{
    		// Losing focus ends the edit as well.
    		fireEditingStopped();
    	}
    }

    /*
     * class CIMComboBox
     *
     * This custom combo box class handles the rendering and editing of the combo box.
     */	
    public class CIMComboBox extends JComboBox
    {
    	/**
    	 * A separate JList built from the same values and returned by getList; it is not the list
    	 * shown in the combo's popup.
    	 */
    	private JList list = null;
    	private MouseListener mouseListener = null;

    	public CIMComboBox(Object[] values)
    	{
    		super(values);
    		list = new JList(values);
    
    		// The custom renderer and editor both need this combo, to read its first item and to
    		// find its table row.
    		this.setRenderer(new CIMComboBoxRenderer(this));
    
    		// Install a custom combo box editor.
    		this.setEditor(new CIMComboBoxEditor(this));
    
    		// Pressing the combo ends any table edit first. A right-button press is then passed to
    		// the table as a released event flagged as a popup trigger at the selected cell's
    		// corner, so the row's popup menu appears.
    		mouseListener = new MouseAdapter()
    		{
    			public void mousePressed(MouseEvent mevt)
    			{
    
    				// NB: Stop the editing of the combo box when the combo
    				//     box widget is clicked on. This way, when the
    				//     combo box is expanded, the arrow buttons will
    				//     always work
    				table.getCellEditor().stopCellEditing();
    
    				// NB: For context menu on a combo box
    				int modifiers = mevt.getModifiers();
    				if ( (modifiers & InputEvent.BUTTON3_MASK) != 0 )
    				{
    					Rectangle rect = table.getCellRect(
    						table.getSelectedRow(),
    						table.getSelectedColumn(),
    						true);

    					// forward as a popup trigger at the selected cell
    					table.mouseReleased(
    						new MouseEvent(
    							table,
    							MouseEvent.MOUSE_RELEASED,
    							mevt.getWhen(),
    							mevt.getModifiers(),
    							rect.x,
    							rect.y,
    							mevt.getClickCount(),
    							true));
    				}
    			}
    		};
    
         this.addMouseListener(mouseListener);
    
    	} // end constructor
    
    	/**
    	 * Removes the mouse listener and releases the renderer and editor. It is called when the
    	 * cell's combo is replaced and during panel cleanup.
    	 */
    	public void pCleanUp()
    	{
            this.removeMouseListener(mouseListener);
            this.mouseListener = null;
    		((CIMComboBoxRenderer)(this.getRenderer())).pCleanUp();
    		this.setRenderer(null);
    		((CIMComboBoxEditor)(this.getEditor())).pCleanUp();
    		this.setEditor(null);
    		list = null;
    	}
    
    	public JList getList()
    	{
    		return list;
    	}
    
    	public void selectedItemChanged()
    	{
    	 	// Overrides the base notification so that the box keeps its first element selected
    	 	// whenever the selection changes.
    	 	this.setSelectedIndex(0);
    	} 
	
    	public String toString()
    	{
    		// The first element stands for the whole array wherever the cell is read as text, for
    		// example as objValue in actionPerformed.
    		return this.getItemAt(0).toString();
    	}
    	
    } // end CIMComboBox class
    
    /*
     * class CIMComboBoxRenderer
     *
     *  This class renders the combo box contents in the cells.
     */
    class CIMComboBoxRenderer implements ListCellRenderer
    {
    	/**
    	 * One label is reused for every row of the list.
    	 */
    	private JLabel displayLabel = null;
    	private CIMComboBox ccbox = null;
    
    	public CIMComboBoxRenderer(CIMComboBox ccb)
    	{
            ccbox = ccb;
            displayLabel = new JLabel();
            displayLabel.setOpaque(true);
    	}
    
    	public void pCleanUp()
    	{
    		displayLabel = null;
    		ccbox = null;
    	}
    
    	public Component getListCellRendererComponent(JList list,
    		Object value,
    		int index,
    		boolean isSelected,
    		boolean cellHasFocus)
    	{
    
      // List rows take selection colors when this combo is the value cell of the selected table
      // row, and the console's combo colors otherwise; a row of -1 means nothing is selected.
      int row = table.getSelectedRow();

    	//Ensure the default font is set for the list rendering.
    	displayLabel.setFont(new JLabel().getFont());
   	
    	if ( row >= 0 && model.getValueAt(row,3) == ccbox )
        {
    		displayLabel.setText(value.toString());
    		displayLabel.setForeground(table.getSelectionForeground());
            displayLabel.setBackground(table.getSelectionBackground());
        }
    	else
        {
   		displayLabel.setText(value.toString());
   		displayLabel.setForeground(table.getForeground());
   		displayLabel.setBackground(TWGConsoleColor.getComboBoxColor());
        }
        return displayLabel;
    	}
    } // end class CIMComboBoxRenderer
    
    /*
     * class CIMComboBoxEditor
     *
     * This class provides an editor component for the combo box.
     */
    class CIMComboBoxEditor extends BasicComboBoxEditor 
                            implements FocusListener 
    {
    	private CIMComboBox ccbox = null;
    	private JLabel displayLabel = null;
    
    	CIMComboBoxEditor(CIMComboBox cb)
    	{
    	    ccbox = cb;
    	    // Built from the first item, which the editor always shows.
    	    displayLabel = new JLabel(ccbox.getItemAt(0).toString());
    	    displayLabel.setOpaque(true);
    	}
    
    	public void pCleanUp()
    	{
    		ccbox = null;
    		displayLabel = null;
    	}
    
    	private boolean isSelected()
    	{
    	    return (model.getValueAt(table.getSelectedRow(),3) == ccbox);
    	}
    
    	/**
    	 * Whatever item is set, the label is drawn in selection colors; a null item shows the
    	 * first element.
    	 */
    	public void setItem(Object obj)
    	{
    		displayLabel.setForeground(table.getSelectionForeground());
    		displayLabel.setBackground(table.getSelectionBackground());

    		if ( obj == null )
    			displayLabel.setText(ccbox.getItemAt(0).toString());
    		else
    	    	displayLabel.setText(obj.toString());

    	} 
	
    	public Object getItem()
    	{
    		//By setting the item to 0 it prevents an accidental 'reset' of the combo
    		//value during edits.
    		return ccbox.getItemAt(0).toString();
    	} 
    
    	/**
    	 * Always shows the first item in selection colors, matching what getItem returns.
    	 */
    	public Component getEditorComponent()
    	{
    		 //	Ensure the default font is set for the editor.
    		 displayLabel.setFont(new JLabel().getFont());
    	  
    	   displayLabel.setForeground(table.getSelectionForeground());
    	   displayLabel.setBackground(table.getSelectionBackground());

    	   displayLabel.setText(ccbox.getItemAt(0).toString());
    	   
    	   return displayLabel;
    	}
    } // end class CIMComboBoxEditor
    
    /**
     * inner class DoLater prevents the possibility of a deadlock when
     * processing the GetResponse
     */
    public class DoLater implements Runnable
    {
      /**
       * An operation code, UPDATETABLE or DISPLAYERROR, with its argument: a CIMProperty for an
       * update or a message string for an error.
       */
      private int operation = 0;
      private Object parm = null;
      
      // Constructor
      DoLater(int op, Object p)
      {
        operation = op;
        parm = p;
      }
      
      public void run()
      {
        // Unknown codes do nothing; for a known code the argument is cast to the type that
        // operation expects.
        switch(operation)
        {
          case UPDATETABLE:
            doUpdateTable((CIMProperty)parm);
            break;
          case DISPLAYERROR:
            doDisplayError((String)parm);
            break;
          default:
        }
      }
    }
    
}

	
// end TWGCIMPropertiesPanel
