package com.syrerio.twg.guilibs;

import com.syrerio.twg.console.NLSUtilities;
import com.syrerio.twg.console.TWGHelpSubResources;
import com.syrerio.twg.console.TWGMainGUI;
import com.syrerio.twg.libs.LocalizedStringSortSet;
import com.syrerio.twg.libs.StringValueSet;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.text.Collator;
import java.text.ParseException;
import java.text.RuleBasedCollator;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

/**
 * Builds a help index from every *.idx properties file in one directory and hands the sorted tree
 * to subclass hooks for header, sections, entries and footer.
 */
public abstract class GenerateIndex {

	private Locale our_loc;
	private String index_directory;
	private Properties indx_props = new Properties();
	private Hashtable index = new Hashtable();
	private String section_list = null;
	private StringValueSet keywords = new StringValueSet();
	private RuleBasedCollator collator = null;
	private TWGHelpSubResources sisResources = null;
	private final String NLS_BUNDLE_NAME = "index.nls_bundle";


	// Node of the index tree; subentries are keyed by their label.
	class IndexEntry {
		String index_string;
		String link;
		Hashtable subentry;
	}

	public GenerateIndex(Locale loc, String ind_dir) {
		our_loc = loc;
		index_directory = ind_dir;

		sisResources = new TWGHelpSubResources(TWGMainGUI.getProductInfo());

		// Set the locale collator strength to enshure sight primary
		// diferenciation by letter so index is sorted correctly
		Collator coll = Collator.getInstance();
		// The cast assumes the default locale collator is rule based; a different Collator type
		// fails here with ClassCastException.
		String rulestr = ((RuleBasedCollator) coll).getRules();
		String addRulesStr = "";
		int strengthValue = Collator.PRIMARY;
		rulestr = ((RuleBasedCollator) coll).getRules();
		try {
			// addRulesStr is empty, so this copies the locale rules so that strength can be
			// changed without altering the shared default instance.
			collator = new RuleBasedCollator(rulestr + addRulesStr);
			collator.setDecomposition(Collator.CANONICAL_DECOMPOSITION);
			// Primary strength ignores case and accents, so "a", "A" and "á" compare equal and
			// open a single letter section.
			collator.setStrength(strengthValue);
		} catch (ParseException px) {// Fall back to the default collator
			// On a rule parse failure the default collator is used unchanged, with its own
			// strength, so section grouping may differ.
			collator = (RuleBasedCollator) coll;
			System.out.println("Error amending collator");
		}
		catch (IllegalArgumentException iax) {
			System.out.println("Error setting collator strength");
		}

	}

	/**
	 * Generates Index into stream using specified encoding.
	 */

	public void generate(OutputStream out) throws IOException, GenerateIndexException {
		OutputStreamWriter outwriter = new OutputStreamWriter(out, getJavaEncoding());
		generate(outwriter);
	}

	/**
	 * Generate Index into the writer.
	 */

	public void generate(Writer outwriter) throws IOException, GenerateIndexException {
		File fn = new File(index_directory);
		if (!fn.isDirectory()) {
			String err = "Error: " + index_directory + " is not valid directory";
			throw new IOException(err);
		}
		String[] dirlist = fn.list();

		// File order from list() is unspecified; entries with the same label from several files
		// merge, and a later file's link replaces an earlier one.
		for (int i = 0; i < dirlist.length; i++) {
			if (dirlist[i].toUpperCase().endsWith(".IDX")) {
				File f = new File(index_directory, dirlist[i]);
				Properties eprop = null;
				try {
					FileInputStream fis = new FileInputStream(f);
					eprop = new Properties();
					eprop.load(fis);
					fis.close();
				} catch (IOException iox) {
					eprop = null;
					// Any unreadable .idx file aborts the whole generation rather than being
					// skipped.
					throw iox;
				}
				// A file whose index.keywords do not match the active keywords adds nothing, not
				// even its non-index properties.
				if (eprop != null && isKeywordMatch(eprop.getProperty("index.keywords"))) {
					processProperties(eprop);
				}
			}
		}

		// Must run after all files are read and before the header, so getSectionList() is ready
		// for generateHeader.
		generateLetterList();

		generateHeader(outwriter);
		generateIndex(outwriter);
		generateFooter(outwriter);

		// Closes the caller's writer, so generate can be called only once per writer.
		outwriter.close();
	}

	abstract public void generateHeader(Writer out) throws IOException;

	abstract public void generateFooter(Writer out) throws IOException;

	// Level equal 0 means main level (tree highest enlement)
	abstract public void generateIndexStart(Writer out, String indexString, String link, int level) throws IOException;

	abstract public void generateIndexEnd(Writer out, String indexString, String link, int level) throws IOException;

	public Locale getLocale() {
		return our_loc;
	}

	public String getIndexDirectory() {
		return index_directory;
	}

	abstract public String getJavaEncoding();

	/**
	 * Returns the value of property that are copied from *.idx files to transformation routines.
	 * Returned value is converted to a String or null if this property not exists.
	 * @param prop_id - property id.
	 */
	public String getIndexProperty(String prop_id) {
		return indx_props.getProperty(prop_id);
	}

	abstract public void generateIndexSection(Writer out, char section) throws IOException;

	public void processProperties(Properties eprop)
			throws GenerateIndexException {
		// We copy all properties other that started from index.
		// to indx_props.
		Enumeration enumeration = eprop.keys();
		while (enumeration.hasMoreElements()) {
			String k = (String) enumeration.nextElement();
			// Later files overwrite earlier values for the same key.
			if (!k.startsWith("index.")) {
				indx_props.put(k, eprop.getProperty(k));
			}
		}

		String nlsBundleName = eprop.getProperty("index.nls_bundle");
		ResourceBundle rb = null;
		if (nlsBundleName != null) {
			try {
				rb = ResourceBundle.getBundle(nlsBundleName, our_loc);
			} catch (MissingResourceException mrx) {
				System.out.println("Error loading '" + nlsBundleName + "' resources");
			}
		}

		String val = getNLSProperty(eprop, nlsBundleName, rb, "index.help.title");
		// Titles are taken only when the file names this exact bundle, so other files cannot
		// replace the help titles.
		if (val != null && "com.syrerio.twg.console.IndexNLS".equals(nlsBundleName)) {
			indx_props.put("index.help.title", val);
		}

		val = getNLSProperty(eprop, nlsBundleName, rb, "index.help.title2");
		if (val != null && "com.syrerio.twg.console.IndexNLS".equals(nlsBundleName)) {
			indx_props.put("index.help.title2", val);
		}

		processPropertiesSubtree(eprop, "index.", null, nlsBundleName, rb);
	}

	private void processPropertiesSubtree(Properties eprop, String subtree, IndexEntry idx, String nlsBundleName, ResourceBundle rb)
			throws GenerateIndexException {
		Hashtable ind_ht = null;
		if (idx == null) {
			ind_ht = index;
		}

		// Entries are numbered from 1 with no gaps; numbering stops at the first missing label, so
		// label 1, 2, 4 reads only 1 and 2.
		for (int i = 1; eprop.getProperty(subtree + i + ".label") != null; ++i) {
			// Skip entries whose keywords do not match the active keywords.
			if (!isKeywordMatch(eprop.getProperty(subtree + i + ".keywords"))) {
				continue;
			}
			String indx_base = subtree + i;
			// The child table is made lazily, so a leaf whose children all fail the keyword test
			// keeps subentry null.
			if (ind_ht == null && idx != null) {
				if (idx.subentry == null) {
					idx.subentry = new Hashtable();
				}
				ind_ht = idx.subentry;
			}

			// Entries are keyed by translated label, so two labels that translate to the same text
			// merge into one node.
			String lbl = getNLSProperty(eprop, nlsBundleName, rb, indx_base + ".label");
			IndexEntry indx = (IndexEntry) ind_ht.get(lbl);
			if (indx == null) {
				indx = new IndexEntry();
				indx.index_string = lbl;
				ind_ht.put(lbl, indx);
			}

			String link = eprop.getProperty(indx_base + ".link");
			if (link != null) {
				indx.link = link;
			}
			processPropertiesSubtree(eprop, indx_base + ".", indx, nlsBundleName, rb);
		}
	}

	private String getNLSProperty(Properties prop, String nlsBundleName, ResourceBundle nls, String prop_id) {
		String val = null;

		val = prop.getProperty(prop_id);
		if (val == null) {
			return null;
		}

		if (nls != null) {
			try {
				val = NLSUtilities.getNLSString(nlsBundleName, nls, val);

				// Now substitute values for macros
				int si = val.indexOf("%");
				int ei = 0;
				boolean missingRes = false;
				String macroStr = null;
				String subStr = null;
				while (si != -1 && !missingRes) {
					// Find end of the substitution marker
					macroStr = val.substring(si + 1);
					ei = macroStr.indexOf("%");
					if (ei != -1) {
						macroStr = macroStr.substring(0, ei);
						try {
							subStr = NLSUtilities.getNLSString(sisResources, macroStr);
							// A null substitution leaves the marker in place and the search
							// continues after it.
							if (subStr != null) {
								val = val.substring(0, si) + subStr + val.substring(si + ei + 2);
								si = val.indexOf("%");
							} else {
								si = val.indexOf("%", si + ei + 2);
							}
						} catch (MissingResourceException mrx0) {
							missingRes = true;
							System.out.println("Unable to find product substitution resource " + macroStr);
						}
					} else {
						// Unterminated marker, nothing more to substitute
						break;
					}

				}
			} catch (MissingResourceException mrx) {
				// Keep the untranslated value.
			}
		}
		return val;
	}

	/**
	 * Shared by both overloads, so text and character writes add to one count while using
	 * different thresholds.
	 */
	int write_counter = 0;

	public void cookedWrite(Writer out, String txt) throws IOException {
		out.write(txt);

		// Flush periodically
		write_counter += txt.length();
		if (write_counter > 1024) {
			write_counter = 0;
			out.flush();
		}
	}

	public void cookedWrite(Writer out, char ch) throws IOException {
		out.write(ch);

		// Flush periodically
		write_counter++;
		if (write_counter > 2048) {
			write_counter = 0;
			out.flush();
		}
	}

	private void generateIndex(Writer out) throws IOException {
		generateSubtreeIndex(out, index, 0);
	}

	private void generateSubtreeIndex(Writer out, Hashtable subelements, int level)
			throws IOException {
		// Starts at char 0, which every letter sorts after, so the first entry always opens a
		// section.
		Character cur_sectionCh = new Character((char) 0);

		LocalizedStringSortSet sort = new LocalizedStringSortSet(collator);
		for (Enumeration e = subelements.keys(); e.hasMoreElements();) {
			String k = (String) e.nextElement();
			sort.InsertValue(k, subelements.get(k));
		}

		Object[] elem = sort.GetObjects();
		for (int i = 0; i < elem.length; i++) {
			IndexEntry ie = (IndexEntry) elem[i];

			if (ie != null && ie.index_string.length() > 0) {
				Character ch = new Character(ie.index_string.charAt(0));
				// Only the top level gets section headings; a new section starts only when the
				// first letter sorts after the current one at primary strength.
				if (level == 0 && collator.compare(ch.toString(), cur_sectionCh.toString()) > 0) {
					cur_sectionCh = ch;
					generateIndexSection(out, Character.toUpperCase(ch.charValue()));
				}

				generateIndexStart(out, ie.index_string, ie.link, level);

				if (ie.subentry != null) {
					generateSubtreeIndex(out, ie.subentry, level + 1);
				}

				generateIndexEnd(out, ie.index_string, ie.link, level);
			}
		}
	}

	private void generateLetterList() {
		StringBuffer list = new StringBuffer();

		// Uses the same rule as generateSubtreeIndex, so the letter list matches the section
		// headings that are written.
		Character cur_sectionCh = new Character((char) 0);
		LocalizedStringSortSet sort = new LocalizedStringSortSet(collator);

		int count = 0;

		for (Enumeration e = index.keys(); e.hasMoreElements();) {
			String k = (String) e.nextElement();
			IndexEntry cie = (IndexEntry) index.get(k);
			sort.InsertValue(k, index.get(k));

			count++;
		}

		Object[] elem = sort.GetObjects();

		for (int i = 0; i < elem.length; i++) {
			IndexEntry ie = (IndexEntry) elem[i];

			if (ie.index_string.length() == 0) {
				System.out.println("ERROR-Check index.nls and main.idx: GenerateIndex finds element containing an empty string with link " + ie.link +  " element number " + i);
			}


			if (ie != null && ie.index_string.length() > 0) {
				Character ch = new Character(ie.index_string.charAt(0));
				if (collator.compare(ch.toString(), cur_sectionCh.toString()) > 0) {
					cur_sectionCh = ch;
					list.append(Character.toUpperCase(ch.charValue()));
				}
			}
		}
		section_list = list.toString();
	}

	// Filled in by generate(outwriter).
	public String getSectionList() {
		return section_list;
	}

	/**
	 * Sets active list of keywords to filter out index entries that requires specific keywords.
	 * When index entry contained in the integration plan entry, it should also have "index.keywords"
	 * property. This property is used to dedicate an index entry using set of keywords. 
	 * There are two types of the keywords: 
	 *      o   Positive - meaning that active keywords set should contain this keyword.
	 *      o   Negative - meaning that active keywords set should NOT contain this keyword.
	 * Negative keyword is prefixed with '!' character.
	 * @param keywds - list of active keywords.
	 * Example:
	 * 		index.keywords=unix !ppc
	 * 
	 * Keywords strings are case sensetive 
	 */
	public void setActiveKeywords(String[] keywds) {
		if (keywds != null) {
			keywords = new StringValueSet(keywds, 0, keywds.length);
		} else {
			keywords = new StringValueSet();
		}
	}

	/**
	 * Null means no restriction. Every token must hold: a plain word must be active and a "!word"
	 * must not be, so an empty active set rejects any positive keyword.
	 */
	public boolean isKeywordMatch(String keywordsProp) {
		if (keywordsProp == null) {
			return true;
		}

		StringTokenizer st = new StringTokenizer(keywordsProp, " ,\r\n\t");
		while (st.hasMoreTokens()) {
			String tok = st.nextToken();
			if (tok.startsWith("!")) {
				if (keywords.Find(tok.substring(1)) != -1) {
					return false;
				}
			} else {
				if (keywords.Find(tok) == -1) {
					return false;
				}
			}
		}
		return true;
	}
}
