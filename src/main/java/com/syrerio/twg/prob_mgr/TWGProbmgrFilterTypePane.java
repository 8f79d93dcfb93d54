/*
 * Configures the inherited type-tree filter pane for the "RptFilter.Type" attribute, supplying its
 * tab label and "Any" checkbox label as localized strings fetched through the dialog.
 */
package com.syrerio.twg.prob_mgr;

public class TWGProbmgrFilterTypePane extends TWGProbmgrFilterTypeTreePane {

    // Constructor.
    public TWGProbmgrFilterTypePane(TWGProbmgrFilterDialog dlg) {
        super(dlg);
    }

    public String getAttrId() {
        return "RptFilter.Type";
    }

    public String getTabLabel() {
        return dlg.fetchNLSString("ProbType");
    }

    public String getAnyCheckBoxLabel() {
        return dlg.fetchNLSString("ProbAny");
    }
}
