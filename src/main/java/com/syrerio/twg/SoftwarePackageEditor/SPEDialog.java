/*
 * Abstract base for the package editor's dialogs that adds close notification on top of TWGDialog.
 * Listeners registered through the event tracker receive an Event whose info carries OK or CANCEL,
 * and both broadcasts happen before the base class handles the button. onOK broadcasts only when
 * verifyOnClose passes. closeDialog disposes the tracker, and all localized strings come from one
 * shared resource bundle.
 */
package com.syrerio.twg.SoftwarePackageEditor;

import com.syrerio.twg.console.NLSUtilities;
import com.syrerio.twg.guilibs.TWGDialog;
import com.syrerio.twg.guilibs.WindowAttributes;
import com.syrerio.uif.controls.UFFrame;
import com.syrerio.uif.core.UFEvent;
import com.syrerio.uif.core.UFEventListener;
import com.syrerio.uif.core.UFEventSource;
import com.syrerio.uif.core.UFEventTracker;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.SwingUtilities;

/**
 * A dialog that custom dialogs can be derived from.
 *
 * This class derives from TWGDialog, so all of TWGDialog's behavior is
 * incorporated into this dialog.
 *
 * This dialog also provides an event tracker which derived dialogs can use to
 * implement event listener registration. Registered listeners are notified
 * when the dialog is closed with OK or Cancel.
 */
public abstract class SPEDialog extends TWGDialog implements PkgHandlers.OK, SPEWindow, UFEventSource
{
    private static final String _bundleName =
					  "com.syrerio.twg.SoftwarePackageEditor.SoftwarePackageEditorNLS";
    private static final ResourceBundle _bundle =
			      ResourceBundle.getBundle(_bundleName, Locale.getDefault());
    /**
     * One tracker per dialog; listeners are keyed by EVENT_CLASS and released in closeDialog.
     */
    private UFEventTracker _tracker = new UFEventTracker(this);

    /**
     * The same two instances are broadcast on every OK or Cancel.
     */
    private Event _okEvent = new Event(this, Event.OK);
    private Event _cancelEvent = new Event(this, Event.CANCEL);
    
    private Window _parent;

    public SPEDialog(String strTitle)
    {
        this((UFFrame) null, strTitle);
    }

    public SPEDialog(UFFrame parent)
    {
        // A UFFrame parent is used as is, otherwise the nearest UFFrame ancestor is looked up; the
        // title starts empty, the dialog is non-modal, and 3 is passed through as the buttons
        // value.
        this( (parent instanceof UFFrame) ?
		   parent :
		   (UFFrame) SwingUtilities.getAncestorOfClass
		      (UFFrame.class,
		       parent),
	      "",
	      false,
	      3);
    }
    
    public SPEDialog(UFFrame parent, String strTitle)
    {
        this(parent);
        setTitle(strTitle);
    }

    public SPEDialog(UFFrame parent, String strTitle, boolean modal,
		     int buttons)
    {
        super(parent, strTitle, modal, buttons);
        _parent = parent;
            
	addKeyListener(new KeyAdapter() {
	    // Esc closes the dialog
	    public void keyReleased(KeyEvent ev) {
		if (ev.getKeyCode() == KeyEvent.VK_ESCAPE)
		    closeDialog();
	    }
	});
    }

    public void addSPEDialogListener(Listener l)
    {
        getEventTracker().register(l, EVENT_CLASS);
    }

    public void removeSPEDialogListener(Listener l)
    {
        getEventTracker().unregister(l, EVENT_CLASS);
    }

    public UFEventTracker getEventTracker()
    {
        return _tracker;
    }
    
    /**
     * Always permits OK; subclasses can override it.
     */
    public boolean isOKAllowed()
    {
	return true;
    }

    /**
     * The tracker is disposed before the base class closes, so listeners are dropped on every
     * close that reaches here, including Esc.
     */
    protected void closeDialog() {
	getEventTracker().dispose();
	super.closeDialog();
    }
    
    public void pCleanUp()
    {
        super.pCleanUp();
    }
    
    public static ResourceBundle getBundle()
    {
        return _bundle;
    }

    public static String getString(String key)
    {
	return NLSUtilities.getNLSString(_bundleName, _bundle, key);
    }

    public void setWindowAttributes(WindowAttributes wa)
    {
    }

    public void onOK() {
	// When verifyOnClose fails, nothing is broadcast and the base OK handling is skipped.
	if (verifyOnClose()) {
	    getEventTracker().broadcast(_okEvent);
	    super.onOK();
	}
    }
    public void onCancel() {
	getEventTracker().broadcast(_cancelEvent);
	super.onCancel();
    }

    /**
     * Binary name of the nested Event class, with the '$' separator, used as the tracker key so
     * that registration and removal match the events broadcast here.
     */
    private static final String EVENT_CLASS =
	"com.syrerio.twg.SoftwarePackageEditor.SPEDialog$Event";
    
    /**
     * Clicks route to onOK; the label and accessible description come from the bundle keys okBtn
     * and OKAccessibleDesc.
     */
    private class OKButton extends JButton implements ActionListener
    {
	OKButton()
	{
	    super(_bundle.getString("okBtn"));
	
	    addActionListener(this);
	    getAccessibleContext().setAccessibleDescription(_bundle.getString("OKAccessibleDesc"));
	}

	public void actionPerformed(ActionEvent ev)
	{
            onOK();
	}
    
	public void pCleanUp()
	{
	    removeActionListener(this);
	}
    }

    /**
     * Clicks route to onCancel, labelled from cancelBtn and cancelAccessibleDesc.
     */
    private class CancelButton extends JButton implements ActionListener
    {
	CancelButton()
	{
	    super(_bundle.getString("cancelBtn"));

	    addActionListener(this);
	    getAccessibleContext().setAccessibleDescription(_bundle.getString("cancelAccessibleDesc"));
	}

	public void actionPerformed(ActionEvent ev)
	{
            onCancel();
	}

	public void pCleanUp()
	{
	    removeActionListener(this);
	}
    }

    public interface Listener extends UFEventListener {
	public void dialogClosed(Event ev);
    }

    public static class Event extends UFEvent {
	public static final int OK = 1;
	public static final int CANCEL = 2;
	
        public Event(Object source, int closeType)
        {
	    super(source);
            // The close type goes into the event info with the source, which lets a listener tell
            // OK from CANCEL.
            setInfo(closeType, "", source);
        }

        /**
         * The cast requires every listener under EVENT_CLASS to implement Listener, as those added
         * by addSPEDialogListener do.
         */
        public void deliver(UFEventListener l)
        {
            ((Listener)l).dialogClosed(this);
        }
    }
}
