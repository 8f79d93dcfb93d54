package com.syrerio.uif.controls;

import com.syrerio.twg.console.TWGConsoleColor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

/**
 *  This class extends the JMenuItem to support context sensitive Help.
 *  If a help file is identified, then the help options is displayed
 *  for the given menu item in the help system.
 */
public class UFMenuItem extends JMenuItem
    implements KeyListener, ActionListener
{
    public UFMenuItem(String label)
    {
        super(label);
        setName("UFMenuItem");
        setBackground(TWGConsoleColor.getMenuColor());
    }

    public UFMenuItem(String label, ImageIcon icon)
    {
        super(label, icon);
        setName("UFMenuItem");
        setBackground(TWGConsoleColor.getMenuColor());
    }

    /**
     *  Registers the help topic file for this menu option.
     *
     *  @param htmlFile  The HTML file containing the help text
     *                   (relative to the normal HTML class path).
     */
    public void setHelpFile(String htmlFile)
    {
        // Associate the Help Topic File with this menu item.
        JButton help = new JButton();
        help.setVisible(false);
        add(help);

        // A hotkey "F1" can now be used to display this help topic
        registerKeyboardAction(this, 
                   KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0), 
                   JComponent.WHEN_FOCUSED);

        // F1 reaches this item two ways: the keyboard action calls actionPerformed, which ignores
        // it, and keyPressed opens the help window.
        addKeyListener(this);

        // Save help topic file within this component
        this.helpFile = htmlFile;
    }

    /**
     *  Registers the help topic file for this menu option.
     *
     *  @param htmlFile  The HTML file containing the help text
     *                   (relative to the indicated base).
     *  @param inThisDir  The base directory containing the help
     */
    public void setHelpFile(String htmlFile, String inThisDir)
    {
        // Associate the Help Topic File with this menu item.
        JButton help = new JButton();
        help.setVisible(false);
        add(help);

        // A hotkey "F1" can now be used to display this help topic
        registerKeyboardAction(this, 
                   KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0), 
                   JComponent.WHEN_FOCUSED);

        addKeyListener(this);

        // Save help topic file within this component
        this.helpFile = htmlFile;  
        // htmlOffset is only passed on to UFHelpPanel.
        this.htmlOffset = inThisDir;
    }

    /**
     *  We need this keyListener method to determine if a key event has
     *  occured.
     */
    public void keyPressed(KeyEvent e)
    {
        // Help opens only after setHelpFile has stored a file. Each F1 press creates a new help
        // window.
        if (KeyEvent.VK_F1== e.getKeyCode() && null!= helpFile)
        {
            // UFHelpPanel shows itself in its constructor, so the local variable is never used
            // again.
            UFHelpPanel helpPanel = new UFHelpPanel(helpFile, htmlOffset);
        }
    }

    public void keyTyped(KeyEvent e)
    {
    }
    public void keyReleased(KeyEvent e)
    {
    }
    /**
     *  Ignores the action.
     *
     *  @param evt  Object containing information about the action event.
     */
    public void actionPerformed(ActionEvent evt)
    {
        // The F1 keyboard action lands here and does nothing. Help is opened from keyPressed
        // instead.
        int q = 1;
    }

    /**
     * Null until setHelpFile is called, and keyPressed checks this before opening help.
     */
    private String helpFile = null;
    private String htmlOffset = null;
}
