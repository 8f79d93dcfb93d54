/*
 * Supplies Korean display strings for the cluster extension through the standard ResourceBundle
 * mechanism. ResourceBundle.getBundle selects this class by its _ko suffix for a Korean locale.
 * The base class then calls getContents to fill its lookup table, and getString returns the text
 * for a key. Keys cover extension names, table and column headings, member-type values, task
 * titles and icon descriptions. A key absent here is sought in the parent bundle, if one is set.
 */
package com.syrerio.twg.engine.cluster;

import java.util.ListResourceBundle;

/**
 * Public with an implicit no-argument constructor, which ResourceBundle.getBundle needs in order
 * to instantiate it by reflection.
 */
public class ClusterNLS_ko extends ListResourceBundle {

    /**
     * Returns the static array itself rather than a copy. ListResourceBundle reads it once, on
     * first lookup, into its own key map, so the rows must not be changed at run time.
     */
    public java.lang.Object[][] getContents() {
        return contents;
    }

    /**
     * Each row is a {key, value} pair, and the keys match those of the other locale classes in
     * this package. A null key or value makes ListResourceBundle throw NullPointerException when
     * it loads the table, and a repeated key keeps the later row. Under MessageFormat rules, a
     * doubled apostrophe prints one apostrophe, so ''{0}'' with argument X renders as 'X'.
     */
    private static final Object[][] contents = {

        {"assoc.clustermembers.name", "클러스터 멤버쉽"},
        {"assoc.clustermembers.rel_label", "클러스터 ''{0}''"},
        {"attrib.lbl.cluster_members", "클러스터 구성원"},
        {"extension.name", "클러스터 지원"},
        {"extension.vendor", "IBM"},
        {"TableName.TWGClusterMembershipTable", "클러스터 멤버쉽"},
        {"ColumnName.TWGClusterMembershipTable.CLUSTER_OBJ_ID", "클러스터 ID"},
        {"ColumnName.TWGClusterMembershipTable.MANAGED_OBJ_ID", "관리 오브젝트"},
        {"TableName.TWGClusterMemberTable", "클러스터 구성원"},
        {"ColumnName.TWGClusterMemberTable.MEMBER_MANAGED_OBJ_ID", "구성원 오브젝트 ID"},
        {"ColumnName.TWGClusterMemberTable.CLUS_MEMBER_NAME", "구성원 이름"},
        {"ColumnName.TWGClusterMemberTable.CLUS_MEMBER_TYPE", "구성원 유형"},
        {"ColumnName.TWGClusterMemberTable.MANAGED_OBJ_ID", "클러스터"},
        {"ColumnValue.TWGClusterMemberTable.CLUS_MEMBER_TYPE.netname", "네트워크 이름"},
        {"ColumnValue.TWGClusterMemberTable.CLUS_MEMBER_TYPE.ipaddr", "TCP/IP 주소"},
        {"ColumnValue.TWGClusterMemberTable.CLUS_MEMBER_TYPE.physdisk", "물리 드라이브"},
        {"ColumnValue.TWGClusterMemberTable.CLUS_MEMBER_TYPE.hub", "네트워크 허브"},
        {"ColumnValue.TWGClusterMemberTable.CLUS_MEMBER_TYPE.router", "네트워크 라우터"},
        {"ColumnValue.TWGClusterMemberTable.CLUS_MEMBER_TYPE.switch", "네트워크 스위치"},
        {"ColumnValue.TWGClusterMemberTable.CLUS_MEMBER_TYPE.netint", "네트워크 인터페이스"},
        {"ColumnValue.TWGClusterMemberTable.CLUS_MEMBER_TYPE.svc", "서비스"},
        {"ColumnValue.TWGClusterMemberTable.CLUS_MEMBER_TYPE.app", "응용 프로그램"},
        {"ColumnValue.TWGClusterMemberTable.CLUS_MEMBER_TYPE.queue", "큐"},
        {"ColumnValue.TWGClusterMemberTable.CLUS_MEMBER_TYPE.printspool", "인쇄 스풀러"},
        {"ColumnValue.TWGClusterMemberTable.CLUS_MEMBER_TYPE.res", "일반 자원"},
        {"ColumnValue.TWGClusterMemberTable.CLUS_MEMBER_TYPE.resgrp", "자원 그룹"},
        {"ColumnValue.TWGClusterMemberTable.CLUS_MEMBER_TYPE.fileshare", "파일 공유"},
        {"ColumnValue.TWGClusterMemberTable.CLUS_MEMBER_TYPE.generic", "일반"},
        {"ColumnValue.TWGClusterMemberTable.CLUS_MEMBER_TYPE.net", "네트워크"},
        {"ColumnValue.TWGClusterMemberTable.CLUS_MEMBER_TYPE.node", "시스템 노드"},
        {"ClusterTaskTitle", "클러스터 기능"},
        {"CreateCluster", "클러스터 그룹 작성"},
        {"clustermof.name", "클러스터"},
        {"image.desc.com.tivoli.twg.engine.images.clus16ind.gif", "클러스터, 클러스터, 불확정"},
        {"image.desc.com.tivoli.twg.engine.images.clus32unl.gif", "클러스터, 클러스터, 라이센스가 부여되지 않음"},
        {"FilterClusterMembers", "클러스터 및 클러스터 구성원"},
        {"image.desc.com.tivoli.twg.engine.images.clus16one.gif", "클러스터, 클러스터 온라인(오류)"},
        {"image.desc.com.tivoli.twg.engine.images.clus32ind.gif", "클러스터, 클러스터, 불확정"},
        {"image.desc.com.tivoli.twg.engine.images.clus32one.gif", "클러스터, 클러스터 온라인(오류)"},
        {"image.desc.com.tivoli.twg.engine.images.clus16of.gif", "클러스터, 클러스터 오프라인"},
        {"image.desc.com.tivoli.twg.engine.images.clus32ofe.gif", "클러스터, 클러스터, 오프라인(오류)"},
        {"image.desc.com.tivoli.twg.engine.images.clus32of.gif", "클러스터, 클러스터 오프라인"},
        {"image.desc.com.tivoli.twg.engine.images.clus16on.gif", "클러스터, 클러스터, 온라인"},
        {"image.desc.com.tivoli.twg.engine.images.clus16ofe.gif", "클러스터, 클러스터, 오프라인(오류)"},
        {"FilterSpecClusterMembers", "클러스터 ''{0}''"},
        {"image.desc.com.tivoli.twg.engine.images.clus16unl.gif", "클러스터, 클러스터, 라이센스가 부여되지 않음"},
        {"image.desc.com.tivoli.twg.engine.images.clus32on.gif", "클러스터, 클러스터, 온라인"}

    };
}
