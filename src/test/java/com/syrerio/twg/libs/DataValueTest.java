package com.syrerio.twg.libs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Date;
import java.util.Locale;

import org.junit.Test;

import com.syrerio.twg.ServiceDesk.ServiceDeskUtil;

/**
 * Data values: each type travels through a command the way the Service Desk code sends and reads
 * them (type byte, then the value), and formatted and translatable strings turn into text.
 */
public class DataValueTest {

	@Test
	public void everyTypeRoundTripsThroughACommand() {
		TWGFormattedString fs = new TWGFormattedString();
		fs.setFormatStringValue(new TWGString("{0} of {1}"));
		fs.setFormatParameterValue(1, new TWGLong(9));
		fs.setFormatParameterValue(0, new TWGNLSString("k", null));
		DataValue[] values = {
			new TWGString("s\u00e9"), new TWGStringArray(new String[] { "a", "", "b,c" }),
			new TWGLong(Long.MIN_VALUE), new TWGLongArray(new long[] { 1, -2 }),
			new TWGInteger(-7), new TWGIntegerArray(new int[] { 3 }),
			new TWGShort((short) -300), new TWGShortArray(new short[] { 1, 2 }),
			new TWGByte((byte) -1), new TWGByteArray(new byte[] { 0, 9 }),
			new TWGBoolean(true), new TWGBooleanArray(new boolean[] { false, true }),
			new TWGDate(new Date(1234567890123L)), new TWGDate(null),
			new TWGDouble(2.5), new TWGDoubleArray(new double[] { -0.5 }),
			new TWGFloat(1.25f), new TWGFloatArray(new float[] { 7f, 8f }),
			new TWGNLSString("key", "no.such.Bundle"), new TWGLocaleSpecificString("ici"), fs,
		};
		Command cmd = new Command(1);
		ServiceDeskUtil.addDataValuesToCommand(cmd, "vals", values, ServiceDeskUtil.INPUT_PARM);
		DataValue[] back = ServiceDeskUtil.readDataValuesFromCommand(cmd, 0, ServiceDeskUtil.INPUT_PARM);
		assertEquals(values.length, back.length);
		for (int i = 0; i < values.length; i++) {
			assertEquals("type of value " + i, values[i].getDataValueType(), back[i].getDataValueType());
			assertEquals("value " + i, values[i], back[i]);
		}
		// an unknown type code makes no value
		assertNull(TWGDataValue.makeAndInitInstanceByType(255, new byte[0], 0));
		assertNull(TWGDataValue.makeInstanceByType((byte) 200));
	}

	@Test
	public void textFormsOfTheValues() {
		// arrays join with commas, the form the CLI parses back
		assertEquals("1,-2", new TWGLongArray(new long[] { 1, -2 }).toString());
		TWGIntegerArray ia = new TWGIntegerArray();
		ia.appendValue(4);
		ia.setLength(2);
		ia.setValueAt(1, 5);
		assertEquals("4,5", ia.toString());
		// a translatable string without a bundle, or whose bundle is missing, shows its key
		assertEquals("Plain", new TWGNLSString("Plain", null).toString(Locale.US));
		assertEquals("NoKey", new TWGNLSString("NoKey", TWGNLSString.DATAVALUE_BUNDLE).toString(Locale.US));
		assertEquals("True", new TWGBoolean(true).toNLSString(Locale.US));
		TWGFormattedString fs = new TWGFormattedString();
		fs.setFormatStringValue(new TWGString("{0} can't be {1}"));
		fs.setFormatParameterValue(0, new TWGBoolean(false));
		fs.setFormatParameterValue(1, new TWGString("x"));
		assertEquals("False can't be x", fs.toString());
	}
}
