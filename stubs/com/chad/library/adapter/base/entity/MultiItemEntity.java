// Stand-in for BaseRecyclerViewAdapterHelper (com.github.CymChad, served by no Maven registry):
// MultiItemEntity, an item that names its row type.
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
