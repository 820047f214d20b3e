/*
 * Mutable holder for a message with a command name, a payload, an error text and an int time. Data
 * is kept as a raw string: per the example above, it carries JSON text of its own, shaped like
 * ResponseSocketMsgBean, which needs a second parse.
 */
package com.quataro.langya.http.socket;

public class ReceiveSocketMsgBean {


    /**
     * Cmd : Push.Notice
     * Data : "{"onHttpResponseMessage":{"http_seqno":20,"content":"{"msg":"请求成功!","code":200,"data":{"online:":true,"user_id":3,"created_at":"2018-11-28 14:58:09"}}"}}"
     * Error : 错误消息
     */

    private String Cmd;
    private String Data;
    private String Error;
    private int Time;

    public String getCmd() {
        return Cmd;
    }

    public void setCmd(String Cmd) {
        this.Cmd = Cmd;
    }

    public String getData() {
        return Data;
    }

    public void setData(String Data) {
        this.Data = Data;
    }

    public String getError() {
        return Error;
    }

    public void setError(String Error) {
        this.Error = Error;
    }

    public int getTime() {
        return Time;
    }

    public void setTime(int Time) {
        this.Time = Time;
    }
}
