package com.syrerio.twg.filters;

import com.syrerio.twg.engine.TWGFilterFactoryTableInfo;

import javax.swing.ImageIcon;

/**
 * <b>Description: This class is a container for available db filters nodes</b>
 *
 */
public class TWGAvailableFilterObject extends TWGFilterObject
{
  /**
   * This leaves every field at its declared default: a FACTORY_NODE with columnType 0, no table
   * info, null operators and multipleRowsPerMO false.
   */
  protected TWGAvailableFilterObject()
  {
  }

  /**
   * Constructs a TWGAvailableFilterObject with a caption as an ImageIcon.
   *
   * @param  long         oid               the oid
   * @param  boolean      leaf              boolean value representing if this is a leaf node
   * @param  String       label             String display for the <code>TWGAvailableFilterObject</code>
   * @param  String       token             text token value that can be used to access localized text
   * @param  ImageIcon    image             ImageIcon of the <code>TWGAvailableFilterObject</code>
   * @return none
   */
  public TWGAvailableFilterObject(long oid, boolean leaf, String label, String token,
                                  int nodeType, ImageIcon image)
  {
    // The parent receives token before label, the reverse of this constructor's parameter order.
    // Keep that order when adding forms. columnType stays 0 on this path.
    super(oid, leaf, token, label, image);
    this.nodeType = nodeType;
  }

  /**
   * Constructs a TWGAvailableFilterObject with a caption as an ImageIcon.
   *
   * @param  long         oid               the oid
   * @param  boolean      leaf              boolean value representing if this is a leaf node
   * @param  String       label             String display for the <code>TWGAvailableFilterObject</code>
   * @param  String       token             text token value that can be used to access localized text
   * @param  ImageIcon    image             The image when this object is unselected
   * @param  imageL       imageL            The image when this objects is selected
   * @return none
   */
  public TWGAvailableFilterObject(long oid, boolean leaf, String label, String token,
                                  int nodeType,
                                  ImageIcon image, ImageIcon imageL)
  {
    // As above, token goes before label. Operators and table info stay null.
    super(oid, leaf, token, label, image, imageL);
    this.nodeType = nodeType;
  }

  /**
   * Constructs a TWGAvailableFilterObject with a caption as an ImageIcon.
   *
   * @param  long         oid               the oid
   * @param  boolean      leaf              boolean value representing if this is a leaf node
   * @param  String       label             String display for the <code>TWGAvailableFilterObject</code>
   * @param  String       token             text token value that can be used to access localized text
   * @param  ImageIcon    image             The image when this object is unselected
   * @param  imageL       imageL            The image when this objects is selected
   * @param  imageExpanded         image             The image when this object is unselected but expanded
   * @param  imageExpandedL        imageL            The image when this objects is selected but expanded
   * @return none
   */
  public TWGAvailableFilterObject(long oid, boolean leaf, String label, String token,
                                  int nodeType, ImageIcon image, ImageIcon imageL,
                                  ImageIcon imageExpanded, ImageIcon imageExpandedL)
  {
    // This is the four-icon token form. Only nodeType is set beyond what the parent stores.
    super(oid, leaf, token, label, image, imageL, imageExpanded, imageExpandedL);
    this.nodeType = nodeType;
  }

  /**
   * Constructs a TWGAvailableFilterObject with a caption as an ImageIcon.
   *
   * @param   long      oid               the oid
   * @param   boolean   leaf              boolean value representing if this is a leaf node
   * @param   String    label             String display for the <code>TWGAvailableFilterObject</code>
   * @param   String    token             text token value that can be used to access localized text
   * @param   ImageIcon image             ImageIcon of the <code>TWGAvailableFilterObject</code>
   * @param   TWGFilterFactoryTableInfo  tableInfo
   * @param   String    allTrue           Operator to display when it is required that all object(s) meet
   *                                      similar criteria, where each must meet this criteria independently
   *                                      of the other objects
   * @param   String    anyTrue           Operator to display when it is required that one or more object(s)
   *                                      meet similar criteria, where each must meet this criteria independently
   *                                      of the other objects
   * @param   String    allTrueForSameRow Operator to display when it is required that all object(s) meet
   *                                      similar criteria, where each must meet this criteria only if it also
   *                                      exists in a single row
   * @param   String    eachTrueForAtLeastOneRow Operator to display when it is required that each object meet
   *                                             similar criteria in at least one row
   * @param   boolean   multipleRowPerMO  Flag which indicates if the factory can map more than one row to an
   *                                      MO instance
   * @return  none
   */
  public TWGAvailableFilterObject(long oid, boolean leaf, String label, String token,
                                  int nodeType, ImageIcon image,
                                  TWGFilterFactoryTableInfo tableInfo,
                                  String allTrue, String anyTrue,
                                  String allTrueForSameRow,
                                  String eachTrueForAtLeastOneRow,
                                  boolean multipleRowsPerMO )
  {
    // This is the only single-icon form that fills the operator texts. getOpText yields non-null
    // results only for nodes built through this or the matching four-icon constructor.
    super(oid, leaf, token, label, image);
    this.tableInfo = tableInfo;
    this.nodeType = nodeType;
    this.allTrue = allTrue;
    this.anyTrue = anyTrue;
    this.allTrueForSameRow = allTrueForSameRow;
    this.eachTrueForAtLeastOneRow = eachTrueForAtLeastOneRow;
    // The value is stored as passed, with no check against tableInfo.
    this.multipleRowsPerMO = multipleRowsPerMO;
  }

  /**
   * Constructs a TWGAvailableFilterObject with a caption as an ImageIcon.
   *
   * @param   long      oid               the oid
   * @param   boolean   leaf              boolean value representing if this is a leaf node
   * @param   String    label             String display for the <code>TWGAvailableFilterObject</code>
   * @param   String    token             text token value that can be used to access localized text
   * @param   ImageIcon image             The image when this object is unselected
   * @param   ImageIcon imageL            The image when this objects is selected
   * @param   ImageIcon imageExpanded     The image when this object is unselected but expanded
   * @param   ImageIcon imageExpandedL    The image when this objects is selected but expanded
   * @param   TWGFilterFactoryTableInfo  tableInfo
   * @param   String    allTrue           Operator to display when it is required that all object(s) meet
   *                                      similar criteria, where each must meet this criteria independently
   *                                      of the other objects
   * @param   String    anyTrue           Operator to display when it is required that one or more object(s)
   *                                      meet similar criteria, where each must meet this criteria independently
   *                                      of the other objects
   * @param   String    allTrueForSameRow Operator to display when it is required that all object(s) meet
   *                                      similar criteria, where each must meet this criteria only if it also
   *                                      exists in a single row
   * @param   String    eachTrueForAtLeastOneRow Operator to display when it is required that each object meet
   *                                             similar criteria in at least one row
   * @param   boolean   multipleRowsPerMO Flag which indicates if the factory can map more than one row to an
   *                                      MO instance
   * @return  none
   */
  public TWGAvailableFilterObject(long oid, boolean leaf, String label, String token,
                                  int nodeType, ImageIcon image, ImageIcon imageL,
                                  ImageIcon imageExpanded, ImageIcon imageExpandedL,
                                  TWGFilterFactoryTableInfo tableInfo,
                                  String allTrue, String anyTrue,
                                  String allTrueForSameRow,
                                  String eachTrueForAtLeastOneRow,
                                  boolean multipleRowsPerMO)
  {
    // This is the four-icon form of the table constructor above. Token goes before label, as in
    // the other token forms.
    super(oid, leaf, token, label, image, imageL, imageExpanded, imageExpandedL);
    this.tableInfo = tableInfo;
    this.nodeType = nodeType;
    this.allTrue = allTrue;
    this.anyTrue = anyTrue;
    this.allTrueForSameRow = allTrueForSameRow;
    this.eachTrueForAtLeastOneRow = eachTrueForAtLeastOneRow;
    this.multipleRowsPerMO = multipleRowsPerMO;
  }

  /**
   * Constructs a TWGAvailableFilterObject with a caption as an ImageIcon.
   *
   * @param   long      oid               the oid
   * @param   boolean   leaf              boolean value representing if this is a leaf node
   * @param   String    label             String display for the <code>TWGAvailableFilterObject</code>
   * @param   ImageIcon image             ImageIcon of the <code>TWGAvailableFilterObject</code>
   * @return  none
   */
  public TWGAvailableFilterObject(long oid, boolean leaf, String label, int nodeType, int columnType, ImageIcon image)
  {
    // This form passes no token to the parent, and it is the only family that sets columnType. The
    // typed value subclasses build on it.
    super(oid, leaf, label, image);
    this.nodeType = nodeType;
    this.columnType = columnType;
  }

  /**
   * Constructs a TWGAvailableFilterObject with a caption as an ImageIcon.
   *
   * @param   long         oid               the oid
   * @param   boolean      leaf              boolean value representing if this is a leaf node
   * @param   String       label             String display for the <code>TWGAvailableFilterObject</code>
   * @param   ImageIcon    image             The image when this object is unselected
   * @param   imageL       imageL            The image when this objects is selected
   * @return  none
   */
  public TWGAvailableFilterObject(long oid, boolean leaf, String label, int nodeType, int columnType, ImageIcon image, ImageIcon imageL)
  {
    // This is the same as the form above, with a selected-state icon.
    super(oid, leaf, label, image, imageL);
    this.nodeType = nodeType;
    this.columnType = columnType;
  }

  /**
   * Constructs a TWGAvailableFilterObject with a caption as an ImageIcon.
   *
   * @param   long         oid               the oid
   * @param   boolean      leaf              boolean value representing if this is a leaf node
   * @param   String       label             String display for the <code>TWGAvailableFilterObject</code>
   * @param   ImageIcon    image             The image when this object is unselected
   * @param   imageL       imageL            The image when this objects is selected
   * @param   imageExpanded         image             The image when this object is unselected but expanded
   * @param   imageExpandedL        imageL            The image when this objects is selected but expanded
   * @return  none
   */
  public TWGAvailableFilterObject(long oid, boolean leaf, String label, int nodeType, int columnType,
                                  ImageIcon image, ImageIcon imageL,
                                  ImageIcon imageExpanded, ImageIcon imageExpandedL)
  {
    // This is the expanded-icon form used by the float subclass.
    super(oid, leaf, label, image, imageL, imageExpanded, imageExpandedL);
    this.nodeType = nodeType;
    this.columnType = columnType;
  }

  /**
   * This method is used to get the context type for this
   * <code>TWGAvailableFilterObject</code>.
   *
   * @param  none
   * @return int - returns the context type of this object.
   */
  public int getNodeType()
  {
    return nodeType;
  }

  /**
   *  This method returns the columnType of this <code>TWGAvailableFilterObject
   *  </code> if this <code>TWGAvailableFilterObject</code> is a column node.
   *
   *  @param void    none
   *  @return int    the column type of this <code>TWGAvailableFilterObject
   *                  </code> if this <code>TWGAvailableFilterObject</code> is a column node.
   */
  public int getColumnType()
  {
    return columnType;
  }

  /**
   * This method sets the column type of this <code>TWGAvailableFilterObject</code> if
   * this <code>TWGAvailableFilterObject</code> is a column node.
   *
   * @param   int ct - the column type
   * @return  void
   */
  public void setColumnType(int ct)
  {
    // This can be set on any node, but the field comment limits its meaning to COLUMN_NODE.
    columnType = ct;
  }

  /**
   * This method is used to get the information about a table from this
   * <code>TWGAvailableFilterObject</code>.
   *
   * @param  none
   * @return TWGFilterFactoryTableInfo - returns the table info
   */
  public TWGFilterFactoryTableInfo getTableInfo()
  {
    return tableInfo;
  }

  /**
   * This method is used to set the table info for this
   * <code>TWGAvailableFilterObject</code>.
   *
   * @param   TWGFilterFactoryTableInfo tableInfo
   * @return  void
   */
  public void setTableInfo(TWGFilterFactoryTableInfo tableInfo)
  {
    this.tableInfo = tableInfo;
  }

  /**
   * This method is used to get the value of the operator for matching when all values
   * of the multiple columns return true.
   *
   * @param   void
   * @return  String - returns the operator.
   */
  public String getAllTrue()
  {
    return allTrue;
  }

  /**
   * This method is used to get the value of the operator for matching when any one value
   * of the multiple columns returns true.
   *
   * @param   void
   * @return  String - returns the operator.
   */
  public String getAnyTrue()
  {
    return anyTrue;
  }

  /**
   * This method is used to get the value of the operator for matching all true records
   * for multiple columns in the same table row.
   *
   * @param   void
   * @return  String - returns the operator.
   */
  public String getAllTrueForSameRow()
  {
    return allTrueForSameRow;
  }

  /**
   * This method is used to get the value of the operator for matching each true record
   * in at least one row.
   *
   * @param   void
   * @return  String - returns the operator.
   */
  public String getEachTrueForAtLeastOneRow()
  {
    return eachTrueForAtLeastOneRow;
  }

  /**
   * Gets the text to build the filter value
   * @param  mode value operator to append to filter
   */
  public String getOpText( int mode )
  {
    // The result stays null for any mode outside 1 to 4, and also when the matching text was never
    // set.
    String returnText = null;
    switch ( mode )
    {
      // Mode numbering is 1 any, 2 all, 3 all on the same row, 4 each in at least one row. It does
      // not follow the field declaration order, so callers must use these numbers.
      case 1 : // any true
        returnText = anyTrue;
        break;
      case 2 : // all true
        returnText = allTrue;
        break;
      case 3 : // all true for same row
        returnText = allTrueForSameRow;
        break;
      case 4 : // each true for at least one row
        returnText = eachTrueForAtLeastOneRow;
        break;
      default :
        break;
    }
    return returnText;
  }

  /**
   * Return true if the table can generate multiple rows for a MO. Otherwise false.
   */
  public boolean hasMultipleRowsPerMO()
  {
    return multipleRowsPerMO;
  }

  /** Possible context for this <code>TWGAvailableFilterObject</code>                */
  public final static int FACTORY_NODE = 0;
  /**
   * These values are stored in nodeType. Subclass constructors pass them in without range checks.
   */
  public final static int TABLE_NODE   = 1;
  public final static int COLUMN_NODE  = 2;
  public final static int VALUE_NODE   = 3;

  /* The context type of this TWGAvailableFilterObject */
  private int nodeType = FACTORY_NODE;
  /* The column type is only used for COLUMN_NODE node types */
  private int columnType = 0;
  /* The table info object if this is a table type object */
  private TWGFilterFactoryTableInfo tableInfo = null;

  /* Operator texts for the four operator types. */
  private String allTrue                = null;
  private String anyTrue                = null;
  private String allTrueForSameRow      = null;
  private String eachTrueForAtLeastOneRow  = null;

  /* flag which indiates this table can map more than one row to a MO. */
  private boolean multipleRowsPerMO = false;
}
