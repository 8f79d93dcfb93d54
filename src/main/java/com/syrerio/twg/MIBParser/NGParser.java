package com.syrerio.twg.MIBParser;

import com.syrerio.twg.MIBParser.MibParser.Token;
import com.syrerio.twg.snmp.TWGMIBCompiler;

import java.io.Reader;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Set;
import java.util.Vector;

/**
 * Parser for SMIng modules (".ng" files): "module Name { statements };" where every statement is
 * a keyword, its arguments and either ";" or a "{ ... };" block. Its tokens are numbered as in
 * {@link NGParserConstants}. parseFile builds the same {@link MibMetadata} as {@link MibParser}:
 * imports, typedefs as types, node and identity as OBJECT IDENTIFIER values, scalar, table, row
 * and column as objects, notifications as traps.
 */
public class NGParser implements NGParserConstants {

  /** One statement: its keyword token, argument tokens and the statements of its block. */
  static final class Statement {
    Token keyword;
    Vector args = new Vector();
    Vector block;

    String word() {
      return keyword.image;
    }

    String arg(int i) {
      return (i < args.size()) ? ((Token) args.elementAt(i)).image : null;
    }

    Statement child(String word) {
      if (block != null)
        for (int i = 0; i < block.size(); i++)
          if (((Statement) block.elementAt(i)).word().equals(word))
            return (Statement) block.elementAt(i);
      return null;
    }

    String childArg(String word) {
      Statement s = child(word);
      return (s == null) ? null : s.arg(0);
    }

    String childText(String word) {
      String a = childArg(word);
      return (a != null && a.startsWith("\"")) ? a.substring(1, a.length() - 1) : a;
    }
  }

  private static final Hashtable KEYWORDS = MibParser.keywords(tokenImage);

  private final Vector tokens = new Vector();
  private int pos;
  private MibMetadata metadata = new MibMetadata();
  private MibModule module;
  private TWGMIBCompiler compiler;

  /**
   * Reads the whole input into tokens.
   * @throws TokenMgrError for input that forms no token
   */
  public NGParser(Reader in) {
    scan(in);
  }

  public MibMetadata getMetadata() {
    return metadata;
  }

  /**
   * Parses every module of the input given to the constructor (the reader stands for the same
   * text and is not read again).
   * @throws UnknownImportsException when imports name modules neither in this input nor known
   *         to the MIB repository
   * @throws ParseException when the text breaks the grammar
   */
  public void parseFile(TWGMIBCompiler compiler, Reader in) throws ParseException {
    this.compiler = compiler;
    pos = 0;
    metadata = new MibMetadata();
    while (peek().kind != EOF) {
      Statement s = statement();
      if (s.keyword.kind != MODULE || s.block == null)
        throw MibParser.error(s.keyword, "module");
      buildModule(s);
    }
    Set unknown = new HashSet();
    for (Enumeration e = metadata.modules.elements(); e.hasMoreElements();) {
      MibModule m = (MibModule) e.nextElement();
      Set u = m.getUnknownImports();
      for (Enumeration k = metadata.modules.keys(); k.hasMoreElements();)
        u.remove(k.nextElement());
      unknown.addAll(u);
    }
    if (!unknown.isEmpty())
      throw new UnknownImportsException(unknown);
  }

  // ------------------------------------------------------------------ statements

  private Statement statement() throws ParseException {
    Statement s = new Statement();
    s.keyword = next();
    if (s.keyword.kind == EOF)
      throw MibParser.error(s.keyword, "a statement");
    while (true) {
      Token t = peek();
      if (t.kind == SEMICOLON) {
        next();
        return s;
      }
      if (t.kind == EOF)
        throw MibParser.error(t, "';'");
      if (t.kind == LBRACE) {
        next();
        s.block = new Vector();
        while (peek().kind != RBRACE) {
          if (peek().kind == EOF)
            throw MibParser.error(peek(), "'}'");
          s.block.addElement(statement());
        }
        next();
        if (peek().kind == SEMICOLON)
          next();
        return s;
      }
      s.args.addElement(next());
    }
  }

  private void buildModule(Statement m) throws ParseException {
    module = new MibModule(metadata);
    module.name = m.arg(0);
    module.id = m.arg(0);
    module.smiVersion = MibModule.SMI_NG;
    module.organization = m.childText("organization");
    module.contactInfo = m.childText("contact");
    module.description = m.childText("description");
    Statement rev = m.child("revision");
    module.lastUpdated = (rev == null) ? null : rev.childText("date");
    if (compiler != null)
      compiler.parserOutput("Parsing module " + module.name);
    metadata.addModule(module);
    for (int i = 0; i < m.block.size(); i++) {
      Statement s = (Statement) m.block.elementAt(i);
      switch (s.keyword.kind) {
      case IMPORT:
        for (int a = 1; a < s.args.size(); a++) {
          Token t = (Token) s.args.elementAt(a);
          if (t.kind == TYPETEXT || t.kind == VALUETEXT)
            module.putImport(t.image, new MibImport(t.image, s.arg(0)));
        }
        break;
      case TYPEDEF: {
        MibType type = type(s);
        type.name = s.arg(0);
        type.setDescription(s.childText("description"));
        type.setDisplayHint(s.childText("format"));
        type.setStatus(status(s.childArg("status")));
        module.putType(s.arg(0), type);
        break;
      }
      case NODE:
      case IDENTITY:
        if (s.child("oid") != null)
          module.putValue(s.arg(0), new MibObjectIdentifierValue(module, s.arg(0), oid(s)));
        break;
      case SCALAR:
        object(s, type(s));
        break;
      case TABLE:
        table(s);
        break;
      case NOTIFICATION:
        module.putTrap(s.arg(0), new MibTrap(module, s.arg(0), s.childText("description"),
            new MibObjectIdentifierValue(module, s.arg(0), oid(s))));
        break;
      default:
        // groups, compliance statements and extensions define no data
      }
    }
  }

  private void table(Statement t) throws ParseException {
    Statement row = t.child("row");
    if (row == null)
      throw MibParser.error(t.keyword, "a row in table " + t.arg(0));
    MibSequence entry = new MibSequence(module);
    entry.name = row.arg(0);
    if (row.block != null) {
      for (int i = 0; i < row.block.size(); i++) {
        Statement c = (Statement) row.block.elementAt(i);
        if (c.word().equals("column")) {
          MibType ct = type(c);
          MibObject col = object(c, ct);
          MibType ref = new MibTypeRef(module, null);
          ref.name = col.name;
          entry.addComponent(col.name, ref);
        }
      }
    }
    MibSequenceOf seqOf = new MibSequenceOf(module);
    seqOf.addComponent(row.arg(0), entry);
    object(t, seqOf);
    MibObject r = object(row, entry);
    Statement index = row.child("index");
    if (index != null)
      for (int i = 0; i < index.args.size(); i++) {
        Token a = (Token) index.args.elementAt(i);
        if (a.kind == VALUETEXT)
          r.addIndex(a.image);
      }
  }

  private MibObject object(Statement s, MibType type) throws ParseException {
    MibObject o = new MibObject();
    o.name = s.arg(0);
    o.type = type;
    o.access = access(s.childArg("access"));
    o.status = status(s.childArg("status"));
    o.units = s.childText("units");
    o.description = s.childText("description");
    o.id = new MibObjectIdentifierValue(module, o.name, oid(s));
    module.putObject(o.name, o);
    module.putValue(o.name, o.id);
    return o;
  }

  private String oid(Statement s) throws ParseException {
    Statement o = s.child("oid");
    if (o == null || o.args.isEmpty())
      throw MibParser.error(s.keyword, "an oid statement for " + s.arg(0));
    StringBuffer sb = new StringBuffer();
    for (int i = 0; i < o.args.size(); i++)
      sb.append(((Token) o.args.elementAt(i)).image);
    return sb.toString();
  }

  /** The type of a statement's "type" child: a base type with its restriction, or a typedef name. */
  private MibType type(Statement s) throws ParseException {
    Statement t = s.child("type");
    if (t == null || t.args.isEmpty())
      return new MibType(module);
    Token base = (Token) t.args.elementAt(0);
    MibType type;
    switch (base.kind) {
    case OCTETSTRING: type = new MibOctetString(module); break;
    case OBJECTIDENTIFIER:
    case POINTER: type = new MibObjectIdentifier(module); break;
    case INTEGER32:
    case INTEGER64: type = new MibInteger(module); break;
    case UNSIGNED32: type = new MibUnsigned32(module); break;
    case UNSIGNED64: type = new MibCounter64(module); break;
    case BITS: type = new MibBits(module); break;
    case ENUMERATION: type = new MibInteger(module); break;
    case FLOAT32:
    case FLOAT64:
    case FLOAT128: type = new MibOpaque(module); break;
    default:
      type = new MibTypeRef(module, base.image);
    }
    // "(a(1), b(2))" names values, "(0..255 | 300)" restricts them
    if (t.args.size() > 1 && ((Token) t.args.elementAt(1)).kind == LPAREN) {
      MibRangeSubtype range = null;
      int i = 2;
      while (i < t.args.size() && ((Token) t.args.elementAt(i)).kind != RPAREN) {
        Token a = (Token) t.args.elementAt(i);
        if (a.kind == VALUETEXT && i + 2 < t.args.size() && ((Token) t.args.elementAt(i + 1)).kind == LPAREN) {
          long[] n = number(t.args, i + 2);
          long v = n[0];
          if (type instanceof MibBits)
            ((MibBits) type).addNamedBit(a.image, v);
          else if (type instanceof MibInteger)
            ((MibInteger) type).addNamedNumber(a.image, v);
          i = (int) n[1] + 1;
        } else if (a.kind == NUM || a.kind == HYPHEN) {
          long[] lo = number(t.args, i);
          long hi = lo[0];
          i = (int) lo[1];
          if (i < t.args.size() && ((Token) t.args.elementAt(i)).kind == ELLIPSIS) {
            long[] h = number(t.args, i + 1);
            hi = h[0];
            i = (int) h[1];
          }
          if (range == null)
            range = new MibRangeSubtype();
          range.addRange(lo[0], hi);
        } else {
          i++;
        }
      }
      if (range != null)
        type.addRangeSubtype(range);
    }
    return type;
  }

  private long[] number(Vector args, int i) throws ParseException {
    boolean neg = false;
    Token t = (Token) args.elementAt(i);
    if (t.kind == HYPHEN) {
      neg = true;
      t = (Token) args.elementAt(++i);
    }
    long v;
    try {
      v = (t.kind == HEXVAL) ? Long.parseUnsignedLong(t.image.substring(2), 16) : Long.parseUnsignedLong(t.image);
    } catch (NumberFormatException e) {
      throw MibParser.error(t, "a number");
    }
    return new long[] { neg ? -v : v, i + 1 };
  }

  private static int access(String a) {
    if (a == null) return MibAccess.UNKNOWN;
    if (a.equals("readonly")) return MibAccess.READONLY;
    if (a.equals("readwrite")) return MibAccess.READWRITE;
    if (a.equals("noaccess")) return MibAccess.NOTACCESSIBLE;
    if (a.equals("eventonly") || a.equals("notifyonly")) return MibAccess.ACCESSIBLEFORNOTIFY;
    return MibAccess.UNKNOWN;
  }

  private static int status(String s) {
    if (s == null) return MibStatus.CURRENT;
    if (s.equals("deprecated")) return MibStatus.DEPRECATED;
    if (s.equals("obsolete")) return MibStatus.OBSOLETE;
    return MibStatus.CURRENT;
  }

  // ------------------------------------------------------------------ tokens

  private Token peek() {
    return (Token) tokens.elementAt(Math.min(pos, tokens.size() - 1));
  }

  private Token next() {
    Token t = peek();
    if (pos < tokens.size() - 1)
      pos++;
    return t;
  }

  private void scan(Reader in) {
    String s = MibParser.readAll(in);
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
      if (s.startsWith("//", i)) {
        while (i < s.length() && s.charAt(i) != '\n')
          i++;
        continue;
      }
      int start = i;
      if (c == '"') {
        i++;
        while (i < s.length() && s.charAt(i) != '"') {
          if (s.charAt(i) == '\\')
            i++;
          else if (s.charAt(i) == '\n') {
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
      if (s.startsWith("0x", i) || s.startsWith("0X", i)) {
        i += 2;
        while (i < s.length() && Character.digit(s.charAt(i), 16) >= 0)
          i++;
        add(HEXVAL, s.substring(start, i), line, col);
        continue;
      }
      if (Character.isDigit(c)) {
        while (i < s.length() && Character.isDigit(s.charAt(i)))
          i++;
        boolean fraction = i + 1 < s.length() && s.charAt(i) == '.' && Character.isDigit(s.charAt(i + 1))
            && !inOid();
        if (fraction) {
          i++;
          while (i < s.length() && (Character.isDigit(s.charAt(i)) || "eE+-".indexOf(s.charAt(i)) >= 0))
            i++;
          add(FLOATVAL, s.substring(start, i), line, col);
        } else {
          add(NUM, s.substring(start, i), line, col);
        }
        continue;
      }
      if (Character.isLetter(c)) {
        while (i < s.length() && (Character.isLetterOrDigit(s.charAt(i)) || s.charAt(i) == '-' || s.charAt(i) == '_'))
          i++;
        String word = s.substring(start, i);
        Integer k = (Integer) KEYWORDS.get(word);
        add(k != null ? k.intValue() : (Character.isUpperCase(c) ? TYPETEXT : VALUETEXT), word, line, col);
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

  /** True when the next number is a part of an oid value (after "oid" or a period). */
  private boolean inOid() {
    if (tokens.isEmpty())
      return false;
    Token prev = (Token) tokens.lastElement();
    return prev.kind == PERIOD || prev.image.equals("oid");
  }

  private void add(int kind, String image, int line, int column) {
    tokens.addElement(new Token(kind, image, line, column));
  }
}
