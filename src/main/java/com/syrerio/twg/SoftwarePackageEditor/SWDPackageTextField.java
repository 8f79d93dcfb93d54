/*
 * A text field that keeps every TWGTextField constructor and overrides createDocument(int) so that
 * the document it gets is an SWDPackageDocument built from this field and the given maxLen.
 */
package com.syrerio.twg.SoftwarePackageEditor;

import com.syrerio.twg.guilibs.TWGTextField;

import javax.swing.text.Document;

/**
 * Text field whose document is a SWDPackageDocument.
 */
public class SWDPackageTextField extends TWGTextField {
  public SWDPackageTextField() {
    super();
  }
  public SWDPackageTextField( String text ) {
    super( text );
  }

  public SWDPackageTextField( int columns ) {
    super( columns );
  }

  public SWDPackageTextField( String text, int columns ) {
    super( text, columns );
  }

  public SWDPackageTextField( int columns, int maxLen ) {
    super( columns, maxLen );
  }

  public SWDPackageTextField( String text, int columns, int maxLen ) {
    super( text, columns, maxLen );
  }

  public SWDPackageTextField( String text, int columns, int maxLen, boolean autoSelect ) {
    super( text, columns, maxLen, autoSelect );
  }

  /**
   * Each call creates a new document, passing the field itself and the maxLen value through
   * unchanged.
   */
  protected Document createDocument( int maxLen ) {
    return new SWDPackageDocument( this, maxLen );
  }
}
