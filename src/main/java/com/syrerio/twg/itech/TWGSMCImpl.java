/*
 * Reads an implementation element's children once, during construction, into platform
 * requirements: the codebase href, languages, operating systems, processors, memory size and disk
 * size. Each child's type is lowercased before it is compared with the tag constants, so matching
 * ignores case, and children with other tags are skipped. Repeated language, os and processor
 * children pile up in document order in their vectors, while a repeated codebase, memsize or
 * disksize keeps only the last value. The getters hand out the live vectors and the stored
 * strings.
 */
package com.syrerio.twg.itech;

import java.io.Serializable;
import java.net.URL;
import java.util.Enumeration;
import java.util.Vector;

public class TWGSMCImpl implements Serializable {

	static final String CODEBASE_STR = "codebase";
	static final String SIZE_STR = "size";
	static final String STYLE_STR = "style";
	static final String VALUE_STR = "value";
	static final String LANGUAGES_STR = "languages";
	static final String OS_STR = "os";
	static final String OSVERSION_STR = "osversion";
	static final String PROCESSOR_STR = "processor";
	static final String HREF_STR = "href";
	static final String MEMSIZE_STR = "memsize";
	static final String DISKSIZE_STR = "disksize";

	TWGXMLElement ele;

	URL codebase = null;
	String codebaseAsString = null;
	float codebaseSize = 0;
	String codebaseStyle = null;

	Vector languages;
	Vector OSes;
	Vector processors;
	String memSize;
	String diskSize;

	String title;

	public TWGSMCImpl(TWGXMLElement ele) {

		this.ele = ele;

		// The vectors have to exist before processElement runs, because the loop appends to them;
		// memSize and diskSize stay null unless a matching child appears.
		languages = new Vector();
		OSes = new Vector();
		processors = new Vector();
		memSize = null;
		diskSize = null;

		processElement();
	}

	private void processElement() {

		Enumeration e = ele.getSubElements();
			while (e.hasMoreElements()) {
				TWGXMLElement cur = (TWGXMLElement) e.nextElement();
				System.out.println(
					"element of impl: "
						+ cur);
				// The tag constants are all different, so although these are separate if tests, at
				// most one branch matches each child.
				String type = cur.getElementType().toLowerCase();

				if (type.equals(CODEBASE_STR)) {
					codebaseAsString = cur.getAttribVal(HREF_STR);

				}

				if (type.equals(LANGUAGES_STR)) {
					languages.addElement(cur.getAttribVal(VALUE_STR));

				}

				// Unlike languages and processors, each os child is kept as a TWGSMCos built from
				// the whole child element rather than as its value attribute.
				if (type.equals(OS_STR)) {
					OSes.addElement(new TWGSMCos(cur));
				}

				if (type.equals(PROCESSOR_STR)) {
					processors.addElement(cur.getAttribVal(VALUE_STR));
				}

				if (type.equals(MEMSIZE_STR)) {
					memSize = cur.getAttribVal(VALUE_STR);
				}

				if (type.equals(DISKSIZE_STR)) {
					diskSize = cur.getAttribVal(VALUE_STR);
				}

			}

	}

	public String getDiskSize() {
		return diskSize;
	}
	public String getMemSize(){
		return memSize;
	}
	/**
	 * Returns the internal vector itself, so any change a caller makes is seen by this object.
	 */
	public Vector getProcessors(){
		return processors;
	}
	public Vector getLanguages() {
		return languages;
	}
	public Vector getOSes() {
		return OSes;
	}
	public String getCodebaseAsString() {
		return codebaseAsString;
	}
	public String getStyle() {
		return codebaseStyle;
	}

}
