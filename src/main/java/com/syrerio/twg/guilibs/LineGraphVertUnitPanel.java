package com.syrerio.twg.guilibs;

import com.syrerio.twg.console.NLSUtilities;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.accessibility.AccessibleContext;
import javax.accessibility.AccessibleRole;
import javax.swing.JPanel;

/**
 * This panel renders the vertical axis labels of a line graph.
 */
public class LineGraphVertUnitPanel extends JPanel {
	private final boolean DEBUG_CLASS = false;
	/**
	 * The value range defaults to 0..60 until a constructor replaces it; ivNumUnits and
	 * ivIncrement are recomputed by calculateUnitsAndIncrement before use.
	 */
	private long ivMinUnit = 0, ivMaxUnit = 60, ivIncrement = 5, ivNumUnits = 0;
	private String ivUnitText = null;
	private String[] ivUnits = null;
	private int ivMaxStrWidth = 0;
	private boolean resized = false;
	// the amount of space above/below
	// a horizontal line that a label
	// may render outside of its line
	// (purely a visual setting)
	private int offset = 10;
	private FontMetrics metrics = null;
	// Font to use for label text.
	private Font boldFont = null;
	
	// string to separate labels for the accessible description
	private String labelSeparator = null;

	/* The resource bundle name for the GUILibs plugin */
	static private String guilibsResourcesBundleName = "com.syrerio.twg.guilibs.TWGGUILibsResources";
	/**
	 * Shared by all instances and loaded once by the first constructor call.
	 */
	static private ResourceBundle guilibsResources = null;
	
	/**
	 * Constructs a default size LineGraphVertUnitPanel.
	 */
	public LineGraphVertUnitPanel() {
		// Default range 0..200 with an empty unit text.
		this(0, 200, "");
	}
	
	/**
	 * Constructs a LineGraphVertUnitPanel using the parameters passed.
	 * 
	 * @param minUnit --
	 *            the minimum vertical axis value
	 * @param maxUnit --
	 *            the maximum vertical axis value
	 * @param units --
	 *            the label for the units (i.e. "minutes", "bytes"...)
	 */
	public LineGraphVertUnitPanel(long minUnit, long maxUnit, String units) {
		
		if(guilibsResources == null)
			guilibsResources = 
				ResourceBundle.getBundle(guilibsResourcesBundleName, Locale.getDefault());

		ivMinUnit = minUnit;
		ivMaxUnit = maxUnit;
		ivUnitText = units;
		
		// The separator is padded with a space on each side so joined labels read as "a sep b".
		labelSeparator = new StringBuffer().append(" ").
			append(NLSUtilities.getNLSString(guilibsResourcesBundleName, 
					guilibsResources, "LineGraphAxisLabelSeparator")).append(" ").toString();
		
		pInit();
	}
	
	/**
	 * Perform initialization processing for the LineGraphVertUnitPanel.
	 */
	private void pInit() {

		boldFont = NLSUtilities.getBoldFont();
		setFont(boldFont);
		metrics = getFontMetrics(this.getFont());
		// The label margin scales with the font, e.g. a 15 pixel line height gives an offset of 9.
		offset = (int) (metrics.getHeight() * 0.66);
		// The order matters: the unit count depends on metrics and offset, the labels depend on
		// the count, and the width depends on the labels.
		calculateUnitsAndIncrement();
		ivUnits = buildUnits();
		updateMaxStrWidth(ivUnits);
	}
	
	/**
	 * Updates the UI and then recomputes the font, offset and unit labels.
	 * 
	 * @see javax.swing.JComponent#updateUI()
	 */
	public void updateUI() {
		super.updateUI();
		// if boldFont is null we are in the Constructor,
		// pInit will be called from the Constructor after
		// the other variables have been initialized.
		if (boldFont != null) {
			// Re-runs initialization so a look-and-feel change picks up the new bold font and
			// metrics.
			pInit();
		}
	}

	/**
	 * Notify the unit label that the vertical size of the graph has changed.
	 * The new height is passed on as the new unit label size.
	 * 
	 * @param newHeight --
	 *            the new vertical graph size.
	 */
	public synchronized void sizeChanged(int newHeight) {
		// Defers the unit recalculation to paint, where the new size is known.
		resized = true;
		setSize(ivMaxStrWidth, newHeight);
	}

	/**
	 * Paint the units labels using the new Y axis min/max.
	 * 
	 * @param g --
	 *            the Graphics context to draw on.
	 */
	public synchronized void paint(Graphics g) {
		super.paint(g);
		// The labels are rebuilt only once after each resize or setData.
		if (resized) {
			calculateUnitsAndIncrement();
			ivUnits = buildUnits();
			updateMaxStrWidth(ivUnits);
			resized = false;
		}
		if (ivUnits != null) {
			int labelSpace = metrics.getHeight() + offset;
			int h = this.getSize().height;
			int x = 0;
			int y = h;
			int divisor = 1;

			// if only one ivUnit, display only the ivMaxUnit
			if (ivUnits.length <= 1) {
				// With one label the maximum is drawn at the top, at y = offset.
				g.drawString(Long.toString(ivMaxUnit), x, offset);
			}

			// For a single label the divisor is 0, but the loop that divides is skipped in that
			// case.
			divisor = ivUnits.length - 1;
			h -= offset;

			// Display units
			if (ivUnits.length > 1) {
				for (int i = 0; i < ivUnits.length; i++) {
					// Integer division spaces the labels evenly from the top; e.g. h = 200, offset
					// = 10 and 5 labels give y = 10, 57, 104, 151, 198.
					y = ((h / divisor) * i) + offset;
					// The array runs from min to max, so it is walked backwards to put the maximum
					// at the top.
					g.drawString(ivUnits[(ivUnits.length - (i + 1))], x, y);
				}
			}
		}
	}

	/**
	 * Update the units labels based on the Y axis min/max. This will be called as
	 * the Y axis min/max changes.
	 * 
	 * @param yMin --
	 *            the Y axis min
	 * @param yMax --
	 *            the Y axis max
	 */
	public void setData(long yMin, long yMax) {
		ivMinUnit = yMin;
		ivMaxUnit = yMax;
		calculateUnitsAndIncrement();
		ivUnits = buildUnits();
		updateMaxStrWidth(ivUnits);
		resized = true;
		repaint();
		revalidate();
	}

	/**
	 * Get the width of the longest of the strings passed in.
	 * 
	 * @return maxlen -- the width of the longest string passed in
	 */
	private int getLongestStringWidth(String[] strings) {
		int maxlen = 0;
		int width = 0;
		for (int i = 0; i < strings.length; i++) {
			width = metrics.stringWidth(strings[i]);
			if (width > maxlen) {
				maxlen = width;
			}
		}
		return maxlen;
	}

	/**
	 * Update the minimum and preferred size for this component from the widest
	 * label, so that the labels will not be cut off on the top or bottom of
	 * the panel.
	 */
	private void updateMaxStrWidth(String[] strings) {
		ivMaxStrWidth = getLongestStringWidth(strings);
		int strHeight = metrics.getHeight();
		// The minimum height fits one label plus its margin.
		this.setMinimumSize(new Dimension(ivMaxStrWidth,strHeight + offset));
		this.setPreferredSize(new Dimension(ivMaxStrWidth,
				(strHeight * strings.length)));
	}

	/**
	 * This method get the height taken by the label.
	 */
	public int getLabelHeight() {
		int result = 0;
		if (ivUnits != null) {
			int labelSpace = metrics.getHeight() + offset;
			// This is n label slots minus the trailing offset; e.g. 3 labels with height 15 and
			// offset 9 give 3*24-9 = 63.
			result = (ivUnits.length * labelSpace) - offset;
		}
		return result;
	}
	
	/**
	 * Calculate the number of units and the value between the units based on the
	 * graph size, offset and font used.
	 */
	private void calculateUnitsAndIncrement() {
		Dimension currentSize = this.getSize();

		int labelSpace = (metrics.getHeight() + offset);

		// This is how many label slots fit after reserving one slot; a small or zero height gives
		// 0 or less, and the max on the next line lifts that to 2.
		ivNumUnits = ((currentSize.height - labelSpace) / labelSpace);
		ivNumUnits = Math.max(ivNumUnits, 2);
		// The count is capped so the increment is at least one unit when the range is small; e.g.
		// min 0 and max 1 allow at most 2 labels.
		ivNumUnits = Math.min(ivNumUnits, (ivMaxUnit - ivMinUnit + 1));
		// The increment is rounded; e.g. a range of 0..60 with 4 units gives 20.
		ivIncrement = Math.round(((double) ivMaxUnit - ivMinUnit) / (ivNumUnits - 1));
		// a zero increment (min equals max) leaves a single unit
		if (ivIncrement != 0) {
			// The count is recomputed from the rounded increment, e.g. 0..100 with an increment of
			// 33 gives 4 labels.
			ivNumUnits = ((ivMaxUnit - ivMinUnit)/ivIncrement)+1;
		}
	}
	/**
	 * Build the unit display values as a String array for the user display.
	 * 
	 * @return String array used for the user display of the units.
	 */
	private String[] buildUnits() {
		long x = 0;
		// With a zero or negative increment the result is a single empty label, so paint falls
		// back to drawing ivMaxUnit.
		String[] label = { "" };
		if (ivIncrement > 0 && ivNumUnits > 0) {
			label = new String[(int) ivNumUnits];
			x = ivMinUnit;
			for (int i = 0; i < ivNumUnits; i++) {
				label[i] = Long.toString(x);
				x += ivIncrement;
			}
			// The last label is forced to the maximum, because rounding the increment can leave
			// the stepped value short of it or past it.
			label[(label.length - 1)] = Long.toString(ivMaxUnit);
		}
		updateMaxStrWidth(label);
		return (label);
	}

	/**
	 * Gets the AccessibleContext associated with this JComponent.
	 */
	public AccessibleContext getAccessibleContext() {
		if (accessibleContext == null) {
			accessibleContext = new AccessibleLineGraphYAxisPanel();
		}
		return accessibleContext;
	}

	/**
	 * <code>AccessibleJPanel</code> implementation for the vertical axis
	 * label panel.
	 */
	protected class AccessibleLineGraphYAxisPanel extends AccessibleJPanel {

		protected AccessibleLineGraphYAxisPanel() {
			super();
		}

		/**
		 * Get the role of this TWG Peripheral.
		 * 
		 * @return TWGAccessibileRole.LINE_GRAPH_Y_AXIS.
		 */
		public AccessibleRole getAccessibleRole() {
			return TWGAccessibleRole.LINE_GRAPH_Y_AXIS;
		}
		
		/**
		 * Returns the local name for this peripheral.
		 * 
		 * @return The accessible name that was set, or the Line Graph Y Axis
		 *         label set by the property LineGraphYAxisAccessibleName.
		 */
		public String getAccessibleName() {
			String accessibleName = super.getAccessibleName();
			if(accessibleName == null) {
				accessibleName = NLSUtilities.getNLSString
					(guilibsResourcesBundleName, guilibsResources, "LineGraphYAxisAccessibleName");
			}
			return accessibleName;
		}

		/**
		 * Returns a description of the peripheral used for screen reader output.
		 * 
		 * @return The accessible description that was set, or a combination
		 *         of the Line Graph Y Axis label set by the property
		 *         LineGraphYAxisAccessibleDesc and the units labels. 
		 */
		public String getAccessibleDescription() {
			String accessibleName = super.getAccessibleDescription();
			if(accessibleName == null) {
				// A single label yields a description with just that label.
				if(ivUnits.length > 0) {
					String[] tmparray = new String[1];
					tmparray[0] = ivUnits[0];
					// The labels are joined min to max with the separator into one MessageFormat
					// argument.
					for(int i=1; i<ivUnits.length; i++) {
						tmparray[0] = new StringBuffer().append(tmparray[0]).
										append(labelSeparator).
										append(ivUnits[i]).toString();
					}
					accessibleName = MessageFormat.format
					(NLSUtilities.getNLSString
					(guilibsResourcesBundleName, guilibsResources, "LineGraphYAxisAccessibleDesc"), tmparray);
				}
			}
			return accessibleName;
		}
	}
}
