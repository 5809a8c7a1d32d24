package com.borland.enterprise.util;

import java.io.File;
import java.io.IOException;

/**
 * File name helpers of the containers.
 */
public class FileUtil {

  /** The canonical path of the given file name. */
  public static String getCanonicalForm(String fileName) throws IOException {
    return new File(fileName).getCanonicalPath();
  }

  /** The system's directory for temporary files. */
  public static String getSystemTempDir() {
    return System.getProperty("java.io.tmpdir");
  }

  /**
   * Creates the directories of the path that do not exist yet; when the path names a file, only
   * its parent directories.
   */
  public static boolean createSubDirectories(String path, boolean isFile) {
    File dir = new File(path);
    if (isFile) {
      dir = dir.getAbsoluteFile().getParentFile();
    }
    return dir.isDirectory() || dir.mkdirs();
  }
}
