/*
 * Server-side skeleton for the configuration server: a servant subclass supplies the eleven
 * abstract operations, and the ORB delivers each request to _invoke with the operation name and an
 * argument stream. _invoke looks the name up in the static _methods table to get an interface
 * number and an operation index. The static _invoke then reads the arguments in their wire order
 * and calls the matching method. It writes either the result into a normal reply or a declared
 * user exception into an exception reply, both obtained from the ResponseHandler. _this converts
 * the servant into a typed reference through the Helper, and _all_interfaces reports the single
 * repository ID in __ids.
 */
package com.valrovio.VISSessionManagerSupport;

/**
 * Extends Servant so it can be activated in a POA and implements InvokeHandler so the ORB can call
 * _invoke; it is abstract because the operations are left to a subclass.
 */
public abstract class SessionManagerConfigurationServerPOA extends org.omg.PortableServer.Servant implements
    org.omg.CORBA.portable.InvokeHandler,
    com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerOperations {

  /**
   * Wraps the reference that Servant._this_object gives for this servant using the Helper's
   * checked narrow, which throws BAD_PARAM if the reference does not report the interface's
   * repository ID.
   */
  public com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServer _this() {
    return com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerHelper.narrow(super._this_object());
  }

  /**
   * Same, but with the ORB passed explicitly to _this_object.
   */
  public com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServer _this(org.omg.CORBA.ORB orb) {
    return com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerHelper.narrow(super._this_object(orb));
  }

  /**
   * Ignores the POA and object ID and returns __ids, so every object this servant serves reports
   * the same single repository ID.
   */
  public java.lang.String[] _all_interfaces(org.omg.PortableServer.POA poa, byte[] objId) {
    return __ids;
  }

  /**
   * Must equal the Helper's id() string; it is the only entry, so no base interface IDs are
   * reported.
   */
  private static java.lang.String[] __ids = { "IDL:valrovio.com/VISSessionManagerSupport/SessionManagerConfigurationServer:1.0" };

  /**
   * Maps each operation name to {interface number, operation index}. It is filled once by the
   * static block and only read afterwards, and Hashtable's methods are synchronized.
   */
  private static java.util.Dictionary _methods = new java.util.Hashtable();
  static {
    // Interface number 0 is the only one, and operation indexes 0 to 10 match the case labels of
    // the static _invoke. An index added here needs a matching case there, or the request falls to
    // the default BAD_OPERATION.
    _methods.put("listDBTypes", new int[] { 0, 0 });
    _methods.put("listCommonAttributes", new int[] { 0, 1 });
    _methods.put("listAttributesByDB", new int[] { 0, 2 });
    _methods.put("listProfile", new int[] { 0, 3 });
    _methods.put("listProfilesByDB", new int[] { 0, 4 });
    _methods.put("listProfiles", new int[] { 0, 5 });
    _methods.put("profileExists", new int[] { 0, 6 });
    _methods.put("cloneProfile", new int[] { 0, 7 });
    _methods.put("newProfile", new int[] { 0, 8 });
    _methods.put("modifyProfile", new int[] { 0, 9 });
    _methods.put("deleteProfile", new int[] { 0, 10 });
  }

  /**
   * Entry point the ORB calls with the operation name from the request. For example "cloneProfile"
   * yields {0, 7}: interface 0 selects the static _invoke with this servant as target, and index 7
   * selects the case that reads two strings. An unknown name gives BAD_OPERATION before any
   * argument is read.
   */
  public org.omg.CORBA.portable.OutputStream _invoke(String method, org.omg.CORBA.portable.InputStream _input,
      org.omg.CORBA.portable.ResponseHandler handler) {
    int[] methodIndex = (int[]) _methods.get(method);
    if (methodIndex == null)
      throw new org.omg.CORBA.BAD_OPERATION();
    // Only interface number 0 exists; any other value would reach the BAD_OPERATION below.
    switch (methodIndex[0]) {
      case 0: // com/valrovio/VISSessionManagerSupport/SessionManagerConfigurationServer
        return _invoke(this, methodIndex[1], _input, handler);
    }
    throw new org.omg.CORBA.BAD_OPERATION();
  }

  /**
   * Static, and takes any SessionManagerConfigurationServerOperations rather than this servant, so
   * the same dispatch serves whatever object implements the interface. Each case reads the
   * arguments in the order the client wrote them and calls target. createReply is called only
   * after a normal return. A declared user exception instead gets createExceptionReply, and its
   * own helper writes the exception into that stream. Exceptions not caught here, such as system
   * or runtime exceptions, propagate out of _invoke to the ORB.
   */
  public static org.omg.CORBA.portable.OutputStream _invoke(com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerOperations target,
      int method, org.omg.CORBA.portable.InputStream _input, org.omg.CORBA.portable.ResponseHandler handler) {
    org.omg.CORBA.portable.OutputStream _output;
    java.lang.Object __result = null;
    switch (method) {
      case 0: {
        // com/valrovio/VISSessionManagerSupport/SessionManagerConfigurationServer/listDBTypes
        try {
          com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.DBType[] __result1;
          // No arguments; the DBType array goes out through DBTypesHelper.
          __result1 = target.listDBTypes();
          _output = handler.createReply();
          com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.DBTypesHelper.write(_output, __result1);
        } catch (com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.ReadError _ReadError) {
          // Only ReadError is caught here, matching listDBTypes' throws clause.
          // createExceptionReply must run first, because the exception is written into the stream
          // it returns.
          _output = handler.createExceptionReply();
          com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.ReadErrorHelper.write(_output, _ReadError);
        }
        break;
      }
      case 1: {
        // com/valrovio/VISSessionManagerSupport/SessionManagerConfigurationServer/listCommonAttributes
        try {
          com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.Attribute[] __result1;
          // No arguments; the Attribute array goes out through AttributesHelper, and ReadError and
          // DoesNotExist each become an exception reply.
          __result1 = target.listCommonAttributes();
          _output = handler.createReply();
          com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.AttributesHelper.write(_output, __result1);
        } catch (com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.ReadError _ReadError) {
          _output = handler.createExceptionReply();
          com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.ReadErrorHelper.write(_output, _ReadError);
        } catch (com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.DoesNotExist _DoesNotExist) {
          _output = handler.createExceptionReply();
          com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.DoesNotExistHelper.write(_output, _DoesNotExist);
        }
        break;
      }
      case 2: {
        // com/valrovio/VISSessionManagerSupport/SessionManagerConfigurationServer/listAttributesByDB
        try {
          com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.DBType aDB1;
          // The DBType argument is read inside the try, but only the declared user exceptions are
          // caught, so an error raised while reading propagates out of _invoke.
          aDB1 = com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.DBTypeHelper.read(_input);
          com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.Attribute[] __result1;
          __result1 = target.listAttributesByDB(aDB1);
          _output = handler.createReply();
          com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.AttributesHelper.write(_output, __result1);
        } catch (com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.ReadError _ReadError) {
          _output = handler.createExceptionReply();
          com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.ReadErrorHelper.write(_output, _ReadError);
        } catch (com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.DoesNotExist _DoesNotExist) {
          _output = handler.createExceptionReply();
          com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.DoesNotExistHelper.write(_output, _DoesNotExist);
        }
        break;
      }
      case 3: {
        // com/valrovio/VISSessionManagerSupport/SessionManagerConfigurationServer/listProfile
        try {
          java.lang.String aProfileName2;
          // The profile name is read as a CORBA string.
          aProfileName2 = _input.read_string();
          com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.Profile __result2 = null;
          __result2 = target.listProfile(aProfileName2);
          _output = handler.createReply();
          // A null Profile is not written; it raises BAD_PARAM instead, which the catches below do
          // not handle, so it leaves _invoke after createReply has already run.
          if (__result2 == null)
            throw new org.omg.CORBA.BAD_PARAM("Invalid array length");
          else
            com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.ProfileHelper.write(_output, __result2);
        } catch (com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.ReadError _ReadError) {
          _output = handler.createExceptionReply();
          com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.ReadErrorHelper.write(_output, _ReadError);
        } catch (com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.DoesNotExist _DoesNotExist) {
          _output = handler.createExceptionReply();
          com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.DoesNotExistHelper.write(_output, _DoesNotExist);
        }
        break;
      }
      case 4: {
        // com/valrovio/VISSessionManagerSupport/SessionManagerConfigurationServer/listProfilesByDB
        try {
          com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.DBType aDB2;
          // Same DBType argument as listAttributesByDB, but the answer is a Profile array that
          // goes to ProfilesHelper.write.
          aDB2 = com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.DBTypeHelper.read(_input);
          com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.Profile[] __result3 = null;
          __result3 = target.listProfilesByDB(aDB2);
          _output = handler.createReply();
          com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.ProfilesHelper.write(_output, __result3);
        } catch (com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.ReadError _ReadError) {
          _output = handler.createExceptionReply();
          com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.ReadErrorHelper.write(_output, _ReadError);
        } catch (com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.DoesNotExist _DoesNotExist) {
          _output = handler.createExceptionReply();
          com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.DoesNotExistHelper.write(_output, _DoesNotExist);
        }
        break;
      }
      case 5: {
        // com/valrovio/VISSessionManagerSupport/SessionManagerConfigurationServer/listProfiles
        try {
          com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.Profile[] __result4 = null;
          // No arguments; reply and exception handling are the same as for listProfilesByDB.
          __result4 = target.listProfiles();
          _output = handler.createReply();
          com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.ProfilesHelper.write(_output, __result4);
        } catch (com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.ReadError _ReadError) {
          _output = handler.createExceptionReply();
          com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.ReadErrorHelper.write(_output, _ReadError);
        } catch (com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.DoesNotExist _DoesNotExist) {
          _output = handler.createExceptionReply();
          com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.DoesNotExistHelper.write(_output, _DoesNotExist);
        }
        break;
      }
      case 6: {
        // com/valrovio/VISSessionManagerSupport/SessionManagerConfigurationServer/profileExists
        try {
          java.lang.String aProfileName3;
          aProfileName3 = _input.read_string();
          boolean __result5 = false;
          __result5 = target.profileExists(aProfileName3);
          _output = handler.createReply();
          // The boolean result is written directly with write_boolean, with no helper; only
          // ReadError is caught.
          _output.write_boolean(__result5);
        } catch (com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.ReadError _ReadError) {
          _output = handler.createExceptionReply();
          com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.ReadErrorHelper.write(_output, _ReadError);
        }
        break;
      }
      case 7: {
        // com/valrovio/VISSessionManagerSupport/SessionManagerConfigurationServer/cloneProfile
        try {
          java.lang.String aTemplate3;
          // The template name is read first, then the new profile name, matching cloneProfile's
          // parameter order; swapping these reads would hand each name to the other parameter.
          aTemplate3 = _input.read_string();
          java.lang.String aProfileName4;
          aProfileName4 = _input.read_string();
          target.cloneProfile(aTemplate3, aProfileName4);
          // A void operation, so the normal reply carries no body.
          _output = handler.createReply();
        } catch (com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.ReadError _ReadError) {
          // Four catches, one for each exception in cloneProfile's throws clause.
          _output = handler.createExceptionReply();
          com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.ReadErrorHelper.write(_output, _ReadError);
        } catch (com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.DoesNotExist _DoesNotExist) {
          _output = handler.createExceptionReply();
          com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.DoesNotExistHelper.write(_output, _DoesNotExist);
        } catch (com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.AlreadyExists _AlreadyExists) {
          _output = handler.createExceptionReply();
          com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.AlreadyExistsHelper.write(_output, _AlreadyExists);
        } catch (com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.WriteError _WriteError) {
          _output = handler.createExceptionReply();
          com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.WriteErrorHelper.write(_output, _WriteError);
        }
        break;
      }
      case 8: {
        // com/valrovio/VISSessionManagerSupport/SessionManagerConfigurationServer/newProfile
        try {
          com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.Profile aProfile4;
          // ProfileHelper reads the whole Profile before newProfile runs; the reply for a normal
          // return has no body.
          aProfile4 = com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.ProfileHelper.read(_input);
          target.newProfile(aProfile4);
          _output = handler.createReply();
        } catch (com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.AlreadyExists _AlreadyExists) {
          // Six catches, one for each exception in newProfile's throws clause, each writing its
          // own helper's encoding into an exception reply.
          _output = handler.createExceptionReply();
          com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.AlreadyExistsHelper.write(_output, _AlreadyExists);
        } catch (com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.InvalidAttribute _InvalidAttribute) {
          _output = handler.createExceptionReply();
          com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.InvalidAttributeHelper.write(_output, _InvalidAttribute);
        } catch (com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.InvalidAttributeValue _InvalidAttributeValue) {
          _output = handler.createExceptionReply();
          com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.InvalidAttributeValueHelper.write(_output,
              _InvalidAttributeValue);
        } catch (com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.InvalidDBtype _InvalidDBtype) {
          _output = handler.createExceptionReply();
          com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.InvalidDBtypeHelper.write(_output, _InvalidDBtype);
        } catch (com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.NullAttributeValueNotAllowed _NullAttributeValueNotAllowed) {
          _output = handler.createExceptionReply();
          com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.NullAttributeValueNotAllowedHelper.write(_output,
              _NullAttributeValueNotAllowed);
        } catch (com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.WriteError _WriteError) {
          _output = handler.createExceptionReply();
          com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.WriteErrorHelper.write(_output, _WriteError);
        }
        break;
      }
      case 9: {
        // com/valrovio/VISSessionManagerSupport/SessionManagerConfigurationServer/modifyProfile
        try {
          com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.Profile aProfile5;
          // The Profile is read the same way as for newProfile; the catches follow modifyProfile's
          // own throws list, which includes CantModify and DoesNotExist.
          aProfile5 = com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.ProfileHelper.read(_input);
          target.modifyProfile(aProfile5);
          _output = handler.createReply();
        } catch (com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.WriteError _WriteError) {
          _output = handler.createExceptionReply();
          com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.WriteErrorHelper.write(_output, _WriteError);
        } catch (com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.InvalidAttribute _InvalidAttribute) {
          _output = handler.createExceptionReply();
          com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.InvalidAttributeHelper.write(_output, _InvalidAttribute);
        } catch (com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.InvalidAttributeValue _InvalidAttributeValue) {
          _output = handler.createExceptionReply();
          com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.InvalidAttributeValueHelper.write(_output,
              _InvalidAttributeValue);
        } catch (com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.NullAttributeValueNotAllowed _NullAttributeValueNotAllowed) {
          _output = handler.createExceptionReply();
          com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.NullAttributeValueNotAllowedHelper.write(_output,
              _NullAttributeValueNotAllowed);
        } catch (com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.CantModify _CantModify) {
          _output = handler.createExceptionReply();
          com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.CantModifyHelper.write(_output, _CantModify);
        } catch (com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.DoesNotExist _DoesNotExist) {
          _output = handler.createExceptionReply();
          com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.DoesNotExistHelper.write(_output, _DoesNotExist);
        }
        break;
      }
      case 10: {
        // com/valrovio/VISSessionManagerSupport/SessionManagerConfigurationServer/deleteProfile
        try {
          java.lang.String aProfile6;
          // Only the profile name is read, as a string, and a normal reply has no body.
          aProfile6 = _input.read_string();
          target.deleteProfile(aProfile6);
          _output = handler.createReply();
        } catch (com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.DoesNotExist _DoesNotExist) {
          _output = handler.createExceptionReply();
          com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.DoesNotExistHelper.write(_output, _DoesNotExist);
        } catch (com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.WriteError _WriteError) {
          _output = handler.createExceptionReply();
          com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.WriteErrorHelper.write(_output, _WriteError);
        }
        break;
      }
      default:
        // Reached only for an index with no case; every index the table above produces, 0 to 10,
        // has one.
        throw new org.omg.CORBA.BAD_OPERATION();
    }
    // Each case has either assigned _output in its try or a catch, or has thrown, so this is the
    // normal or the exception reply stream.
    return _output;
  }

  /**
   * These abstract methods restate the Operations methods with the same throws clauses; a concrete
   * servant subclass implements them, and the static _invoke reaches them through its target
   * parameter. deleteProfile is reached from case 10.
   */
  public abstract void deleteProfile(String aProfile) throws com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.DoesNotExist,
      com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.WriteError;

  /**
   * Reached from case 9.
   */
  public abstract void modifyProfile(com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.Profile aProfile)
      throws com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.WriteError,
      com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.InvalidAttribute,
      com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.InvalidAttributeValue,
      com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.NullAttributeValueNotAllowed,
      com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.CantModify,
      com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.DoesNotExist;

  /**
   * Reached from case 8.
   */
  public abstract void newProfile(com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.Profile aProfile)
      throws com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.AlreadyExists,
      com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.InvalidAttribute,
      com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.InvalidAttributeValue,
      com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.InvalidDBtype,
      com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.NullAttributeValueNotAllowed,
      com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.WriteError;

  /**
   * Reached from case 7, with the template name as the first argument.
   */
  public abstract void cloneProfile(String aTemplate, String aProfileName)
      throws com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.ReadError,
      com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.DoesNotExist,
      com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.AlreadyExists,
      com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.WriteError;

  /**
   * Reached from case 6; its boolean becomes the reply body.
   */
  public abstract boolean profileExists(String aProfileName)
      throws com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.ReadError;

  /**
   * Reached from case 5, with no arguments.
   */
  public abstract com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.Profile[] listProfiles()
      throws com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.ReadError,
      com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.DoesNotExist;

  /**
   * Reached from case 4.
   */
  public abstract com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.Profile[] listProfilesByDB(
      com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.DBType aDB)
      throws com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.ReadError,
      com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.DoesNotExist;

  /**
   * Reached from case 3; a null return becomes BAD_PARAM in the skeleton.
   */
  public abstract com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.Profile listProfile(String aProfileName)
      throws com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.ReadError,
      com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.DoesNotExist;

  /**
   * Reached from case 2.
   */
  public abstract com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.Attribute[] listAttributesByDB(
      com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.DBType aDB)
      throws com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.ReadError,
      com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.DoesNotExist;

  /**
   * Reached from case 1.
   */
  public abstract com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.Attribute[] listCommonAttributes()
      throws com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.ReadError,
      com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.DoesNotExist;

  /**
   * Reached from case 0; the only listing method that does not declare DoesNotExist.
   */
  public abstract com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.DBType[] listDBTypes()
      throws com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.ReadError;

} // class SessionManagerConfigurationServerPOA
