package com.syrerio.twg.filters;

import com.syrerio.twg.console.NLSUtilities;
import com.syrerio.twg.console.ObjectSelectorPanel;
import com.syrerio.twg.console.TWGMainGUI;
import com.syrerio.twg.engine.ResolveFilterMembersCommand;
import com.syrerio.twg.engine.TWGConsoleServiceNode;
import com.syrerio.twg.engine.TWGFilterException;
import com.syrerio.twg.engine.TWGFilterParms;
import com.syrerio.twg.guilibs.ImageLabel;
import com.syrerio.twg.guilibs.TWGAddRemoveEvent;
import com.syrerio.twg.guilibs.TWGAddRemoveListener;
import com.syrerio.twg.guilibs.TWGMenu;
import com.syrerio.twg.guilibs.UFTreeListView;
import com.syrerio.twg.guilibs.UFTreeListViewEvent;
import com.syrerio.twg.guilibs.UFTreeListViewListener;
import com.syrerio.twg.guilibs.WindowAttributes;
import com.syrerio.twg.libs.IntValueSet;
import com.syrerio.twg.libs.LongValueSet;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.log.TWGRas;
import com.syrerio.uif.core.UFImageLoader;

import java.awt.BorderLayout;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * This is the GUI panel for configuring Static filters.
 */
public class TWGStaticFilterPanel
extends JPanel
implements TWGFilterView, TWGAddRemoveListener, UFTreeListViewListener {

    private TWGFilterConsole ivFilterConsole = null;
    private TWGMainGUI ivMainController = null;
    private JPanel ivMainPanel = null;
    private ObjectSelectorPanel objectSelectorPanel = null;
    private LongValueSet members = null;
    private String filterResourcesBundleName = "com.syrerio.twg.filters.TWGFilterResources";
    private ResourceBundle filterResources = null;

    // =================================================================
    //
    // Constructors
    //
    // =================================================================
    /**
     * @param controller com.syrerio.twg.filters.TWGFilterConsole
     */
    public TWGStaticFilterPanel(TWGFilterConsole controller) {
        super();
        ivFilterConsole = controller;
        ivFilterConsole.getFrame().setIconImage(UFImageLoader.getImage("/com/syrerio/twg/engine/images/ggst16.gif"));
        // Resources come from the default locale; a missing bundle throws from the constructor,
        // before any panel is built.
        filterResources = ResourceBundle.getBundle(filterResourcesBundleName,Locale.getDefault());
    }

    /**
     * Must run before update, getFilterParms, addFilters or getDynamicTree, which all use the
     * selector panel made here.
     */
    public void buildPanel() {
        NLSUtilities.getBoldFont();
        setLayout(new BorderLayout());
        add(ivFilterConsole.getToolbar(), BorderLayout.NORTH);
        ivMainPanel = new JPanel(new BorderLayout());
        objectSelectorPanel = new ObjectSelectorPanel(1);
        objectSelectorPanel.setBorder(null);
        objectSelectorPanel.getAddRemovePanel().setClassToImitate(
            jMenuClass != null ? jMenuClass : (jMenuClass = loadClass("javax.swing.JMenu")));
        objectSelectorPanel.getAddRemovePanel().addAddRemoveListener(this);
        objectSelectorPanel.getAvailableTree().addTreeListViewListener(this);
        objectSelectorPanel.getSelectedTree().addTreeListViewListener(this);
        ivMainPanel.add(objectSelectorPanel, BorderLayout.CENTER);
        add(ivMainPanel, BorderLayout.CENTER);
    }

    /**
     * Returns null; this view has no filter menu items.
     */
    public TWGFilterMenuItem[] getMenuItems() {
        return null;
    }

    /**
     * Used to update all components on the view with the windows new set of attributes
     */
    public void updateWithNewAttributes(WindowAttributes atts) {
        // Only the main panel and the selector get the new colors; there are no image labels to
        // recolor.
        JComponent[] jc = new JComponent[] {ivMainPanel};
        ImageLabel[] il = new ImageLabel[]{};
        JComponent[] tl = new JComponent[] {objectSelectorPanel};
        atts.applyColors(jc, il, tl);
        // Reapplied after the colors change so the add/remove panel keeps matching the menu look.
        objectSelectorPanel.getAddRemovePanel().setClassToImitate(
            jMenuClass != null ? jMenuClass : (jMenuClass = loadClass("javax.swing.JMenu")));
        // Invalidate, validate, then repaint, so the new attributes are laid out before the panel
        // is drawn.
        invalidate();
        validate();
        repaint();
    }

    /**
     * Returns null; this view has no menus.
     */
    public TWGMenu[] buildMenus() {
        return null;
    }

    /** 
     * Returns null; this view has no toolbar buttons.
     */
    public JButton[] getToolbarButtons() {
        return null;
    }

    public void update() {
        populatePanelWithInfo();
    }

    /**
     * Show the group's current members in the panel when an existing filter is being edited.
     */
    private void populatePanelWithInfo() {
        // A new filter has no members to load, so only an edited filter asks the server.
        if(ivFilterConsole.isEditing()) 
	{
            ivFilterConsole.startStatusIndicator();
            ivFilterConsole.setStatusText(NLSUtilities.getNLSString(filterResourcesBundleName,filterResources,"Loading"));
            ResolveFilterMembersCommand cmd = 
	      new ResolveFilterMembersCommand(ivFilterConsole.getFilterOID());
            // The reply goes to the console, not this panel; the console is expected to end the
            // status indicator that was started above.
            cmd.setCommandCompleteListener(ivFilterConsole);
            try {
                // The call is asynchronous; if sending fails, the error is only printed and the
                // status indicator stays on.
                TWGConsoleServiceNode.getConsoleServiceNode().SendAsynchCommand(cmd);
            }
            catch(ServiceNodeException snx) {
                System.out.println(snx);
            }
            catch(InterruptedException ix) {
                System.out.println(ix);
            }
        }
    }

    /**
     * Builds a filter parms from the info in this panel.
     *
     *@param filterName java.lang.String
     *@return TWGFilterParms
     */
    public TWGFilterParms getFilterParms(String filterName) {
        // Returns null when TWGFilterParms rejects the members; callers must check for null.
        TWGFilterParms filterParms = null;
        try 
	{
            //get currently selected objects from the panel.
            members = new LongValueSet(objectSelectorPanel.getSelectedObjectSet());
            filterParms = new TWGFilterParms(filterName, translateLongToInt(members));
        }
        catch(TWGFilterException fe) 
	{
            TWGRas.error(1, "TWGFilterConsole.saveFilter: Unable to save filter: "+fe);
        }
        return filterParms;
    } 

    public void addRemovePerformed(TWGAddRemoveEvent evt) {
        ivFilterConsole.setSaved(false);
    }

    /**
     * Event handler for the 2 tree objects
     *
     *@param evt an event object that will be an instance of the type: UFTreeListViewEvent
     */
    public void ufTreeListViewEvent(UFTreeListViewEvent evt) {
        // Only event types 3 and 8 with a non-null topic mark the filter unsaved; every other
        // event is ignored.
        Object evtObject = evt.getTopic();
        switch((int)evt.getType()) {
            case 3: {
                if(evtObject != null) {
                    ivFilterConsole.setSaved(false);
                }
                break;
            }
            case 8: {
                if(evtObject != null) {
                    ivFilterConsole.setSaved(false);
                }
                break;
            }
            default: break;
        }
    }

    /**
     * Returns the selected objects tree for insertion/deletion of objects (OIDs)
     *
     *@return UFTreeListView the dynamic tree component in the UI
     */
    public UFTreeListView getDynamicTree() {
        return objectSelectorPanel.getSelectedTree();
    }

    /**
     * getSplitBarPosition gives the recommended position for the split-pane bar.
     */
    public float getSplitBarPosition() {
        return .5f;
    }

    /**
     * Listeners are removed before the selector is cleaned up and dropped; after this the panel
     * can't be used.
     */
    public void pCleanUp() {
        objectSelectorPanel.getAddRemovePanel().removeAddRemoveListener(this);
        objectSelectorPanel.getSelectedTree().removeTreeListViewListener(this);
        objectSelectorPanel.getAvailableTree().removeTreeListViewListener(this);
        objectSelectorPanel.pCleanUp();
        objectSelectorPanel = null;

        ivFilterConsole = null;
        ivMainController = null;
        members = null;
    }

    /**
     * Adds the given OIDs to the members, shows them as selected and marks the filter as saved.
     */
    public void addFiltersQuiet(long[] oids) {
        // Null or empty input skips the selection update but still marks the filter saved and
        // resets the status.
        if( oids != null && oids.length > 0) {
            for(int i=0; i<oids.length;i++) {
                // Members may be null here, and then the OIDs are dropped without notice;
                // addFilters creates the set first.
                if(oids != null && members != null) {
                    members.InsertValue(oids[i]);
                }
            }
            //set selected OIDs in obj selector panel
            objectSelectorPanel.setSelectedOids(members);
        }
        ivFilterConsole.setSaved(true);
        ivFilterConsole.stopStatusIndicator();
        ivFilterConsole.setStatusTextToReady();
    }


    /**
     * This is used to add filters to the static selector.
     */
    public void addFilters(LongValueSet oids) {
        // Unlike addFiltersQuiet, this marks the filter unsaved, because the user has changed it.
        long[] o = oids.GetValues();
        if(o != null) {
            boolean saved = false;
            // On the first load of an edited filter the OIDs come from the server, so the filter
            // still counts as saved.
            if(members == null) {
                //its a new filter
                members = new LongValueSet();
                if(ivFilterConsole.isEditing()) {
                    saved = true;
                }
            }
            addFiltersQuiet(o);
            ivFilterConsole.setSaved(saved);
        }
    }

    /**
     * Returns the controller for this view
     *
     *@return TWGFilterConsole
     */
    public TWGFilterConsole getController() {
        return ivFilterConsole;
    }

    /**
     * Not needed on a static filter.
     */
    public void nodesWereDeleted(LongValueSet moidSet) {}

    /**
     * Used to translate the LongValueSet into an IntValueSet.
     *
     *@param longSet LongValueSet representing the group members
     *@return IntValueSet the Longs converted to Ints
     */
    private IntValueSet translateLongToInt(LongValueSet longSet) {
        // Each long is narrowed by a cast, which keeps only its low 32 bits; for example
        // 4294967297 becomes 1.
        final int setLength = longSet.Length();
        IntValueSet newSet = new IntValueSet(setLength);
        long[] longVals = longSet.GetValues();
        int intVals[] = new int[setLength];
        for(int i=0;i < setLength;i++) {
            intVals[i] = (int) longVals[i];
        }
        newSet.InsertArray(intVals,0,setLength);
        return newSet;
    }

static Class jMenuClass;
/**
 * A missing class is rethrown as NoClassDefFoundError, with the original exception kept as its
 * cause.
 */
static Class loadClass(final String name) {
	try {
		return Class.forName(name);
	} catch (ClassNotFoundException e) {
		NoClassDefFoundError x = new NoClassDefFoundError();
		x.initCause(e);
		throw x;
	}
}
}
