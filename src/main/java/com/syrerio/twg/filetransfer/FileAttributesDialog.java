/*
 * Builds a read-only properties dialog for one file from a FileAttrs record, a display name and an
 * optional FileSource. The constructor loads two resource bundles and stores its arguments. It
 * then calls populateClient, which reads those fields to lay out a two-column grid of label/value
 * rows (name, size, time, attribute list, link target) and an OK button. Bit 0x10 of fattrs.flags
 * drives several choices: it hides the size row, labels the time as creation rather than
 * modification time, and adds the Ftdirectory text. Both the OK button and closing the window end
 * in onCancel, which hides and disposes the dialog.
 */
package com.syrerio.twg.filetransfer;

import com.syrerio.twg.console.NLSUtilities;
import com.syrerio.twg.guilibs.TWGButtonPanel;
import com.syrerio.twg.guilibs.TWGDialog;
import com.syrerio.twg.guilibs.TWGPanel;
import com.syrerio.twg.guilibs.layout.GridFlowLayout;
import com.syrerio.uif.controls.UFFrame;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JTextField;

public class FileAttributesDialog extends TWGDialog {

	private JTextField nameField;
	private static final String fileTransferResourcesBundleName = "com.syrerio.twg.filetransfer.console.filetransferNLS";
	private ResourceBundle fileTransferResources;
	private JButton okButton = null;
	private static final String generalResourcesBundleName = "com.syrerio.twg.guilibs.GeneralResources";
	private ResourceBundle generalResources;
	/**
	 * populateClient reads this field, so the constructor assigns the caller's record to it before
	 * building the rows.
	 */
	private FileAttrs fattrs = new FileAttrs();
	private String filename = null;
	/**
	 * When null, names keep the local File.separatorChar unchanged.
	 */
	private FileSource filesrc = null;

	public FileAttributesDialog(Frame myFrame, FileAttrs fattribs, String file,
			FileSource fs) {
		super((UFFrame) myFrame, "", true, 3);

		// A missing bundle leaves the field null instead of failing construction; every lookup
		// below passes that bundle along with its name to NLSUtilities.
		try {
			fileTransferResources = ResourceBundle.getBundle(
					fileTransferResourcesBundleName, Locale.getDefault());

		} catch (MissingResourceException mre) {
			fileTransferResources = null;
		}

		try {
			generalResources = ResourceBundle.getBundle(
					generalResourcesBundleName, Locale.getDefault());

		} catch (MissingResourceException mre) {
			generalResources = null;
		}

		setTitle(NLSUtilities.getNLSString(fileTransferResourcesBundleName,
				fileTransferResources, "FtProperties"));

		// These three assignments must come before populateClient, which reads fattrs, filename
		// and filesrc to build every row.
		fattrs = fattribs;
		filename = file;
		filesrc = fs;
		populateClient();
		// Closing the window takes the same onCancel path as the OK button.
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				onCancel();
			}
		});
	}

	/**
	 * Builds the whole content pane in one pass: the grid panel in the center, the button row at
	 * the bottom, then pack sizes the dialog to fit. The constructor calls it once, after the
	 * fields are set.
	 */
	public void populateClient() {
		// Binary units. For example, 1536 bytes is at least kb_size but below mb_size, so it shows
		// as 1.5 in the KB unit. 1024 shows as 1 KB, and 0 to 1023 stay in bytes.
		float kb_size = 1024;
		float mb_size = 1024 * 1024;
		float gb_size = mb_size * kb_size;
		float f_size = fattrs.size;
		float size;
		String units;

		if (f_size == 0) {
			size = f_size;
			units = NLSUtilities.getNLSString(fileTransferResourcesBundleName,
					fileTransferResources, "mbox.bytes");
		} else if (f_size >= gb_size) {
			size = f_size / gb_size;
			units = NLSUtilities.getNLSString(fileTransferResourcesBundleName,
					fileTransferResources, "GB");
		} else if (f_size >= mb_size) {
			size = f_size / mb_size;
			units = NLSUtilities.getNLSString(fileTransferResourcesBundleName,
					fileTransferResources, "MB");
		} else if (f_size >= kb_size) {
			size = f_size / kb_size;
			units = NLSUtilities.getNLSString(fileTransferResourcesBundleName,
					fileTransferResources, "KB");
		} else {
			size = f_size;
			units = NLSUtilities.getNLSString(fileTransferResourcesBundleName,
					fileTransferResources, "mbox.bytes");
		}
		// The default-locale NumberFormat applies that locale's grouping and decimal separator and
		// keeps at most three fraction digits.
		Float tmp_fl = new Float(size);
		String sizeStr = NumberFormat.getInstance().format(tmp_fl);
		Calendar cal = Calendar.getInstance();
		// FileAttrs months are 1-based while Calendar months are 0-based, hence month - 1. The
		// fields are taken as GMT and converted to local time below.
		cal.set(fattrs.year, fattrs.month - 1, fattrs.day, fattrs.hours,
				fattrs.minutes, fattrs.seconds);

		Date date = FileTransferAgentUtilities.getLocalTimeFromGMTTime(cal
				.getTime());
		// If the conversion yields null, the unconverted time is shown instead.
		if (date == null) {
			date = cal.getTime();
		}
		// LONG date and LONG time styles in the default locale.
		DateFormat df = DateFormat.getDateTimeInstance(DateFormat.LONG,
				DateFormat.LONG);
		String last_write = df.format(date);
		// Three rows always exist (name, time, attributes). One more is added for size when bit
		// 0x10 is clear and one for the link target when link is set. These counts match the
		// conditional adds below, so the grid gets exactly one row per label/value pair.
		int rows = 3;
		if ((fattrs.flags & 0x00000010) == 0) {
			rows++;
		}
		if (fattrs.link == true) {
			rows++;
		}
		TWGPanel client = new TWGPanel();
		client.addToInsets();
		client.setClassToImitate(JMenu.class);
		client.setLayout(GridFlowLayout.getUsefulGridFlowLayout(rows, 2));
		String fn_title = NLSUtilities.getNLSString(
				fileTransferResourcesBundleName, fileTransferResources,
				"Ftfilename");
		JLabel ft_label = new JLabel(fn_title);
		ft_label
				.getAccessibleContext()
				.setAccessibleDescription(
						NLSUtilities
								.getNLSString(
										fileTransferResourcesBundleName,
										fileTransferResources,
										"FtfilenameAccessibleDesc"));
		client.add(ft_label);

		// The name is rewritten from the local File.separatorChar to the first character of the
		// source's path delimiter. filename must be non-null here whenever filesrc is set, since
		// replace is called on it.
		if (filesrc != null) {
			filename = filename.replace(File.separatorChar, filesrc.getPathDelimiter()
					.charAt(0));
		}
		// A non-editable text field still lets the user select and copy the name. Its accessible
		// name is the already-converted text.
		nameField = new JTextField(filename, 20);
		nameField.setEditable(false);
		client.add(nameField);
		nameField.getAccessibleContext().setAccessibleName(filename);
		nameField
				.getAccessibleContext()
				.setAccessibleDescription(
						NLSUtilities
								.getNLSString(
										fileTransferResourcesBundleName,
										fileTransferResources,
										"FtfilenameAccessibleDesc"));

		// The size row appears only when bit 0x10 is clear, which keeps it in step with the rows++
		// above.
		if ((fattrs.flags & 0x00000010) == 0) {
			JLabel sizeTitle = new JLabel(NLSUtilities.getNLSString(
					fileTransferResourcesBundleName, fileTransferResources,
					"Ftsize"));
			sizeTitle
					.getAccessibleContext()
					.setAccessibleDescription(
							NLSUtilities
									.getNLSString(
											fileTransferResourcesBundleName,
											fileTransferResources,
											"FtsizeAccessibleDesc"));
			client.add(sizeTitle);
			// Value reads like the formatted number followed by the localized unit, for example
			// 1.5 and the KB text.
			JLabel ft_size = new JLabel(sizeStr + " " + units);
			ft_size
					.getAccessibleContext()
					.setAccessibleDescription(
							NLSUtilities
									.getNLSString(
											fileTransferResourcesBundleName,
											fileTransferResources,
											"FtsizeAccessibleDesc"));
			client.add(ft_size);
		}

		String fs_time = null;
		String fs_time_desc = null;
		// With bit 0x10 set, the same timestamp is labelled as creation time; otherwise it is
		// labelled as modification time.
		if ((fattrs.flags & 0x00000010) != 0) {
			fs_time = NLSUtilities.getNLSString(
					fileTransferResourcesBundleName, fileTransferResources,
					"Ftcreated");
			fs_time_desc = NLSUtilities.getNLSString(
					fileTransferResourcesBundleName, fileTransferResources,
					"FtcreatedAccessibleDesc");
		} else {
			fs_time = NLSUtilities.getNLSString(
					fileTransferResourcesBundleName, fileTransferResources,
					"Ftmodified");
			fs_time_desc = NLSUtilities.getNLSString(
					fileTransferResourcesBundleName, fileTransferResources,
					"FtmodifiedAccessibleDesc");
		}
		JLabel timeTitle = new JLabel(fs_time);
		timeTitle.getAccessibleContext().setAccessibleDescription(fs_time_desc);
		client.add(timeTitle);

		JLabel ft_time = new JLabel(last_write);
		ft_time.getAccessibleContext().setAccessibleDescription(fs_time_desc);
		client.add(ft_time);

		JLabel attribLabel = new JLabel(NLSUtilities.getNLSString(
				fileTransferResourcesBundleName, fileTransferResources,
				"Ftattributes"));
		attribLabel
				.getAccessibleContext()
				.setAccessibleDescription(
						NLSUtilities
								.getNLSString(
										fileTransferResourcesBundleName,
										fileTransferResources,
										"FtattributesAccessibleDesc"));
		client.add(attribLabel);

		// counter becomes 1 as soon as any attribute text is in fs_attrib; from then on each later
		// entry is prefixed with ", ".
		int counter = 0;
		StringBuffer fs_attrib = null;
		// -1 is the FileAttrs default. Any other mode is rendered as a permission string, and in
		// that case the read-only flag text is not shown.
		if (fattrs.mode != -1) {
			// Unix-style rwxrwxrwx permission string
			String fm = "";
			// Bits 0x100 down to 0x1 map to owner, group and other read/write/execute, in that
			// order. For example, mode 0x1ED gives rwxr-xr-x.
			if ((fattrs.mode & 0x00000100) != 0) {
				fm += "r";

			} else {
				fm += "-";
			}
			if ((fattrs.mode & 0x00000080) != 0) {
				fm += "w";
			} else {
				fm += "-";
			}
			if ((fattrs.mode & 0x00000040) != 0) {
				fm += "x";
			} else {
				fm += "-";
			}
			if ((fattrs.mode & 0x00000020) != 0) {
				fm += "r";
			} else {
				fm += "-";
			}
			if ((fattrs.mode & 0x00000010) != 0) {
				fm += "w";
			} else {
				fm += "-";
			}
			if ((fattrs.mode & 0x00000008) != 0) {
				fm += "x";
			} else {
				fm += "-";
			}
			if ((fattrs.mode & 0x00000004) != 0) {
				fm += "r";
			} else {
				fm += "-";
			}
			if ((fattrs.mode & 0x00000002) != 0) {
				fm += "w";
			} else {
				fm += "-";
			}
			if ((fattrs.mode & 0x00000001) != 0) {
				fm += "x";
			} else {
				fm += "-";
			}
			fs_attrib = new StringBuffer(fm);
			counter++;
		} else if ((fattrs.flags & 0x00000001) != 0) {

			fs_attrib = new StringBuffer(NLSUtilities.getNLSString(
					fileTransferResourcesBundleName, fileTransferResources,
					"Ftreadonly"));
			counter++;
		}
		// Each flag block follows the same pattern. With counter at 1 it appends ", " plus the
		// text, and the decrement then increment leave counter at 1. With no buffer yet it starts
		// one, and counter becomes 1. Example: mode -1 and flags 0x3 give the read-only text, then
		// ", ", then the hidden text.
		if ((fattrs.flags & 0x00000002) != 0) {
			if (counter == 1) {
				fs_attrib.append(", ");
				fs_attrib.append(NLSUtilities.getNLSString(
						fileTransferResourcesBundleName, fileTransferResources,
						"Fthidden"));
				counter--;
			} else if (fs_attrib == null) {

				fs_attrib = new StringBuffer(NLSUtilities.getNLSString(
						fileTransferResourcesBundleName, fileTransferResources,
						"Fthidden"));
			} else {
				fs_attrib.append(" ");
				fs_attrib.append(NLSUtilities.getNLSString(
						fileTransferResourcesBundleName, fileTransferResources,
						"Fthidden"));
			}
			counter++;
		}

		if ((fattrs.flags & 0x00000004) != 0) {
			if (counter == 1) {
				fs_attrib.append(", ");
				fs_attrib.append(NLSUtilities.getNLSString(
						fileTransferResourcesBundleName, fileTransferResources,
						"Ftsystem"));
				counter--;
			} else if (fs_attrib == null) {

				fs_attrib = new StringBuffer(NLSUtilities.getNLSString(
						fileTransferResourcesBundleName, fileTransferResources,
						"Ftsystem"));
			} else {
				fs_attrib.append(" ");
				fs_attrib.append(NLSUtilities.getNLSString(
						fileTransferResourcesBundleName, fileTransferResources,
						"Ftsystem"));
			}
			counter++;
		}

		if ((fattrs.flags & 0x00000010) != 0) {
			if (counter == 1) {
				fs_attrib.append(", ");
				fs_attrib.append(NLSUtilities.getNLSString(
						fileTransferResourcesBundleName, fileTransferResources,
						"Ftdirectory"));
				counter--;
			} else if (fs_attrib == null) {

				fs_attrib = new StringBuffer(NLSUtilities.getNLSString(
						fileTransferResourcesBundleName, fileTransferResources,
						"Ftdirectory"));
			} else {
				fs_attrib.append(" ");
				fs_attrib.append(NLSUtilities.getNLSString(
						fileTransferResourcesBundleName, fileTransferResources,
						"Ftdirectory"));
			}

			counter++;
		}

		if ((fattrs.flags & 0x00000020) != 0) {
			if (counter == 1) {
				fs_attrib.append(", ");
				fs_attrib.append(NLSUtilities.getNLSString(
						fileTransferResourcesBundleName, fileTransferResources,
						"Ftarchive"));
				counter--;
			} else if (fs_attrib == null) {

				fs_attrib = new StringBuffer(NLSUtilities.getNLSString(
						fileTransferResourcesBundleName, fileTransferResources,
						"Ftarchive"));
			} else {
				fs_attrib.append(" ");
				fs_attrib.append(NLSUtilities.getNLSString(
						fileTransferResourcesBundleName, fileTransferResources,
						"Ftarchive"));
			}

			counter++;
		}

		// Bit 0x800 selects the Ftcompress text.
		if ((fattrs.flags & 0x00000800) != 0) {
			if (counter == 1) {
				fs_attrib.append(", ");
				fs_attrib.append(NLSUtilities.getNLSString(
						fileTransferResourcesBundleName, fileTransferResources,
						"Ftcompress"));
				counter--;
			} else if (fs_attrib == null) {

				fs_attrib = new StringBuffer(NLSUtilities.getNLSString(
						fileTransferResourcesBundleName, fileTransferResources,
						"Ftcompress"));
			} else {
				fs_attrib.append(" ");
				fs_attrib.append(NLSUtilities.getNLSString(
						fileTransferResourcesBundleName, fileTransferResources,
						"Ftcompress"));
			}

			counter++;
		}

		// The link entry is appended last, so counter is not updated afterwards.
		if (fattrs.link == true) {
			if (counter == 1) {
				fs_attrib.append(", ");
				fs_attrib.append(NLSUtilities.getNLSString(
						fileTransferResourcesBundleName, fileTransferResources,
						"Ftsymlink"));
				counter--;
			} else if (fs_attrib == null) {

				fs_attrib = new StringBuffer(NLSUtilities.getNLSString(
						fileTransferResourcesBundleName, fileTransferResources,
						"Ftsymlink"));
			} else {
				fs_attrib.append(" ");
				fs_attrib.append(NLSUtilities.getNLSString(
						fileTransferResourcesBundleName, fileTransferResources,
						"Ftsymlink"));
			}
		}

		// With no attribute at all, the value label is empty but still fills its grid cell, so the
		// rows stay aligned.
		if (fs_attrib == null) {
			fs_attrib = new StringBuffer();
		}
		JLabel ft_attrib = new JLabel(fs_attrib.toString());
		ft_attrib.getAccessibleContext().setAccessibleDescription(
				NLSUtilities.getNLSString(fileTransferResourcesBundleName,
						fileTransferResources, "FtattributesAccessibleDesc"));
		client.add(ft_attrib);
		if (fattrs.link == true) {
			JLabel linkTitle = new JLabel(NLSUtilities.getNLSString(
					fileTransferResourcesBundleName, fileTransferResources,
					"Ftlinkname"));
			linkTitle.getAccessibleContext().setAccessibleDescription(
					NLSUtilities.getNLSString(
							fileTransferResourcesBundleName,
							fileTransferResources, "FtlinknameAccessibleDesc"));
			client.add(linkTitle);
			// The link target goes through FSTObject.toDisplay, then through the same separator
			// rewrite as the file name.
			String linkName = FSTObject.toDisplay(fattrs.linkName);

			if (filesrc != null) {
				linkName = linkName.replace(File.separatorChar, filesrc.getPathDelimiter()
						.charAt(0));
			}
			JLabel link_label = new JLabel(linkName);
			link_label.getAccessibleContext().setAccessibleDescription(
					NLSUtilities.getNLSString(
							fileTransferResourcesBundleName,
							fileTransferResources, "FtlinknameAccessibleDesc"));
			client.add(link_label);
		}
		// Content goes in CENTER and the buttons in SOUTH, so pack sizes the dialog around both.
		getContentPane().add(client, BorderLayout.CENTER);

		okButton = new JButton(NLSUtilities.getNLSString(
				generalResourcesBundleName, generalResources, "OKButton"));
		okButton.getAccessibleContext().setAccessibleDescription(
				NLSUtilities.getNLSString(fileTransferResourcesBundleName,
						fileTransferResources,
						"button.okcloseAccessibleDesc"));
		okButton.setName("okButton");
		// Nothing in the dialog is editable, so OK simply closes it through onCancel.
		okButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				onCancel();
			}
		});

		JButton btns[] = { okButton };
		TWGButtonPanel buttonGroup = new TWGButtonPanel(btns, (byte) 0, (byte) 2);
		buttonGroup.setClassToImitate(JMenu.class);
		getContentPane().add(buttonGroup, BorderLayout.SOUTH);
		pack();

	}

	/**
	 * Hides the dialog, then disposes it to release its window resources. Both the OK button and
	 * the window-closing handler call it.
	 */
	protected void onCancel() {
		setVisible(false);
		dispose();
	}
}
