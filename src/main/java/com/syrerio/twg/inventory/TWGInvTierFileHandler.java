/*
 * Reads a properties file chosen by OS type and architecture from the product data directory. Each
 * entry, a file path key with a value holding tier words and hex table IDs, becomes a
 * TierFileInfo. The constructor builds the path, loads it through TierPropertyFile and digests it
 * into proplist, which every query then scans. Callers set the tier with SetTier0 after
 * construction. GetExeString joins the exe entry's base name with those caller IDs that the chosen
 * tier's entries list.
 */
package com.syrerio.twg.inventory;

import com.syrerio.twg.libs.TWGEnvironment;
import com.syrerio.twg.log.TWGRas;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Properties;
import java.util.StringTokenizer;

public class TWGInvTierFileHandler {
    
    /**
     * Table IDs supplied by the caller, kept as the given array; null makes GetRelevantIDs and
     * GetExeString return null.
     */
    long []  tablist = null;
    String ostype = null;
    String architecture = null;

    TierPropertyFile tierfile = null;
    /**
     * Stays false when the properties file could not be opened or read, and proplist then stays
     * empty.
     */
    boolean loaded = false;

    ArrayList proplist =  new ArrayList();

    /**
     * False until SetTier0 is called, so by default GetFileList returns null and GetRelevantIDs
     * picks tier 1 entries.
     */
    boolean tier0 = false;
    
    public TWGInvTierFileHandler(String ostype, String arch, long[] tablist){
        this.tablist = tablist;
        this.ostype = ostype;
        this.architecture = arch;
        
        // The fields must be assigned first, since the path is built from ostype and architecture;
        // a null ostype fails in toLowerCase.
        String filename = GetFileName();
        tierfile = new TierPropertyFile(filename);
        loaded = tierfile.load();
        Digest();
    }

    public void SetTier0(boolean tier){ tier0 = tier;}

    /**
     * Returns full paths of tier 0 entries whose IDs overlap tablist, or which are marked always;
     * unlike GetFileList it ignores the tier0 flag. An empty result comes back as null, not as an
     * empty array.
     */
    public String [] GetFileListForIDs(){
        ArrayList files = new ArrayList();
        if (loaded){
            int length = proplist.size();
            TierFileInfo [] infolist = new TierFileInfo[length];
            proplist.toArray(infolist);
            for (int i = 0; i < infolist.length ; i++){
                if ((infolist[i].IsTier0()) && (infolist[i].HasIDs(tablist))){
                    files.add(GetDirName() + infolist[i].GetName());
                }
            }
        }
        if (files.size() > 0){
            String [] tmpstr = new String[files.size()];
            files.toArray(tmpstr);
            return tmpstr;
        }

        return null;
    }

    /**
     * Only when tier0 is set: full paths of entries marked tier 0 or always; null otherwise, and
     * also null when none match.
     */
    public String [] GetFileList(){
        if (tier0){
            ArrayList files = new ArrayList();
            int length = proplist.size();
            TierFileInfo [] infolist = new TierFileInfo[length];
            proplist.toArray(infolist);
            for (int i = 0; i < infolist.length ; i++){
                if ((infolist[i].IsTier0()) || (infolist[i].IsAlways())){
                    files.add(GetDirName() + infolist[i].GetName());
                }
            }
            if (files.size() > 0){
                String [] tmpstr = new String[files.size()];
                files.toArray(tmpstr);
                return tmpstr;
            }
        }
        return null;
    }

    // We need to find the filename for this combination of OSType and architecture.
    public String GetFileName(){
        String proddata = GetDirName();
        // Example: with directory /data/inventory/tierinv/linux/x86/, ostype Linux and
        // architecture x86 this yields /data/inventory/tierinv/linux/x86/linuxx86.properties.
        proddata = proddata + ostype.toLowerCase() + architecture + ".properties" ;
        return proddata;
    }

    public String GetDirName(){
        // Builds the product data directory plus inventory, tierinv, the lowercased ostype and the
        // architecture, ending with a separator so callers append a bare file name.
        String proddata = TWGEnvironment.getProdDataDirectory();
        proddata = proddata + File.separator;
        proddata = proddata + "inventory";
        proddata = proddata + File.separator;
        proddata = proddata + "tierinv";
        proddata = proddata + File.separator;
        proddata = proddata + ostype.toLowerCase() + File.separator + architecture;
        proddata = proddata + File.separator;
        return proddata;        
    }

    /**
     * Gives the exe base name, then -id= and the relevant IDs as lowercase hex joined by commas;
     * exe inv with IDs 26 and 255 gives inv -id=1a,ff. Null when tablist is null or no ID matches.
     */
    public String GetExeString(){
        long [] idset = GetRelevantIDs();
        if (idset == null) return null;
        StringBuffer cmdbuf = new StringBuffer();
        String exe = GetExe();
        cmdbuf.append(exe);
        cmdbuf.append(" -id=");
        // No matching IDs means no command, even though the prefix is already in the buffer.
        if (idset.length == 0) return null;
        for (int i = 0; i < idset.length; i++){
            cmdbuf.append(Long.toHexString(idset[i]));
            if (i != idset.length -1) cmdbuf.append(",");
        }


        return cmdbuf.toString();
    }

    /***
     * Use the input table ids to pick the ids relevant to the current tier.
     */

    public long [] GetRelevantIDs(){
        // Without caller IDs there is nothing to intersect.
        if (tablist == null) return null;

        ArrayList lngs = new ArrayList();
        int length = proplist.size();
        TierFileInfo [] infolist = new TierFileInfo[length];
        proplist.toArray(infolist);
        for (int i = 0; i < infolist.length; i++){
            // Entries are filtered by the current tier; an always entry counts for both tiers
            // since it sets both flags. For each listed ID the inner loop searches tablist and
            // stops at the first match.
            if ((tier0) && ((infolist[i].IsTier0()))){
                long[] lids = infolist[i].GetIDs();
                if (lids != null){
                    for (int j = 0; j < lids.length; j++){
                        for (int k = 0; k < tablist.length; k++){
                            if (tablist[k] == lids[j]){
                                // Duplicates are dropped, so an ID listed by several entries
                                // appears once; order follows proplist, then each entry's ID
                                // order.
                                if (!lngs.contains(new Long(tablist[k]))){
                                    lngs.add(new Long(tablist[k]));
                                }
                                break;
                            }
                            
                        }
                    }
                }
            }else if ((!tier0) && ((infolist[i].IsTier1()))){
                long [] lids = infolist[i].GetIDs();
                if (lids != null){
                    for (int j = 0; j < lids.length; j++){
                        for (int k = 0; k < tablist.length; k++){
                            if (tablist[k] == lids[j]){
                                if (!lngs.contains(new Long(tablist[k]))){
                                    lngs.add(new Long(tablist[k]));
                                }
                                break;
                            }
                            
                        }
                    }
                }
            }
        }
        // An empty list gives a zero-length array, not null.
        Object [] objarry = lngs.toArray();
        long [] tmparr = new long [lngs.size()];
        for (int i = 0; i < lngs.size(); i++){
            tmparr[i] = ((Long)objarry[i]).longValue();
        }

        return tmparr;
    }

    /**
     * Returns the part after the last forward slash or, when there is none, after the last
     * backslash; a path with neither, or null, comes back unchanged.
     */
    private String GetFileName(String fullpath){
        String fname = fullpath;
        if (fullpath != null){
            int lastindexfw = fullpath.lastIndexOf("/");
            if (lastindexfw != -1){
                fname = fullpath.substring(lastindexfw+1);                
            }else{
                int lastindexbk = fullpath.lastIndexOf("\\");
                if (lastindexbk != -1){
                    fname = fullpath.substring(lastindexbk+1);
                }
            }
        }
        return fname;
    }


    /**
     * Takes the first entry flagged exe in proplist order and returns only its base name; null
     * when no entry is flagged.
     */
    public String GetExe(){
        int length = proplist.size();
        TierFileInfo [] infolist = new TierFileInfo[length];
        proplist.toArray(infolist);
        for (int i = 0; i < infolist.length ; i++){
            if (infolist[i].IsExe()){
                return GetFileName(infolist[i].GetName());
            }
        }
        return null;
    }

    /**
     * Reruns every query, so the text depends on the tier0 flag at the time of the call.
     */
    public String toString(){
        StringBuffer buf = new StringBuffer();
        buf.append("Filename: " + GetFileName());
        buf.append("\n");
        String[] filelist = GetFileList();
        if (filelist != null){
            buf.append("Filelist: \n");
            for (int i = 0; i < filelist.length; i++){
                buf.append(" " + filelist[i]);
                buf.append("\n");
            }
            buf.append("\n");
        }else{
            buf.append("No files for this set. \n");
        }

        String[] filelistid = GetFileListForIDs();
        if (filelistid != null){
            buf.append("Filelistid: \n");
            for (int i = 0; i < filelistid.length; i++){
                buf.append(" " + filelistid[i]);
                buf.append("\n");
            }
            buf.append("\n");
        }else{
            buf.append("No files for this set. \n");
        }
        buf.append("Exe command: " + GetExeString());
        return buf.toString();
    }


    /**
     * Each property becomes a TierFileInfo and is echoed to standard output; proplist order is
     * that of propertyNames, which a Properties table does not tie to the file order.
     */
    private void Digest(){
        if (loaded){
            Enumeration propname_e = tierfile.propertyNames();
            while (propname_e.hasMoreElements()){
                String propname = (String) propname_e.nextElement();
                TierFileInfo tmptfo = new TierFileInfo(propname, tierfile.getProperty(propname));
                proplist.add(tmptfo);
                System.out.println(tmptfo.toString());
            }
        }
    }


    /**
     * Parsed form of one property: the key is a file path, and the value carries tier words and
     * hex IDs in one string.
     */
    class TierFileInfo {

        String filename = null;
        String value = null;
        boolean istier0 = false;
        boolean istier1 = false;
        boolean isalways = false;
        long [] ids = null;
        boolean exe = false;


        
        public TierFileInfo(String key, String value){
            filename = key;
            this.value = value;
            DetermineTiers(value);
            DetermineGroups(value);
            
        }

        private void DetermineTiers(String value){
            // A flag is set when its word appears anywhere in the value, even inside another
            // token; always also sets both tier flags and makes HasIDs true.
            if (value.indexOf("t0") >= 0) istier0 = true;
            if (value.indexOf("t1") >= 0) istier1 = true;
            if (value.indexOf("always") >= 0) {
                isalways = true;
                istier0 = true;
                istier1 = true;
            }
            if (value.indexOf("exe") >= 0){
                exe = true;
            }
        }

        public boolean IsExe(){ return exe; }

        public String GetName(){ return filename; }

        /**
         * True at once for always entries; otherwise true when any caller ID equals any listed ID.
         * ids is never null here, since DetermineGroups always assigns an array, possibly empty.
         */
        public boolean HasIDs(long [] tablist){
            if (isalways) return true;
            if (tablist == null) return false;

            for (int i = 0; i < tablist.length; i++){
                for (int j = 0; j < ids.length; j++){
                    if (tablist[i] == ids[j]) return true;
                }
            }
            return false;
        }

        public boolean IsTier0() { return istier0; }

        public boolean IsTier1() { return istier1; }
        
        public boolean IsAlways() { return isalways; }

        public long [] GetIDs() { return ids; }

        private void DetermineGroups(String value){
            // Splits on commas and whitespace and keeps each token that parses as base 16; for
            // example t0, 1a, 2F gives ids 26 and 47, while t0 is skipped as not hex.
            StringTokenizer strtok = new StringTokenizer(value, ", \t\n\r\f");
            ArrayList longlist = new ArrayList();
            while (strtok.hasMoreTokens()){
                String nexttok = strtok.nextToken();
                try {
                    long tmplng = Long.parseLong(nexttok, 16);
                    longlist.add(new Long(tmplng));
                }catch (NumberFormatException nfe){
                    // Not a hex number; skip it.
                }
            }
            Object [] tmpobjs = longlist.toArray();
            ids = new long [tmpobjs.length];
            for (int i = 0; i < tmpobjs.length; i++){
                long lng = ((Long) tmpobjs[i]).longValue();
                ids[i] = lng;
            }
        }

        public String toString(){
            StringBuffer buf = new StringBuffer();
            buf.append("Key: " + filename);
            buf.append(" ");
            buf.append("Value " + value);
            buf.append(" IsTier0: " + IsTier0());
            buf.append(" ");
            buf.append("IsTier1: " + IsTier1());
            buf.append(" ");
            buf.append("\n");
            // IDs are printed in decimal, not as the hex written in the file.
            if (ids != null){
                buf.append("IDs:");
                for (int i = 0; i < ids.length; i++){
                    buf.append(" " + ids[i] + ",");
                }
            }
            buf.append("\n");
            return buf.toString();
        }
        
    }

    /**
     * A Properties table with no defaults that records which file to read.
     */
    class TierPropertyFile extends Properties {

        String filename = null;

        public TierPropertyFile(String fname) {
            super(null);
            // For example linuxx86.properties-1, when it exists, is read instead of
            // linuxx86.properties.
            String testname = new String(fname) + "-1";
            File f = new File(testname);
            if (f.exists()){
                filename = testname;
            }else{
                filename = fname;
            }
        }

		/**
		 * Returns false on any IOException, including a missing file, and true otherwise; the
		 * finally block closes the stream on both paths and ignores close errors.
		 */
		@SuppressWarnings("squid:S2093")
		public synchronized boolean load() {
			FileInputStream filestream = null;
			try {
				TWGRas.debug(16L,
						"TWGInvTierFilehandler.TierProperyFile.load() Trying to load " + filename);

				filestream = new FileInputStream(filename);
				load(filestream);
			} catch (IOException iox) {
				TWGRas.debug(16L, "TWGInvTierFilehandler.TierProperyFile.load() ", iox);
				return false;
			} finally {
				if (filestream != null) {
					try {
						filestream.close();
					} catch (IOException iox) {
						// ignore any error
					}

					filestream = null;
				}
			}

			return true;
		}
    }
}
