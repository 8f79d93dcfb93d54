/*
 * Checked exception offering the four standard Exception constructors, so a caller can pass a
 * message, a cause, both, or neither.
 */
package com.syrerio.twg.tec;

public class EventToTecEventException extends Exception
{
    public EventToTecEventException()
    {
        super();
    }

    public EventToTecEventException(String message)
    {
        super(message);
    }

    public EventToTecEventException(String message, Throwable cause)
    {
        super(message, cause);
    }

    public EventToTecEventException(Throwable cause)
    {
        super(cause);
    }
}
