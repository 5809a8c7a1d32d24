/*
 * Client-side proxy for the Control IDL interface, offering disable and enable. Each call loops
 * until it completes by one of two routes. If the target is remote, it marshals a request, sends
 * it and releases the reply. If the target is in the same process, it calls the servant obtained
 * from _servant_preinvoke. Every local route pairs _servant_preinvoke with _servant_postinvoke in
 * a finally block, and tells a ServantObjectExt whether the call ended normally or with an
 * exception.
 */
package com.valrovio.VISAdmin;

public class _ControlStub extends com.mivotro.vbroker.CORBA.portable.ObjectImpl implements com.valrovio.VISAdmin.Control
{
    /**
     * Static fields initialize in textual order and controlOperationsClass is declared further
     * down, so it is still null here and the lookup branch always runs at class load. A missing
     * ControlOperations class therefore fails the loading of this stub with NoClassDefFoundError.
     */
    public final static java.lang.Class _opsClass = (_ControlStub.controlOperationsClass == null) ? (_ControlStub.controlOperationsClass = classForName("com.valrovio.VISAdmin.ControlOperations")) : _ControlStub.controlOperationsClass;

    /**
     * Repository IDs this proxy answers to. _ids hands out this shared array itself, so changing
     * its contents affects every instance.
     */
    private static String[] __ids = new String[]
    {
        "IDL:valrovio.com/VISAdmin/Control:1.0",
    };

    public String[] _ids()
    {
        return __ids;
    }

    public _ControlStub()
    {
        super();
    }

    /**
     * Sends the shutdown mode to the target and returns nothing. Any failure reaches the caller as
     * an unchecked CORBA system exception or Error.
     */
    public void disable(com.valrovio.VISAdmin.ControlPackage.ShutdownMode sdMode)
    {
        // The loop lets the call start over after a RemarshalException or after a null
        // ServantObject, re-checking each time whether the target is local.
        while (true)
        {
            if (! _is_local())
            {
                // It starts as null so that the finally block can release the reply even when
                // _invoke throws before assigning it.
                org.omg.CORBA.portable.InputStream _in = null;
                try
                {
                    // The true flag asks for a reply, so _invoke blocks until the target answers.
                    org.omg.CORBA.portable.OutputStream _out = _request("disable", true);
                    // The argument must be written after the request header and before _invoke, in
                    // the order the receiving skeleton reads it.
                    com.valrovio.VISAdmin.ControlPackage.ShutdownModeHelper.write(_out, sdMode);
                    _in = _invoke(_out);
                    return;
                }
                catch(org.omg.CORBA.portable.ApplicationException _ex)
                {
                    // No user exception is expected from disable, so a reply carrying one becomes
                    // an UNKNOWN system exception naming its repository ID.
                    _ex.getInputStream();
                    String _id = _ex.getId();
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                }
                catch(org.omg.CORBA.portable.RemarshalException _rm)
                {
                    // The ORB asks for the request to be sent again. The finally block releases
                    // the old reply first, then the loop builds a fresh request.
                    continue;
                }
                finally
                {
                    _releaseReply(_in);
                }
            }
            else
               {
                // Returns null when local dispatch cannot be used right now, in which case the
                // loop tests _is_local again.
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("disable", _opsClass);
                if (_so == null) continue;
                com.valrovio.VISAdmin.ControlOperations _localServant = null;
                try
                {
                    // The cast fails when the servant does not implement ControlOperations. The
                    // catch below then falls back to dispatch through the servant's InvokeHandler.
                    _localServant = (com.valrovio.VISAdmin.ControlOperations)_so.servant;

                }
                catch (ClassCastException _cex)
                {
                    // servant lacks the operations interface: dispatch through its InvokeHandler
                    org.omg.CORBA.portable.InputStream _in = null;
                    try {
                                    // _output holds the marshalled arguments, while _output2 and
                                    // _output3 are handed to the response handler that the
                                    // servant's _invoke uses.
                                    org.omg.CORBA.portable.OutputStream _output = _orb().create_output_stream();
                                    org.omg.CORBA.portable.OutputStream _output2 = _orb().create_output_stream();
                                    org.omg.CORBA.portable.OutputStream _output3 = _orb().create_output_stream();
                                    com.valrovio.VISAdmin.ControlPackage.ShutdownModeHelper.write(_output, sdMode);

                                                                                  // The arguments are read back from their own
                                                                                  // in-memory stream as if they had arrived over the
                                                                                  // network. The stream the handler returns becomes
                                                                                  // _in, so the finally block can release it.
                                                                                  _in = ((org.omg.CORBA.portable.InvokeHandler)_so.servant)._invoke("disable",_output.create_input_stream(),com.mivotro.vbroker.orb.VBResponseHandler.getResponseHandler(_output2,_output3)).create_input_stream();
                                    if (_so instanceof org.omg.CORBA.portable.ServantObjectExt) {
                                            ((org.omg.CORBA.portable.ServantObjectExt)_so).normalCompletion();
                                    }

                    } catch (RuntimeException _ex) {
                                    // Failures are reported to the ServantObjectExt before being
                                    // rethrown unchanged.
                                    if (_so instanceof org.omg.CORBA.portable.ServantObjectExt) {
                                            ((org.omg.CORBA.portable.ServantObjectExt)_so).exceptionalCompletion(_ex);
                                    }
                                    throw _ex;
                    } catch (Error _er) {
                                    if (_so instanceof org.omg.CORBA.portable.ServantObjectExt) {
                                            ((org.omg.CORBA.portable.ServantObjectExt)_so).exceptionalCompletion(_er);
                                    }
                                    throw _er;
                    } finally {
                                    // Postinvoke runs on every outcome, so the servant obtained by
                                    // preinvoke is always handed back.
                                    _servant_postinvoke(_so);
                                    _releaseReply(_in);
                    } return;

                }
                try
                {
                    // Direct Java call on the colocated servant, with no marshalling.
                    _localServant.disable(sdMode);
                    if (_so instanceof org.omg.CORBA.portable.ServantObjectExt) {
                                    ((org.omg.CORBA.portable.ServantObjectExt)_so).normalCompletion();
                    }
                }
                catch (RuntimeException _ex) {
                                if (_so instanceof org.omg.CORBA.portable.ServantObjectExt) {
                                        ((org.omg.CORBA.portable.ServantObjectExt)_so).exceptionalCompletion(_ex);
                                }
                                throw _ex;
                } catch (Error _er) {
                                if (_so instanceof org.omg.CORBA.portable.ServantObjectExt) {
                                        ((org.omg.CORBA.portable.ServantObjectExt)_so).exceptionalCompletion(_er);
                                }
                                throw _er;
                } finally {
                                _servant_postinvoke(_so);
                }
                return;

            }
       }
    }

    /**
     * Same flow as disable, but with no arguments to marshal.
     */
    public void enable()
    {
        while (true)
        {
            if (! _is_local())
            {
                org.omg.CORBA.portable.InputStream _in = null;
                try
                {
                    // Only the operation name is sent, because enable takes no parameters.
                    org.omg.CORBA.portable.OutputStream _out = _request("enable", true);
                    _in = _invoke(_out);
                    return;
                }
                catch(org.omg.CORBA.portable.ApplicationException _ex)
                {
                    _ex.getInputStream();
                    String _id = _ex.getId();
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                }
                catch(org.omg.CORBA.portable.RemarshalException _rm)
                {
                    continue;
                }
                finally
                {
                    _releaseReply(_in);
                }
            }
            else
               {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("enable", _opsClass);
                // A null result restarts the loop, exactly as in disable.
                if (_so == null) continue;
                com.valrovio.VISAdmin.ControlOperations _localServant = null;
                try
                {
                    _localServant = (com.valrovio.VISAdmin.ControlOperations)_so.servant;

                }
                catch (ClassCastException _cex)
                {
                    // servant lacks the operations interface: dispatch through its InvokeHandler
                    org.omg.CORBA.portable.InputStream _in = null;
                    try {
                                    org.omg.CORBA.portable.OutputStream _output = _orb().create_output_stream();
                                    org.omg.CORBA.portable.OutputStream _output2 = _orb().create_output_stream();
                                    org.omg.CORBA.portable.OutputStream _output3 = _orb().create_output_stream();

                                                                                  // Nothing was written to _output, so the
                                                                                  // InvokeHandler reads an empty argument stream.
                                                                                  _in = ((org.omg.CORBA.portable.InvokeHandler)_so.servant)._invoke("enable",_output.create_input_stream(),com.mivotro.vbroker.orb.VBResponseHandler.getResponseHandler(_output2,_output3)).create_input_stream();
                                    if (_so instanceof org.omg.CORBA.portable.ServantObjectExt) {
                                            ((org.omg.CORBA.portable.ServantObjectExt)_so).normalCompletion();
                                    }

                    } catch (RuntimeException _ex) {
                                    if (_so instanceof org.omg.CORBA.portable.ServantObjectExt) {
                                            ((org.omg.CORBA.portable.ServantObjectExt)_so).exceptionalCompletion(_ex);
                                    }
                                    throw _ex;
                    } catch (Error _er) {
                                    if (_so instanceof org.omg.CORBA.portable.ServantObjectExt) {
                                            ((org.omg.CORBA.portable.ServantObjectExt)_so).exceptionalCompletion(_er);
                                    }
                                    throw _er;
                    } finally {
                                    _servant_postinvoke(_so);
                                    _releaseReply(_in);
                    } return;

                }
                try
                {
                    _localServant.enable();
                    if (_so instanceof org.omg.CORBA.portable.ServantObjectExt) {
                                    ((org.omg.CORBA.portable.ServantObjectExt)_so).normalCompletion();
                    }
                }
                catch (RuntimeException _ex) {
                                if (_so instanceof org.omg.CORBA.portable.ServantObjectExt) {
                                        ((org.omg.CORBA.portable.ServantObjectExt)_so).exceptionalCompletion(_ex);
                                }
                                throw _ex;
                } catch (Error _er) {
                                if (_so instanceof org.omg.CORBA.portable.ServantObjectExt) {
                                        ((org.omg.CORBA.portable.ServantObjectExt)_so).exceptionalCompletion(_er);
                                }
                                throw _er;
                } finally {
                                _servant_postinvoke(_so);
                }
                return;

            }
       }
    }

    /**
     * Caches the resolved ControlOperations class. It is filled while _opsClass is initialized.
     */
    static java.lang.Class controlOperationsClass;

    /**
     * Turns the checked ClassNotFoundException into an unchecked error so that the lookup can run
     * inside a static field initializer. The message still names the missing class.
     */
    static java.lang.Class classForName(String name)
    {
        try
        {
            return java.lang.Class.forName(name);
        }
        catch (ClassNotFoundException ex)
        {
            throw new java.lang.NoClassDefFoundError(ex.getMessage());
        }
    }


}
