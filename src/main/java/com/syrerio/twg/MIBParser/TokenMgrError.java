package com.syrerio.twg.MIBParser;

public class TokenMgrError extends Error {
}
