/*
 * Holds the outcome of a password reset: a success flag and the server message, both set once in
 * the constructor.
 */
package app.result;

/**
 * 重置密码的结果
 */
public class ResetResult {

    /**
     * Public and final, so callers can read the fields directly or use the getters.
     */
    public final boolean success;
    public final String errorMessage;

    public ResetResult(boolean success, String errorMessage) {
        this.success = success;
        this.errorMessage = errorMessage;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
