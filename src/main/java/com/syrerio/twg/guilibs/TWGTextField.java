package com.syrerio.twg.guilibs;

import javax.swing.JTextField;
import javax.swing.text.Document;

/**
 * A text field whose document limits the number of characters (MaxLengthDocument.MAX_LENGTH
 * unless told otherwise). Subclasses give other documents through createDocument, for example
 * NumericTextField and AlphaNumericTextField. With autoSelect, all text is selected when the
 * field gains focus, so that typing replaces the old value.
 */
public class TWGTextField extends JTextField
{
	public TWGTextField()
	{
		this(null, 0, MaxLengthDocument.MAX_LENGTH, false);
	}

	public TWGTextField(String text)
	{
		this(text, 0, MaxLengthDocument.MAX_LENGTH, false);
	}

	public TWGTextField(int columns)
	{
		this(null, columns, MaxLengthDocument.MAX_LENGTH, false);
	}

	public TWGTextField(String text, int columns)
	{
		this(text, columns, MaxLengthDocument.MAX_LENGTH, false);
	}

	/**
	 * @param columns the width of the field in characters
	 * @param maxLength the length limit handed to the document
	 */
	public TWGTextField(int columns, int maxLength)
	{
		this(null, columns, maxLength, false);
	}

	public TWGTextField(String text, int columns, int maxLength)
	{
		this(text, columns, maxLength, false);
	}

	/**
	 * @param text the text first shown, or null
	 * @param columns the width of the field in characters
	 * @param maxLength the length limit handed to the document
	 * @param autoSelect true selects all text when the field gains focus
	 */
	public TWGTextField(String text, int columns, int maxLength, boolean autoSelect)
	{
		super(columns);
		setDocument(createDocument(maxLength));
		if (text != null)
			setText(text);
		if (autoSelect)
			addFocusListener(new SelectFocusAdapter());
	}

	/**
	 * Creates the document of the field; subclasses override this to filter what is typed.
	 *
	 * @param maxLength the length limit
	 */
	protected Document createDocument(int maxLength)
	{
		return new MaxLengthDocument(this, maxLength);
	}
}
