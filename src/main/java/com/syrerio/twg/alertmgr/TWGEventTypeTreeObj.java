package com.syrerio.twg.alertmgr;

import com.syrerio.twg.guilibs.UFTreeListViewObject;

import javax.swing.ImageIcon;

/**
 * A wrapper that adds Event Type-related data to the
 * UFTreeList base class, i.e., UFTreeListViewObject.
 *
 */
public class TWGEventTypeTreeObj extends UFTreeListViewObject {

    private boolean empty = false;
    private String[] uglypath = null;
    private String uglyname = "";
    private TWGConEventTypeNode cetn;
    private boolean selected = false;

    /**
     * Main constructor, to be called mainly by treelist clients.
     */
    public TWGEventTypeTreeObj(String[] qualifiers,
			       TWGConEventTypeNode cetn,
			       ImageIcon img) {
	super(cetn.getLabel(),img);

	// A null qualifier array means a top-level node, and its path is just its own name.
	if (qualifiers == null) {
	    uglypath = new String[1];
	} else {
	    uglypath = new String[qualifiers.length + 1];
	    for (int i = 0; i < qualifiers.length; i++) {
		uglypath[i] = qualifiers[i];
	    }
	}

	// The tree node's name fills the last slot, so the path always ends with this node.
	uglyname = cetn.getName();

	// the node's own name is the last element of the path
	uglypath[uglypath.length - 1] = uglyname;

	this.cetn = cetn;
    }

    /**
     * Sets selection status.
     */
    public void setSelected(boolean select) {
	selected = select;
    }

    /**
     * Returns selection status.
     */
    public boolean isSelected() {
	return selected;
    }

    /**
     * Constructor used to signal an empty list.
     */
    public TWGEventTypeTreeObj() {
	// The blank label and empty flag mark an empty list, not a real event type.
	super("blank",null);
	empty = true;
    }

    /**
     * Lets client know that does not represent a real event type.
     */
    public boolean isEmpty() {
	return empty;
    }

    /**
     * Returns the parameter by which this node is considered a
     * "leaf".
     */
    public String getUglyName() {
	return uglyname;
    }

    /**
     * Returns an array of Strings denoting hierarchy path.
     */
    public String[] getUglyPath() {
	return uglypath;
    }

    /**
     * Returns The associated TWGConEventTypeNode.
     */
    public TWGConEventTypeNode getConEventTypeNode() {
	return cetn;
    }
}
