package com.syrerio.twg.netipc;

/**
 * Static helpers that move IPv4 addresses between dot notation, 32-bit ints and byte arrays, with
 * the first octet always held in the most significant byte.
 */
public class IpAddrUtil {

    /**
     * Converts IP address in dot notation format to byte-ordered int.<p>
     * Example: input IP address of "123.1.2.3" represents the following four values:<br>
     *          123, 1, 2, and 3 each being sent as one bytes.
     *          When stored in Intel natural byte ordering (little-endian),
     *          the result will be 0x03 02 01 7B when stored in a 4-byte int.
     *          When stored in big-endian byte order, the result will be
     *          0x7B 01 02 03 when stored in 4-byte int.
     *          Network transmission is generally in big-endian byte order.
     *
     * @param address IP address string in dot notation format
     * @return IP address in big-endian, byte-ordered format in an <code>int</code>
     * @throws NumberFormatException   Invalid IP address string.
     */
    public static int getIpAddr(String address) throws NumberFormatException {
        Long biginttmp = new Long(getIpAddrAsLong(address));
        return biginttmp.intValue();
    }
    
    /**
     * Converts IP address in dot notation format to byte array.<p>
     * Example: input IP address of "123.1.2.3" returns a byte array
     *          containing the following four values: 123, 1, 2, and 3.
     *          When overlaid on a 4-byte Intel little-endian int,
     *          this address will be represented as 0x03 02 01 7B.
     *          Network transmission is generally in big-endian byte order,
     *          which would be 0x7B 01 02 03.
     *
     * @param address IP address string in dot notation format
     * @return IP address as byte array
     * @throws NumberFormatException   Invalid IP address string.
     */
    public static byte[] getIpAddrAsBytes(String address) throws NumberFormatException {
        int addr = getIpAddr(address);
        //get individual octets
        byte[] addr_bytes = new byte[4];
        addr_bytes[0] = (byte) (addr >> 24);
        addr_bytes[1] = (byte) (addr >> 16);
        addr_bytes[2] = (byte) (addr >> 8);
        byte  addr_byte = (byte) addr;
        addr_bytes[3] = addr_byte;
        return addr_bytes;
    }
    
    /**
     * Test for valid dot notation IP addresses and convert to long integer
     * 
     * @param address - IP address in dot notation (123.231.19.1 for example)
     * @return       - value of IP address in long int
     * @throws NumberFormatException if invalid address
     */
    public static long getIpAddrAsLong(String address) throws NumberFormatException {
        long addr = 0L;
        
        // Test for Dot Notation
        address += ".";
        // The trailing dot added above lets every octet, the last one included, end at a dot;
        // exactly four passes are made.
        for (int i = 3; i >= 0; i--) {
            int endofint = address.indexOf(".");
            // A result of 0 means an empty octet, as in "1..2.3" or ".1.2.3", and -1 means fewer
            // than four octets; both are rejected.
            if (endofint <= 0) {
                throw new NumberFormatException("Invalid IP address string - dot not found");
            }
            long octet = 0;
            try {
                // Long.parseLong accepts a leading sign, so "+1" parses here and "-1" is caught by
                // the range test below.
                octet = Long.parseLong(address.substring(0, endofint));
            } catch (NumberFormatException ex) {
                NumberFormatException nfx = new NumberFormatException("Invalid IP address string");
                nfx.initCause(ex);
                throw nfx;
            }
            if (octet < 0L || octet > 255L) {
                throw new NumberFormatException("Invalid octet value in IP address string");
            }
                     // The shift is done on a long, so a first octet of 128 or more sets bit 31
                     // without going negative.
                     addr |= (octet << ((i) * 8));
            address = address.substring(endofint+1);
        }
        //any extra?
        address.trim();
        // After four octets only "" should remain; any further dot means a fifth octet or a
        // trailing dot in the input.
        int endofint = address.indexOf(".");
        if (endofint >= 0) {
            throw new NumberFormatException("Invalid IP address string - too many octets or dots");
        }
        return addr;
    }

    /**
     * Converts IP address int to displayable dot-notation string.
     * The first octet of the address will be the upper (most significant) byte of the input value.
     *
     * @param addr IP address as integer
     * @return IP address as string in dot notation
     */
    public static String ipAddrToString(int addr) {
        StringBuffer val = new StringBuffer();
        // The unsigned shift and the 0xFF mask keep each octet in 0..255 even when addr is
        // negative.
        val.append(Integer.toString((addr >>> 24) & 0xFF));
        val.append(".");
        val.append(Integer.toString((addr >>> 16) & 0xFF));
        val.append(".");
        val.append(Integer.toString((addr >>> 8) & 0xFF));
        val.append(".");
        val.append(Integer.toString(addr & 0xFF));
        return val.toString();
    }

    /**
     * Converts IP address long to displayable dot-notation string.
     * The first octet of the address will be the upper (most significant) byte of the input value.
     *
     * @param addr IP address as long (only the low-order 32 bits will be used)
     * @return IP address as string in dot notation
     */
    public static String ipAddrToString(long addr) {
        // Only the low 32 bits are used, so 0x1C0A80001L prints as 192.168.0.1.
        return ipAddrToString((int) addr);
    }

    /**
     * Converts the IP address string to an int value and validates that it is
     * a valid subnet mask address; i.e. an integer address with the high-order
     * bits set followed by as many zero bits as needed to make the value 32
     * bits.  0xFF80 0000 for example is a valid subnet mask; 0xFF00 1000 is
     * not a valid subnet mask.
     * @param subnet_mask_str subnet mask IP address string in dot notation
     * @exception NumberFormatException if address is not valid subnet mask
     * @return  subnet mask as integer 
    */
    public static int getSubnetMask(String subnet_mask_str)
                                throws NumberFormatException {
        // Parse errors from getIpAddr reach the caller unchanged, before any mask test is made.
        int mask = getIpAddr(subnet_mask_str);
        if (!validateSubnetMask(mask)) {
            throw new NumberFormatException("IP address is not a valid subnet mask");
        }
        return mask;
    }

    /**
     * Validates that integer address as a valid subnet mask address; i.e. an
     * address with the high-order bits set followed by as many zero bits as
     * needed to make the value 32 bits.  0xFF80 0000 for example is a valid
     * subnet mask; 0xFF00 1000 is not a valid subnet mask.
     * @param subnet_mask subnet mask 32-bit integer
     * @return  true if int is a valid subnet mask
    */
    public static boolean validateSubnetMask(int subnet_mask) {
        boolean inmask = true;
        // The probe bit is held in a long so that 1<<31 stays positive; it is then compared with
        // the int mask widened to long.
        long checkbit = 1l<<31;
        for (int i=0; i<32; i++) {
            // One pass from bit 31 down to bit 0: ones may appear only before the first zero, so
            // 0xFF800000 passes and 0xFF001000 fails at bit 12. Both 0 and 0xFFFFFFFF pass.
            if (inmask) {
                if ((subnet_mask & checkbit) == 0) {
                    inmask = false;
                }
            } else {
                if ((subnet_mask & checkbit) != 0) {
                    // not a valid mask; high bit set
                    return false;
                }
            }
            checkbit = checkbit>>1;
        }
        return true;
    }


    //unit test (dev)
    public static void main(String args[]) {
        int ipaddr;
        try {
            ipaddr = getIpAddr(args[0]);
            System.out.println("ipaddr1=" + ipaddr);
        } catch (NumberFormatException e) {
            System.out.println("Invalid IP address.  Exception: " + e);
            return;
        }
        System.out.println("IP address octets: " + Integer.toHexString(ipaddr));
        System.out.println("ipAddrToString: " + ipAddrToString(ipaddr));
        if (validateSubnetMask(ipaddr)) {
            System.out.println(args[0] + " is valid subnet mask");
        } else {
            System.out.println(args[0] + " is NOT valid subnet mask");
        }
        if (args.length > 1) {
            int ipaddr2 = getIpAddr(args[1]);
            System.out.println("ipaddr2=" + ipaddr2);
            if (ipaddr > ipaddr2) {
                System.out.println(args[0] + " is higher");
            } else {
                System.out.println(args[1] + " is higher");
                // The loop is inclusive and steps through every address between the two, which can
                // print a very long list.
                for (int i=ipaddr; i<=ipaddr2; i++) {
                    System.out.println("addr=" + ipAddrToString(i));
                }
            }
        }
    }

}
