package com.syrerio.twg.rsession.agent;

public class RemoteSessionAgent {
}
