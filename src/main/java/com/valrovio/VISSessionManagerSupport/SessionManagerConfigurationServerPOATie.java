package com.valrovio.VISSessionManagerSupport;

import com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.AlreadyExists;
import com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.Attribute;
import com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.CantModify;
import com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.DBType;
import com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.DoesNotExist;
import com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.InvalidAttribute;
import com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.InvalidAttributeValue;
import com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.InvalidDBtype;
import com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.NullAttributeValueNotAllowed;
import com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.Profile;
import com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.ReadError;
import com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.WriteError;

import org.omg.PortableServer.POA;

/**
 * Tie servant for the session manager configuration server;
 *  every operation is forwarded to the delegate.
 */

public class SessionManagerConfigurationServerPOATie extends SessionManagerConfigurationServerPOA
{
   //
   // Member data
   //
   private SessionManagerConfigurationServerOperations _delegate;

   /**
    * Stays null when the one-argument constructor is used; _default_POA then falls back to the
    * inherited default.
    */
   private POA _poa;
   //
   // Constructors
   //
   public SessionManagerConfigurationServerPOATie(SessionManagerConfigurationServerOperations delegate, POA poa)
   {
       // The delegate receives every IDL operation below. No operation checks it, so it must be
       // set before any request arrives.
       _delegate = delegate;
       // A POA given here takes precedence over the inherited default in _default_POA.
       _poa = poa;
   }

   /**
    * Leaves _poa null, so _default_POA returns whatever the superclass chooses.
    */
   public SessionManagerConfigurationServerPOATie(SessionManagerConfigurationServerOperations delegate)
   {
       _delegate = delegate;
   }

   //
   // Accessor Functions
   //
   public SessionManagerConfigurationServerOperations _delegate()
   {
       return _delegate;
   }

   /**
    * Swaps the target object in place. Calls that start after this go to the new delegate; the tie
    * keeps no other state about the old one.
    */
   public void _delegate(SessionManagerConfigurationServerOperations delegate)
   {
       _delegate = delegate;
   }

   public POA _default_POA()
   {
       // A POA passed to the constructor wins; otherwise the choice is left to the superclass.
       if ( _poa != null)
       return _poa ;
       else
       return super._default_POA();
   }

   //
   // IDL Operations
   //

   /**
    * returns a list of database types
    */
   public DBType[] listDBTypes()
           throws ReadError {

     // Each operation forwards its arguments and result unchanged. Declared exceptions from the
     // delegate propagate as they are, with no checks or conversion added by the tie.
     return _delegate.listDBTypes();
   }

   /**
    * returns a list of common attributes
    */
   public Attribute[] listCommonAttributes()
           throws ReadError, DoesNotExist {

     return _delegate.listCommonAttributes();
   }

   /**
    * returns a list of attributes for the
    *  given database
    */
   public Attribute[] listAttributesByDB( DBType name)
           throws ReadError, DoesNotExist {

     return _delegate.listAttributesByDB( name);
   }

   /**
    * returns the requested profile
    */
   public Profile listProfile( String name)
           throws ReadError, DoesNotExist {

     return _delegate.listProfile( name);
   }

   /**
    * returns all profiles defined for the given database
    */
   public Profile[] listProfilesByDB( DBType name)
          throws ReadError, DoesNotExist {

     return _delegate.listProfilesByDB( name);
   }

   /**
    * returns all profiles
    */
   public Profile[] listProfiles()
           throws ReadError, DoesNotExist {

     return _delegate.listProfiles();
   }

   /**
    * test for an existing profile
    * @return true if the profile exists, else false.
    */
   public boolean profileExists( String name)
           throws ReadError {

     return _delegate.profileExists( name);
   }

   /**
    * clone an existing profile under a new name
    */
   public void cloneProfile( String sourceName, String newProfName)
           throws ReadError, DoesNotExist, AlreadyExists, WriteError {

     // Whether a clash or a missing source is reported is up to the delegate, through the declared
     // exceptions.
     _delegate.cloneProfile( sourceName, newProfName);
   }

   /**
    * create a new profile
    */
   public void newProfile( Profile prof)
           throws AlreadyExists, InvalidAttribute,
                 InvalidAttributeValue, InvalidDBtype,
                 NullAttributeValueNotAllowed, WriteError {

     _delegate.newProfile( prof);
   }

   /**
    * modifies an existing profile
    */
   public void modifyProfile( Profile prof)
           throws WriteError, InvalidAttribute,
                 InvalidAttributeValue, 
                 NullAttributeValueNotAllowed,
                 CantModify, DoesNotExist {

     _delegate.modifyProfile( prof);
   }

   /**
    * removes profile from repository
    */
   public void deleteProfile( String name)
           throws DoesNotExist, WriteError {

     _delegate.deleteProfile( name);
   }

}
