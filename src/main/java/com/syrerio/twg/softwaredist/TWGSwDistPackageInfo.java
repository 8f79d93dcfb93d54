package com.syrerio.twg.softwaredist;

import com.syrerio.twg.log.TWGRas;

import java.io.File;

/**
 * Attributes, behaviors and metadata on a package.
 * 
 */
/*package*/ class TWGSwDistPackageInfo {

    private long pkgID;
    private String pkgTitle;
    private String pkgFile;	// null if there is no package file
	// package's physical attributes
	private long pkgSize;
	private long pkgLastUsed;
	private int pkgState;
	private int pkgType;
	/**
	 * Null when no thread is putting this package on a share.
	 */
	private TWGBlockToUNC threadPuttingPkgOnShare;	// if a thread is putting the package on the share
	
	
	/**
	 * Constructor used to create a new packageInfo object with size and last used
	 * time computed, and state 6.
	 *
	 * @param id				Package ID
	 * @param title				Package Title
	 * @param file				Package Full Pathname or null.
	 * @param type				package type.
	 */
  	public TWGSwDistPackageInfo(long id, String title, String file, int type) {
  		
  		  // New packages start in state 6. A size and last used time of 0 mean they are filled in
  		  // by the main constructor.
  		  this(id, title, file, 0, 0, type, 6);
  	}
  	
  	public TWGSwDistPackageInfo(long id, String title, String file, long size, long used, int type, int state) {
		pkgID = id;
		pkgTitle = title;
		
		// If no size was given, take it from the file, in KB.
		
		if ((file != null) && (size == 0))
		{
	  		File f = new File(file);
	    	size = f.length()/1024;
		}
		
    	pkgSize = size;
    	// A last used time of 0 means now.
    	if (used == 0)
    		used = System.currentTimeMillis();
    	pkgLastUsed = used;
		pkgFile = file;
		pkgType = type;
		pkgState = state;
			
	}

	// Access and modification methods
	
	/**
	 * Retrieves the package ID.
	 *
	 * @return	The package ID.
	 */
	public long getID() {
		return pkgID;
	}
    // Access Methods
	
	/**
	 * Retrieves the Pathname of the package file.
	 *
	 * @return	The full pathname of the package or null if not package file.
	 */
	public String getFile() {
		return pkgFile;
	}
	
	/**
	 * Retrieves the package size in KB.
	 *
	 * @return	The size of the package in KB.
	 */
	public long getSize() {
		return pkgSize;
	}
	
	/**
	 * Retrieves the Package State.
	 *
	 * @return	The package State.
	 */
	public int getState() {
		return pkgState;
	}

	/**
	 * Retrieves the Package type.
	 *
	 * @return	The package type.
	 */
	public int getPkgType() {
		if (TWGRas.isTraceSW_DIST) {
			TWGRas.entryExit(262144L, 
				"TWGSwDistPackageInfo.getPkgType. "+pkgType);
		}
		return pkgType;
	}
	
	/**
	 * Sets the Package Type.
	 *
	 * @param	t package Type
	 */
	public void setPkgType(int t) {
		pkgType = t;
	}
    
	public void setState(int s) {
		pkgState = s;
	}
	
	public void setLastUsedTime(){
	  pkgLastUsed = System.currentTimeMillis();
	}
	
	/**
	 * Sets the lastused time
	 *
	 * @param	t time_t
	 */
	public void setLastUsedTime(long t){
	  pkgLastUsed = t;
	}
	
	/**
	 * Retrieves the last used time.
	 *
	 * @return	The time_t
	 */
	public long getLastUsedTime(){
		return pkgLastUsed;
	}

	/**
	 * Set the title of the package
	 *
	 * @param	s The package's title
	 */
	public void setTitle(String s){
		pkgTitle = s;
	}
	
	/**
	 * Retrieves the package title.
	 *
	 * @return	The package title.
	 */
	public String getTitle(){
		return pkgTitle;
	}
	
	public void setTWGBlockToUNCThread(TWGBlockToUNC t)
	{
		threadPuttingPkgOnShare = t;
	}
	public TWGBlockToUNC getTWGBlockToUNCThread()
	{
		return threadPuttingPkgOnShare;
	}
  
  
}
