/*
 * Checked exception for power tasks that carries a numeric result code, 0 unless one is given.
 */
package com.ibm.sysmgt.powerapi;

public class PowerException extends Exception {
    private long results = 0;

	public PowerException( String m ) {
		this(m, 0);
	}
	public PowerException( String m, long r ) {
		super( m );
        results = r;
	}
    /**
     * Keeps only the message of e, not e itself as the cause.
     */
    public PowerException(Exception e, long r) {
        super(e.getMessage());
        results = r;
    }

	public PowerException(long r) {
        super("Power API RC = "+r);
        results = r;
	}
	
    public long getResults() {
        return results;
    }
}
