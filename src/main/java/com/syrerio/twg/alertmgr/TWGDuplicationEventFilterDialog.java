/*
 * Opens the general event filter dialog with the filter type set to duplication, either for a new
 * filter, one seeded from an event, or one being edited. Each of the three entry points sets the
 * type before delegating.
 */
package com.syrerio.twg.alertmgr;

import java.awt.Frame;

public final class TWGDuplicationEventFilterDialog extends TWGEventFilterDialog {

	public TWGDuplicationEventFilterDialog(TWGEventManageProperties props) {
		super(props);
	}

	public void process(Frame parentframe, TWGEvent event) {
		setFilterType(DUPLICATION_FILTER);
		super.process(parentframe, event);
	}

	public void process(Frame parentframe) {
		setFilterType(DUPLICATION_FILTER);
		super.process(parentframe);
	}

	// Edit event filter dialog. The filter's properties are preset.
	public void process(Frame parentframe, TWGEventFilter infilter) {
		setFilterType(DUPLICATION_FILTER);
		super.process(parentframe, infilter);
	}
} // TWGDuplicationEventFilterDialog
