/*
 * Stand-in for the outside library class com.ibm.webexec.util.TaskEvent, written from the
 * program's callers (com.ibm.webexec.applets.NavApplet): a change of a task's state, sent to the
 * team's task listeners. Types: 1 state changed (selected or opened), 5 enabled changed.
 */
package com.ibm.webexec.util;

public class TaskEvent
{
	static final int STATE = 1;
	static final int ENABLED = 5;

	private final Object originator;
	private final Task task;
	private final int type;

	public TaskEvent(Object originator, Task task, int type)
	{
		this.originator = originator;
		this.task = task;
		this.type = type;
	}

	/** Whether o caused the change. */
	public boolean isOriginator(Object o)
	{
		return o == originator;
	}

	public Task getTask()
	{
		return task;
	}

	public int getTaskEventType()
	{
		return type;
	}

	public String toString()
	{
		return "TaskEvent[" + type + "," + task + "]";
	}
}
