package com.syrerio.twg.guilibs;

import com.syrerio.uif.controls.UFStatusField;

import javax.accessibility.AccessibleContext;
import javax.accessibility.AccessibleRole;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * A field of a TWGStatusPanel. To assistive technologies it is a label whose name is the text it
 * shows.
 */
public class TWGStatusField extends UFStatusField
{
	/**
	 * A field of the given width (0: as wide as its text), text at the left.
	 */
	public TWGStatusField(int width)
	{
		this(width, SwingConstants.LEFT);
	}

	/**
	 * @param width width in pixels, 0 for as wide as the text
	 * @param alignment SwingConstants.LEFT, CENTER or RIGHT
	 */
	public TWGStatusField(int width, int alignment)
	{
		super("", width, alignment);
		setName("TWGStatusField");
	}

	public AccessibleContext getAccessibleContext()
	{
		if (accessibleContext == null)
			accessibleContext = new AccessibleStatusField();
		return accessibleContext;
	}

	/**
	 * Accessibility of a status field: a label named by the field's text.
	 */
	protected class AccessibleStatusField extends JPanel.AccessibleJPanel
	{
		public AccessibleStatusField()
		{
			super();
		}

		public String getAccessibleName()
		{
			String name = super.getAccessibleName();
			if (name == null || name.length() == 0)
				name = getText();
			return name;
		}

		public AccessibleRole getAccessibleRole()
		{
			return AccessibleRole.LABEL;
		}
	}
}
