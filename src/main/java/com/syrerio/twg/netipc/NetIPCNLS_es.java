/*
 * Supplies the Spanish display text for the same network discovery screens: titles, labels,
 * tooltips, accessibility descriptions and the messages about IP and IPX addresses, unicast
 * ranges, broadcast, relay and multicast groups. Its keys use the same names as those in
 * NetIPCNLS_en, and only the values are translated. ResourceBundle.getBundle chooses this class
 * for Spanish locales through the _es suffix. getString then returns the value paired with the
 * requested key in the table that getContents exposes.
 */
package com.syrerio.twg.netipc;

import java.util.ListResourceBundle;

/**
 * Locale matching runs on the class name. For Locale("es", "MX"), getBundle first looks for
 * NetIPCNLS_es_MX and, not finding it, falls back to this class. The class therefore needs to stay
 * public and keep its implicit public no-argument constructor so the loader can create it by name.
 */
public class NetIPCNLS_es extends ListResourceBundle
{
  /**
   * ListResourceBundle reads this table once, the first time a key is requested, and builds its
   * own internal map from it. Later getString calls consult that map, not this method.
   */
  public Object[][] getContents()
  {
    // Hands back the single static array that was built when the class was initialized, the same
    // one on every call.
    return contents;
  }

  private static final Object[][] contents =
  {
    { "msg.err.invalidunicast", "La dirección inicial de Difusión individual especificada es más alta\n"
                                + "que la dirección final de Difusión individual especificada.\n"
                                + "Seleccione Aceptar y vuelva al campo de entrada de dirección de Difusión\n"
                                + "individual para corregirla." },
    { "title.border.multicast", "Multidifusión" },
    { "addrpanel.title.ipxaddr", "Añadir entrada de dirección IPX" },
    { "label.button.remove", "Eliminar" },
    { "addrpanel.desc.broadcast", "Entrar dirección IP y subred para difusión dirigida." },
    { "label.button.add", "Añadir..." },
    { "label.checkbox.ip.mcast", "Utilizar multidifusiones TCP/IP" },
    { "label.tab.mofinfo", "General" },
    { "label.field.ipxaddr", "Dirección IPX" },
    { "accessibleDesc.table.addresses", "Esta tabla contiene direcciones utilizadas para el descubrimiento." },
    { "addrpanel.edit.relay", "Editar dirección de relé" },
    { "accessibleDesc.checkbox.ip.mcast", "Seleccionar este recuadro hará que el servidor emita una multidifusión IP en un intento de descubrir objetos gestionados." },
    { "tooltip.field.subnet", "Ejemplo: 255.255.240.0" },
    { "addrpanel.title.unicast", "Añadir dirección de difusión individual" },
    { "label.button.next", "Siguiente" },
    { "addrpanel.title.relay", "Añadir dirección de relé" },
    { "addrpanel.desc.unirange", "Entrar rango de direcciones IP para descubrimiento de difusión individual." },
    { "addrpanel.title.unirange", "Añadir rango de direcciones de difusión individual" },
    { "msg.err.ip.badmcast", "Se ha dado una dirección IP no válida para Grupo de multidifusiones\n"
                           + "Utilice el valor de grupo por omisión (224.0.1.118)." },
    { "msg.warn.remove", "¿Está seguro de que desea eliminar:" },
    { "header.ip.subnet", "Máscara (o dirección)" },
    { "addrpanel.desc.ipxaddr", "Entrar dirección IPX." },
    { "label.field.ip.mcast", "Grupo de multidifusiones:" },
    { "accessibleDesc.panel.ipxProperties", "Este panel le permite establecer propiedades de difusión." },
    { "header.type", "Tipo" },
    { "accessibleDesc.checkbox.enablerelay", "Seleccione este recuadro para habilitar el relé de difusión para esta dirección." },
    { "accessibleDesc.radio.ipdisc", "Seleccione este botón de selección para especificar valores de descubrimiento de IP." },
    { "tooltip.button.edit", "Seleccione un elemento de la lista y pulse el botón Editar" },
    { "accessibleDesc.radio.ipxdisc", "Seleccione este botón de selección para especificar valores de descubrimiento de IPX." },
    { "msg.err.ip.nodisc", "No se descubrirán sistemas a través de TCP/IP\n"
                         + "porque todas las opciones de descubrimiento están inhabilitadas.\n\n"
                         + "¿Desea continuar con el cierre?" },
    { "title.confirm.remove", "Eliminar dirección" },
    { "label.field.ip.ttl", "TTL de multidifusión:" },
    { "addrpanel.edit.unirange", "Editar rango de direcciones de difusión individual" },
    { "label.button.edit", "Editar..." },
    { "addrpanel.desc.unicast", "Entrar dirección IP para descubrimiento de difusión individual." },
    { "tooltip.button.remove", "Seleccione un elemento de la lista y pulse el botón Eliminar" },
    { "title.border.addrentries", "Entradas de dirección" },
    { "label.checkbox.enablerelay", "Habilitar relé de difusión" },
    { "msg.err.duplicate", "La dirección entrada ya existe. \n"
                         + "Seleccione Aceptar y vuelva al campo de entrada para corregirla." },
    { "tooltip.field.ipxaddr", "Ejemplo: A12FCD48" },
    { "title.unicastaddr", "Dirección de difusión individual" },
    { "header.ip.address", "Dirección" },
    { "accessibleDesc.checkbox.ip.broadcast", "Seleccionar este recuadro hará que el servidor emita una difusión IP general para descubrir sistemas nativos." },
    { "accessibleName.panel.selection", "Panel de selección de tipo de dirección" },
    { "accessibleDesc.button.next", "Pulse en el botón Siguiente para ir al siguiente diálogo." },
    { "accessibleDesc.panel.properties", "Este panel le permite establecer propiedades de difusión y multidifusión." },
    { "title.alert", "Alerta" },
    { "title.border.properties", "Propiedades" },
    { "title.unicast", "Difusión individual" },
    { "label.checkbox.ip.broadcast", "Utilizar difusiones generales TCP/IP" },
    { "title.broadcast", "Difusión" },
    { "accessibleDesc.panel.broadcast", "Este panel le permite especificar cómo se realiza el descubrimiento en la red local." },
    { "addrpanel.title.broadcast", "Añadir dirección de difusión" },
    { "label.tab.ipxdisc", "Descubrimiento de sistemas (IPX)" },
    { "label.checkbox.ipx.broadcast", "Utilizar difusiones generales IPX" },
    { "accessibleDesc.title.unicastrange", "Seleccione este botón de selección para añadir un rango de dirección de difusión individual." },
    { "addrpanel.label.start", "Dirección inicial" },
    { "msg.err.ip.invalidaddr", "La Dirección IP especificada no es válida.\n"
                              + "Seleccione Aceptar y vuelva al campo de entrada\n"
                              + "de dirección IP para corregirla." },
    { "tooltip.button.ip.add", "Para entrar una Dirección IP arriba, pulse el botón Añadir." },
    { "accessibleDesc.title.broadcast", "Seleccione este botón de selección para añadir una dirección de difusión." },
    { "addrpanel.desc.relay", "Entrar dirección IP y subred en un Agente de {0} para relé." },
    { "title.relay", "Relé" },
    { "label.tab.ipdisc", "Descubrimiento de sistemas (IP)" },
    { "accessibleDesc.panel.selection", "Utilice este panel para establecer el tipo de dirección a añadir." },
    { "addrpanel.label.end", "Dirección final" },
    { "accessibleDesc.panel.multicast", "Este panel le permite especificar una dirección de grupo de multidifusión diferente para el descubrimiento." },
    { "accessibleDesc.title.unicastaddr", "Seleccione este botón de selección para añadir una dirección de difusión individual." },
    { "accessibleDesc.checkbox.ipx.broadcast", "Seleccionar este recuadro hará que el servidor emita una difusión IPX general para descubrir sistemas nativos." },
    { "label.field.ipaddr", "Dirección IP" },
    { "accessibleDesc.combo.ip.ttl", "Seleccione el tiempo de vida para los paquetes de descubrimiento de multidifusión desde este cuadro combinado." },
    { "accessibleDesc.radio.mofinfo", "Seleccione este botón de selección para especificar valores de descubrimiento generales para sistemas gestionados." },
    { "accessibleDesc.panel.ipdisc", "Este panel le permite ajustar el ámbito en el que el servidor descubre sistemas gestionados a los que se puede acceder por medio de TCP/IP." },
    { "msg.err.ip.invalidsubnet", "La Máscara de subred especificada no es válida.\n"
                                + "Seleccione Aceptar y vuelva al campo de entrada\n"
                                + "de máscara de subred para corregirla." },
    { "addrpanel.edit.ipxaddr", "Editar entrada de dirección IPX" },
    { "msg.err.ip.maxaddrs", "Se ha excedido el número máximo de direcciones.\n"
                           + "Considere utilizar Difusión o Descubrimiento de relé en lugar de\n"
                           + "rangos de Difusión individual grandes." },
    { "addrpanel.edit.broadcast", "Editar dirección de difusión" },
    { "title.unicastrange", "Rango de difusión individual" },
    { "accessibleDesc.panel.ipxdisc", "Este panel le permite ajustar el ámbito en el que el servidor descubre sistemas a los que se puede acceder por medio de IPX." },
    { "msg.err.ip.notmcast", "Se ha dado una dirección IP no de multidifusión para Grupo de multidifusiones.\n"
                           + "Los Grupos de multidifusiones deben estar entre 224.0.0.0 y 239.255.255.255.\n"
                           + "Utilice el valor de grupo por omisión (224.0.1.118)." },
    { "addrpanel.edit.unicast", "Editar dirección de difusión individual" },
    { "accessibleDesc.title.relay", "Seleccione este botón de selección para añadir una dirección de relé." },
    { "label.field.subnet", "Máscara de subred" },
    { "accessibleDesc.panel.addrentries", "Este panel le permite añadir, editar y eliminar direcciones y rangos utilizados para el descubrimiento." },
    { "msg.err.ipx.nodisc", "No se descubrirán sistemas a través de IPX\n"
                          + "porque todas las opciones de descubrimiento están inhabilitadas.\n\n"
                          + "¿Desea continuar con el cierre?" },
    { "tooltip.field.ipaddr", "Ejemplo: 203.0.113.16" },
    { "tooltip.button.ipx.add", "Para entrar una Dirección IPX arriba, pulse el botón Añadir." },
    { "msg.err.ipx.invalidaddr", "La Dirección IPX especificada no es válida.\n"
                               + "Seleccione Aceptar y vuelva al campo de entrada\n"
                               + "de dirección IPX para corregirla." },
  };
}
