package com.syrerio.twg.alertmgr;

import com.syrerio.twg.libs.IntelByteBuffer;

import java.awt.Component;
import java.util.Locale;

import javax.swing.JComboBox;

/**
 * Implements single selection keyed lists.
 *<p>
 */
public class TWGActionParmKeyedDropDown extends TWGActionParmKeyedListBox{
  /**
     *  Constructor for a single selection keyed list.
     *
     *  @param index The index of this TWGActionParm in the action parms array.
     *  @param label The label of this TWGActionParm
     *  @param lbundle The bundle containing the label of this TWGActionParm
     *  @param sublabel The sublabel of this TWGActionParm
     *  @param sublbundle The bundle containing the sublabel of this TWGActionParm
     *  @param items Array of keyed items (key and text) of the list.
     *  @param defaultSelection Key representing the key of the value selected
     *                          by default (myKey_2).
     */
    public TWGActionParmKeyedDropDown(int index,String label,
                                      String lbundle, String sublabel,String sublbundle,
                                      TWGKeyedNlsString items[],String defaultSelection){
      super(index,
            TWGActionParm.ACTION_PARM_KEYED_DROPDOWN,
            label,
            lbundle,
            sublabel,
            sublbundle,
            items
            );
        // Stores the key as given; it is not checked against the list.
        setSelectedKey(defaultSelection);
    }//constructor

    public TWGActionParmKeyedDropDown(TWGActionParmKeyedDropDown apkd){
      super(apkd);
    }//constructor


    public TWGActionParmKeyedDropDown(IntelByteBuffer buf){
      super(buf,TWGActionParm.ACTION_PARM_KEYED_DROPDOWN);
    }//constructor

    /**
     * Keys match ignoring case; returns -1 when nothing is selected, there is no list, or no key
     * matches.
     */
    private int getSelectedIndex(){
      int selectedIndex=-1;
      if (selectedItems != null && selectedItems[0] != null && listOfItems != null) {
          for (int i=0; i<listOfItems.length; i++) {
              // Only the first selected key counts; a null first key selects nothing.
              if (selectedItems[0].equalsIgnoreCase(listOfItems[i].getKey())){
                  selectedIndex = i;
                  break;
              }//if
          }//for
      }//if
      return(selectedIndex);
    }//getSelectedIndex

    /**
     * Indexes outside the list, including -1 from an empty combo, are ignored and the old key is
     * kept.
     */
    private void setSelectedIndex(int index){
        if (listOfItems != null && index >= 0 && listOfItems.length > index) {
            setSelectedKey(listOfItems[index].getKey());
        }
        return;
    }//setSelectedIndex

    public String getSelectedKey(){
        String selectedKey=null;
        if (selectedItems != null )
            selectedKey = selectedItems[0];
        return selectedKey;
    }//getSelectedKey

    /**
     * Replaces any previous selection with exactly one key, which may be null.
     */
    public void setSelectedKey(String key){
        selectedItems = new String[1];
        selectedItems[0]=key;
        return;
    }

/*---------------------------------------------------------------------------
 * getGuiComponent is the method called to get the GUI component represent the action parm.
 * getGuiComponent entry point methods.
 * ---------------------------------------------------------------------------
 */
    /**
     *  Returns GUI compononent to represent the action parm.
     */
    public Component getGuiComponent() {
      Component combo=new JComboBox<String>();
      TWGKeyedNlsString items[]=getListOfItems();
      int selectedIndex=getSelectedIndex();

      for (int i=0; i<items.length; i++)
      {
        ((JComboBox)combo).addItem(items[i].getText());
      }
      ((JComboBox)combo).setSelectedIndex(selectedIndex);
      return combo;
    }//getGuiComponent

/*---------------------------------------------------------------------------
 * saveValues is the method called after completion.
 * saveValues entry point methods.
 *
 * ---------------------------------------------------------------------------
 */
    public void saveValues(Component combo) {
      setSelectedIndex(((JComboBox)combo).getSelectedIndex());
      return;
    }//saveValues

/*---------------------------------------------------------------------------
 * wasModified is the method used to compare the current values with previous values.
 * compare entry point methods.
 *
 * ---------------------------------------------------------------------------
 */
    public boolean wasModified(Component combo) {
      // Compares positions, not keys, so both sides must use the same list order.
      if (getSelectedIndex()==
        ((JComboBox)combo).getSelectedIndex()) return false;
      else return true;
    }//wasModified

/*---------------------------------------------------------------------------
 * getLocalized returns a copy of this action parm whose list items
 * are localized for the given locale.
 * ---------------------------------------------------------------------------
 */
     public TWGActionParm getLocalized(Locale locale){
        // The copy is localized; this object's list is left unchanged.
        TWGActionParmKeyedDropDown apkdd=new TWGActionParmKeyedDropDown(this);
        apkdd.setListOfItems(getLocalizedListOfItems(locale));
        return(apkdd);
    }//getLocalized

    /**
     *  Copies the selected keys from another keyed drop down.
     */
    public void update(TWGActionParm ap){
        TWGActionParmKeyedDropDown apkdd=(TWGActionParmKeyedDropDown)ap;
        setSelectedKeys(apkdd.getSelectedKeys());
    }//update
}
