/*
 * Holds one profile record as a CORBA IDL struct with public fields, filled either by the
 * constructor or field by field, as ProfileHelper.read does. toString and equals walk every field,
 * including each element of attributes. Each keeps a per-thread map so that a call re-entered on
 * the same object through a cyclic reference stops instead of recursing forever.
 */
package com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage;

public final class Profile implements org.omg.CORBA.portable.IDLEntity {
	public String name = "";
	/**
	 * Starts null, unlike the string fields, and ProfileHelper.write rejects a null type with
	 * BAD_PARAM, so a Profile must be given a type before it is marshalled.
	 */
	public com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.DBType type = null;
	public String profileVersion = "";
	public com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.Attribute attributes[] = null;
	public String creationTime = "";
	public String lastModified = "";

	public Profile() {
	}

	public Profile(String name, com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.DBType type, String profileVersion, com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.Attribute[] attributes, String creationTime, String lastModified) {
		this.name = name;
		this.type = type;
		this.profileVersion = profileVersion;
		this.attributes = attributes;
		this.creationTime = creationTime;
		this.lastModified = lastModified;
	}

	// per-thread guard against endless recursion through cyclic references
	private transient java.util.Hashtable _printMap = null;

	public String toString() {
		StringBuffer _buf = new StringBuffer("struct com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.Profile {");

		Thread _cthread = Thread.currentThread();
		boolean _created = false;
		// The map is created lazily under the object's monitor. The call that creates it skips the
		// lookup below, because a new map can hold no entry.
		if (_printMap == null) { synchronized(this) {  if (_printMap == null) { _created = true; _printMap = new java.util.Hashtable(); } } }
		// An entry for this thread means toString is already running on this object further up the
		// stack, so the nested call prints ... instead of recursing.
		if (!_created && _printMap.get(_cthread) != null) {
			_buf.append("...");
		} else {
			_printMap.put(_cthread, this); 
			_buf.append("\n");
			_buf.append("java.lang.String name=");
			String _str;
			// A non-null string is quoted and a null one prints bare, so a name of a shows as
			// name="a", while a null name shows as name=null.
			_str = name != null ? "\"" + name + "\"" : null;
			_buf.append(_str);
			_buf.append(",\n");
			_buf.append("com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.DBType type=");
			_str = "" + type;
			_buf.append(_str);
			_buf.append(",\n");
			_buf.append("java.lang.String profileVersion=");
			_str = profileVersion != null ? "\"" + profileVersion + "\"" : null;
			_buf.append(_str);
			_buf.append(",\n");
			_buf.append("com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.Attribute[] attributes=");
			_str = "{";
			if (attributes != null) {
				for(int i = 0; i < attributes.length; i++) {
					// Elements are joined by commas with no spaces, so two attributes print as
					// {A,B}, where A and B are their own toString output. A null array prints as
					// {null} and an empty one as {}.
					_str += "" + attributes[i];
					if (i < attributes.length-1) { _str += ","; }
				}
			} else {
				_str += attributes;
			}
			_str += "}";
			_buf.append(_str);
			_buf.append(",\n");
			_buf.append("java.lang.String creationTime=");
			_str = creationTime != null ? "\"" + creationTime + "\"" : null;
			_buf.append(_str);
			_buf.append(",\n");
			_buf.append("java.lang.String lastModified=");
			_str = lastModified != null ? "\"" + lastModified + "\"" : null;
			_buf.append(_str);
			_buf.append("\n");
			_printMap.remove(_cthread);
		}

		_buf.append("}");

		return _buf.toString();
	}

	// per-thread guard against endless recursion through cyclic references
	private transient java.util.Hashtable _cmpMap = null;

	public boolean equals(Object obj) {
		if (this == obj) return true;
		if (obj == null) return false;

		Thread _cthread = Thread.currentThread();
		boolean _created = false;
		if (_cmpMap == null) { synchronized(this) {  if (_cmpMap == null) { _created = true; _cmpMap = new java.util.Hashtable(); } } }
		if (!_created) {
			Object _cmpObj = _cmpMap.get(_cthread);
			// A recorded object means equals is already running on this object in this thread, so
			// the nested call settles for identity with the object recorded by the outer
			// comparison.
			if (_cmpObj != null) return (obj == _cmpObj);
		}

		if (!(obj instanceof Profile)) return false;

		// Every return below removes this thread's entry again, so later comparisons on this
		// thread start clean.
		_cmpMap.put(_cthread, obj); 

		boolean result = true;
		Profile that = (Profile) obj;
		// A field matches when both sides are the same reference, including both null, or when
		// both are non-null and equal. A null on one side alone is a mismatch.
		if (!(name == that.name || (name != null && that.name != null && name.equals(that.name)))) { _cmpMap.remove(_cthread); return false; }
		if (!(type == that.type || (type != null && that.type != null && type.equals(that.type)))) { _cmpMap.remove(_cthread); return false; }
		if (!(profileVersion == that.profileVersion || (profileVersion != null && that.profileVersion != null && profileVersion.equals(that.profileVersion)))) { _cmpMap.remove(_cthread); return false; }
		// A null array counts as length -1, so a null array never matches an empty one: -1 against
		// 0 fails the length test.
		int _len1 = attributes != null ? attributes.length : -1;
		int _len2 = that.attributes != null ? that.attributes.length : -1;
		if (_len1 != _len2) { _cmpMap.remove(_cthread); return false; }
		for(int _i = 0; result && _i < _len1; _i++) {
			if (!(attributes[_i] == that.attributes[_i] || (attributes[_i] != null && that.attributes[_i] != null && attributes[_i].equals(that.attributes[_i])))) { _cmpMap.remove(_cthread); return false; }
		}
		if (!(creationTime == that.creationTime || (creationTime != null && that.creationTime != null && creationTime.equals(that.creationTime)))) { _cmpMap.remove(_cthread); return false; }
		if (!(lastModified == that.lastModified || (lastModified != null && that.lastModified != null && lastModified.equals(that.lastModified)))) { _cmpMap.remove(_cthread); return false; }

		_cmpMap.remove(_cthread);

		return result;
	}

}
