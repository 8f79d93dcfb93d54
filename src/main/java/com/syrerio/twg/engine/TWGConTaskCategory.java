package com.syrerio.twg.engine;

import com.syrerio.twg.libs.IntValueSet;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.StringValueSet;

//---------------------------------------------------------------------------
/**
 * Console-side shadow of a task category (TWGTaskCategory). The shadow record holds the name,
 * already resolved for the console's locale, and each other field behind an offset in the
 * header; the layout is in TWGTaskCategoryConstants.
 */
public class TWGConTaskCategory extends TWGConObject
//---------------------------------------------------------------------------
{
    //-----------------------------------------------------------------------
    private static final int SMALL_COLLAPSED_IMAGE = 0;
    private static final int SMALL_EXPANDED_IMAGE = 1;
    private static final int LARGE_EXPANDED_IMAGE = 3;
    //-----------------------------------------------------------------------
    private String  categoryName = null;
    /**
     * Both lists are kept as single instances; updates empty and refill them, and the getters
     * return them live.
     */
    private IntValueSet taskList = new IntValueSet();      // tasks and categories in this category
    private StringValueSet userList = new StringValueSet(); // users this category is shown to
    /**
     * -1 means no image set, and getCurrentImage then returns null.
     */
    private int imageSetID = -1;
    private int categoryAttributes = 0;
    private int baseTaskID = -1;
    private int execTaskID = -1;
    private int execTaskMenuMode = -1;
    //-----------------------------------------------------------------------
    public TWGConTaskCategory( long obj_id )
	throws DuplicateObjectIDException
    //-----------------------------------------------------------------------
    {
        super( obj_id );
    }
    //-----------------------------------------------------------------------
    private static int readIntField( byte[] rec, int rec_off, int hdr_off )
    //-----------------------------------------------------------------------
    {
        return IntelByteBuffer.ReadLONG( rec,
                rec_off + IntelByteBuffer.ReadLONG( rec, rec_off + hdr_off ) );
    }
    //-----------------------------------------------------------------------
    public void UpdateUsingShadowRecord( byte[] rec, int rec_off, int rec_len )
    //-----------------------------------------------------------------------
    {
        int off;
        off = rec_off + IntelByteBuffer.ReadLONG( rec, rec_off + TWGTaskCategoryConstants.TSKCAT_SHADOW_NAME_OFF );
        this.categoryName = IntelByteBuffer.ReadCompUnicode( rec, off );
        this.imageSetID = readIntField( rec, rec_off, TWGTaskCategoryConstants.TSKCAT_SHADOW_IMGS_OFF );
        this.categoryAttributes = readIntField( rec, rec_off, TWGTaskCategoryConstants.TSKCAT_SHADOW_ATTR_OFF );
        this.baseTaskID = readIntField( rec, rec_off, TWGTaskCategoryConstants.TSKCAT_SHADOW_TASK_OFF );
        off = rec_off + IntelByteBuffer.ReadLONG( rec, rec_off + TWGTaskCategoryConstants.TSKCAT_SHADOW_TSKS_OFF );
        IntValueSet tl = IntelByteBuffer.ReadIntValueSet( rec, off );
        // Reset before inserting so that tasks missing from the new record are removed.
        this.taskList.reset();
        this.taskList.InsertSet( tl );
        off = rec_off + IntelByteBuffer.ReadLONG( rec, rec_off + TWGTaskCategoryConstants.TSKCAT_SHADOW_USRS_OFF );
        StringValueSet ul = IntelByteBuffer.ReadStringValueSet( rec, off );
        this.userList.reset();
        this.userList.InsertSet( ul );
        this.execTaskID = readIntField( rec, rec_off, TWGTaskCategoryConstants.TSKCAT_SHADOW_EXEC_OFF );
        this.execTaskMenuMode = readIntField( rec, rec_off, TWGTaskCategoryConstants.TSKCAT_SHADOW_MENU_OFF );
    }
    //-----------------------------------------------------------------------
    public String toString()
    //-----------------------------------------------------------------------
    {
        StringBuffer s = new StringBuffer( super.toString() );
        s.append( ", catName=" ).append( this.categoryName );
        s.append( ", basetask=" ).append( this.baseTaskID );
        s.append( ", tasks=" ).append( this.taskList );
        s.append( ", users=" ).append( this.userList );
        s.append( ", imgsetid=" ).append( this.imageSetID );
        s.append( ", attrs=0x" ).append( Integer.toHexString( this.categoryAttributes ) );
        s.append( ", exectask=" ).append( this.execTaskID );
        s.append( ", menumode=" ).append( this.execTaskMenuMode );
        return( s.toString() );
    }
    /**
     * Return the name of the task category.
     */
    //-----------------------------------------------------------------------
    public String getName()
    //-----------------------------------------------------------------------
    {
        return( this.categoryName );
    }
    /**
     * Return the object IDs of the tasks and categories in the category.
     */
    //---------------------------------------------------------------------------
    public IntValueSet getCategoryContents()
    //---------------------------------------------------------------------------
    {
        return( this.taskList );
    }
    /**
     * Return the users the category is shown to ("*" for every user).
     */
    //---------------------------------------------------------------------------
    public StringValueSet getCategoryUsers()
    //---------------------------------------------------------------------------
    {
        return( this.userList );
    }
    /**
     * Return the object ID of the task the category is structured around (-1 if none).
     */
    //---------------------------------------------------------------------------
    public int getBaseTaskID()
    //---------------------------------------------------------------------------
    {
        return( this.baseTaskID );
    }
    /**
     * Return the object ID of the task that runs the category (-1 if none).
     */
    //---------------------------------------------------------------------------
    public int getExecutableTaskID()
    //---------------------------------------------------------------------------
    {
        return( this.execTaskID );
    }
    /**
     * Return the menu mode of the category's executable task (see the TSKCAT_EXECTASK_MENUMODE
     * constants of TWGTaskCategoryConstants).
     */
    //---------------------------------------------------------------------------
    public int getExecutableTaskMenuMode()
    //---------------------------------------------------------------------------
    {
        return( this.execTaskMenuMode );
    }
    //---------------------------------------------------------------------------
    public boolean isExecutable()
    //---------------------------------------------------------------------------
    {
        // Exec task IDs of 0 or less mean there is no exec task.
        return( this.execTaskID > 0 );
    }
    //---------------------------------------------------------------------------
    public boolean isDefault()
    //---------------------------------------------------------------------------
    {
        return( (this.categoryAttributes & TWGTaskCategoryConstants.TSKCAT_FLAG_DEFAULT_BIT) != 0 );
    }
    //---------------------------------------------------------------------------
    public boolean isConsoleDeletable()
    //---------------------------------------------------------------------------
    {
        return( (this.categoryAttributes & TWGTaskCategoryConstants.TSKCAT_FLAG_NON_DELETE_BIT) == 0 );
    }
    //---------------------------------------------------------------------------
    public boolean isConsoleEditable()
    //---------------------------------------------------------------------------
    {
        return( (this.categoryAttributes & TWGTaskCategoryConstants.TSKCAT_FLAG_NON_EDIT_BIT) == 0 );
    }
    //---------------------------------------------------------------------------
    public javax.swing.ImageIcon getCurrentImage( int flags )
    //---------------------------------------------------------------------------
    {
        TWGConImageSet imgset = null;
        if (this.imageSetID != -1) {
            imgset = (TWGConImageSet) TWGConObject.FindObject( this.imageSetID );
        }
        javax.swing.ImageIcon img = null;
        if (imgset != null) {
            int index;
            if( flags == SMALL_COLLAPSED_IMAGE ) {
                index = TWGTaskCategoryConstants.TSKCAT_IMGSET_DETAILVIEW_CLOSED;
            } else if( flags == SMALL_EXPANDED_IMAGE ) {
                index = TWGTaskCategoryConstants.TSKCAT_IMGSET_DETAILVIEW_OPEN;
            } else if( flags == LARGE_EXPANDED_IMAGE ) {
                index = TWGTaskCategoryConstants.TSKCAT_IMGSET_ICONVIEW_OPEN;
            } else {
                index = TWGTaskCategoryConstants.TSKCAT_IMGSET_ICONVIEW_CLOSED;
            }
            img = imgset.getImage( index );
        }
        return( img );
    }
}
