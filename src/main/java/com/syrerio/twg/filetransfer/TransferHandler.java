package com.syrerio.twg.filetransfer;

import com.syrerio.twg.console.NLSUtilities;
import com.syrerio.twg.filetransfer.console.TWGFtransTaskFrame;
import com.syrerio.twg.guilibs.TWGOptionPane;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.FileSysFuncs;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.ServiceNodeClosedException;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.libs.TWGEnvironment;
import com.syrerio.twg.libs.TWGFile;
import com.syrerio.twg.log.TWGOutput;
import com.syrerio.twg.log.TWGRas;

import java.awt.Frame;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectStreamException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import javax.swing.tree.TreePath;

/**
 * Class for handling Drag and Drop events on the file transfer console. Either
 * this class handles DnD or it is launched as a new Thread.
 */
public class TransferHandler implements java.lang.Runnable, FTConstants, ProgressHandler {

	/**
	 * File Transfer Console frame.
	 */
	private TWGFtransTaskFrame _taskFrame;

	/**
	 * Flag indicating if all transfers have been canceled.
	 */
	private boolean _cancelAllTransfers;

	/**
	 * Size sent to the transfer thread.
	 */
	private int _sizeSent = 0;

	/**
	 * Drop view.
	 */
	private FileSystemTreeView _dropView;

	/**
	 * Drag view.
	 */
	private FileSystemTreeView _dragView;

	/**
	 * Source for dropped objects.
	 */
	private FileSource _dropSource;

	/**
	 * Source for dragged objects.
	 */
	private FileSource _dragSource;

	/**
	 * Pointer to selected source object.
	 */
	private FSTObject _sourceObject;

	/**
	 * Pointer to selected target object.
	 */
	private FSTObject _targetObject;

	/**
	 * Selected source objects.
	 */
	private FSTObject[] _selectedSourceNodes;

	/**
	 * File Transfer progress dialog.
	 */
	private FTProgressDialog _progressDialog;

	/**
	 * File Transfer progress handler.
	 */
	private FTProgressHandler _progressHandler;

	/**
	 * The number of files to send.
	 */
	private int _filesToSendCount = 0;

	/**
	 * Flag to preserve the yes to all choice of the overwrite prompt
	 */
	private boolean _yesToAll;

	/**
	 * Flag to signify a Synchronize
	 */
	private boolean _isSynch;

	/**
	 * Signifies whether the file already exists on the target
	 */
	private boolean _targetFileExists;

	/**
	 * Contains the filename of the target file
	 */
	private String _targetFilename = "";

	/**
	 * Signifies whether a Synch (Only) or Propagate Delete is chosen
	 */
	private int _isOfType = 0;

	/**
	 * Stores the source object
	 */
	private FSTObject _synchSource;

	/**
	 * Stores the tree nodes in the event Synch (Only) is chosen
	 */
	private FSTObject[] _selectedTargetNodes;

	/**
	 * Holds the cloned target object
	 */
	private FSTObject _targetCloneObject;

	/**
	 * The number of files to delete.
	 */
	private int _filesToDelete = 0;

	/**
	 * Flag to determine if the synch was done completely
	 */
	private boolean _totalSynchronize = true;

	/**
	 * 64k data/output buffer.
	 */
	private byte[] _buffer = new byte[65536];

	/**
	 * Flag indicating if the table needs to be completely refreshed.
	 */
	private boolean _refreshDir;
	/**
	 * Expansion state of the drop tree, saved before a copy and restored in finishedAllCopies.
	 */
	ArrayList _expansionPaths;

	/**
	 * Constructor.
	 */
	public TransferHandler(TWGFtransTaskFrame console,
			FileSystemTreeView dropView, FSTObject target,
			FSTObject[] selected) {
		_taskFrame = console;
		_dropView = dropView;
		_targetObject = target;
		_selectedSourceNodes = selected;

		// Find the drop source view.
		if (_dropView == _taskFrame.getTargetView()) {
			// Choose source view as the drag source.
			_dragView = _taskFrame.getSourceView();
		} else {
			// Choose target view as the drag source.
			_dragView = _taskFrame.getTargetView();
		}

		// Set distinct file sources for dropping and dragging.
		_dropSource = _dropView.getCurrentFileSource();
		_dragSource = _dragView.getCurrentFileSource();
		// The plain copy constructors always run a copy, never a synchronize.
		_isSynch = false;
	}

	/**
	 * Constructor with explicit drag and drop views.
	 */
	public TransferHandler(TWGFtransTaskFrame console,
			FileSystemTreeView dragView, FileSystemTreeView dropView,
			FSTObject target, FSTObject[] selected) {
		_taskFrame = console;
		_dragView = dragView;
		_dropView = dropView;
		_targetObject = target;
		_selectedSourceNodes = selected;

		// Set distinct file sources for dropping and dragging.
		_dropSource = _dropView.getCurrentFileSource();
		_dragSource = _dragView.getCurrentFileSource();
		_isSynch = false;
	}

	/**
	 * Synchronize Objects constructor.
	 */
	public TransferHandler(TWGFtransTaskFrame console,
			FileSystemTreeView dropView, FSTObject target, FSTObject[] selected,
			boolean isSynch, FSTObject synchSource, FSTObject[] dropselected,
			int isoftype) {
		_taskFrame = console;
		_dropView = dropView;
		_targetObject = target;
		_selectedSourceNodes = selected;
		_synchSource = synchSource;
		_selectedTargetNodes = dropselected;

		// Find the drop source view.
		if (_dropView == _taskFrame.getTargetView()) {
			// Choose source view as the drag source.
			_dragView = _taskFrame.getSourceView();
		} else {
			// Choose target view as the drag source.
			_dragView = _taskFrame.getTargetView();
		}

		// Set distinct file sources for dropping and dragging.
		_dropSource = _dropView.getCurrentFileSource();
		_dragSource = _dragView.getCurrentFileSource();

		_isSynch = isSynch;
		_isOfType = isoftype;
	}

	/**
	 * getFrame - Get the parent Frame.
	 */
	public Frame getFrame() {
		return _taskFrame;
	}

	/**
	 * FinishedCopy - Fired from FTProgressDialog when a single transfer has
	 * been completed.
	 */
	public void finishedCopy(int returnCode, FSTObject currentNode) {
		// 0 means success. Any other code is reported against the node that failed.
		if (returnCode != 0) {
			_sourceObject = currentNode;
			showErrorMessage(returnCode);
		}
	}

	/**
	 * run - Runs the clone process on the DnD operation on a separate thread.
	 */
	public void run() {
		// Yes to all is cleared at the start and end of each run, so a choice never carries over
		// into another drag and drop.
		_yesToAll = false;

		// Copy the selected source nodes.
		if (_isSynch) {
			synchObjects();
		} else {
			copyObjects();
		}

		// Reset the yesToAll flag
		_yesToAll = false;
	}

	/**
	 * finishedALLCopies - helper method to cleanup all status monitoring after
	 * all the transfers have been completed.
	 */
	private void finishedAllCopies() {
		// Only one monitor is active per batch, either the dialog or the handler. It is shut down
		// and cleared so the next batch creates a fresh one.
		if (_progressDialog != null) {
			// Shutdown the multi status dialog which monitors all copies.
			_progressDialog.pShutdown();
			_progressDialog = null;
		} else if (_progressHandler != null) {
			// Shutdown the multi status progress monitor.
			_progressHandler.pShutdown();
			_progressHandler = null;
		}

		if (_dropView != null && _dropView.getTree() != null) {
			_dropView.getTree().restoreExpansionInfo(_expansionPaths);
		}

		// Cleanup Console for new operations.
		if (_taskFrame != null) {
			_taskFrame.finishedAllCopies();
		}
	}

	/**
	 * cancelAllTransfers - Cancels all the transfers currently being moved.
	 * Called when user invokes a Cancel-Copy action.
	 */
	public void cancelAllTransfers() {
		// Clearing the counter and setting the flag stops the copy loops at their next check and
		// completes the batch at once.
		_filesToSendCount = 0;
		_cancelAllTransfers = true;
		finishedAllCopies();
	}

	/**
	 * getSizeSent - Get size sent to the transfer thread.
	 */
	public int getSizeSent() {
		return _sizeSent;
	}

	/**
	 * showErrorMessage - Display a popup error message.
	 * 
	 * @param error
	 *            The error type to display to the user.
	 */
	public void showErrorMessage(int error) {
		String filename = "";

		// Get the source filename causing the error.
		if (_sourceObject != null) {
			filename = _sourceObject.getName();
		}

		// Display the appropriate error message for the corresponding exception
		// returned.
		switch (error) {
		case DOSWRITE_FAIL:
			// Display an IO like error.
			TWGOptionPane.showMessageDialog(
					_taskFrame,
					NLSUtilities.getNLSString(
							_taskFrame.getTaskResourcesBundleName(),
							_taskFrame.getTaskResources(),
							"error.writing_file")
							+ "  "
							+ filename
							+ ".\n"
							+ NLSUtilities.getNLSString(
									_taskFrame.getTaskResourcesBundleName(),
									_taskFrame.getTaskResources(),
									"error.writing_file2"),
					NLSUtilities.getNLSString(
							_taskFrame.getTaskResourcesBundleName(),
							_taskFrame.getTaskResources(), "error.title"),
					0);
			break;
		case DOSOPENT_FAIL:
			// Display an IO like error.
			TWGOptionPane.showMessageDialog(
					_taskFrame,
					NLSUtilities.getNLSString(
							_taskFrame.getTaskResourcesBundleName(),
							_taskFrame.getTaskResources(),
							"error.writing_file")
							+ "  "
							+ filename
							+ ".\n"
							+ NLSUtilities.getNLSString(
									_taskFrame.getTaskResourcesBundleName(),
									_taskFrame.getTaskResources(),
									"error.writing_file2"),
					NLSUtilities.getNLSString(
							_taskFrame.getTaskResourcesBundleName(),
							_taskFrame.getTaskResources(), "error.title"),
					0);
			break;
		case OPEN_FAILED:
			// Display an IO like error.
			TWGOptionPane.showMessageDialog(
					_taskFrame,
					NLSUtilities.getNLSString(
							_taskFrame.getTaskResourcesBundleName(),
							_taskFrame.getTaskResources(),
							"error.writing_file")
							+ "  "
							+ filename
							+ ".\n"
							+ NLSUtilities.getNLSString(
									_taskFrame.getTaskResourcesBundleName(),
									_taskFrame.getTaskResources(),
									"error.writing_file2"),
					NLSUtilities.getNLSString(
							_taskFrame.getTaskResourcesBundleName(),
							_taskFrame.getTaskResources(), "error.title"),
					0);
			break;
		case SEEK_FAILED:
			// Display an IO like error.
			TWGOptionPane.showMessageDialog(
					_taskFrame,
					NLSUtilities.getNLSString(
							_taskFrame.getTaskResourcesBundleName(),
							_taskFrame.getTaskResources(),
							"error.writing_file")
							+ "  "
							+ filename
							+ ".\n"
							+ NLSUtilities.getNLSString(
									_taskFrame.getTaskResourcesBundleName(),
									_taskFrame.getTaskResources(),
									"error.writing_file2"),
					NLSUtilities.getNLSString(
							_taskFrame.getTaskResourcesBundleName(),
							_taskFrame.getTaskResources(), "error.title"),
					0);
			break;
		case GENERIC_FAILURE:
			// Display an IO like error.
			TWGOptionPane.showMessageDialog(
					_taskFrame,
					NLSUtilities.getNLSString(
							_taskFrame.getTaskResourcesBundleName(),
							_taskFrame.getTaskResources(),
							"error.generic_copy_file")
							+ "  "
							+ filename
							+ ".\n"
							+ NLSUtilities.getNLSString(
									_taskFrame.getTaskResourcesBundleName(),
									_taskFrame.getTaskResources(),
									"error.generic_copy_file2"),
					NLSUtilities.getNLSString(
							_taskFrame.getTaskResourcesBundleName(),
							_taskFrame.getTaskResources(), "error.title"),
					0);
			break;
		case SERVICENODE_EXCEPTION:
			TWGOptionPane.showMessageDialog(
					_taskFrame,
					NLSUtilities.getNLSString(
							_taskFrame.getTaskResourcesBundleName(),
							_taskFrame.getTaskResources(),
							"error.generic_copy_file")
							+ "  "
							+ filename
							+ ".\n"
							+ NLSUtilities.getNLSString(
									_taskFrame.getTaskResourcesBundleName(),
									_taskFrame.getTaskResources(),
									"error.transport"),
					NLSUtilities.getNLSString(
							_taskFrame.getTaskResourcesBundleName(),
							_taskFrame.getTaskResources(), "error.title"),
					0);
			break;
		case INTERRUPTED_EXCEPTION:
			TWGOptionPane.showMessageDialog(
					_taskFrame,
					NLSUtilities.getNLSString(
							_taskFrame.getTaskResourcesBundleName(),
							_taskFrame.getTaskResources(),
							"error.generic_copy_file")
							+ "  "
							+ filename
							+ ".\n"
							+ NLSUtilities.getNLSString(
									_taskFrame.getTaskResourcesBundleName(),
									_taskFrame.getTaskResources(),
									"error.transport"),
					NLSUtilities.getNLSString(
							_taskFrame.getTaskResourcesBundleName(),
							_taskFrame.getTaskResources(), "error.title"),
					0);
			break;
		case CANCEL_TRANSFER_FAILED:
			TWGOptionPane.showMessageDialog(
					_taskFrame,
					NLSUtilities.getNLSString(
							_taskFrame.getTaskResourcesBundleName(),
							_taskFrame.getTaskResources(),
							"error.cancel_transfer")
							+ "  "
							+ filename
							+ ".\n"
							+ NLSUtilities.getNLSString(
									_taskFrame.getTaskResourcesBundleName(),
									_taskFrame.getTaskResources(),
									"error.transport"),
					NLSUtilities.getNLSString(
							_taskFrame.getTaskResourcesBundleName(),
							_taskFrame.getTaskResources(), "error.title"),
					0);
			break;
		default:
			// Because many types of errors cannot be identified - default to a
			// generic error message.

			TWGOutput.println("Error defaulted: +RC: " + error);

			TWGOptionPane.showMessageDialog(
					_taskFrame,
					NLSUtilities.getNLSString(
							_taskFrame.getTaskResourcesBundleName(),
							_taskFrame.getTaskResources(),
							"error.generic_copy_file")
							+ "  "
							+ filename
							+ ".\n"
							+ NLSUtilities.getNLSString(
									_taskFrame.getTaskResourcesBundleName(),
									_taskFrame.getTaskResources(),
									"error.generic_copy_file2"),
					NLSUtilities.getNLSString(
							_taskFrame.getTaskResourcesBundleName(),
							_taskFrame.getTaskResources(), "error.title"),
					0);
			break;
		}
	}

	/**
	 * isCopyable - Returns true if the source object is copyable to the target.
	 */
	public boolean isCopyable(FSTObject target, FSTObject selected) {
		boolean rc = false;
		// The clone's path is the target directory plus the selected name. This is the path
		// checked for existence and deleted on overwrite.
		FSTObject cloneObj = new FSTObject(selected.getName(), target
				.toString());

		String filename = cloneObj.toString();

		try {
			// If the target does not have the file -- try to copy it over.
			if (!_dropSource.exists(filename)) {
				// A target that does not exist needs no prompt and is always copyable.
				rc = true;
			} else {
				// Display overwrite dialog box.
				String name = selected.getName();
				String text = NLSUtilities.getNLSString(_taskFrame
						.getTaskResourcesBundleName(), _taskFrame
						.getTaskResources(), "mbox.overwrite.text1")
						+ " "
						+ name
						+ "\n"
						+ NLSUtilities.getNLSString(_taskFrame
								.getTaskResourcesBundleName(), _taskFrame
								.getTaskResources(), "mbox.overwrite.text2");

				// If we need to prompt user for instruction.
				int confirm;
				if (_yesToAll) {
					// The user already indicated to do Yes To All and do not
					// ask them anything
					confirm = 0;
				} else {
					confirm = TWGOptionPane
							.showOptionDialog(
									_taskFrame,
									text,
									NLSUtilities.getNLSString(_taskFrame
											.getTaskResourcesBundleName(),
											_taskFrame.getTaskResources(),
											"mbox.overwrite.title"),
									1,
									2,
									null,
									new Object[] {
											NLSUtilities.getNLSString(
													_taskFrame
															.getTaskResourcesBundleName(),
													_taskFrame
															.getTaskResources(),
													"button.yes"),
											new TWGOptionPane.AccessibleOptionString(
													NLSUtilities
															.getNLSString(
																	_taskFrame
																			.getTaskResourcesBundleName(),
																	_taskFrame
																			.getTaskResources(),
																	"button.yesAccessibleDesc")),
											NLSUtilities.getNLSString(
													_taskFrame
															.getTaskResourcesBundleName(),
													_taskFrame
															.getTaskResources(),
													"button.yesall"),
											new TWGOptionPane.AccessibleOptionString(
													NLSUtilities
															.getNLSString(
																	_taskFrame
																			.getTaskResourcesBundleName(),
																	_taskFrame
																			.getTaskResources(),
																	"button.yesallAccessibleDesc")),
											NLSUtilities.getNLSString(
													_taskFrame
															.getTaskResourcesBundleName(),
													_taskFrame
															.getTaskResources(),
													"button.no"),
											new TWGOptionPane.AccessibleOptionString(
													NLSUtilities
															.getNLSString(
																	_taskFrame
																			.getTaskResourcesBundleName(),
																	_taskFrame
																			.getTaskResources(),
																	"button.noAccessibleDesc")),
											NLSUtilities.getNLSString(
													_taskFrame
															.getTaskResourcesBundleName(),
													_taskFrame
															.getTaskResources(),
													"button.cancel"),
											new TWGOptionPane.AccessibleOptionString(
													NLSUtilities
															.getNLSString(
																	_taskFrame
																			.getTaskResourcesBundleName(),
																	_taskFrame
																			.getTaskResources(),
																	"button.cancelAccessibleDesc")) },
									null, null, null);
				}

				// The second button is "Yes to all".
				if (confirm == 1) {
					_yesToAll = true;
					confirm = 0;
				}

				// 0 means overwrite. The old file is deleted first, and rc reports whether that
				// delete succeeded, so a failed delete skips the copy.
				if (confirm == 0) {
					// Overwrite the file if it exists.
					int numChildren = target.getChildCount();
					FSTObject toOverwrite = null;
					FSTObject child = null;
					for (int i = 0; i < numChildren; i++) {
						child = (FSTObject) target.getChildAt(i);
						// The existing tree node is matched ignoring case. When none matches, the
						// file is deleted by path through the drop source instead of through the
						// console.
						if (child.getName().equalsIgnoreCase(cloneObj.getName())) {
							toOverwrite = child;
							break;
						}
					}

					if (toOverwrite == null) {
						rc = _dropSource.deleteFile(filename);
					} else {
						rc = _taskFrame.deleteFileNow(toOverwrite);
					}
				} else if (confirm == 3) {
					// The fourth button is "Cancel".
					cancelAllTransfers();
				}
			}

		} catch (FTException ftx) {
			TWGOptionPane
					.showMessageDialog(_taskFrame, NLSUtilities.getNLSString(
							_taskFrame.getTaskResourcesBundleName(),
							_taskFrame.getTaskResources(),
							"error.access_system"), NLSUtilities.getNLSString(
							_taskFrame.getTaskResourcesBundleName(),
							_taskFrame.getTaskResources(), "error.title"),
							0);
			this.cancelAllTransfers();
		}

		return rc;
	}

	public void nodeWasAdded(FSTObject parent, FSTObject child) {
		FileSystemTreeView dropView = _dropView;

		if (dropView == null || dropView.getTree() == null) {
			// Nothing to update without a drop view tree.
			dropView = null;
			return;
		}

		// Each node added counts one item off _filesToSendCount. This happens only after the drop
		// view check, so without a tree the counter is not decremented.
		_filesToSendCount--;

		if (parent != null && child != null) {
			ArrayList usrObj = (ArrayList) parent.getUserObject();
			// A null user object, or an empty list on a parent that is not marked empty, means the
			// parent's children have not been loaded. The parent is refreshed from the target
			// instead of a single child being added.
			if (usrObj == null
					|| (usrObj.size() == 0 && !parent.isEmpty())) { // need to
																	// refresh
																	// the
																	// node
				dropView.refresh(parent);

				usrObj = (ArrayList) parent.getUserObject();
				if (usrObj == null) {
					// The refresh did not fill the node; add the child if it
					// exists on the target.
					try {
						if (_dropSource.exists(child.toString())) {
							dropView.getTree()
									.addFileSystemObject(parent, child);
						}
					} catch (FTException ftx) {
						if (TWGRas.isTraceFILE_XFER) {
							TWGRas.error(256L,
									"Unable to add file system object: "
											+ child, ftx);
						}
					}
				}

				// we either just tried to refresh the node or add a node
				// and still no luck; cancel all transfers
				usrObj = (ArrayList) parent.getUserObject();
				// If the parent still has no listed children after the refresh or add attempt, the
				// write is treated as failed and the whole batch is cancelled.
				if (usrObj == null || usrObj.size() == 0) {
					TWGOptionPane
							.showMessageDialog(
									_taskFrame,
									NLSUtilities.getNLSString(
											_taskFrame
													.getTaskResourcesBundleName(),
											_taskFrame.getTaskResources(),
											"error.writing_file")
											+ "  "
											+ FSTObject.toDisplay(child
													.getName())
											+ ".\n"
											+ NLSUtilities
													.getNLSString(
															_taskFrame
																	.getTaskResourcesBundleName(),
															_taskFrame
																	.getTaskResources(),
															"error.writing_file2"),
									NLSUtilities
											.getNLSString(
													_taskFrame
															.getTaskResourcesBundleName(),
													_taskFrame
															.getTaskResources(),
													"error.title"),
									0);
					this.cancelAllTransfers();
				}
			} else {
				_refreshDir = false; // assume we don't need a refresh

				// Names longer than 12 characters may be stored under a different name on the
				// target. If such a name is not found there, the parent is refreshed to pick up
				// the stored name instead of adding the child with the source name.
				if (child.getName().length() > 12) {
					// check if the long filename really exists on the target
					boolean exists = false;

					try {
						exists = _dropSource.exists(child.toString());
					} catch (FTException ftx) {
						// treated as not existing
					}

					if (exists) {
						_refreshDir = false;
					} else {
						// the name may have been changed on the target (for
						// instance converted to 8.3), so refresh the table
						_refreshDir = true;
					}
				}

				if (_refreshDir) {
					dropView.refresh(parent); // refresh to get the stored
												// name
				} else {
					// otherwise, add it ourself
					if (_dropView.getTree() != null) {
						dropView.getTree().addFileSystemObject(parent, child);
					}
				}
			}

			// The parent is expanded in every branch so the newly added or refreshed entry is
			// visible.
			dropView.getTree().expandPath(new TreePath(parent.getPath()));
		}

		dropView = null;
	}

	/**
	 * server_put Copy the source file to the V1 server connection.
	 * 
	 * @param source
	 *            The source filename (local to the View).
	 * @param target
	 *            The filename to copy the local file to the server as.
	 * @param tdest
	 *            The TWGNewFtrans destination to send the file from.
	 * @return boolean indicting success or failure of the put.
	 */
	private boolean server_put(String source, String target, String tdest) {
		boolean rc = false;
		Command cmd = new Command(V1_PUT_LOCAL_FILES);

		// Set the address of the destination command receiver.
		cmd.SetDestinationAddress("TWGNewFtransTaskServer");

		// Add the parameters for the command.
		try {
			cmd.AddObjectAsInputParm(source);
			cmd.AddObjectAsInputParm(target);
			cmd.AddObjectAsInputParm(tdest);
		} catch (java.io.NotSerializableException x) {
			TWGRas.debug(256L, "NotSerializableException");
		}

		try {
			// Send the command.
			if (_taskFrame.getServiceNode().SendCommand(cmd)) {
				// A non-zero command return code or an empty reply leaves rc false. Only a zero
				// value read from the first output parameter counts as success.
				if (cmd.ReturnCode() == 0 && cmd.NumOutputParms() > 0) {
					// Analyse the return code.
					int cmdrc = 0;
					byte[] temp = cmd.OutputParm(0);
					IntelByteBuffer buff = new IntelByteBuffer(temp);
					cmdrc = buff.ReadUSHORT();

					if (cmdrc == 0) {
						rc = true;
					}
				}
			}
		} catch (InterruptedException e) {
			TWGRas.debug(256L, "Interrupted");
		} catch (ServiceNodeClosedException sncx) {
			TWGRas.debug(256L, "Service Node Closed");
		} catch (ServiceNodeException snx) {
			TWGRas.debug(256L, "ServiceNodeException");
		}

		return rc;
	}

	/**
	 * server_get Copy the source file from the V1 server connection.
	 * 
	 * @param source
	 *            The V1 server filename.
	 * @param target
	 *            The filename to copy the remote file to the View as.
	 * @param tdest
	 *            The TWGNewFtrans destination to send the file from.
	 * @return boolean indicting success or failure of the get.
	 */
	private boolean server_get(String source, String target, String tdest) {
		boolean rc = false;
		Command cmd = new Command(V1_GET_REMOTE_FILES);

		// Set the address of the destination command receiver.
		cmd.SetDestinationAddress("TWGNewFtransTaskServer");

		// Add the parameters for the command.
		try {
			cmd.AddObjectAsInputParm(source);
			cmd.AddObjectAsInputParm(target);
			cmd.AddObjectAsInputParm(tdest);
		} catch (java.io.NotSerializableException x) {
			TWGRas.debug(256L, "Not Serializable Exception");
		}

		try {
			// Send the command.
			if (_taskFrame.getServiceNode().SendCommand(cmd)) {
				// Exactly one output parameter is expected, and it must deserialize to a Boolean.
				// Any other count, or a deserialization failure, leaves rc false.
				if (cmd.NumOutputParms() != 0 && cmd.NumOutputParms() == 1) {
					// Analyse the return code.
					try {
						Boolean tmp = (Boolean) cmd.GetObjectFromOutputParm(0);
						rc = tmp.booleanValue();

					} catch (ObjectStreamException e) {
						TWGRas.debug(256L,
								"ObjectStreamException");
					} catch (ClassNotFoundException e) {
						TWGRas.debug(256L,
								"ClassNotFoundException");
					}
				}
			}
		} catch (InterruptedException e) {
			TWGRas.debug(256L, "Interrupted");
		} catch (ServiceNodeClosedException sncx) {
			TWGRas.debug(256L, "Service Node Closed");
		} catch (ServiceNodeException snx) {
			TWGRas.debug(256L, "ServiceNodeException");
		}

		return rc;
	}

	/**
	 * copyObjectServerV1 - Copies the selected source object to the specified
	 * target destination using the ADDRESS information. This is a remote copy
	 * using a V1 server connection.
	 * 
	 * @param target
	 *            The target of the object.
	 * @param selected
	 *            The selected object to copy.
	 */
	private void copyObjectServerV1(FSTObject target, FSTObject selected) {
		_cancelAllTransfers = false;
		String strSource = selected.toString();
		String strTarget = target.toString();
		strSource = FSTObject.toSend(strSource);
		strTarget = FSTObject.toSend(strTarget);
		String s = strSource;
		String t = strTarget;
		// Paths of two characters or fewer pass through unchanged. Longer ones keep their first
		// three characters as they are, and every backslash from index 3 onward becomes a forward
		// slash before the path goes to the server command.
		if (strSource.length() > 2) {
			String s0 = strSource.substring(0, 3);
			String s1 = strSource.substring(3);
			s1 = s1.replace('\\', '/');
			s = s0 + s1;
		}
		if (strTarget.length() > 2) {
			String t0 = strTarget.substring(0, 3);
			String t1 = strTarget.substring(3);
			t1 = t1.replace('\\', '/');
			t = t0 + t1;
		}
		boolean complete = false;

		// The direction follows the drop side. If the drop source is a V1 server, the file is
		// fetched using the drag source's destination address; otherwise it is pushed using the
		// drop source's address. Either way the cast requires that side to be an FSAgent.
		if (_dropSource instanceof FSServerV1) {
			complete = this.server_get(s, t,
					((FSAgent) _dragSource).getDestinationAddress());
		} else {
			complete = this.server_put(s, t,
					((FSAgent) _dropSource).getDestinationAddress());
		}

		if (complete) {
			// Add the new object to the table.
			FSTObject cloneObj = (FSTObject) selected.clone();
			cloneObj.setFileSystemPath(target.toString());
			this.nodeWasAdded(target, cloneObj);
		}
	}

	/**
	 * copyObjectLocal - Copies the selected source object to the specified
	 * target destination locally using Java IO.
	 * 
	 * @param target
	 *            The target of the object.
	 * @param selected
	 *            The selected object to copy.
	 */
	private void copyObjectLocal(FSTObject target, FSTObject selected, FileAttrs attrs) {
		boolean transferSuccess = false;
		// _sizeSent counts bytes for the current file only, and getSizeSent reports it to the
		// progress dialog.
		_sizeSent = 0;
		int ivLastSizeSent = -1;
		long filesize = 0;
		// Once a batch has been cancelled, the remaining files are skipped without opening any
		// stream.
		if (!_cancelAllTransfers) {
			FSTObject cloneObj = (FSTObject) selected.clone();

			cloneObj.setFileSystemPath(target.toString());

			InputStream is = null;
			OutputStream os = null;
			try {
				is = _dragSource.getInputStream(selected);
				os = _dropSource.getOutputStream(cloneObj);

				// Each half-open case closes whichever stream did open and cancels the batch, so
				// no stream is left open when returning early.
				if (is == null) {
					TWGOptionPane
							.showMessageDialog(
									_taskFrame,
									NLSUtilities.getNLSString(
											_taskFrame
													.getTaskResourcesBundleName(),
											_taskFrame.getTaskResources(),
											"error.inputstream_open_failed")
											+ "\n"
											+ NLSUtilities
													.getNLSString(
															_taskFrame
																	.getTaskResourcesBundleName(),
															_taskFrame
																	.getTaskResources(),
															"error.reading_file2"),
									NLSUtilities
											.getNLSString(
													_taskFrame
															.getTaskResourcesBundleName(),
													_taskFrame
															.getTaskResources(),
													"error.title"),
									0);

					if (os != null) {
						// close the open message stream
						try {
							os.close();
						} catch (IOException iox) {
							TWGRas.error(256L,
									"Unable to close output stream for file: "
											+ cloneObj);
						}

						os = null;
					}

					this.cancelAllTransfers();
					return;
				}

				if (os == null) {
					TWGOptionPane
							.showMessageDialog(
									_taskFrame,
									NLSUtilities.getNLSString(
											_taskFrame
													.getTaskResourcesBundleName(),
											_taskFrame.getTaskResources(),
											"error.outputstream_open_failed")
											+ "\n"
											+ NLSUtilities
													.getNLSString(
															_taskFrame
																	.getTaskResourcesBundleName(),
															_taskFrame
																	.getTaskResources(),
															"error.writing_file2"),
									NLSUtilities
											.getNLSString(
													_taskFrame
															.getTaskResourcesBundleName(),
													_taskFrame
															.getTaskResources(),
													"error.title"),
									0);

					// this one isn't open, close the one that is.
					try {
						is.close();
					} catch (IOException iox) {
						TWGRas.error(256L,
								"Unable to close input stream for file: "
										+ selected);
					}

					is = null;

					this.cancelAllTransfers();
					return;
				}

				// Run the progress dialog.
				filesize = _dragSource.getFileSize(selected);
				if (os instanceof FSOutputStream) {
					if (attrs != null) {
						((FSOutputStream) os).setAttributesToSend(attrs);
					}
					// One FTProgressHandler is created and started on its own thread for the first
					// FSOutputStream. Later files reuse it through init, so only one status thread
					// runs per batch.
					if (_progressHandler == null) {
						_progressHandler = new FTProgressHandler(
								this, (FSOutputStream) os, selected.getName(),
								filesize);
						Thread statusHandler = new Thread(_progressHandler,
								"FTStatusHandler.Local");

						// Start the Status Monitor.
						statusHandler.start();
					} else {
						_progressHandler.init((FSOutputStream) os, selected
								.getName(), filesize);
					}
				} else {
					// As with the handler, the dialog is created once and re-initialized for each
					// later file until finishedAllCopies drops it.
					if (_progressDialog == null) {
						_progressDialog = new FTProgressDialog(this, selected
								.getName(), filesize);
					} else {
						_progressDialog.init(selected.getName(), filesize);
					}
				}

				int tmp = 0;

				try {
					tmp = is.read(_buffer);
				} catch (FTException ftx) {
					// Shutdown the tread or the other will freeze up
					if (_progressDialog != null) {
						_progressDialog.pShutdown();
					} else if (_progressHandler != null) {
						_progressHandler.pShutdown();
					}

					TWGOptionPane
							.showMessageDialog(
									_taskFrame,
									NLSUtilities.getNLSString(
											_taskFrame
													.getTaskResourcesBundleName(),
											_taskFrame.getTaskResources(),
											"error.reading_file")
											+ "  "
											+ FSTObject.toDisplay(selected
													.getName())
											+ ".\n"
											+ NLSUtilities
													.getNLSString(
															_taskFrame
																	.getTaskResourcesBundleName(),
															_taskFrame
																	.getTaskResources(),
															"error.reading_file2"),
									NLSUtilities
											.getNLSString(
													_taskFrame
															.getTaskResourcesBundleName(),
													_taskFrame
															.getTaskResources(),
													"error.title"),
									0);

					try {
						is.close();
						os.close();
					} catch (IOException iox) {
						TWGRas.error(256L,
								"Unable to close streams.", iox);
					}

					is = null;
					os = null;
					this.cancelAllTransfers();
					return;
				} catch (IOException e) {
					// Shutdown the tread or the other will freeze up
					if (_progressDialog != null) {
						_progressDialog.pShutdown();
					} else if (_progressHandler != null) {
						_progressHandler.pShutdown();
					}

					TWGOptionPane
							.showMessageDialog(
									_taskFrame,
									NLSUtilities.getNLSString(
											_taskFrame
													.getTaskResourcesBundleName(),
											_taskFrame.getTaskResources(),
											"error.writing_file")
											+ "  "
											+ FSTObject.toDisplay(selected
													.getName())
											+ ".\n"
											+ NLSUtilities
													.getNLSString(
															_taskFrame
																	.getTaskResourcesBundleName(),
															_taskFrame
																	.getTaskResources(),
															"error.writing_file2"),
									NLSUtilities
											.getNLSString(
													_taskFrame
															.getTaskResourcesBundleName(),
													_taskFrame
															.getTaskResources(),
													"error.title"),
									0);

					try {
						is.close();
						os.close();
					} catch (IOException iox) {
						TWGRas.error(256L,
								"Unable to close streams.", iox);
					}

					is = null;
					os = null;
					this.cancelAllTransfers();
					return;
				}

				// The loop ends at end of stream (-1) or as soon as cancelAllTransfers has set the
				// flag. A read or write failure below cancels, so the next test exits the loop.
				while ((tmp != -1) && !_cancelAllTransfers) {
					try {
						os.write(_buffer, 0, tmp);
						_sizeSent += tmp;
						if (_progressDialog != null) {
							// The dialog is updated only when the byte count has changed.
							// ivLastSizeSent starts at -1, so the first chunk always triggers an
							// update.
							if (ivLastSizeSent != _sizeSent) {
								_progressDialog.setProgress(_sizeSent);
								ivLastSizeSent = _sizeSent;
							}
						}
					} catch (FTException ftx) {
						TWGOptionPane
								.showMessageDialog(
										_taskFrame,
										NLSUtilities
												.getNLSString(
														_taskFrame
																.getTaskResourcesBundleName(),
														_taskFrame
																.getTaskResources(),
														"error.writing_file")
												+ "  "
												+ FSTObject.toDisplay(selected
														.getName())
												+ ".\n"
												+ NLSUtilities
														.getNLSString(
																_taskFrame
																		.getTaskResourcesBundleName(),
																_taskFrame
																		.getTaskResources(),
																"error.writing_file2"),
										NLSUtilities
												.getNLSString(
														_taskFrame
																.getTaskResourcesBundleName(),
														_taskFrame
																.getTaskResources(),
														"error.title"),
										0);
						this.cancelAllTransfers();
						break;
					} catch (IOException e) {
						TWGOptionPane
								.showMessageDialog(
										_taskFrame,
										NLSUtilities
												.getNLSString(
														_taskFrame
																.getTaskResourcesBundleName(),
														_taskFrame
																.getTaskResources(),
														"error.writing_file")
												+ "  "
												+ FSTObject.toDisplay(selected
														.getName())
												+ ".\n"
												+ NLSUtilities
														.getNLSString(
																_taskFrame
																		.getTaskResourcesBundleName(),
																_taskFrame
																		.getTaskResources(),
																"error.writing_file2"),
										NLSUtilities
												.getNLSString(
														_taskFrame
																.getTaskResourcesBundleName(),
														_taskFrame
																.getTaskResources(),
														"error.title"),
										0);
						this.cancelAllTransfers();
						break;
					}

					// Read data off the input stream.
					try {
						tmp = is.read(_buffer);
					} catch (FTException ftx) {
						TWGOptionPane
								.showMessageDialog(
										_taskFrame,
										NLSUtilities
												.getNLSString(
														_taskFrame
																.getTaskResourcesBundleName(),
														_taskFrame
																.getTaskResources(),
														"error.reading_file")
												+ "  "
												+ FSTObject.toDisplay(selected
														.getName())
												+ ".\n"
												+ NLSUtilities
														.getNLSString(
																_taskFrame
																		.getTaskResourcesBundleName(),
																_taskFrame
																		.getTaskResources(),
																"error.reading_file2"),
										NLSUtilities
												.getNLSString(
														_taskFrame
																.getTaskResourcesBundleName(),
														_taskFrame
																.getTaskResources(),
														"error.title"),
										0);
						this.cancelAllTransfers();
					} catch (IOException e) {
						TWGOptionPane
								.showMessageDialog(
										_taskFrame,
										NLSUtilities
												.getNLSString(
														_taskFrame
																.getTaskResourcesBundleName(),
														_taskFrame
																.getTaskResources(),
														"error.reading_file")
												+ "  "
												+ FSTObject.toDisplay(selected
														.getName())
												+ ".\n"
												+ NLSUtilities
														.getNLSString(
																_taskFrame
																		.getTaskResourcesBundleName(),
																_taskFrame
																		.getTaskResources(),
																"error.reading_file2"),
										NLSUtilities
												.getNLSString(
														_taskFrame
																.getTaskResourcesBundleName(),
														_taskFrame
																.getTaskResources(),
														"error.title"),
										0);
						this.cancelAllTransfers();
					}
				}

				if (!_cancelAllTransfers) {
					try {
						os.flush();
					} catch (IOException e) {
						TWGOptionPane
								.showMessageDialog(
										_taskFrame,
										NLSUtilities
												.getNLSString(
														_taskFrame
																.getTaskResourcesBundleName(),
														_taskFrame
																.getTaskResources(),
														"error.writing_file")
												+ "  "
												+ FSTObject.toDisplay(selected
														.getName())
												+ ".\n"
												+ NLSUtilities
														.getNLSString(
																_taskFrame
																		.getTaskResourcesBundleName(),
																_taskFrame
																		.getTaskResources(),
																"error.writing_file2"),
										NLSUtilities
												.getNLSString(
														_taskFrame
																.getTaskResourcesBundleName(),
														_taskFrame
																.getTaskResources(),
														"error.title"),
										0);
						this.cancelAllTransfers();
					}
				}
			} catch (FTException ftx) {
				ftx.printStackTrace();
				// If the input stream is still null, the exception came from opening the source;
				// otherwise it came from opening the target or from a later step.
				if (is == null) {
					// Error opening read file.
					TWGOptionPane
							.showMessageDialog(
									_taskFrame,
									NLSUtilities.getNLSString(
											_taskFrame
													.getTaskResourcesBundleName(),
											_taskFrame.getTaskResources(),
											"error.read_file")
											+ "  "
											+ FSTObject.toDisplay(selected
													.getName())
											+ ".\n"
											+ NLSUtilities
													.getNLSString(
															_taskFrame
																	.getTaskResourcesBundleName(),
															_taskFrame
																	.getTaskResources(),
															"error.reading_file2"),
									NLSUtilities
											.getNLSString(
													_taskFrame
															.getTaskResourcesBundleName(),
													_taskFrame
															.getTaskResources(),
													"error.title"),
									0);
				} else {
					// Error opening writing file.
					TWGOptionPane
							.showMessageDialog(
									_taskFrame,
									NLSUtilities.getNLSString(
											_taskFrame
													.getTaskResourcesBundleName(),
											_taskFrame.getTaskResources(),
											"error.write_file")
											+ "  "
											+ FSTObject.toDisplay(selected
													.getName())
											+ ".\n"
											+ NLSUtilities
													.getNLSString(
															_taskFrame
																	.getTaskResourcesBundleName(),
															_taskFrame
																	.getTaskResources(),
															"error.writing_file2"),
									NLSUtilities
											.getNLSString(
													_taskFrame
															.getTaskResourcesBundleName(),
													_taskFrame
															.getTaskResources(),
													"error.title"),
									0);
				}

				this.cancelAllTransfers();
			}

			// Clean up stream resources

			if (is != null) {
				try {
					is.close();
				} catch (IOException iox) {
					TWGRas.error(256L,
							"Unable to close input stream for file: "
									+ selected);
				}
			}

			if (os != null) {
				try {
					os.close();
				} catch (IOException iox) {
					TWGRas.error(256L,
							"Unable to close output stream for file: "
									+ cloneObj);
				}
			}

			// An FSOutputStream carries attributes itself through setAttributesToSend. Only other
			// streams get attributes applied here, after both streams are closed so the timestamp
			// is not overwritten by the last write, and only when nothing was cancelled.
			if (!(os instanceof FSOutputStream) && !_cancelAllTransfers) {
				if (attrs != null) {
					if (local_set_attributes(FSTObject.toSend(cloneObj
							.toString()), attrs)) {
						TWGRas.debug(256L,
								"Local Set Attributes Worked");
					}
				}
			}

			// Add the node only if data was sent or the file is empty.
			if (_progressDialog != null) {
				// An empty source (filesize <= 0) legitimately sends zero bytes. So the node is
				// added when bytes went out or the file was empty; a copy that was cancelled
				// before any data leaves the tree unchanged.
				if (_sizeSent > 0 || filesize <= 0) {
					this.nodeWasAdded(target, cloneObj);
				}
			} else if (os instanceof FSOutputStream) {
				// With an FSOutputStream the byte count comes from the stream, because _sizeSent
				// is only tracked against the dialog in this path.
				if ((((FSOutputStream) os).getSizeSent() > 0)
						|| (filesize <= 0)) {
					this.nodeWasAdded(target, cloneObj);
				}
			}

			is = null;
			os = null;
		}
	}

	/**
	 * copyObject - Copies the selected source object to the specified target
	 * destination.
	 * 
	 * @param target
	 *            The target of the object.
	 * @param selected
	 *            The selected object to copy.
	 */
	private void copyObject(FSTObject target, FSTObject selected) {
		if (!_cancelAllTransfers) {
			// Overwrite Check
			if (this.isCopyable(target, selected)) {
				// Set the source object pointer to be the selected object.
				_sourceObject = selected;

				// Get atributes from source system
				FileAttrs attrs = null;
				try {
					attrs = _dragSource.getFileAttributes(selected);
				} catch (FTException ftx) {
					// Attributes that cannot be read only lose the timestamp and flags; the copy
					// still goes ahead.
					TWGRas.error(256L,
							"Unable to get file attributes for: " + selected);
				}

				// Check if it is a directory copy.
				if (selected.getType() == 1) {
					// A directory is created on the target, carrying the source attributes when
					// they could be read, before its children are copied into it.
					FSTObject cloneObj = new FSTObject(selected.getName(),
							target.toString(),
							1);

					// Set attributes here...
					if (attrs != null) {
						cloneObj.setFileAttributes(attrs);
					}

					try {
						if (_dropSource.mkdir(cloneObj)) {
							this.nodeWasAdded(target, cloneObj);

							// Recursively copy the contents of the subdirectory
							// over
							_filesToSendCount += selected.getChildCount();
							for (int i = 0; i < selected.getChildCount(); i++) {
								this.copyObject(cloneObj, (FSTObject) selected
										.getChildAt(i));
							}
						} else {
							TWGOptionPane
									.showMessageDialog(
											_taskFrame,
											NLSUtilities
													.getNLSString(
															_taskFrame
																	.getTaskResourcesBundleName(),
															_taskFrame
																	.getTaskResources(),
															"error.writing_file")
													+ "  "
													+ cloneObj.getName()
													+ ".\n"
													+ NLSUtilities
															.getNLSString(
																	_taskFrame
																			.getTaskResourcesBundleName(),
																	_taskFrame
																			.getTaskResources(),
																	"error.writing_file2"),
											NLSUtilities
													.getNLSString(
															_taskFrame
																	.getTaskResourcesBundleName(),
															_taskFrame
																	.getTaskResources(),
															"error.title"),
											0);

							this.cancelAllTransfers();
						}
					} catch (FTException ftx) {
						TWGOptionPane
								.showMessageDialog(
										_taskFrame,
										NLSUtilities
												.getNLSString(
														_taskFrame
																.getTaskResourcesBundleName(),
														_taskFrame
																.getTaskResources(),
														"error.writing_file")
												+ "  " + cloneObj.getName()
												+ ".\n"
												+ NLSUtilities
														.getNLSString(
																_taskFrame
																		.getTaskResourcesBundleName(),
																_taskFrame
																		.getTaskResources(),
																"error.writing_file2"),
										NLSUtilities
												.getNLSString(
														_taskFrame
																.getTaskResourcesBundleName(),
														_taskFrame
																.getTaskResources(),
														"error.title"),
										0);

						this.cancelAllTransfers();
					}

					// Make sure the type of the selected object is valid.
				} else if (selected.getType() == 0) {
					// Check for filtered files.
					if (_dragView.getFileNameFilter().match(selected.getName())) {
						// Check source and target for V1 Servers.
						if (_taskFrame.getSourceView().getCurrentFileSource() instanceof FSConsole
								|| _taskFrame.getTargetView()
										.getCurrentFileSource() instanceof FSConsole) {
							// Local copy using Java.
							this.copyObjectLocal(target, selected, attrs);
						} else if (_taskFrame.getSourceView()
								.getCurrentFileSource() instanceof FSServerV1
								|| _taskFrame.getTargetView()
										.getCurrentFileSource() instanceof FSServerV1) {
							// We are in V1 server mode.
							this.copyObjectServerV1(target, selected);
						}
					} else {
						// Remove file that was filtered from counter
						_filesToSendCount--;
					}
				} else { // it is an invalid source
					// The node is of the wrong type.
					TWGOptionPane.showMessageDialog(_taskFrame,
							NLSUtilities.getNLSString(_taskFrame
									.getTaskResourcesBundleName(),
									_taskFrame.getTaskResources(),
									"error.invalid_source"), NLSUtilities
									.getNLSString(_taskFrame
											.getTaskResourcesBundleName(),
											_taskFrame.getTaskResources(),
											"error.title"),
							0);

					this.cancelAllTransfers();
				}
			} else {
				// A file that is not copied (declined overwrite, or failed delete) is still taken
				// off the counter so the batch can finish.
				_filesToSendCount--;
			}
		}
	}

	/**
	 * copyObjects - Copies the selected source objects to the target
	 * destination.
	 */
	private void copyObjects() {
		if (_targetObject == null) {
			TWGOptionPane.showMessageDialog(_taskFrame, NLSUtilities
					.getNLSString(_taskFrame.getTaskResourcesBundleName(),
							_taskFrame.getTaskResources(), "error.no_target")
					+ " 2", NLSUtilities.getNLSString(_taskFrame
					.getTaskResourcesBundleName(), _taskFrame
					.getTaskResources(), "error.title"),
					0);
			return;
		}

		// The drop tree's expansion state is saved before the copy and restored in
		// finishedAllCopies.
		_expansionPaths = _dropView.getTree().getExpansionInfo();

		_cancelAllTransfers = false;
		// The target's children are loaded before the copy so that the overwrite check in
		// isCopyable and nodeWasAdded work against a filled node.
		fillTargetSubdirectories();

		// Reset the number of files to send count.
		_filesToSendCount = 0;

		// Check source and target for V1 Servers.
		if (_taskFrame.getSourceView().getCurrentFileSource() instanceof FSConsole
				|| _taskFrame.getTargetView().getCurrentFileSource() instanceof FSConsole
				|| _taskFrame.getSourceView().getCurrentFileSource() instanceof FSServerV1
				|| _taskFrame.getTargetView().getCurrentFileSource() instanceof FSServerV1) {
			// Fill the files to send count first. This is should be the
			// selected file count since Java IO does not support directory
			// sizes.

			_filesToSendCount = _selectedSourceNodes.length;
			// Copy the source objects to the target destination.
			int locFilesToSend = _filesToSendCount;
			// The count is copied first because copyObject and nodeWasAdded change
			// _filesToSendCount during the loop.
			for (int i = 0; i < locFilesToSend; i++) {
				if (!_cancelAllTransfers) {
					// Subdirectory contents are loaded before copying so that the recursion in
					// copyObject sees the children of directories.
					_dragView.fillSubdirectories(_selectedSourceNodes[i]);
					this.copyObject(_targetObject, _selectedSourceNodes[i]);
				}
			}

			// Cleanup runs here only when every counted item has been accounted for. The counter
			// can go below zero, which still counts as done.
			if (_filesToSendCount <= 0) {
				this.finishedAllCopies();
			}
		} else {
			// Run the multi status progress dialog box.
			Thread statusHandler = new Thread(new FTRemoteProgressHandler(this,
					_dragView, _dropView, _targetObject, _selectedSourceNodes),
					"FTStatusHandler.Remote");

			// Start the Status Monitor.
			statusHandler.start();
		}
	}

	/**
	 * isSynchable - Returns true if the source object is synchable to the
	 * target.
	 */
	public boolean isSynchable(FSTObject target, FSTObject selected) {
		boolean rc = false;
		_targetCloneObject = new FSTObject(selected.getName(), target
				.toString());

		_targetFilename = _targetCloneObject.toString();

		try {
			if (!_dropSource.exists(_targetFilename)) {
				_targetFileExists = false;
			} else {
				_targetFileExists = true;
			}
			rc = true;
		} catch (FTException ftx) {
			TWGOptionPane
					.showMessageDialog(_taskFrame, NLSUtilities.getNLSString(
							_taskFrame.getTaskResourcesBundleName(),
							_taskFrame.getTaskResources(),
							"error.access_system"), NLSUtilities.getNLSString(
							_taskFrame.getTaskResourcesBundleName(),
							_taskFrame.getTaskResources(), "error.title"),
							0);
			this.cancelAllTransfers();
		}

		return rc;
	}

	private boolean removeDropObject(FSTObject target, FSTObject selected) {
		// Get the selected objects.
		boolean rc = false;

		try {
			// Delete the file.
			rc = _dropSource.deleteFile(_targetFilename);
			if (rc) {
				// Removes the filename from the table.
				int numChildren = target.getChildCount();
				FSTObject[] children = new FSTObject[1];
				int[] ind = new int[1];
				children[0] = null;

				// The loop stops at the first exact-case name match; children[0] stays non-null
				// once a node has been removed.
				for (int i = 0; children[0] == null && i < numChildren; i++) {
					children[0] = (FSTObject) target.getChildAt(i);
					if (children[0].getName().equals(selected.getName())) {
						// Remove the node from the tree hierarchy.
						_dropView.getTree().removeFileSystemObject(target,
								children[0]);
					} else {
						children[0] = null;
					}
				}
			}
		} catch (FTException ftx) {
			TWGRas.error(256L,
					"Exception caught while removing object.", ftx);
		}

		return rc;
	}

	/**
	 * isSynchDeleteable - Returns true if the source object is deleteable on
	 * the target.
	 */
	public boolean isSynchDeleteable(FSTObject target, FSTObject selected) {
		boolean rc = false;
		_targetCloneObject = new FSTObject(selected.getName(), target
				.toString());

		_targetFilename = _targetCloneObject.toString();

		try {
			if (_dragSource.exists(_targetFilename)) {
				_targetFileExists = true;
			} else {
				_targetFileExists = false;
			}
			rc = true;
		} catch (FTException ftx) {
			TWGOptionPane
					.showMessageDialog(_taskFrame, NLSUtilities.getNLSString(
							_taskFrame.getTaskResourcesBundleName(),
							_taskFrame.getTaskResources(),
							"error.access_system"), NLSUtilities.getNLSString(
							_taskFrame.getTaskResourcesBundleName(),
							_taskFrame.getTaskResources(), "error.title"),
							0);
			this.cancelAllTransfers();
		}

		return rc;
	}

	private void delsubdirectory(FSTObject target, FSTObject selected) {
		if (selected.getType() == 1) {
			// It is a directory.
			FSTObject delcloneObj = new FSTObject(selected.getName(), target
					.toString());

			delcloneObj.toString();

			// Recursively delete the contents of the subdirectory
			for (int i = 0; i < selected.getChildCount(); i++) {
				// Children are deleted before their directory, so the directory is empty when its
				// own delete runs.
				this.delsubdirectory(delcloneObj, (FSTObject) selected
						.getChildAt(i));
			}

			boolean rc = _taskFrame.deleteFileNow(selected);
			if (!rc) {
				_totalSynchronize = false;
			}

		} else if (selected.getType() == 0) {
			// It is a file.
			FSTObject delcloneObj = new FSTObject(selected.getName(), target
					.toString());

			delcloneObj.toString();

			boolean rc = _taskFrame.deleteFileNow(selected);

			if (!rc) {
				_totalSynchronize = false;
			}
		}
	}

	/**
	 * deleteSynchObject - Deletes the selected object if it no longer exists
	 * on the synchronization source.
	 * 
	 * @param target
	 *            The target of the object.
	 * @param selected
	 *            The selected object to check.
	 */
	private void deleteSynchObject(FSTObject target, FSTObject selected) {
		boolean rc = true;
		if (!_cancelAllTransfers) {
			// Delete Synch Check
			if (this.isSynchDeleteable(target, selected)) {
				// Set the source object pointer to be the selected object.
				_sourceObject = selected;

				// Check if it is a directory.
				if (selected.getType() == 1) {
					FSTObject cloneObj = new FSTObject(selected.getName(),
							target.toString(),
							1);

					// _targetFileExists comes from isSynchDeleteable, which checks the drag source
					// rather than the drop source, so true here means the entry still exists on
					// the synchronization source. It must be read before the recursion below
					// overwrites it.
					if (_targetFileExists) { // Don't Delete the File if it
												// exists, get the list of
												// children.
						_filesToSendCount += selected.getChildCount();
						// Recursively delete the contents of the subdirectory
						// over
						for (int i = 0; i < selected.getChildCount(); i++) {
							this.deleteSynchObject(cloneObj, (FSTObject) selected
									.getChildAt(i));
						}
					} else { // Delete the File
						rc = _taskFrame.deleteFileNow(selected);
						// If the directory cannot be deleted as a whole, its contents are deleted
						// one by one and the directory is tried again in delsubdirectory.
						if (!rc) { // If the deletion failed, try to delete the
									// contents
							this.delsubdirectory((FSTObject) selected.getParent(), selected);
						}
					}

				} else if (selected.getType() == 0) {
					if (!_targetFileExists) { // Delete the File
						rc = _taskFrame.deleteFileNow(selected);
						if (!rc) {
							_totalSynchronize = false;
						}

					}

				} else { // it is an invalid source
					// A node that is neither a file nor a directory is taken off both counters and
					// left in place.
					_filesToSendCount--;
					_filesToDelete--;
				}
			}
		}
	}

	/**
	 * synchObject - Synchronize the source object to the specified target
	 * destination.
	 * 
	 * @param target
	 *            The target of the object.
	 * @param source
	 *            The selected object to copy.
	 */
	private void synchObject(FSTObject target, FSTObject source) {
		if (!_cancelAllTransfers) {
			// Synch Check
			if (this.isSynchable(target, source)) {
				// Get the cloned target object (including the filename)
				_targetCloneObject = new FSTObject(source.getName(), target
						.toString());

				// Get the filename of the target object
				_targetFilename = _targetCloneObject.toString();

				// Set the source object pointer to be the selected object.
				_sourceObject = source;
				FileAttrs srcattrs = null;
				FileAttrs tgtattrs = null;

				// Get the attributes..
				try {
					srcattrs = _dragView.getCurrentFileSource()
							.getFileAttributes(source);
					source.setFileAttributes(srcattrs);

					tgtattrs = _dropView.getCurrentFileSource()
							.getFileAttributes(_targetCloneObject);
					_targetCloneObject.setFileAttributes(tgtattrs);
				} catch (FTException ftx) {
					// Exception could be thrown here while updating table, let
					// it slide.
					TWGRas.debug(256L,
							"Exception Caught while updating table: " + ftx);
				}

				// Check if it is a directory copy.
				if (source.getType() == 1) {
					FSTObject cloneObj = new FSTObject(source.getName(), target
							.toString(),
							1);

					// Set the attributes here
					if (srcattrs != null) {
						cloneObj.setFileAttributes(srcattrs);
					}

					try {
						// _targetFileExists is a shared field that each recursive synchObject call
						// overwrites, so it must be read for this directory before the loop below
						// runs; moving the test after the recursion would act on the last child's
						// result.
						if (_targetFileExists) { // Don't Create the File
							_filesToSendCount += source.getChildCount();
							// Recursively synch the contents of the
							// subdirectory over
							for (int i = 0; i < source.getChildCount(); i++) {
								this.synchObject(cloneObj, (FSTObject) source
										.getChildAt(i));
							}
						} else { // Create the file and recursively synchronize
									// files
							if (_dropSource.mkdir(cloneObj)) {
								this.nodeWasAdded(target, cloneObj);

								// Recursively synchronize the contents of the
								// subdirectory over
								_filesToSendCount += source.getChildCount();
								for (int i = 0; i < source.getChildCount(); i++) {
									this.synchObject(cloneObj, (FSTObject) source
											.getChildAt(i));
								}
							} else {
								TWGOptionPane
										.showMessageDialog(
												_taskFrame,
												NLSUtilities
														.getNLSString(
																_taskFrame
																		.getTaskResourcesBundleName(),
																_taskFrame
																		.getTaskResources(),
																"error.writing_file")
														+ "  "
														+ cloneObj.getName()
														+ ".\n"
														+ NLSUtilities
																.getNLSString(
																		_taskFrame
																				.getTaskResourcesBundleName(),
																		_taskFrame
																				.getTaskResources(),
																		"error.writing_file2"),
												NLSUtilities
														.getNLSString(
																_taskFrame
																		.getTaskResourcesBundleName(),
																_taskFrame
																		.getTaskResources(),
																"error.title"),
												0);

								this.cancelAllTransfers();
							}
						}
					} catch (FTException ftx) {
						TWGOptionPane
								.showMessageDialog(
										_taskFrame,
										NLSUtilities
												.getNLSString(
														_taskFrame
																.getTaskResourcesBundleName(),
														_taskFrame
																.getTaskResources(),
														"error.writing_file")
												+ "  " + cloneObj.getName()
												+ ".\n"
												+ NLSUtilities
														.getNLSString(
																_taskFrame
																		.getTaskResourcesBundleName(),
																_taskFrame
																		.getTaskResources(),
																"error.writing_file2"),
										NLSUtilities
												.getNLSString(
														_taskFrame
																.getTaskResourcesBundleName(),
														_taskFrame
																.getTaskResources(),
														"error.title"),
										0);

						this.cancelAllTransfers();
					}

					// Make sure the type of the selected object is valid.
				} else if (source.getType() == 0) {
					// Check for filtered files.
					if (_dragView.getFileNameFilter().match(source.getName())) {
						// This reads _targetFileExists as set by isSynchable for this same source,
						// before anything else can overwrite it.
						if (!_targetFileExists) { // for synch only, delete the
													// file on the target
													// system.

							if (_isOfType == 0) { // delete the file only if SYNCH_ONLY
								boolean rc = _taskFrame
										.deleteFileNow(_selectedTargetNodes[0]);
								if (!rc) {
									_totalSynchronize = false;
								}
							}

							// Check source and target for V1 Servers.
							if (_taskFrame.getSourceView()
									.getCurrentFileSource() instanceof FSConsole
									|| _taskFrame.getTargetView()
											.getCurrentFileSource() instanceof FSConsole) {
								// Local synchronize using Java.
								this.copyObjectLocal(target, source, srcattrs);
							} else if (_taskFrame.getSourceView()
									.getCurrentFileSource() instanceof FSServerV1
									|| _taskFrame.getTargetView()
											.getCurrentFileSource() instanceof FSServerV1) {
								// We are in V1 server mode.
								this.copyObjectServerV1(target, source);
							}

						} else { // Check the file date/time attribute here
							boolean doSynch = true;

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

								// The target counts as up to date only when the size and the
								// timestamp, down to the second, all match. Missing attributes on
								// either side always force a re-copy.
								if ((tgtfsize == srcfsize) && (srchr == tgthr)
										&& (srcmin == tgtmin)
										&& (srcsec == tgtsec)
										&& (srcmth == tgtmth)
										&& (srcyr == tgtyr)
										&& (srcday == tgtday)) {
									doSynch = false;
								}
							}

							if (doSynch) { // Delete the file and copy the
											// source to the target
								boolean rc = removeDropObject(target, source);

								if (!rc) {
									_totalSynchronize = false;
								}

								// Check source and target for V1 Servers.
								if (_taskFrame.getSourceView()
										.getCurrentFileSource() instanceof FSConsole
										|| _taskFrame.getTargetView()
												.getCurrentFileSource() instanceof FSConsole) {
									// Local synchronize using Java.
									this.copyObjectLocal(target, source,
											srcattrs);
								} else if (_taskFrame.getSourceView()
										.getCurrentFileSource() instanceof FSServerV1
										|| _taskFrame.getTargetView()
												.getCurrentFileSource() instanceof FSServerV1) {
									// We are in V1 server mode.
									this.copyObjectServerV1(target, source);
								}
							}
						}
					} else {
						// Remove file that was filtered from counter
						_filesToSendCount--;
					}
				} else { // it is an invalid source
					// The node is of the wrong type.
					TWGOptionPane.showMessageDialog(_taskFrame,
							NLSUtilities.getNLSString(_taskFrame
									.getTaskResourcesBundleName(),
									_taskFrame.getTaskResources(),
									"error.invalid_source"), NLSUtilities
									.getNLSString(_taskFrame
											.getTaskResourcesBundleName(),
											_taskFrame.getTaskResources(),
											"error.title"),
							0);

					this.cancelAllTransfers();
				}
			} else {
				_filesToSendCount--;
			}
		}
	}

	/**
	 * synchObjects - Synchronize the selected source objects to the target
	 * destination.
	 */
	private void synchObjects() {
		if (_targetObject == null) {
			TWGOptionPane.showMessageDialog(_taskFrame, NLSUtilities
					.getNLSString(_taskFrame.getTaskResourcesBundleName(),
							_taskFrame.getTaskResources(), "error.no_target"),
					NLSUtilities.getNLSString(_taskFrame
							.getTaskResourcesBundleName(), _taskFrame
							.getTaskResources(), "error.title"),
					0);
			return;
		}

		_cancelAllTransfers = false;

		fillTargetSubdirectories();

		// Reset the number of files to send count.
		_filesToSendCount = 0;

		// Check source and target for a local console file system.
		if (_taskFrame.getSourceView().getCurrentFileSource() instanceof FSConsole
				|| _taskFrame.getTargetView().getCurrentFileSource() instanceof FSConsole) {
			// Initiate the Copy/Synch

			// Fill the files to send count first. This is should be the
			// selected file count since Java IO does not support directory
			// sizes.
			_filesToSendCount = _selectedSourceNodes.length;
			// Synch the source objects to the target destination.
			int locFilesToSend = _filesToSendCount;

			// No cancel check is needed here, because synchObject itself does nothing once the
			// batch is cancelled.
			for (int i = 0; i < locFilesToSend; i++) {
				_dragView.fillSubdirectories(_selectedSourceNodes[i]);
				this.synchObject(_targetObject, _selectedSourceNodes[i]);
			}

			// Delete objects only if necessary
			if (_isOfType != 0) {

				// Fill the files to delete count first.
				_filesToDelete = _selectedTargetNodes.length;

				// Delete the target objects missing on the source.
				for (int i = 0; i < _filesToDelete; i++) {
					if (!_cancelAllTransfers) {
						// The target node's contents are loaded before deletion so that
						// directories can be walked recursively.
						_dropView.fillSubdirectories(_selectedTargetNodes[i]);
						this.deleteSynchObject(_synchSource,
								_selectedTargetNodes[i]);
					}
				}
			}
			// The local path finishes unconditionally, unlike copyObjects, which waits for the
			// counter.
			this.finishedAllCopies();
		} else {
			// Run the multi status progress dialog box.
			Thread statusHandler = new Thread(new FTRemoteProgressHandler(this,
					_dragView, _dropView, _targetObject, _selectedSourceNodes,
					_isSynch, _synchSource, _selectedTargetNodes, _isOfType),
					"FTStatusHandler.Remote");

			// Start the Status Monitor.
			statusHandler.start();
		}

		// _totalSynchronize is only set to false by failed deletes, so this message covers
		// deletions during copy and propagate-delete.
		if (!_totalSynchronize) {
			TWGOptionPane.showMessageDialog(_taskFrame, NLSUtilities
					.getNLSString(_taskFrame.getTaskResourcesBundleName(),
							_taskFrame.getTaskResources(), "error.synchfailed"),
					NLSUtilities.getNLSString(_taskFrame
							.getTaskResourcesBundleName(), _taskFrame
							.getTaskResources(), "error.title"),
					0);
		}
	}

	/**
	 * fillTargetSubdirectories - Fill the subdirectory contents of this node
	 * with its data from the source system.
	 */
	public void fillTargetSubdirectories() {
		// Children are loaded only when none are present and the node is not marked empty. Load
		// errors are ignored here.
		if (_targetObject.getChildCount() == 0 && !_targetObject.isEmpty()) {
			try {
				_dropSource.getDirectoryTree(_targetObject);
				_dropView.getTree().fileSystemObjectsAdded(_targetObject,
						_dropView.getFileNameFilter());
			} catch (FTException ftx) {
				// ignored; a failed refresh shows up later during the copy
			}
		}
	}

	/*
	 * Applies the modification time and attribute flags to a local file. On
	 * UNIX the mode bits are set as a fallback.
	 */
	private boolean local_set_attributes(String filename, FileAttrs attributes) {
		boolean rc = false;
		boolean brc = false;
		Calendar cal;
		// Only the low 32 bits of the flags are passed on.
		int attrflags = (int) attributes.flags;

		java.io.File f = new java.io.File(filename);

		if (f != null && f.exists()) {
			cal = Calendar.getInstance();
			// Calendar months are zero-based, so a stored month of 3 becomes 2 here. The stored
			// time is treated as GMT and converted to local time before being applied.
			cal.set(attributes.year, attributes.month - 1, attributes.day,
					attributes.hours, attributes.minutes, attributes.seconds);
			Date oldDate = cal.getTime();
			Date newDate = FileTransferAgentUtilities
					.getLocalTimeFromGMTTime(oldDate);
			long newTime = newDate.getTime();
			brc = f.setLastModified(newTime);
		}

		// The attribute flags are applied only if the timestamp was set first.
		if (brc) {
			rc = FileSysFuncs.setFileAttributes(filename, attrflags);
		}

		if (!rc) {
			// On UNIX a failure falls back to setting mode bits and then the timestamp again; on
			// other systems the method returns false.
			if (TWGEnvironment.isUNIX()) {
				try {
					// Backslashes become the platform separator before the file is opened.
					String fileName2 = filename.replace('\\',
							java.io.File.separator.charAt(0));

					TWGFile twgf = new TWGFile(fileName2);
					if (twgf != null) {
						if (twgf.exists()) {
							// An explicit mode (-1 or above counts) wins. Otherwise bit 0 of the
							// flags is taken as read-only, and user, group and world all get read
							// access, write access only when bit 0 is clear, and never execute.
							if (attributes.mode > -1) {
								twgf.setMode(attributes.mode);
							} else {
								// derive the mode from the read-only flag
								boolean write = false;
								if ((attributes.flags & 0x00000001) == 0) {
									write = true;
								}

								twgf.setUserMode(true, write, false);
								twgf.setGroupMode(true, write, false);
								twgf.setWorldMode(true, write, false);
							}
							twgf.flush();
						}
					}

					f = new java.io.File(fileName2);
					if (f != null && f.exists()) {
						cal = Calendar.getInstance();
						cal
								.set(attributes.year, attributes.month - 1,
										attributes.day, attributes.hours,
										attributes.minutes, attributes.seconds);
						Date oldDate = cal.getTime();
						Date newDate = FileTransferAgentUtilities
								.getLocalTimeFromGMTTime(oldDate);
						long newTime = newDate.getTime();
						// On this path the result depends only on the timestamp update, not on
						// whether the mode was set.
						rc = f.setLastModified(newTime);
					}
				} catch (IOException iox) {
					// Ignore error and return false (default)
					rc = false;
				} catch (Exception exc) {
					// Ignore error and return false (default)
					rc = false;
				}
			} else {
				rc = false;
			}
		}
		return rc;
	}
}
