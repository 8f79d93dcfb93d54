package com.syrerio.twg.itech;

import com.syrerio.twg.log.TWGRas;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Implements our template language.  Parses content from the provided InputStream to <code>parsedMessage</code>
 *<p>
 */

public class TWGTemplate {

	/**
	 * Reads HEADER, SUBJECT and CONTENT blocks from the stream and replaces "&marker" tokens in
	 * them with values from TWGTemplateData.
	 */
	TWGXMLParser     XP;
	TWGWTFValidator  WV = new TWGWTFValidator();
	InputStream      in;
	TWGXMLElement        header;
	char[]           rawMessage;
	char[]           rawSummary;
	char[]           rawSubject;
	String           parsedMessage = null;
	String           parsedSummary = null;
	String           parsedSubject = null;
	public Hashtable markers=new Hashtable(); // String (Marker) TWGXMLElement (Ele)
	public Hashtable markerPos = new Hashtable();
	TWGTemplateData  tData;
  Hashtable        plugInTable = new Hashtable();

	// to prevent problems with loops when processing

	int subMax = 10;
	int subStopper = 0;

	// static attributes of WTF document

	static String HEADER_STR  = "header";
	static String MESSAGE_STR = "message";
	static String VALUE_STR   = "value";
	static String ALIAS_STR   = "alias";
	static String RANGE_STR   = "range";
	static String DEFAULT_STR = "default";
	static String LOWER_STR   = "lower";
	static String UPPER_STR   = "upper";
	static String NUM_STR     = "num";
	static String SUB_STR     = "sub";
	static String MARKER_STR  = "marker";
	static String REPLACE_STR = "replace";
  static String TYPE_STR    = "type";

  /**
   *  Constructor: Sets up instance variables and invokes parsing function
   *
   */

	public TWGTemplate(InputStream in, TWGTemplateData data)
		throws IOException, InvalidRMDException, UnsupportedEncodingException,
				TWGRequiredAttributeMissing, TWGInvalidChild, TWGIllegalValue,
				TWGInvalidElement, TWGInvalidXMLSyntax, TWGInvalidAttribute{
		this.in = in;
		this.tData = data;
		XP = new TWGXMLParser(in, WV);
		parse();
	}

	/**
	 *  Does main parsing function
	 */

	private void parse()
		throws IOException, InvalidRMDException, UnsupportedEncodingException,
			TWGRequiredAttributeMissing, TWGInvalidChild, TWGIllegalValue,
			TWGInvalidElement, TWGInvalidXMLSyntax, TWGInvalidAttribute{

		// The header must be parsed and its markers collected before any substitution, because
		// foundMarker matches against the markers table.
		header      = XP.parseBlock("HEADER");
		findMarkers(header);
		rawSubject  = XP.getBlockChars("SUBJECT");
		rawMessage  = XP.getBlockChars("CONTENT");
		// The summary block is optional and read after the content; without one it stays null.
		rawSummary  = XP.getBlockChars("SUMMARY");

	}

	/**
	 *  Returns the parsed message as a String. If it has not been parsed, parse it.
	 *
	 */

	public String getContent(){
		// Computed once and cached; the nesting counter is reset so each getter gets the full
		// depth budget.
		if (parsedMessage == null){
			subStopper = 0;
			parsedMessage = makeSubs(new String(rawMessage));
		}
		return parsedMessage;
	}

	/**
	 *  Returns the parsed summary as a String. If it has not been parsed, parse it.
	 *  A template without a summary block gives null.
	 */

	public String getSummary(){
		if (parsedSummary == null && rawSummary != null){
			subStopper = 0;
			parsedSummary = makeSubs(new String(rawSummary));
		}
		return parsedSummary;
	}

	/**
	 *  Returns the parsed subject as a String. If it has not been parsed, parse it.
	 *
	 */

	public String getSubject(){
		if (parsedSubject == null){
			subStopper = 0;
			parsedSubject = makeSubs(new String(rawSubject));
		}
		return parsedSubject;
	}


  /**
   * Add a plug-in to the template processor
   *
   */

  public void addPlugIn(TWGTemplatePlugIn plugIn){
    plugInTable.put(plugIn.getName(), plugIn);
  }


  private String makeSubs(String raw){
		if (subStopper >= subMax)
			return raw;
		subStopper++;

		String cooked = new String(raw);
		int lastReplace = 0;
		int rawPos = -1;
		int cookedOffset = 0;

		while (true){
			// Scans raw, not cooked, so text inserted by a replacement is never rescanned here;
			// nested expansion happens only through the recursive makeSubs calls.
			rawPos = raw.indexOf('&', rawPos+1); // Only process tags that have not just been populated
			if (rawPos == -1){
				return cooked;
			}
			String marker = foundMarker(raw, rawPos);
			if (marker == null){
				continue;
			}
      TWGRas.debug(65536L, "TWGMessageTemplate: makeSubs: Marker: " + marker);
			String replace = makeReplacement(marker);
			if (replace == null){ // I couldn't do the replacement
				continue;
			}

			// cookedOffset maps a raw index to its place in cooked. The "+1" covers the '&'.
			// Example: replacing "&ab" (marker "ab") with "xyz12" changes the offset by -1+5-2 =
			// +2.
			String prefix = cooked.substring(0, rawPos+cookedOffset);
			String suffix = cooked.substring(rawPos+cookedOffset+marker.length()+1);
			cooked = prefix+replace+suffix;

			lastReplace = rawPos+cookedOffset+replace.length();
			cookedOffset = cookedOffset -1 +replace.length()-marker.length();
		}

	}

	/**
	 *  <code>foundMarker</code> determines which identifier was found.
	 *  If an input is not an encoded token, null is returned
	 *  Says what to substitute.
	 */

	private String foundMarker(String raw, int rawPos){
		// Prefers the longest header marker that starts right after '&', so marker names may hold
		// spaces; otherwise the marker runs up to the next space, and an '&' with no later space
		// gives no marker.
		int orgRawPos = rawPos;

		System.out.println("rawPos="+rawPos);
		if (raw == null)
			return null;

		// the next part (and the for loop) is done so messages can have properties in the user's
		// message.  For example, user could create a marker called Central Mgr Hostname?  or
		// Is the boot server happy?  It is greedy - the longest matching marker string will be used

		String longestMatchingMarker = "";
		if (rawPos != (raw.length()-1)){
			for (Enumeration e = markers.keys(); e.hasMoreElements();){
				String cur = (String)e.nextElement();
				if (raw.startsWith(cur, rawPos+1)){
					if (cur.length()>longestMatchingMarker.length())
						longestMatchingMarker = cur;
				}
			}
			if (longestMatchingMarker.length() > 0)
				return longestMatchingMarker;
		}

		int nextSpace = raw.indexOf(" ", orgRawPos);
		if (nextSpace == -1){
			return null;
		}

    System.out.println("orgRawPos="+orgRawPos+",nextSpace="+nextSpace);
    String marker = raw.substring(orgRawPos+1, nextSpace);
    TWGRas.debug(65536L, "foundMarker=" + marker);
    return marker;

	}

  private String builtInVal(String marker){
    System.out.println("bIV marker:" + marker + ":");
    if (marker.equals("ALL_VALUES"))
      return allValues();
    else
      return null;
  }


  /**
   *  protected to allow change to subclass, if desired
   */

  protected String allValues(){
    return tData.getAllValues().toString();
  }


  /**
   *  Decides what to do for a particular identifier and returns the replacement
   */

  private String makeReplacement(String marker){
		TWGRas.debug(65536L, "TWGMessageTemplate.makeReplacement for " + marker);
		// Built-in markers win over header-defined ones with the same name.
		if (tData.isBuiltInMarker(marker)) {
			return tData.getValue(marker);
		}
		TWGXMLElement ele = (TWGXMLElement)markers.get(marker);
		if (ele == null) {
			TWGRas.debug(65536L, "No Element found for: " + marker);
			return null;
		}
		String eleType = ele.getElementType();
		TWGRas.debug(65536L, "Element Type: " + eleType + "marker=" + marker);
    // Non-"sub" elements go to the plug-in registered under the element type, given the element
    // text after substitution.
    if (!eleType.equals(SUB_STR)){
      TWGTemplatePlugIn somePlugIn = (TWGTemplatePlugIn)plugInTable.get(eleType);
      if (somePlugIn != null){
        TWGRas.debug(65536L, "somePlugIn is found");
        return somePlugIn.getValue(ele, marker, makeSubs(ele.getText()));
      }
      else
        TWGRas.debug(65536L, "plug in not found: " + eleType);
    }
		if (!eleType.equals(SUB_STR)){
			TWGRas.debug(65536L, "Plug in " + eleType + " not found");
			return null;
		}
		// For a "sub" element, children are tried in order: the first matching alias or range
		// wins; otherwise the first default's text, else the raw value.
		String value = tData.getValue(ele.getAttribVal(VALUE_STR));
		Enumeration e = ele.getSubElements();
		if (e == null){
			return value;
		}
		TWGXMLElement def = null;
		while(e.hasMoreElements()){
			TWGXMLElement cur = (TWGXMLElement)e.nextElement();
			if (cur.getElementType().equals(ALIAS_STR)){
				String result = aliasValue(value, cur);
				if (result != null)
					return makeSubs(result);
			}
			if (cur.getElementType().equals(RANGE_STR)){
				String result = rangeValue(value, cur);
				if (result != null)
					return makeSubs(result);
			}
			if ( cur.getElementType().equals(DEFAULT_STR) && def == null)
				def = cur;
		}
		if (def != null)
			value = def.getText();
		return makeSubs(value);
	}

	// Returns null if no match, else returns the alias text.

	private String aliasValue(String value, TWGXMLElement alias){
		String replace = alias.getAttribVal(REPLACE_STR);
		if (replace == null)
			return null;
		if (replace.equals(value)){
			String text = alias.getText();
			if (text != null)
				return text;
		}
		return null;
	}

	/**
	 * Numeric ranges are inclusive, string ranges exclusive. A missing type gives null; a
	 * non-number gives null. A numeric range with only a lower bound returns null, and with
	 * neither bound throws NullPointerException; string ranges with neither bound give null.
	 */
	private String rangeValue(String value, TWGXMLElement range){
		String lower = range.getAttribVal(LOWER_STR);
		String upper = range.getAttribVal(UPPER_STR);
		String type = range.getAttribVal(TYPE_STR);
		if (type == null){
			return null;
		}
		if (type.toLowerCase().equals(NUM_STR)){
			try{
				Float lowerNum = (lower != null) ? new Float(lower) : null;
				Float upperNum = (upper != null) ? new Float(upper) : null;
				Float valueNum = new Float(value);
				if (lowerNum != null && upperNum != null){
					return (lowerNum.floatValue() <= valueNum.floatValue())
						   && (upperNum.floatValue() >= valueNum.floatValue())
						   ? range.getText()
						   : null;
				}
				else if (lowerNum == null){
					return (upperNum.floatValue() >= valueNum.floatValue()) ? range.getText() : null;
				}
				else if (upperNum != null ){
					return null;
				}
				else{
					return (lowerNum.floatValue() <= valueNum.floatValue()) ? range.getText() : null;
				}
			}
			catch (NumberFormatException e){
				return null;
			}
		}
		else{
			if (lower != null && upper != null){
				return (lower.compareTo(value) < 0) && (upper.compareTo(value) > 0)
					   ? range.getText()
					   : null;
			}
			else if (lower == null){
				return (upper.compareTo(value) > 0) ? range.getText() : null;
			}
			else if (upper == null){
				return (lower.compareTo(value) < 0) ? range.getText() : null;
			}
		}
		return null;
	}

	/**
	 * Only direct children of the header whose value attribute is a known data key become markers;
	 * a later element with the same marker replaces the earlier one.
	 */
	private void findMarkers(TWGXMLElement root){
		TWGXMLElement cur;
		for (Enumeration e = root.getSubElements(); e.hasMoreElements();){
			cur = (TWGXMLElement)e.nextElement();
			String val = cur.getAttribVal(VALUE_STR);
			if (tData.validKey(val)){
				String marker = cur.getAttribVal(MARKER_STR);
				markers.put(marker, cur);
			}
		}
	}

	public TWGXMLElement getHeader(){
		return header;
	}

}
