/*
 * Describes an entity bean using CMP 2.x, whose abstract bean class is replaced at run time by a
 * generated concrete subclass named after it. The persistence entity manager is injected through
 * setEntityManager and is then used to convert primary keys to and from its trusted form.
 */
package com.mivotro.ejb.deployment;

import com.borland.ejb.pm.spi.EntityManager;
import com.borland.enterprise.module.IModule;
import com.borland.enterprise.module.reflection.IClass;
import com.borland.enterprise.xml.api.IEnterpriseBean;
import com.borland.enterprise.xml.api.IEntityBean;
import com.mivotro.ejb.util.Verify;

public class CMP2EntityDescriptor extends EntityDescriptor {
    private IClass          _concreteIClass;
    private String          _concreteClassName;
    private EntityManager   _pmEntityManager;

    CMP2EntityDescriptor(IModule module, IEntityBean beanCMP2) throws Exception {
        super(module, beanCMP2);
        // e.g. ejb class "com.acme.OrderBean" gives "com.acme.OrderBean_PM".
        _concreteClassName = convertName(((IEnterpriseBean)beanCMP2).getEjbClass());
    }

    private String convertName(String simple){
        return simple + "_PM";
    }

    // Overridden behavior: loads the generated concrete class
    public IClass getBeanIClass() {
        // The resolved class is cached, so the load, or the fallback to the abstract class when
        // generated code is turned off, happens only once.
        if (_concreteIClass != null) {
            return _concreteIClass;
        }
        if (_verify._flags._noGeneratedCode) {
            _concreteIClass = super.getBeanIClass();
            return _concreteIClass;
        }
        try {
            if (_concreteClassName == null) {
                return null;
            }
            _concreteIClass = _module.getClassReflector().loadClass(_concreteClassName);
        } catch (Exception ex) {
            _verify.error("Could not locate the generated class: " + _concreteClassName + ". You need to run CMP2 compiler.");
            // Stops verification outright, since no later step can work without the concrete
            // class.
            throw new Verify.CannotProceedException();
        }
        return _concreteIClass;
    }

    public void setEntityManager(EntityManager pmEntityManager){
        _pmEntityManager = pmEntityManager;
    }

    public EntityManager getEntityManager(){
        return _pmEntityManager;
    }


    // The bean class of a CMP2 entity is abstract, so this check is skipped
    void checkBeanClassIsNotAbstract() { }


    /**
     * Fixed to true, so both conversions below always go through the entity manager, which must be
     * set before they are called.
     */
    public boolean isDefaultPM(){
        return true;
    }

    public Object convertToTrustedPK(Object primaryKey){
        if(isDefaultPM()){
            return getEntityManager().createTrustedPrimaryKey(primaryKey);
        } else
            return primaryKey;
    }
    public Object convertFromTrustedPK(Object trustedPrimaryKey){
        if(isDefaultPM()){
            return getEntityManager().getPrimaryKey(trustedPrimaryKey);
        } else
            return trustedPrimaryKey;
    }
}
