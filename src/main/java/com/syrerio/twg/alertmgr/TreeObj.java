/*
 * Wraps an event-manager object as a node in the tree list view: a group, a managed object, a plan
 * handle, a plan, a plan name, a filter, filter properties or an action. Each constructor stores
 * its source as the user object and picks the node's icon. Every constructor first sets accessible
 * descriptions on the five shared static icons from the GUI bundle. Plans start with the plan icon
 * and switch to the distributed or extended variant. Filters and actions may load a custom icon
 * derived from an icon name. setExtended can later change the extended flag and picks the plan
 * image again, while the distributed flag is set only by the plan-name constructor.
 */
package com.syrerio.twg.alertmgr;

import com.syrerio.twg.guilibs.UFTreeListViewObject;
import com.syrerio.uif.core.UFImageLoader;

import java.awt.Image;

import javax.swing.ImageIcon;

/**
 * TreeObj is the object we use for the TreeListView
 */
public class TreeObj extends UFTreeListViewObject{
	
	// Flag that indicates if a plan tree object has been extended.
	private boolean extended = false;
	/**
	 * Set only by the String constructor, when the name starts with the bundle's distributed
	 * prefix. The plan-handle and plan constructors check isDistributed on the source only to
	 * choose the image.
	 */
	private boolean distributed = false;
	
	/**
	 * Group node, which uses the image the caller passes in and takes its name from the group
	 * object.
	 */
	public TreeObj(TWGEventGroupObject eventGO, ImageIcon image){
		super(eventGO.getName(), image);

		// These descriptions are set on static icons shared by all instances, so each construction
		// sets them again with the same bundle strings.
		actionImage.setDescription(TWGEventGUIServiceNode.getFromBundle("EventmgrActionIconAccessibleDesc"));
		filterImage.setDescription(TWGEventGUIServiceNode.getFromBundle("EventmgrFilterIconAccessibleDesc"));
		planImage.setDescription(TWGEventGUIServiceNode.getFromBundle("EventmgrPlanIconAccessibleDesc"));
		extendedPlanImage.setDescription(TWGEventGUIServiceNode.getFromBundle("EventmgrExtendedPlanIconAccessibleDesc"));
		deapImage.setDescription(TWGEventGUIServiceNode.getFromBundle("EventmgrDistributedPlanIconAccessibleDesc"));

		setUserObject(eventGO);
	}
	
	/**
	 * Managed-object node, which uses the image the caller passes in.
	 */
	public TreeObj(TWGEventManagedObject eventMO, ImageIcon image){
		super(eventMO.getName(), image);

		actionImage.setDescription(TWGEventGUIServiceNode.getFromBundle("EventmgrActionIconAccessibleDesc"));
		filterImage.setDescription(TWGEventGUIServiceNode.getFromBundle("EventmgrFilterIconAccessibleDesc"));
		planImage.setDescription(TWGEventGUIServiceNode.getFromBundle("EventmgrPlanIconAccessibleDesc"));
		extendedPlanImage.setDescription(TWGEventGUIServiceNode.getFromBundle("EventmgrExtendedPlanIconAccessibleDesc"));
		deapImage.setDescription(TWGEventGUIServiceNode.getFromBundle("EventmgrDistributedPlanIconAccessibleDesc"));

		setUserObject(eventMO);
	}
	
	public TreeObj(TWGEventActionPlanHandle planHandle){
		// Starts with the plan icon and switches to the distributed icon when the handle reports
		// that it is distributed.
		super(planHandle.getName(), planImage);

		actionImage.setDescription(TWGEventGUIServiceNode.getFromBundle("EventmgrActionIconAccessibleDesc"));
		filterImage.setDescription(TWGEventGUIServiceNode.getFromBundle("EventmgrFilterIconAccessibleDesc"));
		planImage.setDescription(TWGEventGUIServiceNode.getFromBundle("EventmgrPlanIconAccessibleDesc"));
		extendedPlanImage.setDescription(TWGEventGUIServiceNode.getFromBundle("EventmgrExtendedPlanIconAccessibleDesc"));
		deapImage.setDescription(TWGEventGUIServiceNode.getFromBundle("EventmgrDistributedPlanIconAccessibleDesc"));

		setUserObject(planHandle);
		if (planHandle.isDistributed()) setImage(deapImage);
	}

	/**
	 * Extended takes precedence, so a plan that is both extended and distributed shows the
	 * extended icon.
	 */
	public TreeObj(TWGEventActionPlanHandle planHandle, boolean extended){
		super(planHandle.getName(), planImage);

		actionImage.setDescription(TWGEventGUIServiceNode.getFromBundle("EventmgrActionIconAccessibleDesc"));
		filterImage.setDescription(TWGEventGUIServiceNode.getFromBundle("EventmgrFilterIconAccessibleDesc"));
		planImage.setDescription(TWGEventGUIServiceNode.getFromBundle("EventmgrPlanIconAccessibleDesc"));
		extendedPlanImage.setDescription(TWGEventGUIServiceNode.getFromBundle("EventmgrExtendedPlanIconAccessibleDesc"));
		deapImage.setDescription(TWGEventGUIServiceNode.getFromBundle("EventmgrDistributedPlanIconAccessibleDesc"));

		setUserObject(planHandle);
		// Stores the flag so that isExtended matches the icon chosen here.
		this.extended = extended;
		if (extended) setImage(extendedPlanImage);
		else if (planHandle.isDistributed()) setImage(deapImage);
	}

	/**
	 * Applies the same icon rule as the plan-handle constructor, here to a full plan object.
	 */
	public TreeObj(TWGEventActionPlan plan){
		super(plan.getName(), planImage);

		actionImage.setDescription(TWGEventGUIServiceNode.getFromBundle("EventmgrActionIconAccessibleDesc"));
		filterImage.setDescription(TWGEventGUIServiceNode.getFromBundle("EventmgrFilterIconAccessibleDesc"));
		planImage.setDescription(TWGEventGUIServiceNode.getFromBundle("EventmgrPlanIconAccessibleDesc"));
		extendedPlanImage.setDescription(TWGEventGUIServiceNode.getFromBundle("EventmgrExtendedPlanIconAccessibleDesc"));
		deapImage.setDescription(TWGEventGUIServiceNode.getFromBundle("EventmgrDistributedPlanIconAccessibleDesc"));

		setUserObject(plan);
		if (plan.isDistributed()) setImage(deapImage);
	}
	
	/**
	 * Plan given only by its name, and the name string itself becomes the user object.
	 */
	public TreeObj(String planname){
		super(planname, planImage);

		actionImage.setDescription(TWGEventGUIServiceNode.getFromBundle("EventmgrActionIconAccessibleDesc"));
		filterImage.setDescription(TWGEventGUIServiceNode.getFromBundle("EventmgrFilterIconAccessibleDesc"));
		planImage.setDescription(TWGEventGUIServiceNode.getFromBundle("EventmgrPlanIconAccessibleDesc"));
		extendedPlanImage.setDescription(TWGEventGUIServiceNode.getFromBundle("EventmgrExtendedPlanIconAccessibleDesc"));
		deapImage.setDescription(TWGEventGUIServiceNode.getFromBundle("EventmgrDistributedPlanIconAccessibleDesc"));

		setUserObject(planname);
		// A name that begins with the localized distributed prefix marks the node as distributed,
		// which sets the distributed icon and makes isDistributed return true.
		if (planname.startsWith(TWGEventGUIServiceNode.getFromBundle("EventmgrDistributed"))){
			distributed = true;
			setImage(deapImage);
		}
	}
	
	/**
	 * Filter node. It starts with the filter icon and looks up a custom icon through the filter
	 * properties registered for the handle's object class name.
	 */
	public TreeObj(TWGEventFilterHandle inhandle){
		super(inhandle.getName(), filterImage);

		// Set the accessible descriptions for all icons.
		actionImage.setDescription(TWGEventGUIServiceNode.getFromBundle("EventmgrActionIconAccessibleDesc"));
		filterImage.setDescription(TWGEventGUIServiceNode.getFromBundle("EventmgrFilterIconAccessibleDesc"));
		planImage.setDescription(TWGEventGUIServiceNode.getFromBundle("EventmgrPlanIconAccessibleDesc"));
		extendedPlanImage.setDescription(TWGEventGUIServiceNode.getFromBundle("EventmgrExtendedPlanIconAccessibleDesc"));
		deapImage.setDescription(TWGEventGUIServiceNode.getFromBundle("EventmgrDistributedPlanIconAccessibleDesc"));

		// Set the user object for the tree object. If it has an iconName property get it and use it for the image.
		setUserObject(inhandle);

		String iconname;
		// Without an object class name, the default filter icon stays.
		if (inhandle.getObjectClassName() != null){
			iconname = TWGEventGUIServiceNode.getEventFilterProperties(inhandle.getObjectClassName()).getIconName();
			// A null or empty icon name also keeps the filter icon.
			if ((iconname == null) || (iconname.length() == 0)) return;
			// Turns a dotted icon name into a resource path. For example, com.x.icons.myfilter
			// becomes /com/x/icons/myfilter16.gif.
			iconname = "/" + iconname.replace('.', '/') + "16.gif";
			Image img = UFImageLoader.getImage(iconname);
			// If the image cannot be loaded, the default icon is kept.
			if (img != null){
				setImage(new ImageIcon(img));		
			}
		}
	}
	
	/**
	 * Filter-properties node, titled by the properties. It uses their icon name directly, with the
	 * same path rule as the filter-handle constructor.
	 */
	public TreeObj(TWGEventManageProperties props){
		super(props.getTitle(), filterImage);

		// Set the accessible descriptions for all icons.
		actionImage.setDescription(TWGEventGUIServiceNode.getFromBundle("EventmgrActionIconAccessibleDesc"));
		filterImage.setDescription(TWGEventGUIServiceNode.getFromBundle("EventmgrFilterIconAccessibleDesc"));
		planImage.setDescription(TWGEventGUIServiceNode.getFromBundle("EventmgrPlanIconAccessibleDesc"));
		extendedPlanImage.setDescription(TWGEventGUIServiceNode.getFromBundle("EventmgrExtendedPlanIconAccessibleDesc"));
		deapImage.setDescription(TWGEventGUIServiceNode.getFromBundle("EventmgrDistributedPlanIconAccessibleDesc"));

		// Set the user object for the tree object. If it has an iconName property get it and use it for the image.
		setUserObject(props);

		String iconname;
		iconname = props.getIconName();
		if ((iconname == null) || (iconname.length() == 0)) return;
		iconname = "/" + iconname.replace('.', '/') + "16.gif";
		Image img = UFImageLoader.getImage(iconname);
		if (img != null){
			setImage(new ImageIcon(img));		
		}
	}
	
	/**
	 * Action node. It shows the default action icon, which is replaced by the handle's named icon
	 * when that icon loads.
	 */
	public TreeObj(TWGActionHandle inhandle){
		super(inhandle.getName(), actionImage);
		
		// Set the accessible descriptions for all icons.
		actionImage.setDescription(TWGEventGUIServiceNode.getFromBundle("EventmgrActionIconAccessibleDesc"));
		filterImage.setDescription(TWGEventGUIServiceNode.getFromBundle("EventmgrFilterIconAccessibleDesc"));
		planImage.setDescription(TWGEventGUIServiceNode.getFromBundle("EventmgrPlanIconAccessibleDesc"));
		extendedPlanImage.setDescription(TWGEventGUIServiceNode.getFromBundle("EventmgrExtendedPlanIconAccessibleDesc"));
		deapImage.setDescription(TWGEventGUIServiceNode.getFromBundle("EventmgrDistributedPlanIconAccessibleDesc"));

		// Set the user object for the tree object. If it has an iconName property get it and use it for the image.
		setUserObject(inhandle);
		if (inhandle.getIconName() != null){
			String iconname = inhandle.getIconName();
			if (iconname.length() != 0){
				iconname = "/" + iconname.replace('.', '/') + "16.gif";
				Image img = UFImageLoader.getImage(iconname);
				if (img != null){
					setImage(new ImageIcon(img));		
				}
			}
		}
	}

	// Used to set and return the extended state of a tree object.
	public boolean isExtended() { return extended; }
	/**
	 * Turning extended on always shows the extended icon. Turning it off shows the distributed
	 * icon for a distributed plan handle, and the plan icon for every other user object, including
	 * a plan object or plan name.
	 */
	public void setExtended(boolean extended){ 
		this.extended = extended;
		if (extended) setImage(extendedPlanImage);
		else if (getUserObject() instanceof TWGEventActionPlanHandle){
			TWGEventActionPlanHandle handle = (TWGEventActionPlanHandle) getUserObject();
			if (handle.isDistributed()) setImage(deapImage);
			else setImage(planImage);
		}
		else setImage(planImage);
	}
	
	/**
	 * Reflects only the name-prefix check in the String constructor, so it returns false for nodes
	 * built from handles or plans whatever their own distributed state.
	 */
	public boolean isDistributed(){
		return distributed;
	}
	
	/**
	 * Resource paths of the five icons. Each ImageIcon is loaded once when the class is
	 * initialized and is shared by all nodes.
	 */
	public static final String ACTIONIMAGE = "/com/syrerio/twg/alertmgr/images/geneva16.gif";
	private static final ImageIcon actionImage = new ImageIcon(UFImageLoader.getImage(ACTIONIMAGE));
	public static final String FILTERIMAGE = "/com/syrerio/twg/alertmgr/images/filter16.gif";
	private static final ImageIcon filterImage = new ImageIcon(UFImageLoader.getImage(FILTERIMAGE));
	public static final String PLANIMAGE = "/com/syrerio/twg/alertmgr/images/evacpl16.gif";
	private static final ImageIcon planImage = new ImageIcon(UFImageLoader.getImage(PLANIMAGE));
	public static final String EXTENDEDPLANIMAGE = "/com/syrerio/twg/alertmgr/images/exacpl16.gif";
	private static final ImageIcon extendedPlanImage = new ImageIcon(UFImageLoader.getImage(EXTENDEDPLANIMAGE));
	public static final String DEAPIMAGE = "/com/syrerio/twg/alertmgr/images/deap16.gif";
	private static final ImageIcon deapImage = new ImageIcon(UFImageLoader.getImage(DEAPIMAGE));
}
