/*
 * French labels for the default event filter keys, selected by ResourceBundle.getBundle for French
 * locales, with the base bundle as parent for any absent key.
 */
package com.syrerio.twg.alertmgr;

import java.util.ListResourceBundle;

public class TWGDefaultEventFilters_fr extends ListResourceBundle {

    private static final Object[][] contents =
    {
        {"memorykey", "Utilisation de la mémoire"},
        {"storagefilterkey", "Evénements de stockage"},
        {"systemofflinekey", "Agent IBM Director hors ligne"},
        {"envfilterkey", "Evénements de détecteur d'environnement"},
        {"cpukey", "Utilisation de l'unité centrale"},
        {"securityfilterkey", "Evénements de sécurité"},
        {"hardwarefilterkey", "Evénements PFA matériels (ou Anticipation des pannes)"}
    };

    /**
     * Hands the static key and label pairs to ListResourceBundle, which builds its lookup table
     * from them.
     */
    public Object [][] getContents()
    {
        return contents;
    }
}
