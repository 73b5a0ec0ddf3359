package app.base.widget;

/**
 * Turns a pager to the given page.
 */
public interface PageSetter {
    void setPage(int position);
}
