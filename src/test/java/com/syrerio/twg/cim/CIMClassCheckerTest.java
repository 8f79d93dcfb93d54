package com.syrerio.twg.cim;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The CIM class check: a class the local CIMOM holds in the name space is found, one it doesn't
 * hold is not.
 */
public class CIMClassCheckerTest {

	@Test
	public void classesOfTheLocalCimomAreFound() {
		CIMClassChecker checker = CIMClassCheckerFactory.getInstance("root/interop");
		try {
			assertTrue(checker.checkClass("CIM_IndicationFilter"));
			assertFalse(checker.checkClass("CIM_NoSuchThing"));
		} finally {
			checker.close();
		}
	}
}
