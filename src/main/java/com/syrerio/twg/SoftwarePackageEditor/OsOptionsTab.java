/*
 * Provides a Swing scroll-pane tab for editing one operating-system target of a software package:
 * whether the OS is targeted, the destination directory, the pre and post programs, whether those
 * programs run on the target, and an optional reboot choice. The constructor picks resource keys
 * by mode and init builds the widgets, after which buildView must run before reset, setEnabled or
 * setPkgObject, since they walk or fill _mainPanel. setPkgObject copies a PkgOS into the widgets,
 * verify checks the input and writes it back into that same shared os, and getPkgObject hands it
 * out. The advanced program dialog edits the os program lists directly, and dialogClosed refreshes
 * the fields afterwards. Subclasses supply the OS type, the error texts and the config dialog.
 */
package com.syrerio.twg.SoftwarePackageEditor;

import com.syrerio.twg.SoftwarePackageEditor.pkg.PkgFactory;
import com.syrerio.twg.SoftwarePackageEditor.pkg.PkgFile;
import com.syrerio.twg.SoftwarePackageEditor.pkg.PkgOS;
import com.syrerio.twg.SoftwarePackageEditor.pkg.PkgOSRebootable;
import com.syrerio.twg.SoftwarePackageEditor.pkg.PkgObject;
import com.syrerio.twg.SoftwarePackageEditor.pkg.PkgProgram;
import com.syrerio.twg.SoftwarePackageEditor.pkgeditbase.TWGPackageDefinition;
import com.syrerio.twg.filetransfer.FTException;
import com.syrerio.twg.filetransfer.FileSource;
import com.syrerio.twg.guilibs.QuickGridLayPanel;
import com.syrerio.twg.guilibs.WindowAttributes;
import com.syrerio.twg.log.TWGRas;
import com.syrerio.uif.controls.UFFrame;

import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.ResourceBundle;

import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTextField;

/**
 * Class OsOptionsTab
 * 
 */
public abstract class OsOptionsTab extends JScrollPane implements OptionsTab, SPEDialog.Listener
{

	/**
	 * Modes choose the wording and the widgets: normal mode adds the destination directory and
	 * config button, and ties progOnTarget to pre programs; uninstall mode ties it to post
	 * programs.
	 */
	public static final int NORMAL_MODE = 0;
	public static final int UNINSTALL_MODE = 1;

	private static final String RESOURCE_BUNDLE =
		"com.syrerio.twg.SoftwarePackageEditor.SoftwarePackageEditorNLS";
	/**
	 * Shared by every tab; resolves the key strings held in the label fields below.
	 */
	protected static ResourceBundle bundle =
		ResourceBundle.getBundle(RESOURCE_BUNDLE);

	protected int mode;

	protected UFFrame parentFrame = null;
	protected QuickGridLayPanel _mainPanel = null;
	protected GridBagConstraints gbc = null;
	protected GridBagLayout grid = null;

	//these next ones are on all pages
	protected JCheckBox osIsTarget = null;
	protected JCheckBox progOnTarget = null;

	// only needed when the reboot panel is shown
	protected JRadioButton nothingAfter = null;
	protected JRadioButton rebootAfter = null;

	//distribution pane
	//not needed in uninstall mode
	protected JTextField dstDirectory = null;

	//pre/post dist executable
	protected JTextField preProg = null;
	protected JTextField postProg = null;

	protected JLabel _destDirLabel = null;
	protected JLabel _preProgLabel = null;
	protected JLabel _postProgLabel = null;
	protected JLabel _postActionLabel = null;

	protected ProgramDialog progDialog = null;
	protected SPEDialog configDialog = null;
	protected WindowAttributes wa = null;

	protected PkgOS os = null;

	/**
	 * Static, so each construction overwrites it; getParentFrame returns the frame of the most
	 * recently built tab, or null before any tab exists.
	 */
	private static UFFrame _stParentFrame = null;

	/**
	 * When true the reboot radio buttons are created and os is cast to PkgOSRebootable, so the
	 * object given to setPkgObject must implement it.
	 */
	protected boolean isReboot;

	/**
	 * Resource keys rather than display text, chosen by mode in the constructor and looked up
	 * through bundle when labels are built.
	 */
	String preProgLabel = null;
	String preProgDescLabel = null;
	String preProgFieldDescLabel = null;
	String postProgLabel = null;
	String postProgDescLabel = null;
	String postProgFieldDescLabel = null;

	String actionLabel = null;
	String actionDescLabel = null;

	/**
	 * Constructor with arguments.
	 * 
	 * @param parent the main frame
	 * @param mode the running mode
	 * @param distribLabel a label for the distribute checkbox
	 * @param distribLabelAccessibleDesc accessible description for the distribute checkbox
	 * @param reboot the reboot panel is needed
	 */
	public OsOptionsTab(UFFrame parent, int mode, String distribLabel,
		String distribLabelAccessibleDesc, boolean reboot)
	{
		this.mode = mode;
		parentFrame = parent;
		isReboot = reboot;
		_stParentFrame = parent;

		preProgLabel =
			(mode == NORMAL_MODE)
				? "preDistExec_colon"
				: "preRemoveExec_colon";
		preProgDescLabel =
			(mode == NORMAL_MODE)
				? "preDistExec_colonAccessibleDesc"
				: "preRemoveExec_colonAccessibleDesc";
		preProgFieldDescLabel =
			(mode == NORMAL_MODE)
				? "preDistExec_fieldAccessibleDesc"
				: "preRemoveExec_fieldAccessibleDesc";
		postProgLabel =
			(mode == NORMAL_MODE)
				? "postDistExec_colon"
				: "postRemoveExec_colon";
		postProgDescLabel =
			(mode == NORMAL_MODE)
				? "postDistExec_colonAccessibleDesc"
				: "postRemoveExec_colonAccessibleDesc";
		postProgFieldDescLabel =
			(mode == NORMAL_MODE)
				? "postDistExec_fieldAccessibleDesc"
				: "postRemoveExec_fieldAccessibleDesc";

		actionLabel =
			(mode == NORMAL_MODE)
				? "whatPostDist_colon"
				: "whatPostRemove_colon";
		actionDescLabel =
			(mode == NORMAL_MODE)
				? "whatPostDist_colonAccessibleDesc"
				: "whatPostRemove_colonAccessibleDesc";

		// Must come after the key fields are set, because init reads preProgLabel and the other
		// keys to name the text fields.
		init(distribLabel, distribLabelAccessibleDesc);

	}

	public Container buildView()
	{
		// grid bag layout panel
		_mainPanel = new QuickGridLayPanel(new GridBagLayout());
		getViewport().setView(_mainPanel);
		// create the advanced and config buttons
		ProgramAdvHandler pl = new ProgramAdvHandler();
		JButton preAdv = new JButton(bundle.getString("advancedBtn"));
		preAdv
			.getAccessibleContext()
			.setAccessibleDescription(
				bundle.getString("advancedBtnAccessibleDesc"));
		preAdv.addActionListener(pl);
		preAdv.setActionCommand("preAdv");
		JButton postAdv = new JButton(bundle.getString("advancedBtn"));
		postAdv
			.getAccessibleContext()
			.setAccessibleDescription(
				bundle.getString("advancedBtnAccessibleDesc"));
		postAdv.addActionListener(pl);
		postAdv.setActionCommand("postAdv");
		JButton config = new JButton(getConfigButtonText());
		config.getAccessibleContext().setAccessibleDescription(
			getConfigButtonAccessibleDesc());
		config.addActionListener(new ConfigHandler());
		// start the layout
		grid = (GridBagLayout) _mainPanel.getLayout();
		// One constraint object is reused for every add, so each change to weightx or fill carries
		// into all later adds until it is set again.
		gbc = new GridBagConstraints();
		int row = 0;
		gbc.anchor = GridBagConstraints.WEST;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.insets = new Insets(0, 5, 10, 5);
		// on this panel, the osIsTarget checkbox spans the entire panel
		_mainPanel.add(osIsTarget, grid, gbc, 0, row++, 3, 1);
		_mainPanel.add(new JSeparator(), grid, gbc, 0, row++, 3, 1);
		// destination directory only in normal mode
		if (mode == NORMAL_MODE)
		{
			// add in the destination directory
			_destDirLabel = new JLabel(bundle.getString("destDir_colon"));
			_destDirLabel.getAccessibleContext().setAccessibleDescription(
				bundle.getString("destDir_colonAccessibleDesc"));
			_destDirLabel.setLabelFor(dstDirectory);
			_mainPanel.add(_destDirLabel, grid, gbc, 0, row, 1, 1);
			gbc.weightx = 1.0;
			_mainPanel.add(dstDirectory, grid, gbc, 1, row++, 1, 1);
			_mainPanel.add(new JSeparator(), grid, gbc, 0, row++, 3, 1);
		}
		// add in the pre program label, text box, and advanced button
		gbc.weightx = 0.0;
		_preProgLabel = new JLabel(bundle.getString(preProgLabel));
		_preProgLabel.getAccessibleContext().setAccessibleDescription(
			bundle.getString(preProgDescLabel));
		_mainPanel.add(_preProgLabel, grid, gbc, 0, row, 1, 1);
		gbc.weightx = 1.0;
		_mainPanel.add(preProg, grid, gbc, 1, row, 1, 1);
		if (PkgFunc.isSupported(PkgFunc.ADVANCED_PROGRAM_GUI))
		{
			gbc.weightx = 0.0;
			_mainPanel.add(preAdv, grid, gbc, 2, row++, 1, 1);
		}
		if (mode == NORMAL_MODE)
		{
			gbc.weightx = 1.0;
			// In normal mode the run-on-target checkbox sits under the pre program, since that
			// flag is stored as the pre-program setting in verify.
			_mainPanel.add(progOnTarget, grid, gbc, 1, 10, 1, 1);
		}
		_mainPanel.add(new JSeparator(), grid, gbc, 0, 11, 3, 1);
		// add the post programs
		gbc.weightx = 0.0;
		_postProgLabel = new JLabel(bundle.getString(postProgLabel));
		_postProgLabel.getAccessibleContext().setAccessibleDescription(
			bundle.getString(postProgDescLabel));
		_mainPanel.add(_postProgLabel, grid, gbc, 0, 12, 1, 1);
		gbc.weightx = 1.0;
		_mainPanel.add(postProg, grid, gbc, 1, 12, 1, 1);
		if (PkgFunc.isSupported(PkgFunc.ADVANCED_PROGRAM_GUI))
		{
			gbc.weightx = 0.0;
			_mainPanel.add(postAdv, grid, gbc, 2, 12, 1, 1);
		}
		// the non-default run on target checkbox
		if (mode != NORMAL_MODE)
		{
			gbc.weightx = 1.0;
			// In uninstall mode the same checkbox sits under the post program, matching
			// setPostProgramOnTarget in verify.
			_mainPanel.add(progOnTarget, grid, gbc, 1, 13, 1, 1);
		}

		if (isReboot)
		{
			// add in the reboot panels
			gbc.weightx = 1.0;
			_mainPanel.add(new JSeparator(), grid, gbc, 0, 20, 3, 1);
			gbc.weightx = 0.0;
			_postActionLabel = new JLabel(bundle.getString(actionLabel));
			_postActionLabel.getAccessibleContext().setAccessibleDescription(
				bundle.getString(actionDescLabel));
			_mainPanel.add(_postActionLabel, grid, gbc, 0, 21, 1, 1);
			gbc.weightx = 1.0;
			_mainPanel.add(nothingAfter, grid, gbc, 1, 21, 1, 1);
			_mainPanel.add(rebootAfter, grid, gbc, 1, 22, 1, 1);
		}
		// add the config button, if we were called in normal mode

		if (mode == NORMAL_MODE)
		{
			_mainPanel.add(new JSeparator(), grid, gbc, 0, 23, 3, 1);
			// NONE keeps the config button at its preferred size instead of stretching across all
			// three columns.
			gbc.fill = GridBagConstraints.NONE;
			_mainPanel.add(config, grid, gbc, 0, 24, 3, 1);
		}
		// add a glue to absorb any widow.
		gbc.fill = GridBagConstraints.BOTH;
		gbc.weighty = 1.0;
		// The glue at a far row with weighty 1.0 takes all spare height, keeping the real rows
		// packed at the top.
		_mainPanel.add(Box.createGlue(), grid, gbc, 0, 100, 3, 1);
		// Returns the scroll pane itself, whose viewport now shows _mainPanel.
		return this;
	}

	public void pCleanUp()
	{
		if (configDialog != null)
		{
			configDialog.pCleanUp();
			configDialog = null;
		}
		if (progDialog != null)
		{
			// The listener is removed before cleanup so the old dialog no longer calls back into
			// dialogClosed; nulling both lets the next button click create fresh dialogs.
			progDialog.removeSPEDialogListener(this);
			progDialog.pCleanUp();
			progDialog = null;
		}
	}

	public PkgObject getPkgObject()
	{
		// An untargeted OS yields null, so the caller gets no PkgOS for it.
		if (osIsTarget.isSelected())
		{
			//fix up the PkgOS if the Pre/Post
			//Programs were set to the empty
			//string
			if (preProg.getText().trim().length() == 0)
			{
				// A blank field empties the list; a field showing the several-programs text is not
				// blank, so a list of two or more programs is kept.
				os.clearPrePrograms();
			}
			if (postProg.getText().trim().length() == 0)
			{
				os.clearPostPrograms();
			}
			return os;
		}
		else
		{
			return null;
		}
	}

	public static UFFrame getParentFrame()
	{
		return _stParentFrame;
	}

	public void reset()
	{
		// Selected run-on-target and an empty form are the defaults; setEnabled(false) then
		// disables everything but osIsTarget, and because b is false it never reads os, so os may
		// still be null here.
		osIsTarget.setSelected(false);
		if (isReboot)
			nothingAfter.setSelected(true);
		if (mode == NORMAL_MODE)
			dstDirectory.setText("");
		preProg.setText("");
		postProg.setText("");
		progOnTarget.setSelected(true);
		if (os != null)
		{
			os.clearPrePrograms();
			os.clearPostPrograms();
		}
		setEnabled(false);
	}

	public void setEnabled(boolean b)
	{
		// Only direct children of _mainPanel are visited; osIsTarget is skipped so the user can
		// always turn the target back on.
		Component[] c = _mainPanel.getComponents();
		for (int i = 0; i < c.length; i++)
		{
			if (c[i] == preProg)
			{
				// enable if os isTarget, and the size is <= 1
				preProg.setEnabled(b && os.getPrePrograms().size() <= 1);
			}
			else if (c[i] == postProg)
			{
				// enable if os isTarget, and the size is <= 1
				postProg.setEnabled(b && os.getPostPrograms().size() <= 1);
			}
			else if (c[i] != osIsTarget)
			{
				c[i].setEnabled(b);
			}
		}
	}

	public void setPkgObject(PkgObject obj)
	{
		if (obj != null)
		{
			os = (PkgOS) obj;
			osIsTarget.setSelected(true);
		}
		else
		{
			// With no existing object a new PkgOS is made from the subclass type, and reset clears
			// and disables the form.
			os = PkgFactory.createOS(getType(), (mode == NORMAL_MODE));
			reset();
		}
		if (mode == NORMAL_MODE)
		{
			// Existing values are loaded into the fields, with the run-on-target flag read from
			// the pre setting in normal mode and the post setting in uninstall mode.
			dstDirectory.setText(os.getPlatformPrefix());
			progOnTarget.setSelected(os.isPreProgramOnTarget());
		}
		else
		{
			progOnTarget.setSelected(os.isPostProgramOnTarget());
		}
		if (isReboot)
		{
			//set reboot
			boolean reboot = ((PkgOSRebootable) os).isReboot();

			nothingAfter.setSelected(!reboot);
			rebootAfter.setSelected(reboot);
		}
		// Both fields are refreshed last, after osIsTarget is set, because setPrograms bases their
		// enabled state on it.
		setPrograms(true);
		setPrograms(false);
	}

	protected void setPrograms(boolean pre)
	{
		// Zero or one program is editable in the field; more turns it into a read-only note, e.g.
		// three post programs disable postProg and show the osOptions.multiPrograms text.
		ArrayList progs = (pre) ? os.getPrePrograms() : os.getPostPrograms();
		JTextField tf = (pre) ? preProg : postProg;
		int num = progs.size();
		if (num == 0)
		{
			tf.setEnabled(osIsTarget.isSelected());
			tf.setText("");
		}
		else if (num == 1)
		{
			tf.setEnabled(osIsTarget.isSelected());
			tf.setText(progs.get(0).toString());
		}
		else
		{
			tf.setEnabled(false);
			tf.setText(bundle.getString("osOptions.multiPrograms"));
		}
	}

	public boolean verify()
	{
		boolean rc = true;
		// An untargeted OS passes at once and os is left untouched.
		if (!osIsTarget.isSelected())
		{
			return true;
		}
		// Only an enabled field rewrites its list from the typed text; a disabled field, such as
		// one showing several programs, leaves the list as it is.
		if (preProg.isEnabled())
		{
			os.clearPrePrograms();
			if (preProg.getText().trim().length() > 0)
			{
				os.addPreProgram(newPkgProgram(true));
			}
		}
		if (postProg.isEnabled())
		{
			os.clearPostPrograms();
			if (postProg.getText().trim().length() > 0)
			{
				os.addPostProgram(newPkgProgram(false));
			}
		}
		// The destination result starts the chain, so a bad directory fails the check even if both
		// program paths are valid.
		if (mode == NORMAL_MODE)
			rc =
				TWGPackageDefinition.validatePathValue(
					PkgFile.toStore(dstDirectory.getText()),
					false);
		rc =
			rc
				&& TWGPackageDefinition.validatePathValue(
					PkgFile.toStore(preProg.getText()),
					false)
				&& TWGPackageDefinition.validatePathValue(
					PkgFile.toStore(postProg.getText()),
					false);
		// Path errors show the subclass's verify message and stop before any file checks or
		// write-back.
		if (!rc)
		{
			JOptionPane
				.showMessageDialog(
					parentFrame,
					getVerifyErrorMsg(),
					bundle.getString("unableToSaveWinTitle"),
					JOptionPane.ERROR_MESSAGE);
			return false;
		}

		// now only check source files if we are not on the target machine
		// only need to check for the existence of the programs if
		// it is not supposed to run on the target machine
		ArrayList progs =
			(mode == NORMAL_MODE) ? os.getPrePrograms() : os.getPostPrograms();
		// When programs run on the target, their files need not exist in the local file source, so
		// the existence check is skipped.
		if (!progOnTarget.isSelected())
		{
			FileSource fs = ((SPEMainEditor) parentFrame).getFileSource();
			try
			{
				// rc is part of the loop condition, so checking stops at the first missing file.
				for (int i = 0, size = progs.size(); rc && i < size; i++)
				{
					String tmpFilePath =
						PkgLibs.unquote(
							((PkgProgram) progs.get(i)).getPath());
					// Each path is unquoted, put into stored form, then shown with the local
					// separator before the lookup.
					tmpFilePath =
						PkgFile.toDisplay(
							PkgFile.toStore(tmpFilePath),
							File.separatorChar);
					rc = fs.exists(tmpFilePath);
				}
			}
			catch (FTException e)
			{
				TWGRas.error(
					262144L,
					"OSOptionsTab.verify() Error \n"
						+ DumpStackTrace.getStackTraceAsString(e));
				// A file-source failure is logged with its stack trace and treated as a missing
				// file.
				rc = false;
			}
		}
		if (!rc)
		{
			JOptionPane
				.showMessageDialog(
					parentFrame,
					getSourceErrorMsg(),
					bundle.getString("unableToSaveWinTitle"),
					JOptionPane.ERROR_MESSAGE);
			return false;
		}
		// if we made it this far then everything is OK,
		// so go ahead and put in the values.
		if (mode == NORMAL_MODE)
		{
			os.setPlatformPrefix(dstDirectory.getText());
			os.setPreProgramOnTarget(progOnTarget.isSelected());
		}
		else
			os.setPostProgramOnTarget(progOnTarget.isSelected());
		//set reboot
		if (isReboot)
			((PkgOSRebootable) os).setReboot(!(nothingAfter.isSelected()));
		return true;

	}

	public void setWindowAttributes(WindowAttributes wa)
	{
		// Kept so dialogs created later get the same attributes; os must already be set because
		// isInstall is read below.
		this.wa = wa;
		if (configDialog != null)
			configDialog.setWindowAttributes(wa);
		if (progDialog != null)
			progDialog.setWindowAttributes(wa);
		if (os.isInstall())
		{
			// _destDirLabel is created only in normal mode, so it is listed only in this branch.
			JComponent[] panels =
				new JComponent[] {
					_mainPanel,
					osIsTarget,
					progOnTarget,
					_destDirLabel,
					_preProgLabel,
					_postProgLabel };
			wa.applyColors(null, null, panels);
		}
		else
		{
			JComponent[] panels =
				new JComponent[] {
					_mainPanel,
					osIsTarget,
					progOnTarget,
					_preProgLabel,
					_postProgLabel };
			wa.applyColors(null, null, panels);
		}

		if (isReboot)
		{
			JComponent[] panels2 =
				new JComponent[] { nothingAfter, rebootAfter, _postActionLabel };
			wa.applyColors(null, null, panels2);
		}
		_mainPanel.revalidate();
	}

	public void dialogClosed(SPEDialog.Event ev)
	{
		if (ev.getType() == 1L)
		{
			// getType_2 returns the 0 or 1 passed to setType in initProgramDialog, with 0 marking
			// the pre list.
			boolean pre = (progDialog.getType_2() == 0);
			ArrayList al = (pre) ? os.getPrePrograms() : os.getPostPrograms();
			Iterator progs = progDialog.getPrograms();
			// The dialog's programs replace the matching os list in place, and setPrograms then
			// refreshes the field and its enabled state.
			al.clear();
			while (progs.hasNext())
				al.add(progs.next());
			setPrograms(pre);
		}
	}

	protected abstract String getSourceErrorMsg();

	protected abstract String getVerifyErrorMsg();

	/**
	 * Passed to PkgFactory.createOS when setPkgObject receives null.
	 */
	protected abstract int getType();

	/**
	 * Called on every config button click, so each click builds a new dialog.
	 */
	protected abstract SPEDialog newConfigDialog();

	protected abstract String getConfigButtonText();

	protected abstract String getConfigButtonAccessibleDesc();

	protected void init(String distribLabel)
	{
		// With a null description no accessible description is set on osIsTarget.
		init(distribLabel, null);
	}

	protected void init(String distribLabel, String distribLabelAccessibleDesc)
	{
		if (mode == NORMAL_MODE)
		{
			// The destination field exists only in normal mode, so every use of dstDirectory is
			// guarded by the same mode check.
			dstDirectory = new JTextField();
			dstDirectory.getAccessibleContext().setAccessibleDescription(
				bundle.getString("destDir_fieldAccessibleDesc"));
			progOnTarget = new JCheckBox(bundle.getString("preDistTarget"));
			progOnTarget.getAccessibleContext().setAccessibleDescription(
				bundle.getString("preDistTargetAccessibleDesc"));
		}
		else
		{
			progOnTarget = new JCheckBox(bundle.getString("postRemoveTarget"));
			progOnTarget.getAccessibleContext().setAccessibleDescription(
				bundle.getString("postRemoveTargetAccessibleDesc"));
		}
		preProg = new JTextField();
		preProg.getAccessibleContext().setAccessibleName(
			bundle.getString(preProgLabel));
		preProg.getAccessibleContext().setAccessibleDescription(
			bundle.getString(preProgFieldDescLabel));
		postProg = new JTextField();
		postProg.getAccessibleContext().setAccessibleName(
			bundle.getString(postProgLabel));
		postProg.getAccessibleContext().setAccessibleDescription(
			bundle.getString(postProgFieldDescLabel));
		//setup reboot panel
		if (isReboot)
		{
			nothingAfter = new JRadioButton(bundle.getString("doNothingRadioBtn"));
			nothingAfter.getAccessibleContext().setAccessibleDescription(
				bundle.getString("doNothingRadioBtnAccessibleDesc"));

			rebootAfter = new JRadioButton(bundle.getString("rebootRadioBtn"));
			rebootAfter.getAccessibleContext().setAccessibleDescription(
				bundle.getString("rebootRadioBtnAccessibleDesc"));

			// The group makes the two reboot choices mutually exclusive.
			ButtonGroup bg = new ButtonGroup();
			bg.add(nothingAfter);
			bg.add(rebootAfter);
		}

		osIsTarget = new JCheckBox(distribLabel);
		if (distribLabelAccessibleDesc != null)
		{
			osIsTarget.getAccessibleContext().setAccessibleDescription(
				distribLabelAccessibleDesc);
		}

		// Toggling the checkbox enables or disables the rest of the form through setEnabled.
		osIsTarget.addActionListener(new OSTargetHandler());
	}

	protected PkgProgram newPkgProgram(boolean pre)
	{
		JTextField tf = (pre) ? preProg : postProg;
		// The trimmed field text becomes one program using the OS separator, so os must be set.
		return new PkgProgram(tf.getText().trim(), os.getSeparator());
	}

	protected ProgramDialog newProgramDialog()
	{
		// Overridable factory so subclasses can supply their own program dialog.
		return new ProgramDialog(parentFrame, "");
	}

	protected void initProgramDialog(String title, boolean pre)
	{
		progDialog = newProgramDialog();
		progDialog.addSPEDialogListener(this);
		ArrayList progs = (pre) ? os.getPrePrograms() : os.getPostPrograms();
		JTextField tf = (pre) ? preProg : postProg;
		// An enabled field is folded into the list first, so the dialog opens on the user's
		// current unsaved entry; a disabled field leaves a longer list intact.
		if (tf.isEnabled())
		{
			String prog = tf.getText().trim();
			progs.clear();
			if (prog.length() > 0)
			{
				progs.add(newPkgProgram(pre));
			}
		}
		progDialog.setPrograms(progs);
		progDialog.setTitle(title);
		// 0 for pre programs, 1 for post programs
		progDialog.setType((pre) ? 0 : 1);
		progDialog.setWindowAttributes(wa);
	}

	private class OSTargetHandler implements ActionListener
	{
		public void actionPerformed(ActionEvent ev)
		{
			setEnabled(osIsTarget.isSelected());
		}
	}

	//open advanced dialog
	private class ProgramAdvHandler implements ActionListener
	{
		public void actionPerformed(ActionEvent ev)
		{
			// The action command set in buildView tells the two advanced buttons apart.
			boolean pre = ev.getActionCommand().equals("preAdv");
			initProgramDialog(
				bundle.getString(
					(pre) ? "programDialog.preTitle" : "programDialog.postTitle"),
				pre);
			progDialog.setVisible(true);
		}

	}

	private class ConfigHandler implements ActionListener
	{
		public void actionPerformed(ActionEvent ev)
		{
			configDialog = newConfigDialog();
			// Attributes are applied only once setWindowAttributes has supplied them.
			if (wa != null)
				configDialog.setWindowAttributes(wa);
			configDialog.setVisible(true);
		}

	}

}
