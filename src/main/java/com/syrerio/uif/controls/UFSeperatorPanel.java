/*
 * Each constructor forwards to the matching JSplitPane constructor and then sets the same
 * component name.
 */
package com.syrerio.uif.controls;

import javax.swing.JSplitPane;

public class UFSeperatorPanel extends JSplitPane
{
    public UFSeperatorPanel(int multiorhoriz)
    {
        super(multiorhoriz);
        setName("UFSeperatorPanel");
    }

    public UFSeperatorPanel(int newOrientation, boolean newContinuousLayout)
    {
        super(newOrientation, newContinuousLayout);
        setName("UFSeperatorPanel");
    }

    public UFSeperatorPanel(int newOrientation,
                             java.awt.Component newLeftComponent,
                             java.awt.Component newRightComponent)
    {
        super(newOrientation, newLeftComponent, newRightComponent);
        setName("UFSeperatorPanel");
    }


    /**
     * These copy the JSplitPane values, so callers can pass either set as the orientation
     * argument.
     */
    public static final int HORIZONTAL_SPLIT = JSplitPane.HORIZONTAL_SPLIT;
    public static final int VERTICAL_SPLIT = JSplitPane.VERTICAL_SPLIT;
}
