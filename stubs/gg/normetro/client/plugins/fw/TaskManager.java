// Stand-in for the host client's task framework: runs the registered tasks, highest priority first.
package gg.normetro.client.plugins.fw;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class TaskManager {
    private final List<Task> tasks = new ArrayList<>();
    private String currentTask;

    /** Registers a task; among equal priorities, the first registered runs first. */
    public void addTask(Task task) {
        tasks.add(task);
        tasks.sort(Comparator.comparingInt((Task t) -> describe(t).priority()).reversed());
    }

    /** One round: each task in turn until a blocking one acts. */
    public void runTasks() {
        for (Task task : tasks) {
            if (task.run()) {
                currentTask = describe(task).name();
                if (describe(task).blocking()) {
                    return;
                }
            }
        }
    }

    /** The name of the last task that acted. */
    public String getCurrentTask() {
        return currentTask;
    }

    private static TaskDesc describe(Task task) {
        return task.getClass().getAnnotation(TaskDesc.class);
    }
}
