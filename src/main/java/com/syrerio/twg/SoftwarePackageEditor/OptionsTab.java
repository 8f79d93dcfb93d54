/*
 * Declares what a package editor tab must provide: holding a package object, reset, title, view,
 * colors, verification, a help topic and cleanup.
 */
package com.syrerio.twg.SoftwarePackageEditor;

import com.syrerio.twg.SoftwarePackageEditor.pkg.PkgObject;
import com.syrerio.twg.guilibs.WindowAttributes;

import java.awt.Container;

interface OptionsTab
{
    public void setPkgObject(PkgObject obj);

    public PkgObject getPkgObject();

    public void reset();

    public String getTitle();

    public Container buildView();

    public void setWindowAttributes(WindowAttributes wa);

    public boolean verify();

    public String getHelpTopicID();

    public void pCleanUp();
}
