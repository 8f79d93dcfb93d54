/*
 * Supplies the French texts for the ping interval dialog as a ListResourceBundle.
 * ResourceBundle.getBundle picks this class by its _fr suffix when a French locale is asked for,
 * calls getContents once and indexes the pairs by key. Any key not found here is then looked up in
 * the parent bundles further along the chain.
 */
package com.syrerio.twg.engine;

import java.util.ListResourceBundle;

/**
 * The class name is what getBundle matches, so renaming it or dropping the _fr suffix stops French
 * lookups from finding it.
 */
public class TWGSetPingIntervalResources_fr extends ListResourceBundle
{
    /**
     * Hands back the shared static table itself rather than a copy, because ListResourceBundle
     * reads it once on first load and caches each pair.
     */
    public Object[][] getContents()
    {
        return contents;
    }

    /**
     * Each row is one {key, value} pair; keys must stay identical across every locale file, since
     * callers look texts up only by key, and a null key or value makes loading fail with
     * NullPointerException.
     */
    private static final Object[][] contents = {
        { "extension.name", "Prise en charge de l'intervalle entre ping" },
        { "extension.vendor", "IBM" },              // should be English, no translation

        //--------------- Buttons
        { "OKButton", "OK" },
        { "OKButtonAccessibleDesc", "Cliquez sur OK pour accepter ces sélections." },
        { "YesButton", "Oui" },
        { "YesButtonAccessibleDesc", "Cliquez sur Oui pour continuer." },
        { "NoButton", "Non" },
        { "NoButtonAccessibleDesc", "Cliquez sur Non pour annuler cette action." },
        { "CancelButton", "Annuler" },
        { "CancelButtonAccessibleDesc", "Cliquez sur le bouton Annuler pour annuler cette boîte de dialogue." },

        //-------------- Frames for the Options dialog
        { "TWGSetPingIntervalTitle", "Définition de l'intervalle de test de présence" },
        { "FramePrompt", "Définir l'intervalle du test de présence pour les systèmes suivants :" },
        { "FramePromptAccessibleDesc", "Cette boîte de dialogue permet de définir la fréquence de mise à jour sur le réseau de l'état des systèmes sélectionnés." },

        //--------------- Frame with the System Name list
        { "SystemsListAccessibleName", "Systèmes" },
        { "SystemsListAccessibleDesc", "Affichez les systèmes pour lesquels l'intervalle de test de présence doit être défini." },

        //--------------- Controls Frame
        { "ControlsPrompt", "Intervalle de test de présence (minutes)" },
        { "ControlsPromptAccessibleDesc", "Intervalle de test de présence exprimé en minutes." },
        { "ControlsPromptBoxAccessibleDesc", "Définissez l'intervalle de test de  présence en minutes." },

        { "Disabled", "Désactivé" },
        { "Default", "Par défaut" },

        //--------------- Misc Items
        { "QuestionIcon", "Icône de question" },
        { "QuestionIconAccessibleDesc", "Cette icône indique qu'une question est posée." },

        { "ConfirmText", "Les systèmes suivants ne prennent pas en charge le test de présence, l'intervalle de test de présence ne sera donc pas défini pour ces systèmes. Confirmez-vous la définition de l'intervalle de test de présence sur les systèmes restants ?" },
    };
}
