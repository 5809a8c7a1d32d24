/*
 * Holds a list of entity references that stays unexpanded until an eager operation needs it. While
 * unexpanded, elements() and iterator() walk the primary keys from the stored Collection or
 * Enumeration and pass each key through the home's lazy filter for the interface type. The other
 * overrides, except readExternal, first call expand(), which copies those filtered elements into
 * the underlying Vector once. Serialization writes the expanded elements as CORBA object
 * references in a CDR buffer, and reading them back yields a vector that is already expanded.
 */
package com.mivotro.ejb.iterator;

import com.mivotro.ejb.EntityHome;
import com.mivotro.j2ee.utils.POAUtils;
import com.mivotro.vbroker.orb.CDRInputStream;
import com.mivotro.vbroker.orb.CDROutputStream;
import com.mivotro.vbroker.orb.ORBSingleton;

import java.io.ByteArrayOutputStream;
import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.StreamCorruptedException;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.ListIterator;
import java.util.Vector;
import java.util.function.Consumer;

public class CustomVector extends Vector implements Externalizable {

    /**
     * Stays false until expand() or readExternal has filled the Vector, and decides whether
     * elements() and iterator() read the keys lazily or read the stored elements.
     */
    private boolean _expanded = false;
    transient EntityHome _home;
    /**
     * Passed to the home's getLazyFilter to choose the filter; it stays -1 unless the
     * four-argument constructor sets it.
     */
    private int _interfaceType = -1;
    transient Object _primkeys;
    /**
     * Selects how _primkeys is read: true casts it to Collection, false casts it to Enumeration.
     */
    private boolean _isCollection;

    public CustomVector() {
    }

    /**
     * The Vector starts empty, and the keys are read only when a lazy view is walked or expand()
     * runs.
     */
    public CustomVector(int interfaceType, Object primkeys, EntityHome home, boolean isCollection) {
        super();
        _home          = home;
        _primkeys      = primkeys;
        _interfaceType = interfaceType;
        _isCollection  = isCollection;
    }

    private Iterator newIterator() {
        Iterator iterator=null;
        if ( _isCollection ) {
            iterator=((Collection)_primkeys).iterator();
        }
        else {
            // Wraps the Enumeration so that both kinds of key source are consumed through one
            // Iterator type.
            iterator = new EnumerationIterator((Enumeration)_primkeys);
        }
        return iterator;
    }

    public Enumeration elements() {
        if (!_expanded) {
            // Before expansion each call returns a new enumeration that applies the filter to each
            // key as it is fetched, so nothing is copied into the Vector.
            return new LazyEnumeration(newIterator(), _home.getLazyFilter(_interfaceType));
        }
        else {
            return super.elements();
        }
    }

    public Iterator iterator() {
        if (!_expanded) {
            // Same lazy view as elements(), but as an Iterator; after expansion the Vector's own
            // iterator is returned instead.
            return new LazyIterator(newIterator(), _home.getLazyFilter(_interfaceType));
        }
        else {
            return super.iterator();
        }
    }

    public int size() {
        // Forces expansion so the count reflects the filtered elements; without it super.size()
        // would report 0 for an unexpanded vector, whose storage is still empty.
        expand();
        return super.size();
    }

    public Object get(int index) {
        expand();
        return super.get(index);
    }

    public Object elementAt(int index) {
        expand();
        return super.elementAt(index);
    }

    public int indexOf(Object o) {
        expand();
        return super.indexOf(o);
    }

    public ListIterator listIterator() {
        expand();
        return super.listIterator();
    }

    public ListIterator listIterator(int index) {
        expand();
        return super.listIterator(index);
    }

    public void forEach(Consumer action) {
        expand();
        super.forEach(action);
    }

    public java.util.Spliterator spliterator() {
        expand();
        return super.spliterator();
    }

    public boolean removeIf(java.util.function.Predicate filter) {
        expand();
        return super.removeIf(filter);
    }

    // Copies the lazily filtered elements into the vector once, before the first eager operation.
    private void expand() {
        // Checked first without the lock, so calls made after expansion skip synchronizing.
        if (!_expanded) {
            synchronized (this) {
                // Checked again under the lock, so when two threads race only the first copies the
                // elements and the second finds _expanded already set.
                if (!_expanded) {
                    // elements() still returns the lazy enumeration here because _expanded stays
                    // false until the loop ends; addElement is not overridden, so it appends to
                    // the Vector without calling expand() again.
                    for (Enumeration e = this.elements(); e.hasMoreElements();) {
                        this.addElement(e.nextElement());
                    }
                    _expanded = true;
                }
            }
        }
    }

    public boolean add(Object o) {
        // Expands first so the new element lands after the filtered ones; otherwise it would go
        // into the empty Vector and a later expansion would append the filtered elements after it.
        expand();
        return super.add(o);
    }

    public boolean addAll(Collection c) {
        expand();
        return super.addAll(c);
    }

    public void clear() {
        // Expanding before clearing sets _expanded, so the cleared vector stays empty instead of
        // refilling from the keys later.
        expand();
        super.clear();
    }

    public boolean contains(Object o) {
        expand();
        return super.contains(o);
    }

    public boolean containsAll(Collection c) {
        expand();
        return super.containsAll(c);
    }

    public boolean isEmpty() {
        expand();
        return super.isEmpty();
    }

    public boolean remove(Object o) {
        expand();
        return super.remove(o);
    }

    public boolean removeAll(Collection c) {
        expand();
        return super.removeAll(c);
    }

    public boolean retainAll(Collection c) {
        expand();
        return super.retainAll(c);
    }

    public Object[] toArray() {
        expand();
        return super.toArray();
    }

    public Object[] toArray(Object[] a) {
        expand();
        return super.toArray(a);
    }

    public boolean equals(Object o) {
        // equals and hashCode expand so that they compare and hash the filtered elements, as any
        // Vector would.
        expand();
        return super.equals(o);
    }

    public int hashCode() {
        expand();
        return super.hashCode();
    }

    // externalizable
    public void writeExternal(ObjectOutput out) throws IOException {
        // Serializes the expanded contents, so the transient keys and home are not needed on the
        // reading side.
        expand();
        ORBSingleton orb_impl=(ORBSingleton) POAUtils.orb();
        CDROutputStream cdr_os=(CDROutputStream) orb_impl.create_output_stream();
        // Leading flag that readExternal reads back to set the byte order of the stream.
        cdr_os.write_boolean(false);
        // elementCount and capacityIncrement are protected fields of Vector; the count written
        // here bounds the loop that reads the elements back.
        cdr_os.write_long(elementCount);
        cdr_os.write_long(capacityIncrement);
        for (int i=0;i<elementCount;i++) {
            org.omg.CORBA.Object obj;
            try {
                // Each element must be a CORBA object reference for write_Object; any other type
                // aborts with an Error, not an IOException.
                obj = (org.omg.CORBA.Object) elementData[i];
            }
            catch(ClassCastException cce) {
                String msg = "must not use [" + getClass() + "] for collections other than CORBA obj refs";
                System.err.println(msg);
                cce.printStackTrace();
                throw new Error("Internal Error: " + msg);
            }
            cdr_os.write_Object(obj);
        }
        // The CDR bytes are copied out before destroy() releases the stream, then written with
        // their length first so readExternal knows how many bytes to read.
        byte[] buf=cdr_os.toByteArray();
        cdr_os.destroy();
        out.writeInt(buf.length);
        out.write(buf);
    }
    public void readExternal(ObjectInput in) throws IOException {
        int len=in.readInt();
        byte[] buf=readBytes(in,len);
        ORBSingleton orb_impl=(ORBSingleton)POAUtils.orb();
        CDRInputStream cdr_is=(CDRInputStream) orb_impl.create_input_stream(buf);
        // Reads the flag written first and applies it as the byte order for the rest of the
        // buffer.
        cdr_is.byteOrder(cdr_is.read_boolean());
        int count=cdr_is.read_long();
        // Rejects a negative count or one larger than the buffer, so a corrupt stream cannot force
        // a huge array allocation below. For example, a 40-byte buffer that claims 1000 elements
        // throws StreamCorruptedException after the stream is destroyed.
        if (count < 0 || count > buf.length) {
            cdr_is.destroy();
            throw new StreamCorruptedException("invalid element count: " + count);
        }
        elementCount=count;
        capacityIncrement=cdr_is.read_long();
        // Replaces the backing array with one holding exactly count slots for the references read
        // back.
        elementData=new org.omg.CORBA.Object[elementCount];
        for (int i=0;i<elementCount;i++)
            elementData[i]=cdr_is.read_Object();
        cdr_is.destroy();
        // Marks the vector as expanded, so later reads use these elements and never touch _home or
        // _primkeys, which are transient and therefore null after deserialization.
        _expanded=true;
    }

    /**
     * Reads exactly len bytes in chunks of at most 8192, so memory grows with the bytes actually
     * received rather than with the claimed length. For len 20000 the loop reads 8192, then 8192,
     * then 3616. A length of 0 returns an empty array without reading, and readFully throws
     * EOFException if the stream ends early.
     */
    private static byte[] readBytes(ObjectInput in, int len) throws IOException {
        if (len < 0) {
            throw new StreamCorruptedException("invalid length: " + len);
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream(Math.min(len, 8192));
        byte[] chunk = new byte[Math.min(len, 8192)];
        int remaining = len;
        while (remaining > 0) {
            int n = Math.min(remaining, chunk.length);
            in.readFully(chunk, 0, n);
            bytes.write(chunk, 0, n);
            remaining -= n;
        }
        return bytes.toByteArray();
    }
}
