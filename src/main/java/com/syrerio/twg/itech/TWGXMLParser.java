package com.syrerio.twg.itech;

import com.syrerio.twg.log.TWGRas;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.UnsupportedEncodingException;
import java.util.Enumeration;
import java.util.ResourceBundle;
import java.util.Stack;

public class TWGXMLParser{

	InputStream inStream;
	SymbolTokenizer ST;
	TWGXMLValidator XV;
	ResourceBundle errMsgs;

////////////////////////////////////////////////
	static String LEAF_STR = "leaf";
	/**
	 * An element with leaf="yes" has its body read as raw text instead of being parsed into
	 * children.
	 */
	static String YES_STR = "yes";
////////////////////////////////////////////////

	public TWGXMLParser(InputStream in, TWGXMLValidator v) throws UnsupportedEncodingException {
		XV = v;
		inStream = in;
		
		// We need to know the character encoding in order to process the
		// input, so get the encoding based on the XML header
		
		String charEnc = getCharEncoding(in);
		if(charEnc == null)
			throw new UnsupportedEncodingException();
		
		Utils.debug("Character encoding set to " + charEnc);

		// Wraps the same stream, which is already positioned after the "?>" header.
		ST = new SymbolTokenizer(new BufferedReader(new InputStreamReader(in, charEnc)));
		errMsgs = ResourceBundle.getBundle("com.syrerio.twg.itech.TWGXMLErrorsNLS");
		
		setUpSymbolTokenizer();
	}
	
	/*
	 * Prepares the tokenizer by setting which symbols it recognizes
	 */
	private void setUpSymbolTokenizer(){
		
		//add new symbols
		ST.setSymbol("</");
		ST.setSymbol("<");	
		ST.setSymbol(">");
		ST.setSymbol("=");
		ST.setSymbol("/>");
		ST.setSymbol("/");
		ST.setSymbol("<!--");
		ST.setSymbol("-->");
			
		//change tokenizer to treat attributes/values as one word
		ST.wordChars('!','!');
		ST.wordChars('-','-');
		// Treating '<'..'>' as word characters keeps attribute values that contain them in one
		// word.
		ST.wordChars('<','>');	// '<' only allowed in non-comment blocks - though we should throw an exception if this occurs
		ST.wordChars('/','/');
		ST.ordinaryChars('\'','\'');
		ST.wordChars('\'','\'');
		
		ST.quoteChar('\"');
		ST.eolIsSignificant(false);
	}
	
	public TWGXMLElement parseBlock(String elm) throws TWGInvalidXMLSyntax, TWGIllegalValue, TWGInvalidAttribute, TWGInvalidChild, TWGInvalidElement, TWGRequiredAttributeMissing, IOException
	{
		// Skips to the first "<elm" and parses from there; returns null if it is not found.
		int skipNo = ST.readCharsUntil("<" + elm, true);
		if (skipNo == -1) return null;
		ST.skip(skipNo);
		TWGXMLElement tree = parse();
		/*
		** get top most element
		*/
		Enumeration e = tree.getSubElements();
		// The parse returns the invisible root, so its first child is the requested block.
		tree = (TWGXMLElement)e.nextElement();
		return tree;
	}
	
	// Assumes that the XML header is of the form <?...?>
	
	private String getCharEncoding(InputStream in){
		int c;
		String s = "";
		
		try{
			// Reads byte by byte up to "?>", or to end of stream.
			while(!s.endsWith("?>")){
				if((c = in.read()) == -1)
					break;
				s += (char)c;
			}
		}catch(IOException e){
			Utils.debug("IOException trying to get encoding " + e);
			return null;
		}
		
		Utils.debug("XML header=" + s);
		
		try{
			// Needs the literal "encoding" (or "Encoding") followed by a double-quoted value; otherwise the index
			// error is caught and null returned.
			s = s.substring(s.indexOf("encoding") >= 0 ? s.indexOf("encoding") : s.indexOf("Encoding"), s.length());
			int firstQuote = s.indexOf("\"");
			s = s.substring(firstQuote + 1, s.indexOf("\"", firstQuote+1));
		}catch(StringIndexOutOfBoundsException e){
			Utils.debug("IndexOutOfBounds trying to get encoding " + e);
			return null;
		}
		return s;
	}
	
	public TWGXMLElement parse() throws TWGInvalidXMLSyntax, TWGIllegalValue, TWGInvalidAttribute, TWGInvalidChild, TWGInvalidElement, TWGRequiredAttributeMissing, IOException{
		
		// A stack of parsed elements (to be used for naming subelements)
		Stack elementStack = new Stack();
		
		String nextWord;
		// Create an invisible root TWGXMLElement for other elements to attach to
		// (Necessary to make recursive validation work - otherwise the first element
		//  would get lost since it does not have a parent)
		TWGXMLElement topElement = new TWGXMLElement("root");
		TWGXMLElement curElmt = topElement;
		TWGXMLElement curParent = null;
		elementStack.push(curElmt);
		
		do{
			nextWord = ST.getNextWord();
			TWGRas.debugH(65536L,"nextWord for XMLParser: "+nextWord);
			if(nextWord.equals("<")){
				/*
				** create new element
				*/
				TWGXMLElement newElmt = new TWGXMLElement(ST, curElmt, XV, errMsgs);
				String leaf = newElmt.getAttribVal(LEAF_STR);
				if (leaf != null && leaf.toLowerCase().equals(YES_STR))
				{
				/*
				** The presence of the leaf="yes" attribute indicates that a 
				** value is to extracted from the text contained in this 
				** element. It is assumed that this text it bounded by like 
				** named elements.(e.g. <myElement leaf="yes">some value</myElement>
				*/
					/*
					** get closing element name
					*/
					String elmName = newElmt.getElementType();	
					/*
					** find where the closing element starts
					*/
					int skipNo = ST.readCharsUntil(("</"+elmName+">"), true);
					// Copies the leaf body raw, so markup inside it is not parsed.
					char [] buf = ST.getChars(skipNo, false);		
					/*
					** skip past closing element
					*/
					ST.skip(elmName.length() + 3);
					/*
					** set text on new element 
					*/
					newElmt.setText(new String(buf), false);
				}
				else if(newElmt.openTag()){
				/*
				** Only open elements are pushed onto the stack; self-closing
				** elements have no closing tag to pop them again.
				*/
					elementStack.push(newElmt);
					curElmt = newElmt;
				}
			}else if(nextWord.equals("</")){
				// The closing tag must name the current element and end with ">", or a syntax
				// error is thrown.
				checkCloseTagSyntax(ST, curElmt.getElementType());
/*
** Jump back to where we were before opening up this tag
*/
				elementStack.pop();
				curElmt = (TWGXMLElement)(elementStack.peek());
			}else if (nextWord.equals("<!--")){
/*
** Expect <!-- to be followed by text until closing -->. 
** Skip the comment, then add the text following it to the
** current element.
*/
				/*
				** find where current comment ends
				*/
				int pos = ST.readCharsUntil("-->", true);
				/*
				** skip to the end
				*/
				ST.skip(pos + 3);
				addTextToElement(ST, curElmt, true);
			}
			
			// Text after a tag or closing tag is collected only while the current element is open.
			if(curElmt.openTag())
					addTextToElement(ST, curElmt, false);
		}while(curElmt != topElement);
	
		return topElement;
	}
	
	private void addTextToElement(SymbolTokenizer ST, TWGXMLElement curElmt, boolean comment) throws TWGInvalidXMLSyntax, IOException
	{
		String elmtText = getElementText(ST, curElmt);
		if(elmtText != null)
			curElmt.setText(elmtText, comment);

	}

	private void checkCloseTagSyntax(SymbolTokenizer ST, String elementName) throws TWGInvalidXMLSyntax, IOException{
		String s = ST.getNextWord().toLowerCase();
		if(!elementName.equalsIgnoreCase(s) || !ST.getNextWord().equals(">")){
			throw new TWGInvalidXMLSyntax(ST.lineno(), "</" + elementName + ">", errMsgs);
		}
	}
	
	private TWGXMLElement createNewElement(SymbolTokenizer ST, TWGXMLElement curElmt, TWGXMLValidator TV, Stack elementStack) throws TWGInvalidXMLSyntax, TWGIllegalValue, TWGInvalidAttribute, TWGInvalidChild, TWGInvalidElement, TWGRequiredAttributeMissing, IOException{
		TWGXMLElement newElmt = new TWGXMLElement(ST, curElmt, TV, errMsgs);
		if(newElmt.openTag()){
			elementStack.push(newElmt);
			return newElmt;
		}else
			return curElmt;
	}
	
	private String getElementText(SymbolTokenizer ST, TWGXMLElement elmt) throws TWGInvalidXMLSyntax, IOException{
		// Stops before the next "<" without consuming it, so that tag is still tokenized next.
		int nextTag = ST.readCharsUntil("<", true);	/* readCharsUntil() so we don't miss
													   	closing angle bracket */
		if (nextTag < 0)
		{
			return null;
		}
		else
		{
			char[] text = ST.getChars(nextTag, false);
			String S = new String(text);
			/*
			** If the characters string is blank return null
			*/
			if (S.trim().length() == 0)
			{
				return null;
			}
			else
			{
				return S;
			}
		}
	}

	/**
	 * Returns the raw characters between "<elmName ...>" and "</elmName>" without parsing them, or
	 * null if the start tag is absent.
	 */
	public char [] getBlockChars(String elmName) throws IOException
	{
		int skipNo = ST.readCharsUntil(("<"+elmName), true);
		if (skipNo < 0) return null;
		ST.skip(skipNo);
		skipNo = ST.readCharsUntil(">", true);
		/*
		** skip to end of begin element name
		*/
		ST.skip(skipNo+1);
		/*
		** find closing element name
		*/
		skipNo = ST.readCharsUntil(("</"+elmName+">"), true);
		char [] buf = ST.getChars(skipNo, false);		
		/*
		** Skip past closing element
		*/
		ST.skip(elmName.length() + 3);
		return buf;
	}

	/**
	 * Prints each node on its own line, indented two spaces per depth level.
	 */
	public static void traverseElementTree(TWGXMLElement elmt, PrintStream output, int tabs){
		int nextTabs;
		for(nextTabs = tabs + 1; tabs > 0; tabs--)
			output.print("  ");
		
		output.print(elmt.toString() + "\n");
		Enumeration curSubElmts = elmt.getSubElements();
		if(curSubElmts != null)
			while(curSubElmts.hasMoreElements())
				traverseElementTree((TWGXMLElement)(curSubElmts.nextElement()), output, nextTabs);
	}
	
	public static String treeToString(TWGXMLElement elmt, String S, int tabs)
	{
		int nextTabs;
		for(nextTabs = tabs + 1; tabs > 0; tabs--)
			S += ("   ");
		
		S += elmt.toString() + "\n";
		Enumeration curSubElmts = elmt.getSubElements();
		if(curSubElmts != null)
			while(curSubElmts.hasMoreElements())
				S += treeToString((TWGXMLElement)(curSubElmts.nextElement()), "", nextTabs);
		return S;
	}
}
