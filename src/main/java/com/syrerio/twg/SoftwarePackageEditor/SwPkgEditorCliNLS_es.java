/*
 * Gives the Spanish text for the same message keys as the root bundle SwPkgEditorCliNLS.
 * ResourceBundle.getBundle selects this class by its _es suffix for a Spanish locale. Any key not
 * found here is looked up in the root bundle, its parent, and comes back in English. The usage row
 * here holds only the two synopsis lines, without the option descriptions the root bundle prints.
 */
package com.syrerio.twg.SoftwarePackageEditor;

import java.util.ListResourceBundle;

/**
 * Must remain public with a public no-argument constructor, here the implicit one, for getBundle
 * to instantiate it by reflection.
 */
public class SwPkgEditorCliNLS_es extends ListResourceBundle {

	/**
	 * Returns the shared static table that ListResourceBundle turns into its lookup. The array is
	 * handed out directly, not copied.
	 */
	public Object[][] getContents() {
		return contents;
	}


	/**
	 * Keys have to match the root bundle's keys exactly, including the ibmuapkg prefix on some
	 * rows, or the English text is shown instead. Placeholder numbers keep the root bundle's
	 * meaning. For example, invalidInstallFile with setup.exe as {0} and pkgA as {1} gives "Error
	 * - No se ha podido hallar el archivo de instalación setup.exe para el paquete pkgA." In
	 * manpage.header each {0} receives the same first argument. The help lines carry no leading
	 * indentation.
	 */
	private static final Object[][] contents = {
		{"impuapkg.error.duplicatePkg", "Error - El paquete de software {0} ya se ha importado.\nNo se permiten duplicados."},
		{"impuapkg.error.noSilentInstallCmd", "Error - El paquete {0} no especifica el mandato de instalación desatendida necesario para instalarlo."},
		{"ibmuapkg.error.noSeverityField", "Error - El paquete {0} no tiene el campo de gravedad especificado en el XML."},
		{"impuapkg.error.invalidInstallFile", "Error - No se ha podido hallar el archivo de instalación {0} para el paquete {1}."},
		{"impuapkg.status.validatingInput", "Validando archivo de entrada {0}"},
		{"impuapkg.usage", 
			"\nUso: dircli impuapkg [-h | -? | --help] [-v] [-L idioma]\n"+
			"-x | --XML nombrearchivo [-r | --response nombrearchivo]\n"
			},
		{"impuapkg.error.commError", "Error - No se ha podido establecer comunicación con el servidor."},
		{"impuapkg.status.siPkgNotFound", "El paquete SI no existe"},
		{"impuapkg.error.genError", "Error - Error general al intentar importar el paquete."},
		{"impuapkg.status.pkgImportSuccess", "Todos los paquetes se han importado satisfactoriamente"},		
		{"ibmuapkg.error.noInstallDirectory", "Error - El paquete {0} no tiene la vía de acceso a la carga útil especificada (installDirectory) en el archivo XML."},
		{"impuapkg.status.importingPkg", "Importando paquete de software {0}"},
		{"impuapkg.status.creatingCat", "Creando categoría de paquete de software {0}"},
		{"impuapkg.status.checkForSIpkg", "Comprobando existencia de paquete SI"},
		{"ibmuapkg.error.noVersion", "Error - El paquete {0} no tiene el campo de versión especificado en el XML."},
		{"impuapkg.error.invalidRspFile", "Error - No se ha podido hallar el archivo de respuestas {0} para el paquete {1}."},
		{"impuapkg.manpage.header",
			"\nMandato impuapkg\n\n"+
			"Finalidad:\n"+
			"impuapkg - Importar un paquete del Asistente de actualización de {0}.\n\n"+
			"Sinopsis:\n"+
			"dircli impuapkg [-h | -? | --help] [-v] [-L idioma]\n"+
			"-x | --XML nombrearchivo [-r | --response nombrearchivo]\n\n"+
			"Descripción:\n"+
			"El mandato impuapkg importa un paquete de a Asistente de actualización de {0}.\n"+
			"Un Asistente de actualización de {0} es un paquete de actualización de xSeries\n"+
			"o un paquete de Solution Install (SI).\n\n"+
			"Operandos:\n"+
			"-x | --XML nombrearchivo\n"+
			"La entrada necesaria para este mandato es el nombre del archivo XML del\n"+
			"paquete de actualización de xSeries, o el nombre del Descriptor de\n"+
			"despliegue de un paquete SI o el nombre del archivo jar/zip que\n"+
			"comprende un paquete SI\n"+
			"Esta entrada puede ser la vía de acceso calificada al archivo o la vía\n"+
			"de acceso relacionada con la ubicación desde la que este mandato se está\n"+
			"ejecutando.\n\n"+			
			"[-r | --response nombrearchivo]\n"+
			"Esta entrada opcional es el archivo de respuesta alternativo que se utilizará\n"+
			"al importar el paquete.\n"+
			"Esta entrada puede ser la vía de acceso calificada al archivo o la vía\n"+
			"de acceso relacionada con la ubicación desde la que este mandato se está\n"+
			"ejecutando.\n\n"+			
			"Opciones:"
			},
		{"ibmuapkg.error.noRebootField", "Error - El paquete {0} no tiene el campo de rearranque especificado en el XML."},
		{"impuapkg.error.pkgImportFailure", "Error - Error al importar uno o más paquetes."},
		{"impuapkg.status.siPkgFound", "Encontrado paquete SI"},
		{"impuapkg.status.done", "Hecho\n"},
		{"impuapkg.error.noApplicableMachineTypes", "Error - El paquete {0} no especifica tipos de máquinas aplicables en el XML."},
		{"impuapkg.manpage.exitCodes", "\nEstado de salida:\n"+
			"Logro = 0\n"+
			"Error de uso = 1\n"+
			"Paquete no válido = 50\n"+
			"Comprobación(es) de seguridad anómalas en paquete = 51\n"+
			"Archivo de entrada no válido = 52\n"+
			"Fallo(s) al importar el paquete = 53\n"			
			},
		{"impuapkg.error.noTargetOS", "Error - El paquete {0} no especifica el sistema operativo para el que se ha seleccionado como destino."},
		{"impuapkg.error.IOError", "Error - Se ha producido un error de E/S al intentar importar el paquete."}
   };
}
