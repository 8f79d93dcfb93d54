package com.syrerio.twg.guilibs;

import com.syrerio.twg.console.NLSUtilities;
import com.syrerio.twg.console.TWGMainGUI;

import java.awt.Color;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.StringReader;
import java.net.URL;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.accessibility.AccessibleContext;
import javax.swing.JEditorPane;
import javax.swing.text.Document;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLEditorKit;
import javax.swing.text.html.StyleSheet;

public class TWGHTMLPane extends JEditorPane implements PropertyChangeListener
{
    // Resource bundle name
    private final String viewResourcesBundleName                    = "com.syrerio.twg.console.MainViewResources";
    
    // Strings for resource bundle
    private ResourceBundle viewResources                             = null;
    
    // If the content was set as a text string, store it here
    private String currentText                                        = null;
    
    // If the content is a URL, store it here
    private URL currentURL                                          = null;
    
    // true if this text pane is being reloaded
    private boolean reloading                                        = false;

	/**
	 * Set by propertyChange once a "page" load finishes, and cleared by setURL before each load;
	 * guarded by this.
	 */
	private boolean loaded                                           = false;
	private String charSetString                                    = null;
    public TWGHTMLPane() {
        super();
	pInit();
    }
    
    public void propertyChange(PropertyChangeEvent evt) {
	if ( evt != null ) {
	    String propname = evt.getPropertyName();
	    // Assumes a non-null property name; a null name would throw here.
	    if ( propname.equals("page") ) {
		synchronized ( this ) {
		    loaded = true;
		}
	    }
	}
    }
    
    public TWGHTMLPane(String text) {
	super();
	pInit();
	setText(text);
    }
    
    /**
     * The pane listens to its own property changes so "page" events can mark a load as finished.
     */
    private void pInit() {
	// Set the type to HTML, with a kit whose style sheet is this pane's own over the shared
	// default one, so the body rule of setForeground reaches this pane alone
	setEditorKitForContentType("text/html", new HTMLEditorKit() {
	    private StyleSheet styles = null;
	    public StyleSheet getStyleSheet() {
		if (styles == null) {
		    styles = new StyleSheet();
		    styles.addStyleSheet(super.getStyleSheet());
		}
		return styles;
	    }
	});
	setContentType("text/html");
	setEditable(false);
	setFocusable(false);
	addPropertyChangeListener(this);
    
	// Load the resource bundle
	viewResources = ResourceBundle.getBundle(viewResourcesBundleName,Locale.getDefault());
    }
    
    private String getHexColorString(Color c) {
	String foregroundColorStr = "";
	// Two hex digits per channel, zero padded; for example red 255, green 8, blue 0 gives
	// "ff0800".
	String tmpStr = Integer.toHexString(c.getRed());
	if (tmpStr.length() == 1)
	    tmpStr = "0"+tmpStr;
	foregroundColorStr += tmpStr;
	tmpStr = Integer.toHexString(c.getGreen());
	if (tmpStr.length() == 1)
	    tmpStr = "0"+tmpStr;
	foregroundColorStr += tmpStr;        
	tmpStr = Integer.toHexString(c.getBlue());
	if (tmpStr.length() == 1)
	    tmpStr = "0"+tmpStr;
	foregroundColorStr += tmpStr;        
	return foregroundColorStr;
     }
    
    public void setFocusTraversable(boolean bv) {
	setFocusable(bv);
    }
    
    public void setText(String text)  {
	currentText = text;
	currentURL = null;
	if ( getDocument() == null ) {
	    // The created document is not installed; getDocument() below still relies on the pane
	    // having one.
	    getEditorKit().createDefaultDocument();
	}
	putClientProperty("charset",getEncodingString());
	// The charset directive inside the HTML is ignored, so the charset client property set above
	// controls the decoding.
	getDocument().putProperty("IgnoreCharsetDirective",Boolean.TRUE);
	super.setText(text);
    }
    
    public synchronized boolean setURL(URL url) {
	boolean successful = false;
	currentURL = url;
	currentText = null;
	try {
	    loaded = false;
	    // Holds the monitor while loading; setForeground takes the same lock before calling
	    // setURL.
	    setPage(url);
	    successful = true;
	}
	catch (Exception ex) {
	    // A failed load replaces the content with an error page through setText, which also clears
	    // currentURL.
	    displayErrorString(NLSUtilities.getNLSString(viewResourcesBundleName,viewResources,"UnableToLoadURL") +"  "+ url,"red");
	    successful = false;
	}
	return successful;
    }
    
    private void displayErrorString(String displayText, String color) {
	// lang is computed but the DOCTYPE uses getLang(), which gives the lowercase code.
	String lang = Locale.getDefault().getLanguage();
    lang = lang.toUpperCase();
	String displayString = "<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 3.2//"+ getLang() + "\">";
	displayString += "<HTML><HEAD>" + "\n";
	displayString += "<META HTTP-EQUIV=\"Content-Type\" CONTENT=\"text/html; charset=" + getEncodingString() + "\">" + "\n";
	displayString += "<TITLE>TWGHTMLPane Error</TITLE>";    
	displayString += "</HEAD><BODY><FONT COLOR = " + color + ">";
	displayString += displayText;  
	displayString += "</FONT></BODY></HTML>";   
	setText(displayString);
    }
    
    public String getLang() {
	return Locale.getDefault().getLanguage();   
    }
    
    public URL getPage() {
	// The first call after setForeground begins a reload returns null, once, so setPage treats the
	// same URL as a new page and reloads it instead of skipping it.
	if ( reloading ) {
	    reloading = false;
	    return null;
	}
	else
	    return super.getPage();
    }

    public String getEncodingString( ) {
	return NLSUtilities.getHTMLEncodingString();
    }

    public void setForeground(Color color) {
	// If the editor tool kit is the HTML editorkit, need to modify the
	// style sheet to reflect the new color. These calls will apply the new
	// color over the old one.
	//
	if (getEditorKit() instanceof HTMLEditorKit) {
	    StyleSheet styles = ((HTMLEditorKit)getEditorKit()).getStyleSheet();
	    
	    // javax.swing.JEditorPane uses the CSS Rules to display. The
	    // rule for a <BODY> tag will override defaults.
	    //
	    String cssForegroundColor = "body { font-family: "+getFont().getFamily()+"; "+
		                        "color: #"+getHexColorString(color)+" }";
	    // Kept outside the try so the catch can report which rule failed.
	    String cssRule = null;
	    try  {
		cssRule = cssForegroundColor;
		styles.loadRules(new StringReader(cssRule),null);
	    }
	    catch (Exception ex) {
		System.out.println("Unable to load rule " + cssRule);
	    }
	    // If the document is a URL, need to reset the URL to make the color change apply
	    // Otherwise, just set the text again
	    //
	    if (currentURL != null)  {
		// A reload runs only after an earlier page load has finished; otherwise the flag stays set
		// until the next getPage call.
		reloading = true;
		synchronized ( this ) {
		    if ( loaded ) {
			setURL(currentURL);
		    }
		}
	    }
	    else if (currentText != null)
		super.setText(currentText);
	}
	// The style sheet is updated and the content reloaded before the base foreground is set, so
	// the new rule is in place when content is rebuilt.
	super.setForeground(color);
    }

    public void pCleanUp( ) {
	removePropertyChangeListener(this);
	removeAll(); 
    }

    /*
     *  Returns the accessible context for this pane, creating it on first use.
     */
    public AccessibleContext getAccessibleContext() {
        if (accessibleContext == null) {
            accessibleContext = new AccessibleTWGHTMLPane();
        }
	return accessibleContext;
    }

    /**
     * Name and description come from the document title when no explicit accessible name or
     * description is set, with bundle text as a fallback.
     */
    protected class AccessibleTWGHTMLPane extends AccessibleJEditorPane {

	protected AccessibleTWGHTMLPane() {
	    super();
	}
    
	/**
	 * Returns the name of the component for screen readers.
	 */
	public String getAccessibleName() {
	    String name = accessibleName;
	    if (name == null) {
		String docTitle = null;
		// Casts without checking the type, so it relies on the content type set in pInit giving an
		// HTMLDocument.
		HTMLDocument hdoc = (HTMLDocument) getDocument();
		if (hdoc != null) {
		    docTitle = (String)hdoc.getProperty(Document.TitleProperty);
		}
		if (docTitle == null) {
		    docTitle =  NLSUtilities.getNLSString(viewResourcesBundleName,viewResources,"HelpViewerDocumentAccessibleName");
		}
		name = docTitle;
	    }
	    return name;
	}
    
	/**
	 * Returns a description of the component for screen readers.
	 */
	public String getAccessibleDescription() {
	    String description = accessibleDescription;
	    if (description == null) {
		String docTitle = null;
		HTMLDocument hdoc = (HTMLDocument) getDocument();
		if (hdoc != null) {
		    docTitle = (String)hdoc.getProperty(Document.TitleProperty);
		}
		if (docTitle == null) {
		    docTitle =  NLSUtilities.getNLSString(viewResourcesBundleName,viewResources,"HelpViewerDocumentAccessibleName");
		}
		String[] tmparray = new String[2];
		tmparray[0] = TWGMainGUI.getProductInfo().getFullProductName();
		tmparray[1] = docTitle;
		// The bundle pattern receives the full product name as {0} and the title as {1}.
		description = MessageFormat.format(NLSUtilities.getNLSString(viewResourcesBundleName,viewResources,"HelpViewerDocumentAccessibleDesc"), (Object[])tmparray);
	    }
	    return description;
	}
   
    } // end of AccessibleTWGHTMLPane
}
