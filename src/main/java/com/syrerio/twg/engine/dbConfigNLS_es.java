/*
 * Holds the Spanish texts for the database configuration strings, under the keys used by the root
 * bundle. getBundle returns this class for Spanish-language locales and chains the root
 * dbConfigNLS behind it as parent, so a key it omits still resolves to the root text. The texts
 * reach callers through the inherited ResourceBundle lookups over the table from getContents.
 */
package com.syrerio.twg.engine;

import java.util.ListResourceBundle;

/**
 * getBundle builds the candidate name from the base name plus _es, so es_ES, es_MX and other
 * Spanish regional locales land here after their own more specific names are tried. The class
 * needs to stay public, with the implicit no-argument constructor, for reflective creation.
 */
public class dbConfigNLS_es extends ListResourceBundle {
   /**
    * Read by ListResourceBundle once, when the first key is requested; the pairs are then kept in
    * the bundle's own map.
    */
   public Object[][] getContents() {
      // Returns the static table itself; all instances share it.
      return contents;
   }

   /**
    * Accented and other non-ASCII characters are written as Unicode escape sequences, which the
    * compiler replaces with the real characters before compilation. The strings therefore do not
    * depend on the encoding the file is saved with. Each {0} marks where a formatter inserts its
    * first argument. The DatabaseCmdLineUsage row keeps the option names -user, -pwd and
    * -confirmpwd as in the other bundles and translates only the placeholders in angle brackets. A
    * missing key falls back to the root bundle, while a null value here makes the table load fail
    * with NullPointerException.
    */
   private static final Object[][] contents = {
      // String key                                       String entry
      {"DatabaseActiveLabel", "Activo"},
      {"DatabaseCLITitle", "{0} Programa de utilidad de interfaz de l\u00ednea de mandatos de base de datos"},
      {"DatabaseCLIVersion", "{0} Versi\u00f3n"},
      {"DatabaseCmdLineUsage", "Uso: {0} -user <idusuario> -pwd <contrase\u00f1a> -confirmpwd <contrase\u00f1aconfirmaci\u00f3n>"},
      {"DatabaseConfirmEntryMade", "Se ha actualizado la informaci\u00f3n especificada."},
      {"DatabaseConfirmPasswordLabel", "Confirmar contrase\u00f1a:"},
      {"DatabaseConfirmPasswordToolTip", "Entre la contrase\u00f1a de confirmaci\u00f3n de inicio de sesi\u00f3n de base de datos"},
      {"DatabaseConnectError", "Falla la conexi\u00f3n a la base de datos con los cambios solicitados.\nLa base de datos ha devuelto el (los) error(es) siguiente(s):"},
      {"DatabaseConnectionAvailable", "El servidor de base de datos ahora est\u00e1 disponible para la conexi\u00f3n."},
      {"DatabaseConnectionAvailableEvent", "Conexi\u00f3n de servidor disponible"},
      {"DatabaseConnectionNotAvailableEvent", "Conexi\u00f3n de servidor no disponible"},
      {"DatabaseDelayLabel", "Retardo de conexi\u00f3n (segundos):"},
      {"DatabaseDelayToolTip", "N\u00famero de segundos que se deben esperar a que establezca la conexi\u00f3n a la base de datos"},
      {"DatabaseEncodingDisabledLabel", "Inhabilitada"},
      {"DatabaseEncodingEnabledLabel", "Habilitada"},
      {"DatabaseEncodingLabel", "Codificaci\u00f3n multiling\u00fce:"},
      {"DatabaseEncodingToolTip", "El recuadro seleccionado permite la opci\u00f3n de codificaci\u00f3n multiling\u00fce"},
      {"DatabaseErrorCommunicationProblem", "Han fallado las comunicaciones con el servidor."},
      {"DatabaseErrorNoConfirmPassword", "Se debe proporcionar una confirmaci\u00f3n de contrase\u00f1a."},
      {"DatabaseErrorNoPassword", "Se debe proporcionar una contrase\u00f1a."},
      {"DatabaseErrorNoUserID", "Se debe proporciona un ID de usuario."},
      {"DatabaseErrorPasswordsMustMatch", "La contrase\u00f1a nueva no se ha confirmado correctamente.\nAseg\u00farese de que la contrase\u00f1a de confirmaci\u00f3n coincide exactamente con la contrase\u00f1a nueva."},
      {"DatabaseErrorTitle", "Informaci\u00f3n de error de base de datos"},
      {"DatabaseEvent", "Bases de datos"},
      {"DatabaseExceptionError", "Se ha producido una excepci\u00f3n al intentar realizar las actualizaciones\nsolicitadas.  El texto de la excepci\u00f3n es el siguiente:"},
      {"DatabaseInactiveLabel", "Inactivo"},
      {"DatabaseInfoLabel", "Informaci\u00f3n de base de datos"},
      {"DatabaseInfoNoPasswordSupplied", "Ha solicitado actualizar un ID de usuario sin contrase\u00f1a.\n\u00bfEst\u00e1 seguro de que no desea especificar una contrase\u00f1a?"},
      {"DatabaseInfoPanelAccessibleDesc", "Este panel visualiza informaci\u00f3n sobre la base de datos."},
      {"DatabaseInfoTitle", "Informaci\u00f3n de base de datos"},
      {"DatabaseJDBCDriverLabel", "Controlador JDBC:"},
      {"DatabaseJDBCDriverVersionLabel", "Versi\u00f3n de controlador JDBC:"},
      {"DatabaseJDBCSubProtocolLabel", "Subprotocolo JDBC:"},
      {"DatabaseLoginLabel", "Valores de inicio de sesi\u00f3n de base de datos"},
      {"DatabaseLoginPanelAccessibleDesc", "Este panel le permite cambiar el ID de usuario y la contrase\u00f1a, si es necesario, para el acceso a la base de datos."},
      {"DatabaseModeLabel", "Modalidad de base de datos:"},
      {"DatabaseNameLabel", "Nombre de base de datos:"},
      {"DatabaseNoChanges", "No se han efectuado cambios en los valores de base de datos."},
      {"DatabasePasswordLabel", "Contrase\u00f1a:"},
      {"DatabasePasswordToolTip", "Entre la contrase\u00f1a de conexi\u00f3n de base de datos"},
      {"DatabasePreferencesTitle", "Bases de datos"},
      {"DatabasePullDownDisabledLabel", "Inhabilitada"},
      {"DatabasePullDownEnabledDisabledLabel", "Permiso de habilitaci\u00f3n inhabilitado"},
      {"DatabasePullDownEnabledLabel", "Habilitada"},
      {"DatabaseProductNameLabel", "Proveedor de producto de base de datos:"},
      {"DatabaseProductVersionLabel", "Versi\u00f3n de producto de base de datos:"},
      {"DatabaseRetryLabel", "Reintentos de conexi\u00f3n:"},
      {"DatabaseRetryToolTip", "N\u00famero de reintentos permitidos para establecer una conexi\u00f3n de base de datos"},
      {"DatabaseSettingsLabel", "Valores de base de datos"},
      {"DatabaseStateLabel", "Estado de base de datos:"},
      {"DatabaseStateToolTip", "Seleccionar el estado deseado de habilitaci\u00f3n de base de datos"},
      {"DatabaseTypeTooltip", "Tipo de sistema de gesti\u00f3n de base de datos"},
      {"DatabaseUnknown", "Desconocido"},
      {"DatabaseUserIDLabel", "ID de usuario:"},
      {"DatabaseUserIDToolTip", "Entre el nombre de ID de usuario de inicio de conexi\u00f3n de base de datos"},
      {"DatabaseUserIdNotValid", "El ID de usuario no coincide, debe ser igual que el ID de usuario de base de datos actual."},
      {"NoDatabaseConfiguredMsg", "La base de datos est\u00e1 inhabilitada; la contrase\u00f1a no puede actualizarse."},
      {"PropertyFileError", "Se ha detectado un error mientras se intentaba crear el archivo de propiedades o acceder a \u00e9l:"},
      {"COPYRIGHT", "(C) Copyright Sample Vendor 1999, 2005. Reservados todos los derechos."},
      };
}
