package com.syrerio.twg.rcconsole;

import com.syrerio.twg.libs.IntelByteBuffer;

/**
 * Makes the server pass on mouse input that it still holds. The server collects mouse events
 * and sends them to the target in batches, when the next event comes after the batch's time or
 * when a key event comes. When the mouse stops, the last events would wait for the next one; so
 * once no mouse event has been sent for FLUSH_DELAY milliseconds, this timer sends a key event
 * with key code 0, which the server answers by sending its batch (and otherwise ignores).
 */
class RCMouseTimer implements Runnable {
	/**
	 * Quiet time after the last mouse event before the batch is asked for, in milliseconds.
	 */
	static final long FLUSH_DELAY = 200L;

	private RCTransport transport;
	private Thread thread;
	private boolean pending;
	private boolean stopped;
	private long lastMouse;

	/**
	 * Starts the timer thread.
	 * @param transport The transport the key events go through.
	 */
	RCMouseTimer(RCTransport transport) {
		this.transport = transport;
		thread = new Thread(this, "RCMouseTimer");
		thread.setDaemon(true);
		thread.start();
	}

	/**
	 * A mouse event was sent: the batch is asked for after the quiet time.
	 */
	synchronized void mouse_message() {
		lastMouse = System.currentTimeMillis();
		pending = true;
		notifyAll();
	}

	/**
	 * A key event was sent: the server has sent its mouse batch along with it.
	 */
	synchronized void key_message() {
		pending = false;
		notifyAll();
	}

	/**
	 * Ends the timer thread.
	 */
	synchronized void stop() {
		stopped = true;
		notifyAll();
	}

	public void run() {
		while (true) {
			synchronized (this) {
				try {
					while (!stopped && (!pending
							|| System.currentTimeMillis() - lastMouse < FLUSH_DELAY)) {
						if (pending) {
							wait(Math.max(1L, FLUSH_DELAY - (System.currentTimeMillis() - lastMouse)));
						} else {
							wait();
						}
					}
				} catch (InterruptedException e) {
					return;
				}
				if (stopped) {
					return;
				}
				pending = false;
			}
			byte[] key = new byte[4];
			IntelByteBuffer.WriteLONG(key, 0, 0);
			transport.SendCommandAndData(RCConsole.RC_CONSOLE_KEY_PRESSED, key);
		}
	}
}
