package com.syrerio.twg.itech;

import java.io.IOException;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * One node of the parsed XML tree, holding its type, lower-cased attributes, accumulated text and
 * ordered children.
 */
public class TWGXMLElement implements Serializable{
	
	/** String containing this element's type
	 */
	public String elementType;
	
	/** Pointer to this element's parent element
	 */
	public TWGXMLElement parent;
	
	/** Hashtable containing this element's valid attributes and characteristics
	 */
	Hashtable attribHash = new Hashtable();
		
	/** The XML element's PCData
	 */
	String text = null;
	
	/** Whether this element's tag was left open (ended by '>' rather than '/>').
	 */
	private boolean openTag;
	
	/** The XMLParser's symbol tokenizer
	 */
	transient SymbolTokenizer ST;
	
	/** The XMLParser's validator
	 */
	transient TWGXMLValidator XV;
	
/******* Private variables for element retrieval *************************/
	/** A vector containing this element's subelments
	 */
	Vector subElmVec = new Vector();
	
	/** A vector containing the positions in the text string of each subelement
	 */
	Vector textPosVec = new Vector();
	
	/** The last subelement to have been added to this element
	 */
	TWGXMLElement lastSubElement = null;
	
	/** A hash table relating each subelement to its position in the internal text string
	 */
	Hashtable textHash = new Hashtable();


	/**
	 * Builds a bare element with no tokenizer or validator, as the parser does for its invisible
	 * root.
	 */
	public TWGXMLElement(String elmType){
		elementType = elmType;
	}
	
	/** Class constructor. 
	 */
	public TWGXMLElement(SymbolTokenizer st, TWGXMLElement elmParent, TWGXMLValidator validator, ResourceBundle errMsgs) 
		throws TWGInvalidElement, TWGInvalidChild, TWGInvalidXMLSyntax, TWGInvalidAttribute, TWGRequiredAttributeMissing, TWGIllegalValue, IOException
	{
		// The tokenizer is kept because tagIncomplete and validateVal need it for symbol checks
		// and line numbers.
		ST = st;
		XV = validator;
		// Set the elementType
		String nextToken = st.getNextWord();
		// Element names are lower-cased, so later name comparisons are case-insensitive.
		elementType = nextToken.toLowerCase();
		XV.validateElementName(elementType);
		XV.validateElementParent(elementType, elmParent);
		
		// Attaches to the parent before the attributes are read, so the parent's child list is
		// updated even if an attribute error is thrown.
		elmParent.addSubElement(this);
		
		// Loop through the attributes of this element
		
		nextToken = st.getNextWord();
		// Reads key = value triples until "/>" or ">" ends the tag; a bare symbol in place of a
		// key throws.
		while(tagIncomplete(nextToken, errMsgs)){
			String attribKey = nextToken;
			
			nextToken = st.getNextWord();
			if(nextToken != "=")
				throw new TWGInvalidXMLSyntax(st.lineno(), "=", errMsgs);
			
			nextToken = st.getNextWord();
			
			// Keys are lower-cased, so getAttribVal must be called with lower-case names.
			attribHash.put(attribKey.toLowerCase(), validateVal(nextToken, errMsgs));
			
			nextToken = st.getNextWord();
		}
		
		// Let validator check/modify attributes as needed
		attribHash = XV.setAttributes(this, attribHash);
	}
	
	public void addSubElement(TWGXMLElement elmChild){
		subElmVec.addElement(elmChild);
		lastSubElement = elmChild;
	}
	
	public Enumeration getSubElements(){
		return subElmVec.elements(); 
	}
	
	/**
	 * Matches ignoring case; returns an empty enumeration when nothing matches.
	 */
	public Enumeration getSubElements(String elmName){
		Vector v = new Vector();
		TWGXMLElement cur;
		for (Enumeration e = getSubElements() ;e.hasMoreElements();)
		{
			cur = (TWGXMLElement)e.nextElement();
			if (cur.getElementType().toLowerCase().equals(elmName.toLowerCase()))
				v.addElement(cur);
		}
		return v.elements();
	}
	
	/**
	 * Throws NoSuchElementException when no child has the given name.
	 */
	public TWGXMLElement getFirstSubElement(String elmName){
		Enumeration e = getSubElements(elmName);
		return (TWGXMLElement)(e.nextElement());
	}
	
	public String getElementType(){
		return elementType;
	}
	
	protected void setElementType(String elmType){
		elementType = elmType;
	}
	
	protected void setParent(TWGXMLElement aParent){
		parent = aParent;
	}

	/**
	 * The first text is stored as is. Later text is appended, and its start offset is recorded
	 * against the newest child. For example, "ab" then "cd" records offset 2 for the last child.
	 */
	public void setText(String someText, boolean comment){
		if (text == null)
			text = someText;
		else
		{
			/*
			** Get location of new text - store in sub elements hash table
			*/
			int pos = text.length();
			text = text + someText;
			// Text after a comment is joined on but gets no offset, so the child keeps the offset
			// of text that really follows it.
			if (!comment)	// don't record positions for text following comments
			{
				int lastSubElm = subElmVec.size() -1;
				if (lastSubElm >= 0)
					textHash.put(subElmVec.elementAt(lastSubElm),new Integer(pos));	
			}
		}
	}
	public String getText(){
		return text;
	}
	
	public String getAttribVal(String attribName){
		return (String)(attribHash.get(attribName));
	}
	
	/**
	 * Returns the offset of the nearest recorded text at or before sub, or 0 if there is none; a
	 * sub that is not a child yields the offset of the last recorded child.
	 */
	public int getSubElementPosition(TWGXMLElement sub)
	{
		int pos = 0;
		TWGXMLElement cur;
		Integer Pos;
	
		//track position for each sub element
		for (Enumeration e = getSubElements();e.hasMoreElements();)
		{
			cur = (TWGXMLElement)e.nextElement();
			Pos = (Integer)textHash.get(cur);
			pos = (Pos != null)?Pos.intValue():pos;
			
			if (cur == sub)
				break;
		}
		return pos;
		
	}

	public String elementType(){
		return elementType;
	}
	
	public Hashtable getAttribTable(){
		return attribHash;
	}
	
	public boolean openTag(){
		return openTag;
	}
	
	public String toString(){
		return (elementType + ", " + attribHash.toString() + ", " + text);
	}
	
	public boolean equals(Object o){
		if(!(o instanceof TWGXMLElement))
			return false;
		TWGXMLElement someEle = (TWGXMLElement) o;
		return (someEle.elementType == elementType && someEle.attribHash.equals(attribHash));
	}
	
	/**
	 * Based on attributes only, so elements of different types with equal attributes share a hash.
	 */
	public int hashCode(){
		return attribHash.hashCode();
	}
	
	/**
	 * The tag end also sets openTag: "/>" means no closing tag will follow, ">" means children and
	 * text may follow.
	 */
	private boolean tagIncomplete(String someToken, ResourceBundle errMsgs) throws TWGInvalidXMLSyntax{
		if (someToken.equals("/>")) {
			openTag = false;
			return false; //occurs when end of an non-nesting tag reached
		}
		else if(someToken.equals(">")){
			openTag = true;

			return false;
		}
		else if(ST.isSymbol(someToken) || (someToken == null)){
			throw new TWGInvalidXMLSyntax(ST.lineno(), errMsgs.getString("anotherAttribute"), errMsgs);
		}else{
			return true;
		}
	}
	
	private String validateVal(String someToken, ResourceBundle errMsgs) throws TWGInvalidXMLSyntax{
		if(ST.isSymbol(someToken) || (someToken == null)){
			throw new TWGInvalidXMLSyntax(ST.lineno(), errMsgs.getString("anotherValue"), errMsgs);
		}else{
			return someToken;
		}
	}
	
	private boolean validPair(String attribKey, String attribVal, ResourceBundle errMsgs) throws TWGInvalidAttribute{
		if(attribHash.containsKey(attribKey)){
			throw new TWGInvalidAttribute(ST.lineno(), attribKey, errMsgs);
		}else
			return true;
	}
}
