/*
 * Shows each element of an array-valued CIM property as one row of a one-column table in a modal
 * dialog, lets the user change an element through a per-row Set value popup item, and on Save
 * writes the whole array back through CIMAccessor. The constructor calls buildView, which fills
 * the table from the property and copies its elements into newArrayValue. actionPerformed asks for
 * a new value, converts it by element type, stores it in newArrayValue at the row's index and
 * replaces that row's label. onOK then wraps newArrayValue in a fresh CIMProperty and sends it.
 * Row position and array index stay equal because rows are added in element order and user sorting
 * is turned off.
 */
package com.syrerio.twg.cim;

import com.syrerio.twg.console.NLSUtilities;
import com.syrerio.twg.guilibs.TWGDialog;
import com.syrerio.twg.guilibs.TWGDialogPanel;
import com.syrerio.twg.guilibs.TWGOptionPane;
import com.syrerio.twg.guilibs.TWGTable;
import com.syrerio.twg.guilibs.TWGTableModel;
import com.syrerio.uif.controls.UFFrame;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.LayoutManager;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JMenuItem;
import javax.swing.JPanel;

/**
 * Modal dialog, opened from the CIM browser, that lists the members of an
 * array property in a table and lets the user edit and save them.
 */
public class TWGCIMShowArrayDialog extends TWGDialog implements ActionListener {

    /**
     * Character codes that replaceBadChars turns into a space, both when the table is first filled
     * for type code 8200 and whenever an edited row's label is rebuilt.
     */
    private int[] chval = {10,13};

    /**
     * Working copy of the array with one slot per table row: buildView fills it from the property,
     * actionPerformed overwrites the edited slot, and onOK sends the whole array. Writing a slot
     * changes only this array, not the one held by CIMProp.
     */
    private Object[] newArrayValue = null;
    private TWGCIMDefaultPropertyBrowser propertyBrowser = null;
    private TWGCIMPropertiesPanel propPanel = null;
    /**
     * Property being shown. Its elements seed both the table labels and newArrayValue, and its
     * namespace, name, flavor and type are reused for the property written on save.
     */
    private CIMProperty CIMProp = null;
    private TWGTable table = null;
    private UFFrame frame = null;
    private ClientPanel clientPanel = null;
    private boolean iconified;
    private String cimResourcesBundleName = "com.syrerio.twg.cim.TWGCIMResources";
    private ResourceBundle cimResources = null;
    /**
     * Localized strings loaded once in buildView. trueStr and falseStr are also the two boolean
     * choices, and the chosen label's text decides the stored value.
     */
    private String setValueStr = null;
    private String selectValueStr = null;
    private String invalidValueStr = null;
    private String trueStr = null;
    private String falseStr = null;
    /**
     * buildView creates a separate item for each editable row and reassigns this field each time,
     * so it ends up holding the last item made, or stays null if none was made.
     */
    private JMenuItem miSet = null;
    /**
     * Re-entry guard: once pCleanUp has started, later calls return without doing anything.
     */
    private  boolean cleaningup = false;

    /**
     * Constructs the array dialog.
     */
    TWGCIMShowArrayDialog(UFFrame parentframe, TWGCIMDefaultPropertyBrowser pb, TWGCIMPropertiesPanel pp, String title, CIMProperty CIMprop) {
        // Modal over the parent frame. The fields are set before buildView runs because it reads
        // CIMProp, propPanel and cimResources.
        super(parentframe, true);
        frame = parentframe;
        propertyBrowser = pb;
        propPanel = pp;
        CIMProp = CIMprop;
        setTitle(title);
        // The bundle must be loaded before buildView, which reads every label and accessible text
        // from it.
        cimResources = ResourceBundle.getBundle(cimResourcesBundleName, Locale.getDefault());
        iconified = false;
        // buildView creates the table, so the default focus component can only be set after it
        // returns.
        addClient(buildView());
        setDefaultFocusComponent(table);

    }

    /**
     * Builds the view for this dialog.
     */
    protected JPanel buildView() {
        // Get bundle strings
        setValueStr = NLSUtilities.getNLSString(cimResourcesBundleName, cimResources, "setValue");
        invalidValueStr = NLSUtilities.getNLSString(cimResourcesBundleName, cimResources, "invalidValue");
        selectValueStr = NLSUtilities.getNLSString(cimResourcesBundleName, cimResources, "selectValue");
        trueStr = NLSUtilities.getNLSString(cimResourcesBundleName, cimResources, "True");
        falseStr = NLSUtilities.getNLSString(cimResourcesBundleName, cimResources, "False");

        // Create the table to display the arrayed items
        createTable();

        // UFF stuff - grab panel and fill with table
        clientPanel = new ClientPanel(new BorderLayout());
        // The table's scrollable view fills the centre of the client panel.
        clientPanel.add(table.getScrollableView(), BorderLayout.CENTER);
        // The base dialog's OK button is relabelled with the bundle's save text; pressing it
        // reaches onOK.
        getOKButton().setText(NLSUtilities.getNLSString(cimResourcesBundleName,
                cimResources, "save"));
        getOKButton().getAccessibleContext().setAccessibleName(NLSUtilities.getNLSString(
                cimResourcesBundleName, cimResources, "save"));
        getOKButton().getAccessibleContext().setAccessibleDescription(
                NLSUtilities.getNLSString(cimResourcesBundleName, cimResources, "saveButtonAccessibleDesc"));

        // Add one table row per array element of the property
        Object[] Values = CIMProp.GetValueArray();
        // Rows are added in element order, so row x shows element x and actionPerformed can use
        // the selected row directly as the array index. For an empty array the loop adds nothing
        // and the table stays empty.
        int size = CIMProp.GetValueArraySize();
        String tmpStr = null;
        for (int x = 0; x < size; x++) {
            CIMLabel row[] = new CIMLabel[1];
            tmpStr = CIMProp.GetValueElementAsString(x);
            // For type code 8200 the chval characters become spaces. For type code 8295 the
            // element goes through getPrintableCharacterString, which needs Values[x] to be a
            // Character. Other types show GetValueElementAsString unchanged.
            if (CIMProp.GetType() == 8200)
                tmpStr = propPanel.replaceBadChars(tmpStr, chval, " ");
            else if (CIMProp.GetType() == 8295)
                tmpStr = propPanel.getPrintableCharacterString((Character) Values[x]);
            // Each label carries the property so actionPerformed can get it back from the selected
            // row.
            row[0] = new CIMLabel(tmpStr);
            row[0].SetCIM_Property(CIMProp);
            table.addRow(row);
            // Rows of object type get no Set value item, so their elements cannot be edited here.
            // The index passed with the item is one greater than the element index x.
            if (CIMProp.GetType() != TWGCIMConstants.CIM_TYPE_OBJECT) {
                Integer i1 = new Integer(x + 1);
                miSet = new JMenuItem(setValueStr);
                miSet.addActionListener(this);
                // actionPerformed branches on this command string. Any other command goes to the
                // base dialog.
                miSet.setActionCommand("setvalue");
                table.addPopupItemToRow(miSet, i1);
            }

        }

        // Copy the current values into the array that will be saved
        newArrayValue = new Object[CIMProp.GetValueArraySize()];
        // Snapshot of the current elements. If no row is edited, Save writes these same values
        // back.
        for (int x = 0; x < CIMProp.GetValueArraySize(); x++) {
            newArrayValue[x] = CIMProp.GetValueElement(x);
        }
        return clientPanel;
    }

    /**
     * Releases the panel and table. The cleaningup flag makes a second call a no-op, so the base
     * cleanup also runs only once.
     */
    public void pCleanUp()  {
        if (!cleaningup) {
            cleaningup = true;
            // For an empty array, or an array of type 13, buildView created no menu item and
            // miSet is still null here.
            if (miSet != null)
                miSet.removeActionListener(this);
            // After this both table and clientPanel are null, so nothing that touches them may run
            // later.
            clientPanel.removeAll();
            clientPanel = null;
            //remove its columns and all of the colheaders.
            table.tableCleanup();
            table = null;
            super.pCleanUp();
        }
    }

    /**
     *  Creates the TWGTable that we will be populating with all the individual
     *  array elements
     */
    private void createTable() {
        // TWGTable is built with one placeholder cell so that it gets exactly one column, headed
        // by the property name. The placeholder row is removed at the end, which leaves the table
        // empty for buildView to fill.
        String[][] initData = new String[1][1];
        String[] headers = new String[1];

        initData[0][0] = new String("Dummy");
        headers[0] = CIMProp.GetPropertyName();

        // Column formatting below needs the column to exist, so it comes after construction and
        // before the placeholder row is removed.
        table = new TWGTable(initData, headers);

        // UFF stuff
        String tmparray[] = new String[1];
        tmparray[0] = CIMProp.GetPropertyName();
        // The accessible name puts the property name into its bundle pattern. tmparray is then
        // reused so the description pattern gets the localized Set value text instead.
        String accessibleTableName = MessageFormat.format(NLSUtilities.getNLSString(
                cimResourcesBundleName, cimResources, "arrayDialogTableAccessibleName"), (Object[]) tmparray);
        tmparray[0] = NLSUtilities.getNLSString(cimResourcesBundleName, cimResources, "setValue");
        table.getAccessibleContext().setAccessibleName(accessibleTableName);
        String accessibleTableDesc = MessageFormat.format(NLSUtilities.getNLSString(
                cimResourcesBundleName, cimResources, "arrayDialogTableAccessibleDesc"), (Object[]) tmparray);
        table.getAccessibleContext().setAccessibleDescription(accessibleTableDesc);
        table.lockTable();
        table.setShowGrid(true);
        table.setAutoResizeMode(4);
        // With user sorting off, row positions cannot drift from the array indexes that
        // actionPerformed and newArrayValue rely on.
        table.setTableUserSortable(false);
        // Make every column a label column with a beveled header.
        for (int i = 0; i < table.getColumnCount(); i++) {
            table.setJLabelColumn(i);
            table.setBeveledColumnHeader(i,0);
        }
        // Hiding is disabled, so the table keeps its single column visible.
        table.setUserCanHideColumns(false);
        ((TWGTableModel)table.getModel()).removeRow(0);
    }

    /**
     * This dialog does not save its geometry.
     */
    public Point getLastLocation() {
        return null;
    }

    /**
     * Like getLastLocation, returns no stored size.
     */
    public Dimension getLastSize() {
        return null;
    }

    // Window listener methods
    public void windowClosing(WindowEvent e) {
        // The properties panel is told before the base window-closing handling runs.
        propPanel.clear_connection_dialog();
        super.windowClosing(e);
    }

    // Dialog OK, Cancel button listener
    protected void onCancel() {
        // Cancel adds nothing to the base handling, so edits held in newArrayValue are dropped
        // without being written.
        super.onCancel();
    }

    /**
     * Save handler: a new property is built from the original's namespace, name, flavor and type,
     * given newArrayValue as its value, and written for the instance the browser is showing. The
     * base OK handling runs only after SetValue returns.
     */
    protected void onOK() {

        // need to save what's been typed - do this by saving the CIMProperty object
        // which contains all of our contents.

      CIMProperty newProp = new CIMProperty(CIMProp.GetNameSpace(), CIMProp.GetPropertyName());
      newProp.SetFlavor(CIMProp.GetFlavor());
      newProp.SetType(CIMProp.GetType());
      newProp.SetValue(newArrayValue);

      // The cast expects the browser to hold a CIMInstance. Its MOID selects the target for the
      // accessor.
      CIMInstance Inst = (CIMInstance)propertyBrowser.getCIMInstance();
      CIMAccessor Access = new CIMAccessor(Inst.GetMOID());
      //now call the appropriate interface to write modified attribute to server.
      Access.SetValue(Inst, newProp, propPanel);

        super.onOK();
    }

    /**
     * Displays the appropriate dialog for getting property information.
     */
    public void actionPerformed(ActionEvent e) {
        // Flow: ask for a value with a prompt suited to the element type, then convert and
        // range-check it in a loop that asks again until the text is accepted or the user cancels,
        // and finally store it in newArrayValue and refresh the row. cancelled becomes true as
        // soon as any prompt returns null.
        boolean cancelled = false;
        String cmd = null;
        String inputValue = null;
        int selIdx = 0;
        CIMProperty CIMprop = null;
        TWGTableModel model = (TWGTableModel)table.getModel();
        Object newObject = null;
        CIMDateString currentDate = null;
        String lenStr = null;
        String hexString = null;


        // Only the Set value popup command is handled here. Any other command falls through to the
        // base class at the end.
        cmd = e.getActionCommand();
        if (cmd.equals("setvalue")) {
            // The selected row doubles as the array index, because rows were added in element
            // order and sorting is off.
            int row = table.getSelectedRow();
            // The property comes from the row's label. After an earlier edit, that label holds a
            // copy whose value is newArrayValue, so the prompt shows the row's latest value.
            CIMprop =  ((CIMLabel)model.getValueAt(row, 0)).GetCIM_Property();
            String name = CIMprop.GetPropertyName();
            int type = CIMprop.GetType();
            // if dealing with array, turn off isArray bit since
            // we will not be dealing with arrays here! :)
            type = type & ~TWGCIMConstants.CIM_TYPE_FLAG_ARRAY;

            // With the array flag masked off, type is the element type. It picks the prompt: a
            // two-choice list for booleans, TWGCIMSetValueDialog for strings, and a text or date
            // prompt for the rest.
            if (type == TWGCIMConstants.CIM_TYPE_BOOLEAN) {
                // The cast needs the element to be a Boolean. Its value chooses which label is
                // preselected: index 0 for true, 1 for false.
                Boolean bool = (Boolean)CIMprop.GetValueElement(row);
                // Store a string so we can remain in sync with the table.
                // Getting the value back we compare the selected label with trueStr.
                if (bool.booleanValue())
                    selIdx = 0;
                else
                    selIdx = 1;

                Object[] possibleValues = {trueStr, falseStr};
                Object selectedValue = TWGOptionPane.showInputDialog(
                        frame, selectValueStr, setValueStr,
                        3, null,
                        possibleValues, possibleValues[selIdx],
                        null, null);

                // A null choice means the list was dismissed, and both the conversion switch and
                // the store are then skipped.
                if (selectedValue == null) {
                    cancelled = true;
                } else {
                    // The chosen label is true when it matches the localized true label.
                    bool = new Boolean(trueStr.equals(selectedValue.toString()));
                    // The stored Boolean and the text later shown in the row both come from this
                    // one choice.
                    newObject = bool;
                    inputValue = bool.toString();
                }
            } else if (type == TWGCIMConstants.CIM_TYPE_STRING) {
                CIMprop.GetValueArray();
                String Value = CIMprop.GetValueElementAsString(row);

                // The current element text is passed in as the starting value. A null result from
                // getValue counts as cancel.
                TWGCIMSetValueDialog svDlg = new TWGCIMSetValueDialog(
                        frame, propPanel, setValueStr, name, Value);
                svDlg.show();
                inputValue = svDlg.getValue();
                if (inputValue != null) {
                    newObject = inputValue;
                } else {
                    cancelled = true;
                }
            } else {
                Object[] value = CIMprop.GetValueArray();
                String Value = CIMprop.GetValueElementAsString(row);
                // For char16 the current element is shown through getPrintableCharacterString
                // rather than its raw string form.
                if (type == TWGCIMConstants.CIM_TYPE_CHAR16)
                    Value = propPanel.getPrintableCharacterString((Character)value[row]);
                if (type == TWGCIMConstants.CIM_TYPE_DATETIME) {
                    // For datetime the current text becomes a CIMDateString that presets the date
                    // prompt. The prompt's string result is stored as is, since the switch below
                    // does no conversion for this type.
                    currentDate = new CIMDateString(Value.getBytes());
                    String[] tmparray = new String[1];
                    tmparray[0] =  CIMprop.GetPropertyName();
                    // The accessible description puts the property name into its bundle pattern.
                    String accessibleMessageDesc = MessageFormat.format(NLSUtilities.getNLSString(
                            cimResourcesBundleName, cimResources, "setValueAccessibleDesc"), (Object[]) tmparray);
                    inputValue = TWGCIMDateInputDialog.showInputDialog(frame,
                            setValueStr,
                            setValueStr + ": " + CIMprop.GetPropertyName(),
                            accessibleMessageDesc,
                            TWGCIMBrowser.setIcon,
                            currentDate);
                } else
                    inputValue = TWGOptionPane.showInputDialog(frame,
                            setValueStr + ": " + name,
                            setValueStr,
                            3,
                            TWGCIMBrowser.setIcon, null, Value, null, null);
                // For every type except boolean, newObject first holds the raw text; the switch
                // below replaces it with a typed value where one applies.
                if (inputValue != null) {
                    newObject = inputValue;
                } else {
                    cancelled = true;
                }
            }

            // Most integer cases try decimal first. On a NumberFormatException, text starting with
            // a backslash and x is retried as hex after those two characters, so \x1F gives 31.
            // Any other failure shows the invalid-value prompt preset with the rejected text, and
            // a null reply ends the loop with cancelled set.
            if (!cancelled) {
                switch(type) {

                    case TWGCIMConstants.CIM_TYPE_SINT16:
                        Short sh = null;
                        while (!cancelled) {
                            try {
                                // Short.valueOf rejects values outside the short range, so 40000
                                // throws, is not hex-prefixed, and leads to the invalid-value
                                // prompt.
                                sh = Short.valueOf(inputValue);
                                newObject = sh;
                                break; // break while
                            } catch (NumberFormatException ex) {
                                if (inputValue.startsWith("\\x")){
                                    hexString = inputValue.substring(2);
                                    try {
                                        // Hex digits get the same range check: \x7FFF gives 32767,
                                        // while \x8000 is 32768 and throws, so the user is asked
                                        // again.
                                        sh = Short.valueOf(hexString, 16);
                                        newObject = sh;
                                        break; // break while
                                    } catch (NumberFormatException ne) {
                                        inputValue = TWGOptionPane.showInputDialog(frame,
                                                invalidValueStr + ": " + name, setValueStr,
                                                3,
                                                TWGCIMBrowser.setIcon, null,
                                                inputValue, null, null);
                                        if (inputValue == null)
                                            cancelled = true;
                                    }
                                } else {
                                    inputValue = TWGOptionPane.showInputDialog(frame,
                                            invalidValueStr + ": " + name, setValueStr,
                                            3,
                                            TWGCIMBrowser.setIcon, null,
                                            inputValue, null, null);
                                    if (inputValue == null)
                                        cancelled = true;
                                }
                            }
                        }
                        break;
                    case TWGCIMConstants.CIM_TYPE_SINT32:
                        Integer i = null;
                        while (!cancelled) {
                            try {
                                // Integer.valueOf limits input to the int range: \x7FFFFFFF gives
                                // 2147483647, and \x80000000 throws and asks again.
                                i = Integer.valueOf(inputValue);
                                newObject = i;
                                break; // break while
                            } catch (NumberFormatException ex) {
                                if (inputValue.startsWith("\\x")) {
                                    hexString = inputValue.substring(2);
                                    try {
                                        i = Integer.valueOf(hexString, 16);
                                        newObject = i;
                                        break; // break while
                                    } catch (NumberFormatException ne) {
                                        inputValue = TWGOptionPane.showInputDialog(frame, invalidValueStr + ": " + name,
                                                setValueStr, 3, TWGCIMBrowser.setIcon,
                                                null, inputValue, null, null);
                                        if (inputValue == null)
                                            cancelled = true;
                                    }
                                } else {
                                    inputValue = TWGOptionPane.showInputDialog(frame, invalidValueStr + ": " + name,
                                            setValueStr, 3, TWGCIMBrowser.setIcon,
                                            null, inputValue, null, null);
                                    if (inputValue == null)
                                        cancelled = true;
                                }
                            }
                        }
                        break;
                    case TWGCIMConstants.CIM_TYPE_REAL32:
                        Float f = null;
                        while (!cancelled) {
                            try {
                                // There is no hex path for floats, so hex-prefixed text fails
                                // Float.valueOf and simply asks again.
                                f = Float.valueOf(inputValue);
                                newObject = f;
                                break; // break while
                            } catch (NumberFormatException ex) {
                                inputValue = TWGOptionPane.showInputDialog(frame,
                                        invalidValueStr + ": " + name, setValueStr,
                                        3, TWGCIMBrowser.setIcon,
                                        null, inputValue, null, null);
                                if (inputValue == null)
                                    cancelled = true;
                            }
                        }
                        break;
                    case TWGCIMConstants.CIM_TYPE_REAL64:
                        Double d = null;
                        while (!cancelled) {
                            try {
                                // Same pattern as the float case, with Double.valueOf deciding
                                // what text is accepted.
                                d = Double.valueOf(inputValue);
                                newObject = d;
                                break; // break while
                            } catch (NumberFormatException ex) {
                                inputValue = TWGOptionPane.showInputDialog(frame,
                                        invalidValueStr + ": " + name, setValueStr,
                                        3,
                                        TWGCIMBrowser.setIcon, null,
                                        inputValue, null, null);
                                if (inputValue == null)
                                    cancelled = true;
                            }
                        }
                        break;
                    // Boolean and datetime values were already set by their own prompts above, so
                    // these cases only leave the switch.
                    case TWGCIMConstants.CIM_TYPE_BOOLEAN:
                    case TWGCIMConstants.CIM_TYPE_DATETIME:
                        // newObject was already set above
                        break;
                    case TWGCIMConstants.CIM_TYPE_SINT8:
                        Byte b = null;
                        while (!cancelled) {
                            try {
                                // Byte.valueOf limits input to the byte range: \x7F gives 127,
                                // while \x80 is 128 and throws, so the user is asked again.
                                b = Byte.valueOf(inputValue);
                                newObject = b;
                                break; // break while
                            } catch (NumberFormatException ex) {
                                if (inputValue.startsWith("\\x")){
                                    hexString = inputValue.substring(2);
                                    try {
                                        b = Byte.valueOf(hexString, 16);
                                        newObject = b;
                                        break; // break while
                                    } catch (NumberFormatException ne) {
                                        inputValue = TWGOptionPane.showInputDialog(frame,
                                                invalidValueStr + ": " + name, setValueStr,
                                                3,
                                                TWGCIMBrowser.setIcon, null,
                                                inputValue, null, null);
                                        if (inputValue == null)
                                            cancelled = true;
                                    }
                                } else {
                                    inputValue = TWGOptionPane.showInputDialog(frame,
                                            invalidValueStr + ": " + name, setValueStr,
                                            3,
                                            TWGCIMBrowser.setIcon, null,
                                            inputValue, null, null);
                                    if (inputValue == null)
                                        cancelled = true;
                                }
                            }
                        }
                        break;
                    case TWGCIMConstants.CIM_TYPE_UINT8:
                        // values go from [0 to 255]
                        Short s = null;
                        while (!cancelled) {
                            try {
                                // The text is parsed as a short so values up to 255 fit, then
                                // checked against the bounds: 255 is stored, while 256 or -1 asks
                                // again. The stored object is a Short.
                                s = Short.valueOf(inputValue);
                                int shiv = s.intValue();
                                if (shiv >= 0 && shiv <= 255) {
                                    newObject = s;
                                    break; // break while
                                } else {
                                    inputValue = TWGOptionPane.showInputDialog(frame, invalidValueStr + ": " + name,
                                            setValueStr, 3, TWGCIMBrowser.setIcon,
                                            null, inputValue, null, null);
                                    if (inputValue == null)
                                        cancelled = true;
                                }
                            } catch (NumberFormatException ex) {
                                if (inputValue.startsWith("\\x")) {
                                    hexString = inputValue.substring(2);
                                    try {
                                        // \xFF gives 255 and passes; \x100 gives 256 and fails the
                                        // bound check.
                                        s = Short.valueOf(hexString, 16);
                                        int shiv = s.intValue();
                                        if (shiv >= 0 && shiv <= 255) {
                                            newObject = s;
                                            break; // break while
                                        } else {
                                            inputValue = TWGOptionPane.showInputDialog(
                                                    frame, invalidValueStr + ": " + name,
                                                    setValueStr, 3,
                                                    TWGCIMBrowser.setIcon, null, inputValue,
                                                    null, null);
                                            if (inputValue == null)
                                                cancelled = true;
                                        }
                                    } catch (NumberFormatException ne) {
                                        inputValue = TWGOptionPane.showInputDialog(frame, invalidValueStr + ": " + name,
                                                setValueStr, 3, TWGCIMBrowser.setIcon,
                                                null, inputValue, null, null);
                                        if (inputValue == null)
                                            cancelled = true;
                                    }
                                } else {
                                    inputValue = TWGOptionPane.showInputDialog(frame, invalidValueStr + ": " + name,
                                            setValueStr, 3, TWGCIMBrowser.setIcon,
                                            null, inputValue, null, null);
                                    if (inputValue == null)
                                        cancelled = true;
                                }
                            }
                        }
                        break;
                    case TWGCIMConstants.CIM_TYPE_UINT16:
                        // non-negative, at most 4 hex digits
                        Integer in = null;
                        while (!cancelled) {
                            try {
                                in = Integer.valueOf(inputValue);
                                // The upper bound comes from the hex digit count: 65535 is ffff,
                                // four digits, and passes, while 65536 is 10000, five digits, and
                                // asks again. The stored object is an Integer.
                                int iniv = in.intValue();
                                String inhx = Integer.toHexString(iniv);
                                if (iniv >= 0 && inhx.length() <= 4) {
                                    newObject = in;
                                    break; // break while
                                } else {
                                    inputValue = TWGOptionPane.showInputDialog(frame,
                                            invalidValueStr + ": " + name, setValueStr,
                                            3,
                                            TWGCIMBrowser.setIcon, null, inputValue, null, null);
                                    if (inputValue == null)
                                        cancelled = true;
                                }
                            } catch (NumberFormatException ex) {
                                if (inputValue.startsWith("\\x")){
                                    hexString = inputValue.substring(2);
                                    try {
                                        in = Integer.valueOf(hexString, 16);
                                        int iniv = in.intValue();
                                        // Same four-digit test after hex parsing: \xFFFF passes
                                        // and \x10000 fails.
                                        lenStr = Integer.toHexString(iniv);
                                        if (iniv >= 0 && lenStr.length() <= 4) {
                                            newObject = in;
                                            break; // break while
                                        } else {
                                            inputValue = TWGOptionPane.showInputDialog(frame,
                                                    invalidValueStr + ": " + name, setValueStr,
                                                    3,
                                                    TWGCIMBrowser.setIcon, null, inputValue, null, null);
                                            if (inputValue == null)
                                                cancelled = true;
                                        }
                                    } catch (NumberFormatException ne) {
                                        inputValue = TWGOptionPane.showInputDialog(frame,
                                                invalidValueStr + ": " + name, setValueStr,
                                                3,
                                                TWGCIMBrowser.setIcon, null, inputValue, null, null);
                                        if (inputValue == null)
                                            cancelled = true;
                                    }
                                } else {
                                    inputValue = TWGOptionPane.showInputDialog(frame,
                                            invalidValueStr + ": " + name, setValueStr,
                                            3,
                                            TWGCIMBrowser.setIcon, null, inputValue, null, null);
                                    if (inputValue == null)
                                        cancelled = true;
                                }
                            }
                        }
                        break;
                    case TWGCIMConstants.CIM_TYPE_UINT32:
                        // non-negative, at most 8 hex digits
                        Long ln = null;
                        long lnlv;
                        while (!cancelled) {
                            try {
                                // Checked by sign and by hex digit count: 4294967295 is ffffffff,
                                // eight digits, and passes, while 4294967296 has nine and asks
                                // again. The stored object is a Long.
                                ln = Long.valueOf(inputValue);
                                lnlv = ln.longValue();
                                lenStr = Long.toHexString(lnlv);
                                if ((lnlv < 0L) | (lenStr.length() > 8)) {
                                    inputValue = TWGOptionPane.showInputDialog(frame,
                                            invalidValueStr + ": " + name, setValueStr,
                                            3,
                                            TWGCIMBrowser.setIcon, null, inputValue, null, null);
                                    if (inputValue == null)
                                        cancelled = true;
                                } else {
                                    newObject = ln;
                                    break; // break while
                                }
                            } catch (NumberFormatException ex) {
                                if (inputValue.startsWith("\\x")){
                                    hexString = inputValue.substring(2);
                                    try {
                                        // Hex input is checked only by digit count. A negative hex
                                        // reply such as \x-1 formats as sixteen hex digits, so it
                                        // fails that test as well.
                                        ln = Long.valueOf(hexString, 16);
                                        lenStr = Long.toHexString(ln);
                                        if( lenStr.length() > 8) {
                                            inputValue = TWGOptionPane.showInputDialog(frame,
                                                    invalidValueStr + ": " + name, setValueStr,
                                                    3,
                                                    TWGCIMBrowser.setIcon, null, inputValue, null, null);
                                            if (inputValue == null)
                                                cancelled = true;
                                        } else {
                                            newObject = ln;
                                            break; // break while
                                        }
                                    } catch (NumberFormatException ne) {
                                        inputValue = TWGOptionPane.showInputDialog(frame,
                                                invalidValueStr + ": " + name, setValueStr,
                                                3,
                                                TWGCIMBrowser.setIcon, null, inputValue, null, null);
                                        if (inputValue == null)
                                            cancelled = true;
                                    }
                                } else {
                                    inputValue = TWGOptionPane.showInputDialog(frame,
                                            invalidValueStr + ": " + name, setValueStr,
                                            3,
                                            TWGCIMBrowser.setIcon, null, inputValue, null, null);
                                    if (inputValue == null)
                                        cancelled = true;
                                }
                            }
                        }
                        break;
                    case TWGCIMConstants.CIM_TYPE_SINT64:
                    case TWGCIMConstants.CIM_TYPE_UINT64:
                        // type 21 does not accept negative values
                        Long l = null;
                        while (!cancelled) {
                            try {
                                // Both 64-bit types parse into a Long, so text beyond the long
                                // range throws. The sign test then differs by type: -5 is stored
                                // for the signed type but asks again for the unsigned one.
                                l = Long.valueOf(inputValue);
                                long llv = l.longValue();
                                if (type == TWGCIMConstants.CIM_TYPE_UINT64 && llv < 0L) {
                                    inputValue = TWGOptionPane.showInputDialog(
                                            frame, invalidValueStr + ": " + name,
                                            setValueStr, 3,
                                            TWGCIMBrowser.setIcon, null, inputValue, null, null);
                                    if (inputValue == null)
                                        cancelled = true;
                                } else {
                                    newObject = l;
                                    break; // break while
                                }
                            } catch (NumberFormatException ex) {
                                if (inputValue.startsWith("\\x")){
                                    hexString = inputValue.substring(2);
                                    try {
                                        // \x7FFFFFFFFFFFFFFF is the largest hex value Long.valueOf
                                        // accepts here; anything larger throws and asks again.
                                        l = Long.valueOf(hexString, 16);
                                        long llv = l.longValue();
                                        if (type == TWGCIMConstants.CIM_TYPE_UINT64 && llv < 0L) {
                                            inputValue = TWGOptionPane.showInputDialog(frame,
                                                    invalidValueStr + ": " + name,
                                                    setValueStr, 3,
                                                    TWGCIMBrowser.setIcon, null, inputValue, null, null);
                                            if (inputValue == null)
                                                cancelled = true;
                                        } else {
                                            newObject = l;
                                            break; // break while
                                        }
                                    } catch (NumberFormatException ne) {
                                        inputValue = TWGOptionPane.showInputDialog(frame,
                                                invalidValueStr + ": " + name, setValueStr,
                                                3,
                                                TWGCIMBrowser.setIcon, null,
                                                inputValue, null, null);
                                        if (inputValue == null) {
                                            cancelled = true;
                                        }
                                    }
                                } else {
                                    inputValue = TWGOptionPane.showInputDialog(frame,
                                            invalidValueStr + ": " + name, setValueStr,
                                            3,
                                            TWGCIMBrowser.setIcon, null, inputValue, null, null);
                                    if (inputValue == null) {
                                        cancelled = true;
                                    }
                                }
                            }
                        }
                        break;
                    case TWGCIMConstants.CIM_TYPE_CHAR16:
                        Character ch = null;
                        Integer i1 = null;
                        while (!cancelled) {
                            // A one-character reply is taken as the character itself. A hex reply
                            // such as \x41 is parsed as 65 and cast to char. Any other reply asks
                            // again.
                            if (inputValue.length() == 1) {
                                // Then it's a single character, as we wanted.
                                ch = new Character(inputValue.charAt(0));
                                break; // break while
                            } else if (inputValue.startsWith("\\x")) {
                                hexString = inputValue.substring(2);

                                try {
                                    i1 = Integer.valueOf(hexString, 16);
                                    ch = new Character((char)i1.intValue());
                                    break; // break while
                                } catch (NumberFormatException ne) {
                                    inputValue = TWGOptionPane.showInputDialog(frame,
                                            invalidValueStr + ": " + name, setValueStr,
                                            3,
                                            TWGCIMBrowser.setIcon, null,
                                            inputValue, null, null);
                                    if (inputValue == null)
                                        cancelled = true;
                                }
                            } else {
                                inputValue = TWGOptionPane.showInputDialog(frame,
                                        invalidValueStr + ": " + name, setValueStr,
                                        3,
                                        TWGCIMBrowser.setIcon, null, inputValue, null, null);
                                if (inputValue == null)
                                    cancelled = true;
                            }
                        }
                        // ch is null only when the loop ended by cancel, and in that case the
                        // store below is skipped.
                        newObject = ch;
                        break;
                    default:
                        newObject = inputValue;
                }

                // Store and refresh run only if nothing was cancelled; a cancel leaves
                // newArrayValue and the row as they were.
                if (!cancelled) {

                    // Only newArrayValue changes here. Nothing reaches the server until onOK.
                    newArrayValue[row] = newObject;

                    // New CIMLabel for the array display
                    CIMLabel tmpCIMLbl = null;
                    // The row text is the reply as typed, with chval characters replaced, not the
                    // converted object, so a hex reply such as \x1F is shown in that form.
                    tmpCIMLbl = new CIMLabel(propPanel.replaceBadChars(inputValue, chval ," "));

                    // Create a new CIMProperty copy of the original one (with the new
                    // array values inserted)
                    CIMProperty tmpCIMProp = new CIMProperty(CIMprop.GetMOID(),
                            CIMprop.GetNameSpace(), CIMprop.GetPropertyName());
                    // The copy keeps the MOID, namespace, name, flavor and type, and its value is
                    // newArrayValue, so the next prompt for this row starts from the edited value.
                    tmpCIMProp.SetFlavor(CIMprop.GetFlavor());
                    tmpCIMProp.SetType(CIMprop.GetType());
                    tmpCIMProp.SetValue(newArrayValue);

                    // Set the new CIMProperty in the label for the table
                    tmpCIMLbl.SetCIM_Property(tmpCIMProp);

                    // place the table item with the CIMLabel one
                    model.setValueAt(tmpCIMLbl, row, 0);
                }
            }
        } else {  // Post the UFF dialog method processes
            // Any command other than setvalue goes to TWGDialog's handler.
            super.actionPerformed(e);
        }
    }

    /**
     * UFF stuff for getPreferredSize()
     */
    class ClientPanel extends TWGDialogPanel {

        public ClientPanel(LayoutManager layout) {
            super(layout);
        }

        /**
         * Preferred size scales with the plain font: 12 line heights tall and 14 widest-character
         * advances wide. A height of 15 and max advance of 10 gives 140 by 180. When the max
         * advance is exactly 46 or 40, two more advances are added, so 40 gives 560 plus 80, which
         * is 640.
         */
        public Dimension getPreferredSize() {
            FontMetrics fm = getFontMetrics(NLSUtilities.getPlainFont());
            int height = fm.getHeight() * 12;
            int width = fm.getMaxAdvance() * 14;	/* arbitrary char count */
            if ((fm.getMaxAdvance()  == 46) || (fm.getMaxAdvance() == 40))
                width += fm.getMaxAdvance() * 2;
            return new Dimension(width, height);
        }
    }

}
