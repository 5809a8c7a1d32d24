/*
 * Outcome is a CORBA-style enum made of seven shared instances, each wrapping an int code from 0
 * to 6, that say how a transaction or participant finished. from_int maps a wire code back to its
 * shared instance, value() gives the code, and toString gives the member name. equals compares
 * codes, so two distinct Outcome objects with the same code are equal.
 */
package com.valrovio.VISTransactionsSupport.completion;

public final class Outcome implements org.omg.CORBA.portable.IDLEntity {
  private int _value;
  public static final int _OutcomeNone = 0;
  public static final int _OutcomeCommit = 1;
  public static final int _OutcomeRollback = 2;
  public static final int _OutcomeHeuristicCommit = 3;
  public static final int _OutcomeHeuristicRollback = 4;
  public static final int _OutcomeHeuristicMixed = 5;
  public static final int _OutcomeHeuristicHazard = 6;
  public static final Outcome OutcomeNone = new Outcome(Outcome._OutcomeNone);
  public static final Outcome OutcomeCommit = new Outcome(Outcome._OutcomeCommit);
  public static final Outcome OutcomeRollback = new Outcome(Outcome._OutcomeRollback);
  public static final Outcome OutcomeHeuristicCommit = new Outcome(Outcome._OutcomeHeuristicCommit);
  public static final Outcome OutcomeHeuristicRollback = new Outcome(Outcome._OutcomeHeuristicRollback);
  public static final Outcome OutcomeHeuristicMixed = new Outcome(Outcome._OutcomeHeuristicMixed);
  public static final Outcome OutcomeHeuristicHazard = new Outcome(Outcome._OutcomeHeuristicHazard);
  
  protected Outcome(int _value) {
    this._value = _value;
  }
  
  public int value() {
    return this._value;
  }
  
  /**
   * Returns one of the shared instances and never builds a new one; for example from_int(2) yields
   * OutcomeRollback. Any code outside 0..6 throws BAD_PARAM, which is how an unknown wire value
   * surfaces when OutcomeHelper.read decodes it.
   */
  public static Outcome from_int(int value) {
    switch (value) {
      case _OutcomeNone:
        return OutcomeNone;
      case _OutcomeCommit:
        return OutcomeCommit;
      case _OutcomeRollback:
        return OutcomeRollback;
      case _OutcomeHeuristicCommit:
        return OutcomeHeuristicCommit;
      case _OutcomeHeuristicRollback:
        return OutcomeHeuristicRollback;
      case _OutcomeHeuristicMixed:
        return OutcomeHeuristicMixed;
      case _OutcomeHeuristicHazard:
        return OutcomeHeuristicHazard;
      default:
        throw new org.omg.CORBA.BAD_PARAM();
    }
  }
  
  /**
   * The names follow the same code order as the member list that OutcomeHelper.type() registers. A
   * code outside 0..6 throws BAD_PARAM instead of returning a name.
   */
  public String toString() {
    switch (_value) {
      case _OutcomeNone:
        return "OutcomeNone";
      case _OutcomeCommit:
        return "OutcomeCommit";
      case _OutcomeRollback:
        return "OutcomeRollback";
      case _OutcomeHeuristicCommit:
        return "OutcomeHeuristicCommit";
      case _OutcomeHeuristicRollback:
        return "OutcomeHeuristicRollback";
      case _OutcomeHeuristicMixed:
        return "OutcomeHeuristicMixed";
      case _OutcomeHeuristicHazard:
        return "OutcomeHeuristicHazard";
      default:
        throw new org.omg.CORBA.BAD_PARAM();
    }
  }

  /**
   * Equality is by code alone.
   */
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null) {
      return false;
    }
    return (!(o instanceof Outcome)) ? false : (_value == ((Outcome)o)._value);
  }
}
