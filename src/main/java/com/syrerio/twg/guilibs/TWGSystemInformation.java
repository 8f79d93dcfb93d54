package com.syrerio.twg.guilibs;

import com.syrerio.twg.libs.TWGEnvironment;

import java.awt.Rectangle;
import java.awt.Toolkit;
import java.util.Properties;

/**
 * TWGSystemInformation class :
 * The following class and associated JNI library is used to access more of the Windows API,
 * such as system colors, the desktop work area and the caret blink time.
 *
 */
public class TWGSystemInformation {
    /**
     * The name is passed to TWGEnvironment.loadLibrary, which resolves the platform file name.
     */
    public static final String LIBRARY_NAME = "twgguijni";

    /**
     * Written only by initialize; every native call in this class is guarded by it.
     */
    private static boolean is_native_loaded = false;

    /**
    * Loads the JNI library when the class is first used.
    */
    static {
        // Runs before any static method, so the flag is set before the first query.
        initialize();
    }

    private static boolean initialize() {
        try {
             // Runs once from the static block; on failure the flag stays false and every public
             // method falls back to pure Java values instead of calling native code.
             is_native_loaded =  TWGEnvironment.loadLibrary(LIBRARY_NAME);
        } catch (SecurityException exception) {
            // Both failures are reported only on Windows, since the library is expected only
            // there; elsewhere a missing library is silent.
            if (TWGEnvironment.isWindows())
                 System.out.println("Not authorized to load library \"" + LIBRARY_NAME + "\"");
        } catch (UnsatisfiedLinkError exception) {
             if (TWGEnvironment.isWindows())
                 System.out.println("Library \"" + LIBRARY_NAME + "\"" + " does not exist or cannot be loaded");
        }
        return is_native_loaded;
    }

    /**
     * Queries the system for the size of the work area, i.e. the display excluding things like the task bar.
     * @return Rectangle of the work area or the screen size if native methods are not available.
     */
    public static Rectangle getWorkAreaRect() {
        Rectangle rect = null;
        // Native code is called only when the library loaded and the platform is Windows, so a
        // loaded library on another system is never used.
        if (is_native_loaded && TWGEnvironment.isWindows()) {
           rect = windowsWorkAreaRect();
        }
        // Also covers a null result from the native call, falling back to the full screen size,
        // which includes areas like the task bar.
        if (rect == null) {
           rect = new Rectangle(Toolkit.getDefaultToolkit().getScreenSize());
        }
        return rect;
    }

    /**
     * Both sentinels are negative so they can never collide with a real blink time in
     * milliseconds.
     */
    public static final int BLINKING_DISABLED   = -1;
    public static final int BLINK_RATE_NOT_AVAILABLE = -2;

    /**
     * Gets the value of the number of milliseconds it takes for a caret or cursor to blink.
     * A caret is a cursor used to indicate the location at which the next typed character will appear.
     * @return the number of milliseconds the cursor takes to blink or
     * BLINKING_DISABLED if blinking is disabled or BLINK_RATE_NOT_AVAILABLE otherwise.
     */
    public static int getBlinkTimeInMillis() {
        // Stays BLINK_RATE_NOT_AVAILABLE (-2) when native access is unavailable; callers must tell
        // this apart from BLINKING_DISABLED (-1) and from real positive millisecond values.
        int blinkmillis = BLINK_RATE_NOT_AVAILABLE;
        if (is_native_loaded && TWGEnvironment.isWindows()) {
           // The native value is returned unchanged, so any mapping to BLINKING_DISABLED must
           // happen in the native code.
           blinkmillis = blinkTime();
        }
        return blinkmillis;
    }

//  ------------------------  NON-PUBLIC METHODS -------------------------------------

    /**
    * Returns true if High Contrast is on, else false.
    */
    private static native boolean usingHighContrast();

    /**
    * Returns true if Windows is set for a Screen Reader, else false.
    */
    private static native boolean usingScreenReader();

    /**
    * Returns true if the darkShadow3D support is present, else false.
    */
    private static native boolean darkShadow3DSupported();

    /**
     * Returns the 3D dark shadow color.
     */
    private static native int darkShadow3D();

    /**
    * Returns true if the face3D support is present, else false.
    */
    private static native boolean face3DSupported();

    /**
     * Returns the 3D face color.
     */
    private static native int face3D();

    /**
    * Returns true if the hilight3D support is present, else false.
    */
    private static native boolean hilight3DSupported();

    /**
     * Returns the 3D hilight color.
     */
    private static native int hilight3D();

    /**
    * Returns true if the highlight3D support is present, else false.
    */
    private static native boolean highlight3DSupported();

    /**
     * Returns the 3D highlight color.
     */
    private static native int highlight3D();

    /**
    * Returns true if the btnHilight support is present, else false.
    */
    private static native boolean btnHilightSupported();

    /*
     * Returns the button hilight color.
     */
    private static native int btnHilight();

    /**
    * Returns true if the btnHighlight support is present, else false.
    */
    private static native boolean btnHighlightSupported();

    /**
     * Returns the button highlight color.
     */
    private static native int btnHighlight();

    /**
    * Returns true if the light3D support is present, else false.
    */
    private static native boolean light3DSupported();

    /**
     * Returns the 3D light color.
     */
    private static native int light3D();

    /**
    * Returns true if the shadow3D support is present, else false.
    */
    private static native boolean shadow3DSupported();

    /**
     * Returns the 3D shadow color.
     */
    private static native int shadow3D();

    /**
    * Returns true if the btnShadow support is present, else false.
    */
    private static native boolean btnShadowSupported();

    /**
     * Returns the button shadow color.
     */
    private static native int btnShadow();

    /**
    * Returns true if the activeBorder support is present, else false.
    */
    private static native boolean activeBorderSupported();

    /**
     * Returns the active window border color.
     */
    private static native int activeBorder();

    /**
    * Returns true if the activeCaption support is present, else false.
    */
    private static native boolean activeCaptionSupported();

    /**
     * Returns the active caption color.
     */
    private static native int activeCaption();

    /**
    * Returns true if the appWorkspace support is present, else false.
    */
    private static native boolean appWorkspaceSupported();

    /**
     * Returns the application workspace color.
     */
    private static native int appWorkspace();

    /**
    * Returns true if the background support is present, else false.
    */
    private static native boolean backgroundSupported();

    /**
     * Returns the background color.
     */
    private static native int background();

    /**
    * Returns true if the desktop support is present, else false.
    */
    private static native boolean desktopSupported();

    /**
     * Returns the desktop color.
     */
    private static native int desktop();

    /**
    * Returns true if the btnText support is present, else false.
    */
    private static native boolean btnTextSupported();

    /**
     * Returns the text color of push buttons.
     */
    private static native int btnText();

    /**
    * Returns true if the captionText support is present, else false.
    */
    private static native boolean captionTextSupported();

    /**
     * Returns the caption text color.
     */
    private static native int captionText();

    /**
    * Returns true if the gradientActiveCaption support is present, else false.
    */
    private static native boolean gradientActiveCaptionSupported();

    /**
     * Returns the gradient color of an active window's title bar.
     */
    private static native int gradientActiveCaption();

    /**
    * Returns true if the gradientInactiveCaption support is present, else false.
    */
    private static native boolean gradientInactiveCaptionSupported();

    /**
     * Returns the gradient color of an inactive window's title bar.
     */
    private static native int gradientInactiveCaption();

    /**
    * Returns true if the grayText support is present, else false.
    */
    private static native boolean grayTextSupported();

    /**
     * Returns the grayed (disabled) text color.
     */
    private static native int grayText();

    /**
    * Returns true if the highlight support is present, else false.
    */
    private static native boolean highlightSupported();

    /**
     * Returns the color of item(s) selected in a control.
     */
    private static native int highlight();

    /**
    * Returns true if the highlightText support is present, else false.
    */
    private static native boolean highlightTextSupported();

    /**
     * Returns the text color of item(s) selected in a control.
     */
    private static native int highlightText();

    /**
    * Returns true if the hotlight support is present, else false.
    */
    private static native boolean hotlightSupported();

    /**
     * Returns the color used to designate a hot-tracked item.
     */
    private static native int hotlight();

    /**
    * Returns true if the inactiveBorder support is present, else false.
    */
    private static native boolean inactiveBorderSupported();

    /**
     * Returns the inactive window border color.
     */
    private static native int inactiveBorder();

    /**
    * Returns true if the inactiveCaption support is present, else false.
    */
    private static native boolean inactiveCaptionSupported();

    /**
     * Returns the title bar color of an inactive window.
     */
    private static native int inactiveCaption();


    /**
    * Returns true if the tooltipBackground support is present, else false.
    */
    private static native boolean tooltipBackgroundSupported();

    /**
     * Returns the background color of ToolTips.
     */
    private static native int tooltipBackground();

    /**
    * Returns true if the tooltipText support is present, else false.
    */
    private static native boolean tooltipTextSupported();

    /**
     * Returns the color of ToolTip text.
     */
    private static native int tooltipText();

    /**
    * Returns true if the menuBackground support is present, else false.
    */
    private static native boolean menuBackgroundSupported();

    /**
     * Returns the background color of menus.
     */
    private static native int menuBackground();

    /**
    * Returns true if the menuText support is present, else false.
    */
    private static native boolean menuTextSupported();

    /**
     * Returns the text color of menus.
     */
    private static native int menuText();

    /**
    * Returns true if the menuHighlight support is present, else false.
    */
    private static native boolean menuHighlightSupported();

    /**
     * Returns the color used to highlight menu items.
     */
    private static native int menuHighlight();

    /**
    * Returns true if the menuBarBackground support is present, else false.
    */
    private static native boolean menuBarBackgroundSupported();

    /**
     * Returns the background color of the menu bar.
     */
    private static native int menuBarBackground();

    /**
    * Returns true if the scrollBarBackground support is present, else false.
    */
    private static native boolean scrollBarBackgroundSupported();

    /**
     * Returns the scroll bar background color.
     */
    private static native int scrollBarBackground();

    /**
    * Returns true if the windowBackground support is present, else false.
    */
    private static native boolean windowBackgroundSupported();

    /**
     * Returns the background color in a window's client area.
     */
    private static native int windowBackground();

    /**
    * Returns true if the windowFrame support is present, else false.
    */
    private static native boolean windowFrameSupported();

    /**
     * Returns the color of a window frame.
     */
    private static native int windowFrame();

    /**
    * Returns true if the windowText support is present, else false.
    */
    private static native boolean windowTextSupported();

    /**
     * Returns the color of text in a window's client area.
     */
    private static native int windowText();

    /**
     * Returns the Rectangle of the desktop work area.
     */
    private static native Rectangle windowsWorkAreaRect();

    /**
     * Returns the top edge of the desktop work area.
     */
    private static native int windowsWorkAreaTop();

    /**
     * Returns the bottom edge of the desktop work area.
     */
    private static native int windowsWorkAreaBottom();

    /**
     * Returns the left edge of the desktop work area.
     */
    private static native int windowsWorkAreaLeft();

    /**
     * Returns the right edge of the desktop work area.
     */
    private static native int windowsWorkAreaRight();

    /**
     * Gets the value of the number of milliseconds it takes for a caret or cursor to blink.
     * A caret is a cursor used to indicate the location at which the next typed character will appear.
     */
    private static native int blinkTime();

//  ------------------------  PRIVATE HELPERS AND TEST DRIVER --------------------------

    /**
    * Supported colors; currently always returns null.
    */
    private static Properties getSupportedColors()
    {
        // Returns null, so callers must handle a missing set of colors.
        return null;
    }

    /**
     * Prints the native system settings and the work area to the console.
     */
    public static void main(String[] comLineParms) {
        try {
           // The native dump runs only when the library loaded; getWorkAreaRect below still runs
           // either way and shows the fallback value.
           if (is_native_loaded) {
              System.out.println("Using High Contrast is:     " + usingHighContrast());
              System.out.println("Using Screen Reader is:     " + usingScreenReader());
              // Colors are printed in hex; Long.toHexString widens the int, so a negative value
              // prints with sixteen hex digits rather than eight.
              System.out.println("darkShadow3D is:            " + Long.toHexString(darkShadow3D()) + "\tSupported: " + darkShadow3DSupported());
              System.out.println("face3D is:                  " + Long.toHexString(face3D()) + "\tSupported: " + face3DSupported());
              System.out.println("hilight3D is:               " + Long.toHexString(hilight3D()) + "\tSupported: " + hilight3DSupported());
              System.out.println("highlight3D is:             " + Long.toHexString(highlight3D()) + "\tSupported: " + highlight3DSupported());
              System.out.println("btnHilight is:              " + Long.toHexString(btnHilight()) + "\tSupported: " + btnHilightSupported());
              System.out.println("btnHighlight is:            " + Long.toHexString(btnHighlight()) + "\tSupported: " + btnHighlightSupported());
              System.out.println("light3D is:                 " + Long.toHexString(light3D()) + "\tSupported: " + light3DSupported());
              System.out.println("shadow3D is:                " + Long.toHexString(shadow3D()) + "\tSupported: " + shadow3DSupported());
              System.out.println("btnShadow is:               " + Long.toHexString(btnShadow()) + "\tSupported: " + btnShadowSupported());
              System.out.println("activeBorder is:            " + Long.toHexString(activeBorder()) + "\tSupported: " + activeBorderSupported());
              System.out.println("activeCaption is:           " + Long.toHexString(activeCaption()) + "\tSupported: " + activeCaptionSupported());
              System.out.println("appWorkspace is:            " + Long.toHexString(appWorkspace()) + "\tSupported: " + appWorkspaceSupported());
              System.out.println("background is:              " + Long.toHexString(background()) + "\tSupported: " + backgroundSupported());
              System.out.println("desktop is:                 " + Long.toHexString(desktop()) + "\tSupported: " + desktopSupported());
              System.out.println("btnText is:                 " + Long.toHexString(btnText()) + "\tSupported: " + btnTextSupported());
              System.out.println("captionText is:             " + Long.toHexString(captionText()) + "\tSupported: " + captionTextSupported());
              System.out.println("gradientActiveCaption is:   " + Long.toHexString(gradientActiveCaption()) + "\tSupported: " + gradientActiveCaptionSupported());
              System.out.println("gradientInactiveCaption is: " + Long.toHexString(gradientInactiveCaption()) + "\tSupported: " + gradientInactiveCaptionSupported());
              System.out.println("grayText is:                " + Long.toHexString(grayText()) + "\tSupported: " + grayTextSupported());
              System.out.println("highlight is:               " + Long.toHexString(highlight()) + "\tSupported: " + highlightSupported());
              System.out.println("highlightText is:           " + Long.toHexString(highlightText()) + "\tSupported: " + highlightTextSupported());
              System.out.println("hotlight is:                " + Long.toHexString(hotlight()) + "\tSupported: " + hotlightSupported());
              System.out.println("inactiveBorder is:          " + Long.toHexString(inactiveBorder()) + "\tSupported: " + inactiveBorderSupported());
              System.out.println("inactiveCaption is:         " + Long.toHexString(inactiveCaption()) + "\tSupported: " + inactiveCaptionSupported());
              System.out.println("tooltipBackground is:       " + Long.toHexString(tooltipBackground()) + "\tSupported: " + tooltipBackgroundSupported());
              System.out.println("tooltipText is:             " + Long.toHexString(tooltipText()) + "\tSupported: " + tooltipTextSupported());
              System.out.println("menuBackground is:          " + Long.toHexString(menuBackground()) + "\tSupported: " + menuBackgroundSupported());
              System.out.println("menuText is:                " + Long.toHexString(menuText()) + "\tSupported: " + menuTextSupported());
              System.out.println("menuHighlight is:           " + Long.toHexString(menuHighlight()) + "\tSupported: " + menuHighlightSupported());
              System.out.println("menuBarBackground is:       " + Long.toHexString(menuBarBackground()) + "\tSupported: " + menuBarBackgroundSupported());
              System.out.println("scrollBarBackground is:     " + Long.toHexString(scrollBarBackground()) + "\tSupported: " + scrollBarBackgroundSupported());
              System.out.println("windowBackground is:        " + Long.toHexString(windowBackground()) + "\tSupported: " + windowBackgroundSupported());
              System.out.println("windowFrame is:             " + Long.toHexString(windowFrame()) + "\tSupported: " + windowFrameSupported());
              System.out.println("windowText is:              " + Long.toHexString(windowText()) + "\tSupported: " + windowTextSupported());
              System.out.println("windowText is:              " + Long.toHexString(windowText()) + "\tSupported: " + windowTextSupported());
              System.out.println("\n\n");

              // Printing the whole rectangle next to its four edges lets them be checked against
              // each other and against the screen size below.
              System.out.println("windowsWorkAreaRect is:" + windowsWorkAreaRect());
              System.out.println("windowsWorkAreaTop is:" + windowsWorkAreaTop());
              System.out.println("windowsWorkAreaBottom is:" + windowsWorkAreaBottom());
              System.out.println("windowsWorkAreaLeft is:" + windowsWorkAreaLeft());
              System.out.println("windowsWorkAreaRight is:" + windowsWorkAreaRight());
              System.out.println("Toolkit screensize is: " + Toolkit.getDefaultToolkit().getScreenSize());
              System.out.println("blinkTime in millis is: " + blinkTime());
           }
           System.out.println("getWorkAreaRect is:" + getWorkAreaRect());
        } catch (Exception e) {
            System.out.println(" Exception: " + e);
        }
        // Exits explicitly because the Toolkit call may start AWT threads that would otherwise
        // keep the JVM running.
        System.exit(0);
    }
}
