package com.syrerio.twg.engine;

/**
 * Receives the late answer of a managed object factory's instanceOf test: a factory that returns
 * 0 from instanceOf calls callback with the result once it is known.
 */
public interface TWGMofInstanceOf {

    /**
     * @param result the instanceOf result (non-zero)
     */
    public void callback(byte result);
}
