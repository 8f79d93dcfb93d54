package com.syrerio.uif.core;

//----------------------------------------------------------------------------
public class UFLoader extends UFPlugInComponent
{
}
