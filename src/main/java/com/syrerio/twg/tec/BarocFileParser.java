/*
 * Parses BAROC text by recursive descent with a single token of lookahead, held in the token field
 * and advanced only through next(). The scanner (nextToken, skipBlanks) and the grammar methods
 * share pos, line and token. Each grammar method is entered with its first token current and
 * returns with the token after its last one current. Each enumeration or class is handed to
 * barocData as soon as its END is read, so a ParseException leaves the earlier ones of the file
 * already added.
 */
package com.syrerio.twg.tec;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

/**
 * Reads the BAROC files of a TEC rule base into a BarocData: the enumerations and the event
 * classes with their slots. The tokens are those of BarocFileParserConstants:
 * <pre>
 * file       ::= ( enumeration | tec_class )* EOF
 * enumeration ::= "ENUMERATION" NAME ( INTEGER NAME ";" )* "END"
 * tec_class  ::= "TEC_CLASS" ":" NAME [ "ISA" ( NAME | "[" NAME ( "," NAME )* "]" ) ]
 *                [ "DEFINES" "{" slot* "}" ] ";" "END"
 * slot       ::= NAME ":" [ "SINGLE" | "LIST_OF" ] [ type ] ( "," facet )* ";"
 *              | NAME ":" facet ( "," facet )* ";"
 * type       ::= "STRING" | "INTEGER" | "INT32" | "REAL" | NAME (an enumeration)
 * facet      ::= ( "default" | "parse" | "dup_detect" | "reverse" ) "=" value
 * value      ::= [ "-" ] ( INTEGER | FLOAT ) | STRING | NAME | VAR | "[" [ value ( "," value )* ] "]"
 * </pre>
 * Blanks, line ends and comments (from '#' to the end of the line, or between "/*" and its end)
 * separate tokens. A ';' after "END" is allowed.
 */
public class BarocFileParser implements BarocFileParserConstants
{
	/** A token: its kind (one of the constants) and its text, with the line it starts on. */
	static final class Token
	{
		final int kind;
		final String image;
		/**
		 * The line the token starts on, used in error messages; a string spanning several lines
		 * keeps its first line.
		 */
		final int line;

		Token(int kind, String image, int line)
		{
			this.kind = kind;
			this.image = image;
			this.line = line;
		}
	}

	/**
	 * Parallel to KEYWORD_KINDS, index for index; matching is exact and case-sensitive, so "PARSE"
	 * is not the parse keyword but a VAR.
	 */
	private static final String[] KEYWORDS = {
		"TEC_CLASS", "ISA", "ENUMERATION", "END", "DEFINES", "INTEGER", "INT32", "REAL", "STRING",
		"LIST_OF", "SINGLE", "parse", "reverse", "default", "dup_detect"
	};
	private static final int[] KEYWORD_KINDS = {
		TEC_CLASS, ISA, ENUMERATION, END, DEFINES, INTEGER_TOK, INT32, REAL, STRING_TOK,
		LIST_OF, SINGLE, PARSE, REVERSE, DEFAULT_TOK, DUP_DETECT
	};

	/**
	 * Receives every completed enumeration and class, in file order.
	 */
	private final BarocData barocData;

	private String fileName;
	private String text;
	/**
	 * Index of the next unread character of text; only the scanner moves it.
	 */
	private int pos;
	private int line;
	/**
	 * The current lookahead; grammar methods test its kind and consume it with next() or expect().
	 */
	private Token token;

	public BarocFileParser(BarocData barocData)
	{
		this.barocData = barocData;
	}

	/**
	 * Reads the file and adds its enumerations and classes to the BarocData.
	 *
	 * @exception ParseException the file can't be read or doesn't follow the grammar
	 */
	public void processFile(String fileName) throws ParseException
	{
		byte[] data;
		InputStream in = null;
		try
		{
			File f = new File(fileName);
			in = new FileInputStream(f);
			// The buffer is sized from the file length before reading.
			data = new byte[(int)f.length()];
			int n = 0;
			while (n < data.length)
			{
				// A read may return fewer bytes than asked, so the loop repeats until the buffer
				// is full or the stream ends.
				int r = in.read(data, n, data.length - n);
				if (r < 0)
					break;
				n += r;
			}
		}
		catch (IOException e)
		{
			throw new ParseException("Unable to read " + fileName + ": " + e.getMessage());
		}
		finally
		{
			// A failure to close is ignored because the data has already been read.
			try
			{
				if (in != null)
					in.close();
			}
			catch (IOException e)
			{
			}
		}
		// ISO-8859-1 maps every byte to one char, so any file decodes without error and each char
		// stands for one byte.
		parse(fileName, new String(data, java.nio.charset.StandardCharsets.ISO_8859_1));
	}

	/**
	 * Parses the text of a BAROC file.
	 */
	void parse(String fileName, String text) throws ParseException
	{
		this.fileName = fileName;
		this.text = text;
		// Resetting the scanner state lets one parser be reused for several files; lines count
		// from 1.
		this.pos = 0;
		this.line = 1;
		// Primes the lookahead before the top-level loop tests token.kind.
		next();
		while (token.kind != EOF)
		{
			if (token.kind == ENUMERATION)
				enumeration();
			else if (token.kind == TEC_CLASS)
				tecClass();
			else
				throw error("TEC_CLASS or ENUMERATION");
		}
	}

	// ------------------------------------------------------------------ grammar

	private void enumeration() throws ParseException
	{
		expect(ENUMERATION);
		TecEnumeration enumeration = new TecEnumeration(name());
		// Each entry starts with a number, e.g. "2 WARNING;" or "-1 UNKNOWN;", so the loop ends at
		// the first token that can't start one.
		while (token.kind == INTEGER || token.kind == MINUS)
		{
			// The value is kept as text with its sign, e.g. "-1".
			String value = number();
			String keyword = name();
			enumeration.addValue(keyword, value);
			expect(SEMICOLON);
		}
		expect(END);
		// The ';' after END is optional and consumed here, so the top-level loop never sees it.
		if (token.kind == SEMICOLON)
			next();
		barocData.addEnumeration(enumeration);
	}

	private void tecClass() throws ParseException
	{
		expect(TEC_CLASS);
		expect(COLON);
		String className = name();
		Vector parents = new Vector();
		if (token.kind == ISA)
		{
			next();
			// "ISA [A, B]" gives parents A and B; "ISA A" gives only A; without ISA the Vector
			// stays empty.
			if (token.kind == LSQBRACH)
			{
				next();
				parents.addElement(name());
				while (token.kind == COMMA)
				{
					next();
					parents.addElement(name());
				}
				expect(RSQBRACH);
			}
			else
			{
				parents.addElement(name());
			}
		}
		// Created before the slots are read so that slot() can take the class name from it.
		TecEventDefinition eventDef = new TecEventDefinition(className, parents);
		if (token.kind == DEFINES)
		{
			next();
			expect(LSQGLYBRACH);
			while (token.kind != RSQGLYBRACH)
				slot(eventDef);
			expect(RSQGLYBRACH);
		}
		// The grammar requires ';' after the DEFINES block (or after the parents) and before END.
		expect(SEMICOLON);
		expect(END);
		if (token.kind == SEMICOLON)
			next();
		barocData.addEventDefinition(eventDef);
	}

	private void slot(TecEventDefinition eventDef) throws ParseException
	{
		String slotName = name();
		expect(COLON);
		TecSlotDefinition slotDef = new TecSlotDefinition(eventDef.getName(), slotName);

		// complex stays null for SINGLE or no qualifier; only LIST_OF sets it.
		String complex = null;
		if (token.kind == SINGLE || token.kind == LIST_OF)
		{
			complex = (token.kind == LIST_OF) ? "LIST_OF" : null;
			next();
		}
		// A facet keyword right after the colon marks the second slot form, which has no type.
		boolean facetsOnly = isFacet(token.kind);
		if (!facetsOnly)
		{
			if (token.kind == STRING_TOK || token.kind == INTEGER_TOK || token.kind == INT32 || token.kind == REAL)
			{
				// The type keyword's own text is passed, e.g. "msg: LIST_OF STRING" gives
				// getDataTypeAsShort("LIST_OF", "STRING").
				slotDef.setDataType(TecSlotDefinition.getDataTypeAsShort(complex, token.image));
				next();
			}
			else
			{
				// an enumeration type
				String enumName = name();
				// A single enumeration-typed slot is recorded as ("ENUM", "STRING"), a list of one
				// as ("LIST_OF", "STRING"); the enumeration name is stored separately.
				slotDef.setDataType(TecSlotDefinition.getDataTypeAsShort((complex != null) ? complex : "ENUM", "STRING"));
				slotDef.setDataTypeEnumerationName(enumName);
			}
			while (token.kind == COMMA)
			{
				next();
				facet(slotDef);
			}
		}
		else
		{
			// In this form the first facet follows the colon with no comma before it.
			facet(slotDef);
			while (token.kind == COMMA)
			{
				next();
				facet(slotDef);
			}
		}
		expect(SEMICOLON);
		// The slot is added only once its ';' is read.
		eventDef.addSlotDefinition(slotDef);
	}

	private static boolean isFacet(int kind)
	{
		return kind == DEFAULT_TOK || kind == PARSE || kind == DUP_DETECT || kind == REVERSE;
	}

	private void facet(TecSlotDefinition slotDef) throws ParseException
	{
		// Saved because next() replaces token before the facet kind is tested below.
		int kind = token.kind;
		if (!isFacet(kind))
			throw error("default, parse, dup_detect or reverse");
		next();
		expect(EQUALS_SIGN);
		if (kind == DEFAULT_TOK)
		{
			// "default = [a, b]" gives the values {"a", "b"}; "default = []" gives an empty array.
			if (token.kind == LSQBRACH)
			{
				next();
				Vector values = new Vector();
				if (token.kind != RSQBRACH)
				{
					values.addElement(value());
					while (token.kind == COMMA)
					{
						next();
						values.addElement(value());
					}
				}
				expect(RSQBRACH);
				String[] a = new String[values.size()];
				values.copyInto(a);
				slotDef.setDefaultValues(a);
			}
			else
			{
				slotDef.setDefaultValue(value());
			}
			return;
		}
		// The other facets take one value, stored as its text, e.g. "yes".
		String yesNo = value();
		if (kind == PARSE)
			slotDef.setParseable(yesNo);
		else if (kind == DUP_DETECT)
			slotDef.setDupDetect(yesNo);
		else
			slotDef.setReversible(yesNo);
	}

	private String value() throws ParseException
	{
		// The token kind picks the form: a number with optional minus, the contents of a quoted
		// string, or else a name, which throws when the token is none.
		switch (token.kind)
		{
			case MINUS:
			case INTEGER:
			case FLOAT:
				return number();
			case STRING:
			{
				// The image of a STRING token is its contents, quotes removed and escapes
				// resolved.
				String s = token.image;
				next();
				return s;
			}
			default:
				return name();
		}
	}

	private String number() throws ParseException
	{
		String sign = "";
		// The minus is a token of its own, so blanks may separate it from the digits: "- 5" yields
		// "-5".
		if (token.kind == MINUS)
		{
			sign = "-";
			next();
		}
		if (token.kind != INTEGER && token.kind != FLOAT)
			throw error("a number");
		String s = sign + token.image;
		next();
		return s;
	}

	/**
	 * A name: NAME, VAR, or a keyword used as a name (as slot and value names may be).
	 */
	private String name() throws ParseException
	{
		// Keywords in the range count as names too, but END, DEFINES and ISA are excluded so that
		// they can't be taken as a name.
		if (token.kind == NAME || token.kind == VAR || (token.kind >= TEC_CLASS && token.kind <= DUP_DETECT
			&& token.kind != END && token.kind != DEFINES && token.kind != ISA))
		{
			String s = token.image;
			next();
			return s;
		}
		throw error("a name");
	}

	private void expect(int kind) throws ParseException
	{
		// Consumes the token only when it matches; tokenImage gives the display text of the
		// expected kind for the message.
		if (token.kind != kind)
			throw error(tokenImage[kind]);
		next();
	}

	private ParseException error(String expected)
	{
		// At EOF the image is empty, so the display text of EOF is shown instead.
		String found = (token.kind == EOF) ? tokenImage[EOF] : "\"" + token.image + "\"";
		return new ParseException("Encountered " + found + " at line " + token.line
			+ " of " + fileName + ". Was expecting " + expected + ".");
	}

	// ------------------------------------------------------------------ tokens

	private void next() throws ParseException
	{
		token = nextToken();
	}

	private Token nextToken() throws ParseException
	{
		skipBlanks();
		int n = text.length();
		// The Ctrl-Z character also ends the input; pos moves to the end so every later call
		// returns EOF as well.
		if (pos >= n || text.charAt(pos) == '\u001a')
		{
			pos = n;
			return new Token(EOF, "", line);
		}
		char c = text.charAt(pos);
		int start = pos;
		int tokenLine = line;
		switch (c)
		{
			case '{': pos++; return new Token(LSQGLYBRACH, "{", tokenLine);
			case '}': pos++; return new Token(RSQGLYBRACH, "}", tokenLine);
			case '(': pos++; return new Token(LPAREN, "(", tokenLine);
			case ')': pos++; return new Token(RPAREN, ")", tokenLine);
			case '[': pos++; return new Token(LSQBRACH, "[", tokenLine);
			case ']': pos++; return new Token(RSQBRACH, "]", tokenLine);
			case ',': pos++; return new Token(COMMA, ",", tokenLine);
			case '.': pos++; return new Token(DOT, ".", tokenLine);
			case ':': pos++; return new Token(COLON, ":", tokenLine);
			case ';': pos++; return new Token(SEMICOLON, ";", tokenLine);
			case '=': pos++; return new Token(EQUALS_SIGN, "=", tokenLine);
			case '-': pos++; return new Token(MINUS, "-", tokenLine);
			default:
				break;
		}
		// Either quote opens a string; only the same quote closes it.
		if (c == '"' || c == '\'')
		{
			StringBuffer sb = new StringBuffer();
			pos++;
			while (true)
			{
				if (pos >= n)
					throw new ParseException("Unterminated string at line " + tokenLine + " of " + fileName);
				char d = text.charAt(pos++);
				// A backslash takes the next character literally, e.g. \" gives ".
				if (d == '\\' && pos < n)
				{
					sb.append(text.charAt(pos++));
					continue;
				}
				if (d == c)
				{
					// a doubled quote stands for the quote
					if (pos < n && text.charAt(pos) == c)
					{
						sb.append(c);
						pos++;
						continue;
					}
					break;
				}
				// Line ends inside strings are counted so later tokens report the right line.
				if (d == '\n')
					line++;
				sb.append(d);
			}
			return new Token(STRING, sb.toString(), tokenLine);
		}
		if (Character.isDigit(c))
		{
			while (pos < n && Character.isDigit(text.charAt(pos)))
				pos++;
			boolean isFloat = false;
			// A fraction is taken only if a digit follows the dot, so "1." gives INTEGER "1" and
			// then a DOT.
			if (pos + 1 < n && text.charAt(pos) == '.' && Character.isDigit(text.charAt(pos + 1)))
			{
				isFloat = true;
				pos++;
				while (pos < n && Character.isDigit(text.charAt(pos)))
					pos++;
			}
			if (pos < n && (text.charAt(pos) == 'e' || text.charAt(pos) == 'E'))
			{
				int save = pos;
				pos++;
				if (pos < n && (text.charAt(pos) == '+' || text.charAt(pos) == '-'))
					pos++;
				if (pos < n && Character.isDigit(text.charAt(pos)))
				{
					isFloat = true;
					while (pos < n && Character.isDigit(text.charAt(pos)))
						pos++;
				}
				else
				{
					// An 'e' without digits after it is not an exponent: "2e" gives INTEGER "2",
					// then the name "e"; "1e5" is a FLOAT.
					pos = save;
				}
			}
			return new Token(isFloat ? FLOAT : INTEGER, text.substring(start, pos), tokenLine);
		}
		if (Character.isLetter(c) || c == '_')
		{
			while (pos < n && (Character.isLetterOrDigit(text.charAt(pos)) || text.charAt(pos) == '_'))
				pos++;
			String word = text.substring(start, pos);
			// Keywords are checked before the VAR/NAME split, so "STRING" is a keyword, not a VAR.
			for (int i = 0; i < KEYWORDS.length; i++)
				if (KEYWORDS[i].equals(word))
					return new Token(KEYWORD_KINDS[i], word, tokenLine);
			// names starting with an upper case letter or '_' are variables, as in Prolog
			int kind = (c == '_' || Character.isUpperCase(c)) ? VAR : NAME;
			return new Token(kind, word, tokenLine);
		}
		// Any other character, e.g. '@', ends the parse.
		throw new ParseException("Unexpected character '" + c + "' at line " + tokenLine + " of " + fileName);
	}

	private void skipBlanks()
	{
		int n = text.length();
		// Loops so that runs of blanks and comments in any mix are skipped together.
		while (pos < n)
		{
			char c = text.charAt(pos);
			if (c == '\n')
			{
				line++;
				pos++;
			}
			else if (c == ' ' || c == '\t' || c == '\r' || c == '\f')
			{
				pos++;
			}
			else if (c == '#')
			{
				// Stops at the '\n' itself so the next iteration counts the line.
				while (pos < n && text.charAt(pos) != '\n')
					pos++;
			}
			else if (c == '/' && pos + 1 < n && text.charAt(pos + 1) == '*')
			{
				// A block comment without an end runs to the end of the text; its line ends are
				// counted before pos jumps past it.
				int end = text.indexOf("*/", pos + 2);
				int stop = (end < 0) ? n : end + 2;
				for (int i = pos; i < stop; i++)
					if (text.charAt(i) == '\n')
						line++;
				pos = stop;
			}
			else
			{
				// A '/' not followed by '*' stops here and is rejected by nextToken as an
				// unexpected character.
				break;
			}
		}
	}
}
