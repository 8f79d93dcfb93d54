package com.syrerio.twg.SoftwarePackageEditor;

import com.syrerio.twg.guilibs.BrowseButton;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.JTextComponent;

/**
 * Utility class for handlers for Software Package Editor dialogs
 */
public class PkgHandlers
{
    /**
     * No instantiation allowed
     */
    private PkgHandlers()
    {
    }

    //--------------------------------------------------------------------------
    // Inner Classes
    //--------------------------------------------------------------------------

    /**
     * Browse Button Handler for browsing for file
     * UNIX path names
     */
    public static class BrowseHandler implements BrowseButton.Listener
    {
        private final static char SLASH = '/';
        /**
         * Receives the combined path; any earlier text in the field is replaced on every browse
         * completion.
         */
        private JTextField _tf;

        BrowseHandler( JTextField tf )
        {
            _tf = tf;
        }

        public void browseComplete( BrowseButton.Event ev )
        {
            // A null file means only a directory was chosen, so the directory alone becomes the
            // field text.
            if ( ev.getFile() != null )
            {
                String dir = ev.getDirectory();
                // Avoids a doubled separator when the directory already ends in a slash. An empty
                // directory string would make charAt(-1) throw.
                if ( dir.charAt( dir.length() - 1 ) == SLASH )
                    _tf.setText( dir + ev.getFile() );
                else
                    _tf.setText( dir + SLASH + ev.getFile() );
            }
            else
            {
                _tf.setText( ev.getDirectory() );
            }
        }
    }

    /**
     * Handler to enforce OK Button only when value returned from OK is true
     * Works for one field or many
     */
    public static class OKAction
            implements ActionListener
    {
        /**
         * Supplies both the check and the action, so one OK object can guard a single field or
         * many.
         */
        private OK _ok;

        OKAction( OK ok )
        {
            _ok = ok;
        }

        public void actionPerformed( ActionEvent ev )
        {
            // Re-checks at click time, so onOK never runs while isOKAllowed is false, even if the
            // button was left enabled.
            if ( _ok.isOKAllowed() )
                _ok.onOK();
        }
    }

    /**
     * Document Handler to enforce OK Button only when value returned from OK is true
     * Works for one field or many
     */
    public static class OKDocument
            implements DocumentListener
    {
        private OK _ok;
        private JButton _okButton;

        /**
         * Constructor Document Handler
         * @param okButton button to enable / disable
         */
        OKDocument( OK ok, JButton okButton )
        {
            _ok = ok;
            _okButton = okButton;
        }

        /**
         * Attribute-only changes do not alter the text, so the button state is left as it is.
         */
        public void changedUpdate( DocumentEvent ev )
        {
        }

        public void insertUpdate( DocumentEvent ev )
        {
            // Inserts and removals both re-evaluate, so the button tracks the current text after
            // every edit.
            _okButton.setEnabled( _ok.isOKAllowed() );
        }

        public void removeUpdate( DocumentEvent ev )
        {
            _okButton.setEnabled( _ok.isOKAllowed() );
        }
    }

    /**
     * text component focus handler
     * makes auto selection of text when field gains focus
     */
    public static class TextComponentFocus
            extends FocusAdapter
    {
        public void focusGained( FocusEvent ev )
        {
            // Assumes the listener is attached only to text components; any other source causes a
            // ClassCastException here.
            JTextComponent tf = (JTextComponent)ev.getSource();
            tf.selectAll();
        }
    }

    /**
     * One stateless instance is shared by all fields, since selectAll needs no per-field data.
     */
    static private FocusListener _textCompFocus = new TextComponentFocus();

    /**
     * Return singleton shared focus listener
     * @return FocusListener
     */
    static public FocusListener getTextComponentFocus()
    {
        return _textCompFocus;
    }

    /**
     * Sets component focus to designated component on Window activated
     */
    static public class WindowActivated
            extends WindowAdapter
    {
        private Component _comp;

        WindowActivated( Component comp )
        {
            _comp = comp;
        }

        public void windowActivated( WindowEvent ev )
        {
            // Runs on every activation, not only the first, so focus returns to this component
            // whenever the window is brought back.
            _comp.requestFocus();
        }
    }

    /**
     * Interface defining a listener method for OK actions
     */
    static public interface OK
    {
        void onOK();

        boolean isOKAllowed();
    }

}
