/*
 * Serves an EJB remote interface through a single default servant and tells the beans apart by the
 * object id of each request. That id holds the bytes of the bean's real stringified reference.
 * invoke rebuilds the reference from the id, answers "$getObjRef" with it, and otherwise narrows
 * it to the interface and hands the request to the inherited dispatch. RemoteConverter works in
 * the opposite direction: getAny wraps a bean reference as an id in this servant's POA, and
 * getObject calls "$getObjRef" on a received reference to get the real one back. The constructor
 * registers converters for EJBObject and for the remote type with the factory.
 */
package com.mivotro.ejb.sidl;

import com.mivotro.ejb.Global;
import com.mivotro.j2ee.utils.POAUtils;

import javax.ejb.EJBObject;
import javax.rmi.PortableRemoteObject;

import org.omg.CORBA.Any;
import org.omg.CORBA.Policy;
import org.omg.CORBA.Request;
import org.omg.CORBA.ServerRequest;
import org.omg.CORBA.SystemException;
import org.omg.CORBA.TCKind;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.UserException;
import org.omg.PortableServer.IdUniquenessPolicyValue;
import org.omg.PortableServer.LifespanPolicyValue;
import org.omg.PortableServer.POA;
import org.omg.PortableServer.POAOperations;
import org.omg.PortableServer.RequestProcessingPolicyValue;

public class RemoteServant extends DynamicServant {

  private static final String GET_OBJ_REF = "$getObjRef";

  private POA _poa;

  public RemoteServant(String poaName, Class type, ConverterFactory factory) {
    // The repository id given to the superclass is that of javax.ejb.EJBObject, not the remote
    // type's own. The class is looked up on first use and cached in ejbObjectClass.
    super(type, Util.getRepId(ejbObjectClass == null ? (ejbObjectClass = classForName("javax.ejb.EJBObject")) : ejbObjectClass), factory);

    // With a null poaName no POA is created and _poa stays null. RemoteConverter.getAny then
    // cannot make references for non-null objects.
    if (poaName != null) {
      POAOperations poa = POAUtils.getRootPoa();
      // A persistent lifespan keeps references valid across restarts. USE_DEFAULT_SERVANT sends
      // every id to this one servant, and MULTIPLE_ID lets that servant stand for many ids.
      Policy[] policies = new Policy[] {
        poa.create_lifespan_policy(LifespanPolicyValue.PERSISTENT),
        poa.create_request_processing_policy(RequestProcessingPolicyValue.USE_DEFAULT_SERVANT),
        poa.create_id_uniqueness_policy(IdUniquenessPolicyValue.MULTIPLE_ID)
      };
      try {
        // Passing a null manager makes the POA create its own POAManager, which is why that
        // manager is activated separately.
        _poa = poa.create_POA(poaName, null, policies);
        _poa.set_servant(this);
        _poa.the_POAManager().activate();
      }
      catch (UserException e) {
        // Checked POA failures, such as a name already in use or a rejected policy, become an
        // Error that includes the POA name.
        throw new Error(new StringBuffer()
          .append("Could not construct EntityBean POA (")
          .append(poaName)
          .append("): ")
          .append(e)
          .toString());
      }
    }

    factory.setRemoteReferences(
      type,
      new RemoteConverter(ejbObjectClass == null ? (ejbObjectClass = classForName("javax.ejb.EJBObject")) : ejbObjectClass),
      new RemoteConverter(type)
    );
  }

  public POA getPoa() { return _poa; }

  public void invoke(ServerRequest request) {
    // The id holds the bytes that getAny produced with getBytes, so new String(id) gives back the
    // stringified reference.
    byte[] id = _object_id();
    org.omg.CORBA.Object ref =
      _orb().string_to_object(new String(id));

    String operation = request.operation();
    // If the operation name starts with '$'
    // then we handle it specially.
    if (operation.charAt(0) == '$' && operation.equals(GET_OBJ_REF)) {
      // Simulate reading parameters...
      request.arguments(_orb().create_list(0));

      // Manufacture result...
      Any any = _orb().create_any();
      // The result is the real reference encoded in the id, which RemoteConverter.getObject reads
      // from the reply.
      any.insert_Object(ref);
      request.set_result(any);
    }
    else
      invoke(request, (EJBObject)PortableRemoteObject.narrow(ref, getInterface()));
  }

  private class RemoteConverter implements Converter {

    private Class _type;
    private TypeCode _typeCode;

    RemoteConverter(Class type) {
      _type = type;
      _typeCode = Util.getInterfaceTypeCode(_type);
    }

    public String getIdlName() { return Util.getIdlName(_type); }
    public Class getType() { return _type; }
    public TypeCode getTypeCode() { return _typeCode; }

    public Object getObject(Any any) {
      // A null reference converts to null without any remote call.
      org.omg.CORBA.Object ref = any.extract_Object();
      if (ref == null)
        return null;

      // A dynamic request for "$getObjRef" with no arguments and an objref result is answered by
      // invoke on the servant that owns the reference.
      Request request = ref._request(GET_OBJ_REF);
      request.set_return_type(_orb().get_primitive_tc(TCKind.tk_objref));
      request.invoke();
      Exception e = request.env().exception();
      // Any exception reported by the request is rethrown as a SystemException.
      if (e != null)
        throw (SystemException)e;

      Object javaObject = request.return_value().extract_Object();
      return PortableRemoteObject.narrow(javaObject, getType());
    }

    public Any getAny(Object object) {
      Any any = _orb().create_any();

      if (object == null) {
        any.insert_Object(null, getTypeCode());
      }
      else {
        // The object id is the byte form of the bean's stringified reference, which is the same
        // encoding that invoke decodes.
        byte[] id = _orb().object_to_string((org.omg.CORBA.Object)object).getBytes();
        try {
          // The reference carries this servant's repository id, but the Any is tagged with this
          // converter's interface TypeCode.
          any.insert_Object(_poa.create_reference_with_id(id, getRepId()), getTypeCode());
        }
        catch (Exception e) {
          // A failure is logged and then rethrown as an Error.
          Global.log(e);
          throw new Error(e.toString());
        }
      }

      return any;
    }

  } /* private class RemoteConverter implements Converter */

  static Class ejbObjectClass;
  static Class classForName(String className) {
    try
    {
      return Class.forName(className);
    }
    catch (ClassNotFoundException e)
    {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

} /* class RemoteServant */
