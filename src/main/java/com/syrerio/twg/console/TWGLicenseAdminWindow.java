/*
 * Shows the licence keys the server holds in a read-only, single-selection table and lets the user
 * add keys through a dialog or remove the selected key. The constructor builds the table and
 * buttons, then calls refreshData, which rebuilds every row from the first TWGConLicenses object
 * the console holds. The window is the listener for all three buttons, and after Add or Remove it
 * refills the table from that object. The static addRemoveKey sends a one-key
 * AddRemoveMultipleKeysCmd through the console service node and returns the server's code, or the
 * error bit when sending fails.
 */
package com.syrerio.twg.console;

import com.syrerio.twg.engine.AddRemoveMultipleKeysCmd;
import com.syrerio.twg.engine.TWGConLicenses;
import com.syrerio.twg.engine.TWGConsoleServiceNode;
import com.syrerio.twg.engine.TWGConObject;
import com.syrerio.twg.guilibs.TWGDialogButtonGroup;
import com.syrerio.twg.guilibs.TWGOptionPane;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.log.TWGRas;
import com.syrerio.uif.controls.UFButton;
import com.syrerio.uif.controls.UFFrame;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.ResourceBundle;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.border.EmptyBorder;
import javax.swing.table.DefaultTableModel;

/**
 * License Administration: the licence keys the server holds (from the console's licences shadow
 * object), with Add (the dialog for new keys) and Remove. Keys are added and removed by the
 * server through AddRemoveMultipleKeysCmd; this window only shows the server's answer.
 */
public class TWGLicenseAdminWindow extends UFFrame implements ActionListener
{
    /**
     * Both bundles are loaded in the constructor, but their names are still passed to NLSUtilities
     * so that a missing key is traced with the bundle's name.
     */
    private static final String viewResourcesBundleName = "com.syrerio.twg.console.MainViewResources";
    private static final String generalResourcesBundleName = "com.syrerio.twg.guilibs.GeneralResources";

    /** Bit of a key return code that marks a failure. */
    private static final long KEY_ERROR_BIT = 0x100L;

    private final TWGMainGUI ivMainGUI;
    private final ResourceBundle viewResources;
    private final ResourceBundle generalResources;
    private final DefaultTableModel ivKeyModel;
    private final JTable ivKeyTable;
    private final UFButton ivAddButton;
    private final UFButton ivRemoveButton;
    private final UFButton ivCloseButton;

    public TWGLicenseAdminWindow(TWGMainGUI mainGUI)
    {
        super();
        ivMainGUI = mainGUI;
        viewResources = ResourceBundle.getBundle(viewResourcesBundleName);
        generalResources = ResourceBundle.getBundle(generalResourcesBundleName);
        setTitle(NLSUtilities.getNLSString(viewResourcesBundleName, viewResources, "TWGLicenseAdminTitle"));

        ivKeyModel = new DefaultTableModel(new Object[] {
            NLSUtilities.getNLSString(viewResourcesBundleName, viewResources, "TWGLicenseKeyColHdr"),
            NLSUtilities.getNLSString(viewResourcesBundleName, viewResources, "TWGLicenseTypeColHdr"),
            NLSUtilities.getNLSString(viewResourcesBundleName, viewResources, "TWGLicenseCountColHdr") }, 0)
        {
            // No cell can be edited, so rows change only when refreshData rebuilds them from the
            // server's data.
            public boolean isCellEditable(int row, int column)
            {
                return false;
            }
        };
        ivKeyTable = new JTable(ivKeyModel);
        // Only one row can be selected, so Remove always acts on exactly one key.
        ivKeyTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        ivKeyTable.getAccessibleContext().setAccessibleName(
            NLSUtilities.getNLSString(viewResourcesBundleName, viewResources, "LicenseKeyTableAccessibleName"));
        ivKeyTable.getAccessibleContext().setAccessibleDescription(
            NLSUtilities.getNLSString(viewResourcesBundleName, viewResources, "LicenseKeyTableAccessibleDesc"));

        // The glue before the first button pushes the buttons to the right edge, and the 10-pixel
        // struts keep them apart.
        TWGDialogButtonGroup buttons = new TWGDialogButtonGroup(BoxLayout.X_AXIS);
        buttons.add(Box.createHorizontalGlue());
        ivAddButton = addButton(buttons, NLSUtilities.getNLSString(generalResourcesBundleName, generalResources, "AddButton"));
        buttons.add(Box.createHorizontalStrut(10));
        ivRemoveButton = addButton(buttons, NLSUtilities.getNLSString(generalResourcesBundleName, generalResources, "RemoveButton"));
        buttons.add(Box.createHorizontalStrut(10));
        ivCloseButton = addButton(buttons, NLSUtilities.getNLSString(generalResourcesBundleName, generalResources, "CloseButton"));
        buttons.setBorder(new EmptyBorder(10, 10, 10, 10));

        getContentPane().add(new JScrollPane(ivKeyTable), BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        // The table is filled before pack, so the window opens already showing the current keys.
        refreshData();
        pack();
    }

    /**
     * Every button reports to this window, and actionPerformed tells them apart by comparing the
     * event source with the stored button fields.
     */
    private UFButton addButton(TWGDialogButtonGroup group, String text)
    {
        UFButton b = new UFButton(text, true);
        b.addActionListener(this);
        group.add(b);
        return b;
    }

    /**
     * Fills the table again from the licences the server last sent.
     */
    public void refreshData()
    {
        // The rows are cleared first, so when no licences object exists the table is left empty
        // rather than showing old keys.
        ivKeyModel.setRowCount(0);
        TWGConLicenses lic = findLicenses();
        if (lic == null)
            return;
        for (int i = 0; i < lic.numKeys(); i++)
        {
            // The flags are tested in a fixed order (server, evaluation, not for resale, upgrade)
            // and the first true one wins; a key with none of them shows its product name. For
            // example, a key that is both evaluation and upgrade shows "Evaluation".
            String type = lic.isServerKey(i) ? "Server" : lic.isEvaluationKey(i) ? "Evaluation"
                : lic.isNotForResaleKey(i) ? "Not for resale" : lic.isUpgradeKey(i) ? "Upgrade" : lic.getKeyProductName(i);
            ivKeyModel.addRow(new Object[] { lic.getKeyString(i), type, Integer.valueOf(lic.getKeyLicenseCount(i)) });
        }
    }

    private static TWGConLicenses findLicenses()
    {
        // Only the first object of the enumeration is used, and a null or empty enumeration gives
        // null.
        Enumeration e = TWGConObject.AllObjects(TWGConLicenses.class);
        return (e != null && e.hasMoreElements()) ? (TWGConLicenses) e.nextElement() : null;
    }

    public void actionPerformed(ActionEvent e)
    {
        Object src = e.getSource();
        if (src == ivAddButton)
        {
            TWGAddLicenseKeysDialog dlg = new TWGAddLicenseKeysDialog(this);
            dlg.setVisible(true);
            // The table is rebuilt once setVisible returns, so keys the dialog added show up here.
            refreshData();
        }
        else if (src == ivRemoveButton)
        {
            // With no selected row, getSelectedRow gives -1 and Remove does nothing.
            int row = ivKeyTable.getSelectedRow();
            if (row < 0)
                return;
            String key = (String) ivKeyModel.getValueAt(row, 0);
            long rc = addRemoveKey(key, false, this);
            // Only bit 0x100 is tested: a code of 0x101 shows the error, while 0x001 does not.
            // Either way the table is refreshed.
            if ((rc & KEY_ERROR_BIT) != 0)
                TWGOptionPane.showMessageDialog(this,
                    NLSUtilities.getNLSString(viewResourcesBundleName, viewResources, "TWGKeyEntryInvalid"),
                    NLSUtilities.getNLSString(viewResourcesBundleName, viewResources, "TWGLicenseErrorTitle"),
                    JOptionPane.ERROR_MESSAGE);
            refreshData();
        }
        else if (src == ivCloseButton)
        {
            // The window is hidden, not disposed, so it keeps its table and buttons.
            setVisible(false);
        }
    }

    /**
     * Asks the server to add or remove one licence key.
     *
     * @param key the key
     * @param add true to add, false to remove
     * @param parent the window of the request, or null
     * @return the server's return code for the key (bit 0x100 set: refused); refused when the
     *         command could not be sent or the server sent no answer for the key
     */
    public static long addRemoveKey(String key, boolean add, Component parent)
    {
        // The single key is wrapped in a one-element array, which is why the answer is read at
        // index 0.
        AddRemoveMultipleKeysCmd cmd = new AddRemoveMultipleKeysCmd(new String[] { key }, add, false);
        try
        {
            TWGConsoleServiceNode.getConsoleServiceNode().SendCommand(cmd);
        }
        catch (ServiceNodeException snx)
        {
            TWGRas.error(1L, "AddRemoveMultipleKeysCmd error", snx);
            // A send failure is also shown through the main console's dialog, while an interrupt
            // is only traced. Both return KEY_ERROR_BIT, so the caller treats them as a refused
            // key.
            TWGMainGUI.getMainConsole().showServiceNodeClosedDialog();
            return KEY_ERROR_BIT;
        }
        catch (InterruptedException ix)
        {
            TWGRas.error(1L, "AddRemoveMultipleKeysCmd error", ix);
            return KEY_ERROR_BIT;
        }
        // No answer for the key counts as refused (the command's own 256).
        return cmd.getKeyRC(0);
    }
}
