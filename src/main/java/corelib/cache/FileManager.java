package corelib.cache;

import android.content.Context;
import android.os.Build;
import android.os.Environment;

import corelib.application.ApplicationManager;
import corelib.core.CoreLog;
import corelib.core.CoreString;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Helper class for creating/deleting files in the Android store.
 * In an Android device, each application has a specific directory 
 * in the shared memory where to write permanent files.
 * This directory has the following path:
 * <i>
 * android.os.Environment.getExternalStorageDirectory()/Android/data/[package
 * name]/files/
 * </i>
 * In this directory you live free to create, write and delete (Config
 * dependent) file at your heart content's.
 * 
 * If {@link #init(Context)} has not been called, the first operation will
 * initialize the directory using the application context of the {@link ApplicationManager}.
 * 
 * Example of use:
 * <pre>
 * 	FileManager.init(Assets.this);
 * 	FileManager.writeFile(remoteImage, imageStream);
 * 	InputStream imageStream = FileManager.getStream(remoteImage);
 * 	FileManager.delete(remoteImage);
 * </pre>
 */
public class FileManager {
	/** The directory where to write all the permanent files */
	private static File fileDir_ = null;

	/** 
	 * Clear completely the directory of this application (recursively).
	 * @return <code>true</code> if the operation succeeded, <code>false</code> otherwise
	 * @see #init(Context)
	 */
	public static boolean clear() {
		// Only the contents are removed; the base directory itself stays. Returns false when the
		// directory cannot be set up, for example when external storage is not mounted.
		if (!isFileDirEnable())
			return false;
		return internalClear(fileDir_);
	}

	
	/**
	 * Clear a directory recursively.
	 * @param dir The directory to clear.
	 * @return <code>true</code> if the operation succeeded, <code>false</code> otherwise
	 */
	private static boolean internalClear(File dir) {
		// Each subdirectory is emptied before its own delete() because File.delete() fails on a
		// non-empty directory. The directory passed in is kept, and .meta files are deleted like
		// any other entry.
		boolean res = true;
	    for (File file : dir.listFiles()) {
	    	if (file.isDirectory()) {
	    		if (!internalClear(file)) res = false;
	    	}
	    	if (!file.delete()) res = false;
	    }
	    return res;
	}

	
	/** 
	 * Recursively clear a directory.
	 * The directory path is relative to the base path of this application.
	 * For example if the path to the base directory is 
	 * <i>
	 * <code>
	 * android.os.Environment.getExternalStorageDirectory()/Android/data/com.example.test/files/
	 * </code>
	 * </i>
	 * the relative path "<code>cache/images</code>" will refer to
	 * <i>
	 * <code>
	 * android.os.Environment.getExternalStorageDirectory()/Android/data/com.example.test/files/cache/images
	 * </code>
	 * </i> 
	 * @param relativePath The relative path
	 * @return <code>true</code> if the operation succeeded, <code>false</code> otherwise
	 * @see #init(Context)
	 */
	public static boolean clear(String relativePath)  {
		if (!CoreString.mustNotBeEmpty(relativePath)) {
			CoreLog.e("Relative path must not be null or empty");
			return false;
		}
		if (!isFileDirEnable())
			return false;
		boolean ret = false;
	    // The path is resolved against the base directory. A path that names a file, or does not
	    // exist, is logged and gives false.
	    File dir = new File(fileDir_, relativePath);
	    if (dir.exists() && dir.isDirectory()) 
	    	ret = internalClear(dir);
	    else CoreLog.e("The relative path not exists or not refers to a directory");
	    return ret;
	}
	
	
	/**
	 * Create a new directory. The parent directory must already exist.
	 * The directory is relative to the application
	 * default directory, to which you can access through <br />
	 * <i>
	 * <code>Environment.getExternalStorageDirectory() + "/Android/data/" + getPackageName() + "/files/"</code>
	 * </i>
	 * @param relativePath The path of the directory to create.
	 * @return <code>true</code> if the operation succeeded, <code>false</code> otherwise
	 */
	public static boolean createDirectory(String relativePath) {
		boolean result = false;
		if (!CoreString.mustNotBeEmpty(relativePath))
			CoreLog.e("The relative path must not be null or empty");
		else if (isFileDirEnable()) {
			File newDir = new File(fileDir_, relativePath);
			if (newDir.exists()) {
				if (newDir.isDirectory()) result = true;
				else CoreLog.e("Unable to create directory \"" + relativePath + "\": this path if already a file");
			} else {
				// mkdir() creates only the last path segment, so a missing parent leaves result
				// false. Success is read from isDirectory() after the call, not from mkdir()'s
				// return value.
				newDir.mkdir();
				result = newDir.isDirectory();
			}
		}
		return result;	
	}
	
	
	/**
	 * Create a new directory that will expire on a certain date.
	 * If the directory already exists, only the expiration date will be updated.
	 * The parent directory must already exist.
	 * The directory is relative to the application
	 * default directory, to which you can access through <br />
	 * <i>
	 * <code>Environment.getExternalStorageDirectory() + "/Android/data/" + getPackageName() + "/files/"</code>
	 * </i>
	 * @param relativePath The path of the directory to create.
	 * @param expirationDate The expiration date in milliseconds.
	 * @return <code>true</code> if the operation succeeded, <code>false</code> otherwise
	 */
	public static boolean createDirectory(String relativePath, long expirationDate) {
		// A past date is rejected before anything is created. Dates are milliseconds on the
		// System.currentTimeMillis() clock.
		if (expirationDate < System.currentTimeMillis()) {
			CoreLog.e("The expiration date must be in the future");
			return false;
		}
		// An existing directory also passes here, so in that case only its .meta file is
		// rewritten.
		if (createDirectory(relativePath)) {
			try {
				internalWriteExpiration(relativePath, expirationDate);
				return true;
			}catch(Exception e) {
				CoreLog.printException("Problem writing expiration file", e);
				// If the metadata cannot be written, the directory is removed. File.delete() only
				// removes an empty directory, so a directory that already had content is left in
				// place.
				new File(fileDir_, relativePath).delete();
			}
		} 
		return false;
	}
	
	
	/** 
	 * Delete a directory or file, and all the files contained in it (recursively).
	 * The directory or file is relative to the application default directory.
	 * @param relativePath The relative path
	 * @return <code>true</code> if the deletion succeeded, <code>false</code> otherwise
	 */
	public static boolean delete(String relativePath) {
		boolean result = false;
		if (!CoreString.mustNotBeEmpty(relativePath))
			CoreLog.e("Relative path must not be null or empty");
		else if (isFileDirEnable()) {
			// The sibling metadata is deleted first, whether or not the target exists. For example
			// "cache/images" drops "cache/images.meta".
			new File(fileDir_, relativePath + ".meta").delete();
			File f = new File(fileDir_, relativePath);
			if (f.exists() && f.isDirectory()) 
				internalClear(f);
			// The result reflects only the target's deletion, so it is false when the target did
			// not exist.
			result = f.delete();
		}	
		return result;
	}

	
	/**
	 * Test if a file in the application's directory exists.
	 * @param relativePath The path of the file to test.
	 * @return <code>true</code>  if the file exists, <code>false</code> otherwise
	 */
	public static boolean exists(String relativePath) {
		boolean result = false;
		if (!CoreString.mustNotBeEmpty(relativePath))
			CoreLog.e("Relative path must not be null or empty");
		else if (isFileDirEnable()) 
			result = new File(fileDir_, relativePath).exists();
		return result;
	}

	/**
	 * Get a <code>File</code> object pointing to the requested 
	 * relative path (see {@link #getStream(String)}). The file
	 * is not required to exist.
	 * @param relativePath The path of the file to get.
	 * @return A File pointing to the requested file.
	 */
	public static File getFile(String relativePath) {
		File file = null;
		if (!CoreString.mustNotBeEmpty(relativePath)) 
			CoreLog.e("The relative path must not be null or empty");
		else if (isFileDirEnable()) 
			file  = new File(fileDir_, relativePath); 
		return file;
	}
	
	/** 
	 * Initialize the file directory where to write the files.
	 * @param applicationContext The application Context.
	 * @return <code>true</code> if the init succeeded, <code>false</code> otherwise
	 */
	public static boolean init(Context applicationContext) {
		boolean result = false;
		if (applicationContext == null)
			CoreLog.e("Application context must not be null");
		else {
			try {
				// SDK_INT above ECLAIR_MR1 (7) is the level where Context.getExternalFilesDir() is
				// available; older levels build the same path by hand. When storage is unavailable
				// the call yields null, the exception is caught below, and fileDir_ keeps its
				// previous value.
				if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1)
					fileDir_ = new File(applicationContext.getExternalFilesDir(null).toString());
				else fileDir_ = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/" + applicationContext.getPackageName() + "/files");				
				result = true;
			} catch (Exception e) {
				CoreLog.w("Unable to create file, likely because external storage is not currently mounted"); 
			}
		}	
		return result;
	}

	
	/** 
	 * Check if a directory or file is expired or not (if it doesn't have an
	 * expiration file, it is not considered expired).
	 * The directory or file is relative to the application default directory.
	 * @param relativePath The relative path
	 * @return <code>true</code> if the directory is expired, <code>false</code> otherwise
	 */
	public static boolean isExpired(String relativePath) {
		boolean result = false;
		if (isFileDirEnable()) {
			// Metadata sits next to the target as relativePath + ".meta". With no such file the
			// path counts as not expired. The comparison is strict, so the path expires only once
			// the current time has passed the stored value.
			File f = new File(fileDir_, relativePath + ".meta");
			if (f.exists()) {
				try {
					Properties p = new Properties();
					FileInputStream in = new FileInputStream(f);
					try {
						p.load(in);
					} finally {
						in.close();
					}
					long expirationDate = Long.valueOf(p.getProperty("expiration-date"));
					if (expirationDate < System.currentTimeMillis())
						result = true;
				} catch (IOException | NumberFormatException e) {}
			}
		}
		return result;
	}

	
	/**
	 * Check if the expiration date stored in a metadata file is passed.
	 * @param file The metadata File to check.
	 * @return <code>true</code> if File is expired, <code>false</code> otherwise
	 */
	private static boolean isExpired(File file) {
		boolean result = false;
		try {
			Properties p = new Properties();
			// This overload takes the .meta file itself, not the file it describes. A read failure
			// counts as not expired.
			FileInputStream in = new FileInputStream(file);
			try {
				p.load(in);
			} finally {
				in.close();
			}
			long expirationDate = Long.valueOf(p.getProperty("expiration-date"));
			if (expirationDate < System.currentTimeMillis())
				result = true;
		} catch (IOException | NumberFormatException e) {
			CoreLog.printException("Problem checking expering date", e);
		}
		return result;
	}

	
	/**
	 * Check if the file's directory is enabled. If it is not this method will try
	 * to enable it.
	 * @return <code>true</code> if the operation was successful.
	 */
	public static boolean isFileDirEnable() {
		boolean result = true;
		// The first call lazily initialises the directory from ApplicationManager's context; every
		// public operation goes through this check.
		if (fileDir_ == null)
			result = init(ApplicationManager.getInstance().getApplicationContext());
		else if (!fileDir_.exists()) {
			// Try to reactivate the directory.
			fileDir_.mkdir();
			if (!fileDir_.isDirectory()) {
				CoreLog.e("FileManager unable to work due to critical error");
				result = false; 
			}
		}
		return result;
	}

	
	/**
	 * Internal write of a expiration file.
	 * @param relativePath The relative directory or file for which to write expiration metadata.
	 * @param expirationDate The expiration date in milliseconds.
	 * @throws FileNotFoundException If the file to write expiration date not exists.
	 * @throws IOException In case of IO problem.
	 */
	private static void internalWriteExpiration(String relativePath, long expirationDate) throws FileNotFoundException, IOException {
		File fm = new File(fileDir_, relativePath + ".meta");
		// The metadata is a Properties file with a single "expiration-date" key holding decimal
		// milliseconds.
		if (!fm.exists()) fm.createNewFile();
		Properties p = new Properties();
		p.setProperty("expiration-date", Long.toString(expirationDate));
		// store() replaces any previous content, so a second call overwrites the earlier date.
		FileOutputStream out = new FileOutputStream(fm);
		try {
			p.store(out, null);
		} finally {
			out.close();
		}
	}
	
	
	/**
	 * Write a file containing the expiration 
	 * date in milliseconds. The file will have the same name
	 * of the expiring file, with the extension <code>.meta</code>. 
	 * @param relativePath The relative directory or file for which to write expiration metadata.
	 * @param expirationDate The expiration date in milliseconds.
	 * @return <code>true</code> if the operation succeeded, <code>false</code> otherwise
	 */
	public static boolean writeExpiration(String relativePath, long expirationDate) {
		boolean result = false;
		if (!CoreString.mustNotBeEmpty(relativePath))
			CoreLog.e("The relative path must not be null or empty");
		else if (expirationDate < System.currentTimeMillis())
			CoreLog.e("The expiration date must be in the future");
		else if (isFileDirEnable()) {
			try {
				internalWriteExpiration(relativePath, expirationDate);
				result = true;
			}  catch(Exception e) {
				CoreLog.e("Problem writing expiration file");
			}
		}
		return result;
	}

	
	/** 
	 * Create a file with a certain content. The parent directory
	 * must already exist. The file will be
	 * relative to the application default directory 
	 * (see {@link #createDirectory(String)}).
	 * @param relativePath The path of the file to write.
	 * @param inputStream The input stream with bytes data. The stream will
	 * be closed at the end of the operation.
	 * @return <code>true</code> if the operation succeeded, <code>false</code> otherwise
	 */
	public static boolean writeFile(String relativePath, InputStream inputStream) {
		boolean result = false;
		if (!CoreString.mustNotBeEmpty(relativePath))
			CoreLog.e("The relative path must not be null or empty");
		else if (inputStream == null)
			CoreLog.e("The input stream must not be null or empty");
		else if (isFileDirEnable()) {
			File f = new File(fileDir_, relativePath);
			try {
				// FileOutputStream truncates an existing file, so its old content is replaced
				// rather than appended to.
				if (!f.exists()) f.createNewFile();
				BufferedInputStream is = new BufferedInputStream(inputStream );
				try {
					BufferedOutputStream os = new BufferedOutputStream(new FileOutputStream(f));
					try {
						byte[] buffer = new byte[BUFFER_SIZE];
						int read;
						// The data is copied in BUFFER_SIZE chunks until read() returns -1 at end of
						// stream.
						while ((read = is.read(buffer)) != -1) 
							os.write(buffer, 0, read);
					} finally {
						os.close();
					}
				} finally {
					// Closing the buffered wrapper also closes the caller's stream, as the method
					// contract states.
					is.close();
				}
				result = true;
			} catch (Exception e) {
				CoreLog.printException("Problem writing a file", e);
			} 
		}			
		return result;
	}
	

	/**
	 * Create a file with a certain content. The parent directory
	 * must already exist. The file will be
	 * relative to the application default directory 
	 * (see {@link #createDirectory(String)}). The file will expire on a certain date.
	 * A metadata file containing the expiration date of the written file will be written
	 * with the name <code>relativePath + ".meta"</code>.
	 * The application default directory can be accessed through <br />
	 * <i>
	 * <code>Environment.getExternalStorageDirectory() + "/Android/data/" + getPackageName() + "/files/"</code>
	 * </i>
	 * @param relativePath The path of the file to write.
	 * @param inputStream The input stream with bytes data. The stream will
	 * be closed at the end of the operation.
	 * @param expirationDate The expiration date in milliseconds.
	 * @return <code>true</code> if the operation succeeded, <code>false</code> otherwise
	 */
	public static boolean writeFile(String relativePath, InputStream inputStream, long expirationDate) {
		boolean result = false;
		if (expirationDate < System.currentTimeMillis())
			CoreLog.e("The expiration date must be in the future");
		else if(writeFile(relativePath, inputStream)) {
			try{
				internalWriteExpiration(relativePath, expirationDate);
				result = true;
			} catch(Exception e) {
					CoreLog.printException("Problem writing a file", e);
					// If the metadata write fails, the file just written is removed, so this call
					// never leaves a file without its expiry record.
					new File(fileDir_, relativePath).delete();
			}	
		}
		return result;
	}

	
	/**
	 * Retrieve a stream from the specified path. e.g.: 
	 * "images" will retrieve "/Android/data/[package
	 * name]/files/images"
	 * @param relativePath The path of the file to retrieve
	 * @return The stream associated with the file, or null if the file does not exist.
	 */
	public static InputStream getStream(String relativePath) {
		InputStream stream = null;
		if (!CoreString.mustNotBeEmpty(relativePath))
			CoreLog.e("The relative path must not be null or empty");
		else if (isFileDirEnable())
			try{stream = new FileInputStream(new File(fileDir_, relativePath));
			} catch(FileNotFoundException e) {}
		return stream;
	}
	

	/** This is used by the recursive function to log the content of the SD card */
	private static void logContent(File dir, int depth) {
		// The indent is four spaces per depth level. For example, depth 2 gives an 8-space prefix;
		// the capacity leaves room for the "/" added below.
		StringBuilder indent = new StringBuilder(depth * 4 + 10);
		for (int i = 0; i < depth; ++i)
			indent.append("    ");
		for (File file : dir.listFiles()) 
			if (file.isFile()) 
				CoreLog.i(indent.toString() + file.getName());
		// Files are logged first, then directories. Directories are marked by the "/" added after
		// the indent, so at depth 1 one prints as "    /images".
		indent.append("/");
		for (File file : dir.listFiles()) 
	    	if (file.isDirectory()) {
				CoreLog.i(indent.toString() + file.getName());
				logContent(file, depth + 1);
	    	}
	}
	
	
	/** 
	 * Log the content of a directory to debug (recursively). 
	 * The directory is relative to the application
	 * default directory.
	 * @param relativePath The relative path to the directory.
	 * */
	public static void logContent(String relativePath) {
		if (!CoreString.mustNotBeEmpty(relativePath))
			CoreLog.e("The relative path must not be null or empty");
		else if (isFileDirEnable()) {
			File dir = new File(fileDir_, relativePath);
			if (dir != null && dir.exists() && dir.isDirectory()) {
				CoreLog.i("### Log the content of the directory: " + dir.getName() + " ###");
				logContent(dir, 0);
				CoreLog.i("### End of log the content of the directory ###");				
			} else CoreLog.e("The dir parameter not exists or is not a directory");
		}
	}
	
	/** 
	 * Log the content of the root directory to debug (recursively).
	 */
	public static void logContent() {
		if (isFileDirEnable()) {
			CoreLog.i("### Log the content of the directory: " + fileDir_.getName() + " ###");
			logContent(fileDir_, 0);
			CoreLog.i("### End of log the content of the directory ###");
		}
	}


	/** Internal size of the IO buffers */
	private static final int BUFFER_SIZE = 4096;
	
	
	
	/** 
	 * Get the absolute base path.
	 * */
	public static String getAbsoluteBasePath() {
		// This does not trigger lazy initialisation, so it returns null until some other operation
		// or init() has run.
		return fileDir_ != null ? fileDir_.getAbsolutePath() : null;
	}
	
	
	/**
	 * Get the absolute path from a relatve path.
	 * @param relativePath The relative path.
	 * @return The absolute path.
	 */
	public static String getAbsolutePathFromRelativePath(String relativePath) {
		// The strings are joined with no normalisation. For example, "/x/files" and "a/b" give
		// "/x/files/a/b".
		return fileDir_ != null ? fileDir_.getAbsolutePath() + "/" + relativePath : null;
	}
	
	
	/** 
	 * Delete the expired files and directories of the application's directory.
	 * If the SD card is not currently mounted the operation will not be successful.
	 * @param recursion <code>true</code> if the non expired sub-directories
	 * must be cleaned as well, <code>false</code> otherwise.
	 * @return <code>true</code> if the operation succeeded, <code>false</code> otherwise
	 */
	public static boolean clean(boolean recursion) {
		if (!isFileDirEnable())
			return false;
		return internalClean(fileDir_, recursion);
	}

	
	/**
	 * Delete the expired files and directories of a directory.
	 * @param dir The directory to clean.
	 * @param recursion <code>true</code> if the non expired sub-directories
	 * must be cleaned as well, <code>false</code> otherwise.
	 * @return <code>true</code> if the operation succeeded, <code>false</code> otherwise
	 */
	private static boolean internalClean(File dir, boolean recursion) {
		boolean res = true;
	    for (File file : dir.listFiles()) {
	    	// .meta files are never examined as targets. Each other entry's metadata is looked up
	    	// at its absolute path + ".meta".
	    	if (!file.getName().endsWith(".meta")) {
	    		File meta = new File(file.getAbsolutePath() + ".meta");
	    		if (meta.exists()) {
	    			if (isExpired(meta)) {
	    				// An expired file is deleted directly, while an expired directory is
	    				// emptied first. Its .meta is removed only after the target is gone, so a
	    				// failed deletion keeps the expiry record for a later pass.
	    				if ((file.isFile() || internalClear(file))) {
	    					if (file.delete()) {
	    						if (!meta.delete()) res = false;
	    					}
	    				}
	    			} else if (recursion) {
	        	    	if (file.isDirectory()) {
	        	    		if (!internalClean(file, recursion)) res = false;
	        	    	}
	    			}
	    		} else {
	        		if (recursion) {
		    	    	if (file.isDirectory()) {
		    	    		if (!internalClean(file, recursion)) res = false;
		    	    	}
	        		}
	    		}
	    	}
	    }
	    return res;
	}
	
	
	/** 
	 * Clean a directory (see {@link #clean(boolean)}) 
	 * @param relativePath The relative path of the directory to clean.
	 * @param recursion <code>true</code> if the non expired sub-directories
	 * must be cleaned as well, <code>false</code> otherwise.
	 * @see #init(Context)
	 * @return <code>true</code> if the operation succeeded, <code>false</code> otherwise
	 */
	public static boolean clean(String relativePath, boolean recursion)  {
		if (!CoreString.mustNotBeEmpty(relativePath)) {
			CoreLog.e("Relative path must not be null or empty");
			return false;
		}
		if (!isFileDirEnable())
			return false;
		boolean ret = false;
	    File dir = new File(fileDir_, relativePath);
	    if (dir.exists() && dir.isDirectory()) 
	    	ret = internalClean(dir, recursion);
	    else CoreLog.e("The relative path not exists or not refers to a directory");
	    return ret;
	}
}
