/*
 * A loading dialog whose layout, message text and animated image are looked up by name through
 * ResourceUtil at runtime; the dialog style comes from the R class. The image's drawable must be
 * an AnimationDrawable, or the cast in the constructor fails. startAnimation and stopAnimation act
 * only when the running state would change, so repeated calls have no effect.
 */
package cn.dalvotor.charge.widget.sdk.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.dalvotor.charge.widget.R;

class LoadingDialog extends Dialog {

    private TextView messageView;
    private AnimationDrawable animation;

    public LoadingDialog(Context context) {
        super(context, R.style.dalvotorDialog);
        LayoutInflater inflater = LayoutInflater.from(context);
		int resLayout = ResourceUtil.getResourceId(context,"dalvotor_loading","layout");
        View v = inflater.inflate(resLayout, null);
		int resId = ResourceUtil.getResourceId(context,"dalvotor_loading_message","id");
        messageView = (TextView) v.findViewById(resId);
		resId = ResourceUtil.getResourceId(context,"dalvotor_loading_img","id");
        ImageView imageView = (ImageView) v.findViewById(resId);
        animation = (AnimationDrawable) imageView.getDrawable();
        setContentView(v);
    }

    void startAnimation() {
        if (animation != null && !animation.isRunning()) {
            animation.start();
        }
    }

    void setMessage(String msg) {
        messageView.setText(msg);
    }

    void stopAnimation() {
        if (animation != null && animation.isRunning()) {
            animation.stop();
        }
    }
}
