package com.syrerio.twg.itech;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.util.Hashtable;

import org.junit.Test;

/**
 * The message template language: the header's markers are replaced in the template's texts.
 */
public class TWGTemplateTest {

	private static final TWGTemplateData EVENT = new TWGTemplateData() {
		public boolean validKey(String key) {
			return "system".equals(key);
		}

		public String getValue(String key) {
			return "system".equals(key) ? "server1" : null;
		}

		public Hashtable getAllValues() {
			return new Hashtable();
		}

		public boolean isBuiltInMarker(String text) {
			return false;
		}
	};

	@Test
	public void theSummaryHasTheMarkersReplaced() throws Exception {
		String wtf = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<template>\n"
			+ "<header><sub marker=\"sys\" value=\"system\"></sub></header>\n"
			+ "<subject>Disk full on &sys </subject>\n"
			+ "<content>Drive C: of &sys is full.</content>\n"
			+ "<summary>&sys disk full</summary>\n</template>\n";
		TWGTemplate t = new TWGTemplate(new ByteArrayInputStream(wtf.getBytes("UTF-8")), EVENT);
		assertEquals("server1 disk full", t.getSummary());
		assertEquals("Disk full on server1 ", t.getSubject());
	}
}
