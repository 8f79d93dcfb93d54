/*
 * Renders tree cells for event manager objects and draws a lock icon beside the normal icon for
 * access-denied managed objects and for read-only action plan, filter and action handles.
 * getTreeCellRendererComponent decides for each cell whether the lock is needed, records the
 * answer in paintGap and widens the icon-text gap. paint then draws the lock in that gap. The same
 * call prefixes the label's accessible description with text built from the cell text whenever the
 * icon has no description of its own.
 */
package com.syrerio.twg.alertmgr;

import com.syrerio.twg.guilibs.TWGImages;
import com.syrerio.twg.guilibs.TWGTreeListCellRenderer;
import com.syrerio.twg.guilibs.UFTreeListViewObject;

import java.awt.Component;
import java.awt.Graphics;
import java.text.MessageFormat;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTree;

/**
 * This class is a custom tree cell renderer to handle ManagedObject items.
 *
 * <p>Access-denied managed objects and read-only handles are drawn with a
 * lock icon next to their own icon.
 */

public class TWGEventMORenderer extends TWGTreeListCellRenderer {
    /**
     * Set on each render call and read by paint, so the lock follows the cell most recently
     * configured by getTreeCellRendererComponent.
     */
    protected boolean paintGap;
    /**
     * One static lock image is shared by every renderer instance.
     */
    public static ImageIcon accessLocked = TWGImages.getLock16Icon();

    /**
     * Leaves room for the lock icon on access-denied or read-only items
     * and fills in the accessible description of the cell's icon.
     */
    public Component getTreeCellRendererComponent(JTree tree,
        Object value, boolean selected, boolean expanded, boolean leaf, int row,
        boolean hasFocus) {

        // The renderer is reused for every cell, so the gap and flag are reset before this cell is
        // checked; otherwise a lock from an earlier row would carry over.
        setIconTextGap(4);

        paintGap = false;
        if (value instanceof UFTreeListViewObject) {
            // A managed object that reports access denied gets the 20-pixel gap that leaves room
            // for the lock.
            if (((UFTreeListViewObject)value).getUserObject() instanceof TWGEventManagedObject
                && ((TWGEventManagedObject)(((UFTreeListViewObject)value).getUserObject())).isAccessDenied()) {
                setIconTextGap(20);
                paintGap = true;
            }
        }

        if (value instanceof UFTreeListViewObject) {
            Object obj = ((UFTreeListViewObject)value).getUserObject();
            // The three handle checks are independent, so any one read-only handle is enough to
            // add the lock.
            if (obj instanceof TWGEventActionPlanHandle && ((TWGEventActionPlanHandle)obj).isReadOnly()) {
                setIconTextGap(20);
                paintGap = true;
            }
            if (obj instanceof TWGEventFilterHandle && ((TWGEventFilterHandle)obj).isReadOnly()) {
                setIconTextGap(20);
                paintGap = true;
            }
            if (obj instanceof TWGActionHandle && ((TWGActionHandle)obj).isReadOnly()) {
                setIconTextGap(20);
                paintGap = true;
            }
        }

        // Get the component
        Component comp = (JLabel)super.getTreeCellRendererComponent(tree, 
                                                                    value, 
                                                                    selected, 
                                                                    expanded, 
                                                                    leaf, 
                                                                    row, 
                                                                    hasFocus);

        // Handle icon description for accessibility.
        if (comp instanceof JLabel) {
            JLabel ufLabel = (JLabel)comp;
            if (ufLabel.getIcon() != null) {
                if (value instanceof UFTreeListViewObject) {	  
                    String defaultStr = null;

                    // The cell's text fills argument {0} of the bundle template to form the icon
                    // description.
                    String tmpArray[] = { ufLabel.getText() };
                    defaultStr = 
                        MessageFormat.format(TWGEventGUIServiceNode.
                                             getFromBundle("EventmgrIconDescTemplate"), 
                                             tmpArray);
	
                    // For predefined icons...
                    if (ufLabel.getIcon() instanceof ImageIcon) {
                        // An image icon that already has a non-empty description leaves the
                        // label's description untouched.
                        ImageIcon iicon = (ImageIcon)ufLabel.getIcon();
                        // Is the description for the icon null ?
                        if( (iicon.getDescription()==null ) || 
                            (iicon.getDescription().length()<=0) ) {
                            UFTreeListViewObject object = 
                                (UFTreeListViewObject)value;
                            prefixIconDesc(ufLabel,
                                           defaultStr,
                                           UFTreeListViewObject.
                                           accessibleDescSeparator);
                        } // end if
                    } else { // For non predefined icons...
                        // Icons that are not ImageIcons carry no description to check, so the
                        // generated text is always added.
                        UFTreeListViewObject object = 
                            (UFTreeListViewObject)value;
                        prefixIconDesc(ufLabel,
                                       defaultStr,
                                       UFTreeListViewObject.
                                       accessibleDescSeparator);
                    } // end if-else
                } // end if
            } // end if
        } // end if
            
        return comp;
    }

    private void prefixIconDesc(JLabel label,
                                String iconAccessibleDesc,
                                String accessibleDescSeparator) {
        String labelAccessibleDesc = 
            label.getAccessibleContext().getAccessibleDescription();
        String descStr = null;

        // With an existing description the result is the icon text, the separator and the old text
        // joined by single spaces; with none the icon text is used alone.
        if ((labelAccessibleDesc != null) && (labelAccessibleDesc.length() > 0)) {
            descStr = new StringBuffer().
                append(iconAccessibleDesc).
                append(" ").
                append(accessibleDescSeparator).
                append(" ").
                append(labelAccessibleDesc).toString();
            label.getAccessibleContext().setAccessibleDescription(descStr);
        } else {
            label.getAccessibleContext().
                setAccessibleDescription(iconAccessibleDesc);
        } // end if-else
    }

    public void paint(Graphics g) {
        Icon icon = getIcon();
        if (paintGap && icon != null) {
            // The lock starts two pixels past the item's own icon and is centred on the cell
            // height; for a 16-pixel icon it starts at x = 18, inside the 20-pixel gap set for
            // this cell.
            int d = icon.getIconWidth() +2;
            int x = 0;
            int y = (getHeight() - accessLocked.getIconHeight())/2;
            x += d;
            
            accessLocked.paintIcon(this, g, x, y);
        }
        super.paint(g);
    }

    
}
