/*
 * Holds shared constants: integer request and status codes, a server name, a default locale, and
 * placeholder token strings. Because they are interface fields, all of them are implicitly public,
 * static and final. A class can implement the interface to use them without qualification.
 */
package com.syrerio.twg.itech;

public interface TWGWebMgrConstants {

	/**
	 * The codes for each action are not contiguous (the GET codes are 1, 2, 3, 20 and 21), so
	 * compare against these names rather than numeric ranges.
	 */
	static final int GET_HOMEPAGE = 1;
	static final int GET_ALERTHOMEPAGE = 2;
	static final int GET_MONITORHOMEPAGE = 3;
	static final int GET_SOFTDISTHOMEPAGE = 20;
	static final int GET_CONSOLEHOMEPAGE = 21;

	/**
	 * The GEN codes are 4, 5, 6, 18, 19, 29 and 30, mixed in with the other groups.
	 */
	static final int GEN_HOMEPAGE = 4;
	static final int GEN_ALERTHOMEPAGE = 5;
	static final int GEN_MONITORHOMEPAGE = 6;
	static final int GEN_CONSOLEHOMEPAGE = 18;
	static final int GEN_SOFTDISTHOMEPAGE = 19;
	static final int GEN_WEBSITE = 29;
	static final int GEN_FAILED = 30;

	static final int DEACT_ALERTHOMEPAGE = 23;
	static final int DEACT_MONITORHOMEPAGE = 24;
	static final int DEACT_SOFTDISTHOMEPAGE = 25;
	static final int DEACT_CONSOLEHOMEPAGE = 26;
	static final int GEN_COMPLETE = 22;

	/**
	 * Each IS_..._ALLOWED code is followed numerically by its matching IS_ALLOWED and NOT_ALLOWED
	 * codes: 10, 11 and 12 for moncasts, and 15, 16 and 17 for event webcasts.
	 */
	static final int REG_MONCAST = 7;
	static final int PUB_EVENT = 8;
	static final int GET_MONCASTS = 9;
	static final int IS_MONCAST_ALLOWED = 10;
	static final int MONCAST_IS_ALLOWED = 11;
	static final int MONCAST_NOT_ALLOWED = 12;
	static final int CHANGE_MONCAST = 13;
	static final int DELETE_MONCAST = 14;
	static final int IS_EVENTWEBCAST_ALLOWED = 15;
	static final int EVENTWEBCAST_IS_ALLOWED = 16;
	static final int EVENTWEBCAST_NOT_ALLOWED = 17;
	static final int UPDATE_MONITORHOMEPAGE = 18;
	static final int REGISTER_CONSOLE = 27;
	static final int CLOSE_CONSOLE = 28;
	static final String SERVER_NAME = "TWGWebMgrServer";

	/**
	 * Written in the language_COUNTRY form that java.util.Locale uses in its toString output.
	 */
	static final String defaultLocale = "en_US";
	/**
	 * Each token below is a fixed string that begins with TOKEN_PREFIX, so any text matching has
	 * to use these exact values.
	 */
	static final String PAGE_ENC = "__TWG_PAGE_ENC";
	static final String CHARSET_ENC = "__TWG_CHARSET_ENC";
	static final String HOME_TITLE = "__TWG_HOME_TITLE";
	static final String HOME_DESC = "__TWG_HOME_DESC";
	static final String BEG_MON = "__TWG_BEG_MON";
	static final String MON_TITLE = "__TWG_MON_TITLE";
	static final String MON_DESC = "__TWG_MON_DESC";
	/**
	 * The value differs from the constant's name: it ends in LISTITEM, and the next token's value
	 * ends in TABLELISTITEM, so text matching depends on the value and not the name.
	 */
	static final String BEG_MWC_LINKLIST = "__TWG_BEG_MWC_LISTITEM";
	static final String BEG_MWC_TABLELIST = "__TWG_BEG_MWC_TABLELISTITEM";
	static final String MWC_TITLE = "__TWG_MWC_TITLE";
	static final String MWC_DESC = "__TWG_MWC_DESC";
	static final String MWC_DATE = "__TWG_MWC_DATE";
	static final String MWC_HPAGE_LINK = "__TWG_MWC_HPAGE_LINK";
	static final String MWC_TABLE_LINK = "__TWG_MWC_TABLE_LINK";
	static final String MWC_TABLE = "__TWG_MWC_TABLE";
	static final String BEG_EVT = "__TWG_BEG_EVT";
	static final String EVT_TITLE = "__TWG_EVT_TITLE";
	static final String EVT_DESC = "__TWG_EVT_DESC";
	static final String BEG_EWC = "__TWG_BEG_EWC";
	static final String EWC_TITLE = "__TWG_EWC_TITLE";
	static final String EWC_DATE = "__TWG_EWC_DATE";
	static final String EWC_BODY = "__TWG_EWC_BODY";
	static final String EWC_SEV = "__TWG_EWC_SEV";
	static final String EWC_TYPE = "__TWG_EWC_TYPE";
	static final String EWC_SENDER = "__TWG_EWC_SENDER";
	static final String EWC_MO = "__TWG_EWC_MO";
	static final String BEG_CON = "__TWG_BEG_CON";
	static final String CON_TITLE = "__TWG_CON_TITLE";
	static final String CON_DESC = "__TWG_CON_DESC";
	static final String BEG_SD = "__TWG_BEG_SD";
	static final String SD_TITLE = "__TWG_SD_TITLE";
	static final String SD_DESC = "__TWG_SD_DESC";
	static final String BEG_MON_NEXT_LINK = "__TWG_BEG_MON_NEXT_LINK";
	static final String MON_NEXT_LINK = "__TWG_MON_NEXT_LINK";
	static final String BEG_MON_PREV_LINK = "__TWG_BEG_MON_PREV_LINK";
	static final String MON_PREV_LINK = "__TWG_MON_PREV_LINK";
	static final String END_BLOCK = "__TWG_END_BLOCK";
	static final String DATA = "__TWG_DATA";
	/**
	 * Every token string above begins with this prefix, so a startsWith check on it matches all of
	 * them.
	 */
	static final String TOKEN_PREFIX = "__TWG_";

}
