/*
 * Represents a drive, directory or file as a node in a file-transfer tree, and converts path
 * strings between the forward-slash stored form, the local display form and the form sent to a
 * remote system. Each node keeps an ArrayList of its children in its user object, alongside the
 * tree's own child list. The add, insert and remove overrides update both lists, and add places
 * FSTObject children in sorted position using findInsLoc. Icons are chosen by node type and drive
 * type, and are loaded lazily into static caches shared by every instance. Custom serialization
 * writes only six scalar fields.
 */
package com.syrerio.twg.filetransfer;

import com.syrerio.twg.console.NLSUtilities;
import com.syrerio.twg.guilibs.TWGImages;
import com.syrerio.twg.guilibs.UFTreeListViewObject;
import com.syrerio.uif.core.UFImageLoader;

import java.awt.Component;
import java.awt.FontMetrics;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.tree.MutableTreeNode;

/**
* Name: FSTObject.java
* Description: Tree node which can represent any of the following:
*				Drive
*				Directory
*				File
*              Its user object holds the list of its children.
*
*/
public class FSTObject extends UFTreeListViewObject implements java.io.Serializable {
	
	/**
	 * Node kinds; their numeric order is used for sorting, so a larger value sorts earlier: drive,
	 * then directory, then file.
	 */
	public static final int FILE = 0;
	public static final int DIRECTORY = 1;
	public static final int DRIVE = 2;
	
	/**
	 * Drive kinds read by getImage; only floppy, CD-ROM and network get their own icon, and the
	 * others use the generic drive icon.
	 */
	public static final int DRIVE_TYPE_NOT_REPORTED = 0;
	public static final int DRIVE_TYPE_FLOPPY = 1;
	public static final int DRIVE_TYPE_HARDFILE = 2;
	public static final int DRIVE_TYPE_CD_ROM = 3;
	public static final int DRIVE_TYPE_NETWORK = 4;
	public static final int DRIVE_TYPE_RAMDRIVE = 5;
	
	private int type = FILE;
	private String name;
	private String path;
	private boolean empty = false;
	private String driveLabel;
	private int driveType;
	
	private static String ftResourcesBundleName = "com.syrerio.twg.filetransfer.console.filetransferNLS";
	private ResourceBundle ftResources = null;

	/**
	 * Icon caches shared by all nodes; each is loaded on first request and then reused, with
	 * separate fields for the small and large sizes.
	 */
	private static transient ImageIcon driveImage;
	private static transient ImageIcon cdromImage;
	private static transient ImageIcon floppyImage;
	private static transient ImageIcon shareImage;
	private static transient ImageIcon folderImage;
	private static transient ImageIcon openFolderImage;
	private static transient ImageIcon fileImage;
	private static transient ImageIcon testImage32;
	private static transient ImageIcon driveImage32;
	private static transient ImageIcon cdromImage32;
	private static transient ImageIcon floppyImage32;
	private static transient ImageIcon shareImage32;
	private static transient ImageIcon folderImage32;
	private static transient ImageIcon openFolderImage32;
	private static transient ImageIcon fileImage32;
	
	private FileAttrs ivAttrs;
	
	//
	// Constructors
	//
	
	public FSTObject(String name, String path) {
		// Creates a file node with an empty drive label and no reported drive type.
		this(name, path, FILE, "", DRIVE_TYPE_NOT_REPORTED);
	}

	public FSTObject(String name, String path, int type) {
		this(name, path, type, "", DRIVE_TYPE_NOT_REPORTED);
	}

	/**
	 * Name and path are normalised by toStore before being kept, but the caption is built from the
	 * name exactly as passed in.
	 */
	public FSTObject(String name, String path, int type, String driveLabel, int driveType) {
		super();
		// All internal paths are manipulated as forward slash
		this.name = toStore(name);
		this.path = toStore(path);
		this.type = type;
		this.driveLabel = driveLabel;
		this.driveType = driveType;
		// FILE and DIRECTORY nodes are marked as sources and DRIVE nodes are not; any other type
		// value leaves that flag as the superclass set it.
		switch (type) {
		case FILE:
		case DIRECTORY:
			setAsSource(true);
			break;
		case DRIVE:
			setAsSource(false);
			break;
		default:
			break;
		}
		// A blank or all-whitespace label is ignored, so name "C:" with label "DATA" gives the
		// caption "C: [DATA]", while label "  " gives just "C:".
		if (driveLabel != null && !driveLabel.trim().equals("")) {
			setCaption(name + " [" + driveLabel + "]");
		} else {
			setCaption(name);
		}
		// A missing bundle leaves ftResources null, and that null is what the icon-description
		// lookups later receive.
		try {
			ftResources = ResourceBundle.getBundle(ftResourcesBundleName, Locale.getDefault());
		} catch (MissingResourceException mre) {
			ftResources = null;
		}
		// Only file nodes are leaves; drives and directories accept children.
		setAllowsChildren(type != FILE);
	}

	// 
	//  Overrides from DefaultMutableTreeNode
	//
	public void insert(MutableTreeNode newChild, int childIndex) {
		// The tree insert runs first, so an invalid childIndex fails there before the user-object
		// list is changed.
		super.insert(newChild, childIndex);
		// Inserts into the child list at childIndex, so the list order follows the tree order.
		if (this.getUserObject() == null) {
			this.setUserObject(new ArrayList());
		}
		((ArrayList) getUserObject()).add(childIndex, newChild);
	}

	/**
	 * Sorted placement is used only when the child is an FSTObject and this node already has
	 * children; otherwise the child is appended to both lists.
	 */
	public void add(MutableTreeNode toAdd) {
		// Keep FSTObject children in sorted order
        if (toAdd instanceof FSTObject && getChildCount() != 0) {
        	insert(toAdd, findInsLoc((FSTObject)toAdd));
        } else {
			super.add(toAdd);
            addToVect(toAdd);
        }
	}
	
	/**
	 * The child list in the user object is dropped along with the tree children, so the next add
	 * starts a new list.
	 */
	public void removeAllChildren() {
		setUserObject(null);
		super.removeAllChildren();
	}

	public void remove(MutableTreeNode aChild) {
		remove(getIndex(aChild));
	}

	/**
	 * The user-object entry is removed at the same index as the tree child, which keeps the two
	 * lists at the same positions.
	 */
	public void remove(int childIndex) {
		ArrayList usrObj = (ArrayList) getUserObject();
		if (usrObj != null) {
			usrObj.remove(childIndex);
		}
		super.remove(childIndex);
	}

	//
	// Static methods
	//
	
	public static int compare(FSTObject o1, FSTObject o2) {
		// Orders by type first and then by case-insensitive name; a directory (1) against a file
		// (0) gives 0 - 1 = -1, so directories come first, and "Beta" against "alpha" compares
		// "beta" with "alpha" and gives a positive result.
		int rc; 
		if (o1.getType() == o2.getType()) {
			rc = o1.getName().toLowerCase().compareTo(o2.getName().toLowerCase());
		} else {
			// directories higher than files
			rc = o2.getType() - o1.getType();
		}
		return rc;
	}
	
	/**
	 * Recursively copies the whole subtree, producing new nodes for every descendant.
	 */
	public Object clone() {
		// clone this node, then add a clone of each child
		UFTreeListViewObject toReturn = (UFTreeListViewObject)super.clone();
		// The superclass copy still refers to this node's child list, so it is cleared before the
		// copies are added.
		toReturn.setUserObject(null);
		for (int i=0;i<this.getChildCount();i++) {
			// Each child copy goes through add, so it is placed by findInsLoc rather than by its
			// position here.
			UFTreeListViewObject nodeToAdd = (UFTreeListViewObject)((FSTObject)this.getChildAt(i)).clone();
			toReturn.add(nodeToAdd);
		}
		return toReturn;
	}

	/**
	 * Decides between the large and small icon sets by measuring the default label font.
	 */
	private boolean useLargeIcons(){
		Component c;
		boolean useLarge=false;
		
		if (testImage32==null)
			testImage32 = new ImageIcon(UFImageLoader.getImage("/com/syrerio/twg/filetransfer/images/file32.gif"));
		
		c = new JLabel();
		FontMetrics	fm = c.getFontMetrics(c.getFont());
		// Large icons are used only when a line of label text is taller than the test icon.
		if (fm.getHeight() > testImage32.getIconHeight())
			useLarge = true;
		
		return useLarge;
	}
	
	/**
	 * Picks the icon for the node type, and for drives the drive type, in either size; any type
	 * outside FILE, DIRECTORY and DRIVE returns null.
	 */
	public ImageIcon getImage() {
		switch (type) {
		case FILE:
			if (useLargeIcons()) {
				if (fileImage32 == null) {
					fileImage32 = new ImageIcon(UFImageLoader.getImage("/com/syrerio/twg/filetransfer/images/file32.gif"));
					fileImage32.setDescription(NLSUtilities.getNLSString(ftResourcesBundleName, ftResources, "fileIconDesc"));
				}
				return fileImage32;
	        }
			else {
				if (fileImage == null) {
					fileImage = new ImageIcon(UFImageLoader.getImage("/com/syrerio/twg/filetransfer/images/file16.gif"));
					fileImage.setDescription(NLSUtilities.getNLSString(ftResourcesBundleName, ftResources, "fileIconDesc"));
			    }
				return fileImage;
			}
		case DIRECTORY:
			if (useLargeIcons()) {
				if (folderImage32 == null) {
					folderImage32 = TWGImages.getFolderClosed32Icon();
				}
				return folderImage32;
			}
			else {
				if (folderImage == null) {
					folderImage = TWGImages.getFolderClosed16Icon();
			    }
				return folderImage;
			}
		case DRIVE:
			// Every drive-type case returns inside its own branch, so control never reaches the
			// outer default.
			switch (driveType) {
			case DRIVE_TYPE_CD_ROM:
				if (useLargeIcons()) {
					if (cdromImage32 == null) {
						cdromImage32 = new ImageIcon(UFImageLoader.getImage("/com/syrerio/twg/filetransfer/images/cdrom32.gif"));
						cdromImage32.setDescription(NLSUtilities.getNLSString(ftResourcesBundleName, ftResources, "cdromIconDesc"));
					}
					return cdromImage32;
				}
				else {
					if (cdromImage == null) {
						cdromImage = new ImageIcon(UFImageLoader.getImage("/com/syrerio/twg/filetransfer/images/cdrom16.gif"));
						cdromImage.setDescription(NLSUtilities.getNLSString(ftResourcesBundleName, ftResources, "cdromIconDesc"));
					}
					return cdromImage;
				}

			case DRIVE_TYPE_FLOPPY:
				if (useLargeIcons()) { 
					if (floppyImage32 == null) {
						floppyImage32 = new ImageIcon(UFImageLoader.getImage("/com/syrerio/twg/filetransfer/images/floppy32.gif"));
						floppyImage32.setDescription(NLSUtilities.getNLSString(ftResourcesBundleName, ftResources, "floppyIconDesc"));
					}
					return floppyImage32;
				}
				else {
					if (floppyImage == null) {
						floppyImage = new ImageIcon(UFImageLoader.getImage("/com/syrerio/twg/filetransfer/images/floppy16.gif"));
						floppyImage.setDescription(NLSUtilities.getNLSString(ftResourcesBundleName, ftResources, "floppyIconDesc"));
					}
					return floppyImage;
				}

			case DRIVE_TYPE_NETWORK:
				if (useLargeIcons()) {
					if (shareImage32 == null) {
						shareImage32 = new ImageIcon(UFImageLoader.getImage("/com/syrerio/twg/filetransfer/images/network32.gif"));
						shareImage32.setDescription(NLSUtilities.getNLSString(ftResourcesBundleName, ftResources, "networkIconDesc"));
					}
					return shareImage32;
				}
				else {
					if (shareImage == null) {
						shareImage = new ImageIcon(UFImageLoader.getImage("/com/syrerio/twg/filetransfer/images/network16.gif"));
						shareImage.setDescription(NLSUtilities.getNLSString(ftResourcesBundleName, ftResources, "networkIconDesc"));
					}
					return shareImage;
				}

			// Covers DRIVE_TYPE_NOT_REPORTED, DRIVE_TYPE_HARDFILE, DRIVE_TYPE_RAMDRIVE and any
			// unlisted value.
			default:
				if (useLargeIcons()) {
					if (driveImage32 == null) {
						driveImage32 = new ImageIcon(UFImageLoader.getImage("/com/syrerio/twg/filetransfer/images/drive32.gif"));
						driveImage32.setDescription(NLSUtilities.getNLSString(ftResourcesBundleName, ftResources, "driveIconDesc"));
					}
					return driveImage32;
				}
				else {
					if (driveImage == null) {
						driveImage = new ImageIcon(UFImageLoader.getImage("/com/syrerio/twg/filetransfer/images/drive16.gif"));
						driveImage.setDescription(NLSUtilities.getNLSString(ftResourcesBundleName, ftResources, "driveIconDesc"));
					}
					return driveImage;
				}
			} // end switch (driveType)
		default:
			return null;
		}
	}
	
	/**
	 * The open-folder icon is cached once in a single field, at whichever size useLargeIcons
	 * picked on the first directory call; for other node types, nothing is loaded and the current
	 * cache value is returned.
	 */
	public ImageIcon getExpandedImage() {
		if (type == DIRECTORY && openFolderImage == null) {
	        if (useLargeIcons())
	            openFolderImage = TWGImages.getFolderOpen32Icon();
	        else
	            openFolderImage = TWGImages.getFolderOpen16Icon();
		}
		return openFolderImage;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
		setCaption(name);
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getDriveType() {
		return driveType;
	}

	public void setDriveType(int driveType) {
		this.driveType = driveType;
	}

	public String getDriveLabel() {
		return driveLabel;
	}

	public void setDriveLabel(String driveLabel) {
		this.driveLabel = driveLabel;
	}

	/**
	 * For a drive the name is its path; for other nodes a null or empty path is reported as the
	 * root "/".
	 */
	public String getFileSystemPath() {
		if (type == DRIVE) { 
			return name;
		} else {
			if (path == null || path.equals("")) {
				return "/";
            } else {
            	return path;
            }
		}
	}
			
	public void setFileSystemPath(String path) {
		this.path = path;
	}
	
	/**
	 * Builds the full path from the stored path and name; for example, path "/" with name "a"
	 * gives "//a", which is collapsed to "/a".
	 */
	public String toString() {
		String rc = "";
		if (type == DRIVE) {
			rc = name;
		} else {
			rc = path + "/" + name;
		}
		rc = removeDuplicateChars(rc, '/'); 
		return rc;
	}
	
	/**
	 * Two nodes are equal when both name and getFileSystemPath match, so a path of "" and a path
	 * of "/" compare the same.
	 */
	public boolean equals(Object obj) {
		boolean rc = false;
		if (obj instanceof FSTObject) {
			rc = ((FSTObject)obj).getName().equals(this.getName()) && ((FSTObject)obj).getFileSystemPath().equals(this.getFileSystemPath());
		}
		return rc;
	}
	
	public void setDirectoryEmpty(boolean b) {
		this.empty = b;
	}
	
	public boolean isEmpty() {
		return empty;
	}
	
	public void setFileAttributes(FileAttrs attrs) {
		this.ivAttrs = attrs;
	}
	
	public FileAttrs getFileAttributes() {
		return ivAttrs;
	}
	
	//
	// Path display methods
	//
	
	public static String toDisplay(String filename) {
		// Null passes through unchanged.
		if (filename != null) {
	        // Replace the first "\/" pair with a single separator
	        int toReplace = filename.indexOf("\\/");
	        if (toReplace != -1) {
	            filename = filename.substring(0, toReplace)
	                           + java.io.File.separator 
	                           + filename.substring(toReplace+2);
	        }
	        // Every backslash and slash becomes the local separator, and runs are then collapsed;
	        // with a backslash separator, "C:\/dir//f" becomes "C:\dir//f", then "C:\dir\\f", then
	        // "C:\dir\f".
	        filename = filename.replace('\\', java.io.File.separatorChar);
	        filename = filename.replace('/', java.io.File.separatorChar);
	        filename = removeDuplicateChars(filename, java.io.File.separatorChar); 
		} /* endif */
        return filename;
	}
	
	/**
	 * Converts both backslashes and the local separator to '/', then collapses runs, so "a\\b/c"
	 * becomes "a//b/c" and then "a/b/c".
	 */
	public static String toStore(String filename) {
		if (filename != null) {
			filename = filename.replace('\\', '/');
			filename = filename.replace(java.io.File.separatorChar, '/');
			filename = removeDuplicateChars(filename, '/');
		} /* endif */
		return filename;
	}
	
	/**
	 * Converts a path to backslash form; for example, "C:/dir//f" becomes "C:\dir\\f" and then
	 * "C:\dir\f".
	 */
	public static String toSend(String filename) {
		if (filename != null) {
	        // Replace the first "\/" pair with a single backslash
	        int toReplace = filename.indexOf("\\/");
	        if (toReplace != -1) {
	            filename = filename.substring(0, toReplace)
	                           + "\\" 
	                           + filename.substring(toReplace+2);
	        }
	        filename = filename.replace('/', '\\');
	        filename = removeDuplicateChars(filename, '\\'); 
		} /* endif */
		return filename;
	}

	//
	// Other versions which are used when we know the remote operating system.
	//
	
	public static String toDisplay(FileSource source, String filename) {
		// Works like toDisplay(String), but also maps the remote system's delimiter to the local
		// separator.
		if (filename != null) {
	        // Replace the first "\/" pair with a single separator
	        int toReplace = filename.indexOf("\\/");
	        if (toReplace != -1) {
	            filename = filename.substring(0, toReplace)
	                           + java.io.File.separator 
	                           + filename.substring(toReplace+2);
	        }
	        filename = filename.replace('\\', java.io.File.separatorChar);
	        filename = filename.replace('/', java.io.File.separatorChar);
	        // Only the first character of the remote delimiter is used.
	        char sep = source.getPathDelimiter().charAt(0);
	        filename = filename.replace(sep, java.io.File.separatorChar);
	        // Collapse repeated separators
	        filename = removeDuplicateChars(filename, java.io.File.separatorChar); 
		} /* endif */
        return filename;
		
	}
	
	/**
	 * Maps backslashes, the local separator and the remote delimiter's first character all to '/'.
	 */
	public static String toStore(FileSource source, String filename) {
		if (filename != null) {
			filename = filename.replace('\\', '/');
			filename = filename.replace(java.io.File.separatorChar, '/');
			char sep = source.getPathDelimiter().charAt(0);
			filename = filename.replace(sep, '/');
			filename = removeDuplicateChars(filename, sep);
		} /* endif */
		return filename;
	}
	
	/**
	 * Rewrites every slash and backslash as the remote delimiter's first character, then collapses
	 * repeated delimiters.
	 */
	public static String toSend(FileSource source, String filename) {
		if (filename != null) {
			char sep = source.getPathDelimiter().charAt(0);
	        // Replace the first "\/" pair with a single separator
	        int toReplace = filename.indexOf("\\/");
	        if (toReplace != -1) {
	            filename = filename.substring(0, toReplace)
	                           + sep
	                           + filename.substring(toReplace+2);
	        }
	        filename = filename.replace('\\', sep);
	        filename = filename.replace('/', sep);
	        filename = removeDuplicateChars(filename, sep); 
		} /* endif */
		return filename;
	}

	//
	// Helper methods
	//
	
	public static String removeDuplicateChars(String str, char c) {
		// Collapses each run of c into a single c by deleting one character at a time; for
		// example, "a//b///c" becomes "a/b/c" after three deletions.
		char[] charArray = new char[] {c, c};
		int i = str.indexOf(String.valueOf(charArray), 0);
		while (i != -1) {
			str = str.substring(0, i) + str.substring(i+1);
			// Searching again from the same index catches runs longer than two, because the
			// remaining copy may still sit next to another one.
			i = str.indexOf(String.valueOf(charArray), i);
		}
		return str;
	}
	
	/**
    * @param file  the file that will be used to determine where to insert
    */
    private int findInsLoc(FSTObject file)
    {
        // Binary search over the sorted children
        int lo = 0;
        // The caller ensures there is at least one child, so hi starts at zero or above and the
        // loop runs at least once.
        int hi = getChildCount() - 1;
        int i = 0;
        int com1 = 0;
        int type = file.getType();

        do
        {
            i = (lo + hi) / 2;
            FSTObject tmp = (FSTObject) getChildAt(i);
            if (type == tmp.getType()) { 
            	String name = file.getName().toLowerCase();
            	com1 = name.compareTo(tmp.getName().toLowerCase());
            	name = null;
            } else {
            	// files lower than directories
            	com1 = tmp.getType() - type;
            }
            // If the file is already in the array then return the
            // index found
            if (com1 == 0)
            {
                return i;
            }

            if (com1 < 0)
            {
                hi = i - 1;
            }
            else
            {
                lo = i + 1;
            }
        } while (lo <= hi);

        // After the loop, i is the last child checked; a positive com1 means the new node sorts
        // after it. For example, with children [dirA, fileB, fileD] and new fileC, the search
        // checks fileB and then fileD and returns 2, just before fileD.
        if (com1 > 0)
        {
            return i + 1;
        }
        else
        {
            return i;
        }
    }
    
    //
    // Methods to handle the serializable interface
    //
    
    private void writeObject(ObjectOutputStream out) throws IOException { 
        // Writes only type, name, path, empty flag, drive label and drive type; children, user
        // object, attributes and resource bundle are not written. writeUTF needs non-null strings,
        // so name, path and driveLabel must be set.
        out.writeInt(this.type);
        out.writeUTF(this.name);
        out.writeUTF(this.path);
        out.writeBoolean(this.empty);
        out.writeUTF(this.driveLabel);
        out.writeInt(this.driveType);
        out.flush();
    }

    /**
     * Reads the fields in the same order writeObject wrote them; anything not read keeps its
     * default, so ftResources and ivAttrs come back null.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException { 
        this.type = in.readInt();
        this.name = in.readUTF();
        this.path = in.readUTF();
        this.empty = in.readBoolean();
        this.driveLabel = in.readUTF();
        this.driveType = in.readInt();
    }

    /**
     * Creates the user-object list on first use and appends the child at its end.
     */
    private void addToVect(MutableTreeNode toAdd) {
		if (this.getUserObject() == null) {
			this.setUserObject(new ArrayList());
		}
		ArrayList usrObj = (ArrayList) getUserObject();
		usrObj.add(toAdd);
    }

}
