package com.syrerio.twg.filters;

import javax.swing.ImageIcon;

/**
 * <b>Description: This class is a container for available db short filter nodes</b>
 *
 */
public class TWGAvailableFilterShortObject extends TWGAvailableFilterObject
{
  /**
   * Constructs a TWGAvailableFilterShortObject.
   *
   * @param   long         oid               the oid
   * @param   boolean      leaf              boolean value representing if this is a leaf node
   * @param   String       label             String display for the <code>TWGAvailableFilterShortObject</code>
   * @param   short        value             Value of the node
   * @param   int          nodeType          Node Type (factory, table, column or value node)
   * @param   int          columnType        Column Type
   * @param   ImageIcon    image             ImageIcon of the <code>TWGAvailableFilterShortObject</code>
   * @return  none
   */
  public TWGAvailableFilterShortObject(long oid, boolean leaf, String label,
                                       short value, int nodeType, int columnType,
                                       ImageIcon image)
  {
    super(oid, leaf, label, nodeType, columnType, image);
    setValue(value);
  }

  /**
   * Constructs a TWGAvailableFilterShortObject.
   *
   * @param   long         oid               the oid
   * @param   boolean      leaf              boolean value representing if this is a leaf node
   * @param   String       label             String display for the <code>TWGAvailableFilterShortObject</code>
   * @param   short        value             Value of the node
   * @param   int          nodeType          Node Type (factory, table, column or value node)
   * @param   int          columnType        Column Type
   * @param   ImageIcon    image             ImageIcon of the <code>TWGAvailableFilterShortObject</code>
   * @param   ImageIcon    imageL            The image when this objects is selected
   * @return  none
   */
  public TWGAvailableFilterShortObject(long oid, boolean leaf, String label,
                                       short value, int nodeType, int columnType,
                                       ImageIcon image, ImageIcon imageL)
  {
    super(oid, leaf, label, nodeType, columnType, image, imageL);
    setValue(value);
  }

  /**
   * This method is used to set the value for this <code>TWGAvailableFilterShortObject</code>.
   *
   * @param   short value - The value to set.
   * @return  void
   */
  public void setValue(short value)
  {
    ivValue = value;
  }

  /**
   * This method is used to get the value for this <code>TWGAvailableFilterShortObject</code>.
   *
   * @param  none
   * @return short - returns the value.
   */
  public short getValue()
  {
    return ivValue;
  }

  private short ivValue = 0;
}
