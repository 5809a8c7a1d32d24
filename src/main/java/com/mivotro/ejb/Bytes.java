/*
 * Wraps a byte array so it can serve as a content-based key and print readably. hashCode folds the
 * bytes into an int once and caches it. equals checks identity, then the hashes, then the length
 * and each byte, so most differing arrays are rejected before the byte loop.
 */
package com.mivotro.ejb;

public class Bytes {
    private byte[] _bytes;
    private boolean _hashCodeComputed;
    private int _hashCode;

    public Bytes(byte[] bytes) {
        _bytes = bytes;
        _hashCodeComputed = false;
    }

    public byte[] getBytes() {
        return _bytes;
    }

    public int hashCode() {
        if (_hashCodeComputed)
            return _hashCode;

        for (int i = 0; i < _bytes.length; i++) {
            // rotate the hash left by 8 bits, then add the next byte
            _hashCode = (_hashCode << 8) & 0xFFFFFF00 | (_hashCode >> 24) & 0x000000FF;
            // Bytes are signed, so 0xFF adds -1. For {1, 2} the hash is 1 after the first byte,
            // then 1 rotated to 256, plus 2 gives 258.
            _hashCode += _bytes[i];
        }
        _hashCodeComputed = true;
        return _hashCode;
    }

    public boolean equals(Object arg) {
        if (arg == this)
            return true;
        if (!(arg instanceof Bytes))
            return false;
        Bytes other = (Bytes) arg;
        if (_bytes == other._bytes)
            return true;

        if (hashCode() != other.hashCode())
            return false;
        if (_bytes.length != other._bytes.length)
            return false;
        for (int i = 0; i < _bytes.length; i++) {
            if (_bytes[i] != other._bytes[i])
                return false;
        }
        return true;
    }

    public String toString() {
        final StringBuffer buf = new StringBuffer();
        buf.append("byte[" + _bytes.length + "]={");
        for (int i = 0; i < _bytes.length; i++) {
            // The byte is sign-extended before the char cast, so a byte of -1 becomes char 65535,
            // which fails the printable test and prints as (65535).
            final char ch = (char) _bytes[i];
            if (ch < 32 || ch > 126)
                buf.append('(').append((int) ch).append(')');
            else
                buf.append('[').append(ch).append(']');
        }
        buf.append('}');
        return buf.toString();
    }
}
