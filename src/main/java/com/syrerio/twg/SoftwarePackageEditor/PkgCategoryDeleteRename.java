package com.syrerio.twg.SoftwarePackageEditor;

import com.syrerio.twg.engine.TWGConObject;
import com.syrerio.twg.engine.TWGConTaskCategory;
import com.syrerio.twg.engine.TWGRemoteTaskManager;
import com.syrerio.twg.guilibs.EmptyDocumentListener;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.log.TWGRas;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Enumeration;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;

/**
 * Drives the rename and delete category subtasks; all work starts in the constructor, and other
 * subtask ids leave the object idle.
 */
public class PkgCategoryDeleteRename {

  // resource bundle for all of the software package editor's string
  private static final ResourceBundle _bundle = ResourceBundle.getBundle("com.syrerio.twg.SoftwarePackageEditor.SoftwarePackageEditorNLS"); // NLS

  private ServiceNode _sn;
  private PkgCategoryTask _pkgCatTask = null;
  private String _catName = null;
  private String _subtaskID;
  private long _remoteId = -1;
  private TWGSwPackageTaskFrame _taskFrame;
  private SWDPackageTextField _catNameField = null;

  // Constructor
  public PkgCategoryDeleteRename(TWGSwPackageTaskFrame taskFrame) {
    try {
      _sn = new ServiceNode();
    }
    catch (ServiceNodeException sne) {
      TWGRas.debug(262144L, "PkgCategoryTaskPanel, Unable to create ServiceNode!", sne); // NLS
    }
    _taskFrame = taskFrame;
    _subtaskID = _taskFrame.getTaskActivator().getSubtask().getID().toString();
    if (_subtaskID.equals("renameCatTask") || _subtaskID.equals("deleteCatTask")) {
      // The package server subtask is started and waited on first; its remote id is kept so
      // pCleanUp can deactivate it.
      launchServer(_sn);

      // Get the category name
      long task_id = _taskFrame.getTaskActivator().getTask().ObjectID();
      String catName = null;
      Enumeration e = TWGConObject.AllObjects(
                                TWGConTaskCategory.class
                               );
  
      // Finds the category whose executable task is this task; if none matches, _catName stays
      // null and the rename field starts empty.
      while (e.hasMoreElements()) {
        TWGConTaskCategory cat = (TWGConTaskCategory) e.nextElement();
        int tempTaskID = cat.getExecutableTaskID();
        if (task_id == tempTaskID){
          catName = cat.getName();
          break;
        }
      }
      _catName = catName;
      // If PkgCategoryTask cannot be built, the error has been shown and nothing is left to do.
      setPkgCategoryTask(_taskFrame.getTaskActivator().getTask().getName());
      if (_pkgCatTask == null) {
        pCleanUp();
        return;
      }
      _pkgCatTask.setPkgCatTaskOID(_taskFrame.getTaskActivator().
                                              getTask().
                                              ObjectID()
                                             );
      buildView();
    }
  }

  /**
   * Builds the dialog appropriate to each subtask
   */
  private void buildView() {
    if (_subtaskID.equals("renameCatTask")) {
      _taskFrame.setTitle(_bundle.getString("RenamePackageCategory")); // NLS
      _catNameField = new SWDPackageTextField(_catName);
      _catNameField.getAccessibleContext().setAccessibleName(_bundle.getString("RenamePackageCategoryAccessibleName"));
      _catNameField.getAccessibleContext().setAccessibleDescription(_bundle.getString("RenamePackageCategoryAccessibleDesc"));

      _catNameField.setEditable(true);
      _catNameField.setColumns(20);

      JButton renameOKButton = new JButton(_bundle.getString("OK")); // NLS
      renameOKButton.getAccessibleContext().setAccessibleDescription(_bundle.getString("OKAccessibleDesc")); // NLS

      JButton renameCancelButton = new JButton(_bundle.getString("cancel")); // NLS
      renameCancelButton.getAccessibleContext().setAccessibleDescription(_bundle.getString("cancelAccessibleDesc")); // NLS

      // Keeps OK disabled while the name field is empty, so an empty name is never sent from the
      // button.
      EmptyDocumentListener edl = new EmptyDocumentListener(renameOKButton);
      edl.addDocument(_catNameField.getDocument());

      Object[] renameArray = new Object[] {_catNameField, renameOKButton, renameCancelButton};
      JLabel renameQuestionLabel = new JLabel(_bundle.getString("RenamePackageCategoryQuestion"));
      renameQuestionLabel.getAccessibleContext().setAccessibleDescription(_bundle.getString("RenamePackageCategoryQuestionAccessibleDesc")); // NLS
      JOptionPane pane = new JOptionPane(
                                   renameQuestionLabel,
                                   JOptionPane.INFORMATION_MESSAGE,
                                   JOptionPane.YES_NO_OPTION,
                                   null,
                                   renameArray
                                  );
      final JDialog dlg  = pane.createDialog(_taskFrame, _bundle.getString("RenamePackageCategory")); // NLS

      // The dialog stays open when rename fails, so the user can correct the name.
      renameOKButton.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          if (rename()) {
            dlg.dispose();
            pCleanUp();
          }
        }
      });

      renameCancelButton.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          dlg.dispose();
          pCleanUp();
        }
      });

      // Enter does the same as OK, but the empty-field guard does not cover this path.
      _catNameField.addKeyListener(new KeyAdapter() {
        public void keyPressed(KeyEvent ev) {
          int keyCode = ev.getKeyCode();
          if (keyCode == KeyEvent.VK_ENTER) {
            if (rename()) {
              dlg.dispose();
              pCleanUp();
            }
          }
        }
      });

      // Blocks until the modal dialog closes; if the dialog's own close box closed it, pCleanUp
      // has not run yet.
      dlg.show();
      if (_taskFrame != null) {
        pCleanUp();
      }
    }
    else if (_subtaskID.equals("deleteCatTask")) {
      JLabel deleteCatConfirmLabel = new JLabel(_bundle.getString("DeleteCategoryConfirm")); // NLS
      deleteCatConfirmLabel.getAccessibleContext().setAccessibleDescription(_bundle.getString("DeleteCategoryConfirmAccessibleDesc")); // NLS
      if (JOptionPane.showConfirmDialog(_taskFrame, deleteCatConfirmLabel, _bundle.getString("confirmTitle"), JOptionPane.YES_NO_OPTION) ==  JOptionPane.YES_OPTION) { // NLS

        // delete the category and the task here
        _pkgCatTask.deleteTask();
      }
      // Runs whether or not the user confirmed the delete.
      pCleanUp();
    }
  }

  /**
   * Clean up the objects we no longer need in order to facilitate
   * garbage collection.
   */
  private void pCleanUp() {
    // -1 means the server subtask was never activated, so there is nothing to deactivate.
    if (_remoteId != -1) {
      TWGRemoteTaskManager.deactivateSubtask(_sn, _remoteId);
    }
    if (null != _sn) {
      try {
        _sn.Close();
      }
      catch (ServiceNodeException e) {
        e.printStackTrace();
      }
    }

    // Fields are cleared after closing, so this object must not be used after pCleanUp.
    _sn = null;
    _catNameField = null;
    _catName = null;
    _pkgCatTask = null;
    _subtaskID = null;
    _taskFrame = null;
  }

  private void launchServer(ServiceNode sn) {
    PkgUtilities.ActivatorListener lock;
    lock = PkgUtilities.activateSubtaskAndWait(sn,"Tivoli|TWGSwPackageTask","StartServ"); // NLS

    _remoteId = lock.remoteId;
  }

  private void setPkgCategoryTask(String taskName) {
    try {
      _pkgCatTask = new PkgCategoryTask(taskName, _sn);
    }
    catch (InstantiationException ie) {
      TWGRas.error(262144L, "PkgCategoryDeleteRename.setPkgCategoryTask() Error -\n" + DumpStackTrace.getStackTraceAsString(ie)); // NLS
      JOptionPane.showConfirmDialog(_taskFrame, _bundle.getString("CannotOpenCategory"), _bundle.getString("errorTitle"), JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE); // NLS
    }
  }

  /**
   * Called when rename in activated from the button or hitting the
   * enter key.
   * @return true if category rename is successful, false otherwise.
   */
  private boolean rename() {
    boolean rc = true;

    // A duplicate name is rejected before any server call; catNameExists has already shown the
    // error.
    if (catNameExists()) {
      rc = false;
    }
    else if (!_pkgCatTask.renameCategory(_catNameField.getText())) {
      // need to tell the user that the category couldn't be renamed
      JOptionPane.showConfirmDialog(_taskFrame, _bundle.getString("couldNotRenameCat"), _bundle.getString("errorTitle"), JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE); // NLS
      rc = false;
    }
    return rc;
  }

  /**
   * Assesses whether the category name is a duplicate.
   * @return - true if the category name exists, false otherwise.
   */
  private boolean catNameExists() {
    boolean rc = false;

    // The current category's own task id is passed so keeping its present name does not count as a
    // duplicate.
    if (PkgCategoryTask.catNameExists(_catNameField.getText(), _pkgCatTask.getTaskID())) {
      // Alert the user that creating a duplicate category name is not allowed
      JOptionPane.showConfirmDialog(_taskFrame, _bundle.getString("duplicateCatNameNotAllowed"), _bundle.getString("errorTitle"), JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE); // NLS
      rc = true;
    }

    return rc;
  }
}
