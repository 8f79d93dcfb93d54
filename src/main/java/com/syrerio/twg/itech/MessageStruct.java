/*
 * Holds one outgoing message: its local encoding name, text, target list, reply-to address,
 * subject and listener, plus a next link and a return code starting at 0; toString returns the
 * subject.
 */
package com.syrerio.twg.itech;

class MessageStruct {
    String localenc = null;
    String text = null;
    String postList = null;
    String replyTo = null;
    String subject = null;
    MessageStruct next = null;
    TWGMessageListener messageListener;
    int returnCode = 0;

    MessageStruct(String _localenc, String _text, 
                  String _postList, String _replyTo, 
                  String _subject,
                  TWGMessageListener _tl)
    {
        localenc = _localenc;
        text = _text;
        postList = _postList;
        replyTo = _replyTo;
        subject = _subject;
        messageListener = _tl;
    }
    
    public String toString()
    {
        return subject;
    }
} //end class MessageStruct
