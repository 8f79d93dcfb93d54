package com.syrerio.twg.rcserver;

public class RCKey {
}
