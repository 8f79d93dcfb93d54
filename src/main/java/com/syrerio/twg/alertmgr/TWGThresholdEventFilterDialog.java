package com.syrerio.twg.alertmgr;

import java.awt.Frame;

/**
 * Event filter dialog that always opens in threshold mode.
 */
public final class TWGThresholdEventFilterDialog extends TWGEventFilterDialog
{
	public TWGThresholdEventFilterDialog(TWGEventManageProperties manage)
	{
		super(manage);
	}

	public void process(Frame parentframe,TWGEvent inevent)
	{
		// The filter type must be set before the parent builds the dialog, so it is set on every
		// entry point.
		setFilterType(THRESHOLD_FILTER);
		super.process(parentframe,inevent);
	}

	/**
	 * Sets the threshold type and opens the dialog; process(Frame) below, which overrides the
	 * parent's, calls it.
	 */
	public void proces(Frame parentframe)
	{
		setFilterType(THRESHOLD_FILTER);
		super.process(parentframe);
	}

	public void process(Frame parentframe)
	{
		proces(parentframe);
	}


	public void process(Frame parentframe, TWGEventFilter infilter)
	{
		setFilterType(THRESHOLD_FILTER);
		super.process(parentframe,infilter);
	}


}
