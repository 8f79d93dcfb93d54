package com.syrerio.twg.filters;

import javax.swing.ImageIcon;

/**
 * <b>Description: This class is a container for available db long filter nodes</b>
 *
 */
public class TWGAvailableFilterLongObject extends TWGAvailableFilterObject
{
  /**
   * Constructs a TWGAvailableFilterLongObject with a caption as an ImageIcon.
   *
   * @param   long         oid               the oid
   * @param   boolean      leaf              boolean value representing if this is a leaf node
   * @param   String       label             String display for the <code>TWGAvailableFilterLongObject</code>
   * @param   ImageIcon    image             ImageIcon of the <code>TWGAvailableFilterLongObject</code>
   * @return  none
   */
  public TWGAvailableFilterLongObject(long oid, boolean leaf, String label,
                                      long value, int nodeType, int columnType,
                                      ImageIcon image)
  {
    // The parent sets nodeType and columnType. Table info and operator texts stay null.
    super(oid, leaf, label, nodeType, columnType, image);
    // The assignment follows the field initializer, so the passed long survives construction.
    setValue(value);
  }

  /**
   * Constructs a TWGAvailableFilterLongObject with a caption as an ImageIcon
   * that has a highlighted state.
   *
   * @param   long         oid               the oid
   * @param   boolean      leaf              boolean value representing if this is a leaf node
   * @param   String       label             String display for the <code>TWGAvailableFilterLongObject</code>
   * @param   ImageIcon    image             ImageIcon of the <code>TWGAvailableFilterLongObject</code>
   * @param   ImageIcon    imageL            Highlighted ImageIcon of the <code>TWGAvailableFilterLongObject</code>
   * @return  none
   */
  public TWGAvailableFilterLongObject(long oid, boolean leaf, String label,
                                      long value, int nodeType, int columnType,
                                      ImageIcon image, ImageIcon imageL)
  {
    // This adds a selected-state icon. The value is stored exactly as given.
    super(oid, leaf, label, nodeType, columnType, image, imageL);
    setValue(value);
  }

  /**
   * This method is used to set the value for this <code>TWGAvailableFilterLongObject</code>.
   *
   * @param   long value - The value to set.
   * @return  void
   */
  public void setValue(long value)
  {
    ivValue = value;
  }

  /**
   * This method is used to get the value for this <code>TWGAvailableFilterLongObject</code>.
   *
   * @param  none
   * @return long - returns the value.
   */
  public long getValue()
  {
    return ivValue;
  }

  private long ivValue = 0;
}
