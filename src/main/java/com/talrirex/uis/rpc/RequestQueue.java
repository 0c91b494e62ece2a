/*
 * Holds one app-wide Volley queue, created on first use with the application instance, and builds
 * image loaders on that queue.
 */
package com.talrirex.uis.rpc;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.talrirex.uis.App;

public class RequestQueue {

	private static com.android.volley.RequestQueue queue;
	private static ImageLoader imageLoader;
	
	public static com.android.volley.RequestQueue getQueue(){
		if(queue == null){
			queue = Volley.newRequestQueue(App.instance());
		}
		return queue;
	}
	
	public static ImageLoader getImageLoader() {
		
		// Each call makes a new loader with a new ImageCache, so cached images are not shared
		// between loaders.
		imageLoader = new ImageLoader(getQueue(),new ImageCache(ImageCache.getCacheSize(App.instance())));
		return imageLoader;
	}

}
