/*
 * Signals a failed task creation; each constructor passes its message, cause or both to
 * TWGTaskException, so handlers catching that base type also catch it.
 */
package com.syrerio.twg.engine;

/**
 * Thrown when a task cannot be created
 */

public class TWGTaskCreationException extends TWGTaskException {

    public TWGTaskCreationException() {
        super();
    }

    public TWGTaskCreationException(String message) {
        super(message);
    }

    public TWGTaskCreationException(String message, Throwable cause) {
        super(message, cause);
    }

    public TWGTaskCreationException(Throwable cause) {
        super(cause);
    }

}
