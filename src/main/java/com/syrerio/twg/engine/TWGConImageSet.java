package com.syrerio.twg.engine;

import com.syrerio.twg.libs.CompUnicodeString;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.log.TWGRas;

import java.net.URL;

import javax.swing.ImageIcon;

/**
 * This class extends the Engine representation of a Container. It is used
 * to represent Image Set objects. An image set is basically a list of
 * image names and descriptions, read from the object's shadow record,
 * together with the images loaded from those names.
 *
 * <p>The TWGConImageSet class is initialized by calling the
 * UpdateUsingShadowRecord() method.</p>
 */

public class TWGConImageSet extends TWGConObject {
    
    /**
     *
     * Image Set Offset Constants
     *
     * The relative location of all of the fields inside the
     * shadow record.
     */

    private static final int IMGSET_SHADOW_HDRLEN_OFF  = 0;     // ULONG        hdrlen
    private static final int IMGSET_SHADOW_NUMRECS_OFF = 4;     // ULONG        numrecs
    private static final int IMGSET_SHADOW_OFFRECS_OFF = 8;     // ULONG        offrecs

    // Header and Subtable offsets for un-downlevelable fields.
    private static final int IMGSET_SHADOW_OFFDESCS_OFF = 12;  // ULONG       offdescs


    /** Image Set Base Version 1 Shadow Header Length */
    private static final int IMGSET_SHADOW_HDRLEN_V1  = 12;

    private static final int IMGSET_SHADOW_HDRLEN_V2  = 16;

    
    private static final String DEFAULT_IMAGE = "/com/syrerio/twg/engine/images/MissingImage32.gif";
    /**
     * Object attributes.
     */
    private String[]  imageNames        = null;  // array of image names
    private String[]  imageDescriptions = null;  // array of image descriptions
    private ImageIcon[] images          = null;  // array[imageNames.length] of ImageIcons
     private ImageIcon[] disabledImages = null;  // array[imageNames.length] of ImageIcons
                                                 // used when making components disabled.
    private static ImageIcon defaultImage         = null;
    private static ImageIcon defaultDisabledImage = null;
    
   
    /**
     *
     *  TWGConImageSet constructor.
     *  for explanation of exception see TWGObject constructor.
     *
     *  @param obj_id  of the base object.
     */
    public TWGConImageSet (long obj_id)
    		throws DuplicateObjectIDException
    {
        super(obj_id);
        // The default images are static but cleared by every new instance, so the shared fallback
        // is looked up again after any image set is constructed.
        defaultImage         = null;
        defaultDisabledImage = null;
    }

    /**
     *
     * Receives a shadow record for this object and extracts
     * the object's data from the record.
     *
     * @param rec     to use to update the object.
     * @param rec_off offset into rec at which the data for this object can be found.
     * @param rec_len length of data for this object in rec.
     */
    public void UpdateUsingShadowRecord (byte[] rec, int rec_off, int rec_len) {

        // The header length tells the versions apart: 12 means version 1 (names only) and 16 or
        // more means version 2 (names plus descriptions).
        int len = IntelByteBuffer.ReadLONG(rec, rec_off + IMGSET_SHADOW_HDRLEN_OFF);

        // Get number records in array of names.
        int  cnt  = IntelByteBuffer.ReadLONG(rec, rec_off + IMGSET_SHADOW_NUMRECS_OFF);

        // Get subtable base for fixed data
        int  off  = rec_off + IntelByteBuffer.ReadLONG(rec, rec_off + IMGSET_SHADOW_OFFRECS_OFF);

        // allocate all arrays
        this.imageNames  = new String[cnt];
        this.imageDescriptions = new String[cnt];
        this.images      = new ImageIcon[cnt];
        this.disabledImages      = new ImageIcon[cnt];

        // For each fixed sized subrecord
        for (int i = 0; i < cnt;  i++) {
            // Images are loaded lazily by getImage, so only the names are read here and the icon
            // caches are left null.
            this.imageNames[i] = IntelByteBuffer.ReadCompUnicode(rec, off);
            // Names are packed back to back, so the cursor advances by each string's encoded
            // length, not by a fixed stride.
            off += CompUnicodeString.GetEncodedLength(this.imageNames[i]);
            this.images[i] = null;
            this.disabledImages[i] = null;
        } // end for

        // Descriptions are only present in version 2 headers
        if (len >= IMGSET_SHADOW_HDRLEN_V2) {
	        // Descriptions use their own offset, not the end of the names subtable, so the cursor
	        // is reset from the record base. With a version 1 header (length 12) this block is
	        // skipped, and every description stays null.
	        off  = rec_off + IntelByteBuffer.ReadLONG(rec, rec_off + IMGSET_SHADOW_OFFDESCS_OFF);
	        for(int i = 0; i < cnt; i++) {
	            this.imageDescriptions[i] = IntelByteBuffer.ReadCompUnicode(rec, off);
	            off += CompUnicodeString.GetEncodedLength(this.imageDescriptions[i]);
	        }
        }

    }

    /**
     * Generates a string representation of this object.
     *
     * @return string representation of this object suitable for debugging
     */
    public String toString() {
        StringBuffer s = new StringBuffer(super.toString());
        s.append(", imageNames={");
        // This also dereferences arrays that only exist after UpdateUsingShadowRecord has run.
        for (int i = 0; i < this.imageNames.length; i++) {
            if (i > 0) {
                s.append(", ");
            }
            s.append(this.imageNames[i]);
        }
        s.append("}, imageDescriptions={");
        for (int i = 0; i < this.imageDescriptions.length; i++) {
            if (i > 0) {
                s.append(", ");
            }
            s.append(this.imageDescriptions[i]);
        }
        s.append("}");
        return s.toString();
    }

    /**
     * Returns the name of the Java image at the specified index
     * @param  index of the selected item
     * @return The string representing the Java Image name in the Image Set.
     */
    public String getImageName(int index) {
        // Out-of-range indexes return null instead of throwing. This holds only after
        // UpdateUsingShadowRecord has allocated the arrays; before that, any access throws
        // NullPointerException.
        if (index >= 0 && index < this.imageNames.length) {
            return this.imageNames[index];
        } else {
        	return null;
        }
    }
    
    /**
     * Returns the description of the Java image associated with the
     * image name at specified index
     * @param  index of the selected item
     * @return The string representing the Java Image description in the Image Set.
     */
    public String getImageDescription(int index) {
        if (index >= 0 && index < this.imageDescriptions.length) {
            return this.imageDescriptions[index];
        } else {
        	return null;
        }
    }

    /**
     * Returns the Java image, loading it on first use
     * @return The ImageIcon representing the Java Image in the Image Set.
     * @param index
     */
    public ImageIcon getImage(int index) {
        if (index >=0 && index < this.images.length) {
	        // A non-null slot is reused as is, including a fallback image that was stored for an
	        // earlier failed lookup.
	        if (this.images[index] == null) {
	        	// load the image
	        	URL url = null;
	        	try {
	        	 	// The name is resolved as a class resource, so a leading "/" makes it absolute
	        	 	// and anything else is relative to this class's package.
	        	 	url = this.getClass().getResource(this.imageNames[index]);
	        	} 
	        	catch(Exception e) {
	        	    TWGRas.error(4L,"TWGConImageSet.getImage: unable to load image " + this.imageNames[index]);
	        	}
                
	        	if (url == null) {
	        	    TWGRas.error(4L,"TWGConImageSet.getImage: using default image - unable to load image " + this.imageNames[index]);
                    
	                // The fallback is resolved once and shared by every index. If it cannot be
	                // found, images[index] stays null, so the lookup runs again on the next call.
	                if (this.defaultImage == null) {
                        try {
                            url = this.getClass().getResource(DEFAULT_IMAGE);
                        } 
                        catch(Exception e) {
                            TWGRas.error(4L,"TWGConImageSet.getImage: unable to load default image " + DEFAULT_IMAGE);
                        }
                        if (url != null) {
                            this.defaultImage = new ImageIcon(url);
                        }
	                }
                    
	        	    // use default image
		            this.images[index] = this.defaultImage;
	        	}else {
	        	    String description = this.imageDescriptions[index];
	        	    // load image
	        	    if (description != null && description.length() == 0) {
	        	        description = null;
	        	    }
                
	        	    this.images[index] = new ImageIcon(url, description);
	        	}
	        }
          return this.images[index];
        } else {
        	return null;
        }

    }


    /**
     * Returns the Java image, loading it on first use and falling back
     * to the given default image name if it cannot be found
     * @return The ImageIcon representing the Java Image in the Image Set.
     * @param index
     * @param defaultImageIconNames
     */
    public ImageIcon getImage(int index, String[] defaultImageIconNames) {
        if (index >=0 && index < this.images.length) {
	        if (this.images[index] == null) {
	        	// load the image
	        	URL url = null;
	        	try {
	        	 	url = this.getClass().getResource(this.imageNames[index]);
	        	} 
	        	catch(Exception e) {
	        	    TWGRas.error(4L,"TWGConImageSet.getImage: unable to load image " + this.imageNames[index]);
	        	}
                
	        	if (url == null) {
	        	    TWGRas.error(4L,"TWGConImageSet.getImage: using default image - unable to load image " + this.imageNames[index]);
	        	    // use default image
	        	    try {
	        	        // The fallback name is taken at the same index as the image, so
	        	        // defaultImageIconNames must have at least imageCount() entries. Otherwise
	        	        // this throws and the catch below only logs it.
	        	        url = this.getClass().getResource(defaultImageIconNames[index]);
	        	    }
	        	    catch (Exception e2) {
	        	        TWGRas.error(4L,"TWGConImageSet.getImage: unable to load default image " + defaultImageIconNames[index]);
	        	    }
                    // If the per-index fallback cannot be found, the slot stays null and getImage
                    // returns null. The next call retries both lookups rather than caching the
                    // failure.
                    this.images[index] = null;
	        	    if (url != null) {
	        	       this.images[index] = new ImageIcon(url);
				        }
	        	}else {
	        	    String description = this.imageDescriptions[index];
	        	    // load image
	        	    if (description != null && description.length() == 0) {
	        	        description = null;
	        	    }
                
	        	    this.images[index] = new ImageIcon(url, description);
	        	}
	        }
          return this.images[index];
        } else {
        	return null;
        }

    }

    /**
    * Returns an icon based on whether or not the control should be enabled. 
    * 
	 * @param index The index of this icon
	 * @param enabled If the control should appear enabled/disabled
	 * @return ImageIcon The icon that should be used to represent this item
	 */
	public ImageIcon getImage(int index, boolean enabled) {
		ImageIcon image = null;

		// Retrieve the correct icon based on the state
		if (enabled)
			image = this.getImage(index);
		else {
			// Create a new disabled icon if necessary
            
			image = this.disabledImages[index];
			if (image == null) {
				image = this.getImage(index);
				if (image != null) {
					// The disabled icon is built from the enabled one with an opacity of 170, then
					// cached. A null enabled image leaves the slot empty so the build is retried.
					image = new ImageIcon(OpaqueFilter
							.createOpaqueImage(image.getImage(),170));
                    
					this.disabledImages[index] = image;
				}
			} 
		}
        
		return image;
	}
	
    /**
     * Returns an icon based on whether or not the control should be enabled. 
     * 
	 * @param index The index of this icon
	 * @param enabled If the control should appear enabled/disabled
	 * @param defaultImageIconNames default image names used if an image cannot be found
	 * @return ImageIcon The icon that should be used to represent this item
	 */
	public ImageIcon getImage(int index, boolean enabled, String[] defaultImageIconNames) {
		ImageIcon image = null;

		// Retrieve the correct icon based on the state
		if (enabled)
			image = this.getImage(index, defaultImageIconNames);
		else {
			// Create a new disabled icon if necessary
            
			image = this.disabledImages[index];
			if (image == null) {
				image = this.getImage(index, defaultImageIconNames);
				if (image != null) {
					image = new ImageIcon(OpaqueFilter
							.createOpaqueImage(image.getImage(),170));
                    
					this.disabledImages[index] = image;
				}
			} 
		}
        
		return image;
	}

    /**
     * Returns the total number of images defined for this set.
     * @return The value of imagecount
     */
    public int imageCount() {
        // All arrays are allocated with this same length, so this count bounds the indexes for
        // every getter.
        return this.imageNames.length;
    }
    
} // end TWGConImageSet
