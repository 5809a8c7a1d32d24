/*
 * ParticipantVote is a CORBA-style enum of four shared instances with codes 0 to 3 that record a
 * participant's prepare vote: unknown, read-only, commit or rollback. from_int turns a wire code
 * into the shared instance, value() returns the code, and toString returns the member name.
 * ParticipantVoteHelper uses from_int and value() to carry the vote as a 32-bit long.
 */
package com.valrovio.VISTransactionsSupport.completion;

public final class ParticipantVote implements org.omg.CORBA.portable.IDLEntity {
  private int _value;
  public static final int _VoteUnknown = 0;
  public static final int _VoteReadOnly = 1;
  public static final int _VoteCommit = 2;
  public static final int _VoteRollback = 3;
  public static final ParticipantVote VoteUnknown = new ParticipantVote(ParticipantVote._VoteUnknown);
  public static final ParticipantVote VoteReadOnly = new ParticipantVote(ParticipantVote._VoteReadOnly);
  public static final ParticipantVote VoteCommit = new ParticipantVote(ParticipantVote._VoteCommit);
  public static final ParticipantVote VoteRollback = new ParticipantVote(ParticipantVote._VoteRollback);
  
  protected ParticipantVote(int _value) {
    this._value = _value;
  }
  
  public int value() {
    return this._value;
  }
  
  /**
   * Returns one of the four shared instances; for example from_int(1) gives VoteReadOnly. Codes
   * outside 0..3 throw BAD_PARAM.
   */
  public static ParticipantVote from_int(int value) {
    switch (value) {
      case _VoteUnknown:
        return VoteUnknown;
      case _VoteReadOnly:
        return VoteReadOnly;
      case _VoteCommit:
        return VoteCommit;
      case _VoteRollback:
        return VoteRollback;
      default:
        throw new org.omg.CORBA.BAD_PARAM();
    }
  }
  
  /**
   * Names follow the same code order as the member list registered in
   * ParticipantVoteHelper.type(). An unknown code throws BAD_PARAM.
   */
  public java.lang.String toString() {
    switch (_value) {
      case _VoteUnknown:
        return "VoteUnknown";
      case _VoteReadOnly:
        return "VoteReadOnly";
      case _VoteCommit:
        return "VoteCommit";
      case _VoteRollback:
        return "VoteRollback";
      default:
        throw new org.omg.CORBA.BAD_PARAM();
    }
  }

  /**
   * Equality is by code, so a distinct instance with the same code counts as equal.
   */
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null) {
      return false;
    }
    return (!(o instanceof ParticipantVote)) ? false : (_value == ((ParticipantVote)o)._value);
  }
}
