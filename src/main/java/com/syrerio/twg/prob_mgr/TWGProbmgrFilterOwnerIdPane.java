package com.syrerio.twg.prob_mgr;

import com.syrerio.twg.engine.TWGConObject;
import com.syrerio.twg.engine.TWGConUser;
import com.syrerio.twg.libs.StringSortSet;

import java.util.Enumeration;

public class TWGProbmgrFilterOwnerIdPane extends TWGProbmgrFilterStringListPane
{
    public TWGProbmgrFilterOwnerIdPane(TWGProbmgrFilterDialog dlg)
    {
        super(dlg);
    }
    
    public String getTabLabel()
    {
        return(dlg.fetchNLSString("ProbOwner"));
    }
    
    public String getAttrId()
    {
        return("RptFilter.UserID");
    }

    public StringSortSet getChoices()
    {
        StringSortSet ownerIds = new StringSortSet();
        ownerIds.InsertValue("<self>".toUpperCase(), "<self>");
        ownerIds.InsertValue("<none>".toUpperCase(), "<none>");
        
        try
        {
            String name;
            // The class object passed to AllObjects selects which objects are enumerated; a
            // ClassNotFoundException skips all user names.
            Class cls = Class.forName("com.syrerio.twg.engine.TWGConUser");
            Enumeration enumeration = TWGConObject.AllObjects(cls);
            TWGConUser user;
            
            while( enumeration.hasMoreElements() )
            {
                user = (TWGConUser) enumeration.nextElement();
                name = user.getName();
                ownerIds.InsertValue(name.toUpperCase(), name);
            }
        }
        catch (ClassNotFoundException cnfx)
        {
            // the <self> & <none> choices are still offered
            TWGProbmgrFilterDialog.debug("TWGProbmgrFilterOwnerIdPane.init() No TWGConUsers found!");
        }
        
        return(ownerIds);
    }
}
