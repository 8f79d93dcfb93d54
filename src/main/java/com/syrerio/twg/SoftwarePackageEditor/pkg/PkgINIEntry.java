/*
 * Models one INI setting as file path, section, key and value, with file paths kept in backslash
 * form by the constructor and setFile. toString writes the four fields escaped and
 * comma-separated, and parse reads that text back four tokens at a time into new entries.
 */
package com.syrerio.twg.SoftwarePackageEditor.pkg;

import com.syrerio.twg.SoftwarePackageEditor.PkgLibs;
import com.syrerio.twg.SoftwarePackageEditor.PkgUtilities;

import java.util.ArrayList;

public class PkgINIEntry {
	
	public static final char DELIMITER = ',';
	
	protected String file, section, key, value;
	
	/**
	 * The file path is converted before it is assigned, so a null file throws NullPointerException
	 * here. The other three fields are stored as given, null included.
	 */
	public PkgINIEntry(String file, String section, String key, String value) {
		// change / to \ in the file path
		file = file.replace('/', '\\');
		
		this.file = file;
		this.section = section;
		this.key = key;
		this.value = value;
	}
	
	public String getFile() {
		return file;
	}
	
	public void setFile(String f) {
		file = f != null ? f : "";
		// change / to \ in the file path
		file = file.replace('/', '\\');
	}
	
	public String getSection() {
		return section;
	}
	
	public void setSection(String s) {
		section = s != null ? s : "";
	}
	
	public String getKey() {
		return key;
	}
	
	public void setKey(String k) {
		key = k != null ? k : "";
	}
	
	public String getValue() {
		return value;
	}
	
	public void setValue(String v) {
		value = v != null ? v : "";
	}
	
	/**
	 * Short label for lists. For example, section "Setup" and key "Path" give "Setup|Path"; the
	 * file is left out.
	 */
	public String toDisplay() {
		return new StringBuffer().append(section).append('|').append(key).toString();
	}
	
	public String toString() {
		StringBuffer buf = new StringBuffer();
		
		buf.append(PkgUtilities.escape(PkgFile.toStore(file)));
		buf.append(DELIMITER);
		
		buf.append(PkgUtilities.escape(section));
		buf.append(DELIMITER);
		
		buf.append(PkgUtilities.escape(key));
		buf.append(DELIMITER);
		
		buf.append(PkgUtilities.escape(value));
		
		return buf.toString();
	}
	
	/**
	 * Appends to rc rather than replacing its contents. Tokens are taken in the order toString
	 * writes them, and each is unquoted.
	 */
	public static void parse(ArrayList rc, String entries) {
		Tokenizer est = new Tokenizer(entries, DELIMITER);
		
		while (est.hasMoreTokens())
			rc.add(new PkgINIEntry(PkgLibs.unquote(est.nextToken()),
								   PkgLibs.unquote(est.nextToken()),
								   PkgLibs.unquote(est.nextToken()),
								   PkgLibs.unquote(est.nextToken())));
	}
}
