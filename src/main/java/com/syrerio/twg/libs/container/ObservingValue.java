package com.syrerio.twg.libs.container;

import java.util.Observable;
import java.util.Observer;

/**
 * A holder of one value that takes the value of the observable values it observes.
 */
public class ObservingValue extends Value implements Observer {

	public ObservingValue() {
		super();
	}

	/**
	 * Takes the new value of an observed {@link ObservableValue} (or {@link Value}).
	 */
	public void update(Observable obj, Object arg) {
		if (obj instanceof ObservableValue) {
			setValue(((ObservableValue) obj).getValue());
		}
	}
}
