/*
 * Exception type for failures in task activation processing; its four constructors pass an
 * optional message and cause unchanged to the TWGTaskException constructor of matching shape.
 */
package com.syrerio.twg.engine;

/**
 * An exception occurred during activation processing.
 */

public class TWGTaskActivationException extends TWGTaskException {

    public TWGTaskActivationException() {
        super();
    }
    
    public TWGTaskActivationException(String message) {
        super(message);
    }
    
    public TWGTaskActivationException(String message, Throwable cause) {
        super(message, cause);
    }

    public TWGTaskActivationException(Throwable cause) {
        super(cause);
    }    
}
