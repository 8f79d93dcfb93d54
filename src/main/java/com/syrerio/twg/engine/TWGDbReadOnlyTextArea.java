package com.syrerio.twg.engine;

import com.syrerio.twg.guilibs.TWGDialogTextAreaLabel;

import javax.swing.JButton;
import javax.swing.LookAndFeel;

// A read-only text area based on TWGDialogTextAreaLabel that uses the
// Menu background and Label foreground colors; see updateUI for details.
public class TWGDbReadOnlyTextArea extends TWGDialogTextAreaLabel {
	private JButton defaultButton = null;

	public TWGDbReadOnlyTextArea(int row, int col) {
		super(row, col);
		updateUI();
	}
			
	public void setDefaultButton(JButton defbutton) {
		defaultButton = defbutton;
	}

	// Sets the color of the TextArea: it needs the Menu background and Label
	// foreground.
	public void updateUI() {
		super.updateUI();
		LookAndFeel.installColors( this, "Menu.background", "Label.foreground" );
		setText( getText() );
	}
}
