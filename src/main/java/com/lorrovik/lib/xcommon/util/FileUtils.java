/*
 * Static file helpers for an Android app. They make timestamp-based file names, create a "temp"
 * folder under the app's files directory on demand, and copy files into it or into a folder on
 * external storage. A copy saved to external storage is then handed to the media scanner. Other
 * helpers write byte arrays to files, delete single files or whole trees, trim the cache path back
 * to the app folder, and format a file's modification time. The methods share no mutable state;
 * each path-returning method builds its own folder and name on each call.
 */
package com.lorrovik.lib.xcommon.util;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.media.MediaScannerConnection.MediaScannerConnectionClient;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

public class FileUtils
{
	public final static String PICTURE_DIRECTORY = "com.lorrovik.lib.xcommon";
	
	/**
	 * Returns true whenever the file existed, even if delete() then failed; a missing file or any
	 * exception gives false.
	 */
	public final static boolean deleteFile(String strFileName) {
		boolean ret_code = false;
		try {
			File file = new File(strFileName);
			
			if(file.exists()) {
				file.delete();
				ret_code = true;
			}
		}
		catch(Exception e){}
		
		return ret_code;
	}

	/**
	 * Builds "tmp_" + (year - 1900) + two-digit month, day, hour, minute and second + unpadded
	 * milliseconds, so 5 ms and 50 ms show as "5" and "50". Two calls in the same millisecond give
	 * the same name.
	 */
	public static String createTempFileName() {
		GregorianCalendar cal = new GregorianCalendar();
		return String.format(Locale.KOREAN,"%s%d%02d%02d%02d%02d%02d%d", "tmp_",
				cal.get(Calendar.YEAR)-1900, cal.get(Calendar.MONTH)+1, cal.get(Calendar.DAY_OF_MONTH),
				cal.get(Calendar.HOUR_OF_DAY),cal.get(Calendar.MINUTE),cal.get(Calendar.SECOND),cal.get(Calendar.MILLISECOND));
	}
	
	/**
	 * Only builds a path in the cache directory; no file is created.
	 */
	public static String getTmpFileName(Context c) {
		String path = c.getCacheDir().getAbsolutePath();
		String name = "/" + createTempFileName();
		return path+name;
	}
	
	/**
	 * Same kind of name as getTmpFileName but in files/temp, which is created here if absent.
	 */
	public static String getTempFolderFileName(Context c) {
		String folder = createTempFolder(c);
		return folder + "/" + createTempFileName();
	}
	
	/**
	 * The mkdir result is ignored, so the path is returned whether or not the folder could be
	 * made.
	 */
	public static String createTempFolder(Context c) {
		String path = c.getFilesDir().getAbsolutePath();
		path += "/temp";
		File tmpfolder = new File(path);
		if(!tmpfolder.exists()) {
			tmpfolder.mkdir();
		}
		return tmpfolder.getAbsolutePath();
	}
	
	/**
	 * Deletes only plain files directly in the temp folder; subfolders and their contents stay. A
	 * failure from listing is caught and printed.
	 */
	public final static void clearTempFolder(Context c) {
		String path = createTempFolder(c);
		try {
			File temp = new File(path);
			
			File[] files = temp.listFiles();
			for(File file : files) {
				if(file.isFile()) {
					file.delete();
				}
			}
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Copies fname into the temp folder under a fresh name in 1 KB chunks. Returns the new path,
	 * or null when the source is missing or any read, write or open fails.
	 */
	public final static String saveFileToTempFolder(Context c, String fname) {
		String folder = createTempFolder(c);
		String filename = folder + "/" + createTempFileName();
		
		File src_f = new File(fname);
		// The source is checked before any stream is opened, so a missing source creates no
		// destination file.
		if(!src_f.exists()) return null;
		
		File new_f = new File(filename);
		int cnt;
		byte data[] = new byte[1024];
		FileInputStream fis = null;
		FileOutputStream fos = null;
		try {
			fis = new FileInputStream(src_f);
			fos = new FileOutputStream(new_f);
			
			while(true) {
				cnt = fis.read(data);
				if(-1 == cnt) break;
				
				fos.write(data, 0, cnt);
			}
			
			fis.close();
			fos.close();
		}
		catch(Exception e) {
			// On failure each stream that was opened is closed separately, so an error closing one
			// does not skip the other.
			try{if(fis != null) fis.close();}catch(Exception e2){}
			try{if(fos != null) fos.close();}catch(Exception e2){}
			return null;
		}

		return filename;
	}

	/**
	 * Overwrites filepath with data. Returns false if the file can't be opened, and also when the
	 * write throws; the stream is closed either way.
	 */
	public final static boolean saveDataToFile(byte[] data, String filepath) {
		boolean ret_code = false;
		FileOutputStream fos;
		File newFile = new File(filepath);
		try{
			fos = new FileOutputStream(newFile);
			try {
				fos.write(data);
				ret_code = true;
			}
			catch(Exception e) {
			}
			finally {
				try{fos.close();}catch(Exception e){}
			}
		}
		catch(Exception e) {
			return false;
		}
		
		return ret_code;
	}
	
	
	/**
	 * Uses a folder named PICTURE_DIRECTORY at the root of external storage, creating only that
	 * last folder level.
	 */
	private final static String createPictureFolder() {
		String path = Environment.getExternalStorageDirectory().getAbsolutePath();
		path += "/" + PICTURE_DIRECTORY;
		File picFolder = new File(path);
		if(!picFolder.exists()) {
			picFolder.mkdir();
		}
		return picFolder.getAbsolutePath();
	}
	
	/**
	 * Name has one-second resolution, so two saves in the same second map to the same file and the
	 * later copy overwrites the earlier.
	 */
	private static String createPictureFileName() {
		GregorianCalendar cal = new GregorianCalendar();
		return String.format("%d%02d%02d%02d%02d%02d.jpg", cal.get(Calendar.YEAR),
				cal.get(Calendar.MONTH)+1, cal.get(Calendar.DAY_OF_MONTH),
				cal.get(Calendar.HOUR_OF_DAY),cal.get(Calendar.MINUTE),cal.get(Calendar.SECOND));
	}
	
	/**
	 * Same chunked copy as saveFileToTempFolder, but into the external picture folder with a .jpg
	 * date name, followed by a media scan of the copy. The Context is used only to build the
	 * scanner connection.
	 */
	public static final String saveFileToPictureFolder(Context c, String fname) {
		String folder = createPictureFolder();
		String filename = folder + "/" + createPictureFileName();
		
		File src_f = new File(fname);
		if(!src_f.exists()) return null;
		
		File new_f = new File(filename);
		int cnt;
		byte data[] = new byte[1024];
		FileInputStream fis = null;
		FileOutputStream fos = null;
		try {
			fis = new FileInputStream(src_f);
			fos = new FileOutputStream(new_f);
			
			while(true) {
				cnt = fis.read(data);
				if(-1 == cnt) break;
				
				fos.write(data, 0, cnt);
			}
			
			fis.close();
			fos.close();
			
			// Add pic to Gallery
			// Media scanner module (system service)
		    MyMediaConnectorClient client = new MyMediaConnectorClient(filename);

		    MediaScannerConnection scanner =
		            new MediaScannerConnection(c, client);

		    // The client is built before the scanner because the scanner's constructor takes it.
		    // The scanner is then given back to the client before connect(), so the connected
		    // callback can call scanFile.
		    client.setScanner(scanner);

		    // connect() returns at once, so the path is returned before the scan has finished.
		    scanner.connect();
		}
		catch(Exception e) {
			try{if(fis != null) fis.close();}catch(Exception e2){}
			try{if(fos != null) fos.close();}catch(Exception e2){}
			return null;
		}
		
		
		return filename;
	}
	
	/**
	 * One-shot scanner callback: scans its single file once connected and disconnects when that
	 * scan completes.
	 */
	private static class MyMediaConnectorClient implements MediaScannerConnectionClient
	{
	      private MediaScannerConnection mScanner;
	      private String mFile;

	      public MyMediaConnectorClient(String file)
	      {
	          mFile = file;
	      }

	      public void  setScanner(MediaScannerConnection scanner)
	      {
	          mScanner = scanner;
	      }

	      public void onMediaScannerConnected()
	      {
	          mScanner.scanFile(mFile, null);
	      }

	      public void onScanCompleted(String path, Uri uri)
	      {
	          // Disconnects after the scan and drops the reference, so the connection is not
	          // reused.
	          mScanner.disconnect();
	          mScanner = null;
	      }
	}
	
	// 지정한 파일 또는 폴더를 하위 항목까지 모두 삭제한다.
	public static void deleteAllFile(File file) {
		// 폴더인 경우 
		if(file.isDirectory()) {
			// 폴더 내의 파일 목록을 읽어옴 
			File[] children = file.listFiles();
			// Children are deleted first, depth-first, so that each directory is already empty
			// when its own delete() runs.
			for(File child : children) {
				// 파일 삭제 
				deleteAllFile(child);
			}
		}
		
		file.delete(); // 파일을 삭제한다.
	}
	
	// Cache 디렉토리 경로에서 앱 패키지 폴더까지의 경로를 구한다.
	public static String getAppDirPath(Context c) {
		// Cuts the cache path just after the last occurrence of the package name, e.g.
		// "/data/data/pkg/cache" gives "/data/data/pkg".
		String cachePath = c.getCacheDir().getAbsolutePath();
		int appdirposi = cachePath.lastIndexOf(c.getPackageName());
		return cachePath.substring(0, appdirposi + c.getPackageName().length());
	}
	
	/**
	 * Returns "" for a missing file. Otherwise formats lastModified() as yyyy-MM-dd HH:mm:ss in
	 * the Asia/Seoul zone, whatever the device zone.
	 */
	public static String getFileModifyDateString(String filepath) {
		String datetext = "";
		File f = new File(filepath);
		if(f.exists()) {
			long lastModDate = f.lastModified();
			Date modifiedDate = new Date(lastModDate);
			SimpleDateFormat transFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			final String strTimeZone = "Asia/Seoul";
			transFormat.setTimeZone(TimeZone.getTimeZone(strTimeZone));
			datetext = transFormat.format(modifiedDate);
		}
		
		return datetext;
	}
}
