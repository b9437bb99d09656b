/*
 * Static helpers for deleting, reading, writing, appending and renaming files in three places:
 * arbitrary paths, the app's private files directory reached through a Context, and a folder under
 * external storage that falls back to the system root directory when external storage is not
 * mounted. The text readers size a byte array from the stream's available() count, fill it with
 * one read, and decode it with a caller-named charset through EncodingUtils. The writers encode
 * with String.getBytes() in the platform default charset. Directory deletion recurses through
 * deleteFile and deleteDirectory. No state is shared, and every method except deletePath is
 * static.
 */
package com.solmera.gamecenter.util;

import android.content.Context;
import android.os.Environment;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.util.EncodingUtils;

public class FileUtils2 {

    /**
     * Dispatches on what the path currently is: a regular file goes to deleteFile and any other
     * existing entry goes to deleteDirectory. A missing path returns false without touching the
     * disk.
     */
    public boolean deletePath(String pathName) {
        boolean flag = false;
        File file = new File(pathName);
        if (!file.exists())
            return flag;
        if (file.isFile()) {
            flag = deleteFile(pathName);
        } else {
            flag = deleteDirectory(pathName);
        }
        return flag;
    }

    public static boolean deleteFile(String fileName) {
        boolean flag = false;
        File file = new File(fileName);
        // Returns false for a missing path or a directory, so folders have to go through
        // deleteDirectory.
        if (file.isFile() && file.exists()) {
            file.delete();
            flag = true;
        }
        return flag;

    }

    public static boolean deleteFile(File file) {
        boolean flag = false;

        if (file.isFile() && file.exists()) {
            file.delete();
            flag = true;
        }
        return flag;

    }

    public static boolean deleteDirectory(String dir) {
        if (!dir.endsWith(File.separator)) {
            dir = dir + File.separator;
        }
        File dirFile = new File(dir);
        if ((!dirFile.exists()) || (!dirFile.isDirectory())) {
            return false;
        }
        boolean flag = true;

        // Children are removed depth-first, with each subdirectory emptied by a recursive call
        // before its own delete. The loop stops at the first child that reports failure, and the
        // directory itself is then left in place.
        File[] files = dirFile.listFiles();
        for (int i = 0; i < files.length; i++) {
            if (files[i].isFile()) {
                flag = deleteFile(files[i].getAbsolutePath());
                if (!flag)
                    break;
            } else {
                flag = deleteDirectory(files[i].getAbsolutePath());
                if (!flag)
                    break;
            }
        }
        if (!flag)
            return false;
        // A directory can only be removed once it is empty, so this delete comes after the loop.
        if (dirFile.delete()) {
            return true;
        }

        return false;
    }

    public static String readRawResource(Context context, int resourceId, String encoding)
            throws IOException {
        InputStream is = context.getResources().openRawResource(resourceId);
        // The whole resource is taken as available() bytes in a single read and decoded with the
        // caller's charset name, for example "UTF-8".
        int size = is.available();
        byte[] buffer = new byte[size];
        is.read(buffer);
        String text = EncodingUtils.getString(buffer, encoding);
        is.close();
        return text;
    }

    public static String readAsset(Context context, String assetPath, String encoding)
            throws IOException {
        // Same read-and-decode pattern as readRawResource, for a path relative to the assets
        // folder.
        InputStream is = context.getResources().getAssets().open(assetPath);
        int size = is.available();
        byte[] buffer = new byte[size];
        is.read(buffer);
        is.close();
        String text = EncodingUtils.getString(buffer, encoding);
        return text;
    }

    public static void writeInternalFile(Context context, String fileName, String content)
            throws IOException {
        // MODE_PRIVATE replaces any existing content. The text is encoded with the platform
        // default charset, so readInternalFile needs the matching encoding to read it back.
        FileOutputStream fos = context.openFileOutput(fileName, Context.MODE_PRIVATE);
        try {
            fos.write(content.getBytes());
        } finally {
            fos.close();
        }
    }

    public static String readInternalFile(Context context, String fileName, String encoding)
            throws IOException {
        FileInputStream fis = context.openFileInput(fileName);
        int size = fis.available();
        byte[] buffer = new byte[size];
        fis.read(buffer);
        String text = EncodingUtils.getString(buffer, encoding);
        fis.close();
        return text;
    }

    public static byte[] readFileBytes(File file) throws IOException {
        byte[] buffer = null;
        // A null file returns null, not an empty array.
        if (file != null) {
            FileInputStream fis = new FileInputStream(file);
            int size = fis.available();
            buffer = new byte[size];
            fis.read(buffer);
            fis.close();
        }
        return buffer;
    }

    public static void writeFile(String fileName, String content) throws IOException {
        // false means truncate: an existing file is overwritten, and a missing one is created if
        // its parent folder exists.
        FileOutputStream fos = new FileOutputStream(fileName, false);
        try {
            fos.write(content.getBytes());
        } finally {
            fos.close();
        }
    }

    public static String readFileIfExists(String fileName, String encoding) throws IOException {
        // A missing file yields the empty string rather than an exception, and readFileFromStorage
        // relies on that.
        String str = "";
        File file = new File(fileName);
        if (file.exists()) {
            FileInputStream fis = new FileInputStream(fileName);
            int size = fis.available();
            byte[] buffer = new byte[size];
            fis.read(buffer);
            String text = EncodingUtils.getString(buffer, encoding);
            fis.close();
            return text;
        }
        return str;
    }

    public static String readTextFile(String filePath, String encoding) throws IOException {
        File file = new File(filePath);
        // Unlike readFileIfExists, a missing file makes this constructor throw
        // FileNotFoundException.
        FileInputStream fis = new FileInputStream(file);
        int size = fis.available();
        byte[] buffer = new byte[size];
        fis.read(buffer);
        String text = EncodingUtils.getString(buffer, encoding);
        fis.close();
        return text;
    }

    public static void appendFile(String fileName, String content) throws IOException {
        File file = new File(fileName);
        // true opens the file in append mode, adding to the end and creating the file when it is
        // absent.
        FileOutputStream fos = new FileOutputStream(file, true);
        try {
            fos.write(content.getBytes());
        } finally {
            fos.close();
        }
    }

    public static long getFileLength(String fileName) throws IOException {
        File file = new File(fileName);
        // File.length() gives 0 for a path that doesn't exist, so a missing file and an empty one
        // look the same.
        long len = file.length();
        return len;
    }

    public static long getInternalFileSize(Context context, String fileName) throws IOException {
        String rootPath = context.getFilesDir().getAbsolutePath();
        // Existence is checked through the absolute path under getFilesDir because openFileInput
        // would throw on a missing name. Absent files report 0.
        File file = new File(rootPath + File.separator + fileName);
        int size = 0;
        if (file.exists()) {
            FileInputStream fis = context.openFileInput(fileName);
            // The size is the stream's available() count, widened from int to long on return.
            size = fis.available();
            fis.close();
        }
        return size;
    }

    public static void renameInternalFile(Context context, String oldName, String newName) {
        String rootPath = context.getFilesDir().getAbsolutePath();
        File oldFile = new File(rootPath + "/" + oldName);
        File newFile = new File(rootPath + "/" + newName);
        // A missing source file is ignored, and the method returns nothing in either case.
        if (oldFile.exists()) {
            oldFile.renameTo(newFile);
        }
    }

    public static void renameFile(String oldName, String newName) {
        File oldFile = new File(oldName);
        File newFile = new File(newName);
        oldFile.renameTo(newFile);
    }

    public static File[] listInternalFiles(Context context) {
        // Lists only the top level of the private files directory; subfolders appear as entries
        // and are not expanded.
        File[] mfiles = context.getFilesDir().listFiles();
        return mfiles;
    }

    public static void deleteInternalFile(Context context, String fileName) {
        context.deleteFile(fileName);
    }

    public static void appendLineToInternalFile(Context context, String fileName, String conent) {
        FileWriter fileWriter = null;
        BufferedWriter bufferedWriter = null;
        try {
            // Opens the file by its path under getFilesDir in append mode and writes the text plus
            // a newline, so repeated calls add one line each.
            fileWriter = new FileWriter(context.getFilesDir() + "/" + fileName, true);
            bufferedWriter = new BufferedWriter(fileWriter);
            bufferedWriter.write(conent + "\n");
            bufferedWriter.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                // Both writers are closed whether or not the write succeeded. The null checks
                // cover the case where construction failed before a writer existed.
                if (bufferedWriter != null)
                    bufferedWriter.close();
                if (fileWriter != null)
                    fileWriter.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static void writeFileToStorage(String folderName, String fileName, String content)
            throws IOException {
        String logDirName;
        String state = Environment.getExternalStorageState();
        // External storage is used only while it is mounted; otherwise the folder is placed under
        // Environment.getRootDirectory().
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            logDirName = Environment.getExternalStorageDirectory() + File.separator
                    + folderName;
        } else {
            logDirName = Environment.getRootDirectory() + File.separator + folderName;
        }
        File logDir = new File(logDirName);
        // mkdirs creates any missing parents. Its result isn't checked, so a failure shows up as
        // an IOException from writeFile.
        if (!logDir.exists()) {
            logDir.mkdirs();
        }
        writeFile(logDirName + File.separator + fileName, content);
    }

    public static String readFileFromStorage(String folderName, String fileName) {
        String file = "";
        try {
            String logDirName;
            String state = Environment.getExternalStorageState();
            // The path uses the same mount check as writeFileToStorage, so both methods resolve to
            // the same file as long as the mount state doesn't change.
            if (state.equals(Environment.MEDIA_MOUNTED)) {
                logDirName = Environment.getExternalStorageDirectory() + File.separator + folderName
                        + File.separator + fileName;
            } else {
                logDirName = Environment.getRootDirectory() + File.separator + folderName
                        + File.separator + fileName;
            }
            // Reads as UTF-8. A missing file, or an IOException (which is printed), yields the
            // empty string.
            file = readFileIfExists(logDirName, "UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }

}
