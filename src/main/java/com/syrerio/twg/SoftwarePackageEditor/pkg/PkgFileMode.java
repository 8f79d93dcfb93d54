/*
 * Wraps an int of permission and file-type bits, with three bits each for user, group and world
 * read, write and execute. Each set method sets or clears only its three bits and leaves the rest
 * of mode unchanged. toString renders the nine permission bits as an rwx string, and a mode of 0
 * means unknown, which get reports as -1.
 */
package com.syrerio.twg.SoftwarePackageEditor.pkg;

/**
 *
 * <h1>PkgFileMode</h1>
 *
 */
public class PkgFileMode
    {
    // -------------------------
    // Member Variables
    // -------------------------
    protected int mode;

    // -------------------------
    // Constructors
    // -------------------------
    public PkgFileMode()
	{
	mode = 0;
	}

    public PkgFileMode(int mode)
	{
	this.mode = mode;
	}

    // -------------------------
    // Public Methods for User
    // -------------------------
    public boolean isUserR()
	{
	return (mode & 0x00000100) == 0x00000100;
	}

    public boolean isUserW()
	{
	return (mode & 0x00000080) == 0x00000080;
	}

    public boolean isUserX()
	{
	return (mode & 0x00000040) == 0x00000040;
	}

    public void setUserMode(boolean r, boolean w, boolean x)
	{
	if(r)
	    {
	    mode |= 0x00000100;
	    }
	else
	    {
	    // Each clearing mask has every bit set except the one being cleared; for example,
	    // 0xFFFFFEFF clears only 0x100.
	    mode &= 0xFFFFFEFF;
	    }
	if(w)
	    {
	    mode |= 0x00000080;
	    }
	else
	    {
	    mode &= 0xFFFFFF7F;
	    }
	if(x)
	    {
	    mode |= 0x00000040;
	    }
	else
	    {
	    mode &= 0xFFFFFFBF;
	    }
	}

    // -------------------------
    // Public Methods for Group
    // -------------------------
    public boolean isGroupR()
	{
	return (mode & 0x00000020) == 0x00000020;
	}

    public boolean isGroupW()
	{
	return (mode & 0x00000010) == 0x00000010;
	}

    public boolean isGroupX()
	{
	return (mode & 0x00000008) == 0x00000008;
	}

    public void setGroupMode(boolean r, boolean w, boolean x)
	{
	if(r)
	    {
	    mode |= 0x00000020;
	    }
	else
	    {
	    mode &= 0xFFFFFFDF;
	    }
	if(w)
	    {
	    mode |= 0x00000010;
	    }
	else
	    {
	    mode &= 0xFFFFFFEF;
	    }
	if(x)
	    {
	    mode |= 8;
	    }
	else
	    {
	    mode &= 0xFFFFFFF7;
	    }
	}

    // -------------------------
    // Public Methods for World
    // -------------------------
    public boolean isWorldR()
	{
	return (mode & 0x00000004) == 0x00000004;
	}

    public boolean isWorldW()
	{
	return (mode & 0x00000002) == 0x00000002;
	}

    public boolean isWorldX()
	{
	return (mode & 0x00000001) == 0x00000001;
	}

    public void setWorldMode(boolean r, boolean w, boolean x)
	{
	if(r)
	    {
	    mode |= 0x00000004;
	    }
	else
	    {
	    mode &= 0xFFFFFFFB;
	    }
	if(w)
	    {
	    mode |= 0x00000002;
	    }
	else
	    {
	    mode &= 0xFFFFFFFD;
	    }
	if(x)
	    {
	    mode |= 1;
	    }
	else
	    {
	    mode &= 0xFFFFFFFE;
	    }
	}

    public boolean isLink()
	{
	// Both bits of 0xA000 must be set, so a mode with only one of them is not a link.
	return (mode & 0x0000A000) == 0x0000A000;
	}

    /**
     * If the file mode has not been set, or is unknown, then it will be equal to 0.  This function
     * will return -1 if it is unknown, if it is known, it returns the mode.
     */
    public int get()
	{
	// get and set map 0 and -1 onto each other, so set(-1) followed by get() returns -1 again, and
	// set(get()) keeps an unknown mode unknown.
	return (mode == 0) ? -1 : mode;
	}

    public void set(int mode)
	{
	this.mode = (mode == -1) ? 0 : mode;
	}

    public String toString()
	{
	// For example, mode 0x1ED gives rwxr-xr-x: user bits 0x100, 0x80 and 0x40 are set, group bits
	// 0x20 and 0x08, and world bits 0x04 and 0x01.
	StringBuffer buf = new StringBuffer();
	// User
	buf.append(isUserR() ? 'r' : '-');
	buf.append(isUserW() ? 'w' : '-');
	buf.append(isUserX() ? 'x' : '-');

	// Group
	buf.append(isGroupR() ? 'r' : '-');
	buf.append(isGroupW() ? 'w' : '-');
	buf.append(isGroupX() ? 'x' : '-');

	// World
	buf.append(isWorldR() ? 'r' : '-');
	buf.append(isWorldW() ? 'w' : '-');
	buf.append(isWorldX() ? 'x' : '-');

	return buf.toString();
	}

    // -------------------------
    // Static Methods
    // -------------------------
    public static boolean isDirectory(int mode)
	{
	return (mode & 0x00004000) == 0x00004000;
	}

    public static boolean isFile(int mode)
	{
	// Any mode without the 0x4000 bit counts as a file, including one whose link bits are set,
	// such as 0xA000.
	return !isDirectory(mode);
	}
    }
