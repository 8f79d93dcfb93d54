/*
 * Defines the privilege tokens that guard engine management operations and keeps every registered
 * token in two static structures, a table keyed by id and a set of ids, which findPrivToken and
 * isPrivTokenDefined read. A token joins the registry either through the five-argument
 * constructor, which saves a new record, or through restoreData, which reads a saved record back.
 * Both paths reject an id that is already registered, and both stamp a fresh shadow version.
 * Tokens are stored as a byte record whose header holds offsets to the strings that follow it.
 * GetShadowRecord builds a smaller record for the console that carries the name already localized.
 */
package com.syrerio.twg.engine;

import com.syrerio.twg.libs.HashTbl;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.MultiLocaleBundle;
import com.syrerio.twg.libs.StringValueSet;

import java.util.Locale;
import java.util.MissingResourceException;

/**
 * A TWGPrivToken represents a token used to control access to certain
 * management operations within the engine.
 * 
 */
public class TWGPrivToken extends TWGPersistentObject implements
		TWGShadowedObject {
	private static final String CLASSNAME = "com.syrerio.twg.engine.TWGPrivToken";

	/**
	 * Class name that GetConShadowClass hands out so the console side can rebuild this token from
	 * GetShadowRecord's bytes.
	 */
	private static final String SHADOWCLASS = "com.syrerio.twg.engine.TWGConPrivToken";

	/**
	 * Bundle given to every built-in token, so each one's name field is a key looked up in it.
	 */
	private static final String NLSBUNDLE = "com.syrerio.twg.engine.EngineNLS";

	/**
	 * The persistent header has six 4-byte slots: 0 header length, 4 id offset, 8 name offset, 12
	 * NLS bundle offset, 16 extension offset and 20 flags, which makes 24 bytes before the
	 * strings.
	 */
	private static final int PREC_HDRLEN_OFF = 0;

	private static final int PREC_OFFID_OFF = PREC_HDRLEN_OFF + 4;

	private static final int PREC_OFFNAME_OFF = PREC_OFFID_OFF + 4;

	private static final int PREC_OFFNLS_OFF = PREC_OFFNAME_OFF + 4;

	private static final int PREC_OFFEXT_OFF = PREC_OFFNLS_OFF + 4;

	private static final int PREC_FLAGS_OFF = PREC_OFFEXT_OFF + 4;

	private static final int PREC_HDRLEN = PREC_FLAGS_OFF + 4;

	private static final int PREC_HDRLEN_V1 = PREC_HDRLEN;

	/**
	 * Unique key under which the token is registered and persisted.
	 */
	private String token_id;

	/**
	 * A resource key when nls_bundle is set; otherwise it is shown as written.
	 */
	private String name;

	private String nls_bundle;

	private boolean is_def_enabled;

	/**
	 * Optional; when it is restored, it must name a defined extension class or the restore fails.
	 */
	private String extension_class;

	/**
	 * Stamp taken from TWGActiveConsole, replaced on each UpdateShadowVersion call.
	 */
	private long state_version;

	private static HashTbl all_tokens = new HashTbl();

	private static StringValueSet all_token_ids = new StringValueSet();

	/**
	 * Leaves the token unregistered; restoreData fills it in and registers it.
	 */
	public TWGPrivToken() {
		token_id = null;
		name = null;
		nls_bundle = null;
		extension_class = null;
		is_def_enabled = false;
	}

	public TWGPrivToken(String id, String n, String nls, boolean def_enab,
			String ext) throws TWGPersistentObjectSaveException {
		// The duplicate check runs before save, so a rejected id leaves no new persisted record.
		if (all_token_ids.Find(id) != -1) {
			throw new TWGPersistentObjectSaveException("Token already used");
		}

		token_id = id;
		name = n;
		nls_bundle = nls;
		is_def_enabled = def_enab;
		extension_class = ext;
		// The registry is updated only after save returns, so a save that throws leaves the token
		// unregistered.
		save();

		// The table and the id set are updated together so that findPrivToken and
		// isPrivTokenDefined agree.
		all_tokens.put(token_id, this);
		all_token_ids.InsertValue(token_id);
		UpdateShadowVersion();
	}

	/**
	 * Update the version ID fields need to maintain referential coherence
	 * between this object and its latest "shadow" version, if any.
	 */
	public void UpdateShadowVersion() {
		// TODO: update appropriate methods whenever fields change that affect
		// the shadowed (ie conPrivToken) version of this object.
		state_version = TWGActiveConsole.nextShadowVersion();
	}

	/**
	 * Return a "global version number" that identifies the state of the
	 * disconnected console's token
	 */
	public long GetShadowVersion() {
		return (state_version);
	}

	/**
	 * Return the name of the class that needs to be instantiated in order to
	 * restore this object as it was during the last "shipping".
	 * 
	 */
	public String GetConShadowClass() {
		return (SHADOWCLASS);
	}

	/**
	 * Return the shadow record (i.e. a byte[]) that needs to be restored into
	 * the shadowed version of the object in order to represent it faithfully at
	 * the disconnected console.
	 * 
	 */
	public byte[] GetShadowRecord(Locale locale) {
		// The name is localized here for the console's locale, so the console needs no bundle; the
		// size is the 16-byte shadow header plus the compressed lengths of both strings.
		String n = getName(locale);
		int off = TWGPrivTokenConstants.SREC_HDRLEN_V1
				+ IntelByteBuffer.GetCompUnicodeLength(n)
				+ IntelByteBuffer.GetCompUnicodeLength(token_id);
		byte[] buf = new byte[off];
		IntelByteBuffer.WriteLONG(buf, TWGPrivTokenConstants.SREC_HDRLEN_V1,
				TWGPrivTokenConstants.SREC_HDRLEN_OFF);
		// Strings start right after the header; before each write, the current offset goes into
		// that string's header slot, and WriteCompUnicode returns the offset just past it.
		off = TWGPrivTokenConstants.SREC_HDRLEN_V1;
		IntelByteBuffer.WriteLONG(buf, off,
				TWGPrivTokenConstants.SREC_OFFID_OFF);
		off = IntelByteBuffer.WriteCompUnicode(buf, token_id, off);
		IntelByteBuffer.WriteLONG(buf, off,
				TWGPrivTokenConstants.SREC_OFFNAME_OFF);
		off = IntelByteBuffer.WriteCompUnicode(buf, n, off);
		int flgs = 0;
		if (is_def_enabled)
			flgs |= TWGPrivTokenConstants.FLGS_DEFAULT_PRIV_ENABLED;
		IntelByteBuffer.WriteLONG(buf, flgs,
				TWGPrivTokenConstants.SREC_FLAGS_OFF);
		return (buf);
	}

	/* Returns the localized display name of the token. */
	public String getName() {
		return (getName(Locale.getDefault()));
	}

	/* Returns the localized display name of the token. */
	public String getName(Locale loc) {
		// If the bundle has no entry for the key, the MissingResourceException is swallowed and
		// the raw key is returned.
		if (nls_bundle != null) {
			try {
				MultiLocaleBundle mlb = MultiLocaleBundle
						.getSharedBundle(nls_bundle);
				return (mlb.getString(loc, name));
			} catch (MissingResourceException mrx) {
			}
		}

		// Note: if not found, then simply return the retained
		// keystring.

		return (name);
	}

	/** Returns true if this privilege is enabled by default. */
	public boolean isDefaultEnabled() {
		return (is_def_enabled);
	}

	protected void saveData(TWGPersistentObjectDictionary dictionary)
			throws TWGPersistentObjectSaveException {
		super.saveData(dictionary);

		// The size is the 24-byte header plus the compressed length of each string; a null
		// optional string takes no bytes.
		int off = PREC_HDRLEN_V1 + IntelByteBuffer.GetCompUnicodeLength(name)
				+ IntelByteBuffer.GetCompUnicodeLength(token_id);
		if (nls_bundle != null)
			off += IntelByteBuffer.GetCompUnicodeLength(nls_bundle);
		if (extension_class != null)
			off += IntelByteBuffer.GetCompUnicodeLength(extension_class);

		byte[] buf = new byte[off];
		IntelByteBuffer.WriteLONG(buf, PREC_HDRLEN, PREC_HDRLEN_OFF);
		off = PREC_HDRLEN;
		IntelByteBuffer.WriteLONG(buf, off, PREC_OFFID_OFF);
		off = IntelByteBuffer.WriteCompUnicode(buf, token_id, off);
		IntelByteBuffer.WriteLONG(buf, off, PREC_OFFNAME_OFF);
		off = IntelByteBuffer.WriteCompUnicode(buf, name, off);
		if (nls_bundle != null) {
			IntelByteBuffer.WriteLONG(buf, off, PREC_OFFNLS_OFF);
			off = IntelByteBuffer.WriteCompUnicode(buf, nls_bundle, off);
		} else {
			// Offset 0 marks the string as absent; no real string can start there, because strings
			// begin at 24 or later.
			IntelByteBuffer.WriteLONG(buf, 0, PREC_OFFNLS_OFF);
		}

		if (extension_class != null) {
			IntelByteBuffer.WriteLONG(buf, off, PREC_OFFEXT_OFF);
			off = IntelByteBuffer
					.WriteCompUnicode(buf, extension_class, off);
		} else {
			IntelByteBuffer.WriteLONG(buf, 0, PREC_OFFEXT_OFF);
		}

		int flgs = 0;
		if (is_def_enabled)
			flgs |= 1;
		IntelByteBuffer.WriteLONG(buf, flgs, PREC_FLAGS_OFF);
		// Stored under the class name; restoreData reads the same key back.
		dictionary.put("com.syrerio.twg.engine.TWGPrivToken", buf);
	}

	protected void restoreData(TWGPersistentObjectDictionary dictionary,
			boolean resolveObjectReferences)
			throws TWGPersistentObjectRestoreException {
		super.restoreData(dictionary, resolveObjectReferences);

		// Fields are read only on the pass that does not resolve references, so the token is
		// registered once.
		if (!resolveObjectReferences) {
			byte[] buf = dictionary.get("com.syrerio.twg.engine.TWGPrivToken");
			if (buf == null)
				throw new TWGPersistentObjectRestoreException("no data");

			int off = IntelByteBuffer.ReadLONG(buf, PREC_OFFID_OFF);
			token_id = IntelByteBuffer.ReadCompUnicode(buf, off);

			// A token whose id is already registered, by a constructor or by an earlier restore,
			// aborts this restore.
			if (all_token_ids.Find(token_id) != -1)
				throw new TWGPersistentObjectRestoreException("duplicate token");

			off = IntelByteBuffer.ReadLONG(buf, PREC_OFFNAME_OFF);
			name = IntelByteBuffer.ReadCompUnicode(buf, off);

			off = IntelByteBuffer.ReadLONG(buf, PREC_OFFNLS_OFF);
			// Offset 0 means no bundle, and nls_bundle is left as it was.
			if (off != 0)
				nls_bundle = IntelByteBuffer.ReadCompUnicode(buf, off);

			off = IntelByteBuffer.ReadLONG(buf, PREC_OFFEXT_OFF);
			if (off != 0) {
				extension_class = IntelByteBuffer.ReadCompUnicode(buf, off);
				if (TWGExtension.isExtensionClassDefined(extension_class) == false)
					throw new TWGPersistentObjectRestoreException(
							"obsolete extension");
			}

			int flags = IntelByteBuffer.ReadLONG(buf, PREC_FLAGS_OFF);
			// Only ever set to true here; otherwise it keeps the false given by the no-argument
			// constructor.
			if ((flags & 1) != 0)
				is_def_enabled = true;

			// Registration comes last, so any exception above leaves the registry unchanged.
			all_tokens.put(token_id, this);
			all_token_ids.InsertValue(token_id);
			UpdateShadowVersion();
		}
	}

	public static TWGPrivToken findPrivToken(String tok_id) {
		return ((TWGPrivToken) all_tokens.get(tok_id));
	}

	/**
	 * Returns the registry's own set rather than a snapshot.
	 */
	public static StringValueSet getTokenIDs() {
		return (all_token_ids);
	}

	public static boolean isPrivTokenDefined(String id) {
		return (all_token_ids.Find(id) != -1);
	}

	/**
	 * Creates each of the 16 engine tokens that is not yet registered, disabled by default and
	 * without an extension, with name key "privtok." plus the id in NLSBUNDLE. Ids that are
	 * already defined are skipped, because constructing one again would throw.
	 */
	public static void initializeBuiltInPrivs()
			throws TWGPersistentObjectSaveException {
		if (!isPrivTokenDefined("engine.useradmin")) {
			new TWGPrivToken("engine.useradmin", "privtok.engine.useradmin",
					NLSBUNDLE, false, null);
		}

		if (!isPrivTokenDefined("engine.databaseadmin")) {
			new TWGPrivToken("engine.databaseadmin",
					"privtok.engine.databaseadmin", NLSBUNDLE, false, null);
		}

		if (!isPrivTokenDefined("engine.serverprops")) {
			new TWGPrivToken("engine.serverprops",
					"privtok.engine.serverprops", NLSBUNDLE, false, null);
		}

		if (!isPrivTokenDefined("engine.discoveryprops")) {
			new TWGPrivToken("engine.discoveryprops",
					"privtok.engine.discoveryprops", NLSBUNDLE, false, null);
		}

		if (!isPrivTokenDefined("engine.discoverreq")) {
			new TWGPrivToken("engine.discoverreq",
					"privtok.engine.discoverreq", NLSBUNDLE, false, null);
		}

		if (!isPrivTokenDefined("engine.restartMOs")) {
			new TWGPrivToken("engine.restartMOs",
					"privtok.engine.restartMOs", NLSBUNDLE, false, null);
		}

		if (!isPrivTokenDefined("engine.shutdownMOs")) {
			new TWGPrivToken("engine.shutdownMOs",
					"privtok.engine.shutdownMOs", NLSBUNDLE, false, null);
		}

		if (!isPrivTokenDefined("engine.wakeupMOs")) {
			new TWGPrivToken("engine.wakeupMOs", "privtok.engine.wakeupMOs",
					NLSBUNDLE, false, null);
		}

		if (!isPrivTokenDefined("engine.powerdownMOs")) {
			new TWGPrivToken("engine.powerdownMOs",
					"privtok.engine.powerdownMOs", NLSBUNDLE, false, null);
		}

		if (!isPrivTokenDefined("engine.modifyMOs")) {
			new TWGPrivToken("engine.modifyMOs", "privtok.engine.modifyMOs",
					NLSBUNDLE, false, null);
		}

		if (!isPrivTokenDefined("engine.modifyLicenses")) {
			new TWGPrivToken("engine.modifyLicenses",
					"privtok.engine.modifyLicenses", NLSBUNDLE, false, null);
		}

		if (!isPrivTokenDefined("engine.serverFileAccess")) {
			new TWGPrivToken("engine.serverFileAccess",
					"privtok.engine.serverFileAccess", NLSBUNDLE, false, null);
		}

		if (!isPrivTokenDefined("engine.secureclients")) {
			new TWGPrivToken("engine.secureclients",
					"privtok.engine.secureclients", NLSBUNDLE, false, null);
		}

		if (!isPrivTokenDefined("engine.modifyCatAccess")) {
			new TWGPrivToken("engine.modifyCatAccess",
					"privtok.engine.modifyCatAccess", NLSBUNDLE, false, null);
		}

		if (!isPrivTokenDefined("engine.encryptAdmin")) {
			new TWGPrivToken("engine.encryptAdmin",
					"privtok.engine.encryptAdmin", NLSBUNDLE, false, null);
		}

		if (!isPrivTokenDefined("engine.auditAdmin")) {
			new TWGPrivToken("engine.auditAdmin",
					"privtok.engine.auditAdmin", NLSBUNDLE, false, null);
		}
	}
}
