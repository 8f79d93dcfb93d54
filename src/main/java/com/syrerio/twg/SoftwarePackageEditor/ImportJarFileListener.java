/*
 * Listener interface declaring a single callback, finishedImportingJar.
 */
package com.syrerio.twg.SoftwarePackageEditor;

import java.util.EventListener;

interface ImportJarFileListener extends EventListener
{

	void finishedImportingJar();
}
