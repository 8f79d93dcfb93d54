package com.syrerio.twg.netipc;

import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.TWGEnvironment;
import com.syrerio.twg.log.TWGRas;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;

/***
 * Description:
 *
 * Methods for gathering system information from the SMBIOS.
 * On Intel systems the information is gathered by reading the 0xf000 segment
 * from physical memory.
 *
 */

public class TWGSMBIOSGatherer {
	
	/**
	 * Set only after the table is read from physical memory; Init walks the table only when this
	 * is true.
	 */
	private boolean has_data=false;
	private byte[] table=null;
	private int num_structs=0;
	
	private int revision=0;
	private int maj_ver=0;
	private int min_ver=0;
	private long table_addr=0;
	private int table_len=0;
	
	/**
	 * The five signature bytes are matched one by one against the scanned ROM image.
	 */
	private static final byte[] DMI_SIG={ '_', 'D', 'M', 'I', '_' };
	private static byte[] uuid=new byte[16];
	private static byte enclosure_type=2;
	private static String sys_vendor=" ";

	// f000 ROM
	private static byte[] f000_rom = null;
	private static boolean hasInitData = false;
	// native calls
	private static boolean useNative = false;
	
	/**
	 * On Linux, tries to load the native library SMBIOSGatherer;
	 * without it physical memory is read from /dev/mem
	 */
	static {
         int os = TWGEnvironment.getOSType ();

         // 6 is Linux
         if (os == 6) {
            try {
               useNative = TWGEnvironment.loadLibrary("SMBIOSGatherer");
            }
            catch (SecurityException se) {
               System.err.println("Not authorized to loadLibrary 'SMBIOSGatherer'" + se);
            }
            catch (UnsatisfiedLinkError ule) {
               System.err.println("Unable to find library 'SMBIOSGatherer'!" + ule);
            }
         }
		
	}

	/**
	 * returns 000F ROM (System bios - SMBIOS)
	 * 
	 */
	public static byte[] getF000ROM()
	{
        // A failed read leaves f000_rom null, so every later call retries the read instead of
        // caching the failure.
        if (f000_rom == null) {
        		// 0x10000 is 65536 bytes
        	f000_rom = new byte[0x10000];
        	// Reads the 64 KB segment starting at physical address 0xF0000, which ends at 0xFFFFF.
        	if(getPhysMem(f000_rom,0,0x000f0000L,f000_rom.length)==false){
				f000_rom=null;
        	}
        }
        return f000_rom;
	}


	/**
	 * Returns a specified area of physical memory
	 * @param buf
	 * @param off
	 * @param addr
	 * @param len
	 * @return boolean indicating whether successful
	 */
	public static boolean getPhysMem(byte[] buf,int off,long addr,int len)
	{
		boolean good = false;
		// useNative is fixed once by the static initializer, so the read path never changes while
		// the class is loaded.
		if (useNative) {
      		good = nativeGetPhysMem(buf, off, addr, len);
		} 
		else {
			// No native library, read /dev/mem directly
			FileInputStream fis = null;
			try {
				fis = new FileInputStream("/dev/mem");           
			    // The skip and read counts are not checked, so a short read still returns true and
			    // leaves the rest of buf unchanged.
			    fis.skip(addr);
			    fis.read(buf,off,len);
			    good=true;
			}
			catch(IOException iox){
			} finally {
				if (fis != null) {
					try {
						fis.close();
					}
					catch (IOException iox) {}
				}
			}
		}
	    return good;
	}

	/**
	 * reads physical memory through the native library
	 * @param buf
	 * @param off
	 * @param addr
	 * @param len
	 * @return boolean indicating whether successful
	 */
	private native static boolean nativeGetPhysMem(byte[] buf, int off, long addr, int len);


	
	//getter functions
	/**
	 * returns UUID 
	 * @return uuid
	 */
	public static byte[] getUUID()
	{
		return(uuid);
	}
	
	/**
	 * return enclosure type 
	 * @return enclosure_type
	 */
	public static byte getEnclosureType()
	{
		return(enclosure_type);
	}
	
	/**
	 * return system vendor 
	 * @return sys_vendor
	 */
	public static String getSystemVendor()
	{
		return(sys_vendor);
	}
	
	/**
	 * initialize
	 * @return boolean indicating whether init data present
	 */
	public static boolean Init()
	{
        TWGSMBIOSGatherer gatherer=new TWGSMBIOSGatherer();
        gatherer.LoadSMBIOSInfo();
        if(gatherer.has_data){
        	int struct_off;
        	struct_off=0;
			// A type 3 structure ends the walk by setting struct_off past table_len; without one,
			// the walk runs until the offset reaches table_len.
			while(struct_off<gatherer.table_len){
				int type=0xFF & gatherer.table[struct_off];
				
				switch(type) {
				case 1:                                                             //System Information
					ArrayList vendor_str=gatherer.getSMBIOSStrings(gatherer.table,struct_off);  
					if(gatherer.table[struct_off+0x04]!=0){                           //make sure System Vendor string exists
						// String numbers are 1-based and 0 means no string, so number 1 is index 0
						// of the list.
						if(gatherer.table[struct_off+0x04]-1<vendor_str.size()){
						sys_vendor=(String)(vendor_str.get(gatherer.table[struct_off+0x04]-1));
						} 
					}
					// A structure length of at least 24 bytes covers the 16 UUID bytes at offsets
					// 0x08 through 0x17.
					if((0xFF & gatherer.table[struct_off+0x01])>=24){                 //make sure UUID present 
						for(int i=0;i<16;i++){
							uuid[i]=gatherer.table[struct_off+0x08+i];						
						}
					}
					struct_off=gatherer.getNextStruct(struct_off);
					break;
				case 3:                                                            //System Enclosure
					// Only the low 7 bits hold the enclosure type.
					enclosure_type=(byte)(gatherer.table[struct_off+0x05]&0x7F);
					hasInitData = true;
					struct_off=gatherer.table_len+1;                                      //break out of loop
					break;
				default:				
					struct_off=gatherer.getNextStruct(struct_off);  
				}
			}
        	}
		return hasInitData;
	}

	public static boolean hasdata() {
		return hasInitData;
	}
	
	/**
	 * Scan for SMBIOS signature, then create SMBIOS data table.  Returns boolean indicating whether
	 * data loaded successfully.
	 * 
	 * @return boolean indicating whether data loaded successfully
	 */
	public boolean LoadSMBIOSInfo()
	{
		byte[] f000 = getF000ROM();
		if (f000 != null) {
			TWGRas.debug(TWGRas.NETIPC,"Got F000 ROM - length=" + f000.length);

			String str = new String(f000, 0xfff5, 0x08);

			/* Look for signature */
			for (int i = 0; i < (f000.length - 4); i++) 
			{
				if ((f000[i + 0] == DMI_SIG[0]) &&
					(f000[i + 1] == DMI_SIG[1]) &&
					(f000[i + 2] == DMI_SIG[2]) &&
					(f000[i + 3] == DMI_SIG[3]) &&
					(f000[i + 4] == DMI_SIG[4])) 
					{

								
					// Header layout after the signature: length at +6, 32-bit table address at +8,
					// structure count at +0x0C, revision at +0x0E.
					table_len=IntelByteBuffer.ReadUSHORT(f000,i + 0x06);
					
					table_addr=IntelByteBuffer.ReadULONG(f000,i + 0x08);
					num_structs=IntelByteBuffer.ReadUSHORT(f000,i + 0x0C);
										
					revision=IntelByteBuffer.ReadUCHAR(f000,i + 0x0E);
					
					// Revision 0 takes the major and minor version from bytes 10 and 9 before the
					// signature, so a match at i < 10 would index below 0.
					if (revision == 0) 
						{
						maj_ver=IntelByteBuffer.ReadUCHAR(f000,i - 0x0A);
						min_ver=IntelByteBuffer.ReadUCHAR(f000,i - 0x09);
						}
					
					// The 5 extra zero bytes beyond table_len let the string scans read a little
					// past the last structure.
					table = new byte[table_len + 5];

					if(getPhysMem(table,0,table_addr,table_len)==false){
						table=null;
					}
					else{
					has_data=true;
					break;
					}									
				}
			}
		}
		return(has_data);
	}
	
	/**
	 * get offset of next SMBIOS structure
	 * @return int indicating position of next structure
	 */
	public int getNextStruct(int off)
	{
		//get length of current structure
		off+=0xFF & table[off+0x01];
		
		
		//find next 2byte sequence of zero i.e. end of string table
		while((table[off]!=0) || (table[off+1]!=0)){
				off++;
		}
		//2 bytes passed end of string table,now at next structure
		off+=2;
	return(off);
	}
	
	/**
	 * returns an array of strings from SMBIOS table
	 * @return arrayList 
	 */
	public ArrayList getSMBIOSStrings(byte[] buff, int struct_off) 
	{
		int struct_len = 0;

		struct_len = 0xFF & (int) buff[struct_off + 0x01];
		
		int off = struct_off + struct_len;

		int n = 0, len = 0;

		ArrayList strs = new ArrayList();

		// At least one string is always read, even when the set is empty and starts with the
		// double zero.
		do {
		String s = IntelByteBuffer.ReadASCIIZ(buff, off);

		len = IntelByteBuffer.GetASCIIZLength(s);
		off += len;
		strs.add(n++, s);

		} while (buff[off] != 0x00);

		return strs;
	}
	
	/**
	 * Main test method
	 * @param s
	 */
	public static void main(String[] s)
	{
		Init();	   
		System.out.println("UUID is " + IntelByteBuffer.BytesToString(getUUID()));
		System.out.println("vendor is " + getSystemVendor());
		System.out.println("enclosure type is " + getEnclosureType());

	}
}
