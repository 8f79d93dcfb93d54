/*
 * Supplies the display text for the cluster browser as a ListResourceBundle: each row of the
 * static contents array pairs a lookup key with its text. The base class reads these pairs through
 * getContents and answers getString by key. Keys used by the object browser, such as
 * MSCSPropertiesAccessibleName and MSCSTableAccessibleDesc, are defined here. Several values carry
 * {0}, {1} and {2} placeholders and write each apostrophe as two, so java.text.MessageFormat turns
 * ''{0}'' into the argument inside single quotes; text read without formatting keeps both
 * apostrophes. Because the class name has no locale suffix, it acts as the base bundle, used when
 * no locale-specific bundle of the same family supplies a key.
 */
package com.syrerio.twg.mscs;

import java.util.ListResourceBundle;

/**
 * The TWGMSCSResources class holds the localized strings used by the
 * TWG MSCS Browsing extension.
 */
public class TWGMSCSResources extends ListResourceBundle
{
   
   /**
    * ListResourceBundle calls this when it first needs a key and builds its key-to-value lookup
    * from the returned rows. Each row must hold exactly two elements, a String key first and the
    * value second. If the same key appeared twice, the later row would replace the earlier one in
    * that lookup. A key missing here, and from any parent bundle, makes getString throw
    * MissingResourceException rather than return null.
    */
   public Object[][] getContents()
   {
      // Hands back the shared static array itself, with no copy, so every call and every instance
      // sees the same rows in the order they are declared.
      return contents;
   }

   /**
    * contents identifies all of the resources defined for this extension.
    */

   static final private Object[][] contents =
   {
      // localized components
      {"TWGMSCSBrowseFrameTitle", "Microsoft Cluster Browser"},
      {"TWGMSCSBrowseMenuLabel", "Microsoft Cluster Browser"},
      {"TWGMSCSTaskFrameTitle", "Microsoft Cluster Service"},
      {"TWGHelpIndex", "Index"},
      {"MSCSTreePanelTitle", "Clusters"},
      {"selectAClass", "Selecting a cluster object will display its properties."},
      {"selectAnInstance", "Selecting a cluster object will display its properties."},
      {"selectAClassAccessibleDesc", "Expand the tree or select a cluster object on the left to display its properties in this panel."},
      {"statuspnlRefreshDone", "Queries Refreshed..."},
      {"captionEqualToNull", "All Managed Objects"},
      {"extension.name", "Microsoft Cluster Support"},
      {"extension.vendor", "Example Vendor"},

      {"MSCSTreePanelTitleAccessibleDesc", "This panel displays available clusters."},
      {"MSCSClassesTreeAccessibleName", "Clusters tree view"},  
      {"MSCSClassesTreeAccessibleDesc", "This panel displays a list of clusters to which you applied the Cluster Browser task."},  

      {"MSCSDetailsPanelTitle", "Details"},
      {"MSCSDetailsPanelPropTitle", "Properties"},
      {"MSCSDetailsPropertiesTitle", "Cluster Object Properties"},

      {"MSCSPropertiesAccessibleName", "Cluster Object Properties"},
      {"MSCSPropertiesAccessibleDesc", "This panel displays the values of the selected cluster object."},  
      {"MSCSTableAccessibleName", "Cluster Object Properties"}, 
      {"MSCSTableAccessibleDesc", "This table displays the values of the selected cluster object."},  

      // command labels
      {"menuAccessibleDesc", "Press to select from the {0} menu."},
      {"mFile", "File"},
      {"mOptions", "Options"},
      {"mHelp" , "Help" },
      {"mspLeftArrow", "<--"},
      {"mspRightArrow", "-->"},
      {"mspUpArrow", "^"},
      {"mspDownArrow", "v"},


      {"mNew" , "New" },
      {"newGroup", "New Group"}, 
      {"specifyName", "Specify Name"},

      {"mspResAvail", "Available resources"},
      {"mspNodeOwn", "Possible owners"},
      {"mspNodePref", "Preferred owners"},
      {"mspNodeNoPref", "Nodes, not preferred owners"},
      {"mspNodeNoOwn", "Nodes, not possible owners"},
      {"mspModPref", "Modify Preferred Owners"},
      {"mspModPossOwn", "Modify Possible Owners"},
      {"mspModDep", "Modify Dependencies"},


      {"mSelected", "Selected"},
      {"mChangegroup", "Change Group"},
      {"mchangeGroupAccessibleDesc", "Press to change this object''s group to {0}."},
      {"miMovegroupAccessibleDesc", "Press to move this group to the {0} node."},
      {"Busy", "Busy"},
      {"pending", "Request pending..."},
      {"Ready", "Ready"},

      // dialog buttons
      {"Ok", "Ok"},
      {"Cancel", "Cancel"},
      {"Close", "Close"},
      {"Yes", "Yes"},
      {"No", "No"},


      {"errGeneral", "An error occurred completing the last operation."},
      {"errOffline", "An error occurred attempting to take the ''{0}'' resource offline."},
      {"errNameBad", "An error ocurred renaming object ''{0}''.  The object may not be renamed to ''{1}''."},
      {"errQuorum", "The cluster resource can not be deleted or brought offline because it is the quorum resource."},

      {"areYouSureRG", "Are you sure resource ''{0}'' should be moved from group ''{1}'' to group ''{2}''?"},
      {"dialogtitleEmptyGroupTarget", "Invalid Target Selection"},
      {"dialogtxtEmptyGroupTarget", "This target is an empty group"},
      {"areYouSureGN"        , "Are you sure group ''{0}'' should be moved from node ''{1}'' to node ''{2}''?" },
      {"areYouSureStopSvc"  , "Are you sure the Cluster Service on node ''{0}'' should be stopped?" },
      {"areYouSureDelG"  , "Are you sure group ''{0}'' should be deleted?" },
      {"areYouSureDelRes"  , "Are you sure resource ''{0}'' should be deleted?" },
      {"areYouSureRename"  , "Are you sure object ''{0}'' should be renamed to ''{1}''?" },
      {"areYouSureEvict"  , "Are you sure node ''{0}'' should be evicted from the cluster?" },
      {"refreshAll"          , "Refresh all properties" },
      {"specifyLabel"    , "Specify Label" },

      // resource types
      {"rtypeNetName"       ,"Network Name"},
      {"rtypeIPAddr"        ,"IP Address"},
      {"rtypePhysDisk"      ,"Physical Disk"},
      {"rtypeGenSrv"        ,"Generic Service"},
      {"rtypeFileShare"     ,"File Share"},
      {"rtypeGenApp"        ,"Generic Application"},
      {"rtypePrtSpool"      ,"Print Spooler"},
      {"rtypeIISRoot"       ,"IIS Virtual Root"},
      {"rtypeDTC"           ,"Distributed Transaction Coordinator"},
      {"rtypeMMQS"          ,"Microsoft Message Queue Server"},
      {"rtypeTimeSrv"       ,"Time Service"},

      // resource states
      { "stateInitializing"  ,"Initializing" },
      { "stateOnline"       ,"Online" },
      { "stateOffline"      ,"Offline" },
      { "stateFailed"       ,"Failed" },
      { "statePending"      ,"Pending" },
      { "statePartial"      ,"Partial Online" },
      { "stateUnavailable"      ,"Unavailable" },
      { "stateUnknown"     ,"Unknown" },

     { "objnameActRes",          "Active Resources" },
     { "objnameActGroups",       "Active Groups" },
     { "objnameGroups",          "Groups" },
     { "objnameNetInts",         "Network Interfaces" },
     { "objnameNetworks",        "Networks" },
     { "objnameResources",       "Resources" },
     { "objnameResTypes",        "Resource Types" },

     { "colnameAdapter"         , "Adapter" },
     { "colnameAddress"         , "Address" },
     { "colnameDesc"            , "Description" },
     { "colnameDispName"        , "Display Name" },
     { "colnameGroup"           , "Group" },
     { "colnameName"            , "Name" },
     { "colnameMask"            , "Mask" },
     { "colnameNode"            , "Node" },
     { "colnameOwner"           , "Owner" },
     { "colnameNetwork"         , "Network" },
     { "colnameRole"            , "Role" },
     { "colnameResDLL"          , "Resource DLL" },
     { "colnameResType"         , "Resource Type" },
     { "colnameState"           , "State" },

     { "roleBoth"               ,"Internal & Client Access" },
     { "roleClient"             ,"Client Access" },
     { "roleInternal"           ,"Internal Use"  },
     { "roleNone"               ,"None" },

     { "stateUp"                ,"Up" },
     { "stateDown"              ,"Down" },
     { "stateJoining"           ,"Joining" },
     { "stateUnreachable"       ,"Unreachable" },
     { "stateOnPending"         ,"Coming Online" },
     { "stateOffPending"        ,"Going Offline" },
     { "stateInherited"         ,"Inherited" },
     { "statePaused"            ,"Paused" },
     { "statePartitioned"       ,"Partitioned" },


     { "image.desc.com.tivoli.twg.engine.images.clus16on.gif"              , "Microsoft Cluster Group Icon" },
     { "image.desc.com.tivoli.twg.engine.images.clus32on.gif"              , "Microsoft Cluster Group Icon" },


     { "miRefreshAccessibleDesc", "Press Refresh to display an updated view." },
     { "miRefresh", "Refresh" },

     {"clusterServiceNodeIconAccessibleDesc", "Cluster Object with Service Node Icon"},
     {"clusterNodeIconAccessibleDesc", "Cluster Node Icon"},
     {"clusterGroupIconAccessibleDesc", "Cluster Group or Disk Group Icon"},



     // menu items
     { "miNewgroup"        ,"Group" },
     { "miNewgroupAccessibleDesc"        ,"Press Group to create a new group." },
     { "miNewresource"     ,"Resource" },
     { "miNewresourceAccessibleDesc"     ,"Press Resource to create a new resource." },
     { "miStartsvc"        ,"Start Cluster Service" },
     { "miStopsvc"         ,"Stop Cluster Service" },
     { "miEvict"     ,"Evict Node" },
     { "miEvictAccessibleDesc"     ,"Press Evict Node to evict the selected node from the cluster." },
     { "miPause"     ,"Pause Node" },
     { "miPauseAccessibleDesc"     ,"Press Pause Node to temporarily stop operations on the selected node." },
     { "miResume"    ,"Resume Node" },
     { "miResumeAccessibleDesc"    ,"Press Resume Node to resume operations on the selected node." },
     { "miDelete"          ,"Delete" },
     { "miDeleteAccessibleDesc"          ,"Press Delete to delete the selected resource." },
     { "miRename"          ,"Rename" },
     { "miRenameAccessibleDesc"          ,"Press Rename to rename the selected resource." },
     { "renameNewName"     ,"Enter new object name" },
     { "renameCurrentName" ,"Current Name" },
     { "renameTitle"       ,"Rename Object" },
     { "miTakeoffline"     ,"Take Offline" },
     { "miTakeofflineAccessibleDesc"     ,"Press Take Offline to change the resource state to offline." },
     { "miBringonline"     ,"Bring Online" },
     { "miBringonlineAccessibleDesc"     ,"Press Bring Online to change the resource state to online." },
     { "miProperties"      ,"Properties" },
     { "miPropertiesAccessibleDesc"      ,"Press Properties to view details about the selected object." },
     { "miInitfail"        ,"Initiate Failure" },
     { "miInitfailAccessibleDesc"        ,"Press Initiate Failure to create a failure event for this resource." },
     { "miRefreshTree"     ,"Refresh All Clusters" },
     { "miRefreshTreeAccessibleDesc" ,"Press Refresh All Clusters to update the state information for all cluster objects." },
     { "miExit"            ,"Close" },

     { "miExitAccessibleDesc" , "Press Close to close this window." },


      { "ppsResDep" ,"Resource dependencies"},
      { "ppsResDepDesc" ,"Specify which resources the Cluster Service must bring online before this resource can be brought online."},
      { "miMovegroup" ,"Move Group"},

      // generic property sheet components
      { "ppAdvanced" , "Advanced" },
      { "ppDependencies" , "Dependencies" },
      { "ppFailback" , "Failback" },
      { "ppFailover" , "Failover" },
      { "ppGeneral" , "General" },
      { "ppParameters" , "Parameters" },
      { "ppsPermissions" , "Permissions" },
      { "ppQuorum" , "Quorum" },

      // Network
      { "ppsAffectGroup" ,"Affect the group" },
      { "ppsAllFailback" ,"Allow failback" },
      { "ppsClusterUseAll"  ,"Use for all communication" },
      { "ppsClusterUseClient"  ,"Use only for client access" },
      { "ppsClusterUseInternal"  ,"Use only for internal cluster communications" },
      { "ppsEnableClusterUse"  ,"Enable for cluster use" },
      { "ppsIsAlivePoll" ,"\"Is Alive\" poll interval" },
      { "ppsLooksAlivePoll" ,"\"Looks Alive\" poll interval" },
      { "ppsPeriod"            ,"Period" },
      { "ppsPollIntervals" ,"Poll intervals" },
      { "ppsPrevFailback" ,"Prevent failback" },
      { "ppsResetQLog" ,"Reset quorum log at" },
      { "ppsSubnetMask" ,"Subnet mask" },
      { "ppsThreshold" ,"Threshold" },

       // Group
      { "ppsPreferredOwners"      , "Preferred owners" } ,
      { "ppsPossibleOwners"      , "Possible owners" } ,
      { "newGPrefDesc"  , "Move preferred nodes to the right, arranged in order of preference."},

      // Node
      { "ppsMoveUp"        ,"Move Up" },
      { "ppsMoveDown"         ,"Move Down" },
      { "ppNetPriority"    ,"Network Priority"},
      { "ppsNetList" ,"Networks used for internal cluster communications"},
      { "ppsNetPriorityDesc"    ,"Internal cluster data will only be transmitted on the highest priority available network. Use the up arrow button to raise the priority of a network. Use the down arrow to lower the priority." },

      // Quorum
      { "ppsQuorumCap"      ,"Quorum capable" },
      { "ppsQuorumRes"      ,"Quorum resource" },
      { "ppsClusterMaint"   ,"Cluster maintenance files" },

      //------------------------------------------------------------------------------
      // stuff for client property sheets
      { "ppsAnd"             ,"and"},
      { "ppsImmediate"    ,"Immediately"},
      { "ppsUseResType"       ,"Use value from resource type"},
      { "ppsSpecifyValue"      ,"Specify value"},
      { "ppsDontRestart"     ,"Do not restart"},
      { "ppsRestart"         ,"Restart"},
      { "ppsModify"          ,"Modify"},
      { "ppsPartition"        ,"Partition"},
      { "ppsTypeName"          ,"Type name"},
      { "ppsRootPath"          ,"Root path"},
      { "ppsKB"                 ,"KB"},
      { "ppsFailbackBetween"    ,"Failback between"},
      { "ppsPendingTimeout"     ,"Pending timeout"},

      // time units
      {"MSeconds", "milliseconds"},
      {"Seconds", "seconds"},
      {"Hours", "hours"},

       {"colon", ":"},
       {"ppsRunResSeparate", "Run this resource in a separate Resource Monitor"},


      // System.privatetokens
      {"privtok.TWGMSCS.ModifyCluster", "Allow modification of cluster settings"},

   };

}
