package com.syrerio.twg.MIBParser;

public class ParseException extends Exception {
}
