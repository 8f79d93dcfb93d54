/*
 * English display strings for one engine, served as a java.util.ListResourceBundle keyed by dotted
 * names. On the first key lookup, ListResourceBundle calls getContents once and copies the rows
 * into its own lookup map, and later lookups read that map. Keys this bundle lacks fall back to
 * any parent bundle, such as the base bundle with no locale suffix. Many values are pattern
 * strings with {n} argument slots and doubled apostrophes. Those patterns are written in
 * java.text.MessageFormat syntax, where '' prints as one apostrophe.
 */
package com.syrerio.twg.engine;

import java.util.ListResourceBundle;

/**
 * ResourceBundle.getBundle picks this class for English locales because its name adds the _en
 * suffix to the base name. It creates the class by reflection, so the class has to stay public and
 * keep its implicit no-argument constructor. Renaming the class or the suffix, or adding a
 * constructor that takes parameters, stops English lookups from finding these strings.
 */
public class EngineNLS_en extends  ListResourceBundle
{
    /**
     * Each row is a {key, value} pair, and the row order does not affect lookup.
     * ListResourceBundle casts every key to String and throws NullPointerException for a null key
     * or value, so each row needs two non-null entries with a String first. Keys are grouped by
     * prefix rather than position: image.desc. rows describe icon files, privtok.engine. rows
     * label permissions, statdef. and statgrp. rows name status definitions and groups, and
     * attrib.lbl. rows label attributes. Values built with + are joined into one constant string
     * at compile time. For example, topology.event.text.online formatted by MessageFormat with the
     * argument srv1 gives System 'srv1' is online. In license.duplicate.msg the slots appear in
     * the order {5}, {7}, {6}, because each slot is filled by its index, not by its position in
     * the text.
     */
    private static final Object [][] contents =
    {
        { "image.desc.com.tivoli.twg.engine.images.allgrp32.gif", "All Managed Objects Group Icon"},
        { "DiscoverAllTaskTitle", "Discover All Managed Objects" },
        { "attrib.lbl.status_keys", "Status Keys" },
        { "attrib.lbl.pingtime", "System Presence Check Setting (minutes)" },
        { "category.all.name", "All Groups" },
        { "ConsoleEvent", "Console" },
        { "statdef.Disk.warn.name", "Disk Warning" },
        { "TargetGroupNameFieldLabel.accessible.name", "Target Static Group" },
        { "statdef.App.error.name", "Application Error" },
        { "scheduler.event.qualifier.client", "System"},
        { "assoc.dnsrouter.dnslabel", "Name Server ''{0}''" },

        {
            "license.duplicate.msg",
            "License key {0}-{1}-{2}-{3}-{4} is in use on both this server and " +
            "server ''{5}'' at ''{7}'' on protocol ''{6}''.  Use of " +
            "this key on more than one server is a violation of the your License Agreement.  " +
            "You must discontinue use of the key on one of the servers."
        },
        {"scheduler.event.text.job.cancel", "Job ''{0}'' at {1} cancelled"},
        {"topology.event.qualifier.offline", "Offline"},
        {"privtok.engine.restartMOs",  "Allow restart of systems"},
        {"statgrp.generic.hover",  "Generic status defined by user and event actions"},
        {"attrib.lbl.status_group_desc",  "Status Group Description"},
        {"UserLocale",  "Locale"},
        {"state.lbl.offline",  "Offline"},
        { "image.desc.com.tivoli.twg.engine.images.defcio32.gif", "Closed Folder Icon"},
        { "statdef.System.error.name", "System Error" },
        { "image.desc.com.tivoli.twg.engine.images.ggst32.gif", "Static Group Icon"},
        { "AddRemoveGroupBadOption", "Invalid add/remove option" },
        { "ConsoleLogonFailureBadPWDEvent", "Bad Password" },
        { "image.desc.com.tivoli.twg.engine.images.gpcatc16.gif", "Closed Group Category Icon"},
        { "image.desc.com.tivoli.twg.engine.images.MissingImage32.gif", "Missing Image Group Icon"},
        { "statdef.Disk.error.name", "Disk Error" },
        { "AddSourceGroupToStatic", "Add source group members to target group" },
        { "attrib.lbl.mo_name", "System Name" },
        { "statdef.OS.error.name", "Operating System Error" },
        { "privtok.engine.serverprops", "Allow access to server preferences" },
        { "privtok.engine.auditAdmin", "Allow auditing administration" },
        { "attrib.lbl.status_taskids", "Status Task IDs" },
        { "DiscoverAllSubtaskLabel", "Discover All Managed Objects" },
        { "topology.event.text.create", "System ''{0}'' was created" },
        { "privtok.engine.powerdownMOs", "Allow power down of systems" },
        { "attrib.lbl.statusid", "Status ID"},
        { "assoc.dnsrouter.subnetlabel", "Subnet ''{0}'' (mask={1})"},
        { "SourceGroupNameFieldLabel.accessible.name", "Source Group" },
        { "ConsoleLogonFailureActiveLogonsEvent", "Too Many Active Logons" },
        { "attrib.lbl.status_descs", "Status Descriptions" },
        { "filter.deleted.Text", "Filter \"{0}\" has been deleted.  A table or column that was referenced by the filter was not found." },
        { "ConsoleLogoffTextTemplate", "User ''{0}'' ({1}) logged off server from ''{2}''" },
        { "statdef.System.info.name", "System Information" },
        { "license.duplicate.title", "License Key {0}-{1}-{2}-{3}-{4} also in use on {5}" },
        { "RemoveSenderMOIDFromStatic", "Remove system from target group" },
        { "SourceGroupNameFieldSubLabel", "Group whose members will be added to or removed from target static group" },
        { "assoc.domain.name", "Domains/Workgroups" },
        { "scheduler.event.text.client.failure", "Job ''{0}'' at {1} for system ''{2}'' completed with errors"},

        { "AddRemoveStaticInputRequired", "Input required for group name" },
        { "privtok.engine.shutdownMOs", "Allow shutdown of systems" },
        { "UserID", "User ID" },
        { "ConsoleLogoffEvent", "User Logoff" },
        { "attrib.lbl.statusmembers.pers", "Status set members (persistent)" },
        { "state.lbl.unlicensed", "Unlicensed" },
        { "GroupNameFieldSubLabel.accessible.name", "Name of static group to add/remove member: if group not found, new group is created" },
        { "statdef.Net.info.name", "Network Information" },
        { "ConsoleLogonFailureUplevelEvent", "Uplevel Console" },
        { "scheduler.event.text.job.success", "Job ''{0}'' at {1} completed successfully" },
        { "statgrp.mo.name",  "Base Device Status"},
        { "scheduler.event.qualifier.job", "Job"},
        { "privtok.engine.discoverreq", "Allow discovery requests"},
        { "state.lbl.unknown",  "Unknown"},
        { "statdef.User.info.name", "User Information" },
        { "attrib.lbl.factor_id",  "System Factory ID"},
        { "attrib.lbl.status_ids",  "Status IDs"},
        { "attrib.lbl.client_svcs", "Client Services List" },
        { "image.desc.com.tivoli.twg.engine.images.tskcto32.gif", "Open Folder Icon"},
        { "AddRemoveOptionFieldSubLabel", "Specifies if 'event' system should be added or removed from group" },

        { "privtok.engine.modifyMOs", "Allow system create/modify/delete operations" },
        { "license.expired.title", "License Key {0}-{1}-{2}-{3}-{4} has expired" },
        { "statdef.mo.accessdeniednoreq.name",  "Access Denied (no request supported)"},
        { "UserName", "User Name"},
        { "statdef.App.info.name", "Application Information" },
        { "topology.event.text.online", "System ''{0}'' is online" },
        { "privtok.engine.databaseadmin", "Allow database configuration" },
        { "statdef.Net.warn.name", "Network Warning" },
        { "topology.event.qualifier.destroy", "Destroy" },
        { "privtok.engine.secureclients", "Allow secure/unsecure actions on agents" },
        { "statgrp.mo.hover",  "Common status definitions for all managed objects"},
        { "statgrp.generic.name",  "Generic Status"},
        { "image.desc.com.tivoli.twg.engine.images.allgrp16.gif", "All Managed Objects Group Icon"},
        { "statdef.OS.info.name", "Operating System Information" },
        { "AddRemoveGroupOptionFieldLabel.accessible.description", "Choose one of the following options for adding or removing systems when an event occurs" },
        { "assoc.ipxaddr.name", "IPX Network IDs" },
        { "statdef.User.warn.name", "User Warning" },
        { "attrib.lbl.accessdenied",  "Access Denied"},
        { "scheduler.event.qualifier.job.label",  "Job ''{0}''"},
        { "state.lbl.online",  "Online"},
        { "statdef.System.warn.name", "System Warning" },
        { "topology.event.qualifier", "Topology" },
        { "attrib.lbl.unsecureclient", "Agent Unsecured" },
        { "AddRemoveStaticBadOption", "Invalid add/remove option" },
        { "AddSenderMOIDToStatic", "Add system to target group" },
        { "image.desc.com.tivoli.twg.engine.images.task_group_m.gif", "Task-Based Group Icon"},
        { "attrib.lbl.status_names",  "Status Names"},
        { "ConsoleLogonFailureDownlevelEvent", "Downlevel Console" },
        { "GroupNameFieldLabel.accessible.name", "Target Group Name" },
        { "SourceGroupNameFieldLabel.accessible.description", "Specifies the name of the source group whose members are to be added or removed when a specified event occurs" },
        { "statdef.App.warn.name", "Application Warning" },
        { "image.desc.com.tivoli.twg.engine.images.task_group_t.gif", "Task-Based Group Icon"},
        { "assoc.type.name", "Object Type" },
        { "RemoveSourceGroupFromStatic", "Remove source group members from target group" },
        { "category.root.name", "Root Category" },
        { "filter.all.name", "All Managed Objects" },
        { "image.desc.com.tivoli.twg.engine.images.defcio16.gif", "Closed Folder Icon"},
        { "image.desc.com.tivoli.twg.engine.images.ggst16.gif", "Static Group Icon"},
        { "TargetGroupNameFieldLabel.accessible.description", "Specifies the name of the target group to which source group members are added. If the target group does not already exist, then that group is created when the specified event occurs" },
        { "state.lbl.err_online",  "Online (Error)"},
        { "image.desc.com.tivoli.twg.engine.images.ggdy32.gif", "Dynamic Group Icon"},
        { "image.desc.com.tivoli.twg.engine.images.MissingImage16.gif", "Missing Image Group Icon"},
        { "privtok.engine.modifyCatAccess", "Allow changes to category access" },
        { "statdef.mo.accessdenied.name",  "Access Denied (request supported)"},
        { "scheduler.event.qualifier.success",  "Success"},
        { "image.desc.com.tivoli.twg.engine.images.gpcato32.gif", "Open Group Category Icon"},
        { "ConsoleLogonFailureTextTemplate", "Logon to server by User ID ''{0}'' from ''{1}'' failed" },

        { "evaluation.period.ended.msg",
            "The evaluation period for the Server Plus Pack and Premium Software Distribution " +
            "has ended.\nPlease contact an IBM support representative to purchase." },

        { "ConsoleLogonTextTemplate", "User ''{0}'' ({1}) logged on server from ''{2}''" },
        { "TargetGroupNameFieldSubLabel.accessible.name", "Static group to be updated: group created if not defined" },
        { "AddRemoveGroupOptionFieldLabel.accessible.name", "Add/Remove Option" },
        { "filter.deleted.Title", "Filter has been deleted" },
        { "privtok.engine.discoveryprops", "Allow access to discovery preferences" },
        { "assoc.none.name", "None" },
        { "AddRemoveGroupOptionFieldLabel", "Add/Remove Option" },
        { "AddRemoveGroupOptionFieldSubLabel", "Specifies if members of source group should be added or removed from target group" },
        { "assoc.dnsrouter.name", "TCP/IP Routers/DNS" },
        { "statdef.OS.warn.name", "Operating System Warning" },
        { "attrib.lbl.status_subtaskids", "Status Subtask IDs" },
        { "AddRemoveOptionFieldSubLabel.accessible.description", "Choose one of the following options for adding or removing systems when an event occurs" },
        { "scheduler.event.qualifier", "Scheduler"},
        { "TargetGroupNameFieldSubLabel.accessible.description", "Specifies the name of the target group to which source group members are added. If the target group does not already exist, then that group is created when the specified event occurs" },
        { "AddRemoveOptionFieldLabel.accessible.name", "Add/Remove Option" },
        { "assoc.dnsrouter.netlabel", "Network ''{0}''"},
        { "attrib.lbl.address_entry", "Binary Address"},
        { "ConsoleLogonFailureExpiredPWDEvent", "Expired Password" },
        { "statdef.Security.error.name",  "Security Error"},
        { "topology.event.text.change", "System ''{0}'' was changed" },
        { "assoc.iphost.name", "TCP/IP Host Names" },
        { "scheduler.event.text.job.failure", "Job ''{0}'' at {1} completed with errors"},
        { "topology.event.qualifier.create", "Create" },
        { "attrib.lbl.secunsecsupport", "Secure/Unsecure supported" },
        { "image.desc.com.tivoli.twg.engine.images.tskctc32.gif", "Closed Folder Icon"},

        { "assoc.domain.domainlabel", "Domain ''{0}''" },
        { "image.desc.com.tivoli.twg.engine.images.clus32on.gif", "Cluster Group Icon"},
        { "AddRemoveGroupToStaticGroupHandler", "Add/Remove source group members to target static group" },
        { "topology.event.text.offline", "System ''{0}'' is offline" },
        { "AddRemoveStaticSendMsgErr", "Error sending add/remove request" },
        { "attrib.pingtime.disabled",  "Disabled"},
        { "GroupNameFieldSubLabel.accessible.description", "Specifies the name of the static group to which the system is added or from which it is removed when a specified event occurs" },
        { "UserDesc", "Description" },
        { "statdef.User.error.name", "User Error" },
        { "assoc.status.name", "Status" },
        { "image.desc.com.tivoli.twg.engine.images.tskcto16.gif", "Open Folder Icon"},
        { "attrib.lbl.status_sortweights",  "Status Sort Weights"},

        { "license.server.upgraded.title",
            "Server Functionality Upgraded - Restart Required" },

        { "attrib.lbl.statusmembers.nonpers", "Status set members (non-persistent)" },
        { "RemoveAllMOIDsFromStatic", "Remove all systems from target group" },
        { "attrib.lbl.state",  "System State"},
        { "GroupNameFieldSubLabel", "Name of static group to add/remove member: if group not found, new group is created" },
        { "attrib.lbl.task_ids", "System Task ID List" },
        { "statdef.mo.accessdeniednoreq.hover", "Server denied access to device, and access is not requestable" },
        { "AddRemoveOptionFieldLabel", "Add/Remove Option" },
        { "TargetGroupNameFieldLabel", "Target Static Group" },
        { "state.lbl.err_offline", "Offline (Error)" },
        { "topology.event.qualifier.online", "Online" },

        { "license.server.upgraded.msg",
            "The server has successfully installed a functional upgrade key.  The server must be restarted in order to fully activate the upgrade." },

        { "AddRemoveOptionFieldSubLabel.accessible.name", "Specifies if 'event' system should be added or removed from group" },
        { "privtok.engine.serverFileAccess", "Allow access to server file system" },
        { "image.desc.com.tivoli.twg.engine.images.gpcatc32.gif", "Closed Group Category Icon"},
        { "topology.event.text.error.online",  "System ''{0}'' is online with errors"},
        { "privtok.engine.encryptAdmin", "Allow encryption administration" },
        { "Address", "Address" },
        { "attrib.lbl.status_group_name", "Status Group Name" },
        { "AddRemoveOptionFieldLabel.accessible.description", "Choose one of the following options for adding or removing systems when an event occurs" },
        { "GroupNameFieldLabel.accessible.description", "Specifies the name of the static group to which the system is added or from which it is removed when a specified event occurs" },
        { "ConsoleLogonFailureEvent", "Logon Failure" },
        { "SourceGroupNameFieldSubLabel.accessible.description", "Specifies the name of the source group whose members are to be added or removed when a specified event occurs" },
        { "attrib.lbl.imageset",  "System Image Set ID"},
        { "image.desc.com.tivoli.twg.engine.images.ggdy16.gif", "Dynamic Group Icon"},
        { "AddRemoveStaticSuccessfulUpdate", "Static group updated" },
        { "AddRemoveSrcGroupInputRequired", "Input required for source group name" },
        { "statdef.Security.info.name", "Security Information" },
        { "GroupNameFieldLabel", "Target Group Name" },
        { "image.desc.com.tivoli.twg.engine.images.gpcato16.gif", "Open Group Category Icon"},
        { "AddRemoveTgtGroupInputRequired", "Input required for target group name" },
        { "ConsoleLogonFailureDiabledUIDEvent", "Disabled User ID" },
        { "state.lbl.indeterminate",  "Indeterminate"},
        { "AddRemoveStaticNoMOIDInAdd", "No system referenced by event: cannot add to group" },
        { "ConsoleLogonFailureActiveIDsEvent", "Too Many Active IDs" },
        { "assoc.dnsrouter.rtrlabel", "Router ''{0}''" },
        { "attrib.lbl.agenttimezoneoff", "Agent time zone offset (GMT+minutes)" },
        { "attrib.lbl.statgrpid", "Status Group ID" },
        { "statdef.Net.error.name", "Network Error" },
        { "SourceGroupNameFieldSubLabel.accessible.name", "Group whose members will be added to or removed from target static group" },
        { "assoc.domain.workgrouplabel", "Workgroup ''{0}''" },
        { "assoc.ipaddr.name", "TCP/IP Addresses" },
        { "scheduler.event.qualifier.failure",  "Error"},
        { "attrib.lbl.status_group_sortweight", "Status Group Sort Weight" },

        { "evaluation.period.ended.title", "Evaluation period has ended" },

        { "scheduler.event.text.client.success", "Job ''{0}'' at {1} for system ''{2}'' completed successfully"},

        { "privtok.engine.useradmin", "Allow user account administration" },
        { "image.desc.com.tivoli.twg.engine.images.clus16on.gif", "Cluster Group Icon"},
        { "topology.event.text.destroy",  "System ''{0}'' was deleted"},
        { "statdef.Security.warn.name", "Security Warning" },
        { "privtok.engine.modifyLicenses", "Allow product license manipulation" },
        { "attrib.lbl.encryptenabled", "Encryption Enabled" },
        { "attrib.lbl.statuskey", "Status Key" },
        { "AddRemoveStaticNoMOIDInRemove", "No system referenced by event: cannot remove from group" },
        { "image.desc.com.tivoli.twg.engine.images.tskctc16.gif", "Closed Folder Icon"},
        { "AddRemoveGroupOptionFieldSubLabel.accessible.description" ,"Choose one of the following options for adding or removing systems when an event occurs" },
        { "statdef.Disk.info.name", "Disk Information" },
        { "ConsoleLogonEvent", "User Logon" },
        { "AddRemoveStaticGroupMOIDHandler",  "Add/Remove 'event' system to Static Group"},
        { "ConsoleLogonFailureBadUIDEvent", "Bad User ID" },
        { "attrib.lbl.has_license",  "Granted License"},
        { "SourceGroupNameFieldLabel", "Source Group" },
        { "topology.event.qualifier.change", "Change" },
        { "topology.event.text.error.offline", "System ''{0}'' is offline with errors" },
        { "AddRemoveGroupOptionFieldSubLabel.accessible.name", "Specifies if members of source group should be added or removed from target group" },
        { "TargetGroupNameFieldSubLabel", "Static group to be updated: group created if not defined" },
        { "statdef.mo.accessdenied.hover",  "Server denied access to device, but access is requestable"},
        { "attrib.lbl.status_sevs", "Status Severities" },
        { "scheduler.event.qualifier.cancel",  "Cancel"},
        { "privtok.engine.wakeupMOs", "Allow power on of systems" }
    };

    /**
     * Hands the table to ListResourceBundle, which calls this method while it builds its lookup
     * map and not on every getString call. A key added to the array therefore becomes visible to
     * callers through getString or getObject with no other registration step.
     */
    public Object [][] getContents()
    {
        // The method returns the same static array on every call, not a fresh copy. Any change a
        // caller makes to the returned rows shows up in every bundle instance that loads its map
        // after the change.
        return contents;
    }
}
