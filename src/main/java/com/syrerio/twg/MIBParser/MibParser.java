package com.syrerio.twg.MIBParser;

public class MibParser {
}
