/*
 * Wraps a bean's concrete create method: invoke first runs that method on the bean, then has the
 * DefaultManager create the entity from the bean and returns the manager's result.
 */
package com.mivotro.ejb.cmp;

import com.mivotro.ejb.AbstractMethod;
import com.mivotro.ejb.ConcreteMethod;

import java.lang.reflect.InvocationTargetException;

import javax.ejb.EntityBean;

public class CreateMethod extends AbstractMethod
{
	private DefaultManager _manager;
	private ConcreteMethod _concreteMethod;

	public CreateMethod( DefaultManager manager, ConcreteMethod concreteMethod )
	{
		super( concreteMethod.getMethod() );

		_manager = manager;
		_concreteMethod = concreteMethod;
	}

	public Object invoke( Object ejb, Object[] args )
		throws IllegalAccessException, IllegalArgumentException,
		InvocationTargetException
	{
		_concreteMethod.invoke( ejb, args );

		// Any manager failure, checked or not, is wrapped in InvocationTargetException; failures
		// from the concrete method propagate unchanged.
		try
		{
			return _manager.create( (EntityBean) ejb );
		}
		catch ( Throwable t )
		{
			throw new InvocationTargetException( t );
		}
	}
}
