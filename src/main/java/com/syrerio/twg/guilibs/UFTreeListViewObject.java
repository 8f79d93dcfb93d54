package com.syrerio.twg.guilibs;

import com.syrerio.twg.console.NLSUtilities;
import com.syrerio.twg.engine.TWGConManagedObjectStatusGroup;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.MediaTracker;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.text.CollationKey;
import java.text.Collator;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 *  Objects which wish to participate in tree listviews should
 *    extend this class.  The primary purpose of this class is to provide automatic
 *    identification of a tree listview "object".
 *
 */
public class UFTreeListViewObject extends DefaultMutableTreeNode implements Serializable
{
    /**
     *
     *====================================================================
     *
     * FIELD DECLARATIONS
     *====================================================================
     */

    private static String ivGuilibsResourceBundleName = "com.syrerio.twg.guilibs.TWGGUILibsResources";
    /**
     * Lazily loaded from the resource bundle and shared by all instances; a non-null value is
     * never reloaded.
     */
    public static String accessibleDescSeparator = null;
    public static String iconDescSuffix = null;
	

    /**
     * serialVersionUID
     */
    static final long serialVersionUID = 1753493697030131032L;



    /**
     * A single collator for the default locale, shared by all instances, builds the sort keys used
     * by compareCaption.
     */
    private static Collator collator =
        Collator.getInstance(Locale.getDefault());


    /**
     * The default weight an object is assigned for sorting
     *
     */
    public final static int DEFAULT_SORT_WEIGHT = 1000;

    private String ivLabel = null;
    /**
     * Transient because CollationKey is not serializable; readObject rebuilds it from the label.
     */
    private transient CollationKey ivLabelKey = null;
    private int ivSortWeight;

    private ImageIcon ivSmallIconImage = null;
    private ImageIcon ivLargeIconImage = null;
    private ImageIcon ivSmallExpandedImage = null;
    private ImageIcon ivLargeExpandedImage = null;


    private Color ivFgndColor = null;
    private Color ivBgndColor = null;
    private Font ivFont = null;

    private boolean ivTarget = false;
    private boolean ivCanTarget = false;
    private boolean ivSource = true;
    private boolean ivShowExpand = false;
    private boolean ivEnabled = true;

    private TWGConManagedObjectStatusGroup.StatusDefinition[] statDefs = new TWGConManagedObjectStatusGroup.StatusDefinition[0];


    /**
     *
     * CONSTRUCTORS
     *
     */
    protected UFTreeListViewObject() {
        this( null, null, null, null, null );
    }

    public UFTreeListViewObject(String label, ImageIcon image) {
        this( label, image, null, null, null );
    }

    public UFTreeListViewObject(String label, ImageIcon image, ImageIcon largeImage) {
        this( label, image, largeImage, null, null );
    }

    public UFTreeListViewObject(String label, ImageIcon image, ImageIcon largeImage, 
                                ImageIcon expandedImage, ImageIcon largeExpandedImage) {
	
        pInit();

        setCaption( label );
        setImage( image );

        setLargeImage( largeImage );

        setExpandedImage( expandedImage );
        setLargeExpandedImage( largeExpandedImage );
    }

    /**
     *  Set the object label
     */
    public void setCaption(String label)
    {
        ivLabel = label;
        // Need to generate a valid CollationKey for this text, ideally
        // according to the given locale. See the Java i18n guide for the
        // reasons why.
        ivLabelKey = collator.getCollationKey(label);
    }

    /**
     *  Get the object label
     */
    public String getCaption()
    {
        return ivLabel;
    }

    public void setImage(ImageIcon image)
    {
        if ( isGoodImage(image) )
            ivSmallIconImage = image;
        else
            ivSmallIconImage = null;
    }

    /**
     *  Get the object image
     */
    public ImageIcon getImage()
    {
        // A fresh JLabel supplies the default font height. The large icon is used only when that
        // font is taller than the large icon; for example, a 20-pixel font with a 16-pixel large
        // icon picks the large icon.
        JLabel temp = new JLabel();
        FontMetrics fm = temp.getFontMetrics(temp.getFont());
        ImageIcon iconToReturn = ivSmallIconImage;
        // use the large image only if the font is taller than the large image
        // if no largeImage and smallImage still hasn't loaded properly, icon will display blank
        if (ivLargeIconImage != null &&
            fm.getHeight() > ivLargeIconImage.getIconHeight())
        {
            iconToReturn = ivLargeIconImage;
        }
        return iconToReturn;
    }

    public ImageIcon getSmallImage() {
        return ivSmallIconImage;
    }
    
    private String getAccessibleDescSeparator() {
        if (accessibleDescSeparator == null) {
			ResourceBundle guilibsResourceBundle = ResourceBundle.getBundle(ivGuilibsResourceBundleName);
			accessibleDescSeparator = NLSUtilities.getNLSString(ivGuilibsResourceBundleName, guilibsResourceBundle, "AccessibleDescriptionSeparator");
        }
        return accessibleDescSeparator;
    }
    
    private String getIconDescSuffix() {
        if (iconDescSuffix == null) {
			ResourceBundle guilibsResourceBundle = ResourceBundle.getBundle(ivGuilibsResourceBundleName);
			iconDescSuffix = NLSUtilities.getNLSString(ivGuilibsResourceBundleName, guilibsResourceBundle, "IconDescriptionSuffix");
        }
        return iconDescSuffix;
    }

	/**
	 * Builds the text as: icon description, or the caption plus the suffix, then one separator and
	 * hover help per status, then a separator and the caption. It returns null when there is no
	 * icon.
	 */
	public String getObjectDescription(boolean expanded) {
    		String description = null;
    		ImageIcon iconToUse = getImage();
    		if (expanded && getExpandedImage() != null)
    			iconToUse = getExpandedImage();
    		if (iconToUse != null) {
    			description = iconToUse.getDescription();
    			if (description == null || description.length() == 0)
    				description = getCaption() + " " + getIconDescSuffix();
    			if (statDefs != null) {
    				for (int ii = 0; ii < statDefs.length; ii++) {
    					description += (" " + getAccessibleDescSeparator() + " ");
    					description += statDefs[ii].getStatusDefinitionHoverHelp();
    				}
    			}
    			description += (" "+getAccessibleDescSeparator()+" ");
    			description +=	getCaption();	
    		}
    		return description;
    }

    public void setLargeImage(ImageIcon image) {
        if ( isGoodImage(image) )
            ivLargeIconImage = image;
        else
            ivLargeIconImage = null;
    }

    public ImageIcon getLargeImage() {
        return ivLargeIconImage;
    }

    public void setExpandedImage(ImageIcon image) {
        if ( isGoodImage(image) )
            ivSmallExpandedImage = image;
        else
            ivSmallExpandedImage = null;
        // The flag follows the image that was passed in, so an image that failed to load still
        // sets it even though the stored image is null.
        ivShowExpand = (image != null);
    }

    public ImageIcon getExpandedImage() {
        ImageIcon iconToReturn = ivSmallExpandedImage;
        JLabel temp = new JLabel();
        FontMetrics fm = temp.getFontMetrics(temp.getFont());
        temp = null;
        // use the large image only if the font is taller than the large image
        // if no largeImage and smallImage still hasn't loaded properly, icon will display blank
        if (ivLargeExpandedImage != null &&
            fm.getHeight() > ivLargeExpandedImage.getIconHeight())
        {
            iconToReturn = ivLargeExpandedImage;
        }
        return iconToReturn;
    }

    public void setLargeExpandedImage(ImageIcon image) {
        if ( isGoodImage(image) )
            ivLargeExpandedImage = image;
        else
            ivLargeExpandedImage = null;
    }

    /**
     * Only a load status of ERRORED is rejected; null and images that are still loading are
     * accepted.
     */
    private boolean isGoodImage(ImageIcon image) {
        boolean goodImage = true;
        if ((image != null) &&
            (image.getImageLoadStatus() == MediaTracker.ERRORED)) {
            System.out.println("UFTreeListViewObject unable to load image: "
                + image.getDescription());
            goodImage = false;
        }
        return goodImage;
    }

    public ImageIcon getLargeExpandedImage() {
        return ivLargeExpandedImage;
    }

    /**
     *  Get the object foreground color
     */
    public Color getCaptionForegroundColor()
    {
        return ivFgndColor;
    }

    /**
     *  Set the object foreground color
     */
    public void setCaptionForegroundColor(Color fColor)
    {
        ivFgndColor = fColor;
    }

    /**
     *  Get the object background color
     */
    public Color getCaptionBackgroundColor()
    {
        return ivBgndColor;
    }

    /**
     *  Set the object background color
     */
    public void setCaptionBackgroundColor(Color bColor)
    {
        ivBgndColor = bColor;
    }

    /**
     *  Reset the foreground, background, and caption font properties
     */
    public void resetViewProperties()
    {
        ivBgndColor = null;
        ivFgndColor = null;
        ivFont = null;
    }

    public Font getCaptionFont()
    {
        return ivFont;
    }

    /**
     *  Set the object caption font
     */
    public void setCaptionFont(Font tFont)
    {
        ivFont = tFont;
    }

    /*
     *  If true, this object can be used as a target of a drag/drop operation.
     */
    public void setAsTargetable(boolean cantarget)
    {
        ivCanTarget = cantarget;
    }

    public boolean isTargetable()
    {
        return ivCanTarget;
    }

    /**
     *  If a drag is in progress and can be dropped on this object.
     */
    public void setAsTarget(boolean target)
    {
        ivTarget =target;
    }

    public boolean isATarget()
    {
        return ivTarget;
    }

    /**
     * Whether an expanded image was given for this object.
     */
    public boolean useExpandImage()
    {
        return ivShowExpand;
    }

    /**
     * Called to enable/disable an object as a drag source
     */
    public void setAsSource(boolean source)
    {
        ivSource = source;
    }

    /**
     *  Used to test whether it is possible to start a drag from this object.
     */
    public boolean isASource()
    {
        return ivSource;
    }

    /**
     * Called to enable/disable an object
     */
    public void setEnabled(boolean flag)
    {
        ivEnabled = flag;
    }

    public boolean isEnabled()
    {
        return ivEnabled;
    }


    /**
     *  Get the object sort weight.  This weight governs the ordering of objects when
     * the objects of a listview may be sorted.
     */
    public int getSortWeight()
    {
        return ivSortWeight;
    }

    /**
     *  Set the object sort weight.  This weight governs the ordering of objects when
     * the objects of a listview may be sorted.
     */
    public void setSortWeight(int sortWt)
    {
        ivSortWeight = sortWt;
    }


    private void pInit()
    {
        ivSortWeight = DEFAULT_SORT_WEIGHT;
    }

    public void setStatusDefinitions(TWGConManagedObjectStatusGroup.StatusDefinition [] lst){
        statDefs = lst;
    }
    
    /**
     * Replaces a null array with an empty one so that callers such as toString can loop without a
     * null check.
     */
    public TWGConManagedObjectStatusGroup.StatusDefinition[] getStatusDefinitions(){
    		if (statDefs == null)
    		statDefs = new TWGConManagedObjectStatusGroup.StatusDefinition[0];
        return statDefs;
    }

    /**
     * Returns -1 whenever either key is null, so comparing in both directions gives -1 both times
     * and the order is not consistent.
     */
    public int compareCaption( UFTreeListViewObject obj)
    {
        if (ivLabelKey == null) {
            new Throwable("compare Caption found a null label").printStackTrace();
            return (-1);
        }
        if (obj.ivLabelKey == null) {
            new Throwable("compare Caption found a null label").printStackTrace();
            return (-1);
        }
        return ivLabelKey.compareTo(obj.ivLabelKey);
    }

    /**
     *  Generate the text representation of the object.
     */
    public String toString()
    {
        StringBuffer buf = new StringBuffer();

        buf.append(getClass().getName());
        buf.append(" " + getCaption());
        if (ivSmallIconImage != null)
        {
            buf.append(" smallImage " + ivSmallIconImage.getDescription());
        }
        if (ivLargeIconImage != null)
        {
            buf.append(" largeImage " + ivLargeIconImage.getDescription());
        }
        if (ivSmallExpandedImage != null)
        {
            buf.append(" smallExpandedImage " + ivSmallExpandedImage.getDescription());
        }
        if (ivLargeExpandedImage != null)
        {
            buf.append(" largeExpandedImage " + ivLargeExpandedImage.getDescription());
        }
        buf.append(" ]");

        TWGConManagedObjectStatusGroup.StatusDefinition[] statuses = getStatusDefinitions();
        for (int i=0; i<statuses.length; i++)
        {
            buf.append(" status=");
            buf.append(statuses[i].getStatusGroupID());
            buf.append("/");
            buf.append(statuses[i].getStatusDefinitionID());
        }
        return buf.toString();
    }

/**
 * 's' - the stream it is writing to
 */
   private void writeObject(ObjectOutputStream s)
                throws IOException
   {
       s.defaultWriteObject();
   }


/** 
 *	 's' - the stream it is reading
 */
   private void readObject(ObjectInputStream s)
           throws IOException, ClassNotFoundException
   {
        s.defaultReadObject();
        // Sets each icon's image again after it is read back from the stream.
        if (ivSmallIconImage != null)
                ivSmallIconImage.setImage( ivSmallIconImage.getImage() );
        if (ivLargeIconImage != null)
                ivLargeIconImage.setImage( ivLargeIconImage.getImage() );
        if (ivSmallExpandedImage != null)
                ivSmallExpandedImage.setImage( ivSmallExpandedImage.getImage() );
        if (ivLargeExpandedImage != null)
                ivLargeExpandedImage.setImage( ivLargeExpandedImage.getImage() );

        // turn CollationKeys back on as they're not serialized
        ivLabelKey = collator.getCollationKey(ivLabel);
   }
}
