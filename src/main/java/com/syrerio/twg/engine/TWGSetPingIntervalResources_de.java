/*
 * German strings for the ping interval task as a list resource bundle. It defines only some of the
 * base keys, so the question icon, systems list name and accessibility keys fall through to the
 * base bundle's English text.
 */
package com.syrerio.twg.engine;

import java.util.ListResourceBundle;

/**
  * The German language resources for the TWGSetPingInterval task.
  */
public class TWGSetPingIntervalResources_de extends ListResourceBundle
{
  public Object[][] getContents()
  {
    return contents;
  }

  private static final Object[][] contents =
  {
    // Extension strings.
    { "extension.name","Unterst\u00fctzung f\u00fcr Ping-Intervalle" },
    { "extension.vendor","IBM" },

    { "YesButton", "Ja"},
    { "NoButton", "Nein"},
    { "Disabled", "Inaktiviert"},
    { "Default", "Standard"},
    { "TWGSetPingIntervalTitle", "Intervall f\u00fcr Statuspr\u00fcfung definieren"},
    { "CancelButton", "Abbrechen"},
    { "OKButton", "OK"},

    { "FramePrompt", "Intervalle f\u00fcr Statuspr\u00fcfung f\u00fcr folgende Systeme definieren:"},
    { "ControlsPrompt", "Statuspr\u00fcfungszeitraum (in Minuten)"},
    { "ConfirmText", "Folgende Systeme unterst\u00fctzen die Statuspr\u00fcfung nicht.\nDie Intervalle f\u00fcr Statuspr\u00fcfung werden f\u00fcr diese Systeme nicht definiert. M\u00f6chten Sie\ndie Intervalle f\u00fcr Statuspr\u00fcfung f\u00fcr die verbleibenden Systeme definieren?"}
  };
}
