/*
 * Holds the French versions of the same keys the other TWGTextLogBundle locale classes define, for
 * the text-log handler's configuration fields and validation messages. A French locale with a
 * country, such as fr_CA, still resolves here when no more specific class exists, because
 * getBundle drops the country before the language. ListResourceBundle turns the rows into a map on
 * first use, and every later getString with one of these keys returns the stored French string
 * unchanged. Keys absent here fall back to the parent bundle.
 */
package com.syrerio.twg.alertmgr;

import java.util.ListResourceBundle;

/**
 * Instantiated by ResourceBundle through reflection, so it needs the public no-argument
 * constructor the compiler supplies.
 */
public class TWGTextLogBundle_fr extends ListResourceBundle {

	/**
	 * Called by ListResourceBundle rather than by application code; it hands over the static array
	 * without copying it.
	 */
	public Object[][] getContents() {
		return contents;
	}

	/**
	 * The texts are returned as stored, so "COMMENT=value" and the apostrophes in "l'entrée" reach
	 * callers literally. The sub-label texts describe the size as kilobytes for the log and its
	 * overflow file together, with the overflow file named after the base file plus ".1". Each
	 * "accessible.name" value repeats the visible label or sub-label text, and each SubLabel
	 * ".accessible.description" repeats the matching Label's description. Adding a key here
	 * without adding it to the other locale classes leaves those locales falling back to the
	 * parent bundle for it.
	 */
	private static final Object[][] contents = { 
		{ "LogFileNameFieldSubLabel.accessible.description", "Indique le nom du fichier journal. Le fichier journal est un fichier texte standard et se trouve sur le serveur Director." }, //$NON-NLS-1$					
		{ "LogFileMaxSizeFieldSubLabel", "Taille maximale en kilo-octets du fichier journal et du fichier de dépassement de capacité combinés." }, //$NON-NLS-1$					
		{ "LogFileMaxSizeFieldSubLabel.accessible.description", "Indique la taille maximale du fichier journal, en kilo-octets." }, //$NON-NLS-1$					
		{ "LogFileNameFieldSubLabel", "Nom du fichier texte de base (le fichier de dépassement de capacité qui contiendra la première moitié du fichier journal prendra le même nom auquel s'ajoutera .1)" }, //$NON-NLS-1$					
		{ "LogFileMaxSizeFieldLabel.accessible.name", "Taille maximale du fichier journal" }, //$NON-NLS-1$					
		{ "LogFileNameFieldLabel.accessible.name", "Nom du fichier journal" }, //$NON-NLS-1$					
		{ "LogFileCommentFieldLabel", "Zone commentaires du fichier journal" }, //$NON-NLS-1$					
		{ "VALIDATE_INVALID_FILENAME", "nom de fichier incorrect" }, //$NON-NLS-1$					
		{ "VALIDATE_INVALID_NUMBER", "nombre incorrect" }, //$NON-NLS-1$					
		{ "LogFileMaxSizeFieldSubLabel.accessible.name", "Taille maximale en kilo-octets du fichier journal et du fichier de dépassement de capacité combinés." }, //$NON-NLS-1$					
		{ "LogFileCommentFieldLabel.accessible.name", "Zone commentaires du fichier journal" }, //$NON-NLS-1$					
		{ "LogFileCommentFieldLabel.accessible.description", "Affiche les commentaires que vous voulez ajouter à l'entrée du journal." }, //$NON-NLS-1$					
		{ "LogFileNameFieldLabel.accessible.description", "Indique le nom du fichier journal. Le fichier journal est un fichier texte standard et se trouve sur le serveur Director." }, //$NON-NLS-1$									
		{ "VALIDATE_INPUT_REQUIRED", "entrée obligatoire" }, //$NON-NLS-1$									
		{ "LogFileCommentFieldSubLabel", "Zone optionnelle COMMENT=value incluse dans l'entrée de journal : macros prises en charge" }, //$NON-NLS-1$									
		{ "LogFileMaxSizeFieldLabel.accessible.description", "Indique la taille maximale du fichier journal, en kilo-octets." }, //$NON-NLS-1$									
		{ "LogFileCommentFieldSubLabel.accessible.name", "Zone optionnelle COMMENT=value incluse dans l'entrée de journal : macros prises en charge" }, //$NON-NLS-1$									
		{ "LogFileCommentFieldSubLabel.accessible.description", "Affiche les commentaires que vous voulez ajouter à l'entrée du journal." }, //$NON-NLS-1$									
		{ "LogFileNameFieldSubLabel.accessible.name", "Nom du fichier texte de base (le fichier de dépassement de capacité qui contiendra la première moitié du fichier journal prendra le même nom auquel s'ajoutera .1)" }, //$NON-NLS-1$									
		{ "TWGTextLogHandlerName", "Consignation dans un fichier journal au format texte" }, //$NON-NLS-1$									
		{ "LogFileMaxSizeFieldLabel", "Taille maximale du fichier journal" }, //$NON-NLS-1$									
		{ "LogFileNameFieldLabel", "Nom du fichier journal" }, //$NON-NLS-1$									
		};
}
