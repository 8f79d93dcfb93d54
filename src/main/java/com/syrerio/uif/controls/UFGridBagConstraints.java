/*
 * Adds setter helpers to AWT GridBagConstraints so a caller can fill cell position, span, weights,
 * fill and anchor in one call. setAll delegates to the three narrower setters, each writing
 * separate fields, so their order does not matter.
 */
package com.syrerio.uif.controls;

import java.awt.GridBagConstraints;

public class UFGridBagConstraints extends GridBagConstraints
{
    public void setAll(int gx, int gy,
                       int pgwidth, int pgheight,
                       int wx, int wy,
                       int fill, int anchor)
    {
        setBounds(gx, gy, pgwidth, pgheight);
        setWeight(wx, wy);
        setFillNAnchor(fill, anchor);
    }

    public void setBounds(int gx, int gy,
                          int pgwidth, int pgheight)
    {
        gridx = gx;
        gridy = gy;
        gridwidth = pgwidth;
        gridheight = pgheight;
    }

    /**
     * The int arguments are widened into the double weightx and weighty fields, so a fractional
     * weight such as 0.5 cannot be passed through this method.
     */
    public void setWeight(int wx, int wy)
    {
        weightx = wx;
        weighty = wy;
    }

    public void setFillNAnchor(int pFill, int pAnchor)
    {
        fill = pFill;
        anchor = pAnchor;
    }
}
