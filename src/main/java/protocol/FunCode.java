/*
 * Wraps a server command number in an immutable value. A shared zero instance stands for an
 * unknown command.
 */
package protocol;

/**
 * 功能码：对应服务端的命令号
 */
public final class FunCode {

    /**
     * 发送方不知道结果属于哪个功能时用它，由 RequestTask 补上
     */
    public static final FunCode UNKNOWN_FUNCODE = new FunCode(0);

    public final int cmd;

    public FunCode(int cmd) {
        this.cmd = cmd;
    }
}
