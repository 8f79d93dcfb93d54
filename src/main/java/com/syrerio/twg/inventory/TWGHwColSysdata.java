/*
 * Decodes a fixed-layout binary system-data packet, read through IntelByteBuffer, into processor,
 * cache, BIOS and machine-identity fields. It then merges those fields with data from up to three
 * helper collectors into rows for the processor, system BIOS and physical-container tables.
 * receivePacket must run first, because updateDatabase reads only the fields it sets, never the
 * packet, and calls methods on strings such as biosString and biosDate that it fills. SMBIOS
 * values are generally tried first, with the Compaq helper, the VPD helper and the packet's own
 * fields as later fallbacks. Static tables map processor type indexes, legacy machine ID keys and
 * common clock speeds, and two static validators blank placeholder strings and malformed dates.
 */
package com.syrerio.twg.inventory;

import com.syrerio.twg.engine.TWGDbReplaceManagedObjCmd;
import com.syrerio.twg.engine.TWGDbStoreRow;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.log.TWGRas;

import java.util.Hashtable;

/**
 * Collects general information about the system.
 *
 */
class TWGHwColSysdata extends TWGInvNativeHwCollector 
{
	/** Identifier of source database entries*/
	public static final long PACKET_ID = 0x10203045L;
	
	/** IDs of the helper collectors this class uses*/
	private static final long []dbHelperIds = 
	{
		5L, 
		270545009L,
		270545031L
	};

	/** Lookup table from legacy machine ID keys to machine names, built on first use */
	private static Hashtable machineTypes = null;

	/** Get the IDs of the helper collectors this class uses*/
	public long[] getDbHelperIds()
	{
		// updateDatabase expects dbHelpers in this same order, casting slots 0, 1 and 2 to the
		// VPD, SMBIOS and Compaq SIT collectors, so reordering these IDs breaks those casts.
		return dbHelperIds;
	}
	
	/**
	 * Get the original packet ID.
	 * @return The packet ID.
	 */
	public long getPacketId()
	{
		// Every instance returns the same constant; nothing in this class changes it.
		return PACKET_ID;
	}

	/** Processor type index from the packet */
	int		processorTypeId;
	/** Number of processors installed */
	int		numProcessors;
	/** If any internal processor cache is installed */
	boolean	internalCachePresent;
	/** If any internal cache is enabled */
	boolean	internalCacheEnabled;
	/** If any external processor cache is installed */
	boolean	externalCachePresent;
	/** If any external cache is enabled */
	boolean	externalCacheEnabled;
	/** If we have data in the smBios object*/
	boolean smBiosInfo;
	
	/** Max proc speed */
	int		maxSpeed;
	/** Processor speed */
	int		currentSpeed;
	/** Processor family */
	String	processorFamily;
	/** Processor name */
	String	processorName;
	/** Processor string */
	String	cpuString;
	/** Processor version */
	String	processorVersion;
	/** Machine name */
	String	machineName;
	/** Machine type */
	String	machineType;
	/** Machine model */
	String	machineModel;
	/** Legacy machine name looked up from the machine ID table */
	String legacyMachineName = null;
	/** Manufacturer of the BIOS */
	String	biosManufacturer;
	/** BIOS string information */
	String	biosString;
	/** BIOS release year */
	int		biosYear;
	/** BIOS release month */
	int		biosMonth;
	/** BIOS release day */
	int		biosDay;
	/** BIOS release date */
	String	biosDate;
	/** Processor serial number (String form of the processor serial as a "ULONG[3]" value) */
	String	processorSerial;
		
	/**	
	 * Parse the data stored in a packet.
	 *
	 * <p> The data that gets parsed is saved locally in the object.
	 *
	 * @param packet		A byte[] containing a packet of data.
	 * @return	True.
	 */
	public boolean receivePacket (byte[] packet) 
	{
		/* Initialize the machine types hashtable if necessary */
		if ( machineTypes == null )
		{
			// The lookup table is static and filled lazily on the first packet any instance
			// receives, then shared by all instances afterwards.
			machineTypes = new Hashtable();
			// Each contents row is {key, name}. Hashtable.put replaces the value for an equal key,
			// so where a key appears more than once in contents, later lookups return the name in
			// the last matching row.
			for ( int i = 0; i < contents.length; i++ )
				machineTypes.put ( contents[i][0], contents[i][1] );				
		}

		/* Create a buffer for Intel based parsing of the data. */
		IntelByteBuffer buffer = new IntelByteBuffer ( packet );
				
		/* Get some global stuff */
		int packetVersion = (int) buffer.ReadULONG ( 8 );
		
		// The version at offset 8 is read before this start of 12 is set; every field read below,
		// including the later SetOffset call, happens after it.
		buffer.SetStart ( 12 );
		
		// The raw type is kept in processorTypeId (clamped below) and indexes PROCESSOR_TYPES,
		// whose rows are {display name, family}.
		processorTypeId	= buffer.ReadUSHORT ( OFF_PROCESSOR_TYPE	);
		// numProcessors decides how many TWG_PROCESSOR rows updateDatabase writes; a value of 0
		// means no processor rows are written.
		numProcessors   = buffer.ReadUSHORT ( OFF_NUM_PROCESSORS );
		
		if ( TWGRas.isTraceINVENTORY )
			TWGRas.debugH ( 16L, "Processor Type=" + processorTypeId );
		
		// PROCESSOR_TYPES has 37 rows (0 to 36). A larger index such as 40 falls back to row 0,
		// giving name " " and family UNKNOWN instead of an ArrayIndexOutOfBoundsException.
		if ( processorTypeId >= PROCESSOR_TYPES.length )
			processorTypeId = 0;		
		// Column 1 is the family and column 0 the name; updateDatabase may later replace the
		// family from SMBIOS table 4.
		processorFamily		= PROCESSOR_TYPES [ processorTypeId ] [ 1 ];
		processorName		= PROCESSOR_TYPES [ processorTypeId ] [ 0 ];
		if ( TWGRas.isTraceINVENTORY )
			TWGRas.debugH ( 16L, "Processor Family=" + processorFamily + " Name=" + processorName );
				
		// Thirteen bytes are read, but the last is forced to 0 below, so ReadASCIIZ stops within
		// the first 12 bytes even when the packet has no terminator there.
		byte [] cpuASCIIZ = buffer.ReadCHARArray ( OFF_PENT_FLAGS, 13 );
		cpuASCIIZ[12] = 0;
		cpuString = IntelByteBuffer.ReadASCIIZ ( cpuASCIIZ, 0 );
		// With row 9 and a CPU string of "GenuineX", the version becomes "Pentium(R) GenuineX";
		// updateDatabase may replace it with the SMBIOS processor version.
		processorVersion	= processorName + " " + cpuString;

		// The packet gives one speed, which seeds both maxSpeed and currentSpeed; updateDatabase
		// uses only currentSpeed as the measured value.
		maxSpeed		= buffer.ReadUSHORT ( OFF_PROCESSOR_SPEED		);
		currentSpeed	= maxSpeed;
				
		// The internal cache counts as present when the low nibble of this byte is above 3 (for
		// example 0x05 or 0x14) or when the byte is exactly 0xa3. A byte of 0x03 or 0x12 counts as
		// not installed.
		short procId = buffer.ReadUCHAR ( OFF_PROC_ID );
		if ( (procId & 0x0F) > 3  || procId == 0xa3 )  // processor id 0xa3 is also treated as having an internal cache
		{
			internalCachePresent = true;

			// CR0 is read only when the cache is present. Otherwise internalCacheEnabled keeps its
			// previous value, but updateDatabase ignores it whenever internalCachePresent is
			// false.
			int CR0 = buffer.ReadLONG ( OFF_CR0 );

			// A zero CR0, or one with the 0x40000000 bit set, marks the cache disabled: 0x60000011
			// gives disabled and 0x00000011 gives enabled.
			if ( (CR0 == 0) || ((CR0 & 0x40000000L) != 0) )
				internalCacheEnabled = false;
			else
				internalCacheEnabled = true;
		}
		else
		{
			internalCachePresent = false;
		}

		// Bit 0x4000 marks an installed external cache and bit 0x2000 an enabled one, the same
		// values as EXT_CACHE_PRESENT and EXT_CACHE_ENABLED. So 0x6000 gives enabled and 0x4000
		// gives disabled. 0x2000 alone gives not installed, because the enabled bit is checked
		// only when the present bit is set.
		int extCacheStatus = buffer.ReadUSHORT ( OFF_EXT_CACHE_STATUS );
		if ( (extCacheStatus & 0x4000) != 0 )
		{
			externalCachePresent = true;
			if ( (extCacheStatus & 0x2000) != 0 )
				externalCacheEnabled = true;
			else
				externalCacheEnabled = false;
		}
		else
		{
			externalCachePresent = false;
		}

		// Nine bytes are read from the ID field, but only indexes 1 to 4 feed the legacy machine
		// key.
		int [] tempArray = buffer.ReadUCHARArray ( OFF_ID_FIELD, 9 );
				
		/* fill the empty byte arrays with the right values
		 * msb -- Model -- Submodel -- Planar[1] -- Planar[0] -- lsb
		 */
		byte [] model = new byte [1];
		byte [] submodel = new byte [1];
		byte [] planar = new byte [2];
		// Masking with 0xff keeps the low byte of each value before the narrowing cast to byte.
		model[0] = (byte) ((tempArray[1])&0xff);
		submodel[0] = (byte) ((tempArray[2])&0xff);
		planar[0] = (byte) ((tempArray[4])&0xff);
		// The planar bytes are stored swapped, index 4 first and index 3 second, so the planar
		// part of the key lists them in that order.
		planar[1] = (byte) ((tempArray[3])&0xff);
		// The key has the shape "0x<model>_0x<submodel>_0x<planar>" so it can be compared with the
		// first column of contents; if the hex text from BytesToString differed in form from those
		// entries, no lookup would match.
		String machID = ( "0x" + IntelByteBuffer.BytesToString ( model ) ) + "_0x" +
						IntelByteBuffer.BytesToString ( submodel ) + "_0x" + 
						IntelByteBuffer.BytesToString ( planar );
		if ( TWGRas.isTraceINVENTORY )
			TWGRas.debug ( 16L, "Legacy machine name key =" + machID );
		// A miss returns null. legacyMachineName then stays null and serves only as the name
		// fallback below.
		legacyMachineName = (String) machineTypes.get ( machID );
		if ( legacyMachineName != null && TWGRas.isTraceINVENTORY )
			TWGRas.debug ( 16L, "Legacy machine name =" + legacyMachineName );

		// A nonzero value is the position of the ASCIIZ system name in the packet; zero means the
		// packet carries no name.
		int nameOffset = buffer.ReadUSHORT ( OFF_SYS_NAME_OFF );
		// machineName is never left null: it takes the packet name, then the legacy table name,
		// then the empty string. The vendor test below and updateDatabase both rely on that when
		// calling indexOf.
		if ( nameOffset > 0 )
			machineName = buffer.ReadASCIIZ ( nameOffset );
		else if (legacyMachineName != null )
			machineName = legacyMachineName;
		else
			machineName = "";

		/* Set Manufacturer info for the BIOS. */
		biosString = buffer.ReadASCIIZ ( OFF_BIOS_STR );
		// Starts empty so updateDatabase can test its length. The checks below run in order and
		// the first match wins, so a BIOS string matching both the first and second tests gets the
		// first manufacturer.
		biosManufacturer = "";

		/* Check for IBM SurePath BIOS or an IBM machine */
		if ( (biosString.indexOf("SurePath") >= 0) || (machineName.indexOf("IBM") >= 0) )
		{	
			biosManufacturer = "IBM Corporation";
		}
		else if ( biosString.indexOf("Phoenix") >= 0 )
		{
			biosManufacturer = "Phoenix Technologies Ltd.";
		}
		else if ( biosString.indexOf("Compaq") >= 0 )		/* Check for Compaq BIOS */
		{
			biosManufacturer = "Compaq";
		}
		
		// The date is read as three consecutive unsigned shorts starting at offset 4, matching the
		// 4, 6 and 8 spacing of OFF_BIOS_DAY, OFF_BIOS_MONTH and OFF_BIOS_YEAR; reordering these
		// reads would swap the date parts.
		buffer.SetOffset ( 4 );
		biosDay		= buffer.ReadUSHORT (  );
		biosMonth	= buffer.ReadUSHORT (  );
		biosYear	= buffer.ReadUSHORT (  );

		// Each digit is written by position into the template, which zero-pads short values and
		// keeps only the low digits of large ones. Year 1999, month 7 and day 3 give "1999-07-03",
		// and year 12345 keeps "2345".
		StringBuffer sb = new StringBuffer ( "YYYY-MM-DD" );
		sb.setCharAt ( 0, (char) ( '0' + ((biosYear/1000) % 10) ) );
		sb.setCharAt ( 1, (char) ( '0' + ((biosYear/100)  % 10) ) );
		sb.setCharAt ( 2, (char) ( '0' + ((biosYear/10)   % 10)  ) );
		sb.setCharAt ( 3, (char) ( '0' + (biosYear % 10) ) );

		sb.setCharAt ( 5, (char) ( '0' + ((biosMonth/10) % 10) ) );
		sb.setCharAt ( 6, (char) ( '0' + (biosMonth % 10)      ) );
		sb.setCharAt ( 8, (char) ( '0' + ((biosDay/10) % 10) ) );
		sb.setCharAt ( 9, (char) ( '0' + (biosDay % 10)      ) );

		biosDate = sb.toString ( );
		// Date parts that are all zero mean the packet had no date. The empty string lets
		// updateDatabase skip it as a fallback.
		if ( biosDate.equals ( "0000-00-00" ) )
			biosDate = "";

		// Both values come from fixed offsets; updateDatabase may overwrite them when it parses an
		// SMBIOS product name.
		machineType = buffer.ReadASCIIZ ( OFF_MACH_TYPE );
		machineModel = buffer.ReadASCIIZ ( OFF_MACH_MODEL );

		// Processor serial number available if packet version at least 8
		processorSerial="";
		// Only packets of version 8 or later carry the serial field at OFF_PROCESSOR_SERIAL. Older
		// ones leave processorSerial empty, and updateDatabase uses the serial only when it is
		// non-empty.
		if ( packetVersion >= 8 )
		{
			TWGRas.debug ( 16L,
				"SERIAL: attempting to read serial number data from packet" );
			long [] id = buffer.ReadULONGArray ( OFF_PROCESSOR_SERIAL, 3 );
			// Three zero words count as no serial, leaving the empty string.
			if ( ( id[0] != 0 ) || ( id[1] != 0) || ( id[2] != 0) )
			{	/* need to convert long array to a single string */
				// Each word yields "HHHH-HHHH" (9 characters), and two joining hyphens bring the
				// total to 3 × 9 + 2 = 29, the initial capacity.
				StringBuffer serialBuffer = new StringBuffer ( 29 );
				for ( int i = 0; i < 3; i++ )
				{
					// Each word is split from its high byte down. Bytes below 16 get a leading
					// zero because toHexString prints 0x0A as "a". For example, {0x0000067A, 0, 1}
					// becomes "0000-067A-0000-0000-0000-0001" after upper-casing.
					int byteVal = ( ((int) (id[i] >> (long) 24)) & 0xff );
					if ( byteVal < 16 )
						serialBuffer.append ( "0" );
					serialBuffer.append( Integer.toHexString ( byteVal ) );	
					byteVal = ( ((int) (id[i] >> (long) 16)) & 0xff );
					if ( byteVal < 16 )
						serialBuffer.append ( "0" );
					serialBuffer.append( Integer.toHexString ( byteVal ) );
					serialBuffer.append ( "-" );
					byteVal = ( ((int) (id[i] >> (long) 8)) & 0xff );
					if ( byteVal < 16 )
						serialBuffer.append ( "0" );
					serialBuffer.append( Integer.toHexString ( byteVal ) );
					byteVal = ( ((int) id[i]) & 0xff );
					if ( byteVal < 16 )
						serialBuffer.append ( "0" );
					serialBuffer.append( Integer.toHexString ( byteVal ) );
					// No hyphen follows the third word, so the string has no trailing separator.
					if ( i!=2 )
						serialBuffer.append ( "-" );	
				}
				// toHexString yields lower-case letters; upper-casing the whole buffer makes every
				// stored serial use one case.
				processorSerial = serialBuffer.toString ( ).toUpperCase ( );
			}
			TWGRas.debug ( 16L, 
				"processor serial number is " + processorSerial );
		}
		else
		{
			TWGRas.debug ( 16L, 
				"SERIAL: packet does not include serial number data" );
		}
		
		// Every path returns true. No exception is caught in this method, so any exception thrown
		// by the buffer reads reaches the caller.
		return true;
	}

	/**
	 * Format the data that has been saved locally from the packet to add to the database.
	 *
	 * <p> This method uses the locally collected data, not the packet for storing.
	 *
	 * @param dbCmd			The TWGDbReplaceManagedObjCmd to store the data under.	 
	 * @param dbHelpers		An array of TWGInvNativeHwCollector objects which contain helper data
	 * 						pertinent to this object in the array index matching the value on the
	 * 						ctor () for the helper object in the getDbHelperIds () array.
	 */


	public void updateDatabase ( TWGDbReplaceManagedObjCmd dbCmd, TWGInvNativeHwCollector []dbHelpers)
	{
		// One row variable is reused for each table in turn, and a new TWGDbStoreRow is created
		// before each table's row is filled.
		TWGDbStoreRow		row;

		int i;

		SMBiosTable0Data			smBiosTable0	= null;
		SMBiosTable1Data			smBiosTable1	= null;
		SMBiosTable3Data			smBiosTable3	= null;
		SMBiosTable11Data			smBiosTable11	= null;
		SMBiosTable4Data []			smBiosTable4	= null;

		// Static helper data object.
		TWGHwColVPD				vpdC				= ( TWGHwColVPD )				dbHelpers [ 0 ];
		// These casts assume dbHelpers has at least three entries in getDbHelperIds order. Any
		// slot may be null, and each helper is tested for null before use.
		TWGHwColSMBios			smbiosC 			= ( TWGHwColSMBios )			dbHelpers [ 1 ];
		TWGHwColCompaqSIT		compaqsitC 			= ( TWGHwColCompaqSIT)			dbHelpers [ 2 ];

		// SMBIOS table data.
		if ( smbiosC != null )
		{
			// All five SMBIOS tables stay null when the SMBIOS helper is absent, and each later
			// use tests its table for null first.
			smBiosTable0	= smbiosC.smBios.getTable0 ( );
			smBiosTable1	= smbiosC.smBios.getTable1 ( );
			smBiosTable3	= smbiosC.smBios.getTable3 ( );
			smBiosTable4	= smbiosC.smBios.getTable4List ( );
			smBiosTable11	= smbiosC.smBios.getTable11 ( );
		}

		// Find the first populated entry in the table4
		// to get the other processor info.
		int smbiosTable4Index = 0;
		// The first populated processor entry is used. If none is populated, the index stays 0 and
		// entry 0 is still read below.
		if ( smBiosTable4 != null )
		{	
			for ( i = 0; i < smBiosTable4.length; ++i )
			{
				if ( smBiosTable4[ i ].isPopulated ( ) )
				{
					smbiosTable4Index = i;
					break;
				}
			}
		}
		if ( TWGRas.isTraceINVENTORY )
			TWGRas.debugH ( 16L, "SMBios Table 4 (processor) index=" + smbiosTable4Index );
			
		// Figure out the Max and Current Processor Speed.
		int maxprocessorSpeed = 0;
		int currentprocessorSpeed = 0;
		int processorSpeed;
		// A measured speed of zero or less is treated as unknown (0).
		if ( currentSpeed > 0 ) {
			processorSpeed = currentSpeed;
		} else {
			processorSpeed = 0;
		}
		
		// Now obtain the machine's declared limit.
		int cfg_proc_speed = 0;

		// Begin by extracting the value reported by the system...
		if ( smBiosTable4 != null && smBiosTable4[ smbiosTable4Index ].getCurrentSpeed ( ) != 0 )
		{
			// The SMBIOS current speed takes precedence over the Compaq helper's value, and each
			// is used only when nonzero.
			cfg_proc_speed = smBiosTable4[ smbiosTable4Index ].getCurrentSpeed ( );
		}
		// Now try it on a Compaq if possible
		else if ( compaqsitC != null && compaqsitC.isCompaq ( ) && compaqsitC.getProcessorSpeed ( ) != 0 )
		{
			cfg_proc_speed = compaqsitC.getProcessorSpeed ( );
		}
		
		if ( cfg_proc_speed != 0 ) {
			if ( processorSpeed != 0 ) {
				/* If the result is +/- 5% of the measured speed, keep it. */
				if ( (1.05 * processorSpeed) > cfg_proc_speed && (0.95 * processorSpeed) < cfg_proc_speed )
					currentprocessorSpeed = cfg_proc_speed;
			} else {
				/* Trust the result over our measured value if we could not read the MHz */
				currentprocessorSpeed = cfg_proc_speed;
			}
			/* A non-zero configured speed is used in any case. */
			currentprocessorSpeed = cfg_proc_speed;
		} else {
			// Without a configured speed, the packet's measured speed is used as is, including 0
			// when none was read.
			currentprocessorSpeed = currentSpeed;
		}
		
		// The SMBIOS maximum is used when nonzero; otherwise the maximum falls back to the current
		// speed chosen above.
		if ( smBiosTable4 != null && smBiosTable4[ smbiosTable4Index ].getMaxSpeed ( ) != 0 )
		{
			int result = smBiosTable4[ smbiosTable4Index ].getMaxSpeed ( );
			if ( result != 0 ) {
				maxprocessorSpeed = result;
			}
		} else {
			maxprocessorSpeed = currentprocessorSpeed;
		}
		
		// Keeps the maximum at least as large as the current speed: an SMBIOS maximum of 450 with
		// a current speed of 500 stores 500 for both.
		if ( currentprocessorSpeed > maxprocessorSpeed ) {
			maxprocessorSpeed = currentprocessorSpeed;
		}

		// Both values snap to a listed common speed within ±2%, so 498 becomes 500, 733 stays 733
		// and 0 stays 0.
		currentprocessorSpeed = normalizeProcessorSpeed ( currentprocessorSpeed );
		maxprocessorSpeed = normalizeProcessorSpeed ( maxprocessorSpeed );
		
		// Reset on each call and set only when the SMBIOS family code matches one of the listed
		// cases; it gates the version override below.
		smBiosInfo=false;
		if ( smBiosTable4 != null )
		{  // if have a table 4, actually use it when possible 
			// For the listed codes, the SMBIOS family code replaces the family taken from
			// PROCESSOR_TYPES; any other code keeps that family.
			switch (smBiosTable4[smbiosTable4Index].getProcessorFamily()) //change family names if necessary
			{
				case 2:
					processorFamily="UNKNOWN";
					smBiosInfo=true;
					break;
				case 15:
					processorFamily="CELERON";
					smBiosInfo=true;
					break;
				case 16:
					processorFamily="PENTIUMIIXEON";
					smBiosInfo=true;
					break;
				case 17:
					processorFamily="PENTIUMIII";
					smBiosInfo=true;
					break;
				case 29:
					processorFamily="AMDK7";
					smBiosInfo=true;
					break;
				case 176:
					processorFamily="PENTIUMIIIXEON";
					smBiosInfo=true;
					break;
				case 178:
					processorFamily="PENTIUM4";
					smBiosInfo=true;
					break;
				case 179:
					processorFamily="PENTIUM4XEON";
					smBiosInfo=true;
					break;
				default: break;
			}

			// When the manufacturer string contains the vendor marker tested here, the CPUID
			// family and model can replace the family again, even when the code above did not set
			// smBiosInfo.
			if ( smBiosTable4[smbiosTable4Index].getProcessorManufacturer()!=null &&
				((smBiosTable4[smbiosTable4Index].getProcessorManufacturer()).indexOf("Intel")!=-1) )
			{  // if an Intel processor, do a more in-depth search for the correct family name
				// Family 6 chooses by model (1, 3 or 5, 6, 7 or 8), while family 15 model 0 and
				// family 7 model 0 each set one name; other combinations leave the family
				// unchanged.
				switch (smBiosTable4[smbiosTable4Index].getCPUIDFamily())
				{
					case 6:
						switch (smBiosTable4[smbiosTable4Index].getCPUIDModel())
						{
							case 1:
								processorFamily="PENTIUMPRO";
								break;
							case 3:
							case 5:
								processorFamily="PENTIUMII";
								break;
							case 6:
								processorFamily="CELERON";
								break;
							case 7:
							case 8:
								processorFamily="PENTIUMIII";
								break;
							default: break;
						}
						break;
					case 15:
						if ( smBiosTable4[smbiosTable4Index].getCPUIDModel()==0)
							processorFamily="PENTIUM4";
						break;
					case 7:
						switch (smBiosTable4[smbiosTable4Index].getCPUIDModel())
						{
							case 0:
								processorFamily="ITANIUM";
								break;
							default: break;
						}
            default: break;						
				}
			}

			// The SMBIOS version replaces the packet's name-plus-CPU-string only when it has at
			// least two characters and smBiosInfo was set by a listed family code; a match made
			// only through CPUID does not enable it.
			if ( smBiosTable4[smbiosTable4Index].getProcessorVersion()!=null && 
				smBiosTable4[smbiosTable4Index].getProcessorVersion().length()>1 && smBiosInfo)
			{  // if valid data in smBios, use it, else use what we got in
         // the initial part of reading the packet
				processorVersion=smBiosTable4[smbiosTable4Index].getProcessorVersion();
			}
		}

		// Update database tables for the processor info.
		for ( i = 1; i <= numProcessors; ++i )
		{
			// Rows are numbered from 1, one per processor. All rows carry the same family,
			// version, speeds and cache states, and differ only in PROCESSOR_INDEX.
			row = new TWGDbStoreRow ( "TWG_PROCESSOR" );

			row.addColumnValue ( "MANAGED_OBJ_ID",		dbCmd.getManagedObjId ( ) );
			row.addColumnValue ( "PROCESSOR_INDEX",		i		);
			row.addColumnValue ( "PROCESSOR_TYPE",		"CPU"	);
			row.addColumnValue ( "FAMILY",				processorFamily );
			row.addColumnValue ( "VERSION",				processorVersion );
			row.addColumnValue ( "MAXIMUM_SPEED",		maxprocessorSpeed );
			row.addColumnValue ( "CURRENT_SPEED",		currentprocessorSpeed );

			String str;
			// Cache state maps to ENABLED, DISABLED or NOT_INSTALLED; the enabled flag is ignored
			// when the cache is not present.
			if ( internalCachePresent )
			{
				if ( internalCacheEnabled )
					str = "ENABLED";
				else
					str = "DISABLED";
			}
			else
			{
				str = "NOT_INSTALLED";
			}
			
			row.addColumnValue ( "INTERNAL_CACHE", str );

			if ( externalCachePresent )
			{
				if ( externalCacheEnabled )
					str = "ENABLED";
				else
					str = "DISABLED";
			}
			else
			{
				str = "NOT_INSTALLED";
			}
			
			row.addColumnValue ( "EXTERNAL_CACHE", str );
		    		     	 	
      		dbCmd.addRow ( row );
			
			if ( processorSerial.length ( )>0 )
			{
				row.addColumnValue ( "PROCESSOR_SERIAL", processorSerial );		
			}	
		}

		/*
		 * Work out the BIOS data, preferring SMBIOS over the packet values.
		 */

		String	goodBiosManufacturer 	= null;		
		String	goodBiosVersion			= null;
		String	goodBiosDate			= null;
		String	goodSMBiosRevision		= null;
	
		// BIOS fields are filled in priority order: SMBIOS table 0, then the Compaq helper, then
		// the packet values. Each later source fills only fields that are still null or empty.
		if ( smBiosTable0 != null && smBiosTable0.hasData ( ) )	// getting table 0 data for the BIOS info - first approximation
		{
			goodBiosManufacturer 	= validateString ( smBiosTable0.getVendor ( ) );
			goodBiosVersion			= validateString ( smBiosTable0.getVersion ( ) );
			goodBiosDate			= validateString ( smBiosTable0.getReleaseDate ( ) );
			// The SMBIOS release date is kept only if it already has the YYYY-MM-DD shape;
			// otherwise it becomes empty and the packet date may fill it below.
			goodBiosDate			= validateDate ( goodBiosDate );
			goodSMBiosRevision		= validateString ( smBiosTable0.getRevisionAsString ( ) );
		}
		
		// The Compaq helper supplies a fixed manufacturer name and its own BIOS version, but no
		// date.
		if ( compaqsitC != null && compaqsitC.isCompaq ( ) )
		{
			if ( goodBiosManufacturer == null || goodBiosManufacturer.length()==0 )
				goodBiosManufacturer 	= "Compaq";
			if ( goodBiosVersion == null || goodBiosVersion.length()==0 )
				goodBiosVersion			= compaqsitC.getBIOSVer ( );
		}
		
		// Packet fallbacks apply only when the packet value is non-empty. biosString,
		// biosManufacturer and biosDate are set by receivePacket, which must already have run.
		if ( ( goodBiosVersion == null || goodBiosVersion.length()==0 ) && biosString.length ( ) > 0 )
			goodBiosVersion			= validateString ( biosString );
		if ( ( goodBiosManufacturer == null || goodBiosManufacturer.length()==0 ) && biosManufacturer.length ( ) > 0 )
			goodBiosManufacturer 	= validateString ( biosManufacturer );
		if ( ( goodBiosDate == null || goodBiosDate.length()==0 ) && biosDate.length ( ) > 0 )
		{
			goodBiosDate			= validateString ( biosDate );
			goodBiosDate			= validateDate ( biosDate );
		}

		row = new TWGDbStoreRow ( "TWG_SYSTEM_BIOS" );

		row.addColumnValue ( "MANAGED_OBJ_ID", dbCmd.getManagedObjId ( ) );
				
		// BIOS_INDEX is fixed at 1, so each call writes exactly one BIOS row.
		row.addColumnValue ( "BIOS_INDEX", 1	);

		// Only null is skipped here, so an empty string from validateString is still written for
		// version, manufacturer and SMBIOS revision; the date alone is also skipped when empty.
		if ( goodBiosVersion != null )
			row.addColumnValue ( "BIOS_VERSION", goodBiosVersion );
		if ( goodBiosManufacturer != null )
			row.addColumnValue ( "BIOS_MANUFACTURER", goodBiosManufacturer );
		if ( goodBiosDate != null && goodBiosDate.length ( ) != 0 )
			row.addColumnValue ( "BIOS_RELEASE_DATE", goodBiosDate );
		if ( goodSMBiosRevision != null )
			row.addColumnValue ( "BIOS_SM_VERSION", goodSMBiosRevision );
			
      	// The BIOS row is added in every case, even when it holds only the object ID and index.
      	dbCmd.addRow ( row );

		// Update database table for global physical container data
		boolean			storePhysCont			= false;
		
		String			goodAssetTag			= null;
		String			goodSerialNumber		= null;
		String			goodMachineName			= null;
		String			goodMachineType			= null;

		// The container row is built now but added only if at least one data column gets set, as
		// tracked by storePhysCont.
		row = new TWGDbStoreRow ( "TWG_PHYS_CONTAINER_GLOBAL" );		
		row.addColumnValue ( "MANAGED_OBJ_ID", dbCmd.getManagedObjId ( ) );
						
		// SMBIOS table 1 is the first choice for the type (its version), the name (its product)
		// and the serial number.
		if ( smBiosTable1 != null && smBiosTable1.hasData ( ) )	// Machine Serial Number, Machine type and Machine Model
		{
			goodMachineType	  = validateString ( smBiosTable1.getVersion ( ) );	/* Model */		
			goodMachineName	  = validateString ( smBiosTable1.getProduct ( ) );
			goodSerialNumber  = validateString ( smBiosTable1.getSerialNumber ( ) );
			
			try {
				// When the table 1 manufacturer starts with the three-letter marker that the
				// product name lacks, the marker and a space are prefixed to the name, and the
				// type and model are then parsed from it.
				if ( goodMachineName != null && goodMachineName.indexOf ( "IBM" ) == -1
					&& smBiosTable1.getManufacturer() != null && 
						smBiosTable1.getManufacturer().startsWith ( "IBM" ) )
				{
					goodMachineName = "IBM "+goodMachineName;
			
					if ( goodMachineName.indexOf ( "[" ) != -1 )
					{
						// The brackets must be more than 4 positions apart. The first four
						// characters inside them become machineType and the rest, up to "]",
						// machineModel, so "... [86827AX]" gives type "8682" and model "7AX".
						if ( ( goodMachineName.indexOf ( "]" ) - goodMachineName.indexOf ( "[" ) ) > 4 )
						{
							int leftbracket = goodMachineName.indexOf ( "[" );
							int rightbracket = goodMachineName.indexOf ( "]" );
							machineType = goodMachineName.substring ( leftbracket+1 , leftbracket+5 );
							machineModel = goodMachineName.substring ( leftbracket+5, rightbracket );						
						}
					}
					else if ( goodMachineName.indexOf ( "Netfinity" ) == -1 )
					{
						// Without brackets, and when the second word tested above is absent, the
						// four characters after the 4-character prefix become the type and
						// everything after them the model. A prefixed "8682ABC" gives "8682" and
						// "ABC". A name too short for this throws StringIndexOutOfBoundsException,
						// which the catch below handles.
						machineType = goodMachineName.substring ( 4 , 8 );
						machineModel = goodMachineName.substring ( 8 );
					}
					// The type is taken from the field even when neither parse ran, so a bracket
					// span of 4 or less keeps the packet's machineType.
					goodMachineType = machineType;
				}
			} catch ( RuntimeException e )
			{
				// Any runtime exception in the parse reloads the name and type from table 1
				// without the prefix.
				TWGRas.error ( 16L, "IBM Machine/Model informanion in improper format.  Using default values." );
				goodMachineType	  = validateString ( smBiosTable1.getVersion ( ) ); 
				goodMachineName	  = validateString ( smBiosTable1.getProduct ( ) );
			}				
		}

		// Table 3 supplies the asset tag, and supplies the name and serial only when table 1 left
		// them blank.
		if ( smBiosTable3 != null && smBiosTable3.hasData ( ) )
		{
			goodAssetTag	  = validateString ( smBiosTable3.getAssetTagNumber ( ) );	/* Asset tag Number */
		
			if (goodMachineName == null || goodMachineName.length() == 0)
				goodMachineName	  = validateString ( smBiosTable3.getManufacturer ( ) );	/* Machine Name */
			
			if (goodSerialNumber == null || goodSerialNumber.length() == 0)
				goodSerialNumber  = validateString ( smBiosTable3.getSerialNumber ( ) );		/* Serial Number */
		}
				
		if ( smBiosTable11 != null )
		{
			// OEM strings 2 and 3 are used only when the table reports at least that many strings,
			// and only to fill a name or type that is still blank.
			if ( (goodMachineName == null || goodMachineName.length() == 0) && smBiosTable11.getCount ( ) >= 2 )
				goodMachineName   = validateString ( smBiosTable11.getOEMString ( 2 ) );
			if ( ( goodMachineType == null || goodMachineType.length() == 0)  && smBiosTable11.getCount ( ) >= 3 )
				goodMachineType	  = validateString ( smBiosTable11.getOEMString ( 3 ) );
		}
		
		if ( compaqsitC !=null && compaqsitC.isCompaq ( ))
		{	
			if ( goodMachineName == null || goodMachineName.length() == 0 )
				goodMachineName		= validateString ( compaqsitC.getSystemModel ( ) );
		}
		
		try 
		{
			// The VPD helper supplies the manually entered serial, or else its prefix and system
			// serial joined, as the asset tag fallback. The packet's machineName is used as a name
			// fallback only when this helper is present.
			if ( vpdC != null )
			{
				String manualSerialNum = vpdC.manualSerialNum;
				if (manualSerialNum.length()==0)
					manualSerialNum = vpdC.systemPrefixSerialNum + vpdC.systemSerialNum;
				
				if ( goodAssetTag == null || goodAssetTag.length() == 0 )
					goodAssetTag    = manualSerialNum;
				
				if (goodMachineName == null || goodMachineName.length() == 0)
					goodMachineName = validateString ( machineName );
			}
			
			// The asset tag and serial fall back to each other: a blank asset tag takes the serial
			// here, and a blank serial takes the asset tag in the next step.
			if ( ( goodAssetTag == null || goodAssetTag.length() == 0 ) && goodSerialNumber != null && goodSerialNumber.length() > 0 )
			{
  				goodAssetTag = goodSerialNumber;
				TWGRas.debug ( 16L, "Set GoodAssetTag to good Serial Number =" + goodAssetTag );
			}
				
			if ( goodAssetTag != null && goodAssetTag.length() > 0 )
			{
				storePhysCont = true;
				row.addColumnValue ( "ASSET_TAG", 	goodAssetTag	);
				if ( goodSerialNumber == null || goodSerialNumber.length() == 0)
					goodSerialNumber = goodAssetTag;
			} 
			
			if ( goodMachineName != null && goodMachineName.length() > 0 )
			{
				storePhysCont = true;
				row.addColumnValue ( "MACHINE_MODEL_NAME", goodMachineName );
			}
			
			if ( goodSerialNumber != null && goodSerialNumber.length() > 0 )
			{
				storePhysCont = true;
				row.addColumnValue ( "MACHINE_SERIAL",	goodSerialNumber );
			}
			
			// The packet's machine type, possibly replaced by the parse above, is the last
			// fallback for the type.
			if ( goodMachineType == null || goodMachineType.length() == 0 )
				goodMachineType = machineType;
			
			if ( goodMachineType != null && goodMachineType.length() > 0 )
			{
				storePhysCont = true;
				row.addColumnValue ( "MACHINE_TYPE", goodMachineType );
			}
			
			// machineModel comes only from the packet or the bracket parse above; no SMBIOS field
			// supplies it.
			if ( machineModel.length() > 0 )
			{
				storePhysCont = true;
				row.addColumnValue ( "MACHINE_MODEL", machineModel );
			}
				
			// If no column was set, the row is not added and no container row is written for this
			// object.
			if ( storePhysCont )
				dbCmd.addRow ( row );

		}
		catch ( NullPointerException x )
		{
			// A NullPointerException anywhere in this block is logged and ends the method before
			// the container row is added; the processor and BIOS rows were already added earlier.
			TWGRas.debug ( 16L, " **** Null Pointer Exception in TWGHwColSysdata.updateDatabase ()" ); 
		}
				  
	}

	/** List of possible processor types */
	private static final String[][] PROCESSOR_TYPES =
	{	
		{ " ",					"UNKNOWN"		},		/* 0  */
		{ "80386DX", 			"80386"     	},      /* 1  */
		{ "80386SX", 			"80386"     	},      /* 2  */
		{ "80386SLC",			"80386"	    	},      /* 3  */
		{ "80486SX", 			"80486"     	},      /* 4  */
		{ "80486SX", 			"80486"     	},      /* 5  */
		{ "80486DX", 			"80486"     	},      /* 6  */
		{ "80486SX2",			"80486"	    	},      /* 7  */
		{ "80486DX2",			"80486" 		},      /* 8  */
		{ "Pentium(R)",			"PENTIUM"		},      /* 9  */
		{ "80486SLC2",			"80486" 		},      /* 10 */
		{ "80486SLC",			"80486" 		}, 	    /* 11 */
		{ "80486SLC3",		    "80486"		    },      /* 12 */
		{ "IBM Blue Lightning BL", "80486"      },      /* 13 */
		{ "IBM Blue Lightning BL2", "80486"   	},      /* 14 */
		{ "IBM Blue Lightning BL3", "80486"    	}, 	    /* 15 */
		{ "80486SL",		    "80486"		    },	    /* 16 */
		{ "80486DX4",			"80486" 		},	    /* 17 */
		{ "Pentium(R)",			"PENTIUM"		},	    /* 18 */
		{ "Pentium*(R)",		"PENTIUM"		},	    /* 19 */
		{ "Pentium(R) Pro",		"PENTIUMPRO" 	},	    /* 20 */
		{ "80386",				"80386"			},	    /* 21 */
		{ "80486",				"80486"			},	    /* 22 */
		{ "PowerPC 601",		"POWERPC601" 	},	    /* 23 */
		{ "PowerPC 603",		"POWERPC603" 	},	    /* 24 */
		{ "PowerPC 604",		"POWERPC604" 	},	    /* 25 */
		{ "PowerPC 610",		"POWERPC"		},	    /* 26 */
		{ "PowerPC 620",		"POWERPC"		},	    /* 27 */
		{ "PowerPC 401",		"POWERPC"		},	    /* 28 */
		{ "PowerPC 403",		"POWERPC"		},	    /* 29 */
		{ "PowerPC 405",		"POWERPC"		},	    /* 30 */
		{ "AMD-K5(tm)",			"AMDK5"			},		/* 31 */
		{ "AMD-K6(tm)",			"AMDK6"			},      /* 32 */
		{ "Pentium(R) II",		"PENTIUMII"		},      /* 33 */
		{ "Cyrix-6x86(tm)",		"CYRIX"			},		/* 34 */
		{ "Pentium(R) III",		"PENTIUMIII"	},		/* 35 */
		{ "AMD Athlon(tm)",		"AMDK7"			},		/* 36 */
	};

	// Constants for parsing the sysdata packet.
	/** Extended cache is present */
	private static final int EXT_CACHE_PRESENT  = 0x4000;
	/** Extended cache is enabled */
	private static final int EXT_CACHE_ENABLED  = 0x2000;
	/** Offset of CPU ID field */
	private static final int OFF_PROC_ID		= 2;
	/** Offset of BIOS day field */
	private static final int OFF_BIOS_DAY     	= 4;
	/** Offset of BIOS month field */
	private static final int OFF_BIOS_MONTH   	= 6;
	/** Offset of BIOS year field */
	private static final int OFF_BIOS_YEAR    	= 8;
	/** Offset of the CR0 field */
	private static final int OFF_CR0	    	= 14;
	/** Offset of the external cache status of the system */
	private static final int OFF_EXT_CACHE_STATUS = 18;
	/** Offset of the processor type field */
	private static final int OFF_PROCESSOR_TYPE = 24;
	/** Offset of the processor speed field */
	private static final int OFF_PROCESSOR_SPEED	= 26;
	/** Offset of the ID field */
	private static final int OFF_ID_FIELD		= 34;
	/** Offset of the number of processors field */
	private static final int OFF_NUM_PROCESSORS = 45;
	/** Offset of the machine type field */
	private static final int OFF_MACH_TYPE		= 51;
	/** Offset of the machine model field */
	private static final int OFF_MACH_MODEL		= 56;
	/** Offset of the BIOS string field */
	private static final int OFF_BIOS_STR		= 68;
	/** Offset of the system name offset field */
	private static final int OFF_SYS_NAME_OFF	= 198;
	/** Offset of the pentium flags field */
	private static final int OFF_PENT_FLAGS		= 204;
	/** Offset of the processor serial number field */
	private static final int OFF_PROCESSOR_SERIAL = 228;
	/**
	 * Sorted ascending. normalizeProcessorSpeed searches it in order, so where two ±2% windows
	 * overlap the smaller speed wins: 370 lies within 2% of both 366 and 375 and maps to 366.
	 */
	private static final int common_speeds[] = {
		 16,  20,  25,  30,  33,  50,  66,  75,
		 90, 100, 120, 133, 150, 166, 180, 200,
		233, 250, 266, 275, 300, 333, 350, 366,
		375, 400, 433, 450, 466, 475, 500, 533,
		550, 566, 575, 600, 633, 650, 666, 675,
		700, 733, 750, 766, 775, 800, 833, 850,
		866, 875, 900, 933, 950, 966, 975, 1000};

	/**
	 * Returns the speed unchanged if it is listed or lies outside every ±2% window, so 0, negative
	 * values and anything above 1020 pass through. Otherwise it returns the first listed speed
	 * whose window strictly contains it, so 198 becomes 200 (196 < 198 < 204).
	 */
	private static int normalizeProcessorSpeed (int speed) {
		int i;
		for (i = 0; i < common_speeds.length; i++)
		{
			// The exact-match pass runs first so a listed speed is never moved to a smaller
			// neighbour whose window also holds it: 475 lies inside the window of 466 (456.68 to
			// 475.32) and would otherwise become 466.
			if (speed==common_speeds[i])
				return speed;
		}
		for (i = 0; i < common_speeds.length; i++)
		{
			if ((speed>(0.98*common_speeds[i])) && (speed<(1.02*common_speeds[i])))
				return common_speeds[i];
		}
		return speed;
	}

	/**
	 * Substrings that validateString treats as placeholders; any string containing one is blanked.
	 */
	private static final String[] bogus_strings = {
		"Not Available","This is OEM","System Manufacturer","System Model"};

	/**
	 * Returns "" for null or for any string containing a placeholder, else the trimmed string. The
	 * match is case-sensitive and made before trimming, so " Not Available " gives "" and " X1 "
	 * gives "X1". Callers can rely on a non-null result.
	 */
	public static String validateString ( String str )
	{
		if ( str == null )
			return "";
		for ( int i = 0; i < bogus_strings.length; i++ )
		{
			if ( str.indexOf ( bogus_strings[i] ) >= 0 )
				return "";
		}
		return str.trim ();
	}

	/**
	 * Accepts only a string of exactly 10 characters shaped NNNN-NN-NN and returns it unchanged,
	 * otherwise "". Values are not range-checked, so "1999-13-45" passes while "07/03/1999" fails
	 * at index 2. A null argument throws, and both callers here pass non-null strings.
	 */
	public static String validateDate ( String date )
	{
		if ( date.length() != 10 )
			return ( "" );

		for ( int i = 0; i < 10; i++ )
		{
			char test = date.charAt ( i );

			// Positions 4 and 7 must be hyphens; every other position must be an ASCII digit from
			// '0' to '9'.
			if ( i == 4 || i == 7 )
			{
				if ( test != '-' )
					return ( "" );
			}
			else if ( test < '0' || test > '9' )
			{
				return ( "" );
			}
		}

		return ( date );
	}
	
	/** Valid machine IDs, translated into something readable */
	private static final Object [][]contents = {
	{"0x00_0x01_0xAC10",	"Dell System 425E"		},          /*dell */            
	{"0x00_0x02_0xAC10",	"Dell System 433E"		},  
	{"0x00_0x03_0xAC10",	"Dell System 425TE"		},  
	{"0x00_0x04_0x2335",	"IBM PC Server"		},
	{"0x00_0x04_0xAC10",	"Dell System 433TE"		},  
	{"0x00_0x05_0xAC10",	"Dell System 433DE"		},  
	{"0x00_0x06_0xAC10",	"Dell System 420DE"		},  
	{"0x00_0x07_0xAC10",	"Dell System 450DE"		},  
	{"0x00_0x08_0xAC10",	"Dell System 433SE"		},  
	{"0x00_0x09_0xAC10",	"Dell System 420SE"		},  
	{"0x00_0x0A_0xAC10",	"Dell System 450SE"		},                    
	{"0x00_0x0B_0xAC10",	"Dell System 425DE"		},                       
	{"0x00_0x0C_0xAC10",	"Dell System 425SE"		},            
	{"0x00_0x11_0xAC10",	"Dell System 425SE2"		},    
	{"0x00_0x19_0xAC10",	"Dell System 466SE"		},
	{"0x00_0x21_0xAC10",	"Dell System 450DE/2"	},
	{"0x00_0x29_0xAC10",	"Dell System 466DE"		},  
	{"0x00_0x31_0xAC10",	"Dell PowerEdge XE 5xx-2"		},
	{"0x00_0x36_0xAC10",	"Dell System 486ME"		},
	{"0x00_0x38_0xAC10",	"Dell System 406XE"		},
	{"0x00_0x40_0xAC10",	"Dell System 456XE"		},
	{"0x00_0x41_0xAC10",	"Dell Omniplex 4xx"		},
	{"0x00_0x42_0xAC10",	"Dell Omniplex 4xx"		},
	{"0x00_0x43_0xAC10",	"Dell PowerEdge SP 4xx"		},
	{"0x00_0x48_0xAC10",	"Dell PowerEdge XE 4xx"		},
	{"0x00_0x49_0xAC10",	"Dell Omniplex 5xx"		},    
	{"0x00_0x4A_0xAC10",	"Dell PowerEdge SP 5xx"		},
	{"0x00_0x4C_0xAC10",	"Dell PowerEdge XE 5xx"		},         
	{"0x00_0x4D_0xAC10",	"Dell PowerEdge SP 5xx-2"		},     
	{"0x00_0x4E_0xAC10",	"Dell PowerEdge SP 5xx-2"		},     
	{"0x00_0x54_0x2335",	"IBM PC Server 320"		},
	{"0x00_0x54_0xAC10",	"Dell PowerEdge 2100"		},
	{"0x00_0x55_0x2335",	"IBM PC Server 520"		},
	{"0x00_0x58_0xAC10",	"Dell PowerEdge 4100"		},
	{"0x00_0x5A_0xAC10",	"Dell PowerEdge 2200"		},
	{"0x00_0x5C_0xAC10",	"Dell PowerEdge 4200"		},			        

	{"0x01_0x01_0x110E",	"Compaq SystemPro"		},			/* Compaq */          
	{"0x04_0x01_0x110E",	"Compaq DeskPro L" 		},  
	{"0x05_0x01_0x110E",	"Compaq DeskPro M"		},  
	{"0x05_0x09_0x110E",	"Compaq DeskPro M"		},  
	{"0x05_0x11_0x110E",	"Compaq SystemPro LT"		},  
	{"0x05_0x21_0x110E",	"Compaq DeskPro XL"		},  
	{"0x05_0x31_0x110E",	"Compaq ProSignia 300"	},  
	{"0x05_0x41_0x110E",	"Compaq ProSignia 500"	},  
	{"0x05_0x52_0xA310",	"Digital PRIORIS MX  6200"		},  		 	   
	{"0x06_0x31_0x110E",	"Compaq ProLiant 1000"	},  
	{"0x08_0x11_0x110E",	"Compaq ProLiant 1500"	},  
	{"0x09_0x39_0x110E",	"Compaq ProLiant 1000"	},  
	{"0x10_0x51_0xA310",	"Digital PRIORIS HXMP"	},      
	{"0x10_0x51_0xA310",	"Digital PRIORIS LX"	},		 	               
	{"0x15_0x01_0x110E",	"Compaq SystemPro XL"	},  
	{"0x15_0x09_0x110E",	"Compaq ProLiant 4000"	},  
	{"0x15_0x19_0x110E",	"Compaq ProLiant 2000"	},  
	{"0x15_0x29_0x110E",	"Compaq ProLiant 4500"	},  
	{"0x15_0x52_0xA310",	"Digital PRIORIS HX6 6000"		},  		 	  
	{"0x15_0x61_0x110E",	"Compaq ProLiant 5000"	},  
	{"0x20_0x01_0xA310",	"Digital PRIORIS XL 6000,5000,e6180"		},
		
	{"0x26_0x05_0xFFFF",	"IBM ThinkPad 530Cs"			},			/* IBM */            
	{"0x26_0x06_0x0000",	"IBM ThinkPad 535"				},  
	{"0x26_0x25_0x0000",	"IBM ThinkPad 365X/XD"			},  
	{"0x26_0x26_0x0000",	"IBM ThinkPad 400"				},  
	{"0x26_0x35_0x0000",	"IBM Thinkpad 380/385"			},  
	{"0x26_0x40_0x0000",	"IBM ThinkPad 560"				},	
	{"0x26_0x45_0x0000",	"IBM ThinkPad 600"				},	
	{"0x31_0xC0_0xD425",	"IBM PC Server 704"				},  
	{"0x52_0x01_0xA310",	"Digital Prioris HX 5000"		},       	 	     
	{"0x52_0x20_0xA310",	"Digital Prioris ZX 6000"		},       	             
	{"0x62_0x60_0x0000",	"IBM Personal Computer 140"		},  
	{"0x62_0x72_0x0000",	"IBM PC 300 GL"					},  
	{"0x62_0x75_0x0000",	"IBM PC 300 GL"					},  
	{"0x62_0x82_0x0000",	"IBM PC 300 GL"					},  
	{"0x62_0x85_0x0000",	"IBM PC 300 GL"					},  
	{"0x65_0x60_0x0000",	"IBM Personal Computer 340"		},  
	{"0x65_0x61_0x0000",	"IBM PC 300 GL"					},  
	{"0x65_0x62_0x0000",	"IBM PC 300 PL"					},  
	{"0x65_0x63_0x0000",	"IBM Personal Computer 320"		},  
	{"0x65_0x70_0x0000",	"IBM Personal Computer 330"		},  
	{"0x65_0x80_0x0000",	"IBM Personal Computer 350"		},  
	{"0x65_0x88_0x0000",	"IBM PC 300 XL"					},  
	{"0x65_0x89_0x3130",	"IBM Personal Computer 365"		},        	             
	{"0x65_0x89_0x3131",	"IBM Personal Computer 365"		},        	             
	{"0x65_0x89_0x3132",	"IBM Personal Computer 365"		},        	             
	{"0x65_0x89_0x3133",	"IBM Personal Computer 365"		},        	             
	{"0x65_0x89_0x3134",	"IBM Personal Computer 365"		},        	             
	{"0x65_0x89_0x3135",	"IBM Personal Computer 365"		},        	             
	{"0x65_0x89_0x3137",	"IBM Personal Computer 365"		},        	             
	{"0x65_0x89_0x3138",	"IBM Personal Computer 365"		},        	             
	{"0x65_0x89_0x4132",	"IBM Personal Computer 365"		},        	             
	{"0x65_0x90_0x0000",	"IBM Personal Computer 370"		},  
	{"0x65_0x91_0x0000",	"IBM PC 300 GL"					},  
	{"0x65_0x92_0x0000",	"IBM PC 300 PL"					},  
	{"0x68_0x60_0x0000",	"IBM Personal Computer 720"		},  
	{"0x68_0x62_0x0000",	"IBM PC 300 PL"					},  
	{"0x68_0x67_0x0000",	"IBM Personal Computer 720"		},  
	{"0x68_0x70_0x0000",	"IBM Personal Computer 730"		},  
	{"0x68_0x70_0x4000",    "IBM Personal Computer 730"		},  
	{"0x68_0x77_0x0000",	"IBM Personal Computer 730"		},  
	{"0x68_0x80_0x0000",	"IBM Personal Computer 750"		},  
	{"0x68_0x87_0x0000",	"IBM Personal Computer 750"		},  
	{"0x68_0x88_0x0000",	"IBM IntelliStation M Pro"		},  
	{"0x68_0x89_0x0000",	"IBM IntelliStation Z Pro"		},  
	{"0x68_0x90_0x0000",	"IBM Personal Computer 770"		},  
	{"0x68_0x92_0x0000",	"IBM PC 300 PL"					},  
	{"0x68_0x93_0x0000",	"IBM IntelliStation E Pro"		},  
	{"0x68_0x98_0x0000",	"IBM IntelliStation M Pro 2"	},  
	{"0x68_0x99_0x0000",	"IBM IntelliStation Z Pro"		},  
	{"0x84_0x76_0x0000",	"IBM Netfinity 3000"			},  
	{"0x86_0x38_0x3230",	"IBM PC Server 315"				},  
	{"0x86_0x38_0x4B4A",	"IBM PC Server 315"				},  
	{"0x86_0x38_0x4B53",	"IBM PC Server 315"				},  
	{"0x86_0x38_0x504A",	"IBM PC Server 315"				},      
	{"0x86_0x38_0x5053",	"IBM PC Server 315"				},  
	{"0x86_0x38_0x5A4A",	"IBM PC Server 315"				},  
	{"0x86_0x38_0x5A53",	"IBM PC Server 315"				},  
	{"0x86_0x39_0x3044",	"IBM PC Server 310"				},  
	{"0x86_0x39_0x3045",	"IBM PC Server 310"				},  
	{"0x86_0x39_0x3058",	"IBM PC Server 310"				},  
	{"0x86_0x39_0x305A",	"IBM PC Server 310"				},  
	{"0x86_0x39_0x3152",	"IBM PC Server 325"				},  
	{"0x86_0x39_0x3252",	"IBM PC Server 325"				},  
	{"0x86_0x39_0x4152",	"IBM PC Server 325"				},  
	{"0x86_0x39_0x4252",	"IBM PC Server 325"				},  
	{"0x86_0x39_0x4342",	"IBM PC Server 325"				},  
	{"0x86_0x39_0x4545",	"IBM PC Server 310"				},  
	{"0x86_0x39_0x454A",	"IBM PC Server 325"				},  
	{"0x86_0x39_0x454D",	"IBM PC Server 325"				},  
	{"0x86_0x39_0x4553",	"IBM PC Server 325"				},      
	{"0x86_0x39_0x4A4A",	"IBM PC Server 325"				},      
	{"0x86_0x39_0x4A4D",	"IBM PC Server 325"				},  
	{"0x86_0x39_0x4A53",	"IBM PC Server 325"				},  
	{"0x86_0x39_0x4A5A",	"IBM PC Server 310"				},  
	{"0x86_0x39_0x4B42",	"IBM PC Server 325"				},      
	{"0x86_0x39_0x4B54",	"IBM PC Server 325"				},  
	{"0x86_0x39_0x4D00",	"IBM PC Server 310"				},  
	{"0x86_0x39_0x4E00",	"IBM PC Server 310"				},  
	{"0x86_0x39_0x5042",	"IBM PC Server 325"				},  
	{"0x86_0x39_0x504D",	"IBM PC Server 325"				},  
	{"0x86_0x39_0x5053",	"IBM PC Server 325"				},  
	{"0x86_0x39_0x5054",	"IBM PC Server 325"				},  
	{"0x86_0x39_0x5242",	"IBM PC Server 325"				},  
	{"0x86_0x39_0x524D",	"IBM PC Server 325"				},  
	{"0x86_0x39_0x5253",	"IBM PC Server 325, Rack Mount"			},  
	{"0x86_0x39_0x5300",	"IBM PC Server 310"				},  
	{"0x86_0x39_0x5453",	"IBM PC Server 325, Rack Mount"			},  
	{"0x86_0x39_0x584A",	"IBM PC Server 325"				},  
	{"0x86_0x39_0x5853",	"IBM PC Server 325"				},  
	{"0x86_0x39_0x5953",	"IBM PC Server 325, Rack Mount"			},  
	{"0x86_0x39_0x5A42",	"IBM PC Server 325"				}, 
	{"0x86_0x39_0x5A54",	"IBM PC Server 325"				},                  
	{"0x86_0x40_0x3131",	"IBM PC Server 330"				},  
	{"0x86_0x40_0x3231",	"IBM PC Server 330"				},  
	{"0x86_0x40_0x4131",	"IBM PC Server 330"				},  
	{"0x86_0x40_0x4231",	"IBM PC Server 330"				},  
	{"0x86_0x40_0x454D",	"IBM PC Server 330"				},  
	{"0x86_0x40_0x4553",	"IBM PC Server 330"				},  
	{"0x86_0x40_0x4D00",	"IBM PC Server 320"				},  
	{"0x86_0x40_0x5042",	"IBM PC Server 330"				},  
	{"0x86_0x40_0x504D",	"IBM PC Server 330"				},  
	{"0x86_0x40_0x5053",	"IBM PC Server 330"				},  
	{"0x86_0x40_0x5054",	"IBM PC Server 330"				},  
	{"0x86_0x40_0x5300",	"IBM PC Server 320"				},  
	{"0x86_0x40_0x584D",	"IBM PC Server 330"				},  
	{"0x86_0x40_0x5853",	"IBM PC Server 330"				},  
    {"0x86_0x40_0x5953",    "IBM PC Server 330"				},  
	{"0x86_0x40_0x5A42",	"IBM PC Server 330"				},  	
	{"0x86_0x40_0x5A54",	"IBM PC Server 330"				},  
    {"0x86_0x41_0x0000",	"IBM PC Server 520"				},  
	{"0x86_0x44_0x0000",	"IBM Netfinity 3500"			},  
	{"0x86_0x51_0x5248",	"IBM Netfinity 7000, Rack Mount"	},
	{"0x86_0x51_0x524D",	"IBM Netfinity 7000, Rack Mount"	},
	{"0x86_0x51_0x5448",	"IBM Netfinity 7000"	},
	{"0x86_0x51_0x544D",	"IBM Netfinity 7000"	},
	{"0x86_0x51_0x5848",	"IBM Netfinity 7000"	},
	{"0x86_0x51_0x584D",	"IBM Netfinity 7000"	},
	{"0x86_0x51_0x5948",	"IBM Netfinity 7000"	},  
	{"0x86_0x51_0x594D",	"IBM Netfinity 7000"	}, 
    {"0x86_0x60_0x3131",	"IBM Netfinity 5500"	},
    {"0x86_0x60_0x3152",	"IBM Netfinity 5500, Rack Mount"	},
	{"0x86_0x60_0x3431",	"IBM Netfinity 5500"	},                
	{"0x86_0x60_0x3452",	"IBM Netfinity 5500, Rack Mount"	},                
	{"0x90_0x31_0xD425",	"Digital PRIORIS ZX5 5000"	},  		           
	{"0x95_0x45_0xFFFE",	"IBM ThinkPad 755CD/CDV/CDX"	},                                
	{"0x95_0x45_0xFFFF",	"IBM ThinkPad 755CE/CSE/CV/CX"	},                                 
	{"0x95_0x46_0x0000",	"IBM ThinkPad 760"				},  
	{"0x95_0x46_0x0031",	"IBM ThinkPad 760CD"			},  
	{"0x95_0x46_0x0032",	"IBM ThinkPad 760C"				},  
	{"0x95_0x46_0x0033",	"IBM ThinkPad 760E/ED"			},  
	{"0x95_0x46_0x0034",	"IBM ThinkPad 760E/ED"			},  
	{"0x95_0x46_0x3948",	"IBM Thinkpad 765"				},  
	{"0x95_0x47_0x0030",	"IBM ThinkPad 760L"				},  
	{"0x95_0x47_0x0033",	"IBM ThinkPad 760EL/ELD"		},  
	{"0x95_0x47_0x0033",	"IBM ThinkPad 760LD"			},  
	{"0x95_0x47_0x0034",	"IBM ThinkPad 760EL/ELD"		},  
	{"0x95_0x47_0x0036",	"IBM ThinkPad 760EL/ELD"		},  
	{"0x95_0x47_0x3646",	"IBM ThinkPad 760EL/ELD"		},  
	{"0x95_0x47_0x394A",	"IBM Thinkpad 765"				},  
    {"0x95_0x47_0x394C",    "IBM Thinkpad 765"				},  
	{"0x95_0x48_0x0000",	"IBM Thinkpad 770"				},  
	{"0x95_0x48_0x3330",	"IBM Thinkpad 770"				},  
	{"0x95_0x48_0x3331",	"IBM Thinkpad 770"				},  
	{"0x95_0x48_0x3332",	"IBM Thinkpad 770"				},  
	{"0x95_0x49_0x0000",	"IBM Thinkpad 770"				},  
	{"0x95_0x49_0x3141",	"IBM Thinkpad 770"				},     
	
	{"0xC0_0xD1_0xF022",	"Hewlett-Packard NetServer LH"	},		/* HP */
	{"0xC0_0xF1_0xF022",	"Hewlett-Packard NetServer LC"	},   
	{"0xC1_0x21_0xF022",	"Hewlett-Packard NetServer LH Plus"	},   			               
	{"0xC1_0x41_0xF022",	"Hewlett-Packard NetServer LH Pro"	},   		        
	                    
	{"0xF8_0x01_0xFDFF",	"IBM PS/2 Model 80"		},			/* from here on, all IBM */       
	{"0xF8_0x04_0xDFFF",	"IBM PS/2 Model 70"		},      
	{"0xF8_0x04_0xF3FF",	"IBM PS/2 Model 70"		},      	
	{"0xF8_0x06_0xFFFC",	"IBM PS/55 5571"			},
	{"0xF8_0x06_0xFFFD",	"IBM PS/55 5571"			},
	{"0xF8_0x07_0xFFEE",	"IBM PS/55 5551"			},      
	{"0xF8_0x07_0xFFFA",	"IBM PS/55 5551"			},      	
	{"0xF8_0x09_0xDFFF",	"IBM PS/2 Model 70"		},      
	{"0xF8_0x09_0xF3FF",	"IBM PS/2 Model 70"		},      	
    {"0xF8_0x0A_0xFFEE",    "IBM PS/55 5551"			},
    {"0xF8_0x0B_0x0000",    "IBM PS/2 Model 70"		},    
	{"0xF8_0x0C_0xFBFF",	"IBM PS/2 Model 55SX"},
	{"0xF8_0x0D_0xDFFF",	"IBM PS/2 Model 70"		},      
	{"0xF8_0x0D_0xF9FF",	"IBM PS/2 Model 70"		},      	
	{"0xF8_0x0E_0xFFFF",	"IBM PS/1 486SX"		},
	{"0xF8_0x0F_0xFFFF",	"IBM PS/1 486DX"		},
	{"0xF8_0x10_0xF1FF",	"IBM PS/55 5551"		},
	{"0xF8_0x11_0xFF6F",	"IBM PS/2 Model 90 XP"		},
	{"0xF8_0x12_0xFF9F",	"IBM PS/2 Model 95 XP"		},                  
	{"0xF8_0x13_0xFF6F",	"IBM PS/2 Model 90 XP"		},            
	{"0xF8_0x14_0xFF9F",	"IBM PS/2 Model 90 XP"		},                
	{"0xF8_0x15_0xFF6F",	"IBM PS/2 Model 90 XP"		},                
	{"0xF8_0x16_0xFF9F",	"IBM PS/2 Model 90 XP"		},                
	{"0xF8_0x17_0xFF6F",	"IBM PS/2 Model 90 XP"		},                
	{"0xF8_0x19_0xFFFF",	"IBM PS/2 Model 35/40"           },                     
	{"0xF8_0x19_0xFFFF",    "IBM PS/2 Model 35/40"           },                      
	{"0xF8_0x1A_0xFF9F",	"IBM PS/2 Model 95 XP"		},                        
	{"0xF8_0x1B_0xDFFF",	"IBM PS/2 Model 70"		},                                
	{"0xF8_0x1B_0xF3FF",	"IBM PS/2 Model 70"		},                                
	{"0xF8_0x1B_0xF9FF",	"IBM PS/2 Model 70"		},            
	{"0xF8_0x1C_0xE3FF",	"IBM PS/2 Model 65SX"		},                              
	{"0xF8_0x1E_0xF5FF",	"IBM PS/2 Model 55LS"		},                                
	{"0xF8_0x1F_0x0000",	"IBM PS/ValuePoint"				},                                 
	{"0xF8_0x20_0xFBFF",	"IBM PS/2 Model 55SX"				},
	{"0xF8_0x21_0xF3FF",	"IBM PS/2 Model 70"				},                         
	{"0xF8_0x22_0xFDFF",	"IBM PS/2 Model 80"				},                          
	{"0xF8_0x23_0xFFFF",	"IBM PS/2 Model L40 SX"		},                            
	{"0xF8_0x24_0x0000",	"IBM PS/2 E Model 9533"		},                                
	{"0xF8_0x25_0xE2FE",	"IBM PS/2 Model 57"				},                                
	{"0xF8_0x25_0xE6FE",	"IBM PS/2 Model 56"				},                     
	{"0xF8_0x26_0xE2FE",	"IBM PS/2 Model 57"				},                                
	{"0xF8_0x26_0xE6FE",	"IBM PS/2 Model 56"				},                               
	{"0xF8_0x28_0xFF9F",	"IBM PS/2 Model 95 XP"			},                                
	{"0xF8_0x29_0xFF6F",	"IBM PS/2 Model 90 XP"			},                   
	{"0xF8_0x2A_0xFF9F",	"IBM PS/2 Model 95 XP"			},                               
	{"0xF8_0x2B_0xFF6F",	"IBM PS/2 Model 90 XP"			},                                
	{"0xF8_0x2C_0xFF9F",	"IBM PS/2 Model 95 XP"			},                           
	{"0xF8_0x2D_0xFF6F",	"IBM PS/2 Model 90 XP"			},                                
	{"0xF8_0x2E_0xFF9F",	"IBM PS/2 Model 95 XP"			},                                
	{"0xF8_0x2F_0xFF6F",	"IBM PS/2 Model 90 XP"			},                                
	{"0xF8_0x30_0xFFFF",	"IBM PS/1 386SX"				},                                 
	{"0xF8_0x30_0xFFFF",	"IBM PS/1 386SX"				},                                 
	{"0xF8_0x33_0xFFFF",	"IBM PS/2 Model 30 386SX"		},                               
	{"0xF8_0x34_0xFFFF",	"IBM PS/2 Model 25 386SX"		},                               
	{"0xF8_0x36_0xFF9F",	"IBM PS/2 Model 95 XP"			},                                
	{"0xF8_0x37_0xFF6F",	"IBM PS/2 Model 90 XP"			},                                
	{"0xF8_0x38_0xE0FE",	"IBM PS/2 Model 57"				},                                
	{"0xF8_0x38_0xE1FE",	"IBM PS/2 Model 56"				},                              
	{"0xF8_0x39_0xFF6F",	"IBM PS/2 Model 90 E"			},                               
	{"0xF8_0x3A_0xFF6F",	"IBM PS/2 Model 90 E"			},                               
	{"0xF8_0x3A_0xFF9F",	"IBM PS/2 Server 95"			},                              
	{"0xF8_0x3B_0xFF6F",	"IBM PS/2 Model 90 E"			},                              
	{"0xF8_0x3B_0xFF9F",	"IBM PS/2 Server 95"			},                            
	{"0xF8_0x3F_0xFF6F",	"IBM PS/2 Model 90 XP"			},                
	{"0xF8_0x40_0xFF9F",	"IBM PS/2 Model 95 XP"			},                                
	{"0xF8_0x41_0xDEFE",	"IBM PS/2 Model 77"				},                             
	{"0xF8_0x41_0xDFFE",	"IBM PS/2 Model 76"				},                                
	{"0xF8_0x42_0xFF9F",	"IBM PS/2 Model 95 XP"			},                                
	{"0xF8_0x43_0xFF6F",	"IBM PS/2 Model 90 XP"			},                                
	{"0xF8_0x44_0xE4FE",	"IBM PC Server 500"				},                             
	{"0xF8_0x44_0xE4FE",	"IBM PS/2 Server 95"			},                                
	{"0xF8_0x45_0xFF6F",	"IBM PS/2 Model 90 XP"			},                                
	{"0xF8_0x46_0xFF9F",	"IBM PS/2 Model 95 XP"			},                                
	{"0xF8_0x47_0xE4FE",	"IBM PC Server 500"				},                              
	{"0xF8_0x47_0xE4FE",	"IBM PS/2 Server 95"			},                             
	{"0xF8_0x47_0xFF9F",	"IBM PS/2 Model 95 XP"			},                       
	{"0xF8_0x48_0xFFDC",	"IBM PS/2 Model 85 486"			},                            
	{"0xF8_0x49_0x0000",	"IBM PS/ValuePoint 325T"	   },     
	{"0xF8_0x4A_0x0000",	"IBM PS/ValuePoint 425 SX"	},  
	{"0xF8_0x4B_0x0000",	"IBM PS/ValuePoint 433 DX"	},
	{"0xF8_0x56_0xF1EF",	"IBM PS/2 Model CL57 SX"			},                 
	{"0xF8_0x57_0xFF6F",	"IBM PS/2 Model 90 XP"			},                 
	{"0xF8_0x58_0xFF9F",	"IBM PS/2 Model 95 XP"			},                                
	{"0xF8_0x59_0xFF6F",	"IBM PS/2 Model 90 XP"			},                                
	{"0xF8_0x5A_0xFF9F",	"IBM PS/2 Model 95 XP"			},                                
	{"0xF8_0x5B_0xFF6F",	"IBM PS/2 Model 90 XP"			},                               
    {"0xF8_0x5C_0xFF9F",    "IBM PS/2 Model 95 XP"			},                               
    {"0xF8_0x5D_0xF1FE",    "IBM PS/2 Model N51SLC"			},           
	{"0xF8_0x5E_0xF1EA",	"IBM PS/2 Thinkpad 700"			},
	{"0xF8_0x5E_0xF1EB",	"IBM PS/2 Thinkpad 700C"		},   
	{"0xF8_0x5E_0xF1EC",	"IBM PS/2 Thinkpad 700C"		},    
	{"0xF8_0x5E_0xF1EE",	"IBM PS/2 Thinkpad 700"			},   
	{"0xF8_0x5F_0x0000",	"IBM ThinkPad 710T"				},     
	{"0xF8_0x60_0xF1E8",	"IBM PS/2 Thinkpad 720"			},    
	{"0xF8_0x60_0xF1E9",	"IBM PS/2 Thinkpad 720C"		}, 
	{"0xF8_0x61_0xFFFF",	"IBM PS/2 Thinkpad 750"			},    
	{"0xF8_0x62_0xFFFF",	"IBM PS/2 Thinkpad 750"			},    
	{"0xF8_0x63_0xFFFF",	"IBM PS/2 Thinkpad 360"			},
	{"0xF8_0x64_0xFFFF",	"IBM PS/2 Thinkpad 755"			},
	{"0xF8_0x65_0xFFFF",	"IBM ThinkPad 340"				},
	{"0xF8_0x66_0xFFFF",	"IBM ThinkPad 370C"				},
    {"0xF8_0x67_0xFFFF",    "IBM ThinkPad 345"			},           
	{"0xF8_0x80_0xFFF9",	"IBM PS/2 Model 80"				},                                    
	{"0xF8_0x81_0xFFF6",	"IBM PS/55 5502"				},
	{"0xF8_0x81_0xFFF6",	"IBM PS/55 5502"				},
	{"0xF8_0x82_0xFFF2",	"IBM PS/55 5510/5541"			},   
	{"0xF8_0x83_0xFF4F",	"IBM PS/55 5530"				},                           
	{"0xF8_0x84_0xE6FF",	"IBM PS/55 5535"				},
	{"0xF8_0x85_0xDCFF",	"IBM PS/55 5545"				},   
	{"0xF8_0x87_0x0000",	"IBM PS/55 Note N23"			},                    
	{"0xF8_0x88_0xF6FF",	"IBM PS/55 5530"				},                           
	{"0xF8_0x8C_0xFF2F",	"IBM PS/55 5530"				},                           
	{"0xF8_0x8D_0xF1FF",	"IBM PS/55 5551"				},                  
	{"0xF8_0x8E_0xFDFE",	"IBM PS/55 5551/5502"			},
	{"0xF8_0x8F_0xF0FC",	"IBM PS/55 5530"				},
	{"0xF8_0x8F_0xF0FD",	"IBM PS/55 5530"				},
	{"0xF8_0x90_0xF9FE",	"IBM PS/55 5561"				},
    {"0xF8_0x91_0xFDFE",    "IBM PS/55 5502"				},
    {"0xF8_0x92_0xF9FE",    "IBM PS/55 5561"				},
	{"0xF8_0x93_0xF9FE",	"IBM PS/55 5561"				},
	{"0xF8_0x95_0xF5FE",	"IBM PS/55 5530"				},                           
	{"0xF8_0x96_0xFFFF",	"IBM 5510-S"					},
	{"0xF8_0x97_0x0000",	"IBM PS/55 Note N23SX"			},
	{"0xF8_0x99_0xF1FE",	"IBM PS/2 Model N51SX"			},                           
	{"0xF8_0x9A_0xF0FE",	"IBM PS/55 5530"				},               
	{"0xF8_0x9B_0xFF85",	"IBM PS/55 5502"				},
	{"0xF8_0x9B_0xFF86",	"IBM PS/55 5551"				},
	{"0xF8_0x9B_0xFF87",	"IBM PS/55 5530"				},
	{"0xF8_0x9C_0xFF85",	"IBM PS/55 5502"				},
	{"0xF8_0x9C_0xFF86",	"IBM PS/55 5551"				},
	{"0xF8_0x9C_0xFF87",	"IBM PS/55 5530"				},
	{"0xF8_0x9D_0xFF85",	"IBM PS/55 5502"				},
	{"0xF8_0x9D_0xFF86",	"IBM PS/55 5551"				},
	{"0xF8_0x9D_0xFF87",	"IBM PS/55 5530"				},
	{"0xF8_0x9F_0xF9FE",	"IBM PS/55 5561"				},
	{"0xF8_0xA0_0x0000",	"IBM ThinkPad 550BJ"				},
	{"0xF8_0xA0_0xFFFA",	"IBM PS/55 5551"				},
	{"0xF8_0xA1_0x0000",	"IBM PS/55 Note M23/C23"		},
	{"0xF8_0xA1_0x0000",	"IBM ThinkPad 320"				},
	{"0xF8_0xA2_0x0000",	"IBM PS/55 T22SX"				},
	{"0xF8_0xA3_0xF9FE",	"IBM PS/55 5561 TYPE A"			},
	{"0xF8_0xA4_0xFF9F",	"IBM PS/55 5580 TYPE A"			},
	{"0xF8_0xA5_0x0000",	"IBM ThinkPad 220"				},
	{"0xF8_0xA6_0xF9FE",	"IBM PS/55 5561"				},
	{"0xF8_0xA7_0xFEDC",	"IBM PS/55 5502"				},
	{"0xF8_0xA7_0xFEDE",	"IBM PS/55 5551"				},
	{"0xF8_0xA7_0xFEFA",	"IBM 9051"						},
	{"0xF8_0xA8_0x0000",	"IBM PS/V 2405/2410"			},
	{"0xF8_0xA9_0xFFFF",	"IBM PS/55 E 5538"				},
	{"0xF8_0xAA_0x0000",	"IBM PS/V 2408"					},
	{"0xF8_0xAB_0xFFFF",	"IBM ThinkPad 330"				},
	{"0xF8_0xAC_0xFFFF",	"IBM ThinkPad 555BJ"			},
	{"0xF8_0xAD_0xFEE2",	"IBM PS/55 5502"				},
	{"0xF8_0xAD_0xFEE3",	"IBM 9051-012"					},
	{"0xF8_0xAD_0xFEE8",	"IBM PS/55 5530"				},
	{"0xF8_0xAD_0xFEE9",	"IBM PS/55 5551"				},
	{"0xF8_0xAE_0xFFFF",	"IBM ThinkPad 230Cs"			},
	{"0xF8_0xAF_0x0000",	"IBM Personal Computer 720"		},
	{"0xF8_0xB0_0xEE79",	"IBM PS/2 Model 77 I/S"			},
	{"0xF8_0xB0_0xEE7A",	"IBM PS/2 Model 77 I/S"			},
	{"0xF8_0xB0_0xEE7B",	"IBM PS/2 Model 76 I/S"			},
	{"0xF8_0xB0_0xEE7C",	"IBM PS/2 Model 76 I/S"			},
	{"0xF8_0xB3_0xFFFF",	"IBM ThinkPad 350"				},
	{"0xF8_0xB4_0xFEDF",	"IBM PS/2 Server 85"			},
	{"0xF8_0xB9_0xE3FE",	"IBM PS/2 Server 85"			},
	{"0xF8_0xE2_0xE2FE",	"IBM PS/2 Model 60/65/80 Upgrade"	},
	{"0xF8_0xE3_0xE3FF",	"IBM PS/2 Model 70 Upgrade"	},
	{"0xF8_0xF7_0xE0FE",	"IBM PS/2 Model 50/50Z Upgrade"	},
	{"0xF8_0xF7_0xE1FE",	"IBM PS/2 Model 55 Upgrade"	},
	{"0xF8_0xFD_0xFEE7",	"IBM PC Server 720" 			}  };

}
