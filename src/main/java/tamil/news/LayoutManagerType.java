/*
 * Enum naming two kinds of layout manager: grid and linear.
 */
package tamil.news;

enum LayoutManagerType {
    GRID_LAYOUT_MANAGER,
    LINEAR_LAYOUT_MANAGER
}
