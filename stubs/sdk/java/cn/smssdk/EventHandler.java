// Stand-in for the SMS code SDK's EventHandler: told, on a worker thread, how an SDK call ended.
package cn.smssdk;

public class EventHandler {
    public void afterEvent(int event, int result, Object data) {
    }
}
