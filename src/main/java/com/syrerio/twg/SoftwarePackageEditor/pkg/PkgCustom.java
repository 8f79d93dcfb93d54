/*
 * Holds a custom package's settings and file list and moves them to and from a
 * TWGPackageDefinition's keywords and file entries. load reads each keyword through the setters,
 * so their range checks apply, and then rebuilds the file list from the definition. save writes
 * the same keywords back, packing disk space as a quoted drive,size pair that load later splits.
 * addFile, validate and getFileByDst share the file list, and validate can rewrite entries in
 * place so that missing sources point at the console temp directory.
 */
package com.syrerio.twg.SoftwarePackageEditor.pkg;

import com.syrerio.twg.SoftwarePackageEditor.pkgeditbase.PackageMisc;
import com.syrerio.twg.SoftwarePackageEditor.pkgeditbase.TWGPackageDefinition;
import com.syrerio.twg.engine.UserNotAuthorizedException;
import com.syrerio.twg.filetransfer.FSConsole;
import com.syrerio.twg.filetransfer.FSServer;
import com.syrerio.twg.filetransfer.FileSource;

import java.io.IOException;
import java.util.ArrayList;

/**
 *
 * <h1>PkgCustom</h1>
 *
 */
public class PkgCustom extends PkgBase implements PkgInstall
    {
    ////
    //// constants
    ////
    public static int STANDARD_CUSTOM_PKG  = 0;
    public static int IBM_UPDATE_CUSTOM_PKG = 1;
    public static final String CUSTOM_PKG_TYPE = "custom_pkg_type";
    public static final String IMPORTED_EXE_NAME = "imported_exe_name";
    public static final String CMD_LINE_PARMS = "command_line_parms";

    ////
    //// member variables
    ////
    protected ArrayList files = new ArrayList();
    protected boolean followLinks = true;
    protected boolean forcedStreaming = false;
    protected boolean serverCreated = false;
    /**
     * Default drive for the disk-space requirement; setRequiredDiskSpaceDrive falls back to this
     * same value when it is given null.
     */
    protected String requiredDiskSpaceDrive = "&DEST";
    protected int requiredDiskSpace = 0;
    protected int requiredMemory = 0;
    protected int requiredSwapSpace = 0;
    
    protected int customPkgType = STANDARD_CUSTOM_PKG;
    
    /**
     * Stays null unless it is set or loaded; save writes this keyword, and the command-line
     * keyword, only when it is non-null.
     */
    protected String importedExeName = null;
    protected String cmdLineParms = null;

    public PkgCustom()
	{
	super();
	this.type = PkgFactory.PKG_CUSTOM;
	}

    public PkgCustom(int type)
	{
	super();
	this.type = type;
	}

    /**
     * Runs this() first, so type starts as PKG_CUSTOM, and then load replaces it with the
     * definition's package_type keyword.
     */
    public PkgCustom(TWGPackageDefinition def)
	{
	this();
	load(def);
	}

    /**
     * Adds file only if no entry already equals it, comparing source and destination through
     * PkgFile.equals; the loop ends with i == num only when no match was found. Returns true when
     * the file is added and false for a duplicate.
     */
    public boolean addFile(PkgFile file)
	{
	int num = files.size();
	int i;
	for(i = 0; i < num; i++)
	    {
	    if(files.get(i).equals(file))
		{
		break;
		}
	    }
	if(i == num)
	    {
	    files.add(file);
	    return true;
	    }
	return false;
	}

    public boolean removeFile(PkgFile file)
	{
	return files.remove(file);
	}

    /**
     * Returns the live list, not a copy, so changes the caller makes alter this package's files
     * and what save writes.
     */
    public ArrayList getFiles()
	{
	return files;
	}

    public void clearFiles()
	{
	files.clear();
	}

    public void setType(int type)
	{
	this.type = type;
	}

    public boolean isFollowLinks()
	{
	return followLinks;
	}

    public void setFollowLinks(boolean f)
	{
	followLinks = f;
	}

    public boolean isForcedStreaming()
	{
	return forcedStreaming;
	}

    public void setForcedStreaming(boolean f)
	{
	forcedStreaming = f;
	}

    public int getRequiredDiskSpace()
	{
	return requiredDiskSpace;
	}

    public void setRequiredDiskSpace(int s)
	{
	if(s < 0)
	    {
	    throw new IllegalArgumentException("Negative value given");
	    }
	requiredDiskSpace = s;
	}

    public String getRequiredDiskSpaceDrive()
	{
	return this.requiredDiskSpaceDrive;
	}

    public void setRequiredDiskSpaceDrive(String drive)
	{
	this.requiredDiskSpaceDrive = (drive != null) ? drive : "&DEST";
	}

    public int getRequiredMemory()
	{
	return requiredMemory;
	}

    public void setRequiredMemory(int m)
	{
	if(m < 0)
	    {
	    throw new IllegalArgumentException("Negative value given");
	    }
	requiredMemory = m;
	}

    public int getRequiredSwapSpace()
	{
	return requiredSwapSpace;
	}

    public void setRequiredSwapSpace(int s)
	{
	if(s < 0)
	    {
	    throw new IllegalArgumentException("Negative value given");
	    }
	requiredSwapSpace = s;
	}

    public boolean isServerCreated()
	{
	return serverCreated;
	}

    public void setServerCreated(boolean s)
	{
	serverCreated = s;
	}
    
    public void setCustomPkgType(int type)
    	{
    	this.customPkgType = type;
    	}
    
    public int getCustomPkgType()
    	{
    	return this.customPkgType;
    	}
    
	public void setImportedExeName(String name)
		{
		this.importedExeName = name;
		}
		
	public String getImportedExeName()
		{
		return this.importedExeName;
		}		
    
	public void setCmdLineParms(String parms)
		{
		this.cmdLineParms = parms;
		}	
	
	public String getCmdLineParms()
		{
		return this.cmdLineParms;
		}
	
    /**
     * Calls the setters in turn, so a negative required_memory or required_swap_space keyword
     * stops the load with IllegalArgumentException before disk space and files are read.
     */
    public void load(TWGPackageDefinition def)
	{
	super.load(def);
	setFollowLinks(def.keywords.toBoolean("follow_links"));
	setForcedStreaming(def.keywords.toBoolean("forced_streaming"));
	setServerCreated(def.keywords.toBoolean("server_created"));
	setRequiredMemory(def.keywords.toInt("required_memory"));
	setRequiredSwapSpace(def.keywords.toInt("required_swap_space"));
	setType(def.keywords.toInt("package_type"));
	
	setCustomPkgType(def.keywords.toInt(CUSTOM_PKG_TYPE));
	setImportedExeName(def.keywords.toString(IMPORTED_EXE_NAME));
	setCmdLineParms(def.keywords.toString(CMD_LINE_PARMS));
	
	// stored as "drive,size" including the surrounding quotes
	String tmp = def.keywords.get("required_disk_space").toString();
	// If the stored text is &DEST,500 wrapped in quotes, comma is at index 6, so substring(7,
	// length - 1) yields 500 and substring(1, 6) yields &DEST; with no comma the current drive and
	// size are kept.
	int comma = tmp.indexOf(',');
	
	if(comma != -1)
	    {
	    try
		{
		// The size is set before the drive, so a non-numeric size leaves the drive unchanged too
		// and the NumberFormatException is only printed; a negative size escapes as
		// IllegalArgumentException from the setter.
		setRequiredDiskSpace(Integer.parseInt(tmp.substring(comma + 1, tmp.length() - 1)));
		setRequiredDiskSpaceDrive(tmp.substring(1, comma));
		}
	    catch(NumberFormatException e)
		{
		e.printStackTrace();
		}
	    }
	// Clearing first makes a second load replace the list rather than append to it; addFile also
	// drops duplicate entries from the definition.
	clearFiles();
	ArrayList al = def.getFiles();
	for(int i = 0; i < al.size(); i++)
	    {
	    TWGPackageDefinition.FileEntry file = (TWGPackageDefinition.FileEntry) al.get(i);
	    addFile(new PkgFile(file.source, file.dest));
	    }
	}

    /**
     * Writes the package settings and the file list into the definition.
     */
    public void save(TWGPackageDefinition def) throws PkgException
	{
	super.save(def);

	def.keywords.put("follow_links", isFollowLinks());
	def.keywords.put("forced_streaming", isForcedStreaming());
	def.keywords.put("server_created", isServerCreated());

	// Builds the same quoted drive,size form that load splits; for example, drive &DEST and size
	// 500 become &DEST,500 inside quotes.
	StringBuffer buf = new StringBuffer();
	buf.append('"');
	buf.append(getRequiredDiskSpaceDrive());
	buf.append(',');
	buf.append(getRequiredDiskSpace());
	buf.append('"');
	def.keywords.put("required_disk_space", buf.toString());
	def.keywords.put("required_memory", getRequiredMemory());
	def.keywords.put("required_swap_space", getRequiredSwapSpace());
	def.keywords.put("package_type", getType());
	
	def.keywords.put(CUSTOM_PKG_TYPE, getCustomPkgType());
	if(this.getImportedExeName() != null)
		{
		def.keywords.put(IMPORTED_EXE_NAME, this.getImportedExeName());
		// Only write the parms keyword if the exe keyword is there
		if(this.getCmdLineParms() != null)
			def.keywords.put(CMD_LINE_PARMS, this.getCmdLineParms());
		}
		
	
 	// Each file is written in its store form from PkgFile.toString: a quoted source, then d= and a
 	// quoted destination.
 	for(int i=0; i < files.size(); i++)
 	    {
 	    def.addFile(files.get(i).toString());
 	    }
	}

    /**
     * Checks that every source file exists; missing ones are redirected to the
     * console temp directory and false is returned.
     */
    public boolean validate()
	{
	FileSource fs;
	PkgFile f = null;
	boolean rc = true;

	try
	    {
	    // Checks existence against the server file source when the package was created on the
	    // server, and against the console file source otherwise.
	    if(isServerCreated() == true)
		{
		fs = new FSServer();
		}
	    else
		{
		fs = new FSConsole();
		}

	    for(int i = 0; i < files.size(); i++)
		{
		f = (PkgFile) files.get(i);
		String src = f.getSrc();
		String dst = f.getDst();
		char separator = java.io.File.separator.charAt(0);
		java.io.File jfile;

		if(separator == '\\')
		    {
		    jfile = new java.io.File(src.replace('/',separator));
		    }
		else
		    {
		    jfile = new java.io.File(src);
		    }

		// A missing source is replaced by the console temp directory plus the destination name, so
		// temp dir C:\tmp and destination setup.exe give C:/tmp/setup.exe. rc becomes false, but
		// the loop continues so that every missing entry is rewritten.
		if(fs.exists(src) == false)
		    {
			String newSrc = PackageMisc.getConTempDir();
			// the stored path always uses forward slashes
			newSrc = newSrc.replace('\\', '/');
			newSrc = newSrc.concat("/");
			newSrc = newSrc.concat(dst);
			files.set(i, new PkgFile(newSrc, dst));
		    rc = false;
		    }
		}
 	    }

	catch (UserNotAuthorizedException noAuthExc)
	    {
	    // An exception ends the loop early; the stack trace is printed and rc reflects only the
	    // files checked before it.
	    noAuthExc.printStackTrace();
	    }
	catch (IOException ioExc)
	    {
	    ioExc.printStackTrace();
	    }

	return rc;
	}

    /**
     * Produces one labelled line per setting, the last without a trailing newline; the type is
     * shown by name through PkgFactory.getTypeString.
     */
    public String toString()
	{
	StringBuffer buf = new StringBuffer(256);
	buf.append("            Name: ").append(getName()).append('\n');
	buf.append("      Disk Space: ").append(getRequiredDiskSpaceDrive()).append(',').append(getRequiredDiskSpace()).append('\n');
	buf.append("    Follow Links: ").append(isFollowLinks()).append('\n');
	buf.append("Forced Streaming: ").append(isForcedStreaming()).append('\n');
	buf.append("          Memory: ").append(getRequiredMemory()).append('\n');
	buf.append("       Read Only: ").append(isReadOnly()).append('\n');
	buf.append("  Server Created: ").append(isServerCreated()).append('\n');
	buf.append(" Web Requestable: ").append(isWebRequestable()).append('\n');
	buf.append("            Type: ").append(PkgFactory.getTypeString(getType()));
	return buf.toString();
	}

    /**
     * Scans from the end, so the last entry with a matching destination wins; returns null if none
     * matches.
     */
    protected PkgFile getFileByDst(String dst)
	{
	PkgFile f = null;
	for(int i = files.size()-1; i >= 0; i--)
	    {
	    f = (PkgFile) files.get(i);
	    if(f.getDst().equals(dst) == true)
		{
		return f;
		}
	    }
	return null;
	}
    }
