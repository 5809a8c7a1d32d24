/*
 * Linked list of work items ordered by next scheduled time, so index 0 holds the earliest due
 * item.
 */
package com.mivotro.j2ee.scheduler;

import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;

public class SortedList extends LinkedList 
{
    private static final Comparator TIME_COMPARATOR = new Comparator()
    {
	public int compare (Object o1, Object o2)
	{
	    return Long.compare(((ThreadWorkInfo)o1).getNextScheduledTime(), ((ThreadWorkInfo)o2).getNextScheduledTime());
	}
    };

    public boolean add (Object o)
    {
	boolean success = super.add (o);
	// Re-sorts after each append; the sort is stable, so equal times keep insertion order.
	Collections.sort (this, TIME_COMPARATOR);
	return success;
    }
}
