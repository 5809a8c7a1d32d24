/*
 * Tie servant that lets an object which does not extend the skeleton serve Manager_v4_5 requests.
 * The skeleton's dispatcher calls these overrides, and each forwards its arguments unchanged to
 * the delegate, passing through any CouldNotDeploy it throws. The delegate can be replaced at run
 * time, and a POA supplied at construction overrides the default one.
 */
package com.mivotro.ejb.gen.management;

import com.mivotro.ejb.gen.management.ManagerPackage.CouldNotDeploy;

import org.omg.PortableServer.POA;

public class Manager_v4_5POATie extends Manager_v4_5POA {
    private Manager_v4_5Operations _delegate;
    private POA _poa;

    public Manager_v4_5POATie(Manager_v4_5Operations m) {
        super();
        this._delegate = m;
    }

    public Manager_v4_5POATie(Manager_v4_5Operations m, POA p) {
        super();
        this._poa = p;
        this._delegate = m;
    }

    public Manager_v4_5Operations _delegate() {
        return _delegate;
    }

    /**
     * Replaces the target for every later request. The delegate must be non-null before requests
     * arrive, because each forwarding method dereferences it without a check.
     */
    public void _delegate(Manager_v4_5Operations m) {
        _delegate = m;
    }

    /**
     * Returns the POA given to the two-argument constructor, or otherwise the inherited Servant
     * default.
     */
    public POA _default_POA() {
        if (_poa != null) {
            return _poa;
        } else {
            return super._default_POA();
        }
    }

    public void shutdown() {
        _delegate.shutdown();
    }

    public void shutdown_stand_alone() {
        _delegate.shutdown_stand_alone();
    }

    public void loadJars(String p1) throws CouldNotDeploy {
        _delegate.loadJars(p1);
    }

    public void unloadJars(String p1) throws CouldNotDeploy {
        _delegate.unloadJars(p1);
    }

    public void reloadJars(String p1) throws CouldNotDeploy {
        _delegate.reloadJars(p1);
    }

    public java.lang.String[] listJars() {
        return _delegate.listJars();
    }

    public void loadEar(String p1, String p2) throws CouldNotDeploy {
        _delegate.loadEar(p1, p2);
    }

    public void unloadEar(String p1, String p2) throws CouldNotDeploy {
        _delegate.unloadEar(p1, p2);
    }

    public void reloadEar(String p1, String p2) throws CouldNotDeploy {
        _delegate.reloadEar(p1, p2);
    }

    public java.lang.String[] listEars() {
        return _delegate.listEars();
    }

    public java.lang.String[] listModulesHostedInEar(String p1) {
        return _delegate.listModulesHostedInEar(p1);
    }

    public java.lang.String[] listAll() {
        return _delegate.listAll();
    }
}
