package com.syrerio.twg.inventory;

import com.syrerio.twg.console.NLSUtilities;
import com.syrerio.twg.engine.TWGDbException;
import com.syrerio.twg.engine.TWGDbQueryParms;
import com.syrerio.twg.engine.TWGDbQueryReply;
import com.syrerio.twg.guilibs.UFTreeListViewObject;
import com.syrerio.twg.log.TWGRas;
import com.syrerio.uif.core.UFImageLoader;

import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;

/**
 * A tree/list view node for one saved query. It keeps the query reply and the query parameters
 * built from it.
 */
public class QueryPanelObject extends UFTreeListViewObject 
{
	
	/**
	 * This is a unique long integer which identifies this Query panel object  and is used
	 * to request an OIDTreeListViewObject application button to recognize and enable.
	 */
	private long ivObjectID;

	/**
     * This is the protected constructor for the QueryPanelObject class.
     */
	protected QueryPanelObject () 
	{
        super();
	}
	/**
	 * queryInfo must be non-null and have a non-null graphic, because both are read before any
	 * check.
	 */
	public QueryPanelObject (TWGDbQueryReply queryInfo)
	{
		super(queryInfo.getQueryDisplayName(), 
			new ImageIcon(UFImageLoader.getImage(queryInfo.getQueryGraphic())));
		
		//Get the resource bundle to access the Inventory task GUI strings and messages.
		String taskResourcesBundleName = "com.syrerio.twg.inventory.TWGInvTaskResources";
		String queryGraphic = queryInfo.getQueryGraphic();
		// Only the invbrw16 graphic gets the 32-pixel large image and the query icon description.
		// Every other graphic keeps its image and gets the generic description.
		if (queryGraphic.equals("/com/syrerio/twg/inventory/images/invbrw16.gif") ||
			queryGraphic.equals("/com/syrerio/twg/inventory/images/invbrw16.gif") ||	
			queryGraphic.equals("/com/syrerio/twg/inventory/images/invbrw16.gif")) 
				{
			String queryIconDesc = NLSUtilities.getNLSString(taskResourcesBundleName, 
						ResourceBundle.getBundle(taskResourcesBundleName, Locale.getDefault()), 
						"queryIconDescription");
			//Now replace the generic image with the generic query image, and set the image description.
			
			if (queryGraphic.equals("/com/syrerio/twg/inventory/images/invbrw16.gif"))
			{
				setLargeImage(TWGInvUFTreeListView.getImageIcon("/com/syrerio/twg/inventory/images/invbrw32.gif", queryIconDesc));
				
			}
			else if (queryGraphic.equals("/com/syrerio/twg/inventory/images/invbrw16.gif"))
			{
				setLargeImage(TWGInvUFTreeListView.getImageIcon("/com/syrerio/twg/inventory/images/invbrw32.gif", queryIconDesc));
			}
			else
			{
				setLargeImage(TWGInvUFTreeListView.getImageIcon("/com/syrerio/twg/inventory/images/invbrw32.gif", queryIconDesc));
			}
				
			getImage().setDescription(queryIconDesc);
		}
		else
		{
			//Set the image description to the generic icon description.
			getImage().setDescription(NLSUtilities.getNLSString(taskResourcesBundleName, 
						ResourceBundle.getBundle(taskResourcesBundleName, Locale.getDefault()), 
						"genericIconDescription"));
		}
		// This is the object ID associated with this QueryPanelObject and is used to select
		// this object.
		setObjectID( queryInfo.getQueryId() );
		
		// The field initializers have already run at this point, so this assignment is the one
		// that takes effect.
		qReply = queryInfo;
		// qParms is rebuilt from this reply. If building throws, the exception is logged and
		// qParms stays null.
		buildQueryParms(queryInfo);
		
	}

	public void setObjectID( long oid )
    {
		ivObjectID = oid;
    }

    public long getObjectID( )
    {
        return ivObjectID;
    }
	/**
		* @return the qParms
		*/
	public TWGDbQueryParms getQueryParms()
	{
		return qParms;
	}
	

	/**
		* @param newParms the qParms to set
		*/
	public void setQueryParms(TWGDbQueryParms newParms)
	{
		qParms = newParms;
	}

	/**
		* @param newInfo the qReply to set
		*/
	public void setQueryReply(TWGDbQueryReply newInfo)
	{
		// qParms is always replaced by parameters built from the new reply, so earlier changes
		// through setDefault, setIdString or setQueryDisplayName are lost.
		qReply = newInfo;
		if (qParms != null)
		    qParms = null;
		
		buildQueryParms(qReply);
	}
	/**
		* @return the qReply
		*/
	public TWGDbQueryReply getQueryReply()
	{
		return qReply;
	}

	/**
	 * Copies the reply's columns, graphic, flags, display name, ID string and group into new
	 * parameters. The resource bundle is always the inventory table bundle, and rows are never
	 * forced distinct.
	 */
	private void buildQueryParms(TWGDbQueryReply qr)
	{
		
	    try
	    {
	    qParms = new TWGDbQueryParms(qr.getFullColumnNames());
	    qParms.setGraphic(qr.getQueryGraphic());
	    qParms.setResourceBundleName("com.syrerio.twg.inventory.TWGInvTableResources");
	    qParms.setRowDistinct(false);
	    qParms.setDefault(qr.getDefault());
	    qParms.setFormat(qr.getQueryFormat());
	    qParms.setSavedQuery(qr.getSave());
	    qParms.setTranslateValues(qr.getTranslation());
	    qParms.setQueryDisplayName(qr.getQueryDisplayName());
	    qParms.setIdString(qr.getIdString());
	    qParms.setGroupName(qr.getGroupName());
	    }
	    catch(TWGDbException dbx)
	    {
	    	TWGRas.debug(16L,"QueryPanelObject buildQueryParms() error building query parms");
	    }
	}
	/**
	 * Prints the caption and key parameters to standard output. It needs qParms to be non-null.
	 */
	public void testParms()
	{
		System.out.println("QP Caption="+getCaption());
		System.out.println("QP Graphic="+qParms.getQueryGraphic());
		System.out.println("QP Query Display="+qParms.getQueryDisplayName());
		System.out.println("QP Default="+qParms.getDefault());
		System.out.println("QP Format="+qParms.getFormat());
	}
	/**
	 * Changes only qParms; the stored reply is not changed.
	 */
	public void setDefault(boolean qpdParam)
	{
		qParms.setDefault(qpdParam);
	}
	public void setIdString(String qpidsParam)
	{
	    qParms.setIdString(qpidsParam);
	}
	/**
	 * It is up the caller to issue this call before adding the modified
	 * query panel to the tree !!!
	 * @param qpNameParam
	 */
	public void setQueryDisplayName(String qpNameParam)
	{
	    qParms.setQueryDisplayName(qpNameParam);
	}
	
	/*
	 * Creates a new object from the same query reply.
	 */
	public QueryPanelObject deepCopy()
	{
	    return new QueryPanelObject(qReply);
	}
	
	private TWGDbQueryReply qReply = null;
	private TWGDbQueryParms qParms = null;
}
