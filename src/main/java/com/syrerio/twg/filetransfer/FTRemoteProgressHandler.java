package com.syrerio.twg.filetransfer;

import com.syrerio.twg.filetransfer.console.TWGFtransTaskFrame;
import com.syrerio.twg.guilibs.TWGOptionPane;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.log.TWGRas;

import java.awt.Frame;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JOptionPane;

public class FTRemoteProgressHandler implements ProgressHandler, Runnable,
		FTConstants {

	private FSTObject ivCurrentNode; // Data for monitoring progress
	private TransferHandler ivOwner;
	private FTProgressDialog ivDialog;
	private FileSystemTreeView ivDragView;
	private FileSystemTreeView ivDropView;
	private FSAgent ivCurrentSource;
	private FSAgent ivDragSource;
	private FSAgent ivDropSource;
	private long ivCurrentValue = 0;
	private long ivMaxValue = 1;
	private String ivFilename = "";
	private boolean finished = true;
	private boolean ivCancelAllTransfers = false; // Stop all future transfers
	private FSTObject ivTarget; // The target directory node
	private FSTObject[] ivSelectedNodes; // The list of objects (files or
	// directories) to transfer
	private FSTObject ivToAdd = null;
	private FSTObject ivToAddParent = null;
	private boolean yestoall = false;
	private boolean is_Synch = false;
	private int is_oftype = 0;
	private String tgtfilename = "";
	private String del_filename = "";
	private boolean tgtfileexist = false;
	private FSTObject ivSynchSource = null;
	private FSTObject[] ivtgtSelectedNodes = null;

	private FSTObject _targetCloneObject = null;
	private int filesToDelete = 0;
	private boolean totalsynchronize = true;

	// RC for finishedCopies OK=0;Canceled=8199;Failed=8195
	private int ivReturnCode = 0;

	private int filesToSend = 0;

	private ResourceBundle taskResources = null;
	ArrayList expaths = null;

	public FTRemoteProgressHandler(TransferHandler owner,
			FileSystemTreeView dragView, FileSystemTreeView dropView,
			FSTObject target, FSTObject[] selected) {
		ivOwner = owner;
		ivDragView = dragView;
		ivDropView = dropView;
		ivTarget = target;
		ivSelectedNodes = selected;

		// The drag view is always the frame's view opposite the drop view
		if (ivDropView == ((TWGFtransTaskFrame) ivOwner.getFrame())
				.getTargetView())
			ivDragView = ((TWGFtransTaskFrame) ivOwner.getFrame())
					.getSourceView();
		else
			ivDragView = ((TWGFtransTaskFrame) ivOwner.getFrame())
					.getTargetView();

		ivDropSource = (FSAgent) ivDropView.getCurrentFileSource();
		ivDragSource = (FSAgent) ivDragView.getCurrentFileSource();

		taskResources = ResourceBundle.getBundle(
				"com.syrerio.twg.filetransfer.console.filetransferNLS",
				Locale.getDefault());
	}

	public FTRemoteProgressHandler(TransferHandler owner,
			FileSystemTreeView dragView, FileSystemTreeView dropView,
			FSTObject target, FSTObject[] selected, boolean isSynch,
			FSTObject synchSource, FSTObject[] dropselected, int isoftype) {
		ivOwner = owner;
		ivDragView = dragView;
		ivDropView = dropView;
		ivTarget = target;
		ivSelectedNodes = selected;
		ivSynchSource = synchSource;
		ivtgtSelectedNodes = dropselected;

		// The drag view is always the frame's view opposite the drop view
		if (ivDropView == ((TWGFtransTaskFrame) ivOwner.getFrame())
				.getTargetView())
			ivDragView = ((TWGFtransTaskFrame) ivOwner.getFrame())
					.getSourceView();
		else
			ivDragView = ((TWGFtransTaskFrame) ivOwner.getFrame())
					.getTargetView();

		ivDropSource = (FSAgent) ivDropView.getCurrentFileSource();
		ivDragSource = (FSAgent) ivDragView.getCurrentFileSource();

		taskResources = ResourceBundle.getBundle(
				"com.syrerio.twg.filetransfer.console.filetransferNLS",
				Locale.getDefault());
		is_Synch = isSynch;
		is_oftype = isoftype;
	}

	public void run() {
		yestoall = false;
		if (is_Synch)
			synchObjects();
		else
			copyObjects();
		yestoall = false;
	}

	public void finishedCopy() {
		// This can go negative after cancelAllTransfers has set filesToSend to 0, because
		// cancelAllTransfers calls this method itself.
		filesToSend--; // Another file's done...

		// Notify the tree only if data arrived or the file is empty
		if (ivCurrentValue > 0 || ivMaxValue <= 0) {
			ivOwner.nodeWasAdded(ivToAddParent, ivToAdd);
		}
		// Inform the TransferHandler of the completed copy and the file.
		ivOwner.finishedCopy(ivReturnCode, ivCurrentNode);
		// Reset the progress values for the next file
		ivCurrentValue = 0;
		ivMaxValue = 1;
	}

	// Clean up dialogs, reset focus to the frame, fire finishedAllCopies on the
	// frame and nullify pointers to expedite gc
	public void pShutdown() {
		// This is safe to call more than once, because every step checks for null or only assigns
		// null.
		if (ivDialog != null) {
			ivDialog.pShutdown();
			ivDialog = null;
		}
		if (ivOwner != null) {
			getFrame().requestFocus();
			((TWGFtransTaskFrame) getFrame()).finishedAllCopies();
		}
		ivCurrentNode = null;
		ivOwner = null;
		ivDragView = null;
		ivDropView = null;
		ivCurrentSource = null;
		ivDragSource = null;
		ivDropSource = null;
		ivTarget = null;

		taskResources = null;
	}

	// Return the frame used for dialog boxes
	public Frame getFrame() {
		return ivOwner.getFrame();
	}

	// Cancel file transfers for the current source
	public void cancelAllTransfers() {
		cancelAllTransfers(ivCurrentSource);
	}

	// Clean up and shutdown the TransferThread for a specific source
	public void cancelAllTransfers(FSAgent source) {
		// Set flags that indicate we're done
		filesToSend = 0;
		// Clearing finished keeps getProgress from calling finishedCopy a second time after the
		// cancel.
		finished = false;
		ivCancelAllTransfers = true;

		// The stop command is sent only while a file is being monitored. ivCurrentSource is set
		// only in getProgress.
		if (ivCurrentNode != null && ivCurrentSource != null) {
			// Get ready to send the stop command (Notice that we use stateless)
			Command cmd = source.buildStatelessRemoteCommand(
					275, ivCurrentNode.toString());
			cmd.SetDestinationAddress(source.getDestinationAddress());

			// Do the Command Node work to do this
			try {
				if (FSAgent.FSServiceNode.SendCommand(cmd)) {
					if (cmd.ReturnCode() != 0) {
					}
				}
			} catch (ServiceNodeException se) {
			} catch (InterruptedException e) {
			}
		}
		finishedCopy();
		pShutdown();
	}

	/**
	 * This returns true only when the target name is free, or when the existing entry was deleted
	 * after the user confirmed.
	 */
	public boolean isCopyable(FSTObject target, FSTObject selected) {
		boolean rc = false;
		FSTObject cloneObj = new FSTObject(selected.getName(),
				target.toString()); // new name
		String filename = cloneObj.toString(); // filesystem filename
		try {
			if (ivDropSource.exists(filename) == false)
				rc = true;
			else // File exists, overwrite?
			{
				String name = selected.getName();
				String text = taskResources
						.getString("mbox.overwrite.text1")
						+ " "
						+ name
						+ "\n" + taskResources.getString("mbox.overwrite.text2");
				// Button indexes: 0 = yes, 1 = yes to all, 2 = no, 3 = cancel
				int confirm;
				// Once "yes to all" is chosen, every later overwrite in this run is confirmed
				// without a dialog. run() clears the flag at its start and end.
				if (yestoall == true)
					confirm = 0;
				else {
					Object[] objarray = {
							taskResources.getString("button.yes"),
							taskResources.getString("button.yesall"),
							taskResources.getString("button.no"),
							taskResources.getString("button.cancel") };

					confirm = TWGOptionPane.showOptionDialog(
							ivOwner.getFrame(), text,
							taskResources
									.getString("mbox.overwrite.title"),
							JOptionPane.YES_NO_CANCEL_OPTION,
							JOptionPane.WARNING_MESSAGE, null, objarray, null);
				}
				// "Yes to all" is turned into a plain yes, so both take the same overwrite path.
				if (confirm == 1) {
					yestoall = true;
					confirm = 0;
				}

				// Any other answer, including "no" or closing the dialog, leaves rc false, and the
				// caller skips this object. Only "cancel" (index 3) stops every transfer.
				if (confirm == 0) {
					int numChildren = target.getChildCount();
					FSTObject toOverwrite = null;
					FSTObject child = null;
					for (int i = 0; i < numChildren; i++) {
						child = (FSTObject) target.getChildAt(i);

						// The tree child is matched without regard to case. Deleting through the
						// frame also updates the tree. If no child matches, only the file system
						// entry is deleted.
						if (child.getName()
								.equalsIgnoreCase(cloneObj.getName())) {
							toOverwrite = child;
							break;
						}
					}

					if (toOverwrite == null) {
						rc = ivDropSource.deleteFile(filename);
					} else {
						rc = ((TWGFtransTaskFrame) ivOwner.getFrame())
								.deleteFileNow(toOverwrite);
					}
				} else if (confirm == 3) {
					cancelAllTransfers();
				}
			}
		} catch (FTException ftx) {
			TWGOptionPane.showMessageDialog(ivOwner.getFrame(), taskResources
					.getString("error.access_system"), taskResources
					.getString("error.title"), JOptionPane.ERROR_MESSAGE);
			cancelAllTransfers();
		}

		return rc;
	}

	// Poll the transfer status from a source and set the ProgressDialog to
	// the value that we pull. Note, we need to get the two sources before we
	// can do this.
	private void getProgress(FSAgent source, FSAgent target, FSTObject node,
			long size) {
		// The progress state is reset for every file because finishedCopy tests ivCurrentValue and
		// ivMaxValue to decide whether the node is added to the tree.
		ivCurrentValue = 0;
		ivMaxValue = size;
		ivCurrentNode = node;
		ivCurrentSource = source;

		// If there's no dialog that we should use, then create an appropriate
		// one
		if (ivDialog == null) {
			ivDialog = new FTProgressDialog(this, node.getName(), size);
		} else // Else, use the dialog we've already created
			ivDialog.init(node.getName(), size);

		// Get ready to send the command (not stateless here); targets from
		// version 3.1 on report 64-bit progress
		Command cmd;

		if (target.getVersion() < 3.1f)
			cmd = new Command(276L);
		else
			cmd = new Command(290L);

		String filename = FSTObject.toSend(target, node.toString());
		String drive_delimiter = target.getDriveDelimiter();
		String path_delimiter = target.getPathDelimiter();

		cmd.SetDestinationAddress(source.getDestinationAddress());
		cmd.SetTimeOut(120000);

		if (filename.length() > 0) {
			String drive, path, file;
			int dsInd, lastslash;

			drive = path = file = null;
			lastslash = dsInd = 0;
			drive = "";

			// For targets of any other type, dsInd is forced to -1 below, so the drive stays empty
			// and the path starts at index 0.
			dsInd = filename.indexOf(drive_delimiter);
			if (target.getType() == 1 && dsInd >= 0) {
				drive = filename.substring(0, dsInd);
			}

			if (target.getType() != 1)
				dsInd = -1;

			path = "";
			file = "";
			lastslash = filename.lastIndexOf(path_delimiter);
			// Only a delimiter past the drive part (index dsInd + 1) splits the name into path and
			// file. Otherwise the path is a single delimiter and everything after it is the file.
			if (lastslash > (dsInd + 1)) {
				// With a trailing delimiter the last component is taken as the file. lastslash is
				// moved back to the previous delimiter, so the path built below stops before that
				// component.
				if ((lastslash + 1) == filename.length()) {
					String tmp = filename.substring(0, lastslash);
					lastslash = tmp.lastIndexOf(path_delimiter);
					file = tmp.substring(lastslash + 1, tmp.length());
				} else {
					file = filename.substring(lastslash + 1, filename.length());
				}

				path = filename.substring((dsInd + 1), lastslash + 1);
			} else {
				path = path_delimiter;
				if (filename.length() > (dsInd + 1)) {
					// This skips the drive delimiter and the leading path delimiter. For a
					// non-drive target, dsInd is -1, so "/a" yields "a".
					file = filename.substring((dsInd + 2), filename.length());
				}
			}

			IntelByteBuffer buff;

			// Drive, path and file are always attached in this order as three parameters, even
			// when the drive is empty.
			buff = new IntelByteBuffer(IntelByteBuffer
					.GetCompUnicodeLength(drive));
			buff.WriteCompUnicode(drive);
			cmd.AttachInputParm(buff.GetBuffer());

			buff = new IntelByteBuffer(IntelByteBuffer.GetCompUnicodeLength(path));
			buff.WriteCompUnicode(path);
			cmd.AttachInputParm(buff.GetBuffer());

			buff = new IntelByteBuffer(IntelByteBuffer.GetCompUnicodeLength(file));
			buff.WriteCompUnicode(file);
			cmd.AttachInputParm(buff.GetBuffer());
		} else {
			TWGRas.debug(256L,
					"Invalid filesystem path: " + filename);
		}

		// Check to see if the file transfer is complete
		while (ivCurrentValue < ivMaxValue && !ivCancelAllTransfers) {
			try {
				// Run the command to see if it was really run on the client
				// system (and get the command result).
				if (FSAgent.FSServiceNode.SendCommand(cmd)) {
					if (cmd.ReturnCode() == 0) {
						long value;
						// Command code 290 returns a 64-bit count. The older command returns an
						// unsigned 32-bit value, which is widened to long.
						if (cmd.CommandCode() == 290L) {
							value = IntelByteBuffer.ReadLong64(cmd
									.OutputParm(0), 0);
						} else {
							value = IntelByteBuffer.ReadULONG(cmd
									.OutputParm(0), 0);
						}

						// Get the output of the status command so that we
						// can see where we are in the file transfer
						ivDialog.setProgress(value);
						ivCurrentValue = value;
					}
					// Cancel the transfer
					else {
						ivReturnCode = (int) cmd.ReturnCode();
						// cancelAllTransfers sets ivCancelAllTransfers, which ends this loop. It
						// also clears finished, so the finishedCopy below is skipped unless the
						// size is zero or negative.
						cancelAllTransfers(source);
					}
				} else {
					ivReturnCode = 8195; // FAILED
					cancelAllTransfers(source);
				}

				// Give just a little time to catch our breaths
				Thread.sleep(500);
			} catch (ServiceNodeException se) {
				ivReturnCode = 8195; // FAILED
				cancelAllTransfers(source);
			} catch (InterruptedException e) {
				ivReturnCode = 8199; // CANCELED
				cancelAllTransfers(source);
			}
		}

		// A file with size zero or less never enters the polling loop. Forcing finished here makes
		// it still report completion.
		if (ivMaxValue <= 0)
			finished = true;

		if (finished) {
			finishedCopy();
		}
	}

	/**
	 * filesToSend counts the objects still pending. Each object either decrements it here or in a
	 * nested call, or completes through finishedCopy.
	 */
	private void copyObject(FSTObject target, FSTObject selected) {
		// Check to see if all transfers have been cancelled
		if (!ivCancelAllTransfers) {
			// If the Object can be copied to the file system...
			if (isCopyable(target, selected)) {
				ivCurrentNode = selected;
				FileAttrs attrs = null;

				try {
					attrs = ivDragSource.getFileAttributes(selected);
				} catch (FTException ftx) {
					TWGRas.error(256L,
							"Unable to get file attributes for: " + selected);
				}

				// Is the selected node a directory
				if (selected.getType() == 1) {
					// Copy the directory from the current location to the
					// target location
					FSTObject cloneObj = new FSTObject(selected.getName(),
							target.toString(), 1);
					if (attrs != null)
						cloneObj.setFileAttributes(attrs);

					try {
						// If the directory is successfully created,
						// recursively copy the subdirectories or subfiles of
						// this directory
						if (ivDropSource.mkdir(cloneObj)) {
							ivOwner.nodeWasAdded(target, cloneObj);
							// The directory counts as done once it is created. Its children are
							// added to the pending count before the recursion so the total stays
							// correct.
							filesToSend--;

							// The drag tree is filled first so that getChildCount reflects the
							// directory's real contents.
							ivDragView.fillSubdirectories(selected);

							// Keep track of the number of Objects that need to
							// be sent
							filesToSend += selected.getChildCount();
							for (int i = 0; i < selected.getChildCount(); i++)
								copyObject(cloneObj, (FSTObject) selected
										.getChildAt(i));
						} else {
							TWGOptionPane.showMessageDialog(ivOwner.getFrame(),
									taskResources
											.getString("error.writing_file")
											+ "  "
											+ cloneObj.getName()
											+ ".\n"
											+ taskResources
													.getString("error.writing_file2"),
									taskResources.getString("error.title"),
									JOptionPane.ERROR_MESSAGE);
							cancelAllTransfers();
						}
					} catch (FTException ftx) {
						TWGOptionPane.showMessageDialog(ivOwner.getFrame(),
								taskResources
										.getString("error.writing_file")
										+ "  "
										+ cloneObj.getName()
										+ ".\n"
										+ taskResources
												.getString("error.writing_file2"),
								taskResources.getString("error.title"),
								JOptionPane.ERROR_MESSAGE);
						cancelAllTransfers();
					}
				}
				// Else the selected node must be a file (not a directory)
				else if (selected.getType() == 0) {
					// Check to see if the name of the file matches the file
					// name filter
					if (ivDragView.getFileNameFilter().match(
							selected.getName())) {
						// This clears a cancel that may have been set during this file's overwrite
						// check or a previous step, so the next file's polling can run.
						ivCancelAllTransfers = false;
						// Make a clone of the selected node to be used in
						// sending it to the destination
						FSTObject cloneObj = (FSTObject) selected.clone();
						cloneObj.setFileSystemPath(target.toString());
						ivToAdd = cloneObj;
						ivToAddParent = target;
						try {
							long filesize = ivDragSource
									.getFileSize(selected);

									// Which side drives the transfer depends on whether the drag
									// source is the frame's source view. The side that starts the
									// transfer takes the other side's access key first.
									if (ivDragSource == ((TWGFtransTaskFrame) ivOwner
											.getFrame()).getSourceView()
											.getCurrentFileSource()) {
								ivDragSource.setAccessKey(ivDropSource
										.getAccessKey());
								// Move files from the current source to the
								// target source
								if (ivDragSource.launchDirectedSend(
										ivDropSource, selected, cloneObj,
										ivDropSource.getDestinationAddress(),
										ivDropSource.getType()) == false) {
									TWGOptionPane.showMessageDialog(ivOwner
											.getFrame(), taskResources
											.getString("error.access_system"),
											taskResources.getString("error.title"),
											JOptionPane.ERROR_MESSAGE);
									cancelAllTransfers();
									return;
								}
								// A send is monitored on the drag source using the clone's name. A
								// get is monitored on the drop source using the selected node.
								getProgress(ivDragSource, ivDropSource,
										cloneObj, filesize);

							} else {
								// Let the drop source fetch the file from the
								// drag source
										ivDropSource.setAccessKey(ivDragSource
										.getAccessKey());
								if (ivDropSource
										.launchDirectedGet(ivDragSource,
												selected, cloneObj,
												ivDragSource, ivDragSource
														.getType())) {
									getProgress(ivDropSource, ivDragSource,
											selected, filesize);
								} else {
									TWGOptionPane.showMessageDialog(ivOwner
											.getFrame(), taskResources
											.getString("error.access_system"),
											taskResources.getString("error.title"),
											JOptionPane.ERROR_MESSAGE);
									cancelAllTransfers();
									return;
								}
							}
						} catch (FTException ftx) {
							TWGOptionPane.showMessageDialog(ivOwner.getFrame(),
									taskResources
											.getString("error.access_system"),
									taskResources.getString("error.title"),
									JOptionPane.ERROR_MESSAGE);
							cancelAllTransfers();
							return;
						} catch (IOException e) {
							TWGOptionPane.showMessageDialog(ivOwner.getFrame(),
									taskResources
											.getString("error.access_system"),
									taskResources.getString("error.title"),
									JOptionPane.ERROR_MESSAGE);
							cancelAllTransfers();
							return;
						}
					}
					// Name of file doesn't match file name filter...ignore
					else {
						filesToSend--;
					}
				}
				// Neither a directory nor a file
				else {
					TWGOptionPane.showMessageDialog(ivOwner.getFrame(),
							taskResources
									.getString("error.invalid_source"),
							taskResources.getString("error.title"),
							JOptionPane.ERROR_MESSAGE);
					cancelAllTransfers();
				}
			} else // Can't copy
			{
				filesToSend--;
			}

		}
	}

	// Just like the copyObject method, but explicitly loops through a list of
	// files instead of being a recursive function
	private void copyObjects() {
		if (ivTarget == null) {
			TWGOptionPane.showMessageDialog(ivOwner.getFrame(), taskResources
					.getString("error.no_target"), taskResources
					.getString("error.title"), JOptionPane.ERROR_MESSAGE);
			return;
		}

		// The drop tree's expansion state is saved now and restored by finishedAllCopies after the
		// tree has changed.
		expaths = ivDropView.getTree().getExpansionInfo();

		// Transfers could have cancelled in the drag view by this time if
		// an Access error occurred there. Reset before copying.
		ivCancelAllTransfers = false;
		filesToSend = 0;

		ivOwner.fillTargetSubdirectories();
		// filesToSend will never be smaller than the length of this array
		filesToSend = ivSelectedNodes.length;

		// This is a snapshot of the count, because copyObject changes filesToSend while the loop
		// runs.
		int locFilesToSend = filesToSend;
		for (int i = 0; i < locFilesToSend; ++i) {
			if (!ivCancelAllTransfers) // Skip once transfers are cancelled
			{
				copyObject(ivTarget, ivSelectedNodes[i]);
			}
		}

		// finishedAllCopies only runs here when nothing is pending. Otherwise completion and
		// shutdown happen through cancelAllTransfers.
		if (filesToSend <= 0) {
			finishedAllCopies();
		}
	}

	public boolean isSynchable(FSTObject target, FSTObject selected) {
		boolean rc = false;

		// This sets the shared fields _targetCloneObject, tgtfilename and tgtfileexist for the
		// caller. They are valid only until the next isSynchable or isSynchDeleteable call. This
		// method returns false only after an access error.
		_targetCloneObject = new FSTObject(selected.getName(), target
				.toString()); // new name
		tgtfilename = _targetCloneObject.toString(); // filesystem filename

		try {
			if (ivDropSource.exists(tgtfilename) == false) {
				rc = true;
				tgtfileexist = false;
			} else {
				rc = true;
				tgtfileexist = true;
			}
		} catch (FTException ftx) {
			TWGOptionPane.showMessageDialog(ivOwner.getFrame(), taskResources
					.getString("error.access_system"), taskResources
					.getString("error.title"),
					JOptionPane.ERROR_MESSAGE);
			cancelAllTransfers();
		}

		return rc;
	}

	private void synchObject(FSTObject target, FSTObject selected) {
		if (!ivCancelAllTransfers) {
			if (isSynchable(target, selected)) {
				ivCurrentNode = selected;
				FileAttrs srcattrs = null;
				FileAttrs tgtattrs = null;

				try {
					srcattrs = (ivDragView.getCurrentFileSource())
							.getFileAttributes(selected);

					// The node's attributes are replaced by the ones just read. If the read
					// throws, the attributes stay null and the size/time comparison below is
					// skipped, so the file is copied again.
					selected.setFileAttributes(srcattrs);

					tgtattrs = (ivDropView.getCurrentFileSource())
							.getFileAttributes(_targetCloneObject);

					_targetCloneObject.setFileAttributes(tgtattrs);

				} catch (FTException ftx) {
					TWGRas.debug(256L,
							"Exception Caught while updating table: " + ftx);
				}

				// copy the directory from the current location to the target
				// location
				if (selected.getType() == 1) {
					FSTObject cloneObj = new FSTObject(selected.getName(),
							target.toString(), 1);
					if (srcattrs != null)
						cloneObj.setFileAttributes(srcattrs);

					try {
						// A directory that already exists is not created again, but its children
						// are still synchronized.
						if (!tgtfileexist) {
							if (ivDropSource.mkdir(cloneObj)) {
								ivOwner.nodeWasAdded(target, cloneObj);
								filesToSend--;
							} else {
								TWGOptionPane
										.showMessageDialog(
												ivOwner.getFrame(),
												taskResources
														.getString("error.writing_file")
														+ "  "
														+ cloneObj.getName()
														+ ".\n"
														+ taskResources
																.getString("error.writing_file2"),
												taskResources
														.getString("error.title"),
												JOptionPane.ERROR_MESSAGE);
								cancelAllTransfers();
								return;
							}
						}
						filesToSend += selected.getChildCount();
						ivDragView.fillSubdirectories(selected);
						for (int i = 0; i < selected.getChildCount(); i++) {
							synchObject(cloneObj, (FSTObject) selected
									.getChildAt(i));
						}
					} catch (FTException ftx) {
						TWGOptionPane.showMessageDialog(ivOwner.getFrame(),
								taskResources
										.getString("error.writing_file")
										+ "  "
										+ cloneObj.getName()
										+ ".\n"
										+ taskResources
												.getString("error.writing_file2"),
								taskResources
										.getString("error.title"),
								JOptionPane.ERROR_MESSAGE);
						cancelAllTransfers();
					}
				} else if (selected.getType() == 0) {
					if (ivDragView.getFileNameFilter().match(
							selected.getName())) {
						ivCancelAllTransfers = false;
						FSTObject cloneObj = (FSTObject) selected.clone();
						cloneObj.setFileSystemPath(target.toString());
						ivToAdd = cloneObj;
						ivToAddParent = target;

						try {
							if (!tgtfileexist) {
								// With is_oftype 0, the first selected drop object is deleted
								// before the new file is sent.
								if (is_oftype == 0) {
									// first remove the first selected drop
									// object
									boolean rc = ivDropSource
											.deleteFile(ivtgtSelectedNodes[0]
													.toString());
									if (!rc)
										totalsynchronize = false;
								}
								// send the file
								long filesize = ivDragSource
										.getFileSize(selected);
										if (ivDragSource == ((TWGFtransTaskFrame) ivOwner
										.getFrame()).getSourceView()
										.getCurrentFileSource()) {
									if (ivDragSource
											.launchDirectedSend(ivDropSource,
													selected, cloneObj,
													ivDropSource
															.getDestinationAddress(),
													ivDropSource.getType()) == false) {
										TWGOptionPane
												.showMessageDialog(
														ivOwner.getFrame(),
														taskResources
																.getString("error.access_system"),
														taskResources
																.getString("error.title"),
														JOptionPane.ERROR_MESSAGE);
										cancelAllTransfers();
										return;
									}
									getProgress(ivDragSource, ivDropSource,
											cloneObj, filesize);
								} else {
									if (ivDropSource
											.launchDirectedGet(ivDragSource,
													selected, cloneObj,
													ivDragSource,
													ivDragSource.getType()) == false) {
										TWGOptionPane
												.showMessageDialog(
														ivOwner.getFrame(),
														taskResources
																.getString("error.access_system"),
														taskResources
																.getString("error.title"),
														JOptionPane.ERROR_MESSAGE);
										cancelAllTransfers();
										return;
									}
									getProgress(ivDropSource, ivDragSource,
											selected, filesize);
								}
							} else {
								boolean doSynch = true;

								// Skip files whose size and timestamp match
								if ((srcattrs != null) && (tgtattrs != null)) {
									long srcfsize = srcattrs.size;
									int srcyr = srcattrs.year;
									int srcmth = srcattrs.month;
									int srcday = srcattrs.day;
									int srchr = srcattrs.hours;
									int srcmin = srcattrs.minutes;
									int srcsec = srcattrs.seconds;

									long tgtfsize = tgtattrs.size;
									int tgtyr = tgtattrs.year;
									int tgtmth = tgtattrs.month;
									int tgtday = tgtattrs.day;
									int tgthr = tgtattrs.hours;
									int tgtmin = tgtattrs.minutes;
									int tgtsec = tgtattrs.seconds;

									// Only size and time down to the second are compared.
									// Attributes are not.
									if ((tgtfsize == srcfsize)
											&& (srchr == tgthr)
											&& (srcmin == tgtmin)
											&& (srcsec == tgtsec)
											&& (srcmth == tgtmth)
											&& (srcyr == tgtyr)
											&& (srcday == tgtday)) {
										doSynch = false;
									}
								}

								if (doSynch) {
									// first remove the dropfile Object
									boolean rc = removeDropObject(target,
											selected);
									if (!rc)
										totalsynchronize = false;

									// send the file
									long filesize = ivDragSource
											.getFileSize(selected);
											if (ivDragSource == ((TWGFtransTaskFrame) ivOwner
											.getFrame()).getSourceView()
											.getCurrentFileSource()) {
										if (ivDragSource
												.launchDirectedSend(ivDropSource,
														selected, cloneObj,
														ivDropSource
																.getDestinationAddress(),
														ivDropSource.getType()) == false) {
											TWGOptionPane
													.showMessageDialog(
															ivOwner.getFrame(),
															taskResources
																	.getString("error.access_system"),
															taskResources
																	.getString("error.title"),
															JOptionPane.ERROR_MESSAGE);
											cancelAllTransfers();
											return;
										}
										getProgress(ivDragSource, ivDropSource,
												cloneObj, filesize);
									} else {
										if (ivDropSource
												.launchDirectedGet(ivDragSource,
														selected, cloneObj,
														ivDragSource,
														ivDragSource.getType()) == false) {
											TWGOptionPane
													.showMessageDialog(
															ivOwner.getFrame(),
															taskResources
																	.getString("error.access_system"),
															taskResources
																	.getString("error.title"),
															JOptionPane.ERROR_MESSAGE);
											cancelAllTransfers();
											return;
										}
										getProgress(ivDropSource, ivDragSource,
												selected, filesize);
									}
								}
							}

						} catch (FTException ftx) {
							TWGOptionPane.showMessageDialog(ivOwner.getFrame(),
									taskResources
											.getString("error.access_system"),
									taskResources
											.getString("error.title"),
									JOptionPane.ERROR_MESSAGE);
							cancelAllTransfers();
						} catch (IOException e) {
							TWGOptionPane.showMessageDialog(ivOwner.getFrame(),
									taskResources
											.getString("error.access_system"),
									taskResources
											.getString("error.title"),
									JOptionPane.ERROR_MESSAGE);
							cancelAllTransfers();
						}
					}
					// name of file does not match
					else {
						filesToSend--;
					}
				} else {
					TWGOptionPane
							.showMessageDialog(ivOwner.getFrame(),
									taskResources
											.getString("error.invalid_source"),
									taskResources
											.getString("error.title"),
									JOptionPane.ERROR_MESSAGE);
					cancelAllTransfers();
				}
			} else {
				filesToSend--;
			}
			// Once totalsynchronize is false it is never set back. This message then repeats for
			// every later object in the run.
			if (totalsynchronize == false) {
				TWGOptionPane.showMessageDialog(ivOwner.getFrame(),
						taskResources.getString("error.synchfailed"),
						taskResources.getString("error.title"),
						JOptionPane.ERROR_MESSAGE);
			}
		}
	}

	/**
	 * children and ind are single-element arrays. The loop stops at the first tree child whose
	 * name matches exactly, case included. Delete errors are swallowed and yield false.
	 */
	private boolean removeDropObject(FSTObject target, FSTObject selected) {
		boolean rc = false;

		try {
			rc = ivDropSource.deleteFile(tgtfilename);

			if (rc == true) {
				int numChildren = target.getChildCount();
				FSTObject[] children = new FSTObject[1];
				int[] ind = new int[1];

				children[0] = null;
				for (int i = 0; (children[0] == null) && (i < numChildren); i++) {
					children[0] = (FSTObject) target.getChildAt(i);

					if (children[0].getName().equals(selected.getName())) {
						ivDropView.getTree().removeFileSystemObject(target,
								children[0]);
					} else {
						children[0] = null;
					}
				}
			}
		} catch (FTException ftx) {
		}

		return rc;
	}

	/**
	 * Unlike isSynchable, this checks whether the name still exists on the drag source. It sets
	 * tgtfileexist and del_filename for deleteSynchObject.
	 */
	public boolean isSynchDeleteable(FSTObject target, FSTObject selected) {
		boolean rc = false;

		_targetCloneObject = new FSTObject(selected.getName(), target
				.toString()); // new name
		tgtfilename = _targetCloneObject.toString(); // filesystem filename
		del_filename = selected.toString();

		try {
			if (ivDragSource.exists(tgtfilename) == true) {
				rc = true;
				tgtfileexist = true;
			} else {
				rc = true;
				tgtfileexist = false;
			}
		} catch (FTException ftx) {
			TWGOptionPane.showMessageDialog(ivOwner.getFrame(), taskResources
					.getString("error.access_system"), taskResources
					.getString("error.title"),
					JOptionPane.ERROR_MESSAGE);
			cancelAllTransfers();
		}

		return rc;
	}

	/**
	 * Children are deleted before their directory, since the directory delete is attempted last.
	 */
	private void delsubdirectory(FSTObject target, FSTObject selected) {
		// delete a directory's children first, then the directory itself
		if (selected.getType() == 1) {
			FSTObject delcloneObj = new FSTObject(selected.getName(), target
					.toString());
			String deltgtfilename = delcloneObj.toString(); // filesystem
			// filename
			try {

				for (int i = 0; i < selected.getChildCount(); i++) {
					delsubdirectory(delcloneObj, (FSTObject) selected
							.getChildAt(i));
				}
				boolean rc = ivDropSource.deleteFile(deltgtfilename);
				if (!rc)
					totalsynchronize = false;

			} catch (FTException ftx) {
				TWGOptionPane.showMessageDialog(ivOwner.getFrame(),
						taskResources.getString("error.writing_file")
								+ "  " + delcloneObj.toString() + ".\n"
								+ taskResources
										.getString("error.writing_file2"),
						taskResources.getString("error.title"),
						JOptionPane.ERROR_MESSAGE);
				cancelAllTransfers();
			}
		} else if (selected.getType() == 0) {
			FSTObject delcloneObj = new FSTObject(selected.getName(), target
					.toString());
			String deltgtfilename = delcloneObj.toString(); // filesystem
			// filename
			try {
				boolean rc = ivDropSource.deleteFile(deltgtfilename);
				if (!rc)
					totalsynchronize = false;
			} catch (FTException ftx) {
				TWGOptionPane.showMessageDialog(ivOwner.getFrame(),
						taskResources.getString("error.writing_file")
								+ "  " + delcloneObj.toString() + ".\n"
								+ taskResources
										.getString("error.writing_file2"),
						taskResources.getString("error.title"),
						JOptionPane.ERROR_MESSAGE);
				cancelAllTransfers();
			}
		}

	}

	private void deleteSynchObject(FSTObject target, FSTObject selected) {
		boolean rc = true;
		if ((!ivCancelAllTransfers) && (isSynchDeleteable(target, selected))) {
			ivCurrentNode = selected;

			// descend into directories that still exist on the drag source,
			// delete the others from the drop source
			if (selected.getType() == 1) {
				FSTObject cloneObj = new FSTObject(selected
						.getName(), target.toString(),
						1);

				try {
					// Directories still present on the drag source are descended into, so that
					// only the entries missing there get deleted.
					if (tgtfileexist) {
						filesToSend += selected.getChildCount();
						for (int i = 0; i < selected.getChildCount(); i++) {
							deleteSynchObject(cloneObj, (FSTObject) selected
									.getChildAt(i));
						}
					} else {
						// If the single delete fails, the directory's contents are removed one by
						// one relative to its parent directory.
						rc = ivDropSource.deleteFile(del_filename);
						if (!rc) {
							delsubdirectory((FSTObject) selected.getParent(), selected);
						}
					}
				} catch (FTException ftx) {
					TWGOptionPane.showMessageDialog(ivOwner.getFrame(),
							taskResources
									.getString("error.writing_file")
									+ "  "
									+ cloneObj.getName()
									+ ".\n"
									+ taskResources
											.getString("error.writing_file2"),
							taskResources.getString("error.title"),
							JOptionPane.ERROR_MESSAGE);
					cancelAllTransfers();
				}
			} else if (selected.getType() == 0) {
				try {
					if (!tgtfileexist) {
						rc = ivDropSource.deleteFile(del_filename);
						if (!rc)
							totalsynchronize = false;
					}
				} catch (FTException ftx) {
					TWGOptionPane.showMessageDialog(ivOwner.getFrame(),
							taskResources
									.getString("error.writing_file")
									+ "  "
									+ del_filename
									+ ".\n"
									+ taskResources
											.getString("error.writing_file2"),
							taskResources.getString("error.title"),
							JOptionPane.ERROR_MESSAGE);
					cancelAllTransfers();
				}
			} else {
				filesToSend--;
				filesToDelete--;
			}
		}
	}

	/**
	 * Unlike copyObjects, this always finishes with finishedAllCopies, whatever remains in
	 * filesToSend.
	 */
	private void synchObjects() {
		if (ivTarget == null) {
			TWGOptionPane.showMessageDialog(ivOwner.getFrame(), taskResources
					.getString("error.no_target"), taskResources
					.getString("error.title"),
					JOptionPane.ERROR_MESSAGE);
			return;
		}

		// Transfers could have cancelled in the drag view by this time if
		// an Access error occurred there. Reset before synchronizing.
		ivCancelAllTransfers = false;

		filesToSend = 0;
		// filesToSend will never be smaller than the length of this array
		filesToSend = ivSelectedNodes.length;

		int locFilesToSend = filesToSend;
		for (int i = 0; i < locFilesToSend; ++i) {
			if (!ivCancelAllTransfers) {
				synchObject(ivTarget, ivSelectedNodes[i]);
			}
		}

		// The delete pass runs only when is_oftype is not 0. It walks ivtgtSelectedNodes relative
		// to ivSynchSource.
		if (is_oftype != 0) {
			filesToDelete = ivtgtSelectedNodes.length;
			for (int i = 0; i < filesToDelete; ++i) {
				if (!ivCancelAllTransfers) {
					deleteSynchObject(ivSynchSource, ivtgtSelectedNodes[i]);
				}
			}
		}

		finishedAllCopies();
	}

	/**
	 * This restores the saved expansion state before pShutdown clears ivDropView.
	 */
	private void finishedAllCopies() {

		if (ivDropView != null) {
			ivDropView.getTree().restoreExpansionInfo(expaths);
		}
		pShutdown();

	}

}
