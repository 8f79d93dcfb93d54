package com.syrerio.twg.SoftwarePackageEditor;

import com.syrerio.twg.guilibs.QuickGridLayPanel;
import com.syrerio.uif.controls.UFFrame;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

/**
 * Asks for a user ID and password: the account a package is installed under, or the
 * credentials that protect access to a package. With confirmation the password is typed twice
 * and must match; without it the dialog only collects the entry (e.g. to verify a request for
 * access). Listeners registered with addSPEDialogListener learn how the dialog was closed.
 */
public class AdvancedDialog extends SPEDialog
{
	private JTextField uid = null;
	private JPasswordField passwd = null;
	private JPasswordField confirmPasswd = null;
	private boolean confirm;

	/**
	 * A dialog that asks for the password twice.
	 *
	 * @param parent the frame the dialog belongs to
	 * @param title the title
	 */
	public AdvancedDialog(UFFrame parent, String title)
	{
		this(parent, title, true);
	}

	/**
	 * @param parent the frame the dialog belongs to
	 * @param title the title
	 * @param confirm true if the password is to be confirmed
	 */
	public AdvancedDialog(UFFrame parent, String title, boolean confirm)
	{
		super(parent, title, false, 0);
		this.confirm = confirm;
		addClient(createView());
		setDefaultFocusComponent(uid);
		pack();
	}

	private JPanel createView()
	{
		GridBagLayout grid = new GridBagLayout();
		GridBagConstraints gbc = new GridBagConstraints();
		QuickGridLayPanel panel = new QuickGridLayPanel(grid);

		uid = new JTextField(20);
		passwd = new JPasswordField(20);

		JLabel uidLabel = new JLabel(getString("user.name"));
		uidLabel.getAccessibleContext().setAccessibleDescription(getString("user.name.AccessibleDesc"));
		uidLabel.setLabelFor(uid);
		JLabel pwdLabel = new JLabel(getString("user.passwd"));
		pwdLabel.getAccessibleContext().setAccessibleDescription(getString("user.passwd.AccessibleDesc"));
		pwdLabel.setLabelFor(passwd);

		gbc.anchor = GridBagConstraints.EAST;
		panel.add(uidLabel, grid, gbc, 0, 0, 1, 1, 10, 5, 5, 5);
		panel.add(pwdLabel, grid, gbc, 0, 1, 1, 1, 0, 5, 10, 5);
		gbc.anchor = GridBagConstraints.WEST;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.weightx = 1.0D;
		panel.add(uid, grid, gbc, 1, 0, 1, 1, 10, 0, 5, 5);
		panel.add(passwd, grid, gbc, 1, 1, 1, 1, 0, 0, 10, 5);

		if (confirm)
		{
			confirmPasswd = new JPasswordField(20);
			JLabel confirmLabel = new JLabel(getString("user.passwd.confirm"));
			confirmLabel.getAccessibleContext().setAccessibleDescription(getString("user.passwd.confirm.AccessibleDesc"));
			confirmLabel.setLabelFor(confirmPasswd);
			gbc.anchor = GridBagConstraints.EAST;
			gbc.fill = GridBagConstraints.NONE;
			gbc.weightx = 0.0D;
			panel.add(confirmLabel, grid, gbc, 0, 2, 1, 1, 0, 5, 10, 5);
			gbc.anchor = GridBagConstraints.WEST;
			gbc.fill = GridBagConstraints.HORIZONTAL;
			gbc.weightx = 1.0D;
			panel.add(confirmPasswd, grid, gbc, 1, 2, 1, 1, 0, 0, 10, 5);
		}

		JPanel border = new JPanel(new BorderLayout());
		border.setBorder(new EmptyBorder(5, 5, 5, 5));
		border.add(panel, BorderLayout.CENTER);
		return border;
	}

	/**
	 * With confirmation, a user ID needs a password that matches its confirmation; on a
	 * mismatch both password fields are cleared and the dialog stays open.
	 */
	public boolean verifyOnClose()
	{
		if (!confirm || getUsername().trim().length() == 0)
			return true;
		if (getPassword().length() > 0 && getPassword().equals(getConfirmPassword()))
			return true;
		JOptionPane.showMessageDialog(this, getString("user.passwd.bad.msg"),
		                              getString("user.passwd.bad.title"), JOptionPane.ERROR_MESSAGE);
		setPassword(null);
		setConfirmPassword(null);
		return false;
	}

	public String getUsername()
	{
		return uid.getText();
	}

	public void setUsername(String user)
	{
		uid.setText(user == null ? "" : user);
	}

	public String getPassword()
	{
		return new String(passwd.getPassword());
	}

	public void setPassword(String password)
	{
		passwd.setText(password == null ? "" : password);
	}

	private String getConfirmPassword()
	{
		return confirmPasswd == null ? "" : new String(confirmPasswd.getPassword());
	}

	public void setConfirmPassword(String password)
	{
		if (confirmPasswd != null)
			confirmPasswd.setText(password == null ? "" : password);
	}
}
