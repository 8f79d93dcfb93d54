package com.syrerio.twg.itech.smcgui;

import com.syrerio.twg.console.TWGHelpViewer;
import com.syrerio.uif.controls.UFToolBarButton;
import com.syrerio.uif.controls.UFToolBarPanel;
import com.syrerio.uif.controls.UFToolbar;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.net.URL;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

/**
 * Panel that puts a back, forward and reload toolbar above a TWGHelpViewer's view.
 */
public class SMCHtmlPanel extends JPanel implements ActionListener
{
	TWGHelpViewer hjb;
	UFToolbar ivToolbar;
	UFToolBarButton ivPreviousBtn;
	UFToolBarButton ivNextBtn;
	UFToolBarButton ivReloadBtn;
	UFToolBarPanel ivToolbarArea;
	ResourceBundle bundle;

	JTextField curUrl = new JTextField();
	JLabel curUrlLabel;

	public SMCHtmlPanel(TWGHelpViewer hjb, ResourceBundle bundle)
	{
		// Use a border layout
		setLayout(new BorderLayout());

		this.bundle = bundle;
		this.hjb = hjb;

		// ResourceBundle.getString throws MissingResourceException if CUR_URL is missing, and the
		// toolbar keys behave the same way.
		curUrlLabel = new JLabel(bundle.getString("CUR_URL"));

		hjb.addPropertyChangeListener(new PropertyChangeListener()
		{
			public void propertyChange(PropertyChangeEvent evt)
			{
				String propName = evt.getPropertyName();

				// Only documentURL changes update the field. The new value is cast to URL.
				if (propName.equals("documentURL"))
				{
					curUrl.setText(((URL) evt.getNewValue()).toExternalForm());
				}

			}
		});
		ivToolbarArea = new UFToolBarPanel();
		createToolbar();
		ivToolbarArea.setName("ToolbarArea");
		
		//
		// URL TEXT FIELD
		//
		JPanel urlPanel = new JPanel();
		urlPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 0, 0));
		urlPanel.add(curUrlLabel);
		urlPanel.add(curUrl);
		
		ivToolbarArea.setBorder(new EmptyBorder(5, 5, 5, 5));
		ivToolbarArea.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 0));
		// Replaces the BorderLayout set at the top of the constructor with a new one, before any
		// child is added.
		setLayout(new BorderLayout());
		add(ivToolbarArea, BorderLayout.NORTH);

		add(hjb.getView(), BorderLayout.CENTER);
	}

	private void createToolbar()
	{
		ivToolbar = new UFToolbar();

		// Create the previous button
		ivPreviousBtn = new UFToolBarButton(bundle.getString("PREV_BUTTON"));

		// Create the tooltip for the previous button
		ivPreviousBtn.setToolTipText(bundle.getString("PREV_BUTTON_TIP"));

		// Add the action listener to the button
		ivPreviousBtn.addActionListener(this);

		// Add the button to the toolbar
		ivToolbar.add(ivPreviousBtn);

		// Create the next button
		ivNextBtn = new UFToolBarButton(bundle.getString("NEXT_BUTTON"));

		// Create the tooltip for the next button
		ivNextBtn.setToolTipText(bundle.getString("NEXT_BUTTON_TIP"));

		// Add the action listener to the button
		ivNextBtn.addActionListener(this);

		// Add the button to the toolbar
		ivToolbar.add(ivNextBtn);

		// Create the reload button
		ivReloadBtn = new UFToolBarButton(bundle.getString("RELOAD_BUTTON"));

		// Create the tooltip for the reload button
		ivReloadBtn.setToolTipText(bundle.getString("RELOAD_BUTTON_TIP"));

		// Add the action listener to the button
		ivReloadBtn.addActionListener(this);

		// Add the button to the toolbar
		ivToolbar.add(ivReloadBtn);

		ivToolbarArea.add(ivToolbar);
	}

	public void actionPerformed(ActionEvent e)
	{
		Object src = e.getSource();

		// Sources other than JButton are ignored.
		if (src instanceof JButton)
		{
			if (src == ivPreviousBtn)
			{
				hjb.loadPreviousDocument();
			}
			else if (src == ivNextBtn)
			{
				hjb.loadNextDocument();
			}
			else if (src == ivReloadBtn)
			{
				if (hjb != null)
				{
					hjb.reload();
				}
			}
		}
	}

}
