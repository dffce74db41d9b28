package com.easemob.exceptions;

/**
 * Stand-in for the EaseMob IM SDK's checked exception: a contact call that failed.
 */
public class EaseMobException extends Exception {
	public EaseMobException(String message) {
		super(message);
	}
}
