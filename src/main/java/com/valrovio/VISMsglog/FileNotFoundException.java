/*
 * An IDL user exception with no fields, identified by the repository id from
 * FileNotFoundExceptionHelper.
 */
package com.valrovio.VISMsglog;

public final class FileNotFoundException extends org.omg.CORBA.UserException
{
    public FileNotFoundException() 
    {
        super( FileNotFoundExceptionHelper.id() );
    }

    public FileNotFoundException(String str) 
    {
        // The message is the id, one space, then str, and toString ignores it.
        super( FileNotFoundExceptionHelper.id() + ' ' + str);
    }

    public String toString() {

        StringBuffer buffer = new StringBuffer("exception " +
                                "com.valrovio.VISMsglog.FileNotFoundException {");
        buffer.append("}");
        return buffer.toString();

    }
}
