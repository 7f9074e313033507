/*
 * Pairs a finished recording's name with its file path; both start null and are set through the
 * setters.
 */
package zxing.activity.bean;

/** A finished recording. */
public class VoiceFileBean {
    private String fileName;
    private String filePath;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }
}
