/*
 * Holds a filter decoded from its shadow record: a name, an optional id string, a type word, an
 * image set id and a default association id. The type word packs the filter kind together with
 * attribute bits. The predicate methods split it into a kind (functional, static, MO class or
 * task) and flags for read-only, default, non-deletable and hidden. getCurrentImage looks up the
 * image set id through the shared TWGConObject lookup. When the id leads to anything other than an
 * image set, it falls back to a bundled resource image.
 */
package com.syrerio.twg.engine;

import com.syrerio.twg.libs.IntelByteBuffer;

import java.net.URL;

import javax.swing.ImageIcon;

//---------------------------------------------------------------------------
public class TWGConFilter extends TWGConObject
//---------------------------------------------------------------------------
{
	//-----------------------------------------------------------------------
	private String name;
	private int type;
	private String id_string;
	private int imageSetOid;
	/**
	 * Stays -1 until a record with a header longer than 0x14 supplies a value.
	 */
	private long defaultAssociation = -1;
	//-----------------------------------------------------------------------
	private static final int FILTER_SHAD_HDRLEN_OFF = 0x00;
	private static final int FILTER_SHAD_TYPE_OFF = 0x04;
	private static final int FILTER_SHAD_NAMEOFF_OFF = 0x08;
	private static final int FILTER_SHAD_IDSTRINGOFF_OFF = 0x0C;
	private static final int FILTER_SHAD_IMGSET_OFF = 0x10;
        private static final int FILTER_SHAD_DEF_ASSOC_OFF = 0x14;
	private static final int FILTER_SHAD_HDRLEN = 0x1C;
	//-----------------------------------------------------------------------
	private static final int FILTER_TYPE_MASK = 0xFF;
	private static final int FILTER_TYPE_READONLY_BIT = 0x100;
	private static final int FILTER_TYPE_DEFAULT_BIT = 0x200;
	private static final int FILTER_TYPE_NON_DELETE_BIT = 0x400;
	private static final int FILTER_TYPE_HIDDEN_BIT = 0x800;
	//-----------------------------------------------------------------------
	public static final int FILTER_TYPE_FUNCTIONAL = 0;
	public static final int FILTER_TYPE_STATIC = 1;
	/**
	 * Kind 2 has no named constant here; isMOClass compares against it directly.
	 */
	public static final int FILTER_TYPE_TASK = 3;
	//-----------------------------------------------------------------------
	public static final int FLT_IMAGE_DETAILVIEW = 1;
	public static final int FLT_IMAGE_ICONVIEW = 0;
        
	//-----------------------------------------------------------------------
	private static final int IMGSET_DETAILVIEW = 0;
	private static final int IMGSET_ICONVIEW = 1;
	
	//-----------------------------------------------------------------------
 static final String[] defaultGroupImageIconNames = {
        "/com/syrerio/twg/engine/images/" + "MissingImage16" + ".gif",
        "/com/syrerio/twg/engine/images/" + "MissingImage32" + ".gif"
    }; 

    // default dynamic group images
    static final String[] defaultDynamicGroupImageIconNames = {
        "/com/syrerio/twg/engine/images/" + "ggdy16" + ".gif",
        "/com/syrerio/twg/engine/images/" + "ggdy32" + ".gif"
    };
	//-----------------------------------------------------------------------
	public TWGConFilter(long obj_id) throws DuplicateObjectIDException {
		//-----------------------------------------------------------------------
		super(obj_id);
		this.name = "";
		this.type = 0;
		this.id_string = null;
		// The value -1 means no image set, and getCurrentImage then returns null.
		this.imageSetOid = -1;
	}
	
	//-----------------------------------------------------------------------
	public void UpdateUsingShadowRecord(byte[] rec, int rec_off, int rec_len) {
		//-----------------------------------------------------------------------
		int hdrlen = IntelByteBuffer.ReadLONG(rec, rec_off+FILTER_SHAD_HDRLEN_OFF);
		this.type = IntelByteBuffer.ReadLONG(rec, rec_off+FILTER_SHAD_TYPE_OFF);
		this.name = IntelByteBuffer.ReadCompUnicode(rec, rec_off+IntelByteBuffer.ReadLONG(rec, rec_off+FILTER_SHAD_NAMEOFF_OFF));
		int off = IntelByteBuffer.ReadLONG(rec, rec_off+FILTER_SHAD_IDSTRINGOFF_OFF);
		// An offset of 0 means the record has no id string.
		if( off != 0 ) {
			this.id_string = IntelByteBuffer.ReadCompUnicode(rec, rec_off+off);
		} else {
			this.id_string = null;
		}
		// Shorter headers leave imageSetOid and defaultAssociation at their current values. A
		// header of exactly 0x14 reads the image set but not the default association.
		if( hdrlen > 0x10 ) {
			this.imageSetOid = IntelByteBuffer.ReadLONG(rec, rec_off+FILTER_SHAD_IMGSET_OFF);
		}
                if( hdrlen > 0x14 ) {
			this.defaultAssociation = IntelByteBuffer.ReadLONG(rec, rec_off+FILTER_SHAD_DEF_ASSOC_OFF);
		}
	}
	
	//-----------------------------------------------------------------------
	public String toString() {
		//-----------------------------------------------------------------------
		StringBuffer s = new StringBuffer(super.toString());
		s.append(", name='");
		s.append(this.name);
		s.append("', type=");
		s.append(getType());
		s.append(", is_default=");
		s.append(this.isDefault());
		s.append(", is_rdonly=");
		s.append(this.isReadOnly());
		s.append(", is_deletable=");
		s.append(this.isConsoleDeletable());
		s.append(", is_hidden=");
		s.append(this.isConsoleHidden());
		s.append(", image_set=");
		s.append(this.imageSetOid);
                s.append(", defaultAssociation=");
		s.append(this.defaultAssociation);
		if (id_string != null) {
			s.append(", idstring=");
			s.append(this.id_string);
		}
		return (s.toString());
	}
	
	//-----------------------------------------------------------------------
	public String getName() {
		//-----------------------------------------------------------------------
		return (this.name);
	}
	
	//-----------------------------------------------------------------------
	public int getType() {
		//-----------------------------------------------------------------------
		return (this.type & FILTER_TYPE_MASK);
	}
	
	//-----------------------------------------------------------------------
	public boolean isReadOnly() {
		//-----------------------------------------------------------------------
		return ((this.type & FILTER_TYPE_READONLY_BIT) != 0);
	}
	
	//-----------------------------------------------------------------------
	public boolean isDefault() {
		//-----------------------------------------------------------------------
		return ((this.type & FILTER_TYPE_DEFAULT_BIT) != 0);
	}
	
	//-----------------------------------------------------------------------
	public boolean isConsoleDeletable() {
		//-----------------------------------------------------------------------
		return ((this.type & FILTER_TYPE_NON_DELETE_BIT) == 0);
	}
	
	//-----------------------------------------------------------------------
	public boolean isStatic() {
		//-----------------------------------------------------------------------
		return (this.getType() == FILTER_TYPE_STATIC);
	}
	
	//-----------------------------------------------------------------------
	public boolean isFunctional() {
		//-----------------------------------------------------------------------
		return (this.getType() == FILTER_TYPE_FUNCTIONAL);
	}
	
	//-----------------------------------------------------------------------
	public boolean isMOClass() {
		//-----------------------------------------------------------------------
		return (this.getType() == 2);
	}
	
	//-----------------------------------------------------------------------
	public boolean isTask() {
		//-----------------------------------------------------------------------
		return (this.getType() == FILTER_TYPE_TASK);
	}
	
	//-----------------------------------------------------------------------
	public boolean isConsoleHidden() {
		//-----------------------------------------------------------------------
		return ((this.type & FILTER_TYPE_HIDDEN_BIT) != 0);
	}
	
	//-----------------------------------------------------------------------
	public long getDefaultAssociation() {
	//-----------------------------------------------------------------------
		return( this.defaultAssociation );
	}
    
	//-----------------------------------------------------------------------
	public javax.swing.ImageIcon getCurrentImage(int flags) {
    //-----------------------------------------------------------------------
		javax.swing.ImageIcon img = null;
		TWGConImageSet imgset = null;
		if (this.imageSetOid != -1) {
			// A null result also fails the instanceof test, so an unknown id takes the fallback
			// branch, the same as an object of another class.
			Object ob = TWGConObject.FindObject(this.imageSetOid);
			if (ob instanceof TWGConImageSet) {
				imgset = (TWGConImageSet) ob;
			} else {
				// Returns element 0 of defaultDynamicGroupImageIconNames whatever view the flags
				// asked for. A leading slash makes Class.getResource resolve the path from the
				// classpath root.
				URL url = this.getClass().getResource(defaultDynamicGroupImageIconNames[0]);
				img = new ImageIcon(url);

				return (img);
			}
		}

		// When imageSetOid is -1, imgset stays null, no branch below runs, and the method returns
		// null.
		int index = IMGSET_DETAILVIEW;
		if (imgset != null) {
			if ((flags & FLT_IMAGE_DETAILVIEW) != 0) {
				index = IMGSET_DETAILVIEW;
			} else {
				index = IMGSET_ICONVIEW;
			}
			// The missing-image resource names are passed to getImage together with the slot
			// index.
			img = imgset.getImage(index, defaultGroupImageIconNames);
		}
		return (img);
	}

    //---------------------------------------------------------------------------
	public String getIDString() {
	//---------------------------------------------------------------------------
		return (this.id_string);
	}
}
