/*
 * Supplies the Korean text for the Microsoft cluster support screens as a Java ListResourceBundle:
 * labels for menus, column headers, cluster object states, property pages, dialogs, accessibility
 * descriptions and an extension name and vendor. The class is a passive table with no logic of its
 * own. ResourceBundle.getBundle picks it for a Korean locale because of its _ko suffix on the base
 * name com.syrerio.twg.mscs.TWGMSCSResources. ListResourceBundle reads the table through
 * getContents the first time a key is looked up, and from then on it answers getString and
 * getObject calls from the key–value pairs it built. A key missing here is looked up in the parent
 * bundle chain, as ResourceBundle normally does.
 */
package com.syrerio.twg.mscs;

import java.util.ListResourceBundle;

/**
 * Korean resources for the Microsoft cluster support.
 */

public class TWGMSCSResources_ko extends ListResourceBundle {

   static private final Object contents[][] = {
    //
    //    Menu bar, title, etc
    //
    {"mNew",                                      "새로 작성"},
    {"mOptions",                                  "옵션"},
    {"mSelected",                                 "선택"},
    {"mFile",                                     "파일"},
    {"mHelp",                                     "도움말"},
    // The argument to be inserted is the name of the menu
    {"menuAccessibleDesc",                        "{0} 메뉴에서 선택하여 누르십시오."},
    //
    // Cluster browse menu
    {"TWGMSCSBrowseMenuLabel",                    "Microsoft 클러스터 브라우저"},
    {"TWGMSCSBrowseFrameTitle",                   "Microsoft 클러스터 브라우저"},
    //
    // Cluster task menu
    {"TWGMSCSTaskFrameTitle",                     "Microsoft 클러스터 서비스"},
    {"MSCSTreePanelTitle",                        "클러스터"},
    {"MSCSDetailsPanelTitle",                     "세부사항"},
    {"MSCSDetailsPanelPropTitle",                 "등록정보"},
    {"Ok",                                        "확인"},
    {"Cancel",                                    "취소"},
    {"Yes",                                       "예"},
    {"No",                                        "아니오"},
    {"Close",                                     "닫기"},
    {"Ready",                                     "준비"},
    {"Busy",                                      "사용"},
    {"colon",                                     ":"},
    {"Seconds",                                   "초"},
    {"MSeconds",                                  "밀리초"},
    {"Hours",                                     "시간"},
    {"ppsKB",                                     "KB"},
    {"rtypePrtSpool",                             "인쇄 스풀러"},
    {"rtypeGenApp",                               "일반 응용 프로그램"},
    {"rtypePhysDisk",                             "실제 디스크"},
    {"rtypeTimeSrv",                              "시간 서비스"},
    {"rtypeNetName",                              "네트워크 이름"},
    {"rtypeIPAddr",                               "IP 주소"},
    {"rtypeGenSrv",                               "일반 서비스"},
    {"rtypeIISRoot",                              "IIS 가상 루트"},
    {"rtypeFileShare",                            "파일 공유"},
    {"rtypeMMQS",                                 "Microsoft 메시지 큐 서버"},
    {"rtypeDTC",                                  "분배된 트랜잭션 조정자"},

    {"extension.name",                            "Microsoft 클러스터 지원"},
    {"extension.vendor",                          "Example Vendor"},

    //    Main row col headers
    {"colnameName",                          "이름"},
    {"colnameState",                         "상태"},
    {"colnameOwner",                         "소유자"},
    {"colnameGroup",                         "그룹"},
    {"colnameNode",                          "노드"},
    {"colnameResType",                       "자원 유형"},
    {"colnameNetwork",                       "네트워크"},
    {"colnameDesc",                          "설명"},
    {"colnameDispName",                      "표시 이름"},
    {"colnameResDLL",                        "자원 DLL"},
    {"colnameRole",                          "역할"},
    {"colnameAddress",                       "주소"},
    {"colnameMask",                          "마스크"},
    {"colnameAdapter",                       "어댑터"},
  //
  // File menu
  //
    {"miProperties",                              "등록정보"},
    {"miPropertiesAccessibleDesc",                "선택한 오브젝트에 대한 세부사항을 보려면 등록정보를 누르십시오."},

    {"miRefresh",                                 "새로 고침"},
    {"miRefreshAccessibleDesc",                   "갱신된 보기를 표시하려면 새로 고침을 누르십시오."},

    {"miExit",                                    "닫기"},
    {"miExitAccessibleDesc",                      "이 창을 닫으려면 닫기를 누르십시오."},
  //
  // Options menu
  //
    {"miRefreshTree",                             "모든 클러스터 새로 고침"},
    {"miRefreshTreeAccessibleDesc",               "모든 클러스터 오브젝트의 상태 정보를 갱신하려면 모든 클러스터 새로 고침을 누르십시오."},

  //
  // Context sensitive menu components
  //
  //   New
    {"miNewresource",                             "자원"},
    {"miNewresourceAccessibleDesc",               "새 자원을 작성하려면 자원을 누르십시오."},

    {"miNewgroup",                                "그룹"},
    {"miNewgroupAccessibleDesc",                  "새 그룹을 작성하려면 그룹을 누르십시오."},
  //
  //    Selected
    {"miRename",                                  "이름 변경"},
    {"miRenameAccessibleDesc",                    "선택한 자원의 이름을 변경하려면 이름 변경을 누르십시오."},

    {"mChangegroup",                              "그룹 변경"},
    {"miMovegroup",                               "그룹 이동"},
    // The argument to be inserted is the name of the other node in the group
    {"miMovegroupAccessibleDesc",                 "이 그룹을 {0} 노드로 이동시키려면 누르십시오."},
    // The argument to be inserted is the name of the new group for this resource
    {"mchangeGroupAccessibleDesc",                "이 오브젝트 그룹을 {0}(으)로 변경하려면 누르십시오."},
    {"miTakeoffline",                             "오프라인으로 작업"},
    {"miTakeofflineAccessibleDesc",               "자원 상태를 오프라인으로 변경하려면 오프라인으로 작업을 누르십시오."},

    {"miBringonline",                             "온라인으로 작업"},
    {"miBringonlineAccessibleDesc",               "자원 상태를 온라인으로 변경하려면 온라인으로 작업을 누르십시오."},

    {"miInitfail",                                "시작 실패"},
    {"miInitfailAccessibleDesc",                  "이 자원에 대한 실패 이벤트를 작성하려면 시작 실패를 누르십시오."},

    {"miStartsvc",                                "클러스터 서비스 시작"},
    {"miStopsvc",                                 "클러스터 서비스 정지"},
    {"miDelete",                                  "삭제"},
    {"miDeleteAccessibleDesc",                    "선택한 자원을 삭제하려면 삭제를 누르십시오."},

    {"miEvict",                                   "노드 제거"},
    {"miEvictAccessibleDesc",                     "클러스터에서 선택한 노드를 제거하려면 노드 제거를 누르십시오."},

    {"miPause",                                   "노드 일시정지"},
    {"miPauseAccessibleDesc",                     "선택한 노드에서 일시적으로 작업을 중단시키려면 노드 일시정지를 누르십시오."},

    {"miResume",                                  "노드 재개"},
    {"miResumeAccessibleDesc",                    "선택한 노드에서 작업을 재개하려면 노드 재개를 누르십시오."},

  //
  // dialogs
  //
  // 1)  rename object dialog
    {"renameTitle",                               "오브젝트 이름 바꾸기"},
    {"renameCurrentName",                         "현재 이름"},
    {"renameNewName",                             "새 오브젝트 이름 입력"},
    {"areYouSureRename",                          "''{0}'' 오브젝트를 ''{1}''으(로) 이름을 바꾸시겠습니까?"},
    {"errNameBad",                                "''{0}'' 오브젝트의 이름을 바꾸는 중 오류가 발생했습니다. 오브젝트를 ''{1}'' 이름으로 변경할 수 없습니다."},
  // 2) change group object dialog
    {"areYouSureGN",                              "''{1}'' 노드에서 ''{2}'' 노드로 ''{0}'' 그룹을 이동하시겠습니까?"},
    {"areYouSureDelG",                            "''{0}'' 그룹을 삭제하시겠습니까?"},
    {"areYouSureRG",                              "''{1}'' 그룹에서 ''{2}'' 그룹으로 ''{0}'' 자원을 이동하시겠습니까?"},
    {"areYouSureEvict",                           "''{0}'' 노드를 클러스터에서 제거하시겠습니까?"},
    {"areYouSureDelRes",                          "''{0}'' 자원을 삭제하시겠습니까?"},
    {"areYouSureStopSvc",                         "''{0}'' 노드의 클러스터 서비스를 정지하시겠습니까?"},
    {"errGeneral",                                "마지막 조작 완료 중 오류가 발생했습니다."},
    {"errQuorum",                                 "클러스터 자원이 정족수 자원이기 때문에 삭제되거나 오프라인이 될 수 없습니다."},
    {"errOffline",                                "''{0}'' 자원 오프라인을 시도하는 중 오류가 발생했습니다."},
  // 3) empty group target dialog
    {"dialogtitleEmptyGroupTarget",               "올바르지 않은 대상 선택사항"},
    {"dialogtxtEmptyGroupTarget",                 "이 대상은 비어 있는 그룹입니다."},

    {"TWGHelpIndex",                              "색인"},
    //
    // The table items
    //
    // The table border title's
    //
    {"MSCSClassesTreeAccessibleName",             "클러스터 트리 보기"},
    {"MSCSTableAccessibleName",                   "클러스터 오브젝트 등록정보"},
    {"selectAClass",                              "클러스터 오브젝트를 선택하면 해당 등록정보가 표시됩니다."},
    {"image.desc.com.tivoli.twg.engine.images.clus32on.gif",
                                                   "Microsoft 클러스터 그룹 아이콘"},
    {"clusterServiceNodeIconAccessibleDesc",     "서비스 노드 아이콘의 클러스터 오브젝트"},
    {"clusterGroupIconAccessibleDesc",           "클러스터 그룹 또는 디스크 그룹 아이콘"},
    {"clusterNodeIconAccessibleDesc",            "클러스터 노드 아이콘"},
    {"MSCSTreePanelTitleAccessibleDesc",         "이 패널에는 사용 가능한 클러스터가 표시됩니다."},
    {"MSCSPropertiesAccessibleName",             "클러스터 오브젝트 등록정보"},
    {"MSCSPropertiesAccessibleDesc",             "이 패널에는 선택한 클러스터 오브젝트의 값이 표시됩니다."},
    {"MSCSDetailsPropertiesTitle",               "클러스터 오브젝트 등록정보"},
    {"selectAClassAccessibleDesc",               "이 패널에 등록정보를 표시하려면 왼쪽에서 트리를 펼치거나 왼쪽에서 클러스터 오브젝트를 선택하십시오."},
    {"MSCSTableAccessibleDesc",                  "이 테이블에는 선택한 클러스터 오브젝트의 값이 표시됩니다."},
    //
    // Object names
    //
    {"selectAnInstance",                          "클러스터 오브젝트를 선택하면 해당 등록정보가 표시됩니다."},
    {"objnameActGroups",                          "활성화 그룹"},
    {"objnameActRes",                             "활성화 자원"},
    {"objnameResources",                          "자원"},
    {"objnameResTypes",                           "자원 유형"},
    {"objnameNetworks",                           "네트워크"},
    {"objnameNetInts",                            "네트워크 인터페이스"},
    {"objnameGroups",                             "그룹"},
    {"specifyLabel",                              "레이블 지정"},
    {"newGroup",                                  "새 그룹"},
    {"specifyName",                               "이름 지정"},
    // General properties
    {"ppGeneral",                                 "일반"},
    // Dependencies
    {"ppDependencies",                            "종속성"},
    {"ppsPeriod",                                 "기간"},
    {"ppsAnd",                                    "와(과)"},
    {"ppsResDep",                                 "자원 종속성"},
    {"ppsResDepDesc",                             "이 자원이 온라인이 되기 전에 클러스터 서비스가 온라인 되어야하는 자원 지정"},
    // Parameters
    {"ppParameters",                              "매개변수"},
    // Cluster properties
    {"ppQuorum",                                  "정족수"},
    {"ppsTypeName",                               "유형 이름"},
    {"ppsPermissions",                            "권한"},
    {"ppsModify",                                 "수정"},
    // Advanced properties
    {"ppAdvanced",                                "고급"},
    {"ppsPollIntervals",                          "폴 간격"},
    {"ppsSpecifyValue",                           "값 지정"},
    {"ppsUseResType",                             "자원 유형으로부터 값 사용"},
    {"ppsLooksAlivePoll",                         "\"Looks Alive\" 폴 간격"},
    {"ppsIsAlivePoll",                            "\"Is Alive\" 폴 간격"},
    {"ppsPendingTimeout",                         "시간종료 보류 중"},
    {"ppsThreshold",                              "임계값"},
    {"ppsRunResSeparate",                         "개별 자원 모니터에서 이 자원 실행"},
    // Node group properties
    {"ppFailover",                                "Failover"},
    {"ppsAllFailback",                            "Failback 허용"},
    {"ppsImmediate",                              "즉시"},
    {"ppsPrevFailback",                           "Failback 방지"},
    {"ppFailback",                                "Failback"},
    {"ppsFailbackBetween",                        "Failback 사이"},
    {"ppsPreferredOwners",                        "선호 소유자"},
    {"ppsPossibleOwners",                         "가능한 소유자"},
    {"ppsAffectGroup",                            "그룹에 적용"},
    // Cluster network properties
    {"ppNetPriority",                             "네트워크 우선순위"},
    {"ppsNetList",                                "내부 클러스터 통신을 위해 사용되는 네트워크"},
    {"ppsNetPriorityDesc",                        "내부 클러스터 데이터는 가장 높은 우선순위 사용 가능 네트워크에서만 전송됩니다. 네트워크 우선순위를 올리려면 위 화살표 단추를 사용하십시오. 우선순위를 낮추려면 아래 화살표를 사용하십시오."},
    {"ppsEnableClusterUse",                       "클러스터 사용 가능"},
    {"ppsSubnetMask",                             "서브넷 마스크"},
    // Resource properties
    {"ppsRestart",                                "재시작"},
    {"ppsDontRestart",                            "재시작 안함"},
    //
    //  Resources
    //
    {"ppsResetQLog",                              "정족수 로그 재설정 위치"},
    {"ppsRootPath",                               "루트 경로"},
    {"ppsPartition",                              "파티션"},
    {"ppsMoveUp",                                 "위로 이동"},
    {"ppsMoveDown",                               "아래로 이동"},
    //
    // Modify list dialogs
    //
    {"mspLeftArrow",                              "<--"},
    {"mspRightArrow",                             "-->"},
    {"mspUpArrow",                                "^"},
    {"mspDownArrow",                              "v"},
    {"mspNodeOwn",                                "가능한 소유자"},
    {"mspNodeNoOwn",                              "노드, 불가능 소유자"},
    {"mspNodePref",                               "선호 소유자"},
    {"mspNodeNoPref",                             "노드, 비선호 소유자"},
    {"mspResAvail",                               "사용 가능 자원"},
    {"mspModPref",                                "선호 소유자 수정"},
    {"mspModPossOwn",                             "가능 소유자 수정"},
    {"mspModDep",                                 "종속성 수정"},
    {"newGPrefDesc",                              "환경 설정 순서로 배열된 선호 노드 오른쪽으로 이동"},

    // Advanced properties
    { "ppsClusterUseClient",                             "클라이언트 액세스만 사용"},
    { "ppsClusterUseInternal",                           "내부 클러스터 통신만 사용"},
    { "ppsClusterUseAll",                                "모든 통신 사용"},
    { "ppsQuorumRes",                                    "정족수 자원"},
    { "ppsClusterMaint",                                 "클러스터 유지보수 파일"},
    { "ppsQuorumCap",                                    "정족수 작동 가능"},

    // Network roles
    { "roleNone",                                        "없음"},
    { "roleClient",                                      "클라이언트 액세스"},
    { "roleInternal",                                    "내부 사용"},
    { "roleBoth",                                        "내부 & 클라이언트 액세스"},

    // Privileges
    { "privtok.TWGMSCS.ModifyCluster",                   "클러스터 설정 수정 허용" },// Modify cluster settings

    { "MSCSClassesTreeAccessibleDesc",                    "이 패널에는 클러스터 브라우저 태스크를 적용한 클러스터의 목록이 표시됩니다." },
    { "refreshAll",                                       "모든 등록정보 새로 고침" },

    // Cluster nodes and resources
    { "stateOnline",                                      "온라인" },
    { "stateOnPending",                                   "온라인 이동 중" },
    { "stateOffline",                                     "오프라인" },
    { "stateOffPending",                                  "오프라인으로 이동 중" },
    { "stateUnavailable",                                 "사용 불가능" },
    { "stateFailed",                                      "실패함" },
    { "stateInitializing",                                "초기화 중" },
    { "statePending",                                     "보류 중" },
    { "statePartial",                                     "부분적 온라인" },
    { "statePaused",                                      "일시정지됨" },
    { "stateDown",                                        "정지됨" },
    { "stateUp",                                          "실행 중" },
    { "stateUnknown",                                     "알 수 없음" },
    { "stateUnreachable",                                 "도달할 수 없음" },
    { "statePartitioned",                                 "파티션됨" },
    { "stateJoining",                                     "결합 중" },
    { "stateInherited",                                   "상속됨" },

    // Status messages
    { "pending",                                          "요청 보류 중..." },
    { "statuspnlRefreshDone",                             "쿼리 새로 고침됨..." },

    // Classes panel
    { "captionEqualToNull",                                "모든 관리 오브젝트" },

    // Cluster browser
    { "image.desc.com.tivoli.twg.engine.images.clus16on.gif", "Microsoft 클러스터 그룹 아이콘" }

   };



    /**
     * Returns the contents of the resource bundle.
     */
    public Object[][] getContents() {
	   // Returns the static table itself rather than a copy, so every instance of this bundle
	   // shares one array. ListResourceBundle calls this method when it first needs the lookup
	   // table and copies the pairs into its own map. Lookups after that are served from the map
	   // and do not call this method again.
	   return contents;
    }
 }
