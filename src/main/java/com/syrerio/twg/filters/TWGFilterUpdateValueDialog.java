/*
 * Shows a modeless dialog for changing the operator and value of one column filter node, then
 * writes the user's choice back to that node. The constructor copies the node's operator, column
 * type, filter and current value into fields, builds an operator combo box plus an editor chosen
 * by column type, and shows the dialog. On OK, updateValues reads the combo and editor, builds a
 * new typed column filter, and stores the operator, symbol, display text and filter on the node
 * before marking the controller unsaved. showUpdateValueDialog blocks its caller on the dialog's
 * monitor until pCleanUp sets inputDone and notifies.
 */
package com.syrerio.twg.filters;

import com.syrerio.twg.console.NLSUtilities;
import com.syrerio.twg.console.TWGHelpContext;
import com.syrerio.twg.engine.TWGDbColumnFilter;
import com.syrerio.twg.engine.TWGDbColumnOperators;
import com.syrerio.twg.engine.TWGDbDoubleColumnFilter;
import com.syrerio.twg.engine.TWGDbException;
import com.syrerio.twg.engine.TWGDbFloatColumnFilter;
import com.syrerio.twg.engine.TWGDbIntegerColumnFilter;
import com.syrerio.twg.engine.TWGDbLongColumnFilter;
import com.syrerio.twg.engine.TWGDbShortColumnFilter;
import com.syrerio.twg.engine.TWGDbStringColumnFilter;
import com.syrerio.twg.guilibs.DoubleField;
import com.syrerio.twg.guilibs.FloatField;
import com.syrerio.twg.guilibs.SpinField;
import com.syrerio.twg.guilibs.TWGDialog;
import com.syrerio.twg.guilibs.TWGDialogPanel;
import com.syrerio.twg.guilibs.TWGTextField;
import com.syrerio.twg.guilibs.TimeComboBoxModel;
import com.syrerio.twg.guilibs.calendar.TWGCalendarField;
import com.syrerio.twg.log.TWGRas;
import com.syrerio.uif.controls.UFButton;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.TimeZone;
import java.util.Vector;

import javax.accessibility.AccessibleContext;
import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

/**
 *    Dialog for changing the operator and value of a column filter.
 */

public class TWGFilterUpdateValueDialog extends TWGDialog
{

   // Members
   private JFrame
   parent = null;
   private TWGFilterConsole
   ivController = null;
   /**
    * Current filter value, boxed to match columnType: String for 1, Integer for 4, Short for 5,
    * Float for 7, Double for 8 and Date for 91 and 101. buildView casts it to that type, so a
    * value of another type throws ClassCastException there.
    */
   private Object
   value = null;
   private String
   operatorType = null;
   private TWGDbColumnOperators
   ops = null;
   /**
    * Copied from the node; when true, four GTLT entries follow the two standard entries in
    * operatorBox, and the index arithmetic in updateValues depends on that layout.
    */
   private boolean
   allowsGTLT = false;
   private TWGColumnFilterObject
   node = null;
   /**
    * Chooses both the editor built in buildView and the filter class built in updateValues. Both
    * switches use the same case labels, so the editor field read on OK is the one that was
    * created.
    */
   private int
   columnType = 0;
   /**
    * Original filter; only its table and column names are reused when the replacement filter is
    * built.
    */
   private TWGDbColumnFilter
   cf = null;
   private TWGHelpContext
   ivHelp = null;

   // Internal panels
   TWGDialogPanel
   clientPanel = null;
   private TWGDialogPanel
   outerPanel = null;
   private TWGDialogPanel
   topPnl = null;
   /**
    * Shared by column types 91 and 101; type 101 also uses timeBox.
    */
   private TWGCalendarField
   calendar = null;

   // GUI elements for top panel
   private JLabel
   opLabel = null;
   private JLabel
   topLabel = null;
   private TitledBorder
   tborder = null;
   private UFButton
   helpButton = null;

   private DoubleField
   dField = null;
   private TWGTextField
   tField = null;
   private FloatField
   fField = null;
   private SpinField
   intSpin = null;
   private SpinField
   shortSpin = null;
   /**
    * Created only for column type 101; stays null for every other type.
    */
   private FilterComboBox
   timeBox = null;
   private FilterComboBox
   operatorBox = null;

   private String
   guilibsResourcesBundleName =
      "com.syrerio.twg.guilibs.TWGGUILibsResources";
   private ResourceBundle
   guilibsResources = null;
   /**
    * Set to true under this dialog's monitor by pCleanUp, then waited on and reset by
    * showUpdateValueDialog.
    */
   private boolean
   inputDone = false;
   /**
    * Guards pCleanUp so its teardown and notify run at most once, even if it is called again.
    */
   private boolean
   closing = false;


   public TWGFilterUpdateValueDialog(TWGFilterConsole controller,
                                     TWGDbColumnOperators ops,
                                     TWGColumnFilterObject source_node,
                                     Object value)
   {
      // Modeless, so show() does not block; showUpdateValueDialog supplies the blocking instead.
      super(controller.getFrame(), false);  //modeless

      this.ivController = controller;

      setTitle(NLSUtilities.getNLSString(
                  ivController.getFilterResourcesBundleName(),
                  ivController.getFilterResources(),
                  "UpdateValueDialogTitle"));
      guilibsResources = ResourceBundle.getBundle(
                            guilibsResourcesBundleName,
                            Locale.getDefault());

      // Every node-derived field must be set before buildView runs, because it reads ops,
      // allowsGTLT, operatorType, columnType and value.
      node = source_node;
      this.ops = ops;
      this.value = value;
      cf = node.getColumnFilter();
      columnType = node.getColumnType();
      operatorType = source_node.getOperator();
      // Trimmed so that surrounding blanks do not prevent a match in getOperatorIndex, which would
      // fall back to index 0.
      operatorType = operatorType.trim();
      allowsGTLT = node.allowsGTLT();

      addClient(buildView());
      // Must follow buildView, because operatorBox is created there.
      setDefaultFocusComponent(operatorBox);
      center();
      show();

   }


   //
   // Method: updateComponentPaneUI
   //
   // Sizes the top panel from the current label font metrics.
   //

   protected void updateComponentPaneUI ()
   {
      if (topPnl != null)
      {
         // A fresh JLabel supplies the default label font, so the size follows the current look
         // and feel rather than this dialog's font.
         FontMetrics    fm = this.getFontMetrics( new JLabel().getFont() );
         Dimension      topPnlSize = new Dimension();

         // The panel is sized as 29 widths of 'W' by 8 line heights. For example, a 9 px 'W' and a
         // 15 px line give 261 x 120 px.
         topPnlSize.width =  fm.charWidth('W') * 29;
         topPnlSize.height = fm.getHeight() * 8;

         topPnl.setMinimumSize( topPnlSize );
         topPnl.setPreferredSize( topPnlSize);
      }
      // The base class runs after the minimum and preferred sizes are set, so its layout pass sees
      // them.
      super.updateComponentPaneUI();
   }

   /**
   * Builds the panel for the view.
   *
   * @return The JPanel object which contains the view.
   */
   protected JPanel buildView()
   {
      GridBagConstraints
      c = null;
      GridBagLayout
      gb = null;

      clientPanel = new TWGDialogPanel(new BorderLayout());
      outerPanel = new TWGDialogPanel(new BorderLayout());

      gb = new GridBagLayout();
      c = new GridBagConstraints();

      // One constraints object is reused for every cell; each component sets its own gridx and
      // gridy before setConstraints, which stores a copy.
      c.anchor = c.NORTHWEST;
      c.fill = c.BOTH;
      c.insets = new Insets(10, 10, 10, 10);
      c.gridwidth = 1;
      c.gridheight = 1;

      //
      //  Top panel
      //
      topPnl = new TWGDialogPanel(gb);
      tborder = new TitledBorder(
                   NLSUtilities.getNLSString(
                      ivController.getFilterResourcesBundleName(),
                      ivController.getFilterResources(),
                      "UpdateValueDialogText"));
      tborder.setTitleFont(NLSUtilities.getBoldFont());
      topPnl.setBorder(tborder);
      topPnl.getAccessibleContext().setAccessibleDescription(
         NLSUtilities.getNLSString(
                      ivController.getFilterResourcesBundleName(),
                      ivController.getFilterResources(),
                      "UpdateValueDialogTextAccessibleDesc"));

      outerPanel.setBorder(new EmptyBorder(4, 5, 0, 5));
      outerPanel.add(topPnl, BorderLayout.CENTER);

      //  Operator label
      opLabel = new JLabel(
                   NLSUtilities.getNLSString(
                      ivController.getFilterResourcesBundleName(),
                      ivController.getFilterResources(),
                      "UpdateValueChangeOperatorText"));
      opLabel.getAccessibleContext().setAccessibleDescription(
         NLSUtilities.getNLSString(
                      ivController.getFilterResourcesBundleName(),
                      ivController.getFilterResources(),
                      "UpdateValueChangeOperatorTextAccessibleDesc"));
      c.gridx = 0;
      c.gridy = 0;
      gb.setConstraints(opLabel, c);
      topPnl.add(opLabel);

      //  Operator combo box
      operatorBox = new FilterComboBox();
      operatorBox.getAccessibleContext().setAccessibleDescription(
         NLSUtilities.getNLSString(
                      ivController.getFilterResourcesBundleName(),
                      ivController.getFilterResources(),
                      "UpdateValueChangeOperatorAccessibleDesc"));
      // Combo order: indexes 0 and 1 hold the first two standard texts, and indexes 2 to 5 hold
      // the four GTLT texts when allowed. getOperatorIndexFromText and updateValues rely on this
      // order.
      operatorBox.addItem(ops.getStandardText().elementAt(0));
      operatorBox.addItem(ops.getStandardText().elementAt(1));
      if (allowsGTLT)
      {
         operatorBox.addItem(ops.getGTLTText().elementAt(0));
         operatorBox.addItem(ops.getGTLTText().elementAt(1));
         operatorBox.addItem(ops.getGTLTText().elementAt(2));
         operatorBox.addItem(ops.getGTLTText().elementAt(3));
      }

      // Maps the node's symbolic operator to a combo position; an operator that matches nothing
      // selects index 0.
      operatorBox.setSelectedIndex(getOperatorIndex(operatorType)); //preselect
      c.gridx = 1;
      c.gridy = 0;
      gb.setConstraints(operatorBox, c);
      topPnl.add(operatorBox);

      //  Value description
      topLabel = new JLabel(
                    NLSUtilities.getNLSString(
                       ivController.getFilterResourcesBundleName(),
                       ivController.getFilterResources(),
                       "UpdateValueChangeValueText"));
      topLabel.getAccessibleContext().setAccessibleDescription(
         NLSUtilities.getNLSString(
                      ivController.getFilterResourcesBundleName(),
                      ivController.getFilterResources(),
                      "UpdateValueChangeValueTextAccessibleDesc"));
      c.gridx = 0;
      c.gridy = 1;
      gb.setConstraints(topLabel, c);
      topPnl.add(topLabel);

      //  Value editor matching the column's type
      Date beginningOfTime = new Date(0L);

      // Any other column type gets no value editor; updateValues then builds no filter and leaves
      // the node untouched.
      switch (columnType)
      {
         case 1:
            tField = new TWGTextField( (String)value);
            c.gridx = 1;
            c.gridy = 1;
            gb.setConstraints(tField, c);
            topPnl.add(tField);
            break;
         case 4:
            // The spin range spans the full int range, so any stored Integer can be shown.
            intSpin = new SpinField( ( (Integer)value).intValue(),
                                     Integer.MIN_VALUE, Integer.MAX_VALUE);
            intSpin.setAccessibleName(topLabel.getText());
            intSpin.setAccessibleDescription(
               NLSUtilities.getNLSString(
                      ivController.getFilterResourcesBundleName(),
                      ivController.getFilterResources(),
                      "UpdateValueChangeSpinValueAccessibleDesc"));
            c.gridx = 1;
            c.gridy = 1;
            gb.setConstraints(intSpin, c);
            topPnl.add(intSpin);
            break;
         case 5:
            // Bounded by the short range, which lets updateValues cast the spin value back to
            // short without losing digits.
            shortSpin = new SpinField( ( (Short)value).shortValue(),
                                     Short.MIN_VALUE,
                                     Short.MAX_VALUE);
            shortSpin.setAccessibleName(topLabel.getText());
            shortSpin.setAccessibleDescription(
               NLSUtilities.getNLSString(
                      ivController.getFilterResourcesBundleName(),
                      ivController.getFilterResources(),
                      "UpdateValueChangeSpinValueAccessibleDesc"));
            c.gridx = 1;
            c.gridy = 1;
            gb.setConstraints(shortSpin, c);
            topPnl.add(shortSpin);
            break;
         case 7:
            fField = new FloatField( ( (Float)value).floatValue());
            c.gridx = 1;
            c.gridy = 1;
            gb.setConstraints(fField, c);
            topPnl.add(fField);
            break;
         case 8:
            dField = new DoubleField( ( (Double)value).doubleValue());
            c.gridx = 1;
            c.gridy = 1;
            gb.setConstraints(dField, c);
            topPnl.add(dField);
            break;
         case 91:
            calendar = new TWGCalendarField(false, false,
                                            Locale.getDefault(),
                                            TimeZone.getDefault());
            // The constraint is applied before setDate, so the stored date is set under the same
            // limit.
            calendar.setConstrainDate(beginningOfTime);
            calendar.setDate( (Date)value);
            c.gridx = 1;
            c.gridy = 1;
            gb.setConstraints(calendar, c);
            topPnl.add(calendar);
            break;
         case 101:
            calendar = new TWGCalendarField(false, false,
                                            Locale.getDefault(),
                                            TimeZone.getDefault());
            calendar.setConstrainDate(beginningOfTime);
            calendar.setDate( (Date)value);
            c.gridx = 1;
            c.gridy = 1;
            gb.setConstraints(calendar, c);
            topPnl.add(calendar);

            // drop-list for the time of day
            timeBox = new FilterComboBox(new TimeComboBoxModel(15));
            timeBox.getAccessibleContext().setAccessibleDescription(
               NLSUtilities.getNLSString(
                      ivController.getFilterResourcesBundleName(),
                      ivController.getFilterResources(),
                      "UpdateValueChangeTimeValueAccessibleDesc"));
            // Set Default Time
            DateFormat tf =DateFormat.getTimeInstance(DateFormat.SHORT);
            // The formatter uses the default Calendar's time zone, so the preselected text is
            // value's local wall-clock time.
            tf.setTimeZone(Calendar.getInstance().getTimeZone());
            // Preselects by the formatted short-time text, so the selection only takes effect if
            // the model's items use the same format.
            timeBox.getModel().setSelectedItem(tf.format((Date)value));

            c.gridx = 2;
            c.gridy = 1;
            gb.setConstraints(timeBox, c);
            topPnl.add(timeBox);
            break;

         default:
            break;
      }

      //  Help button
      helpButton = new UFButton(
                      NLSUtilities.getNLSString(guilibsResourcesBundleName,
                                                guilibsResources,
                                                "HelpButton"), true);
      helpButton.getAccessibleContext().setAccessibleDescription(
         NLSUtilities.getNLSString(guilibsResourcesBundleName,
				   guilibsResources,
				   "HelpButtonAccessibleDesc"));
      // The same help topic is registered for the button and the panel; pCleanUp removes both
      // registrations.
      ivHelp = ivController.getMainController().getHelpContext();
      ivHelp.addHelp(helpButton, "FilterConsole.updateFilterDialog");
      ivHelp.addHelp(topPnl, "FilterConsole.updateFilterDialog");
      addButton(helpButton);

      //  Add panel
      clientPanel.add(outerPanel, BorderLayout.CENTER);

      return clientPanel;

   }


   //
   // Static method to display update value dialog. Blocks until the
   // dialog has been cleaned up.
   //
   public static TWGFilterUpdateValueDialog showUpdateValueDialog(
      TWGFilterConsole controller, TWGDbColumnOperators ops,
      TWGColumnFilterObject source_node, Object value)
   {
      // The constructor has already made the dialog visible by the time this returns.
      TWGFilterUpdateValueDialog dlg = new TWGFilterUpdateValueDialog(
                                          controller, ops, source_node, value);

      // Wait
      synchronized (dlg)
      {
         try
         {
            // Looping on the flag covers spurious wakeups. If pCleanUp has already run, the flag
            // is true and no wait happens.
            while (!dlg.inputDone)
               dlg.wait();
         }
         catch (InterruptedException e)
         {}
         // An interrupt leaves the loop through the empty catch, so the dialog can be returned
         // while still open. The flag is reset either way.
         dlg.inputDone = false;
      }

      return dlg;
   }


   //Converts symbolic representation of operator to array index, which is then
   // used to select Operator from the filterbox
   private int getOperatorIndex(String op)
   {
      // Searches the symbolic operators. A match at standard position i returns i; a match at GTLT
      // position i returns i plus the standard count. For example, with 2 standard operators, the
      // second GTLT operator gives 3.
      Vector
      StandardOps = ops.getStandardOperators();
      Vector
      GTLTOps = ops.getGTLTOperators();

      op = op.trim();
      // first search list of Standard Operators
      for (int i = 0; i < (StandardOps.size()); i++)
         if (op.equals( (String)StandardOps.elementAt(i)))
            return i;
      // GTLT operators are searched only when no standard operator matched.
      for (int i = 0; i < (GTLTOps.size()); i++)
      {
         if (op.equals( (String)GTLTOps.elementAt(i)))
            return i + StandardOps.size();
      }
      // can't find the operator, return first operator
      return 0;

   }

   //Converts operator text to index, which is then
   // used to select Operator from the filterbox
   private int getOperatorIndexFromText(String op)
   {
      // Same search as getOperatorIndex, but over display texts, because the combo holds texts
      // rather than symbols.
      Vector
      StandardOps = ops.getStandardText();
      Vector
      GTLTOps = ops.getGTLTText();

      op = op.trim();
      // first search list of Standard Operators
      for (int i = 0; i < (StandardOps.size()); i++)
         if (op.equals( (String)StandardOps.elementAt(i)))
            return i;
      for (int i = 0; i < (GTLTOps.size()); i++)
      {
         if (op.equals( (String)GTLTOps.elementAt(i)))
            return i + StandardOps.size();
      }

      // can't find the operator, return first operator
      return 0;

   }


   /**
    * Builds a new filter from the combo and editor, then writes operator, symbol, display string
    * and filter onto the node. It throws TWGDbException when a filter cannot be created, and the
    * node is then left unchanged.
    */
   private void updateValues()
   throws TWGDbException
   {
      Vector
      standardOps = ops.getStandardOperators();
      Vector
      GTLTOps = ops.getGTLTOperators();
      Vector
      standardSymbols = ops.getStandardSymbols();
      Vector
      GTLTSymbols = ops.getGTLTSymbols();
      String
      valueOperator = null;
      String
      valueSymbol = null;
      String
      stringVal = new String("");
      TWGDbColumnFilter
      columnFilter = null;

      //Get Operator from combo box
      int
      index = getOperatorIndexFromText( (String)operatorBox.getSelectedItem());

      // Index 0 or 1 reads the standard vectors; higher indexes read GTLT entry index minus 2. For
      // example, index 4 takes GTLT operator 2 and its symbol from the parallel symbol vector.
      if (index < 2)
      {
         valueOperator = (String)standardOps.elementAt(index);
         valueSymbol = (String)standardSymbols.elementAt(index);
      }
      else
      {
         valueOperator = (String)GTLTOps.elementAt(index - 2);
         valueSymbol = (String)GTLTSymbols.elementAt(index - 2);
      }

      //Get value from Field
      switch (columnType)
      {
         case 1:
            // Each editor exists only if buildView took the same case, so a null check skips
            // building any filter.
            if (tField != null)
            {
               stringVal = tField.getText();
               String[] stringarray = new String[]
                               {
                               stringVal
                               };
               columnFilter = new TWGDbStringColumnFilter(cf.getTableName(),
                     cf.getColumnName(), valueOperator, stringarray);
            }
            break;
         case 4:
            if (intSpin != null)
            {
               int intVal = intSpin.getValue();
               stringVal = Integer.toString(intVal);
               int[] intarray = new int[]
                            {
                            intVal
                            };
               columnFilter = new TWGDbIntegerColumnFilter(cf.getTableName(),
                     cf.getColumnName(), valueOperator, intarray);
            }
            break;
         case 5:
            if (shortSpin != null)
            {
               // The cast is lossless because shortSpin was bounded to the short range.
               short shortVal = (short)shortSpin.getValue();
               stringVal = Short.toString(shortVal);
               short[] shortarray = new short[]
                             {
                             shortVal
                             };
               columnFilter = new TWGDbShortColumnFilter(cf.getTableName(),
                     cf.getColumnName(), valueOperator, shortarray);
            }
            break;
         case 7:
            if (fField != null)
            {
               float floatVal = ( (Float)fField.getValue()).floatValue();
               stringVal = Float.toString(floatVal);
               float[] floatarray = new float[]
                               {
                               floatVal
                               };
               columnFilter = new TWGDbFloatColumnFilter(cf.getTableName(),
                     cf.getColumnName(), valueOperator, floatarray);
            }
            break;
         case 8:
            if (dField != null)
            {
               double doubleVal = ( (Double)dField.getValue()).doubleValue();
               stringVal = Double.toString(doubleVal);
               double[] doublearray = new double[]
                               {
                               doubleVal
                               };
               columnFilter = new TWGDbDoubleColumnFilter(cf.getTableName(),
                     cf.getColumnName(), valueOperator, doublearray);
            }
            break;
         case 91:
            if (calendar != null)
            {
               // The date is stored as epoch milliseconds in a long filter, while the node shows
               // it as LONG-style date text.
               Date dateVal = calendar.getDate();
               stringVal = DateFormat.getDateInstance(DateFormat.LONG)
                           .format(dateVal);
               long[] datearray = new long[]
                              {
                              dateVal.getTime()
                              };
               columnFilter = new TWGDbLongColumnFilter(cf.getTableName(),
                     cf.getColumnName(), valueOperator, datearray);
            }
            break;
         case 101:
            if (calendar != null)
            {
               // combine the calendar date with the time from the combobox
               Date dateTimeVal = calendar.getDate();
               if (timeBox != null)
               {

                  // The formatter serves only as a source of a Calendar. Only the hour and minute
                  // are replaced with the model's values, so seconds and milliseconds stay from
                  // the calendar date. For example, 3 March 09:00:20 with 14:30 chosen becomes 3
                  // March 14:30:20.
                  DateFormat df = DateFormat.getDateTimeInstance(
                                     DateFormat.LONG, DateFormat.SHORT);
                  Calendar cal = df.getCalendar();
                  cal.setTime(dateTimeVal);
                  TimeComboBoxModel model = (TimeComboBoxModel)timeBox
                                            .getModel();
                  int hours = model.getHours();
                  int minutes = model.getMinutes();
                  cal.set(Calendar.HOUR_OF_DAY, hours);
                  cal.set(Calendar.MINUTE, minutes);
                  dateTimeVal = cal.getTime();
               }
               // Display text uses LONG date and SHORT time, matching what the user picked.
               stringVal = DateFormat.getDateTimeInstance(DateFormat.LONG,
                     DateFormat.SHORT).format(dateTimeVal);
               long[] datetimearray = new long[]
                                  {
                                  dateTimeVal.getTime()
                                  };
               columnFilter = new TWGDbLongColumnFilter(cf.getTableName(),
                     cf.getColumnName(), valueOperator, datetimearray);
            }
            break;

         default:
            break;
      }

      // The filter is null when no case matched or the editor was missing; then nothing is written
      // and the saved state is not touched.
      if (columnFilter != null)
      {
         try
         {
            // A failure here is only logged; the node is still updated with the new operator and
            // filter.
            columnFilter.setOperator(valueOperator);
         }
         catch (TWGDbException dbe)
         {
            TWGRas.error(1L,
                         "TWGFilterConsole.updateValues: Set Operator failed: " +
                         dbe);
         }

         // The node receives its operator and symbol, the display text and the new filter, and
         // only then is the controller marked as having unsaved changes.
         node.setOperator(valueOperator, valueSymbol);
         node.setValue(stringVal);
         node.setColumnFilter(columnFilter);

         ivController.setSaved(false);
      }
   }

   /**
    * Removes help registrations, runs base cleanup and empties the panels, then wakes the thread
    * blocked in showUpdateValueDialog.
    */
   public void pCleanUp()
   {
      if ( ! closing)
      {
         closing = true;
         // Help is removed before ivHelp is cleared, because the removal needs the context.
         ivHelp.removeHelp(topPnl);
         ivHelp.removeHelp(helpButton);

         ivHelp = null;
         super.pCleanUp();
         clientPanel.removeAll();
         clientPanel = null;
         outerPanel.removeAll();
         outerPanel = null;
         topPnl.removeAll();
         topPnl = null;
         opLabel = null;
         topLabel = null;
         tborder = null;
         helpButton = null;

         // wake up showUpdateValueDialog
         synchronized (this)
         {
            // The flag is set before notify and under the same lock, so a waiter that has not
            // started waiting yet still sees it and never blocks.
            inputDone = true;
            this.notify();
         }
      }
   }

   /**
    * Applies the edits, then lets the base class finish its OK handling. A database error is
    * logged, and the base handling still runs.
    */
   protected void onOK()
   {
      try
      {
         updateValues();
      }
      catch (TWGDbException dbe)
      {
         TWGRas.error(1L,
                      "TWGDynamicFilterPanel.TWGFilterUpdateValueDialog.actionPerformed: Database error, unable to add filter: " +
                      dbe);
      }
      super.onOK();
   }

   //  Inner Classes

   private class FilterComboBox
   extends JComboBox
   {
      // Constructor
      public FilterComboBox()
      {
         super();
      }

      // Constructor
      public FilterComboBox(ComboBoxModel aModel)
      {
         super(aModel);
      }

      //  Getter methods

      public AccessibleContext getAccessibleContext()
      {
         // Created lazily so that this combo's accessible context is an AccessibleFilterComboBox,
         // not the default one.
         if (accessibleContext == null)
         {
            accessibleContext = new AccessibleFilterComboBox();
         }
         return accessibleContext;
      }

      // Inner classes
      private class AccessibleFilterComboBox
      extends AccessibleJComboBox
      {
         private AccessibleFilterComboBox()
         {
            super();
         }

         /**
          * Recomputed on every call from the current selection, so assistive technology hears the
          * latest choice.
          */
         public String getAccessibleName()
         {
            // Name is built from the currently selected item.

            if (FilterComboBox.this.getSelectedItem() == null)
            {
               accessibleName = NLSUtilities.getNLSString(
                                   ivController.getFilterResourcesBundleName(),
                                   ivController.getFilterResources(),
                                   "UpdateValueNoTimeSelectedAccessibleName");
            }
            else
            {
               // The selected item's toString fills the first placeholder of the localized pattern
               // passed to MessageFormat.
               String[] tmpArray = new String[] {
                                   FilterComboBox.this.getModel().
                                             getSelectedItem().toString()
                                   };
               accessibleName =
                  MessageFormat.format(
                     NLSUtilities.getNLSString(
                        ivController.getFilterResourcesBundleName(),
                        ivController.getFilterResources(),
                        "UpdateValueTimeSelectedAccessibleName"),
                     tmpArray);
            }
            return accessibleName;
         }
      }
   }
}
