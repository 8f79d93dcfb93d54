/*
 * Defines a fixed set of feature constants and a static map recording which of them are enabled.
 * When the class is first initialized, initializeTable uses reflection to put every public PkgFunc
 * constant into the map as FALSE and to name it after its field. initialize then marks the four
 * functionality flags TRUE without condition, and marks each tab and wizard TRUE only when its
 * licensing attribute reads "1". isSupported answers by looking up that map.
 */
package com.syrerio.twg.SoftwarePackageEditor;

import com.syrerio.twg.engine.TWGConLicenses;

import java.lang.reflect.Field;
import java.util.HashMap;

/** Indicates the system level functionality of the package editor.
 */
public class PkgFunc {

  //Tabs supported.
  public static final PkgFunc TAB_AIX = new PkgFunc(),
    TAB_HPUX = new PkgFunc(),
    TAB_LINUX = new PkgFunc(),
    TAB_OS400 = new PkgFunc(),
    TAB_SOLARIS = new PkgFunc(),
    TAB_WIN_NT = new PkgFunc(),
    TAB_WIN_9X = new PkgFunc();

  //Wizards supported.
  public static final PkgFunc WIZARD_AIX = new PkgFunc(),
    WIZARD_HPUX = new PkgFunc(),
    WIZARD_LINUX = new PkgFunc(),
    WIZARD_MSI = new PkgFunc(),
    WIZARD_OS400 = new PkgFunc(),
    WIZARD_SOLARIS = new PkgFunc();

  //Functionality supported.
  public static final PkgFunc ADVANCED_PROGRAM_GUI = new PkgFunc(),
    FOLLOW_LINKS = new PkgFunc(),
    PKG_CATEGORY = new PkgFunc(),
    USER_IMPERSONATION = new PkgFunc();

  //-- globals --
  private static HashMap _funcs = new HashMap();
  /**
   * Holds the lowercased field name set by initializeTable, so TAB_WIN_NT gets "tab_win_nt".
   */
  private String _name = null;

  public static boolean isSupported(PkgFunc func) {
    // Returns true only for constants that set marked TRUE; every other constant was entered as
    // FALSE.
    return _funcs.get(func).equals(Boolean.TRUE);
  }//isSupported

  //Constructor.
  private PkgFunc() {
  }//PkgFunc

  public String getName() {
    return _name;
  }//getName

  public String toString() {
    return _name;
  }//toString

  //Initializes the the internal table of supported func.
  private static void initialize() {

    // Must come before the set calls, because it puts FALSE for every constant and would overwrite
    // any TRUE already stored.
    initializeTable();

    //Set the functionality flags.
    set(ADVANCED_PROGRAM_GUI);
    set(FOLLOW_LINKS);
    set(PKG_CATEGORY);
    set(USER_IMPERSONATION);

    String attrib = null;

    //Set the tabs supported.
    attrib = TWGConLicenses.getProductFunctionalityAttribute("Application.SoftwareDistribution.CustomPkgEditorAIXTabEnabled");
    // The trim lets surrounding whitespace pass, so " 1 " enables the tab; a null attribute or any
    // other text leaves the entry FALSE.
    if(attrib != null && attrib.trim().equals("1")) {
      set(TAB_AIX);
    }

    attrib = TWGConLicenses.getProductFunctionalityAttribute("Application.SoftwareDistribution.CustomPkgEditorHPUXTabEnabled");
    if(attrib != null && attrib.trim().equals("1")) {
      set(TAB_HPUX);
    }

    attrib = TWGConLicenses.getProductFunctionalityAttribute("Application.SoftwareDistribution.CustomPkgEditorLinuxTabEnabled");
    if(attrib != null && attrib.trim().equals("1")) {
      set(TAB_LINUX);
    }

    attrib = TWGConLicenses.getProductFunctionalityAttribute("Application.SoftwareDistribution.CustomPkgEditorOS400TabEnabled");
    if(attrib != null && attrib.trim().equals("1")) {
      set(TAB_OS400);
    }

    attrib = TWGConLicenses.getProductFunctionalityAttribute("Application.SoftwareDistribution.CustomPkgEditorSolarisTabEnabled");
    if(attrib != null && attrib.trim().equals("1")) {
      set(TAB_SOLARIS);
    }

    attrib = TWGConLicenses.getProductFunctionalityAttribute("Application.SoftwareDistribution.CustomPkgEditorWin9XTabEnabled");
    if(attrib != null && attrib.trim().equals("1")) {
      set(TAB_WIN_9X);
    }

    attrib = TWGConLicenses.getProductFunctionalityAttribute("Application.SoftwareDistribution.CustomPkgEditorWinNTTabEnabled");
    if(attrib != null && attrib.trim().equals("1")) {
      set(TAB_WIN_NT);
    }

    //Set the wizards supported.
    attrib = TWGConLicenses.getProductFunctionalityAttribute("Application.SoftwareDistribution.AIXInstallPWizardEnabled");
    if(attrib != null && attrib.trim().equals("1")) {
      set(WIZARD_AIX);
    }

    attrib = TWGConLicenses.getProductFunctionalityAttribute("Application.SoftwareDistribution.HPUXDepotWizardEnabled");
    if(attrib != null && attrib.trim().equals("1")) {
      set(WIZARD_HPUX);
    }

    attrib = TWGConLicenses.getProductFunctionalityAttribute("Application.SoftwareDistribution.RPMWizardEnabled");
    if(attrib != null && attrib.trim().equals("1")) {
      set(WIZARD_LINUX);
    }

    attrib = TWGConLicenses.getProductFunctionalityAttribute("Application.SoftwareDistribution.MSIWizardEnabled");
    if(attrib != null && attrib.trim().equals("1")) {
      set(WIZARD_MSI);
    }

    attrib = TWGConLicenses.getProductFunctionalityAttribute("Application.SoftwareDistribution.OS400RestoreObjectWizardEnabled");
    if(attrib != null && attrib.trim().equals("1")) {
      set(WIZARD_OS400);
    }

    attrib = TWGConLicenses.getProductFunctionalityAttribute("Application.SoftwareDistribution.SolarisPkgAddWizardEnabled");
    if(attrib != null && attrib.trim().equals("1")) {
      set(WIZARD_SOLARIS);
    }

  }//initialize

  //For each static object created in this class, PkgFunc, enter it into the _funcs table.
  private static void initializeTable() {

    try {

      // getFields returns only public fields, so the public constants are found, while the private
      // _funcs and _name are not.
      Field[] fields = PkgFunc.class.getFields();
      PkgFunc func = null;

      for(int i = 0;i < fields.length;i++) {

        // The type test skips public fields of any other type, so only PkgFunc constants enter the
        // table.
        if(fields[i].getType().equals(PkgFunc.class)) {
          // A null target is used because the constants are static fields.
          func = (PkgFunc)fields[i].get(null);
          _funcs.put(func,Boolean.FALSE);
          func._name = fields[i].getName().toLowerCase();
        }/*if*/

      }/*for*/

    } catch(IllegalArgumentException e) {
      e.printStackTrace();
    } catch(IllegalAccessException e) {
      e.printStackTrace();
    }/*try*/

  }//initializeTable

  /**
   * PkgFunc does not override equals or hashCode, so the map is keyed by instance identity and
   * this replaces the entry for that exact constant.
   */
  private static void set(PkgFunc func) {
    _funcs.put(func,Boolean.TRUE);
  }//set

  //Static call.
  static {
    // Runs when the class is first initialized. The constants and _funcs are declared above this
    // block, so they are already assigned when initialize reads them.
    initialize();
  }//static

}//class PkgFunc
