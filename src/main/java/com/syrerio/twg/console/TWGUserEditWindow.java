package com.syrerio.twg.console;

import com.syrerio.twg.guilibs.TWGDialogButtonGroup;
import com.syrerio.twg.guilibs.TWGDialogPanel;
import com.syrerio.twg.log.TWGRas;
import com.syrerio.uif.controls.UFButton;
import com.syrerio.uif.controls.UFFrame;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ResourceBundle;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.WindowConstants;
import javax.swing.border.EmptyBorder;

/**
 * The editor of a user, a user group or the user defaults, opened from User Administration: pages
 * for the user's properties (users only), privileges, group access and task access. OK checks
 * every page, has every page store its changes in the authority info, and sends the info to the
 * server; Cancel closes without changes.
 */
public class TWGUserEditWindow extends UFFrame implements ActionListener
{
    private static final String viewResourcesBundleName = "com.syrerio.twg.console.MainViewResources";
    private static final String generalResourcesBundleName = "com.syrerio.twg.guilibs.GeneralResources";

    private ResourceBundle viewResources = null;
    private ResourceBundle generalResources = null;

    private final TWGAuthorityInfo ivInfo;
    private final TWGUserAdministrationFrame ivAdminFrame;

    private TWGUserInfoPanel ivUserInfoPanel = null;
    private TWGUserPrivilegesPanel ivPrivilegesPanel = null;
    private TWGUserGroupAccessPanel ivGroupAccessPanel = null;
    private TWGUserTaskAccessPanel ivTaskAccessPanel = null;

    private UFButton ivOKButton = null;
    private UFButton ivCancelButton = null;
    private boolean ivClosed = false;

    /**
     * @param info the user (TWGUserInfo), group (TWGGroupInfo) or defaults being edited
     * @param adminFrame the User Administration window
     * @param showUserInfo true shows the page of the user's properties (not for the defaults)
     */
    public TWGUserEditWindow(TWGAuthorityInfo info, TWGUserAdministrationFrame adminFrame, boolean showUserInfo)
    {
        super();
        ivInfo = info;
        ivAdminFrame = adminFrame;
        viewResources = ResourceBundle.getBundle(viewResourcesBundleName);
        generalResources = ResourceBundle.getBundle(generalResourcesBundleName);

        String title = NLSUtilities.getNLSString(viewResourcesBundleName, viewResources, "TWGUserEditWindowTitle");
        // the name of the user or group; the defaults have none
        String name = (info instanceof TWGUserInfo && !info.isTemplate()) ? ((TWGUserInfo) info).userID
                : (info instanceof TWGGroupInfo) ? ((TWGGroupInfo) info).groupID : null;
        setTitle(name != null ? title + " - " + name : title);
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        addWindowListener(new WindowAdapter()
        {
            public void windowClosing(WindowEvent e)
            {
                consoleCancel(0);
            }
        });

        buildView(showUserInfo);
        pack();
        setLocationRelativeTo(adminFrame);
    }

    private void buildView(boolean showUserInfo)
    {
        JTabbedPane tabs = new JTabbedPane();
        if (showUserInfo && ivInfo instanceof TWGUserInfo)
        {
            ivUserInfoPanel = new TWGUserInfoPanel((TWGUserInfo) ivInfo, this);
            tabs.addTab(NLSUtilities.getNLSString(viewResourcesBundleName, viewResources, "TWGUserInfoTab"), ivUserInfoPanel);
        }
        ivPrivilegesPanel = new TWGUserPrivilegesPanel(ivInfo, this);
        tabs.addTab(NLSUtilities.getNLSString(viewResourcesBundleName, viewResources, "TWGUserPrivilegesTab"), ivPrivilegesPanel);
        ivGroupAccessPanel = new TWGUserGroupAccessPanel(ivInfo, this);
        tabs.addTab(NLSUtilities.getNLSString(viewResourcesBundleName, viewResources, "TWGUserGroupAccessTab"), ivGroupAccessPanel);
        ivTaskAccessPanel = new TWGUserTaskAccessPanel(ivInfo, this);
        tabs.addTab(NLSUtilities.getNLSString(viewResourcesBundleName, viewResources, "TWGUserTaskAccessTab"), ivTaskAccessPanel);

        TWGDialogButtonGroup buttons = new TWGDialogButtonGroup(BoxLayout.X_AXIS);
        buttons.add(Box.createHorizontalGlue());
        ivOKButton = new UFButton(NLSUtilities.getNLSString(generalResourcesBundleName, generalResources, "OKButton"), true);
        ivOKButton.addActionListener(this);
        buttons.add(ivOKButton);
        buttons.add(Box.createHorizontalStrut(10));
        ivCancelButton = new UFButton(NLSUtilities.getNLSString(generalResourcesBundleName, generalResources, "CancelButton"), true);
        ivCancelButton.addActionListener(this);
        buttons.add(ivCancelButton);
        buttons.setBorder(new EmptyBorder(10, 10, 10, 10));

        JPanel content = new TWGDialogPanel(new BorderLayout());
        content.add(tabs, BorderLayout.CENTER);
        content.add(buttons, BorderLayout.SOUTH);
        getContentPane().add(content, BorderLayout.CENTER);
        getRootPane().setDefaultButton(ivOKButton);
    }

    /**
     * @return the OK button (the pages enable it only while their input is complete)
     */
    public UFButton getOKButton()
    {
        return ivOKButton;
    }

    /**
     * Puts the focus in the first field of the user's properties.
     */
    public void setFocusToFirstField()
    {
        if (ivUserInfoPanel != null)
            ivUserInfoPanel.setFocusToFirstField();
    }

    public void actionPerformed(ActionEvent e)
    {
        if (e.getSource() == ivOKButton)
            onOK();
        else if (e.getSource() == ivCancelButton)
            consoleCancel(0);
    }

    /**
     * Checks every page, stores their changes and sends them to the server, then closes.
     */
    private void onOK()
    {
        if ((ivUserInfoPanel != null && !ivUserInfoPanel.verifyOnClose()) || !ivPrivilegesPanel.verifyOnClose()
                || !ivGroupAccessPanel.verifyOnClose() || !ivTaskAccessPanel.verifyOnClose())
            return;
        if (ivUserInfoPanel != null)
            ivUserInfoPanel.applyChanges();
        ivPrivilegesPanel.applyChanges();
        ivGroupAccessPanel.applyChanges();
        ivTaskAccessPanel.applyChanges();
        // true: a user with no profile yet gets one (InitTWGUserCmd) before its settings are sent
        if (ivInfo != null && !ivInfo.updateInfo(true))
            TWGRas.error(1L, "TWGUserEditWindow: update of " + ivInfo + " failed");
        close();
    }

    /**
     * Closes the editor without storing changes (Cancel, or the User Administration window
     * closing).
     *
     * @param type the reason; not used beyond tracing
     */
    public void consoleCancel(int type)
    {
        if (TWGRas.isTraceCONSOLE)
            TWGRas.debug(1L, "TWGUserEditWindow.consoleCancel " + type);
        close();
    }

    private void close()
    {
        if (ivClosed)
            return;
        ivClosed = true;
        if (ivAdminFrame != null)
            ivAdminFrame.editWindowClosing(this);
        ivOKButton.removeActionListener(this);
        ivCancelButton.removeActionListener(this);
        if (ivUserInfoPanel != null)
            ivUserInfoPanel.pCleanUp();
        ivPrivilegesPanel.pCleanUp();
        ivGroupAccessPanel.pCleanUp();
        ivTaskAccessPanel.pCleanUp();
        setVisible(false);
        dispose();
    }
}
