/*
 * Displays HTML help pages in a read-only editor pane wrapped in a scroll pane, and keeps a
 * back/forward history of visited pages and in-page anchors. Navigation calls such as loadHelp,
 * hyperlink activation and previous/next first update the history stack, then ask the pane to
 * fetch a URL, restore a cached HTMLDocument, or just scroll. The pane's own "page" and "document"
 * property changes then record the loaded document and its location in the current history entry
 * and restyle it. Styling is built as CSS rules from the console's window attributes plus an
 * optional font-size properties file, and is reapplied when those attributes change. Progress
 * reaches listeners as property-change events such as "loadingpage", "pageloaded", "next" and
 * "previous", some fired after a delay from a helper thread.
 */
package com.syrerio.twg.console;

import com.syrerio.twg.guilibs.ImageLabel;
import com.syrerio.twg.guilibs.TWGOptionPane;
import com.syrerio.twg.guilibs.UIDirectorLookAndFeel;
import com.syrerio.twg.guilibs.WindowAttributeEvent;
import com.syrerio.twg.guilibs.WindowAttributeListener;
import com.syrerio.twg.guilibs.WindowAttributes;
import com.syrerio.twg.itech.SubstitutingInputStream;
import com.syrerio.twg.libs.TWGEnvironment;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Point;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.net.URL;
import java.net.URLConnection;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Stack;

import javax.accessibility.AccessibleContext;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Element;
import javax.swing.text.ElementIterator;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.html.CSS;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLEditorKit;
import javax.swing.text.html.HTMLFrameHyperlinkEvent;
import javax.swing.text.html.StyleSheet;

/**
* The following class is the workhorse viewer of help.
* It provides all of the functionality need to display
* help in the HelpBrowser component.
* The HTML is shown in a JEditorPane held inside
* a JScrollPane.
*
*/

public class TWGHelpViewer implements Runnable,WindowAttributeListener {

    /**
     * TWGHelpViewer constructor.
     **/
    public TWGHelpViewer(Frame f) {
        // The console may be null; the else branch below then styles with a default
        // WindowAttributes and registers no change listener.
        main_console = TWGMainGUI.getMainConsole();

        owner = f;

        viewResources = ResourceBundle.getBundle("com.syrerio.twg.console.MainViewResources",Locale.getDefault());
        // The pane must exist before the scroller, which wraps it. Its constructor also assigns
        // the outer hkit field.
        ivPane = new TWGHelpEditorPane();
        // Field initializers run before this body, so MAX_VISITED_LIST_SIZE is already 20 here.
        visitedList = new ArrayList(MAX_VISITED_LIST_SIZE);

        // The history starts empty with its cursor at -1, so getCurrentObject returns null until
        // the first push.
        ivHistory = new TWGHelpStack();

        scroller = new TWGHelpScrollPane(ivPane);


        // load Help properties file the first time a TWGHelpViewer is created
        if (helpProperties == null) {
            // helpProperties is static, so the file is read once and shared by every viewer. A
            // missing or unreadable file leaves an empty Properties, and every size lookup then
            // falls back to its coded default.
            helpProperties = loadhelpProperties();
        }

        if (main_console != null) {
            // This must run after ivPane and scroller are built, because it colours both and
            // restyles the pane's current document.
            updateWithNewAttributes(main_console.getWindowAttributes());
            main_console.addWindowAttributeChangeListener(this);
        } else {
            updateWithNewAttributes(new WindowAttributes());
        }

    }
    //****************************************************************************
    //	setUpdateAssistant
    //	@param  isUA true if we should format as update assistant
    //
    //****************************************************************************
    public void setUpdateAssistant(boolean isUA) {
        // configureDocumentStyleSheet reads this flag, so it only affects documents styled after
        // the call. Set it before loading pages.
        isUpdateAssistant = isUA;
    }  //end setUpdateAssistant method


    /**
     *  Private method to extract the correct string
     *  out of the resource bundle.
     **/
    private String getNLSString(String key) {
        // The bundle's base name is passed along with the already loaded bundle to the shared
        // lookup helper.
        return NLSUtilities.getNLSString("com.syrerio.twg.console.MainViewResources",viewResources,key);
    }

    //****************************************************************************
    /**
     *  Requests that the scroller takes the focus once a document is loaded.
     **/
    public void requestDefaultFocus() {
        // Nothing here clears the flag, so every later "page" or "document" change in the pane
        // asks the scroller for focus.
        focusRequested = true;
    }  //end requestDefaultFocus method

    /**
     *  Releases listeners and components held by the viewer.
     **/
    public void pCleanUp() {
        // The flag makes repeated calls harmless. The notify methods also read it to stop firing
        // events, and propertyChange reads it to stay quiet about NullPointerExceptions raised
        // once fields are nulled. After this runs, callers must not use methods that reach ivPane
        // or ivHistory.
        if (!cleanup) {
            cleanup = true;
            if (main_console != null) {
                main_console.removeWindowAttributeChangeListener(this);
            }

            if (scroller != null) {
                scroller.pCleanUp();
                scroller = null;
            }

            hkit = null;

            if (ivPane != null) {
                ivPane.pCleanUp();
                ivPane = null;
            }

            if (ivHistory != null) {
                ivHistory.removeAllElements();
                ivHistory = null;
            }

            messageTitle = null;
        }
    }

    /**
     *  Returns the view object that represents the TWGHelpViewer
     **/
    public  TWGHelpScrollPane  getView() {
        // Returns null once pCleanUp has run.
        return scroller;
    }

    /*
     *  returns the charset used for creating help
     *  panel.
     */
    public String getCharset() {
        // Delegates to the pane's own charset field. The pane constructor sets that field to
        // "utf-8" when it is unset.
        return ivPane.getCharset();
    }

    /*
     *  sets the charset used for creating help
     *  panel.
     */
    public void setCharset(String charset) {
        ivPane.setCharset(charset);
    }

    /*
     * Add property change listener
     */
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        // Listeners get the pane's custom events ("loadingpage", "loadingindex", "pageloaded",
        // "scrolltolink", "next", "previous") as well as the standard bound properties.
        ivPane.addPropertyChangeListener(listener);
    }

    /*
     * Remove property change listener
     */
    public void removePropertyChangeListener(PropertyChangeListener listener) {
        ivPane.removePropertyChangeListener(listener);
    }

    /**
     * run method from thread
     */
    public void run() {
        // Runs on the thread started by print(). The owner frame becomes the printer's parent only
        // when one was supplied.
        TWGTextPrinter printer = new TWGTextPrinter(ivPane);
        if (owner != null) {
            printer.setParent(owner);
        }

        printer.doPrint();
    }

    /**
     * Starts printing a thread.
     */
    public void print() {
        // Each call starts a fresh thread and keeps only the latest one in the field. The name
        // uses messageTitle, so an unset title gives "Printing null".
        thread = new Thread(this);
        thread.setPriority(Thread.MAX_PRIORITY);
        thread.setName("Printing " + messageTitle); //NONLS
        thread.start();
    }

    /**
     * Sets the document via a URL
     */
    public void setDocumentURL(URL url) {
        // Goes through loadHelp, so the URL becomes a new history entry and any forward entries
        // are dropped.
        loadHelp(url);
    }

    /**
     * Sets the document via a string
     */
    public void setDocumentString(String htmlString) {
        // This path does not touch the history. The string is parsed into a new HTMLDocument by
        // the pane's setText(StringReader), which also styles it.
        setDocumentSource(new StringReader(htmlString));
    }

    /**
     * Sets the document via a stream reader
     */
    public void setDocumentSource(StringReader sr) {
        ivPane.setText(sr);
    }

    /**
     * Loads the previous document.
     */
    public void loadPreviousDocument() {
        // The old next/previous flags are captured before the cursor moves, so the "next" and
        // "previous" events compare real before-and-after values.
        if (isPreviousAvailable()) {
            boolean oldnext = ivHistory.isNextAvailable();
            boolean oldprevious = ivHistory.isPreviousAvailable();
            TWGHelpStackObject currentHSO = (TWGHelpStackObject) ivHistory.getCurrentObject();
            TWGHelpStackObject previousHSO = (TWGHelpStackObject) ivHistory.previousDocument();
            // getFile excludes the reference. For example "/help/a.html#x" and "/help/a.html" both
            // give "/help/a.html", so the cached document is only scrolled instead of being
            // reloaded.
            if (previousHSO.getURL().getFile().equals(currentHSO.getURL().getFile())) {
                ivPane.repositionDocument(previousHSO);
            } else {
                reloadHelp(previousHSO);
            }
            ivPane.notifyPrevNextUpdate(oldprevious,oldnext);
        }
    }



    /**
     * Loads the next document.
     */
    public void loadNextDocument() {
        // Mirrors loadPreviousDocument one step forward. The flags are captured before the move so
        // listeners see the change.
        if (isNextAvailable()) {
            boolean oldnext = ivHistory.isNextAvailable();
            boolean oldprevious = ivHistory.isPreviousAvailable();
            TWGHelpStackObject currentHSO = (TWGHelpStackObject) ivHistory.getCurrentObject();
            TWGHelpStackObject nextHSO = (TWGHelpStackObject) ivHistory.nextDocument();
            // A next entry that differs only by anchor reuses the displayed document and just
            // scrolls it.
            if (nextHSO.getURL().getFile().equals(currentHSO.getURL().getFile())) {
                ivPane.repositionDocument(nextHSO);
            } else {
                reloadHelp(nextHSO);
            }
            ivPane.notifyPrevNextUpdate(oldprevious,oldnext);
        }
    }


    /**
     * Returns true if a previous document is present.
     **/
    public boolean isPreviousAvailable() {
        return ivHistory.isPreviousAvailable();
    }


    /**
     * Returns true if a next document is present.
     **/
    public boolean isNextAvailable() {
        return ivHistory.isNextAvailable();
    }


    /**
     * Gets the document file name
     **/
    public StringReader getDocumentSource() {
        // Despite its return type, this yields the path of the current page as a reader, or an
        // empty reader when there is none. Right after reloadPage, the first getPage call here
        // returns null and clears the one-shot flag. The second call then returns the real page.
        String fn = null;
        if (ivPane.getPage() != null) {
            fn = ivPane.getPage().getFile();
        }

        return new StringReader(fn == null ? "" : fn);
    }


    /**
     *  returns the HTMLDocument associated with the
     *  TWGHelpViewer
     **/
    public  HTMLDocument  getDocument() {
        if ( ivPane != null ) {
            // The cast holds because the pane's constructor sets the content type to text/html,
            // which installs an HTMLEditorKit.
            return (HTMLDocument)ivPane.getDocument();
        } else {
            return null;
        }
    }

    /**
     *  returns the JEditorPane associated with the
     *  TWGHelpViewer
     **/
    public  JEditorPane  getEditorPane() {
        return  ivPane;
    }

    /**
     * Gets the document string
     **/
    public String getDocumentString() {
        String txt = null;
        // Returns null when the pane has no page URL, as after setDocumentString or a generated
        // graphic or error page. The reloading flag is also consumed by this first getPage call.
        if (ivPane.getPage() != null) {
            txt =  ivPane.getText();
        }

        return txt;
    }


    /**
     * Gets the document URL
     **/
    public URL getDocumentURL() {
        URL url = null;
        // For an in-page jump, the current entry holds the synthetic URL built by
        // scrollPageToReference rather than the link's own URL.
        TWGHelpStackObject hso = (TWGHelpStackObject)ivHistory.getCurrentObject();
        if (hso != null) {
            url = hso.getURL();
        }

        return url;
    }

    /**
     * Sets the document title
     **/
    public void setDocumentTitle(String title) {
        messageTitle = title;
    }


    /**
     * Gets the document title
     **/
    public String getDocumentTitle()  {
        return messageTitle;
    }

    /**
     *  Clears all documents created with the HelpDisplay
     *  object from main memory.
     **/
    public void clearHistoryCache() {
        // clearAll resets the cursor to -1, so both isPreviousAvailable and isNextAvailable report
        // false afterwards.
        ivHistory.clearAll();
    }

    /**
     * Finds text from JEditorPane
     */

    public int find(int offset, String text) {
        return find(offset, text, false);
    }           // end find method

    /**
     * Finds text from JEditorPane
     */
    public int find(int offset, String text, boolean matchCase) {
        // Returns the absolute offset of the match and selects it, or -1 when the text is not
        // found. When offset is at or past the document end, no search runs and 0 is returned.
        return ivPane.find(offset,text,matchCase);
    }           // end find method

    /**
     * Reload from stack
     */
    public void reload() {
        // reloadPage sets the one-shot reloading flag and calls loadPage, so loading events fire
        // again for the same entry.
        TWGHelpStackObject hso = (TWGHelpStackObject)ivHistory.getCurrentObject();
        if (hso != null) {
            ivPane.reloadPage(hso.getURL());
        }
    }

    /**
     * Adds  new document to the viewer and takes care of updating
     * the stack
     */
    public void loadHelp(URL url) {
        // Before moving on, the current entry keeps its document and pane location, so Back can
        // restore it without fetching. Forward entries are then discarded and the new URL is
        // pushed.
        TWGHelpStackObject currenturl = (TWGHelpStackObject) ivHistory.getCurrentObject();
        boolean sameurl = false;
        // Only the file part is compared, so "a.html#x" followed by "a.html#y" counts as the same
        // file and takes the reload path.
        if (currenturl != null && currenturl.getURL().getFile().equals(url.getFile())) {
            sameurl = true;
        }
        // save position in document
        if (currenturl != null) {
            currenturl.setHTMLDocument((HTMLDocument)ivPane.getDocument());
            currenturl.setLocation(ivPane.getLocation());
        }
        // popAfterCurrent must come first. push always increments the cursor, so the new entry
        // becomes current only when it lands on the top of the stack.
        ivHistory.popAfterCurrent();
        ivHistory.push(new TWGHelpStackObject(url));
        if (sameurl) {
            // JEditorPane.setPage does not reload a URL it is already showing. reloadPage sets a
            // flag that makes the next getPage call return null, so a comparison against the
            // current page finds none.
            ivPane.reloadPage(url);
        } else {    
            ivPane.loadPage(url);
        }
    }

    /**
     * Restores a history entry that belongs to a different file. An entry with a cached document
     * is redisplayed through loadDocument, and one without a cached document is fetched again from
     * its URL.
     */
    private void reloadHelp(TWGHelpStackObject hso) {
        if (hso == null) {
            String pattern = getNLSString("UnableToLoadURL");
            Object[] arguments = { hso.getURL() };
            ivPane.setText(MessageFormat.format(pattern,arguments),"red");
        } else {
            if (hso.getHTMLDocument() != null) {
                // Scrolling to the anchor happens only for a non-empty reference. For example
                // "a.html#" has an empty ref, so the stored location is used instead.
                boolean scrollref = (hso.getURL().getRef() != null && hso.getURL().getRef().length() > 0);
                ivPane.loadDocument(hso,scrollref);
            } else {
                if (debug) {
                    System.out.println("TWGHelpViewer.reloadHelp - loading URL");    //NONLS
                }
                ivPane.loadPage(hso.getURL());
            }
        }
    }

    /**
     *  Displays an error message over the HelpDisplay object.  A simple
     *  dialog is used for this.
     */
    public void displayErrorMessage(String message) {
        // The message is line-wrapped before it is shown in a modal error dialog titled with
        // messageTitle, and is also echoed to standard output.
        TWGOptionPane.showMessageDialog(ivPane,TWGHelpDisplayUtilities.wrapLine(message),messageTitle,JOptionPane.ERROR_MESSAGE);
        System.out.println("TWGHelpViewer.displayErrorMessage:" + message);    //NONLS
    }

    /*
     * returns a String for an exception
     */
    public String getExceptionDisplayString(Exception e) {
        // The listed character codes are removed from the formatted exception text before it is
        // returned.
        int[]  badChars = { 9, 13 };

        String  stackStr = TWGHelpDisplayUtilities.processGenericException( e );
        stackStr = TWGHelpDisplayUtilities.filterOutBadChars( stackStr, badChars );

        return  stackStr;
    }

    /**
     * Applies the new window attributes and reloads the current document.
     *
     * @param event
     */
    public void windowAttributesChanged(WindowAttributeEvent event)
    {
        // The new attributes restyle the displayed document at once. Every history entry is then
        // flagged so a cached document re-marks its visited links when restored. The reload is
        // deferred to the event dispatch thread through invokeLater.
        updateWithNewAttributes(event.getWindowAttributes());
        ivHistory.setDocumentsToUpdate();
        SwingUtilities.invokeLater(
            new Runnable()
            {
                public void run()
                {
                    reload();
                }
            }
        );
    }  // End method windowAttributesChanged(WindowAttributeEvent)

    /**
     * Formats a colour as a CSS rgb() value, for example Color(255,0,0) gives "rgb(255,0,0)".
     */
    private String getRGBColorString(Color color) {
        int r = color.getRed();
        int g = color.getGreen();
        int b = color.getBlue();
        return "rgb(" + r + "," + g + "," + b + ")";    //NONLS
    }

    /**
     * Each component is padded to two hex digits. For example Color(10,128,255) gives "a" padded
     * to "0a", then "80" and "ff", for "#0a80ff".
     */
    private String getHexColorString(Color color) {
        String r = Integer.toHexString(color.getRed());
        if (r.length() == 1) {
            r = "0" + r;                                //NONLS
        }
        String g = Integer.toHexString(color.getGreen());
        if (g.length() == 1) {
            g = "0" + g;                                //NONLS
        }
        String b = Integer.toHexString(color.getBlue());
        if (b.length() == 1) {
            b = "0" + b;                                //NONLS
        }
        return "#" + r + g + b;                         //NONLS
    }

    //  Help viewer config properties

    private  final  String  HELP_CONFIG_FILE_PATH = TWGEnvironment.getClassesDirectory() +
        "/com/syrerio/twg/console/TWGHelpViewerConfig.properties";        //NONLS

    private  final  String  viewResourcesBundleName = "com.syrerio.twg.console.MainViewResources";

    /**
     * Base point sizes for the medium set. The CSS rules later add 2, so a body size of 10 is
     * written as 12pt.
     */
    private final int DEFAULT_BODY_FONT_SIZE = 10;

    private final int DEFAULT_H1_FONT_SIZE = 18;

    private final int DEFAULT_H2_FONT_SIZE = 14;

    private final int DEFAULT_H3_FONT_SIZE = 10;

    private final int DEFAULT_H4_FONT_SIZE = 8;

    /**
     * These addends derive the fallback sizes for each font set when the properties file lacks a
     * key. For example large gives body 10+12=22 and h1 18+12=30, and extra large gives body
     * 10+19=29.
     */
    private final int M_ADDEND = 0;

    private final int XL_ADDEND = 19;

    private final int L_ADDEND = 12;

    private final int ML_ADDEND = 2;

    /**
     * The small set uses this for headings (h1 17, h2 13, h3 9, h4 7), but its body fallback is
     * DEFAULT_BODY_FONT_SIZE-1, which is 9.
     */
    private final int S_ADDEND = -1;

    private  final String  DEFAULT_FONT_FAMILY = "Arial, Helvetica, sans-serif";

    /**
     * Loads and returns Help panel font properties
     */
    private Properties loadhelpProperties() {
        // Any failure is only logged, and the empty or partly filled Properties is still returned.
        // Callers therefore always get a non-null object.
        Properties helpConfig = new Properties();

        try {
            File helpConfigFile = new File(HELP_CONFIG_FILE_PATH);
            if (helpConfigFile.exists()) {
                helpConfig.load(new FileInputStream(helpConfigFile));
            }
        } catch (Exception ex) {
            System.out.println("TWGHelpViewer.loadhelpProperties - Unable to load help config from file.");    //NONLS
        }

        return helpConfig;
    }

    /**
     * Loads a single css rule into the style sheet.
     */
    private void loadStyleSheetRule(StyleSheet styles, String cssRule) {
        // Each rule is loaded on its own, so a rule that fails to parse is logged and skipped
        // without stopping the others.
        try {
            styles.loadRules(new StringReader(cssRule),null);
        } catch (Exception ex) {
            System.out.println("TWGHelpViewer.loadStyleSheetRule - Unable to load rule " + cssRule);    //NONLS
        }
    }

    /**
     * Configures and updates document css rules
     */
    private void configureDocumentStyleSheet(HTMLDocument hdoc, WindowAttributes wa) {

        // get the css style sheet associated with this document
        StyleSheet styles = hdoc.getStyleSheet();

        // get foreground and background colors from window attributes
        String panelColorStr = getHexColorString(wa.getAppearanceColor(WindowAttributes.PANEL_BACKGND));
        // Both colours are written as "#rrggbb" strings through getHexColorString.
        String panelTextColorStr = getHexColorString(wa.getAppearanceColor(WindowAttributes.PANEL_TEXT));
        String cssPanelColor = "body { background-color: " + panelColorStr + " }";     //NONLS

        // default font sizes
        int bodyFontSize = DEFAULT_BODY_FONT_SIZE;
        // Heading sizes stay as strings because property values are strings. They are trimmed,
        // defaulted when blank, and parsed when the CSS rules are built.
        String h1FontSize = Integer.toString(DEFAULT_H1_FONT_SIZE);
        String h2FontSize = Integer.toString(DEFAULT_H2_FONT_SIZE);
        String h3FontSize = Integer.toString(DEFAULT_H3_FONT_SIZE);
        String h4FontSize = Integer.toString(DEFAULT_H4_FONT_SIZE);
        // default font family
        String fontFamily = DEFAULT_FONT_FAMILY;
        // if window default font is used this will be set to bold and/or
        // italic
        String fontStyle = "";
        String fontWeight = "";

        // initialize flag for determining whether or not to get default font info from the
        // system, or from the TWGHelpViewerConfig.properties file
        boolean useWindowsFonts = false;

        // default to the medium font set
        int fontIndex = 3;
        // Without the UIDirectorLookAndFeel, index 3 (medium) is used. With it, the panel font
        // index is shifted up by 2 unless isAllowReflectWindows is true. For example, panel index
        // 1 becomes 3 when that flag is false, and stays 1 when it is true.
        if (UIManager.getLookAndFeel() instanceof UIDirectorLookAndFeel) {
            fontIndex = ((UIDirectorLookAndFeel)UIManager.getLookAndFeel()).getPanelFontIndex() + (UIDirectorLookAndFeel.isAllowReflectWindows()?0:2);
        }

        try {
            // Indexes 0 and 1 take sizes from the system label font. Indexes 2 to 6 read the
            // small, medium, medium-large, large and extra-large keys. Any other value keeps the
            // coded defaults.
            switch (fontIndex) {
                case 0:
                case 1:
                    // take font size and family from a default system label
                    Font winFont = (new JLabel()).getFont();
                    useWindowsFonts = true;
                    // Sizes are relative to the label font. For example a 12pt label font gives
                    // body 10, h1 18, h2 14, h3 10 and h4 8.
                    bodyFontSize = winFont.getSize() - 2;
                    h1FontSize = Integer.toString(bodyFontSize + 8);
                    h2FontSize = Integer.toString(bodyFontSize + 4);
                    h3FontSize = Integer.toString(bodyFontSize);
                    h4FontSize = Integer.toString(bodyFontSize - 2);
                    fontFamily = winFont.getFamily();
                    // The AWT style bits combine, so ITALIC+BOLD (value 3) sets both the weight
                    // and the style strings.
                    switch (winFont.getStyle()) {
                        case Font.PLAIN:
                            break;
                        case Font.BOLD:
                            fontWeight = "bold";                                                //NONLS
                            break;
                        case Font.ITALIC:
                            fontStyle = "italic";                                               //NONLS
                            break;
                        case Font.ITALIC + Font.BOLD:
                            fontWeight = "bold";                                                //NONLS
                            fontStyle = "italic";                                               //NONLS
                            break;
                    }
                    break;
                case 2:
                    // The body size is parsed first in each case. If it throws, the heading
                    // strings have not been read yet and keep their defaults, and the catch below
                    // resets only the body size.
                    bodyFontSize = Integer.parseInt(helpProperties.getProperty("body.SMALL",Integer.toString(DEFAULT_BODY_FONT_SIZE-1)).trim());                //NONLS
                    h1FontSize = helpProperties.getProperty("h1.SMALL",Integer.toString(DEFAULT_H1_FONT_SIZE + S_ADDEND));                                    //NONLS
                    h2FontSize = helpProperties.getProperty("h2.SMALL",Integer.toString(DEFAULT_H2_FONT_SIZE + S_ADDEND));                                    //NONLS
                    h3FontSize = helpProperties.getProperty("h3.SMALL",Integer.toString(DEFAULT_H3_FONT_SIZE + S_ADDEND));                                    //NONLS
                    h4FontSize = helpProperties.getProperty("h4.SMALL",Integer.toString(DEFAULT_H4_FONT_SIZE + S_ADDEND));                                    //NONLS
                    break;
                case 3:
                    bodyFontSize = Integer.parseInt(helpProperties.getProperty("body.MEDIUM",Integer.toString(DEFAULT_BODY_FONT_SIZE + M_ADDEND)).trim());  //NONLS
                    h1FontSize = helpProperties.getProperty("h1.MEDIUM",Integer.toString(DEFAULT_H1_FONT_SIZE + M_ADDEND));                                //NONLS
                    h2FontSize = helpProperties.getProperty("h2.MEDIUM",Integer.toString(DEFAULT_H2_FONT_SIZE + M_ADDEND));                                //NONLS
                    h3FontSize = helpProperties.getProperty("h3.MEDIUM",Integer.toString(DEFAULT_H3_FONT_SIZE + M_ADDEND));                                //NONLS
                    h4FontSize = helpProperties.getProperty("h4.MEDIUM",Integer.toString(DEFAULT_H4_FONT_SIZE + M_ADDEND));                                //NONLS
                    break;
                case 4:
                    bodyFontSize = Integer.parseInt(helpProperties.getProperty("body.MEDIUM_LARGE",Integer.toString(DEFAULT_BODY_FONT_SIZE + ML_ADDEND)).trim());    //NONLS
                    h1FontSize = helpProperties.getProperty("h1.MEDIUM_LARGE",Integer.toString(DEFAULT_H1_FONT_SIZE + ML_ADDEND));                              //NONLS
                    h2FontSize = helpProperties.getProperty("h2.MEDIUM_LARGE",Integer.toString(DEFAULT_H2_FONT_SIZE + ML_ADDEND));                              //NONLS
                    h3FontSize = helpProperties.getProperty("h3.MEDIUM_LARGE",Integer.toString(DEFAULT_H3_FONT_SIZE + ML_ADDEND));                              //NONLS
                    h4FontSize = helpProperties.getProperty("h4.MEDIUM_LARGE",Integer.toString(DEFAULT_H4_FONT_SIZE + ML_ADDEND));                              //NONLS
                    break;
                case 5:
                    bodyFontSize = Integer.parseInt(helpProperties.getProperty("body.LARGE",Integer.toString(DEFAULT_BODY_FONT_SIZE + L_ADDEND)).trim());     //NONLS
                    h1FontSize = helpProperties.getProperty("h1.LARGE",Integer.toString(DEFAULT_H1_FONT_SIZE + L_ADDEND));                                     //NONLS
                    h2FontSize = helpProperties.getProperty("h2.LARGE",Integer.toString(DEFAULT_H2_FONT_SIZE + L_ADDEND));                                     //NONLS
                    h3FontSize = helpProperties.getProperty("h3.LARGE",Integer.toString(DEFAULT_H3_FONT_SIZE + L_ADDEND));                                     //NONLS
                    h4FontSize = helpProperties.getProperty("h4.LARGE",Integer.toString(DEFAULT_H4_FONT_SIZE + L_ADDEND));                                     //NONLS
                    break;
                case 6:
                    bodyFontSize = Integer.parseInt(helpProperties.getProperty("body.EXTRA_LARGE",Integer.toString(DEFAULT_BODY_FONT_SIZE + XL_ADDEND)).trim());   //NONLS
                    h1FontSize = helpProperties.getProperty("h1.EXTRA_LARGE",Integer.toString(DEFAULT_H1_FONT_SIZE + XL_ADDEND));                                   //NONLS
                    h2FontSize = helpProperties.getProperty("h2.EXTRA_LARGE",Integer.toString(DEFAULT_H2_FONT_SIZE + XL_ADDEND));                                   //NONLS
                    h3FontSize = helpProperties.getProperty("h3.EXTRA_LARGE",Integer.toString(DEFAULT_H3_FONT_SIZE + XL_ADDEND));                                   //NONLS
                    h4FontSize = helpProperties.getProperty("h4.EXTRA_LARGE",Integer.toString(DEFAULT_H4_FONT_SIZE + XL_ADDEND));                                   //NONLS
                    break;
                default:
                    break;
            }
        } catch (NumberFormatException nfe) {
            // Heading values from the file are not parsed inside this try. A non-numeric heading
            // value would therefore surface from the parse calls further down, not here.
            bodyFontSize = DEFAULT_BODY_FONT_SIZE;
        }

        // A key that is present but blank trims to "", and is replaced by the medium default for
        // that heading.
        h1FontSize = h1FontSize.trim();
        h2FontSize = h2FontSize.trim();
        h3FontSize = h3FontSize.trim();
        h4FontSize = h4FontSize.trim();

        if (h1FontSize.equals(""))                                                              //NONLS
            h1FontSize = Integer.toString(DEFAULT_H1_FONT_SIZE);
        if (h2FontSize.equals(""))                                                              //NONLS
            h2FontSize = Integer.toString(DEFAULT_H2_FONT_SIZE);
        if (h3FontSize.equals(""))                                                              //NONLS
            h3FontSize = Integer.toString(DEFAULT_H3_FONT_SIZE);
        if (h4FontSize.equals(""))                                                              //NONLS
            h4FontSize = Integer.toString(DEFAULT_H4_FONT_SIZE);


        // Every CSS size is the chosen value plus 2. For example a medium body of 10 gives
        // "font-size: 12pt".
        String cssFontSize = "body, p, table, td, caption, th, ul, ol, dl, li, dd, dt { font-size: " + (bodyFontSize + 2) + "pt }";     //NONLS

        String cssFontColor = "body, p, table, td, caption, th, ul, ol, dl, li, dd, dt { color: " + panelTextColorStr + " }";    //NONLS

        // get link, visited, h1, h2, h3, and h4 color strings
        String cssLinkColor = "a { color: " + getHexColorString(wa.getAppearanceColor(WindowAttributes.HTML_LINK_TEXT)) + " }";    //NONLS
        String cssVisitedColor = "a:visited { color: " + getHexColorString(wa.getAppearanceColor(WindowAttributes.HTML_VISITED_LINK_TEXT)) + " }";   //NONLS
        String cssH1Color = "h1 { color: " + getHexColorString(wa.getAppearanceColor(WindowAttributes.HTML_H1_TEXT)) + " }";   //NONLS
        String cssH2Color = "h2 { color: " + getHexColorString(wa.getAppearanceColor(WindowAttributes.HTML_H2_TEXT)) + " }";   //NONLS
        String cssH3Color = "h3 { color: " + getHexColorString(wa.getAppearanceColor(WindowAttributes.HTML_H3_TEXT)) + " }";   //NONLS
        String cssH4Color = "h4 { color: " + getHexColorString(wa.getAppearanceColor(WindowAttributes.HTML_H4_TEXT)) + " }";   //NONLS

       // get h1, h2, h3, and h4 font-size strings
        String cssH1Size = "h1 { font-size: "  + (Integer.parseInt(h1FontSize) + 2) + "pt }";   //NONLS
        String cssH2Size = "h2 { font-size: "  + (Integer.parseInt(h2FontSize) + 2) + "pt }";   //NONLS
        String cssH3Size = "h3 { font-size: "  + (Integer.parseInt(h3FontSize) + 2) + "pt }";   //NONLS
        String cssH4Size = "h4 { font-size: "  + (Integer.parseInt(h4FontSize) + 2) + "pt }";   //NONLS

        String cssFontFamily = "";

        // font family rule only for system fonts or the English locale
        if (useWindowsFonts ||
            (!useWindowsFonts && Locale.getDefault().getLanguage().equals("en"))) { //NONLS
            if (!useWindowsFonts && Locale.getDefault().getLanguage().equals("en")) {   //NONLS
                fontFamily = helpProperties.getProperty("font-family",DEFAULT_FONT_FAMILY).trim();  //NONLS
            }
            cssFontFamily = "body, h1, h2, h3, h4, p, table, td, caption, th, ul, ol, dl, li, dd, dt { font-family: " + fontFamily;    //NONLS
            if (useWindowsFonts) {
                // easier to append empty string than specially handle case to place ';'
                // right after last style
                if (fontStyle != "") {
                    cssFontFamily += "; font-style: " + fontStyle;      //NONLS
                }
                if (fontWeight != "") {
                    cssFontFamily += "; font-weight: " + fontWeight;    //NONLS
                }
            }
            cssFontFamily += " }";                                      //NONLS
        }

        // set the font family
        if (cssFontFamily != "")                    //NONLS
            loadStyleSheetRule(styles,cssFontFamily);

        // In update-assistant mode the h1 colour slot reuses the text colour rule, so no
        // h1-specific colour rule is loaded. Body sizes then use a fixed 10 with no unit, and
        // table cells and rows get fixed colours.
        if (isUpdateAssistant) {
            // Set some specific defaults for Update Assistant:
            //   background of TD
            //   foreground of H1
            // ...and the P tag in the initial page
            cssH1Color = cssFontColor;
            String cssUAFontSize = "body, p, table, td, caption, th, ul, ol, dl, li, dd, dt { font-size: 10 }";                                                                                                                                                                                                  //NONLS
            String cssTDcolor = "td.heading { color: #FFFFFF; background: #006699 }";                                                                                                                                                                                                                          //NONLS
            String cssTDblue = "td.blue { color: blue }";                                                                                                                                                                                                                                                     //NONLS
            String cssTRcolor = "tr.alt { background: #CCCCCC }";                                                                                                                                                                                                                                             //NONLS

            // if window attributes are ignored, use the window attribute based rules instead
            if (WindowAttributes.isIgnoreWindowAttributes()) {
                cssUAFontSize = cssFontSize;
                cssTDcolor = "td.heading { color: " + cssFontColor + "; background: " + cssPanelColor + " }";
                cssTDblue = "td.blue { color: " + cssFontColor + " }";
                cssTRcolor = "tr.alt { background: " + cssPanelColor + " }";
            }
            loadStyleSheetRule(styles,cssUAFontSize);
            loadStyleSheetRule(styles,cssTDcolor);
            loadStyleSheetRule(styles,cssTDblue);
            loadStyleSheetRule(styles,cssTRcolor);
        } else {
            // Outside update-assistant mode, body text uses the size from the selected font set.
            loadStyleSheetRule(styles,cssFontSize);
        }

        // The remaining colour and heading-size rules are loaded in both modes, after the
        // font-family and size rules.
        loadStyleSheetRule(styles,cssPanelColor);
        loadStyleSheetRule(styles,cssFontColor);
        loadStyleSheetRule(styles,cssLinkColor);
        loadStyleSheetRule(styles,cssVisitedColor);
        loadStyleSheetRule(styles,cssH1Color);
        loadStyleSheetRule(styles,cssH2Color);
        loadStyleSheetRule(styles,cssH3Color);
        loadStyleSheetRule(styles,cssH4Color);
        loadStyleSheetRule(styles,cssH1Size);
        loadStyleSheetRule(styles,cssH2Size);
        loadStyleSheetRule(styles,cssH3Size);
        loadStyleSheetRule(styles,cssH4Size);

        if (debug) {
            System.out.println("TWGHelpViewer.configureDocumentStyleSheet StyleSheet is: " + styles);    //NONLS
        }
    }

    /**
     * Applies window attribute colors and computes the selected link color.
     *
     * @param wa
     */
    public void updateWithNewAttributes(WindowAttributes wa)
    {
        // Kept so later restyling by the pane's listeners, loadDocument, setText and the
        // visited-link marking uses these attributes.
        currentWindowAttributes = wa;
        JComponent[] consoles = {};
        ImageLabel[] labels = {};

        // Only the scroller and the pane are coloured; the console and label arrays are empty.
        JComponent[] panels = {scroller, ivPane };
        wa.applyColors(consoles, labels, panels);
        Color c = wa.getAppearanceColor(WindowAttributes.HTML_LINK_TEXT);
        Color bg = wa.getAppearanceColor(WindowAttributes.PANEL_BACKGND);
        int r = c.getRed();
        int g = c.getGreen();
        int b = c.getBlue();

        // The background counts as dark only when all three components are below 120. For example
        // (40,40,40) is dark, while (40,40,200) is treated as bright.
        if (bg.getRed() < 120 && bg.getGreen() < 120 && bg.getBlue() < 120) {
            // Background is a dark color
            if (c.equals(Color.BLUE)) {
                // A pure blue link on a dark background is highlighted in the console's cyan
                // rather than a brightened blue.
                selectedLinkColor = TWGConsoleColor.getCyanColor();
            } else {
                selectedLinkColor = c.brighter().brighter().brighter();
                // Color.brighter cannot lighten white, so white stays equal and the selection
                // colour falls back to a darker shade.
                if (selectedLinkColor.equals(c)) {
                    // color could not be brightened
                    selectedLinkColor = c.darker();
                }
            }
        } else {
            // Background is a bright color
            selectedLinkColor = c.darker();
            // Black cannot be darkened, so it is brightened three times instead, which still gives
            // a distinct colour.
            if (selectedLinkColor.equals(c)) {
                // color could not be darkened
                selectedLinkColor = c.brighter().brighter().brighter();
            }
        }
        // reset stylesheet for actively displaying help document
        configureDocumentStyleSheet((HTMLDocument)ivPane.getDocument(),wa);

        // The layout is revalidated and repainted so the new colours and restyled document appear
        // without waiting for another event.
        ivPane.invalidate();
        ivPane.validate();
        ivPane.repaint();
    }  // End method updateWithNewAttributes(WindowAttributes)

    /**
     * Scroll pane that holds the editor pane and lets loadDocument restore a stored vertical
     * position.
     */
    private class TWGHelpScrollPane extends JScrollPane {
        TWGHelpScrollPane(Component c) {
            super(c);
            // Keeping it out of the focus-cycle-root role lets focus traversal pass through to the
            // surrounding window.
            setFocusCycleRoot(false);
        }

        /**
         *  Removes all child components.
         **/
        public void pCleanUp() {
            removeAll();
        }

        /**
         *  returns scrollbar coordinate for <B>Y</B>
         *  of type int
         **/
        public  int  getVerticalScrollValue() {
            // Returns 0 when the pane has no vertical scrollbar.
            int  vsv = 0;

            if ( getVerticalScrollBar() != null ) {
                vsv = getVerticalScrollBar().getValue(); //OK
            }

            return  vsv;
        }

        /**
         *  sets scrollbar to coordinate <B>Y</B>
         **/
        public  void  setVerticalScrollValue(int  vsv) {
            // Used by loadDocument to put the scrollbar back at a stored y value. It does nothing
            // when no vertical scrollbar exists.
            if ( getVerticalScrollBar() != null ) {
                getVerticalScrollBar().setValue( vsv ); //OK
            }
        }



    }

    /**
     * HTML Editor panel.
     */

    private class TWGHelpEditorPane extends JEditorPane implements PropertyChangeListener, HyperlinkListener {

        /**
         * Setting the content type to text/html installs an HTMLEditorKit, which makes the cast
         * below hold. The charset starts null, so setEncodingString sets "utf-8". The pane listens
         * to its own property and hyperlink events.
         */
        TWGHelpEditorPane() {
            setEditable(false);
            setContentType("text/html");    //NONLS
            setEncodingString();
            setFocusCycleRoot(false);
            hkit = (HTMLEditorKit)getEditorKit();

            addPropertyChangeListener(this);
            addHyperlinkListener(this);
        }

        /**
         *  Returns the selected link color computed from the window
         *  attributes, falling back to the default selected text color.
         **/
        public Color getSelectedTextColor() {
            // Lazily falls back to the look and feel's selected-text colour when no link-based
            // colour has been computed. The fallback is then cached in the shared field.
            if (selectedLinkColor == null) {
                selectedLinkColor = super.getSelectedTextColor();
            }

            return selectedLinkColor;
        }

        /**
         *  Removes the listeners and child components.
         **/
        public void pCleanUp() {
            removePropertyChangeListener(this);
            removeHyperlinkListener(this);
            removeAll();
        }

        /**
         * The test is case-insensitive but uses the whole file part of the URL. For example
         * "/img/Logo.GIF" counts as a graphic, while "/img/logo.gif?v=2" does not, because the
         * query follows the extension.
         */
        private boolean isGraphic(URL url) {
            boolean isgraphic = false;
            if (url != null) {
                String fname = url.getFile().toLowerCase();
                if (fname.endsWith(".jpg") || fname.endsWith(".gif")) { //NONLS
                    isgraphic = true;
                }
            }
            return isgraphic;
        }

        /**
         * propertyChange from ChangeListener
         */
        public void propertyChange(PropertyChangeEvent evt) {
            // A "page" change marks the end of a setPage load: the current entry records the
            // document and location, listeners get "pageloaded", and visited links are re-marked.
            // A "document" change follows every setDocument; it restyles the new document and, for
            // graphic pages built through setText, also records the entry. Focus goes to the
            // scroller when requested.
            try {
                if (evt != null) {
                    HTMLDocument hdoc;
                    String propname = evt.getPropertyName();
                    if (debug) {
                        System.out.println("TWGHelpViewer.propertyChange - propname is " + propname);    //NONLS
                    }
                    if (propname.equals("page")) {    //NONLS
                        hdoc = (HTMLDocument)getDocument();
                        TWGHelpStackObject currenturl = (TWGHelpStackObject)ivHistory.getCurrentObject();
                        // This assumes a current history entry exists. Pages loaded through
                        // loadHelp are pushed before setPage is called, so one does.
                        currenturl.setHTMLDocument(hdoc);
                        currenturl.setLocation(getLocation());
                        notifyLoaded();
                        if ( ivPane != null ) {
                            ivPane.updateHyperlinksRead( hdoc );
                        }
                        if (focusRequested)
                            scroller.requestFocusInWindow();
                    } else if (propname.equals("document")) {   //NONLS
                        if (debug) {
                            System.out.println("TWGHelpViewer.propertyChange - document loaded"); //NONLS
                        }
                        hdoc = (HTMLDocument)getDocument();
                        TWGHelpStackObject currenturl = (TWGHelpStackObject)ivHistory.getCurrentObject();
                        // Graphic URLs are shown through setText rather than setPage, so no "page"
                        // event follows. The entry is therefore recorded here.
                        if (currenturl != null && isGraphic(currenturl.getURL())) {
                            currenturl.setHTMLDocument(hdoc);
                            currenturl.setLocation(getLocation());
                            notifyLoaded();
                        }
                        // A newly created document does not carry the viewer's rules, so each
                        // replacement document is restyled with the current attributes.
                        configureDocumentStyleSheet(hdoc,currentWindowAttributes);
                        if (focusRequested)
                            scroller.requestFocusInWindow();
                    }
                }
            } catch (NullPointerException npx) {
                // ignored while cleaning up
                if (!cleanup) {
                    npx.printStackTrace();
                }
            }
        }

        private void setEncodingString() {
            // The default "utf-8" is applied only when no charset has been set yet.
            if (getCharset() == null) {
                setCharset("utf-8");    //NONLS
            }
        }

        /*
         *  returns the charset used for creating help
         *  panel.
         */
        public String getCharset() {
            return contentString;
        }


        /*
         *  sets the charset used for creating help
         *  panel.
         */
        public void setCharset(String charset) {
            contentString = charset;
        }

        /**
         * Loads the document from a URL
         */
        public void loadPage(final URL url) {
            // The next/previous flags are captured first, then "loadingindex" or "loadingpage" is
            // fired. Graphic URLs are rendered at once from generated HTML, while other URLs are
            // fetched later through setPage.
            boolean oldnext = ivHistory.isNextAvailable();
            boolean oldprevious = ivHistory.isPreviousAvailable();
            if (debug) {
                System.out.println("TWGHelpViewer.loadPage - firing loadingpage");    //NONLS
            }
            // Matching this fixed path suffix fires "loadingindex" instead of "loadingpage", and
            // loadDocument gives the same page a longer notification delay.
            if (url.getFile().endsWith("/tivoli/console/index.html")) { //NONLS
                notifyLoadingIndex();
            } else {
                notifyLoadingPage();
            }
            // urls ending with .jpg or .gif are shown inside a generated page
            if (isGraphic(url)) {
                displayGraphic(url);
            } else {
                // setPage runs later on the event dispatch thread. A failure there replaces the
                // content with a red error message and fires "pageloaded", so listeners waiting
                // for completion still hear of it.
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        try {
                            setPage(url);
                        } catch (Exception e) {
                            String pattern = getNLSString("UnableToLoadURL");
                            Object[] arguments = { url };
                            setText(MessageFormat.format(pattern,arguments),"red");
                    
                            notifyLoaded();
                        }
                    }
                });
            }
            // This fires right away, before the deferred load finishes. Callers like loadHelp push
            // the entry beforehand, so the flags already reflect the new history.
            notifyPrevNextUpdate(oldprevious,oldnext);
        }


        /**
         * Go to document ( current document optimized code for back/fwd etc )
         */

        public void loadDocument(TWGHelpStackObject hso) {
            loadDocument(hso,false);
        }

        /**
         * Go to document ( current document optimized code for back/fwd etc )
         */

        public void loadDocument(TWGHelpStackObject hso, boolean scrollref) {
            // Redisplays a cached document without fetching. It is restyled first, because the
            // attributes may have changed since it was cached. Entries flagged by
            // setDocumentsToUpdate re-mark their visited links once. The stored location and
            // scroll value are restored, and a helper thread fires the completion events after
            // 5000 ms for the index page or 3000 ms otherwise.
            boolean oldnext = ivHistory.isNextAvailable();
            boolean oldprevious = ivHistory.isPreviousAvailable();
            int msdelay = 0;
            if (debug) {
                System.out.println("TWGHelpViewer.loadDocument - oldnext " + oldnext + " oldprevious " + oldprevious);    //NONLS
            }
            if (hso.getURL().getFile().endsWith("/tivoli/console/index.html")) {   //NONLS
                msdelay = 5000;
                notifyLoadingIndex();
            } else {
                msdelay = 3000;
                notifyLoadingPage();
            }
            HTMLDocument hdoc = hso.getHTMLDocument();
            // Styling happens before setDocument; the "document" event from setDocument restyles
            // it again through propertyChange.
            configureDocumentStyleSheet(hdoc,currentWindowAttributes);
            setDocument(hdoc);
            if (hso.getUpdate()) {
                // The flag is cleared before re-marking, so each flagged entry is refreshed once
                // until the next setDocumentsToUpdate.
                hso.setUpdate(false);
                ivPane.updateHyperlinksRead( hdoc );
            }
            Point loc = hso.getLocation();
            // The stored point sets both the pane's location and the scroller's vertical value, so
            // the view returns to where the user left it.
            setLocation(loc.x,loc.y);
            scroller.setVerticalScrollValue(loc.y);

            if (scrollref) {
                scrollToReference(hso.getURL().getRef());
            }
            // The two notifications are fired from this helper thread, so listeners receive them
            // on that thread rather than the event dispatch thread.
            Thread notifyThread = new documentNotify(this,msdelay,oldprevious,oldnext);
            notifyThread.start();
        }

        /**
         * Sets document in editor window 
         */
        public void repositionDocument(TWGHelpStackObject newHSO) {
            // Used when the target entry shares the displayed file, so no document is swapped. It
            // jumps to the anchor when the URL has a reference, otherwise to the stored location.
            // The notification thread waits only 10 ms.
            boolean oldnext = ivHistory.isNextAvailable();
            boolean oldprevious = ivHistory.isPreviousAvailable();
            notifyScrollToLink();
            if (newHSO.getURL().getRef() != null) {
                scrollToReference(newHSO.getURL().getRef());
            } else {
                setLocation(newHSO.getLocation());
            }
            Thread notifyThread = new documentNotify(this,10,oldprevious,oldnext);
            notifyThread.start();
        }


        /**
        *  scrolls page to link referred by the reference
         *
         *  @param  refStr  reference of the hyperlink
         **/
        public void scrollPageToReference( String refStr ) {
            // Records an in-page jump as its own history entry. The current entry saves its
            // document and location. A new entry then gets a URL built from the current file and
            // the reference, shares the same document, and is pushed. After scrolling, the new
            // position is saved in it. Callers drop forward entries before calling, as
            // hyperlinkUpdate does.
            boolean oldnext = ivHistory.isNextAvailable();
            boolean oldprevious = ivHistory.isPreviousAvailable();
            if (debug) {
                System.out.println("TWGHelpViewer.scrollPageToReference - oldnext " + oldnext + " oldprevious " + oldprevious);         //NONLS
            }
            TWGHelpStackObject currenturl = (TWGHelpStackObject)ivHistory.getCurrentObject();
            if (currenturl != null) {
                currenturl.setHTMLDocument((HTMLDocument)getDocument());
                currenturl.setLocation(getLocation());
            }
            // URL's with same file but different ref's are stored as separate
            // nodes in the stack, so we must create a dummy url
            URL tmpurl = null;
            try {
                tmpurl = new URL("mtp://null" + currenturl.getURL().getFile() + "#" + refStr);  //NONLS
            } catch (Exception e) {
                String pattern = getNLSString("UnableToLoadURL");
                Object[] arguments = { tmpurl };
                // If the URL cannot be built, the red error message replaces the displayed
                // content.
                setText(MessageFormat.format(pattern,arguments),"red");
            }
            if (debug) {
                System.out.println("TWGHelpViewer.scrollPageToReference - url is " + tmpurl);   //NONLS
            } 
            TWGHelpStackObject hso = new TWGHelpStackObject(tmpurl);
            hso.setHTMLDocument(currenturl.getHTMLDocument());
            // push advances the cursor onto this entry. Because the caller truncated the forward
            // history, the entry is the new top.
            ivHistory.push(hso);
            // Go to the correct position within the page, if need be.
            notifyScrollToLink();
            scrollToReference(refStr);
            // The location is taken after scrolling, so Back and Forward return to this anchor's
            // position.
            hso.setLocation(getLocation());
            notifyPrevNextUpdate(oldprevious,oldnext);
            notifyLoaded();
        }

        /**
         * Gets the document name
         **/
        public URL getPage() {
            // One-shot flag: the first getPage call after reloadPage returns null and clears it,
            // and later calls return the real page.
            if (reloading) {
                reloading = false;
                return null;
            }
            return super.getPage();
        }

        public void reloadPage(final URL url) {
            reloading = true;
            loadPage(url);
        }

        /**
         * Sets document via a stream reader
         */
        public int setText(StringReader r) {
            int rc = 0;

            // Each call makes a new kit and an empty document, so no earlier content or style
            // rules carry over. The outer hkit field is replaced too.
            hkit = new HTMLEditorKit();
            HTMLDocument hdoc = (HTMLDocument)hkit.createDefaultDocument();

            putClientProperty("charset", getCharset());                                 //NONLS
            // IgnoreCharsetDirective tells the HTML reader to ignore a charset named in a META
            // tag, such as the ones in the generated pages below.
            hdoc.putProperty("IgnoreCharsetDirective",Boolean.TRUE);                    //NONLS

            try {
                // Results are 0 on success, -1 for BadLocationException and -2 for IOException.
                // Only a successful read is installed and styled.
                hkit.read(r,hdoc,0);
                setDocument(hdoc);
            } catch (BadLocationException blx) {
                rc = -1;
            } catch (IOException iox) {
                rc = -2;
            }

            if (rc == 0) {
                configureDocumentStyleSheet(hdoc,currentWindowAttributes);
            }

            return rc;
        }

        /**
         * Wraps the image URL in a small generated HTML page, since the pane shows images only
         * through an IMG tag. The doctype language is the default locale's language in upper case.
         * A failed parse falls back to the red error text and fires "pageloaded".
         */
        public void displayGraphic(URL url) {
            String lang = Locale.getDefault().getLanguage();
            lang = lang.toUpperCase();
            String displayString = "<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 3.2//" + lang + "\">";        //NONLS
            displayString += "<HTML><HEAD>";                                                            //NONLS
            displayString += "<META HTTP-EQUIV=\"Content-Type\" CONTENT=\"text/html; charset=" + getCharset() + "\">";  //NONLS
            displayString += "<TITLE>Help - " + TWGMainGUI.getProductInfo() + " DB2 Database Install</TITLE>";     //NONLS 
            displayString += "</HEAD><BODY>";                                                           //NONLS
            displayString += "<IMG SRC=\"" + url + "\" >";                                              //NONLS
            displayString += "</BODY></HTML>";                                                          //NONLS
            StringReader r = new StringReader(displayString);
            int rc = setText(r);
            if (rc < 0) {
                String pattern = getNLSString("UnableToLoadURL");
                Object[] arguments = { url };
                setText(MessageFormat.format(pattern,arguments),"red");
                notifyLoaded();
            }
        }
        /**
         * Displays the given text in bold with the given font color.
         *
         * @param displayText
         */
        public void setText(String displayText, String color) {
            // The text is inserted into the generated HTML unchanged, so any markup in it is
            // rendered. The colour string becomes the FONT COLOR value, for example "red". The
            // result is parsed by setText(StringReader) and restyled again.
            String lang = Locale.getDefault().getLanguage();
            lang = lang.toUpperCase();
            String displayString = "<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 3.2//" + lang + "\">";        //NONLS
            displayString += "<HTML><HEAD>";                                                            //NONLS
            displayString += "<META HTTP-EQUIV=\"Content-Type\" CONTENT=\"text/html; charset=" + getCharset() + "\">";  //NONLS
            displayString += "<TITLE>Help - " + TWGMainGUI.getProductInfo() + " DB2 Database Install</TITLE>";     //NONLS 
            displayString += "</HEAD><BODY><B><FONT COLOR = " + color + ">";                            //NONLS
            displayString += displayText ;
            displayString += "</FONT></B></BODY></HTML>";                                               //NONLS
            StringReader sr = new StringReader(displayString);
            setText(sr);
            configureDocumentStyleSheet((HTMLDocument)getDocument(),currentWindowAttributes);
        }


        /**
         * Returns the input stream for the requested URL, wrapped in a
         * SubstitutingInputStream.
         */
        protected InputStream getStream(URL url) throws IOException {
            // JEditorPane reads URL content through this hook. Here the connection's stream is
            // wrapped in a SubstitutingInputStream and then buffered before the HTML reader
            // consumes it.
            URLConnection conn = url.openConnection();
            InputStream in = conn.getInputStream();
            SubstitutingInputStream sis = new SubstitutingInputStream(in);
            BufferedInputStream bis = new BufferedInputStream(sis);

            if (debug) {
                System.out.println("TWGHelpViewer.getStream - returning SubstitutingInputStream");    //NONLS
            } 

            return bis;
        }


        /**
         * Finds text from JEditorPane
         */
        public int find(int offset, String text) {
            return find(offset,text,false);
        }           // end find method

        /**
         * Finds text from JEditorPane
         */
        public int find(int offset, String text, boolean matchCase) {

            // The search runs over a copy of the whole text from offset onward. Both sides are
            // lowercased when matchCase is false.
            HTMLDocument doc = (HTMLDocument)getDocument();
            int retval = 0;
            String tmptext = null;
            String tmpstr = null;

            try {
                if (debug) {
                    System.out.println("TWGHelpViewer.find - offset requested " + offset + " doc.getLength() is " + doc.getLength());    //NONLS
                }
                // only search when the offset lies within the document
                if (offset < doc.getLength()) {
                    tmpstr = doc.getText(0,doc.getLength());
                    tmpstr = tmpstr.substring(offset);
                    if (!matchCase) {
                        tmptext = text.toLowerCase();
                        tmpstr = tmpstr.toLowerCase();
                    } else {
                        tmptext = text;
                    }
                // indexOf returns -1 when there is no match; that value is returned unchanged
                // because offset is added only on a hit.
                retval = tmpstr.indexOf(tmptext);

                    if (retval != -1) {
                        if (debug) {
                            System.out.println("TWGHelpViewer.find - retval is " + retval + "tmptext is " + tmptext); //NONLS
                        }
                        String replaceText = tmpstr.substring(retval, retval + tmptext.length());
                        select(offset + retval, offset + retval + replaceText.length());
                        retval += offset;
                    }
                    if (debug) {
                        System.out.println("TWGHelpViewer.find - retval is " + retval );    //NONLS
                    }
                }
            } catch (Exception e) {
                // Failures such as a negative offset reaching substring are printed, and the
                // current retval is returned.
                e.printStackTrace();
            }

            return retval;

        }           // end find method

        /**
         * Called on link activation. It finds the href of the anchor run that starts at the
         * character element under the caret. A new href is added to the visited list, and every
         * history entry is flagged so cached copies pick up the mark. The element is recoloured
         * whether or not the href was new.
         */
        private void addVisitedHyperlink() {
            HTMLDocument hdoc = (HTMLDocument)getDocument();
            // The tag should be an <a> tag with an href attribute
            Element elem = hdoc.getCharacterElement(getCaretPosition());
            TWGHelpStackObject currenturl = (TWGHelpStackObject)ivHistory.getCurrentObject();
            String href = getHref(hdoc,elem.getStartOffset());
            if (href != null && !visitedList.contains(href)) {
                // When the list is full, the oldest MAX_VISITED_LIST_ROLLOFF entries are dropped
                // before adding. With 20 and 5, indexes 5 to 19 are copied, 15 remain, and the new
                // href makes 16.
                if (visitedList.size() == MAX_VISITED_LIST_SIZE) {
                    if (debug) {
                        System.out.println("TWGHelpViewer.addVisitedHyperlink reloading visitedList");								//NONLS
                    }
                    ArrayList newVisitedList = new ArrayList(MAX_VISITED_LIST_SIZE);
                    for (int i=MAX_VISITED_LIST_ROLLOFF;i<visitedList.size();i++) {
                        newVisitedList.add(visitedList.get(i));
                    }
                    visitedList.clear();
                    visitedList = newVisitedList;
                }
                visitedList.add(href);
                ivHistory.setDocumentsToUpdate();
            }
            markHyperlinkRead(hdoc,elem);
        }

        /**
         * Marks a hyperlink as visited by replacing its CSS color
         * with the visited link foreground color.
         **/
        private void markHyperlinkRead(HTMLDocument hdoc, Element elem) {
            if (hdoc != null && elem != null) {
                // The element's attributes are copied, the CSS colour is removed so it cannot
                // override the foreground, and the visited colour from the current attributes is
                // set.
                SimpleAttributeSet attrset = new SimpleAttributeSet(elem.getAttributes());
                Color visitedLinkColor = currentWindowAttributes.getAppearanceColor(WindowAttributes.HTML_VISITED_LINK_TEXT);
                attrset.removeAttribute(CSS.Attribute.COLOR);
                StyleConstants.setForeground(attrset, visitedLinkColor);
                // The attributes of the whole element are replaced (replace=true) with the copy
                // changed to the visited-link colour (HTML_VISITED_LINK_TEXT).
                hdoc.setCharacterAttributes(elem.getStartOffset(), elem.getEndOffset() - elem.getStartOffset(), attrset, true);
            }
        }

        private void markHyperlinkNotVisited(HTMLDocument hdoc, Element elem) {
            if (hdoc != null && elem != null) {
                SimpleAttributeSet attrset = new SimpleAttributeSet(elem.getAttributes());
                // This uses the unvisited link colour, HTML_LINK_TEXT, in the same way as
                // markHyperlinkRead.
                Color linkColor = currentWindowAttributes.getAppearanceColor(WindowAttributes.HTML_LINK_TEXT);
                attrset.removeAttribute(CSS.Attribute.COLOR);
                StyleConstants.setForeground(attrset, linkColor);
                hdoc.setCharacterAttributes(elem.getStartOffset(), elem.getEndOffset() - elem.getStartOffset(), attrset, true);
            }
        }



        private String getElementText(HTMLDocument hdoc, int startOffset, int endOffset) {
            String str = null;

            try {
               str = hdoc.getText(startOffset, (endOffset - startOffset));
            }
            catch(BadLocationException blx) { str = null; }

            return str;

        }

        private void updateHyperlinksRead( HTMLDocument hdoc ) {
            SimpleAttributeSet  attrSet = null;
            String              hrefStr = null;
            Element             elem = null;

            if ( hdoc != null ) {
                // Walks every anchor run in the document. An href found in the visited list,
                // compared by exact string, gets its matching leaf element recoloured. For example
                // "a.html" and "./a.html" count as different links.
                HTMLDocument.Iterator   it = hdoc.getIterator(HTML.Tag.A);

                while (it.isValid()) {
                    if (it.getAttributes() != null) {
                        attrSet = new SimpleAttributeSet(it.getAttributes());
                        hrefStr = (String)attrSet.getAttribute(HTML.Attribute.HREF);
                        if (visitedList.contains(hrefStr)) {
                            // If no leaf spans exactly the same offsets as the anchor run, this
                            // yields null and markHyperlinkRead does nothing.
                            elem = getContentElement(hdoc, it.getStartOffset(), it.getEndOffset());
                            markHyperlinkRead( hdoc, elem );
                        }
                    }
                    it.next();
                }
            }

        }


        private Element getContentElement(HTMLDocument hdoc,  int startoffset, int endoffset) {
            // Scans the whole element tree from the start for each lookup, and stops at the first
            // leaf whose start and end offsets both match.
            ElementIterator   iterator = new ElementIterator(hdoc);

            Element elem = iterator.first();
            Element match = null;
            while (elem != null && match == null) {
                if (elem.getStartOffset() == startoffset &&
                    elem.getEndOffset() == endoffset && elem.isLeaf()) {
                    match = elem;
                }
                elem = iterator.next();
            }
            return match;
        }

        private String getHref(HTMLDocument hdoc,int startoffset) {
            String hrefstr = null;
            // Returns the href of the first anchor run starting exactly at the given offset, or
            // null when the caret's element does not begin such a run.
            HTMLDocument.Iterator it = hdoc.getIterator(HTML.Tag.A);
            while (it.isValid() && hrefstr == null) {
                AttributeSet attr = it.getAttributes();
                if (attr != null && it.getStartOffset() == startoffset) {
                    hrefstr = (String)attr.getAttribute(HTML.Attribute.HREF);
                }
                it.next();
            }
            return hrefstr;
        }

        public void notifyLoaded() {
            // Events carry null old and new values. These still fire, because only equal non-null
            // values are suppressed. Nothing fires after pCleanUp.
            if (!cleanup) {
                firePropertyChange("pageloaded", null, null);   //NONLS
            }
        }

        public void notifyScrollToLink() {
            if (!cleanup) {
                firePropertyChange("scrolltolink", null, null);   //NONLS
            }
        }

        public void notifyLoadingIndex() {
            if (!cleanup) {
                firePropertyChange("loadingindex", null, null);                //NONLS
            }
        }

        public void notifyLoadingPage() {
            if (!cleanup) {
                firePropertyChange("loadingpage", null, null);                //NONLS
            }
        }

        public void notifyPrevNextUpdate(boolean oldprev, boolean oldnext) {
            if (!cleanup) {
                // The boolean overload fires only when the value actually changes. For example,
                // going from one entry to two fires "previous" (false to true) but not "next".
                firePropertyChange("next", oldnext, ivHistory.isNextAvailable());                //NONLS
                firePropertyChange("previous", oldprev, ivHistory.isPreviousAvailable());        //NONLS
            }

        }
        /*
        *  Hyperlink processing
        */
        public void hyperlinkUpdate(HyperlinkEvent e) {
            // Only ACTIVATED events are handled, and visited marking happens first. Frame events
            // are passed to the document. Other links take one of three paths: a reference only,
            // the same file with a new anchor (both recorded through scrollPageToReference), or
            // anything else, which goes through setDocumentURL.
            if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
                addVisitedHyperlink();

                if (e instanceof HTMLFrameHyperlinkEvent) {
                    if (debug) {
                        System.out.println("TWGHelpViewer.hyperlinkUpdate - have HTMLFrameHyperlinkEvent");    //NONLS
                    }
                    HTMLFrameHyperlinkEvent  evt = (HTMLFrameHyperlinkEvent)e;
                    HTMLDocument doc = (HTMLDocument)getDocument();
                    if (debug) {
                        System.out.println("TWGHelpViewer.hyperlinkUpdate - have doc - calling processHTMLFrameHyperlinkEvent");    //NONLS
                    }
                    doc.processHTMLFrameHyperlinkEvent(evt);
                } else {
                    if (debug) {
                        System.out.println("TWGHelpViewer.hyperlinkUpdate - have URL");    //NONLS
                    }
                    try {
                        if (debug) {
                            System.out.println("TWGHelpViewer.hyperlinkUpdate - have description " + e.getDescription());  //NONLS
                            System.out.println("TWGHelpViewer.hyperlinkUpdate - have url " + e.getURL());                  //NONLS
                            if (e.getURL() != null) {
                                System.out.println("TWGHelpViewer.hyperlinkUpdate - have file " + e.getURL().getFile());        //NONLS
                                System.out.println("TWGHelpViewer.hyperlinkUpdate - have ref " + e.getURL().getRef());         //NONLS
                            }
                            System.out.println("TWGHelpViewer.hyperlinkUpdate - currentURL is " + ((TWGHelpStackObject)ivHistory.getCurrentObject()).getURL());  //NONLS
                        }

                        TWGHelpStackObject currenturl = (TWGHelpStackObject)ivHistory.getCurrentObject();

                        URL tmpurl = e.getURL();
                        if (tmpurl == null) {   // the description holds the reference text in this case
                            if (debug) {
                                System.out.println("TWGHelpViewer.hyperlinkUpdate case 1: have reference only");       //NONLS
                            }
                            ivHistory.popAfterCurrent();
                            scrollPageToReference(e.getDescription());
                        } else {    // hyperlink content contains a URL
                            if (!tmpurl.equals(currenturl)) {
                                // A link to the same file without a reference falls through to the
                                // last branch. loadHelp then sees the same file and reloads it.
                                if (tmpurl.getFile().equals(currenturl.getURL().getFile()) && tmpurl.getRef() != null) {
                                    if (debug) {
                                        System.out.println("TWGHelpViewer.hyperlinkUpdate case 2: have same file different reference");     //NONLS
                                    }
                                    ivHistory.popAfterCurrent();
                                    scrollPageToReference(tmpurl.getRef());
                                } else {
                                    if (debug) {
                                        System.out.println("TWGHelpViewer.hyperlinkUpdate case 3: have different URL");     //NONLS
                                    }
                                    ivHistory.popAfterCurrent();
                                    // Just go to the URL
                                    setDocumentURL(tmpurl);
                                }
                            }
                        }
                    } catch (Throwable t) {
                        // Any failure while navigating is printed and swallowed, so the pane keeps
                        // its current content.
                        t.printStackTrace();
                    }
                }
            }
        }

        /**
        * Accessibility.
        */
        public AccessibleContext getAccessibleContext() {
            // The accessible context is created once and reused; it reports the document title as
            // its name and description.
            if (accessibleContext == null) {
                accessibleContext = new AccessibleTWGHelpViewer();
            }
            return accessibleContext;
        }

        protected class AccessibleTWGHelpViewer extends JEditorPane.AccessibleJEditorPaneHTML {

            protected AccessibleTWGHelpViewer() {
                super();
            }

            /**
             * An explicitly set accessible name wins. Otherwise the document's "title" property is
             * used, then the localized default name.
             */
            public String getAccessibleName() {
                String name = accessibleName;
                if (name == null) {
                    String docTitle = null;
                    HTMLDocument hdoc = (HTMLDocument)getDocument();
                    if (hdoc != null) {
                        docTitle = (String)hdoc.getProperty("title");
                    }
                    if (docTitle == null) {
                        docTitle = getNLSString("HelpViewerDocumentAccessibleName");
                    }
                    name = docTitle;
                }
                return name;
            }

            /**
             * Unless a description was set explicitly, the localized pattern is formatted with the
             * full product name as {0} and the document title or default name as {1}.
             */
            public String getAccessibleDescription() {
                String description = accessibleDescription;
                if (description == null) {
                    String docTitle = null;
                    HTMLDocument hdoc = (HTMLDocument)getDocument();
                    if (hdoc != null) {
                        docTitle = (String)hdoc.getProperty("title");
                    }
                    if (docTitle == null) {
                        docTitle = getNLSString("HelpViewerDocumentAccessibleName");
                    }
                    String[] tmparray = new String[2];
                    tmparray[0] = TWGMainGUI.getProductInfo().getFullProductName();
                    tmparray[1] = docTitle;
                    description = MessageFormat.format(getNLSString("HelpViewerDocumentAccessibleDesc"),tmparray); //NOI18N
                }
                return description;
            }
        }

        /**
         * Holds the charset name used by setText and the generated pages; it is null until
         * setEncodingString runs.
         */
        private String contentString = null;
        private boolean reloading = false;
    }

    /**
     * One history entry: its URL, the parsed document once loaded (null before), the pane location
     * last recorded (null before), and a flag asking loadDocument to re-mark visited links.
     */
    private class TWGHelpStackObject {

        TWGHelpStackObject(URL u) {
            url = u;
            htmldoc = null;
            location = null;
        }

        public URL getURL() {
            return url;
        }

        public void setURL(URL u) {
            url = u;
        }

        public HTMLDocument getHTMLDocument() {
            return htmldoc;
        }

        public void setHTMLDocument(HTMLDocument hdoc) {
            htmldoc = hdoc;
        }

        public Point getLocation() {
            return location;
        }

        public void setLocation(Point loc) {
            location = loc;
        }

        public boolean getUpdate() {
            return update;
        }

        public void setUpdate(boolean bv) {
            update = bv;
        }

        private URL url = null;
        private HTMLDocument htmldoc = null;
        private java.awt.Point location = null;
        private boolean update = false;
    }

    /**
     * A Stack with a cursor: entries above current are forward history. push always moves the
     * cursor up by one, so callers run popAfterCurrent first to keep current on the new top. For
     * example, with 3 entries and current 0, popAfterCurrent leaves 1 and push makes current 1 of
     * 2.
     */
    private class TWGHelpStack extends Stack {

        public TWGHelpStack() { }

        public Object push(Object obj) {
            Object retobj = null;
            // The blocks lock on the stack itself, the same monitor the underlying Vector methods
            // use.
            synchronized (this) {
                current++;
                 if (debug) {
                    System.out.println("TWGHelpStack.push - " + ((TWGHelpStackObject)obj).getURL());    //NONLS
                }
                retobj = super.push(obj);
            }

            return retobj;
        }

        public Object pop() {
            Object retobj = null;
            synchronized (this) {
                if (size() > 0) {
                    retobj = super.pop();
                    current--;
                }
            }
            return retobj;
        }

        public void popAfterCurrent() {
            synchronized (this) {
                // For example, with size 5 and current 1, indexes 2 to 4 are removed and two
                // entries remain. Nothing changes when current is already on the top.
                if (current+1 < size()) {
                    removeRange(current+1, size());
                }
            }
        }

        public Object getCurrentObject() {
            Object retobj = null;
            synchronized (this) {
                // Returns null while the history is empty or after clearAll, because the cursor is
                // -1.
                if (current != -1) {
                    retobj = elementAt(current);
                }
            }

            return retobj;
        }

        public boolean isNextAvailable() {
            boolean brc = false;

            synchronized (this) {
                if (current != -1) {
                    if (size() > (current + 1)) {
                        brc = true;
                    }
                }
            }

            return brc;
        }

        public boolean isPreviousAvailable() {
            boolean brc = false;
            synchronized (this) {
                // True only when the cursor is at index 1 or higher, meaning an older entry
                // exists.
                if (current != -1 && current > 0) {
				    brc = true;
                }
            }

            return brc;
        }

        public Object previousDocument() {
            Object retobj = null;
            synchronized (this) {
				// Moves the cursor back one entry and returns it, or returns null when already at
				// the first entry.
				if (current > 0) {
                    current = current - 1;
                    retobj = elementAt(current);
                }
            }
            return retobj;
        }

        public Object nextDocument() {
            Object retobj = null;
            synchronized (this) {
                // Callers check isNextAvailable first, as loadNextDocument does, so the cursor
                // moves onto an existing entry.
                if (current < size()) {
                    current = current + 1;
                    retobj = elementAt(current);
                }
            }
            return retobj;
        }

        public void clearAll() {
            synchronized (this) {
                // Resets the cursor before emptying, leaving the stack in its initial state.
                current = -1;
                if (size() > 0) {
                    removeRange(0, size());
                }
            }
        }

        public void setDocumentsToUpdate() {
            TWGHelpStackObject hso = null;
            // Flags every entry so loadDocument re-marks visited links in its cached document the
            // next time that entry is restored.
            for (int i=0;i<size();i++) {
                hso = (TWGHelpStackObject)ivHistory.elementAt(i);
                hso.setUpdate(true);
            }
        }

        private int current = -1;
    }

    /**
     * Cap on remembered visited hrefs; when reached, a quarter (20/4 = 5) of the oldest entries
     * are dropped at once.
     */
    private  int  MAX_VISITED_LIST_SIZE   = 20;
    private  int  MAX_VISITED_LIST_ROLLOFF   = MAX_VISITED_LIST_SIZE/4;
    /**
     * Gates all the console tracing in this class.
     */
    private boolean debug = false;
    private boolean cleanup = false;
    /**
     * Written by updateWithNewAttributes and read by the pane's getSelectedTextColor.
     */
    private Color selectedLinkColor = null;

    private Thread thread = null;
    private Frame owner = null;
    private TWGHelpStack ivHistory = null;
    private String messageTitle = null;
    private TWGHelpScrollPane scroller = null;
    private TWGHelpEditorPane ivPane = null;
    private String encodingStr = null;
    private ResourceBundle viewResources = null;
    private TWGMainGUI main_console = null;
    /**
     * Replaced by each setText(StringReader) call and cleared by pCleanUp.
     */
    private HTMLEditorKit hkit = null;
    private WindowAttributes currentWindowAttributes = null;
    private ArrayList visitedList = null;
    /**
     * Static, so one loaded copy of the properties serves every viewer.
     */
    private static Properties helpProperties = null;

    private boolean  focusRequested = false;
    private boolean isUpdateAssistant = false;

    /**
     * documentNotify class
     */
    private class documentNotify extends Thread {

        /**
         * Holds its own reference to the pane, separate from the outer field of the same name.
         */
        TWGHelpEditorPane ivPane = null;
        int msdelay;
        boolean oldprevious;
        boolean oldnext;

        public documentNotify(TWGHelpEditorPane p, int delay, boolean oldp, boolean oldn) {
            ivPane = p;
            msdelay = delay;
            oldprevious = oldp;
            oldnext = oldn;
        }

        /**
         * Sleeps for the delay, ignoring interruption, then fires "pageloaded" and the
         * next/previous updates from this thread. After pCleanUp these notify calls do nothing.
         */
        public void run() {
            try {
                Thread.sleep(msdelay);
            } catch (Exception e) { }

            ivPane.notifyLoaded();
            ivPane.notifyPrevNextUpdate(oldprevious,oldnext);
        }
    }

}
