package jp.lanmezo.custa.launcher.api.response;

/**
 * The JSON error body the API sends: {"message": "..."}.
 */
public class ErrorMessage {
    /**
     * Null when the body has no message field.
     */
    public String message;
}
