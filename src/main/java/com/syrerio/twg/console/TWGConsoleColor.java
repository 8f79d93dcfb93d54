package com.syrerio.twg.console;

import java.awt.Color;
import java.awt.SystemColor;

import javax.swing.UIManager;

/**
 * The colours of the console. The named colours (black, white, red ...) are the plain colours;
 * the window, panel, menu, control and text colours follow the current look and feel, so that
 * the console takes the desktop's scheme (for example a high contrast scheme). The foreground and
 * background variants of the named colours give way to the scheme's own text and window colours
 * when the scheme is dark, so text stays readable.
 */
public class TWGConsoleColor extends Color {

    private static final long serialVersionUID = 1L;

    public TWGConsoleColor(int r, int g, int b) {
        super(r, g, b);
    }

    public TWGConsoleColor(Color c) {
        super(c.getRed(), c.getGreen(), c.getBlue(), c.getAlpha());
    }

    // ---------------------------------------------------------------- plain colours

    public static TWGConsoleColor getBlackColor() {
        return new TWGConsoleColor(Color.black);
    }

    public static TWGConsoleColor getWhiteColor() {
        return new TWGConsoleColor(Color.white);
    }

    public static TWGConsoleColor getGrayColor() {
        return new TWGConsoleColor(Color.gray);
    }

    public static TWGConsoleColor getLightGrayColor() {
        return new TWGConsoleColor(Color.lightGray);
    }

    public static TWGConsoleColor getDarkGrayColor() {
        return new TWGConsoleColor(Color.darkGray);
    }

    public static TWGConsoleColor getRedColor() {
        return new TWGConsoleColor(Color.red);
    }

    public static TWGConsoleColor getGreenColor() {
        return new TWGConsoleColor(Color.green);
    }

    public static TWGConsoleColor getBlueColor() {
        return new TWGConsoleColor(Color.blue);
    }

    public static TWGConsoleColor getCyanColor() {
        return new TWGConsoleColor(Color.cyan);
    }

    public static TWGConsoleColor getYellowColor() {
        return new TWGConsoleColor(Color.yellow);
    }

    public static TWGConsoleColor getPinkColor() {
        return new TWGConsoleColor(Color.pink);
    }

    public static TWGConsoleColor getLightYellowColor() {
        return new TWGConsoleColor(255, 255, 225);
    }

    // ---------------------------------------------------------------- scheme-aware variants

    /**
     * White as a background; the window colour when the scheme is dark.
     */
    public static TWGConsoleColor getWhiteBackgroundColor() {
        return isDarkScheme() ? getWindowColor() : getWhiteColor();
    }

    /**
     * Black as a foreground; the window text colour when the scheme is dark.
     */
    public static TWGConsoleColor getBlackForegroundColor() {
        return isDarkScheme() ? getWindowTextColor() : getBlackColor();
    }

    /**
     * Red as a foreground; a light red when the scheme is dark.
     */
    public static TWGConsoleColor getRedForegroundColor() {
        return isDarkScheme() ? new TWGConsoleColor(255, 192, 192) : getRedColor();
    }

    /**
     * Green as a foreground (dark green on light backgrounds); a light green when the scheme is dark.
     */
    public static TWGConsoleColor getGreenForegroundColor() {
        return isDarkScheme() ? new TWGConsoleColor(192, 255, 192) : new TWGConsoleColor(Color.green.darker());
    }

    /**
     * Blue as a foreground; a light blue when the scheme is dark.
     */
    public static TWGConsoleColor getBlueForegroundColor() {
        return isDarkScheme() ? new TWGConsoleColor(192, 192, 255) : getBlueColor();
    }

    // ---------------------------------------------------------------- look and feel colours

    public static TWGConsoleColor getWindowColor() {
        return lookAndFeelColor("window", SystemColor.window);
    }

    public static TWGConsoleColor getWindowTextColor() {
        return lookAndFeelColor("windowText", SystemColor.windowText);
    }

    public static TWGConsoleColor getPanelColor() {
        return lookAndFeelColor("Panel.background", SystemColor.control);
    }

    public static TWGConsoleColor getPanelTextColor() {
        return lookAndFeelColor("Label.foreground", SystemColor.controlText);
    }

    public static TWGConsoleColor getMenuColor() {
        return lookAndFeelColor("menu", SystemColor.menu);
    }

    public static TWGConsoleColor getToolbarColor() {
        return lookAndFeelColor("ToolBar.background", SystemColor.control);
    }

    public static TWGConsoleColor getButtonColor() {
        return lookAndFeelColor("Button.background", SystemColor.control);
    }

    public static TWGConsoleColor getComboBoxColor() {
        return lookAndFeelColor("ComboBox.background", SystemColor.window);
    }

    public static TWGConsoleColor getControlColor() {
        return lookAndFeelColor("control", SystemColor.control);
    }

    public static TWGConsoleColor getControlTextColor() {
        return lookAndFeelColor("controlText", SystemColor.controlText);
    }

    public static TWGConsoleColor getTextTextColor() {
        return lookAndFeelColor("textText", SystemColor.textText);
    }

    public static TWGConsoleColor getTextHighlightColor() {
        return lookAndFeelColor("textHighlight", SystemColor.textHighlight);
    }

    public static TWGConsoleColor getTextHighlightTextColor() {
        return lookAndFeelColor("textHighlightText", SystemColor.textHighlightText);
    }

    public static TWGConsoleColor getTextInactiveTextColor() {
        return lookAndFeelColor("textInactiveText", SystemColor.textInactiveText);
    }

    // ---------------------------------------------------------------- HTML (help) colours

    public static TWGConsoleColor getHTMLLinkTextColor() {
        return isDarkScheme() ? new TWGConsoleColor(128, 176, 255) : new TWGConsoleColor(0, 0, 238);
    }

    public static TWGConsoleColor getVisitedHTMLLinkTextColor() {
        return isDarkScheme() ? new TWGConsoleColor(208, 160, 255) : new TWGConsoleColor(85, 26, 139);
    }

    public static TWGConsoleColor getH1TextColor() {
        return headingColor(new TWGConsoleColor(0, 0, 128));
    }

    public static TWGConsoleColor getH2TextColor() {
        return headingColor(new TWGConsoleColor(0, 51, 153));
    }

    public static TWGConsoleColor getH3TextColor() {
        return headingColor(new TWGConsoleColor(0, 102, 153));
    }

    public static TWGConsoleColor getH4TextColor() {
        return headingColor(new TWGConsoleColor(51, 102, 153));
    }

    // ---------------------------------------------------------------- helpers

    /**
     * Headings keep their colour on light schemes and take the window text colour on dark ones.
     */
    private static TWGConsoleColor headingColor(TWGConsoleColor light) {
        return isDarkScheme() ? getWindowTextColor() : light;
    }

    /**
     * True when the window background is darker than its text, as in high contrast schemes.
     */
    private static boolean isDarkScheme() {
        return brightness(getWindowColor()) < brightness(getWindowTextColor());
    }

    private static int brightness(Color c) {
        return (c.getRed() * 299 + c.getGreen() * 587 + c.getBlue() * 114) / 1000;
    }

    /**
     * The colour the look and feel keeps under <code>key</code>, or the desktop colour.
     */
    private static TWGConsoleColor lookAndFeelColor(String key, Color fallback) {
        Color c = UIManager.getColor(key);
        return new TWGConsoleColor(c != null ? c : fallback);
    }
}
