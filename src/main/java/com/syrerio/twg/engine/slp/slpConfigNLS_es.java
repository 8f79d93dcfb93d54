package com.syrerio.twg.engine.slp;

import java.util.ListResourceBundle;

/**
 * getBundle finds and instantiates this class reflectively by the base name plus _es, so the name
 * and the implicit public no-argument constructor must both stay.
 */
public class slpConfigNLS_es extends ListResourceBundle
{
    /**
     * Returns the static array itself, which ListResourceBundle reads once into its lookup map. A
     * key whose spelling differs from slpConfigNLS is never asked for by callers, so the base text
     * for the intended key would be shown instead; the DEFAULT key, for instance, must stay
     * spelled as it is while only its value is translated.
     */
    public Object[][] getContents()
    {
        return contents;
    }

    /**
     * The contents of this
     * <code>ResourceBundle</code>.
     */
    private static final Object[][] contents = {{"slpScopesPanelAccessibleDesc", "\u00c1mbitos de SLP en los que ha de efectuarse la b\u00fasqueda durante el descubrimiento"},
            {"slpDiscMaxTimeTextAccessibleDesc", "Tiempo m\u00e1ximo (en segundos) que ha de esperarse el descubrimiento"},
            {"slpScopesRemoveButtonAccessibleDesc", "Eliminar un \u00e1mbito de SLP"},
            {"BadScopeStringMessage", "Se ha entrado un \u00e1mbito duplicado o no v\u00e1lido. Pregunte a su administrador de SLP para obtener m\u00e1s informaci\u00f3n."},
            {"PredefinedDALabel", "Servidores predefinidos de agentes de directorio"}, {"DiscoveryMaxtimeLabel", "Tiempo de espera m\u00e1ximo en segundos:"}, {"slpAdd", "A\u00f1adir"},
            {"SLPInfoTitle", "Valores de SLP guardados"}, {"DiscoveryBroadcastCheckbox", "Utilizar difusi\u00f3n"}, {"DiscoveryLabel", "Descubrimiento"}, {"AddScopeTitle", "A\u00f1adir \u00e1mbito"},
            {"SLPConfirmEntryMade", "Los valores de SLP se han guardado satisfactoriamente."},
            {"slpDiscBroadcastCBAccessibleDesc", "Utilizar difusiones para el descubrimiento"}, {"DiscoveryMulticastCheckbox", "Utilizar multidifusi\u00f3n"},
            {"slpScopesAddButtonAccessibleDesc", "A\u00f1adir un \u00e1mbito de SLP"},
            {"slpPredefinedDAPanelAccessibleDesc", "La lista de servidores de agentes de directorio en los que buscar durante el descubrimiento"},
            {"BadDAStringMessage", "Se ha entrado un nombre de agente de directorio duplicado o no v\u00e1lido. Un nombre de DA debe ser una direcci\u00f3n IP o nombre de sistema principal v\u00e1lido no duplicado."},
            {"SLPPreferencesTitle", "Preferencias de SLP"}, {"slpDAAddButtonAccessibleDesc", "A\u00f1adir un agente de directorio nuevo"}, {"SLPCommunicationErrorTitle", "Error de comunicaciones"},
            {"slpDARemoveButtonAccessibleDesc", "Eliminar un agente de directorio"}, {"slpDiscoveryPanelAccessibleDesc", "Opciones de descubrimiento"}, {"InputErrorTitle", "Entrada no v\u00e1lida"},
            {"SLPPreferencesToolTip", "Utilice esta pesta\u00f1a para establecer preferencias de descubrimiento de SLP."}, {"ScopesLabel", "\u00c1mbito de SLP"},
            {"AddDATitle", "A\u00f1adir agente de directorio"}, {"slpDiscMulticastCBAccessibleDesc", "Utilizar multidifusiones para el descubrimiento"},
            {"AddDAMessage", "Entre el agente de directorio a utilizar para el descubrimiento:"},
            {"SLPCommunicationErrorMessage", "Se ha producido un error en las comunicaciones al guardar los valores para el servidor. No se han guardado los valores."},
            {"DEFAULT", "VALOR POR OMISI\u00d3N"}, {"slpRemove", "Eliminar"}, {"AddScopeMessage", "Entre el \u00e1mbito en el que efectuar el descubrimiento:"}};
}
