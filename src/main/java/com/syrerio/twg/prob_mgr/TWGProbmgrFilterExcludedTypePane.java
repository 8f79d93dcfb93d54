/*
 * Makes the type-tree pane edit the RptFilter.ExcludedType attribute, with an excluded-type tab
 * label and the ProbNone text as its any check box label.
 */
package com.syrerio.twg.prob_mgr;

public class TWGProbmgrFilterExcludedTypePane extends TWGProbmgrFilterTypeTreePane
{
    public TWGProbmgrFilterExcludedTypePane(TWGProbmgrFilterDialog dlg)
    {
        super(dlg);
    }

    public String getAttrId()
    {
        return "RptFilter.ExcludedType";
    }

    public String getTabLabel()
    {
        return(dlg.fetchNLSString("ProbExcludedType"));
    }

    public String getAnyCheckBoxLabel()
    {
        return(dlg.fetchNLSString("ProbNone"));
    }
    
}
