/*
 * Sums file sizes, recursing into folders, and reports them in MB, and unpacks a zip file entry by
 * entry into a folder. getFileSize and getSizeInMB share getBytes. unzip streams each entry
 * through copy with one reused buffer and only prints its errors, so callers cannot tell whether
 * the unpacking finished.
 */
package com.sylera.ishow.util;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Sizes of files and folders in MB, and unpacking of a downloaded zip.
 */
public class FileSizeUtil {

	/**
	 * The size of a file, or of all files under a folder, in MB (1024 * 1024 bytes).
	 */
	public static double getFileSize(File file) {
		// Dividing by a double keeps the fraction: 1,572,864 bytes gives 1.5.
		return getBytes(file) / (1024.0 * 1024.0);
	}

	public static double getSizeInMB(File file) {
		return getFileSize(file);
	}

	private static long getBytes(File file) {
		if (!file.isDirectory()) {
			return file.length();
		}
		long size = 0;
		// listFiles gives null for an unreadable folder, which then counts as 0 bytes.
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				size += getBytes(child);
			}
		}
		return size;
	}

	/**
	 * Unpacks zipFile into the folder destDir, creating it and the entries' folders. An entry
	 * that fails stops the unpacking; what was written stays.
	 */
	public static void unzip(File zipFile, String destDir) {
		ZipInputStream zis = null;
		try {
			zis = new ZipInputStream(new FileInputStream(zipFile));
			ZipEntry entry;
			byte[] buffer = new byte[8192];
			// Canonical paths resolve "..", so an entry named "../x" lands outside destPath and
			// stops the unpacking with an IOException.
			String destPath = new File(destDir).getCanonicalPath();
			while ((entry = zis.getNextEntry()) != null) {
				File out = new File(destDir, entry.getName());
				String outPath = out.getCanonicalPath();
				if (!outPath.equals(destPath) && !outPath.startsWith(destPath + File.separator)) {
					throw new IOException("Zip entry outside the destination folder: " + entry.getName());
				}
				if (entry.isDirectory()) {
					out.mkdirs();
					continue;
				}
				// Archives may list files without their folder entries, so each file's parent
				// folder is created here.
				out.getParentFile().mkdirs();
				OutputStream os = new BufferedOutputStream(new FileOutputStream(out));
				try {
					copy(zis, os, buffer);
				} finally {
					os.close();
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (zis != null) {
				try {
					zis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	private static void copy(InputStream in, OutputStream out, byte[] buffer) throws IOException {
		int len;
		// ZipInputStream returns -1 at the end of the current entry, not at the end of the
		// archive, so this loop copies one entry.
		while ((len = in.read(buffer)) != -1) {
			out.write(buffer, 0, len);
		}
	}
}
