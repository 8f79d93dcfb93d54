/*
 * Callback interface for listeners notified when detail column values are updated.
 */
package com.syrerio.twg.console;

import java.util.EventListener;

public interface DetailsTreeTableListener extends EventListener
{
	void detailsColumnsUpdated(DetailsTreeTableEvent e);
}
