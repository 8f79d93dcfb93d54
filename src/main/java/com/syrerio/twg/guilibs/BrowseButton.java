/*
 * Opens a file dialog or a directory chooser when pressed and reports the choice to registered
 * listeners. Setters store the drive, directory, filter and flags that actionPerformed passes to
 * the dialog. After each accepted choice the button keeps the chosen location, split into drive
 * letter and path, so the next press starts there. Listeners then receive an Event whose directory
 * uses forward slashes.
 */
package com.syrerio.twg.guilibs;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.EventListener;
import java.util.EventObject;

import javax.swing.JButton;
import javax.swing.SwingUtilities;
import javax.swing.event.EventListenerList;

/**
 * A button that opens a file dialog or a directory chooser and reports the chosen location to its listeners.
 *
 */
public class BrowseButton extends JButton implements ActionListener
{
private int _srcLocation;
private int _mode;
private char _drive;
private String _dir;
private String _fileFilter;
private String _title;
private boolean _fileFilterChangeable;
private boolean _locationChangeable;
private boolean _showFile;
/**
 * Holds listeners registered under the Listener class, which loadClass resolves once and caches in
 * listenerClass.
 */
private EventListenerList _listeners = new EventListenerList();

public interface Listener extends EventListener
{
    public void browseComplete(Event ev);
}

public static class Event extends EventObject
{
    private String _dir;
    private String _file;

    public Event(Object src,
               String dir)
    {
        this(src, dir, null);
    }

    public Event(Object src,
               String dir,
               String file)
    {
        super(src);
        _dir = dir;
        _file = file;
    }

    public String getDirectory()
    {
        return _dir;
    }

    public String getFile()
    {
        return _file;
    }
}

/**
 * The mode goes to TWGFileDialog, so this constructor makes a press open a file dialog.
 */
public BrowseButton(String text,
                    int mode)
{
    super(text);
    addActionListener(this);
    setFileChooserMode(mode);
    setShowFileChooser(true);
}

/**
 * With no mode given, a press opens a TWGDirectoryChooser instead of a file dialog.
 */
public BrowseButton(String text)
{
    super(text);
    addActionListener(this);
    setShowFileChooser(false);
}

public void addBrowseListener(Listener l)
{
    _listeners.add(listenerClass != null ? listenerClass : (listenerClass = loadClass("com.syrerio.twg.guilibs.BrowseButton$Listener")), l);
}

public void removeBrowseListener(Listener l)
{
    _listeners.remove(listenerClass != null ? listenerClass : (listenerClass = loadClass("com.syrerio.twg.guilibs.BrowseButton$Listener")), l);
}

public void setFileChooserMode(int mode)
{
    _mode = mode;
}

/**
 * Splits a path into drive and directory. For example, "C:\dir\f.txt" with isFile true gives slash
 * 6, dir "C:\dir", drive 'C' and directory "\dir". A path with no slash, such as "foo", becomes a
 * separator plus "foo", which is cut to an empty string when isFile is true.
 */
public void setDirectory(String path, boolean isFile)
{
    String dir = path;
    int slash = dir.lastIndexOf('/');

    if (slash == -1)
        slash = dir.lastIndexOf('\\');

    if (slash == -1)
    {
        // A colon at index 1 marks a drive letter such as "C:foo". That becomes "C:" + separator +
        // "foo", and slash points just after the drive.
        if (dir.indexOf(':') == 1)
        {
            dir = dir.substring(0, 2) + File.separator;

            if (path.length() > 2)
                dir = dir + path.substring(2);

            slash = 2;
        }
        else
        {
            dir = File.separator + dir;
            slash = 0;
        }
    }

    if (isFile)
        dir = dir.substring(0, slash);
    
    if (dir.indexOf(':') == 1)
    {
        setInitialDrive(dir.charAt(0));
        setInitialDirectory(dir.substring(2));
    }
    else
        setInitialDirectory(dir);
}

public void setFileTypeFilterChangeable(boolean f)
{
    _fileFilterChangeable = f;
}

public void setInitialDirectory(String dir)
{
    _dir = dir;
}

public void setInitialDrive(char d)
{
    _drive = d;
}

public void setInitialFileTypeFilter(String filter)
{
    _fileFilter = filter;
}

public void setLocationChangeable(boolean l)
{
    _locationChangeable = l;
}

public void setShowFileChooser(boolean f)
{
    _showFile = f;
}

public void setSourceLocation(int src)
{
    _srcLocation = src;
}

public void setTitle(String title)
{
    _title = title;
}

public void actionPerformed(ActionEvent ev)
{
    String dir = null;
    Event event = null;

    if (_showFile)
    {
        TWGFileDialog fd = new TWGFileDialog(getFrame(), _title, _mode);

        fd.setInitialFileSource(_srcLocation);
        // A drive of zero means none was set, so the dialog keeps its own default.
        if (_drive != 0)
            fd.setInitialDrive(_drive);
        if (_dir != null)
            fd.setInitialDirectory(_dir);
        fd.setFileFilterChangeable(_fileFilterChangeable);
        fd.setInitialFileFilter(_fileFilter);
        fd.setLocationChangeable(_locationChangeable);
        fd.setVisible(true);
        if (fd.getFile() != null)
        {
            dir = fd.getDirectory();
            // Only the event copy gets forward slashes. The raw directory string is what gets
            // stored for the next press.
            event = new Event(this, dir.replace('\\', '/'), fd.getFile());
        }
    }
    else
    {
        TWGDirectoryChooser dc = new TWGDirectoryChooser(getFrame(), _title);

        dc.setSourceLocation(_srcLocation);
        if (_drive != 0)
            dc.setInitialDrive(_drive);
        if (_dir != null)
            dc.setInitialDirectory(_dir);
        dc.setLocationChangeable(_locationChangeable);
        dc.setVisible(true);
        if (dc.getDirectory() != null)
        {
            dir = dc.getDirectory();
            event = new Event(this, dir.replace('\\', '/'));
        }
    }
    // When the user makes no choice, dir stays null. No event fires and the stored location is
    // kept.
    if (dir != null)
    {
        // For example, "D:\data" stores drive 'D' and directory "\data".
        if (dir.indexOf(':') == 1)
        {
            _drive = dir.charAt(0);
            _dir = dir.substring(2);
        }
        else
            _dir = dir;

        fireBrowseEvent(event);
    }
}

protected Frame getFrame()
{
    return (Frame)SwingUtilities.getAncestorOfClass(frameClass != null ? frameClass : (frameClass = loadClass("java.awt.Frame")), this);
}

protected void fireBrowseEvent(Event ev)
{
    Object[] l = _listeners.getListenerList();

    // The list holds class and listener pairs, so the listener sits at i + 1. Walking from the end
    // calls the most recently added listener first.
    for (int i = l.length - 2; i >= 0; i -= 2)
        ((Listener)l[i + 1]).browseComplete(ev);
}

static Class listenerClass;
static Class frameClass;
/**
 * Turns a missing class into a NoClassDefFoundError whose cause is the original exception.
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
