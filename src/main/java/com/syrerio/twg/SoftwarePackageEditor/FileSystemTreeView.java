/*
 * A panel that lets the user pick a file source from a combo box and shows its file system in a
 * FileSystemTree below. The constructor loads two resource bundles, builds the tree and tries to
 * add a local console entry and a server entry. Choosing an entry passes its FileSource to the
 * tree, which switches on its own worker and event thread. When the tree reports that a switch
 * failed, the view selects the entry of the previous source's kind again. pCleanUp cleans up the
 * source of every entry.
 */
package com.syrerio.twg.SoftwarePackageEditor;

import com.syrerio.twg.console.NLSUtilities;
import com.syrerio.twg.engine.UserNotAuthorizedException;
import com.syrerio.twg.filetransfer.FSConsole;
import com.syrerio.twg.filetransfer.FSServer;
import com.syrerio.twg.filetransfer.FSTObject;
import com.syrerio.twg.filetransfer.FTException;
import com.syrerio.twg.filetransfer.FileSource;
import com.syrerio.twg.guilibs.WindowAttributes;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

public class FileSystemTreeView extends JPanel
                               implements ActionListener,FileTree.Listener
{

    private final static String _bundleName =
                                "com.syrerio.twg.SoftwarePackageEditor.SoftwarePackageEditorNLS";
    /**
     * Static but reassigned by each constructor; it stays null when the bundle is missing, and is
     * passed along with its name to every string lookup.
     */
    private static ResourceBundle _bundle = null;
    
    private final static String _FTbundleName =
                                "com.syrerio.twg.filetransfer.console.filetransferNLS";
    private static ResourceBundle _FTbundle = null;

    private FileSystemTree _tree;
    private JComboBox _agents;

    public FileSystemTreeView(SPEWindow window)
    {
        try
        {
            _bundle = ResourceBundle.getBundle(_bundleName, Locale.getDefault());
        }
        catch (MissingResourceException mrx)
        {
            _bundle = null;
        }

        try
        {
            _FTbundle = ResourceBundle.getBundle(_FTbundleName, Locale.getDefault());
        }
        catch (MissingResourceException mrx)
        {
            _FTbundle = null;
        }

        _tree = new FileSystemTree(window);
        _tree.setAccessibleName(NLSUtilities.getNLSString(_FTbundleName, _FTbundle, "main_console.src_title"));
        _tree.setAccessibleDescription(
                NLSUtilities.getNLSString(_bundleName, _bundle, "srcTreeAccessibleDesc"));
        _tree.addFileTreeListener(this);
        _agents = new JComboBox();

        _agents.getAccessibleContext().setAccessibleName(NLSUtilities.getNLSString(
                            _bundleName, _bundle,"agentComboBoxAccessibleName"));
        _agents.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(
                            _bundleName, _bundle, "agentComboBoxAccessibleDesc"));
        // Both entries share one try, so if creating the local source throws, the server entry is
        // never added and the box may hold one entry or none.
        try {
            _agents.addItem(new Agent(new FSConsole(),
                                      NLSUtilities.getNLSString(_bundleName,_bundle,"localSystem")));
            _agents.addItem(new Agent(new FSServer(),PkgUtilities.getProductString(PkgLibs.getBundle(),"bossmanServer")));
        } catch (FTException e) {
            e.printStackTrace();
            JOptionPane.showMessageDialog(this,
                                          NLSUtilities.getNLSString(_bundleName,_bundle,"unableToCommunicateError"),
                                          NLSUtilities.getNLSString(_bundleName,_bundle,"errorTitle"),
                                          JOptionPane.ERROR_MESSAGE);
        } catch (UserNotAuthorizedException e) {
            e.printStackTrace();
            JOptionPane.showMessageDialog(this,
                                          NLSUtilities.getNLSString(_bundleName,_bundle,"cannotCreateNoServerFSAccess"),
                                          NLSUtilities.getNLSString(_bundleName,_bundle,"errorTitle"),
                                          JOptionPane.ERROR_MESSAGE);
        }
        // Registered only after the entries are added, so filling the box passes no source to the
        // tree.
        _agents.addActionListener(this);
        buildView();
    }

    public void pCleanUp()
    {
        try {
            // One try wraps the whole loop, so an FTException from one source skips the cleanup of
            // the entries after it.
            for (int i=0;i<_agents.getItemCount();i++) {
                ((Agent)_agents.getItemAt(i)).getFileSource().cleanup();
            }
        } catch (FTException e) {
            e.printStackTrace();
        }
    }

    /**
     * Null until the tree's first queued switch has run on the event thread.
     */
    public FileSource getFileSource()
    {
        return _tree.getFileSource();
    }

    /**
     * With server true this picks the first FSServer entry, otherwise the first FSConsole entry;
     * the resulting action event hands that source to the tree. If no entry matches, the selection
     * stays as it is.
     */
    public void setFileSource(boolean server) {
        Agent agent = null;
        for (int i=0;i<_agents.getItemCount();i++) {
            agent = (Agent)_agents.getItemAt(i);
            if (server && agent.getFileSource() instanceof FSServer) {
               _agents.setSelectedIndex(i);
               break;
            } else if (!server && agent.getFileSource() instanceof FSConsole) {
                _agents.setSelectedIndex(i);
                break;
            }
        }
    }

    public FSTObject[] getSelectedFiles() {
        return _tree.getSelectedFiles();
    }

    public FileSystemTree getFileSystemTree() { return _tree; }

    public void setSourceSelectionEnabled(boolean enabled) {
        _agents.setEnabled(enabled);
    }

    public void setWindowAttributes(WindowAttributes wa)
    {
        _tree.setWindowAttributes(wa);
    }

    public void actionPerformed(ActionEvent ev) {
        // The tree ignores a source of the same class as its current one, so selecting the same
        // kind again does not reload the roots.
        _tree.setFileSource(((Agent)_agents.getSelectedItem()).getFileSource());
    }

    public void fileTreeEvent(FileTree.Event ev) {
        // Switching the file source failed: select the previous source again
        if (ev.getType() == 3 && ev.getPreviousFileSource() != null) {
            setFileSource(ev.getPreviousFileSource() instanceof FSServer);
        }
    }

    private void buildView() {
        TitledBorder tb = new TitledBorder(
                NLSUtilities.getNLSString(_FTbundleName, _FTbundle, "main_console.src_title"));
        // The bold title font keeps the panel's font name and size.
        tb.setTitleFont(NLSUtilities.getBoldFont(new Font(getFont().getName(),Font.BOLD,getFont().getSize())));
        setBorder(tb);
        getAccessibleContext().setAccessibleDescription(
                NLSUtilities.getNLSString(_bundleName, _bundle, "sourcePanelAccessibleDesc"));

        setLayout(new BorderLayout());
        // The combo box sits above the tree, and the tree takes the remaining space.
        add("North",_agents);
        add("Center",_tree);
    }

    // Internal class to represent an agent on either the local file source
    // or an agent on the remote system
    private static class Agent {
        private FileSource _fs;

        /**
         * The name is stored on the source itself, and toString reads it back so the combo box
         * shows it.
         */
        Agent(FileSource fs,String hostname)
        {
            _fs = fs;
            _fs.setHostname(hostname);
        }

        public FileSource getFileSource() {
            return _fs;
        }

        public String toString() {
            return _fs.getHostname();
        }
    }


}
