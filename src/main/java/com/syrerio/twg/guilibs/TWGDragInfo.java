package com.syrerio.twg.guilibs;

import java.awt.Component;
import java.awt.Point;

import javax.swing.ImageIcon;

/**
 * Provides information about a drag operation.
 */
public class TWGDragInfo
{
	public static final String COPYRIGHT = "Licensed Materials-Property of IBM, 09N6996, (C)Copyright IBM Corp 2003, All rights reserved, US Government Users Restricted Rights:  Use, duplication, or disclosure restricted by GSA ADP Schedule Contract with IBM Corp";

    // Data format IDs
    public static final long DDF_TWG_FILTER = 0x1011;
    public static final long DDF_TWG_MONITOR = 0x1013;
    public static final long DDF_TWG_MANAGED_OBJ = 0x1018;
    public static final long DDF_TWG_TASK = 0x1025;
    public static final long DDF_FILTER_EDITOR = 0x1100;
    public static final long DDF_FILE_TRANSFER_OBJECT = 0x1111;
    
    // The source of the drag operation
    public Component dragSource = null;

    // The drag image
    public ImageIcon dragImage = null;

    // The offset position for the drag image based on the mouse position
    public Point imageOffset = new Point(0,0);

    // Origin position where the drag operation was started
    public Point dragOrigin = new Point(0,0);

    // Position where the mouse was released for the drop operation
    public Point dropLocation = new Point(0,0);

    // Data format ID for the data this drag operation was passing
    public long dataFormatID = 0;

    // Actual data that has been dropped
    public Object dataObject = null;

    // Shared drag info.  Declared static so it is globally accessible
    public static TWGDragInfo dragInfo = null;

    public TWGDragInfo(Component c)
    {
        dragSource = c;
    }

     public Component getDragSource() {
        return dragSource;
    }
}
