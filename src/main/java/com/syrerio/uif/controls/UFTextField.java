package com.syrerio.uif.controls;

import java.awt.Dimension;
import java.awt.FontMetrics;

import javax.swing.JTextField;
import javax.swing.text.Document;

/**
* UI Foundation  Wrapper class for JTextField
* <p>
*
* As a wrapper class, this class is designed to delcare routines that
* are shared by all implementation of this control.  This class has
* been derived in an attempt to have a standard look and feel.
*
* @see javax.swing.JTextField
*/
public class UFTextField extends JTextField
{
   public UFTextField()
   {
      super();
   }


	/**
	 * Constructs a new UFTextField initialized with the
	 * specified text. A default model is created.
	 *
	 * @param text the text to be displayed, or null
	 */
   public UFTextField( String text )
   {
      super( text );
   }


	/**
	 * Constructs a new empty UFTextField with the specified
	 * number of columns. A default model is created and the initial
	 * string is null.
	 *
	 * @param columns the number of columns to use to calculate the preferred width
	 */
   public UFTextField( int columns )
   {
      super( columns );
   }


	/**
	 * Constructs a new UFTextField that uses the given text
	 * storage model and the given number of columns.
	 * If the document is null, a default model is created.
	 *
	 * @param doc  the text storage to use
	 * @param text the initial string to display
	 * @param columns  the number of columns to use to calculate the preferred width
	 */
   public UFTextField( Document doc, String text, int columns )
   {
      super( doc, text, columns );
   }


	/**
	 * Constructs a new UFTextField initialized with the specified
	 * text and columns. A default model is created.
	 *
	 * @param text the text to be displayed, or null
	 * @param columns  the number of columns to use to calculate the preferred width
	 */
   public UFTextField( String text, int columns )
   {
      super( text, columns );
   }




	/**
	* Gets the preferred size of the text field.  The width comes from the superclass,
   * the height is forced to fit the current font.
   *
   * @returns Dimension The preferred size of the text field.
	*/
	public Dimension getPreferredSize()
	{
		// Only the height is replaced; the width still comes from the column count or text, as
		// JTextField computes it.
		Dimension size = super.getPreferredSize();
	
		// force the height to fit the font
		FontMetrics metrics = this.getFontMetrics( this.getFont() );
			
		// Height is font height plus leading plus 8 pixels of padding, so a 15-pixel font with 2
		// leading gives 25.
		size.height = metrics.getHeight() + metrics.getLeading() + 8;

		return( size );
	}
	
	
	/****************************************************************************
	*
	* To fix the size to the component's preferred height.
	*
	*
   *
   * @return The maximum size of this UFTextField component.
	*****************************************************************************/
	public Dimension getMaximumSize()
	{
		// Width stays at the superclass maximum, so the field can still grow horizontally.
		Dimension	size = super.getMaximumSize();
		
		FontMetrics metrics = this.getFontMetrics( this.getFont() );
			
		// This uses the same formula as getPreferredSize, so the maximum height equals the
		// preferred height and layouts cannot stretch the field vertically. Keep both formulas in
		// step.
		size.height = metrics.getHeight() + metrics.getLeading() + 8;

		return( size );
	}
	
	
	
    
}   // end of UFTextField class
