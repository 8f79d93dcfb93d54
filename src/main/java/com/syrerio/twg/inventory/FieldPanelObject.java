/*
 * A TWGInvObject tree node that also carries a table's display name and token name. Both names are
 * fixed at construction and read back through the two getters. The public constructors differ only
 * in the icons handed to the parent: one image, or separate opened and closed icons.
 */
package com.syrerio.twg.inventory;

import javax.swing.ImageIcon;

public class FieldPanelObject extends TWGInvObject implements Cloneable {
  private String  tableDisplayName;
  private String  tableTokenName;

  /**
   * Leaves both table names null, so the getters return null for objects built this way.
   */
  protected FieldPanelObject() {}

  public FieldPanelObject( long inOidID,
                         boolean leaf,
                         String inoid,
                         String tableRresource,
                         ImageIcon image,
                         String inTableDisplayname,
                         String inTableTokenName ) {
    super( inOidID, leaf, inoid, tableRresource, image );
    tableDisplayName = inTableDisplayname;
    tableTokenName = inTableTokenName;
  }

  public FieldPanelObject( long inOidID,
                         boolean leaf,
                         String inoid,
                         String collection,
                         ImageIcon opened,
                         ImageIcon closed,
                         String inTableDisplayname,
                         String inTableTokenName ) {
// call the parent with both open and closed icons
    super( inOidID, leaf, inoid, collection, opened, closed );
    tableDisplayName = inTableDisplayname;
    tableTokenName = inTableTokenName;
  }

  public String getTableTokenName() { return tableTokenName; }

  public String getTableDisplayName() { return tableDisplayName; }

}
