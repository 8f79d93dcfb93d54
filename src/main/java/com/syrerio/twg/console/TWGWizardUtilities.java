/*
 * Loads wizard settings from the console service as flat key-value pairs and decides, per user,
 * which wizard GUI classes to open. loadAndRunWizards asks for the properties, and CommandComplete
 * handles the reply by filling the static property set. For each indexed wizard that the user may
 * access and has not turned off, it either starts the wizard on its own thread or queues the class
 * name for serial launch. Keys take the form Tag.index or Tag.index.user, with spaces in user
 * names turned into underscores. The properties, count, user, console and hide flag are static, so
 * every instance shares them.
 */
package com.syrerio.twg.console;

import com.syrerio.twg.engine.TWGConServer;
import com.syrerio.twg.engine.TWGConsoleServiceNode;
import com.syrerio.twg.engine.TWGWizardLoadSaveCommand;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.CommandCompleteListener;
import com.syrerio.twg.libs.CommentedProperties;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.log.TWGRas;

import java.util.ArrayList;
import java.util.Enumeration;

public class TWGWizardUtilities implements
												  CommandCompleteListener {

  public static final String wizardGUITag = "WizardGUI";
  public static final String wizardSerialLaunchTag = "WizardSerialLaunch";
  public static final String wizardTaskIDTag = "WizardTaskID";
  public static final String wizardUserRunTag = "WizardUserRunFlag";
  public static final String wizardLoginTypeTag = "WizardLoginType";
  public static final String wizardUserAccessTag = "WizardAccessFlag";
  public static final String CASE_SENSITIVE = "CaseSensitive";
  public static final String NOT_CASE_SENSITIVE = "NotCaseSensitive";
  public static final String CAN_ACCESS = "CanAccess";
  public static final String CANNOT_ACCESS = "CannotAccess";
  private static CommentedProperties wizardProps = null;
  /**
   * Only getWizardCount writes this, so once it is computed it stays fixed for the life of the
   * class.
   */
  private static int wizardCount = -1; // -1 means we haven't read it yet
  /**
   * Created on first need and filled only with class names whose WizardSerialLaunch value is true;
   * it stays null if there are none.
   */
  private static ArrayList wizardLaunchList = null;
  private static TWGMainGUI main_console = null;
  private static String user;
  private static boolean hideForLIC = false;
  private TWGWizardFrame wizardGUI = null;

  /**
   * Each construction overwrites the shared console and user. Lowercasing here only happens if
   * properties are already loaded; otherwise CommandComplete does it after the load.
   */
  public TWGWizardUtilities() {
    main_console = TWGMainGUI.getMainConsole();
    user = TWGMainGUI.getMainViewPlugIn().getUsername();
    user = user.replaceAll(" ", "_");
    if (wizardProps != null && NOT_CASE_SENSITIVE.equals(wizardProps.get(wizardLoginTypeTag))) {
      user = user.toLowerCase();
    }
}

  /**
   * A request is sent only while no properties are held, and its reply comes back through
   * CommandComplete on this object. The method returns whatever wizardProps holds at that moment,
   * which is null if the reply has not yet been handled.
   */
  public CommentedProperties loadAndRunWizards() {
    TWGWizardLoadSaveCommand cmd = null;
    if (wizardProps == null) {
      try {
        TWGConsoleServiceNode.getWizardProperties(this);
      }
      catch (ServiceNodeException snx) {
        TWGRas.error(1L, "TWGWizardUtilities.loadWizardPropertyFile", snx);
      }
      catch (InterruptedException ix) {
        TWGRas.error(1L, "TWGWizardUtilities.loadWizardPropertyFile", ix);
      }
    }
    return wizardProps;
  }

  /**
   * Command code 8257 is handled as the property load reply and 8258 as the reply to
   * putWizardProperty; any other code is ignored.
   */
  public void CommandComplete(Command cmd) {
    if(cmd.CommandCode() == 8257L) {
      // The set is replaced even when the load fails, so wizardProps is no longer null, later
      // loadAndRunWizards calls send no new request, and the count becomes 0.
      wizardProps = new CommentedProperties();
      String[][] props = TWGWizardLoadSaveCommand.getOutputProperties(cmd);
      if (cmd.ReturnCode() == 0 && props != null) {
        for (int i=0;i<props.length;i++) {
          // Keys get the same space-to-underscore change as the user name, so user-specific keys
          // can match it.
          props[i][0] = props[i][0].replaceAll(" ", "_");
          wizardProps.put(props[i][0], props[i][1]);
        }

        String caseStr = (String)wizardProps.get(wizardLoginTypeTag);
        // Example: a user named "Admin User" becomes "Admin_User" in the constructor and
        // "admin_user" here when the login type is NotCaseSensitive.
        if (NOT_CASE_SENSITIVE.equals(caseStr)) {
          user = user.toLowerCase();
        }

        // Wizards that are not serial start right away, each on its own thread; serial ones are
        // only recorded in wizardLaunchList.
        for (int i = 0; i < getWizardCount(); i++) {
          if (userCanAccess(i)) {
            if (getUserRunFlag(i)) {
              String className = getGUIClassName(i);
              boolean serialLaunch = isSerialLaunch(i);
              if (className != null && !serialLaunch) {
                System.out.println("TWGWizardUtilities launching " + className);
                launchWizard(className);
              }
              else if (className != null && serialLaunch) {
                if (wizardLaunchList == null)
                  wizardLaunchList = new ArrayList();
                wizardLaunchList.add(className);
              }
            }
          }
        }
      }
      else {
        TWGRas.debug(1L, "Unable to load wizard properties");
      }
    }

    else if(cmd.CommandCode() == 8258L) {
      if (cmd.ReturnCode() != 0) {
        TWGRas.debug(1L, "Unable to save wizard properties");
      }
    }
  }

  /**
   * Counts WizardGUI.0, WizardGUI.1 and so on up to the first missing index, so keys for 0, 1 and
   * 3 give a count of 2. It returns -1 while no properties are loaded.
   */
  public int getWizardCount() {
    if (wizardProps != null && wizardCount == -1) {
      wizardCount = 0;
      if (wizardProps != null) {
        while (wizardProps.getProperty(wizardGUITag + "." + wizardCount) != null) {
          wizardCount++;
        }
      }
    }
    return wizardCount;
  }

  /**
   * Defaults to true, and only the value "false" in any letter case turns it off; with no wizards
   * it returns false. The index is not range-checked, so an out-of-range index simply finds no key
   * and yields true.
   */
  public boolean getUserRunFlag(int index) {
    boolean runWizards = true;
    if (wizardCount == -1)
      getWizardCount();
    if (wizardCount > 0) {
      String runWizardStr = wizardProps.getProperty(wizardUserRunTag + "." + index + "." + user);
      if (runWizardStr != null) {
        runWizardStr = runWizardStr.toLowerCase();
        if (runWizardStr.equals("false"))
          runWizards = false;
      }
    }
    else {
      runWizards = false;
    }
    return runWizards;
  }

  /**
   * Stops at the first index whose GUI class name equals the given name. An unmatched name sends
   * nothing.
   */
  public void setUserRunFlag(String wizardClassName, boolean flagValue) {
    if (wizardCount == -1)
      getWizardCount();

    boolean done = false;
    for(int i=0;i< wizardCount && !done;i++) {
      String tmpStr = getGUIClassName(i);
      if (tmpStr.equals(wizardClassName)) {
        done = true;
        setUserRunFlag(i, flagValue);
      }
    }
  }

  /**
   * Only the service receives the new value; this method does not change wizardProps itself. The
   * reply arrives in CommandComplete as code 8258.
   */
  public void setUserRunFlag(int wizardIndex, boolean flagValue) {
    if (wizardCount == -1)
      getWizardCount();
    String booleanValueStr = "true";
    if (!flagValue)
      booleanValueStr = "false";
    if (wizardCount > 0 && (wizardIndex >= 0 && wizardIndex <= wizardCount - 1) && wizardProps != null) {
      try {
        TWGConsoleServiceNode.putWizardProperty(wizardUserRunTag + "." + wizardIndex + "." + user, booleanValueStr, this);
      }catch (ServiceNodeException snx) {
        TWGRas.error(1L, "TWGWizardUtilities.setUserRunFlag", snx);
      }
      catch (InterruptedException ix) {
        TWGRas.error(1L, "TWGWizardUtilities.setUserRunFlage", ix);
      }
    }
  }

  public String getGUIClassName(int index) {
    String guiClassName = null;
    if (wizardCount == -1)
      getWizardCount();
    // The index must lie in 0..wizardCount-1; otherwise the result is null.
    if (wizardCount > 0 && (index >= 0 && index <= wizardCount - 1)) {
      guiClassName = wizardProps.getProperty(wizardGUITag + "." + index);
    }
    return guiClassName;
  }

  /**
   * Access needs the exact value CanAccess; a missing key or any other value means no access.
   */
  public boolean userCanAccess(int index) {
    boolean canAccess = false;
    if (wizardCount == -1)
      getWizardCount();
    if (wizardCount > 0 && (index >= 0 && index <= wizardCount - 1)) {
      String key = wizardUserAccessTag + "." + index + "." + user;

      /*
       * On OS/400 and Windows the stored keys are matched ignoring case,
       * after replacing spaces with underscores.
       */
      if (TWGConServer.isOS400() || TWGConServer.isWindows()) {

        // Scans every key ignoring case. If several keys match, the last one enumerated decides
        // the result.
        Enumeration enumeration = wizardProps.keys();
        while (enumeration.hasMoreElements()) {
          String elem = (String) enumeration.nextElement();
          elem = elem.replaceAll(" ", "_");

          if (elem.equalsIgnoreCase(key)) {
            String canAccessStr = (String) wizardProps.get(elem);
            if (canAccessStr != null) {
              canAccess = canAccessStr.equals(CAN_ACCESS);
            }
          }

        }

      } else {
        String canAccessStr = (String) wizardProps.get(key);
        if (canAccessStr != null) {
          canAccess = canAccessStr.equals(CAN_ACCESS);
        }
      }

    }
    return canAccess;
  }

  public boolean isSerialLaunch(int index) {
    boolean isSerial = false;
    String isSerialStr = null;
    String lowerStr = null;
    if (wizardCount == -1)
      getWizardCount();
    if (wizardCount > 0 && (index >= 0 && index <= wizardCount - 1)) {
      // Accepts "true" in any letter case. Any value other than true or false is logged and
      // treated as false.
      isSerialStr = wizardProps.getProperty(wizardSerialLaunchTag + "." + index);
      if (isSerialStr != null) {
        lowerStr = isSerialStr.toLowerCase();
        if (lowerStr.equals("true"))
          isSerial = true;
        else if (!lowerStr.equals("false"))
          TWGRas.debug(1L, "TWGWizardUtilities.isSerialLaunch finds bad value " + lowerStr);
      }
    }

    return isSerial;
  }

  public void launchWizard(String wizardClassName) {
    // While hidden for LIC, launch requests are dropped and not queued.
    if (!hideForLIC) { // wizards are not shown while hidden for LIC
      try {
        WizardGuiRunner wgr = new WizardGuiRunner(main_console, wizardClassName);
        // Only the most recently launched frame is remembered, so getWizardGUI can find only that
        // one.
        wizardGUI = wgr.getWizardGUI();
        wgr.start();
      }
      catch (ClassNotFoundException cnfx) {
        TWGRas.debug(1L, "ClassNotFoundException caught while trying to load wizard: " + wizardClassName);
      }
      catch (ClassCastException ccx) {
        TWGRas.debug(1L, "ClassCastException caught while trying to load wizard: " + wizardClassName);
      }
    }
  }

  public void setHideWizardsForLIC(boolean toHide) {
    hideForLIC = toHide;
  }

  public TWGWizardFrame
  getWizardGUI(String classname) {
    // Matches on the frame's fully qualified runtime class name.
    if (wizardGUI != null && wizardGUI.getClass().getName().equals(classname)) {
      return wizardGUI;
    }
    else
      return null;
  }

  /**
   * The bean is loaded in the constructor on the caller's thread, so class errors reach
   * launchWizard's catch blocks; only showing the wizard happens on the new thread.
   */
  private class WizardGuiRunner
					  extends Thread {

    private String guiClassName;
    private TWGWizardFrame wizardgui;

    WizardGuiRunner(TWGMainGUI main_console, String guiClass) throws
							  ClassNotFoundException,
							  ClassCastException {
      guiClassName = guiClass;
      wizardgui = (TWGWizardFrame) main_console.loadBean(guiClassName);
    }

    public void run() {
      // loadBean may return null, in which case nothing is shown and only a debug message is
      // logged.
      if (wizardgui != null) {
        if (wizardgui != null) {
          TWGRas.debug( 1L, "Wizard " + guiClassName + " loaded ");
          wizardgui.showWizard();
        }
        else {
          TWGRas.debug( 1L, "Failure loading Wizard " + guiClassName);
        }
      }
      else {
        TWGRas.debug(1L, "Wizard " + guiClassName + " was not successfully loaded" );
      }
    }

    public TWGWizardFrame getWizardGUI() {
      return wizardgui;
    }
  }

}
