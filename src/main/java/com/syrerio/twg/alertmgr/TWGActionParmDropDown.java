package com.syrerio.twg.alertmgr;

import com.syrerio.twg.libs.IntelByteBuffer;

import java.awt.Component;

import javax.swing.JComboBox;

/**
 * Class to represent a Drop Down/List.
 *<p>
 */
public class TWGActionParmDropDown extends TWGActionParmListBox {

/* ---------------------------------------------------------------------------
 * Constructors
 * ------------------------------------------------------------------------ */
    /**
     *  Constructor for dropdown listbox.
     *
     *  @param index The index of this TWGActionParm in the action parms array.
     *  @param label The label of this TWGActionParm
     *  @param lbundle The bundle containing the label of this TWGActionParm
     *  @param sublabel The sublabel of this TWGActionParm
     *  @param sublbundle The bundle containing the sublabel of this TWGActionParm
     *  @param items Array of EACH LABEL (maybe called leaf label or key).
     *  @param ibundle The bundle with the labels for the i18n'ed action parm value labels.
     *  @param defaultSelection Index (0-n) representing value selected by default.
     */
    public TWGActionParmDropDown(int index,String label,String lbundle, String sublabel,String sublbundle,
            String items[],String ibundle,int defaultSelection){
        super(index,
            TWGActionParm.ACTION_PARM_DROPDOWN,
            label,
            lbundle,
            sublabel,
            sublbundle,
            items, ibundle,
            defaultSelection
            );
    }//constructor



    public TWGActionParmDropDown(TWGActionParmDropDown apd){
        super(apd);
    }//constructor

    public TWGActionParmDropDown(IntelByteBuffer buf){
        super(buf,TWGActionParm.ACTION_PARM_DROPDOWN);
    }//constructor


/*---------------------------------------------------------------------------
 * getGuiComponent is the method called to get the GUI component represent the action parm.
 * getGuiComponent entry point methods.
 * ---------------------------------------------------------------------------
 */
   /**
     *  Returns GUI compononent to represent the action parm.
     */
    public Component getGuiComponent() {
      // Items are added as raw keys; they are not localized here.
      Component combo=new JComboBox<String>();
    for (int i=0; i<super.getListOfItems().length; i++)
      {
        ((JComboBox)combo).addItem(super.getListOfItems()[i]);
      }
       // Selection -1 (none) is shown as the first item, and index 0 is left as the combo's
       // default after adding items.
       int defaultval=getSelected();
      if (defaultval == -1)
      {
        defaultval=0;
      }
      if (defaultval>0)
        ((JComboBox)combo).setSelectedIndex(defaultval);
      return combo;
    }//getGuiComponent

/*---------------------------------------------------------------------------
 * saveValues is the method called after completion.
 * saveValues entry point methods.
 *
 * ---------------------------------------------------------------------------
 */
    public void saveValues(Component combo) {
      int selecteditems[]=new int[1];
    // Stores only the single selected index; -1 when the combo has no selection.
    selecteditems[0]=((JComboBox)combo).getSelectedIndex();
    super.setSelectedItems(selecteditems);
    }

/*---------------------------------------------------------------------------
 * wasModified is the method used to compare the current values with previous values.
 * compare entry point methods.
 *
 * ---------------------------------------------------------------------------
 */
    public boolean wasModified(Component combo) {
     // Compares with the stored index, so a stored -1 shown as item 0 counts as modified even when
     // the user changed nothing.
     if (getSelected()==
        ((JComboBox)combo).getSelectedIndex()) return false;
      else return true;
    }
}//TWGActionParmDropDown
