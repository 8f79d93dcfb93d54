package com.syrerio.twg.console;

import com.syrerio.twg.guilibs.TWGDynamicHelp;
import com.syrerio.twg.itech.MTPURLConnection;

import java.awt.Component;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

/**
 * The purpose of this class is to encapsulate the information
 * necessary to obtain context sensitive help.  A HelpContext
 * object is created by passing in a MainGUI object and the
 * name of the HelpBundle associated with this instance.
 */
public class TWGHelpContext {

    // instance members
    private String ivBundleName;

    /**
     * May be null; help errors are then only printed to the console, and the help frame is
     * requested with its second argument set to true.
     */
    private TWGMainGUI ivGUI;

    // List to keep track of current JComponent & ActionListener pairs
    private ListComponentAL[] aList;

    // Current length of array being used
    private int aLen;

    /**
     * Growth step for the listener tracking array.
     */
    private final static int LIST_LEN_INC = 8;


    /**
     * Create a new help context for a specified bundle
     */
    public TWGHelpContext( TWGMainGUI gui, String bundleName ) {

        // The bundle name is trimmed once here, so a null bundleName throws at construction time.
        ivBundleName = bundleName.trim();
        ivGUI = gui;

        // Allocate the tracking list
        aList = new ListComponentAL[LIST_LEN_INC];
        aLen = 0;
    }

    /**
     * The 'addHelp' method adds a "help" capability to a specified
     * component.  Buttons and menu items get an action listener; other
     * components get a key accelerator (F1 key).
     * The specified topicID is used to reference the section of the
     * help bundle that describes this item.
     */
    public void addHelp( JComponent comp, String topicID ) {

        // Create an action listener to handle the event
        ActionListener al;
        // With no topic, the topic is asked of the component at the time of the request. A
        // component that is not TWGDynamicHelp then has no topic, and help is silently not shown.
        if (topicID != null) {
            al = new InvokeHelp(topicID);
        }
        else  {
            al = new InvokeHelp(comp);
        }

        // Add it to a AbstractButton, or register key-listener on JComponent
        if (  (comp instanceof JButton)
              ||( comp instanceof JMenuItem)) {

            // Only button listeners are tracked, so removeHelp can later find the exact listener
            // instance to remove. Key bindings need no tracking.
            trackListener( comp, al );
            ((AbstractButton)comp).addActionListener( al );
        }
        else  {
            // register key-listener
            comp.registerKeyboardAction( al, KeyStroke.getKeyStroke( KeyEvent.VK_F1, 0 ),
                                         JComponent.WHEN_IN_FOCUSED_WINDOW);
        }
    }


    /**
     * The 'removeHelp' method removes a "help" listener from a specified
     * component.  This removes the action listener or the key accelerator.
     */
    public void removeHelp( JComponent comp ) {

        if (  (comp instanceof JButton)
              ||( comp instanceof JMenuItem)) {
            // A button that has no tracked listener is left as it is.
            int idx = locateListener( comp );

            if (idx >= 0) {
                ((AbstractButton)comp).removeActionListener( aList[idx].actionListener );

                trashListener( idx );
            }
        }
        else  {
            // remove key-listener
            comp.unregisterKeyboardAction( KeyStroke.getKeyStroke( KeyEvent.VK_F1, 0 ) );
        }
    }

    /**
     * The 'InvokeHelp' action event handler is attached to a
     * component and is responsible for taking context sensitive
     * help requests and presenting the user with the appropriate
     * topic.
     */
    class InvokeHelp extends AbstractAction {
        String ivTopicID = null;
        JComponent ivComp = null;

        // ctor with topic for invoking the help
        public InvokeHelp (String topicID) {
            ivTopicID = topicID;
        }

        // ctor with component, if topic has to be got from a DynamicHelp
        // interface
        public InvokeHelp (JComponent comp) {
            // For any other component ivComp stays null, and actionPerformed falls back to
            // ivTopicID, which is null here.
            if (comp instanceof TWGDynamicHelp) {
                ivComp = comp;
            }
        }


        public void actionPerformed(ActionEvent e) {
            String map = null;

            String topicID = ivTopicID;
            if (ivComp != null) {
                map = ((TWGDynamicHelp)ivComp).getHelpTopicsMapping();
                topicID = ((TWGDynamicHelp)ivComp).getHelpTopicID();
            }

            // A component with dynamic help may supply its own mapping. When it returns null, this
            // context's bundle is used instead.
            if (map == null) {
                map =  getBundle();
            }


            // One leading slash or backslash is stripped, so the name can be used as a
            // resource-bundle base name.
            if (map != null && (map.startsWith("/") || map.startsWith("\\"))) {
                map = map.substring(1);
            }

            if (topicID != null) {
                launchHelp( map, topicID );
            }

        }
    }

    /**
     * The 'launchHelp' method locates the specified helpID and passes
     * it along to the HelpNavigator which will display it in a topic
     * window.
     */
    public void launchHelp( String bundleName, String topicID ) {
        // On the event thread, help loading is handed to the main console so that bundle and URL
        // checks do not block painting. Off that thread, or with no console, help is launched
        // directly.
        if (SwingUtilities.isEventDispatchThread() && TWGMainGUI.getMainConsole() != null) {
            TWGMainGUI.getMainConsole().processRunnable(new RunLaunchHelp(this, bundleName, topicID));
        }
        else {
            doLaunchHelp(bundleName, topicID);
        }
    }

    /**
    * Help Runnable
    */
    private class RunLaunchHelp implements Runnable
    {
        TWGHelpContext helpContext = null;
        String bundleName = null;
        String topicID = null;

        public RunLaunchHelp(TWGHelpContext hc, String bname, String tid)
        {
            helpContext = hc;
            bundleName = bname;
            topicID = tid;
        }

        public void run()
        {
            helpContext.doLaunchHelp(bundleName, topicID);
        }

    }

    /**
    * launch help
    */
    private void doLaunchHelp(String bundleName, String topicID)
    {
        // Only a forward slash is stripped here, since the direct launchHelp path skips the
        // cleaning done in actionPerformed.
        if (bundleName.startsWith("/")) {
            bundleName = bundleName.substring(1);
        }

        // Get a handle to the specified resource bundle
        ResourceBundle b = null;
        try
        {
            b = ResourceBundle.getBundle( bundleName );
        }
        catch ( MissingResourceException e )
        {
            System.out.println( "** Unable to load help bundle: " + bundleName );
            b = null;
            if (ivGUI != null) {
                Object[] arguments =
                    { bundleName };
                ivGUI.helpLaunchError("UnableToLoadHelpResource", arguments);
            }
            return;
        }

        // Extract the requested HTML filename from the bundle
        String htmlFile = null;
        try
        {
            // A missing topic key is reported with the text "bundle|topic" and a stack dump, so
            // the caller can be found.
            htmlFile = b.getString( topicID );
        }
        catch ( MissingResourceException e )
        {
            System.out.println( "** Cannot find help in " + bundleName + " for " + topicID );
            htmlFile = null;
            if (ivGUI != null) {
                String errorString = bundleName+"|"+topicID;
                Object[] arguments =
                    { errorString };
                ivGUI.helpLaunchError("UnableToLoadHelpResource", arguments);
                Thread.dumpStack();
            }
            return;
        }

        // Display the help file in a TWGHelpNavigator
        try
        {
            TWGHelpNavigator hn = null;
            hn = TWGMainGUI.getHelpFrame(true, ivGUI == null);

            // Brings back a minimized help frame before showing the page.
            if( hn.getState() != Frame.NORMAL)
                hn.setState( Frame.NORMAL);
            URL hurl = getValidNLSHelpURL(htmlFile);
            if(hurl != null)
                hn.show(hurl);
            else
                hn.showInvalidURLString(htmlFile);
        }
        catch (Exception e)
        {
            System.out.println("Error showing help frame.");
        }
    }

    /**
     * Return the name of the HelpBundle associated with this
     * help context.
     */
    public String getBundle() { return ivBundleName; }

    //======================================================
    //  track a component for which we have a help listener attached.
    //
    //======================================================
    private boolean trackListener( Component comp, ActionListener al ) {

        // This check has no effect. The array is grown by LIST_LEN_INC on every call, whether or
        // not it is full.
        if (aList.length < aLen+1) {
        }

        // Grow the list and append the new pair
        ListComponentAL[] newList = new ListComponentAL[aList.length + LIST_LEN_INC];
        System.arraycopy(aList, 0, newList, 0, aLen);

        aList = newList;
        aList[aLen] = new ListComponentAL( comp, al );
        aLen++;

        return( true );
    }

    //======================================================
    //  remove the component entry from the list
    //
    //======================================================
    private boolean trashListener( int index ) {

        if (index >= 0) {
            // Shifts the later entries left by one and nulls the freed last slot. Remove at index
            // 1 of 3 moves entry 2 into slot 1, and aLen becomes 2.
            System.arraycopy(aList, index+1, aList, index, aLen-index-1);

            aLen--;
            aList[aLen] = null;

            return true;
        }

        return false;
    }

    //======================================================
    //  Locate the component's entry in the list.  Return -1 if not there.
    //
    //======================================================
    private int locateListener( Component comp ) {

        boolean found = false;
        int index = -1;

        // look for it?
        for (int i=0; i<aLen && !found; i++) {
            // Matching is by reference, not by equals.
            if ( aList[i].component == comp ) {
                found = true;
                index = i;
            }
        }

        return( index );
    }

    //======================================================
    //  get NLS directory
    //
    //======================================================
    public static String getHelpNLSDirectory( boolean full )
    {
        String lang = Locale.getDefault().getLanguage();
        String ctry = Locale.getDefault().getCountry();

        // An empty country still gives "lang_". For example, language "fr" with country "FR" gives
        // "fr_FR".
        if(lang != null)
        {
            if (full && ctry != null)
            {
                lang = lang + "_" + ctry;
            }
        }
        else
            lang = "en";

        return lang;
    }


    //======================================================
    //  get NLS URL
    //
    //======================================================
    public static URL getValidNLSHelpURL( String htmlFile )
    {
        URL hurl = null;

        String mtpPrefix = "mtp://null/doc/";

        boolean done = false;
        boolean validURL = false;
        String nlsDir = null;
        int passCount = 0;
        // Probes the paths in order: doc/fr_FR/x.html, then doc/fr/x.html, then doc/en/x.html. It
        // stops at the first path that resolves. If none do, a fourth pass builds doc/x.html
        // without checking it, and the method then returns null.
        while (!done)
        {
            String fullHTML = mtpPrefix;

            switch (passCount)
            {
            case 0:
                // region (language and country)
                nlsDir = getHelpNLSDirectory(true);
                break;
            case 1:
                // language only
                nlsDir = getHelpNLSDirectory(false);
                break;
            case 2:
                // English default
                nlsDir = "en";
                break;
            default:
                nlsDir = null;
                break;
            }

            if(nlsDir != null)
                fullHTML += nlsDir + "/";

            fullHTML += htmlFile;
            // Backslashes in topic file paths are turned into forward slashes so the URL is well
            // formed.
            fullHTML = fullHTML.replace('\\', '/');
            try
            {
                hurl = new URL(fullHTML);
            }
            catch(MalformedURLException mue)
            {
                System.out.println("Malformed URL");
            }

            // If the URL was malformed, hurl still holds the previous pass's URL, and validURL
            // keeps its previous value.
            if(nlsDir != null && hurl != null)
            {
                MTPURLConnection temp = new MTPURLConnection(hurl);
                validURL = temp.isValid();
            }

            passCount++;
            done = nlsDir == null || validURL;
        }

        // Returns null once all locale candidates have failed.
        if (nlsDir == null)
            hurl = null;
        return( hurl );
    }

    //======================================================
    //  Embedded class for tracking components for which we
    //  have a help listener attached.
    //======================================================
    static class ListComponentAL {

        Component component = null;
        ActionListener actionListener = null;

        public ListComponentAL( Component comp, ActionListener al ) {
            component = comp;
            actionListener = al;
        }
    }
}
