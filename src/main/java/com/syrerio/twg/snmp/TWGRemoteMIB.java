/*
 * Sends MIB lookup, OID formatting and MIB compile requests as Command objects through one
 * ServiceNode to the TWGSNMPTask destination, and turns the replies into TWGMIBItem2 objects,
 * strings or success flags. The constructor creates the node and sets the ready flag, which each
 * request method checks before building a command. When a request is not ready or its send fails,
 * the method returns its default: null for lookups, the unchanged OID for formatting, false for
 * compiles. lookup decodes a versioned byte layout first and falls back to an older serialized
 * TWGMIBItem reply. Compiles read a whole file as US-ASCII characters and submit them either
 * synchronously or asynchronously.
 */
package com.syrerio.twg.snmp;

import com.syrerio.twg.engine.TWGByteArrayInputStream;
import com.syrerio.twg.libs.BadServiceNodeImplException;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeClosedException;
import com.syrerio.twg.libs.ServiceNodeException;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.NotSerializableException;
import java.io.ObjectStreamException;

/**
 * <P>A class to query the SNMP MIB tree through the SNMP task.<BR>
 */
public class TWGRemoteMIB {

    /**
     * Carries every command this object sends; created once by the constructor and closed and
     * cleared in finalize.
     */
    private ServiceNode serviceNode;

    /**
     * True only when Create reported success, so a node that failed to create is never sent to.
     */
    private boolean ready;

    /**
     * Constructor
     */
    public TWGRemoteMIB() {

        try {
            serviceNode = new ServiceNode();

            // Readiness comes from Create's result; each of the three catches below also leaves
            // the object not ready.
            ready = serviceNode.Create();
        } catch (BadServiceNodeImplException exception) {
            ready = false;
        } catch (ServiceNodeClosedException exception) {
            ready = false;
        } catch (ServiceNodeException exception) {
            ready = false;
        }
    }

    protected void finalize() throws Throwable {

        // Cleared before closing so any later request returns its default instead of using the
        // closing node.
        ready  = false;
        if ( serviceNode != null ) {
            super.finalize();

            try {
                // A failed close is ignored, and the node is nulled so a second finalize skips the
                // close.
                serviceNode.Close();
            } catch (ServiceNodeException exception) {
                // if we can't close it, don't worry about it.
            }

            serviceNode   = null;
        }
    }

    /**
     *
     * @param  OID   oid to lookup
     *
     * @return mib item if found, or null if not
     */
    public TWGMIBItem2 OIDLookup( String OID ) {
        // The three public lookups differ only in the command code given to lookup, each sending
        // its string as the single input parameter.
        return lookup( 10, OID );
    }

    /**
     *
     * @param  typeName symbolic type to lookup
     *
     * @return mib item if found, or null if not
     */
    public TWGMIBItem2 typeLookup( String typeName ) {
        return lookup( 30, typeName );
    }

    /**
     *
     * @param  trapOID OID from a received trap
     *
     * @return mib item if found, or null if not
     */
    public TWGMIBItem2 trapLookup( String trapOID ) {
        return lookup( 31, trapOID );
    }

    /**
     * Returns the first output parameter as the formatted text, or the input unchanged when not
     * ready, when SendCommand returns false or when any caught exception occurs.
     */
    public String formatOID(String oid) {

        String result = oid;

        if(ready) {

            Command cmd = new Command(36L);

            cmd.SetDestinationAddress("com.syrerio.twg.snmp.TWGSNMPTask");

            try {
                cmd.AddObjectAsInputParm(oid);

                try {
                    if ( serviceNode.SendCommand(cmd) == true ) {

                        result = (String)cmd.GetObjectFromOutputParm(0);
                    }
                } catch (ServiceNodeClosedException exception) {
                } catch (InterruptedException exception) {
                } catch (ServiceNodeException exception) {
                } catch (ObjectStreamException exception) {
                } catch (ClassNotFoundException exception) {
                }
            } catch (NotSerializableException e) {
            }
        }

        return result;
    }

    /**
     *
     * @param  lookupType command code of the lookup
     * @param  lookupParm what to lookup
     *
     * @return mib item if found, or null if not
     */
    private TWGMIBItem2 lookup(int lookupType, String lookupParm) {

        // Stays null when not ready, when the send fails, or when the reply carries an
        // unrecognized version.
        TWGMIBItem2 retVal = null;

        if(ready) {

            Command cmd = new Command(lookupType);

            cmd.SetDestinationAddress("com.syrerio.twg.snmp.TWGSNMPTask");

            try {
                cmd.AddObjectAsInputParm(lookupParm);

                try {
                    // The send must succeed and the reply must carry at least one output parameter
                    // before anything is decoded.
                    if( (serviceNode.SendCommand(cmd) == true) && (cmd.NumOutputParms() >= 1) ) {

                        // Separates a decoding failure, which triggers the older-format fallback,
                        // from an unknown version number, which does not; for example, version 3
                        // leaves retVal null with the flag false, so null is returned.
                        boolean badclassexception = false;

                        try {
                            // If parameter 0 holds an older TWGMIBItem rather than an Integer,
                            // this cast throws and the general catch sets the flag.
                            int mibItemVersion = ((Integer)cmd.GetObjectFromOutputParm(0)).intValue();

                            byte bbuff[] = cmd.OutputParm(1);

                            TWGByteArrayInputStream bis = new TWGByteArrayInputStream(bbuff);
                            // Only versions 4 and 2 build an item, and the version is passed on so
                            // the constructor reads the matching byte layout.
                            if (mibItemVersion == 4) {
                                retVal = new TWGMIBItem2(bis, 4);
                            }
                            else if (mibItemVersion == 2) {
                                retVal = new TWGMIBItem2(bis, 2);
                            }

                        } catch (ObjectStreamException exception) {
                            badclassexception = true;
                            retVal = null;
                        } catch (ClassNotFoundException exception) {
                            badclassexception = true;
                            retVal = null;
                        } catch (Exception exception) {
                            badclassexception = true;
                            retVal = null;
                        }

                        if ((retVal == null) && (badclassexception == true)) {

                            TWGMIBItem oRetVal = null;

                            try {
                                // The fallback reads parameter 0 as a serialized TWGMIBItem, and a
                                // non-null result is wrapped in a TWGMIBItem2.
                                oRetVal = (TWGMIBItem)cmd.GetObjectFromOutputParm(0);
                            } catch (ObjectStreamException exception) {
                                oRetVal = null;
                            } catch (ClassNotFoundException exception) {
                                oRetVal = null;
                            } catch (Exception exception) {
                                oRetVal = null;
                            }

                            if ( oRetVal != null )
                                retVal = new TWGMIBItem2(oRetVal);
                        }
                    }
                } catch (ServiceNodeClosedException exception) {
                } catch (InterruptedException exception) {
                } catch (ServiceNodeException exception) {
                }
            } catch (NotSerializableException e) {
            }
        }

        return retVal;
    }

    /**
     *
     * @param  mibFileName fileName text to be compiled
     *
     * @return whether the compile was initiated
     */
    public boolean MIBCompile(String mibFileName) {
        // Waits for the task's reply, whereas MIBCompileAsync uses the asynchronous send; both
        // read the file the same way.
        return iMIBCompile(mibFileName, false);
    }

    /**
     *
     * @param  mibFileName fileName text to be compiled
     *
     * @return whether the compile was initiated
     */
    public boolean MIBCompileAsync(String mibFileName) {
        return iMIBCompile(mibFileName, true);
    }

    /**
     *
     * @param  mibFileName fileName text to be compiled
     *
     * @return whether the compile was initiated
     */
    private boolean iMIBCompile(String mibFileName, boolean async) {

        // Stays false if the file cannot be opened or read, in which case nothing is submitted.
        boolean rc = false;

        try {
            FileInputStream in = new FileInputStream(mibFileName);
            InputStreamReader inStreamReader = new InputStreamReader(in, "US-ASCII");
            // The character buffer is sized from the available byte count; US-ASCII decodes one
            // character per byte, so 500 available bytes give a 500-character array.
            int avail = in.available();
            char[] mibFile = new char[avail];
            inStreamReader.read(mibFile);

            // Submitted while the streams are still open; they are closed after the send returns.
            rc = SubmitCompile(mibFileName, mibFile, async);

            inStreamReader.close();
            in.close();

        } catch (FileNotFoundException exception) {
        } catch (IOException exception) {
        }

        return rc;
    }

    /**
     *
     * @param  mibFileName fileName text to be compiled
     *
     * @return whether the compile was initiated
     */
    private boolean SubmitCompile(String mibFileName, char[] mibFile, boolean async) {

        boolean rc = false;

        if(ready) {

            // Command code 11 carries the file name and the file's characters as two input
            // parameters, in that order.
            Command cmd = new Command(11L);

            cmd.SetDestinationAddress("com.syrerio.twg.snmp.TWGSNMPTask");

            try {
                cmd.AddObjectAsInputParm(mibFileName);
                cmd.AddObjectAsInputParm(mibFile);

                try {
                    if(async == true) {
                        // rc is whatever the chosen send returns; it stays false when not ready or
                        // when a send or serialization exception is caught.
                        rc = serviceNode.SendAsynchCommand(cmd);
                    } else {
                        rc = serviceNode.SendCommand(cmd);
                    }
                } catch (ServiceNodeClosedException exception) {
                } catch (InterruptedException exception) {
                } catch (ServiceNodeException exception) {
                }
            } catch (NotSerializableException e) {
            }
        }

        return rc;
    }

}
