package com.syrerio.twg.guilibs;

import javax.swing.text.Document;

/**
 * A TextField class composed of an Alphanumeric Document.
 *
 */
public class AlphaNumericTextField extends TWGTextField
{
    /**
     * All constructors pass straight through; the alphanumeric behaviour comes only from
     * createDocument.
     */
    public AlphaNumericTextField() {
        super();
    }
    public AlphaNumericTextField(String text) {
        super(text);
    }
    public AlphaNumericTextField(int columns) {
        super(columns);
    }
    public AlphaNumericTextField(String text,
                                 int columns) {
        super(text, columns);
    }
    public AlphaNumericTextField(int columns,
                                 int maxLength) {
        super(columns, maxLength);
    }
    public AlphaNumericTextField(String text,
                                 int columns,
                                 int maxLength) {
        super(text, columns, maxLength);
    }
    public AlphaNumericTextField(String text,
                                 int columns,
                                 int maxLength,
                                 boolean autoSelect) {
        super(text, columns, maxLength, autoSelect);
    }


    /**
     * set the allow spaces flag for the backing alpha numeric document.
     */
    public void setAllowsSpaces(boolean allowsSpaces) {
        ((AlphaNumericDocument)getDocument()).setAllowsSpaces(allowsSpaces);
    }

    /**
     * Overrides the super's method so that we
     * return an instance of AlphaNumericDocument
     */
    protected Document createDocument(int maxSize) {
        return new AlphaNumericDocument(this, maxSize);
    }

}
