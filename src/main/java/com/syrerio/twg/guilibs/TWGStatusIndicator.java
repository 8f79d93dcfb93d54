/*
 * Builds the small, large and extra-large animation frame lists for a status indicator from
 * product-info image names, and uses bundled GIFs for any size whose name is missing. The
 * constructor runs the image update once and then registers for product-info changes, so
 * stateChanged can rerun the update. removeNotify unregisters that listener.
 */
package com.syrerio.twg.guilibs;

import com.syrerio.twg.console.TWGMainGUI;
import com.syrerio.twg.console.TWGProductInfo;
import com.syrerio.uif.core.UFImageLoader;

import java.util.Vector;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Class: TWGStatusIndicator
 * Purpose: StatusIndicator whose animation images come from the product info.
 */

public class TWGStatusIndicator extends StatusIndicator implements ChangeListener {
    public TWGStatusIndicator() {
        updateStatusIndicatorProdInfo();
        TWGProductInfo pi = TWGMainGUI.getProductInfo();
        // With no product info, the listener is never registered, so the default images set above
        // stay in place.
        if (pi != null)
            pi.addProductInfoChangeListener(this);
    }

    /**
     * Overrides the parents removeNotify method.
     */
    public void removeNotify() {
        super.removeNotify();
        TWGProductInfo pi = TWGMainGUI.getProductInfo();
        // Looks up the product info again, so it unregisters from whatever instance is current
        // now.
        if (pi != null)
            pi.removeProductInfoChangeListener(this);
    }

    /**
     * This method is called when the ProductInfo has been changed.
     */
    public void stateChanged(ChangeEvent evt) {
        updateStatusIndicatorProdInfo();
    }

    /**
     * Initialize the status indicator images from the ProductInfo, falling back to the default images.
     */
    private void updateStatusIndicatorProdInfo() {

        TWGProductInfo pi = TWGMainGUI.getProductInfo();
        String smallBaseImage = null;
        String lgBaseImage = null;
        String xLgBaseImage = null;
        int imageCount = 0;
        if (pi != null) {
            smallBaseImage = pi.getSmallStatusIndicatorImageName();
            lgBaseImage = pi.getLargeStatusIndicatorImageName();
            xLgBaseImage = pi.getExtraLargeStatusIndicatorImageName();
            imageCount = pi.getStatusIndicatorImageCount();
        }
        // The count of 26 is set only here, so a supplied small name keeps the product info's
        // count for all three sizes, even when the large names fall back to defaults.
        if ((pi == null) || (smallBaseImage == null)) {
             smallBaseImage = "/com/syrerio/twg/guilibs/images/lg2anm01.gif";
             imageCount = 26;
        }
        Vector images= new Vector();
        // A count of zero or less leaves this list and the two below empty.
        for (int i = 1; i <= imageCount; i++) {
            int dot = smallBaseImage.lastIndexOf(".");
            String appendNum = Integer.toString(i);
            if (appendNum.length() == 1) appendNum = "0"+appendNum;
            // Replaces the two characters before the last dot with the frame number, e.g.
            // "lg2anm01.gif" with i = 7 gives "lg2anm07.gif". The name needs a dot with at least
            // two characters before it, or substring throws.
            String imageToLoad = smallBaseImage.substring(0, dot-2) + appendNum + smallBaseImage.substring(dot);
            images.addElement(UFImageLoader.getImage(imageToLoad));
        }

        if ((pi == null) || (lgBaseImage == null)) {
             lgBaseImage = "/com/syrerio/twg/guilibs/images/lg3anm01.gif";
        }
        Vector medimages= new Vector();
        for (int i = 1; i <= imageCount; i++) {
            int dot = lgBaseImage.lastIndexOf(".");
            String appendNum = Integer.toString(i);
            if (appendNum.length() == 1) appendNum = "0"+appendNum;
            String imageToLoad = lgBaseImage.substring(0, dot-2) + appendNum + lgBaseImage.substring(dot);
            medimages.addElement(UFImageLoader.getImage(imageToLoad));
        }

        if ((pi == null) || (xLgBaseImage == null)) {
             xLgBaseImage = "/com/syrerio/twg/guilibs/images/lg4anm01.gif";
        }
        Vector lgimages= new Vector();
        for (int i = 1; i <= imageCount; i++) {
            int dot = xLgBaseImage.lastIndexOf(".");
            String appendNum = Integer.toString(i);
            if (appendNum.length() == 1) appendNum = "0"+appendNum;
            String imageToLoad = xLgBaseImage.substring(0, dot-2) + appendNum + xLgBaseImage.substring(dot);
            lgimages.addElement(UFImageLoader.getImage(imageToLoad));
        }

        // Each background is the image at the base name itself, which matches frame 01 when the
        // base ends in "01".
        setBackgroundImages(UFImageLoader.getImage(smallBaseImage),
                            UFImageLoader.getImage(lgBaseImage),
                            UFImageLoader.getImage(xLgBaseImage));
        setImageLists(images, medimages, lgimages);
        setFrameDelay(0,700);
    }
}
