package com.syrerio.uif.controls;

import java.awt.Point;

/**
 * Implemented by components that can accept a DragInfo. The target uses contained and
 * getRelativePosition to hit-test and map the cursor into its own coordinates. The dropAccept
 * result reports whether the target takes the data.
 */
public interface DropTarget
{
    /**
     * Drop onto the target.
     * @param dragInfo Information about the dragged data.
     * @param cursor Drop location.
     */    
    public void drop(DragInfo dragInfo, Point cursor);
    
    /**
     * 
     * @param dragInfo
     * @param cursor Entering the drop zone.
     */
    public void dropEnter(DragInfo dragInfo, Point cursor);
    
    /**
     * 
     * @param dragInfo
     * @param cursor Leaving the drop zone.
     */
    public void dropLeave(DragInfo dragInfo, Point cursor);
    
    /**
     * 
     * @param dragInfo
     * @param cursor Cancelling the drop.
     */
    public void dropCancel(DragInfo dragInfo, Point cursor);
    
    /**
     * 
     * @param dragInfo
     * @param cursor Over the drop zone.
     */
    public void dropOver(DragInfo dragInfo, Point cursor);
    
    /**
     * 
     * @param dragInfo
     * @param cursor Coming into the drop zone.
     */
    public boolean dropAccept(DragInfo dragInfo, Point cursor);
        
    /**
     * Query to check for containment.
     * @param cursor
     * @return true if the point is contained in this DropTarget.
     */
    public boolean contained(Point cursor);
    
    /**
     * Get the relative position in the component.
     * @param cursor
     * @return The position of the component relative to the underlying 
     * component.
     */
    public Point getRelativePosition(Point cursor);
}
