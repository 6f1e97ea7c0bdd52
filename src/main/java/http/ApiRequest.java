/*
 * Models one call as an ordered list of commands, at most one per command number, each with
 * insertion-ordered params and a secure flag. An optional multipart body switches ApiCall into
 * upload mode. The Builder yields a single-command request.
 */
package http;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

/**
 * 一次接口调用要发送的命令：命令号、参数，上传时带 multipart 表单
 */
public class ApiRequest {

    public static class Command {
        public final int cmd;
        public final Map<String, Object> params = new LinkedHashMap<>();
        /**
         * 参数是否加密发送
         */
        public boolean secure;

        public Command(int cmd) {
            this.cmd = cmd;
        }
    }

    public final List<Command> commands = new ArrayList<>();
    public MultipartBody body;

    /**
     * Returns the existing command with this number or appends a new one, so repeated calls add to
     * the same command and first-request order is kept.
     */
    public Command command(int cmd) {
        for (Command command : commands) {
            if (command.cmd == cmd) {
                return command;
            }
        }
        Command command = new Command(cmd);
        commands.add(command);
        return command;
    }

    public static class Builder {
        public int cmd;
        public final Map<String, Object> params = new LinkedHashMap<>();
        public MultipartBody body;

        /**
         * 参数名为 "cmd" 时作为命令号
         */
        public Builder param(String key, Object value) {
            // Only an Integer under "cmd" sets the command number; any other "cmd" value is kept
            // as an ordinary param.
            if ("cmd".equals(key) && value instanceof Integer) {
                cmd = (Integer) value;
            } else {
                params.put(key, value);
            }
            return this;
        }

        public Builder withPaging() {
            return this;
        }

        public Builder setCommand(int cmd, int page, int pageSize) {
            this.cmd = cmd;
            params.put("page", page);
            params.put("pagesize", pageSize);
            return this;
        }

        public Builder request(int cmd) {
            this.cmd = cmd;
            return this;
        }

        public Builder body(MultipartBody body) {
            this.body = body;
            return this;
        }

        /**
         * The command number stays 0 if never set. params are copied into the command, so later
         * builder changes do not reach the built request, while body is passed by reference.
         */
        public ApiRequest build() {
            ApiRequest request = new ApiRequest();
            request.command(cmd).params.putAll(params);
            request.body = body;
            return request;
        }
    }
}
