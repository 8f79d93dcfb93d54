package com.syrerio.twg.MIBParser;

import com.syrerio.twg.snmp.TWGMIBCompiler;

import java.io.IOException;
import java.io.Reader;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Set;
import java.util.Vector;

/**
 * Parser for SMIv1 and SMIv2 MIB modules (RFC 1155/1212/1215, RFC 2578/2579/2580). Its tokens are
 * numbered as in {@link MibParserConstants}. parseFile builds a {@link MibMetadata}: per module
 * its imports, OBJECT IDENTIFIER values, objects (OBJECT-TYPE), types (type assignments and
 * TEXTUAL-CONVENTIONs) and traps (TRAP-TYPE and NOTIFICATION-TYPE). Macro definitions, groups,
 * compliance and capability statements are read over; they define no data.
 */
public class MibParser implements MibParserConstants {

  /** A scanned token: its kind (a MibParserConstants or NGParserConstants number), text and place. */
  static final class Token {
    int kind;
    String image;
    int line;
    int column;

    Token(int kind, String image, int line, int column) {
      this.kind = kind;
      this.image = image;
      this.line = line;
      this.column = column;
    }
  }

  private static final Hashtable KEYWORDS = keywords(tokenImage);

  /** The token numbers of the quoted token images, by their text; NGParser uses it too. */
  static Hashtable keywords(String[] images) {
    Hashtable keywords = new Hashtable();
    for (int i = 0; i < images.length; i++) {
      String t = images[i];
      if (t.length() > 2 && t.charAt(0) == '"' && t.charAt(t.length() - 1) == '"')
        keywords.put(t.substring(1, t.length() - 1).replace("\\\"", "\""), Integer.valueOf(i));
    }
    return keywords;
  }

  private final Vector tokens = new Vector();
  private int pos;
  private MibMetadata metadata = new MibMetadata();
  private TWGMIBCompiler compiler;
  private MibModule module;

  /**
   * Reads the whole input into tokens.
   * @throws TokenMgrError for input that forms no token
   */
  public MibParser(Reader in) {
    scan(in);
  }

  /** The modules parsed by parseFile. */
  public MibMetadata getMetadata() {
    return metadata;
  }

  /**
   * Parses every module of the input given to the constructor. The reader here is not read
   * again; it stands for the same text. Progress goes to the compiler's output when there is one.
   * @throws UnknownImportsException when a module imports from modules that are neither in this
   *         input nor known to the MIB repository
   * @throws ParseException when the text breaks the grammar
   */
  public void parseFile(TWGMIBCompiler compiler, Reader in) throws ParseException {
    this.compiler = compiler;
    pos = 0;
    metadata = new MibMetadata();
    while (peek().kind != EOF)
      parseModule();
    // Imports are checked once every module of the file is known
    Set unknown = new HashSet();
    for (Enumeration e = metadata.modules.elements(); e.hasMoreElements();) {
      MibModule m = (MibModule) e.nextElement();
      for (Enumeration ie = m.imports.elements(); ie.hasMoreElements();) {
        String source = ((MibImport) ie.nextElement()).sourceModuleName;
        if (!metadata.modules.containsKey(source))
          unknown.add(source);
      }
    }
    if (!unknown.isEmpty()) {
      Set stillUnknown = new HashSet();
      for (Enumeration e = metadata.modules.elements(); e.hasMoreElements();) {
        Set u = ((MibModule) e.nextElement()).getUnknownImports();
        u.retainAll(unknown);
        stillUnknown.addAll(u);
      }
      if (!stillUnknown.isEmpty())
        throw new UnknownImportsException(stillUnknown);
    }
  }

  // ------------------------------------------------------------------ grammar

  private void parseModule() throws ParseException {
    Token name = next();
    if (name.kind != TYPETEXT && name.kind != VALUETEXT)
      throw error(name, "module name");
    module = new MibModule(metadata);
    module.name = name.image;
    module.id = name.image;
    module.smiVersion = MibModule.SMI_V1;
    output("Parsing module " + name.image);
    if (peek().kind == LBRACE)
      skipBalanced();
    expect(DEFINITIONS);
    while (peek().kind != ASSIGN && peek().kind != EOF)
      next(); // tag defaults
    expect(ASSIGN);
    expect(BEGIN);
    metadata.addModule(module);
    while (true) {
      Token t = peek();
      if (t.kind == END) {
        next();
        return;
      }
      if (t.kind == EOF)
        throw error(t, "END");
      if (t.kind == EXPORTS) {
        skipTo(SEMI);
      } else if (t.kind == IMPORTS) {
        parseImports();
      } else {
        parseAssignment();
      }
    }
  }

  private void parseImports() throws ParseException {
    expect(IMPORTS);
    Vector names = new Vector();
    while (peek().kind != SEMI) {
      Token t = next();
      if (t.kind == EOF)
        throw error(t, "';'");
      if (t.kind == FROM) {
        Token source = next();
        for (int i = 0; i < names.size(); i++) {
          String n = (String) names.elementAt(i);
          module.putImport(n, new MibImport(n, source.image));
        }
        names.removeAllElements();
        if (source.image.startsWith("SNMPv2-"))
          module.smiVersion = MibModule.SMI_V2;
      } else if (t.kind == TYPETEXT || t.kind == VALUETEXT) {
        names.addElement(t.image);
      }
      // keywords (macro names, base types) and commas need no import entry
    }
    expect(SEMI);
  }

  private void parseAssignment() throws ParseException {
    Token name = next();
    Token t = peek();
    if (t.kind == MACRO) {
      // A macro definition runs to its own END
      next();
      expect(ASSIGN);
      skipTo(END);
      next();
      return;
    }
    if (name.kind == VALUETEXT) {
      parseValueAssignment(name.image);
    } else if (name.kind == TYPETEXT || isTypeKeyword(name.kind)) {
      expect(ASSIGN);
      if (peek().kind == TEXTUALCONVENTION) {
        next();
        parseTextualConvention(name.image);
      } else {
        MibType type = parseType();
        type.name = name.image;
        module.putType(name.image, type);
      }
    } else {
      throw error(name, "an assignment");
    }
  }

  private static boolean isTypeKeyword(int kind) {
    switch (kind) {
    case COUNTER: case COUNTER32: case COUNTER64: case GAUGE: case GAUGE32: case UNSIGNED32:
    case UINTEGER32: case TIMETICKS: case IPADDRESS: case NETWORKADDRESS: case OPAQUE:
      return true;
    default:
      return false;
    }
  }

  private void parseValueAssignment(String name) throws ParseException {
    Token t = next();
    switch (t.kind) {
    case OBJECT:
      expect(IDENTIFIER);
      expect(ASSIGN);
      module.putValue(name, new MibObjectIdentifierValue(module, name, parseOidValue()));
      return;
    case OBJECTTYPE: {
      Clauses c = parseClauses();
      MibObject o = new MibObject();
      o.name = name;
      o.type = (c.syntax != null) ? c.syntax : new MibType(module);
      o.access = c.access;
      o.status = c.status;
      o.units = c.units;
      o.description = c.description;
      o.indexList = c.index;
      o.id = new MibObjectIdentifierValue(module, name, parseOidValue());
      module.putObject(name, o);
      module.putValue(name, o.id);
      return;
    }
    case MODULEIDENTITY: {
      module.smiVersion = MibModule.SMI_V2;
      Clauses c = parseClauses();
      module.lastUpdated = c.lastUpdated;
      module.organization = c.organization;
      module.contactInfo = c.contactInfo;
      module.description = c.description;
      module.putValue(name, new MibObjectIdentifierValue(module, name, parseOidValue()));
      return;
    }
    case OBJECTIDENTITY:
    case OBJECTGROUP:
    case NOTIFICATIONGROUP:
    case MODULECOMPLIANCE:
    case AGENTCAPABILITIES: {
      // Only the OID is kept; the bodies may hold SYNTAX clauses of other objects
      if (t.kind == OBJECTIDENTITY)
        parseClauses();
      else {
        skipToAssign();
        expect(ASSIGN);
      }
      module.putValue(name, new MibObjectIdentifierValue(module, name, parseOidValue()));
      return;
    }
    case NOTIFICATIONTYPE: {
      Clauses c = parseClauses();
      String oid = parseOidValue();
      module.putTrap(name, new MibTrap(module, name, c.description, new MibObjectIdentifierValue(module, name, oid)));
      return;
    }
    case TRAPTYPE: {
      Clauses c = parseClauses();
      Token num = next();
      if (num.kind != NUM)
        throw error(num, "trap number");
      if (c.enterprise == null)
        throw error(num, "ENTERPRISE clause");
      // SNMPv1 trap ids in the SNMPv2 form: enterprise.0.specific (RFC 3584)
      String oid = c.enterprise + ".0." + num.image;
      module.putTrap(name, new MibTrap(module, name, c.description, new MibObjectIdentifierValue(module, name, oid)));
      return;
    }
    default:
      // A value of some other type, e.g. "x INTEGER ::= 5": read over it
      pos--;
      parseType();
      expect(ASSIGN);
      skipValue();
    }
  }

  private void parseTextualConvention(String name) throws ParseException {
    module.smiVersion = MibModule.SMI_V2;
    Clauses c = parseClauses(true);
    MibType type = (c.syntax != null) ? c.syntax : new MibType(module);
    type.name = name;
    type.setDescription(c.description);
    type.setDisplayHint(c.displayHint);
    type.setStatus(c.status);
    module.putType(name, type);
  }

  /** The clauses of a macro use, up to its "::=". */
  private static class Clauses {
    MibType syntax;
    int access;
    int status;
    String units;
    String description;
    String displayHint;
    String lastUpdated;
    String organization;
    String contactInfo;
    String enterprise;
    Vector index;
  }

  private Clauses parseClauses() throws ParseException {
    return parseClauses(false);
  }

  /**
   * Reads clauses until "::=" (consumed). With untilSyntax the clauses end after SYNTAX's type
   * (a TEXTUAL-CONVENTION has no "::=" of its own).
   */
  private Clauses parseClauses(boolean untilSyntax) throws ParseException {
    Clauses c = new Clauses();
    boolean inRevision = false;
    while (true) {
      Token t = next();
      switch (t.kind) {
      case ASSIGN:
        if (untilSyntax)
          throw error(t, "SYNTAX");
        return c;
      case EOF:
        throw error(t, "'::='");
      case SYNTAX:
        c.syntax = parseType();
        if (untilSyntax)
          return c;
        break;
      case ACCESS:
      case MAXACCESS:
        c.access = MibAccess.fromString(next().image);
        if (t.kind == MAXACCESS)
          module.smiVersion = MibModule.SMI_V2;
        break;
      case STATUS:
        c.status = status(next().image);
        break;
      case DESCRIPTION:
        String d = string();
        if (!inRevision)
          c.description = d;
        inRevision = false;
        break;
      case REVISION:
        string();
        inRevision = true;
        break;
      case UNITS: c.units = string(); break;
      case DISPLAYHINT: c.displayHint = string(); break;
      case LASTUPDATED: c.lastUpdated = string(); break;
      case ORGANIZATION: c.organization = string(); break;
      case CONTACTINFO: c.contactInfo = string(); break;
      case REFERENCE: string(); break;
      case ENTERPRISE: c.enterprise = next().image; break;
      case INDEX:
        expect(LBRACE);
        c.index = new Vector();
        while (peek().kind != RBRACE) {
          Token i = next();
          if (i.kind == EOF)
            throw error(i, "'}'");
          if (i.kind == VALUETEXT)
            c.index.addElement(i.image);
        }
        next();
        break;
      case AUGMENTS:
        // A row that augments another is indexed by that row
        expect(LBRACE);
        c.index = new Vector();
        c.index.addElement(next().image);
        skipTo(RBRACE);
        next();
        break;
      default:
        // DEFVAL, VARIABLES, OBJECTS, NOTIFICATIONS and any unknown clause
        if (peek().kind == LBRACE)
          skipBalanced();
      }
    }
  }

  private int status(String s) {
    if (s.equals("mandatory")) return MibStatus.MANDATORY;
    if (s.equals("optional")) return MibStatus.OPTIONAL;
    if (s.equals("obsolete")) return MibStatus.OBSOLETE;
    if (s.equals("deprecated")) return MibStatus.DEPRECATED;
    if (s.equals("current")) return MibStatus.CURRENT;
    return MibStatus.UNKNOWN;
  }

  /** A type, with its tag, named numbers and constraints. */
  private MibType parseType() throws ParseException {
    if (peek().kind == LBRACKET) {
      skipTo(RBRACKET);
      next();
    }
    if (peek().kind == IMPLICIT)
      next();
    Token t = next();
    MibType type;
    switch (t.kind) {
    case INTEGER: {
      MibInteger i = new MibInteger(module);
      if (peek().kind == LBRACE)
        parseNamedNumbers(i, null);
      type = i;
      break;
    }
    case BITS: {
      MibBits b = new MibBits(module);
      if (peek().kind == LBRACE)
        parseNamedNumbers(null, b);
      type = b;
      break;
    }
    case BIT:
      expect(STRING);
      type = new MibBitString(module);
      if (peek().kind == LBRACE)
        skipBalanced();
      break;
    case OCTET:
      expect(STRING);
      type = new MibOctetString(module);
      break;
    case OBJECT:
      expect(IDENTIFIER);
      type = new MibObjectIdentifier(module);
      break;
    case COUNTER: type = new MibCounter(module); break;
    case COUNTER32: type = new MibCounter32(module); break;
    case COUNTER64: type = new MibCounter64(module); break;
    case GAUGE: type = new MibGauge(module); break;
    case GAUGE32: type = new MibGauge32(module); break;
    case UNSIGNED32:
    case UINTEGER32: type = new MibUnsigned32(module); break;
    case TIMETICKS: type = new MibTimeTicks(module); break;
    case IPADDRESS: type = new MibIPAddress(module); break;
    case NETWORKADDRESS: type = new MibNetworkAddress(module); break;
    case OPAQUE: type = new MibOpaque(module); break;
    case SEQUENCE:
      if (peek().kind == OF) {
        next();
        MibSequenceOf s = new MibSequenceOf(module);
        Token entry = next();
        s.addComponent(entry.image, new MibTypeRef(module, entry.image));
        return s;
      } else {
        MibSequence s = new MibSequence(module);
        expect(LBRACE);
        while (peek().kind != RBRACE) {
          Token field = next();
          if (field.kind != VALUETEXT)
            throw error(field, "a SEQUENCE field name");
          MibType ft = parseType();
          ft.name = field.image;
          s.addComponent(field.image, ft);
          if (peek().kind == COMMA)
            next();
        }
        next();
        return s;
      }
    case CHOICE:
      skipBalanced();
      return new MibType(module);
    case TYPETEXT:
      if (t.image.equals("Integer32")) {
        type = new MibInteger(module);
      } else {
        type = new MibTypeRef(module, t.image);
      }
      break;
    default:
      throw error(t, "a type");
    }
    if (peek().kind == LPAREN)
      type.addRangeSubtype(parseConstraint());
    return type;
  }

  private void parseNamedNumbers(MibInteger i, MibBits b) throws ParseException {
    expect(LBRACE);
    while (peek().kind != RBRACE) {
      Token name = next();
      expect(LPAREN);
      long v = number();
      expect(RPAREN);
      if (i != null)
        i.addNamedNumber(name.image, v);
      else
        b.addNamedBit(name.image, v);
      if (peek().kind == COMMA)
        next();
    }
    next();
  }

  /** "(lo..hi | v ...)" or "(SIZE (lo..hi | ...))". */
  private MibRangeSubtype parseConstraint() throws ParseException {
    expect(LPAREN);
    boolean size = false;
    if (peek().kind == SIZE) {
      next();
      expect(LPAREN);
      size = true;
    }
    MibRangeSubtype r = new MibRangeSubtype();
    while (true) {
      long lo = bound();
      long hi = lo;
      if (peek().kind == ELLIPSIS) {
        next();
        hi = bound();
      }
      r.addRange(lo, hi);
      if (peek().kind == BAR) {
        next();
        continue;
      }
      break;
    }
    expect(RPAREN);
    if (size)
      expect(RPAREN);
    return r;
  }

  private long bound() throws ParseException {
    Token t = peek();
    if (t.kind == MIN) {
      next();
      return Long.MIN_VALUE;
    }
    if (t.kind == MAX) {
      next();
      return Long.MAX_VALUE;
    }
    return number();
  }

  private long number() throws ParseException {
    boolean neg = false;
    if (peek().kind == HYPHEN) {
      next();
      neg = true;
    }
    Token t = next();
    try {
      long v;
      if (t.kind == NUM)
        v = Long.parseLong(t.image);
      else if (t.kind == HEXVAL)
        v = Long.parseUnsignedLong(t.image.substring(1, t.image.length() - 2), 16);
      else if (t.kind == BITVAL)
        v = Long.parseUnsignedLong(t.image.substring(1, t.image.length() - 2), 2);
      else
        throw error(t, "a number");
      return neg ? -v : v;
    } catch (NumberFormatException e) {
      throw error(t, "a number in range");
    }
  }

  /**
   * An OBJECT IDENTIFIER value "{ parent 3 name(4) 5 }" as the dotted text
   * MibObjectIdentifierValue resolves: "parent.3.4.5", or "1.3.6" when it starts with a number.
   */
  private String parseOidValue() throws ParseException {
    expect(LBRACE);
    StringBuffer sb = new StringBuffer();
    while (peek().kind != RBRACE) {
      Token t = next();
      String part;
      if (t.kind == NUM) {
        part = t.image;
      } else if (t.kind == VALUETEXT || t.kind == TYPETEXT) {
        if (peek().kind == LPAREN) {
          next();
          part = next().image;
          expect(RPAREN);
          if (sb.length() == 0 && !module.containsValue(t.image))
            module.putValue(t.image, new MibObjectIdentifierValue(module, t.image, part));
        } else if (sb.length() == 0) {
          part = t.image;
        } else {
          throw error(t, "a number");
        }
      } else {
        throw error(t, "an OBJECT IDENTIFIER part");
      }
      if (sb.length() > 0)
        sb.append('.');
      sb.append(part);
    }
    next();
    if (sb.length() == 0)
      throw error(peek(), "an OBJECT IDENTIFIER value");
    return sb.toString();
  }

  // ------------------------------------------------------------------ token helpers

  private Token peek() {
    return (Token) tokens.elementAt(Math.min(pos, tokens.size() - 1));
  }

  private Token next() {
    Token t = peek();
    if (pos < tokens.size() - 1)
      pos++;
    return t;
  }

  private Token expect(int kind) throws ParseException {
    Token t = next();
    if (t.kind != kind)
      throw error(t, tokenImage[kind]);
    return t;
  }

  private String string() throws ParseException {
    Token t = next();
    if (t.kind != CHRVAL)
      throw error(t, "a quoted string");
    return t.image.substring(1, t.image.length() - 1);
  }

  private void skipBalanced() throws ParseException {
    int open = peek().kind;
    int close = (open == LBRACE) ? RBRACE : (open == LPAREN) ? RPAREN : RBRACKET;
    int depth = 0;
    do {
      Token t = next();
      if (t.kind == EOF)
        throw error(t, tokenImage[close]);
      if (t.kind == open)
        depth++;
      else if (t.kind == close)
        depth--;
    } while (depth > 0);
  }

  private void skipTo(int kind) throws ParseException {
    while (peek().kind != kind) {
      if (peek().kind == EOF)
        throw error(peek(), tokenImage[kind]);
      if (peek().kind == LBRACE)
        skipBalanced();
      else
        next();
    }
  }

  private void skipToAssign() throws ParseException {
    skipTo(ASSIGN);
  }

  private void skipValue() throws ParseException {
    if (peek().kind == LBRACE)
      skipBalanced();
    else
      number();
  }

  /** The error for token t where the grammar expects something else; NGParser uses it too. */
  static ParseException error(Token t, String expected) {
    return new ParseException("Encountered \"" + t.image + "\", expected " + expected, t.line, t.column);
  }

  private void output(String message) {
    if (compiler != null)
      compiler.parserOutput(message);
  }

  // ------------------------------------------------------------------ scanner

  /**
   * The whole text of a MIB reader; NGParser scans with it too.
   * @throws TokenMgrError when the reader fails
   */
  static String readAll(Reader in) {
    StringBuffer text = new StringBuffer();
    char[] buf = new char[8192];
    try {
      int n;
      while ((n = in.read(buf)) > 0)
        text.append(buf, 0, n);
    } catch (IOException e) {
      throw new TokenMgrError("Cannot read MIB: " + e.getMessage());
    }
    return text.toString();
  }

  private void scan(Reader in) {
    String s = readAll(in);
    int i = 0;
    int line = 1;
    int lineStart = 0;
    while (i < s.length()) {
      char c = s.charAt(i);
      int col = i - lineStart + 1;
      if (c == '\n') {
        line++;
        lineStart = ++i;
        continue;
      }
      if (Character.isWhitespace(c)) {
        i++;
        continue;
      }
      if (c == '-' && i + 1 < s.length() && s.charAt(i + 1) == '-') {
        // a comment ends at the line end or at the next "--"
        i += 2;
        while (i < s.length() && s.charAt(i) != '\n') {
          if (s.charAt(i) == '-' && i + 1 < s.length() && s.charAt(i + 1) == '-') {
            i += 2;
            break;
          }
          i++;
        }
        continue;
      }
      int start = i;
      if (c == '"') {
        i++;
        while (i < s.length() && s.charAt(i) != '"') {
          if (s.charAt(i) == '\n') {
            line++;
            lineStart = i + 1;
          }
          i++;
        }
        if (i >= s.length())
          throw new TokenMgrError(line, col, "unterminated string");
        i++;
        add(CHRVAL, s.substring(start, i), line, col);
        continue;
      }
      if (c == '\'') {
        int close = s.indexOf('\'', i + 1);
        if (close < 0 || close + 1 >= s.length())
          throw new TokenMgrError(line, col, "unterminated quoted value");
        char kind = Character.toUpperCase(s.charAt(close + 1));
        i = close + 2;
        add(kind == 'H' ? HEXVAL : BITVAL, s.substring(start, i), line, col);
        continue;
      }
      if (Character.isDigit(c)) {
        while (i < s.length() && Character.isDigit(s.charAt(i)))
          i++;
        add(NUM, s.substring(start, i), line, col);
        continue;
      }
      if (Character.isLetter(c)) {
        while (i < s.length()) {
          char d = s.charAt(i);
          if (Character.isLetterOrDigit(d) || d == '_') {
            i++;
          } else if (d == '-' && i + 1 < s.length() && s.charAt(i + 1) != '-'
              && (Character.isLetterOrDigit(s.charAt(i + 1)))) {
            i++;
          } else {
            break;
          }
        }
        String word = s.substring(start, i);
        Integer k = (Integer) KEYWORDS.get(word);
        add(k != null ? k.intValue() : (Character.isUpperCase(c) ? TYPETEXT : VALUETEXT), word, line, col);
        continue;
      }
      if (s.startsWith("::=", i)) {
        i += 3;
        add(ASSIGN, "::=", line, col);
        continue;
      }
      if (s.startsWith("..", i)) {
        i += 2;
        add(ELLIPSIS, "..", line, col);
        continue;
      }
      Integer k = (Integer) KEYWORDS.get(String.valueOf(c));
      if (k == null)
        throw new TokenMgrError(line, col, "\"" + c + "\"");
      i++;
      add(k.intValue(), String.valueOf(c), line, col);
    }
    add(EOF, "<EOF>", line, i - lineStart + 1);
  }

  private void add(int kind, String image, int line, int column) {
    tokens.addElement(new Token(kind, image, line, column));
  }
}
