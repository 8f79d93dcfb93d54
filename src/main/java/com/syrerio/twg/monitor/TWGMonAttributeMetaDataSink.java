package com.syrerio.twg.monitor;

/**
 * <p>Title: TWGMonAttributeMetaDataSink</p>
 * <p>Description: This interface will be implemented by classes which
 * wish to be updated with meta data.</p>
*/

public interface TWGMonAttributeMetaDataSink {

    /** Sends the updated metadata information to the implementing class
     * for its attention.
     * @param mData The new meta data to be handled by the implementing class.
     */
    public void updateMetaData(TWGMonMetaData mData);
}
