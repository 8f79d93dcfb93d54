package com.syrerio.twg.engine;

/**
 * Custom listener that reacts to changes in the status of a task activation or client activation.
 */

public interface TWGTaskActivationListener {

    /**
     * Invoked by a <tt>TWGTaskActivation</tt> object whenever the status of an activation changes.
     *
     * @param act    TWGTaskActivation object that has changed state.
     * @param status Status of the activation.
     */
    public void activationStatusChanged(TWGTaskActivation act, int status);


    /**
     * Invoked by a <tt>TWGTaskActivation</tt> object whenever the status of one of its client activations changes.
     *
     * @param act    TWGTaskActivation object whose client has changed state.
     * @param lmo    LocalManagedObject whose state has changed.
     * @param status Status of the client.
     */
    public void clientStatusChanged(TWGTaskActivation act, TWGLocalManagedObject lmo, int status);
}
