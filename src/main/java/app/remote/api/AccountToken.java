/*
 * Empty token type that AccountApi's constructor accepts; it carries no data.
 */
package app.remote.api;

public class AccountToken {

}
