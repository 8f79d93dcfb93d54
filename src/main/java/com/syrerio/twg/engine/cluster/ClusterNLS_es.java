/*
 * Supplies Spanish display text for the cluster extension as a Java resource bundle: a static
 * table of key and value string pairs that ListResourceBundle turns into a lookup map.
 * ResourceBundle.getBundle picks this class when the base name is
 * com.syrerio.twg.engine.cluster.ClusterNLS and the requested locale is Spanish, matching by the
 * _es suffix. Callers then fetch labels by key, such as task titles, table and column headings,
 * member-type names, filter names and icon descriptions. The key set is the same as in the French
 * and Japanese bundles in this package, so each locale resolves the same keys.
 */
package com.syrerio.twg.engine.cluster;

import java.util.ListResourceBundle;

/**
 * Only getContents has to be supplied here, because key lookup, the key set and fallback come from
 * ListResourceBundle. A key missing from this table is sought in a parent bundle, if one exists
 * for the base name.
 */
public class ClusterNLS_es extends ListResourceBundle
{
    /**
     * Each row is a two-element array holding a String key and its value; a null key or value
     * makes the superclass throw NullPointerException while it builds its map. A repeated key
     * keeps the later row's value, and row order has no effect on lookup. Keys of the form
     * ColumnValue.<table>.<column>.<code> map a stored code such as router to its label. The
     * ''{0}'' values are MessageFormat patterns: formatting with the argument Alpha yields Clúster
     * 'Alpha', because a doubled apostrophe prints as one quote and {0} takes the first argument.
     * Image keys are image.desc. followed by the icon's resource path.
     */
    private static final Object[][] contents = {
        
        //================================
        // DE SYSTEM OBJECT VALUES
        //================================
        { "extension.vendor",                  "IBM" },                           
        { "extension.name",                    "Soporte de clúster" },                    
        
        //================================
        // TASKS
        //================================
        { "ClusterTaskTitle" ,                 "Funciones de clúster" },
        { "CreateCluster",                     "Crear grupo de clústeres" }, 
        
        //================================
        // TABLE AND COLUMN LABELS
        //================================
        { "clustermof.name",                   "Clústeres" },           
        { "TableName.TWGClusterMembershipTable", "Pertenencia al clúster" }, 
        { "TableName.TWGClusterMemberTable",   "Miembros de clúster" }, 
        { "ColumnName.TWGClusterMembershipTable.CLUSTER_OBJ_ID", "ID de clúster" },
        { "ColumnName.TWGClusterMembershipTable.MANAGED_OBJ_ID", "Objeto gestionado" },
        { "ColumnName.TWGClusterMemberTable.MANAGED_OBJ_ID", "Clúster" },
        { "ColumnName.TWGClusterMemberTable.MEMBER_MANAGED_OBJ_ID", "ID de objeto de miembro" },
        { "ColumnName.TWGClusterMemberTable.CLUS_MEMBER_TYPE", "Tipo de miembro" },
        { "ColumnValue.TWGClusterMemberTable.CLUS_MEMBER_TYPE.node", "Nodo del sistema" },
        { "ColumnValue.TWGClusterMemberTable.CLUS_MEMBER_TYPE.app", "Aplicación"},
        { "ColumnValue.TWGClusterMemberTable.CLUS_MEMBER_TYPE.fileshare", "Compartimiento de archivo"},
        { "ColumnValue.TWGClusterMemberTable.CLUS_MEMBER_TYPE.generic", "Genérico"},
        { "ColumnValue.TWGClusterMemberTable.CLUS_MEMBER_TYPE.ipaddr", "Dirección TCP/IP"},
        { "ColumnValue.TWGClusterMemberTable.CLUS_MEMBER_TYPE.netname", "Nombre de red"},
        { "ColumnValue.TWGClusterMemberTable.CLUS_MEMBER_TYPE.printspool", "Spooler de impresión"},
        { "ColumnValue.TWGClusterMemberTable.CLUS_MEMBER_TYPE.physdisk", "Unidad física"},
        { "ColumnValue.TWGClusterMemberTable.CLUS_MEMBER_TYPE.res", "Recurso genérico"},
        { "ColumnValue.TWGClusterMemberTable.CLUS_MEMBER_TYPE.svc", "Servicio"},
        { "ColumnValue.TWGClusterMemberTable.CLUS_MEMBER_TYPE.netint", "Interfaz de red"},
        { "ColumnValue.TWGClusterMemberTable.CLUS_MEMBER_TYPE.hub", "Distribuidor de red"},
        { "ColumnValue.TWGClusterMemberTable.CLUS_MEMBER_TYPE.switch", "Conmutador de red"},
        { "ColumnValue.TWGClusterMemberTable.CLUS_MEMBER_TYPE.router", "Direccionador de red"},
        { "ColumnValue.TWGClusterMemberTable.CLUS_MEMBER_TYPE.queue", "Cola"},
        { "ColumnValue.TWGClusterMemberTable.CLUS_MEMBER_TYPE.resgrp", "Grupo de recursos"},
        { "ColumnValue.TWGClusterMemberTable.CLUS_MEMBER_TYPE.net", "Red"},
        { "ColumnName.TWGClusterMemberTable.CLUS_MEMBER_NAME", "Nombre de miembro" },
        
        //================================
        // FILTER NAME 
        //================================
        { "FilterClusterMembers",             "Clústeres y miembros de clústeres" },
        
        //================================
        // FILTER SPECIFICATION NAME 
        //================================
        { "FilterSpecClusterMembers",         "Clúster ''{0}''" },
        
        //================================
        // OTHER NATIONALIZATION STRINGS
        //================================
        { "assoc.clustermembers.name",        "Pertenencia al clúster" },
        { "assoc.clustermembers.rel_label",   "Clúster ''{0}''" },
        { "attrib.lbl.cluster_members",       "Miembros de clúster" },
        
        //================================
        // DE IMAGE DESCRIPTIONS 
        //================================
        { "image.desc.com.tivoli.twg.engine.images.clus16on.gif",   "Clúster, Clúster, En línea"},
        { "image.desc.com.tivoli.twg.engine.images.clus16of.gif",   "Clúster, Clúster, Fuera de línea"},
        { "image.desc.com.tivoli.twg.engine.images.clus16ofe.gif",  "Clúster, Clúster, Fuera de línea (Error)"},
        { "image.desc.com.tivoli.twg.engine.images.clus16ind.gif",  "Clúster, Clúster, Indeterminado"},
        { "image.desc.com.tivoli.twg.engine.images.clus16one.gif",  "Clúster, Clúster, (Error)"},
        { "image.desc.com.tivoli.twg.engine.images.clus16unl.gif",  "Clúster, Clúster, Sin licencia"},
        { "image.desc.com.tivoli.twg.engine.images.clus32on.gif",   "Clúster, Clúster, En línea"},
        { "image.desc.com.tivoli.twg.engine.images.clus32of.gif",   "Clúster, Clúster, Fuera de línea"},
        { "image.desc.com.tivoli.twg.engine.images.clus32ofe.gif",  "Clúster, Clúster, Fuera de línea (Error)"},
        { "image.desc.com.tivoli.twg.engine.images.clus32ind.gif",  "Clúster, Clúster, Indeterminado"},
        { "image.desc.com.tivoli.twg.engine.images.clus32one.gif",  "Clúster, Clúster, (Error)"},
        { "image.desc.com.tivoli.twg.engine.images.clus32unl.gif",  "Clúster, Clúster, Sin licencia"}
    };
    
    /**
     * The superclass calls this to build its key map, normally once per bundle instance, on the
     * first lookup, so changes to the table take effect only for new instances.
     */
    public Object[][] getContents() 
    {   
        // The array is a static field, so every instance of this bundle reads the same rows.
        return contents;
    }
}
