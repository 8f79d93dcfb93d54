package com.syrerio.twg.filters;

import javax.swing.ImageIcon;

/**
 * <b>Description: This class is a container for available db float filter nodes</b>
 *
 */
public class TWGAvailableFilterFloatObject extends TWGAvailableFilterObject
{
  /**
   * Constructs a TWGAvailableFilterFloatObject with a caption as an ImageIcon.
   *
   * @param   long         oid               the oid
   * @param   boolean      leaf              boolean value representing if this is a leaf node
   * @param   String       label             String display for the <code>TWGAvailableFilterFloatObject</code>
   * @param   ImageIcon    image             ImageIcon of the <code>TWGAvailableFilterFloatObject</code>
   * @return  none
   */
  public TWGAvailableFilterFloatObject(long oid, boolean leaf, String label,
                                       float value, int nodeType, int columnType,
                                       ImageIcon image)
  {
    // The table info and operator texts stay null on this path. Only nodeType and columnType come
    // from the arguments.
    super(oid, leaf, label, nodeType, columnType, image);
    // Field initializers run before this body, so the passed value replaces the default of 0.
    setValue(value);
  }

  /**
   * Constructs a TWGAvailableFilterFloatObject with a caption as an ImageIcon that has
   * highlighted icons.
   *
   * @param   long         oid               the oid
   * @param   boolean      leaf              boolean value representing if this is a leaf node
   * @param   String       label             String display for the <code>TWGAvailableFilterFloatObject</code>
   * @param   ImageIcon    image             ImageIcon of the <code>TWGAvailableFilterFloatObject</code>
   * @param   ImageIcon    imageL            Highlighted ImageIcon of the <code>TWGAvailableFilterFloatObject</code>
   * @return  none
   */
  public TWGAvailableFilterFloatObject(long oid, boolean leaf, String label,
                                       float value, int nodeType, int columnType,
                                       ImageIcon image, ImageIcon imageL)
  {
    super(oid, leaf, label, nodeType, columnType, image, imageL);
    setValue(value);
  }

  /**
  * Constructs a TWGAvailableFilterFloatObject with a caption as an ImageIcon.
  *
  * @param  long         oid               the oid
  * @param  boolean      leaf              boolean value representing if this is a leaf node
  * @param  String       label             String display for the <code>TWGAvailableFilterFloatObject</code>
  * @param  ImageIcon    image             The image when this object is unselected
  * @param  imageL       imageL            The image when this objects is selected
  * @param  imageExpanded         image             The image when this object is unselected but expanded
  * @param  imageExpandedL        imageL            The image when this objects is selected but expanded
  * @return none
  */
  public TWGAvailableFilterFloatObject(long oid, boolean leaf, String label,
                                       float value, int nodeType, int columnType,
                                       ImageIcon image,
                                       ImageIcon imageL,
                                       ImageIcon imageExpanded,
                                       ImageIcon imageExpandedL)
  {
    // Only this float class offers the four-icon form: unselected, selected, expanded, and
    // selected while expanded. The other typed nodes take one or two icons.
    super(oid, leaf, label, nodeType, columnType, image, imageL, imageExpanded, imageExpandedL);
    setValue(value);
  }

  /**
   * This method is used to set the value for this <code>TWGAvailableFilterFloatObject</code>.
   *
   * @param   float value - The value to set.
   * @return  void
   */
  public void setValue(float value)
  {
    // The value is stored as a float. A double caller must narrow it first, for example 0.1d
    // becomes the nearest float.
    ivValue = value;
  }

  /**
   * This method is used to get the value for this <code>TWGAvailableFilterFloatObject</code>.
   *
   * @param  none
   * @return float - returns the value.
   */
  public float getValue()
  {
    return ivValue;
  }

  private float ivValue = 0;
}
