/*
 * A Swing panel that shows one SPEListTableModel either as a single-selection JList or as a
 * one-column JTable, with Add and Remove buttons and optional up and down arrow buttons. Each
 * constructor calls init, which creates the model, view, buttons and listeners, then buildView,
 * which lays them out and registers with the main console for color changes. Row inserts, row
 * deletions and selection changes all lead back to setButtonsEnabledState, so Remove and the
 * arrows follow the current row. Subclasses add behavior by overriding eventAdd and
 * eventDoubleClick, and removeNotify drops the console registration.
 */
package com.syrerio.twg.SoftwarePackageEditor;

import com.syrerio.twg.console.TWGMainGUI;
import com.syrerio.twg.guilibs.ImageLabel;
import com.syrerio.twg.guilibs.QuickGridLayPanel;
import com.syrerio.twg.guilibs.WindowAttributeEvent;
import com.syrerio.twg.guilibs.WindowAttributeListener;
import com.syrerio.twg.guilibs.WindowAttributes;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

public abstract class SPEListTable extends QuickGridLayPanel implements WindowAttributeListener {

	private static final String UP_ARROW = "/com/syrerio/twg/SoftwarePackageEditor/images/arw_up.gif";

	private static final String UP_ARROW_DESC_KEY = "image.desc.com.tivoli.twg.SoftwarePackageEditor.images.arw_up.gif";

	private static final String DOWN_ARROW = "/com/syrerio/twg/SoftwarePackageEditor/images/arw_down.gif";

	private static final String DOWN_ARROW_DESC_KEY = "image.desc.com.tivoli.twg.SoftwarePackageEditor.images.arw_down.gif";

	protected JButton addButton = null, downButton = null, removeButton = null, upButton = null;

	protected JList list = null;

	protected JTable table = null;

	protected SPEListTableModel model = null;

	/**
	 * Must be set before init runs, because init builds the arrow buttons only when it is true;
	 * only the three-argument constructor sets it, so the others leave it false.
	 */
	private boolean _showUpDown = false;

	/**
	 * Stays null until buildView creates it, and updateWithNewAttributes does nothing while it is
	 * null.
	 */
	private JPanel _p = null;

	public SPEListTable(boolean isList) {
		super(new GridBagLayout());
		init(isList);
		buildView();
	}

	/**
	 * The model is stored before init so that newTableModel hands back this model instead of
	 * creating an empty one.
	 */
	public SPEListTable(boolean isList, SPEListTableModel model) {
		super(new GridBagLayout());

		this.model = model;

		init(isList);
		buildView();
	}

	/**
	 * Undoes the registration made in buildView, so the console stops notifying this panel once it
	 * leaves the component hierarchy.
	 */
	public void removeNotify() {
		super.removeNotify();
		TWGMainGUI.getMainConsole().removeWindowAttributeChangeListener(this);
	}

	public SPEListTable(boolean isList, boolean showUpDown) {
		super(new GridBagLayout());

		_showUpDown = showUpDown;

		init(isList);
		buildView();
	}

	public JList getList() {
		return this.list;
	}

	public SPEListTableModel getModel() {
		return this.model;
	}

	/**
	 * Only the height is capped: a natural height of 350 becomes 200, while 150 is kept; the width
	 * is untouched.
	 */
	public Dimension getPreferredSize() {
		Dimension d = super.getPreferredSize();
		if (d.height > 200)
			d.height = 200;
		return d;
	}

	/**
	 * Returns -1 when nothing is selected, which the button-state logic and the handlers depend
	 * on.
	 */
	public int getSelectedRow() {
		return (isList()) ? list.getSelectedIndex() : table.getSelectedRow();
	}

	public JTable getTable() {
		return this.table;
	}

	/**
	 * The mode is fixed by which view init created; exactly one of list and table is non-null.
	 */
	public boolean isList() {
		return (this.list != null);
	}

	public void setSelectedRow(int row) {
		if (isList())
			this.list.setSelectedIndex(row);
		else
			this.table.setRowSelectionInterval(row, row);
	}

	protected void buildView() {
		GridBagConstraints gbc = new GridBagConstraints();
		GridBagLayout grid = (GridBagLayout) getLayout();

		gbc.fill = gbc.BOTH;
		// Full weight in both directions with BOTH fill lets the scrolled view take all spare
		// space when the panel is resized.
		gbc.weightx = 1.0d;
		gbc.weighty = 1.0d;

		add(new JScrollPane(isList() ? list : table), grid, gbc, 0, 0, 1, 2, 5, 5, 5, 5);

		gbc.fill = gbc.NONE;
		gbc.weightx = 0;

		if (_showUpDown) {
			gbc.anchor = gbc.SOUTH;
			add(upButton, grid, gbc, 1, 0, 1, 1, 0, 0, 5, 5);
			gbc.anchor = gbc.NORTH;
			add(downButton, grid, gbc, 1, 1, 1, 1, 0, 0, 5, 5);
		}

		// A one-row GridLayout gives Add and Remove equal widths with a 10-pixel gap between them.
		_p = new JPanel(new GridLayout(1, 2, 10, 0));
		_p.add(addButton);
		_p.add(removeButton);

		gbc.anchor = gbc.EAST;
		gbc.weightx = 1.0d;
		gbc.weighty = 0;
		add(_p, grid, gbc, 0, 2, 1, 1, 0, 5, 5, 5);

		// Applies the current colors at once, after _p exists so the null guard does not skip it,
		// then listens for later changes.
		updateWithNewAttributes(TWGMainGUI.getMainConsole().getWindowAttributes());
		TWGMainGUI.getMainConsole().addWindowAttributeChangeListener(this);
	}

	protected void init(boolean isList) {
		// Returns the model passed to the constructor, or a new empty one.
		model = newTableModel();

		if (isList) {
			this.model.addListDataListener(new ModelHandler());
			this.list = new JList(this.model);
			list.getAccessibleContext().setAccessibleName(PkgLibs.getString("fileListAccessibleName"));
			list.getAccessibleContext().setAccessibleDescription(PkgLibs.getString("fileListAccessibleDesc"));
			list.addMouseListener(new MouseHandler());
			list.getSelectionModel().addListSelectionListener(new SelectionHandler());
			list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

		} else {
			this.model.addTableModelListener(new ModelHandler());
			this.table = new JTable(this.model);
			table.getAccessibleContext().setAccessibleName(PkgLibs.getString("fileTableAccessibleName"));
			table.getAccessibleContext().setAccessibleDescription(PkgLibs.getString("fileTableAccessibleDesc"));
			table.addMouseListener(new MouseHandler());
			this.table.getSelectionModel().addListSelectionListener(new SelectionHandler());
			this.table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		}

		Insets insets = new Insets(2, 2, 2, 2);

		// When the arrows are off, both buttons stay null, so every use of them is guarded by the
		// same flag.
		if (_showUpDown) {
			this.downButton = new JButton(PkgUtilities.getImageIcon(DOWN_ARROW, DOWN_ARROW_DESC_KEY));
			this.downButton.getAccessibleContext().setAccessibleName(PkgLibs.getString("movePkgDown"));
			this.downButton.getAccessibleContext().setAccessibleDescription(PkgLibs.getString("movePkgDownAccessibleDesc"));
			this.downButton.addActionListener(new DownHandler());
			this.downButton.setMargin(insets);

			this.upButton = new JButton(PkgUtilities.getImageIcon(UP_ARROW, UP_ARROW_DESC_KEY));
			this.upButton.getAccessibleContext().setAccessibleName(PkgLibs.getString("movePkgUp"));
			this.upButton.getAccessibleContext().setAccessibleDescription(PkgLibs.getString("movePkgUpAccessibleDesc"));
			this.upButton.addActionListener(new UpHandler());
			this.upButton.setMargin(insets);
		}

		this.addButton = new JButton(PkgLibs.getString("addBtn"));
		this.addButton.getAccessibleContext().setAccessibleDescription(PkgLibs.getString("addBtnAccessibleDesc"));
		this.addButton.addActionListener(new AddHandler());

		this.removeButton = new JButton(PkgLibs.getString("removeBtn"));
		this.removeButton.getAccessibleContext().setAccessibleDescription(PkgLibs.getString("removeBtnAccessibleDesc"));
		this.removeButton.addActionListener(new RemoveHandler());

		// With an empty model and no selection, Remove and both arrows start disabled; Add is
		// never disabled.
		setButtonsEnabledState();
	}

	/**
	 * Example: with 3 rows and row 2 selected, down is off because 2 < 2 fails, up and remove are
	 * on; with no selection (-1), all three are off.
	 */
	protected void setButtonsEnabledState() {
		int rows = this.model.getRowCount();
		int row = getSelectedRow();

		if (_showUpDown) {
			this.downButton.setEnabled(row > -1 && row < (rows - 1));
			this.upButton.setEnabled(row > 0);
		}
		this.removeButton.setEnabled(row > -1);
	}

	protected SPEListTableModel newTableModel() {
		return (this.model == null) ? new SPEListTableModel() : this.model;
	}

	/**
	 * Default no-op hooks; the double-click hook also receives the object at that row.
	 */
	protected void eventAdd() {
	}

	protected void eventDoubleClick(int row, Object obj) {
	}

	private class AddHandler implements ActionListener {
		public void actionPerformed(ActionEvent ev) {
			eventAdd();
		}
	}

	private class DownHandler implements ActionListener {
		public void actionPerformed(ActionEvent ev) {
			// Down is enabled only when a row exists below, so row + 1 stays in range and the
			// selection follows the moved item.
			int row = getSelectedRow();
			model.moveDown(row);
			setSelectedRow(row + 1);
		}
	}

	private class ModelHandler implements ListDataListener, TableModelListener {
		public void intervalAdded(ListDataEvent ev) {
			setButtonsEnabledState();
		}

		public void intervalRemoved(ListDataEvent ev) {
			setButtonsEnabledState();
		}

		/**
		 * Swaps and sets do not change the row count, so the button state needs no update here.
		 */
		public void contentsChanged(ListDataEvent ev) {
		}

		public void tableChanged(TableModelEvent ev) {
			// Table UPDATE events come from swaps and sets and leave the row count unchanged, so
			// only inserts and deletes are handled.
			switch (ev.getType()) {
			case TableModelEvent.DELETE:
			case TableModelEvent.INSERT:
				setButtonsEnabledState();
				break;
			}
		}
	}

	private class MouseHandler extends MouseAdapter {
		public void mousePressed(MouseEvent ev) {
			// Acts on the selected row rather than the clicked point, and ignores the double-click
			// when nothing is selected.
			if (ev.getClickCount() == 2 && SwingUtilities.isLeftMouseButton(ev)) {
				int row = getSelectedRow();
				if (row > -1)
					eventDoubleClick(row, model.get(row));
			}
		}
	}

	private class RemoveHandler implements ActionListener {
		public void actionPerformed(ActionEvent ev) {
			// Remove is enabled only with a selection, so row is valid. Example: removing row 4 of
			// 5 leaves size 4, so selection moves to row 3; removing the only row gives -1 and
			// selects nothing.
			int row = getSelectedRow();
			model.remove(row);
			if (row == model.size()) {
				row--;
			}
			if (row >= 0)
				setSelectedRow(row);
		}
	}

	private class SelectionHandler implements ListSelectionListener {
		public void valueChanged(ListSelectionEvent ev) {
			setButtonsEnabledState();
		}
	}

	private class UpHandler implements ActionListener {
		public void actionPerformed(ActionEvent ev) {
			// Up is enabled only when row > 0, so row - 1 is never negative.
			int row = getSelectedRow();
			model.moveUp(row);
			setSelectedRow(row - 1);
		}
	}

	public void windowAttributesChanged(WindowAttributeEvent event) {
		updateWithNewAttributes(event.getWindowAttributes());
	}

	/**
	 * The console and label arrays are empty, so only this panel and its button panel are
	 * recolored.
	 */
	public void updateWithNewAttributes(WindowAttributes wa) {
		if (_p != null) {
			JComponent[] consoles = new JComponent[0];
			ImageLabel[] labels = new ImageLabel[0];
			JComponent[] panels = new JComponent[] { _p, this };
			wa.applyColors(consoles, labels, panels);
		}
	}

}
