/*
 * Keeps a dialog's fonts in line with the current look and feel. When the UI is refreshed, every
 * component in the dialog's content pane is walked recursively and given the default label font,
 * plain or bold. The dialog is then packed again, either through TWGDialog's own resize logic or
 * directly.
 */
package com.syrerio.twg.guilibs;

import com.syrerio.twg.console.NLSUtilities;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Font;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public class TWGDialogContentPane
	extends JPanel
{
	private JDialog dialog = null;
	
	public TWGDialogContentPane(JDialog dlg)
	{
		// The dialog field is still null while the JPanel constructor runs its own updateUI call.
		super(new BorderLayout());
		dialog = dlg;
	}
	
    /**
     * The parent check below skips the refresh during construction, before this pane is installed
     * in a dialog and before the dialog field is set.
     */
    public void updateUI()
    {
    	super.updateUI();
    	
    	// A freshly created JLabel carries the look and feel's current default label font, so it
    	// serves as the base font.
    	Font f = (new JLabel()).getFont();
    	
    	if(this.getParent()!=null)
    	{
    		updateComponents(dialog.getContentPane(), f);
    		if(dialog instanceof TWGDialog)
    			((TWGDialog)dialog).updateComponentPaneUI();
    		else
    		{
    			// For a fixed-size dialog, resizing is switched on only for the pack and then
    			// switched off again.
    			if(!dialog.isResizable()) 
    			{
    				dialog.setResizable(true);
    				dialog.pack();
    				dialog.setResizable(false);
    			}
    			else dialog.pack();
    		}
    	}
    }    
    
    /**
     * Depth-first walk: each child is restyled before its own children are visited.
     */
    private void updateComponents(Container cont, Font f)
    {   
    	Component c = null;
    	for(int i=0;i<cont.getComponentCount();i++)
    	{
    		c = cont.getComponent(i);
            updateComponent(c, f);
    		if(c instanceof Container)updateComponents((Container)c, f);
    	}
    }
  
    private void updateComponent(Component c, Font f)
    {
        // Keep bold components bold, make all others plain, in the given font
        int fontStyle = c.getFont().getStyle();

        // Only a style of exactly BOLD is kept bold, so bold-italic text becomes plain.
        if (fontStyle == Font.BOLD)
        {
            c.setFont(NLSUtilities.getBoldFont(f));
        }
        else
        {
            c.setFont(NLSUtilities.getPlainFont(f));
        }

        // Additional changes to make text components re-size and lay out their text correctly.
        if(c instanceof JTextArea)
        {
            ((JTextArea)c).setText(((JTextArea)c).getText());
        }
        else if(c instanceof JTextField)
        {
            ((JTextField)c).setText(((JTextField)c).getText());
        }
    }    
}
