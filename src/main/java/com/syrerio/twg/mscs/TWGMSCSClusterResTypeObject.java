/*
 * Cluster tree node for a resource type that reuses the base node's name, description, ring links
 * and popup menu, leaves state null, and adds a resource DLL value shown in a three-column row.
 */
package com.syrerio.twg.mscs;

public class TWGMSCSClusterResTypeObject extends TWGMSCSClusterObject
{
  private String  resdll = null; 

  public TWGMSCSClusterResTypeObject(String nname, String nresdll, String ndesc) {
    super(nname, null, ndesc);
    resdll = nresdll;
  }
  
  public void setResDLL(String nresdll) {
    resdll = nresdll;
  }

  public String getResDLL() {
    return resdll;
  }

  public int getColumns()
  {
    return 3;
  }

  public String getColumnHeader(int column)
  {
    switch (column) {
    case 0:
      return getNlsString("colnameDispName");
    case 1:
      return getNlsString("colnameResDLL");
    case 2:
      return getNlsString("colnameDesc");
    default:
      return getNlsString("stateUnknown");
    }
  }

  public String getColumnString(int column)
  {
    // Unlike the base class, where a null state gives an empty cell, a null DLL shows the
    // stateUnknown text; only a null description becomes empty.
    switch (column) {
    case 0:
      if (getName() != null) {
        return getName();
      }
      break;
    case 1:
      if (getResDLL() != null) {
        return getResDLL();
      }
      break;
    case 2:
      if (getDescription() != null) {
        return getDescription();
      } else {
        return new String("");
      }
    default:
    }
    return getNlsString("stateUnknown");
  }
}
