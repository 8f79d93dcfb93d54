/*
 * Holds six optional strings that describe a managed object type and moves them to and from a
 * binary record in an IntelByteBuffer. The record is a 32-byte header of eight 4-byte values
 * (overall length, header length, then one offset per string), followed by the strings in the same
 * fixed order. sizeOfEventManageProperties computes the length that toIntelByteBuffer allocates
 * and that writeIntelByteBuffer writes, and readEventManageProperties parses the same layout. The
 * plain title getters return raw keys, while the Locale variants resolve the keys through the
 * named bundle.
 */
package com.syrerio.twg.alertmgr;

import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.MultiLocaleBundle;

import java.util.Locale;
import java.util.MissingResourceException;

/**
 * This class describes the properties of a managed object.
 * 
 */
public class TWGEventManageProperties {
    private String className;
    private String guiClassName;
    private String iconName;
    private String bundleName;
    private String titleKey;
    private String guiTitleKey;

    public TWGEventManageProperties(String className, String guiClassName, String iconName, String bundleName,
	    String titleKey, String guiTitleKey) {
	this.className = className;
	this.guiClassName = guiClassName;

	this.iconName = iconName;
	this.bundleName = bundleName;
	this.titleKey = titleKey;
	this.guiTitleKey = guiTitleKey;
    }

    public TWGEventManageProperties(TWGEventManageProperties prop) {
	this.className = prop.getClassName();
	this.guiClassName = prop.getGuiClassName();

	this.iconName = prop.getIconName();
	this.bundleName = prop.getBundleName();
	this.titleKey = prop.getTitleKey();
	this.guiTitleKey = prop.getGuiTitleKey();
    }

    /**
     * Reads at the buffer's current offset and then moves that offset past the record, so
     * consecutive records can be read in sequence.
     */
    public TWGEventManageProperties(IntelByteBuffer buf) {
	int newOff = readEventManageProperties(buf, buf.GetOffset());
	buf.SetOffset(newOff);
    }

    /**
     * Leaves the buffer's offset unchanged.
     */
    public TWGEventManageProperties(IntelByteBuffer buf, int off) {
	readEventManageProperties(buf, off);
    }

    public int readEventManageProperties(IntelByteBuffer buf, int off) {
	int savedStart = buf.GetStart();
	int savedOffset = buf.GetOffset();
	// The buffer is rebased on the record's start so the stored offsets, which count from the
	// record start, can be used directly; start and offset are restored before returning.
	buf.SetStart(savedStart + off);
	buf.SetOffset(0);

	int overallLen = buf.ReadLONG();
	// The stored header length is skipped; reading assumes the fixed eight-field header.
	buf.ReadLONG(); // headerLength
	int offClassName = buf.ReadLONG();
	int offGuiClassName = buf.ReadLONG();
	int offIconName = buf.ReadLONG();
	int offBundleName = buf.ReadLONG();
	int offTitleKey = buf.ReadLONG();
	int offGuiTitleKey = buf.ReadLONG();

	// An offset of zero marks a string written as null, and that field then keeps its current
	// value, which is null for an instance built from a buffer.
	if (offClassName > 0)
	    className = buf.ReadCompUnicode(offClassName);
	if (offGuiClassName > 0)
	    guiClassName = buf.ReadCompUnicode(offGuiClassName);
	if (offIconName > 0)
	    iconName = buf.ReadCompUnicode(offIconName);
	if (offBundleName > 0)
	    bundleName = buf.ReadCompUnicode(offBundleName);
	if (offTitleKey > 0)
	    titleKey = buf.ReadCompUnicode(offTitleKey);
	if (offGuiTitleKey > 0)
	    guiTitleKey = buf.ReadCompUnicode(offGuiTitleKey);
	
	buf.SetStart(savedStart);
	buf.SetOffset(savedOffset);

	// Returns the position just past this record, on the same base as off, using the length stored
	// in the record itself.
	return off + overallLen;
    }

    public static int sizeOfHeader() {
	// eight 4-byte header fields
	return 32;
    }

    /**
     * Adds the encoded length of each non-null string to the header size, matching exactly what
     * writeIntelByteBuffer emits.
     */
    public int sizeOfEventManageProperties() {
	int cnt = sizeOfHeader();

	if (className != null)
	    cnt += IntelByteBuffer.GetCompUnicodeLength(className);

	if (guiClassName != null)
	    cnt += IntelByteBuffer.GetCompUnicodeLength(guiClassName);

	if (iconName != null)
	    cnt += IntelByteBuffer.GetCompUnicodeLength(iconName);

	if (bundleName != null)
	    cnt += IntelByteBuffer.GetCompUnicodeLength(bundleName);

	if (titleKey != null)
	    cnt += IntelByteBuffer.GetCompUnicodeLength(titleKey);

	if (guiTitleKey != null)
	    cnt += IntelByteBuffer.GetCompUnicodeLength(guiTitleKey);

	return cnt;
    }

    public IntelByteBuffer toIntelByteBuffer() {
	IntelByteBuffer buf = new IntelByteBuffer(sizeOfEventManageProperties());
	writeIntelByteBuffer(buf);
	return buf;
    }

    public int writeIntelByteBuffer(IntelByteBuffer buf) {
	int newOff = writeIntelByteBuffer(buf, buf.GetOffset());
	buf.SetOffset(newOff);
	return newOff;
    }

    /**
     * Writes at off relative to the buffer's start without moving its offset; the overload above
     * calls this and then advances the offset.
     */
    public int writeIntelByteBuffer(IntelByteBuffer buf, int off) {
	int savedStart = buf.GetStart();
	int savedOffset = buf.GetOffset();
	buf.SetStart(savedStart + off);
	buf.SetOffset(0);

	int overallLen = sizeOfEventManageProperties();
	int headerLen = sizeOfHeader();

	// to avoid calculating the individual string lengths twice,
	// as we write out the data, we'll make a record of where
	// each item will go in the area after the header
	int appendOff = headerLen; // any dynamic items are put after the header

	buf.WriteLONG(overallLen);
	buf.WriteLONG(headerLen);

	// Each present string gets the current append position as its offset and is written there, and
	// WriteCompUnicode returns the next free position; if className encodes to n bytes it sits at
	// 32 and guiClassName at 32 + n.
	if (className != null) {
	    buf.WriteLONG(appendOff);
	    appendOff = buf.WriteCompUnicode(className, appendOff);
	} else {
	    // Zero stands for a null string, which the reader skips.
	    buf.WriteLONG(0);
	}

	if (guiClassName != null) {
	    buf.WriteLONG(appendOff);
	    appendOff = buf.WriteCompUnicode(guiClassName, appendOff);
	} else {
	    buf.WriteLONG(0);
	}

	if (iconName != null) {
	    buf.WriteLONG(appendOff);
	    appendOff = buf.WriteCompUnicode(iconName, appendOff);
	} else {
	    buf.WriteLONG(0);
	}

	if (bundleName != null) {
	    buf.WriteLONG(appendOff);
	    appendOff = buf.WriteCompUnicode(bundleName, appendOff);
	} else {
	    buf.WriteLONG(0);
	}

	if (titleKey != null) {
	    buf.WriteLONG(appendOff);
	    appendOff = buf.WriteCompUnicode(titleKey, appendOff);
	} else {
	    buf.WriteLONG(0);
	}

	if (guiTitleKey != null) {
	    buf.WriteLONG(appendOff);
	    appendOff = buf.WriteCompUnicode(guiTitleKey, appendOff);
	} else {
	    buf.WriteLONG(0);
	}
	
	buf.SetStart(savedStart);
	buf.SetOffset(savedOffset);

	return off + overallLen;
    }

    public String getClassName() {
	return className;
    }

    public String getGuiClassName() {
	return guiClassName;
    }

    public String getIconName() {
	return iconName;
    }
  
    public String getBundleName() {
	return bundleName;
    }
  
    public void setBundleName(String bundleName) {
	this.bundleName = bundleName;
    }
  
    public String getTitleKey() {
	return titleKey;
    }

    /**
     * Returns the raw key, not a localized title.
     */
    public String getTitle() {
	return titleKey;
    }

    public String getTitle(Locale l) {
	return getTitle(titleKey, l);
    }

    public void setTitle(String title) {
	this.titleKey = title;
    }
  
    public String getGuiTitleKey() {
	return guiTitleKey;
    }

    public String getGuiTitle() {
	return guiTitleKey;
    }

    public String getGuiTitle(Locale l) {
	return getTitle(guiTitleKey, l);
    }

    public void setGuiTitle(String title) {
	this.guiTitleKey = title;
    }
  
    /**
     * Looks the key up in the bundle for the locale; a missing bundle or key is reported on
     * standard output and the key itself is returned, as it also is when no bundle name is set.
     */
    private String getTitle(String key, Locale locale) {
	String str = null;
	if (bundleName != null) {
	    try {
		MultiLocaleBundle bundle = MultiLocaleBundle.getSharedBundle(bundleName);
		try {
		    str = bundle.getString(locale, key);
		} catch (MissingResourceException e) {
		    System.out.println("String keyword "+key+" was not found in "+bundleName);
		}
	    } catch (MissingResourceException e) {
		System.out.println("Bundle "+bundleName+" was not found");
	    }
	}
	if (str == null)
	    str = key;
	return str;
    }

    /**
     * Titles are resolved for the default locale.
     */
    public void print() {
	System.out.println("\tClass name         = " + className);
	System.out.println("\tGUI class name     = " + guiClassName);
	System.out.println("\tIcon name          = " + iconName);
	System.out.println("\tLabel bundle       = " + bundleName);
	System.out.println("\tTitle              = " + getTitle(Locale.getDefault()));
	System.out.println("\tGUI title          = " + getGuiTitle(Locale.getDefault()));
    }
}
