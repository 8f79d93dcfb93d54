/*
 * Provides the Spanish text for the inventory configuration screens, keyed the same way as the
 * base TWGInvAttrResources. getBundle selects it for Spanish locales and links the base class as
 * its parent, so a key not listed here returns the English base text rather than failing.
 */
package com.syrerio.twg.inventory;

import java.util.ListResourceBundle;

/**
 * For new Locale("es", "MX"), getBundle looks for a _es_MX class, finds none, and uses this one,
 * so getString("HelpButton") gives "Ayuda"; the class must stay public with a no-argument
 * constructor for that reflective load.
 */
public class TWGInvAttrResources_es extends    ListResourceBundle
{
		/**
		 * The bundle calls this only once, the first time a key is looked up, and from then on
		 * answers from the map it built.
		 */
		public Object[][] getContents()
		{
				return contents;
		}

		/**
		 * Each row pairs a key with its translated value, and a null in either place makes the
		 * first lookup throw NullPointerException; a key listed twice keeps its later value.
		 * Accented text such as días is written directly in the source, so the compiler's source
		 * encoding must match the file. The tier2 and tier1 values keep the trailing space that
		 * the base table has.
		 */
		private static final Object[][]	contents =
		{
				{ "bldcustom", "Crear recopilación personalizada" },
				{ "defaultcoll", "Recopilación por omisión" },
				{ "daysLabel", "días" },
				{ "minutesLabel", "minutos" },
				{ "agents", "agentes" },
				{ "refreshinterval", "Intervalo de renovación:" },
				{ "initConditionGroupAccessibleDesc", "Este panel le permite definir valores para el intervalo de renovación de inventario." },
				{ "intervalSpinnerAccessibleDesc", "Utilice este campo para definir con qué frecuencia se toma una recopilación de inventario para todos los sistemas." },
				{ "intervalSpinnerAccName", "Intervalo de renovación (días)" },
				{ "enablerefresh", "Habilitar renovación de inventario después de la recopilación inicial" },
				{ "onlyInitialInvBoxAccessibleDesc", "Seleccione este recuadro para inhabilitar la renovación de inventario después de la recopilación inicial." },
				{ "alldata", "Todos los datos disponibles" },
				{ "allsoft", "Sólo datos de software" },
				{ "allhard", "Sólo datos de hardware" },
				{ "timeoutperiod", "Periodo de tiempo de espera:" },
				{ "timeoutSpinnerAccessibleDesc", "Utilice este campo para especificar el número de minutos que hay que esperar para que finalice una renovación individual." },
				{ "timeoutSpinnerAccName", "Periodo de tiempo de espera excedido (minutos)" },
				{ "timeoutGroupAccessibleDesc", "Este panel le permite definir valores para el periodo de tiempo de espera excedido de renovación de inventario." },
				{ "enableinventory", "Habilitar recopilación de inventario en segundo plano" },
				{ "maxconn", "Número máximo de recopilaciones simultáneas:" },
				{ "maxconnSpinnerAccName", "Número máximo de recopilaciones simultáneas (agentes)" },
				{ "retryfailed", "Volver a intentar los agentes anómalos" },
				{ "queuecollection", "Recopilación de cola en el descubrimiento" },
				{ "disableinventory", "Habilitar inventario" },
				{ "defcollection", "Recopilación por omisión:" },
				{ "tier2", "Agentes de IBM Director (Nivel 2): " },
				{ "tier1", "Sistemas de Servicios principales de IBM Director (Nivel 1): " },
				{ "tier0", "Sistemas sin agente (Nivel 0):" },
				{ "ResetToDefaultsButton", "Valores por omisión" },
				{ "ResetToStartButton", "Restablecer" },
				{ "HelpButton", "Ayuda" },
				{ "invConfigTabLabel", "Recopilación de inventario" },
				// Text for inv configuration panels
				{ "collectLabel", "Valores de recopilación" },
				{ "selectdefaults", "Seleccione la recopilación de datos por omisión para cada tipo de agente:" },
				{ "collectall", "Recopilar todos los datos disponibles" },
				{ "new", "Crear recopilación personalizada nueva..." },
				{ "collectionGroupAccessibleDesc", "Este panel le permite especificar los tipos de datos de inventario que han de recopilarse." },
				{ "collectOnDiscoveryDataBoxAccessibleDesc", "Seleccione este recuadro para recopilar los datos de inventario al descubrir un sistema." },
				{ "collectInstPkgDataBoxAccessibleDesc", "Seleccione este recuadro para recopilar los datos de inventario para los paquetes instalados en los sistemas aplicables." },
				{ "collectPatchesDataBoxAccessibleDesc", "Seleccione este recuadro para recopilar los datos de inventario para los parches instalados en los sistemas aplicables." },
				{ "collectSoftwareDataBoxAccessibleDesc", "Seleccione este recuadro para habilitar la recopilación de datos de software." },
				{ "separatorAccName", "Separador" },
				{ "ResetToStartButtonToolTip", "Establecer en Últimos valores guardados"},
				{ "ResetToDefaultsButtonToolTip", "Establecer en Valores por omisión del servidor"}
		};
}
