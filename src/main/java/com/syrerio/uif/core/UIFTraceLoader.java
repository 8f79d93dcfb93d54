package com.syrerio.uif.core;

/**
 * The intention of this class is to allow only one copy of an UFTraceBean
 * to be loaded and to have all classes use static instances.
 */
public class UIFTraceLoader {

    // The integers holding references to the registered component
    public static int COMP_UIF;
    // The integers holding references to the registered type
    public static int TYPE_CONSTRUCTOR;
    /**
     * Like TYPE_CONSTRUCTOR, these hold the ids returned by createTraceType and are set only when
     * loadTraceBean creates a new bean.
     */
    public static int TYPE_DESTRUCTOR;
    public static int TYPE_EVENT_RECEIVED;
    public static int TYPE_EVENT_DELIVERED;
    public static int TYPE_METHOD_ENTRY;
    public static int TYPE_METHOD_EXIT;
    public static int TYPE_ELAPSED_TIME;

    /**
     * Loads the UFTraceBean with which all UIF trace points are registered
     * under. If a UIF UFTraceBean is already loaded, that is returned. This
     * prevents multiple UIF UFTraceBeans being loaded within the same
     * runtime.
     *
     * @return A <code>UFTraceBean</code> with which trace points for UIF
     *         are registered with.
     */
    public static UFTraceBean loadTraceBean() {
        // Look up by package name first, so a second call in the same runtime returns the bean
        // already registered instead of creating a new one.
        UFTraceBean uftb = UFTraceBean.myRegisteredTraceBean("com.syrerio.uif.core");
        if (null == uftb) {
            uftb = new UFTraceBean("UIF", false, "The " + "com.syrerio.uif." +
                    "core UFTraceBean");
            // Register before creating components and types so later lookups under this name find
            // this bean.
            uftb.registerTraceBean("com.syrerio.uif.core");

            // Create the components
            COMP_UIF = uftb.createTraceComponent("UIF", false,
                    "The UIF component");

            // Create the types
            TYPE_CONSTRUCTOR = uftb.createTraceType("Constructor", false,
                    "Constructor");
            TYPE_DESTRUCTOR = uftb.createTraceType("Destructor", false,
                    "Destructor");
            TYPE_EVENT_RECEIVED = uftb.createTraceType("EventReceived", false,
                    "Event Received");
            TYPE_EVENT_DELIVERED = uftb.createTraceType("EventDelivered", false,
                    "Event Delivered");
            TYPE_METHOD_ENTRY = uftb.createTraceType("Method_Entry", false,
                    "Method Entry");
            TYPE_METHOD_EXIT = uftb.createTraceType("Method_Exit", false,
                    "Method Exit");
            TYPE_ELAPSED_TIME = uftb.createTraceType("Elapsed_Time", false,
                    "The elapsed time");

            // Set the formatting description for output
            uftb.setPrintTimeDateStamp(false);
            // Every stamp and label is turned off, so output carries only the trace text itself.
            uftb.setPrintMillisecondStamp(false);
            uftb.setPrintComponentLabel(false);
            uftb.setPrintComponentText(false);
            uftb.setPrintTypeLabel(false);
            uftb.setPrintTypeText(false);
        }

        // When an existing bean is returned, the static component and type fields are not assigned
        // here; they keep whatever values this class already holds.
        return uftb;
    }
}
