/*
 * A checked exception for task errors; its four constructors pass a message and cause straight to
 * Exception, and TWGTaskCreationException extends it.
 */
package com.syrerio.twg.engine;

/**
 * Thrown when a Task exception occurs
 */

public class TWGTaskException extends Exception {

    public TWGTaskException() {
        super();
    }

    public TWGTaskException(String message) {
        super(message);
    }

    public TWGTaskException(String message, Throwable cause) {
        super(message, cause);
    }

    public TWGTaskException(Throwable cause) {
        super(cause);
    }

}
