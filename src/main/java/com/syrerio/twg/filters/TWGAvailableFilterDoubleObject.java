package com.syrerio.twg.filters;

import javax.swing.ImageIcon;

/**
 * <b>Description: This class is a container for available db double filter nodes</b>
 *
 */
public class TWGAvailableFilterDoubleObject extends TWGAvailableFilterObject
{
  /**
   * Constructs a TWGAvailableFilterDoubleObject with a caption as an ImageIcon.
   *
   * @param   long         oid               the oid
   * @param   boolean      leaf              boolean value representing if this is a leaf node
   * @param   String       label             String display for the <code>TWGAvailableFilterDoubleObject</code>
   * @param   ImageIcon    image             ImageIcon of the <code>TWGAvailableFilterDoubleObject</code>
   * @return  none
   */
  public TWGAvailableFilterDoubleObject(long oid, boolean leaf, String label,
                                        double value, int nodeType, int columnType,
                                        ImageIcon image)
  {
    // The parent's six-argument constructor sets nodeType and columnType only. Table info and the
    // four operator texts stay null, so getOpText returns null for this node.
    super(oid, leaf, label, nodeType, columnType, image);
    // The field initializer for ivValue runs after super returns and before this line, so the
    // value set here is kept and not reset to 0.0.
    setValue(value);
  }

  /**
   * Constructs a TWGAvailableFilterDoubleObject with a caption as an ImageIcon.
   *
   * @param   long         oid               the oid
   * @param   boolean      leaf              boolean value representing if this is a leaf node
   * @param   String       label             String display for the <code>TWGAvailableFilterDoubleObject</code>
   * @param   ImageIcon    image             ImageIcon of the <code>TWGAvailableFilterDoubleObject</code>
   * @return  none
   */
  public TWGAvailableFilterDoubleObject(long oid, boolean leaf, String label,
                                        double value, int nodeType, int columnType,
                                        ImageIcon image, ImageIcon imageL)
  {
    // This form passes a second icon used for the selected state. The value handling is the same
    // as the single-icon form.
    super(oid, leaf, label, nodeType, columnType, image, imageL);
    setValue(value);
  }

  /**
   * This method is used to set the value for this <code>TWGAvailableFilterDoubleObject</code>.
   *
   * @param   double value - The value to set.
   * @return  void
   */
  public void setValue(double value)
  {
    ivValue = value;
  }

  /**
   * This method is used to get the value for this <code>TWGAvailableFilterDoubleObject</code>.
   *
   * @param  none
   * @return double - returns the value.
   */
  public double getValue()
  {
    return ivValue;
  }

  private double ivValue = 0.0;
}
