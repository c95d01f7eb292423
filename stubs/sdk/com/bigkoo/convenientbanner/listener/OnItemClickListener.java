// Stand-in for ConvenientBanner's OnItemClickListener: told the position (in the page list) of a tapped page.
package com.bigkoo.convenientbanner.listener;

public interface OnItemClickListener {
    void onItemClick(int position);
}
