package com.syrerio.twg.filters;

import javax.swing.ImageIcon;

/**
 * <b>Description: This class is a container for available db string filter nodes</b>
 *
 */
public class TWGAvailableFilterStringObject extends TWGAvailableFilterObject
{
  /**
   * Constructs a TWGAvailableFilterStringObject with a caption as an ImageIcon.
   *
   * @param   long         oid               the oid
   * @param   boolean      leaf              boolean value representing if this is a leaf node
   * @param   String       label             String display for the <code>TWGAvailableFilterStringObject</code>
   * @param   ImageIcon    image             ImageIcon of the <code>TWGAvailableFilterStringObject</code>
   * @return  none
   */
  public TWGAvailableFilterStringObject(long oid, boolean leaf, String label,
                                        String value, int nodeType, int columnType,
                                        ImageIcon image)
  {
    super(oid, leaf, label, nodeType, columnType, image);
    setValue(value);
  }

  /**
   * Constructs a TWGAvailableFilterStringObject with a caption as an ImageIcon
   * that has a highlighted state.
   *
   * @param   long         oid               the oid
   * @param   boolean      leaf              boolean value representing if this is a leaf node
   * @param   String       label             String display for the <code>TWGAvailableFilterStringObject</code>
   * @param   ImageIcon    image             ImageIcon of the <code>TWGAvailableFilterStringObject</code>
   * @param   ImageIcon    imageL            Highlighted ImageIcon of the <code>TWGAvailableFilterStringObject</code>
   * @return  none
   */
  public TWGAvailableFilterStringObject(long oid, boolean leaf, String label,
                                        String value, int nodeType, int columnType,
                                        ImageIcon image, ImageIcon imageL)
  {
    super(oid, leaf, label, nodeType, columnType, image, imageL);
    setValue(value);
  }

  /**
   * This method is used to set the value for this <code>TWGAvailableFilterStringObject</code>.
   *
   * @param   String value - The value to set.
   * @return  void
   */
  public void setValue(String value)
  {
    ivValue = value;
  }

  /**
   * This method is used to get the value for this <code>TWGAvailableFilterStringObject</code>.
   *
   * @param  none
   * @return String - returns the value.
   */
  public String getValue()
  {
    return ivValue;
  }

  private String ivValue = null;
}
