package com.syrerio.uif.controls;

import javax.swing.JWindow;

/**
* UI Foundation  Wrapper class for javax.swing.JWindow
* 
* @see javax.swing.JWindow
*/


public class UFWindow extends JWindow
{
   public UFWindow( UFFrame parentFrame )
  {
    super( parentFrame ) ;
    // The component name is the same fixed string for every window.
    this.setName( "UFWindow" ) ;
  }

}   // end of UFWindow class
