/*
 * Supplies the access-list tab of the problem filter dialog, whose choices mix default groups and
 * user names. getChoices first adds each default group from the filter catalog with an asterisk in
 * front. It then asks the server, over a ServiceNode, for the object ids of all TWGUser objects
 * and fetches their User.name attributes in one batch. Each entry is stored with its upper-cased
 * text as the key. Server errors are logged, and the groups gathered so far are still returned.
 */
package com.syrerio.twg.prob_mgr;

import com.syrerio.twg.engine.TWGGetAttributeCommand;
import com.syrerio.twg.engine.TWGPersistentObjectEnumCommand;
import com.syrerio.twg.libs.IntValueSet;
import com.syrerio.twg.libs.LongValueSet;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.libs.StringSortSet;
import com.syrerio.twg.libs.TWGString;

public class TWGProbmgrFilterAccessListPane extends TWGProbmgrFilterStringListPane
{
    public TWGProbmgrFilterAccessListPane(TWGProbmgrFilterDialog dlg)
    {
        super(dlg);
        this.setComboEditable(false);
    }
    
    public String getTabLabel()
    {
        return(dlg.fetchNLSString("ProbAccessList"));
    }
    
    public String getAttrId()
    {
        return("RptFilter.ACL");
    }
    
    public StringSortSet getChoices()
    {
        StringSortSet userIds = new StringSortSet();
        String[] grps = TWGConProbMgrFilterCatalog.getDefGroups();
        if (grps != null)
        {
            String name;
            for (int i=0; i<grps.length; i++)
            {
                // A group named ops becomes the entry *ops with the key *OPS.
                name = "*" + grps[i]; 
                userIds.InsertValue(name.toUpperCase(), name);
            }
        }
        try
        {
            ServiceNode sn = new ServiceNode();
            sn.Create();
            TWGPersistentObjectEnumCommand poec = new TWGPersistentObjectEnumCommand("com.syrerio.twg.engine.TWGUser");
            sn.SendCommand(poec);
            // User names are fetched only when the enumeration returns code zero and yields ids;
            // otherwise only the group entries remain.
            if (poec.ReturnCode() == 0)
            {
                IntValueSet oid_ints = poec.getObjectIDs();
                if (oid_ints != null)
                {
                    LongValueSet oids = new LongValueSet(oid_ints);
                    // One command requests User.name for every id at once, and the loop then reads
                    // each value back by its id.
                    TWGGetAttributeCommand gac = new TWGGetAttributeCommand(oids,"User.name");
                    sn.SendCommand(gac);
                    for (int i=0; i<oids.Length(); i++)
                    {
                        String name = ((TWGString)gac.getAttributeValue(oids.GetValue(i),"User.name")).toString();
                        userIds.InsertValue(name.toUpperCase(), name);
                    }
                }
            }
        }
        catch (ServiceNodeException ex)
        {
            TWGProbmgrFilterDialog.debug("TWGProbmgrFilterAccessListPane.init(): exception!", ex);
        }
        catch (InterruptedException ex)
        {
            TWGProbmgrFilterDialog.debug("TWGProbmgrFilterAccessListPane.init(): exception!", ex);
        }
        ServiceNode sn = null;
        return(userIds);
    }
}
