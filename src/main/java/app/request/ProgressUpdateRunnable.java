/*
 * Shows a status text on a RequestTask's waiting dialog; it is meant to be posted to the main
 * thread.
 */
package app.request;

import dialog.ProgressDialog2;

/**
 * 在主线程把任务发布的状态显示到等待框上
 */
public class ProgressUpdateRunnable implements Runnable {

    private final RequestTask task;
    private final String[] messages;

    public ProgressUpdateRunnable(RequestTask task, String[] messages) {
        this.task = task;
        this.messages = messages;
    }

    @Override
    public void run() {
        ProgressDialog2 dialog = RequestTask.getDialog(task);
        // Only the first message is shown. A null or empty array, or a task with no dialog, does
        // nothing.
        if (dialog != null && messages != null && messages.length > 0) {
            dialog.setMessage(messages[0]);
        }
    }
}
