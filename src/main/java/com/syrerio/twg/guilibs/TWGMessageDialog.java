package com.syrerio.twg.guilibs;

import com.syrerio.twg.console.NLSUtilities;
import com.syrerio.uif.controls.UFButton;
import com.syrerio.uif.controls.UFFrame;
import com.syrerio.uif.core.UFImageLoader;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.TextArea;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.io.ByteArrayOutputStream;
import java.io.PrintWriter;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;

public class TWGMessageDialog extends UFFrame implements ActionListener {
    private static final String DEFAULT_NOTICE_IMAGE = "/com/syrerio/twg/guilibs/images/info.gif";
    private static final String DEFAULT_ERROR_IMAGE = "/com/syrerio/twg/guilibs/images/error.gif";

    private int myComponent = 0;
    private javax.swing.JFrame parentFrame = null;
    private String title = null;
    private ImageIcon ivNoticeImage = null;
    private ImageIcon ivErrorImage = null;
    private TWGButtonGroup btn;
    private UFButton okButton;
    private UFButton detailsButton;
    private boolean isMessageText = true;
    private TWGDialogPanel textAreaPanel = null;
    // details text area
    private TextArea ivDetailsArea = null;
    // message text area, toggled with the details text area
    private TextArea ivMessageArea = null;
    private ImageIcon ivImage = null;
    // text shown in the message area
    private String ivMessage = null;
    // text shown in the details area
    private String ivDetails = null;

    private String generalResourcesBundleName = "com.syrerio.twg.guilibs.GeneralResources";
    private ResourceBundle generalResources = null;
    private String guilibsResourcesBundleName = "com.syrerio.twg.guilibs.TWGGUILibsResources";
    private ResourceBundle guilibsResources = null;


    /**
     * TWGMessageDialog Constructor
     *
     * @param frame the parent frame
     * @param msg the message to display in the text region
     * @param error true to show the error image, false for the notice image
     * @param show true to show the dialog immediately
     */
    public TWGMessageDialog(javax.swing.JFrame frame, String msg, boolean error, boolean show) {
        super("");
        parentFrame = frame;

        // A trailing newline is added to every message before it is put in the text area.
        msg += "\n";
        getContentPane().add(buildView(msg, error));
        center();
        // The dialog is built and centred even when show is false, so the caller can show it
        // later.
        if (true == show)
            this.show();
    }

    /**
     * TWGMessageDialog Constructor
     *
     * @param frame the parent frame
     * @param dialogTitle the dialog title
     * @param msg the message to display in the text region
     * @param image the image shown beside the message
     * @param error true to show the error image when no image is given
     * @param show true to show the dialog immediately
     */
    public TWGMessageDialog(JFrame frame, String dialogTitle, String msg,
                            Image image, boolean error, boolean show) {
        // The Image is wrapped in an ImageIcon; a given icon takes the place of the default error
        // and notice images.
        this(frame, dialogTitle, msg, new ImageIcon(image), error, show);
    }

    public TWGMessageDialog(javax.swing.JFrame frame, String dialogTitle, String msg,
                            ImageIcon imageIcon, boolean error, boolean show) {
        super("");

        parentFrame = frame;
        msg += "\n";
        title = dialogTitle;
        ivImage = imageIcon;
        getContentPane().add(buildView(msg, error));
        center();
        if (true == show)
            this.show();
    }

    public void actionPerformed(ActionEvent e) {
        Object source = e.getSource();
        if (source == okButton) {
            this.setVisible(false);
            // The parent frame is required here; a null parent fails when the dialog is closed.
            parentFrame.requestFocus();
            dispose();
        } else if (source == detailsButton) {
            toggleDetails();
        }
    }

    public void windowClosing(WindowEvent e) {
        this.setVisible(false);
        parentFrame.requestFocus();
        dispose();
    }

    private TWGDialogPanel buildView(String msg, boolean error) {

        TWGDialogPanel returnPanel = null;
        TWGDialogPanel p1, p2, view;

        setResizable(true);
        String resourceStr = null;
        try {
            generalResources = ResourceBundle.getBundle(generalResourcesBundleName, Locale.getDefault());
            guilibsResources = ResourceBundle.getBundle(guilibsResourcesBundleName, Locale.getDefault());
            // The default title is used only when no title was given; a missing bundle leaves the
            // frame title empty and prints the key.
            if (null == title) {
                resourceStr = "NoticesDialogTitle";
                title = NLSUtilities.getNLSString(guilibsResourcesBundleName, guilibsResources, resourceStr);
            }
            setTitle(title);
        } catch (MissingResourceException mrx) {
            System.out.println(new StringBuffer().append("TWGMessageDialog.buildView missing resource ").append(resourceStr).toString());
        }
        Image image = UFImageLoader.getImage(DEFAULT_NOTICE_IMAGE, true);
        if (null == image) {
            // When a default image cannot be loaded, the parent frame's icon stands in, so the
            // parent must not be null.
            image = parentFrame.getIconImage();
        }
        ivNoticeImage = new ImageIcon(image);
        image = UFImageLoader.getImage(DEFAULT_ERROR_IMAGE, true);
        if (null == image) {
            image = parentFrame.getIconImage();
        }
        ivErrorImage = new ImageIcon(image);

        returnPanel = new TWGDialogPanel();

        returnPanel.setName("returnPanel");
        returnPanel.setBorder(new EmptyBorder(10, 10, 10, 10));
        returnPanel.setLayout(new BorderLayout());
        view = new TWGDialogPanel();
        view.setName("view");
        view.setBorder(new EmptyBorder(10, 10, 10, 10));
        view.setLayout(new BorderLayout());

        // The error flag is used only when no image was given by the caller.
        if (null == ivImage) {
            if (error == true)
                ivImage = ivErrorImage;
            else
                ivImage = ivNoticeImage;
        }

        setIconImage(ivImage.getImage());

        makeManaged();

        // panel holding the image label
        p1 = new TWGDialogPanel();
        p1.setName("p1");
        p1.setBorder(new EmptyBorder(10, 10, 10, 10));
        p1.setLayout(new BorderLayout());
        p1.add(new JLabel(ivImage), BorderLayout.CENTER);
        view.add(p1, BorderLayout.WEST);

        // new panel to hold the text area
        textAreaPanel = new TWGDialogPanel(new BorderLayout());
        textAreaPanel.setName("textAreaPanel");
        textAreaPanel.setBorder(new EtchedBorder());
        ivMessageArea = new TextArea(msg);
        ivMessageArea.setName("ivMessageArea");
        // Fills ivMessage as well as the area, so getMessage returns the text with its added
        // newline.
        this.setMessage(msg);
        ivMessageArea.setEditable(false);
        // first show the text passed as a parameter
        textAreaPanel.add(ivMessageArea, BorderLayout.CENTER);
        view.add(textAreaPanel, BorderLayout.CENTER);

        // finally add the panels
        returnPanel.add(view, BorderLayout.CENTER);

        // create the button panel
        p2 = new TWGDialogPanel(new FlowLayout(FlowLayout.CENTER));
        p2.setName("p2");

        // The button group starts with only OK; setDetails adds a Details button later.
        btn = new TWGButtonGroup(0);
        btn.setClassToImitate(JMenu.class);
        btn.setName("btn");
        btn.setBorder(new EmptyBorder(10, 0, 0, 0));

        okButton = new UFButton(NLSUtilities.getNLSString(generalResourcesBundleName, generalResources, "OKButton"));
        okButton.setName("okButton");
        okButton.addActionListener(this);
        btn.add(okButton);
        p2.add(btn);
        returnPanel.add(p2, BorderLayout.SOUTH);

        return returnPanel;
    }

    public void setMessage(String message) {
        ivMessage = message;
        ivMessageArea.setText(ivMessage);
    }

    public String getMessage() {
        return ivMessage;
    }

    /**
     * Each call makes a new details area and adds another Details button, so it should be called
     * once per dialog.
     */
    public void setDetails(String details) {
        ivDetails = details;

        // create a description area to hold the message details
        ivDetailsArea = new TextArea(ivDetails);
        ivDetailsArea.setName("ivDetailsArea");
        ivDetailsArea.setEditable(false);

        // Make a button to convert the panel view to show the details in text area
        detailsButton = new UFButton(NLSUtilities.getNLSString(guilibsResourcesBundleName, guilibsResources, "DetailsButton"));
        detailsButton.setName("detailsButton");

        detailsButton.setMargin(new Insets(2, 25, 2, 25));
        detailsButton.addActionListener(this);
        btn.add(detailsButton);
    }

    /**
     * Use the stack trace of the given exception as the details text.
     */
    public void setDetails(final Exception ex) {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        PrintWriter pw = new PrintWriter(buf);
        ex.printStackTrace(pw);

        // Closing the writer flushes it, so the whole stack trace is in the buffer before it is
        // read.
        pw.close();

        this.setDetails(buf.toString());
    }

    /**
     * Needs setDetails to have been called first, since it swaps in ivDetailsArea and relabels
     * detailsButton.
     */
    private void toggleDetails() {
        if (true == isMessageText) {
            textAreaPanel.remove(ivMessageArea);
            textAreaPanel.add(ivDetailsArea, BorderLayout.CENTER);
            detailsButton.setText(NLSUtilities.getNLSString(guilibsResourcesBundleName, guilibsResources, "MessageButton"));
            isMessageText = false;
        } else {
            textAreaPanel.remove(ivDetailsArea);
            textAreaPanel.add(ivMessageArea, BorderLayout.CENTER);
            detailsButton.setText(NLSUtilities.getNLSString(guilibsResourcesBundleName, guilibsResources, "DetailsButton"));
            isMessageText = true;
        }
        // Relays out and repaints at once so the swapped text area shows without waiting for the
        // next paint.
        validate();
        update(getGraphics());
    }

    /**
     * Affects only images chosen after this call; the image already shown is not changed.
     */
    public void setErrorImage(Image image) {
        ivErrorImage = new ImageIcon(image);
    }

    public void setNoticeImage(Image image) {
        ivNoticeImage = new ImageIcon(image);
    }
}
