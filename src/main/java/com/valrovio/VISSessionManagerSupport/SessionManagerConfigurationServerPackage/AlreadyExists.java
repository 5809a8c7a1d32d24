/*
 * A CORBA user exception with no data members, whose message is built from the repository id
 * supplied by AlreadyExistsHelper.
 */
package com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage;

public final class AlreadyExists extends org.omg.CORBA.UserException
{
    public AlreadyExists() 
    {
        super(AlreadyExistsHelper.id());
    }

    public AlreadyExists(java.lang.String reason)
    {
    // The reason is appended after a space to the repository id to form the message; it is not a
    // field, so write and read do not carry it.
    super(AlreadyExistsHelper.id() + " " + reason);
    }

    public String toString() 
    {
        java.lang.StringBuffer buffer = new java.lang.StringBuffer("exception com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.AlreadyExists {");
        buffer.append("}");
        return buffer.toString();
    }

}
