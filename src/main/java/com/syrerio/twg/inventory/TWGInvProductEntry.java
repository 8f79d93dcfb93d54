/*
 * Decodes and encodes a binary product-dictionary record read and written through IntelByteBuffer.
 * The record has a header at fixed offsets, then a file-match description, then UTF-8 strings
 * located by offsets held in the header. The byte-array constructor fills the fields and a list of
 * matching-file objects. getBuffer recomputes the header length, description length and every
 * string offset from the current fields before writing a new array. The header is 22, 26 or 28
 * bytes depending on which optional strings are set, and the setters for those strings recompute
 * it. matchingFileVect holds the matches and num_files holds their count, and both stay keyed by
 * unique filename.
 */
package com.syrerio.twg.inventory;

import com.syrerio.twg.libs.HashTbl;
import com.syrerio.twg.libs.IntKeyTable;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.Vect;
import com.syrerio.twg.log.TWGRas;

import java.util.Enumeration;

public class TWGInvProductEntry
{

    /**
     * Codes stored in app_type; MAX_APP_TYPE_ID equals the highest code, 19.
     */
    public static final int APP_TYPE_DEFAULT_ID				= 0;
    public static final int APP_TYPE_NETWORK_APP_ID			= 1;
    public static final int APP_TYPE_COMMUNICATION_APP_ID	= 2;
    public static final int APP_TYPE_WORD_PROCESS_ID		= 3;
    public static final int APP_TYPE_DESKTOP_PUBLISHING_ID	= 4;
    public static final int APP_TYPE_DATABASE_ID			= 5;
    public static final int APP_TYPE_MAIL_ID				= 6;
    public static final int APP_TYPE_SERVER_ID				= 7;
    public static final int APP_TYPE_SPREADSHEET_ID			= 8;
    public static final int APP_TYPE_FINANCIAL_ID			= 9;
    public static final int APP_TYPE_GAME_ID				= 10;
    public static final int APP_TYPE_MULTIMEDIA_ID			= 11;
    public static final int APP_TYPE_GRAPHICS_ID			= 12;
    public static final int APP_TYPE_EDUCATION_ID			= 13;
    public static final int APP_TYPE_OPERATING_SYSTEM_ID	= 14;
    public static final int APP_TYPE_PROGRAMMING_ID			= 15;
    public static final int APP_TYPE_PRESENTATION_GRAPHICS_ID	= 16;
    public static final int APP_TYPE_SYS_MANAGEMENT_ID		= 17;
    public static final int APP_TYPE_ONLINE_DOCUMENTS_ID	= 18;
    public static final int APP_TYPE_CAD_ID					= 19;
    public static final int MAX_APP_TYPE_ID					= 19;

    /**
     * Header lengths of one match record: 4 holds just the name, 8 adds two 16-bit date words, and
     * 16 also adds two 32-bit sizes; the parser picks the record kind by exact or minimum match on
     * these.
     */
    public static final int FILENAME_MATCH_LEN_JUST_NAME	= 4;
    public static final int FILENAME_MATCH_LEN_DATE_RANGE	= 8;
    public static final int FILENAME_MATCH_LEN_SIZE_RANGE	= 16;

    /**
     * Byte positions inside one match record: a 16-bit overall length at 0, a one-byte header
     * length at 2 and a flags byte at 3; dates sit at 4 and 6, sizes at 8 and 12.
     */
    protected static final int FILENAME_MATCH_OVERALL_LEN_OFFSET	= 0;
    protected static final int FILENAME_MATCH_HEADER_LEN_OFFSET		= 2;
    protected static final int FILENAME_MATCH_FLAGS_OFFSET			= 3;
    protected static final int FILENAME_MATCH_MIN_DATE_OFFSET		= 4;
    protected static final int FILENAME_MATCH_MAX_DATE_OFFSET		= 6;
    protected static final int FILENAME_MATCH_MIN_SIZE_OFFSET		= 8;
    protected static final int FILENAME_MATCH_MAX_SIZE_OFFSET		= 12;

    public static final int PROD_DESC_TYPE_FILE_LIST	= 0;
    public static final int PROD_DESC_TYPE_CSD_FILE		= 1;

    /**
     * Header sizes per layout: 22 ends after the 16-bit app_type at offset 20, 26 adds the two
     * NVDM string offsets at 22 and 24, and 28 adds the keyword offset at 26.
     */
    public static final int PROD_DICT_PRE_V300_LEN					= 22;
    public static final int PROD_DICT_NVDM_ADDED_LEN				= 26;
    public static final int PROD_DICT_APPKEYWORD_ADDED_LEN			= 28;

    short header_len;
    short prod_desc_type;
    int flags;

    /**
     * Each off_* field is a byte offset from the start of the record to a UTF-8 string; 0 means
     * the string is absent and it is neither read nor written.
     */
    int prod_desc_len;
    int off_vendor_name;
    int off_product_name;
    int off_description;
    int off_version;
    int off_revision;
    long rev_level;
    int app_type;

    // new additions to header
    int off_nvdm_chg_obj;		// offset after application type in header
    int off_nvdm_loc_token;		// offset after application type in header

    /**
     * Only present in the buffer when header_len is at least 28; otherwise it stays 0.
     */
    int off_app_keyword;
    
// for the file-list-match...
    int off_first_rec;
    /**
     * After parsing, this equals the number of distinct filenames kept; addMatchingFile raises it
     * only for new names, and setMatchingFiles sets it to the source collection's size.
     */
    int num_files;
// for holding onto the matched files...
    protected IntKeyTable matchingFileTable;
    /**
     * Owns the matches; getMatchingFiles rebuilds matchingFileTable from this list, and getBuffer
     * and figureDescriptionLength read only this list.
     */
    private Vect matchingFileVect;	// keeping this as a vector of TWGInvProductMatchingFiles...
// buffer access compatible strings...
    private String vendor_name;
    private String product_name;
    private String description;
    private String version;
    private String revision;

// added additional string for NVDM -- change object name
    private String  nvdm_change_object;
        // and the optional location token for it...
    private String  nvdm_location_token;

    private String  application_keyword;

// offsets into the buffer
    public static final int HEADER_LEN_OFFSET			= 0;
    public static final int PROD_DESC_TYPE_OFFSET		= 1;
    public static final int FLAGS_OFFSET				= 2;
    public static final int PROD_DESC_LEN_OFFSET		= 4;
    public static final int OFF_VENDOR_NAME_OFFSET		= 6;
    public static final int OFF_PRODUCT_NAME_OFFSET		= 8;
    public static final int OFF_DESCRIPTION_OFFSET		= 10;
    public static final int OFF_VERSION_OFFSET			= 12;
    public static final int OFF_REVISION_OFFSET			= 14;
    public static final int REV_LEVEL_OFFSET			= 16;
    public static final int APP_TYPE_OFFSET				= 20;

    // new offsets for new header data
    public static final int OFF_NVDM_CHG_OBJ_OFFSET		= 22;
    public static final int OFF_NVDM_LOC_TOKEN_OFFSET	= 24;
    public static final int OFF_APP_KEYWORD_OFFSET		= 26;
    public static final int OFF_MATCHING_FILES_OFFSET	= 28;
    /**
     * Relative to header_len: the byte at header_len holds the first-record offset and the byte
     * after it holds the file count.
     */
    public static final int MATCH_NUM_FILES_OFFSET		= 1;	// a byte has to be considered separately

    /**
     * Never read from or written to the byte buffer; only the tagged constructor and setProductID
     * set it.
     */
    long prod_id;

    /**
     * Decodes buf first, then attaches the caller's tag as the product id.
     */
    public TWGInvProductEntry(long tag, byte[] buf)
    {
        this(buf);
        prod_id = tag;
    }

    public TWGInvProductEntry(byte[] buf) {
        header_len = IntelByteBuffer.ReadUCHAR(buf,
                                    TWGInvProductEntry.HEADER_LEN_OFFSET);

        prod_desc_type
            = IntelByteBuffer.ReadUCHAR(buf, TWGInvProductEntry.PROD_DESC_TYPE_OFFSET);

        flags = IntelByteBuffer.ReadUSHORT(buf, TWGInvProductEntry.FLAGS_OFFSET);

        prod_desc_len = IntelByteBuffer.ReadUSHORT(buf,
                                    TWGInvProductEntry.PROD_DESC_LEN_OFFSET);
        off_vendor_name = IntelByteBuffer.ReadUSHORT(buf,
                                    TWGInvProductEntry.OFF_VENDOR_NAME_OFFSET);
        off_product_name = IntelByteBuffer.ReadUSHORT(buf,
                                    TWGInvProductEntry.OFF_PRODUCT_NAME_OFFSET);
        off_description = IntelByteBuffer.ReadUSHORT(buf,
                                    TWGInvProductEntry.OFF_DESCRIPTION_OFFSET);
        off_version = IntelByteBuffer.ReadUSHORT(buf,
                                    TWGInvProductEntry.OFF_VERSION_OFFSET);
        off_revision = IntelByteBuffer.ReadUSHORT(buf,
                                    TWGInvProductEntry.OFF_REVISION_OFFSET);
        rev_level = IntelByteBuffer.ReadULONG(buf,
                                    TWGInvProductEntry.REV_LEVEL_OFFSET);
        app_type = IntelByteBuffer.ReadUSHORT(buf,
                                    TWGInvProductEntry.APP_TYPE_OFFSET);

        matchingFileVect = new Vect();

        // Zero offsets leave vendor, description, version and revision null, but the product name
        // is read unconditionally because getBuffer always stores it.
        if (off_vendor_name != 0) {
            vendor_name = IntelByteBuffer.ReadUTF8(buf, off_vendor_name);
        }
        product_name = IntelByteBuffer.ReadUTF8(buf, off_product_name);
        if (off_description != 0) {
            description = IntelByteBuffer.ReadUTF8(buf, off_description);
        }
        if (off_version != 0) {
            version = IntelByteBuffer.ReadUTF8(buf, off_version);
        }
        if (off_revision != 0) {
            revision = IntelByteBuffer.ReadUTF8(buf, off_revision);
        }

        // read in the nvdm information now...
        if (header_len >= PROD_DICT_NVDM_ADDED_LEN) {

            // Only reached for headers of 26 bytes or more, so 22-byte records keep both NVDM
            // offsets at 0 and their strings null.
            off_nvdm_chg_obj = IntelByteBuffer.ReadUSHORT(buf, OFF_NVDM_CHG_OBJ_OFFSET);

            off_nvdm_loc_token = IntelByteBuffer.ReadUSHORT(buf, OFF_NVDM_LOC_TOKEN_OFFSET);
            if (off_nvdm_chg_obj > 0)
                nvdm_change_object = IntelByteBuffer.ReadUTF8(buf, off_nvdm_chg_obj);
            if (off_nvdm_loc_token > 0)
                nvdm_location_token = IntelByteBuffer.ReadUTF8(buf, off_nvdm_loc_token);

            // The keyword offset exists only in 28-byte headers, so a 26-byte header leaves it 0.
            if (header_len >= PROD_DICT_APPKEYWORD_ADDED_LEN) {
                off_app_keyword = IntelByteBuffer.ReadUSHORT(buf, OFF_APP_KEYWORD_OFFSET);
                if (off_app_keyword > 0)
                    application_keyword = IntelByteBuffer.ReadUTF8(buf, off_app_keyword);
            }
        }

        // Only the file-list type has a description to parse; a CSD-type record leaves
        // matchingFileTable null and num_files 0, so getMatchingFiles returns null for it.
        switch (prod_desc_type) {

        case PROD_DESC_TYPE_FILE_LIST:
            // The first-record offset is relative to header_len; getBuffer writes 2, so with a
            // 22-byte header the offset byte is at 22, the count at 23 and the first record at 24.
            off_first_rec = IntelByteBuffer.ReadUCHAR(buf, header_len);
            int tempOff = header_len;

            num_files = IntelByteBuffer.ReadUCHAR(buf, tempOff+MATCH_NUM_FILES_OFFSET);

            // read in and create the information contained...
            matchingFileTable = new IntKeyTable();

            tempOff += off_first_rec;		// that is, where to start...

            // These work out to 4, 6, 8 and 12, the same positions as the FILENAME_MATCH_*_OFFSET
            // constants.
            int earliestOff = FILENAME_MATCH_MIN_DATE_OFFSET;
            int latestOff = earliestOff+2;
            int minOff = latestOff+2;
            int maxOff = minOff+4;

            // num_files shrinks for duplicates, so walk the stored record count
            int recordCount = num_files;
            // Each pass decodes one record and then moves forward by that record's stored overall
            // length, not its header length, so unknown trailing bytes in a record are skipped.
            for (int i = 0; i < recordCount; i++) {
                int overall_len  =
                    IntelByteBuffer.ReadUSHORT(buf, tempOff+FILENAME_MATCH_OVERALL_LEN_OFFSET);

                int match_header_len =
                    IntelByteBuffer.ReadUCHAR(buf, tempOff+FILENAME_MATCH_HEADER_LEN_OFFSET);

// flags field...
                int matchFlags =
                    IntelByteBuffer.ReadUCHAR(buf, tempOff+FILENAME_MATCH_FLAGS_OFFSET);

                // Records whose header is shorter than 4 bytes add nothing but are still stepped
                // over; the filename starts right after the record header.
                if (match_header_len >= FILENAME_MATCH_LEN_JUST_NAME) {
                    String matching_filename;
                    matching_filename = IntelByteBuffer.ReadUTF8(buf, tempOff+match_header_len);

                    // Header lengths of 5 to 7, and 9 to 15 further down, read the name but add no
                    // entry.
                    if (match_header_len == FILENAME_MATCH_LEN_JUST_NAME) {
                        // just a filename...
						TWGInvProductMatchingFile pmf = new TWGInvProductMatchingFile(matching_filename);
						// On a repeated filename the first record seen is kept and the later one
						// only lowers num_files, whereas addMatchingFile replaces the existing
						// entry.
						pmf.setFlags(matchFlags);
                        // duplicates are dropped from the count
                        if (getMatchingFileIndex(matching_filename) != -1)
                            num_files--;
                        else
                            matchingFileVect.addElement(pmf);
                    } else if (match_header_len >= FILENAME_MATCH_LEN_DATE_RANGE) {

                        // Both extended kinds carry the two 16-bit date words, so they are read
                        // before choosing between date-only and date-plus-size.
                        int early_fdate_struct
                            = IntelByteBuffer.ReadUSHORT(buf, tempOff+earliestOff);
                        int late_fdate_struct
                            = IntelByteBuffer.ReadUSHORT(buf, tempOff+latestOff);

                        if (match_header_len == FILENAME_MATCH_LEN_DATE_RANGE) {
							TWGInvExtendedMatchingFile emf
								= new TWGInvExtendedMatchingFile(matching_filename,
						                                   early_fdate_struct,
						                                   late_fdate_struct);
							emf.setFlags(matchFlags);
							if (getMatchingFileIndex(matching_filename) != -1)
								num_files--;
							else
							   	matchingFileVect.addElement(emf);

                        } else if (match_header_len >= FILENAME_MATCH_LEN_SIZE_RANGE) {
                            // The size pair is read only for headers of 16 bytes or more, as two
                            // 32-bit values at offsets 8 and 12.
                            long minOrExact
                                = IntelByteBuffer.ReadULONG(buf, tempOff+minOff);
                            long max
                                = IntelByteBuffer.ReadULONG(buf, tempOff+maxOff);
							TWGInvExtendedMatchingFile emf 
								= new TWGInvExtendedMatchingFile(matching_filename,
										    early_fdate_struct,
											late_fdate_struct,
											minOrExact,
											max);
							emf.setFlags(matchFlags);
							if (getMatchingFileIndex(matching_filename) != -1)
								num_files--;
							else
							   	matchingFileVect.addElement(emf);

                        }
                    }
                }
                // Advancing by overall_len happens even when no entry was added, so skipped and
                // duplicate records do not shift later ones.
                tempOff += overall_len;
            }
            break;
        }
    }

    /**
     * Works in two passes. The first sizes the header and description, then places each present
     * string right after the previous one, in this order: vendor, product, description, version,
     * revision, change object, location token, keyword. The second pass writes every field at
     * those offsets.
     */
    public byte[] getBuffer() {
        int overall_len = 0;
        byte[] buf = null;

        // Recomputed from the current strings, so setting a keyword grows the header to 28 and
        // clearing all optional strings shrinks it to 22.
        header_len = figureHeaderLength();

        prod_desc_len = figureDescriptionLength();

        // Strings start after the header and description; for example a 22-byte header with a
        // 30-byte description places the vendor name at 52.
        overall_len += (prod_desc_len + header_len);

        if ((vendor_name != null) && (vendor_name.length() > 0)) {
            off_vendor_name = overall_len;
            overall_len += IntelByteBuffer.GetUTF8Length(vendor_name);
        } else
            off_vendor_name = 0;

        // An empty or null product name makes the whole record unencodable, so null is returned
        // before any buffer is allocated.
        if ((product_name == null) || (product_name.length() <= 0)) {
            return null;
        }
        off_product_name = overall_len;

        overall_len += IntelByteBuffer.GetUTF8Length(product_name);

        if ((description != null) && (description.length() > 0)) {
            off_description = overall_len;
            overall_len += IntelByteBuffer.GetUTF8Length(description);
        } else
            off_description = 0;

        if ((version != null) && (version.length() > 0)) {
            off_version = overall_len;
            overall_len += IntelByteBuffer.GetUTF8Length(version);
        } else
            off_version = 0;

		// figureHeaderLength never returns less than 22, so the revision offset is always laid out
		// here.
		if (header_len >= PROD_DICT_PRE_V300_LEN) {

			if ((revision != null) && (revision.length() > 0)) {
            	off_revision = overall_len;
            	overall_len += IntelByteBuffer.GetUTF8Length(revision);
        	} else {
            	off_revision = 0;
			}

            if (header_len >= PROD_DICT_NVDM_ADDED_LEN) {
                if ((nvdm_change_object != null) && (nvdm_change_object.length() > 0)) {
                    off_nvdm_chg_obj = overall_len;
                    overall_len += IntelByteBuffer.GetUTF8Length(nvdm_change_object);
                } else
                    off_nvdm_chg_obj = 0;
                if ((nvdm_location_token != null) && (nvdm_location_token.length() > 0)) {
                    off_nvdm_loc_token = overall_len;
                    overall_len += IntelByteBuffer.GetUTF8Length(nvdm_location_token);
                } else
                    off_nvdm_loc_token = 0;

                if (header_len >= PROD_DICT_APPKEYWORD_ADDED_LEN) {
                    if ((application_keyword != null) && (application_keyword.length() > 0)) {
                        off_app_keyword = overall_len;
                        overall_len += IntelByteBuffer.GetUTF8Length(application_keyword);
                    } else
                        off_app_keyword = 0;
                }
            }
        }

        // The size is the sum counted above; bytes not written later stay zero.
        buf = new byte[overall_len];

        int tempOff = 0;
        tempOff = IntelByteBuffer.WriteUCHAR(buf, header_len, HEADER_LEN_OFFSET);

        tempOff = IntelByteBuffer.WriteUCHAR(buf, prod_desc_type, PROD_DESC_TYPE_OFFSET);
        tempOff = IntelByteBuffer.WriteUSHORT(buf, flags, FLAGS_OFFSET);
        tempOff = IntelByteBuffer.WriteUSHORT(buf, prod_desc_len, PROD_DESC_LEN_OFFSET);
        tempOff = IntelByteBuffer.WriteUSHORT(buf, off_vendor_name, OFF_VENDOR_NAME_OFFSET);
        tempOff = IntelByteBuffer.WriteUSHORT(buf, off_product_name, OFF_PRODUCT_NAME_OFFSET);
        tempOff = IntelByteBuffer.WriteUSHORT(buf, off_description, OFF_DESCRIPTION_OFFSET);
        tempOff = IntelByteBuffer.WriteUSHORT(buf, off_version, OFF_VERSION_OFFSET);
        tempOff = IntelByteBuffer.WriteUSHORT(buf, off_revision, OFF_REVISION_OFFSET);
        tempOff = IntelByteBuffer.WriteULONG(buf, rev_level, REV_LEVEL_OFFSET);
        tempOff = IntelByteBuffer.WriteUSHORT(buf, app_type, APP_TYPE_OFFSET);
        if (header_len >= PROD_DICT_NVDM_ADDED_LEN) {
            tempOff = IntelByteBuffer.WriteUSHORT(buf, off_nvdm_chg_obj, Integer.valueOf(OFF_NVDM_CHG_OBJ_OFFSET).intValue());
            tempOff = IntelByteBuffer.WriteUSHORT(buf, off_nvdm_loc_token, Integer.valueOf(OFF_NVDM_LOC_TOKEN_OFFSET).intValue());

            if (header_len >= PROD_DICT_APPKEYWORD_ADDED_LEN)
                tempOff = IntelByteBuffer.WriteUSHORT(buf, off_app_keyword, OFF_APP_KEYWORD_OFFSET);
        }

        switch (prod_desc_type) {

        case PROD_DESC_TYPE_FILE_LIST:

            off_first_rec = 2;
            // Both branches write the offset byte at header_len, so the description always starts
            // right after the header whatever the last header write returned.
            if (tempOff == header_len) {
                tempOff = IntelByteBuffer.WriteUCHAR(buf, off_first_rec, tempOff);
            } else {
                tempOff = IntelByteBuffer.WriteUCHAR(buf, off_first_rec, header_len);
            }

            tempOff = IntelByteBuffer.WriteUCHAR(buf, num_files, tempOff);

            // Records are written only when the count matches the list; otherwise an error is
            // logged, the count byte is still written, and the record area stays zeroed.
            if (num_files == matchingFileVect.size()) {
                Enumeration e = matchingFileVect.elements();
                while (e.hasMoreElements()) {
                    tempOff = IntelByteBuffer.WriteCHARArray(buf,
				    ((TWGInvProductMatchingFile)e.nextElement()).getBuffer(), tempOff);
                }
            } else {
                TWGRas.error(16L,
                    "num_files != matchingFileTable's size...");
            }
            break;
        }

        // Strings go to the offsets chosen in the first pass; a zero offset skips its string, so a
        // string emptied since parsing is not emitted.
        if (off_vendor_name > 0)
            tempOff = IntelByteBuffer.WriteUTF8(buf, vendor_name, off_vendor_name);

        if (off_product_name > 0) {
            tempOff = IntelByteBuffer.WriteUTF8(buf, product_name, off_product_name);


            if (off_description > 0)
                tempOff = IntelByteBuffer.WriteUTF8(buf, description, off_description);
            if (off_version > 0)
                tempOff = IntelByteBuffer.WriteUTF8(buf, version, off_version);

		if (off_revision > 0)
                    tempOff = IntelByteBuffer.WriteUTF8(buf, revision, off_revision);


                // NVDM additions to header
                if (header_len > 22 && header_len >= PROD_DICT_NVDM_ADDED_LEN)
				{
                    // Guarded by the same header-length tests as the sizing pass, so an offset is
                    // written only when its string was given space.
                    if (off_nvdm_chg_obj > 0)
                        tempOff = IntelByteBuffer.WriteUTF8(buf, nvdm_change_object, off_nvdm_chg_obj);
                    if (off_nvdm_loc_token > 0)
                        tempOff = IntelByteBuffer.WriteUTF8(buf, nvdm_location_token, off_nvdm_loc_token);
                    if (header_len >= PROD_DICT_APPKEYWORD_ADDED_LEN)
					{
                        if (off_app_keyword > 0)
                            tempOff = IntelByteBuffer.WriteUTF8(buf, application_keyword, off_app_keyword);
                    }
                }
        } else
            return null;

        return buf;
    }

    /**
     * Builds a fresh file-list entry with a 22-byte header, no matches and a revision level of 0;
     * null arguments leave their strings null. Note that the revision argument comes before the
     * version argument.
     */
    public TWGInvProductEntry(int apptype,
                    String vn, String pn, String rev, String ver, String desc)
    {
        header_len = PROD_DICT_PRE_V300_LEN;
        prod_desc_type = PROD_DESC_TYPE_FILE_LIST;
        flags = 0;

        if (vn != null)
            vendor_name = vn;

        if (pn != null)
            product_name = pn;

        if (desc != null)
            description = desc;

       if (ver != null)
            version = ver;
        
		if (rev != null)
            revision = rev;

        rev_level = (long) 0;
        app_type = apptype;

        matchingFileTable = new IntKeyTable();
        matchingFileVect = new Vect();
    }

    /**
     * Sets the NVDM and keyword strings after the base constructor and then recomputes the header,
     * giving 28 if a keyword is present or 26 if only NVDM strings are.
     */
    public TWGInvProductEntry(int apptype,
                    String vn, String pn, String rev, String ver, String desc,
                        // NVDM changes here...
                    String nvdmChgObj, String nvdmLocTok,
                    String appKey)
    {
        this(apptype, vn, pn, rev, ver, desc);

        if (nvdmChgObj != null)
            nvdm_change_object = nvdmChgObj;
        if (nvdmLocTok != null)
            nvdm_location_token = nvdmLocTok;
        if (appKey != null)
            application_keyword = appKey;


       	header_len = figureHeaderLength();

    }

    /**
     * A filename already present is replaced in place and the count is unchanged; a new name is
     * appended and num_files rises by one. The description length is refreshed so it stays in step
     * with the list. Entries that are not of file-list type ignore the call.
     */
    public void addMatchingFile(TWGInvProductMatchingFile pmf)
    {
        int index; 
        if (prod_desc_type == PROD_DESC_TYPE_FILE_LIST) 
		{
            if ((index = getMatchingFileIndex(pmf.getFilename())) != -1)
                matchingFileVect.setElementAt(pmf, index);
            else
			{
                matchingFileVect.addElement(pmf);
                num_files++;
            }

			prod_desc_len = figureDescriptionLength();
        } 
	}


    /**
     * Empties the table and refills it from the list on every call, keyed by each filename's
     * hashCode. It returns null if an element is not a TWGInvProductMatchingFile, or if the table
     * was never created.
     */
    public IntKeyTable getMatchingFiles()
    {
        if (prod_desc_type == PROD_DESC_TYPE_FILE_LIST) {
            if (matchingFileTable != null) {
                matchingFileTable.EmptyTable();

                for (int i = 0; i < matchingFileVect.size(); i++) {
                    try {

                        matchingFileTable.InsertObject(((TWGInvProductMatchingFile)
                        matchingFileVect.elementAt(i)).getFilename().hashCode(),
					                       matchingFileVect.elementAt(i));
                    } catch (java.lang.ClassCastException x) {
                        return null;
                    }

                }
                return matchingFileTable;
            }
        }
        return null;

    }

    /**
     * Replaces the whole list with the table's objects and sets num_files to its Count(). Elements
     * are not checked for duplicate names here. figureDescriptionLength casts each one, so a
     * foreign element fails at that point.
     */
    public void setMatchingFiles(IntKeyTable mft)
    {
        if (prod_desc_type == PROD_DESC_TYPE_FILE_LIST) {
            matchingFileVect.setSize(0);
            num_files = mft.Count();
            Enumeration e = mft.GetObjects();
            while (e.hasMoreElements())
                matchingFileVect.addElement(e.nextElement());

			prod_desc_len = figureDescriptionLength();
        }
    }

    /**
     * Same as the IntKeyTable overload, with the count taken from size().
     */
    public void setMatchingFiles(HashTbl mft)
    {
        if (prod_desc_type == PROD_DESC_TYPE_FILE_LIST) {
            matchingFileVect.setSize(0);
            num_files = mft.size();
            Enumeration e = mft.elements();
            while (e.hasMoreElements())
                matchingFileVect.addElement(e.nextElement());

			prod_desc_len = figureDescriptionLength();
        }
    }

    public Enumeration getMatchingFilesEnumeration()
    {
        return matchingFileVect.elements();
    }

    /**
     * Linear scan using exact String.equals; a null filename never matches and gives -1.
     */
    private int getMatchingFileIndex(String filename) {
        TWGInvProductMatchingFile f;
        if (filename == null)
            return -1;
        for (int i = 0; i < matchingFileVect.size(); i++) {
            f = (TWGInvProductMatchingFile)matchingFileVect.elementAt(i);
            if (filename.equals(f.getFilename()))
                return i;
        }

        return -1;
    }

    /**
     * Returns -1 for non-file-list types, which keeps them apart from a file list with zero
     * matches.
     */
    public int getMatchingFilesCount()
    {
        if (prod_desc_type == PROD_DESC_TYPE_FILE_LIST)
            return num_files;
        else
            return -1;
   	}

    public void setFlags(int flags) {
        this.flags = flags;
    }

   /**
    * Null arguments leave the current values; the header is then recomputed, becoming 26 unless a
    * keyword already makes it 28.
    */
   public void set_nvdm_properties(String nvdm_change_object, String nvdm_location_token) {

        if (nvdm_change_object != null)
            this.nvdm_change_object = nvdm_change_object;

        if (nvdm_location_token != null)
            this.nvdm_location_token = nvdm_location_token;

		header_len = figureHeaderLength();
    }

   /**
    * Unlike the NVDM setter this accepts null, so clearing the keyword drops the header to 26 or
    * 22 depending on the NVDM strings.
    */
   public void set_application_keyword(String appkey) {

        application_keyword = appkey;

		header_len = figureHeaderLength();
    }


    public void setAppType(int appType)
    { app_type = appType; }

    public void setRevisionLevel(long revLev)
    { rev_level = revLev; }

    /**
     * The base strings live past the fixed 22-byte header, so these setters need no header
     * recompute; getBuffer places them on its next call.
     */
    public void setProductName(String name)
    { product_name = name; }

    public void setVendorName(String name)
    { vendor_name = name; }

    public void setVersion(String ver)
    { version = ver; }

    public void setRevision(String rev)
    { revision = rev; }

    public void setDescription(String desc)
    { description = desc; }

    public short getHeaderLength() {
        return header_len;
    }

    /**
     * The keyword takes priority: with a keyword the header is 28 even when both NVDM strings are
     * empty, and those two offsets are then written as 0.
     */
    private short figureHeaderLength() {

        short hl = PROD_DICT_PRE_V300_LEN;
        if (application_keyword != null && application_keyword.length() > 0)
            hl = PROD_DICT_APPKEYWORD_ADDED_LEN;
        else if (
                   (nvdm_change_object != null && nvdm_change_object.length() > 0) ||
                   (nvdm_location_token != null && nvdm_location_token.length() > 0)
                )
            hl = PROD_DICT_NVDM_ADDED_LEN;

        return hl;
    }

    public int getDescriptionLength() {
        return prod_desc_len;
    }

    // computed from the matching file collection
    protected int figureDescriptionLength() {
        int l = 0;
        switch (prod_desc_type) {
        case PROD_DESC_TYPE_FILE_LIST:
            Enumeration e = matchingFileVect.elements();
            while (e.hasMoreElements())
                l += ((TWGInvProductMatchingFile)e.nextElement()).getMatchingFileLength();
            l += 4;	// file match instruction -- the fileCount thing

            break;
        }
        return l;
    }

    // assume the caller will assign this when needing to reference it
    public long getProductID() { return prod_id; }

    /**
     * Only changes the in-memory tag; it does not affect getBuffer output.
     */
    public void setProductID(long tag) { prod_id = tag; }


    public short getDescriptionType() { return prod_desc_type; }

    public int getFlags() { return flags; }

    public int getAppType() { return app_type; }

    public long getRevisionLevel() { return rev_level; }

    public String getProductName() { return product_name; }

    public String getVendorName() { return vendor_name;	}

    public String getDescription() { return description; }

    public String getRevision() { return revision; }

    public String getVersion() { return version; }

    // NVDM information
    public String get_nvdm_location_token()
        { return nvdm_location_token; }

	// NVDM information
    public String get_nvdm_change_object()
        { return nvdm_change_object; }

   public String getApplicationKeyword()
        { return application_keyword; }
}
