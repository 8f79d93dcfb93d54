/*
 * Builds a resource collection of two processor instances in memory, serializes it to XML and
 * parses it back with the resource collection library. The single resource list is then passed to
 * XML2TicTable. The resource type "NAME:hexid:version" gives the table's group id and version, and
 * a property name "NAME:n" gives its attribute number n. The second test checks which type strings
 * yield no table.
 */
package com.syrerio.twg.inventory;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;

import org.junit.Test;

import com.ibm.eserver.rscclct.Property;
import com.ibm.eserver.rscclct.ResourceCollection;
import com.ibm.eserver.rscclct.ResourceCollectionContext;
import com.ibm.eserver.rscclct.ResourceCollectionParser;
import com.ibm.eserver.rscclct.ResourceCollectionSerializer;
import com.ibm.eserver.rscclct.ResourceInstance;
import com.ibm.eserver.rscclct.ResourceList;
import com.ibm.eserver.rscclct.ResourceCollectionException;
import com.syrerio.tic.TicTable;
import com.syrerio.tic.tic_data_type_value;

/**
 * Agentless (tiered) inventory: the resource collection XML that a tiered system's collector
 * writes is read with the resource collection library and turned into the table the inventory
 * handlers store, one row per resource, one attribute per numbered property, each value in the
 * type the XML gives it.
 */
public class TierXmlInventoryTest {

	/**
	 * Reads attribute number attrib of the given row; the long is cast to int for getAttrib.
	 */
	private static Object value(TicTable t, int row, long attrib) {
		return t.getRow(row).getAttrib((int) attrib).getValue();
	}

	@Test
	public void collectionXmlBecomesATableOfTypedRows() throws Exception {
		ResourceCollection sent = new ResourceCollection(new Date(1700000000000L), "linuxhost", "uid-1");
		sent.setResourceCollectionContext(new ResourceCollectionContext());
		// "10A" is read as hex, giving group id 0x10A (266), and the last part as the decimal
		// group version 200001040600.
		String type = "PROCESSOR:10A:200001040600";
		Date built = new Date(1600000000000L);
		// MODEL and STEPPING differ between the two instances, and the test compares them as sets,
		// so the order of the rows is not fixed by the asserts.
		for (int i = 0; i < 2; i++) {
			ResourceInstance cpu = new ResourceInstance("cpu" + i, "" + i, type);
			// The suffixes 1 to 6 become attribute numbers. Each value is read back through the
			// accessor matching its declared type: STRING by toString, UBYTE and ULONG by
			// intValue, USHORT by shortValue, DATETIME by dateValue and HEXBINARY by octetValue.
			cpu.setProperty(new Property("MODEL:1", "Xeon " + i, Property.STRING));
			cpu.setProperty(new Property("STEPPING:2", Byte.valueOf((byte) (4 + i)), Property.UBYTE));
			cpu.setProperty(new Property("SPEED:3", Short.valueOf((short) 2400), Property.USHORT));
			cpu.setProperty(new Property("CACHE:4", Long.valueOf(8192), Property.ULONG));
			cpu.setProperty(new Property("BUILT:5", built, Property.DATETIME));
			cpu.setProperty(new Property("ID:6", new byte[] { 0x0A, (byte) 0xFF }, Property.HEXBINARY));
			sent.addResourceInstance(type, cpu);
		}
		// The table is built from the parsed copy, so the values must survive the XML round trip
		// with their types.
		byte[] xml = ResourceCollectionSerializer.serialize(sent);

		ResourceCollection got = ResourceCollectionParser.parseResourceCollection(xml);
		ResourceList[] lists = got.getResourceLists();
		assertEquals(1, lists.length);
		// Only XML2TicTable is used, so the session gets null for its other arguments.
		TWGInvXMLTierCollectorSession session = new TWGInvXMLTierCollectorSession(null, 7, null, null);
		TicTable t = session.XML2TicTable(lists[0].getResourceType(), lists[0].getResources());

		assertEquals(0x10A, t.getGroupId());
		assertEquals(200001040600L, t.getGroupVersion());
		assertEquals(2, t.getNumRows());
		for (int i = 0; i < 2; i++) {
			assertEquals(6, t.getRow(i).getNumAttribs());
		}
		assertEquals(new HashSet(Arrays.asList("Xeon 0", "Xeon 1")),
				new HashSet(Arrays.asList(value(t, 0, 1).toString(), value(t, 1, 1).toString())));
		assertEquals(new HashSet(Arrays.asList(4, 5)), new HashSet(Arrays.asList(
				((tic_data_type_value) value(t, 0, 2)).intValue(), ((tic_data_type_value) value(t, 1, 2)).intValue())));
		// Speed, cache, date and bytes are equal in both rows, so only row 0 is checked.
		assertEquals(2400, ((tic_data_type_value) value(t, 0, 3)).shortValue());
		assertEquals(8192, ((tic_data_type_value) value(t, 0, 4)).intValue());
		assertEquals(built, ((tic_data_type_value) value(t, 0, 5)).dateValue());
		assertArrayEquals(new byte[] { 0x0A, (byte) 0xFF }, ((tic_data_type_value) value(t, 0, 6)).octetValue());
	}

	@Test
	public void tableNameWithoutHexIdOrVersionGivesNoTable() throws ResourceCollectionException {
		TWGInvXMLTierCollectorSession session = new TWGInvXMLTierCollectorSession(null, 7, null, null);
		ResourceInstance[] none = new ResourceInstance[0];
		// A second part that is not hex ("IBM_BCCI_Table1_106") or a version that is not a number
		// ("v2") gives null. "106:2" is valid and gives an empty table for an empty instance
		// array.
		assertNull(session.XML2TicTable("TABLE1:IBM_BCCI_Table1_106:200001040600", none));
		assertNull(session.XML2TicTable("TABLE1:106:v2", none));
		assertEquals(0, session.XML2TicTable("TABLE1:106:2", none).getNumRows());
	}
}
