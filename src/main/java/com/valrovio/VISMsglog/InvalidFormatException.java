/*
 * A field-less IDL user exception whose identity is the InvalidFormatExceptionHelper repository
 * id.
 */
package com.valrovio.VISMsglog;

public final class InvalidFormatException extends org.omg.CORBA.UserException
{
    public InvalidFormatException() 
    {
        super( InvalidFormatExceptionHelper.id() );
    }

    public InvalidFormatException(String str) 
    {
        // The message is the id, one space, then str, and toString never shows it.
        super( InvalidFormatExceptionHelper.id() + ' ' + str);
    }

    public String toString() {

        StringBuffer buffer = new StringBuffer("exception " +
                                "com.valrovio.VISMsglog.InvalidFormatException {");
        buffer.append("}");
        return buffer.toString();

    }
}
