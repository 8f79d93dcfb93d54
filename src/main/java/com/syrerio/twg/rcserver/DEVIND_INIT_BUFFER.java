package com.syrerio.twg.rcserver;

public class DEVIND_INIT_BUFFER {
}
