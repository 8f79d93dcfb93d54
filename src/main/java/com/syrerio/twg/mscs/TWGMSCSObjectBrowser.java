package com.syrerio.twg.mscs;

import com.syrerio.twg.console.TWGConsoleColor;
import com.syrerio.twg.guilibs.TWGTable;
import com.syrerio.twg.guilibs.TWGTableModel;
import com.syrerio.twg.guilibs.WindowAttributes;

import java.awt.BorderLayout;
import java.beans.PropertyChangeListener;

import javax.swing.DefaultListSelectionModel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

/**
 * The TWGMSCSObjectBrowser is the top-level ObjectBrowser component for
 * MSCS browsing.  The TWGMSCSObjectBrowser accepts an arbitrary TWGMSCSClusterObject
 * for which it builds a GUI component and shows the properties of the object to the user.
 */
public class TWGMSCSObjectBrowser
{
   /**
    * TWG ObjectBrowser internals */
   private int status = 0;
   private JPanel mainPanel = null;
   /**
    * This stays null until setStatusText is called.
    */
   private String statustext = null;
   /**
    * This holds the selection on its own, kept apart from the displayed object, and is reset
    * whenever a new object is displayed.
    */
   private TWGMSCSClusterObject curSelection = null;
   private TWGMSCSClusterObject curObject = null;
   /**
    * This is rebuilt on each setClusterObject call and is null until a non-null object is shown.
    */
   private TWGTable     table = null;
   private WindowAttributes wndAttribs = null;

   /**
    * Create a new TWGMSCSObjectBrowser for a given MSCS cluster object
    * and build its display from that object.
    * @param newObject The TWGMSCSClusterObject to be used to provide data
    * to this browser
    */
   public TWGMSCSObjectBrowser(TWGMSCSClusterObject newObject)
   {
      mainPanel = new JPanel();
      // The accessible name and description are localized through the class browser's string
      // lookup, using keys that the resource bundle defines.
      mainPanel.getAccessibleContext().setAccessibleName(TWGMSCSClassBrowser.getNlsString("MSCSPropertiesAccessibleName"));
      mainPanel.getAccessibleContext().setAccessibleDescription(TWGMSCSClassBrowser.getNlsString("MSCSPropertiesAccessibleDesc"));
      mainPanel.setLayout(new BorderLayout());
      // With zero alignment the panel lines up on its top-left edge when a parent layout honours
      // alignment.
      mainPanel.setAlignmentX(0.0f);
      mainPanel.setAlignmentY(0.0f);
      mainPanel.setBackground(TWGConsoleColor.getWindowColor());

      // The panel has to exist before this call, since setClusterObject clears it and fills it
      // again.
      setClusterObject(newObject);
   }

   /**
    * Retrieve the display window for this browser.
    * @return  The display window for this browser.
    */
   public JPanel getDisplayWindow() { return mainPanel; }

   /**
    * Get the current status of this TWGObjectBrowser.
    * @return The current status.
    */
   public int getStatus() { return status; }

   /**
    * Set the current status of this TWGObjectBrowser.
    * @param newStatus The new status for this browser.
    */
   public void setStatus(int newStatus) { status = newStatus; }

   /**
    * Get the status text for this class browser.
    * @return  The status text for this browser.
    */
   public String getStatusText() { return statustext; }

   /**
    * Set the status text for this class browser.  This sets a string
    * which can be used by the rest of the console to provide information
    * about the current status of this ObjectBrowser to the user.
    * @param newStatusText The contents of the new status text
    */
   public void setStatusText(String newStatusText) { statustext = newStatusText; }

   /**
    * getClusterObject() gets the current MSCS Cluster Object associated
    * with this TWGMSCSObjectBrowser.
    * @return The current TWGMSCSClusterObject
    */
   public TWGMSCSClusterObject getClusterObject() { return curObject; }

   /**
    * setClusterObject() sets the current MSCS Cluster Object associated
    * with this TWGMSCSObjectBrowser.
    * @param newClusterObject The TWGMSCSClusterObject to use
    */
   public void setClusterObject(TWGMSCSClusterObject newClusterObject)
   {
      // Replacing the object discards any earlier selection, because the selection referred to a
      // row of the old table.
      curObject = newClusterObject;
      curSelection = null;
      // The panel is cleared before the null check, so passing null leaves an empty panel with no
      // table, while the previous table object stays referenced.
      mainPanel.removeAll();

      if (newClusterObject != null)
      {
         //  Get the number of rows in the table.  The number is
         //  determined by the number of children of the MSCS cluster
         //  object passed in.  If the object has no children, we use
         //  the object itself, and set up a single row.
         //
         boolean useChild = true;
         // When the object has no children it still fills one row, showing its own columns, so the
         // table is never empty for a non-null object.
         int rows = curObject.getClusterChildCount();
         if (rows == 0) { useChild = false; rows = 1; }

         //  Get the number of columns needed by the tabular data.  This
         //  is determined by examining the MSCS cluster object.  We default
         //  to using the childColumns information, however if we're displaying
         //  a single row, we examine the parent's column information.
         //
         int cols;
         // The column count and the headers come from the same source as the row data, which keeps
         // every row the same width as the header array.
         if (useChild)
            cols = curObject.getChildColumns();
         else
            cols = curObject.getColumns();

         //  Allocate the row data array and the heading array for the table
         //
         String [][] initData = new String[1][cols];
         // With zero columns these arrays are empty and the table is built with no columns, but
         // rows are still added.
         String [] headers = new String[cols];

         //  Seed the table with an initial row.  Don't worry, we'll never see this row,
         //  we're just getting javax.swing.JTable to set up the table for us.
         //
         for (int i = 0; i < cols; i++)
         {
            // The placeholder row only lets the table build its model from the headers, and it is
            // removed again before any real rows are added.
            initData[0][i] = new String("Dummy");
            if (useChild)
               headers[i] = curObject.getChildColumnHeader(i);
            else
               headers[i] = curObject.getColumnHeader(i);
         }
         table = new TWGTable(initData, headers);
         table.getAccessibleContext().setAccessibleName(TWGMSCSClassBrowser.getNlsString("MSCSTableAccessibleName"));
         table.getAccessibleContext().setAccessibleDescription(TWGMSCSClassBrowser.getNlsString("MSCSTableAccessibleDesc"));
         table.setShowGrid(false);
         // Automatic resizing is off, so columns keep their own widths and a wide table scrolls
         // horizontally instead of shrinking to fit.
         table.setAutoResizeMode(TWGTable.AUTO_RESIZE_OFF);

         //  Go through the columns and set up a few things...
         //
         for (int i = 0; i < table.getColumnCount(); i++)
         {
            // The loop covers the table's own column count, which matches the number of headers
            // passed in.
            table.setJLabelColumn(i);
            table.setBeveledColumnHeader(i, 0);
         }
         table.setUserCanHideColumns(false);
         // Columns stay in their fixed order because each row's data is filled by column index.
         table.getTableHeader().setReorderingAllowed(false);

         // set table states
         table.setRowSelectionAllowed(true);                // can select individual rows
         table.setColumnSelectionAllowed(false);            // cannot select individual columns

         //  Select the specified listselection model for the table.
         DefaultListSelectionModel dlsm = new DefaultListSelectionModel();
         // Single selection allows at most one row at a time, in line with the one object held as
         // the current selection.
         dlsm.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
         // The selection model is installed before any rows are added.
         table.setSelectionModel(dlsm);

         //  Remove the dummy row seeded earlier
         //
         ((TWGTableModel)table.getModel()).removeRow(0);

         //  Now, add all the rows we really want
         //
         for (int i = 0; i < rows; i++)
         {
            // A fresh array is made for each row, so no row shares its data array with another.
            String [] rowdata = new String[cols];

            //  Pull the data for this row out.  If we've got a parent without a child,
            //  we must get the data from the parent object only.  If the object/child
            //  representation is holding, we grab the data from the child this row
            //  represents.

            for (int j = 0; j < cols; j++)
            {
               if (useChild)
                  rowdata[j] = curObject.getChildColumnString(i,j);
               else
                  rowdata[j] = curObject.getColumnString(j);
            }
            // Each row carries its cluster object, so popup items and selection can be traced back
            // to the child the row shows, or to the object itself in the single-row case.
            TWGMSCSClusterObject rowObject;
            if (useChild)
               rowObject = curObject.getChild(i);
            else
               rowObject = curObject;

            //  Got this row's data, add it to the table
            //
            table.addRow(rowdata, rowObject);

            //  For each row, examine the MSCS Cluster Object for popup menu items,
            //  and add those to the row.
            //
            int popcount = rowObject.getPopupItemCount();
            // This counts only real menu items, and the separator is placed using that count
            // rather than the raw popup index.
            int itemsAdded = 0;
            for (int j = 0; j < popcount; j++)
            {
               // A null item at the start is skipped, so a menu never begins with a separator. For
               // example, items [null, A, null, B] give A, a separator after A, then B.
               if (rowObject.getPopupItem(j) == null)
               {
                  //  A null item marks a separator; add a separator line only
                  //  if menu items have already been added before it
                  //
                  if (itemsAdded > 0)
                     table.addMenuSeparatorToRow(itemsAdded - 1, rowObject);
               } else {
                  // getPopupItem is called again here instead of reusing the value checked above.
                  table.addPopupItemToRow(rowObject.getPopupItem(j), rowObject);
                  itemsAdded++;
               }
            }
         }


         // lock the table once it has been filled
         table.lockTable();

         // the actual table will not show up until you place it inside a scrollable view
         mainPanel.setLayout(new BorderLayout());

         // getScrollableView is called three times; the policy and the panel both use the first
         // reference held in sp.
         JScrollPane sp = table.getScrollableView();
         (table.getScrollableView().getViewport()).getAccessibleContext().setAccessibleName(TWGMSCSClassBrowser
               .getNlsString("MSCSPropertiesAccessibleName"));
         (table.getScrollableView().getViewport()).getAccessibleContext().setAccessibleDescription(TWGMSCSClassBrowser
               .getNlsString("MSCSPropertiesAccessibleDesc"));
         // The horizontal bar is needed because auto-resize is off, so columns can be wider than
         // the viewport.
         sp.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
         // The table is reached only through its scroll pane, which fills the centre of the panel.
         mainPanel.add(sp, BorderLayout.CENTER);

      } 
   }

   /**
    * Retrieve the current selected object for this TWGMSCSObjectBrowser
    * @return The TWGMSCSClusterObject currently selected
    */
   public TWGMSCSClusterObject getSelectedClusterObject()
   {
      // This value is null after every setClusterObject call until a new selection is set.
      return curSelection;
   }

   /**
    * Set the current selected object for this ObjectBrowser
    * @param newClusterObject The TWGMSCSClusterObject which is to be selected
    */
   public void setSelectedClusterObject(TWGMSCSClusterObject newClusterObject)
   {
      // The value is stored without any check that it is one of the displayed rows.
      curSelection = newClusterObject;
   }

   /**
    * Set the TWGMSCSObjectBrowser's window attributes (size, location, etc)
    * @param wa The WindowAttributes object to set
    */
   public void setWindowAttributes(WindowAttributes wa)
   {
      // These window attributes are only stored and returned here; this class does not apply them.
      wndAttribs = wa;
   }

   /**
    * Get the TWGMSCSObjectBrowser's window attributes (size, location, etc)
    * @return The WindowAttributes object instance for this TWGMSCSObjectBrowser
    */
   public WindowAttributes getWindowAttributes()
   {
      // This returns null until setWindowAttributes has been called.
      return wndAttribs;
   }

   /**
    * Listener registration is not supported; this method does nothing.
    *
    * @param listener The PropertyChangeListener to be added
    */ 
   public void addPropertyChangeListener(PropertyChangeListener listener)
   {
   }

   /**
    * Listener registration is not supported; this method does nothing.
    *
    * @param listener The PropertyChangeListener to be removed
    */ 
   public void removePropertyChangeListener(PropertyChangeListener listener)
   {
   }
}
