package com.syrerio.twg.engine;

import com.syrerio.twg.guilibs.TWGDynamicHelp;

/**
 * The <code>TWGNativeConfigPanel</code> manages the GUI mapping
 * of <code>TWGNativeManagedObject</code> instances to a
 * native configuration panel. 
 *
 * @see      com.syrerio.twg.engine.TWGMOFConfigPanel
 * @see      com.syrerio.twg.engine.TWGNativeAddressEntryShadow
 * @see      com.syrerio.twg.engine.TWGNativeManagedObject
 */
public class TWGNativeConfigPanel extends TWGMOFConfigPanel
                                  implements TWGDynamicHelp {

    /**
     * create a native configuration panel for the
     * <code>TWGNativeManagedObject</code> managed object class.
     */
    public 
    TWGNativeConfigPanel () {
        // The panel is tied to this class name; a rename of TWGNativeManagedObject must be matched
        // here.
        super("com.syrerio.twg.engine.TWGNativeManagedObject");
    }

    /**
     * Returns the name of the help topic mapping file.
     * 
     * @return A string representing the basename of the locale-dependent
     *         topic mapping file.
     */
    public String getHelpTopicsMapping() {
        // This is a resource basename without a locale or extension; the help system adds the
        // locale-specific suffix.
        return "/com/syrerio/twg/engine/TWGEngineHelp";
    }

    /**
     * Returns the contextID string associated with the help topic for this
     * GUI panel.
     * 
     * @return A String representing the help topic id associated with
     *         this GUI panel.
     */
    public String getHelpTopicID(){
        return "TWGEngine.NativeConfig";
    }
}
