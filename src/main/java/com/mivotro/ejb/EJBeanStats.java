/*
 * Mutable accumulator for one bean method: three names identify it, while _totalTime and _counts
 * hold summed milliseconds and the call count, both starting at zero.
 */
package com.mivotro.ejb;

class EJBeanStats
{
    String	_beanClassName;
    String	_declaringClassName;
    String	_methodName;
    long	_totalTime;
    long	_counts;

    /**
     * Copies the three names from the key so an entry matches its identifier.
     */
    EJBeanStats(BeanMethodIdentifier id)
    {
	_beanClassName = id._beanName;
	_declaringClassName = id._declaringClassName;
	_methodName = id._methodName;
	_totalTime = 0;
	_counts = 0;
    }	

    EJBeanStats()
    {
	_totalTime = 0;
	_counts = 0;
    }

    public String toString()
    {
        return "[ Bean Name = "+ _beanClassName +" ] "+
               "[ Method Class Name = "+ _declaringClassName +" ] "+
               "[ Method Name = "+_methodName +" ] "+
               "[ Total Method Time  = "+_totalTime +" ] "+
               "[ Total Method Call Count  = "+_counts +" ] ";
    }
}
