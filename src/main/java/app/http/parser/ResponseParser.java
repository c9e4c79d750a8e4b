package app.http.parser;

/**
 * Parser handed to a DataLoader; HappyHttp parses the body with Gson itself.
 */
public class ResponseParser {
}
