package com.syrerio.twg.itech;

/**
 * Decides whether an XML tag names a resource it can install, and supplies the button, icon and
 * dialog text for that install.
 */
public interface TWGResourceValidator {

	/**
	 * If this object consumes this tag or not.
	 */
public boolean validateTag(TWGXMLElement ele) ;

	/**
	 * The Action Button label.
	 */
public String getActionButtonLabel();

	/**
	 * The Action icon path.
	 */
public String getIconPath();

	/**
	 * The actual handler the XML from the url is actually going to be passed.
	 */
public String getResourceHandlerName(); 
	
	/** 
	 * The following methods supply text to display the state of the resource installation progress.
	 */ 
	/** 
	 * The text to display in a Dialog Title Area during installation.
	 */ 
public String getInProcessTitle();
	/** 
	 * The text to display in a Dialog Label area during installation.
	 */ 
public String getInProcessMessage();
	
	/** 
	 * The text to display in a Dialog Title Area after installation is complete.
	 */ 
	public String getCompleteTitle();

	/** 
	 * The text to display in a Dialog Label area after installation is complete.
	 */ 	
	public String getCompleteMessage();
	
} // end interface / TWGResourceValidator
