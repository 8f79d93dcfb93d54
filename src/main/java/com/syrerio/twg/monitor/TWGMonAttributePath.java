package com.syrerio.twg.monitor;

import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.log.TWGRas;

import java.util.Vector;

/**
 * The TWGMonAttributePath class provides a representation of an Attribute's
 * path used within the Monitoring agent. Allows other objects to use a purely path
 * based form for existence checks, provides methods for building and modifying
 * path information.
 */
public class TWGMonAttributePath
implements Cloneable, java.io.Serializable
{
    static final long serialVersionUID = 1923955311535865206L;

    public static final int CURRENT_PATH_VERSION = 1;
    public static final String PATH_SEPERATOR = ".";
    private int version = CURRENT_PATH_VERSION;
	/**
	 * The path levels, from the root outward. An empty vector means the root path.
	 */
	private Vector path = null;

	/**
	 * Creates a new empty AttributePath object ("root")
	 */
	public TWGMonAttributePath()
	{
		path = new Vector();
	}     // end of constructor

	/**
	 * Create new AttributePath object including passed string array.
	 *
	 * @param pathInfo (String []) the strings that define the path
	 */
    public TWGMonAttributePath(String[] pathInfo)
    {
        path = new Vector();
        for (int i = 0; i < pathInfo.length; i++)
        {
            addLevelToPath(pathInfo[i]);
        }
    }

    /**
     * Create new AttributePath object from the IntelByteBuffer.
     *
     * @param iBuf (IntelByteBuffer) the strings that define the path
     *
     */
    public TWGMonAttributePath(IntelByteBuffer iBuf)
    {
        // Unlike the node list, this stream has no length prefix. The path is only a version, a
        // count and the level strings.
        path = new Vector();
        int iOffset = iBuf.GetOffset();

        version = iBuf.ReadLONG();
        // Only the exact current version is accepted.
        if (version == CURRENT_PATH_VERSION)
        {
            int iMembers = iBuf.ReadLONG();
            // Read each path level in order.
            for (int idx = 0; idx < iMembers; idx++)
            {
                addLevelToPath(iBuf.ReadCompUnicode());
            }
            if( TWGRas.isDebugEnabledH(512L))
            {
                TWGRas.debugH(512L,
                "TWGMonAttributePath.TWGMonAttributePath: Path created from IntelByteBufer = " + this.toString());
            }
        }
        else
        {
            // Unsupported version: only logged, the path stays empty.
            TWGRas.error(512L, "TWGMonAttributePath:  Version read = " + version + " Expected version = "+ CURRENT_PATH_VERSION);
        }
    } // end method TWGMonAttributePath(IntelByteBuffer)

    /**
     * Indicates the number of bytes required to represent this object in an
     * IntelByteBuffer.
     *
     * @return the number of bytes this object requires within an IntelByteBuffer
     */
    public int getIntelByteBufferSize()
    {
        // Must match writeIntelByteBuffer. For example, a path with two levels whose strings take
        // 6 and 8 bytes needs 4 + 4 + 6 + 8 = 22 bytes.
        int offset = 4; // space for version
        offset += 4; // Space for number of paths to write

        String pathStr;
        int pathLevels = getPathLevels();
        for( int i2 = 0; i2 < pathLevels; i2++ )
        {
            pathStr = getPathAtLevel(i2);
            offset += IntelByteBuffer.GetCompUnicodeLength(pathStr); // get path string length
        }
        return offset;
    } // end of method getIntelByteBufferSize

    /**
     * Writes contents of this object to the IntelByteBuffer in specified location.
     *
     * @param iBuf IntelByteBuffer where the object is to be written.
     *
     * @return IntelByteBuffer that was written into
     */
    public IntelByteBuffer writeIntelByteBuffer(IntelByteBuffer iBuf)
    {
        iBuf.WriteLONG(version);
        String pathStr;
        int pathLevels = getPathLevels();
        iBuf.WriteLONG(pathLevels); // # of path levels to write.
        for( int i2 = 0; i2 < pathLevels; i2++ )
        {
            pathStr = getPathAtLevel(i2);
            iBuf.WriteCompUnicode(pathStr);
        }
        return iBuf;
    } // end method writeIntelByteBuffer

    /**
     * Adds a new level to an AttributePath
     *
     * @param pathPoint (String) new level to add to the path
     *
     * @return TWGMonAttributePath the current AttributePath with the new level added
     */
    public TWGMonAttributePath addLevelToPath (String pathPoint)
    {
        // Any string is accepted, including one that contains PATH_SEPERATOR or duplicates an
        // existing level.
        path.addElement ((Object) pathPoint);
        return this;
    }

    /**
     * Returns the number of "levels" in an AttributePath
     *
     * @return int the number of levels in the current AttributePath
     */
    public int getPathLevels ()
    {
        return path.size();
    }

    /**
     * Returns the path string at a given level
     *
     * @param levelRequested the level to return
     *
     * @return String the requested path entry
     */
    public String getPathAtLevel (int levelRequested)
    {
        // Levels are zero-based. A level outside 0 to getPathLevels() - 1 throws from
        // Vector.elementAt.
        return (String) path.elementAt (levelRequested);
    }

    /**
     * Determines if two paths are identical
     *
     * @param that (AttributePath) the object being compared
     *
     * @return boolean true if and only if the two objects are equivalent
     */
    public boolean equals (TWGMonAttributePath that)
    {
        // default
        boolean result = true;

        // Paths are equal only when they have the same number of levels and each level matches by
        // String.equals.
        if (path.size() == that.path.size ())
        {
            for (int i = 0; i < path.size (); i++)
            {
                if (!path.elementAt (i).equals (that.path.elementAt (i)))
                {
                    result = false;
                    break;
                }
            }
        }
        else
        {
            result = false;
        }
        return result;
    }

    /**
     * Identifies if this attribute is under the "root" described by
     * a second attribute
     *
     * @param testRoot (AttributePath) the attribute representing the root path to be tested
     *
     * @return boolean true iff the passed path is a strict prefix of this path
     */
    public boolean hasRootPath (TWGMonAttributePath testRoot)
    {
        // default
        boolean result = true;

        // Strict prefix: testRoot must have fewer levels. An equal path returns false, and an
        // empty testRoot returns true for any non-empty path.
        if (path.size() > testRoot.path.size ())
        {
            for (int i = 0; i < testRoot.path.size (); i++)
            {
                if (!path.elementAt (i).equals (testRoot.path.elementAt (i)))
                {
                    result = false;
                    break;
                }
            }
        }
        else
        {
            result = false;
        }
        return result;
    }

    /**
     * Identifies if this attribute path contains another attribute path,
     * including the case where both paths are equal
     *
     * @param testRoot (AttributePath) the attribute representing the root path to be tested
     *
     * @return boolean true iff the passed path is a prefix of, or equal to, this path
     */
    public boolean containsPath (TWGMonAttributePath testRoot)
    {
        // default
        boolean result = true;

        // Unlike hasRootPath, an equal path also counts. An empty testRoot therefore returns true
        // for every path, including another empty one.
        if (path.size () >= testRoot.path.size ())
        {
            for (int i = 0; i < testRoot.path.size (); i++)
            {
                if (!path.elementAt (i).equals (testRoot.path.elementAt (i)))
                {
                    result = false;
                    break;
                }
            }
        }
        else
        {
            result = false;
        }
        return result;
    }

    /**
     * Identifies the AttributePath for output
     *
     * @return String a textual representation of the path for this attribute
     */
    public String toString()
    {
        return toString( Integer.MAX_VALUE );
    }

    /**
     * Identifies the AttributePath for output over a given number of levels
     *
     * positive: only the first "levels" levels are included
     * negative: only the last "-levels" levels are included
     * an empty path with non-zero levels returns "[Root]"
     *
     * @param  levels number of levels to include
     * @return a textual representation of the path for this attribute
     */
    public String toString(int levels)
    {
        int max = path.size();
        // levels == 0 always gives "", even for an empty path. An empty path with any other value
        // gives "[Root]".
        if ( (levels == 0) || (max != 0) )
        {
            String s = "";
            int i = 0;
            if( levels < 0 )
            {
                // For a path [a][b][c], levels = -2 starts at index 1 and gives "[b][c]". levels =
                // -5 is clamped to start at 0 and gives the whole path.
                i = Math.max( max+levels, 0);
            }
            else
            {
                // For the same path, levels = 2 gives "[a][b]". Integer.MAX_VALUE, as used by
                // toString(), gives every level.
                max = Math.min(max,levels);
            }
            for( ; i < max; i++)
            {
                s += "[" + getPathAtLevel( i ) + "]";
            }
            return( s );
        }
        else
        {
            return "[Root]";
        }
    }

    /**
     * A cloning method for AttributePath objects
     *
     * @return TWGMonAttributePath a copy of this object
     */
    public TWGMonAttributePath replicate()
    {
        TWGMonAttributePath newPath = new TWGMonAttributePath();

        newPath.version = this.version;
        // The Vector is cloned, but the level strings are shared. Because strings are immutable,
        // adding levels to the copy does not affect this path.
        newPath.path = (Vector)this.path.clone();
        return newPath;
    }

    /**
     * A cloning method for AttributePath objects
     *
     * @return Object a clone of this object
     */
    public Object clone()
    {
        // Same result as replicate(); this one only returns Object for Cloneable callers.
        TWGMonAttributePath newPath = new TWGMonAttributePath();

        newPath.version = this.version;
        newPath.path = (Vector)this.path.clone();
        return newPath;
    }

     /**
     * Provides this object in a String array for other APIs to use.
     *
     * @return a String[] with the path portions of this AttributePathObject
     */
    public String[] getPathText()
    {
        String[] pathText = new String[path.size()];
        for( int i = 0; i < path.size(); i++)
        {
            pathText[i] = (String)path.elementAt(i);
        }
        return pathText;
    } // end method getPathText

    /**
     * Returns a value that is suitable for use as a file name.
     * Does NOT add a file extension.
     *
     * @return String representation which can be used as a file name
     */
    public String toFileName()
    {
        return( replaceChars( toDottedString() ) );
    }

    /**
     * Returns this path in a dot seperated format.
     *
     * @return String dot seperated string of path elements
     */
    public String toDottedString()
    {
        // Levels are joined with "." and no escaping. For example, the levels "a.b" and "a","b"
        // both give "a.b".
        String outStr = "";
        int i=0;
        int size = path.size();
        while( i < size )
        {
            outStr += (String)path.elementAt(i++);
            if( i < size)
            {
                outStr += PATH_SEPERATOR;
            }
        }
        return(outStr);
    } // end method toDottedString

    /**
     * Replaces characters that are not safe in file names.
     */
    public static String replaceChars( String outStr )
    {
        // Each character is mapped independently, and no target letter is itself a source
        // character, so the order of these calls does not change the result. The mapping cannot be
        // reversed, because the target letters may already occur in the input.
        outStr = outStr.replace('\\', 'A');
        outStr = outStr.replace('\'', 'B');
        outStr = outStr.replace('/', 'C');
        outStr = outStr.replace('~', 'D');
        outStr = outStr.replace('<', 'E');
        outStr = outStr.replace('>', 'F');
        outStr = outStr.replace('{', 'G');
        outStr = outStr.replace('}', 'H');
        outStr = outStr.replace('[', 'I');
        outStr = outStr.replace(']', 'J');
        outStr = outStr.replace(':', 'K');
        outStr = outStr.replace(';', 'L');
        outStr = outStr.replace('|', 'M');
        outStr = outStr.replace('?', 'N');
        outStr = outStr.replace(',', 'O');
        outStr = outStr.replace('^', 'P');
        outStr = outStr.replace('`', 'Q');
        outStr = outStr.replace('$', 'R');
        outStr = outStr.replace('&', 'S');
        outStr = outStr.replace('%', 'T');
        outStr = outStr.replace('*', 'U');
        outStr = outStr.replace('(', 'V');
        outStr = outStr.replace(')', 'W');
        outStr = outStr.replace('"', 'X');
        // Space, '=' and '+' all become '_', so names differing only in these characters give the
        // same file name. '.' is left as is.
        outStr = outStr.replace(' ', '_');
        outStr = outStr.replace('=', '_');
        outStr = outStr.replace('+', '_');

        return( outStr );
    }

} // end of AttributePath
