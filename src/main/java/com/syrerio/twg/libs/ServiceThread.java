package com.syrerio.twg.libs;

import java.util.Vector;

/**
 * A thread of one of the programs (server, agent, tools). The program names itself with
 * {@link #setApplicationName(String)}; every service thread that is still running when the
 * program ends is interrupted by {@link #shutdown()}. A thread can stack the objects it is
 * working on ({@link #pushDebugObject(Object)}) so a thread dump tells what each was doing.
 */
public class ServiceThread extends Thread {

	private static String applicationName = "";
	private static final Vector threads = new Vector();
	private static final ThreadLocal debugObjects = new ThreadLocal() {
		protected Object initialValue() {
			return new Vector();
		}
	};

	public ServiceThread(String name) {
		super(name);
		init();
	}

	public ServiceThread(Runnable target) {
		super(target);
		init();
	}

	public ServiceThread(Runnable target, String name) {
		super(target, name);
		init();
	}

	public ServiceThread(ThreadGroup group, Runnable target, String name) {
		super(group, target, name);
		init();
	}

	private void init() {
		if (applicationName.length() > 0 && getName().indexOf(applicationName) < 0)
			setName(applicationName + ": " + getName());
	}

	public void start() {
		threads.addElement(this);
		super.start();
	}

	public void run() {
		try {
			super.run();
		} finally {
			threads.removeElement(this);
		}
	}

	public static void setApplicationName(String name) {
		applicationName = (name == null) ? "" : name;
	}

	/** interrupts every service thread that is still running, other than the caller */
	public static void shutdown() {
		Object[] all = threads.toArray();
		for (int i = 0; i < all.length; i++) {
			Thread t = (Thread) all[i];
			if (t != Thread.currentThread() && t.isAlive())
				t.interrupt();
		}
	}

	/**
	 * Stacks an object the current thread works on.
	 *
	 * @return the index to give to {@link #popDebugObjectsUpToIndex(int)} when done
	 */
	public static int pushDebugObject(Object o) {
		Vector v = (Vector) debugObjects.get();
		v.addElement(o);
		return v.size() - 1;
	}

	/** removes the objects stacked at and above the index */
	public static void popDebugObjectsUpToIndex(int index) {
		Vector v = (Vector) debugObjects.get();
		if (index >= 0 && index < v.size())
			v.setSize(index);
	}
}
