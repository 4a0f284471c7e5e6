package jp.lanmezo.custa.launcher.util;

import de.greenrobot.event.EventBus;

/**
 * The app's one event bus; subscribers receive events in their onEventMainThread methods.
 */
public class EventBusHelper {
	public static void register(Object subscriber) {
		// EventBus throws on a second register, so an already registered subscriber is skipped.
		if (!EventBus.getDefault().isRegistered(subscriber)) {
			EventBus.getDefault().register(subscriber);
		}
	}

	public static void unregister(Object subscriber) {
		EventBus.getDefault().unregister(subscriber);
	}

	public static void post(Object event) {
		EventBus.getDefault().post(event);
	}
}
