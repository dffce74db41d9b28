package com.sylera.ishow.util;

import android.content.Context;
import android.os.Environment;

import com.sylera.ishow.app.WoleApplication;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.RandomAccessFile;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 数据缓存，用于存储、获取二进制数据或可序列化的对象。
 */
public class DataCache {

	/**
	 * 缓存存储单元
	 */
	private DiskCache cacheStore;

	/**
	 * Shared cache for the application context's default ACache directory.
	 */
	private static DataCache instance;
	/**
	 * The key is the absolute directory path plus a process-id suffix, so each process gets its
	 * own instance per directory.
	 */
	private static Map<String, DataCache> instances = new HashMap<String, DataCache>();

	/**
	 * 获得单例DataCache
	 * 
	 * @return DataCache 单例实例
	 */
	public static synchronized DataCache getInstance() {
		if (instance == null) {
			instance = DataCache.get(WoleApplication.getInstance().getApplicationContext());
		}

		return instance;
	}

	/**
	 * Returns a cache that stores files in the default directory.
	 * 
	 * @param context
	 * @return
	 */
	public static DataCache get(Context context) {
		return get(context, "ACache");
	}

	/**
	 * Returns a cache that stores files in the specified directory.
	 * 
	 * @param context
	 * @param cacheName
	 * @return
	 */
	public static DataCache get(Context context, String cacheName) {
		File f = new File(context.getCacheDir(), cacheName);
		// 50 * 1000 * 1000 = 50,000,000 bytes (about 50 MB); Integer.MAX_VALUE leaves the file
		// count in effect unbounded.
		return get(f, 50 * 1000 * 1000, Integer.MAX_VALUE);
	}

	/**
	 * 构造函数
	 * 
	 * @param cacheDir
	 */
	private DataCache(File cacheDir, long sizeLimit, int countLimit) {
		// exists() short-circuits mkdirs(); only when both fail does the cache fall back to the
		// external storage root.
		if (cacheDir.exists() || cacheDir.mkdirs()) {
			cacheStore = new DiskCache(this, cacheDir, sizeLimit, countLimit);
		} else {
			// 如果不能创建缓存目录，则将缓存放在外部存储空间。
			String errorSaveDirPath = Environment.getExternalStorageDirectory().getAbsolutePath();
			cacheStore = new DiskCache(this, new File(errorSaveDirPath), sizeLimit, countLimit);
		}
	}

	/**
	 * Returns a cache that stores files in the specified directory.
	 * 
	 * @param cacheDir
	 *            the directory to store cache data.
	 * @param maxSize
	 *            the maximum number of bytes the cache can hold
	 * @param maxCount
	 *            the maximum number of files the cache can hold
	 * @return
	 */
	public static DataCache get(File cacheDir, long maxSize, int maxCount) {
		// File plus String uses the absolute path, so this key matches the one stored below.
		// Limits apply only on first creation; later calls with other limits get the existing
		// instance.
		DataCache manager = instances.get(cacheDir.getAbsoluteFile() + pidSuffix());
		if (manager == null) {
			manager = new DataCache(cacheDir, maxSize, maxCount);
			instances.put(cacheDir.getAbsolutePath() + pidSuffix(), manager);
		}
		return manager;
	}

	/**
	 * 获得缓存名称追加的PID后缀。
	 * 
	 * @return 进程号后缀
	 */
	private static String pidSuffix() {
		// For example "_1234" for process 1234.
		return "_" + android.os.Process.myPid();// PID
	}

	/**
	 * 保存一个可序列化的对象
	 * 
	 * <pre>
	 * 注意: 不能将
	 * {@link android.graphics.Bitmap}、
	 * {@link android.graphics.drawable.Drawable}这样的对象转换成可序列化。
	 * </pre>
	 * 
	 * @param key
	 *            哈希缩略值。
	 * @param aSerializableObject
	 *            可序列化的对象。
	 */
	public void put(String key, Serializable aSerializableObject) {
		// -1 means no expiry, so the serialized bytes are stored without a timed header.
		this.put(key, aSerializableObject, -1);
	}

	/**
	 * 保存一个可序列化的对象。
	 * 
	 * @param key
	 *            哈希缩略值。
	 * @param aSerializableObject
	 *            可序列化的对象。
	 * @param expires
	 *            过期时间
	 */
	public void put(String key, Serializable aSerializableObject, int expires) {
		ObjectOutputStream oos = null;
		try {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			oos = new ObjectOutputStream(baos);
			oos.writeObject(aSerializableObject);
			byte[] data = baos.toByteArray();
			// Only -1 skips the header; every other value, 0 included, is given a timed header.
			if (expires != -1) {
				put(key, data, expires);
			} else {
				put(key, data);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				oos.close();
			} catch (IOException ioe) {
				// Ignore
			}
		}
	}

	/**
	 * 保存二进制数据
	 * @param key
	 *            哈希缩略值。
	 * @param value
	 *            值
	 */
	public void put(String key, byte[] value) {
		FileOutputStream fos = null;
		File file = cacheStore.getFile(key);
		try {
			fos = new FileOutputStream(file);
			fos.write(value);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (fos != null) {
				try {
					fos.flush();
					fos.close();
				} catch (IOException ioe) {
					ioe.printStackTrace();
				}
			}
			// Runs in finally, so space is reserved for the file whether or not the write
			// succeeded.
			cacheStore.reserveSpace(file);
		}
	}

	/**
	 * 保存二进制数据
	 * @param key
	 *            哈希缩略值。
	 * @param value
	 *            值
	 * @param expires
	 *            过期时间
	 */
	public void put(String key, byte[] value, int expires) {
		// The header goes into the same file, ahead of the value; getBytes checks and strips it on
		// read.
		value = TimedMessageUtils.prependHeader(expires, value);
		put(key, value);
	}

	/**
	 * 获得二进制数据
	 * 
	 * @param key
	 *            哈希缩略值
	 * @return 二进制数据
	 */
	public byte[] getBytes(String key) {
		RandomAccessFile raf = null;
		byte[] data = null;
		boolean expired = false;
		try {
			File file = cacheStore.getFile(key);
			if (!file.exists()){
				return null;
			}
			raf = new RandomAccessFile(file, "r");
			byte[] fileData = new byte[(int) raf.length()];
			raf.read(fileData);
			// Every read goes through isExpired and stripHeader, whichever put wrote the file.
			if (TimedMessageUtils.isExpired(fileData)) {
				expired = true;
			} else {
				data = TimedMessageUtils.stripHeader(fileData);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (raf != null) {
				try {
					raf.close();
				} catch (IOException ioe) {
					ioe.printStackTrace();
				}
			}
			// 过期的缓存在关闭文件后删除
			if (expired) {
				// contains deletes the entry through cacheStore.remove; this read then returns
				// null.
				this.contains(key);
			}
		}
		// null for a missing, expired or unreadable entry.
		return data;
	}

	/**
	 * 获取可序列化的对象
	 * @param key
	 *            哈希缩略值。
	 * @return 可序列化的对象
	 */
	public Object getObject(String key) {
		byte[] data = getBytes(key);
		Object value = null;
		// A null from getBytes returns null without any deserializing.
		if (data != null) {
			ByteArrayInputStream bais = null;
			ObjectInputStream ois = null;
			try {
				bais = new ByteArrayInputStream(data);
				ois = new ObjectInputStream(bais);
				value = ois.readObject();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (bais != null) {
					try {
						bais.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				if (ois != null) {
					try {
						ois.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		// null when the entry is absent or cannot be deserialized.
		return value;
	}

	/**
	 * 删除key对应的缓存
	 * 
	 * @param key
	 * @return 删除结果
	 */
	public boolean contains(String key) {
		// Deletes the entry and returns the store's removal result.
		return cacheStore.remove(key);
	}
}
