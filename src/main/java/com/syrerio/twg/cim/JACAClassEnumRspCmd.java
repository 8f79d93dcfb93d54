package com.syrerio.twg.cim;

/** <br>
 *This command class represents the response to the JACAClassEnumCmd.
 * It returns all the class names that come from the execution of that
 * command
 * <br>
 */
public class JACAClassEnumRspCmd extends JACACimRspCmd
{
    /** Constructor 
     *
     */
    public JACAClassEnumRspCmd()
    {
        // 1 is CLASS_ENUM_RSP; the response starts as the last packet.
        super(1L,true);
    }
}
