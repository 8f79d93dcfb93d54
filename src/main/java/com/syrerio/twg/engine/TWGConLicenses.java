package com.syrerio.twg.engine;

import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.StringValueSet;
import com.syrerio.twg.log.TWGOutput;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Properties;

/**
 This class is used to represent the information returned in response to a
 request for the console's license files.  This class continues the work begun
 in the TWGConObject class.

 @see com.syrerio.twg.engine.TWGConObject
 **/

public class TWGConLicenses extends TWGConObject
{
    /**
    Constant indicating "unlimited" license count
    **/

    public static final int UNLIMITED_LICENSE_MAX=Integer.MAX_VALUE;

    // License keys - parallel arrays are used

    private String keystr[];    // License key strings
    private int keyclicnt[];    // Number of clients per key
    private int keyflags[];     // Flags for key
    private int keyprodid[];    // Product ID for key
    private int keyscalelim[];  // Scalability limit for key
    private String keyprodnames[]; // Product names for key

    // Summarized license information for all keys

    private int prod_ids[];         // Product ID numbers
    private int license_cnt[];      // Number of licenses for a product
    private int used_licenses[];    // Number of used licenses for a product
    private String prodnames[];     // Product names
    private int license_max[];      // Maximum supported for a product

    // Primary product information

    private static boolean have_base_prod_info=false; // Received primary product info?
    private static boolean is_pri_eval=false;         // Primary product in evaluation mode?
    private static boolean is_pri_nfr=false;          // Not for resale?
    private static boolean has_pri_dup_server=false;  // Primary product in redundant server?
    private static int pri_prod_id=0;
    private static int pri_prod_oem_id=0;             // OEM ID number
    private static int pri_prod_func_level=0;         // OEM functionality level
    private static Properties pri_prod_func_props=new Properties(); // OEM properties
    private static boolean primary_prod_hide_disabled=false; // Hide disabled objects?
    private static boolean disable_discover_all_systems=false; // Disable discovery?
    private static TWGConLicenses main_lic_inst=null; // Main licenses object

    // Objects that are disabled

    private static StringValueSet disabled_tasks=new StringValueSet();
    private static StringValueSet disabled_assoc=new StringValueSet();
    private static StringValueSet disabled_extensions=new StringValueSet();
    private static StringValueSet disabled_subtasks=new StringValueSet();

    // Shadow record offsets

    private static final int SREC_HDRLEN_OFF=0; // DWORD: Header length
    private static final int SREC_KEYCNT_OFF=4; // DWORD: Number of keys
    private static final int SREC_OFFKEYSTR_OFF=8; // DWORD: Offset of key strings
    private static final int SREC_OFFCLICNT_OFF=12; // DWORD: Offset of client counts
    private static final int SREC_OFFFLAGS_OFF=16; // DWORD: Offset of key flags
    private static final int SREC_OFFPROD_OFF=20; // DWORD: Offset of product for each key
    private static final int SREC_PRODCNT_OFF=24; // DWORD: Number of products
    private static final int SREC_OFFPRODIDS_OFF=28; // DWORD: Offset of product IDs
    private static final int SREC_OFFLICENSE_OFF=32; // DWORD: Offset of license count per product
    private static final int SREC_OFFUSED_OFF=36; // DWORD: Offset of used license count per product
    private static final int SREC_OFFPRODNAME_OFF=40; // DWORD: Offset of product names
    private static final int SREC_OFFMAX_OFF=44; // DWORD: Offset of license maximums per product
    private static final int SREC_PRIPRODID_OFF=48; // UCHAR: Primary product ID
    private static final int SREC_PRIPRODOEMID_OFF=49; // UCHAR: Primary product OEM ID
    private static final int SREC_PRIPRODFUNCLVL_OFF=50; // UCHAR: Primary product functionality level
    private static final int SREC_PRIPRODFLAGS_OFF=51; // UCHAR: Primary product flags
    private static final int SREC_OFFPRODLIMITS_OFF=52; // DWORD: Offset of product limits
    private static final int SREC_LENPRODLIMITS_OFF=56; // DWORD: Length of product limits
    private static final int SREC_OFFSCALELIMITS_OFF=60; // DWORD: Offset of scalability limits
    private static final int SREC_OFFKEYPRODNAMES_OFF=64; // DWORD: Offset of key product names

    // Header lengths

    private static final int SREC_HDRLEN_V1=40;
    private static final int SREC_HDRLEN_V2=44;
    private static final int SREC_HDRLEN_V3=48;
    private static final int SREC_HDRLEN_V4=60;
    private static final int SREC_HDRLEN_V5=64;
    private static final int SREC_HDRLEN=SREC_OFFKEYPRODNAMES_OFF+4;

    /**
     Class constructor.

     @param oid the managed object ID
     @exception DuplicateObjectIDException when the object ID is already taken
     **/

    public TWGConLicenses(long oid) throws DuplicateObjectIDException
    {
        super(oid);
    }

    /**
     Initializes receiver with license information from a shadow object record.

     @param buf shadow object record
     @param off start of shadow object record
     @param rec_len length of shadow object record
     **/

    public void UpdateUsingShadowRecord(byte buf[],int off,int rec_len)
    {
        // All offsets read from the header are relative to off, the start of the record, not to
        // the start of buf; keycnt sizes every per-key array, so a zero count leaves them empty
        // rather than null.
        int keycnt=IntelByteBuffer.ReadLONG(buf,off+SREC_KEYCNT_OFF); // Number of keys
        keystr=new String[keycnt]; // Array of key strings
        keyprodid=new int[keycnt];
        int curoff=IntelByteBuffer.ReadLONG(buf,off+SREC_OFFKEYSTR_OFF); // Offset of key strings
        for (int i=0;i<keycnt;i++)
        {
            // Key strings are packed back to back, so each one's encoded length must be added to
            // curoff before the next can be located.
            keystr[i]=IntelByteBuffer.ReadCompUnicode(buf,off+curoff);
            curoff+=IntelByteBuffer.GetCompUnicodeLength(keystr[i]);
        }
        curoff=IntelByteBuffer.ReadLONG(buf,off+SREC_OFFCLICNT_OFF);
        keyclicnt=IntelByteBuffer.ReadLONGArray(buf,off+curoff,keycnt);
        curoff=IntelByteBuffer.ReadLONG(buf,off+SREC_OFFFLAGS_OFF);
        keyflags=IntelByteBuffer.ReadLONGArray(buf,off+curoff,keycnt);
        curoff=IntelByteBuffer.ReadLONG(buf,off+SREC_OFFPROD_OFF);
        // Product IDs per key are one byte each, so the i-th key's ID sits at curoff+i rather than
        // at a four-byte stride.
        for (int i=0;i<keycnt;i++) keyprodid[i]=IntelByteBuffer.ReadCHAR(buf,off+curoff+i);

        // Header may have scalability limits appended, so check for it

        int hdrlen=IntelByteBuffer.ReadLONG(buf,off+SREC_HDRLEN_OFF); // Get size of header
        // Scale limits start at offset 60, the V4 header length, so they exist only in headers
        // longer than V4 (that is, V5 or later).
        if (hdrlen>SREC_HDRLEN_V4) // Scalability limits after V4?
        {
            curoff=IntelByteBuffer.ReadLONG(buf,off+SREC_OFFSCALELIMITS_OFF); // Offset of limits
            keyscalelim=IntelByteBuffer.ReadLONGArray(buf,off+curoff,keycnt);
        }
        else // Assign default limit for lack of anything else
        {
            keyscalelim=new int[keycnt];
            // Every key gets the same fixed limit of 1200 when the record carries no per-key
            // limits.
            for (int i=0;i<keycnt;i++) keyscalelim[i]=1200;
        }

        // Read in product information

        int prodcnt=IntelByteBuffer.ReadLONG(buf,off+SREC_PRODCNT_OFF);
        prodnames=new String[prodcnt];
        prod_ids=new int[prodcnt];
        curoff=IntelByteBuffer.ReadLONG(buf,off+SREC_OFFPRODIDS_OFF);
        // Product IDs are also single bytes, read at consecutive offsets like the per-key product
        // IDs above.
        for (int i=0;i<prodcnt;i++) prod_ids[i]=IntelByteBuffer.ReadCHAR(buf,off+curoff+i);
        curoff=IntelByteBuffer.ReadLONG(buf,off+SREC_OFFLICENSE_OFF);
        license_cnt=IntelByteBuffer.ReadLONGArray(buf,off+curoff,prodcnt); // Total licenses
        curoff=IntelByteBuffer.ReadLONG(buf,off+SREC_OFFUSED_OFF);
        used_licenses=IntelByteBuffer.ReadLONGArray(buf,off+curoff,prodcnt); // Used licenses

        // Header may have product names, so check for it

        if (hdrlen>SREC_HDRLEN_V1) // Header length (which may include product names) greater than base?
        {
            curoff=IntelByteBuffer.ReadLONG(buf,off+SREC_OFFPRODNAME_OFF);
            for (int i=0;i<prodcnt;i++)
            {
                prodnames[i]=IntelByteBuffer.ReadCompUnicode(buf,off+curoff);
                curoff+=IntelByteBuffer.GetCompUnicodeLength(prodnames[i]);
            }
        }
        else // Product names not present, so assign dummy values until they come in
        {
            // Empty strings rather than nulls keep getProductName and toString from yielding nulls
            // for older records.
            for (int i=0;i<prodcnt;i++) prodnames[i]="";
        }

        // Header may have product limits, so check for it

        if (hdrlen>SREC_HDRLEN_V2) // Header length (which may include product limits) greater than this?
        {
            curoff=IntelByteBuffer.ReadLONG(buf,off+SREC_OFFMAX_OFF);
            license_max=IntelByteBuffer.ReadLONGArray(buf,off+curoff,prodcnt);
        }
        else
        {
            license_max=new int[prodcnt];
            for (int i=0;i<prodcnt;i++) license_max[i]=UNLIMITED_LICENSE_MAX;
        }

        // Header may have primary product information, so check for it

        if (hdrlen>SREC_HDRLEN_V3) // Header length (which may include prod info) greater than this?
        {
            pri_prod_id=IntelByteBuffer.ReadUCHAR(buf,off+SREC_PRIPRODID_OFF);
            pri_prod_oem_id=IntelByteBuffer.ReadUCHAR(buf,off+SREC_PRIPRODOEMID_OFF);
            pri_prod_func_level=IntelByteBuffer.ReadUCHAR(buf,off+SREC_PRIPRODFUNCLVL_OFF);
            int flags=IntelByteBuffer.ReadUCHAR(buf,off+SREC_PRIPRODFLAGS_OFF);
            // Bits 0x02, 0x08 and 0x10 of the primary flags match the evaluation, not-for-resale
            // and in-use bits of the per-key flags, but here 0x10 means a duplicate server is
            // present.
            is_pri_eval=(flags&0x02)==0x02; // Check for evaluation mode
            is_pri_nfr=(flags&0x08)==0x08; // Check if not for resale
            has_pri_dup_server=(flags&0x10)==0x10; // Check if duplicate server present

            // Product limits

            curoff=IntelByteBuffer.ReadLONG(buf,off+SREC_OFFPRODLIMITS_OFF);
            // A zero offset means no product limits block; the previously loaded properties and
            // disabled sets are then left as they were.
            if (curoff!=0) // Product limits at all?
            {
                    // Parse product limits

                int prod_lim_len=IntelByteBuffer.ReadLONG(buf,off+SREC_LENPRODLIMITS_OFF);
                // The limits block is the raw bytes of a Java properties file, so Properties.load
                // reads it as ISO 8859-1 text.
                byte prod_limits[]=IntelByteBuffer.ReadCHARArray(buf,off+curoff,prod_lim_len);
                ByteArrayInputStream bais=new ByteArrayInputStream(prod_limits);
                try
                {
                    // load adds to the existing properties without clearing them first, so keys
                    // from an earlier record stay unless the new block redefines them.
                    pri_prod_func_props.load(bais); // Load product limits
                }
                catch (IOException iox)
                {
                    // A load failure is only logged; the limits are still recomputed from whatever
                    // properties were loaded.
                    TWGOutput.println("Error loading product properties");
                }

                // This must run after load, because the disabled sets and flags are derived from
                // the properties for the current functionality level.
                updateLimitsInformation(); // Use the new limits information
            }
        }
        else // Assign default values for primary product info
        {
            // Without primary info, product 1 is assumed, and the evaluation and not-for-resale
            // state are inferred from server keys for product 1 below.
            pri_prod_id=1; // Assume product ID 1
            pri_prod_oem_id=0;
            pri_prod_func_level=0;
            is_pri_eval=false;
            is_pri_nfr=false;
            // This relies on keystr, keyflags and keyprodid having already been filled above; if
            // several server keys match, the last one decides is_pri_eval.
            for (int i=0;i<numKeys();i++)
            {
                if (isServerKey(i)&&getKeyProductID(i)==1) // Found server key for product 1?
                {
                    is_pri_eval=isEvaluationKey(i); // Get evaluation mode from key
                    if (getKeyString(i).equals("C9302CE2F9272D3C08B6")) is_pri_nfr=true; // NFR key string
                }
            }
        }

        // Key product names are read last because the fallback path needs prodnames, which is
        // filled above.
        keyprodnames=new String[keycnt]; // Array of key product names
        // The key-product-name offset sits at 64, the V5 length, so only headers longer than V5
        // carry it.
        if (hdrlen>SREC_HDRLEN_V5) // Header may have key product names?
        {
            curoff=IntelByteBuffer.ReadLONG(buf,off+SREC_OFFKEYPRODNAMES_OFF);
            for (int i=0;i<keycnt;i++)
            {
                keyprodnames[i]=IntelByteBuffer.ReadCompUnicode(buf,off+curoff);
                curoff+=IntelByteBuffer.GetCompUnicodeLength(keyprodnames[i]);
            }
        }
        else // Not present in shadow object - need to map key IDs to product names
        {
                // Assign dummy values until they come in

            for (int i=0;i<keycnt;i++)
            {
                // The key's product ID is used as an index into prodnames, not looked up in
                // prod_ids, so this assumes products are listed in ID order starting at zero.
                if (keyprodid[i]<prodnames.length) // Valid product ID number?
                {
                    // With a header no longer than V1 these names are the empty placeholders
                    // assigned above.
                    keyprodnames[i]=prodnames[keyprodid[i]];
                }
                else
                {
                    keyprodnames[i]="";
                }
            }
        }
        
        // This is set only at the end of a full update, so receivedPrimaryProductInfo stays false
        // until one record has been parsed, even when default primary values were used.
        have_base_prod_info=true; // Received basic product information
    }

    /**
     Returns a debugging string.
     @return string describing the object
     **/
    
    public String toString()
    {
        StringBuffer sb=new StringBuffer();
        sb.append(super.toString());
        sb.append(", keys={ ");
        // This assumes a record has already been applied; before that the arrays are null and
        // toString throws.
        for (int i=0;i<keystr.length;i++) { sb.append(keystr[i]); sb.append(" "); }
        sb.append("}, counts={ ");
        for (int i=0;i<keystr.length;i++) { sb.append(keyclicnt[i]); sb.append(" "); }
        sb.append("}, flags={ ");
        for (int i=0;i<keystr.length;i++) { sb.append(keyflags[i]); sb.append(" "); }
        sb.append("}, keyprods={ ");
        for (int i=0;i<keystr.length;i++) { sb.append(keyprodid[i]); sb.append(" "); }
        sb.append("}, products={ ");
        for (int i=0;i<prod_ids.length;i++) { sb.append(prod_ids[i]); sb.append(" "); }
        sb.append("}, licenses={ ");
        for (int i=0;i<prod_ids.length;i++) { sb.append(license_cnt[i]); sb.append(" "); }
        sb.append("}, used={ ");
        for (int i=0;i<prod_ids.length;i++) { sb.append(used_licenses[i]); sb.append(" "); }
        sb.append("}, prodnames={ ");
        for (int i=0;i<prod_ids.length;i++) { sb.append("'"); sb.append(prodnames[i]); sb.append("' "); }
        sb.append("}, prodlimits={ ");
        for (int i=0;i<prod_ids.length;i++) { sb.append(""); sb.append(license_max[i]); sb.append(" "); }
        sb.append("}, keyscalelim={ ");
        for (int i=0;i<keystr.length;i++) { sb.append(keyscalelim[i]); sb.append(" "); }
        sb.append("}");
        return sb.toString();
    }

    /**
     Returns number of license keys.

     @return number of license keys
     **/

    public int numKeys()
    {
        // This throws NullPointerException if called before UpdateUsingShadowRecord; the indexed
        // getters catch only out-of-range indexes, not null arrays.
        return keystr.length;
    }

    /**
     Returns specified license key.

     @param n key number to get string for
     @return the key string on success; null otherwise
     **/

    public String getKeyString(int n)
    {
        try { return keystr[n]; }

        catch (ArrayIndexOutOfBoundsException aioobx) { return null; }
    }

    /**
     Returns number of licenses for specified key.

     @param n key number to get license count for
     @return number of licenses on success; -1 otherwise
     **/

    public int getKeyLicenseCount(int n)
    {
        try { return keyclicnt[n]; }

        catch (ArrayIndexOutOfBoundsException aioobx) { return -1; }
    }

    /**
     * Returns the per-key scalability limit, 1200 for older records, or -1 when n is out of range.
     */
    public int getScalabilityLimit(int n)
    {
        try { return keyscalelim[n]; }

        catch (ArrayIndexOutOfBoundsException aioobx) { return -1; }
    }

    /**
     Returns flags for specified key.

     @param n key number to get flags from
     @return flags on success; -1 otherwise
     **/

    private int getKeyFlags(int n)
    {
        try { return keyflags[n]; }

        catch (ArrayIndexOutOfBoundsException aioobx) { return -1; }
    }

    /**
     Returns whether specified key is valid

     @param n key number to test
     @return true on success; false otherwise
     **/

    public boolean isKeyValid(int n)
    {
        // An out-of-range n yields flags of -1, all bits set, so every bit test that checks for a
        // set bit returns true for a bad index.
        return (getKeyFlags(n)&0x04)!=0;
    }

    /**
     Returns whether specified key is a server key

     @param n key number to test
     @return true if server key; false otherwise
     **/

    public boolean isServerKey(int n)
    {
        return (getKeyFlags(n)&0x01)!=0;
    }

    /**
     Returns whether specified key is an evaluation key

     @param n key number to test
     @return true if evaluation key; false otherwise
     **/

    public boolean isEvaluationKey(int n)
    {
        return (getKeyFlags(n)&0x02)!=0;
    }

    /**
     Returns whether specified key is not for resale key

     @param n key number to test
     @return true if not for resale key; false otherwise
     **/

    public boolean isNotForResaleKey(int n)
    {
        return (getKeyFlags(n)&0x08)!=0;
    }

    /**
     Returns whether specified key is active

     @param n key number to test
     @return true if key is active; false otherwise
     **/

    public boolean isKeyInUse(int n)
    {
        // This bit is inverted: a clear 0x10 means in use, so an out-of-range n (flags -1) reports
        // the key as not in use.
        return (getKeyFlags(n)&0x10)==0;
    }

    /**
     Returns whether specified key is upgrade key

     @param n key number to test
     @return true on success; false otherwise
     **/

    public boolean isUpgradeKey(int n)
    {
        return (getKeyFlags(n)&0x20)!=0;
    }

    /**
     Returns whether specified key is a scalability upgrade key
     
     @param n key number to test
     @return true on success; false otherwise
     */
    
    public boolean isScalabilityUpgradeKey(int n)
    {
        return (getKeyFlags(n)&0x40)!=0;
    }
    
    /**
     Returns product ID for specified key.

     @param n key number to get from
     @return product ID on success; -1 otherwise
     **/

    public int getKeyProductID(int n)
    {
        try { return keyprodid[n]; }

        catch (ArrayIndexOutOfBoundsException aioobx) { return -1; }
    }

    /**
     * Returns whether the specified key has a duplicate available behind it.
     * <P>
     * The key must be a server key and have the primary product ID.
     * @param n key number to test
     * @return true if primary product ID server key and has duplicate; false otherwise
     */
    
    public boolean keyHasDuplicate(int n)
    {
    	// Only a server key of the primary product can report a duplicate; the answer is the one
    	// console-wide flag, not a per-key value.
    	if(getKeyProductID(n)==pri_prod_id && isServerKey(n))
    		return has_pri_dup_server;
    	else
    		return false;
    }
    
    /**
     Returns product name for specified key.

     @param n key number to get from
     @return product name on success; "?" otherwise
     **/

    public String getKeyProductName(int n)
    {
        try { return keyprodnames[n]; }

        catch (ArrayIndexOutOfBoundsException aioobx) { return "?"; }
    }

    /**
     Returns number of products.

     @return number of products
     **/

    public int numProducts()
    {
        return prod_ids.length;
    }

    /**
     Returns specified product ID.

     @param n product number to get product ID from
     @return product ID on success; -1 otherwise
     **/

    public int getProductID(int n)
    {
        try { return prod_ids[n]; }

        catch (ArrayIndexOutOfBoundsException aioobx) { return -1; }
    }

    /**
     Returns total licenses for specified product ID.

     @param n product number number to get value for
     @return total licenses on success; -1 otherwise
     **/

    public int getTotalProductLicenses(int n)
    {
        try { return license_cnt[n]; }

        catch (ArrayIndexOutOfBoundsException aioobx) { return -1; }
    }

    /**
     Returns number of used licenses for specified product ID

     @param n product number to get value for
     @return number of used licenses on success; -1 otherwise
     **/

    public int getUsedProductLicenses(int n)
    {
        try { return used_licenses[n]; }

        catch (ArrayIndexOutOfBoundsException aioobx) { return -1; }
    }

    /**
     Returns number of available licenses for specified product ID

     @param n product number to get value for
     @return number of available licenses on success; -1 otherwise
     **/

    public int getAvailableProductLicenses(int n)
    {
        // No lower bound is applied, so the result is negative if more licenses are used than
        // counted, for example 5-7 gives -2.
        try { return license_cnt[n]-used_licenses[n]; }

        catch (ArrayIndexOutOfBoundsException aioobx) { return -1; }
    }

    /**
     Returns product name for specified product ID

     @param n product number to get name for
     @return product name on success; null otherwise
     **/

    public String getProductName(int n)
    {
        try { return prodnames[n]; }

        catch (ArrayIndexOutOfBoundsException aioobx) { return null; }
    }

    /**
     Returns maximum number of licenses for specified product ID

     @param n product number to get maximum for
     @return maximum number of licenses on success; -1 otherwise
     */
    
    public int getProductLicenseLimit(int n)
    {
        try { return license_max[n]; }

        catch (ArrayIndexOutOfBoundsException aioobx) { return -1; }
    }

    /**
     Returns primary product ID number.

     @return primary product ID number
     **/

    public static int getPrimaryProductID()
    {
        return pri_prod_id;
    }


    /**
     Returns whether primary product is in evaluation mode.

     @return true if primary product in evaluation mode; false otherwise
     **/

    public static boolean isPrimaryProductEvalMode()
    {
        return is_pri_eval;
    }

    public static boolean isPrimaryProductNotForResaleMode()
    {
        return is_pri_nfr;
    }

    /**
     Returns whether primary product information has been received.

     @return true if primary product information has been received;
     	if false then the primary product information is possibly invalid
     */

    public static boolean receivedPrimaryProductInfo()
    {
        return have_base_prod_info;
    }

    /**
     Returns primary product OEM ID.

     @return primary product OEM ID
     **/

    public static int getPrimaryProductOEMID()
    {
        return pri_prod_oem_id;
    }

    /**
     Returns primary product functionality level.

     @return primary product functionality level
     **/

    public static int getPrimaryProductFunctionalityLevel()
    {
        return pri_prod_func_level;
    }

    /**
     Returns specified attribute value from primary product on this console.

     @param attrname attribute name
     @return attribute value on success; null otherwise
     **/

    public static String getProductFunctionalityAttribute(String attrname)
    {
        // Attributes are namespaced by the current functionality level, for example level 2 and
        // name x give key func.2.x.
        return pri_prod_func_props.getProperty("func."+pri_prod_func_level+"."+attrname);
    }

    /**
     Returns specified attribute value from primary product on this console.

     @param attrname attribute name
     @param def default value
     @return attribute value on success; default value otherwise
     */

    public static String getProductFunctionalityAttribute(String attrname,String def)
    {
        return pri_prod_func_props.getProperty("func."+pri_prod_func_level+"."+attrname,def);
    }

    /**
     Updates information specific to limits information for this product.
     **/

    private static void updateLimitsInformation()
    {
        // Only keys under this level's prefix are processed; for level 3 that prefix is func.3.,
        // so entries for other levels are ignored.
        String base_hdr="func."+pri_prod_func_level+"."; // Base header information
        String ext_dis_hdr=base_hdr+"ext_disable."; // Disabled extension header information
        String task_dis_hdr=base_hdr+"task_disable."; // Disabled task header information
        String subtask_dis_hdr=base_hdr+"subtask_disable."; // Disabled subtask header information
        String assoc_dis_hdr=base_hdr+"assoc_disable."; // Disabled association header information

        Enumeration enumeration=pri_prod_func_props.keys(); // Enumerate through limit values

        // The sets are cleared first so that entries from a previous load that no longer match
        // this level do not linger.
        disabled_extensions.reset(); // Reset information determined from this parsing
        disabled_tasks.reset(); disabled_subtasks.reset(); disabled_assoc.reset();
        while (enumeration.hasMoreElements()) // More attributes to process?
        {
            // Only the property value is stored; the suffix of the key after the prefix is ignored
            // except to keep the entries distinct.
            String k=(String)(enumeration.nextElement()); // Get attribute key name
            if (!k.startsWith(base_hdr)) continue; // Nope, move to next one
            if (k.startsWith(ext_dis_hdr)) // Disabled extension class?
            {
                // Values are trimmed when stored, and the lookup methods trim their arguments too,
                // so surrounding spaces never affect a match.
                disabled_extensions.InsertValue(pri_prod_func_props.getProperty(k).trim());
                TWGOutput.println("Disabling ext='"+pri_prod_func_props.getProperty(k)+"'");
            }
            else if (k.startsWith(task_dis_hdr)) // Disabled extension task ID string?
            {
                disabled_tasks.InsertValue(pri_prod_func_props.getProperty(k).trim());
                TWGOutput.println("Disabling task='"+pri_prod_func_props.getProperty(k)+"'");
            }
            else if (k.startsWith(subtask_dis_hdr)) // Disabled extension subtask ID string?
            {
                disabled_subtasks.InsertValue(pri_prod_func_props.getProperty(k).trim());
                TWGOutput.println("Disabling subtask='"+pri_prod_func_props.getProperty(k)+"'");
            }
            else if (k.startsWith(assoc_dis_hdr)) // Disabled association?
            {
                disabled_assoc.InsertValue(pri_prod_func_props.getProperty(k).trim());
                TWGOutput.println("Disabling assoc='"+pri_prod_func_props.getProperty(k)+"'");
            }
        }

        // Determine whether disabled objects should be hidden

        if (pri_prod_func_props.getProperty(base_hdr+"hide_disabled","false").equals("true"))
                primary_prod_hide_disabled=true;
        else primary_prod_hide_disabled=false;
        TWGOutput.println("Hide disabled functions="+primary_prod_hide_disabled);

        // Determine whether discovery of all systems is disabled

        if (pri_prod_func_props.getProperty(base_hdr+"disable_discover_all_systems","false").equals("true"))
                disable_discover_all_systems=true;
        else disable_discover_all_systems=false;
        TWGOutput.println("Disable discover all systems and devices="+disable_discover_all_systems);
    }

    /**
     Returns whether specified association is disabled.

     @param assoc_idstring association type identifier string
     @return true if disabled; false otherwise
     **/

    public static boolean isAssociationDisabled(String assoc_idstring)
    {
        return disabled_assoc.Find(assoc_idstring.trim())!=-1;
    }

    /**
     Returns whether specified task is disabled.

     @param task_idstring task identification string
     @return true if disabled; false otherwise
     **/

    public static boolean isTaskDisabled(String task_idstring)
    {
        return disabled_tasks.Find(task_idstring.trim())!=-1;
    }

    /**
     Returns whether specified task/subtask is disabled.  Either all subtasks
     can be disabled for a specific task (by disabling the task ID string)
     or subtasks can be disabled by task ID string plus subtask ID string.

     @param task_idstring task identification string
     @param subtask_id subtask ID level
     @return true if disabled; false otherwise
     **/

    public static boolean isSubTaskDisabled(String task_idstring,String subtask_id)
    {
            // See if entire task is disabled; if not, then see if just subtask is disabled

        boolean is_dis=disabled_tasks.Find(task_idstring.trim())!=-1;
        // A disabled task disables all of its subtasks; otherwise the pair is looked up as
        // task|subtask, both trimmed, for example "t1|s2".
        if (!is_dis)
            is_dis=disabled_subtasks.Find(task_idstring.trim()+"|"+subtask_id.trim())!=-1;
        return is_dis;
    }

    	/**
     *	Returns whether the specified extension is disabled.
     *	@param ext_classname class name of extension
     *	@return true if specified extension is disabled; false otherwise
     */
    
    public static boolean isExtensionDisabled(String ext_classname)
    {
        return disabled_extensions.Find(ext_classname.trim())!=-1;
    }

    /**	
     *	Returns whether disabled functions should be hidden.
     *	@return true if disabled functions should be hidden; false otherwise
     */
    
    public static boolean isDisabledFuncsHidden()
    {
        return primary_prod_hide_disabled;
    }

    /**
     *	Returns whether discovery of all systems is disabled or not.
     *	Some functionality levels disable the discovery of all systems on this console.
     *	@return true if discovery of all systems and devices is disabled; false otherwise
     */
    
    public static boolean isAllSystemsDiscoveryDisabled()
    {
        return disable_discover_all_systems;
    }
}
