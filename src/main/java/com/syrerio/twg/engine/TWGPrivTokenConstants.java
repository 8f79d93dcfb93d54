/*
 * Holds the byte layout of the shadow record that TWGPrivToken.GetShadowRecord writes, its flag
 * bit, and the ids of the engine's built-in privilege tokens.
 */
package com.syrerio.twg.engine;

public class TWGPrivTokenConstants {

	/**
	 * The shadow header has four 4-byte slots at 0, 4, 8 and 12, which gives 16 bytes; unlike the
	 * persistent record, it has no NLS bundle or extension slot.
	 */
	public static final int SREC_HDRLEN_OFF = 0;

	public static final int SREC_OFFID_OFF = 4;

	public static final int SREC_OFFNAME_OFF = SREC_OFFID_OFF + 4;

	public static final int SREC_FLAGS_OFF = SREC_OFFNAME_OFF + 4;

	public static final int SREC_HDRLEN = SREC_FLAGS_OFF + 4;

	public static final int SREC_HDRLEN_V1 = SREC_HDRLEN;

	/**
	 * A bit in the flags slot that is set when the token is enabled by default.
	 */
	public static final int FLGS_DEFAULT_PRIV_ENABLED = 1;

	// These are critical tokens defined within the engine.
	public static final String USER_ADMIN_ACCESS_TOKEN = "engine.useradmin";

	/**
	 * These ids are the same literals that initializeBuiltInPrivs registers, so a lookup by these
	 * constants finds the built-in tokens.
	 */
	public static final String DATABASE_ADMIN_ACCESS_TOKEN = "engine.databaseadmin";

	public static final String SERVER_PROPERTIES_ACCESS_TOKEN = "engine.serverprops";

	public static final String DISCOVERY_PROPERTIES_ACCESS_TOKEN = "engine.discoveryprops";

	public static final String DISCOVERY_REQUEST_ACCESS_TOKEN = "engine.discoverreq";

	public static final String RESTART_TARGETS_ACCESS_TOKEN = "engine.restartMOs";

	public static final String SHUTDOWN_TARGETS_ACCESS_TOKEN = "engine.shutdownMOs";

	public static final String WAKEUP_TARGETS_ACCESS_TOKEN = "engine.wakeupMOs";

	public static final String POWERDOWN_TARGETS_ACCESS_TOKEN = "engine.powerdownMOs";

	public static final String MODIFY_TARGETS_ACCESS_TOKEN = "engine.modifyMOs";

	public static final String MODIFY_LICENSES_TOKEN = "engine.modifyLicenses";

	public static final String ACCESS_SERVER_FILES_TOKEN = "engine.serverFileAccess";

	public static final String SECURE_UNSECURE_CLIENTS_TOKEN = "engine.secureclients";

	public static final String MODIFY_CATEGORY_ACCESS_TOKEN = "engine.modifyCatAccess";

	public static final String ENCRYPTION_ACCESS_TOKEN = "engine.encryptAdmin";

	public static final String AUDITING_ACCESS_TOKEN = "engine.auditAdmin";

}
