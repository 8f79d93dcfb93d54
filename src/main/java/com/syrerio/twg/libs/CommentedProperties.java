package com.syrerio.twg.libs;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.StringReader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * Properties that keep the comments of the file they were loaded from, and the order of its
 * keys, when they are stored again.
 * <p>
 * The comment lines (and blank lines) standing right before a key belong to that key; comments
 * after the last key are kept at the end. The block at the top of a file that ends with the last
 * blank line before the first key is the file's header: {@link #store} replaces it with its own
 * header and date. Keys that were not loaded are written after the loaded ones, in the order they
 * were put. Values that are not in this table but in its defaults are not stored.
 */
public class CommentedProperties extends Properties {

	private static final long serialVersionUID = 1L;

	/** Comment lines by key. */
	private final Map comments = new HashMap();

	/** Keys in the order they were loaded or put. */
	private final LinkedHashSet order = new LinkedHashSet();

	/** Comment lines after the last key. */
	private final List trailer = new ArrayList();

	public CommentedProperties() {
		super();
	}

	/**
	 * Creates an empty table whose look-ups fall back to the given defaults.
	 */
	public CommentedProperties(Properties defaults) {
		super(defaults);
	}

	/**
	 * Adds a comment line written before the key. A line that does not start with '#' or '!' is
	 * written with "# " in front.
	 */
	public synchronized void addKeyComment(String key, String comment) {
		List lines = (List) comments.get(key);
		if (lines == null) {
			lines = new ArrayList();
			comments.put(key, lines);
		}
		lines.add(comment == null ? "" : comment);
	}

	public synchronized Object put(Object key, Object value) {
		Object old = super.put(key, value);
		if (order != null) {
			order.add(key);
		}
		return old;
	}

	public synchronized Object remove(Object key) {
		Object old = super.remove(key);
		order.remove(key);
		comments.remove(key);
		return old;
	}

	public synchronized void clear() {
		super.clear();
		order.clear();
		comments.clear();
		trailer.clear();
	}

	public synchronized void load(InputStream in) throws IOException {
		load(new InputStreamReader(in, StandardCharsets.ISO_8859_1));
	}

	public synchronized void load(Reader reader) throws IOException {
		BufferedReader br = new BufferedReader(reader);
		List pending = new ArrayList();
		boolean first_key = true;
		String line;
		while ((line = br.readLine()) != null) {
			String trimmed = stripLeading(line);
			if (trimmed.length() == 0 || trimmed.charAt(0) == '#' || trimmed.charAt(0) == '!') {
				pending.add(trimmed.length() == 0 ? "" : line);
				continue;
			}
			// a logical line goes on while the physical one ends with an odd number of '\'
			StringBuffer logical = new StringBuffer(line);
			String part = line;
			while (endsWithContinuation(part)) {
				part = br.readLine();
				if (part == null) {
					break;
				}
				logical.append('\n').append(part);
			}
			Properties one = new Properties();
			one.load(new StringReader(logical.toString()));
			Enumeration keys = one.propertyNames();
			if (!keys.hasMoreElements()) {
				continue;
			}
			String key = (String) keys.nextElement();
			if (first_key) {
				first_key = false;
				// the header ends at the last blank line before the first key
				int last_blank = pending.lastIndexOf("");
				if (last_blank >= 0) {
					pending = new ArrayList(pending.subList(last_blank + 1, pending.size()));
				}
			}
			if (!pending.isEmpty()) {
				List lines = (List) comments.get(key);
				if (lines == null) {
					comments.put(key, pending);
				} else {
					lines.addAll(pending);
				}
				pending = new ArrayList();
			}
			put(key, one.getProperty(key));
		}
		trailer.addAll(pending);
	}

	public synchronized void store(OutputStream out, String header) throws IOException {
		BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(out, StandardCharsets.ISO_8859_1));
		write(bw, header, true);
	}

	public synchronized void store(Writer writer, String header) throws IOException {
		BufferedWriter bw = writer instanceof BufferedWriter ? (BufferedWriter) writer : new BufferedWriter(writer);
		write(bw, header, false);
	}

	private void write(BufferedWriter bw, String header, boolean esc_unicode) throws IOException {
		if (header != null) {
			writeComment(bw, "#" + header);
		}
		bw.write("#" + new Date().toString());
		bw.newLine();
		bw.newLine();
		List keys = new ArrayList();
		for (Iterator it = order.iterator(); it.hasNext();) {
			Object key = it.next();
			if (super.get(key) != null) {
				keys.add(key);
			}
		}
		List others = new ArrayList();
		for (Enumeration e = keys(); e.hasMoreElements();) {
			Object key = e.nextElement();
			if (!order.contains(key)) {
				others.add(key.toString());
			}
		}
		Collections.sort(others);
		keys.addAll(others);
		for (Iterator it = keys.iterator(); it.hasNext();) {
			Object key = it.next();
			List lines = (List) comments.get(key);
			if (lines != null) {
				for (Iterator c = lines.iterator(); c.hasNext();) {
					writeComment(bw, (String) c.next());
				}
			}
			Object value = super.get(key);
			bw.write(escape(key.toString(), true, esc_unicode));
			bw.write('=');
			bw.write(escape(value.toString(), false, esc_unicode));
			bw.newLine();
		}
		for (Iterator c = trailer.iterator(); c.hasNext();) {
			writeComment(bw, (String) c.next());
		}
		bw.flush();
	}

	private static void writeComment(BufferedWriter bw, String comment) throws IOException {
		String[] lines = comment.split("\r\n|\r|\n", -1);
		for (int i = 0; i < lines.length; i++) {
			String line = lines[i];
			String trimmed = stripLeading(line);
			if (trimmed.length() > 0 && trimmed.charAt(0) != '#' && trimmed.charAt(0) != '!') {
				line = "# " + line;
			}
			bw.write(line);
			bw.newLine();
		}
	}

	private static String stripLeading(String s) {
		int i = 0;
		while (i < s.length() && (s.charAt(i) == ' ' || s.charAt(i) == '\t' || s.charAt(i) == '\f')) {
			i++;
		}
		return s.substring(i);
	}

	private static boolean endsWithContinuation(String s) {
		int n = 0;
		for (int i = s.length() - 1; i >= 0 && s.charAt(i) == '\\'; i--) {
			n++;
		}
		return (n % 2) == 1;
	}

	/**
	 * Escapes a key or value the way the properties format reads it back.
	 */
	private static String escape(String s, boolean is_key, boolean esc_unicode) {
		StringBuffer sb = new StringBuffer(s.length() * 2);
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
				case ' ':
					if (i == 0 || is_key) {
						sb.append('\\');
					}
					sb.append(' ');
					break;
				case '\t':
					sb.append("\\t");
					break;
				case '\n':
					sb.append("\\n");
					break;
				case '\r':
					sb.append("\\r");
					break;
				case '\f':
					sb.append("\\f");
					break;
				case '=':
				case ':':
				case '#':
				case '!':
				case '\\':
					sb.append('\\').append(c);
					break;
				default:
					if ((c < 0x20 || c > 0x7e) && esc_unicode) {
						String hex = Integer.toHexString(c);
						sb.append("\\u");
						for (int k = hex.length(); k < 4; k++) {
							sb.append('0');
						}
						sb.append(hex);
					} else {
						sb.append(c);
					}
			}
		}
		return sb.toString();
	}
}
