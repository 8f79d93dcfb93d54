/*
 * Declares busy-state control for editor windows and a glass pane that swallows mouse and key
 * input while it is shown.
 */
package com.syrerio.twg.SoftwarePackageEditor;

import java.awt.AWTEvent;
import java.awt.event.InputEvent;

import javax.swing.JComponent;

public interface SPEWindow {

	public void setBusy(boolean busy);
	public boolean isBusy();

	public static class GlassPane extends JComponent {

		public GlassPane() {
			// enableEvents delivers these events to processEvent even without listeners.
			enableEvents(AWTEvent.MOUSE_EVENT_MASK | AWTEvent.KEY_EVENT_MASK);
			setVisible(false);
		}

		protected void processEvent(AWTEvent ev) {
			// Consume input events; nothing is passed on
			if (ev instanceof InputEvent)
				((InputEvent)ev).consume();
		}

	}

}
