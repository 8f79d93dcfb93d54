package com.syrerio.twg.guilibs;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.util.Locale;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.ProcessingInstruction;

/**
 * Writes a DOM document as indented XML text, to a writer or to a file (exports of event action
 * plans, event logs, inventory and monitor recordings).
 */
public class DOMTreeBuilder
{
	/** Encoding of the files written. */
	public static final String FILE_ENCODING = "UTF-8";

	public DOMTreeBuilder()
	{
	}

	/**
	 * Writes the document to a writer, with an XML declaration that names no encoding (the
	 * writer's).
	 */
	public void printDOMTree(Document doc, Writer out) throws IOException
	{
		printDOMTree(doc, out, null, null);
	}

	/**
	 * Writes the document to a writer.
	 *
	 * @param doc the document
	 * @param out where to write; it is flushed, not closed
	 * @param styleSheet the href of an XSL style sheet to name in the document, or null
	 * @param encoding the encoding to name in the XML declaration (that of the writer), or null
	 */
	public void printDOMTree(Document doc, Writer out, String styleSheet, String encoding) throws IOException
	{
		try
		{
			Transformer t = TransformerFactory.newInstance().newTransformer();
			t.setOutputProperty(OutputKeys.METHOD, "xml");
			t.setOutputProperty(OutputKeys.INDENT, "yes");
			t.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");
			if (encoding != null)
				t.setOutputProperty(OutputKeys.ENCODING, encoding);
			if (styleSheet != null && doc.getDocumentElement() != null)
			{
				ProcessingInstruction pi = doc.createProcessingInstruction("xml-stylesheet",
						"type=\"text/xsl\" href=\"" + styleSheet + "\"");
				doc.insertBefore(pi, doc.getDocumentElement());
			}
			t.transform(new DOMSource(doc), new StreamResult(out));
			out.flush();
		}
		catch (TransformerException e)
		{
			IOException io = new IOException("Unable to write XML document: " + e.getMessage());
			io.initCause(e);
			throw io;
		}
	}

	/**
	 * Writes the document to a file in UTF-8, replacing the file.
	 *
	 * @param doc the document
	 * @param fileName the file
	 * @param locale the locale of the document's text, named as the xml:lang of the root element
	 *            when it has none
	 * @throws UncheckedIOException when the file can't be written (the callers export from menus
	 *             and log the failure without a checked exception)
	 */
	public void printDOMTreeFile(Document doc, String fileName, Locale locale)
	{
		if (locale != null && doc.getDocumentElement() != null
				&& !doc.getDocumentElement().hasAttribute("xml:lang"))
			doc.getDocumentElement().setAttribute("xml:lang", locale.toString().replace('_', '-'));
		try (Writer out = new OutputStreamWriter(new FileOutputStream(fileName), FILE_ENCODING))
		{
			printDOMTree(doc, out, null, FILE_ENCODING);
		}
		catch (IOException e)
		{
			throw new UncheckedIOException("Unable to write " + fileName, e);
		}
	}
}
