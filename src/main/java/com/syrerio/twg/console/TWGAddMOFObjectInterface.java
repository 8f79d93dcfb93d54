/*
 * Hooks the add-object dialog calls on its panel bean: parent link, status-bar choice, focus,
 * close check and cleanup.
 */
package com.syrerio.twg.console;

public interface TWGAddMOFObjectInterface
{
  public void setParentDialog(TWGAddMOFObjectDialog dlg);

  public boolean displayStatusBar();

  public void setFocus();

  public boolean verifyOnClose();

  public void pCleanUp();

}
