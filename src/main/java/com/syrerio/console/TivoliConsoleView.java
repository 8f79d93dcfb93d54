/*
 * Builds the console's main panel: a scrollable strip of toolbars at the top, a sub panel in the
 * center that holds the management view, and a status panel at the bottom. The controller then
 * swaps the management view, adds or removes whole toolbars and single buttons, builds the menu
 * bar onto a frame, and sets the status text. The view toolbar and the app toolbar are created on
 * their first button and dropped again when their last button is removed. Text comes from two
 * resource bundles, and each label falls back to its key when a lookup fails.
 */
package com.syrerio.console;

import com.syrerio.twg.guilibs.ScrollableToolbar;
import com.syrerio.twg.guilibs.TWGMenu;
import com.syrerio.twg.guilibs.TWGMenuBar;
import com.syrerio.twg.guilibs.TWGStatusField;
import com.syrerio.twg.guilibs.TWGStatusIndicator;
import com.syrerio.twg.guilibs.TWGStatusPanel;
import com.syrerio.uif.controls.UFButton;
import com.syrerio.uif.controls.UFFrame;
import com.syrerio.uif.controls.UFStatusField;
import com.syrerio.uif.controls.UFStatusPanel;
import com.syrerio.uif.controls.UFToolBarPanel;
import com.syrerio.uif.controls.UFToolbar;
import com.syrerio.uif.core.UFView;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Image;
import java.awt.Insets;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

public class TivoliConsoleView extends UFView
{
    public TivoliConsoleView( TivoliConsole controller )
    {
        super( controller );
        setName( "UFView" );

        String loadBundle = null;
        loadBundle = "com.syrerio.twg.guilibs.GeneralResources";  // construct full class name
        // getBundle throws MissingResourceException when a bundle is absent, so construction
        // fails. Both bundles must load before createGUI, because building the status panel calls
        // clearStatus, which reads generalResources.
        generalResources = ResourceBundle.getBundle( loadBundle );  // get the resource bundle for general resource strings
        loadBundle = "com.syrerio.console.Resources.TivoliConsoleResources"; // construct full class name
        consoleResources = ResourceBundle.getBundle( loadBundle );  // get the resource bundle for console resources

        setLayout( new BorderLayout() );
        setBorder( new EmptyBorder( 10, 10, 10, 10 ) ); // space around
        // createGUI assigns ivToolbars, ivSubPanel, guiPanel and the status fields, which the
        // toolbar, view and status methods below dereference without null checks.
        add( createGUI(), BorderLayout.CENTER );  // put the GUI in the center
    }

    /**
     * Returns the localized text for key, or the key itself when the bundle is null or has no such
     * entry. For example, a missing "ReadyText" entry shows the literal "ReadyText".
     */
    private String getNLSString( ResourceBundle ourBundle, String key )
    {
        String tmpStr = key;

        if( ourBundle != null )
            try
            {
                tmpStr = ourBundle.getString( key );    // get the NLS string
                if( tmpStr == null )
                    tmpStr = key;   // set the default string
            }
            catch( MissingResourceException mrx )
            {
                tmpStr = key;   // set the default string
            }

        return tmpStr;
    }

    /**
     * Detaches the current view from the sub panel but leaves ivManageView pointing at it, and
     * does no revalidation. The next setManagementView overwrites the reference.
     */
    public void removeManagementView()
    {
        if( ivManageView != null )
            ivSubPanel.remove( ivManageView );
    }

    public void setManagementView( Component newView )
    {
        // BorderLayout lays out only the last component added at CENTER, so this new view takes
        // the center area. removeManagementView is what detaches the previous one from the
        // container.
        ivSubPanel.add( newView, BorderLayout.CENTER );

        ivManageView = newView;
        // Validating lays out the newly added child; without it the view may not appear until some
        // later layout pass.
        validate();
        repaint();
        ivToolbars.validate();
        ivToolbars.repaint();
    }

    /**
     * Creates the view toolbar on the first call and appends it to the strip, so it sits after any
     * toolbars added earlier in the left-aligned flow. The button's icon must be an ImageIcon: a
     * null icon throws NullPointerException, and another icon type throws ClassCastException.
     */
    public void addToViewBar( UFButton button )
    {
        if( null == ivViewToolbar )
        {
            ivViewToolbar = new UFToolbar();
            ivViewToolbar.setName( "ivViewToolbar" );
            ivToolbars.add( ivViewToolbar );
        }

        Image image = ( (ImageIcon) button.getIcon() ).getImage();
        // Scales the image to 20 by 20 pixels and stores it back into the button's own ImageIcon,
        // so the button shows the smaller image.
        image = image.getScaledInstance( 20, 20, Image.SCALE_SMOOTH );
        ( (ImageIcon) button.getIcon() ).setImage( image );

        // Zero top and bottom margin, 2 pixels left and right, and no painted border keep the
        // toolbar buttons compact.
        button.setMargin( new Insets( 0, 2, 0, 2 ) );
        button.setBorderPainted( false );
        ivViewToolbar.add( button );

        ivToolbars.validate();
        ivToolbars.repaint();
    }

    /**
     * This needs ivViewToolbar to be non-null, meaning a button was added since the bar was last
     * emptied; otherwise it throws NullPointerException. Removing the last button takes the
     * toolbar out of the strip and clears the field, so the next addToViewBar builds a new one.
     */
    public void removeFromViewBar( UFButton button )
    {
        ivViewToolbar.remove( button );
        if( 0 == ivViewToolbar.getComponentCount() )
        {
            ivToolbars.remove( ivViewToolbar );
            ivViewToolbar = null;
        }
        // The null check is needed because the field may have just been cleared above.
        if( null != ivViewToolbar )
            ivViewToolbar.validate();

        ivToolbars.validate();
        ivToolbars.repaint();
    }

    /**
     * Works like addToViewBar but fills a separate app toolbar. The two bars are created
     * independently, so their order in the strip is the order in which each got its first button.
     */
    public void addToAppBar( UFButton button )
    {
        if( null == ivAppToolbar )
        {
            ivAppToolbar = new UFToolbar();
            ivAppToolbar.setName( "ivAppToolbar" );
            ivToolbars.add( ivAppToolbar );
        }

        Image image = ( (ImageIcon) button.getIcon() ).getImage();
        image = image.getScaledInstance( 20, 20, Image.SCALE_SMOOTH );
        ( (ImageIcon) button.getIcon() ).setImage( image );

        button.setMargin( new Insets( 0, 2, 0, 2 ) );
        button.setBorderPainted( false );
        ivAppToolbar.add( button );

        ivAppToolbar.validate();
        ivToolbars.validate();
        ivToolbars.repaint();
    }

    /**
     * Like removeFromViewBar, this throws NullPointerException unless the app toolbar currently
     * exists.
     */
    public void removeFromAppBar( UFButton button )
    {
        ivAppToolbar.remove( button );
        if( 0 == ivAppToolbar.getComponentCount() )
        {
            ivToolbars.remove( ivAppToolbar );
            ivAppToolbar = null;
        }
        if( null != ivAppToolbar )
            ivAppToolbar.validate();

        ivToolbars.validate();
        ivToolbars.repaint();
    }

    /**
     * Gives the bar a 2-pixel margin and makes its direct UFButton children compact and
     * borderless. Components nested deeper, and components that are not buttons, are left
     * unchanged.
     */
    public void addToolbar( UFToolbar newBar )
    {
        newBar.setMargin( new Insets( 2, 2, 2, 2 ) );
        for( int i = 0; i < newBar.getComponentCount(); i++ )
        {
            if( newBar.getComponent( i ) instanceof UFButton )
            {
                ( (UFButton) newBar.getComponent( i ) ).setMargin( new Insets( 0, 2, 0, 2 ) );
                ( (UFButton) newBar.getComponent( i ) ).setBorderPainted( false );
            }
        }
        newBar.validate();

        ivToolbars.add( newBar );
        ivToolbars.validate();
        ivToolbars.repaint();

        guiPanel.validate();
        guiPanel.repaint();
    }

    /**
     * Container.remove does nothing when target is not a child of the strip.
     */
    public void removeToolbar( UFToolbar target )
    {
        ivToolbars.remove( target );
        ivToolbars.validate();
        ivToolbars.repaint();
    }

    /**
     * Lays out the strip at the top, the sub panel in the center and the status panel at the
     * bottom of a BorderLayout with 7-pixel gaps. It returns guiPanel and also stores it in a
     * field.
     */
    private JPanel createGUI()
    {
        guiPanel = null;

        // buildToolbar is called here because it assigns ivToolbars, which the toolbar methods
        // depend on.
        ScrollableToolbar scrollableTB = new ScrollableToolbar( buildToolbar() );

        // The anonymous subclass forwards updateUI to the scrollable toolbar so that look-and-feel
        // changes reach it as well. scrollableTB is effectively final, which lets the inner class
        // capture it.
        guiPanel = new JPanel()
        { // create the main drawing surface
            public void updateUI()
            {
                super.updateUI();
                scrollableTB.updateUI();
            };
        };
        guiPanel.setName( "guiPanel" );
        guiPanel.setLayout( new BorderLayout( 7, 7 ) ); // main layout with spacing

        guiPanel.setBorder( new EmptyBorder( 0, 0, 0, 0 ) ); // border around panel
        guiPanel.add( scrollableTB, BorderLayout.NORTH );

        ivSubPanel = new JPanel();
        ivSubPanel.setName( "ivSubPanel" );
        ivSubPanel.setLayout( new BorderLayout( 0, 0 ) ); // regions panel layout
        ivSubPanel.setBorder( new EmptyBorder( 0, 0, 0, 0 ) ); // border around panel
        guiPanel.add( ivSubPanel, BorderLayout.CENTER );
        // buildStatusPanel calls clearStatus, so generalResources must already be loaded at this
        // point.
        guiPanel.add( buildStatusPanel(), BorderLayout.SOUTH );

        return guiPanel;
    }


    /**
     * Reuses the frame's existing menu bar, which must be a TWGMenuBar or the cast throws, and
     * otherwise creates one. It then appends eight top-level menus in a fixed order; calling it
     * twice appends them again. Only File and Window receive items: Close, plus Cascade, HTile and
     * VTile.
     */
    public void buildMenus( UFFrame frame, boolean showToolTips )
    {
        TWGMenuBar bar;

        if( frame.getJMenuBar() != null )
            bar = (TWGMenuBar) frame.getJMenuBar();
        else
        {
            bar = new TWGMenuBar();
            bar.setName( "bar" );
        }

        TWGMenu fileMenu = new TWGMenu( getNLSString( generalResources, "FileMenu" ) );
        fileMenu.setName( "FileMenu" );

        TWGMenu editMenu = new TWGMenu( getNLSString( generalResources, "EditMenu" ) );
        editMenu.setName( "EditMenu" );

        TWGMenu viewMenu = new TWGMenu( getNLSString( generalResources, "ViewMenu" ) );
        viewMenu.setName( "ViewMenu" );

        TWGMenu createMenu = new TWGMenu( getNLSString( generalResources, "CreateMenu" ) );
        createMenu.setName( "CreateMenu" );

        TWGMenu optionsMenu = new TWGMenu( getNLSString( generalResources, "OptionsMenu" ) );
        optionsMenu.setName( "OptionsMenu" );

        TWGMenu toolsMenu = new TWGMenu( getNLSString( generalResources, "ToolsMenu" ) );
        toolsMenu.setName( "ToolsMenu" );

        TWGMenu windowMenu = new TWGMenu( getNLSString( generalResources, "WindowsMenu" ) );
        windowMenu.setName( "WindowsMenu" );

        TWGMenu helpMenu = new TWGMenu( getNLSString( generalResources, "HelpMenu" ) );
        helpMenu.setName( "HelpMenu" );

        // The controller passed to the constructor must be a TivoliConsole. It becomes the
        // ActionListener for every menu item created here.
        TivoliConsole controller = (TivoliConsole) getController();

        JMenuItem item = new JMenuItem( getNLSString( generalResources, "CloseMenuItem" ) );
        item.addActionListener( controller );
        fileMenu.add( item );

        item = new JMenuItem( getNLSString( consoleResources, "CascadeMenuItem" ) );
        item.setName( "CascadeMenuItem" );
        item.addActionListener( controller );
        windowMenu.add( item );
        item = new JMenuItem( getNLSString( consoleResources, "HTileMenuItem" ) );
        item.setName( "HTileMenuItem" );
        item.addActionListener( controller );
        windowMenu.add( item );
        item = new JMenuItem( getNLSString( consoleResources, "VTileMenuItem" ) );
        item.setName( "VTileMenuItem" );
        item.addActionListener( controller );
        windowMenu.add( item );


        bar.add( fileMenu );
        bar.add( editMenu );
        bar.add( viewMenu );
        bar.add( createMenu );
        bar.add( optionsMenu );
        bar.add( toolsMenu );
        bar.add( windowMenu );
        bar.add( helpMenu );

        frame.getContentPane().add( bar );
        frame.setJMenuBar( bar );
    }

    private JPanel buildToolbar()
    {
        ivToolbars = null;

        ivToolbars = new UFToolBarPanel();
        ivToolbars.setName( "ivToolbars" );
        // The -4 left inset pulls the toolbars 4 pixels left. The FlowLayout puts 5 pixels between
        // bars and no vertical gap.
        ivToolbars.setBorder( new EmptyBorder( 0, -4, 1, 0 ) );
        ivToolbars.setLayout( new FlowLayout( FlowLayout.LEFT, 5, 0 ) );

        return ivToolbars;
    }

    private TWGStatusPanel buildStatusPanel()
    {
        statusPanel = null;

        // The indicator is added before the text field, so it appears first in the panel.
        statusPanel = new TWGStatusPanel(); // panel for displaying status text
        ivAnimationPanel = new TWGStatusIndicator();
        statusPanel.add( ivAnimationPanel );

        status = new TWGStatusField( 0 ); // field in the status panel
        // Keeps the text field at least 250 wide, however short its text is.
        status.setVariableMinWidth( 250 );
        statusPanel.add( status );

        // Needs status to be assigned, which the lines above do; this shows the localized ready
        // text.
        clearStatus();

        return statusPanel;
    }

    /**
     * Replaces the status text rather than appending to it.
     */
    public void addStatus( String msg )
    {
        status.setText( msg );
    }

    public void clearStatus()
    {
        status.setText( getNLSString( generalResources, "ReadyText" ) ); // ready text
    }


    /**
     * This getter and getConsoleStatusField return the same field object, and the two panel
     * getters return the same panel, one under the framework type and one under the concrete type.
     */
    public UFStatusField getStatusField()
    {
        return (UFStatusField) status;
    }

    public UFStatusPanel getStatusPanel()
    {
        return statusPanel;
    }

    public TWGStatusField getConsoleStatusField()
    {
        return status;
    }

    public TWGStatusPanel getConsoleStatusPanel()
    {
        return statusPanel;
    }

    public TWGStatusIndicator getStatusIndicator()
    {
        return ivAnimationPanel;
    }

    private TWGStatusPanel statusPanel = null; // status panel
    private TWGStatusIndicator ivAnimationPanel = null; // status indicator
    private TWGStatusField status = null;
    private JPanel inProgressPanel = null;
    private JCheckBoxMenuItem box = null;
    /**
     * The strip holding every toolbar. The view and app toolbar fields are null whenever those
     * bars have no buttons.
     */
    private JPanel ivToolbars = null;
    private UFToolbar ivViewToolbar = null;
    private UFToolbar ivAppToolbar = null;
    private JPanel ivSubPanel = null;
    private JPanel guiPanel = null; // main GUI panel
    /**
     * The view most recently passed to setManagementView.
     */
    private Component ivManageView = null;
    private ResourceBundle generalResources = null; // Resource strings
    private ResourceBundle consoleResources = null; // console resources strings
}
