/*
 * Contract for a CIM snap-in: each get...Extensions method returns the JMenuItem entries for one
 * menu context (menu bar, background, a system, a namespace or a class), with IDs and CIM objects
 * identifying the selection.
 */
package com.syrerio.twg.cim;

import javax.swing.JMenuItem;

public interface TWGCIMExtensionInterface {

  /**
   * Types of snap-ins include:
   *
   * TWGCIMExtension - Definitions for CIM Snapin
   */
  public static final String SNAPIN_TYPE_TWG_CIM_EXTENSION = "TWGCIMExtension";


  public JMenuItem[] getMenuBarExtensions();

  public JMenuItem[] getBackgroundMenuExtensions();

  public JMenuItem[] getSystemMenuExtensions(long systemmoid);

  public JMenuItem[] getNameSpaceMenuExtensions(long systemmoid, CIMNameSpace namespace);

  public JMenuItem[] getClassMenuExtensions(long namespacemoid, CIMNameSpace cimnamespace, CIMClass cimclass);

  public void closeExtension();
}
