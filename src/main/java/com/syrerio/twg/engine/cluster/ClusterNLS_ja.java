/*
 * Supplies Japanese display text for the cluster extension through a ListResourceBundle that maps
 * each String key to its label. ResourceBundle.getBundle loads it for the base name
 * com.syrerio.twg.engine.cluster.ClusterNLS when the requested locale is Japanese, going by the
 * _ja suffix. It holds the same keys as the Spanish and French bundles in this package, so code
 * that looks up a key gets text in whichever of these locales is active.
 */
package com.syrerio.twg.engine.cluster;

import java.util.ListResourceBundle;

/**
 * Lookup, key enumeration and fallback to a parent bundle for missing keys come from
 * ListResourceBundle; this class contributes only getContents.
 */
public class ClusterNLS_ja extends ListResourceBundle
{
    /**
     * The Japanese values are written directly as non-ASCII characters, so the source file's
     * encoding must match the encoding the compiler is told to use, or the strings compile into
     * garbled text. Each row is a key and a value, both non-null, and a repeated key keeps its
     * later value. In the two ''{0}'' patterns, MessageFormat turns the doubled apostrophes into
     * single quotes and puts the first argument at {0}. The image descriptions use the ideographic
     * comma as their separator, in place of the ASCII comma used in the other locales.
     */
    private static final Object[][] contents = {
        
        //================================
        // DE SYSTEM OBJECT VALUES
        //================================
        { "extension.vendor",                  "IBM" },                           
        { "extension.name",                    "クラスター・サポート" },                    
        
        //================================
        // TASKS
        //================================
        { "ClusterTaskTitle" ,                 "クラスター機能" },
        { "CreateCluster",                     "クラスター・グループの作成" }, 
        
        //================================
        // TABLE AND COLUMN LABELS
        //================================
        { "clustermof.name",                   "クラスター" },           
        { "TableName.TWGClusterMembershipTable", "クラスター・メンバーシップ" }, 
        { "TableName.TWGClusterMemberTable",   "クラスター・メンバー" }, 
        { "ColumnName.TWGClusterMembershipTable.CLUSTER_OBJ_ID", "クラスター ID" },
        { "ColumnName.TWGClusterMembershipTable.MANAGED_OBJ_ID", "管理対象オブジェクト" },
        { "ColumnName.TWGClusterMemberTable.MANAGED_OBJ_ID", "クラスター" },
        { "ColumnName.TWGClusterMemberTable.MEMBER_MANAGED_OBJ_ID", "メンバー・オブジェクト ID" },
        { "ColumnName.TWGClusterMemberTable.CLUS_MEMBER_TYPE", "メンバー・タイプ" },
        { "ColumnValue.TWGClusterMemberTable.CLUS_MEMBER_TYPE.node", "システム・ノード" },
        { "ColumnValue.TWGClusterMemberTable.CLUS_MEMBER_TYPE.app", "アプリケーション"},
        { "ColumnValue.TWGClusterMemberTable.CLUS_MEMBER_TYPE.fileshare", "ファイル共用"},
        { "ColumnValue.TWGClusterMemberTable.CLUS_MEMBER_TYPE.generic", "汎用"},
        { "ColumnValue.TWGClusterMemberTable.CLUS_MEMBER_TYPE.ipaddr", "TCP/IP アドレス"},
        { "ColumnValue.TWGClusterMemberTable.CLUS_MEMBER_TYPE.netname", "ネットワーク名"},
        { "ColumnValue.TWGClusterMemberTable.CLUS_MEMBER_TYPE.printspool", "印刷スプーラー"},
        { "ColumnValue.TWGClusterMemberTable.CLUS_MEMBER_TYPE.physdisk", "物理ドライブ"},
        { "ColumnValue.TWGClusterMemberTable.CLUS_MEMBER_TYPE.res", "一般リソース"},
        { "ColumnValue.TWGClusterMemberTable.CLUS_MEMBER_TYPE.svc", "サービス"},
        { "ColumnValue.TWGClusterMemberTable.CLUS_MEMBER_TYPE.netint", "ネットワーク・インターフェース"},
        { "ColumnValue.TWGClusterMemberTable.CLUS_MEMBER_TYPE.hub", "ネットワーク・ハブ"},
        { "ColumnValue.TWGClusterMemberTable.CLUS_MEMBER_TYPE.switch", "ネットワーク・スイッチ"},
        { "ColumnValue.TWGClusterMemberTable.CLUS_MEMBER_TYPE.router", "ネットワーク・ルーター"},
        { "ColumnValue.TWGClusterMemberTable.CLUS_MEMBER_TYPE.queue", "キュー"},
        { "ColumnValue.TWGClusterMemberTable.CLUS_MEMBER_TYPE.resgrp", "リソース・グループ"},
        { "ColumnValue.TWGClusterMemberTable.CLUS_MEMBER_TYPE.net", "ネットワーク"},

        { "ColumnName.TWGClusterMemberTable.CLUS_MEMBER_NAME", "メンバー名" },
        
        //================================
        // FILTER NAME 
        //================================
        { "FilterClusterMembers",             "クラスターおよびクラスター・メンバー" },
        
        //================================
        // FILTER SPECIFICATION NAME 
        //================================
        { "FilterSpecClusterMembers",         "クラスター ''{0}''" },
        
        //================================
        // OTHER NATIONALIZATION STRINGS
        //================================
        { "assoc.clustermembers.name",        "クラスター・メンバーシップ" },
        { "assoc.clustermembers.rel_label",   "クラスター ''{0}''" },
        { "attrib.lbl.cluster_members",       "クラスター・メンバー" },
        
        //================================
        // DE IMAGE DESCRIPTIONS 
        //================================
        { "image.desc.com.tivoli.twg.engine.images.clus16on.gif",   "クラスター、クラスター、オンライン"},
        { "image.desc.com.tivoli.twg.engine.images.clus16of.gif",   "クラスター、クラスター、オフライン"},
        { "image.desc.com.tivoli.twg.engine.images.clus16ofe.gif",  "クラスター、クラスター、オフライン (エラー)"},
        { "image.desc.com.tivoli.twg.engine.images.clus16ind.gif",  "クラスター、クラスター、不確定"},
        { "image.desc.com.tivoli.twg.engine.images.clus16one.gif",  "クラスター、クラスター、オンライン (エラー)"},
        { "image.desc.com.tivoli.twg.engine.images.clus16unl.gif",  "クラスター、クラスター、ライセンスなし"},
        { "image.desc.com.tivoli.twg.engine.images.clus32on.gif",   "クラスター、クラスター、オンライン"},
        { "image.desc.com.tivoli.twg.engine.images.clus32of.gif",   "クラスター、クラスター、オフライン"},
        { "image.desc.com.tivoli.twg.engine.images.clus32ofe.gif",  "クラスター、クラスター、オフライン (エラー)"},
        { "image.desc.com.tivoli.twg.engine.images.clus32ind.gif",  "クラスター、クラスター、不確定"},
        { "image.desc.com.tivoli.twg.engine.images.clus32one.gif",  "クラスター、クラスター、オンライン (エラー)"},
        { "image.desc.com.tivoli.twg.engine.images.clus32unl.gif",  "クラスター、クラスター、ライセンスなし"}
    };
    
    /**
     * Called by the superclass to fill its lookup map on first use, normally once per bundle
     * instance.
     */
    public Object[][] getContents() 
    {   
        // Hands back the static table itself, which all instances of this class share.
        return contents;
    }
}
