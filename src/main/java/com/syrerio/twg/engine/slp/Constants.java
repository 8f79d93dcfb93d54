package com.syrerio.twg.engine.slp;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

//
//  Constants.java
//
//  Component:
//      TWG SLP Management (SLPM)
//
//  Class Summary:
//      The set of constants used throughout the package.
//

/**
 *  The set of constants used throughout the package.
 *
 */

public final class Constants
{
    //--------------------------------------------------------------------------
    //
    //  The SLP port that we talk to.
    //

    public final static int                   SLP_PORT = 427;

    //--------------------------------------------------------------------------
    //
    //  This is the largest value possible for a lifetime field.
    //

    public final static int                   SLP_LIFETIME_MAX_VALUE = 65535;

    //--------------------------------------------------------------------------
    //
    //  This is the "service type" of Director Servers
    //
    public final static String SERVICE_TYPE_DIRECTOR_SERVER = "service:management-software.IBM:director-server";

    //--------------------------------------------------------------------------
    //
    //  These are the "attributes" defined by Director Servers
    //
    public final static String SERVICE_ATTRIBUTE_NAME = "name";
    /**
     * Attribute names exchanged in SLP service registrations; both sides must use the same
     * spelling.
     */
    public final static String SERVICE_ATTRIBUTE_UID = "uid";
    public final static String SERVICE_ATTRIBUTE_VERSION = "version";
    public final static String SERVICE_ATTRIBUTE_VERSION_MAJOR = "version-major";
    public final static String SERVICE_ATTRIBUTE_VERSION_MINOR = "version-minor";
    public final static String SERVICE_ATTRIBUTE_BUILD_ID = "build-id";

    //--------------------------------------------------------------------------
    //
    //  Prevent public instantiation.
    //

    private Constants()
        {
        }

    //--------------------------------------------------------------------------
    //
    //  Prevent copying of the object. An attempt to do so will throw
    //  CloneNotSupportedException.
    //

    public final Object clone()
        throws CloneNotSupportedException
        {
        // The class holds only static constants, so copies are refused like instances.
        throw(new CloneNotSupportedException("object is not cloneable"));

        }

    //--------------------------------------------------------------------------
    //
    //  Prevent deserialization. An attempt to do so will throw a
    //  IOException.
    //

    private final void readObject(ObjectInputStream objectInputStream)
        throws IOException
        {
        // Refused so no instance can be built from a stream, bypassing the private constructor.
        throw(new IOException("object cannot be deserialized"));

        }

    //--------------------------------------------------------------------------
    //
    //  Prevent serialization. An attempt to do so will throw a
    //  IOException.
    //

    private final void writeObject(ObjectOutputStream objectOutputStream)
        throws IOException
        {
        throw(new IOException("object cannot be serialized"));

        }
    }
