/*
 * Runs one request off the main thread: the constructor picks a sender for the request, execute
 * shows the optional progress dialog, the sender makes the call in the background, and the
 * response goes to the listener on the main thread. Status text can reach the dialog through
 * publishStatus.
 */
package app.request;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import callback.ResultCallback;
import dialog.ProgressDialog2;
import factory.SenderFactory;
import protocol.FunCode;
import protocol.Request;
import http.Response;
import sender.RequestSender;

public final class RequestTask extends AsyncTask {

    public ResultCallback listener;

    public FunCode funCode;

    public Request request;

    public ProgressDialog2 dialog;

    public RequestSender sender = null;

    /**
     * @param l 请求结果监听器
     * @param r 请求数据
     * @param f 功能码
     * @param progressDialog 等待框
     */
    public RequestTask(ResultCallback l, Request r, FunCode f, ProgressDialog2 progressDialog) {
        this.listener = l;
        this.request = r;
        this.funCode = f;
        this.dialog = progressDialog;
        this.sender = SenderFactory.create(this, r);
    }

    @Override
    public final void onPreExecute() {
        super.onPreExecute();
        // update ui.
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    @Override
    public final Object doInBackground(Object... params) {
        // The varargs array must really be a String[], for example execute(new String[]{...}); a
        // plain list of string arguments arrives as an Object[] and this cast throws.
        return sender.send(funCode, (String[]) params);
    }

    @Override
    public final void onPostExecute(Object obj) {
        Response response = (Response) obj;
        super.onPostExecute(response);
        // The request and function code are filled in only when the sender left the function code
        // unknown, so the listener can tell which call the response belongs to.
        if (response.funCode == FunCode.UNKNOWN_FUNCODE) {
            response.request = request;
            response.funCode = funCode;
        }
        listener.onResult(response);
    }

    @Override
    public final void onProgressUpdate(Object... values) {
        String[] messages = (String[]) values;
        if (dialog != null) {
            new Handler(Looper.getMainLooper()).post(new ProgressUpdateRunnable(this, messages));
        }
        super.onProgressUpdate(messages);
    }

    public static ProgressDialog2 getDialog(RequestTask task) {
        return task.dialog;
    }

    public final void publishStatus(String status) {
        // Passing a String[] makes it the varargs array itself, which is what lets
        // onProgressUpdate cast the values back to String[].
        publishProgress(new String[]{status});
    }
}
