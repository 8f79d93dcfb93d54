/*
 * Provides Spanish texts for the SMTP e-mail action, picked by ResourceBundle.getBundle for a
 * Spanish locale with the base-name bundle as its parent. It defines the full key set of the base
 * bundle: accessibility names and descriptions, all reply codes and all seven outcome messages. So
 * Spanish lookups of existing keys are answered here. Only keys added solely to the base bundle
 * would reach the parent and show in English.
 */
package com.syrerio.twg.itech;

import java.util.ListResourceBundle;

/**
 * Spanish resource bundle with the texts used by <b>TWGSMTPActionHandler</b>
 * for sending an e-mail.
 */
public class TWGSMTPActionHandlerNLS_es extends ListResourceBundle
{
  /**
   * The framework reads these rows into a map on the first lookup and serves getString and
   * getObject from that map afterwards. A row with a null key or value makes that first load
   * throw. With duplicate keys, the later row replaces the earlier one.
   */
  public Object[][] getContents()
  {
    // Returns the shared static array unchanged; no per-locale copying or filtering happens here.
    return contents;
  }
  
  private static final Object[][] contents = new Object[][]
  { 
    { "SEVERITY", "Gravedad" },
    { "DATE", "Fecha" },
    { "SENDER_NAME", "Nombre del remitente" },
    { "SMTP_HOST", "Servidor SMTP" },
    { "TYPE", "Tipo" },
    { "SMTPHOST", "Servidor de correo electr\u00f3nico SMTP" },
    { "MO_NAME", "Nombre de objeto gestionado" },
    { "SMTP_ACTION_TITLE", "Enviar un mensaje de correo electr\u00f3nico (SMTP) por Internet" },
    { "PORT", "Puerto" },
    { "SMTP_PORT", "Puerto SMTP" },
    { "SMTP_DEST_ADDR", "Direcci\u00f3n de correo electr\u00f3nico (como por ejemplo nombre@empresa.com)" },
    { "SMTP_CODE", "C\u00f3digo de retorno de SMTP:" },
    { "SENDER_PATH", "V\u00eda de acceso de remitente" },
    { "REPLYTO", "Direcci\u00f3n de respuesta (la direcci\u00f3n de correo electr\u00f3nico, por ejemplo)" },

    { "SMTP_REPLYTO", "Direcci\u00f3n de respuesta" },
    { "TEXT", "Texto del suceso" },

    { "MAILTO", "Direcci\u00f3n de correo electr\u00f3nico (como por ejemplo nombre@empresa.com)" },
    { "SMTP_SUBJECT", "Asunto del mensaje" },
    { "SMTP_BODY", "Texto del mensaje" },

    // accessible names and descriptions
    { "SMTP_PORT.accessible.name", "Puerto SMTP" },
    { "SMTP_PORT.accessible.description", "Especifica el n\u00famero de puerto que se asigna para direccionar mensajes de correo electr\u00f3nico" },
    { "SMTP_HOST.accessible.name", "Servidor SMTP" },
    { "SMTP_HOST.accessible.description", "Especifica el nombre del servicio de nombres del dominio (DNS) del servidor de correo electr\u00f3nico que utiliza su empresa para direccionar el correo electr\u00f3nico" },
    { "SMTP_DEST_ADDR.accessible.name", "Direcci\u00f3n de correo electr\u00f3nico (como por ejemplo nombre@empresa.com)" },
    { "SMTP_DEST_ADDR.accessible.description", "Especifica la direcci\u00f3n de correo electr\u00f3nico del usuario al que se desea enviar este mensaje de correo electr\u00f3nico en el momento en que se produce un suceso asociado" },
    { "MAILTO.accessible.name", "Direcci\u00f3n de correo electr\u00f3nico (como por ejemplo nombre@empresa.com)" },
    { "MAILTO.accessible.description", "Especifica la direcci\u00f3n de correo electr\u00f3nico del usuario al que se desea enviar este mensaje de correo electr\u00f3nico en el momento en que se produce un suceso asociado. S\u00f3lo puede especificarse una direcci\u00f3n de correo electr\u00f3nico" },
    { "SMTP_REPLYTO.accessible.name", "Direcci\u00f3n de respuesta" },
    { "SMTP_REPLYTO.accessible.description", "Especifica la direcci\u00f3n de correo electr\u00f3nico a la que el destinatario de este mensaje de correo electr\u00f3nico puede enviar su respuesta" },
    { "SMTP_SUBJECT.accessible.name", "Asunto del mensaje" },
    { "SMTP_SUBJECT.accessible.description", "Especifica el asunto del mensaje de correo electr\u00f3nico. El tema se visualiza normalmente para identificar el mensaje  de correo electr\u00f3nico en el momento en que la aplicaci\u00f3n lo reciba" },
    { "SMTP_BODY.accessible.name", "Texto del mensaje" },
    { "SMTP_BODY.accessible.description", "Visualiza el texto del mensaje de correo electr\u00f3nico" },

    // SMTP codes
    { "SMTP211", "C\u00f3digo de retorno de SMTP 211: Estado del sistema o respuesta de ayuda del sistema" },
    { "SMTP214", "C\u00f3digo de retorno de SMTP 214: Mensaje de ayuda" },
    { "SMTP220", "C\u00f3digo de retorno de SMTP 220: <dominio> Servicio preparado" },
    { "SMTP221", "C\u00f3digo de retorno de SMTP 221: <dominio> Servicio cerrando canal de transmisi\u00f3n" },
    { "SMTP250", "C\u00f3digo de retorno de SMTP 250: Acci\u00f3n de correo solicitada realizada correctamente, completada" },
    { "SMTP251", "C\u00f3digo de retorno de SMTP 251: Usuario no local; reenviar\u00e1 a <v\u00eda-reenv\u00edo>" },
    { "SMTP354", "C\u00f3digo de retorno de SMTP 354: Iniciar entrada de correo; finalizar con <CRLF>.<CRLF>" },
    { "SMTP421", "C\u00f3digo de retorno de SMTP 421: <dominio> Servicio no disponible, cerrando canal de transmisi\u00f3n" },
    { "SMTP450", "C\u00f3digo de retorno de SMTP 450: Acci\u00f3n de correo solicitada no realizada: buz\u00f3n de correo no disponible" },
    { "SMTP451", "C\u00f3digo de retorno de SMTP 451: Acci\u00f3n solicitada terminada anormalmente: error local en proceso" },
    { "SMTP452", "C\u00f3digo de retorno de SMTP 452: Acci\u00f3n solicitada no realizada: insuficiente almacenamiento del sistema" },
    { "SMTP500", "C\u00f3digo de retorno de SMTP 500: Error de sintaxis, mandato no reconocido" },
    { "SMTP501", "C\u00f3digo de retorno de SMTP 501: Error de sintaxis en par\u00e1metros o argumentos" },
    { "SMTP502", "C\u00f3digo de retorno de SMTP 502: Mandato no implementado" },
    { "SMTP503", "C\u00f3digo de retorno de SMTP 503: Secuencia incorrecta de mandatos" },
    { "SMTP504", "C\u00f3digo de retorno de SMTP 504: Par\u00e1metro de mandato no implementado" },
    { "SMTP550", "C\u00f3digo de retorno de SMTP 550: Acci\u00f3n solicitada no realizada: buz\u00f3n de correo no disponible" },
    { "SMTP551", "C\u00f3digo de retorno de SMTP 551: Usuario no local; por favor, reint\u00e9ntelo <v\u00eda-reenv\u00edo>" },
    { "SMTP552", "C\u00f3digo de retorno de SMTP 552: Acci\u00f3n de correo solicitada terminada anormalmente: asignaci\u00f3n de almacenamiento excedida" },
    { "SMTP553", "C\u00f3digo de retorno de SMTP 553: Acci\u00f3n solicitada no realizada: nombre de buz\u00f3n de correo no permitido" },
    { "SMTP554", "C\u00f3digo de retorno de SMTP 554: Transacci\u00f3n an\u00f3mala" },

    // e-mail messages
    { "MESSAGE_SENT", "El mensaje se ha enviado correctamente" },
    { "POST_COMPLETE", "El mensaje de correo electr\u00f3nico se ha enviado correctamente" },
    { "UNKNOWN_HOST", "Sistema principal desconocido: {0}" },
    { "IO_EXCEPTION", "No se ha podido conectar con el servidor SMTP" },
    { "ADDRESS_EXCEPTION", "Direcci\u00f3n no v\u00e1lida: {0}" },
    { "MESSAGE_EXCEPTION", "Error al enviar mensaje: {0}" },
    { "TIME_OUT", "El servidor SMTP no ha completado la petici\u00f3n" }
  };
  
}
