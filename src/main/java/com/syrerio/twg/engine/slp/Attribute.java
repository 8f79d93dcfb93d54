/*
 * Converts between attribute-list text such as "(color=red,blue),secure" and immutable Attribute
 * objects, each holding a tag and an optional value. parse walks the text and splits out
 * parenthesised tag/value pairs and bare keyword tags. It uses parseValue to type each value as
 * Boolean, Integer, Opaque or String, and folds multi-valued lists into one typed array. The
 * constructors check the tag characters and the value type, so every Attribute built holds only
 * the accepted shapes, and toString(List) escapes them back into the text form that parse reads.
 * find and toString(List) lock on the caller's list while they iterate it, and instances refuse
 * cloning and Java serialization.
 */
package com.syrerio.twg.engine.slp;

import com.syrerio.twg.log.TWGRas;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

/**
 * Instances are immutable once built: both fields are final and are set only after verifyTag and
 * verifyValue have passed.
 */
public final class Attribute
{
    private static final Configuration CONFIGURATION = Configuration.getInstance();

    /**
     * Read once when the class loads and combined with TWGRas.isTraceSLP before each trace call,
     * so trace strings are concatenated only when high-level SLP tracing is on.
     */
    private static final boolean             DEBUG_HIGH    = CONFIGURATION.isDebugHighEnabled();

           static final char    ESCAPE_CHARACTER = '\\';

           /**
            * Characters verifyTag rejects anywhere in a tag: parentheses, comma, backslash, '!',
            * '<', '=', '>' and '~'.
            */
           static final String  RESERVED         = "(),\\!<=>~";

           /**
            * Carriage return, form feed, tab and underscore are also refused in tags by verifyTag.
            */
           static final String  BAD_TAG          = "\r\f\t_";

           /**
            * Checked character by character in verifyTag, so a tag containing '*' is refused.
            */
           static final String  STAR             = "*";

    /**
     * Returns an empty list for empty input; otherwise one Attribute per comma-separated item, in
     * input order. For example "(a=1,2),b" gives an Attribute "a" holding Integer[]{1,2}, followed
     * by a keyword Attribute "b" with no value.
     */
    public static List parse (String attributeList) throws AttributeFormatException, MessageFormatException
    {
        if (TWGRas.isTraceSLP && DEBUG_HIGH) TWGRas.entry (17592186044416L, "Attribute.parse: attributeList = " + attributeList);

        List attributes = new ArrayList();

        // Parse until we run out of attributes.

        String remaining = attributeList;

        // Each pass consumes one item and its trailing comma, so the loop ends when the text is
        // used up; any malformed item throws before anything is returned.
        while (remaining.length() > 0)
        {
            String tag = null;
            String valueList = null;

            if (remaining.startsWith ("("))
            {
                // The first ')' ends the attribute, so a literal ')' inside a value must arrive
                // escaped or the value is cut short.
                int endIndex = remaining.indexOf (')');
                // A ')' at index 0 is impossible because the text starts with '(', so in practice
                // this rejects a missing ')'.
                if (endIndex <= 0) throw new AttributeFormatException ("attribute must end with \")\"; attribute = \"" + remaining + "\"");
                String attribute = remaining.substring (1, endIndex);

                // Only the first '=' splits tag from values, so "(a=x=y)" gives tag "a" and the
                // value text "x=y".
                int equalSign = attribute.indexOf ('=');
                if (equalSign < 0) throw new AttributeFormatException ("missing attribute tag/value delimiter ('=') in attribute \"" + attribute + "\"");
                // The tag is unescaped here, and the Attribute constructor later runs verifyTag on
                // this unescaped form.
                tag = Util.toUnescapedString (attribute.substring (0, equalSign));
                valueList = attribute.substring (equalSign + 1);
                if (TWGRas.isTraceSLP && DEBUG_HIGH) TWGRas.debug (17592186044416L, "Attribute.parse: valueList = " + valueList);

                Object value = null;
                // With returnDelims set to true, commas come back as their own tokens, so "1,2"
                // yields three tokens and the list branch is taken.
                StringTokenizer stringTokenizer = new StringTokenizer (valueList, ",", true);

                // A single token means there is no comma, so the whole value text is parsed as one
                // scalar.
                if (stringTokenizer.countTokens() > 1)
                {
                    // Parse the value list and store a list of the resulting attribute values.  Keep
                    // track of the attribute value types as we go.

                    boolean booleanObjects = false;
                    // Each flag stays true only while every parsed value fits that type.
                    // booleanObjects starts false, so a list of booleans alone, such as
                    // "true,false", reaches the final branch and becomes String[]{"true","false"}.
                    boolean integerObjects = true;
                    boolean opaqueObjects  = true;
                    boolean stringObjects  = true;

                    List values = new ArrayList();

                    while (stringTokenizer.hasMoreTokens())
                    {
                        // Parse the value.  Make sure its type is what we expect.

                        Object object = parseValue (stringTokenizer.nextToken());

                        values.add (object);

                        // Each value clears the flags of the other three types, so once two
                        // different types have been seen no flag is left set.
                        if (object instanceof Boolean)
                        {
                            integerObjects = false;
                            opaqueObjects  = false;
                            stringObjects  = false;
                        }
                        else if (object instanceof Integer)
                        {
                            booleanObjects = false;
                            opaqueObjects  = false;
                            stringObjects  = false;
                        }
                        else if (object instanceof Opaque)
                        {
                            booleanObjects = false;
                            integerObjects = false;
                            stringObjects  = false;
                        }
                        else if (object instanceof String)
                        {
                            booleanObjects = false;
                            integerObjects = false;
                            opaqueObjects  = false;
                        }

                        // Values and commas must alternate. A trailing comma, as in "1,", is
                        // consumed here and leaves a one-element list.
                        if (stringTokenizer.hasMoreTokens())
                        {
                            String token = stringTokenizer.nextToken();
                            if (!token.equals (",")) throw new AttributeFormatException ("expected \",\" but found \"" + token + "\" in attribute value list \"" + valueList + "\" of tag \"" + tag + "\"");
                        }
                    }

                    try
                    {
                        // Picks the array type that matches the single type seen. "1,2" gives
                        // Integer[]{1,2}, and "1,a" falls through to the mixed case.
                        if (booleanObjects)
                            value = (Boolean[]) values.toArray (new Boolean[values.size()]);
                        else if (integerObjects)
                            value = (Integer[]) values.toArray (new Integer[values.size()]);
                        else if (opaqueObjects)
                            value = (Opaque[]) values.toArray (new Opaque[values.size()]);
                        else if (stringObjects)
                            value = (String[]) values.toArray (new String[values.size()]);
                        else
                        {
                            // Mixed Boolean, Integer and String values are turned into a String[]
                            // through toString(), so "(x=1,a)" stores String[]{"1","a"}.
                            String[] stringArray = new String[values.size()];

                            int index = 0;
                            Iterator iterator = values.iterator();
                            while (iterator.hasNext())
                            {
                                Object object = iterator.next();
                                // Opaque values cannot be turned into strings in a mixed list, so
                                // any mix that includes an Opaque is rejected.
                                if (object instanceof Opaque) throw new AttributeFormatException ("inconsistent types specified in attribute value list \"" + valueList + "\" of tag \"" + tag + "\"");
                                stringArray[index] = object.toString();
                                index += 1;
                            }

                            value = stringArray;
                        }
                    }
                    catch (ArrayStoreException exception)
                    {
                        // A toArray call that hits an element of the wrong type is reported as a
                        // format error, with the original exception as its cause.
                        throw new AttributeFormatException ("unexpected error parsing attribute value list \"" + valueList + "\" of tag \"" + tag + "\"", exception);
                    }
                }
                else
                    value = parseValue (valueList);

                // The constructor checks the tag's characters and the value's type, so a bad tag
                // here also ends the whole parse with an exception.
                attributes.add (new Attribute (tag, value));

                // Drops everything up to and including the ')', so text such as "(a=1)x" leaves
                // "x" and fails at the comma check below.
                remaining = remaining.substring (endIndex + 1);
            }
            else
            {
                // A bare keyword runs to the next comma or to the end of the text. The comma
                // itself is kept so that the separator check below can handle both branches the
                // same way.
                int endIndex = remaining.indexOf (',');
                if (endIndex < 0) endIndex = remaining.length();
                tag = Util.toUnescapedString (remaining.substring (0, endIndex));
                attributes.add (new Attribute (tag));
                remaining = remaining.substring (endIndex);
            }

            // Skip over any separating comma.

            if (remaining.length() > 0)
            {
                // Anything other than a comma between items, such as "(a=1)(b=2)", is rejected
                // here.
                if (remaining.startsWith (","))
                    remaining = remaining.substring (1);
                else
                    throw new AttributeFormatException ("expected \",\" but found \"" + remaining.substring (0, 1) + "\" after tag \"" + tag + "\"");
            }
        }

        if (TWGRas.isTraceSLP && DEBUG_HIGH) TWGRas.exit (17592186044416L, "Attribute.parse: return ( " + attributes + " )");

        return attributes;
    }

    /**
     * Parses the supplied string representing a single attribute value.
     *
     *
     * @param   string                       The string to be parsed.
     *
     * @return   Boolean | Integer | Opaque | String  The attribute value.
     *
     * @exception   AttributeFormatException The value contained an invalid character or escape
     *                                       sequence, or it was otherwise malformed.
     * @exception   MessageFormatException
     */

    static Object parseValue (String string) throws AttributeFormatException, MessageFormatException
    {
        if (TWGRas.isTraceSLP && DEBUG_HIGH) TWGRas.entry (17592186044416L, "Attribute.parseValue: string = \"" + string + "\"");

        Object value = null;

        // The comparison ignores case, and Boolean.valueOf also ignores case, so "TRUE" becomes
        // Boolean.TRUE. Opaque detection upper-cases the text, so "\ff..." is accepted as well as
        // "\FF...".
        if (string.equalsIgnoreCase ("true") || string.equalsIgnoreCase ("false"))
            value = Boolean.valueOf (string);
        else if (string.toUpperCase().startsWith ("\\FF"))
        {
            try
            {
                value = Opaque.valueOf (string);
            }
            catch (OpaqueFormatException exception)
            {
                throw new AttributeFormatException ("invalid opaque value \"" + string + "\"", exception);
            }
        }
        else
        {
            // Unescaping runs before the integer attempt, so a bad escape sequence throws even
            // when the text would otherwise parse as a number.
            String unescaped = Util.toUnescapedStringValue (string);

            try
            {
                // The raw text is parsed, so "42" becomes Integer 42, while " 42" and
                // "99999999999", which overflows an int, both fall back to the unescaped string.
                value = Integer.valueOf (string);
            }
            catch (NumberFormatException exception)
            {
                if (TWGRas.isTraceSLP && DEBUG_HIGH) TWGRas.debug (17592186044416L, "Attribute.parseValue: exception = " + exception);
                value = unescaped;
            }
        }

        if (TWGRas.isTraceSLP && DEBUG_HIGH) TWGRas.exit (17592186044416L, "Attribute.parseValue: return ( \"" + value + "\" (" + value.getClass().getName() + ")" + " )");

        return value;
    }

    /**
     * Finds and returns the first attribute in the supplied list with the specified tag.
     *
     * @param   tag                   The tag of the attribute to be found.
     * @param   attributes            The list to be searched.
     *
     * @return   com.syrerio.twg.engine.slp.Attribute The found attribute, or null if there is none.
     *
     */

    public static Attribute find (String tag, List attributes)
    {
        if (TWGRas.isTraceSLP && DEBUG_HIGH) TWGRas.entry (17592186044416L, "Attribute.getAttribute: tag = " + tag + ", attributes = " + attributes);

        // Both arguments are required, and a null element of the list is skipped by the instanceof
        // test below rather than failing.
        if (tag == null) throw new NullPointerException ("tag is null");
        if (attributes == null) throw new NullPointerException ("attributes is null");

        Attribute result = null;

        // Holding the list's monitor keeps other code that also synchronizes on the same list from
        // changing it during the scan.
        synchronized (attributes)
        {
            Iterator iterator = attributes.iterator();
            // The scan stops at the first match, so when tags repeat the earliest one in list
            // order wins.
            while (result == null && iterator.hasNext())
            {
                Object object = iterator.next();
                if (object instanceof Attribute)
                {
                    Attribute attribute = (Attribute) object;
                    // Tags are matched with the shared ServiceLocation comparator rather than
                    // String.equals, and elements that are not Attributes are passed over.
                    if (ServiceLocation.COMPARATOR.compare (tag, attribute.tag) == 0)
                        result = attribute;
                }
            }
        }

        if (TWGRas.isTraceSLP && DEBUG_HIGH) TWGRas.exit (17592186044416L, "Attribute.getAttribute: return ( " + result + " )");

        return result;
    }

    /**
     * Formats the supplied list of attributes as a string.
     *
     * @param   attributes            The list of attributes to be formatted.
     *
     * @return   string          The formatted list.
     *
     */

    static String toString (List attributes)
    {
        if (TWGRas.isTraceSLP && DEBUG_HIGH) TWGRas.entry (17592186044416L, "Attribute.toString: attributes = " + attributes);

        // Produces the same text form that parse reads: "(tag=v1,v2)" for a valued attribute, the
        // bare escaped tag for a valueless one, and items joined by commas.
        StringBuffer stringBuffer = new StringBuffer();

        if (attributes != null)
        {
            synchronized (attributes)
            {
                Iterator iterator = attributes.iterator();
                while (iterator.hasNext())
                {
                    Object element = iterator.next();

                    if (element != null)
                    {
                        if (element instanceof Attribute)
                        {
                            Attribute attribute = (Attribute) element;

                            String tag   = attribute.getTag();
                            Object value = attribute.getValue();

                            // A null value is written as a keyword with no parentheses, which
                            // parse reads back as an Attribute without a value.
                            if (value != null)
                            {
                                stringBuffer.append ("(");
                                stringBuffer.append (Util.toEscapedString (tag));
                                stringBuffer.append ("=");

                                // Opaque values use their own escaped form, while Boolean, Integer
                                // and String values are escaped through their toString text.
                                if (value instanceof Opaque)
                                    stringBuffer.append (((Opaque) value).toEscapedString());
                                else if (value instanceof Boolean || value instanceof Integer || value instanceof String)
                                    stringBuffer.append (Util.toEscapedString (value.toString()));
                                else if (value instanceof Object[])
                                {
                                    // Array elements are written comma-separated inside one pair
                                    // of parentheses. An array of one element, {7}, comes out as
                                    // "(t=7)", which parse reads back as the scalar 7.
                                    Object[] objectArray = (Object[]) value;
                                    for (int i = 0; i < objectArray.length; i++)
                                    {
                                        if (objectArray[i] instanceof Opaque)
                                            stringBuffer.append (((Opaque) objectArray[i]).toEscapedString());
                                        else
                                            stringBuffer.append (Util.toEscapedString (objectArray[i].toString()));

                                        if (i < objectArray.length - 1)
                                            stringBuffer.append (",");
                                    }
                                }

                                stringBuffer.append (")");
                            }
                            else
                                stringBuffer.append (Util.toEscapedString (tag));
                        }
                        else
                            TWGRas.error(17592186044416L,"Attribute.toString: list contains non-Attribute object " + element.getClass().getName());
                    }
                    else
                        TWGRas.error(17592186044416L,"Attribute.toString: list contains null object");

                    // The comma is decided by the iterator alone, so one is still written after an
                    // element that was logged and skipped.
                    if (iterator.hasNext()) stringBuffer.append (",");
                }
            }
        }

        if (TWGRas.isTraceSLP && DEBUG_HIGH) TWGRas.exit (17592186044416L, "Attribute.toString: return ( \"" + stringBuffer.toString() + "\" )");

        return stringBuffer.toString();
    }

    /**
     * Verifies that the supplied tag does not contain an invalid character.
     *
     * @param   tag                   The tag to be searched.
     *
     */

    static void verifyTag (String tag) throws AttributeFormatException
    {
        if (TWGRas.isTraceSLP && DEBUG_HIGH) TWGRas.entry (17592186044416L, "Attribute.verifyTag: tag = " + tag);

        // The length check comes first so that an empty tag gets its own "invalid tag" error
        // rather than passing an empty loop.
        int length = tag.length();

        if (length > 0)
        {
            for (int i = 0; i < length; i++)
            {
                char character = tag.charAt (i);

                // A tag fails on the first character found in RESERVED, BAD_TAG or STAR, and that
                // character is named in the message.
                if (RESERVED.indexOf (character) != -1 || BAD_TAG.indexOf (character) != -1 || STAR.indexOf (character) != -1)
                    throw new AttributeFormatException ("invalid character '" + character + "' in tag \"" + tag + "\"");
            }
        }
        else
            throw new AttributeFormatException ("invalid tag \"" + tag + "\"");

        if (TWGRas.isTraceSLP && DEBUG_HIGH) TWGRas.exit (17592186044416L, "Attribute.verifyTag");
    }

    /**
     * Verifies that the supplied value is either null or of a valid type.
     *
     * @param   value                 The value to be tested.
     *
     */

    private static void verifyValue (Object value) throws AttributeFormatException
    {
        if (TWGRas.isTraceSLP && DEBUG_HIGH) TWGRas.entry (17592186044416L, "Attribute.verifyValue: value = " + value);

        if (value != null)
        {
            // Scalar values are accepted without further checks. Array values must be Integer[],
            // Opaque[] or String[] with no null elements, so a Boolean[] or any other type falls
            // through to the error.
            if (value instanceof Boolean || value instanceof Integer || value instanceof Opaque || value instanceof String)
                ;
            else if (value instanceof Integer[])
            {
                Integer[] integerArray = (Integer[]) value;
                for (int i = 0; i < integerArray.length; i++)
                    if (integerArray[i] == null) throw new AttributeFormatException ("element " + i + " of integer array value is null");
            }
            else if (value instanceof Opaque[])
            {
                Opaque[] opaqueArray = (Opaque[]) value;
                for (int i = 0; i < opaqueArray.length; i++)
                    if (opaqueArray[i] == null) throw new AttributeFormatException ("element " + i + " of opaque array value is null");
            }
            else if (value instanceof String[])
            {
                String[] stringArray = (String[]) value;
                for (int i = 0; i < stringArray.length; i++)
                    if (stringArray[i] == null) throw new AttributeFormatException ("element " + i + " of string array value is null");
            }
            else
                throw new AttributeFormatException ("invalid value type " + value.getClass().getName());
        }

        if (TWGRas.isTraceSLP && DEBUG_HIGH) TWGRas.exit (17592186044416L, "Attribute.verifyValue");
    }

    /**
     * Compared through ServiceLocation.COMPARATOR in equals and find, and lower-cased for
     * hashCode.
     */
    private final String tag;
    /**
     * Null for a keyword attribute. Otherwise one of the types verifyValue accepts, stored as the
     * reference that was passed in.
     */
    private final Object value;

    /**
     * Creates a new Attribute object with the supplied tag and no value.
     *
     * <P>The string contains the attribute tag.
     *
     * @exception   AttributeFormatException The tag contains an invalid character.
     */

    Attribute (String tag) throws AttributeFormatException
    {
        this (tag, null);
    }

    /**
     * Creates a new Attribute object with the supplied tag and value.
     *
     * <P>The string contains the attribute tag. The value argument contains the attribute value
     * (which may be null, or it may be one of the following Java object types: Boolean, Integer,
     * Opaque, String, Integer[], Opaque[], String[]).
     *
     * @exception   AttributeFormatException The supplied tag contains an invalid character, or
     *                                       the supplied value is of an invalid type.
     */

    Attribute (String tag, Object value) throws AttributeFormatException
    {
        if (TWGRas.isTraceSLP && DEBUG_HIGH) TWGRas.entry (17592186044416L, "Attribute.<init>: tag = " + tag + ", value = " + value);

        if (tag == null) throw new NullPointerException ("tag is null");
        // Null and empty tags are rejected before verifyTag, so that method's empty-tag error is
        // reached only by other callers.
        if (tag.length() == 0) throw new IllegalArgumentException ("no tag");

        // Tag validation runs before value validation, so when both are bad the tag error is the
        // one reported.
        verifyTag (tag);
        verifyValue (value);

        this.tag   = tag;
        this.value = value;

        if (TWGRas.isTraceSLP && DEBUG_HIGH) TWGRas.exit (17592186044416L, "Attribute.<init>");
    }

    /**
     * Tests for equality with another object.
     *
     * <P>Attributes are equal if their tags are equivalent.
     *
     * @param   object               The object to be tested.
     *
     * @return   boolean             true if the objects are equal, and false otherwise.
     */

    public boolean equals (Object object)
    {
        // Only tags take part. Two attributes with the same tag but different values compare
        // equal, and an object always equals itself.
        boolean equal = true;

        if (object != this)
        {
            if (object instanceof Attribute)
            {
                Attribute attribute = (Attribute) object;
                if (ServiceLocation.COMPARATOR.compare (tag, attribute.tag) != 0) equal = false;
            }
            else
                equal = false;
        }

        return equal;
    }

    public int hashCode()
    {
        // Built from the lower-cased tag alone; the value does not contribute.
        int hashcode = tag.toLowerCase().hashCode();
        if (value != null)
        {
        }

        return hashcode;
    }

    /**
     * Returns the tag.
     *
     * @return   string              The tag.
     */

    public String getTag()
    {
        return tag;
    }

    /**
     * Returns the value.
     *
     * @return   object              The value.
     */

    public Object getValue()
    {
        return value;
    }

    /**
     * Declared final and always throwing, so neither this class nor a caller can obtain a copy
     * through clone.
     */
    public final Object clone() throws CloneNotSupportedException
    {
        throw new CloneNotSupportedException ("object is not cloneable");
    }

    /**
     * Java deserialization of an Attribute is refused with an IOException, and writeObject refuses
     * serialization the same way.
     */
    private final void readObject (ObjectInputStream objectInputStream) throws IOException
    {
        throw new IOException ("object cannot be deserialized");
    }

    private final void writeObject (ObjectOutputStream objectOutputStream) throws IOException
    {
        throw new IOException ("object cannot be serialized");
    }

    public String toString()
    {
        StringBuffer stringBuffer = new StringBuffer();

        if (value != null)
        {
            stringBuffer.append (tag);
            stringBuffer.append ("=");

            // Arrays are shown through Arrays.asList, so an Integer[] of 1 and 2 prints as "a=[1,
            // 2] ([Ljava.lang.Integer;)". This text is for logs and differs from the form that
            // parse reads.
            if (value instanceof Object[])
            {
                Object[] array = (Object[]) value;
                stringBuffer.append (Arrays.asList (array));
            }
            else
                stringBuffer.append (value);

            stringBuffer.append (" (" + value.getClass().getName() + ")");
        }
        else
        {
            stringBuffer.append (tag);
            stringBuffer.append (" (no value)");
        }

        return stringBuffer.toString();
    }
}
