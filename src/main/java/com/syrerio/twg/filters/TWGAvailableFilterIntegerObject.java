package com.syrerio.twg.filters;

import javax.swing.ImageIcon;

/**
 * <b>Description: This class is a container for available db integer filter nodes</b>
 *
 */
public class TWGAvailableFilterIntegerObject extends TWGAvailableFilterObject
{
  /**
   * Constructs a TWGAvailableFilterIntegerObject with a caption as an ImageIcon.
   *
   * @param   long         oid               the oid
   * @param   boolean      leaf              boolean value representing if this is a leaf node
   * @param   String       label             String display for the <code>TWGAvailableFilterIntegerObject</code>
   * @param   ImageIcon    image             ImageIcon of the <code>TWGAvailableFilterIntegerObject</code>
   * @return  none
   */
  public TWGAvailableFilterIntegerObject(long oid, boolean leaf, String label,
                                         int value, int nodeType, int columnType,
                                         ImageIcon image)
  {
    // Only nodeType and columnType are set by the parent here. The operator texts remain null.
    super(oid, leaf, label, nodeType, columnType, image);
    // This runs after the field initializer, so the given value stands rather than the default 0.
    setValue(value);
  }

  /**
   * Constructs a TWGAvailableFilterIntegerObject with a caption as an ImageIcon. Also
   * uses a highlighted ImageIcon.
   *
   * @param   long         oid               the oid
   * @param   boolean      leaf              boolean value representing if this is a leaf node
   * @param   String       label             String display for the <code>TWGAvailableFilterIntegerObject</code>
   * @param   ImageIcon    image             ImageIcon of the <code>TWGAvailableFilterIntegerObject</code>
   * @param   ImageIcon    imageL            Highlighted ImageIcon of the <code>TWGAvailableFilterIntegerObject</code>
   * @return  none
   */
  public TWGAvailableFilterIntegerObject(long oid, boolean leaf, String label,
                                         int value, int nodeType, int columnType,
                                         ImageIcon image, ImageIcon imageL)
  {
    // This is the same as the single-icon form, plus an icon for the selected state.
    super(oid, leaf, label, nodeType, columnType, image, imageL);
    setValue(value);
  }

  /**
   * This method is used to set the value for this <code>TWGAvailableFilterIntegerObject</code>.
   *
   * @param   int value - The value to set.
   * @return  void
   */
  public void setValue(int value)
  {
    ivValue = value;
  }

  /**
   * This method is used to get the value for this <code>TWGAvailableFilterIntegerObject</code>.
   *
   * @param  none
   * @return int - returns the value.
   */
  public int getValue()
  {
    return ivValue;
  }

  private int ivValue = 0;
}
