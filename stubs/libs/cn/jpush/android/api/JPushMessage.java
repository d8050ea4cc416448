package cn.jpush.android.api;

/**
 * Stand-in for JPush's JPushMessage, the result of an alias, tag or mobile number operation.
 * The stand-in JPushInterface reports those through TagAliasCallback, so none is ever made.
 */
public class JPushMessage {
}
