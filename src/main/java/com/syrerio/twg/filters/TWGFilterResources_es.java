/*
 * Supplies the Spanish text for the group editor's windows, menus, dialogs, progress captions and
 * accessibility descriptions as a static table of key and text pairs. ResourceBundle.getBundle
 * selects this class for a Spanish locale through the _es suffix on the class name. A caller asks
 * the bundle for a key with getString. On first use the bundle calls getContents, loads the pairs
 * into its lookup map, and answers from that map afterwards. The keys match those of the English
 * bundle, so the same calling code gets translated text only by changing the locale.
 */
package com.syrerio.twg.filters;

import java.util.ListResourceBundle;

/**
 * Chosen for any locale whose language is Spanish, whatever its country, unless a more specific
 * bundle such as one ending in _es_ES is on the class path. A key this table lacks is resolved
 * through the parent bundle of the candidate chain. If no bundle in the chain holds the key,
 * getString throws MissingResourceException instead of falling back to English on its own. Adding
 * a key to the English table without adding it here therefore changes what Spanish users see, or
 * makes the lookup fail.
 */
public class TWGFilterResources_es extends ListResourceBundle
{
    private static final Object[][] contents = {

    {"label.slctdtask","Tareas soportadas"},
    {"cluster","Cl\u00faster"},
    {"network","Red"},
    {"snmp","SNMP"},
    {"os","Espec\u00edfico del sistema operativo"},
    {"aix","AIX"},
    {"linux","Linux"},
    {"windows","Windows"},
    {"os400","OS400"},
    {"chassis","Chasis"},
    {"smbios","SMBIOS"},
    {"settings","Valores"},
    {"internal","Interna"},
    {"external","Externo"},
    {"hardware","Hardware"},
    {"adapter","Adaptador"},
    {"device","Dispositivo"},
    {"memory","Memoria"},
    {"storage","Almacenamiento"},
    {"category","Categor\u00eda"},
    {"software","Software"},
    {"type","Tipo"},
    {"custom","Personalizados"},
    {"FilterMainHelpDialogText","Ayuda no implementada."},
    {"FilterMainHelpDialogTitle","Ayuda"},
    {"FilterNodeAlreadyAddedDialogText","Este nodo ya se ha a\u00f1adido."},
    {"FilterUnableToAddNodeDialogTitle","No es posible a\u00f1adir nodo"},
    {"FilterNodeAlreadyAtLevelText","Este nodo ya se ha a\u00f1adido a este nivel."},
    {"FilterNodeTypesDifferDialogText","No se pueden a\u00f1adir nodos de tipo diferente."},
    {"FilterNodeIsDescendentText","No puede a\u00f1adir nodos padres a sus hijos."},
    {"FilterSaveConfirmDialogTitle","Grupo no guardado"},
    {"FilterSaveConfirmDialogText","Este grupo no se ha guardado.  \u00bfDesea guardarlo ahora?"},
    {"FilterSaveInputDialogTitle","Guardar como"},
    {"FilterSaveInputDialogText","Entre un nombre descriptivo para este grupo."},
    {"FilterIsReadOnlyText","Esto es un grupo por omisi\u00f3n y no puede abrirse en la consola."},
    {"FilterIsReadOnlyTitle","No es posible abrir grupo"},
    {"UnableToAddNonLeafNodesDialogText","No es posible a\u00f1adir objetos sin valor."},

                    {
                    "filtermess",
                    "Esta columna utiliza valores correlacionados predefinidos,\nutilice una de las opciones definidas."},
                    {
                    "CloseMenuItem", "Cerrar Editor de grupos"
                    },
                    {
                    "CloseAccessibleDesc", "Pulse para cerrar este Editor de grupos."
                    },
                    {
                    "SaveMenuItem", "Guardar"
                    },
                    {
                    "SaveAccessibleDesc", "Pulse para guardar las selecciones actuales."
                    },
                    {
                    "SaveAsMenuItem", "Guardar como..."
                    },
                    {
                    "SaveAsAccessibleDesc", "Pulse para guardar las selecciones actuales en una ubicaci\u00f3n espec\u00edfica."
                    },
                    {
                    "SaveAsDialogTitle", "Guardar como"
                    },
                    {
                    "OpenMenuItem", "Abrir..."
                    },

                    {
                    "HelpMenuItem", "Editor de grupos din\u00e1micos"
                    },
                    {
                    "StaticHelpMenuItem", "Editor de grupos est\u00e1ticos"
                    },
                    {
                    "TaskHelpMenuItem", "Editor de grupos basados en tareas"
                    },
                    {
                    "HelpIndexMenuItem", "\u00cdndice"
                    },
                    {
                    "TWGTaskFilterConsoleTitle", "Editor de grupos basados en tareas"
                    },
                    {
                    "UpdateValueMenuItem", "Cambiar valor de criterios..."
                    },

                    {
                    "UpdateValueMenuAccessibleDesc", "Pulse para cambiar un Valor de criterios."
                    },
                    {
                    "SelectedTreeAccessibleDesc", "Seleccione los elementos que no desee y pulse Eliminar."
                    },
                    {
                    "AvailableTreeAccessibleDesc", "Seleccione los criterios disponibles y Pulse en A\u00f1adir o arrastre y suelte los criterios disponibles en el panel de Criterios seleccionados."
                    },
                    {
                    "HelpButton", "Ayuda"
                    },
                    {
                    "HelpContentsAccessibleDesc", "Pulse para ver la ayuda para esta ventana."
                    },
                    {
                    "Done", "Terminado"
                    },

                    {
                    "AddButton", "A\u00f1adir"
                    },
                    {
                    "miAdd", "A\u00f1adir"
                    },
                    {
                    "Remove", "Eliminar"
                    },
                    {
                    "RemoveButton", "Eliminar"
                    },

                    {
                    "OKButton", "Aceptar"
                    },
                    {
                    "AddDialogTitle", "Seleccione A\u00f1adir operaci\u00f3n"
                    },

                    {
                    "CancelButton", "Cancelar"
                    },

                    {
                    "UpdateValueDialogText", "Cambiar criterios"
                    },
                    {
                    "UpdateValueDialogTitle", "Actualizar valor"
                    },
                    {
                    "UpdateValueDialogTextAccessibleDesc", "Utilice esta ventana para modificar los criterios seleccionados."
                    },

                    {
                    "UpdateValueChangeValueText", "Cambiar valor:"
                    },
                    {
                    "UpdateValueChangeValueTextAccessibleDesc", "Puede modificarse el valor siguiente."
                    },

                    {
                    "UpdateValueChangeSpinValueAccessibleDesc", "Seleccione un valor nuevo."
                    },

                    {
                    "UpdateValueChangeTimeValueAccessibleDesc", "Seleccione una hora nueva."
                    },

                    {
                    "UpdateValueTimeSelectedAccessibleName", "Selecci\u00f3n de hora actual: {0}."
                    },

                    {
                    "UpdateValueNoTimeSelectedAccessibleName", "Recuadro de selecci\u00f3n de hora - no se ha seleccionado ninguna hora."
                    },

                    {
                    "UpdateValueChangeOperatorText", "Cambiar operador:"
                    },
                    {
                    "UpdateValueChangeOperatorTextAccessibleDesc", "Puede modificarse el operador siguiente."
                    },

                    {
                    "UpdateValueChangeOperatorAccessibleDesc", "Seleccione el operador que ha de aplicarse."
                    },

                    {
                    "list", "Lista"
                    },

                    {
                    "tree.slctdtaskAccessibleDesc", "Seleccione los elementos que no desee y pulse Eliminar."
                    },

                    {
                    "tree.avlbltaskAccessibleDesc", "Seleccione las tareas disponibles y Pulse en A\u00f1adir o arrastre y suelte las tareas disponibles en el panel Tareas soportadas."
                    },
                    {
                    "label.slctdtaskAccessibleDesc", "Lista de las tareas seleccionadas en la actualidad."
                    },
                    {
                    "TWGEditFiltersFrameTitle", "Editar grupo"
                    },
                    {
                    "TWGDynamicFilterConsoleTitle", "Editor de grupos din\u00e1micos"
                    },
                    {
                    "TWGAddFiltersFrameTitle", "A\u00f1adir nuevo grupo"
                    },
                    {
                    "TWGStaticFilterConsoleTitle", "Editor de grupos est\u00e1ticos"
                    },
                    {
                    "Adding", "A\u00f1adiendo filtros..."
                    },
                    {
                    "Saving", "Guardando..."
                    },
                    {
                    "Copying", "Copiando filtros..."
                    },
                    {
                    "Removing", "Eliminando filtros..."
                    },
                    {
                    "Loading", "Renovando desde el servidor..."
                    },
                    {
                    "Closing", "Concluyendo consola..."
                    },
                    {
                    "basic", "B\u00e1sicas"
                    },
                    {
                    "all", "Todas"
                    },
                    {
                    "badentrytitle", "Valor incorrecto"
                    },

                    {
                    "badentrystring", "Serie no v\u00e1lida; entre un valor de serie no nulo."
                    },
                    {
                    "badentryreal", "Valor num\u00e9rico no v\u00e1lido; entre un valor real."
                    },
                    {
                    "badentrydouble", "Valor num\u00e9rico no v\u00e1lido; entre un valor doble."
                    },
                    {
                    "mFile", "Archivo"
                    },
                    {
                    "Save", "Guardar"
                    },
                    {
                    "miRemove", "Eliminar"
                    },
                    {
                    "miExpand", "Expandida"
                    },

                    {
                    "miExit", "Salir"
                    },
                    {
                    "miStartInv", "Iniciar tarea de inventario nueva"
                    },

                    {
                    "mEdit", "Editar"
                    },
                    {
                    "view", "Ver"
                    },

                    {
                    "mHelp", "Ayuda"
                    },

                    {
                    "SelectedTreeTitle", "Criterios seleccionados"
                    },
                    {
                    "SelectedTreeTitleAccessibleDesc", "Lista de los criterios seleccionados en la actualidad."
                    },
                    {
                    "AvailableTreeTitle", "Criterios disponibles"
                    },
                    {
                    "AvailableTreeTitleAccessibleDesc", "Lista completa de criterios disponibles."
                    },
                    {
                    "TWGDynamicFilterAddButtonAccessibleDesc", "Pulse este bot\u00f3n para a\u00f1adir los criterios seleccionados a la definici\u00f3n de grupo nueva."
                    },
                    {
                    "TWGDynamicFilterSelectButtonAccessibleDesc", "Seleccione este bot\u00f3n en el caso de que desee esta operaci\u00f3n."
                    },
                    {
                    "TWGDynamicFilterRemoveButtonAccessibleDesc", "Pulse este bot\u00f3n para eliminar los criterios seleccionados de la definici\u00f3n de grupo nueva."
                    },
                    {
                    "TWGTaskFilterAddButtonAccessibleDesc", "Pulse este bot\u00f3n para a\u00f1adir las tareas disponibles seleccionadas a las tareas soportadas del grupo nuevo."
                    },
                    {
                    "TWGTaskFilterRemoveButtonAccessibleDesc", "Pulse este bot\u00f3n para eliminar las tareas seleccionadas de las tareas soportadas del grupo nuevo."
                    },
                    {
                    "label.avlbltask", "Tareas disponibles"
                    },
                    {
                    "label.avlbltaskAccessibleDesc", "Lista completa de tareas disponibles."
                    },
                    {
                    "image.desc.com.tivoli.twg.filters.images.ggdy16.gif", "Icono de filtro"
                    },
                    {
                    "DeleteMenuItem", "Suprimir filtro seleccionado"
                    },
                    {
                    "NewFilter", "Nuevo"
                    },
                    {
                    "IconNameEntryLabel", "Establecer etiqueta de icono"
                    },
                    {
                    "seedvalAccessibleDesc", "Entre el valor de generaci\u00f3n que desee."
                    },
                    {
                    "newseed", "Valor de generaci\u00f3n nuevo"
                    },
                    {
                    "seedval", "Valor de generaci\u00f3n:"
                    },
                    {
                    "alreadyseeded", "Ya generado"
                    },
                    {
                    "timeComboAccessibleDesc", "Seleccione la hora que desee para este valor de generaci\u00f3n."
                    },
                    {
                    "createseed", "Crear valor de generaci\u00f3n..."
                    },
                    {
                    "addseedAccessibleDesc", "Utilice este panel para entrar un valor de generaci\u00f3n."
                    },
                    {
                    "addseed", "A\u00f1adir valor de generaci\u00f3n"
                    },
    };

    /**
     * Hands ResourceBundle the same static array on every call. The bundle copies the pairs into
     * its own map on its first lookup, so changes to this array after that point are not seen by
     * getString. The table ends with a trailing comma, which Java allows, so new pairs can be
     * appended without touching the last one. Neither element of an added pair may be null, or
     * loading throws NullPointerException.
     */
    public Object[][] getContents() {
        // The array is shared by all instances of this class because contents is static. Nothing
        // here copies it before returning.
        return contents;
    }

}
