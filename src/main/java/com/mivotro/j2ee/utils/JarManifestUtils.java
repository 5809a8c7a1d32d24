package com.mivotro.j2ee.utils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.jar.Attributes;
import java.util.jar.JarFile;
import java.util.jar.Manifest;

public class JarManifestUtils {

    /**
     * Return an entry in a Manifest file.
     *
     * @param theManifest Manifest
     * @param entryKey    Attributes.Name
     * @return String
     */
    public static String getEntry(Manifest theManifest, Attributes.Name entryKey) {

        // Returns null for a null manifest, absent main attributes or a missing key. Manifest
        // attribute values are Strings, hence the cast.
        if (theManifest == null) {
            return null;
        }
        Attributes mainAttributes = theManifest.getMainAttributes();
        if (mainAttributes != null) {
            if (mainAttributes.get(entryKey) != null) {
                return (String) mainAttributes.get(entryKey);
            }
        }
        return null;
    }

    /**
     * Return an entry in a Manifest file.
     *
     * @param fis      InputStream
     * @param entryKey Attributes.Name
     * @return String
     * @throws IOException
     */
    public static String getManifestEntry(InputStream fis, Attributes.Name entryKey)
            throws IOException {
        // A null stream gives null. The stream is read but not closed here; the caller owns it.
        if (fis == null) {
            return null;
        }
        Manifest theManifest = new Manifest(fis);
        return getEntry(theManifest, entryKey);
    }

    /**
     * Return an entry in the manifest of a jar file.
     *
     * @param pathToJarFile File
     * @param entryKey      Attributes.Name
     * @return String
     * @throws IOException
     */
    public static String getManifestEntry(File pathToJarFile, Attributes.Name entryKey)
            throws IOException {

        // A missing file is reported as an IOException before JarFile is opened.
        if (!pathToJarFile.exists())
            throw new IOException("Please make sure the jar file exists - " + pathToJarFile.toURL());
        JarFile aJarFile = null;
        try {
            aJarFile = new JarFile(pathToJarFile);
            // getManifest() returns null for a jar without a manifest, and getEntry() turns that
            // into null.
            return JarManifestUtils.getEntry(aJarFile.getManifest(), entryKey);
        } finally {
            // Closes the jar on every path, including when reading the manifest throws.
            if (aJarFile != null) {
                aJarFile.close();
            }
        }
    }
}
