package com.syrerio.twg.engine;

import com.syrerio.uif.controls.UFButton;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

/**
 * Button that clicks itself when Enter or Space is pressed without modifiers.
 */
public class TWGDbUFButton extends UFButton implements KeyListener {

    /**
     * useMinimum is handed unchanged to UFButton.
     */
    public TWGDbUFButton(String caption, boolean useMinimum) {
        super(caption, useMinimum);
        this.addKeyListener(this);
    }

    /**
     * Enter and Space both click the button, but only with no Alt, Shift or Ctrl held and only
     * while the button is enabled; any other key or combination passes through unconsumed.
     */
    public void keyPressed(KeyEvent e) {
        //Alt, Shift and Control keypress should be ignored
        if ((e.getModifiers() & ActionEvent.ALT_MASK ) == 0 &&
                (e.getModifiers() & ActionEvent.SHIFT_MASK ) == 0 &&
                (e.getModifiers() & ActionEvent.CTRL_MASK ) == 0 &&
                (e.getKeyCode()==KeyEvent.VK_ENTER ||
                e.getKeyCode()==KeyEvent.VK_SPACE) &&
                this.isEnabled()) {
        	// doClick fires the button's action listeners just as a mouse click would.
        	doClick();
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

	//Remove listener(s) so that listener(s) objects are available for
	//garbage collection.
    public void pCleanUp() {
        // After this call Enter and Space no longer click the button through this listener.
        this.removeKeyListener(this);
    }
}
