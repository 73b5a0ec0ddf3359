/*
 * Lists the server addresses the app uses: one host origin, then relative paths for H5 pages and
 * for API forms. ServiceFactory passes the BASE_HOST value to Retrofit as the base URL for the
 * update service.
 */
package app.config;

/**
 * 连接
 */
public enum Endpoint {
    /**
     * The property is read once, when the enum class is first initialized, so setting
     * tqkt.api.host after that has no effect. Without the property, the default origin is used.
     */
    BASE_HOST(System.getProperty("tqkt.api.host", "https://api.example")),
    URL_INDEX("/h5_tq/login_index.vm"),
    URL_VAS_DETAIL("/h5/vas/detail.vm"),
    URL_WX_LOGIN("/nsuser/wx/login.form"),
    URL_ANALYSE_SMART_ALBUM("/h5/check/analyse_smart_album.vm"),
    API_PEN_SMART_CLASSES("/api/smart/classes.form"),
    API_PEN_SMART_PAPERS("/api/smart/papers.form"),
    API_PEN_SMART_CLASS_MARK("/api/smart/class_mark.form"),
    API_PEN_SMART_UPDATE_RECORD("/api/smart/update_record.form"),
    API_PEN_SMART_QUESTION_RECORD("/api/smart/question_record.form"),
    API_PEN_SMART_RECOGNITION_RECORD("/api/smart/recognition_record.form"),
    API_PEN_SMART_STUDENT_MARK("/api/smart/student_mark.form"),
    API_PEN_SMART_USER_MARK("/api/smart/user_mark.form"),
    API_PEN_SMART_PAPER_CODE("/api/smart/paper_code.form"),
    API_PEN_SMART_GRADES("/api/smart/grades.form"),
    API_PEN_SMART_GRADE_ALBUMS("/api/smart/grade_albums.form"),
    API_PEN_SMART_GRADE_CLASS("/api/smart/grade_class.form"),
    API_PEN_SMART_PAPER_CHECK("/api/smart/paper_check.form"),
    API_PEN_SMART_CHECK_OUT("/api/smart/check_out.form");

    /**
     * BASE_HOST holds a full origin, from the system property tqkt.api.host when it is set. Every other entry is a path starting with "/".
     */
    private final String url;

    private Endpoint(String url) {
        this.url = url;
    }

    /**
     * Path entries come back as given, relative and starting with "/", so they need a host before
     * they can be requested.
     */
    public final String getUrl() {
        return this.url;
    }
}
