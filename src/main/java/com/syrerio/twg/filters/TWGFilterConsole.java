/*
 * Runs a Swing editor window for one filter of three kinds (functional, static or task), either
 * for a new filter or for the existing filter whose object id is passed to a consoleStart method.
 * Startup loads the stored window preferences for the type and builds the frame. update() then
 * puts in the view panel for that type and builds menus, toolbar and status bar around it. Server
 * work goes through a ServiceNode opened once the console joins a bean context: the send methods
 * post commands to TWGDbQuery, and CommandComplete routes each result back to the panel, mostly
 * through SwingUtilities.invokeLater. The saved and editing flags decide whether Save creates,
 * changes or asks for a name, and whether closing asks to save first.
 */
package com.syrerio.twg.filters;

import com.syrerio.twg.console.NLSUtilities;
import com.syrerio.twg.console.TWGConsoleColor;
import com.syrerio.twg.console.TWGHelpContext;
import com.syrerio.twg.console.TWGMainGUI;
import com.syrerio.twg.console.TWGTaskFrameGUIAttributes;
import com.syrerio.twg.engine.ResolveFilterMembersCommand;
import com.syrerio.twg.engine.TWGConFilter;
import com.syrerio.twg.engine.TWGConObject;
import com.syrerio.twg.engine.TWGDbColumnOperators;
import com.syrerio.twg.engine.TWGFilterChangeCmd;
import com.syrerio.twg.engine.TWGFilterCreateCmd;
import com.syrerio.twg.engine.TWGFilterFactoriesInfo;
import com.syrerio.twg.engine.TWGFilterFactoryGetTableCmd;
import com.syrerio.twg.engine.TWGFilterFactoryTableInfo;
import com.syrerio.twg.engine.TWGFilterGetFactoriesCmd;
import com.syrerio.twg.engine.TWGFilterGetInfoCmd;
import com.syrerio.twg.engine.TWGFilterInfo;
import com.syrerio.twg.engine.TWGFilterParms;
import com.syrerio.twg.guilibs.CancellableConsole;
import com.syrerio.twg.guilibs.TWGImages;
import com.syrerio.twg.guilibs.TWGMenu;
import com.syrerio.twg.guilibs.TWGMenuBar;
import com.syrerio.twg.guilibs.TWGOptionPane;
import com.syrerio.twg.guilibs.TWGStatusField;
import com.syrerio.twg.guilibs.TWGStatusIndicator;
import com.syrerio.twg.guilibs.TWGStatusPanel;
import com.syrerio.twg.guilibs.TWGWindowMenu;
import com.syrerio.twg.guilibs.WindowAttributeEvent;
import com.syrerio.twg.guilibs.WindowAttributeListener;
import com.syrerio.twg.guilibs.WindowAttributes;
import com.syrerio.twg.inventory.TWGInvGetQueryTreeCommand;
import com.syrerio.twg.libs.BadServiceNodeImplException;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.CommandCompleteListener;
import com.syrerio.twg.libs.LongValueSet;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeClosedException;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.log.TWGRas;
import com.syrerio.uif.controls.UFFrame;
import com.syrerio.uif.controls.UFToolBarButton;
import com.syrerio.uif.controls.UFToolBarPanel;
import com.syrerio.uif.controls.UFToolbar;
import com.syrerio.uif.core.BeanContext;
import com.syrerio.uif.core.BeanContextChild;
import com.syrerio.uif.core.ChildStateEvent;
import com.syrerio.uif.core.ChildVetoException;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.NotSerializableException;
import java.io.ObjectStreamException;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Acts as the listener for its own frame's window and move events, for menu and toolbar actions,
 * for completed server commands and for window attribute changes, so all of these paths end in the
 * methods of this class.
 */
public class TWGFilterConsole extends javax.swing.JComponent
implements com.syrerio.uif.core.BeanContextChild,
ActionListener, WindowListener,
ComponentListener, CommandCompleteListener, WindowAttributeListener
{
    /**
     * Filter kinds stored in type; they choose the view panel, window title, preference key and
     * help topic. The codes are 0, 1 and 3, and the getType() comparisons in runConsole, update,
     * buildView and buildMenus branch on exactly these values.
     */
    public final static int
    FILTER_TYPE_FUNCTIONAL = 0,
    FILTER_TYPE_STATIC = 1,
    FILTER_TYPE_TASK = 3;

    /**
     * Target-menu codes returned by TWGFilterMenuItem.getMenu(); buildMenus files each view item
     * under the matching menu, and the switch there skips any other code.
     */
    public final static int
    FILE_MENU = 0,
    EDIT_MENU = 1,
    OPTIONS_MENU = 2,
    HELP_MENU = 3;

    /**
     * Connection used by every server command; null until nodeInit runs from childStateChanged,
     * and each send method logs an error and sends nothing while it is null.
     */
    public ServiceNode sn = null;
    /**
     * Tree node passed to the most recent sendGetTableCmd; CommandComplete hands it to
     * populateTable along with the table result, so only one pending table request's target is
     * remembered at a time.
     */
    private TWGFilterObject updatenode = null;
    private UFFrame frame = null; // main Frame
    private TWGMainGUI ivMainController = null;
    /**
     * Per-type window preferences (size, location, split bar position), created in
     * loadTaskAttributes and written back in prepForClosing.
     */
    private TWGTaskFrameGUIAttributes tfga;

    /**
     * Set from childStateChanged; pShutdown uses it to remove this console from its container.
     */
    private transient BeanContext ivContext = null;

    private String generalResourcesBundleName =
    "com.syrerio.twg.guilibs.GeneralResources";
    private ResourceBundle generalResources = null;
    private String filterResourcesBundleName =
    "com.syrerio.twg.filters.TWGFilterResources";
    private ResourceBundle filterResources = null;

    /**
     * Last location accepted by componentMoved; prepForClosing stores this value, not the frame's
     * position at the moment of closing.
     */
    private Point ivLastLoc = null;
    /**
     * Defaults to functional. consoleStartStatic and consoleStartTask preset it, and an edit of an
     * existing filter replaces it with the stored filter's type.
     */
    private int type = FILTER_TYPE_FUNCTIONAL;		// type filter
    private boolean ivListening = false;
    private JPanel ivView = null;
    private TWGStatusPanel ivStatusPanel;
    private TWGStatusField ivStatusMsg;
    private TWGStatusIndicator ivAnimationPanel = null;

    public Font boldFont = null;
    private String ivFilterName = null;
    private String ivFilterTitle = null;
    /**
     * True when nothing is unsaved; together with editing it steers saveFilter and closeConsole.
     * Change it through setSaved so the Save controls follow the flag.
     */
    private boolean saved = true;	//filter has not been changed
    /**
     * True once the filter exists on the server, so saveFilter sends a change command keyed by
     * foid instead of a create.
     */
    private boolean editing = false;	//filter exists in DB in edit mode
    /**
     * Object id of the filter; 0 means a new filter, and a successful create command stores the
     * returned id here.
     */
    private long foid = 0;//filter oid
    /**
     * Result of the get-factories command; null until that command has completed.
     */
    private TWGFilterFactoriesInfo filterFactories = null;
    private Vector tables = null;
    private Vector columns = null;
    private Vector values = null;

    private TWGMenu fileMenu = null;
    private TWGMenu editMenu = null;
    private TWGMenu optionsMenu = null;
    private TWGMenu helpMenu = null;

    private JMenuItem ivSaveMenuItem = null;
    private JMenuItem ivSaveAsMenuItem = null;
    private JMenuItem ivHelpContentsMenuItem = null;
    private JMenuItem ivHelpIndexMenuItem = null;

    private UFToolBarButton ivSaveButton = null;
    private UFToolBarButton ivSaveAsButton = null;

    private UFToolBarPanel ivToolbars = null;
    private UFToolbar ivViewToolbar = null;

    /**
     * Inventory query tree, filled in by CommandComplete when the query tree command completes;
     * null before that.
     */
    public DefaultMutableTreeNode querytree = null;

    /**
     * Loads both resource bundles for the default locale up front, because the menu, title and
     * dialog code reads them through NLSUtilities; pCleanUp sets them back to null.
     */
    public TWGFilterConsole()
    {
        boldFont = NLSUtilities.getBoldFont();
        filterResources = ResourceBundle.getBundle(filterResourcesBundleName,
        Locale.getDefault());
        generalResources = ResourceBundle.getBundle(generalResourcesBundleName,
        Locale.getDefault());
    }


    /**
     * Opens the editor for an existing filter when oid is nonzero, and for a new one otherwise.
     * loadTaskAttributes runs first, so the preference key follows the type set before this call;
     * for an edit, the stored filter's type then replaces type and decides the view built in
     * runConsole. If FindObject cannot resolve the oid, the method returns without opening a
     * window.
     */
    public void consoleStart(long oid, TWGMainGUI mainController)
    {
        foid = oid;
        ivMainController = mainController;
        loadTaskAttributes();
        TWGConFilter filterObject = null;
        if(foid != 0)
        {
            // this is an edit of an existing selection
            // go find it and then do your stuff
            filterObject =
            (TWGConFilter)TWGConObject.FindObject(foid);

            if (filterObject == null)
                return;	//get the heck out...something messed up

            // set the console title to what the class believes is an existing filter name
            ivFilterName = filterObject.getName();
            type = filterObject.getType();
            editing = true;
            // A read-only filter never opens. The dialog is parented to the main window because
            // this console's frame has not been created yet, and pCleanUp then runs before any
            // view exists.
            if (filterObject.isReadOnly())
            {
                TWGOptionPane.showMessageDialog(ivMainController.getFrame(),
                NLSUtilities.getNLSString(filterResourcesBundleName,
                filterResources,
                "FilterIsReadOnlyText"),
                NLSUtilities.getNLSString(filterResourcesBundleName,
                filterResources,
                "FilterIsReadOnlyTitle"),
                JOptionPane.ERROR_MESSAGE);
                pCleanUp();
            }
            else
            {
                runConsole();
            }
        }
        else
        {
            // A new filter starts with the localized placeholder name and is marked saved, so
            // closing it straight away shuts down without a save prompt.
            ivFilterName = NLSUtilities.getNLSString(filterResourcesBundleName,
            filterResources,
            "NewFilter");
            setSaved(true);
            runConsole();
        }
    }

    /**
     * Presets the static type before the shared start path; for an existing filter, consoleStart
     * replaces it with the stored type.
     */
    public void consoleStartStatic(long oid, TWGMainGUI mainController)
    {
        type = FILTER_TYPE_STATIC;
        consoleStart(oid, mainController);
    }

    /**
     * Presets the task type, in the same way as consoleStartStatic.
     */
    public void consoleStartTask(long oid, TWGMainGUI mainController)
    {
        type = FILTER_TYPE_TASK;
        consoleStart(oid, mainController);
    }

    public TWGMainGUI getMainGUI()
    {
        return ivMainController;
    }

    public UFFrame getFrame()
    {
        return frame;
    }

    /**
     * Builds and shows the frame, then leaves view construction to update(). DO_NOTHING_ON_CLOSE
     * is needed so the close box reaches windowClosing and then closeConsole, which can ask to
     * save; an automatic close would skip that prompt.
     */
    private void runConsole()
    {
        frame = new TWGFilterFrame( "");
        frame.addWindowListener( this );
        frame.addComponentListener( this );
        frame.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        frame.setResizable(true);
        // Clears any content and switches to BorderLayout, so buildView can place the view in the
        // default center region and the status bar in the south.
        frame.getContentPane().removeAll();
        frame.getContentPane().setLayout(new BorderLayout());
        frame.getRootPane().setBackground(TWGConsoleColor.getWindowColor());
        frame.getGlassPane().setBackground(TWGConsoleColor.getWindowColor());
        frame.getContentPane().setBackground(TWGConsoleColor.getWindowColor());
        frame.getLayeredPane().setBackground(TWGConsoleColor.getWindowColor());

        // Restores the size and position stored for this filter type. ivLastLoc is seeded here so
        // that a console that is never moved still saves its opening position.
        frame.setSize(tfga.getLastSize());
        frame.setLocation(tfga.getLastLocation());
        ivLastLoc = frame.getLocation();

        // Picks the title prefix by type. saveFilter later splits the title on ':' and keeps only
        // the text before the first colon as this prefix.
        if(getType() == FILTER_TYPE_FUNCTIONAL)
        {
            ivFilterTitle = NLSUtilities.getNLSString(filterResourcesBundleName,
            filterResources,
            "TWGDynamicFilterConsoleTitle");
        }
        else
            if(getType() == FILTER_TYPE_TASK)
            {
                ivFilterTitle = NLSUtilities.getNLSString(filterResourcesBundleName,
                filterResources,
                "TWGTaskFilterConsoleTitle");
            }
            else
                if(getType() == FILTER_TYPE_STATIC)
                {
                    ivFilterTitle = NLSUtilities.getNLSString(filterResourcesBundleName,
                    filterResources,
                    "TWGStaticFilterConsoleTitle");
                }
        setTitle(ivFilterTitle + " : " + ivFilterName);

        // makeManaged is paired with makeUnmanaged in pShutdown.
        frame.makeManaged();
        frame.show();

        // update() builds the view, menus and toolbar, then shows the frame again.
        update();
    }

    /**
     * Creates the preference object keyed by filter type, seeded with getDefaultSize() with its
     * height clamped to the screen. For example, a default of 800 by 635 on a screen 600 pixels
     * tall becomes 800 by 600; width is not clamped. If type matches none of the three kinds, tfga
     * keeps its previous value and pInit is skipped.
     */
    public void loadTaskAttributes()
    {
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        Dimension initSize = getDefaultSize();
        if (initSize.height > screenSize.height)
            initSize.height = screenSize.height;

        if(getType() == FILTER_TYPE_FUNCTIONAL)
        {
            tfga = new TWGTaskFrameGUIAttributes(
            "FilterConsole.DynamicGUIPrefs",  initSize ,
            (float)0.5,(long)0);
        }
        else
            if(getType() == FILTER_TYPE_TASK)
            {
                tfga = new TWGTaskFrameGUIAttributes(
                "FilterConsole.TaskGUIPrefs",  initSize ,
                (float)0.5,(long)0);

            }
            else
                if(getType() == FILTER_TYPE_STATIC)
                {
                    tfga = new TWGTaskFrameGUIAttributes(
                    "FilterConsole.StaticGUIPrefs",  initSize ,
                    (float)0.5,(long)0);

                }

        if (tfga != null)
            tfga.pInit();

    }

    /**
     * Starts the status animation if the status bar exists and marks the frame busy; frame must
     * already have been created by runConsole.
     */
    public void startStatusIndicator()
    {
        if (ivAnimationPanel != null)
            ivAnimationPanel.startAnimation();
        frame.setBusy(true);
    }

    /**
     * Reverses startStatusIndicator and clears the status text. The null checks let pShutdown call
     * it after pCleanUp has dropped the status components.
     */
    public void stopStatusIndicator()
    {
        if (ivAnimationPanel != null)
            ivAnimationPanel.stopAnimation();
        setStatusText("");
        frame.setBusy(false);
    }

    /**
     * A null status is shown as empty text; nothing happens before buildView creates the status
     * field.
     */
    public void setStatusText(String status)
    {
        if (ivStatusMsg != null)
        {
            if (status != null)
                ivStatusMsg.setText(status);
            else
                ivStatusMsg.setText("");
        }
    }


    public void setStatusTextToReady()
    {
        if (ivStatusMsg != null)
            ivStatusMsg.setText(NLSUtilities.getNLSString(generalResourcesBundleName,
            generalResources,
            "ReadyText"));
    }

    public BeanContext getBeanContext()
    {
        return ivContext;
    }

    public String getFilterResourcesBundleName()
    {
        return filterResourcesBundleName;
    }

    public ResourceBundle getFilterResources()
    {
        return filterResources;
    }

    public String getGeneralResourcesBundleName()
    {
        return generalResourcesBundleName;
    }

    public ResourceBundle getGeneralResources()
    {
        return generalResources;
    }

    public final TWGFilterFactoriesInfo getFilterFactoriesInfo(){
        return filterFactories;
    }

    /**
     * Returns null until the get-factories command has completed.
     */
    public final Vector getFilterFactories(){
        if( filterFactories == null )
            return null;
        return filterFactories.getFactoriesInfo();
    }

    public int getType()
    {
        return type;
    }

    public void setFilterName(String filterName)
    {
        ivFilterName = filterName;
    }

    public String getFilterName()
    {
        return ivFilterName;
    }

    public long getFilterOID()
    {
        return foid;
    }

    /**
     * Casts the current view; the result is null before update() runs and after pCleanUp.
     */
    public TWGFilterView getView()
    {
        return (TWGFilterView)ivView;
    }

    public boolean isEditing()
    {
        return editing;
    }

    public void setEditing(boolean editing)
    {
        this.editing = editing;
    }

    public boolean isSaved()
    {
        return saved;
    }

    /**
     * Keeps the flag and the Save controls in step. true disables Save but leaves Save As as it
     * was, while false enables both. For example, setSaved(false) after an edit turns on Save and
     * Save As, and a following setSaved(true) turns Save off while Save As stays on. The menu pair
     * is only touched when both menu items exist.
     */
    public void setSaved(boolean saved)
    {
        this.saved = saved;
        if (ivSaveMenuItem != null && ivSaveAsMenuItem != null)
        {
            if (saved)
            {
                ivSaveMenuItem.setEnabled(false);
            }
            else
            {
                ivSaveMenuItem.setEnabled(true);
                ivSaveAsMenuItem.setEnabled(true);
            }
        }
        if (ivSaveButton != null)
        {
            if (saved)
            {
                ivSaveButton.setEnabled(false);
            }
            else
            {
                ivSaveButton.setEnabled(true);
            }
        }
        if (ivSaveAsButton != null)
        {
            if (! saved)
            {
                ivSaveAsButton.setEnabled(true);
            }
        }
    }

    // Cover function for setSaved that prevents button fluttering
    public void setSaved(boolean save, boolean enableSave, boolean enableSaveAs)
    {
        // Sets each existing Save and Save As control directly from the arguments, whatever the
        // flag value is. Missing controls are skipped one at a time.
        saved = save;
        if (ivSaveMenuItem != null)
        {
            ivSaveMenuItem.setEnabled(enableSave);
        }
        if (ivSaveAsMenuItem != null)
        {
            ivSaveAsMenuItem.setEnabled(enableSaveAs);
        }
        if (ivSaveButton != null)
        {
            ivSaveButton.setEnabled(enableSave);
        }
        if (ivSaveAsButton != null)
        {
            ivSaveAsButton.setEnabled(enableSaveAs);
        }
    }

    public TWGMenu getFileMenu()
    {
        return fileMenu;
    }

    public TWGMenu getEditMenu()
    {
        return editMenu;
    }

    public TWGMenu getOptionsMenu()
    {
        return optionsMenu;
    }

    public TWGMenu getHelpMenu()
    {
        return helpMenu;
    }

    public TWGMainGUI getMainController()
    {
        return ivMainController;
    }


    /**
     * Called when the console is added to a bean context; its only job is to open the service
     * node.
     */
    public void pInit()
    {
        nodeInit();
    }

    /**
     * Creates and opens the ServiceNode. If the constructor throws, sn keeps its previous value,
     * which is null on first use; once the constructor returns, sn holds the new node whatever
     * Create does. Failures are only logged, so callers meet them through the send methods' sn
     * checks.
     */
    public void nodeInit()
    {
        try
        {
            sn = new ServiceNode();
            if(!sn.Create())
            {
                TWGRas.error(1L,
                "TWGFilterConsole.nodeInit: Failed to create Service Node.");
                return;
            }
        }
        catch(BadServiceNodeImplException snix)
        {
            TWGRas.error(1L,
            "TWGFilterConsole.nodeInit: Failed to create Service Node: " + snix);
            return;
        }
        catch(ServiceNodeClosedException sncx)
        {
            TWGRas.error(1L,
            "TWGFilterConsole.nodeInit: Failed to create Service Node: " + sncx);
            return;
        }
        catch(ServiceNodeException snx)
        {
            TWGRas.error(1L,
            "TWGFilterConsole.nodeInit: Failed to create Service Node: " + snx);
            return;
        }
    }

    /**
     * Fills the frame around the view that update() just created. The panel lays itself out and
     * goes into the content pane's center region, and the status bar goes south. Help topics are
     * attached to the menu items that buildMenus made, so buildMenus must run first. The method
     * ends by registering for window attribute changes, a registration that pCleanUp removes.
     */
    private void buildView()
    {
        ((TWGFilterView)ivView).buildPanel();
        WindowAttributes wa= ivMainController.getWindowAttributes();
        frame.getContentPane().add(ivView);
        // Only the dynamic and task panels receive the stored split bar position here.
        if (getType() == FILTER_TYPE_FUNCTIONAL)
        {
            ( (TWGDynamicFilterPanel)ivView ).setSplitBarPosition
            ( tfga.getLastSplitBarPosition() );
        }
        else if (getType() == FILTER_TYPE_TASK)
        {
            ( (TWGTaskFilterPanel)ivView ).setSplitBarPosition
            ( tfga.getLastSplitBarPosition() );
        }
        //STATUS PANEL
        ivStatusPanel = new TWGStatusPanel();
        ivAnimationPanel = new TWGStatusIndicator();
        ivStatusPanel.add(ivAnimationPanel);
        // The status field starts at Ready. The attribute colors applied next are applied again in
        // windowAttributesChanged.
        ivStatusMsg = new TWGStatusField(0);
        ivStatusMsg.setFont(boldFont);
        setStatusTextToReady();
        ivStatusPanel.add(ivStatusMsg);
        frame.getContentPane().add(ivStatusPanel, BorderLayout.SOUTH);
        JComponent[] comp = new JComponent[1];
        comp[0] = ivStatusMsg;
        wa.applyStatusColors(comp);
        TWGHelpContext ivHelp = ivMainController.getHelpContext();

        // Chooses a help topic per filter type and attaches it to both the Help contents item and
        // the view, so either one opens the same topic.
        if (getType()==FILTER_TYPE_FUNCTIONAL)
        {
            ivHelp.addHelp( ivHelpContentsMenuItem, "FilterConsole.main" );
            ivHelp.addHelp( ivView, "FilterConsole.main" );
        }
        else if (getType() == FILTER_TYPE_TASK)
        {
            ivHelp.addHelp( ivHelpContentsMenuItem, "FilterConsole.task" );
            ivHelp.addHelp( ivView, "FilterConsole.task" );
        }
        else if (getType() == FILTER_TYPE_STATIC)
        {
            ivHelp.addHelp( ivHelpContentsMenuItem, "FilterConsole.static" );
            ivHelp.addHelp( ivView, "FilterConsole.static" );
        }
        ivHelp.addHelp( ivHelpIndexMenuItem, "Director.index" );
        ( (TWGFilterView)ivView ).updateWithNewAttributes(wa);
        ivMainController.addWindowAttributeChangeListener(this);
    }

    /**
     * Creates, on first call, a text-labelled Save button wired to the "save" action and disabled
     * at first. buildToolbar replaces ivSaveButton with its icon button, so what this returns
     * depends on the order of calls.
     */
    public JButton getSaveButton()
    {
        if( ivSaveButton == null)
        {
            ivSaveButton = new UFToolBarButton(
            NLSUtilities.getNLSString(
            filterResourcesBundleName,
            filterResources,
            "Save") );
            ivSaveButton.setToolTipText(
            NLSUtilities.getNLSString(
            filterResourcesBundleName,
            filterResources,
            "Save") );
            ivSaveButton.getAccessibleContext().setAccessibleDescription(
            NLSUtilities.getNLSString(
            filterResourcesBundleName,
            filterResources,
            "SaveAccessibleDesc") );
            ivSaveButton.addActionListener(this);
            ivSaveButton.setActionCommand("save");
            ivSaveButton.setEnabled(false);
        }
        return ivSaveButton;
    }

    /**
     * Replaces the view with a fresh panel for the current type and rebuilds the menus and toolbar
     * around it. The order matters: buildMenus and buildToolbar ask the new view for its items and
     * buttons, and buildView needs the help items that buildMenus creates. The view's own update
     * runs last, after the frame is shown.
     */
    public void update()
    {
        //Build view
        if (getType() == FILTER_TYPE_FUNCTIONAL)
        {
            // The existing view is removed first, so a rebuild does not leave two panels in the
            // content pane.
            if(ivView != null)
                frame.getContentPane().remove(ivView);
            ivView = new TWGDynamicFilterPanel(this);
            buildMenus();
            buildToolbar();
        }
        else if (getType() == FILTER_TYPE_TASK)
        {
            if(ivView != null)
                frame.getContentPane().remove(ivView);
            ivView = new TWGTaskFilterPanel(this);
            buildMenus();
            buildToolbar();
        }
        else if ( getType() == FILTER_TYPE_STATIC)
        {
            if(ivView != null)
                frame.getContentPane().remove(ivView);
            ivView = new TWGStaticFilterPanel(this);
            buildMenus();
            buildToolbar();
        }

        buildView();

        frame.show();
        ((TWGFilterView)ivView).update();
    }


    /**
     * Writes the size, the last accepted location and the split bar position into the type's
     * preferences, then caches them for the next console of the same type. It must run before
     * pCleanUp, which sets ivView to null; when no recognised view is present, nothing is saved.
     */
    protected void prepForClosing()
    {
        //Save the size, location and split bar position for the next instance
        if( ivView instanceof TWGDynamicFilterPanel )
        {
            tfga.setLastSize(new Dimension(frame.getSize()) );
            tfga.setLastLocation( ivLastLoc );
            tfga.setLastSplitBarPosition
            ( ((TWGDynamicFilterPanel)ivView).getSplitBarPosition() );
            tfga.cacheAttributes();
        }
        else
            if( ivView instanceof TWGTaskFilterPanel )
            {
                tfga.setLastSize(new Dimension(frame.getSize()) );
                tfga.setLastLocation( ivLastLoc );
                tfga.setLastSplitBarPosition
                ( ((TWGTaskFilterPanel)ivView).getSplitBarPosition() );
                tfga.cacheAttributes();
            }
            else
                if( ivView instanceof TWGStaticFilterPanel )
                {
                    tfga.setLastSize(new Dimension(frame.getSize()) );
                    tfga.setLastLocation( ivLastLoc );
                    tfga.setLastSplitBarPosition
                    ( ((TWGStaticFilterPanel)ivView).getSplitBarPosition() );
                    tfga.cacheAttributes();
                }

    }

    /**
     * Applies the changed window attributes to the view, if there is one, and to the status field,
     * the same two targets buildView styles at startup.
     */
    public void windowAttributesChanged(WindowAttributeEvent
    windowAttributeEvent)
    {
        WindowAttributes wa =
        windowAttributeEvent.getWindowAttributes();
        if (ivView != null) {
            ( (TWGFilterView)ivView ).updateWithNewAttributes(wa);
        }
        JComponent[] comp = new JComponent[1];
        comp[0] = ivStatusMsg;
        wa.applyStatusColors(comp);
    }

    /**
     * Reacts only to events about this console. "Added" stores the context and opens the service
     * node through pInit, so no command can be sent before the console joins a context. "Removed"
     * only records the context carried by the event, and other type names are ignored.
     */
    public void childStateChanged
    (
    com.syrerio.uif.core.ChildStateEvent cse
    )
    throws com.syrerio.uif.core.ChildVetoException
    {
        if (cse.getSource() == this)
        {
            if( cse.getTypeName().equals("Added") )
            {
                ivContext = cse.getBeanContext();
                pInit();
            }
            else
            if (cse.getTypeName().equals("Removed") )
            {
                ivContext = cse.getBeanContext();
            }
        }
    }

    public void windowActivated( WindowEvent evt ) {}
    public void windowClosed( WindowEvent evt ) {}
    /**
     * The frame's close box ends here because runConsole set DO_NOTHING_ON_CLOSE; closeConsole
     * decides whether to prompt.
     */
    public void windowClosing( WindowEvent evt )
    {
        closeConsole();
    }
    public void windowDeactivated( WindowEvent evt ) {}
    public void windowDeiconified( WindowEvent evt ) {}
    public void windowIconified( WindowEvent evt ) {}
    public void windowOpened( WindowEvent evt ) {}

    // when the window is moved save away the new location.
    public void componentMoved( ComponentEvent e )
    {
        // A frame moved far off-screen, say to (-32000, -32000), is not recorded, so
        // prepForClosing keeps the previous location; a position such as (-1500, 40) is kept.
        Point newLocation = this.frame.getLocation();
        // only remember locations above -2000,-2000
        if(newLocation.x > -2000 && newLocation.y > -2000)
        {
            ivLastLoc = newLocation;
        }
    }
    public void componentHidden( ComponentEvent e ){}
    public void componentResized( ComponentEvent e ){}
    public void componentShown( ComponentEvent e )
    {
        // does nothing
    }

    /**
	 * Defines the filter console menu bar.
	 * By default this contains the file/save, file/save as and
	 * file/close menus
	 * and the help menu.  Override this method in subclasses if
	 * you need to change the menu items.
	 */
    public void buildMenus()
    {
        // Does nothing until runConsole has created the frame. The frame's menu bar is reused when
        // it has one, and a new one is made otherwise. In both cases, new File, Edit, Options and
        // Help menus are created on every call and the fields point at them.
        if (frame != null)
        {
            String[] tmparray = new String[1];
            String accessibleDescTemplate = null;
            boolean add_edit = false;
            boolean add_options = false;

            TWGMenuBar bar;
            if( frame.getJMenuBar() != null )
            {
                bar = (TWGMenuBar)(frame.getJMenuBar());
            }
            else
            {
                bar = new TWGMenuBar();
                bar.setName( "bar" );
            }
            // One template serves all menu descriptions: MessageFormat replaces its argument with
            // each menu's text, passed through the shared one-slot array.
            accessibleDescTemplate = NLSUtilities.getNLSString(generalResourcesBundleName,
            generalResources,
            "MenuAccessibleDesc");

            // *** Other menus
            // File
            fileMenu = new TWGMenu(NLSUtilities.getNLSString(generalResourcesBundleName,
            generalResources,
            "FileMenu"));
            tmparray[0] = fileMenu.getText();
            fileMenu.getAccessibleContext().setAccessibleDescription(
            MessageFormat.format(accessibleDescTemplate,tmparray) );

            // Edit
            editMenu = new TWGMenu(NLSUtilities.getNLSString(generalResourcesBundleName,
            generalResources,
            "EditMenu"));
            tmparray[0] = editMenu.getText();
            editMenu.getAccessibleContext().setAccessibleDescription(
            MessageFormat.format(accessibleDescTemplate,tmparray) );

            // Options
            optionsMenu = new TWGMenu(NLSUtilities.getNLSString(generalResourcesBundleName,
            generalResources,
            "OptionsMenu"));
            tmparray[0] = optionsMenu.getText();
            optionsMenu.getAccessibleContext().setAccessibleDescription(
            MessageFormat.format(accessibleDescTemplate,tmparray) );

            // Windows
            TWGWindowMenu windowMenu = new TWGWindowMenu(frame,
            NLSUtilities.getNLSString(generalResourcesBundleName,
            generalResources,
            "WindowsMenu"));
            tmparray[0] = windowMenu.getText();
            windowMenu.getAccessibleContext().setAccessibleDescription(
            MessageFormat.format(accessibleDescTemplate,tmparray) );

            // Help
            helpMenu = new TWGMenu(NLSUtilities.getNLSString(generalResourcesBundleName,
            generalResources,
            "HelpMenu"));
            tmparray[0] = helpMenu.getText();
            helpMenu.getAccessibleContext().setAccessibleDescription(
            MessageFormat.format(accessibleDescTemplate,tmparray) );

            // *** view specific menuItems
            // File menu
            JMenuItem item = null;
            // Save and Save As fire the same "save" and "saveas" commands as the toolbar buttons,
            // so actionPerformed treats both sources the same way.
            ivSaveMenuItem = new JMenuItem(
            NLSUtilities.getNLSString(filterResourcesBundleName,
            filterResources,
            "SaveMenuItem"));
            ivSaveMenuItem.getAccessibleContext().setAccessibleDescription(
            NLSUtilities.getNLSString(filterResourcesBundleName,
            filterResources,
            "SaveAccessibleDesc") );
            ivSaveMenuItem.setActionCommand("save");
            ivSaveMenuItem.addActionListener(this);
            fileMenu.add(ivSaveMenuItem);

            ivSaveAsMenuItem = new JMenuItem(
            NLSUtilities.getNLSString(filterResourcesBundleName,
            filterResources,
            "SaveAsMenuItem"));
            ivSaveAsMenuItem.getAccessibleContext().setAccessibleDescription(
            NLSUtilities.getNLSString(filterResourcesBundleName,
            filterResources,
            "SaveAsAccessibleDesc") );
            ivSaveAsMenuItem.setActionCommand("saveas");
            ivSaveAsMenuItem.addActionListener(this);
            fileMenu.add(ivSaveAsMenuItem);
            fileMenu.addSeparator();

            item = new JMenuItem( NLSUtilities.getNLSString(filterResourcesBundleName,
            filterResources,
            "CloseMenuItem") );
            item.getAccessibleContext().setAccessibleDescription( NLSUtilities.getNLSString( filterResourcesBundleName,
            filterResources,
            "CloseAccessibleDesc") );
            item.setActionCommand("close");
            item.addActionListener(this);
            // Alt+F4 is bound while the frame has focus and goes through InvokeClose, which takes
            // the same closeConsole path as this menu item and the close box.
            item.registerKeyboardAction( new InvokeClose(),
            KeyStroke.getKeyStroke(KeyEvent.VK_F4,InputEvent.ALT_MASK),
            JComponent.WHEN_IN_FOCUSED_WINDOW );
            fileMenu.add(item);

            // Help menu
            if (getType()==FILTER_TYPE_TASK)
            {
                ivHelpContentsMenuItem =
                new JMenuItem( NLSUtilities.getNLSString(filterResourcesBundleName,
                filterResources,
                "TaskHelpMenuItem") );
            }
            else if (getType()==FILTER_TYPE_STATIC)
            {
                ivHelpContentsMenuItem =
                new JMenuItem( NLSUtilities.getNLSString(filterResourcesBundleName,
                filterResources,
                "StaticHelpMenuItem") );
            }
            else
            {
                ivHelpContentsMenuItem =
                new JMenuItem( NLSUtilities.getNLSString(filterResourcesBundleName,
                filterResources,
                "HelpMenuItem") );
            }
            tmparray[0] = ivHelpContentsMenuItem.getText();
            ivHelpContentsMenuItem.getAccessibleContext().setAccessibleDescription(
            MessageFormat.format(
            NLSUtilities.getNLSString( generalResourcesBundleName,
            generalResources,
            "HelpContentMenuAccessibleDesc"),
            tmparray) );
            helpMenu.add( ivHelpContentsMenuItem );
            ivHelpIndexMenuItem =
            new JMenuItem( NLSUtilities.getNLSString(filterResourcesBundleName,
            filterResources,
            "HelpIndexMenuItem") );
            ivHelpIndexMenuItem.getAccessibleContext().setAccessibleDescription(
            NLSUtilities.getNLSString( generalResourcesBundleName,
            generalResources,
            "HelpIndexAccessibleDesc") );
            helpMenu.add( ivHelpIndexMenuItem );

            // Update the items that go in the Windows menu
            windowMenu.updateWindowMenu();

            // have the view populate the menu items
            TWGFilterMenuItem[] items = ( (TWGFilterView)ivView )
            .getMenuItems();
            // A view may return null to add no items. View items are appended after the built-in
            // ones in each menu. Edit and Options are only marked for the bar once one of their
            // items arrives.
            if( items != null )
            {
                // dispatch menus properly
                int menuName = 0;
                JMenuItem menuItem = null;
                for( int i=0;i<items.length;i++ )
                {
                    menuItem = items[i].getMenuItem();
                    menuName = items[i].getMenu();

                    switch( menuName )
                    {
                        case FILE_MENU :
                        {
                            fileMenu.add( menuItem );
                            break;
                        }
                        case EDIT_MENU :
                        {
                            editMenu.add( menuItem );
                            add_edit = true;
                            break;
                        }
                        case OPTIONS_MENU :
                        {
                            optionsMenu.add( menuItem );
                            add_options = true;
                            break;
                        }
                        case HELP_MENU :
                        {
                            helpMenu.add( menuItem );
                            break;
                        }
                    }
                }
            }
            // Bar order is File, then Edit and Options when they are used, then the view's own
            // menus, with Help always last.
            bar.add( fileMenu );
            // only add these menus to the menu bar if they
            // actually have menuitems added to them.
            // this way no custom menus are displayed unnecessarily
            if( add_edit ) bar.add( editMenu );
            if( add_options ) bar.add( optionsMenu );
            // last allow for custom menus
            TWGMenu[] menus = ( (TWGFilterView)ivView ).buildMenus();
            if( menus != null )
            {
                for( int i=0;i<menus.length;i++ )
                {
                    bar.add(menus[i]);
                }
            }
            bar.add( helpMenu );

            // add the menus to the frame
            frame.setJMenuBar(bar);
            // Menus start with Save off and Save As on, whatever the saved flag says at this
            // point; later setSaved calls adjust them.
            ivSaveMenuItem.setEnabled(false);
            ivSaveAsMenuItem.setEnabled(true);
        }
    }

    /**
     * Returns the panel made by the latest buildToolbar; null before the first call and after
     * pCleanUp.
     */
    public JPanel getToolbar()
    {
        return ivToolbars;
    }

    /**
	 * Defines the filter console toolbar.
	 * By default this contains the file/save, and the file/saveAs
	 * toolbar buttons
	 */
    public JPanel buildToolbar()
    {
        // Create an instance of a UFToolBarPanel.  This is a specially
        // built class that provides a "pretty" way of dealing with toolbars.
        ivToolbars = new UFToolBarPanel();
        ivToolbars.setName( "ivToolbars" );
        ivToolbars.setBorder(new EmptyBorder(0,0,0,0));
        ivToolbars.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 0));

        // This assignment replaces any button made earlier by getSaveButton, so from here on
        // setSaved controls this icon button.
        ivSaveButton = new UFToolBarButton( TWGImages.getFileSaveToolbar24Icon());
        ivSaveButton.setToolTipText(NLSUtilities.getNLSString(filterResourcesBundleName,
        filterResources,
        "Save"));
        ivSaveButton.getAccessibleContext().setAccessibleDescription(
        NLSUtilities.getNLSString(filterResourcesBundleName,
        filterResources,
        "SaveAccessibleDesc") );
        ivSaveButton.setRolloverIcon(TWGImages.getFileSaveToolbarRollover24Icon());
        ivSaveButton.setActionCommand("save");
        ivSaveButton.addActionListener(this);

        addToViewBar(ivSaveButton);

        ivSaveAsButton = new UFToolBarButton(TWGImages.getFileSaveAsToolbar24Icon());
        ivSaveAsButton.setToolTipText(NLSUtilities.getNLSString(filterResourcesBundleName,
        filterResources,
        "SaveAsMenuItem"));
        ivSaveAsButton.getAccessibleContext().setAccessibleDescription(
        NLSUtilities.getNLSString(filterResourcesBundleName,
        filterResources,
        "SaveAsAccessibleDesc"));
        ivSaveAsButton.setRolloverIcon(
        TWGImages.getFileSaveAsToolbarRollover24Icon());
        ivSaveAsButton.setActionCommand("saveas");
        ivSaveAsButton.addActionListener(this);

        addToViewBar(ivSaveAsButton);

        // now add in as many toolbars as the current views needs
        JButton[] buttons = ( (TWGFilterView)ivView ).
        getToolbarButtons();
        // View buttons follow Save and Save As in the same view toolbar, in the order the view
        // returns them; a null array adds none.
        if( buttons != null )
        {
            for( int i=0;i<buttons.length;i++ )
            {
                addToViewBar( buttons[i] );
            }

        }
        ivToolbars.validate();
        // The toolbar ends in the same state as the menus: Save off and Save As on.
        ivSaveButton.setEnabled(false);
        ivSaveAsButton.setEnabled(true);
        return ivToolbars;

    }

    /**
     * Creates the shared view toolbar on first use, not floatable, and adds it to ivToolbars;
     * after that, buttons are appended to it. Each button gets a 2-pixel margin on every side.
     */
    private void addToViewBar( JButton button )
    {
        // if viewbar was dropped, now create it for first use
        if( null == ivViewToolbar )
        {
            ivViewToolbar = new UFToolbar();
            ivViewToolbar.setFloatable( false );
            ivViewToolbar.setName( "ivViewToolbar");
            ivToolbars.add( ivViewToolbar );
        }
        button.setMargin(new Insets(2,2,2,2));
        ivViewToolbar.add( button );
    }

    /**
     * Counterpart of addToViewBar. When the last button leaves, the toolbar itself is removed and
     * the field is cleared, so the next addToViewBar builds a new one. It then revalidates and
     * repaints so the panel closes the gap.
     */
    private void removeFromViewBar( JButton button )
    {
        ivViewToolbar.remove( button );
        // if empty, drop viewbar
        if( 0 == ivViewToolbar.getComponentCount() )
        {
            ivToolbars.remove( ivViewToolbar );
            ivViewToolbar = null;
        }
        // reorganize toolbar panel
        if( null != ivViewToolbar )
        {
            ivViewToolbar.validate();
        }
        ivToolbars.validate();
        ivToolbars.repaint();
    }

    /**
	 * Utility method that builds a popup menu with the given configuration
	 * @param menuCount int array where each int is a count of how many
	 * items are at this level (0 adds a separator; a count above 1 adds
	 * a cascade whose title takes one extra menuActions entry)
	 * @param menuActions String[][] of actions and display names.
	 * @param al ActionListener recipient for menu item selections
	 */
    public JPopupMenu createPopup(int[] menuCount,
    String[][] menuActions,
    ActionListener al)
    {
        // Walks menuCount with i and consumes menuActions rows in order with j. Column 0 of a row
        // is the action command and column 1 is a resource key for the label. For example,
        // menuCount {1, 0, 3} adds item row 0, a separator, then a cascade titled from row 1 that
        // holds rows 2, 3 and 4. Five rows are needed, and the title row's command is never used.
        // Negative counts add nothing and consume no rows.
        JPopupMenu popup = new JPopupMenu();
        int j=0;
        JMenuItem mi = null;
        for(int i=0;i<menuCount.length;i++)
        {
            if(menuCount[i] == 0)
            {
                popup.add(new JSeparator());
            }
            else if(menuCount[i] == 1)
            {
                mi = new JMenuItem(
                NLSUtilities.getNLSString(filterResourcesBundleName,
                filterResources,
                menuActions[j][1])
                );

                mi.setActionCommand(menuActions[j++][0]);
                mi.addActionListener(al);
                popup.add(mi);
            }
            else if(menuCount[i] > 1)
            {
                // A cascade's title consumes one row before its items, so the count does not
                // include the title row.
                TWGMenu cascade =
                new TWGMenu(
                NLSUtilities.getNLSString(filterResourcesBundleName,
                filterResources,
                menuActions[j++][1])
                );
                for(int k=0;k<menuCount[i];k++)
                {
                    mi = new JMenuItem(
                    NLSUtilities.getNLSString(filterResourcesBundleName,
                    filterResources,
                    menuActions[j][1])
                    );
                    mi.setActionCommand(menuActions[j++][0]);
                    mi.addActionListener(al);
                    cascade.add(mi);
                }
                popup.add(cascade);
            }
        }
        return popup;
    }

    /**
	 * Utility method that builds a popup menu with the given configuration,
	 * using the item display names as given
	 * @param menuCount int array where each int is a count of how many
	 * items are at this level (0 adds a separator; a count above 1 adds
	 * a cascade whose title takes one extra menuActions entry)
	 * @param menuActions String[][] of actions and display names.
	 * @param al ActionListener recipient for menu item selections
	 */
    public JPopupMenu createPopupNoLookup(int[] menuCount,
    String[][] menuActions,
    ActionListener al)
    {
        // Uses the same row layout and consumption as createPopup, but item labels are taken from
        // menuActions as given; only the cascade title is still looked up as a resource key. With
        // menuCount {2}, row 0 must hold a key and rows 1 and 2 hold display text.
        JPopupMenu popup = new JPopupMenu();
        int j=0;
        JMenuItem mi = null;
        for(int i=0;i<menuCount.length;i++)
        {
            if(menuCount[i] == 0)
            {
                popup.add(new JSeparator());
            }
            else if(menuCount[i] == 1)
            {
                mi = new JMenuItem( menuActions[j][1] );

                mi.setActionCommand(menuActions[j++][0]);
                mi.addActionListener(al);
                popup.add(mi);
            }
            else if(menuCount[i] > 1)
            {
                TWGMenu cascade =
                new TWGMenu(
                NLSUtilities.getNLSString(filterResourcesBundleName,
                filterResources,
                menuActions[j++][1])
                );
                for(int k=0;k<menuCount[i];k++)
                {
                    mi = new JMenuItem( menuActions[j][1] );
                    mi.setActionCommand(menuActions[j++][0]);
                    mi.addActionListener(al);
                    cascade.add(mi);
                }
                popup.add(cascade);
            }
        }
        return popup;
    }

    /**
     * Routes the three commands set on the Save, Save As and Close controls; any other command
     * string is ignored, and the event source plays no part.
     */
    public void actionPerformed(ActionEvent evt)
    {
        Object source = evt.getSource();
        String command = evt.getActionCommand();
        if( command.equals("save") )
            saveFilter();
        else
        if( command.equals("saveas") )
            saveFilterAs();
        else
        if (command.equals("close") )
            closeConsole();
    }

    // define our CommandComplete() method to handle completed commands
    public void CommandComplete( Command cmd )
    {
        // Handles every command this console sent with itself as the listener. Any nonzero return
        // code is printed and ends handling, so the branches below only see successful commands.
        // Member resolution is matched by class before the switch, and everything else is matched
        // by command code.
        int cc = (int)cmd.CommandCode();
        int rc = (int)cmd.ReturnCode();
        if( rc != 0 )
        {
            System.out.println("TWGFilterConsole:CommandComplete Command " + cc + " Failed: rc= " + rc );
            return;
        }
        else
        {
            System.out.println("TWGFilterConsole:CommandComplete Command " + cc + " worked: cc= " + cc );
        }

        // Assumes the view is the static panel; the resolved member ids are added to it directly,
        // not through invokeLater.
        if (cmd instanceof ResolveFilterMembersCommand)
        {
            ResolveFilterMembersCommand rfmcmd = (ResolveFilterMembersCommand)cmd;
            if (rfmcmd.ReturnCode() == 0)
            {
                LongValueSet longMembers = rfmcmd.getMemberManagedObjectIDs();
                ((TWGStaticFilterPanel)ivView).addFilters(longMembers);
            }
            else System.out.println("Command error: rc="+ rfmcmd.ReturnCode());
        }
        else
            switch( cc )
        {
            // Output 0 carries the factory list, which is stored for getFilterFactories. When
            // there are exactly two outputs, output 1 carries the column operators. Both reach the
            // dynamic panel through invokeLater, so the panel is updated on the Swing event thread
            // whichever thread delivers the result; other views only get the stored list.
            case TWGFilterGetFactoriesCmd.TWG_FILTER_GET_FACTORIES_CMD: // get factories
                try
                {
                    if( cmd.NumOutputParms() > 0 )
                    {
                        if( cmd.GetObjectFromOutputParm( (short)0 ) instanceof TWGFilterFactoriesInfo )
                        {
                            //sets the main filter object
                            filterFactories = (TWGFilterFactoriesInfo)
                            cmd.GetObjectFromOutputParm( (short)0 );
                            // sets the listener
                            if( ivView  instanceof TWGDynamicFilterPanel )
                            {
                                SwingUtilities.invokeLater
                                ( new doPopulateViews
                                ( (TWGDynamicFilterPanel)ivView,
                                filterFactories ) );
                            }
                        }
                        if(    ( cmd.NumOutputParms() == 2 )
                        && ( cmd.GetObjectFromOutputParm( (short)1 ) instanceof TWGDbColumnOperators)
                        && ( ivView instanceof TWGDynamicFilterPanel ) )
                        {
                            SwingUtilities.invokeLater(new doSetOperators
                            ( (TWGDynamicFilterPanel)ivView,
                            (TWGDbColumnOperators)cmd.GetObjectFromOutputParm( (short)1 ) ));
                        }
                    }
                    else
                    {
                        System.out.println("no return output");
                    }
                }    catch (Exception e)
                {
                    System.out.println(e.getMessage());
                    e.printStackTrace();
                }
                break;
            // Fills the selected-filters tree of the dynamic or task panel with the filter's
            // stored contents; a static console takes no action here.
            case TWGFilterGetInfoCmd.TWG_FILTER_GET_INFO_CMD: // get filter info
                try
                {
                    if( cmd.NumOutputParms() > 0 )
                    {
                        if( cmd.GetObjectFromOutputParm( (short)0 ) instanceof TWGFilterInfo )
                        {
                            //sets the main filter object
                            TWGFilterInfo filterInfo = (TWGFilterInfo)
                            cmd.GetObjectFromOutputParm( (short)0 );
                            // sets the listener
                            if(getType() == FILTER_TYPE_FUNCTIONAL)
                            {
                                SwingUtilities.invokeLater
                                (new doPopSelDynFiltTree( (TWGDynamicFilterPanel)ivView,filterInfo ) );
                            }
                            else
                            if(getType() == FILTER_TYPE_TASK)
                            {
                                SwingUtilities.invokeLater
                                (new doPopSelTaskFiltTree( (TWGTaskFilterPanel)ivView,filterInfo ) );
                            }

                        }
                    }
                    else
                    {
                        System.out.println("no return output");
                    }
                }    catch (Exception e)
                {
                    System.out.println(e.getMessage());
                    e.printStackTrace();
                }

                break;
            // Pairs the returned table with updatenode, the node named by the latest
            // sendGetTableCmd, and queues the update to the dynamic panel.
            case TWGFilterFactoryGetTableCmd.TWG_FILTER_FACTORY_GET_TABLE_CMD: // get table
                try    {
                    if( cmd.NumOutputParms() > 0 )
                    {
                        if( cmd.GetObjectFromOutputParm( (short)0 ) instanceof TWGFilterFactoryTableInfo )
                        {
                            TWGFilterFactoryTableInfo table = (TWGFilterFactoryTableInfo)
                            (cmd.GetObjectFromOutputParm( (short)0));
                            if ( ivView instanceof TWGDynamicFilterPanel )
                                SwingUtilities.invokeLater
                            ( new doPopulateTable( (TWGDynamicFilterPanel)ivView,table,updatenode ) );

                        }
                    }
                    else
                    {
                        System.out.println("no return output");
                    }
                }    catch (Exception e)
                {
                    System.out.println(e.getMessage());
                    e.printStackTrace();
                }
                break;
            // Output 0 is expected to be the new filter's id as a Long. Storing it in foid means
            // later saves, which take the editing path, change this filter. With no output at all,
            // the console is closed.
            case TWGFilterCreateCmd.TWG_FILTER_CREATE_CMD: // create filter
                System.out.println("TWGFilterConsole: Create Command Complete");
                // If there were output parms, extract the filter oid
                try {
                    if (cmd.NumOutputParms() > 0)
                    {
                        Long longObj = null;
                        if ( (cmd.GetObjectFromOutputParm( (short) 0)) instanceof Long)
                        {
                            longObj = (Long)
                            (cmd.GetObjectFromOutputParm( (short) 0));
                            foid = longObj.longValue();
                        }
                    }
                    else {
                        System.out.println("No return output.");
                        closeConsole();
                    }
                }
                catch (Exception e)
                {
                    System.out.println(e.getMessage());
                    e.printStackTrace();
                }
                break;
            case TWGFilterChangeCmd.TWG_FILTER_CHANGE_CMD: // change filter
                System.out.println("TWGFilterConsole: Change Command Complete");
                break;
            // Output 0 is taken as the root for querytree; the two caught exceptions come from
            // reading the output parameter.
            case TWGInvGetQueryTreeCommand.GET_QUERY_TREE: // inventory query tree
                try
                {
                    this.querytree = (DefaultMutableTreeNode)cmd.GetObjectFromOutputParm( (short)0 );
                } catch (ClassNotFoundException cnfe) {
                    TWGRas.error(1L,
                    " TWGDbGetQueryTree CommamdComplete",
                    cnfe);
                } catch (java.io.ObjectStreamException ose)
                {
                    TWGRas.error(1L,
                    " TWGDbGetQueryTreed CommamdComplete",
                    ose);
                }
                break;
        }
    }

    /**
     * Posted through invokeLater from CommandComplete, so the dynamic panel's tree is filled on
     * the Swing event thread.
     */
    private class doPopSelDynFiltTree implements Runnable
    {
        private TWGDynamicFilterPanel panel;
        private TWGFilterInfo filtinfo;

        public doPopSelDynFiltTree(TWGDynamicFilterPanel pnl,TWGFilterInfo fi)
        {
            panel = pnl;
            filtinfo = fi;
        }

        public void run()
        {
            panel.populateSelectedFiltersTree(filtinfo);
        }
    }

    /**
     * Task-panel counterpart of doPopSelDynFiltTree, also run on the event thread.
     */
    private class doPopSelTaskFiltTree implements Runnable
    {
        private TWGTaskFilterPanel panel;
        private TWGFilterInfo filtinfo;

        public doPopSelTaskFiltTree(TWGTaskFilterPanel pnl,TWGFilterInfo fi)
        {
            panel = pnl;
            filtinfo = fi;
        }

        public void run()
        {
            panel.populateSelectedFiltersTree(filtinfo);
        }

    }
    /**
     * Carries the factory list from CommandComplete to the dynamic panel's populateViews on the
     * event thread.
     */
    private class doPopulateViews implements Runnable{

        private TWGDynamicFilterPanel panel;
        private TWGFilterFactoriesInfo filtfactinfo;

        public doPopulateViews
        (
        TWGDynamicFilterPanel pnl,
        TWGFilterFactoriesInfo ffo
        ){
            panel=pnl;
            filtfactinfo=ffo;
        }

        public void run(){
            panel.populateViews(filtfactinfo.getFactoriesInfo());
        }

    }

    /**
     * Captures updatenode when CommandComplete builds it. The table therefore goes to that node
     * even if another sendGetTableCmd changes the field before the runnable executes.
     */
    private class doPopulateTable implements Runnable{

        private TWGDynamicFilterPanel panel;
        private TWGFilterFactoryTableInfo filtfacttbl;
        TWGFilterObject node;

        public doPopulateTable
        (
        TWGDynamicFilterPanel pnl,
        TWGFilterFactoryTableInfo ffti,
        TWGFilterObject nodetoupdate
        ){
            panel=pnl;
            filtfacttbl= ffti;
            node = nodetoupdate;
        }

        public void run(){
            panel.populateTable(filtfacttbl, node );
        }
    }

    /**
     * Passes the column operators to the dynamic panel on the event thread.
     */
    private class doSetOperators implements Runnable{

        private TWGDynamicFilterPanel panel;
        private TWGDbColumnOperators dbcolops;

        doSetOperators
        (
        TWGDynamicFilterPanel pnl,
        TWGDbColumnOperators dco )
        {
            panel=pnl;
            dbcolops=dco;
        }

        public void run()
        {
            panel.setOperators(dbcolops);
        }
    }

    /**
     * Turns the console into an unsaved new filter. The next Save finds it neither saved nor
     * editing, so it goes to saveFilterAs and creates a new filter. The title always uses the
     * static filter prefix, whatever the console's type.
     */
    public void reset()
    {
        setSaved( false );
        setEditing( false );
        setFilterName
        ( NLSUtilities.getNLSString(filterResourcesBundleName,
        filterResources,
        "NewFilter") );
        setTitle(NLSUtilities.getNLSString(filterResourcesBundleName,
        filterResources,
        "TWGStaticFilterConsoleTitle") + " : " + ivFilterName );
    }

    /**
     * Sends a change when editing, a create when saved but not yet editing, and otherwise asks for
     * a name through saveFilterAs. The view builds the parameters, and a null result ends the save
     * with no state change.
     */
    public void saveFilter()
    {
        String name = getFilterName();
        TWGFilterParms filterParms = null;

        if( isSaved() || isEditing() )
        {
            // this is a save and we should just save it again
            filterParms = ((TWGFilterView)ivView).getFilterParms(name);
            if( filterParms != null )
            {
                // Keeps the text before the first colon as the prefix: a title of "Task Filter :
                // Old" gives "Task Filter", and the new title becomes "Task Filter : New".
                StringTokenizer st = new StringTokenizer
                (ivFilterTitle, ":");
                String origName = ((String)st.nextElement()).trim();
                setTitle(origName + " : " + name);
                if( isEditing() )
                {
                    // this is an update - send changecmd
                    sendFilterChangeCmd(filterParms);
                }
                else
                {
                    // this should be a create - send a CreateFilter Filter command
                    sendFilterCreateCmd(filterParms);
                }
                // The flags change as soon as the command is sent, before the server answers; a
                // server failure shows only as a printed return code in CommandComplete.
                setSaved(true);
                setEditing(true);
            }
        }
        else
        {
            saveFilterAs();
        }

    }

    /**
     * Keeps the field and the frame title equal, since saveFilter rebuilds the prefix from the
     * field; frame must exist.
     */
    private void setTitle(String title)
    {
        ivFilterTitle = title;
        frame.setTitle(title);
    }

    public String getTitle()
    {
        return ivFilterTitle;
    }

    /**
     * Cancel (null) does nothing, and an empty name asks again. A name is saved as a new filter by
     * forcing saved=true and editing=false, which sends saveFilter down the create path. If
     * saveFilter does not end up editing because the view returned no parameters, the previous
     * name and flags are restored. For example, Save As "B" while editing "A" creates B and leaves
     * the console on B, and foid is replaced when the create completes.
     */
    private void saveFilterAs()
    {
        String filterName = TWGOptionPane.showInputDialog(
        frame,
        NLSUtilities.getNLSString(
        filterResourcesBundleName,
        filterResources,
        "FilterSaveInputDialogText"),
        NLSUtilities.getNLSString(
        filterResourcesBundleName,
        filterResources,
        "FilterSaveInputDialogTitle"),
        JOptionPane.INFORMATION_MESSAGE );
        if (filterName != null)
        {
            if (filterName.equals("")) saveFilterAs();
            else
            {
                String oldName = getFilterName();
                boolean wasSaved = isSaved();
                boolean wasEditing = isEditing();
                setFilterName( filterName );
                setSaved(true);
                setEditing(false);
                saveFilter();
                if (!isEditing())
                {
                    setFilterName( oldName );
                    setSaved(wasSaved);
                    setEditing(wasEditing);
                }
            }
        }
    }

    /**
     * Releases what the console registered: the attribute listener, the view's own cleanup, the
     * service node and the help bindings, then the fields. ivMainController must still be set.
     * frame, sn, tfga and type are left as they are. This method also runs from consoleStart for
     * read-only filters, before any view or menu exists.
     */
    public void pCleanUp()
    {
        ivMainController.removeWindowAttributeChangeListener(this);
        if (ivView != null) ( (TWGFilterView)ivView).pCleanUp();
        if(sn != null) closeSvcNode();
        TWGHelpContext ivHelp = ivMainController.getHelpContext();
        ivHelp.removeHelp(ivHelpContentsMenuItem);
        ivHelp.removeHelp(ivView);
        ivHelp.removeHelp(ivHelpIndexMenuItem);
        ivMainController = null;
        generalResources = null;
        filterResources = null;
        ivLastLoc = null;
        ivView = null;
        ivAnimationPanel = null;
        ivStatusMsg = null;
        ivStatusPanel = null;
        ivFilterName = null;
        ivFilterTitle = null;
        filterFactories = null;
        tables = null;
        columns = null;
        values = null;
        fileMenu = null;
        editMenu = null;
        optionsMenu = null;
        helpMenu = null;
        ivSaveMenuItem = null;
        ivSaveAsMenuItem = null;
        ivHelpIndexMenuItem = null;
        ivHelpContentsMenuItem = null;
        ivSaveButton = null;
        ivSaveAsButton = null;
        ivToolbars = null;
        ivViewToolbar = null;
    }

    /**
     * Closes at once when nothing is unsaved; otherwise it asks Yes/No/Cancel. Yes saves first and
     * shuts down only if saved is then true, so cancelling the name prompt for a new filter keeps
     * the window open. No discards the changes, and Cancel or dismissing the dialog changes
     * nothing.
     */
    public void closeConsole()
    {
        if (saved)
        {
            pShutdown();
        }
        else
        {
            int confirm = TWGOptionPane.showConfirmDialog(frame,
            NLSUtilities.getNLSString
            (filterResourcesBundleName,
            filterResources,
            "FilterSaveConfirmDialogText"),
            NLSUtilities.getNLSString
            (filterResourcesBundleName,
            filterResources,
            "FilterSaveConfirmDialogTitle"),
            JOptionPane.YES_NO_CANCEL_OPTION,
            JOptionPane.WARNING_MESSAGE);
            if (confirm == JOptionPane.YES_OPTION)
            {
                saveFilter();
                if (saved)
                    pShutdown();
            }
            else if (confirm == JOptionPane.NO_OPTION)
            {
                pShutdown();
            }
        }
    }

    /**
     * Tears down in a set order. Preferences are captured while the view and frame size still
     * exist. Listeners are removed before disposal so that no further close or move events arrive.
     * pCleanUp runs before the frame is disposed. The console then leaves its bean context, and a
     * veto there is ignored.
     */
    public void pShutdown()
    {
        startStatusIndicator();
        setStatusText(NLSUtilities.getNLSString(filterResourcesBundleName,
        filterResources,
        "Closing"));
        prepForClosing();
        frame.setVisible(false);
        frame.removeWindowListener(this);
        frame.removeComponentListener(this);
        pCleanUp();
        frame.makeUnmanaged();
        frame.dispose();
        if( ivContext != null)
        {
            Object[] obj = new Object[1];
            obj[0] = this;
            try{
                ivContext.removeChildren(obj);
            } catch(com.syrerio.uif.core.ChildVetoException ex){
            }
        }

        stopStatusIndicator();
    }

    /**
	 * The <code>InvokeClose</code> Class closes the console
	 * in response to the <code>ActionEvent</code>
	 */
    class InvokeClose extends AbstractAction
    {
        public void actionPerformed( ActionEvent e )
        {
            closeConsole();
        }
    }


// ************************************
// Service Node Commands
// ************************************
    public void closeSvcNode()
    {
        // Closes sn, so callers must check that it is non-null first. Closing a node that is
        // already closed is logged rather than thrown.
        try
        {
            sn.Close();
        }
        catch(ServiceNodeClosedException sncx){
            TWGRas.error(1L,
            "TWGFilterConsole.closeSvcNode: Node already closed: " + sncx);
        }
        catch(ServiceNodeException snx){
            TWGRas.error(1L,
            "TWGFilterConsole.closeSvcNode: Serivce Node exception while trying to close\n" + snx);
        }
    }

    /**
     * Requests the stored definition of the filter given by the parameter, which shadows the
     * field. The Command names this console as listener, so the reply arrives in CommandComplete
     * under the get-info code. The command is sent asynchronously, and then the calling thread
     * sleeps for half a second.
     */
    public void sendGetInitInfoCmd(long foid)
    {
        if(sn == null)
        {
            TWGRas.error(1L,
            "TWGFilterConsole.sendGetInitInfoCmd: Service Node not started.");
        }
        else
        {
            TWGFilterGetInfoCmd cmdParms = new TWGFilterGetInfoCmd
            (foid, Locale.getDefault() );
            // create the ProcessCmd Command object
            Command cmd = new Command(TWGFilterGetInfoCmd.TWG_FILTER_GET_INFO_CMD, this);

            cmd.SetDestinationAddress("TWGDbQuery");
            // The commands built in this class go to TWGDbQuery with the same 120000 timeout.
            cmd.SetTimeOut(120000);
            try
            {
                // A serialization failure is logged, and the send step below still runs.
                cmd.AddObjectAsInputParm(cmdParms);
            }
            catch(NotSerializableException nse)
            {
                TWGRas.error(1L,
                "TWGFilterConsole.sendGetInitInfoCmd: Not Serializable: " + nse);
            }
            try
            {
                sn.SendAsynchCommand(cmd);
                // Give the thread a chance to catch up
                Thread.sleep(500);

            }
            catch(BadServiceNodeImplException snix)
            {
                TWGRas.error(1L,
                "TWGFilterConsole.sendGetInitInfoCmd: BadServiceNodeImplException: " + snix);
            }
            catch(ServiceNodeClosedException sncx)
            {
                TWGRas.error(1L,
                "TWGFilterConsole.sendGetInitInfoCmd: Service Node Closed: " + sncx);
            }
            catch(ServiceNodeException snx)
            {
                TWGRas.error(1L,
                "TWGFilterConsole.sendGetInitInfoCmd: Service Node Exception: " + snx);
            }
            catch(InterruptedException ix)
            {
                TWGRas.error(1L,
                "TWGFilterConsole.sendGetInitInfoCmd: Command interrupted: " + ix);
            }

        }
    }
    /**
     * Sends the inventory query tree command built with this console, using SendCommand rather
     * than SendAsynchCommand. CommandComplete's query tree case stores the result in querytree.
     */
    public void sendGetInventoryTreeCmd()
    {
        if(sn == null)
        {
            TWGRas.error(1L,
            "TWGFilterConsole.sendFactoryInfoCmd: Service Node not started.");
        }
        else
        {


            try
            {

                TWGInvGetQueryTreeCommand invcmd = new TWGInvGetQueryTreeCommand(this);
                sn.SendCommand(invcmd);


            }
            catch(BadServiceNodeImplException snix)
            {
                TWGRas.error(1L,
                "TWGFilterConsole.sendFactoryInfoCmd: BadServiceNodeImplException: " + snix);
            }
            catch(ServiceNodeClosedException sncx)
            {
                TWGRas.error(1L,
                "TWGFilterConsole.sendFactoryInfoCmd: Service Node Closed: " + sncx);
            }
            catch(ServiceNodeException snx)
            {
                TWGRas.error(1L,
                "TWGFilterConsole.sendFactoryInfoCmd: Service Node Exception: " + snx);
            }
            catch(InterruptedException ix)
            {
                TWGRas.error(1L,
                "TWGFilterConsole.sendFactoryInfoCmd: Command interrupted: " + ix);
            }

        }
    }

    /**
     * Requests the filter factories for the default locale; in CommandComplete the reply fills
     * filterFactories and the dynamic panel's views.
     */
    public void sendGetFactoriesCmd()
    {
        if(sn == null)
        {
            TWGRas.error(1L,
            "TWGFilterConsole.sendFactoryInfoCmd: Service Node not started.");
        }
        else
        {
            TWGFilterGetFactoriesCmd cmdParms = new TWGFilterGetFactoriesCmd
            (Locale.getDefault() );
            // create the ProcessCmd Command object
            Command cmd = new Command(TWGFilterGetFactoriesCmd.TWG_FILTER_GET_FACTORIES_CMD, this);

            cmd.SetDestinationAddress("TWGDbQuery");
            cmd.SetTimeOut(120000);
            try
            {
                cmd.AddObjectAsInputParm(cmdParms);
            }
            catch(NotSerializableException nse)
            {
                TWGRas.error(1L,
                "TWGFilterConsole.sendFactoryInfoCmd: Not Serializable: " + nse);
            }
            try
            {
                sn.SendAsynchCommand(cmd);
                // Give the thread a chance to catch up
                Thread.sleep(500);

            }
            catch(BadServiceNodeImplException snix)
            {
                TWGRas.error(1L,
                "TWGFilterConsole.sendFactoryInfoCmd: BadServiceNodeImplException: " + snix);
            }
            catch(ServiceNodeClosedException sncx)
            {
                TWGRas.error(1L,
                "TWGFilterConsole.sendFactoryInfoCmd: Service Node Closed: " + sncx);
            }
            catch(ServiceNodeException snx)
            {
                TWGRas.error(1L,
                "TWGFilterConsole.sendFactoryInfoCmd: Service Node Exception: " + snx);
            }
            catch(InterruptedException ix)
            {
                TWGRas.error(1L,
                "TWGFilterConsole.sendFactoryInfoCmd: Command interrupted: " + ix);
            }

        }

    }

    /**
     * Asks a factory for one table's details in the default locale, and a null table is logged
     * with nothing sent. updatenode is set just before the send so CommandComplete can pair the
     * answer with nodetoaddto; a second request before the first answer replaces it.
     */
    public void sendGetTableCmd(String factory,String table, TWGFilterObject nodetoaddto)
    {
        if( sn == null )
        {
            TWGRas.error(1L,
            "TWGFilterConsole.sendGetTableCmd: Service Node not started.");
        }
        else
        {
            if( table == null )
            {
                TWGRas.error(1L,
                "TWGFilterConsole.sendGetTableCmd: table not defined.");
            }
            else
            {
                TWGFilterFactoryGetTableCmd cmdParms = new TWGFilterFactoryGetTableCmd
                (factory, table, Locale.getDefault() );
                // create the ProcessCmd Command object
                Command cmd = new Command(TWGFilterFactoryGetTableCmd.TWG_FILTER_FACTORY_GET_TABLE_CMD, this);

                cmd.SetDestinationAddress("TWGDbQuery");
                cmd.SetTimeOut(120000);
                try
                {
                    cmd.AddObjectAsInputParm(cmdParms);
                }
                catch(NotSerializableException nse)
                {
                    TWGRas.error(1L,
                    "TWGFilterConsole.sendGetTableCmd: Not Serializable: " + nse);
                }
                try
                {
                    updatenode = nodetoaddto;
                    sn.SendCommand(cmd);
                    // Give the thread a chance to catch up
                    Thread.sleep(500);
                }
                catch(BadServiceNodeImplException snix)
                {
                    TWGRas.error(1L,
                    "TWGFilterConsole.sendGetTableCmd: BadServiceNodeImplException: " + snix);
                }
                catch(ServiceNodeClosedException sncx)
                {
                    TWGRas.error(1L,
                    "TWGFilterConsole.sendGetTableCmd: Service Node Closed: " + sncx);
                }
                catch(ServiceNodeException snx)
                {
                    TWGRas.error(1L,
                    "TWGFilterConsole.sendGetTableCmd: Service Node Exception: " + snx);
                }
                catch(InterruptedException ix)
                {
                    TWGRas.error(1L,
                    "TWGFilterConsole.sendGetTableCmd: Command interrupted: " + ix);
                }

            }
        }
    }

    /**
     * Sends a create for the given parameters; a missing node or null parameters are logged and
     * nothing is sent. CommandComplete stores the new id in foid.
     */
    public void sendFilterCreateCmd(TWGFilterParms filterParms)
    {
        if( sn == null )
        {
            TWGRas.error(1L,
            "TWGFilterConsole.sendFilterCreateCmd: Service Node not started.");
        }
        else
            if(filterParms != null)
        {
            TWGFilterCreateCmd cmdParms = new TWGFilterCreateCmd(filterParms);

            Command cmd= new Command(TWGFilterCreateCmd.TWG_FILTER_CREATE_CMD, this);

            cmd.SetDestinationAddress("TWGDbQuery");
            cmd.SetTimeOut(120000);
            try {
                cmd.AddObjectAsInputParm(cmdParms);
            }
            catch(NotSerializableException nse)
            {
                TWGRas.error(1L,
                "TWGFilterConsole.sendFilterCreateCmd: Not Serializable: " + nse);
            }

            try
            {

                sn.SendAsynchCommand(cmd);
                // Give the thread a chance to catch up
                Thread.sleep(500);
            }
            catch(BadServiceNodeImplException snix) {
                TWGRas.error(1L,
                "TWGFilterConsole.sendFilterCreateCmd: BadServiceNodeImplException: " + snix);
            }
            catch(ServiceNodeClosedException sncx) {
                TWGRas.error(1L,
                "TWGFilterConsole.sendFilterCreateCmd: Service Node Closed: " + sncx);
            }
            catch(ServiceNodeException snx) {
                TWGRas.error(1L,
                "TWGFilterConsole.sendFilterCreateCmd: Service Node Exception: " + snx);
            }
            catch(InterruptedException ix) {
                TWGRas.error(1L,
                "TWGFilterConsole.sendFilterCreateCmd: Command interrupted: " + ix);
            }
        }
        else
        {
            TWGRas.error(1L,
            "TWGFilterConsole.sendFilterCreateCmd: Unable to create the filter." );
        }
    }

    /**
     * Sends a change for filter foid with the given parameters. foid is the id passed at start or
     * the one returned by an earlier create.
     */
    public void sendFilterChangeCmd(TWGFilterParms filterParms)
    {
        if( sn == null )
        {
            TWGRas.error(1L,
            "TWGFilterConsole.sendFilterCreateCmd: Service Node not started.");
        }
        else
            if(filterParms != null)
        {
            TWGFilterChangeCmd cmdParms = new TWGFilterChangeCmd(foid,filterParms);

            Command cmd= new Command(TWGFilterChangeCmd.TWG_FILTER_CHANGE_CMD, this);

            cmd.SetDestinationAddress("TWGDbQuery");
            cmd.SetTimeOut(120000);
            try {
                cmd.AddObjectAsInputParm(cmdParms);
            }
            catch(NotSerializableException nse)
            {
                TWGRas.error(1L,
                "TWGFilterConsole.sendFilterCreateCmd: Not Serializable: " + nse);
            }

            try
            {

                sn.SendAsynchCommand(cmd);
                // Give the thread a chance to catch up
                Thread.sleep(500);
            }
            catch(BadServiceNodeImplException snix) {
                TWGRas.error(1L,
                "TWGFilterConsole.sendFilterCreateCmd: BadServiceNodeImplException: " + snix);
            }
            catch(ServiceNodeClosedException sncx) {
                TWGRas.error(1L,
                "TWGFilterConsole.sendFilterCreateCmd: Service Node Closed: " + sncx);
            }
            catch(ServiceNodeException snx) {
                TWGRas.error(1L,
                "TWGFilterConsole.sendFilterCreateCmd: Service Node Exception: " + snx);
            }
            catch(InterruptedException ix) {
                TWGRas.error(1L,
                "TWGFilterConsole.sendFilterCreateCmd: Command interrupted: " + ix);
            }

        }
        else
        {
            TWGRas.error(1L,
            "TWGFilterConsole.sendFilterCreateCmd: Unable to create the filter." );
        }
    }

    /**
     * Frame whose cancel hook and UI refresh both call back into the enclosing console.
     */
    class TWGFilterFrame extends UFFrame implements CancellableConsole{

        public TWGFilterFrame(String title )
        {
            super( title );
        }

        // Override updateComponentPaneUI() to set the frame size correctly
        protected void updateComponentPaneUI()
        {
            // After a UI refresh, the frame returns to the font-based default size, dropping any
            // size the user had set.
            super.updateComponentPaneUI();
            setSize(TWGFilterConsole.this.getDefaultSize());
        }

        /** CancellableConsole method must be implemented.
    	  * @param type type of action that request a window close
    	  */
        public void consoleCancel(int type){
            // The cancel type is ignored; every cancel request goes through the same save prompt
            // as the close box.
            TWGFilterConsole.this.closeConsole();
        }
    }

    /**
     * Sizes the default frame by the plain font's line height. Above 30 pixels it gives 800 by
     * 635, above 20 it gives 700 by 535, and otherwise 530 by 435. For example, a height of 25
     * picks the large size, while exactly 20 keeps the base size.
     */
    public Dimension getDefaultSize()
    {
        Dimension dim = new Dimension( INITIAL_WIDTH, INITIAL_HEIGHT );

        FontMetrics fm = getFontMetrics( NLSUtilities.getPlainFont() );
        if( fm.getHeight() > 30 )
            dim = new Dimension( INITIAL_WIDTH_XLARGE, INITIAL_HEIGHT_XLARGE );
        else
            if( fm.getHeight() > 20 )
                dim = new Dimension( INITIAL_WIDTH_LARGE, INITIAL_HEIGHT_LARGE );

        return dim;
    }

    //
    // Default dimensions of the frame, used when the attributes
    // from the last instance are not available.
    private static final int INITIAL_WIDTH=530;
    private static final int INITIAL_HEIGHT=435;

    //
    // Default dimensions of the frame for larger fonts.
    private static final int INITIAL_WIDTH_LARGE=700;
    private static final int INITIAL_HEIGHT_LARGE=535;

    //
    // Default dimensions of the frame for extra large fonts.
    private static final int INITIAL_WIDTH_XLARGE=800;
    private static final int INITIAL_HEIGHT_XLARGE=635;
}
