package com.syrerio.twg.console;

import com.syrerio.twg.engine.TWGConLicenses;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;

/**
 * The class helps retrieves the product information from the Product Info
 * Resource Bundles. It also provides methods that can be used to format a
 * message to replace placeholder with product information.
 * <p>
 * Each product info is a collection of String and images, specified in property
 * resource bundles:
 * <ul>
 * <li>ITDDefaultProductInfo - contains the default product info.
 * <li>ITDProductInfo-[product]-[oem]-[level] - contains the product specific
 * info; keys missing from it are taken from the default product info.
 * </ul>
 * <p>
 * The product text is located in the text resource bundle named by the
 * NLSResourceBundle key of the product info. If that text resource bundle
 * cannot be located, then the text resource bundle of the default product info
 * is used.
 */
public class TWGProductInfo {
   // The property filename prefix
   private static final String PROP_FILE_PREFIX = "prodinfo.ITDProductInfo";
   // The property filename separator
   private static final String PROP_FILE_SEPARATOR = "-";

   /**
    * The constant for the Default Product Information bundle
    */
   public static final String DEFAULT_PROD_INFO = "prodinfo.ITDDefaultProductInfo";

   /**
    * The constant used in the message format array used to represent product
    * information name
    */
   public static final int PRODUCT_NAME = 1;
   /**
    * The constant used in the message format array used to represent full
    * product information name
    */
   public static final int FULL_PRODUCT_NAME = 2;
   /**
    * The constant used in the message format array Represents the product
    * server information name
    */
   public static final int PRODUCT_SERVER_NAME = 3;
   /**
    * The constant used in the message format array. Represents the product user
    * guide name
    */
   public static final int PRODUCT_USER_GUIDE_NAME = 4;

   // The name of the specific product information bundle that
   // will be used
   private String propFileName = null;

   // The resource bundle that represents the default product information.
   private ResourceBundle defaultProductResources = null;

   // The res bundle for the DEFAULT text information about the product.
   private ResourceBundle defaultTextResources = null;

   // The resource bundle used to retrieve product information. These
   // may have been altered to contain product specific elements that
   // differ from the "norm" - the DEFAULT resources.
   private ResourceBundle productResources = null;

   // The resource bundle used to retrieve product text information.
   // These may have been altered to contain product specific elements that
   // differ from those present in the default text resources
   private ResourceBundle textResources = null;

   // The listener list. Listeners are notified when the product info
   // changes
   private EventListenerList evtListeners = null;

   /**
    * Constructs a new instance of the TWGProductInfo object used to retrieve
    * product information about the Console Framework.
    * 
    */
   public TWGProductInfo(String bundle) {
      // Loaded first and without a guard, so a missing default product bundle throws
      // MissingResourceException out of the constructor; every later fallback relies on this
      // bundle existing.
      defaultProductResources = ResourceBundle.getBundle(DEFAULT_PROD_INFO);

      String defaultTextResourcesBundleName = null;

      // A failure here leaves defaultTextResources null, and loadString will then throw
      // NullPointerException for any key missing from the product text bundle.
      try {
         defaultTextResourcesBundleName = defaultProductResources.getString("NLSResourceBundle");
         defaultTextResources = ResourceBundle.getBundle(defaultTextResourcesBundleName);
      } catch (MissingResourceException mrx) {
         defaultTextResources = null;
         System.out.println("TWGProductInfo unable to locate defaultTextResource bundle name");
         Thread.dumpStack();
      }

      // Runs before the listener list is created, so the change event fired from
      // setProductInfoFile is skipped by the null check in fireProductInfoChanged.
      setProductInfoFile(bundle);

      evtListeners = new EventListenerList();
   }

   /**
    * Sets the product bundle file information. If the bundle changes, an event
    * is fired to notify listeners that new product information exists.
    * 
    * @param newbundle
    *            the name of the product information file to use
    */
   public void setProductInfoFile(String newbundle) {
      // Selecting the same bundle name again is a no-op: nothing is reloaded and no change event
      // is fired.
      if ((propFileName == null) || !(propFileName.equals(newbundle))) {
         // Set before loading, so a name that could not be found is still recorded and a repeated
         // request for it is ignored instead of retried.
         propFileName = newbundle;

         // fall back to the default product bundle if the requested one
         // cannot be found
         try {
            productResources = ResourceBundle.getBundle(newbundle);
         } catch (MissingResourceException mrx) {
            // A missing bundle is not an error; the default product info stands in for it
            // completely.
            productResources = defaultProductResources;
         }

         // load the text resources;
         try {
            // The text bundle is named by the product bundle, so a product bundle can keep the
            // default images while pointing at different text, or the reverse.
            String textBundleName = productResources.getString("NLSResourceBundle");
            textResources = ResourceBundle.getBundle(textBundleName);
         } catch (MissingResourceException mrx) {
            // default to default textResources.
            textResources = defaultTextResources;
            // Only logged, not thrown; with both bundles missing, textResources stays null and any
            // later loadString call fails.
            if (defaultTextResources == null) {
               System.out.println("TWGProductInfo unable to locate textResources and cannot default");
               Thread.dumpStack();
            }
         }

         // now, notify listeners that we've changed props
         fireProductInfoChanged();
      }
   }

   /**
    * Retrieves the name of the product information image file to use for the
    * splash screen image. This will return the product specific name, but if
    * one is not available, then the default name.
    * 
    * @return the name of the product splash screen image file
    */
   public String getSplashScreenImageName() {
      return loadImageName("SplashPanel.image");
   }

   /**
    * Retrieves the splash screen accessibility description text using the
    * text resource key for the AboutDialog accessibility description text.
    * 
    * @return the accessibility text for the product splash screen
    */
   public String getSplashScreenAccessibilityDescription() {
      return loadString("AboutDialogAccessibilityDesc");
   }

   /**
    * Retrieves the name of the product information image file to use for the
    * console frame icon. This will return the product specific name, but if one
    * is not available, then the default name.
    * 
    * @return the name of the product console frame icon image file
    */
   public String getConsoleFrameIcon() {
      return loadImageName("MainConsole.image");
   }

   /**
    * Retrieves the name of the product information image file to use for the
    * login panel image. This will return the product specific name, but if one
    * is not available, then the default name.
    * 
    * @return the name of the product login panel image file
    */
   public String getLoginImageName() {
      return loadImageName("LoginPanel.image");
   }

   /**
    * Retrieves the name of the product information image file to use for the
    * status indicator image. This will return the product specific name, but if
    * one is not available, then the default name.
    * 
    * @return the name of the status indicator image file
    */
   public String getStatusIndicatorImageName() {
      return loadImageName("StatusIndicator.image");
   }

   /**
    * Retrieves the name of the product information image file to use for the
    * small status indicator image. This will return the product specific name,
    * but if one is not available, then the default name.
    * 
    * @return the name of the small indicator image file
    */
   public String getSmallStatusIndicatorImageName() {
      return loadImageName("StatusIndicator.smallImage");
   }

   /**
    * Retrieves the name of the product information image file to use for the
    * large status indicator image. This will return the product specific name,
    * but if one is not available, then the default name.
    * 
    * @return the name of the large indicator image file
    */
   public String getLargeStatusIndicatorImageName() {
      return loadImageName("StatusIndicator.largeImage");
   }

   /**
    * Retrieves the name of the product information image file to use for the
    * extra large status indicator image. This will return the product specific
    * name, but if one is not available, then the default name.
    * 
    * @return the name of the extra large indicator image file
    */
   public String getExtraLargeStatusIndicatorImageName() {
      return loadImageName("StatusIndicator.extraLargeImage");
   }

   /**
    * Retrieves the number of status indicator images. This will return the
    * product specific count, but if one is not available, then the default
    * count.
    * 
    * @return the number of status indicator images
    */
   public int getStatusIndicatorImageCount() {
      // The count comes from a product bundle, not a text bundle, which is why it shares the image
      // lookup path.
      String count = loadImageName("StatusIndicator.count");
      // A missing key throws MissingResourceException, and a value that is not a whole number
      // throws NumberFormatException; no default count is used.
      return Integer.parseInt(count);
   }

   /**
    * Retrieves the text for the product information Console title. This will
    * return the product specific text, but if one is not available, then the
    * default text.
    * 
    * @return the console title text
    */
   public String getConsoleTitleText() {
      return loadString("MainConsoleTitle");
   }

   /**
    * Retrieves the text for the product information login dialog title. This
    * will return the product specific text, but if one is not available, then
    * the default text.
    * 
    * @return the login dialog title text
    */
   public String getLoginTitleText() {
      return loadString("LoginDialogTitle");
   }

   /**
    * Retrieves the text for the product information about dialog title. This
    * will return the product specific text, but if one is not available, then
    * the default text.
    * 
    * @return the about dialog title text
    */
   public String getAboutTitleText() {
      return loadString("AboutDialogTitle");
   }

   /**
    * Retrieves the text for the product information navigator help dialog
    * title. This will return the product specific text, but if one is not
    * available, then the default text.
    * 
    * @return the help navigator title text
    */
   public String getHelpTitleText() {
      return loadString("HelpNavigatorTitle");
   }

   /**
    * Retrieves the text for the menu bar description text. This will return the
    * product specific text, but if one is not available, then the default text.
    * 
    * @return the name of the menu bar's description text
    */
   public String getProductMenuText() {
      return loadString("ProductMenu");
   }

   /**
    * Retrieves the text for the product name. This will return the product
    * specific text, but if one is not available, then the default text.
    * 
    * @return the name of the product
    */
   public String getProductName() {
      return loadString("ProductName");
   }

   /**
    * Retrieves the full text for the product name. This will return the product
    * specific text, but if one is not available, then the default text.
    * 
    * @return the full name of the product
    */
   public String getFullProductName() {
      return loadString("FullProductName");
   }

   /**
    * Retrieves the text used to indicate the product name for the server. This
    * will return the product specific text, but if one is not available, then
    * the default text.
    * 
    * @return the name of the product server
    */
   public String getProductServerName() {
      return loadString("ProductServerName");
   }

   /**
    * Retrieves the text name of the product user's guide . This will return the
    * product specific text, but if one is not available, then the default text.
    * 
    * @return the name of the product user guide
    */
   public String getProductUserGuideName() {
      return loadString("UserGuideName");
   }

   /**
    * Retrieves the text of the console extension name. This will return the
    * product specific text, but if one is not available, then the default text.
    * 
    * @return the name of the extension
    */
   public String getProductConsoleExtName() {
      return loadString("console.extension.name");
   }

   /**
    * Provides the ability to query which product info file is currently in use.
    * This is based on the current set of licenses and returns null if no
    * primary product information has been received.
    * <p>
    * 
    * @return the current product info filename (without extension), or null
    */
   public static String getCurrentProductInfoFile() {
      String propName = null;

      // Returns null until the licenses have reported a primary product, so callers must handle a
      // null name.
      if (TWGConLicenses.receivedPrimaryProductInfo()) {
         // The name takes the form prefix-productID-oemID-level; for example product 7, OEM 0,
         // level 2 gives "prodinfo.ITDProductInfo-7-0-2".
         propName = (new StringBuffer()).append(PROP_FILE_PREFIX).append(PROP_FILE_SEPARATOR)
                  .append(TWGConLicenses.getPrimaryProductID()).append(PROP_FILE_SEPARATOR).append(
                           TWGConLicenses.getPrimaryProductOEMID()).append(PROP_FILE_SEPARATOR).append(
                           TWGConLicenses.getPrimaryProductFunctionalityLevel()).toString();
      }

      return propName;
   }

   /**
    * Adds a change listener for notification when adjustments to the product
    * information message files occur.
    * 
    * @param l
    *            the change listener
    */
   public void addProductInfoChangeListener(ChangeListener l) {
      // Passing null is allowed by EventListenerList and adds nothing.
      evtListeners.add(ChangeListener.class, l);
   }

   /**
    * Removes a change listener.
    * 
    * @param l
    *            the change listener
    */
   public void removeProductInfoChangeListener(ChangeListener l) {
      evtListeners.remove(ChangeListener.class, l);
   }

   // fire off the ChangeEvent
   private void fireProductInfoChanged() {
      if (evtListeners != null) {
         Object[] list = evtListeners.getListenerList();
         ChangeEvent evt = new ChangeEvent(this);

         // walk backwards to look for ChangeListener objects
         for (int i = list.length - 2; i >= 0; i -= 2) {
            if (list[i] == ChangeListener.class) {
               ((ChangeListener) list[i + 1]).stateChanged(evt);
            }
         }
      }
   }

   /**
    * Tries the current product bundle first and then the default product bundle. A key missing
    * from both throws MissingResourceException to the caller.
    */
   private String loadImageName(String keyId) {
      String imgName = null;

      try {
         imgName = productResources.getString(keyId);
      } catch (MissingResourceException mrx) {
         imgName = defaultProductResources.getString(keyId);
      }

      return imgName;
   }

   /**
    * Same two-step lookup as loadImageName, but against the text bundles; if defaultTextResources
    * is null, the fallback step throws NullPointerException.
    */
   private String loadString(String keyId) {
      String imgName = null;

      try {
         imgName = textResources.getString(keyId);
      } catch (MissingResourceException mrx) {
         imgName = defaultTextResources.getString(keyId);
      }

      return imgName;
   }

   /**
    * Takes the pattern string and creates a <code>String</code> from the
    * pattern and product information data. The flag holds one product
    * information id per 4 bits, lowest bits first; the ids are substituted in
    * that order up to the first zero id.
    * <p>
    * This method is a simplified version of
    * <code>java.text.MessageFormat.format</code> method designed for the
    * purpose of substituting product information values.
    * 
    * @param source
    *            the pattern string
    * @param flag
    *            the packed product information ids to substitute
    * @return the formatted string, or null if source is null or empty or flag
    *         is zero
    */
   public static String formatMessage(String source, int flag) {
      String[] parms = null;

      // An empty pattern or a zero flag returns null, not the source string, so callers must
      // handle null.
      if ((source == null) || (source.length() == 0) || (flag == 0)) {
         return null;
      }

      // determine which PIDs were requested.
      int tempflag = flag;
      // A 32-bit int holds at most 8 four-bit ids, so 10 slots always leave room for the
      // terminating zero.
      int[] flags = new int[10];

      int parmcount = 0;
      boolean valid;
      do {
         // Example: flag 0x21 yields ids 1 then 2, so {0} becomes the product name and {1} the
         // full product name.
         flags[parmcount] = tempflag & 0xF;
         valid = (flags[parmcount] != 0);
         if (valid) {
            parmcount++;
            // This is a signed shift. When the top id is 8 or more, the sign bits fill the high
            // nibbles with 0xF and the loop keeps reading ids; the array bound then fails.
            tempflag = tempflag >> 4;
         }
      } while (valid);

      parms = new String[parmcount];

      TWGProductInfo pi;
      for (int i = 0; i < parmcount; i++) {
         // Ids are looked up on the instance held by the main GUI, not on any instance this method
         // could be called on.
         pi = TWGMainGUI.getProductInfo();
         switch (flags[i]) {
         case (PRODUCT_NAME):
            parms[i] = pi.getProductName();
            break;
         case (FULL_PRODUCT_NAME):
            parms[i] = pi.getFullProductName();
            break;
         case (PRODUCT_SERVER_NAME):
            parms[i] = pi.getProductServerName();
            break;
         case (PRODUCT_USER_GUIDE_NAME):
            parms[i] = pi.getProductUserGuideName();
            break;
         default:
            // unknown ids are replaced by an empty string.
            parms[i] = "";
            break;
         }
      }

      // Placeholders are numbered by position in the flag, not by id, so {0} always means the
      // lowest nibble's id.
      return MessageFormat.format(source, (Object[]) parms);
   }

   /**
    * toString Override.
    * 
    * @see java.lang.Object#toString()
    */
   public String toString() {
      StringBuffer buf = new StringBuffer();

      buf.append(getClass().getName());
      buf.append((new StringBuffer().append(" [ Product Bundle=").append(propFileName).append(" ]\n")).toString());

      return buf.toString();
   }
}
