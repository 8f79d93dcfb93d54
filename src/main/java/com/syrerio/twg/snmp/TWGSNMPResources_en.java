/*
 * Supplies the English text for an SNMP device management console. This includes button and menu
 * labels, tooltips, dialog prompts, accessibility names and descriptions, icon descriptions, and
 * the errors and warnings reported while compiling and loading MIBs. All of the text is one static
 * table of key/value pairs. The class hands that table to ListResourceBundle through getContents,
 * and callers then read entries by key through the standard ResourceBundle methods. The class
 * holds no mutable state of its own, and no call order is needed beyond the normal Java class
 * initialization that fills the table.
 */
package com.syrerio.twg.snmp;

import java.util.ListResourceBundle;

/**
 * The "_en" suffix follows ResourceBundle naming, so ResourceBundle.getBundle picks this class for
 * an English locale when asked for the base name TWGSNMPResources in this package. When a key is
 * not in this table, the lookup moves to a parent bundle in the locale chain if one exists. If no
 * bundle in the chain has the key, getString or getObject throws MissingResourceException. Because
 * the class extends ListResourceBundle, it only has to supply the data. The superclass builds and
 * caches the key-to-value map the first time any lookup happens.
 */
public class TWGSNMPResources_en
    extends ListResourceBundle {

  /**
   * Returns the shared static array itself on every call, with no copy. ListResourceBundle calls
   * this once, when it first builds its lookup map, and reads element 0 of each row as a String
   * key and element 1 as the value. The table is a static field set up during class
   * initialization, so it is already filled before any instance can call this method and the
   * return value is never null.
   */
  public Object[][] getContents() {
    return contents;
  }

  private static final Object[][] contents = new Object[][] {


      {
      "actions"                    ,       "Actions"                      },
      {
      "authProtocol"               ,       "Authentication Protocol"               },
      {
      "removeProfileConfirm"               ,
      "Are you sure you wish to remove the selected profile?"
      },
      {
      "replaceTip"                 ,
      "Select item from list, change it above, press the Replace button or Enter key"                      },

      {
      "Community"                  ,       "Edit Community Name"               },
      {
      "SelObj"                     ,       "Selected Object:"                  },
      {
      "Information"                ,       "Information"                  },
      {
      "userNameLblAccessibleDesc"                ,       "The user name for this profile."                  },
      {
      "organization"               ,       "Organization:"                },
      {
      "Help"                       ,       "Help"                         },
      {
      "descPanelAccessibleDesc"                ,       "This panel shows a description of the selected device attribute."                  },
      {
      "profileListAccessibleName"                ,       "SNMPv3 Profile List"                  },
      {
      "MOBad2"                     ,
      "Please ensure that the client's SNMP support\nis operational on systems that appear on the\nSNMP Browser without expansion capability."                      },

      {
      "BR.NotResponding"           ,       "Not responding"               },
      {
      "none"                       ,       "None"                         },
      {
      "Edit"                       ,       "Edit"                         },
      {
      "BR_DevInfoAccessibleDesc"                ,       "Information available for the current SNMP device."                  },
      {
      "removeWarn"                 ,
      "Are you sure you want to remove the following addresses and their subnet masks?"                      },

      {
      "removeWarnAccessibleDesc"                ,
      "Activate the 'Yes' button to confirm the removal of the following addresses and their subnet masks, or 'No' to cancel."                      },

      {
      "Busy"                       ,       "Busy"                         },
      {
      "infoPanelAccessibleName"                ,       "Details"                  },
      {
      "accessLabelAccessibleDesc"                ,       "The access permissions of the selected device attribute."                  },
      {
      "protocolSettings"           ,       "Protocol Settings"            },
      {
      "BR_DevInfo"                 ,       "Device Information"           },
      {
      "addrField"                  ,       "IP Address"                   },
      {
      "extension.name"             ,       "SNMP Support"                 },
      {
      "infoPanelAccessibleDesc"                ,       "This panel displays details about the selected device attribute."                  },
      {
      "addProfile"                 ,       "Add Profile"                  },
      {
      "profileAddAccessibleDesc"                ,
      "Press this button to add the profile selected in the Profile Names combo box to the Profile Names list."  },

      {
      "contextNameLblAccessibleDesc"                ,       "The context name for this profile."                  },
      {
      "nonUniqueProfile"           ,       "Profile name already exists."               },
      {
      "errorExports1"              ,
      "Error: SMIv1 exports are permitted only in SMI modules."                      },

      {
      "MIBLoader.ErrorLoadingAvailableMIBs"                ,
      "An error occurred while retrieving Avaialable MIBs."                  },

      {
      "authPasswordMismatch"       ,
      "The authentication passwords do not match."        },

      {
      "versionComboAccessibleDesc"                ,
      "Select the default SNMP version to use for communication from this combo box."  },

      {
      "BR_ClassesPanelAccessibleDesc"                ,
      "A tree view of the SNMP or RMON devices you selected. Select a node to view attributes for a specific device."  },

      {
      "CM_WasNotFound"             ,       "was not found"                },
      {
      "userNameTFAccessibleDesc"                ,       "Enter a user name in this field."                  },
      {
      "extension.vendor"           ,       "IBM"                          },
      {
      "Contents"                   ,       "Contents"                     },
      {
      "valuePanelAccessibleName"                ,       "Value"                  },

      {
      "image.desc.com.tivoli.twg.snmp.images.infiniswitchind16.gif",
      "SNMP Device, InfiniBand Switch, Indeterminate"           },

      {
      "valueLabel"                 ,       "Value"                        },
      {
      "CancelButtonAccessibleDesc"                ,       "Press the Cancel button to cancel this dialog."                  },
      {
      "privLblAccessibleDesc"                ,       "The privacy protocol for this profile."                  },
      {
      "SNMPTaskDelay"              ,
      "This task will be available immediately on the main console. \nHowever, you may not be able to apply the task to all available \nsystems for several minutes while the server determines which \nsystems support this task.",
      },

      {
      "CP_2"                       ,
      "Resolving MIB imports"                        },
      {
      "confirmPassword"            ,       "Confirm Password"             },
      {
      "image.desc.com.tivoli.twg.snmp.images.snp32ind.gif",
      "SNMP Device, SNMP, Indeterminate"                        },

      {
      "subnetAccessibleName"                ,       "Subnet Mask"                  },
      {
      "privPwdLblAccessibleDesc"                ,       "The privacy protocol password for this profile."                  },
      {
      "optionalPanelAccessibleDesc"                ,
      "This panel enables you to specify optional items for this profile."  },

      {
      "passwordLblAccessibleDesc"                ,
      "The authentication protocol password for this profile."  },

      {
      "versionComboAccessibleName"                ,       "SNMP Version Combo Box"                  },
      {
      "nameLabel"                  ,       "Name:"                        },
      {
      "specifyIP"                  ,       "Specify IP Address"           },

      {
      "warningType1"               ,
      "Warning: Use TEXTUAL-CONVENTION for type assignments in SMIv2.  See RFC 2576: \"2.1.1.  Object Definitions\""        },

      {
      "lastupdatedAccessibleDesc"                ,
      "The date that the selected device attribute was last modified."  },

      {
      "timeSecond"                 ,       "second"                       },

      {
      "CP_3"                       ,
      "Saving MIB objects................"                    },

      {
      "timeSeconds"                ,       "seconds"                      },

      {
      "BR_Success"                 ,       "The operation was successful."               },

      {
      "CM_SelectMIBAccessibleDesc"                ,
      "Select this menu item to browse for and compile an MIB on your system."  },

      {
      "image.desc.com.tivoli.twg.snmp.images.fcswitchoff16.gif",
      "SNMP Device, Fibre Channel Switch, Offline"              },

      {
      "warningNamedNumber1"        ,
      "Warning: Named number should begin with a value of 1.  See RFC 1155: \"3.2.1.1.  Guidelines for Enumerated INTEGERs\""        },

      {
      "BR_ClassesPanelAccessibleName"                ,       "Device information"                  },
      {
      "warningNamedNumber2"        ,
      "Warning: Named number is outside range of 1 to 2147483647.  See RFC 2578: \"7.1.1.  Integer32 and INTEGER\""  },

      {
      "userName"                   ,       "User Name"                   },

      {
      "BR_SelDet"                  ,       "Selected Object Details"      },

      {
      "warningNamedNumber3"        ,
      "Warning: Named number is outside range of 0 to 127.  See RFC 2578: \"7.1.4.  The BITS construct\""        },

      {
      "warningNamedNumber4"        ,
      "Warning: SMIv2 named number {0} contains an illegal hypen character.  See RFC 2578: \"3.1.  Macro Invocation\""        },

      {
      "profileGroupAccessibleDesc"                ,
      "This panel enables you to specify settings for SNMPv3 profiles."  },

      {
      "D_SelAddrFile"              ,       "Select IP Address File"       },

      {
      "MIBLoader.AddingImports2"                ,
      "These MIBs will be loaded automatically."                  },

      {
      "CM_Selected"                ,       "selected."                    },

      {
      "profileListAccessibleDesc"                ,
      "This list contains profile names of systems that have restricted SNMP access."  },

      {
      "warningDescriptor1"         ,
      "Warning: Length of descriptor {0} greater than 32 characters is not recommended.  See RFC 2578: \"3.1.  Macro Invocation\""        },

      {
      "warningDescriptor2"         ,
      "Warning: Descriptor {0} contains an illegal underscore character.  See RFC 2578: \"3.1.  Macro Invocation\""        },

      {
      "image.desc.com.tivoli.twg.snmp.images.snp16ind.gif",
      "SNMP Device, SNMP, Indeterminate"                        },

      {
      "CP_1"                       ,       "MIB parsing complete"         },
      {
      "clistAccessibleName"                ,       "Community Names List"                  },
      {
      "BR_Counter"                 ,
      "The current value of the counter is:"              },

      {
      "cnAddTip"                   ,
      "Enter the community name above, then press the Add button or Enter key"                      },


      {
      "CP_CompileUnknown"          ,
      "Aborting to obtain unknown imports: {0}"               },

      {
      "BR_SelMIBPanelAccessibleName"                ,
      "This panel displays information about a device attribute when one is selected."  },

      {
      "SNMPBrowser"                ,       "SNMP Browser"                 },

      {
      "addressListAccessibleDesc"                ,
      "This list contains seed addresses from which a discovery of SNMP devices is begun."  },

      {
      "snmpStationIconAccessibleDesc"                ,       "SNMP Station Icon"                  },
      {
      "removeWarnPanelAccessibleDesc"                ,
      "This text area displays the addresses selected for removal."  },

      {
      "BR_TARGET"                  ,       "Invalid Targets"              },
      {    "specifyCommunity"           ,       "Specify Community Name"       },

      {
      "image.desc.com.tivoli.twg.snmp.images.infiniswitchoff32.gif",
      "SNMP Device, InfiniBand Switch, Offline"                 },

      {    "communityName"              ,       "Community Name"              },
      {    "descLabel"                  ,       "Description:"                 },
      {
      "CM_NextMIB2"                ,
      "If you are finished, close this window."               },

      {
      "tableView"                  ,       "Table View"                   },

      {
      "timeHour"                   ,       "hour"                         },

      {
      "snmpPendingIconAccessibleDesc"                ,       "SNMP Pending Icon"                  },
      {
      "image.desc.com.tivoli.twg.snmp.images.enswitchon32.gif",
      "SNMP Device, Ethernet Switch, Online"                    },

      {
      "lastupdated"                ,       "Last Updated:"                },

      {
      "CreateTaskOk"               ,
      "Browser task for object created successfully."          },

      {
      "D_invalidAddr"              ,
      "The specified IP Address is invalid select OK and return to the IP Address entry field to correct it."  },

      {    "Replace"                    ,       "Replace"                      },
      {
      "BR_MANDATORY"               ,       "Mandatory"                    },
      {
      "Close"                      ,       "Close"                        },
      {
      "componentName"              ,       "SNMP"                         },
      {    "Del"                        ,       "Delete"                       },
      {
      "MIBLoader.ErrorLoadingLoadedMIBs"                ,
      "An error occurred while retrieving the Loaded MIBs."                  },

      {
      "CP_ImportNotFound"          ,
      "Unable to find import: {0}"                   },

      {
      "assoc.sysobjectid.name"     ,    "SNMP System Object ID"   },

      {
      "Add"                        ,       "Add"                          },

      {
      "CM_status"                  ,       "Status Messages"              },

      {
      "errorDate3"                 ,
      "Error: Improper time zone for date.  See RFC 2578: \"2.  Definitions\""  },

      {
      "errorDate2"                 ,
      "Error: Improper date format.  See RFC 2578: \"2.  Definitions\""  },

      {
      "errorDate1"                 ,
      "Error: Improper length for date.  See RFC 2578: \"2.  Definitions\""  },

      {
      "Exit"                       ,       "Exit"                         },

      {
      "VAR.sysObjectID"            ,
      "System Object ID (MIB2)"                   },

      {
      "timeMinutes"                ,       "minutes"                      },
      {
      "CN_NameAccessibleDesc"                ,       "Enter a community name in this field."                  },


      {
      "MIBLoader.Add"              ,                   "Add"      },

      {
      "statusLabel"                ,       "Status:"                      },

      {
      "CM_CompileMIB"              ,       "MIB Management"               },

      {
      "VAR.sysUpTime"              ,       "System Uptime (MIB2)"         },

      {
      "BR_SetFail"                 ,       "Set failure"                  },
      {
      "specifySeed"                ,
      "Specify {0} if this should be used as a discovery seed"                   },

      {
      "CreateTaskTitle"            ,       "Create Browser Task for Object"              },

      {
      "DeleteTask"                 ,       "Delete"                       },
      {
      "timeHours"                  ,       "hours"                        },
      {
      "BR_NA"                      ,       "N/A"                          },
      {
      "CreateTaskError"            ,       "Unable to create browser task for object."              },

      {
      "CP_Pending"                 ,       "\"Request pending...\""                  },

      {
      "removeCommWarnPanelAccessibleDesc"                ,
      "This text area displays the community name(s) selected for removal."  },

      {
      "BR_InvalidValue"            ,       "Invalid Value"               },

      {
      "CM_FirstMIB"                ,
      "If you want to manage MIBs, select File at the top of this panel to select options."                        },

      {
      "BR_ComboBoxAccessibleName"                ,       "Object Value"                  },
      {
      "snmpBranchIconAccessibleDesc"                ,       "SNMP Branch Icon"                  },
      {
      "specifyVersion"             ,       "Specify SNMP Version"         },
      {
      "privacyPasswordMismatch"    ,       "The privacy passwords do not match."          },

      {
      "BR_Unable"                  ,
      "SNMP MIB information is unavailable."                         },

      {
      "nameLabelAccessibleDesc"                ,       "The name of the selected item's MIB type."                  },
      {
      "descTypePanelAccessibleDesc"                ,       "This panel shows a description of the current MIB type."                  },

      {
      "changeProperties"           ,       "Change Device Properties"      },

      {
      "MIBLoader.noMIBsFound"                ,                     "No MIBs found."     },

      {
      "BR_ComboBoxAccessibleDesc"                ,
      "Read or select the current object's value."                  },

      {
      "CM_Xmit"                    ,
      "MIB file submitted to server."                         },

      {
      "removeCommWarnAccessibleDesc"                ,
      "Activate the 'Yes' button to confirm the removal of the following community name(s), or 'No' to cancel."  },

      {
      "authComboAccessibleDesc"                ,       "Select an authentication protocol from this combo box."                  },
      {
      "warningDate6"               ,
      "Warning: Date is before SMI was defined.  See RFC 2578: \"2.  Definitions\""                         },

      {
      "warningDate5"               ,
      "Warning: Date is in the future.  See RFC 2578: \"2.  Definitions\""                  },

      {
      "warningDate4"               ,
      "Warning: Invalid minutes in date.  See RFC 2578: \"2.  Definitions\""             },

      {
      "VAR.sysLocation"            ,
      "System Location (MIB2)"                 },

      {
      "BR_SetButton"               ,       "Set"                          },
      {
      "warningDate3"               ,
      "Warning: Invalid hour in date.  See RFC 2578: \"2.  Definitions\""         },

      {
      "BR_WRITEONLY"               ,       "Write Only"                   },

      {
      "typeLabel"                  ,       "Type:"                        },

      {
      "warningDate2"               ,
      "Warning: Invalid day in date.  See RFC 2578: \"2.  Definitions\""            },

      {
      "warningDate1"               ,
      "Warning: Invalid month in date.  See RFC 2578: \"2.  Definitions\""            },

      {
      "BR_SNMPset"                 ,       "SNMP Set"                     },

      {
      "BR_NotSettable"             ,       "Not a settable field"         },
      {
      "BR_ResetCtr"                ,       "Reset the counter?"           },

      {
      "MIBLoader.RemovingImports2"                ,
      "These MIBs will be unloaded automatically."                  },

      {
      "typeDetails"                ,       "Type Details:"                },
      {    "Comp"                       ,       "Compile"                      },

      {
      "errorUint32"                ,
      "Error: Obsolete type UInteger32 used."                        },

      {
      "snmpVersion1"               ,       "SNMPv1"                       },
      {
      "SNMPBrowserTaskDuplicateObj"                ,
      "A browser task already exists for the specified object. \nDo you wish to continue?"  },

      {
      "CM_SelectLoadMIB"           ,       "Select MIB to Load"           },

      {
      "MOBad1"                     ,
      "An error occurred while retrieving SNMP data\nfor at least one of the requested systems."                  },

      {    "Remove"                     ,       "Remove"                       },

      {
      "CP_AvailableImportsLoaded"  ,
      "Available imports loaded: {0}"                  },

      {
      "subnetmaskField"            ,       "Subnet Mask"                   },

      {
      "MIBLoader.AvailableMIBsToolTip"                ,                     "All Available MIBs"  },


      {
      "MIBLoader.AvailableMIBsTitleAccessibleDesc"                ,                     "List of all available MIBs."  },

      {
      "BR_Det"                     ,       "Details:"                     },
      {
      "contextIDLblAccessibleDesc"                ,       "The context engine ID for this profile."                  },

      {
      "authProtocolLblAccessibleDesc"                ,
      "The authentication protocol for this profile."                  },

      {
      "MIBLoader.LoadedMIBsTitleAccessibleDesc"                ,
      "List of all currently loaded MIBs."                  },

      {
      "D_duplicate"                ,
      "Duplicate list item. Select OK and return \nto the entry field to correct it."  },

      {
      "VonClMsg"                   ,
      "Are you sure you want to close this panel?  Unsaved data was entered in the following area:"                        },


      {
      "SelObjAccessibleDesc"                ,       "The current selected object."                  },
      {
      "MIBLoader.AddingImports1"                ,
      "The added MIBs have dependencies on the following MIBs:"                        },

      {
      "BR_CURRENT"                 ,       "Current"                      },
      {
      "subnetFieldTip"             ,       "Example: 255.255.240.0 (Optional)"              },

      {
      "BR_OutRange"                ,       "Out of range"                 },

      {
      "MIBLoader.Title"            ,                   "Load MIBs"      },


      {
      "profileName"                ,       "Profile Name"                },

      {
      "subnetListAccessibleName"                ,       "Subnet Mask List"                  },
      {
      "Cancel"                     ,       "Cancel"                       },
      {
      "contextName"                ,       "Context Name"                },

      {
      "snmpVersionAccessibleDesc"                ,       "Select the SNMP version from this combo box."                  },

      {
      "CM_SelectMIB"               ,       "Select MIB to Compile"        },
      {
      "snmpNotRespIconAccessibleDesc"                ,       "SNMP Not Responding Icon"                  },
      {
      "typeLabelAccessibleDesc"                ,       "The type of the selected device attribute."                  },
      {    "Clear"                      ,       "Clear"                        },

      {
      "MIBLoader.AvailableMIBsTitle"                ,                     "Available MIBs"  },


      {
      "statusLabelAccessibleDesc"                ,       "The status of the selected device attribute."                  },

      {
      "MIBLoader.LoadedMIBsTitle"                ,                     "Loaded MIBs"  },


      {
      "snmpNodeSetIconAccessibleDesc"                ,       "SNMP Modifiable Node Icon"                  },

      {    "OK"                         ,       "OK"                           },

      {
      "MIBLoader.GenericLoadError2"                ,
      "Some MIBs may not have been loaded."                  },


      {
      "BR_DEP"                     ,       "Deprecated"                   },

      {
      "TWGHelpIndex"               ,       "Index"                        },

      {
      "D_Info"                     ,       "INFORMATION"                  },

      {
      "Ready"                      ,       "Ready"                        },

      {    "Save"                       ,       "Save"                         },

      {
      "BR_SelMIBAccessibleDesc"                ,
      "Select or expand a tree node on the left to view details about an object."  },

      {
      "optional"                   ,       "Optional"                     },
      {
      "image.desc.com.tivoli.twg.snmp.images.enswitchind32.gif",
      "SNMP Device, Ethernet Switch, Indeterminate"             },

      {
      "contextNameTFAccessibleDesc"                ,       "Enter a context name in this field."                  },
      {    "CN_Name"                    ,       "Community Name:"              },
      {
      "DeleteTaskConfirm"          ,
      "Are you sure you want to delete the selected task?"       },

      {
      "CreateTask"                 ,       "Create browser task for object..."              },

      {
      "addrFieldTip"               ,       "Example: 203.0.113.16"        },

      {
      "DeleteTaskError"            ,       "Unable to delete task."           },

      {
      "image.desc.com.tivoli.twg.snmp.images.enswitchoff16.gif",
      "SNMP Device, Ethernet Switch, Offline"                   },

      {
      "BR_Allowable"               ,       "Allowable values:"            },

      {
      "CP_Start"                   ,       "Starting MIB compile for {0}."               },

      {
      "BR_ResetButton"             ,       "Reset"                        },

      {
      "profileNameLblAccessibleDesc"                ,       "This profile's name."                  },

      {
      "errorSubId1"                ,
      "Error: {0} is an improperly formatted sub-identifier.  See RFC 2578: \"7.1.3.  OBJECT IDENTIFIER\""  },

      {
      "defaultSNMPVer"             ,
      "Default version of SNMP to use for communication"                  },

      {
      "errorSubId2"                ,
      "Error: Sub-identifier {0} is outside range of 0 to 4294967295.  See RFC 2578: \"7.1.3.  OBJECT IDENTIFIER\""            },

      {
      "warningReadOnlyProfile"     ,
      "This profile cannot be altered because it is currently in use."  },

      {
      "subnetAccessibleDesc"                ,       "Enter a subnet mask."                  },

      {
      "MIBLoader.Remove"           ,                   "Remove"      },

      {
      "image.desc.com.tivoli.twg.snmp.images.snp32of.gif",
      "SNMP Device, SNMP, Offline"                          },

      {
      "organizationAccessibleDesc"                ,
      "The name of the organization in charge of the selected device attribute."  },


      {
      "privComboAccessibleDesc"                ,       "Select a privacy protocol from this combo box."                  },

      {
      "CR_IPhlp"                   ,
      "Hostname or IP address of the device."                     },

      {
      "errorNumber1"               ,
      "Error: {0} is an improperly formatted number."          },

      {
      "DeleteTaskOk"               ,       "Task deleted successfully."         },

      {
      "image.desc.com.tivoli.twg.snmp.images.snp32on.gif",        "SNMP Device, SNMP, Online"           },

      {
      "removeCommWarn"             ,
      "Are you sure you want to remove the following community name(s)?"             },

      {
      "CM_FileOpen"                ,       "File Open"                    },

      {
      "CP_Failed"                  ,       "MIB compile failed for: {0}"                  },

      {    "File"                       ,       "File"                         },
      {
      "errorDisplayHints1"         ,
      "Error: Display hints are not allowed for this syntax.  See RFC 2579: \"3.1.  Mapping of the DISPLAY-HINT clause\""     },

      {
      "confPwdLblAccessibleDesc"                ,       "The authentication protocol password confirmation."                  },

      {
      "snmpNodeIconAccessibleDesc"                ,       "SNMP Node Icon"                  },

      {
      "CR_IPAddress"               ,       "Address:"                     },

      {
      "privProtocol"               ,       "Privacy Protocol"            },

      {
      "CM_NextMIB"                 ,
      "If you want to perform more MIB management, select File at the top of this panel to select options."                   },

      {
      "BR_Choose"                  ,       "Choose one"                   },

      {
      "detailLabel"                ,       "Details"                      },

      {
      "VAR.sysName"                ,
      "System Name (MIB2)"                  },

      {
      "SNMPBrowserTaskDuplicateName"                ,
      "A browser task already exists with the specified name."                  },

      {
      "image.desc.com.tivoli.twg.snmp.images.infiniswitchon16.gif",
      "SNMP Device, InfiniBand Switch, Online"                  },

      {
      "errorCounter1"              ,
      "Error: Counter32 and Counter64 access is restricted to read-only or accessible-for-notify.  See RFC 2578: \"7.1.6.  Counter32\""  },

      {
      "errorCounter2"              ,
      "Error: Default values are not allowed for objects with Counter32 or Counter64 syntax.  See RFC 2578: \"7.1.6.  Counter32\""  },

      {
      "BR_NOT"                     ,       "Not Accessible"               },

      {
      "clistAccessibleDesc"                ,
      "This list contains community names of systems that have restricted SNMP access."  },

      {
      "BR_Decimal"                 ,
      "Input value in decimal only."                         },

      {
      "CP_Recompile"               ,       "Recompiling: {0}"               },

      {
      "CR_DISC"                    ,       "Use as a discovery seed"      },

      {
      "password"                   ,       "Password"                   },
      {
      "MIBLoader.CommsError"                ,
      "Unable to communicate with server."                  },

      {
      "image.desc.com.tivoli.twg.snmp.images.fcswitchon32.gif",
      "SNMP Device, Fibre Channel Switch, Online"               },

      {
      "addressListAccessibleName"                ,       "IP Address List"                  },

      {
      "SNMPResponseError"          ,
      "An error occurred while retrieving SNMP data."            },

      {
      "BR_SelMIB"                  ,
      "Expand the tree or select a MIB"                   },

      {
      "image.desc.com.tivoli.twg.snmp.images.infiniswitchoff16.gif",
      "SNMP Device, InfiniBand Switch, Offline"                 },

      {
      "BR_SetButtonAccessibleDesc"                ,       "Press to set the selected object's value."                  },

      {
      "descLabelAccessibleDesc"                ,       "A description of the selected device attribute."                  },

      {
      "CM_Exception"               ,
      "Compiler Exception"                       },

      {
      "profileSettings"            ,
      "SNMPv3 Profile Settings"                       },

      {
      "pending"                    ,       "Request pending..."           },

      {
      "CreateTaskText"             ,
      "Please enter a descriptive name for the task."            },

      {
      "timeMinute"                 ,       "minute"                       },

      {
      "CP_Done"                    ,
      "MIB compile completed for: {0}"               },

      {
      "CR_Fail_CantCreate"         ,
      "The specified device ({0}) with the given community or profile name is not an SNMP device."  },

      {
      "snmpVersion2"               ,       "SNMPv2c"                      },

      {
      "removeProfWarnAccessibleDesc"                ,
      "Activate the 'Yes' button to confirm the removal of the following profile(s), or 'No' to cancel."  },

      {
      "changePropertiesAccessibleDesc"                ,       "Press to change the properties of the selected SNMP device."                  },
      {
      "image.desc.com.tivoli.twg.snmp.images.snmpbr16.gif",
      "SNMP Browser Icon"                          },

      {
      "VAR.sysDescr"               ,
      "System Description (MIB2)"                  },

      {
      "valueLabelAccessibleDesc"                ,       "The value of the selected object."                  },
      {
      "profileRemoveAccessibleDesc"                ,
      "Press this button to remove the selected profile from the Profile Names list."  },

      {
      "CR_IPAddressLblAccessibleDesc"                ,       "The IP address of the SNMP device."                  },

      {
      "EditProfileBtnAccessibleDesc"                ,
      "Press the Save button to save your changes to this profile."  },

      {
      "cnAccessibleName"           ,       "Community Name Field"      },

      {
      "versionLabelAccessibleDesc"                ,       "The SNMP version property."                  },
      {
      "CreateTaskAccessibleDesc"                ,
      "Press to create a browser task for the selected object."  },

      {
      "D_invalidSubnet"            ,
      "The specified subnet mask is invalid.  Select OK and return to the Subnet Mask entry field to correct it."  },

      {
      "timeDay"                    ,       "day"                          },
      {
      "removeTip"                  ,
      "Select item from list, press Remove"                          },


      {
      "VAR.sysContact"             ,       "System Contact (MIB2)"        },

      {
      "contextIDTFAccessibleDesc"                ,       "Enter a context engine ID in this field."                  },

      {
      "MIBLoader.AddingImportsError"                ,                     "\nThe following required MIBs are not available:\n"  },


      {
      "removeProfWarnPanelAccessibleDesc"                ,
      "This text area displays the profile(s) selected for removal."  },

      {    "RemoveAccessibleDesc"        ,
      "Press the Remove button to remove a selected profile from the SNMPv3 Profile List."  },

      {
      "CR_Commhlp"                 ,
      "The community name used for this device."                   },


      {
      "MIBLoader.GenericLoadError1"                ,
      "An Error occurred while loading the MIBs."                  },

      {
      "typeLinkAccessibleDesc"                ,
      "Activate this link to open a new window that describes this attribute type in greater detail."  },

      {
      "D_CN"                       ,       "Community Names"               },
      {
      "MIBLoader.LoadedMIBsToolTip"                ,                     "MIBs to load"   },

      {    "image.desc.com.tivoli.twg.snmp.images.snmpbr32.gif",       "SNMP Browser Icon" },

      {
      "EditAccessibleDesc"         ,
      "Press the Edit... button to edit a selected profile in the SNMPv3 Profile List."  },


      {
      "protocolGroupAccessibleDesc"                ,
      "This panel enables you to specify SNMP protocol settings."  },

      {    "MIBLoader.RemoveAll"        ,       "Remove All"                   },

      {
      "clearCN"                    ,
      "Clear the Community Name entry field"                        },


      {
      "image.desc.com.tivoli.twg.snmp.images.SNMP_FILTER_L.gif",
      "SNMP Device Group Icon"                          },

      {    "image.desc.com.tivoli.twg.snmp.images.SNMP_FILTER_S.gif",
      "SNMP Device Group Icon"                          },

      {    "image.desc.com.tivoli.twg.snmp.images.snp16on.gif",
      "SNMP Device, SNMP, Online"                           },

      {
      "errorStatus1"               ,
      "Error: Illegal status type {0} declared.  See RFC 2578: \"7.4.  Mapping of the STATUS clause\""                      },

      {    "CR_Success"                 ,
      "The operation was successful or the SNMP device already exists."  },

      {
      "addrAddTip"                 ,
      "Enter IP Address above, press the Add button or Enter key"                      },

      {    "CR_Success2"                ,       "SNMP Device Creation"         },

      {    "D_IPaccessibleDesc"         ,
      "This panel enables you to configure IP address and subnet masks for SNMP device discovery." },

      {
      "BR_OBSOLETE"                ,       "Obsolete"                     },

      {
      "confPwdTFAccessibleDesc"                ,
      "Enter the password again in this field for confirmation."  },

      {
      "snmpVersionPanelAccessibleDesc"                ,       "This panel enables you to select the SNMP version being used."                  },

      {
      "BR_UnablePanelAccessibleDesc"                ,
      "This panel would display SNMP MIB information if it were available."  },

      {
      "removeProfWarn"             ,
      "Are you sure you want to remove the following profile(s)?"     },

      {
      "image.desc.com.tivoli.twg.snmp.images.fcswitchind16.gif",
      "SNMP Device, Fibre Channel Switch, Indeterminate"        },

      {
      "VAR.engineID"               ,       "Engine ID"                    },

      {
      "BR_CREATE"                  ,       "Read/Create"                 },

      {
      "MIBLoader.RemovingImports1"                ,
      "The following MIBs are dependant on the removed MIBs:"                        },

      {    "Error"                      ,       "Error"                        },

      {
      "quitMsg"                    ,
      "Are you sure you want to quit without saving?"                  },

      {
      "BR_UNKNOWN"                 ,       "Unknown"                      },
      {
      "BR_SetErr"                  ,       "SNMP Set Error"               },
      {
      "AddFile"                    ,       "Import"                       },
      {
      "BR_TARGET1"                 ,
      "Selected devices are not SNMP devices."                  },

      {
      "snmpVersion3"               ,       "SNMPv3"                       },
      {
      "MC_DUP"                     ,       "Duplicate MIB OID entry"      },
      {
      "contactinfoAccessibleDesc"                ,
      "The contact information for the selected device attribute."  },

      {
      "MIBLoader.NoAvailableMIBs"                ,
      "No MIBs were found on the server."                  },

      {
      "BR_READONLY"                ,       "Read Only"                    },
      {
      "contextEngineID"            ,       "Context Engine ID"            },
      {
      "snmpmof.name"               ,       "SNMP Devices"                 },
      {
      "passwordTFAccessibleDesc"                ,       "Enter the password in this field."                  },
      {
      "image.desc.com.tivoli.twg.snmp.images.fcswitchind32.gif",
      "SNMP Device, Fibre Channel Switch, Indeterminate"        },

      {
      "D_invalidSN"                ,       "Invalid Subnet Mask"          },
      {
      "image.desc.com.tivoli.twg.snmp.images.fcswitchoff32.gif",
      "SNMP Device, Fibre Channel Switch, Offline"              },

      {
      "timeDays"                   ,       "days"                         },
      {
      "AddProfileBtnAccessibleDesc"                ,       "Press the Add button to add this new profile."                  },
      {
      "syntaxLabelAccessibleDesc"                ,       "The syntax of the selected item's MIB type."                  },
      {
      "D_defCN"                    ,
      "You are removing the last community name.  The default of public will be added."  },

      {
      "contactinfo"                ,       "Contact Information:"         },
      {
      "errorDescriptor1"           ,
      "Error: Length of descriptor {0} cannot be greater than 64 characters.  See RFC 2578: \"3.1.  Macro Invocation\""        },

      {
      "profilePanelAccessibleDesc"                ,
      "This panel enables you to specify the profile names of systems that have restricted SNMP access."  },

      {
      "BR_ResetCtr2"               ,
      "Press the \"Reset\" button to reset the counter."                  },

      {
      "removeConfirm"              ,       "Remove Confirmation"          },
      {
      "shaAuth"                    ,       "SHA - HMAC"                   },
      {
      "desPriv"                    ,       "Data Encryption Standard (DES)"  },
      {
      "BR_UnableAccessibleDesc"                ,
      "Sorry, no SNMP MIB information is available for viewing at this time."  },

      {
      "CR_IPAddressAccessibleDesc"                ,       "Enter the address in this field."                  },
      {
      "warningDupImport2"          ,
      "Warning: This module already imported from SMIv2 module SNMPv2-SMI."        },

      {
      "warningDupImport1"          ,
      "Warning: This module already imported from SMIv1 module RFC1155-SMI."        },

      {
      "importTip"                  ,       "Import from file"             },
      {
      "clearLog"                   ,       "Clear Log"                    },
      {
      "BR_OPTIONAL"                ,       "Optional"                     },
      {
      "profileComboAccessibleDesc"                ,       "Select a profile name from this combo box."                  },
      {
      "clearLogAccessibleDesc"                ,
      "Select Clear Log to clear status messages from this window."  },

      {
      "DeleteTaskTitle"            ,       "Delete Task"                  },
      {
      "BR_READWRITE"               ,       "Read/Write"                   },
      {
      "image.desc.com.tivoli.twg.snmp.images.snp16of.gif",
      "SNMP Device, SNMP, Offline"                          },

      {
      "syntaxLabel"                ,       "Syntax:"                      },
      {
      "subnetListAccessibleDesc"                ,
      "This list contains subnet masks used during the discovery of SNMP devices."  },

      {
      "privConfPwdLblAccessibleDesc"                ,       "The privacy protocol password confirmation."                  },
      {
      "image.desc.com.tivoli.twg.snmp.images.enswitchon16.gif",
      "SNMP Device, Ethernet Switch, Online"                    },

      {
      "MIBCompiler"                ,       "Manage MIBs..."               },
      {
      "communityLabelAccessibleDesc"                ,       "Enter a community name in this field."                  },
      {
      "D_IP"                       ,       "IP Addresses and Subnet Masks"  },
      {
      "accessLabel"                ,       "Access:"                      },
      {
      "md5Auth"                    ,       "MD5 - HMAC"                   },
      {
      "image.desc.com.tivoli.twg.snmp.images.infiniswitchind32.gif",
      "SNMP Device, InfiniBand Switch, Indeterminate"           },

      {
      "valuePanelAccessibleDesc"                ,       "This panel displays the value of the selected object."                  },
      {
      "clearIP"                    ,
      "Clear the IP Address and Subnet Mask entry fields"                  },

      {
      "setTip"                     ,       "Edit the value then press the \"Set\" button."  },
      {
      "snmpVersion"                ,       "SNMP Version"                 },
      {
      "editProfile"                ,       "Edit Profile"                 },
      {
      "image.desc.com.tivoli.twg.snmp.images.fcswitchon16.gif",
      "SNMP Device, Fibre Channel Switch, Online"               },

      {
      "CM_statusAccessibleDesc"                ,
      "Messages concerning the current state of the the SNMP compiler."  },

      {
      "image.desc.com.tivoli.twg.snmp.images.infiniswitchon32.gif",
      "SNMP Device, InfiniBand Switch, Online"                  },

      {
      "profileNames"               ,       "Profile Names"                },
      {
      "image.desc.com.tivoli.twg.snmp.images.enswitchind16.gif",
      "SNMP Device, Ethernet Switch, Indeterminate"             },

      {
      "CM_SelectLoadMIBAccessibleDesc"                ,
      "Select this menu item to browse for and load an MIB on your system."  },

      {
      "image.desc.com.tivoli.twg.snmp.images.enswitchoff32.gif",
      "SNMP Device, Ethernet Switch, Offline"                   },

      {
      "communityPanelAccessibleDesc"                ,
      "This panel enables you to specify the community names of systems that have restricted SNMP access."  },

      {
      "CR_Dischlp"                 ,
      "Allows the new device to be a seed in all subsequent discovery operations."  },

      {
      "profileNameTFAccessibleDesc"                ,       "Enter a profile name in this field."                  },
      {
      "AddAccessibleDesc"          ,
      "Press the Add... button to add a profile to the SNMPv3 Profile List."  },

  };

}
