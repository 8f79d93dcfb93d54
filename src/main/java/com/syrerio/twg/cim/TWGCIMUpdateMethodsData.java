/*
 * Runnable that keeps a methods panel and a vector, then calls updateMethodsList on that panel
 * with the vector when it is run.
 */
package com.syrerio.twg.cim;

import java.util.Vector;

public class TWGCIMUpdateMethodsData
  implements Runnable
{
  private TWGCIMMethodsPanel methodsPanel = null;
  private Vector vproperties = null;

  TWGCIMUpdateMethodsData(TWGCIMMethodsPanel pp, Vector v)
  {
    methodsPanel = pp;
    vproperties = v;
  }

  public void run()
  {
    methodsPanel.updateMethodsList(vproperties);
  }
}
