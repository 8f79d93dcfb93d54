/*
 * Converts values from the com.sun.wbem.cim library into WMI-style forms and back. One form is a
 * key-based object path string such as Class.Key="v",N=5; the other is a byte buffer written and
 * read through IntelByteBuffer. The value encoders share one layout: an optional UTF-8 prefix
 * string, then 32-bit flavor, WMI type code and element count words, then the payload;
 * bytesToCIMValue reads such a payload back given a type code and a count. Path building runs
 * toWmiObjectPath and addkey together and recurses for reference keys, and the byte encoders size
 * their buffer exactly before writing, so each type's size in the length pass must match what its
 * write pass emits. The other static helpers parse CIM date strings, test namespace ancestry,
 * build a class cache and reference parser, and render stack traces; the class has no fields, so
 * calls share no state.
 */
package com.syrerio.twg.cim;

import com.ibm.sysmgt.cim.cimfac.CIMOMHandle;
import com.sun.wbem.cim.CIMDataType;
import com.sun.wbem.cim.CIMDateTime;
import com.sun.wbem.cim.CIMFlavor;
import com.sun.wbem.cim.CIMInstance;
import com.sun.wbem.cim.CIMObjectPath;
import com.sun.wbem.cim.CIMParameter;
import com.sun.wbem.cim.CIMProperty;
import com.sun.wbem.cim.CIMQualifier;
import com.sun.wbem.cim.CIMValue;
import com.sun.wbem.cim.UnsignedInt16;
import com.sun.wbem.cim.UnsignedInt32;
import com.sun.wbem.cim.UnsignedInt64;
import com.sun.wbem.cim.UnsignedInt8;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.log.TWGRas;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.math.BigInteger;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.TimeZone;
import java.util.Vector;

public class JACACimDataUtils {

    // convert the CIMObjectPath into a WMI WBEM (dot) style objectname.
    public static String toWmiObjectPath(CIMObjectPath cop) {
        // The result is the object name, then a dot and comma-separated key=value pairs when there
        // are keys, each value formatted by addkey; class Disk with string key Name "a" and sint32
        // key Id 5 gives Disk.Name="a",Id=5. With no keys only the object name is returned, with
        // no dot.
        TWGRas.entry(67108864L,
                     "JACACimDataUtils.toWmiObjectpath(CIMObjectPath)");
        StringBuffer sb = new StringBuffer();
        sb.append(cop.getObjectName());

        // Keys are used in the order getKeys returns them, and that order carries straight into
        // the path text.
        Vector keys = cop.getKeys();
        int len = keys.size();
        if (len > 0) {
            sb.append('.');
            for (int i = 0; i < len; i++) {
                CIMProperty key = (CIMProperty) keys.elementAt(i);
                TWGRas.debugH(67108864L,
                        "JACACimDataUtils.toWmiObjectpath(cop) processing key "
                                + key.toMOF());
                // A comma follows every key, and the single trailing comma is cut after the loop,
                // which is why the cut happens only when at least one key was written.
                addkey(sb, key);
                sb.append(',');
            }
            // remove trailing comma
            sb.setLength(sb.length() - 1);
        }

        TWGRas.exit(67108864L,
                "JACACimDataUtils.toWmiObjectpath(CIMObjectPath): "
                        + sb.toString());
        return sb.toString();
    }

    /**
     * Returns in quoted with \ before quotes and \ chars.
     */
    private static String quote(String in) {
        // see if there are special chars
        int qi = in.indexOf('"');
        // Both characters are searched up front so that input containing neither one is returned
        // as the same object without building a buffer.
        int bi = in.indexOf('\\');
        if (qi < 0 && bi < 0) {
            return in;
        }

        int len = in.length();
        StringBuffer out = new StringBuffer(); // output result buffer
        int si = 0; // start position 'to be copied'
        // Each pass copies the text up to the earlier special character, then a backslash and that
        // character; for a"b the first pass emits a\" and the tail b is appended after the loop,
        // giving a\"b, and c:\x becomes c:\\x.
        do {
            // where is the next 'special' char
            int ni;
            // An index of -1 means that character does not occur from si on, so the other index is
            // the next one; when both occur the smaller wins.
            if (qi == -1)
                ni = bi;
            else if (bi == -1)
                ni = qi;
            else if (bi < qi)
                ni = bi;
            else
                ni = qi;
            out.append(in.substring(si, ni));
            out.append('\\');
            out.append(in.charAt(ni));

            // The search restarts after the escaped character, so si is at least 1 from here; any
            // later hit therefore has a positive index, which is why the loop test of greater than
            // zero still catches every match.
            si = ni + 1;
            qi = in.indexOf('"', si);
            bi = in.indexOf('\\', si);
        } while (qi > 0 || bi > 0);
        // Text after the last special character is copied once here; if the input ended with a
        // special character si equals len and nothing is added.
        if (si < len) {
            out.append(in.substring(si));
        }
        return out.toString();
    }

    /**
     * Returns the class name of a WMI objectPath, or null if it has no '.'
     */
    public static String getClassName(String strInstance) {
        TWGRas.entry(67108864L,
                     "JACACimDataUtils.getClassName");
        // indexOf gives -1 when there is no dot, and substring(0, -1) then throws the
        // StringIndexOutOfBoundsException caught below, which is how the null result arises;
        // Disk.Name="a" yields Disk and a leading dot yields an empty string. A null argument
        // throws NullPointerException, which is not caught.
        int iOffset = strInstance.indexOf('.');

        try {
            String strClass = strInstance.substring(0, iOffset);
            TWGRas.exit(67108864L,
                        "JACACimDataUtils::getClassName: class name: "
                                + strClass);
            return strClass;
        } catch (StringIndexOutOfBoundsException Err) {
            TWGRas.exit(67108864L, "JACACimDataUtils.getClassName");
            return null;
        }
    }

    /**
     * Normalises the time zone part of a CIM date string whose first 21 characters are 14 digits,
     * a dot and 6 digits, so index 21 holds the offset sign. A minus offset shorter than three
     * digits is left-padded with zeros, so the prefix plus -60 becomes the prefix plus -060; an
     * unsigned offset gets a plus sign and the same padding, so 60 becomes +060 and 5 becomes
     * +005. Strings shorter than 22, plus offsets, and minus strings of 25 or more characters pass
     * through unchanged; null gives the text <empty>.
     */
    private static String sunCIMDateTimeFix(String dateString) {
        TWGRas.entry(67108864L,
                     "JACACimDataUtils.sunCIMDateTimeFix");
        if (dateString == null) {
            TWGRas.exit(67108864L,
                        "JACACimDataUtils.sunCIMDateTimeFix handling null input");
            String retStr = "<empty>";
            return retStr;
        }

        int len = dateString.length();
        // normalize the time zone offset
        if (len >= 22) {
            char c = dateString.charAt(21);
            // For length 23 (one offset digit) two zeros go in after the sign and for length 24
            // one zero, so both reach 25 characters; the pieces are the first 22 characters, sign
            // included, then the remaining digits.
            if (c == '-') {
                if (len < 25) {
                    StringBuffer sb = new StringBuffer();
                    sb.append(dateString.substring(0, 22));
                    if (len < 24) {
                        sb.append('0');
                    }
                    sb.append('0');
                    sb.append(dateString.substring(22));
                    dateString = sb.toString();
                }
            } else if (c != '+') { // offset without a sign
                // The sign is inserted before index 21, so the digits from index 21 on shift right
                // by one, and padding zeros go between the new sign and those digits.
                StringBuffer sb = new StringBuffer();
                sb.append(dateString.substring(0, 21));
                sb.append('+');
                if (len < 24) {
                    sb.append('0');
                }
                if (len < 23) {
                    sb.append('0');
                }
                sb.append(dateString.substring(21));
                dateString = sb.toString();
            }
        }
        TWGRas.exit(67108864L,
                    "JACACimDataUtils.sunCIMDateTimeFix");
        return dateString;
    }

    // maps a CIMDataType code to the WMI CIM type code (0x2000 marks arrays)
    private static int toWmiTypeCode(CIMDataType ct) {
        // Entry and exit are traced as one call because every branch below returns or throws at
        // once.
        TWGRas.entryExit(67108864L,
                         "JACACimDataUtils.tiWmiTypeCode");
        // Array codes 14 to 27 map to their scalar counterpart's code plus 8192 (0x2000): scalar 0
        // gives 17 and array 14 gives 8209, scalar 12 gives 101 and array 26 gives 8293. Code 28
        // has no array form, and any code outside 0 to 28 throws IllegalArgumentException, which
        // the byte encoders let propagate before they write anything.
        switch (ct.getType()) {
        case 0:
            return 17;

        case 1:
            return 16;

        case 2:
            return 18;

        case 3:
            return 2;

        case 4:
            return 19;

        case 5:
            return 3;

        case 6:
            return 21;

        case 7:
            return 20;

        case 8:
            return 8;

        case 9:
            return 11;

        case 10:
            return 4;

        case 11:
            return 5;

        case 12:
            return 101;

        case 13:
            return 103;

        case 14:
            return 8209;

        case 15:
            return 8208;

        case 16:
            return 8210;

        case 17:
            return 8194;

        case 18:
            return 8211;

        case 19:
            return 8195;

        case 20:
            return 8213;

        case 21:
            return 8212;

        case 22:
            return 8200;

        case 23:
            return 8203;

        case 24:
            return 8196;

        case 25:
            return 8197;

        case 26:
            return 8293;

        case 27:
            return 8295;

        case 28:
            return 102;

        default:
            throw new IllegalArgumentException();
        }
    }

    /**
     * Appends one name=value pair to sb, choosing quoting and escaping by the key's CIM type; this
     * method and toWmiObjectPath call each other for reference keys.
     */
    static void addkey(StringBuffer sb, CIMProperty key) {
        sb.append(key.getName());
        sb.append('=');
        CIMValue pval = key.getValue();

        // A missing CIMValue and a CIMValue holding null both produce an empty quoted string such
        // as Name="", so the path text cannot tell them apart.
        if (pval == null) {
            sb.append("\"\"");
            return;
        }

        Object pobj = pval.getValue();
        if (pobj == null) {
            sb.append("\"\"");
            return;
        }

        // The property's declared type takes priority; the value's own type is used only when the
        // declaration is missing, and with neither the value's text is quoted raw, with no
        // escaping of quotes inside it.
        CIMDataType ptype = key.getType();

        if (ptype == null) {
            if (pval != null) {
                ptype = pval.getType();
            }
            if (ptype == null) {
                sb.append('"');
                sb.append(pobj.toString());
                sb.append('"');
                return;
            }
        }

        // Types 6, 7 and 12 are quoted but not escaped; 8 is quoted and escaped through quote; 13
        // is written as the decimal code of the character, so 'A' becomes 65; 28 nests a full
        // path; every other type, such as 5 or 9, is written bare from toString, so a sint32 of 5
        // gives Id=5.
        switch (ptype.getType()) {
        case 6:
        case 7:
        case 12:
            // quoted, nothing special
            sb.append('"');
            sb.append(pobj.toString());
            sb.append('"');
            break;

        case 8:
            sb.append('"');
            sb.append(quote(pobj.toString()));
            sb.append('"');
            break;

        case 13:
            sb.append(Integer.toString(((Character) pobj).charValue()));
            break;

        case 28:
            sb.append('"');
            // The referenced path is built by the CIMObjectPath overload and then escaped, so its
            // own quotes become \" inside the outer quotes: Ref pointing at Disk with Name "a"
            // gives Ref="Disk.Name=\"a\"". Deeper references recurse through the same pair of
            // methods, adding one escape level per depth.
            sb.append(quote(toWmiObjectPath((CIMObjectPath) pobj)));
            sb.append('"');
            TWGRas.debugH(67108864L,
                          "JACACimDataUtils.addkey just built reference " + sb);
            break;

        default:
            sb.append(pobj.toString());
            break;
        }
    }

    /**
     * Encodes a property's value with no prefix string and flavor 0; a null value with a declared
     * type is logged as an error but still encoded, as a 12-byte header with count 0.
     */
    public static byte[] cimValue2Bytes(CIMProperty prop) {
        TWGRas.entry(67108864L,
                     "JACACimDataUtils.cimValue2Bytes(property)");
        CIMValue cv = prop.getValue();
        if (cv == null)
            TWGRas.error(67108864L, "CIMValue is null");
        else
            TWGRas.debugH(67108864L, "CIMValue is: "
                    + cv.toString());
        CIMDataType cdt = prop.getType();

        // The property's type is passed as cdt, so a declared type takes priority over the type
        // carried by the value.
        byte buf[] = JACACimDataUtils.cimValue2Bytes(cv, null, null, cdt);
        TWGRas.exit(67108864L,
                "JACACimDataUtils::cimValue2Byes: cim Value IntelByteBuffer: "
                        + buf);
        return buf;
    }

    /**
     * Encodes a qualifier value prefixed with the qualifier's name as UTF-8, with the qualifier's
     * flavors folded into the flavor word; no type is passed, so the encoder takes it from the
     * CIMValue.
     */
    public static byte[] cimValue2Bytes(CIMQualifier cimQual) {
        TWGRas.entry(67108864L,
                     "JACACimDataUtils::cimValue2Bytes(qualifier)");

        String qualName = cimQual.getName();
        CIMValue cv = cimQual.getValue();
        if (cv == null)
            TWGRas.error(67108864L, "CIMValue is null");
        else
            TWGRas.debugH(67108864L, "CIMValue is: "
                    + cv.toString());

        Vector flav = cimQual.getFlavor();
        // The qualifier name travels as the prefix string, so it is written before the header
        // words and counted in the buffer length.
        byte buf[] = cimValue2Bytes(cv, flav, qualName, null);
        TWGRas.exit(67108864L,
                    "JACACimDataUtils::cimValue2Bytes");
        return buf;
    }

    // convert a CIMInstance to wmi objectpath
    static String toWmiObjectPath(CIMInstance ci) {
        // Gives the same output as the CIMObjectPath overload, but the class name comes from the
        // instance and the keys from getKeyValuePairs; an instance with no key pairs yields the
        // bare class name.
        TWGRas.entry(67108864L,
                     "JACACimDataUtils.toWmiObjectpath(CIMInstance)");

        StringBuffer sb = new StringBuffer();
        TWGRas.debug(67108864L, ci.getClassName());
        sb.append(ci.getClassName());

        Vector keys = ci.getKeyValuePairs();
        int len = keys.size();
        if (len > 0) {
            sb.append('.');
            for (int i = 0; i < len; i++) {
                CIMProperty key = (CIMProperty) keys.elementAt(i);
                TWGRas.debugH(67108864L,
                        "JACACimDataUtils.toWmiObjectpath(CI) processing key "
                                + key.toMOF());

                addkey(sb, key);
                sb.append(',');
            }
            // remove trailing comma
            sb.setLength(sb.length() - 1);
        }

        TWGRas.exit(67108864L,
                "JACACimDataUtils.toWmiObjectpath(CIMInstance: "
                        + sb.toString());
        return sb.toString();
    }

    /**
     * Prints the trace through a PrintStream into memory and returns it after the fixed prefix "
     * stack trace is: ", decoded by ByteArrayOutputStream.toString with the platform default
     * charset.
     */
    public static String stackTraceToString(Throwable ex) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        PrintStream ps = new PrintStream(baos);
        ex.printStackTrace(ps);
        return " stack trace is: " + baos.toString();
    }

    /**
     * 
     * @param value
     *            CIMValue
     * @param cimFlav
     *            Vector of CIMFlavor
     * @param prependString
     *            String
     * @param cdt
     *            if not supplied, get it from the cimValue
     */
    public static byte[] cimValue2Bytes(CIMValue value, Vector cimFlav,
            String prependString, CIMDataType cdt) {
        // The value is encoded in two passes over the same type codes: the first adds each type's
        // byte size to the 12-byte header length, and the second writes into a buffer of exactly
        // that size. A property of type 5 with value 7 and no prefix yields 16 bytes: flavor 0,
        // code 3, count 1 and the 32-bit 7. A new type needs matching cases in both passes plus a
        // mapping in toWmiTypeCode.
        TWGRas.entry(67108864L,
                     "JACACimDataUtils.cimValue2Bytes(val, flav)");

        int wmiTypeCode = 0;
        Vector vValue = null;
        String[] strValList = null;
        String strValue = null;

        if (value != null) {
            TWGRas.debugH(67108864L,
                    "CIMValue toString: " + value.toString());
        } else {
            TWGRas.debugH(67108864L, "CIMValue is null");
        }

        // An explicit cdt wins over the value's own type; with both missing, cimDataType stays
        // null and the toString just below throws NullPointerException.
        CIMDataType cimDataType = null;
        if (cdt == null) {
            if (value != null) {
                cimDataType = value.getType();
                TWGRas.debugH(67108864L, "CIMDataType from CIMValue");
            } else
                TWGRas.error(67108864L,
                             "CIMValue and CIMDataType both null!");
        } else {
            cimDataType = cdt;
            TWGRas.debugH(67108864L, "CIMDataType from parm ");
        }
        TWGRas.debug(67108864L,
                "CIMDataType toString: " + cimDataType.toString());

        int iFlavor;

        // Each flavor's code ORs bits into one word: code 1 sets 0x10, code 3 sets 2, codes 0, 2
        // and 4 add nothing, and any other code is ignored. Flavors with codes 1 and 3 give 0x12
        // (18); a null or empty vector gives 0.
        if (cimFlav == null) {
            iFlavor = 0;
        } else {
            iFlavor = 0;
            Enumeration e = cimFlav.elements();
            while (e.hasMoreElements()) {
                CIMFlavor cf = (CIMFlavor) e.nextElement();
                switch (cf.getFlavor()) {
                case 0:
                    iFlavor |= 0;
                    break;
                case 1:
                    iFlavor |= 0x10;
                    break;
                case 2:
                    iFlavor |= 0;
                    break;
                case 3:
                    iFlavor |= 2;
                    break;
                case 4:
                    iFlavor |= 0;
                    break;
                } // switch
            }// while e
        }// else
        // The WMI code is resolved before any buffer is built, so an unsupported type throws
        // IllegalArgumentException with nothing written.
        int iWmiType = JACACimDataUtils.toWmiTypeCode(cimDataType);

        TWGRas.debug(67108864L,
                "JACACimDataUtils::cimValue2Bytes: wmi type code: "
                        + iWmiType);
        int iCount = 0;
        // Three 4-byte words follow the prefix: flavor, WMI type code and element count.
        final int prolog = 12; // flavor, type and count words
        int iBufLen = prolog; // length of the buffer

        // add the lengths of the prepend string
        if (prependString != null) {
            // The prefix is sized with GetUTF8Length, the same count its WriteUTF8 output must
            // fit, since the buffer has no slack.
            iBufLen += IntelByteBuffer.GetUTF8Length(prependString);
        }

        // A null CIMValue still carries its flavor and type code, with count 0 and no payload;
        // with no prefix that is 12 bytes.
        if (value == null) {
            byte buf[] = new byte[iBufLen];

            IntelByteBuffer walk = new IntelByteBuffer(buf);
            if (prependString != null) {
                walk.WriteUTF8(prependString);
            }
            walk.WriteLONG(iFlavor);
            walk.WriteLONG(iWmiType);
            walk.WriteLONG(iCount);
            TWGRas.debugH(67108864L,
                    "null valued cimValue: prepend: " + prependString
                            + " Flavor: " + String.valueOf(iFlavor)
                            + " WmiType: " + String.valueOf(iWmiType)
                            + " Count: " + String.valueOf(iCount));
            TWGRas.exit(67108864L,
                        "JACACimDataUtils.cimValue2Bytes");
            return buf;
        }
        int iType = cimDataType.getType();

        // Scalars carry count 1; the array cases replace it with the Vector's size, and any
        // failure in the length pass resets it to 0.
        iCount = 1;

        // oo is the wrapped Java object; for array types it is the Vector whose elements the cases
        // below cast one by one.
        Object oo = value.getValue();
        if (oo != null) {

            try {
                // Bytes per element: 1 for codes 0, 1 and 9; 2 for 2, 3 and 13; 4 for 4, 5 and 10;
                // 8 for 6, 7 and 11. Arrays 14 to 27 use their element size times the count. For
                // string-like codes 8, 12 and 28 and arrays 22 and 26 the text is prepared here
                // and kept in strValue or strValList, so the write pass emits exactly the text
                // that was measured.
                switch (iType) {
                case 0: {
                    iBufLen += 1;
                    break;
                }
                case 1:
                case 9: {
                    iBufLen += 1;
                    break;
                }

                case 2:
                case 3:
                case 13: {
                    iBufLen += 2;
                    break;
                }

                case 4:
                case 5: {
                    iBufLen += 4;
                    break;
                }

                case 10: {
                    iBufLen += 4;
                    break;
                }

                case 6:
                case 7: {
                    iBufLen += 8;
                    break;
                }

                case 11: {
                    iBufLen += 8;
                    break;
                }

                // The date text goes through sunCIMDateTimeFix before it is measured, so the
                // stored offset already has its sign and padding.
                case 12: {
                    TWGRas.debugH(67108864L,
                            "Raw DTM Value toString: " + value.toString());
                    String tmpDTM = null;
                    if (value.getValue() != null) {
                        tmpDTM = value.getValue().toString();
                    }
                    strValue = JACACimDataUtils.sunCIMDateTimeFix(tmpDTM);
                    iBufLen += IntelByteBuffer.GetUTF8Length(strValue);
                    break;
                }

                // A string value must be a String; any other class throws ClassCastException, and
                // the catch below sets the count to 0.
                case 8: {
                    strValue = (String) (value.getValue());
                    iBufLen += IntelByteBuffer.GetUTF8Length(strValue);
                    break;
                }

                // A reference is stored as the dot-style path text from toWmiObjectPath, not as a
                // structured value.
                case 28: {
                    strValue = toWmiObjectPath((CIMObjectPath) value.getValue());
                    iBufLen += IntelByteBuffer.GetUTF8Length(strValue);
                    break;
                }

                // REAL32 arrays take 4 bytes each, so three floats add 12 and the buffer is 24
                // bytes with no prefix.
                case 24: {
                    vValue = (Vector) (value.getValue());
                    iCount = vValue.size();
                    iBufLen += iCount * 4;
                    break;
                }

                case 25: {
                    vValue = (Vector) (value.getValue());
                    iCount = vValue.size();
                    iBufLen += iCount * 8;
                    break;
                }

                // 64-bit integer arrays take 8 bytes per element.
                case 20:
                case 21: {
                    vValue = (Vector) (value.getValue());
                    iCount = vValue.size();
                    iBufLen += iCount * 8;
                    break;
                }

                // UINT8, SINT8 and boolean arrays take one byte per element, so five booleans add
                // 5.
                case 14:
                case 15:
                case 23: {

                    vValue = (Vector) (value.getValue());
                    iCount = vValue.size();
                    iBufLen += iCount * 1;
                    break;
                }

                // The 16-bit integer and character arrays take two bytes per element.
                case 16:
                case 17:
                case 27: {
                    vValue = (Vector) (value.getValue());
                    iCount = vValue.size();
                    iBufLen += iCount * 2;
                    break;
                }

                case 18:
                case 19: {
                    vValue = (Vector) (value.getValue());
                    iCount = vValue.size();
                    iBufLen += iCount * 4;
                    break;
                }

                // Each element is cast to String and measured; a non-String element throws here,
                // and the catch below resets the count.
                case 22: {
                    vValue = (Vector) (value.getValue());
                    iCount = vValue.size();
                    strValList = new String[iCount];
                    for (int i = 0; i < iCount; i++) {
                        strValList[i] = (String) (vValue.elementAt(i));
                        iBufLen += IntelByteBuffer.GetUTF8Length(strValList[i]);
                    }
                    break;
                }

                // Date elements go through toString and sunCIMDateTimeFix one by one, and the
                // normalised strings, not the originals, are what the write pass emits.
                case 26: {
                    vValue = (Vector) (value.getValue());
                    iCount = vValue.size();
                    strValList = new String[iCount];
                    for (int i = 0; i < iCount; i++) {
                        strValList[i] = JACACimDataUtils
                                .sunCIMDateTimeFix(vValue.elementAt(i)
                                        .toString());
                        iBufLen += IntelByteBuffer.GetUTF8Length(strValList[i]);
                    }
                    break;
                }
                default: {
                    TWGRas.debug(67108864L,
                            "CIMValue2Bytes: unexpected type");
                    break;
                }
                }
            } catch (Throwable e) {
                // a null or mistyped value ends up here
                iCount = 0;
                // Any throwable during sizing, such as a cast failing on a value of the wrong
                // class, lands here; count 0 makes the write pass stop right after the header.
                TWGRas.error(67108864L,
                        "Null-valued value detected in length calculation: "
                                + e.toString());
            }
        } else {
            // A CIMValue wrapping null is encoded like a null CIMValue: header only, count 0.
            iCount = 0;
            TWGRas.debug(67108864L, "The value's value is null");
        }
        TWGRas.debug(67108864L,
                "JACACimDataUtils::cimValue2Bytes: cim value IntelByteBuffer length: "
                        + iBufLen);
        // Java zero-fills the new array, so any byte the write pass leaves untouched reads as 0.
        byte[] buf = new byte[iBufLen];

        // The prefix goes first, then the three header words, in the same order the length was
        // summed.
        IntelByteBuffer walk = new IntelByteBuffer(buf);
        if (prependString != null) {
            walk.WriteUTF8(prependString);
        }

        walk.WriteLONG(iFlavor);
        walk.WriteLONG(iWmiType);
        walk.WriteLONG(iCount);
        TWGRas.debugH(67108864L,
                "non-null valued cimValue: prepend: " + prependString
                        + " Flavor: " + String.valueOf(iFlavor) + " WmiType: "
                        + String.valueOf(iWmiType) + " Count: "
                        + String.valueOf(iCount));
        // Empty arrays also arrive here, since their Vector size set the count to 0, so they
        // produce the header alone.
        if (iCount == 0) {
            TWGRas.debugH(67108864L,
                    "JACACimDataUtils.cimValue2Bytes(CIMValue, Vector, String, CIMDataType) returning because of iCount==0");
            return buf;
        }

        // The write pass reads each value again; when a cast or unboxing fails, a numeric, boolean
        // or char slot is filled with 0, false or '?' and logged, so every such slot counted in
        // the length pass is still written and later bytes keep their offsets.
        switch (iType) {

        case 2: {
            UnsignedInt16 v = null;
            try {
                v = new UnsignedInt16(((UnsignedInt16) value.getValue())
                        .intValue());
            } catch (Throwable e) {
                v = new UnsignedInt16("0");
                TWGRas.error(67108864L,
                        "Null-valued UINT16 reported as 0: " + e.toString());
            }
            walk.WriteUSHORT(v.intValue());
            break;
        }

        case 3: {
            Short v = null;
            try {
                v = new Short(((Short) (value.getValue())).shortValue());
            } catch (Throwable e) {
                v = new Short("0");
                TWGRas.error(67108864L,
                        "Null-valued SINT16 reported as 0: " + e.toString());
            }
            walk.WriteSHORT(v.shortValue());
            break;
        }

        case 13: {
            Character v = null;
            try {
                v = new Character(((Character) (value.getValue())).charValue());

            } catch (Throwable e) {
                v = new Character('?');
                TWGRas.error(67108864L,
                        "Null-valued CHAR16 reported as ?: " + e.toString());
            }
            walk.WriteUnicode(v.charValue());
            break;
        }

        // The UINT32 value is rebuilt from its long and written with WriteULONG into the 4 bytes
        // sized earlier.
        case 4: {
            UnsignedInt32 v = null;
            try {
                v = new UnsignedInt32(((UnsignedInt32) (value.getValue()))
                        .longValue());
            } catch (Throwable e) {
                v = new UnsignedInt32(0L);
                TWGRas.error(67108864L,
                        "Null-valued UINT32 reported as 0: " + e.toString());
            }
            walk.WriteULONG(v.intValue());
            break;
        }

        case 5: {
            Integer v = null;
            try {
                v = new Integer(((Integer) (value.getValue())).intValue());
            } catch (Throwable e) {
                v = new Integer(0);
                TWGRas.error(67108864L,
                        "Null-valued SINT32 reported as 0: " + e.toString());
            }
            walk.WriteLONG(v.intValue());
            break;
        }

        // The unsigned 64-bit value is written from its longValue; bytesToCIMValue turns a
        // negative long read back into the unsigned value by adding 2^63 to its low 63 bits.
        case 6: {
            UnsignedInt64 v = null;
            try {
                walk.WriteLong64(((UnsignedInt64) (value.getValue()))
                        .longValue());
            } catch (Throwable e) {
                v = new UnsignedInt64("0");
                walk.WriteLong64(v.longValue());
                TWGRas.error(67108864L,
                        "Null-valued UINT64 reported as 0: " + e.toString());
            }
            break;
        }

        case 7: {
            Long v = null;
            try {
                v = new Long(((Long) (value.getValue())).longValue());
            } catch (Throwable e) {
                v = new Long(0L);
                TWGRas.error(67108864L,
                        "Null-valued SINT64 reported as 0: " + e.toString());
            }
            walk.WriteLong64(v.longValue());
            break;
        }

        // Booleans take one byte: 1 for true, 0 for false or a missing value; the reader treats
        // any nonzero byte as true.
        case 9: {
            int val = 0;
            try {
                val = (((Boolean) (value.getValue())).booleanValue() == false) ? (0)
                        : (1);
            } catch (Throwable e) {
                val = 0;
                TWGRas.error(
                        67108864L,
                        "Null-valued boolean reported as false: "
                                + e.toString());
            }
            walk.WriteCHAR(val);
            break;
        }

        case 10: {
            Float v = null;
            try {
                v = new Float(((Float) (value.getValue())).floatValue());
            } catch (Throwable e) {
                v = new Float(0.0F);
                TWGRas.error(67108864L,
                        "Null-valued REAL32 reported as 0: " + e.toString());
            }
            walk.WriteFloat(v.floatValue());
            break;
        }

        case 11: {
            Double v = null;
            try {
                v = new Double(((Double) (value.getValue())).doubleValue());
            } catch (Throwable e) {
                v = new Double(0.0);
                TWGRas.error(67108864L,
                        "Null-valued REAL64 reported as 0: " + e.toString());
            }
            walk.WriteDouble(v.doubleValue());
            break;
        }

        case 1: {
            Byte v = null;
            try {
                v = new Byte(((Byte) (value.getValue())).byteValue());
            } catch (Throwable e) {
                v = new Byte("0");
                TWGRas.error(67108864L,
                        "Null-valued byte reported as 0: " + e.toString());
            }
            walk.WriteCHAR(v.byteValue());
            break;
        }
        // UINT8 is rebuilt from its short value and written with WriteCHAR into its single byte.
        case 0: {
            UnsignedInt8 v = null;
            try {
                v = new UnsignedInt8((((UnsignedInt8) value.getValue())
                        .shortValue()));
            } catch (Throwable e) {
                v = new UnsignedInt8("0");
                TWGRas.error(67108864L,
                        "Null-valued byte UINT8 reported as 0 " + e.toString());
            }
            walk.WriteCHAR(v.shortValue());
            break;
        }

        // These write the text prepared in the length pass instead of converting the value again;
        // a failure is logged and leaves the sized bytes at zero.
        case 8:
        case 12:
        case 28: {
            try {
                walk.WriteUTF8(strValue);
            } catch (Throwable e) {
                TWGRas.error(67108864L,
                        "Null-valued reference/string/date detected: "
                                + e.toString());
            }
            break;
        }

        // Array loops run over count elements of the Vector read in the length pass, replacing
        // each bad element on its own and logging its index, so one failure does not stop the
        // rest.
        case 17: {
            for (int i = 0; i < iCount; i++) {
                Short v = null;
                try {
                    v = new Short(((Short) vValue.elementAt(i))
                            .shortValue());
                } catch (Throwable e) {
                    v = new Short("0");
                    TWGRas.error(67108864L,
                            "Null-valued SINT16 array element reported as 0 at index : "
                                    + String.valueOf(i) + " " + e.toString());
                }
                walk.WriteSHORT(v.shortValue());
            }
            break;
        }

        case 16: {
            for (int i = 0; i < iCount; i++) {
                UnsignedInt16 v = null;
                try {
                    v = new UnsignedInt16(
                            ((UnsignedInt16) vValue.elementAt(i))
                                    .intValue());
                } catch (Throwable e) {
                    v = new UnsignedInt16(0);
                    TWGRas.error(67108864L,
                            "Null-valued UINT16 array element reported as 0 at index : "
                                    + String.valueOf(i) + " " + e.toString());
                }
                walk.WriteUSHORT(v.intValue());
            }
            break;
        }

        case 27: {
            for (int i = 0; i < iCount; i++) {
                Character v = null;
                try {
                    v = new Character(
                            ((Character) vValue.elementAt(i)).charValue());
                } catch (Throwable e) {
                    v = new Character('?');
                    TWGRas.error(67108864L,
                            "Null-valued CHAR16 array element reported as ? at index : "
                                    + String.valueOf(i) + " " + e.toString());
                }
                walk.WriteUnicode(v.charValue());
            }
            break;
        }

        case 18: {
            for (int i = 0; i < iCount; i++) {
                UnsignedInt32 v = null;
                try {
                    v = new UnsignedInt32(((UnsignedInt32) vValue
                            .elementAt(i)).longValue());
                } catch (Throwable e) {
                    v = new UnsignedInt32(0L);
                    TWGRas.error(67108864L,
                            "Null-valued UINT32 array element reported as 0 at index : "
                                    + String.valueOf(i) + " " + e.toString());
                }
                walk.WriteULONG(v.intValue());
            }
            break;
        }

        case 19: {
            for (int i = 0; i < iCount; i++) {
                Integer v = null;
                try {
                    v = new Integer(((Integer) vValue.elementAt(i)).intValue());
                } catch (Throwable e) {
                    v = new Integer(0);
                    TWGRas.error(67108864L,
                            "Null-valued SINT32 array element reported as 0 at index : "
                                    + String.valueOf(i) + " " + e.toString());
                }
                walk.WriteLONG(v.intValue());
            }
            break;
        }

        case 20: {
            for (int i = 0; i < iCount; i++) {
                UnsignedInt64 v = null;
                try {
                    walk.WriteLong64(((UnsignedInt64) vValue.elementAt(i))
                            .longValue());
                } catch (Throwable e) {
                    v = new UnsignedInt64("0");
                    walk.WriteLong64(v.longValue());
                    TWGRas.error(67108864L,
                            "Null-valued UINT64 array element reported as 0 at index : "
                                    + String.valueOf(i) + " " + e.toString());
                }
            }
            break;
        }

        case 21: {
            for (int i = 0; i < iCount; i++) {
                Long v = null;
                try {
                    v = new Long(((Long) vValue.elementAt(i)).longValue());
                } catch (Throwable e) {
                    v = new Long(0L);
                    TWGRas.error(67108864L,
                            "Null-valued SINT64 array element reported as 0 at index : "
                                    + String.valueOf(i) + " " + e.toString());
                }
                walk.WriteLong64(v.longValue());
            }
            break;
        }

        // val is set again on each iteration, so a failed element writes 0 instead of repeating
        // the previous element's value.
        case 23: {
            int val = 0;
            for (int i = 0; i < iCount; i++) {
                try {
                    val = (((Boolean) vValue.elementAt(i)).booleanValue() == false) ? (0)
                            : (1);
                } catch (Throwable e) {
                    val = 0;
                    TWGRas.error(
                            67108864L,
                            "Null-valued boolean array element reported as false.  index "
                                    + String.valueOf(i) + " " + e.toString());
                }
                walk.WriteCHAR(val);
            }
            break;
        }

        case 15: {
            for (int i = 0; i < iCount; i++) {
                Byte v = null;
                try {
                    v = new Byte(((Byte) vValue.elementAt(i)).byteValue());
                } catch (Throwable e) {
                    v = new Byte("0");
                    TWGRas.error(67108864L,
                            "Null-valued byte array element reported as 0 at index : "
                                    + String.valueOf(i) + " " + e.toString());
                }
                walk.WriteCHAR(v.byteValue());
            }
            break;
        }

        case 14: {
            for (int i = 0; i < iCount; i++) {
                UnsignedInt8 v = null;
                try {
                    v = new UnsignedInt8(((UnsignedInt8) vValue.elementAt(i))
                            .shortValue());
                } catch (Throwable e) {
                    v = new UnsignedInt8("0");
                    TWGRas.error(67108864L,
                            "Null-valued UINT8 array element reported as 0 at index : "
                                    + String.valueOf(i) + " " + e.toString());
                }
                walk.WriteUCHAR(v.shortValue());
            }
            break;
        }

        case 24: {
            for (int i = 0; i < iCount; i++) {
                Float v = null;
                try {
                    v = new Float(((Float) vValue.elementAt(i)).floatValue());
                } catch (Throwable e) {
                    v = new Float(0.0F);
                    TWGRas.error(67108864L,
                            "Null-valued REAL32 array element reported as 0 at index : "
                                    + String.valueOf(i) + " " + e.toString());
                }
                walk.WriteFloat(v.floatValue());
            }
            break;
        }

        case 25: {
            for (int i = 0; i < iCount; i++) {
                Double v = null;
                try {
                    v = new Double(((Double) vValue.elementAt(i)).doubleValue());
                } catch (Throwable e) {
                    v = new Double(0.0);
                    TWGRas.error(67108864L,
                            "Null-valued REAL64 array element reported as 0 at index : "
                                    + String.valueOf(i) + " " + e.toString());
                }
                walk.WriteDouble(v.doubleValue());
            }
            break;
        }

        // String and date arrays write strValList from the length pass, so dates go out in their
        // normalised form.
        case 22:
        case 26: {
            for (int i = 0; i < iCount; i++) {
                try {
                    walk.WriteUTF8(strValList[i]);
                } catch (Throwable e) {
                    TWGRas.error(
                            67108864L,
                            "Null-valued string/date array element reported as 0 at index : "
                                    + String.valueOf(i) + " " + e.toString());
                }
            }
            break;
        }

        default: {
            TWGRas.error(67108864L,
                    "JACACimDataUtils.cimValue2Bytes Unknown CIMDataType fetched");
        }

        }

        TWGRas.exit(67108864L,
                "JACACimDataUtils::cimValue2Byes: cim Value IntelByteBuffer: "
                        + buf);
        return buf;
    }

    /**
     * Convert bytes array sent across the wire into CIMValues
     * 
     * @param dataType
     *            int
     * @param arraySize
     *            int
     * @param ibb
     *            IntelByteBuffer
     * @return CIMValue
     */
    public static CIMValue bytesToCIMValue(int dataType, int arraySize,
            IntelByteBuffer ibb) {
        // Reads arraySize values of one WMI type from ibb, advancing its position, and wraps them
        // in a CIMValue with the matching CIMDataType code, the reverse of the mapping in
        // toWmiTypeCode. With arraySize 0 nothing is read and null is returned, even for an array
        // type.
        TWGRas.entry(67108864L,
                     "JACACimDataUtils.bytesToCIMValue");
        Object obj = null;
        CIMValue cv = null;
        CIMDataType cdt = null;
        Vector v = null;
        byte Hold = 0;

        // the 0x2000 bit marks an array
        boolean arrayFlag = ((dataType & JACACimConstants.CIM_FLAG_ARRAY) != 0);
        // Array values collect into this Vector, and the final CIMValue is built from it; for
        // scalars v stays null and obj is used.
        if (arrayFlag) {
            v = new Vector();
        }
        // Clearing the array bit leaves the scalar code, so 8211 becomes 19.
        int scalorType = dataType & (~JACACimConstants.CIM_FLAG_ARRAY);
        TWGRas.debugH(67108864L, "arrayFlag and scalorType: "
                + String.valueOf(arrayFlag) + ", "
                + String.valueOf(scalorType));

        // Read the value(s)
        for (int i = 0; i < arraySize; i++) {
            // Each case reads one element of its size and sets cdt on the first pass only, picking
            // the scalar code when the array bit is clear and the array code otherwise; for a
            // scalar, each further pass replaces obj, so only the last value read is kept.
            switch (scalorType) {
            // Empty and illegal codes read no bytes and leave cdt null, so no CIMValue is built
            // for them and the result is null.
            case JACACimConstants.CIM_EMPTY:
            case JACACimConstants.CIM_ILLEGAL:
                TWGRas.debug(67108864L,
                        "Type is CIM_ILLEGAL, CIM_EMPTY");
                break;

            case JACACimConstants.CIM_UINT8:
                TWGRas.debug(67108864L,
                        "Type is CIM_UINT8");
                // ReadUCHAR consumes one byte; CIM_UINT8 gets CIMDataType code 0, or 14 for an
                // array.
                obj = new UnsignedInt8(ibb.ReadUCHAR());
                if (cdt == null)
                    if (!arrayFlag)
                        cdt = new CIMDataType(0);
                    else {
                        cdt = new CIMDataType(14);
                    }
                if (arrayFlag) {
                    v.add(i, obj);
                }
                break;

            case JACACimConstants.CIM_SINT8:
                TWGRas.debug(67108864L,
                        "Type is CIM_SINT8");
                obj = new Byte(ibb.ReadCHAR());
                if (cdt == null)
                    if (!arrayFlag)
                        cdt = new CIMDataType(1);
                    else {
                        cdt = new CIMDataType(15);
                    }

                if (arrayFlag) {
                    v.add(i, obj);
                }
                break;

            case JACACimConstants.CIM_UINT16:
                TWGRas.debug(67108864L,
                        "Type is CIM_UINT16");
                obj = new UnsignedInt16(ibb.ReadUSHORT());
                if (cdt == null)
                    if (!arrayFlag)
                        cdt = new CIMDataType(2);
                    else {
                        cdt = new CIMDataType(16);
                    }

                if (arrayFlag) {
                    v.add(i, obj);
                }
                break;

            case JACACimConstants.CIM_SINT16:
                TWGRas.debug(67108864L,
                        "Type is CIM_SINT16");
                obj = new Short(ibb.ReadSHORT());
                if (cdt == null)
                    if (!arrayFlag)
                        cdt = new CIMDataType(3);
                    else {
                        cdt = new CIMDataType(17);
                    }

                if (arrayFlag) {
                    v.add(i, obj);
                }
                break;

            case JACACimConstants.CIM_CHAR16:
                TWGRas.debug(67108864L, "Type is CIM_CHAR16");
                obj = new Character(ibb.ReadUnicode());
                if (cdt == null) {
                    if (!arrayFlag)
                        cdt = new CIMDataType(13);
                    else {
                        cdt = new CIMDataType(27);
                    }
                }

                if (arrayFlag) {
                    v.add(i, obj);
                }
                break;

            case JACACimConstants.CIM_UINT32:
                TWGRas.debug(67108864L, "Type is CIM_UINT32");
                obj = new UnsignedInt32(ibb.ReadULONG());
                if (cdt == null)
                    if (!arrayFlag)
                        cdt = new CIMDataType(4);
                    else {
                        cdt = new CIMDataType(18);
                    }

                if (arrayFlag) {
                    v.add(i, obj);
                }
                break;

            case JACACimConstants.CIM_SINT32:
                TWGRas.debug(67108864L, "Type is CIM_SINT32");
                obj = new Integer(ibb.ReadLONG());
                if (cdt == null)
                    if (!arrayFlag)
                        cdt = new CIMDataType(5);
                    else {
                        cdt = new CIMDataType(19);
                    }

                if (arrayFlag) {
                    v.add(i, obj);
                }
                break;

            case JACACimConstants.CIM_UINT64:
                TWGRas.debug(67108864L, "Type is CIM_UINT64");
                // The unsigned 64-bit value arrives as a signed long, so a negative reading means
                // the top bit was set.
                long t = ibb.ReadLong64();
                // the unsigned value arrives in a signed 64 bit long
                BigInteger bi2 = BigInteger.valueOf(0); // positive numbers
                // Clearing the sign bit and adding 2^63 restores the unsigned value: all 64 bits
                // set reads as -1, keeps 9223372036854775807 and adds 9223372036854775808 to give
                // 18446744073709551615.
                if (t < 0) {// here we handle negativity!
                    t = t & 0x7FFFFFFFFFFFFFFFL; // keep the low 63 bits
                    bi2 = BigInteger.ONE.shiftLeft(63);
                } // negativity
                BigInteger bi = BigInteger.valueOf(t);
                bi = bi.add(bi2);
                obj = new UnsignedInt64(bi);
                if (cdt == null)
                    if (!arrayFlag)
                        cdt = new CIMDataType(6);
                    else {
                        cdt = new CIMDataType(20);
                    }
                if (arrayFlag) {
                    v.add(i, obj);
                }
                break;

            case JACACimConstants.CIM_SINT64:
                TWGRas.debug(67108864L, "Type is CIM_SINT64");
                obj = new Long(ibb.ReadLong64());
                if (cdt == null)
                    if (!arrayFlag)
                        cdt = new CIMDataType(7);
                    else {
                        cdt = new CIMDataType(21);
                    }

                if (arrayFlag) {
                    v.add(i, obj);
                }
                break;

            case JACACimConstants.CIM_REAL32:
                TWGRas.debug(67108864L, "Type is CIM_REAL32");
                obj = new Float(ibb.ReadFloat());
                if (cdt == null)
                    if (!arrayFlag)
                        cdt = new CIMDataType(10);
                    else {
                        cdt = new CIMDataType(24);
                    }

                if (arrayFlag) {
                    v.add(i, obj);
                }
                break;

            case JACACimConstants.CIM_REAL64:
                TWGRas.debug(67108864L, "Type is CIM_REAL64");
                obj = new Double(ibb.ReadDouble());
                if (cdt == null)
                    if (!arrayFlag)
                        cdt = new CIMDataType(11);
                    else {
                        cdt = new CIMDataType(25);
                    }
                if (arrayFlag) {
                    v.add(i, obj);
                }
                break;

            // Booleans take one byte, matching the single byte cimValue2Bytes writes.
            case JACACimConstants.CIM_BOOLEAN:
                // get 1 byte. 0=>false, anything else=>true
                TWGRas.debug(67108864L, "Type is CIM_BOOLEAN");
                Hold = ibb.ReadCHAR();
                if (Hold == 0)
                    obj = Boolean.FALSE;
                else
                    obj = Boolean.TRUE;

                if (cdt == null)
                    if (!arrayFlag)
                        cdt = new CIMDataType(9);
                    else {
                        cdt = new CIMDataType(23);
                    }
                if (arrayFlag) {
                    v.add(i, obj);
                }
                break;

            case JACACimConstants.CIM_STRING:
                TWGRas.debug(67108864L, "Type is CIM_STRING");
                obj = ibb.ReadUTF8();
                if (cdt == null) {
                    if (!arrayFlag) {
                        cdt = new CIMDataType(8);
                    } else {
                        cdt = new CIMDataType(22);
                    }
                }

                if (arrayFlag) {
                    v.add(i, obj);
                }
                break;

            // The date string is parsed into a Calendar in the offset's time zone and then wrapped
            // as a CIMDateTime.
            case JACACimConstants.CIM_DATETIME:
                TWGRas.debug(67108864L, "Type is CIM_DATETIME");
                String dt = ibb.ReadUTF8();
                TWGRas.debugH(67108864L, "DateTime string is "
                        + dt.toString());
                // dateTimeToCalendar returns null when the text cannot be parsed, and that null is
                // what reaches the CIMDateTime constructor.
                Calendar c = dateTimeToCalendar(dt);
                obj = new CIMDateTime(c);
                TWGRas.debugH(67108864L, "CIMDateTime object is "
                        + obj.toString());
                if (cdt == null) {
                    if (!arrayFlag) {
                        cdt = new CIMDataType(12);
                    } else {
                        cdt = new CIMDataType(26);
                    }
                }
                if (arrayFlag) {
                    v.add(i, obj);
                }
                break;

            // References come back as the path text, not a CIMObjectPath, and get code 28 even
            // when the array bit is set; array elements still go into the Vector.
            case JACACimConstants.CIM_REFERENCE:
                TWGRas.debug(67108864L, "Type is CIM_REFERENCE");
                obj = ibb.ReadUTF8();
                cdt = new CIMDataType(28);
                if (arrayFlag) {
                    v.add(i, obj);
                }
                break;

            case JACACimConstants.CIM_OBJECT:
                TWGRas.debug(67108864L, "Type is CIM_OBJECT");
                obj = ibb.ReadUTF8();
                cdt = new CIMDataType(29);
                break;

            default:
                TWGRas.error(67108864L, "bytesToCIMValue: unexpected type");
                break;
            } // end switch

            // cv is rebuilt after every element; the last pass builds it from the full Vector for
            // arrays, or from the last obj for scalars, and that is what is returned.
            if (cdt != null) {
                TWGRas.debugH(67108864L, "CIMDataType: "
                        + cdt.toString());
                if (v != null) {
                    cv = new CIMValue(v, cdt);
                } else {
                    cv = new CIMValue(obj, cdt);
                }
                TWGRas.debug(67108864L,
                             "CIMValue: " + cv.toString());
            }
        }// end for

        TWGRas.exit(67108864L, "JACACimDataUtils.bytesToCIMValue");
        // The result is null when no element was read or the type produced no CIMDataType.
        return cv;
    }

    /**
     * Writes a parameter description with no value: the optional prefix, one byte for
     * isOutputParm, the parameter name as UTF-8, a flavor word that is always 0 and the WMI type
     * code. The 9 counted below is that flag byte plus the two 4-byte words; unlike the value
     * encoder, no count word is written.
     */
    public static byte[] cimValue2Bytes(String prependString,
            CIMParameter cimParm, byte isOutputParm) {
        TWGRas.entry(67108864L,
                "JACACimDataUtils.cimValue2Bytes(CIMParameter)");
        String parameterName = cimParm.getName();
        CIMDataType cimDataType = cimParm.getType();
        TWGRas.debug(67108864L,
                "CIMDataType toString: " + cimDataType.toString());
        // An unsupported parameter type throws IllegalArgumentException here, before the buffer is
        // built.
        int iWmiType = JACACimDataUtils.toWmiTypeCode(cimDataType);
        int parmFlav = 0;
        int iBufLen = 9;
        // add the lengths of the prepend string
        if (prependString != null) {
            iBufLen += IntelByteBuffer.GetUTF8Length(prependString);
        }
        // add the lengths of the Parameter name
        if (parameterName != null) {
            iBufLen += IntelByteBuffer.GetUTF8Length(parameterName);
        }
        TWGRas
                .debugH(
                        67108864L,
                        "JACACimDataUtils::cimValue2Bytes: cim value IntelByteBuffer length: "
                                + iBufLen);
        byte buf[] = new byte[iBufLen];
        IntelByteBuffer walk = new IntelByteBuffer(buf);
        if (prependString != null) {
            walk.WriteUTF8(prependString);
        }
        // Fields go out as flag, name, flavor, type, and the length summed above covers exactly
        // these fields.
        walk.WriteCHAR(isOutputParm); // 1 byte
        // The name is written as UTF-8 after the flag byte, taking the length counted for it
        // above.
        walk.WriteUTF8(parameterName);
        walk.WriteLONG(parmFlav);
        walk.WriteLONG(iWmiType);

        TWGRas.debug(67108864L, "non-null valued cimValue: prepend: "
                + prependString + " Parameter name: " + parameterName
                + " Flavor: " + String.valueOf(parmFlav) + " WmiType: "
                + String.valueOf(iWmiType));
        TWGRas.exit(67108864L,
                "JACACimDataUtils::cimValue2Byes: cim Value IntelByteBuffer: "
                        + buf);
        return buf;
    }

    /**
     * Turns a CIM date string of 14 digits, a dot, fraction digits and a signed minute offset into
     * a GregorianCalendar in a GMT-offset time zone. A first parse finds where the fraction ends,
     * the rest is read as the offset, and a second parse of the first 18 characters sets the time
     * in that zone. Any exception is logged: before the calendar exists the result is null, and if
     * only the second parse fails the calendar keeps the current time.
     */
    public static Calendar dateTimeToCalendar(String strDtm) {
        TWGRas
                .entry(67108864L,
                        "JACACimDataUtils.dateTimeToCalendar");

        // The pattern matches 14 digits, a dot and the fraction, the same 18-character shape the
        // second parse cuts out.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss.SSS");
        ParsePosition localPp = new ParsePosition(0);

        GregorianCalendar gc = null;
        try {
            // localPp records how far parsing got; since the fraction is the last field in the
            // pattern it takes all the fraction digits, leaving the offset in left. If nothing
            // parses, localD is null and its toString throws, ending in the catch.
            Date localD = sdf.parse(strDtm, localPp);
            TWGRas.debugH(67108864L, "local Date: "
                    + localD.toString());

            // the rest of the string holds the time zone offset in minutes
            String left = strDtm.substring(localPp.getIndex());
            String tzStr = null;
            String tzSign;
            int tzIndex = -1;
            // The chain keeps the first marker found, trying '+', then '-', then 'z', then 'Z'; an
            // offset such as -060 is found at index 0 of left.
            tzIndex = (tzIndex == -1) ? (left.indexOf("+"))
                    : (tzIndex);
            tzIndex = (tzIndex == -1) ? (left.indexOf("-"))
                    : (tzIndex);
            tzIndex = (tzIndex == -1) ? (left.indexOf("z")) : (tzIndex);
            tzIndex = (tzIndex == -1) ? (left.indexOf("Z")) : (tzIndex);
            tzSign = "";
            if (tzIndex != -1) {

                // A marker with nothing after it, such as a trailing Z or a lone sign, means GMT
                // with no offset.
                if (left.length() <= tzIndex + 1) {
                    tzStr = "GMT";
                } else {
                    tzSign = left.substring(tzIndex, tzIndex + 1);
                    tzIndex++;
                    // The digits are minutes: -060 gives 60, which splits into 1 hour and 0
                    // minutes for GMT-01:00, and +330 gives GMT+05:30. Non-numeric text after the
                    // marker makes parseInt throw, and the method returns null.
                    int minOffset = Integer.parseInt(left.substring(tzIndex));
                    int hrOffset = minOffset / 60;
                    minOffset = minOffset - (hrOffset * 60);
                    String hrStr = String.valueOf(hrOffset);
                    if (hrStr.length() < 2) {
                        hrStr = "0" + hrStr;
                    }
                    String minStr = String.valueOf(minOffset);
                    if (minStr.length() < 2) {
                        minStr = "0" + minStr;
                    }
                    tzStr = "GMT" + tzSign + hrStr
                            + ":" + minStr;
                }
            }
            // TimeZone.getTimeZone falls back to GMT for an ID it does not recognise.
            TimeZone tz2 = TimeZone.getTimeZone(tzStr);
            // The calendar is created in the offset's zone, so its fields read as local time at
            // that offset.
            gc = new GregorianCalendar(tz2);
            // The date is parsed again in the offset's zone, reading only the first three
            // fraction digits as milliseconds.
            sdf.setTimeZone(tz2);
            // Only the first 18 characters are parsed, so fraction digits beyond the third are
            // dropped and the time is read in the offset's zone, not the JVM default; input
            // shorter than 18 characters throws here.
            localD = sdf.parse(strDtm.substring(0, 18));
            gc.setTime(localD);

            TWGRas.debugH(67108864L, "Calendar time: "
                    + gc.toString());
        } catch (Exception e) {
            // Parse, index and number errors all land here, and what is returned depends on
            // whether gc was already created.
            TWGRas.error(67108864L,
                    "String date/time to Calendar failed: " + e.toString());
        }

        TWGRas.exit(67108864L, "JACACimDataUtils.dateTimeToCalendar");

        return gc;
    }

    /**
     * Each call builds a new JACAClassCacheImpl for the given handle; nothing is kept or shared
     * between calls.
     */
    public static JACAClassCache classCacheFact(CIMOMHandle cimClient) {
        TWGRas.entryExit(67108864L,
                "JACACimDataUtils.classCacheFact");
        return new JACAClassCacheImpl(cimClient);
    }

    public static JACAWmiReferenceParser wmiReferenceParserFact(
            CIMOMHandle cimClient) {
        TWGRas.entry(67108864L,
                "JACACimDataUtils.wmiReferenceParserFact");
        // The reference parser gets its own fresh class cache, so two parsers made here never
        // share a cache object.
        JACAClassCache cc = classCacheFact(cimClient);
        JACAWmiReferenceParser wrp = new JACAWmiReferenceParser(cc);
        TWGRas.exit(67108864L,
                "JACACimDataUtils.wmiReferenceParserFact");
        return wrp;
    }

    /**
     * Return a stack trace as a String.
     * 
     * @param e
     *            Throwable
     * @return String
     */
    public static String getStackTrace(Throwable e) {
        // The PrintWriter buffers its output, so the flush below is what moves the trace into baos
        // before it is read; unlike stackTraceToString, no prefix is added.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        PrintWriter pw = new PrintWriter(baos);
        e.printStackTrace(pw);
        pw.flush();
        return baos.toString();
    } // end getStackTrace

    /**
     * Tells whether namespace is a child of the filter namespace. Deep accepts any descendant.
     * Shallow accepts only a direct child, one level below the filter.
     */
    public static boolean inHierarchy(String filter, String namespace,
            boolean deep) {
        // Namespaces are split by either / or \. The filter loses one leading delimiter, a leading
        // root in any case and one more delimiter, but the namespace is compared as given, so it
        // must be written without the root prefix: filter root/cimv2 matches namespace cimv2/sub
        // but not root/cimv2/sub. Any exception gives false.
        String f2;
        TWGRas.debugH(67108864L,
                      "JACACimDataUtils.inHierarchy called "
                              + " filter: " + String.valueOf(filter)
                              + " namespace: " + String.valueOf(namespace)
                              + " deep flag: " + String.valueOf(deep));

        final String root = "root";
        final int rootLen = root.length();
        final String delim1 = "/";
        final String delim2 = "\\";

        // A null namespace is rejected before the filter is examined.
        if (namespace == null) {
            return false;
        }
        // A null or empty filter means the top: deep accepts every namespace, shallow only one
        // with no delimiter at all, such as cimv2 but not cimv2/sub.
        boolean noFilter = ((filter == null) || (filter.equals("")));
        if (noFilter) {
            if (deep)
                return true;
            else { // shallow
                if (namespace.indexOf(delim1) != -1)
                    return false;
                if ((namespace.indexOf(delim2) != -1))
                    return false;
                return true;
            } // shallow
        }// noFilter

        try {// strange input causes errors, our failsafe is to not handle data
             // that's not understood.

            f2 = filter;
            // At most one of the two startsWith tests can match, so only one delimiter is removed
            // per step.
            int stripChars = 0;
            if (f2.startsWith(delim1)) {
                stripChars++;
            }

            if (f2.startsWith(delim2)) {
                stripChars++;
            }
            f2 = f2.substring(stripChars);

            // The root prefix is compared ignoring case; a filter of just root leaves an empty f2,
            // which matches the start of every namespace.
            if (root.equalsIgnoreCase(f2.substring(0, rootLen))) {
                f2 = f2.substring(rootLen);
            }

            stripChars = 0;
            if (f2.startsWith(delim1)) {
                stripChars++;
            }

            if (f2.startsWith(delim2)) {
                stripChars++;
            }
            f2 = f2.substring(stripChars);

            int f2Len = f2.length();

            TWGRas.debugH(67108864L,
                          "JACACimDataUtils.inHierarchy"
                                  + " comparison based on "
                                  + " filter2: " + String.valueOf(f2)
                                  + " namespace substring: "
                                  + String.valueOf(namespace.substring(0,
                                                                       f2Len))
                                  + "");

            // The namespace's first f2Len characters must equal f2 ignoring case; a namespace
            // shorter than f2 makes substring throw, and the catch turns that into false.
            if (!f2.equalsIgnoreCase(namespace.substring(0, f2Len))) {
                TWGRas.debugH(67108864L,
                        "JACACimDataUtils.inHierarchy"
                                + " namespace not in hierarchy (returning false): "
                                + " filter2: " + String.valueOf(f2)
                                + " namespace substring: "
                                + String.valueOf(namespace.substring(0, f2Len))
                                + " deep flag: " + String.valueOf(deep));
                return false;
            }

            // we're in the hierarchy , Now see if it's at the same level or
            // not:
            int nsLen = namespace.length();
            // Equal length after a prefix match means the namespace is the filter itself, which is
            // not a child.
            if (f2Len == nsLen)
                return false; // we're only asking for children, we don't want
                              // it here!
            if (deep)
                return true; // the remaining tests are only for deep = false
            // In shallow mode the part after the filter must be one delimiter followed by a
            // single name with no further delimiter.
            String rest = namespace.substring(f2Len);
            // When f2 is empty, as for filter root, the rest is the whole namespace and no leading
            // delimiter is required; shallow then accepts cimv2 and rejects cimv2/sub, while a
            // shallow cimv2 filter accepts cimv2/sub but not cimv2/sub/x.
            if (f2Len > 0) {
                if (!rest.startsWith(delim1) && !rest.startsWith(delim2))
                    return false;
                rest = rest.substring(1);
            }
            // Shallow mode rejects any further delimiter in the rest, so only a direct child
            // passes.
            if (rest.indexOf(delim1) != -1)
                return false;
            if ((rest.indexOf(delim2) != -1))
                return false;
        } catch (Throwable e) {
            TWGRas.debug(67108864L,
                    "JACACimDataUtils.inHierarchy"
                            + " filtering exception (returning false): "
                            + e.toString() + " filter: "
                            + String.valueOf(filter) + " namespace: "
                            + String.valueOf(namespace) + " deep flag: "
                            + String.valueOf(deep));
            return false;
        }// catch
        TWGRas.debugH(67108864L,
                "JACACimDataUtils.inHierarchy"
                        + " end of the line (returning true): ");
        return true;
    }

    // returns the CIMValue bytes for a null valued field
    public static byte[] nullCimValue2Bytes() {
        // Same 12-byte header shape that cimValue2Bytes writes for a null value with no prefix,
        // but flavor, type code and count are all 0 instead of carrying the value's real type
        // code.
        byte buf[] = new byte[12];
        IntelByteBuffer walk = new IntelByteBuffer(buf);
        walk.WriteLONG(0);
        walk.WriteLONG(0);
        walk.WriteLONG(0);
        return buf;
    }
}
