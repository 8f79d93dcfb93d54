/*
 * Enables a group of components only while every registered document holds text, and re-checks on
 * each insert, remove or change in any of them. With no documents registered, the check passes and
 * the components are enabled.
 */
package com.syrerio.twg.guilibs;

import java.util.ArrayList;

import javax.swing.JComponent;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.Document;

public class EmptyDocumentListener implements DocumentListener
{
	protected JComponent[] _components;

	protected ArrayList _documents = new ArrayList(2);

	public EmptyDocumentListener(JComponent component)
	{
		this(new JComponent[]{component});
	}

	public EmptyDocumentListener(JComponent[] components)
	{
		_components = components;
	}

	public void addDocument(Document document)
	{
		document.addDocumentListener(this);
		_documents.add(document);
		// Re-evaluates at once so the components reflect the added document's current length.
		enableComponents();
	}

	public void removeDocument(Document document)
	{
		document.removeDocumentListener(this);
		// The document must have been added before: otherwise indexOf returns -1 and remove throws
		// IndexOutOfBoundsException.
		_documents.remove(_documents.indexOf(document));
	}

	public void changedUpdate(DocumentEvent e)
	{
		enableComponents();
	}

	public void insertUpdate(DocumentEvent e)
	{
		enableComponents();
	}

	public void removeUpdate(DocumentEvent e)
	{
		enableComponents();
	}

	public void enableComponents()
	{
		boolean enabled = checkDocuments();
		enableComponents(enabled);
	}

	protected void enableComponents(boolean enabled)
	{
		for (int i = 0; i < _components.length; i++)
			_components[i].setEnabled(enabled);
	}

	protected boolean checkDocuments()
	{
		// Stops at the first empty document. An empty list leaves the result true.
		boolean haveText = true;
		for (int i = 0; i < _documents.size(); i++)
		{
			if (((Document)_documents.get(i)).getLength() == 0)
			{
				haveText = false;
				break;
			}
		}
		return haveText;
	}
}
