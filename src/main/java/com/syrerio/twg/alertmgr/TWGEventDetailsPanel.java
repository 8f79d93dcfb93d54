package com.syrerio.twg.alertmgr;

import com.syrerio.twg.console.NLSUtilities;
import com.syrerio.twg.console.TWGMainGUI;
import com.syrerio.twg.engine.TWGConFilter;
import com.syrerio.twg.engine.TWGConManagedObject;
import com.syrerio.twg.engine.TWGConObject;
import com.syrerio.twg.guilibs.ImageLabel;
import com.syrerio.twg.guilibs.WindowAttributeEvent;
import com.syrerio.twg.guilibs.WindowAttributeListener;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.TimeZone;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

/**
 * The details panel shows the details of an event.
 * <p>
 * This class provides a graphical interface to display the
 * details of an event to the user.
 */
public final class TWGEventDetailsPanel extends JPanel
	implements WindowAttributeListener {
	/**
	 * Internal class DetailSplitPane.
	 *
	 * This class is the sub-panel for the split pane.
	 *
	 */
	private class DetailSplitPane extends JSplitPane {
		/**
		 * Return the minimum size of the split pane.
		 *
		 * @return The size of the panel based on the size of the
		 * sub-panels within this split pane.
		 */
		public Dimension getMinimumSize() {
			Dimension dim = super.getMinimumSize();
			// The width is the sum of both sides' minimum widths plus 20 pixels, so the divider
			// and borders fit; with both sides at their 10-pixel minimum this gives 40.
			dim.width = kpanel.getMinimumSize().width +
				vpanel.getMinimumSize().width + 20;
			return dim;
		}
	}

	/**
	 * Internal class DetailPanel.
	 *
	 * This class is the sub-panel for one side of the split panel.
	 *
	 */
	private class DetailPanel extends JPanel {
		/**
		 * Construct a DetailPanel.
		 */
		public DetailPanel() {}

		/**
		 * Get the minimum size of this panel.
		 *
		 * @return The minimum size of the panel with the width fixed to 10.
		 */
		public Dimension getMinimumSize() {
			Dimension dim = super.getMinimumSize();
			// A fixed 10-pixel minimum lets the split-pane divider move almost to either edge,
			// whatever the width of the labels inside.
			dim.width = 10;
			return dim;
		}

		/**
		 * Get the maximum size of the panel.
		 *
		 * @return The maximum size of the panel, with the height taken
		 * from the maximum height of the enclosing details panel.
		 */
		public Dimension getMaximumSize() {
			Dimension dim = super.getMaximumSize();
			// The height is tied to the outer panel's maximum so that BoxLayout does not stretch a
			// column taller than the details panel.
			dim.height = TWGEventDetailsPanel.this.getMaximumSize().height;
			return dim;
		}
	}

	/**
	 * Internal class DetailLabel.
	 *
	 * This class is the label for the panel.
	 *
	 */
	private class DetailLabel extends JLabel {
		/**
		 * Construct a DetailLabel.
		 *
		 * @param s The text to display on the label.
		 */
		public DetailLabel(String s) {
			super(s);
		}

		/**
		 * Get the minimum size of the label.
		 *
		 * @return The minimum size of the label with the width set to 0.
		 */
		public Dimension getMinimumSize() {
			Dimension dim = super.getMinimumSize();
			// A zero minimum width lets long values be clipped instead of forcing the columns
			// wider.
			dim.width = 0;
			return dim;
		}

		/**
		 * Get the maximum size of the label
		 *
		 * @return The maximum size of the label, with the width taken
		 * from the maximum width of the enclosing details panel.
		 */
		public Dimension getMaximumSize() {
			Dimension dim = super.getMaximumSize();
			// The width is capped by the outer panel so that a long label cannot make the split
			// pane wider than the panel.
			dim.width = TWGEventDetailsPanel.this.getMaximumSize().width;
			return dim;
		}

		/**
		 * Get the preferred size of the label
		 *
		 * @return The preferred size of the label, padded by 10 pixels
		 * in width.
		 */
		public Dimension getPreferredSize() {
			Dimension dim = super.getPreferredSize();
			// The extra 10 pixels keep adjacent text from touching the column edge; a 90-pixel
			// label asks for 100.
			dim.width +=10;
			return dim;
		}
	}

	private ImageLabel hdrlabel = null;
	private ImageLabel extlabel = null;
	private ImageLabel[] imageLabels = null;
	private JComponent[] waPanels = null;
	private JComponent[] waPanels2 = null;
	private JScrollPane scrollpane = null;
	private JSplitPane mainPanel = null;
	private DetailPanel kpanel = null;
	private DetailPanel vpanel = null;
	private JPanel topPanel = null;
	private JPanel bottomPanel = null;
	private Vector keywords = null;
	private Vector keywordsDesc = null;
	private DateFormat dateformatter =
		DateFormat.getDateInstance(DateFormat.SHORT,
					   TWGEventGUIServiceNode.getLocale());
	private DateFormat timeformatter =
		DateFormat.getTimeInstance(DateFormat.MEDIUM,
					   TWGEventGUIServiceNode.getLocale());
	private TWGEvent event = null;
	private TWGEventLogView eventLogView = null;

	/**
	 * Construct a new details panel.
	 *
	 * @param eventview The event log view panel holding this panel.  This is used
	 * to determine the GUI attributes.
	 *
	 */
	public TWGEventDetailsPanel(TWGEventLogView eventview) {
		super();
		eventLogView = eventview;
		event = null;
		// Both constructors run the same build; the event is set first, so process() fills the
		// details only for the single-event form.
		process();
	}

	/**
	 * Construct a new details panel for a single event.
	 *
	 * @param event_ the event we want to view
	 */
	public TWGEventDetailsPanel(TWGEvent event_) {
		super();
		eventLogView = null;
		event = event_;
		process();
	}

	/**
	 * Process the panel - fill in all of the details.
	 *
	 * This method is used to fill in all of the details
	 * of the panel.
	 */
	private void process() {
		setLayout(new BorderLayout());
		// This one-element array is the MessageFormat argument for the sender-name description.
		String[] tmparray = new String[1];
		tmparray[0] = TWGMainGUI.getProductInfo().getProductServerName();
		// The keywords and keywordsDesc entries are paired by index, and their order must match
		// the order in which fillDetails() writes values[]; a new row needs an entry in all three
		// places.
		keywords = new Vector();
		keywordsDesc = new Vector();
		keywords.addElement(TWGEventGUIServiceNode.getFromBundle("EventmgrDate"));
		keywordsDesc.addElement(TWGEventGUIServiceNode.getFromBundle("EventmgrLogDateAccessibleDesc"));
		keywords.addElement(TWGEventGUIServiceNode.getFromBundle("EventmgrTime"));
		keywordsDesc.addElement(TWGEventGUIServiceNode.getFromBundle("EventmgrLogTimeAccessibleDesc"));
		keywords.addElement(TWGEventGUIServiceNode.getFromBundle("EventmgrEventType"));
		keywordsDesc.addElement(TWGEventGUIServiceNode.getFromBundle("EventmgrLogEventTypeAccessibleDesc"));
		keywords.addElement(TWGEventGUIServiceNode.getFromBundle("EventmgrEventText"));
		keywordsDesc.addElement(TWGEventGUIServiceNode.getFromBundle("EventmgrLogEventTextAccessibleDesc"));
		keywords.addElement(TWGEventGUIServiceNode.getFromBundle("EventmgrManagedObj"));
		keywordsDesc.addElement(TWGEventGUIServiceNode.getFromBundle("EventmgrLogManagedObjAccessibleDesc"));
		keywords.addElement(TWGEventGUIServiceNode.getFromBundle("EventmgrSeverity"));
		keywordsDesc.addElement(TWGEventGUIServiceNode.getFromBundle("EventmgrLogSeverityAccessibleDesc"));
		keywords.addElement(TWGEventGUIServiceNode.getFromBundle("EventmgrState"));
		keywordsDesc.addElement(TWGEventGUIServiceNode.getFromBundle("EventmgrLogStateAccessibleDesc"));
		keywords.addElement(TWGEventGUIServiceNode.getFromBundle("EventmgrGroupName"));
		keywordsDesc.addElement(TWGEventGUIServiceNode.getFromBundle("EventmgrLogGroupNameAccessibleDesc"));
		keywords.addElement(TWGEventGUIServiceNode.getFromBundle("EventmgrSenderName"));
		keywordsDesc.addElement(MessageFormat.format(TWGEventGUIServiceNode.getFromBundle("EventmgrLogSenderNameAccessibleDesc"), tmparray));
		JPanel temppanel = new JPanel();
		scrollpane = new JScrollPane(temppanel);
		hdrlabel = new ImageLabel(TWGEventGUIServiceNode.getFromBundle("EventmgrEventDetails"));
		hdrlabel.getAccessibleContext().setAccessibleDescription(TWGEventGUIServiceNode.getFromBundle("EventmgrLogEventDetailsAccessibleDesc"));
		hdrlabel.setHorizontalAlignment(SwingConstants.CENTER);
		hdrlabel.setAlignmentX(JLabel.CENTER_ALIGNMENT);
		hdrlabel.setFont(NLSUtilities.getBoldFont());
		extlabel = new ImageLabel(TWGEventGUIServiceNode.getFromBundle("EventmgrExtendedAttrs"));
		extlabel.getAccessibleContext().setAccessibleDescription(TWGEventGUIServiceNode.getFromBundle("EventmgrLogExtendedAttrsAccessibleDesc"));
		extlabel.setHorizontalAlignment(SwingConstants.CENTER);
		extlabel.setAlignmentX(JLabel.CENTER_ALIGNMENT);
		extlabel.setFont(NLSUtilities.getBoldFont());
		// Colour attributes and the listener are registered only when the panel sits inside a log
		// view; the standalone single-event panel keeps default colours.
		if (eventLogView != null) {
			eventLogView.getEventTaskFrame().getMainGUI().
				addWindowAttributeChangeListener(this);
			waPanels = new JComponent[1];
			waPanels[0] = scrollpane;
			imageLabels = new ImageLabel[2];
			imageLabels[0] = hdrlabel;
			imageLabels[1] = extlabel;
			waPanels2 = new JComponent[1];
			waPanels2[0] = temppanel;
			eventLogView.getEventTaskFrame().getMainGUI().
				getWindowAttributes().applyColors(waPanels, imageLabels, waPanels2);
		}
		add(scrollpane, BorderLayout.CENTER);
		if (event != null) {
			fillDetails(event);
		}
	}

	/**
	 * Set the size of the details panel.
	 *
	 * This method sets the preferred and minimum sizes of the
	 * detail panel.
	 *
	 * @param prefsize The preferred size for this panel.
	 * @param minsize The minimum size panel that this needs to be.
	 */
	public void setSize(Dimension prefsize, Dimension minsize) {
		setPreferredSize(prefsize);
		setMinimumSize(minsize);
	}

	/**
	 * Fill in the details for the current event.
	 *
	 * This method fills in the panel with the details
	 * for the current event.
	 *
	 * @param IEVENT The currently selected event or null for a blank panel.
	 */
	public void fillDetails(TWGEvent IEVENT) {
		// With a log view, a null event hands the clearing to the view; without one, a null event
		// carries on and fails when the date is read.
		if ((IEVENT == null) && (eventLogView != null)) {
			eventLogView.clearDetails();
			return;
		}
		// Every call builds a fresh split pane and replaces the viewport view, so the previous
		// event's labels are dropped rather than updated.
		mainPanel = new JSplitPane();
		mainPanel.setOrientation(JSplitPane.VERTICAL_SPLIT);
		topPanel = new JPanel(new BorderLayout());
		kpanel = new DetailPanel();
		kpanel.getAccessibleContext().setAccessibleName(TWGEventGUIServiceNode.getFromBundle("EventmgrEventDetails"));
		kpanel.getAccessibleContext().setAccessibleDescription(TWGEventGUIServiceNode.getFromBundle("EventmgrLogDetailsPanelAccessibleDesc"));
		kpanel.setBorder(new EmptyBorder(2, 5, 2, 5));
		kpanel.setLayout(new BoxLayout(kpanel, BoxLayout.Y_AXIS));
		JLabel kj = new JLabel(TWGEventGUIServiceNode.getFromBundle("EventmgrKeywords"));
		kj.getAccessibleContext().setAccessibleDescription(TWGEventGUIServiceNode.getFromBundle("EventmgrLogKeywordsAccessibleDesc"));
		kj.setFont(NLSUtilities.getBoldFont());
		kj.setBorder(new EmptyBorder(0, 0, 5, 0));
		kpanel.add(kj);
		vpanel = new DetailPanel();
		vpanel.getAccessibleContext().setAccessibleName(TWGEventGUIServiceNode.getFromBundle("EventmgrEventDetails"));
		vpanel.getAccessibleContext().setAccessibleDescription(TWGEventGUIServiceNode.getFromBundle("EventmgrLogDetailsPanelAccessibleDesc"));
		vpanel.setBorder(new EmptyBorder(2, 5, 2, 5));
		vpanel.setLayout(new BoxLayout(vpanel, BoxLayout.Y_AXIS));
		JLabel vj = new JLabel(TWGEventGUIServiceNode.getFromBundle("EventmgrValues"));
		vj.getAccessibleContext().setAccessibleDescription(TWGEventGUIServiceNode.getFromBundle("EventmgrLogValuesAccessibleDesc"));
		vj.setFont(NLSUtilities.getBoldFont());
		vj.setBorder(new EmptyBorder(0, 0, 5, 0));
		vpanel.add(vj);
		DetailSplitPane splitter = new DetailSplitPane();
		splitter.setLeftComponent(kpanel);
		splitter.setRightComponent(vpanel);
		topPanel.add(hdrlabel, BorderLayout.NORTH);
		topPanel.add(splitter, BorderLayout.CENTER);
		bottomPanel = new JPanel(new BorderLayout());
		DetailSplitPane splittera = new DetailSplitPane();
		DetailPanel kpanela = new DetailPanel();
		kpanela.getAccessibleContext().setAccessibleName(TWGEventGUIServiceNode.getFromBundle("EventmgrExtendedAttrs"));
		kpanela.getAccessibleContext().setAccessibleDescription(TWGEventGUIServiceNode.getFromBundle("EventmgrLogExtendedAttrsAccessibleDesc"));
		DetailPanel vpanela = new DetailPanel();
		vpanela.getAccessibleContext().setAccessibleName(TWGEventGUIServiceNode.getFromBundle("EventmgrExtendedAttrs"));
		vpanela.getAccessibleContext().setAccessibleDescription(TWGEventGUIServiceNode.getFromBundle("EventmgrLogExtendedAttrsAccessibleDesc"));
		kpanela.setBorder(new EmptyBorder(2, 5, 2, 5));
		kpanela.setLayout(new BoxLayout(kpanela, BoxLayout.Y_AXIS));
		JLabel kja = new JLabel(TWGEventGUIServiceNode.getFromBundle("EventmgrKeywords"));
		kja.getAccessibleContext().setAccessibleDescription(TWGEventGUIServiceNode.getFromBundle("EventmgrLogKeywordsAccessibleDesc"));
		kja.setFont(NLSUtilities.getBoldFont());
		kja.setBorder(new EmptyBorder(0, 0, 5, 0));
		kpanela.add(kja);
		vpanela.setBorder(new EmptyBorder(2, 5, 2, 5));
		vpanela.setLayout(new BoxLayout(vpanela, BoxLayout.Y_AXIS));
		JLabel vja = new JLabel(TWGEventGUIServiceNode.getFromBundle("EventmgrValues"));
		vja.getAccessibleContext().setAccessibleDescription(TWGEventGUIServiceNode.getFromBundle("EventmgrLogValuesAccessibleDesc"));
		vja.setFont(NLSUtilities.getBoldFont());
		vja.setBorder(new EmptyBorder(0, 0, 5, 0));
		vpanela.add(vja);
		splittera.setLeftComponent(kpanela);
		splittera.setRightComponent(vpanela);
		bottomPanel.add(extlabel, BorderLayout.NORTH);
		bottomPanel.add(splittera, BorderLayout.CENTER);
		mainPanel.setTopComponent(topPanel);
		mainPanel.setBottomComponent(bottomPanel);
		scrollpane.setViewportView(mainPanel);
		// Expand a two-digit year pattern to a four-digit year
		if (dateformatter instanceof SimpleDateFormat) {
			String fmt = ((SimpleDateFormat) dateformatter).toPattern();
			// A short pattern holding "yy" but not "yyyy" gets two more y's after the first y, so
			// "M/d/yy" becomes "M/d/yyyy"; the formatter keeps this pattern for later calls.
			if (fmt.indexOf("yyyy") == -1) {
				int index = fmt.indexOf("yy");
				if (index != -1) {
					index++;
					String s1 = fmt.substring(0,index);
					String s2 = fmt.substring(index);
					fmt = s1 + "yy" + s2;
					((SimpleDateFormat) dateformatter).applyPattern(fmt);
				}
			}
		}
		// Both formatters are set to the current default time zone on every fill, so a changed
		// default takes effect at the next selection.
		dateformatter.setTimeZone(TimeZone.getDefault());
		timeformatter.setTimeZone(TimeZone.getDefault());
		String[] values = new String[keywords.size()];
		int i = 0;
		values[i++] = dateformatter.format(IEVENT.getDate());
		values[i++] = timeformatter.format(IEVENT.getDate());
		// The first dot-separated part of the type is swapped for its localized family name and
		// the other parts are rejoined with dots, so "A.B.C" becomes "<family of A>.B.C".
		StringTokenizer st = new StringTokenizer(IEVENT.getType(),".");
		String type = TWGPublishManager.getLocalizedFamily(Locale.getDefault(),(String)st.nextElement())+".";
		while (st.hasMoreElements()) {
			type = type+(String)st.nextElement()+".";
		}
		// This drops the trailing dot added after the last part.
		type = type.substring(0,type.length()-1);
		values[i++] = type;
		values[i++] = IEVENT.getText();
		TWGConManagedObject mo = null;
		// A live managed object's current name takes precedence over the name stored in the event.
		if (TWGConObject.FindObject(IEVENT.getManagedObjectId()) instanceof TWGConManagedObject) {
			mo = (TWGConManagedObject)TWGConObject.FindObject(IEVENT.getManagedObjectId());
		}
		if (mo != null) {
			values[i++] = mo.getName();
		} else {
			values[i++] = IEVENT.getManagedObjectName();
		}
		values[i++] = IEVENT.toStringSeverity();
		values[i++] = IEVENT.toStringCategory();
		long goid = IEVENT.getGroupId();
		// A group id of 0 means there is no group, and it shows as a blank value.
		if (goid == 0) {
			values[i++] = null;
		} else {
			TWGConFilter go = null;
			if (TWGConObject.FindObject(goid) instanceof TWGConFilter) {
				go = (TWGConFilter)TWGConObject.FindObject(goid);
			}
			if (go != null) {
				values[i++] = go.getName();
			} else {
				values[i++] = null;
			}
		}
		values[i++] = IEVENT.getSenderName();
		DetailLabel jl = null;
		DetailLabel jl2 = null;
		// Null or empty values become a single space so every value label keeps a line height and
		// stays aligned with its keyword.
		for (i = 0;i<keywords.size();i++) {
			jl = new DetailLabel((String)keywords.elementAt(i));
			jl.getAccessibleContext().setAccessibleDescription((String)keywordsDesc.elementAt(i));
			kpanel.add(jl);
			if ((values[i] == null) || (values[i].length() == 0)) {
				jl2 = new DetailLabel(" ");
			} else {
				jl2 = new DetailLabel(values[i]);
			}
			jl2.getAccessibleContext().setAccessibleDescription((String)keywordsDesc.elementAt(i));
			vpanel.add(jl2);
		}
		if (IEVENT.getNumDetails() > 0) {
			// Spacer labels in both columns separate the header row from the extended attributes,
			// and they are added only when there are details.
			kpanela.add(new JLabel(" "));
			vpanela.add(new JLabel(" "));
			for (i = 0;i<IEVENT.getNumDetails();i++) {
				TWGEventDetail eventDetail = IEVENT.getEventDetail(i);
				// Details that are not displayable are skipped in both columns, keeping the key
				// and value rows paired.
				if (eventDetail.isDisplayable()) {
					String detaillabel = eventDetail.getLabel();
					if ((detaillabel == null) || (detaillabel.length() == 0)) {
						detaillabel = eventDetail.getReference();
					}
					jl = new DetailLabel(detaillabel);
					jl.getAccessibleContext().setAccessibleDescription(eventDetail.getLabelAccessibleDescription());
					kpanela.add(jl);
					int dataType = eventDetail.getDataType();
					Object data = eventDetail.getData();
					if (data == null) {
						jl2 = new DetailLabel("<" + TWGEventGUIServiceNode.getFromBundle("EventmgrNull") + ">");
					} else if (data.toString().length() == 0) {
						jl2 = new DetailLabel(" ");
					} else if (dataType == TWGEventDetail.TYPE_OCTETS) {
						// byte array data
						if (((Byte[])data).length == 0) {
							jl2 = new DetailLabel(" ");
						} else {
							jl2 = new DetailLabel(TWGEventDetail.ByteArrayToString((Byte[])data));
						}
					} else {
						jl2 = new DetailLabel(data.toString());
					}
					jl2.getAccessibleContext().setAccessibleDescription(eventDetail.getValueAccessibleDescription());
					vpanela.add(jl2);
				}
			}
		}
		if (eventLogView != null) {
			Vector jlabels = new Vector();
			for (i = 0;i<kpanel.getComponentCount();i++) {
				if (kpanel.getComponent(i) instanceof JLabel) {
					jlabels.addElement(kpanel.getComponent(i));
				}
			}
			for (i = 0;i<vpanel.getComponentCount();i++) {
				if (vpanel.getComponent(i) instanceof JLabel) {
					jlabels.addElement(vpanel.getComponent(i));
				}
			}
			for (i = 0;i<kpanela.getComponentCount();i++) {
				if (kpanela.getComponent(i) instanceof JLabel) {
					jlabels.addElement(kpanela.getComponent(i));
				}
			}
			for (i = 0;i<vpanela.getComponentCount();i++) {
				if (vpanela.getComponent(i) instanceof JLabel) {
					jlabels.addElement(vpanela.getComponent(i));
				}
			}
			// Slots 0 to 5 hold the split panes and detail panels; every label collected above
			// follows from index 6 on.
			waPanels2 = new JComponent[jlabels.size()+6];
			for (i = 0;i<jlabels.size();i++) {
				waPanels2[i+6] = (JComponent)jlabels.elementAt(i);
			}
			waPanels2[0] = splitter;
			waPanels2[1] = kpanel;
			waPanels2[2] = vpanel;
			waPanels2[3] = splittera;
			waPanels2[4] = kpanela;
			waPanels2[5] = vpanela;
			// Colours are applied again because the labels are new on every fill and would
			// otherwise keep default colours.
			eventLogView.getEventTaskFrame().getMainGUI().getWindowAttributes().applyColors(waPanels, imageLabels, waPanels2);
			eventLogView.validate();
		}
	}

	/**
	 * Respond to change in window attributes.
	 *
	 * The Windows attributes can be changed at any time, and whenever they
	 * are , the Window should reflect the changes. This method is called
	 * whenever a Window attribute changes.
	 *
	 * @param ie The window attribute event that has occurred.
	 */
	public void windowAttributesChanged(WindowAttributeEvent ie) {
		// The event source is cast to TWGMainGUI, so only that GUI may fire this event.
		TWGMainGUI gui = (TWGMainGUI) ie.getSource();
		gui.getWindowAttributes().applyColors(waPanels, imageLabels, waPanels2);
		hdrlabel.invalidate();
		hdrlabel.validate();
		hdrlabel.repaint();
		extlabel.invalidate();
		extlabel.validate();
		extlabel.repaint();
		invalidate();
		repaint();
	}

	/**
	 * Clean up any objects that are being held.
	 *
	 * This method removes the window attribute listener and releases
	 * the objects held by this panel.
	 */
	public void cleanup() {
		// Removing the listener lets the main GUI stop holding this panel; after cleanup the panel
		// must not be filled or recoloured again.
		if (eventLogView != null) {
			eventLogView.getEventTaskFrame().getMainGUI().
				removeWindowAttributeChangeListener(this);
		}
		hdrlabel = null;
		extlabel = null;
		imageLabels = null;
		waPanels = null;
		waPanels2 = null;
		scrollpane = null;
		keywords = null;
		keywordsDesc = null;
		dateformatter = null;
		timeformatter = null;
		event = null;
		eventLogView = null;
	}
}
