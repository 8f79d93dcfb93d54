/*
 * Builds a request for attributes from several rows at once, and decodes such a request when it
 * arrives. Pack adds the base header, then an 8-byte parameter with the version and row count,
 * then two parameters for each row. The decoding constructor checks only the version in parameter
 * 1.
 */
package com.syrerio.twg.dmi;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;

class DMIGetMultiAttrCmd extends DMICommand {

        static final int VERSION = 0x01;
        DMI_MultiRow[] Rows=null;

    public DMIGetMultiAttrCmd(DMI_MultiRow[] Rows)
        {
                super(17L);
                this.Rows=Rows;
        }

    public DMIGetMultiAttrCmd(Command cmd)
        {
                super(cmd);

                if (Valid)
                {
                        byte[] buf=InputParm(1);
                IntelByteBuffer Walk = new IntelByteBuffer(buf);
                        long Version=Walk.ReadLONG();
                        if (Version != VERSION)
                        {
                                Valid=false;
                        } else {
                                Valid=true;
                        }
                }
        }

        void Pack(int Correlator,String Language)
        {
                super.Pack(Correlator,Language);

                // Eight bytes hold the version and the row count. A null Rows array is sent as a
                // count of 0 with no row parameters after it.
                byte[] buf = new byte[8];
                IntelByteBuffer Write = new IntelByteBuffer(buf);
                Write.WriteLONG(VERSION);
                if (Rows != null)
                {
                        Write.WriteLONG(Rows.length);
                } else {
                        Write.WriteLONG(0);
                }
                AddInputParm(buf);
                // each row adds two parameters: base plus key list, then the get request
                if (Rows != null)
                {
                        // For n rows the command ends up with 2 + 2n input parameters; three rows
                        // give header, version and count, then six row parameters, eight in all.
                        // Each buffer is sized from the row's own length method, which must match
                        // what its encode method writes.
                        for (int x=0;x!=Rows.length;x++)
                        {
                                buf = new byte[Rows[x].GetBaseandKeylistLength()];
                                Write = new IntelByteBuffer(buf);
                                Rows[x].EncodeBaseandKeyList(Write);
                                AddInputParm(buf);
                                buf = new byte[Rows[x].GetGetEncodeLength()];
                                Write = new IntelByteBuffer(buf);
                                Rows[x].EncodeGet(Write);
                                AddInputParm(buf);
                        }
                }
        }


}
