/*
 * Holds one reminder message read from a Gson JsonObject. The constructor fills the message fields
 * from keys of the same names, and a null object leaves every field at null or 0. url, nTitle and
 * nContent are never read from JSON; they stay null unless a caller assigns them. toString prints
 * every field, including those three.
 */
package com.vellarex.tqkt.obj;

import com.google.gson.JsonObject;

public class RemindObj {

    public String url;
    public String nTitle;
    public String nContent;

    public int msgid;
    public int uid;
    public int from_uid;
    public String from_nickname;
    public String content;
    public String send_time;
    public int msg_type;
    public int client_type;
    public String expired_time;
    public String read_time;
    public int status;
    public int source;
    public String sessionId;

    /**
     * Every key must be present and non-null, or the read throws. getAsInt also accepts a numeric
     * string, so "12" gives 12, while "abc" throws NumberFormatException.
     */
    public RemindObj(JsonObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        msgid = jsonObject.get("msgid").getAsInt();
        uid = jsonObject.get("uid").getAsInt();
        from_uid = jsonObject.get("from_uid").getAsInt();
        from_nickname = jsonObject.get("from_nickname").getAsString();
        content = jsonObject.get("content").getAsString();
        send_time = jsonObject.get("send_time").getAsString();
        msg_type = jsonObject.get("msg_type").getAsInt();
        client_type = jsonObject.get("client_type").getAsInt();
        expired_time = jsonObject.get("expired_time").getAsString();
        read_time = jsonObject.get("read_time").getAsString();
        status = jsonObject.get("status").getAsInt();
        source = jsonObject.get("source").getAsInt();
        sessionId = jsonObject.get("sessionId").getAsString();
    }

    @Override
    public String toString() {
        return "RemindObj{" +
                "url='" + url + '\'' +
                ", nTitle='" + nTitle + '\'' +
                ", nContent='" + nContent + '\'' +
                ", msgid=" + msgid +
                ", uid=" + uid +
                ", from_uid=" + from_uid +
                ", from_nickname='" + from_nickname + '\'' +
                ", content='" + content + '\'' +
                ", send_time='" + send_time + '\'' +
                ", msg_type=" + msg_type +
                ", client_type=" + client_type +
                ", expired_time='" + expired_time + '\'' +
                ", read_time='" + read_time + '\'' +
                ", status=" + status +
                ", source=" + source +
                ", sessionId='" + sessionId + '\'' +
                '}';
    }
}
