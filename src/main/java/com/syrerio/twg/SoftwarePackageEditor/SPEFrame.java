/*
 * Base frame that remembers each frame's position and size between runs in a properties file in
 * the data directory. A static block loads the file once, and every frame builds its keys from the
 * current user's name and its own name. setVisible reuses the stored bounds or packs and centres
 * the frame, and dispose records the current bounds and writes the file once the last open frame
 * goes away. The frame also tracks components linked to help topics so dispose can unlink them,
 * and owns a lazily created status bar whose indicator methods also toggle the busy state.
 */
package com.syrerio.twg.SoftwarePackageEditor;

import com.syrerio.twg.console.TWGHelpContext;
import com.syrerio.twg.console.TWGMainGUI;
import com.syrerio.twg.engine.TWGConUser;
import com.syrerio.twg.guilibs.CancellableConsole;
import com.syrerio.twg.guilibs.TWGStatusBar;
import com.syrerio.twg.libs.TWGEnvironment;
import com.syrerio.uif.controls.UFFrame;

import java.awt.Dimension;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Properties;
import java.util.ResourceBundle;

import javax.swing.JComponent;

/**
 * This is the superclass for most frames in the Software Package Editor
 */
public abstract class SPEFrame extends UFFrame
    implements CancellableConsole, SPEWindow
{
    private static final String PROPERTIES = TWGEnvironment.getDataDirectory() + File.separator + "SwDstLayout.prp";
    private static final String HEADER = "Layout information for the various software package editor frames";
    private static final String FRAME_ICON = "/com/syrerio/twg/SoftwarePackageEditor/images/swdist_t.gif";

    /** This Properties object contains the various layout info. */
    private static Properties _props = new Properties();
    
    private static final TWGHelpContext _help = new TWGHelpContext(TWGMainGUI.getMainConsole(),
            "/com/syrerio/twg/SoftwarePackageEditor/TWGSwDistMgrHelp");

    private TWGStatusBar _statusBar = null;

    /** The number of frames is incremented in the constructor.
     */
    private static int _numFrames = 0;
    
    static {
	// A missing file leaves the properties empty, so every frame packs and centres itself the
	// first time it is shown.
	BufferedInputStream in = null;
	try {
	    in = new BufferedInputStream(
		new FileInputStream(PROPERTIES));
	    _props.load(in);
	} catch (FileNotFoundException fneExcp) {
	    // file doesn't exist, this is OK
	} catch (IOException ioeExcp) {
	    ioeExcp.printStackTrace();
	} finally {
	    try {
		if (in != null)
		    in.close();
	    } catch (IOException ioeExcp) {
		ioeExcp.printStackTrace();
	    }
	}
    }

    private static boolean _shouldIgnoreLayout() {
	// Only the exact value "true" for the key "ignore" disables layout reuse; if the key is absent
	// or holds any other value, stored layouts are used.
	String s = _props.getProperty("ignore");
	return s != null ? s.equals("true") : false;
    }

    protected static ResourceBundle bundle = PkgLibs.getBundle();
    protected static String bundleName = PkgLibs.getBundleName();
    protected static ResourceBundle generalBundle = PkgLibs.getGeneralBundle();

    private String _xKey;
    private String _yKey;
    private String _wKey;
    private String _hKey;
    private ArrayList _helpComps;
    
    public SPEFrame(String name)
    {
	super(true);

	// set the frame icon
	setIconImage(PkgUtilities.getImage(FRAME_ICON));

	_helpComps = new ArrayList(2);
	
	// Keys take the form user.name.suffix, so for user "op" and frame name "Editor" the width key
	// is "op.Editor.width", and each user has separate layouts.
	String buf = TWGConUser.getCurrent().getName()+"."+name;
	_xKey = buf+".x";
	_yKey = buf+".y";
	_wKey = buf+".width";
	_hKey = buf+".height";
        // All frames share this count, and dispose uses it to decide when the file gets written.
        _numFrames++;
    }

    public void consoleCancel(int cancelType)
    {
        dispose();
    }

    public void dispose() {

	// The count is decremented first so the check below can tell whether this was the last live
	// frame.
	_numFrames--;

	// make sure the layout properties are saved
	_props.put(_xKey, Integer.toString(getLocation().x));
	_props.put(_yKey, Integer.toString(getLocation().y));
	_props.put(_wKey, Integer.toString(getSize().width));
	_props.put(_hKey, Integer.toString(getSize().height));

	// store writes the whole shared properties set, including entries loaded at startup and those
	// recorded by frames disposed earlier.
	if (_numFrames == 0) {
	    BufferedOutputStream out = null;
	    try {
                out = new BufferedOutputStream(
		    new FileOutputStream(PROPERTIES));
                if (out != null)
		    _props.store(out, HEADER);
            } catch (IOException ioeExcp) {
                ioeExcp.printStackTrace();
	    } finally {
		try {
		    if (out != null)
			out.close();
		} catch (IOException ioeExcp) {
		    ioeExcp.printStackTrace();
		}
            }
	}

	// Unlinks every component registered through addHelp from the shared help context.
	for (int i = 0; i < _helpComps.size(); i++) {
	    _help.removeHelp((JComponent)_helpComps.get(i));
	}
	// Stops the indicator and drops the bar, so a later getStatusBar call would create a new one.
	if (_statusBar != null) {
	    _statusBar.stopStatusIndicator();
	    _statusBar = null;
	}
	super.dispose();
    }

    /**
     * Returns the size used to center the frame when no saved layout
     * is reused.
     */
    public Dimension getFrameSize()
    {
	return getPreferredSize();
    }

    public String getString(String key)
    {
	return bundle.getString(key);
    }
    
    public void setVisible(boolean visible) {
	if (visible) {
	    int w = getIntProperty(_wKey);
	    int h = getIntProperty(_hKey);
	    // A missing or unparsable size reads as -1, so a frame with no saved entry is packed and
	    // centred; a stored width of 640 with a height of 0 is also treated as no layout.
	    if (_shouldIgnoreLayout() || w <= 0 || h <= 0) {
		// we either have no width/height info or are ignoring
		// layout info, so pack and center the frame
		pack();
		Dimension d = getFrameSize();
		center(d.width, d.height);
	    } else {
		// there is layout info to reuse
		setBounds(getIntProperty(_xKey), getIntProperty(_yKey), w, h);
	    }
	}
	// Hiding skips the layout logic entirely and only passes the call through.
	super.setVisible(visible);
    }
    
    /** Connects the component to the given help topic; the connection
     * is removed again when the frame is disposed.
     */
    protected void addHelp(JComponent comp, String topicId)
    {
        _help.addHelp(comp, topicId);
	// The component is recorded so dispose can remove the help link again.
	_helpComps.add(comp);
    }

    protected int getIntProperty(String key)
    {
	String value = _props.getProperty(key);
	if (value != null) {
	    try { return Integer.parseInt(value); }
	    catch (NumberFormatException nfe) {}
	}
	// -1 means the value is missing or not an integer, and setVisible treats any non-positive size
	// as absent.
	return -1;
    }
    
    public TWGStatusBar getStatusBar()
    {
	// The bar is created on the first call; until then the status methods below do nothing.
	if (_statusBar == null) {
	    _statusBar = new TWGStatusBar();
	}
	return _statusBar;
    }
    
    public void startStatusIndicator()
    {
	// setBusy is toggled only when a status bar exists.
	if (_statusBar != null) {
	    setBusy(true);
	    _statusBar.startStatusIndicator();
	}
    }

    public void startStatusIndicator(String text)
    {
	if (_statusBar != null) {
	    setBusy(true);
	    _statusBar.startStatusIndicator(text);
	}
    }

    public void stopStatusIndicator()
    {
	if (_statusBar != null) {
	    setBusy(false);
	    _statusBar.stopStatusIndicator();
	}
    }

    public void stopStatusIndicator(String text)
    {
	if (_statusBar != null) {
	    setBusy(false);
	    _statusBar.stopStatusIndicator(text);
	}
    }

    public void setStatusText(String text)
    {
	if (_statusBar != null) {
	    _statusBar.setStatusText(text);
	}
    }

    public String getStatusText() {
      if(_statusBar !=null) {
        return _statusBar.getStatusText();
      }
      // Returns null when no status bar has been created yet or after dispose has dropped it.
      return null;
    }
}
