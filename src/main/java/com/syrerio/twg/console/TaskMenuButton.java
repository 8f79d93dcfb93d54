/*
 * A toolbar button that paints a task image and a drop-down arrow over a background image, and
 * opens a popup menu taken from a JMenu. A left-button press is split by x position: presses left
 * of SPLIT_BUTTON_OFFSET click the menu's first item directly, and other presses toggle the popup.
 * Space without Alt and Enter also toggle the popup. A right-button press or Shift+F10 shows the
 * static toolbarPopup instead, which is shared by every instance. updateUI passes look-and-feel
 * changes on to both popups and their children, and the accessible context reports a menu-button
 * role.
 */
package com.syrerio.twg.console;

import com.syrerio.twg.guilibs.MenuImageButton;
import com.syrerio.twg.guilibs.TWGAccessibleRole;
import com.syrerio.uif.controls.UFToolBarButton;
import com.syrerio.uif.core.UFImageLoader;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.text.MessageFormat;
import java.util.ResourceBundle;

import javax.accessibility.Accessible;
import javax.accessibility.AccessibleContext;
import javax.accessibility.AccessibleRole;
import javax.swing.AbstractAction;
import javax.swing.GrayFilter;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.KeyStroke;
import javax.swing.plaf.IconUIResource;

public class TaskMenuButton extends TWGSubtaskButton implements MouseListener, KeyListener, Accessible
{
    /**
     * Starts as an empty popup. The public constructor replaces it with the JMenu's own popup, so
     * the items shown are that menu's items.
     */
    protected JPopupMenu popupMenu = new JPopupMenu();
    protected ImageIcon imageIcon = null;
    /**
     * Static, so one customize popup serves all buttons. It is read by right-click, Shift+F10 and
     * getCustomizePopup, and refreshed in updateUI.
     */
    protected static JPopupMenu toolbarPopup;
    /**
     * Pixel position of the task image inside the button, used for both the enabled and the
     * disabled drawing.
     */
    protected int imageOffsetX = 7;
    protected int imageOffsetY = 5;
    /**
     * Boundary in pixels for a left press: x below 32 counts as the left-hand part of the split
     * button.
     */
    public static final int SPLIT_BUTTON_OFFSET = 32;

    /**
     * Sets the background and rollover images and binds Shift+F10 in the focused input map to the
     * customize action. The button then registers itself as its own mouse and key listener.
     */
    protected TaskMenuButton(int weight)
    {
        super(new ImageIcon(UFImageLoader.getImage("/com/syrerio/twg/console/images/TaskMenuButtonBackground.gif")), weight);
        setRolloverIcon(new ImageIcon(UFImageLoader.getImage("/com/syrerio/twg/console/images/TaskMenuButtonBackgroundRollover.gif")));
        AbstractAction popupAction = new ShowCustomizeToolbarAction();
        getInputMap().put(KeyStroke.getKeyStroke("shift F10"), "showCustomizeToolbarMenu");
        getActionMap().put("showCustomizeToolbarMenu", popupAction);

        addMouseListener(this);
        addKeyListener(this);
    }

    /**
     * The menu text becomes both the tooltip and the accessible description. paint draws the image
     * loaded from imagePath.
     */
    public TaskMenuButton(JMenu menu, String imagePath, int weight)
    {
        this(weight);
        setToolTipText(menu.getText());
        imageIcon = new ImageIcon(UFImageLoader.getImage(imagePath));
        addAccessibleDescription(menu.getText());
        popupMenu = menu.getPopupMenu();
    }

    /**
     * true picks the split-button rollover background; false picks the menu-only rollover
     * background.
     */
    protected void setSplitButton(boolean splitButton)
    {
        setRolloverIcon(new ImageIcon(UFImageLoader.getImage(splitButton ? "/com/syrerio/twg/console/images/TaskMenuButtonBackgroundRollover.gif" : "/com/syrerio/twg/console/images/TaskMenuOnlyBackgroundRollover.gif")));
    }

    protected void addAccessibleDescription(String taskName)
    {
        String viewResourceBundleName = "com.syrerio.twg.console.MainViewResources";
        ResourceBundle viewResourceBundle = ResourceBundle.getBundle(viewResourceBundleName);
        // Fills the localized "taskButtonAccessibleDesc" pattern, with {0} replaced by the task
        // name.
        getAccessibleContext().setAccessibleDescription(MessageFormat.format(NLSUtilities.getNLSString(viewResourceBundleName, viewResourceBundle, "taskButtonAccessibleDesc"),  new String[] { taskName } ));
    }

    public void mousePressed(MouseEvent e)
    {
        // Example: a left press at x=20 gives 20 < 32, so doMenu(true) clicks the first item. A
        // press at x=40 calls doMenu(false), which toggles the popup.
        if ((e.getModifiers() & InputEvent.BUTTON1_MASK) != 0)
        {
            doMenu(e.getX() < SPLIT_BUTTON_OFFSET);
        }
        else if ((e.getModifiers() & InputEvent.BUTTON3_MASK) != 0 && toolbarPopup != null)
        {
            toolbarPopup.show(e.getComponent(), e.getX(), e.getY());
        }
    }

    /**
     * Works as a toggle: a visible popup is hidden whatever lhs is. Otherwise, and only if the
     * button is enabled, lhs clicks the popup's first component, which is cast to JMenuItem.
     * Without lhs, the popup is shown at (0, getHeight()), directly under the button's left edge.
     */
    public void doMenu(boolean lhs)
    {
        if (popupMenu != null && popupMenu.isVisible())
        {
            popupMenu.setVisible(false);
        }
        else if (isEnabled())
        {
            if (lhs)
            {
                ((JMenuItem) popupMenu.getComponent(0)).doClick();
            }
            else
            {
                popupMenu.show(this, 0, getHeight());
            }
        }
    }

    public void keyPressed(KeyEvent e)
    {
        // Space counts only without Alt, and Enter counts with any modifier. Both always take the
        // popup path, never the first-item click.
        if ((e.getKeyCode() == KeyEvent.VK_SPACE && (e.getModifiers() & InputEvent.ALT_MASK) == 0)
            || e.getKeyCode() == KeyEvent.VK_ENTER)
        {
            doMenu(false);
        }
    }

    /**
     * super.paint runs first so the image and arrow are drawn on top of the background. The arrow
     * sits at a fixed (38, 15) with size 3.
     */
    public void paint(Graphics g)
    {
        super.paint(g);

        if (isEnabled())
        {
            g.drawImage(imageIcon.getImage(), imageOffsetX, imageOffsetY, null);
            MenuImageButton.paintArrow(g, 38, 15, 3, false);
        }
        else
        {
            // The grayed copy of the image is rebuilt on every paint while the button is disabled.
            Icon disabledIcon = new IconUIResource(new ImageIcon(GrayFilter.createDisabledImage(imageIcon.getImage())));
            disabledIcon.paintIcon( this, g, imageOffsetX, imageOffsetY );
            MenuImageButton.paintArrow(g, 38, 15, 3, false, TWGConsoleColor.getTextInactiveTextColor());
        }
    }

    public static JPopupMenu getCustomizePopup()
    {
        return toolbarPopup;
    }

    /**
     * Shows the shared customize popup at (10, 10) relative to the component that fired the
     * action.
     */
    public static class ShowCustomizeToolbarAction extends AbstractAction
    {
        public void actionPerformed(ActionEvent e)
        {
            toolbarPopup.show((Component) e.getSource(), 10, 10);
        }
    }

    /**
     * Only mousePressed and keyPressed react; these listener methods are empty.
     */
    public void mouseClicked(MouseEvent e) {}
    public void mouseReleased(MouseEvent e) {}
    public void mouseEntered(MouseEvent e) {}
    public void mouseExited(MouseEvent e) {}
    public void keyTyped(KeyEvent e) {}
    public void keyReleased(KeyEvent e) {}

    /**
     * Refreshes children before their popup. Only the first child of the shared popup is updated,
     * but every direct child of popupMenu is.
     */
    public void updateUI()
    {
        super.updateUI();

        if (toolbarPopup != null)
        {
            if (toolbarPopup.getComponent(0) != null && toolbarPopup.getComponent(0) instanceof JComponent)
                ((JComponent)toolbarPopup.getComponent(0)).updateUI();

            toolbarPopup.updateUI();
        }

        if (popupMenu != null)
        {
            Component[] menuComponents = popupMenu.getComponents();
            for (int i = 0; i < menuComponents.length; i++)
                if (menuComponents[i] instanceof JComponent)
                    ((JComponent)menuComponents[i]).updateUI();

            popupMenu.updateUI();
        }
    }


    /**
     * Inner class that keeps the toolbar-button accessibility behaviour but reports the
     * MENU_BUTTON role.
     */
    protected class AccessibleTaskMenuButton extends UFToolBarButton.AccessibleUFToolBarButton
    {
        protected AccessibleTaskMenuButton()
        {
            super();
        }

        public AccessibleRole getAccessibleRole()
        {
            return TWGAccessibleRole.MENU_BUTTON;
        }
    }

    /**
     * Created lazily once and cached in the inherited field. The public constructor's
     * addAccessibleDescription call is usually the first to create it.
     */
    public AccessibleContext getAccessibleContext()
    {
        if (accessibleContext == null)
            accessibleContext = new AccessibleTaskMenuButton();
        return accessibleContext;
    }
}
