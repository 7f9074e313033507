package zxing.activity.bean;

/** The server's answer to an upload or a suggestion; data is what the upload is served at. */
public class LoveBean {
    private boolean issucc;
    private String data;
    private String msg;

    public boolean isIssucc() {
        return issucc;
    }

    public String getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }
}
