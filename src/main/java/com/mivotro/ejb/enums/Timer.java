/*
 * Represents a closed set of 50 named values, numbered 0 to 49, as a class in the CORBA IDL enum
 * style rather than a Java enum. Each value exists twice: as an int constant that switch
 * statements can use, and as a shared Timer instance built from that int. from_int turns a stored
 * or received int back into the shared instance, and toString turns an instance into its name.
 * TimerHelper and TimerHolder read, write and describe values only through value() and from_int,
 * so the numbering here is exactly the number sent over the wire.
 */
package com.mivotro.ejb.enums;

import org.omg.CORBA.BAD_PARAM;
import org.omg.CORBA.portable.IDLEntity;

public final class Timer implements IDLEntity {
  /**
   * The only state. It is fixed at construction and read by value(), equals and toString, so two
   * Timer objects carrying the same number are equal however they were made.
   */
  private        int _value;
  /**
   * Int codes run without gaps from 0 in declaration order. from_int, toString and the name array
   * in TimerHelper.type() all depend on this numbering, so a new value must take the next number
   * and be added to each of them at the matching position.
   */
  public  static final int _Dispatch_ORB               = 0;
  public  static final int _Dispatch_POA               = 1;
  public  static final int _Dispatch_Home              = 2;
  public  static final int _Dispatch_LHome             = 3;
  public  static final int _Dispatch_RHome             = 4;
  public  static final int _Dispatch_Cmpt              = 5;
  public  static final int _Dispatch_Bean              = 6;
  public  static final int _EntityHome                 = 7;
  public  static final int _Activate_SB                = 8;
  public  static final int _Passivate_SB               = 9;
  public  static final int _BeginTx                    = 10;
  public  static final int _CommitTx                   = 11;
  public  static final int _RollbackTx                 = 12;
  public  static final int _ResourceCommit             = 13;
  public  static final int _Synchronization            = 14;
  public  static final int _CopyArgs                   = 15;
  public  static final int _LoadClass                  = 16;
  public  static final int _CMP_Init                   = 17;
  public  static final int _CMP                        = 18;
  public  static final int _CMP_Update                 = 19;
  public  static final int _CMP_Query                  = 20;
  public  static final int _CMP_PrepareStmt            = 21;
  public  static final int _PrepareStmt                = 22;
  public  static final int _CMP_GetConn                = 23;
  public  static final int _ORB_Activate               = 24;
  public  static final int _ORB_Deactivate             = 25;
  public  static final int _Jdbc1_GetCon               = 26;
  public  static final int _Jdbc1_NewCon               = 27;
  public  static final int _Jdbc1_RegRes               = 28;
  public  static final int _Jdbc2_GetCon               = 29;
  public  static final int _Jdbc2_NewCon               = 30;
  public  static final int _Jdbc2_NewXaCon             = 31;
  public  static final int _Jdbc2_XaStart              = 32;
  public  static final int _Jdbc2_XaEnd                = 33;
  public  static final int _Jdbc2_RegRes               = 34;
  public  static final int _Jdbcw_NewCon               = 35;
  public  static final int _MDB_OnMessage              = 36;
  public  static final int _MDB_GetSvrSesn             = 37;
  public  static final int _MDB_NewSvrSesn             = 38;
  /**
   * The ten User codes occupy 39 to 48, one per digit: User0 is 39 and User9 is 48.
   */
  public  static final int _User0                      = 39;
  public  static final int _User1                      = 40;
  public  static final int _User2                      = 41;
  public  static final int _User3                      = 42;
  public  static final int _User4                      = 43;
  public  static final int _User5                      = 44;
  public  static final int _User6                      = 45;
  public  static final int _User7                      = 46;
  public  static final int _User8                      = 47;
  public  static final int _User9                      = 48;
  /**
   * Count is 49, which equals the number of codes declared before it. Even so, from_int, toString
   * and TimerHelper.type() treat it as an ordinary member that can be read, written and named.
   */
  public  static final int _Count                      = 49;
  /**
   * These are the shared instances, one per code. from_int returns these same objects, so a Timer
   * obtained through from_int or TimerHelper can be compared against them with == as well as with
   * equals.
   */
  public  static final Timer Dispatch_ORB               = new Timer(_Dispatch_ORB);
  public  static final Timer Dispatch_POA               = new Timer(_Dispatch_POA);
  public  static final Timer Dispatch_Home              = new Timer(_Dispatch_Home);
  public  static final Timer Dispatch_LHome             = new Timer(_Dispatch_LHome);
  public  static final Timer Dispatch_RHome             = new Timer(_Dispatch_RHome);
  public  static final Timer Dispatch_Cmpt              = new Timer(_Dispatch_Cmpt);
  public  static final Timer Dispatch_Bean              = new Timer(_Dispatch_Bean);

  public  static final Timer EntityHome                 = new Timer(_EntityHome);
  public  static final Timer Activate_SB                = new Timer(_Activate_SB);
  public  static final Timer Passivate_SB               = new Timer(_Passivate_SB);
  public  static final Timer BeginTx                    = new Timer(_BeginTx);
  public  static final Timer CommitTx                   = new Timer(_CommitTx);
  public  static final Timer RollbackTx                 = new Timer(_RollbackTx);
  public  static final Timer ResourceCommit             = new Timer(_ResourceCommit);
  public  static final Timer Synchronization            = new Timer(_Synchronization);
  public  static final Timer CopyArgs                   = new Timer(_CopyArgs);
  public  static final Timer LoadClass                  = new Timer(_LoadClass);
  public  static final Timer CMP_Init                   = new Timer(_CMP_Init);
  public  static final Timer CMP                        = new Timer(_CMP);
  public  static final Timer CMP_Update                 = new Timer(_CMP_Update);
  public  static final Timer CMP_Query                  = new Timer(_CMP_Query);
  public  static final Timer CMP_PrepareStmt            = new Timer(_CMP_PrepareStmt);
  public  static final Timer PrepareStmt                = new Timer(_PrepareStmt);
  public  static final Timer CMP_GetConn                = new Timer(_CMP_GetConn);
  public  static final Timer ORB_Activate               = new Timer(_ORB_Activate);
  public  static final Timer ORB_Deactivate             = new Timer(_ORB_Deactivate);
  public  static final Timer Jdbc1_GetCon               = new Timer(_Jdbc1_GetCon);
  public  static final Timer Jdbc1_NewCon               = new Timer(_Jdbc1_NewCon);
  public  static final Timer Jdbc1_RegRes               = new Timer(_Jdbc1_RegRes);
  public  static final Timer Jdbc2_GetCon               = new Timer(_Jdbc2_GetCon);
  public  static final Timer Jdbc2_NewCon               = new Timer(_Jdbc2_NewCon);
  public  static final Timer Jdbc2_NewXaCon             = new Timer(_Jdbc2_NewXaCon);
  public  static final Timer Jdbc2_XaStart              = new Timer(_Jdbc2_XaStart);
  public  static final Timer Jdbc2_XaEnd                = new Timer(_Jdbc2_XaEnd);
  public  static final Timer Jdbc2_RegRes               = new Timer(_Jdbc2_RegRes);
  public  static final Timer Jdbcw_NewCon               = new Timer(_Jdbcw_NewCon);
  public  static final Timer MDB_OnMessage              = new Timer(_MDB_OnMessage);
  public  static final Timer MDB_GetSvrSesn             = new Timer(_MDB_GetSvrSesn);
  public  static final Timer MDB_NewSvrSesn             = new Timer(_MDB_NewSvrSesn);
  public  static final Timer User0                      = new Timer(_User0);
  public  static final Timer User1                      = new Timer(_User1);
  public  static final Timer User2                      = new Timer(_User2);
  public  static final Timer User3                      = new Timer(_User3);
  public  static final Timer User4                      = new Timer(_User4);
  public  static final Timer User5                      = new Timer(_User5);
  public  static final Timer User6                      = new Timer(_User6);
  public  static final Timer User7                      = new Timer(_User7);
  public  static final Timer User8                      = new Timer(_User8);
  public  static final Timer User9                      = new Timer(_User9);
  /**
   * Each instance's argument must equal its own int constant; otherwise from_int would return an
   * object whose value() differs from the number it was asked for.
   */
  public  static final Timer Count                      = new Timer(_Count);
  /**
   * Returns the int code, the number that TimerHelper.write puts on the stream and that from_int
   * accepts back.
   */
  public int value() {
    return _value;
  }
  /**
   * Maps an int code to its shared instance with a direct switch; for example, from_int(10)
   * returns BeginTx, whose value() is 10 again. Any number outside 0 to 49, negatives included,
   * has no case and ends in BAD_PARAM, which is how TimerHelper.read rejects an unknown code from
   * the stream.
   */
  public static Timer from_int(int value) {
    switch (value) {
      case  0: return Dispatch_ORB;
      case  1: return Dispatch_POA;
      case  2: return Dispatch_Home;
      case  3: return Dispatch_LHome;
      case  4: return Dispatch_RHome;
      case  5: return Dispatch_Cmpt;
      case  6: return Dispatch_Bean;
      case  7: return EntityHome;
      case  8: return Activate_SB;
      case  9: return Passivate_SB;
      case 10: return BeginTx;
      case 11: return CommitTx;
      case 12: return RollbackTx;
      case 13: return ResourceCommit;
      case 14: return Synchronization;
      case 15: return CopyArgs;
      case 16: return LoadClass;
      case 17: return CMP_Init;
      case 18: return CMP;
      case 19: return CMP_Update;
      case 20: return CMP_Query;
      case 21: return CMP_PrepareStmt;
      case 22: return PrepareStmt;
      case 23: return CMP_GetConn;
      case 24: return ORB_Activate;
      case 25: return ORB_Deactivate;
      case 26: return Jdbc1_GetCon;
      case 27: return Jdbc1_NewCon;
      case 28: return Jdbc1_RegRes;
      case 29: return Jdbc2_GetCon;
      case 30: return Jdbc2_NewCon;
      case 31: return Jdbc2_NewXaCon;
      case 32: return Jdbc2_XaStart;
      case 33: return Jdbc2_XaEnd;
      case 34: return Jdbc2_RegRes;
      case 35: return Jdbcw_NewCon;
      case 36: return MDB_OnMessage;
      case 37: return MDB_GetSvrSesn;
      case 38: return MDB_NewSvrSesn;
      case 39: return User0;
      case 40: return User1;
      case 41: return User2;
      case 42: return User3;
      case 43: return User4;
      case 44: return User5;
      case 45: return User6;
      case 46: return User7;
      case 47: return User8;
      case 48: return User9;
      case 49: return Count;
      default: throw new BAD_PARAM();
    }
  }
  /**
   * Returns the value's name, spelled exactly as the field name and as the entry in
   * TimerHelper.type(); for example, a Timer with value 18 prints as "CMP".
   */
  public String toString() {
    switch (_value) {
      case  0: return "Dispatch_ORB";
      case  1: return "Dispatch_POA";
      case  2: return "Dispatch_Home";
      case  3: return "Dispatch_LHome";
      case  4: return "Dispatch_RHome";
      case  5: return "Dispatch_Cmpt";
      case  6: return "Dispatch_Bean";
      case  7: return "EntityHome";
      case  8: return "Activate_SB";
      case  9: return "Passivate_SB";
      case 10: return "BeginTx";
      case 11: return "CommitTx";
      case 12: return "RollbackTx";
      case 13: return "ResourceCommit";
      case 14: return "Synchronization";
      case 15: return "CopyArgs";
      case 16: return "LoadClass";
      case 17: return "CMP_Init";
      case 18: return "CMP";
      case 19: return "CMP_Update";
      case 20: return "CMP_Query";
      case 21: return "CMP_PrepareStmt";
      case 22: return "PrepareStmt";
      case 23: return "CMP_GetConn";
      case 24: return "ORB_Activate";
      case 25: return "ORB_Deactivate";
      case 26: return "Jdbc1_GetCon";
      case 27: return "Jdbc1_NewCon";
      case 28: return "Jdbc1_RegRes";
      case 29: return "Jdbc2_GetCon";
      case 30: return "Jdbc2_NewCon";
      case 31: return "Jdbc2_NewXaCon";
      case 32: return "Jdbc2_XaStart";
      case 33: return "Jdbc2_XaEnd";
      case 34: return "Jdbc2_RegRes";
      case 35: return "Jdbcw_NewCon";
      case 36: return "MDB_OnMessage";
      case 37: return "MDB_GetSvrSesn";
      case 38: return "MDB_NewSvrSesn";
      case 39: return "User0";
      case 40: return "User1";
      case 41: return "User2";
      case 42: return "User3";
      case 43: return "User4";
      case 44: return "User5";
      case 45: return "User6";
      case 46: return "User7";
      case 47: return "User8";
      case 48: return "User9";
      case 49: return "Count";
      // Reached only by an instance made through the constructor with a number outside 0 to 49,
      // since every shared instance has a case above.
      default: throw new BAD_PARAM();
    }
  }
  /**
   * Equality depends on the int code alone, so a Timer built through the constructor with value 5
   * equals Dispatch_Cmpt.
   */
  public boolean equals(Object o) {
    if (this == o)
      return true;
     
    // Null is never equal. The instanceof test below would also give false, so this check only
    // returns early.
    if (o == null)
      return false;
     
    // An object of any other type is never equal to a Timer, even if it carries the same number.
    return (o instanceof Timer) ? _value == ((Timer) o)._value : false;
  }
  /**
   * Because the class is final, protected access limits construction to this package. Nothing
   * checks the range here, so any int is stored as given.
   */
  protected Timer(int value) {
    _value = value;
  }
}
