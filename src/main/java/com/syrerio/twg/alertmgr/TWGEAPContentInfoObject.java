/*
 * Describes an event action plan as a content info object, built either from a name alone or from
 * a plan store whose name, bundle, key, unique id and update stamp it copies. Extended,
 * distributed, read-only and installed are kept as bits in the inherited state word. The shadow
 * record is the parent's record followed by the 8-byte plan key. cioConstructed stays false until
 * a constructor finishes, so any earlier UpdateShadowVersion call does nothing.
 */
package com.syrerio.twg.alertmgr;

import com.syrerio.twg.engine.GlobalUniqueID;
import com.syrerio.twg.engine.InvalidObjectIDException;
import com.syrerio.twg.engine.TWGContentInfoObject;
import com.syrerio.twg.engine.TWGImageSet;
import com.syrerio.twg.engine.TWGPersistentObjectSaveException;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.LongValueSet;

import java.util.Locale;

/**
 * <p>Title: TWGEAPContentInfoObject</p>
 * <p>Description: EAP Content Info Object</p>
 */

public final class TWGEAPContentInfoObject extends TWGContentInfoObject {

	private static final String SHADOWCLASS =
			"com.syrerio.twg.alertmgr.TWGConEAPContentInfoObject";

	// Possible Flag Values
	public static final short FLAGS_EXTENDED_PLAN      = 0x0001;
	public static final short FLAGS_DISTRIBUTED_PLAN   = 0x0002;
	public static final short FLAGS_READ_ONLY_PLAN     = 0x0004;
	public static final short FLAGS_INSTALLED_DEAP     = 0x0008;

	public TWGEAPContentInfoObject(long bean_id, LongValueSet oids, String name)
		throws InvalidObjectIDException {
		// This constructor takes no plan: key stays 0, unique id stays null and no image set is
		// assigned.
		super(name, eventMgrBundle, bean_id, oids, true);
		cioConstructed = true;
		UpdateShadowVersion();
	}

	public TWGEAPContentInfoObject(long bean_id, LongValueSet oids,
		TWGEventActionPlanStore plan, boolean extended)
		throws InvalidObjectIDException {
		this(bean_id, oids, plan, extended, false);
	}

	public TWGEAPContentInfoObject(long bean_id, LongValueSet oids,
		TWGEventActionPlanStore plan, boolean extended, boolean installed)
		throws InvalidObjectIDException {
		// Flags are set from the plan before any image is chosen.
		super(plan.getName(), plan.getBundleName(), bean_id, oids, false);
		setExtended(extended);
		setReadOnly(plan.isReadOnly());
		setDistributed(plan.isDistributed());
		setInstalled(installed);

		key = plan.getKey();
		guid = plan.getUniqueId();
		updateStamp = plan.getUpdateStamp();

		String[] imgFiles;
		// Distributed plans use the DEAP images (the installed and uninstalled lists name the same
		// files); other plans use the extended or the plain EAP images.
		if(plan.isDistributed()) {
			if(installed)
			    imgFiles = DEF_INSTALLED_DEAP_IMGS;
			else
				imgFiles = DEF_UNINSTALLED_DEAP_IMGS;
		}
		else {
			if(extended)
			    imgFiles = DEF_EXT_EAP_IMGS;
			else
				imgFiles = DEF_EAP_IMGS;
		}
		// An image set with no bundle is given nls_bundle_name and saved before its id is used. If
		// the save throws, the exception is swallowed, no image set is assigned, cioConstructed
		// stays false and later shadow updates do nothing.
		try {
			TWGImageSet imgset = TWGImageSet.FindImageSet(imgFiles, nls_bundle_name);
			String rb = imgset.getResourceBundle();
			if(rb == null) {
				imgset.setResourceBundle(nls_bundle_name);
				imgset.save();
			}
			setImageSet(imgset.PersistID());
			cioConstructed = true;
			UpdateShadowVersion();
		}
		catch (TWGPersistentObjectSaveException tposx) {}
	}

	@Override
	public void UpdateShadowVersion() {
		if(cioConstructed)
			super.UpdateShadowVersion();
	}

	@Override
	public String GetConShadowClass() {
		return SHADOWCLASS;
	}

	@Override
	public byte[] GetShadowRecord(java.util.Locale locale) {
		// The parent's bytes come first and the key's 8 bytes go at the end, at offset
		// superbuf.length.
		byte[] superbuf = super.GetShadowRecord(locale);

		int size_of_long64 = 8;
		byte[] buf = new byte[superbuf.length + size_of_long64];

		// copy from super-class
		System.arraycopy(superbuf, 0, buf, 0, superbuf.length);

		// Append to buf: 64 bit plan key
		int off = superbuf.length;
		IntelByteBuffer.WriteLong64(buf, key, off);

		return buf;
	}

	// access methods
	public long getKey() {
		return key;
	}

	public GlobalUniqueID getUniqueId() {
		return guid;
	}

	public long getUpdateStamp() {
		return updateStamp;
	}

	// add object ids to the set of oids
	public void addOids(LongValueSet oids) {
		// Merges the given ids into the current set and writes the merged set back.
		LongValueSet cio_oids = getAssociatedObjectIDs();
		cio_oids.InsertSet(oids);
		setAssociatedObjectIDs(cio_oids);
	}

	// delete object ids from the set of oids
	public void deleteOids(LongValueSet oids) {
		LongValueSet cio_oids = getAssociatedObjectIDs();
		// Removes the given ids from the current set and writes the result back.
		cio_oids.DifferenceSet(oids);
		setAssociatedObjectIDs(cio_oids);
	}

	private void setExtended(boolean extended) {
		// Sets or clears a single bit and keeps the others: state 0x0005 with extended false
		// becomes 0x0004.
		int state = getState();
		if(extended)
			state |= FLAGS_EXTENDED_PLAN;
		else
			state &= ~FLAGS_EXTENDED_PLAN;
		setState(state);
	}

	public boolean isExtended() {
		return (getState() & FLAGS_EXTENDED_PLAN) == FLAGS_EXTENDED_PLAN;
	}

	private void setReadOnly(boolean readonly) {
		int state = getState();
		if(readonly)
			state |= FLAGS_READ_ONLY_PLAN;
		else
			state &= ~FLAGS_READ_ONLY_PLAN;
		setState(state);
	}

	private void setDistributed(boolean distributed) {
		int state = getState();
		if(distributed)
			state |= FLAGS_DISTRIBUTED_PLAN;
		else
			state &= ~FLAGS_DISTRIBUTED_PLAN;
		setState(state);
	}

	public boolean isDistributed() {
		return (getState() & FLAGS_DISTRIBUTED_PLAN) == FLAGS_DISTRIBUTED_PLAN;
	}

	private void setInstalled(boolean installed) {
		int state = getState();
		if(installed)
			state |= FLAGS_INSTALLED_DEAP;
		else
			state &= ~FLAGS_INSTALLED_DEAP;
		setState(state);
	}

	public boolean isInstalled() {
		return (getState() & FLAGS_INSTALLED_DEAP) == FLAGS_INSTALLED_DEAP;
	}

	// The default images for an EAP.
	private final static String[] DEF_EAP_IMGS =
		{"/com/syrerio/twg/alertmgr/images/evacpl16.gif",
		 "/com/syrerio/twg/alertmgr/images/evacpl32.gif"};

	// The default images for an extended EAP.
	private final static String[] DEF_EXT_EAP_IMGS =
		{"/com/syrerio/twg/alertmgr/images/exacpl16.gif",
		 "/com/syrerio/twg/alertmgr/images/exacpl32.gif"};

	// The default images for an installed DEAP.
	private final static String[] DEF_INSTALLED_DEAP_IMGS =
		{"/com/syrerio/twg/alertmgr/images/deap16.gif",
		 "/com/syrerio/twg/alertmgr/images/deap32.gif"};

	// The default images for an uninstalled DEAP.
	private final static String[] DEF_UNINSTALLED_DEAP_IMGS =
		{"/com/syrerio/twg/alertmgr/images/deap16.gif",
		 "/com/syrerio/twg/alertmgr/images/deap32.gif"};

	private long key;

	private GlobalUniqueID guid = null;

	private long updateStamp;

	private boolean cioConstructed = false;

	private static String eventMgrBundle = "com.syrerio.twg.alertmgr.TWGEventServerBundle";

}
