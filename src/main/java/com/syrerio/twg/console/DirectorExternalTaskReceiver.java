package com.syrerio.twg.console;

import com.ibm.eserver.ve.console.lic.ExternalTaskCommand;
import com.ibm.eserver.ve.console.lic.ExternalTaskException;
import com.ibm.eserver.ve.console.lic.ExternalTaskReceiver;
import com.ibm.eserver.ve.console.lic.LicUtils;
import com.syrerio.twg.engine.ResolveFilterMembersCommand;
import com.syrerio.twg.engine.TWGConFilter;
import com.syrerio.twg.engine.TWGConManagedObject;
import com.syrerio.twg.engine.TWGConObject;
import com.syrerio.twg.engine.TWGConTask;
import com.syrerio.twg.engine.TWGConsoleServiceNode;
import com.syrerio.twg.engine.TWGSubtask;
import com.syrerio.twg.guilibs.UFTreeListView;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.CommandCompleteListener;
import com.syrerio.twg.libs.LongValueSet;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

public class DirectorExternalTaskReceiver extends ExternalTaskReceiver {

    TWGMainGUI mainGUI = null;
    String ivViewResourcesBundleName = "com.syrerio.twg.console.MainViewResources";
    ResourceBundle ivViewResources = ResourceBundle.getBundle(ivViewResourcesBundleName);

    private static final int SECONDS_TO_WAIT_FOR_NEW_FRAME = 5;

    /**
     * Constructor for DirectorExternalTaskReceiver.
     * 
     * @param mainGUIParm
     *            The main console GUI used to launch tasks.
     */
    public DirectorExternalTaskReceiver(TWGMainGUI mainGUIParm) {
        super(LicUtils.getHomeDir() + TWGMainGUI.getMainViewPlugIn().getHostname() + ".etc");
        this.mainGUI = mainGUIParm;
    }

    /**
     * @see com.ibm.eserver.ve.console.lic.ExternalTaskReceiver#launchExternalTask(ExternalTaskCommand)
     */
    protected void launchExternalTask(ExternalTaskCommand command)
            throws ExternalTaskException {
        // hide wizards while tasks are launched externally
        mainGUI.getWizardUtilities().setHideWizardsForLIC(true);

        // must have taskId property
        if (command.getProperty("taskId") == null) {
            // The message carries the full list of task, system and group IDs so the caller can
            // see what valid values look like.
            ExternalTaskException ete = new ExternalTaskException("The taskId key is missing.", listIDs());
            throw ete;
        }

        boolean minimizeMainFrame;
        // Minimizing happens only when the caller says it was launched by another task and the
        // main frame is not already iconified, so the frame is never re-minimized.
        if (String.valueOf(true).equals(command.getProperty("launchedForTask"))) {
            minimizeMainFrame = (mainGUI.getFrame().getState() != JFrame.ICONIFIED);
        } else {
            // only minimize when a task launches another task
            minimizeMainFrame = false;
        }
        // get system (moid); allow using the system name as well as the moid
        String moidParm = command.getProperty("systemId");
        // A name is used only when the numeric ID property is absent; if both are given, the ID
        // wins.
        boolean isMoidName = false;
        if (moidParm == null) {
            moidParm = command.getProperty("systemName");
            isMoidName = true;
        }

        String foidParm = command.getProperty("groupId");
        boolean isFoidName = false;
        if (foidParm == null) {
            foidParm = command.getProperty("groupName");
            isFoidName = true;
        }

        // A null result means no ID was given; only a null foid set selects the direct
        // managed-object launch path below.
        LongValueSet moids = makeLongValueSet(moidParm, true, isMoidName);
        LongValueSet foids = makeLongValueSet(foidParm, false, isFoidName);

        // first see if it's the Discovery task
        if (command.getProperty("taskId").equals("DirectorDiscovery")) {
            if (minimizeMainFrame) {
                mainGUI.getFrame().setState(JFrame.ICONIFIED);
            }
            mainGUI.startManagedObjectDiscovery();
            return;

            // are we dealing with the Resource Grouping task?
        } else if (command.getProperty("taskId").equals("ResourceGrouping")) {

            if (minimizeMainFrame) {
                mainGUI.getFrame().setState(JFrame.ICONIFIED);
            }
            // subtaskId is needed here; without it this equals call throws NullPointerException.
            // An unknown subtaskId returns and opens nothing.
            if (command.getProperty("subtaskId").equals("NewStaticGroup")) {
                // Zero is passed to each open call for a new group, not an existing one.
                TWGMainGUI.getFilterListener().openStaticGroupConsole(0L);
            } else if (command.getProperty("subtaskId").equals("NewDynamicGroup")) {
                TWGMainGUI.getFilterListener().openFilterConsole(0L);
            } else if (command.getProperty("subtaskId").equals("NewTaskGroup")) {
                TWGMainGUI.getFilterListener().openTaskGroupConsole(0L);
            }
            return;
        } else if (command.getProperty("taskId").equals("DirectorSelect")) {
            // DirectorSelect needs a groupId or groupName; a missing group gives an
            // ExternalTaskException.
            if (foids == null) {
                throw new ExternalTaskException("The groupId key is missing.");
            }
            long selectGroupId = foids.GetValue(0);
            UFTreeListView groupsView = ((TriPanelView) (TWGMainGUI.getMainConsole().getView())).getGroupsView();
            // Searches only two levels of the groups tree, root children and their children. The
            // inner break ends only the inner loop, so later top-level nodes are still checked.
            Enumeration enum1 = groupsView.getRoot().children();
            while (enum1.hasMoreElements()) {
                TriPanelObject parentNode = (TriPanelObject) enum1.nextElement();
                if (parentNode.getObjectID() == selectGroupId) {
                    groupsView.selectNode(parentNode);
                    mainGUI.getFrame().setState(JFrame.NORMAL);
                    mainGUI.getFrame().requestFocus();
                    mainGUI.getFrame().toFront();
                    break;
                } else {
                    Enumeration enum2 = parentNode.children();
                    while (enum2.hasMoreElements()) {
                        TriPanelObject childNode = (TriPanelObject) enum2.nextElement();
                        if (childNode.getObjectID() == selectGroupId) {
                            groupsView.selectNode(childNode);
                            mainGUI.getFrame().setState(JFrame.NORMAL);
                            mainGUI.getFrame().requestFocus();
                            mainGUI.getFrame().toFront();
                            break;
                        }
                    }
                }
            }
            return;
        }

        // lookup subtask based on taskId and subtaskId properties.
        final TWGSubtask subtask = findSubtask(command.getProperty("taskId"),
                command.getProperty("subtaskId"));

        // With no group, the task is launched on the given systems; otherwise the group's members
        // are resolved first and the launch happens in the completion callback.
        if (foids == null) {
            // a list of managed objects were targeted
            // launch task with selected managed objects
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    mainGUI.launchTask(subtask, moids, foids, null);
                }
            });

            // try to bring the task frame to the foreground
            frameForExternalTaskToFront(subtask, moids, foids, minimizeMainFrame);
        } else {
            // a filter or task group was targeted. Requery filter
            // (asynchronously) before launching the task with the 
            // filter's member objects
            ResolveFilterMembersCommand rfmc = new ResolveFilterMembersCommand(foids.GetValue(0));
            // The listener runs on whichever thread completes the command, so GUI work is handed
            // back to the event thread. A nonzero return code gives no launch and no message.
            rfmc.setCommandCompleteListener(new CommandCompleteListener() {
                public void CommandComplete(Command command) {
                    if ((command instanceof ResolveFilterMembersCommand)
                            && (command.ReturnCode() == 0L)) {
                        final ResolveFilterMembersCommand rfmc = (ResolveFilterMembersCommand) command;
                        SwingUtilities.invokeLater(new Runnable() {
                            public void run() {
                                LongValueSet vs = rfmc.getMemberManagedObjectIDs();
                                // An empty group is reported to the user with the main frame
                                // restored, so the dialog is not hidden behind a minimized
                                // console.
                                if (vs == null || vs.Length() == 0) {
                                    String title = NLSUtilities.getNLSString(ivViewResourcesBundleName,
                                            ivViewResources, "DragTaskErrorTitle");
                                    mainGUI.getFrame().setState(JFrame.NORMAL);
                                    mainGUI.getFrame().requestFocus();
                                    mainGUI.getFrame().toFront();
                                    TWGConsoleUtilities.dragTaskError("NoTargetedItemsForTask", title);
                                } else {
                                    mainGUI.launchTask(subtask, rfmc.getMemberManagedObjectIDs(), foids, null);
                                }
                            }
                        });
                        // try to bring the task frame to the foreground
                        frameForExternalTaskToFront(subtask, rfmc.getMemberManagedObjectIDs(), foids,
                                minimizeMainFrame);
                    }
                }
            });
            // Only a failure to send is turned into an ExternalTaskException; failures reported
            // later through the callback are not seen by the caller.
            try {
                TWGConsoleServiceNode.getConsoleServiceNode().SendAsynchCommand(rfmc);
            } catch (Exception e) {
                throw new ExternalTaskException(e.getMessage());
            }
        }
    }

    /**
     * Find the subtask with the given task ID and subtask ID.
     */
    public static TWGSubtask findSubtask(String taskID, String subtaskID) throws ExternalTaskException {
        // check that taskId is known
        TWGConTask task = TWGConTask.getTask(taskID);
        if (task == null) {
            throw new ExternalTaskException("Task not found.");
        }
        // look for subtask
        TWGSubtask firstSubtask = null;
        // An unknown or null subtaskID falls back to the first subtask enumerated, so a caller
        // gets an error only when the task has no subtasks at all.
        Enumeration enum1 = task.getAllSubtasks();
        while (enum1.hasMoreElements()) {
            TWGSubtask subtask = (TWGSubtask) enum1.nextElement();
            if (subtask.getID().equals(subtaskID)) {
                return subtask;
            } else if (firstSubtask == null) {
                // keep a reference to the first subtask in the enumeration
                firstSubtask = subtask;
            }
        }
        // if a subtaskId is not supplied OR if it can't be found, the first
        // subtask is used.
        if (firstSubtask == null) {
            // no subtask found
            throw new ExternalTaskException("Subtask not found.");
        }
        return firstSubtask;
    }

    /**
     * Make a LongValueSet from a comma-delimited list of IDs.
     * 
     * @param commaList
     *            The string of IDs, delimited by comma (,).
     * @param isMoid
     *            If true, we are dealing with moids. If false, we are dealing
     *            with foids.
     * @param isName
     *            If true, names are being used in place of numeric IDs.
     * @return A LongValueSet containing an entry for each of the IDs.
     */
    LongValueSet makeLongValueSet(String commaList, boolean isMoid, boolean isName) throws ExternalTaskException {
        // Null or empty input gives null, not an empty set; callers treat null as "no targets of
        // this kind".
        if (commaList == null || commaList.length() == 0) {
            return null;
        }
        // Empty tokens between commas are skipped by StringTokenizer, so "1,,2" yields two IDs.
        StringTokenizer st = new StringTokenizer(commaList, ",");
        LongValueSet lvs = new LongValueSet(st.countTokens());
        while (st.hasMoreTokens()) {
            String token = st.nextToken();
            long oid = 0;
            // check whether we need to lookup by name as opposed to number
            if (isName) {
                // lookup oid by name
                Enumeration enum1 = TWGConObject.AllObjects();
                while (enum1.hasMoreElements()) {
                    TWGConObject object = (TWGConObject) enum1.nextElement();
                    // match managed objects or filters by name
                    if ((object instanceof TWGConManagedObject) && (token.equals(((TWGConManagedObject) object).getName()))) {
                        oid = object.ObjectID();
                        break;
                    } else if ((object instanceof TWGConFilter) && (token.equals(((TWGConFilter) object).getName()))) {
                        oid = object.ObjectID();
                        break;
                    }
                }
            } else {
                // parse oid and lookup
                oid = Long.parseLong(token);
            }
            // validate specified ID
            TWGConObject object = TWGConObject.FindObject(oid);
            if (object == null) {
                throw new ExternalTaskException("Object id not found: " + oid);
            }
            // is the object with the specified ID a managed object (if we're
            // looking for moids)?
            if (isMoid && !(object instanceof TWGConManagedObject)) {
                throw new ExternalTaskException("Object id not moid: " + oid);
            }
            // is the object with the specified ID a filter (if we're looking
            // for foids)?
            if (!isMoid && !(object instanceof TWGConFilter)) {
                throw new ExternalTaskException("Object id not foid: " + oid);
            }
            // at this point, we have a validated an object id
            lvs.InsertValue(oid);
        }
        return lvs;
    }

    /**
     * Constructs an informative string listing the names and ids of all tasks,
     * systems and groups.
     */
    protected String listIDs() {

        // compareTo and toString use name, which is never null here because unnamed tasks are
        // skipped below.
        class Task implements Comparable {
            String name;
            String id;
            String parentId;

            public Task(TWGConTask conTask) {
                name = conTask.getName();
                id = conTask.getID();
                if (conTask.getParent() != null) {
                    parentId = conTask.getParent().getID();
                }
            }

            List children = new LinkedList();

            public int compareTo(Object o) {
                return name.compareTo(((Task) o).name);
            }

            public String toString() {
                // sort children
                Collections.sort(children);
                // show children
                String childString = "";
                if (children.size() > 0) {
                    Iterator it = children.iterator();
                    while (it.hasNext()) {
                        Task child = (Task) it.next();
                        // Each level is indented by three spaces after a newline, e.g. "Parent:
                        // p1\n   Child: c1".
                        childString = childString + "\n   " + child;
                    }
                }
                return name + ": " + id + childString;
            }
        }

        List taskList = new ArrayList(); // items will be Task objects
        Map taskIdMap = new HashMap(); // key = task's id
        // iterate over all tasks
        Enumeration taskEnum = TWGConTask.AllConTasks();
        // collect tasks in list and map
        while (taskEnum.hasMoreElements()) {
            TWGConTask conTask = (TWGConTask) taskEnum.nextElement();
            // skip tasks with no name
            if (conTask.getName().length() == 0)
                continue;
            Task task = new Task(conTask);
            taskList.add(task);
            taskIdMap.put(task.id, task);
        }
        // remove items from taskList that have a parent
        // and make them a child of their parent
        Iterator it = taskList.iterator();
        while (it.hasNext()) {
            Task task = (Task) it.next();
            if (task.parentId != null) {
                // Assumes every parent ID is in the map; a missing or unnamed parent makes parent
                // null and this throws NullPointerException.
                Task parent = (Task) taskIdMap.get(task.parentId);
                parent.children.add(task);
                it.remove(); // remove from taskList
            }
        }
        // sort list of top-level tasks
        Collections.sort(taskList);
        String taskString = "\n\nTASK NAMES AND IDS\n";
        taskString = taskString + "==== ===== === ===";
        Iterator it1 = taskList.iterator();
        while (it1.hasNext()) {
            taskString = taskString + "\n" + it1.next();
        }

        // get all systems and groups
        ArrayList systemList = new ArrayList();
        ArrayList groupList = new ArrayList();
        Enumeration enum1 = TWGConObject.AllObjects();
        while (enum1.hasMoreElements()) {
            TWGConObject object = (TWGConObject) enum1.nextElement();
            if (object instanceof TWGConManagedObject) {
                TWGConManagedObject system = (TWGConManagedObject) object;
                // Entries are "name: id" strings, so the sort below orders by name and then by the
                // ID text.
                systemList.add(system.getName() + ": " + object.ObjectID());
            } else if (object instanceof TWGConFilter) {
                TWGConFilter group = (TWGConFilter) object;
                groupList.add(group.getName() + ": " + object.ObjectID());
            } else {
                System.out.println("Not interpretted: " + object);
            }
        }
        Collections.sort(systemList);
        Collections.sort(groupList);

        // format system and group lists for printing
        String systemString = "\n\nSYSTEM NAMES AND IDS\n";
        systemString += "====== ===== === ===";
        Iterator it2 = systemList.iterator();
        while (it2.hasNext()) {
            systemString = systemString + "\n" + it2.next();
        }

        String groupString = "\n\nGROUP NAMES AND IDS\n";
        groupString += "===== ===== === ===";
        Iterator it3 = groupList.iterator();
        while (it3.hasNext()) {
            groupString = groupString + "\n" + it3.next();
        }

        // append all three lists and return them as one string
        return taskString + systemString + groupString;
    }

    public void frameForExternalTaskToFront(TWGSubtask subtask, LongValueSet moids, LongValueSet foids,
            boolean minimizeMainFrameParm) {
        final boolean minimizeMainFrame = minimizeMainFrameParm;
        // Non-interactive tasks open no frame, so there is nothing to wait for.
        if (!subtask.isInteractive()) {
            // this is a non-interactive task so, we don't need to wait for the
            // frame to come up
            System.out.println("This is a non-interactive task");
            return;
        }

        // attempt to bring the interactive task to the front
        try {
            TWGTaskFrame frame = null;
            // Polls up to 50 times at 100 ms, about 5 seconds in all, because the frame is created
            // later on the event thread.
            for (int i = 0; i < 50; i++) {
                // Once a frame is found it is kept, and later rounds only wait for it to become
                // visible and enabled.
                if (frame == null) {
                    frame = getFrameForExternalTask(subtask, moids, foids);
                }
                if (frame != null) {
                    if (frame.isVisible() && frame.isEnabled()) {
                        System.out.println("frame is ready");
                        // bring frame to front
                        final TWGTaskFrame myFrame = frame;
                        SwingUtilities.invokeLater(new Runnable() {
                            public void run() {
                                System.out.println("bringing to front");
                                myFrame.requestFocus();
                                myFrame.toFront();
                                // The main frame is minimized only after the task frame is shown,
                                // so the user is not left with no visible window.
                                if (minimizeMainFrame) {
                                    mainGUI.getFrame().setState(JFrame.ICONIFIED);
                                }
                            }
                        });
                        return;
                    }   
                    System.out.println("frame not ready, visible:" + frame.isVisible() + ", enabled:" + frame.isEnabled());
                } else {
                    System.out.println("frame is null");
                }
                Thread.sleep(100);
            }
        } catch (InterruptedException ie) {
            ie.printStackTrace();
        }
        System.out.println("timing out; window not brought to front.");
    }

    public static TWGTaskFrame getFrameForExternalTask(TWGSubtask subtask, LongValueSet moids, LongValueSet foids) {
        // find a frame that matches the given subtask and objects
        for (int i = 0; i < TWGTaskFrame.getFrames().length; i++) {
            System.out.println("looking at frame: " + TWGTaskFrame.getFrames()[i].getTitle());
            // getFrames returns every frame of the application, so only task frames are checked.
            if (TWGTaskFrame.getFrames()[i] instanceof TWGTaskFrame) {
                System.out.println("is a taskframe");
                TWGTaskFrame frame = (TWGTaskFrame) TWGTaskFrame.getFrames()[i];
                // A null moid or foid set matches any value, so the first frame for the same
                // subtask is taken. Sets are compared with equals against the activator's IDs.
                if ((frame.getTaskActivator() != null)
                        && (subtask.equals(frame.getTaskActivator().getSubtask()))
                        && ((moids == null) || moids.equals(frame.getTaskActivator().getMoid()))
                        && ((foids == null) || foids.equals(frame.getTaskActivator().getFoid()))) {
                    System.out.println("matched");
                    return frame;
                }
            }
        }
        return null;
    }

}
