package com.syrerio.twg.console;

import com.syrerio.twg.log.TWGRas;

import java.awt.Font;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.UIManager;

/**
 * National language support helpers shared by the console and its task windows: localized
 * strings looked up in resource bundles, and the plain and bold fonts that labels and titles use.
 */
public class NLSUtilities {

    /**
     * Encoding of the HTML help pages and of the HTML this console writes.
     */
    private static final String HTML_ENCODING = "utf-8";

    /**
     * Size of the console font when the look and feel gives none.
     */
    private static final int DEFAULT_FONT_SIZE = 12;

    private NLSUtilities() {
    }

    /**
     * Returns the string stored under <code>key</code> in the bundle. When the bundle has not
     * been loaded yet (<code>bundle</code> is null) it is loaded by its name for the default
     * locale. A missing bundle or key is traced and the key itself is returned, so the window
     * still shows which text is missing instead of failing.
     *
     * @param bundleName the base name of the resource bundle
     * @param bundle the bundle already loaded, or null
     * @param key the key of the string
     * @return the localized string, or the key when it can't be found
     */
    public static String getNLSString(String bundleName, ResourceBundle bundle, String key) {
        if (key == null) {
            return null;
        }
        ResourceBundle rb = bundle;
        if (rb == null && bundleName != null) {
            try {
                rb = ResourceBundle.getBundle(bundleName);
            } catch (MissingResourceException e) {
                TWGRas.error(1L, "NLSUtilities: resource bundle " + bundleName + " not found for key " + key);
                return key;
            }
        }
        if (rb == null) {
            TWGRas.error(1L, "NLSUtilities: no resource bundle given for key " + key);
            return key;
        }
        try {
            return rb.getString(key);
        } catch (MissingResourceException e) {
            TWGRas.error(1L, "NLSUtilities: key " + key + " not found in resource bundle "
                    + (bundleName != null ? bundleName : rb.getClass().getName()));
            return key;
        } catch (ClassCastException e) {
            TWGRas.error(1L, "NLSUtilities: value of key " + key + " is not a string");
            return key;
        }
    }

    /**
     * Returns the string stored under <code>key</code> in a bundle already loaded.
     *
     * @param bundle the resource bundle
     * @param key the key of the string
     * @return the localized string, or the key when it can't be found
     */
    public static String getNLSString(ResourceBundle bundle, String key) {
        return getNLSString(null, bundle, key);
    }

    /**
     * Returns the plain font of the console's text: the label font of the current look and
     * feel, without bold or italic.
     */
    public static Font getPlainFont() {
        return getPlainFont(getBaseFont());
    }

    /**
     * Returns the given font without bold or italic.
     *
     * @param f the font to derive from; null gives the console's plain font
     */
    public static Font getPlainFont(Font f) {
        return withStyle(f, Font.PLAIN);
    }

    /**
     * Returns the bold font of the console's titles and headings.
     */
    public static Font getBoldFont() {
        return getBoldFont(getBaseFont());
    }

    /**
     * Returns the given font in bold.
     *
     * @param f the font to derive from; null gives the console's bold font
     */
    public static Font getBoldFont(Font f) {
        return withStyle(f, Font.BOLD);
    }

    /**
     * Returns the character encoding of the HTML pages the console reads and writes, as it is
     * named in a <code>charset</code> attribute.
     */
    public static String getHTMLEncodingString() {
        return HTML_ENCODING;
    }

    /**
     * The font in the given style; null stands for the console's font.
     */
    private static Font withStyle(Font f, int style) {
        if (f == null) {
            f = getBaseFont();
        }
        return f.getStyle() == style ? f : f.deriveFont(style);
    }

    /**
     * The font of labels in the current look and feel, or a dialog font of the default size.
     */
    private static Font getBaseFont() {
        Font f = UIManager.getFont("Label.font");
        if (f == null) {
            f = new Font("Dialog", Font.PLAIN, DEFAULT_FONT_SIZE);
        }
        return f;
    }
}
