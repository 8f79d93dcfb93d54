package com.syrerio.twg.console;

import com.syrerio.twg.engine.TWGConObject;
import com.syrerio.twg.engine.TWGConUserGroup;
import com.syrerio.twg.engine.TWGConsoleServiceNode;
import com.syrerio.twg.engine.TWGSetAttributeCommand;
import com.syrerio.twg.libs.DataValue;
import com.syrerio.twg.libs.LongValueSet;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.libs.StringValueSet;
import com.syrerio.twg.libs.TWGInteger;
import com.syrerio.twg.libs.TWGLongArray;
import com.syrerio.twg.libs.TWGStringArray;
import com.syrerio.twg.log.TWGRas;

import java.util.ArrayList;

/**
 *   This class contains the information for a group object.
 *
 */
public class TWGGroupInfo extends TWGAuthorityInfo
{
	 /**
     *  Group name and description
     */
     protected String groupID;
     protected String groupDescription;

    /**
     *  This routine constructs this class for the create
     *  form.
     *
     *  @param name         The group name
     *  @param description  The group description
     */

    public TWGGroupInfo(String name, String description)
    {
        groupID = name;
        groupDescription = description;
    }

    /**
     *  This routine constructs this class from a ConObject
     *
     *  @param groupObj     The user group object to process
     */

    public TWGGroupInfo(TWGConUserGroup groupObj)
    {
        // Copy the attributes from the object

        groupID = groupObj.getName();
        objectID = groupObj.ObjectID();
        groupDescription = groupObj.getDescription();
        // These fields are inherited; setting initialized marks the access data as loaded from the
        // server object.
        onlyReadGroups = groupObj.isReadOnlyGroupAccess();
        limitGroups = groupObj.isGroupLimited();
        limitTasks = groupObj.isTaskLimited();
        groupList = new LongValueSet(groupObj.getGroupAccessList());
        taskList = new LongValueSet(groupObj.getTaskAccessList());
        privList = new StringValueSet(groupObj.getPrivs());
        initialized = true;
    }


    /**
     *
     *  This routine sends any changed access attributes of this group
     *  to the service node.
     *
     *  @param editRequest  Not used by this routine.
     *
     *  @return false if the group object could not be found, true otherwise.
     */
    protected boolean updateInfo(boolean editRequest)
    {
        // Copy basic information down

        TWGConUserGroup ivGroupObj = null;
        if( TWGRas.isTraceCONSOLE )
        {
        	TWGRas.debug(1L,"TWGGroupInfo.updateInfo Group Info: " + toString());
        }
        long uid = objectID;
        // With no object ID, as in the create form, every check below is skipped, so nothing is
        // sent and true is returned.
        if(uid != 0)
        {
            TWGConObject conObj = TWGConObject.FindObject(uid);
            if(conObj instanceof TWGConUserGroup == false)
                return false;
            ivGroupObj = (TWGConUserGroup)conObj;
        }
        ArrayList attrs = new ArrayList();
        ArrayList values = new ArrayList();

        // Now update any attributes that require it

        if(ivGroupObj != null &&
          (ivGroupObj.isReadOnlyGroupAccess() != onlyReadGroups ||
           ivGroupObj.isGroupLimited() != limitGroups ||
           ivGroupObj.isTaskLimited() != limitTasks))
        {
            attrs.add("User.accessflags");
            // Flag bits: 1 limits groups, 2 limits tasks, 4 means read-only group access. For
            // example, limited groups with read-only access gives 5.
            int accessFlags = 0;
            if (onlyReadGroups)
                accessFlags |= 4;
            if (limitGroups)
                accessFlags |= 1;
            if (limitTasks)
                accessFlags |= 2;
            values.add(new TWGInteger(accessFlags));
         }
        if(ivGroupObj != null &&
           ivGroupObj.getGroupAccessList().equals(groupList) == false)
        {
            attrs.add("User.filteraccesslist");
            values.add(new TWGLongArray(groupList.GetValues()));
        }
        if(ivGroupObj != null &&
           ivGroupObj.getTaskAccessList().equals(taskList) == false)
        {
            attrs.add("User.taskaccesslist");
            values.add(new TWGLongArray(taskList.GetValues()));
        }
        if(ivGroupObj != null &&
           ivGroupObj.getPrivs().equals(privList) == false)
        {
            attrs.add("User.privset");
            values.add(new TWGStringArray(privList.GetValues()));
        }

        // See if anything to update and if so, send it

        if(attrs.size() > 0)
        {
            // Copy the information down and create the command

            String[] aids = new String[attrs.size()];
            DataValue[] vals = new DataValue[attrs.size()];
            // attrs and values are filled in pairs, so the attribute IDs and values line up by
            // index.
            aids = (String[])attrs.toArray(aids);
            vals = (DataValue[])values.toArray(vals);
            TWGSetAttributeCommand cmd =
                new TWGSetAttributeCommand(uid,aids,vals);

            // Send the command and handle exceptions

            try { TWGConsoleServiceNode.getConsoleServiceNode().
                          SendAsynchCommand(cmd);
                }
            catch(ServiceNodeException snx)
            {
            	TWGRas.error(1L,"TWGGroupInfo.updateInfo.TWGSetAttributeCommand error",snx);
             }
            catch(InterruptedException ix)
            {
            	TWGRas.error(1L,"TWGGroupInfo.updateInfo.TWGSetAttributeCommand error",ix);
            }
        }

        // Update was good

        return true;
    }
    
    /**
     *  This routine converts the object to a String.
     *
     *  @return The string
     */

    public String toString()
    {
        StringBuffer buf = new StringBuffer();
        buf.append(getClass().getName());
        buf.append(" GroupName=").append(groupID);
        buf.append(" Description=").append(groupDescription);      
        buf.append(super.toString());
        return buf.toString();
    }

}
