// Stand-in for the vendor ORB's util.Version: checkLicense is the ORB's evaluation-stamp check.
// This stand-in accepts no evaluation: every stamp that names one (any non-empty stamp) is
// refused. Only the empty stamp, which names no evaluation, passes.
package com.mivotro.vbroker.util;

public final class Version {
    private Version() {
    }

    public static void checkLicense(String evaluationStamp) {
        if (evaluationStamp != null && evaluationStamp.length() > 0)
            throw new SecurityException("evaluation stamp refused: no evaluation licence is available");
    }
}
