/*
 * Declares the platform-independent install requirements (disk, memory, swap, link following,
 * streaming, server creation) and the keyword names used in TWGPackageDefinition.keywords.
 */
package com.syrerio.twg.SoftwarePackageEditor.pkg;

/**
 * Operating system-independent Software Package Editor properties.
 */
public interface PkgInstall extends Pkg {
	
	// Keywords for TWGPackageDefinition.keywords
	public static final String FOLLOW_LINKS = "follow_links";
	public static final String FORCED_STREAMING = "forced_streaming";
	public static final String REQUIRED_DISK_SPACE = "required_disk_space";
	public static final String REQUIRED_MEMORY = "required_memory";
	public static final String REQUIRED_SWAP_SPACE = "required_swap_space";
	public static final String SERVER_CREATED = "server_created";
	
	public static final String DESTINATION_DRIVE = "&DEST";
	
	public boolean isFollowLinks();
	
	public void setFollowLinks(boolean follow);
	
	public boolean isForcedStreaming();
	
	public void setForcedStreaming(boolean forced);
	
	public int getRequiredDiskSpace();
	
	public void setRequiredDiskSpace(int space);
	
	/**
	 * The drive pairs with getRequiredDiskSpace. PkgImporter forwards both, like every other
	 * accessor here, to its PkgCustom.
	 */
	public String getRequiredDiskSpaceDrive();
	
	public void setRequiredDiskSpaceDrive(String drive);
	
	public int getRequiredMemory();
	
	public void setRequiredMemory(int memory);
	
	public int getRequiredSwapSpace();
	
	public void setRequiredSwapSpace(int space);
	
	public boolean isServerCreated();
	
	public void setServerCreated(boolean created);
}
