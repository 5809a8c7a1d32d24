/*
 * Sample ThreadWork that prints its name, thread and time on each run.
 */
package com.mivotro.j2ee.scheduler;

import java.util.Date;

public class TestWork implements ThreadWork
{
    private String _workName;
    private int _counter = 1;
    public TestWork (String name)
    {
	_workName = name;
    }
    public void doWork ()
    {
	System.out.println("Doing Work " + _workName + " in thread ...." + Thread.currentThread() + " at scheduled time " + new Date());
	// The counter cycles 1 to 24, so calls 24, 48, 72 and so on print twice and reset it to 1.
	if ((_counter % 24) == 0)
	{
	    System.out.println("Doing Work " + _workName + " in thread ...." + Thread.currentThread() + " at scheduled time " + new Date());
	    _counter = 1;
	}
	else
	{
	    _counter++;
	}
    }
    public String toString ()
    {
	return _workName;
    }
}
