package com.syrerio.twg.guilibs;

import javax.swing.JFormattedTextField;

/**
 * Implemented by components that expose the formatter used to process their input string.
 */
public interface IFormatContainer {
    /**
     * Returns the formatter that processes this component's input string.
     */
    public JFormattedTextField.AbstractFormatter getFormatter();
}
