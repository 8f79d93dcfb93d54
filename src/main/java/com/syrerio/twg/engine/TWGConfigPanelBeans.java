/*
 * Keeps a named set of configuration tabs and panel bean class names, registered in a static table
 * under its instance ID and persisted as one byte record in a TWGPersistentObjectDictionary. The
 * same data goes to consoles as a shadow record, whose tab labels are localized through an
 * optional resource bundle. Creation checks the ID, saves, registers and then stamps a shadow
 * version; restoreData registers and stamps the same way. Each setter that changes what the shadow
 * record shows takes a new shadow version and marks the object for saving.
 */
package com.syrerio.twg.engine;

import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.MultiLocaleBundle;

import java.util.Hashtable;
import java.util.Locale;
import java.util.MissingResourceException;

public class TWGConfigPanelBeans extends TWGPersistentObject
  implements TWGShadowedObject{
    
    private final static String CLASSNAME = "com.syrerio.twg.engine.TWGConfigPanelBeans";
    private final static String SHADOWCLASS = "com.syrerio.twg.engine.TWGConConfigPanelBeans";

    private String instance_id;
    private int sort_weight;
    private String nls_bundle_name;
    private String[] tab_labels;
    private String[] panel_bean_classes;
    private long state_version;

    /**
     * Maps each instance ID to its live bean set; the creating constructor and restoreData add
     * entries, and Delete removes them.
     */
    private static Hashtable all_panel_beans = new Hashtable();


    /**
     * Saved record layout: a 0x20-byte header of eight 4-byte slots, then the strings packed one
     * after another. String slots hold absolute offsets into the buffer, and count slots hold
     * element counts.
     */
    private final static int PREC_HDRLEN_OFF        = 0x00;
    private final static int PREC_OFFINSTID_OFF     = 0x04;
    private final static int PREC_SORTWEIGHT_OFF    = 0x08;
    private final static int PREC_OFFNLSBUND_OFF    = 0x0C;
    private final static int PREC_OFFTABLBLS_OFF    = 0x10;
    private final static int PREC_NUMTABLBLS_OFF    = 0x14;
    private final static int PREC_OFFBEANNAMES_OFF  = 0x18;
    private final static int PREC_NUMBEANNAMES_OFF  = 0x1C;
    private final static int PREC_HDRLEN = 0x20;
    
    /**
     * Shadow record layout: a 0x18-byte header of six slots, holding no instance ID or bundle
     * name, followed by the localized labels and then the bean class names.
     */
    private final static int SREC_HDRLEN_OFF        = 0x00;
    private final static int SREC_SORTWEIGHT_OFF    = 0x04;
    private final static int SREC_OFFTABLBLS_OFF    = 0x08;
    private final static int SREC_NUMTABLBLS_OFF    = 0x0C;
    private final static int SREC_OFFBEANNAMES_OFF  = 0x10;
    private final static int SREC_NUMBEANNAMES_OFF  = 0x14;
    private final static int SREC_HDRLEN = 0x18;

    /**
     * Bit in the sort weight that marks the bean set as preferred
     * discovery panel.
     */
    public final static int DISCOVERY_CFG_BEAN	= 0x80000000;
    
    public TWGConfigPanelBeans(String inst_id, int sort_wt,
			       String nls_bndl, String[] tab_lbls,
			       String[] panel_beans)
	     throws TWGPersistentObjectSaveException {
	this(inst_id, sort_wt, nls_bndl, tab_lbls, panel_beans, false);
    }

    public TWGConfigPanelBeans(String inst_id, int sort_wt,
			       String nls_bndl, String[] tab_lbls,
			       String[] panel_beans, boolean disc_pref)
	     throws TWGPersistentObjectSaveException {
	// The ID check runs before any field is set, so a duplicate leaves nothing registered.
	if (all_panel_beans.containsKey(inst_id)) {
	    throw new TWGPersistentObjectSaveException("Duplicate ID error");
	}

	instance_id = inst_id;
	sort_weight = sort_wt;
	// Example: sort_wt 10 with disc_pref true stores 0x8000000A, a negative int whose low bits
	// still carry the weight.
	if (disc_pref) {
	    sort_weight |= DISCOVERY_CFG_BEAN;
	}
	nls_bundle_name = nls_bndl;
	// Both arrays are copied, so later changes to the caller's arrays do not reach the saved or
	// shadowed data.
	tab_labels = new String[tab_lbls.length];
	System.arraycopy(tab_lbls, 0, tab_labels, 0, tab_lbls.length);
	panel_bean_classes = new String[panel_beans.length];
	System.arraycopy(panel_beans, 0, panel_bean_classes, 0,
			 panel_beans.length);
	// Saving comes before registration, so if save throws, the object is never put in the table.
	save();
	all_panel_beans.put(inst_id, this);
	UpdateShadowVersion();
    }

    /**
     * Leaves every field empty, to be filled in by restoreData.
     */
    public TWGConfigPanelBeans() {
	instance_id = null;
	sort_weight = 0;
	nls_bundle_name = null;
	tab_labels = null;
	panel_bean_classes = null;
    }

    /**
     * The table entry goes first, so lookups stop finding the object before super.Delete runs.
     */
    public void Delete() {
	all_panel_beans.remove(instance_id);
	super.Delete();
    }

    public static  TWGConfigPanelBeans getConfigPanelBeans(String inst_id) {
	TWGConfigPanelBeans beans = (TWGConfigPanelBeans) 
	  all_panel_beans.get(inst_id);
	return beans;
    }

    protected void saveData(TWGPersistentObjectDictionary dictionary)
                throws TWGPersistentObjectSaveException {
	super.saveData(dictionary);

	// The buffer size is summed first so the buffer fits exactly; these sums must cover exactly
	// the strings the writing pass below stores.
	int len = PREC_HDRLEN;
	len += IntelByteBuffer.GetCompUnicodeLength(instance_id);
	if (nls_bundle_name != null) {
	    len += IntelByteBuffer.GetCompUnicodeLength(nls_bundle_name);
	}

	for (int i  = 0; i < tab_labels.length; i++) {
	    len += IntelByteBuffer.GetCompUnicodeLength(tab_labels[i]);
	}

	for(int i = 0; i < panel_bean_classes.length; i++) {
	    len += IntelByteBuffer.GetCompUnicodeLength(panel_bean_classes[i]);
	}

	byte[] buf = new byte[len];
	int off = PREC_HDRLEN;
	// WriteLONG takes the value before the offset, so this call puts 0x20 into slot 0.
	IntelByteBuffer.WriteLONG(buf, PREC_HDRLEN, PREC_HDRLEN_OFF);
	
	// Example: the instance ID starts at 0x20, right after the header. Each WriteCompUnicode
	// returns the offset just past what it wrote, and that offset is where the next string starts.
	IntelByteBuffer.WriteLONG(buf, off, PREC_OFFINSTID_OFF);
	off = IntelByteBuffer.WriteCompUnicode(buf, instance_id, off);
	
	IntelByteBuffer.WriteLONG(buf, sort_weight, PREC_SORTWEIGHT_OFF);

	if (nls_bundle_name != null) {
	    IntelByteBuffer.WriteLONG(buf, off, PREC_OFFNLSBUND_OFF);
	    off = IntelByteBuffer.WriteCompUnicode(buf, nls_bundle_name, off);
	} else {
	    // Zero marks a missing bundle name; no string can start at 0 because the header occupies
	    // it, and restoreData maps 0 back to null.
	    IntelByteBuffer.WriteLONG(buf, 0, PREC_OFFNLSBUND_OFF);
	}

	IntelByteBuffer.WriteLONG(buf, off, PREC_OFFTABLBLS_OFF);
	IntelByteBuffer.WriteLONG(buf, tab_labels.length, PREC_NUMTABLBLS_OFF);

	for (int i  = 0; i < tab_labels.length; i++) {
	    off = IntelByteBuffer.WriteCompUnicode(buf, tab_labels[i], off);
	}

	IntelByteBuffer.WriteLONG(buf, off, PREC_OFFBEANNAMES_OFF);
	IntelByteBuffer.WriteLONG(buf, panel_bean_classes.length, 
				  PREC_NUMBEANNAMES_OFF);
	for(int i = 0; i < panel_bean_classes.length; i++) {
	    off = IntelByteBuffer.WriteCompUnicode(buf, panel_bean_classes[i],
						   off);
	}
	
	dictionary.put(CLASSNAME, buf);
    }

    protected void restoreData(TWGPersistentObjectDictionary dictionary, 
		               boolean resolveObjectReferences)
                 throws TWGPersistentObjectRestoreException {
        super.restoreData(dictionary, resolveObjectReferences);

        // Only the pass without reference resolution reads the record; the resolving pass does
        // nothing here beyond the superclass call.
        if (!resolveObjectReferences) {

            byte[] buf = dictionary.get(CLASSNAME);
            if (buf == null) {
                throw new TWGPersistentObjectRestoreException("no data");
            }
            int off = IntelByteBuffer.ReadLONG(buf, PREC_OFFINSTID_OFF);
	    instance_id = IntelByteBuffer.ReadCompUnicode(buf, off);
	    sort_weight = IntelByteBuffer.ReadLONG(buf, PREC_SORTWEIGHT_OFF);
	    off = IntelByteBuffer.ReadLONG(buf, PREC_OFFNLSBUND_OFF);
	    if (off > 0) {
		nls_bundle_name = IntelByteBuffer.ReadCompUnicode(buf, off);
	    } else {
		nls_bundle_name = null;
	    }
	    off = IntelByteBuffer.ReadLONG(buf, PREC_OFFTABLBLS_OFF);
	    int cnt = IntelByteBuffer.ReadLONG(buf, PREC_NUMTABLBLS_OFF);
	    tab_labels = new String[cnt];
	    // Strings in a list sit back to back, so after each read SkipCompUnicode gives the start
	    // of the next; only the first offset comes from the header.
	    for (int i = 0; i < cnt; i++) {
		tab_labels[i] = IntelByteBuffer.ReadCompUnicode(buf, off);
		off = IntelByteBuffer.SkipCompUnicode(buf, off);
	    }
	    off = IntelByteBuffer.ReadLONG(buf, PREC_OFFBEANNAMES_OFF);
	    cnt = IntelByteBuffer.ReadLONG(buf, PREC_NUMBEANNAMES_OFF);
	    panel_bean_classes = new String[cnt];
	    for (int i = 0; i < cnt; i++) {
		panel_bean_classes[i] = 
		  IntelByteBuffer.ReadCompUnicode(buf, off);
		off = IntelByteBuffer.SkipCompUnicode(buf, off);
	    }
	    // Registering replaces any entry already held under this ID.
	    all_panel_beans.put(instance_id, this);
	    UpdateShadowVersion();
        }
    }

    public void UpdateShadowVersion() {
	// Each change takes a fresh number from TWGActiveConsole, and GetShadowVersion reports that
	// number until the next change.
	state_version = TWGActiveConsole.nextShadowVersion();
    }

    public long GetShadowVersion() {
	return state_version;
    }

    public String GetConShadowClass() {
	return SHADOWCLASS;
    }

    public byte[] GetShadowRecord(Locale locale) {
	// Labels are resolved for the locale before sizing, because a translated label's encoded
	// length can differ from the stored key's.
	String[] tabs = new String[tab_labels.length];
	int len = SREC_HDRLEN;
	for(int i = 0; i < tab_labels.length; i++) {
	    tabs[i] = getTabLabel(i, locale);
	    len += IntelByteBuffer.GetCompUnicodeLength(tabs[i]);
	}

	for(int i = 0; i < panel_bean_classes.length; i++) {
	    len += IntelByteBuffer.GetCompUnicodeLength(panel_bean_classes[i]);
	}

	byte[] buf = new byte[len];
	int off = SREC_HDRLEN;
	IntelByteBuffer.WriteLONG(buf, SREC_HDRLEN, SREC_HDRLEN_OFF);
	IntelByteBuffer.WriteLONG(buf, sort_weight, SREC_SORTWEIGHT_OFF);
	IntelByteBuffer.WriteLONG(buf, off, SREC_OFFTABLBLS_OFF);
	IntelByteBuffer.WriteLONG(buf, tab_labels.length, SREC_NUMTABLBLS_OFF);
	for(int i = 0; i < tab_labels.length; i++) {
	    off = IntelByteBuffer.WriteCompUnicode(buf, tabs[i], off);
	}

	IntelByteBuffer.WriteLONG(buf, off, SREC_OFFBEANNAMES_OFF);
	IntelByteBuffer.WriteLONG(buf, panel_bean_classes.length, 
				  SREC_NUMBEANNAMES_OFF);
	for(int i = 0; i < panel_bean_classes.length; i++) {
	    off = IntelByteBuffer.WriteCompUnicode(buf, panel_bean_classes[i], off);
	}

	return buf;
    }

    /**
     * Returns the label translated through the bundle when a bundle is named and holds the key. It
     * returns the stored label when there is no bundle or the lookup throws
     * MissingResourceException, and null for an index out of range.
     */
    public String getTabLabel(int index, Locale loc) {
	if (index >= 0 && index < tab_labels.length) {
	    if (nls_bundle_name != null) {
		try {
		    MultiLocaleBundle mlb = 
		      MultiLocaleBundle.getSharedBundle(nls_bundle_name);
		    return mlb.getString(loc, tab_labels[index]);
		} catch (MissingResourceException mrx) {
		    // ignore
		}
	    }

	    return tab_labels[index];
	} else {
	    return null;
	}
    }

    public void setTabsAndBeans(String[] tab_lbls, String[] bean_names) {
	tab_labels = new String[tab_lbls.length];
	System.arraycopy(tab_lbls, 0, tab_labels, 0, tab_lbls.length);
	panel_bean_classes = new String[bean_names.length];
	System.arraycopy(bean_names, 0, panel_bean_classes, 0,
			 bean_names.length);
	UpdateShadowVersion();
	setSaveRequired();
    }

    public void setNLSBundle(String bndl) {
	// The comparison handles null: only a real change, including to or from null, bumps the
	// version and marks a save.
	if (nls_bundle_name == null ? bndl != null : !nls_bundle_name.equals(bndl)) {
	    nls_bundle_name = bndl;
	    UpdateShadowVersion();
	    setSaveRequired();
	}
    }

    public void setDiscoveryPanelPreferred(boolean disc_pref) {
	// Each branch acts only when the bit actually changes, so setting the current state again
	// leaves the version and the save flag untouched.
	if (disc_pref && (sort_weight & DISCOVERY_CFG_BEAN) == 0) {
	    sort_weight |= DISCOVERY_CFG_BEAN;
	    UpdateShadowVersion();
	    setSaveRequired();
	} else if (!disc_pref && (sort_weight & DISCOVERY_CFG_BEAN) != 0) {
	    sort_weight &= ~DISCOVERY_CFG_BEAN;
	    UpdateShadowVersion();
	    setSaveRequired();
	}	
    }

    public int getTabCount() {
	return tab_labels.length;
    }

    /**
     * An out-of-range index gives null rather than an exception, as in getTabLabel.
     */
    public String getPanelBean(int index) {
	if (index >= 0 && index < panel_bean_classes.length) {
	    return panel_bean_classes[index];
	} else {
	    return null;
	}
    }
}
