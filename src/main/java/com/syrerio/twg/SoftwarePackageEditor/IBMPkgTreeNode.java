/*
 * Models one entry in the package editor's tree. Each node hands its title and icon to
 * UFTreeListViewObject and also carries the metadata of one update package: reboot behaviour,
 * target OS code, severity, silent install command, driver directory, version, update type, driver
 * list, machine types, build IDs, architectures and an optional DOM node. The full constructor
 * fills every field, while the short one sets only title, icon, leaf flag and reboot option and
 * leaves the rest at their initial values. Only the selection flag, leaf flag, reboot option and
 * alternate file have setters. getNodeTitle rebuilds the display text from title, version and
 * architectures on each call and never changes the stored title.
 */
package com.syrerio.twg.SoftwarePackageEditor;

import com.syrerio.twg.guilibs.UFTreeListViewObject;

import java.util.ArrayList;

import javax.swing.ImageIcon;

import org.w3c.dom.Node;

public class IBMPkgTreeNode extends UFTreeListViewObject
{
	// Fields/variables

	public static final boolean LEAF_NODE     = true;
	public static final boolean NOT_LEAF_NODE = false;

	/**
	 * Severity codes; NO_SEVERITY_DEFINED equals the initial value of the severity field, so nodes
	 * from the short constructor report it.
	 */
	public static final int PKG_CRITICAL = 1;
	public static final int PKG_RECOMMENDED = 2;
	public static final int PKG_NON_CRITICAL = 3;
	public static final int NO_SEVERITY_DEFINED = -99;

	public static final int WINDOWS_OS = 58;
	public static final int LINUX_OS   = 36;
	public static final int AIX_OS     = 9;
	public static final int OS400_OS   = 11;

	/**
	 * Reboot codes; setRebootOption accepts nothing above 4, so DIRECTOR_INSTALL_PKG_REBOOT_CODE
	 * (5) can only arrive through the full constructor.
	 */
	public static final int NO_REBOOT_NEEDED = 0;
	public static final int REBOOT_DONE_BY_UPDATE = 1;
	public static final int REBOOT_REQUIRED_AFTER_UPDATE = 2;
	public static final int REBOOT_REQUIRED_TO_TAKE_EFFECT = 3;
	public static final int LOGOFF_REQUIRED_TO_TAKE_EFFECT = 4;
    public static final int DIRECTOR_INSTALL_PKG_REBOOT_CODE = 5;

	public static final int NO_REBOOT_DEFINED = -99;
	
	
	/**
	 * UPDATE_TYPE_OTHER (0) is also the initial value of updateType, so short-constructor nodes
	 * read as OTHER rather than UPDATE_TYPE_NONE.
	 */
	public static final int UPDATE_TYPE_OTHER = 0;
	public static final int UPDATE_TYPE_FIRMWARE_NOS = 1;
	public static final int UPDATE_TYPE_FIRMWARE_DOS = 2;
	public static final int UPDATE_TYPE_DRIVER = 3;
	public static final int UPDATE_TYPE_DIRECTOR = 4;
	public static final int UPDATE_TYPE_BLADECENTER_MM = 5;
	public static final int UPDATE_TYPE_BLADECENTER_IO_MODULE = 6;
	public static final int UPDATE_TYPE_NONE = -99;
	
	public final static String IA32          = "IA32";
	public final static String IA64          = "IA64";
	public final static String POWERPC       = "POWERPC";
	public final static String POWERPC64     = "POWERPC64";
	public final static String S390          = "S390";
	public final static String X86_64        = "x86_64";
	public final static String RISC          = "RISC";
	
	public final static String PLUS_PACK = "PLUSPACK=";
	
	// Service pack types
	public final static String SP_BMC_H8               = "BMC/H8"; //$NON-NLS-1$
	public static final String RSA                     = "RSA";	 //$NON-NLS-1$
	public static final String RSA2                    = "RSA 2";//$NON-NLS-1$
	public static final String BIOS                    = "BIOS"; //$NON-NLS-1$
	public static final String DIAGS                   = "Diagnostics"; //$NON-NLS-1$

	
	// PRIVATE vars
	private String nodeTitle                = null;
	private boolean selected                = false;
	private boolean isLeaf                  = false;
	private Node xmlNode                    = null;
	private int rebootOption                = -99;
	/**
	 * Stays 0 for short-constructor nodes, which matches none of the OS constants above.
	 */
	private int targetOSNumber              = 0;
	private String softwareElementID        = null;
	private String altFile                  = null;
	private int severity                    = -99;
	private String silentInstallCmdLine     = null;
	/**
	 * Starts empty, but the full constructor may replace it with null.
	 */
	private String driverDirectory          = "";  //$NON-NLS-1$
	/**
	 * Null for short-constructor nodes, in which case getNodeTitle returns the bare title.
	 */
	private String version                  = null;
	private int updateType                  = 0;
	private ArrayList driverInfo            = null;
	private boolean canDoHealthCheck        = false;
	private ArrayList machineTypes          = null;
	private String updateDescription        = null;
	private String buildID                  = null;
	private String genericBuildID           = null;
    /**
     * getNodeTitle casts every element to String, so only strings may be stored here.
     */
    private ArrayList architecture          = null;
	
	
	/**
	 * Full constructor
	 * 
	 * @param nodeTitle
	 * @param rebootOption
	 * @param targetOS
	 * @param node
	 * @param sNodeIcon
	 * @param isLeaf
	 * @param severity
	 * @param command
	 * @param driverSubdirectory
	 */
	public IBMPkgTreeNode(String 	nodeTitle, 
			              int		rebootOption, 
			 		      int		targetOS, 
						  Node 	    node, 
						  ImageIcon sNodeIcon, 
						  boolean 	isLeaf,
			              int       severity,
						  String    command,
						  String    driverSubdirectory,
						  String    version,
						  String    softwareElementID,
						  int       updateType,
						  ArrayList driverInfo,
						  boolean   canDoHealthCheck,
						  ArrayList machineTypes,
						  String    updateDescription,
						  String    buildID,
						  String    genericBuildID,
						  ArrayList architecture)
	{
		// The title is also kept in nodeTitle because getNodeTitle rebuilds the displayed text
		// from it.
		super (nodeTitle, sNodeIcon);
		this.nodeTitle   = nodeTitle;
		this.isLeaf      = isLeaf;
		xmlNode          = node;
		this.rebootOption    = rebootOption;
		this.targetOSNumber  = targetOS;
		this.severity    = severity;
		this.silentInstallCmdLine = command;
		this.driverDirectory = driverSubdirectory;
		this.version         = version;
		this.softwareElementID = softwareElementID;
		this.updateType = updateType;
		this.driverInfo = driverInfo;
		this.canDoHealthCheck = canDoHealthCheck;
        this.machineTypes = machineTypes;
		this.updateDescription = updateDescription;
		this.buildID              = buildID;
		this.genericBuildID       = genericBuildID;
        this.architecture = architecture;
	}
	
	/**
	 * Other constructor
	 * 
	 * @param title
	 * @param rebootOption
	 * @param sNodeIcon
	 * @param isLeaf
	 */
	public IBMPkgTreeNode (String 	   title, 
						   int 	   rebootOption, 
						   ImageIcon sNodeIcon, 
						   boolean   isLeaf)
	{
		super (title, sNodeIcon); 
		nodeTitle   = title;
		this.isLeaf = isLeaf;
		xmlNode     = null;
		this.rebootOption = rebootOption;
	}
	
	/**
	 * getNodeTitle - the node title with the version (and architectures) worked in
	 */
	public String getNodeTitle()
	{
    
		// A fresh buffer is built each call from the unmodified title, so repeated calls never
		// stack version text.
		StringBuffer tmpNodeTitle = new StringBuffer(nodeTitle);
		
		if (version != null)
		{
            // Bracketed form: the text after "-[" up to but excluding the version's last two
            // characters is appended. For example, "-[ABC]-" gives "Driver ABC" for title
            // "Driver". At least two characters must follow "-[" or substring throws.
            int index = version.indexOf("-["); 
			
			if (index != -1)
			{
				
					tmpNodeTitle.append(" ");
					
					tmpNodeTitle.append(version.substring(index + 2, version.length() - 2));
				
			}
			else
			{
				String verNum = "";
				
				// Dotted form applies only when there is no "-["; a version without a period
				// leaves the title unchanged.
				index = version.indexOf('.');   // note PERIOD CHAR - not STRING!
				
				if (index != -1)
				{
					
					// Keeps the one character before the first period plus everything after it, so
					// "v1.05" gives "1.05". A period at position 0 would make the start index -1
					// and throw.
					verNum = version.substring(index -1);
										
					// Without a '(' in the title, the version and architectures are not shown at
					// all.
					index = nodeTitle.indexOf('(');
					
					if (index != -1)
					{
					
						String end = nodeTitle.substring(index);
					
						// Cuts the title one character before '(' (normally the separating space);
						// a '(' at position 0 would throw.
						tmpNodeTitle = new StringBuffer(tmpNodeTitle.substring(0, index - 1));
						
						tmpNodeTitle.append(" ");
						
						tmpNodeTitle.append(verNum);
					
						tmpNodeTitle.append(" ");
				
						// Drops the last character of the parenthesised part, expected to be ')',
						// which is re-added below after the architectures. Title "Widget (Win)",
						// version "v1.05", architectures [IA32, IA64] yield "Widget 1.05 (Win /
						// IA32, IA64)".
						tmpNodeTitle.append(end.substring(0, end.length() - 1));
						
						if (architecture != null && architecture.size() > 0)
						{
							tmpNodeTitle.append(" / ");
							
							for (int i = 0; i<architecture.size(); i++)
							{
								if (i>0)
									tmpNodeTitle.append (", ");
								tmpNodeTitle.append ((String) architecture.get (i));
							}

						}
						
						tmpNodeTitle.append(")");
					
					}
					
					
				}
			}
		
		}
			
		
		
		return tmpNodeTitle.toString();
	}
	
	/**
	 * setNodeSelectedToBeBuilt - used to determine if this entry is checked or not in the GUI
	 * 
	 * @param sel
	 */
	public void setNodeSelectedToBeBuilt (boolean 	sel)
	{
		// Records whether the GUI checkbox for this entry is ticked; nodeSelectedToBeBuilt reads
		// it back.
		selected = sel;
	}
	
	public boolean nodeSelectedToBeBuilt ()
	{
		return selected;
	}
	
	/**
	 * setLeafNode - turns a node into a leaf node
	 * 
	 * @param isLeaf
	 */
	public void setLeafNode(boolean isLeaf)
	{
		this.isLeaf = isLeaf;
	}

	public boolean isLeafNode ()
	{
		return isLeaf;
	}
	
	public Node getDOMNode()
	{
		return xmlNode;
	}
	
	public int getRebootOption()
	{
		return rebootOption;
	}
	
	/**
	 * setRebootOption (an update)
	 * 
	 * @param option
	 */
	public void setRebootOption(int option)
	{
		// options above LOGOFF_REQUIRED_TO_TAKE_EFFECT are ignored
		if (option > 4)
        {
            // Out-of-range options are silently dropped and the previous value stays; negative
            // values such as NO_REBOOT_DEFINED still pass.
            return;
        }
		rebootOption = option;
	}	

	public int getTargetOSNumber()
	{
		return targetOSNumber;
	}
	
	public String getSoftwareElementID()
	{
		return softwareElementID;
	}
	
	public void setAlternateFile (String file)
	{
		// altFile starts null and is set only here.
		this.altFile = file;
	}
	
	public String getAltFile()
	{
		return altFile;
	}
	
	public int getSeverity()
	{
		return severity;
	}
	
	public String getSilentInstallCmdLine()
	{
		return silentInstallCmdLine;
	}
	
	public String getDriverDirectory()
	{
		return driverDirectory;
	}
	
	public String getVersion()
	{
		return version;
	}
	
	public int getUpdateType()
	{
		return updateType;
	}
	
	/**
	 * @return Returns the driverInfo.
	 */
	public ArrayList getDriverInfo() {
		// Returns the stored list itself, so changes by the caller are seen by this node; the same
		// holds for getMachineTypes and getArchitecture.
		return driverInfo;
	}
	
	public boolean canPerformHealthCheck()
	{
		return canDoHealthCheck;
	}
	
	/**
	 * Returns the machineTypes.
	 */
	public ArrayList getMachineTypes()
	{
		return machineTypes;
	}

	public String getUpdateDescription()
	{
		return updateDescription;
	}

    public String getBuildID()
    {
        return buildID;
    }

    public String getGenericBuildID()
    {
        return genericBuildID;
    }

    /**
     * @return Returns the architecture.
     */
    public ArrayList getArchitecture()
    {
        return architecture;
    }
}
