package com.syrerio.twg.filters;

import javax.swing.JMenuItem;

/*
 * This class is a wrapper around a JMenuItem that records which menu the
 * item belongs to.
 */
public class TWGFilterMenuItem
{
  // MenuItem constants
  public static final int FILE_MENU = 0;
  public static final int EDIT_MENU = 1;
  public static final int OPTIONS_MENU = 2;
  public static final int HELP_MENU = 3;
  
  public TWGFilterMenuItem()
  {
    super();
  }
  
  public TWGFilterMenuItem(JMenuItem item, int menu)
  {
    this.item = item;
    this.menu = menu;
  }
  
  public JMenuItem getMenuItem()
  {
    return item;
  }
  
  public void setMenuItem(JMenuItem item)
  {
    this.item = item;
  }
  
  public int getMenu()
  {
    return menu;
  }
  
  public void setMenu(int menu)
  {
    this.menu = menu;
  }
  
  // private instance variables
  private JMenuItem item = null;
  /**
   * The value is not checked against the menu constants.
   */
  private int menu = FILE_MENU;
}
