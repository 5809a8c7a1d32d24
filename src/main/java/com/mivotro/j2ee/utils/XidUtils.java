/*
 * Converts transaction ids between the CORBA otid_t form and JTA Xid objects, and builds a
 * RecoveryCoordinator reference from an Xid. An otid holds one byte array, tid, whose last
 * bqual_length bytes are the branch qualifier and whose leading bytes are the global id. toTid
 * joins an Xid's two arrays this way, and both toXid overloads split them back. Every Xid and otid
 * produced here carries the format id VISI_MAGIC, which isVisiTransaction tests and
 * getRecoveryCoord requires, and both toXid overloads reject otids with format id 0.
 */
package com.mivotro.j2ee.utils;

import com.mivotro.vbroker.GIOP.Version;
import com.mivotro.vbroker.IIOP.ProfileImpl;
import com.mivotro.vbroker.IOP.IORValue;
import com.mivotro.vbroker.IOP.IORValueImpl;
import com.mivotro.vbroker.IOP.ProfileValue;
import com.mivotro.vbroker.orb.ServiceId;
import com.mivotro.visitransact.jdbc2.MivotroXid;
import com.valrovio.services.CosTransactions.TSNotifier;

import javax.transaction.xa.Xid;

import org.omg.CosTransactions.RecoveryCoordinator;
import org.omg.CosTransactions.RecoveryCoordinatorHelper;
import org.omg.CosTransactions.otid_t;

public class XidUtils {

    /**
     * Read once when the class loads, and its length is cached in the next field at the same
     * moment.
     */
    public static byte[] JvmSpecificBranchQualifierBytes = TSNotifier.getJvmSpecificBranchQualifierBytes();
    private static int JvmSpecificBranchQualifierBytesLength = JvmSpecificBranchQualifierBytes.length;
    private static int VISI_MAGIC = 0x56495349;

    private static String getTxnServiceName(Xid xid) {
        if (!isVisiTransaction(xid))
            return null;
        otid_t otid = toTid(xid);
        // Decodes the whole tid with the platform charset and keeps characters 16 through 30, so a
        // tid shorter than 31 characters makes substring throw.
        String tname = new String(otid.tid).substring(16, 31);
        return tname;
    }

    public static boolean isVisiTransaction(Xid xid) {
        return (xid.getFormatId() == VISI_MAGIC);
    }

    public static RecoveryCoordinator getRecoveryCoord(Xid xid) {
        String tname = getTxnServiceName(xid);
        if (tname == null)
            return null;
        // The object key pairs the service name plus "_RCActivator" with the full tid, global id
        // followed by branch; a non-VISI Xid returns null before this point.
        IORValue ior = buildIOR(tname + "_RCActivator", toTid(xid).tid);
        return RecoveryCoordinatorHelper.narrow(POAUtils.orb().iorToObject(ior));
    }

    private static IORValue buildIOR(String tName, byte id[]) {
        // Wraps the key in a single IIOP 1.0 profile with a fixed host and port 0, typed with the
        // RecoveryCoordinator repository id.
        ServiceId objectKey = new ServiceId(POAUtils.orb(), tName, id);
        ProfileImpl profile = new ProfileImpl(POAUtils.orb());
        profile.host = "recovery.example";
        profile.port = 0;
        profile.object_key = objectKey;
        profile.version = new Version((byte)1, (byte)0);
        ProfileValue[] profiles = new ProfileValue[] {profile};

        String repoId = RecoveryCoordinatorHelper.id();
        return new IORValueImpl(repoId , profiles);
    }

    public static Xid toXid(otid_t otid) {
        if (otid == null) return null;
        if (isLiteTid(otid))
        {
        	System.err.println("ERROR: The Transaction ID is not in the expected format: Please make sure that " +
		                       " VisiTransacet TM is used or Lite TM without -DEJBNoGtids to use XA features");
			throw new IllegalArgumentException("Unexpected Transaction ID format: Please start VisiTransact TM or TM-Lite without -DEJBNoGtids flag");
        }
        // Example: a 20-byte tid with bqual_length 8 gives a 12-byte gtrid and an 8-byte branch.
        byte[] branch = new byte[otid.bqual_length];
        byte[] gtrid = new byte[otid.tid.length - otid.bqual_length];

        if (otid.formatID == 0 || otid.formatID == VISI_MAGIC) {
            // for OTS generated tid's or interop then some portion of the trid will be our JVM specific bqual
            int bqualSizeToUse = (JvmSpecificBranchQualifierBytesLength < otid.bqual_length) ? JvmSpecificBranchQualifierBytesLength : otid.bqual_length;
            // With 5 JVM-specific bytes and an 8-byte branch, bytes 0 to 4 come from the JVM bytes
            // and bytes 5 to 7 stay zero; with a 3-byte branch only the first 3 JVM bytes fit.
            System.arraycopy(JvmSpecificBranchQualifierBytes, 0 , branch, 0, bqualSizeToUse);
        } else {
            // Other format ids keep the otid's own trailing bqual_length bytes as the branch.
            System.arraycopy(otid.tid, otid.tid.length - otid.bqual_length, branch, 0, otid.bqual_length);
        }
        System.arraycopy(otid.tid, 0, gtrid, 0, otid.tid.length - otid.bqual_length);

        return new MivotroXid(VISI_MAGIC, gtrid, branch);
    }

    public static Xid toXid(otid_t otid, int sequence) {
        if (otid == null) return null;
        if (isLiteTid(otid))
        {
        	System.err.println("ERROR: The Transaction ID is not in the expected format: Please make sure that " +
		                       " VisiTransacet TM is used or Lite TM without -DEJBNoGtids to use XA features");
			throw new IllegalArgumentException("Unexpected Transaction ID format: Please start VisiTransact TM or TM-Lite without -DEJBNoGtids flag");
        }
        byte[] branch = new byte[otid.bqual_length];
        byte[] gtrid = new byte[otid.tid.length - otid.bqual_length];

        if (otid.formatID == 0 || otid.formatID == VISI_MAGIC) {
            // for OTS generated tid's or interop then some portion of the trid will be our JVM specific bqual
            int bqualSizeToUse = (JvmSpecificBranchQualifierBytesLength < otid.bqual_length) ? JvmSpecificBranchQualifierBytesLength : otid.bqual_length;
            System.arraycopy(JvmSpecificBranchQualifierBytes, 0 , branch, 0, bqualSizeToUse);
            // append the sequence number after the JVM specific bqual, or overwrite its tail if it does not fit

            byte[] seqArray = Integer.toString(sequence).getBytes();
            // With 5 JVM bytes and an 8-byte branch, sequence 42 gives two digit bytes written at
            // positions 5 and 6; sequence 1234 needs 4 bytes, 5 + 4 exceeds 8, so they go to
            // positions 1 to 4 over the JVM bytes.
            int seqLen = seqArray.length;
            if ((bqualSizeToUse + seqLen) <= branch.length) {
                System.arraycopy(seqArray, 0 , branch, bqualSizeToUse, seqLen);
            } else {
                System.arraycopy(seqArray, 0 , branch, bqualSizeToUse - seqLen, seqLen);
            }

        } else {
            System.arraycopy(otid.tid, otid.tid.length - otid.bqual_length, branch, 0, otid.bqual_length);
        }

        System.arraycopy(otid.tid, 0, gtrid, 0, otid.tid.length - otid.bqual_length);

        return new MivotroXid(VISI_MAGIC, gtrid, branch);
    }

    public static otid_t toTid(Xid xid) {
        if (xid == null) return null;
        byte[] gid = xid.getGlobalTransactionId();
        byte[] bid = xid.getBranchQualifier();
        byte[] tid = new byte[gid.length + bid.length];
        System.arraycopy(gid, 0, tid, 0, gid.length);
        System.arraycopy(bid, 0, tid, gid.length, bid.length);
        // The result has format id VISI_MAGIC and bqual_length equal to the branch length,
        // whatever format id the Xid carried.
        return new otid_t(VISI_MAGIC , xid.getBranchQualifier().length, tid);
    }


    public static boolean isLiteTid (otid_t otid)
    {
    	// Only format id 0 marks a lite tid, and a null otid is reported as not lite.
    	if (otid == null) return false;
    	if (otid.formatID == 0)
    		return true;
    	else
    		return false;
    }
}
