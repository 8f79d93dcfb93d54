package com.syrerio.twg.rcserver;

public interface RCConsoleConstants {
}
