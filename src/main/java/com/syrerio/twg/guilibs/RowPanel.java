/*
 * Lays out a form one row at a time on a GridBagLayout. Each addRow or addSeparator call sets
 * anchor, fill and weightx on the shared gbc, passes components to the inherited add helper along
 * with the current row, then advances row. Labelled rows put an east-anchored, non-stretching
 * label before a west-anchored component that takes extra width.
 */
package com.syrerio.twg.guilibs;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

public class RowPanel extends QuickGridLayPanel {

  protected GridBagConstraints gbc = new GridBagConstraints();
  /**
   * Field initializers run after the super constructor, so getLayout() already returns the
   * GridBagLayout passed there and the cast holds.
   */
  protected GridBagLayout grid = (GridBagLayout)getLayout();
  /**
   * Next row to fill. It starts at 0 and grows by one per addRow or addSeparator call.
   */
  protected int row;

    public RowPanel()
    {
	super(new GridBagLayout());
    }

    public void addRow(String label, String labelDesc, java.awt.Component comp) {
	gbc.anchor = GridBagConstraints.EAST;
	gbc.fill = GridBagConstraints.NONE;
	gbc.weightx = 0.0;
	javax.swing.JLabel tmpLabel = new javax.swing.JLabel(label);
	tmpLabel.getAccessibleContext().setAccessibleDescription(labelDesc);
	// Uses row without advancing it, so the component added next shares this row.
	add(tmpLabel, grid, gbc, 0, row, 1, 1, 5, 5, 5, 5);
	gbc.anchor = GridBagConstraints.WEST;
	gbc.fill = GridBagConstraints.HORIZONTAL;
	gbc.weightx = 1.0;
	// The post-increment moves to the next row only after the row's last component is added.
	add(comp, grid, gbc, 1, row++, 2, 1, 5, 0, 5, 5);
    }

    public void addRow(String label, java.awt.Component comp) {
	gbc.anchor = GridBagConstraints.EAST;
	gbc.fill = GridBagConstraints.NONE;
	gbc.weightx = 0.0;
	add(new javax.swing.JLabel(label), grid, gbc, 0, row, 1, 1, 5, 5, 5, 5);
	gbc.anchor = GridBagConstraints.WEST;
	gbc.fill = GridBagConstraints.HORIZONTAL;
	gbc.weightx = 1.0;
	add(comp, grid, gbc, 1, row++, 2, 1, 5, 0, 5, 5);
    }

    public void addRow(String label, java.awt.Component comp1, java.awt.Component comp2) {
	gbc.anchor = GridBagConstraints.EAST;
	gbc.fill = GridBagConstraints.NONE;
	gbc.weightx = 0.0;
	add(new javax.swing.JLabel(label), grid, gbc, 0, row, 1, 1, 5, 5, 5, 5);
	gbc.anchor = GridBagConstraints.WEST;
	gbc.fill = GridBagConstraints.HORIZONTAL;
	gbc.weightx = 1.0;
	add(comp1, grid, gbc, 1, row, 1, 1, 5, 0, 5, 5);
	gbc.anchor = GridBagConstraints.WEST;
	gbc.fill = GridBagConstraints.HORIZONTAL;
	// Zero weight keeps comp2 from taking extra width, leaving that to comp1.
	gbc.weightx = 0.0;
	add(comp2, grid, gbc, 2, row++, 1, 1, 5, 0, 5, 5);
    }

    public void addRow(java.awt.Component comp) {
	// Equivalent to addRow(comp, true, false): east-anchored and not stretched.
	addRow(comp, true);
    }

    public void addRow(java.awt.Component comp, boolean just) {
	addRow(comp, just, false);
    }

    public void addRow(java.awt.Component comp, boolean just, boolean fillHor) {
	// just true anchors EAST and false anchors WEST, while fillHor chooses between HORIZONTAL and
	// NONE fill.
	gbc.anchor = just ? GridBagConstraints.EAST : GridBagConstraints.WEST;
	gbc.fill = fillHor ? GridBagConstraints.HORIZONTAL : GridBagConstraints.NONE;
	gbc.weightx = 1.0;
	add(comp, grid, gbc, 0, row++, 3, 1, 0, 5, 5, 5);
    }

    public void addSeparator() {
	gbc.anchor = GridBagConstraints.CENTER;
	gbc.fill = GridBagConstraints.HORIZONTAL;
	gbc.weightx = 1.0;
	add(new javax.swing.JSeparator(), grid, gbc, 0, row++, 3, 1, 0, 5, 5, 5);
    }
}
