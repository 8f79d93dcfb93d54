package com.syrerio.twg.console;

import com.syrerio.console.TivoliConsole;
import com.syrerio.twg.engine.GetContentInfoCmd;
import com.syrerio.twg.engine.TWGConContentInfoBeans;
import com.syrerio.twg.engine.TWGConContentInfoObject;
import com.syrerio.twg.engine.TWGConManagedObject;
import com.syrerio.twg.engine.TWGConObject;
import com.syrerio.twg.engine.TWGConObjectListener;
import com.syrerio.twg.engine.TWGConRelationship;
import com.syrerio.twg.engine.TWGConsoleServiceNode;
import com.syrerio.twg.engine.TWGContentInfoEventHandler;
import com.syrerio.twg.engine.TWGRemoteSnapInManager;
import com.syrerio.twg.engine.TWGSnapIn;
import com.syrerio.twg.guilibs.DirectorLookAndFeelChangeListener;
import com.syrerio.twg.guilibs.TWGImages;
import com.syrerio.twg.guilibs.WindowAttributeListener;
import com.syrerio.twg.libs.CommandCompleteListener;
import com.syrerio.twg.libs.LongKeyTable;
import com.syrerio.twg.libs.LongValueSet;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.libs.Vect;
import com.syrerio.twg.log.TWGRas;
import java.awt.GridBagConstraints;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.ResourceBundle;
import java.util.Vector;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.tree.DefaultMutableTreeNode;

public class TWGMainGUI extends TriPanelGUI implements TWGConObjectListener,
		CommandCompleteListener, WindowAttributeListener,
		DirectorLookAndFeelChangeListener {
	private TivoliConsole ivConsole = null;

	//The name of our resource bundle and the
	//ResourceBundle itself
	private static String ivViewResourcesBundleName = "com.syrerio.twg.console.MainViewResources";
	private ResourceBundle ivViewResources = null;
	private CurrentMO cmo[] = null;
	private Vector cro = new Vector();
	private Vect consoleSnapIns = null;
	private ArrayList consoleSnapInComps = null;
	private TWGWizardUtilities wizardUtilities = null;

	private GridBagConstraints snapInPanelGBC = null;
	private JPanel snapInPanel;

	private LongValueSet ivAllManagedNodes = null;
	private LongKeyTable ivAllManagedFilterNodes = null;
	private LongValueSet ivAllContentInfoNodes = null;

	private boolean ivInitConsole = false;

	//The small and large images of closed and open folders
	//used to represent relationship nodes
	public ImageIcon closedFolderImageS = TWGImages.getFolderClosed16Icon();
	public ImageIcon closedFolderImageL = TWGImages.getFolderClosed32Icon();
	public ImageIcon openFolderImageS = TWGImages.getFolderOpen16Icon();
	public ImageIcon openFolderImageL = TWGImages.getFolderOpen32Icon();

	class CurrentRO {
		public long roid = 0;
		public TriPanelObject tpo = null;

		public CurrentRO(long oid) {
			roid = oid;
		}

		public String toString() {
			return (getClass().getName() +
				"[ roid=" + roid + ", TPO=" + tpo + " ]");
		}
	};

	class ContentInfoStatus {
		public long coid = 0;
		public boolean selected = false;
		public LongKeyTable primaryObjects = null;

		public ContentInfoStatus(long oid) {
			coid = oid;
		}

		public void addPrimaryObject(long oid, TriPanelObject object) {
			ArrayList al = null;

			if (object != null) {
				if (primaryObjects == null) {
					primaryObjects = new LongKeyTable();
				}
				al = (ArrayList)primaryObjects.FindObject(oid);
				if (al == null) {
					al = new ArrayList();
					primaryObjects.InsertObject(oid, al);
				}
				al.add(object);
			}
		}

		public String toString() {
			return (getClass().getName() +
				"[ coid=" + coid + ", sel=" + selected + " ]");
		}
	};

	/**
	 * With primaries true, this adds all primary content for tpo and then makes a second pass for
	 * secondaries, so each secondary can find its primary.
	 */
	public void populateContentInfo(TriPanelObject tpo, boolean primaries) {
		TWGConContentInfoObject obj = null;
		long index = 0;
		int objCount = 0;

		objCount = ivAllContentInfoNodes.Length();
		if (objCount <= 0) {
			return;
		}

		for(int i = 0; i < objCount; i++) {
			index = ivAllContentInfoNodes.GetValue(i);
			obj = (TWGConContentInfoObject)TWGConObject.FindObject(index);
			// Every listed content info node must still resolve to a content info object, or obj
			// is null here.
			if (obj.getAssociatedObjectIDs().containsValue(tpo.getObjectID())) {
				if (primaries) {
					//add the primary to the tree
					if (obj.isPrimaryContentInfo()) {
						addContentInfoObject(tpo, obj);
					}
				} else {
					//add the secondary objects that are associated
					if (!obj.isPrimaryContentInfo()) {
						addContentInfoObject(tpo, obj);
					}
				}
			}
		}

		if (primaries) {
			populateContentInfo(tpo, false);
		}
	}

	public void addContentInfoObject(TriPanelObject parentTPO, TWGConContentInfoObject ciObj) 
	{
		//determine if we can really add this entry
		ContentInfoStatus cis = getCurrentContentInfo(ciObj.getContentInfoBeanID());

		// 1 selects the small image, 0 the large one
		ImageIcon imageS = ciObj.getCurrentImage(1);
        ImageIcon imageL = ciObj.getCurrentImage(0);

		TriPanelObject tpo = 
			new TriPanelObject(
				ciObj.ObjectID(), ciObj.getName(), imageS, imageL);

		//if it is a primary, then add it to under parentTPO
		if (ciObj.isPrimaryContentInfo()) {
			// The primary is recorded per parent object ID so that later secondaries for the same
			// parent can find every tree copy of it.
			cis.addPrimaryObject(parentTPO.getObjectID(), tpo);
			addManagedObject(parentTPO, tpo);
			//put on a reload folder
			addManagedObject(
				tpo, 
				new TriPanelObject( 
					0, NLSUtilities.getNLSString(ivViewResourcesBundleName, ivViewResources, "node.refresh"),
					imageS, imageL ) );
		} else if ( cis.primaryObjects != null ) {		/* cover primaries here */

			ArrayList al = (ArrayList)cis.primaryObjects.FindObject(parentTPO.getObjectID());
			if (al != null) {	   /* tree object primaries*/
				for(int i = 0; i < al.size(); i++) {
					 // Loop variable parentTPO is reused, so after this line it is the i-th tree
					 // copy of the primary, not the caller's node.
					 parentTPO = (TriPanelObject)al.get(i);

					TriPanelObject fakeChild = null;
					// A lone child with object ID 0 is the refresh placeholder added under each
					// primary; it is removed once real content is added under that primary.
					if (parentTPO.getChildCount() == 1) {
						fakeChild = (TriPanelObject)parentTPO.getChildAt(0);
						if (fakeChild.getObjectID() != 0) {
							fakeChild = null;
						}
					}

					// Skip adding when this content object already sits under this primary copy,
					// so repeated events do not duplicate nodes.
					TriPanelObject t2 = (TriPanelObject)TWGConsoleUtilities.findTreeNode(parentTPO, tpo.getObjectID());
					if (t2 == null) {
						//the secondary content info can be associated
						//with a node under multiple parents
						((TriPanelView) getView()).getObjectsView().addNode(parentTPO, tpo);

						if ( i < al.size() - 1 ) {	  
							// Every primary copy but the last gets its own clone, because one tree
							// node can have only one parent; the last copy takes the original tpo.
							tpo = (TriPanelObject)tpo.clone();
						}
					}

					if (fakeChild != null) {
						((TriPanelView) getView()).getObjectsView().removeNode(parentTPO, fakeChild);
					}
				}
			}	
		}	
	}

	/**
	 * A null nodeList means using every object the content info is associated with; each tree copy
	 * of each node receives the content.
	 */
	public void addContentInfoObject(LongValueSet nodeList, TWGConContentInfoObject ciObj) {
		TriPanelObject parentTPO = null;
		long index;
		ContentInfoStatus cis = getCurrentContentInfo(ciObj.getContentInfoBeanID());

		if (cis == null) {
			return;
		}

		//lock the objects view while the content info is added
		synchronized (((TriPanelView) getView()).getObjectsView()) {
			if (nodeList == null) {
				nodeList = ciObj.getAssociatedObjectIDs();
			}

			Enumeration e = null;
			Vector v = null;
			for (int j = 0; j < nodeList.Length(); j++) {
				parentTPO = null;
				e = null;

				index = ivAllManagedNodes.Find(nodeList.GetValue(j));
				//need to check the filter nodes as well
				if (index != -1) {
					e = cmo[(int) index].tpoVector.elements();
				} else {
					v = (Vector) ivAllManagedFilterNodes.FindObject(nodeList.GetValue(j));
					if (v != null) {
						e = v.elements();
					}
				}

				if (e != null) {
					while (e.hasMoreElements()) {
						parentTPO = (TriPanelObject) e.nextElement();
						if (parentTPO != null) {
							addContentInfoObject(parentTPO, ciObj);
						}
					}
				}
			}
		} // End of synchronized
	}

	/**
	 * Asks the server for content under a primary node; the request is asynchronous, and this
	 * object receives the completion.
	 */
	public void populatePrimaryContentInfoObject(TriPanelObject primary) 
	{
		if (primary != null) {
			long primaryID = primary.getObjectID();

			TriPanelObject parent = null;

			parent = (TriPanelObject)primary.getParent();
			TWGConObject conObj = TWGConObject.FindObject(primaryID);

			if ( conObj == null || ! (conObj instanceof TWGConContentInfoObject) ) {
				return;
			} 
			else {
				TWGConContentInfoObject primaryShadow = (TWGConContentInfoObject)conObj;

				if ( primaryShadow.isPrimaryContentInfo() ) {

					ContentInfoStatus cis = getCurrentContentInfo(primaryShadow.getContentInfoBeanID());
					if (cis != null && parent != null) {
						GetContentInfoCmd cmd = new GetContentInfoCmd(cis.coid, parent.getObjectID());
						cmd.setCommandCompleteListener(this);
						cmd.SetDestinationAddress("TWGServer");
						// Status text and the indicator are shown only on a first fetch, when the
						// primary has no children at all.
						if ( primary.getChildCount() == 0 ) {
							ivConsole.addStatus(NLSUtilities.getNLSString(
								ivViewResourcesBundleName, ivViewResources, "TWGRequestingServerInfo"));
							// During console start-up the indicator is assumed to be running
							// already, so it is not started again.
							if (!ivInitConsole) {
								startStatusIndicator();
							}
						}
						try {
							TWGConsoleServiceNode.getConsoleServiceNode().SendAsynchCommand(cmd);
						} catch (ServiceNodeException snx) {
							TWGRas.error(1, "GetContentInfoCmd error setting current association", snx);
							stopStatusIndicator();
							showServiceNodeClosedDialog();
						} catch(InterruptedException ix) {
							stopStatusIndicator();
							TWGRas.error(1, "GetContentInfoCmd error setting current association", ix);
						}
					}
				}
			}
		}
	}

	/**
	 * The bean ID must have a current content info entry; otherwise cis is null and this throws.
	 */
	public TWGContentInfoEventHandler getCurrentContentInfoEventHandler( long beanID )
	{
		TWGContentInfoEventHandler ci_handler = null;
		ContentInfoStatus cis = getCurrentContentInfo( beanID );
		TWGConContentInfoBeans ccib = 
			(TWGConContentInfoBeans)TWGConObject.FindObject( cis.coid );

		if ( ccib != null )
			ci_handler = ccib.getEventHandler();

		return ci_handler;
	}
	
	public JPopupMenu getContentInfoPopup(TriPanelObject popupTarget)
	{
		JPopupMenu ci_menu = null;

		TWGConContentInfoObject conObj = 
			(TWGConContentInfoObject)TWGConObject.FindObject( popupTarget.getObjectID() );

		TWGContentInfoEventHandler ci_handler = 
			getCurrentContentInfoEventHandler( conObj.getContentInfoBeanID() );

		if ( ci_handler != null ) {
			long coid = popupTarget.getObjectID();

			TriPanelObject tpoParent = getContentInfoParentMO(popupTarget);
			long moid = tpoParent.getObjectID();
			
			ci_menu = ci_handler.getPopupMenu( moid, coid );
		}

		return ci_menu;
	}
	
	public void selectContentInfoObjects(long coids[]) {
		selectManagedObjects(coids);
	}

	/**
	 * Does nothing unless the bean's content info is marked selected and it has primaries; each
	 * primary copy adds its direct children, plus itself if selectPrimaries is set.
	 */
	public synchronized void selectAllContentInfoObjects(boolean selectPrimaries, long beanID) {
		TriPanelObject tpo = null;

		ContentInfoStatus cis = getCurrentContentInfo(beanID);
		if (cis != null) {
			if (cis.selected && cis.primaryObjects != null) {
				Object[] primaries = cis.primaryObjects.GetAllObjects();
				ArrayList tpoList = new ArrayList();
				ArrayList al = null;

				for(int i = 0; i < primaries.length; i++) {
					al = (ArrayList)primaries[i];
					for(int j = 0; j < al.size(); j++) {
						tpo = (TriPanelObject)al.get(j);
						if (selectPrimaries) {
							tpoList.add(tpo);
						}

						for(int k = 0; k < tpo.getChildCount(); k++) {
							tpoList.add(tpo.getChildAt(k));
						}
					}
				}

				long[] coids = new long[tpoList.size()]; 
				for(int i = 0; i < tpoList.size(); i++) {
					coids[i] = ((TriPanelObject)tpoList.get(i)).getObjectID();
				}
				selectContentInfoObjects(coids);
			}
		}
	}	
	
	/**
	 * Places roid and the relationships below it in the tree under parentTPO and returns its tree
	 * object. For a standard relationship that is already known it returns null, so the caller
	 * does not add it again.
	 */
	private TriPanelObject parseObjectSets(TriPanelObject parentTPO, long roid) {
		TWGConObject object = null;
		int index = 0;
		boolean dontReturn = false;

		TriPanelObject bTPO = null;
		object = TWGConObject.FindObject(roid);

		if (object instanceof TWGConManagedObject) {
			index = ivAllManagedNodes.Find(roid);
			if (index >= 0) {
				bTPO = (TriPanelObject) cmo[index].tpoVector.elementAt(0);

				if (cmo[index].isNewMO()) {
					if (parentTPO != null) {
						addManagedObject(parentTPO, bTPO);
					}
					// Bit 1 of moState marks the managed object as placed in the tree.
					cmo[index].moState |= 1;
				} else {
					if ((bTPO == null) && TWGRas.isTraceCONSOLE) {
						TWGRas.debug(1,
									 "Cannot find TPO for Rel ID=" + roid + ", index=" + index + "CMO array = " + cmo);
					}

					//Check to see if this already belongs to a different node
					DefaultMutableTreeNode currParent = (DefaultMutableTreeNode) bTPO.getParent();
					if (currParent instanceof TriPanelObject) {
						// A managed object shown under several parents gets one clone per parent,
						// and all of them are kept in tpoVector.
						if (!cmo[index].hasParent(parentTPO)) {
							//Need to add a new Tree Object
							TriPanelObject newTPO = (TriPanelObject) bTPO.clone();

							cmo[index].tpoVector.addElement(newTPO);
							if (parentTPO != null) {
								addManagedObject(parentTPO, newTPO);
							}
							bTPO = newTPO;
						}
					} else if (parentTPO != null) {
						//just change its parent
						removeManagedObject(roid);
						addManagedObject(parentTPO, bTPO);
					}
				}
			}

		} else if (object instanceof TWGConRelationship) {
			// A positive IsA ID means the relationship is displayed as that managed object's node;
			// otherwise it is a plain folder, kept in cro.
			long moid = ((TWGConRelationship) object).getIsAObjectID();

			if (moid > 0) {
				TWGConManagedObject mObject = (TWGConManagedObject) TWGConObject.FindObject(moid);

				index = ivAllManagedNodes.Find(moid);
				if (index >= 0) {
					if (cmo[index].isNewMO()) {
						//Iterate through the previous known tpos and update their values
						Enumeration e = cmo[index].tpoVector.elements();
						// The loop stops after the first tree object, since bTPO is no longer
						// null.
						while (e.hasMoreElements() && bTPO == null) {
							bTPO = (TriPanelObject) e.nextElement();

							TWGConRelationship tcro = (TWGConRelationship) object;

							//only change TPO images if ConsoleInfo is true
							if (tcro.isRelationshipConsoleInfo()) {
								ImageIcon open_s = tcro.getSmallOpenImage();
								ImageIcon open_l = tcro.getLargeOpenImage();
								ImageIcon closed_s = tcro.getSmallClosedImage();
								ImageIcon closed_l = tcro.getLargeClosedImage();

								//If we didn't get an open image be sure to replace
								//it with the current default
								if (open_s == null) {
									open_s = openFolderImageS;
								}
								if (open_l == null) {
									open_l = openFolderImageL;
								}
								if (closed_s == null) {
									closed_s = closedFolderImageS;
								}
								if (closed_l == null) {
									closed_l = closedFolderImageL;
								}

								bTPO.setCaption(tcro.getName());
								bTPO.setImage(closed_s);
								bTPO.setLargeImage(closed_l);
								bTPO.setExpandedImage(open_s);
								bTPO.setLargeExpandedImage(open_l);
								// Sort weight 500 is given to every relationship folder so that
								// they sort together.
								bTPO.setSortWeight(500);

								// Bit 2 of moState marks that the relationship images have been
								// applied.
								cmo[index].moState |= 2;
							}

							if (parentTPO != null) {
								addManagedObject(parentTPO, bTPO);
								cmo[index].moState |= 1;
							}
						}
					} else {
						bTPO = (TriPanelObject) cmo[index].tpoVector.elementAt(0);
						//Check to see we need a new Tree Object

						DefaultMutableTreeNode currParent = (DefaultMutableTreeNode) bTPO.getParent();
						// Cloning happens when the existing node is already in the tree, or when
						// it is unplaced but a parent has been supplied.
						if (((currParent == null) && (parentTPO != null)) || (currParent instanceof TriPanelObject)) {
							if (!cmo[index].hasParent(parentTPO)) {
								/** add a new Tree Object
								 */
								TriPanelObject newTPO = (TriPanelObject) bTPO.clone();

								TWGConRelationship tcro = (TWGConRelationship) object;

								//only change TPO images if ConsoleInfo is true
								if (tcro.isRelationshipConsoleInfo()) {
									ImageIcon open_s = tcro.getSmallOpenImage();
									ImageIcon open_l = tcro.getLargeOpenImage();
									ImageIcon closed_s = tcro.getSmallClosedImage();
									ImageIcon closed_l = tcro.getLargeClosedImage();

									//If we didn't get an open image be sure to replace
									//it with the current default
									if (open_s == null) {
										open_s = openFolderImageS;
									}
									if (open_l == null) {
										open_l = openFolderImageL;
									}
									if (closed_s == null) {
										closed_s = closedFolderImageS;
									}
									if (closed_l == null) {
										closed_l = closedFolderImageL;
									}

									newTPO.setCaption(tcro.getName());
									newTPO.setImage(closed_s);
									newTPO.setLargeImage(closed_l);
									newTPO.setExpandedImage(open_s);
									newTPO.setLargeExpandedImage(open_l);
									newTPO.setSortWeight(500);

									cmo[index].moState |= 2;
								}

								cmo[index].tpoVector.addElement(newTPO);
								if (parentTPO != null) {
									addManagedObject(parentTPO, newTPO);
								}
								bTPO = newTPO;
							}
						}
					}
				}
			} else {
				//Must be a standard relationship
				Enumeration e = cro.elements();
				while (e.hasMoreElements() && bTPO == null) {
					CurrentRO roo = (CurrentRO) e.nextElement();
					if (roo.roid == roid) {
						bTPO = roo.tpo;
						dontReturn = true;
					}
				}

				// A standard relationship is created once and cached in cro by roid.
				if (bTPO == null) {
					TWGConRelationship tcro = (TWGConRelationship) object;
					ImageIcon open_s = tcro.getSmallOpenImage();
					ImageIcon open_l = tcro.getLargeOpenImage();
					ImageIcon closed_s = tcro.getSmallClosedImage();
					ImageIcon closed_l = tcro.getLargeClosedImage();

					//If we didn't get an open image be sure to replace
					//it with the current default
					if (open_s == null) {
						open_s = openFolderImageS;
					}
					if (open_l == null) {
						open_l = openFolderImageL;
					}
					if (closed_s == null) {
						closed_s = closedFolderImageS;
					}
					if (closed_l == null) {
						closed_l = closedFolderImageL;
					}

					bTPO = new TriPanelObject(roid, ((TWGConRelationship) object).getName(),
											  closed_s, closed_l, open_s, open_l);
					bTPO.setAsSource(false);
					bTPO.setSortWeight(500);

					if (parentTPO != null) {
						addManagedObject(parentTPO, bTPO);
					}

					CurrentRO roo = new CurrentRO(roid);
					roo.tpo = bTPO;
					cro.addElement(roo);
				}
			}

			//parse the relationships below this one
			LongValueSet belowRels = ((TWGConRelationship) object).getDownwardLinks();

			// Recursion goes down the downward links, using this relationship's tree object as
			// their parent; a null bTPO makes the children parentless.
			for (int i = 0; i < belowRels.Length(); i++) {
				parseObjectSets(bTPO, belowRels.GetValue(i));
			}
		}

		if (dontReturn) {
			return (null);
		} else {
			return (bTPO);
		}
	}

	public void runWizards()
	{
		// use the utility class to load and run the wizards
		
		wizardUtilities = new TWGWizardUtilities();
		wizardUtilities.loadAndRunWizards();
	}

	TWGWizardUtilities getWizardUtilities()
	{
		return (wizardUtilities);
	}

	public boolean haveSnapIns()
	{
		return (consoleSnapIns != null);	
	}

	/**
	 * Sets consoleSnapInComps to a new list; the returned size assumes the server list is
	 * non-null.
	 */
	private int getSnapIns()
	{
		// query for ConsoleSnapIns from the server
		consoleSnapIns = TWGRemoteSnapInManager.getSnapInListForType ( "TWGConsoleSnapIn" );
		consoleSnapInComps = new ArrayList();

		return ( consoleSnapIns.size() );
	}

	/**
	 * Components are laid out left to right, one grid column each, after whatever column
	 * snapInPanelGBC is already on.
	 */
	private void addSnapIns()
	{
		// add any Console Snap-ins we can get from the server
		
		for ( int si = 0; si < consoleSnapIns.size(); si++ )
		{
			TWGSnapIn consolesnapin = (TWGSnapIn)consoleSnapIns.elementAt(si);
			Object obj = TWGRemoteSnapInManager.loadSnapInForSubType(
												   consolesnapin.getType(), consolesnapin.getSubType() );
			if (obj != null)
			{
				if (obj instanceof JComponent && obj instanceof TWGConsoleSnapInInterface) 
				{
					// A snap-in that fails to start is still added to the panel.
					try {
						(( TWGConsoleSnapInInterface ) obj).snapInStart(ivConsole.getFrame(), getUserID());
						(( TWGConsoleSnapInInterface ) obj).updateWindowAttributes(getWindowAttributes());
					}
					catch ( Exception e )
					{
						if ( TWGRas.isTraceCONSOLE )
							TWGRas.error( 1, 
										  "TWGMainGUI.updateTasks can't start Console SnapIn " + consolesnapin.getSubType(), e );
						 System.out.println("TWGMainGUI.updateTasks can't start Console SnapIn " + consolesnapin.getSubType() + " because of an exception: " + e.toString() );
						 e.printStackTrace();
					}
					consoleSnapInComps.add( obj );
					snapInPanelGBC.gridx++;
					snapInPanelGBC.gridy = 0;
					snapInPanelGBC.gridwidth = 1;
					snapInPanelGBC.gridheight = 1;
					snapInPanelGBC.weightx = 0.0;
					snapInPanelGBC.weighty = 0.0;
					snapInPanelGBC.anchor = GridBagConstraints.EAST;
					snapInPanelGBC.fill = GridBagConstraints.HORIZONTAL;
					snapInPanel.add( (JComponent)obj, snapInPanelGBC );
						
				}
				else
				{
					if ( TWGRas.isTraceCONSOLE )
						TWGRas.error( 1, 
									  "TWGMainGUI.updateTasks can't load Console SnapIn " + consolesnapin.getSubType() + " because it is not a JComponent" );
					 System.out.println("TWGMainGUI.updateTasks can't load Console SnapIn " + consolesnapin.getSubType() + " because it is not a JComponent" );
				}
			}
			else
			{
				if ( TWGRas.isTraceCONSOLE )
					TWGRas.error( 1, 
						"TWGMainGUI.updateTasks is unable to load Console SnapIn " + consolesnapin.getSubType() );
				 System.out.println("TWGMainGUI.updateTasks is unable to load Console SnapIn " + consolesnapin.getSubType() );
			}
		}
	}

	/**
	 * Starts a snap-in and passes window attributes to it; as a Runnable it can be queued on
	 * another thread.
	 */
	private class DoSnapInStart implements Runnable
	{
		private TWGConsoleSnapInInterface consoleSnapIn = null;

		public DoSnapInStart ( TWGConsoleSnapInInterface consoleSnapIn )
		{
			this.consoleSnapIn = consoleSnapIn;
		}

		public void run()
		{
			consoleSnapIn.snapInStart(ivConsole.getFrame(), getUserID());
			consoleSnapIn.updateWindowAttributes ( getWindowAttributes() );
		}
	}


}
