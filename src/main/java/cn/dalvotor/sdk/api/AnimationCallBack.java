package cn.dalvotor.sdk.api;

/** Told when the maker's splash animation is over. */
public interface AnimationCallBack {

	void onAnimationEnd();
}
