/*
 * Keeps the logged-in UserBean in preferences and restores it into the application object.
 * getCachedUser reads preferences first. When they hold no user, it falls back to a serialized
 * user file and copies any user found there back into preferences. readUserFromFile deletes the
 * file after a successful read, so the file fallback can succeed only once.
 */
package com.g.a.liveroom;

import com.easemob.applib.utils.HXPreferenceUtils;
import com.sylera.ishow.app.WoleApplication;
import com.sylera.ishow.bean.UserBean;
import com.sylera.ishow.storage.StoragePaths;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.OptionalDataException;
import java.io.StreamCorruptedException;

public class UserCache {

	public static UserBean getCachedUser() {
		UserBean user = null;
		user = HXPreferenceUtils.getInstance().getUserInfo();
		if (user == null) {
			user = readUserFromFile();
			if (user != null) {
				// Copying the user into preferences means the next call no longer needs the file,
				// which is deleted by now.
				saveUser(user);
			}
		}
		return user;
	}

	public static void restoreUser(WoleApplication application) {
		// This only fills in a missing user; a user already set on the application is left as it
		// is.
		if (application != null && application.getUserBean() == null) {
			UserBean user = getCachedUser();
			if (user != null) {
				application.setUser(user);
			}
		}

	}

	public static synchronized void saveUser(UserBean user) {
		if (user != null) {
			HXPreferenceUtils.getInstance().setUserInfo(user);
		}
	}

	/**
	 * Clears preferences and the application's user together; a user file, if present, is not
	 * touched.
	 */
	public synchronized static void clearUser() {
		HXPreferenceUtils.getInstance().setUserInfo(null);
		WoleApplication.getInstance().setUser(null);
	}
	
	public static UserBean readUserFromFile(){
		// read the user from the cached file, then delete the file
		File folder = new File(StoragePaths.userDirPath);
		if (folder.exists()) {
			FileInputStream fis;
			 try {
				// The path is read as one serialized object stream. Any I/O or class-loading
				// failure is printed, the method returns null, and the file stays in place.
				fis = new FileInputStream(folder);
				ObjectInputStream ois;
				 ois = new ObjectInputStream(fis);
				 UserBean user = (UserBean) ois.readObject();
				 ois.close();
				 folder.delete();
				 return user;
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			} catch (OptionalDataException e) {
				e.printStackTrace();
			} catch (StreamCorruptedException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return null;
	}

}
