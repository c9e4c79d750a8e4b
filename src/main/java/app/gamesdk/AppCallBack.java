/*
 * Host app callback, stored by setAppCallBack, that receives named SDK events with an account id.
 */
package app.gamesdk;

public interface AppCallBack {
    void onEvent(String eventName,String accid);
}
