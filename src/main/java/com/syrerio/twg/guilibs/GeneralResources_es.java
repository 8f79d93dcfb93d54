/*
 * Supplies the Spanish texts for menu titles, menu items, buttons, help navigation, status words
 * and the accessible names and descriptions of icons and controls, each under a string key. A call
 * to ResourceBundle.getBundle with base name com.syrerio.twg.guilibs.GeneralResources and a
 * Spanish locale resolves to this class; getString(key) then reads from the single static array
 * below, shared by every instance. The texts are returned as stored, with placeholders left for
 * the caller.
 */
package com.syrerio.twg.guilibs;

import java.util.ListResourceBundle;

/**
 * The suffix _es is what ties this class to the language code es: for a locale such as es-MX,
 * getBundle tries GeneralResources_es_MX first and falls back to this class. The implicit public
 * no-argument constructor lets getBundle create it by reflection, so declaring only constructors
 * with parameters, renaming the class or moving its package would stop it from being found or
 * built.
 */
public class GeneralResources_es extends ListResourceBundle {
    /**
     * ListResourceBundle invokes this the first time any key is requested and caches the rows in a
     * hash table, so the work is done once per bundle instance. Each row must be two elements long
     * with a String first; a shorter row throws ArrayIndexOutOfBoundsException, a non-String key
     * ClassCastException, and a null key or value NullPointerException, all during that first
     * lookup.
     */
    public Object[][] getContents() {
        // The same static array goes back on every call; no per-call copy is made.
        return contents;
    }

    /**
     * Lookup is by exact, case-sensitive key, so a row's position in this list has no effect, and
     * the ampersand in Set&CloseButton and the slash in Backup/RestoreMenuItem belong to their
     * keys. Duplicate keys resolve to the later row. Values with {0} stay unformatted here;
     * passing HelpContentMenuAccessibleDesc and the argument "Archivo" to
     * java.text.MessageFormat.format gives "Pulse para ver la ayuda de Archivo.", and
     * TaskAccessibleDesc puts the same argument in both of its markers. A key not present here is
     * searched for in the parent chain, and a miss everywhere raises MissingResourceException from
     * getString.
     */
    private static final Object[][] contents = { // GeneralResources
            { "BeanPreferencesMenuItem", "Preferencias de bean..." },
            { "QuestionIconAccessibleName", "Icono de pregunta" },
            { "InputObjectEnterAccessibleDesc", "Escriba un valor." },
            { "HelpContentMenuAccessibleDesc", "Pulse para ver la ayuda de {0}." },
            { "ExitMenuItem", "Salir" },
            { "CancelButtonAccessibleDesc", "Pulse en Cancelar para cancelar este diálogo." },
            { "InputObjectAccessibleName", "Entrada de usuario" }, { "ViewMenu", "Ver" },
            { "NoCheckBox", "No" }, { "CreateMenu", "Crear" }, { "FileMenu", "Archivo" },
            { "CopyMenuItem", "Copiar" }, { "ResetButton", "Restablecer" },
            { "SaveAsMenuItem", "Guardar como..." },
            { "ResetButtonAccessibleDesc",
                    "Pulse en Restablecer para restaurar los valores a los valores que tenían cuando apareció esta ventana." },
            { "UnknownText", "Desconocido" }, { "RemoveWithEllipsis", "Eliminar..." },
            { "CopyMenuItemAccessibleDesc",
                    "Pulse en Copiar para copiar la selección actual en el área común." },
            { "ContentsMenuItem", "Contenido" },
            { "RemoveMenuAccessibleDesc",
                    "Pulse en Eliminar para eliminar el elemento seleccionado en la actualidad de esta ubicación." },
            { "WarningIconAccessibleName", "Icono de aviso" },
            { "HelpIndexAccessibleDesc", "Pulse para ver el índice de ayuda." },
            { "SaveMenuItem", "Guardar" }, { "RemoveAllButton", "Eliminar todo" },
            { "PreferencesMenuItem", "Preferencias..." }, { "RefreshMenuItem", "Renovar" },
            { "NewMenuItem", "Nuevo" }, { "RemoveButton", "Eliminar" },
            { "LoadBeanText", "Cargando Bean:" }, { "ApplyButton", "Aplicar" },
            { "EditMenu", "Editar" },
            { "RefreshMenuItemAccessibleDesc", "Pulse Renovar para renovar la vista." },
            { "ErrorIconAccessibleName", "Icono de error" },
            { "PrintMenuItemAccessibleDesc", "Pulse Imprimir para imprimir esta página." },
            { "HelpButtonAccessibleDesc",
                    "Pulse en Ayuda para visualizar ayuda para esta ventana." },
            { "NoButtonAccessibleDesc", "Pulse en No para cancelar esta acción." },
            { "HelpReloadBtn", "Actualizar" },
            { "OpenMenuItemAccessibleDesc", "Pulse Abrir para abrir la selección actual." },
            { "NameLabel", "Nombre:" }, { "YesCheckBox", "Sí" }, { "CloseButton", "Cerrar" },
            { "InformationIconAccessibleDesc",
                    "Este icono indica que se está proporcionando información." },
            { "DoneButton", "Terminado" },
            { "CloseMenuItemAccessibleDesc", "Pulse en Cerrar para cerrar esta ventana." },
            { "AddButton", "Añadir" }, { "ColorMenuItem", "Color" },
            { "SaveButtonAccessibleDesc",
                    "Pulse en Guardar para guardar las selecciones actuales." },
            { "DeleteMenuItem", "Suprimir" }, { "SaveButton", "Guardar" }, { "OpenMenuItem", "Abrir" },
            { "SetButton", "Establecer" }, { "HelpNextBtn", "Siguiente" }, { "FontsMenuItem", "Fonts" },
            { "PasteMenuItemAccessibleDesc",
                    "Pulse Pegar para pegar el contenido del área común en la ventana." },
            { "OKButton", "Aceptar" },
            {
                    "EditMenuAccessibleDesc",
                    "Pulse en Editar para editar el elemento seleccionado en la actualidad." },
            { "ApplyButtonAccessibleDesc", "Pulse en Aplicar para desplegar los valores actuales." },
            { "SaveMenuItemAccessibleDesc", "Pulse Guardar para guardar las selecciones actuales." },
            { "WindowsMenu", "Ventana" }, { "FindNextMenuItem", "Buscar siguiente" },
            { "DoneButtonAccessibleDesc", "Pulse en Terminado para salir de esta ventana." },
            { "SearchForHelpOnMenuItem", "Buscar ayuda en..." }, { "FindMenuItem", "Buscar..." },
            { "WindowMenuItem", "Ventana" }, { "PrintMenuItem", "Imprimir..." }, { "HelpPreviousBtn", "Anterior" },
            { "TaskAccessibleDesc", "Pulse en {0} para activar {0}." }, { "OtherMenuItem", "Otros..." },
            { "QuestionIconAccessibleDesc", "Este icono indica que se está formulando una pregunta." },
            { "InformationIconAccessibleName", "Icono de información" }, { "NoneText", "Ninguno" },
            { "SortMenuItem", "Clasificar" }, { "ToolbarMenuItem", "Barra de herramientas" },
            { "ExportButton", "Exportar" },
            { "InputObjectSelectAccessibleDesc", "Seleccione un valor." }, { "HelpMenu", "Ayuda" },
            { "AboutMenuItem", "Acerca de" },
            { "OKButtonAccessibleDesc", "Pulse en Aceptar para aceptar las selecciones actuales." },
            { "RedoMenuItem", "Rehacer" }, { "PasteMenuItem", "Pegar" },
            { "DeleteMenuItemAccessibleDesc", "Pulse Suprimir para eliminar la selección actual." },
            { "CancelButton", "Cancelar" },
            { "ExitMenuItemAccessibleDesc", "Pulse Salir para salir de esta ventana." },
            { "CloseButtonAccessibleDesc", "Pulse en Cerrar para cerrar esta ventana." },
            { "FontsMenuItemAccessibleDesc", "Pulse Font para cambiar el font actual." },
            { "YesButtonAccessibleDesc", "Pulse en Sí para proseguir con esta acción." },
            { "DeselectAllMenuItem", "Deseleccionar todo" },
            { "SaveAsMenuItemAccessibleDesc", "Pulse Guardar como para guardar las selecciones actuales." },
            { "OptionsMenu", "Opciones" }, { "CloseMenuItem", "Cerrar" }, { "HelpButton", "Ayuda" },
            { "WarningIconAccessibleDesc", "Este icono indica que se está emitiendo un aviso." },
            { "FindMenuItemAccessibleDesc", "Pulse Buscar para localizar la primera ocurrencia de texto." },
            { "Set&CloseButton", "Establecer y cerrar" },
            { "MenuAccessibleDesc", "Pulse para efectuar una selección en el menú de {0}." },
            { "SelectAllMenuItem", "Seleccionar todo" },
            { "UserPreferencesMenuItem", "Preferencias del usuario..." },
            { "ClearButtonAccessibleDesc", "Pulse en Borrar para borrar estos valores." },
            { "Backup/RestoreMenuItem", "Copia de seguridad/Restablecer" },
            { "AddWithEllipsis", "Añadir..." },
            { "FindNextMenuItemAccessibleDesc",
                    "Pulse Buscar siguiente para localizar las sucesivas ocurrencias de texto." },
            { "ClearButton", "Borrar" }, { "ToolsMenu", "Herramientas" },
            { "ErrorIconAccessibleDesc", "Este icono indica que se está comunicando un error." },
            { "BrowseButton", "Examinar" }, { "UndoMenuItem", "Deshacer" }, { "ReadyText", "Preparado" },
            { "CutMenuItem", "Cortar" } };
}
