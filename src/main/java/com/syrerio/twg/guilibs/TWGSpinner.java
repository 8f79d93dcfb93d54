package com.syrerio.twg.guilibs;

import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JTextField;

/*
 * this is an implementation of a scroller
 */
public final class TWGSpinner extends JPanel {

  private JTextField spinner;

  private JScrollBar scrollBar;

  private int max;

  private int start;

  private static final int min = 0; // start computing at 0

  private Object[] data;

  /**
   * This constructs the spinner Take in an "Object indata" because we don't know what the data type will be, it may be
   * Integer, String, or even objects.
   */
  public TWGSpinner(String label, int start, Object[] indata) {
    this.start = start;
    // The array is copied, so later changes to the caller's array don't show; its elements are
    // shared, not copied.
    data = new Object[indata.length];

    // copy the input values
    for (int i = 0; i < indata.length; i++) {
      data[i] = indata[i];
    }
    // The scroll bar spans 0..max with an extent of 1, so its values run from 0 to length-1.
    // Example: 3 entries give values 0, 1, 2.
    max = indata.length;
    //set the label
    if (label != null && label.trim().length() > 0) {
      add(new JLabel(label));
    }

    //set up the spinner text field
    //we set the size to be something arbitrary (4 columns)
    spinner = new JTextField(data[this.start].toString(), 4);
    spinner.setEditable(false);
    add(spinner);

    //set up the scrollbar
    scrollBar = new JScrollBar(JScrollBar.VERTICAL, this.start, 1, 0, max);
    scrollBar.setUnitIncrement(1);
    scrollBar.addAdjustmentListener(new AdjustmentListener() {
      public void adjustmentValueChanged(AdjustmentEvent e) {
        spinner.setText(data[e.getValue()].toString());
      }
    });
    // add the scrollbar
    add(scrollBar);
  }

  //get the selected Object
  public String getValue() {
    return spinner.getText();
  }

  //get the index of the selected Object
  public int getIndex() {
    return scrollBar.getValue();
  }

  // set enabled mode for scrollbar
  public void setEnabled(boolean mode) {
    // Only the scroll bar is switched; the panel's own enabled state is not changed.
    scrollBar.setEnabled(mode);
  }

}
