package cn.jpush.android.api;

/**
 * Stand-in for JPush's CmdMessage, the result of a command sent to the push server. There is no
 * push server here, so none is ever made.
 */
public class CmdMessage {
}
