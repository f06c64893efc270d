/*
 * Carries the CategoryAdapter that a CategoryViewHolder's long click reaches by casting to this
 * class.
 */
package app.adapter;

class CategoryClickBridge implements CategoryAdapter.CategoryViewHolder.CategoryLongClickListener {

    final CategoryAdapter adapter;

    CategoryClickBridge(CategoryAdapter categoryAdapter) {
        this.adapter = categoryAdapter;
    }
}
