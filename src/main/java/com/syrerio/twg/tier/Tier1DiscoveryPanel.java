package com.syrerio.twg.tier;

import com.syrerio.twg.console.TWGMainGUI;
import com.syrerio.twg.engine.TWGConManagedObjectFactory;
import com.syrerio.twg.engine.slp.TWGSLPConfigPanel;
import com.syrerio.twg.guilibs.ImageLabel;
import com.syrerio.twg.guilibs.TWGCheckPanelInfo;
import com.syrerio.twg.guilibs.TWGDynamicHelp;
import com.syrerio.twg.guilibs.WindowAttributeEvent;
import com.syrerio.twg.guilibs.WindowAttributeListener;
import com.syrerio.twg.guilibs.WindowAttributes;
import com.syrerio.uif.controls.UFDialogEvent;
import com.syrerio.uif.controls.UFDialogListener;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

/**
 * Discovery panel for Tiered Agent
 */
public class Tier1DiscoveryPanel extends JPanel implements TWGCheckPanelInfo, WindowAttributeListener,
        TWGDynamicHelp, UFDialogListener {

    private TWGMainGUI mainConsole;
    private JPanel mainPanel;
    private JPanel topPanel;

    private Tier1MOFConfig MOFInfo;
    private TWGSLPConfigPanel jp = null;

    public Tier1DiscoveryPanel()
    {
        mainConsole = TWGMainGUI.getMainConsole();
        pInit();
        buildView();
    }

    /**
     * Sets up the startup data before the view is built.
     * Currently there is nothing to set up.
     */
    public boolean pInit()
    {
        boolean RC = true;

        return RC;
    }

    /**
     * Method to build the panel with all of its components.
     *
     */
    protected void buildView() {


        // Main panel. This contains all of the other components
        mainPanel = new JPanel();
        mainPanel.setLayout(new BoxLayout(mainPanel, BoxLayout.PAGE_AXIS));
        mainPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
        topPanel = new JPanel();
        topPanel.setLayout(new BoxLayout(topPanel, BoxLayout.LINE_AXIS));
        topPanel.setBorder(new EmptyBorder(5, 5, 4, 5));
        topPanel.setOpaque(false);

        // The factory is looked up by class name and used without a null check, so if no factory
        // is registered for this class the next line throws and the panel is never built.
        TWGConManagedObjectFactory mof = TWGConManagedObjectFactory.findByMOClass("com.syrerio.twg.tier.TieredManagedObject");
        jp = new TWGSLPConfigPanel(mof.ObjectID());
        topPanel.add(jp);

        mainPanel.add(topPanel);

        MOFInfo = new Tier1MOFConfig();
        MOFInfo.setBorder(new EmptyBorder(0,5,5,5));
        // A width of 32767 lets the BoxLayout stretch this panel across the full width, while the
        // height of 120 stops it from taking spare vertical space from the SLP panel above.
        MOFInfo.setMaximumSize(new Dimension(32767,120));
        mainPanel.add(MOFInfo);

        // Apply the current colors and listen for changes to them
        updateWithNewAttributes(mainConsole.getWindowAttributes());
        // The listener is registered on the shared main console and never removed here, so the
        // console keeps a reference to this panel after it closes.
        mainConsole.addWindowAttributeChangeListener(this);

        /* Add the main panel to this panel */
        this.setLayout(new BorderLayout());
        this.add(mainPanel, BorderLayout.CENTER);

        this.invalidate();
        this.validate();
    }

    /**
     * Lets the SLP configuration panel check its state before closing.
     */
    public boolean verifyOnClose() {
        // The result of the SLP panel's check decides whether closing proceeds.
        return jp.verifyOnClose();
    }

    public void windowAttributesChanged(WindowAttributeEvent event) {
        updateWithNewAttributes(event.getWindowAttributes());
    }

    /**
     * The purpose of this method is to allow the various TWG panels
     * to be colored using the new style object.
     * @param wa
     */
    public void updateWithNewAttributes(WindowAttributes wa) {
        // Empty arrays are passed because only this panel and the main panel take the new colors.
        JComponent[] consoles = {};
        ImageLabel[] labels = {};
        JComponent[] panels = {this, mainPanel};
        wa.applyColors(consoles, labels, panels);
        this.invalidate();
        this.validate();
        repaint();
    }


    public void dialogEvent(UFDialogEvent evt) {
        // Only event type 1 is passed on to the MOF configuration panel
        if(evt.getType() == 1L) {
            MOFInfo.dialogEvent(evt);

        }
    }

    public String getHelpTopicsMapping() {
        return "/com/syrerio/twg/tier/TierHelp";
    }

    public String getHelpTopicID() {
        return "Tier1.Discovery";
    }

}
