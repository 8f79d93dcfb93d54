/*
 * Holds the shared constants of the CIM components: request and reply codes, error bases, the
 * service node name, a packet size limit, CIM data type codes and qualifier flavor flags.
 * JACAAgentExtension registers and deregisters its service under SERVICE_NODE_NAME, and
 * JACACimRspCmd.addRetData only adds a piece of data while the running total stays below
 * PACKET_MAX_SIZE, which is 32768 bytes.
 */
package com.syrerio.twg.cim;

/** <br>
 *  This class defines various constants used by the JACA compoents<br>
 * 
 */
public final class JACACimConstants
{
	
    /**
     * Request codes are even and each reply code is its request code plus one, so CLASS_ENUM 0
     * pairs with CLASS_ENUM_RSP 1 and INSTANCE_ASSOC_ENUM 20 pairs with 21.
     */
    public static final int CLASS_ENUM = 0;
    public static final int CLASS_ENUM_RSP = 1;
    public static final int INSTANCE_ENUM = 2;
    public static final int INSTANCE_ENUM_RSP = 3;
    public static final int METHOD_ENUM = 4;
    public static final int METHOD_ENUM_RSP = 5;
    public static final int PROPERTY_ENUM = 6;
    public static final int PROPERTY_ENUM_RSP = 7;
    public static final int PROPERTY_GET = 8;
    public static final int PROPERTY_GET_RSP = 9;
    public static final int PROPERTY_SET = 10;
    public static final int PROPERTY_SET_RSP = 11;
    public static final int METHOD_RUN = 12;
    public static final int METHOD_RUN_RSP = 13;
    public static final int NAMESPACE_ENUM = 14;
    public static final int NAMESPACE_ENUM_RSP = 15;
    public static final int QUALIFIER_ENUM = 16;
    public static final int QUALIFIER_ENUM_RSP = 17;
    public static final int METHOD_GET = 18;
    public static final int METHOD_GET_RSP = 19;
    public static final int INSTANCE_ASSOC_ENUM = 20;
    public static final int INSTANCE_ASSOC_ENUM_RSP = 21;
    
    public static final int UNDEFINED = -1;

    public static final  int CLIENT_PING            =      100;

    /**
     * Error bases are spaced 1000 apart, well above the request codes 0 to 21 and the ping code
     * 100, so these ranges do not overlap.
     */
    public static final int ENUMERATION_ERROR       =  1000;
    public static final int ACCESSOR_ERROR          =  2000;
    public static final int METHOD_ERROR            =  3000;
    
    /**
     * JACAAgentExtension registers the service node under this name at init and deregisters it
     * under the same name at termination, so both calls must see this value.
     */
    public static final String SERVICE_NODE_NAME    =  "CIMMgr";
    
    public static final int TYPE_ENUM = 1;
    public static final int TYPE_METHOD = 2;
    public static final int TYPE_GET_SET = 3;

    /** Maximum packet size for delivery of returned data
     * 
     */
    public final static int  PACKET_MAX_SIZE = 32*1024;
    
    
    /** Type flag defines 
     * 
     */
    public final static int  CIM_BOOLEAN     =   11;
    public final static int  CIM_CHAR16      =   103;
    public final static int  CIM_DATETIME    =   101;
    public final static int  CIM_EMPTY       =   0;
    /**
     * The array flag is bit 13, value 8192, which is higher than every scalar type code here (the
     * largest is 103), so OR-ing it with a type code keeps the type recoverable: CIM_STRING 8 OR
     * CIM_FLAG_ARRAY gives 8200.
     */
    public final static int  CIM_FLAG_ARRAY  =   1 << 13;
    public final static int  CIM_OBJECT      =   13;
    public final static int  CIM_REAL32      =   4;
    public final static int  CIM_REAL64      =   5;
    public final static int  CIM_REFERENCE   =   102;
    public final static int  CIM_SINT16      =   2;
    public final static int  CIM_SINT32      =   3;
    public final static int  CIM_SINT64      =   20;
    public final static int  CIM_SINT8       =   16;
    public final static int  CIM_STRING      =   8;
    public final static int  CIM_UINT16      =   18;
    public final static int  CIM_UINT32      =   19;
    public final static int  CIM_UINT64      =   21;
    public final static int  CIM_UINT8       =   17;
    
    public final static int  WBEM_FLAVOR_ORIGIN_LOCAL = 0x0;
    public final static int WBEM_FLAVOR_ORIGIN_PROPAGATED =0x20;
    public final static int CIM_ILLEGAL=0x0FFF;
    
    public final static int WBEM_FLAVOR_DISABLEOVERRIDE =0x10;
    public final static int WBEM_FLAVOR_ENABLEOVERRIDE = 0x00;
    public final static int WBEM_FLAVOR_RESTRICTED = 0x00;
    public final static int WBEM_FLAVOR_TOSUBCLASS =   0x02;
    public final static int WBEM_FLAVOR_TRANSLATE = 0x00;
}
