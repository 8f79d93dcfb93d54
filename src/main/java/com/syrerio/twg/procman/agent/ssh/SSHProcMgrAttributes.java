package com.syrerio.twg.procman.agent.ssh;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.procman.agent.ProcMgrParameter;
import com.syrerio.twg.procman.agent.ProcMgrSignalDefs;
import com.syrerio.twg.procman.agent.ProcMgrVersion;
import com.syrerio.twg.procman.agent.ProcessListSchema;

import java.util.Locale;

/**
 * Contains the static information required for Process Manager operation when the Process Manager Agent is running on
 * an SSH host.
 */
public class SSHProcMgrAttributes {
    private static ProcMgrVersion version = null;
    private static ProcessListSchema schema = null;
    private static ProcMgrSignalDefs signals = null;

    // static initialization
    static {
        // Version
        version = new ProcMgrVersion(0, // patch level
                15, // minor version
                1); // major version

        // Schema
        schema = new ProcessListSchema();
        // Group 1 is keyed by field 2, whose type 196608 the signal handler reads as a Unicode
        // string key.
        schema.addGroup(1, 2, false);
        // Each field id is paired with a type code; the same codes are matched in SSHSignalHandler
        // when decoding keys.
        schema.addFieldtoGroup(1, 2, 196608L);
        schema.addFieldtoGroup(1, 3, 196608L);
        schema.addFieldtoGroup(1, 1, 98305L);
        schema.addFieldtoGroup(1, 6, 98305L);
        schema.addFieldtoGroup(1, 8, 196608L);
        schema.addFieldtoGroup(1, 9, 458752L);
        schema.addFieldtoGroup(1, 17, 65540L);
        schema.addFieldtoGroup(1, 28, 196608L);

        // Signals
        signals = new ProcMgrSignalDefs();

        // Signal 2 maps to kill -9 and signal 4 to plain kill in SSHSignalHandler.
        signals.addSignal(1, 2L);
        signals.addSignal(1, 4L);
    }

    /**
     * Returns the version, process list schema, signal definitions and language in the command.
     *
     * @param cmd
     *            the command to be processed
     */
    static public void getBaseInfo(Command cmd) {
        // The caller's version code selects the serialization format of all three structures
        // below.
        long version_code = IntelByteBuffer.ReadULONG(cmd.InputParm(0), 0);

        // Return the version information.
        cmd.AddOutputParm(version.serialize(version_code));

        // Return the process list schema information.
        cmd.AddOutputParm(schema.serialize(version_code));

        // Return the signal definitions.
        cmd.AddOutputParm(signals.serialize(version_code));

        // Get the language.
        String lang = Locale.getDefault().getLanguage();
        // Two bytes are reserved in addition to the string length for the compressed Unicode
        // header.
        IntelByteBuffer lbuf = new IntelByteBuffer(2 + lang.length());
        lbuf.WriteCompUnicode(lang);
        cmd.AddOutputParm(lbuf.GetBuffer());

        // Always succeeds; the four output parameters are added in a fixed order the caller relies
        // on.
        cmd.SetReturnCode(0L);
    }

    /**
     * Return the module version information
     *
     * @return the version information
     */
    static public ProcMgrParameter getVerionInformation() {
        return version;
    }

    /**
     * Return the process schema information
     *
     * @return the process list schema information
     */
    static public ProcessListSchema getProcessSchema() {
        return schema;
    }

    /**
     * Return the signal definitions
     *
     * @return the signal definitions
     */
    static public ProcMgrParameter getSignalDefinitions() {
        return signals;
    }
}
