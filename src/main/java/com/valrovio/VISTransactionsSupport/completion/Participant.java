/*
 * Participant is a plain record for one party to a transaction: its name and host, an object
 * reference, its prepare vote, the outcome reached, and the text of the last exception seen. All
 * fields are public and mutable. ParticipantHelper reads and writes them in declaration order, and
 * that order is the wire layout. equals compares all six fields with null-tolerant checks, and
 * toString renders them as text.
 */
package com.valrovio.VISTransactionsSupport.completion;

public final class Participant implements org.omg.CORBA.portable.IDLEntity {
  public java.lang.String name;
  public java.lang.String host;
  public org.omg.CORBA.Object ior;
  public com.valrovio.VISTransactionsSupport.completion.ParticipantVote voteForPrepare;
  public com.valrovio.VISTransactionsSupport.completion.Outcome outcome;
  public java.lang.String lastExceptionSeen;
  
  /**
   * Only the three strings get empty defaults, and ior, voteForPrepare and outcome stay null.
   * ParticipantHelper.write throws BAD_PARAM on a null vote or outcome, so callers must set both
   * before marshalling.
   */
  public Participant() {
    name = "";
    host = "";
    lastExceptionSeen = "";
  }
  
  /**
   * Stores each argument as given, nulls included.
   */
  public Participant(java.lang.String name, java.lang.String host, org.omg.CORBA.Object ior, com.valrovio.VISTransactionsSupport.completion.ParticipantVote voteForPrepare, com.valrovio.VISTransactionsSupport.completion.Outcome outcome, java.lang.String lastExceptionSeen) {
    this.name = name;
    this.host = host;
    this.ior = ior;
    this.voteForPrepare = voteForPrepare;
    this.outcome = outcome;
    this.lastExceptionSeen = lastExceptionSeen;
  }
  
  public java.lang.String toString() {
    // Strings are wrapped in double quotes and a null field prints as null. The enum fields print
    // through their own toString, so a vote with code 2 appears as VoteCommit.
    StringBuffer buf_ = new StringBuffer("struct com.valrovio.VISTransactionsSupport.completion.Participant {");
    buf_.append("\n");
    buf_.append("java.lang.String name=");
    buf_.append((name != null) ? ('"' + name + '"') : null);
    buf_.append(",\n");
    buf_.append("java.lang.String host=");
    buf_.append((host != null) ? ('"' + host + '"') : null);
    buf_.append(",\n");
    buf_.append("org.omg.CORBA.Object ior=");
    buf_.append(ior);
    buf_.append(",\n");
    buf_.append("com.valrovio.VISTransactionsSupport.completion.ParticipantVote voteForPrepare=");
    buf_.append(voteForPrepare);
    buf_.append(",\n");
    buf_.append("com.valrovio.VISTransactionsSupport.completion.Outcome outcome=");
    buf_.append(outcome);
    buf_.append(",\n");
    buf_.append("java.lang.String lastExceptionSeen=");
    buf_.append((lastExceptionSeen != null) ? ('"' + lastExceptionSeen + '"') : null);
    buf_.append("\n");
    buf_.append("}");
    return buf_.toString();
  }
  
  public boolean equals(java.lang.Object o_) {
    if (this == o_) {
      return true;
    }
    if (o_ == null) {
      return false;
    }
    if (o_ instanceof Participant) {
      Participant obj_ = (Participant)o_;
      boolean r_ = true;
      
      // A field matches when both sides are the same reference, or both are non-null and equal. A
      // null on one side only means no match, and the nested ifs stop at the first field that
      // differs.
      r_ = (name == obj_.name) || (name != null) && (obj_.name != null) && (name.equals(obj_.name));
      if (r_) {
        r_ = (host == obj_.host) || (host != null) && (obj_.host != null) && (host.equals(obj_.host));
        if (r_) {
          // The object reference is compared with equals, not with _is_equivalent.
          r_ = (ior == obj_.ior) || (ior != null) && (obj_.ior != null) && (ior.equals(obj_.ior));
          if (r_) {
            r_ = (voteForPrepare == obj_.voteForPrepare) || (voteForPrepare != null) && (obj_.voteForPrepare != null) && (voteForPrepare.equals(obj_.voteForPrepare));
            if (r_) {
              r_ = (outcome == obj_.outcome) || (outcome != null) && (obj_.outcome != null) && (outcome.equals(obj_.outcome));
              if (r_) {
                r_ = (lastExceptionSeen == obj_.lastExceptionSeen) || (lastExceptionSeen != null) && (obj_.lastExceptionSeen != null) && (lastExceptionSeen.equals(obj_.lastExceptionSeen));
              }
            }
          }
        }
      }
      return r_;
    } else {
      return false;
    }
  }
}
