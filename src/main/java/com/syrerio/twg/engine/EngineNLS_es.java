package com.syrerio.twg.engine;

import java.util.ListResourceBundle;

/**
 * Spanish-language bundle. The _es suffix is what lets ResourceBundle.getBundle pick this class
 * for Spanish locales, so renaming the class breaks that lookup.
 */
public class EngineNLS_es extends ListResourceBundle {

	/**
	 * ResourceBundle.getBundle creates the bundle by reflection, which needs this public
	 * no-argument constructor.
	 */
	public EngineNLS_es () {};

	/**
	 * ListResourceBundle calls this to build its key lookup table. Every key returned here must be
	 * a String.
	 */
	public Object[][] getContents() {
		return contents;
	}

	/**
	 * Each pair is {key, localized text}, and every key must match the key the base bundle and
	 * callers use. A misspelt key is never found here, and the lookup falls back to a parent
	 * bundle or throws MissingResourceException. Entry order does not matter for lookup, so
	 * entries can be added anywhere. A null key or value makes ListResourceBundle throw
	 * NullPointerException when it loads the table.
	 */
	private static final Object[][] contents = {
		// LOCALIZE THIS
		{ "image.desc.com.tivoli.twg.engine.images.allgrp32.gif", "Icono de grupo de todos los objetos gestionados"}
		// END OF MATERIAL TO LOCALIZE
		// LOCALIZE THIS
		, { "DiscoverAllTaskTitle", "Descubrir todos los objetos gestionados"}
		// END OF MATERIAL TO LOCALIZE
		// LOCALIZE THIS
		, { "attrib.lbl.status_keys", "Claves de estado"}
		// END OF MATERIAL TO LOCALIZE
		// LOCALIZE THIS
		, { "attrib.lbl.pingtime", "Configuraci\u00F3n de la comprobaci\u00F3n de presencia del sistema (minutos)"}
		// END OF MATERIAL TO LOCALIZE
		// LOCALIZE THIS
		, { "category.all.name", "Todos los grupos"}
		// END OF MATERIAL TO LOCALIZE
		// LOCALIZE THIS
		, { "ConsoleEvent", "Consola"}
		// END OF MATERIAL TO LOCALIZE
		// LOCALIZE THIS
		, { "statdef.Disk.warn.name", "Aviso de disco"}
		// END OF MATERIAL TO LOCALIZE
		// LOCALIZE THIS
		, { "TargetGroupNameFieldLabel.accessible.name", "Grupo est\u00E1tico de destino"}
		// END OF MATERIAL TO LOCALIZE
		// LOCALIZE THIS
		, { "statdef.App.error.name", "Error de aplicaci\u00F3n"}
		// END OF MATERIAL TO LOCALIZE
		// LOCALIZE THIS
		, { "scheduler.event.qualifier.client", "Sistema"}
		// END OF MATERIAL TO LOCALIZE
		// LOCALIZE THIS
		, { "assoc.dnsrouter.dnslabel", "Servidor de nombres ''{0}''"}
		// END OF MATERIAL TO LOCALIZE
		// LOCALIZE THIS
		, { "license.duplicate.msg", "La clave de licencia {0}-{1}-{2}-{3}-{4} se est\u00E1 utilizando en este servidor y en el servidor ''{5}'' en ''{7}'' en el protocolo ''{6}''. El uso de esta clave es m\u00E1s de un servidor constituye una infracci\u00F3n del acuerdo de licencia.  Debe dejar de utilizar esta clave en uno de los servidores."}
		// END OF MATERIAL TO LOCALIZE
		// LOCALIZE THIS
		, { "scheduler.event.text.job.cancel", "El trabajo ''{0}'' en {1} se ha cancelado"}
		// END OF MATERIAL TO LOCALIZE
		// LOCALIZE THIS
		, { "topology.event.qualifier.offline", "Fuera de l\u00EDnea"}
		// END OF MATERIAL TO LOCALIZE
		// LOCALIZE THIS
		, { "privtok.engine.restartMOs", "Permitir el reinicio de los sistemas"}
		// END OF MATERIAL TO LOCALIZE
		// LOCALIZE THIS
		, { "statgrp.generic.hover", "Estado gen\u00E9rico definido por usuario y acciones de suceso"}
		// END OF MATERIAL TO LOCALIZE
		// LOCALIZE THIS
		, { "attrib.lbl.status_group_desc", "Descripci\u00F3n de grupo de estado"}
		// END OF MATERIAL TO LOCALIZE
		// LOCALIZE THIS
		, { "UserLocale", "Entorno local"}
		// END OF MATERIAL TO LOCALIZE
		// LOCALIZE THIS
		, { "state.lbl.offline", "Fuera de l\u00EDnea"}
		// END OF MATERIAL TO LOCALIZE
		// LOCALIZE THIS
		, { "image.desc.com.tivoli.twg.engine.images.defcio32.gif", "Icono de carpeta cerrada"}
		// END OF MATERIAL TO LOCALIZE
		// LOCALIZE THIS
		, { "statdef.System.error.name", "Error del sistema"}
		// END OF MATERIAL TO LOCALIZE
		// LOCALIZE THIS
		, { "image.desc.com.tivoli.twg.engine.images.ggst32.gif", "Icono de grupo est\u00E1tico"}
		// END OF MATERIAL TO LOCALIZE
		// LOCALIZE THIS
		, { "AddRemoveGroupBadOption", "Opci\u00F3n de a\u00F1adir/eliminar no v\u00E1lida"}
		// END OF MATERIAL TO LOCALIZE
		// LOCALIZE THIS
		, { "ConsoleLogonFailureBadPWDEvent", "Contrase\u00F1a incorrecta"}
		// END OF MATERIAL TO LOCALIZE
		// LOCALIZE THIS
		, { "image.desc.com.tivoli.twg.engine.images.gpcatc16.gif", "Icono de categor\u00EDa de grupo cerrado"}
		// END OF MATERIAL TO LOCALIZE
		// LOCALIZE THIS
		, { "image.desc.com.tivoli.twg.engine.images.MissingImage32.gif", "Icono de falta grupo de im\u00E1genes"}
		// END OF MATERIAL TO LOCALIZE
		// LOCALIZE THIS
		, { "statdef.Disk.error.name", "Error de disco"}
		// END OF MATERIAL TO LOCALIZE
		// LOCALIZE THIS
		, { "AddSourceGroupToStatic", "A\u00F1adir miembros de grupo de origen a grupo de destino"}
		// END OF MATERIAL TO LOCALIZE
		// LOCALIZE THIS
		, { "attrib.lbl.mo_name", "Nombre del sistema"}
		// END OF MATERIAL TO LOCALIZE
		// LOCALIZE THIS
		, { "statdef.OS.error.name", "Error del sistema operativo"}
		// END OF MATERIAL TO LOCALIZE
		// LOCALIZE THIS
		, { "privtok.engine.serverprops", "Permitir el acceso a las preferencias del servidor"}
		// END OF MATERIAL TO LOCALIZE
		// LOCALIZE THIS
		, { "privtok.engine.auditAdmin", "Permitir la administraci\u00F3n de la auditor\u00EDa"}
		// END OF MATERIAL TO LOCALIZE
		// LOCALIZE THIS
		, { "attrib.lbl.status_taskids", "ID de tarea de estado"}
		// END OF MATERIAL TO LOCALIZE
		// LOCALIZE THIS
		, { "DiscoverAllSubtaskLabel", "Descubrir todos los objetos gestionados"}
		// END OF MATERIAL TO LOCALIZE
		// LOCALIZE THIS
		, { "topology.event.text.create", "Se ha creado el sistema ''{0}''"}
		// END OF MATERIAL TO LOCALIZE
		// LOCALIZE THIS
		, { "privtok.engine.powerdownMOs", "Permitir el apagado de los sistemas"}
		// END OF MATERIAL TO LOCALIZE
		// LOCALIZE THIS
		, { "attrib.lbl.statusid", "ID de estado"}
		// END OF MATERIAL TO LOCALIZE
		// LOCALIZE THIS
		, { "assoc.dnsrouter.subnetlabel", "Subred ''{0}'' (m\u00E1scara={1})"}
		// END OF MATERIAL TO LOCALIZE
		// LOCALIZE THIS
		, { "SourceGroupNameFieldLabel.accessible.name", "Grupo de origen"}
		// END OF MATERIAL TO LOCALIZE
		// LOCALIZE THIS
		, { "ConsoleLogonFailureActiveLogonsEvent", "Demasiados inicios de sesi\u00F3n activos"}
		// END OF MATERIAL TO LOCALIZE
		// LOCALIZE THIS
		, { "attrib.lbl.status_descs", "Descripciones de estado"}
		// END OF MATERIAL TO LOCALIZE
		// LOCALIZE THIS
		, { "filter.deleted.Text", "El filtro \"{0}\" se ha suprimido.  Una de las tablas o columnas referenciada por el filtro no se ha encontrado."}
		// END OF MATERIAL TO LOCALIZE
		// LOCALIZE THIS
		, { "ConsoleLogoffTextTemplate", "El usuario ''{0}'' ({1}) ha finalizado la sesi\u00F3n en el servidor desde ''{2}''"}
		// END OF MATERIAL TO LOCALIZE
		// LOCALIZE THIS
		, { "statdef.System.info.name", "Informaci\u00F3n del sistema"}
		// END OF MATERIAL TO LOCALIZE
		// LOCALIZE THIS
		, { "license.duplicate.title", "La clave de licencia {0}-{1}-{2}-{3}-{4} se est\u00E1 utilizando en {5}"}
		// END OF MATERIAL TO LOCALIZE
		// LOCALIZE THIS
		, { "RemoveSenderMOIDFromStatic", "Eliminar sistema de grupo de destino"}
		// END OF MATERIAL TO LOCALIZE
		// LOCALIZE THIS
		, { "SourceGroupNameFieldSubLabel", "Grupo cuyos miembros se a\u00F1adir\u00E1n o eliminar\u00E1n del grupo est\u00E1tico de destino"}
		// END OF MATERIAL TO LOCALIZE
		// LOCALIZE THIS
		, { "assoc.domain.name", "Dominios/Grupos de trabajo"}
		// END OF MATERIAL TO LOCALIZE
		// LOCALIZE THIS
		, { "scheduler.event.text.client.failure", "El trabajo ''{0}'' en {1} para el sistema ''{2}'' ha finalizado con errores"}
		// END OF MATERIAL TO LOCALIZE
		// LOCALIZE THIS
		, { "AddRemoveStaticInputRequired", "Se necesita una entrada para el nombre de grupo"}
		// END OF MATERIAL TO LOCALIZE
		// LOCALIZE THIS
		, { "privtok.engine.shutdownMOs", "Permitir la conclusi\u00F3n de los sistemas"}
		// END OF MATERIAL TO LOCALIZE
		// LOCALIZE THIS
		, { "UserID", "ID de usuario"}
		// END OF MATERIAL TO LOCALIZE
		// LOCALIZE THIS
		, { "ConsoleLogoffEvent", "Desconexi\u00F3n de usuario"}
		// END OF MATERIAL TO LOCALIZE
		// LOCALIZE THIS
		, { "attrib.lbl.statusmembers.pers", "Miembros de conjunto de estado (permanentes)"}
		// END OF MATERIAL TO LOCALIZE
		// LOCALIZE THIS
		, { "state.lbl.unlicensed", "Sin licencia"}
		// END OF MATERIAL TO LOCALIZE
		// LOCALIZE THIS
		, { "GroupNameFieldSubLabel.accessible.name", "Nombre de grupo est\u00E1tico para a\u00F1adir/eliminar miembro: si no se encuentra el grupo, se crea un grupo nuevo"}
		// END OF MATERIAL TO LOCALIZE
		// LOCALIZE THIS
		, { "statdef.Net.info.name", "Informaci\u00F3n de red"}
		// END OF MATERIAL TO LOCALIZE
		// LOCALIZE THIS
		, { "ConsoleLogonFailureUplevelEvent", "Consola de nivel superior"}
		// END OF MATERIAL TO LOCALIZE
		// LOCALIZE THIS
		, { "scheduler.event.text.job.success", "El trabajo ''{0}'' en {1} ha finalizado satisfactoriamente"}
		// END OF MATERIAL TO LOCALIZE
		// LOCALIZE THIS
		, { "statgrp.mo.name", "Estado de dispositivo base"}
		// END OF MATERIAL TO LOCALIZE
		// LOCALIZE THIS
		, { "scheduler.event.qualifier.job", "Trabajo"}
		// END OF MATERIAL TO LOCALIZE
		// LOCALIZE THIS
		, { "privtok.engine.discoverreq", "Permitir peticiones de descubrimiento"}
		// END OF MATERIAL TO LOCALIZE
		// LOCALIZE THIS
		, { "state.lbl.unknown", "Desconocida"}
		// END OF MATERIAL TO LOCALIZE
		// LOCALIZE THIS
		, { "statdef.User.info.name", "Informaci\u00F3n del usuario"}
		// END OF MATERIAL TO LOCALIZE
		// LOCALIZE THIS
		, { "attrib.lbl.factor_id", "ID del fabricante del sistema"}
		// END OF MATERIAL TO LOCALIZE
		// LOCALIZE THIS
		, { "attrib.lbl.status_ids", "ID de estado"}
		// END OF MATERIAL TO LOCALIZE
		// LOCALIZE THIS
		, { "attrib.lbl.client_svcs", "Lista de servicios cliente"}
		// END OF MATERIAL TO LOCALIZE
		// LOCALIZE THIS
		, { "image.desc.com.tivoli.twg.engine.images.tskcto32.gif", "Icono de carpeta abierta"}
		// END OF MATERIAL TO LOCALIZE
		// LOCALIZE THIS
		, { "AddRemoveOptionFieldSubLabel", "Especifica si el sistema de 'sucesos' debe a\u00F1adirse o eliminarse del grupo"}
		// END OF MATERIAL TO LOCALIZE
		// LOCALIZE THIS
		, { "privtok.engine.modifyMOs", "Permitir operaciones de crear/modificar/suprimir sistemas"}
		// END OF MATERIAL TO LOCALIZE
		// LOCALIZE THIS
		, { "license.expired.title", "La clave de licencia {0}-{1}-{2}-{3}-{4} ha caducado"}
		// END OF MATERIAL TO LOCALIZE
		// LOCALIZE THIS
		, { "statdef.mo.accessdeniednoreq.name", "Acceso denegado (no se soporta petici\u00F3n)"}
		// END OF MATERIAL TO LOCALIZE
		// LOCALIZE THIS
		, { "UserName", "Nombre de usuario"}
		// END OF MATERIAL TO LOCALIZE
		// LOCALIZE THIS
		, { "statdef.App.info.name", "Informaci\u00F3n de aplicaci\u00F3n"}
		// END OF MATERIAL TO LOCALIZE
		// LOCALIZE THIS
		, { "topology.event.text.online", "El sistema ''{0}'' est\u00E1 en l\u00EDnea"}
		// END OF MATERIAL TO LOCALIZE
		// LOCALIZE THIS
		, { "privtok.engine.databaseadmin", "Permitir configuraci\u00F3n de base de datos"}
		// END OF MATERIAL TO LOCALIZE
		// LOCALIZE THIS
		, { "statdef.Net.warn.name", "Aviso de red"}
		// END OF MATERIAL TO LOCALIZE
		// LOCALIZE THIS
		, { "topology.event.qualifier.destroy", "Destruir"}
		// END OF MATERIAL TO LOCALIZE
		// LOCALIZE THIS
		, { "privtok.engine.secureclients", "Permitir acciones seguras/no seguras en agentes"}
		// END OF MATERIAL TO LOCALIZE
		// LOCALIZE THIS
		, { "statgrp.mo.hover", "Definiciones de estado comunes para todos los objetos gestionados"}
		// END OF MATERIAL TO LOCALIZE
		// LOCALIZE THIS
		, { "statgrp.generic.name", "Estado gen\u00E9rico"}
		// END OF MATERIAL TO LOCALIZE
		// LOCALIZE THIS
		, { "image.desc.com.tivoli.twg.engine.images.allgrp16.gif", "Icono de grupo de todos los objetos gestionados"}
		// END OF MATERIAL TO LOCALIZE
		// LOCALIZE THIS
		, { "statdef.OS.info.name", "Informaci\u00F3n del sistema operativo"}
		// END OF MATERIAL TO LOCALIZE
		// LOCALIZE THIS
		, { "AddRemoveGroupOptionFieldLabel.accessible.description", "Elija una de las opciones siguientes para a\u00F1adir o eliminar sistemas cuando se produzca un suceso"}
		// END OF MATERIAL TO LOCALIZE
		// LOCALIZE THIS
		, { "assoc.ipxaddr.name", "ID de red IPX"}
		// END OF MATERIAL TO LOCALIZE
		// LOCALIZE THIS
		, { "statdef.User.warn.name", "Aviso de usuario"}
		// END OF MATERIAL TO LOCALIZE
		// LOCALIZE THIS
		, { "attrib.lbl.accessdenied", "Acceso denegado"}
		// END OF MATERIAL TO LOCALIZE
		// LOCALIZE THIS
		, { "scheduler.event.qualifier.job.label", "Trabajo ''{0}''"}
		// END OF MATERIAL TO LOCALIZE
		// LOCALIZE THIS
		, { "state.lbl.online", "En l\u00EDnea"}
		// END OF MATERIAL TO LOCALIZE
		// LOCALIZE THIS
		, { "statdef.System.warn.name", "Aviso del sistema"}
		// END OF MATERIAL TO LOCALIZE
		// LOCALIZE THIS
		, { "topology.event.qualifier", "Topolog\u00EDa"}
		// END OF MATERIAL TO LOCALIZE
		// LOCALIZE THIS
		, { "attrib.lbl.unsecureclient", "Agente no seguro"}
		// END OF MATERIAL TO LOCALIZE
		// LOCALIZE THIS
		, { "AddRemoveStaticBadOption", "Opci\u00F3n de a\u00F1adir/eliminar no v\u00E1lida"}
		// END OF MATERIAL TO LOCALIZE
		// LOCALIZE THIS
		, { "AddSenderMOIDToStatic", "A\u00F1adir sistema a grupo de destino"}
		// END OF MATERIAL TO LOCALIZE
		// LOCALIZE THIS
		, { "image.desc.com.tivoli.twg.engine.images.task_group_m.gif", "Icono de grupo basado en tareas"}
		// END OF MATERIAL TO LOCALIZE
		// LOCALIZE THIS
		, { "attrib.lbl.status_names", "Nombres de estado"}
		// END OF MATERIAL TO LOCALIZE
		// LOCALIZE THIS
		, { "ConsoleLogonFailureDownlevelEvent", "Consola de nivel inferior"}
		// END OF MATERIAL TO LOCALIZE
		// LOCALIZE THIS
		, { "GroupNameFieldLabel.accessible.name", "Nombre de grupo de destino"}
		// END OF MATERIAL TO LOCALIZE
		// LOCALIZE THIS
		, { "SourceGroupNameFieldLabel.accessible.description", "Especifica el nombre del grupo de origen al que se a\u00F1aden miembros o del que se eliminan \u00E9stos cuando se produce un determinado suceso"}
		// END OF MATERIAL TO LOCALIZE
		// LOCALIZE THIS
		, { "statdef.App.warn.name", "Aviso de aplicaci\u00F3n"}
		// END OF MATERIAL TO LOCALIZE
		// LOCALIZE THIS
		, { "image.desc.com.tivoli.twg.engine.images.task_group_t.gif", "Icono de grupo basado en tareas"}
		// END OF MATERIAL TO LOCALIZE
		// LOCALIZE THIS
		, { "assoc.type.name", "Tipo de objeto"}
		// END OF MATERIAL TO LOCALIZE
		// LOCALIZE THIS
		, { "RemoveSourceGroupFromStatic", "Eliminar miembros de grupo de origen de grupo de destino"}
		// END OF MATERIAL TO LOCALIZE
		// LOCALIZE THIS
		, { "category.root.name", "Categor\u00EDa de ra\u00EDz"}
		// END OF MATERIAL TO LOCALIZE
		// LOCALIZE THIS
		, { "filter.all.name", "Todos los objetos gestionados"}
		// END OF MATERIAL TO LOCALIZE
		// LOCALIZE THIS
		, { "image.desc.com.tivoli.twg.engine.images.defcio16.gif", "Icono de carpeta cerrada"}
		// END OF MATERIAL TO LOCALIZE
		// LOCALIZE THIS
		, { "image.desc.com.tivoli.twg.engine.images.ggst16.gif", "Icono de grupo est\u00E1tico"}
		// END OF MATERIAL TO LOCALIZE
		// LOCALIZE THIS
		, { "TargetGroupNameFieldLabel.accessible.description", "Especifica el nombre del grupo de destino en el que se a\u00F1aden los miembros del grupo de origen. Si el grupo de destino todav\u00EDa no existe, se crear\u00E1 dicho grupo en el momento en que se produzca el suceso especificado"}
		// END OF MATERIAL TO LOCALIZE
		// LOCALIZE THIS
		, { "state.lbl.err_online", "En l\u00EDnea (Error)"}
		// END OF MATERIAL TO LOCALIZE
		// LOCALIZE THIS
		, { "image.desc.com.tivoli.twg.engine.images.ggdy32.gif", "Icono de grupo din\u00E1mico"}
		// END OF MATERIAL TO LOCALIZE
		// LOCALIZE THIS
		, { "image.desc.com.tivoli.twg.engine.images.MissingImage16.gif", "Icono de falta grupo de im\u00E1genes"}
		// END OF MATERIAL TO LOCALIZE
		// LOCALIZE THIS
		, { "privtok.engine.modifyCatAccess", "Permitir cambios en el acceso a las categor\u00EDas"}
		// END OF MATERIAL TO LOCALIZE
		// LOCALIZE THIS
		, { "statdef.mo.accessdenied.name", "Acceso denegado (se soporta petici\u00F3n)"}
		// END OF MATERIAL TO LOCALIZE
		// LOCALIZE THIS
		, { "scheduler.event.qualifier.success", "Logro"}
		// END OF MATERIAL TO LOCALIZE
		// LOCALIZE THIS
		, { "image.desc.com.tivoli.twg.engine.images.gpcato32.gif", "Icono de categor\u00EDa de grupo abierto"}
		// END OF MATERIAL TO LOCALIZE
		// LOCALIZE THIS
		, { "ConsoleLogonFailureTextTemplate", "Ha fallado el inicio de sesi\u00F3n en el servidor realizado por el ID de usuario ''{0}'' desde ''{1}''"}
		// END OF MATERIAL TO LOCALIZE
		// LOCALIZE THIS
		, { "evaluation.period.ended.msg", "El per\u00EDodo de evaluaci\u00F3n para Server Plus Pack y Premium Software Distribution ha finalizado.\nP\u00F3ngase en contacto con un representante de soporte de IBM si desea efectuar una compra."}
		// END OF MATERIAL TO LOCALIZE
		// LOCALIZE THIS
		, { "ConsoleLogonTextTemplate", "El usuario ''{0}'' ({1}) ha iniciado la sesi\u00F3n en el servidor desde ''{2}''"}
		// END OF MATERIAL TO LOCALIZE
		// LOCALIZE THIS
		, { "TargetGroupNameFieldSubLabel.accessible.name", "Grupo est\u00E1tico a actualizar: se crea grupo si no se ha definido"}
		// END OF MATERIAL TO LOCALIZE
		// LOCALIZE THIS
		, { "AddRemoveGroupOptionFieldLabel.accessible.name", "Opci\u00F3n de a\u00F1adir/eliminar"}
		// END OF MATERIAL TO LOCALIZE
		// LOCALIZE THIS
		, { "filter.deleted.Title", "Se ha suprimido el filtro"}
		// END OF MATERIAL TO LOCALIZE
		// LOCALIZE THIS
		, { "privtok.engine.discoveryprops", "Permitir el acceso a las preferencias de descubrimiento"}
		// END OF MATERIAL TO LOCALIZE
		// LOCALIZE THIS
		, { "assoc.none.name", "Ninguna"}
		// END OF MATERIAL TO LOCALIZE
		// LOCALIZE THIS
		, { "AddRemoveGroupOptionFieldLabel", "Opci\u00F3n de a\u00F1adir/eliminar"}
		// END OF MATERIAL TO LOCALIZE
		// LOCALIZE THIS
		, { "AddRemoveGroupOptionFieldSubLabel", "Especifica si los miembros del grupo de origen deben a\u00F1adirse o eliminarse del grupo de destino"}
		// END OF MATERIAL TO LOCALIZE
		// LOCALIZE THIS
		, { "assoc.dnsrouter.name", "Direccionadores TCP/IP - DNS"}
		// END OF MATERIAL TO LOCALIZE
		// LOCALIZE THIS
		, { "statdef.OS.warn.name", "Aviso del sistema operativo"}
		// END OF MATERIAL TO LOCALIZE
		// LOCALIZE THIS
		, { "attrib.lbl.status_subtaskids", "ID de subtarea de estado"}
		// END OF MATERIAL TO LOCALIZE
		// LOCALIZE THIS
		, { "AddRemoveOptionFieldSubLabel.accessible.description", "Elija una de las opciones siguientes para a\u00F1adir o eliminar sistemas cuando se produzca un suceso"}
		// END OF MATERIAL TO LOCALIZE
		// LOCALIZE THIS
		, { "scheduler.event.qualifier", "Planificador"}
		// END OF MATERIAL TO LOCALIZE
		// LOCALIZE THIS
		, { "TargetGroupNameFieldSubLabel.accessible.description", "Especifica el nombre del grupo de destino en el que se a\u00F1aden los miembros del grupo de origen. Si el grupo de destino todav\u00EDa no existe, se crear\u00E1 dicho grupo en el momento en que se produzca el suceso especificado"}
		// END OF MATERIAL TO LOCALIZE
		// LOCALIZE THIS
		, { "AddRemoveOptionFieldLabel.accessible.name", "Opci\u00F3n de a\u00F1adir/eliminar"}
		// END OF MATERIAL TO LOCALIZE
		// LOCALIZE THIS
		, { "assoc.dnsrouter.netlabel", "Red ''{0}''"}
		// END OF MATERIAL TO LOCALIZE
		// LOCALIZE THIS
		, { "attrib.lbl.address_entry", "Direcci\u00F3n binaria"}
		// END OF MATERIAL TO LOCALIZE
		// LOCALIZE THIS
		, { "ConsoleLogonFailureExpiredPWDEvent", "Contrase\u00F1a caducada"}
		// END OF MATERIAL TO LOCALIZE
		// LOCALIZE THIS
		, { "statdef.Security.error.name", "Error de seguridad"}
		// END OF MATERIAL TO LOCALIZE
		// LOCALIZE THIS
		, { "topology.event.text.change", "Se ha cambiado el sistema ''{0}''"}
		// END OF MATERIAL TO LOCALIZE
		// LOCALIZE THIS
		, { "assoc.iphost.name", "Nombres de sistema principal TCP/IP"}
		// END OF MATERIAL TO LOCALIZE
		// LOCALIZE THIS
		, { "scheduler.event.text.job.failure", "El trabajo ''{0}'' en {1} ha finalizado con errores"}
		// END OF MATERIAL TO LOCALIZE
		// LOCALIZE THIS
		, { "topology.event.qualifier.create", "Crear"}
		// END OF MATERIAL TO LOCALIZE
		// LOCALIZE THIS
		, { "attrib.lbl.secunsecsupport", "Soporte de seguro/no seguro"}
		// END OF MATERIAL TO LOCALIZE
		// LOCALIZE THIS
		, { "image.desc.com.tivoli.twg.engine.images.tskctc32.gif", "Icono de carpeta cerrada"}
		// END OF MATERIAL TO LOCALIZE
		// LOCALIZE THIS
		, { "assoc.domain.domainlabel", "Dominio ''{0}''"}
		// END OF MATERIAL TO LOCALIZE
		// LOCALIZE THIS
		, { "image.desc.com.tivoli.twg.engine.images.clus32on.gif", "Icono de grupo de cl\u00FAsters"}
		// END OF MATERIAL TO LOCALIZE
		// LOCALIZE THIS
		, { "AddRemoveGroupToStaticGroupHandler", "A\u00F1adir/Eliminar miembros de grupo de origen a grupo est\u00E1tico de destino"}
		// END OF MATERIAL TO LOCALIZE
		// LOCALIZE THIS
		, { "topology.event.text.offline", "El sistema ''{0}'' est\u00E1 fuera de l\u00EDnea"}
		// END OF MATERIAL TO LOCALIZE
		// LOCALIZE THIS
		, { "AddRemoveStaticSendMsgErr", "Se ha producido un error al enviar la petici\u00F3n de a\u00F1adir/eliminar"}
		// END OF MATERIAL TO LOCALIZE
		// LOCALIZE THIS
		, { "attrib.pingtime.disabled", "Inhabilitado"}
		// END OF MATERIAL TO LOCALIZE
		// LOCALIZE THIS
		, { "GroupNameFieldSubLabel.accessible.description", "Especifica el nombre del grupo est\u00E1tico al que se a\u00F1ade el sistema o del que se elimina \u00E9ste cuando se produce un determinado suceso"}
		// END OF MATERIAL TO LOCALIZE
		// LOCALIZE THIS
		, { "UserDesc", "Descripci\u00F3n"}
		// END OF MATERIAL TO LOCALIZE
		// LOCALIZE THIS
		, { "statdef.User.error.name", "Error de usuario"}
		// END OF MATERIAL TO LOCALIZE
		// LOCALIZE THIS
		, { "assoc.status.name", "Estado"}
		// END OF MATERIAL TO LOCALIZE
		// LOCALIZE THIS
		, { "image.desc.com.tivoli.twg.engine.images.tskcto16.gif", "Icono de carpeta abierta"}
		// END OF MATERIAL TO LOCALIZE
		// LOCALIZE THIS
		, { "attrib.lbl.status_sortweights", "Valores relativos de clasificaci\u00F3n de estado"}
		// END OF MATERIAL TO LOCALIZE
		// LOCALIZE THIS
		, { "license.server.upgraded.title", "Funciones del servidor actualizadas - es necesario reiniciar"}
		// END OF MATERIAL TO LOCALIZE
		// LOCALIZE THIS
		, { "attrib.lbl.statusmembers.nonpers", "Miembros de conjunto de estado (no permanentes)"}
		// END OF MATERIAL TO LOCALIZE
		// LOCALIZE THIS
		, { "RemoveAllMOIDsFromStatic", "Eliminar todos los sistemas del grupo de destino"}
		// END OF MATERIAL TO LOCALIZE
		// LOCALIZE THIS
		, { "attrib.lbl.state", "Estado del sistema"}
		// END OF MATERIAL TO LOCALIZE
		// LOCALIZE THIS
		, { "GroupNameFieldSubLabel", "Nombre de grupo est\u00E1tico para a\u00F1adir/eliminar miembro: si no se encuentra el grupo, se crea un grupo nuevo"}
		// END OF MATERIAL TO LOCALIZE
		// LOCALIZE THIS
		, { "attrib.lbl.task_ids", "Lista de ID de tareas del sistema"}
		// END OF MATERIAL TO LOCALIZE
		// LOCALIZE THIS
		, { "statdef.mo.accessdeniednoreq.hover", "El servidor ha denegado el acceso al dispositivo y el acceso no se puede solicitar"}
		// END OF MATERIAL TO LOCALIZE
		// LOCALIZE THIS
		, { "AddRemoveOptionFieldLabel", "Opci\u00F3n de a\u00F1adir/eliminar"}
		// END OF MATERIAL TO LOCALIZE
		// LOCALIZE THIS
		, { "TargetGroupNameFieldLabel", "Grupo est\u00E1tico de destino"}
		// END OF MATERIAL TO LOCALIZE
		// LOCALIZE THIS
		, { "state.lbl.err_offline", "Fuera de l\u00EDnea (Error)"}
		// END OF MATERIAL TO LOCALIZE
		// LOCALIZE THIS
		, { "topology.event.qualifier.online", "En l\u00EDnea"}
		// END OF MATERIAL TO LOCALIZE
		// LOCALIZE THIS
		, { "license.server.upgraded.msg", "El servidor ha instalado correctamente una clave de actualizaci\u00F3n de funci\u00F3n.  Es necesario reiniciar el servidor para activar la actualizaci\u00F3n."}
		// END OF MATERIAL TO LOCALIZE
		// LOCALIZE THIS
		, { "AddRemoveOptionFieldSubLabel.accessible.name", "Especifica si el sistema de 'sucesos' debe a\u00F1adirse o eliminarse del grupo"}
		// END OF MATERIAL TO LOCALIZE
		// LOCALIZE THIS
		, { "privtok.engine.serverFileAccess", "Permitir el acceso al sistema de archivos del servidor"}
		// END OF MATERIAL TO LOCALIZE
		// LOCALIZE THIS
		, { "image.desc.com.tivoli.twg.engine.images.gpcatc32.gif", "Icono de categor\u00EDa de grupo cerrado"}
		// END OF MATERIAL TO LOCALIZE
		// LOCALIZE THIS
		, { "topology.event.text.error.online", "El sistema ''{0}'' est\u00E1 en l\u00EDnea con errores"}
		// END OF MATERIAL TO LOCALIZE
		// LOCALIZE THIS
		, { "privtok.engine.encryptAdmin", "Permitir la administraci\u00F3n del cifrado"}
		// END OF MATERIAL TO LOCALIZE
		// LOCALIZE THIS
		, { "Address", "Direcci\u00F3n"}
		// END OF MATERIAL TO LOCALIZE
		// LOCALIZE THIS
		, { "attrib.lbl.status_group_name", "Nombre de grupo de estado"}
		// END OF MATERIAL TO LOCALIZE
		// LOCALIZE THIS
		, { "AddRemoveOptionFieldLabel.accessible.description", "Elija una de las opciones siguientes para a\u00F1adir o eliminar sistemas cuando se produzca un suceso"}
		// END OF MATERIAL TO LOCALIZE
		// LOCALIZE THIS
		, { "GroupNameFieldLabel.accessible.description", "Especifica el nombre del grupo est\u00E1tico al que se a\u00F1ade el sistema o del que se elimina \u00E9ste cuando se produce un determinado suceso"}
		// END OF MATERIAL TO LOCALIZE
		// LOCALIZE THIS
		, { "ConsoleLogonFailureEvent", "Anomal\u00EDa de inicio de sesi\u00F3n"}
		// END OF MATERIAL TO LOCALIZE
		// LOCALIZE THIS
		, { "SourceGroupNameFieldSubLabel.accessible.description", "Especifica el nombre del grupo de origen al que se a\u00F1aden miembros o del que se eliminan \u00E9stos cuando se produce un determinado suceso"}
		// END OF MATERIAL TO LOCALIZE
		// LOCALIZE THIS
		, { "attrib.lbl.imageset", "ID del juego de im\u00E1genes del sistema"}
		// END OF MATERIAL TO LOCALIZE
		// LOCALIZE THIS
		, { "image.desc.com.tivoli.twg.engine.images.ggdy16.gif", "Icono de grupo din\u00E1mico"}
		// END OF MATERIAL TO LOCALIZE
		// LOCALIZE THIS
		, { "AddRemoveStaticSuccessfulUpdate", "Grupo est\u00E1tico actualizado"}
		// END OF MATERIAL TO LOCALIZE
		// LOCALIZE THIS
		, { "AddRemoveSrcGroupInputRequired", "Se necesita entrada para nombre de grupo de origen"}
		// END OF MATERIAL TO LOCALIZE
		// LOCALIZE THIS
		, { "statdef.Security.info.name", "Informaci\u00F3n de seguridad"}
		// END OF MATERIAL TO LOCALIZE
		// LOCALIZE THIS
		, { "GroupNameFieldLabel", "Nombre de grupo de destino"}
		// END OF MATERIAL TO LOCALIZE
		// LOCALIZE THIS
		, { "image.desc.com.tivoli.twg.engine.images.gpcato16.gif", "Icono de categor\u00EDa de grupo abierto"}
		// END OF MATERIAL TO LOCALIZE
		// LOCALIZE THIS
		, { "AddRemoveTgtGroupInputRequired", "Se necesita entrada para nombre de grupo de destino"}
		// END OF MATERIAL TO LOCALIZE
		// LOCALIZE THIS
		, { "ConsoleLogonFailureDiabledUIDEvent", "ID de usuario inhabilitado"}
		// END OF MATERIAL TO LOCALIZE
		// LOCALIZE THIS
		, { "state.lbl.indeterminate", "Indeterminada"}
		// END OF MATERIAL TO LOCALIZE
		// LOCALIZE THIS
		, { "AddRemoveStaticNoMOIDInAdd", "El suceso no hace referencia a ning\u00FAn sistema: no se puede a\u00F1adir al grupo"}
		// END OF MATERIAL TO LOCALIZE
		// LOCALIZE THIS
		, { "ConsoleLogonFailureActiveIDsEvent", "Demasiados ID activos"}
		// END OF MATERIAL TO LOCALIZE
		// LOCALIZE THIS
		, { "assoc.dnsrouter.rtrlabel", "Direccionador ''{0}''"}
		// END OF MATERIAL TO LOCALIZE
		// LOCALIZE THIS
		, { "attrib.lbl.agenttimezoneoff", "Desplazamiento de zona horaria de agente (GMT+minutos)"}
		// END OF MATERIAL TO LOCALIZE
		// LOCALIZE THIS
		, { "attrib.lbl.statgrpid", "ID de grupo de estado"}
		// END OF MATERIAL TO LOCALIZE
		// LOCALIZE THIS
		, { "statdef.Net.error.name", "Error de red"}
		// END OF MATERIAL TO LOCALIZE
		// LOCALIZE THIS
		, { "SourceGroupNameFieldSubLabel.accessible.name", "Grupo cuyos miembros se a\u00F1adir\u00E1n o eliminar\u00E1n del grupo est\u00E1tico de destino"}
		// END OF MATERIAL TO LOCALIZE
		// LOCALIZE THIS
		, { "assoc.domain.workgrouplabel", "Grupo de trabajo ''{0}''"}
		// END OF MATERIAL TO LOCALIZE
		// LOCALIZE THIS
		, { "assoc.ipaddr.name", "Direcciones TCP/IP"}
		// END OF MATERIAL TO LOCALIZE
		// LOCALIZE THIS
		, { "scheduler.event.qualifier.failure", "Error"}
		// END OF MATERIAL TO LOCALIZE
		// LOCALIZE THIS
		, { "attrib.lbl.status_group_sortweight", "Valor relativo de clasificaci\u00F3n de grupo de estado"}
		// END OF MATERIAL TO LOCALIZE
		// LOCALIZE THIS
		, { "evaluation.period.ended.title", "El per\u00EDodo de evaluaci\u00F3n ha finalizado"}
		// END OF MATERIAL TO LOCALIZE
		// LOCALIZE THIS
		, { "scheduler.event.text.client.success", "El trabajo ''{0}'' en {1} para el sistema ''{2}'' ha finalizado satisfactoriamente"}
		// END OF MATERIAL TO LOCALIZE
		// LOCALIZE THIS
		, { "privtok.engine.useradmin", "Permitir administraci\u00F3n de cuentas de usuario"}
		// END OF MATERIAL TO LOCALIZE
		// LOCALIZE THIS
		, { "image.desc.com.tivoli.twg.engine.images.clus16on.gif", "Icono de grupo de cl\u00FAsters"}
		// END OF MATERIAL TO LOCALIZE
		// LOCALIZE THIS
		, { "topology.event.text.destroy", "Se ha suprimido el sistema ''{0}''"}
		// END OF MATERIAL TO LOCALIZE
		// LOCALIZE THIS
		, { "statdef.Security.warn.name", "Aviso de seguridad"}
		// END OF MATERIAL TO LOCALIZE
		// LOCALIZE THIS
		, { "privtok.engine.modifyLicenses", "Permitir la manipulaci\u00F3n de licencias"}
		// END OF MATERIAL TO LOCALIZE
		// LOCALIZE THIS
		, { "attrib.lbl.encryptenabled", "Cifrado habilitado"}
		// END OF MATERIAL TO LOCALIZE
		// LOCALIZE THIS
		, { "attrib.lbl.statuskey", "Clave de estado"}
		// END OF MATERIAL TO LOCALIZE
		// LOCALIZE THIS
		, { "AddRemoveStaticNoMOIDInRemove", "El suceso no hace referencia a ning\u00FAn sistema: no se puede eliminar del grupo"}
		// END OF MATERIAL TO LOCALIZE
		// LOCALIZE THIS
		, { "image.desc.com.tivoli.twg.engine.images.tskctc16.gif", "Icono de carpeta cerrada"}
		// END OF MATERIAL TO LOCALIZE
		// LOCALIZE THIS
		, { "AddRemoveGroupOptionFieldSubLabel.accessible.description", "Elija una de las opciones siguientes para a\u00F1adir o eliminar sistemas cuando se produzca un suceso"}
		// END OF MATERIAL TO LOCALIZE
		// LOCALIZE THIS
		, { "statdef.Disk.info.name", "Informaci\u00F3n de disco"}
		// END OF MATERIAL TO LOCALIZE
		// LOCALIZE THIS
		, { "ConsoleLogonEvent", "Inicio de sesi\u00F3n de usuario"}
		// END OF MATERIAL TO LOCALIZE
		// LOCALIZE THIS
		, { "AddRemoveStaticGroupMOIDHandler", "A\u00F1adir/Eliminar sistema de 'sucesos' en grupo est\u00E1tico"}
		// END OF MATERIAL TO LOCALIZE
		// LOCALIZE THIS
		, { "ConsoleLogonFailureBadUIDEvent", "ID de usuario incorrecto"}
		// END OF MATERIAL TO LOCALIZE
		// LOCALIZE THIS
		, { "attrib.lbl.has_license", "Licencia otorgada"}
		// END OF MATERIAL TO LOCALIZE
		// LOCALIZE THIS
		, { "SourceGroupNameFieldLabel", "Grupo de origen"}
		// END OF MATERIAL TO LOCALIZE
		// LOCALIZE THIS
		, { "topology.event.qualifier.change", "Cambiar"}
		// END OF MATERIAL TO LOCALIZE
		// LOCALIZE THIS
		, { "topology.event.text.error.offline", "El sistema ''{0}'' est\u00E1 fuera de l\u00EDnea con errores"}
		// END OF MATERIAL TO LOCALIZE
		// LOCALIZE THIS
		, { "AddRemoveGroupOptionFieldSubLabel.accessible.name", "Especifica si los miembros del grupo de origen deben a\u00F1adirse o eliminarse del grupo de destino"}
		// END OF MATERIAL TO LOCALIZE
		// LOCALIZE THIS
		, { "TargetGroupNameFieldSubLabel", "Grupo est\u00E1tico a actualizar: se crea grupo si no se ha definido"}
		// END OF MATERIAL TO LOCALIZE
		// LOCALIZE THIS
		, { "statdef.mo.accessdenied.hover", "El servidor ha denegado el acceso al dispositivo, pero se puede solicitar el acceso"}
		// END OF MATERIAL TO LOCALIZE
		// LOCALIZE THIS
		, { "attrib.lbl.status_sevs", "Gravedades de estado"}
		// END OF MATERIAL TO LOCALIZE
		// LOCALIZE THIS
		, { "scheduler.event.qualifier.cancel", "Cancelar"}
		// END OF MATERIAL TO LOCALIZE
		// LOCALIZE THIS
		, { "privtok.engine.wakeupMOs", "Permitir el encendido en todos los sistemas"}
		// END OF MATERIAL TO LOCALIZE
	};


}
