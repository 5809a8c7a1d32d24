/*
 * Holds the user name and password of a JMS connection request and gives them value equality, so
 * ConnectionPool can match a returned proxy against a new request. The hash of the "user/password"
 * text is computed once, in the constructor.
 */
package com.mivotro.visitransact.jms;

public class ConnectionRequestInfo {
    static ConnectionRequestInfo NULL_VALUE = new ConnectionRequestInfo(null, null);

    private String _userName;
    private String _password;
    private int    _hashCode;

    ConnectionRequestInfo(String userName, String password) {
        this._userName = userName;
        this._password = password;

        _hashCode = new StringBuffer().append(_userName).append("/").append(_password).toString().hashCode();
    }

    String getUserName() {
        return _userName;
    }

    String getPassword() {
        return _password;
    }

    public boolean equals(Object other) {
        if (other == null) {
            return false;
        }

        if (other == this) {
            return true;
        }

        // This is reached only when other is a different object, so NULL_VALUE equals nothing but
        // itself. From this side, even a separately built ConnectionRequestInfo(null, null) does
        // not match it.
        if (this == ConnectionRequestInfo.NULL_VALUE) {
            return false;
        }

        try {
            ConnectionRequestInfo otherInfo = (ConnectionRequestInfo)other;

            return (_userName == null ? otherInfo.getUserName() == null : _userName.equals(otherInfo.getUserName())) &&
                   (_password == null ? otherInfo.getPassword() == null : _password.equals(otherInfo.getPassword()));
        }
        catch(ClassCastException cce) {
            return false;
        }
    }

    public int hashCode() {
        return _hashCode;
    }

}
