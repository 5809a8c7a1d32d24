package com.mivotro.ejb.cmp;

import com.mivotro.ejb.Global;
import com.mivotro.ejb.deployment.CMP1EntityDescriptor;

import java.lang.reflect.Field;
import java.sql.Timestamp;
import java.util.BitSet;
import java.util.Hashtable;

import javax.ejb.EnterpriseBean;

/**
 * Differ - does diffing of EJB Container Managed Persistence (CMP) fields and
 * determines whether fields have been modified since saving them or not.  Note
 * that this class only detects whether a state may have been modified and sometimes
 * modifications may be detected even if none have occurred.  Several heuristics are
 * used to provide this functionality based on data type and in some cases object equality.
 *
 * Usage: Differ _differ = Differ.getDiffer(entityDescriptor, beanInstance);
 */

public class Differ
{
	/**
	 * _fields, _values and _helpers are parallel arrays: index i in each, and bit i in _modified,
	 * all refer to the same CMP field.
	 */
	Object _bean;
	Field[] _fields;
	Object[] _values;
	Helper[] _helpers;
	/**
	 * The same BitSet is updated and returned by every getModifiedFields() call, so a caller
	 * keeping it sees later results.
	 */
	BitSet _modified = new BitSet();

	/** basic Helper class that is simple, non-extendible and fast. */
	interface Helper
	{
		/** Must make a copy of the bean state. */
		public Object copy(Object value, ClassLoader loader);
		/** Test for modification. */
		public boolean isModified(Object oldValue, Object newValue);
	}

	/** A Helper than checks modification happened by calling == comparison only. */
	private static final Helper IDENTITY_HELPER = new Helper()
	{
		public Object copy(Object value, ClassLoader loader)
		{
			// The saved value is the live reference, so only reassignment of the field is
			// detected, not changes inside the object.
			return value;
		}
		public boolean isModified(Object oldValue, Object newValue)
		{
			return (oldValue != newValue); // Reference comparison only
		}
	};

	/** A Helper for immutable objects that performs comparison using .equals(). */
	private static final Helper IMMUTABLE_HELPER = new EqualsHelper()
	{
		public Object copy(Object value, ClassLoader loader)
		{
			return value;
		}
	};

	/** A Helper for values that cannot be compared; they always count as modified. */
	private static final Helper ALWAYS_DIFFERENT_HELPER = new Helper()
	{
		// Nothing is saved because isModified ignores both values and always reports a change.
		public Object copy(Object value, ClassLoader loader) { return null; }
		public boolean isModified(Object oldValue, Object newValue) { return true; }
	};

	/** Helpers keyed by field type. */
	private static Hashtable _helperTable = new Hashtable();



	/**
	 * Helper method for obtaining a Differ based on the instance state of the 
	 * entity bean and the field order of the associated CMP1EntityDescriptor.
	 * Returns null if the descriptor has no container managed fields.
	 *
	 * @param descriptor the entity descriptor in which the Differ is defined
	 * @param bean the entity bean instance currently used to access the descriptor
	 *
	 * @return a differ to be called for managing modifications, or null
	 */

	public static Differ getDiffer(CMP1EntityDescriptor descriptor, EnterpriseBean bean)
	{
		Field[] containerManagedFields;

		// Part of the descriptor, if there are no CMP fields then don't give us a differ

		if ((containerManagedFields = descriptor.getContainerManagedFields()) == null || 
				containerManagedFields.length == 0)
		{
			// Callers must handle null; a descriptor without CMP fields gets no Differ.
			return null;
		}
		else
		{
			return new Differ(bean, containerManagedFields);
		}
	}

	/**
	 * Resets all fields in the bean to their default state.
	 */

	public void clearBeanState()
	{
		try {
			for (int i = 0; i < _fields.length; i++)
			{
				Field field = _fields[i];
				Class type = field.getType();

				if (type.isPrimitive())
				{
					// A field type is never void, so these eight branches cover every primitive
					// field type.
					if (type == boolean.class)  			{ field.setBoolean(_bean, false); } else
					if (type == byte.class)  				{ field.setByte(_bean, (byte) 0); } else
					if (type == char.class)  				{ field.setChar(_bean, (char) 0); } else
					if (type == double.class)  			{ field.setDouble(_bean, 0); } else
					if (type == float.class)  				{ field.setFloat(_bean, (float) 0); } else
					if (type == int.class)  				{ field.setInt(_bean, 0); } else
					if (type == long.class)  				{ field.setLong(_bean, 0); } else
					if (type == short.class)  				{ field.setShort(_bean, (short) 0); } else
					throw new Error("Unexpected primitive type: " + type);
				}
				else
				{
					field.set(_bean, null);
				}
			}
		}
		catch (IllegalAccessException e) {
			// Reflection failures become Errors, so the CMP fields must be accessible to this
			// class.
			throw new Error("Could not access CMP field: " + e);
		}
	}

	/**
	 * Copies the entire current bean state over into our own saved bean state.
	 */

	public void saveBeanState()
	{
		for (int i = 0; i < _helpers.length; i++)
		{
			try {
				// The bean's class loader is passed so serialized copies can resolve the bean's
				// own classes.
				_values[i] = _helpers[i].copy(_fields[i].get(_bean), _bean.getClass().getClassLoader());
			}
			catch (IllegalAccessException e) {
				throw new Error("Could not access CMP field: " + _fields[i]);
			}
		}
	}

	/**
	 * Returns a reference to the saved bean state in the Differ.
	 */

	public Object[] getBeanState()
	{
		return _values;
	}

	/**
	 * Returns a bitset indicating all fields in the bean that may have been modified.
	 *
	 * @return BitSet indicating all fields in the bean that may have been modified since the state was saved.
	 */

	public BitSet getModifiedFields()
	{
		for (int i = 0; i < _helpers.length; i++)
		{
			try {
				// Argument order is saved value first, current field value second.
				if (_helpers[i].isModified(_values[i], _fields[i].get(_bean)))
					_modified.set(i); // modified
				else
					_modified.clear(i); // not modified
			}
			catch (IllegalAccessException e) {
				throw new Error("Could not access CMP field: " + _fields[i]);
			}
		}

		return _modified;
	}

	/**
	 * Constructs a new Differ for the specified bean and fields.
	 *
	 * @param bean the bean for which to create an individual Differ
	 * @param fields the full list of fields defined in the class for which to create the Differ
	 */

	Differ(Object bean, Field[] fields)
	{
		_bean = bean;
		_fields = fields;
		// All saved values start as null, so diffing before saveBeanState() compares against null.
		_values = new Object[_fields.length];
		_helpers = getHelpers(_fields);
	}

	/**
	 * Return helpers for an array of fields.
	 *
	 * @return helpers for all the specified fields
	 */

	static Helper[] getHelpers(Field[] fields)
	{
		Helper[] helpers = new Helper[fields.length];

		for (int i = 0; i < helpers.length; i++)
		{
			helpers[i] = getHelper(fields[i].getType());
		}

		return helpers;
	}

	/**
	 * Return helpers for an array of field classes.
	 *
	 * @return helpers for all classes of the specified fields
	 */

	static Helper[] getHelpers(Class[] fieldTypes)
	{
		Helper[] helpers = new Helper[fieldTypes.length];

		for (int i = 0; i < helpers.length; i++)
		{
			helpers[i] = getHelper(fieldTypes[i]);
		}

		return helpers;
	}

	/**
	 * Returns a Helper appropriate for the specified class.
	 *
	 * @param type the class for which to obtain a valid helper instance
	 *
	 * @return a Helper for the specified class
	 */

	private static Helper getHelper(Class type)
	{
		// The property is read once at class load; any value, even an empty one, turns every field
		// into always-modified.
		if (NO_DIFFS)
		{
			return ALWAYS_DIFFERENT_HELPER;
		}

		// The exact type is looked up first, so String, BigDecimal and the date types get their
		// own helpers even though they are also Serializable.
		Helper result = (Helper) _helperTable.get(type);

		if (result != null)
		{
			return result;
		}
		else
		{
			// If it implements Serializable then look up the Serializable Helper.

			if ((serializableClass == null ? (serializableClass = loadClass("java.io.Serializable")) : serializableClass).
					isAssignableFrom(type))
			{
				return (Helper) _helperTable.get(serializableClass == null ? (serializableClass = loadClass("java.io.Serializable")) : serializableClass);
			}

			// If it is an EJB remote or CORBA object then use Identity Helper

			if ((ejbObjectClass == null ? (ejbObjectClass = loadClass("javax.ejb.EJBObject")) : ejbObjectClass).isAssignableFrom(type) ||
					(ejbHomeClass == null ? (ejbHomeClass = loadClass("javax.ejb.EJBHome")) : ejbHomeClass).isAssignableFrom(type) ||
					(corbaObjectClass == null ? (corbaObjectClass = loadClass("org.omg.CORBA.Object")) : corbaObjectClass).isAssignableFrom(type))
			{
				return IDENTITY_HELPER;
			}

			if ((objectClass == null ? (objectClass = loadClass("java.lang.Object")) : objectClass) == type)
			{
				// A new instance per field, because LazyHelper keeps the helper it picks as state.
				return new LazyHelper();
			}

			// Otherwise the field is always treated as modified

			return ALWAYS_DIFFERENT_HELPER;
		}
	}

	/* Given a class name, loads and returns the class - remapping errors... */

	static Class loadClass(String className)
	{
		try {
			// Uses the class loader that loaded Differ; a missing class is rethrown as
			// NoClassDefFoundError.
			return Class.forName(className);
		}
		catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	static final boolean NO_DIFFS = (System.getProperty("EJBNoDiffs") != null);

	// Cached class lookups:
	static Class booleanClass;
	static Class byteClass;
	static Class characterClass;
	static Class doubleClass;
	static Class floatClass;
	static Class integerClass;
	static Class longClass;
	static Class shortClass;
	static Class stringClass;
	static Class bigDecimalClass;
	static Class sqlDateClass;
	static Class sqlTimeClass;
	static Class byteArrayClass;
	static Class serializableClass;
	static Class ejbObjectClass;
	static Class ejbHomeClass;
	static Class corbaObjectClass;
	static Class objectClass;

	static
	{
		// Both the primitive and its wrapper class are registered, because a CMP field may have
		// either type.
		_helperTable.put(boolean.class, IMMUTABLE_HELPER); _helperTable.put((booleanClass == null ? (booleanClass = loadClass("java.lang.Boolean")) : booleanClass), IMMUTABLE_HELPER);
		_helperTable.put(byte.class, IMMUTABLE_HELPER); _helperTable.put((byteClass == null ? (byteClass = loadClass("java.lang.Byte")) : byteClass), IMMUTABLE_HELPER);
		_helperTable.put(char.class, IMMUTABLE_HELPER); _helperTable.put((characterClass == null ? (characterClass = loadClass("java.lang.Character")) : characterClass), IMMUTABLE_HELPER);
		_helperTable.put(double.class, IMMUTABLE_HELPER); _helperTable.put((doubleClass == null ? (doubleClass = loadClass("java.lang.Double")) : doubleClass), IMMUTABLE_HELPER);
		_helperTable.put(float.class, IMMUTABLE_HELPER); _helperTable.put((floatClass == null ? (floatClass = loadClass("java.lang.Float")) : floatClass), IMMUTABLE_HELPER);
		_helperTable.put(int.class, IMMUTABLE_HELPER); _helperTable.put((integerClass == null ? (integerClass = loadClass("java.lang.Integer")) : integerClass), IMMUTABLE_HELPER);
		_helperTable.put(long.class, IMMUTABLE_HELPER); _helperTable.put((longClass == null ? (longClass = loadClass("java.lang.Long")) : longClass), IMMUTABLE_HELPER);
		_helperTable.put(short.class, IMMUTABLE_HELPER); _helperTable.put((shortClass == null ? (shortClass = loadClass("java.lang.Short")) : shortClass), IMMUTABLE_HELPER);
		_helperTable.put((stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass), IMMUTABLE_HELPER);
		_helperTable.put((bigDecimalClass == null ? (bigDecimalClass = loadClass("java.math.BigDecimal")) : bigDecimalClass), IMMUTABLE_HELPER);

		// Mutable date types are copied by their time value
		Helper helper;
		// A new instance is saved so that later setTime() calls on the bean's object do not change
		// the saved value too.
		helper = new EqualsHelper()
		{
			public Object copy(Object value, ClassLoader loader)
			{
				if (value == null)
					return value;
				else
					return new java.sql.Date(((java.sql.Date)value).getTime());
			}
		};
		_helperTable.put((sqlDateClass == null ? (sqlDateClass = loadClass("java.sql.Date")) : sqlDateClass), helper);

		helper = new EqualsHelper()
		{
			public Object copy(Object value, ClassLoader loader)
			{
				if (value == null)
					return value;
				else
					return new java.sql.Time(((java.sql.Time)value).getTime());
			}
		};
		_helperTable.put((sqlTimeClass == null ? (sqlTimeClass = loadClass("java.sql.Time")) : sqlTimeClass), helper);

		helper = new EqualsHelper()
		{
			public Object copy(Object value, ClassLoader loader)
			{
				if (value == null)
					return value;
				else
				{
					java.sql.Timestamp copy = new java.sql.Timestamp(((java.sql.Timestamp)value).getTime());
					copy.setNanos(((java.sql.Timestamp)value).getNanos());
					return copy;
				}
			}
		};
		_helperTable.put(Timestamp.class, helper);

		helper = new EqualsHelper()
		{
			public Object copy(Object value, ClassLoader loader)
			{
				if (value == null)
					return value;
				else
					return new java.util.Date(((java.util.Date)value).getTime());
			}
		};
		_helperTable.put(java.util.Date.class, helper);

		helper = new Helper()
		{
			public Object copy(Object value, ClassLoader loader)
			{
				if (value == null)
					return value;
				else
				{
					byte[] oldbytes = (byte[]) value;
					byte[] newbytes = new byte[oldbytes.length];
					// A separate copy is saved so that in-place edits of the bean's array show up
					// as changes.
					System.arraycopy(oldbytes, 0, newbytes, 0, oldbytes.length);
					return newbytes;
				}
			}
			public boolean isModified(Object oldValue, Object newValue)
			{
				if (oldValue == newValue)
					// Same reference, including both null
					return false;
				else if (oldValue == null || newValue == null)
					return true;
				else
				{
					byte[] oldbytes = (byte[]) oldValue;
					byte[] newbytes = (byte[]) newValue;
					// For example, {1,2,3} against {1,2} is modified by length; {1,2,3} against
					// {1,2,4} is modified at index 2.
					if (oldbytes.length != newbytes.length)
						return true;
					else
					{
						for (int i = 0; i < oldbytes.length; i++)
						{
							if (oldbytes[i] != newbytes[i])
								return true;
						}
						return false;
					}
				}
			}
		};
		_helperTable.put((byteArrayClass == null ? (byteArrayClass = loadClass("[B")) : byteArrayClass), helper);

		helper = new Helper()
		{
			public Object copy(Object value, ClassLoader loader)
			{
				if (value == null)
				{
					return null;
				}
				else
				{
					// Deep copy through serialization
					try {
						// Serializing and reading back gives a deep copy; any failure is logged
						// and rethrown as an Error.
						return Global.readObject(Global.writeObject(value), loader);
					}
					catch (Exception e) {
						Global.log(e);
						throw new Error(e.toString());
					}
				}
			}

			public boolean isModified(Object oldValue, Object newValue)
			{
				byte[] oldbytes, newbytes;

				// Compare the serialized forms

				try {
					// Both values are serialized before the null checks, so a serialization
					// failure is raised even if one value is null.
					oldbytes = Global.writeObject(oldValue);
					newbytes = Global.writeObject(newValue);
				}
				catch (Exception e) {
					Global.log(e);
					throw new Error(e.toString());
				}

				if (oldValue == null || newValue == null)
					return (oldValue != newValue);
				else
				{
					// Only the serialized bytes are compared: equal objects whose serialized forms
					// differ count as modified.
					if (oldbytes.length != newbytes.length)
						return true;
					else
					{
						for (int i = 0; i < oldbytes.length; i++)
						{
							if (oldbytes[i] != newbytes[i])
								return true;
						}
						return false;
					}
				}
			}
		};

		_helperTable.put((serializableClass == null ? (serializableClass = loadClass("java.io.Serializable")) : serializableClass), helper);
	}

	// For fields of type Object: picks the helper from the class of the first non-null value
	private static class LazyHelper implements Helper
	{
		private Helper _helper;

		public Object copy(Object value, ClassLoader loader)
		{
			// The helper is fixed by the class of the first non-null value seen; later values of
			// another class still use it.
			if (_helper == null)
			{
				if (value == null)
					// Nothing to copy and no class to choose a helper from
					return null;
				else
					_helper = getHelper(value.getClass());
			}

			return _helper.copy(value, loader);
		}

		public boolean isModified(Object oldValue, Object newValue)
		{
			if (_helper == null)
			{
				// The saved value's class is preferred; the current value's class is used only
				// when nothing non-null was saved.
				if (oldValue != null)
					_helper = getHelper(oldValue.getClass());
				else if (newValue != null)
					_helper = getHelper(newValue.getClass());
				else
					// They were both null, so not modified
					return false;
			}

			return _helper.isModified(oldValue, newValue);
		}
	}

	private static abstract class EqualsHelper implements Helper {
		public boolean isModified(Object oldValue, Object newValue)
		{
			// Null and null is unchanged, null and non-null is changed, and otherwise equals()
			// decides.
			if (oldValue == newValue)
				// Same reference, including both null
				return false;
			else if (oldValue == null || newValue == null)
				return true;
			else
				return !oldValue.equals(newValue);
		}

		public abstract Object copy(Object value, ClassLoader loader);
	}
}
