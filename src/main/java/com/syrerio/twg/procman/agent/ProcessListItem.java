package com.syrerio.twg.procman.agent;

/**
 * An item of a process list (a process, a service). A gatherer tags every item it sees in a
 * pass and drops the untagged ones afterwards; the modification time tells which items a client
 * that polled at a given time has not seen yet.
 */
public abstract class ProcessListItem implements Cloneable {
    private long mtime;
    private boolean tagged;

    public void setMTime(long mtime) {
        this.mtime = mtime;
    }

    public long getMTime() {
        return mtime;
    }

    /** Marks the item as seen in the current pass. */
    public void tag() {
        tagged = true;
    }

    public void untag() {
        tagged = false;
    }

    public boolean tagged() {
        return tagged;
    }

    /**
     * @return the hidden key of the item, sent with each row of the process list
     */
    public abstract long getHiddenKey();

    /**
     * The value of a field of the schema: a Long for numbers, a String for text, a Double for
     * floating point values.
     *
     * @param fieldId
     *            the field id
     * @return the value, or null if the item has no such field
     */
    public abstract Object getFieldValue(int fieldId);

    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new InternalError(e.toString());
        }
    }
}
