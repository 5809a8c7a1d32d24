/*
 * Acts as the process-wide CosTransactions Current, forwarding each transaction operation to a
 * CurrentImpl that belongs to the calling thread. threadCurrent keeps that CurrentImpl in the
 * ORB's thread-local object and creates it on first use with the first ORB given to initialize, so
 * initialize must run before any transaction call. Factory settings and the default timeout live
 * in the TSNotifier singleton. initialize registers this object as its observer, and each change
 * there makes update resolve the transaction factory again: first as a plain CosTransactions
 * factory, then narrowed to the extended factory type.
 */
package com.valrovio.services.CosTransactions;

import com.mivotro.ejb.Global;
import com.mivotro.vbroker.orb.ORB;
import com.mivotro.visitransact.jdbc2.GenericKey;
import com.valrovio.VISTransactions._CurrentImplBase;

import java.util.Observable;
import java.util.Observer;

import org.omg.CORBA.BAD_PARAM;
import org.omg.CosTransactions.Control;
import org.omg.CosTransactions.HeuristicHazard;
import org.omg.CosTransactions.HeuristicMixed;
import org.omg.CosTransactions.Inactive;
import org.omg.CosTransactions.NoTransaction;
import org.omg.CosTransactions.PropagationContext;
import org.omg.CosTransactions.RecoveryCoordinator;
import org.omg.CosTransactions.Resource;
import org.omg.CosTransactions.Status;
import org.omg.CosTransactions.SubtransactionsUnavailable;
import org.omg.CosTransactions.Synchronization;
import org.omg.CosTransactions.SynchronizationUnavailable;
import org.omg.CosTransactions.TransactionFactory;
import org.omg.CosTransactions.TransactionFactoryHelper;
import org.omg.CosTransactions.Unavailable;
import org.omg.CosTransactions.otid_t;

public class TSCurrentManager extends _CurrentImplBase implements Observer {

  private ORB _orb;
  /**
   * Static and set only by the first initialize call, so all instances use this ORB for
   * thread-local storage and new CurrentImpl objects, even when a later instance is initialized
   * with a different ORB.
   */
  private static ORB             _g_Orb = null;
  private TransactionFactory     _cosFactory;
  private com.valrovio.VISTransactions.TransactionFactory _visiFactory;

  static public ORB getTheOrb() {
    return _g_Orb;
  }

  public TransactionFactory    getCosFactory()  { return _cosFactory;     }

  public com.valrovio.VISTransactions.TransactionFactory    getVisiFactory()  { return _visiFactory ;  }

  /**
   * The timeout read and written here is the single value held by TSNotifier and shared by every
   * thread; set_timeout below goes to the calling thread's CurrentImpl instead.
   */
  public int getTimeout() { return TSNotifier.getInstance(_orb).getTimeout(); }
  public void setTimeout(int to) {
    TSNotifier.getInstance(_orb).setTimeout(to);
  }



  public void begin()
    throws SubtransactionsUnavailable {
    getThreadCurrent().begin();
  }


  public void commit(boolean report_heuristics)
    throws HeuristicHazard,
           HeuristicMixed,
           NoTransaction {
    getThreadCurrent().commit(report_heuristics);
  }
  public void rollback()
    throws NoTransaction {
    getThreadCurrent().rollback();
  }
  public void rollback_only()
    throws NoTransaction {
    getThreadCurrent().rollback_only();
  }
  public Status get_status() {
    return getThreadCurrent().get_status();
  }
  public String get_transaction_name() {
    return getThreadCurrent().get_transaction_name();
  }
  public void set_timeout(int to) {
    getThreadCurrent().set_timeout(to);
  }

  public Control get_control() {
    return getThreadCurrent().get_control();
  }

  /**
   * suspend and resume act on whichever thread calls them, so a Control suspended on one thread is
   * resumed on the CurrentImpl of the thread that calls resume.
   */
  public Control suspend() {
    return getThreadCurrent().suspend();
  }

  public void resume(Control which){
    getThreadCurrent().resume(which);
  }

  public void begin_with_name (String transaction_name)
    throws SubtransactionsUnavailable {
    getThreadCurrent().begin_with_name(transaction_name);
  }

  public RecoveryCoordinator
    register_resource (Resource r)
    throws Inactive {
    return getThreadCurrent().register_resource(r);
  }

  public void register_synchronization (Synchronization sync)
    throws SynchronizationUnavailable,
           Inactive {
    getThreadCurrent().register_synchronization(sync);
  }

  public otid_t get_otid()
    throws Unavailable, NoTransaction {
    return getThreadCurrent().get_otid();
  }

  public PropagationContext get_txcontext()
    throws Unavailable, NoTransaction {
    return getThreadCurrent().get_txcontext();
  }

  public GenericKey getGenericKey() {
    return getThreadCurrent().getGenericKey();
  }


  /**
   * Reads transactionContext from the ORB's thread-local object and, when it is null, creates a
   * CurrentImpl bound to _g_Orb and the given manager and stores it there. Later calls on the same
   * thread return that same object, so state set by begin is seen by commit on that thread; _g_Orb
   * must already be set by initialize.
   */
  static public CurrentImpl threadCurrent(TSCurrentManager cur) {
    CurrentImpl c;
    com.mivotro.vbroker.orb.ThreadLocal tl = _g_Orb.getThreadLocalObject();
    if ((c=(CurrentImpl) tl.transactionContext) == null) {
      c = new CurrentImpl(_g_Orb, cur);
      tl.transactionContext = c;
    }
    return c;
  }
  
  public CurrentImpl getThreadCurrent() {
    return threadCurrent(this);
  }

  /**
   * _orb is replaced on every call while _g_Orb keeps the first ORB. Nothing here calls update, so
   * _cosFactory stays unset until TSNotifier reports a change or locateFactory is called.
   */
  public void initialize(org.omg.CORBA.ORB orb) {
    _orb = (ORB) orb;
    if (_g_Orb == null)
      _g_Orb = (ORB) orb;
    if (Global.otsDebug) {
      System.out.println(" Name is => " + TSNotifier.getInstance(_orb).ots_name());
      System.out.println(" Host is => " + TSNotifier.getInstance(_orb).ots_host());
      System.out.println(" IOR is => "  + TSNotifier.getInstance(_orb).ots_factory());
    }
    TSNotifier.getInstance(_orb).addObserver(this);
  }

  /**
   * These getters and setters act on the shared TSNotifier, so a setter changes the factory
   * settings seen by every observing TSCurrentManager and triggers update on each.
   */
  public String ots_name() { return TSNotifier.getInstance(_orb).ots_name(); }
  public String ots_host() { return TSNotifier.getInstance(_orb).ots_host(); }
  public String ots_factory() { return TSNotifier.getInstance(_orb).ots_factory(); }


  public void ots_name(String value) {
    TSNotifier.getInstance(_orb).ots_name(value);
  }

  public void ots_factory(String value) {
    TSNotifier.getInstance(_orb).ots_factory(value);
  }

  public void ots_host(String value) {
    TSNotifier.getInstance(_orb).ots_host(value);
  }


   /**
    * Synchronized so two notifications cannot interleave their writes to _cosFactory and
    * _visiFactory.
    */
   synchronized public void update(Observable o, java.lang.Object arg) {
     String  f_ior = TSNotifier.getInstance(_orb).ots_factory();
     String  f_name  = TSNotifier.getInstance(_orb).ots_name();
     String  f_host = TSNotifier.getInstance(_orb).ots_host();
    
    if (Global.otsDebug)
      System.out.println("TSCurrentManager.update() - Enter ..");
    // factory is an ior?
    if (f_ior != null)
    {
      // A factory IOR, when set, takes precedence over name and host; if the object does not
      // narrow to a TransactionFactory, the BAD_PARAM leaves _cosFactory null.
      org.omg.CORBA.Object o1 = _orb.string_to_object(f_ior);
      try
      {
        _cosFactory = TransactionFactoryHelper.narrow(o1);
      }
      catch (BAD_PARAM bp)
      {
        if (Global.otsDebug)
          System.out.println("Current.update: could not get the factory");

        _cosFactory = null;
      }
    }
    else // factory was bound by name and/or host
    {
      // With neither name nor host set the default bind is used; with either set, both are passed
      // and the missing one goes in as null.
      if (f_name == null && f_host == null) // default binding
      {
        _cosFactory = TransactionFactoryHelper.bind(_orb);
      }
      else
      {
        _cosFactory = TransactionFactoryHelper.bind(_orb,
                                                             f_name,
                                                             f_host,
                                                             null);
      }
    }

    // _visiFactory is reassigned only when a CosTransactions factory was found; otherwise it keeps
    // its previous value.
    if (_cosFactory != null)
    {
      if (Global.otsDebug)
        System.out.println("Current.update: CosFactory =[" + _cosFactory.toString() + "]");

      try
      {
        _visiFactory = com.valrovio.VISTransactions.TransactionFactoryHelper.narrow(_cosFactory);
      }
      catch (BAD_PARAM bp)
      {
        if (Global.otsDebug)
          System.out.println("Current.update: could not get a VisiFactory from _cosFactory");

        _visiFactory = null;
      }
    }
  }



  /**
   * The local-transaction methods forward to the calling thread's CurrentImpl in the same way as
   * the standard operations above.
   */
  public void begin_localtx()
  {
    getThreadCurrent().begin_localtx();
  }


  public Status get_status_localtx()
  {
   return getThreadCurrent().get_status_localtx();
  }

  public void set_status_localtx(Status s)
  {
    getThreadCurrent().set_status_localtx(s);
  }

  public void commit_localtx(boolean p )
    throws NoTransaction,
           HeuristicMixed,
           HeuristicHazard

  {
    getThreadCurrent().commit_localtx(p);
  }
    
  public Control get_control_localtx()
  {
   return getThreadCurrent().get_control_localtx();
  }
  public void set_control_localtx(Control c)
  {
    getThreadCurrent().set_control_localtx(c);
  }

  public void rollback_localtx()
    throws NoTransaction
  {
    getThreadCurrent().rollback_localtx();
  }
  
  public void rollback_only_localtx()
  {
    getThreadCurrent().rollback_only_localtx();
  }
}
