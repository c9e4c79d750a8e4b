/*
 * Empty token type that ConfigApi's constructor accepts and ignores.
 */
package app.remote.api;

public class ConfigToken {

}
