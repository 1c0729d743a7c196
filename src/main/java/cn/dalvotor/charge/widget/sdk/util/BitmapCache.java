/*
 * Holds one static, untyped map that all callers share, and a minimal View subclass built only
 * from a Context.
 */
package cn.dalvotor.charge.widget.sdk.util;

import android.content.Context;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

public class BitmapCache {

	public static Map bitmaps = new HashMap();

	public static class SampleViewUtil extends View {

		public SampleViewUtil(Context context) {
			super(context);
		}
	}
}
