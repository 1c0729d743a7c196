/*
 * Looks up resource ids by name and type in the app's own package at runtime, so code can find
 * layouts and views without R constants; getIdentifier returns 0 when no resource matches.
 */
package cn.dalvotor.charge.widget.sdk.util;

import android.content.Context;
import android.view.View;

public class ResourceUtil {

	public static int getResourceId(Context context, String resName, String resType){
		return context.getResources().getIdentifier(resName, resType, context.getPackageName());
	}
	
	public static View findViewByName(View parent, Context context, String resName, String resType){
		return parent.findViewById(getResourceId(context, resName, resType));
	}
}
