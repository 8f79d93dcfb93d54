package com.syrerio.twg.rcconsole;

public class RCDataManager {
}
