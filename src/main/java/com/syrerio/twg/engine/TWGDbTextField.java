package com.syrerio.twg.engine;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JButton;
import javax.swing.JTextField;

/**
 * Text field that clicks its default button when the Enter key is pressed.
 * The Enter key event is consumed so that it does not propagate further up
 * the component hierarchy to other listeners.
 */
public class TWGDbTextField extends JTextField implements KeyListener {


    /**
     * Stays null until setDefaultButton is called; while null, or while the button is disabled,
     * Enter is passed on untouched.
     */
    private JButton defaultButton = null;

    public TWGDbTextField() {
        super();
        // The field listens to its own key events, so each instance holds a reference to itself as
        // listener until pCleanUp removes it.
        this.addKeyListener(this);
    }

    public TWGDbTextField(int cols) {
        super(cols);
        this.addKeyListener(this);

    }

    public TWGDbTextField(String text) {
        super(text);
        this.addKeyListener(this);
    }

    public TWGDbTextField(String text, int cols) {
        super(text, cols);
        this.addKeyListener(this);

    }
    
    /**
     * Only keyPressed acts; modifiers are not checked, so Shift+Enter or Ctrl+Enter also clicks
     * the default button.
     */
    public void keyPressed(KeyEvent e) {
        if (e.getKeyCode()==KeyEvent.VK_ENTER && defaultButton != null &&
                defaultButton.isEnabled()) {
        	defaultButton.doClick();
        	//consume the event here; if not consumed here, it will
        	//continue to propagate up the event hierarchy.
        	e.consume();
        }

    }
    
	/**
	 * @see KeyListener#keyReleased(KeyEvent)
	 */
	public void keyReleased(KeyEvent e) {
	}
	
	/**
	 * @see KeyListener#keyTyped(KeyEvent)
	 */
	public void keyTyped(KeyEvent e) {
	}


	/**
	 * The method is used to set the appropriate default button if pressing the
	 * "enter" key is to be monitored.
	 * 
	 * @param defbutton
	 *            The default button to be clicked
	 */
	public void setDefaultButton(JButton defbutton) {
		// Passing null turns off the Enter handling.
		defaultButton = defbutton;
	}


    /**
     * Removes this field's key listener.
     */
    public void pCleanUp() {
        // After this call Enter no longer clicks the default button, even if one is still set.
        this.removeKeyListener(this);        
    }

}
