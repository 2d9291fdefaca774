/*
 * Carries an action name with an optional target, dot name, message and success flag. Every
 * constructor sets its fields through the setters, and isSuccess starts true, so constructors that
 * take no flag report success.
 */
package com.lanlevel.coloringbook.item;

public class DataResponseEvent {
    private String action;
    private String target;
    private String dotName;
    /**
     * Defaults to true; only setSuccess or a constructor that takes the flag can make it false.
     */
    private boolean isSuccess = true;
    private String msg;

    public DataResponseEvent(String action) {
        setAction(action);
    }

    public String getAction() {
        return action;
    }

    public String getDotName() {
        return dotName;
    }

    public String getMsg() {
        return msg;
    }

    public String getTarget() {
        return target;
    }

    public boolean isSuccess() {
        return isSuccess;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setDotName(String dotName) {
        this.dotName = dotName;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setSuccess(boolean success) {
        isSuccess = success;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public DataResponseEvent(String action, String target) {
        setAction(action);
        setTarget(target);
    }

    public DataResponseEvent(String action, boolean isSuccess) {
        setAction(action);
        setSuccess(isSuccess);
    }

    /**
     * Sets every field at once, each through its setter.
     */
    public DataResponseEvent(String action, String dotName, String msg, boolean isSuccess, String target) {
        setAction(action);
        setDotName(dotName);
        setMsg(msg);
        setSuccess(isSuccess);
        setTarget(target);
    }
}
