package com.syrerio.twg.monitor;

/**
 * This exception is thrown when an unexpected condition occurs while
 * managing recorded monitoring data.
 */
public class TWGMonRecordingManagerException extends Exception {

    /**
     * Constructs a new instance of this exception object with no message.
     */
	public TWGMonRecordingManagerException() {
		// Carries no message and no cause.
		super();
	}    

    /**
     * Creates a new instance of this exception object with a message.
     * @param message String
     */
	public TWGMonRecordingManagerException(String message) {
		super(message);
	}

    /**
     * Creates a new instance of this exception object with a cause. 
     */
	public TWGMonRecordingManagerException(Throwable cause) {
		super(cause);
	}

    /**
     * Creates a new instance of this exception object with a message and a 
     * cause.
     */
	public TWGMonRecordingManagerException(String message, Throwable cause) {
		super(message, cause);
	}
}
