/*
 * A field-less IDL user exception whose message starts with the IOExceptionHelper repository id.
 */
package com.valrovio.VISMsglog;

public final class IOException extends org.omg.CORBA.UserException
{
    public IOException() 
    {
        super( IOExceptionHelper.id() );
    }

    public IOException(String str) 
    {
        // With str, the message is the id, a space, then str.
        super( IOExceptionHelper.id() + ' ' + str);
    }

    public String toString() {

        StringBuffer buffer = new StringBuffer("exception " +
                                "com.valrovio.VISMsglog.IOException {");
        buffer.append("}");
        return buffer.toString();

    }
}
