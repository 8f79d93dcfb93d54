/*
 * Hosts one of two problem manager UIs, chosen by the subtask ID that the task activator supplies:
 * a status display view or an open-problem-report dialog. pInit opens a service node, loads the
 * message bundle, reads the activator's data, then builds the matching component and loads its
 * preference group. buildView then returns that component's container. pCleanUp records the frame
 * size in the preferences, cleans up the component, closes the service node and saves the
 * preferences under the group they came from. getFrameSize and the preference accessors depend on
 * task_pref, which only a successful pInit sets.
 */
package com.syrerio.twg.prob_mgr;

import com.syrerio.twg.console.TWGConsoleColor;
import com.syrerio.twg.console.TWGMainGUI;
import com.syrerio.twg.console.TWGTaskFrame;
import com.syrerio.twg.engine.TWGConManagedObject;
import com.syrerio.twg.engine.TWGConObject;
import com.syrerio.twg.engine.TWGConUser;
import com.syrerio.twg.engine.TWGTaskActivator;
import com.syrerio.twg.libs.LongValueSet;
import com.syrerio.twg.libs.MultiLocaleBundle;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.uif.core.UFImageLoader;
import com.syrerio.uif.core.UFPrefGroup;
import com.syrerio.uif.core.UFPreference;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.MediaTracker;
import java.util.Locale;
import java.util.MissingResourceException;

import javax.swing.JPanel;

/**
 * TWGProbMgrTaskFrame is the task frame for the problem manager views.
 */
public class TWGProbMgrTaskFrame extends TWGTaskFrame {

    /**
     * Opened in pInit, handed to the view or dialog, and closed in pCleanUp.
     */
    private        ServiceNode 			sn;
    private        TWGTaskActivator 		task_act;
    private        String                   subtask_name;
    /**
     * Managed object IDs from the activator; the open-report path reads only the first value.
     */
    private        LongValueSet             moids;
    private        String                   targ_title;
    private        MultiLocaleBundle        nls;

    private static final int VIEW_INITIAL_WIDTH = 800;
    private static final int VIEW_INITIAL_HEIGHT = 540;
    private static final int OPEN_VIEW_INITIAL_WIDTH = 500;
    private static final int OPEN_VIEW_INITIAL_HEIGHT = 240;
    /**
     * pInit sets at most one of prob_mgr_view and open_rpt_dlg; buildView, verifyOnClose,
     * getFrameSize and pCleanUp all branch on which one is non-null.
     */
    private TWGProbMgrView  prob_mgr_view;
    private TWGOpenProblemReportDialog open_rpt_dlg;

    /**
     * Loaded under CONSOLE_PREFS or ADD_CONSOLE_PREFS depending on the subtask; it is null before
     * pInit and after pCleanUp, so getFrameSize, getPrefValue and setPrefValue must run between
     * those calls.
     */
    private UFPrefGroup task_pref;

    public static final String PREF_FRAME_SIZE_X = "FrameSizeX";
    public static final String PREF_FRAME_SIZE_Y = "FrameSizeY";

    private static final String CONSOLE_PREFS = "ProbMgrGUI";
    private static final String ADD_CONSOLE_PREFS = "ProbMgrAddGUI";

    /**
     * Constructs a TWGProbMgrTaskFrame.
     */
    public TWGProbMgrTaskFrame()
    {
        super(true);
    }

    /**
     * Initialize the task frame.
     */
    public boolean pInit()
    {
        try {
            sn = new ServiceNode();
        }
        catch (ServiceNodeException snx) {
            System.out.println("Error creating service node");
            return false;
        }

	try {
	    nls = new MultiLocaleBundle("com.syrerio.twg.prob_mgr.ProbMgrNLS");
	} catch (MissingResourceException e) {
            System.out.println("Error: missing resources com.syrerio.twg.prob_mgr.ProbMgrNLS");
            return false;
	}

        // The subtask ID decides which UI is built; the moids and target title feed the view or
        // dialog and the frame title.
        task_act = getTaskActivator();
        subtask_name = task_act.getSubtask().getID();
        moids = task_act.getMoid();
        targ_title = task_act.getTargetTitle();

        if (subtask_name.equals("TWGProbMgrSubtask") ||
            subtask_name.startsWith("ProbMgrShow_"))
        {
            // bring up the status display view
            String def_view = null;

            // a "ProbMgrShow_<status id>" subtask selects the filter of that status definition
            if (subtask_name.startsWith("ProbMgrShow_")) {
                // For example, the subtask "ProbMgrShow_X" gives stat_id "X".
                String stat_id = subtask_name.substring("ProbMgrShow_".length());

                // A linear search that stops at the first matching status definition; with no
                // match def_view stays null, which is what a plain TWGProbMgrSubtask passes to the
                // view.
                for (int i = 0; def_view == null && i < TWGConProbMgrFilterCatalog.numStatusDefs(); i++) {
                    if (TWGConProbMgrFilterCatalog.getStatusDefID(i).equals(stat_id))
                        def_view = TWGConProbMgrFilterCatalog.getStatusDefFilterKey(i);
                }
            }

            // Falls back to an empty group when nothing was saved, so later preference reads and
            // writes have a group to use.
            task_pref = task_act.getMainConsole().loadUserPreferences(CONSOLE_PREFS);
            if (task_pref == null)
                task_pref = new UFPrefGroup(CONSOLE_PREFS);
            prob_mgr_view = new TWGProbMgrView(this, sn, moids, def_view);
            // The target title is appended directly after the localized title text.
            if (targ_title != null)
                this.setTitle(fetchNLSString("ProbMgrTitle") + targ_title);
            else
                this.setTitle(fetchNLSString("ProbMgrTitle"));

            // load the frame icon
            Image image = UFImageLoader.getImage("/com/syrerio/twg/prob_mgr/images/prbm16.gif");
            // Blocks until the tracker reports the icon loaded before it is set on the frame.
            imageLoadWait(image);
            setIconImage(image);
            return true;
        }
        else if (subtask_name.equals("OpenProblemRptSubtask"))
        {
            // Without this privilege pInit fails before any dialog or preference group is created.
            if (!TWGConUser.currentHasPrivilege("ProbMgr.OpenProblem")) {
                return false;
            }

            // When moids is null, moid stays 0 and mo_name stays null, and the dialog receives
            // those values.
            long moid = 0;
            task_pref = task_act.getMainConsole().loadUserPreferences(ADD_CONSOLE_PREFS);
            if (task_pref == null)
                task_pref = new UFPrefGroup(ADD_CONSOLE_PREFS);

            String mo_name = null;
            if (moids != null) {
                moid = moids.GetValue(0);

                // If no object is found, mo_name stays null; the cast expects a managed object for
                // this ID.
                TWGConManagedObject mo = (TWGConManagedObject)TWGConObject.FindObject(moid);
                if (mo != null)
                    mo_name = mo.getName();
            }

            open_rpt_dlg = new TWGOpenProblemReportDialog(this, mo_name, null, sn, moid, this);
            if (targ_title != null)
                this.setTitle(fetchNLSString("TWGOpenProblemReportTitle") + targ_title);
            else
                this.setTitle(fetchNLSString("TWGOpenProblemReportTitle"));

            // load the frame icon
            Image image = UFImageLoader.getImage("/com/syrerio/twg/prob_mgr/images/prbm16.gif");
            imageLoadWait(image);
            setIconImage(image);
            return true;
        }
        else {
            // Any other subtask ID is reported and makes initialization fail.
            System.out.println("TWGProbMgrTaskFrame: Unknown subtask - " + subtask_name);
            return false;
        }
    }

    public Container buildView()
    {
        // Meaningful only after pInit; returns null when neither component was built.
        if (prob_mgr_view != null)
        {
            prob_mgr_view.buildView();
            prob_mgr_view.setBackground(TWGConsoleColor.getLightGrayColor());
            return prob_mgr_view;
        }
        else if (open_rpt_dlg != null) {
            return open_rpt_dlg.buildView();
        }
        else
            return null;
    }

    /**
     * Cleans up resources and objects used by the task frame.
     */
    public void pCleanUp()
    {
        // The frame is hidden first, but its size is still read here, before dispose.
        setVisible(false);

        Dimension dim = this.getSize();
        // Sizes are stored as Integer objects, which is the type getFrameSize casts back to.
        if (task_pref != null && dim != null) {
            setPrefValue(PREF_FRAME_SIZE_X, new Integer((int)dim.getWidth()));
            setPrefValue(PREF_FRAME_SIZE_Y, new Integer((int)dim.getHeight()));
        }

        if (prob_mgr_view != null)
            prob_mgr_view.cleanup();

        if (open_rpt_dlg != null)
            open_rpt_dlg.pCleanUp();

        try {
            // A close failure is only logged, and in that case sn is not cleared.
            sn.Close();
            sn = null;
        }
        catch (ServiceNodeException snx) {
            System.out.println("Error closing service node in TWGProbMgrTaskFrame");
        }

        // save under the same group the preferences were loaded from
        if (task_act != null)
            task_act.getMainConsole().saveUserPreferences(
                open_rpt_dlg != null ? ADD_CONSOLE_PREFS : CONSOLE_PREFS, task_pref);

        // References are dropped so the frame no longer holds the activator or components after
        // dispose.
        task_act = null;
        subtask_name = null;
        prob_mgr_view = null;
        open_rpt_dlg = null;
        task_pref = null;

        dispose();
    }

    /** Method verifies that it is ok to close the frame.
     *
     *  @param cancelType the cancel type.
     *  @return true if it is ok to close the frame false otherwise.
     */
    public boolean verifyOnClose(int cancelType)
    {
        // The open-report dialog never blocks closing; with neither component built, closing is
        // refused.
        if (prob_mgr_view != null)
            return prob_mgr_view.verifyOnClose(cancelType);
        else if (open_rpt_dlg != null)
            return true;
        else
            return false;
    }

    public Dimension getFrameSize() {
        int x = VIEW_INITIAL_WIDTH;
        int y = VIEW_INITIAL_HEIGHT;

        // Defaults are 800x540 for the view and 500x240 for the dialog; each saved axis overrides
        // its default independently, so a saved width of 900 alone gives the dialog 900x240.
        if (open_rpt_dlg != null) {
            x = OPEN_VIEW_INITIAL_WIDTH;
            y = OPEN_VIEW_INITIAL_HEIGHT;
        }

        // Reads the preference value with key ""; task_pref must be non-null here.
        UFPreference ip = task_pref.getPreference(PREF_FRAME_SIZE_X);
        if (ip != null)
            x = ((Integer)ip.getPref("")).intValue();

        ip = task_pref.getPreference(PREF_FRAME_SIZE_Y);
        if (ip != null)
            y = ((Integer)ip.getPref("")).intValue();

        return new Dimension(x, y);
    }

    /** Return the Main console.
     *  @return The main console.
     */
    public TWGMainGUI getMainGUI() {
    	// Valid only while task_act is set, that is between pInit and pCleanUp.
    	return (task_act.getMainConsole());
    }

    private void imageLoadWait(Image image)
    {
        // Image ID 0 is the only tracked image; an interruption is swallowed, so the icon may be
        // set before it has finished loading.
        MediaTracker tracker = new MediaTracker(this);
        tracker.addImage(image, 0);
        try {
            tracker.waitForAll();
        } catch (InterruptedException e) {};
    }

    public String fetchNLSString(String id)
	{
		// The id doubles as the default, so a missing bundle or key yields the key itself; for
		// example, "ProbMgrTitle" is returned unchanged.
		if (nls != null)
            return nls.getString(Locale.getDefault(), id, id);
        else
			return id;
	}

    public UFPreference getPrefValue(String id)
    {
        return task_pref.getPreference(id);
    }

    public void setPrefValue(String id, Object val)
    {
        // Wraps the value in a UFPreference under the given id in the current group.
        task_pref.addPreference(new UFPreference(id, val));
    }

}
