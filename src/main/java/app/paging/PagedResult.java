/*
 * Adds data, key, cursor, label and payload accessors to PagedItems.
 */
package app.paging;

public interface PagedResult extends PagedItems {
    Iterable getData();

    Object getKey();

    Object getCursor();

    String getLabel();

    Object getPayload();
}
