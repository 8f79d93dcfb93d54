package com.syrerio.uif.controls;

import java.awt.Point;

/**
 * Implemented by components that start a drag. The calls run from dragBegin, through dragOver, to
 * dragEnd or dragCancel.
 */
public interface DragSource
{
    /**
     * Begin dragging from the source.
     * @param dragInfo Information about the source.
     * @param cursor Point at the start of the gesture.
     */
    public void dragBegin(DragInfo dragInfo, Point cursor);
    
    /**
     * Drag over a target.
     * @param cursor 
     */
    public void dragOver(Point cursor);
        
    /**
     * Drop the drag.
     */
    public void dragEnd();
    
    /** 
     * Cancel the dragging process.
     */
    public void dragCancel();
}
