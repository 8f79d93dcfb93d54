/*
 * Spanish strings for the ping interval task as a list resource bundle. It defines every key the
 * base bundle defines, so no lookup for these keys falls back to English, unlike in the German
 * bundle. ResourceBundle lookup selects it by the "_es" suffix for Spanish locales.
 */
package com.syrerio.twg.engine;

import java.util.ListResourceBundle;

/**
  * Spanish translation table.
  */

public class TWGSetPingIntervalResources_es extends ListResourceBundle
{
  /**
   * Returns the static table as is; ListResourceBundle reads it to build its key lookup.
   */
  public Object[][] getContents()
  {
    return contents;
  }

  private static final Object[][] contents =
  {
    // Extension strings.
    {"extension.name", "Soporte de intervalo de sondeo (ping)"},
    {"extension.vendor", "IBM"},

    {"YesButton", "S\u00ed"},
    {"NoButton", "No"},
    {"Disabled", "Inhabilitado"},
    {"Default", "Valor por omisi\u00f3n"},
    {"TWGSetPingIntervalTitle", "Establecer intervalo de comprobaci\u00f3n de presencia"},
    {"CancelButton", "Cancelar"},
    {"OKButton", "Aceptar"},

    {"FramePrompt", "Establecer intervalo de comprobaci\u00f3n de presencia para los sistemas siguientes:"},
    {"QuestionIcon", "Icono de pregunta"},
    {"ControlsPrompt", "Periodo de comprobaci\u00f3n de presencia (en minutos)"},
    {"ConfirmText", "Los sistemas siguientes no dan soporte a la comprobaci\u00f3n de presencia y no se establecer\u00e1 su intervalo de comprobaci\u00f3n de presencia.  \u00bfDesea establecer el intervalo de comprobaci\u00f3n de presencia sobre los sistemas restantes?"},
    {"SystemsListAccessibleName", "Sistemas"},

    // Accessibility strings.
    {"FramePromptAccessibleDesc", "Utilice este di\u00e1logo para establecer la frecuencia con la que se actualiza el estado de red de los sistemas seleccionados."},
    {"SystemsListAccessibleDesc", "Ver sistemas para los que ha de establecerse el intervalo de comprobaci\u00f3n de presencia."},
    {"QuestionIconAccessibleDesc", "Este icono indica que se est\u00e1 formulando una pregunta."},
    {"ControlsPromptAccessibleDesc", "El intervalo de tiempo de comprobaci\u00f3n de presencia en minutos."},
    {"ControlsPromptBoxAccessibleDesc", "Establezca el intervalo de tiempo de comprobaci\u00f3n de presencia en minutos."},
    {"YesButtonAccessibleDesc", "Active el bot\u00f3n S\u00ed si desea continuar."},
    {"NoButtonAccessibleDesc", "Active el bot\u00f3n No si desea cancelar esta acci\u00f3n."},
    {"CancelButtonAccessibleDesc", "Active el bot\u00f3n Cancelar para cancelar este di\u00e1logo."},
    {"OKButtonAccessibleDesc", "Active el bot\u00f3n Aceptar para aceptar estas selecciones."}
  };
}
