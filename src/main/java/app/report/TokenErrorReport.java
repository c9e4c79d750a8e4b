package app.report;

/**
 * A failed token request: api (1 login, 2 refresh, 3 game token), error type (1 failed, 2 empty,
 * 3 exception) and message.
 */
public class TokenErrorReport extends BaseReport {

    public TokenErrorReport() {
        super("gamemoneysdk_token_error");
    }

    public void reportError(int api, int errorType, String msg) {
        params.put("api", String.valueOf(api));
        params.put("error_type", String.valueOf(errorType));
        // msg may be null, and ContentValues then holds null for that key.
        put("msg", msg);
        send();
    }
}
