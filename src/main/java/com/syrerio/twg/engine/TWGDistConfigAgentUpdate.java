package com.syrerio.twg.engine;

/**
 *
 * Interface definition to an agent object that can issue update commands.
 * 
 */
public interface TWGDistConfigAgentUpdate 
{
    /**
     * The hashcodes describe the records to bring into step, and the outcome is reported through
     * result.
     */
    public void issueConfigRecordSynchronize(TWGDistConfigRecordHashcode [] recordHashcodes,
        DistConfigAgentResult result);
}
