package com.syrerio.twg.procman.agent;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.log.TWGRas;

/**
 * Sends the signals of the process manager (kill, terminate, ...) to the items of a process
 * list. A subclass knows how to reach the processes of one kind of system.
 */
public abstract class SignalHandler {

    /**
     * Handles a signal command: input parameters group, signal id, item key and target moid.
     *
     * @param cmd
     *            the command to process
     * @return the result, also set as the return code of the command
     */
    public abstract long signal(Command cmd);

    /**
     * Creates the signal handler of the given class for a target.
     *
     * @param moid
     *            the managed object the signals go to
     * @param className
     *            the class of the handler, a SignalHandler with a public no-argument constructor
     * @return the handler, or null if it cannot be created
     */
    public static SignalHandler newInstance(long moid, String className) {
        try {
            return (SignalHandler) Class.forName(className).getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            TWGRas.error(32L, "SignalHandler.newInstance() - cannot create " + className + " for moid " + moid, e);
            return null;
        }
    }
}
