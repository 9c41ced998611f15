/*
 * Contract exposing a collection of items as a raw Iterable.
 */
package app.paging;

public interface PagedItems {
    Iterable getItems();
}
