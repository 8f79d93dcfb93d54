package com.syrerio.twg.inventory;

import com.syrerio.twg.engine.TWGDbTableReply;

import javax.swing.ImageIcon;

/**
 * This class is just like a TWGInvObject, but has additional getReply 
 * informtion available with it.
 *
 */
public class TablePanelObject extends TWGInvObject
{
	//	-------
  // Private instance data.
  //	-------
  /** This table reply object. */
  private TWGDbTableReply tableReply;


  
  	//	-------------
  //  Constructor methods.
  //	-------------
	/**
	 * Constructor method.
	 */
	protected TablePanelObject()
	{
    // The no-argument form leaves the table reply null.
    super();
	}

	/**
	 * Constructor method.
	 * 
	 * @param tableID The ID number for the table. 
	 * @param is_leaf Is this a leaf of leaf has not been expanded.
	 * @param NLSID NLS (National Language Support) ID.
	 * @param defaultLabel This is what is displayed in English.
	 * @param image The icon for the object.
	 * @param getReply The table reply for this object.
   */
	public TablePanelObject(long tableID,
                          boolean     is_leaf, 
                          String      NLSID,
                          String      defaultLabel, 
                          ImageIcon   image,
                          TWGDbTableReply getReply)
	{
		super(tableID, is_leaf, NLSID, defaultLabel, image);
    // The reply is kept as passed in, and may be null.
    this.tableReply = getReply;
	}

	/**
	 * Constructor method.
	 * 
	 * @param tableID The ID number for the table. 
	 * @param is_leaf Is this a leaf of leaf has not been expanded.
	 * @param NLSID NLS (National Language Support) ID.
	 * @param defaultLabel This is what is displayed in English.
	 * @param image The icon for the object.
   * @param imageLarge The large icon for the object.
   * @param getReply The table reply for this object.
   */
	public TablePanelObject(long        tableID,
                          boolean     is_leaf, 
                          String      NLSID,
                          String      defaultLabel, 
                          ImageIcon   image,
                          ImageIcon   imageLarge,
                          TWGDbTableReply getReply)
	{
		// Same as above, with a large icon added; the reply is still stored as given.
		super(tableID, is_leaf, NLSID, defaultLabel, image, imageLarge);
    this.tableReply = getReply;
	}
	/**
		 * Constructor method.
		 * 
		 * @param tableID The ID number for the table. 
		 * @param is_leaf Is this a leaf of leaf has not been expanded.
		 * @param NLSID NLS (National Language Support) ID.
		 * @param defaultLabel This is what is displayed in English.
		 * @param image The icon for the object.
	   * @param imageLarge The large icon for the object.
	   * @param imageExpand The image to use when object is expanded.
	   * @param imageLargeExpand The large image to use when object is expanded.
	   * @param getReply The table reply for this object.
	   */
		public TablePanelObject(long        tableID,
	                          boolean     is_leaf, 
	                          String      NLSID,
	                          String      defaultLabel, 
	                          ImageIcon   image,
	                          ImageIcon   imageLarge,
	                          ImageIcon   imageExpand,
	                          ImageIcon   imageLargeExpand,
	                          TWGDbTableReply getReply)
		{
			// This form also passes the expanded images to the parent; the reply handling does not
			// change.
			super(tableID, is_leaf, NLSID, defaultLabel, image, imageLarge, imageExpand, imageLargeExpand);
	    this.tableReply = getReply;
		}

  //	-------------
  //  Public methods.
  //	-------------
	/**
   * Return the getReply for this table.
   */
	 public TWGDbTableReply getTableReply() 
   {
		 // Both branches return the field as it is, so null comes back when no reply was given.
		 if (this.tableReply != null)
		 {
			 return tableReply;
		 }
		 else
		 {
			 return null;
		 }
	 }

}
