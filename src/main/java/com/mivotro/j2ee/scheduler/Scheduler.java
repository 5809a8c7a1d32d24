package com.mivotro.j2ee.scheduler;

import java.util.Vector;

/**
 * The scheduler thread of the ThreadPool. It hands scheduled work items to a pool
 * of worker threads, growing the pool on demand up to ThreadPool._threadPoolMax.
 * <p>
 *
 * The following operations are offered:
 * <P>
 * 1> Add work.<BR>
 * 2> Remove work.<BR>
 * 3> Shutdown. During shutdown pending work is either still executed or dropped,
 *    depending on its shutdown behaviour.<BR>
 * <p>
 *  The scheduler keeps these lists -
 * 1- WorkList - List of work items that needs to be scheduled. This list is ordered by the scheduled time.<BR>
 * 2- AssignedWorkList - List of work items that have been assigned and yet to complete.<BR>
 * 3- FreeList - List of free worker threads.<BR>
 * <P>
 */

public class Scheduler extends Thread
{
    /**
     * Lock rules: _workList guards both _workList and _assignedWorkList. _freeList guards the free
     * list, _waitingForFreeThread, _workAssignedCount and _waitingOnAllJobsCompletion.
     */
    private Vector _busyList;
    private Vector _freeList;
    private SortedList _workList;
    private Vector _assignedWorkList;
    private boolean _waitingForFreeThread;
    private boolean _scheduledWork;
    private boolean _waitingOnWork ;
    private boolean _shutdown;
    /**
     * Counts work dispatched after shutdown began that has not returned yet. The final drain waits
     * for it to reach 0.
     */
    private long _workAssignedCount;
    private boolean _waitingOnAllJobsCompletion;
    /**
     * Total workers ever created. It is compared against ThreadPool._threadPoolMax when the pool
     * grows, and it also numbers the thread names from 0.
     */
    private long _allocatedThreads;

    public Scheduler ()
    {
	super ("EJB Scheduler");
	if (ThreadPool.threadPoolDebug)
	    System.out.println ("*thr* Creating thread pool of size - " + ThreadPool._threadPoolMin);

	// setup the freelist with min number of threads specified
	_allocatedThreads = 0;
	_freeList = new Vector();
	for (int i =0; i < ThreadPool._threadPoolMin; i++)
	{
	    WorkerThread wthread = new WorkerThread("EJB Worker Thread - "+_allocatedThreads, this);
	    _freeList.addElement(wthread);
	    wthread.start ();
	    ++_allocatedThreads;
	}
	_workList = new SortedList();
	_assignedWorkList = new Vector();
	_waitingForFreeThread = false;
	_waitingOnWork = false;
	_shutdown = false;
	_workAssignedCount = 0;
	_waitingOnAllJobsCompletion = false;
    }

    /**
     * wakeUpScheduler - Signals the ThreadPool thread to wake up an attend to work that needs
     * scheduling. We need to ensure that this thread is actually waiting - so that the interrupt
     * in received properly and dont get swallowed up.
     */
    private void wakeUpScheduler ()
    {
	// If run has already picked work on this pass, it loops again anyway, so no interrupt is
	// needed.
	synchronized (_workList)
	{
	    if (_scheduledWork) return;
	}

	// Polls in 1 ms steps until run sets _waitingOnWork, so the interrupt arrives while run is
	// waiting or sleeping.
	while (true)
	{
	    if (_waitingOnWork) break;
	    synchronized (_workList)
	    {
		if (_scheduledWork) return;
	    }

	    if (ThreadPool.threadPoolDebug)
		System.out.println ("*thr* Waiting for the ThreadPool Thread to call wait before interrupting it.");
	    try { Thread.sleep (1); } catch (InterruptedException ie) {}
	}

	if (ThreadPool.threadPoolDebug)
	    System.out.println ("*thr* waking up the Scheduler to perform work.");
	interrupt();
    }

    public void addToFreeList (WorkerThread wthread, ThreadWorkInfo workInfo)
    {
	if (ThreadPool.threadPoolDebug)
	    System.out.println ("*thr* thread - " + wthread + " being inserted into free list");

	// add the thread back to the free list.
	synchronized (_freeList)
	{
	    // The old work is cleared before the thread becomes visible on the free list.
	    wthread.unsetWork();
	    _freeList.addElement (wthread);

	    // Signal the thread pool thread - that a worker thread freed up.
	    if (_waitingForFreeThread)
		interrupt();

	    // If we are shutting down, check whether the work was assigned post shutdown.
	    if (_shutdown)
	    {
		// Decrement the work count.
		if (workInfo.initiatedAfterShutdown())
		    --_workAssignedCount;
		if (_workAssignedCount < 0)
		    System.out.println ("*thr* ThreadPool workAssigned counter is negative during shutdown.");
                
		// When the last busy worker returns, this releases run's final wait.
		if (_waitingOnAllJobsCompletion && _workAssignedCount == 0 && _freeList.size() == _allocatedThreads)
		    interrupt();
	    }
	}

	// The next run time is measured from completion, not from the previous due time. With a 1000
	// ms interval and a finish at t=5300, the next due time is t=6300.
	if (!workInfo.onlyOnce())
	{
	    // Reset the Scheduled Time.
	    workInfo.setNextScheduledTime (System.currentTimeMillis() + workInfo.getIntervals());
                
	    if (ThreadPool.threadPoolDebug)
		System.out.println ("*thr* Work - " + workInfo.getWork() + " is being scheduled again for " + workInfo.getNextScheduledTime());
            
	    synchronized (_workList)
	    {
		// requeue the work back only if shutdown in not in progress and removal was not requested.
		if (!_shutdown && !workInfo.removeWork())
		    _workList.add (workInfo);
		else
		    if (ThreadPool.threadPoolDebug)
			System.out.println ("*thr* Work - " + workInfo.getWork() + " is NOT added back to list since shutdown flag is " + _shutdown + " and RemoveWork flag is " + workInfo.removeWork());
		// Requeue and removal from the assigned list happen under one lock, so removeWork never
		// finds the item in neither list.
		_assignedWorkList.remove (workInfo);
	    }
	}
	else
	{
	    if (ThreadPool.threadPoolDebug)
		System.out.println ("*thr* Work - " + workInfo.getWork() + " is NOT added back to list since it is one-time only");
	    synchronized (_workList)
	    {
		_assignedWorkList.remove (workInfo);
	    }
	}

	// Signal the thread pool thread - that a worker thread freed up.
	if (!_waitingOnAllJobsCompletion)
	    wakeUpScheduler ();
    }

    /**
     * Throws once shutdown has begun.
     */
    public ThreadWorkInfo addWork (ThreadWork work, long interval, ShutdownBehaviour sBehaviour, boolean onlyOnce)
	throws Exception
    {
	if (_shutdown)
	    throw new Error ("Shutdown request for ThreadPool received. Cannot addWork to thread Pool.");

	// Add the work to the work list.
	ThreadWorkInfo workInfo = new ThreadWorkInfo(work, interval, onlyOnce, sBehaviour);
	if (ThreadPool.threadPoolDebug)
	    System.out.println ("*thr* Adding work - " + work + " to the ThreadPool Work List. The characteristics are: Time interval - " + interval + ", to be executed only once - " + onlyOnce + " at time - " + workInfo.getNextScheduledTime());

	synchronized (_workList)
	{
	    _workList.add (workInfo);
	}

	// Signal the thread pool thread - that new work is being added to thread pool.
	wakeUpScheduler ();

	return workInfo;
    }


    /**
     * Queued work is removed at once. Work that is running is flagged so addToFreeList does not
     * requeue it. Work in neither list raises an Error.
     */
    public void removeWork (ThreadWorkInfo workInfo)
	throws Exception
    {
	if (ThreadPool.threadPoolDebug)
	    System.out.println ("*thr* Request to remove work from thread pool - " + workInfo.getWork());
	synchronized (_workList)
	{
	    // Remove it from the workList; if it is neither there nor assigned, throw an error.
	    if (_workList.remove (workInfo))
	    {
		if (ThreadPool.threadPoolDebug)
		    System.out.println ("*thr* Removed work - " + workInfo.getWork() + " from list.");
		return;
	    }
	    else if (_assignedWorkList.contains (workInfo))
	    {
		// Work might be currently executing - flag it so it is not requeued.
		workInfo.setRemoveWork();
	    }
	    else
	    {
		throw new Error ("Error removing unassigned work " + workInfo.getWork() + " from Thread Pool.");
	    }
	}
	if (ThreadPool.threadPoolDebug)
	    System.out.println ("*thr* Waiting to remove work - " + workInfo.getWork() + " from Assigned Work list.");

	while (true)
	{
	    if (_assignedWorkList.contains (workInfo))
		Thread.sleep (100);
	    else
		break;
	}
	if (ThreadPool.threadPoolDebug)
	    System.out.println ("*thr* Completed removing work - " + workInfo.getWork() + " from Assigned Work list.");
    }
    
    /**
     * Returns true if a free thread exists or one was just created. Returns false once the pool is
     * at its maximum.
     */
    private boolean addWorkerThreadToPool ()
    {
	synchronized (_freeList)
	{
	    if (_freeList.size() != 0)
		return true;
	    // Check to see if we have exceeded the max pool size.
	    if (_allocatedThreads >= ThreadPool._threadPoolMax)
		return false;

	    // attempt to dynamically grow the ThreadPool.
	    WorkerThread wthr = new WorkerThread ("EJB Worker Thread - " + _allocatedThreads, this);
	    _freeList.addElement (wthr);
	    wthr.start();
	    ++_allocatedThreads;
	    if (ThreadPool.threadPoolDebug)
		System.out.println ("*thr* Dynamically grew the ThreadPool by adding a new Worker Thread - " + wthr);
	}
        
	return true;
    }

    public void run ()
    {
	if (ThreadPool.threadPoolDebug)
	    System.out.println ("*thr* Thread Pool thread is STARTED.");
        
	while (true)
	{
	    WorkerThread thr = null;
	    boolean waitingTimer = false;
	    ThreadWorkInfo workInfo = null;

	    // Find work that need to be scheduled.
	    synchronized (_workList)
	    {
		// Reset on every pass. wakeUpScheduler reads it to skip a needless interrupt.
		_scheduledWork = false;
		if (_workList.size() != 0)
		{
		    // The head of the list is always the earliest due item, because SortedList keeps it
		    // ordered.
		    workInfo = (ThreadWorkInfo) _workList.get(0);
                    
		    long currentTime = System.currentTimeMillis();
		    if (ThreadPool.threadPoolDebug)
			System.out.println ("*thr* Current time - " + currentTime + ", _nextScheduledTime - " + workInfo.getNextScheduledTime() + " for work " + workInfo.getWork());
		    if (currentTime >= workInfo.getNextScheduledTime())
		    {
			if (ThreadPool.threadPoolDebug)
			    System.out.println ("*thr* Thread Pool thread needs to assign work to one of its Worker threads. The work that is scheduled is - " + workInfo.getWork());
                        
			// Time to schedule this work.
			_workList.remove (0);
			_assignedWorkList.add (workInfo);
			_scheduledWork = true;
		    }
		    else
		    {
			// If we under shutdown - then check whether the work needs to be completed.
			if (_shutdown)
			{
			    _workList.remove (0);
			    _assignedWorkList.add (workInfo);
			    _scheduledWork = true;
			    if (workInfo.shutdownBehaviour() != ShutdownBehaviour.CompleteWork)
			    {
				if (ThreadPool.threadPoolDebug)
				    System.out.println ("*thr* Not assigning work " + workInfo.getWork() + " during shutdown, since the shutdown behaviour is - " + workInfo.shutdownBehaviour());
				_assignedWorkList.remove (workInfo);
				continue;
			    }
			}
			else
			    waitingTimer = true;
		    }
		}
		else
		{
		    // An empty list during shutdown ends the loop and starts the drain below.
		    if (_shutdown)
		    {
			// Fall through to the finalization section.
			// Left set so wakeUpScheduler no longer waits for this thread.
			_scheduledWork = true;
			break;
		    }
		}
	    }

	    // Wait for Work - use wait if no work are pending.
	    // else use sleep to wait until the next scheduled work.
	    if (!_scheduledWork)
	    {
		try
		{
		    synchronized (this)
		    {
			// wakeUpScheduler polls this flag before interrupting.
			_waitingOnWork = true;
			if (waitingTimer == false)
			{
			    if (ThreadPool.threadPoolDebug)
				System.out.println ("*thr* Thread Pool thread is sleeping. Since there is no scheduled work. Entries in _workList is - " + _workList.size());
			    this.wait();
			}
			else
			{
			    long sleepTime = workInfo.getNextScheduledTime() - System.currentTimeMillis();
			    if (ThreadPool.threadPoolDebug)
				System.out.println ("*thr* Thread Pool thread is sleeping for - " + sleepTime + " msec. " +  "Entries in _workList is - " + _workList.size());
			    // sleepTime can be 0 or negative if the due time passed after the check above.
			    if (sleepTime > 0)
				Thread.sleep (sleepTime);
			    if (ThreadPool.threadPoolDebug)
				System.out.println ("*thr* Scheduler SLEEP TIMER expired!!!");
			}
			_waitingOnWork = false;
		    }
		}
		catch (InterruptedException ie)
		{
		    if (ThreadPool.threadPoolDebug)
			System.out.println ("*thr* We have been interrupted to do work!!!");
		}
		finally
		{
		    // The continue in finally always restarts the scan, however the wait ended.
		    _waitingOnWork = false;
		    // Always go back to look for work, whatever ended the wait.
		    continue;
		}
	    }

	    // Find a free thread from the Thread pool or wait for one
	    // to become free. At that point - schedule the work.
	    if (_freeList.size() == 0)
	    {
		try
		{
		    synchronized (this)
		    {
			// Grow the pool first, and block only when it is already at its maximum.
			if (addWorkerThreadToPool() == false)
			{
			    if (ThreadPool.threadPoolDebug)
				System.out.println ("*thr* FreeList is empty. Waiting for a free thread.");
			    synchronized (_freeList)
			    {
				_waitingForFreeThread = true;
			    }

			    // Wait until a worker thread is returned to the free list.
			    while (_freeList.size() == 0)
			    {
				// addToFreeList interrupts this wait. The loop rechecks the size so the wait ends
				// only when a thread is actually free.
				try { this.wait(); } catch (InterruptedException e) { }
			    }

			    // Leave through the interrupt handler below.
			    throw new InterruptedException ("FAKE");
			}
		    }
		}
		catch (InterruptedException ie)
		{
		    if (ThreadPool.threadPoolDebug)
			System.out.println ("*thr* Woken up due a thread freeing up. Number of entries in freelist - " + _freeList.size());
		}
		finally
		{
		    synchronized (_freeList)
		    {
			_waitingForFreeThread = false;
		    }
		}
	    }

	    // Get the worker thread and schedule work with it.
	    synchronized (_freeList)
	    {
		thr = (WorkerThread)_freeList.elementAt(0);
		_freeList.removeElementAt(0);
		// Make sure to increment the _workAssignedCount in a synchronized block
		// because the shutdown function processing might be in progress executing the
		// shutdown behaviour.
		if (_shutdown)
		{
		    ++_workAssignedCount;
		    workInfo.setInitiatedAfterShutdown();
		}
	    }

	    // Work is attached before the interrupt, so it is in place when the worker is signalled.
	    thr.setWork (workInfo);
	    thr.interrupt ();
	} // While (true)

	// The following code is meant to drain gracefully all ThreadPool work
	// and any associated Worker Threads.
	if (_shutdown)
	{
	    // If there were any work still pending ....wait for the work to complete.
	    if (_workAssignedCount != 0 || _freeList.size() != _allocatedThreads)
	    {
		try
		{
		    synchronized (this)
		    {
			if (ThreadPool.threadPoolDebug)
			    System.out.println ("*thr* Scheduler waiting for the assigned work during shutdown to complete.");
			synchronized (_freeList)
			{
			    _waitingOnAllJobsCompletion = true;
			    if (_workAssignedCount == 0 && _freeList.size() == _allocatedThreads)
				throw new InterruptedException ("FAKE");
			}
			this.wait();
		    }
		}
		catch (InterruptedException ie)
		{
		    if (ThreadPool.threadPoolDebug)
			System.out.println ("*thr* All assigned tasks have been completed. Scheduler is waking up.");
		}
	    }
	    synchronized (_freeList)
	    {
		// Now tell the worker threads to shutdown.
		for (int index = 0; index < _freeList.size(); index++)
		{
		    WorkerThread wthr = (WorkerThread)_freeList.elementAt(index);
		    if (ThreadPool.threadPoolDebug)
			System.out.println ("*thr* Cleaning up thread - " + wthr);
		    wthr.shutdown();
		    wthr.interrupt();
		}
	    }
	    if (ThreadPool.threadPoolDebug)
		System.out.println ("*thr* The scheduler thread is exiting!!!");
	}
	return;
    }

    public void shutdown ()
    {
	if (ThreadPool.threadPoolDebug)
	    System.out.println ("*thr* Request to shutdown ThreadPool received.");
	// From here on addWork refuses new work and run begins draining.
	_shutdown = true;

	// Interrupt the scheduler to perform cleanup operations.
	wakeUpScheduler ();
    }
}
