/*
 * Turns a WMI-style object path string into a CIMObjectPath using a recursive-descent parser over
 * the tokens of a StringTokenizer that also returns the backslash, colon, dot, equals, quote and
 * comma delimiters. Each parse call resets the shared state fields (current token, pending
 * identifier, namespace buffer, property name and result path), so one instance can serve only one
 * parse at a time. Namespace segments build up in a buffer until a class name fixes the namespace
 * and creates the path. Each key value is typed by looking up the class's property in the
 * JACAClassCache given to the constructor, and reference keys are parsed recursively by a new
 * parser. A static helper normalizes namespace names.
 */
package com.syrerio.twg.cim;

import com.sun.wbem.cim.CIMClass;
import com.sun.wbem.cim.CIMDataType;
import com.sun.wbem.cim.CIMException;
import com.sun.wbem.cim.CIMInstance;
import com.sun.wbem.cim.CIMObjectPath;
import com.sun.wbem.cim.CIMProperty;
import com.sun.wbem.cim.CIMValue;
import com.sun.wbem.cim.UnsignedInt16;
import com.sun.wbem.cim.UnsignedInt32;
import com.sun.wbem.cim.UnsignedInt8;
import com.syrerio.twg.log.TWGRas;

import java.util.StringTokenizer;
import java.util.Vector;

public class JACAWmiReferenceParser {

    private static CIMValue nullValue            = new CIMValue(null);

	/**
	 * Kept so that every CIMException can report the whole input.
	 */
	private String    		wmiPath;
	/**
	 * Starts as the default host and is replaced when the path has a host part; a lone "." is
	 * stored as ".".
	 */
	private String    		hostName;
	/**
	 * Starts as the default namespace and is replaced in setClassName if the path named one.
	 */
	private String     		nameSpaceName;
	private transient JACAClassCache class_cache;
	private transient StringTokenizer st;
	private transient String          tkn;
	private transient String          ident;
	/**
	 * Namespace segments joined with backslashes; null until the first segment arrives.
	 */
	private transient StringBuffer    nsBuf;
	private transient String    	  propertyName;
	private transient CIMObjectPath   cop;

	/* token literals */
	private static final String BACKSLASH    = "\\";
	private static final String COLON        = ":";
	private static final String DOT			 = ".";
	private static final String EQUALS       = "=";
	private static final String COMMA        = ",";
	private static final String QUOTE     	 = "\"";


	/**
	 * With no default host or namespace, a path that names no namespace reaches CIMObjectPath with
	 * a null namespace.
	 */
	CIMObjectPath  parse(String wmiPath) throws CIMException {
		return parse(wmiPath, null, null);
	}

    CIMObjectPath parse(String wmiPath, 
						String defaultHost, 
						String defaultNameSpace )
    throws CIMException {
		this.wmiPath  = wmiPath;
		this.hostName = defaultHost;
		this.nameSpaceName = defaultNameSpace;
		this.ident    = null;
		this.cop      = null;
		this.nsBuf    = null;
		this.propertyName       = null;
        // Delimiters come back as single-character tokens, e.g. root\cimv2:Disk.Id="C:" yields
        // root, \, cimv2, :, Disk, ., Id, =, ", C, :, ".
        st = new StringTokenizer(wmiPath,"\\:.=\",", true);

        // An empty input has no tokens and is rejected here.
        if ( !st.hasMoreTokens() ) {
			throw new CIMException("CIM_ERR_INVALID_PARAMETER",
										 wmiPath, "{\"\\\" | \":\" | ID}");
		}
        tkn = st.nextToken();
		parse_Parse();
		// Paths with no class part leave cop null and return null, e.g. \\.\root sets host "." and
		// namespace root but creates no path.
		if (hostName != null && cop != null)
		{
			cop.setHost(hostName);
		}
		return cop;
	}

	/* Recursive descent parser.
	 *
	 * [x] means x or empty.
	 *
	 * Start: { "\" | ":" | IDENT }
	 */
	private void parse_Parse() throws CIMException
	{
		// A leading backslash starts a server or namespace path, a leading colon a bare class, and
		// anything else an identifier whose meaning depends on what follows it.
		if (BACKSLASH.equals(tkn))
		{
			// "\" {"\\" | IDENT }
            nextToken("\\{\"\\\"|IDENT}");
			// Having consumed the first backslash, a second one means a \\HOST form; any other
			// token starts a namespace list.
			parse_ns_or_server();
        }
		else if (COLON.equals(tkn))
		{
			// ":" IDENT
			nextToken(":{IDENT}");
			parse_objref();
		}
		else
		{
			requireIdent();
			// Held back because whether it is a namespace or a class is only known from the next
			// token.
			ident = tkn;
			nextToken();
			parse_ns_or_class();
        }
    }

    /* parses a relative ns or:
     *
     * "\" {"\\" | IDENT }
     *
     * 	{"\\" | IDENT } "\" ns_list [ ":" IDENT ]
     */
	private void parse_ns_or_server()
	throws CIMException {
		if (BACKSLASH.equals(tkn))  // we have ("\\ IDENT\")
		{
	        nextToken("\\\\{\".\"|HOST}");
	        parse_dot_or_ident();
			// The host must be followed by a backslash and at least one namespace segment; the
			// class part after it is optional.
			require(BACKSLASH, "\\\\HOST{\\}");
			nextToken("\\\\HOST\\{IDENT}");
			parse_ns_list();
			parse_optional_objref();
		}
		else // we have a namespace
		{
			parse_ns_list();
			parse_optional_objref();
        }
    }


	/* the host part
	 *
	 * "\\" {".", hostname} "\" ns_list [ ":" IDENT ]
	 */

	private void parse_dot_or_ident()
	throws CIMException
	{
		// host is either a lone dot or a dotted name
		if (DOT.equals(tkn))
		{
			nextToken(); // eat dot
			hostName = DOT;
		}
		else
		{
			// maybe it's HOST,    HOST.IPADDR,  HOST.IP.ADDR,
			// or just gibberish, like a lone '*'
			StringBuffer hostBuf  = new StringBuffer();
			// requireIdent has an empty body, so any token, even a delimiter, is accepted as the
			// first host piece.
			requireIdent(); // identifiers are not checked
			hostBuf.append(tkn);

			nextToken();
            // Dotted host pieces are joined again, e.g. tokens h . example . com give
            // "h.example.com"; a trailing dot with nothing after it throws.
            while (DOT.equals(tkn))
			{
				hostBuf.append(DOT);
                nextToken("\\\\HOST.{IDENT}");
				requireIdent();
				hostBuf.append(tkn);
				nextToken();
			}

			hostName = hostBuf.toString();
        }
    }


    /* parses ": IDENT" after current ns or server
     *
     * [ ":" CLASS [ kr {"=" key}* ] ]
     */
    private void parse_optional_objref()
    throws CIMException {
		if (COLON.equals(tkn)) // may be cim_class
		{
            nextToken("...:{IDENT}");
    		parse_objref();
		}
    }

    /* found IDENT at the start; decides whether it is a namespace or a class.
	 *
	 * {":" IDENT |  "\" ns_list ":" IDENT |  objref_rest }
     *
     *  A:B
     *  A\B:C
     */
    private void parse_ns_or_class()
    throws CIMException {
		// For example root:Disk makes root the namespace, root\cimv2:Disk builds a two-segment
		// namespace, and Disk.Id=1 treats the identifier as the class.
		if (COLON.equals(tkn)) // "A:B"
		{
			parse_ident_becomes_ns();
            nextToken("...:{IDENT}");
    		parse_objref();
    	}
		else if (BACKSLASH.equals(tkn)) // "A\B:C"
		{
			parse_ident_becomes_ns();
            nextToken("...\\{IDENT}");
    		parse_ns_list();
			// In this form the colon is mandatory, so A\B alone throws, unlike the \\HOST\ns form,
			// which allows a path with no class.
			require(COLON, "...\\...{:}");
            nextToken("...\\IDENT:{IDENT}");
    		parse_objref();
		}
    	else // ident, but not ns - assume it's a class
    	{
            parse_ident_becomes_class();
	 		// The class token was already consumed when ident was saved, so key parsing starts at
	 		// the current token.
	 		parse_objref_rest();
    	}

    }

	/* ns_list: IDENT ("\" IDENT)*
	 */
	private void parse_ns_list()
	throws CIMException {
		// Recursion adds one segment per backslash, so a\b\c produces three segments.
		addToNsList(tkn);
		nextToken();
		parse_ns_list_rest();
    }

	private void parse_ns_list_rest() throws CIMException {
		if (BACKSLASH.equals(tkn)) // this part is a ns
		{
			nextToken("...\\{ns_list}");
			parse_ns_list();
    	}
    }

    private void parse_ident_becomes_class()
    throws CIMException {
		setClassName(ident);
    }

    private void parse_ident_becomes_ns()
    throws CIMException {
		addToNsList(ident);
    }

	/* parse cimclass { "." {keyref_list } | shorthand }
	 */
	private void parse_objref()
	throws CIMException {
		// setClassName reads nsBuf now, so every namespace segment must already be parsed.
		setClassName(tkn);
		nextToken();
		parse_objref_rest();
	}

	private void parse_objref_rest()
	throws CIMException {
		// An "=" selects the single-key shorthand and a "." a key list; any other token, or the
		// end of input, leaves a class path with no keys.
		if (EQUALS.equals(tkn))
		{
			// shorthand CLASS=value for a class with a single key
			getSingleKey();
			nextToken("...CLASS={key_const}");
			parse_key_const();
		}
		else if (DOT.equals(tkn))
		{
			// key list: .key=value,key=value...
			nextToken("...CLASS.{keyref_list}");
			parse_keyref_list();
		}
	}

	private void parse_keyref_list() throws CIMException
	{
		parse_keyref();
		parse_keyref_term();
	}

	private void parse_keyref_term() throws CIMException
	{
		// Commas chain key pairs recursively, e.g. .A=1,B="x" parses A and then B.
		if (COMMA.equals(tkn))
		{
			nextToken("...,{keyref_list}");
			parse_keyref_list();
		}
	}


	private void parse_keyref() throws CIMException
	{
		parse_propname();
		require(EQUALS,"...PROPERTY{=}");
		nextToken("...PROPERTY={key_const}");
		parse_key_const();
	}


	private void parse_propname() throws CIMException
	{
		// Any token is taken as the property name without checking.
		propertyName = tkn;
		nextToken("...Property{=}");
	}

	private void parse_key_const() throws CIMException
	{
		/*
		 * keyval ::= quoted | raw
		 */
		String valStr;
		// Quoted values concatenate tokens up to an unescaped quote; a backslash makes the next
		// token literal, e.g. "a\"b" gives a"b, and a missing closing quote throws when input runs
		// out.
		if (QUOTE.equals(tkn))
		{
			boolean     quoted = false;
			StringBuffer valBuf = new StringBuffer();

			// loop over tokens until you find a quote delimiter
			nextToken("...\"...{\"}");
			while (true)
			{
				if (quoted)
				{
					quoted = false;
				}
				else
				{
					if (BACKSLASH.equals(tkn))
					{
						quoted = true;
						nextToken("...\"...{\"}");
						continue;  // backslash escapes the next token
					}
					else if (QUOTE.equals(tkn))
					{
						// Moves past the closing quote; at the end of input this leaves tkn null.
						nextToken();
						valStr = valBuf.toString();
						break;
					}
				}

				valBuf.append(tkn);
				nextToken("...\"...{\"}");

			}
		}
		else // parse a non-quoted string
		{
			// Unquoted values take every token up to a comma or the end, so delimiters join the
			// value, e.g. 1.5 becomes "1", ".", "5" and then "1.5".
			StringBuffer valBuf = new StringBuffer();

			// loop over tokens until you find a comma or EOS
			valBuf.append(tkn);
			nextToken();
			while( (tkn != null) && !COMMA.equals(tkn) )
			{
				valBuf.append(tkn);
				nextToken();
			}
			valStr = valBuf.toString();
		}

		// cop is always set by now, because key parsing is reached only after setClassName.
		CIMClass      cls      = class_cache.getCachedClass(cop, false);
		CIMProperty   property = cls.getProperty(propertyName);
		
		// A key whose name the class lacks is skipped, and no key is added.
		if (property != null)
		{
		   CIMDataType   type     = cls.getProperty(propertyName).getType();			
		   CIMValue      val      = parseValue(valStr, type);
	       // The key is taken from a new instance of the class, given the parsed value and an
	       // empty origin class, and appended to the path's key list.
	       CIMInstance   clsi     = cls.newInstance();
           property = clsi.getProperty(propertyName);
		   TWGRas.debugH(67108864L, "JACAWmiReferenceParser.parse_key_const val: "
		   + val.toMOF() + " prop getOriginClass "  + property.getOriginClass());
		   property.setValue(val);
		   //clear the origin class of the key property
		   property.setOriginClass("");
           //get the list of keys
		   Vector k = cop.getKeys();
		   //add the current key to the list
		   k.addElement(property);
		   //set the list of keys
		   cop.setKeys(k);
		}
  	}


	/* very simple parsing utils */
	private void require( String require, String expected )
	throws CIMException{
        // Checks the current token only and does not advance.
        if ( !require.equals(tkn) ) {
			throw new CIMException("CIM_ERR_INVALID_PARAMETER",
										 wmiPath, expected);
		}
	}

	/**
	 * Used where more input is mandatory; running out throws with the expected-syntax hint for the
	 * position.
	 */
	private String nextToken(String expected) throws CIMException{
        if ( !st.hasMoreTokens() ) {
            throw new CIMException("CIM_ERR_INVALID_PARAMETER",
										 wmiPath, expected);
		}
		tkn = st.nextToken();
		return tkn;
	}

	/**
	 * At the end of input tkn becomes null; every check is written as CONSTANT.equals(tkn), so a
	 * null token matches nothing.
	 */
	private String nextToken(){
        if ( st.hasMoreTokens() ) {
			tkn = st.nextToken();
        }
		else
		{
			tkn = null;
		}
		return tkn;
	}

	private void requireIdent(){
	}


    /*
     * Maintaining of namespace
     */
    private void addToNsList (String name) {
    	// The first segment gets no separator, so root and then cimv2 give root\cimv2.
    	if (nsBuf == null)
    		nsBuf = new StringBuffer();
    	else
    		nsBuf.append('\\');
    	nsBuf.append(name);
    }


    /* Assumes adding to the namespace is
     * complete.
     */
    private void setClassName(String name){

    	// If the path named no namespace, the default passed to parse stays in effect.
    	if (nsBuf != null) {
    		nameSpaceName = nsBuf.toString();
    	}
    	cop = new CIMObjectPath(name, nameSpaceName);
		if (hostName != null)
		{
			cop.setHost(hostName);
		}

    }

	private void getSingleKey()
	throws CIMException
	{
		CIMClass      cls      = class_cache.getCachedClass(cop, false);
		Vector        keys     = cls.getKeys();
    	// Shorthand is allowed only for a class with exactly one key; null or multiple keys throw
    	// with the key vector attached.
    	if (keys != null && keys.size() == 1 )
		{
 			CIMProperty key	   = (CIMProperty)keys.elementAt(0);
   			propertyName = key.getName();
 		}
    	else
		{
            throw new CIMException("CIM_ERR_INVALID_PARAMETER",
									     	wmiPath, "Illegal shorthand", keys);
		}
	}


	/**
     * Get a UNIX vs WIN32 sane representation of namespace
     */
    public static String normalizeNameSpaceName(String name)
    {
    	// Example: /Root//CIMV2/ becomes \Root\\CIMV2\, is trimmed to Root\\CIMV2, collapsed to
    	// Root\CIMV2 and returned as root\cimv2.
    	if (name == null || "".equals(name))
    		return "";

    	int len = name.length();
    	/*--------------------------------------------------------------------
    	    Both "/" and "\" are supported as namespace separation char.
    	 --------------------------------------------------------------------*/
    	if (name.indexOf('/') > -1)
    	{
    		StringBuffer sb = new StringBuffer(name);
			for (int i = 0; i < len; i++)
			{
				if (sb.charAt(i) == '/')
				{
					sb.setCharAt(i, '\\');
				}
			}
			name = sb.toString();
    	}

    	// trim
    	int start=0, end;
    	while (start<len && name.charAt(start) == '\\')
    		start++;
    	end = len-1;
    	while (end>-1 && name.charAt(end) == '\\')
    		end--;
    	end++;
    	len = end-start;
    	// Input made only of separators ends up with start beyond end, e.g. "\\" gives start 2 and
    	// end 0, so "" is returned.
    	if (len < 0)
    		return "";
    	name = name.substring(start, end);

    	// collapse double backslashes
    	int ds = name.indexOf("\\\\");
    	if (ds > -1) {
    		StringBuffer sb = new StringBuffer(len);

			// Each pass drops one backslash of a doubled pair and searches again, so a run of any
			// length collapses to a single separator.
			do
			{
				sb.append(name.substring(0,ds));
				name = name.substring(ds+1);
				ds = name.indexOf("\\\\");
			} while (ds > -1);

			sb.append(name);
			name = sb.toString();
    	}
    	// Lower-casing makes namespace names compare without regard to case.
    	return name.toLowerCase();
    }


	private CIMValue parseValue(String val, CIMDataType type)
	throws CIMException
	{
		// Array-typed keys are rejected before any conversion.
		if (type.isArrayType())
			throw new CIMException("CIM_ERR_INVALID_PARAMETER",
									wmiPath, "Array key");

		try {
			CIMValue value = null;
			switch (type.getType())
			{
				case 0: // uint8
					// uint8 is parsed as a short, so values such as 200 that exceed byte range
					// still parse.
					value = new CIMValue(new UnsignedInt8(Short.parseShort(val)),
										 CIMDataType.getPredefinedType(0));
					break;

				case 1: // sint8
					// sint8 and uint64 keys are always rejected with CIM_ERR_INVALID_PARAMETER.
					throw new CIMException("CIM_ERR_INVALID_PARAMETER",
										   wmiPath, "sint8 key");

				case 2: // uint16
					return new CIMValue(new UnsignedInt16(Integer.parseInt(val)),
										CIMDataType.getPredefinedType(2));

				case 3: // sint16
					return new CIMValue(new Short(val),
										CIMDataType.getPredefinedType(3));

				case 4: // uint32
					return new CIMValue(new UnsignedInt32(Long.parseLong(val)),
										CIMDataType.getPredefinedType(4));

				case 5: // sint32
					return new CIMValue(new Integer(val),
										CIMDataType.getPredefinedType(5));

				case 6: // uint64
				   throw new CIMException("CIM_ERR_INVALID_PARAMETER", wmiPath, "uint64 key");

				case 7: // sint64
					return new CIMValue(new Long(val),
										CIMDataType.getPredefinedType(7));

				case 8: // string
					return new CIMValue(val,
										CIMDataType.getPredefinedType(8));

				case 9: // boolean
					// Boolean(String) is true only for "true" in any letter case; any other text
					// gives false without an error.
					return new CIMValue(new Boolean(val),
										CIMDataType.getPredefinedType(9));

				case 10: // real32
					return new CIMValue(new Float(val),
										CIMDataType.getPredefinedType(10));

				case 11: // real64
					return new CIMValue(new Double(val),
										CIMDataType.getPredefinedType(11));

				case 12: // datetime
					return new CIMValue(val,
										CIMDataType.getPredefinedType(12));

				case 13: // char16
					// char16 is read as a numeric code, e.g. "65" gives 'A'.
					return new CIMValue(new Character((char)(Integer.parseInt(val))),
										CIMDataType.getPredefinedType(13));

				case 28: // reference
					// A reference key's value is parsed as another path by a new parser sharing
					// the cache, with this path's host and namespace as defaults.
					CIMObjectPath op  = new JACAWmiReferenceParser(class_cache).parse(val, hostName, nameSpaceName);
					return new CIMValue(op, new CIMDataType(op.getObjectName()));
				default:
					throw new CIMException("CIM_ERR_INVALID_PARAMETER",
											 wmiPath, "key type " + type);
			} //switch type

			return value;
		}
		catch (NumberFormatException e)
		{

			// Number parsing failures from any numeric case are reported as
			// CIM_ERR_INVALID_PARAMETER naming the value, the path and the type.
			throw new CIMException("CIM_ERR_INVALID_PARAMETER",
									val, wmiPath, type);
		}
	}


	public JACAWmiReferenceParser(JACAClassCache cache)
	{
		// A cache is required, since every key lookup and shorthand check uses it.
		if (cache == null)
			throw new IllegalArgumentException("WmiReferenceParser: cache == null");

		this.class_cache = cache;

	}

}
