/*
 * Turns primary key objects into byte arrays and back, choosing one strategy per key class when
 * the converter is built. Primitive wrappers and String use fixed helpers found in a static class
 * table. A key class whose only CMP field has such a type can be wrapped so that only that field
 * is encoded. Anything else falls back to Global's object serialization with the converter's class
 * loader. The encoded form carries no type tag, so bytes must be decoded by a converter built for
 * the same key class.
 */
package com.mivotro.ejb;

import java.io.IOException;
import java.lang.reflect.Field;
import java.rmi.MarshalException;
import java.rmi.RemoteException;
import java.util.Hashtable;

/**
 * Helper class used to convert primary key instances to byte[] arrays,
 * and back again.
 */

public class PrimaryKeyConverter {
	
	/**
	 * This interface is used to convert key instances to byte[] values
	 * (and back), according to the kind of key.
	 */
	private static interface Helper {
		public byte[] toBytes(Object key);
		public Object toObject(byte[] bytes);
	}

	/*
	 * This helper simply delegates to another instance, after extracting
	 * a single field, as appropriate.  It is used to support primary keys
	 * which are "wrapper primitives"
	 */
	private class WrapperHelper implements Helper {

		/**
		 * Field whose value is the entire encoded key; _helper handles that field's type.
		 */
		private Field _field;
		private Helper _helper;

		WrapperHelper(Field field, Helper helper) {
			_field = field;
			_helper = helper;
		}

		public byte[] toBytes(Object key) {
			try {
				// Reads the single field and encodes only its value, so a key whose field holds 7
				// gives the same four bytes as Integer 7.
				return _helper.toBytes(_field.get(key));
			} catch (IllegalAccessException ex) {
				throw new Error(ex.toString());
			}
		}

		public Object toObject(byte[] bytes) {
			try {
				// As a non-static inner class it uses the enclosing converter's key class, which
				// needs an accessible no-argument constructor; failures surface as Error rather
				// than a checked exception.
				Object key = _primaryKeyClass.newInstance();
				_field.set(key, _helper.toObject(bytes));
				return key;
			} catch (InstantiationException ex) {
				throw new Error(ex.toString());
			} catch (IllegalAccessException ex) {
				throw new Error(ex.toString());
			}
		}

	}

	private Class _primaryKeyClass;
	private ClassLoader _classLoader;
	private Helper _helper;

	/**
	 * Encodes an int as four bytes, lowest first: 0x01020304 becomes {0x04, 0x03, 0x02, 0x01} and
	 * -1 becomes four 0xff bytes. Null maps to an empty array and back.
	 */
	private static Helper INTEGER_HELPER = new Helper() {
		public byte[] toBytes(Object obj) {
			if (obj == null) {
				return new byte[0];
			}
			int val = ((Integer)obj).intValue();
			
			return new byte[] { 
				(byte)(val & 0xff), 
				(byte)((val >> 8) & 0xff),
				(byte)((val >> 16) & 0xff), 
				(byte)((val >> 24) & 0xff) 
			};
		}

		public Object toObject(byte[] bytes) {
			// A non-empty array shorter than four bytes throws ArrayIndexOutOfBoundsException, and
			// any bytes past the fourth are ignored.
			if (bytes.length == 0) {
				return null;
			}
			
			// Avoid sign-extension on byte
			int val = (bytes[0] & 0xff) | 
				((bytes[1] & 0xff) << 8) |
			   	((bytes[2] & 0xff) << 16) | 
				((bytes[3] & 0xff) << 24);

			return new Integer(val);
		}
	};

	/**
	 * Stores true as the int 1, giving {1, 0, 0, 0}; on reading, any nonzero int counts as true.
	 */
	private static Helper BOOLEAN_HELPER = new Helper() {
		public byte[] toBytes(Object obj) {
			if (obj == null) {
				return new byte[0];
			}
			boolean val = ((Boolean)obj).booleanValue();
			return INTEGER_HELPER.toBytes(new Integer(val ? 1 : 0));
		}

		public Object toObject(byte[] bytes) {
			if (bytes.length == 0) {
				return null;
			}
			int val = ((Integer) INTEGER_HELPER.toObject(bytes)).intValue();
			return new Boolean(val != 0);
		}
	};

	/**
	 * Widens with sign, so byte -2 is written as {0xfe, 0xff, 0xff, 0xff}; reading casts the int
	 * back, which drops the higher bytes.
	 */
	private static Helper BYTE_HELPER = new Helper() {
		public byte[] toBytes(Object obj) {
			if (obj == null) {
				return new byte[0];
			}
			byte val = ((Byte)obj).byteValue();
			return INTEGER_HELPER.toBytes(new Integer(val));
		}

		public Object toObject(byte[] bytes) {
			if (bytes.length == 0) {
				return null;
			}
			int val = ((Integer) INTEGER_HELPER.toObject(bytes)).intValue();
			return new Byte((byte)val);
		}
	};

	/**
	 * A char widens without sign, so char 0xFFFF becomes 65535 and is written {0xff, 0xff, 0, 0}.
	 */
	private static Helper CHARACTER_HELPER = new Helper() {
		public byte[] toBytes(Object obj) {
			if (obj == null) {
				return new byte[0];
			}
			char val = ((Character)obj).charValue();
			return INTEGER_HELPER.toBytes(new Integer(val));
		}

		public Object toObject(byte[] bytes) {
			if (bytes.length == 0) {
				return null;
			}
			int val = ((Integer) INTEGER_HELPER.toObject(bytes)).intValue();
			return new Character((char)val);
		}
	};

	/**
	 * Same scheme as bytes: sign-widened to int, narrowed by a cast on reading.
	 */
	private static Helper SHORT_HELPER = new Helper() {
		public byte[] toBytes(Object obj) {
			if (obj == null) {
				return new byte[0];
			}
			short val = ((Short)obj).shortValue();
			return INTEGER_HELPER.toBytes(new Integer(val));
		}

		public Object toObject(byte[] bytes) {
			if (bytes.length == 0) {
				return null;
			}
			int val = ((Integer) INTEGER_HELPER.toObject(bytes)).intValue();
			return new Short((short)val);
		}
	};

	/**
	 * Encodes the raw IEEE bits, so 1.0f (bits 0x3f800000) is written {0, 0, 0x80, 0x3f};
	 * floatToIntBits folds every NaN into one pattern.
	 */
	private static Helper FLOAT_HELPER = new Helper() {
		public byte[] toBytes(Object obj) {
			if (obj == null) {
				return new byte[0];
			}
			float val = ((Float)obj).floatValue();
			return INTEGER_HELPER.toBytes(new Integer(Float.floatToIntBits(val)));
		}

		public Object toObject(byte[] bytes) {
			if (bytes.length == 0) {
				return null;
			}
			int val = ((Integer) INTEGER_HELPER.toObject(bytes)).intValue();
			return new Float(Float.intBitsToFloat(val));
		}
	};

	/**
	 * Writes all eight bytes lowest first; for example 0x0102030405060708L gives {8, 7, 6, 5, 4,
	 * 3, 2, 1}.
	 */
	private static Helper LONG_HELPER = new Helper() {
		public byte[] toBytes(Object obj) {
			if (obj == null) {
				return new byte[0];
			}

			long val = ((Long)obj).longValue();

			int val1 = (int)((val) & 0xff);
			int val2 = (int)((val >> 8) & 0xff);
			int val3 = (int)((val >> 16) & 0xff);
			int val4 = (int)((val >> 24) & 0xff);
			int val5 = (int)((val >> 32) & 0xff);
			int val6 = (int)((val >> 40) & 0xff);
			int val7 = (int)((val >> 48) & 0xff);
			int val8 = (int)((val >> 56) & 0xff);

			return new byte[] { 
				(byte)val1, (byte)val2, (byte)val3, (byte)val4,
				(byte)val5, (byte)val6, (byte)val7, (byte)val8
			};
		}

		// Once non-empty, the array needs at least eight bytes. The 0xffL masks make each byte a
		// non-negative long before shifting, because an int shift of 32 or more would have its
		// distance reduced modulo 32.
		public Object toObject(byte[] bytes) {
			if (bytes.length == 0) {
				return null;
			}	

			// Avoid sign-extension of byte
			long val = (bytes[0] & 0xff) | 
				((bytes[1] & 0xffL) << 8) |
				((bytes[2] & 0xffL) << 16) | 
				((bytes[3] & 0xffL) << 24) | 	
				((bytes[4] & 0xffL) << 32) |
				((bytes[5] & 0xffL) << 40) |
				((bytes[6] & 0xffL) << 48) | 
				((bytes[7] & 0xffL) << 56);	

			return new Long(val);
		}
	};

	/**
	 * Goes through LONG_HELPER with the raw bits, so doubles take eight bytes, and
	 * doubleToLongBits folds NaNs into one pattern.
	 */
	private static Helper DOUBLE_HELPER = new Helper() {
		public byte[] toBytes(Object obj) {
			if (obj == null) {
				return new byte[0];
			}
			double val = ((Double)obj).doubleValue();
			return LONG_HELPER.toBytes(new Long(Double.doubleToLongBits(val)));
		}

		public Object toObject(byte[] bytes) {
			if (bytes.length == 0) {
				return null;
			}
			long val = ((Long) LONG_HELPER.toObject(bytes)).longValue();
			return new Double(Double.longBitsToDouble(val));
		}
	};

	/**
	 * Uses the platform default charset in both directions, so the byte form depends on the JVM's
	 * charset setting.
	 */
	private static Helper STRING_HELPER = new Helper() {
		public byte[] toBytes(Object obj) {
			return ((String)obj).getBytes();
		}

		public Object toObject(byte[] bytes) {
			return new String(bytes);
		}
	};

	/**
	 * Maps a key class, primitive or wrapper, to its helper; lookups compare exact classes, so any
	 * other class misses and goes to serialization.
	 */
	private static Hashtable _helperTable = new Hashtable();

	/**
	 * Filled by the static initializer through classForName and then reused by
	 * getWrapperIfPrimitive.
	 */
	static Class integerClass;
	static Class booleanClass;
	static Class byteClass;
	static Class characterClass;
	static Class floatClass;
	static Class shortClass;
	static Class longClass;
	static Class doubleClass;
	static Class stringClass;

	static {
		// We place duplicate entries in to the hashtable, 
		// for both primitives and wrappers, to facilitate
		// quicker lookup.  trading memory for improved performance
		_helperTable.put(int.class, INTEGER_HELPER);
		_helperTable.put(integerClass == null ? 
			integerClass = classForName("java.lang.Integer") :  integerClass, INTEGER_HELPER);
		_helperTable.put(boolean.class, BOOLEAN_HELPER);
		_helperTable.put(booleanClass == null ? 
			booleanClass = classForName("java.lang.Boolean") :  booleanClass, BOOLEAN_HELPER);
		_helperTable.put(byte.class, BYTE_HELPER);
		_helperTable.put(byteClass == null ? 
			byteClass = classForName("java.lang.Byte") :  byteClass, BYTE_HELPER);
		_helperTable.put(char.class, CHARACTER_HELPER);
		_helperTable.put(characterClass == null ? 
			characterClass = classForName("java.lang.Character") :  characterClass, CHARACTER_HELPER);
		_helperTable.put(float.class, FLOAT_HELPER);
		_helperTable.put(floatClass == null ? 
			floatClass = classForName("java.lang.Float") :  floatClass, FLOAT_HELPER);
		_helperTable.put(short.class, SHORT_HELPER);
		_helperTable.put(shortClass == null ? 
			shortClass = classForName("java.lang.Short") :  shortClass, SHORT_HELPER);
		_helperTable.put(long.class, LONG_HELPER);
		_helperTable.put(longClass == null ? 
			longClass = classForName("java.lang.Long") :  longClass, LONG_HELPER);
		_helperTable.put(double.class, DOUBLE_HELPER);
		_helperTable.put(doubleClass == null ? 
			doubleClass = classForName("java.lang.Double") :  doubleClass, DOUBLE_HELPER);
		_helperTable.put(stringClass == null ? 
			stringClass = classForName("java.lang.String") :  stringClass, STRING_HELPER);
	}

	/**
	 * The class is instantiated with all the information needed
	 * to extract keys from instances, or to instantiate an
	 * appropriate instance to contain previously constructed 
	 * byte[] arrays
 	 */
	PrimaryKeyConverter(Class primaryKeyClass, ClassLoader loader, boolean isPassivability) {
		_primaryKeyClass = primaryKeyClass;
		_classLoader = loader;
		_helper = (Helper) _helperTable.get(primaryKeyClass);
		// A single-field key is unwrapped only when isPassivability is true. With zero or several
		// CMP fields, or a field type that has no helper, _helper stays null and serialization is
		// used.
		if (_helper == null && isPassivability) {
			Field[] cmpFields = Util.getCMPFields(_primaryKeyClass);
			if (cmpFields.length == 1) {
				Helper fieldHelper = (Helper)
					_helperTable.get(cmpFields[0].getType());
				if (fieldHelper != null) {
					_helper = new WrapperHelper(cmpFields[0], fieldHelper);
				}
			}
		}
	}

	/**
	 * Extracts the primary key from the instance, and returns
	 * byte[] array representation 
	 */
	byte[] keyToBytes(Object key) throws RemoteException {
		// Without a helper the key is serialized through Global, and an IOException is rethrown as
		// MarshalException so callers see a RemoteException.
		if (_helper != null) {
			return _helper.toBytes(key);
		} else {
			try {
				return Global.writeObject(key);
			} catch (IOException ex) {
				throw new MarshalException("Could not write primary key: " + ex);
			}
		}
	}

	/**
	 * Converts a byte[] into a primary key instance
	 */
	Object bytesToKey(byte[] bytes) throws RemoteException {
		if (_helper != null) {
			return _helper.toObject(bytes);
		} else {
			try {
				// Deserializes through the class loader given at construction, so key classes are
				// resolved from that loader.
				return Global.readObject(bytes, _classLoader);
			} catch (IOException ex) {
				throw new MarshalException("Could not read primary key: " + ex);
			}
		}
	}
		
	/**
	 * If you send a primitive class to an 'isAssignableFrom', you
	 * get false.  There is no test to see if it is a "wrapper" 
	 * for a class.  The tests must be done manually.
	 */
	public static Class getWrapperIfPrimitive(Class clazz) {
		// Non-primitive classes, wrappers included, come back unchanged, and int.class gives
		// Integer.class; void.class is primitive but matches no branch, so it reaches the Error.
		if (!clazz.isPrimitive()) return clazz; 

		if (clazz.equals(int.class))  		 { return integerClass == null ? 
			integerClass   = classForName("java.lang.Integer") : integerClass;   }
		else if (clazz.equals(long.class))	 { return longClass == null    ? 
			longClass      = classForName("java.lang.Long") : longClass;      	 }
		else if (clazz.equals(float.class))	 { return floatClass == null   ? 
			floatClass     = classForName("java.lang.Float") : floatClass;      }
		else if (clazz.equals(double.class)) { return doubleClass == null   ? 
			doubleClass    = classForName("java.lang.Double") : doubleClass;    }
		else if (clazz.equals(short.class))  { return shortClass == null   	 ? 
			shortClass     = classForName("java.lang.Short") : shortClass;      }
		else if (clazz.equals(char.class))   { return characterClass == null ? 
			characterClass = classForName("java.lang.Character") : characterClass;}
		else if (clazz.equals(byte.class))   { return byteClass == null      ? 
			byteClass      = classForName("java.lang.Byte") :  byteClass;       }
		else if (clazz.equals(boolean.class)){ return booleanClass == null	 ? 
			booleanClass   = classForName("java.lang.Boolean") :  booleanClass;  }

		throw new java.lang.Error("Unexpected primitive type: " + clazz);
	}


	/**
	 * Turns ClassNotFoundException into the unchecked NoClassDefFoundError, which lets the static
	 * initializer call it without a try block.
	 */
	static Class classForName( String cl ) 
	{
	    try {
	        return Class.forName( cl );
	    } catch ( ClassNotFoundException ex ) {
	        throw new java.lang.NoClassDefFoundError( ex.getMessage() ) ;
	    }
	}

}
