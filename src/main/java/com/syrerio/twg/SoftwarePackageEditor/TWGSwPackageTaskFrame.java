package com.syrerio.twg.SoftwarePackageEditor;

import com.syrerio.twg.console.TWGTaskFrame;
import com.syrerio.twg.guilibs.WindowAttributeEvent;
import com.syrerio.twg.guilibs.WindowAttributeListener;
import com.syrerio.twg.log.TWGRas;
import com.syrerio.twg.sw_health.SWHCheckTaskFrame;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.WindowEvent;
import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Properties;

/**
 * This is the top level container for the SPE Console graphical task
 * menu
 */
public class TWGSwPackageTaskFrame extends TWGTaskFrame implements
	WindowAttributeListener
{
    /** path and file name of graphic used in the taskbar */
	public static final String FRAME_ICON = "/com/syrerio/twg/SoftwarePackageEditor/images/swdist_t.gif";
    /** resource key of the description of the taskbar graphic */
	public static final String FRAME_ICON_DESC_KEY =
		"image.desc.com.tivoli.twg.SoftwarePackageEditor.images.swdist_t.gif";

	/**
	 * Opened with FileInputStream, so the path is resolved against the working directory, not the
	 * classpath.
	 */
	private static final String TASKS =
		"com/syrerio/twg/SoftwarePackageEditor/data/tasks.prp";
	/**
	 * Stays null for the history, category rename/delete and SWH subtasks, and when loading fails;
	 * pCleanUp, buildView and windowAttributesChanged dereference it without a check.
	 */
	private TWGSwPkgTaskPanel _panel = null;

    /**
     * This method tells the associated panel to clean up.
     */
	public void pCleanUp()
	{
		_panel.pCleanUp();
	}

    /**
     * This method tells the accompanying graphical task panel to build the
     * contents of the presented window.
	 *
     * @return java.awt.Container that is the "main" panel of the task
     *         console window.
     */
	public Container buildView()
	{
		Container c = _panel.buildView();
		_panel.setWindowAttributes(getTaskActivator().getMainConsole().getWindowAttributes());
		return c;
	}

    /**
     * This abstract method that corresponds to a subordinate panel must
     * be implemented by all classes that implement the TWGTaskFrame.
	 * It is to be used to 'initialize' the controls in the implementing
 	 * console's "main" panel.
     *
     * @return boolean status representing successful initialization of
     *     the class.  A true value represents a successful operation.
     */
	public boolean pInit()
	{
		// Run the gui and return true or false
		BufferedInputStream in = null;
		Exception excp = null;

		// Each special subtask returns false because it opens its own window; the frame itself
		// then has no panel to show.
		if (getTaskActivator().getSubtask().getID().toString().equals(
			"distributeHistorySubtask"))
		{
			// Built on a separate thread so that pInit returns without waiting for the history log
			// view.
			HistoryGUIThread ht = new HistoryGUIThread(getTaskActivator().getTask().getID());
			new Thread(ht).start();
			return false;
		}

		String subtaskID = getTaskActivator().getSubtask().getID();
		if (subtaskID.equals("renameCatTask") || subtaskID.equals(
			"deleteCatTask"))
		{
			// Category rename and delete are handled by their own dialog,
			// not by a task panel.
			new PkgCategoryDeleteRename(this);

			return false;
		}
		else
		{

			/**
			 * If a SWH check subtask is active, the SWHCheckTaskFrame
			 * takes the place of the TWGSwPkgTaskPanel.
			 */
			if (subtaskID.equals("swhCheck"))
			{
				String taskId = getTaskActivator().getTask().getID();
				String catName = getTaskActivator().getTask().getName();
				long toid = getTaskActivator().getTask().ObjectID();

				SWHCheckTaskFrame console = new SWHCheckTaskFrame(
					0, toid, catName, taskId);
				console.setTaskActivator(getTaskActivator());
				console.consoleStart();

				return false;
			}

			if (subtaskID.equals("swhCheckReport"))
			{
				String taskId = getTaskActivator().getTask().getID();
				String catName = getTaskActivator().getTask().getName();
				long toid = getTaskActivator().getTask().ObjectID();

				SWHCheckTaskFrame console = new SWHCheckTaskFrame(
					1, toid, catName, taskId);
				console.setTaskActivator(getTaskActivator());
				console.consoleStart();

				return false;
			}

			try
			{
				in = new BufferedInputStream(new FileInputStream(TASKS));
				Properties props = new Properties();
				props.load(in);

				Class[] types = {TWGTaskFrame.class};
				Object[] parms = {this};
				// tasks.prp maps a subtask ID to a panel class name. An ID with no entry makes get
				// return null and toString throws NullPointerException, which none of the catches
				// below handle.
				Class c = Class.forName(props.get(getTaskActivator().getSubtask().getID()).toString());
				// The panel class must have a public constructor taking a TWGTaskFrame and must
				// extend TWGSwPkgTaskPanel, or the cast throws ClassCastException.
				Constructor ct = c.getConstructor(types);
				_panel = (TWGSwPkgTaskPanel) ct.newInstance(parms);
			}
			catch (ClassNotFoundException e)
			{
				excp = e;
			}
			catch (FileNotFoundException e)
			{
				excp = e;
			}
			catch (IllegalAccessException e)
			{
				excp = e;
			}
			catch (IllegalArgumentException e)
			{
				excp = e;
			}
			catch (InstantiationException e)
			{
				excp = e;
			}
			catch (InvocationTargetException e)
			{
				excp = e;
			}
			catch (IOException e)
			{
				excp = e;
			}
			catch (NoSuchMethodException e)
			{
				excp = e;
			}
			catch (SecurityException e)
			{
				excp = e;
			}
			finally
			{
				if (in != null)
				{
					try
					{
						in.close();
					}
					catch (IOException e1)
					{
						TWGRas.error(262144L,
						"TWGSwPackageTaskFrame.pInit() Error\n" +
						DumpStackTrace.getStackTraceAsString(e1));
					}
				}
			}

			// All load and reflection failures end up here: they are logged and reported as a
			// failed init instead of being thrown.
			if (excp != null)
			{
				TWGRas.error(262144L,
				"TWGSwPackageTaskFrame.pInit() Error\n" +
				DumpStackTrace.getStackTraceAsString(excp));
				excp.printStackTrace();
				return false;
			}

			return _panel.pInit();
		}
	}

    /**
     * This method returns the size of the frame which is defined in the
     * resource file associated with the subordinate task panel class.
     *
     * @return Dimension defining the size of the console frame.
     */
	public Dimension getFrameSize()
	{
		if (_panel != null)
		{
			return _panel.getFrameSize();
		}
		else
		{
			// A zero size stands for "no panel" until pInit has built one.
			return new Dimension(0, 0);
		}
	}

	public void windowAttributesChanged(WindowAttributeEvent ev)
	{
		super.windowAttributesChanged(ev);
		_panel.setWindowAttributes(ev.getWindowAttributes());
	}

	public void windowClosing(WindowEvent ev)
	{
		// Unlike the other delegating methods, this one tolerates a frame whose panel was never
		// built.
		if (_panel != null)
		{
			_panel.windowClosing(ev);
		}
	}

	private class HistoryGUIThread implements Runnable
	{
		private String taskID;

		private HistoryGUIThread(String t)
		{
			taskID = t;
		}

		public void run()
		{
			TWGSwDistHistoryLog dhl = new TWGSwDistHistoryLog(taskID);
			dhl.buildView();
		}
	}

}
