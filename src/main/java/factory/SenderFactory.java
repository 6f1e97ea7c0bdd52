/*
 * Builds a new RequestSender for the given request task and request on each call.
 */
package factory;

import app.request.RequestTask;
import protocol.Request;
import sender.RequestSender;

public class SenderFactory {

    public static RequestSender create(RequestTask task, Request request) {
        return new RequestSender(task, request);
    }
}
