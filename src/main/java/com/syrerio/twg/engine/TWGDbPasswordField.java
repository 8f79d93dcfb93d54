package com.syrerio.twg.engine;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JButton;
import javax.swing.JPasswordField;

/*
 * This class extends the JPasswordField Class offered by the Swing classes.  <BR>
 * For details on the methods available from the super class, see Swing's JPasswordField Class. <BR>
 * 
 * When creating an instance of this class, note that the setDefaultButton() method will need to be called
 * to ensure that the default action is executed when the Enter key is hit while the object has focus.<BR>
 * 
 * This class automatically highlights all the text that is submitted to it when it gains focus.
 */
public class TWGDbPasswordField extends JPasswordField implements KeyListener, FocusListener
{
	
	/**
	 * Never assigned or read in this class.
	 */
	private KeyListener keylistener=null;

	private JButton defaultButton=null;

	public TWGDbPasswordField() {
		super();

		init();
	}
	/**
	 * Constructs a new <code>JPasswordField</code>, with a specified
	 * number of columns.
	 *
	 * @param columns  the number of columns >= 0
	 */
	public TWGDbPasswordField(int columns) {
		super(columns);
		init();
	}
	
	/**
	 * Constructs a new <code>JPasswordField</code> initialized with
	 * the specified text. 
	 *
	 * @param text the text to be displayed, or null
	 */
	public TWGDbPasswordField(String text) {
		super(text);
		init();
	}

	
	/**
	 * Constructs a new <code>JPasswordField</code> initialized with
	 * the specified text and columns. 
	 *
	 * @param text the text to be displayed, or null
	 * @param columns  the number of columns >= 0
	 */
	public TWGDbPasswordField(String text, int columns) {
		super(text,columns);
		init();
	}

	/**
	 * Public and called by every constructor, so calling it again registers this field as a
	 * listener a second time.
	 */
	public void init() {
		this.addKeyListener(this);
		this.addFocusListener(this);
	}

	/* ==================================== Key Events =====================================*/
	
	public void keyPressed(KeyEvent e) {
		// Enter is handled only when a default button has been set and is enabled; in that case
		// the event is consumed so no other listener acts on it.
		if(e.getKeyCode()==KeyEvent.VK_ENTER)
			if(defaultButton!=null)
				if(defaultButton.isEnabled())
				{
					defaultButton.doClick();
					e.consume();
				}

	}
	public void keyTyped(KeyEvent e) {}
	public void keyReleased(KeyEvent e) {}

	public void setDefaultButton(JButton defbutton){defaultButton=defbutton;}

    /**
     * Selecting all the text on focus lets typed input replace the old password.
     */
    public void focusGained(FocusEvent evt) {
        Object src = evt.getSource();
        if( src instanceof TWGDbPasswordField)
        {
            ((TWGDbPasswordField)src).selectAll();
        }
    }
    /**
     * Collapsing the selection to 0 means the text is no longer highlighted once focus moves away.
     */
    public void focusLost(FocusEvent evt) {
        Object src = evt.getSource();
        if( src instanceof TWGDbPasswordField)
        {
			((TWGDbPasswordField)src).setSelectionStart(0);
			((TWGDbPasswordField)src).setSelectionEnd(0);
        }
    }

    /**
     * Removes the listeners that init added; Enter handling and focus selection stop working after
     * this call.
     */
    public void pCleanUp()
    {
		this.removeKeyListener(this);
		this.removeFocusListener(this);
    }
}
