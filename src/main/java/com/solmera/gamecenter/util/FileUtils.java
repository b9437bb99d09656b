package com.solmera.gamecenter.util;

import android.content.Context;
import android.os.Environment;

import com.solmera.gamecenter.log.Logger;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.nio.channels.FileChannel;

public class FileUtils {
	/**
	 * 
	 * 公共目录定义
	 */
	
    public static final String DOWNLOAD_ROOT_DIR = "KNDownload";
    public static final String APK_DOWNLOAD_DIR = "ApkDownload";
    public static final String UNZIP_TEMP_DIR = "UnzipTemp";

	private static final String TAG = "AppIOUtils";
	
	public static boolean isExternalStorageMounted() {
		String externalStorageState = Environment.getExternalStorageState();
		if (externalStorageState.equals(Environment.MEDIA_MOUNTED)) {
			return true;
		}
		return false;
	}

	public static File getExternalStorageFile(String fileName) {
		File dirFile = Environment.getExternalStorageDirectory();
		return new File(dirFile, fileName);
	}

	/**
	 * 
	 * 得到数据库文件
	 */
	public static File getDatabaseFile(Context context, String dbName) {
		return context.getDatabasePath(dbName);
	}

	/**
	 * 
	 * 流数据拷贝
	 */
	public static void copyStream(InputStream inStream, OutputStream outStream) throws IOException {
		byte[] buffer = new byte[4096];
		int bytesRead;
		while ((bytesRead = inStream.read(buffer)) != -1) {
			outStream.write(buffer, 0, bytesRead);
		}
		outStream.flush();
	}
	
	/**
	 * 将inputStream转换成String.
	 *
	 */
	public static String readStreamToString(InputStream inputStream) throws IOException {
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		copyStream(inputStream, buffer);
		return buffer.toString();
	}
	
	/**
	 * Quietly closes a closeable resource (e.g. a stream or file). The input
	 * may already be closed and it may even be null.
	 * 
	 * @param closeable
	 *            The resource that should be closed.
	 */
	public static void closeQuietly(Closeable closeable) {
		try {
			if (closeable != null) {
				closeable.close();
			}
		} catch (IOException ex) {
			Logger.error(TAG, "Could not close stream" + getStackTraceString(ex));
		}
	}
	
	/**
	 * 获取apk文件下载路径
	 * 
	 * */
	public static File getApkDownloadDir() {
		File apkDownloadDir = getExternalStorageFile(DOWNLOAD_ROOT_DIR + File.separator + APK_DOWNLOAD_DIR);
		if (!apkDownloadDir.exists()) {
			apkDownloadDir.mkdirs();
		}
		return apkDownloadDir;
	}
	
	
	/**
	 * 获取解压临时目录
	 * 
	 * */
	public static File getUnzipTempDir() {
		File unzipTempDir = getExternalStorageFile(DOWNLOAD_ROOT_DIR + File.separator + APK_DOWNLOAD_DIR + File.separator + UNZIP_TEMP_DIR);
		if (!unzipTempDir.exists()) {
			unzipTempDir.mkdirs();
		}
		return unzipTempDir;
	}

	
	public static File getFilesDirectory (Context context){
		return context.getFilesDir();
	}
	
    /** 
     * 文件不存在时创建该文件
     */
    public static File createFileIfAbsent(File dir, String fileName) {
        File file = new File(dir, fileName);
        if(!file.exists()){
        	try {
				file.createNewFile();
			} catch (IOException e) {
				Logger.error(TAG, getStackTraceString(e));
			}
        }
        return file;
    }
    
    /**
     * 小文件移动
     * @param oldFile
     * @param newFile
     */
    public static void moveFile(File oldFile, File newFile) {
		if (oldFile != null) {
			FileChannel inChannel = null, outChannel = null;
			try{
				outChannel = new FileOutputStream(newFile).getChannel();
				inChannel = new FileInputStream(oldFile).getChannel();
				inChannel.transferTo(0, inChannel.size(), outChannel);
				oldFile.delete();
			} catch (IOException e) {
				Logger.error(TAG, getStackTraceString(e));
			} finally{
				closeQuietly(inChannel);
				closeQuietly(outChannel);
			}
		}
	}
	
    /**
     *  移动内部存储中的文件
     * @param context
     * @param oldName
     * @param newName
     */
	public static void moveInternalFile(Context context, String oldName, String newName) {
		BufferedInputStream bufferedInputStream = null;
		OutputStream outputStream = null;
		try {
			bufferedInputStream = new BufferedInputStream(context.openFileInput(oldName), 16 * 1024);
			outputStream = new BufferedOutputStream(context.openFileOutput(newName, Context.MODE_APPEND), 16 * 1024);
			copyStream(bufferedInputStream, outputStream);
			outputStream.flush();
			context.deleteFile(oldName);
		} catch (IOException e) {
			Logger.error(TAG, getStackTraceString(e));
		} finally {
			closeQuietly(bufferedInputStream);
			closeQuietly(outputStream);
		}
	}
	
	/**
	 * 把文件读入字符串
	 * 
	 * */
	public static String readFileToString(File file) {
		String result = null;
		if (file != null) {
			InputStream inputStream = null;
			try {
				inputStream = new FileInputStream(file);
				result = readStreamToString(inputStream);
				return result;
			} catch (IOException e) {
			} finally {
				FileUtils.closeQuietly(inputStream);
			}
		}
		return result;
	}
	
	/**
	 * 将字符串写入文件
	 * 
	 * */
	 public static void writeStringToFile(File file, String data) {
		if (file != null && data != null) {

			File tmpFile = new File(file.getPath() + ".tmp");
			boolean written = false;
			FileOutputStream fileOutputStream = null;
			try {
				tmpFile.createNewFile();
				fileOutputStream = new FileOutputStream(tmpFile);
				fileOutputStream.write(data.getBytes());
				fileOutputStream.flush();
				fileOutputStream.close();
				written = true;
			} catch (IOException e) {
				Logger.error(TAG, getStackTraceString(e));
			} finally {
				FileUtils.closeQuietly(fileOutputStream);
			}

			if (!written) {
				tmpFile.delete();
				return;
			}

			if (file.exists()) {
				file.delete();
			}

			if (!tmpFile.renameTo(file)) {
				Logger.error(TAG, "Could not rename " + tmpFile + " to " + file);
			}
		}
	}
    
    
	public static InputStream toBufferedInputStream(InputStream inputStream) {
		return new BufferedInputStream(inputStream);
	}
	
	public static String getStackTraceString(Exception exception) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintWriter pout = new PrintWriter(out);
		exception.printStackTrace(pout);
		pout.close();
		try {
			out.close();
		} catch (IOException e) {
		}
		return out.toString();
	}

	// -----------------------------------------------------------------------
	/**
	 * The extension separator character.
	 */
	private static final char EXTENSION_SEPARATOR = '.';

	/**
	 * The Unix separator character.
	 */
	private static final char UNIX_SEPARATOR = '/';

	/**
	 * The Windows separator character.
	 */
	private static final char WINDOWS_SEPARATOR = '\\';

	/**
	 * Returns the index of the last directory separator character.
	 * <p>
	 * This method will handle a file in either Unix or Windows format. The
	 * position of the last forward or backslash is returned.
	 * <p>
	 * The output will be the same irrespective of the machine that the code is
	 * running on.
	 * 
	 * @param filename
	 *            the filename to find the last path separator in, null returns
	 *            -1
	 * @return the index of the last separator character, or -1 if there is no
	 *         such character
	 */
	public static int lastPathSeparatorIndex(String filename) {
		if (filename == null) {
			return -1;
		}
		int lastUnixPos = filename.lastIndexOf(UNIX_SEPARATOR);
		int lastWindowsPos = filename.lastIndexOf(WINDOWS_SEPARATOR);
		return Math.max(lastUnixPos, lastWindowsPos);
	}

	/**
	 * Returns the index of the last extension separator character, which is a
	 * dot.
	 * <p>
	 * This method also checks that there is no directory separator after the
	 * last dot. To do this it uses {@link #lastPathSeparatorIndex(String)} which
	 * will handles a file in either Unix or Windows format.
	 * <p>
	 * The output will be the same irrespective of the machine that the code is
	 * running on.
	 * 
	 * @param filename
	 *            the filename to find the last path separator in, null returns
	 *            -1
	 * @return the index of the last separator character, or -1 if there is no
	 *         such character
	 */
	public static int lastExtensionSeparatorIndex(String filename) {
		if (filename == null) {
			return -1;
		}
		int extensionPos = filename.lastIndexOf(EXTENSION_SEPARATOR);
		int lastSeparator = lastPathSeparatorIndex(filename);
		return lastSeparator > extensionPos ? -1 : extensionPos;
	}

	/**
	 * Gets the extension of a filename, i.e. the text after the last dot.
	 * <p>
	 * There must be no directory separator after the dot.
	 * 
	 * <pre>
	 * a/b/c.txt     --> txt
	 * a.txt         --> txt
	 * a/b.txt/c     --> ""
	 * a/b/c         --> ""
	 * </pre>
	 * 
	 * @param filename
	 *            the filename to query, null returns null
	 * @return the extension of the file, or an empty string if none exists
	 */
	public static String getFileName(String filename) {
		if (filename == null) {
			return null;
		}
		int index = lastExtensionSeparatorIndex(filename);
		if (index == -1) {
			return "";
		} else {
			return filename.substring(index + 1);
		}
	}
	
	/**
	 * Opens a {@link FileInputStream} for the specified file, providing better
	 * error messages than simply calling <code>new FileInputStream(file)</code>.
	 * <p>
	 * At the end of the method either the stream will be successfully opened,
	 * or an exception will have been thrown.
	 * <p>
	 * An exception is thrown if the file does not exist. An exception is thrown
	 * if the file object exists but is a directory. An exception is thrown if
	 * the file exists but cannot be read.
	 * 
	 * @param file
	 *            the file to open for input, must not be <code>null</code>
	 * @return a new {@link FileInputStream} for the specified file
	 * @throws FileNotFoundException
	 *             if the file does not exist
	 * @throws IOException
	 *             if the file object is a directory
	 * @throws IOException
	 *             if the file cannot be read
	 */
	public static FileInputStream openFileInputStream(File file) throws IOException {
		if (file.exists() == false) {
			throw new FileNotFoundException("File '" + file + "' does not exist");
		}
		if (file.isDirectory()) {
			throw new IOException("File '" + file + "' exists but is a directory");
		}
		if (file.canRead() == false) {
			throw new IOException("File '" + file + "' cannot be read");
		}
		return new FileInputStream(file);
	}
	
	public static byte[] readFileToBytes(File file) throws IOException {
		InputStream in = null;
		try {
			in = openFileInputStream(file);
			return readStreamToBytes(in);
		} finally {
			closeQuietly(in);
		}
	}
	
	/**
	 * Get the contents of an <code>InputStream</code> as a <code>byte[]</code>.
	 * <p>
	 * This method buffers the input internally, so there is no need to use a
	 * <code>BufferedInputStream</code>.
	 * 
	 * @param input
	 *            the <code>InputStream</code> to read from
	 * @return the requested byte array
	 * @throws IOException
	 *             if an I/O error occurs
	 */
	public static byte[] readStreamToBytes(InputStream input) throws IOException {
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		copyStream(input, output);
		return output.toByteArray();
	}
	
	/**
	 * Reads all bytes out of the InputStream and just drops them. The input stream is not closed.
	 *
	 * @param in The input stream.
	 */
	public static void drainStream(InputStream in) {
	    byte[] buf = new byte[256];
	    try {
	        while (in.read(buf) != -1) {
	        }
	    } catch (IOException e) {
	    }
	}

}
