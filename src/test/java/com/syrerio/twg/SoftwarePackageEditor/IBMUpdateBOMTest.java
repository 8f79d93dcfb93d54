/*
 * Feeds small CIM XML documents to IBMUpdateBOM.parseBOMFile and checks isValidBOM and the package
 * data read out. Each document wraps one INSTANCE built by instance(), varying the class name, the
 * presence of SoftwareElementID, the driver file path and the root element. Parsing succeeds for
 * all of them except an unclosed root, so refusals show up in isValidBOM and the package count.
 */
package com.syrerio.twg.SoftwarePackageEditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

/**
 * The update importer's and the health check's reading of an update's bill of materials: what
 * makes an update package the code accepts, and the documents it refuses.
 */
public class IBMUpdateBOMTest {

	/**
	 * Builds one INSTANCE with a fixed name, version 2.10, type 3, category Drivers and machine
	 * types 8676 and 8677. SoftwareElementID is left out when id is null, and driverFile is
	 * inserted as given.
	 */
	private static String instance(String className, String id, String driverFile) {
		return "<INSTANCE CLASSNAME=\"" + className + "\">"
				+ "<PROPERTY NAME=\"Name\"><VALUE>Adapter driver</VALUE></PROPERTY>"
				+ (id == null ? "" : "<PROPERTY NAME=\"SoftwareElementID\"><VALUE>" + id + "</VALUE></PROPERTY>")
				+ "<PROPERTY NAME=\"Version\"><VALUE>2.10</VALUE></PROPERTY>"
				+ "<PROPERTY NAME=\"type\"><VALUE>3</VALUE></PROPERTY>"
				+ "<PROPERTY NAME=\"category\"><VALUE>Drivers</VALUE></PROPERTY>"
				+ "<PROPERTY.ARRAY NAME=\"driverFiles\"><VALUE.ARRAY><VALUE>" + driverFile + "</VALUE></VALUE.ARRAY></PROPERTY.ARRAY>"
				+ "<PROPERTY.ARRAY NAME=\"applicableMachineTypes\"><VALUE.ARRAY><VALUE>8676</VALUE><VALUE>8677</VALUE>"
				+ "</VALUE.ARRAY></PROPERTY.ARRAY></INSTANCE>";
	}

	/**
	 * The parse result is asserted true here, so the tests that follow see each refusal in
	 * isValidBOM rather than in the parse.
	 */
	private static IBMUpdateBOM parse(String root, String instances) throws Exception {
		IBMUpdateBOM bom = new IBMUpdateBOM();
		assertTrue(bom.parseBOMFile(("<?xml version=\"1.0\"?><!DOCTYPE CIM SYSTEM \"CIM_DTD_V20.dtd\"><" + root + ">"
				+ instances + "</" + root + ">").getBytes("UTF-8")));
		return bom;
	}

	@Test
	public void updateDocumentBecomesAPackageOfItsCategory() throws Exception {
		IBMUpdateBOM bom = parse("CIM", instance("IBMPSG_SystemUpdateElement", "drv-2", "drivers\\sadrv.sys"));
		assertTrue(bom.isValidBOM());
		IBMPkgTreeNode pkg = bom.getFirstPkgInfo();
		assertEquals(IBMPkgTreeNode.UPDATE_TYPE_DRIVER, pkg.getUpdateType());
		// The driver file name is kept as written, backslash included, and its version comes from
		// the instance's Version property.
		assertEquals("drivers\\sadrv.sys", ((IBMUpdateDriverInfo) pkg.getDriverInfo().get(0)).getFileName());
		assertEquals("2.10", ((IBMUpdateDriverInfo) pkg.getDriverInfo().get(0)).getVersion());
		assertTrue(pkg.canPerformHealthCheck());
		// The data map is keyed by the category value, giving the single key Drivers.
		assertEquals(Arrays.asList("Drivers"), Arrays.asList(bom.getData().keySet().toArray()));
		// The machine types are joined as a parenthesised list after a leading space.
		assertEquals(" (8676, 8677)", bom.getOverallInfo());
	}

	@Test
	public void documentsThatAreNotCompleteUpdatesAreRefused() throws Exception {
		// another class of instance
		assertFalse(parse("CIM", instance("CIM_SoftwareElement", "drv-2", "sadrv.sys")).isValidBOM());
		// an update without its software element id
		assertFalse(parse("CIM", instance("IBMPSG_SystemUpdateElement", null, "sadrv.sys")).isValidBOM());
		// a driver file outside the package
		IBMUpdateBOM escaping = parse("CIM", instance("IBMPSG_SystemUpdateElement", "drv-2", "..\\..\\sadrv.sys"));
		// A path climbing out with ..\ both invalidates the document and drops the package, so the
		// count is 0.
		assertFalse(escaping.isValidBOM());
		assertEquals(0, escaping.getNumPkgsFound());
		// not a CIM document, and a document without updates
		assertFalse(parse("UPDATE", instance("IBMPSG_SystemUpdateElement", "drv-2", "sadrv.sys")).isValidBOM());
		// A CIM root with no instances yields no update, so the document is invalid.
		assertFalse(parse("CIM", "").isValidBOM());
		// An unclosed root makes parseBOMFile itself return false, the one case where the parse
		// fails.
		assertFalse(new IBMUpdateBOM().parseBOMFile("<CIM>".getBytes("UTF-8")));
	}
}
