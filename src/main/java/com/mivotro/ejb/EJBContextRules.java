/*
 * Maps a bean's kind and transaction demarcation, plus the transition that started a call, to a
 * BitSet of permitted context operations. getRule sorts the descriptor into one of seven type
 * rows: message-driven, stateless session and stateful session, each with container- or
 * bean-managed transactions, and entity. It then indexes a static 7 by 18 table with the
 * transition's value(). The static initializer fills that table once at class load. Many cells
 * share one BitSet instance, several bean-managed rules are clones of the container-managed rule
 * with bit 8 added, and cells never assigned stay null.
 */
package com.mivotro.ejb;

import com.mivotro.ejb.deployment.EjbDescriptor;
import com.mivotro.ejb.deployment.MDBDescriptor;
import com.mivotro.ejb.deployment.SessionDescriptor;
import com.mivotro.ejb.enums.BeanTransition;

import java.util.BitSet;

/**
 * Rules of the implementation. This class describes
 * constraints on the EJBContext and what methods are
 * permitted for which bean type.
 */
class EJBContextRules {

    /**
     * Returns the table's own BitSet, not a copy, so a caller that sets or clears bits changes the
     * rule for every cell sharing that instance. It returns null for a type and value pair the
     * static block never assigned, such as TYPE_MDB_CMT with value 1.
     */
    static BitSet getRule(EjbDescriptor descriptor, BeanTransition originatingTransition) {
        int index;

// check if originatingTrasition is a proper transition
        if (originatingTransition == BeanTransition.kill || originatingTransition == BeanTransition.finalize) {
            // kill and finalize are refused before any classification with an unchecked Error, so
            // they never reach the table lookup.
            throw new Error("Internal Error: not a bean method");
        }

        if (descriptor.isMDB()) {
            // If isMDB() is true for a descriptor that is not an MDBDescriptor, this cast throws
            // ClassCastException.
            MDBDescriptor mdbDescriptor = (MDBDescriptor) descriptor;
            boolean containerDemarcation = mdbDescriptor.isContainerManagedTxn();
            if (containerDemarcation) {
                index = TYPE_MDB_CMT;
            } else {
                index = TYPE_MDB_BMT;
            }
        } else {
            if (descriptor.isSession()) {
                SessionDescriptor sessionDescriptor = (SessionDescriptor) descriptor;
                boolean isStatelessSession = sessionDescriptor.isStatelessSession();
                boolean containerDemarcation = sessionDescriptor.isContainerManagedTxn();

                // The two flags pick one of four session rows; for example a stateful bean with
                // container-managed transactions (false, true) fails the first two tests, matches
                // the third and gets TYPE_SFSB_CMT, row 4.
                if (isStatelessSession & containerDemarcation) {
                    index = TYPE_SLSB_CMT;
                } else if (isStatelessSession & !containerDemarcation) {
                    index = TYPE_SLSB_BMT;
                } else if (!isStatelessSession & containerDemarcation) {
                    index = TYPE_SFSB_CMT;
                } else if (!isStatelessSession & !containerDemarcation) {
                    index = TYPE_SFSB_BMT;
                } else {
                    throw new IllegalArgumentException("Did not recognize session bean type");
                }
            } else {
// if not session or mdb then it's entity
                index = TYPE_ENTITY;
            }
        }

        // index is always 0 to 6 here, but value() must lie in 0 to 17 or this throws
        // ArrayIndexOutOfBoundsException.
        return _rules_table[index][originatingTransition.value()];
    }

    // Types of beans
    final public static int TYPE_MDB_CMT = 0;
    final public static int TYPE_MDB_BMT = 1;
    final public static int TYPE_SLSB_CMT = 2;
    final public static int TYPE_SLSB_BMT = 3;
    final public static int TYPE_SFSB_CMT = 4;
    final public static int TYPE_SFSB_BMT = 5;
    final public static int TYPE_ENTITY = 6;
    /**
     * Sizes the first dimension of _rules_table, so it must stay one more than the largest TYPE_
     * constant.
     */
    final public static int TYPES_COUNT = 7;

    /**
     * Sizes the second dimension; every transition value passed to getRule must be below it.
     */
    final public static int BEAN_METHOD_COUNT = 18;

    /*
	 * First index: bean type, second index: value of the originating bean transition.
	 * Each bit set holds the context operations permitted in that situation.
	 */
    private static BitSet[][] _rules_table = new BitSet[TYPES_COUNT][BEAN_METHOD_COUNT];


    static {
        // One empty instance is the value-0 rule for both message-driven rows, so those types
        // permit no operation there.
        BitSet rule = new BitSet(10); // empty
        _rules_table[TYPE_MDB_CMT][0] = rule;
        _rules_table[TYPE_MDB_BMT][0] = rule;

        // A separate empty set, shared by values 3 and 14 of the container-managed message-driven
        // row.
        rule = new BitSet(10); // empty
        _rules_table[TYPE_MDB_CMT][3] = rule;
        _rules_table[TYPE_MDB_CMT][14] = rule;

        // Cloning keeps bit 8 out of the container-managed rule, which still refers to the
        // original set.
        BitSet bmt_rule = (BitSet) rule.clone();
        bmt_rule.set(8);
        _rules_table[TYPE_MDB_BMT][3] = bmt_rule;
        _rules_table[TYPE_MDB_BMT][14] = bmt_rule;

        // A new BitSet starts with every bit clear, so only the set calls matter and this rule
        // holds exactly bits 3 and 5.
        rule = new BitSet(10);
        rule.clear(0);
        rule.clear(2);
        rule.set(3);
        rule.clear(4);
        rule.set(5);
        rule.clear(6);
        rule.clear(8);
        rule.clear(9);
        _rules_table[TYPE_MDB_CMT][5] = rule;

        // Holds only bit 8, unlike the container-managed value-5 rule above.
        rule = new BitSet(10);
        rule.clear(0);
        rule.clear(2);
        rule.clear(3);
        rule.clear(4);
        rule.clear(5);
        rule.clear(6);
        rule.set(8);
        rule.clear(9);
        _rules_table[TYPE_MDB_BMT][5] = rule;

        // Bits 0 and 1 only; this one instance is value 0 for all five session and entity rows and
        // value 15 for entity.
        rule = new BitSet(10);
        rule.set(0);
        rule.set(1);
        rule.clear(2);
        rule.clear(3);
        rule.clear(4);
        rule.clear(5);
        rule.clear(6);
        rule.clear(7);
        rule.clear(8);
        rule.clear(9);
        _rules_table[TYPE_SLSB_CMT][0] = rule;
        _rules_table[TYPE_SLSB_BMT][0] = rule;
        _rules_table[TYPE_SFSB_CMT][0] = rule;
        _rules_table[TYPE_SFSB_BMT][0] = rule;
        _rules_table[TYPE_ENTITY][0] = rule;
        _rules_table[TYPE_ENTITY][15] = rule;

        // Bits 0, 1, 6 and 7, shared by values 3 and 14 of the stateless container-managed row.
        rule = new BitSet(10);
        rule.set(0);
        rule.set(1);
        rule.clear(2);
        rule.clear(3);
        rule.clear(4);
        rule.clear(5);
        rule.set(6);
        rule.set(7);
        rule.clear(8);
        rule.clear(9);
        _rules_table[TYPE_SLSB_CMT][3] = rule;
        _rules_table[TYPE_SLSB_CMT][14] = rule;

        // The clone adds bit 8, giving bits 0, 1, 6, 7 and 8 for the bean-managed row.
        bmt_rule = (BitSet) rule.clone();
        bmt_rule.set(8);
        _rules_table[TYPE_SLSB_BMT][3] = bmt_rule;
        _rules_table[TYPE_SLSB_BMT][14] = bmt_rule;

        // Bits 0 to 7.
        rule = new BitSet(10);
        rule.set(0);
        rule.set(1);
        rule.set(2);
        rule.set(3);
        rule.set(4);
        rule.set(5);
        rule.set(6);
        rule.set(7);
        rule.clear(8);
        rule.clear(9);
        _rules_table[TYPE_SLSB_CMT][5] = rule;

        // Bits 0, 1, 2, 4, 6, 7 and 8: compared with the container-managed value-5 rule it lacks 3
        // and 5 and adds 8.
        rule = new BitSet(10);
        rule.set(0);
        rule.set(1);
        rule.set(2);
        rule.clear(3);
        rule.set(4);
        rule.clear(5);
        rule.set(6);
        rule.set(7);
        rule.set(8);
        rule.clear(9);
        _rules_table[TYPE_SLSB_BMT][5] = rule;

        // One instance shared by values 3, 12, 13 and 14 of the stateful container-managed row.
        rule = new BitSet(10);
        rule.set(0);
        rule.set(1);
        rule.set(2);
        rule.clear(3);
        rule.set(4);
        rule.clear(5);
        rule.set(6);
        rule.set(7);
        rule.clear(8);
        rule.clear(9);
        _rules_table[TYPE_SFSB_CMT][3] = rule;
        _rules_table[TYPE_SFSB_CMT][14] = rule;
        _rules_table[TYPE_SFSB_CMT][13] = rule;
        _rules_table[TYPE_SFSB_CMT][12] = rule;

        // The clone plus bit 8 covers the same four values of the bean-managed stateful row and
        // leaves the container-managed instance unchanged.
        bmt_rule = (BitSet) rule.clone();
        bmt_rule.set(8);
        _rules_table[TYPE_SFSB_BMT][3] = bmt_rule;
        _rules_table[TYPE_SFSB_BMT][14] = bmt_rule;
        _rules_table[TYPE_SFSB_BMT][13] = bmt_rule;
        _rules_table[TYPE_SFSB_BMT][12] = bmt_rule;

        rule = new BitSet(10);
        rule.set(0);
        rule.set(1);
        rule.set(2);
        rule.set(3);
        rule.set(4);
        rule.set(5);
        rule.set(6);
        rule.set(7);
        rule.clear(8);
        rule.clear(9);
        _rules_table[TYPE_SFSB_CMT][5] = rule;

        // Same bits as the stateless bean-managed value-5 rule, but a distinct instance.
        rule = new BitSet(10);
        rule.set(0);
        rule.set(1);
        rule.set(2);
        rule.clear(3);
        rule.set(4);
        rule.clear(5);
        rule.set(6);
        rule.set(7);
        rule.set(8);
        rule.clear(9);
        _rules_table[TYPE_SFSB_BMT][5] = rule;

        // Values 8 and 9 are assigned only for the container-managed stateful row, so
        // TYPE_SFSB_BMT returns null for them.
        rule = new BitSet(10);
        rule.set(0);
        rule.set(1);
        rule.set(2);
        rule.set(3);
        rule.set(4);
        rule.set(5);
        rule.set(6);
        rule.set(7);
        rule.clear(8);
        rule.clear(9);
        _rules_table[TYPE_SFSB_CMT][8] = rule;
        _rules_table[TYPE_SFSB_CMT][9] = rule;

        // Values 10 and 11 are likewise set only on the container-managed stateful row.
        rule = new BitSet(10);
        rule.set(0);
        rule.set(1);
        rule.set(2);
        rule.clear(3);
        rule.set(4);
        rule.clear(5);
        rule.set(6);
        rule.set(7);
        rule.clear(8);
        rule.clear(9);
        _rules_table[TYPE_SFSB_CMT][10] = rule;
        _rules_table[TYPE_SFSB_CMT][11] = rule;

        // Entity value 3: bits 0 to 5.
        rule = new BitSet(10);
        rule.set(0);
        rule.set(1);
        rule.set(2);
        rule.set(3);
        rule.set(4);
        rule.set(5);
        rule.clear(6);
        rule.clear(7);
        rule.clear(8);
        rule.clear(9);
        _rules_table[TYPE_ENTITY][3] = rule;

        rule = new BitSet(10);
        rule.set(0);
        rule.set(1);
        rule.set(2);
        rule.set(3);
        rule.set(4);
        rule.set(5);
        rule.set(6);
        rule.set(7);
        rule.clear(8);
        rule.set(9);
        _rules_table[TYPE_ENTITY][4] = rule;

        rule = new BitSet(10);
        rule.set(0);
        rule.set(1);
        rule.set(2);
        rule.set(3);
        rule.set(4);
        rule.set(5);
        rule.set(6);
        rule.set(7);
        rule.clear(8);
        rule.set(9);
        _rules_table[TYPE_ENTITY][14] = rule;

        // Entity values 1 and 2 share bits 0 to 5, the same bits as value 3 but a separate
        // instance.
        rule = new BitSet(10);
        rule.set(0);
        rule.set(1);
        rule.set(2);
        rule.set(3);
        rule.set(4);
        rule.set(5);
        rule.clear(6);
        rule.clear(7);
        rule.clear(8);
        rule.clear(9);
        _rules_table[TYPE_ENTITY][1] = rule;
        _rules_table[TYPE_ENTITY][2] = rule;

        // Entity values 12 and 13: bits 0, 1, 6, 7 and 9.
        rule = new BitSet(10);
        rule.set(0);
        rule.set(1);
        rule.clear(2);
        rule.clear(3);
        rule.clear(4);
        rule.clear(5);
        rule.set(6);
        rule.set(7);
        rule.clear(8);
        rule.set(9);
        _rules_table[TYPE_ENTITY][13] = rule;
        _rules_table[TYPE_ENTITY][12] = rule;

        // Same bits as the entity value-4 and value-14 rules (0 to 7 and 9), shared here by values
        // 5, 6 and 7.
        rule = new BitSet(10);
        rule.set(0);
        rule.set(1);
        rule.set(2);
        rule.set(3);
        rule.set(4);
        rule.set(5);
        rule.set(6);
        rule.set(7);
        rule.clear(8);
        rule.set(9);
        _rules_table[TYPE_ENTITY][6] = rule;
        _rules_table[TYPE_ENTITY][7] = rule;
        _rules_table[TYPE_ENTITY][5] = rule;
    }

}
