/*
 * Opens the help page for the new-information topic and records the user's choice not to see it
 * again. showWizard loads the help bundle named by the main console's help context, looks up the
 * topic, resolves a localized URL and shows it in the help frame, registering this instance so the
 * navigator can call setShowAgainFlag. A missing bundle or topic is printed, reported through
 * helpLaunchError, and ends the call without showing anything.
 */
package com.syrerio.twg.console;

import java.net.URL;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class NewInfoDialog extends TWGWizardFrame
{
  private static final String topicID = "GUIConsole.new";
  private boolean showAgain = true;

  public void showWizard()
  {
    String bundleName = TWGMainGUI.getMainConsole().getHelpContext().getBundle();

    ResourceBundle b = null;
    try {
      b = ResourceBundle.getBundle(bundleName);
    }
    catch (MissingResourceException e) {
      System.out.println(new StringBuffer().append("** Unable to load help bundle: ").append(bundleName).toString());
      b = null;
      if (TWGMainGUI.getMainConsole() != null) {
        Object[] arguments = { bundleName };
        TWGMainGUI.getMainConsole().helpLaunchError("UnableToLoadHelpResource", arguments);
      }
      return;
    }

    String htmlFile = null;
    try {
      htmlFile = b.getString("GUIConsole.new");
    }
    catch (MissingResourceException e) {
      System.out.println(new StringBuffer().append("** Cannot find help in ").append(bundleName).append(" for ").append("GUIConsole.new").toString());
      htmlFile = null;
      if (TWGMainGUI.getMainConsole() != null) {
        Object[] arguments = { new StringBuffer().append(bundleName).append("|").append("GUIConsole.new").toString() };
        TWGMainGUI.getMainConsole().helpLaunchError("UnableToLoadHelpResource", arguments);
        Thread.dumpStack();
      }
      return;
    }

    URL hurl = TWGHelpContext.getValidNLSHelpURL(htmlFile);
    // A null URL shows nothing and reports no error.
    if (hurl != null) {
      TWGHelpNavigator hn = TWGMainGUI.getHelpFrame(true, true, true);
      hn.setNewInfoDialogInstance(this);
      hn.show(hurl);
    }
  }

  /**
   * Saves the run flag only when it is false and a main console exists; a true flag leaves the
   * stored setting unchanged.
   */
  private void checkShowAgain() {
    if ((TWGMainGUI.getMainConsole() != null) && 
      (!this.showAgain)) {
      super.setUserRunFlag(getClass().getName(), this.showAgain);
    }
  }

  /**
   * Stores the choice, saves it when needed, then closes through consoleCancel.
   */
  public void setShowAgainFlag(boolean flag) {
    this.showAgain = flag;
    checkShowAgain();
    super.consoleCancel();
  }
}
