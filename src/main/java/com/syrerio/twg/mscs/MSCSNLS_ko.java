/*
 * Supplies Korean display text for Windows cluster management as key/value pairs: table and column
 * captions, resource-type labels, image descriptions, and add-cluster panel and result messages.
 * ResourceBundle.getBundle creates the class through its public no-argument constructor.
 * ListResourceBundle then calls getContents to build its lookup map the first time a key is
 * requested. Keys missing here resolve through the bundle's parent chain, so only translated
 * strings need entries.
 */
package com.syrerio.twg.mscs;

import java.util.ListResourceBundle;

/**
 * Korean ("ko") bundle for com.syrerio.twg.mscs; ResourceBundle lookup finds it by the base name
 * plus the locale suffix, so renaming the class or moving its package stops it being picked up for
 * Korean locales.
 */
public class MSCSNLS_ko
  extends ListResourceBundle
{
  /**
   * Each inner array is a {key, value} pair. ListResourceBundle throws NullPointerException for a
   * null key or value when it loads them, and a repeated key silently overwrites the earlier pair.
   * Keys use dotted prefixes such as TableName.<table>, ColumnName.<table>.<column>,
   * image.desc.<image path> and addobject.<result>.<title|msg>, and lookups must match exactly,
   * including case. In the ColumnValue entries, the key ends at the first word of the resource
   * type name, and the value holds the remaining words, an '=' and the Korean text; for example,
   * the suffix Physical maps to "Disk=실제 디스크".
   */
  private static final Object[][] contents = {
	  
	//Start for TMR Table TableName
    {
      "TableName.MSCSClusterInfoTable",
      "Windows 클러스터 정보"
    },
    {
      "TableName.MSCSNetIntTable",
      "Windows 클러스터 네트워크 인터페이스"
    },
    {
      "TableName.MSCSGroupTable",
      "Windows 클러스터 그룹"
    },
    {
      "TableName.MSCSResourceTable",
      "Windows 클러스터 자원"
    },
    {
      "TableName.MSCSGroupResTable",
      "Windows 클러스터 그룹-자원 맵"
    },

    // End for TMR Table TableName
    // Start for Table Table Column Name  icon id
    // Start MSCSClusterInfoTable icon id
    {
      "ColumnName.MSCSClusterInfoTable.MANAGED_OBJ_ID",
      "클러스터"
    },
    {
      "ColumnName.MSCSClusterInfoTable.MSCS_NAME",
      "클러스터 이름"
    },
    {
      "ColumnName.MSCSClusterInfoTable.MSCS_MAJ_VER",
      "주 버전"
    },
    {
      "ColumnName.MSCSClusterInfoTable.MSCS_MIN_VER",
      "부 버전"
    },
    {
      "ColumnName.MSCSClusterInfoTable.MSCS_CSD",
      "CSD 레벨"
    },
    {
      "ColumnName.MSCSClusterInfoTable.MSCS_BUILD",
      "빌드 번호"
    },
    {
      "ColumnName.MSCSClusterInfoTable.MSCS_VENDOR",
      "벤더 ID"
    },

    // End MSCSClusterInfoTable icon id

    // Start MSCSNetIntTable icon id
    {
      "ColumnName.MSCSNetIntTable.MANAGED_OBJ_ID",
      "클러스터"
    },
    {
      "ColumnName.MSCSNetIntTable.MSCS_NET_NAME",
      "네트워크 이름"
    },
    {
      "ColumnName.MSCSNetIntTable.MSCS_NODE_NAME",
      "노드 이름"
    },
    {
      "ColumnName.MSCSNetIntTable.MSCS_NETINT_NAME",
      "네트워크 인터페이스 이름"
    },

    // End MSCSNetIntTable icon id

    // Start MSCSGroupTable icon id
    {
      "ColumnName.MSCSGroupTable.MANAGED_OBJ_ID",
      "클러스터"
    },
    {
      "ColumnName.MSCSGroupTable.MSCS_GRP_NAME",
      "그룹 이름"
    },
    {
      "ColumnName.MSCSGroupTable.MSCS_GRP_NODE",
      "소유 중인 노드"
    },

    // End MSCSGroupTable icon id

    // Start  MSCSResourceTable   icon id
    {
      "ColumnName.MSCSResourceTable.MANAGED_OBJ_ID",
      "클러스터"
    },
    {
      "ColumnName.MSCSResourceTable.MSCS_RES_NAME",
      "자원 이름"
    },
    {
      "ColumnName.MSCSResourceTable.MSCS_RES_DEP_NET",
      "종속 네트워크"
    },
    {
      "ColumnName.MSCSResourceTable.MSCS_RES_NODE",
      "소유 중인 노드"
    },
    {
      "ColumnName.MSCSResourceTable.MSCS_RES_TYPE",
      "자원 유형"
    },
    {
      "ColumnName.MSCSResourceTable.MSCS_RES_CUR_OWN",
      "소유 중인 그룹"
    },
    // End  MSCSResourceTable   icon id

    // Start MSCSGroupResTable icon id
    {
      "ColumnName.MSCSGroupResTable.MANAGED_OBJ_ID",
      "클러스터"
    },
    {
      "ColumnName.MSCSGroupResTable.MSCS_RES_NAME",
      "자원 이름"
    },
    {
      "ColumnName.MSCSGroupResTable.MSCS_GRP_NAME",
      "그룹 이름"
    },   // End MSCSGroupResTable icon id


    // Start TableName.MSCSResourceTable ColumnValue icon id
    {
      "ColumnValue.TWGClusterMemberTable.MSCS_RES_TYPE.Physical",
      "Disk=실제 디스크"
    },
    {
      "ColumnValue.TWGClusterMemberTable.MSCS_RES_TYPE.Message",
      "Queue=메시지 큐"
    },
    {
      "ColumnValue.TWGClusterMemberTable.MSCS_RES_TYPE.Network",
      "Name=네트워크 이름"
    },
    {
      "ColumnValue.TWGClusterMemberTable.MSCS_RES_TYPE.Generic",
      "Service=일반 서비스"
    },
    {
      "ColumnValue.TWGClusterMemberTable.MSCS_RES_TYPE.IP",
      "Address=IP 주소"
    },
    {
      "ColumnValue.TWGClusterMemberTable.MSCS_RES_TYPE.DHCP",
      "Server=DHCP 서비스"
    },
    {
      "ColumnValue.TWGClusterMemberTable.MSCS_RES_TYPE.WINS",
      "Service=WINS 서비스"
    },
    {
      "ColumnValue.TWGClusterMemberTable.MSCS_RES_TYPE.Print",
      "Spooler=인쇄 스풀러"
    },
    {
      "ColumnValue.TWGClusterMemberTable.MSCS_RES_TYPE.File",
      "Share=파일 공유"
    },
    {
      "ColumnValue.TWGClusterMemberTable.MSCS_RES_TYPE.Distributed",
      "Transaction Coordinator=분배된 트랜잭션 조정자"
    },
    {
      "ColumnValue.TWGClusterMemberTable.MSCS_RES_TYPE.Display",
      "Names=이름 표시"
    },

    // Image descriptions
    {
      "image.desc.com.tivoli.twg.engine.images.clus32on.gif",
      "Microsoft 클러스터, 클러스터, 온라인"
    },
    {
      "image.desc.com.tivoli.twg.engine.images.clus32ind.gif",
      "Microsoft 클러스터, 클러스터, 불확정"
    },
    {
      "image.desc.com.tivoli.twg.engine.images.clus16on.gif",
      "Microsoft 클러스터, 클러스터, 온라인"
    },
    {
      "image.desc.com.tivoli.twg.engine.images.clus16ind.gif",
      "Microsoft 클러스터, 클러스터, 불확정"
    },
    {
      "image.desc.com.tivoli.twg.engine.images.clus32one.gif",
      "Microsoft 클러스터, 클러스터, 온라인(오류)"
    },
    {
      "image.desc.com.tivoli.twg.engine.images.clus16one.gif",
      "Microsoft 클러스터, 클러스터, 온라인(오류)"
    },
    //  The following tells image button  it is offline

    {
      "image.desc.com.tivoli.twg.engine.images.clus32of.gif",
      "Microsoft 클러스터, 클러스터, 오프라인"
    },
    {
      "image.desc.com.tivoli.twg.engine.images.clus16of.gif",
      "Microsoft 클러스터, 클러스터, 오프라인"
    },
    {
      "image.desc.com.tivoli.twg.engine.images.clus32ofe.gif",
      "Microsoft 클러스터, 클러스터, 오프라인(오류)"
    },
    {
      "image.desc.com.tivoli.twg.engine.images.clus16ofe.gif",
      "Microsoft 클러스터, 클러스터, 오프라인(오류)"
    },
    {
      "image.desc.com.tivoli.twg.engine.images.clus32unl.gif",
      "Microsoft 클러스터, 클러스터, 라이센스 없음"
    },
    {
      "image.desc.com.tivoli.twg.engine.images.clus16unl.gif",
      "Microsoft 클러스터, 클러스터, 라이센스 없음"
    },

    // Add cluster panel, attribute and result strings
    {
      "addpanel.field.sysname.AccDesc",
      "이 필드에 클러스터 레이블을 입력하십시오."
    },
    {
      "addpanel.field.clusname.AccDesc",
      "이 필드에 클러스터 이름을 입력하십시오."
    },
    {
      "addobject.badothrrslt.title",
      "Windows 클러스터 추가 오류"
    },
    {
      "attrib.lbl.all_ipc_paths",
      "사용 가능한 IPC 경로"
    },
    {
      "attrib.lbl.ipc_path",
      "선호 IPC 경로"
    },
    {
      "addpanel.label.clusname",
      "클러스터 이름:"
    },
    {
      "addpanel.label.sysname",
      "클러스터 레이블:"
    },
    {
      "mscsmof.name",
      "Windows 클러스터"
    },
    {
      "extension.vendor",
      "IBM"
    },
    {
      "extension.name",
      "Window 클러스터 지원"
    },
    {
      "attrib.lbl.mscs_version",
      "클러스터 서비스 버전"
    },
    {
      "attrib.lbl.mscs_resid",
      "클러스터 자원 ID"
    },
    {
      "addobject.dupnamerslt.title",
      "중복 Windows 클러스터 이름 오류"
    },
    {
      "addobject.goodrslt.title",
      "Windows 클러스터 추가 성공"
    },
    {
      "addobject.badothrrslt.msg",
      "새 클러스터를 추가하려는 중에 오류가 발생했습니다. \n클러스터가 추가되지 않았습니다."
    },
    {
      "addobject.dupnamerslt.msg",
      "제공된 클러스터 이름이 기존 Windows 클러스터 오브젝트에 의해 이미 사용 중입니다. 새 클러스터가 추가되지 않았습니다."
    },

    // Long Description
    {
      "addobject.goodrslt.msg",
      "새 클러스터 추가 요청이 완료되었습니다.\n{0} 에이전트를 포함하는 클러스터의 하나 이상의 노드가 추가 또는 발견될 때까지\n클러스터 오브젝트의 전체 관리가 지원되지 않습니다."
    },

    // address shadow strings
    {
      "addressshadow.ipcpath.name",
      "프로세스 간 통신 경로"
    }
  };

  /**
   * Must stay public and argument-free because ResourceBundle.getBundle instantiates locale
   * bundles by reflection; hiding it or adding parameters would stop the Korean bundle from
   * loading.
   */
  public MSCSNLS_ko()
  {
    // Nothing else needs setting up: the table is a static field built when the class loads, and
    // getBundle links the parent bundle after construction.
    super();
  }

  /**
   * Hands ListResourceBundle the shared static table, which it copies once into its own map on
   * first lookup. Changes to the array after that first lookup are therefore never seen.
   */
  public Object[][] getContents()
  {
    // Returns the same array on every call rather than a copy. The addobject.goodrslt.msg value in
    // it contains a {0} placeholder and literal \n line breaks. Whoever displays it must
    // substitute an argument first, for instance with java.text.MessageFormat.
    return contents;
  }
}
