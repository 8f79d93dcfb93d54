/*
 * Models a group category from its shadow record: a name, an image set id, an attribute word, the
 * ids of the groups it contains and the user names allowed to see it. UpdateUsingShadowRecord
 * decodes all of these and refills the two lists in place. That way, references returned by
 * getCategoryContents and getCategoryUsers stay current. isValidForCurrentUser checks the user
 * list against the current login, and the attribute predicates each test a single bit.
 * getCurrentImage maps one of four choices (small or large, open or closed) to a slot of the
 * referenced image set.
 */
package com.syrerio.twg.engine;

import com.syrerio.twg.libs.IntValueSet;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.StringValueSet;

//---------------------------------------------------------------------------
public class TWGConGroupCategory extends TWGConObject
//---------------------------------------------------------------------------
{
    //-----------------------------------------------------------------------
    public static final int SMALL_COLLAPSED_IMAGE = 0;
    /**
     * These are exact values, not bits, for getCurrentImage; each maps to one of the four image
     * set slots.
     */
    public static final int SMALL_EXPANDED_IMAGE = 1;
    public static final int LARGE_COLLAPSED_IMAGE = 2;
    public static final int LARGE_EXPANDED_IMAGE = 3;
    
    //-----------------------------------------------------------------------
    private static final int GRPCAT_FLAG_DEFAULT_BIT = 0x0001;
    private static final int GRPCAT_FLAG_NON_DELETE_BIT = 0x0002;
    private static final int GRPCAT_FLAG_NON_EDIT_BIT = 0x0004;
    private static final int GRPCAT_FLAG_ROOT_BIT = 0x0008;
    private static final int GRPCAT_IMGSET_DETAILVIEW_CLOSED = 0;
    private static final int GRPCAT_IMGSET_DETAILVIEW_OPEN = 1;
    private static final int GRPCAT_IMGSET_ICONVIEW_CLOSED = 2;
    private static final int GRPCAT_IMGSET_ICONVIEW_OPEN = 3;
    //-----------------------------------------------------------------------
    private static final int GRPCAT_SHADOW_HDRLEN = 0x18;
    private static final int GRPCAT_SHADOW_HDRLEN_OFF = 0x00;
    private static final int GRPCAT_SHADOW_NAME_OFF = 0x04;
    private static final int GRPCAT_SHADOW_IMGS_OFF = 0x08;
    private static final int GRPCAT_SHADOW_ATTR_OFF = 0x0C;
    private static final int GRPCAT_SHADOW_GRPS_OFF = 0x10;
    private static final int GRPCAT_SHADOW_USRS_OFF = 0x14;
    //-----------------------------------------------------------------------
    private String  categoryName = null;
    private IntValueSet groupList = new IntValueSet();    // list of group ids included in this category
    private StringValueSet userList = new StringValueSet();     // list of users ids associated with this category
    private int imageSetID = -1;        // id of the image set for displaying this category
    /**
     * A bit word tested by isDefault, isRoot, isConsoleDeletable and isConsoleEditable.
     */
    private int categoryAttributes = 0;
    //-----------------------------------------------------------------------
    public TWGConGroupCategory( long obj_id )
	throws DuplicateObjectIDException
    //-----------------------------------------------------------------------
    {
        super( obj_id );
    }
    //-----------------------------------------------------------------------
    public void UpdateUsingShadowRecord( byte[] rec, int rec_off, int rec_len )
    //-----------------------------------------------------------------------
    {
	int off;
        off = rec_off + IntelByteBuffer.ReadLONG( rec, rec_off + GRPCAT_SHADOW_NAME_OFF );  
        this.categoryName = IntelByteBuffer.ReadCompUnicode( rec, off ); 
        off = rec_off + IntelByteBuffer.ReadLONG( rec, rec_off + GRPCAT_SHADOW_IMGS_OFF );  
        // This takes two reads: the header gives an offset, and the image set id is the word
        // stored there. Example: if the word at rec_off+8 is 0x18, the id is read from
        // rec_off+0x18.
        this.imageSetID = IntelByteBuffer.ReadLONG( rec, off ); 
        off = rec_off + IntelByteBuffer.ReadLONG( rec, rec_off + GRPCAT_SHADOW_ATTR_OFF );  
        this.categoryAttributes = IntelByteBuffer.ReadLONG( rec, off ); 
        off = rec_off + IntelByteBuffer.ReadLONG( rec, rec_off + GRPCAT_SHADOW_GRPS_OFF );  
	IntValueSet tl = IntelByteBuffer.ReadIntValueSet( rec, off );
	// The list is reset and refilled instead of replaced, so a set already returned by
	// getCategoryContents shows the update; the user list below works the same way.
	this.groupList.reset();
	this.groupList.InsertSet( tl );
        off = rec_off + IntelByteBuffer.ReadLONG( rec, rec_off + GRPCAT_SHADOW_USRS_OFF );  
	StringValueSet cl = IntelByteBuffer.ReadStringValueSet( rec, off );
	this.userList.reset();
	this.userList.InsertSet( cl );
    }
    //-----------------------------------------------------------------------
    public String toString()
    //-----------------------------------------------------------------------
    {
        StringBuffer s = new StringBuffer( super.toString() );
        s.append( (new StringBuffer())
	.append(", catName=")
	.append(this.categoryName).toString() );
        s.append( ", grps={" );
        // Groups and users are printed comma-separated inside braces.
        for( int i = 0; i < this.groupList.Length(); i++ ) {
            if( i > 0 ) {
		s.append(", ");
            }
            s.append( this.groupList.GetValue(i) );
        }
        s.append( (new StringBuffer()).append("}, users={").toString() );
	for (int i = 0; i < this.userList.Length(); i++) {
	    if (i > 0) {
		s.append(", ");
            }
	    s.append (this.userList.GetValue(i));
        }
	s.append( (new StringBuffer()).append("}, imgsetid=").toString() );
	s.append (this.imageSetID);
	s.append( (new StringBuffer()).append(", canDelete=").toString() );
	s.append (this.isConsoleDeletable());
        // Unlike the other classes' text, this one ends with a newline.
        s.append( (new StringBuffer()).append("\n").toString() );
        return( s.toString() );
    }
    /**
     * Return the name of the group category.
     */
    //-----------------------------------------------------------------------
    public String getName()
    //-----------------------------------------------------------------------
    {
        return( this.categoryName );
    }
    /**
     * Return the current list of groups in the category
     */
    //---------------------------------------------------------------------------
    public IntValueSet getCategoryContents()
    //---------------------------------------------------------------------------
    {
        return( this.groupList );
    }
    
    /**
     * Return a list of users associated with the category
     */
    //---------------------------------------------------------------------------
    public StringValueSet getCategoryUsers()
    //---------------------------------------------------------------------------
    {
	return( this.userList );
    }
    
    /**
     * Verify if this group category is valid for the current user login
     */
    //---------------------------------------------------------------------------
    public boolean isValidForCurrentUser()
    //---------------------------------------------------------------------------
    {
	String curruser;
	// Needs a current user that has a name; neither getCurrent nor getName is checked for null
	// here.
	TWGConUser cu = TWGConUser.getCurrent();
	// The name is lowercased before the lookup, so list entries are compared with its lowercase
	// form.
	curruser = cu.getName().toLowerCase();
	
	// Compare the current username against the list of users for which this
	// group category can be shown
	
	// If '*' for just any old user
	if( (this.userList.Find ("*")) >= 0) {
	    return( true );
	}
	
	// If the current user is listed for the category list
	if( (this.userList.Find(curruser)) >= 0) {
            return( true );
	}
	return( false );
    }
    //---------------------------------------------------------------------------
    public boolean isDefault()
    //---------------------------------------------------------------------------
    {
        return( (this.categoryAttributes & GRPCAT_FLAG_DEFAULT_BIT) != 0 );
    }
    //---------------------------------------------------------------------------
    public boolean isRoot()
    //---------------------------------------------------------------------------
    {
        return( (this.categoryAttributes & GRPCAT_FLAG_ROOT_BIT) != 0 );
    }
    //---------------------------------------------------------------------------
    public boolean isConsoleDeletable()
    //---------------------------------------------------------------------------
    {
        return( (this.categoryAttributes & GRPCAT_FLAG_NON_DELETE_BIT) == 0 );
    }
    
    //---------------------------------------------------------------------------
    public boolean isConsoleEditable()
    //---------------------------------------------------------------------------
    {
        return( (this.categoryAttributes & GRPCAT_FLAG_NON_EDIT_BIT) == 0 );
    }
    
    //---------------------------------------------------------------------------
    public javax.swing.ImageIcon getCurrentImage( int flags )
    //---------------------------------------------------------------------------
    {
        int index;
	TWGConImageSet imgset = null;
        // An id of -1 leaves imgset null, and the method returns null.
        if (this.imageSetID != -1) {
                imgset = (TWGConImageSet) TWGConObject.FindObject( this.imageSetID );
	}
	javax.swing.ImageIcon img = null;
	if (imgset != null) {
	    // Example: flags 1 picks slot 1 (small, open) and 3 picks slot 3. Flags 2, or any unlisted
	    // value such as 7, picks slot 2 (large, closed).
	    if( flags == SMALL_COLLAPSED_IMAGE ) {
                index = GRPCAT_IMGSET_DETAILVIEW_CLOSED;
            } else if( flags == SMALL_EXPANDED_IMAGE ) {
                index = GRPCAT_IMGSET_DETAILVIEW_OPEN;
            } else if( flags == LARGE_EXPANDED_IMAGE ) {
	        index = GRPCAT_IMGSET_ICONVIEW_OPEN;
            } else {
	        index = GRPCAT_IMGSET_ICONVIEW_CLOSED;
            }
	    img = imgset.getImage( index );
        }
	return( img );
    }
}
