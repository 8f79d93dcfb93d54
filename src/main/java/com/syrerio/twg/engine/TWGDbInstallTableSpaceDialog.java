/*
 * Gathers six text entries for two Oracle tablespaces in a modal dialog and hands them back
 * through trimmed getters. displayTableSpaceDialog builds the dialog and calls setVisible, which
 * blocks because the dialog is modal; once it returns, the caller reads cancelled and, only when
 * that is false, the getters. OK runs validateEntries and keeps the dialog open behind an error
 * box until every check passes. Cancel and the window's close button dispose it without clearing
 * the cancelled flag. Titles, labels, tooltips and error texts all come from one resource bundle
 * by key.
 */
package com.syrerio.twg.engine;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * Modal dialog of the database set-up that asks for the Oracle tablespace (name, data file,
 * size in MB) and temporary tablespace (name, temp file, size in MB). Fields the caller passes as
 * null start with the same defaults as the text-mode set-up.
 */
public class TWGDbInstallTableSpaceDialog extends JDialog implements ActionListener {

    private static final String TWG_DB_INSTALL_BUNDLE_NAME = "com.syrerio.twg.engine.TWGDbInstallResources";

    /**
     * Loaded for the default locale after the JDialog constructor returns and before setTitle
     * runs; a missing bundle or key throws MissingResourceException and the dialog is never built.
     */
    private final ResourceBundle bundle = ResourceBundle.getBundle(TWG_DB_INSTALL_BUNDLE_NAME);

    /**
     * The six fields are built once in the constructor. Their text can still be read after
     * dispose, which is how the getters return the entries once the modal wait ends.
     */
    private final JTextField nameField;
    private final JTextField fileField;
    private final JTextField sizeField;
    private final JTextField tempNameField;
    private final JTextField tempFileField;
    private final JTextField tempSizeField;
    private final JButton okButton;
    /**
     * Starts true so that every way out except a valid OK, including Cancel and closing the
     * window, reports cancelled; only actionPerformed sets it false.
     */
    private boolean cancelled = true;

    private TWGDbInstallTableSpaceDialog(Frame owner, String name, String file, String size,
            String tempName, String tempFile, String tempSize) {
        // Passing true makes the dialog modal, so setVisible in displayTableSpaceDialog does not
        // return until dispose is called.
        super(owner, true);
        setTitle(bundle.getString("TableSpacePanelTitle"));
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);

        // The default replaces only null. An empty string passed in shows an empty field, which
        // validateEntries then rejects.
        nameField = new JTextField(orDefault(name, "TIVOLI_TWG_DATA_TS"), 24);
        fileField = new JTextField(orDefault(file, "TIVOLI_TWG_DATA_DF"), 24);
        sizeField = new JTextField(orDefault(size, "500"), 8);
        tempNameField = new JTextField(orDefault(tempName, "TIVOLI_TWG_TEMP_TS"), 24);
        tempFileField = new JTextField(orDefault(tempFile, "TIVOLI_TWG_TEMP_DF"), 24);
        tempSizeField = new JTextField(orDefault(tempSize, "100"), 8);

        JPanel fields = new JPanel();
        fields.setLayout(new javax.swing.BoxLayout(fields, javax.swing.BoxLayout.Y_AXIS));
        // The label-key and field arrays are parallel and must be the same length; group pairs
        // them by index.
        fields.add(group("TableSpacePanelTitle", "TableSpaceInfoText", new String[] {
                "TableSpaceName", "TableSpaceDataFile", "TableSpaceSize" },
                new JTextField[] { nameField, fileField, sizeField }));
        fields.add(group("TmpTableSpacePanelTitle", "TmpTableSpaceInfoText", new String[] {
                "TmpTableSpaceName", "TmpTableSpaceDataFile", "TmpTableSpaceSize" },
                new JTextField[] { tempNameField, tempFileField, tempSizeField }));

        okButton = new JButton(bundle.getString("OkButton"));
        okButton.addActionListener(this);
        JButton cancelButton = new JButton(bundle.getString("CancelButton"));
        // Cancel disposes without touching cancelled, so the caller sees true.
        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                dispose();
            }
        });
        JPanel buttons = new JPanel();
        buttons.add(okButton);
        buttons.add(cancelButton);

        getContentPane().add(fields, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        // With a default button, Enter in any field acts like OK and runs the same validation.
        getRootPane().setDefaultButton(okButton);
        // pack comes first so that setLocationRelativeTo centres the final size.
        pack();
        setLocationRelativeTo(owner);
    }

    private static String orDefault(String value, String def) {
        return (value == null) ? def : value;
    }

    /**
     * Lays out row 0 as the info text across both columns, then row i+1 as label i in column 0 and
     * field i in column 1.
     */
    private JPanel group(String titleKey, String textKey, String[] labelKeys, JTextField[] texts) {
        JPanel panel = new JPanel(new GridBagLayout());
        panel.setBorder(BorderFactory.createTitledBorder(bundle.getString(titleKey)));
        GridBagConstraints c = new GridBagConstraints();
        c.insets = new Insets(2, 4, 2, 4);
        c.anchor = GridBagConstraints.WEST;
        c.gridx = 0;
        c.gridy = 0;
        c.gridwidth = 2;
        JTextArea info = new JTextArea(bundle.getString(textKey), 4, 40);
        info.setLineWrap(true);
        info.setWrapStyleWord(true);
        info.setEditable(false);
        info.setOpaque(false);
        panel.add(info, c);
        // Reset to one column after the info row so labels and fields sit side by side.
        c.gridwidth = 1;
        for (int i = 0; i < texts.length; i++) {
            c.gridy = i + 1;
            c.gridx = 0;
            JLabel label = new JLabel(bundle.getString(labelKeys[i]));
            label.setLabelFor(texts[i]);
            panel.add(label, c);
            c.gridx = 1;
            // The tooltip key is the label key plus "ToolTip", for example "TableSpaceSize" gives
            // "TableSpaceSizeToolTip"; validateEntries reuses these keys as its error messages.
            texts[i].setToolTipText(bundle.getString(labelKeys[i] + "ToolTip"));
            panel.add(texts[i], c);
        }
        return panel;
    }

    /**
     * Returns the message key of the first entry that is not valid, or null if all are: every
     * field must be filled, the sizes must be positive whole numbers, and the two tablespaces
     * must differ in name and in file.
     */
    private String validateEntries() {
        // keys[i] is the message for all[i]. The order sets which error shows first when several
        // entries are bad and which field gets the focus.
        JTextField[] all = { nameField, fileField, sizeField, tempNameField, tempFileField, tempSizeField };
        String[] keys = { "TableSpaceNameToolTip", "TableSpaceDataFileToolTip", "TableSpaceSizeToolTip",
                "TmpTableSpaceNameToolTip", "TmpTableSpaceDataFileToolTip", "TmpTableSpaceSizeToolTip" };
        for (int i = 0; i < all.length; i++) {
            // Trimmed, so a field holding only spaces counts as empty.
            String v = all[i].getText().trim();
            boolean bad = v.length() == 0;
            // The size fields are picked by identity. "500" passes; "0" and "-5" fail the sign
            // test; "12.5" and "5000000000", which is beyond int, fail by NumberFormatException.
            if (!bad && (all[i] == sizeField || all[i] == tempSizeField)) {
                try {
                    bad = Integer.parseInt(v) <= 0;
                } catch (NumberFormatException nfx) {
                    bad = true;
                }
            }
            if (bad) {
                all[i].requestFocusInWindow();
                return keys[i];
            }
        }
        // Runs only after all six entries are non-empty. Names and files are compared ignoring
        // case, so "Data_TS" and "DATA_TS" count as the same.
        if (getTableSpaceName().equalsIgnoreCase(getTempTableSpaceName()))
            return "TableSpaceSameNamesError";
        if (getTableSpaceDataFileName().equalsIgnoreCase(getTempTableSpaceDataFileName()))
            return "TableSpaceSameFilesError";
        return null;
    }

    /** OK: closes the dialog once the entries are valid, else tells what to correct. */
    public void actionPerformed(ActionEvent e) {
        String error = validateEntries();
        if (error != null) {
            // The dialog stays open and cancelled stays true, so the user can correct the entry or
            // cancel.
            JOptionPane.showMessageDialog(this, bundle.getString(error), getTitle(), JOptionPane.ERROR_MESSAGE);
            return;
        }
        // Set before dispose, so the flag is already false when setVisible returns in
        // displayTableSpaceDialog.
        cancelled = false;
        dispose();
    }

    /**
     * Shows the dialog and returns once the user closed it.
     */
    public static TWGDbInstallTableSpaceDialog displayTableSpaceDialog(Frame owner, String name,
            String file, String size, String tempName, String tempFile, String tempSize) {
        // The constructor is private, so this is the only way to create the dialog.
        TWGDbInstallTableSpaceDialog dlg = new TWGDbInstallTableSpaceDialog(owner, name, file, size,
                tempName, tempFile, tempSize);
        dlg.setVisible(true);
        // The returned dialog is already disposed; call cancelled first, then the getters.
        return dlg;
    }

    /** True unless the user closed the dialog with OK. */
    public boolean cancelled() {
        return cancelled;
    }

    /**
     * The getters trim exactly as validateEntries does, so after OK they return the values that
     * passed the checks.
     */
    public String getTableSpaceName() {
        return nameField.getText().trim();
    }

    public String getTableSpaceDataFileName() {
        return fileField.getText().trim();
    }

    /**
     * Returned as text; after OK it parses as an int greater than zero.
     */
    public String getTableSpaceSize() {
        return sizeField.getText().trim();
    }

    public String getTempTableSpaceName() {
        return tempNameField.getText().trim();
    }

    public String getTempTableSpaceDataFileName() {
        return tempFileField.getText().trim();
    }

    public String getTempTableSpaceSize() {
        return tempSizeField.getText().trim();
    }
}
