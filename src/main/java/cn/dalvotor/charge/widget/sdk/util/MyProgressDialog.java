/*
 * Shows a loading dialog with a message next to a frame animation. DialogHelper starts the
 * animation after show and stops it on dismiss. The constructor inflates the layout once and
 * caches the message view and the image's animation, and the other methods act only on those
 * cached references.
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

class MyProgressDialog extends Dialog {

    private AnimationDrawable animationDrawable;
    private TextView mMessage;

    /**
     * Layout and ids are looked up by name through ResourceUtil. The image view's drawable must be
     * an AnimationDrawable, or the cast fails here.
     */
    public MyProgressDialog(Context context) {
        // The dialog takes its look from the dalvotorDialog style, so window appearance is set
        // there and not in code.
        super(context , R.style.dalvotorDialog);
        View view = LayoutInflater.from(context).inflate(ResourceUtil.getResourceId(context, "dalvotor_loading", "layout"), null);
        mMessage = (TextView) view.findViewById(ResourceUtil.getResourceId(context, "dalvotor_loading_message", "id"));
        ImageView imgView = (ImageView) view.findViewById(ResourceUtil.getResourceId(context, "dalvotor_loading_img", "id"));
        animationDrawable = (AnimationDrawable) imgView.getDrawable();
        setContentView(view);
    }

    void setMessage(String msg){
        mMessage.setText(msg);
    }

    /**
     * The isRunning checks make start and stop repeatable without effect. The null check covers an
     * image view that has no drawable, because the cast in the constructor passes null through.
     */
    void startAnimation() {
        if (null != this.animationDrawable && !this.animationDrawable.isRunning()) {
            this.animationDrawable.start();
        }
    }

    void stopAnimation() {
        if (null != this.animationDrawable && this.animationDrawable.isRunning()) {
            this.animationDrawable.stop();
        }
    }
}
