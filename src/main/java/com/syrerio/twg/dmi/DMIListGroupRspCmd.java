/*
 * Decodes a version 1 group-list reply into DMIGroup entries, one per parm from index 2 onward.
 * Each entry carries a LONG ID, four UTF-8 strings and a counted list of LONG key IDs. A key count
 * that cannot fit in its parm marks the whole reply invalid and leaves GetList returning null.
 */
package com.syrerio.twg.dmi;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;

/**
* DMIListGroupRspCmdDecoder
* Version 1 of the DMI_LIST_GROUP_RESP command
*/

class DMIListGroupRspCmd extends DMICommand {
    static final int VERSION = 1;
    DMIGroup[]   List = null;

    public DMIListGroupRspCmd(Command cmd) {
        super(cmd);
        if(Valid) {
            byte[]          buf = InputParm(1);

            IntelByteBuffer Walk = new IntelByteBuffer(buf);
            long            Version = Walk.ReadLONG();

            if(Version != DMIListGroupRspCmd.VERSION)    Valid = false;
            else {
                Valid = true;

                int Count = NumInputParms();

                // The array is sized as parm count minus 2: a reply with 4 parms gives 2 groups,
                // from parms 2 and 3.
                List = new DMIGroup[Count - 2];

                for(int x = 2 ; x != Count ; x++) {
                    buf = InputParm(x);

                    Walk = new IntelByteBuffer(buf);

                    int GroupID = Walk.ReadLONG();
                    String Name = Walk.ReadUTF8(); /* Name */
                    String Pragma = Walk.ReadUTF8(); /* Pragma */
                    String Class = Walk.ReadUTF8(); /* Class */
                    String Description = Walk.ReadUTF8(); /* Description */

                    // The key count is read after the four strings and gives how many LONG key IDs
                    // follow.
                    int Ct = Walk.ReadLONG();

                    // Each key ID takes four bytes, so the count cannot exceed buf.length / 4; a
                    // 40-byte parm allows at most 10. A negative or larger count clears Valid,
                    // drops List and stops the loop.
                    if(Ct < 0 || Ct > buf.length / 4) {
                        Valid = false;
                        List = null;
                        break;
                    }

                    int[]   KeyIDs = new int[Ct];

                    for(int y = 0 ; y != Ct ; y++)
                        KeyIDs[y] = Walk.ReadLONG(); // KEY IDS

                    List[x - 2] = new DMIGroup(GroupID
                                                   , Name
                                                   , Pragma
                                                   , Class
                                                   , Description
                                                   , KeyIDs);
                }
            }
        }
    }

    public DMIGroup[] GetList() {
        return List;
    }
}
