/*
 * Serializable snapshot of the supported tasks of one managed object, mapping each task name to
 * its description, plus the reason of the event that carried it.
 */
package com.ibm.sysmgt.powerapi;

public class PowerData implements java.io.Serializable, PowerConst {

	/**
	 * There is no setter here, so it stays 0 unless the object arrives with another value.
	 */
	private int reason = 0;
	private java.util.Hashtable supportedTasks;

	public void setData(java.util.Hashtable supportedTasks) {
		this.supportedTasks = supportedTasks;
	}
	public void copyInto(PowerData data) {
		// Passes on the same Hashtable rather than a copy of it.
		data.setData(this.supportedTasks);
	}
	public int getReason() { return(reason); }

	public	String	[] getSupportedTasks() {
		// setData must have run first; the order of names follows Hashtable enumeration.
		String	[] ret = new String[supportedTasks.size()];
		java.util.Enumeration enumeration = supportedTasks.keys();
		int	i = 0;
		while (enumeration.hasMoreElements()) { ret[i++] = (String)enumeration.nextElement(); }
		return( ret );
	}

	public String getTaskDescription(String task) throws PowerException {
		if (!isValidTask(task)) throw new PowerException("task not supported! - "+task);
		return( (String)supportedTasks.get( task ));
	}

	public boolean isValidTask(String task) { return( supportedTasks.containsKey(task)); }

	public final String getReasonStr() {
		String reasonStr;
		switch (reason) {
			case POWERCHANGE:	reasonStr = STR_POWERCHANGE;
								break;
			default: 			reasonStr = STR_POWERINIT;
		}
		return reasonStr;
	}

	public String toString() {
		return "Power Event - Reason: "+getReasonStr();
	}

}
