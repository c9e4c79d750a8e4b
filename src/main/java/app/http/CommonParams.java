/*
 * Marks the JSON parameter set that HappyHttp fills with the shared request fields.
 */
package app.http;

public final class CommonParams extends JsonParams {
}
