package com.syrerio.twg.alertmgr;

import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.MultiLocaleBundle;
import com.syrerio.twg.log.TWGRas;

import java.awt.Component;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.Vector;

/**
 * Abstract class to represent a DM action parameter.
 *<p>
 * Do NOT extend or use this class directly.
 * Derived classes adhere to this parameter interface:
 *<li>TWGActionParmText - A text field (TextField).</li>
 *<li>TWGActionParmListBox - A selectable list of items list.(like the Motif OptionMenu)</li>
 *<li>TWGActionParmDropDown - Like a TWGActionParmListBox, but displays non-default items in a dropdown list.</li>
 *<li>TWGActionParmMultiSelList - A selectable list of items list.(like the Motif List/Selection Box)</li>
 *<li>TWGActionParmStringTree - A list of items where selecting an item causes one or more suboptions to appear.</li>
 *<li>TWGActionParmKeyedDropDown - Like TWGActionParmListBox, but has text displayed to the user hidden by a key.</li>
 *<li>TWGActionParmKeyedMultiSelList - Like TWGActionParmMultiSelList, but has text displayed to the user hidden by keys.</li>
 */
public abstract class TWGActionParm {

/* ---------------------------------------------------------------------------
 * Data
 * ------------------------------------------------------------------------ */
    private String label=null;
    private String labelBundle=null;
    private String subLabel=null;
    private String subLabelBundle=null;
    private int index;  // index in the action parm array
    private int type;   // Type of action parm
    // Number associated with each type of Action Parm
    protected final static int ACTION_PARM_TEXTBOX             =1;// See TWGActionParmText.java
    protected final static int ACTION_PARM_STRING_SPINNER      =2;// See TWGActionParmListBox.java
    protected final static int ACTION_PARM_DROPDOWN            =3;// See TWGActionParmDropDown.java
    protected final static int ACTION_PARM_LONG_SPINNER        =4;// See TWGActionParmLongSpinner.java
    protected final static int ACTION_PARM_FLOAT_SPINNER       =5;// See TWGActionParmLongSpinner.java
    protected final static int ACTION_PARM_MULTI_SEL_LIST      =6;// See TWGActionParmMultiSelList.java
    protected final static int ACTION_PARM_STRING_TREE         =7;// See TWGActionParmStringTree.java
    protected final static int ACTION_PARM_TEXTAREA            =8;// See TWGActionParmTextArea.java
    protected final static int ACTION_PARM_KEYED_DROPDOWN      =9;// See TWGActionParmKeyedDropDown.java
    protected final static int ACTION_PARM_KEYED_MULTI_SEL_LIST=10;//See TWGActionParmKeyedMultiSelList.java

    // error text used for debugging and assertion
    static String err=null;

/* ---------------------------------------------------------------------------
 * Constructors
 * ------------------------------------------------------------------------ */
    /**
     *  Constructor that initializes the data parts of
     *  this action parameter
     *
     *  @param idx   The index of this TWGActionParm in the action parms array.
     *  @param type  The TWGActionParm type of this TWGActionParm
     *  @param label The label of this TWGActionParm
     *  @param bd    The bundle containing the label of this TWGActionParm
     *  @param subLabel The sublabel of this TWGActionParm
     *  @param subBd The bundle containing the sublabel of this TWGActionParm
     */
    public TWGActionParm(int idx, int type, String label, String bd, String subLabel, String subBd){
        setType(type);
        setIndex(idx);
        setLabel(label,bd);
        setSubLabel(subLabel,subBd);
    }//constructor

    /** Constructor which initializes the data members from a previous TWGActionParm. */
    public TWGActionParm(TWGActionParm  ap){
        setType(ap.getType());
        setIndex(ap.getIndex());
        setLabel(ap.getLabel(),ap.getLabelBundle());
        setSubLabel(ap.getSubLabel(),ap.getSubLabelBundle());
    }//constructor


/* ---------------------------------------------------------------------------
 * Size methods
 * ------------------------------------------------------------------------ */
    /*
     * This is the size of the TWGActionParm header without the leading wrapper
     * (overallLen/hdrLen/type)
     */
    public static int sizeOfHdr(){
        int cnt=0;
        // Header is seven 4-byte LONGs: overallLen, hdrLen, index and the four string offsets
        // (label, label bundle, sublabel, sublabel bundle), so 7*4 = 28 bytes.
        cnt+=28; // 7 LONG fields
        return(cnt);
    }//sizeOfHdr

    /**
     * Size of the body after the wrapper: the 28-byte header plus each non-empty string; null and
     * empty strings add nothing and are written as offset 0.
     */
    public int sizeOfTWGActionParm(){
        int cnt=0;
        cnt+=sizeOfHdr();
        if (getLabel()!=null && getLabel().length()>0)
            cnt+=IntelByteBuffer.GetCompUnicodeLength(getLabel());//label
        if (getLabelBundle()!=null && getLabelBundle().length()>0)
            cnt+=IntelByteBuffer.GetASCIIZLength(getLabelBundle());//label bundle
        if (getSubLabel()!=null && getSubLabel().length()>0)
            cnt+=IntelByteBuffer.GetCompUnicodeLength(getSubLabel());//sublabel
        if (getSubLabelBundle()!=null && getSubLabelBundle().length()>0)
            cnt+=IntelByteBuffer.GetASCIIZLength(getSubLabelBundle());//sublabel bundle
        return(cnt);
    }//sizeOfTWGActionParm


    /*
     * This is the size including the leading wrapper
     * (overallLen/hdrLen/type)
     */
    public int sizeOf(){
        // Wrapper (12 bytes) plus body; e.g. with no strings this is 12 + 28 = 40 bytes.
        int cnt=0;
        cnt+=sizeOfWrapper();
        cnt+=sizeOfTWGActionParm();
        return(cnt);
    }//sizeOf

/* ---------------------------------------------------------------------------
 * I/O methods
 * ------------------------------------------------------------------------ */
    /*
     * No size restrictions, all sub-components allocated
     */
    public abstract IntelByteBuffer toIntelByteBuffer();

    /**
     * Creates a derived class of TWGActionParm based on information in buf.
     *
     * @param buf contains bytes in the IntelByteBuffer format.
     * @return  TWGActionParm
     *         Returns null if invalid type found in the data buffer.
     */
    public static TWGActionParm unwrap(IntelByteBuffer buf){
        return(unwrap(buf,buf.GetOffset()));
    }//unwrap

    /**
     * Creates a derived class of TWGActionParm based on information in buf.
     * Starts reading at the specified offset.
     *
     * @param buf contains bytes in the IntelByteBuffer format.
     * @param off the offset where the Java representation of the definition is located.
     * @return  TWGActionParm
     *          Returns null if invalid type found in the data buffer.
     */
    public static TWGActionParm unwrap(IntelByteBuffer buf,int off){
        TWGActionParm ap=null;

        int savedStart = buf.GetStart();
        int savedOffset = buf.GetOffset();
        // Rebases the buffer so the wrapper fields read from relative offset 0; start and offset
        // are restored before returning.
        buf.SetStart(savedStart+off);
        buf.SetOffset(0);
        int overallLen=buf.ReadLONG();
        /*hdrLen=*/buf.ReadLONG();
        // The wrapper's type field decides which subclass reads the body.
        int type=buf.ReadLONG();

        // The body begins overallLen bytes after the wrapper start; the subclass constructor reads
        // from relative offset 0 there.
        buf.SetStart(savedStart+off+overallLen);
        buf.SetOffset(0);

        // ACTION_PARM_FLOAT_SPINNER is read by the long spinner class; any unknown value falls
        // through and gives null.
        switch(type){
            case ACTION_PARM_TEXTBOX:
                ap=new TWGActionParmTextBox(buf);
                break;
            case ACTION_PARM_DROPDOWN:
                ap=new TWGActionParmDropDown(buf);
                break;
            case TWGActionParm.ACTION_PARM_STRING_SPINNER:
                ap=new TWGActionParmStringSpinner(buf);
                break;
            case ACTION_PARM_LONG_SPINNER:
            case ACTION_PARM_FLOAT_SPINNER:
                ap=new TWGActionParmLongSpinner(buf);
                break;
            case ACTION_PARM_MULTI_SEL_LIST:
                ap=new TWGActionParmMultiSelList(buf);
                break;
            case ACTION_PARM_STRING_TREE:
                ap=new TWGActionParmStringTree(buf);
                break;
            case ACTION_PARM_TEXTAREA:
                ap=new TWGActionParmTextArea(buf);
                break;
            case ACTION_PARM_KEYED_DROPDOWN:
                ap=new TWGActionParmKeyedDropDown(buf);
                break;
            case ACTION_PARM_KEYED_MULTI_SEL_LIST:
                ap=new TWGActionParmKeyedMultiSelList(buf);
                break;
        }//switch
        // Unknown type: dumps the whole backing buffer to stdout and returns null, after restoring
        // the caller's start and offset.
        if(ap==null){
            System.out.println("**** Read UNWRAP ACTION PARM (type not found) from start: "+buf.GetStart()
                                    +" offset: "+buf.GetOffset());
            IntelByteBuffer.printBytes(buf.GetBuffer());
            System.out.println("");
        }
        // Restores the caller's start and offset whether or not a parm was built, so unwrap never
        // moves the buffer position.
        buf.SetStart(savedStart);
        buf.SetOffset(savedOffset);

        return(ap);
    }//unwrap


    /**
     * Wrapper header is three 4-byte LONGs: overallLen, hdrLen and type.
     */
    private static int sizeOfWrapperHdr(){
        int cnt=0;
        cnt+=12; // 3 LONG fields
        return(cnt);
    }//sizeOfWrapperHdr

    /**
     * The wrapper has no variable part, so its size equals its 12-byte header.
     */
    private static int sizeOfWrapper(){
        int cnt=0;
        cnt+=sizeOfWrapperHdr();
        cnt+=0;
        return(cnt);
    }//sizeOfWrapper


    /*
     * No size restrictions, all sub-components allocated
     *
     * @return the offset of the next field.
     */
    public int writeIntelByteBuffer(IntelByteBuffer buf){
        // Unlike the two-argument form, this advances the buffer's offset past everything written.
        int newOff=writeIntelByteBuffer(buf,buf.GetOffset());
        buf.SetOffset(newOff);
        return(newOff);
    }//write

    /**
     * Copies the internal data to an IntelByteBuffer.
     * Starts writing at the specified offset.
     *
     * @param buf is where the byte representation is stored.
     * @param off is the buffer offset where the Java representation data is to be stored.
     * @return  The offset in the buf pointing to the next field
     */
    public int writeIntelByteBuffer(IntelByteBuffer buf,int off){
        // Writes the 12-byte wrapper and then the body relative to a moved start; start and offset
        // are put back at the end, so this form leaves the buffer position unchanged.
        int savedStart = buf.GetStart();
        int savedOffset = buf.GetOffset();
        buf.SetStart(savedStart+off);
        buf.SetOffset(0);

        // The wrapper's overallLen is only the wrapper's own size, which is why the body starts at
        // off + 12; unwrap relies on the same value.
        int overallLen=sizeOfWrapper();
        buf.WriteLONG(overallLen);
        buf.WriteLONG(sizeOfWrapperHdr());
        buf.WriteLONG(type);

        // Rebases again so the body's internal offsets count from the body start, not the wrapper
        // start.
        buf.SetStart(savedStart+off+overallLen);
        buf.SetOffset(0);

        overallLen=sizeOfTWGActionParm();
        int hdrLen=sizeOfHdr();

        // Strings are appended right after the 28-byte header; each write returns the next free
        // relative offset.
        int appendOff=hdrLen;
        buf.WriteLONG(overallLen);
        buf.WriteLONG(hdrLen);
        buf.WriteLONG(index);
        // store variable length information
        if (getLabel()!=null && getLabel().length()>0){
            // Offsets are relative to the body start and always at least 28 when present, so 0 can
            // mean absent on read.
            buf.WriteLONG(appendOff);
            appendOff=buf.WriteCompUnicode(getLabel(),appendOff); // label
        } else {
            buf.WriteLONG(0);
        }
        // The four checks must stay in the same order as the header fields and as
        // sizeOfTWGActionParm, or the offsets and sizes disagree.
        if (getLabelBundle()!=null && getLabelBundle().length()>0){
            buf.WriteLONG(appendOff);
            appendOff=buf.WriteASCIIZ(getLabelBundle(),appendOff); // label bundle
        } else {
            buf.WriteLONG(0);
        }
        if (getSubLabel()!=null && getSubLabel().length()>0){
            buf.WriteLONG(appendOff);
            appendOff=buf.WriteCompUnicode(getSubLabel(),appendOff); // sublabel
        } else {
            buf.WriteLONG(0);
        }
        if (getSubLabelBundle()!=null && getSubLabelBundle().length()>0){
            buf.WriteLONG(appendOff);
            appendOff=buf.WriteASCIIZ(getSubLabelBundle(),appendOff); // sublabel bundle
        } else {
            buf.WriteLONG(0);
        }
        buf.SetStart(savedStart);
        buf.SetOffset(savedOffset);

        // Returns the position after this parm: off + 12 + body length.
        return(off+sizeOfWrapper()+overallLen);
    }//write

    /**
     * Internal constructor which initializes the internal data representation from
     * information contained in another Intel byte buffer.
     *<p>
     * Use unwrap() where possible.
     *
     * @see #unwrap(IntelByteBuffer buf,int off)
     */
    protected TWGActionParm(IntelByteBuffer buf){
        // Advances the buffer offset past this parm's body; the two-argument constructor does not.
        int newOff=readTWGActionParm(buf,buf.GetOffset()) ;
        buf.SetOffset(newOff);
    }//constructor

    /**
     * Internal constructor which initializes the internal data representation from
     * information contained in another Intel byte buffer.
     * The offset in buf is left unchanged.
     * Starts reading at the specified offset.
     *<p>
     * Use unwrap() where possible.
     *
     * @see #unwrap(IntelByteBuffer buf,int off)
     */
    protected TWGActionParm(IntelByteBuffer buf,int off){
        readTWGActionParm(buf,off);
    }//constructor

    /**
     * Initializes the internal data representation from
     * information contained in another Intel byte buffer.
     * The offset in buf is left unchanged.
     * Starts reading at the specified offset.
     */
    public int readTWGActionParm(IntelByteBuffer buf,int off){
        // Reads the body layout written by writeIntelByteBuffer, starting past the wrapper; start
        // and offset are restored, so the caller's position is unchanged.
        int savedStart = buf.GetStart();
        int savedOffset = buf.GetOffset();
        buf.SetStart(savedStart+off);
        buf.SetOffset(0);
        // hdrLen is read and discarded; the string offsets are taken from fixed header positions.
        int overallLen=buf.ReadLONG();/*hdrLen=*/buf.ReadLONG();
        setIndex(buf.ReadLONG());
        int offLabel=buf.ReadLONG();
        int offLabelBundle=buf.ReadLONG();
        int offSubLabel=buf.ReadLONG();
        int offSubLabelBundle=buf.ReadLONG();

        // retrieve values
        if (offLabel>0)
            setLabel(buf.ReadCompUnicode(offLabel));   // label
        else
            setLabel(null);   // label

        // setLabelBundle ignores null, so on the null path a bundle already set stays as it was.
        if (offLabelBundle>0)
            setLabelBundle(buf.ReadASCIIZ(offLabelBundle));   // label bundle
        else
            setLabelBundle(null);   // label bundle

        if (offSubLabel>0)
            setSubLabel(buf.ReadCompUnicode(offSubLabel));   // sublabel
        else
            setSubLabel(null);   // sublabel

        // The same holds for the sublabel bundle: a null offset does not clear a value already
        // set.
        if (offSubLabelBundle>0)
            setSubLabelBundle(buf.ReadASCIIZ(offSubLabelBundle));   // sublabel bundle
        else
            setSubLabelBundle( null);   // sublabel bundle
        buf.SetStart(savedStart);
        buf.SetOffset(savedOffset);
        // Returns off plus the body length read from the buffer, the offset of whatever follows.
        return(off+overallLen);
    }//readTWGActionParm


/* ---------------------------------------------------------------------------
 * Methods  GET/SET
 * ------------------------------------------------------------------------ */
    /**
     * Gets the label field.
     * (e.g. "Out of space Threshold" or "Notification level")
     */
    public String getLabel(){
        return(label);
    }//getLabel

    /**
     * Sets the dp label field.
     */
    public void setLabel(String lbl){
        label=lbl;
    }//setLabel

    /**
     * Sets the dp label field and bundle.
     */
    public void setLabel(String lbl,String bdl){
        setLabel(lbl);
        setLabelBundle(bdl);
    }//setLabel

    /**
     * Gets the dp label bundle name
     * (e.g. "com.syrerio.twg.alertmgr.tui.resource.Messages"
     * or "com.acme.mybuddy.resource.Rc")
     */
    public String getLabelBundle(){
        return(labelBundle);
    }//getLabelBundle

    /**
     * Sets the dp label bundle name
     */
    public void setLabelBundle(String lb){
        // Null is ignored rather than stored, so once set the bundle cannot be cleared through
        // this method.
        if (lb!=null)
            labelBundle=new String(lb);
    }//setLabelBundle

    /**
     *  Returns the sub label (or extra description) associated with this action parm.
     */
    public String getSubLabel(){
        return(subLabel);
    }//getSubLabel

    /**
     * Sets the dp sub label field.
     */
    public void setSubLabel(String lbl){
        subLabel=lbl;
    }//setSubLabel

    /**
     * Sets the dp sublabel and bundle fields.
     */
    public void setSubLabel(String lbl,String bdl){
        setSubLabel(lbl);
        setSubLabelBundle(bdl);
    }//setSubLabel

    /**
     *  Returns the sub label bundle associated with this action parm's sublabel.
     */
    public String getSubLabelBundle(){
        return(subLabelBundle);
    }//getSubLabelBundle

    /**
     *  Sets the sub label bundle associated with this action parm's sublabel.
     */
    public void setSubLabelBundle(String slb){
        // Null is ignored, so the sublabel bundle cannot be cleared through this method.
        if (slb!=null)
            subLabelBundle=new String(slb);
    }//setSubLabelBundle


    /**
     *  Returns our type.
     */
    private int getType(){
        return(type);
    }//getType

    /**
     *  Sets our type.
     */
    protected void setType(int t){
        type=t;
    }//setType


    /**
     * Returns the index of this TWGActionParm in the action parms array.
     */
    public int getIndex(){
        return(index);
    }//getIndex

    /**
     * Sets the index of this TWGActionParm in the action parms array.
     *
     * @param idx is the new value
     */
    public void setIndex(int idx){
        index=idx;
    }//setIndex


/*---------------------------------------------------------------------------
 * getLabel/getSubLabel() is the method called to get a labels for an action parm.
 * getLabel/getSubLabel entry point methods.
 * Arguments:
 *    Locale locale
 * ---------------------------------------------------------------------------
 */
    /**
     *  Returns the nls label of this object.
     */
    public String getLabel(Locale locale) {
        // The stored label is a key into the bundle; without a bundle, or when the bundle or key
        // is missing, the raw label is returned.
        String nlsLabel=getLabel();
        String bundleName=getLabelBundle();
        if (bundleName != null)
             try {
                  MultiLocaleBundle bundle =
                         MultiLocaleBundle.getSharedBundle(bundleName);
                  try {
                         nlsLabel=bundle.getString(locale, nlsLabel);
                     } catch(MissingResourceException mre) {
                         String err = "String keyword "+nlsLabel+" was not found in "+bundleName;
                         TWGRas.debug(128L,err);
                         TWGRas.debug(128L,"*************************************"+locale.toString());
                     }//catch
                  } catch(MissingResourceException mre) {
                   String err = "Bundle " + bundleName + " was not found " ;
                   TWGRas.debug(128L,err);
                  }//catch
        return nlsLabel;
    }//getLabel

    /**
     *  Returns the nls sublabel.
     */
    public String getSubLabel(Locale locale) {
        // Same lookup as getLabel(Locale), using the sublabel and its own bundle.
        String nlsLabel=getSubLabel();
        String bundleName=getSubLabelBundle();
        if (bundleName != null)
            try {
                MultiLocaleBundle bundle =
                        MultiLocaleBundle.getSharedBundle(bundleName);
                try {
                    nlsLabel=bundle.getString(locale, nlsLabel);
                } catch(MissingResourceException mre) {
                    String err="String keyword "+nlsLabel+" was not found in "+bundleName;
                    TWGRas.debug(128L,err);
                }//catch
            } catch(MissingResourceException mre) {
              String err="Bundle "+bundleName+" was not found ";
              TWGRas.debug(128L,err);
            }//catch
        return nlsLabel;
    }//getSubLabel

/*---------------------------------------------------------------------------
 * getGuiComponent is the method called to get a GUI component represent the action parm.
 * getGuiComponent entry point methods.
 *
 * ---------------------------------------------------------------------------
 */
    /**
     *  Returns GUI component
     */
    public abstract Component getGuiComponent();


/*---------------------------------------------------------------------------
 * saveValues is the method called after completion.
 * saveValues entry point methods.
 *
 * ---------------------------------------------------------------------------
 */
    /**
     *  Saves entered information associated with the component.
     */
    public abstract void saveValues(Component comp);
    //set happens upon completion

/*---------------------------------------------------------------------------
 * wasModified is the method used to determine if the values were modified.
 *
 * ---------------------------------------------------------------------------
 */
    /**
     *  Determines if the component was modified
     */
    public abstract boolean wasModified(Component comp);

    /**
     *  Returns  the nls action parm value
     */
    public String getCapturedValues(Locale locale) {
        // The trimmed captured value is used as a key in the label bundle; e.g. "High\t" becomes
        // key "High". When the lookup fails, the trimmed value is returned as is.
        String str=getCapturedValues().trim();
        String bundleName=getLabelBundle();
        if (bundleName != null)
             try {
                  MultiLocaleBundle bundle =
                         MultiLocaleBundle.getSharedBundle(bundleName);
                  try {
                         str=bundle.getString(locale, str);
                     } catch(MissingResourceException mre) {
                         String err = "String keyword "+str+" was not found in "+bundleName;
                         TWGRas.debug(128L,err);
                         TWGRas.debug(128L,"*************************************"+locale.toString());
                     }//catch
                  } catch(MissingResourceException mre) {
                   String err = "Bundle "+bundleName+" was not found ";
                   TWGRas.debug(128L,err);
                  }//catch
        return str;
    }//getCapturedValues

    /**
     *  Returns  last values entered.
     */
    public String getCapturedValues() {
        System.out.println(">>>>getCapturedValues(): actionParmValue");
        Vector<Object> values=new Vector<>();
        String str=null;
        String actionParmValue="";

        // Each case casts this to the class its type belongs to, so a type set on a different
        // class fails the cast.
        switch (getType()){
            // Get index values (not values that may have a getValue method).
            case ACTION_PARM_DROPDOWN:
            // (ACTION_PARM_DROPDOWN is really derived from TWGActionParmListBox).
            case TWGActionParm.ACTION_PARM_STRING_SPINNER:
                TWGActionParmListBox listBox=(TWGActionParmListBox)this;
                int selections[]=listBox.getSelectedItems();
                if (selections!=null)
                    for (int i=0; i<selections.length; i++)
                        values.addElement(listBox.getItem(selections[i]));
                break;
            case ACTION_PARM_KEYED_DROPDOWN:
                TWGActionParmKeyedDropDown keyedDropDown=(TWGActionParmKeyedDropDown)this;
                TWGKeyedNlsString items[]=keyedDropDown.getListOfItems();
                int selectedIndex1[]=keyedDropDown.getSelectedIndices();
                // Only the first selected index is used; the list must hold at least one entry.
                values.addElement(items[selectedIndex1[0]].getText());
                break;
            case ACTION_PARM_MULTI_SEL_LIST:
            case ACTION_PARM_KEYED_MULTI_SEL_LIST:
            case ACTION_PARM_STRING_TREE:
                TWGActionParmListBox listBoxMulti=(TWGActionParmListBox)this;
                int selectionsMulti[]=listBoxMulti.getSelectedItems();
                if (selectionsMulti!=null)
                    for (int i=0; i<selectionsMulti.length; i++)
                        values.addElement(listBoxMulti.getItem(selectionsMulti[i]));
                break;
            case ACTION_PARM_TEXTBOX:
            case ACTION_PARM_TEXTAREA:
                TWGActionParmText text=(TWGActionParmText)this;
                str=text.getValue();
                values.addElement(str);
                break;
            case ACTION_PARM_LONG_SPINNER:
            case ACTION_PARM_FLOAT_SPINNER:
                TWGActionParmLongSpinner spin=(TWGActionParmLongSpinner)this;
                long val=spin.getValue();
                str=String.valueOf(val);
                values.addElement(str);
                break;
            default:
                break;
        }//switch
        // Join the captured value(s), each followed by a tab.
        for (int i=0; i<values.size(); i++) {
            actionParmValue+=values.elementAt(i);
            actionParmValue+="\t";
        }//for
        System.out.println("<<<getCapturedValues(): actionParmValue="+actionParmValue);
        return(actionParmValue);
    }//getCapturedValues

    /**
     *  Prints the object data to System.out.
     */
    public void print(){
        System.out.println("\t\tParm label    "+index+" = "+getLabel());
        System.out.println("\t\tParm sublabel "+index+" = "+getSubLabel());
    }//print

    /**
     *  Returns the trace representation of our value.
     *  <p>Meant to be overridden by derived classes.
     */
    public String traceValue(){
        return "?";
    }//traceValue

    /**
     * Returns a one line representation of our value.
     */
    public String traceString(){
        String str=
              "Parm "+index+" label= " + getLabel()
            + " value=" + traceValue()
            ;
        return(str);
    }//traceString

/* ---------------------------------------------------------------------------
 * Support for Acessibility.
 * ------------------------------------------------------------------------ */
/*---------------------------------------------------------------------------
 * getAccessibleName/getAccessibleDescription entry point methods. These method
 * are local to the locale of the default locale of the JVM.
 * ---------------------------------------------------------------------------
 */
    /***
     *  Returns the nls label of this object as its accessibility name.
     */
    public String getAccessibleName(){
         Locale loc=Locale.getDefault();
         return(getLabel(loc));
    }//getAccessibleName

    /***
     *  Returns the nls label of this object as its accessibility description.
     */
    public String getAccessibleDescription(){
         Locale loc=Locale.getDefault();
         return(getLabel(loc));
    }//getAccessibleDescription

/*---------------------------------------------------------------------------
 * getAccessibleLabel/getAccessibleSubLabel entry point methods. These method
 * are local to the locale of the GUI.
 * ---------------------------------------------------------------------------
 */
    public String getAccessibleName(Locale loc){
         // Falls back to the plain label when the accessible lookup gives null.
         String accessName=getAccessibleLabel(loc);

         if(accessName==null) {
             return(getLabel(loc));
         }//if
         return(accessName);
    }//getAccessibleName

    public String getAccessibleDescription(Locale loc){
         String accessDescription=getAccessibleLabelDescription(loc);

         if(accessDescription==null) {
             return(getLabel(loc));
         }//if
         return(accessDescription);
    }//getAccessibleDescription

    public String getSubLabelAccessibleName(Locale loc){
         String accessName=getAccessibleSubLabel(loc);

         if(accessName==null) {
             return(getSubLabel(loc));
         }//if
         return(accessName);
    }//getSubLabelAccessibleName

    public String getSubLabelAccessibleDescription(Locale loc){
         String accessDescription=getAccessibleSubLabelDescription(loc);

         if(accessDescription==null) {
             return(getSubLabel(loc));
         }//if
         return(accessDescription);
    }//getSubLabelAccessibleDescription

    /**
     *  Returns the nls accessibility name of this object.
     */
    public String getAccessibleLabel(Locale locale) {
        // Without a bundle, or when the key is missing, the returned name is this key itself, e.g.
        // "Level.accessible.name", never null.
        String nlsLabel=getLabel()+".accessible.name"; // the default
        String bundleName=getLabelBundle();

        if (bundleName != null) {
             try {
                  MultiLocaleBundle bundle =
                         MultiLocaleBundle.getSharedBundle(bundleName);

                  try {
                         nlsLabel=bundle.getString(locale, nlsLabel);
                  } catch(MissingResourceException mre) {
                      String err="TWGActionParm:getAccessibleLabel:Accessibility support:String keyword "+nlsLabel+" was not found in "+bundleName;
                      TWGRas.error(128L,err);
                      TWGRas.error(128L,"*************************************"+locale.toString());
                  }//catch
             } catch(MissingResourceException mre) {
                 String err="Bundle "+bundleName+" was not found " ;
                 TWGRas.debug(128L,err);
             }//catch
        }//if
        return nlsLabel;
    }//getAccessibleLabel

    /**
     *  Returns the nls accessibility sublabel.
     */
    public String getAccessibleSubLabel(Locale locale) {
        // When the sublabel is null the key becomes "null.accessible.name".
        String nlsLabel=getSubLabel()+".accessible.name";
        String bundleName=getSubLabelBundle();

        if (bundleName != null)
            try {
                MultiLocaleBundle bundle =
                        MultiLocaleBundle.getSharedBundle(bundleName);

                try {
                    nlsLabel=bundle.getString(locale, nlsLabel);
                } catch(MissingResourceException mre) {
                    String err="TWGActionParm:getAccessibleSubLabel:Accessibility support:String keyword "+nlsLabel+" was not found in "+bundleName;
                    TWGRas.error(128L,err);
                }//catch
            } catch(MissingResourceException mre) {
              String err="Bundle "+bundleName+" was not found ";
              TWGRas.debug(128L,err);
            }//catch
        return nlsLabel;
    }//getAccessibleSubLabel

    /**
     *  Returns the nls accessibility description of this object.
     */
    public String getAccessibleLabelDescription(Locale locale) {
        // The key suffix ".accessible.description" is joined to the raw label, not the localized
        // one.
        String nlsLabel=getLabel()+".accessible.description";
        String bundleName=getLabelBundle();

        if (bundleName != null)
             try {
                  MultiLocaleBundle bundle =
                         MultiLocaleBundle.getSharedBundle(bundleName);
                  try {
                         nlsLabel=bundle.getString(locale,nlsLabel);
                     } catch(MissingResourceException mre) {
                         String err = "TWGActionParm:getAccessibleLabelDescription:Accessibility support:String keyword "+nlsLabel+" was not found in "+bundleName;
                         TWGRas.error(128L,err);
                         TWGRas.error(128L,"*************************************"+locale.toString());
                     }//catch
             } catch(MissingResourceException mre) {
             String err="Bundle "+bundleName+" was not found ";
             TWGRas.debug(128L,err);
            }//catch
        return nlsLabel;
    }//getAccessibleLabelDescription

    /**
     *  Returns the nls accessibility description of the sublabel.
     */
    public String getAccessibleSubLabelDescription(Locale locale) {
        // Like getAccessibleSubLabel, the key string is returned as is when the lookup fails.
        String nlsLabel=getSubLabel()+".accessible.description";
        String bundleName=getSubLabelBundle();

        if (bundleName != null)
            try {
                MultiLocaleBundle bundle =
                        MultiLocaleBundle.getSharedBundle(bundleName);
                try {
                    nlsLabel=bundle.getString(locale, nlsLabel);
                } catch(MissingResourceException mre) {
                    String err="TWGActionParm:getAccessibleSubLabelDescription:Accessibility support:String keyword "+nlsLabel+" was not found in "+bundleName;
                    TWGRas.error(128L,err);
                }//catch
            } catch(MissingResourceException mre) {
              String err="Bundle "+bundleName+" was not found ";
              TWGRas.debug(128L,err);
            }//catch
        return nlsLabel;
    }//getAccessibleSubLabelDescription
}//TWGActionParm
