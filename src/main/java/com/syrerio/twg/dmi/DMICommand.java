package com.syrerio.twg.dmi;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;

/**
 * This is the Class that all Commands use as their base class
 * to build off.  This class deal with DMI Commands, which have a
 * more complex header: a header version, the header length,
 * a Correlator, the DMI return code and a language string.
 * <P>
 * This class is used internally, and is not returned to the callers.
 */
class DMICommand extends Command {
        /**
         * Set from the header for a received command, or by Pack for an outgoing one; zero until
         * then.
         */
        int Correlator = 0;
        /**
         * Stays false unless the header version matches and the return code is not one of the two
         * codes that void the packet.
         */
        boolean Valid = false;
        String  Language=null;
        int RC = 0;
        /**
         * Parameter 0 of every DMI command starts with this version; a received header with any
         * other version is marked invalid.
         */
        static final int        HDR_VERSION = 0x01;

    /**
         * DMICommand constructor
         */
        public DMICommand(long cmd)
        {
                super(cmd);
                Correlator = 0;
        }
    /**
         * DMICommand constructor
         * This constructor is called to crack apart the input header
         * information.  The correlator, return code and language
         * string are extracted from the command.
         */
        public DMICommand(Command cmd)
        {
                super(cmd);
                int Version=0;
                // The DMI header is always in input parameter 0; command-specific data follows in
                // parameter 1 onward.
                byte[] buf=InputParm(0);
                IntelByteBuffer Walk = new IntelByteBuffer(buf);
                // Fields are read in the same order Pack writes them: version, length, correlator,
                // return code, language.
                Version = Walk.ReadLONG();
                if (Version != HDR_VERSION)
                {
                        Valid=false;
                } else {
                        // header length, not needed here
                        Walk.ReadLONG();
                        Correlator =Walk.ReadLONG();
                        RC        = Walk.ReadLONG();
                        Language = Walk.ReadUTF8();

                        // A response carrying either of these codes keeps Valid false, so
                        // subclasses skip decoding their own parameters.
                        if ((RC !=DMICodes.DMIERR_SP_INACTIVE) &&
                            (RC !=DMICodes.DMIERR_ILLEGAL_HANDLE)) {
                                                Valid = true;
                        }
                }
        }

    /**
         * This retrieves the DMI Error Code associated with a
         * response.  It is a four byte integer value that is used
         * to signify error/return status.
         */
        public int GetDMIErrorStatus()
        {
                return RC;
        }

    /**
         * This method is used to frame the DMI Error Code integer into
         * a useful string value.  This is done for usability of the
         * error code retrieved by GetDMIErrorStatus().
         */
        public String GetDMIErrorStatusString()
        {
                // Returns null for a code ErrorString does not list.
                return DMICodes.ErrorString(RC);
        }

    /**
         * This method is used to retrieve the language code carried
         * in the command header.
         */
        public String GetLanguage()
        {
                return Language;
        }

        /**
         * This utility method is used internally to verify that the header
         * information was returned properly by the server.
         */
        boolean GoodPacket()
        {
                return Valid;
        }
        /**
         * Returns the correlator value, which was sent with this
         * command to the server.
         */
        int GetCorrelator()
        {
                return Correlator;
        }
        /**
         * This is called by any class extending DMICommand to add the
         * header to the buffer record sent to the server.
         */
   void Pack(int Correlator,String Language)
        {
                this.Correlator=Correlator;
                this.Language=Language;

                byte[] buf;
                // Four 4-byte fields take 16 bytes ahead of the encoded language; for example a
                // 5-byte encoded language gives a length of 21.
                int len = 16 + IntelByteBuffer.GetUTF8Length(Language);
                buf = new byte[len];
                IntelByteBuffer Walk = new IntelByteBuffer(buf);

                Walk.WriteLONG(HDR_VERSION);
                // The stored length covers the whole header, including these 16 bytes.
                Walk.WriteLONG(len);
                Walk.WriteLONG(Correlator);
                // An outgoing command sends the current RC, which is 0 unless it was set
                // beforehand.
                Walk.WriteLONG(RC);
                Walk.WriteUTF8(Language);
                AddInputParm(buf);
        }
}
