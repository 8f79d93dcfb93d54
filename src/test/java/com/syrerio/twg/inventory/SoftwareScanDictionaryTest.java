/*
 * Writes a dictionary BagFile by hand: a root record at tag 0 and two product records whose tags
 * InsertRecord assigns. After closing the file, it builds TWGInvSwScanDictionary over the file and
 * a scan command. It then checks both the loaded records and the input parameters the dictionary
 * added to the command: a count first, then one product description each.
 */
package com.syrerio.twg.inventory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

import com.syrerio.twg.libs.BagFile;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;

/**
 * Software inventory of a native agent: the software dictionary file is loaded into the scan
 * command that tells the agent which products to look for, one product description a parameter.
 */
public class SoftwareScanDictionaryTest {

	/**
	 * The signature the BagFile is created with; the dictionary reads the same file, so it must
	 * match.
	 */
	private static final int PROD_DICT_SIG = 1340941193;

	private static byte[] root(String name) {
		// The name's UTF-8 bytes follow a 12-byte header; the 12 written at offsets 0 and 2 equals
		// that header length.
		byte[] b = new byte[12 + IntelByteBuffer.GetUTF8Length(name)];
		IntelByteBuffer.WriteUCHAR(b, 12, 0);
		IntelByteBuffer.WriteUSHORT(b, 12, 2);
		IntelByteBuffer.WriteULONG(b, 7, 4);
		IntelByteBuffer.WriteULONG(b, 3, 8);
		IntelByteBuffer.WriteUTF8(b, name, 12);
		return b;
	}

	/** a product record: 22-byte header, the description (here 4 bytes), then vendor and name */
	private static byte[] product(String vendor, String name, byte[] desc) {
		// Product layout: byte 0 is the header length 22, byte 1 is 2, the ushort at 2 is 0x11,
		// ushort 4 is the description length, ushorts 6 and 8 are the vendor and name offsets. The
		// description sits at 22, so the vendor starts at 26 here.
		int header = 22;
		int off = header + desc.length;
		byte[] b = new byte[off + IntelByteBuffer.GetUTF8Length(vendor) + IntelByteBuffer.GetUTF8Length(name)];
		IntelByteBuffer.WriteUCHAR(b, header, 0);
		IntelByteBuffer.WriteUCHAR(b, 2, 1);
		IntelByteBuffer.WriteUSHORT(b, 0x11, 2);
		IntelByteBuffer.WriteUSHORT(b, desc.length, 4);
		System.arraycopy(desc, 0, b, header, desc.length);
		IntelByteBuffer.WriteUSHORT(b, off, 6);
		off = IntelByteBuffer.WriteUTF8(b, vendor, off);
		IntelByteBuffer.WriteUSHORT(b, off, 8);
		IntelByteBuffer.WriteUTF8(b, name, off);
		return b;
	}

	@Test
	public void dictionaryProductsBecomeTheScanCommandsParameters() throws Exception {
		File f = new File(Files.createTempDirectory("sid").toFile(), "default.sid");
		BagFile sid = new BagFile(f.getPath(), 0, PROD_DICT_SIG);
		sid.InsertRecord(0, root("Default"), root("Default").length);
		byte[] p1 = product("Acme", "Editor", new byte[] { 'e', 'd', '.', 'x' });
		long t1 = sid.InsertRecord(p1, p1.length);
		byte[] p2 = product("Acme", "Viewer", new byte[] { 'v', 'w', '.', 'x' });
		long t2 = sid.InsertRecord(p2, p2.length);
		// Closes the file so the dictionary opens what was written.
		sid.ReleaseFileOpen();

		Command scan = new Command(0x300L);
		TWGInvSwScanDictionary dict = new TWGInvSwScanDictionary(f.getPath(), scan);

		// Three records: the root plus the two products.
		assertEquals(3, dict.records.Count());
		assertEquals("Viewer", ((TWGInvSwScanEntry) dict.records.FindObject(t2)).product_name);
		// Parameter 0 starts with the product count 2, and each product adds one more parameter,
		// for 3 in all.
		assertEquals(2, IntelByteBuffer.ReadLONG(scan.InputParm(0), 0));
		assertEquals(3, scan.NumInputParms());
		byte[] pd = scan.InputParm(2);
		// 14 bytes = a 10-byte header plus the 4 description bytes. Byte 0 is 10, bytes 1–3 are
		// copied from the record, the ulong at 4 is the record's tag t2, and the ushort at 8 is
		// the description length.
		assertEquals(14, pd.length);
		assertEquals(10, IntelByteBuffer.ReadUCHAR(pd, 0));
		assertEquals(2, IntelByteBuffer.ReadUCHAR(pd, 1));
		assertEquals(0x11, IntelByteBuffer.ReadUSHORT(pd, 2));
		assertEquals(t2, IntelByteBuffer.ReadULONG(pd, 4));
		assertEquals(4, IntelByteBuffer.ReadUSHORT(pd, 8));
		assertEquals("vw.x", new String(pd, 10, 4, "US-ASCII"));
		assertTrue(t1 != t2);
	}
}
