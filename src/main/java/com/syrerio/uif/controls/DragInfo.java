package com.syrerio.uif.controls;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Toolkit;

import javax.swing.ImageIcon;

/**
 * <p>Description:
 * Drag and Drop information for the DragSource and DropTarget 
 * interfaces.
 * </p>
 */
public class DragInfo
{
    /** 
     * Filter data format.
     */
    public static final long DDF_TWG_FILTER = 0x1011;
    
    /** 
     * EventTree Monitor - for Dragging from Tree to the Monitor Panel.
     */
    public static final long DDF_TWG_MONITOR = 0x1013;
    
    /** 
     * Managed Object for Config Trees.
     */
    public static final long DDF_TWG_MANAGED_OBJ = 0x1018;
    
    /** 
     * Task (Solution) in the TaskList.
     */
    public static final long DDF_TWG_TASK = 0x1025;
    
    /** 
     * Data format identification.
     */
    public long dataFormatID;

    /**
     * Object being dragged.
     */
    public Object dataObject;

    /** 
     * Main constructor to bind the DragSource.
     */
    public DragInfo(DragSource ds)
    { 
        // Every DragInfo is tied to the source that started the drag. The format and data fields
        // are filled in afterwards by the caller.
        dragSource = ds;
    }

    /**
     * Get the default drag delta.  Use the screen size.
     */
    public static int getDragDelta()
    {
        // The movement threshold scales with screen width: 1% of it, never under 5 pixels.
        // Example: 1280 wide gives 12, 400 wide gives 5.
        Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
        int delta = d.width/100;
        
        if (delta < 5) {
            delta = 5;
        }
        
        return (delta);
    }
    
    public DragSource dragSource = null;      // Source of the drag.
    public Component cursorComp = null;       // Component to choose the cursor.

    public ImageIcon dragImage = null;        // Optional image of the drag data.
    /**
     * Starts at (0,0) so the image sits on the cursor unless a source sets an offset.
     */
    public Point imageOffset = new Point(0,0);// Image offset from the cursor.
}
