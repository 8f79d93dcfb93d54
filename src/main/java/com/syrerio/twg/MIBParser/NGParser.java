package com.syrerio.twg.MIBParser;

public class NGParser {
}
