/*
 * Counts how many connections of one pool sit in each state. begin adds one to a state's slot, and
 * transition moves one count from the old slot to the new, always under the lock of the counts
 * array. getStateCountsSnapshot copies the array under that lock, and getBuffer formats the
 * non-zero slots and two totals into a text report naming the pool's data source.
 */
package com.mivotro.visitransact.jdbc2;

import com.mivotro.ejb.enums.Jdbc2ConnState;

public class Statistics {
    private GenericConnectionPool _pool;
    // one counter per connection state value (0..15)
    private int[] _counts=new int[16];

    void begin(Jdbc2ConnState s) {
    	synchronized(_counts) {
            // The slot is the state's value(); a value outside 0..15 would throw
            // ArrayIndexOutOfBoundsException.
            ++_counts[s.value()];
    	}
    }

    void transition(Jdbc2ConnState from, Jdbc2ConnState to) {
    	synchronized(_counts) {
            // When from equals to, the slot drops and rises again and ends unchanged.
            --_counts[from.value()];
            ++_counts[to.value()];
        }
    }
    
    Statistics(GenericConnectionPool pool) {
	this._pool = pool;
    }
    
    protected GenericConnectionPool getPool() {
	    return _pool;
    }
    
    public int[]     getStateCountsSnapshot() {
        	int[] ret = null;
        	synchronized(_counts) {
        	    ret = new int[_counts.length];
        	    System.arraycopy(this._counts, 0, ret, 0, this._counts.length);
        	}
                return ret;
    }
    
    StringBuffer getBuffer() {
	    StringBuffer sb = new StringBuffer();
	    // Only the header label differs between XA and direct pools.
	    if (_pool.getDataSource().isConnectionTypeXA()) {
		    sb.append("\t\t").append("Jdbc2 Pool (XA)").append("\t").
			    append(_pool.getDataSource().getVendorDataSourceJndiName()).append('\n');
	    } else {
		    sb.append("\t\t").append("Jdbc2 Pool (Direct)").append("\t").
			    append(_pool.getDataSource().getVendorDataSourceJndiName()).append('\n');
	    }

	    int total = 0;		
	    // Every slot is read from one snapshot taken under the lock, so all counts come from the
	    // same moment.
	    int[] counts = getStateCountsSnapshot();
	    for(/* Jdbc2ConnState */int i=0; i<=15; i++) {
		int count;
		// Slots with a zero count are left out of the report and add nothing to total.
		count = counts[i];

		if (count != 0) {
		    total += count;

		    sb.append("\t\t");
		    String s = Jdbc2ConnState.from_int(i).toString();
		    sb.append(s);
		    // Pads names to line up the count column: a 6-character name gets three tabs before
		    // its count, a 10-character name two, a name of 16 or more characters one.
		    if (s.length() < 8) sb.append('\t');
		    if (s.length() < 16) sb.append('\t');
		
		    sb.append('\t').append(count).append('\n');
		}
	    }

	    // Total in memory leaves out slot 15. Total in use also leaves out slots 10, 11, 13 and
	    // 14. These reads use the same snapshot.
	    sb.append("\t\t").append("Total in memory").append("\t\t").append(total -counts[Jdbc2ConnState._JdbcFinalized]).append('\n');
	    sb.append("\t\t").append("Total in use").append("\t\t").append(total -
									   (counts[Jdbc2ConnState._Discarded] +
									    counts[Jdbc2ConnState._Closed] +
									    counts[Jdbc2ConnState._BusyTimedOut] +
									    counts[Jdbc2ConnState._IdleTimedOut] +
									    counts[Jdbc2ConnState._JdbcFinalized])).append('\n');
	
	    return sb;
    }
    
}
