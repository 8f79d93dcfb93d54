package com.syrerio.twg.SoftwarePackageEditor;

import com.syrerio.twg.console.NLSUtilities;
import com.syrerio.twg.console.TWGConsoleColor;
import com.syrerio.twg.console.TWGTaskFrame;
import com.syrerio.twg.engine.TWGConLicenses;
import com.syrerio.twg.guilibs.ImageLabel;
import com.syrerio.twg.guilibs.TWGTreeListCellRenderer;
import com.syrerio.twg.guilibs.UFTreeListView;
import com.syrerio.twg.guilibs.UFTreeListViewEvent;
import com.syrerio.twg.guilibs.UFTreeListViewListener;
import com.syrerio.twg.guilibs.UFTreeListViewObject;
import com.syrerio.twg.guilibs.WindowAttributes;
import com.syrerio.twg.log.TWGRas;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.Iterator;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * This class is responsible for handling the 'Create Package' task. This means
 * launching the appropriate package build wizard or package editor.
 * 
 */
public class PkgTaskPanelBuilders extends TWGSwPkgTaskPanel {
    /**
     * The name of the wizard registry file.
     */
    private static final String WIZARD_REG_FILE = "com/syrerio/twg/SoftwarePackageEditor/data/regwiz.prp";

    /**
     * The name of the importer registry file.
     */
    private static final String IMPORTER_REG_FILE = "com/syrerio/twg/SoftwarePackageEditor/data/regimp.prp";

    /**
     * The default size of our content frame.
     */
    private static final Dimension DEFAULT_SIZE = new Dimension(400, 425);

    /**
     * A large size for our content frame.
     */
    private static final Dimension LARGE_SIZE = new Dimension(585, 585);

    /**
     * A really big size for our content frame.
     */
    private static final Dimension XLARGE_SIZE = new Dimension(725, 685);

    private static final String RESOURCE_BUNDLE = "com.syrerio.twg.SoftwarePackageEditor.SoftwarePackageEditorNLS";

    private static final String EDITOR_ICON = "/com/syrerio/twg/SoftwarePackageEditor/images/edit.gif";

    private static final String EDITOR_ICON_DESC = "image.desc.com.tivoli.twg.SoftwarePackageEditor.images.edit.gif";

    private static final String FOLDER_ICON = "/com/syrerio/twg/SoftwarePackageEditor/images/big_folder.gif";

    private static final String FOLDER_ICON_DESC = "image.desc.com.tivoli.twg.SoftwarePackageEditor.images.big_folder.gif";

    private static final String FRAME_ICON = "/com/syrerio/twg/SoftwarePackageEditor/images/swdist_t.gif";

    private static final String IMPORTER_ICON = "/com/syrerio/twg/SoftwarePackageEditor/images/importer.gif";

    private static final String IMPORTER_ICON_DESC = "image.desc.com.tivoli.twg.SoftwarePackageEditor.images.importer.gif";

    private static final String OPEN_FOLDER_ICON = "/com/syrerio/twg/SoftwarePackageEditor/images/big_openfolder.gif";

    private static final String OPEN_FOLDER_ICON_DESC = "image.desc.com.tivoli.twg.SoftwarePackageEditor.images.big_openfolder.gif";

    private static final int ICON_HEIGHT = 36;

    public static final int CONTAINER = 0;

    public static final int EDITOR = 1;

    public static final int IMPORTER = 2;

    public static final int NULL = 3;

    public static final int WIZARD = 5;

    private CustomHandler _customHandler = new CustomHandler();

    private ImporterHandler _importerHandler = new ImporterHandler();

    private QuitHandler _quitHandler = new QuitHandler();

    private TreeHandler _treeHandler = new TreeHandler();

    private WizardHandler _wizardHandler = new WizardHandler();

    private ResourceBundle _bundle = null;

    private ResourceBundle _generalResources;

    private static final String _generalResourcesBundleName = "com.syrerio.twg.guilibs.GeneralResources";

    private JMenu _buildMenu = null;

    private JMenuItem _helpMI = null;

    private JMenuItem _indexMI = null;

    private UFTreeListView _tree = null;

    private ImageLabel _consoleLabel = null;

    private WizardFactory _importers = null; /* Importer factory. */

    private WizardFactory _wizards = null; /* Wizard factory. */

    /**
     * Creates a new PkgTaskPanelBuilders.
     * 
     * @param taskFrame
     *                reference to our parent's task frame.
     */
    public PkgTaskPanelBuilders(TWGTaskFrame taskFrame) {
        super(taskFrame);
        _bundle = ResourceBundle.getBundle(RESOURCE_BUNDLE);
        _generalResources = ResourceBundle.getBundle(_generalResourcesBundleName);
    }

    /**
     * Creates the view for 'Create Package'.
     * 
     * @return the built task panel view.
     * 
     */
    public Container buildView() {

        if (TWGRas.isTraceSW_DIST) {
            TWGRas.entry(262144L, "Entering PkgTaskPanelBuilders.buildView()");
        }

        // set icon as early as possible to prevent early focus from changing it
        getTaskFrame().setIconImage(PkgUtilities.getImage(FRAME_ICON));

        getTaskFrame().setTitle(PkgLibs.getString("speCreateTitle"));

        // Turn on the context sensitive help for this task.
        getHelpContext().addHelp(getTaskFrame().getRootPane(), "TWGSwDistMgr.Editor");

        // The menu bar must be created before loadOptions, which adds entries to _buildMenu; if
        // the order is reversed, _buildMenu is still null there.
        createMenuBar();

        // Both factories are created from their registry files before loadOptions reads the
        // importer list. The wizard factory is only used later when WizardHandler runs.
        _importers = new WizardFactory(IMPORTER_REG_FILE);

        _wizards = new WizardFactory(WIZARD_REG_FILE);

        _consoleLabel = new ImageLabel(PkgLibs.getString("packageBuildSelectTitle"));

        _consoleLabel.getAccessibleContext().setAccessibleDescription(
                PkgLibs.getString("packageBuildSelectTitleAccessibleDesc"));

        _consoleLabel.setBorder(BorderFactory.createLineBorder(TWGConsoleColor.getBlackColor()));
        _consoleLabel.setFont(NLSUtilities.getBoldFont());
        _consoleLabel.setHorizontalAlignment(SwingConstants.CENTER);

        _tree = new UFTreeListView();
        _tree.setTreeCellRenderer(new TWGTreeListCellRenderer());
        _tree.setRowHeight(ICON_HEIGHT);
        _tree.setAsSingleSelect();
        _tree.addTreeListViewListener(_treeHandler);
        // Sorting is on while importers are added and is switched off in loadOptions before the
        // folder and editor nodes are added.
        _tree.setAsSorted(1);
        _tree.setAccessibleName(PkgLibs.getString("packageBuildSelectTitle"));
        _tree.setAccessibleDescription(PkgLibs.getString("packageBuildSelectTitleAccessibleDesc"));

        // Fills both the tree and the Build menu, so it needs both _tree and _buildMenu to be set
        // up first.
        loadOptions();

        JPanel pane = new JPanel();
        pane.setLayout(new BorderLayout());
        pane.add(_consoleLabel, BorderLayout.NORTH);
        pane.add(_tree, BorderLayout.CENTER);

        if (TWGRas.isTraceSW_DIST) {
            TWGRas.exit(262144L, "Exiting PkgTaskPanelBuilders.buildView()");
        }
        return pane;
    }

    /**
     * Removes help context.
     */
    public void pCleanUp() {
        if (TWGRas.isTraceSW_DIST) {
            TWGRas.entry(262144L, "Entering PkgTaskPanelBuilders.pCleanUp()");
        }
        // Undoes the three help registrations made in buildView and createMenuBar.
        getHelpContext().removeHelp(getTaskFrame().getRootPane());
        getHelpContext().removeHelp(_helpMI);
        getHelpContext().removeHelp(_indexMI);

        if (TWGRas.isTraceSW_DIST) {
            TWGRas.exit(262144L, "Exiting PkgTaskPanelBuilders.pCleanUp()");
        }
    }

    /**
     * Returns the window size of the task frame. For Builders task, the size is chosen based on the font height.
     * 
     * @return the frame size.
     */
    public Dimension getFrameSize() {
        FontMetrics fm = new JLabel().getFontMetrics(NLSUtilities.getPlainFont());
        Dimension dim = null;
        dim = DEFAULT_SIZE;

        // Larger UI fonts get a larger frame. A plain-font height of 25 selects 585x585, a height
        // of 31 selects 725x685, and a height of 20 or less keeps 400x425.
        if (fm.getHeight() > 30)
            dim = XLARGE_SIZE;
        else if (fm.getHeight() > 20)
            dim = LARGE_SIZE;

        return dim;
    }

    /**
     * This method sets the colors of the tasks console.
     */
    public void setWindowAttributes(WindowAttributes wa) {
        // The tree and the header label are the only components that receive console colors.
        UFTreeListView[] consoles = new UFTreeListView[] { _tree };
        ImageLabel[] labels = new ImageLabel[] { _consoleLabel };
        wa.applyColors(consoles, labels, null);
    }

    /**
     * This private class is an object that is stored as the userObject stored in the nodes of the tree. It basically represents a call
     * to some kind of task.
     */
    private static class Builder extends UFTreeListViewObject {
        /**
         * Folder icons are loaded once per class and shared by every folder node.
         */
        private static ImageIcon FOLDER = PkgUtilities.getImageIcon(FOLDER_ICON, PkgLibs.getString(FOLDER_ICON_DESC));

        private static ImageIcon OPEN_FOLDER = PkgUtilities.getImageIcon(OPEN_FOLDER_ICON, PkgLibs.getString(OPEN_FOLDER_ICON_DESC));

        /**
         * Each builder has a type. This value MUST match one of the type values of the enclosing class.
         */
        private int _type;

        /**
         * Construct a builder of a given type with the given tree icon.
         * 
         */
        Builder(String name, ImageIcon icon, int type) {
            super(name, icon);
            _type = type;
        }

        /**
         * Constructs a folder.
         * 
         */
        Builder(String name) {
            // Folder nodes are always of type CONTAINER and swap to the open-folder icon when
            // expanded.
            this(name, FOLDER, CONTAINER);
            setExpandedImage(OPEN_FOLDER);
        }

        /**
         * Fetches the builder task name, which is the builder caption.
         * 
         * @return the name of the builder task.
         */
        public String getName() {
            return getCaption();
        }

        /**
         * Fetches the builder task type.
         * 
         * @return the type of this particular task.
         * 
         * @see PkgTaskPanelBuilders#CONTAINER
         * @see PkgTaskPanelBuilders#EDITOR
         * @see PkgTaskPanelBuilders#IMPORTER
         * @see PkgTaskPanelBuilders#NULL
         * @see PkgTaskPanelBuilders#WIZARD
         */
        public int getType() {
            return _type;
        }
    }

    /**
     * This class handles the custom package editor task.
     */
    private class CustomHandler implements ActionListener {
        /**
         * Run the custom builder task.
         * 
         * @param ev
         *                the action event.
         */
        public void actionPerformed(ActionEvent ev) {
            run();
        }

        /**
         * Run the custom builder task.
         */
        public void run() {
            // Opens a new editor window on each call.
            new SPEMainEditor().setVisible(true);
        }
    }

    /**
     * This class handles the running of importer tasks.
     */
    private class ImporterHandler implements ActionListener {
        /**
         * Run the importer task.
         * 
         * @param ev
         *                the action event.
         */
        public void actionPerformed(ActionEvent ev) {
            // The clicked item's text is used as the importer name, so it must match the
            // registered name.
            run(((JMenuItem) ev.getSource()).getText());
        }

        /**
         * Run the importer task.
         * 
         * @param name
         *                the name of the importer to run.
         */
        public void run(String name) {
            // Create the importer and run it.
            _importers.create(name, getTaskActivator().getMainConsole()).setVisible(true);
        }
    }

    /**
     * This class handles the 'Quit' menu.
     */
    private class QuitHandler implements ActionListener {
        /**
         * Run the quit task.
         * 
         * @param ev
         *                the action event.
         */
        public void actionPerformed(ActionEvent ev) {
            getTaskFrame().consoleCancel();
        }
    }

    /**
     * This class handles the builder option tree.
     */
    private class TreeHandler implements UFTreeListViewListener {
        /**
         * Process the UF tree list view events.
         * 
         * @param ev
         *                the event to process.
         */
        public void ufTreeListViewEvent(UFTreeListViewEvent ev) {

            if (TWGRas.isTraceSW_DIST) {
                TWGRas.entry(262144L,
                        "Entering PkgTaskPanelBuilders.TreeHandler.ufTreeListViewEvent() type = " + ev.getType());
            }
            Object obj = ev.getTopic();

            // The root is not a Builder, so it is returned from early to avoid a
            // ClassCastException in the cast below.
            if (obj == null || obj == _tree.getRoot()) {
                return;
            }
            // Only event type 3 starts a task; every other event type is ignored after the null
            // and root checks. Folder nodes have type CONTAINER, so a type-3 event on a folder
            // reaches the default branch and is logged as an error.
            if (ev.getType() == 3L) {
                Builder opt = (Builder) obj;

                switch (opt.getType()) {
                    case EDITOR:
                        _customHandler.run();
                        break;

                    case IMPORTER:
                        _importerHandler.run(opt.getName());
                        break;

                    case WIZARD:
                        _wizardHandler.run(opt.getName());
                        break;

                    default:
                        TWGRas.error(262144L,
                                "Error, unexpected opt.getType() returned - value = " + opt.getType());
                        break;
                }
            }

            if (TWGRas.isTraceSW_DIST) {
                TWGRas.exit(262144L, "Exiting PkgTaskPanelBuilders.ufTreeListViewEvent()");
            }
        }
    }

    /**
     * This class handles running of wizard tasks.
     */
    private class WizardHandler implements ActionListener {
        /**
         * Run the wizard task.
         * 
         * @param ev
         *                the action event.
         */
        public void actionPerformed(ActionEvent ev) {
            // The clicked item's text is used as the wizard name, so it must match the registered
            // name.
            run(((JMenuItem) ev.getSource()).getText());
        }

        /**
         * Run the wizard task.
         * 
         * @param name
         *                the name of the wizard to run.
         */
        public void run(String name) {
            if (TWGRas.isTraceSW_DIST) {
                TWGRas.entry(262144L,
                        "Entering PkgTaskPanelBuilders.WizardHandler.run() name = " + name);
            }
            // Create the wizard and run it.
            _wizards.create(name, getTaskActivator().getMainConsole()).setVisible(true);

            if (TWGRas.isTraceSW_DIST) {
                TWGRas.exit(262144L, "Exiting PkgTaskPanelBuilders.WizardHandler.run()");
            }
        }
    }

    /**
     * Adds a builder to the tree and to the build menu.
     * 
     * @param type
     *                the type of builder.
     * @param root
     *                the root of the new addition.
     * @param name
     *                the name of the builder.
     * @param icon
     *                the icon to associate with the builder.
     * @param index
     *                the proposed index to use for the new builder.
     * 
     */
    private void addWizard(int type, Builder root, String name, ImageIcon icon, int index) {
        if (TWGRas.isTraceSW_DIST) {
            TWGRas.entry(262144L, "Entering PkgTaskPanelBuilders.addWizard() name = " + name);
        }
        String[] tmparray = new String[1];

        // Add node to tree.
        Builder node = new Builder(name, icon, type);

        _tree.addNode(root, node);

        // Add entry to build menu.
        JMenuItem mi = new JMenuItem(name);

        tmparray[0] = mi.getText();
        mi.getAccessibleContext().setAccessibleDescription(
                MessageFormat.format(PkgLibs.getString("buildImporterMIAccessibleDesc"), (Object[]) tmparray));
        // Only WIZARD routes to the wizard handler; every other type, including EDITOR, falls
        // through to the importer handler. The menu item's text is used as the registry lookup
        // name, so it must equal the builder name.
        mi.addActionListener((type == WIZARD ? _wizardHandler : _importerHandler));

        // Builder nodes sort alphabetically while the tree is in sorted mode, so the menu position
        // follows the node's sorted position inside the folder, shifted by the offset. With index
        // always 0 here, an importer that sorts to position 2 in the folder is inserted at menu
        // position 2, which keeps the Build menu in the same order as the tree.
        _buildMenu.insert(mi, root.getIndex(node) + index);

        if (TWGRas.isTraceSW_DIST) {
            TWGRas.exit(262144L, "Exiting PkgTaskPanelBuilders.addWizard()");
        }
    }

    /**
     * Creates the menu bar.
     */
    private void createMenuBar() {
        if (TWGRas.isTraceSW_DIST) {
            TWGRas.entry(262144L, "Entering PkgTaskPanelBuilders.createMenuBar()");
        }
        String[] tmparray = new String[1];

        String accessibleDescTemplate = NLSUtilities.getNLSString(_generalResourcesBundleName, _generalResources, "MenuAccessibleDesc");

        JMenuBar bar = new JMenuBar();

        JMenu file = new JMenu(PkgLibs.getString("fileMenu"));

        tmparray[0] = file.getText();
        file.getAccessibleContext().setAccessibleDescription(MessageFormat.format(accessibleDescTemplate, (Object[]) tmparray));

        JMenu help = new JMenu(PkgLibs.getString("helpMenu"));

        tmparray[0] = help.getText();
        help.getAccessibleContext().setAccessibleDescription(MessageFormat.format(accessibleDescTemplate, (Object[]) tmparray));

        JMenuItem quit = new JMenuItem(PkgLibs.getString("quitMenuItem"));

        quit.getAccessibleContext().setAccessibleDescription(
                NLSUtilities.getNLSString(_generalResourcesBundleName, _generalResources, "CloseMenuItemAccessibleDesc"));
        quit.addActionListener(_quitHandler);

        _buildMenu = new JMenu(PkgLibs.getString("buildPackageMenu"));

        tmparray[0] = _buildMenu.getText();
        _buildMenu.getAccessibleContext().setAccessibleDescription(MessageFormat.format(accessibleDescTemplate, (Object[]) tmparray));

        _helpMI = new JMenuItem(PkgLibs.getString("swdHelpMenuItem"));

        tmparray[0] = _helpMI.getText();
        _helpMI.getAccessibleContext().setAccessibleDescription(
                MessageFormat.format(NLSUtilities.getNLSString(_generalResourcesBundleName, _generalResources, "HelpContentMenuAccessibleDesc"),
                        (Object[]) tmparray));

        _indexMI = new JMenuItem(PkgLibs.getString("indexMenuItem"));

        _indexMI.getAccessibleContext().setAccessibleDescription(
                NLSUtilities.getNLSString(_generalResourcesBundleName, _generalResources, "HelpIndexAccessibleDesc"));

        file.add(_buildMenu);
        file.addSeparator();
        file.add(quit);

        help.add(_helpMI);
        help.add(_indexMI);

        bar.add(file);
        bar.add(help);

        getTaskFrame().setJMenuBar(bar);

        // set context sensitive help
        getHelpContext().addHelp(_helpMI, "TWGSwDistMgr.Editor");
        getHelpContext().addHelp(_indexMI, "Director.Index");

        if (TWGRas.isTraceSW_DIST) {
            TWGRas.exit(262144L, "Exiting PkgTaskPanelBuilders.createMenuBar()");
        }
    }

    /**
     * Test to see if the importer is licensed.
     * 
     * @param importerName
     *                the importer to check license for
     * 
     * @return 'true' if the importer is licensed.
     */
    private boolean importerLicensed(String importerName) {

        if (TWGRas.isTraceSW_DIST) {
            TWGRas.entry(262144L,
                    "Entering PkgTaskPanelBuilders.importerLicensed() importerName = " + importerName);
        }
        String attrName = null;
        // The class returned by the importer factory for this registered name decides which
        // licensing attribute is checked.
        String className = _importers.getWizardClass(importerName).getName();

        if (TWGRas.isTraceSW_DIST) {
            TWGRas.debug(262144L, "PkgTaskPanelBuilders.importerLicensed() - className = " + className);
        }
        // Map the importer class to its licensing attribute.
        if (className.equals("com.syrerio.twg.SoftwarePackageEditor.IBMUpdateImporter"))
            attrName = "Application.SoftwareDistribution.DirectorUpdateAssistWizardEnabled";
        else if (className.equals("com.syrerio.twg.SoftwarePackageEditor.TWGNativeImporter"))
            attrName = "Application.SoftwareDistribution.DirectorFilePkgWizardEnabled";
        else if (className.equals("com.syrerio.twg.SoftwarePackageEditor.InstallShieldImporter"))
            attrName = "Application.SoftwareDistribution.InstallShieldWizardEnabled";
        else if (className.equals("com.syrerio.twg.SoftwarePackageEditor.MSIImporter"))
            attrName = "Application.SoftwareDistribution.MSIWizardEnabled";
        else if (className.equals("com.syrerio.twg.SoftwarePackageEditor.RPMImporter"))
            attrName = "Application.SoftwareDistribution.RPMWizardEnabled";
        else if (className.equals("com.syrerio.twg.SoftwarePackageEditor.OS400Importer"))
            attrName = "Application.SoftwareDistribution.OS400RestoreLibraryWizardEnabled";
        else if (className.equals("com.syrerio.twg.SoftwarePackageEditor.OS400ImporterRstLicPgm"))
            attrName = "Application.SoftwareDistribution.OS400LicensedProgWizardEnabled";
        else if (className.equals("com.syrerio.twg.SoftwarePackageEditor.OS400ImporterRstObj"))
            attrName = "Application.SoftwareDistribution.OS400RestoreObjectWizardEnabled";
        else if (className.equals("com.syrerio.twg.SoftwarePackageEditor.SolarisImporter"))
            attrName = "Application.SoftwareDistribution.SolarisPkgAddWizardEnabled";
        else if (className.equals("com.syrerio.twg.SoftwarePackageEditor.HPUXImporter"))
            attrName = "Application.SoftwareDistribution.HPUXDepotWizardEnabled";
        else if (className.equals("com.syrerio.twg.SoftwarePackageEditor.AIXImporter"))
            attrName = "Application.SoftwareDistribution.AIXInstallPWizardEnabled";

        // When no class name matches, attrName stays null and is passed on as null. An absent
        // attribute reads as "0". The result is trimmed before comparing, so a padded value such
        // as " 1 " still counts as enabled. Only the exact value "1" enables the importer; any
        // other value disables it.
        String functionalityAttr = (TWGConLicenses.getProductFunctionalityAttribute(attrName, "0")).trim();

        if (functionalityAttr.equals("1")) {
            if (TWGRas.isTraceSW_DIST) {
                TWGRas.exit(262144L,
                        "Exiting PkgTaskPanelBuilders.importerLicensed() attribute name " + attrName + " enabled");
            }
            return true;
        }
        if (TWGRas.isTraceSW_DIST) {
            TWGRas.exit(262144L,
                    "Exiting PkgTaskPanelBuilders.importerLicensed() attribute name " + attrName + " disabled");
        }
        return false;
    }

    /*
     * Loads the builder options into the option tree (and the 'Build' menu as well).
     */
    private void loadOptions() {

        if (TWGRas.isTraceSW_DIST) {
            TWGRas.entry(262144L, "Entering PkgTaskPanelBuilders.loadOptions()");
        }
        Builder root = null;
        ImageIcon icon = null;
        int index = 0;
        String functionalityAttr = null;

        // Read in the builders. Add importers immediately. The editor is
        // added second so that it ends up at the bottom of the tree.
        // The importers are placed in their own folder node if the wizards
        // folder is enabled. Importers are also placed in the Build menu.

        root = null;
        // When the wizards folder is enabled, importers are grouped under a single folder node
        // that uses the shared importer icon; otherwise each importer sits at the top level with
        // its own icon.
        functionalityAttr = (TWGConLicenses.getProductFunctionalityAttribute("Application.SoftwareDistribution.WizardsFolderEnabled", "0")).trim();
        if (functionalityAttr.equals("1")) {
            root = new Builder(PkgLibs.getString("wizCatName"));
            icon = PkgUtilities.getImageIcon(IMPORTER_ICON, PkgLibs.getString(IMPORTER_ICON_DESC)); // Importer icon for the entries
                                                                                                   // under the wizards folder.
        }

        // The importer factory must already be built in buildView before this call; _wizards
        // entries never appear in the tree or menu from here.
        Iterator i = _importers.getWizards();
        String[] tmparray = new String[1];

        for (; i.hasNext();) {
            String importerName = i.next().toString();

            // Only add options for enabled importers.
            if (!importerLicensed(importerName)) {
                continue;
            }

            // With the wizards folder enabled, each importer goes under the folder and is inserted
            // into the menu at its sorted position. Without the folder, each importer is added
            // directly under the tree root and appended to the end of the Build menu in iterator
            // order.
            if (root != null) {
                addWizard(IMPORTER, root, importerName, icon, index);
            } else {
                // Build the node and place it in the tree.
                Builder node = new Builder(importerName, PkgUtilities.getImageIcon(IMPORTER_ICON, PkgLibs.getString(IMPORTER_ICON_DESC)),
                        IMPORTER);

                // Add it to the build menu.
                JMenuItem mi = new JMenuItem(importerName);

                tmparray[0] = mi.getText();
                mi.getAccessibleContext().setAccessibleDescription(
                        MessageFormat.format(PkgLibs.getString("buildImporterMIAccessibleDesc"), (Object[]) tmparray));
                mi.addActionListener(_importerHandler);
                _buildMenu.add(mi);

                _tree.addNode(_tree.getRoot(), node);
            }
        }

        // Sorting is switched off here, so the wizards folder and the editor node added afterwards
        // go to the end in the order they are added. The editor therefore lands below the
        // importers instead of being sorted among them.
        _tree.setAsSorted(0);

        // The folder is attached only after all its children are added, and it stays out of the
        // tree when no importer is licensed, leaving an empty folder node.
        if (root != null) {
            // Add the wizards folder to the tree.
            _tree.addNode(_tree.getRoot(), root);
        }
        functionalityAttr = (TWGConLicenses.getProductFunctionalityAttribute("Application.SoftwareDistribution.CustomPkgEditorEnabled", "0")).trim();

        // The custom editor entry appears only when its own license attribute is exactly "1".
        if (functionalityAttr.equals("1")) {
            // Now add the task editor node.
            String name = PkgLibs.getString("mainEditorName");

            root = new Builder(name, PkgUtilities.getImageIcon(EDITOR_ICON, PkgLibs.getString(EDITOR_ICON_DESC)), EDITOR);

            _tree.addNode(_tree.getRoot(), root);

            // Add the task editor to the build menu.
            JMenuItem mi = new JMenuItem(name);

            mi.getAccessibleContext().setAccessibleDescription(PkgLibs.getString("mainEditorNameAccessibleDesc"));
            mi.addActionListener(_customHandler);
            // The separator sits between the importer entries and the editor entry. When no
            // importer is licensed, the separator becomes the first item in the Build menu.
            _buildMenu.addSeparator();
            _buildMenu.add(mi);
        }
        // Refresh the tree now.
        _tree.refresh();

        if (TWGRas.isTraceSW_DIST) {
            TWGRas.exit(262144L, "Exiting PkgTaskPanelBuilders.loadOptions()");
        }
    }
}
