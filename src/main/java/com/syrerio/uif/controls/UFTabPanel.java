package com.syrerio.uif.controls;

import javax.swing.JTabbedPane;

/**
* UI Foundation  Wrapper class for javax.swing.JTabbedPane
* 
* @see javax.swing.JTabbedPane
*/
public class UFTabPanel extends JTabbedPane
{	
   /**
    Creates a <code>UFTabPanel</code> with <code>JTabbedPane.TOP</code> tab placement.
    */
   public UFTabPanel()
   {
      super();
      // The component name is the fixed string "UFTabPanel", so every instance carries the same
      // name.
      this.setName( "UFTabPanel" );
   }
   

}
