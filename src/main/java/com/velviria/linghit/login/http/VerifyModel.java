/*
 * Serializable holder of five values (a task id, a phone, a boolean state, a code and a message)
 * with no behavior beyond getters, setters and toString. It can be created empty and filled by
 * setters, or filled at once by the full constructor.
 */
package com.velviria.linghit.login.http;

import java.io.Serializable;

public class VerifyModel implements Serializable {
    /**
     * Java serialization checks this value, so changing it stops instances serialized earlier from
     * being read back.
     */
    private static final long serialVersionUID = -2196457204659381155L;
    private String taskId;

    private String phone;

    private boolean state;

    private String code;

    private String msg;

    public VerifyModel() {
    }

    public VerifyModel(String taskId, String phone, boolean state, String code, String msg) {
        this.taskId = taskId;
        this.phone = phone;
        this.state = state;
        this.code = code;
        this.msg = msg;
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getPhone() {
        return phone;
    }

    public String getTaskId() {
        return taskId;
    }

    /**
     * The getter for state uses the boolean is- prefix, so it is named isState rather than
     * getState.
     */
    public boolean isState() {
        return state;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setState(boolean state) {
        this.state = state;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    @Override
    public String toString() {
        return "VerifyModel{" +
                "taskId='" + taskId + '\'' +
                ", phone='" + phone + '\'' +
                ", state=" + state +
                ", code='" + code + '\'' +
                ", msg='" + msg + '\'' +
                '}';
    }
}
