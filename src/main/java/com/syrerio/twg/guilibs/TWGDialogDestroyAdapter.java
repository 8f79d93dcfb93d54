/*
 * Hides and disposes a dialog, either when its window is closed or on an explicit destroy call,
 * and detaches itself as a listener. It registers itself with the dialog in the constructor.
 */
package com.syrerio.twg.guilibs;

import java.awt.Dialog;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

public class TWGDialogDestroyAdapter extends java.awt.event.WindowAdapter
{
    private Dialog dialog = null;
    public TWGDialogDestroyAdapter (Dialog d) { dialog = d; dialog.addWindowListener(this); }
    public void windowClosing(WindowEvent e)
    {
                dialog.setVisible(false);
                dialog.removeWindowListener(this);
                dialog.dispose();
                // Once this reference is cleared, a later destroy or close event on this adapter
                // has no dialog to act on.
                dialog = null;
    } // windowClosing()
    public void destroy()
    {
    dialog.setVisible(false);
    dialog.removeWindowListener(this);
    dialog.dispose();
    dialog = null;
    }
}
