package com.syrerio.twg.rcserver;

public class RCCodePage {
}
