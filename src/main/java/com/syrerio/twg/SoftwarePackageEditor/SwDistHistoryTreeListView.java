package com.syrerio.twg.SoftwarePackageEditor;

import com.syrerio.twg.guilibs.UFTreeListView;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.JViewport;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeCellRenderer;

/**
 * Specialized tree list view for distribution history.  The primary function of this
 * subclass is to provide tool tips for the history nodes in the tree.
 */
class SwDistHistoryTreeListView extends UFTreeListView {
    SwDistHistoryTreeListView( int orientation ) {
        super( orientation );
    }

    /**
     * MouseMotionListener here is listening for us to move over a tree node
     * to then set the tool tip text for the mouse location.
     */
    public void mouseMoved( MouseEvent mevt ) {
        Point compOrg = mevt.getComponent().getLocationOnScreen();
        Point currPoint = mevt.getPoint();
        currPoint.translate( compOrg.x, compOrg.y );

        // Mapping directly from screen to relPoint is ok for the right pane
        // but not for a tree node which may be scrolled.
        Point s1 = getLocationOnScreen();
        Point v1 = getViewport().getLocationOnScreen();
        // Shifts the point up by the viewport's offset within this component, so scrolled tree
        // rows map to the right node.
        currPoint.translate( 0, -(v1.y-s1.y) );
        Point initialStart = getRelativePosition( currPoint );

        String tip = null;
        JViewport v = getViewport();
        if ( v != null ) {
            // Only history nodes produce a tip; any other node clears it to null.
            DefaultMutableTreeNode node = overNode( initialStart, true );
            if ( node != null && node instanceof SwDistHistoryData) {
                tip = ((SwDistHistoryData)node).getPrettyTimeString();
            }
            Component c = getViewport().getView();
            if ( c != null && c instanceof JComponent ) {
                JComponent jc = (JComponent)c;
                // Compares by reference, so the tip is set again whenever a new string instance
                // arrives, even if its text is unchanged.
                if ( jc.getToolTipText() != tip )
                    jc.setToolTipText( tip );
            }
        }

        if ( getTree() != null ) {
            // The renderer receives the same tip so it matches the view's tool tip.
            TreeCellRenderer r = getTree().getCellRenderer();
            if ( r != null && r instanceof JComponent ) {
                JComponent jc = (JComponent)r;
                if ( jc.getToolTipText() != tip )
                    jc.setToolTipText( tip );
            }
        }
    }
}
