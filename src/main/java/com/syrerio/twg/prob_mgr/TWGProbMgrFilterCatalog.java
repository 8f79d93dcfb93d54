/*
 * Builds and maintains the server-side catalog of predefined problem-report filters, which it
 * reads from .PrbFlt property files and sends to the console as a packed, per-user byte record.
 * initializeDefaultFilters must run first. It loads user groups, merges the filter files from the
 * extensions and data directories, and creates or refreshes one SimpleProblemReportFilter per
 * "filter.name." entry, registering each under a "file/id" key. It then loads the known slot list
 * and creates the single catalog instance. The static tables (filter_defs, filter_ids, groups,
 * def_filters and the known-slot tables) are shared by every method. saveFilterProperties writes
 * edits back in the same property format, and catalogUpdated and updateKnownSlots bump the shadow
 * version and tell the console about the change.
 */
package com.syrerio.twg.prob_mgr;

import com.syrerio.twg.engine.DuplicateObjectIDException;
import com.syrerio.twg.engine.InvalidObjectIDException;
import com.syrerio.twg.engine.TWGActiveConsole;
import com.syrerio.twg.engine.TWGImageSet;
import com.syrerio.twg.engine.TWGManagedObjectStatusGroup;
import com.syrerio.twg.engine.TWGObject;
import com.syrerio.twg.engine.TWGPersistentObjectSaveException;
import com.syrerio.twg.engine.TWGShadowedObject;
import com.syrerio.twg.engine.TWGUser;
import com.syrerio.twg.engine.TWGUserSpecShadow;
import com.syrerio.twg.libs.CommentedProperties;
import com.syrerio.twg.libs.DataValue;
import com.syrerio.twg.libs.HashTbl;
import com.syrerio.twg.libs.IntValueSet;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.MultiLocaleBundle;
import com.syrerio.twg.libs.StringValueSet;
import com.syrerio.twg.libs.TWGEnvironment;
import com.syrerio.twg.libs.TWGNLSString;
import com.syrerio.twg.libs.Vect;
import com.syrerio.twg.log.TWGOutput;
import com.syrerio.twg.log.TWGRas;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.Properties;

/**  Catalog of the available problem filters, shadowed to the console per user. */
public class TWGProbMgrFilterCatalog extends TWGObject
	implements TWGShadowedObject, TWGProbMgrFilterCatalogConstants, TWGUserSpecShadow
{
	/**
	 * Resource bundle for the status group and status definition labels and hovers.
	 */
	private static final String NLSBUNDLE = "com.syrerio.twg.prob_mgr.ProbMgrNLS";

	/**
	 * Maps a filter file base name (the file name without ".PrbFlt") to the CommentedProperties
	 * read from it; saveFilterProperties edits these same objects before writing them back.
	 */
	private static HashTbl def_filters = new HashTbl();

	/** most recent state of the object */
	private long state_version;

	/**
	 * The single catalog instance, created at the very end of initializeDefaultFilters; while it
	 * is null, catalogUpdated and updateKnownSlots skip console notification.
	 */
	private static TWGProbMgrFilterCatalog cat = null;

	/**
	 * Class name returned by GetConShadowClass for the console-side counterpart object.
	 */
	private static final String SHADOWCLASS = "com.syrerio.twg.prob_mgr.TWGConProbMgrFilterCatalog";

	/**
	 * Each filter's settings are keyed by prefix plus filter ID; list settings append ".0", ".1",
	 * ... (e.g. "filter.sevs.myid.0") and are read only up to the first missing index.
	 */
	private static final String FILTER_NAME_PREFIX = "filter.name.";
	private static final String FILTER_NLS_PREFIX = "filter.nls_bundle.";
	private static final String FILTER_SEV_PREFIX = "filter.sevs.";
	private static final String FILTER_STATE_PREFIX = "filter.states.";
	private static final String FILTER_OWNER_PREFIX = "filter.ownerids.";
	private static final String FILTER_SYSNAME_PREFIX = "filter.sysnames.";
	private static final String FILTER_SYSOBJID_PREFIX = "filter.sysobjids.";
	private static final String FILTER_PROBTYPE_PREFIX = "filter.probtypes.";
	private static final String FILTER_PROBEXCTYPE_PREFIX = "filter.excprobtypes.";
	private static final String FILTER_SORT_WEIGHT_PREFIX = "filter.sortweight.";
	/**
	 * Value is a space, tab or comma separated list parsed by parseStringList; entries starting
	 * with "*" name a group from groups.prop.
	 */
	private static final String FILTER_USER_ACL_PREFIX = "filter.allowed_users.";
	/**
	 * Slot constraints use "filter.slot.<id>.<slot id>.<n>", so the slot ID is everything between
	 * this prefix plus filter ID and the last dot.
	 */
	private static final String FILTER_SLOT_PREFIX = "filter.slot.";
	private static final String FILTER_SUBFILTER_PREFIX = "filter.subfilter.";
	private static final String FILTER_REQ_SUBFILTER_PREFIX = "filter.reqsubfilter.";
	private static final String FILTER_EXC_SUBFILTER_PREFIX = "filter.excsubfilter.";
	/**
	 * Escalation timeouts below are stored in minutes in the file and held in milliseconds on the
	 * filter.
	 */
	private static final String FILTER_STATUS_ID = "filter.status_id.";
	private static final String FILTER_ESC_INIT_TIMEOUT = "filter.escalation_timeout.";
	private static final String FILTER_ESC_REPEAT_TIMEOUT = "filter.escalation_repeat_timeout.";

	/**
	 * Known slots file in the data directory; each slot uses one numeric subkey n shared by its
	 * id, name, nls and isvisiblebydefault entries.
	 */
	private static final String KNOWN_SLOT_PROPFILE = "ProbMgrSlots.prop";
	private static final String KNOWN_SLOT_ID = "knownslot.id.";
	private static final String KNOWN_SLOT_NAME = "knownslot.name.";
	private static final String KNOWN_SLOT_NLS = "knownslot.nls.";
	private static final String KNOWN_SLOT_DEF_VISIBLE = "knownslot.isvisiblebydefault.";

	/**
	 * Slot ID to KnownSlotRec; replaced as a whole by loadKnownSlots and extended in place by
	 * updateKnownSlots.
	 */
	private static HashTbl known_slots = new HashTbl();
	/**
	 * Ordered slot IDs sent in the shadow record; each one must have a record in known_slots.
	 */
	private static StringValueSet known_slot_ids = new StringValueSet();
	/**
	 * Created lazily; while null, the next shadow request or slot update loads the file first.
	 */
	private static File known_slots_file = null;
	/**
	 * Modification time at the last load or save, compared with the file to detect outside edits.
	 */
	private static long known_slots_file_time = 0L;
	/**
	 * Time of the last check; the file is re-examined at most once per 60000 ms.
	 */
	private static long known_slots_last_checked = 0L;
	/**
	 * Highest numeric subkey seen in the known slots file; updateKnownSlots starts allocating new
	 * subkeys from here.
	 */
	private static int last_slot_index = 0;
	/**
	 * Raw slot properties; loadKnownSlots loads into this same object each time, so entries from
	 * earlier loads stay unless they are overwritten.
	 */
	private static CommentedProperties known_slot_props = new CommentedProperties();

	/** table of upper-case group name -> StringValueSet of member IDs */
	private static HashTbl groups = new HashTbl();

	/**
	 * The status arrays below are parallel: index i gives one definition's ID, label key, hover
	 * key, severity and 16/32 pixel image pair. The severity equals the index and matches the
	 * filter severity codes (FATAL 0 through UNKNOWN 5).
	 */
	private static String[] status_def_ids =
			new String[] {
					"fatal_status",
					"critical_status",
					"minor_status",
					"warning_status",
					"harmless_status",
					"unknown_status" };

	private static String[] status_def_labels =
			new String[] {
					"fatal_status.label",
					"critical_status.label",
					"minor_status.label",
					"warning_status.label",
					"harmless_status.label",
					"unknown_status.label" };

	private static String[] status_def_hovers =
			new String[] {
					"fatal_status.hover",
					"critical_status.hover",
					"minor_status.hover",
					"warning_status.hover",
					"harmless_status.hover",
					"unknown_status.hover" };

	private static int[] status_def_sevs =
			new int[] {
					0,
					1,
					2,
					3,
					4,
					5 };

	private static String[][] status_def_imgs =
			new String[][] {
					{ "/com/syrerio/twg/prob_mgr/images/stfatal16.gif",
							"/com/syrerio/twg/prob_mgr/images/stfatal32.gif" },
					{ "/com/syrerio/twg/prob_mgr/images/stcrit16.gif",
							"/com/syrerio/twg/prob_mgr/images/stcrit32.gif" },
					{ "/com/syrerio/twg/prob_mgr/images/stminor16.gif",
							"/com/syrerio/twg/prob_mgr/images/stminor32.gif" },
					{ "/com/syrerio/twg/prob_mgr/images/stwarn16.gif",
							"/com/syrerio/twg/prob_mgr/images/stwarn32.gif" },
					{ "/com/syrerio/twg/prob_mgr/images/stharml16.gif",
							"/com/syrerio/twg/prob_mgr/images/stharml32.gif" },
					{ "/com/syrerio/twg/prob_mgr/images/stunknw16.gif",
							"/com/syrerio/twg/prob_mgr/images/stunknw32.gif" } };

	/**
	 * Registry entry for one catalog filter. It keeps the filter's object ID rather than the
	 * object, plus a resolved upper-case user ID set in which null means every user may see the
	 * filter.
	 */
	static private class FilterDef
	{
		long oid;

		StringValueSet user_ids;

		/**
		 * Expands the ACL once, at construction: "*name" entries become the members of group NAME,
		 * unknown groups add nothing, and other entries are upper-cased. E.g. "*ops,admin" with
		 * group OPS = {A,B} gives {A,B,ADMIN}; later group changes are not picked up by this set.
		 */
		FilterDef(long obj_id)
		{
			oid = obj_id;
			SimpleProblemReportFilter flt = getFilter();
			StringValueSet ids = null;
			if (flt != null)
				ids = flt.getFilterACL();
			if (ids != null)
			{
				user_ids = new StringValueSet();
				for (int i = 0; i < ids.Length(); i++)
				{
					String s = ids.GetValue(i);
					if (s.startsWith("*"))
					{
						StringValueSet gm =
								(StringValueSet) groups.get(s.substring(1).toUpperCase());
						if (gm != null)
							user_ids.InsertSet(gm);
					}
					else
						user_ids.InsertValue(s.toUpperCase());
				}
			}
			else
				user_ids = null;
		}

		/**
		 * Looks the object up on every call and returns null if it no longer exists or is not a
		 * SimpleProblemReportFilter.
		 */
		SimpleProblemReportFilter getFilter()
		{
			TWGObject o = TWGObject.FindObject(oid);
			if ((o != null) && (o instanceof SimpleProblemReportFilter))
				return (SimpleProblemReportFilter) o;
			else
				return null;
		}
	};

	/**
	 * Slot display name (plain or NLS) and a flag word in which bit 0x1 means visible by default.
	 */
	static private class KnownSlotRec
	{
		DataValue name;

		int flags; // TODO: Create constants for bit definitions in KnownSlotRec.flags

		KnownSlotRec()
		{
		}
	}

	/**
	 * "file base name/filter ID" to FilterDef for every registered filter.
	 */
	private static HashTbl filter_defs = new HashTbl();

	/**
	 * Same keys as filter_defs, in insertion order; GetUserSpecShadowRecord walks this set, so it
	 * fixes the order in which filters are sent.
	 */
	private static StringValueSet filter_ids = new StringValueSet();

	/**
	 * Data directory with a trailing separator, set by initializeDefaultFilters;
	 * saveFilterProperties writes filter files here.
	 */
	private static String dat_dir;

	/** returns the current SimpleProblemReportFilter object for the named definition file and filter ID
	 */
	public static SimpleProblemReportFilter getFilterByFNameAndID(String fname, String fid)
	{
		// Null arguments return null, and so does a key that is not registered or whose filter
		// object is gone.
		if ((fname == null) || (fid == null))
			return null;

		FilterDef fd = (FilterDef) filter_defs.get(fname + '/' + fid);
		SimpleProblemReportFilter prf = null;
		if (fd != null)
			prf = fd.getFilter();
		return prf;
	}

	/** changes the list of allowed users/groups for the filter with the given filename-fid pair */
	static void updateACL(String flt_fname, String flt_id, StringValueSet new_acl)
	{
		// Replaces a registered filter's resolved user set, expanding "*group" entries the same
		// way FilterDef's constructor does; a null ACL makes the filter visible to every user.
		// Only the catalog entry changes, not the filter object's own ACL, and catalogUpdated then
		// notifies the console.
		if ((flt_fname == null) || (flt_id == null))
			return;

		FilterDef fd = (FilterDef) filter_defs.get(flt_fname + '/' + flt_id);

		if (fd == null)
			return;

		if (new_acl == null)
			fd.user_ids = null;
		else
		{
			fd.user_ids = new StringValueSet();
			for (int i = 0; i < new_acl.Length(); i++)
			{
				String s = new_acl.GetValue(i);
				if (s.startsWith("*"))
				{
					StringValueSet gm = (StringValueSet) groups.get(s.substring(1).toUpperCase());
					if (gm != null)
						fd.user_ids.InsertSet(gm);
				}
				else
					fd.user_ids.InsertValue(s.toUpperCase());
			}
			TWGOutput.println("updated fd.user_ids=" + fd.user_ids);
		}

		catalogUpdated();
	}

	/** This should be called during the initialization phase in the console server */
	public static void initializeDefaultFilters()
	{
		// Runs in this order: groups, filter files from the extensions directory and then the data
		// directory, filter objects, known slots, and finally the catalog instance. Any early
		// return leaves cat null.
		dat_dir =
				TWGEnvironment.getDataDirectory()
						+ File.separator;

		if (dat_dir == null)
		{
			String err = "Error: TWGEnvironment.getDataDirectory() property not found";
			TWGRas.debug(4L, err);
			TWGOutput.println(err);
			return;
		}

		// groups.prop maps "Group.<name>" keys to member lists, stored upper-case without the
		// "Group." prefix; e.g. "Group.Ops=a b" gives OPS -> {A,B}.
		File grpfile = new File(dat_dir, "groups.prop");
		if (grpfile.exists())
		{
			Properties grp_prp = new Properties();
			FileInputStream fis;
			BufferedInputStream bis;
			try
			{
				fis = new FileInputStream(grpfile);
				bis = new BufferedInputStream(fis);
				grp_prp.load(bis);
				bis.close();
				fis.close();
			}
			catch (IOException iox)
			{
				TWGRas.debug(4L, "Error loading groups.prop");
			}
			// If loading failed, grp_prp is empty and no groups are defined.
			Enumeration e = grp_prp.propertyNames();
			while (e.hasMoreElements())
			{
				String k = (String) e.nextElement();
				if (k.startsWith("Group."))
				{
					String v = grp_prp.getProperty(k);
					StringValueSet lst = parseStringList(v);
					groups.put(k.substring(6).toUpperCase(), lst);
				}
			}
		}
		else
		{
			// Without groups.prop, the bundled default is copied into the data directory, but the
			// groups table is not filled from it in this run, so "*" ACL entries resolve to
			// nothing here.
			InputStream defaults =
					TWGEnvironment.getResourceAsStream(
							"com/syrerio/twg/prob_mgr/groups.prop");
			try
			{
				FileOutputStream fos = new FileOutputStream(grpfile);
				byte[] buf = new byte[1024];
				int len;
				while ((len = defaults.read(buf, 0, buf.length)) != -1)
					fos.write(buf, 0, len);
				fos.close();
				defaults.close();
			}
			catch (IOException iox)
			{
				TWGRas.debug(4L, "Error copying default groups.prop");
			}
		}

		String ext_dir =
				TWGEnvironment.getExtensionsDirectory()
						+ File.separator;

		if (ext_dir == null)
		{
			String err = "Error: TWGEnvironment.getExtensionsDirectory() property not found";
			TWGRas.debug(4L, err);
			TWGOutput.println(err);
			return;
		}

		File fn = new File(ext_dir);
		if (!fn.isDirectory())
		{
			String err = "Error: " + ext_dir + " is not valid directory";
			TWGRas.debug(4L, err);
			TWGOutput.println(err);
			return;
		}

		String[] dirlist = fn.list();
		int i;

		// Extension-directory .PrbFlt files (suffix matched in any case) give the base settings
		// for each file name.
		for (i = 0; i < dirlist.length; i++)
		{
			if (!dirlist[i].toUpperCase().endsWith(".PRBFLT"))
				continue;

			File f = new File(ext_dir, dirlist[i]);

			// Drops the 7-character ".PrbFlt" suffix, e.g. "Default.PrbFlt" gives the key
			// "Default".
			String fname_base = dirlist[i].substring(0, dirlist[i].length() - 7);
			Properties eprop = null;
			try
			{
				FileInputStream fis = new FileInputStream(f);
				BufferedInputStream bis = new BufferedInputStream(fis);
				eprop = new Properties();
				eprop.load(fis);
				bis.close();
				fis.close();
			}
			catch (IOException iox)
			{
				// One unreadable file aborts the whole initialization, skipping later files,
				// filter creation and catalog creation.
				String err = "Error loading problem filter property file - " + f.getName();
				TWGRas.debug(4L, err);
				eprop = null;
				TWGOutput.println(err);
				return;
			}

			if (eprop != null)
			{
				CommentedProperties p = new CommentedProperties(eprop);
				def_filters.put(fname_base, p);
			}
		}

		// Data-directory files load into the same CommentedProperties as an extensions file with
		// the same base name, so their keys override the shipped values; files with no counterpart
		// start from an empty set.
		fn = new File(dat_dir);
		if (!fn.isDirectory())
		{
			String err = "Error: " + dat_dir + " is not valid directory";
			TWGRas.debug(4L, err);
			TWGOutput.println(err);
			return;
		}

		dirlist = fn.list();

		for (i = 0; i < dirlist.length; i++)
		{
			if (!dirlist[i].toUpperCase().endsWith(".PRBFLT"))
				continue;

			File f = new File(dat_dir, dirlist[i]);

			String fname_base = dirlist[i].substring(0, dirlist[i].length() - 7);
			CommentedProperties eprop = null;
			try
			{
				FileInputStream fis = new FileInputStream(f);
				BufferedInputStream bis = new BufferedInputStream(fis);
				eprop = (CommentedProperties) def_filters.get(fname_base);
				if (eprop == null)
					eprop = new CommentedProperties();
				eprop.load(fis);
				bis.close();
				fis.close();
			}
			catch (IOException iox)
			{
				String err = "Error loading problem filter property file - " + f.getName();
				TWGRas.debug(4L, err);
				eprop = null;
				TWGOutput.println(err);
				return;
			}

			if (eprop != null)
			{
				def_filters.put(fname_base, eprop);
			}
		}

		SimpleProblemReportFilter flt;

		// Each "filter.name.<id>" key defines one catalog filter; createSimpleFilter reads its
		// other settings from the same properties.
		Enumeration p_enum = def_filters.keys();
		while (p_enum.hasMoreElements())
		{
			String fname = (String) p_enum.nextElement();

			Properties prp = (Properties) def_filters.get(fname);

			Enumeration prp_enum = prp.propertyNames();
			while (prp_enum.hasMoreElements())
			{
				String prp_name = (String) prp_enum.nextElement();
				if (prp_name.startsWith(FILTER_NAME_PREFIX))
				{
					String id = prp_name.substring(FILTER_NAME_PREFIX.length());
					String name = getProperty(prp, prp_name);
					// getProperty returns null for missing or "<deleted>" names, so deleted
					// filters are skipped.
					if (name == null)
						continue;

					String nls = getProperty(prp, FILTER_NLS_PREFIX + id);

					// A missing or non-numeric weight keeps Long.MAX_VALUE.
					long sort_ord = Long.MAX_VALUE; // default sort weight
					try
					{
						String sv = getProperty(prp, FILTER_SORT_WEIGHT_PREFIX + id);
						if (sv != null)
							sort_ord = (Long.valueOf(sv.trim())).longValue();
					}
					catch (NumberFormatException nfx)
					{
						// leave as default
					}

					StringValueSet allowed_ids = null;

					// An empty or missing ACL passes null as the filter's allowed list.
					String acl = getProperty(prp, FILTER_USER_ACL_PREFIX + id, "").trim();
					if (acl.length() > 0)
						allowed_ids = parseStringList(acl);

					try
					{
						// If building fails (e.g. a subfilter loop), the filter is not registered
						// and initialization goes on with the next key.
						flt = createSimpleFilter(name, nls, sort_ord, fname, prp, id, allowed_ids);
						FilterDef def = new FilterDef(flt.ObjectID());
						filter_defs.put(fname + "/" + id, def);
						filter_ids.InsertValue(fname + "/" + id);
					}
					catch (InvalidObjectIDException ioidx)
					{
						TWGOutput.println("Error initializing simple filter - " + ioidx);
						// TODO: Handle error in construction/initialization of filter object!!
					}
				}
			}
		}

		// Slots load before the catalog exists, so the first shadow record already has them.
		loadKnownSlots();

		cat = new TWGProbMgrFilterCatalog();
	}

	/** executed during console service startup to make sure the status group has been created.
	 */
	static void initializeStatusGroups()
	{
		// Finds or creates the "ProbMgr.status" group, then adds each status definition whose
		// label lookup returns null, so repeated startups add only the missing ones. The group is
		// saved once, and only if something was created or added.
		boolean did_update = false;

		TWGManagedObjectStatusGroup sg =
				TWGManagedObjectStatusGroup
						.findStatusGroup("ProbMgr.status");

		if (sg == null)
		{
			try
			{
				sg =
						new TWGManagedObjectStatusGroup(
										"ProbMgr.status",
										new TWGNLSString("problem_report_status_group.label",
												NLSBUNDLE),
										new TWGNLSString("problem_report_status_group.hover",
												NLSBUNDLE),
										null);
				did_update = true;
			}
			catch (DuplicateObjectIDException doix)
			{
				TWGRas.error(4L,
						"Error creating problem status group - " + doix);
				// Without the group no definitions can be added, so nothing is saved.
				return;
			}
		}

		for (int i = 0; i < status_def_ids.length; i++)
			if (sg.getStatusLabel(status_def_ids[i]) == null)
			{
				try
				{
					TWGImageSet imgset =
							TWGImageSet.FindImageSet(status_def_imgs[i]);
					// Severity and ordering both come from index i, so the definitions keep array
					// order.
					sg.addStatusDefinition(
							status_def_ids[i],
							new TWGNLSString(status_def_labels[i], NLSBUNDLE),
							new TWGNLSString(status_def_hovers[i], NLSBUNDLE),
							2, "Tivoli|ProbMgr|ProbMgrGUI",
							"ProbMgrShow_" + status_def_ids[i],
							imgset,
							status_def_sevs[i],
							i);
					did_update = true;
				}
				catch (DuplicateObjectIDException doix)
				{
					TWGRas.error(4L,
							"Error creating problem status group - "
									+ doix);
				}
				catch (TWGPersistentObjectSaveException posx)
				{
					TWGRas.error(4L,
							"Error saving problem status group image set - "
									+ posx);
				}
			}
		if (did_update)
		{
			try
			{
				sg.save();
			}
			catch (TWGPersistentObjectSaveException posx)
			{
				TWGRas.error(4L,
						"Error saving problem status group - "
								+ posx);
			}
		}
	}

	/** utility method to create a simple filter object from the given property object */
	private static SimpleProblemReportFilter createSimpleFilter(
		String name, String nls, long sort_wt, String fname, Properties prp, String id,
		StringValueSet allowed)
		throws InvalidObjectIDException
	{
		// Starts a fresh visited-ID set for a top-level filter; the eight-argument form shares
		// that set through the recursion.
		return createSimpleFilter(
			name, nls, sort_wt, fname, prp, id, allowed, new StringValueSet());
	}

	/** utility method to create a simple filter object from the given property object */
	private static SimpleProblemReportFilter createSimpleFilter(
		String name,
		String nls,
		long sort_wt,
		String fname,
		Properties prp,
		String id,
		StringValueSet allowed,
		StringValueSet ids_used)
		throws InvalidObjectIDException
	{
		// ids_used holds every filter ID built in this tree, across plain, required and excluded
		// subfilters alike, so any ID reached twice throws, whether through a cycle or two
		// references. E.g. A listing B as a subfilter and also as an excluded subfilter fails at
		// the second B.
		if (!ids_used.InsertValue(id))
			throw new InvalidObjectIDException("Superfilter-subfilter loop");

		int cnt;

		// The first pass counts contiguous entries from index 0, so a gap or a "<deleted>" value
		// ends the list. The second pass re-reads the counted entries, which cannot be null.
		for (cnt = 0; getProperty(prp, FILTER_SEV_PREFIX + id + "." + cnt) != null; cnt++)
			;

		int[] sevs = null;
		if (cnt > 0)
		{
			sevs = new int[cnt];
			for (int i = 0; i < cnt; i++)
			{
				String v = getProperty(prp, FILTER_SEV_PREFIX + id + "." + i).trim();
				// Names map to codes FATAL 0, CRITICAL 1, MINOR 2, WARNING 3, HARMLESS 4 and
				// UNKNOWN 5, in any case; anything else becomes -1.
				if (v.equalsIgnoreCase("FATAL"))
					sevs[i] = 0;
				else if (v.equalsIgnoreCase("CRITICAL"))
					sevs[i] = 1;
				else if (v.equalsIgnoreCase("WARNING"))
					sevs[i] = 3;
				else if (v.equalsIgnoreCase("HARMLESS"))
					sevs[i] = 4;
				else if (v.equalsIgnoreCase("MINOR"))
					sevs[i] = 2;
				else if (v.equalsIgnoreCase("UNKNOWN"))
					sevs[i] = 5;
				else
					sevs[i] = -1;
			}
		}

		for (cnt = 0; getProperty(prp, FILTER_STATE_PREFIX + id + "." + cnt) != null; cnt++)
			;

		int[] states = null;
		if (cnt > 0)
		{
			states = new int[cnt];
			for (int i = 0; i < cnt; i++)
			{
				String v = getProperty(prp, FILTER_STATE_PREFIX + id + "." + i).trim();
				// States map to OPEN 0, ACKNOWLEDGED 1, RESOLVED 2 and CANCELLED 3; unrecognized
				// text becomes -1.
				if (v.equalsIgnoreCase("OPEN"))
					states[i] = 0;
				else if (v.equalsIgnoreCase("ACKNOWLEDGED"))
					states[i] = 1;
				else if (v.equalsIgnoreCase("RESOLVED"))
					states[i] = 2;
				else if (v.equalsIgnoreCase("CANCELLED"))
					states[i] = 3;
				else
					states[i] = -1;
			}
		}

		for (cnt = 0; getProperty(prp, FILTER_OWNER_PREFIX + id + "." + cnt) != null; cnt++)
			;

		String[] user_ids = null;
		if (cnt > 0)
		{
			user_ids = new String[cnt];
			for (int i = 0; i < cnt; i++)
			{
				// Owner IDs are trimmed but keep their case.
				user_ids[i] = getProperty(prp, FILTER_OWNER_PREFIX + id + "." + i).trim();
			}
		}

		for (cnt = 0; getProperty(prp, FILTER_SYSNAME_PREFIX + id + "." + cnt) != null; cnt++)
			;

		String[] mo_names = null;
		if (cnt > 0)
		{
			mo_names = new String[cnt];
			for (int i = 0; i < cnt; i++)
			{
				mo_names[i] = getProperty(prp, FILTER_SYSNAME_PREFIX + id + "." + i).trim();
			}
		}

		for (cnt = 0; getProperty(prp, FILTER_SYSOBJID_PREFIX + id + "." + cnt) != null; cnt++)
			;

		IntValueSet moids = null;
		if (cnt > 0)
		{
			moids = new IntValueSet();
			for (int i = 0; i < cnt; i++)
			{
				// Non-numeric object IDs are dropped silently, so moids can end up smaller than
				// cnt, or empty but not null.
				try
				{
					String v = getProperty(prp, FILTER_SYSOBJID_PREFIX + id + "." + i).trim();
					moids.InsertValue(Integer.valueOf(v));
				}
				catch (NumberFormatException nfx)
				{
				}
			}
		}

		for (cnt = 0; getProperty(prp, FILTER_PROBTYPE_PREFIX + id + "." + cnt) != null; cnt++)
			;

		String[] valid_types = null;
		if (cnt > 0)
		{
			valid_types = new String[cnt];
			for (int i = 0; i < cnt; i++)
			{
				valid_types[i] = getProperty(prp, FILTER_PROBTYPE_PREFIX + id + "." + i).trim();
			}
		}

		for (cnt = 0; getProperty(prp, FILTER_PROBEXCTYPE_PREFIX + id + "." + cnt) != null; cnt++)
			;

		String[] invalid_types = null;
		if (cnt > 0)
		{
			invalid_types = new String[cnt];
			for (int i = 0; i < cnt; i++)
			{
				invalid_types[i] =
						getProperty(prp, FILTER_PROBEXCTYPE_PREFIX + id + "." + i).trim();
			}
		}

		String slot_prefix = FILTER_SLOT_PREFIX + id + ".";
		int slot_prefix_len = slot_prefix.length();

		// Collects constraint values per slot ID, e.g. "filter.slot.f1.host.0=x" gives slot "host"
		// -> ["x"]. Values are appended in propertyNames order, not by the trailing index. A key
		// whose last dot is the prefix's own, such as "filter.slot.f1.0", has no slot part and is
		// skipped.
		Enumeration e = prp.propertyNames();
		HashTbl slots = new HashTbl();
		while (e.hasMoreElements())
		{
			String k = (String) e.nextElement();
			if (k.startsWith(slot_prefix))
			{
				int last_dot = k.lastIndexOf('.');
				if ((last_dot <= slot_prefix_len) || (getProperty(prp, k) == null))
					continue;

				String slot_id = k.substring(slot_prefix.length(), last_dot);
				Vect sv = (Vect) slots.get(slot_id);
				if (sv == null)
				{
					sv = new Vect();
					slots.put(slot_id, sv);
				}
				sv.addElement(getProperty(prp, k));
			}
		}

		for (cnt = 0;
				getProperty(prp, FILTER_SUBFILTER_PREFIX + id + "." + cnt) != null;
				cnt++)
			;

		// Subfilter IDs are resolved in the same properties object; each subfilter takes its own
		// name, bundle, sort weight and ACL from its own keys and is built recursively with the
		// shared visited set.
		SimpleProblemReportFilter[] subfilters = null;
		if (cnt > 0)
		{
			subfilters = new SimpleProblemReportFilter[cnt];
			for (int i = 0; i < cnt; i++)
			{
				String sf_id =
						getProperty(prp, FILTER_SUBFILTER_PREFIX + id + "." + i)
								.trim();
				String sf_name = getProperty(prp, FILTER_NAME_PREFIX + sf_id);
				String sf_nls = getProperty(prp, FILTER_NLS_PREFIX + sf_id);
				long sf_sort_ord = Long.MAX_VALUE;
				try
				{
					String sv = getProperty(prp, FILTER_SORT_WEIGHT_PREFIX + sf_id);
					if (sv != null)
						sf_sort_ord = (Long.valueOf(sv.trim())).longValue();
				}
				catch (NumberFormatException nfx)
				{
				}

				StringValueSet sf_allowed_ids = null;

				String sf_acl = getProperty(prp, FILTER_USER_ACL_PREFIX + sf_id, "").trim();
				if (sf_acl.length() > 0)
					sf_allowed_ids = parseStringList(sf_acl);

				// An InvalidObjectIDException from a nested build propagates and aborts this whole
				// top-level filter.
				subfilters[i] =
						createSimpleFilter(
							sf_name, sf_nls, sf_sort_ord, fname, prp, sf_id,
							sf_allowed_ids, ids_used);
			}
		}

		for (cnt = 0;
			 getProperty(prp, FILTER_REQ_SUBFILTER_PREFIX + id + "." + cnt) != null;
			 cnt++)
			;

		// Required subfilters follow the same read-and-recurse pattern.
		SimpleProblemReportFilter[] req_subfilters = null;
		if (cnt > 0)
		{
			req_subfilters = new SimpleProblemReportFilter[cnt];
			for (int i = 0; i < cnt; i++)
			{
				String sf_id =
					getProperty(prp, FILTER_REQ_SUBFILTER_PREFIX + id + "." + i)
					.trim();
				String sf_name = getProperty(prp, FILTER_NAME_PREFIX + sf_id);
				String sf_nls = getProperty(prp, FILTER_NLS_PREFIX + sf_id);
				long sf_sort_ord = Long.MAX_VALUE;
				try
				{
					String sv = getProperty(prp, FILTER_SORT_WEIGHT_PREFIX + sf_id);
					if (sv != null)
						sf_sort_ord = (Long.valueOf(sv.trim())).longValue();
				}
				catch (NumberFormatException nfx)
				{
				}

				StringValueSet sf_allowed_ids = null;

				String sf_acl = getProperty(prp, FILTER_USER_ACL_PREFIX + sf_id, "").trim();
				if (sf_acl.length() > 0)
					sf_allowed_ids = parseStringList(sf_acl);

				req_subfilters[i] =
						createSimpleFilter(
								sf_name, sf_nls, sf_sort_ord, fname, prp, sf_id,
								sf_allowed_ids, ids_used);
			}
		}

		for (cnt = 0;
			 getProperty(prp, FILTER_EXC_SUBFILTER_PREFIX + id + "." + cnt) != null;
			 cnt++)
			;

		// Excluded subfilters follow the same read-and-recurse pattern.
		SimpleProblemReportFilter[] exc_subfilters = null;
		if (cnt > 0)
		{
			exc_subfilters = new SimpleProblemReportFilter[cnt];
			for (int i = 0; i < cnt; i++)
			{
				String sf_id =
					getProperty(prp, FILTER_EXC_SUBFILTER_PREFIX + id + "." + i)
					.trim();
				String sf_name = getProperty(prp, FILTER_NAME_PREFIX + sf_id);
				String sf_nls = getProperty(prp, FILTER_NLS_PREFIX + sf_id);
				long sf_sort_ord = Long.MAX_VALUE;
				try
				{
					String sv = getProperty(prp, FILTER_SORT_WEIGHT_PREFIX + sf_id);
					if (sv != null)
						sf_sort_ord = (Long.valueOf(sv.trim())).longValue();
				}
				catch (NumberFormatException nfx)
				{
				}

				StringValueSet sf_allowed_ids = null;

				String sf_acl = getProperty(prp, FILTER_USER_ACL_PREFIX + sf_id, "").trim();
				if (sf_acl.length() > 0)
					sf_allowed_ids = parseStringList(sf_acl);

				exc_subfilters[i] =
						createSimpleFilter(
								sf_name, sf_nls, sf_sort_ord, fname, prp, sf_id,
								sf_allowed_ids, ids_used);
			}
		}

		String stat_id = getProperty(prp, FILTER_STATUS_ID + id);
		if (stat_id != null)
			stat_id = stat_id.trim();

		// The file holds minutes, e.g. "15" gives 15 * 60000 = 900000 ms; a missing or malformed
		// value leaves 0.
		long esc_init_to = 0L;
		String esc_init_to_str = getProperty(prp, FILTER_ESC_INIT_TIMEOUT + id);
		if (esc_init_to_str != null)
		{
			try
			{
				esc_init_to = 60000L * Long.valueOf(esc_init_to_str.trim());
			}
			catch (NumberFormatException nfx)
			{
				// badly formed entry
			}
		}

		long esc_repeat_to = 0L;
		String esc_repeat_to_str = getProperty(prp, FILTER_ESC_REPEAT_TIMEOUT + id);
		if (esc_repeat_to_str != null)
		{
			try
			{
				esc_repeat_to = 60000L * Long.valueOf(esc_repeat_to_str.trim());
			}
			catch (NumberFormatException nfx)
			{
				// badly formed entry
			}
		}

		SimpleProblemReportFilter flt = null;

		String idstr = fname + "/" + id;
		// Reuses the object already registered under "fname/id", so a second build for the same
		// key updates it in place; otherwise a new filter object is created.
		FilterDef def = (FilterDef) filter_defs.get(idstr);
		if (def != null)
			flt = def.getFilter();

		if (flt == null)
			flt = new SimpleProblemReportFilter();

		flt.updateAllFilterSettings(
				name, nls, id, fname, sort_wt, sevs, states, user_ids, moids, mo_names, 0L, 0L, 0L,
				0L, valid_types, invalid_types, slots, subfilters, allowed, stat_id, esc_init_to,
				esc_repeat_to, req_subfilters, exc_subfilters);

		return flt;
	}

	/** constructor */
	TWGProbMgrFilterCatalog()
	{
		// Takes the first shadow version, so the console sees a valid version from creation on.
		UpdateShadowVersion();
	}

	/* ===============================================================================
	 * TWGShadowedObject interface
	 * =============================================================================== */

	public void UpdateShadowVersion()
	{
		// Draws a fresh version number from the console service each time the catalog changes.
		state_version = TWGActiveConsole.nextShadowVersion();
	}

	public long GetShadowVersion()
	{
		return state_version;
	}

	public String GetConShadowClass()
	{
		return SHADOWCLASS;
	}

	public byte[] GetShadowRecord(Locale locale)
	{
		// Without a user, only filters with no ACL are included.
		return GetUserSpecShadowRecord(locale, null);
	}

	/* ===============================================================================
	 * TWGUserSpecShadow interface
	 * =============================================================================== */

 /** Returns a byte array which represents the current state of
  * the catalog,
  * which can be sent to the corresponding
  * console-side object.
  *
  * @param locale   the locale on which to report the catalog's data (in text scenarios)
  * @param usr      the user who should receive this information
  * @return a byte array to model data for this object on the console
  */
	public byte[] GetUserSpecShadowRecord(Locale locale, TWGUser usr)
	{
		// Reloads the known slots if they were never loaded, or if at least a minute has passed
		// and the file's modification time differs from the one recorded at the last load or save.
		if (known_slots_file == null)
			loadKnownSlots();
		else
		{
			if ((known_slots_last_checked + 60000L) < System.currentTimeMillis())
			{
				// only re-check every minute
				if (new File(known_slots_file.getAbsolutePath()).lastModified() != known_slots_file_time)
					loadKnownSlots();
				else
					known_slots_last_checked = System.currentTimeMillis();
			}
		}

		Vect flt_ids = new Vect();

		// Upper-cased to match the upper-case ACL sets.
		String usr_id = null;
		if (usr != null)
			usr_id = usr.getName().toUpperCase();

		int i;
		// A filter is sent when it has no ACL or its ACL holds the user; for a null user only
		// filters with no ACL qualify.
		for (i = 0; i < filter_ids.Length(); i++)
		{
			String id = filter_ids.GetValue(i);
			FilterDef def = (FilterDef) filter_defs.get(id);
			if (def == null)
				continue;
			if (usr_id == null)
			{
				if (def.user_ids == null)
					flt_ids.addElement(id);
			}
			else if (def.user_ids == null
					|| def.user_ids.Find(usr_id) != -1)
				flt_ids.addElement(id);
		}

		String[] names = new String[flt_ids.size()];
		String[] slot_ids = known_slot_ids.GetValues();

		// len starts at the 64-byte header. Each filter adds its encoded ID and name plus an
		// 8-byte OID and an 8-byte sort weight; each slot adds its ID, name and a 4-byte flag
		// word; each status adds its ID, label and filter key.
		int len = 64;

		for (i = 0; i < flt_ids.size(); i++)
		{
			String id = (String) flt_ids.elementAt(i);
			names[i] = getDefFilterName(id, locale);
			len +=
					IntelByteBuffer.GetCompUnicodeLength(id)
							+ IntelByteBuffer.GetCompUnicodeLength(names[i])
							+ 8 + 8;
		}
		String[] slot_names = new String[slot_ids.length];
		int[] slot_flags = new int[slot_ids.length];
		for (i = 0; i < slot_ids.length; i++)
		{
			// Every ID in known_slot_ids has a record in known_slots, because loadKnownSlots and
			// updateKnownSlots fill the two together.
			KnownSlotRec sr = (KnownSlotRec) known_slots.get(slot_ids[i]);
			slot_names[i] = sr.name.toNLSString(locale);
			slot_flags[i] = sr.flags;
			len +=
					IntelByteBuffer.GetCompUnicodeLength(slot_ids[i])
							+ IntelByteBuffer.GetCompUnicodeLength(slot_names[i])
							+ 4;
		}

		for (i = 0; i < groups.size(); i++)
		{
			Enumeration e = groups.keys();
			while (e.hasMoreElements())
				len += IntelByteBuffer.GetCompUnicodeLength((String) e.nextElement());
		}

		String[] stat_lbl = new String[status_def_ids.length];
		String[] stat_flt_id = new String[status_def_ids.length];
		// One TWGNLSString is reused for every status label by resetting its key.
		TWGNLSString stat_str = new TWGNLSString("", NLSBUNDLE);
		for (i = 0; i < status_def_ids.length; i++)
		{
			stat_str.setValue(status_def_labels[i], NLSBUNDLE);
			stat_lbl[i] = stat_str.toNLSString(locale);
			SimpleProblemReportFilter prf =
					SimpleProblemReportFilter
							.getFilterByStatusID(status_def_ids[i]);
			if (prf != null)
				stat_flt_id[i] = prf.getFilterKey();
			// A status with no filter gets an empty key, so the encoder never sees null.
			if (stat_flt_id[i] == null)
				stat_flt_id[i] = "";

			len +=
					IntelByteBuffer.GetCompUnicodeLength(status_def_ids[i])
							+ IntelByteBuffer.GetCompUnicodeLength(stat_lbl[i])
							+ IntelByteBuffer.GetCompUnicodeLength(stat_flt_id[i]);
		}

		// Header of 4-byte words: 0 header size 64, 4 filter count, 8 names, 12 IDs, 16 OIDs, 20
		// sort weights, 24 slot count, 28 slot IDs, 32 slot names, 36 slot flags, 40 status count,
		// 44 status IDs, 48 status filter keys, 52 group count, 56 group names, 60 status labels.
		// Each offset is recorded just before its section is written.
		byte[] buf = new byte[len];

		IntelByteBuffer.WriteLONG(buf, 64, 0); // start of names offset
		IntelByteBuffer.WriteLONG(buf, names.length, 4); // number of filters in filter list

		// off is the write cursor; each Write call returns the position just past the data it
		// wrote.
		int off = 64;

		IntelByteBuffer.WriteLONG(buf, off, 8); // filter names
		for (i = 0; i < names.length; i++)
			off = IntelByteBuffer.WriteCompUnicode(buf, names[i], off);

		IntelByteBuffer.WriteLONG(buf, off, 12); // filter IDs

		for (i = 0; i < names.length; i++)
			off =
					IntelByteBuffer.WriteCompUnicode(buf, (String) flt_ids.elementAt(i), off);

		IntelByteBuffer.WriteLONG(buf, off, 16); // filter OIDs of the objects

		// A filter whose entry is missing is sent with OID 0.
		for (i = 0; i < names.length; i++)
		{
			FilterDef fd = (FilterDef) filter_defs.get(flt_ids.elementAt(i));
			long fid = 0L;
			if (fd != null)
				off = IntelByteBuffer.WriteLong64(buf, fd.oid, off);
			else
				off = IntelByteBuffer.WriteLong64(buf, 0L, off);
		}

		IntelByteBuffer.WriteLONG(buf, off, 20); // filter sort weights

		// A sort weight of -1 marks a filter whose entry or object is gone.
		for (i = 0; i < names.length; i++)
		{
			FilterDef fd = (FilterDef) filter_defs.get(flt_ids.elementAt(i));
			if (fd != null)
			{
				SimpleProblemReportFilter flt = fd.getFilter();
				if (flt != null)
					off = IntelByteBuffer.WriteLong64(buf, flt.getFilterSortWeight(), off);
				else
					off = IntelByteBuffer.WriteLong64(buf, -1L, off);
			}
			else
				off = IntelByteBuffer.WriteLong64(buf, -1L, off);
		}

		IntelByteBuffer.WriteLONG(buf, slot_ids.length, 24); // number of slots

		IntelByteBuffer.WriteLONG(buf, off, 28);

		for (i = 0; i < slot_ids.length; i++)
			off = IntelByteBuffer.WriteCompUnicode(buf, slot_ids[i], off);

		IntelByteBuffer.WriteLONG(buf, off, 32);

		for (i = 0; i < slot_names.length; i++)
			off = IntelByteBuffer.WriteCompUnicode(buf, slot_names[i], off);

		IntelByteBuffer.WriteLONG(buf, off, 36);

		for (i = 0; i < slot_flags.length; i++)
			off = IntelByteBuffer.WriteLONG(buf, slot_flags[i], off);

		// Only group names are sent, in groups.keys() order; members stay on the server.
		IntelByteBuffer.WriteLONG(buf, groups.size(), 52);
		IntelByteBuffer.WriteLONG(buf, off, 56);

		Enumeration e = groups.keys();
		while (e.hasMoreElements())
			off = IntelByteBuffer.WriteCompUnicode(buf, (String) e.nextElement(), off);

		IntelByteBuffer.WriteLONG(buf, status_def_ids.length, 40); // number of status definitions

		IntelByteBuffer.WriteLONG(buf, off, 44);

		for (i = 0; i < status_def_ids.length; i++)
			off = IntelByteBuffer.WriteCompUnicode(buf, status_def_ids[i], off);

		// The status labels offset sits at header word 60, although its section follows the status
		// IDs.
		IntelByteBuffer.WriteLONG(buf, off, 60);

		for (i = 0; i < stat_lbl.length; i++)
			off = IntelByteBuffer.WriteCompUnicode(buf, stat_lbl[i], off);

		IntelByteBuffer.WriteLONG(buf, off, 48);

		for (i = 0; i < stat_flt_id.length; i++)
			off = IntelByteBuffer.WriteCompUnicode(buf, stat_flt_id[i], off);

		return buf;
	}

	/* ===============================================================================
	 * Local Methods
	 * =============================================================================== */

	/** accesses the instance of the catalog object at system runtime */
	public TWGProbMgrFilterCatalog getCatalog()
	{
		// Returns the shared static instance, which is null before initializeDefaultFilters
		// completes.
		return cat;
	}

	/** returns the localized name of the named predefined filter, as stored on the disk */
	public String getDefFilterName(String fname_id, Locale loc)
	{
		// Returns "" for unknown keys or vanished filters. With an NLS bundle, the stored name is
		// used as the resource key; if that key is missing, the raw name is returned.
		FilterDef fd = (FilterDef) filter_defs.get(fname_id);
		if (fd == null)
			return "";
		SimpleProblemReportFilter flt = fd.getFilter();
		if (flt == null)
			return "";

		String n = flt.getFilterName();
		if (flt.getFilterNLSBundle() != null)
		{
			try
			{
				MultiLocaleBundle mlb =
						MultiLocaleBundle.getSharedBundle(
								flt.getFilterNLSBundle());
				n = mlb.getString(loc, flt.getFilterName());
			}
			catch (MissingResourceException mrx)
			{
				// just keep the default name
			}
		}
		return n;
	}

	private static synchronized void loadKnownSlots()
	{
		// The path is built lazily from the data directory.
		if (known_slots_file == null)
		{
			known_slots_file =
					new File(TWGEnvironment.getDataDirectory()
							+ File.separator,
							KNOWN_SLOT_PROPFILE);
		}

		FileInputStream fis = null;
		try
		{
			fis = new FileInputStream(known_slots_file);
			BufferedInputStream bis = new BufferedInputStream(fis);
			// On a read failure the error is logged and the table is rebuilt from whatever
			// known_slot_props already holds.
			known_slot_props.load(fis);
			bis.close();
		}
		catch (IOException iox)
		{
			TWGRas.error(4L, "Error loading known slot info");
		}
		finally
		{
			if (fis != null)
			{
				try
				{
					fis.close();
				}
				catch (IOException iox)
				{
				}
				fis = null;
			}
		}

		Enumeration enumeration = known_slot_props.propertyNames();

		HashTbl table = new HashTbl();
		StringValueSet ids = new StringValueSet();

		// Only "knownslot.id.<n>" keys define slots; the name, nls and visibility entries share
		// the subkey n. The name defaults to the slot ID, and visibility "true" in any case sets
		// flag 0x1.
		while (enumeration.hasMoreElements())
		{
			String key = (String) enumeration.nextElement();
			if (!key.startsWith(KNOWN_SLOT_ID))
				continue;

			String subkey = key.substring(KNOWN_SLOT_ID.length());
			try
			{
				// Tracks the highest numeric subkey; non-numeric subkeys still define slots but do
				// not move the index.
				int ind = Integer.valueOf(subkey).intValue();
				if (ind > last_slot_index)
					last_slot_index = ind;
			}
			catch (NumberFormatException nfx)
			{
			}

			String id = known_slot_props.getProperty(key);
			ids.InsertValue(id);

			String name =
					known_slot_props.getProperty(
							KNOWN_SLOT_NAME + subkey);

			if (name == null)
				name = id;

			String nls =
					known_slot_props.getProperty(KNOWN_SLOT_NLS + subkey);

			int flags = 0;

			String is_def_vis =
					known_slot_props.getProperty(KNOWN_SLOT_DEF_VISIBLE
							+ subkey);
			if (is_def_vis != null
					&& is_def_vis.trim().equalsIgnoreCase("true"))
				flags |= 0x00000001;

			KnownSlotRec rec = new KnownSlotRec();
			rec.name = new TWGNLSString(name, nls);
			rec.flags = flags;
			table.put(id, rec);
		}

		// The table and ID set are replaced only after the full set is built.
		known_slots = table;
		known_slot_ids = ids;
		// Records the file time so the minute check can spot later outside edits.
		known_slots_file_time = known_slots_file.lastModified();
		known_slots_last_checked = System.currentTimeMillis();
	}

	private static synchronized void saveKnownSlots()
	{
		if (known_slots_file == null)
		{
			known_slots_file =
					new File(TWGEnvironment.getDataDirectory()
							+ File.separator,
							KNOWN_SLOT_PROPFILE);
		}

		FileOutputStream fos = null;
		try
		{
			fos = new FileOutputStream(known_slots_file);
			// Writes all of known_slot_props, including entries from earlier loads; a write
			// failure is only logged.
			known_slot_props.store(fos, "");
		}
		catch (IOException iox)
		{
			TWGRas.error(4L, "Error saving known slot info", iox);
		}
		finally
		{
			if (fos != null)
			{
				try
				{
					fos.close();
				}
				catch (IOException iox)
				{
				}
				fos = null;
			}
		}

		// flush out potential cached data
		known_slots_file = new File(known_slots_file.getAbsolutePath());
		// Records the new time so this write is not later taken for an outside change.
		known_slots_file_time = known_slots_file.lastModified();
		known_slots_last_checked = System.currentTimeMillis();
	}

	/** called when new slot IDs show up so that they can be sent to the console;
	 *  updates the known_slot_ids object and saves the info accordingly */
	public static synchronized void updateKnownSlots(
		String[] slot_ids, DataValue[] slot_names, int start, int len)
	{
		// Adds each slot ID in slot_ids[start .. start+len-1] that is not yet known, taking its
		// name from the same index in slot_names; known IDs are left unchanged.
		boolean updated = false;

		// Refreshes from the file first, under the same minute rule as the shadow record, so
		// subkey allocation sees edits made to the file.
		if (known_slots_file == null)
			loadKnownSlots();
		else if ((known_slots_last_checked + 60000L) < System.currentTimeMillis())
		{
			// only re-check every minute
			if (new File(known_slots_file.getAbsolutePath()).lastModified() != known_slots_file_time)
				loadKnownSlots();
			else
				known_slots_last_checked = System.currentTimeMillis();
		}

		for (int i = 0; i < len; i++)
		{
			String slot_id = slot_ids[start + i];
			DataValue slot_name = slot_names[start + i];

			if (known_slots.get(slot_id) == null)
			{
				// last_slot_index holds the highest existing subkey, which is taken, so the loop
				// moves past it. E.g. with max 4, "4" is in use and "5" is chosen, leaving
				// last_slot_index at 6.
				String subkey = Integer.toString(last_slot_index++);
				while (known_slot_props.getProperty(KNOWN_SLOT_ID
						+ subkey) != null)
					subkey = Integer.toString(last_slot_index++);
				known_slot_props.put(KNOWN_SLOT_ID + subkey, slot_id);
				String s_id = null;
				String s_nls = null;
				// A TWGNLSString stores its key and bundle, another DataValue stores its toString
				// text, and a null name stores the slot ID.
				if (slot_name instanceof TWGNLSString)
				{
					s_id = ((TWGNLSString) slot_name).getStringID();
					s_nls = ((TWGNLSString) slot_name).getNLSBundle();
				}
				else if (slot_name != null)
					s_id = slot_name.toString();
				else
					s_id = slot_id;
				known_slot_props.put(KNOWN_SLOT_NAME + subkey, s_id);
				if (s_nls != null)
					known_slot_props.put(KNOWN_SLOT_NLS + subkey, s_nls);
				// New slots are saved as hidden by default, matching flags 0 in the record.
				known_slot_props.put(KNOWN_SLOT_DEF_VISIBLE
						+ subkey, "false");

				KnownSlotRec rec = new KnownSlotRec();
				rec.name = (slot_name != null) ? slot_name : new TWGNLSString(s_id, s_nls);
				rec.flags = 0;

				known_slots.put(slot_id, rec);
				known_slot_ids.InsertValue(slot_id);

				updated = true;
			}
		}

		// Saving and console notification happen only when at least one new slot was added.
		if (updated)
		{
			saveKnownSlots();
			if (cat != null)
			{
				cat.UpdateShadowVersion();
				TWGActiveConsole.objectUpdated(cat);
			}
		}
	}

	private static StringValueSet parseStringList(String str)
	{
		// Splits on spaces, tabs and commas, with double quotes grouping text that contains them,
		// and upper-cases every token. E.g. `a1, "Ops Team"\tb2` gives A1, OPS TEAM, B2;
		// InsertValue keeps a repeated token once.
		StringValueSet svs = new StringValueSet();
		int i = 0;
		while (i < str.length())
		{
			char c = str.charAt(i);
			if ((c == ' ') || (c == '\t') || (c == ','))
			{
				i++;
			}
			else if (c == '"')
			{
				int end = -1;
				// A quote with no closing quote takes the rest of the string as one token.
				if ((i + 1) < str.length())
					end = str.indexOf('"', i + 1);
				if (end > 0)
				{
					svs.InsertValue(str.substring(i + 1, end).toUpperCase());
					i = end + 1;
				}
				else
				{
					svs.InsertValue(str.substring(i + 1).toUpperCase());
					i = str.length();
				}
			}
			else
			{
				// An unquoted token ends at the next space, tab, quote or comma. That terminator
				// is skipped by i = nxt + 1, so `ab"cd"` gives AB and then CD.
				int nxt = str.length();
				if ((i + 1) < str.length())
				{
					int n = str.indexOf(' ', i + 1);
					if ((n >= 0) && (n < nxt))
						nxt = n;
					n = str.indexOf('\t', i + 1);
					if ((n >= 0) && (n < nxt))
						nxt = n;
					n = str.indexOf('"', i + 1);
					if ((n >= 0) && (n < nxt))
						nxt = n;
					n = str.indexOf(',', i + 1);
					if ((n >= 0) && (n < nxt))
						nxt = n;
				}
				if (nxt < str.length())
				{
					svs.InsertValue(str.substring(i, nxt).toUpperCase());
					i = nxt + 1;
				}
				else
				{
					svs.InsertValue(str.substring(i).toUpperCase());
					i = str.length();
				}
			}
		}
		return svs;
	}

	static void catalogUpdated()
	{
		// Does nothing before the catalog exists.
		if (cat != null)
		{
			cat.UpdateShadowVersion();
			TWGActiveConsole.objectUpdated(cat);
		}
	}

	static void saveFilterProperties(
		SimpleProblemReportFilter flt, boolean do_delete)
			throws IOException
	{
		String id = flt.getFilterID();
		String fname = flt.getFilterFileName();

		boolean updated = false;

		if ((id == null) || (fname == null))
		{
			TWGOutput.println("Error: Cannot save filter with no ID or filename");
			return;
		}

		// A file with no properties yet gets a new set, registered in def_filters so later saves
		// reuse it.
		CommentedProperties props = (CommentedProperties) def_filters.get(fname);
		if (props == null)
		{
			props = new CommentedProperties();
			def_filters.put(fname, props);
		}

		updated |= setPropertyIfNeeded(
				props, FILTER_NAME_PREFIX + id, do_delete ? null : flt.getFilterName());
		updated |= setPropertyIfNeeded(
				props, FILTER_NLS_PREFIX + id, do_delete ? null : flt.getFilterNLSBundle());
		updated |= setPropertyIfNeeded(
				props, FILTER_SORT_WEIGHT_PREFIX + id, do_delete ? null : Long.toString(flt
						.getFilterSortWeight()));

		StringValueSet acl = flt.getFilterACL();
		if ((acl != null) && !do_delete)
		{
			// The ACL is joined with commas, e.g. {A,B} becomes "A,B", which parseStringList reads
			// back.
			StringBuffer sb = new StringBuffer();
			for (int i = 0; i < acl.Length(); i++)
			{
				if (i > 0)
					sb.append(',');
				sb.append(acl.GetValue(i));
			}
			updated |= setPropertyIfNeeded(
					props, FILTER_USER_ACL_PREFIX + id, sb.toString());
		}
		else
		{
			updated |= setPropertyIfNeeded(props, FILTER_USER_ACL_PREFIX + id, null);
		}

		int[] sevs = flt.getMatchingSeverities();
		if (do_delete)
			sevs = new int[0];
		int i;
		// Each list writes indexes 0..n-1 and then clears index n, so the reader's count stops at
		// n. E.g. shrinking from 3 to 2 writes .0 and .1 and clears .2; any higher entries are no
		// longer reached.
		for (i = 0; i < sevs.length; i++)
		{
			String sev_str = "";
			switch (sevs[i])
			{
				case 0:
					sev_str = "FATAL";
					break;
				case 1:
					sev_str = "CRITICAL";
					break;
				case 2:
					sev_str = "MINOR";
					break;
				case 3:
					sev_str = "WARNING";
					break;
				case 4:
					sev_str = "HARMLESS";
					break;
				default:
					// Codes outside 0–4, including -1 from unrecognized names, are written as
					// UNKNOWN and read back as 5.
					sev_str = "UNKNOWN";
					break;
			}

			updated |=
					setPropertyIfNeeded(props, FILTER_SEV_PREFIX + id + '.' + i, sev_str);
		}

		updated |=
				setPropertyIfNeeded(props, FILTER_SEV_PREFIX + id + '.' + i, null);

		int[] states = flt.getMatchingProblemStates();
		if (do_delete)
			states = new int[0];

		for (i = 0; i < states.length; i++)
		{
			String state_str = "";
			switch (states[i])
			{
				case 0:
					state_str = "OPEN";
					break;
				case 1:
					state_str = "ACKNOWLEDGED";
					break;
				case 2:
					state_str = "RESOLVED";
					break;
				case 3:
					state_str = "CANCELLED";
					break;
				// Unknown state codes are written as an empty string, which reads back as -1.
				default:
					break;
			}

			updated |=
					setPropertyIfNeeded(props, FILTER_STATE_PREFIX + id + '.' + i, state_str);
		}

		updated |=
				setPropertyIfNeeded(props, FILTER_STATE_PREFIX + id + '.' + i, null);

		String[] owners = flt.getMatchingProblemOwners();
		if (do_delete)
			owners = new String[0];
		for (i = 0; i < owners.length; i++)
			updated |=
					setPropertyIfNeeded(props, FILTER_OWNER_PREFIX + id + '.' + i, owners[i]);
		updated |=
				setPropertyIfNeeded(props, FILTER_OWNER_PREFIX + id + '.' + i, null);
		String[] mo_names = flt.getMatchingMONames();
		if (do_delete)
			mo_names = new String[0];
		for (i = 0; i < mo_names.length; i++)
			updated |=
					setPropertyIfNeeded(props, FILTER_SYSNAME_PREFIX + id + '.' + i,
							mo_names[i]);
		updated |=
				setPropertyIfNeeded(
						props, FILTER_SYSNAME_PREFIX + id + '.' + i, null);
		IntValueSet moids = flt.getMatchingMOIDs();
		if (do_delete)
			moids = null;
		// With no object IDs only index 0 is cleared, which is enough to end the list on reading.
		if (moids != null)
		{
			for (i = 0; i < moids.Length(); i++)
			{
				updated |=
						setPropertyIfNeeded(props, FILTER_SYSOBJID_PREFIX + id + '.' + i,
								Integer.toString(moids.GetValue(i)));
			}
			updated |=
					setPropertyIfNeeded(
							props, FILTER_SYSOBJID_PREFIX + id + '.' + i, null);
		}
		else
		{
			updated |=
					setPropertyIfNeeded(
							props, FILTER_SYSOBJID_PREFIX + id + '.' + 0, null);
		}
		String[] match_types = flt.getMatchingProblemTypes();
		if (do_delete)
			match_types = new String[0];
		for (i = 0; i < match_types.length; i++)
			updated |=
					setPropertyIfNeeded(
							props, FILTER_PROBTYPE_PREFIX + id + '.' + i, match_types[i]);

		updated |=
				setPropertyIfNeeded(
						props, FILTER_PROBTYPE_PREFIX + id + '.' + i, null);

		String[] non_match_types = flt.getNonMatchingProblemTypes();
		if (do_delete)
			non_match_types = new String[0];
		for (i = 0; i < non_match_types.length; i++)
			updated |=
					setPropertyIfNeeded(
							props, FILTER_PROBEXCTYPE_PREFIX + id + '.' + i,
							non_match_types[i]);

		updated |=
				setPropertyIfNeeded(
						props, FILTER_PROBEXCTYPE_PREFIX + id + '.' + i, null);

		String[] slot_ids = flt.getMatchingSlotIDs();
		// Constraints are written only for the slot IDs the filter reports now, each with the same
		// index-and-terminator pattern.
		for (i = 0; (slot_ids != null) && (i < slot_ids.length); i++)
		{
			String[] slot_const = flt.getMatchingConstraintsForSlot(slot_ids[i]);
			if (do_delete)
				slot_const = null;

			int j;
			for (j = 0; (slot_const != null) && (j < slot_const.length); j++)
				updated |=
						setPropertyIfNeeded(props, FILTER_SLOT_PREFIX + id + '.'
								+ slot_ids[i] + '.' + j, slot_const[j]);

			updated |=
					setPropertyIfNeeded(
							props, FILTER_SLOT_PREFIX + id + '.' + slot_ids[i]
									+ '.' + j, null);
		}

		SimpleProblemReportFilter[] subflts = flt.getSubfilters();
		if (do_delete)
			subflts = null;

		if (subflts != null)
		{
			for (i = 0; i < subflts.length; i++)
			{
				// A subfilter in the same file is stored by its bare ID, others as "file/ID".
				if (flt.getFilterFileName().equals(
						subflts[i].getFilterFileName()))
					updated |=
							setPropertyIfNeeded(props, FILTER_SUBFILTER_PREFIX + id
									+ '.' + i, subflts[i].getFilterID());
				else
					updated |=
							setPropertyIfNeeded(props, FILTER_SUBFILTER_PREFIX + id
									+ '.' + i, subflts[i].getFilterFileName()
									+ '/' + subflts[i].getFilterID());
			}
			updated |=
					setPropertyIfNeeded(
							props, FILTER_SUBFILTER_PREFIX + id + '.' + i, null);
		}
		else
		{
			updated |=
					setPropertyIfNeeded(
							props, FILTER_SUBFILTER_PREFIX + id + '.' + 0, null);
		}

		SimpleProblemReportFilter[] req_subflts = flt.getReqSubfilters();
		if (do_delete)
			req_subflts = null;

		if (req_subflts != null)
		{
			for (i = 0; i < req_subflts.length; i++)
			{
				if (flt.getFilterFileName().equals(
						req_subflts[i].getFilterFileName()))
					updated |=
							setPropertyIfNeeded(props, FILTER_REQ_SUBFILTER_PREFIX + id
									+ '.' + i, req_subflts[i].getFilterID());
				else
					updated |=
							setPropertyIfNeeded(props, FILTER_REQ_SUBFILTER_PREFIX + id
									+ '.' + i, req_subflts[i].getFilterFileName()
									+ '/' + req_subflts[i].getFilterID());
			}
			updated |=
					setPropertyIfNeeded(
							props, FILTER_REQ_SUBFILTER_PREFIX + id + '.' + i, null);
		}
		else
		{
			updated |=
					setPropertyIfNeeded(
							props, FILTER_REQ_SUBFILTER_PREFIX + id + '.' + 0, null);
		}

		SimpleProblemReportFilter[] exc_subflts = flt.getExcSubfilters();
		if (do_delete)
			exc_subflts = null;

		if (exc_subflts != null)
		{
			for (i = 0; i < exc_subflts.length; i++)
			{
				if (flt.getFilterFileName().equals(
						exc_subflts[i].getFilterFileName()))
					updated |=
							setPropertyIfNeeded(props, FILTER_EXC_SUBFILTER_PREFIX + id
									+ '.' + i, exc_subflts[i].getFilterID());
				else
					updated |=
							setPropertyIfNeeded(props, FILTER_EXC_SUBFILTER_PREFIX + id
									+ '.' + i, exc_subflts[i].getFilterFileName()
									+ '/' + exc_subflts[i].getFilterID());
			}
			updated |=
					setPropertyIfNeeded(
							props, FILTER_EXC_SUBFILTER_PREFIX + id + '.' + i, null);
		}
		else
		{
			updated |=
					setPropertyIfNeeded(
							props, FILTER_EXC_SUBFILTER_PREFIX + id + '.' + 0, null);
		}

		String stat_id = flt.getStatusID();
		updated |=
				setPropertyIfNeeded(props, FILTER_STATUS_ID + id, stat_id);

		// Milliseconds become whole minutes by integer division, e.g. 90000 ms is stored as 1.
		long esc_init_to = flt.getEscalationInitTimeout() / (60 * 1000);
		long esc_repeat_to = flt.getEscalationRepeatTimeout() / (60 * 1000);

		updated |=
				setPropertyIfNeeded(props, FILTER_ESC_INIT_TIMEOUT + id,
						Long.toString(esc_init_to));
		updated |=
				setPropertyIfNeeded(props, FILTER_ESC_REPEAT_TIMEOUT + id,
						Long.toString(esc_repeat_to));

		if (updated)
		{
			// Always writes into the data directory, so a filter file that came only from the
			// extensions directory gets a data-directory copy holding the merged properties.
			File f = new File(dat_dir, flt.getFilterFileName() + ".PrbFlt");

			FileOutputStream fos = new FileOutputStream(f);
			BufferedOutputStream bos = new BufferedOutputStream(fos);
			try
			{
				props.store(bos, "");
			}
			catch (IOException iox)
			{
				TWGRas.error(4L, "Error saving updated properties for the given filter", iox);
				throw iox;
			}
			finally
			{
				if (bos != null)
				{
					try
					{
						bos.close();
					}
					catch (IOException iox)
					{
					}
					bos = null;
				}
			}
			// fos is closed here, outside the finally block. If store throws, the exception is
			// logged and rethrown, so this line is not reached.
			fos.close();
		}
		// The registry is then brought in line: deleting removes a registered entry and saving an
		// unregistered filter adds one, and either change notifies the console. Saving an already
		// registered filter does not call catalogUpdated here.
		String key = fname + "/" + id;
		FilterDef def = (FilterDef) filter_defs.get(key);
		if (do_delete && (def != null))
		{
			filter_defs.remove(key);
			filter_ids.RemoveValue(key);
			catalogUpdated();
		}
		else if (!do_delete && (def == null))
		{
			try
			{
				def = new FilterDef(flt.ObjectID());
				filter_defs.put(key, def);
				filter_ids.InsertValue(key);
				catalogUpdated();
			}
			catch (InvalidObjectIDException ioidx)
			{
				TWGOutput.println("Error creating simple filter - " + ioidx);
			}
		}
	}

	private static boolean setPropertyIfNeeded(
		CommentedProperties cp,
		String key, String val)
	{
		// Returns true when the properties changed. A null value removes the key; if getProperty
		// still finds a value afterwards (for instance through a defaults table), "<deleted>" is
		// stored to hide it. A non-null value is stored only when it differs.
		boolean updated = false;
		if (val == null)
		{
			if (cp.remove(key) != null)
				updated = true;
			String curval = cp.getProperty(key);
			if (curval != null)
			{
				cp.put(key, "<deleted>");
				updated = true;
			}
		}
		else
		{
			String curval = cp.getProperty(key);
			if ((curval == null) || !curval.equals(val))
			{
				cp.put(key, val);
				updated = true;
			}
		}
		return updated;
	}

	private static String getProperty(Properties cp, String key)
	{
		// The "<deleted>" marker counts as absent.
		String val = cp.getProperty(key);
		if ((val != null) && val.equals("<deleted>"))
			val = null;
		return val;
	}

	private static String getProperty(Properties cp, String key, String def)
	{
		// Returns def for a missing key or the "<deleted>" marker.
		String val = cp.getProperty(key, def);
		if ((val != null) && val.equals("<deleted>"))
			val = def;
		return val;
	}

}
