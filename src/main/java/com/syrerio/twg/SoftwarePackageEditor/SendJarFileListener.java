package com.syrerio.twg.SoftwarePackageEditor;

import java.util.EventListener;

/**
 * Listener notified when sending a jar file has finished.
 *
 */
interface SendJarFileListener extends EventListener {
    /**
     * Called once the jar transfer has completed.
     */
    public void finishedSendingJar();
}
