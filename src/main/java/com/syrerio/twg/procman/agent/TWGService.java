/*
 * Wraps one service as a process list item, giving field 2 as its name and field 15 as its status,
 * with the sid as the hidden key sent with each row.
 */
package com.syrerio.twg.procman.agent;

/**
 * A service of the process list (group 2): service name (field 2) and status (field 15).
 */
public class TWGService extends ProcessListItem {
    private int sid;
    private int status;
    private String serviceName = "";

    public void setSid(int sid) {
        this.sid = sid;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName == null ? "" : serviceName;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getHiddenKey() {
        // Masking reads the int as unsigned 32 bits, so a sid of -1 gives 4294967295 rather than a
        // negative key.
        return sid & 0xFFFFFFFFL;
    }

    public Object getFieldValue(int fieldId) {
        switch (fieldId) {
        case 2:
            return serviceName;
        case 15:
            return new Long(status & 0xFFFFFFFFL);
        default:
            return null;
        }
    }

    /**
     * Two services are equal when name and status are the same.
     */
    public boolean equals(Object o) {
        if (!(o instanceof TWGService))
            return false;
        TWGService s = (TWGService) o;
        // The sid is not compared, so two services that differ only in sid are equal.
        return serviceName.equals(s.serviceName) && status == s.status;
    }

    public int hashCode() {
        // Hashing the name alone keeps equal services, which share name and status, on equal hash
        // codes.
        return serviceName.hashCode();
    }

    public String toString() {
        return "TWGService[sid=" + sid + ", name=" + serviceName + ", status=" + status + "]";
    }
}
