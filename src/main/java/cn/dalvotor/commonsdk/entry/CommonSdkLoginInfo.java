package cn.dalvotor.commonsdk.entry;

/** Options of a login request; the game passes none (null) today. */
public class CommonSdkLoginInfo {
}
