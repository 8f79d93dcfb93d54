/*
 * Supplies Spanish display text for an inventory of IBM iSeries systems. It maps fixed keys to
 * labels for the factory name, the system name, two table names, the names of those tables'
 * columns and the readable forms of coded column values. The class holds one static key/value
 * array and exposes it through getContents, which ListResourceBundle reads on the first lookup to
 * build its own key map; callers then get text with getString or getObject on the bundle. Because
 * of the _es suffix, ResourceBundle.getBundle picks this class for Spanish locales. A key not
 * found here is looked up in the parent bundle chain, and MissingResourceException is thrown if no
 * bundle has it.
 */
package com.syrerio.twg.inventory;

import java.util.ListResourceBundle;

/**
 * Adds no behaviour beyond getContents, because ListResourceBundle handles lookup, key enumeration
 * and parent fallback. The class must stay public with a public no-argument constructor, here the
 * implicit one, so that ResourceBundle.getBundle can create it by name.
 */
public class TWGInvAS400Resources_es extends ListResourceBundle {
	
	  /**
	   * Returns the same static array on every call rather than building a new one.
	   * ListResourceBundle calls this once, on the first lookup, and copies each pair into a hash
	   * map, so the order of entries has no effect on lookups. If two entries shared a key, the
	   * later value would replace the earlier one. Each row must be a two-element array with a
	   * String key first and a non-null value second; a null key or value makes that first load
	   * throw NullPointerException.
	   */
	  public Object[][] getContents() {
		      return contents;
		  }
	    
	  /**
	   * Apart from the system-name key, keys are dot-separated and start with a category:
	   * FactoryName, TableName, ColumnName or ColumnValue. ColumnName keys then give the table and
	   * the column. ColumnValue keys give the table, the column and one coded value. For example,
	   * the hardware status NOT_READY is stored under
	   * ColumnValue.TWGAS400HardwareTable.RESOURCE_STATUS.NOT_READY and yields No preparado, while
	   * that column's own label is under ColumnName.TWGAS400HardwareTable.RESOURCE_STATUS and
	   * yields Estado. Matching is exact and case-sensitive, and distinct keys may share one
	   * label, as Tipo does for both tables. Units such as MB and KB are only part of the label
	   * text; nothing here converts values.
	   */
	  private static final Object[][] contents =
	  {
		{"FactoryName.Inventory.as400", "Inventario (iSeries)"},

		{"TWGSystemNameAS400", "IBM iSeries"},
		{"TableName.TWGAS400ASPTable", "ASP"},
		{"TableName.TWGAS400HardwareTable", "Hardware de iSeries"},

		//  The following items represent values of columns.
		{"ColumnValue.TWGAS400ASPTable.COMPRESSED_DISK_UNITS.NONE", "Ninguna"},
		{"ColumnValue.TWGAS400ASPTable.COMPRESSED_DISK_UNITS.SOME", "Alguna"},
		{"ColumnValue.TWGAS400ASPTable.COMPRESSED_DISK_UNITS.ALL", "Todas"},
		{"ColumnValue.TWGAS400ASPTable.COMPRESSION_RECOV_POLICY.USER_ACTION_REQ", "Esperar la acción del usuario antes de que se reanude el funcionamiento habitual"},
		{"ColumnValue.TWGAS400ASPTable.COMPRESSION_RECOV_POLICY.IMMEDIATE", "Se desborda inmediatamente en el ASP del sistema"},
		{"ColumnValue.TWGAS400ASPTable.COMPRESSION_RECOV_POLICY.POST_MESSAGE", "Envía un mensaje de sistema y espera un cierto tiempo antes de que los datos se desborden en el ASP del sistema"},
		{"ColumnValue.TWGAS400ASPTable.END_IMMEDIATE_CONTROL.CONTROL_END", "Finalizar inmediatamente (sólo ASP del sistema)"},
		{"ColumnValue.TWGAS400ASPTable.END_IMMEDIATE_CONTROL.CONTROL_CONTINUE", "Continuar ejecución (sólo ASP del sistema)"},
		{"ColumnValue.TWGAS400ASPTable.OVERFLOW_RECOVERY.RECOVERY_SUCCESSFUL", "Todo el almacenamiento desbordado se ha trasladado satisfactoriamente"},
		{"ColumnValue.TWGAS400ASPTable.OVERFLOW_RECOVERY.RECOVERY_CANCELLED", "La recuperación del desbordamiento se ha cancelado antes de finalizar"},
		{"ColumnValue.TWGAS400ASPTable.OVERFLOW_RECOVERY.RECOVERY_FAILED", "La recuperación del desbordamiento ha fallado debido a espacio insuficiente en el ASP de usuario"},
		{"ColumnValue.TWGAS400ASPTable.TYPE.SYSTEM", "ASP de sistema"},
		{"ColumnValue.TWGAS400ASPTable.TYPE.USER_NO_LIB", "ASP de usuario que no contiene bibliotecas"},
		{"ColumnValue.TWGAS400ASPTable.TYPE.USER_WITH_LIB", "ASP de usuario que sí contiene bibliotecas"},
		{"ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.TAPE_UNIT", "Unidad de cintas"},
		{"ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.UNKNOWN", "Desconocido"},
		{"ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.DISK_UNIT", "Unidad de discos"},
		{"ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.DISKETTE_UNIT", "Unidad de disquetes"},
		{"ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.PRINTER_DEVICE", "Dispositivo de impresora"},
		{"ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.COMMUNICATIONS_PORT", "Puerto de comunicaciones"},
		{"ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.WORK_STAION_PROCESSOR", "Procesador de estación de trabajo"},
		{"ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.COMMUNICATIONS_PROCESSOR", "Procesador de comunicaciones"},
		{"ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.VIRTUAL_ADAPTER", "Adaptador virtual"},
		{"ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.TAPE_CONTROLLER", "Controlador de cinta"},
		{"ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.OPTICAL_CONTROLLER", "Controlador óptico"},
		{"ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.DISKETTE_CONTROLLER", "Controlador de disquete"},
		{"ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.STORAGE_CONTROLLER", "Controlador de almacenamiento"},
		{"ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.WORK_STATION_CONTROLLER", "Controlador de estación de trabajo"},
		{"ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.WORK_STATION_DEVICE", "Dispositivo de estación de trabajo"},
		{"ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.BUS_EXPANSION_ADAPTER", "Adaptador de expansión de bus"},
		{"ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.AIX_IO_PROCESSOR", "Procesador de E/S de AIX"},
		{"ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.DISK_STORAGE_CONTROLLER", "Controlador de almacenamiento de disco"},
		{"ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.INTERACTIVE_CARD", "Tarjeta interactiva"},
		{"ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.COMBINED_IO_PROCESSOR", "Procesador de E/S de función combinada"},
		{"ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.MFIO_PROCESSOR", "Procesador de MFIO"},
		{"ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.PROCESSOR_CAPACITY_CARD", "Tarjeta de capacidad de procesador"},
		{"ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.MAIN_STORAGE_CARD", "Tarjeta de almacenamiento principal"},
		{"ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.MAIN_CARD_ENCLOSURE", "Alojamiento de tarjeta principal"},
		{"ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.COMMUNICATIONS_ADAPTER", "Adaptador de comunicaciones"},
		{"ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.COMBINED_FUNCTION_IO_PROCESSOR", "Procesador de E/S de función combinada"},
		{"ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.SERVICE_PROCESSOR", "Procesador de servicio"},
		{"ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.HOST_BUS", "Bus de sistema principal"},
		{"ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.NONHOST_BUS", "Bus no de sistema principal"},
		{"ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.TAPE_LIBRARY", "Biblioteca de cintas"},
		{"ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.OPTICAL_LIBRARY", "Biblioteca óptica"},
		{"ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.OPTICAL_STORAGE_UNIT", "Unidad de almacenamiento óptico"},
		{"ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.BUS_EXTENDER", "Expansor de bus"},
		{"ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.TAPE_IO_UNIT", "Procesador de entrada/salida de cinta"},
		{"ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.LAN_ADAPTER", "Adaptador de la LAN"},
		{"ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.ISDN_ADAPTER", "Adaptador de ISDN"},
		{"ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.V24_PORT", "Puerto V.24"},
		{"ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.V35_PORT", "Puerto V.35"},
		{"ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.AUTOCALL_PORT", "Puerto de llamada automática"},
		{"ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.ISDN_PORT", "Puerto ISDN"},
		{"ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.X21_PORT", "Puerto X.21"},
		{"ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.V36_PORT", "Puerto V.36"},
		{"ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.V24_ENHANCED_PORT", "Puerto ampliado V.24"},
		{"ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.TOKEN_RING_PORT", "Puerto Token-ring"},
		{"ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.FDDI_PORT", "Puerto FDDI"},
		{"ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.SDDI_PORT", "Puerto SDDI"},
		{"ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.WIRELESS_CONNECTION", "Conexión sin hilos"},
		{"ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.ATM_PORT", "Puerto ATM"},
		{"ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.FAX_PORT", "Puerto de fax"},
		{"ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.DEVICE_SERVICES", "Servicios de dispositivos"},
		{"ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.FILE_SERVER_IO_PROCESSOR", "Procesador de E/S de servidor de archivos"},
		{"ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.VIRTUAL_CONTROLLER", "Controlador virtual"},
		{"ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.LAN_PORT", "Puerto LAN"},
		{"ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.ATM_PORT_25MBPS", "Puerto ATM de 25Mbps"},
		{"ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.ATM_PORT_34MBPS", "Puerto ATM de 34Mbps"},
		{"ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.ATM_PORT_145MBPS", "Puerto ATM de 45Mbps"},
		{"ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.SHARED_BUS_EXPANSION_ADAPTER", "Bus compartido"},
		{"ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.ATM_PORT_100MBPS", "Puerto ATM de 100Mbps"},
		{"ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.ATM_PORT_155MBPS", "Puerto ATM de 155Mbps"},
		{"ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.ATM_PORT_622MBPS", "Puerto ATM de 622Mbps"},
		{"ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.CRYPTO_ADAPTER", "Adaptador criptográfico"},
		{"ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.CRYPTO_PROCESSOR", "Procesador criptográfico"},
		{"ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.CRYPTO_DEVICE", "Dispositivo criptográfico"},
		{"ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.FILE_SERVER_ADAPTER", "Adaptador de servidor de archivos"},
		{"ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.FAX_ADAPTER", "Adaptador de fax"},
		{"ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.SI_CONTROLLER", "Controlador SI"},
		{"ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.ETHERNET_PORT", "Puerto Ethernet"},
		{"ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.ASCII_WORK_STATION_CONTROLLER", "Controlador de estación de trabajo ASCII"},
		{"ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.VIRTUAL_PORT", "Puerto virtual"},
		{"ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.SYSTEM_CONTROL_PANEL", "Panel de control del sistema"},
		{"ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.READ_CACHE", "Leer antememoria"},
		{"ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.WORK_STATION_PRINTER", "Impresora de estación de trabajo"},
		{"ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.SYSTEM_PROCESSOR", "Procesador del sistema"},
		{"ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.NEXT_LEVEL_MAIN_STORAGE_CARD", "Tarjeta de almacenamiento principal de nivel siguiente"},

		{"ColumnValue.TWGAS400HardwareTable.RESOURCE_FUNCTION.COUPLED_SYSTEM_ADAPTER", "Adaptador acoplado"},
		{"ColumnValue.TWGAS400HardwareTable.RESOURCE_FUNCTION.CRYPTOGRAPHIC", "Criptográfico"},
		{"ColumnValue.TWGAS400HardwareTable.RESOURCE_FUNCTION.STORAGE", "Almacenamiento"},
		{"ColumnValue.TWGAS400HardwareTable.RESOURCE_FUNCTION.PROCESSOR", "Procesador"},
		{"ColumnValue.TWGAS400HardwareTable.RESOURCE_FUNCTION.COMMUNICATIONS", "Comunicaciones"},
		{"ColumnValue.TWGAS400HardwareTable.RESOURCE_FUNCTION.LOCAL_WORK_STATION", "Estación de trabajo local"},
		{"ColumnValue.TWGAS400HardwareTable.RESOURCE_FUNCTION.COMBINED", "Combinado"},

		{"ColumnValue.TWGAS400HardwareTable.RESOURCE_STATUS.OPERATIONAL", "Operativo"},
		{"ColumnValue.TWGAS400HardwareTable.RESOURCE_STATUS.NOT_READY", "No preparado"},
		{"ColumnValue.TWGAS400HardwareTable.RESOURCE_STATUS.INOPERATIVE", "No operativo"},
		{"ColumnValue.TWGAS400HardwareTable.RESOURCE_STATUS.NOT_DETECTED", "No detectado"},
		
		//  The following items represent column names.
		{"ColumnName.TWGAS400ASPTable.NUMBER", "Agrupación de almacenamiento auxiliar"},
		{"ColumnName.TWGAS400ASPTable.RESOURCE_INDEX", "Índice"},
		{"ColumnName.TWGAS400ASPTable.TYPE", "Tipo"},
		{"ColumnName.TWGAS400ASPTable.CAPACITY_TOTAL", "Capacidad total(MB)"},
		{"ColumnName.TWGAS400ASPTable.CAPACITY_TOTAL_AVAILABLE", "Capacidad disponible total(MB)"},
		{"ColumnName.TWGAS400ASPTable.CAPACITY_UNPROTECTED", "Capacidad no protegida(MB)"},
		{"ColumnName.TWGAS400ASPTable.CAPACITY_UNPROTECTED_AVAIL", "Capacidad disponible no protegida(MB)"},
		{"ColumnName.TWGAS400ASPTable.CAPACITY_PROTECTED", "Capacidad protegida(MB)"},
		{"ColumnName.TWGAS400ASPTable.CAPACITY_PROTECTED_AVAIL", "Capacidad disponible protegida(MB)"},
		{"ColumnName.TWGAS400ASPTable.NUMBER_DISK_UNITS", "Número de unidades de disco"},
		{"ColumnName.TWGAS400ASPTable.COMPRESSED_DISK_UNITS", "Unidades de disco comprimidas"},
		{"ColumnName.TWGAS400ASPTable.COMPRESSION_RECOV_POLICY", "Política de recuperación de compresión"},
		{"ColumnName.TWGAS400ASPTable.SYSTEM_STORAGE", "Almacenamiento del sistema(MB)"},
		{"ColumnName.TWGAS400ASPTable.OVERFLOW_STORAGE", "Desbordamiento del sistema(MB)"},
		{"ColumnName.TWGAS400ASPTable.OVERFLOW_RECOVERY", "Resultado de la recuperación del desbordamiento"},
		{"ColumnName.TWGAS400ASPTable.NUMBER_MULTIPLE_CONN_DISKS", "Número de varios discos conectados"},
		{"ColumnName.TWGAS400ASPTable.END_IMMEDIATE_CONTROL", "Finalizar control inmediato"},
		{"ColumnName.TWGAS400HardwareTable.RESOURCE_LEVEL", "Nivel"},
		{"ColumnName.TWGAS400HardwareTable.RESOURCE_NAME", "Nombre de recurso físico"},
		{"ColumnName.TWGAS400HardwareTable.RESOURCE_TYPE", "Tipo"},
		{"ColumnName.TWGAS400HardwareTable.RESOURCE_MODEL", "Modelo"},
		{"ColumnName.TWGAS400HardwareTable.PROCESSOR_FEATURE_CODE", "Código de función de procesador"},
		{"ColumnName.TWGAS400HardwareTable.COUPLED_SYSTEM_NAME", "Nombre de sistema acoplado"},
		{"ColumnName.TWGAS400HardwareTable.COUPLED_SYSTEM_TYPE", "Tipo de sistema acoplado"},
		{"ColumnName.TWGAS400HardwareTable.COUPLED_SYSTEM_MODEL", "Modelo de sistema acoplado"},
		{"ColumnName.TWGAS400HardwareTable.COUPLED_SYSTEM_SERIAL_NUMBER", "Número de serie de sistema acoplado"},
		{"ColumnName.TWGAS400HardwareTable.RESOURCE_SERIAL_NUMBER", "Número de serie"},
		{"ColumnName.TWGAS400HardwareTable.PHYSICAL_FRAME_ID", "ID de trama física"},
		{"ColumnName.TWGAS400HardwareTable.PHYSICAL_CARD_POSITION", "Posición de tarjeta física"},
		{"ColumnName.TWGAS400HardwareTable.PREVIOUS_LEVEL_RESOURCE_NAME", "Nombre de recurso físico de nivel anterior"},
		{"ColumnName.TWGAS400HardwareTable.RESOURCE_SYSTEM_CARD", "Tarjeta del sistema de recursos"},
		{"ColumnName.TWGAS400HardwareTable.RESOURCE_PART_NUMBER", "Número de pieza"},
		{"ColumnName.TWGAS400HardwareTable.RESOURCE_STATUS", "Estado"},
		{"ColumnName.TWGAS400HardwareTable.RESOURCE_SYSTEM_BUS", "Bus del sistema de recursos"},
		{"ColumnName.TWGAS400HardwareTable.PREVIOUS_LEVEL_CONFIGURATION", "Nombre de configuración lógica de nivel anterior"},
		{"ColumnName.TWGAS400HardwareTable.CONFIGURATION_OBJECT_NAME", "Nombre de objeto de configuración lógica"},
		{"ColumnName.TWGAS400HardwareTable.RESOURCE_STORAGE_CONTROLLER", "Controlador de almacenamiento de recursos"},
		{"ColumnName.TWGAS400HardwareTable.RESOURCE_STORAGE_IO_BUS", "Bus de E/S de almacenamiento de recursos"},
		{"ColumnName.TWGAS400HardwareTable.RESOURCE_STORAGE_PORT", "Puerto de almacenamiento de recursos"},
		{"ColumnName.TWGAS400HardwareTable.RESOURCE_STORAGE_ADAPTER", "Adaptador de almacenamiento de recursos"},
		{"ColumnName.TWGAS400HardwareTable.RESOURCE_STORAGE_DEVICE", "Dispositivo de almacenamiento de recursos"},
		{"ColumnName.TWGAS400HardwareTable.RESOURCE_SYSTEM_BOARD", "Placa del sistema de recursos"},
		{"ColumnName.TWGAS400HardwareTable.RESOURCE_FUNCTION", "Función de recurso"},
		{"ColumnName.TWGAS400HardwareTable.RESOURCE_INDEX", "Índice"},
		{"ColumnName.TWGAS400HardwareTable.PHYSICAL_DEVICE_POSITION", "Posición de dispositivo físico"},
		{"ColumnName.TWGAS400HardwareTable.RESOURCE_ASP", "Agrupación de almacenamiento auxiliar"},
		{"ColumnName.TWGAS400HardwareTable.RESOURCE_DESCRIPTION", "Descripción"},
		{"ColumnName.TWGAS400HardwareTable.RESOURCE_CAPACITY_KB", "Capacidad (KB)"},
		{"ColumnName.TWGAS400HardwareTable.RESOURCE_FREE_SIZE_KB", "Espacio libre restante (KB)"},
		{"ColumnName.TWGAS400HardwareTable.MANAGED_OBJ_ID", "ID de objeto gestionado"}
	  };

}
