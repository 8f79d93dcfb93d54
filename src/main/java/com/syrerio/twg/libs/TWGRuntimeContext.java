package com.syrerio.twg.libs;

/**
 * Tells the platform layer which program runs (1 agent, 2 server). A platform names its own
 * subclass with the system property twg.runtime.context (see
 * {@link TWGEnvironment#getRuntimeContextClassName()}); this one records the context.
 */
public class TWGRuntimeContext {

	private static int context;

	public void setRuntimeContext(int ctx) {
		context = ctx;
	}
}
