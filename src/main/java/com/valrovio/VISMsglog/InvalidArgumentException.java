/*
 * An IDL user exception with no fields, tagged with the repository id from
 * InvalidArgumentExceptionHelper.
 */
package com.valrovio.VISMsglog;

public final class InvalidArgumentException extends org.omg.CORBA.UserException
{
    public InvalidArgumentException() 
    {
        super( InvalidArgumentExceptionHelper.id() );
    }

    public InvalidArgumentException(String str) 
    {
        // The message joins the id and str with a single space, and toString leaves it out.
        super( InvalidArgumentExceptionHelper.id() + ' ' + str);
    }

    public String toString() {

        StringBuffer buffer = new StringBuffer("exception " +
                                "com.valrovio.VISMsglog.InvalidArgumentException {");
        buffer.append("}");
        return buffer.toString();

    }
}
