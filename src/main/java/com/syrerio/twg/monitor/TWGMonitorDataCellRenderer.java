package com.syrerio.twg.monitor;

import com.syrerio.twg.console.NLSUtilities;
import com.syrerio.twg.guilibs.TWGImages;
import com.syrerio.twg.guilibs.TWGTable;
import com.syrerio.uif.core.UFImageLoader;

import java.awt.Component;
import java.awt.Graphics;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTable;

/**
 * Draws the cell text with up to three state icons: one error or lock icon, recording, and
 * threshold. JLabel shows only the first, and the rest are painted by RenderedComponent.
 */
public class TWGMonitorDataCellRenderer extends TWGTable.TWGTableCellRenderer {

    private RenderedComponent renderableComponent = null;
    private static final ImageIcon RECORDING_ICON =
        new ImageIcon(UFImageLoader.getImage(new String(
        "/com/syrerio/twg/monitor/images/recnpr16.gif")));
    private static final ImageIcon THRESH_APPLIED_ICON =
        new ImageIcon(UFImageLoader.getImage(new String(
        "/com/syrerio/twg/monitor/images/thrshs16.gif")));
    private static final ImageIcon THRESH_EXCEEDED_ICON =
        new ImageIcon(UFImageLoader.getImage(new String(
        "/com/syrerio/twg/monitor/images/thrshe16.gif")));
    private static final ImageIcon LOCKED_ICON = TWGImages.getLock16Icon();
    private static final ImageIcon NOTAVAILABLE_ICON = new ImageIcon(UFImageLoader.getImage(
            new String("/com/syrerio/twg/monitor/images/mtrdsb16.gif")));
    /**
     * Ten slots; at most three are filled per cell. Shared state, so it is only valid for the cell
     * being rendered right now.
     */
    private ImageIcon[] icons = new ImageIcon[10];
    private int iconCount = 0;
    private boolean needsGap = false;
    private static final String monitorResourcesBundleName = "com.syrerio.twg.monitor.TWGMonitorResources";

    public TWGMonitorDataCellRenderer() {
        super();
        renderableComponent = new RenderedComponent();

         // The icons are static, so descriptions are loaded once, by the first renderer built;
         // later renderers see the description already set and skip this.
         if(RECORDING_ICON.getDescription() == null ||
            RECORDING_ICON.getDescription().length() == 0) {
              // Initialize icon descriptions for screen readers.
              ResourceBundle monitorResources =
                ResourceBundle.getBundle(monitorResourcesBundleName, Locale.getDefault());
              RECORDING_ICON.setDescription(
                NLSUtilities.getNLSString(monitorResourcesBundleName, monitorResources,
                                          "image.desc.com.tivoli.twg.monitor.images.recnpr16.gif"));
              THRESH_APPLIED_ICON.setDescription(
                NLSUtilities.getNLSString(monitorResourcesBundleName, monitorResources,
                                          "image.desc.com.tivoli.twg.monitor.images.thrshs16.gif"));
              THRESH_EXCEEDED_ICON.setDescription(
                NLSUtilities.getNLSString(monitorResourcesBundleName, monitorResources,
                                          "image.desc.com.tivoli.twg.monitor.images.thrshe16.gif"));


        }
    }

    public Component getTableCellRendererComponent(
        final JTable table, final Object value, final boolean isSelected, final boolean hasFocus,
        final int row, final int column) {

        TWGMonitorCellData dataSource = null;

        // Reset for every cell because the renderer is reused; otherwise icons from the previous
        // cell would carry over.
        iconCount = 0;
        needsGap = false;
        renderableComponent.setIconTextGap(4);

        // if there is monitor data then
        // show the data as text
        // then place icons in the cell
        // next to the data to signify additional state
        // like an error, recording, or a threshold.

        if (value instanceof TWGMonitorCellData) {
            dataSource = (TWGMonitorCellData) value;
            renderableComponent.setText(dataSource.getDisplayText());

            // Rc 30 (no authority) shows the lock; rc 32 and any other nonzero rc show the
            // not-available icon.
            if (dataSource.getDataRC() == 30) {
                icons[iconCount++] = LOCKED_ICON;
            }
            else if (dataSource.getDataRC() == 32) {
                icons[iconCount++] = NOTAVAILABLE_ICON;
            }
            else if (dataSource.getDataRC() != 0) {
                icons[iconCount++] = NOTAVAILABLE_ICON;
            }

            // besides the error icon, a cell can show recording
            // plus either threshold exceeded or threshold applied

            if (dataSource.hasRecordingActive()) {
                icons[iconCount++] = RECORDING_ICON;
            }

            if (dataSource.hasThresholdActive()) {
                icons[iconCount++] = THRESH_EXCEEDED_ICON;
            }
            else if (dataSource.hasThresholdApplied()) {
                icons[iconCount++] = THRESH_APPLIED_ICON;
            } // we have icons: show the first and widen the text gap to make room for the rest

            if (iconCount != 0) {
                renderableComponent.setIcon(icons[0]);
                if (iconCount > 1) {
                    needsGap = true;
                    // Leaves room for the extra icons: 4 plus each one's width plus 2. For two
                    // more 16-pixel icons the gap is 4 + 18 + 18 = 40.
                    int gap = 4;
                    for (int i = 1; i < iconCount; i++) {
                        gap += icons[i].getIconWidth() + 2;
                    }
                    renderableComponent.setIconTextGap(gap);
                }
            }
            else {
                // let the renderer know we don't have icons
                renderableComponent.setIcon(null);
            }
        }
        else {
            renderableComponent.setText("Error!!!!");
        }

        // set the tool tip, selection, and color background and borders
        // now we can have our component take care of the colors

        renderableComponent = (RenderedComponent) super.getTableCellRendererComponent(table,
            renderableComponent, isSelected, hasFocus, row, column);

        return renderableComponent;
    }

    public class RenderedComponent
        extends JLabel {
        public RenderedComponent() {
            super();
            setHorizontalAlignment(CENTER);
        }

        public void paint(Graphics g) {
            super.paint(g); // fill the background
            // the JLabel only draws the first icon; draw the remaining
            // icons ourselves in the widened gap between that icon and the text.
            // cells can clip when the gap is large and the last icons
            // fall outside the area for the label.

            Icon icon = getIcon();
            if (needsGap && icon != null) {
                // find out where the first icon ended so we can start drawing the other icons
                int x = 0;
                // When the label is wider than its preferred size, the centered content starts
                // halfway into the spare room, so drawing begins past the first icon there;
                // otherwise it starts at the left edge.
                if (getWidth() - this.getPreferredSize().width >= 0) {
                    x = ( (getWidth() - this.getPreferredSize().width) / 2);
                    x += icon.getIconWidth() + 2;
                }
                else {
                    x = icon.getIconWidth() + 2;
                }

                for (int i = 1; i < iconCount; i++) {
                    int y = (getHeight() - icons[i].getIconHeight()) / 2;
                    icons[i].paintIcon(this, g, x, y);
                    x += icons[i].getIconWidth() + 2;
                }
            }
        }
    }
}
