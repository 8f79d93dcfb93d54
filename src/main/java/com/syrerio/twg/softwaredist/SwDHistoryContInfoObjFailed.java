/*
 * Builds a content-info object and attaches an icon image set to it. The superclass is constructed
 * first. Then an image set is looked up from two image paths and the shared resource bundle name.
 * If it has no bundle, it is given that bundle name. It is then attached to this object by its
 * persistent ID. A save or object-ID exception thrown in that step skips the rest of it, and
 * construction still completes.
 */
package com.syrerio.twg.softwaredist;

import com.syrerio.twg.engine.InvalidObjectIDException;
import com.syrerio.twg.engine.TWGContentInfoObject;
import com.syrerio.twg.engine.TWGImageSet;
import com.syrerio.twg.engine.TWGPersistentObjectSaveException;
import com.syrerio.twg.libs.LongValueSet;

/**
 * This class represents distribution history for failed/partial attempts to distribute.
 */
class SwDHistoryContInfoObjFailed extends TWGContentInfoObject {


    private static final String RESOURCE_BUNDLE_NAME = "com.syrerio.twg.SoftwarePackageEditor.SoftwarePackageEditorNLS"; //$NON-NLS-1$
    /**
     * Delegates with primary set to false.
     */
    public SwDHistoryContInfoObjFailed(String name, String name_rb, long bean_id, LongValueSet oids) throws InvalidObjectIDException {
        this(name, name_rb, bean_id, oids, false);
    }
    public SwDHistoryContInfoObjFailed(String name, String name_rb, long bean_id, LongValueSet oids, boolean primary) throws InvalidObjectIDException {
        super(name, name_rb, bean_id, oids, primary);
        String[] imgs = { "/com/syrerio/twg/SoftwarePackageEditor/images/sdiner16.gif", //$NON-NLS-1$
                          "/com/syrerio/twg/SoftwarePackageEditor/images/sdiner32.gif" }; //$NON-NLS-1$
        TWGImageSet imgSet = null;
        try {
            imgSet = TWGImageSet.FindImageSet(imgs, RESOURCE_BUNDLE_NAME);
            // Set the resource bundle of the image set if it is not set.
            String rb = imgSet.getResourceBundle();
            // The bundle is written and the set saved only when none is recorded, so an existing
            // bundle is kept.
            if (rb == null) {
                imgSet.setResourceBundle(RESOURCE_BUNDLE_NAME);
                imgSet.save();
            }

            super.setImageSet(imgSet.PersistID());
        } catch(TWGPersistentObjectSaveException tposx) {
        } catch(InvalidObjectIDException ioidx) {
        }
    }
}
