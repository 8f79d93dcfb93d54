package com.syrerio.twg.scheduler;

/**
 * Names one activation (execution) of a scheduled job: the job's identifier and the
 * activation's ID. Handed to the scheduler console as its task parameter, it makes the console
 * select that activation once it is loaded.
 */
public class SchedulerJobActivation
{
    private long job_id;
    private int activation_id;

    /**
     * @param job_id        the identifier of the job
     * @param activation_id the ID of the activation within the job
     */
    public SchedulerJobActivation(long job_id, int activation_id)
    {
        this.job_id = job_id;
        this.activation_id = activation_id;
    }

    public long getJobID()
    {
        return job_id;
    }

    public int getJobActivationID()
    {
        return activation_id;
    }
}
