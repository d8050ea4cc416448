/*
 * Static helpers that copy, write, delete and list local files, and open a file in another app
 * through a view intent. Copying and writing go through writeFile(InputStream, OutputStream),
 * which copies in 1 KB chunks and always closes both streams; makeDirs creates the parent folder
 * before an output file is opened. openFiles looks up a MIME type by extension from a map that is
 * parsed once from a raw JSON resource and kept in sMimeMap. When no type is known, it uses the
 * wildcard intent from showOpenTypeDialog.
 */
package com.calbero.android.ftsp.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import com.calbero.android.ftsp.utils.media.PhotoItem;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

/**
 * 辅助类
 *
 */
public final class FileUtils {

    /**
     * Maps a lowercase extension with its dot, such as ".jpg", to a MIME type; it stays null until
     * getMIMEType first needs it.
     */
    private static Map<String, String> sMimeMap;

    private FileUtils() {
    }

    /**
     * 拷贝文件
     * @param source 源文件
     * @param destFile 生成的目标文件
     */
    public static void copyFile(File source, File destFile){
        FileInputStream input;
        try {
            input = new FileInputStream(source);
            // Missing parent folders of destFile are created by writeFile; a failure while opening
            // or copying the destination is thrown as RuntimeException and is not caught here.
            writeFile(input, destFile);
        } catch (FileNotFoundException e) {
            FtspLog.error(e.getMessage());
        }
    }

    /**
     * 保存图片
     */
    public static void saveBitmap(Bitmap bitmap, String filePath){
        File picture = new File(filePath);
        OutputStream out;
        try {
            // Creates only the parent folder of filePath; the boolean result is ignored, so a
            // failure shows up as the FileNotFoundException below.
            FileUtils.makeDirs(filePath);
            out = new BufferedOutputStream(new FileOutputStream(picture));
            // Always JPEG at quality 100, whatever extension filePath has.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
        } catch (IOException e) {
            FtspLog.error(e.getMessage());
        }
    }


    /**
	 * 判断文件是否存在
	 */
	public static boolean isFileExist(String pathName) {
		if (StringUtils.isBlank(pathName)) {
			return false;
		}
		File file = new File(pathName);
		return file.exists() && file.isFile();
	}

	/**
	 * 判断文件夹是否存在
	 */
	public static boolean isFolderExist(String pathName) {
		if (StringUtils.isBlank(pathName)) {
			return false;
		}
		File file = new File(pathName);
		return file.exists() && file.isDirectory();
	}

	/**
	 * 创建文件夹
	 */
	public static boolean makeDirs(String filePath) {
		// Works on the parent path, so "/a/b/c.txt" makes "/a/b"; a bare name such as "c.txt"
		// gives "" and returns false.
		String folderName = getFolderName(filePath);
		if (StringUtils.isEmpty(folderName)) {
			return false;
		}
		File file = new File(folderName);
		// If a plain file already sits at the folder path, mkdirs fails and this returns false.
		return (file.exists() && file.isDirectory()) ? true : file.mkdirs();
	}

	/**
	 * 创建文件夹
	 */
	public static boolean makeFolders(String pathName) {
		// The last path segment is treated as a file name, so "/a/b" creates only "/a".
		return makeDirs(pathName);
	}

	/**
	 * 获取文件夹路径
	 */
	public static String getFolderName(String filePath) {
		if (StringUtils.isEmpty(filePath)) {
			return filePath;
		}
		int filePos = filePath.lastIndexOf(File.separator);
		// "dir/sub/f.txt" gives "dir/sub"; a path with no separator gives "".
		return (filePos == -1) ? "" : filePath.substring(0, filePos);
	}

	/**
	 * 保存文件到指定路径
	 */
    public static void writeFile(byte[] bytes, File file) {
        writeFile(new ByteArrayInputStream(bytes), file);
    }

	/**
	 * 保存文件到指定路径
	 */
	public static void writeFile(InputStream is, File file) {
		try {
			makeDirs(file.getAbsolutePath());
			// false truncates any existing file instead of appending.
			writeFile(is, new FileOutputStream(file, false));
		} catch (FileNotFoundException e) {
			throw new RuntimeException("FileNotFoundException occurred. ", e);
		}
	}

	/**
	 * 保存当前文件数据到输出流
	 */
	public static void writeFile(InputStream is, OutputStream os) {
		try {
			byte[] buffer = new byte[1024 * 1];
			int readNumber = 0;
			while ((readNumber = is.read(buffer)) != -1) {
				os.write(buffer, 0, readNumber);
			}
			os.flush();
		} catch (IOException e) {
			throw new RuntimeException("IOException occurred. ", e);
		} finally {
			// Both streams are closed even after a failure, so callers must not use them
			// afterwards.
			closeStream(os);
			closeStream(is);
		}

	}

	/**
	 * 关闭Reader流
	 */
	public static void closeReader(Reader reader) {
		if (reader != null) {
			try {
				reader.close();
			} catch (IOException ex) {
				FtspLog.info(ex.getMessage());
			}
		}
	}

	/**
	 * 关闭字节流
	 */
	public static void closeStream(Closeable stream) {
		if (stream != null) {
			try {
				stream.close();
			} catch (IOException e) {
				FtspLog.error(e.getMessage());
			}
		}
	}

	/**
	 * Only builds the path string; the folder is not created or checked.
	 */
	public static String getSystemPhotoPath() {
		return Environment.getExternalStoragePublicDirectory(
				Environment.DIRECTORY_DCIM)
				+ "/Camera";
	}

	public static ArrayList<PhotoItem> findPicsInDir(String filePath) {

		ArrayList<PhotoItem> itemList = new ArrayList<>();

		File fileDir = new File(filePath);
		if (isFolderExist(filePath)) {
			for (File file : fileDir.listFiles(new FileFilter() {
				@Override
				public boolean accept(File pathname) {
					String name = pathname.getAbsolutePath();
					// The suffix test is case-sensitive, so "IMG.JPG" is skipped.
					return name.endsWith(".png") || name.endsWith(".jpg")
							|| name.endsWith(".jpeg");
				}
			})) {
				itemList.add(new PhotoItem(file.getAbsolutePath(), file
						.lastModified()));
			}
		}

		// Ordered by PhotoItem's own comparison; if the folder is missing, an empty list is
		// returned.
		Collections.sort(itemList);
		return itemList;
	}

	public static void show(Context context, String filePath) {
		context.startActivity(showOpenTypeDialog(context, filePath));
	}

	private static Intent showOpenTypeDialog(Context context, String filePath) {
		Intent i = new Intent();
		// NEW_TASK lets the intent be started from a non-activity Context.
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		i.setAction(Intent.ACTION_VIEW);
        int fileFlags = Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION;
        Android7Uri.setIntentDataAndType(context, new File(filePath), i, "*/*", fileFlags);
		return i;
	}

	public static void openFiles(Context context, String filePath) {
		Uri uri = Uri.parse("file://" + filePath);
		Intent i = new Intent();
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		i.setAction(Intent.ACTION_VIEW);

		String mimeType = FileUtils.getMIMEType(context, filePath);

		i.setDataAndType(uri, mimeType);
		// A known type is tried first; if starting it throws, for example because no app handles
		// the type, the wildcard intent is used.
		if (!mimeType.equals("*/*")) {
			try {
				context.startActivity(i);
			} catch (Exception e) {
				context.startActivity(showOpenTypeDialog(context, filePath));
			}
		} else {
			context.startActivity(showOpenTypeDialog(context, filePath));
		}

	}

	private static String getMIMEType(Context context, String url) {
		String type = "*/*";
		int dotIndex = url.lastIndexOf(".");
		if (dotIndex < 0) {
			return type;
		}
		String end = url.substring(dotIndex, url.length()).toLowerCase();
		if (TextUtils.isEmpty(end))
			return type;
		if (sMimeMap == null) {
			// The resource is read once and then served from the cache on later calls.
			sMimeMap = JsonUtil.toObject(new InputStreamReader(context
                    .getResources()
                    .openRawResource(R.raw.mime_json)), Map.class, String.class, String.class);
		}
		type = sMimeMap.get(end);
		if (type == null) {
			type = "*/*";
		}
		return type;
	}

	public static void delete(File file) {
		// Files that do not exist are neither files nor folders, so nothing happens; delete
		// results are only logged.
		if (file.isFile()) {
			FtspLog.debug("delete File " + file.delete());
			return;
		}

		if (file.isDirectory()) {
			File[] childFiles = file.listFiles();
			// listFiles returns null on an I/O error; the folder itself is then tried directly.
			if (childFiles == null || childFiles.length == 0) {
				FtspLog.debug("delete File " + file.delete());
				return;
			}

			// Children are removed depth-first before their folder, because File.delete fails on a
			// non-empty folder.
			for (File childFile : childFiles) {
				delete(childFile);
			}
            FtspLog.debug("delete File " + file.delete());
		}
	}

    /**
     * 将指定文件写入本地目录
     * @param filePath 写入本地的相对路径
     * @param srcFile 从外部目录写入
     */
    public static void writeInternalFile(Context context, String filePath, File srcFile){
        if(TextUtils.isEmpty(filePath)){
            FtspLog.error("!!!Write internal file aborted!!! filePath is empty");
            return;
        }

        // filePath is relative to the app's internal files folder, e.g. "doc/a.pdf" becomes
        // "<filesDir>/doc/a.pdf".
        String downloadFile = context.getFilesDir().getAbsolutePath() + "/" + filePath;
        if(!makeDirs(downloadFile)){
            FtspLog.error("!!!Write internal file aborted!!!"
                    + "target file mkdirs() failed. Path = " + downloadFile);
            return;
        }

        try{
            // writeFile closes both streams; errors during the copy come back as RuntimeException
            // and are not caught here.
            writeFile(new FileInputStream(srcFile), new FileOutputStream(downloadFile, false));
        }catch(FileNotFoundException fe){
            FtspLog.error("!!!Write internal file failed with FileNotFoundException!!!");
            FtspLog.error("File path = " + srcFile.getAbsolutePath());
        }

    }

}
