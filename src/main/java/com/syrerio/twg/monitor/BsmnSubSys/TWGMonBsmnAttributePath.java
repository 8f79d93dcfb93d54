package com.syrerio.twg.monitor.BsmnSubSys;

import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.MultiLocaleBundle;
import com.syrerio.twg.monitor.TWGMonAttributePath;
import com.syrerio.twg.monitor.TWGMonLocale;

import java.util.Locale;

/**
 * Class Description
 * <p>
 * Attribute path of the BSMN subsystem together with its locale, and its
 * Intel byte buffer packaging (NC_ATTR_PATH).
 */

public class TWGMonBsmnAttributePath {
	/**
	 * Only this version is ever written by writeIntelByteBuffer, whatever version was read.
	 */
	public static final byte NC_PATH_VERSION_1 = 1;    /* All internal parts present */
	
	private byte version;
	private String localeStr;
	TWGMonAttributePath sPath = null;
	
	/**
	 * Constructor.
	 * @param aPath:      	Provide the path, which was received in a byte buffer
	 * 			from the GUI. 
	 * @param pathLocale:   Locale at which the path was received
	 */
	public TWGMonBsmnAttributePath(TWGMonAttributePath aPath, String pathLocale)
	{
		version = NC_PATH_VERSION_1;
		sPath = aPath;
		localeStr = pathLocale;
	}
	
	/**
	 * Constructor.
	 * @param aPath:      Provide the path, typically from TWG client.
	 * @param pathLocale: Default locale of the TWG client.
	 */
	public TWGMonBsmnAttributePath(TWGMonAttributePath aPath, Locale pathLocale) {
		version = NC_PATH_VERSION_1;
		sPath = aPath;
		localeStr = TWGMonLocale.getStringFromLocale(pathLocale);
		
	}

	/**
	 * Constructor that uses the English locale for the path.
	 * @param aPath
	 */
	public TWGMonBsmnAttributePath(TWGMonAttributePath aPath) {
		version = NC_PATH_VERSION_1;
		sPath = aPath;
		localeStr = "en";
	
	}
	
	
	/**
	 * Constructor for private use by BSMN or NC.
	 * @param guiPath: True if the required path is in the GUI format.
	 * @param iBuf: Intel Byte Buffer that contains the IntelByteBuffer packaging of NC_ATTR_PATH now.
	 *
	*/
	
	public TWGMonBsmnAttributePath (boolean guiPath, IntelByteBuffer iBuf) {
			  		
		int aMembers;
		int offset = iBuf.GetOffset();
	
		// This first long is the total buffer size, overwritten before use.
		aMembers = iBuf.ReadLONG();
		version = iBuf.ReadCHAR();
		
		// A version below 1 leaves sPath and localeStr null, so the path getters then throw
		// NullPointerException.
		if (version >= NC_PATH_VERSION_1) {
			sPath = new TWGMonAttributePath();
		
			offset =iBuf.GetOffset();
			localeStr = iBuf.ReadCompUnicode();
			// The locale field takes its string length plus 6 bytes; repositioning by hand keeps
			// the reader at the member count.
			offset += 4 + 2; // 4 bytes for length field and two bytes for end-of-string
			
			iBuf.SetOffset(offset);  
			aMembers = iBuf.ReadLONG();
		
			offset = iBuf.GetOffset();
			// The member count is followed by one 4-byte offset per member; each offset points to
			// that member's string.
			int offsetsArray = offset; //This points to the offset array
			// The first element in the path is the root
			if (guiPath) {
				//this is to be sent to gui
				Locale neededLocale = TWGMonLocale.getLocaleFromString(localeStr);
				// The GUI receives the localized root name, so later root checks against
				// MY_ROOT_NAME succeed only for locales whose text matches it.
				MultiLocaleBundle nlsResources = MultiLocaleBundle.getSharedBundle("com.syrerio.twg.monitor.BsmnSubSys.MonBsmnSubSysNLS");
				sPath.addLevelToPath(nlsResources.getString(neededLocale, "Root1"));
			}
			else
				sPath.addLevelToPath(TWGMonBsmnConstants.MY_ROOT_NAME);

			// Root is added first, so a buffer with N members gives a path of N + 1 levels.
			for (int i=0;i< aMembers;i++) {
				offset = iBuf.ReadLONG(offsetsArray);
				offsetsArray += 4;
				String pathStr = iBuf.ReadCompUnicode(offset);
			
				sPath.addLevelToPath(pathStr);
			}
			
		}
			
	}
	
	public int getPathLevels() {
		return sPath.getPathLevels();
	}
	
	public String getPathAtLevel(int levelRequested) {
		return sPath.getPathAtLevel(levelRequested);
	}
	
	/**
	 * Get first path segment after the root, which would be the extension's definition name.
	 * @return String or null if there is no first path segment.
	 */	
	public String getExtensionRoot() {
		String root = null;
		if (getPathLevels() > 0)
		{
			// Level 0 must be the internal root name; a localized GUI root therefore yields null
			// here.
			root = getPathAtLevel(0);
			if (root.equals(TWGMonBsmnConstants.MY_ROOT_NAME))
			{
				if (getPathLevels() > 1)
				{
					root = getPathAtLevel(1);
					return root;
				}
				else 
					return null;
			}
			else 
				return null;
		}
		else
			return null;
	}

	/**
	 * Get the node name, that is, the last path segment when the path goes beyond the extension root
	 * @return String or null if there is no node name.
	 */
	public String getNodeName() {
		String name = null;
		//Make sure the first path segment is the root
		int levels = getPathLevels();
		if (levels > 0)
		{
			name = getPathAtLevel(0);
			if (name.equals(TWGMonBsmnConstants.MY_ROOT_NAME))
			{
				// More than two levels are needed, so root plus extension alone yields null rather
				// than the extension name.
				if (levels > 2)
				{
					name = getPathAtLevel(levels - 1);
					return name;
				}
				else 
					return null;
			}
			else 
				return null;
		}
		else
			return null;
	}
	
	
	/**
	 * Mirrors writeIntelByteBuffer: for root plus "a" and "b" the size is 15 + 4 + 2 × (4 + string
	 * length).
	 */
	public int getIntelByteBufferSize() {
		int offset = 0;
	
		offset += 4; //pathLen
		offset += 1; //version
		offset += 4 + 2; //length (prefix) of locale string + two bytes for terminator
		offset += 4; //number of path members
	
		// Following is for the entire path
		int pathLevels = getPathLevels();
		// An empty or root-only path reserves 4 bytes although only the member count is written.
		if (pathLevels == 0 || pathLevels == 1)
			offset += 4;
		else {
			// Level 0 is skipped because the root is never serialized; the reader restores it.
			for (int i = 1; i < pathLevels; i++){
				String pathStr = getPathAtLevel(i);
				int pathLen = IntelByteBuffer.GetCompUnicodeLength(pathStr);
				// Strings with zero encoded length add no offset slot here, yet the writer still
				// writes one for them.
				if (pathLen > 0) {
					offset += 4; // offset of path string
					offset += pathLen; 
				}
			}
		}
		return offset;
	}
	
	public IntelByteBuffer writeIntelByteBuffer (IntelByteBuffer iBuf) {
				
		int offset = 0;
		offset = iBuf.GetOffset();
		
		int bufSize = getIntelByteBufferSize();
		iBuf.WriteLONG(bufSize);
		
		iBuf.WriteCHAR(NC_PATH_VERSION_1);
		
		offset =iBuf.GetOffset();
		iBuf.WriteCompUnicode(localeStr);
		// Same 6-byte overhead as the reader uses; the writer repositions by hand after the locale
		// string.
		offset += 4 + 2; 
		
		iBuf.SetOffset(offset);
				
		int pathLevels = getPathLevels();
 
		if (pathLevels == 0 || pathLevels == 1) {
			iBuf.WriteLONG(0); //Nothing after Root
		}
		else {
			iBuf.WriteLONG(pathLevels - 1); //One for the root
			// The offsets table is filled with zeros first and patched once each string's position
			// is known.
			int offsetsArray = iBuf.GetOffset();
			for (int i4 = 1; i4 < pathLevels; i4++)
				iBuf.WriteLONG(0);  // Allocate space for offsets array
			
			offset = iBuf.GetOffset(); 
			for (int i4 = 1; i4 < pathLevels; i4++) {
				// Offsets are absolute buffer positions, which the reader passes straight to
				// ReadCompUnicode.
				iBuf.WriteLONG(offset, offsetsArray); // write the offset
				offsetsArray +=4; // next
				String pathStr = getPathAtLevel(i4);
				iBuf.WriteCompUnicode(pathStr, offset); //Write the string
				offset += IntelByteBuffer.GetCompUnicodeLength(pathStr);
			}
		}
		return iBuf;
	}  
	
	public IntelByteBuffer getIntelByteBuffer() {
		int iSize = getIntelByteBufferSize();
		IntelByteBuffer iBuf = new IntelByteBuffer( iSize ); 
		return writeIntelByteBuffer (iBuf);
	}

	/**
 	* gets the byte version of this path
 	* @return byte version of path
	*/
	public byte getVersion() {
		return version;
	}

	/**
	* gets the attribute path object
 	* @return TWGMonAttributePath object
	*/
	public TWGMonAttributePath getPath() {
		return sPath;
	}

	/**
	* gets the locale string for this path object
	* @return String locale string
	*/
	public String getLocaleString() {
		return localeStr;
	}
	
	/**
	 * 
	 * @return String
	 */
	public String toString () {
		String output = "";
		
		// Levels are counted with the root, so one level prints as root only and level 0 is never
		// printed.
		if (getPathLevels() == 0) {
			output = "[null]";
		}
		else if (getPathLevels() == 1) {
			output = "[Root]";   // Implies ROOT.
		} 
		else {
			for (int index = 1; index < getPathLevels(); index ++) {
				output = output.concat("[");
				output = output.concat(getPathAtLevel(index));
				output = output.concat("]");
			}
		}
		
		return output;
	}
	/**
	 * Returns the path as a dotted string.
	 * @return The dotted string or <code>null</code>.
	 */
	public String toDottedString()
	{
		String outStr = "", level;
		int levels = sPath.getPathLevels();
		if (levels > 0)
		{
			int iLevel = 0;
			outStr = sPath.getPathAtLevel(iLevel);
			// A leading internal root is dropped; a localized root stays in the dotted string.
			if (outStr.equals(TWGMonBsmnConstants.MY_ROOT_NAME))
			{
				iLevel++;
			}

			//Make sure we have a real path
			if (iLevel == levels)
			{
				// A path holding only the root gives null rather than an empty string.
				outStr = null;
			}
			else
			{
				outStr = "";
			}
						
			while (iLevel < levels)
			{
				level = this.sPath.getPathAtLevel(iLevel++);
				outStr = outStr + level;

				//Only if we're not the last level
				//append the dot if there is a following level
				if (iLevel < levels) outStr = outStr + ".";
			}
		}
		else outStr = null;
		
		return outStr;
	}
}
