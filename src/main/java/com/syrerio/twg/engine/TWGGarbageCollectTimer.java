/*
 * Keeps busy and idle frequencies in static fields shared by every instance; isActive always
 * answers false, start always reports false, stop always reports true, and process does nothing.
 */
package com.syrerio.twg.engine;

public class TWGGarbageCollectTimer implements TWGQueueElement {

	private static long busyFrequency=10000L;
	private static long idleFrequency=30000L;

	public TWGGarbageCollectTimer() {
	}

	public static long getBusyFrequency() {
		return busyFrequency;
	}

	public static void setBusyFrequency(long freq) {
		busyFrequency=freq;
	}

	public static long getIdleFrequency() {
		return idleFrequency;
	}

	public static void setIdleFrequency(long freq) {
		idleFrequency=freq;
	}

	public static boolean isActive() {
		return false;
	}

	public static boolean start() {
		return false;
	}

	public static boolean stop() {
		return true;
	}

	public void process(int qType) {
	}
}
