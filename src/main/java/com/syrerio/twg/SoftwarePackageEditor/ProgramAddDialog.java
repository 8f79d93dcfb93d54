/*
 * Dialog that collects a program path and its arguments and returns them as a PkgProgram. The
 * constructor builds two labelled text fields, unless a subclass asks to build its own view.
 * setProgram fills the fields and switches to edit mode, and getProgram reads them back trimmed.
 * The OK button is enabled only while the path holds non-blank text. pCleanUp detaches the shared
 * listeners and empties the panels once, and the dialog cannot be used after that.
 */
package com.syrerio.twg.SoftwarePackageEditor;

import com.syrerio.twg.SoftwarePackageEditor.pkg.PkgProgram;
import com.syrerio.twg.guilibs.TWGPanel;
import com.syrerio.twg.guilibs.layout.GridFlowLayout;
import com.syrerio.uif.controls.UFFrame;

import java.awt.BorderLayout;
import java.awt.event.ActionListener;
import java.awt.event.FocusListener;
import java.util.ResourceBundle;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class ProgramAddDialog extends SPEDialog {
    
    protected final static ResourceBundle bundle = ResourceBundle.getBundle( "com.syrerio.twg.SoftwarePackageEditor.SoftwarePackageEditorNLS" );
    
    protected JTextField path = null;
    protected JTextField args = null;
    protected JPanel _clientPanel = null;
    
    protected TWGPanel _mainPanel = null;
    private ActionListener al = null;
    private FocusListener fl = null;
    private JLabel _pathLabel = null;
    private JLabel _argLabel = null;
    
    private boolean cleaningup = false;
    /**
     * True only after setProgram received a non-null program; a null program clears the fields and
     * resets this to false.
     */
    private boolean _edit = false;
    
    public ProgramAddDialog( UFFrame parent, String title ){
        this( parent, title, false );
    }
    
    /**
     * Subclasses pass true and must build and add their own client view. Otherwise buildView runs
     * first, because it creates the path field that is then given default focus.
     */
    protected ProgramAddDialog( UFFrame parent, String title, boolean inherited ) {    	
        super( parent, title, false, 0 );
        if( !inherited ) {
            addClient( buildView() );
            setDefaultFocusComponent( path );
        }
    }   
    
    /**
     * Builds a new object on each call from the trimmed field text, so "  app.exe " becomes
     * "app.exe".
     */
    public PkgProgram getProgram() {
        return new PkgProgram( path.getText().trim(), args.getText().trim() );
    }
    
    public boolean isEditing( ){
        return _edit;
    }
    
    /**
     * Blank or whitespace-only paths are refused; for example "   " trims to length 0 and gives
     * false. The arguments field has no effect on this.
     */
    public boolean isOKAllowed(){
        return path.getText().trim().length() > 0;
    }
    
    public void setProgram( PkgProgram p ) {
        if( p != null ) {
            _edit = true;
            path.setText( p.getPath() );
            args.setText( p.getArgs() );
        }
        else {
            _edit = false;
            path.setText( "" );
            args.setText( "" );
        }
    }
    
    protected JPanel buildView() {    	
        // Set up program path component
        path = new JTextField( 20 );
        
        path.getAccessibleContext().setAccessibleName( bundle.getString( "program.path" ) );
        path.getAccessibleContext().setAccessibleDescription( bundle.getString( "program.path.field.AccessibleDesc" ) );
        
        // One action listener and one focus listener are shared by both fields, so pCleanUp can
        // remove them from each field.
        al = new PkgHandlers.OKAction( this  );
        fl = PkgHandlers.getTextComponentFocus();
        path.addActionListener( al );
        path.addFocusListener( fl );
        path.getDocument().addDocumentListener( new PkgHandlers.OKDocument( this, getOKButton() ) );
        
        // Set up args component
        args = new JTextField( 20 );        
        args.getAccessibleContext().setAccessibleName( bundle.getString( "program.args" ) );
        args.getAccessibleContext().setAccessibleDescription( bundle.getString( "program.args.field.AccessibleDesc" ) );
        args.addActionListener( al );
        args.addFocusListener( fl );
        
        _mainPanel = new TWGPanel();
        _mainPanel.setClassToImitate(jMenuClass == null ? (jMenuClass = classForName("javax.swing.JMenu")) : jMenuClass);
        _mainPanel.addToInsets();
        // Components are added as label then field, twice, to fill the two-column grid.
        _mainPanel.setLayout( GridFlowLayout.getUsefulGridFlowLayout( 2, 2 ) );
        
        _pathLabel = new JLabel( bundle.getString( "program.path" ) );
        _pathLabel.getAccessibleContext().setAccessibleDescription( bundle.getString( "program.path.AccessibleDesc" ) );
        _mainPanel.add( _pathLabel );
        _mainPanel.add( path );
        _argLabel = new JLabel( bundle.getString( "program.args" ) );
        _argLabel.getAccessibleContext().setAccessibleDescription( bundle.getString( "program.args.AccessibleDesc" ) );
        _mainPanel.add( _argLabel );
        _mainPanel.add( args );
        
        _clientPanel = new JPanel( new BorderLayout() );
        _clientPanel.add( _mainPanel, BorderLayout.CENTER );
        
        // Sets the starting state; the path field is new and empty here, so OK starts disabled.
        getOKButton().setEnabled( isOKAllowed() );
        
        return _clientPanel;
    }
    
    public void pCleanUp( ) {
        // Guards against a second run: after the first pass both panels are null, so repeating the
        // removals would throw.
        if( !cleaningup ) {
            cleaningup = true;
            
            path.removeActionListener( al );
            path.removeFocusListener( fl );
            
            args.removeActionListener( al );
            args.removeFocusListener( fl );
            
            _clientPanel.removeAll();
            _clientPanel = null;
            
            _mainPanel.removeAll();
            _mainPanel = null;
            
            super.pCleanUp();
        }
    }

    /**
     * Turns a missing class into an unchecked NoClassDefFoundError and keeps the original
     * exception as its cause.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch(ClassNotFoundException cnfEx) {
            throw (NoClassDefFoundError)new NoClassDefFoundError().initCause(cnfEx);
        }
    }

    /**
     * Filled on first use in buildView and reused on later builds.
     */
    static Class jMenuClass;
}
