/*
 * Supplies the Spanish texts for the text-log alert handler's settings panel. This covers the
 * handler's display name, the labels, sub-labels and accessible names and descriptions for the log
 * file name, maximum size and comment fields, and three validation messages.
 * ResourceBundle.getBundle picks this class for the TWGTextLogBundle family when the requested
 * locale's language is Spanish. It reads getContents once and then answers each getString from
 * that table. A key missing here is looked up in the family's parent bundle, and if no bundle has
 * it a MissingResourceException is thrown.
 */
package com.syrerio.twg.alertmgr;

import java.util.ListResourceBundle;

/**
 * The class must stay public with its implicit no-argument constructor, because ResourceBundle
 * creates it reflectively from the base name plus the "_es" suffix; renaming it breaks that
 * lookup.
 */
public class TWGTextLogBundle_es extends ListResourceBundle {

	/**
	 * Returns the shared static array itself rather than a copy; ListResourceBundle calls this
	 * once and builds its own lookup map from the rows.
	 */
	public Object[][] getContents() {
		return contents;
	}

	/**
	 * Each row is a key and its text, and row order has no effect on lookups. A key listed twice
	 * keeps only its later row, and a null key or value makes the first lookup throw
	 * NullPointerException. The //$NON-NLS-1$ tag marks only the first literal on its line, the
	 * key, as not for translation. Keys must match the sibling locale classes exactly, case
	 * included.
	 */
	private static final Object[][] contents = { 
		{ "LogFileNameFieldSubLabel.accessible.description", "Especifica el nombre del archivo de registro. El registro se formatea como archivo de texto plano y se ubica en el servidor de Director." }, //$NON-NLS-1$					
		{ "LogFileMaxSizeFieldSubLabel", "Tamaño total máximo en KB del archivo de registro y del archivo de desbordamiento combinados" }, //$NON-NLS-1$					
		{ "LogFileMaxSizeFieldSubLabel.accessible.description", "Especifica el tamaño máximo del archivo de registro en kilobytes" }, //$NON-NLS-1$					
		{ "LogFileNameFieldSubLabel", "Nombre de archivo de texto base (archivo de desbordamiento para la mitad más antigua del registro será nombre más .1)" }, //$NON-NLS-1$					
		{ "LogFileMaxSizeFieldLabel.accessible.name", "Tamaño máximo de registro" }, //$NON-NLS-1$					
		{ "LogFileNameFieldLabel.accessible.name", "Nombre de archivo de registro" }, //$NON-NLS-1$					
		{ "LogFileCommentFieldLabel", "Campo de registro de comentarios" }, //$NON-NLS-1$					
		{ "VALIDATE_INVALID_FILENAME", "nombre de archivo no válido" }, //$NON-NLS-1$					
		{ "VALIDATE_INVALID_NUMBER", "número no válido" }, //$NON-NLS-1$					
		{ "LogFileMaxSizeFieldSubLabel.accessible.name", "Tamaño total máximo en KB del archivo de registro y del archivo de desbordamiento combinados" }, //$NON-NLS-1$					
		{ "LogFileCommentFieldLabel.accessible.name", "Campo de registro de comentarios" }, //$NON-NLS-1$					
		{ "LogFileCommentFieldLabel.accessible.description", "Muestra los comentarios que se desean incluir en la entrada del registro" }, //$NON-NLS-1$					
		{ "LogFileNameFieldLabel.accessible.description", "Especifica el nombre del archivo de registro. El registro se formatea como archivo de texto plano y se ubica en el servidor de Director." }, //$NON-NLS-1$									
		{ "VALIDATE_INPUT_REQUIRED", "entrada necesaria" }, //$NON-NLS-1$									
		{ "LogFileCommentFieldSubLabel", "Campo opcional COMMENT=valor incluido en la entrada de registro: macros soportadas" }, //$NON-NLS-1$									
		{ "LogFileMaxSizeFieldLabel.accessible.description", "Especifica el tamaño máximo del archivo de registro en kilobytes" }, //$NON-NLS-1$									
		{ "LogFileCommentFieldSubLabel.accessible.name", "Campo opcional COMMENT=valor incluido en la entrada de registro: macros soportadas" }, //$NON-NLS-1$									
		{ "LogFileCommentFieldSubLabel.accessible.description", "Muestra los comentarios que se desean incluir en la entrada del registro" }, //$NON-NLS-1$									
		{ "LogFileNameFieldSubLabel.accessible.name", "Nombre de archivo de texto base (archivo de desbordamiento para la mitad más antigua del registro será nombre más .1)" }, //$NON-NLS-1$									
		{ "TWGTextLogHandlerName", "Registrar en archivo de registro cronológico de texto" }, //$NON-NLS-1$									
		{ "LogFileMaxSizeFieldLabel", "Tamaño máximo de registro" }, //$NON-NLS-1$									
		{ "LogFileNameFieldLabel", "Nombre de archivo de registro" }, //$NON-NLS-1$									
		};
}
