/*
 * Holds the data gathered for one network interface: an IP address string, the raw hardware
 * address, a netmask, a host name, a description, an offset and a numeric interface type. The type
 * code is turned into a display label by GetTypeAsString and into a broader group by
 * GetInventoryType, which falls back to the label for codes it does not group. The constructors
 * and setters skip null arguments, so the object fields keep their empty defaults instead of
 * becoming null, which lets isLocalHost and ValidMultiHomedType call equals and toLowerCase on
 * them without null checks. ValidMultiHomedType rejects point-to-point, serial, modem and loopback
 * interfaces as well as unset addresses, and Commit uses that same test before replacing the host
 * name with a reverse-lookup result.
 */
package com.syrerio.twg.snmp;

import com.syrerio.twg.libs.IntelByteBuffer;

import java.io.Serializable;
import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * Serializable, so a block's instance fields can be written out and read back; the static TYPE_
 * constants belong to the class and are not part of that stored state.
 */
public class SNMPAddressBlock implements Serializable {
    
    String                ipAddress       = new String("");			
    /**
     * Raw hardware address bytes; the constructors and SetPhyAddress keep the caller's array
     * itself, so later writes to that array show through here, while the copy constructor
     * allocates a separate one.
     */
    byte []               physicalAddress = new byte[0];
    /**
     * Starts empty, may be replaced by Commit with the name found by reverse lookup, and the exact
     * value "localhost" marks the block as local in isLocalHost.
     */
    String                hostName        = new String("");	
    /**
     * Stored, copied and returned, but not used by any of the tests here or printed by toString.
     */
    String                subNetMask	  = new String("");
    /**
     * Set only through the constructors and read by GetOffset; no method in this class interprets
     * the number.
     */
    int                   offset;
    /**
     * Expected to hold one of the TYPE_ codes below, but any int is accepted; a value outside them
     * reads as "UNKNOWN" from GetTypeAsString and passes the type part of ValidMultiHomedType.
     */
    int                   type;  
    /**
     * Free text; the word "loopback" anywhere in it, in any letter case, makes isLocalHost return
     * true, for example "Software Loopback Interface 1".
     */
    String                description     = new String("");

   
    /**
     * Interface type codes held in the type field; GetTypeAsString gives each of these codes its
     * own label, GetInventoryType folds many of them into broader groups, and ValidMultiHomedType
     * refuses exactly TYPE_PPP, TYPE_SOFTWARELOOPBACK, TYPE_SLIP and TYPE_MODEM.
     */
    public static final int TYPE_OTHER = 1;
    public static final int TYPE_REGULAR1822 = 2;
    public static final int TYPE_HDH1822 = 3;
    public static final int TYPE_DDN_X25 = 4;
    public static final int TYPE_RFC877_X25 = 5;
    public static final int TYPE_ETHERNETCSMACD = 6;
    public static final int TYPE_ISO88023CSMACD = 7;
    public static final int TYPE_ISO88024TOKENBUS = 8;
    public static final int TYPE_IS088025TOKENRING = 9;
    public static final int TYPE_ISO88026MAN = 10;
    public static final int TYPE_STARLAN = 11;
    public static final int TYPE_PROTEON_10MBIT = 12;
    public static final int TYPE_PROTEON_80MBIT = 13;
    public static final int TYPE_HYPERCHANNEL = 14;
    public static final int TYPE_FDDI = 15;
    public static final int TYPE_LAPB = 16;
    public static final int TYPE_SDLC = 17;
    public static final int TYPE_DS1 = 18;
    public static final int TYPE_E1 = 19;
    public static final int TYPE_BASICISDN = 20;
    public static final int TYPE_PRIMARYISDN = 21;
    public static final int TYPE_PROPPOINTTOPOINTSERIAL = 22;
    /**
     * One of the four codes refused by the static ValidMultiHomedType, so blocks of this type are
     * never renamed by Commit.
     */
    public static final int TYPE_PPP = 23;
    /**
     * Besides being refused by ValidMultiHomedType, this code on its own makes isLocalHost return
     * true, whatever the address, name or description say.
     */
    public static final int TYPE_SOFTWARELOOPBACK = 24;
    public static final int TYPE_EON = 25;
    public static final int TYPE_ETHERNET_3MBIT = 26;
    public static final int TYPE_NSIP = 27;
    public static final int TYPE_SLIP = 28;
    public static final int TYPE_ULTRA = 29;
    public static final int TYPE_DS3 = 30;
    public static final int TYPE_SIP = 31;
    public static final int TYPE_FRAME_RELAY = 32;
    public static final int TYPE_RS232 = 33;
    public static final int TYPE_PARA = 34;
    public static final int TYPE_ARCNET = 35;
    public static final int TYPE_ARCNETPLUS = 36;
    public static final int TYPE_ATM = 37;
    public static final int TYPE_MIOX25 = 38;
    public static final int TYPE_SONET = 39;
    public static final int TYPE_X25PLE = 40;
    public static final int TYPE_ISO8802LLC = 41;
    public static final int TYPE_LOCALTALK = 42;
    public static final int TYPE_SMDSDXI = 43;
    public static final int TYPE_FRAMERELAYSERVICE = 44;
    public static final int TYPE_V35 = 45;
    public static final int TYPE_HSSI = 46;
    public static final int TYPE_HIPPI = 47;
    public static final int TYPE_MODEM = 48;
    public static final int TYPE_AAL5 = 49;
    public static final int TYPE_SONETPATH = 50;
    public static final int TYPE_SONETVT = 51;
    public static final int TYPE_SMDSICIP = 52;
    public static final int TYPE_PROPVIRTUAL = 53;
    public static final int TYPE_PROPMULTIPLEXOR = 54;
    public static final int TYPE_IEEE80212 = 55;
    public static final int TYPE_FIBRECHANNEL = 56;
    public static final int TYPE_HIPPIINTERFACE = 57;
    public static final int TYPE_FRAMERELAYINTERCONNECT = 58;
    public static final int TYPE_AFLANE8023 = 59;
    public static final int TYPE_AFLANE8025 = 60;
    public static final int TYPE_CCTEMUL = 61;
    public static final int TYPE_FASTETHER = 62;
    public static final int TYPE_ISDN = 63;
    public static final int TYPE_V11 = 64;
    public static final int TYPE_V36 = 65;
    public static final int TYPE_G703AT64K = 66;
    public static final int TYPE_G703AT2MB = 67;
    public static final int TYPE_QLLC = 68;
    public static final int TYPE_FASTETHERFX = 69;
    public static final int TYPE_CHANNEL = 70;
    public static final int TYPE_IEEE80211 = 71;
    public static final int TYPE_IBM370PARCHAN = 72;
    public static final int TYPE_ESCON = 73;
    public static final int TYPE_DLSW = 74;
    public static final int TYPE_ISDNS = 75;
    public static final int TYPE_ISDNU = 76;
    public static final int TYPE_LAPD = 77;
    public static final int TYPE_IPSWITCH = 78;
    public static final int TYPE_RSRB = 79;
    public static final int TYPE_ATMLOGICAL = 80;
    public static final int TYPE_DS0 = 81;
    public static final int TYPE_DS0BUNDLE = 82;
    public static final int TYPE_BSC = 83;
    public static final int TYPE_ASYNC = 84;
    public static final int TYPE_CNR = 85;
    public static final int TYPE_ISO88025DTR = 86;
    public static final int TYPE_EPLRS = 87;
    public static final int TYPE_ARAP = 88;
    public static final int TYPE_PROPCNLS = 89;
    public static final int TYPE_HOSTPAD = 90;
    public static final int TYPE_TERMPAD = 91;
    public static final int TYPE_FRAMERELAYMPI = 92;
    public static final int TYPE_X213 = 93;
    public static final int TYPE_ADSL = 94;
    public static final int TYPE_RADSL = 95;
    public static final int TYPE_SDSL = 96;
    public static final int TYPE_VDSL = 97;
    public static final int TYPE_ISO88025CRFPINT = 98;
    public static final int TYPE_MYRINET = 99;
    public static final int TYPE_VOICEEM = 100;
    public static final int TYPE_VOICEFXO = 101;
    public static final int TYPE_VOICEFXS = 102;
    public static final int TYPE_VOICEENCAP = 103;
    public static final int TYPE_VOICEOVERIP = 104;
    public static final int TYPE_ATMDXI = 105;
    public static final int TYPE_ATMFUNI = 106;
    public static final int TYPE_ATMIMA = 107;
    public static final int TYPE_PPPMULTILINKBUNDLE = 108;
    public static final int TYPE_IPOVERCDLC = 109;
    public static final int TYPE_IPOVERCLAW = 110;
    public static final int TYPE_STACKTOSTACK = 111;
    public static final int TYPE_VIRTUALIPADDRESS = 112;
    public static final int TYPE_MPC = 113;
    public static final int TYPE_IPOVERATM = 114;
    public static final int TYPE_ISO88025FIBER = 115;
    public static final int TYPE_TDLC = 116;
    public static final int TYPE_GIGABITETHERNET = 117;
    public static final int TYPE_HDLC = 118;
    public static final int TYPE_LAPF = 119;
    public static final int TYPE_V37 = 120;
    public static final int TYPE_X25MLP = 121;
    public static final int TYPE_X25HUNTGROUP = 122;
    public static final int TYPE_TRASNPHDLC = 123;
    public static final int TYPE_INTERLEAVE = 124;
    public static final int TYPE_FAST = 125;
    public static final int TYPE_IP = 126;
    public static final int TYPE_DOCSCABLEMACLAYER = 127;
    public static final int TYPE_DOCSCABLEDOWNSTREAM = 128;
    public static final int TYPE_DOCSCABLEUPSTREAM = 129;
    public static final int TYPE_A12MPPSWITCH = 130;
    public static final int TYPE_TUNNEL = 131;
    public static final int TYPE_COFFEE = 132;
    public static final int TYPE_CES = 133;
    public static final int TYPE_ATMSUBINTERFACE = 134;
    public static final int TYPE_L2VLAN = 135;
    public static final int TYPE_L3IPVLAN = 136;
    public static final int TYPE_L3IPXVLAN = 137;
    public static final int TYPE_DIGITALPOWERLINE = 138;
    public static final int TYPE_MEDIAMAILOVERIP = 139;
    public static final int TYPE_DTM = 140;
    public static final int TYPE_DCN = 141;
    public static final int TYPE_IPFORWARD = 142;
    public static final int TYPE_MSDSL = 143;
    public static final int TYPE_IEEE1394 = 144;
    public static final int TYPE_IF_GSN = 145;
    public static final int TYPE_DVBRCCMACLAYER = 146;
    public static final int TYPE_DVBRCCDOWNSTREAM = 147;
    public static final int TYPE_DVBRCCUPSTREAM = 148;
    public static final int TYPE_ATMVIRTUAL = 149;
    public static final int TYPE_MPLSTUNNEL = 150;
    public static final int TYPE_SRP = 151;
    public static final int TYPE_VOICEOVERATM = 152;
    public static final int TYPE_VOICEOVERFRAMERELAY = 153;
    public static final int TYPE_IDSL = 154;
    public static final int TYPE_COMPOSITELINK = 155;
    public static final int TYPE_SS7SIGLINK = 156;
    public static final int TYPE_PROPWIRELESSP2P = 157;
    public static final int TYPE_FRFORWARD = 158;
    public static final int TYPE_RFC1483 = 159;
    public static final int TYPE_USB = 160;
    public static final int TYPE_IEEE8023ADLAG = 161;
    public static final int TYPE_BGPPOLICYACCOUNTING = 162;
    public static final int TYPE_FRF16MFRBUNDLE = 163;
    public static final int TYPE_H323GATEKEEPER = 164;
    public static final int TYPE_H323PROXY = 165;
    public static final int TYPE_MPLS = 166;
    public static final int TYPE_MFSIGLINK = 167;
    public static final int TYPE_HDSL2 = 168;
    public static final int TYPE_SHDSL = 169;
    public static final int TYPE_DS1FDL = 170;
    public static final int TYPE_POS = 171;
    public static final int TYPE_DVBASIIN = 172;
    public static final int TYPE_DVBASIOUT = 173;
    public static final int TYPE_PLC = 174;
    public static final int TYPE_NFAS = 175;
    public static final int TYPE_TR008 = 176;
    public static final int TYPE_GR303RDT = 177;
    public static final int TYPE_GR303IDT = 178;
    public static final int TYPE_ISUP = 179;
    public static final int TYPE_PROPDOCSWIRELESSMACLAYER = 180;
    public static final int TYPE_PROPDOCSWIRELESSDOWNSTREAM = 181;
    public static final int TYPE_PROPDOCSWIRELESSUPSTREAM = 182;
    public static final int TYPE_HIPERLAN2 = 183;
    public static final int TYPE_PROPBWAP2MP = 184;
    public static final int TYPE_SONETOVERHEADCHANNEL = 185;
    public static final int TYPE_DIGITALWRAPPEROVERHEADCHANNEL = 186;
    public static final int TYPE_AAL2 = 187;
    public static final int TYPE_RADIOMAC = 188;
    public static final int TYPE_ATMRADIO = 189;
    public static final int TYPE_IMT = 190;
    public static final int TYPE_MVL = 191;
    public static final int TYPE_REACHDSL = 192;
    public static final int TYPE_FRDLCIENDPT = 193;
    public static final int TYPE_ATMVCIENDPT = 194;
    public static final int TYPE_OPTICALCHANNEL = 195;
    public static final int TYPE_OPTICALTRANSPORT = 196;
    public static final int TYPE_PROPATM = 197;
    
    /**
     * Full constructor: each object argument that is null leaves its field at the empty default,
     * while offset and type are always taken as given; the byte array is stored by reference, not
     * copied.
     */
    public SNMPAddressBlock( String _ipAddress, byte [] _phyAddress, String _netMask, 
                             String _hostName, String _description, int _offset, int _type )
    {
        // A null address keeps the empty string, which ValidMultiHomedType later treats as unset.
        if ( _ipAddress != null ) {
            ipAddress = _ipAddress;
        }
        
        // A null array keeps the zero-length default, so toString prints an empty hardware address
        // line instead of failing.
        if ( _phyAddress != null ) {
            physicalAddress = _phyAddress;
        }
        
        if ( _netMask != null ) {
            subNetMask = _netMask;
        }
        
        if ( _hostName != null ) {
            hostName = _hostName;
        }
        
        if ( _description != null ) {
            description = _description;
        }
        
        offset = _offset;
        type = _type;
        
    }
 
   /**
    * Same as the full constructor but without a description, which therefore stays the empty
    * string and cannot trigger the loopback text test in isLocalHost until SetDescription supplies
    * one.
    */
   public SNMPAddressBlock( String _ipAddress, byte [] _phyAddress, String _netMask, 
                                             String _hostName, int _offset, int _type )
    {
        if ( _ipAddress != null ) {
            ipAddress = _ipAddress;
        }
        
        if ( _phyAddress != null ) {
            physicalAddress = _phyAddress;
        }
        
        if ( _netMask != null ) {
            subNetMask = _netMask;
        }
        
        if ( _hostName != null ) {
            hostName = _hostName;
        }
        
        // Offset and type have no null state and are copied unconditionally, including zero or
        // negative values.
        offset = _offset;
        type = _type;
        
    }
    
    
   /**
    * Builds a new block from an existing one. The physical address gets its own array, so changing
    * bytes in one block does not affect the other. The netmask is copied as well. A null argument
    * throws NullPointerException.
    */
   public SNMPAddressBlock( SNMPAddressBlock addressBlock ) 
   {
       // The new String copies of the address and host name and the shared description and netmask
       // references behave alike, because String values cannot change; the byte array is the only
       // field whose sharing would tie the two blocks together.
       ipAddress    = new String( addressBlock.ipAddress );
       physicalAddress = new byte[ addressBlock.physicalAddress.length ];
       System.arraycopy( addressBlock.physicalAddress, 0, physicalAddress, 0, 
                         addressBlock.physicalAddress.length );
       hostName     = new String( addressBlock.hostName );
       description = addressBlock.description;
       subNetMask = addressBlock.subNetMask;
       // Primitive fields are copied by value, so a later SetType on either block leaves the other
       // untouched.
       offset       = addressBlock.offset;
       type          = addressBlock.type;        
   }
   
          
    /**
     * Returns the stored text; it is the empty string when no address was ever supplied, since
     * nulls are never stored by the constructors or setters.
     */
    public String GetIPAddress()
    {
        return( ipAddress );
    }
    
    /**
     * A null argument is ignored and the old address kept; no format check is made, so any string
     * is accepted and only affects the exact-text comparisons in the validity tests.
     */
    public void SetIPAddress( String _ipAddress )
    {
        if ( _ipAddress != null ) {
            ipAddress = _ipAddress;
        }
    }
    
    /**
     * Returns true unconditionally for every block; toString prints this value on its IsIP line.
     */
    public boolean IsIP()
    {
        return( true );
    }
    
    /**
     * Returns the internal array itself, so a caller writing into the result changes this block's
     * hardware address.
     */
    public byte[] GetPhyAddress()
    {
        return( physicalAddress );
    }
    
    /**
     * Formatting is left to IntelByteBuffer.BytesToString; when physicalAddress is null the method
     * returns null instead of calling the helper.
     */
    public String GetPhyAddressAsString()
    {
        if ( physicalAddress != null ) {
            return( IntelByteBuffer.BytesToString( physicalAddress ));
        }
        return( null );
    }
    
    /**
     * A null argument is ignored and the previous bytes stay; otherwise the caller's array is kept
     * by reference, just as in the constructors.
     */
    public void SetPhyAddress( byte [] _phyAddress )
    {
        if ( _phyAddress != null ) {
            physicalAddress = _phyAddress;
            return;
        }
    }
    
    /**
     * Returns the host name as stored: the constructor value, a SetHostName value, or the
     * reverse-lookup name written by Commit.
     */
    public String GetHostName()
    {
        return( hostName );
    }
    
    /**
     * Null is ignored; setting "localhost" here makes isLocalHost true and so makes the block fail
     * ValidMultiHomedType.
     */
    public void SetHostName( String _hostName )
    {
        if ( _hostName != null ) {
            hostName = _hostName;
        }
    }
    
    /**
     * Returns the offset fixed at construction; this class offers no setter for it.
     */
    public int GetOffset()
    {
        return( offset );
    }
    
    public int GetType()
    {
        return( type );
    }
    
    /**
     * Accepts any int without a range check; unknown codes only make the switch-based methods fall
     * back to their defaults.
     */
    public void SetType( int _type )
    {
        type = _type;
    }
    
    /**
     * Returns the netmask text, the empty string when none was supplied.
     */
    public String GetNetmask()
    {
        return( subNetMask );
    }
    
    /**
     * Null is ignored and the old netmask kept; the text is not validated.
     */
    public void SetNetmask( String netmask )
    {
        if ( netmask != null ) {
            subNetMask = netmask;
        }
    }
    
    /**
     * Returns the description, which is the empty string for blocks built with the six-argument
     * constructor until it is set.
     */
    public String GetDescription()
    {
        return( description );
    }
    
    /**
     * Null is ignored; a description containing "loopback" changes the outcome of isLocalHost and,
     * through it, ValidMultiHomedType and Commit.
     */
    public void SetDescription( String desc )
    {
        if ( desc != null ) {
            description = desc;
        }
    }
    
    
    public boolean ValidMultiHomedType()
    {
        // The type is checked first, so a PPP or modem link is rejected even when it carries a
        // real address.
        if ( !ValidMultiHomedType( type )) {
            return( false );
        } else {
            // The all-zero address is treated as an interface with no address assigned.
            if ( ipAddress.equals( "0.0.0.0" )) {
                return( false );
            }
            
            if ( ipAddress.equals( "" )) {
                return( false );
            }
            
            // Checked last; any one of the four markers in isLocalHost is enough to reject the
            // block.
            if ( isLocalHost()) {
                return( false );
            }
            
            return( true );
        }
    }
    
    public boolean isLocalHost()
    {
        // is the IP address
        if ( ipAddress.equals( "127.0.0.1" ))
        {
                return( true );
        }
        
        // is the hostname
        if ( hostName.equals( "localhost" ))
        {
                return( true );
        }
        
        // is the interface type
        if ( type == TYPE_SOFTWARELOOPBACK )
        {
                return( true );
        }
        
        // does the description contain the word loopback
        if ( description.toLowerCase().indexOf( "loopback" ) != -1 )
        {
                return( true );
        }
        
        // if get this far it is ok
        return( false );
    }
    
    /**
     * Replaces hostName with the name InetAddress reports for ipAddress, but only for blocks that
     * pass ValidMultiHomedType, so local, point-to-point and unaddressed blocks keep their current
     * host name. The call can block while a network name lookup runs.
     */
    public void Commit()
    {
        if ( this.ValidMultiHomedType()) {
            InetAddress hostInetAddress;
            
            try {
                // For dotted address text getByName only parses it; other text would be looked up
                // as a name first. An UnknownHostException skips the assignment, leaving hostName
                // unchanged.
                hostInetAddress = InetAddress.getByName( ipAddress );
                // getHostName performs the reverse lookup; when no name is found it returns the
                // address text itself, so hostName may end up equal to ipAddress.
                hostName = hostInetAddress.getHostName();
            } catch( UnknownHostException exception ) {
            };
        }
    }
    
    /**
     * The type-only part of the validity test: it returns false for exactly four codes, PPP (23),
     * SOFTWARELOOPBACK (24), SLIP (28) and MODEM (48), and true for every other int, including
     * values that match no TYPE_ constant.
     */
    public static boolean ValidMultiHomedType( int typeToCheck )
    {
        switch( typeToCheck ) {
            case TYPE_PPP:                      return( false );
            case TYPE_SOFTWARELOOPBACK:         return( false );
            case TYPE_SLIP:                     return( false );
            case TYPE_MODEM:                    return( false );
        }
        
        // otherwise return true
        return( true );
    }
    
    /**
     * Maps the type into a short group name: for example codes 6, 7, 26, 62 and 69 all give
     * "ETHERNET", and the ISDN, ATM, SONET, DSL and VLAN families are grouped likewise.
     * GIGABITETHERNET keeps its own group, and TYPE_OTHER gives "UNKNOWN" here even though
     * GetTypeAsString labels it "OTHER". Codes without a case fall through to the default branch.
     */
    public String GetInventoryType()
    {
        switch( type ) {
            case TYPE_OTHER:                                return( "UNKNOWN" );
            case TYPE_ETHERNETCSMACD:                       return( "ETHERNET" );
            case TYPE_ISO88023CSMACD:                       return( "ETHERNET" );
            case TYPE_ETHERNET_3MBIT:                       return( "ETHERNET" );
            case TYPE_FASTETHER:                            return( "ETHERNET" );
            case TYPE_FASTETHERFX:                          return( "ETHERNET" );
            case TYPE_IS088025TOKENRING:                    return( "TOKENRING" );
            case TYPE_FDDI:                                 return( "FDDI" );
            case TYPE_BASICISDN:                            return( "ISDN" );
            case TYPE_PRIMARYISDN:                          return( "ISDN" );
            case TYPE_ISDN:                                 return( "ISDN" );
            case TYPE_ISDNS:                                return( "ISDN" );
            case TYPE_ISDNU:                                return( "ISDN" );
            case TYPE_PPP:                                  return( "PPP" );
            case TYPE_PPPMULTILINKBUNDLE:                   return( "PPP" );
            case TYPE_SLIP:                                 return( "SLIP" );
            case TYPE_ATM:                                  return( "ATM" );
            case TYPE_ATMLOGICAL:                           return( "ATM" );
            case TYPE_ATMDXI:                               return( "ATM" );
            case TYPE_ATMFUNI:                              return( "ATM" );
            case TYPE_ATMIMA:                               return( "ATM" );
            case TYPE_ATMSUBINTERFACE:                      return( "ATM" );
            case TYPE_ATMVIRTUAL:                           return( "ATM" );
            case TYPE_AAL2:                                 return( "ATM" );
            case TYPE_ATMRADIO:                             return( "ATM" );
            case TYPE_ATMVCIENDPT:                          return( "ATM" );
            case TYPE_SONET:                                return( "SONET" );
            case TYPE_SONETPATH:                            return( "SONET" );
            case TYPE_SONETVT:                              return( "SONET" );
            case TYPE_SONETOVERHEADCHANNEL:                 return( "SONET" );
            case TYPE_MODEM:                                return( "MODEM" );
            case TYPE_FIBRECHANNEL:                         return( "FIBRECHANNEL" );
            case TYPE_ADSL:                                 return( "DSL" );
            case TYPE_RADSL:                                return( "DSL" );
            case TYPE_SDSL:                                 return( "DSL" );
            case TYPE_VDSL:                                 return( "DSL" );
            case TYPE_MSDSL:                                return( "DSL" );
            case TYPE_HDSL2:                                return( "DSL" );
            case TYPE_SHDSL:                                return( "DSL" );
            case TYPE_MVL:                                  return( "DSL" );
            case TYPE_REACHDSL:                             return( "DSL" );
            case TYPE_GIGABITETHERNET:                      return( "GIGABITETHERNET" );
            case TYPE_L2VLAN:                               return( "VLAN" );
            case TYPE_L3IPVLAN:                             return( "VLAN" );
            case TYPE_L3IPXVLAN:                            return( "VLAN" );
            case TYPE_IPFORWARD:                            return( "IPFORWARD" );
            case TYPE_USB:                                  return( "USB" );
            
            // Codes not grouped above reuse the GetTypeAsString label, so an undefined code yields
            // "UNKNOWN" and a named code keeps its label, cut to at most 20 characters.
            default:
                                // fall back to the type name, limited to 20 characters
                                String interfaceType = GetTypeAsString();
                                // Example: type 186 gives "DIGITAL WRAPPER OVERHEAD CHANNEL", 32
                                // characters, which is cut to its first 20, "DIGITAL WRAPPER
                                // OVER"; a label of 20 characters or fewer, such as "TUNNEL", is
                                // returned whole.
                                if ( interfaceType.length() > 20 ) {
                                    interfaceType = interfaceType.substring( 0, 20 );
                                }
                                return( interfaceType );
        }
    }
    
    /**
     * Returns the fixed display label for the current type; each TYPE_ constant has its own case,
     * so only values outside them reach the "UNKNOWN" default.
     */
    public String GetTypeAsString()
    {
        // Default kept for any code without a case, for example 0 or 198.
        String RetVal = "UNKNOWN";
        
        switch( type ) 
        {
            case TYPE_OTHER:                        RetVal = "OTHER";                       break;
            case TYPE_REGULAR1822:                  RetVal = "REGULAR 1822";                break;
            case TYPE_HDH1822:                      RetVal = "HDH 1822";                    break;
            case TYPE_DDN_X25:                      RetVal = "DDN X.25";                    break;
            case TYPE_RFC877_X25:                   RetVal = "RFC877 X.25";                 break;
            case TYPE_ETHERNETCSMACD:               RetVal = "ETHERNET CSMACD";             break;
            case TYPE_ISO88023CSMACD:               RetVal = "ISO88023 CSMACD";             break;
            case TYPE_ISO88024TOKENBUS:             RetVal = "TOKEN BUS";                   break;
            case TYPE_IS088025TOKENRING:            RetVal = "TOKEN RING";                  break;
            case TYPE_ISO88026MAN:                  RetVal = "ISO88026 MAN";                break;
            case TYPE_STARLAN:                      RetVal = "STAR LAN";                    break;
            case TYPE_PROTEON_10MBIT:               RetVal = "PROTEON 10MBIT";              break;
            case TYPE_PROTEON_80MBIT:               RetVal = "PROTEON 80MBIT";              break;
            case TYPE_HYPERCHANNEL:                 RetVal = "HYPERCHANNEL";                break;
            case TYPE_FDDI:                         RetVal = "FDDI";                        break;
            case TYPE_LAPB:                         RetVal = "LAPB";                        break;
            case TYPE_SDLC:                         RetVal = "SDLC";                        break;
            case TYPE_DS1:                          RetVal = "DS1";                         break;
            case TYPE_E1:                           RetVal = "E1";                          break;
            case TYPE_BASICISDN:                    RetVal = "BASIC ISDN";                  break;
            case TYPE_PRIMARYISDN:                  RetVal = "PRIMARY ISDN";                break;
            case TYPE_PROPPOINTTOPOINTSERIAL:       RetVal = "PROP P2P SERIAL";             break;
            case TYPE_PPP:                          RetVal = "PPP";                         break;
            case TYPE_SOFTWARELOOPBACK:             RetVal = "SOFTWARE LOOPBACK";           break;
            case TYPE_EON:                          RetVal = "CLNP OVER IP";                break;
            case TYPE_ETHERNET_3MBIT:               RetVal = "ETHERNET 3MBIT";              break;
            case TYPE_NSIP:                         RetVal = "XNS OVER IP";                 break;
            case TYPE_SLIP:                         RetVal = "SLIP";                        break;
            case TYPE_ULTRA:                        RetVal = "ULTRA TECHNOLOGIES";          break;
            case TYPE_DS3:                          RetVal = "DS3";                         break;
            case TYPE_SIP:                          RetVal = "SMDS, COFFEE";                break;
            case TYPE_FRAME_RELAY:                  RetVal = "FRAME RELAY";                 break;
            case TYPE_RS232:                        RetVal = "RS232";                       break;
            case TYPE_PARA:                         RetVal = "PARALLEL PORT";               break;
            case TYPE_ARCNET:                       RetVal = "ARCNET";                      break;
            case TYPE_ARCNETPLUS:                   RetVal = "ARCNET PLUS";                 break;
            case TYPE_ATM:                          RetVal = "ATM";                         break;
            case TYPE_MIOX25:                       RetVal = "MIO X.25";                    break;
            case TYPE_SONET:                        RetVal = "SONET";                       break;
            case TYPE_X25PLE:                       RetVal = "X.25 PLE";                    break;
            case TYPE_ISO8802LLC:                   RetVal = "ISO 8802 LLC";                break;
            case TYPE_LOCALTALK:                    RetVal = "LOCAL TALK";                  break;
            case TYPE_SMDSDXI:                      RetVal = "SMDS DXI";                    break;
            case TYPE_FRAMERELAYSERVICE:            RetVal = "FRAME RELAY SERVICE";         break;
            case TYPE_V35:                          RetVal = "V35";                         break;
            case TYPE_HSSI:                         RetVal = "HSSI";                        break;
            case TYPE_HIPPI:                        RetVal = "HIPPI";                       break;
            case TYPE_MODEM:                        RetVal = "MODEM";                       break;
            case TYPE_AAL5:                         RetVal = "AAL5 OVER ATM";               break;
            case TYPE_SONETPATH:                    RetVal = "SONET PATH";                  break;
            case TYPE_SONETVT:                      RetVal = "SONET VT";                    break;
            case TYPE_SMDSICIP:                     RetVal = "SMDS ICIP";                   break;
            case TYPE_PROPVIRTUAL:                  RetVal = "PROPRIETARY VIRTUAL";         break;
            case TYPE_PROPMULTIPLEXOR:              RetVal = "PROP MULTIPLEXOR";            break;
            case TYPE_IEEE80212:                    RetVal = "IEEE 802.12";                 break;
            case TYPE_FIBRECHANNEL:                 RetVal = "FIBRE CHANNEL";               break;
            case TYPE_HIPPIINTERFACE:               RetVal = "HIPPI INTERFACE";             break;
            case TYPE_FRAMERELAYINTERCONNECT:       RetVal = "FRAMERELAY INTERCONNECT";     break;
            case TYPE_AFLANE8023:                   RetVal = "AFLANE 802.3";                break;
            case TYPE_AFLANE8025:                   RetVal = "AFLANE 802.5";                break;
            case TYPE_CCTEMUL:                      RetVal = "ATM EMULATED CIRCUIT";        break;
            case TYPE_FASTETHER:                    RetVal = "FAST ETHERNET";               break;
            case TYPE_ISDN:                         RetVal = "ISDN";                        break;
            case TYPE_V11:                          RetVal = "CCITT V.11/X.21";             break;
            case TYPE_V36:                          RetVal = "CCITT  V.36";                 break;
            case TYPE_G703AT64K:                    RetVal = "G703 AT 64K";                 break;
            case TYPE_G703AT2MB:                    RetVal = "G703 AT 2MB";                 break;
            case TYPE_QLLC:                         RetVal = "SNA QLLC";                    break;
            case TYPE_FASTETHERFX:                  RetVal = "FAST ETHERNET FX";            break;
            case TYPE_CHANNEL:                      RetVal = "CHANNEL";                     break;
            case TYPE_IEEE80211:                    RetVal = "IEEE 802.11";                 break;
            case TYPE_IBM370PARCHAN:                RetVal = "IBM370 PAR CHAN";             break;
            case TYPE_ESCON:                        RetVal = "ESCON";                       break;
            case TYPE_DLSW:                         RetVal = "DATA LINK SWITCHING";         break;
            case TYPE_ISDNS:                        RetVal = "ISDN S/T INTERFACE";          break;
            case TYPE_ISDNU:                        RetVal = "ISDN U INTERFACE";            break;
            case TYPE_LAPD:                         RetVal = "LAPD";                        break;
            case TYPE_IPSWITCH:                     RetVal = "IP SWITCH";                   break;
            case TYPE_RSRB:                         RetVal = "RSRB";                        break;
            case TYPE_ATMLOGICAL:                   RetVal = "ATM LOGICAL PORT";            break;
            case TYPE_DS0:                          RetVal = "DIGITAL SIGNAL LEV 0";        break;
            case TYPE_DS0BUNDLE:                    RetVal = "DS0 BUNDLE";                  break;
            case TYPE_BSC:                          RetVal = "BISYNCH PROTOCOL";            break;
            case TYPE_ASYNC:                        RetVal = "ASYNC PROTOCOL";              break;
            case TYPE_CNR:                          RetVal = "COMBAT NET RADIO";            break;
            case TYPE_ISO88025DTR:                  RetVal = "ISO 802.5r DTR";              break;
            case TYPE_EPLRS:                        RetVal = "EPLRS";                       break;
            case TYPE_ARAP:                         RetVal = "APPLETALK RAP";               break;
            case TYPE_PROPCNLS:                     RetVal = "PROPRIETARY CNLS";            break;
            case TYPE_HOSTPAD:                      RetVal = "HOST PAD";                    break;
            case TYPE_TERMPAD:                      RetVal = "TERM PAD";                    break;
            case TYPE_FRAMERELAYMPI:                RetVal = "FRAME RELAY MPI";             break;
            case TYPE_X213:                         RetVal = "CCITT-ITU X213";              break;
            case TYPE_ADSL:                         RetVal = "ADSL";                        break;
            case TYPE_RADSL:                        RetVal = "RADSL";                       break;
            case TYPE_SDSL:                         RetVal = "SDSL";                        break;
            case TYPE_VDSL:                         RetVal = "VDSL";                        break;
            case TYPE_ISO88025CRFPINT:              RetVal = "ISO 802.5 CRFP";              break;
            case TYPE_MYRINET:                      RetVal = "MYRICOM MYRINET";             break;
            case TYPE_VOICEEM:                      RetVal = "VOICE EM";                    break;
            case TYPE_VOICEFXO:                     RetVal = "VOICE FXO";                   break;
            case TYPE_VOICEFXS:                     RetVal = "VOICE FXS";                   break;
            case TYPE_VOICEENCAP:                   RetVal = "VOICE ENCAP";                 break;
            case TYPE_VOICEOVERIP:                  RetVal = "VOICE OVER IP";               break;
            case TYPE_ATMDXI:                       RetVal = "ATM DXI";                     break;
            case TYPE_ATMFUNI:                      RetVal = "ATM FUNI";                    break;
            case TYPE_ATMIMA:                       RetVal = "ATM IMA";                     break;
            case TYPE_PPPMULTILINKBUNDLE:           RetVal = "PPP MULTILINK BUNDLE";        break;
            case TYPE_IPOVERCDLC:                   RetVal = "IBM IP OVER CDLC";            break;
            case TYPE_IPOVERCLAW:                   RetVal = "IBM IP OVER CLAW";            break;
            case TYPE_STACKTOSTACK:                 RetVal = "IBM STACK TO STACK";          break;
            case TYPE_VIRTUALIPADDRESS:             RetVal = "VIRTUAL IP ADDRESS";          break;
            case TYPE_MPC:                          RetVal = "IBM MPC";                     break;
            case TYPE_IPOVERATM:                    RetVal = "IBM IP OVER ATM";             break;
            case TYPE_ISO88025FIBER:                RetVal = "ISO88025 FIBER";              break;
            case TYPE_TDLC:                         RetVal = "TDLC";                        break;
            case TYPE_GIGABITETHERNET:              RetVal = "GIGABIT ETHERNET";            break;
            case TYPE_HDLC:                         RetVal = "HDLC";                        break;
            case TYPE_LAPF:                         RetVal = "LAPF";                        break;
            case TYPE_V37:                          RetVal = "V.37";                        break;
            case TYPE_X25MLP:                       RetVal = "X.25 MLP";                    break;
            case TYPE_X25HUNTGROUP:                 RetVal = "X.25 HUNT GROUP";             break;
            case TYPE_TRASNPHDLC:                   RetVal = "TRASNP HDLC";                 break;
            case TYPE_INTERLEAVE:                   RetVal = "INTERLEAVE";                  break;
            case TYPE_FAST:                         RetVal = "FAST";                        break;
            case TYPE_IP:                           RetVal = "IP";                          break;
            case TYPE_DOCSCABLEMACLAYER:            RetVal = "DOCS CABLE MAC LAYER";        break;
            case TYPE_DOCSCABLEDOWNSTREAM:          RetVal = "DOCS CABLE DWNSTREAM";        break;
            case TYPE_DOCSCABLEUPSTREAM:            RetVal = "DOCS CABLE UPSTREAM";         break;
            case TYPE_A12MPPSWITCH:                 RetVal = "A12 MPP SWITCH";              break;
            case TYPE_TUNNEL:                       RetVal = "TUNNEL";                      break;
            case TYPE_COFFEE:                       RetVal = "COFFEE POT";                  break;
            case TYPE_CES:                          RetVal = "CES";                         break;
            case TYPE_ATMSUBINTERFACE:              RetVal = "ATM SUB INTERFACE";           break;
            case TYPE_L2VLAN:                       RetVal = "L2 VLAN";                     break;
            case TYPE_L3IPVLAN:                     RetVal = "L3 IP VLAN";                  break;
            case TYPE_L3IPXVLAN:                    RetVal = "L3 IPX VLAN";                 break;
            case TYPE_DIGITALPOWERLINE:             RetVal = "IP OVER POWER LINES";         break;
            case TYPE_MEDIAMAILOVERIP:              RetVal = "MEDIA MAIL OVER IP";          break;
            case TYPE_DTM:                          RetVal = "DTM";                         break;
            case TYPE_DCN:                          RetVal = "DCN";                         break;
            case TYPE_IPFORWARD:                    RetVal = "IP FORWARD";                  break;
            case TYPE_MSDSL:                        RetVal = "MSDSL";                       break;
            case TYPE_IEEE1394:                     RetVal = "IEEE1394";                    break;
            case TYPE_IF_GSN:                       RetVal = "IF GSN";                      break;
            case TYPE_DVBRCCMACLAYER:               RetVal = "DVB RCC MAC LAYER";           break;
            case TYPE_DVBRCCDOWNSTREAM:             RetVal = "DVB RCC DOWNSTREAM";          break;
            case TYPE_DVBRCCUPSTREAM:               RetVal = "DVB RCC UPSTREAM";            break;
            case TYPE_ATMVIRTUAL:                   RetVal = "ATM VIRTUAL";                 break;
            case TYPE_MPLSTUNNEL:                   RetVal = "MPLS TUNNEL";                 break;
            case TYPE_SRP:                          RetVal = "SPATIAL REUSE PROTO";         break;
            case TYPE_VOICEOVERATM:                 RetVal = "VOICE OVER ATM";              break;
            case TYPE_VOICEOVERFRAMERELAY:          RetVal = "VOICE OVER FRAMERELAY";       break;
            case TYPE_IDSL:                         RetVal = "IDSL";                        break;
            case TYPE_COMPOSITELINK:                RetVal = "COMPOSITE LINK";              break;
            case TYPE_SS7SIGLINK:                   RetVal = "SS7 SIGNALING LINK";          break;
            case TYPE_PROPWIRELESSP2P:              RetVal = "PROP WIRELESS P2P";           break;
            case TYPE_FRFORWARD:                    RetVal = "FRAME FORWARD";               break;
            case TYPE_RFC1483:                      RetVal = "RFC1483";                     break;
            case TYPE_USB:                          RetVal = "USB";                         break;
            case TYPE_IEEE8023ADLAG:                RetVal = "IEEE 802.3AD LAG";            break;
            case TYPE_BGPPOLICYACCOUNTING:          RetVal = "BGP POLICYACCOUNTING";        break;
            case TYPE_FRF16MFRBUNDLE:               RetVal = "FRF .16 MFR BUNDLE";          break;
            case TYPE_H323GATEKEEPER:               RetVal = "H323 GATEKEEPER";             break;
            case TYPE_H323PROXY:                    RetVal = "H323 PROXY";                  break;
            case TYPE_MPLS:                         RetVal = "MPLS";                        break;
            case TYPE_MFSIGLINK:                    RetVal = "MF SIG LINK";                 break;
            case TYPE_HDSL2:                        RetVal = "HDSL2";                       break;
            case TYPE_SHDSL:                        RetVal = "SHDSL";                       break;
            case TYPE_DS1FDL:                       RetVal = "DS1 FDL";                     break;
            case TYPE_POS:                          RetVal = "POS";                         break;
            case TYPE_DVBASIIN:                     RetVal = "DVB ASI INPUT";               break;
            case TYPE_DVBASIOUT:                    RetVal = "DVB ASI OUTPUT";              break;
            case TYPE_PLC:                          RetVal = "POWER LINE COMM";             break;
            case TYPE_NFAS:                         RetVal = "NFAS";                        break;
            case TYPE_TR008:                        RetVal = "TR008";                       break;
            case TYPE_GR303RDT:                     RetVal = "REMOTE DIGITAL TERM";         break;
            case TYPE_GR303IDT:                     RetVal = "INT DIGITAL TERM";            break;
            case TYPE_ISUP:                         RetVal = "ISUP";                        break;
            case TYPE_PROPDOCSWIRELESSMACLAYER:     RetVal = "PROP DOCS WIRELESS MACLAYER";break;
            case TYPE_PROPDOCSWIRELESSDOWNSTREAM:   RetVal = "PROP DOCS WIRELESS DOWNSTREAM";break;
            case TYPE_PROPDOCSWIRELESSUPSTREAM:     RetVal = "PROP DOCS WIRELESS UPSTREAM";  break;
            case TYPE_HIPERLAN2:                    RetVal = "HIPERLAN2";                    break;
            case TYPE_PROPBWAP2MP:                  RetVal = "PROP BWAP2 MP";               break;
            case TYPE_SONETOVERHEADCHANNEL:         RetVal = "SONET OVERHEAD CHANNEL";      break;
            case TYPE_DIGITALWRAPPEROVERHEADCHANNEL:RetVal = "DIGITAL WRAPPER OVERHEAD CHANNEL";break;
            case TYPE_AAL2:                         RetVal = "ATM ADAPT LAYER 2";           break;
            case TYPE_RADIOMAC:                     RetVal = "RADIO MAC";                   break;
            case TYPE_ATMRADIO:                     RetVal = "ATM RADIO";                   break;
            case TYPE_IMT:                          RetVal = "INTER MACHINE TRUNKS";        break;
            case TYPE_MVL:                          RetVal = "MULTI VIRTUAL LINE DSL";      break;
            case TYPE_REACHDSL:                     RetVal = "LONG REACH DSL";              break;
            case TYPE_FRDLCIENDPT:                  RetVal = "FR DLCI END PT";              break;
            case TYPE_ATMVCIENDPT:                  RetVal = "ATM VCI END PT";              break;
            case TYPE_OPTICALCHANNEL:               RetVal = "OPTICAL CHANNEL";             break;
            case TYPE_OPTICALTRANSPORT:             RetVal = "OPTICAL TRANSPORT";           break;
            case TYPE_PROPATM:                      RetVal = "PROPRIETARY ATM";             break;
                    
                
            
        }
        
        // Exactly one case or none has assigned RetVal, since each case ends with break.
        return( RetVal );
    }
    
    /**
     * Writes the toString text to standard output; it adds a line break after the text, which
     * already ends with one.
     */
    protected void printit()
    {
        System.out.println( toString());
    }
    
    /**
     * Builds a multi-line text listing the IsIP flag, the address, host name, type label,
     * description and hardware bytes; the netmask and offset are not included.
     */
    public String toString()
    {
        int    i;
        int    temp;
        String RetVal = new String( "  Address Block: \n" );
            
            RetVal += "    IsIP    : " + IsIP() + "\n";
            RetVal += "    IP:       " + ipAddress + "\n";
            RetVal += "    HostName: " + hostName + "\n";
            RetVal += "    Type    : " + GetTypeAsString() + "\n";
            RetVal += "    Description    : " + GetDescription() + "\n";
            RetVal += "    Phy Addr: ";
            // With the default zero-length array the loop body never runs and the hardware line
            // stays empty.
            if ( physicalAddress != null ) {
                int length = physicalAddress.length;
                // The loop runs until i equals length, visiting each byte once in order.
                for( i=0; i!=length; i++ ) {
                    // Widening a byte to int keeps its sign, so byte 0xAB becomes -85 here.
                    temp = physicalAddress[i];
                    // Masking with 0xff keeps only the low eight bits, so -85 becomes 171 and is
                    // printed as "ab" rather than "ffffffab".
                    temp &= 0x000000ff;
                    // No zero padding is added, so byte 0x0A prints as "a" and bytes 00 0A print
                    // as "0 a ", each value followed by one space.
                    RetVal += Integer.toHexString( temp ) + " ";
                }
            }
            // The hardware line is ended even when no bytes were printed, so the text always
            // closes with a line break.
            RetVal += "\n";

        
        return( RetVal );
    }
       

}
