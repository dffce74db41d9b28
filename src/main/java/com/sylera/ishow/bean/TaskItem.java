/*
 * Groups a list of Task entries under one title string.
 */
package com.sylera.ishow.bean;

import java.util.ArrayList;
import java.util.List;

/** 任务实体 */
public class TaskItem {

    /**
     * taskList starts as an empty list, so getTaskList never returns null unless setTaskList was
     * given null.
     */
    private List<Task> taskList = new ArrayList<Task>();
    private String groupTaskTitle;
    public String getGroupTaskTitle() {
        return groupTaskTitle;
    }

    public List<Task> getTaskList() {
        return taskList;
    }

    public void setGroupTaskTitle(String groupTaskTitle) {
        this.groupTaskTitle = groupTaskTitle;
    }

    public void setTaskList(List<Task> taskList) {
        this.taskList = taskList;
    }


}
