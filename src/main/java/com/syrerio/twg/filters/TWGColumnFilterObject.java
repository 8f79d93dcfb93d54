package com.syrerio.twg.filters;

import com.syrerio.twg.engine.TWGDbColumnFilter;

import javax.swing.ImageIcon;

/**
 * <b>Description: This class is a container for appied column filter nodes</b>
 *
 */
public class TWGColumnFilterObject extends TWGFilterObject
{
  protected TWGColumnFilterObject()
  {
  }

  /**
   * Constructs a TWGColumnFilterObject with a caption as an ImageIcon.
   *
   * @param  long         oid               the oid
   * @param  boolean      leaf              boolean value representing if this is a leaf node
   * @param  String       token             text token of the <code>TWGColumnFilterObject</code>
   * @param  ImageIcon    image             ImageIcon of the <code>TWGColumnFilterObject</code>
   * @return none
   */
  public TWGColumnFilterObject(long oid, boolean leaf, String token, ImageIcon image,
                                String factoryId, TWGDbColumnFilter columnFilter, int columnType,
                                TWGAvailableFilterObject table,
                                String factoryDisplayName, String tableDisplayName,
                                String columnDisplayName, String valueOperator,
                                String displayOperator, String value, boolean allowsGTLT)
  {
    // The caption is built as table, slash, column, display operator, value. For example "Disk /
    // Size > 10". Any null part prints as "null" through string concatenation.
    super(oid, leaf, token, tableDisplayName + " / " +
                            columnDisplayName + " " + displayOperator + " " + value, image);
    this.factoryId = factoryId;
    this.columnFilter = columnFilter;
    this.columnType = columnType;
    this.table = table;
    this.factoryDisplayName = factoryDisplayName;
    this.tableDisplayName = tableDisplayName;
    this.columnDisplayName = columnDisplayName;
    // The value operator is stored separately from the display operator. The caption shows only
    // the display form.
    this.op = valueOperator;
    this.displayOperator = displayOperator;
    this.value = value;
    this.allowsGTLT = allowsGTLT;
  }

  /**
   * Constructs a TWGColumnFilterObject with a caption as an ImageIcon.
   *
   * @param  long         oid               the oid
   * @param  boolean      leaf              boolean value representing if this is a leaf node
   * @param  String       token             text token of the <code>TWGColumnFilterObject</code>
   * @param  ImageIcon    image             The image when this object is unselected
   * @param  imageL       imageL            The image when this objects is selected
   * @return none
   */
  public TWGColumnFilterObject(long oid, boolean leaf, String token, ImageIcon image, ImageIcon imageL,
                                String factoryId, TWGDbColumnFilter columnFilter, int columnType,
                                TWGAvailableFilterObject table,
                                String factoryDisplayName, String tableDisplayName,
                                String columnDisplayName, String valueOperator,
                                String displayOperator, String value, boolean allowsGTLT)
  {
    // The caption is built the same way as in the single-icon form, here with a selected-state
    // icon.
    super(oid, leaf, token, tableDisplayName + " / " +
                            columnDisplayName + " " + displayOperator + " " + value, image, imageL);
    this.factoryId = factoryId;
    this.columnFilter = columnFilter;
    this.columnType = columnType;
    this.table = table;
    this.factoryDisplayName = factoryDisplayName;
    this.tableDisplayName = tableDisplayName;
    this.columnDisplayName = columnDisplayName;
    this.op = valueOperator;
    this.displayOperator = displayOperator;
    this.value = value;
    this.allowsGTLT = allowsGTLT;
  }

  /**
   * This method is used to get the factory id from this <code>TWGColumnFilterObject</code>.
   *
   * @param  none
   * @return String - returns the factory id.
   */
  public String getFactoryId()
  {
    return factoryId;
  }

  /**
   * This method is used to get the column filter from this <code>TWGColumnFilterObject</code>.
   *
   * @param  none
   * @return TWGDbColumnFilter - returns the column filter.
   */
  public TWGDbColumnFilter getColumnFilter()
  {
    return columnFilter;
  }

  /**
   * This method returns the columnType of this <code>TWGColumnFilterObject</code>
   *
   * @param void    none
   * @return int    the column type of this <code>TWGColumnFilterObject</code>
   */
  public int getColumnType()
  {
    return columnType;
  }

  /**
   * This method is used to get the table object for this <code>TWGColumnFilterObject</code>.
   *
   * @param  none
   * @return TWGAvailableFilterObject - returns the table object.
   */
  public TWGAvailableFilterObject getTable()
  {
    return table;
  }

  /**
   * This method is used to get the filter factory display name from this <code>TWGColumnFilterObject</code>.
   *
   * @param  none
   * @return String - returns the filter factory display name.
   */
  public String getFactoryDisplayName()
  {
    return factoryDisplayName;
  }

  /**
   * This method is used to get the table display name from this <code>TWGColumnFilterObject</code>.
   *
   * @param  none
   * @return String - returns the table display name.
   */
  public String getTableDisplayName()
  {
    return tableDisplayName;
  }

  /**
   * This method is used to get the column display name from this <code>TWGColumnFilterObject</code>.
   *
   * @param  none
   * @return String - returns the column display name.
   */
  public String getColumnDisplayName()
  {
    return columnDisplayName;
  }

  /**
   * This method is used to get the value operator from this <code>TWGColumnFilterObject</code>.
   *
   * @param  none
   * @return String - returns the value operator.
   */
  public String getOperator()
  {
    return op;
  }

  /**
   * This method is used to get the display operator from this <code>TWGColumnFilterObject</code>.
   *
   * @param  none
   * @return String - returns the display operator.
   */
  public String getDisplayOperator()
  {
    return displayOperator;
  }

  /**
   * This method is used to set the operator from this <code>TWGColumnFilterObject</code>.
   *
   * @param  String - the operator.
   * @param  String - the displayable representation of the operator.
   * @return void
   */
  public void setOperator(String valueOperator, String displayOperator)
  {
    // Both operator forms are replaced together, so they stay paired.
    this.op = valueOperator;
    this.displayOperator = displayOperator;
    //We need to update the node with the new filter value
    this.setCaption(factoryDisplayName + " / " + tableDisplayName + " / " +
                    columnDisplayName + " " + displayOperator + " " + value);
  }

  /**
   * This method is used to set the value of this <code>TWGColumnFilterObject</code>.
   *
   * @param  String - the value.
   * @return void
   */
  public void setValue(String val)
  {
    // The value is assigned before the caption is rebuilt, so the caption shows the new value.
    this.value = val;
    //We need to update the node with the new filter value
    this.setCaption(factoryDisplayName + " / " + tableDisplayName + " / " +
                    columnDisplayName + " " + displayOperator + " " + value);
  }

  /**
   * This method is used to set the TWGDbColumnFilter of this
   * <code>TWGColumnFilterObject</code>.
   *
   * @param  TWGDbColumnFilter - the column filter.
   * @return void
   */
  public void setColumnFilter(TWGDbColumnFilter columnFilter)
  {
    // Replacing the column filter does not touch the caption or the stored operator and value.
    this.columnFilter = columnFilter;
  }

  /**
   * This method is used to get the value of this
   * <code>TWGColumnFilterObject</code>.
   *
   * @param  none
   * @return String - returns the value.
   */
  public String getValue()
  {
    return this.value;
  }

  /**
   * This method is used to set the GTLT flag of this
   * <code>TWGColumnFilterObject</code>.
   *
   * @param  boolean - the GTLT value
   * @return void
   */
  public void setAllowsGTLT(boolean gtlt)
  {
    // Changing the flag does not alter the current operator, even if that operator is a
    // greater-than or less-than comparison.
    allowsGTLT = gtlt;
  }

  /**
   * This method is used to get the GTLT flag of this
   * <code>TWGColumnFilterObject</code>.
   *
   * @return boolean - the GTLT flag
   */
  public boolean allowsGTLT()
  {
    return allowsGTLT;
  }

  private String factoryId = null;
  private TWGDbColumnFilter columnFilter = null;
  private int columnType = 0;
  private TWGAvailableFilterObject table = null;
  private String factoryDisplayName = null;
  private String tableDisplayName = null;
  private String columnDisplayName = null;
  private String op = null;
  private String displayOperator = null;
  private String value = null;
  private boolean allowsGTLT = false;
}
