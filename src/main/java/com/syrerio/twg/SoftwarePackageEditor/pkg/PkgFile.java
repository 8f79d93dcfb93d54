package com.syrerio.twg.SoftwarePackageEditor.pkg;

import com.syrerio.twg.engine.UserNotAuthorizedException;
import com.syrerio.twg.filetransfer.FSConsole;
import com.syrerio.twg.filetransfer.FSServer;
import com.syrerio.twg.filetransfer.FSTObject;
import com.syrerio.twg.filetransfer.FTException;
import com.syrerio.twg.filetransfer.FileSource;

import java.util.ArrayList;

/**
 * <h1> PkgFile </h1>
 * This class is used to wrap a file.
 * <p>
 * 
 */
public class PkgFile
    {
    private String _src;
    private String _dst;

    public PkgFile(String src, String dst)
	{
	_src = src;
	_dst = dst;
	}

    /**
     * Create a PackageFile from a store string, ie, in PACKAGE.cfg format
     */
    public PkgFile(String fpStr)
	{
	this(fpStr, true);
	}
    
    /**
     * Parses either a store string ("src" d="dst") or a plain path whose last
     * element becomes the destination.
     */
    public PkgFile(String file, boolean isFpStr) 
	{
	if(isFpStr == true)
	    {
	    int i = file.indexOf('"', 1);
	    _src = file.substring(1, i);
	    _dst = file.substring(i + 5, file.length() - 1);
	    }
	else
	    {
	    int slash;
	    // Backslashes become forward slashes so paths are stored in one form.
	    file = file.trim().replace('\\', '/');
	    if(file.length() == 0)
		{
		throw new IllegalArgumentException("file is invalid");
		}

	    _src = file;
	    int last = file.length() - 1;
	    // A trailing slash is dropped so a directory path still yields its last element as the
	    // destination, e.g. "a/b/" gives source "a/b" and destination "b".
	    if(file.charAt(last) == '/')
		{
		file = file.substring(0, last);
		}
	    slash = file.lastIndexOf('/');
	    _src = file;

	    _dst = (slash == -1) ? file : file.substring(slash + 1, file.length());
	    }
	}


    public String getSrc()
	{
	return _src;
	}

    public String getDst()
	{
	return _dst;
	}

    /**
     * Equal only for the same class with equal source and destination; hashCode is not overridden.
     */
    public boolean equals(Object obj)
	{
	if(obj != null && obj.getClass().equals(this.getClass()))
	    {
	    PkgFile file = (PkgFile)obj;
	    return (this._src.equals(file._src) &&
		    this._dst.equals(file._dst));
	    }
	return false;
	}
    
    public String toString()
        {
	StringBuffer buf = new StringBuffer();
	buf.append('"')
	    .append(toStore(_src))
	    .append("\" d=\"")
	    .append(toStore(_dst))
	    .append('"');
 	return buf.toString();
	}

    public static String toDisplay(String file, char separator)
	{
	return file.replace('/',separator);
	}

    public static String toStore(String file)
	{
	return FSTObject.toStore(file);
	}
    
    /**
     * Get the file list of the directory given by dir, including the files
     * of all its subdirectories.
     *
     * @throws FTException
     * @throws UserNotAuthorizedException
     */
    public static String[] getFileList(PkgFile dir, boolean isServer) 
	throws FTException, UserNotAuthorizedException
	{
	FileSource fs = isServer ? new FSServer() : new FSConsole();
	// walk type 1 marks a directory
	FSTObject fst = new FSTObject("", dir.getSrc(), 1);
	ArrayList stack = new ArrayList();
	ArrayList files = new ArrayList();
	FSTObject tmp = null;
	
	// Do a depth first traversal of the file system
	stack.add(fst);
		
	while(stack.size() > 0)
	    {
	    fst = (FSTObject)stack.get(stack.size()-1);
	    stack.remove(stack.size()-1);
	    fs.getDirectoryTree(fst);

	    // Children are pushed in reverse so they are visited in their original order.
	    for(int i=fst.getChildCount()-1; i >= 0; i--)
		{
		tmp = (FSTObject)fst.getChildAt(i);

		if(tmp.getType() == 1)
		    {
		    stack.add(tmp);
		    }
		else
		    {
		    files.add(tmp.toString());
		    }
		}
	    }

	// Not reached if a listing call throws.
	fs.cleanup();
	return (String[])files.toArray(new String[files.size()]); 
	}
    }
