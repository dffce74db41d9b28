/*
 * Static wrapper around the default greenrobot EventBus that skips null events and null
 * subscribers. AsyncEvent and EventEntry are posted as sticky events, so the bus keeps the latest
 * one of each class for subscribers that register later.
 */
package chat;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

import model.AsyncEvent;
import model.EventEntry;

import org.greenrobot.eventbus.EventBus;

public class EventBusHelper {
	private  static EventBus eventBus = EventBus.getDefault();
	private  static List<View> viewList = new ArrayList<View>();
	/**
	 * Posts each stored view as its own event. An empty list posts nothing.
	 */
	public static void registerViews(){
		if(viewList!=null&&viewList.size()>0){
			for(int i = 0;i<viewList.size();i++){
				eventBus.post(viewList.get(i));
			}
		}
	}
	public static void post(Object event){
		if(event!=null){
			eventBus.post(event);
		}
	}
	
	public static void postAsync(AsyncEvent event){
		eventBus.postSticky(event);
	}
	public static void postEntry(EventEntry entry){
		eventBus.postSticky(entry);
	}
	/**
	 * Skips null and any subscriber that is not currently registered.
	 */
	public static void unregister(Object subscribe){
		if(subscribe!=null&&eventBus.isRegistered(subscribe)){
			eventBus.unregister(subscribe);
		}
	}
	/**
	 * 向事件总线注册事件处理订阅者
	 * @param subscribe
	 */
	public static void register(Object subscribe){
		if(subscribe!=null){
			eventBus.register(subscribe);
		}
	}
	
}
