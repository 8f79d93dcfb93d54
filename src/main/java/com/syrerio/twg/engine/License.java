/*
 * Decodes and signature-checks product license keys, joins each product's base keys with matching
 * upgrade keys into logical keys, picks one server logical key per product, and turns the result
 * into per-version client license limits that callers draw from with getLicense and return with
 * releaseLicense. All state is static and shared: keys holds every decoded LicenseKey, log_keys
 * the logical keys chosen by resolveLicenseKeys, prods a ProductRecord per product ID, and
 * prod_limitations the per-function-level settings. loadKeys must run first, since it sets up the
 * MD5 digest and the limitations, reads the key file and feeds each key through addKey, which
 * verifies it, re-resolves the product and recomputes its limits. Adding or removing keys marks
 * the set dirty so saveKeys rewrites the file, and every change is pushed to consoles through the
 * TWGLicenses shadow object, which also rechecks evaluation expiry every hour.
 */
package com.syrerio.twg.engine;

import com.syrerio.twg.libs.IntKeyTable;
import com.syrerio.twg.libs.IntValueSet;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.MultiLocaleBundle;
import com.syrerio.twg.libs.SignedCommentedProperties;
import com.syrerio.twg.libs.StringValueSet;
import com.syrerio.twg.libs.TWGEnvironment;
import com.syrerio.twg.libs.TWGNLSString;
import com.syrerio.twg.libs.Vect;
import com.syrerio.twg.log.TWGRas;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Properties;

public class License
{
    /**
     * Version codes index the 32-slot per-version arrays of ProductRecord; a key's version code
     * comes from the low five bits of its byte 10, so it is always 0 to 31.
     */
    public static final int LICENSE_VERSION_ITD_V1X = 0;
    public static final int LICENSE_VERSION_ITD_V2X = 1;
    public static final int LICENSE_VERSION_ITD_V3X = 2;
    public static final int LICENSE_VERSION_ITD_V4X = 3;
    public static final int LICENSE_VERSION_ITD_V5X = 4;
    /**
     * OEM ID 0 is the starting primary OEM ID; upgrade keys and non-server keys carrying OEM 0 are
     * accepted alongside a base key of any OEM.
     */
    public static final int LICENSE_OEM_ID_TIVOLI = 0;
    /**
     * Function level 0 counts as full function: server selection prefers it, and it is what
     * updatePrimaryServerKeyInfo falls back to when no primary server is in use.
     */
    public static final int LICENSE_FUNC_LEVEL_FULL = 0;
    /**
     * Evaluation period in days used by testEvalKey; 30 days becomes 30 * 24 * 3600 * 1000 =
     * 2,592,000,000 ms, so a newly seen evaluation key reports 2,592,000 seconds left.
     */
    public static final int EVAL_PERIOD = 30;
    /**
     * 31 is the highest index of the 32-entry per-version arrays kept by ProductRecord.
     */
    public static final int LICENSE_VERSION_MAX = 31;

    /**
     * Classpath resource loaded by loadKeys into prod_limitations; loadKeys throws an IOException
     * when it cannot be opened.
     */
    private static final String PROD_LIMIT_PROPS =
        "com/syrerio/twg/engine/ProdLimit.sprop";
    /**
     * Product whose server key drives the primary_prod_* state, whose version slot can receive
     * free OEM licenses, and whose server keys below the primary license version are skipped
     * during server selection.
     */
    public static final int PRIMARY_PRODUCT_ID = 1;

    /**
     * Always version code 4; it is the slot used by the version-less getLicense and
     * releaseLicense, the slot that free OEM licenses are added to, and the lowest version a
     * primary-product server key may have to be chosen.
     */
    public static int getPrimaryServerLicenseVersion()
    {
        return LICENSE_VERSION_ITD_V5X;
    }

    /**
     * These primary_prod_* values are copied from the in-use primary server logical key by
     * updatePrimaryServerKeyInfo and cleared to 0 or false when there is none; the function level
     * selects which func.<level>.* limitation properties apply.
     */
    private static int primary_prod_func_level = LICENSE_FUNC_LEVEL_FULL;
    private static int primary_prod_oem_id = LICENSE_OEM_ID_TIVOLI;
    /**
     * Holds -1 until the first successful primary update records the starting function level; a
     * later update with a different level raises a restart popup.
     */
    private static int init_primary_prod_func_level = -1;
    /**
     * Object ID of the last restart popup, 0 when none; a new popup is raised only if this is 0 or
     * the object can no longer be found.
     */
    private static long server_restart_popup_id = 0L;
    /**
     * Set from the FreeOEMAgents limitation property; when true, licenses granted to the primary
     * product for the primary OEM ID come with one extra unit of capacity.
     */
    private static boolean primary_free_oem_agents = false;
    private static boolean primary_prod_is_eval = false;
    private static boolean primary_prod_is_nfr = false;
    private static boolean primary_prod_is_valid = false;
    private static boolean primary_prod_hide_disabled = false;

    /**
     * True only while updatePrimaryServerKeyInfo last found an in-use primary server whose
     * function level is defined in the limitations.
     */
    public static boolean isPrimaryServerValid()
    {
        return primary_prod_is_valid;
    }

    /**
     * Reflects the hide_disabled limitation property for the current function level, as set by
     * updateLimitsInformation.
     */
    public static boolean isDisabledFuncsHidden()
    {
        return primary_prod_hide_disabled;
    }

    /**
     * Holds one license key: the 13 encoded bytes, whether its 3-byte signature matched, and the
     * fields unpacked from the unmasked bytes. The count and flag getters report 0, -1 or false
     * for an invalid key, so such a key adds no clients and no upgrade kind.
     */
    private static class LicenseKey
    {
        /**
         * Masks XORed into the working copy before hashing; M1 is also appended to the MD5 input
         * in both key forms.
         */
        private static final byte[] M1 =
            { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };

        private static final byte[] M1_13 =
            { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };

        /**
         * Key patterns rejected outright; a key whose first ten bytes equal either table is never
         * decoded.
         */
        private static final byte[] badkey =
            { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };

        private static final byte[] badkey2 =
            { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };

        /**
         * Once decoded, always 13 bytes holding the key exactly as supplied; for a 10-byte key the
         * last three bytes stay zero. Stays null when the constructor rejects the key early.
         */
        private byte[] keybytes;

        private int client_cnt;

        private boolean server_key;

        private boolean eval_key;

        private boolean nfr_key;

        /**
         * Byte 3 of the key; resolveLicenseKeys and the product records group keys by this value.
         */
        private int product_code;

        private int product_version_code;

        private int oem_id;

        private int func_level;

        /**
         * Level a functional upgrade lifts its logical key to, taken from the high nibble of byte
         * 11.
         */
        private int tgt_func_level;

        /**
         * 24-bit little-endian value from bytes 4 to 6; getLicenseCode returns -1 instead when the
         * key is invalid.
         */
        private int license_code;

        /**
         * 24-bit little-endian value from bytes 7 to 9, the same bytes the folded digest is
         * compared against.
         */
        private int signature;

        private boolean is_valid;

        private boolean is_expired;

        private boolean is_upgrade;

        private boolean is_in_use;

        private boolean is_func_upgrade;

        private boolean is_ver_upgrade;

        private boolean is_scale_upgrade;

        /**
         * Scalability limit taken from scale_size by a 5-bit index built from bytes 10 and 11;
         * prev_scale_limit is the minimum a logical key must already have for a scalability
         * upgrade to apply.
         */
        private int scale_limit;

        private int prev_scale_limit;

        /**
         * 64-bit fingerprint of the decoded key data, used to match duplicate reports in
         * issueLicensePopup and exported by getActiveRetailKeyHashcodes.
         */
        private long hashcode;

        /**
         * Resource bundle name for this key's product, OEM ID and function level, read by
         * getProductName.
         */
        private String prod_bundle_name;

        /**
         * is_dup_ok comes from bit 3 of byte 11 and keeps the key out of
         * getActiveRetailKeyHashcodes; has_dup is set once a duplicate is reported and moves the
         * key to the back of the order in resolveLicenseKeys.
         */
        private boolean is_dup_ok;

        private boolean has_dup;

        /**
         * Decodes and checks a raw key. Lengths other than 10 or 13 and the two rejected patterns
         * return at once with is_valid false. Otherwise the bytes are unmasked, a 3-byte value is
         * folded from an MD5 digest of the payload and compared with the signature bytes, every
         * field is unpacked whether or not that comparison passed, and evaluation keys are then
         * checked for expiry.
         */
        protected LicenseKey(byte[] key)
        {
            is_valid = false;
            is_in_use = false;
            has_dup = false;

            // Reject wrong lengths and known bad keys
            if (key.length != 10 && key.length != 13)
                return;
            // is_bad survives the loop only if all ten leading bytes equal badkey; if they differ
            // somewhere, the same test is repeated against badkey2.
            boolean is_bad = true;
            for (int i = 0; i < 10 && is_bad; i++)
            {
                if (key[i] != badkey[i])
                {
                    is_bad = false;
                }
            }
            if (!is_bad)
            {
                is_bad = true;
                for (int i = 0; i < 10 && is_bad; i++)
                {
                    if (key[i] != badkey2[i])
                    {
                        is_bad = false;
                    }
                }
            }
            if (is_bad)
                return;

            // Copy key bytes
            keybytes = new byte[13];
            // Only key.length bytes are copied, so a 10-byte key and a 13-byte key ending in three
            // zero bytes decode identically.
            System.arraycopy(key, 0, keybytes, 0, key.length);

            byte[] b;

            // Make copy of keybytes to use in computing masked MD5 digest
            byte[] data = new byte[13];
            // All unmasking works on this copy, leaving keybytes in encoded form for getKeyString,
            // isEqual and testEvalKey.
            System.arraycopy(keybytes, 0, data, 0, 13);

            // Initialize MD5 object, if necessary
            if (md5 == null)
            {
                // md5 is one static digest shared by every key and normally created by loadKeys;
                // it is created here only if absent, and a failure returns with the key invalid.
                // Each use below calls reset first because the object is shared.
                try
                {
                    md5 = MessageDigest.getInstance("MD5");
                }
                catch (NoSuchAlgorithmException nsax)
                {
                    TWGRas.error(4L, "License.LicenseKey: Error loading MD5", nsax);
                    return;
                }
            }

            // Apply mask to generate original raw MD5 input
            if (key.length == 10 || (key[10] == 0 && key[11] == 0 && key[12] == 0))
            {
                for (int i = 0; i < M1.length; i++)
                {
                    data[i] ^= M1[i];
                }
                // Bytes 8 and 9 act as a second mask: even positions are XORed with byte 8 and odd
                // ones with byte 9, so byte 3 becomes data[3] ^ data[9]. Byte 7, the first
                // signature byte, is unmasked this way too, while bytes 8 and 9 stay as they are.
                for (int i = 0; i < 8; i++)
                {
                    data[i] ^= data[8 + (i % 2)];
                }
                // Reset MD5 object and supply data
                md5.reset();
                // The digest covers the seven payload bytes only, never the signature bytes it is
                // checked against.
                md5.update(data, 0, 7);
                // Add mask before finalizing digest
                md5.update(M1);
                // Get final digest
                byte[] dig = md5.digest();
                // Fold the 16 byte digest into three bytes by XOR
                b = new byte[3];
                // Digest byte i is XORed into b[i % 3], so b[0] collects bytes 0, 3, 6, 9, 12 and
                // 15, b[1] bytes 1, 4, 7, 10 and 13, and b[2] bytes 2, 5, 8, 11 and 14.
                for (int i = 0; i < dig.length; i++)
                {
                    b[i % 3] = (byte) (b[i % 3] ^ dig[i]);
                }

                // Compare computed digest bytes with original signature
                if (b[0] == data[7] && b[1] == data[8] && b[2] == data[9])
                {
                    is_valid = true;
                }
                else
                {
                    is_valid = false;
                }
            }
            else
            {
                for (int i = 0; i < M1_13.length; i++)
                {
                    data[i] ^= M1_13[i];
                }
                // Same inner unmasking of bytes 0 to 7 as in the short form.
                for (int i = 0; i < 8; i++)
                {
                    data[i] ^= data[8 + (i % 2)];
                }
                // Apply overall key mask using extended information
                // entropy bytes
                for (int i = 10; i < 13; i++)
                {
                    // Extended bytes take the same second mask by position: byte 10 with byte 8,
                    // byte 11 with byte 9, byte 12 with byte 8.
                    data[i] ^= data[8 + (i % 2)];
                }
                // We only use the low nibble of attribute byte 12
                data[12] &= 0x0f;

                // Reset MD5 object and supply key data plus extended bytes
                md5.reset();
                // Bytes 10 to 12 join the signed data after the payload; M1 rather than M1_13 is
                // the trailing mask in this form as well.
                md5.update(data, 0, 7);
                md5.update(data, 10, 3);
                // Add mask before finalizing digest
                md5.update(M1);
                // Get final digest
                byte[] dig = md5.digest();
                // Fold the 16 byte digest into three bytes by XOR
                b = new byte[3];
                for (int i = 0; i < dig.length; i++)
                {
                    b[i % 3] = (byte) (b[i % 3] ^ dig[i]);
                }

                // Compare computed digest bytes with original signature
                if (b[0] == data[7] && b[1] == data[8] && b[2] == data[9])
                {
                    is_valid = true;
                }
                else
                {
                    is_valid = false;
                }
            }

            // Parse byte data for all required raw data
            func_level = ((data[1] & 0x80) >> 7) | ((data[2] & 0x07) << 1);

            // Bit 5 of byte 10 marks an upgrade, bit 4 of byte 1 a server key, the high nibble of
            // byte 11 the target function level, and bits 0 and 1 of byte 12 the explicit
            // functional and version upgrade kinds.
            is_upgrade = (data[10] & 0x20) == 0x20;
            server_key = (data[1] & 0x10) == 0x10;
            tgt_func_level = (0xf0 & data[11]) >> 4;
            is_func_upgrade = (1 & data[12]) != 0;
            is_ver_upgrade = (2 & data[12]) != 0;
            // Upgrades without an explicit kind are inferred: at function level 0 they count as
            // version upgrades, and at any level other than 15 the next test makes every
            // non-version upgrade a functional one.
            if (is_upgrade && !is_func_upgrade && !is_ver_upgrade
                    && func_level == LICENSE_FUNC_LEVEL_FULL)
            {
                is_ver_upgrade = true;
            }
            if (is_upgrade && !is_ver_upgrade && func_level != 0x0f)
            {
                is_func_upgrade = true;
            }
            // Function level 15 on a server upgrade means a scalability upgrade, and the level is
            // reset to 0. A server upgrade with no kind bits and level 15 passes both inferences
            // above untouched and becomes a scalability upgrade at level 0; the same key without
            // the server bit ends up with no upgrade kind at all.
            if (is_upgrade && func_level == 0x0f && server_key)
            {
                is_scale_upgrade = true;
                func_level = LICENSE_FUNC_LEVEL_FULL;
            }
            if (!is_scale_upgrade)
            {
                // Client count is 16 times the low seven bits of byte 0 plus the low nibble of
                // byte 1, times 20 when bit 7 of byte 0 is set: byte 0 = 0x85 with nibble 4 gives
                // 16 * 5 + 4 = 84, then 1680. The range is 0 to 2047, or up to 40,940 with the
                // multiplier.
                client_cnt = 16 * (0x7f & data[0]) + (0x0f & data[1]);
                if ((data[0] & 0x80) != 0) client_cnt *= 20;
                prev_scale_limit = 0;
            }
            else
            {
                // Scalability upgrades carry no clients; the low five bits of byte 0 instead give
                // the scale_size index of the minimum limit they build on.
                client_cnt = 0;
                prev_scale_limit = scale_size[0x1f & data[0]];
            }
            // Bits 5 and 6 of byte 1 mark evaluation and not-for-resale keys; the top five bits of
            // byte 2 give an OEM ID of 0 to 31.
            eval_key = (data[1] & 0x20) == 0x20;
            nfr_key = (data[1] & 0x40) == 0x40;
            oem_id = (data[2] & 0xf8) >> 3;
            product_code = 0xff & data[3];
            license_code = (0xff & data[4]) + ((0xff & data[5]) << 8)
                + ((0xff & data[6]) << 16);
            signature = (0xff & data[7]) + ((0xff & data[8]) << 8)
                + ((0xff & data[9]) << 16);
            // Five bits give a version code of 0 to 31, matching the 32 version slots. The
            // scalability index takes bits 6 and 7 of byte 10 as its low two bits and bits 0 to 2
            // of byte 11 above them, so byte 10 = 0x80 with byte 11 = 0x01 selects entry 2 + 4 =
            // 6; the index always fits the 32-entry table.
            product_version_code = 0x1f & data[10];
            scale_limit = scale_size[((0xc0 & data[10]) >> 6) + ((7 & data[11]) << 2)];
            is_dup_ok = (8 & data[11]) == 8;

            // Compute 64-bit value from MD5 digest of raw data bytes
            md5.reset();
            md5.update(data, 0, 13);
            byte[] hc = md5.digest();
            hashcode = IntelByteBuffer.ReadLong64(hc, 0)
                ^ IntelByteBuffer.ReadLong64(hc, 8);

            // Determine product bundle name for the key
            prod_bundle_name = BaseOEMProductInfo.getProductBundleName(
                product_code, oem_id, func_level);

            // Runs last because it needs keybytes and eval_key; an expired evaluation key loses
            // validity even when its signature matched.
            testIfExpired();
        }

        // Copy constructor
        private LicenseKey(LicenseKey k)
        {
            keybytes = new byte[13];
            System.arraycopy(k.keybytes, 0, keybytes, 0, 13);

            client_cnt = k.client_cnt;
            server_key = k.server_key;
            eval_key = k.eval_key;
            nfr_key = k.nfr_key;
            product_code = k.product_code;
            product_version_code = k.product_version_code;
            oem_id = k.oem_id;
            func_level = k.func_level;
            license_code = k.license_code;
            signature = k.signature;
            is_valid = k.is_valid;
            is_expired = k.is_expired;
            is_upgrade = k.is_upgrade;
            is_in_use = k.is_in_use;
            is_func_upgrade = k.is_func_upgrade;
            is_ver_upgrade = k.is_ver_upgrade;
            is_scale_upgrade = k.is_scale_upgrade;
            scale_limit = k.scale_limit;
            prev_scale_limit = k.prev_scale_limit;
            hashcode = k.hashcode;
            prod_bundle_name = k.prod_bundle_name;
            has_dup = k.has_dup;
            is_dup_ok = k.is_dup_ok;
            tgt_func_level = k.tgt_func_level;
        }

        private boolean isValid()
        {
            return is_valid;
        }

        private boolean isInUse()
        {
            return is_in_use;
        }

        private void setInUse(boolean in_use)
        {
            is_in_use = in_use;
        }

        private boolean isExpired()
        {
            return is_expired;
        }

        /**
         * Only evaluation keys can expire: testEvalKey returns the seconds left, and 0 or less
         * marks the key invalid and expired. is_expired is recomputed on every call, but is_valid
         * is never set back to true here.
         */
        private boolean testIfExpired()
        {
            is_expired = false;
            if (eval_key && testEvalKey(keybytes) <= 0)
            {
                is_valid = false;
                is_expired = true;
            }
            return is_expired;
        }

        private int getProductID()
        {
            return product_code;
        }

        private int getProductVersionCode()
        {
            return product_version_code;
        }

        private int getOEMIDCode()
        {
            return oem_id;
        }

        private int getFunctionLevelCode()
        {
            return func_level;
        }

        private int getTargetFunctionLevelCode()
        {
            return tgt_func_level;
        }

        /**
         * Like the other validity-gated getters below, this reports nothing for an invalid key, so
         * it cannot add clients anywhere.
         */
        private int getClientCount()
        {
            return is_valid ? client_cnt : 0;
        }

        private long getHashcode()
        {
            return hashcode;
        }

        private boolean isServer()
        {
            return is_valid && server_key;
        }

        private boolean isUpgrade()
        {
            return is_valid && is_upgrade;
        }

        private boolean isEvaluationKey()
        {
            return is_valid && eval_key;
        }

        private boolean isNotForResaleKey()
        {
            return is_valid && nfr_key;
        }

        private boolean isDuplicateKeyOK()
        {
            return is_valid && is_dup_ok;
        }

        private boolean isFunctionalUpgrade()
        {
            return is_valid && is_upgrade && is_func_upgrade;
        }

        private boolean isVersionUpgrade()
        {
            return is_valid && is_upgrade && is_ver_upgrade;
        }

        private boolean isScalabilityUpgrade()
        {
            return is_valid && is_upgrade && is_scale_upgrade;
        }

        private int getLicenseCode()
        {
            return is_valid ? license_code : -1;
        }

        private int getScalabilityLimit()
        {
            return is_valid ? scale_limit : -1;
        }

        private int getPreviousMinimumScalabilityLimit()
        {
            return is_valid ? prev_scale_limit : -1;
        }

        /**
         * Matches a raw key against the stored bytes. A 10-byte argument equals a stored key only
         * if the stored extended bytes are zero, so a key given in 10-byte form and its 13-byte
         * form with a zero tail are the same key. An invalid stored key, such as an expired one,
         * never matches.
         */
        private boolean isEqual(byte[] key)
        {
            if (!is_valid)
                return false;
            if (key.length != 10 && key.length != 13)
                return false;
            for (int i = 0; i < key.length; i++)
            {
                if (keybytes[i] != key[i])
                    return false;
            }
            if (key.length == 10)
            {
                for (int i = 10; i < 13; i++)
                {
                    if (keybytes[i] != 0)
                        return false;
                }
            }
            return true;
        }

        /**
         * Parses the 20-character text form, two characters per byte. Each character carries a
         * 4-bit nibble plus one extra bit: 0-9 and A-F in either case leave the bit clear, while
         * G-V in either case stand for nibbles 0 to 15 with the bit set. The extra bits of byte i
         * go to byte 10 + i / 4. Returns null when the trimmed string is shorter than 20
         * characters or holds any other character; characters after the twentieth are ignored.
         */
        private static byte[] keyStringToBytes(String keystr)
        {
            // Copy key string and convert to numeric bytes
            byte[] kb = new byte[13];
            byte b, b1;
            char c;
            int off = 0;

            // Strip white space from key string
            keystr = keystr.trim();

            // Check minimum string length
            if (keystr.length() < 20)
                return null;

            // Parse entire 10-byte key
            for (int i = 0; i < 10; i++)
            {
                // Get next character
                c = keystr.charAt(2 * i);

                // Parse first byte character (for extra-byte bit)
                if (c >= '0' && c <= '9')
                {
                    // Digits shift into the high nibble; '9' gives 0x90, which becomes a negative
                    // byte but keeps the same bit pattern for the OR below.
                    b = (byte) ((byte) (c - '0') << 4);
                }
                else if (c >= 'A' && c <= 'F')
                {
                    b = (byte) (c - 'A' + 0x0a);
                    b = (byte) (b << 4);
                }
                else if (c >= 'a' && c <= 'f')
                {
                    b = (byte) (c - 'a' + 0x0a);
                    b = (byte) (b << 4);
                }
                else if (c >= 'G' && c <= 'V')
                {
                    // The high-nibble character sets bit 2 * (i % 4) of its extended byte and the
                    // low-nibble character the bit above it; for i = 5, "G3" gives byte 5 = 0x03
                    // and sets bit 2 of byte 11. Pairs 8 and 9 reach only the low four bits of
                    // byte 12.
                    b = (byte) (c - 'G');
                    b = (byte) (b << 4);
                    kb[10 + i / 4] |= (byte) (1 << (2 * (i % 4)));
                }
                else if (c >= 'g' && c <= 'v')
                {
                    b = (byte) (c - 'g');
                    b = (byte) (b << 4);
                    kb[10 + i / 4] |= (byte) (1 << (2 * (i % 4)));
                }
                else
                {
                    // Illegal character
                    return null;
                }

                // Parse second byte character (for extra-byte bit)
                c = keystr.charAt(2 * i + 1);

                if (c >= '0' && c <= '9')
                {
                    b1 = (byte) ((byte) (c - '0'));
                }
                else if (c >= 'A' && c <= 'F')
                {
                    b1 = (byte) (c - 'A' + 0x0a);
                }
                else if (c >= 'a' && c <= 'f')
                {
                    b1 = (byte) (c - 'a' + 0x0a);
                }
                else if (c >= 'G' && c <= 'V')
                {
                    b1 = (byte) (c - 'G');
                    kb[10 + i / 4] |= (byte) (2 << (2 * (i % 4)));
                }
                else if (c >= 'g' && c <= 'v')
                {
                    b1 = (byte) (c - 'g');
                    kb[10 + i / 4] |= (byte) (2 << (2 * (i % 4)));
                }
                else
                {
                    // Illegal character
                    return null;
                }

                // Compute final byte value from nibbles
                b |= b1;

                // Store byte value
                kb[i] = b;
            }

            // Return converted byte array
            return kb;
        }

        /**
         * Inverse of keyStringToBytes. The three extended bytes are joined into one 24-bit value
         * in which bit 2 * i belongs to the high-nibble character of byte i and bit 2 * i + 1 to
         * its low one; these are the bits the parser sets, since bit 2 * (i % 4) of byte 10 + i /
         * 4 is bit 2 * i of the joined value. Output is always upper case.
         */
        private String getKeyString()
        {
            char[] buf = new char[20];
            int v, v_extra;

            v_extra = (0xff & keybytes[10]) + ((0xff & keybytes[11]) << 8)
                    + ((0xff & keybytes[12]) << 16);

            for (int i = 0; i < 10; i++)
            {
                // Build first character from high nibble
                v = 0x0f & (keybytes[i] >> 4);
                // A set extra bit adds 16, so nibble 3 with its bit set gives 19, written as 'A' +
                // 9 = 'J', which the parser reads back as 'J' - 'G' = 3 with the bit set.
                if ((v_extra & (1 << (2 * i))) != 0)
                    v += 0x10;
                if (v > 9)
                {
                    buf[2 * i] = (char) ('A' + (v - 0x0a));
                }
                else
                {
                    buf[2 * i] = (char) ('0' + v);
                }

                // Build second character from low nibble
                v = 0x0f & keybytes[i];
                if ((v_extra & (1 << (2 * i + 1))) != 0)
                    v += 0x10;
                if (v > 9)
                {
                    buf[2 * i + 1] = (char) ('A' + (v - 0x0a));
                }
                else
                {
                    buf[2 * i + 1] = (char) ('0' + v);
                }
            }

            // Return key string
            return new String(buf);
        }

        /*************************************************************************/
        /* Method: toString */
        /* Purpose: Build string to display license key properties */
        /* Parms: <none> */
        /* Return: Formatted string of property values */
        /*************************************************************************/
        public String toString()
        {
            StringBuffer sb;

            sb = new StringBuffer();
            sb.append("{ client_cnt=");
            sb.append(client_cnt);
            sb.append(", server_key=");
            sb.append(server_key);
            sb.append(", eval_key=");
            sb.append(eval_key);
            sb.append(", nfr_key=");
            sb.append(nfr_key);
            sb.append(", is_upgrade=");
            sb.append(is_upgrade);
            sb.append(", product_code=");
            sb.append(product_code);
            sb.append(", product_version_code=");
            sb.append(product_version_code);
            sb.append(", oem_id=");
            sb.append(oem_id);
            sb.append(", func_level=");
            sb.append(func_level);
            sb.append(", is_scale_upgrade=");
            sb.append(is_scale_upgrade);
            sb.append(", scale_limit=");
            sb.append(scale_limit);
            sb.append(", prev_scale_limit=");
            sb.append(prev_scale_limit);
            sb.append(", is_dup_ok=");
            sb.append(is_dup_ok);
            sb.append("  }");

            return sb.toString();
        }

        /**
         * Builds the console label: the ProductLicenseLabel string from the key's bundle, or "?",
         * plus the version name in parentheses. A version upgrade shows old and new version, which
         * for code 4 are the names set for slots 3 and 4 or the defaults "V4.x->V5.x".
         * getProductRecord creates the product record if none exists yet.
         */
        private String getProductName(Locale loc)
        {
            MultiLocaleBundle mlb;
            String s;
            ProductRecord pr;

            mlb = new MultiLocaleBundle(prod_bundle_name);
            s = mlb.getString(loc, "ProductLicenseLabel", "?");

            pr = getProductRecord(product_code);
            if (isVersionUpgrade())
            {
                s = s + " (" + pr.getVersionName(product_version_code - 1, loc)
                    + "->" + pr.getVersionName(product_version_code, loc) + ")";
            }
            else
            {
                s = s + " (" + pr.getVersionName(product_version_code, loc)
                    + ")";
            }

            return s;
        }
    }

    /**
     * One usable license built from a base key and the upgrade keys accepted for it. Its fields
     * start as a snapshot of the base key and are advanced by each accepted upgrade, so after
     * resolution they describe the effective version, function level, client count, OEM ID and
     * scalability limit.
     */
    private static class LogicalKey
    {
        private LicenseKey full_key;

        private LicenseKey func_upgrade_key;

        private LicenseKey[] ver_upgrade_keys;

        /**
         * Accepted upgrades in acceptance order; null until the first is accepted.
         */
        private LicenseKey[] scale_upgrade_keys;

        private int client_cnt;

        private boolean server_key;

        private boolean eval_key;

        private boolean nfr_key;

        private int product_code;

        private int product_version_code;

        private int oem_id;

        private int func_level;

        /**
         * Changed only through setKeysInUse, together with the flags of the component keys.
         */
        private boolean is_in_use = false;

        private int scale_limit;

        /**
         * Values are read through the base key's validity-gated getters; only server keys get a
         * scalability limit, others keep 0.
         */
        protected LogicalKey(LicenseKey lc)
        {
            full_key = lc;
            client_cnt = full_key.getClientCount();
            product_code = full_key.getProductID();
            product_version_code = full_key.getProductVersionCode();
            oem_id = full_key.getOEMIDCode();
            func_level = full_key.getFunctionLevelCode();
            server_key = full_key.isServer();
            eval_key = full_key.isEvaluationKey();
            nfr_key = full_key.isNotForResaleKey();

            func_upgrade_key = null;
            ver_upgrade_keys = null;
            scale_upgrade_keys = null;

            if (server_key)
            {
                scale_limit = full_key.getScalabilityLimit();
            }
        }

        /**
         * Accepts at most one functional upgrade, and none for evaluation or not-for-resale
         * logical keys. The upgrade must match product and version, carry OEM 0 or the same OEM,
         * and match server-ness, and its own function level must equal the logical key's current
         * level; on success the level becomes the upgrade's target, for example 3 becomes 0.
         */
        private boolean testFunctionalUpgradeKey(LicenseKey key)
        {

            // Can't upgrade NFRs, evals or a logical key that already
            // has a functional upgrade
            if (nfr_key || eval_key || func_upgrade_key != null)
                return false;

            // Key must be valid functional upgrade
            if (!key.isFunctionalUpgrade())
                return false;

            // Client counts need to match, or they need to be a server
            // and the upgrade has more client (server) licenses
            if (key.getClientCount() != client_cnt
                && (!server_key || key.getClientCount() < client_cnt))
                return false;

            // Keys need to match in all characteristics
            if (key.getProductID() != product_code)
                return false;
            if (key.getProductVersionCode() != product_version_code)
                return false;
            // Upgrade OEM ID must be 0 or match the base key
            if (!(key.getOEMIDCode() == 0 || key.getOEMIDCode() == oem_id))
                return false;
            if (key.isServer() != server_key)
                return false;

            // Upgrade key must be *from* proper base key
            if (func_level != key.getFunctionLevelCode())
                return false;

            // The upgrade's OEM ID replaces the base one, so an OEM 0 upgrade leaves the logical
            // key with OEM 0. A server base of 10 clients accepts an upgrade of 25 and then
            // reports 25, while a non-server base needs an equal count.
            func_upgrade_key = key;
            func_level = key.getTargetFunctionLevelCode();
            client_cnt = key.getClientCount();
            oem_id = key.getOEMIDCode();
            // The limit is taken over only when larger, so an upgrade never lowers it.
            if (server_key && scale_limit < key.getScalabilityLimit())
            {
                scale_limit = key.getScalabilityLimit();
            }

            return true;
        }

        /**
         * Raises the scalability limit in steps; resolveLicenseKeys offers these upgrades to the
         * chosen server logical key only. An upgrade is taken when the current limit is at least
         * its minimum and below its new limit, and each accepted one is appended to
         * scale_upgrade_keys.
         */
        private boolean testScalabilityUpgradeKey(LicenseKey key)
        {

            // Can't use NFRs or evals in logical key
            if (nfr_key || eval_key)
                return false;

            // Key must be valid scalability upgrade
            if (!key.isScalabilityUpgrade())
                return false;

            // Keys need to match in all characteristics
            if (key.getProductID() != product_code)
                return false;
            if (key.getProductVersionCode() != product_version_code)
                return false;
            // Upgrade OEM ID must be 0 or match the base key
            if (!(key.getOEMIDCode() == 0 || key.getOEMIDCode() == oem_id))
                return false;

            // Current limit must reach the upgrade's minimum and be below
            // its new limit
            if (scale_limit < key.getPreviousMinimumScalabilityLimit())
                return false;
            if (scale_limit >= key.getScalabilityLimit())
                return false;

            // Taking the new limit lets another upgrade chain on: from 1700, an upgrade with
            // minimum 1700 and limit 5000 applies, then one with minimum 5000 and limit 10000 can
            // apply, while a second copy of the first no longer does.
            scale_limit = key.getScalabilityLimit();

            // The array grows by one per accepted key, keeping acceptance order; version upgrades
            // below are stored the same way.
            if (scale_upgrade_keys == null)
            {
                scale_upgrade_keys = new LicenseKey[1];
                scale_upgrade_keys[0] = key;
            }
            else
            {
                LicenseKey[] new_keys = new LicenseKey[scale_upgrade_keys.length + 1];
                System.arraycopy(scale_upgrade_keys, 0, new_keys, 0,
                    scale_upgrade_keys.length);
                new_keys[scale_upgrade_keys.length] = key;
                scale_upgrade_keys = new_keys;
            }
            return true;
        }

        /**
         * Accepts an upgrade to exactly the next version code with the same product, server-ness
         * and current function level, OEM 0 or the same OEM, and a client count equal to the
         * logical key's, or not lower for a server. Unlike functional upgrades several can be
         * taken, each advancing the version, so codes 1 to 2 to 3 chain across two upgrade keys.
         */
        private boolean testVersionUpgradeKey(LicenseKey key)
        {

            // Can't use NFRs or evals in logical key
            if (nfr_key || eval_key)
                return false;

            // Key must be valid version upgrade
            if (!key.isVersionUpgrade())
                return false;

            // Client counts need to match, or they need to be a server
            // and the upgrade has more client (server) licenses
            if (key.getClientCount() != client_cnt
                && (!server_key || key.getClientCount() < client_cnt))
                return false;

            // Keys need to match in all characteristics
            if (key.getProductID() != product_code)
                return false;
            // Upgrade key must be *next* product version
            if (key.getProductVersionCode() != product_version_code + 1)
                return false;
            // Upgrade OEM ID must be 0 or match the base key
            if (!(key.getOEMIDCode() == 0 || key.getOEMIDCode() == oem_id))
                return false;
            if (key.isServer() != server_key)
                return false;

            // Upgrade key must be *from* proper base key
            if (func_level != key.getFunctionLevelCode())
                return false;

            if (ver_upgrade_keys == null)
            {
                ver_upgrade_keys = new LicenseKey[1];
                ver_upgrade_keys[0] = key;
            }
            else
            {
                LicenseKey[] new_keys = new LicenseKey[ver_upgrade_keys.length + 1];
                System.arraycopy(ver_upgrade_keys, 0, new_keys, 0,
                    ver_upgrade_keys.length);
                new_keys[ver_upgrade_keys.length] = key;
                ver_upgrade_keys = new_keys;
            }

            // Advancing the version is what lets the next upgrade of a chain match; the client
            // count and, for servers, a larger scalability limit follow the upgrade.
            product_version_code = key.getProductVersionCode();
            client_cnt = key.getClientCount();
            if (server_key && scale_limit < key.getScalabilityLimit())
            {
                scale_limit = key.getScalabilityLimit();
            }

            return true;
        }

        private int getProductID()
        {
            return product_code;
        }

        private int getProductVersionCode()
        {
            return product_version_code;
        }

        private int getOEMIDCode()
        {
            return oem_id;
        }

        private int getFunctionLevelCode()
        {
            return func_level;
        }

        private int getClientCount()
        {
            return client_cnt;
        }

        private int getScalabilityLimit()
        {
            return scale_limit;
        }

        private boolean isServer()
        {
            return server_key;
        }

        private boolean isEvaluationKey()
        {
            return eval_key;
        }

        private boolean isNotForResaleKey()
        {
            return nfr_key;
        }

        private boolean isInUse()
        {
            return is_in_use;
        }

        /**
         * Marks the base and every accepted upgrade key in use, so the per-key unused flag sent to
         * consoles and getActiveRetailKeyHashcodes reflect which keys belong to a selected logical
         * key.
         */
        private void markKeysInUse()
        {
            setKeysInUse(true);
        }

        private void setKeysInUse(boolean in_use)
        {
            if (full_key != null)
            {
                full_key.setInUse(in_use);
            }
            if (func_upgrade_key != null)
            {
                func_upgrade_key.setInUse(in_use);
            }
            if (ver_upgrade_keys != null)
            {
                for (int i = 0; i < ver_upgrade_keys.length; i++)
                {
                    ver_upgrade_keys[i].setInUse(in_use);
                }
            }
            if (scale_upgrade_keys != null)
            {
                for (int i = 0; i < scale_upgrade_keys.length; i++)
                {
                    scale_upgrade_keys[i].setInUse(in_use);
                }
            }
            is_in_use = in_use;
        }

        /**
         * Returns the base key, then the functional upgrade, then the version upgrades, sizing the
         * array first by counting the non-null parts; scalability upgrade keys are not part of the
         * result.
         */
        private LicenseKey[] getAllLicenseKeys()
        {
            int len = 0;

            if (full_key != null)
                len++;
            if (func_upgrade_key != null)
                len++;
            if (ver_upgrade_keys != null)
                len += ver_upgrade_keys.length;
            LicenseKey[] v = new LicenseKey[len];

            len = 0;
            if (full_key != null)
                v[len++] = full_key;
            if (func_upgrade_key != null)
                v[len++] = func_upgrade_key;
            if (ver_upgrade_keys != null)
            {
                System.arraycopy(ver_upgrade_keys, 0, v, len,
                    ver_upgrade_keys.length);
            }

            return v;
        }

        /*************************************************************************/
        /* Method: toString */
        /* Purpose: Build string to display logical license key */
        /* Parms: <none> */
        /* Return: Formatted string of property values */
        /*************************************************************************/
        public String toString()
        {
            StringBuffer sb;

            sb = new StringBuffer();
            sb.append("{ full_key=");
            if (full_key != null)
            {
                sb.append(full_key.getKeyString());
            }
            else
            {
                sb.append("?");
            }
            if (func_upgrade_key != null)
            {
                sb.append(", func_upgrade_key=");
                sb.append(func_upgrade_key.getKeyString());
            }
            if (ver_upgrade_keys != null)
            {
                sb.append(", ver_upgrade_keys={");
                for (int i = 0; i < ver_upgrade_keys.length; i++)
                {
                    if (i > 0)
                        sb.append(", ");
                    sb.append(ver_upgrade_keys[i].getKeyString());
                }
                sb.append(" }");
            }
            sb.append(", client_cnt=");
            sb.append(client_cnt);
            sb.append(", server_key=");
            sb.append(server_key);
            sb.append(", eval_key=");
            sb.append(eval_key);
            sb.append(", nfr_key=");
            sb.append(nfr_key);
            sb.append(", product_code=");
            sb.append(product_code);
            sb.append(", product_version_code=");
            sb.append(product_version_code);
            sb.append(", oem_id=");
            sb.append(oem_id);
            sb.append(", func_level=");
            sb.append(func_level);
            sb.append(", scale_limit=");
            sb.append(scale_limit);
            sb.append(" }");

            return sb.toString();
        }
    }

    /**
     * Per-product license accounting indexed by version code 0 to 31: client_license_limit holds
     * how many licenses each slot may hand out and client_license_cnt how many are out.
     * client_license_max caps the sum of limits across slots and is set from the chosen server's
     * scalability limit through setLimit.
     */
    private static class ProductRecord
    {
        private int client_license_max;

        private int[] client_license_limit;

        private int[] client_license_cnt;

        private int total_client_license_cnt;

        private int total_client_license_limit;

        private int product_id;

        private TWGNLSString name;

        private TWGNLSString[] vername;

        /**
         * oem_license_count is capacity added for free OEM grants; excess_oem_license_count counts
         * grants made when the cap left no room for more.
         */
        private int oem_license_count;

        private int excess_oem_license_count;

        /**
         * Set by resolution when a second qualifying server key exists; for the primary product it
         * becomes the duplicate-server flag in the shadow record.
         */
        private boolean has_extra_srv;

        /**
         * Starts with per-version limits taken from the current logical keys, no used licenses and
         * no cap, since client_license_max is Integer.MAX_VALUE until setLimit lowers it.
         */
        protected ProductRecord(int prod_id)
        {
            product_id = prod_id;
            vername = new TWGNLSString[32];
            client_license_limit = new int[32];
            total_client_license_cnt = 0;
            client_license_cnt = new int[32];
            for (int i = 0; i < 32; i++)
            {
                client_license_limit[i] = getClientCount(prod_id, i);
                total_client_license_cnt += client_license_limit[i];
                client_license_cnt[i] = 0;
            }
            total_client_license_cnt = 0;
            client_license_max = Integer.MAX_VALUE;
            oem_license_count = 0;
            excess_oem_license_count = 0;
            has_extra_srv = false;
        }

        /**
         * Dry run of updateClientCount against a given logical key vector: limits go into a
         * temporary array so the live limits stay as they are, and the result is false as soon as
         * some version slot has more licenses out than its new limit. Used by addKeys and
         * removeKeys to test a candidate key set.
         */
        private boolean checkClientCount(Vect log_keys)
        {
            boolean is_ok = true;
            int total_limit = 0;

            total_client_license_cnt = 0;
            total_limit = 0;

            int[] temp_client_license_limit = new int[client_license_limit.length];
            System.arraycopy(client_license_limit, 0,
                temp_client_license_limit, 0, client_license_limit.length);

            // Slots are walked from 31 down, so the highest versions take the cap first. With a
            // cap of 100, 80 for version 4 and 50 for version 3, version 4 keeps 80 and version 3
            // is cut to 20, which fails if 30 version 3 licenses are out.
            for (int i = 31; is_ok && i >= 0; i--)
            {
                temp_client_license_limit[i] = getClientCount(product_id, i, log_keys);
                // Free OEM capacity already granted is added to the primary version slot before
                // capping.
                if (product_id == PRIMARY_PRODUCT_ID && primary_free_oem_agents
                    && i == getPrimaryServerLicenseVersion())
                {
                    temp_client_license_limit[i] += oem_license_count;
                }

                // Limit the count to the maximum
                if (total_limit + temp_client_license_limit[i] > client_license_max)
                {
                    temp_client_license_limit[i] = client_license_max
                        - total_limit;
                }

                // Accumulate total limit
                total_limit += temp_client_license_limit[i];

                // Check if too many agents are being used
                if (temp_client_license_limit[i] < client_license_cnt[i])
                {
                    is_ok = false;
                }
                total_client_license_cnt += client_license_cnt[i];
            }

            return is_ok;
        }

        /**
         * Recomputes the live limits from log_keys with the same highest-version-first capping as
         * checkClientCount and stores the capped total. A false result means licenses already out
         * exceed a new limit; nothing is taken back here, and callers such as addKeys then call
         * reissueLicenses to recount.
         */
        private boolean updateClientCount()
        {
            boolean is_ok = true;
            int total_limit = 0;

            total_client_license_cnt = 0;
            total_limit = 0;
            for (int i = 31; i >= 0; i--)
            {
                // Obtain client license counts for latest key
                client_license_limit[i] = getClientCount(product_id, i);

                if (product_id == PRIMARY_PRODUCT_ID && primary_free_oem_agents
                    && i == getPrimaryServerLicenseVersion())
                {
                    client_license_limit[i] += oem_license_count;
                }

                // Limit the count to the maximum
                if (total_limit + client_license_limit[i] > client_license_max)
                {
                    client_license_limit[i] = client_license_max
                        - total_limit;
                }

                // Accumulate total limit
                total_limit += client_license_limit[i];

                // Check if too many agents are currently in use
                if (client_license_limit[i] < client_license_cnt[i])
                {
                    is_ok = false;
                }
                total_client_license_cnt += client_license_cnt[i];
            }
            total_client_license_limit = total_limit;

            return is_ok;
        }

        /**
         * Asks for a license at the primary version slot or above with OEM ID 0.
         */
        private boolean getLicense()
        {
            return getLicense(getPrimaryServerLicenseVersion(), 0) >= 0;
        }

        /**
         * Hands out one license from the lowest slot at or above ver that still has room, so a
         * request for version 2 can be served from slot 4, and returns that slot or -1. For the
         * primary product with free OEM agents, a request whose OEM ID equals the primary OEM ID
         * first adds a unit of capacity, taken back if no slot is found. Each grant bumps the
         * shadow version and notifies consoles once the shadow object exists.
         */
        private int getLicense(int ver, int oem_id)
        {
            boolean added_oem = false;

            if (product_id == PRIMARY_PRODUCT_ID && oem_id == primary_prod_oem_id
                && primary_free_oem_agents)
            {
                addOEMLicense();
                added_oem = true;
            }
            for (int i = ver; i < 32; i++)
            {
                if (client_license_limit[i] > client_license_cnt[i])
                {
                    client_license_cnt[i]++;
                    total_client_license_cnt++;
                    if (license_obj != null)
                    {
                        license_obj.UpdateShadowVersion();
                        TWGActiveConsole.objectUpdated(license_obj);
                    }
                    return i;
                }
            }
            if (added_oem)
            {
                removeOEMLicense();
            }
            return -1;
        }

        private int getProductID()
        {
            return product_id;
        }

        private void releaseLicense()
        {
            releaseLicense(getPrimaryServerLicenseVersion(), 0);
        }

        /**
         * Returns one license to slot ver, which must be the slot getLicense returned rather than
         * the minimum asked for; an empty slot makes the call do nothing, including the OEM
         * capacity removal. The OEM test mirrors getLicense so capacity added there is removed
         * here.
         */
        private void releaseLicense(int ver, int oem_id)
        {
            if (client_license_cnt[ver] > 0)
            {
                client_license_cnt[ver]--;
                total_client_license_cnt--;
                if (product_id == PRIMARY_PRODUCT_ID
                    && oem_id == primary_prod_oem_id && primary_free_oem_agents)
                {
                    removeOEMLicense();
                }
                if (license_obj != null)
                {
                    license_obj.UpdateShadowVersion();
                    TWGActiveConsole.objectUpdated(license_obj);
                }
            }
        }

        /**
         * Totals come from the last updateClientCount plus OEM capacity changes; the per-version
         * forms read the slot directly.
         */
        private int getAvailLicenseCount()
        {
            return total_client_license_limit - total_client_license_cnt;
        }

        private int getAvailLicenseCount(int ver)
        {
            return client_license_limit[ver] - client_license_cnt[ver];
        }

        private int getUsedLicenseCount()
        {
            return total_client_license_cnt;
        }

        private int getUsedLicenseCount(int ver)
        {
            return client_license_cnt[ver];
        }

        private int getLicenseLimit()
        {
            return total_client_license_limit;
        }

        private int getLicenseLimit(int ver)
        {
            return client_license_limit[ver];
        }

        /**
         * A new cap recomputes limits and returns whether usage still fits; an unchanged cap
         * returns true without recomputing.
         */
        private boolean setLimit(int lim)
        {
            if (client_license_max != lim)
            {
                client_license_max = lim;
                return updateClientCount();
            }
            return true;
        }

        private int getLimit()
        {
            return client_license_max;
        }

        /**
         * The first name set wins; later calls return false and leave it.
         */
        private boolean setName(String n, String nls_bundle)
        {
            if (name != null)
                return false;
            name = new TWGNLSString(n, nls_bundle);
            return true;
        }

        private boolean setVersionName(int ver, String n, String nls_bundle)
        {
            if (vername[ver] != null)
                return false;
            vername[ver] = new TWGNLSString(n, nls_bundle);
            return true;
        }

        private String getName(Locale loc)
        {
            if (name != null)
            {
                return name.toString(loc);
            }
            else
            {
                return "";
            }
        }

        /**
         * Unnamed versions fall back to "V" plus the code plus one, so code 4 shows as "V5.x".
         */
        private String getVersionName(int ver, Locale loc)
        {
            if (vername[ver] != null)
            {
                return vername[ver].toString(loc);
            }
            else
            {
                return "V" + (ver + 1) + ".x";
            }
        }

        /**
         * Zeroes used counts and the OEM counters so reissueLicenses can count every license again
         * from scratch; the per-version limits are left as they are.
         */
        private void resetUsedLicenseCount()
        {
            total_client_license_cnt = 0;
            oem_license_count = 0;
            excess_oem_license_count = 0;
            for (int i = 0; i < 32; i++)
            {
                client_license_cnt[i] = 0;
            }
        }

        /**
         * Adds one unit of capacity to the primary version slot while the total limit is below the
         * cap; otherwise the grant is only counted as excess. With a cap of 10 and a total of 10
         * the excess becomes 1, and the matching removeOEMLicense lowers the excess back to 0
         * without touching capacity, because excess is undone before capacity.
         */
        private void addOEMLicense()
        {
            if (total_client_license_limit < client_license_max)
            {
                client_license_limit[getPrimaryServerLicenseVersion()]++;
                total_client_license_limit++;
                oem_license_count++;
            }
            else
            {
                excess_oem_license_count++;
            }
        }

        private void removeOEMLicense()
        {
            if (excess_oem_license_count > 0)
            {
                excess_oem_license_count--;
            }
            else if (oem_license_count > 0)
            {
                client_license_limit[getPrimaryServerLicenseVersion()]--;
                total_client_license_limit--;
                oem_license_count--;
            }
        }

        private void setExtraServer(boolean has_extra)
        {
            has_extra_srv = has_extra;
        }
    }

    /**
     * Resolves the live key set and updates the product record and primary state.
     */
    public static boolean resolveLicenseKeys(int prod_id)
    {
        return resolveLicenseKeys(prod_id, keys, log_keys, true);
    }

    /**
     * Rebuilds one product's logical keys from the given key vector: base keys become logical
     * keys, version and functional upgrades are attached until none fits, one best server logical
     * key is chosen and given its scalability upgrades, and that server plus the non-server
     * logical keys with a compatible OEM ID go into log_keys with their keys marked in use.
     * Returns false when no server is chosen. With do_update false, as in the trial runs of
     * addKeys and removeKeys, only the passed vectors and in-use flags change.
     */
    public static boolean resolveLicenseKeys(int prod_id, Vect keys,
        Vect log_keys, boolean do_update)
    {
        int i, j;
        LicenseKey lic;
        LogicalKey log;
        boolean done, didone;
        Vect lics;
        Vect logs;
        LogicalKey best_srv;
        boolean extra_srv;

        // Copy all valid keys belonging to this product to temporary vector,
        // keys reported as duplicates last, and clear their in-use flags
        lics = new Vect();
        // Keys reported as duplicates are appended after the others, so non-duplicate keys are
        // offered to logical keys first and win ties in server selection; invalid keys are left
        // out but still have their in-use flag cleared.
        for (i = 0; i < keys.size(); i++)
        {
            lic = (LicenseKey) keys.elementAt(i);
            if (lic.getProductID() == prod_id)
            {
                lic.setInUse(false);
                if (lic.isValid() && !lic.has_dup)
                {
                    lics.addElement(lic);
                }
            }
        }
        for (i = 0; i < keys.size(); i++)
        {
            lic = (LicenseKey) keys.elementAt(i);
            if (lic.getProductID() == prod_id && lic.isValid() && lic.has_dup)
            {
                lics.addElement(lic);
            }
        }

        // Remove logical keys matching this product
        i = 0;
        while (i < log_keys.size())
        {
            log = (LogicalKey) log_keys.elementAt(i);
            // Unmark keys associated with this logical key
            log.setKeysInUse(false);
            if (log.getProductID() == prod_id)
            {
                log_keys.removeElementAt(i);
            }
            else
            {
                i++;
            }
        }
        // Build up starting set of logical keys from based keys
        logs = new Vect();
        // Every valid non-upgrade key, server or not, becomes its own logical key; after this loop
        // lics holds only upgrade keys.
        i = 0;
        while (i < lics.size())
        {
            lic = (LicenseKey) lics.elementAt(i);
            if (!lic.isUpgrade())
            {
                log = new LogicalKey(lic);
                logs.addElement(log);
                lics.removeElementAt(i);
            }
            else
            {
                i++;
            }
        }

        // Check for next-version upgrades
        done = didone = true;
        // Each upgrade key goes to the first logical key that accepts it, and every acceptance
        // restarts the scan because the removal shifts indices. The outer loop repeats both passes
        // while anything applied, since a functional upgrade changes the level a version upgrade
        // must match: a base at version code 1 and level 3, a 3-to-0 functional upgrade and a
        // level 0 version upgrade take the version upgrade only on the second round. Upgrades
        // nobody accepts stay unmarked.
        while (didone)
        { // Restart in case of new level
            didone = false;
            done = false;
            while (!done)
            { // Restart in case more apply
                done = true;
                for (i = 0; done && i < lics.size(); i++)
                {
                    lic = (LicenseKey) lics.elementAt(i);
                    for (j = 0; lic != null && j < logs.size(); j++)
                    {
                        log = (LogicalKey) logs.elementAt(j);
                        if (log.testVersionUpgradeKey(lic))
                        {
                            // Remove upgrade key from set
                            lics.removeElementAt(i);
                            // Stop this loop
                            lic = null;
                            done = false;
                            didone = true;
                        }
                    }
                }
            }
            // Check for functional upgrades
            done = false;
            while (!done)
            { // Restart in case more apply
                done = true;
                for (i = 0; done && i < lics.size(); i++)
                {
                    lic = (LicenseKey) lics.elementAt(i);
                    for (j = 0; lic != null && j < logs.size(); j++)
                    {
                        log = (LogicalKey) logs.elementAt(j);
                        if (log.testFunctionalUpgradeKey(lic))
                        {
                            // Remove upgrade key from set
                            lics.removeElementAt(i);
                            // Stop this loop
                            lic = null;
                            done = false;
                            didone = true;
                        }
                    }
                }
            }
        }

        // Find suitable server key
        best_srv = null;
        // A later server logical key replaces the current choice only through one of the branches
        // below, so among equal keys the earlier stays; an evaluation server with 1000 clients
        // loses to a non-evaluation server with 10.
        for (i = 0; i < logs.size(); i++)
        {
            log = (LogicalKey) logs.elementAt(i);
            if (log.isServer())
            {
                // Ignore non-matching versions in case where it is the
                // primary product
                if (prod_id == PRIMARY_PRODUCT_ID
                    && log.getProductVersionCode() < getPrimaryServerLicenseVersion())
                    continue;

                if (best_srv == null)
                {
                    // First server key starts winning list
                    best_srv = log;
                }
                else if (best_srv.isEvaluationKey() && !log.isEvaluationKey())
                {
                    // Non-evaluation keys are better
                    best_srv = log;
                }
                else if (!best_srv.isEvaluationKey() && log.isEvaluationKey())
                {
                    // Non-evaluation keys are better (do nothing)
                }
                else if (best_srv.isNotForResaleKey() && !log.isNotForResaleKey())
                {
                    // Non-NFR keys are better
                    best_srv = log;
                }
                else if (!best_srv.isNotForResaleKey() && log.isNotForResaleKey())
                {
                    // Non-NFR keys are better (do nothing)
                }
                else if (log.getFunctionLevelCode() == 0
                    && best_srv.getFunctionLevelCode() != 0)
                {
                    // Full version is better
                    best_srv = log;
                }
                else if (best_srv.getFunctionLevelCode() == 0
                    && log.getFunctionLevelCode() != 0)
                {
                    // Full version is better (do nothing)
                }
                else if (log.getFunctionLevelCode() > best_srv.getFunctionLevelCode())
                {
                    // Higher is better
                    best_srv = log;
                }
                else if (best_srv.getOEMIDCode() != 0 && log.getOEMIDCode() == 0)
                {
                    // Non-OEM is better
                    best_srv = log;
                }
                else if (best_srv.getOEMIDCode() == 0 && log.getOEMIDCode() != 0)
                {
                    // Non-OEM is better (do nothing)
                }
                else if (best_srv.getClientCount() < log.getClientCount())
                {
                    // More client counts is better
                    best_srv = log;
                }
                else if (best_srv.getClientCount() > log.getClientCount())
                {
                    // More client counts is better (do nothing)
                }
            }
        }

        // Check if any server key was found
        if (best_srv == null)
        {
            // Without a server, log_keys keeps none of this product's logical keys, so
            // getClientCount reports 0 for it; the primary product's state is still refreshed,
            // which then finds no in-use primary server.
            if (prod_id == PRIMARY_PRODUCT_ID && do_update)
            {
                updatePrimaryServerKeyInfo();
            }
            // No server found, so no further work to do
            return false;
        }

        // Check for scalability upgrades against best server key
        done = false;
        // Scalability upgrades are offered only to the chosen server and only after selection, so
        // they cannot influence which server wins.
        while (!done)
        { // Restart in case more apply
            done = true;
            for (i = 0; done && i < lics.size(); i++)
            {
                lic = (LicenseKey) lics.elementAt(i);
                if (best_srv.testScalabilityUpgradeKey(lic))
                {
                    // Remove upgrade key from set
                    lics.removeElementAt(i);
                    // Stop this loop
                    lic = null;
                    done = false;
                }
            }
        }

        // Add best server to logical set
        log_keys.addElement(best_srv);
        // Mark all keys associated with this logical key
        best_srv.markKeysInUse();

        // Go through any remaining server keys and non-server keys,
        // looking for non-server keys to add or other servers that
        // indicate a user error
        extra_srv = false;
        // Non-server logical keys join only with OEM ID 0 or the server's OEM ID; others are
        // dropped and stay unmarked. A second server counts as extra when its version is not lower
        // than the chosen one and it has the same function level or level 0.
        for (i = 0; i < logs.size(); i++)
        {
            log = (LogicalKey) logs.elementAt(i);
            if (!log.isServer())
            {
                if (!(log.getOEMIDCode() == 0 || log.getOEMIDCode() == best_srv.getOEMIDCode()))
                    continue;
                // Add to logical key set
                log_keys.addElement(log);
                // Mark all keys associated with this logical key
                log.markKeysInUse();
            }
            else
            {
                // If any server other than the one found was valid,
                // then an unsupported combination is present
                if (log != best_srv)
                {
                    // Server is extra if its version is not lower than the
                    // best server's and it has the same functionality level
                    // (or full functionality)
                    if (log.getProductVersionCode() >= best_srv.getProductVersionCode())
                    {
                        if (log.getFunctionLevelCode() == best_srv.getFunctionLevelCode()
                            || log.getFunctionLevelCode() == 0)
                        {

                            extra_srv = true;
                        }
                    }
                }
            }
        }

        // Update the product record count
        if (prod_id == PRIMARY_PRODUCT_ID && do_update)
        {
            // Runs before the limit update so the free OEM agent setting read by the recount in
            // setProductLimit matches the current function level.
            updatePrimaryServerKeyInfo();
        }
        // The chosen server's scalability limit becomes the product's cap, which recomputes that
        // record's limits, and the extra-server flag is stored for the shadow record.
        if (do_update && best_srv != null)
        {
            setProductLimit(prod_id, best_srv.getScalabilityLimit());
            setExtraServerKey(prod_id, extra_srv);
        }

        return true;
    }

    /**
     * Adds one key in all-or-nothing mode and returns its code: 0 when accepted, 8 for a server
     * key now in use, 9 for a non-evaluation server now in use where an evaluation server was, 263
     * for a server key left unused while another server was in use, or 259, 261 or 266 from
     * verifyKeys. Codes of 256 and above, 263 included, have bit 0x100 set, which loadKeys treats
     * as an error.
     */
    public static long addKey(byte key[])
    {
        byte[][] k = new byte[1][];

        k[0] = key;
        long[] rc = addKeys(k, true);

        return rc[0];
    }

    /**
     * Appends the non-null new keys to keys, collects their product IDs, and for each new server
     * key records whether the live log_keys already held an in-use server of that product and
     * whether it was an evaluation key. It runs before resolution because afterwards the new key
     * itself could be that in-use server. had_server and was_eval are indexed like new_keys, null
     * entries included.
     */
    private static void updateKeySet(Vect keys, Vect new_keys, boolean[] had_server,
        boolean[] was_eval, IntValueSet upd_prod_ids)
    {
        LicenseKey k;

        for (int ii = 0; ii < new_keys.size(); ii++)
        {
            k = (LicenseKey) new_keys.elementAt(ii);
            if (k != null)
            {
                keys.addElement(k);
                if (k.isServer())
                {
                    for (int i = 0; i < log_keys.size(); i++)
                    {
                        LogicalKey lk = (LogicalKey) log_keys.elementAt(i);
                        if (lk.isServer() && lk.isInUse()
                            && lk.getProductID() == k.getProductID())
                        {
                            had_server[ii] = true;
                            if (lk.isEvaluationKey())
                            {
                                was_eval[ii] = true;
                            }
                        }
                    }
                }
                upd_prod_ids.InsertValue(k.getProductID());
            }
        }
    }

    /**
     * Verifies the keys, then commits the valid ones; with all_good_only set, any failure returns
     * the per-key codes without adding anything. Each affected product is re-resolved and
     * recounted, and if licenses already out no longer fit, every license is reissued. Server key
     * codes are chosen last because they depend on the in-use flags that resolution sets.
     */
    public static long[] addKeys(byte[][] nkeys, boolean all_good_only)
    {
        int ii;
        long[] rc = new long[nkeys.length];
        Vect new_keys = new Vect();

        boolean all_good = verifyKeys(nkeys, rc, new_keys);
        if (all_good_only && !all_good)
        {
            return rc;
        }

        boolean[] had_server = new boolean[new_keys.size()];
        boolean[] was_eval = new boolean[new_keys.size()];
        IntValueSet upd_prod_ids = new IntValueSet();

        // Commit the new keys to the key set
        updateKeySet(keys, new_keys, had_server, was_eval, upd_prod_ids);

        // Marks the set for the next saveKeys call.
        keys_dirty = true;

        // Rework the logical keys
        boolean in_limits = true;
        for (ii = 0; ii < upd_prod_ids.Length(); ii++)
        {
            resolveLicenseKeys(upd_prod_ids.GetValue(ii));
            if (!updateClientCount(upd_prod_ids.GetValue(ii)))
            {
                in_limits = false;
            }
        }
        if (!in_limits)
        {
            reissueLicenses();
        }

        // Set the return codes for new server keys depending on
        // whether they are in use and what server was there before
        LicenseKey k;

        for (ii = 0; ii < new_keys.size(); ii++)
        {
            k = (LicenseKey) new_keys.elementAt(ii);
            if (k != null && k.isServer())
            {
                if (k.isInUse())
                {
                    // advise evaluation keys that they have been replaced
                    if (was_eval[ii] && !k.isEvaluationKey())
                    {
                        rc[ii] = 9L;
                    }
                    else
                    {
                        rc[ii] = 8L;
                    }
                }
                else if (had_server[ii])
                {
                    rc[ii] = 263L;
                }
            }
        }

        if (license_obj != null)
        {
            TWGActiveConsole.objectUpdated(license_obj);
        }

        return rc;
    }

    /**
     * Adds keys only if every key verifies, returning 258 otherwise with the per-key codes in rcs.
     * Without force the keys are first added to copies of the live keys and each product is
     * resolved and checked against the current used counts; 267 means the result would leave too
     * few licenses and nothing is added. On success the committing addKeys call's per-key codes
     * are copied into rcs and 0 is returned.
     */
    public static long addKeys(byte[][] nkeys, long[] rcs, boolean force)
    {
        int i;
        long rc = 0;
        long[] oldrcs;
        Vect new_keys = new Vect();

        boolean all_good = verifyKeys(nkeys, rcs, new_keys);

        if (all_good)
        {
            if (force)
            {
                oldrcs = addKeys(nkeys, true);
                System.arraycopy(oldrcs, 0, rcs, 0, rcs.length);
            }
            else
            {

                // Make sure we have enough clients

                boolean[] had_server = new boolean[new_keys.size()];
                boolean[] was_eval = new boolean[new_keys.size()];
                IntValueSet upd_prod_ids = new IntValueSet();
                Vect temp_keys = new Vect();

                // Copy the old keys and add new ones
                for (i = 0; i < keys.size(); i++)
                {
                    // Copies keep the trial from changing in-use flags on live keys; the new key
                    // objects are shared with the trial but never committed, since the committing
                    // call verifies and builds its own.
                    temp_keys.addElement(new LicenseKey((LicenseKey) keys.elementAt(i)));
                }
                updateKeySet(temp_keys, new_keys, had_server, was_eval, upd_prod_ids);

                // resolve and check the keys
                Vect temp_log_keys = new Vect();
                boolean in_limits = true;
                // The check stops at the first product that would no longer fit.
                for (i = 0; in_limits && i < upd_prod_ids.Length(); i++)
                {
                    resolveLicenseKeys(upd_prod_ids.GetValue(i), temp_keys, temp_log_keys, false);
                    in_limits = checkClientCount(upd_prod_ids.GetValue(i), temp_log_keys);
                }

                if (in_limits)
                {
                    oldrcs = addKeys(nkeys, true);
                    System.arraycopy(oldrcs, 0, rcs, 0, rcs.length);
                }
                else
                {
                    rc = 267L;
                }
            }
        }
        else
        {
            rc = 258L;
        }
        return rc;
    }

    /**
     * Removes keys, by default only if the remaining keys still cover the licenses out. The trial
     * removes each key in turn from copies, so the check is cumulative, setting rcs to 256 when no
     * copy matches or 0 when one does; the first product found over its limits stops it, and 267
     * is returned with nothing removed. Otherwise each key is removed live, rcs records whether it
     * was found, and every license is reissued.
     */
    public static long removeKeys(byte[][] dkeys, long[] rcs, boolean force)
    {
        int i, j;

        boolean in_limits = true;

        if (!force)
        {
            LicenseKey k;

            Vect temp_keys = new Vect();
            Vect temp_log_keys = new Vect();

            // Copy the old keys
            for (i = 0; i < keys.size(); i++)
            {
                temp_keys.addElement(new LicenseKey((LicenseKey) keys.elementAt(i)));
            }
            // Remove keys and determine whether we still have enough
            // clients. Stop as soon as it's not.
            for (i = 0; in_limits && i < dkeys.length; i++)
            {
                rcs[i] = 256L;

                for (j = 0; j < temp_keys.size(); j++)
                {
                    k = (LicenseKey) temp_keys.elementAt(j);
                    if (k.isEqual(dkeys[i]))
                    {
                        rcs[i] = 0L;
                        temp_keys.removeElementAt(j);
                        // resolve and check the keys
                        resolveLicenseKeys(k.getProductID(), temp_keys, temp_log_keys, false);
                        in_limits = checkClientCount(k.getProductID(), temp_log_keys);
                        break;
                    }
                }
            }
        }
        if (force || in_limits)
        {
            boolean removed;
            for (i = 0; i < dkeys.length; i++)
            {
                removed = removeKey(dkeys[i]);
                rcs[i] = removed ? 0L : 256L;
            }
            reissueLicenses();
        }
        return in_limits ? 0L : 267L;
    }

    /**
     * Checks each raw key in order and writes its code: 259 for a null or wrongly sized key or a
     * bad signature, 261 for a duplicate of a stored key or an earlier key in the same batch, 266
     * for an expired evaluation key, 0 otherwise. new_keys gets one entry per input, null for
     * failures, so its indices match rc. Null arguments get local replacements whose contents are
     * lost, leaving only the overall result.
     */
    public static boolean verifyKeys(byte[][] nkeys, long[] rc, Vect new_keys)
    {
        int i, ii;
        LicenseKey newkey, k;
        boolean is_ok, all_good = true;

        if (rc == null)
        {
            rc = new long[nkeys.length];
        }
        if (new_keys == null)
        {
            new_keys = new Vect();
        }

        for (ii = 0; ii < nkeys.length; ii++)
        {
            rc[ii] = 0L;
            is_ok = true;

            // Verify key length
            if (nkeys[ii] == null
                || (nkeys[ii].length != 10 && nkeys[ii].length != 13))
            {
                rc[ii] = 259L;
                is_ok = false;
            }

            // Make sure key isn't a duplicate
            if (is_ok)
            {
                for (i = 0; is_ok && i < keys.size(); i++)
                {
                    k = (LicenseKey) keys.elementAt(i);
                    if (k.isEqual(nkeys[ii]))
                    {
                        TWGRas.error(4L, "License.verifyKeys: Duplicate key: "
                            + IntelByteBuffer.BytesToString(nkeys[ii]));
                        rc[ii] = 261L;
                        is_ok = false;
                    }
                }
                for (i = 0; is_ok && i < new_keys.size(); i++)
                {
                    k = (LicenseKey) new_keys.elementAt(i);
                    if (k != null && k.isEqual(nkeys[ii]))
                    {
                        TWGRas.error(4L, "License.verifyKeys: Duplicate key: "
                            + IntelByteBuffer.BytesToString(nkeys[ii]));
                        rc[ii] = 261L;
                        is_ok = false;
                    }
                }
            }

            newkey = null;
            if (is_ok)
            {
                // Check over key signature
                newkey = new LicenseKey(nkeys[ii]);
                if (!newkey.isValid())
                {
                    if (newkey.isExpired())
                    {
                        TWGRas.debug(4L, "License.verifyKeys: Key has expired!!!");
                        rc[ii] = 266L;
                    }
                    else
                    {
                        TWGRas.debug(4L, "License.verifyKeys: Key is not valid!!");
                        rc[ii] = 259L;
                    }
                    is_ok = false;
                    newkey = null;
                }
            }
            new_keys.addElement(newkey);
            if (!is_ok)
                all_good = false;
        }

        return all_good;
    }

    public static boolean verifyKeys(byte[][] nkeys, long[] rc)
    {
        return verifyKeys(nkeys, rc, null);
    }

    /**
     * Takes the first in-use primary-product server in log_keys. A function level whose
     * func.<level>.defined property is absent or "false" returns false and keeps the previous
     * primary state and limits. Otherwise, and also when no server is in use, the primary state is
     * refreshed, the disabled-function lists rebuilt and the product info updated.
     */
    private static boolean updatePrimaryServerKeyInfo()
    {
        // Look for the in-use server key of the primary product
        LogicalKey cur_srv = null;
        int i;
        for (i = 0; cur_srv == null && i < log_keys.size(); i++)
        {
            LogicalKey lk = (LogicalKey) log_keys.elementAt(i);
            if (lk.isServer() && lk.isInUse()
                && lk.getProductID() == PRIMARY_PRODUCT_ID)
            {
                cur_srv = lk;
            }
        }
        if (cur_srv != null)
        {
            if (prod_limitations.getProperty("func."
                + cur_srv.getFunctionLevelCode() + ".defined", "false").equals("false"))
            {
                // Unsupported functionality level
                TWGRas.debug(4L, "License.updatePrimaryServerKeyInfo: Unsupported function level ("
                    + cur_srv.getFunctionLevelCode() + ") for primary server key");
                return false;
            }
            else
            {
                primary_prod_func_level = cur_srv.getFunctionLevelCode();
                primary_prod_oem_id = cur_srv.getOEMIDCode();
                primary_prod_is_eval = cur_srv.isEvaluationKey();
                primary_prod_is_nfr = cur_srv.isNotForResaleKey();
                primary_prod_is_valid = true;

                if (init_primary_prod_func_level == -1)
                {
                    init_primary_prod_func_level = primary_prod_func_level;
                }
                // Check if functionality level has changed and we don't
                // already have a restart popup.  If so, generate one.
                if (init_primary_prod_func_level != primary_prod_func_level
                    && (server_restart_popup_id == 0L || TWGObject.FindObject(server_restart_popup_id) == null))
                {
                    // A popup warns that the function level differs from the one seen first; its
                    // ID is kept so repeated updates raise no second popup while the first still
                    // exists.
                    StringValueSet accts = new StringValueSet();
                    accts.InsertValue("*");
                    Object[] prms = new Object[0];
                    TWGPopupEvent pop = new TWGPopupEvent(
                        "",
                        "com.syrerio.twg.engine.EngineNLS",
                        "license.server.upgraded.title",
                        "license.server.upgraded.msg",
                        prms, null, accts, 0L);
                    try
                    {
                        server_restart_popup_id = pop.ObjectID();
                    }
                    catch (InvalidObjectIDException ioidx)
                    {
                    }
                    pop.attachToActiveConsoles();
                    if (license_obj != null)
                    {
                        TWGActiveConsole.objectUpdated(license_obj);
                    }
                }
            }
        }
        else
        {
            // Level 0 then selects the func.0.* limitations in the update below.
            primary_prod_func_level = 0;
            primary_prod_oem_id = 0;
            primary_prod_is_eval = false;
            primary_prod_is_nfr = false;
            primary_prod_is_valid = false;
        }

        // Update information associated with feature limits
        updateLimitsInformation();

        // Update the loaded product object
        BaseOEMProductInfo.updateProductInfo();

        return true;
    }

    /**
     * Removes the first stored key that matches, then re-resolves and recounts its product without
     * reissuing licenses. Returns false for a wrong length or when no valid stored key matches.
     */
    public static boolean removeKey(byte[] key)
    {
        int i;
        LicenseKey k;

        if (key.length != 10 && key.length != 13)
            return false;
        for (i = 0; i < keys.size(); i++)
        {
            k = (LicenseKey) keys.elementAt(i);
            if (k.isEqual(key))
            {
                keys.removeElementAt(i);
                resolveLicenseKeys(k.getProductID());
                updateClientCount(k.getProductID());

                keys_dirty = true;
                if (license_obj != null)
                {
                    TWGActiveConsole.objectUpdated(license_obj);
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Rechecks every key not yet expired; for each that expires now, its product's limits are
     * recounted and a popup shows the key string split into five groups of four characters.
     * Returns true if any key expired during this call; TWGLicenses.process runs it hourly.
     */
    public static boolean scrubExpiredKeys()
    {
        int i;
        LicenseKey k;
        boolean expired = false;

        for (i = 0; i < keys.size(); i++)
        {
            k = (LicenseKey) keys.elementAt(i);
            if (!k.isExpired() && k.testIfExpired())
            {
                // Post message for expired key
                updateClientCount(k.getProductID());
                expired = true;
                String keybuf = k.getKeyString();
                Object[] prms = {
                    keybuf.substring(0, 4), keybuf.substring(4, 8),
                    keybuf.substring(8, 12), keybuf.substring(12, 16),
                    keybuf.substring(16)};
                StringValueSet accts = new StringValueSet();
                accts.InsertValue("*");
                TWGPopupEvent pop = new TWGPopupEvent("",
                	"com.syrerio.twg.engine.EngineNLS",
                    "evaluation.period.ended.title",
                    "evaluation.period.ended.msg",
                    prms, null, accts, 0L);
                pop.attachToActiveConsoles();
                if (license_obj != null)
                {
                    TWGActiveConsole.objectUpdated(license_obj);
                }
            }
        }

        return expired;
    }

    /**
     * Shows one popup per key string that loadKeys recorded as expired; the list is not cleared,
     * so each call repeats every popup.
     */
    public static void popupExpiredKeys()
    {
        int i;
        String keybuf;

        for (i = 0; i < expired_keys.Length(); i++)
        {
            keybuf = (String) expired_keys.GetValue(i);
            Object[] prms = {
                keybuf.substring(0, 4), keybuf.substring(4, 8),
                keybuf.substring(8, 12), keybuf.substring(12, 16),
                keybuf.substring(16)};
            StringValueSet accts = new StringValueSet();
            accts.InsertValue("*");
            TWGPopupEvent pop = new TWGPopupEvent("",
            	"com.syrerio.twg.engine.EngineNLS",
                "evaluation.period.ended.title",
                "evaluation.period.ended.msg",
                prms, null, accts, 0L);
            pop.attachToActiveConsoles();
        }
    }

    public static int getClientCount(int prod_id)
    {
        return getClientCount(prod_id, -1);
    }

    public static int getClientCount(int prod_id, int ver)
    {
        return getClientCount(prod_id, ver, log_keys);
    }

    /**
     * Counts the clients a product's logical keys allow, for one version code or for all with -1.
     * Without a server logical key the answer is 0. Otherwise non-evaluation keys add up, but once
     * any evaluation logical key exists the result is its count alone, the last one in vector
     * order with the version asked, or 0 if none has it. A server for 10 and an agent key for 50
     * give 60; adding an evaluation key for 100 gives 100.
     */
    public static int getClientCount(int prod_id, int ver, Vect log_keys)
    {
        int i;
        LogicalKey k;
        boolean server_found = false;
        boolean eval_found = false;
        int eval_cnt = 0;
        int total_cnt = 0;

        for (i = 0; i < log_keys.size(); i++)
        {
            k = (LogicalKey) log_keys.elementAt(i);
            if (k.getProductID() == prod_id)
            {
                if (k.isServer())
                    server_found = true;
                if (k.isEvaluationKey())
                {
                    eval_found = true;
                    if (ver == -1 || ver == k.getProductVersionCode())
                    {
                        eval_cnt = k.getClientCount();
                    }
                }
                else
                {
                    if (ver == -1 || ver == k.getProductVersionCode())
                    {
                        total_cnt += k.getClientCount();
                    }
                }
            }
        }
        // Server is required for *any* agents
        if (!server_found)
            return 0;
        // An evaluation key's count takes precedence over the total
        if (eval_found)
            return eval_cnt;
        return total_cnt;
    }

    /**
     * Product records are created on first use with limits from the current logical keys; returns
     * true when a license at the primary version or above was granted.
     */
    public static boolean getLicense(int prod_id)
    {
        ProductRecord rec;

        rec = (ProductRecord) prods.FindObject(prod_id);
        if (rec == null)
        {
            rec = new ProductRecord(prod_id);
            prods.InsertObject(prod_id, rec);
        }
        return rec.getLicense();
    }

    /**
     * Returns the slot actually used, which the caller must later pass to releaseLicense, or -1.
     */
    public static int getLicense(int prod_id, int min_ver, int oem_id)
    {
        ProductRecord rec;
        int retval;

        rec = (ProductRecord) prods.FindObject(prod_id);
        if (rec == null)
        {
            rec = new ProductRecord(prod_id);
            prods.InsertObject(prod_id, rec);
        }
        retval = rec.getLicense(min_ver, oem_id);

        return retval;
    }

    public static int getLicense(int prod_id, int min_ver)
    {
        return getLicense(prod_id, min_ver, 0);
    }

    /**
     * Releases from the primary version slot with OEM ID 0, matching getLicense(int); does nothing
     * for an unknown product.
     */
    public static void releaseLicense(int prod_id)
    {
        ProductRecord rec;

        rec = (ProductRecord) prods.FindObject(prod_id);
        if (rec != null)
        {
            rec.releaseLicense();
        }
    }

    public static void releaseLicense(int prod_id, int ver, int oem_id)
    {
        ProductRecord rec;

        rec = (ProductRecord) prods.FindObject(prod_id);
        if (rec != null)
        {
            rec.releaseLicense(ver, oem_id);
        }
    }

    public static void releaseLicense(int prod_id, int ver)
    {
        releaseLicense(prod_id, ver, 0);
    }

    /**
     * Like the other queries below, creates an empty record for an unknown product, so the query
     * itself adds the product to prods; it shows up in shadow records only once it has a nonzero
     * limit.
     */
    public static int getAvailLicenseCount(int prod_id)
    {
        ProductRecord rec;

        rec = (ProductRecord) prods.FindObject(prod_id);
        if (rec == null)
        {
            rec = new ProductRecord(prod_id);
            prods.InsertObject(prod_id, rec);
        }
        return rec.getAvailLicenseCount();
    }

    public static int getAvailLicenseCount(int prod_id, int ver)
    {
        ProductRecord rec;

        rec = (ProductRecord) prods.FindObject(prod_id);
        if (rec == null)
        {
            rec = new ProductRecord(prod_id);
            prods.InsertObject(prod_id, rec);
        }
        return rec.getAvailLicenseCount(ver);
    }

    public static int getUsedLicenseCount(int prod_id)
    {
        ProductRecord rec;

        rec = (ProductRecord) prods.FindObject(prod_id);
        if (rec == null)
        {
            rec = new ProductRecord(prod_id);
            prods.InsertObject(prod_id, rec);
        }
        return rec.getUsedLicenseCount();
    }

    public static int getUsedLicenseCount(int prod_id, int ver)
    {
        ProductRecord rec;

        rec = (ProductRecord) prods.FindObject(prod_id);
        if (rec == null)
        {
            rec = new ProductRecord(prod_id);
            prods.InsertObject(prod_id, rec);
        }
        return rec.getUsedLicenseCount(ver);
    }

    public static int getLicenseLimit(int prod_id)
    {
        ProductRecord rec;

        rec = (ProductRecord) prods.FindObject(prod_id);
        if (rec == null)
        {
            rec = new ProductRecord(prod_id);
            prods.InsertObject(prod_id, rec);
        }
        return rec.getLicenseLimit();
    }

    public static int getLicenseLimit(int prod_id, int ver)
    {
        ProductRecord rec;

        rec = (ProductRecord) prods.FindObject(prod_id);
        if (rec == null)
        {
            rec = new ProductRecord(prod_id);
            prods.InsertObject(prod_id, rec);
        }
        return rec.getLicenseLimit(ver);
    }

    /**
     * Starts licensing. The digest and the limitations come first because decoding needs the
     * digest and resolution reads function-level settings. Keys are read from the old license file
     * if it exists, which is then migrated to the new path and deleted, else from the new one.
     * After the primary state, product name and shadow object are set up, startup fails without
     * primary clients or on an operating system the function level does not allow; then keys are
     * saved and the hourly expiry check queued.
     */
    public static void loadKeys()
        throws IOException
    {
        String keyfile, v, old_keyfile;
        int i;
        long rc;
        Properties prop;
        InputStream prod_lim;

        TWGRas.entry(4L, "License.loadKeys");

        // Load the message digest algorithm
        try
        {
            md5 = MessageDigest.getInstance("MD5");
        }
        catch (NoSuchAlgorithmException nsax)
        {
            TWGRas.error(4L, "License.loadKeys: Error loading MD5", nsax);
            IOException iox = new IOException("Error loading MD5");
            iox.initCause(nsax);
            throw (iox);
        }

        // Load the product limitations file
        prod_lim = TWGEnvironment.getResourceAsStream(PROD_LIMIT_PROPS);
        if (prod_lim != null)
        {
            prod_limitations.load(prod_lim);
            prod_lim.close();
            prod_lim = null;
        }
        else
        {
            TWGRas.error(4L, "License.loadKeys: Product limitation file missing");
            throw (new IOException("Product limitation file missing"));
        }
        // Determine file name to open from configuration
        prop = new Properties();
        old_keyfile = TWGConfigProperties.get("twg.license.file.old");
        keyfile = TWGConfigProperties.get("twg.license.file");
        // Both paths must be configured even when no old file exists.
        if (keyfile == null || old_keyfile == null)
        {
            TWGRas.error(4L, "License.loadKeys: No License File defined");
            throw new IOException("No License File Defined");
        }

        FileInputStream prop_inp = null;
        File old_f;

        old_f = new File(old_keyfile);
        try
        {
            if (old_f.exists())
            {
                prop_inp = new FileInputStream(old_keyfile);
            }
            else
            {
                prop_inp = new FileInputStream(keyfile);
            }
            prop.load(prop_inp);
        }
        catch (IOException iox)
        {
            TWGRas.error(4L, "License.loadKeys: Error loading license file",
                iox);
            throw (iox);
        }
        finally
        {
            if (prop_inp != null)
            {
                try
                {
                    prop_inp.close();
                }
                catch (IOException iox)
                {
                    TWGRas.debug(4L, "License.loadKeys: Error closing license file",
                        iox);
                }
                prop_inp = null;
            }
        }

        if (old_f.exists())
        {
            // Store it into the new location
            FileOutputStream fos = null;
            try
            {
                fos = new FileOutputStream(keyfile);
                prop.store(fos, "License Keys");

                old_f.delete();
            }
            catch (IOException iox)
            {
                TWGRas.error(4L, "License.loadKeys: Error storing old license to new license file",
                    iox);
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
                        TWGRas.debug(4L, "License.loadKeys: Error closing new license file",
                            iox);
                    }
                }
            }
        }

        // Extract all keys
        boolean done = false;
        i = 0;
        // Keys are read as key.0, key.1 and so on; a gap in the numbering ends the scan, and
        // strings that do not parse are skipped without a message.
        while (!done)
        {
            v = prop.getProperty("key." + i);
            if (v == null)
            {
                done = true;
            }
            else
            {
                byte[] keybuf = LicenseKey.keyStringToBytes(v);
                if (keybuf != null)
                {
                    rc = addKey(keybuf);
                    // Error codes all have bit 0x100 set, including 263 for an unused extra server
                    // key; expired keys are kept for popupExpiredKeys.
                    if ((rc & 0x100L) != 0L)
                    {
                        TWGRas.error(4L, "License.loadKeys: Error adding key : "
                            + v + ", rc=" + rc);
                        // Remember expired keys for later popups
                        if (rc == 266L)
                        {
                            expired_keys.InsertValue(v);
                        }
                    }
                }
            }
            i++;
        }
        // Update the primary server key information
        updatePrimaryServerKeyInfo();
        // Update the primary product name to show product selected
        setProductNameString(PRIMARY_PRODUCT_ID, "ProductLicenseLabel",
            BaseOEMProductInfo.getProductBundleName(
                PRIMARY_PRODUCT_ID,
                getPrimaryProductOEMID(),
                getPrimaryProductFunctionalityLevel()));

        // Create the shadowed license object
        license_obj = new TWGLicenses();
        // license_obj stays null while the keys above are added, so their change notifications are
        // skipped; it must exist before saveKeys, which updates it unconditionally.
        Object[] prds = prods.GetAllObjects();
        for (int idx = 0; idx < prds.length; idx++)
        {
            ProductRecord pr = (ProductRecord) prds[idx];
            TWGRas.debug(4L, "License.loadKeys: Product: "
                + pr.getName(Locale.getDefault()) + ", avail="
                + pr.getAvailLicenseCount());
        }

        // Verify we have the primary product record present
        if (getClientCount(PRIMARY_PRODUCT_ID) == 0)
        {
            // getClientCount returns 0 without a server logical key, so this fails both with no
            // primary server and with primary keys that add up to no clients.
            throw new IOException("Missing primary product server key");
        }
        // Check operating system support
        String os_limits = getProductFunctionalityAttribute("allowedServerOS",
            "YYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYY");
        // allowedServerOS has one character per operating system type; only 'Y' at this system's
        // index allows startup, a string too short to reach the index rejects it, and the default
        // is a run of 'Y'.
        int os = TWGEnvironment.getOSType();
        if (os_limits.length() <= os || os_limits.charAt(os) != 'Y')
        {
            throw new IOException(
                "Primary product server key not supported on this operating system");
        }

        // Store keys back to the file (after transformation from old
        // legacy format to the new ones, where applicable)
        saveKeys();

        // Start hour timer for checking expiration
        TWGQueueTimer.enqueue(license_obj, 3600000L, false);

        TWGRas.exit(4L, "License.loadKeys");
    }

    /**
     * Writes keys only when changed, as key.0, key.1 and so on in current order with upper-case
     * key strings. The content goes to a _tmp file, the old file is renamed to _bak, the temp file
     * takes its place and the backup is deleted; if that rename fails the backup is moved back,
     * and only a failed restore throws. When the license file does not exist the rename steps are
     * skipped and the content stays in the _tmp file.
     */
    public static void saveKeys()
        throws IOException
    {
        if (!keys_dirty)
        {
            return;
        }

        // Extract all keys
        Properties prop = new Properties();
        LicenseKey k;

        for (int i = 0; i < keys.size(); i++)
        {
            k = (LicenseKey) keys.elementAt(i);
            prop.put("key." + i, k.getKeyString());
        }
        String keyfile = TWGConfigProperties.get("twg.license.file");

        if (keyfile == null)
        {
            TWGRas.error(4L, "License.saveKeys: No License File defined");
            throw new IOException("No License File Defined");
        }

        // Assume false until I know differently
        boolean propertiesSaved = false;
        String temp_keyfile = keyfile + "_tmp";
        FileOutputStream fos = new FileOutputStream(temp_keyfile);

        try
        {
            prop.store(fos, "License Keys");
            propertiesSaved = true;
        }
        catch (IOException iox)
        {
            TWGRas.error(4L, "License.saveKeys: Error storing licenses to "
                + temp_keyfile, iox);
            throw (iox);
        }
        finally
        {
            try
            {
                fos.close();
            }
            catch (IOException iox)
            {
                TWGRas.debug(4L, "License.saveKeys: Error closing "
                    + temp_keyfile, iox);
            }
        }

        File origKeyFile = new File(keyfile);
        File tempKeyFile = new File(temp_keyfile);
        File backKeyFile = new File(keyfile + "_bak");

        // Replace the license file with the new one, keeping a backup
        // until the rename succeeds
        if (propertiesSaved && backKeyFile != null && origKeyFile != null
            && origKeyFile.exists() && tempKeyFile != null
            && tempKeyFile.exists())
        {
            if (origKeyFile.renameTo(backKeyFile))
            {
                if (tempKeyFile.renameTo(origKeyFile))
                {
                    // Delete the saved copy
                    backKeyFile.delete();
                }
                else
                {
                    if (!backKeyFile.renameTo(origKeyFile))
                    {
                        TWGRas.error(4L, "License.saveKeys: Could not recover "
                            + keyfile + ".");
                        throw new IOException(
                            "License.saveKeys: Could not recover " + keyfile + ".");
                    }
                    else
                    {
                        TWGRas.debug(4L, "License.saveKeys: Could not rename "
                            + temp_keyfile + " to " + keyfile + ".  Using the original.");
                    }
                }
            }
            else
            {
                TWGRas.debug(4L, "License.saveKeys: Could not rename "
                    + keyfile + " to " + keyfile + "_bak");
            }
        }
        else
        {
            TWGRas.debug(4L, "License.saveKeys: could not create "
                + temp_keyfile + " or File objects;  " + keyfile + " is preserved.");
        }

        // Reached only after loadKeys created license_obj; keys_dirty is cleared only here, so an
        // exception above leaves the set marked for the next call.
        license_obj.UpdateShadowVersion();
        notifyKeyListeners();
        keys_dirty = false;
    }

    /**
     * Console-facing view of the license state: every change stamps a new shadow version,
     * GetDeltaShadowRecord serializes keys, per-version product counts and primary-product flags
     * into one byte record, and process is queued hourly to expire evaluation keys.
     */
    public static class TWGLicenses
        extends TWGObject
                     implements TWGShadowedObject,
        TWGQueueElement,
        TWGDeltaShadow

    {
        private static final String SHADOWCLASS = "com.syrerio.twg.engine.TWGConLicenses";

        // Last-updated timestamp of this object state
        private long state_version;

        /**
         * The 68-byte header holds 4-byte offsets and counts at 0 to 44 and 52 to 64, with four
         * single bytes for the primary product at 48 to 51; each offset points at a section
         * written after the header.
         */
        private static final int SREC_HDRLEN_OFF = 0, // raw
            SREC_KEYCNT_OFF = 4, // raw
            SREC_OFFKEYSTR_OFF = 8, // raw
            SREC_OFFCLICNT_OFF = 12, // raw
            SREC_OFFFLAGS_OFF = 16, // raw
            SREC_OFFPROD_OFF = 20, // raw
            SREC_PRODCNT_OFF = 24, // raw
            SREC_OFFPRODIDS_OFF = 28, // raw
            SREC_OFFLICENSE_OFF = 32, // raw
            SREC_OFFUSED_OFF = 36, // raw
            SREC_OFFPRODNAME_OFF = 40, // var
            SREC_OFFMAX_OFF = 44, // raw
            SREC_PRIPRODID_OFF = 48, // raw
            SREC_PRIPRODOEMID_OFF = 49, // raw
            SREC_PRIPRODFUNCLVL_OFF = 50, // raw
            SREC_PRIPRODFLAGS_OFF = 51, // raw
            SREC_OFFPRODLIMITS_OFF = 52, // raw
            SREC_LENPRODLIMITS_OFF = 56, // raw
            SREC_OFFSCALELIMITS_OFF = 60, // raw
            SREC_OFFKEYPRODNAMES_OFF = 64, // var
            SREC_HDRLEN_V1 = 16 + 3 * 8,
            SREC_HDRLEN_V2 = 20 + 3 * 8,
            SREC_HDRLEN_V3 = 24 + 3 * 8,
            SREC_HDRLEN_V4 = 36 + 3 * 8,
            SREC_HDRLEN_V5 = 32 + 4 * 8,
            SREC_HDRLEN = 68;

        // Flags for individual agent item
        public static final int LIC_FLAGS_SERVER = 0x01, // key i/s server key
            LIC_FLAGS_EVAL = 0x02, // key i/s evaluation key
            LIC_FLAGS_VALID = 0x04, // key is valid
            LIC_FLAGS_NFR = 0x08, // key i/s NFR key
            LIC_FLAGS_UNUSED = 0x10, // key is unused
            LIC_FLAGS_UPGRADE = 0x20, // key is an upgrade key
            LIC_FLAGS_SCALE_UPGRADE = 0x40; // key is a scale upgrade key

        // Flags for primary product licensing
        public static final int PROD_FLAGS_SERVER = 0x01, // primary server key
            PROD_FLAGS_EVAL = 0x02, // primary srv key i/s eval key
            PROD_FLAGS_VALID = 0x04, // primary srv key is valid
            PROD_FLAGS_NFR = 0x08, // primary srv key i/s NFR key
            PROD_FLAGS_HAS_DUP_SERVER = 0x10; // admin has extra duplicate primary servers

        /**
         * Takes a fresh shadow version at creation so consoles treat the initial state as new.
         */
        public TWGLicenses()
        {
            UpdateShadowVersion();
        }

        /*************************************************************************/
        /* Method: UpdateShadowVersion */
        /* Purpose: Update the "version" of the
         /* object state for the shadow object. */
        /* Parms: None. */
        /*************************************************************************/
        public void UpdateShadowVersion()
        {
            state_version = TWGActiveConsole.nextShadowVersion();
        }

        /*************************************************************************/
        /* Method: GetShadowVersion */
        /* Purpose: Accessor method to return the "version" of the
         /* object state for the client shadow object to use. */
        /* Parms: None. */
        /* Return: Long integer version. */
        /*************************************************************************/
        public long GetShadowVersion()
        {
            return (state_version);
        }

        /*************************************************************************/
        /* Method: GetConShadowClass */
        /* Purpose: Accessor method to return the class of the client
         /* shadow object. */
        /* Parms: None. */
        /* Return: Class name of client shadow object. */
        /*************************************************************************/
        public String GetConShadowClass()
        {
            return (SHADOWCLASS);
        }

        /*************************************************************************/
        /* Method: GetShadowRecord */
        /* Purpose: Build shadow record to transfer state of this
         /* object to the client. */
        /* Parms: Locale for the strings. */
        /* Return: Shadow record containing state data. */
        /* Note: Format of state record depends on client shadow object. */
        /*************************************************************************/
        public byte[] GetShadowRecord(Locale locale)
        {
            // Version 0 requests the full record, product limitations included.
            return GetDeltaShadowRecord(locale, 0L);
        }

        /*************************************************************************/
        /* Method: GetDeltaShadowRecord */
        /* Purpose: Build the shadow state record containing
         /* information that is more recent than the value
         /* indicated by the provided value. */
        /* Parms: Locale for the strings; interval version since
         /* which changes are desired. */
        /* Return: Shadow state record containing desired state data. */
        /* Note: Format of state record depends on the shadow object. */
        /*************************************************************************/
        public byte[] GetDeltaShadowRecord(Locale locale, long since_ver)
        {
            // Builds the whole record on every call; since_ver only decides whether the
            // limitations text is included. len must equal the bytes written: the header, 13 bytes
            // per key for client count, flags, product ID byte and scalability limit (4 + 4 + 1 +
            // 4), the key strings and names, 13 bytes plus the name for each product version with
            // a nonzero limit, and the limitations text.
            int off, i, len;
            String[] keystrings, keynames, prodnames;
            byte[] prod_ids, buf;
            byte[] prod_limits = null;
            int[] prod_lmt, prod_used, prod_max;
            LicenseKey lk;
            ProductRecord pr;
            int prdvercnt, indx;
            boolean pri_prod_has_dup = false;
            Object[] prds;

            // Update length to contain space for all strings at the end
            len = SREC_HDRLEN + (keys.size() * 13);

            // Generate list of key strings and names and add to length
            keystrings = new String[keys.size()];
            keynames = new String[keys.size()];

            for (i = 0; i < keys.size(); i++)
            {
                lk = (LicenseKey) keys.elementAt(i);

                keystrings[i] = lk.getKeyString();
                keynames[i] = lk.getProductName(locale);
                len += IntelByteBuffer.GetCompUnicodeLength(keystrings[i])
                    + IntelByteBuffer.GetCompUnicodeLength(keynames[i]);
            }

            // Print product limits into byte array
            // Only send these on no-version or initial version sync request
            if (since_ver <= 0L)
            {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                try
                {
                    prod_limitations.store(baos, "");
                }
                catch (IOException iox)
                {
                    TWGRas.debug(4L, "License.TWGLicense.GetDeltaShadowRecord: Error storing product limitations.",
                        iox);
                }
                // The limitations go out as the text written by Properties.store.
                prod_limits = baos.toByteArray();
                baos = null;
                len += prod_limits.length;
            }

            // Products are counted per version slot with a positive limit, so a product with
            // limits in slots 3 and 4 gives two entries, named like "Name (V4.x)" and "Name
            // (V5.x)" when versions are unnamed; the second pass uses the same test so the arrays
            // fill exactly.
            prds = prods.GetAllObjects();
            prdvercnt = 0;
            // Determine size of product arrays and allocate local arrays
            for (i = 0; i < prds.length; i++)
            {
                for (int j = 0; j < 32; j++)
                {
                    if (((ProductRecord) prds[i]).getLicenseLimit(j) > 0)
                    {
                        prdvercnt++;
                    }
                }
            }
            prodnames = new String[prdvercnt];
            prod_ids = new byte[prdvercnt];
            prod_lmt = new int[prdvercnt];
            prod_used = new int[prdvercnt];
            prod_max = new int[prdvercnt];
            // Generate list of product names and add to length
            indx = 0;
            for (i = 0; i < prds.length; i++)
            {
                pr = (ProductRecord) prds[i];
                for (int j = 0; j < 32; j++)
                {
                    if (pr.getLicenseLimit(j) > 0)
                    {
                        prodnames[indx] = pr.getName(locale) + " ("
                            + pr.getVersionName(j, locale) + ")";
                        prod_ids[indx] = (byte) pr.getProductID();
                        prod_lmt[indx] = pr.getLicenseLimit(j);
                        prod_used[indx] = pr.getUsedLicenseCount(j);
                        prod_max[indx] = pr.getLimit();
                        len += IntelByteBuffer.GetCompUnicodeLength(prodnames[indx])
                            + 1 + 4 + 4 + 4;
                        indx++;
                    }
                }
                if (pr.getProductID() == PRIMARY_PRODUCT_ID)
                {
                    // Only the primary product's extra-server flag reaches the record.
                    pri_prod_has_dup = pr.has_extra_srv;
                }
            }

            // Allocate buffer and copy information into it
            buf = new byte[len];
            // Sections follow the header in this order: key strings, client counts, flags, product
            // IDs per key, then per product version its ID, limit, used count, name and cap, then
            // the limitations text, per-key scalability limits and key names.
            off = SREC_HDRLEN;
            // Write out header length
            IntelByteBuffer.WriteLONG(buf, SREC_HDRLEN, SREC_HDRLEN_OFF);
            // Write out number of keys
            IntelByteBuffer.WriteLONG(buf, keys.size(), SREC_KEYCNT_OFF);
            // Write out offset of the key strings list
            IntelByteBuffer.WriteLONG(buf, off, SREC_OFFKEYSTR_OFF);
            // Write out key strings
            for (i = 0; i < keys.size(); i++)
            {
                off = IntelByteBuffer.WriteCompUnicode(buf, keystrings[i], off);
            }
            // Write out offset of the client counts
            IntelByteBuffer.WriteLONG(buf, off, SREC_OFFCLICNT_OFF);
            // Write out client counts
            for (i = 0; i < keys.size(); i++)
            {
                lk = (LicenseKey) keys.elementAt(i);
                off = IntelByteBuffer.WriteLONG(buf, lk.getClientCount(), off);
            }
            // Write out offset of the license flags
            IntelByteBuffer.WriteLONG(buf, off, SREC_OFFFLAGS_OFF);
            // Write out license flags
            for (i = 0; i < keys.size(); i++)
            {
                lk = (LicenseKey) keys.elementAt(i);
                int flgs = 0;
                if (lk.isServer())
                    flgs |= LIC_FLAGS_SERVER;
                if (lk.isEvaluationKey())
                    flgs |= LIC_FLAGS_EVAL;
                if (lk.isValid())
                    flgs |= LIC_FLAGS_VALID;
                if (!lk.isInUse())
                    flgs |= LIC_FLAGS_UNUSED;
                if (lk.isNotForResaleKey())
                    flgs |= LIC_FLAGS_NFR;
                if (lk.isUpgrade())
                    flgs |= LIC_FLAGS_UPGRADE;
                if (lk.isScalabilityUpgrade())
                    flgs |= LIC_FLAGS_SCALE_UPGRADE;
                off = IntelByteBuffer.WriteLONG(buf, flgs, off);
            }
            // Write out offset of the product IDs
            IntelByteBuffer.WriteLONG(buf, off, SREC_OFFPROD_OFF);
            // Write out product IDs
            for (i = 0; i < keys.size(); i++)
            {
                lk = (LicenseKey) keys.elementAt(i);
                // Product IDs go out as one byte each.
                off = IntelByteBuffer.WriteCHAR(buf, (byte) lk.getProductID(), off);
            }
            // Write out product counts
            IntelByteBuffer.WriteLONG(buf, prdvercnt, SREC_PRODCNT_OFF);
            // Write out offset of product IDs
            IntelByteBuffer.WriteLONG(buf, off, SREC_OFFPRODIDS_OFF);
            // Write out product IDs
            for (i = 0; i < prdvercnt; i++)
            {
                off = IntelByteBuffer.WriteCHAR(buf, prod_ids[i], off);
            }
            // Write out offset of product license limits
            IntelByteBuffer.WriteLONG(buf, off, SREC_OFFLICENSE_OFF);
            // Write out product license limits
            for (i = 0; i < prdvercnt; i++)
            {
                off = IntelByteBuffer.WriteLONG(buf, prod_lmt[i], off);
            }
            // Write out offset of product license used counts
            IntelByteBuffer.WriteLONG(buf, off, SREC_OFFUSED_OFF);
            // Write out product license used counts
            for (i = 0; i < prdvercnt; i++)
            {
                off = IntelByteBuffer.WriteLONG(buf, prod_used[i], off);
            }
            // Write out offset of product names
            IntelByteBuffer.WriteLONG(buf, off, SREC_OFFPRODNAME_OFF);
            // Write out product names
            for (i = 0; i < prdvercnt; i++)
            {
                off = IntelByteBuffer.WriteCompUnicode(buf, prodnames[i], off);
            }
            // Write out offset of product license limit maximums
            IntelByteBuffer.WriteLONG(buf, off, SREC_OFFMAX_OFF);
            // Write out product license limit maximums
            for (i = 0; i < prdvercnt; i++)
            {
                off = IntelByteBuffer.WriteLONG(buf, prod_max[i], off);
            }

            // Write out primary product information
            IntelByteBuffer.WriteUCHAR(buf, PRIMARY_PRODUCT_ID, SREC_PRIPRODID_OFF);
            IntelByteBuffer.WriteUCHAR(buf, primary_prod_oem_id, SREC_PRIPRODOEMID_OFF);
            IntelByteBuffer.WriteUCHAR(buf, primary_prod_func_level, SREC_PRIPRODFUNCLVL_OFF);
            IntelByteBuffer.WriteUCHAR(buf,
                (primary_prod_is_eval ? PROD_FLAGS_EVAL : 0)
                | (primary_prod_is_nfr ? PROD_FLAGS_NFR : 0)
                | PROD_FLAGS_SERVER
                | PROD_FLAGS_VALID
                | (pri_prod_has_dup ? PROD_FLAGS_HAS_DUP_SERVER : 0),
                SREC_PRIPRODFLAGS_OFF);

            // Write out offset of the start of the product limits
            if (prod_limits != null)
            {
                IntelByteBuffer.WriteLONG(buf, off, SREC_OFFPRODLIMITS_OFF);
                IntelByteBuffer.WriteLONG(buf, prod_limits.length, SREC_LENPRODLIMITS_OFF);
                off = IntelByteBuffer.WriteCHARArray(buf, prod_limits, off);
            }
            else
            {
                // Zero offset and length tell the console that this delta carries no limitations
                // text.
                IntelByteBuffer.WriteLONG(buf, 0, SREC_OFFPRODLIMITS_OFF);
                IntelByteBuffer.WriteLONG(buf, 0, SREC_LENPRODLIMITS_OFF);
            }

            // Write out offset of the scalability limits
            IntelByteBuffer.WriteLONG(buf, off, SREC_OFFSCALELIMITS_OFF);
            // Write out scalability limits
            for (i = 0; i < keys.size(); i++)
            {
                lk = (LicenseKey) keys.elementAt(i);
                off = IntelByteBuffer.WriteLONG(buf, lk.getScalabilityLimit(), off);
            }

            // Write out offset of the key product names list
            IntelByteBuffer.WriteLONG(buf, off, SREC_OFFKEYPRODNAMES_OFF);
            // Write out key names
            for (i = 0; i < keys.size(); i++)
            {
                off = IntelByteBuffer.WriteCompUnicode(buf, keynames[i], off);
            }

            return buf;
        }

        /*************************************************************************/
        /* Method: process */
        /* Purpose: Check for expired keys and requeue */
        /* Parms: queue_type */
        /* Return: <void> */
        /*************************************************************************/
        public void process(int queue_type)
        {
            // Each run re-enqueues the object for another hour, so expiry checks continue for the
            // life of the process; expired keys post their own popups.
            if (scrubExpiredKeys())
            {
                TWGRas.debug(4L, "License.TWGLicenses.process: Licenses expired!!");
            }
            TWGQueueTimer.enqueue(this, 3600000L, false);
        }
    }

    /**
     * Creates the record if needed; only the first name given for a product is kept.
     */
    public static boolean setProductNameString(int id, String n, String nls)
    {
        ProductRecord rec;

        rec = (ProductRecord) prods.FindObject(id);
        if (rec == null)
        {
            rec = new ProductRecord(id);
            prods.InsertObject(id, rec);
        }
        return rec.setName(n, nls);
    }

    /**
     * Setting the cap recomputes limits at once; returns whether licenses out still fit.
     */
    public static boolean setProductLimit(int id, int limit)
    {
        ProductRecord rec;

        rec = (ProductRecord) prods.FindObject(id);
        if (rec == null)
        {
            rec = new ProductRecord(id);
            prods.InsertObject(id, rec);
        }
        return rec.setLimit(limit);
    }

    /**
     * Stores whether resolution found an extra server key, creating the record if needed.
     */
    private static void setExtraServerKey(int prod_id, boolean extra_srv)
    {
        ProductRecord rec = (ProductRecord) prods.FindObject(prod_id);
        if (rec == null)
        {
            rec = new ProductRecord(prod_id);
            prods.InsertObject(prod_id, rec);
        }
        rec.setExtraServer(extra_srv);
    }

    public static byte[] keyStringToBytes(String keystr)
    {
        return LicenseKey.keyStringToBytes(keystr);
    }

    /**
     * Zeroes the used counts of every product, then leaves recounting to
     * TWGManagedObject.initializeRestoredLicenses and returns its result.
     */
    public static boolean reissueLicenses()
    {
        Object[] prds = prods.GetAllObjects();
        for (int i = 0; i < prds.length; i++)
        {
            ProductRecord pr = (ProductRecord) prds[i];
            pr.resetUsedLicenseCount();
        }
        return TWGManagedObject.initializeRestoredLicenses();
    }

    /**
     * Recomputes live limits for one product, creating its record if needed.
     */
    public static boolean updateClientCount(int prod_id)
    {
        ProductRecord rec;

        rec = (ProductRecord) prods.FindObject(prod_id);
        if (rec == null)
        {
            rec = new ProductRecord(prod_id);
            prods.InsertObject(prod_id, rec);
        }
        return rec.updateClientCount();
    }

    /**
     * Without a record no licenses are out for the product, so any trial key set fits.
     */
    public static boolean checkClientCount(int prod_id, Vect log_keys)
    {
        ProductRecord rec;

        rec = (ProductRecord) prods.FindObject(prod_id);
        if (rec == null)
        {
            return true;
        }
        return rec.checkClientCount(log_keys);
    }

    /**
     * Used instead of the file cache when the static initializer loaded the native library.
     */
    private static native int nativeTestEvalKey(byte[] key, int eval_period);

    public static int testEvalKey(byte[] key)
    {
        return testEvalKey(key, EVAL_PERIOD);
    }

    /**
     * Returns how many seconds an evaluation key has left, 0 once expired. Without the native
     * library, a file holds 21-byte records, 13 key bytes and an 8-byte first-seen time in
     * milliseconds, loaded once into loaded_eval_keys. An unknown key is appended with the current
     * time, the whole cache is written back, and the full period is returned. The key needs at
     * least 13 bytes, as LicenseKey passes keybytes.
     */
    public static int testEvalKey(byte[] key, int eval_period)
    {
        if (native_found)
        {
            return nativeTestEvalKey(key, eval_period);
        }

        String fileName = TWGEnvironment.EvalKeyFileName();
        File file = new File(fileName);
        if (loaded_eval_keys == null)
        {
            long l = file.length();
            if (l > 0)
            {
                // File length is rounded down to whole records: 50 bytes become 42, two records.
                l -= (l % 21);
                FileInputStream fis = null;
                loaded_eval_keys = new byte[(int) l];
                try
                {
                    fis = new FileInputStream(file);
                    fis.read(loaded_eval_keys, 0, loaded_eval_keys.length);
                }
                catch (IOException iox)
                {
                    loaded_eval_keys = new byte[0];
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
            }
            else
            {
                loaded_eval_keys = new byte[0];
            }
        }

        // With 30 days and a key first seen 20 days ago, 864,000,000 ms remain and 864,000 seconds
        // are returned.
        long expire_time = ((long) eval_period * 24L * 3600L * 1000L);
        for (int i = 0; i < loaded_eval_keys.length; i += 21)
        {
            boolean match = true;
            for (int j = 0; match & j < 13; j++)
            {
                if (loaded_eval_keys[i + j] != key[j])
                {
                    match = false;
                }
            }
            if (match)
            {
                long ts = IntelByteBuffer.ReadLong64(loaded_eval_keys, i + 13);
                long current_ts = System.currentTimeMillis();
                if ((ts + expire_time) > current_ts)
                {
                    long diff = (ts + expire_time) - current_ts;
                    return (int) (diff / 1000L);
                }
                return 0;
            }
        }
        // No match, so this must be a new evaluation key
        // Add key to cache
        int end = loaded_eval_keys.length;
        byte[] new_keys = new byte[end + 21];
        System.arraycopy(loaded_eval_keys, 0, new_keys, 0, end);
        loaded_eval_keys = new_keys;
        System.arraycopy(key, 0, loaded_eval_keys, end, 13);
        IntelByteBuffer.WriteLong64(loaded_eval_keys, System.currentTimeMillis(),
            end + 13);
        // Write out cache file
        FileOutputStream fos = null;
        // Write errors are ignored; the key stays in the in-memory cache, so this process keeps
        // counting from now.
        try
        {
            File parent = file.getParentFile();
            if (parent != null)
            {
                parent.mkdirs();
            }
            fos = new FileOutputStream(file);
            fos.write(loaded_eval_keys, 0, loaded_eval_keys.length);
        }
        catch (IOException iox)
        {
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
        return (int) (expire_time / 1000);
    }

    public static int getPrimaryProductID()
    {
        return PRIMARY_PRODUCT_ID;
    }

    public static boolean isPrimaryProductEvalMode()
    {
        return primary_prod_is_eval;
    }

    public static boolean isPrimaryProductNotForResaleMode()
    {
        return primary_prod_is_nfr;
    }

    public static int getPrimaryProductOEMID()
    {
        return primary_prod_oem_id;
    }

    public static int getPrimaryProductFunctionalityLevel()
    {
        return primary_prod_func_level;
    }

    /**
     * Looks up func.<level>.<attrname> for the current primary function level, for example
     * func.2.allowedServerOS at level 2; this form returns null when absent.
     */
    public static String getProductFunctionalityAttribute(String attrname)
    {
        return prod_limitations.getProperty("func."
            + primary_prod_func_level + "." + attrname);
    }

    public static String getProductFunctionalityAttribute(String attrname, String def)
    {
        return prod_limitations.getProperty("func."
            + primary_prod_func_level + "." + attrname, def);
    }

    /**
     * Rebuilds the disabled-function sets for the current primary function level, so it must run
     * after primary_prod_func_level is set. Only property values are collected, trimmed, from keys
     * such as func.<level>.task_disable.<anything>; the key suffix is ignored.
     */
    private static void updateLimitsInformation()
    {
        String base_hdr = "func." + primary_prod_func_level + ".";
        String ext_dis_hdr = base_hdr + "ext_disable.";
        String task_dis_hdr = base_hdr + "task_disable.";
        String subtask_dis_hdr = base_hdr + "subtask_disable.";
        String assoc_dis_hdr = base_hdr + "assoc_disable.";
        String filter_dis_hdr = base_hdr + "filter_disable.";
        String k, v;

        Enumeration enumeration = prod_limitations.keys();

        // Reset extension, task, subtask, association and filter disables
        disabled_extensions.reset();
        disabled_tasks.reset();
        disabled_subtasks.reset();
        disabled_assoc.reset();
        disabled_filter.reset();

        while (enumeration.hasMoreElements())
        {
            k = (String) enumeration.nextElement();

            if (!k.startsWith(base_hdr))
                continue;

            if (k.startsWith(ext_dis_hdr))
            {
                v = prod_limitations.getProperty(k);
                disabled_extensions.InsertValue(v.trim());
            }
            else if (k.startsWith(task_dis_hdr))
            {
                v = prod_limitations.getProperty(k);
                disabled_tasks.InsertValue(v.trim());
            }
            else if (k.startsWith(subtask_dis_hdr))
            {
                v = prod_limitations.getProperty(k);
                disabled_subtasks.InsertValue(v.trim());
            }
            else if (k.startsWith(assoc_dis_hdr))
            {
                v = prod_limitations.getProperty(k);
                disabled_assoc.InsertValue(v.trim());
            }
            else if (k.startsWith(filter_dis_hdr))
            {
                v = prod_limitations.getProperty(k);
                disabled_filter.InsertValue(v.trim());
            }
        }

        // Check associated flags
        if (prod_limitations.getProperty(base_hdr + "FreeOEMAgents", "false").equals("false"))
        {
            // Any FreeOEMAgents value other than exactly "false" enables free OEM agents, while
            // hide_disabled needs exactly "true".
            primary_free_oem_agents = false;
        }
        else
        {
            primary_free_oem_agents = true;
        }
        if (prod_limitations.getProperty(base_hdr + "hide_disabled", "false").equals("true"))
        {
            TWGRas.debug(4L, "License.updateLimitsInformation: Disabled product functions will be hidden");
            primary_prod_hide_disabled = true;
        }
        else
        {
            primary_prod_hide_disabled = false;
        }
    }

    /**
     * Lookups trim the argument as values were trimmed when stored; Find returns -1 when absent.
     */
    public static boolean isAssociationDisabled(String assoc_idstring)
    {
        return (disabled_assoc.Find(assoc_idstring.trim()) != -1);
    }

    public static boolean isTaskDisabled(String task_idstring)
    {
        return (disabled_tasks.Find(task_idstring.trim()) != -1);
    }

    /**
     * A subtask is disabled when its whole task is, or when "task/subtask" is listed, so task "T"
     * with subtask "S" looks up "T/S".
     */
    public static boolean isSubTaskDisabled(String task_idstring,
        String subtask_id)
    {
        boolean is_dis = (disabled_tasks.Find(task_idstring.trim()) != -1);
        if (!is_dis)
        {
            is_dis = (disabled_subtasks.Find(task_idstring.trim()
                + "/" + subtask_id.trim()) != -1);
        }
        return is_dis;
    }

    public static boolean isExtensionDisabled(String ext_classname)
    {
        return (disabled_extensions.Find(ext_classname.trim()) != -1);
    }

    public static boolean isFilterDisabled(String filter_idstring)
    {
        return (disabled_filter.Find(filter_idstring.trim()) != -1);
    }

    /**
     * Returns matching property names with the func.<level>. prefix removed, not their values: at
     * level 1, prefix "ext_" turns func.1.ext_disable.a into ext_disable.a.
     */
    public static StringValueSet getFunctionalityPropertiesByPrefix(String prefix)
    {
        String k;
        StringValueSet matchset;

        Enumeration enumeration = License.prod_limitations.keys();

        String func_prefix = "func." + License.primary_prod_func_level + ".";
        String full_prefix = func_prefix + prefix;

        matchset = new StringValueSet();

        while (enumeration.hasMoreElements())
        {
            k = (String) enumeration.nextElement();
            if (k.startsWith(full_prefix))
            {
                matchset.InsertValue(k.substring(func_prefix.length()));
            }
        }
        return matchset;
    }

    // Whether the native support library was loaded
    private static boolean native_found = false;

    /**
     * Key strings that failed to load as expired, kept for popupExpiredKeys.
     */
    private static StringValueSet expired_keys = new StringValueSet();

    // Product limitations
    private static SignedCommentedProperties prod_limitations =
        new SignedCommentedProperties(
            "7495f5e10b317981fafb3b8f47a2f42218baf033df3033c77488ddfd89381f5198"
            + "c893631e338253006cbfd57e080b7fb02f7283ac3dfd850e2876211394d4ebe08"
            + "2df216962121af97b8b5da849c0bb9d4c185006cf85e6c39601e753551aef1aeb"
            + "11fceae96a69a79848eb37a131b6cb3b27298e23f321902b92e1348bd6c5");

    // Lists of disabled tasks, associations, extensions, subtasks and filters
    private static StringValueSet disabled_tasks = new StringValueSet(),
        disabled_assoc = new StringValueSet(),
        disabled_extensions = new StringValueSet(),
        disabled_subtasks = new StringValueSet(),
        disabled_filter = new StringValueSet();

    /**
     * 32 entries, so any 5-bit index from a key, 0 to 31, is in range for both the limit and the
     * previous minimum.
     */
    private final static int[] scale_size =
        {1700, 260, 5000, 10000, 1200, 20000, 50000, 1700, 1700, 1700, 1700,
        1700, 1700, 1700, 1700, 1700, 1700, 1700, 1700, 1700, 1700, 1700, 1700,
        1700, 1700, 1700, 1700, 1700, 1700, 1700, 1700, 1700,
    };

    // Object used to maintain this objects shadow on client
    private static TWGLicenses license_obj = null;

    // Current license keys and logical keys
    private static Vect keys = new Vect(), log_keys = new Vect();
    /**
     * Set when keys are added or removed and cleared by a completed saveKeys.
     */
    private static boolean keys_dirty = false;

    // Message digest object for MD5
    private static MessageDigest md5 = null;

    /**
     * Maps product ID to its ProductRecord; most public calls create records lazily.
     */
    private static IntKeyTable prods = new IntKeyTable();

    /**
     * Null until the first file-based testEvalKey call loads the cache; an empty or unreadable
     * file gives an empty array.
     */
    private static byte[] loaded_eval_keys = null;

    // Key listeners
    interface KeyListener
    {
        /**
         * Called after each completed saveKeys.
         */
        public void keysChanged();
    }

    private static Vect key_listeners = new Vect();

    // Load the native support library, if available
    static
    {
        try
        {
            // A SecurityException is logged and an UnsatisfiedLinkError ignored; in both cases
            // native_found stays false and testEvalKey uses its file cache.
            native_found = TWGEnvironment.loadLibrary("twgusrsc");
        }
        catch (SecurityException x)
        {
            TWGRas.error(4L, "License.<clinit>: Not authorized to loadLibrary(twgusrsc)", x);
        }
        catch (UnsatisfiedLinkError u)
        {
        }
    }

    static void addKeyListener(KeyListener kl)
    {
        key_listeners.addElement(kl);
    }

    static void removeKeyListener(KeyListener kl)
    {
        key_listeners.removeElement(kl);
    }

    private static void notifyKeyListeners()
    {
        for (int i = 0; i < key_listeners.size(); i++)
        {
            KeyListener kl = (KeyListener) key_listeners.elementAt(i);
            kl.keysChanged();
        }
    }

    /*************************************************************************/
    /* Method: issueLicensePopup */
    /* Purpose: Generate a license key duplicate warning popup */
    /* Parms: Admin matching hashcode; system, protocol, and address for */
    /* the client reporting the duplicate key. */
    /* Return: long types popup event ID */
    /*************************************************************************/
    public static long issueLicensePopup(long key_hash, String sysname, String protoname, String address)
    {
        long popup_id = 0L;

        int i;
        LicenseKey k;
        boolean match = false;
        String keybuf;

        for (i = 0; !match && i < keys.size(); i++)
        {
            k = (LicenseKey) keys.elementAt(i);
            if (k.getHashcode() == key_hash)
            {
                // Match means we have a duplicate!
                if (!k.has_dup)
                {
                    // First report for this key: mark it and re-resolve
                    // the product's keys
                    k.has_dup = true;
                    resolveLicenseKeys(k.getProductID());
                    updateClientCount(k.getProductID());
                }
                keybuf = k.getKeyString();
                Object[] prms = {
                    keybuf.substring(0, 4), keybuf.substring(4, 8),
                    keybuf.substring(8, 12), keybuf.substring(12, 16),
                    keybuf.substring(16), sysname, protoname, address};
                StringValueSet accts = new StringValueSet();
                accts.InsertValue("*");
                TWGPopupEvent pop = new TWGPopupEvent(
                	"",
                	"com.syrerio.twg.engine.EngineNLS",
                    "license.duplicate.title",
                    "license.duplicate.msg",
                    prms, null, accts, 0L,
                    true, false, false, false);
                pop.attachToActiveConsoles();

                if (license_obj != null)
                {
                    TWGActiveConsole.objectUpdated(license_obj);
                }

                try
                {
                    popup_id = pop.ObjectID();
                }
                catch (InvalidObjectIDException ioidx)
                {
                }

                match = true;
            }
        }

        return popup_id;
    }

    /**
     * Counts first so the array is exactly sized, then fills it with the fingerprints of in-use
     * keys that are not evaluation, not-for-resale or duplicate-allowed; both passes must use the
     * same test.
     */
    static long[] getActiveRetailKeyHashcodes()
    {
        int cnt = 0;
        int i;
        LicenseKey k;

        // Count up number to return
        for (i = 0; i < keys.size(); i++)
        {
            k = (LicenseKey) keys.elementAt(i);
            if (k.isInUse() && !k.isEvaluationKey() && !k.isNotForResaleKey()
                && !k.isDuplicateKeyOK())
            {
                cnt++;
            }
        }
        long[] hc = new long[cnt];
        cnt = 0;
        for (i = 0; i < keys.size(); i++)
        {
            k = (LicenseKey) keys.elementAt(i);
            if (k.isInUse() && !k.isEvaluationKey() && !k.isNotForResaleKey()
                && !k.isDuplicateKeyOK())
            {
                hc[cnt] = k.getHashcode();
                cnt++;
            }
        }
        return hc;
    }

    /**
     * Same lazy creation as the public accessors, for internal callers such as getProductName.
     */
    private static ProductRecord getProductRecord(int prod_id)
    {
        ProductRecord rec = (ProductRecord) prods.FindObject(prod_id);

        if (rec == null)
        {
            rec = new ProductRecord(prod_id);
            prods.InsertObject(prod_id, rec);
        }

        return rec;
    }
}
