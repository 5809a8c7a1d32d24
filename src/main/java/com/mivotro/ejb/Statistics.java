/*
 * Counts how many bean contexts of one deployment are in each BeanState, indexed by the state's
 * value. StateTransitionManager calls begin once per new context and transition on each committed
 * move, both under the lock on _counts. getStateCountsSnapshot and getBuffer read those counts for
 * reporting.
 */
package com.mivotro.ejb;

import com.mivotro.ejb.deployment.EjbDescriptor;
import com.mivotro.ejb.deployment.MDBDescriptor;
import com.mivotro.ejb.enums.BeanState;

public class Statistics {
    private EjbDescriptor _descriptor;
    /**
     * One slot per state value from 0 to 10; a state value outside that range throws
     * ArrayIndexOutOfBoundsException.
     */
    private int[] _counts;

    Statistics(EjbDescriptor descriptor)
    {
        _counts = new int[11];
        _descriptor   = descriptor;
    }
    
    public EjbDescriptor getDescriptor()
    {
        return _descriptor;
    }
    
    void begin(BeanState oldState)
    {
        synchronized(_counts){
            _counts[oldState.value()]++;
        }
    }
    
    /**
     * Moves a single count, so the total stays equal to the number of begin calls.
     */
    void transition(BeanState oldState, BeanState newState)
    {
        synchronized(_counts){
            _counts[oldState.value()]--;
            _counts[newState.value()]++;
        }
    }
    
    /**
       Return a copy of all state counts. The returned array does
       NOT keep track of transitions that occur after the call.
       
       @return an array containing the count of beans for every state.
    */
    public int[] getStateCountsSnapshot() {
        int[] copyTmp;
        synchronized(_counts){
            copyTmp= new int[_counts.length];
            System.arraycopy(_counts, 0, copyTmp, 0, _counts.length);
        }
        return copyTmp;
    }
    /**
     * The following statistics are reported:
     * <CL>
     * <LI> names from the deployment descriptor
     * <LI> total number in each state
     * <LI> total in memory
     * <LI> total in use
     * </CL>
     */
    StringBuffer getBuffer()
    {
        StringBuffer result = new StringBuffer();
        
        if (_descriptor.isMDB()) {
            MDBDescriptor mdesc = (MDBDescriptor)_descriptor;
            result.append("\t\t");
            result.append("MDB (Destination)");
            result.append("\t\t");
            result.append(mdesc.getEJBName());
            result.append(" (" + mdesc.getDestinationName()+ ")");
            result.append('\n');
        }
        
        if (_descriptor.isRemote()) {
            result.append("\t\t");
            result.append("Home (remote)");
            result.append("\t\t");
            result.append(_descriptor.getHomeName());
            result.append('\n');
        }
        
        if (_descriptor.isLocal()) {
            result.append("\t\t");
            result.append("Home (local)");
            result.append("\t\t");
            result.append(_descriptor.getLocalHomeName());
            result.append('\n');
        }

        int totalInMemory = 0;
        // Only non-zero states are printed. A name shorter than 8 characters gets two padding tabs
        // and one shorter than 16 gets one, each followed by the separator tab, so a 5-letter name
        // is followed by three tabs.
        for (int i=0; i<=10; i++) {
            int n;

            synchronized (_counts) {
                n =_counts[i];
            }

            if (n != 0) {
                totalInMemory += n;
                result.append("\t\t");
                String stateName = BeanState.from_int(i).toString();
                result.append(stateName);

                if (stateName.length() < 8)
                    result.append('\t');
                if (stateName.length() < 16)
                    result.append('\t');

                result.append('\t');
                result.append(n);
                result.append('\n');
            }
        }
        
        // state 10 does not count as in memory
        totalInMemory -= _counts[10];
        result.append("\t\t");
        result.append("Total in memory");
        result.append("\t\t");
        result.append(totalInMemory);
        result.append('\n');

        // Total in use further removes slots 6, 8 and 9. For example, counts of 3 at index 2, 1 at
        // index 6 and 2 at index 10 sum to 6 in the loop, giving 4 in memory and 3 in use.
        int totalInUse = totalInMemory;
        totalInUse -= _counts[6];
        totalInUse -= _counts[8];
        totalInUse -= _counts[9];

        result.append("\t\t");
        result.append("Total in use");
        result.append("\t\t");
        result.append(totalInUse);
        result.append('\n');
        
        return result;
    }
}
