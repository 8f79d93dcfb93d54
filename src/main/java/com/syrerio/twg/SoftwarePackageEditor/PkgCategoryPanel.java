/*
 * Lets the user type a category name or pick one of the server's non-default categories. A pick
 * copies the name into the text field, and getCategory reads only that field.
 */
package com.syrerio.twg.SoftwarePackageEditor;

import com.syrerio.twg.libs.ServiceNode;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class PkgCategoryPanel extends JPanel implements ActionListener {
  private JComboBox _comboBox;
  private JTextField _textField = new JTextField();

  public PkgCategoryPanel(ServiceNode sn) {
    super(new GridLayout(1, 0));

    add(_textField);

    String[] names = PkgCategory.getNames(sn);

    // With no existing categories, no combo box is added and _comboBox stays null. Every later use
    // checks for that.
    if (names.length > 0) {
      _comboBox = new JComboBox(names);
      _comboBox.addActionListener(this);
      _comboBox.setEditable(false);
      add(_comboBox);
    }
  }

  public String getCategory() {
    return _textField.getText();
  }

  public void setCategory(String cat) {
    if (cat != null) {
      if (_comboBox != null) {
        _comboBox.setSelectedItem(cat);
      }

      // The text is set here even when the name isn't in the combo's list, because a non-editable
      // combo then keeps its old selection.
      _textField.setText(cat);
    }
  }

  public void actionPerformed(ActionEvent ev) {
    if (_comboBox != null) {
      _textField.setText(_comboBox.getSelectedItem().toString());
    }
  }
}
