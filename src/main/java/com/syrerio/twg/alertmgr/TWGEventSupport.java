/*
 * Answers whether the event server supports a function or command code, keeping answers in static
 * tables. isFunctionSupported fetches the server's support table once, using a
 * TWGGetSupportDataCommand sent to "TWGEventServer", then looks codes up in it. isCommandSupported
 * instead sends the command itself and records each definite answer in commandCodes.
 * getSupportData builds a local table of the same shape.
 */
package com.syrerio.twg.alertmgr;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntKeyTable;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.log.TWGRas;

public final class TWGEventSupport
{
    /**
     * Key under which the multiple-type-details flag is stored in a support table.
     */
    public static int MULTIPLE_TYPE_DETAILS = 0;

    /**
     * Returns a new table on each call, holding only MULTIPLE_TYPE_DETAILS mapped to TRUE.
     */
    public static IntKeyTable getSupportData()
    {
        Boolean trueBool = Boolean.TRUE;

        IntKeyTable table = new IntKeyTable();
        table.InsertObject(MULTIPLE_TYPE_DETAILS, trueBool);

        return table;
    }

    /**
     * Stays null until a fetch succeeds, so a failed fetch is retried on the next call.
     */
    private static IntKeyTable supportTable = null;
    /**
     * Holds only definite answers; a failure reply or an exception leaves the code uncached.
     */
    private static IntKeyTable commandCodes = new IntKeyTable();

    public static boolean isFunctionSupported(int funcCode)
    {
        boolean rc = false;

        // Get the support data from the server the first time.
        if (supportTable == null)
        {
            try
            {
                ServiceNode sn = new ServiceNode();
                // A failed Create is only logged; the command is still sent.
                if (!sn.Create())
                {
                    TWGRas.debug(128L,
                        "TWGEventSupport.isFunctionSupported: ServiceNode not created");
                }

                TWGGetSupportDataCommand cmd =
                    new TWGGetSupportDataCommand();

                cmd.SetDestinationAddress("TWGEventServer");
                sn.SendCommand(cmd);

                // Only return code 0 fills the table; any other code leaves it null.
                if (cmd.ReturnCode() == 0)
                {
                    supportTable = cmd.getSupportData();
                }
                else
                {
                    TWGRas.debug(128L,
                        "TWGEventSupport.isFunctionSupported(): CommandComplete() : cmd_code = " +
                        Long.toHexString(cmd.CommandCode()) + ", rc = " +
                        Long.toHexString(cmd.ReturnCode()));
                }

                sn.Close();
                sn = null;
            }
            catch (InterruptedException e)
            {
                TWGRas.debug(128L,
                    "TWGEventSupport.isFunctionSupported: exception!", e);
            }
            catch (ServiceNodeException e)
            {
                TWGRas.debug(128L,
                    "TWGEventSupport.isFunctionSupported: exception!", e);
            }
        }

        // Get the answer from the table for the desired function.
        if (supportTable != null)
        {
            Boolean supported = (Boolean)supportTable.FindObject(funcCode);
            // Codes missing from the table, or any lookup made when no table was fetched, report
            // false.
            if (supported != null)
            {
                rc = supported.booleanValue();
            }
        }

        return rc;
    }

    public static boolean isCommandSupported(int cc)
    {
        // Shortcut - if we've found it in the table, return the result.
        Boolean supported = (Boolean)commandCodes.FindObject(cc);
        if (supported != null)
        {
            return supported.booleanValue();
        }

        // If it's not in the table we are going to have to try it.
        boolean rc = false;

        try
        {
            ServiceNode sn = new ServiceNode();
            if (!sn.Create())
            {
                TWGRas.debug(128L,
                    "TWGEventSupport.isCommandSupported: ServiceNode not created");
            }

            Command cmd = new Command(cc);

            cmd.SetDestinationAddress("TWGEventServer");
            sn.SendCommand(cmd);
            // The mask keeps the high 16 bits, and -0x10000 equals 0xFFFF0000, so a code such as
            // 0xFFFF0003 matches, as does RC_EXCEPTION; these give false without caching, so a
            // later call asks the server again.
            if ((cmd.ReturnCode() & 0xffff0000) == -0x10000 ||
                cmd.ReturnCode() == TWGEventManagerServiceNode.RC_EXCEPTION)
            {
                // Not cached; the answer stays unknown.
                rc = false;
            }
            else if (cmd.ReturnCode() == TWGEventManagerServiceNode.RC_INVALID_CMD_CODE)
            {
                // Caching FALSE means later calls for this code skip the server round trip.
                commandCodes.InsertObject(cc, Boolean.FALSE);
                rc = false;
            }
            else
            {
                // Any other return code, even a nonzero error from the command itself, shows the
                // server recognised the code, so it is cached as supported.
                commandCodes.InsertObject(cc, Boolean.TRUE);
                rc = true;
            }

            sn.Close();
            sn = null;
        }
        catch (InterruptedException e)
        {
            TWGRas.debug(128L,
                "TWGEventSupport.isCommandSupported: exception!", e);
        }
        catch (ServiceNodeException e)
        {
            TWGRas.debug(128L,
                "TWGEventSupport.isCommandSupported: exception!", e);
        }

        return rc;
    }
}
