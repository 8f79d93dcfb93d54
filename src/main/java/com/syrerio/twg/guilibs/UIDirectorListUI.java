package com.syrerio.twg.guilibs;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicListUI;

/**
 * The list UI of the UIDirectorLookAndFeel: the list's row height follows its font, so lists keep
 * readable rows at the large accessibility fonts.
 */
public class UIDirectorListUI extends BasicListUI
{
	public UIDirectorListUI()
	{
		super();
	}

	public static ComponentUI createUI(JComponent c)
	{
		return new UIDirectorListUI();
	}

	protected void updateLayoutState()
	{
		super.updateLayoutState();
		if (list != null && list.getFont() != null && list.getFixedCellHeight() < 0)
		{
			int minHeight = list.getFontMetrics(list.getFont()).getHeight();
			if (cellHeights == null && cellHeight < minHeight)
				cellHeight = minHeight;
		}
	}
}
