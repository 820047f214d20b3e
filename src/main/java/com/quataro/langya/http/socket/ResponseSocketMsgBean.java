/*
 * Models the object found inside a socket message's Data string: one onHttpResponseMessage entry
 * pairing a long sequence number with a content string. content is itself unparsed JSON text (msg,
 * code and data in the example), so reaching the result takes one more parse.
 */
package com.quataro.langya.http.socket;

public class ResponseSocketMsgBean {


    /**
     * onHttpResponseMessage : {"http_seqno":20,"content":"{"msg":"请求成功!","code":200,"data":{"online:":true,"user_id":3,"created_at":"2018-11-28 14:58:09"}}"}
     */

    private OnHttpResponseMessageBean onHttpResponseMessage;

    public OnHttpResponseMessageBean getOnHttpResponseMessage() {
        return onHttpResponseMessage;
    }

    public void setOnHttpResponseMessage(OnHttpResponseMessageBean onHttpResponseMessage) {
        this.onHttpResponseMessage = onHttpResponseMessage;
    }

    /**
     * Static, so a JSON mapper can create it without an outer instance.
     */
    public static class OnHttpResponseMessageBean {
        /**
         * http_seqno : 20
         * content : {"msg":"请求成功!","code":200,"data":{"online:":true,"user_id":3,"created_at":"2018-11-28 14:58:09"}}
         */

        private long http_seqno;
        private String content;

        public long getHttp_seqno() {
            return http_seqno;
        }

        public void setHttp_seqno(long http_seqno) {
            this.http_seqno = http_seqno;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
