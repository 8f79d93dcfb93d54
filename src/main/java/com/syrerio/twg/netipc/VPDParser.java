package com.syrerio.twg.netipc;

import com.syrerio.twg.log.TWGRas;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

/**
 *  Parses the ibm,vpd file in the device-tree for any VPD data.
 */
public class VPDParser {

	private static Object vpdSemaphore = new Object();
	private static byte[] vpdByteArray = null;
	private Vector vpdVector = new Vector(10);
	private final int INTLENGTH=4;

	/**
	 * Run without arguments to print the key value data for each block.  Pass a block name and a key
	 * to print the full line of data for that key.
	 */
	public static void main(String[] arg) {
		VPDParser myvpdparser = new VPDParser();

		if (arg.length == 2) {
			Vector systemmu = myvpdparser.getValue(arg[0], arg[1]);
			if (systemmu != null) {
				System.out.println("Found: " + systemmu.toString());
			}
			else {
				System.out.println(arg[1] + " from block " + arg[0] + " not found.");
			}	
		} else {

			Iterator blocknames = myvpdparser.getNames();
			while (blocknames.hasNext()) {
				String blckname = (String) blocknames.next();
				Iterator keyiterate = myvpdparser.getKeys(blckname);
				System.out.println();
				System.out.println(blckname);       	
				while (keyiterate != null && keyiterate.hasNext()) {
					Vector testvec = myvpdparser.getValue(blckname, (String) keyiterate.next());
					if (testvec != null) {
						System.out.println(testvec.toString());
					}
				}
			}
		}

		return;
	}

	//Constructor
	public VPDParser() {

		if (!load()) {
			if(TWGRas.isTraceNETIPC == true)TWGRas.debug(TWGRas.NETIPC, "Could not load the VPD");
			return;
		}
		else {
			if(TWGRas.isTraceNETIPC == true)TWGRas.debug(TWGRas.NETIPC, "ibm,vpd loaded.");
		}

		int offset = 0;
		int length = 0;
		// Each block is a 4-byte big-endian length followed by that many bytes; a trailing
		// fragment shorter than 4 bytes throws out of the constructor.
		while (offset < vpdByteArray.length) {

			// Example: bytes 00 00 01 0A give 266, so the next block starts 270 bytes further on.
			length = decode_4byte_be_int(vpdByteArray, offset);
			// each block is handed over together with its leading length field
			vpdVector.add(new VPDTaggedData(vpdByteArray, offset, length + INTLENGTH));
			offset += INTLENGTH; //increase offset by length of an integer to get past the int.
			offset += length;
		}

	}

	/**
	 * Loads the VPD into memory into a byte array
	 * @return  Returns true if the ibm,vpd was successfully loaded into memory, and returns false otherwise.
	 */
	private boolean load() {
		String VPD_FILE_NAME = File.separator +"proc"+File.separator+"device-tree"+File.separator+"ibm,vpd";
		boolean worked = false;

		File vpd = new File( VPD_FILE_NAME );
		if( (vpd == null) || !vpd.exists()) {
			TWGRas.debug(TWGRas.NETIPC, "VPDParser.readVPD:  No ibm,vpd file exists.");  
		}
		else {
			long vpdFileLength = vpd.length(); /* size of output file */         
			synchronized( vpdSemaphore ) {
				// Shared static buffer; the lock covers loading it, but the constructor reads it
				// afterwards without the lock.
				vpdByteArray = new byte[(int) vpdFileLength];  /* output byte array          */
				try {
					FileInputStream fis = new FileInputStream(VPD_FILE_NAME);
					for(int i=0; i<vpdFileLength; i++)
						vpdByteArray[i] = (byte)fis.read();
					fis.close();
					worked = true;
				}
				catch( IOException ioe ) {
					TWGRas.error(TWGRas.NETIPC, "VPDParser.readVPD:  IOException when reading ibm,vpd file.  No VPD information provided.");  
					vpdByteArray = null;
				}
			}
		}
		return worked;
	}

	/**
	 *  Method needed to convert a 4 byte series representing a big-endian integer to an int.
	 *   @param buffer 	Byte array containing all the VPD info
	 *  @param off 	Offset required to start the array.
	 *  @return     Returns the integer resulting from the computation.
	 */
	public int decode_4byte_be_int(byte[] buffer, int off) {
		// Masking with 0xFF stops sign extension of negative bytes before shifting.
		return ((0xFF & buffer[off]) << 24) | ((0xFF & buffer[off + 1]) << 16) |
		((0xFF & buffer[off + 2]) << 8) | (0xFF & buffer[off + 3]);

	}

	/**
	 *  Method needed to convert a 2 byte series representing a little endian integer to an int.
	 *   @param buffer 	Byte array containing all the VPD info
	 *  @param off 	Offset required to start the array.
	 *  @return     Returns the integer resulting from the computation.
	 */
	public int decode_2byte_le_int(byte[] buffer, int off) {
		// Example: bytes 0A 01 give 0x010A, 266.
		return (0xFF & buffer[off]) | ((0xFF & buffer[off + 1]) << 8);

	}

	/**
	 * Method used to get the key/value data for the VPD.
	 * @param blockname The name of the block you wish to retreive the key/value data for.
	 * @param key The key to get the value of.
	 * @return The key triplet of the first block with that name, or null.
	 */
	public Vector getValue(String blockname, String key) {

		Iterator vpditerate = vpdVector.iterator();
		while (vpditerate.hasNext()) {
			VPDTaggedData tagdata = (VPDTaggedData) vpditerate.next();
			String bname = tagdata.getBlockName();
			// Only the first block with a matching name is searched, even if its key is missing
			// and a later block has it.
			if (bname != null && bname.equals(blockname)) {
				return tagdata.getKeyVector(key);
			}
		}
		return null;
	}

	/**
	 * Method used to get the value of a VPD key as a string.
	 * @param blockname The name of the block you wish to retreive the key/value data for.
	 * @param key The key to get the value of.
	 * @return The value of the key, or null if it was not found.
	 */
	public String getValueString(String blockname, String key) {
		Iterator vpditerate = vpdVector.iterator();
		while (vpditerate.hasNext()) {
			VPDTaggedData tagdata = (VPDTaggedData) vpditerate.next();
			String bname = tagdata.getBlockName();
			if (bname != null && bname.equals(blockname)) {
				Vector value = tagdata.getKeyVector(key);
				if (value != null)
					return (String) value.elementAt(2);
			}
		}
		return null;
	}

	/**
	 *
	 * @return An interator of type Iterator that contains the VPD BlockNames.
	 */
	public Iterator  getNames() {

		Vector namevec = new Vector(10);

		Iterator vpditerate = vpdVector.iterator();
		while (vpditerate.hasNext()) {

			VPDTaggedData tagdata = (VPDTaggedData) vpditerate.next();
			namevec.add(tagdata.getBlockName());

		}
		return namevec.iterator();
	}

	/**
	 * Returns an iterator object containing the keys    of that block
	 * @param name   Block name of the returned keys.
	 * @return the Iterator dataset containing the keys.
	 */
	public Iterator getKeys(String name) {

		Vector namevec = new Vector(10);
		Iterator vpditerate = vpdVector.iterator();
		while (vpditerate.hasNext()) {

			VPDTaggedData tagdata = (VPDTaggedData) vpditerate.next();
			if(tagdata.getBlockName() != null && tagdata.getBlockName().equals(name)) {
				return tagdata.getKeys();
			}

		}
		// Callers iterating the result must check for null when no block has this name.
		return null;

	}

	/**
	 * Dumps the blocknames on they system.
	 */
	public void showNames() {

		Iterator vpditerate = vpdVector.iterator();
		while (vpditerate.hasNext()) {

			VPDTaggedData tagdata = (VPDTaggedData) vpditerate.next();
			System.out.println("VPD Block Name is : " + tagdata.getBlockName());

		}
		return;
	}

	/**
	 * Inner class used to hold VPD information.
	 */
	class VPDTaggedData {
		private byte[] vpdblockbytes = null;
		Hashtable vpdhash = new Hashtable(10);
		Vector vpd90vector = new Vector(10);

		public VPDTaggedData(byte[] block, int offset, int length) {
			vpdblockbytes = new byte[length];
			System.arraycopy(block, offset, vpdblockbytes, 0, length);
			// Block offsets start after the block's own 4-byte length field, which is kept in the
			// copy.
			int blockoffset = INTLENGTH;  /* advance past length */

			boolean bogus = false;
			// Tags are read in sequence; an unknown tag or an overrun stops parsing, keeping what
			// was already stored.
			while (blockoffset < vpdblockbytes.length && !bogus) {
				switch (vpdblockbytes[blockoffset]) {
				case (byte) 0x82:
					try {
						blockoffset += digestlargeresource82(vpdblockbytes, blockoffset);
					} catch (ArrayIndexOutOfBoundsException aiob) {
						TWGRas.debug(TWGRas.NETIPC, "There is at least some bogus information in the VPD data.  (digestlargeresource82)" + aiob);
						bogus = true;
					}
					break;
				case (byte) 0x90:
					try {
						blockoffset += digestlargeresource90(vpdblockbytes, blockoffset);
					} catch (ArrayIndexOutOfBoundsException aiob) {
						TWGRas.debug(TWGRas.NETIPC, "There is at least some bogus information in the VPD data.  (digestlargeresource90)" + aiob);
						bogus = true;
					}
					break;
				case (byte) 0x79:
					//This is the ending tag, so just skip past it and go on with any following data.
					blockoffset += 3;
					break;
				default:
					TWGRas.debug(TWGRas.NETIPC, "There is at least some bogus information in the VPD data.");
					// If we don't recognize the tag, we'll just have to bail out.
					bogus = true;
					break;
				}
			}

		}

		/**
		 *
		 * @return The block name of the vpd.
		 */
		public String getBlockName() {

			byte[] namebytes = (byte[]) vpdhash.get("82");
			String namestring = null;
			// Block name is the 0x82 data after its tag byte and 2-byte little-endian length; no
			// 0x82 tag yields null, which callers skip when matching names.
			if (namebytes != null) {
				int length = decode_2byte_le_int(namebytes, 1);
				try {
					namestring = new String(namebytes, 3, length, "US-ASCII");
				} catch (java.io.UnsupportedEncodingException uee) {
					TWGRas.error(TWGRas.NETIPC, "VPDParser.getBlockName:  This platform does not support the US-ASCII encoding");
				}
			}
			return namestring;
		}

		/**
		 * Gets the vector associated with the key.
		 * @param key   The key to search for
		 * @return The vector of the key if it exists or null otherwise.
		 */
		public Vector getKeyVector(String key) {

			Vector toreturn = null;
			String firstelement = null;
			Iterator vpd90iterate = vpd90vector.iterator();
			while (vpd90iterate.hasNext()) {

				Vector tempvec = (Vector) vpd90iterate.next();
				firstelement = (String) tempvec.elementAt(0);
				if (firstelement.equals(key)) {
					toreturn = tempvec;
					break;
				}
			}
			return toreturn;
		}

		/**
		 * Gets all the vectors associated with a specific key.
		 * @param key   The key to search for.
		 * @return  An iterator over the vectors of that key.
		 */
		public Iterator getKeyVectors(String key) {

			Vector keyvects = new Vector(5);
			String firstelement = null;
			Iterator vpd90iterate = vpd90vector.iterator();
			while (vpd90iterate.hasNext()) {

				Vector tempvec1 = (Vector) vpd90iterate.next();
				firstelement = (String) tempvec1.elementAt(0);
				if (firstelement.equals(key)) {

					keyvects.addElement(tempvec1);
				}
			}
			return keyvects.iterator();
		}

		public Iterator getKeys() {

			Vector keyvects = new Vector(5);
			String firstelement = null;
			Iterator vpd90iterate = vpd90vector.iterator();
			while (vpd90iterate.hasNext()) {

				Vector tempvec1 = (Vector) vpd90iterate.next();
				firstelement = (String) tempvec1.elementAt(0);
				keyvects.addElement(firstelement);

			}
			return keyvects.iterator();
		}

		/**
		 * Method mainly for testing the inner class. Dump the vector contents.
		 */
		public void showVectors() {

			Iterator vpd90iterate = vpd90vector.iterator();
			while (vpd90iterate.hasNext()) {
				Vector tempvec = (Vector) vpd90iterate.next();
				System.out.println(tempvec.toString());

			}
			return;
		}

		/**
		 * Digests the large resource data (0x82) that includes the name of the VPD block.
		 * @param block  byte array containing all the VPD
		 * @offset The offset in block of the data to start the parse
		 * @return  The number of bytes consumed from the block.
		 */
		private int digestlargeresource82(byte[] block, int offset) {

			int length = decode_2byte_le_int(block, offset+1);
			// Copies tag, 2-byte length and data; a later 0x82 tag replaces the earlier one under
			// the same key.
			byte[] resource82 = new byte[length + 3];
			System.arraycopy(block, offset, resource82, 0, length + 3);
			vpdhash.put("82", resource82);
			return(length+3);
		}


		/**
		 * Digests the large resource data (0x90) that includes the key value pairs of the VPD.
		 * @param block  byte array containing all the VPD
		 * @offset The offset in block of the data to start the parse
		 * @return  The number of bytes consumed from the block.
		 */
		private int digestlargeresource90(byte[] block, int offset) {

			int smlen = 0;
			boolean bogus = false;
			byte[] resource90 = null;
			Vector keytriplet = null;
			String keystring = null;
			String keyvalue = null;
			int length = decode_2byte_le_int(block, offset+1);
			// The copy takes two bytes beyond the declared length, while the return below consumes
			// only length plus 3.
			resource90 = new byte[length+5];
			System.arraycopy(block, offset, resource90, 0, length + 5);

			vpdhash.put("90", resource90);

			int blockoffset = 0;
			// The bound is the outer block, not resource90, so a missing 0x79 end tag ends the
			// loop only by an index exception caught in the constructor.
			while ((blockoffset < block.length) && !bogus) {
				keytriplet = new Vector(3);

				// Each keyword entry is read 3 bytes past blockoffset: two ASCII key characters,
				// one length byte, then the value.
				if (resource90[(blockoffset+3)] == (byte) 0x79) {
					//This is the ending tag on the block so we are finished with this block.
					break;
				} else {
					// Example: a length byte 0x05 makes the value the next 5 bytes and advances
					// blockoffset by 8.
					smlen = 0xFF & resource90[(blockoffset+5)];
				}

				try {
					keystring = new String(resource90, blockoffset+3, 2, "US-ASCII");
					keyvalue = new String(resource90, blockoffset+6, smlen, "US-ASCII");
					keytriplet.add(keystring);
					keytriplet.add(new Integer(smlen));
					keytriplet.add(keyvalue);
					vpd90vector.add(keytriplet);
				} catch (java.io.UnsupportedEncodingException uee) {}
				blockoffset += (smlen + 3);
			}
			return(length+3);
		}

	}

}
