/*
 * A read-only task entry whose id, name, points, status and group type are all strings, so numeric
 * values such as the points arrive unparsed.
 */
package com.sylera.ishow.bean;

/**
 * A task of the task list (do=taskList): its id, name, points, status and group type
 * ("new" or "day").
 */
public class Task {

	private String task_id;
	private String name;
	private String score;
	private String status;
	private String type;

	public String getTask_id() {
		return task_id;
	}

	public String getName() {
		return name;
	}

	public String getScore() {
		return score;
	}

	public String getStatus() {
		return status;
	}

	public String getType() {
		return type;
	}
}
