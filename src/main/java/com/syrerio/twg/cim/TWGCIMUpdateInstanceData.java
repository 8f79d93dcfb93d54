/*
 * Runnable that keeps an instance panel and a tree object, then calls updateInstanceList on that
 * panel with that object when it is run.
 */
package com.syrerio.twg.cim;

public class TWGCIMUpdateInstanceData
  implements Runnable
{
  private TWGCIMInstancePanel instancePanel = null;
  private TWGCIMInstanceData treeObj = null;

  TWGCIMUpdateInstanceData(TWGCIMInstancePanel ip, TWGCIMInstanceData treeobj)
  {
    instancePanel = ip;
    treeObj = treeobj;
  }

  public void run()
  {
    instancePanel.updateInstanceList(treeObj);
  }
}
