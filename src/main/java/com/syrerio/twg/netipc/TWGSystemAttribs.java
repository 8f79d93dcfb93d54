/*
 * Builds a packed 32-bit attribute word and related static values (time zone, architecture code,
 * UUID, vendor, enclosure type) describing the local system. UpdateSystemAttribs resets attribs,
 * branches on TWGEnvironment.getOSType() to encode OS type and version through the
 * SetOSTypeAndVersion overloads, takes hardware identity from TWGSMBIOSGatherer or
 * PowerPCVPDGatherer for some OS and architecture cases, then ORs in manager, security, wake-up,
 * encryption and session flags. The getters read the static fields, so their results reflect the
 * most recent UpdateSystemAttribs call and show the initial defaults before one has run.
 */
package com.syrerio.twg.netipc;

import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.libs.TWGEnvironment;
import com.syrerio.twg.log.TWGRas;

import java.util.Calendar;

/**
 *  Description:  Methods related to system attributes
 *
 */
public class TWGSystemAttribs {

	// system attributes
	public static final int ATTR_INVALID		  =0x00000000;
	public static final int ATTR_SERVER		  =0x00000001;
	/**
	 * The OS type sits in bits 1-6, so after shifting by ATTR_OS_TYPE_OFF only values 0 through 63
	 * survive the mask.
	 */
	public static final int ATTR_OS_TYPE		  =0x0000007e;
	/**
	 * The OS major version sits in bits 7-11 (values 0-31).
	 */
	public static final int ATTR_OS_MAJOR_VER	  =0x00000F80;
	/**
	 * The OS minor version sits in bits 12-18 (values 0-127).
	 */
	public static final int ATTR_OS_MINOR_VER	  =0x0007f000;
	public static final int ATTR_MANAGER 	  =0x00080000;
	public static final int ATTR_SET_NAME_KWD    =0x00100000;
	public static final int ATTR_PEER            =0x00200000;

	public static final int ATTR_SYSVU		  =0x00400000;
	public static final int ATTR_WAKE_UP 		  =0x00800000;
	public static final int ATTR_RESTART_SUP 	  =0x01000000;
	public static final int ATTR_PWROFF_SUP          =0x02000000; 
	public static final int ATTR_SHUTDOWN_SUP        =0x04000000;
	public static final int ATTR_SESSION_SUP         =0x08000000;
    public static final int ATTR_ROVER_SUP           =0x10000000;
    public static final int ATTR_OPEN_SECURITY            = 0x20000000;
    public static final int ATTR_ACCESS_REQ_SUP           = 0x40000000;
    /**
     * This is the sign bit, so an attribute word with encryption enabled is a negative int.
     */
    public static final int ATTR_ENCRYPT_ENABLED          = 0x80000000;	
	
	// Encoding definitions for parts of the attributes (OS major, minor, etc)
	public static final int ATTR_OS_TYPE_OFF = 1;
	/**
	 * Each offset equals the lowest set bit of its matching mask, so shift-then-mask keeps the
	 * fields from overlapping.
	 */
	public static final int ATTR_OS_MAJOR_VER_OFF = 7;
	public static final int ATTR_OS_MINOR_VER_OFF = 12;

	/* field values for the OS type field ranges from values 0 through 127 */
	public static final int 	OS_TYPE_UNKNOWN = 0;
	public static final int	OS_TYPE_OS2 = 1;
	public static final int	OS_TYPE_WINDOWS = 2;
	public static final int	OS_TYPE_NETWARE = 3;
	public static final int	OS_TYPE_WINDOWS_NT = 4;
	public static final int	OS_TYPE_AIX = 5;
	public static final int	OS_TYPE_BANYAN = 6;
	public static final int	OS_TYPE_DOS = 7;
	public static final int	OS_TYPE_SCO_XENIX = 8;
	public static final int	OS_TYPE_UNIX_SYS_V = 9;
	public static final int	OS_TYPE_WORKPLACE_OS = 10;
	public static final int	OS_TYPE_WINDOWS_95 = 11;
	public static final int	OS_TYPE_OS400 = 12;
	public static final int	OS_TYPE_LINUX = 13;
	public static final int OS_TYPE_HPUX = 14;
	public static final int OS_TYPE_SOLARIS = 15;
	public static final int OS_TYPE_UNIXWARE = 16;
	public static final int OS_TYPE_DYNIX = 17;
	public static final int MAX_OS_TYPE_DEFINED = OS_TYPE_DYNIX;

	private static int attribs=0;
	private static boolean isManager = false;
	private static byte[] hardware_id=new byte[9];
	private static byte[] uuid=new byte[16];
	/**
	 * Holds the UTC offset in units of 15 minutes, including any daylight saving offset.
	 */
	private static byte timeZone=0;

	private static String sys_vendor="";
	/**
	 * Stays 2 unless an OS branch copies a value from a hardware gatherer.
	 */
	private static byte enclosure_type=2;
	
	//initialize to unknown
	private static byte arch_type=0;

	/**
	 * get system attributes
	 */
	public static int SystemAttribs() {
		return(attribs);
	}
	
	/**
	 * get local hardware ID 
	 */
	public static byte[] LocalHardwareID() {
		return(hardware_id);
	}
	
	/**
	 * get time zone
	 */
	public static byte TimeZone() {
		return(timeZone);
	}
	
	/**
	 * get enclosure type
	 */
	public static byte EnclosureType() {
		return(enclosure_type);
	}
	
	/**
	 * get UUID
	 */
	public static byte[] UUID() {
		return(uuid);
	}
	
	/**
	 * get architecture type
	 */
	public static byte archType(){
		return(arch_type);
	}
	
	/**
	 * get OEM ID based on system vendor
	 */
	public static byte OEMID() {
		// The checks are case-insensitive and later matches overwrite earlier ones, so a vendor
		// string containing both "IBM" and "DELL" yields 2; no match yields 0.
		byte oem_id=0;
		if(sys_vendor.toUpperCase().indexOf("IBM")>=0){
			oem_id=1;
		}
		if(sys_vendor.toUpperCase().indexOf("DELL")>=0){
			oem_id=2;
		}
		if(sys_vendor.toUpperCase().indexOf("COMPAQ")>=0){
			oem_id=3;
		}
		
	return(oem_id);
	}
	
	/**
	 * udpate system attributes
	 *
	 */
	static void UpdateSystemAttribs() {
		
		// Cleared first so flags from an earlier call do not linger, since every step below only
		// ORs bits in.
		attribs = 0;

		switch (TWGEnvironment.getOSType()) {

			case 1: // Windows
				// Every Windows host is encoded as Windows NT; an os.version of "6.1" becomes
				// major 6, minor 1.
				SetOSTypeAndVersion(TWGSystemAttribs.OS_TYPE_WINDOWS_NT, System
						.getProperty("os.version"));
	
				if (System.getProperty("os.name").indexOf("Server") >= 0) {
					attribs |= TWGSystemAttribs.ATTR_SERVER;
				}
				attribs |= TWGSystemAttribs.ATTR_RESTART_SUP;
				break;
				
			case 2: // OS/400
				{
				String versionString = System.getProperty("os.version");
				// Digits are read at fixed character positions 1, 3 and 5, so "V5R4M0" gives
				// version 5, release 4, modification 0; Character.digit returns -1 for a
				// non-digit.
				int osVersion = Character.digit(versionString.charAt(1), 10);
				int osRelease = Character.digit(versionString.charAt(3), 10);
				int osModification = Character.digit(versionString.charAt(5), 10);

				SetOSTypeAndVersion(TWGSystemAttribs.OS_TYPE_OS400,osVersion,osRelease,osModification);
				attribs |= TWGSystemAttribs.ATTR_SERVER;
				break;
				}


			case 3: // AIX
				{
					SetOSTypeAndVersion(TWGSystemAttribs.OS_TYPE_AIX, System
							.getProperty("os.version"));
					
					attribs |= TWGSystemAttribs.ATTR_SERVER;
	
					// AIX takes UUID, vendor and enclosure type from the PowerPC VPD data instead
					// of SMBIOS.
					PowerPCVPDGatherer gatherer=new PowerPCVPDGatherer();
					uuid=gatherer.getUUID();
					sys_vendor=gatherer.getMfgID();
					enclosure_type=gatherer.getEnclosure();
					
					attribs |= TWGSystemAttribs.ATTR_RESTART_SUP;
				}
				break;

				case 9: // Dynix
				{
	
					SetOSTypeAndVersion(TWGSystemAttribs.OS_TYPE_DYNIX);
				}
					break;
					
				case 4: // HP-UX
				{
			      
					SetOSTypeAndVersion(TWGSystemAttribs.OS_TYPE_HPUX);
				}
					break;

				case 5: // UnixWare
				{
					SetOSTypeAndVersion(TWGSystemAttribs.OS_TYPE_UNIXWARE);

					// Init runs only while hasdata is false; if it finds nothing, the gatherer
					// getters hand back its default UUID, vendor and enclosure values.
					if(!TWGSMBIOSGatherer.hasdata()){
						TWGSMBIOSGatherer.Init();
					}

					uuid=TWGSMBIOSGatherer.getUUID();
					sys_vendor=TWGSMBIOSGatherer.getSystemVendor();
					enclosure_type=TWGSMBIOSGatherer.getEnclosureType();
				}
					break;
			
				case 7: { // Solaris
			      	
			      String osverstr = System.getProperty("os.version");
			      // Solaris "5.x" is mapped to the marketing version: "5.6" becomes "2.6" and
			      // "5.10" becomes "10.0"; a string without a leading '5' or without a dot falls
			      // back to the digit-scanning overload.
			      int idx = osverstr.indexOf(".");
			      
			      if (idx > 0) {			  
			    	if (osverstr.charAt(0) == '5') {
			    	  int minorver = Integer.valueOf(osverstr.substring(idx+1));
			    	  if (minorver < 7){	    	  
			    	    SetOSTypeAndVersion(TWGSystemAttribs.OS_TYPE_SOLARIS, "2." + minorver);
			    	  }
			    	  else {
				        SetOSTypeAndVersion(TWGSystemAttribs.OS_TYPE_SOLARIS, minorver + ".0");
				      }
			    	} 
			    	else {	
				      SetOSTypeAndVersion(TWGSystemAttribs.OS_TYPE_SOLARIS);
				    }
			      }
			      else
			        SetOSTypeAndVersion(TWGSystemAttribs.OS_TYPE_SOLARIS);
			      
				
				}
				break;
				
			case 6: // Linux
				{
					String linuxVersionString;
					String javaVendor;
					int kernelMajor = 0;
					int kernelMinor = 0;
					int kernelMinor2 = 0;
					
					int dot = -1;
					boolean finished = false;
					int switchCase = 0;
	
					/*
						Will parse out the X.Y.Z from the linux kernel version 
						listed.  Z is optional.  Trailing .anything is not used.
						2.6.9-5.ELsmp		--> X=2 Y=6 Z=9
						2.4.19			--> X=2 Y=4 Z=19
						2.6.16.27-0.6-default 	 --> X=2 Y=6 Z=16
					 */
					linuxVersionString = System.getProperty("os.version");
					javaVendor = System.getProperty("java.vendor");
																					
					// Each pass parses the leading integer of the remaining string, then drops
					// everything through the first dot. For "2.6.9-5.ELsmp": pass 0 gives 2 and
					// leaves "6.9-5.ELsmp", pass 1 gives 6 and leaves "9-5.ELsmp", pass 2 cuts at
					// the dash to "9" and gives 9, and with no dot left the loop ends.
					switchCase = 0;
					
					while (false == finished) {
	
						switch (switchCase) {
						case 0:
							kernelMajor = IntFromVersionString(linuxVersionString);
							// A major of 0 is only logged; parsing and encoding still go on with
							// that value.
							if (0 == kernelMajor) {
								TWGRas.error(TWGRas.NETIPC, "TWGSystemAttribs.UpdateSystemAttribs: " +
									"Linux os.version string is invalid or changed. " +
									linuxVersionString);
							}
							break;
						case 1:
							kernelMinor = IntFromVersionString(linuxVersionString);
							break;
						case 2:
							int dash = -1;
							dash = linuxVersionString.indexOf("-");
							if (dash != -1) {
								// Cutting at the dash keeps IntFromVersionString from failing on
								// text such as "9-5" and returning 0.
								linuxVersionString = linuxVersionString.substring(0, dash);
							}
							kernelMinor2 = IntFromVersionString(linuxVersionString);
							break;
						}
	
						switchCase++;
						
						dot = linuxVersionString.indexOf(".");
						if (dot != -1) {
							linuxVersionString = linuxVersionString.substring(dot + 1);
						}
						else {
							finished = true;
						}
					}
					
					if (TWGRas.isDebugEnabledH(TWGRas.NETIPC)) {
						TWGRas.debugH(TWGRas.NETIPC, "TWGSystemAttribs.UpdateSystemAttribs: " +
							"Linux os.version string = " + System.getProperty("os.version") +
							" javaVendor = " + javaVendor);
						
						TWGRas.debugH(TWGRas.NETIPC, "TWGSystemAttribs.UpdateSystemAttribs: " +
								"Linux kernelMajor = " +  kernelMajor + " kernelMinor = " + kernelMinor + " kernelMinor2 = " + kernelMinor2);
					}
	
					// kernelMinor2 is passed along, but the four-argument overload stores only
					// type, major and first minor.
					SetOSTypeAndVersion(TWGSystemAttribs.OS_TYPE_LINUX,kernelMajor,kernelMinor,kernelMinor2);
	
					// Architecture type	
					
					String osArch;
					osArch = System.getProperty("os.arch");
										
					// x86-family hosts read SMBIOS and PowerPC hosts read VPD; any other
					// architecture keeps the previous or default identity values.
					if (osArch.equalsIgnoreCase("x86") || 
								osArch.equalsIgnoreCase("i386") ||
									osArch.equalsIgnoreCase("ia32") ||
										osArch.equalsIgnoreCase("ia64") ||
											osArch.equalsIgnoreCase("x86_64")){
	
						if(!TWGSMBIOSGatherer.hasdata()){
							TWGSMBIOSGatherer.Init();
						}
									
						uuid=TWGSMBIOSGatherer.getUUID();
						sys_vendor=TWGSMBIOSGatherer.getSystemVendor();
						enclosure_type=TWGSMBIOSGatherer.getEnclosureType();
					}
					else if(osArch.equalsIgnoreCase("ppc") || 
												osArch.equalsIgnoreCase("ppc64")){
					
						PowerPCVPDGatherer gatherer=new PowerPCVPDGatherer();
						uuid=gatherer.getUUID();
						sys_vendor=gatherer.getMfgID();
						enclosure_type=gatherer.getEnclosure();
					}
	
					attribs |= TWGSystemAttribs.ATTR_RESTART_SUP;
				}
				break;
			
			
	// Used for an unknown operating system	
		}

		// Determine if this system is a manager and add flag
		if (TWGIPCTransport.isManager()) {
			attribs |= TWGSystemAttribs.ATTR_MANAGER;
		}

	   	//Determine if this system is using Open access
		if(TWGSecMgrServiceNode.isOpenPublic())
        	attribs |= TWGSystemAttribs.ATTR_OPEN_SECURITY;

		//Determine if this system supports txn which includes access request
		if(TWGSecMgrServiceNode.isAccessRequestSupported())
        	attribs |= TWGSystemAttribs.ATTR_ACCESS_REQ_SUP;
		
		// Wake-up support, from the service node feature flags
		try {
			// Bit 0x20 of the service node feature flags marks wake-up support; if reading the
			// flags throws, the bit is simply left clear.
			if ((ServiceNode.GetFeatureFlags() & 0x20) !=0)
				attribs |= TWGSystemAttribs.ATTR_WAKE_UP;
		} catch (ServiceNodeException e) {
			TWGRas.error(TWGRas.NETIPC, "UpdateSystemAttribs: ServiceNodeException getting feature flags" + e);
		}

		// Now see if we should turn on encryption support
		if(TWGSecMgrServiceNode.isEncryptionEnabled())
			attribs |= TWGSystemAttribs.ATTR_ENCRYPT_ENABLED;

		// Add session support
		attribs |= TWGSystemAttribs.ATTR_SESSION_SUP;

		// Setup the time zone, to the nearest 15 minutes
		Calendar cal = Calendar.getInstance();
		// The combined offset is in milliseconds, so UTC-5 gives -18000000 / 1000 / 60 / 15 = -20
		// and UTC+5:30 gives 22; offsets up to 14 hours (56 units) fit in a byte.
		int offset = cal.get(Calendar.ZONE_OFFSET) + cal.get(Calendar.DST_OFFSET);
		timeZone = (byte)(offset/1000/60/15);
		
	
		String osArch;
		osArch = System.getProperty("os.arch");
							
		// s390 and s390x share code 5; x86_64 gets 6 here, separate from 32-bit x86.
		if (osArch.equalsIgnoreCase("x86") || osArch.equalsIgnoreCase("i386")){
			arch_type=1;								
		}
		else if(osArch.equalsIgnoreCase("ia64")){
			arch_type=2;
		}
		else if(osArch.equalsIgnoreCase("ppc")){
			arch_type=3;
		}
		else if(osArch.equalsIgnoreCase("ppc64")){
			arch_type=4;
		}
		else if(osArch.equalsIgnoreCase("s390")){
			arch_type=5;
			}
		else if(osArch.equalsIgnoreCase("s390x")){
			arch_type=5;
			}
		else if(osArch.equalsIgnoreCase("x86_64")){
			arch_type=6;
			}
		
	
		
		
	}

	/**
	 * Expects at least one dot: "5.10.2" yields 5, 10, 2 and "6.1" yields 6, 1, 0. A string
	 * without a dot makes substring throw, and non-numeric parts throw NumberFormatException.
	 */
	private static void SetOSTypeAndVersion(int type, String verString) {
		int dot = verString.indexOf(".");
		int ver = 0, rel = 0, mod = 0;
		ver = Integer.valueOf(verString.substring(0, dot));
		verString = verString.substring(dot + 1);
		dot = verString.indexOf(".");

		if (dot > 0) {
			rel = Integer.valueOf(verString.substring(0, dot));
			mod = Integer.valueOf(verString.substring(dot + 1));
		} else {
			rel = Integer.valueOf(verString);
		}

		SetOSTypeAndVersion(type, ver, rel, mod);
	}

	private static void SetOSTypeAndVersion(int type, int major, int minor1,
			int minor2) {
		// The three fields are cleared before being ORed in, so a repeat call replaces the old
		// values. Linux 2.6 encodes as (13<<1)|(2<<7)|(6<<12) = 0x611A; an oversized value is cut
		// by its mask, e.g. major 40 keeps only 40 & 31 = 8.
		attribs &= ~(ATTR_OS_TYPE | ATTR_OS_MAJOR_VER | ATTR_OS_MINOR_VER);
		attribs |= ((type << ATTR_OS_TYPE_OFF) & ATTR_OS_TYPE);
		attribs |= ((major << ATTR_OS_MAJOR_VER_OFF) & ATTR_OS_MAJOR_VER);
		attribs |= ((minor1 << ATTR_OS_MINOR_VER_OFF) & ATTR_OS_MINOR_VER);

	}

	/**
	 * Collects the first two runs of digits from os.version, each prefixed with "0" so an empty
	 * run still parses as 0. For "B.11.23" the first run becomes "011" and the second "023", which
	 * gives major 11, minor 23; a single run such as "7" gives "07.0".
	 */
	private static void SetOSTypeAndVersion(int type) {
		
		String versionString = System.getProperty ( "os.version" );
		String firstnumber = new String("0");
		String secondnumber = new String("0");
		boolean firstdone = false, seconddone = false;
		int i;
		
		for (i=0; i<versionString.length(); i++) {
			if ((versionString.charAt(i) >= '0') && (versionString.charAt(i) <= '9') && (firstdone == false))
				firstnumber = firstnumber + versionString.charAt(i);
			else {
				// The first run ends only at a non-digit after at least one digit has been taken,
				// so leading letters and dots are skipped.
				if (firstnumber.compareTo("0") != 0)
					firstdone = true;
				if ((versionString.charAt(i) >= '0') && (versionString.charAt(i) <= '9') && (seconddone == false)) {
					secondnumber = secondnumber + versionString.charAt(i);
				}
				else {
					if (secondnumber.compareTo("0") != 0)
						seconddone = true;
				}
			}
		}
		SetOSTypeAndVersion(type, firstnumber + "." + secondnumber);
	}
	
	/**
	 * Parses the text before the first dot, or the whole string when there is no dot: "6.9" gives
	 * 6 and "16" gives 16. Any NumberFormatException is logged and turns into 0, which the Linux
	 * branch takes as an invalid version.
	 */
	private static int IntFromVersionString(String versionString) {
		int parsedInteger = 0;
		
		try {
			int dot = versionString.indexOf(".");
			if (dot != -1) {
				parsedInteger = Integer.valueOf(versionString.substring(0, dot));
			}
			else {
				parsedInteger = Integer.valueOf(versionString);
			}
		} catch (NumberFormatException e) {
			TWGRas.error(TWGRas.NETIPC, "TWGSystemAttribs.ParseVersionString: " + 
				" NumberFormatException when parsing " + versionString);
			parsedInteger = 0;
		}
		
		return parsedInteger;
	}
	
}
