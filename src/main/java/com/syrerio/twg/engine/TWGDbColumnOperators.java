package com.syrerio.twg.engine;

import com.syrerio.twg.libs.MultiLocaleBundle;

import java.io.Serializable;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.Vector;

/**
 * This class defines the column operators used in comparing values.
 * The standard operators such as =, and != are defined by default.
 * If a column comparison value is greater or less than, then 
 * greater than >, greater than or equal >=, less than <, and 
 * less than or equal <= operators apply.
 */
public class TWGDbColumnOperators implements Serializable
{
	  /**
	   * These tokens are what filters store and what checkOperator matches, so changing one breaks
	   * stored filters.
	   */
	  public static final String EQUAL = "=";
	  public static final String NOT_EQUAL = "!=";
	  public static final String GREATER_THAN = ">";
	  public static final String GREATER_THAN_OR_EQUAL = ">=";
	  public static final String LESS_THAN = "<";
	  public static final String LESS_THAN_OR_EQUAL = "<=";

	  private  static final int STANDARD_OPERATORS_SIZE  = 2;
	  private  static final int COMPARE_OPERATORS_SIZE = 4;
      

      static final long serialVersionUID = 6214979408297691432L;
      /**
       * Resource bundle holding the table and column operator strings.
       */
      private static MultiLocaleBundle tableMLB =
                     MultiLocaleBundle.getSharedBundle("com.syrerio.twg.engine.TWGDbTableResources");

      /**
       * Shared by every instance; the getters return these same Vector objects, so a caller's
       * changes affect all filters.
       */
      private static Vector standard_operators = new Vector(STANDARD_OPERATORS_SIZE);
      private static Vector GTLT_operators = new Vector(COMPARE_OPERATORS_SIZE);

      /**
       * These localized vectors are per instance and built in the constructor for the given
       * locale, in the same order as the operator tokens.
       */
      private Vector standard_symbols = new Vector(STANDARD_OPERATORS_SIZE);
      private Vector GTLT_symbols = new Vector(COMPARE_OPERATORS_SIZE);

      private Vector standard_text = new Vector(STANDARD_OPERATORS_SIZE);
      private Vector GTLT_text = new Vector(COMPARE_OPERATORS_SIZE);

      /*
	  * Static block to initialize all the standard arrayed operators
	  */
	  static
	  {
		standard_operators.addElement(EQUAL);
		standard_operators.addElement(NOT_EQUAL);

		GTLT_operators.addElement(GREATER_THAN);
		GTLT_operators.addElement(GREATER_THAN_OR_EQUAL);
		GTLT_operators.addElement(LESS_THAN);
		GTLT_operators.addElement(LESS_THAN_OR_EQUAL);
      }

      /**
       * Constructor
       *
       * Initializes the Standard and Greater Than, Less Than
       * Operator RB Symbols
       *
       * @param loc The locale to use for the RB lookup
       */
      public TWGDbColumnOperators(Locale loc)
      {
          // The order here must stay in step with the operator vectors so each index gives the
          // same operator in text, symbol and token form.
          standard_text.addElement(getBundleString("ColumnOperator.Equal", loc));
          standard_text.addElement(getBundleString("ColumnOperator.NotEqual", loc));
          GTLT_text.addElement(getBundleString("ColumnOperator.GreaterThan", loc));
          GTLT_text.addElement(getBundleString("ColumnOperator.GreaterThanOrEqual", loc));
          GTLT_text.addElement(getBundleString("ColumnOperator.LessThan", loc));
          GTLT_text.addElement(getBundleString("ColumnOperator.LessThanOrEqual", loc));
          standard_symbols.addElement(getBundleString("ColumnOperator.Symbol.Equal",loc));
          standard_symbols.addElement(getBundleString("ColumnOperator.Symbol.NotEqual", loc));
          GTLT_symbols.addElement(getBundleString("ColumnOperator.Symbol.GreaterThan", loc));
          GTLT_symbols.addElement(getBundleString("ColumnOperator.Symbol.GreaterThanOrEqual", loc));
          GTLT_symbols.addElement(getBundleString("ColumnOperator.Symbol.LessThan", loc));
          GTLT_symbols.addElement(getBundleString("ColumnOperator.Symbol.LessThanOrEqual", loc));
      }



      /**
       * Get a String back from the Resource Bundle.
       * <p>
       * If the string does not exist, return the empty string.
       *
       * @param bundleKey
       * @param loc the locale to search at
       * @return the localized string, or the empty string
       */
      public String getBundleString(String bundleKey, Locale loc)
      {
          // A missing key gives "" instead of an exception, so a gap in the bundle shows up as
          // blank text.
          String nlsString = "";

          // Fetches the shared bundle again if the static field is null.
          if (tableMLB == null)
          {
              tableMLB = MultiLocaleBundle.getSharedBundle("com.syrerio.twg.engine.TWGDbTableResources");
          }
          try
          {
            nlsString = tableMLB.getString(loc, bundleKey);
          }
          catch (MissingResourceException MRException)
          {
          }

          return nlsString;
      }




	/**
	 * Get a vector of the standard operators
	 * <p>
	 *
	 * @return standard_operators
	 */
	public Vector getStandardOperators()
	{
		return standard_operators;
	}


	/**
	 * Get a vector of the greater than/less than operators
	 * <p>
	 *
	 * @return GTLT_operators
	 */
	public Vector getGTLTOperators()
	{
		return GTLT_operators;
	}


	/**
	 * Get a vector of the standard operators symbols
	 * <p>
	 *
	 * @return standard_symbols
	 */
	public Vector getStandardSymbols()
	{
		return standard_symbols;
	}


	/**
	 * Get a vector of the greater than/less than operator symbols
	 * <p>
	 *
	 * @return GTLT_symbols
	 */
	public Vector getGTLTSymbols()
	{
		return GTLT_symbols;
	}


	/**
	 * Get a vector of the standard operators text
	 * <p>
	 *
	 * @return standard_text
	 */
	public Vector  getStandardText()
	{
		return standard_text;
	}


	/**
	 * Get a vector of the greater than/less than operator text
	 * <p>
	 *
	 * @return GTLT_text
	 */
	public Vector getGTLTText()
	{
		return GTLT_text;
	}


	public String toString()
	{
		String out = null;

		out = " TWGDbColumnOperators: \n" +

			  " \tStandard Operators:  "  + standard_operators.toString() + "\n" +
			  " \tStandard Symbols:    "  + standard_symbols.toString()   + "\n" +
			  " \tStandard Text:       "  + standard_text.toString()      + "\n" +

			  " \tGTLT Operators:      "  + GTLT_operators.toString()     + "\n" +
			  " \tGTLT Symbols:        "  + GTLT_symbols.toString()       + "\n" +
			  " \tGTLT Text:           "  + GTLT_text.toString()          + "\n" ;
		return out;
	}


}
