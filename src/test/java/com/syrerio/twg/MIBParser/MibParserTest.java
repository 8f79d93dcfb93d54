package com.syrerio.twg.MIBParser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.StringReader;
import java.util.Hashtable;

import org.junit.Test;

/**
 * MIB text compiled into the structures the browser and the compiler read: modules, values,
 * objects with their OIDs, types and tables, traps, and the summary records.
 */
public class MibParserTest {

	private static final String MIB =
		"TEST-MIB DEFINITIONS ::= BEGIN\n" +
		"-- a comment -- testRoot OBJECT IDENTIFIER ::= { 9 9 } -- not a definition\n" +
		"testRoot OBJECT IDENTIFIER ::= { iso org(3) dod(6) 1 4 1 9999 }\n" +
		"Status ::= TEXTUAL-CONVENTION\n" +
		"    DISPLAY-HINT \"d\"\n" +
		"    STATUS current\n" +
		"    DESCRIPTION \"Up or down.\"\n" +
		"    SYNTAX INTEGER { up(1), down(2) }\n" +
		"testName OBJECT-TYPE\n" +
		"    SYNTAX OCTET STRING (SIZE (0..32))\n" +
		"    MAX-ACCESS read-write\n" +
		"    STATUS current\n" +
		"    DESCRIPTION \"The name.\"\n" +
		"    ::= { testRoot 1 }\n" +
		"testTable OBJECT-TYPE\n" +
		"    SYNTAX SEQUENCE OF TestEntry\n" +
		"    MAX-ACCESS not-accessible\n" +
		"    STATUS current\n" +
		"    DESCRIPTION \"Rows.\"\n" +
		"    ::= { testRoot 2 }\n" +
		"testEntry OBJECT-TYPE\n" +
		"    SYNTAX TestEntry\n" +
		"    MAX-ACCESS not-accessible\n" +
		"    STATUS current\n" +
		"    DESCRIPTION \"A row.\"\n" +
		"    INDEX { testIndex }\n" +
		"    ::= { testTable 1 }\n" +
		"TestEntry ::= SEQUENCE { testIndex INTEGER, testState Status }\n" +
		"testIndex OBJECT-TYPE\n" +
		"    SYNTAX INTEGER (1..100)\n" +
		"    MAX-ACCESS read-only\n" +
		"    STATUS current\n" +
		"    DESCRIPTION \"Index.\"\n" +
		"    ::= { testEntry 1 }\n" +
		"testState OBJECT-TYPE\n" +
		"    SYNTAX Status\n" +
		"    MAX-ACCESS read-only\n" +
		"    STATUS current\n" +
		"    DESCRIPTION \"State.\"\n" +
		"    DEFVAL { up }\n" +
		"    ::= { testEntry 2 }\n" +
		"testDown NOTIFICATION-TYPE\n" +
		"    OBJECTS { testState }\n" +
		"    STATUS current\n" +
		"    DESCRIPTION \"Went down.\"\n" +
		"    ::= { testRoot 0 1 }\n" +
		"testV1Trap TRAP-TYPE\n" +
		"    ENTERPRISE testRoot\n" +
		"    VARIABLES { testName }\n" +
		"    DESCRIPTION \"Old style.\"\n" +
		"    ::= 5\n" +
		"END\n";

	private MibMetadata parse(String text) throws ParseException {
		MibParser p = new MibParser(new StringReader(text));
		p.parseFile(null, new StringReader(text));
		return p.getMetadata();
	}

	@Test
	public void moduleIsCompiledIntoValuesObjectsTypesAndTraps() throws Exception {
		MibMetadata md = parse(MIB);
		MibModule m = (MibModule) md.modules.get("TEST-MIB");
		assertNotNull(m);
		assertEquals("1.3.6.1.4.1.9999", m.getValue("testRoot").toString());

		MibObject name = m.getObject("testName");
		assertEquals("1.3.6.1.4.1.9999.1", name.id.getValue());
		assertEquals(MibAccess.READWRITE, name.access);
		assertEquals(MibType.OCTETSTRING, name.type.getTypeEnum());
		assertEquals("[0..32]", name.type.getRangeSubtype().toString());
		assertEquals("The name.", name.description);

		MibType status = m.getType("Status");
		assertEquals("d", status.getDisplayHint());
		assertEquals(Long.valueOf(2), status.getValueSubtype().get("down"));

		MibObject state = m.getObject("testState");
		assertEquals("1.3.6.1.4.1.9999.2.1.2", state.id.getValue());
		assertEquals(MibType.INTEGER, state.type.getTypeEnum()); // through the TC

		assertEquals("1.3.6.1.4.1.9999.0.1", m.getTrap("testDown").getTrapID().getValue());
		assertEquals("1.3.6.1.4.1.9999.0.5", m.getTrap("testV1Trap").getTrapID().getValue());
		assertEquals("Old style.", m.getTrap("testV1Trap").getDescription());
	}

	@Test
	public void tableColumnsAreMarkedAndSummarised() throws Exception {
		MibMetadata md = parse(MIB);
		md.resolveImports(null, null);
		MibModule m = (MibModule) md.modules.get("TEST-MIB");
		assertTrue(m.getObject("testIndex").isInTable());
		assertTrue(!m.getObject("testName").isInTable());

		Hashtable summary = new Hashtable();
		m.genSummary(summary);
		assertEquals("2:1.3.6.1.4.1.9999.2.1:testEntry:1:false:11:0:1.3.6.1.4.1.9999.2.1.1:6:A row.:",
				summary.get("1.3.6.1.4.1.9999.2.1"));
	}

	@Test
	public void objectIdentityKeepsItsOid() throws Exception {
		MibModule m = (MibModule) parse("ID-MIB DEFINITIONS ::= BEGIN\n" +
			"idRoot OBJECT IDENTIFIER ::= { 1 3 6 1 4 1 7777 }\n" +
			"idThing OBJECT-IDENTITY\n    STATUS current\n    DESCRIPTION \"A thing.\"\n    ::= { idRoot 3 }\n" +
			"END\n").modules.get("ID-MIB");
		assertEquals("1.3.6.1.4.1.7777.3", m.getValue("idThing").toString());
	}

	@Test
	public void syntaxErrorsAndUnknownImportsAreReported() throws Exception {
		try {
			parse("BAD-MIB DEFINITIONS ::= BEGIN\nx OBJECT-TYPE SYNTAX INTEGER ::= testRoot 1 }\nEND\n");
			fail();
		} catch (ParseException e) {
			assertEquals(2, e.line);
		}
		try {
			parse("USER-MIB DEFINITIONS ::= BEGIN\nIMPORTS enterprises FROM NOWHERE-MIB;\nEND\n");
			fail();
		} catch (UnknownImportsException e) {
			assertTrue(e.getUnknownImports().contains("NOWHERE-MIB"));
		}
		try {
			new MibParser(new StringReader("A DEFINITIONS ::= BEGIN \"open\nEND"));
			fail();
		} catch (TokenMgrError e) {
			// expected
		}
	}

	@Test
	public void smingModuleIsCompiledToo() throws Exception {
		String ng = "module NG-MIB {\n" +
			"  organization \"Org\";\n" +
			"  node ngRoot { oid 1.3.6.1.4.1.8888; };\n" +
			"  scalar ngCount { oid ngRoot.1; type Unsigned32 (0..10); access readonly; description \"Count.\"; };\n" +
			"  table ngTable { oid ngRoot.2;\n" +
			"    row ngEntry { oid ngTable.1; index (ngId);\n" +
			"      column ngId { oid ngEntry.1; type Integer32; access readonly; };\n" +
			"      column ngMode { oid ngEntry.2; type Enumeration (on(1), off(2)); access readwrite; };\n" +
			"    };\n" +
			"  };\n" +
			"  notification ngAlarm { oid ngRoot.0.1; description \"Alarm.\"; };\n" +
			"};\n";
		NGParser p = new NGParser(new StringReader(ng));
		p.parseFile(null, new StringReader(ng));
		MibMetadata md = p.getMetadata();
		md.resolveImports(null, null);
		MibModule m = (MibModule) md.modules.get("NG-MIB");
		assertEquals("Org", m.organization);
		assertEquals("1.3.6.1.4.1.8888.1", m.getObject("ngCount").id.getValue());
		assertEquals(MibAccess.READONLY, m.getObject("ngCount").access);
		assertEquals("1.3.6.1.4.1.8888.2.1.2", m.getObject("ngMode").id.getValue());
		assertTrue(m.getObject("ngMode").isInTable());
		assertEquals(Long.valueOf(2), m.getObject("ngMode").type.getValueSubtype().get("off"));
		assertEquals("1.3.6.1.4.1.8888.0.1", m.getTrap("ngAlarm").getTrapID().getValue());
	}
}
