/*
 * Supplies the Spanish text for the NNTP posting action as a ListResourceBundle, which
 * ResourceBundle.getBundle can load for a Spanish locale because of the _es suffix on the class
 * name. The one static table holds key and value pairs. getContents hands that table to the
 * ListResourceBundle base class, which builds a lookup map from it on first use. getString then
 * reads strings from that map by key, and any key absent here is looked up in the parent bundle,
 * if one exists.
 */
package com.syrerio.twg.itech;

import java.util.ListResourceBundle;

/**
 * Title:        TWGNNTPActionHandler
 *
 * Localized language file
 */

public class TWGNNTPActionHandlerNLS_es extends ListResourceBundle
{
    private static final Object [] [] contents =
    {
       { "MO_NAME","Nombre de objeto gestionado"},
       { "NNTP_NNTPHOST.accessible.name", "Sistema principal de noticias" },
       { "NNTP_PORT", "Puerto" },
       { "IO_EXCEPTION", "No se ha podido conectar con el servidor NNTP" },
       { "NNTP_NNTPHOST.accessible.description", "Especifica el nombre del servicio de nombres del dominio (DNS) del servidor de noticias que utiliza su empresa para acceder al grupo de noticias" },
       { "NNTP_ACTION_TITLE", "Enviar a grupo de noticias (NNTP)" },
       { "TIME_OUT", "El servidor NNTP no ha completado la petici\u00F3n" },
       { "NNTP_BODY", "Cuerpo del env\u00EDo de noticias" },
       { "DATE", "Fecha" },
       { "POST_COMPLETE", "El env\u00EDo de noticias se ha realizado satisfactoriamente" },
       { "NNTP_PORT.accessible.description", "Especifica el puerto utilizado para direccionar la correspondencia al grupo de noticias especificado en el campo Grupo de noticias. El valor por omisi\u00F3n es 119" },
       { "NNTP_PORT.accessible.name", "Puerto" },
       { "NNTP_REPLYTO", "Direcci\u00F3n de respuesta (por ejemplo, la direcci\u00F3n de correo electr\u00F3nico de Internet)" },
       { "NNTP_SUBJECT.accessible.name", "Asunto del env\u00EDo de noticias" },
       { "NNTP_NEWSGROUP", "Grupo de noticias" },
       { "NNTP_NEWSGROUP.accessible.name", "Grupo de noticias" },
       { "SENDER_PATH", "V\u00EDa de acceso de remitente" },
       { "UNKNOWN_HOST", "Sistema principal desconocido: {0}" },
       { "NNTP_REPLYTO.accessible.name", "Direcci\u00F3n de respuesta (por ejemplo, la direcci\u00F3n de correo electr\u00F3nico de Internet)" },
       { "NNTP_SUBJECT.accessible.description", "Especifica el asunto del mensaje. El asunto se utiliza normalmente para identificar el contenido (cuerpo) del mensaje" },
       { "NNTP240", "C\u00F3digo de retorno de NNTP 240: Art\u00EDculo enviado satisfactoriamente" },
       { "NNTP_NNTPHOST", "Sistema principal de noticias" },
       { "NNTP_SUBJECT", "Asunto del env\u00EDo de noticias" },
       { "TYPE", "Tipo" },
	   { "NNTP441", "C\u00F3digo de retorno de NNTP 441: El env\u00EDo ha fallado" },
       { "NNTP440", "C\u00F3digo de retorno de NNTP 440: Env\u00EDo no permitido" },
       { "NNTP_BODY.accessible.description", "Visualiza el texto del mensaje" },
       { "NNTP_CODE", "C\u00F3digo de retorno de NNTP" },
       { "NNTP_REPLYTO.accessible.description", "Especifica la direcci\u00F3n de correo electr\u00F3nico a la que se env\u00EDan las respuestas al mensaje enviado. S\u00F3lo puede especificarse una direcci\u00F3n de correo electr\u00F3nico" },
       { "NO_SUBJECT", "Env\u00EDo generado por suceso" },
       { "SEVERITY", "Gravedad" },
       { "SENDER_NAME", "Nombre del remitente" },
       { "TEXT", "Texto del suceso" },
       { "NNTP_NEWSGROUP.accessible.description", "Especifica el nombre del grupo de noticias a la que se env\u00EDa este mensaje" },
       { "NNTP_BODY.accessible.name", "Cuerpo del env\u00EDo de noticias" }
    };
    /**
     * Return the contents
     */
    public Object[][] getContents()
    { return contents;}
} 
// end class TWGNNTPActionHandlerNLS_es
