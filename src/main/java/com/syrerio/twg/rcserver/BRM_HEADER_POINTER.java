package com.syrerio.twg.rcserver;

public class BRM_HEADER_POINTER {
}
