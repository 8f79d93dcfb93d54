/*
 * Supplies Spanish display text for the keys used when CIM events are published. The keys cover
 * property labels such as provider name, system name, serial number and old and new IP addresses,
 * alert categories and specific event types, most of them ServeRAID controller, drive, array and
 * enclosure conditions. The class extends ListResourceBundle, so the standard ResourceBundle
 * machinery pulls the key/value pairs from getContents and answers lookups from them. When
 * ResourceBundle.getBundle is asked for this bundle's base name with a Spanish locale, the _es
 * suffix lets it select this class. Keys not listed here are resolved through whatever parent
 * bundle getBundle links in, usually the base-named bundle without a locale suffix. Every value is
 * a String, so getString works for each key in the table.
 */
package com.syrerio.twg.alertmgr;

import java.util.ListResourceBundle;

/**
 * This class defines the resource bundle for Spanish locale 
 */

public class PublishCIMEventsResources_es extends ListResourceBundle {
	/**
	 * ResourceBundle.getBundle creates class-based bundles reflectively through a public
	 * no-argument constructor, so this constructor must stay public and parameterless or the
	 * Spanish bundle cannot be loaded. It sets up no state, because all the data lives in the
	 * static contents table.
	 */
	public PublishCIMEventsResources_es() {
	}
	
	/**
	 * ListResourceBundle calls this method when it builds its internal key map, the first time a
	 * key is looked up, rather than on every call to getString. Each row it returns must be a
	 * two-element array holding the String key at index 0 and the translated value at index 1.
	 */
	public Object[][] getContents() {
		// Hands back the one static array rather than a copy, so every call returns the same
		// object and anything written into it would be seen by every later caller.
		return contents;
	}
	
	private static final Object[][] contents = {
		{"PROVIDERNAME","Nombre del proveedor"},
		{"SYSTEMCREATIONCLASSNAME","Nombre de clase de creaci\u00f3n del sistema"},
		{"SYSTEMNAME","Nombre del sistema"},
		{"MODEL","Modelo"},
		{"POWERSTATE","Estado de alimentaci\u00f3n"},
		{"TYPE","Tipo"}, 
		{"UUID","UUID"},
		{"LPARID","ID de LPAR"},
		{"SERIALNUMBER","N\u00famero de serie"},
		{"OLDIPADDRESS","Direcci\u00f3n IP antigua"},
		{"NEWIPADDRESS","Direcci\u00f3n IP nueva"},
		{"PROBABLECAUSE", "Causa probable"},
		{"PROBABLECAUSEDESCRIPTION", "Descripci\u00f3n de causa probable"},
		{"ALERTINGMANAGEDELEMENT", "Elemento gestionado de alerta"},
		{"INDICATIONTIME", "Hora de la indicaci\u00f3n"},
		{"EVENTTIME", "Hora del suceso"},
		{"EVENTID","ID de suceso"},
		{"CATEGORY","Categor\u00eda"},
		{"OTHERALERTTYPE", "Otro tipo de alerta"},
		{"LIFECYCLEEVENT", "Suceso de duraci\u00f3n"},
		{"Alert_Indication", "Indicaci\u00f3n de alerta"},
		{"Threshold_Indication", "Indicaci\u00f3n de umbral"},
		{"Life_Cycle", "Duraci\u00f3n"},
		{"Service_Event", "Suceso de servicio"},
		{"PFA", "PFA"},
		{"Processor_PFA", "PFA de procesador"}, 
		{"SMART_Drive", "Unidad SMART"},
		{"Redundant_Network_Adapter_Failover", "Migraci\u00f3n tras error de adaptador de red redundante"},
		{"Redundant_Network_Adapter_Switchback", "Conmutaci\u00f3n de retorno de adaptador de red redundante"},
		{"Redundant_Network_Adapter_Switchover", "Conmutaci\u00f3n a adaptador de red redundante"},
		{"Power_Supply", "Fuente de alimentaci\u00f3n del servidor"},
		{"Server_Power_Supply", "Fuente de alimentaci\u00f3n de SP"},
		{"Fan", "Ventilador"},
		{"Temperature", "Temperatura"},
		{"Voltage", "Voltaje"},
		{"Network_Adapter", "Adaptador de red "},
		{"Network_Adapter.Offline", "Adaptador de red fuera de l\u00ednea"},
		{"Network_Adapter.Online", "Adaptador de red en l\u00ednea"},
		{"Network_Adapter.Failed", "Adaptador de red an\u00f3malo"},
		{"DASD_Backplane", "Placa posterior DASD"},
		{"Memory_PFA", "PFA de memoria"},
		{"Warranty_Expiration", "Caducidad de garant\u00eda"},
		{"Lease_Expiration", "Caducidad de alquiler"},
		{"Disk_Space_Low", "Espacio de disco bajo"},
		{"Error_Log", "Registro de errores"},
		{"IPMI_Log", "Registro IPMI"},
		{"IP_Change", "Cambio de IP"},
		{"Automatic_Server_Restart", "Reinicio de servidor autom\u00e1tico"},
		{"Remote_Login", "Inicio de sesi\u00f3n remoto"},
		{"Power_State", "Estado de alimentaci\u00f3n"},
		{"System_Event", "Suceso de sistema"},
		{"System_Enclosure", "Alojamiento del sistema"},
		{"System", "Sistema"},
		{"Director_Agent_Events", "Sistema"},
		{"Processor", "Procesador"},
		{"Memory", "Memoria"},
		{"ServeRAID_Health", "Salud de ServeRAID"},
		{"ServeRAID_Health_Event", "Suceso de salud de ServeRAID"},
		{"ServeRAID", "ServeRAID"},
		{"ServeRAID_Test_Event", "Suceso de prueba de ServeRAID"},
		{"ServeRAID_Logical_Drive_Critical", "Unidad l\u00f3gica cr\u00edtica de ServeRAID"},
		{"ServeRAID_Logical_Drive_Critical_Periodic", "Unidad l\u00f3gica cr\u00edtica peri\u00f3dica de ServeRAID"},
		{"ServeRAID_Controller_Failover", "Migraci\u00f3n tras error de controlador de ServeRAID"},
		{"ServeRAID_Array_Sync_Complete", "Sincronizaci\u00f3n de bater\u00eda de discos de ServeRAID completada"},
		{"ServeRAID_Sync_Detected", "Sincronizaci\u00f3n de ServeRAID detectada"},
		{"ServeRAID_PFA_Drive", "Unidad PFA de ServeRAID"},
		{"ServeRAID_Polling_Fail", "Sondeo de ServeRAID an\u00f3malo"},
		{"ServeRAID_No_Controllers", "Sin controladores de ServeRAID"},
		{"ServeRAID_PFA_Drive_FRU", "FRU de unidad PFA de ServeRAID"},
		{"ServeRAID_Controller_Fail", "Controlador de ServeRAID an\u00f3malo"},
		{"ServeRAID_Controller_Mismatched_Versions", "Versiones discrepantes de controlador de ServeRAID"},
		{"ServeRAID_Sync_Fail", "Sincronizaci\u00f3n de ServeRAID an\u00f3mala"},
		{"ServeRAID_Rebuild_Fail", "Reconstrucci\u00f3n de ServeRAID an\u00f3mala"},
		{"ServeRAID_Compaction_Fail", "Compactaci\u00f3n de ServeRAID an\u00f3mala"},
		{"ServeRAID_Expansion_Fail", "Expansi\u00f3n de ServeRAID an\u00f3mala"},
		{"ServeRAID_Decompression_Fail", "Descompresi\u00f3n de ServeRAID an\u00f3mala"},
		{"ServeRAID_Compression_Fail", "Compresi\u00f3n de ServeRAID an\u00f3mala"},
		{"ServeRAID_Migration_Fail", "Migraci\u00f3n de ServeRAID an\u00f3mala"},
		{"ServeRAID_Init_Fail", "Inicializaci\u00f3n de ServeRAID an\u00f3mala"},
		{"ServeRAID_Flash_Copy_Fail", "Copia flash de ServeRAID an\u00f3mala"},
		{"ServeRAID_Drive_Verify_Fail", "Verificaci\u00f3n de unidad de ServeRAID an\u00f3mala"},
		{"ServeRAID_Copyback_Fail", "Copia diferida de ServeRAID an\u00f3mala"},
		{"ServeRAID_Array_Rebuild_Fail", "Reconstrucci\u00f3n de bater\u00eda de discos de ServeRAID an\u00f3mala"},
		{"ServeRAID_Array_Sync_Fail", "Sincronizaci\u00f3n de bater\u00eda de discos de ServeRAID an\u00f3mala"},
		{"ServeRAID_Compaction_Detected", "Compactaci\u00f3n de ServeRAID detectada"},
		{"ServeRAID_Array_Flash_Copy_Detected", "Copia flash de bater\u00eda de discos de ServeRAID detectada"},
		{"ServeRAID_Expansion_Detected", "Expansi\u00f3n de ServeRAID detectada"},
		{"ServeRAID_Drive_Verify_Detected", "Verificaci\u00f3n de unidad de ServeRAID detectada"},
		{"ServeRAID_Drive_Clear_Detected", "Borrado de unidad de ServeRAID detectado"},
		{"ServeRAID_Decompression_Detected", "Descompresi\u00f3n de ServeRAID detectada"},
		{"ServeRAID_Compression_Detected", "Compresi\u00f3n de ServeRAID detectada"},
		{"ServeRAID_Migration_Detected", "Migraci\u00f3n de ServeRAID detectada"},
		{"ServeRAID_Clear_Fail", "Borrado de ServeRAID an\u00f3malo"},
		{"ServeRAID_Init_Detected", "Inicializaci\u00f3n de ServeRAID detectada"},
		{"ServeRAID_Flash_Copy_Detected", "Copia flash de ServeRAID detectada"},
		{"ServeRAID_Rebuild_Detected", "Reconstrucci\u00f3n de ServeRAID detectada"},
		{"ServeRAID_Copyback_Detected", "Copia diferida de ServeRAID detectada"},
		{"ServeRAID_Array_Sync_Detected", "Sincronizaci\u00f3n de bater\u00eda de discos de ServeRAID detectada"},
		{"ServeRAID_Array_Rebuild_Detected", "Reconstrucci\u00f3n de bater\u00eda de discos de ServeRAID detectada"},
		{"ServeRAID_Array_Flash_Copy_Fail", "Copia flash de bater\u00eda de discos de ServeRAID an\u00f3mala"},
		{"ServeRAID_Array_Flash_Copy_Complete", "Copia flash de bater\u00eda de discos de ServeRAID completada"},
		{"ServeRAID_Defunct_Replaced", "ServeRAID fuera de servicio sustituido"},
		{"ServeRAID_Defunct_Drive_FRU", "FRU de unidad de ServeRAID fuera de servicio"},
		{"ServeRAID_Defunct_Drive", "Unidad de ServeRAID fuera de servicio"},
		{"ServeRAID_Enclosure_Fan_Fail", "Ventilador de alojamiento de ServeRAID an\u00f3malo"},
		{"ServeRAID_Enclosure_OK", "Alojamiento de ServeRAID correcto"},
		{"ServeRAID_Enclosure_Power_Supply_Removed", "Fuente de alimentaci\u00f3n de alojamiento de ServeRAID eliminada"},
		{"ServeRAID_Enclosure_Fail", "Alojamiento de ServeRAID an\u00f3malo"},
		{"ServeRAID_Enclosure_Fan_Ok", "Ventilador de alojamiento de ServeRAID correcto"},
		{"ServeRAID_Enclosure_Power_Supply_Fail", "Fuente de alimentaci\u00f3n de alojamiento de ServeRAID an\u00f3mala"},
		{"ServeRAID_Enclosure_Power_Supply_Ok", "Fuente de alimentaci\u00f3n de alojamiento de ServeRAID correcta"},
		{"ServeRAID_Enclosure_Fan_Removed", "Ventilador de alojamiento de ServeRAID eliminado"},
		{"ServeRAID_Enclosure_Fan_Installed", "Ventilador de alojamiento de ServeRAID instalado"},
		{"ServeRAID_Battery_Temp_Normal", "Temperatura normal de la bater\u00eda de ServeRAID"},
		{"ServeRAID_Enclosure_Power_Supply_Installed", "Fuente de alimentaci\u00f3n de alojamiento de ServeRAID instalada"},
		{"ServeRAID_Enclosure_Temp_Fail", "Temperatura de alojamiento de ServeRAID an\u00f3mala"},
		{"ServeRAID_Enclosure_Temp_Ok", "Temperatura de alojamiento de ServeRAID correcta"},
		{"ServeRAID_Controller_Replaced", "Controlador de ServeRAID sustituido"},
		{"ServeRAID_Controller_Bad_Stripes", "Bandas an\u00f3malas del controlador de ServeRAID"},
		{"ServeRAID_Controller_Battery_Overtemp", "Temperatura excedida de la bater\u00eda del controlador de ServeRAID"},
		{"ServeRAID_Logical_Drive_Blocked", "Unidad l\u00f3gica bloqueada de ServeRAID"},
		{"ServeRAID_Logical_Drive_Off_Line", "Unidad l\u00f3gica fuera de l\u00ednea de ServeRAID"},
		{"ServeRAID_Logical_Drive_Unblocked", "Unidad l\u00f3gica de ServeRAID desbloqueada"},
		{"ServeRAID_Logical_Drive_OK", "Unidad l\u00f3gica de ServeRAID correcta"},
		{"ServeRAID_Config_Fail", "Configuraci\u00f3n de ServeRAID an\u00f3mala"},
		{"ServeRAID_Controller_Added", "Controlador de ServeRAID a\u00f1adido"},
		{"ServeRAID_Unsupported_Drive", "Unidad de ServeRAID no soportada"},
		{"ServeRAID_Logical_Drive_Removed", "Unidad l\u00f3gica de ServeRAID eliminada"},
		{"ServeRAID_Sync_Complete", "Sincronizaci\u00f3n de ServeRAID completada"},
		{"ServeRAID_Dead_Battery", "Bater\u00eda agotada de ServeRAID"},
		{"ServeRAID_Compaction_Complete", "Compactaci\u00f3n de ServeRAID completada"},
		{"ServeRAID_Expansion_Complete", "Expansi\u00f3n de ServeRAID completada"},
		{"ServeRAID_Decompression_Complete", "Descompresi\u00f3n de ServeRAID completada"},
		{"ServeRAID_Compression_Complete", "Compresi\u00f3n de ServeRAID completada"},
		{"ServeRAID_Migration_Complete", "Migraci\u00f3n de ServeRAID completada"},
		{"ServeRAID_Drive_Clear_Complete", "Borrado de unidad de ServeRAID completado"},
		{"ServeRAID_Drive_Verify_Complete", "Verificaci\u00f3n de unidad de ServeRAID completada"},
		{"ServeRAID_Init_Complete", "Inicializaci\u00f3n de ServeRAID completada"},
		{"ServeRAID_Array_Rebuild_Complete", "Reconstrucci\u00f3n de bater\u00eda de discos de ServeRAID completada"},
		{"ServeRAID_Copyback_Complete", "Copia diferida de ServeRAID completada"},
		{"ServeRAID_Flash_Copy_Complete", "Copia flash de ServeRAID completada"},
		{"ServeRAID_Logical_Drive_Added", "Unidad l\u00f3gica de ServeRAID a\u00f1adida"},
		{"ServeRAID_Dead_Battery_Cache", "Antememoria de bater\u00eda agotada de ServeRAID"},
		{"ServeRAID_Rebuild_Complete", "Reconstrucci\u00f3n de ServeRAID completada"},
		{"ServeRAID_Drive_Removed", "Unidad de ServeRAID eliminada"},
		{"ServeRAID_Drive_Added", "Unidad de ServeRAID a\u00f1adida"}
	};
}
