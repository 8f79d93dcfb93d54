package com.syrerio.twg.guilibs;

import com.syrerio.twg.console.NLSUtilities;
import com.syrerio.uif.controls.UFButton;

import java.awt.BorderLayout;
import java.util.ResourceBundle;

import javax.swing.AbstractButton;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

/**
 * A panel holding a row (or column) of equally sized buttons, spaced and aligned the same way in
 * every dialog. Made without buttons, it holds the standard OK, Cancel and Help buttons.
 */
public class TWGButtonPanel extends ImagePanel
{
	/** Orientation: the buttons stand in a row. */
	public static final byte HORIZONTAL = 0;
	/** Orientation: the buttons stand in a column. */
	public static final byte VERTICAL = 1;

	/** Alignment: the buttons are centred. */
	public static final byte CENTER = 0;
	/** Alignment: the buttons start at the left (top). */
	public static final byte LEFT = 1;
	/** Alignment: the buttons end at the right (bottom). */
	public static final byte RIGHT = 2;

	/** Space between two buttons, in pixels. */
	private static final int GAP = 5;

	private static final String guilibsResourcesBundleName = "com.syrerio.twg.guilibs.TWGGUILibsResources";

	private JButton ivOkButton = null;
	private JButton ivCancelButton = null;
	private JButton ivHelpButton = null;

	/**
	 * A centred row of the standard OK, Cancel and Help buttons.
	 */
	public TWGButtonPanel()
	{
		this(HORIZONTAL, CENTER);
	}

	/**
	 * The standard OK, Cancel and Help buttons.
	 *
	 * @param orientation HORIZONTAL or VERTICAL
	 * @param alignment CENTER, LEFT or RIGHT
	 */
	public TWGButtonPanel(byte orientation, byte alignment)
	{
		super(new BorderLayout());
		ResourceBundle guilibsResources = ResourceBundle.getBundle(guilibsResourcesBundleName);
		ivOkButton = new UFButton(NLSUtilities.getNLSString(guilibsResourcesBundleName, guilibsResources, "OKButton"), true);
		ivOkButton.setName("okButton");
		ivCancelButton = new UFButton(NLSUtilities.getNLSString(guilibsResourcesBundleName, guilibsResources, "CancelButton"), true);
		ivCancelButton.setName("cancelButton");
		ivHelpButton = new UFButton(NLSUtilities.getNLSString(guilibsResourcesBundleName, guilibsResources, "HelpButton"), true);
		ivHelpButton.setName("helpButton");
		buildPanel(new JButton[] { ivOkButton, ivCancelButton, ivHelpButton }, orientation, alignment);
	}

	/**
	 * A centred row of the given buttons.
	 */
	public TWGButtonPanel(JButton[] buttons)
	{
		this(buttons, HORIZONTAL, CENTER);
	}

	/**
	 * @param buttons the buttons, in the order they are shown
	 * @param orientation HORIZONTAL or VERTICAL
	 * @param alignment CENTER, LEFT or RIGHT
	 */
	public TWGButtonPanel(JButton[] buttons, byte orientation, byte alignment)
	{
		super(new BorderLayout());
		buildPanel(buttons, orientation, alignment);
	}

	private void buildPanel(JButton[] buttons, byte orientation, byte alignment)
	{
		setName("TWGButtonPanel");
		boolean vertical = (orientation == VERTICAL);
		JPanel box = new JPanel();
		box.setOpaque(false);
		box.setLayout(new BoxLayout(box, vertical ? BoxLayout.Y_AXIS : BoxLayout.X_AXIS));

		if (alignment != LEFT)
			box.add(vertical ? Box.createVerticalGlue() : Box.createHorizontalGlue());
		if (buttons != null)
		{
			UFButton.setButtonSizesEqual((AbstractButton[]) buttons);
			boolean first = true;
			for (int i = 0; i < buttons.length; i++)
			{
				if (buttons[i] == null)
					continue;
				if (!first)
					box.add(vertical ? Box.createVerticalStrut(GAP) : Box.createHorizontalStrut(GAP));
				first = false;
				buttons[i].setAlignmentX(CENTER_ALIGNMENT);
				buttons[i].setAlignmentY(CENTER_ALIGNMENT);
				box.add(buttons[i]);
			}
		}
		if (alignment != RIGHT)
			box.add(vertical ? Box.createVerticalGlue() : Box.createHorizontalGlue());

		box.setBorder(new EmptyBorder(GAP, GAP, GAP, GAP));
		add(box, BorderLayout.CENTER);
	}

	/**
	 * @return the standard OK button, or null when the panel was made with its own buttons
	 */
	public JButton getOkButton()
	{
		return ivOkButton;
	}

	/**
	 * @return the standard Cancel button, or null when the panel was made with its own buttons
	 */
	public JButton getCancelButton()
	{
		return ivCancelButton;
	}

	/**
	 * @return the standard Help button, or null when the panel was made with its own buttons
	 */
	public JButton getHelpButton()
	{
		return ivHelpButton;
	}
}
