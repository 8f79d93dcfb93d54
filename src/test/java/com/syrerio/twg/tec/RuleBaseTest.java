/*
 * Builds a small rule base directory in a fresh temporary folder before each test and checks it
 * three ways: RuleBaseStore validation of an import path, a store-and-restart round trip that
 * unzips the kept rule base into a target folder, and BarocData queries on the parsed classes,
 * slots and enumerations. Tests that rewrite files in rb affect only themselves, because
 * makeRuleBase rebuilds the folder each time.
 */
package com.syrerio.twg.tec;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.syrerio.tec.aim.common.RuleBaseBlob;
import com.syrerio.tec.aim.common.RuleBaseInfo;
import com.syrerio.tec.aim.common.ZipFile;
import com.syrerio.tec.aim.server.RuleBaseStore;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * A TEC rule base directory as it is imported: checked, its BAROC files (named in .load_classes)
 * parsed into the event classes, slots and enumerations that the TEC event observer turns into
 * event types, severities and details.
 */
public class RuleBaseTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private File rb;

	/**
	 * Defines the SEVERITY enumeration and the root class EVENT; the slot options dup_detect,
	 * default and parse set here are what classesInheritSlotsAndDefaults reads back.
	 */
	private static final String ROOT_BAROC =
		"# the root of all event classes\n" +
		"ENUMERATION SEVERITY\n  10 HARMLESS;\n  20 WARNING;\n  50 CRITICAL;\nEND\n\n" +
		"TEC_CLASS :\n  EVENT\n  DEFINES {\n" +
		"    msg: STRING, dup_detect = yes;\n" +
		"    severity: SEVERITY, default = WARNING;\n" +
		"    hostname: STRING;\n" +
		"    server_handle: INTEGER, parse = no;\n" +
		"    repeat_count: INT32, default = 0;\n" +
		"  };\nEND\n";

	/**
	 * Disk_Full gives only defaults for severity and msg, with no type, so their types must come
	 * from EVENT; the mounts default mixes single and double quotes.
	 */
	private static final String TEC_BAROC =
		"/* disk events */\n" +
		"TEC_CLASS : Disk_Event ISA EVENT\n  DEFINES {\n" +
		"    drive: STRING;\n    used: REAL, default = 1.5;\n" +
		"    mounts: LIST_OF STRING, default = ['/a', \"b\"];\n" +
		"  };\nEND\n\n" +
		"TEC_CLASS : Disk_Full ISA Disk_Event\n  DEFINES {\n" +
		"    severity: default = CRITICAL;\n    msg: default = \"full\";\n" +
		"  };\nEND\n";

	@Before
	public void makeRuleBase() throws Exception
	{
		// Set only when absent, so a value from the build or from an earlier test class is kept
		// for the whole JVM.
		if (System.getProperty("twg.root") == null)
			System.setProperty("twg.root", Files.createTempDirectory("twgroot").toString());  // the parse log
		rb = tmp.newFolder("rb");
		File classes = new File(rb, "TEC_CLASSES");
		classes.mkdir();
		new File(rb, "TEC_RULES").mkdir();
		new File(rb, "TEC_TEMPLATES").mkdir();
		write(new File(classes, ".event_sum_slots"), "");
		write(new File(classes, ".task_slots"), "");
		write(new File(classes, "root.baroc"), ROOT_BAROC);
		write(new File(classes, "tec.baroc"), TEC_BAROC);
		// Lists root.baroc first, the file that defines EVENT, which the classes of tec.baroc
		// extend.
		write(new File(classes, ".load_classes"), "root.baroc\ntec.baroc\n");
	}

	private static void write(File f, String text) throws Exception
	{
		Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
	}

	private int validate() throws Exception
	{
		RuleBaseStore store = new RuleBaseStore(tmp.getRoot().getPath() + File.separator);
		RuleBaseInfo info = new RuleBaseInfo();
		info.setImportPath(rb.getPath());
		// Returns the store's result code: 0 when the rule base is accepted, and 7 in both
		// rejected cases tested here.
		return store.validateRuleBase(info);
	}

	@Test
	public void importedRuleBaseIsKeptAndUnpacksOnATargetSystem() throws Exception
	{
		assertEquals(0, validate());
		String dataPath = tmp.getRoot().getPath() + File.separator;
		RuleBaseInfo info = new RuleBaseInfo();
		info.setRuleBaseName("disks");
		info.setImportPath(rb.getPath());
		assertNotNull(new RuleBaseStore(dataPath).addRuleBaseInfo(info));

		// the server restarts; the rule base is sent to a target, which unpacks and loads it
		RuleBaseStore store = new RuleBaseStore(dataPath);
		// A second store on the same data path finds the rule base by the name disks, so
		// addRuleBaseInfo must have written it to disk and not only into the first store.
		RuleBaseBlob blob = store.getRuleBaseBlob(store.getRuleBaseInfo("disks"));
		File target = tmp.newFolder("target");
		ZipFile.unzipStream(blob.getInputStream(), target.getPath(), "linux-ix86");
		// The class chain read from the unzipped target shows that the BAROC files and
		// .load_classes were kept in the blob.
		assertArrayEquals(new String[] { "EVENT", "Disk_Event", "Disk_Full" },
			new RuleBase(target.getPath()).getBarocData().getEventClassHierarchy("Disk_Full"));
	}

	@Test
	public void importedRuleBaseIsValidatedByItsBarocFiles() throws Exception
	{
		assertEquals(0, validate());

		// The slot lacks the colon between its name and its type, which the parser rejects.
		write(new File(rb, "TEC_CLASSES/tec.baroc"), "TEC_CLASS : Disk_Event ISA EVENT DEFINES { drive STRING; }; END");
		assertEquals(7, validate());   // a syntax error

		write(new File(rb, "TEC_CLASSES/tec.baroc"), TEC_BAROC);
		// tec.baroc parses again but is left out of .load_classes, so its classes are missing at
		// validation.
		write(new File(rb, "TEC_CLASSES/.load_classes"), "root.baroc\n");
		assertEquals(7, validate());   // tec.baroc must be loaded
	}

	@Test
	public void classesInheritSlotsAndDefaults() throws Exception
	{
		BarocData data = new RuleBase(rb.getPath()).getBarocData();
		assertArrayEquals(new String[] { "EVENT", "Disk_Event", "Disk_Full" }, data.getEventClassHierarchy("Disk_Full"));
		// An unknown class yields an empty array, not null.
		assertEquals(0, data.getEventClassHierarchy("Unknown").length);

		// the type comes from the class that defines the slot, the default from the nearest one
		TecSlotDefinition severity = data.getDefiningSlot("Disk_Full", "severity");
		assertEquals("EVENT", severity.getClassName());
		// SEVERITY is an enumeration type and maps to 9, the same detail type as LIST_OF STRING
		// below.
		assertEquals(9, severity.getDirectorDataType());
		assertEquals("CRITICAL", data.getDefaultingSlot("Disk_Full", "severity").getDefaultValue());
		// Disk_Event sets no default for severity, so the nearest default is EVENT's WARNING.
		assertEquals("WARNING", data.getDefaultingSlot("Disk_Event", "severity").getDefaultValue());
		assertEquals("full", data.getDefaultingSlot("Disk_Full", "msg").getDefaultValue());
		// EVENT defines msg without a default: a slot is still returned, but its default is null.
		assertNull(data.getDefaultingSlot("Disk_Event", "msg").getDefaultValue());
		assertNull(data.getDefiningSlot("Disk_Event", "nothing"));

		// BAROC types map to the event detail types
		assertEquals(2, data.getDefiningSlot("Disk_Full", "server_handle").getDirectorDataType());
		assertEquals(3, data.getDefiningSlot("Disk_Full", "repeat_count").getDirectorDataType());
		assertEquals(6, data.getDefiningSlot("Disk_Full", "used").getDirectorDataType());
		assertEquals(9, data.getDefiningSlot("Disk_Full", "mounts").getDirectorDataType());
		// The list default loses its quotes and spaces: ['/a', "b"] becomes [/a,b].
		assertEquals("[/a,b]", data.getDefiningSlot("Disk_Full", "mounts").getDefaultValue());
		assertFalse(data.getDefiningSlot("EVENT", "server_handle").isParsable());
		assertTrue(data.getDefiningSlot("EVENT", "msg").isDupDetect());
	}

	@Test
	public void severityKeywordsTakeTheirEnumerationValues() throws Exception
	{
		BarocData data = new RuleBase(rb.getPath()).getBarocData();
		TecEnumeration sev = data.getTecEnumeration("SEVERITY");
		assertNotNull(sev);
		assertEquals(50, sev.getValue("CRITICAL"));
		assertEquals(-1, sev.getValue("FATAL"));
		assertTrue(data.enumerationKeywordIsValid("SEVERITY", "HARMLESS"));
		assertFalse(data.enumerationKeywordIsValid("SEVERITY", "FATAL"));
	}

	@Test
	public void parseErrorNamesTheFileAndLine() throws Exception
	{
		File bad = new File(rb, "bad.baroc");
		// The slot on the third line lacks its colon, so the message must name bad.baroc and that
		// line.
		write(bad, "TEC_CLASS : X ISA EVENT\n DEFINES {\n  a STRING;\n }; END\n");
		try {
			// A parser on an empty BarocData reads this one file directly, without .load_classes;
			// bad.baroc lies outside TEC_CLASSES.
			new BarocFileParser(new BarocData()).processFile(bad.getPath());
			fail();
		} catch (ParseException e) {
			assertTrue(e.getMessage(), e.getMessage().contains("bad.baroc") && e.getMessage().contains("3"));
		}
	}
}
