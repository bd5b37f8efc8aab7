/*
 * Static helpers for file paths and plain-text I/O. Project and app folders are built from the
 * external storage root, and the default working project lives under the app's internal files
 * directory. getWorkingFilePath prefers a path stored in the workingFile preference when that file
 * exists. Path helpers that use FrameHelper.view need it to be non-null.
 */
package nl.renvara.framedesign;

import android.os.Environment;
import android.preference.PreferenceManager;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public final class FileUtils {
    public static String getAppDirectory() {
        // Ends with a slash, so callers append file names directly, as saveScreenshot does.
        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/RenvaRa/FrameDesign/";
    }

    /**
     * Reads lines until end of file into a raw List of Strings, using the platform default
     * charset. Errors are printed to stderr rather than thrown, and the lines read before a
     * failure are returned, so a missing file yields an empty list.
     */
    public static List readLines(String sFileName) {
        List list = new ArrayList();
        try {
            FileInputStream fStream = new FileInputStream(sFileName);
            DataInputStream in = new DataInputStream(fStream);
            BufferedReader br = new BufferedReader(new InputStreamReader(in));
            while (true) {
                String strLine = br.readLine();
                if (strLine == null) {
                    break;
                }
                list.add(strLine);
            }
            in.close();
        } catch (Exception e) {
            System.err.println("Error: " + e.getMessage());
        }
        return list;
    }

    /**
     * Deletes children depth-first and stops at the first child that fails, returning false and
     * leaving the rest in place; plain files go straight to delete().
     */
    public static boolean deleteRecursive(File dir) {
        boolean success = false;
        if (dir.isDirectory()) {
            String[] children = dir.list();
            for (String child : children) {
                if (!deleteRecursive(new File(dir, child))) {
                    return success;
                }
            }
        }
        success = dir.delete();
        return success;
    }

    /**
     * Overwrites the file with content in the default charset. Returns true only if open, write,
     * flush and close all succeed, and false on any IOException.
     */
    public static boolean writeFile(String sFilename, String content) {
        File file = new File(sFilename);
        boolean bSuccess = false;
        try {
            BufferedWriter out = new BufferedWriter(new FileWriter(file));
            out.write(content);
            out.flush();
            out.close();
            bSuccess = true;
        } catch (IOException iOException) {}
        return bSuccess;
    }

    public static String getProjectsDirectory() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/RenvaRa/FrameDesign/Projects/";
    }

    /**
     * Rejoins lines with the platform line separator and adds one after the last line too, so \r\n
     * input read on a \n platform comes back with \n endings. IOException propagates, and the
     * reader is closed in finally.
     */
    public static String readFileToString(String sFilename) throws IOException {
        String lineSeparator = System.getProperty("line.separator");
        BufferedReader reader = new BufferedReader(new FileReader(sFilename));
        StringBuffer result = new StringBuffer();
        String line;
        try {
            while ((line = reader.readLine()) != null) {
                result.append(line).append(lineSeparator);
            }
        } finally {
            reader.close();
        }
        return result.toString();
    }

    public static String getWorkingProjectFile() {
        return FrameHelper.view.getContext().getFilesDir() + "WorkingProject/data.xml";
    }

    public static String getWorkingProjectDirectory() {
        String result = getWorkingProjectFile();
        // replace removes every occurrence of data.xml and leaves the trailing separator.
        return result.replace("data.xml", "");
    }

    /**
     * Returns the path stored in the workingFile preference when a file exists there, and
     * otherwise the default working project file.
     */
    public static String getWorkingFilePath() {
        String sResult = PreferenceManager.getDefaultSharedPreferences(FrameHelper.view.getContext()).getString("workingFile", "");
        File f = new File(sResult);
        if (f.exists()) {
            return sResult;
        }
        return FileUtils.getWorkingProjectFile();
    }

    public static String getWorkingDirectory() {
        String sResult = FileUtils.getWorkingFilePath();
        // Strips only the name data.xml; a working file with any other name is returned whole.
        return sResult.replace("data.xml", "");
    }
}
