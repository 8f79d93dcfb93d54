package com.syrerio.twg.itech;

import java.io.BufferedReader;
import java.io.OutputStream;

//Base class for message deliverers such as NNTPDeliverer.

public abstract class MessageDeliverer
{
	//this method starts the deliverer to deliver one message and
	//returns a status code
	public abstract int deliver(MessageStruct mstruct,
                                BufferedReader in, 
                                OutputStream out, 
                                MessageProgressListener mpl);

	//this method returns the delivererName string to the main class 
        public abstract String delivererName();
}
