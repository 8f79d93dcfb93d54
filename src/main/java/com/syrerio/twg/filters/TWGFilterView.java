package com.syrerio.twg.filters;

import com.syrerio.twg.engine.TWGFilterParms;
import com.syrerio.twg.guilibs.TWGMenu;
import com.syrerio.twg.guilibs.UFTreeListView;
import com.syrerio.twg.guilibs.WindowAttributes;

import javax.swing.JButton;

/**
 *   This interface defines the required methods for a view to be used with a
 *   filter.
 */

public interface TWGFilterView
{

   /**
    * Items a view contributes to the filter console menus.
    */
   TWGFilterMenuItem[] getMenuItems();
   JButton[] getToolbarButtons();
   /**
    * Returns the filter parameters for the filter identified by the given label.
    */
   TWGFilterParms getFilterParms(String filter_label);
   UFTreeListView getDynamicTree();
   TWGMenu[] buildMenus();
   void updateWithNewAttributes( WindowAttributes wa );
   void buildPanel();
   void update();
   /**
    * Releases view resources when the console closes.
    */
   void pCleanUp();


}
