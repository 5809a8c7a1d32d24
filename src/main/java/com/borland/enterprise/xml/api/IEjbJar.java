package com.borland.enterprise.xml.api;

import java.util.Collection;

/**
 * The ejb-jar of an EJB module, joined with the container's own descriptor.
 */
public interface IEjbJar extends IPropertyParent {
  /** The beans in descriptor order: ISessionBean, IEntityBean and IMessageDrivenBean objects. */
  Collection getEjbList();
  /** The IContainerTrans children of assembly-descriptor. */
  Collection getContainerTransList();
  /** The IMethodPerm children of assembly-descriptor. */
  Collection getMethodPermList();
  /** The IEjbMethod children of assembly-descriptor/exclude-list. */
  Collection getExcludeMethodList();
  /** The IJdbc1Datasource children of the container's own descriptor. */
  Collection getDatasourceList();
  String getAuthorizationDomain();
}
