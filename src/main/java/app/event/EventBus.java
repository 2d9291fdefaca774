/*
 * post() returns at once; each ConnectEvent runs in an EventDispatchTask on the EventPool
 * executor, which reads handlers keyed by event type.
 */
package app.event;

import concurrency.ThreadPools;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.concurrent.ThreadPoolExecutor;

public class EventBus {

    public final ThreadPoolExecutor executor = ThreadPools.newPool(10, "EventPool");
    public final HashMap<String, LinkedList<EventHandler>> handlers = new HashMap<>();



    public final void post(ConnectEvent event){
        this.executor.execute(new EventDispatchTask(this, event));
    }
}
